/*
 * Base activity for news lists shown in a ListViewOfNews. setListView stores the list and a
 * NewsListCallback and creates the footers. It registers this activity for pull-to-refresh and
 * bottom-reached events when the subclass opts in. onRefresh and onGetBottom set the mode flags
 * and forward to the callback, and the add* methods swap the loading, pay and no-data footers.
 * setListView must run before the add* methods, because it creates the footer views they use.
 */
package com.galvovex.houdaoshangang.base;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.FooterNoDataView;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;

public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {
    public ListViewOfNews listViewOfNews;

    public FooterView footerView = null;
    public FooterNoDataView footerNoDataView = null;
    private NewsListCallback callback;
    private View payFooterView = null;
    /**
     * isRefresh and isGetBootom tell the subclass which load is in progress. The two handlers
     * always set them to opposite values.
     */
    public boolean isRefresh = false;
    public boolean isFirst = false;
    public boolean isGetBootom = false;
    public boolean isHashMore = false;


    @Override
    protected void initData() {
        // isFirst marks the first load, and the first refresh or bottom event clears it.
        isFirst = true;
    }

    /**
     * 是否设置下拉刷新监听
     **/
    protected abstract boolean hasRefreshListener();

    /**
     * 是否设置上拉加载监听
     **/
    protected abstract boolean hasGetBottomListener();

    /**
     * 添加FootView
     *
     * @param see
     */
    public void addFootViewForListView(boolean see) {

        if (see) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // Removed first, so the same footer is never added twice, also beside another footer.
            listViewOfNews.removeFooterView(footerView);
            // Removing first means repeated calls leave exactly one copy of this footer attached.
            listViewOfNews.addFooterView(footerView);
        } else {
            listViewOfNews.removeFooterView(footerView);
        }
    }

    public void addFootViewForPayListView(boolean see) {
        // A new pay footer is inflated on every call, even when the branch taken does not attach
        // it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.item_my_pay_comment_bottom, null);
        View     bottomBoolJoin = rootView.findViewById(R.id.pay_comment_bottom_bool);
        GradientDrawable drawables = new GradientDrawable();//创建drawable

        drawables.setColor(dialogColor);
        // The pill background uses a radius of 30 px and a 1 px stroke, both in dialogColor.
        drawables.setCornerRadius(30);
        drawables.setStroke(1, dialogColor);
        bottomBoolJoin.setBackgroundDrawable(drawables);
        if (see) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (payFooterView != null) {
                listViewOfNews.removeFooterView(payFooterView);
            }
            // The loading footer is added only when the footer count is not exactly 1. For
            // example, after the pay footer is removed the count is 0, so it is added.
            if (listViewOfNews.getFooterViewsCount() != 1) {
                listViewOfNews.addFooterView(footerView);
            }
        } else {
            listViewOfNews.removeFooterView(footerView);
            // The same count check guards the pay footer, and it is remembered so a later loading
            // call can remove it.
            if (listViewOfNews.getFooterViewsCount() != 1) {
                payFooterView = rootView;
                listViewOfNews.addFooterView(rootView);
            }
        }
    }

    /**
     * @param flag
     */

    public void addFootViewForSubListView(boolean flag, int themeCorlor) {
        // The null check covers calls made before setListView has stored the list.
        if (listViewOfNews != null) {
            if (flag) {
                if (listViewOfNews.getFooterViewsCount() != 1) {
                    footerNoDataView.setBackgroundColor(themeCorlor);
                    // Added with no data and as not selectable, so tapping the no-data footer does
                    // not fire an item click.
                    listViewOfNews.addFooterView(footerNoDataView,null,false);
                }

            } else {
                listViewOfNews.removeFooterView(footerNoDataView);
            }

        }
    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * 设置下拉，上拉
     *
     * @param listViewOfNews2
     * @param handler
     */
    public void setListView(ListViewOfNews listViewOfNews2, NewsListCallback handler) {
        this.listViewOfNews = listViewOfNews2;
        // A transparent cache hint and zero fading edge stop the list drawing a tint or fade at
        // its edges while scrolling.
        listViewOfNews2.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        listViewOfNews2.setFadingEdgeLength(0);
        this.callback = handler;
        // The footers must exist before the listeners are attached, because the callbacks may add
        // them.
        initFooterView();

        if (hasRefreshListener()) {
            this.listViewOfNews.setOnRefreshListener(this);
        }
        if (hasGetBottomListener()) {
            this.listViewOfNews.setOnGetBottomListener(this);
        }
    }

    /***
     *  初始化FootView
     */
    public void initFooterView() {

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);

        footerNoDataView = new FooterNoDataView(context);
        footerNoDataView.setGravity(Gravity.CENTER);

        // Only themeGray 1 turns gray on. Every other combination sets it off.
        if (themeData.themeGray == 1) {
            footerNoDataView.setGrayView(true);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            footerNoDataView.setGrayView(false);
        } else {
            footerNoDataView.setGrayView(false);
        }

        footerView.applyTheme(dialogColor, readApp.isDarkMode);
    }

    /**
     * 下拉实现的接口
     */

    @Override
    public void onRefresh() {
        if (isFirst) {
            isFirst = false;
        }
        isRefresh = true;
        isGetBootom = false;
        // Uses the callback passed to setListView. Refresh and bottom events require it to be
        // non-null.
        callback.onMyRefresh();//列表子类一定要实现对应接口
    }

    /**
     * 上拉实现的接口
     */
    @Override
    public void onGetBottom() {

        if (isFirst) {
            isFirst = false;
        }
        isRefresh = false;
        isGetBootom = true;
        callback.onMyGetBootom();//列表子类一定要实现对应接口
    }

    public interface NewsListCallback {
        void onMyRefresh();

        void onMyGetBootom();
    }
}
