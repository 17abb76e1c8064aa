/*
 * Decides after a scroll whether the pinned topTabLayout of NewsColumnActivity is shown. It
 * compares the first visible row's top and position against tabLayout's bottom minus 40dp. Near
 * the list top it hides the pinned bar and its parent, and once the list has moved past the first
 * row it shows them on an opaque background. It then invalidates both views and records the row's
 * top in lineIndex and the handled position in the listener.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.util.DisplayMetrics;
import android.view.View;

import com.galvovex.houdaoshangang.R;

class TabUpdateRunnable implements Runnable {
  final TabScrollListener listener;
  final int position;

  TabUpdateRunnable(TabScrollListener listener, int position) {
    this.listener = listener;
    this.position = position;
  }

    @Override
    public void run() {
        View firstVisibleView = listener.newsActivity.lvSpecial.getChildAt(0);
        // An empty list has no row to measure, so nothing is changed, not even lineIndex.
        if (firstVisibleView == null) {
            return;
        }
        int bottom = listener.newsActivity.tabLayout.getBottom();
        int pos = listener.newsActivity.lvSpecial.getFirstVisiblePosition();
        int top = firstVisibleView.getTop();
        firstVisibleView.getHeight();
        DisplayMetrics dm = listener.newsActivity.getApplication().getResources().getDisplayMetrics();
        // 40dp is converted to pixels with rounding. At density 3 that gives 120, so with
        // tabLayout's bottom at 300 the threshold is 180.
        int dp40 = bottom - (int) ((40 * dm.density) + 0.5f);
        // With exactly one tab the pinned bar is left as it is.
        if (listener.newsActivity.tabList != null && listener.newsActivity.tabList.size() != 1) {
            // Hide the pinned tab bar while the inline tabs are still on screen
            if (Math.abs(top) < dp40 && pos <= 1) {
                listener.newsActivity.topTabLayout.setVisibility(View.GONE);
                listener.newsActivity.top_tabLayoutParent.setVisibility(View.GONE);
                listener.newsActivity.lvSpecial.scrollBy(0, 0);
                listener.newsActivity.isFirst = 0;
                listener.newsActivity.topTabLayout.setBackgroundColor(listener.newsActivity.getResources().getColor(listener.newsActivity.readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.transparent));
            } else if (pos >= 1) {
                listener.newsActivity.topTabLayout.setBackgroundColor(listener.newsActivity.getResources().getColor(listener.newsActivity.readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.white));
                listener.newsActivity.topTabLayout.setVisibility(View.VISIBLE);
                listener.newsActivity.top_tabLayoutParent.setVisibility(View.VISIBLE);
            }
        }
        listener.newsActivity.topTabLayout.postInvalidate();
        listener.newsActivity.lvSpecial.postInvalidate();
        // lineIndex gets the first row's top in pixels, while lastScrollOffset gets the adapter
        // position passed in from onScroll.
        listener.newsActivity.lineIndex = top;
        listener.lastScrollOffset = position;
    }
}
