/*
 * Hosts a full-screen WebView page for a column or service link, set up from intent extras and
 * app-wide config. initExtras fills the url, column and title fields that initViews and initData
 * then read: initViews adds query parameters to the URL and styles the toolbar, and initData
 * checks column access and either loads the page or shows the restriction panel. The two inner
 * clients react to load progress and intercept every navigation, turning custom schemes into
 * login, topic-publishing, appreciation or user-info actions. Login round trips are tracked by
 * needRefreshOnResume and needColumnRecheck, which onResume consumes. An optional "store_app" JS
 * bridge forwards page calls through a static callback onto the UI thread.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.WebViewBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPublishActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.views.WebViewCallback;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;

/**
 * Of the LoadingView and base-class hooks, only payCallback, the back and close handling and the
 * error and restriction panels do work here; the move and network hooks are left empty.
 */
public class HomeServiceWebViewActivity extends WebViewBaseActivity implements LoadingView {
    /**
     * Set only when the restriction panel opens the login flow, and onResume reads it to re-run
     * the column access check. Nothing here sets it back to false, so every later resume while
     * logged in repeats the check.
     */
    private boolean needColumnRecheck;

    /**
     * Chrome client that drives the loading spinner, applies gray or dark styling once a page
     * reaches full progress, sets the toolbar title and handles geolocation prompts.
     */
    private class ThemeWebChromeClient extends BaseWebChromeClient {

        private ThemeWebChromeClient() {
            super(HomeServiceWebViewActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks can still arrive while the activity is closing; views are not
            // touched then.
            if (!isDestroyed() && !isFinishing()) {
                if (contentInitProgressbar!=null && themeData!=null) {
                    // At 100 the page counts as loaded, which the restriction panel and onResume
                    // later use to choose between a reload and a login prompt. Gray mode
                    // (themeGray == 1) is checked first, so a gray page never gets the dark-mode
                    // script.
                    if (newProgress == 100) {
                        pageLoaded = true;
                        contentInitProgressbar.setVisibility(View.GONE);
                        if (themeData.themeGray == 1) {
                            js2JavaDocumentOneKeyGray(view);
                        } else if (readApp.isDarkMode) {
                            js2JavaDocumentDarkMode(HomeServiceWebViewActivity.this.webView);
                        }
                    } else {
                        // Any progress below 100, including the start of a new navigation, brings
                        // the spinner back if it was hidden.
                        if (contentInitProgressbar.getVisibility() != View.VISIBLE) {
                            contentInitProgressbar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s1) {
            // The share layout uses the same three conditions as refreshShareButtons: showShare
            // from extras, the config share flag, and a column name that is not the
            // my_duanhuanquan string. Otherwise the title is set only when isInvalidTitle rejects
            // nothing.
            if (showShare && readApp.configBean.ShareSetting.link_right_share_btn && !getString(R.string.my_duanhuanquan).equalsIgnoreCase(columnName)) {
                img_right_share.setVisibility(View.VISIBLE);
                img_left_close.setVisibility(View.VISIBLE);
                imgRightSubmit.setVisibility(View.GONE);
                TextView titleView = getToolbarTitle();
                if (titleView != null) {
                    setTitle(s1);
                    Rect nameRect = new Rect();
                    // Measures the title's pixel width with the view's own paint. Example: a title
                    // drawn 420 px wide in a 300 px view is too long, so it is right-aligned and
                    // anchored next to the close button; a 200 px title stays centered beside the
                    // back button.
                    titleView.getPaint().getTextBounds(s1, 0, s1.length(), nameRect);
                    if (titleView.getWidth() < nameRect.width()) {
                        titleView.setGravity(Gravity.RIGHT);
                        RelativeLayout.LayoutParams reLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                        reLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                        reLayoutParams.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                        reLayoutParams.setMargins(0, 0, 0, 0);
                        setTitleParmLayout(reLayoutParams);
                    } else {
                        titleView.setGravity(Gravity.CENTER);
                        RelativeLayout.LayoutParams reLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                        reLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_navagation_back);
                        reLayoutParams.addRule(RelativeLayout.END_OF, R.id.img_left_navagation_back);
                        reLayoutParams.setMargins(0, 0, 0, 0);
                        setTitleParmLayout(reLayoutParams);
                    }
                }
            } else {
                if (!StringUtils.isInvalidTitle(s1))
                    setTitle(s1);
            }
            // Runs after either branch, so a no-share URL hides share and close even when the
            // share layout was just shown; INVISIBLE keeps their space so the title does not
            // shift.
            if (!StringUtils.isBlank(webView.getUrl())) {
                if (StringUtils.isNoShareUrl(webView.getUrl())) {
                    img_right_share.setVisibility(View.INVISIBLE);
                    img_left_close.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // If permission is already held, the page gets its answer at once (allow, not
            // retained). Otherwise the origin and callback are parked in the base-class fields
            // until onRequestPermissionsResult sees request code 2 and answers with the user's
            // choice.
            if (verifyLocationPermissions(HomeServiceWebViewActivity.this)) {
                callback.invoke(origin, true, false);
            } else {
                locationPermissionUrl = origin;
                mGeolocationCallback = callback;
            }
        }
    }

    /**
     * View client that toggles the spinner and error panel around each load, adopts the page
     * title, records network failures and routes every navigation through
     * shouldOverrideUrlLoading.
     */
    private class ThemeWebViewClient extends BaseWebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Same no-share rule as onReceivedTitle, checked against the finished URL.
            if (StringUtils.isNoShareUrl(s)) {
                img_right_share.setVisibility(View.INVISIBLE);
                img_left_close.setVisibility(View.INVISIBLE);
            }

            if (!hasError && !hasNetError) {
                hasError = true;
            }
            if (hasError) {
                showError(false);
            } else {
                showError(true);
            }
            // columnName is filled from the page title only when the extras gave none. It also
            // feeds the share dialog and getTitleText, so the first valid page title stays.
            if (!StringUtils.isEmpty(webView.getTitle()) && !StringUtils.isInvalidTitle(webView.getTitle())) {
                if (StringUtils.isEmpty(columnName))
                    columnName = webView.getTitle();
                setTitle(webView.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errCode, String description, String failingUrl) {
            super.onReceivedError(webView, errCode, description, failingUrl);
            showError(true);

            // Only connect, timeout and host-lookup failures count as network errors; other codes
            // still show the error panel but leave hasNetError false.
            if (errCode == WebViewClient.ERROR_CONNECT || errCode == WebViewClient.ERROR_TIMEOUT || errCode == WebViewClient.ERROR_HOST_LOOKUP) {
                hasNetError = true;
            }
            Logger.info("onReceivedError1 ", errCode + " : " + failingUrl);
        }

        private ThemeWebViewClient(Context context) {
            super(context, HomeServiceWebViewActivity.this);
        }

        /**
         * Always returns true, so the WebView never navigates on its own: plain http(s) links are
         * loaded again through loadUrl with headers from UrlUtils, and other schemes become app
         * actions. Branches are tested in order, so an external scheme is handed off before any
         * custom prefix is checked.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.debug(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
            // 外部协议交给系统处理
            if (!StringUtils.isEmpty(url) && TextFormatUtils.isExternalScheme(TextFormatUtils.getScheme(url))) {
                // Hands the URL to whichever app handles its scheme; with no handler the link is
                // only logged and the page stays where it is.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.info(activityName, "no activity for " + url);
                }
            } else if (url.contains("goappreciate://")) {
                // A repeated tap inside the ClickGuard window is ignored, so one tap starts one
                // appreciation flow.
                if (ClickGuard.isFastClick()) {
                    return true;
                }
                AccountHelper accountHelper = new AccountHelper(HomeServiceWebViewActivity.this, findViewById(R.id.homeservice_rl), (HomeServiceWebViewActivity.this));
                accountHelper.handleAppreciate(url);
            } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                HomeServiceWebViewActivity.this.webView.loadUrl(url, UrlUtils.getHeaders(HomeServiceWebViewActivity.this.webView.getUrl()));
            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                // When logged out, the login flow opens and the topic link is dropped; the user
                // must tap it again after logging in.
                if (!readApp.isLogins) {//没有登录，必须调转至登录页面
                    new OneKeyLoginHelper(HomeServiceWebViewActivity.this, HomeServiceWebViewActivity.this.context, null);
                } else {
                    if (url.contains("topicID")) {
                        List<String> topicID = (List<String>) LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url).get("topicID");
                        Intent intent = new Intent();
                        intent.setClass(HomeServiceWebViewActivity.this.context, TopicPublishActivity.class);//去发布去
                        intent.putExtra("topicid", topicID.get(0).toString());
                        startActivity(intent);
                    }
                }
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                // Set before any login redirect so that, when the user returns, onResume adds the
                // uid to the URL and posts user info.
                needRefreshOnResume = true;
                if (getAccountInfo() == null) {
                    Bundle bd = new Bundle();
                    bd.putBoolean("isdetail", true);
                    new OneKeyLoginHelper(HomeServiceWebViewActivity.this, HomeServiceWebViewActivity.this.context, bd);
                    return true;
                }
                // A logged-in account with uType above 0, no mobile number and the config
                // requiring a bound phone is sent to the phone-binding flow instead of having its
                // user info posted.
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bd = new Bundle();
                    bd.putBoolean("isBingPhone", true);
                    bd.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(HomeServiceWebViewActivity.this, HomeServiceWebViewActivity.this.context, bd, true);
                    return true;
                }
                // Reached only with an account that needs no further step; the page receives the
                // user info straight away.
                postUserInfoToHtml();
            }
            return true;
        }
    }


    /**
     * Views bound by ButterKnife from home_service_webview_activity; webView is inherited from the
     * base class and added to flHomeWebviewActivity in initViews.
     */
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    @BindView(R.id.linear_error)
    LinearLayout layoutError;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.img_error)
    ImageView errorIv;

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;

    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.img_right_finish)
    ImageView img_right_finish;
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;

    /**
     * Page address from extras. initViews and onResume append query parameters to it, and the
     * share button, reloads and the same-host check use the updated value.
     */
    private String url;
    private String columnId;
    private String newsAbstract;
    private String columnName;
    /**
     * hasError and hasNetError are reset together by the error panel's retry tap before initData
     * reloads; onReceivedError sets hasNetError for connection-level failures.
     */
    private boolean hasError = false;
    private boolean hasNetError = false;
    /**
     * Cleared by onResume after use and by both JS posting helpers when they run.
     */
    private boolean needRefreshOnResume = false;//是否需要重新加载网页，用于登录完成之后重新加载
    Column column;
    /**
     * The application context is cast to ThemeData, which supplies themeGray and themeColor for
     * the URL parameters and the gray styling.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean showShare = true;
    /**
     * Only ever set to true, at full progress, and it stays true for the life of the activity.
     */
    private boolean pageLoaded = false; //页面防重复加载

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    /**
     * Reads everything from the bundle and accepts the column under either "Column" or "column".
     * Any exception, including a failed cast, is printed, and the fields after the failing line
     * keep their defaults; showShare defaults to true when its key is absent.
     */
    @Override
    protected void initExtras(Bundle extras) {
        try {
            if (extras.containsKey("Column")) {
                column = (Column) extras.getSerializable("Column");
            } else if (extras.containsKey("column")) {
                column = (Column) extras.getSerializable("column");
            }
            columnName = extras.getString("columnName");//栏目名称--标题显示用
            newsAbstract = extras.getString("newsAbstract", "");
            url = extras.getString("url");
            showShare = extras.getBoolean("isShowShare", true);
            if (extras.containsKey("columnID")) {
                columnId = extras.getString("columnID");
            }
            Logger.debug(activityName, activityName + "-m_url-" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 标题名称
    @Override
    protected String getTitleText() {
        return columnName;
    }

    /**
     * Styling and URL parameters are set here. The WebView clients are attached here too, so any
     * later loadUrl goes through them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setSwipeBackEnable(false);
        if (DeviceUtils.supportsTransparentStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        contentInitProgressbar.setIndicatorColor(dialogColor);
        applyStatusBarColor();
        imgRightSubmit.setVisibility(View.VISIBLE);
        refreshShareButtons();
        if (url != null) {
            // The app cache stays enabled only for URLs containing "newaircloud"; every other URL
            // loads with it disabled.
            if (!url.contains("newaircloud")) {
                webView.getSettings().setAppCacheEnabled(false);
            }
        }
        if (url != null && url.contains("voteTopicDetail")) {
            HashMap<String, String> paramsMap = ApiUrls.getCommonParams();
            if (url.contains("?")) {
                url += "&xky_deviceid=" + paramsMap.get("deviceID") + "&uid=" + paramsMap.get("uid");
            } else {
                url += "?xky_deviceid=" + paramsMap.get("deviceID") + "&uid=" + paramsMap.get("uid");
            }
        }
        // Theme parameters are appended only to non-empty "newaircloud" URLs without "openid". The
        // leading # of themeColor is dropped: "#E53935" with themeGray 0 turns ?a=1 into
        // ?a=1&themeColor=E53935&themeGray=0, while in gray mode themeColor stays empty, giving
        // &themeColor=&themeGray=1.
        if (!(StringUtils.isEmpty(url) || url.contains("openid"))) {
            if (!StringUtils.isEmpty(url) && url.contains("newaircloud")) {
                String themeRightUrl = "";
                if (themeData != null && themeData.themeGray == 0) {
                    String themeColor = themeData.themeColor;
                    themeRightUrl = themeColor.substring(1, themeColor.length());
                }
                url = url + (!url.contains("?") ? "?themeColor=" : "&themeColor=") + themeRightUrl + "&themeGray=" + themeData.themeGray;
            }
        }
        webView.setWebViewClient(new ThemeWebViewClient(ReaderApplication.getInstace().getApplicationContext()));
        webView.setWebChromeClient(new ThemeWebChromeClient());


        flHomeWebviewActivity.addView(webView);
        // The configured toolbar color is replaced by dialogColor when one-key gray is on, so the
        // toolbar, line and status bar follow the gray theme.
        int detai_color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
        if(readApp.isOneKeyGray){
            detai_color = dialogColor;
        }
        //判断标题栏颜色
        if (detai_color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
            mToolbar.setBackgroundColor(detai_color);
            mLineV.setBackgroundColor(detai_color);
            // With the fence setting on, the status bar keeps dialogColor while the toolbar and
            // line take the detail color.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                StatusBarUtils.setStatusBarColor(this, dialogColor);
            } else {
                StatusBarUtils.setStatusBarColor(this, detai_color);
            }
        } else {
            StatusBarUtils.setStatusBarColor(this, dialogColor);
            mToolbar.setBackgroundColor(dialogColor);
        }
        // Applied after the branches above, so gray mode overrides any status bar color they set.
        if (themeData.themeGray == 1) {//黑白模式
            StatusBarUtils.setStatusBarColor(this, dialogColor);
        }
        // -1 is the int value of opaque white (0xFFFFFFFF). On a white toolbar the icons and title
        // are tinted with dialogColor so they stay visible; otherwise each icon is tinted with the
        // configured imgColor. imgRightSubmit reuses the close icon.
        if(detai_color == -1 ){
            img_left_navagation_back.setColorFilter(dialogColor);
            img_right_share.setColorFilter(dialogColor);
            img_left_close.setColorFilter(dialogColor);
            imgRightSubmit.setColorFilter(dialogColor);
            tv_title.setTextColor(dialogColor);
        }else {
            //设置图标颜色
            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_share_btn_icon),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            //设置返回按钮颜色
            img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            img_left_close.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.icon_close),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.icon_close),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
        }
        //去掉点击时的水波纹效果
        img_left_navagation_back.setBackground(null);
        img_right_share.setBackground(null);
        img_left_close.setBackground(null);
        imgRightSubmit.setBackground(null);

    }

    /**
     * Share and submit are never visible together: the share layout shows share plus the left
     * close button and hides submit, while the other layout keeps share INVISIBLE so it still
     * takes space, hides close and shows submit. It is called again after restriction changes so
     * the toolbar matches the loaded page.
     */
    private void refreshShareButtons() {
        imgRightSubmit.setVisibility(View.VISIBLE);
        Boolean isShowShareButton = readApp.configBean.ShareSetting.link_right_share_btn;
        if (showShare && isShowShareButton && !getString(R.string.my_duanhuanquan).equalsIgnoreCase(columnName)) {
            img_right_share.setVisibility(View.VISIBLE);
            img_left_close.setVisibility(View.VISIBLE);
            imgRightSubmit.setVisibility(View.GONE);
            getToolbarTitle();

        } else {
            img_right_share.setVisibility(View.INVISIBLE);
            img_left_close.setVisibility(View.GONE);
            imgRightSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static so the bridge, which reaches it through the class, finds a callback; storeListener
     * keeps this instance's own reference so onDestroy can tell whether the static one is still
     * its own.
     */
    public static WebViewCallback storeListenerActivity;
    private WebViewCallback storeListener;


    private void initStoreListener() {
        // Maps each bridge call to a WebViewCallback method: checkIsLogin to onPageStarted,
        // setBottomColumnsVisiable to onProgressChanged, setTitleVisiable to onReceivedError,
        // showShareDialog to onUrlLoaded, webviewGoBack to onPageFinished and windowsBack to
        // onLoadResource.
        storeListenerActivity = storeListener = new WebViewCallback() {
            @Override
            public void onUrlLoaded(String shareTitle, String shareUrl, String shareContent, String shareImage) {
                if (StringUtils.isEmpty(shareTitle) || StringUtils.isEmpty(shareUrl)) {
                    return;
                }
                // Shares what the page supplies, so a missing title or URL makes the request do
                // nothing. The dialog is built like the toolbar share button's, but with the
                // page's content and image.
                NewShareAlertDialogRecyclerview shareAlterDialog = new NewShareAlertDialogRecyclerview(
                        context, columnName, column != null ? column.columnId : -1, columnName, //栏目传标题（首页默认显示）
                        shareContent, "0", "-1", shareImage, shareUrl, columnId + "", columnId + "", null, null);
                shareAlterDialog.setActivity(HomeServiceWebViewActivity.this, false);
                shareAlterDialog.setShareType("4");
                shareAlterDialog.initShareInfo();
                shareAlterDialog.initView();
                shareAlterDialog.showShareDialog();
            }

            // Answers the page's login query by calling its checkIsLogin function with 'true' or
            // 'false', taken from readApp.isLogins.
            @Override
            public void onPageStarted(WebView webView) {
                Logger.info("store", "checkIsLogin");
                if (readApp.isLogins) {
                    webView.loadUrl("javascript: checkIsLogin('true')", UrlUtils.getHeaders(webView.getUrl()));
                } else {
                    webView.loadUrl("javascript: checkIsLogin('false')", UrlUtils.getHeaders(webView.getUrl()));
                }
            }

            // Only logs, so the bottom-column and title visibility requests have no effect on this
            // screen.
            @Override
            public void onProgressChanged(WebView webView, boolean visibility) {
                Logger.info("store", "setBottomColumnsVisiable");
            }

            // Both webviewGoBack (here) and windowsBack (onLoadResource) close the activity
            // outright instead of stepping back in history.
            @Override
            public void onPageFinished(WebView webView) {
                Logger.info("store", "webviewGoBack");
                finish();
            }

            @Override
            public void onReceivedError(WebView webView, boolean status, String receivedtext) {
                Logger.info("store", "setTitleVisiable");
            }

            @Override
            public void onLoadResource(WebView webView) {
                finish();
            }
        };
    }


    /**
     * Exposed to the page as "store_app" by initData. Each method may be invoked off the UI
     * thread, so it posts to the WebView's queue before touching views or finishing; when no
     * callback is set, the call is dropped.
     */
    public class StoreJsBridge {


        /*
         * 是否已登录
         * */
        @JavascriptInterface
        public void checkIsLogin() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.onPageStarted(webView);
                    }
                });
            }
        }

        /*
        * 显示底部栏目
        * */
        @JavascriptInterface
        public void setBottomColumnsVisiable(final boolean a) {
            if (storeListenerActivity != null) {

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.onProgressChanged(webView, a);
                    }
                });
            }
        }

        /*
        * 显示标题栏
        * */
        @JavascriptInterface
        public void setTitleVisiable(final boolean a, final String b) {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.onReceivedError(webView, a, b);
                    }
                });
            }
        }


        /*
        * 分享弹窗配置
        * */
        @JavascriptInterface
        public void showShareDialog(final String a, final String b, final String c, final String d) {
            if (storeListenerActivity != null) {

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.onUrlLoaded(a, b, c, d);
                    }
                });
            }
        }


        /*
        * 退出页面
        * */
        @JavascriptInterface
        public void webviewGoBack() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.onPageFinished(webView);
                    }
                });
            }
        }

        /*
       * 退出页面
       * */
        @JavascriptInterface
        public void windowsBack() {
            if (storeListenerActivity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        storeListenerActivity.onLoadResource(webView);
                    }
                });
            }
        }
    }


    /**
     * Also re-run by the error panel's retry and by permission request code 1. The column's access
     * type and allowed user groups decide columnRestrict, where true means the page may load;
     * without a column the value stays as the base class holds it.
     */
    @Override
    protected void initData() {
        if (column != null) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (readApp.isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.black));
        }
        if (columnRestrict) {
            refreshShareButtons();
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {

                // The bridge is registered and the listener created before loadUrl, so the page's
                // first script calls can reach them.
                webView.addJavascriptInterface(new StoreJsBridge(), "store_app");
                initStoreListener();
            }
            webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
            // With the fence setting on and nobody logged in, the page's userLogout is also called
            // with the cached user ID.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                if (!readApp.isLogins) {
                    logoutWebUserIfNeeded();
                }
            }
        } else {
            // Access is denied, so nothing is loaded and the restriction panel offers login or a
            // no-permission hint.
            showColumnRestrictError(true);
        }
    }

    /**
     * The close, submit and finish buttons all end the activity; back walks web history first; the
     * error panel retries.
     */
    @OnClick({R.id.img_left_navagation_back, R.id.img_right_share, R.id.img_right_submit, R.id.img_right_finish, R.id.linear_error, R.id.img_left_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_close:
            case R.id.img_right_submit:
            case R.id.img_right_finish:
                finish();
                break;
            case R.id.img_right_share:
                String share_title = newsAbstract;
                String initShare_title = readApp.configBean.ShareSetting.link_share_content;
                // Chooses between the page abstract and the configured link_share_content. With
                // share_abs_content_priority 0 the config text is used only when the abstract is
                // empty; with any other value it is used whenever it is non-empty. Example:
                // priority 1, abstract "A", config "C" gives "C", while priority 0 gives "A".
                Boolean isTitlePriority = readApp.configBean.ShareSetting.share_abs_content_priority == 0 ? StringUtils.isEmpty(share_title) : !StringUtils.isEmpty(initShare_title);
                String share_url = url;
                String share_picurl = "";
                share_title = isTitlePriority ? initShare_title : share_title;
                // No dialog opens without both a column name and a URL, and the share picture is
                // always empty here.
                if (!(StringUtils.isEmpty(columnName) || StringUtils.isEmpty(share_url))) {
                    NewShareAlertDialogRecyclerview shareAlterDialog = new NewShareAlertDialogRecyclerview(
                            context, columnName, column != null ? column.columnId : -1, columnName, //栏目传标题（首页默认显示）
                            share_title, "0", "-1", share_picurl, share_url, columnId + "", columnId + "", null, null);
                    shareAlterDialog.setActivity(HomeServiceWebViewActivity.this, false);
                    shareAlterDialog.setShareType("4");
                    shareAlterDialog.initShareInfo();
                    shareAlterDialog.initView();
                    shareAlterDialog.showShareDialog();
                }
                break;
            case R.id.img_left_navagation_back:
                if (webView.canGoBack()) {
                    webView.goBack();//返回前一个页面
                } else {
                    finish();
                }
                break;
            case R.id.linear_error:
                // Fast repeat taps are ignored. Otherwise both error flags are cleared before
                // initData so the next load starts fresh, then the panel is hidden.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                hasError = false;
                hasNetError = false;
                initData();
                showError(false);
                break;
            default:
                break;
        }
    }

    /**
     * The error panel and page frame are never shown together: true shows the error panel, grayed
     * in gray mode, and hides the page frame; false reverses it.
     */
    public void showError(boolean error) {
        if (error) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.applyGray(errorIv);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }


    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * The static callback is released only if it is still this instance's, so a newer instance's
     * callback survives. The WebView is then torn down through the base helper before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (storeListenerActivity == storeListener) storeListenerActivity = null;
        onDestroyWebViewX5(flHomeWebviewActivity, webView);
        super.onDestroy();
    }

    /**
     * Back walks web history while there is any and consumes the key; on the first page it
     * finishes. Every other key falls through with false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();//返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    /**
     * Page dwell time is reported on each pause, with "" used when the column or abstract is null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().trackPageRemain(columnId + "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() + "" : "", newsAbstract == null ? "" : newsAbstract, "", 1.0F);
    }

    /**
     * Request code 1 re-runs initData after a permission answer. Request code 2 completes a parked
     * geolocation prompt; an empty result array leaves the callback parked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            initData();
        }
        if (mGeolocationCallback != null) {
            if (requestCode == 2) {
                if (grantResults.length > 0) {
                    boolean isGrant = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    mGeolocationCallback.invoke(locationPermissionUrl, isGrant, false);
                    mGeolocationCallback = null;
                    locationPermissionUrl = "";
                }
            }
        }
    }

    /**
     * Consumes the login round-trip flags. After a checkuserlogin redirect, a logged-in user's uid
     * is added to the URL and the page is reloaded, then user info is posted, and the flag is
     * cleared either way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshOnResume) {
            if (!StringUtils.isBlank(url) && readApp.isLogins) {
                int uid = getAccountInfo().getUid();
                if (!url.contains("uid=")) {
                    url = url + (url.contains("?") ? "&uid=" : "?uid=") + uid;
                    webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
                } else {
                    if (url.contains("uid=0")) {
                        String uidParam = "uid=" + uid;
                        url = url.replace("uid=0", uidParam);
                        webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
                    }
                }
            }
            postUserInfoToHtml();
            needRefreshOnResume = false;
        }
        // Only logged-in users with a restricted column (accessType not 0) are rechecked. The page
        // is loaded only when access is now granted and no page has yet reached full progress.
        if (needColumnRecheck) {
            if (readApp.isLogins) {
                //请先验证登录：点击跳转登录后，返回不会走onNewIntent，而是onResume，此时进行权限校验，
                if (column != null && column.accessType != 0) {
                    columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                    if (!columnRestrict) {
                        showColumnRestrictError(true);
                    } else {
                        if (readApp.isLogins) {
                            showColumnRestrictError(false);
                            if (!pageLoaded) {
                                refreshShareButtons();
                                webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
                            }
                        } else {
                            showColumnRestrictError(true);
                        }
                    }
                }
            }
        }
        // The WebView is resumed last, after any reload above has been queued.
        this.webView.onResume();
    }

    /**
     * Hands the payment result string to the page's appreciateResult function, and does nothing
     * when the WebView is gone.
     */
    @Override
    public void payCallback(boolean success, String p) {
        Logger.info("newsdetail onWxPayResult:", p);
        if (webView != null) {
            webView.loadUrl("javascript: appreciateResult('" + p + "')", UrlUtils.getHeaders(webView.getUrl()));
        }
    }

    /**
     * Sends the logged-in account to the page's postUserInfo function; with no account nothing
     * happens. It clears needRefreshOnResume and posts only while the WebView is still on the same
     * host as url.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account == null) {
            return;
        }
        HomeServiceWebViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needRefreshOnResume = false;
                if (!UrlUtils.isSameHost(url, webView.getUrl())) {
                    return;
                }
                String token = Account.getAesToMd5Pwd(context);
                // Backslashes are doubled before quotes are escaped, so the backslashes added for
                // quotes are not doubled again: a'b\ becomes a\'b\\ and stays one JavaScript
                // string literal.
                webView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(account, token).replace("\\", "\\\\").replace("'", "\\'") + "')", UrlUtils.getHeaders(webView.getUrl()));
            }
        });
    }

    /**
     * Runs on the UI thread when there is no account or nobody is logged in, passing the cached
     * "user_id" through Account.userLogout to the page's userLogout function.
     */
    private void logoutWebUserIfNeeded() {
        Account account = getAccountInfo();
        if (account == null || !readApp.isLogins) {//未登录才匹配
            HomeServiceWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needRefreshOnResume = false;
                    String pins = mCache.getAsString("user_id");
                    webView.loadUrl("javascript: userLogout('" + Account.userLogout(pins) + "')", UrlUtils.getHeaders(webView.getUrl()));
                }
            });
        }
    }

    /**
     * true shows the restriction panel and false hides it. The click listener is attached only
     * when the panel turns visible, so repeated calls while it is shown do not replace it.
     */
    private void showColumnRestrictError(boolean resinctride) {
        //限制访问：需登录并且权限匹配、未登录时
        if (resinctride) {
            // The no-permission hint (column_restrict_hint2) appears only for a logged-in user who
            // is denied access; every other case shows column_restrict_hint.
            restrict_error_tv.setText(getResources().getString(//未登录显示-去登陆、已登录显示-暂无权限访问
                    columnRestrict ? R.string.column_restrict_hint : (!readApp.isLogins ? R.string.column_restrict_hint : R.string.column_restrict_hint2)));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without permission gets no action, and further taps do
                        // nothing until access changes.
                        if (!columnRestrict && readApp.isLogins) {
                            return;
                        }
                        // Logged-in users reload directly when a page has loaded before or an
                        // account is present. Everyone else is sent to login with
                        // needColumnRecheck set, and onResume finishes the check on return.
                        if (readApp.isLogins && pageLoaded) {
                            showColumnRestrictError(false);
                            refreshShareButtons();
                            webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
                        } else {
                            if (readApp.isLogins && getAccountInfo() != null) {//第二次登录回来
                                showColumnRestrictError(false);
                                refreshShareButtons();
                                webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
                            } else {
                                needColumnRecheck = true;//最简单的标记值-是否需要检查-查询当前的登录状态
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(HomeServiceWebViewActivity.this, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }
}
