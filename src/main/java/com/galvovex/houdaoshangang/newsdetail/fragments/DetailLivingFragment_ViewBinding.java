/*
 * ButterKnife binding for the live message list fragment. The constructor looks up each view in
 * source by id, stores it in the fragment's fields and attaches the error layout's click handler;
 * unbind clears the same fields. It must run after the layout is inflated, and unbind may run only
 * once.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class DetailLivingFragment_ViewBinding implements Unbinder {
    private DetailLivingFragment target;

    public DetailLivingFragment_ViewBinding(final DetailLivingFragment target, View source) {
        this.target = target;
        View view;
        // These are optional lookups: a missing id leaves the field null instead of throwing, so
        // the fragment must null-check these views; a view of another type makes the lookup throw.
        target.xRecyclerView = Utils.findOptionalViewAsType(source, R.id.see_detail_living_list2, "field 'xRecyclerView'", RecyclerView.class);
        target.empty = Utils.findOptionalViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.listview_top = Utils.findOptionalViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
        target.layoutContent = Utils.findOptionalViewAsType(source, R.id.layout_living_list, "field 'layoutContent'", FrameLayout.class);
        target.mdProLivingProgressbar = Utils.findOptionalViewAsType(source, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'", AVLoadingIndicatorView.class);
        target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findOptionalViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        target.more_tv = Utils.findOptionalViewAsType(source, R.id.more_tv, "field 'more_tv'", TypefaceTextView.class);
        target.more_tv_view = Utils.findOptionalViewAsType(source, R.id.more_tv_view, "field 'more_tv_view'", RelativeLayout.class);
        target.view_error_tv = Utils.findOptionalViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        target.layout_error = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.placeholderView = Utils.findOptionalViewAsType(source, R.id.v2, "field 'placeholderView'", View.class);
        // layout_error is looked up again for its listener, and the null check skips the click
        // binding when the layout has no such view.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            // DebouncingOnClickListener drops clicks that arrive before the main thread has run
            // the reset posted by the previous one, so a quick double tap calls onViewClicked
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.xRecyclerView = null;
        target.empty = null;
        target.listview_top = null;
        target.layoutContent = null;
        target.mdProLivingProgressbar = null;
        target.refreshLayout = null;
        target.header_view = null;
        target.more_tv = null;
        target.more_tv_view = null;
        target.view_error_tv = null;
        target.layout_error = null;
        target.placeholderView = null;
        // Clearing target drops this binding's reference to the fragment; the click listener set
        // in the constructor stays on the view.
        target = null;
    }
}
