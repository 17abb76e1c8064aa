/*
 * Connects MoreSocialListFragment's annotated view fields to views in its inflated layout and
 * disconnects them again. The constructor looks up each view by id, checks its type and assigns it
 * to the fragment. unbind nulls the same fields so the fragment no longer holds the destroyed view
 * tree.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class MoreSocialListFragment_ViewBinding implements Unbinder {
    private MoreSocialListFragment target;

    public MoreSocialListFragment_ViewBinding(MoreSocialListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the view is absent
        // from the layout or is of another class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, 2131296505, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findRequiredViewAsType(source, 2131299857, "field 'errorIv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
        target.my_list_error_icon = Utils.findRequiredViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
        target.my_list_error_tv = Utils.findRequiredViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
        target.my_list_top_tv = Utils.findRequiredViewAsType(source, R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreSocialListFragment target = this.target;
        // A second unbind throws, because the target reference is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is reset here; a new bound field needs a line in
        // both places.
        target.recyclerView = null;
        target.loadingView = null;
        target.layoutError = null;
        target.errorIv = null;
        target.view_error_tv = null;
        target.my_list_error_layout = null;
        target.my_list_error_icon = null;
        target.my_list_error_tv = null;
        target.my_list_top_tv = null;
    }
}
