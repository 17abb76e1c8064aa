/*
 * Shows a themed WebView page for invite codes, article links or "askPlus" column pages, and wraps
 * it in native bars for comments, praise, collection and sharing. initExtras builds pageUrl from
 * the intent extras, initViews adds theme query parameters, sets up the WebView with a
 * "myScoreTask" JavaScript bridge and a NewsWebViewClient subclass, and chooses the bottom bar;
 * initData then loads the page into the WebView that initViews created. The client intercepts
 * "checkuserlogin" and "userShare" URLs, and EventBus login and invite events are passed back into
 * the page as javascript: calls. The pageLoaded and loadFailed flags decide whether the web
 * container or the error layout is shown.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.bean.QRCodeBean;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.comment.view.CommentView;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.NewsWebViewClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.jifenMall.JifenMallPresenter;
import com.galvovex.houdaoshangang.jifenMall.JifenMallView;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.political.view.ArticleStatView;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three view interfaces are how the presenters report back: stat counts arrive in
 * getArticleStatCount and comment results in isCommitCommentSucess. Several of the loading and
 * network hooks are left empty.
 */
public class HomeInviteCodeWebViewActivity extends BaseActivity implements JifenMallView, CommentView, ArticleStatView {
    private BaseWebview webView;
    /**
     * Read from the "columnName" extra and returned by getTitleText as the toolbar title;
     * onReceivedTitle may later replace the visible title.
     */
    private String columnName;//标题标签
    @BindView(R.id.content_botom)
    LinearLayout content_botom;
    @BindView(R.id.ll_detail_bottom)
    View llDetailBottom;
    /**
     * Set when the page asks for a login check while no user is logged in; onResume clears it and
     * reloads the invite page once a logged-in account exists.
     */
    private boolean pendingLoginRedirect;
    /**
     * Built in initExtras, extended with theme query parameters in initViews and replaced in
     * onResume after a pending login; postUserInfoToWeb compares its host with the loaded URL.
     */
    private String pageUrl;
    /**
     * Copy of pageUrl taken before the theme and device parameters are appended; after initExtras
     * it is only logged.
     */
    private String originalUrl;
    /**
     * Seconds since the epoch, taken in initViews; onDestroy subtracts it from the end time to
     * report viewing duration.
     */
    long startTime;
    private String newsAbstract;
    private String leftImageUrl;
    private String sharePic;
    /**
     * Overwritten in initExtras by getString, so it is null when the extra is absent; initViews
     * compares it as "1".equalsIgnoreCase(...), which treats null as not "1".
     */
    private String inviteCodeFlag = "0";//1:邀请码跳转进来
    /**
     * 1 hides the comment button and count; initViews also forces it to 1 when
     * checkCloseAllComment returns true.
     */
    private int discussClosed = 0;
    /**
     * Count passed in by the caller; initData shows it only when above zero, and the server count
     * from getArticleStatCount replaces it.
     */
    private int countComment = 0;
    private int countPraise = 0;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.layout_process_error)
    LinearLayout layoutError;
    @BindView(R.id.error_desc)
    ImageView errorIv;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.home_service_activity_toobar)
    RelativeLayout home_service_activity_toobar;

    @BindView(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;
    @BindView(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;
    @BindView(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;
    @BindView(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;
    @BindView(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;

    /**
     * Taken from PraiseCache for logged-out users; while true, the praise button click does
     * nothing.
     */
    private boolean praised = false;
    /**
     * Set from the server's isPraise flag in getArticleStatCount.
     */
    private boolean praisedByServer = false;

    /**
     * Becomes true on the first onPageFinished with no recorded error and stays true until the
     * error layout is tapped, so once set, the error view stays hidden.
     */
    private boolean pageLoaded = false;
    /**
     * Set by onReceivedError; while pageLoaded is still false, each onPageFinished then shows the
     * error layout.
     */
    private boolean loadFailed = false;
    private boolean isMall = false;

    /**
     * Requests the article's stat counts in initViews and reports them through
     * getArticleStatCount; onDestroy cancels its pending request.
     */
    private JifenMallPresenter creditPresenter;
    /**
     * URL reloaded after a successful askPlus comment; it starts as the full pageUrl and follows
     * the loaded page in askPlus mode and after a login redirect.
     */
    private String currentUrl = null;
    /**
     * When true, every exit path here calls fromGetuiFinish instead of finish.
     */
    private boolean fromGetui;
    public String columnFullName;
    String newsTitle;
    int newsId;
    /**
     * isAsk and isAskPlus equal to 1 each choose their own URL pattern and bottom bar; isAsk is
     * tested first.
     */
    private int isAsk;
    private int isAskPlus;
    /**
     * Question id parsed from an "askPlusColumnInfo?" URL in onPageFinished; commitAskPlusComment
     * refuses to post unless it is above zero.
     */
    private int askPlusQid;
    String articleType;
    /**
     * Attached only in the askPlus branch of initViews; commitAskPlusComment uses it and is
     * reached only through askPlus bottom-bar buttons.
     */
    private SoftInputManager commentInputHelper;

    /**
     * Created only for askPlus pages; the result of commitComment comes back in
     * isCommitCommentSucess.
     */
    public CommentDeletePresenter commitCommentPresenterIml;
    /**
     * Created lazily in onDestroy, and only when forced event tracking is enabled in the config.
     */
    AnalyticsPresenter statsPresenter;
    /**
     * Refreshed from the account in postUserInfoToWeb and notifyInviteActivated, which turn null
     * or "null" into "" before the Runnables read it.
     */
    String inviteCode;//邀请码

    /**
     * Value of the "inviteCode" extra; it is forwarded to the login flow when the page requests a
     * login check.
     */
    public String inviteUserCode;//邀请码
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_invite_code;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected void initExtras(Bundle extras) {

        // The configured theme color replaces the default in themeData only when it is set.
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
            themeData.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
        }
        columnName = extras.getString("columnName");
        pageUrl = extras.getString("url");
        originalUrl = pageUrl;

        isMall = extras.getBoolean("isMall");
        // The presenter is created here and is used in initViews for the stat-count request.
        creditPresenter = new JifenMallPresenter(this);
        creditPresenter.onDestroy();
        //文章评论，点赞，收藏等数据需要信息
        newsTitle = extras.getString("news_title");
        newsId = extras.getInt("news_id");
        articleType = extras.getString("article_type");

        isAsk = extras.getInt("isAsk");
        isAskPlus = extras.getInt("isAskPlus");

        // A non-empty magic_window_id other than the literal "null" replaces news_id; a
        // non-numeric value makes parseInt throw NumberFormatException, which this method does not
        // catch.
        String magic_window_id = extras.getString("magic_window_id");
        if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
            newsId = Integer.parseInt(magic_window_id);
        }

        if (isAsk == 1) {
            pageUrl = "https://h5.portal.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_your_site_id";
            originalUrl = pageUrl;
        } else if (isAskPlus == 1) {
            // askPlus pages use the askPlusColumn path and add "&uid=" only when an account is
            // logged in, so anonymous users get the URL without a uid.
            pageUrl = "https://h5.portal.example/api/".replace("api/", "") + "askPlusColumn?newsid=" + newsId + "_" + "your_site_id";
            if (getAccountInfo() != null) {
                pageUrl += "&uid=" + getAccountInfo().getUid();
            }
            originalUrl = pageUrl;
        } else {
            // With neither flag set and no usable "url" extra, the page falls back to the
            // link_detail URL built from newsId.
            if (originalUrl == null || originalUrl.equals("")) {
                pageUrl = "https://h5.portal.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_your_site_id";
                originalUrl = pageUrl;
            }
        }


        // Vote topic pages get the device id and uid from the common request params; the separator
        // is "&" when the URL already has a query and "?" otherwise.
        if (pageUrl != null && pageUrl.contains("voteTopicDetail")) {
            HashMap<String, String> params = ApiUrls.getCommonParams();
            if (pageUrl.contains("?")) {
                pageUrl += "&xky_deviceid=" + params.get("deviceID") + "&uid=" + params.get("uid");
            } else {
                pageUrl += "?xky_deviceid=" + params.get("deviceID") + "&uid=" + params.get("uid");
            }
        }

        // The theme color is added without its first character: "#E60012" becomes
        // "themeColor=E60012". Here the parameter is always joined with "&", and each parameter is
        // skipped when its name already appears in the URL.
        if (!StringUtils.isBlank(pageUrl)) {
            if (!pageUrl.contains("themeColor")) {
                pageUrl += "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length());
            }
            if (!pageUrl.contains("themeGray")) {
                pageUrl += "&themeGray=" + themeData.themeGray;
            }
        }

        newsAbstract = extras.getString("news_abstract");
        leftImageUrl = extras.getString("leftImageUrl");
        // Defaults to "", so the share dialogs fall back to leftImageUrl when no share picture was
        // passed.
        sharePic = extras.getString("share_pic", "");

        inviteCodeFlag = extras.getString("isInviteCode");
        discussClosed = extras.getInt("discussClosed");
        countComment = extras.getInt("countComment");
        countPraise = extras.getInt("countPraise");

        columnFullName = extras.getString("columnFullName");
        // Defaults to false, so exits use finish unless the caller set the flag.
        fromGetui = extras.getBoolean("isFromGeTui", false);
        inviteUserCode = extras.getString("inviteCode");


    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Closes the screen, through fromGetuiFinish when the activity was opened with isFromGeTui.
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
    protected void initViews() {

        //判断评论是否关闭
        if (checkCloseAllComment()) {
            discussClosed = 1;
        }
        //稿件统计查看
        startTime = System.currentTimeMillis() / 1000;
        readApp.isOpenWebView = true;
        // The stat result arrives asynchronously in getArticleStatCount, which sets both counters
        // and the praise and collect buttons.
        creditPresenter.setArticleStatView(this);
        creditPresenter.loadArticleStatCount(String.valueOf(newsId));

        // When the configured toolbar background equals white, the title text switches to
        // dialogColor.
        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) ==
                getResources().getColor(R.color.white)
        ) {
            TypefaceTextView tv_home_title = findViewById(R.id.tv_home_title);
            tv_home_title.setTextColor(dialogColor);
        }
        // Appends the theme color, gray flag and dark flag, choosing "&" or "?" by whether a query
        // already exists. Example: "...link_detail?newsid=42_x" in dark mode with gray 0 gains
        // "&themeColor=E60012&themeGray=0&themeDark=1".
        if (pageUrl.contains("?")) {
            pageUrl += "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode?1:0);
        } else {
            pageUrl += "?themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode?1:0);
        }
        currentUrl = pageUrl;
        Logger.debug("HomeInviteCodeWebViewActivity ", originalUrl + "");
        Logger.debug("HomeInviteCodeWebViewActivity ", "m_url:" + pageUrl);
        // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared; Android needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag off before a window can
        // paint its own status bar color.
        if (DeviceUtils.isLollipopOrAbove()) {
            Window window = getWindow();
            //隐藏statusBar半透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        applyStatusBarColor();

        // In invite mode ("1") the article bottom bar is hidden and the service toolbar is shown;
        // every other value does the reverse.
        if ("1".equalsIgnoreCase(inviteCodeFlag)) {
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);
        } else {
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }
        if (discussClosed == 1) {
            // INVISIBLE keeps the space of the comment button and count, so the other bottom icons
            // stay where they are.
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            // The comment count is shown only when the config flag is the string "1".
            if (("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount))) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }

        }

        // The close icon is tinted with iconColor before it is shown.
        imgRightSubmit.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_close);
        Drawable wrapDrawable = BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(iconColor));
        imgRightSubmit.setImageDrawable(wrapDrawable);


        // Chooses between the standard detail bar and the askPlus bar; the null checks leave any
        // unbound bar untouched.
        if (isAsk == 1){
            if (llDetailBottom != null)
                llDetailBottom.setVisibility(View.VISIBLE);
            if (layoutAskPlusDetailBottom != null)
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
        }else if (isAskPlus == 1) {
            if (llDetailBottom != null)
                llDetailBottom.setVisibility(View.GONE);
            if (layoutAskPlusDetailBottom != null)
                layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);
            // In askPlus mode the comment box starts INVISIBLE and the share icon visible;
            // onPageFinished swaps them once the user has navigated into a question page.
            if (editAskPlusDetailComment != null)
                editAskPlusDetailComment.setVisibility(View.INVISIBLE);
            commitCommentPresenterIml = new CommentDeletePresenter(this, this);
            imgAskPlusDetailCommitComment.setVisibility(View.GONE);
            imgAskPlusDetailShare.setVisibility(View.VISIBLE);
            commentInputHelper = SoftInputManager.attach(editAskPlusDetailComment);
        } else {
            if (llDetailBottom != null)
                llDetailBottom.setVisibility(View.VISIBLE);
            if (layoutAskPlusDetailBottom != null)
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
        }
        // The WebView is created in code and added to flHomeWebviewActivity further down.
        webView = new BaseWebview(HomeInviteCodeWebViewActivity.this.context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (DeviceUtils.isKitKatOrAbove() && ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (DeviceUtils.isLollipopOrAbove()) {
            // On Lollipop and above this replaces the compatibility mode set a few lines earlier,
            // so mixed content ends up always allowed.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //注意是ALWAYS
        }
        //    不保存密码
        webView.getSettings().setSavePassword(false);
        //解决js高危漏洞接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        // Exposed to the page as window.myScoreTask. openPage(60), (70) or (80) opens the
        // invite-code screen, (90) the credit mall and (120) BaoLiaoActivity; any other number,
        // such as openPage(5), opens the home screen, HomeActivityNew or HomeActivity depending on
        // readApp.userNewHome. Android delivers these calls on a WebView background thread, not
        // the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openPage(int index) {
                String desc = "==================>" + index;
                if (index == 60 || index == 70 || index == 80) {
                    IntentActivity();
                } else if (index  == 90) {
                    openDuibaMall();
                } else if (index  == 120) {
                    openBaoLiao();
                } else {
                    Intent intent = new Intent(HomeInviteCodeWebViewActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
                    HomeInviteCodeWebViewActivity.this.startActivity(intent);
                }
            }
        }, "myScoreTask");
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File and content-provider access are on, while file URLs stay barred from reading other
        // files or origins.
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setAllowContentAccess(true); // 运行访问contentProvider内容
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDatabaseEnabled(true);
        // The app cache lives in a "webcache" folder under the app's private files directory.
        String dir = getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setAppCachePath(dir);
        webView.getSettings().setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        //窄内容
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSaveFormData(true);
        // The second setUserAgentString call replaces the first, so the final user agent is
        // whatever UrlUtils.getUserAgent() returns.
        settings.setUserAgentString(settings.getUserAgentString() + " xkyApp");
        settings.setUserAgentString(UrlUtils.getUserAgent());

        //网页夜间模式
        if (readApp.isDarkMode) {
            // In dark mode the WebView's own background is set to the dark item color, and file
            // URLs may also reach other files and origins.
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
            webView.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        //扫描二维码
        webView.setReturnScanQrCodeData(new BaseWebview.OnQrCodeScanListener() {
            @Override
            public void onScanResult(String key, String content) {
                ScanQrUrlData("your_site_id", key, content, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        List<QRCodeBean.ListBean> qrList = getScanQrJson2Str(data);
                        // A null or empty parse result shows no dialog, so a scan with no usable
                        // entries has no visible effect.
                        if (qrList != null && qrList.size() >0){
                            showScanDialog(context, qrList, new BaseActivity.UrlSelectListener() {
                                @Override
                                public void onUrlSelected(String url) {
                                    Logger.debug("qrcode","ScanQrResult data:"+url);
                                    if (!StringUtils.isEmpty(url)) {
                                        Intent intent = new Intent(HomeInviteCodeWebViewActivity.this, HomeServiceWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        bundle.putString("columnName", "");
                                        bundle.putBoolean("isShowShare", false);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String data) {
                        // A failed lookup is only logged and the user sees no message.
                        Logger.debug("qrcode","onFail："+data);
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
        // The base client is given the news id as a string, the column name and the application
        // context; the overrides below run this screen's own handling around it.
        webView.setWebViewClient(new NewsWebViewClient(null, "", newsId + "", "0", columnFullName, ReaderApplication.getInstace().getApplicationContext(), this) {


            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.debug("onPageFinished11111111111",url);


                // In askPlus mode, canGoBack() is what marks a question detail page: there the
                // comment input and send button appear and share is hidden, while on the column
                // root the reverse applies and the qid is reset to 0.
                if (isAskPlus == 1) {
                    if (webView.canGoBack()) {
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(url) && url.contains("askPlusColumnInfo?")) {
                            // Takes everything after "qid=" to the end of the URL:
                            // ".../askPlusColumnInfo?qid=123" gives 123. Extra parameters such as
                            // "qid=123&a=1", or a URL without "qid=", fail to parse and give 0.
                            String qid = url.substring(url.indexOf("qid=") + 4, url.length());
                            if (!StringUtils.isEmpty(qid)) {
                                try {
                                    askPlusQid = Integer.valueOf(qid);
                                } catch (Exception e) {
                                    askPlusQid = 0;
                                }
                            }
                        } else {
                            askPlusQid = 0;
                        }
                    } else {
                        askPlusQid = 0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    currentUrl = url;
                    Logger.warn(activityName, activityName + "-qid:" + askPlusQid);
                }
                // Only the first successful finish sets pageLoaded; after that, later errors no
                // longer bring up the error view until the user retries.
                if (!pageLoaded && !loadFailed) {
                    pageLoaded = true;
                }
                if (pageLoaded) {
                    showError(false);
                } else {
                    showError(true);
                }


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The spinner is tinted grey in gray mode and with the theme color otherwise, then
                // shown; ProgressTitleChromeClient hides it at 100%.
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
                }
                contentInitProgressbar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only records the failure; the error layout is shown later, by onPageFinished.
                super.onReceivedError(view, errorCode, description, failingUrl);
                //标记加载失败
                Logger.warn(activityName, "-onReceivedError-");
                loadFailed = true;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The base result is ignored: every branch returns true, so this client loads each
                // URL itself or consumes it.
                super.shouldOverrideUrlLoading(view, url);
                Logger.debug("shouldOverrideUrlLoading11111111111",url);
                // A "checkuserlogin" URL, matched case-insensitively, sends account data to the
                // page when a user is logged in. Otherwise it sets pendingLoginRedirect, opens the
                // one-key login with the invite code and "isdetail", and shows the please-login
                // toast.
                if (url.toLowerCase().startsWith("checkuserlogin")) {
                    if (readApp.isLogins && getAccountInfo() != null) {
                        postUserInfoToWeb();
                    } else {
                        pendingLoginRedirect = true;
                        Bundle bundle = new Bundle();
                        if (inviteUserCode != null && !inviteUserCode.equals("")) {
                            bundle.putString("inviteCode", inviteUserCode);
                        }
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper(HomeInviteCodeWebViewActivity.this, HomeInviteCodeWebViewActivity.this.context, bundle);
                        ToastUtils.show(HomeInviteCodeWebViewActivity.this.context.getResources().getString(R.string.please_login));
                    }

                    return true;
                } else if (url.contains("userShare")) {
                    HashMap<String, String> userShareMaps = StringUtils.parseUrlParams(url);
                    String shareToKind = MapUtils.getValue(userShareMaps, "type");
                    String inviteCode = MapUtils.getValue(userShareMaps, "code");
                    String inviteImgUrl = MapUtils.getValue(userShareMaps, "imgUrl");
                    Account account = getAccountInfo();
                    if (account != null) {
                        account.inviteCode = inviteCode;
                        Gson gson = new Gson();
                        String userInfoStr = gson.toJson(account);
                        updateAccountInfo(userInfoStr);
                    }
                    Logger.debug("contains-inviteImgUrl", inviteImgUrl);
                    Logger.debug("contains", url + shareToKind);
                    if (shareToKind != null && !"".equals(shareToKind) && !shareToKind.equalsIgnoreCase("null")) {
                        ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc);
                        String shareTitleDesc = "邀请码为【" + inviteCode + "】，与好友一起下载应用，共享积分赢大礼。";
                        String title = "【示例新闻】邀请你一起加入哦，邀请码为【" + inviteCode + "】";
                        // Example: code "AB12" gives
                        // "<base>/invitecode_share?code=AB12&sid=your_site_id&sc=your_site_id&app=1",
                        // which is both the share link and the copied text.
                        String shareUrl = ApiConfig.getInstance().getBaseUrl() + "/invitecode_share?code=" + inviteCode + "&sid=your_site_id&sc=your_site_id&app=1";


                        ShareHelper shareHelper = ShareHelper.getInstance(HomeInviteCodeWebViewActivity.this.context);
                        shareHelper.setShareParams(title, newsId + "", "0", "3");
                        shareHelper.setShareOptions(true, "");
                        // Types "1" to "7" pick the ShareSDK platform object passed to shareNews;
                        // "8" copies the link to the clipboard, and any other value does nothing.
                        switch (shareToKind) {
                            case "1":
                                //微信朋友圈
                                shareHelper.shareNews(shareTitleDesc, title, "", inviteImgUrl, shareUrl, new WechatMoments(), newsId + "", null);
                                break;
                            case "2":
                                //微信好友
                                shareHelper.shareNews(shareTitleDesc, title, "", inviteImgUrl, shareUrl, new Wechat(), newsId + "", null);
                                break;
                            case "3":
                                //新浪微博
                                shareHelper.shareNews(shareTitleDesc, title, "", inviteImgUrl, shareUrl, new SinaWeibo(), newsId + "", null);
                                break;
                            case "4":
                                //QQ空间
                                shareHelper.shareNews(shareTitleDesc, title, "", inviteImgUrl, shareUrl, new QZone(), newsId + "", null);
                                break;
                            case "5":
                                //QQ好友
                                shareHelper.shareNews(shareTitleDesc, title, "", inviteImgUrl, shareUrl, new QQ(), newsId + "", null);
                                break;
                            case "6":
                                //邮件
                                shareHelper.shareNews(shareTitleDesc, title, "", inviteImgUrl, shareUrl, new Email(), newsId + "", null);
                                break;
                            case "7":
                                //短信
                                shareHelper.shareNews(shareTitleDesc, title, "", inviteImgUrl, shareUrl, new ShortMessage(), newsId + "", null);
                                break;
                            case "8":
                                //复制链接
                                ClipboardManager clipboard = (ClipboardManager) HomeInviteCodeWebViewActivity.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                clipboard.setPrimaryClip(ClipData.newPlainText("示例新闻", shareUrl));
                                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                break;
                        }
                    }
                    return true;
                } else {
                    // Every other URL is reloaded with headers derived from the page currently
                    // shown.
                    webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
                }
                return true;
            }


        });
        // This chrome client drives the progress spinner, gray-mode styling and the toolbar title.
        webView.setWebChromeClient(new HomeInviteCodeWebViewActivity.ProgressTitleChromeClient());
        flHomeWebviewActivity.addView(webView);
        // EventBus throws when an object is registered twice, so registration happens only if it
        // has not already been done; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImageView imageback = findViewById(R.id.img_nav_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.new_title_imagebtn_back);
        Drawable wrapDrawable1 = BitmapUtils.tintDrawable(backDrawable, ColorStateList.valueOf(iconColor));
        imageback.setImageDrawable(wrapDrawable1);
        // This second tint replaces the first: the back icon uses dialogColor when the old toolbar
        // background equals the new toolbar icon background, and iconColor otherwise.
        Drawable wrapDrawable2 = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                ==Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)?dialogColor:iconColor));
        imageback.setImageDrawable(wrapDrawable2);
        // Back first walks the WebView history and only closes the screen once nothing is left to
        // go back to.
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
            }
        });


        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);

        // Each bottom icon is rebuilt as a selector from its untinted drawable and a copy tinted
        // with dialogColor.
        Bitmap srcCommon = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        Bitmap dstCommon = BitmapUtils.tintBitmap(srcCommon, dialogColor);
        BitmapDrawable bmpDrawableCommon = new BitmapDrawable(dstCommon);
        commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), bmpDrawableCommon, bmpDrawableCommon, bmpDrawableCommon));
        Bitmap srcShare = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        Bitmap dstShare = BitmapUtils.tintBitmap(srcShare, dialogColor);
        BitmapDrawable bmpDrawableShare = new BitmapDrawable(dstShare);
        shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), bmpDrawableShare, bmpDrawableShare, bmpDrawableShare));
    }

    @Override
    protected void initData() {
        if (countComment > 0) {
            commentNumTV.setText("" + countComment);
        }
        webView.loadUrl(pageUrl, UrlUtils.getHeaders(webView.getUrl()));
    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean bean) {

        if (bean != null) {
            commentNumTV.setText(String.valueOf(bean.getCountDiscuss()));
            praiseNumTV.setText(String.valueOf(bean.getCountPraise()));
            praisedByServer = (bean.getIsPraise() != 0);
            showPriseBtn((bean.getIsPraise() != 0));
            showCollectBtn((bean.getIsCollect() != 0));
            if (!readApp.isLogins) {
                praised = PraiseCache.getInstance().isPraised("" + newsId);
                showPriseBtn(praised);
                showCollectBtn(CollectCache.getInstance().isCollected("" + newsId));
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }


    @Override
    public void isCommitCommentSucess(String commentId, boolean isSucess, int auditStatus) {
        if (isSucess) {
            String commitSuccess;
            if (auditStatus != -1 && auditStatus == 1) {
                commitSuccess = getResources().getString(R.string.commit_success_noAudit);
            } else {
                commitSuccess = getResources().getString(R.string.commit_success);
            }
            ToastUtils.show(commitSuccess);
            webView.loadUrl(currentUrl, UrlUtils.getHeaders(webView.getUrl()));
            editAskPlusDetailComment.setText("");
        }

    }

    @Override
    public void showError(String errorMessage) {

    }

    /**
     * Shows either the error layout or the web container, never both. In gray mode the error image
     * is desaturated by a zero-saturation color matrix, and the filter stays on after that.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                //灰色模式下错误图片去色
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(filter);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_right_submit, R.id.layout_process_error,R.id.lldetail_back, R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share, R.id.img_detail_praise, R.id.img_detail_praise_cancle,R.id.img_askplus_detail_back,R.id.img_askplus_detail_share,R.id.img_askplus_detail_commit_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_askplus_detail_commit_comment:
                commitAskPlusComment();
                break;
            case R.id.img_askplus_detail_share:
                if (ClickUtils.isFastClick()) return;
                shareShowAskPlus();
                break;
            case R.id.img_askplus_detail_back:
                if (ClickUtils.isFastClick()) return;
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.layout_process_error:
                // Retry clears both load flags before reloading, so the next onPageFinished can
                // mark the page loaded again.
                if (ClickUtils.isFastClick()) return;
                loadFailed = false;
                pageLoaded = false;
                initData();
                showError(false);
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickUtils.isFastClick()) return;
                gotoCommentActivity(false);
                break;
            case R.id.img_btn_comment_publish:
                if (ClickUtils.isFastClick()) return;
                gotoCommentActivity(true);
                break;
            case R.id.img_btn_detail_collect:
                //收藏
                if (ClickUtils.isFastClick()) return;
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                //取消收藏
                if (ClickUtils.isFastClick()) return;
                collectOperator(false);
                break;
            case R.id.img_detail_praise:
                //点赞
                if (ClickUtils.isFastClick()) return;
                // A praise tap does nothing while the cached praised flag is true.
                if (!praised) {
                    priseOperator(true);
                }
                break;
            case R.id.img_detail_praise_cancle:
                // Calling priseOperator(false) only shows the "already praised" toast; no request
                // is sent.
                if (ClickUtils.isFastClick()) return;
                //取消点赞
                priseOperator(false);
                break;
            case R.id.img_right_submit:
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.img_btn_detail_share:
                if (ClickUtils.isFastClick()) return;
                //分享
                shareShow();
                break;
            case R.id.lldetail_back:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The explicit return keeps one tap from both going back in history and closing
                // the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                if ((!webView.canGoBack())) {
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
                break;

        }
    }



    /**
     * The comment is trimmed and must be non-empty, and askPlusQid must be above zero. Anonymous
     * users post as uid -1 with the generic mobile-user name, and an articleType that does not
     * parse aborts with the askPlus error toast before anything is sent.
     */
    private void commitAskPlusComment(){
        String comment = editAskPlusDetailComment.getText().toString().trim();
        if (StringUtils.isEmpty(comment)) {
            ToastUtils.show(getResources().getString(R.string.no_comment));
        } else {
            if (askPlusQid > 0) {
                int uid = 0;
                String userName;
                if (getAccountInfo() != null) {
                    uid = getAccountInfo().getUid();
                    userName = ReaderApplication.getInstace().originName;
                } else {
                    uid = -1;
                    userName = getString(R.string.base_mobile_user);
                }
                commentInputHelper.hideSoftInput();
                int type;
                try {
                    type = Integer.parseInt(articleType);
                } catch (NumberFormatException e) {
                    ToastUtils.show(getResources().getString(R.string.askplus_error));
                    return;
                }
                // Source type 4 is passed for askPlus comments, while gotoCommentActivity uses 0
                // for ordinary articles.
                HashMap<String, String> lists = getCommintCommentMap(askPlusQid, newsTitle, comment, 4, type, uid + "", userName);
                commitCommentPresenterIml.commitComment(lists);
            } else {
                ToastUtils.show(getResources().getString(R.string.askplus_error));
            }
        }
    }

    /**
     * Builds the form map for a comment post. Only the topic is percent-encoded; content and user
     * fields are passed as given.
     */
    public HashMap getCommintCommentMap(int rootID, String topic, String text, int sourceType, int articleType, String userID, String userName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", "your_site_id");
        params.put("rootID", rootID + "");
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        // URLEncoder gives form encoding, and the replacements adjust it: "a b(c)!" becomes
        // "a+b%28c%29%21" and then "a%20b(c)!". The "%2A" step after "*" turns the asterisk back
        // to "*".
        String tempTopic = URLEncoder.encode(topic);
        tempTopic = tempTopic.replaceAll("\\+", "%20");
        tempTopic = tempTopic.replaceAll("\\*", "%2A");
        tempTopic = tempTopic.replaceAll("%7E", "~");
        tempTopic = tempTopic.replaceAll("%21", "!");
        tempTopic = tempTopic.replaceAll("%28", "(");
        tempTopic = tempTopic.replaceAll("%29", ")");
        tempTopic = tempTopic.replaceAll("%2A", "*");
        tempTopic = tempTopic.replaceAll("%27", "'");
        params.put("topic", tempTopic);
        params.put("content", text);
        params.put("userID", userID);
        params.put("userName", userName);
        return params;
    }

    /**
     * Logged-out users are sent to login unless the config allows anonymous comments. Registered
     * users without a phone go to phone binding when the config requires it, and everyone else
     * opens CommentActivity; an unparsable articleType is simply left out of the bundle.
     */
    public void gotoCommentActivity(boolean isInput) {
        Intent intent = new Intent();
        if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
            ToastUtils.show(context.getResources().getString(R.string.please_login));
            new OneKeyLoginHelper(this, context, null);
        } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            // 是注册用户 并且 没有绑定手机号
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new OneKeyLoginHelper(this, context, bundle, true);
        } else {
            intent.setClass(context, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            bundle.putInt("newsid", newsId);
            bundle.putString("topic", newsTitle);
            bundle.putInt("sourceType", 0);
            try {
                bundle.putInt("articleType", Integer.parseInt(articleType));
            } catch (Exception e) {
                // 文章类型无效时不传
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(BindPhoneEvent data) {
        if (data != null && data.success) {
            postUserInfoToWeb();
        } else {
            if (getAccountInfo() != null) {
                if (getAccountInfo().getuType() > 0) {
                    if (StringUtils.isEmpty(getAccountInfo().getMobile())) {
                        // 是注册用户 并且 没有绑定手机号
                        if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper(this, this.context, bundle, true);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        readApp.isOpenWebView = false;
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new AnalyticsPresenter();
            }
            long endTime = System.currentTimeMillis() / 1000;
            statsPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + newsId + "\"" +
                    ",\"news_view_start\":\"" + startTime + "\"" +
                    ",\"news_view_duration_end\":\"" + endTime + "\"" +
                    ",\"news_view_duration\":\"" + (endTime - startTime) + "\"" +
                    "}");

        }

        onDestroyWebView(flHomeWebviewActivity, webView);
        super.onDestroy();
        commitDataBackAnalysis(columnFullName, "" + newsId);
        EventBus.getDefault().unregister(this);
        if (creditPresenter != null) {
            creditPresenter.cancelRequest();
        }

    }


    //调用H5，获取数据，登录成功后，交互数据
    private void postUserInfoToWeb() {

        Account account = getAccountInfo();
        if (account == null || !UrlUtils.isSameHost(pageUrl, webView.getUrl())) {
            return;
        }
        // userID is filled from uid on the cached account object before it is serialized for the
        // page.
        account.userID = account.getUid() + "";

        Logger.debug("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        Logger.debug("newsdetail loadHtmlActiveAlertDialog:", account.toString());
        int uid = account.getUid();
        inviteCode = account.inviteCode;
        if (inviteCode == null || "null".equalsIgnoreCase(inviteCode)) {
            inviteCode = "";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //具备邀请码先调用这个
                Logger.debug("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                webView.loadUrl("javascript: userCodeFromClient('" + uid + "','" + inviteCode + "')", UrlUtils.getHeaders(webView.getUrl()));
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                String userPwd = Account.getAesToMd5Pwd(HomeInviteCodeWebViewActivity.this.context);
                // Backslashes are escaped before single quotes so the JSON stays inside the
                // single-quoted JavaScript string; in the other order the backslashes added for
                // quotes would be doubled. Example: O'Neil becomes O\'Neil.
                webView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(account, userPwd).replace("\\", "\\\\").replace("'", "\\'") + "')", UrlUtils.getHeaders(webView.getUrl()));
            }
        });
    }

    //邀请码激活后通知H5，并交互用户数据
    private void notifyInviteActivated(boolean start, String message) {

        Account account = getAccountInfo();
        if (account == null) {
            return;
        }
        account.userID = account.getUid() + "";

        Logger.debug("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        Logger.debug("newsdetail loadHtmlActiveAlertDialog:", account.toString());
        int uid = account.getUid();
        inviteCode = account.inviteCode;
        if (inviteCode == null || "null".equalsIgnoreCase(inviteCode)) {
            inviteCode = "";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("newsdetail loadHtmlRegistActiveAlertDialog", start + "");
                if (start) {
                    webView.loadUrl("javascript: inviteSuccess('\"邀请码激活成功 \"','" + message + "')", UrlUtils.getHeaders(webView.getUrl()));
                } else {
                    webView.loadUrl("javascript: inviteSuccess()", UrlUtils.getHeaders(webView.getUrl()));

                }
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //具备邀请码先调用这个
                Logger.debug("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                webView.loadUrl("javascript: userCodeFromClient('" + uid + "','" + inviteCode + "')", UrlUtils.getHeaders(webView.getUrl()));
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                String userPwd = Account.getAesToMd5Pwd(HomeInviteCodeWebViewActivity.this.context);
                webView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(account, userPwd).replace("\\", "\\\\").replace("'", "\\'") + "')", UrlUtils.getHeaders(webView.getUrl()));
            }
        });
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.RefreshEvent data) {

        notifyInviteActivated(data.refreshing, data.message);
        EventBus.getDefault().removeStickyEvent(data);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(EventMessages.AccountEvent redirect) {
        postUserInfoToWeb();
        EventBus.getDefault().removeStickyEvent(redirect);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.VisibilityEvent redirect) {
        postUserInfoToWeb();
        EventBus.getDefault().removeStickyEvent(redirect);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public void getMalllUrlInfo() {

    }

    /**
     * Opens CreditActivity with the mall URL only when the URL is non-empty.
     */
    public void getHomeMallUrl(String jf_mall_url) {
        if (!StringUtils.isEmpty(jf_mall_url)) {
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", jf_mall_url);
            startActivity(intent);
        }

    }

    /**
     * Opens another instance of this activity in invite mode. Anonymous users get an empty code
     * and a count of 0 in the URL from ApiUrls.getInviteCodeUrl.
     */
    private void IntentActivity() {
        if (ClickUtils.isFastClick()) return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String mInviteCode = "";
        int mInviteNum = 0;
        if (getAccountInfo() != null) {
            getAccountInfo().getUid();
            mInviteCode = getAccountInfo().inviteCode;
            mInviteNum = getAccountInfo().getInviteNum();
        }
        bundle.putString("url", ApiUrls.getInviteCodeUrl(mInviteCode, mInviteNum));
        bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);
        intent.putExtras(bundle);
        intent.setClass(this.context, HomeInviteCodeWebViewActivity.class);//相互跳转
        this.startActivity(intent);
    }

    /**
     * Opens CreditActivity with the configured mall URL; the bundle added is empty.
     */
    private void openDuibaMall() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(HomeInviteCodeWebViewActivity.this.context, CreditActivity.class);
        intent.putExtra("url", readApp.configresponse.duibaMallUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Guarded against double taps; opens BaoLiaoActivity marked as launched from the home left
     * menu, then records the click under the left-menu analytics keys.
     */
    private void openBaoLiao() {
        if (ClickUtils.isFastClick()){
            return;
        }

        Bundle bundle = new Bundle();
        //我要报料
        Intent intent = new Intent();
        intent.setClass(context, BaoLiaoActivity.class);
        intent.putExtra("isHomeLeft", true);
        intent.putExtras(bundle);
        startActivity(intent);
        /**
         *  统计左侧我要报料的点击次数
         */
        AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
    }

    /**
     * 点赞操作||取消点赞
     *
     */
    public void priseOperator(boolean state) {
        if (state) {
            ArticleActionModel.getInstance().submitAction(newsId + "", "0", "2", "0", new ResponseCallback<EventResponse>
                    () {
                @Override
                public void onFail(EventResponse data) {

                }

                @Override
                public void onSuccess(EventResponse data) {
                    if (data != null && data.isSuccess()) {
                        //点赞成功
                        showPriseBtn(true);
                        String commentSend = getResources().getString(R.string.prise_sucess);
                        ToastUtils.show(commentSend);
                        try {
                            int num = data.getCountPraise();
                            praiseNumTV.setText(num + "");

                            ActionTracker.getInstance().recordPraise(columnFullName, newsId + "");
                        } catch (Exception e) {
                            onFail(null);
                        }
                    } else {
                        onFail(null);
                    }
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            String no_prise = getResources().getString(R.string.had_prise);
            ToastUtils.show(no_prise);
        }
    }

    /**
     * 收藏操作 取消收藏操作
     *
     */
    public void collectOperator(boolean state) {
        if (ReaderApplication.getInstace().isLogins) {
            if (state) {
                //点击收藏操作
                sendCollectRequest("6");
            } else {
                //取消收藏操作
                sendCollectRequest("7");
            }
        } else {
            new OneKeyLoginHelper(this, context, null);
        }
    }

    /**
     * Checks the login again before sending. For "6" the button follows isSuccess and the collect
     * is recorded even when the server refuses; for "7" the button always returns to the
     * uncollected state.
     */
    private void sendCollectRequest(final String mode) {
        if (ReaderApplication.getInstace().isLogins) {
            ArticleActionModel.getInstance().submitAction(newsId + "", "0", mode, "0", new ResponseCallback<EventResponse>() {
                @Override
                public void onFail(EventResponse data) {
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onSuccess(EventResponse data) {
                    boolean isSuccess = data.isSuccess();
                    if ("6".equalsIgnoreCase(mode)) {
                        showCollectBtn(isSuccess);

                        ActionTracker.getInstance().recordCollect(columnFullName, newsId + "");

                        if (isSuccess) {
                            ToastUtils.show(getResources().getString(R.string.collect_success));
                        } else
                            ToastUtils.show(getResources().getString(R.string.collect_fail));
                    } else if ("7".equalsIgnoreCase(mode)) {
                        showCollectBtn(false);
                        ToastUtils.show(getResources().getString(R.string.collect_cancle));
                    }

                }

                @Override
                public void onStart() {

                }
            });
        } else {
            new OneKeyLoginHelper(this, context, null);
        }
    }

    /**
     * Exactly one of the pair is visible; the pressed icon is re-tinted with dialogColor on every
     * call.
     */
    public void showCollectBtn(boolean state) {
        collectBtn.setVisibility(!state ? View.VISIBLE : View.GONE);
        collectCancleBtn.setVisibility(!state ? View.GONE : View.VISIBLE);
        Bitmap srcCollect = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        Bitmap dstCollect = BitmapUtils.tintBitmap(srcCollect, dialogColor);
        BitmapDrawable bmpDrawableCollect = new BitmapDrawable(dstCollect);
        collectCancleBtn.setBackgroundDrawable(bmpDrawableCollect);
    }

    /**
     * Same toggle as showCollectBtn, for the praise pair with the praise icon.
     */
    public void showPriseBtn(boolean state) {
        praiseBtn.setVisibility(!state ? View.VISIBLE : View.GONE);
        praiseCancleBtn.setVisibility(!state ? View.GONE : View.VISIBLE);

        Bitmap srcPrise = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        Bitmap dstPrise = BitmapUtils.tintBitmap(srcPrise, dialogColor);
        BitmapDrawable bmpDrawableprise = new BitmapDrawable(dstPrise);
        praiseCancleBtn.setBackgroundDrawable(bmpDrawableprise);
    }


    /**
     * The share link always points at link_detail for newsId, not at the loaded URL. A null, empty
     * or "null" title is replaced by the WebView's page title, and nothing is shown if it is still
     * empty; sharePic is preferred over leftImageUrl.
     */
    public void shareShow() {

        Logger.debug("LinkAdnAdvShareShow", newsTitle + originalUrl);
        String sharelink = ApiConfig.getInstance().getBaseUrl() + "/link_detail?newsid=" + newsId + "_your_site_id";


        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        //链接地址和title必传
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(sharelink)) {
            NewShareAlertDialogRecyclerview shareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(this.context, newsTitle, -1, columnFullName,
                    newsAbstract, "0", "-1",
                    StringUtils.isEmpty(sharePic)?leftImageUrl:sharePic,
                    sharelink, newsId + "", newsId + "", null, null);
            shareAlertDialogRecyclerview.bindActivity(this, false);
            shareAlertDialogRecyclerview.setShareType("4");
            shareAlertDialogRecyclerview.initView();
            shareAlertDialogRecyclerview.show();
        }

    }


    /**
     * Shares the askPlusColumn link for newsId; unlike shareShow there is no title fallback, so an
     * empty newsTitle opens no dialog.
     */
    public void shareShowAskPlus() {

        Logger.debug("LinkAdnAdvShareShow", newsTitle + originalUrl);
        String sharelink = ApiConfig.getInstance().getBaseUrl() + "/askPlusColumn?newsid=" + newsId + "_your_site_id";


        //链接地址和title必传
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(sharelink)) {
            NewShareAlertDialogRecyclerview shareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(this.context, newsTitle, -1, columnFullName,
                    newsAbstract, "0", "-1",
                    StringUtils.isEmpty(sharePic)?leftImageUrl:sharePic,
                    sharelink, newsId + "", newsId + "", null, null);
            shareAlertDialogRecyclerview.bindActivity(this, false);
            shareAlertDialogRecyclerview.setShareType("4");
            shareAlertDialogRecyclerview.initView();
            shareAlertDialogRecyclerview.show();
        }

    }
    /**
     * Recolors the spinner on each progress step: grey for themeGray 1, the theme color for 0, and
     * unchanged for other values. At 100% it hides the spinner and, in gray mode, applies the gray
     * styling to the page.
     */
    private class ProgressTitleChromeClient extends WebChromeClient {

        //加载进度回调
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData.themeGray == 0){
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(view);
                }
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 非链接的标题才设置
            if (!StringUtils.isBlank(title) && !title.contains("http")) {
                setTitle(title);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingLoginRedirect && readApp.isLogins && getAccountInfo() != null) {
            // 已登录回到该页面，重新加载邀请码页面
            pendingLoginRedirect = false;
            Account account = getAccountInfo();
            String code = account.inviteCode;
            int inviteNum = account.getInviteNum();
            pageUrl = ApiUrls.getInviteCodeUrl(code, inviteNum);
            currentUrl = pageUrl;
            webView.loadUrl(pageUrl, UrlUtils.getHeaders(webView.getUrl()));
        } else {
            // 通知H5重新获取数据
            if (webView != null)
                webView.loadUrl("javascript:InitGetData()");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (fromGetui && (keyCode == KeyEvent.KEYCODE_BACK)){
            fromGetuiFinish();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

}
