/*
 * Keeps a special-column list in step with its tabs as it scrolls. Each onScroll stops the
 * adapter's playing video once the video row or the header leaves the window. After
 * onScrollStateChanged has seen a touch scroll or fling, it also selects the matching tab on both
 * tab layouts. It then posts a ColumnScrollRunnable, which toggles the floating tab bar and writes
 * firstVisibleItem back here.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.galvovex.common.util.Logger;

import java.util.ArrayList;

class ColumnScrollListener implements AbsListView.OnScrollListener {

  final NewsOneSpecialColumnFragment fragment;
  /**
   * Last first-visible position, recorded by ColumnScrollRunnable.run rather than by onScroll
   * itself.
   */
  int firstVisibleItem;
  private SparseArray positionCache;
  private int visiblePosition;

  ColumnScrollListener(NewsOneSpecialColumnFragment fragment) {
    this.fragment = fragment;
    positionCache = new SparseArray(0);
    firstVisibleItem = 0;
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    //新闻隐藏时关闭视频播放
    if (fragment.newsAdapter != null) {
      if (fragment.newsAdapter.isVideoPlaying()) {
        View rvVideoItemView = fragment.newsAdapter.getItemView();
        if (rvVideoItemView != null) {
          int[] location = new int[2];
          rvVideoItemView.getLocationInWindow(location);
          // A window y at or above 0 means the item left through the top, and one at or past
          // screenHeight means it left through the bottom; either stops playback.
          if (location[1] <= 0 || location[1] >= fragment.screenHeight) {
            fragment.newsAdapter.stopVideo();
            fragment.hasMoreData = true;
            Logger.info("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
          }
        }
        rvVideoItemView = fragment.newsAdapter.getHeaderView();
        if (rvVideoItemView != null) {
          int[] location = new int[2];
          rvVideoItemView.getLocationInWindow(location);
          // The header is tested only against the bottom edge, and this branch sets hasMoreData
          // false where the item branch sets it true.
          if (location[1] >= fragment.screenHeight ) {
            fragment.newsAdapter.stopVideo();
            fragment.hasMoreData = false;
            Logger.info("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
          }
        }
      }
    }
    visiblePosition = firstVisibleItem + 1;
    ArrayList<Integer> tabPositions = new ArrayList<>();
    for (int i = 0; i < fragment.tabItems.size(); i++) {
      Integer newsPosition = ((Integer) fragment.tabItems.get(i).get("pos")).intValue();
      tabPositions.add(newsPosition);
    }
    if (fragment.scrollTabEnabled) {
      for (int i = 0; i < tabPositions.size(); i++) {

        if (i + 1 <= tabPositions.size() - 1) {
          Integer pos = tabPositions.get(i);
          Integer nextPos = tabPositions.get(i + 1);

          // Tab i is chosen when visiblePosition lies strictly between its pos and the next tab's
          // pos. For example, positions 0, 5, 12 and firstVisibleItem 6 give visiblePosition 7, so
          // tab 1. A value equal to a pos matches nothing and leaves the selection as it was.
          if (visiblePosition > pos && visiblePosition < nextPos) {
            fragment.tabLayout.setScrollPosition(i, 0, true);
            fragment.topTabLayout.setScrollPosition(i, 0, true);
          }
        } else {
          // The last tab takes every position past its pos; with a single tab (i is 0 and also
          // last), tab 0 is always selected.
          if (i != 0 && i == tabPositions.size() - 1) {
            Integer pos = tabPositions.get(i);
            if (visiblePosition > pos) {
              fragment.tabLayout.setScrollPosition(i, 0, true);
              fragment.topTabLayout.setScrollPosition(i, 0, true);
            }
          } else {
            fragment.tabLayout.setScrollPosition(0, 0, true);
            fragment.topTabLayout.setScrollPosition(0, 0, true);
          }
        }
      }
    }

    if (view.getChildAt(0) != null) {
      fragment.getActivity().runOnUiThread(new ColumnScrollRunnable(this, firstVisibleItem));
    }
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Tab syncing in onScroll starts only once this sees a touch scroll or fling; this method
    // never turns it off.
    if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
      //控制tab可以被滑动
      fragment.scrollTabEnabled = true;
    }

    String TAG = "=============>";
    String two = TAG + scrollState;
  }
}
