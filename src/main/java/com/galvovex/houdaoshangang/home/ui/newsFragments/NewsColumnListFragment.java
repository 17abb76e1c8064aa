/*
 * Shows one news column as a list with pull-to-refresh and load-more. readArguments stores the
 * column and display flags. initViews checks the user's access to the column and either shows a
 * restriction panel or calls loadData. loadData first asks a ColumnPresenter for column info when
 * opened from the bottom tab, and otherwise goes straight to initListView, which builds a
 * NewsListPresenter and adds the search and location header bars. The presenters answer through
 * the ColumnListView and SunColumnsView methods: showListData replaces newsList, getNextData
 * appends to it, and showPageState stores the paging cursors that onLoadMore sends back.
 * showNewsList builds the adapter once and afterwards only notifies it, and each shown page starts
 * detail downloads for plain articles that are not cached yet.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.advert.presenter.ColumnAdvRequest;
import com.galvovex.houdaoshangang.digital.ResponseCallback;
import com.galvovex.houdaoshangang.digital.callback.ResultCallback;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.LocationActivityK;
import com.galvovex.houdaoshangang.home.ui.LocationSwitchActivity;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsListAdapter;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.houdaoshangang.home.ui.task.ArticleDetailTask;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.newslist.NewsListPresenter;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.provider.ArticleCache;
import com.galvovex.houdaoshangang.search.ui.SearchNewsActivity;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.LocationBar;
import com.galvovex.houdaoshangang.widget.SearchBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view for both presenters and as the XRecyclerView listener, so refresh and
 * load-more gestures go straight to newsPresenter.
 */
public class NewsColumnListFragment extends BaseFragment2 implements ColumnListView, SunColumnsView, XRecyclerView.LoadingListener {
    private boolean isAudioList;
    private boolean isAskPolitical;
    private boolean showSearchBar;
    private boolean isTopBannerBg;
    /**
     * These flags hold the values from the last showListData call and are passed to the adapter
     * when showNewsList first builds it.
     */
    private boolean hasTopData;
    private boolean hasAdvData;
    private boolean hasSpecialData;
    /**
     * The column this page lists. showColumn replaces it with the converted server copy, and its
     * id is read for the update-time key and for detail downloads.
     */
    private Column column;
    /**
     * An optional child column from the arguments. initListView lists it instead of column when it
     * has one of three styles, and the location bar sends its id as selectID.
     */
    private Column childColumn;
    /**
     * Copied from the column in readArguments. A value of 1 sends location-bar taps to
     * LocationActivityK, and any other value sends them to LocationSwitchActivity.
     */
    private int showCityPlace;
    private int topStyle;
    private int argTopCount;
    /**
     * Holds the last matching entry found by loadFloatingAd. A tap on the floating image opens it,
     * and the tap does nothing while it is null.
     */
    ColumenAdvBean.ListBean floatingAdBean;
    /**
     * Set from the result that loadImage hands to ImageHeightCallback for the floating ad.
     */
    private int imageHeightValue;
    private boolean isRecommend;
    /**
     * showColumn and showColumnWithChildren set these when the sub-columns or the top count switch
     * between none and some.
     */
    private boolean isSubColumnChanged;
    private boolean isTopCountChanged;
    /**
     * Set in initListView from the column style. It selects the top-count source in showNewsList,
     * adds the location bar header, and keeps the list showing when a refresh returns no rows.
     */
    private boolean isLocalColumn;
    private ColumnPresenter columnPresenter;
    private boolean isLoadError;
    @BindView(R.id.text1)
    TextView errorTv;
    private SearchBar searchBar;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    private LocationBar locationBar;
    private NewsListPresenter newsPresenter;
    private ArticleCache articleCache;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingIndicatorView;
    /**
     * The article cache's row count, refreshed by updateCacheCount. It keeps its last value when
     * reading the cache fails.
     */
    private int cacheCount;
    /**
     * Created by the first showNewsList call and then reused. While it is null, the recycler view
     * has not been configured yet.
     */
    public NewsListAdapter newsAdapter;
    public SubAdapter subAdapter;
    @BindView(R.id.parent_layot)
    RelativeLayout parent_layot;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    private String parentColumnId;
    /**
     * Sent as the cid extra when the location bar opens LocationSwitchActivity.
     */
    private String localParentColumnId;
    /**
     * The value "bottom_tab" makes loadData fetch column info before listing. It is also forwarded
     * to the location screens, as the text "null" when empty.
     */
    private String clickFrom;
    /**
     * Whether this page may request a floating ad. NoOneFloatingAdv clears it when the pager above
     * already has one.
     */
    private boolean isFloatAdv;
    private boolean isHomeScroll;
    private int currentPage = 0;
    private int lastPage = 0;
    private int firstPageSize = -1;
    // The next page's cursors, as the presenter reported them in showPageState.
    private int lastDocId, rowNumber, adLastId, recLastId;
    private int scrollDistance = 0;
    int totalDy = 0;
    /**
     * showListData and getNextData change this list in place with clear and addAll, then notify
     * the adapter that was built with it.
     */
    public ArrayList<HashMap<String, String>> newsList;
    private float downX = 0f;
    private float downY = 0f;
    int startX = 0;
    int startY = 0;
    /**
     * The visible child columns kept by showColumnWithChildren. It is handed to the adapter, and
     * showNewsList shows the empty state only when both this list and newsList are empty.
     */
    private ArrayList<NewColumn> subColumnList;
    /**
     * The last parent column reported to showColumnWithChildren.
     */
    private NewColumn parentNewColumn;

    /**
     * Creates both lists up front so the callbacks and the adapter never see null lists.
     */
    public NewsColumnListFragment() {
        newsList = new ArrayList<>();
        subColumnList = new ArrayList<>();
        parentNewColumn = null;
    }

    /** The home pager's scrolling-header form: this list does not move the host's bars. */
    public NewsColumnListFragment(Toolbar toolbar, LinearLayout bottomLayout, View topView, LinearLayout tabLayout, View bottomView, int columnCount, View divider) {
        this();
    }

    /**
     * Same as the other form but also takes a banner container, and it too keeps none of its
     * arguments.
     */
    public NewsColumnListFragment(Toolbar toolbar, LinearLayout bottomLayout, View topView, LinearLayout tabLayout, View bottomView, int columnCount, View divider, FrameLayout bannerContainer) {
        this();
    }

    /**
     * Handles taps on the restriction panel. The checks only run with access or when logged out. A
     * logged-in user with rows just hides the panel, and a logged-in user with account info
     * reloads through loadData. Everyone else gets the one-key login flow in detail mode. A
     * logged-in user without access gets no action at all.
     */
    class RestrictClickListener implements View.OnClickListener {
        RestrictClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewsColumnListFragment newsListFragment = NewsColumnListFragment.this;
            if (newsListFragment.hasColumnAccess || !newsListFragment.appState.isLogins) {
                if (newsListFragment.appState.isLogins && newsListFragment.newsList.size() > 0) {
                    NewsColumnListFragment.this.setRestrictVisible(false);
                    return;
                }
                if (newsListFragment.appState.isLogins && newsListFragment.getAccountInfo() != null) {
                    NewsColumnListFragment.this.loadData();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginHelper(NewsColumnListFragment.this.activity, NewsColumnListFragment.this.context, bundle);
            }
        }
    }

    /**
     * Hides the error panel and requests the first page again with true, whereas pull-to-refresh
     * passes false.
     */
    class ErrorClickListener implements View.OnClickListener {
        ErrorClickListener() {
        }

        @Override
        public void onClick(View view) {
            NewsColumnListFragment.this.layout_error.setVisibility(View.GONE);
            NewsColumnListFragment.this.newsPresenter.loadFirstPage(true);
        }
    }

    /**
     * Opens search with the columnId extra fixed at "0" rather than this column's id.
     */
    class SearchClickListener implements View.OnClickListener {
        SearchClickListener() {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("columnId", "0");
            intent.setClass(NewsColumnListFragment.this.getContext(), SearchNewsActivity.class);
            NewsColumnListFragment.this.getContext().startActivity(intent);
        }
    }

    /**
     * Opens the city screen for the column or the location switch screen, depending on
     * showCityPlace. Both get clickFrom and the selected child id.
     */
    class LocationClickListener implements View.OnClickListener {
        LocationClickListener() {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            if (NewsColumnListFragment.this.showCityPlace == 1) {
                intent.setClass(NewsColumnListFragment.this.context, LocationActivityK.class);
                intent.putExtra("cid", "" + NewsColumnListFragment.this.column.columnId);
            } else {
                intent.setClass(NewsColumnListFragment.this.context, LocationSwitchActivity.class);
                intent.putExtra("fromNewsList", true);
                intent.putExtra("cid", NewsColumnListFragment.this.localParentColumnId);
            }
            intent.putExtra("clickFrom", !StringUtils.isEmpty(NewsColumnListFragment.this.clickFrom) ? NewsColumnListFragment.this.clickFrom : "null");
            Column selectColumn = NewsColumnListFragment.this.childColumn;
            intent.putExtra("selectID", selectColumn == null ? 0 : selectColumn.columnId);
            NewsColumnListFragment fragment = NewsColumnListFragment.this;
            // The chosen child id is also stored in the cache under selectBottomID. With no child
            // it is stored as "0" there and sent as the int 0 in selectID.
            fragment.cacheManager.put("selectBottomID", fragment.childColumn == null ? "0" : "" + fragment.childColumn.columnId);
            NewsColumnListFragment.this.context.startActivity(intent);
        }
    }

    /**
     * Receives loadImage's result for the floating ad. Start and failure are ignored, so
     * imageHeightValue keeps its previous value in those cases.
     */
    class ImageHeightCallback implements ResultCallback<Integer> {
        ImageHeightCallback() {
        }

        @Override
        public void onFail(Integer num) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Integer num) {
            NewsColumnListFragment.this.imageHeightValue = num.intValue();
        }
    }

    // Starts a detail download for plain articles whose detail script is not cached yet.
    private void preloadArticles(ArrayList<HashMap<String, String>> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            HashMap<String, String> map = arrayList.get(i);
            int fileId = MapUtils.getInt(map, "fileID");
            Column currentColumn = this.column;
            // Without a column, id 0 is used in both the cache key and the file path.
            int columnId = currentColumn != null ? currentColumn.columnId : 0;
            String version = MapUtils.getString(map, "version");
            String contentUrl = MapUtils.getString(map, "contentUrl");
            // Only rows whose articleType is "0" are considered for preloading.
            if (MapUtils.getString(map, "articleType").equalsIgnoreCase("0")) {
                String startTime = MapUtils.getString(map, "活动开始时间");
                boolean exists = false;
                // True only for a value that is non-null, not the text "null" and not empty. It
                // reaches the task as 1 or 0.
                boolean hasStartTime = (startTime == null || "null".equalsIgnoreCase(startTime) || startTime.length() <= 0) ? false : true;
                int articleType = MapUtils.getInt(map, "articleType");
                // The key joins column, file and version. For example, column 12, file 345 and
                // version 2 give news_detail_12_345_2, so a new version counts as uncached.
                String cached = this.cacheManager.getAsString("news_detail_" + columnId + "_" + fileId + "_" + version);
                // The script is looked up as <columnId>/article_<fileId>.js under the app's
                // private "files" directory.
                if (new File(ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/article_" + fileId + ".js").exists()) {
                    exists = true;
                }
                // A download starts when either the cache flag is not "true" or the script file is
                // missing. The row is skipped only when both are present.
                if (!"true".equalsIgnoreCase(cached) || !exists) {
                    new ArticleDetailTask(columnId, fileId, contentUrl, version, hasStartTime ? 1 : 0, articleType).start();
                }
            }
        }
    }

    /**
     * Works out how many leading rows count as top items, then builds or refreshes the adapter and
     * shows the empty state when nothing is left to list.
     */
    private void showNewsList() {
        int topCount;
        // For a local column, the child column's topCount is used and a non-zero
        // ColumnArticleUtils.topNum overrides it. topNum is also the fallback when there is no
        // child or its count is 0. Child 3 with topNum 0 gives 3, and child 3 with topNum 5 gives
        // 5.
        if (this.isLocalColumn) {
            Column currentChild = this.childColumn;
            if (currentChild != null) {
                topCount = currentChild.topCount;
                if (topCount != 0) {
                    int utilsTopNum = ColumnArticleUtils.topNum;
                    if (utilsTopNum != 0) {
                        topCount = utilsTopNum;
                    }
                } else {
                    topCount = ColumnArticleUtils.topNum;
                }
            } else {
                topCount = ColumnArticleUtils.topNum;
            }
        } else {
            // Other columns follow the same rule, using getColumnTopNum in place of the child's
            // count.
            Column currentColumn = this.column;
            if (currentColumn != null && currentColumn.getColumnTopNum() != 0) {
                topCount = this.column.getColumnTopNum();
                int utilsTopNum = ColumnArticleUtils.topNum;
                if (utilsTopNum != 0) {
                    topCount = utilsTopNum;
                }
            } else {
                topCount = ColumnArticleUtils.topNum;
            }
        }
        // The count is capped at the number of rows, so topCount 5 with 2 rows gives 2.
        if (this.newsList.size() < topCount) {
            topCount = this.newsList.size();
        }
        // Recommended columns show no top rows.
        int topNum = this.isRecommend ? 0 : topCount;
        RecyclerView.Adapter listAdapter = this.newsAdapter;
        // Only on the first call are the recycler view set up and the adapter built with topNum
        // and the data flags. Later calls only notify the adapter and pass no new topNum or flags.
        if (listAdapter == null) {
            this.recyclerview.setLayoutManager(new LinearLayoutManager(this.context));
            this.recyclerview.setRefreshProgressStyle(22);
            this.recyclerview.setLoadingMoreProgressStyle(22);
            this.recyclerview.setNestedScrollingEnabled(true);
            this.recyclerview.setLoadingListener(this);
            FooterView footerView = new FooterView(this.context);
            this.recyclerview.setThemeColor(this.themeColor, this.appState.isDarkMode);
            footerView.applyTheme(this.themeColor, this.appState.isDarkMode);
            this.recyclerview.setFootView(footerView);
            NewsListAdapter newsListAdapter = new NewsListAdapter(this.context, this.column, this.newsList, topNum, this.hasTopData, this.hasAdvData, this.hasSpecialData, this.subColumnList);
            this.newsAdapter = newsListAdapter;
            this.recyclerview.setAdapter(newsListAdapter);
            this.newsAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (this.recyclerview.getVisibility() != View.VISIBLE) {
            this.recyclerview.setVisibility(View.VISIBLE);
        }
        if (!isAdded()) {
            return;
        }
        // The empty state is shown only when there are neither article rows nor child columns.
        if (this.subColumnList.size() == 0 && this.newsList.size() == 0) {
            showError("");
        }
    }

    /**
     * Creates the article cache on first use and reads its count. Any exception is printed, and
     * cacheCount stays as it was.
     */
    private void updateCacheCount() {
        try {
            if (this.articleCache == null) {
                this.articleCache = new ArticleCache(this.context);
            }
            this.cacheCount = this.articleCache.getCount();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Swaps between the restriction panel and the list. When showing the panel, a logged-in user
     * without access gets hint2 and everyone else the general hint, and the click listener is
     * attached only as the panel turns visible. When hiding, the panel goes and the list becomes
     * visible.
     */
    private void setRestrictVisible(boolean visible) {
        if (visible) {
            this.restrict_error_tv.setText(getResources().getString((!this.hasColumnAccess && this.appState.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (this.layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                this.layout_column_restrict_error.setVisibility(View.VISIBLE);
                this.layout_column_restrict_error.setOnClickListener(new RestrictClickListener());
            }
            if (this.recyclerview.getVisibility() != View.GONE) {
                this.recyclerview.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (this.layout_column_restrict_error.getVisibility() != View.GONE) {
            this.layout_column_restrict_error.setVisibility(View.GONE);
        }
        if (this.recyclerview.getVisibility() != View.VISIBLE) {
            this.recyclerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_list_fragment;
    }

    @Override
    protected void initData() {
    }

    /**
     * Copies the arguments into fields. Any exception, such as a wrong type in the bundle, is
     * printed and leaves the later fields at their defaults.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        try {
            this.parentColumnId = bundle.getString("paentcolumnID");
            this.localParentColumnId = bundle.getString("localColumnParentColumnID");
            this.isFloatAdv = bundle.getBoolean("isFloatAdv", false);
            this.isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            Column argColumn = (Column) bundle.getSerializable("column");
            this.column = argColumn;
            if (argColumn != null) {
                this.showCityPlace = argColumn.showCityPlace;
            }
            this.isAudioList = bundle.getBoolean("audioList");
            this.isAskPolitical = bundle.getBoolean("isAskPolitical", false);
            if (bundle.containsKey("childColumn")) {
                this.childColumn = (Column) bundle.getSerializable("childColumn");
            }
            this.showSearchBar = bundle.getBoolean("searchbar");
            this.isTopBannerBg = bundle.getBoolean("news_top_banner_bg");
            if (bundle.containsKey("clickFrom")) {
                this.clickFrom = bundle.getString("clickFrom");
            }
            // topStyle defaults to 1 when absent, while TopCount is read only when present and
            // otherwise stays 0.
            if (bundle.containsKey("topStyle")) {
                this.topStyle = bundle.getInt("topStyle");
            } else {
                this.topStyle = 1;
            }
            if (bundle.containsKey("TopCount")) {
                this.argTopCount = bundle.getInt("TopCount");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sets the style flags, creates and starts the list presenter when needed, then adds the
     * header bars. locationBar and searchBar must already have been created by initViews.
     */
    public void initListView() {
        String str;
        String str2;
        Column column2 = this.column;
        // isLocalColumn and isRecommend each come from one exact columnStyle value, the first
        // compared ignoring case. A null column or style clears both.
        if (column2 != null && (str2 = column2.columnStyle) != null && "\u672c\u5730".equalsIgnoreCase(str2)) {
            this.isLocalColumn = true;
        } else {
            this.isLocalColumn = false;
        }
        Column column3 = this.column;
        if (column3 != null && (str = column3.columnStyle) != null && str.equals("\u63a8\u8350")) {
            this.isRecommend = true;
        } else {
            this.isRecommend = false;
        }
        // A presenter is built and refreshed when none exists or no list data has arrived yet. A
        // repeat call before the first reply therefore starts another request with a new
        // presenter.
        if (this.newsPresenter == null || !this.isDataLoaded) {
            // A news or life child column is listed instead of the column itself.
            Column listColumn = (this.childColumn != null && (this.childColumn.columnStyle.equals("\u65b0\u95fb")
                    || this.childColumn.columnStyle.equals("\u65b0\u95fbicon")
                    || this.childColumn.columnStyle.equals("\u751f\u6d3b"))) ? this.childColumn : this.column;
            if (this.isRecommend) {
                // Recommended lists also send the device id and, when signed in, the user id,
                // which is an empty string otherwise.
                this.newsPresenter = new NewsListPresenter(this.context, this, listColumn, this.isRecommend, ApiUrls.getDeviceId(), getAccountInfo() != null ? "" + getAccountInfo().getUid() : "", this.appState);
            } else {
                this.newsPresenter = new NewsListPresenter(this.context, this, listColumn, this.appState);
            }
            Column column4 = this.column;
            if (column4 != null) {
                // The list position comes from the parent column's topCount, even when the child
                // column is the one listed.
                this.newsPresenter.setListPosition(column4.topCount);
            }
            this.newsPresenter.refresh();
        }
        updateCacheCount();
        if (this.isTopBannerBg) {
            this.parent_layot.setBackgroundColor(Color.TRANSPARENT);
        }
        if (this.isLocalColumn) {
            // Removing the header before adding it stops it from appearing twice when this method
            // runs again.
            this.recyclerview.removeHeaderView(this.locationBar);
            this.recyclerview.addHeaderView(this.locationBar);
            this.recyclerview.setTag(R.id.location_bar_id, this.locationBar);
        }
        if (this.showSearchBar) {
            SearchBar bar = this.searchBar;
            if (bar != null) {
                // Same guard for the search bar, which is then put in non-search mode.
                this.recyclerview.removeHeaderView(bar);
            }
            this.recyclerview.addHeaderView(this.searchBar);
            this.recyclerview.setTag(R.id.search_bar_id, this.searchBar);
            this.searchBar.setSearchMode(false);
        }
    }

    /**
     * Wires the click listeners, creates each header bar once, checks access and starts loading
     * only when the parent fragment is ready.
     */
    @Override
    protected void initViews() {

        if (isDetached())
            return;

        if (this.loadingIndicatorView != null) {
            this.loadingIndicatorView.setIndicatorColor(this.themeColor);
        }

        if (this.imgFloatingHomeMsg != null) {
            this.imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatingAdBean != null) {
                        ContentNavigator.openAdvItem(activity, floatingAdBean);
                    }
                }
            });
        }

        this.layout_error.setOnClickListener(new ErrorClickListener());

        if (this.searchBar == null) {
            this.searchBar = new SearchBar(this.context, this.isTopBannerBg);
            this.searchBar.setOnClickListener(new SearchClickListener());
        }

        if (this.locationBar == null) {
            this.locationBar = new LocationBar(this.context);
            this.locationBar.setOnClickListener(new LocationClickListener());
        }

        Column currentColumn = this.column;
        if (currentColumn != null) {
            // Access is recomputed only when a column exists, and otherwise hasColumnAccess keeps
            // its previous value. The host activity must be a BaseActivity for this cast.
            hasColumnAccess = ((BaseActivity) this.activity)
                    .checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
        }

        if (this.hasColumnAccess) {
            // When the parent is not ready, nothing is loaded here.
            if (isParentReady(getParentFragment())) {
                loadData();
            }
        } else {
            setRestrictVisible(true);
        }
    }

    /**
     * Hides the restriction panel and may start the floating ad request before choosing between
     * the two listing paths.
     */
    private void loadData() {
        setRestrictVisible(false);
        loadFloatingAd();
        String str = this.clickFrom;
        // Columns opened from the bottom tab fetch their column info first, and initListView runs
        // once that info arrives. this.column must be non-null here.
        if (str != null && !str.equals("") && this.clickFrom.equals("bottom_tab")) {
            if (this.columnPresenter == null) {
                this.columnPresenter = new ColumnPresenter(this);
            }
            this.columnPresenter.loadColumnInfo("" + this.column.columnId);
            return;
        }
        initListView();
    }

    /**
     * Requests the column's ads only when this page may float one and the image is not already
     * showing. The column must be non-null here.
     */
    private void loadFloatingAd() {
        if (!this.isFloatAdv)
            return;

        if (this.imgFloatingHomeMsg.getVisibility() == View.VISIBLE)
            return;

        ColumnAdvRequest advRequest = new ColumnAdvRequest();

        advRequest.load("" + column.getColumnId(), new ResponseCallback<String>() {

            @Override
            public void onFail(String str, String str2) {

            }

            @Override
            public void onSuccess(String str, String str2) {

                // A null body is ignored, and so is a failed request.
                if (str == null) return;

                ColumenAdvBean advBean = ColumenAdvBean.objectFromData(str);

                if (advBean.getSuccess()) {

                    List<ColumenAdvBean.ListBean> adList = advBean.getList();

                    // Every matching entry loads its image, so with several matches the last one
                    // ends up in floatingAdBean.
                    for (int i = 0; i < adList.size(); i++) {

                        ColumenAdvBean.ListBean listBean = adList.get(i);
                        Integer type = listBean.getType();
                        listBean.getSizeScale();

                        // Type 11 is the floating ad; link type 4 needs user contribution enabled.
                        if (type.intValue() == 11 && (listBean.getAdLinkType().intValue() != 4
                                || appState.configresponse.userContribute != 0)) {

                            floatingAdBean = listBean;

                            String imgUrl = listBean.getImgUrl();

                            loadImage(imgUrl, imgFloatingHomeMsg, new ImageHeightCallback());
                        }
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads the first page with false, and the reply arrives in showListData.
     */
    @Override
    public void onRefresh() {
        this.newsPresenter.loadFirstPage(false);
    }

    /**
     * Replaces column with the converted server copy and records whether its topCount differs from
     * the old one, which counts as 0 when there was no column.
     */
    @Override
    public void showColumn(NewColumn newColumn) {
        if (newColumn != null) {
            Column oldColumn = this.column;
            int oldTopCount = oldColumn != null ? oldColumn.topCount : 0;
            Column newColumnBean = Column.NewColumn2ColumnBean(newColumn);
            this.column = newColumnBean;
            this.isTopCountChanged = oldTopCount != newColumnBean.topCount;
            // A negative top count turns off the banner background for this page.
            if (this.isTopBannerBg && newColumnBean.topCount < 0) {
                this.isTopBannerBg = false;
            }
            Fragment parentFragment = getParentFragment();
            // On the first tab, with a banner background, inside NewsViewPagerFragment, swiping is
            // enabled only when topCount is positive. At 0 or below, HomeActivityNew's top image
            // is set fully opaque.
            if (this.currentTabIndex == 0 && this.isTopBannerBg && parentFragment != null && (parentFragment instanceof NewsViewPagerFragment)) {
                NewsViewPagerFragment newsViewPagerFragment = (NewsViewPagerFragment) parentFragment;
                boolean swipeEnabled = this.column.topCount > 0;
                newsViewPagerFragment.isSwipeEnabled = swipeEnabled;
                if (!swipeEnabled) {
                    Activity currentActivity = this.activity;
                    if (currentActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) currentActivity).setTopRedImgAlpha(1.0f, false);
                    }
                }
            }
            // The list presenter also reports the column; only the column info request starts it.
            if (this.newsPresenter == null) {
                initListView();
            }
        }
    }

    /**
     * Rebuilds subColumnList from the reply, copies the parent's topCount into column, then sets
     * the change flags. column must be non-null here.
     */
    @Override
    public void showColumnWithChildren(NewColumn newColumn, ArrayList<NewColumn> list) {
        if (isDetached() || this.context == null) {
            return;
        }
        // The old sub-column count and topCount are saved before being overwritten, for the
        // comparisons below.
        int size = this.subColumnList.size();
        Column currentColumn = this.column;
        int topCount = currentColumn.topCount;
        this.parentNewColumn = newColumn;
        currentColumn.topCount = newColumn.topCount;
        this.subColumnList.clear();
        // Only visible child columns of the supported styles are shown.
        for (NewColumn child : list) {
            if (child.isHide == 0 && (child.columnStyle.endsWith("\u65b0\u95fb")
                    || child.columnStyle.endsWith("\u65b0\u95fbicon")
                    || child.columnStyle.endsWith("\u5916\u94fe") || child.columnStyle.endsWith("\u751f\u6d3b")
                    || child.columnStyle.endsWith("\u4e13\u680f") || child.columnStyle.endsWith("\u62a5\u6599")
                    || child.columnStyle.endsWith("\u5173\u8054\u8ba2\u9605")
                    || child.columnStyle.endsWith("\u8bdd\u9898+")
                    || child.columnStyle.endsWith("\u95ee\u7b54+") || child.columnStyle.endsWith("\u89c6\u9891")
                    || child.columnStyle.endsWith("\u7535\u89c6") || child.columnStyle.endsWith("\u5e7f\u64ad")
                    || child.columnStyle.endsWith("\u672c\u5730")
                    || child.columnStyle.endsWith("\u8df3\u8f6cApp")
                    || child.columnStyle.endsWith("\u95ee\u653f") || child.columnStyle.endsWith("\u8bfb\u62a5")
                    || child.columnStyle.endsWith("\u8ba2\u9605\u5206\u7c7b")
                    || child.columnStyle.endsWith("\u8bdd\u9898\u8be6\u60c5")
                    || child.columnStyle.endsWith("\u4e66\u67b6") || child.columnStyle.endsWith("\u97f3\u9891"))) {
                this.subColumnList.add(child);
            }
        }
        // Only a switch between none and some counts as a change. Going from 2 children to 5 is
        // not a change, while going from 2 to 0 is.
        if (size > 0 && this.subColumnList.size() <= 0) {
            this.isSubColumnChanged = true;
        } else if (size <= 0 && this.subColumnList.size() > 0) {
            this.isSubColumnChanged = true;
        } else {
            this.isSubColumnChanged = false;
        }
        // When the children did not switch, the same none-versus-some test is applied to topCount
        // and sets both flags alike. Old 3 and new 0 sets both, and old 3 and new 4 clears both.
        // When the children did switch, isTopCountChanged keeps its old value.
        if (!this.isSubColumnChanged) {
            if (topCount > 0 && this.column.topCount <= 0) {
                this.isSubColumnChanged = true;
            } else if (topCount <= 0 && this.column.topCount > 0) {
                this.isSubColumnChanged = true;
            } else {
                this.isSubColumnChanged = false;
            }
            if (topCount > 0 && this.column.topCount <= 0) {
                this.isTopCountChanged = true;
            } else if (topCount <= 0 && this.column.topCount > 0) {
                this.isTopCountChanged = true;
            } else {
                this.isTopCountChanged = false;
            }
        }
    }

    /**
     * Shows the close-app dialog only when the host is a BaseActivity, and does nothing otherwise.
     */
    @Override
    public void showCloseApp() {
        Activity currentActivity = this.activity;
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showCloseAppDialog();
        }
    }

    /**
     * The text is always the no-data string, whatever str holds. The list is hidden only when
     * there are no rows.
     */
    @Override
    public void showError(String str) {
        this.layout_error.setVisibility(View.VISIBLE);
        this.errorTv.setText(this.context.getResources().getString(R.string.sub_detail_no_data));
        if (this.newsList.size() == 0) {
            this.recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the message to the host's dialog only when the host is a BaseActivity.
     */
    @Override
    public void showTenantExpireDialog(String str) {
        Activity currentActivity = this.activity;
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showTenantExpireDialog(str);
        }
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> arrayList) {
        // The load-more spinner is stopped first, so an empty page still ends it.
        this.recyclerview.loadMoreComplete();
        // A page is appended to the list; an empty one ends the paging.
        if (arrayList.size() > 0) {
            this.newsList.addAll(arrayList);
            showNewsList();
            preloadArticles(arrayList);
        }
        // Paging is marked finished only after an empty page.
        this.recyclerview.setNoMore(arrayList.size() == 0);
    }

    @Override
    public void getSunColumnsX(String str) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    /**
     * Sends back the cursors stored by showPageState, which are all 0 before any page state has
     * arrived.
     */
    @Override
    public void onLoadMore() {
        this.newsPresenter.loadMoreNewsList(false, this.lastDocId, this.rowNumber, this.adLastId, this.recLastId);
    }

    /** The pager above shows the floating ad, so this page shows none. */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
        // A bean without a pager ad leaves the flag and the image as they are.
        if (bean.isPagerHasAdv()) {
            this.isFloatAdv = false;
            if (this.imgFloatingHomeMsg != null) {
                this.imgFloatingHomeMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showListData(ArrayList<HashMap<String, String>> arrayList, boolean hasTopData, boolean hasAdvData, boolean hasSpecialData) {
        // A reply that comes after the page's views are gone (the pager dropped the page) is not shown.
        if (isDetached() || this.context == null || this.recyclerview == null) {
            return;
        }
        // Marking data as loaded lets a later initListView keep the current presenter.
        this.isDataLoaded = true;
        this.hasTopData = hasTopData;
        this.hasAdvData = hasAdvData;
        this.hasSpecialData = hasSpecialData;
        // With a banner background, HomeActivityNew's inIndex0PageNotQuick becomes true when the
        // reply has top or special data, and false otherwise.
        if (this.isTopBannerBg) {
            Activity currentActivity = this.activity;
            if (currentActivity instanceof HomeActivityNew) {
                if (hasTopData || hasSpecialData) {
                    ((HomeActivityNew) currentActivity).inIndex0PageNotQuick = true;
                } else {
                    ((HomeActivityNew) currentActivity).inIndex0PageNotQuick = false;
                }
            }
        }
        XRecyclerView xRecyclerView = this.recyclerview;
        if (xRecyclerView != null) {
            xRecyclerView.refreshComplete();
        }
        updateCacheCount();
        // A non-empty reply replaces all rows and hides the error panel.
        if (arrayList.size() > 0) {
            this.newsList.clear();
            this.newsList.addAll(arrayList);
            if (this.firstPageSize == 0) {
                this.firstPageSize = this.newsList.size();
            }
            showNewsList();
            this.isLoadError = false;
            LinearLayout linearLayout = this.layout_error;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        } else if (!this.isLocalColumn) {
            if (arrayList.size() == 0 && this.layout_error != null) {
                this.newsList.clear();
                showError("");
            }
        } else {
            this.newsList.clear();
            this.newsList.addAll(arrayList);
            showNewsList();
        }
        // The update time is stored per column, for example under key_news_column_update_time_12,
        // and column must be non-null here.
        this.cacheManager.put("key_news_column_update_time_" + this.column.columnId, "" + System.currentTimeMillis());
        // Preloading runs on every reply, and an empty one starts nothing.
        preloadArticles(arrayList);
    }

    @Override
    public void showNetError() {
    }

    /**
     * Only the four cursors are kept, and isNextPage is not stored.
     */
    @Override
    public void showPageState(boolean isNextPage, int lastDocId, int rowNumber, int adLastId, int recLastId) {
        this.lastDocId = lastDocId;
        this.rowNumber = rowNumber;
        this.adLastId = adLastId;
        this.recLastId = recLastId;
    }

    @Override
    public void showRefreshState(boolean isRefresh, boolean isLoadMore) {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onFirstUserVisible() {
    }

}
