/*
 * Binds the creation list fragment's views by id into its fields when the binding is created, and
 * clears them all on unbind. Every lookup is optional, so a layout that lacks an id leaves that
 * field null instead of throwing, and the fragment must null-check any field its layout may not
 * provide. unbind may be called only once, because a second call throws.
 */
package com.galvovex.houdaoshangang.creation.fragment;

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

public class CreationListFragment_ViewBinding implements Unbinder {
    private CreationListFragment target;

    public CreationListFragment_ViewBinding(final CreationListFragment target, View source) {
        this.target = target;
        View view;
        // The quoted description names the field in the error Utils raises when the view found
        // under the id has a different type than expected.
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.my_list_error_layout = Utils.findOptionalViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
        target.my_list_error_tv = Utils.findOptionalViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
        target.my_list_top_tv = Utils.findOptionalViewAsType(source, R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
        target.my_list_error_icon = Utils.findOptionalViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
        // layoutError is bound from a different id than my_list_error_layout, so the fragment
        // holds two separate error containers.
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // This loadingView is an AVLoadingIndicatorView widget and has nothing to do with the
        // splash screen's LoadingView interface.
        target.loadingView = Utils.findOptionalViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.view_error_tv = Utils.findOptionalViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
        target.draft_select_all_layout = Utils.findOptionalViewAsType(source, R.id.draft_select_all_layout, "field 'draft_select_all_layout'", RelativeLayout.class);
        target.draft_select_all_iv = Utils.findOptionalViewAsType(source, R.id.draft_select_all_iv, "field 'draft_select_all_iv'", ImageView.class);
        target.draft_bottom_layout = Utils.findOptionalViewAsType(source, R.id.draft_bottom_layout, "field 'draft_bottom_layout'", RelativeLayout.class);
        target.draft_bottom_all_tv = Utils.findOptionalViewAsType(source, R.id.draft_bottom_all_tv, "field 'draft_bottom_all_tv'", TextView.class);
        target.draft_delete_tv = Utils.findOptionalViewAsType(source, R.id.draft_delete_tv, "field 'draft_delete_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so a repeated unbind fails here
        // loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field is nulled so the fragment keeps no view references after unbind, and the
        // views can then be garbage-collected.
        target.recyclerView = null;
        target.my_list_error_layout = null;
        target.my_list_error_tv = null;
        target.my_list_top_tv = null;
        target.my_list_error_icon = null;
        target.layoutError = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.loadingView = null;
        target.view_error_tv = null;
        target.parent_layout = null;
        target.draft_select_all_layout = null;
        target.draft_select_all_iv = null;
        target.draft_bottom_layout = null;
        target.draft_bottom_all_tv = null;
        target.draft_delete_tv = null;
        // Dropping the target both marks this binding as cleared for the check above and lets the
        // fragment be collected apart from this object.
        target = null;
    }
}
