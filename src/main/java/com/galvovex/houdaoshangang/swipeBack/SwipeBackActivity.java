/*
 * Activity base that gives a screen edge-swipe-to-close: it creates one SwipeBackLayout lazily,
 * reuses it, and moves the window content into it after onCreate.
 */
package com.galvovex.houdaoshangang.swipeBack;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 可侧滑返回的页面。
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the content set there is already in the decor view when the
        // layout moves it.
        getSwipeBackLayout().attachToActivity(this);
    }
}
