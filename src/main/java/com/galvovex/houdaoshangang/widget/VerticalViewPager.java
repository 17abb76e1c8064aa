package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that pages up and down: pages slide vertically and vertical swipes turn them. */
public class VerticalViewPager extends ViewPager {

    /** A host that can give the pages' width share (0 means the full width). */
    public interface PageWidthCallback {
        int getPageWidthRatio(float ratio, boolean isTab);
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    /** The event with x and y swapped, so the horizontal pager logic sees a vertical swipe. */
    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        ev.setLocation((ev.getY() / h) * w, (ev.getX() / w) * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
