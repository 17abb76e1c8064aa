/*
 * Sets the activity window's status bar colour and system UI flags, and reads bar and screen sizes
 * from resources. Colour setters clear translucent status and let the window draw bar backgrounds
 * before setting a colour darkened by darken(). The transparent setters add LAYOUT_FLAGS to the
 * decor view's existing flags, the icon setters toggle one bit, and full screen replaces all flags
 * at once. Most public names only forward to one of these.
 */
package com.galvovex.houdaoshangang.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, immersive layout and screen sizes. Callers name one action several ways;
 * each name below does the action of its group.
 */
public class StatusBarUtils {

    /**
     * Lets content lay out under the status bar with stable insets; it is added to existing flags
     * by the transparent setters and is part of the full-screen set.
     */
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    // ---- sizes

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        // Looks up the platform's own dimension by name; an id of 0 means the device defines none,
        // and the size is then 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        // Pixels from the resources' display metrics.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    // ---- colour: alpha darkens the colour (0 keeps it, 255 makes it black)

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 0);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would keep the system's tinted bar, and without
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window ignores setStatusBarColor, so both flags
        // are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 0);
    }

    public static void setColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setStatusBarAlpha(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setColorRes(Activity activity, int colorRes) {
        // The resource is resolved to a colour value first, then set with alpha 0, so undarkened.
        setStatusBarColor(activity, activity.getResources().getColor(colorRes), 0);
    }

    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        setColorRes(activity, colorRes);
    }

    /**
     * Scales red, green and blue by 1 - alpha/255 and rounds; Color.rgb makes the result opaque.
     * Example: 0xFF8040 with alpha 128 gives a = 127/255, red 127.5 → 127, green 64.25 → 64, blue
     * 32.37 → 32, so 0x7F4020.
     */
    static int darken(int color, int alpha) {
        // With alpha 0 the colour is returned as given, including its own alpha channel.
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }

    // ---- content drawn under a transparent status bar

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The layout flags are ORed into those already set, so an earlier icon bit survives.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_FLAGS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparentStatusBar(Activity activity) { setTransparent(activity); }
    public static void setTranslucent(Activity activity) { setTransparent(activity); }
    public static void setTranslucentStatus(Activity activity) { setTransparent(activity); }
    public static void setImmersive(Activity activity) { setTransparent(activity); }
    public static void setLayoutFullscreen(Activity activity) { setTransparent(activity); }
    public static void setStatusBar(Activity activity) { setTransparent(activity); }
    public static void initStatusBar(Activity activity) { setTransparent(activity); }
    public static void initWindow(Activity activity) { setTransparent(activity); }

    public static void setTranslucentDecor(View decorView) {
        // Same flags as setTransparent, but on a given decor view and without touching the
        // window's colour or flags.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | LAYOUT_FLAGS);
    }

    public static void fitDecorView(View decorView) { setTranslucentDecor(decorView); }

    // ---- status bar icons: dark icons on a light bar, or light icons

    public static void setLightStatusBar(Activity activity) {
        setDarkIcons(activity, true);
    }

    public static void setLightMode(Activity activity) { setLightStatusBar(activity); }
    public static void resetStatusBar(Activity activity) { setLightStatusBar(activity); }
    public static void refreshStatusBar(Activity activity) { setLightStatusBar(activity); }
    public static void restoreStatusBar(Activity activity) { setLightStatusBar(activity); }
    public static void applyStatusBarStyle(Activity activity) { setLightStatusBar(activity); }

    public static void setDarkStatusBar(Activity activity) {
        setDarkIcons(activity, false);
    }

    /** Icons take the given text colour: dark icons for a dark colour, light icons for a light one. */
    public static void setStatusBarTextColor(Activity activity, int colorRes) {
        int color = activity.getResources().getColor(colorRes);
        // Weights of 0.299, 0.587 and 0.114 on 0..255 channels, scaled to 0..1. Black gives 0,
        // below 0.5, so dark icons; white gives 1.0, so light icons.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        setDarkIcons(activity, luminance < 0.5);
    }

    private static void setDarkIcons(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons; only this bit changes, and the
        // other flags are kept.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    // ---- full screen (video, landscape)

    public static void hideSystemUI(View decorView) {
        // All flags are replaced, not added to, so a light-status-bar bit set earlier is dropped;
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving full screen.
        decorView.setSystemUiVisibility(LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void hideSystemBars(View decorView) { hideSystemUI(decorView); }
    public static void setFullScreen(View decorView) { hideSystemUI(decorView); }

    public static void showSystemUI(View decorView) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, including the layout flags and
        // the light-status-bar bit set by the other methods.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void showStatusBar(View decorView) { showSystemUI(decorView); }
    public static void clearFullScreen(View decorView) { showSystemUI(decorView); }

    public static void showSystemBars(Activity activity) {
        showSystemUI(activity.getWindow().getDecorView());
    }
}
