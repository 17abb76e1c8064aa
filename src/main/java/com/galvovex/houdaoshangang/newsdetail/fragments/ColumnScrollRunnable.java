/*
 * Shows or hides the floating top tab bar from the list's current scroll offset, stores that
 * offset in the fragment and copies the posted position back into the listener.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.view.View;

import com.galvovex.houdaoshangang.R;

/**
 * 根据列表滚动位置显示或隐藏顶部悬浮tab
 */
class ColumnScrollRunnable implements Runnable {

  final ColumnScrollListener listener;
  final int firstVisibleItem;

  ColumnScrollRunnable(ColumnScrollListener listener, int firstVisibleItem) {
    this.listener = listener;
    this.firstVisibleItem = firstVisibleItem;
  }

  @Override public void run() {
    View topView = listener.fragment.lvSpecial.getChildAt(0);
    if (topView == null) {
      return;
    }

    int isHeight = listener.fragment.tabLayout.getBottom();
    // This is the list's position now, which can differ from the firstVisibleItem field captured
    // at posting; only the field is written back to the listener.
    int firstVisibleItem = listener.fragment.lvSpecial.getFirstVisiblePosition();
    int top = topView.getTop();
    int topHideHeight = topView.getHeight();
    // 40dp in pixels, rounded: density 3 gives 120.5, so 120. dis is the main tab bar's bottom
    // less that, e.g. 600 - 120 = 480.
    int dp_40 = (int) (40 * listener.fragment.getActivity().getApplication().getResources().getDisplayMetrics().density + 0.5f);
    int dis = isHeight - dp_40;

    if (listener.fragment.tabItems != null && listener.fragment.tabItems.size() != 1) {
      // The bar is hidden while the first child's top is within dis and at most row 1 is first;
      // e.g. top -300 with dis 480 hides it. Nothing toggles when tabItems is null or has exactly
      // one entry.
      if (Math.abs(top) < dis && firstVisibleItem <= 1) {
        listener.fragment.topTabLayout.setVisibility(View.GONE);
        listener.fragment.top_tabLayoutParent.setVisibility(View.GONE);
        listener.fragment.lvSpecial.scrollBy(0, 0);
        listener.fragment.loadState = 0;
        listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(listener.fragment.readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.transparent));
      } else if (firstVisibleItem >= 1) {
        listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(listener.fragment.readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.white));
        listener.fragment.topTabLayout.setVisibility(View.VISIBLE);
        listener.fragment.top_tabLayoutParent.setVisibility(View.VISIBLE);
      }
    }


    listener.fragment.topTabLayout.postInvalidate();
    listener.fragment.lvSpecial.postInvalidate();

    listener.fragment.listPosition = top;

    listener.firstVisibleItem = this.firstVisibleItem;
  }

}
