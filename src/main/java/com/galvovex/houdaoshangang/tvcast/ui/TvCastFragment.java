/*
 * Shows a column's child columns from the "column" argument, one list row each, through
 * TvCastGridAdapter. The data comes only from the arguments and is set once in initViews, with the
 * empty view shown when there are no child columns.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.tvcast.adapter.TvCastGridAdapter;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;

/**
 * A TV/radio column in list style (columnShowStyle 1): one row a child column, its channels or
 * programmes in a grid (TvCastGridAdapter). Argument "column" is the ColumnClassifyResponse.
 * On the scrolling home the list starts below the header once (needScrollOffset).
 */
public class TvCastFragment extends BaseFragment2 {
    public RecyclerView listView;
    /**
     * Set only by the seven-argument constructor; the empty constructor leaves it false.
     */
    public boolean needScrollOffset;

    public TvCastFragment() {
    }

    /**
     * The passed views are ignored; the constructor records only that the fragment sits on the
     * scrolling home.
     */
    public TvCastFragment(Toolbar toolbar, LinearLayout titleLayout, View headerView, LinearLayout tabLayout, View tabView, int index, View extraView) {
        needScrollOffset = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_fragment;
    }

    /**
     * Subclasses can override this to lay the rows out differently.
     */
    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    protected void initViews() {
        listView = rootView.findViewById(R.id.recyclerView);
        listView.setLayoutManager(layoutManager());
        Bundle args = getArguments();
        // Missing arguments or a missing response leave the list empty, and the empty view is
        // shown.
        ColumnClassifyResponse response = args == null ? null : (ColumnClassifyResponse) args.getSerializable("column");
        ArrayList<ColumnClassifyResponse.ColumnsBean> columns = new ArrayList<>();
        if (response != null && response.getColumns() != null) columns.addAll(response.getColumns());
        listView.setAdapter(new TvCastGridAdapter(context, columns, themeColor));
        rootView.findViewById(R.id.empty_view).setVisibility(columns.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
