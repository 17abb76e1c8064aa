/*
 * Shows one special-topic column page: a header with an optional top image, a horizontal strip of
 * recommended sub-columns and a tab row, placed above a list of articles, with a second tab bar
 * outside the list kept in step with the header one. Loading runs as a chain. loadRecSubColumns
 * fills the strip and then calls loadColumns in every outcome. loadColumns either pages a single
 * sub-column through loadArticles, or hands the request for grouped special data to the presenter;
 * getSpecialData then flattens the groups into one list and records where each group starts so
 * that tabs can scroll to it. A pull-to-refresh drops every adapter and reruns the chain. Rotating
 * the screen moves the active video player view between its list row and a full-screen container.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsAdapter;
import com.galvovex.houdaoshangang.home.ui.task.ArticleDetailTask;
import com.galvovex.houdaoshangang.newsdetail.adapter.RecSpecialColumnAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.SpecialListAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.SpecialRecyclerAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.RecSubColumnsTypeBean;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.newsdetail.live.NewsDetailPresenter;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements NewsDetailView so that presenter results such as getArticle and getSpecialData reach
 * this fragment. The list, the loading indicator and the refresh and load-more hooks come from
 * BaseFragment3. Four adapter fields can drive the list, and which ones exist depends on two
 * things: newsListStyle (1 or 2 selects SubAdapter, any other value selects NewsAdapter) and
 * whether the page runs in single-column mode or multi-group mode. Methods that look for the
 * active adapter test these fields in a fixed order.
 */
public class NewsOneSpecialColumnFragment extends BaseFragment3 implements NewsDetailView, BaseFragment3.BaseView {

    /**
     * Adds spacing only at the two outer ends of the recommended sub-column strip, and only when
     * the strip holds more than four items. It reads the outer fragment's recSubColumns, so it
     * only gives correct results on a RecyclerView whose adapter is backed by that same list.
     * Example with a 10dp offset: with 6 items, position 0 gets 10dp on its left and position 5
     * gets 10dp on its right. With 4 items, no item gets any offset.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int offset;
        public ItemOffsetDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView
                parent, RecyclerView.State state) {
            // While a view is being removed, getChildAdapterPosition can return -1. That value
            // matches neither 0 nor the last index, because this code only runs when the list
            // holds more than four items.
            int position = parent.getChildAdapterPosition(view);
            if (recSubColumns.size() > 4) {
                if (position == 0) {
                   outRect.left = offset;
                }
                if (position == recSubColumns.size() - 1) {
                    outRect.right = offset;
                }
            }
        }
    }
    /**
     * Created in initViewsAndTheme before any request goes out. It fetches the recommended
     * sub-columns and the special-column data, and onDestroy detaches it.
     */
    private NewsDetailPresenter specialPresenter;
    /**
     * Stays 0 unless the arguments carry "columnID". It is only sent with the page-stay statistics
     * in onPause.
     */
    private int columnId;
    /**
     * linkId is the key for the recommended sub-column, column and special-data requests, and
     * fileId is the article id sent with the analytics. An intent extra can override both of them
     * in readArguments.
     */
    private String linkId, fileId;
    private String specialTitle, articleAbstract;
    private boolean fromPush = false;
    private LinearLayout specialTopLayout;
    /**
     * Holds the video player view while it plays full screen in landscape. It stays hidden in
     * portrait.
     */
    private RelativeLayout videoContainer;
    /**
     * Keeps the player view after it is taken out of its list row for full screen, so that
     * returning to portrait can give the same view back to its adapter. onDestroy releases it and
     * sets it to null.
     */
    private AliyunVodPlayerView playerView;
    private String sharePicUrl;
    private Bitmap shareBitmap;
    private View shareView;
    private View headerView;
    private String titleImageUrl, columnLifeBgUrl;
    /**
     * subAdapter shows articleMaps, the single sub-column that is paged. subAdapterBackup shows
     * allArticleMaps, the flattened groups. Only one of the two is created for a given load, and
     * onMyRefresh sets both to null so that the next load builds new ones.
     */
    private SubAdapter subAdapter, subAdapterBackup;
    /**
     * The NewsAdapter counterparts of the two SubAdapter fields, used when newsListStyle is
     * neither 1 nor 2. Package-private, unlike the SubAdapter pair.
     */
    NewsAdapter newsAdapter, newsAdapterBackup;
    /**
     * Filled by getArticle from the presenter's map. A shareClosed value of 1 hides the share
     * button.
     */
    private int shareClosed, thumbsClosed;
    private boolean loadingFlag = false;
    private int pageCounter = 0;
    private int loadCounter = 0;
    private SpecialListAdapter specialListAdapter;
    /**
     * getSpecialData replaces this reference with a newly parsed list instead of filling the
     * existing one.
     */
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<>();
    /**
     * Shared by reference with subAdapter or newsAdapter. loadArticles clears it only when a
     * refresh response arrives, and appends every load-more page to it.
     */
    private ArrayList<HashMap<String, String>> articleMaps = new ArrayList<>();//文章Item集合
    /**
     * Holds the articles of every non-empty group in server order. The last article of each group
     * is marked with "isflag" = "3". It is rebuilt from scratch on each getSpecialData call.
     */
    private ArrayList<HashMap<String, String>> allArticleMaps = new ArrayList<>();//所有专题的文章Item集合
    ArrayList<HashMap<String, String>> tabArticleMaps;//当前专题的文章Item集合
    //标签ItemHashMap数据
    private ArrayList<HashMap<String, Object>> allTabItems = new ArrayList<>();//用于保存所有标签
    /**
     * Each entry holds "title" and "pos", the list position where that group's first row sits.
     * Both tab listeners and specialTabAdapter read it, and the lookups are by index.
     */
    ArrayList<HashMap<String, Object>> tabItems = new ArrayList<>();//显示的数据
    /**
     * Index into tabItems of the tab that was last selected or reselected.
     */
    int currentTabPosition = 0;
    /**
     * Request id for the single sub-column. loadColumns or getSpecialData sets it, and
     * onMyGetBootom reuses it for each next page.
     */
    private String firstColumnId;//假专题有二级栏目，只显示一个时，该id作为刷新和加载的请求参数
    /**
     * When true, load-more requests further pages with loadArticles. When false, all data came in
     * one special-data response and load-more does nothing. onMyRefresh resets it to false.
     */
    private boolean singleColumnMode = false;//是否显示一个二级栏目
    public String columnFullName;
    /**
     * Recommendation cursor taken from "recLastID" in each article response. It falls back to 0
     * when that field is absent or null, and onMyRefresh sets it back to 0.
     */
    int recLastId = 0;//推荐id
    /**
     * lastFileId and lastRowNumber together with recLastId form the paging cursor for the next
     * loadArticles call. They are taken from the last page that returned any items.
     */
    public int lastFileId = 0;
    public int lastRowNumber = 0;
    /**
     * Handed unchanged to every SubAdapter built here.
     */
    private int pageSize = 1;
    /**
     * Read from the app configuration. A value of 1 or 2 selects SubAdapter layouts, and any other
     * value selects NewsAdapter.
     */
    private int newsListStyle = 0;

    List<Integer> pageIndexList = new ArrayList<>();
    public boolean hasMoreData = false;
    /**
     * Set to true only when the parent column's keyword JSON has hideReadCount == 1. Nothing in
     * this class sets it back to false, so it persists across refreshes.
     */
    private boolean hideReadCount = false;
    /**
     * The application context cast to ThemeData, which carries the theme colour, the grey mode and
     * the placeholder settings. initViewsAndTheme reassigns it if it is null.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    int scrollDistance = 0;
    public boolean refreshing = false;
    LinearLayout switchLayout;
    /**
     * Set to 2 by onMyRefresh.
     */
    public int loadState = 0;
    /**
     * Starts at -1.
     */
    int playingPosition = -1;
    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    /**
     * Tab bar in the fragment layout outside the list. It mirrors the header's tabLayout: both are
     * built from the same tabItems, and every tab selection scrolls both to the same index.
     */
    @BindView(R.id.top_tabLayout)
    XTabLayout topTabLayout;
    private ImageView topImage;
    public RecyclerView subColumnRecycler;

    @BindView(R.id.top_tabLayoutParent)
    LinearLayout top_tabLayoutParent;
    private Drawable placeholderDrawable;
    /**
     * Kept so that onDestroy can cancel the column request. Only element 0 is cancelled.
     */
    private Call[] columnsCalls;
    int selectedTabIndex = -1;
    /**
     * Time of the last tab selection or reselection, in whole seconds.
     */
    long lastTabClickTime = 0;//触摸栏目标签的时间
    public XTabLayout tabLayout;
    /**
     * Built in getSpecialData over the same tabItems list, so clearing or refilling tabItems
     * followed by notifyDataSetChanged updates it.
     */
    SpecialRecyclerAdapter specialTabAdapter;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    public FrameLayout topImageLayout;
    RecSpecialColumnAdapter recSpecialColumnAdapter;
    public RecyclerView recSpecialRecycler;

    /**
     * Both tab listeners set it to false just before they scroll the list to a group.
     */
    public boolean scrollTabEnabled = true;//在点击标签之前，设置是否需要滚动当前的标签

    /**
     * Kept so that onDestroy can cancel the article request still running. Only element 0 is
     * cancelled.
     */
    private Call[] articleCalls;
    /**
     * themeColor is resolved in initViewsAndTheme from grey mode, the custom theme colour or the
     * configured default, and every tab and indicator uses it. toolbarIconColor is resolved there
     * too.
     */
    private int themeColor, toolbarIconColor;
    int listPosition;
    AnalyticsPresenter maidianPresenter;
    Column currentColumn;
    int tabStyle;
    /**
     * Copied from the application in initViewsAndTheme. The video scroll listener compares window
     * y positions against it.
     */
    int screenHeight;
    /**
     * Epoch seconds when the views were set up. onDestroy subtracts it from the stop time to get
     * the page-view duration.
     */
    long pageStartTime;//用于页面埋点的开始时间
    public boolean autoPlayEnabled = true;

    /**
     * Reads the launch arguments. If the activity intent carries a usable "magic_window_id", that
     * value replaces both linkId and fileId.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        currentColumn = (Column) bundle.getSerializable("Column");
        linkId = bundle.getString("linkID");
        fileId = bundle.getString("fileID");
        specialTitle = bundle.getString("specialTitle");
        articleAbstract = bundle.getString("abstract");
        fromPush = bundle.getBoolean("isFromGeTui");
        titleImageUrl = bundle.getString("titleImageUrl");
        sharePicUrl = bundle.getString("share_pic");
        columnFullName = bundle.getString("columnFullName");
        try {
            // Without this check columnId keeps its default of 0.
            if(bundle.containsKey("columnID")){
                columnId = bundle.getInt("columnID");
            }
            // The extra is used only when it is non-null, non-empty and not the literal text
            // "null" in any letter case. If getActivity() returns null, the exception is caught
            // below and the bundle values stay as read.
            String magicWindowId = getActivity().getIntent().getStringExtra("magic_window_id");
            if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null") && magicWindowId.length() > 0) {
                linkId = magicWindowId;
                fileId = magicWindowId;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The order matters here. initViewsAndTheme creates specialPresenter and the header views, and
     * both are needed by the request callbacks started in loadInitialData. The isRegistered check
     * keeps a second register call from reaching EventBus, which rejects a subscriber that is
     * already registered.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViewsAndTheme();
        loadInitialData();
    }

    /**
     * Starts the request chain and sends the page-show analytics with false. onDestroy sends the
     * same report with true.
     */
    protected void loadInitialData() {
        loadRecSubColumns();
        commitDataShowAnalysis(columnFullName, fileId, false);
    }

    /**
     * The first link of the load chain. Whatever the outcome (parsed, unparsable, unsuccessful or
     * failed), it ends by calling loadColumns, so the article list never waits on the recommended
     * strip.
     */
    private void loadRecSubColumns() {
        specialPresenter.getRecSubColumns(linkId, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            // Shows the strip only when the first group of the response has items. Any other
            // outcome hides it.
            @Override
            public void onSuccess(String result) {
                RecSubColumnsTypeBean recSubColumnsTypeBean = RecSubColumnsTypeBean.objectFromData(result);
                if (recSubColumnsTypeBean != null) {
                    if (recSubColumnsTypeBean.getSuccess()) {
                        // Only the first entry of getRecSubList is read.
                        List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubsBean = recSubColumnsTypeBean.getRecSubList().get(0).getRecSubs();
                        if (recSubsBean.size() > 0) {
                            // When the strip is shown, the top image area is hidden.
                            // applyColumnTopImage checks this visibility later, so the strip keeps
                            // priority over the image.
                            recSpecialRecycler.setVisibility(View.VISIBLE);
                            topImageLayout.setVisibility(View.GONE);
                            // This appends to the list. onMyRefresh clears recSubColumns before it
                            // requests again, so repeated refreshes do not duplicate items.
                            recSubColumns.addAll(recSubsBean);
                            recSpecialColumnAdapter.notifyDataSetChanged();
                        } else {
                            recSpecialRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        recSpecialRecycler.setVisibility(View.GONE);
                    }
                } else {
                    recSpecialRecycler.setVisibility(View.GONE);
                }
                loadColumns();

            }

            // A failed strip request only hides the strip, and the column loading continues.
            @Override
            public void onFail(String errorEvent) {
                recSpecialRecycler.setVisibility(View.GONE);
                loadColumns();
            }
        });
    }

    /**
     * Records the page start time, sets the tab bar heights, resolves the theme colours, inflates
     * the list header and sets up the recommended strip. It must run before any request callback
     * touches these views.
     */
    protected void initViewsAndTheme() {
        pageStartTime = System.currentTimeMillis() / 1000;
        // tabStyle selects the tab look. 0 uses coloured text with an indicator, 1 uses filled
        // rounded pills and 2 uses outlined rounded pills.
        tabStyle = app.configBean.DetailsSetting.selectStyle;
        // Height of the outer tab bar. Style 0 gets 40dp, or 45dp with the older layout. Other
        // styles get 42dp, or 47dp with the older layout.
        if (tabStyle == 0) {
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, app.olderVersion ? 45 : 40);
            topTabLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, app.olderVersion ? 47 : 42);
            topTabLayout.setLayoutParams(layoutParams);
        }
        // Lets the content draw under the status bar. switchFullScreen sets the same flags again
        // when it returns to portrait.
        if (DeviceUtils.isTranslucentSupported()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//全屏
        }
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        try {
            // The configured theme colour, when present, is copied into themeData. A missing part
            // of the config path throws, and the exception is caught here.
            String colorStr = app.configresponse.theme.themeColor;
            if (colorStr != null) {
                themeData.themeColor = colorStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // themeGray is read as follows: 1 means grey mode, 0 means use the custom colour, and any
        // other value means use the configured default. With mode 0 but no colour string, it is
        // forced to 2, so parseColor never receives an empty string.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        // Example: themeGray 0 with a themeColor string of "#RRGGBB" form parses that string.
        // themeGray 2 parses OverallSetting.theme_color instead.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        //标题栏图标填充颜色
        if (app.isThemeColor(app.configBean.TopNewSetting.toolbar_icon_bg)) {
            toolbarIconColor = themeColor;
        } else {
            toolbarIconColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_icon_bg);
        }
        // Grey mode forces the toolbar icons to white, whichever colour the branch above picked.
        if (themeData.themeGray == 1) {
            toolbarIconColor = getResources().getColor(R.color.white);
        }
        // When the configured status colour equals the overall default theme colour, the resolved
        // themeColor is used instead, so grey mode or a custom colour still applies. Here it only
        // tints the progress indicator.
        int statusColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
        if (statusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            statusColor = themeColor;
        }
        screenHeight = app.screenHeight;
        contentInitProgressbar.setIndicatorColor(statusColor);

        newsListStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        contentInitProgressbar.setVisibility(View.VISIBLE);
         // Must exist before loadRecSubColumns runs, since that method calls it directly.
         specialPresenter = new NewsDetailPresenter(this);
        // Inflated with no parent because the list adds it later as a header. The older layout
        // variant is chosen by app.olderVersion.
        headerView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.news_special_column_top_older : R.layout.news_special_column_top, null);
         recSpecialRecycler = headerView.findViewById(R.id.rec_recyclerview);
        topImage = headerView.findViewById(R.id.img_special_top);
        topImageLayout = headerView.findViewById(R.id.img_layout);
        subColumnRecycler = headerView.findViewById(R.id.recyclerView_special_sub_column);
        tabLayout = headerView.findViewById(R.id.tabLayout);

        // Header tab height: 40dp for style 0, 44dp otherwise. The tab listeners pass these same
        // values as the setSelectionFromTop offsets.
        if (tabStyle == 0) {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, 40);
            tabLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, 44);
            tabLayout.setLayoutParams(layoutParams);
        }

        switchLayout = headerView.findViewById(R.id.img_switch_layout);
        // These two come from the fragment's root layout, not from the header, so the full-screen
        // switch can hide one and show the other.
        specialTopLayout = rootView.findViewById(R.id.special_top_layout);
        videoContainer = rootView.findViewById(R.id.video_container);

        // Hands the list to the base fragment, which holds it as well as the bound lvSpecial
        // field.
        setListView(lvSpecial, this);
        lvSpecial.setLoadingColor(themeColor);
        // Stays hidden until a load callback reveals it.
        lvSpecial.setVisibility(View.GONE);

        // The custom placeholder is used only when themeData names one and the image file already
        // exists in the image directory. Otherwise the bundled holder_31 drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppConstants.IMAGE_DIR + "/bitmap_md31.png").exists()) {
            //有自定义的图片占位图
            BitmapDrawable drawable = new BitmapDrawable(BitmapUtils.getBitmapByPath(AppConstants.IMAGE_DIR + "/bitmap_md31.png"));
            placeholderDrawable = drawable;
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);//默认的图片占位
        }
        //最外层横向滑动列表
        LinearLayoutManager linearLayoutManager_normal = new LinearLayoutManager(context);
        // A horizontal strip. Its adapter shares recSubColumns by reference, so addAll followed by
        // notifyDataSetChanged is enough to update it.
        linearLayoutManager_normal.setOrientation(LinearLayoutManager.HORIZONTAL);
        recSpecialRecycler.setLayoutManager(linearLayoutManager_normal);
        recSpecialColumnAdapter = new RecSpecialColumnAdapter(context, recSubColumns);
        recSpecialRecycler.setAdapter(recSpecialColumnAdapter);
        // A 10dp edge offset, applied only when the strip has more than four items.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(DensityUtils.dip2px(context, 10));
        recSpecialRecycler.addItemDecoration(itemDecoration);

    }

    /**
     * Shows the progress indicator in the resolved theme colour.
     */
    @Override
    public void showLoading() {
        contentInitProgressbar.setIndicatorColor(themeColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟700ms隐藏加载框
     */
    @Override
    public void hideLoading() {
        // Each call starts a new Timer, whose task cancels its own timer and then posts the hide
        // step to the UI thread. The checks inside that step skip the hide when the fragment is
        // removing, detached or no longer added, or when the activity is finishing or destroyed.
        final Timer timer = new Timer();
        long loadingInterval = 700;
        TimerTask task = new TimerTask() {
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // 更新UI
                        if (contentInitProgressbar != null && activity != null && !activity.isDestroyed() && !activity.isFinishing()
                                && !isRemoving() && isAdded() && !isDetached()) {
                            if (contentInitProgressbar != null) {
                                contentInitProgressbar.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
        };
        timer.schedule(task, loadingInterval);

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Moves the video between its list row and videoContainer when the orientation changes. It
     * handles only the first adapter that currently has a player view, testing in this order:
     * subAdapter, newsAdapter, newsAdapterBackup, subAdapterBackup. Landscape takes the player
     * view out of its row, keeps it in playerView and shows it in videoContainer with the status
     * bar hidden. Portrait gives it back through setPlayerView and restores the status bar.
     */
    private void switchFullScreen(boolean isPortrait) {
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            // Portrait: restores the small in-list player.
            if (isPortrait) {
                //恢复竖屏小窗播放
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    subAdapter.setPlayerView(playerView);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    int statusColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
                    if (statusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                        statusColor = themeColor;
                    }
                    // A white status bar gets the light-status-bar flag, which draws dark icons.
                    // setSystemUiVisibility replaces the whole flag value, so this call drops the
                    // layout flags set just above.
                    if (statusColor == getResources().getColor(R.color.white)) {
                        if (DeviceUtils.isLightStatusBarSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        if (DeviceUtils.isTranslucentSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                    window.setStatusBarColor(statusColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    // Before Lollipop, setStatusBarColor is not available, so the decor is made
                    // translucent instead.
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
                // FLAG_FULLSCREEN hides the status bar while the video fills the screen.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView attach = subAdapter.getPlayerView();
                // removeAllViews clears every child of the row container that holds the player,
                // not only the player itself, before the player is added to videoContainer.
                ViewGroup parent = (ViewGroup) attach.getParent();
                parent.removeAllViews();
                playerView = attach;
                videoContainer.removeAllViews();
                videoContainer.addView(attach);
            }
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            // The player and its control view both get the new screen mode, then refreshScreen
            // applies it.
            subAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().refreshScreen();
            // Gestures are enabled only in full screen.
            subAdapter.getPlayerView().setOpenGesture(!isPortrait);
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (isPortrait) {
                //恢复竖屏小窗播放
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(themeColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView attach = newsAdapter.getPlayerView();
                ViewGroup parent = (ViewGroup) attach.getParent();
                parent.removeAllViews();
                playerView = attach;
                videoContainer.removeAllViews();
                videoContainer.addView(attach);
            }
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            newsAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().refreshScreen();
            newsAdapter.getPlayerView().setOpenGesture(!isPortrait);
        } else if (newsAdapterBackup != null && newsAdapterBackup.getPlayerView() != null) {
            if (isPortrait) {
                //恢复竖屏小窗播放
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    newsAdapterBackup.setPlayerView(playerView);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(themeColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView attach = newsAdapterBackup.getPlayerView();
                ViewGroup parent = (ViewGroup) attach.getParent();
                parent.removeAllViews();
                playerView = attach;
                videoContainer.removeAllViews();
                videoContainer.addView(attach);
            }
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            newsAdapterBackup.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapterBackup.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapterBackup.getPlayerView().refreshScreen();
            newsAdapterBackup.getPlayerView().setOpenGesture(!isPortrait);
        } else if (subAdapterBackup != null && subAdapterBackup.getPlayerView() != null) {
            if (isPortrait) {
                //恢复竖屏小窗播放
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    subAdapterBackup.setPlayerView(playerView);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(themeColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.setTranslucentDecor(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setColor(getActivity(), 0, 255);
                }
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView attach = subAdapterBackup.getPlayerView();
                ViewGroup parent = (ViewGroup) attach.getParent();
                parent.removeAllViews();
                playerView = attach;
                videoContainer.removeAllViews();
                videoContainer.addView(attach);
            }
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            subAdapterBackup.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapterBackup.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapterBackup.getPlayerView().refreshScreen();
            subAdapterBackup.getPlayerView().setOpenGesture(!isPortrait);
        }
    }

    /**
     * Requests one page of a single sub-column. A first page passes 0 for recLastId, lastFileId
     * and lastRowNumber, and later pages pass the cursor saved from the previous response. The
     * response's "list" and "rowNumber" are repacked into the map format that
     * ColumnArticleUtils.parseArticles reads. The parsed items are appended to articleMaps and
     * shown through subAdapter or newsAdapter.
     */
    private void loadArticles(int recLastId,String columnId, int lastFileId, int lastRowNumber) {

        // The retry count on the shared ApiClient is set to 0 before each request.
        ApiClient.getInstance().retryCount = (0);
        // Kept so that onDestroy can cancel this request.
        articleCalls = ApiClient.getInstance().getColumnArticles(activity, recLastId,columnId, lastFileId, lastRowNumber, new ResponseCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    ArrayList<HashMap<String, String>> res = new ArrayList<>();
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    // A response without "list" leaves data empty, so parseArticles gets no
                    // articles and the else branch turns load-more off.
                    if (!StringUtils.isEmpty(result) && result.contains("list")) {
                        JSONObject json = new JSONObject(result);
                        String articleList = json.getString("list");
                        // getInt throws when "rowNumber" is missing. The outer catch then turns
                        // load-more off, and the list is left as it was.
                        Integer rowNumber = json.getInt("rowNumber");
                        if (!StringUtils.isEmpty(articleList)) {
                            data.put("version", "0");
                            data.put("hasMore", true);
                            data.put("articles", articleList);
                        }
                        data.put("rowNumber", rowNumber);
                    }
                    // isRefresh is the base-class flag that onMyRefresh and onMyGetBootom set. The
                    // old items are cleared only once the new response is in, so they stay on
                    // screen while the request runs.
                    if (isRefresh) {
                        articleMaps.clear();
                    }
                    res = ColumnArticleUtils.parseArticles(data, 0);
                    // The result is parsed a second time to read the recommendation cursor. Input
                    // that is not JSON throws here and is handled by the outer catch.
                    JSONObject json=new JSONObject(result);
                    // A missing or null "recLastID" resets the cursor to 0. It does not keep the
                    // previous value.
                    if (!json.isNull("recLastID")) {
                        NewsOneSpecialColumnFragment.this.recLastId=json.optInt("recLastID",0);
                    }else {
                        NewsOneSpecialColumnFragment.this.recLastId=0;
                    }
                    if (res != null && res.size() > 0) {
                        articleMaps.addAll(res);
                        //预下载文章详情
                        try {
                            // Prefetches article details for items with articleType "0". A task
                            // starts when the cache marker for the key
                            // news_detail_<columnId>_<fileID>_<version> is not "true", or when the
                            // article file is missing. Example: columnId 12, fileID 345 and
                            // version 2 check the key "news_detail_12_345_2" and the file <files
                            // dir>/12/article_345.js. columnId here is currentColumn's id, not the
                            // sub-column that was requested.
                            for (int i = 0; i < res.size(); i++) {
                                HashMap<String, String> item = res.get(i);
                                int fileID = MapUtils.getInt(item, "fileID");
                                int columnId=0;
                                if (currentColumn!=null){
                                    columnId = currentColumn.columnId;
                                }
                                String version = MapUtils.getString(item, "version");
                                String contentUrl = MapUtils.getString(item, "contentUrl");
                                // Any exception in this loop stops the remaining prefetches. The
                                // inner catch keeps the list update below running.
                                if (MapUtils.getString(item, "articleType").equalsIgnoreCase("0")) {
                                    String activityStart = MapUtils.getString(item, "活动开始时间");
                                    // 1 when the activity start field is present, non-empty and
                                    // not the text "null", otherwise 0.
                                    int isHuDong = (activityStart != null && !"null".equalsIgnoreCase(activityStart) && activityStart.length() > 0) ? 1 : 0;
                                    int articleType = MapUtils.getInt(item, "articleType");
                                    String hasDownThisVersion = dataCache.getAsString("news_detail_" + columnId + "_" + fileID + "_" + version);
                                    Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=",  hasDownThisVersion+"");
                                    String fileDir = ReaderApplication.getInstace().getDir("files", 0).getPath() + "/" + columnId + "/article_" + fileID + ".js";
                                    Logger.debug("=======getNewsJsonFromServer=fileDir=",  fileDir);
                                    boolean isExist = (new File(fileDir)).exists();
                                    if (!("true".equalsIgnoreCase(hasDownThisVersion)) || !(isExist)) {
                                        ArticleDetailTask articleTask = new ArticleDetailTask(columnId, fileID, contentUrl, version, isHuDong, articleType);
                                        articleTask.start();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The next cursor comes from the last parsed item's fileID and from the
                        // response-wide rowNumber. It is updated only when that item has a fileID.
                        HashMap<String, String> lastItem = res.get(res.size() - 1);
                        if (lastItem != null && lastItem.containsKey("fileID")) {
                            NewsOneSpecialColumnFragment.this.lastFileId = Integer.parseInt(lastItem.get("fileID"));
                            int rowNumberOfLastItem = (Integer) data.get("rowNumber");
                            NewsOneSpecialColumnFragment.this.lastRowNumber = rowNumberOfLastItem;
                        }
                        // A page of 10 or more items is taken to mean more may follow. For
                        // example, 10 items enable load-more and 7 items disable it.
                        if (res.size() >= 10) {
                            setLoadMoreState(true);
                        } else {
                            setLoadMoreState(false);
                        }
                        // Only the adapter matching newsListStyle is updated. Both receive the
                        // same articleMaps reference.
                        if (newsListStyle == 1 || newsListStyle == 2) {
                            subAdapter.setDataList(articleMaps);
                            subAdapter.notifyDataSetChanged();
                        } else {
                            newsAdapter.setDataList(articleMaps);
                            newsAdapter.notifyDataSetChanged();
                        }
                        Logger.info(logTag, logTag + res.size() + " , theLastFileID:" + NewsOneSpecialColumnFragment.this.lastFileId
                                + ",theRowNumber:" + NewsOneSpecialColumnFragment.this.lastRowNumber);
                    } else {
                        //没有更多文章
                        setLoadMoreState(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setLoadMoreState(false);
                }

                // Runs whatever the parse result: the spinner hides and the list shows.
                // refreshComplete is called only for a refresh, because a load-more page has no
                // pull-to-refresh state to end.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    lvSpecial.refreshComplete();
                }
            }

            // On failure the cursor and the list stay as they were, and only the loading states
            // end.
            @Override
            public void onFail(String errorEvent) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                lvSpecial.refreshComplete();
            }
        });
    }

    /**
     * Fetches the parent column and its sub-columns for linkId, and chooses the page mode. If the
     * parent is visible and exactly one sub-column is visible, it shows a paged single list
     * through loadArticles. If more than one is visible, it asks the presenter for grouped special
     * data. Otherwise it shows an empty list under the header.
     */
    private void loadColumns() {
        columnsCalls = ApiClient.getInstance().getColumns(linkId, "", new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(result);
                    if (columnsResponse != null) {
                        NewColumn column = columnsResponse.column;
                        ArrayList<NewColumn> subColumns = columnsResponse.columns;

                        ArrayList<NewColumn> subColumnsTemp = new ArrayList<>();
                        // Keeps only sub-columns with isHide == 0. Only these count when choosing
                        // the mode.
                        for (int i = 0; i < subColumns.size(); i++) {
                            NewColumn item = subColumns.get(i);
                            if (item.isHide == 0) {
                                subColumnsTemp.add(item);
                            }
                        }
                        // keyword is parsed as JSON. Input that is not JSON, or a missing
                        // hideReadCount key, is ignored and leaves hideReadCount as it was.
                        String keyword = column.keyword;
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                JSONObject keywordJson = new JSONObject(keyword);
                                int hideReadCountValue = keywordJson.getInt("hideReadCount");
                                if (1 == hideReadCountValue) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // The parent must be visible and have at least one visible sub-column.
                        // Anything else falls through to the empty-page branch.
                        if (column.isHide == 0 && subColumnsTemp.size() > 0) {
                            layoutError.setVisibility(View.GONE);
                            // One visible sub-column: single-column mode, where load-more pages
                            // that sub-column.
                            if (subColumnsTemp.size() == 1) {
                                //只有一个栏目时，带二级栏目的列表
                                singleColumnMode = true;
                                if (newsListStyle == 1 || newsListStyle == 2) {
                                    // An adapter is built only if none exists. onMyRefresh sets
                                    // the fields to null, so each refresh rebuilds. The header is
                                    // removed and then added again so it appears only once. It is
                                    // added before setAdapter, the order that older ListView
                                    // versions require for headers.
                                    if (subAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        //纯列表式样式
                                        subAdapter = new SubAdapter(context, null,
                                                articleMaps, 0, ExchangeColumnBean.exchangeNewColumn(column),
                                                pageSize, newsListStyle, true);
                                        lvSpecial.setAdapter(subAdapter);
                                        lvSpecial.setDividerHeight(0);
                                        subAdapter.updateReadCountVisibility(hideReadCount);
                                        subAdapter.setSpecialMode(true);
                                    }
                                } else {
                                    if (newsAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        newsAdapter = new NewsAdapter(context, articleMaps,
                                                0, ExchangeColumnBean.exchangeNewColumn(column));
                                        lvSpecial.setAdapter(newsAdapter);
                                        newsAdapter.updateReadCountVisibility(hideReadCount);
                                    }
                                }
                                // The sub-column id, stored as a string, becomes the request id
                                // for the first page and every later page.
                                firstColumnId = "" + subColumnsTemp.get(0).columnID;
                                applyColumnTopImage(column);
                                // Zero cursors request the first page.
                                loadArticles(0, firstColumnId, 0, 0);
                                Logger.info(logTag, logTag + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else if (subColumnsTemp.size() > 1) {
                                specialPresenter.getSpecialColumnData(linkId,
                                        app.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                            } else {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                specialListAdapter = new SpecialListAdapter(getActivity(), context, specialDataList);
                                specialListAdapter.updateReadCountVisibility(hideReadCount);
                                lvSpecial.setAdapter(specialListAdapter);
                                singleColumnMode = false;
                                specialPresenter.getSpecialColumnData(linkId, app.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                                Logger.info(logTag, logTag + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        } else {
                            // Hidden parent or no visible sub-columns. The list shows only the
                            // header over an empty NewsAdapter, and load-more is turned off.
                            hideLoading();
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, new ArrayList<HashMap<String, String>>(), 0, ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.updateReadCountVisibility(hideReadCount);

                            applyColumnTopImage(column);
                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.refreshComplete();
                            setLoadMoreState(false);
                            // The no-content message appears only when there is also no top image,
                            // so a column with only a top image still shows that image.
                            if (StringUtils.isEmpty(column.colLifeBg)) {
                                layoutError.setVisibility(View.VISIBLE);
                                viewErrorTv.setText("暂时还没有内容");
                            }
                        }

                        // Only set when a NewsAdapter exists, since it stops NewsAdapter video
                        // playback. getSpecialData later replaces it with ColumnScrollListener.
                        if (lvSpecial != null && newsAdapter != null) {
                            lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(AbsListView absListView, int i) {

                                }

                                @Override
                                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    // Stops the playing video when its row leaves the window.
                                    // Example with screenHeight 1920: a row whose top is at y =
                                    // -30 stops, and a row at y = 1920 stops too.
                                    if (newsAdapter != null && newsAdapter.isVideoPlaying()) {
                                        //当前播放的item滑出屏幕则停止播放
                                        View visibleView = newsAdapter.getItemView();
                                        if (visibleView != null) {
                                            int[] viewLocation = new int[2];
                                            visibleView.getLocationInWindow(viewLocation);
                                            if (viewLocation[1] <= 0 || viewLocation[1] >= screenHeight) {
                                                newsAdapter.stopVideo();
                                                Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                        // 判断即将开始播放的view是否能被完全看见
                                        View willPlayingView = newsAdapter.getHeaderView();
                                        // Also stops playback when the adapter's header view sits
                                        // at or below the bottom of the screen.
                                        if (willPlayingView != null) {
                                            int[] viewLocation = new int[2];
                                            willPlayingView.getLocationInWindow(viewLocation);
                                            if (viewLocation[1] >= screenHeight) {
                                                newsAdapter.stopVideo();
                                                Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                }
            }

            // The spinner hides and the list shows even though no adapter was set.
            @Override
            public void onFail(String errorEvent) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                lvSpecial.refreshComplete();
            }
        });

    }

    /**
     * Takes the share and like switches and the abstract from the presenter's article map. The
     * values are cast to Integer, so they must be stored as Integer objects. Empty strings are
     * skipped. Once shareClosed is 1, the share button stays invisible for the life of this view.
     */
    @Override
    public void getArticle(HashMap map) {
        if (map != null) {
            Object shareClosedo = map.get("shareClosed");
            Object thumbsClosedo = map.get("thumbsClosed");
            if (shareClosedo != null && !"".equalsIgnoreCase(shareClosedo.toString())) {
                shareClosed = (Integer) map.get("shareClosed");
            }
            if (thumbsClosedo != null && !"".equalsIgnoreCase(thumbsClosedo.toString())) {
                thumbsClosed = (Integer) map.get("thumbsClosed");
            }
            if (map.get("abstract") != null) {
                articleAbstract = map.get("abstract").toString();
            }
            if (shareClosed == 1) {
                imgSpecialShare.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Turns the grouped special data into one flat list. Each group with articles is parsed, its
     * last item is marked, and the group is appended to allArticleMaps. A tab is recorded at the
     * list position where the group starts. Exactly one non-empty group switches to single-column
     * paging of that group. Several groups show allArticleMaps through a backup adapter. Finally
     * both tab bars are rebuilt and wired to scroll the list.
     */
    @Override
    public void getSpecialData(HashMap<String, String> stringHashMap) {
        Logger.info(logTag, columnFullName + "-getSpecialData-" + stringHashMap);
        if (stringHashMap != null && stringHashMap.size() > 0) {
            layoutError.setVisibility(View.GONE);
            String parentColumnJson = stringHashMap.get("parentColumn");
            String columnDataListJson = stringHashMap.get("columnDataList");
            //父栏目
            NewColumn parentColumn = NewColumn.objectFromData(parentColumnJson);
            //栏目
            currentColumn = ExchangeColumnBean.exchangeNewColumn(parentColumn);

            // The clear acts on the old list, whose reference is then replaced by the newly parsed
            // list.
            specialDataList.clear();
            //二级栏目
            specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(columnDataListJson);

            //标签类
            if (allArticleMaps != null) {
                allArticleMaps.clear();
            }
            if (allTabItems != null) {
                allTabItems.clear();
            }
            if (tabItems != null) {
                tabItems.clear();
            }
            // The first group's tab position is 2, so two list rows come before the first article.
            // Example: groups of 3 and 5 parsed items get the tab positions 2 and 5.
            int specialPosCounter = 2;//专题标签的下标
            int specialsub = 0;//专题排序
            int firstSectionIndex = 0;
            HashMap<String, String> itemMap = new HashMap<>();
            // Copies the parent's bulShowMore into each group column before it is serialised, so
            // the "special" JSON passed to parseArticles carries it.
            for (int i = 0; i < specialDataList.size(); i++) {
                //当前专题的bulShowMore参数
                specialDataList.get(i).getColumn().bulShowMore = parentColumn.bulShowMore;
                Gson gson = new Gson();
                String specialString = gson.toJson(specialDataList.get(i).getColumn());
                String articleList = gson.toJson(specialDataList.get(i).getList());
                String columnName = specialDataList.get(i).getColumn().getColumnName();//专题ColumnName
                HashMap<String, Object> data = new HashMap<String, Object>();
                if (!StringUtils.isEmpty(articleList)) {
                    data.put("version", "0");
                    data.put("hasMore", true);
                    data.put("articles", articleList);
                    data.put("title", specialDataList.get(i).getColumn().getColumnName());
                    data.put("special", specialString);
                }

                // The first parse only tests whether the group has articles. Empty groups get no
                // tab and no ordinal.
                tabArticleMaps = ColumnArticleUtils.parseArticles(data, 0);
                //专题数量累1
                if (tabArticleMaps != null && tabArticleMaps.size() > 0) {
                    specialsub++;
                    // firstSectionIndex records the position in specialDataList of the first
                    // non-empty group, which is the group that single-group mode pages.
                    if (specialsub == 1) {
                        firstSectionIndex = i;
                    }
                    // The group is parsed again with its 1-based ordinal, so every item carries
                    // "specialsub".
                    data.put("specialsub", specialsub + "");//专题排序
                    tabArticleMaps = ColumnArticleUtils.parseArticles(data, 0);
                    //添加文章
                    if (tabArticleMaps.size() > 0) {
                        NewsSpecialDataResponse.ColumnEntity objectFromData = NewsSpecialDataResponse.ColumnEntity.objectFromData(specialString);
                        for (int j = 0; j < tabArticleMaps.size(); j++) {
                            // Marks only the group's last article, with "isflag" = "3".
                            if (j == tabArticleMaps.size() - 1) {
                                tabArticleMaps.get(j).put("isflag", "3");
                            }
                        }
                        allArticleMaps.addAll(tabArticleMaps);
                    }
                    //添加标签
                    HashMap<String, Object> tabItem = new HashMap<String, Object>();
                    tabItem.put("title", columnName);
                    tabItem.put("pos", specialPosCounter);//显示的标签Item的位置
                    allTabItems.add(tabItem);
                    // The next group starts right after this group's rows.
                    specialPosCounter += tabArticleMaps.size();
                }
            }
            if (allTabItems != null) {
                tabItems.addAll(allTabItems);
            }
            // Exactly one non-empty group. The fragment switches to single-column mode and pages
            // that group's column into articleMaps. The switch happens only when not already in
            // that mode, so a call in single mode does not start a second first-page load.
            if (tabItems != null && tabItems.size() == 1) {
                if (!singleColumnMode) {
                    singleColumnMode = true;

                    if (newsListStyle == 1 || newsListStyle == 2) {
                        if (subAdapter == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            subAdapter = new SubAdapter(context, null, articleMaps, 0,
                                    ExchangeColumnBean.exchangeNewColumn(parentColumn), pageSize, newsListStyle, true);
                            lvSpecial.setAdapter(subAdapter);
                            lvSpecial.setDividerHeight(0);
                            subAdapter.updateReadCountVisibility(hideReadCount);
                            subAdapter.setSpecialMode(true);
                        }
                    } else {
                        if (newsAdapter == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, articleMaps, 0,
                                    ExchangeColumnBean.exchangeNewColumn(parentColumn));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.updateReadCountVisibility(hideReadCount);
                        }
                    }
                    // firstSectionIndex is only used when it points inside the list.
                    if (specialDataList != null && specialDataList.size() > firstSectionIndex) {
                        Gson gson = new Gson();
                        NewsSpecialDataResponse.ColumnEntity subcolumn = NewsSpecialDataResponse.ColumnEntity.objectFromData(gson.toJson(specialDataList.get(firstSectionIndex).getColumn()));
                        int subcolumnID = subcolumn.getColumnID();
                        firstColumnId = "" + subcolumnID;
                        applyColumnTopImage(parentColumn);
                        loadArticles(0, firstColumnId, 0, 0);
                    }
                }
            } else {
                // Zero or several groups: the page shows allArticleMaps as a whole. It has no
                // paging, since onMyGetBootom only pages in single mode.
                singleColumnMode = false;
                applyColumnTopImage(parentColumn);
                if (newsListStyle == 1 || newsListStyle == 2) {
                    if (subAdapterBackup == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        subAdapterBackup = new SubAdapter(context, null, allArticleMaps,
                                0, ExchangeColumnBean.exchangeNewColumn(parentColumn), pageSize, newsListStyle, true);
                        lvSpecial.setAdapter(subAdapterBackup);
                        lvSpecial.setDividerHeight(0);
                        subAdapterBackup.updateReadCountVisibility(hideReadCount);
                        subAdapterBackup.setSpecialMode(true);
                    }
                } else {
                    if (newsAdapterBackup == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        newsAdapterBackup = new NewsAdapter(context, allArticleMaps, 0,
                                ExchangeColumnBean.exchangeNewColumn(parentColumn));
                        lvSpecial.setAdapter(newsAdapterBackup);
                        newsAdapterBackup.updateReadCountVisibility(hideReadCount);
                    }
                }
            }
            // Hands the flattened list and the group count to whichever backup adapter exists. In
            // single mode after a refresh no backup adapter exists, and this step is skipped.
            // itemMap is passed as an empty map.
            if (newsListStyle == 1 || newsListStyle == 2) {
                if (subAdapterBackup != null) {
                    subAdapterBackup.setDataListWithStyle(allArticleMaps, specialsub);
                    subAdapterBackup.setItemMap(itemMap);
                    subAdapterBackup.notifyDataSetChanged();
                }
            } else {
                if (newsAdapterBackup != null) {
                    newsAdapterBackup.setDataListWithStyle(allArticleMaps, specialsub);
                    newsAdapterBackup.setItemMap(itemMap);
                    newsAdapterBackup.notifyDataSetChanged();
                }
            }
            // Tabs are rebuilt from tabItems on every call, so stale tabs from an earlier load do
            // not remain.
            if (tabLayout != null) {
                tabLayout.removeAllTabs();
            }

            // A single group needs no tab row.
            if (tabItems != null && tabItems.size() == 1) {
                //单一条tabitem隐藏
                tabLayout.setVisibility(View.GONE);
            } else if (tabItems == null) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
            //专题标签
            for (int i = 0; i < tabItems.size(); i++) {
                // Each tab uses a custom view from the same layout. The listeners later find the
                // tab by reading the text of that view's first child.
                XTabLayout.Tab tab = tabLayout.newTab();
                String tabTitle = tabItems.get(i).get("title").toString();
                if (tabStyle == 0) {
                    View view = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView mtabTV = view.findViewById(R.id.choose_icon_tab_tv);
                    mtabTV.setText(tabTitle);
                    tab.setCustomView(view);
                    // ColorStateList uses the first row whose state matches. Checked or selected
                    // tabs get themeColor, and all others grey.
                    int[] colorsList = new int[]{themeColor, themeColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] state = new int[4][1];
                    state[0] = new int[]{android.R.attr.state_checked};
                    state[1] = new int[]{android.R.attr.state_selected};
                    state[2] = new int[]{-android.R.attr.state_checked};
                    state[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList colorStateList = new ColorStateList(state, colorsList);
                    mtabTV.setTextColor(colorStateList);
                    tabLayout.addTab(tab);
                } else if (tabStyle == 1) {
                    //圆角背景，选中 theme color , 非选中 special 色
                    GradientDrawable selectedDrawable = new GradientDrawable();
                    // Style 1: a pill with 20dp corners, filled and stroked in themeColor when
                    // selected and in the special colour otherwise. The text is white when
                    // selected and grey otherwise.
                    selectedDrawable.setColor(themeColor);
                    selectedDrawable.setStroke(DensityUtils.dip2px(context, 1), themeColor);
                    float[] doubles = new float[]{
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//左上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右下
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20)//左下
                    };
                    selectedDrawable.setCornerRadii(doubles);
                    GradientDrawable normalDrawable = new GradientDrawable();
                    normalDrawable.setCornerRadii(doubles);
                    normalDrawable.setColor(context.getResources().getColor(R.color.special));
                    normalDrawable.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.special));
                    StateListDrawable drawableSelector = new StateListDrawable();
                    drawableSelector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                    drawableSelector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
                    int[] tabTextColors = new int[]{
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    int[][] states = new int[4][1];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList colors = new ColorStateList(states, tabTextColors);
                    View view = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView mtabTV = view.findViewById(R.id.choose_icon_tab_tv);
                    mtabTV.setText(tabTitle);
                    mtabTV.setTextColor(colors);
                    mtabTV.setBackground(drawableSelector);
                    tab.setCustomView(view);
                    tabLayout.addTab(tab);
                } else if (tabStyle == 2) {
                    //描边标签，选中 theme color , 非选中灰色
                    int finalColor = themeColor;
                    // Grey mode swaps themeColor for special4d in the outline and in the selected
                    // text.
                    if (themeData.themeGray == 1) {
                        finalColor = getResources().getColor(R.color.special4d);
                    }
                    int[][] cm = new int[4][1];
                    cm[0] = new int[]{android.R.attr.state_checked};
                    cm[1] = new int[]{android.R.attr.state_selected};
                    cm[2] = new int[]{-android.R.attr.state_checked};
                    cm[3] = new int[]{-android.R.attr.state_selected};

                    int[] colorsState = new int[]{finalColor, finalColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    ColorStateList sListColor = new ColorStateList(cm, colorsState);

                    GradientDrawable selectedDrawable = new GradientDrawable();
                    selectedDrawable.setColor(context.getResources().getColor(R.color.white));
                    selectedDrawable.setStroke(DensityUtils.dip2px(context, 1), finalColor);
                    float[] doubles = new float[]{
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//左上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右下
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20)//左下
                    };
                    selectedDrawable.setCornerRadii(doubles);
                    GradientDrawable normalDrawable = new GradientDrawable();
                    normalDrawable.setCornerRadii(doubles);
                    normalDrawable.setColor(context.getResources().getColor(R.color.white));
                    normalDrawable.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.gray_999999));
                    StateListDrawable drawableSelector = new StateListDrawable();
                    drawableSelector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                    drawableSelector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
                    View view = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView mtabTV = view.findViewById(R.id.choose_icon_tab_tv);
                    mtabTV.setText(tabTitle);
                    mtabTV.setTextColor(sListColor);
                    mtabTV.setBackground(drawableSelector);
                    tab.setCustomView(view);
                    tabLayout.addTab(tab);
                }
            }
            tabLayout.setSelectedTabIndicatorColor(themeColor);
            // Styles 1 and 2 hide the indicator and space the pills with 13x30dp dividers and 10dp
            // side padding. Style 0 keeps the indicator and adds 2dp of bottom padding.
            if (tabStyle != 0) {
                tabLayout.setDividerSize(DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 30));
                tabLayout.setSelectedTabIndicatorHeight(0);
                tabLayout.setPadding(DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10), 0);
            } else {
                tabLayout.setDividerSize(0, 0);
                tabLayout.setPadding(DensityUtils.dip2px(context, 0), 0, DensityUtils.dip2px(context, 0), DensityUtils.dip2px(context, 2));
            }
            tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
            tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), themeColor);
            // Matches the selected tab to tabItems by title text. This requires the custom view
            // root to be a LinearLayout whose first child is the TextView. Each match syncs both
            // tab bars to that index and scrolls the list to the group's stored position.
            tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    for (int i = 0; i < tabItems.size(); i++) {
                        lastTabClickTime = System.currentTimeMillis() / 1000;
                        String tabTitle = tabItems.get(i).get("title").toString();
                        if (tabTitle.equals(((TextView) (((LinearLayout) (tab.getCustomView())).getChildAt(0))).getText().toString())) {
                            // A pos of -1 refills tabItems from allTabItems and refreshes
                            // specialTabAdapter instead of scrolling.
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(allTabItems);
                                specialTabAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    currentTabPosition = i;
                                    int tabCount = tabItems.size();
                                    // Both bars move to the same index. With three tabs or fewer,
                                    // the top bar is scrolled back to its start.
                                    tabLayout.setScrollPosition(i, 0, true);
                                    topTabLayout.setScrollPosition(i, 0, true);
                                    if (tabItems.size() <= 3) {
                                        topTabLayout.scrollTo(0, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Cleared before the list moves, so the scroll that the tab itself
                                // starts can be told apart.
                                scrollTabEnabled = false;
                                if (tabStyle == 0) {
                                    // The offset equals the header tab height, so the group's
                                    // first row lands that far below the top of the list. Example
                                    // with style 0: pos 5 puts row 5 at 40dp from the top.
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 44));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    // Reselecting scrolls to the group again, always with a 40dp offset whatever
                    // the tab style.
                    scrollTabEnabled = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabItems.size(); i++) {
                        String tabTitle = tabItems.get(i).get("title").toString();
                        if (tabTitle.equals(((TextView) (((LinearLayout) (tab.getCustomView())).getChildAt(0))).getText().toString())) {
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(allTabItems);
                            } else {
                                int tabCount = tabItems.size();
                                tabLayout.setScrollPosition(i, 0, true);
                                topTabLayout.setScrollPosition(i, 0, true);
                                lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40));
                                if (tabItems.size() <= 3) {
                                    topTabLayout.scrollTo(0, 0);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

            });
            // The outer bar is rebuilt from the same tabItems, so its tab indexes match the header
            // bar's.
            if (topTabLayout != null) {
                topTabLayout.removeAllTabs();
            }
            for (int i = 0; i < tabItems.size(); i++) {
                XTabLayout.Tab tab = topTabLayout.newTab();
                String tabTitle = tabItems.get(i).get("title").toString();
                if (tabStyle == 0) {
                    View view = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView mtabTV = view.findViewById(R.id.choose_icon_tab_tv);
                    mtabTV.setText(tabTitle);
                    tab.setCustomView(view);

                    int[] colors = new int[]{themeColor, themeColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] state = new int[4][1];
                    state[0] = new int[]{android.R.attr.state_checked};
                    state[1] = new int[]{android.R.attr.state_selected};
                    state[2] = new int[]{-android.R.attr.state_checked};
                    state[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList colorStateList = new ColorStateList(state, colors);
                    mtabTV.setTextColor(colorStateList);

                    topTabLayout.addTab(tab);
                } else if (tabStyle == 1) {
                    //圆角背景，选中 theme color , 非选中 special 色
                    GradientDrawable selectedDrawable = new GradientDrawable();
                    selectedDrawable.setColor(themeColor);
                    float[] doubles = new float[]{
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//左上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右下
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20)//左下
                    };
                    selectedDrawable.setCornerRadii(doubles);
                    selectedDrawable.setStroke(DensityUtils.dip2px(context, 1), themeColor);
                    GradientDrawable normalDrawable = new GradientDrawable();
                    normalDrawable.setCornerRadii(doubles);
                    normalDrawable.setColor(context.getResources().getColor(R.color.special));
                    normalDrawable.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.special));
                    StateListDrawable drawableSelector = new StateListDrawable();
                    drawableSelector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                    drawableSelector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                    drawableSelector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                    drawableSelector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);

                    int[] colors = new int[]{
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    int[][] states = new int[4][1];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    View view = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView mtabTV = view.findViewById(R.id.choose_icon_tab_tv);
                    mtabTV.setText(tabTitle);
                    mtabTV.setTextColor(colorStateList);
                    mtabTV.setBackground(drawableSelector);
                    tab.setCustomView(view);
                    topTabLayout.addTab(tab);
                } else if (tabStyle == 2) {
                    //描边标签，选中 theme color , 非选中灰色
                    int finalColor = themeColor;
                    if (themeData.themeGray == 1) {
                        finalColor = getResources().getColor(R.color.special4d);
                    }
                    int[][] cm = new int[4][1];
                    cm[0] = new int[]{android.R.attr.state_checked};
                    cm[1] = new int[]{android.R.attr.state_selected};
                    cm[2] = new int[]{-android.R.attr.state_checked};
                    cm[3] = new int[]{-android.R.attr.state_selected};

                    int[] colorsState = new int[]{finalColor, finalColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    ColorStateList sListColor = new ColorStateList(cm, colorsState);

                    GradientDrawable selectedDrawable = new GradientDrawable();
                    selectedDrawable.setColor(context.getResources().getColor(R.color.white));
                    selectedDrawable.setStroke(DensityUtils.dip2px(context, 1), finalColor);
                    float[] doubles = new float[]{
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//左上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右上
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),//右下
                            DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20)//左下
                    };
                    selectedDrawable.setCornerRadii(doubles);
                    GradientDrawable normalDrawable = new GradientDrawable();
                    normalDrawable.setCornerRadii(doubles);
                    normalDrawable.setColor(context.getResources().getColor(R.color.white));
                    normalDrawable.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.gray_999999));
                    StateListDrawable drawableSelector = new StateListDrawable();
                    drawableSelector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                    drawableSelector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                    drawableSelector.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);

                    View view = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView mtabTV = view.findViewById(R.id.choose_icon_tab_tv);
                    mtabTV.setText(tabTitle);
                    mtabTV.setTextColor(sListColor);
                    mtabTV.setBackground(drawableSelector);
                    tab.setCustomView(view);

                    topTabLayout.addTab(tab);
                }
            }
            // The outer bar gets the same indicator, divider and padding rules as the header bar.
            topTabLayout.setSelectedTabIndicatorColor(themeColor);

            if (tabStyle != 0) {
                topTabLayout.setDividerSize(DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 30));
                topTabLayout.setSelectedTabIndicatorHeight(0);
                topTabLayout.setPadding(DensityUtils.dip2px(context, 10), 0, DensityUtils.dip2px(context, 10), 0);
            } else {
                topTabLayout.setDividerSize(0, 0);
                topTabLayout.setPadding(DensityUtils.dip2px(context, 0), 0, DensityUtils.dip2px(context, 0), DensityUtils.dip2px(context, 2));
            }
            topTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
            topTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), themeColor);
            // Same matching and scrolling as the header bar's listener, so a selection in either
            // bar keeps the two bars and the list position in step.
            topTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabItems.size(); i++) {
                        String tabTitle = tabItems.get(i).get("title").toString();
                        if (tabTitle.equals(((TextView) (((LinearLayout) (tab.getCustomView())).getChildAt(0))).getText().toString())) {
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(allTabItems);
                                specialTabAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    currentTabPosition = i;
                                    int tabCount = tabItems.size();
                                    tabLayout.setScrollPosition(i, 0, true);
                                    topTabLayout.setScrollPosition(i, 0, true);
                                    if (tabItems.size() <= 3) {
                                        topTabLayout.scrollTo(0, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                scrollTabEnabled = false;
                                if (tabStyle == 0) {
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 44));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    // Unlike the header bar's reselect handler, this one also updates
                    // currentTabPosition.
                    scrollTabEnabled = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabItems.size(); i++) {
                        String tabTitle = tabItems.get(i).get("title").toString();
                        if (tabTitle.equals(((TextView) (((LinearLayout) (tab.getCustomView())).getChildAt(0))).getText().toString())) {
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(allTabItems);
                            } else {
                                currentTabPosition = i;
                                int tabCount = tabItems.size();
                                tabLayout.setScrollPosition(i, 0, true);
                                topTabLayout.setScrollPosition(i, 0, true);
                                if (tabItems.size() <= 3) {
                                    topTabLayout.scrollTo(0, 0);
                                }
                                lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40));
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

            });
            // With one group, the outer bar and its parent container are hidden together.
            if (tabItems != null && tabItems.size() == 1) {
                //单一条tabitem隐藏
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else if (tabItems == null) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else {
                topTabLayout.setVisibility(View.VISIBLE);
                top_tabLayoutParent.setVisibility(View.VISIBLE);
            }

            // Replaces the video listener set in loadColumns with ColumnScrollListener, built with
            // this fragment.
            lvSpecial.setOnScrollListener(new ColumnScrollListener(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            subColumnRecycler.setLayoutManager(linearLayoutManager);
            if (tabItems != null && tabItems.size() == 1) {
                subColumnRecycler.setVisibility(View.GONE);
            } else if (tabItems == null) {
                subColumnRecycler.setVisibility(View.GONE);
            } else {
                subColumnRecycler.setVisibility(View.GONE);
            }
            // The adapter holds tabItems by reference, so refilling that list and notifying is
            // enough to update it.
            specialTabAdapter = new SpecialRecyclerAdapter(context, tabItems);
            subColumnRecycler.setAdapter(specialTabAdapter);
            specialTabAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {
                // Jumps straight to the group's position without an offset. pos -1 restores the
                // full tab list instead.
                @Override
                public void onItemClick(int pos) {
                    int position = pos;
                    if ((Integer) tabItems.get(position).get("pos") == -1) {
                        tabItems.clear();
                        tabItems.addAll(allTabItems);
                        specialTabAdapter.notifyDataSetChanged();
                    } else {
                        lvSpecial.setSelection((Integer) tabItems.get(position).get("pos"));
                    }
                }
            });
            // Reached only with a non-empty map, so this test always passes when it runs.
            if (stringHashMap.size() > 0) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
            }
        }

        //到底没有更多文章
        setLoadMoreState(false);
        // Runs even when the map was null or empty. Load-more is switched off because the groups
        // arrived whole. In single mode, loadArticles switches it back on if its page returns 10
        // or more items. On a refresh the base list jumps to the top.
        if (isRefresh) {
            listView.setSelection(0);
            lvSpecial.refreshComplete();
        }

    }

    /**
     * Shows the column's top image, with a height derived from the configured width-to-height
     * ratio. Example: a screen width of 1080px and a special_top_img of "2" give 540px. The image
     * area stays hidden while the recommended strip is visible. Off Wi-Fi the bundled holder image
     * is loaded instead of the remote URL, and grey mode is applied only to the remote image.
     */
    private void applyColumnTopImage(NewColumn column) {
        columnLifeBgUrl = column.colLifeBg;
        if (!StringUtils.isEmpty(columnLifeBgUrl)) {
            if (topImageLayout != null) {
                if(recSpecialRecycler.getVisibility() == View.VISIBLE){
                    topImageLayout.setVisibility(View.GONE);
                } else {
                    topImageLayout.setVisibility(View.VISIBLE);
                }
            }
            topImage.setVisibility(View.VISIBLE);
             // Float.valueOf throws NumberFormatException when the config ratio is not numeric.
             Float special_top_imgs = Float.valueOf(app.configBean.DetailsSetting.special_top_img);
            ViewGroup.LayoutParams rl1 = topImage.getLayoutParams();
            rl1.height = (int)((DensityUtils.getScreenWidth(context)) / special_top_imgs);
            topImage.setLayoutParams(rl1);

            if(topImageLayout != null){
                ViewGroup.LayoutParams rl2 = topImageLayout.getLayoutParams();
                rl2.height = (int)((DensityUtils.getScreenWidth(context)) / special_top_imgs);
                topImageLayout.setLayoutParams(rl2);
            }
            topImage.setVisibility(View.VISIBLE);
            // themeData.isWiFi decides whether the remote top image is downloaded.
            if (!themeData.isWiFi) {
                Glide.with(ReaderApplication.getInstace())
                        .load(R.drawable.holder_31)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
            } else {
                Glide.with(ReaderApplication.getInstace())
                        .load(column.colLifeBg).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(topImage);
                }
            }
        } else {
            topImage.setVisibility(View.GONE);
            if (topImageLayout != null) {
                topImageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only when the hosting activity handles orientation changes itself instead of being
     * recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isOrientationPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        switchFullScreen(isOrientationPortrait);
    }

    /**
     * Runs in this order: unsubscribe, page-show and page-view analytics, player release, request
     * cancellation, back analytics, presenter detach. The player is found through the first
     * adapter that holds one, in a different order from switchFullScreen. If no adapter holds one,
     * the playerView kept by a full-screen switch is used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        commitDataShowAnalysis(columnFullName, fileId, true);
        //埋点事件
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (maidianPresenter == null) {
                maidianPresenter = new AnalyticsPresenter();
            }
            long pageStopTime = System.currentTimeMillis() / 1000;
            // The event JSON is built by hand from epoch seconds. Example: a start of 1000 and a
            // stop of 1065 give a "news_view_duration" of "65".
            maidianPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + fileId + "\"" +
                    ",\"news_view_start\":\"" + pageStartTime + "\"" +
                    ",\"news_view_duration_end\":\"" + pageStopTime + "\"" +
                    ",\"news_view_duration\":\"" + (pageStopTime - pageStartTime) + "\"}");
        }
        //释放播放器
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            playerView = subAdapter.getPlayerView();
        } else if (subAdapterBackup != null && subAdapterBackup.getPlayerView() != null) {
            playerView = subAdapterBackup.getPlayerView();
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            playerView = newsAdapter.getPlayerView();
        } else if (newsAdapterBackup != null && newsAdapterBackup.getPlayerView() != null) {
            playerView = newsAdapterBackup.getPlayerView();
        }
        // The player is stopped before it is released, then the field is cleared so it is not
        // released twice.
        if (playerView != null) {
            playerView.stopPlay();
            playerView.release();
            playerView = null;
        }
        // A request still running could otherwise call back into views after the fragment is
        // destroyed.
        if (columnsCalls != null && columnsCalls.length > 0 && columnsCalls[0] != null) {
            columnsCalls[0].cancel();
            columnsCalls = null;
        }
        if (articleCalls != null && articleCalls.length > 0 && articleCalls[0] != null) {
            articleCalls[0].cancel();
            articleCalls = null;
        }
        commitDataBackAnalysis(columnFullName, fileId);
        if(specialPresenter!=null){
            specialPresenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stay length sent is fixed at 1.0 on every pause, not the measured time.
        float stayLength = 1.0F;
        StatisticsManager
                .getInstance()
                .trackPageRemain(
                        columnId + "",
                        currentColumn != null ? currentColumn.getColumnId() + "" : "",
                        currentColumn != null ? currentColumn.getColumnName() + "" : "",
                        specialTitle,
                        "",
                        stayLength);
    }

    @Override
    public void onResume() {
        super.onResume();
        lvSpecial.scrollBy(0,0);

    }

    /**
     * Both hooks are on, so the base fragment can call onMyRefresh and onMyGetBootom.
     */
    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_special_column_fragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Shared by reference with recSpecialColumnAdapter and read by ItemOffsetDecoration. Field
     * initialisers run at construction, before any method uses it.
     */
    List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubColumns = new ArrayList<>();

    /**
     * On any ApiResultEvent that has a share bitmap, frees the share view's drawing cache and
     * recycles the bitmap. The event's message is shown only in that case. Without a bitmap the
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ApiResultEvent event) {
        if (event != null) {
            if (shareView != null && shareBitmap != null) {
                shareView.destroyDrawingCache();
                shareView.setDrawingCacheEnabled(false);
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(event.message)) {
                    ToastUtils.show(event.message);
                }
            }
        }
    }


    /**
     * On a HideEvent the whole page reloads through onMyRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.HideEvent hideEvent) {
        boolean isolder = app.olderVersion;
        onMyRefresh();
    }

    /**
     * Load-more appends the next page only in single-column mode, using the saved cursor. In
     * multi-group mode every article is already in the list.
     */
    @Override
    public void onMyGetBootom() {
        isRefresh = false;
        if (singleColumnMode) {
            loadArticles(recLastId,firstColumnId, lastFileId, lastRowNumber);
        }
    }

    /**
     * Sets every adapter field to null so that loadColumns and getSpecialData build new ones. It
     * clears the recommended strip before reloading it, and resets the recommendation cursor.
     * singleColumnMode is false until the column response decides the mode again, so load-more
     * does nothing meanwhile. lastFileId and lastRowNumber are not reset, but the first-page calls
     * pass zeros anyway.
     */
    @Override
    public void onMyRefresh() {
        recLastId=0;
        refreshing = true;
        isRefresh = true;
        singleColumnMode = false;
        subAdapterBackup = null;
        newsAdapter = null;
        subAdapter = null;
        newsAdapterBackup = null;
        if (topTabLayout != null) {
            topTabLayout.setVisibility(View.GONE);
        }
        recSubColumns.clear();
        loadRecSubColumns();
        lvSpecial.scrollBy(0, 0);
        loadState = 2;
    }

    /**
     * Bound by the view binder. showLoading, hideLoading and the load callbacks all use it.
     */
    @BindView(R.id.launch_progress)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.view_error_tv)
    TextView viewErrorTv;


}
