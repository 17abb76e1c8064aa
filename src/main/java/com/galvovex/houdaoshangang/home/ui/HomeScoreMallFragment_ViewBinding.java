/*
 * Binds HomeScoreMallFragment's views from its layout and routes three clickable ids to the
 * fragment's onClick(View). The constructor fills nine fields with optional lookups, leaving a
 * field null where its id is absent. It then attaches debouncing listeners to img_share,
 * imgbtn_webview_back and layout_error. unbind() nulls the same nine fields and may run only once.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galvovex.houdaoshangang.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeScoreMallFragment_ViewBinding implements Unbinder {
    private HomeScoreMallFragment target;

    /**
     * source must be the fragment's inflated root. If a view of the wrong class sits under a bound
     * id, the lookup throws instead of storing it.
     */
    public HomeScoreMallFragment_ViewBinding(final HomeScoreMallFragment target, View source) {
        this.target = target;
        View view;
        target.flHomeWebview = Utils.findOptionalViewAsType(source, R.id.fl_home_webview, "field 'flHomeWebview'", FrameLayout.class);
        target.swipeRefreshWebview = Utils.findOptionalViewAsType(source, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'", SwipeRefreshLayout.class);
        target.img_close = Utils.findOptionalViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.imgbtnWebviewBack = Utils.findOptionalViewAsType(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'", ImageView.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.errorIv, "field 'errorIv'", ImageView.class);
        target.proNewslist = Utils.findOptionalViewAsType(source, R.id.pro_newslist, "field 'proNewslist'", AVLoadingIndicatorView.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // img_share has a listener but no field, so the fragment reaches it only as the view
        // handed to onClick.
        view = source.findViewById(R.id.img_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // imgbtn_webview_back and layout_error are both held in fields and clickable. The fragment
        // must tell all three ids apart by the clicked view's id.
        view = source.findViewById(R.id.imgbtn_webview_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.layout_error);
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
        // Calling unbind() twice throws IllegalStateException, because target is nulled at the end
        // of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the nine fields are cleared. Listeners already set on the views keep the fragment
        // reachable through the captured constructor parameter.
        target.flHomeWebview = null;
        target.swipeRefreshWebview = null;
        target.img_close = null;
        target.imgbtnWebviewBack = null;
        target.errorIv = null;
        target.proNewslist = null;
        target.layoutError = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target = null;
    }
}
