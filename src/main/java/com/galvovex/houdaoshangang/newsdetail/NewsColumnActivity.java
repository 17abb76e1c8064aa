/*
 * Shows one special-topic column as a single pull-to-refresh list. The list has a header view with
 * the cover image, a collapsible description and a tab strip, followed by article rows, and a
 * second tab strip sits in the activity layout outside the list. initViews resolves the colors and
 * inflates the header. initData starts the detail load through the presenter and the column load
 * through ApiClient, and loadColumns then either pages one sub-column with requestArticles or asks
 * the presenter for every section, which comes back in getSpecialData. Single-column rows build up
 * in articleMaps under a paging cursor, merged rows share specialArticleMaps with one list
 * position per tab, and refresh nulls the adapters so the same load path rebuilds them.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.galvovex.houdaoshangang.base.NewsListBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsAdapter;
import com.galvovex.houdaoshangang.home.ui.task.ArticleDetailTask;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.adapter.SpecialListAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.SpecialRecyclerAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.live.NewsDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.WordWrapView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

public class NewsColumnActivity extends NewsListBaseActivity implements NewsDetailView,
        NewsListBaseActivity.NewsListCallback {

    /**
     * Read from the columnFullName extra and passed on to the analytics commits in initData and
     * onDestroy and to the share dialog built in shareShow.
     */
    public String columnFullName;
    List<Integer> positions = new ArrayList<>();
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.img_share) ImageView imgShare;
    @BindView(R.id.special_titile) TextView specialTitile;
    @BindView(R.id.img_layout) RatioFrameLayout img_layout;
    @BindView(R.id.lv_special) ListViewOfNews lvSpecial;
    @BindView(R.id.toolbar_layout) LinearLayout toolbarLayout;
    @BindView(R.id.contentInitProgressbar) AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.img_special_back) ImageView imgSpecialBack;
    @BindView(R.id.img_special_share) ImageView imgSpecialShare;
    @BindView(R.id.top_tabLayout) XTabLayout topTabLayout;
    @BindView(R.id.top_tabLayoutParent) LinearLayout top_tabLayoutParent;
    @BindView(R.id.columnVP) ViewPager columnViewPager;
    /**
     * Tab strip inside the list header, built in getSpecialData with one tab per non-empty
     * section; the selection listeners keep it on the same index as topTabLayout.
     */
    public XTabLayout tabLayout;
    /**
     * Horizontal list inside the header fed from tabList; getSpecialData gives it a fresh adapter
     * on each call but leaves it hidden whatever tabList holds.
     */
    public RecyclerView recyclerViewSpecialSubColumn;
    /**
     * Rebuilt on every getSpecialData call over the same tabList instance, so refilling tabList in
     * place before notifyDataSetChanged is enough to update it.
     */
    SpecialRecyclerAdapter specialAdapter;
    /**
     * Sub-column whose articles are paged in single-column mode; set before the first
     * requestArticles call and sent again by onMyGetBootom for every later page.
     */
    private String firstColumnId;
    private SpecialListAdapter specialListAdapter;
    private LinearLayout specialTopLayout;
    /**
     * Holds the player view while the screen is in landscape; applyFullScreen treats a non-empty
     * child list here as the sign that a player must be handed back to its row on return to
     * portrait.
     */
    private RelativeLayout videoFullLayout;
    /**
     * The player view taken out of its list row for full screen; applyFullScreen returns it to the
     * owning adapter in portrait, and onDestroy stops and releases it if no adapter still holds a
     * player.
     */
    private AliyunVodPlayerView playerView;
    private String linkId;
    private String fileId;
    private String specialTitle;
    private String abstractString;
    private ImageView topImageView;
    private View headerView;
    private LinearLayout topColumnNameLayout;
    private TextView subColumnNameView, abstractShowView;
    private TextView abstractTextView;
    /**
     * Full formatted description; every collapse cuts from this buffer, so it must stay the
     * untruncated text while abstractTextView shows a shortened copy.
     */
    private StringBuffer abstractBuffer;
    private FrameLayout abstractLayout;
    private WordWrapView subColumnWrap;
    /**
     * Single-column adapter for the default list style, built over articleMaps; it is also the
     * only adapter whose playing video the scroll watcher in loadColumns stops.
     */
    NewsAdapter newsAdapter;
    /**
     * Merged-mode adapter for the default style, built over specialArticleMaps; specialSubAdapter
     * below plays the same role when newsListStyle is 1 or 2.
     */
    private NewsAdapter specialNewsAdapter;
    private SubAdapter subAdapter;
    private SubAdapter specialSubAdapter;
    private NewsDetailPresenter presenter;
    private String imgUrl, sharePic;
    /**
     * Theme accent resolved in initViews from themeGray: 1 gives the one_key_grey color, 0 gives
     * themeData.themeColor, anything else the configured theme color. It tints the tabs, title,
     * icons, refresh loader and expand arrow.
     */
    private int accentColor;
    private Drawable placeholderDrawable;
    /**
     * Calls returned by ApiClient for the column and article requests; each new request replaces
     * its array, and onDestroy cancels the first element of each, so only the latest request of
     * each kind is cancelled.
     */
    private Call[] columnCalls;
    private Call[] articleCalls;
    private int loadedCount = 0;
    private View shareRootView;
    private Bitmap shareBitmap;
    /**
     * Sections parsed from the columnDataList string in getSpecialData; each call replaces the
     * list object with a newly parsed one.
     */
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<>();
    /**
     * Taken from the column_id extra and left at 0 when the extra is absent; sent with loadSpecial
     * and with the page-stay report in onPause.
     */
    private int columnId;
    /**
     * Seconds since the epoch when initViews ran; onDestroy subtracts it from the end time to
     * report how long the page was viewed.
     */
    long startTime;
    /**
     * Pixel height the video scroll watcher compares row and header positions against to decide
     * that a playing video has scrolled off screen.
     */
    int screenHeight;
    /**
     * Values follow the branches in getSpecialData: 0 draws underline tabs, 1 filled rounded tabs,
     * 2 outlined rounded tabs. It also sets the heights of both tab strips and the offset used
     * when a tab tap moves the list.
     */
    private int selectStyle;//选择栏目类型
    int lastTab = -1;
    long lastTabClickTime = 0;
    /**
     * Comes from the isFromGeTui extra; when set, the back key, both back buttons and a right
     * swipe leave through fromGetuiFinish instead of finish.
     */
    private boolean fromGetui = false;
    ImageView abstractSwitchView;
    LinearLayout imgSwitchLayout;
    /**
     * Shared by the three expand and collapse handlers in bindColumnDescription, so whichever one
     * is tapped continues from the state another left behind.
     */
    private boolean abstractExpanded = false;
    /**
     * Cleared by the tab listeners just before they move the list to a section.
     */
    public boolean isScroll = true;
    private String titleImageUrl;
    private int subColumnCount = 0;
    int columnCount;
    Column column;
    ArrayList<HashMap<String, String>> currentArticles;
    /**
     * Rows of the single-column mode, appended page by page in requestArticles and cleared there
     * when a refresh response arrives; the single-column adapters are constructed over this same
     * list object.
     */
    private ArrayList<HashMap<String, String>> articleMaps = new ArrayList<>();
    /**
     * Rows of every non-empty section placed back to back for the merged mode; the last row of
     * each section carries isflag "3".
     */
    private ArrayList<HashMap<String, String>> specialArticleMaps = new ArrayList<>();
    /**
     * One entry per non-empty section holding its title and the list position of its first row;
     * tabList is filled from it and is what both tab strips and the header recycler read.
     */
    private ArrayList<HashMap<String, Object>> tabInfoList = new ArrayList<>();
    ArrayList<HashMap<String, Object>> tabList = new ArrayList<>();

    /**
     * Index of the tab last used to move the list; the selection listeners select this index on
     * both strips.
     */
    int currentTabIndex = 0;
    /**
     * True while one sub-column is being paged. onMyGetBootom loads more only in this mode, and
     * getSpecialData checks it so the single-section setup runs once per load.
     */
    private boolean singleColumn = false;
    /**
     * Paging cursor taken from the previous page: the response's recLastID, the last row's fileID
     * and the response's rowNumber; onMyGetBootom sends all three back to fetch the next page.
     */
    int lastRecId = 0;
    public int theLastFileID = 0;
    public int theRowNumber = 0;
    /**
     * Passed to every SubAdapter this class creates and never changed from 1 here.
     */
    private int columnType = 1;
    /**
     * Read from NewsListSetting.news_list_style in initViews; 1 or 2 selects the SubAdapter
     * variants, any other value the NewsAdapter variants.
     */
    private int newsListStyle = 0;

    public boolean isTop = false;
    /**
     * Set from the column keyword JSON in loadColumns and applied to each adapter created
     * afterwards; nothing here sets it back to false.
     */
    private boolean hideReadCount = false;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    int lineIndex = 0;
    AnalyticsPresenter analyticsPresenter;
    public boolean isFirstB = false;
    public int isFirst = 0;
    /**
     * A shareClosed value of 1 received in getArticle hides both share buttons.
     */
    private int shareClosed,thumbsClosed;
    private int toolbarIconColor;
    int lastTabPosition = -1;
    // "0": the merged list that the tab taps, the pinned tab bar and the section rows serve; the "1" pager
    // branch was never finished (no pages, no adapter, its header never shown).
    String listMode = "0";

    private void setSubColumnName(NewColumn subColumn) {
        subColumnNameView.setText(subColumn.columnName);
    }

    private void setSubColumnName(String columnName) {
        subColumnNameView.setText(columnName);
    }

    /**
     * Moves a row's video player between its list row and videoFullLayout and switches the window
     * between normal and full-screen mode; portrait is true when the new orientation is portrait.
     * Only the first adapter found holding a player is handled, checked in the order subAdapter,
     * newsAdapter, specialNewsAdapter, specialSubAdapter. The four branches differ only in the
     * adapter used and, for subAdapter, in how the portrait status bar color is chosen.
     */
    private void applyFullScreen(boolean portrait) {
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            if (portrait) {
                // A child in videoFullLayout means an earlier landscape switch moved the player
                // there, so it is removed first and playerView is handed back to the adapter to
                // place in its row again.
                if (videoFullLayout.getChildCount() > 0) {
                    videoFullLayout.removeAllViews();
                    subAdapter.setPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // The configured status color is swapped for accentColor when it equals the
                    // configured theme color, so a themeColor from themeData or the grey theme
                    // also reaches the status bar; for example, configured status and theme both
                    // red with a blue accentColor give a blue status bar.
                    int toolbar_status_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                    if (toolbar_status_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                        toolbar_status_color = accentColor;
                    }
                    // A white status bar on MIUI gets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so that the
                    // status icons are drawn dark.
                    if (toolbar_status_color == getResources().getColor(R.color.white)) {
                        if (DeviceUtils.isMiui()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }  else {
                        if (DeviceUtils.isFlyme()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                    window.setStatusBarColor(toolbar_status_color);
                    // 显示状态栏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
                // FLAG_FULLSCREEN hides the status bar while the video fills the landscape screen;
                // the portrait branch clears the flag again.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The player is detached by removing every child of its current parent, then kept
                // in playerView so that the portrait branch and onDestroy can still reach it once
                // it has left the row.
                AliyunVodPlayerView aliyunVodPlayerView = subAdapter.getPlayerView();
                ((ViewGroup) aliyunVodPlayerView.getParent()).removeAllViews();
                playerView = aliyunVodPlayerView;
                videoFullLayout.removeAllViews();
                videoFullLayout.addView(aliyunVodPlayerView);
            }
            //设置播放器view属性
            specialTopLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            // Landscape hides the activity's top layout, shows videoFullLayout and puts both the
            // player and its control view in Full screen mode with gestures enabled; portrait
            // reverses each step and switches gestures off.
            videoFullLayout.setVisibility(portrait ? View.GONE : View.VISIBLE);
            subAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().updateScreenLayout();
            subAdapter.getPlayerView().setOpenGesture(!portrait);
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (portrait) {
                if (videoFullLayout.getChildCount() > 0) {
                    videoFullLayout.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(accentColor);
                    // 显示状态栏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView aliyunVodPlayerView = newsAdapter.getPlayerView();
                ((ViewGroup) aliyunVodPlayerView.getParent()).removeAllViews();
                playerView = aliyunVodPlayerView;
                videoFullLayout.removeAllViews();
                videoFullLayout.addView(aliyunVodPlayerView);
            }
            //设置播放器view属性
            specialTopLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            videoFullLayout.setVisibility(portrait ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().updateScreenLayout();
            newsAdapter.getPlayerView().setOpenGesture(!portrait);
        } else if (specialNewsAdapter != null && specialNewsAdapter.getPlayerView() != null) {
            if (portrait) {
                if (videoFullLayout.getChildCount() > 0) {
                    videoFullLayout.removeAllViews();
                    specialNewsAdapter.setPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(accentColor);
                    // 显示状态栏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView aliyunVodPlayerView = specialNewsAdapter.getPlayerView();
                ((ViewGroup) aliyunVodPlayerView.getParent()).removeAllViews();
                playerView = aliyunVodPlayerView;
                videoFullLayout.removeAllViews();
                videoFullLayout.addView(aliyunVodPlayerView);
            }
            //设置播放器view属性
            specialTopLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            videoFullLayout.setVisibility(portrait ? View.GONE : View.VISIBLE);
            specialNewsAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            specialNewsAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            specialNewsAdapter.getPlayerView().updateScreenLayout();
            specialNewsAdapter.getPlayerView().setOpenGesture(!portrait);
        } else if (specialSubAdapter != null && specialSubAdapter.getPlayerView() != null) {
            if (portrait) {
                if (videoFullLayout.getChildCount() > 0) {
                    videoFullLayout.removeAllViews();
                    specialSubAdapter.setPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(accentColor);
                    // 显示状态栏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.fitDecorView(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(this, 0, 255);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView aliyunVodPlayerView = specialSubAdapter.getPlayerView();
                ((ViewGroup) aliyunVodPlayerView.getParent()).removeAllViews();
                playerView = aliyunVodPlayerView;
                videoFullLayout.removeAllViews();
                videoFullLayout.addView(aliyunVodPlayerView);
            }
            //设置播放器view属性
            specialTopLayout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            videoFullLayout.setVisibility(portrait ? View.GONE : View.VISIBLE);
            specialSubAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            specialSubAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            specialSubAdapter.getPlayerView().updateScreenLayout();
            specialSubAdapter.getPlayerView().setOpenGesture(!portrait);
        }

    }

    /**
     * Wraps the drawable with DrawableCompat and applies the tint list to the wrapper it returns;
     * the expand-arrow handlers pass a fresh getDrawable result tinted with
     * ColorStateList.valueOf(accentColor).
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Loads one page of a sub-column's articles and appends it to articleMaps. The first page is
     * requested with every cursor at 0, and later pages pass back lastRecId, theLastFileID and
     * theRowNumber stored from the previous response. On a refresh the old rows are dropped only
     * when the new response arrives, so the list keeps its old content until then.
     */
    private void requestArticles(int recLastID, String subColumnId, int preLastID, int preRowNumber) {
        ApiClient.getInstance().retryCount = 0;
        articleCalls = ApiClient.getInstance().getColumnArticles(this, recLastID, subColumnId, preLastID, preRowNumber,
                new ResponseCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String resultString) {
                        try {
                            HashMap<String, Object> resultMap = null;
                            String articles = null;
                            Integer rowNumber = 0;
                            ArrayList<HashMap<String, String>> listMaps = new ArrayList<HashMap<String, String>>();
                            resultMap = new HashMap<String, Object>();
                            // The body is parsed only if it contains the text list. The articles
                            // entry and its version and hasMore markers are added only for a
                            // non-empty list, while rowNumber is always recorded, so an empty page
                            // yields a map holding rowNumber alone.
                            if (!StringUtils.isEmpty(resultString)) {
                                if (resultString.contains("list")) {
                                    JSONObject resultObJson = new JSONObject(resultString);
                                    articles = resultObJson.getString("list");
                                    rowNumber = resultObJson.getInt("rowNumber");
                                    if (!StringUtils.isEmpty(articles)) {
                                        resultMap.put("version", "0");
                                        resultMap.put("hasMore", true);
                                        resultMap.put("articles", articles);
                                    }
                                    resultMap.put("rowNumber", rowNumber);
                                }
                            }
                            // On refresh the accumulated rows are cleared here, after the
                            // response, rather than in onMyRefresh.
                            if (isRefresh) {
                                articleMaps.clear();
                            }
                            listMaps = ColumnArticleUtils.buildArticleList(resultMap, 0);
                            // recLastID is read from the top-level response, and a missing or null
                            // value resets the cursor to 0. An empty or non-JSON body throws here
                            // and ends in the outer catch, which still falls through to hiding the
                            // spinner.
                            if (!new JSONObject(resultString).isNull("recLastID")) {
                                lastRecId = new JSONObject(resultString).optInt("recLastID", 0);
                            } else {
                                lastRecId = 0;
                            }

                            if (listMaps != null && listMaps.size() > 0) {
                                articleMaps.addAll(listMaps);
                                try {
                                    for (int i = 0; i < listMaps.size(); i++) {
                                        int fileId = MapUtils.getInt(listMaps.get(i), "fileID");
                                        int column1ID = 0;
                                        if (column != null) {
                                            column1ID = column.columnId;
                                        }
                                        String version = MapUtils.getString(listMaps.get(i), "version");
                                        String contentUrl = MapUtils.getString(listMaps.get(i), "contentUrl");
                                        String articleType = MapUtils.getString(listMaps.get(i), "articleType");
                                        // Only rows whose articleType is "0" get their detail
                                        // script prefetched. A row counts as live when the value
                                        // read into liveStartString is non-empty and not the text
                                        // null, and ArticleDetailTask then receives 1 instead of
                                        // 0.
                                        if (articleType.equalsIgnoreCase("0")) {
                                            String liveStartString = MapUtils.getString(listMaps.get(i), "活动开始时间");
                                            boolean isLive = false;
                                            if (liveStartString != null
                                                    && !"null".equalsIgnoreCase(liveStartString)
                                                    && liveStartString.length() > 0) {
                                                isLive = true;
                                            }
                                            int articleType1 = MapUtils.getInt(listMaps.get(i), "articleType");
                                            // 检查当前version是否与接口返回的version一致, 如果不一致则表明需要重新下载新闻详情js
                                            Object hasDownThisVersion = mCache.getAsString("news_detail_" + column1ID + "_" + fileId + "_" + version);
                                            Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion + "");
                                            // The script is looked for under the directory
                                            // getDir("files", 0) returns, as <column
                                            // id>/article_<fileID>.js; with no column the id part
                                            // is 0, for example 0/article_123.js.
                                            String fileDir = ReaderApplication.getInstace().getDir("files", 0).getPath();
                                            fileDir += "/" + column1ID + "/article_" + fileId + ".js";
                                            Logger.debug("=======getNewsJsonFromServer=fileDir=", fileDir);
                                            File file = new File(fileDir);
                                            boolean jsExists = file.exists();
                                            // A download starts when either check fails: the cache
                                            // entry for this column, fileID and version is missing
                                            // or not true, or the script file is absent.
                                            if (!"true".equalsIgnoreCase(hasDownThisVersion + "") || !jsExists) {
                                                new ArticleDetailTask(column1ID, fileId, contentUrl, version, isLive ? 1 : 0, articleType1).start();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The last row of the page sets the fileID cursor, and the
                                // response's rowNumber is stored with it; if that row has no
                                // fileID, both cursors keep their previous values.
                                HashMap<String, String> dataMap = listMaps.get(listMaps.size() - 1);
                                if (dataMap != null && dataMap.containsKey("fileID")) {
                                    theLastFileID = Integer.parseInt(dataMap.get("fileID"));
                                    theRowNumber = (Integer) resultMap.get("rowNumber");
                                }
                                // A page of 10 or more rows sets the footer to its more-to-come
                                // state and a shorter page to its end state; for example, a second
                                // page of 7 rows calls addFootViewForListView(false).
                                if (listMaps.size() >= 10) {
                                    addFootViewForListView(true);
                                } else {
                                    addFootViewForListView(false);
                                }

                                // Styles 1 and 2 render through subAdapter and every other style
                                // through newsAdapter; the matching adapter must already exist
                                // from loadColumns or getSpecialData before a page arrives.
                                if (newsListStyle == 1 || newsListStyle == 2) {
                                    subAdapter.setDataList(articleMaps);
                                    subAdapter.notifyDataSetChanged();
                                } else {
                                    newsAdapter.setDataList(articleMaps);
                                    newsAdapter.notifyDataSetChanged();
                                }

                                Logger.info(activityName, activityName + listMaps.size() + " , theLastFileID:" + theLastFileID + ",theRowNumber:" + theRowNumber);
                            } else {
                                addFootViewForListView(false);
                            }

                        } catch (Exception e) {
                        }
                        // Whatever happened above, the spinner is hidden and the list shown;
                        // completeRefresh runs here only for a refresh, while onFail calls it
                        // every time.
                        contentInitProgressbar.setVisibility(View.GONE);
                        lvSpecial.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            lvSpecial.completeRefresh();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        contentInitProgressbar.setVisibility(View.GONE);
                        lvSpecial.setVisibility(View.VISIBLE);
                        lvSpecial.completeRefresh();
                    }
                });
    }

    /**
     * Fetches the topic column and its sub-columns for linkId and chooses the layout. Exactly one
     * visible sub-column gives single-column paging, and several hand off to the presenter, whose
     * result arrives in getSpecialData. A hidden column or one with no visible sub-columns shows
     * the header over an empty list. Refresh calls this again after nulling the adapters, so the
     * null checks below recreate them.
     */
    private void loadColumns() {
        columnCalls = ApiClient.getInstance().getColumns(linkId, "", new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String resultString) {
                if (resultString != null && resultString.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(resultString);
                    if (columnsResponse != null) {
                        // This local NewColumn shadows the Column field;
                        // ExchangeColumnBean.exchangeNewColumn converts it wherever a Column is
                        // needed.
                        NewColumn column = columnsResponse.column;
                        ArrayList<NewColumn> newColumns = columnsResponse.columns;
                        // Sub-columns with isHide other than 0 are dropped before counting; three
                        // children with isHide 0, 1 and 0 count as two and take the multi-section
                        // path.
                        ArrayList<NewColumn> subColumns = new ArrayList<>();
                        for (int i = 0; i < newColumns.size(); i++) {
                            if (newColumns.get(i).isHide == 0) {
                                subColumns.add(newColumns.get(i));
                            }
                        }
                        // keyword is parsed as JSON, and a hideReadCount of 1 turns hiding on; a
                        // missing key or bad JSON is ignored and leaves the previous value.
                        String keyword = column.keyword;
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                JSONObject jsonObject = new JSONObject(keyword);
                                int originStyle = jsonObject.getInt("hideReadCount");
                                if (1 == originStyle) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                            }
                        }

                        if (column.isHide == 0 && subColumns.size() > 0) {

                            if (subColumns.size() == 1) {//一个子栏目
                                singleColumn = true;
                                if (newsListStyle == 1 || newsListStyle == 2) {
                                    // The adapter is built only when absent, so a second pass
                                    // keeps the existing one; the header is removed before it is
                                    // added so the list never holds it twice.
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
                                                ExchangeColumnBean.exchangeNewColumn(column), columnType, newsListStyle, true);
                                        lvSpecial.setAdapter(subAdapter);
                                        lvSpecial.setDividerHeight(0);
                                        //配置是否显示阅读数
                                        subAdapter.updateReadCountVisibility(hideReadCount);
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
                                                ExchangeColumnBean.exchangeNewColumn(column));
                                        lvSpecial.setAdapter(newsAdapter);
                                        //配置是否显示阅读数
                                        newsAdapter.updateReadCountVisibility(hideReadCount);
                                    }
                                }
                                // The only visible sub-column becomes the paging target, its
                                // description and image fill the header, and its first page is
                                // requested with zeroed cursors.
                                firstColumnId = "" + subColumns.get(0).columnID;

                                bindColumnDescription(column);
                                topColumnNameLayout.setVisibility(View.GONE);
                                setSubColumnName(subColumns.get(0));
                                requestArticles(0, firstColumnId, 0, 0);
                                Logger.info(activityName, activityName + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else if (subColumns.size() > 1) {//有两个子栏目以上
                                // With several sub-columns the sections are fetched through the
                                // presenter; the count type comes from ListFunctionSetting and is
                                // passed on as is.
                                presenter.getSpecialColumnData(linkId, readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                            } else {//暂无子栏目
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);

                                specialListAdapter = new SpecialListAdapter(NewsColumnActivity.this, context,
                                        specialDataList);
                                specialListAdapter.updateReadCountVisibility(hideReadCount);
                                lvSpecial.setAdapter(specialListAdapter);
                                singleColumn = false;
                                topColumnNameLayout.setVisibility(View.GONE);
                                presenter.getSpecialColumnData(linkId, readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                                Logger.info(activityName, activityName + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        } else {
                            // A hidden column, or one without visible sub-columns, still gets the
                            // header, description and cover over an empty NewsAdapter, with the
                            // footer in its end state; hideLoading removes the spinner after its
                            // delay.
                            hideLoading();
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, new ArrayList<HashMap<String, String>>(), 0,
                                    ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(newsAdapter);
                            //设置是否显示阅读数
                            newsAdapter.updateReadCountVisibility(hideReadCount);

                            bindColumnDescription(column);
                            topColumnNameLayout.setVisibility(View.GONE);
                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.completeRefresh();
                            addFootViewForListView(false);
                        }

                        // The video scroll watcher is installed only when a newsAdapter exists,
                        // which is the default-style single column or the empty case; on the
                        // multi-section path getSpecialData sets TabScrollListener as the list's
                        // scroll listener instead.
                        if (null == lvSpecial || null == newsAdapter) {
                            return;
                        }
                        lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                                    totalItemCount) {
                                // A playing video is stopped when its row's top edge leaves the
                                // window above (y at or below 0) or below (y at or beyond
                                // screenHeight), or when the header's top edge passes
                                // screenHeight. With screenHeight 1920, a row at y -40 stops
                                // playback and one at y 800 keeps it.
                                if (newsAdapter != null && newsAdapter.isVideoPlaying()) {
                                    View viewByPos = newsAdapter.getItemView();
                                    if (viewByPos != null) {
                                        int[] xyRight = new int[2];
                                        viewByPos.getLocationInWindow(xyRight);
                                        if (xyRight[1] <= 0 || xyRight[1] >= screenHeight) {
                                            newsAdapter.stopVideo();
                                            Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                        }
                                    }
                                    viewByPos = newsAdapter.getHeaderView();
                                    if (viewByPos != null) {
                                        int[] xyRight = new int[2];
                                        viewByPos.getLocationInWindow(xyRight);
                                        if (xyRight[1] >= screenHeight) {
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

            @Override
            public void onFail(String message) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                lvSpecial.completeRefresh();
            }
        });
    }

    /**
     * Fills the header from a column: the description is shown collapsed to two lines with toggles
     * to expand it, the cover image is loaded with Glide, and imgUrl is stored for sharing. Each
     * call replaces the three click listeners and adds a one-shot layout listener, so calling it
     * again on refresh does not stack handlers.
     */
    private void bindColumnDescription(NewColumn column) {
        if (column.description != null && !column.description.trim().equals("")) {
            abstractLayout.setVisibility(View.VISIBLE);
            abstractTextView.setVisibility(View.VISIBLE);
            // formatDescription may reduce a non-blank description to nothing, in which case the
            // whole block is hidden even though the text view was made visible just above.
            if (!StringUtils.formatDescription(column.description, context).equals("")) {
                abstractTextView.setText(StringUtils.formatDescription(column.description, context));
            } else {
                abstractLayout.setVisibility(View.GONE);
            }

            abstractBuffer = new StringBuffer(StringUtils.formatDescription(column.description, context));
            abstractTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the cut happens once per bind;
                    // otherwise every later layout pass would cut the already shortened text
                    // again.
                    abstractTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int lineCount = abstractTextView.getLineCount();
                    // Text longer than two lines is cut at the end of its second line, less 2
                    // characters in the older layout or 4 otherwise, and ends with an ellipsis. A
                    // second line ending at index 58 shows the first 54 characters plus the
                    // ellipsis, or 56 in the older layout.
                    if (lineCount > 2) {
                        int lineEndIndex = abstractTextView.getLayout().getLineEnd(1);
                        String text = abstractBuffer.subSequence(0,
                                lineEndIndex - (readApp.olderVersion ? 2 : 4)) + "...";
                        abstractTextView.setText(text);
                        abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
                        // abstractShowView is hidden in both cases, so the arrow image and its
                        // surrounding layout are the toggles left visible.
                        abstractShowView.setVisibility(View.GONE);
                        abstractSwitchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        abstractSwitchView.setVisibility(View.VISIBLE);
                        imgSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        abstractShowView.setVisibility(View.GONE);
                        abstractSwitchView.setVisibility(View.GONE);
                        imgSwitchLayout.setVisibility(View.GONE);
                    }
                }
            });
            abstractShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding sets the full text, then probes with two extra characters: if they
                    // would start a new line, a trailing line break is added to the full text,
                    // otherwise the full text is shown unchanged. Collapsing from this handler
                    // cuts at the end of the third line, while the arrow handlers cut at the
                    // second.
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded) {
                            abstractTextView.setText(abstractBuffer);
                            int lineCount = abstractTextView.getLineCount();
                            String text = abstractBuffer + "你好";
                            abstractTextView.setText(text);
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(abstractBuffer + "\n");
                            } else {
                                abstractTextView.setText(abstractBuffer);
                            }
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_hide));
                        } else {
                            int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                            String text = abstractBuffer.subSequence(0, lineEndIndex - (readApp.olderVersion ? 2 : 4)) + "...";
                            abstractTextView.setText(text);
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
                        }
                        abstractExpanded = !abstractExpanded;
                    }
                }
            });
            imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // This handler recomputes accentColor from the theme data before tinting the
                    // up arrow, which also updates the shared accentColor field; collapsing
                    // restores the plain down arrow.
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded) {
                            abstractTextView.setText(abstractBuffer);
                            int lineCount = abstractTextView.getLineCount();
                            String text = abstractBuffer + "你好";
                            abstractTextView.setText(text);
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(abstractBuffer + "\n");
                            } else {
                                abstractTextView.setText(abstractBuffer);
                            }
                            if (themeData.themeGray == 1) {
                                accentColor = getResources().getColor(R.color.one_key_grey);
                            } else if (themeData.themeGray == 0) {
                                accentColor = Color.parseColor(themeData.themeColor);
                            } else {
                                accentColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                            }
                            Drawable drawable = tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                    ColorStateList.valueOf(accentColor));
                            abstractSwitchView.setBackgroundDrawable(drawable);

                        } else {
                            int lineEndIndex = abstractTextView.getLayout().getLineEnd(1);
                            String text = abstractBuffer.subSequence(0, lineEndIndex - (readApp.olderVersion ? 2 : 4)) + "...";
                            abstractTextView.setText(text);
                            abstractSwitchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                        }
                        abstractExpanded = !abstractExpanded;


                    }



                }
            });
            abstractSwitchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow handler expands and collapses the same way but tints with the
                    // current accentColor without recomputing it.
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded) {
                            abstractTextView.setText(abstractBuffer);
                            int lineCount = abstractTextView.getLineCount();
                            String text = abstractBuffer + "你好";
                            abstractTextView.setText(text);
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(abstractBuffer + "\n");
                            } else {
                                abstractTextView.setText(abstractBuffer);
                            }
                            Drawable drawable = tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                    ColorStateList.valueOf(accentColor));
                            abstractSwitchView.setBackgroundDrawable(drawable);

                        } else {
                            int lineEndIndex = abstractTextView.getLayout().getLineEnd(1);
                            String text = abstractBuffer.subSequence(0, lineEndIndex - (readApp.olderVersion ? 2 : 4)) + "...";
                            abstractTextView.setText(text);
                            abstractSwitchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                        }
                        abstractExpanded = !abstractExpanded;
                    }
                }
            });
        } else {
            abstractTextView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }
        // imgUrl is kept as the share image fallback used by shareShow.
        imgUrl = column.imgUrl;
        // When themeData.isWiFi is false, the bundled holder_31 image is shown instead of imgUrl;
        // the grey filter is applied only to the image loaded from the column URL.
        if (!themeData.isWiFi) {
            Glide.with(ReaderApplication.getInstace()).load(R.drawable.holder_31).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into((topImageView));
        } else {
            Glide.with(ReaderApplication.getInstace())
                    .load(column.imgUrl)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable)
                    .into((topImageView));
            if (themeData.themeGray == 1) {
                ViewGrayUtils.toGray(topImageView);
            }
        }
    }

    /**
     * Reads the launch extras. fileID must hold a number because initData parses it with
     * Integer.valueOf. A magic_window_id extra that is non-empty and not the text null overrides
     * both linkId and fileId, so the same value then names the link and the article.
     */
    @Override
    protected void initExtras(Bundle extras) {
        column = (Column) extras.getSerializable("Column");
        linkId = extras.getString("linkID");
        fileId = extras.getString("fileID");
        specialTitle = extras.getString("specialTitle");
        abstractString = extras.getString("abstract");
        fromGetui = extras.getBoolean("isFromGeTui");
        titleImageUrl = extras.getString("titleImageUrl");
        sharePic = extras.getString("share_pic");
        columnFullName=extras.getString("columnFullName");
        try {
            // columnId keeps its default of 0 unless the extra is present.
            if (extras.containsKey("column_id")) {
                columnId = extras.getInt("column_id");
            }
            Intent intent = getIntent();
            String magicWindowID = intent.getStringExtra("magic_window_id");
            if (magicWindowID != null && !magicWindowID.equalsIgnoreCase("null") && magicWindowID.length() > 0) {
                linkId = magicWindowID;
                fileId = magicWindowID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.special_title);
    }

    /**
     * Frees the captured screenshot. EventBus delivers ApiResultEvent here on the main thread, and
     * shareShow also calls it directly before taking a new capture. Nothing happens unless both
     * the capture root and the bitmap exist, and the event's message is shown as a toast only in
     * that case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ApiResultEvent event) {
        if (event == null) return;
        if (shareRootView != null && shareBitmap != null) {
            shareRootView.destroyDrawingCache();
            shareRootView.setDrawingCacheEnabled(false);
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            if (!StringUtils.isEmpty(event.message)) {
                ToastUtils.show(event.message);
            }
        }
    }

    /**
     * Sets up colors, tab heights and the header before data is loaded; the presenter, headerView
     * and the header views found here are used later by the load callbacks.
     */
    @Override
    protected void initViews() {
        // special_top_img is a configuration string parsed with Float.valueOf as the cover's ratio
        // code, so a non-numeric value throws.
        img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        startTime = System.currentTimeMillis() / 1000;
        selectStyle = readApp.configBean.DetailsSetting.selectStyle;
        // The activity's tab strip is 40dp high for underline tabs and 42dp for rounded ones, each
        // 5dp taller in the older layout.
        if (selectStyle == 0) {//滑线
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(context, readApp.olderVersion ? 45 : 40);
            topTabLayout.setLayoutParams(layoutParams);
        } else {//圆角
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(context, readApp.olderVersion ? 47 : 42);
            topTabLayout.setLayoutParams(layoutParams);
        }
        if (DeviceUtils.isFlyme()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        try {
            // The themeColor from the config response overrides themeData when present; any
            // failure while reading it is only printed.
            String theme_color = readApp.configresponse.theme.themeColor;
            if (theme_color != null) {
                themeData.themeColor = theme_color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // themeGray 0 with no theme color falls back to 2, so the branch below takes the
        // configured theme color and Color.parseColor is not handed a missing color.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }

        //配置主题色(主题色或是灰色)
        if (themeData.themeGray == 1) {
            accentColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            accentColor = Color.parseColor(themeData.themeColor);
        } else {
            accentColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            toolbarIconColor = accentColor;
        } else {
            toolbarIconColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            toolbarIconColor = getResources().getColor(R.color.white);
        }
        // The configured status color is replaced by accentColor when it equals the configured
        // theme color; the grey theme paints the toolbar with accentColor regardless.
        int toolbarStatusColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        if (toolbarStatusColor== Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            toolbarStatusColor = accentColor;
        }
        if (themeData.themeGray == 1) {
            toolbarLayout.setBackgroundColor(accentColor);
        } else {
            toolbarLayout.setBackgroundColor(toolbarStatusColor);
        }
        imgBack.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(getResources().getColor(R.color.white))));
        imgShare.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.share_img),
                ColorStateList.valueOf(getResources().getColor(R.color.white))));
			specialTitile.setTextColor(getResources().getColor(R.color.white));
        int postColor = getResources().getColor(R.color.white);
        // When the toolbar color matches accentColor, the back icon, share icon and title use
        // postColor, which is white or toolbar_news_nomal_font_bg1 on a white toolbar; otherwise
        // they take accentColor. A white status color with a red accent differs, so the icons and
        // title come out red.
        if (toolbarStatusColor == getResources().getColor(R.color.white)) {
            postColor = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1);
        }
        if (toolbarStatusColor==accentColor) {
            imgBack.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                    ColorStateList.valueOf(postColor)));
            imgShare.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.share_img),
                    ColorStateList.valueOf(postColor)));
            specialTitile.setTextColor(postColor);
        } else {
            imgBack.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                    ColorStateList.valueOf(accentColor)));
            imgShare.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.share_img),
                    ColorStateList.valueOf(accentColor)));
            specialTitile.setTextColor(accentColor);
        }

        applyStatusBarStyle(1);
        screenHeight = readApp.screenHeight;
        contentInitProgressbar.setIndicatorColor(toolbarStatusColor);

        newsListStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;

        contentInitProgressbar.setVisibility(View.VISIBLE);
        presenter = new NewsDetailPresenter(this);
        // The header is inflated without a parent and added to lvSpecial only once data arrives;
        // readApp.olderVersion picks the older layout variant.
        headerView = LayoutInflater.from(context).inflate(readApp.olderVersion ?
                R.layout.news_special_top_older : R.layout.news_special_top, null);
        RatioFrameLayout headerRatioFrameLayout = headerView.findViewById(R.id.ratioFrameLayout);
        abstractTextView = headerView.findViewById(R.id.tv_special_abstract);
        abstractShowView = headerView.findViewById(R.id.tv_special_abstract_show);
        abstractSwitchView = headerView.findViewById(R.id.special_img_switch);
        topImageView = headerView.findViewById(R.id.img_special_top);
        recyclerViewSpecialSubColumn = headerView.findViewById(R.id.recyclerView_special_sub_column);
        tabLayout = headerView.findViewById(R.id.tabLayout);
        headerRatioFrameLayout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        // Header tab heights of 40dp for underline tabs and 44dp otherwise match the offsets the
        // tab listeners pass to setSelectionFromTop.
        if (selectStyle == 0) {//滑线
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(context, 40);
            tabLayout.setLayoutParams(layoutParams);
        } else {//圆角
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(context, 44);
            tabLayout.setLayoutParams(layoutParams);
        }

        subColumnWrap = headerView.findViewById(R.id.vg_special_sub_column);
        topColumnNameLayout = headerView.findViewById(R.id.ll_newlist_top_column_name);
        subColumnNameView = headerView.findViewById(R.id.tv_special_sub_column_name);
        abstractLayout = headerView.findViewById(R.id.special_abstract_layout);
        imgSwitchLayout = headerView.findViewById(R.id.img_switch_layout);
        specialTopLayout = findViewById(R.id.special_top_layout);
        videoFullLayout = findViewById(R.id.video_layout);
        setListView(lvSpecial, this);

        abstractShowView.setTextColor(accentColor);
        lvSpecial.setLoadingColor(accentColor);
        // The list stays hidden behind the spinner until one of the load callbacks shows it.
        lvSpecial.setVisibility(View.GONE);

        // A cached placeholder replaces holder_31 only when themeData.placeholderImg is set and
        // bitmap_md31.png exists in the image cache directory.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String placeholderImgPath = AppConstants.imageCacheDir + "/bitmap_md31.png";
            if (new File(placeholderImgPath).exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(placeholderImgPath));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
            }
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }
    }

    /**
     * Applies a detail result map. A non-empty shareClosed or thumbsClosed is cast straight to
     * int, so the map must hold Integer values under those keys. A present abstract replaces the
     * extra used as share text, and shareClosed 1 hides both share buttons while INVISIBLE keeps
     * their space in the toolbar.
     */
    @Override
    public void getArticle(HashMap resultMap) {
        if (resultMap != null) {
            Object shareClosed = resultMap.get("shareClosed");
            Object thumbsClosed = resultMap.get("thumbsClosed");
            if (shareClosed != null && !"".equalsIgnoreCase(shareClosed.toString())) {
                this.shareClosed = (int) resultMap.get("shareClosed");
            }
            if (thumbsClosed != null && !"".equalsIgnoreCase(thumbsClosed.toString())) {
                this.thumbsClosed = (int) resultMap.get("thumbsClosed");
            }

            if (resultMap.get("abstract") != null) {
                abstractString = resultMap.get("abstract").toString();
            }
            if (this.shareClosed == 1) {
                imgShare.setVisibility(View.INVISIBLE);
                imgSpecialShare.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Builds the multi-section view from the presenter's result: parentColumn becomes the column
     * and columnDataList the sections. Sections without rows are skipped, and the rest are joined
     * into specialArticleMaps, each with a tab entry giving the list position of its first row. If
     * only one section has rows, the screen switches to single-column paging of that section;
     * otherwise a merged adapter shows every row and both tab strips are built from tabList.
     */
    @Override
    public void getSpecialData(HashMap<String, String> resultMap) {
        Logger.info(activityName, activityName + "-getSpecialData-" + resultMap);
        if (resultMap != null) {
            if (resultMap.size() > 0) {
                String columnData = resultMap.get("parentColumn");
                String columnDatalist = resultMap.get("columnDataList");
                int sub_column_count = 0;
                // column here is a local NewColumn shadowing the field; the field receives the
                // converted Column, and bindColumnDescription below gets the local one.
                NewColumn column = NewColumn.objectFromData(columnData);
                this.column = ExchangeColumnBean.exchangeNewColumn(column);
                specialDataList.clear();
                specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(columnDatalist);
                if (specialArticleMaps != null) {
                    specialArticleMaps.clear();
                }
                if (tabInfoList != null) {
                    tabInfoList.clear();
                }
                if (tabList != null) {
                    tabList.clear();
                }
                // pos is the list position of a section's first row: it starts at 2 and grows by
                // each non-empty section's row count. Sections with 3, 0 and 5 rows give tabs at
                // positions 2 and 5, and the empty section gets no tab.
                int pos = 2;
                int firstSectionIndex = 0;
                HashMap<String, String> itemText = new HashMap<>();
                for (int ks = 0; ks < specialDataList.size(); ks++) {
                    Gson gson = new Gson();
                    String columnData1 = gson.toJson(specialDataList.get(ks).getColumn());
                    String articles = gson.toJson(specialDataList.get(ks).getList());
                    String title = specialDataList.get(ks).getColumn().getColumnName();
                    HashMap<String, Object> resultMap1 = new HashMap<String, Object>();
                    if (!StringUtils.isEmpty(articles)) {
                        resultMap1.put("version", "0");
                        resultMap1.put("hasMore", true);
                        resultMap1.put("articles", articles);
                        resultMap1.put("title", specialDataList.get(ks).getColumn().getColumnName());
                        resultMap1.put("special", columnData1);
                    }
                    // Rows are built once to test whether the section has content, then rebuilt
                    // after specialsub is set.
                    currentArticles = ColumnArticleUtils.buildArticleList(resultMap1, 0);

                    if (currentArticles != null && currentArticles.size() > 0) {
                        ++sub_column_count;
                        if (sub_column_count == 1) {
                            firstSectionIndex = ks;
                        }
                        // specialsub is the section's 1-based ordinal among the non-empty
                        // sections, so the first section with rows is 1 even if empty sections
                        // come before it.
                        resultMap1.put("specialsub", sub_column_count + "");
                        currentArticles = ColumnArticleUtils.buildArticleList(resultMap1, 0);
                        // Every section's rows go into the combined list, and the final row is
                        // flagged with isflag "3".
                        if (currentArticles.size() > 0) {
                            NewsSpecialDataResponse.ColumnEntity columnEntity = NewsSpecialDataResponse.ColumnEntity.objectFromData(columnData1);
                            for (int i = 0; i < currentArticles.size(); i++) {
                                if (i == currentArticles.size() - 1) {
                                    currentArticles.get(i).put("isflag", "3");
                                }
                            }
                            specialArticleMaps.addAll(currentArticles);
                        }
                        HashMap<String, Object> tabInfoMap = new HashMap<String, Object>();
                        tabInfoMap.put("title", title);
                        tabInfoMap.put("pos", pos);
                        tabInfoList.add(tabInfoMap);
                        // The position advances by every row built for this section.
                        pos = pos + currentArticles.size();
                    }
                }
                if (tabInfoList != null) {
                    tabList.addAll(tabInfoList);
                }
                // A single tab means one non-empty section. The singleColumn guard makes this
                // setup run once per load, and that section's column is then paged exactly as in
                // loadColumns.
                if (tabList != null && tabList.size() == 1) {
                    if (!singleColumn) {
                        singleColumn = true;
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
                                        ExchangeColumnBean.exchangeNewColumn(column), columnType, newsListStyle, true);
                                lvSpecial.setAdapter(subAdapter);
                                lvSpecial.setDividerHeight(0);
                                //配置是否显示阅读数
                                subAdapter.updateReadCountVisibility(hideReadCount);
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
                                        ExchangeColumnBean.exchangeNewColumn(column));
                                lvSpecial.setAdapter(newsAdapter);
                                //配置是否显示阅读数
                                newsAdapter.updateReadCountVisibility(hideReadCount);
                            }
                        }
                        // The ID and name used below are taken from the only section with
                        // articles.
                        if ((specialDataList != null) && (specialDataList.size() > firstSectionIndex)) {
                            Gson gson = new Gson();
                            String columnData11 = gson.toJson(specialDataList.get(firstSectionIndex).getColumn());
                            NewsSpecialDataResponse.ColumnEntity columnEntity1 = NewsSpecialDataResponse.ColumnEntity.objectFromData(columnData11);
                            firstColumnId = "" + columnEntity1.getColumnID();

                            bindColumnDescription(column);
                            topColumnNameLayout.setVisibility(View.GONE);
                            setSubColumnName(columnEntity1.getColumnName());
                            requestArticles(0, firstColumnId, 0, 0);
                        }
                    }
                } else {
                    // Two or more tabs, or none, select the merged mode, which has no paging
                    // because onMyGetBootom requires singleColumn.
                    singleColumn = false;
                    ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

                    if (listMode.equals("1")) {
                        lvSpecial.setVisibility(View.GONE);
                        if (tabList.size() > 0) {
                            for (int q = 0; q < tabList.size(); q++) {
                            }
                        }
                        tabLayout.setupWithViewPager(columnViewPager);
                        columnViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                ToastUtils.show("" + position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });


                    } else {
                        bindColumnDescription(column);


                        // The merged adapters are built over specialArticleMaps only when absent;
                        // later calls reuse them until onMyRefresh nulls them.
                        if (newsListStyle == 1 || newsListStyle == 2) {
                            if (specialSubAdapter == null) {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                specialSubAdapter = new SubAdapter(context, null, this.specialArticleMaps, 0,
                                        ExchangeColumnBean.exchangeNewColumn(column), columnType, newsListStyle, true);
                                lvSpecial.setAdapter(specialSubAdapter);
                                lvSpecial.setDividerHeight(0);
                                // 配置是否显示阅读数
                                specialSubAdapter.updateReadCountVisibility(hideReadCount);
                            }
                        } else {
                            if (specialNewsAdapter == null) {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                specialNewsAdapter = new NewsAdapter(context, specialArticleMaps, 0,
                                        ExchangeColumnBean.exchangeNewColumn(column));

                                lvSpecial.setAdapter(specialNewsAdapter);

                                // 配置是否显示阅读数
                                specialNewsAdapter.updateReadCountVisibility(hideReadCount);

                            }


                        }
                        topColumnNameLayout.setVisibility(View.GONE);
                    }
                }


                // The merged adapter receives the rows and the count of non-empty sections; in
                // single-section mode both merged adapters are null unless an earlier merged load
                // built them, and this step is skipped.
                if (newsListStyle == 1 || newsListStyle == 2) {
                    if (specialSubAdapter != null) {
                        specialSubAdapter.setDataListWithStyle(specialArticleMaps, sub_column_count);
                        specialSubAdapter.setItemMap(itemText);
                        specialSubAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (specialNewsAdapter != null) {
                        specialNewsAdapter.setDataListWithStyle(specialArticleMaps, sub_column_count);
                        specialNewsAdapter.setExtraParams(itemText);
                        specialNewsAdapter.notifyDataSetChanged();
                    }

                }
                // Header tabs are rebuilt from scratch on each call, and the strip is hidden when
                // there is exactly one tab.
                if (tabLayout != null) {
                    tabLayout.removeAllTabs();
                }
                if (tabList != null && tabList.size() == 1) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    if (tabList == null) {
                        tabLayout.setVisibility(View.GONE);
                    } else {
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Each tab gets a custom view whose colors follow the checked and selected states.
                // Style 0 only colors the text. Style 1 fills the selected tab with accentColor
                // and white text over a special-colored pill. Style 2 draws a white pill with an
                // accent outline (special4d in the grey theme) and a grey outline when not
                // selected.
                for (int q = 0; q < tabList.size(); q++) {
                    XTabLayout.Tab tab = tabLayout.newTab();
                    String textTitle = tabList.get(q).get("title").toString();

                    if (selectStyle == 0) {//滑线
                        View view = LayoutInflater.from(context).inflate(readApp.olderVersion ?
                                R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                        TextView abView = view.findViewById(R.id.choose_icon_tab_tv);
                        abView.setText(textTitle);
                        tab.setCustomView(view);
                        int[] colors = new int[]{
                                accentColor,
                                accentColor,
                                getResources().getColor(R.color.gray_999999),
                                getResources().getColor(R.color.gray_999999)
                        };
                        int[][] states = new int[4][];
                        int i = 0;
                        states[i++] = new int[]{android.R.attr.state_checked};
                        states[i++] = new int[]{android.R.attr.state_selected};
                        states[i++] = new int[]{-android.R.attr.state_checked};
                        states[i++] = new int[]{-android.R.attr.state_selected};
                        ColorStateList mColorList = new ColorStateList(states, colors);
                        abView.setTextColor(mColorList);
                        tabLayout.addTab(tab);

                    } else if (selectStyle == 1) {//圆角
                        int bgCheckColor = accentColor;
                        int strokeColor = accentColor;
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(bgCheckColor);
                        drawable.setStroke(DensityUtils.dpToPx(context, 1), strokeColor);
                        // The eight values are the x and y radii of the four corners, all 20dp,
                        // which gives the pill shape.
                        float radius = DensityUtils.dpToPx(this, 20);
                        float[] mRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                        drawable.setCornerRadii(mRadius);

                        GradientDrawable drawableNor = new GradientDrawable();
                        drawableNor.setCornerRadii(mRadius);
                        drawableNor.setColor(context.getResources().getColor(R.color.special));
                        drawableNor.setStroke(DensityUtils.dpToPx(context, 1), context.getResources().getColor(R.color.special));

                        StateListDrawable sld = new StateListDrawable();//状态选择器
                        sld.addState(new int[]{android.R.attr.state_checked}, drawable);//选中
                        sld.addState(new int[]{android.R.attr.state_selected}, drawable);//选中
                        sld.addState(new int[]{-android.R.attr.state_checked}, drawableNor);//未选中
                        sld.addState(new int[]{-android.R.attr.state_selected}, drawableNor);//未选中

                        int checkColor = getResources().getColor(R.color.white);//选中字体颜色
                        int normalColor1 = getResources().getColor(R.color.gray_999999);
                        int[] colors = {checkColor, checkColor, normalColor1, normalColor1};
                        int[][] states = new int[4][];
                        int i = 0;
                        states[i++] = new int[]{android.R.attr.state_checked};
                        states[i++] = new int[]{android.R.attr.state_selected};
                        states[i++] = new int[]{-android.R.attr.state_checked};
                        states[i++] = new int[]{-android.R.attr.state_selected};
                        ColorStateList mColorList = new ColorStateList(states, colors);

                        View view = LayoutInflater.from(context).inflate(readApp.olderVersion ?
                                R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                        TextView abView = view.findViewById(R.id.choose_icon_tab_tv);
                        abView.setText(textTitle);
                        abView.setTextColor(mColorList);
                        abView.setBackground(sld);
                        tab.setCustomView(view);
                        tabLayout.addTab(tab);
                    } else if (selectStyle == 2) {//线框样式
                        int bgCheckColor = accentColor;
                        if (themeData.themeGray == 1) {
                            bgCheckColor = getResources().getColor(R.color.special4d);
                        }
                        int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected},
                                {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                        int[] colors = {bgCheckColor, bgCheckColor,
                                getResources().getColor(R.color.gray_999999),
                                getResources().getColor(R.color.gray_999999)
                        };
                        ColorStateList mColorList = new ColorStateList(states, colors);
                        GradientDrawable drawableCheck = new GradientDrawable();
                        drawableCheck.setColor(context.getResources().getColor(R.color.white));
                        drawableCheck.setStroke(DensityUtils.dpToPx(context, 1), bgCheckColor);
                        float radius = DensityUtils.dpToPx(this, 20);
                        float[] mRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                        drawableCheck.setCornerRadii(mRadius);

                        GradientDrawable drawableNor = new GradientDrawable();
                        drawableNor.setCornerRadii(mRadius);
                        drawableNor.setColor(context.getResources().getColor(R.color.white));
                        drawableNor.setStroke(DensityUtils.dpToPx(context, 1), context.getResources().getColor(R.color.gray_999999));

                        StateListDrawable background = new StateListDrawable();
                        background.addState(new int[]{android.R.attr.state_checked}, drawableCheck);
                        background.addState(new int[]{android.R.attr.state_selected}, drawableCheck);
                        background.addState(new int[]{-android.R.attr.state_checked}, drawableNor);
                        background.addState(new int[]{-android.R.attr.state_selected}, drawableNor);

                        View view = LayoutInflater.from(context).inflate(readApp.olderVersion ?
                                R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                        TextView abView = view.findViewById(R.id.choose_icon_tab_tv);
                        abView.setText(textTitle);
                        abView.setTextColor(mColorList);
                        abView.setBackground(background);
                        tab.setCustomView(view);
                        tabLayout.addTab(tab);
                    }

                }

                // Rounded styles hide the indicator and use dividers with 10dp side padding; the
                // underline style keeps the indicator and adds 2dp of bottom padding.
                tabLayout.setSelectedTabIndicatorColor(accentColor);
                if (selectStyle != 0) {//非直线
                    tabLayout.setDividerSize(DensityUtils.dpToPx(context, 13), DensityUtils.dpToPx(context, 30));
                    tabLayout.setSelectedTabIndicatorHeight(0);
                    tabLayout.setPadding(DensityUtils.dpToPx(context, 10), 0,
                            DensityUtils.dpToPx(context, 10), 0);
                } else {//直线
                    tabLayout.setDividerSize(0, 0);
                    tabLayout.setPadding(DensityUtils.dpToPx(context, 0), 0,
                            DensityUtils.dpToPx(context, 0), DensityUtils.dpToPx(context, 2));
                }
                tabLayout.setTabMode(0);
                tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), accentColor);

                // Tabs are matched to tabList by the title text of the custom view's first child,
                // so duplicate titles all match and the last match decides where the list ends up.
                // The cast assumes the inflated tab view's root is a LinearLayout with the label
                // as its first child.
                tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(XTabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabSelected(XTabLayout.Tab tab) {

                        for (int q = 0; q < tabList.size(); q++) {
                            final long currentClickTime = System.currentTimeMillis() / 1000;
                            lastTabClickTime = currentClickTime;
                            if (tabList.get(q).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {
                                if ((int) tabList.get(q).get("pos") == -1) {
                                    tabList.clear();
                                    tabList.addAll(tabInfoList);
                                    specialAdapter.notifyDataSetChanged();
                                } else {
                                    try {
                                        // The same index is selected on both strips so they show
                                        // the same section, and the list moves so that the
                                        // section's first row sits one header tab height (40 or
                                        // 44dp) below the top.
                                        currentTabIndex = q;
                                        tabLayout.getTabAt(q).select();

                                        topTabLayout.getTabAt(currentTabIndex).select();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isScroll = false;
                                    if (selectStyle == 0) {
                                        lvSpecial.setSelectionFromTop((int) tabList.get(q).get
                                                ("pos"), DensityUtils.dpToPx(NewsColumnActivity.this.context, 40));
                                    } else {
                                        lvSpecial.setSelectionFromTop((int) tabList.get(q).get
                                                ("pos"), DensityUtils.dpToPx(NewsColumnActivity.this.context, 44));
                                    }
                                }
                            }
                        }

                    }

                    // Reselecting a tab scrolls both strips toward it and moves the list with a
                    // 40dp offset in every style; the header strip does not update currentTabIndex
                    // here.
                    @Override
                    public void onTabReselected(XTabLayout.Tab tab) {
                        isScroll = false;
                        final long currentClickTime = System.currentTimeMillis() / 1000;
                        lastTabClickTime = currentClickTime;
                        for (int q = 0; q < tabList.size(); q++) {

                            if (tabList.get(q).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {

                                if ((int) tabList.get(q).get("pos") == -1) {
                                    tabList.clear();
                                    tabList.addAll(tabInfoList);

                                } else {
                                    // The last tab, the first tab and any middle tab each scroll
                                    // the strips with different position arguments; tab 0 clamps
                                    // to position 0.
                                    if (q == tabList.size() - 1) {
                                        topTabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, q, true);
                                        tabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, q, true);
                                    } else if (q == 0) {
                                        topTabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, 0, true);
                                        tabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, 0, true);
                                    } else {
                                        long pushTabTime = System.currentTimeMillis() / 1000;
                                        topTabLayout.setScrollPosition(q - 1 < 0 ? 0 : q, 1, true);
                                        tabLayout.setScrollPosition(q - 1 < 0 ? 0 : q, 1, true);
                                    }
                                    lvSpecial.setSelectionFromTop((int) tabList.get(q).get("pos"), DensityUtils.dpToPx(NewsColumnActivity.this.context, 40));
                                }
                            }
                        }
                    }
                });
                // The activity's tab strip is rebuilt from tabList in the same way as the header
                // strip, and its parent layout is hidden together with it when there is a single
                // tab.
                if (topTabLayout != null) {
                    topTabLayout.removeAllTabs();
                }
                for (int q = 0; q < tabList.size(); q++) {
                    XTabLayout.Tab tab = topTabLayout.newTab();
                    String textTitle = tabList.get(q).get("title").toString();

                    if (selectStyle == 0) {//滑线

                        View view = LayoutInflater.from(context).inflate(readApp.olderVersion ?
                                R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                        TextView abView = view.findViewById(R.id.choose_icon_tab_tv);
                        abView.setText(textTitle);
                        tab.setCustomView(view);
                        int[] colors = new int[]{
                                accentColor,
                                accentColor,
                                getResources().getColor(R.color.gray_999999),
                                getResources().getColor(R.color.gray_999999)
                        };
                        int[][] states = new int[4][];
                        int i = 0;
                        states[i++] = new int[]{android.R.attr.state_checked};
                        states[i++] = new int[]{android.R.attr.state_selected};
                        states[i++] = new int[]{-android.R.attr.state_checked};
                        states[i++] = new int[]{-android.R.attr.state_selected};
                        ColorStateList mColorList = new ColorStateList(states, colors);
                        abView.setTextColor(mColorList);

                        topTabLayout.addTab(tab);
                    } else if (selectStyle == 1) {//圆角
                        int bgCheckColor = accentColor;
                        int strokeColor = accentColor;
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(bgCheckColor);
                        float radius = DensityUtils.dpToPx(this, 20);
                        float[] mRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                        drawable.setCornerRadii(mRadius);
                        drawable.setStroke(DensityUtils.dpToPx(context, 1), strokeColor);

                        GradientDrawable drawableNor = new GradientDrawable();
                        drawableNor.setCornerRadii(mRadius);
                        drawableNor.setColor(context.getResources().getColor(R.color.special));
                        drawableNor.setStroke(DensityUtils.dpToPx(context, 1), context.getResources().getColor(R.color.special));

                        StateListDrawable sld = new StateListDrawable();//状态选择器
                        sld.addState(new int[]{android.R.attr.state_checked}, drawable);//选中
                        sld.addState(new int[]{android.R.attr.state_selected}, drawable);//选中
                        sld.addState(new int[]{android.R.attr.state_checked}, drawable);//选中
                        sld.addState(new int[]{android.R.attr.state_selected}, drawable);//选中
                        sld.addState(new int[]{-android.R.attr.state_checked}, drawableNor);//未选中
                        sld.addState(new int[]{-android.R.attr.state_selected}, drawableNor);//未选中

                        int checkColor = getResources().getColor(R.color.white);//选中字体颜色
                        int normalColor1 = getResources().getColor(R.color.gray_999999);
                        int[] colors = {checkColor, checkColor, normalColor1, normalColor1};
                        int[][] states = new int[4][];
                        int i = 0;
                        states[i++] = new int[]{android.R.attr.state_checked};
                        states[i++] = new int[]{android.R.attr.state_selected};
                        states[i++] = new int[]{-android.R.attr.state_checked};
                        states[i++] = new int[]{-android.R.attr.state_selected};
                        ColorStateList mColorList = new ColorStateList(states, colors);

                        View view = LayoutInflater.from(context).inflate(readApp.olderVersion ?
                                R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                        TextView abView = view.findViewById(R.id.choose_icon_tab_tv);
                        abView.setText(textTitle);
                        abView.setTextColor(mColorList);
                        abView.setBackground(sld);
                        tab.setCustomView(view);
                        topTabLayout.addTab(tab);
                    } else if (selectStyle == 2) {//线框样式

                        int bgCheckColor = accentColor;
                        if (themeData.themeGray == 1) {
                            bgCheckColor = getResources().getColor(R.color.special4d);
                        }
                        int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected},
                                {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                        int[] colors = {bgCheckColor, bgCheckColor, getResources().getColor(R.color.gray_999999),
                                getResources().getColor(R.color.gray_999999)
                        };
                        ColorStateList mColorList = new ColorStateList(states, colors);
                        GradientDrawable drawableCheck = new GradientDrawable();
                        drawableCheck.setColor(context.getResources().getColor(R.color.white));
                        drawableCheck.setStroke(DensityUtils.dpToPx(context, 1), bgCheckColor);
                        float radius = DensityUtils.dpToPx(this, 20);
                        float[] mRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                        drawableCheck.setCornerRadii(mRadius);

                        GradientDrawable drawableNor = new GradientDrawable();
                        drawableNor.setCornerRadii(mRadius);
                        drawableNor.setColor(context.getResources().getColor(R.color.white));
                        drawableNor.setStroke(DensityUtils.dpToPx(context, 1), context.getResources().getColor(R.color.gray_999999));

                        StateListDrawable background = new StateListDrawable();
                        background.addState(new int[]{android.R.attr.state_checked}, drawableCheck);
                        background.addState(new int[]{android.R.attr.state_selected}, drawableCheck);
                        background.addState(new int[]{-android.R.attr.state_checked}, drawableNor);
                        background.addState(new int[]{-android.R.attr.state_selected}, drawableNor);

                        View view = LayoutInflater.from(context).inflate(readApp.olderVersion ?
                                R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                        TextView abView = view.findViewById(R.id.choose_icon_tab_tv);
                        abView.setText(textTitle);
                        abView.setTextColor(mColorList);
                        abView.setBackground(background);
                        tab.setCustomView(view);
                        topTabLayout.addTab(tab);
                    }
                }

                topTabLayout.setSelectedTabIndicatorColor(accentColor);
                if (selectStyle != 0) {//非直线
                    topTabLayout.setDividerSize(DensityUtils.dpToPx(context, 13), DensityUtils.dpToPx(context, 30));
                    topTabLayout.setSelectedTabIndicatorHeight(0);
                    topTabLayout.setPadding(DensityUtils.dpToPx(context, 10), 0,
                            DensityUtils.dpToPx(context, 10), 0);
                } else {//直线
                    topTabLayout.setDividerSize(0, 0);
                    topTabLayout.setPadding(DensityUtils.dpToPx(context, 0), 0,
                            DensityUtils.dpToPx(context, 0), DensityUtils.dpToPx(context, 2));
                }
                topTabLayout.setTabMode(0);
                topTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), accentColor);
                // Selecting here does the same as the header strip: both strips move to the same
                // index and the list moves to the section's first row.
                topTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabUnselected(XTabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabSelected(XTabLayout.Tab tab) {
                        final long currentClickTime = System.currentTimeMillis() / 1000;
                        lastTabClickTime = currentClickTime;
                        for (int q = 0; q < tabList.size(); q++) {

                            if (tabList.get(q).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {
                                if ((int) tabList.get(q).get("pos") == -1) {
                                    tabList.clear();
                                    tabList.addAll(tabInfoList);
                                    specialAdapter.notifyDataSetChanged();
                                } else {
                                    try {
                                        currentTabIndex = q;
                                        tabLayout.getTabAt(q).select();
                                        topTabLayout.getTabAt(currentTabIndex).select();
                                        tabList.size();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isScroll = false;
                                    if (selectStyle == 0) {
                                        lvSpecial.setSelectionFromTop((int) tabList.get(q).get
                                                ("pos"), DensityUtils.dpToPx(NewsColumnActivity.this.context, 40));
                                    } else {
                                        lvSpecial.setSelectionFromTop((int) tabList.get(q).get
                                                ("pos"), DensityUtils.dpToPx(NewsColumnActivity.this.context, 44));
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onTabReselected(XTabLayout.Tab tab) {
                        isScroll = false;
                        final long currentClickTime = System.currentTimeMillis() / 1000;
                        lastTabClickTime = currentClickTime;
                        for (int q = 0; q < tabList.size(); q++) {
                            if (tabList.get(q).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {
                                if ((int) tabList.get(q).get("pos") == -1) {
                                    tabList.clear();
                                    tabList.addAll(tabInfoList);

                                } else {
                                    // Unlike the header strip, this strip's reselect also records
                                    // currentTabIndex before moving the list.
                                    currentTabIndex = q;
                                    if (q == tabList.size() - 1) {
                                        topTabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, q, true);
                                        tabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, q, true);
                                    } else if (q == 0) {
                                        topTabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, 0, true);
                                        tabLayout.setScrollPosition(q - 1 < 0 ? 0 : q - 1, 0, true);
                                    } else {
                                        long pushTabTime = System.currentTimeMillis() / 1000;
                                        topTabLayout.setScrollPosition(q - 1 < 0 ? 0 : q, 1, true);
                                        tabLayout.setScrollPosition(q - 1 < 0 ? 0 : q, 1, true);
                                    }
                                    lvSpecial.setSelectionFromTop((int) tabList.get(q).get("pos"), DensityUtils.dpToPx(NewsColumnActivity.this.context, 40));
                                }

                            }
                        }

                    }
                });

                if (tabList != null && tabList.size() == 1) {
                    topTabLayout.setVisibility(View.GONE);
                    top_tabLayoutParent.setVisibility(View.GONE);
                } else {
                    if (tabList == null) {
                        topTabLayout.setVisibility(View.GONE);
                        top_tabLayoutParent.setVisibility(View.GONE);
                    } else {
                        topTabLayout.setVisibility(View.VISIBLE);
                        top_tabLayoutParent.setVisibility(View.VISIBLE);
                    }
                }
                // The list's scroll listener becomes a TabScrollListener built with this activity,
                // replacing the video watcher set in loadColumns.
                lvSpecial.setOnScrollListener(new TabScrollListener(this));
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                recyclerViewSpecialSubColumn.setLayoutManager(layoutManager);

                // The header recycler is hidden whatever tabList holds, yet it still receives a
                // fresh adapter; an item tap moves the list with setSelection, without the
                // tab-height offset.
                if (tabList != null && tabList.size() == 1) {
                    recyclerViewSpecialSubColumn.setVisibility(View.GONE);
                } else {
                    if (tabList == null) {
                        recyclerViewSpecialSubColumn.setVisibility(View.GONE);
                    } else {
                        recyclerViewSpecialSubColumn.setVisibility(View.GONE);
                    }
                }

                specialAdapter = new SpecialRecyclerAdapter(this, tabList);
                recyclerViewSpecialSubColumn.setAdapter(specialAdapter);
                specialAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if ((int) tabList.get(position).get("pos") == -1) {
                            tabList.clear();
                            tabList.addAll(tabInfoList);
                            specialAdapter.notifyDataSetChanged();
                        } else {
                            lvSpecial.setSelection((int) tabList.get(position).get("pos"));
                        }

                    }
                });

                // A non-empty result ends the spinner and reveals the list.
                if (resultMap.size() > 0) {
                    contentInitProgressbar.setVisibility(View.GONE);
                    lvSpecial.setVisibility(View.VISIBLE);
                }
            }
        }
        // Both result paths leave the footer in its end state, and in single-section mode
        // requestArticles sets it again from the page size; on refresh the base list returns to
        // the top and the refresh indicator stops.
        addFootViewForListView(false);
        if (isRefresh) {
            listViewOfNews.setSelection(0);
            lvSpecial.completeRefresh();
        }
    }


    /**
     * Hides the spinner 700 ms later. The TimerTask runs on the Timer's own thread and cancels
     * that timer so its thread ends, then posts the visibility change with runOnUiThread, because
     * views may only be changed on the UI thread.
     */
    @Override
    public void hideLoading() {
        final Timer hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                hideTimer.cancel();
                runOnUiThread(new Runnable() {
                    public void run() {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });
            }
        }, 700);

    }

    /**
     * Tints the spinner with accentColor, whereas initViews starts it in the toolbar status color.
     */
    @Override
    public void showLoading() {
        contentInitProgressbar.setIndicatorColor(accentColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * Starts loading the detail through presenter.loadSpecial and the columns through loadColumns,
     * then records behavior, read status, the action and the show analytics for fileId. fileId is
     * parsed with Integer.valueOf three times here, so a non-numeric value throws before
     * loadColumns runs.
     */
    @Override
    protected void initData() {
        presenter.loadSpecial(Integer.valueOf(fileId), columnId);

        loadColumns();
        commitJifenUserBehavior(Integer.valueOf(fileId));
        markReadStatus(Integer.valueOf(fileId));

        ArticleActionModel.getInstance().submitAction(fileId + "", "0", "0", "0", null);

        // 数据统计分析
        commitDataShowAnalysis(columnFullName, fileId, false);
    }

    /**
     * Both back buttons leave the same way the back key does; both share buttons open shareShow.
     */
    @OnClick({R.id.img_back, R.id.img_special_back, R.id.img_share, R.id.img_special_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.img_special_back:
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }

                break;
            case R.id.img_special_share:
            case R.id.img_share:
                shareShow();
                break;
            default:
                break;
        }

    }


    /**
     * The new orientation decides whether applyFullScreen puts the player back in its row
     * (portrait) or moves it to full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Portrait is requested before super.onCreate so the screen starts in portrait; onKeyDown
     * requests portrait again to leave landscape.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasGetBottomListener() {
        return true;
    }

    @Override
    protected boolean hasRefreshListener() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_columns_activity;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Returns to the state before the first load and reruns loadColumns. Nulling the four adapters
     * and singleColumn lets loadColumns and getSpecialData rebuild them, lastRecId goes back to 0,
     * and isRefresh makes requestArticles clear articleMaps and getSpecialData scroll to the top.
     * The activity's tab strip stays hidden until getSpecialData shows it again.
     */
    @Override
    public void onMyRefresh() {
        lastRecId = 0;
        isFirstB = true;
        isRefresh = true;
        singleColumn=false;
        specialSubAdapter=null;
        newsAdapter = null;
        subAdapter = null;
        specialNewsAdapter = null;
        if (topTabLayout != null) {
            topTabLayout.setVisibility(View.GONE);
        }

        loadColumns();

        lvSpecial.scrollBy(0, 0);
        isFirst = 2;
    }

    /**
     * Loads the next page only in single-column mode, sending the previous page's cursor: a page
     * that ended with fileID 5012 and rowNumber 20 leads to requestArticles(lastRecId,
     * firstColumnId, 5012, 20). The merged mode never pages.
     */
    @Override
    public void onMyGetBootom() {
        isRefresh = false;
        if (singleColumn) {
            requestArticles(lastRecId, firstColumnId, theLastFileID, theRowNumber);
        }

    }

    /**
     * A right swipe leaves the screen the same way the back key does.
     */
    @Override
    public void rightMoveEvent() {
        if (fromGetui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        lvSpecial.scrollBy(0, 0);
    }

    /**
     * Reports the page stay on every pause, sending empty id and name strings while column is
     * still null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().trackPageRemain("" + columnId, column != null ? "" + column.getColumnId() : "", column != null ? ""+ column.getColumnName() : "", specialTitle, "", 1);
    }

    /**
     * Tears down in order: show analytics, the optional page-view event, the video player, pending
     * network calls, back analytics and finally the presenter's view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 数据统计分析
        commitDataShowAnalysis(columnFullName, fileId, true);

        // When MaidianSDK.isOpenForce is on, a news_page_view event carries fileId, the start and
        // end seconds and their difference; a start of 1000 and an end of 1075 give a
        // news_view_duration of 75.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsPresenter == null) {
                analyticsPresenter = new AnalyticsPresenter();
            }
            long endTime = System.currentTimeMillis() / 1000;
            String jsonStr = "{\"news_id\":\"" + fileId + "\",\"news_view_start\":\"" + startTime + "\"," + "\"news_view_duration_end\":\"" + endTime + "\"," +
                    "\"news_view_duration\":\"" + (endTime - startTime) + "\"" + "}";
            analyticsPresenter.trackEvent("news_page_view", jsonStr);
        }

        // A player still inside an adapter is taken first, checked in the order subAdapter,
        // specialSubAdapter, newsAdapter, specialNewsAdapter; otherwise playerView keeps the one
        // moved out for full screen. Whichever is found is stopped, released and cleared.
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            playerView = subAdapter.getPlayerView();
        } else if (specialSubAdapter != null && specialSubAdapter.getPlayerView() != null) {
            playerView = specialSubAdapter.getPlayerView();
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            playerView = newsAdapter.getPlayerView();
        } else if (specialNewsAdapter != null && specialNewsAdapter.getPlayerView() != null) {
            playerView = specialNewsAdapter.getPlayerView();
        }

        if (playerView != null) {
            playerView.stopPlayer();
            playerView.releasePlayer();
            playerView = null;
        }

        // Only the first call in each array is cancelled, and the array is then dropped.
        if (columnCalls != null && columnCalls.length > 0 && columnCalls[0] != null) {
            columnCalls[0].cancel();
            columnCalls = null;
        }

        if (articleCalls != null && articleCalls.length > 0 && articleCalls[0] != null) {
            articleCalls[0].cancel();
            articleCalls = null;
        }

        // 数据统计分析
        commitDataBackAnalysis(columnFullName, fileId);
        if (presenter != null) {
            presenter.detachView();
        }

    }

    /**
     * In landscape any key first requests portrait and is consumed, so back leaves full-screen
     * video before it can close the screen; in portrait, back with fromGetui set goes through
     * fromGetuiFinish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            //进入竖屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }

        if (fromGetui) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Narrows each tab of a Material TabLayout to the width of its label, with the given margin on
     * both sides: a 120px label with margin 16 gives a 120px tab with a 16px gap on either side.
     * The private fields slidingTabIndicator and textView are read by reflection, and if they are
     * absent the exception is only printed. The work is posted to the view's queue so it runs
     * after the current layout pass.
     */
    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    Field field = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) field.get(tabLayout);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();
                        // A label not laid out yet reports width 0, so it is measured
                        // unconstrained and its measured width is used instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the share dialog. The link is the special_detail page on the API base URL carrying
     * fileId and selectStyle. When isShowWxMinProgram is on, the whole window is captured through
     * the decor view's drawing cache, and the dialog receives it cropped by the status bar height
     * and compressed.
     */
    public void shareShow() {
        String compressImg = "";

        if (!StringUtils.isEmpty(titleImageUrl)) {
            compressImg = titleImageUrl;
        } else if (!StringUtils.isEmpty(imgUrl)) {
            compressImg = imgUrl;
        }
        // sharePic wins over both earlier choices, so the image order is sharePic, then
        // titleImageUrl, then the cover imgUrl.
        if (!StringUtils.isEmpty(sharePic)) {
            compressImg = sharePic;
        }
        String staticUrl =
                ApiConfig.getInstance().getBaseUrl() +
                        "/special_detail?newsid=" + fileId + "_sdgtjt&columnStyle=" + selectStyle;
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            // The previous capture is freed before a new one is taken; the empty message keeps the
            // toast from showing.
            distroyWxBitmap(new EventMessages.ApiResultEvent(false, ""));
            shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(),
                    getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            shareRootView = getWindow().getDecorView().getRootView();
            shareRootView.setDrawingCacheEnabled(true);
            shareRootView.buildDrawingCache();
            shareBitmap = shareRootView.getDrawingCache();
        }

        // The dialog is built once and reused, so later shares show the title, image, link and
        // capture from the first call; the column id becomes -1 when column is null.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(context, specialTitle, column != null ? column.columnId : -1,
                    columnFullName, abstractString, "0", "3", compressImg, staticUrl,
                    fileId + "", fileId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(
                    shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)),null);
            shareAlertDialog.setActivity(this,false);
            // The share item with key "3" is removed when DetailsSetting.isShowNewsPoster is off.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.removeItem("3");
            }
            shareAlertDialog.init();
            shareAlertDialog.showDialog();
        } else {
            shareAlertDialog.showDialog();
        }
    }
}
