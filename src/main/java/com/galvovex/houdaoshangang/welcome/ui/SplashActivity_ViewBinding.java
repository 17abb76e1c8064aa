/*
 * Connects a SplashActivity to its layout. The constructor looks up nine views by id, each allowed
 * to be absent, and stores them in the activity's fields. It then sends clicks on the skip button,
 * the still and animated splash images and the error layout to the activity's onClick. unbind
 * nulls those fields and the stored target, and a second unbind throws.
 */
package com.galvovex.houdaoshangang.welcome.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    private SplashActivity target;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;
        View view;
        // Returns null when the id is not in the layout. A view of another class fails with an
        // exception that names the field.
        target.player_layout = Utils.findOptionalViewAsType(source, R.id.videoFrameLayout, "field 'player_layout'", FrameLayout.class);
        target.layoutContent = Utils.findOptionalViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
        target.ivSpash = Utils.findOptionalViewAsType(source, R.id.ivSpash, "field 'ivSpash'", ImageView.class);
        target.ivSpashGif = Utils.findOptionalViewAsType(source, R.id.ivSpashGif, "field 'ivSpashGif'", GifImageView.class);
        target.btnSplashSkip = Utils.findOptionalViewAsType(source, R.id.btnSplashSkip, "field 'btnSplashSkip'", TextView.class);
        target.flSplashWebview = Utils.findOptionalViewAsType(source, R.id.flSplashWebview, "field 'flSplashWebview'", FrameLayout.class);
        target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", FrameLayout.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
        // Each clickable id is looked up again and skipped when absent, so layouts without that
        // view still bind.
        view = source.findViewById(R.id.btnSplashSkip);
        if (view != null) {
            // The debouncing listener drops repeated clicks that arrive in quick succession.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All four views call the same target.onClick, passing the clicked view.
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.ivSpash);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.ivSpashGif);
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
        // A second unbind finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fields drops the activity's references to the views. The click listeners
        // stay on the views.
        target.player_layout = null;
        target.layoutContent = null;
        target.ivSpash = null;
        target.ivSpashGif = null;
        target.btnSplashSkip = null;
        target.flSplashWebview = null;
        target.parent_layout = null;
        target.layoutError = null;
        target.errorIv = null;
        target = null;
    }
}
