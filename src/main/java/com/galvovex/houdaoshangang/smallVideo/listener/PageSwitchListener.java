package com.galvovex.houdaoshangang.smallVideo.listener;

import android.view.View;

/**
 * Page events of PagerLayoutManager.
 */
public interface PageSwitchListener {
    /** The first page is laid out. */
    void onInitComplete();

    void onPageSelected(int position, boolean isBottom, View pageView);

    /** A page left the screen; isNext: the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position, View pageView);
}
