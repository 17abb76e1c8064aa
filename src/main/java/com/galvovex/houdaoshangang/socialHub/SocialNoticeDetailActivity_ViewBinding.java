/*
 * Fills the activity's title, time and WebView fields from the inflated layout and clears them on
 * unbind. A missing or mistyped view fails at bind time with an exception naming the field.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.MyWebView2;

public class SocialNoticeDetailActivity_ViewBinding implements Unbinder {
    private SocialNoticeDetailActivity target;

    public SocialNoticeDetailActivity_ViewBinding(SocialNoticeDetailActivity target, View source) {
        this.target = target;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView2.class);
    }

    @Override
    public void unbind() {
        SocialNoticeDetailActivity target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title_tv = null;
        target.time_tv = null;
        target.webview = null;
    }
}
