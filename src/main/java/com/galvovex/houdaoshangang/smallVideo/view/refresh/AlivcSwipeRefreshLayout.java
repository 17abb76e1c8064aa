/*
 * A SwipeRefreshLayout subclass that adds no behavior; its two constructors allow creation in code
 * and from XML layouts.
 */
package com.galvovex.houdaoshangang.smallVideo.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh around the swipe player's list.
 */
public class AlivcSwipeRefreshLayout extends SwipeRefreshLayout {
    public AlivcSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AlivcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
