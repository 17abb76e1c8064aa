/*
 * Binds the fragment's list, loading spinner and error-layout views from the inflated layout, and
 * throws if any id is missing or of the wrong type. On unbind it nulls every bound field, so the
 * fragment holds no views afterwards.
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

public class SocialNoticeListFragment_ViewBinding implements Unbinder {
    private SocialNoticeListFragment target;

    public SocialNoticeListFragment_ViewBinding(SocialNoticeListFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialNoticeListFragment target = this.target;
        // Guards against a second unbind: the first call clears target, so a repeat throws instead
        // of touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.loadingView = null;
        target.layoutError = null;
        target.errorIv = null;
        target.view_error_tv = null;
    }
}
