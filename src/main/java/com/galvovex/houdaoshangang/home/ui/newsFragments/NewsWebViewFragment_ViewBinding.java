/*
 * Binds the web view fragment's fields from its layout and attaches click listeners to the back,
 * close and share images, all of which go to the fragment's one onClick. Lookups are optional, so
 * missing ids leave fields null and views without listeners. unbind clears the fields and must be
 * called only once.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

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
import com.galvovex.houdaoshangang.R;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment_ViewBinding implements Unbinder {
    private NewsWebViewFragment target;

    /**
     * Fields are bound before listeners; if a view is not the expected type, the typed lookup
     * throws before any listener is set.
     */
    public NewsWebViewFragment_ViewBinding(final NewsWebViewFragment target, View source) {
        this.target = target;
        View view;
        target.img_close = Utils.findOptionalViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.img_share = Utils.findOptionalViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
        target.flNewsWebview = Utils.findOptionalViewAsType(source, R.id.fl_news_webview, "field 'flNewsWebview'", FrameLayout.class);
        target.layout_content = Utils.findOptionalViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
        target.imgbtnWebviewBack = Utils.findOptionalViewAsType(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'", ImageView.class);
        target.proNewslist = Utils.findOptionalViewAsType(source, R.id.pro_newslist, "field 'proNewslist'", MaterialProgressBar.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // The back button is both a bound field (imgbtnWebviewBack) and a click target; the
        // listener is set on the view found again here, which is the same view the field holds.
        view = source.findViewById(R.id.imgbtn_webview_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // onClick receives the tapped view, so it must branch on its id to tell back,
                    // close and share apart.
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_close);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_share);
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
        // target becomes null after the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.img_close = null;
        target.img_share = null;
        target.flNewsWebview = null;
        target.layout_content = null;
        target.imgbtnWebviewBack = null;
        target.proNewslist = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target = null;
    }
}
