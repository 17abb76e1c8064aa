/*
 * Binds SearchPoliticalActivity's fields to views in the inflated layout and routes clicks on the
 * search, clear and right buttons to the activity's onClick. The constructor looks up each
 * required view by id, casts it to the field's type, and attaches a debounced click listener to
 * each clickable view. It keeps those three views so that unbind can detach their listeners.
 * unbind clears every bound field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchPoliticalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private SearchPoliticalActivity target;

    /**
     * The three clickable views are held only so that unbind can remove their listeners.
     */
    private View searchButton;

    private View clearButton;

    private View rightButton;

    public SearchPoliticalActivity_ViewBinding(final SearchPoliticalActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife throws if the id is not in the layout. The description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
        target.btSearchSearchbt = Utils.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'", ImageView.class);
        searchButton = view;
        // The debouncing listener collapses rapid repeated taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword1, "field 'etSearchKeyword'", TypefaceEditText.class);
        view = Utils.findRequiredView(source, R.id.bt_search_clearbt1, "field 'btSearchClearbt' and method 'onClick'");
        target.btSearchClearbt = Utils.castView(view, R.id.bt_search_clearbt1, "field 'btSearchClearbt'", ImageView.class);
        clearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lvSearchSearchresult = Utils.findRequiredViewAsType(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'", ListViewOfNews.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llSearchLoadingMask = Utils.findRequiredViewAsType(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'", LinearLayout.class);
        target.searchLoadingPb = Utils.findRequiredViewAsType(source, R.id.search_loading_mask_pb, "field 'searchLoadingPb'", MaterialProgressBar.class);
        view = Utils.findRequiredView(source, R.id.bt_search_right_btn, "field 'bt_search_right_btn' and method 'onClick'");
        target.bt_search_right_btn = Utils.castView(view, R.id.bt_search_right_btn, "field 'bt_search_right_btn'", TypefaceTextView.class);
        rightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.search_bg = Utils.findRequiredViewAsType(source, R.id.search_bg, "field 'search_bg'", LinearLayout.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        // Bound as a plain View, so no cast is needed.
        target.blank_view = Utils.findRequiredView(source, R.id.blank_view, "field 'blank_view'");
    }

    @Override
    public void unbind() {
        SearchPoliticalActivity target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btSearchSearchbt = null;
        target.etSearchKeyword = null;
        target.btSearchClearbt = null;
        target.lvSearchSearchresult = null;
        target.tvNoData = null;
        target.llSearchLoadingMask = null;
        target.searchLoadingPb = null;
        target.bt_search_right_btn = null;
        target.search_bg = null;
        target.parent_layout = null;
        target.blank_view = null;

        // Removing the listeners drops the anonymous classes that still reference the activity.
        searchButton.setOnClickListener(null);
        searchButton = null;
        clearButton.setOnClickListener(null);
        clearButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
    }
}
