/*
 * Wraps the window content in a frame whose only draggable child is that content, which
 * attachToActivity moves in. ViewDragHelper captures the child only when a touch starts on a
 * tracked edge and keeps it between 0 and the frame width. On release it animates the child fully
 * open or back to 0, and computeScroll steps that animation. When the content reaches the right
 * edge, the activity finishes with no transition.
 */
package com.galvovex.houdaoshangang.swipeBack;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回：从屏幕边缘拖动页面内容，超过一半宽度（或快速滑动）时结束页面。
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enable = true;
    private int edgeFlags = ViewDragHelper.EDGE_LEFT;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // All three must hold: gestures are on, the touched child is the moved content,
                // and the pointer went down on a tracked edge.
                return enable && child == content && dragHelper.isEdgeTouched(edgeFlags, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the left offset in 0..width. For example, with width 1080, -30 becomes 0
                // and 1200 becomes 1080, so the content never slides left or past the frame.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Any rightward fling closes the page; otherwise the content must be past half the
                // width, for example left above 540 when the width is 1080.
                boolean close = xvel > 0 || child.getLeft() > getWidth() / 2;
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // This fires on every settle step, so isFinishing stops finish from running twice
                // once the offset reaches the width.
                if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    // No exit animation, since the page has already slid off.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** 边缘：ViewDragHelper.EDGE_LEFT(1) / EDGE_RIGHT(2) / EDGE_BOTTOM(8) */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** 把页面内容移入本布局 */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A view can have only one parent, so the decor's first child is detached before it is
        // added here, and this layout then takes its place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enable && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns true while a settle animation is still running; posting the next frame repeats
        // this until it stops.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
