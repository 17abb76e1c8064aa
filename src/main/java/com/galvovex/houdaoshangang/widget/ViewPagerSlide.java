package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setSlide), that can leave mostly-vertical moves to
 * its pages (setCheckScrollDistance), can ignore pages that scroll sideways themselves
 * (setStopChildScroll), and swipes only while its host fragment is shown (setFragment).
 */
public class ViewPagerSlide extends ViewPager {

    private boolean slide = true;
    private boolean checkScrollDistance;
    private boolean stopChildScroll;
    private Fragment fragment;
    private float downX;
    private float downY;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setCheckScrollDistance(boolean check) {
        this.checkScrollDistance = check;
    }

    public void setStopChildScroll(boolean stop) {
        this.stopChildScroll = stop;
    }

    public void setSlide2(boolean stop) { setStopChildScroll(stop); }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private boolean canSwipe() {
        return slide && (fragment == null || fragment.isVisible());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (checkScrollDistance && ev.getAction() == MotionEvent.ACTION_MOVE) {
            // a move that is not clearly sideways stays with the page
            if (Math.abs(ev.getX() - downX) < 2 * Math.abs(ev.getY() - downY)) {
                return false;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe() && super.onTouchEvent(ev);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return !stopChildScroll && super.canScroll(v, checkV, dx, x, y);
    }
}
