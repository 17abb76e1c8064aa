package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A floating button the user can drag up and down and to either side; let go, it settles at the
 * nearer side edge and tells the listener which side it is on. A tap stays a click.
 */
public class ScrollFloatinigButton extends FrameLayout {

    /** Told the side the button settled on. Callers implement one of the two names. */
    public interface ScrollStateListener {
        default void onStateChanged(boolean isOnLeft) {
        }

        default void onScrollStateChanged(boolean isOnLeft) {
            onStateChanged(isOnLeft);
        }
    }

    private ScrollStateListener listener;
    private Fragment owner;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    public ScrollFloatinigButton(Context context) {
        super(context);
    }

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param owner the fragment the button sits in (null for an activity): no reports once it is gone */
    public void setScrollStateListener(Fragment owner, ScrollStateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void setScrollListener(Fragment owner, ScrollStateListener listener) {
        setScrollStateListener(owner, listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handle(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handle(ev);
        if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // a drag is no click
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(ev);
        }
        return true;
    }

    private boolean handle(MotionEvent ev) {
        View parent = (View) getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && parent != null) {
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), startX + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), startY + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && parent != null) {
                    boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                    if (listener != null && (owner == null || owner.isAdded())) {
                        listener.onScrollStateChanged(left);
                    }
                }
                break;
        }
        return dragging;
    }
}
