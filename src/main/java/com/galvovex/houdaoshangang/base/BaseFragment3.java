/*
 * Wires a ListViewOfNews into a fragment. setListView styles the list, builds the two footers and
 * routes pull-to-refresh and reach-bottom events to the handler's onMyRefresh / onMyGetBootom.
 * Before each call it sets the firstRun, isRefresh and isGetBootom flags. setListFooterState and
 * setLoadMoreState then swap footers as loading proceeds. Both return at once until setListView
 * has run with a non-null list, because that call creates footerView and footerNoDataView.
 */
package com.galvovex.houdaoshangang.base;

import android.view.Gravity;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.widget.FooterNoDataView;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;

/**
 * 带下拉刷新/上拉加载的列表片段基类：列表控件的回调交给 onMyRefresh / onMyGetBootom。
 */
public abstract class BaseFragment3 extends BaseFragment2 {

    /** 列表的下拉刷新 / 上拉加载回调（即本类的 onMyRefresh / onMyGetBootom） */
    public interface ListRefreshListener {
        void onMyRefresh();

        void onMyGetBootom();
    }

    public ListViewOfNews listView;
    public FooterView footerView;
    public FooterNoDataView footerNoDataView;
    /** 首次加载后为 false */
    public boolean firstRun = true, isGetBootom, hasLoadedFeed, isFirstPage, hasNextPage;
    /**
     * Fragment whose onMyRefresh / onMyGetBootom the list callbacks call. setListView sets it, and
     * it may be a different instance than this one.
     */
    private BaseFragment3 listListener;

    /** 列表片段的加载状态视图 */
    public interface BaseView extends LoadingView {
    }

    /** 是否设置下拉刷新监听 */
    protected boolean isSwipeRefreshEnabled() {
        // Overriding this to return false stops setListView from installing the pull-to-refresh
        // listener. It is read only at the moment setListView runs.
        return true;
    }

    /** 是否设置上拉加载监听 */
    protected boolean isLoadMoreEnabled() {
        // Same as isSwipeRefreshEnabled, but for the reach-bottom listener.
        return true;
    }

    /** 设置下拉、上拉：列表的回调交给 handler 的 onMyRefresh / onMyGetBootom（同 NewsListBaseActivity.setListView） */
    public void setListView(ListViewOfNews lv, BaseFragment3 handler) {
        listView = lv;
        listListener = handler;
        // The list and handler are stored even when lv is null, but the footers stay unbuilt, so
        // both footer methods then do nothing.
        if (lv == null) {
            return;
        }
        lv.setCacheColorHint(getResources().getColor(R.color.transparent));
        lv.setFadingEdgeLength(0);
        // Each call builds new footers, and the loading text is the default.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.applyTheme(themeColor, readApp.isDarkMode);
        footerNoDataView = new FooterNoDataView(context);
        footerNoDataView.setGravity(Gravity.CENTER);
        // In the gray theme (themeGray 1) the no-data footer is drawn gray.
        footerNoDataView.setGrayView(themeData.themeGray == 1);
        if (isSwipeRefreshEnabled()) {
            // Each event sets the flags before calling the handler, so load code can tell a
            // refresh (isRefresh true, isGetBootom false) from a next-page request (the reverse).
            lv.setOnRefreshListener(() -> {
                firstRun = false;
                isRefresh = true;
                isGetBootom = false;
                listListener.onMyRefresh();
            });
        }
        if (isLoadMoreEnabled()) {
            lv.setOnGetBottomListener(() -> {
                firstRun = false;
                isRefresh = false;
                isGetBootom = true;
                listListener.onMyGetBootom();
            });
        }
    }

    /** 显示 / 去掉“加载更多”的页脚 */
    public void setLoadMoreState(boolean see) {
        if (listView == null || footerView == null) {
            return;
        }
        if (see) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Removing before adding keeps the footer from being attached twice when see is true
            // on repeated calls.
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 页脚状态：0 去掉页脚，1 没有更多，2 没有更多并显示 text，3 加载更多；height 为页脚高度（dp）。
     */
    public void setListFooterState(int state, String text, int height) {
        if (listView == null || footerView == null) {
            return;
        }
        // Both footers are taken off first, so at most one is attached afterwards, and state 0
        // leaves none.
        listView.removeFooterView(footerView);
        listView.removeFooterView(footerNoDataView);
        if (state == 0) {
            return;
        }
        if (state == 3) {
            setLoadMoreState(true);
            return;
        }
        // States 1, 2 and any value other than 0 or 3 land here. For example, state 2 with height
        // 40 sets a minimum height of 40 dp in pixels and shows text, while state 1 ignores text
        // and shows the no-more string.
        footerNoDataView.setMinimumHeight(DensityUtils.dp2px(context, height));
        ((TextView) footerNoDataView.getChildAt(0)).setText(state == 2 ? text : context.getString(R.string.newslist_no_more_text));
        // Added with isSelectable false, so the list treats the footer as not selectable.
        listView.addFooterView(footerNoDataView, null, false);
    }

    /** 下拉刷新 */
    public void onMyRefresh() {
    }

    /** 上拉加载更多 */
    public void onMyGetBootom() {
    }

    public Account getAccount() {
        return readApp.getAccountInfo();
    }

    public Account getCurrentUser() {
        return readApp.getAccountInfo();
    }
}
