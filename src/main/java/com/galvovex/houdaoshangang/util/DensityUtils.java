/*
 * Converts between dp and px with the display density, reads the screen size in pixels, and sets a
 * view's height, top margin or top padding. The dp2px, dpToPx and dipToPx names all forward to
 * dip2px. The addTopOffset, adjustTop and applyStatusBarOffset names all forward to offsetTop.
 * setTopMargin falls back to offsetTop when the view's layout params carry no margins.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** dp / px conversions, screen size, and moving content below the status bar. */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 100 px at density 3 gives 33.33 + 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float px2dp(Context context, float pxValue) {
        // Unlike px2dip this keeps the fraction, so 100 px at density 3 gives 33.333.
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    /** Status bar height in px as CSS px (dp) for a web page's padding. */
    public static int computeTopPadding(Context context, int statusBarPx) {
        // Rounds through px2dip, so a 72 px status bar at density 3 becomes 24.
        return px2dip(context, statusBarPx);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // The params are set again because changing the field alone does not make the view lay
        // itself out anew.
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, int top) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only MarginLayoutParams has a topMargin. Other params get the value as top padding
        // instead, which moves the content rather than the view.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            view.setLayoutParams(params);
        } else {
            offsetTop(view, top);
        }
    }

    /** Pushes the view's content down by the status bar height (top padding). */
    public static void offsetTop(View view, int top) {
        // Left, right and bottom padding are kept. The top is replaced, not added to, so repeated
        // calls with the same value do not stack.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void addTopOffset(View view, int top) {
        offsetTop(view, top);
    }

    public static void adjustTop(View view, int top) {
        offsetTop(view, top);
    }

    public static void applyStatusBarOffset(View view, int top) {
        offsetTop(view, top);
    }
}
