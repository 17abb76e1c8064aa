/*
 * ButterKnife binding for the landscape special column fragment. The constructor stores the
 * toolbar, tabs, pager, list and top image views from source in the fragment's fields and wires
 * the share button's click; unbind clears those fields once.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class NewLandSpecialColumnFragment_ViewBinding implements Unbinder {
    private NewLandSpecialColumnFragment target;

    public NewLandSpecialColumnFragment_ViewBinding(final NewLandSpecialColumnFragment target, View source) {
        this.target = target;
        View view;
        // These are optional lookups: an absent id leaves the field null rather than throwing, so
        // the fragment has to null-check these views.
        target.collapsingToolbar = Utils.findOptionalViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findOptionalViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.specialColumnsFragment = Utils.findOptionalViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
        target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewpager = Utils.findOptionalViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.recRecyclerview = Utils.findOptionalViewAsType(source, R.id.rec_recyclerview, "field 'recRecyclerview'", RecyclerView.class);
        target.imgSpecialTop = Utils.findOptionalViewAsType(source, R.id.img_special_top, "field 'imgSpecialTop'", ImageView.class);
        target.imgLayout = Utils.findOptionalViewAsType(source, R.id.img_layout, "field 'imgLayout'", RatioFrameLayout.class);
        // img_right_share gets only a click handler and no field. The handler passes the tapped
        // view to target.onClick, and repeated taps are debounced.
        view = source.findViewById(R.id.img_right_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Calling unbind again throws, since target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.collapsingToolbar = null;
        target.appbar = null;
        target.specialColumnsFragment = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.recRecyclerview = null;
        target.imgSpecialTop = null;
        target.imgLayout = null;
        target = null;
    }
}
