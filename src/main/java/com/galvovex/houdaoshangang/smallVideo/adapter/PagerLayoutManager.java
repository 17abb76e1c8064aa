/*
 * Turns a vertical LinearLayoutManager into a pager that moves one page per swipe. A
 * PagerSnapHelper snaps the list, each scrollVerticallyBy call records the scroll direction, and
 * child attach/detach events and the idle scroll state become PageSwitchListener calls. The
 * listener is optional; while none is set, no events fire.
 */
package com.galvovex.houdaoshangang.smallVideo.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.smallVideo.listener.PageSwitchListener;

/**
 * A vertical list that moves a whole page at a time (snapping) and reports the page selected and
 * the page released to its PageSwitchListener.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageSwitchListener listener;
    /**
     * Latest scroll delta; zero or positive means movement toward later items and is reported as
     * isNext when a page is released.
     */
    private int lastDy;
    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View child) {
                    // Fires only when a child attaches while the list holds exactly one child
                    // view, which is the case for the first page laid out.
                    if (listener != null && getChildCount() == 1) listener.onInitComplete();
                }

                @Override
                public void onChildViewDetachedFromWindow(View child) {
                    // Any page leaving the window is reported with its adapter position and the
                    // direction of the last scroll.
                    if (listener != null) listener.onPageRelease(lastDy >= 0, getPosition(child), child);
                }
            };

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public boolean hasNoPageListener() {
        return listener == null;
    }

    public void setOnPageListener(PageSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing the listener first keeps a repeated attach from registering it twice.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Pages are reported only once scrolling comes to rest and a listener is set.
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
        View snap = snapHelper.findSnapView(this);
        // No snap target, for example in an empty list, means nothing is reported.
        if (snap == null) return;
        int position = getPosition(snap);
        // isBottom is true only for the last adapter item; for example, position 9 of 10 items.
        listener.onPageSelected(position, position == getItemCount() - 1, snap);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
