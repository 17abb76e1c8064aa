package com.galvovex.houdaoshangang.tvcast.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A TV/radio column in grid style (宫格, any columnShowStyle but 1): the rows of TvCastFragment laid
 * out in a grid of one column a row on phones (each row's own grid holds the channels).
 */
public class TvCastGonggeFragment extends TvCastFragment {
    public RecyclerView tvRecyclerView;

    public TvCastGonggeFragment() {
    }

    public TvCastGonggeFragment(Toolbar toolbar, LinearLayout titleLayout, View headerView, LinearLayout tabLayout, View tabView, int index, View extraView) {
        super(toolbar, titleLayout, headerView, tabLayout, tabView, index, extraView);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(context, 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvRecyclerView = listView;
    }
}
