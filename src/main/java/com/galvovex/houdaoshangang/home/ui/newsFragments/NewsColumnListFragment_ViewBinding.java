/*
 * Binds the column list fragment's view fields from an inflated layout, and unbind nulls them
 * again, so the fragment must not use these fields after unbind. Every lookup is optional, so a
 * field whose id is missing from the layout stays null rather than failing.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsColumnListFragment_ViewBinding implements Unbinder {
    private NewsColumnListFragment target;

    /**
     * Each field is filled by an optional lookup that gives null when the id is absent and throws
     * when the found view is not of the requested class.
     */
    public NewsColumnListFragment_ViewBinding(final NewsColumnListFragment target, View source) {
        this.target = target;
        View view;
        // errorTv is looked up under the text1 id, not an id named after the field.
        target.errorTv = Utils.findOptionalViewAsType(source, R.id.text1, "field 'errorTv'", TextView.class);
        target.imgFloatingHomeMsg = Utils.findOptionalViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.layout_error = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.loadingIndicatorView = Utils.findOptionalViewAsType(source, 2131296505, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
        target.parent_layot = Utils.findOptionalViewAsType(source, R.id.parent_layot, "field 'parent_layot'", RelativeLayout.class);
        target.recyclerview = Utils.findOptionalViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled at the end of the first unbind, so a second call lands here and throws;
        // unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.errorTv = null;
        target.imgFloatingHomeMsg = null;
        target.layout_column_restrict_error = null;
        target.layout_error = null;
        target.loadingIndicatorView = null;
        target.parent_layot = null;
        target.recyclerview = null;
        target.restrict_error_tv = null;
        // Dropping the fragment reference marks this binder as spent.
        target = null;
    }
}
