/*
 * Shows a web page inside a tab of the home screen, using a YouzanBrowser when the URL or a flag
 * in the arguments calls for it and the inherited X5 webView otherwise. readArguments fills
 * currentUrl and column, then initViews rewrites the URL, builds the browser, checks column access
 * and either loads the page, sends it through ContentNavigator.openMallUrl (whose responseCallback
 * later loads the resolved URL), or shows a restriction panel. onLazyLoad runs from onResume and
 * whenever the fragment is shown again, and repeats that decision, possibly starting one-key
 * login. When the jrnsh config is on, a JsBridge registered as store_app lets page script reach
 * webViewCallback, which drives HomeActivity or HomeActivityNew and pushes login state into the
 * page through javascript: URLs. The flags pageLoaded, pageError, isRefreshing, needLoginCheck and
 * canAutoLogin are shared between the web clients, click handlers and lifecycle methods.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment4;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.views.WebViewCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPublishActivity;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.ScrollWebViewX5;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdkx5.YouzanBrowser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * As a LoadingView it only toggles the proNewslist indicator: showLoading shows it unless a
 * refresh is running, and hideLoading, showError and showNetError hide it.
 */
public class HomeWebViewFragment extends BaseFragment4 implements LoadingView {
    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.img_error)
    ImageView errorIv;
    @BindView(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Read from the "Column" argument; when null the access check is skipped, so hasColumnAccess
     * keeps whatever value it already had, and share dialogs pass column id -1.
     */
    Column column;
    private String parentColumnName;

    View extraView;
    View statusBarView;

    public WebViewCallback webViewCallback;
    /**
     * Becomes true on the first finished load that had no earlier pageError and then stays true
     * until the error layout is tapped, so later finishes always hide the error layout.
     */
    private boolean pageLoaded = false;
    /**
     * Set only for error codes -2, -6 and -8, and it only matters before pageLoaded first becomes
     * true.
     */
    private boolean pageError = false;
    /**
     * True when the URL must be resolved through ContentNavigator.openMallUrl instead of being
     * loaded directly; responseCallback.onStart also sets it.
     */
    private boolean isDirectLoad = false;
    /**
     * Set once responseCallback has loaded a resolved URL; from then on loadPageUrl, for a
     * logged-in user, passes the page's current URL instead of currentUrl.
     */
    private boolean urlChanged = false;
    /**
     * Compared with NewsViewPagerFragment.getCurrentPage() in isCurrentTab and in onLazyLoad.
     */
    private int fragmentIndex;//代表这个fragment的第几个tab下
    /**
     * Comes from the "thisAttID" argument, 0 when it is absent, and is passed twice as a string to
     * the share dialog.
     */
    private int attId = 0;
    /**
     * Looked up only when the jrnsh config is off; otherwise it stays null and the pull-to-refresh
     * and scroll wiring in initViews is skipped.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    private int maxProgress = 100;
    protected Boolean defaultEnabled = true;
    /**
     * Set by pull-to-refresh and by the error-layout retry so showLoading keeps the centre
     * indicator hidden; onPageFinished clears it after a successful load.
     */
    private boolean isRefreshing = false;
    /**
     * True once initViews has built a YouzanBrowser; that branch never calls super.initViews(), so
     * every webView path first checks this flag.
     */
    private boolean useYouzan = false;
    /**
     * Set when the page asks checkuserlogin; if the user has to log in first, onResume posts the
     * user info once and then clears it.
     */
    private boolean needLoginCheck = false;
    /**
     * Bottom-tab position compared with the host activity's currentIndex; readArguments replaces
     * the constructor value with the "currentIndex" argument, which is 0 when missing.
     */
    int currentIndex = 0;

    /**
     * Keeps the toolbar and layout fields null, so onPageFinished always uses the 46 px top
     * padding.
     */
    public HomeWebViewFragment() {
    }

    Toolbar toolbar;
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    View leftView;
    View rightView;

    /**
     * Every view reference and currentIndex are stored only when toolbar is non-null; with a null
     * toolbar the fragment acts as if built with the empty constructor.
     */
    public HomeWebViewFragment(Toolbar toolbar, LinearLayout topLayout, View leftView, LinearLayout bottomLayout, View rightView, int currentIndex, View extraView) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.topLayout = topLayout;
            this.leftView = leftView;
            this.toolbar = toolbar;
            this.rightView = rightView;
            this.currentIndex = currentIndex;
            this.extraView = extraView;
        }
    }

    /**
     * Without a NewsViewPagerFragment parent it always returns true; with one, for example parent
     * on page 2 and fragmentIndex 2, it returns true, and with parent on page 1 it returns false.
     */
    private boolean isCurrentTab() {//判断当前所选的是否是这个Fragment的这个子栏目
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof NewsViewPagerFragment) {
            if (((NewsViewPagerFragment) parentFragment).getCurrentPage() == fragmentIndex) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Built only when the jrnsh config is on, and called only from JsBridge, whose methods map by
     * position: webviewGoBack to onPageFinished, checkIsLogin to onPageStarted, showShareDialog to
     * onUrlLoaded, setBottomColumnsVisiable to onProgressChanged and setTitleVisiable to
     * onReceivedError.
     */
    private void initWebCallback() {
        webViewCallback = new WebViewCallback() {
            @Override
            public void onPageFinished(WebView view) {
                Logger.error("store", "webviewGoBack");
                if (isHomeActivity()) {

                    ((HomeActivity) activity).goToHome(0);
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).goToHome(0);
                    }else {
                        EventBus.getDefault().post(new EventMessages.FlagEvent(true));

                        activity.finish();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view) {
                Logger.error("store", "checkIsLogin");
                if (app.isLogins && getAccountInfo() != null) {
                    view.loadUrl("javascript: checkIsLogin('" + true + "')",UrlUtils.getExtraHeaders(view.getUrl()));

                } else {
                    view.loadUrl("javascript: checkIsLogin('" + false + "')",UrlUtils.getExtraHeaders(view.getUrl()));

                }
            }

            @Override
            public void onUrlLoaded(String title, String url, String description, String imgUrl) {
                // The dialog opens only when the page supplied both a title and a URL; attId fills
                // two parameters, and column id -1 stands for no column.
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {

                    NewShareAlertDialogRecyclerview newShareAlertDialog = new NewShareAlertDialogRecyclerview(context, title,column != null ? column.columnId : -1, parentColumnName, description, "0", "-1", imgUrl, url, attId + "", attId + "", null, null);
                    newShareAlertDialog.init(activity, false);
                    newShareAlertDialog.setShareType("4");
                    newShareAlertDialog.initShareItems();
                    newShareAlertDialog.initView();
                    newShareAlertDialog.show();

                }
            }

            @Override
            public void onProgressChanged(WebView view, boolean isShow) {
                Logger.error("store", "setBottomColumnsVisiable");
                if (isHomeActivity()) {
                    ((HomeActivity) activity).setBottomColumnShowOrHide(isShow);
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).setBottomColumnShowOrHide(isShow);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, boolean isShow, String title) {
                Logger.error("store", "setTitleVisiable");
                if (isHomeActivity()) {
                    ((HomeActivity) activity).setCurrentColumnName(view, isShow, title);
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).setCurrentColumnName(view, isShow, title);
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view) {

            }
        };
    }

    private void configYouzanBrowser() {
        youzanBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        youzanBrowser.requestFocus();
    }

    /**
     * Runs only when there is no account or the app is logged out, and re-arms canAutoLogin so the
     * next onLazyLoad may offer one-key login again. The script call is posted to the UI thread
     * because WebView methods must be called there, and it is built from the cached "user_id".
     */
    private void logoutWebUser() {
        Account loginInfo = getAccount();
        if (loginInfo == null || !app.isLogins) {
            canAutoLogin = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needLoginCheck = false;
                    String userid = mCache.getAsString("user_id");
                    webView.loadUrl("javascript: userLogout('" + Account.userLogout(userid) + "')",UrlUtils.getExtraHeaders(webView.getUrl()));

                }
            });
        }
    }

    /**
     * Runs only with an account, and on the UI thread skips empty or non-inner URLs. Backslashes
     * are escaped before single quotes so the JSON fits inside the single-quoted JS literal
     * without the added escapes being doubled: a'b becomes a\'b, and a\b becomes a\\b.
     */
    private void postUserInfo() {
        Account loginInfo = getAccount();
        if (loginInfo != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needLoginCheck = false;
                    String pageUrl = webView.getUrl();
                    if (StringUtils.isEmpty(pageUrl) || !StringUtils.isInnerUrl(pageUrl)) {
                        return;
                    }
                    String newpassword = Account.getAesToMd5Pwd(context);
                    webView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(loginInfo, newpassword).replace("\\", "\\\\").replace("'", "\\'") + "')",UrlUtils.getExtraHeaders(webView.getUrl()));

                }
            });
        }
    }

    /**
     * The hint reads column_restrict_hint2 only for a logged-in user without access. The click
     * listener is attached only when the panel goes from hidden to visible. On click, a logged-in
     * user without access gets nothing, a logged-in user whose page already finished only hides
     * the panel, a logged-in user with an account hides it and loads, and anyone else gets one-key
     * login.
     */
    private void showColumnRestrict(boolean isshow) {
        if (isshow) {
            restrict_error_tv.setText(getResources().getString((!hasColumnAccess && app.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasColumnAccess && app.isLogins) {
                            return;
                        } else if (app.isLogins && pageFinishedOnce) {
                            showColumnRestrict(false);
                        } else {
                            if (app.isLogins && getAccount() != null) {
                                showColumnRestrict(false);
                                loadPageUrl();
                            } else {
                                Bundle b = new Bundle();
                                b.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(activity, context, b);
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

    /**
     * Discards the result; any effect comes from getAccount itself.
     */
    private void checkAccount() {
        getAccount();
    }

    @Override
    protected int getLayoutId() {
        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            return R.layout.home_webview_fragment_jrnsh;
        } else {
            return R.layout.home_webview_fragment;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    private String currentUrl;
    private String initialUrl;
    private String description;
    private boolean hideBackButton = false;
    private YouzanBrowser youzanBrowser;

    private boolean isYouZan = false;

    /**
     * Youzan pages and non-direct pages simply load currentUrl with extra headers. For direct
     * pages, s compares currentUrl with what the view shows before a blank currentUrl is restored
     * to initialUrl; only when they differ and this tab is current is a URL re-resolved.
     */
    private void loadPageUrl() {
        if (!useYouzan) {
            if (isDirectLoad) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                String url = webView.getUrl();

                boolean s = currentUrl.equals(url);
                if (app.isLogins && StringUtils.isBlank(currentUrl)) {
                    currentUrl = initialUrl;
                }

                // Chooses what to resolve: a logged-out user always gets initialUrl, and a
                // logged-in user gets currentUrl until urlChanged, after which url stays at the
                // page the view already shows.
                if (!s && isCurrentTab()) {
                    if (app.isLogins) {
                        if (!urlChanged) {
                            url = currentUrl;
                        }
                    } else {
                        url = initialUrl;
                    }
                    com.galvovex.houdaoshangang.common.ContentNavigator.openMallUrl(url, activity, false, responseCallback);
                }
            } else {
                if (hideBackButton) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                webView.loadUrl(currentUrl,UrlUtils.getExtraHeaders(webView.getUrl()));
            }
        } else {
            youzanBrowser.loadUrl(currentUrl,UrlUtils.getExtraHeaders(youzanBrowser.getUrl()));
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        try {
            column = (Column) arguments.getSerializable("Column");
            currentUrl = arguments.getString("url");
            parentColumnName = arguments.getString("theParentColumnName");  //获取父栏目名称
            description = arguments.getString("description");
            fragmentIndex = arguments.getInt("fragmentIndex");
            currentIndex = arguments.getInt("currentIndex");
            // Vote pages get device id and uid appended with & or ?; for example
            // ".../voteTopicDetail?id=5" becomes ".../voteTopicDetail?id=5&xky_deviceid=…&uid=…".
            if (currentUrl != null && currentUrl.contains("voteTopicDetail")) {
                HashMap<String, String> commonParams = ApiUrls.getCommonParams();
                if (currentUrl.contains("?")) {
                    currentUrl = currentUrl + "&xky_deviceid=" + commonParams.get("deviceID") + "&uid=" + commonParams.get("uid");
                } else {
                    currentUrl = currentUrl + "?xky_deviceid=" + commonParams.get("deviceID") + "&uid=" + commonParams.get("uid");
                }
            }
            if (arguments.containsKey("thisAttID")) {
                attId = arguments.getInt("thisAttID");
            } else {
                attId = 0;
            }
            String isYouZanStr = arguments.getString("isYouZan");
            // The argument is a JSON string whose isYouZan key must equal 1 to select the Youzan
            // browser; any other value, a missing key or a null string leaves it false.
            JSONObject jsonObject = new JSONObject(isYouZanStr);
            int isYouZan = jsonObject.getInt("isYouZan");
            if (isYouZan == 1) {
                this.isYouZan = true;
            } else {
                this.isYouZan = false;
            }
        } catch (Exception e) {
            this.isYouZan = false;
        }

    }

    @Override
    protected void initViews() {
        String logInfo = logTag + "-initViewsAndEvents-m_url:" + currentUrl;
        Logger.info(logTag, logInfo);
        if (StringUtils.shouldHideBackButton(currentUrl)) {
            hideBackButton = true;
            imgbtnWebviewBack.setVisibility(View.GONE);
            img_close.setVisibility(View.GONE);

        }
        // Directness is decided once from the original URL; a non-direct URL with a column is then
        // replaced by the column link, so the "url" argument is discarded in that case.
        isDirectLoad = StringUtils.needResolveUrl(currentUrl);
        if (!isDirectLoad && column != null) {
            HashMap<String, String> commonParams = ApiUrls.getCommonParams();
            String result = "columnLink_detail?newsid=";
            String apiurl = "api/";
            // The "api/" segment is stripped from the base string before the column-link path, the
            // column id, the device id and the uid are appended.
            String mUrl = "https://h5.portal.example/api/".replace(apiurl, "") + result + column.columnId +
                    "_sdgtjt" + "&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&uid=" + commonParams.get("uid");
            currentUrl = mUrl;
        }
        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            statusBarView = rootView.findViewById(R.id.status_bar_view);
            // The spacer is sized to the status bar height only in HomeActivity; in other hosts it
            // keeps its layout height.
            if (isHomeActivity()){
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = StatusBarUtils.getStatusBarHeight(context);
                statusBarView.setLayoutParams(layoutParams);
            }
        } else {
            swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh_webview);
        }
        proNewslist.setIndicatorColor(progressColor);

        String customYouZanMatch = "koudaitong.com";
        String youzanYouZanMatch = "youzan.com";
        String baseUrl = currentUrl;
        String replaceBaseUrl = null;
        // && binds tighter than ||, so this reads as a non-empty URL containing either domain, or
        // the isYouZan flag; the older domain is then rewritten to youzan.com.
        if (!StringUtils.isEmpty(baseUrl) && baseUrl.contains(customYouZanMatch) || (!StringUtils.isEmpty(baseUrl) && baseUrl.contains(youzanYouZanMatch))
                || isYouZan) {//有赞商城判断
            replaceBaseUrl = baseUrl.replace(customYouZanMatch, youzanYouZanMatch);
            currentUrl = replaceBaseUrl;
            // The browser starts loading before it is configured and added to flHomeWebview;
            // Youzan progress drives pageFinishedOnce through YouzanChromeClient.
            youzanBrowser = new YouzanBrowser(context);
            youzanBrowser.loadUrl(currentUrl,UrlUtils.getExtraHeaders(youzanBrowser.getUrl()));
            useYouzan = true;
            configYouzanBrowser();
            flHomeWebview.addView(youzanBrowser);
            YouzanChromeClient youzanChromeClient = new YouzanChromeClient();
            youzanBrowser.setWebChromeClient(youzanChromeClient);
        } else {
            super.initViews();
        }

        // initialUrl is the URL after all rewrites, and logged-out loads and refreshes of direct
        // pages go back to it.
        initialUrl = currentUrl;
        if (!useYouzan) {
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.requestFocus();
            webView.setWebViewClient(new PageViewClient());
            webView.setWebChromeClient(new ProgressChromeClient());
            flHomeWebview.addView(webView);

            // Recomputed only when a column exists, so without one the previous hasColumnAccess
            // decides the branch below.
            if (column != null)
                hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);

            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {//jrnsh
                // Page script reaches JsBridge under the name store_app; the callback it needs is
                // built right after.
                webView.addJavascriptInterface(new JsBridge(), "store_app");
                initWebCallback();
            }

            // No access forces a non-direct load and shows the panel. Direct URLs are resolved
            // only if this tab is current, and plain URLs load only when shouldLoadPage agrees for
            // the parent.
            if (!hasColumnAccess) {
                isDirectLoad = false;
                showColumnRestrict(true);
            } else if (isDirectLoad || StringUtils.needResolveUrl(currentUrl)) {
                isDirectLoad = true;
                if (isCurrentTab()) {
                    com.galvovex.houdaoshangang.common.ContentNavigator.openMallUrl(currentUrl, activity, false, responseCallback);
                }
            } else {
                if (shouldLoadPage(getParentFragment())) {
                    loadPageUrl();
                }
            }
            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
                if (!app.isLogins){
                    logoutWebUser();
                }
            }
        }

        if (app.configBean.FenceSetting.isScroll) {
            int top = getStatusBarHeight();
            // Top padding is 46 dp converted to pixels plus the status bar height already in
            // pixels, which leaves room for a header drawn over the scrolling page.
            flHomeWebview.setPadding(0, DensityUtils.dip2px(context, 46) + top, 0, 0);
        }
        if (webView != null && swipeRefreshLayout != null) {
            // The tag mirrors the enabled state so setEnabled runs only on a change between top
            // and not-top.
            swipeRefreshLayout.setTag(true);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A logged-in user with a page reloads it in place, while a logged-out user on
                    // a direct page re-resolves initialUrl; in every case the swipe spinner is
                    // stopped at once, and isRefreshing keeps the centre indicator hidden.
                    isRefreshing = true;
                    if (app.isLogins && !StringUtils.isBlank(webView.getUrl())) {
                        webView.loadUrl(webView.getUrl(),UrlUtils.getExtraHeaders(webView.getUrl()));
                    } else if (!app.isLogins&&isDirectLoad) {
                        com.galvovex.houdaoshangang.common.ContentNavigator.openMallUrl(initialUrl, activity, false, responseCallback);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            swipeRefreshLayout.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));
            webView.setScrollViewListener(new ScrollWebViewX5.OnScrollListener() {
                @Override
                public void onScrollChanged(WebView webView, int x, int y, int oldX, int oldY) {
                    Logger.debug("onScrollChanged", "onScrollChanged-" + "ScrollWebView-y-" + y);
                    // Pull-to-refresh is enabled only at scroll position 0, so dragging down
                    // inside a scrolled page scrolls it instead of refreshing.
                    if (y == 0) {
                        if (!Boolean.valueOf(swipeRefreshLayout.getTag().toString())) {
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setTag(true);
                        }
                    } else {
                        if (Boolean.valueOf(swipeRefreshLayout.getTag().toString())) {
                            swipeRefreshLayout.setEnabled(false);
                            swipeRefreshLayout.setTag(false);
                        }
                    }
                }
            });
        }

        // The back, close and share bar is hidden for URLs containing "rcb" and for direct loads;
        // showErrorLayout(false) applies the same rule.
        if ((currentUrl.contains("rcb")) || isDirectLoad) {
            layout_content.setVisibility(View.GONE);
        } else {
            layout_content.setVisibility(View.VISIBLE);
        }

        // Youzan pages never show the share button; in HomeActivity any hump index adds a 20 dp
        // bottom margin to the bar.
        if (isYouZan || useYouzan) {//有赞页面屏蔽分享按钮
            img_share.setVisibility(View.GONE);
        } else {
            img_share.setVisibility(View.VISIBLE);
            if (activity != null && activity instanceof HomeActivity) {
                int humpCount = ((HomeActivity) activity).bottomHumpIndexs.size() > 0 ? 1 : 0;
                if (humpCount != 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_content.getLayoutParams();
                    layoutParams.bottomMargin = DensityUtils.dip2px(context, 20);
                    layout_content.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Limits the automatic login prompt on direct pages to once; it is cleared when the prompt
     * starts or when a logged-out resolve begins, and set again by logoutWebUser.
     */
    boolean canAutoLogin = true;

    @Override
    protected void onLazyLoad() {
        if (isDirectLoad) {
            if (app.isLogins) {
                loadPageUrl();
            } else if (canAutoLogin && getParentFragment() != null && isCurrentTab()) {
                // The fast-click guard also throttles repeated lifecycle calls, so onResume and
                // onHiddenChanged in quick succession start only one prompt.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                if (getParentFragment() != null) {
                    // The prompt is raised only when both the view-pager page and the host's
                    // bottom tab are the ones this fragment belongs to.
                    if (getParentFragment() instanceof NewsViewPagerFragment && ((NewsViewPagerFragment) getParentFragment()).getCurrentPage() != fragmentIndex) {
                        return;
                    }
                    if (activity instanceof HomeActivity) {
                        if (((HomeActivity) activity).currentIndex != currentIndex) {
                            return;
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            if (((HomeActivityNew) activity).currentIndex != currentIndex) {
                                return;
                            }
                        }
                    }
                }
                if (getParentFragment() == null) {
                    if (activity instanceof HomeActivity) {
                        if (((HomeActivity) activity).currentIndex != currentIndex) {
                            return;
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            if (((HomeActivityNew) activity).currentIndex != currentIndex) {
                                return;
                            }
                        }
                    }
                }
                canAutoLogin = false;
                new OneKeyLoginHelper(activity, context, null);

            } else if (!app.isLogins) {
                currentUrl = "";
                webView.loadUrl("",UrlUtils.getExtraHeaders(webView.getUrl()));
            }
        } else {
            // A column with accessType 0 needs no check and goes straight to shouldLoadPage.
            if (column != null && column.accessType != 0) {
                hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (!hasColumnAccess) {
                    showColumnRestrict(true);
                } else if (app.isLogins) {
                    showColumnRestrict(false);
                    if (pageFinishedOnce) {
                        return;
                    }

                    if (shouldLoadPage(getParentFragment())) {
                        loadPageUrl();
                    }
                } else {
                    showColumnRestrict(true);
                }
            } else {
                if (shouldLoadPage(getParentFragment())) {
                    loadPageUrl();
                }
            }
        }
    }

    public YouzanBrowser getYouzanBrowser() {
        return youzanBrowser;
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    public boolean isHomeActivity() {
        return activity != null && activity instanceof HomeActivity;
    }

    /**
     * Returns whatever pageGoBack reports; when it reports false, goBack is still called on the
     * browser.
     */
    public boolean handleYouzanBack() {
        boolean isCanGoBack = youzanBrowser.pageGoBack();
        Logger.debug(logTag, logTag + "-onWebViewBackPressed-youzan-isCanGoBack-" + isCanGoBack);
        if (!isCanGoBack) {
            youzanBrowser.goBack();
        }
        return isCanGoBack;
    }

    /**
     * Ignored outside HomeActivity and when start equals end. For example, a move from 1 to
     * storePageIndex 3 reloads currentUrl on a non-direct X5 page, while a move to any other index
     * blanks the X5 page with about:blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.RangeEvent event) {
        if (!isHomeActivity()) {
            return;
        }
        int newStartPosition = event.start;
        int newEndPosition = event.end;
        if (newStartPosition != newEndPosition) {
            if (activity != null && activity instanceof HomeActivity) {
                if (!useYouzan && newEndPosition == ((HomeActivity) activity).storePageIndex && !isDirectLoad) {
                    webView.loadUrl(currentUrl,UrlUtils.getExtraHeaders(webView.getUrl()));
                } else if (!useYouzan) {
                    webView.loadUrl("about:blank");
                }
            }
        }
    }

    /**
     * For request code 16, RESULT_OK refreshes the account and any other result steps the Youzan
     * browser back; every other request code goes to the Youzan browser as a possible file-chooser
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(logTag, logTag + "-youzan-onActivityResult-0-");
        if (requestCode == 16) {
            Logger.debug(logTag, logTag + "-youzan-onActivityResult-1-");
            if (resultCode == android.app.Activity.RESULT_OK) {
                Logger.debug(logTag, logTag + "-youzan-onActivityResult-2-");
                checkAccount();
            } else {
                Logger.debug(logTag, logTag + "-youzan-onActivityResult-3-");
                handleYouzanBack();

            }
        } else {
            Logger.debug(logTag, logTag + "-youzan-onActivityResult-4-");
            if (youzanBrowser != null) {
                youzanBrowser.isReceiveFileForWebView(requestCode, data);
            }
        }
    }

    /**
     * The sticky event is removed first so it is not delivered again on the next register, and
     * then the page is told about the logout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.ShareTextEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        logoutWebUser();
    }

    /**
     * Does nothing once the fragment is detached, removing or not added. Each change is posted
     * with zero delay, so it runs after the current work in posting order; the hide path shows
     * layout_content again only under the rule initViews used.
     */
    public void showErrorLayout(final boolean show) {
        Logger.debug(logTag, logTag + "-showError-isShowError-" + show);
        if (!isDetached() && !isRemoving() && isAdded()) {
            if (show) {
                layoutError.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }, 0);
                flHomeWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flHomeWebview.setVisibility(View.GONE);
                    }
                }, 0);
                layout_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout_content.setVisibility(View.GONE);
                    }
                }, 0);
            } else {
                layoutError.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutError.setVisibility(View.GONE);
                    }
                }, 0);
                flHomeWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flHomeWebview.setVisibility(View.VISIBLE);
                    }
                }, 0);
                if (!currentUrl.contains("rcb") && !isDirectLoad) {
                    layout_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_content.setVisibility(View.VISIBLE);
                        }
                    }, 0);
                }

            }
        }
    }

    /**
     * Updates nothing once the fragment is detached, removing, not added or without a context. At
     * 100 the indicator hides, and back and close appear only when history exists and the URL did
     * not hide them.
     */
    private class ProgressChromeClient extends BaseWebChromeClient {

        public ProgressChromeClient() {
            super(HomeWebViewFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (isDetached()) {
                return;
            } else if (isRemoving()) {
                return;
            } else if (!isAdded()) {
                return;
            } else if (context == null) {
                return;
            }
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
                if (!hideBackButton && view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                    img_close.setVisibility(View.GONE);
                }
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Set only by YouzanChromeClient at full progress, so for X5 pages it stays false; onLazyLoad
     * and the restriction panel's click read it.
     */
    private boolean pageFinishedOnce = false;
    /**
     * shouldOverrideUrlLoading checks branches in order and returns true, meaning handled here, in
     * almost every case. The only false is an inner URL whose hit type is not 0, which lets the
     * WebView load it itself; empty URLs and unmatched schemes are dropped, and the result of
     * super is ignored.
     */
    private class PageViewClient extends BaseWebViewClient {
        private PageViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.debug(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);
            if (StringUtils.isEmpty(url)) {
                return true;
            }
            // URLs ending in a file suffix open in an outside app through ACTION_VIEW instead of
            // loading in the page.
            if (!StringUtils.isEmpty(url) && TextFormatUtils.isFileSuffix(TextFormatUtils.getSuffix(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                if (!app.isLogins) {
                    new OneKeyLoginHelper(activity, context, null);
                    return true;
                }
                if (url != null && url.contains("topicID")) {
                    Map<String, List<String>> params = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url);
                    List<String> topicIDArr = params.get("topicID");
                    String topicID = topicIDArr.get(0).toString();

                    Intent intent = new Intent();
                    intent.setClass(context, TopicPublishActivity.class);
                    intent.putExtra("topicid", topicID);
                    startActivity(intent);
                }
                return true;
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                // needLoginCheck is set before login so that onResume can post the user info when
                // the user returns logged in.
                needLoginCheck = true;
                if (getAccount() == null) {
                    Bundle b = new Bundle();
                    b.putBoolean("isdetail", true);
                    new OneKeyLoginHelper(activity, context, b);
                    return true;
                } else {
                    postUserInfo();
                    return true;
                }
            } else if (url.contains("goappreciate://")) {
                if (ClickGuard.isFastClick()) {
                    return true;
                }
                new AccountHelper(activity, activity.findViewById(R.id.linkandadvdetail_ll), HomeWebViewFragment.this)
                        .handleAppreciate(url);
                return true;
            } else if (StringUtils.isInnerUrl(url)) {
                // xky_newpage=0 keeps inner links in this view with extra headers. Otherwise a hit
                // type of 0 or a missing hit result loads here with headers, and any other hit
                // type returns false.
                if (url.contains("xky_newpage=0")) {
                    webView.loadUrl(url,UrlUtils.getExtraHeaders(webView.getUrl()));
                    return true;
                } else if (!StringUtils.isEmpty(url)) {
                    WebView.HitTestResult hit = view.getHitTestResult();
                    Logger.debug(logTag, logTag + "-BaseFragment-hit-" + hit);
                    if (hit != null) {
                        int hitType = hit.getType();
                        Logger.debug(logTag, logTag + "-BaseFragment-hitType-" + hitType);
                        if (hitType == 0) {
                            view.loadUrl(url,UrlUtils.getExtraHeaders(view.getUrl()));
                            return true;
                        }
                        return false;
                    }
                    view.loadUrl(url,UrlUtils.getExtraHeaders(view.getUrl()));
                    return true;
                }
                return true;
            } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                webView.loadUrl(url,UrlUtils.getExtraHeaders(webView.getUrl()));
                return true;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // pageLoaded is set only if no qualifying error came first. For example, a first load
            // that fails with -2 keeps the error layout, while a later failure after one success
            // is hidden again when the page finishes.
            if ((!pageLoaded && !pageError)) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showErrorLayout(false);
                isRefreshing = false;
            } else {
                showErrorLayout(true);
            }
            // The status bar height is converted to dp and used as CSS pixels; with a 24 dp bar
            // the body gets 110 px on tab 0 with the toolbar header setting "1", and 70 px
            // otherwise.
            int top = getStatusBarHeight();
            int statusHeight = DensityUtils.px2dip(context, top);
            if (app.configBean.FenceSetting.isScroll) {
                if (toolbar != null && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (statusHeight + 86) + "px\"; void 0");
                } else {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (statusHeight + 46) + "px\"; void 0");
                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorLayout(true);
            if (errorCode == -6 || errorCode == -8 || errorCode == -2)
                pageError = true;
            Logger.error("onReceivedError1 ", errorCode + " : " + failingUrl);

        }
    }

    /**
     * Works like ProgressChromeClient, and in addition at 100 marks pageFinishedOnce and
     * loadFinished and stops the swipe spinner; while loading it turns the spinner on only for a
     * refresh the user started.
     */
    private class YouzanChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isFragmentActive()) {
                return;
            }
            if (newProgress == 100) {
                pageFinishedOnce = true;
                loadFinished = true;

                proNewslist.setVisibility(View.GONE);
                if (!hideBackButton && view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                    img_close.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                proNewslist.setVisibility(View.VISIBLE);
                if (swipeRefreshLayout != null) {
                    if (!swipeRefreshLayout.isRefreshing() && isRefreshing) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
            }
        }
    }

    @Override
    public boolean isJrnshEnabled(){
        if (this.app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void showLoading() {
        // During a refresh the centre indicator stays hidden so two loading indicators do not show
        // at once.
        if (!isRefreshing) {
            proNewslist.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void showError(String msg) {
        proNewslist.setVisibility(View.GONE);
    }
    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view repeats the load-or-login decision of onLazyLoad.
        if (!hidden) {
            onLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending login check is answered before onLazyLoad runs, so the page gets the user
        // info before any reload decision.
        if (needLoginCheck) {
            postUserInfo();
            needLoginCheck = false;
        }
        if (webView != null) {
            webView.onResume();
        }
        onLazyLoad();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;


    @Override
    public void onDestroy() {
        // The web view is released before super.onDestroy().
        releaseWebView(null, webView);
        super.onDestroy();
    }

    private float downX = 0;
    private float downY = 0;
    ResponseCallback<String> responseCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(final String url) {
            currentUrl = "";
            if (!currentUrl.equals(url)) {
                currentUrl = url;
                urlChanged = true;
                webView.loadUrl(currentUrl,UrlUtils.getExtraHeaders(webView.getUrl()));
            }

        }

        @Override
        public void onFail(String msg) {
        }

        @Override
        public void onStart() {
            currentUrl = "";
            isDirectLoad = true;
            if (!app.isLogins)
                canAutoLogin = false;
        }

    };

    /**
     * Page script calls these methods off the UI thread, so each one posts its work to webView.
     * Each does nothing for a Youzan page or while webViewCallback is null.
     */
    public class JsBridge {
        @JavascriptInterface
        public void checkIsLogin() {
            if (!useYouzan && webViewCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewCallback.onPageStarted(webView);
                    }
                });

            }
        }

        @JavascriptInterface
        public void setBottomColumnsVisiable(final boolean isShow) {
            if (!useYouzan && webViewCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewCallback.onProgressChanged(webView, isShow);
                    }
                });
            }
        }

        @JavascriptInterface
        public void setTitleVisiable(final boolean isShow, final String title) {
            if (!useYouzan && webViewCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewCallback.onReceivedError(webView, isShow, title);
                    }
                });
            }
        }

        @JavascriptInterface
        public void showShareDialog(final String title, final String url, final String description, final String imgUrl) {
            if (!useYouzan && webViewCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewCallback.onUrlLoaded(title, url, description, imgUrl);
                    }
                });
            }
        }

        @JavascriptInterface
        public void webviewGoBack() {
            if (!useYouzan && webViewCallback != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewCallback.onPageFinished(webView);
                    }
                });
            }
        }
    }

    @OnClick({R.id.img_close, R.id.layout_error, R.id.img_share, R.id.imgbtn_webview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The retry clears both load flags so the next onPageFinished can mark success,
                // and sets isRefreshing so showLoading stays quiet.
                showErrorLayout(false);
                pageError = false;
                pageLoaded = false;
                isRefreshing = true;
                layoutError.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutError.setVisibility(View.GONE);
                    }
                }, 0);
                flHomeWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs after the VISIBLE change that showErrorLayout(false) queued
                        // just above, so posting order leaves the web container visible.
                        flHomeWebview.setVisibility(View.VISIBLE);
                    }
                }, 0);
                loadPageUrl();
                break;
            case R.id.img_close:
                // Close rebuilds the X5 view from scratch: the host destroys the old one,
                // super.initViews() creates a new one, and the clients and bridge are attached
                // again before currentUrl loads, which drops the back history.
                if (!useYouzan) {
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).onDestroyWebViewX5(flHomeWebview, webView);
                        super.initViews();
                        webView.setWebViewClient(new PageViewClient());
                        webView.setWebChromeClient(new ProgressChromeClient());
                        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            webView.addJavascriptInterface(new JsBridge(), "store_app");
                        }
                        flHomeWebview.addView(webView);
                        webView.loadUrl(currentUrl,UrlUtils.getExtraHeaders(webView.getUrl()));
                    }
                } else {
                    // The Youzan browser reloads currentUrl without the extra headers the other
                    // paths add.
                    String url = currentUrl;
                    youzanBrowser.loadUrl(url);
                }
                break;
            case R.id.img_share:
                // With priority 0 the configured link text is used only when the page has no
                // description; with any other priority it is used whenever it is non-empty. For
                // example, priority 0 with description "abc" keeps "abc", and priority 1 with
                // configured text "X" gives "X".
                String desc = description;
                String link_share_desc_composition = app.configBean.ShareSetting.link_share_content;
                int abs_content_priority = app.configBean.ShareSetting.share_abs_content_priority;
                boolean isCommonContent = (abs_content_priority == 0) ? (StringUtils.isEmpty(desc)) : (!StringUtils.isEmpty(link_share_desc_composition));
                desc = isCommonContent ? link_share_desc_composition : desc;

                ShareHelper.getInstance(context).setShareParams("", "", "0", "3");
                // The dialog opens only with a parent column name and a URL; the column name is
                // also the title, and the image is empty.
                if (!StringUtils.isEmpty(parentColumnName) && !StringUtils.isEmpty(currentUrl)) {
                    NewShareAlertDialogRecyclerview newShareAlertDialog = new NewShareAlertDialogRecyclerview(context, parentColumnName,column != null ? column.columnId : -1, parentColumnName, desc, "0", "-1", "", currentUrl, attId + "", attId + "", null, null);
                    newShareAlertDialog.init(activity, false);
                    newShareAlertDialog.setShareType("4");
                    newShareAlertDialog.initShareItems();
                    newShareAlertDialog.initView();
                    newShareAlertDialog.show();
                }

                break;
            case R.id.imgbtn_webview_back:
                // Back moves only when the active browser has history; otherwise the tap does
                // nothing.
                if (!useYouzan) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                } else {
                    if (youzanBrowser.canGoBack()) {
                        youzanBrowser.goBack();
                    }

                }
                break;
        }
    }
    int retryCount = 0;

}
