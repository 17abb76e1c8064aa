/*
 * Pull-to-refresh works by resizing a header that holds a progress ring. onTouchEvent tracks a
 * drag that starts at the top of the list and pads the header to half the drag; releasing at or
 * past pullThreshold calls startRefresh. The refreshing flag blocks further pulls and bottom calls
 * until onRefreshComplete closes the header. The list registers itself as its own scroll listener
 * to report the bottom, and keeps the caller's listener aside so it can forward every scroll call.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * The app's news list: a ListView with a pull-to-refresh header (a progress ring shown while
 * refreshing) and a call when the user scrolls to the bottom (load more).
 * Callers name one action several ways; each name below does the action of its group.
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetBottomListener {
        void onGetBottom();
    }

    /** Pull distance (px) past which releasing starts a refresh. */
    private final int pullThreshold;
    private final LinearLayout header;
    private final ProgressBar progress;
    private OnRefreshListener refreshListener;
    private OnGetBottomListener bottomListener;
    /**
     * The caller's scroll listener. setOnScrollListener stores it here instead of replacing this
     * list as the real listener.
     */
    private OnScrollListener userScrollListener;
    /**
     * True from showRefreshing until onRefreshComplete.
     */
    private boolean refreshing;
    /**
     * The Y of the touch where the pull began, or -1 while no pull is being tracked.
     */
    private float downY = -1;

    public ListViewOfNews(Context context) {
        this(context, null);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pullThreshold = (int) (60 * density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        int size = (int) (32 * density);
        header.addView(progress, new LinearLayout.LayoutParams(size, size));
        // The header is not selectable and sits above all rows, so position 0 is the header.
        addHeaderView(header, null, false);
        setHeaderHeight(0);
        // This calls super because the override below only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnGetBottomListener(OnGetBottomListener listener) {
        bottomListener = listener;
    }

    public void setLoadingColor(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // ---- refresh header

    private void setHeaderHeight(int height) {
        // The height left over after the ring's size is split evenly above and below. E.g. at
        // density 3, a 180 px threshold and a 96 px ring give 42 px on each side. Heights below
        // the ring's size give no padding, and 0 hides the ring.
        int pad = Math.max(0, height - progress.getLayoutParams().height) / 2;
        header.setPadding(0, pad, 0, pad);
        progress.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the header in the refreshing state (the caller loads). */
    public void showRefreshing() {
        refreshing = true;
        setHeaderHeight(pullThreshold);
        // Scrolls back to the header so the ring is in view.
        setSelection(0);
    }

    /**
     * Opens the header without setting refreshing, so a later pull can still resize or close it.
     */
    public void showHeader() { setHeaderHeight(pullThreshold); }
    public void startRefreshing() { showRefreshing(); }
    public void refresh() { showRefreshing(); }

    /** Shows the refreshing header and asks the listener to load. */
    public void startRefresh() {
        showRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Ends a refresh or a load: the header closes. */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void refreshComplete() { onRefreshComplete(); }
    public void completeRefresh() { onRefreshComplete(); }
    public void finishLoading() { onRefreshComplete(); }
    public void onLoadComplete() { onRefreshComplete(); }
    public void resetRefreshState() { onRefreshComplete(); }

    public void scrollToTop() {
        setSelection(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull only counts when the first visible row is the header; otherwise tracking
                // is off (-1).
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that reaches the top partway through starts tracking from this point.
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                if (downY >= 0 && !refreshing) {
                    // The header follows half of the finger's travel: 120 px down gives a 60 px
                    // header, and upward moves clamp to 0.
                    setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && !refreshing) {
                    // The release compares the same half distance, so at density 3 the finger must
                    // travel 360 px to refresh.
                    if ((ev.getY() - downY) / 2 >= pullThreshold) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                downY = -1;
                break;
        }
        // The event still goes to ListView, so the list keeps scrolling during a pull.
        return super.onTouchEvent(ev);
    }

    // ---- bottom detection; the caller's own scroll listener still gets every call

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bottom is reported only once scrolling stops with the last row visible (getCount
        // includes the header) and no refresh running.
        if (scrollState == SCROLL_STATE_IDLE && bottomListener != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1 && !refreshing) {
            bottomListener.onGetBottom();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
