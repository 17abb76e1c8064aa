/*
 * Shows a column's web page inside a home tab or a pager page, using an inherited Tencent X5
 * WebView. readArguments sets the URL and columns, and initViews attaches the two nested clients,
 * registers with EventBus and wires touch-driven hiding of the host's toolbar and bottom bar. The
 * page loads only when column access passes and this fragment is the page being shown. Visibility
 * callbacks, pause, hidden changes and EventBus tab or page switch events all go through
 * loadOrBlankPage, which reloads the URL or swaps in about:blank. URLs the page navigates to can
 * start login, topic publishing or appreciation, or post the user's info back into the page by
 * JavaScript.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment4;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPublishActivity;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.ScrollWebViewX5;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoadingView only to toggle the progress bar; showNetError and showError do nothing.
 */
public class NewsWebViewFragment extends BaseFragment4 implements LoadingView {
    @BindView(R.id.img_close)
    ImageView img_close;
    /**
     * Comes from the isHomeScroll argument; together with FenceSetting.isScroll it enables
     * touch-driven collapsing of the host bars.
     */
    boolean isHomeScroll = false;
    ValueAnimator scrollAnimator;
    /**
     * Read from the lowercase key "column", unlike column, which uses "Column". When present,
     * initViews replaces url with a detail link built from its id, and its name becomes columnName
     * for sharing.
     */
    private Column detailColumn = null;
    private String columnName = "";
    /**
     * Stays 0 when the argument is absent; it is passed as a string in two positions of the share
     * dialog.
     */
    protected int parentColumnId = 0;
    /**
     * Set when the page requests checkuserlogin; onResume then posts the user's info once and
     * clears it, so the page receives it after the login screen returns.
     */
    private boolean needLoginRefresh = false;
    @BindView(R.id.img_share)
    ImageView img_share;
    /**
     * Updated on every intercepted navigation and again to the original URL when progress reaches
     * 100; sharing requires it to be non-blank.
     */
    private String lastUrl;
    /**
     * Only mode 0 enables the collapsing header and the JavaScript padding for it.
     */
    int headerMode = 0;
    /**
     * The animators are kept so that a new gesture can cancel one that is still running before
     * starting another.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    int touchMoveY;
    //点击的初始坐标
    int touchDownY;
    LinearLayout bottomBarWrapper;
    LinearLayout bottomBar;
    View toolbarSpacer;
    Toolbar toolbar;
    View bottomSpacer;
    View bottomHintView;
    private float pendingTouchY = 0;
    /**
     * Set to true as soon as loadPageUrl issues a load, not only when the page finishes;
     * onUserVisible and the restriction overlay's click use it to skip a reload.
     */
    private boolean pageLoaded;
    /**
     * 记录上一次触点的位置位置
     */
    private float lastRawTouchY = 0;
    /**
     * Reference Y for the move threshold; it is replaced on every move event, so the 20 px check
     * compares consecutive events rather than the distance from the initial touch.
     */
    int lastTouchY = 0;
    @BindView(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    private String url;
    /**
     * True when the argument URL is local; such pages are never reloaded or blanked by
     * loadOrBlankPage and never show the back or close buttons.
     */
    private boolean isOfflinePage = false;
    /**
     * Captured from the host activity's currentIndex in initViews and later compared with the
     * current tab to decide whether this page is on screen.
     */
    private int tabIndex;
    private int fragmentIndex;
    Column column;
    /**
     * Set by checkIsMediaPage from the URL; media pages are blanked on pause, on tab switches and
     * on download events, which stops playback.
     */
    boolean isMediaPage = false;
    /**
     * Drives the progress bar and the visibility of the page chrome from the WebView's load
     * progress.
     */
    private class ProgressChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks can arrive after the fragment has left its activity; touching
            // views or the context then would act on a dead layout.
            if (isDetached() || isRemoving() || !isAdded() || context == null) {
                return;
            }
            if (proNewslist == null) {
                return;
            }
            // Only exactly 100 counts as finished; any lower value shows the bar again, for
            // example during a redirect.
            if (newProgress == 100) {
                NewsWebViewFragment.this.pageLoaded = true;
                proNewslist.setVisibility(View.GONE);

                if (layout_content.getVisibility() != View.VISIBLE) {
                    layout_content.setVisibility(View.VISIBLE);
                }
                // This block runs only while the share button is still hidden, so the
                // bottom-margin change for hosts with hump tabs is applied at most once per view.
                if (img_share.getVisibility() != View.VISIBLE) {
                    img_share.setVisibility(View.VISIBLE);
                    if (activity != null && activity instanceof HomeActivity) {
                        // A non-empty bottomHumpIndexs list means the host bar has a raised item,
                        // so the content is lifted by 20 dp to clear it.
                        boolean isBottomHumpUI = ((HomeActivity) activity).bottomHumpIndexs.size() > 0 ? true : false;
                        if (isBottomHumpUI) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_content.getLayoutParams();
                            layoutParams.bottomMargin = DensityUtils.dp2px(context, 20);
                            layout_content.setLayoutParams(layoutParams);
                        }
                    }
                }

                // The original URL rather than the final redirected one is kept for sharing.
                if (view != null)
                    lastUrl = view.getOriginalUrl();
                // Back and close appear only when the WebView has history and the page is not
                // local.
                if (isOfflinePage || view == null || !view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                    img_close.setVisibility(View.GONE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.VISIBLE);
                }

            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

        private ProgressChromeClient() {
            super(NewsWebViewFragment.this);
        }
    }

    /**
     * Routes every URL the page navigates to by its prefix or scheme and injects layout padding
     * once a page finishes.
     */
    private class PageWebViewClient extends BaseWebViewClient {
        private PageWebViewClient() {
            // Reads the activity field at construction, so this client must be created after the
            // fragment is attached.
            super(ReaderApplication.getInstace().getApplicationContext(), activity);

        }

        /**
         * Overridden without calling super, so the base client's page-start handling does not run
         * for this fragment.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base client's return value is ignored; the base is called only for its side
            // effects.
            super.shouldOverrideUrlLoading(view, url);
            lastUrl = url;
            // Supported non-web schemes are handed to the system with ACTION_VIEW; if no app can
            // handle one, the error is only logged.
            if (!StringUtils.isBlank(url) && TextFormatUtils.isSupportedScheme(TextFormatUtils.getScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.info(logTag, "no activity for " + url);
                }
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                // Set before the login check so that onResume retries posting the user's info once
                // the login screen closes.
                needLoginRefresh = true;
                if (getLoginAccount() == null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    OneKeyLoginHelper oneKeyLoginHelper = new OneKeyLoginHelper(activity, context, bundle);
                } else {
                    postUserInfoToPage();
                }
            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                // This branch decides on appData.isLogins, not on getLoginAccount as the
                // checkuserlogin branch does.
                if (!appData.isLogins) {
                    OneKeyLoginHelper oneKeyLoginHelper = new OneKeyLoginHelper(activity, context, null);
                } else {
                    // Only the first topicID value is passed, as extra "topicid"; for example,
                    // jointopicdiscuss?topicID=12 opens the publish screen with "12".
                    if (url.contains("topicID")) {
                        Map<String, List<String>> params = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url);
                        List<String> idList = params.get("topicID");
                        Intent intent = new Intent();
                        intent.setClass(context, TopicPublishActivity.class);
                        intent.putExtra("topicid", idList.get(0).toString());
                        startActivity(intent);
                    }

                }
            } else if (url.contains("goappreciate://")) {
                // A rapid repeat tap is dropped, but the URL is still consumed.
                if (ClickUtils.ClickGuard.isFastClick()) return true;

                AccountHelper accountHelper = new AccountHelper(activity, activity.findViewById(R.id.linkandadvdetail_ll), NewsWebViewFragment.this);
                accountHelper.handleAppreciate(url);
            } else if (StringUtils.isUrl(url)) {
                // For a web URL, a load with headers built from the current page is issued
                // explicitly when there is no hit-test result or its type is UNKNOWN_TYPE. Other
                // hit types are left to the WebView, which continues because the method returns
                // false.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (null != hitTestResult) {
                    //判断web资源类型
                    int hitType = hitTestResult.getType();
                    Logger.debug(logTag, logTag + "-BaseFragment-hitType-" + hitType);
                    if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                        view.loadUrl(url, UrlUtils.buildHeaders(view.getUrl()));
                    }

                } else {

                    view.loadUrl(url, UrlUtils.buildHeaders(view.getUrl()));
                }
                return false;
            }
            return true;
        }

        /**
         * Pads the page body so its content clears the overlaid toolbar. If statusbarHeight
         * computes to 24, the padding is 110px with the collapsible header and 70px otherwise.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            int statusbarHeight = DensityUtils.computeTopPadding( context,getStatusBarHeight());
            if (appData.configBean.FenceSetting.isScroll) {
                if (toolbar != null && headerMode == 0 && appData.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (statusbarHeight + 86) + "px\"; void 0");
                    // While the bars are collapsed (isZoom), the script declares a page function
                    // topFunction that sets the scroll offset to 46; the script only defines it.
                    if (ReaderApplication.getInstace().isZoom) {
                        // evaluateJavascript is used where the device supports it; otherwise the
                        // same script is sent as a javascript: URL.
                        if (DeviceUtils.canEvaluateJavascript()) {
                            webView.evaluateJavascript("function topFunction() {\n    document.body.scrollTop = 46;\n    document.documentElement.scrollTop = 46;\n}", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        } else {
                            webView.loadUrl("javascript:" + "function topFunction() {\n    document.body.scrollTop = 46;\n    document.documentElement.scrollTop = 46;\n}", UrlUtils.buildHeaders(webView.getUrl()));
                        }
                    }
                } else {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (46 + statusbarHeight) + "px\"; void 0");
                }
            }
        }
    }
    /**
     * The host views are stored only when toolbar is non-null; otherwise they and headerMode keep
     * their defaults, and every bar-related path is skipped because each one checks for a toolbar.
     */
    public NewsWebViewFragment(Toolbar toolbar, LinearLayout bottomBar, View toolbarSpacer, LinearLayout bottomBarWrapper, View bottomSpacer, int headerMode, View bottomHintView) {
        if (toolbar != null) {
            this.bottomBarWrapper = bottomBarWrapper;
            this.bottomBar = bottomBar;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.bottomSpacer = bottomSpacer;
            this.headerMode = headerMode;
            this.bottomHintView = bottomHintView;
        }

    }

    /**
     * Used when the framework recreates the fragment; the host bar views are then absent.
     */
    public NewsWebViewFragment() {
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The whole block is inside a try. A missing "column" argument makes the last line throw,
        // but because columnName is assigned last, that only leaves columnName empty while the
        // earlier fields are already set.
        try {
            column = (Column) bundle.getSerializable("Column");
            isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            detailColumn = (Column) bundle.getSerializable("column");
            parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
            url = bundle.getString("URL");
            // Vote topic URLs get the device id and uid appended, with & or ? chosen by whether a
            // query already exists. For example, ".../voteTopicDetail?id=5" becomes
            // "...?id=5&xky_deviceid=D&uid=U".
            if (url != null && url.contains("voteTopicDetail")) {
                HashMap<String, String> commonParams = ApiUrls.getCommonParams();
                if (url.contains("?")) {
                    url = url + "&xky_deviceid=" + commonParams.get("deviceID") + "&uid=" + commonParams.get("uid");
                } else {
                    url += "?xky_deviceid=" + commonParams.get("deviceID") + "&uid=" + commonParams.get("uid");
                }
            }
            fragmentIndex = bundle.getInt("fragmentIndex");
            columnName = detailColumn.getColumnName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    /**
     * Reacts to download state events whose path matches a fixed value, but only for a media page
     * in the home tab that is currently selected. finished true blanks the page and false reloads
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(EventMessages.DownloadStateEvent eventMessages) {
        if (isMediaPage && eventMessages.path.equals("广播电视") && (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew)) {
            int currentIndex = 0;
            if (getActivity() instanceof HomeActivity) {
                currentIndex = ((HomeActivity) getActivity()).currentIndex;
            } else if (getActivity() instanceof HomeActivityNew) {
                currentIndex = ((HomeActivityNew) getActivity()).currentIndex;
            }
            if (tabIndex == currentIndex) {
                loadOrBlankPage(eventMessages.finished);
            }
        }
    }

    /**
     * Matches the extensions as substrings anywhere in the URL, so a query containing ".mp3" also
     * marks the page as media; url must be non-null here.
     */
    private void checkIsMediaPage() {
        if (url.contains(".avi") || url.contains(".m3u8") || url.contains(".mp4") || url.contains(".mp3") || url.contains(".flv") || url.contains(".wmv") || url.contains(".rtmp")) {
            isMediaPage = true;
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        Logger.debug(logTag, logTag + ",m_url:" + url);
        // The local-page check uses the argument URL before a detail column can replace it.
        if (StringUtils.isLocalUrl(url))
            this.isOfflinePage = true;
        if (detailColumn != null) {
            HashMap<String, String> commonParams = ApiUrls.getCommonParams();
            // The base address has its api/ segment removed, and the detail path, newsid, device
            // id and uid are appended to it.
            final String serverUrl = "https://web.portal.example/api/".replace("api/", "");
            url = serverUrl + "columnLink_detail" + "?newsid=" +
                    detailColumn.columnId + "_sdgtjt" + "&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID")
                    + "&uid=" + commonParams.get("uid");
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            //   注册EventBus
            EventBus.getDefault().register(this);
        // Both clients are attached before the WebView is added to the container and any URL is
        // loaded.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // tabIndex assumes this fragment's tab is the selected one at the moment its view is
        // created.
        if (getActivity() instanceof HomeActivity) {
            tabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            tabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }
        flNewsWebview.addView(webView);
        // With a collapsible header, touch gestures drive the bars; otherwise a toolbar that is
        // present gets fixed padding of 46 dp plus the status bar height.
        if (isHomeScroll && appData.configBean.FenceSetting.isScroll) {
            if (toolbar != null && headerMode == 0 && appData.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Both rawY and the stored Y values come from getY, which is relative to
                        // the WebView.
                        float rawY = event.getY();
                        float translationY = toolbar.getTranslationY();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = (int) event.getY();
                                lastRawTouchY = touchDownY;
                                lastTouchY = touchDownY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                touchMoveY = (int) event.getY();
                                String str1 = lastTouchY + "Action_up" + touchMoveY + "<==========>" + (touchMoveY - lastTouchY);

                                // Only a step of more than 20 px between consecutive move events
                                // animates the bars. For example, last 300 and now 275 gives -25,
                                // an upward swipe, so the bars collapse.
                                if (Math.abs(touchMoveY - lastTouchY) > 20) {
                                    animateBars(0, touchMoveY, lastTouchY);
                                }
                                lastRawTouchY = rawY;
                                lastTouchY = touchMoveY;
                                break;

                        }

                        // Returning false lets the WebView still receive the touch and scroll.
                        return false;
                    }
                });
            } else {
                if (toolbar != null) {
                    flNewsWebview.setPadding(0, DensityUtils.dp2px(context, 46) + getStatusBarHeight(), 0, 0);

                }
            }
        }
        // Runs after the detail column may have rewritten url, so the media test applies to the
        // final URL.
        checkIsMediaPage();
        // Without a column, columnAllowed keeps its inherited value.
        if (column != null)
            columnAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        if (columnAllowed) {
            Fragment parentFragment = getParentFragment();

            // Loads only when this page is the one shown in its parent, so that off-screen pager
            // pages are not loaded.
            if (isShownInParent(parentFragment)) {
                loadPageUrl();
            }
        } else {
            showColumnRestrictError(true);
        }
        proNewslist.setSupportIndeterminateTintList(ColorStateList.valueOf(progressTint));

        if (appData.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            setupAutoLocationScroll();
        }
    }

    /**
     * Scrolling down or staying level (y >= oldy) hides the parent's location control, and
     * scrolling up shows it again.
     */
    private void setupAutoLocationScroll() {
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            NewsViewPagerFragment newsViewPagerFragment = (NewsViewPagerFragment) getParentFragment();
            if (newsViewPagerFragment.useHomeLocation) {
                webView.setScrollViewListener(new ScrollWebViewX5.OnScrollListener() {
                    @Override
                    public void onScrollChanged(WebView webview, int x, int y, int oldx, int oldy) {
                        Logger.info("log", "y===:" + y + "-----------oldY:" + oldy);
                        if (y >= oldy) {
                            newsViewPagerFragment.setHomeLocationVisible(false);
                        } else {
                            newsViewPagerFragment.setHomeLocationVisible(true);
                        }
                    }
                });
            }
        }

    }

    private void loadPageUrl() {
        String serverUrl;
        serverUrl = url;
        pageLoaded = true;
        // Media pages in a pager wait 100 ms and load only if this page is still the current one.
        // The handler is held in an array so that the runnable can clear its own reference after
        // it runs.
        if (isMediaPage && getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            // 延迟加载，仅在当前页仍为本页时加载
            Handler handler1[] = new Handler[]{new Handler()};
            handler1[0].postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentIdx = ((NewsViewPagerFragment) getParentFragment()).getCurrentPage();
                    if (fragmentIndex == currentIdx) {
                        loadOrBlankPage(false);
                    }
                    handler1[0].removeCallbacksAndMessages(null);
                    handler1[0] = null;
                }
            }, 100l);
        } else {
            // Local pages get a hardware layer and the WebView's offlineMode flag before the load.
            if (isOfflinePage)
            {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.offlineMode = true;
            }
            // The headers are built from the URL the WebView currently shows, which is the
            // previous page.
            webView.loadUrl(serverUrl, UrlUtils.buildHeaders(webView.getUrl()));
        }
    }

    @Override
    protected void onUserVisible() {
        loadOrBlankPage(false);
        if (column != null && column.accessType != 0) {
            columnAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (columnAllowed) {
                if (appData.isLogins) {
                    showColumnRestrictError(false);
                    if (!pageLoaded) {
                        if (isShownInParent(getParentFragment())) {
                            loadPageUrl();
                        }
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else
                showColumnRestrictError(true);
        } else {
            if (isShownInParent(getParentFragment())) {
                loadPageUrl();
            }
        }
        // Uses the same conditions as the collapsing header, with the bars collapsed; the script
        // only declares topFunction with an offset of 146.
        if (isHomeScroll && appData.configBean.FenceSetting.isScroll && toolbar != null && headerMode == 0 && appData.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && ReaderApplication.getInstace().isZoom) {
            if (DeviceUtils.canEvaluateJavascript()) {
                webView.evaluateJavascript("function topFunction() {\n    document.body.scrollTop = 146;\n    document.documentElement.scrollTop = 146;\n}", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else {
                webView.loadUrl("javascript:" + "function topFunction() {\n    document.body.scrollTop = 146;\n    document.documentElement.scrollTop = 146;\n}", UrlUtils.buildHeaders(webView.getUrl()));
            }
        }
    }

    @Override
    protected void onUserInvisible() {
        loadOrBlankPage(true);
    }

    private void pauseAudioPlayer() {
        if (DeviceUtils.canEvaluateJavascript()) {
            // Clicks the pause button of the page's audio player element through a CSS selector.
            webView.evaluateJavascript("function pauseAudio(){\ndocument.querySelector(\".aplayer-pause.aplayer-button\").click();}\npauseAudio();", null);
        } else {
            webView.loadUrl("javascript:" + "function pauseAudio(){\ndocument.querySelector(\".aplayer-pause.aplayer-button\").click();}\npauseAudio();", UrlUtils.buildHeaders(webView.getUrl()));
        }
    }

    /**
     * A negative y - lastTouchY means the finger moved up, which collapses the bars. The
     * application-wide isZoom flag records the collapsed state for the next call and for other
     * pages.
     */
    private void animateBars(int translationY, int y, final int lastTouchY) {
        if (toolbar == null) {
            return;
        }

        String str1 = y + "<==========>" + lastTouchY;

        // True when the swipe direction disagrees with the stored state. An upward swipe while
        // expanded collapses the bars, and a downward swipe while collapsed expands them; a repeat
        // swipe in the same direction leaves the toolbar alone.
        boolean toolbarStateChanges = (y - lastTouchY < 0) != ReaderApplication.getInstace().isZoom;
        if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator.isRunning()) {
            toolbarAnimator.cancel();
        }
        // The bottom bar animation is always cancelled and rebuilt, even when the toolbar state
        // does not change.
        if (bottomAnimator != null && bottomAnimator.isRunning()) {
            bottomAnimator.cancel();
        }
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        if (y - lastTouchY < 0) {
            if (!ReaderApplication.getInstace().isZoom) {
                // Slides the toolbar up by 46 dp from wherever it is; at the end, the hint view
                // appears and, where supported, the status bar switches to light mode.
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));

                toolbarSpacer.getLayoutParams();
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomHintView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.supportsLightStatusBar()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }

                });

            }

        } else {
            toolbarSpacer.getLayoutParams();
            // Slides the toolbar back to 0; at the end, the hint view is hidden and the
            // layout-stable system UI flag is restored.
            if (ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        bottomHintView.setVisibility(View.GONE);
                        if (DeviceUtils.supportsLayoutStable()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }

                    }
                });

            }


        }
        // toolbarAnimator may still hold the animator from an earlier gesture, so it is started
        // only when the state actually changes.
        if (toolbarStateChanges && toolbarAnimator != null) {
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
        // isZoom is updated after the toolbar decision, so the next gesture compares against the
        // new state; the bottom bar moves to -46 dp or back to 0 to match.
        if (y - lastTouchY < 0) {
            ReaderApplication.getInstace().isZoom = true;
            bottomAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), -DensityUtils.dp2px(context, 46));

        } else {
            bottomAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getTranslationY(), 0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (bottomAnimator != null) {
            bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));

            bottomAnimator.start();
        }
    }

    @OnClick({R.id.imgbtn_webview_back, R.id.img_close, R.id.img_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share:
                // Share text: priority 0 prefers the column description and falls back to the
                // configured link text, and any other priority does the reverse. For example, with
                // priority 0, an empty description and the configured text "Read more", the result
                // is "Read more".
                String descContent = detailColumn != null ? detailColumn.description : "";
                String thumbUrl = "";
                String newsTitle = "";

                String shareContent = "";
                ConfigBean.ShareSettingBean shareSetting = appData.configBean.ShareSetting;
                int priority = shareSetting.share_abs_content_priority;

                // 获取分享正文内容
                String contentShare = shareSetting.link_share_content;
                if (priority == 0) {
                    shareContent = StringUtils.isBlank(descContent) ? contentShare : descContent;
                } else {
                    shareContent = !StringUtils.isBlank(contentShare) ? contentShare : descContent;
                }

                ShareHelper.getInstance(context).setShareParams(newsTitle, thumbUrl, "0", "3");

                // The dialog opens only when columnName and lastUrl are both non-blank; columnName
                // comes only from the detail column, and lastUrl is set once a page loads or
                // navigates.
                if (!StringUtils.isBlank(columnName) && !StringUtils.isBlank(lastUrl)) {
                    // The column id -1 is sent when there is no column.
                    final NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, columnName, column != null ? column.columnId : -1, columnName, shareContent, "0", "-1", "", lastUrl, parentColumnId + "", parentColumnId + "", null, null);
                    newShareAlertDialogRecyclerview.attachActivity(activity, false);
                    newShareAlertDialogRecyclerview.setShareType("4");
                    newShareAlertDialogRecyclerview.initShareItems();
                    newShareAlertDialogRecyclerview.initView();
                    newShareAlertDialogRecyclerview.show();


                }
                break;
            case R.id.img_close:
                // Close lets the activity dispose of the current WebView, then reruns the base
                // view setup, reattaches both clients and the container, and reloads url. This
                // returns the page to its starting address and drops its history.
                if (activity != null && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onDestroyWebViewX5(flNewsWebview, webView);
                    super.initViews();
                    webView.setWebViewClient(new PageWebViewClient());
                    webView.setWebChromeClient(new ProgressChromeClient());
                    flNewsWebview.addView(webView);
                    webView.loadUrl(url, UrlUtils.buildHeaders(webView.getUrl()));
                }
                break;
            case R.id.imgbtn_webview_back:
                // Back steps through the WebView's history only; at the first page it does
                // nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    /**
     * Range events carry the tab switch as start and end. For tabIndex 2, an event from 1 to 2 or
     * from 2 to 2 reloads the page, from 1 to 3 blanks it, and from 3 to 3 leaves it alone. Pages
     * that are not media pages ignore these events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.RangeEvent eventMsg) {
        if (isMediaPage)
            if (tabIndex == eventMsg.end) {
                loadOrBlankPage(false);
            } else {
                if (eventMsg.start != eventMsg.end)
                    loadOrBlankPage(true);
            }
    }

    /**
     * Local pages are never blanked or reloaded here. A reload happens only when access passes and
     * this is the current pager page or, without a parent, the current HomeActivity tab; other
     * hosts load nothing.
     */
    private void loadOrBlankPage(boolean isBlank) {
        if (webView != null && !isOfflinePage) {
            if (isBlank) {
                webView.loadUrl("about:blank");
            } else if (column == null || ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)) {
                String serverUrl;
                Fragment parentFragment = getParentFragment();

                if (parentFragment != null) {
                    if (parentFragment instanceof NewsViewPagerFragment) {
                        int currentIdx = ((NewsViewPagerFragment) parentFragment).getCurrentPage();
                        if (fragmentIndex == currentIdx) {
                            serverUrl = url;
                            webView.loadUrl(serverUrl, UrlUtils.buildHeaders(webView.getUrl()));
                        }
                    }
                } else {
                    if (activity instanceof HomeActivity) {
                        if (((HomeActivity) activity).currentIndex == tabIndex) {
                            serverUrl = url;
                            webView.loadUrl(serverUrl, UrlUtils.buildHeaders(webView.getUrl()));
                        }
                    }
                }
            }
        }
        // The audio pause runs for URLs containing hzmorning whether the page is being blanked or
        // reloaded.
        if (webView != null && url.contains("hzmorning")) {
            pauseAudioPlayer();
        }

    }

    /**
     * Sends the user's info only when an account exists and the WebView's current page is on the
     * same host as url; needLoginRefresh is cleared only when the post actually runs.
     */
    private void postUserInfoToPage() {
        Account account = getLoginAccount();
        if (account != null && UrlUtils.isSameHost(url, webView.getUrl())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needLoginRefresh = false;
                    String pwd = Account.getAesToMd5Pwd(context);
                    String uid = Account.getPostUserInfo(account, pwd);
                    // Backslashes are escaped before single quotes so that the added escapes are
                    // not doubled; for example, a'b\c becomes a\'b\\c inside the quoted JavaScript
                    // argument.
                    webView.loadUrl("javascript: postUserInfo('" + uid.replace("\\", "\\\\").replace("'", "\\'") + "')", UrlUtils.buildHeaders(webView.getUrl()));
                }
            });
        }
    }

    /**
     * The first hint is shown when access is allowed or the user is logged out, and the second
     * when a logged-in user lacks the group; the click listener is attached only when the overlay
     * changes to visible.
     */
    private void showColumnRestrictError(boolean isShow) {
        if (isShow) {
            restrict_error_tv.setText(getResources().getString(columnAllowed || !appData.isLogins ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-in users without the required group get no action from the click.
                        if (!columnAllowed && appData.isLogins) return;
                        // If the user is logged in and the page is loaded, the overlay is only
                        // hidden; if logged in with an account, the overlay is hidden and the page
                        // loads; otherwise login opens.
                        if (appData.isLogins && pageLoaded) {
                            showColumnRestrictError(false);
                        } else {
                            if (appData.isLogins && getLoginAccount() != null) {
                                showColumnRestrictError(false);
                                loadPageUrl();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                OneKeyLoginHelper oneKeyLoginHelper = new OneKeyLoginHelper(activity, context, bundle);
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

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onDestroyView() {
        // The WebView is released before the view hierarchy is torn down, and EventBus is
        // unregistered last so that no events reach a destroyed view.
        releaseWebView(null, webView);
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Media pages are blanked when the fragment pauses, which stops playback in the
        // background.
        if (isMediaPage) {
            loadOrBlankPage(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding blanks the page and showing it again reloads it.
        loadOrBlankPage(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A media page is reloaded on resume only if it is the current pager page or the current
        // HomeActivity tab.
        if (isMediaPage) {
            if (getParentFragment() != null) {
                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    int currentIdx = ((NewsViewPagerFragment) getParentFragment()).getCurrentPage();
                    if (fragmentIndex == currentIdx) {
                        loadOrBlankPage(false);
                    }
                }
            } else {
                if (activity instanceof HomeActivity) {
                    if (tabIndex == ((HomeActivity) activity).currentIndex) {
                        loadOrBlankPage(false);
                    }
                }
            }
        }
        // The flag is also cleared here, so a post that was skipped for lack of an account or
        // because the host differs is not retried on later resumes.
        if (needLoginRefresh) {
            postUserInfoToPage();
            needLoginRefresh = false;
        }
        webView.onResume();
    }
}
