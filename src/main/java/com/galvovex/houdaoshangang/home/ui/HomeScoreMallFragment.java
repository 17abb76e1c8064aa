/*
 * Shows a points-mall web page in the inherited web view and ties it to the app's login, sharing
 * and toolbar behaviour. readArguments builds webUrl, buildWebUrl adds uid and device id, and
 * initViews installs the page client, the progress client, the "duiba_app" JavaScript bridge,
 * pull-to-refresh and an optional toolbar animation driven by touch. Page callbacks set the shared
 * flags isLoadSuccess, isLoadError, isPageLoading and isProgressDone, and these decide whether the
 * error layout is shown and whether resume code reloads. Bridge calls are posted to the UI thread
 * and forwarded to the static CreditActivity.creditsListener. initCreditsListener installs that
 * listener, and onDestroy clears it only while it still holds this fragment's instance.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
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
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.jifenMall.JifenMallPresenter;
import com.galvovex.houdaoshangang.jifenMall.JifenMallView;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.ScrollWebViewX5;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeScoreMallFragment extends BaseFragment4 implements JifenMallView {
    /**
     * After the first page finishes, the page is loaded once more with buildWebUrl so the uid and
     * device id parameters are present; the flag is cleared before that reload so the reload's own
     * finish does not repeat it.
     */
    public boolean isFirstLoad = true;
    /**
     * onPageFinished latches this to true only when no error code was recorded; only the
     * error-layout retry resets it to false.
     */
    private boolean isLoadSuccess = false;
    /**
     * Set only for the three error codes checked in onReceivedError, and it keeps onPageFinished
     * from marking that load as a success.
     */
    private boolean isLoadError = false;
    /**
     * Decides whether a "checkuserlogin" request from the page opens login at once or is deferred
     * through pendingCredit.
     */
    public boolean isVisibleToUser = false;
    /**
     * Consumed and cleared on the next onFragmentResume, which opens login then if there is still
     * no cached account.
     */
    public boolean pendingCredit = false;
    /**
     * Becomes false once the page has opened a login prompt, and after that onUserInvisible no
     * longer clears isVisibleToUser.
     */
    public boolean allowLoginPrompt = true;
    private JifenMallPresenter creditHelper;
    /**
     * Kept so onDestroy can tell whether the static CreditActivity slot still holds this
     * fragment's listener.
     */
    private CreditActivity.CreditsListener creditsListener;
    /**
     * Taken from the "thisAttID" argument and 0 when absent; it is passed to the share dialogs as
     * a string.
     */
    private int attId = 0;
    /**
     * Base page address; readArguments rewrites it once, and later loads either use it directly or
     * pass it through buildWebUrl again.
     */
    private String webUrl;
    private int requestCode = 100;
    protected Boolean enabledFlag = true;
    /**
     * True from a pull-to-refresh until a load finishes successfully; while set, showLoading skips
     * the centre indicator and progress updates show the swipe spinner instead.
     */
    private boolean isManualRefresh = false;
    /**
     * True while progress is below 100; the back button does nothing during that time.
     */
    private boolean isPageLoading = false;
    /**
     * Set at the first progress of 100 and never reset here, so resume and restrict-layout code do
     * not reload a page that has already loaded.
     */
    private boolean isProgressDone = false;
    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.errorIv)
    ImageView errorIv;
    @BindView(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;
    public boolean isHome;

    /**
     * Share builds its description from config: with priority 0 the column name wins, e.g. name
     * "Mall", desc "X" gives "Mall"; with any other priority desc wins unless it is empty.
     * Example: priority 1 and desc "" gives the column name.
     */
    @OnClick({R.id.img_share, R.id.imgbtn_webview_back, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share:
                String columnName1 = columnName;
                String desc = readApp.configBean.ShareSetting.link_share_content;
                if (readApp.configBean.ShareSetting.share_abs_content_priority == 0) {
                    columnName1 = StringUtils.isEmpty(columnName) ? desc : columnName;
                } else {
                    columnName1 = !StringUtils.isEmpty(desc) ? desc : columnName;
                }
                // Share parameters are reset before a dialog is built; if the column name or
                // webUrl is empty, no dialog opens after the reset.
                ShareHelper.getInstance(mContext).setShareParams("", "", "0", "3");
                if (!StringUtils.isEmpty(columnName) && !StringUtils.isEmpty(webUrl)) {
                    NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(mContext, columnName, -1, columnName, columnName1, "0", "-1", "", webUrl, attId + "", attId + "", null, null);
                    dialog.setActivity(mActivity, false);
                    dialog.setShareType("4");
                    dialog.initView();
                    dialog.initData();
                    dialog.showDialog();
                }
                break;
            // The retry is throttled against fast double taps; both load flags are reset so the
            // next onPageFinished can mark this retry a success.
            case R.id.layout_error:
                if (ClickUtils.ClickGuard.isFastDoubleClick())
                    return;
                this.showErrorView(false);
                isLoadError = false;
                isLoadSuccess = false;
                mWebView.loadUrl(buildWebUrl(), UrlUtils.getRefererHeader(mWebView.getUrl()));
                break;
            case R.id.imgbtn_webview_back:
                // Back navigation is ignored while a page is loading; when there is no history,
                // the button hides itself.
                if (mWebView.canGoBack()) {
                    if (!isPageLoading) {
                        mWebView.goBack();
                    }
                } else
                    imgbtnWebviewBack.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles page lifecycle and link routing; every navigation passes through
     * shouldOverrideUrlLoading, and every branch there returns true.
     */
    private class PageWebViewClient extends BaseWebViewClient {
        public PageWebViewClient(Context context, Activity activity) {
            super(context, activity);

        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, final String description, final String url) {
            super.onReceivedError(view, errorCode, description, url);
            // The error layout is shown for any error, but onPageFinished hides it again if an
            // earlier load already latched isLoadSuccess.
            showErrorView(true);
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) // 访问失败
            {
                isLoadError = true;
            }
            Logger.e("onReceivedError1 ", errorCode + " : " + url);
        }


        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isLoadSuccess && !isLoadError) {
                isLoadSuccess = true;
            }

            // The status bar height is converted to dp and used as CSS top padding inside the
            // page. Example: with a 24 dp status bar, the padding is 24+39+47=110px when the
            // toolbar header is shown and 24+46=70px otherwise. This applies only in fence-scroll
            // mode.
            String realPadd = DensityUtils.px2dip(mContext, getStatusBarHeight()) + "";
            int realPadding39 = Integer.parseInt(realPadd) + 39;
            int realPadding = Integer.parseInt(realPadd) + 46;
            if (readApp.configBean.FenceSetting.isScroll) {
                if (toolbar != null && toolbarMode == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    mWebView.loadUrl("javascript:document.body.style.paddingTop=\"" + (realPadding39 + 47) + "px\"; void 0");
                } else
                    mWebView.loadUrl("javascript:document.body.style.paddingTop=\"" + realPadding + "px\"; void 0");
            }

            if (isLoadSuccess) {
                showErrorView(false);
                isManualRefresh = false;
            } else {
                showErrorView(true);
            }
            // Only the very first finish triggers this reload.
            if (isFirstLoad) {
                isFirstLoad = false;
                mWebView.loadUrl(buildWebUrl(), UrlUtils.getRefererHeader(mWebView.getUrl()));
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.d(TAG, TAG + "-shouldOverrideUrlLoading-url-" + url);
            // The "checkuserlogin" prefix is matched without case and is never loaded. With no
            // account it opens login when visible, or else defers it. With an account it pushes
            // user info only while the current page is on the same host as webUrl.
            if (url.toLowerCase().startsWith("checkuserlogin")) {
                if (getAccountInfo() == null) {
                    if (isVisibleToUser) {
                        Bundle args = new Bundle();
                        args.putBoolean("isMallCredit", true);
                        new OneKeyLoginHelper(mActivity, mContext, args);
                        allowLoginPrompt = false;
                    } else {
                        pendingCredit = true;
                    }
                } else if (UrlUtils.isSameHost(webUrl, view.getUrl())) {
                    pushUserInfoToWeb();
                }
                return true;
            }
            // For http links hit as anchors (types 7 or 8), only URLs containing "dbnewopen" open
            // CreditActivity, with that marker replaced by "none"; other anchors are swallowed.
            // All other http and non-http URLs load in this view with a referer header.
            if (StringUtils.isHttpUrl(url)) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                Logger.d(TAG, TAG + "-shouldOverrideUrlLoading-hit-" + result);
                if (result != null) {
                    int type = result.getType();
                    Logger.d(TAG, TAG + "-BaseFragment-hitType-" + type);
                    if (type == 7 || type == 8) {//如果触发的是超链接
                        if (url.contains("dbnewopen")) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, CreditActivity.class);
                            intent.putExtra("url", url.replace("dbnewopen", "none"));
                            startActivityForResult(intent, requestCode);
                        }

                        return true;
                    } else {
                        view.loadUrl(url, UrlUtils.getRefererHeader(view.getUrl()));
                        return true;
                    }
                } else {
                    view.loadUrl(url, UrlUtils.getRefererHeader(view.getUrl()));
                    return true;
                }

            } else {
                view.loadUrl(url, UrlUtils.getRefererHeader(view.getUrl()));
                return true;
            }
        }

    }


    /**
     * Drives the loading indicator, the swipe spinner and the back button from page progress; it
     * does nothing until proNewslist is bound.
     */
    private class ProgressChromeClient extends BaseWebChromeClient {
        private ProgressChromeClient() {
            super(HomeScoreMallFragment.this);
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            if (proNewslist == null) {
                return;
            } else {
                isPageLoading = true;
                // At 100 the loading flags are settled, both indicators stop, and the back button
                // shows only when the view has history.
                if (newProgress == 100) {
                    isProgressDone = true;
                    pageLoaded = true;
                    isPageLoading = false;
                    proNewslist.setVisibility(View.GONE);
                    swipeRefreshWebview.setRefreshing(false);
                    if (view != null && view.canGoBack())
                        imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    else
                        imgbtnWebviewBack.setVisibility(View.GONE);

                } else {
                    // Below 100 the indicator takes the theme colour, grey for the gray theme; the
                    // swipe spinner starts only for a manual refresh that is not already spinning.
                    if (themeData.themeGray == 1) {
                        proNewslist.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
                    } else {
                        proNewslist.setIndicatorColor(Color.parseColor(themeData.themeColor));
                    }
                    proNewslist.setVisibility(View.VISIBLE);
                    if (!swipeRefreshWebview.isRefreshing() && isManualRefresh) {
                        swipeRefreshWebview.setRefreshing(true);
                    }
                }
            }
        }
    }

    /**
     * Registered under the name "duiba_app". Each method posts its work through mWebView.post so
     * the listener runs on the UI thread rather than on the bridge's calling thread.
     */
    public class CreditJsInterface {


        /**
         * 登录
         */
        @android.webkit.JavascriptInterface
        public void login() {
            Logger.e("CreditJsInterface", "login");
            // A logged-in user with a loaded account is forwarded to onLoginClick with the current
            // URL, which does nothing if no listener is installed. Anyone else gets the login flow
            // with "isdetail".
            if (readApp.isLogins && mAccount != null) {
                if (CreditActivity.creditsListener != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            CreditActivity.creditsListener.onLoginClick(mWebView, mWebView.getUrl());
                        }
                    });
                }
            } else {
                Bundle args = new Bundle();
                args.putBoolean("isdetail", true);
                new OneKeyLoginHelper(mActivity, mContext, args);

            }

        }

        /**
         * 通知原生刷新
         */
        @android.webkit.JavascriptInterface
        public void localRefresh(String infoJSON) {
            Logger.e("CreditJsInterface", "localRefresh");
            if (CreditActivity.creditsListener != null) {
                final String value = infoJSON;
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        CreditActivity.creditsListener.onLocalRefresh(mWebView, value);
                    }
                });
            }

        }

        /**
         * 复制code
         */
        @android.webkit.JavascriptInterface
        public void copyCode(String code) {
            Logger.e("CreditJsInterface", "copyCode");
            if (CreditActivity.creditsListener != null) {
                final String value = code;
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        CreditActivity.creditsListener.onCopyCode(mWebView, value);
                    }
                });
            }

        }

    }

    private void initCreditsListener() {
        // Assigns the static slot and the field in one expression so onDestroy can compare the two
        // later.
        CreditActivity.creditsListener = creditsListener = new CreditActivity.CreditsListener() {

            @Override
            public void onLocalRefresh(WebView view, String infoJSON) {
                // Shows the page's info as a success toast, then refetches the user's base info by
                // uid when an account exists.
                ToastUtils.show(getString(R.string.duiba_suc_title) + infoJSON);
                Account ac = getAccountInfo();
                if (ac != null) {
                    UserInfoManager.getInstance().fetchUserBaseInfo(ac.getUid() + "");
                }
            }

            @Override
            public void onCopyCode(WebView view, final String deduplicationCode) {
                new MaterialDialog.MaterialDialogBuilder(mContext)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + deduplicationCode)
                        .positiveText(getString(R.string.base_yes))
                        .positiveColor(dialogColor)
                        .onPositive(new MaterialDialog.MaterialDialogCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                StringUtils.copyText(mContext, deduplicationCode);
                                dialog.dismiss();
                            }
                        })
                        .negativeText(getString(R.string.base_no))
                        .negativeColor(dialogColor)
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
            }

            @Override
            public void onLoginClick(WebView view, final String loginUrl) {

                Logger.d("initCreditsListener", "-initCreditsListener-" + loginUrl);
                if (!readApp.isLogins) {
                    Bundle args = new Bundle();
                    args.putBoolean("isMallCredit", true);
                    args.putString("redirect", loginUrl);
                    new OneKeyLoginHelper(mActivity, mContext, args);
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle args = new Bundle();
                    args.putBoolean("isBingPhone", true);
                    args.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(mActivity, mContext, args, true);
                }
            }

            @Override
            public void onShareClick(WebView view, String infoJSON, String infoJSONphoto, String infoJSONtext, String infoJSONlink) {
                String shareContent = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), "示例资讯");
                if (!StringUtils.isEmpty(infoJSONtext) && !StringUtils.isEmpty(infoJSON)) {
                    NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(mContext, infoJSONtext, column!=null?column.columnId:-1, columnName, shareContent, "0", "-1", infoJSONphoto, infoJSON, attId + "", attId + "", null, null);
                    dialog.setActivity(mActivity, false);
                    dialog.setShareType("4");
                    dialog.initView();
                    dialog.initData();
                    dialog.showDialog();
                }
            }
        };

    }

    /**
     * Calls the page's postUserInfo function with the serialized account. Backslashes are escaped
     * before single quotes so the value stays inside the JS single-quoted literal. Example: a'b
     * becomes a\'b; escaping quotes first would have the backslash pass double the added escape.
     */
    public void pushUserInfoToWeb() {
        final Account account = getAccountInfo();
        if (account != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String bingPhoneSwitch = Account.getAesToMd5Pwd(mContext);
                    String postUserInfo = Account.getPostUserInfo(account, bingPhoneSwitch);
                    String loadUrl = "javascript: postUserInfo('" + postUserInfo.replace("\\", "\\\\").replace("'", "\\'") + "')";
                    mWebView.loadUrl(loadUrl, UrlUtils.getRefererHeader(mWebView.getUrl()));
                }
            });

        }
    }

    // 布局错误view
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * 展示错误页
     */
    public void showErrorView(boolean flag) {
        // Swaps between the error layout and the web container; the gray theme also desaturates
        // the error icon.
        if (flag) {
            layoutError.setVisibility(View.VISIBLE);
            if (errorIv != null && themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0.0f); // 去色关键;饱合度
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(colorMatrixColorFilter);
            }
            flHomeWebview.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        if (!isManualRefresh) {
            if (themeData.themeGray == 1) {
                proNewslist.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else {
                proNewslist.setIndicatorColor(Color.parseColor(themeData.themeColor));
            }
            proNewslist.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * The presenter's error callbacks only stop the indicator; the page itself handles error
     * display.
     */
    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * Public no-argument constructor so the framework can re-create the fragment; toolbar fields
     * then stay null and the toolbar branches are skipped.
     */
    public HomeScoreMallFragment() {
    }

    Column column;
    String columnName;

    /**
     * The view references are stored only when a toolbar is given; the animation and padding code
     * checks toolbar before using them.
     */
    public HomeScoreMallFragment(Toolbar toolbar, LinearLayout bottomLayout, View toolbarShadow, LinearLayout secondaryLayout, View bottomShadow, int toolbarMode, View statusBarMask) {
        if (toolbar != null) {
            this.secondaryLayout = secondaryLayout;
            this.bottomLayout = bottomLayout;
            this.toolbarShadow = toolbarShadow;
            this.toolbar = toolbar;
            this.bottomShadow = bottomShadow;
            this.toolbarMode = toolbarMode;
            this.statusBarMask = statusBarMask;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        try {
            this.isHome = args.getBoolean("isHome", false);
            this.webUrl = args.getString("url");
            this.column = (Column) args.getSerializable("Column");
            this.columnName = args.getString("columnName");
            this.isHomeScroll = args.getBoolean("isHomeScroll", false);
            if (webUrl != null && webUrl.contains("voteTopicDetail")) {
                String pathsGroup = "";
                HashMap<String, String> commonParams = ApiUrls.getCommonParams();
                if (webUrl.contains("?")) {
                    pathsGroup = "&";
                } else {
                    pathsGroup = "?";
                }

                pathsGroup += "xky_deviceid=" + commonParams.get("deviceID") + "&uid=" + commonParams.get("uid");
                webUrl += pathsGroup;
            } else {
                webUrl = buildWebUrl();
            }

            this.attId = args.containsKey("thisAttID") ? args.getInt("thisAttID") : 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        img_close.setVisibility(View.GONE);
        // The clients and the bridge are installed before any load so the first page already sees
        // them.
        mWebView.setWebViewClient(new PageWebViewClient(mContext, mActivity));
        mWebView.addJavascriptInterface(new CreditJsInterface(), "duiba_app");
        mWebView.setWebChromeClient(new ProgressChromeClient());
        flHomeWebview.addView(mWebView);
        creditHelper = new JifenMallPresenter(this);
        creditHelper.onDestroy();

        // In fence-scroll mode, a visible toolbar header gets the touch-driven hide and show;
        // otherwise the container is padded by the status bar height plus 46dp.
        if (isHomeScroll && readApp.configBean.FenceSetting.isScroll) {
            if (toolbarMode == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                v_setTouchListener();
            } else {
                flHomeWebview.setPadding(0, getStatusBarHeight() + (DensityUtils.dip2px(mContext, 46)), 0, 0);
            }
        }
        // Access is checked only when a column is set; the first load happens only if the parent
        // fragment is visible, and otherwise onFragmentResume loads later.
        if (column != null) {
            hasColumnAccess = (((BaseActivity) mActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID));
        }
        if (hasColumnAccess) {
            // 可以访问
            if (isParentFragmentVisible(getParentFragment())) {
                mWebView.loadUrl(webUrl, UrlUtils.getRefererHeader(mWebView.getUrl()));
            }
        } else {
            showRestrictError(true);
        }

        initCreditsListener();
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The manual flag is set before loading so progress callbacks show the swipe
                // spinner instead of the centre indicator.
                isManualRefresh = true;
                String leftUrl = buildWebUrl();
                mWebView.loadUrl(leftUrl, UrlUtils.getRefererHeader(mWebView.getUrl()));
            }
        });

        // The tag mirrors the refresh layout's enabled state, so setEnabled runs only on
        // transitions. Refresh is enabled at scroll position 0 and disabled elsewhere, so a pull
        // gesture does not fight page scrolling.
        swipeRefreshWebview.setTag(true);
        mWebView.setScrollViewListener(new ScrollWebViewX5.OnScrollListener() {
            @Override
            public void onScroll(WebView webView, int newX, int newY, int oldX, int oldY) {
                Logger.d(TAG, TAG + "-ScrollWebView-y-" + newY);
                if (newY == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(true);
                    }
                } else {
                    // 未在顶部时禁用下拉刷新
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(false);
                    }
                }
            }
        });
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor),
                Color.parseColor(themeData.themeColor));
    }

    /**
     * DOWN records the start point. On MOVE, a step under 20px sideways and over 20px vertically
     * animates the toolbar. Example: lastMoveY 300 to 270 gives -30, so the bars hide. The last
     * positions update on every MOVE, so the thresholds compare consecutive events, not the whole
     * gesture. Returning false lets the web view still scroll.
     */
    private void v_setTouchListener() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (toolbar != null) {
                    float mtop = event.getY();
                    float top = toolbar.getTranslationY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            touchMoveY = (int) event.getY();
                            touchMoveX = (int) event.getX();
                            String rallBack = lastMoveY + "Action_up" + touchMoveY + "<==========>" + (touchMoveY - lastMoveY);

                            if (Math.abs((touchMoveX - lastMoveX)) < 20) {
                                if (Math.abs((touchMoveY - lastMoveY)) > 20) {
                                    animateToolbarByScroll(0, touchMoveY, lastMoveY);
                                }
                            }
                            lastTouchY = mtop;
                            lastMoveY = touchMoveY;
                            lastMoveX = touchMoveX;
                            break;
                        case MotionEvent.ACTION_DOWN:
                            touchDownY = (int) event.getY();
                            touchDownX = (int) event.getX();
                            lastTouchY = touchDownY;
                            lastMoveY = touchDownY;
                            lastMoveX = touchDownX;
                            break;

                    }

                }

                return false;
            }
        });
    }

    @Override
    protected void onUserVisible() {
        // Only a home instance marks itself visible here; onFragmentResume marks every instance
        // visible.
        if (isHome)
            isVisibleToUser = true;
    }

    @Override
    protected void onUserInvisible() {
        // Once a login prompt was opened from the page, visibility is kept so the return from
        // login is not treated as a hidden fragment.
        if (allowLoginPrompt) {
            isVisibleToUser = false;
        }

    }


    @Override
    protected void onFragmentResume() {
        isVisibleToUser = true;
        // A deferred "checkuserlogin" request opens login only if there is still no cached
        // account, and it is cleared either way.
        if (pendingCredit) {
            if (getCachedAccount() == null) {
                // 没登录
                Bundle args = new Bundle();
                args.putBoolean("isMallCredit", true);
                new OneKeyLoginHelper(mActivity, mContext, args);

            }
            pendingCredit = false;
        }

        // Restricted columns are rechecked on every resume because login state may have changed;
        // the page loads only with both access and login, and only if it never reached 100 and the
        // parent is visible.
        if (column != null && column.accessType != 0) {
            hasColumnAccess = (((BaseActivity) mActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID));
            if (hasColumnAccess) {
                // 可以访问
                if (readApp.isLogins) {
                    // 已经登录 加载webview
                    showRestrictError(false);
                    if (!isProgressDone) {
                        if (isParentFragmentVisible(getParentFragment())) {
                            mWebView.loadUrl(webUrl, UrlUtils.getRefererHeader(mWebView.getUrl()));
                        }
                    }
                } else {
                    // 未登录
                    showRestrictError(true);
                }
            } else {
                // 不可以访问
                showRestrictError(true);
            }

        } else {
            // Unrestricted columns use the same rule: a page that has already loaded is not
            // reloaded on resume.
            if (!isProgressDone && isParentFragmentVisible(getParentFragment())) {
                mWebView.loadUrl(webUrl, UrlUtils.getRefererHeader(mWebView.getUrl()));
            }
        }

    }


    // 权限控制错误view
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    private void showRestrictError(boolean flag) {
        if (flag) {
            // The first hint covers users who have access or are logged out; the second covers
            // users who are logged in but lack access.
            if (hasColumnAccess || !readApp.isLogins) {
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint));
            } else {
                restrict_error_tv.setText(getResources().getString(R.string.column_restrict_hint2));
            }
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The listener is attached only when the layout turns visible. Tapping acts only
                // in the first hint case: a loaded page just hides the layout, a logged-in account
                // hides it and loads, and otherwise login opens.
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hasColumnAccess || !readApp.isLogins) {
                            if (readApp.isLogins && isProgressDone) {
                                showRestrictError(false);
                            } else {
                                if (readApp.isLogins && getAccountInfo() != null) {
                                    showRestrictError(false);
                                    mWebView.loadUrl(webUrl, UrlUtils.getRefererHeader(mWebView.getUrl()));
                                } else {
                                    Bundle args = new Bundle();
                                    args.putBoolean("isdetail", true);
                                    new OneKeyLoginHelper(mActivity, mContext, args);
                                }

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

    public String buildWebUrl() {
        String urlStr = webUrl;
        String urlWithUid = "";
        HashMap<String, String> params = ApiUrls.getCommonParams();
        String uid = params.get("uid");
        String sid = params.get("sid");
        if (StringUtils.isBlank(webUrl))
            urlStr = "https://h5.mall-portal.example/api/duibaLogin" + "?sid=" + sid + "&uid=" + uid;

        // This is a plain substring test, so any occurrence of "uid" other than "uid=0" leaves the
        // URL unchanged.
        if (!urlStr.contains("uid") || urlStr.contains("uid=0")) {
            urlStr = urlStr.replace("&uid=0", "").replace("?uid=0&", "?");
            urlWithUid = urlStr + (urlStr.contains("?") ? "&" : "?") + "uid=" + uid;
        } else {
            urlWithUid = urlStr;
        }
        if (!urlWithUid.contains("xkydeviceid=")) {
            return urlWithUid + (urlWithUid.contains("?") ? "&" : "?") + "xkydeviceid=" + params.get("deviceID");
        }
        return urlWithUid;
    }


    int touchDownX;
    int touchDownY;
    int touchMoveX;
    int touchMoveY;
    int toolbarMode = 0;
    View toolbarShadow;
    Toolbar toolbar;
    View bottomShadow;
    LinearLayout secondaryLayout;
    View statusBarMask;

    ValueAnimator scrollAnimator;
    ObjectAnimator toolbarAnimator = null;
    LinearLayout bottomLayout;
    ObjectAnimator bottomAnimator = null;

    private float translationStart = 0.0f;
    private float lastTouchY = 0.0f;
    int lastMoveY = 0;
    int lastMoveX = 0;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    boolean isHomeScroll;

    /**
     * Sticky, so an event posted before registration is delivered on register. The page reloads
     * with the current uid, and the event is removed so it is handled once. With no web view yet,
     * the event stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.NoticeEvent event) {
        Logger.d(TAG, TAG + "-refreshLoginInfo-0:" + event.notice);
        if (mWebView != null) {
            mWebView.loadUrl(buildWebUrl(), UrlUtils.getRefererHeader(mWebView.getUrl()));
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public boolean isFullScreenLayout() {
        // 全屏
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        swipeRefreshWebview.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Moving up (y below oldY) hides the toolbar by translating it to -46dp and shows the
     * status-bar mask; moving down restores both. The toolbar animates only when the direction
     * differs from the global isZoom, while the bottom bar restarts every call. isZoom is written
     * last, after the toolbar decisions have read it.
     */
    private void animateToolbarByScroll(int scrollY, int y, int oldY) {
        if (toolbar != null) {
            String scrollLog = y + "<==========>" + oldY;
            // Example: isZoom false, y 270, oldY 300 gives true, so the hide starts. A further
            // upward move gives false, and no toolbar animator is created while isZoom stays true.
            boolean toolbarStateChanges = (y - oldY < 0) != ReaderApplication.getInstace().isZoom;
            if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            if (bottomAnimator != null && bottomAnimator.isRunning()) {
                bottomAnimator.cancel();
            }
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
            int filter = y - oldY;
            if (filter < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", new float[]{toolbar.getTranslationY(), -DensityUtils.dip2px(mContext, 46)});
                    toolbarShadow.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            statusBarMask.setVisibility(View.VISIBLE);
                            if (DeviceUtils.supportsLightStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                toolbarShadow.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", new float[]{toolbar.getTranslationY(), 0});
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            statusBarMask.setVisibility(View.GONE);
                            if (DeviceUtils.supportsLayoutStable()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                            }
                        }
                    });
                }
            }

            if (toolbarStateChanges && this.toolbarAnimator != null) {
                this.toolbarAnimator.setDuration((long) mContext.getResources()
                        .getInteger(R.integer.ScrollAnimatorTime));
                this.toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(this.getActivity(),
                        android.R.interpolator.linear));
            }

            // Both directions move the bottom bar, to -46dp when moving up and to 0 when moving
            // down, and store the new state globally for other screens.
            if (filter < 0) {
                ReaderApplication.getInstace().isZoom = true;
                bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{bottomLayout.getTranslationY(), -DensityUtils.dip2px(mContext, 46)});
            } else {
                bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{bottomLayout.getTranslationY(), 0});
                ReaderApplication.getInstace().isZoom = false;
            }
            if (this.bottomAnimator != null) {
                this.bottomAnimator.setDuration((long) mContext.getResources()
                        .getInteger(R.integer.ScrollAnimatorTime));
                this.bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(this.getActivity(),
                        android.R.interpolator.linear));
                this.bottomAnimator.start();
            }
        }
    }

    /**
     * Reads and removes the cached flag in one pass, so only the value "1" triggers a single
     * reload.
     */
    private boolean shouldRefreshWebView() {
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.d(TAG, TAG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh)&&isRefresh.equals("1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The one-shot reload does not count as manual, so the centre indicator shows.
        if (shouldRefreshWebView()) {
            isManualRefresh = false;
            mWebView.loadUrl(buildWebUrl(), UrlUtils.getRefererHeader(mWebView.getUrl()));
        }
        Logger.d("HomeWebViewFragment", "HomeWebViewFragment-onResume-0");
        // On every resume, the page's onDBNewOpenBack hook is called if the page defines it, which
        // lets the page react after returning from CreditActivity.
        mWebView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}", UrlUtils.getRefererHeader(mWebView.getUrl()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (creditHelper != null) creditHelper.cancelRequest();
        if (CreditActivity.creditsListener == creditsListener) CreditActivity.creditsListener = null;
        EventBus.getDefault().unregister(this);
    }
}
