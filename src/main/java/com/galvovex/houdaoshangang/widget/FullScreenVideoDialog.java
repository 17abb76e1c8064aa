package com.galvovex.houdaoshangang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aliplayer.model.widget.AliyunVodPlayerView;

/**
 * A video played over the whole screen: the list's player view is moved into this black
 * full-screen dialog, and handed back to the list (FullScreenCallback) when the dialog closes.
 */
public class FullScreenVideoDialog extends Dialog {

    public interface FullScreenCallback {
        void onPlayerViewChanged(AliyunVodPlayerView playerView);
    }

    private final Activity activity;
    private final FullScreenCallback callback;
    private final FrameLayout container;
    private AliyunVodPlayerView playerView;
    private boolean portrait;

    public FullScreenVideoDialog(Context context, Activity activity, FullScreenCallback callback) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.callback = callback;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);
        setCancelable(false);
    }

    /** The screen's orientation when the call comes: true is upright (the video goes back to its list). */
    public void setFullScreen(boolean portrait) {
        this.portrait = portrait;
        Window window = getWindow();
        if (window != null && !portrait) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Moves the player view into the dialog. */
    public void addPlayerView(AliyunVodPlayerView view) {
        playerView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the player view out, hands it back to the list and closes. */
    public void dismissDialog() {
        if (playerView != null) {
            container.removeView(playerView);
        }
        if (callback != null) {
            callback.onPlayerViewChanged(playerView);
        }
        playerView = null;
        if (isShowing() && !activity.isDestroyed()) {
            dismiss();
        }
    }
}
