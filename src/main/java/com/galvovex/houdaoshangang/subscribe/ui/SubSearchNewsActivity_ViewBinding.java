/*
 * Connects SubSearchNewsActivity to its layout. The constructor looks up eleven views by id,
 * stores them in the activity's fields and sends clicks from seven ids to the activity's single
 * onClick(View). Every lookup is optional, so a layout that lacks one of these ids leaves that
 * field null or that click unwired instead of failing. unbind() clears the view fields and may be
 * called only once per binding.
 */
package com.galvovex.houdaoshangang.subscribe.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;

public class SubSearchNewsActivity_ViewBinding implements Unbinder {
    private SubSearchNewsActivity target;

    public SubSearchNewsActivity_ViewBinding(final SubSearchNewsActivity target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType returns null for an id missing from source and fails only when
        // the view exists but is not of the given class.
        target.btSearchClearbt = Utils.findOptionalViewAsType(source, R.id.bt_search_clearbt, "field 'btSearchClearbt'", ImageView.class);
        target.btSearchSearchbt = Utils.findOptionalViewAsType(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt'", ImageView.class);
        target.viewSlideBar = Utils.findOptionalViewAsType(source, R.id.sub_slide_layout, "field 'viewSlideBar'", TabSlideLayout.class);
        target.viewPagerSlide = Utils.findOptionalViewAsType(source, R.id.sub_vp, "field 'viewPagerSlide'", ViewPagerSlide.class);
        target.sub_list = Utils.findOptionalViewAsType(source, R.id.sub_list, "field 'sub_list'", FrameLayout.class);
        target.search_child_layout = Utils.findOptionalViewAsType(source, R.id.search_child_layout, "field 'search_child_layout'", LinearLayout.class);
        target.recyclerview_history = Utils.findOptionalViewAsType(source, R.id.recyclerview_history, "field 'recyclerview_history'", RecyclerView.class);
        target.search_history_layout = Utils.findOptionalViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", RelativeLayout.class);
        target.right_del_btn = Utils.findOptionalViewAsType(source, R.id.right_del_btn, "field 'right_del_btn'", ImageView.class);
        target.search_history_title = Utils.findOptionalViewAsType(source, R.id.search_history_title, "field 'search_history_title'", TextView.class);
        target.search_history_icon = Utils.findOptionalViewAsType(source, R.id.search_history_icon, "field 'search_history_icon'", ImageView.class);
        // Each listener is attached only if the id exists; all of them call the same
        // target.onClick, which has to tell the buttons apart by the view's id.
        view = source.findViewById(R.id.bt_search_searchbt);
        if (view != null) {
            // DebouncingOnClickListener ignores further clicks on any debounced view until the
            // main thread runs its queued re-enable, so a fast double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // img_right_galley and sub_bt_search_searchbt are wired for clicks only and are not stored
        // in any field.
        view = source.findViewById(R.id.img_right_galley);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // right_del_btn, search_history_icon and search_history_title are stored as fields and
        // also wired for clicks.
        view = source.findViewById(R.id.right_del_btn);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.search_history_icon);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.search_history_title);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.bt_search_clearbt);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.sub_bt_search_searchbt);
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
        // A second unbind() throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the view fields are cleared; listeners set in the constructor stay on their views
        // and keep their own reference to the activity.
        target.btSearchClearbt = null;
        target.btSearchSearchbt = null;
        target.viewSlideBar = null;
        target.viewPagerSlide = null;
        target.sub_list = null;
        target.search_child_layout = null;
        target.recyclerview_history = null;
        target.search_history_layout = null;
        target.right_del_btn = null;
        target.search_history_title = null;
        target.search_history_icon = null;
        target = null;
    }
}
