/*
 * A trade list screen: readArguments takes the column and the trade flags from the bundle, and
 * initViews finds the views and creates a NewsListPresenter that refreshes straight away. The
 * presenter reports back through the ColumnListView callbacks. showRefreshState and showPageState
 * record the refresh flags and the paging cursor, showListData replaces the list or shows the
 * empty view, and getNextData appends a page. Pull-to-refresh and load-more from the XRecyclerView
 * call loadFirstPage and loadMoreNewsList, and the stored cursor is passed back to the presenter.
 * dataLists is the same list object the adapter reads, so it is changed in place and the adapter
 * is then notified.
 */
package com.galvovex.houdaoshangang.home.ui.trade;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.newslist.NewsListPresenter;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.galvovex.houdaoshangang.widget.TradeItemDecoration;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TradeListFragment extends BaseFragment3 implements ColumnListView, XRecyclerView.LoadingListener {

    /*信息流列表*/
    XRecyclerView recyclerView;
    AVLoadingIndicatorView loadingView;
    LinearLayout emptyLayout;
    TextView emptyText;
    ImageView emptyImage;
    public TradeAdapter adapter = null;

    /*大列表参数*/
    public Column column = null;

    /*点击的子列表参数 / 点击大列表进来的默认子列表参数*/
    public Column childColumn = null;
    /**
     * Paging cursor from the last showPageState call; loadNextPage passes all four back to the
     * presenter unchanged, so a load-more continues from whatever cursor was stored last.
     */
    private int lastDocId = 0;
    private int lastDocType = -1;
    private int lastDocSort = 0;
    private int lastDocFlag = 0;

    private int fragmentIndex;

    /**
     * Set to 1, it selects adapter type 1 and the rating, price and publish-time header; any other
     * value, including 0 when the argument is missing, selects type 2 and the direction, amount
     * and time header.
     */
    private int tradeDeposit;

    private int tradeOnline;

    /**
     * Passed to the TradeAdapter constructor; stays 0 when "thisParentColumnId" is absent.
     */
    private int parentColumnId;

    //列表数据
    public ArrayList<HashMap<String, String>> dataLists = new ArrayList<>();

    /*当前主题颜色类*/
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Declared as BasePresenter, but every use casts it to NewsListPresenter; it is assigned only
     * in initColumnPresenter, so refresh and load-more need initViews to have run first.
     */
    private BasePresenter presenter;

    private int topCount = -1;

    /*是否隐藏阅读量*/
    private boolean hideReadCount;

    /*刷新Adapter*/
    private void updateAdapterView() {
        // Only notifies; while no adapter exists yet, appended data is not shown until
        // setupAdapter creates one.
        Logger.d(TAG, TAG + "-updateAdapterView-dataLists.size-" + dataLists.size());
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /*加载下一页*/
    private void loadNextPage() {
        // Sends the four cursor fields to the presenter, which answers through getNextData.
        Logger.d(TAG, TAG + "-getNextData" + "-thisLastdocID:" + lastDocId);
        ((NewsListPresenter) presenter).loadMoreNewsList(false, lastDocId, lastDocType, lastDocSort, lastDocFlag);
    }

    /*设置刷新Adapter*/
    private void setupAdapter() {
        // The first call builds the header, adapter and item decoration, and later calls only
        // notify, so the header and decoration are added once; the adapter is handed dataLists
        // itself, so later in-place changes reach it.
        if(adapter == null) {
            // For example, tradeDeposit 1 gives type 1, while 0 or 2 gives type 2, matching the
            // header labels chosen below.
            int type = tradeDeposit == 1 ?  1 : 2;
            View headerView = LayoutInflater.from(context).inflate(R.layout.trade_child_header2_layout, null);
            TextView type1 =  headerView.findViewById(R.id.type);
            TextView text1 =  headerView.findViewById(R.id.money);
            TextView publish_time =  headerView.findViewById(R.id.publish_time);
            if(tradeDeposit == 1) {
                type1.setText("评级");
                text1.setText("价格");
                publish_time.setText("发布时间");
            }else {
                type1.setText("方向");
                text1.setText("金额");
                publish_time.setText("时间");
            }
            // The header is added before setAdapter, so it appears above the first row from the
            // first layout.
            recyclerView.addHeaderView(headerView);
            adapter = new TradeAdapter(parentColumnId, context, type, dataLists);
            // Needs column to be non-null; the column id is passed on as a string.
            recyclerView.setCurrentColumnID(column.getColumnId() + "");
            recyclerView.addItemDecoration(new TradeItemDecoration(context));
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showListData(ArrayList<HashMap<String, String>> list, boolean isLoadingMore, boolean isCloseLoading, boolean isLoadSuccess) {
        // A non-empty result replaces the whole list, as a first page does, and shows the list; an
        // empty result shows the empty layout instead.
        if (list.size() > 0) {
            isRefreshing = false;
            // Clearing and refilling the same list object keeps the adapter's reference valid.
            dataLists.clear();
            dataLists.addAll(list);
            if (null != emptyLayout) {
                emptyLayout.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            setupAdapter();
        } else {//没有数据显示空页面
            emptyLayout.setVisibility(View.VISIBLE);//显示空页面
            emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            emptyText.setText(R.string.sub_detail_no_data);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            Logger.info("========", "dataLists的长度：" + list.size());
            // Here list is empty, so dataLists ends up empty and setupAdapter creates or notifies
            // the adapter with no rows.
            dataLists.clear();
            dataLists.addAll(list);
            setupAdapter();
        }

        // Stores the refresh time in milliseconds under a key per column id, whether or not rows
        // came back; refreshComplete then stops the pull-down indicator in both cases.
        preferences.put("key_news_column_update_time_" + column.columnId, String.valueOf(System.currentTimeMillis()));//更新刷新时间
        if (null != recyclerView) {
            Logger.info("zzz", "key_news_column_update_time_");
            recyclerView.refreshComplete();//下拉刷新，显示完成
        }
        Logger.trace("TradeListFragment", "getNewData====");
    }

    @Override
    public void showPageState(boolean isLoading, int lastDocId, int lastDocType, int lastDocSort, int lastDocFlag) {
        // isLoading is stored as hasMore, and the four cursor values replace the previous ones for
        // the next loadNextPage.
        Logger.d(TAG, TAG + "-setHasMoretData-" + isLoading + "," + lastDocId);
        hasMore = isLoading;
        this.lastDocId = lastDocId;
        this.lastDocType = lastDocType;
        this.lastDocSort = lastDocSort;
        this.lastDocFlag = lastDocFlag;
        Logger.trace("TradeListFragment", "setHasMoretData====");
    }

    /*获取大列表参数*/
    @Override
    protected void readArguments(Bundle data) {
        Logger.trace("TradeListFragment", "getBundleExtras");
        // column is required, since keyword, columnId and getColumnId are read from it later; each
        // optional key left out keeps its field default, such as -1 for topCount.
        column = (Column) data.getSerializable("column");
        if(data.containsKey("childColumn")) {
            childColumn = (Column) data.getSerializable("childColumn");
        }
        if (data.containsKey("TopCount")) {
            topCount = data.getInt("TopCount");
        }
        if(data.containsKey("fragmentIndex")) {
            fragmentIndex = data.getInt("fragmentIndex");
        }
        if(data.containsKey("tradeDeposit")) {
            tradeDeposit = data.getInt("tradeDeposit");
        }
        if(data.containsKey("tradeOnline")) {
            tradeOnline = data.getInt("tradeOnline");
        }
        if(data.containsKey("thisParentColumnId")) {
            parentColumnId = data.getInt("thisParentColumnId");
        }



        // keyword may hold JSON: {"hideReadCount":1} sets hideReadCount to true, while text that
        // is not JSON or lacks the key throws, is caught here, and leaves it false.
        try {
            if (!StringUtils.isEmpty(column.keyword)) {
                JSONObject object = new JSONObject(column.keyword);
                int hideCount = object.getInt("hideReadCount");
                if (1 == hideCount) {
                    hideReadCount = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*初始化View*/
    @Override
    protected void initViews() {
        super.initViews();
        // Inflates the layout only when no root view exists yet, otherwise the existing one is
        // reused.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.trade_list_fragment, null);
        }
        recyclerView = rootView.findViewById(R.id.recyclerview);
        loadingView = rootView.findViewById(R.id.loading);
        emptyLayout = rootView.findViewById(R.id.empty);
        emptyText = rootView.findViewById(R.id.emptyText);
        emptyImage = rootView.findViewById(R.id.emptyImage);
        // 设置进度条的样式
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        // Keeps up to 20 off-screen item views ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Gray mode sets a zero-saturation matrix, which turns the empty image black and white and
        // gives the indicator a grey color; otherwise themeColor must be a string Color.parseColor
        // accepts, such as #RRGGBB.
        if (themeData.themeGray == 1) {//设置黑白模式
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            emptyImage.setColorFilter(grayColorFilter);
            loadingView.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            loadingView.setIndicatorColor(Color.parseColor(themeData.themeColor));
        }
        recyclerView.setThemeColor(loadingColor, appConfig.isDarkMode);
        // Runs last because it sets a listener on emptyLayout and starts the first refresh, which
        // needs the views found above.
        initColumnPresenter();
        Logger.trace("TradeListFragment", "initViewsAndEvents");
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /*获取布局文件*/
    @Override
    protected int getLayoutId() {
        return R.layout.trade_list_fragment;
    }

    /*第一次可见*/
    @Override
    protected void onFirstUserVisible() {
        Logger.d(TAG, TAG + "-onFirstUserVisible-");
        Logger.trace("TradeListFragment", "onFirstUserVisible");
    }

    /*不可见*/
    @Override
    protected void onUserInvisible() {
        Logger.d(TAG, TAG + "-onUserInvisible-");

    }

    /*可见*/
    @Override
    protected void onUserVisible() {
        Logger.d(TAG, TAG + "-onUserVisible-" + column.getColumnName());
        Logger.trace("TradeListFragment", "onUserVisible");
    }

    /*开始加载网络*/
    @Override
    public void showRefreshState(boolean newIsRefresh, boolean newHasMore) {
        // The network toast appears only when a refresh starts while offline; hasMore is
        // overwritten on every call.
        isRefreshing = newIsRefresh;
        if (isRefreshing && !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
        }
        hasMore = newHasMore;
        Logger.trace("TradeListFragment", "startLoadNetData====");
    }

    /*加载更多*/
    @Override
    public void getNextData(ArrayList<HashMap<String, String>> list) {
        // Ends the load-more footer first, even when the page is empty.
        if (null != recyclerView) {
            recyclerView.loadMoreComplete();//上拉加载，显示完成
        }
        if (list.size() > 0) {
            Logger.d(TAG, TAG + "-getNextData-" + list.size());
            // Appends, so earlier pages stay in the list.
            dataLists.addAll(list);//追加数据
            updateAdapterView();
        } else {
            Logger.info("getNextData", "没有更多数据");
        }
        // setNoMore is true only for an empty page, and is called only while the fragment is
        // attached and not being removed.
        if (recyclerView != null && !isDetached() && isAdded() && !isRemoving()) {
            recyclerView.setNoMore(list.size() > 0 ? false : true);
        }
        Logger.trace("TradeListFragment", "getNextData====");
    }

    /*关闭加载动画*/
    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("TradeListFragment", "onDestroy");
    }

    /*加载下一页*/
    @Override
    public void onLoadMore() {
        // Marks a load-more rather than a refresh before the presenter is asked for the next page.
        isRefreshing = false;
        isRefreshing = false;
        isLoadMore = true;
        // When offline, the presenter is not called: the network error toast is shown and the
        // load-more ends.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(TAG, TAG + "-onLoadMore" + "-");
            loadNextPage();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setRefreshing(false);//刷新失败，取消指示器
            recyclerView.loadMoreComplete();//上拉加载，显示完成
        }
        Logger.trace("TradeListFragment", "onLoadMore====");
    }

    /*下拉刷新*/
    @Override
    public void onRefresh() {
        // Marks a refresh even when offline; in that case only the toast is shown and the
        // presenter is not called.
        isRefreshing = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(TAG, TAG + "-onMyRefresh" + "-");
            ((NewsListPresenter) presenter).loadFirstPage(false);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
        }
        Logger.trace("TradeListFragment", "onRefresh====");
    }

    /*VIEW停止*/
    @Override
    public void onStop() {
        super.onStop();
    }

    /*强制结束APP*/
    @Override
    public void showCloseApp() {
        // Shows the dialog only when the host is a BaseActivity; for any other host nothing
        // happens.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    /*开始加载进度条*/
    @Override
    public void showLoading() {
        // Shown only when the base class flag isLoadingVisible is set and the view exists.
        if (isLoadingVisible && null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
        Logger.trace("TradeListFragment", "showLoading");
    }

    /*租户过期关闭APP*/
    @Override
    public void showTenantExpireDialog(String messageStr) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(messageStr);
        }
    }

    /*显示错误*/
    @Override
    public void showError(String newErrorMsg) {

    }

    /*显示没有网络*/
    @Override
    public void showNetError() {

    }

    /*显示大列表*/
    @Override
    public void showColumn(NewColumn column) {

    }

    @Override
    public void showColumnWithChildren(NewColumn newColumn, ArrayList<NewColumn> options) {

    }

    /**
     * Builds the presenter from the current column and runs one refresh at once; the empty
     * layout's click then reloads the first page, so emptyLayout must already be found.
     */
    public void initColumnPresenter() {
        presenter = new NewsListPresenter(context, this, column, appConfig);

        ((NewsListPresenter) presenter).refresh();//初始化刷新一次数据

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view is hidden before reloading; showListData shows it again if the
                // reload returns no rows.
                emptyLayout.setVisibility(View.GONE);
                ((NewsListPresenter) presenter).loadFirstPage(false);//载入第一页数据
            }
        });
        Logger.trace("TradeListFragment", "initColumnData====");
    }
}
