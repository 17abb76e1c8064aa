/*
 * Shows a link or advertisement article in an X5 web view, with a bottom bar for praise, collect,
 * comment and share, and a companion Service that the activity starts in initWebView and stops in
 * onDestroy. initExtras reads the launch bundle and builds newsUrl; initWebView configures the web
 * view, its scroll, chrome and page clients, and the bottom bar; initData and loadData start the
 * presenter and load newsUrl. The presenter answers through getArticle and getArticleStatCount,
 * which set button visibility and counts. Flags such as isFirstLoadUrl, pageLoadSuccess, loadError
 * and isLoginReturn are shared by the web clients, click handlers and lifecycle methods, and they
 * decide how each navigation, error and return from login is handled.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.WebViewBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.newsdetail.presenter.CommentAdapter2;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no state of its own: onBind returns null, so it cannot be bound, and the lifecycle
 * overrides only call super. It runs only between the activity's startService and stopService
 * calls.
 */
public class LinkAndAdvDetailService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY means the system does not recreate the service after killing it. It
        // simply stays stopped until the activity starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Besides the web page, it implements the presenter view callbacks (article data, counts,
     * loading, errors) and a touch listener. A static weak reference to the most recently created
     * instance lets finishLinkAdvActivity close it from elsewhere.
     */
    public static class LinkNewsDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, NewsDetailView, LoadingView {
        public static int fontSizeZoomRange = 5; // 字体缩放取值范围
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @BindView(R.id.fl_web_view)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.nf_progress_bar)
        AVLoadingIndicatorView nfProgressBar;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError; //加载失败的提示
        @BindView(R.id.error_iv)
        ImageView errorIv;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.v_link_and_adv_detail_content)
        public View vLinkAndAdvDetailContent;
        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;

        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;

        @BindView(R.id.blank_view1)
        View blank_view1;

        @BindView(R.id.blank_view2)
        View blank_view2;

        @BindView(R.id.collect_parent_layout)
        FrameLayout collect_parent_layout;

        @BindView(R.id.layout_content)
        RelativeLayout layout_content;

        @BindView(R.id.img_close)
        ImageView img_close;

        @BindView(R.id.top_toolbar)
        View topToolbar;

        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;

        @BindView(R.id.tv_home_title)
        TextView tv_home_title;

        @BindView(R.id.img_left)
        ImageView mLeftIv;

        /**
         * Kept as a string. initExtras sets it to 4 when it is missing, and code compares it with
         * 8 (ads, per the comments below) and 4; initExtras and shareShow parse it with
         * Integer.parseInt.
         */
        public String articleType;

        /**
         * Fraction of the page scrolled, from 0 to 1, truncated to two decimals by the scroll
         * listener and reported in onPause. It stays 0 on devices where that listener is not
         * installed.
         */
        float scrollProgress = 0;

        private CommentAdapter2 presenter;

        private boolean fromColumnAdvDialog;

        @BindView(R.id.content_botom)
        LinearLayout content_botom;

        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;

        @BindView(R.id.parent_layout)
        LinearLayout top_parent_layout;

        AnalyticsPresenter statPresenter;

        private String sharePic;//自定义分享图

        private int shareClosed;//是否能分享
        private int thumbsClosed;//是否能点赞

        /**
         * Seconds since the epoch, set in initWebView. onDestroy subtracts it from its own end
         * time to get the viewing duration.
         */
        long startTime;

        /**
         * Video view handed over by onShowCustomView and placed in fullVieoLayout. It is non-null,
         * together with isFullScreen true, only while full-screen playback is showing, and
         * onKeyDown checks both.
         */
        View customView;
        boolean isFullScreen;

        /**
         * Scrollable height in pixels: content height times scale minus the view height. It is
         * recomputed on every scroll event.
         */
        float maxScrollY;

        Column column;

        /**
         * Sets isFxElecBookUrl the first time a non-empty URL is recognised by
         * StringUtils.isFxElecBook. Once the flag is set it is never cleared here, whatever later
         * URLs follow; empty or null URLs are ignored.
         */
        private void handleFxElecUrl(String currUrl) {
            if (!StringUtils.isEmpty(currUrl)) {
                if (!isFxElecBookUrl && StringUtils.isFxElecBook(currUrl)) {
                    isFxElecBookUrl = true;
                } else {
                    if (isFxElecBookUrl) {
                        if (layoutBottom != null) {
                            layoutBottom.getVisibility();
                        }
                    }
                }
            }
        }

        /**
         * type 6 adds the article to the collection and type 7 removes it, as collectOperator
         * shows. On success, type 6 shows whatever state the server reports and type 7 always
         * shows the uncollected state. Any other type changes nothing visible. On failure only a
         * toast appears and the buttons stay as they were.
         */
        private void submitCollect(final String type) {
            ArticleActionModel.getInstance().submitAction("" + newsId, "0", type, "0", new ResponseCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse response) {
                    boolean isCollectone = response.isSuccess();
                    if ("6".equalsIgnoreCase(type)) {
                        StatisticsManager.getInstance().trackArticleCollect(true, "" + columnId, "" + (column != null ? column.getColumnId() : ""), column != null ? column.getColumnName() : "", newsTitle, newsUrl);
                        showCollectBtn(isCollectone);
                        ActionTracker.getInstance().recordCollectTrack(columnFullName, "" + newsId);
                        ToastUtils.show(getResources().getString((isCollectone ? R.string.collect_success : R.string.collect_fail)));
                    } else if ("7".equalsIgnoreCase(type)) {
                        StatisticsManager.getInstance().trackArticleCollect(false, "" + columnId, "" + (column != null ? column.getColumnId() : ""), column != null ? column.getColumnName() : "", newsTitle, newsUrl);
                        showCollectBtn(false);
                        ToastUtils.show(getResources().getString(R.string.collect_cancle));
                    }
                }

                @Override
                public void onFail(EventResponse response) {
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onStart() {

                }


            });
        }

        /**
         * newsId is kept as a string: initExtras builds it from the int extra, or from
         * magic_window_id when one is given. loadData, initData and gotoCommentActivity parse it
         * back to an int.
         */
        private int columnId = 0;
        private String newsTitle;
        private String newsAbstract;
        private String newsId = "0";
        private String leftImageUrl;
        @SuppressWarnings("FieldCanBeLocal")
        private String newsUrl;
        /**
         * Last URL passed to shouldOverrideUrlLoading.
         */
        String currentUrl;
        private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
        /**
         * isPraised is set from server counts, the local praise cache, or the result of a praise
         * request. praiseCount starts from the launch extra and is replaced by the server count.
         */
        private boolean isPraised = false;
        private int praiseCount = 0;
        private int commentCount = 0;
        private int discussClosed = 0;//是否能评论
        /**
         * isFirstLoadUrl stays true until the first intercepted navigation or the first touch on
         * the page. While it is true, an http URL is treated as the initial load and gets uid
         * appended, and a duiba URL opens the credit screen instead.
         */
        private boolean errorShown = false;
        private boolean isFirstLoadUrl = true;
        /**
         * pageLoadSuccess becomes true on a page finish only if loadError was not set first. The
         * retry click on the error layout resets both flags.
         */
        private boolean pageLoadSuccess = false;
        private boolean loadError = false;
        /**
         * Set when a checkuserlogin URL is handled. onResume posts user info to the page once and
         * clears the flag.
         */
        public boolean isLoginReturn = false;
        private boolean isFromGeTui;//是否来自推送通知
        private boolean isFxElecBookUrl = false;

        private boolean hideAllBottomButton;//是否不需要底部评论分享

        /**
         * Does nothing when bundle is null. Otherwise it reads counts, titles, ids and flags, then
         * derives newsUrl in three steps: the raw link, a rebuilt ad or link page when there is a
         * real id, and finally the theme query parameters.
         */
        @Override
        protected void initExtras(Bundle bundle) {
            if (bundle != null) {
                if (bundle.containsKey("Column")) {
                    column = (Column) bundle.get("Column");
                }
                if (bundle.containsKey("column_id")) {
                    columnId = bundle.getInt("column_id");
                }
                //评论 分享 关闭逻辑的处理 Start
                hideAllBottomButton = bundle.getBoolean("hideAllBottomButton", false);
                isFxElecBookUrl = bundle.getBoolean("isFxElecBookUrl", false);

                //评论 分享 关闭逻辑的处理 End
                praiseCount = bundle.getInt("countPraise");
                commentCount = bundle.getInt("countComment");
                newsTitle = bundle.getString("news_title");
                newsAbstract = bundle.getString("news_abstract");
                // getInt returns 0 for an absent key, so newsId becomes "0", and the rebuild below
                // is skipped unless magic_window_id supplies an id.
                newsId = bundle.getInt("news_id") + "";
                leftImageUrl = bundle.getString("leftImageUrl");
                sharePic = bundle.getString("share_pic", "");
                discussClosed = bundle.getInt("discussClosed");
                articleType = bundle.getString("article_type");
                columnFullName = bundle.getString("columnFullName");
                fromColumnAdvDialog = bundle.getBoolean("from_column_adv_dialog");
                // A missing, empty or literal "null" type falls back to 4, so the parseInt calls
                // that follow receive a number.
                if (articleType == null || "".equals(articleType)
                        || articleType.equalsIgnoreCase("null")) {
                    articleType = String.valueOf(4);
                }

                // A non-empty magic_window_id other than "null" replaces the numeric id.
                String magicWindowId = bundle.getString("magic_window_id");

                if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null")
                        && magicWindowId.length() > 0) {
                    newsId = magicWindowId;
                }

                newsUrl = bundle.getString("newsLink");
                // This runs on the raw newsLink before it may be replaced below.
                handleFxElecUrl(newsUrl);

                // For a real id, type 8 and type 4 replace newsLink with a page on the base
                // address after its trailing api/ segment is removed, with _sdgtjt appended to the
                // id; type 4 also adds the device id and uid from the common params. Example: id
                // 123 with type 8 gives the base followed by adv_detail?newsid=123_sdgtjt. Any
                // other type keeps newsLink.
                if (!"0".equals(newsId) && !"".equals(newsId)) {
                    //广告详情页地址
                    if (8 == Integer.parseInt(articleType)) {

                        newsUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "adv_detail?newsid=" + newsId + "_sdgtjt";

                    } else if (4 == Integer.parseInt(articleType)) {
                        HashMap header = ApiUrls.getCommonParams();
                        newsUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_sdgtjt"
                                + "&xky_deviceid=" + (String) header.get("deviceID")
                                + "&uid=" + (String) header.get("uid");
                    }

                }

                //详情页的主题颜色传递到前端页面
                isFirstLoadUrl = true;
                // newsUrl must be non-null here. The theme is appended with ? or & depending on
                // whether a query already exists. substring(1) drops the first character of
                // themeColor, so a value like #1E88E5 is sent as 1E88E5.
                if (newsUrl.contains("?")) {
                    newsUrl = newsUrl + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray;
                } else {
                    newsUrl = newsUrl + "?themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray;
                }

                // The dark flag is added only when the app has dark mode on. It always uses &
                // because a query was started just above.
                if (readApp.isDarkMode) {
                    //添加是否开启夜间模式
                    newsUrl += "&" + "themeDark=" + (themeData.isDarkMode ? 1 : 0);
                }
                Logger.info("newsUrl", "" + newsUrl);
                isFromGeTui = bundle.getBoolean("isFromGeTui", false);
            }
        }

        /**
         * @param isPraise true为点赞，false为取消点赞
         */
        public void priseOperator(boolean isPraise) {
            // Only true sends a request. false shows a toast and sends nothing.
            if (isPraise) {
                ArticleActionModel.getInstance().submitAction("" + newsId, "0", "2", "0", new ResponseCallback<EventResponse>() {


                    @Override
                    public void onSuccess(EventResponse response) {
                        // A null or unsuccessful response goes to onFail, and so does any
                        // exception while reading the count or updating the label.
                        if (response != null && response.isSuccess()) {
                            isPraised = PraiseCache.getInstance().savePraise(context, "" + newsId);
                            StatisticsManager.getInstance().trackArticleLike("" + columnId, "" + (column != null ? column.getColumnId() : ""), column != null ? column.getColumnName() : "", newsTitle, newsUrl);
                            showPriseBtn(true);
                            ToastUtils.show(getResources().getString(R.string.prise_sucess));
                            try {
                                // On success the label shows the server's count, not an increment
                                // of the local one.
                                int countPraise = response.getCountPraise();
                                praiseNumTV.setText(countPraise + "");
                                if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                    praiseNumTV.setVisibility(View.VISIBLE);
                                }
                                ActionTracker.getInstance().recordPraiseTrack(columnFullName, "" + newsId);
                            } catch (Exception e) {
                                onFail(null);
                            }
                        } else {
                            onFail(null);
                        }
                    }

                    // On failure the article is still saved to the local praise cache, the button
                    // takes the state the cache returns, and praiseCount is pre-incremented before
                    // display, so 4 becomes 5 and 5 is shown.
                    @Override
                    public void onFail(EventResponse response) {
                        //失败时记入本地点赞缓存
                        isPraised = PraiseCache.getInstance().savePraise(context, "" + newsId);
                        showPriseBtn(isPraised);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        praiseNumTV.setText("" + ++praiseCount);
                    }

                    @Override
                    public void onStart() {

                    }
                });
            } else {
                ToastUtils.show("您已经点过赞了");
            }
        }

        /**
         * @param isCollect true为收藏，false为取消收藏
         */
        public void collectOperator(boolean isCollect) {

            // Collecting requires a logged-in user. Otherwise the one-key login flow starts and
            // nothing is sent; true maps to action type 6 and false to 7.
            if (ReaderApplication.getInstace().isLogins) {
                if (isCollect) {
                    submitCollect("6");
                } else {
                    submitCollect("7");
                }
            } else {
                new OneKeyLoginHelper(this, context, null);
            }
        }

        /**
         * After the base class sets up webView, this applies the bottom-bar rules from
         * discussClosed, hideAllBottomButton and articleType, registers with EventBus, configures
         * the settings, and installs the scroll, chrome and page clients. Only then does it add
         * webView to its container and tint the comment and share icons. It reads fields that
         * initExtras fills.
         */
        @Override
        protected void initWebView() {
            super.initWebView();
            if (column != null) {
                readApp.commitColumnJiFenBehavior(column.columnId + "", column.columnName);
            }
            // checkCloseAllComment can only close comments here, never reopen them.
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }
            startTime = System.currentTimeMillis() / 1000;

            setSwipeBackEnable(false);//禁用侧滑关闭
            // Starts the companion service; onDestroy stops it again.
            startService(new Intent(this, LinkAndAdvDetailService.class));
            setupToolbar();
            if (hideAllBottomButton) {//不需要底部功能按钮
                content_botom.setVisibility(View.GONE);
            }
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                // Here the comment count follows the config flag alone. getArticleStatCount later
                // also hides it when the count is zero.
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            // For ads, the comment button is made INVISIBLE, so it still takes its space, while
            // praise and collect are removed with GONE and both blank views are shown to keep the
            // bar's spacing.
            if ("8".equalsIgnoreCase(articleType)) {//广告不需要点赞收藏
                layout_praise.setVisibility(View.GONE);

                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);

                collect_parent_layout.setVisibility(View.GONE);
                blank_view1.setVisibility(View.VISIBLE);

                blank_view2.setVisibility(View.VISIBLE);

            } else {
                layout_praise.setVisibility(View.VISIBLE);
            }
            // The check avoids a second registration if this runs again. onDestroy unregisters.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上允许混合内容（兼容模式）
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);//防止webview改变系统字体大小 默认WebSettings.TextSize.NORMAL
            // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
            // pages.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置 缓存模式
            android.webkit.WebSettings webSettings = webView.getSettings();

            // 开启 JavaScript 和 DOM storage API 功能
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);


            // setOnScrollChangeListener needs API 23, so on older devices scrollProgress stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                        // Example: content height 2000, scale 1.0 and view height 800 give
                        // maxScrollY 1200. A scrollY of 1150 is within 100 px of the end, so
                        // progress is 1; a scrollY of 600 gives 0.5.
                        maxScrollY = webView.getContentHeight() * webView.getScale() - webView.getHeight();

                        if (scrollY + 100 > maxScrollY) {
                            scrollProgress = 1;
                        } else {
                            scrollProgress = scrollY / maxScrollY;
                        }

                        // This truncates rather than rounds, and only when the float's text is
                        // longer than four characters. For example, 400/1200 prints as 0.33333334
                        // and becomes 0.33, while 0.5 is left as is.
                        if (String.valueOf(scrollProgress).length() > 4) {
                            scrollProgress = (float) (Math.floor(scrollProgress * 100) / 100);
                        }
                    }
                });
            }

            // setLoading(int) only adjusts the status bar; the boolean overload shows or hides the
            // spinner.
            webView.setWebChromeClient(new BaseWebChromeClient(this) {

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Logger.debug("console", "[" + consoleMessage.messageLevel() + "] "
                            + consoleMessage.message() + "(" + consoleMessage.sourceId()
                            + ":" + consoleMessage.lineNumber() + ")");
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    setLoading(newProgress);
                    // At 100 the spinner hides, the content layout appears, and the close icon
                    // shows only if there is web history to go back through. Any lower value keeps
                    // the spinner visible.
                    if (newProgress == 100) {
                        setLoading(false);
                        if (layout_content.getVisibility() != View.VISIBLE) {
                            layout_content.setVisibility(View.VISIBLE);
                        }
                        if (view.canGoBack()) {
                            img_close.setVisibility(View.VISIBLE);
                        } else {
                            img_close.setVisibility(View.GONE);
                        }
                    } else {
                        setLoading(true);
                    }
                }

                // On tablets the orientation is unlocked for the video. If a custom view is
                // already showing, the new one is refused through its callback and nothing else
                // changes.
                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);

                    if (DeviceUtils.isTablet()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }

                    if (customView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    if (fullVieoLayout.getVisibility() == View.GONE) {
                        fullVieoLayout.setVisibility(View.VISIBLE);
                    }
                    fullVieoLayout.addView(view);
                    customView = view;

                    // The page chrome is hidden so the video fills the screen. onHideCustomView
                    // restores the layouts but not topToolbar, which only setupToolbar shows
                    // again.
                    top_parent_layout.setVisibility(View.GONE);
                    topToolbar.setVisibility(View.GONE);
                    vLinkAndAdvDetailContent.setVisibility(View.GONE);

                    isFullScreen = true;
                    // The full-screen window flags are set only on devices without a notch;
                    // StatusBarUtils.setFullScreen is applied in either case.
                    if (!ImageUtil.hasNotch(LinkAndAdvDetailService.LinkNewsDetailActivity.this)) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }

                    StatusBarUtils.setFullScreen(getWindow().getDecorView());
                }

                // Acts only after onShowCustomView has set isFullScreen. Tablets return to
                // portrait even if customView turns out to be null and the method returns early.
                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    if (isFullScreen) {

                        if (DeviceUtils.isTablet()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                        if (customView == null) {
                            return;
                        }
                        customView.setVisibility(View.GONE);
                        fullVieoLayout.removeView(customView);
                        customView = null;
                        fullVieoLayout.setVisibility(View.GONE);

                        top_parent_layout.setVisibility(View.VISIBLE);
                        vLinkAndAdvDetailContent.setVisibility(View.VISIBLE);
                        isFullScreen = false;

                        // setupToolbar shows topToolbar again only when the toolbar-topping config
                        // is on, which keeps the full-screen hide undone in that case.
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                            setupToolbar();
                        }

                        StatusBarUtils.clearFullScreen(getWindow().getDecorView());
                    }
                }
            });

            // The base client receives the application context, this activity and newsId.
            webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this, this.newsId) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleFxElecUrl(url);
                    // pageLoadSuccess turns true on the first finish unless an error in the list
                    // has set loadError. It then stays true until the retry click, so later
                    // finishes keep showing content.
                    if (!pageLoadSuccess && !loadError) {
                        pageLoadSuccess = true;
                    }
                    // Exceptions while switching layouts are swallowed, so the analytics call
                    // below still runs.
                    try {
                        if (pageLoadSuccess) {
                            layoutError.setVisibility(View.GONE);
                            LinkNewsDetailActivity.this.webView.setVisibility(View.VISIBLE);
                            showContentLayout(true);
                        } else {
                            showError();
                        }
                    } catch (Exception e) {

                    }
                    // Reported on every page finish with false; onDestroy makes the same call with
                    // true.
                    commitDataShowAnalysis(columnFullName, "" + newsId, false);
                }

                // Any error code shows the error layout, but only -6, -8 and -2 set loadError,
                // which stops onPageFinished from marking the load a success. For other codes, a
                // following onPageFinished can mark success and switch back to the content.
                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {

                    super.onReceivedError(webView, i, s, s1);
                    showError();
                    if (i == -6 || i == -8 || i == -2) {
                        //h5出错时加载默认的错误提示 刷新后如果OnPageFinish加载正常，则还原
                        loadError = true;
                    }
                    Logger.info("onReceivedError1 ", "" + i + " : " + s1);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                // Returns false only for a later navigation whose hit type is not 0, 7 or 8,
                // leaving the web view to load it itself. Every other URL is loaded, redirected or
                // dropped here, and true is returned.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + "" + url);
                    currentUrl = url;
                    // The flag is captured before it is cleared, so the http branch below can
                    // still tell the initial load apart.
                    boolean firstLoad = isFirstLoadUrl;
                    if (isFirstLoadUrl) {
                        isFirstLoadUrl = false;
                        // A first URL containing duiba, in any case, opens CreditActivity instead
                        // and is not loaded here.
                        if (url.toLowerCase().contains("duiba")) {
                            //跳转积分商城页面
                            Intent intent = new Intent(LinkNewsDetailActivity.this.context, CreditActivity.class);
                            intent.putExtra("fromLinkAdv", true);
                            intent.putExtra("url", url);
                            LinkNewsDetailActivity.this.context.startActivity(intent);
                            return true;
                        }


                    }

                    //url为空时拦截
                    if (StringUtils.isBlank(url)) {
                        return true;
                    }
                    //外部自定义协议交给系统处理
                    if (!StringUtils.isBlank(url) && TextFormatUtils.isExternalScheme(TextFormatUtils.getUrlScheme(url))) {

                        // URLs whose scheme TextFormatUtils treats as external go to an
                        // ACTION_VIEW intent. If no app can handle it, the failure is only logged.
                        Uri uri = Uri.parse(url);
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Logger.info("shouldOverrideUrlLoading", "no activity for: " + url);
                        }
                    } else if (!StringUtils.isBlank(url) && (url.startsWith("http") || url.startsWith("https"))) {
                        // For later navigations, a URL with xky_newpage=0 stays in this web view.
                        // A tap on a link or image link opens HomeServiceWebViewActivity, hit type
                        // 0 loads in place, and other hit types return false. With no hit result,
                        // the URL loads in place.
                        if (!firstLoad) {
                            isLoginReturn = false;
                            if (url.contains("xky_newpage=0")) {
                                LinkNewsDetailActivity.this.webView.loadUrl(url, UrlUtils.buildHeaders(LinkNewsDetailActivity.this.webView.getUrl()));
                                return true;
                            }
                            WebView.HitTestResult hitTestResult = view.getHitTestResult();
                            Logger.debug(activityName, activityName + "-BaseFragment-hit-" + hitTestResult);
                            if (hitTestResult != null) {
                                int hitType = hitTestResult.getType();
                                Logger.debug(activityName, activityName + "-BaseFragment-hitType-" + hitType);
                                // 7、8：链接或图片链接，新开页面
                                if (hitType == 7 || hitType == 8) {
                                    if (!StringUtils.isBlank(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                        Intent intent = new Intent(LinkNewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        bundle.putString("columnName", newsTitle);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                    return true;
                                }
                                if (hitType == 0) {
                                    view.loadUrl(url, UrlUtils.buildHeaders(view.getUrl()));
                                    return true;
                                }
                                return false;

                            } else {
                                view.loadUrl(url, UrlUtils.buildHeaders(view.getUrl()));
                            }
                            return true;
                        }
                        //链接和广告 第一次加载统一添加uid
                        Account userInfo = getAccountInfo();
                        if (userInfo != null) {
                            if (!url.contains("?")) {
                                url = url + "?";
                            }
                            url = url + "&uid=" + userInfo.getUid();
                        }
                        LinkNewsDetailActivity.this.webView.loadUrl(url, UrlUtils.buildHeaders(LinkNewsDetailActivity.this.webView.getUrl()));

                    } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                        // Not logged in: login starts, and isLoginReturn makes onResume post user
                        // info afterwards. Logged in: phone binding may start, then user info is
                        // posted at once, and isFirstLoadUrl is reset so the next http URL is
                        // again handled as an initial load.
                        Account uInfo = getAccountInfo();
                        if (uInfo == null) {
                            isLoginReturn = true;

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper(LinkNewsDetailActivity.this, LinkNewsDetailActivity.this.context, bundle);

                        } else {
                            if (uInfo.getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) &&
                                    ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                new OneKeyLoginHelper(LinkNewsDetailActivity.this, LinkNewsDetailActivity.this.context, bundle, true);
                            }
                            isFirstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }
                        Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    } else if (url.contains("goappreciate://")) {
                        // Repeated fast clicks are dropped; otherwise AccountHelper handles the
                        // appreciate URL with this screen's root view.
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        AccountHelper helper = new AccountHelper(LinkNewsDetailActivity.this, findViewById(R.id.linkandadvdetail_ll),
                                LinkNewsDetailActivity.this);
                        helper.handleAppreciate(url);

                    } else if (url.contains("jumpAPP=1")) {
                        // A URL containing jumpAPP=1 closes this screen.
                        finish();
                    }

                    return true;

                }

            });


            // webView is added to its container only after all its clients are set.
            mLayoutNewDetal.addView(webView);

            //评论和分享按钮着色
            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);
            // Each icon is tinted with dialogColor into a copy, and the untinted drawable plus
            // three references to the copy are passed to BitmapUtils.createStateDrawable.
            Bitmap btmComment = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            btmComment = BitmapUtils.tintBitmap(btmComment, dialogColor);
            BitmapDrawable pc = new BitmapDrawable(btmComment);
            commontBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(
                    context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), pc, pc, pc));

            Bitmap btmShare = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            btmShare = BitmapUtils.tintBitmap(btmShare, dialogColor);
            BitmapDrawable dc = new BitmapDrawable(btmShare);
            shareBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(
                    context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), dc, dc, dc));
        }

        /**
         * Any touch-down ends the initial-load phase, so later URL changes are treated as user
         * navigation. Returning false lets the touch reach the view as usual.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                isFirstLoadUrl = false;
                Logger.info("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
            }
            return false;
        }

        /**
         * One handler serves every bound click view and tells them apart by id. All branches
         * except img_close and img_left do nothing when ClickUtils reports a fast click.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish,
                R.id.img_btn_commont_viewer, R.id.img_close, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_left})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_error:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    // The error flags are cleared before reloading so onPageFinished decides
                    // success afresh.
                    loadError = false;
                    pageLoadSuccess = false;
                    setLoading(true);
                    errorShown = false;
                    layoutError.setVisibility(View.GONE);
                    //刷新界面
                    loadData();
                    break;
                case R.id.lldetail_back:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Pages opened from a push notification leave through fromGetuiFinish.
                    // Otherwise back navigates web history first and finishes only when there is
                    // none.
                    if (isFromGeTui) {
                        fromGetuiFinish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    shareShow();

                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(false);
                    break;
                case R.id.img_btn_comment_publish:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    //评论
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    //评论
                    gotoCommentActivity(false);
                    break;
                case R.id.img_detail_praise:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    //判断是否点过赞
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // priseOperator(false) only shows a toast.
                    priseOperator(false);
                    break;

                case R.id.img_close:
                    finish();
                    break;
                case R.id.img_left:
                    finish();
                    break;
            }
        }

        /**
         * Sharing is offered only for types 8 and 4, using the ApiConfig base URL. Any other type
         * leaves shareUrl empty and returns without a dialog. articleType must be numeric, since
         * parseInt throws otherwise.
         */
        public void shareShow() {
            String shareUrl = "";
            if (8 == Integer.parseInt(articleType)) {
                shareUrl = ApiConfig.getInstance().getBaseUrl() + "/adv_detail?newsid=" + newsId + "_sdgtjt";
            } else if (4 == Integer.parseInt(articleType)) {
                shareUrl = ApiConfig.getInstance().getBaseUrl() + "/link_detail?newsid=" + newsId + "_sdgtjt";
            }

            // A missing or "null" title falls back to the page title, and the share image prefers
            // sharePic over leftImageUrl.
            if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
                newsTitle = webView.getTitle();
            }
            if (StringUtils.isBlank(newsTitle) || StringUtils.isBlank(shareUrl)) {
                return;
            }

            NewShareAlertDialogRecyclerview shareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, newsTitle,
                    column != null ? column.columnId : -1, columnFullName, newsAbstract, "0", "-1",
                    !StringUtils.isBlank(sharePic) ? sharePic : leftImageUrl, shareUrl, "" + newsId, "" + newsId, null, null);
            shareAlertDialogRecyclerview.initActivity(LinkNewsDetailActivity.this, false);
            shareAlertDialogRecyclerview.setArticleType(articleType);

            shareAlertDialogRecyclerview.initShareData();
            shareAlertDialogRecyclerview.show();
        }

        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            // A user who is not logged in, when the config disallows guest comments, is sent to
            // login. A logged-in user with a type above 0, no mobile number and a binding
            // requirement is sent to phone binding. Either way the method returns without opening
            // comments.
            if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                bundle.putBoolean("isRedirectLogin", true);
                new OneKeyLoginHelper(this, context, bundle);
                return;
            } else {

                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(this, context, bundle, true);
                    return;
                }

                intent.setClass(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isInput);
                // newsid and articleType are put only when they parse as ints; otherwise those
                // keys are left out of the bundle.
                if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                    try {
                        bundle.putInt("newsid", Integer.parseInt(newsId));
                    } catch (Exception ex) {

                    }
                }
                bundle.putString("topic", newsTitle);

                bundle.putSerializable("Column", column);

                bundle.putInt("sourceType", 0);

                bundle.putString("columnFullName", columnFullName);

                try {
                    bundle.putInt("articleType", Integer.parseInt(articleType));
                } catch (Exception e) {

                }


                intent.putExtras(bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        /**
         * Swaps which of the two praise buttons is visible, and re-tints the pressed icon with
         * dialogColor on every call.
         */
        public void showPriseBtn(boolean isPrise) {

            praiseBtn.setVisibility(isPrise ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPrise ? View.VISIBLE : View.GONE);

            Bitmap btm = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            btm = BitmapUtils.tintBitmap(btm, dialogColor);
            BitmapDrawable pc = new BitmapDrawable(btm);
            praiseCancleBtn.setBackgroundDrawable(pc);
        }

        public void showCollectBtn(boolean isCollect) {

            collectBtn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);

            Bitmap btm = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
            btm = BitmapUtils.tintBitmap(btm, dialogColor);
            BitmapDrawable pc = new BitmapDrawable(btm);
            collectCancleBtn.setBackgroundDrawable(pc);
        }

        /**
         * The displayed count adds one when already praised: praiseCount 7 with isPraised shows 8.
         * The comment count is shown only when above zero.
         */
        @Override
        protected void initData() {
            setLoading(true);

            praiseNumTV.setText(isPraised ? "" + (praiseCount + 1) : "" + praiseCount);
            try {
                if (newsId != null && !newsId.equalsIgnoreCase("null")
                        && !"".equals(newsId)) {
                    commitJifenUserBehavior(Integer.parseInt(newsId));
                }
            } catch (Exception ex) {

            }
            // Unlike the call above, this parse is not guarded, so newsId must be numeric here.
            markReadStatus(Integer.parseInt(newsId));
            loadData();

            if (commentCount > 0) {
                commentNumTV.setText(commentCount + "");
            }

        }

        /**
         * The presenter is created, and asked for article details and counts, only on the first
         * call. A retry from the error layout only reloads newsUrl.
         */
        public void loadData() {
            if (presenter == null) {
                presenter = new CommentAdapter2();
                presenter.attachView(this);
                presenter.loadArticle(newsId);
                presenter.loadArticleStatCount(Integer.valueOf(newsId), columnId);
            }
            webView.loadUrl(newsUrl, UrlUtils.buildHeaders(webView.getUrl()));
        }

        /**
         * A null bean is ignored. Server values set the praise and collect state. While comments
         * are open, counts are formatted and shown, except for ads. A user who is not logged in
         * then gets the local caches, which override the server's praise and collect flags.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
            if (articalStatCountBean != null) {
                praiseCount = articalStatCountBean.getCountPraise();
                isPraised = articalStatCountBean.getIsPraise() != 0;
                showPriseBtn(articalStatCountBean.getIsPraise() != 0);
                showCollectBtn(articalStatCountBean.getIsCollect() != 0);
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)
                            && articalStatCountBean.getCountDiscuss() > 0) {
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }

                    // Re-tints the unpraised button when the article already has praises but this
                    // user has not praised it.
                    if (!isPraised && articalStatCountBean.getCountPraise() > 0) {
                        praiseBtn.setImageDrawable(null);
                        Bitmap btmPraise = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
                        btmPraise = BitmapUtils.tintBitmap(btmPraise, dialogColor);
                        BitmapDrawable pc = new BitmapDrawable(btmPraise);
                        praiseBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(
                                context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal), pc, pc, pc));
                    }

                    if (!"8".equalsIgnoreCase(articleType)) {
                        praiseNumTV.setVisibility(articalStatCountBean.getCountPraise() > 0 ? View.VISIBLE : View.GONE);
                        commentNumTV.setText(StringUtils.formatCount((float) articalStatCountBean.getCountDiscuss()));
                        praiseNumTV.setText(StringUtils.formatCount((float) articalStatCountBean.getCountPraise()));
                    }
                    if (!readApp.isLogins) { //非登录状态取本地缓存
                        showCollectBtn(CollectCache.getInstance().isCollected("" + newsId));

                        isPraised = PraiseCache.getInstance().isPraised("" + newsId);
                        showPriseBtn(isPraised);
                    }

                }
            }

        }


        /**
         * shareClosed and thumbsClosed are read only when present and non-empty, and are cast to
         * int, so the map must hold Integer values for them. One closed section shows blank_view1
         * and two show both blank views, keeping the bar's spacing.
         */
        @Override
        public void getArticle(HashMap detailHashMap) {
            if (detailHashMap != null) {
                Object shareClosedObj = detailHashMap.get("shareClosed"), thumbsClosedObj = detailHashMap.get("thumbsClosed");
                if (shareClosedObj != null && !"".equalsIgnoreCase(shareClosedObj.toString())) {
                    shareClosed = (int) detailHashMap.get("shareClosed");
                }
                if (thumbsClosedObj != null && !"".equalsIgnoreCase(thumbsClosedObj.toString())) {
                    thumbsClosed = (int) detailHashMap.get("thumbsClosed");
                }
                int closedCount = 0;

                if (shareClosed == 1) {
                    share_parent_layout.setVisibility(View.GONE);
                    closedCount++;
                }

                if (thumbsClosed == 1) {
                    layout_praise.setVisibility(View.GONE);
                    closedCount++;
                }

                if (closedCount == 1) {
                    blank_view1.setVisibility(View.VISIBLE);
                } else if (closedCount == 2) {
                    blank_view1.setVisibility(View.VISIBLE);
                    blank_view2.setVisibility(View.VISIBLE);
                }
            }
        }

        public void getArticleStatDy(ArticleStatDyBean articleStatDyBean) {

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

        }

        /**
         * super.onBackPressed runs first, then either fromGetuiFinish or finish.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            if (isFromGeTui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only the most recently created instance is referenced; an earlier one is replaced.
            activityRef = new WeakReference<LinkNewsDetailActivity>(this);

        }

        private static WeakReference<LinkNewsDetailActivity> activityRef;

        /**
         * Does nothing when no instance was created yet or it has been garbage collected.
         */
        public static void finishLinkAdvActivity() {
            //finish当前链接或广告详情页
            if(activityRef != null) {
                if(activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }
        }

        @Override
        protected boolean isSwipeBackEnabled() {
            return true;
        }
        /**
         * The web view is torn down before super. Then analytics are sent, EventBus is
         * unregistered and the companion service is stopped. The duration event is sent only when
         * the config forces it; a start of 1000 and an end of 1060 give news_view_duration 60.
         */
        @Override
        protected void onDestroy() {
            onDestroyWebViewX5(mLayoutNewDetal,webView);
            super.onDestroy();
            commitDataShowAnalysis(columnFullName, "" + newsId, true);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (statPresenter == null) {
                    statPresenter = new AnalyticsPresenter();
                }
                long endTime = System.currentTimeMillis() / 1000;
                String jsonString = "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\"" + (endTime - startTime) + "\"}";
                statPresenter.trackEvent("news_page_view", jsonString);
            }
            commitDataBackAnalysis(columnFullName, "" + newsId);
            EventBus.getDefault().unregister(this);

            stopService(new Intent(this, LinkAndAdvDetailService.class));

        }

        /**
         * Back-key priority: first leave full-screen video, hiding the custom view through the
         * chrome client and reloading the page; then the push exit path; then web history.
         * Anything else goes to super.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {

            //全屏播放时按返回，退出全屏并重新加载
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && isFullScreen
                    && customView != null) {
                webView.getWebChromeClient().onHideCustomView();
                webView.reload();
                return true;
            }

            if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键 时的操作
                // 后退
                webView.goBack();
                return true; // 已处理
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Sends the column, title, URL and scrollProgress every time the screen pauses.
            StatisticsManager.getInstance().trackPageRemain("" + columnId,
                    "" + (column != null ? column.getColumnId() : ""),
                    (column != null ? "" + column.getColumnName() : ""),
                    newsTitle, newsUrl, scrollProgress);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Posts user info once after returning from a login started by a checkuserlogin URL.
            if (isLoginReturn) {
                postUserInfoToHtml();
                isLoginReturn = false;
            }
            webView.onResume();
        }

        /**
         * Does nothing when not logged in. Otherwise userID is set from uid, and on the UI thread
         * the page's postUserInfo function is called, but only while the page is still on
         * newsUrl's host.
         */
        private void postUserInfoToHtml() {
            Account userInfo = getAccountInfo();
            if (userInfo != null) {
                userInfo.userID = userInfo.getUid() + "";
            }
            if (userInfo != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        if (!UrlUtils.isSameHost(newsUrl, webView.getUrl())) {
                            return;
                        }
                        String password = Account.getAesToMd5Pwd(context);
                        String hasPassword = Account.getPostUserInfo(userInfo, password);
                        Logger.debug("newsdetail runOnUiThread:", "javascript: postUserInfo");
                        // Backslashes are escaped before single quotes so the payload stays inside
                        // the single-quoted JavaScript string.
                        webView.loadUrl("javascript: postUserInfo('" + hasPassword.replace("\\", "\\\\").replace("'", "\\'") + "')", UrlUtils.buildHeaders(webView.getUrl()));

                    }
                });
            }
        }

        @Override
        public void refreshView(Object response) {

        }

        /**
         * Being sticky, an event posted before registration is delivered on register. The current
         * URL is reloaded and the sticky event removed so it is handled once. If webView is null,
         * the event stays in place.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void refreshLoginInfo(EventMessages.NoticeEvent notce) {
            //刷新登录信息
            Logger.debug(activityName, activityName + "-refreshLoginInfo-0:" + notce.notice);
            if (webView != null) {
                if (webView.getUrl() != null) {
                    webView.loadUrl(webView.getUrl(), UrlUtils.buildHeaders(webView.getUrl()));
                }
                EventBus.getDefault().removeStickyEvent(notce);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(BindPhoneEvent event) {

            // Starts phone binding on a BindPhoneEvent, under the same conditions
            // gotoCommentActivity checks.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) &&
                    ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);

                new OneKeyLoginHelper(this, context, bundle, true);
            }
        }


        public void onItemClick(View view) {

        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected boolean hasToolbar() {
            return false;
        }

        @Override
        protected boolean isTransparentStatusBar() {
            return false;
        }

        @Override
        protected boolean shouldHideNavigationBar() {
            return true;
        }

        @Override
        protected int getOlderLayoutId() {
            return R.layout.activity_ad_older;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_ad;
        }


        @Override
        protected int getDarkTheme() {
            return R.style.TopicDetailTheme_Dark;
        }

        @Override
        protected int getLightTheme() {
            return R.style.TopicDetailTheme;
        }

        @Override
        public void setContentView(int layoutResID) {

            // The theme is set before the layout is inflated, so it applies to the inflated views.
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
        }

        //支付回调
        public void payCallback(boolean isSuccess, String json) {
            // Forwards json to the page's appreciateResult function.
            Logger.info("newsdetail onWxPayResult:", json);
            if (webView != null) {
                webView.loadUrl("javascript: appreciateResult('" + json + "')", UrlUtils.buildHeaders(webView.getUrl()));
            }

        }

        @Override
        public void setLoading(boolean isLoading) {
            // The spinner is re-coloured with dialogColor on every call, then shown or hidden.
            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

        public void setLoading(int newProgress) {
            if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                // Only when the toolbar-topping config is off: at 10 percent progress or more the
                // status bar text is set to white, and below that a light status bar is used.
                if (newProgress >= 10) {
                    StatusBarUtils.setStatusBarTextColor(this, R.color.white);
                } else {
                    StatusBarUtils.setLightStatusBar(this);
                }
            }
        }

        @Override
        public void showError(boolean isError, Throwable e) {
            layoutError.setVisibility(isError ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showToast(String message) {
            ToastUtils.show(message);
        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void showContentLayout(boolean isShow) {
            mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        /**
         * Also hides the web view and its container. With the gray theme, a saturation of 0
         * renders the error image in grayscale.
         */
        public void showError() {
            errorShown = true;
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(filter);
            }
            webView.setVisibility(View.GONE);
            mLayoutNewDetal.setVisibility(View.GONE);
        }

        @Override
        public void leftMoveEvent() {

        }

        @Override
        public void rightMoveEvent() {

        }

        public String columnFullName;


        /**
         * With toolbar topping on, it shows topToolbar, hides the title and the floating back
         * button, and picks toolbar and status-bar colors from config, the theme color and gray
         * mode. Later steps can overwrite earlier colors: with themeGray 1, the toolbar ends as
         * one_key_grey. Without topping, the toolbar is hidden, the floating back button shown,
         * and the content pushed down by the status-bar height.
         */
        private void setupToolbar() {
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                topToolbar.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.VISIBLE);
                tv_home_title.setVisibility(View.GONE);
                backBtn.setVisibility(View.INVISIBLE);

                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.detail_top_img);
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(rightDrawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    Drawable mDrawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mDrawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }

                GradientDrawable gdPressed = new GradientDrawable();

                GradientDrawable gdNormal = new GradientDrawable();

                // Color.parseColor throws IllegalArgumentException for a malformed string, so
                // every configured color read here must be valid.
                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    gdNormal.setColor(dialogColor);
                    //标题栏
                    int bar = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    int barBgColor = readApp.isOneKeyGray ? dialogColor : bar;
                    //标题栏的颜色可以设置的情况
                    if (barBgColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(barBgColor);
                        mLineV.setBackgroundColor(barBgColor);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, barBgColor);
                        }

                    } else {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(dialogColor);
                    }
                } else {
                    boolean hAsBg = false;
                    int bar = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    //标题栏的颜色可以设置的情况
                    if (bar != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(bar);
                        mLineV.setBackgroundColor(bar);
                        hAsBg = true;
                        if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, bar);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        }
                    } else {
                        gdNormal.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }

                    // With no usable configured toolbar color and the fence config off, the status
                    // bar follows toolbar_bg.
                    if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && !hAsBg) {
                        StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                    }

                    if (themeData.themeGray == 1) { //为一键 变灰
                        gdNormal.setColor(dialogColor);
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    }
                }

                gdPressed.setColor(getResources().getColor(R.color.icon_selector_press));


                // Gray mode tints the back and logo icons white and overrides the toolbar and line
                // colors set above.
                if (themeData.themeGray == 1) {
                    Drawable mDrawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mDrawable, context.getResources().getColor(R.color.white)));
                    Drawable rightDrawable = context.getResources().getDrawable(R.drawable.detail_top_img);
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(rightDrawable, context.getResources().getColor(R.color.white)));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                } else {
                    if (mLeftIv != null) {
                        int centerColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        int centerTextColor = getResources().getColor(R.color.white);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                Drawable rightDrawable = context.getResources().getDrawable(R.drawable.detail_top_img);
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(rightDrawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            Drawable mDrawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mDrawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else {
                            Drawable mDrawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(mDrawable, context.getResources().getColor(R.color.gray_888888)));
                        }
                    }
                }
                topToolbar.setFitsSystemWindows(false);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            } else {
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                StatusBarUtils.setTransparentStatusBar(this);
                StatusBarUtils.setLightStatusBar(this);
                int statusBarHeight = getStatusBarHeight();
                // The margin is applied only when a positive status-bar height is known.
                if (statusBarHeight > 0) {
                    DensityUtils.setTopMargin(vLinkAndAdvDetailContent, statusBarHeight);
                }
            }
        }


        /**
         * Splits on ?, & and =, URL-decodes keys and values as UTF-8, and groups repeated keys in
         * order. Example: a?x=1&x=2&y gives x=[1,2] and y=[""].
         */
        public static Map<String, List<String>> getQueryParams(String urlStr) {
            try {
                Map<String, List<String>> params = new HashMap<>();
                String[] urlParts = urlStr.split("\\?");
                // Only the text between the first and second ? is read. A URL without ? gives an
                // empty map.
                if (urlParts.length > 1) {
                    String query = urlParts[1];

                    String[] tmp, pairs = query.split("&");

                    for (String string : pairs) {
                        // A value containing = is cut at it: k=a=b gives k=[a].
                        tmp = string.split("=");
                        String key = URLDecoder.decode(tmp[0], "UTF-8");
                        String value = "";
                        if (tmp.length > 1) {
                            value = URLDecoder.decode(tmp[1], "UTF-8");
                        }

                        List<String> values = params.get(key);
                        if (values == null) {
                            values = new ArrayList<String>();
                            params.put(key, values);
                        }
                        values.add(value);
                    }
                }
                return params;
            } catch (Exception e) {
                // Decoding failures are rethrown as AssertionError rather than returned.
                throw new AssertionError(e);
            }
        }

    }
}
