/*
 * Scroll listener that keeps the two tab bars of NewsColumnActivity in step with its list. On each
 * scroll it stops a playing video once its item or header view has left the window. It then moves
 * tabLayout and topTabLayout to the tab whose pos range holds firstVisibleItem and runs
 * TabUpdateRunnable to show or hide the pinned bar. Which tab is chosen depends on isScroll, which
 * onScrollStateChanged sets once the user drags or flings; until then both bars follow
 * currentTabIndex. tabList entries need an Integer under pos, in ascending order.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.galvovex.common.util.Logger;

import java.util.HashMap;

class TabScrollListener implements AbsListView.OnScrollListener {
  final NewsColumnActivity newsActivity;
  private int tabIndex;
  private SparseArray positionCache;
  /**
   * Written by TabUpdateRunnable with the first visible position it last handled.
   */
  int lastScrollOffset;

  TabScrollListener(NewsColumnActivity newsActivity) {
    this.newsActivity = newsActivity;
    positionCache = new SparseArray(0);
    lastScrollOffset = 0;
  }

    @Override
    // firstVisibleItem在屏幕第一个显示的内容范围，totalItemCount总个数，visibleItemCount控制可见范围个数
    public void onScroll(AbsListView view, final int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (newsActivity.newsAdapter != null
                && newsActivity.newsAdapter.isVideoPlaying()) {
            View adapterView = newsActivity.newsAdapter.getItemView();
            if (adapterView != null) {
                int[] location = new int[2];
                adapterView.getLocationInWindow(location);
                // A y of 0 or less means the item is at or above the window top, and a y of
                // screenHeight or more means it is below the bottom. Either way the video stops,
                // and isTop records that it left upward.
                if (location[1] <= 0 || location[1] >= newsActivity.screenHeight) {
                    newsActivity.newsAdapter.stopVideo();
                    newsActivity.isTop = true;
                    Logger.d("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
            // The header view is only tested against the bottom edge, and isTop false records that
            // it left downward.
            View bottomView = newsActivity.newsAdapter.getHeaderView();
            if (bottomView != null) {
                int[] location = new int[2];
                bottomView.getLocationInWindow(location);
                if (location[1] >= newsActivity.screenHeight) {
                    newsActivity.newsAdapter.stopVideo();
                    newsActivity.isTop = false;
                    Logger.d("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
        }
        // Tab i covers list positions from its pos up to the next tab's pos. With pos 0, 5, 12 and
        // firstVisibleItem 7, i = 1 matches and both bars move to tab 1. tabIndex stores the pos
        // value, not the index.
        for (int i = 0; i < newsActivity.tabList.size(); i++) {
            // At the very top of the list, tab 0 is forced on every pass whatever isScroll says.
            if (firstVisibleItem == 0) {
                tabIndex = 0;
                newsActivity.tabLayout.setScrollPosition(0, 0f, true);
                newsActivity.topTabLayout.setScrollPosition(tabIndex, 0f, true);
            } else if (i + 1 < newsActivity.tabList.size() && newsActivity.isScroll) {
                if (firstVisibleItem >= (Integer) newsActivity.tabList.get(i).get("pos")
                        && firstVisibleItem < (Integer) newsActivity.tabList.get(i + 1).get("pos")) {
                    tabIndex = (Integer) newsActivity.tabList.get(i).get("pos");
                    newsActivity.tabLayout.setScrollPosition(i, 0f, true);
                    newsActivity.topTabLayout.setScrollPosition(i, 0f, true);
                }
            } else if (i + 1 < newsActivity.tabList.size() && !newsActivity.isScroll) {
                newsActivity.tabLayout.setScrollPosition(newsActivity.currentTabIndex, 0f, true);
                newsActivity.topTabLayout.setScrollPosition(newsActivity.currentTabIndex, 0f, true);
            } else {
                // 如果是最后一个tab，因为数量小于一个屏幕的情况下i + 1是不成立的
                if (i == (newsActivity.tabList.size() - 1)) {
                    @SuppressWarnings("unused")
                    HashMap item0 = newsActivity.tabList.get(i);
                    @SuppressWarnings("unused")
                    int position = (Integer) newsActivity.tabList.get(i).get("pos");
                    // The last tab has no upper bound, so any position at or past its pos selects
                    // it. This branch also handles a list with exactly one tab.
                    if (firstVisibleItem >= (Integer) newsActivity.tabList.get(i).get("pos")) {
                        tabIndex = (Integer) newsActivity.tabList.get(i).get("pos");
                        newsActivity.tabLayout.setScrollPosition(i, 0f, true);
                        newsActivity.topTabLayout.setScrollPosition(i, 0f, true);
                    }

                }
            }
        }

        // The runnable is only scheduled when the list has a first row to measure. runOnUiThread
        // runs it at once, because onScroll already arrives on the UI thread.
        if (view.getChildAt(0) != null) {
            Runnable run = new TabUpdateRunnable(TabScrollListener.this, firstVisibleItem);
            newsActivity.runOnUiThread(run);

        }
    }

    @Override
    // 当listview开始滑动时执行的回调
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only drag and fling set isScroll, and an idle state leaves it unchanged.
        if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            newsActivity.isScroll = true;
        }
    }
}
