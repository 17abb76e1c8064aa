/*
 * Shows one activity item as a web page in a WebView, with a native bottom bar for calling the
 * sponsor, collecting, liking, commenting, sharing and signing up. initExtras reads the activity
 * id and list type, and initViews styles the toolbar and creates the comment presenter. initData
 * then builds the page url or defers it, attaches the web clients and calls refreshActivitesData,
 * whose presenter is handed this activity as its view; getActivitesDetailsData and
 * getActivitesSataData are the matching callbacks. Those callbacks fill detailsBean and the like,
 * collect and sign-up flags, which the click handlers read afterwards. Comments are typed in a
 * bottom sheet built on the inner ViewHolder, optionally by dictation through SpeechRecognizer,
 * and sent through CommentDeletePresenter, whose result arrives in isCommitCommentSucess.
 */
package com.galvovex.houdaoshangang.activites.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dm.mdstream.utils.SystemBarTintManager;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activites.bean.ActivitesDetailsBean;
import com.galvovex.houdaoshangang.activites.bean.ActivitesGroupBean;
import com.galvovex.houdaoshangang.activites.bean.ActivitesListBean;
import com.galvovex.houdaoshangang.activites.bean.ActivitesSataBean;
import com.galvovex.houdaoshangang.activites.feed.ActivitesPresenter;
import com.galvovex.houdaoshangang.activites.util.ActivitesStatusHelper;
import com.galvovex.houdaoshangang.activites.util.ActivitiesWebViewClient;
import com.galvovex.houdaoshangang.activites.view.ActivitesDetailsView;
import com.galvovex.houdaoshangang.activites.listener.ActivitiesListener;
import com.galvovex.houdaoshangang.activites.listener.BackClickListener;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.WebViewBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.ui.CommentBottomSheet;
import com.galvovex.houdaoshangang.comment.ui.CommentLauncher;
import com.galvovex.houdaoshangang.comment.view.CommentView;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitesDetailsActivity extends WebViewBaseActivity implements ActivitesDetailsView, CommentView {
    /**
     * Page address, built in initData or bindDetailsData and then extended in place by
     * applyThemeParams. Because that method only appends, it must run exactly once on each freshly
     * built url.
     */
    private String url;
    private String title;
    private String activityId;
    private String articleId;
    /**
     * Passed to CommentLauncher.buildCommitParams when a comment is sent, and reset to 0 after
     * every commit result.
     */
    private int commentStart;
    /**
     * Distance between the first two fingers, recorded by dispatchTouchEvent at the moment a
     * second pointer goes down.
     */
    private double touchSpread = 0.0;
    private double currentSpread = 0.0;
    private String[] shareLevelNames = {"\u5c0f", "\u4e2d", "\u5927", "\u8d85\u5927"};
    private String[] shareLevelCodes = {"sm", "md", "lg", "hg"};
    public ActivitesPresenter activitesPresenter;

    /**
     * Set when the activity closes sharing. The share dialog still opens in that case, but with
     * its share channels hidden.
     */
    private boolean shareHidden;
    private ActivitesDetailsBean detailsBean;

    /**
     * Optional column taken from the launch extras. Every place that uses its id or name for
     * statistics checks it for null first.
     */
    Column column;
    public CommentDeletePresenter commitCommentPresenterIml;
    public SoftInputManager softInputManagerComment;

    public boolean mInited = false;
    public boolean mNetworkError = false;

    @BindView(R.id.call_layout)
    RelativeLayout callLayout;

    @BindView(R.id.collect_layout)
    RelativeLayout collectLayout;

    @BindView(R.id.collect_right_line)
    View collect_right_line;

    @BindView(R.id.like_layout)
    RelativeLayout likeLayout;

    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;

    @BindView(R.id.img_call)
    ImageView imgCall;

    @BindView(R.id.img_collect)
    ImageView imgCollect;

    /**
     * Comment entry in the bottom bar. Tapping it opens the comment sheet, and it is also the
     * target of the first SoftInputManager.
     */
    @BindView(R.id.left_comment)
    TextView left_comment;

    @BindView(R.id.like_img)
    ImageView likeImg;

    @BindView(R.id.like_tv)
    TypefaceTextViewInCircle likeTv;

    @BindView(R.id.comment_img)
    ImageView commentImg;

    @BindView(R.id.comment_tv)
    TypefaceTextViewInCircle commentTv;

    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;

    @BindView(R.id.tv_sign_up)
    TextView tv_sign_up;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    /**
     * Created together with the JsBridge. The bridge's map-url call does nothing until this
     * listener exists.
     */
    public ActivitiesListener activitesListener;

    private String sharePic;
    private String shareUrl;
    private String shareContent;
    private String columnName = "";
    /**
     * Mirrors the collect state shown on the button. It decides whether collectActivites sends the
     * add action or the remove action.
     */
    private boolean isCollected = false;
    /**
     * Once true, praiseActivites only shows a toast, so a like cannot be undone from this screen.
     */
    private boolean isLiked = false;
    /**
     * Set only by updateSignUpState, which never leaves both this flag and canCancelSignUp true at
     * the same time.
     */
    private boolean canSignUp = false;
    private boolean canCancelSignUp = false;
    /**
     * True after a null details response. It blocks sharing and stops showError(false) from hiding
     * the error layout.
     */
    private boolean hasLoadError = false;
    /**
     * Set just before sending the user to login from the sign-up button. The next onResume clears
     * it, retries the sign-up and posts the user info to the page.
     */
    public boolean isFromSignLoginReturn = false;
    /**
     * Set when the sign-up form is opened. The next onResume clears it and reloads the details and
     * counts once.
     */
    public boolean isFromSubmitReturn = false;
    /**
     * Holds -1 when the extra is absent, in which case the page url waits for the details
     * response. A value of 0 makes initData build the url immediately.
     */
    private int activeListType;

    private String shareDescription = "";

    private AnalyticsUtils analytics;

    private RxPermissions rxPermissions;

    /**
     * Set by startSpeech and cleared by stopSpeech. It decides whether the start-speech button
     * stops dictation or starts it.
     */
    private boolean isSpeaking = false;
    /**
     * Created anew by every startSpeech call, and stopped and destroyed by stopSpeech and
     * onDestroy.
     */
    private SpeechRecognizer speechRecognizer;
    private ViewHolder commentHolder;
    /**
     * Replaced on every showCommentComit call. isCommitCommentSucess dismisses it, so a comment
     * sheet must have been shown before a commit result arrives.
     */
    private CommentBottomSheet.CommentDialog commentDialog;
    /**
     * Launch extra, defaulting to "0", that is passed unchanged to the page as the isMine
     * parameter.
     */
    private String isMine;

    @Override
    protected String getTitleText() {
        return " ";
    }

    // Appends theme, login and dark-mode parameters to the page url
    private void applyThemeParams() {
        // The theme color is expected to start with one prefix character, which substring(1)
        // drops; for example, "#D32F2F" becomes "D32F2F".
        String color = themeData.themeColor;
        color = color.substring(1, color.length());
        // The parameters are attached with '?' or '&' depending on whether the url already has a
        // query. For example, page.html becomes page.html?themeColor=D32F2F&themeGray=0, while
        // page.html?a=1 becomes page.html?a=1&themeColor=D32F2F&themeGray=0.
        url = url.contains("?") ? url + "&themeColor=" + color + "&themeGray=" + themeData.themeGray : url + "?themeColor=" + color + "&themeGray=" + themeData.themeGray;
        url += "&isMine=" + isMine + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        // thirdType is always the fixed value "1,1".
        String thirdType = "1" + "," + "1";
        // uid is added only for a logged-in user with account info; anonymous pages get no uid
        // parameter.
        if (readApp.isLogins && readApp.getAccountInfo() != null) {
            url += "&uid=" + readApp.getAccountInfo().getUid();
        }
        url += "&thirdType=" + thirdType;
    }


    /**
     * Asks the presenter to cancel this user's sign-up, creating the presenter on first use just
     * as refreshActivitesData does.
     */
    private void cancelSignUp() {
        if (activitesPresenter == null) {
            activitesPresenter = new ActivitesPresenter(context, this, -1, readApp);
        }
        activitesPresenter.requestType = 0;
        activitesPresenter.cancelSignUp(activityId, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // A non-empty success message is shown, and the details and counts reload so the
                // sign-up button updates. The StatusEvent is posted sticky, so subscribers that
                // register later still receive it.
                if (!StringUtils.isEmpty(data)) {
                    ToastUtils.show(data);
                    refreshActivitesData();
                    EventMessages.StatusEvent msg = new EventMessages.StatusEvent(true);
                    EventBus.getDefault().postSticky(msg);
                } else {
                    ToastUtils.show(getResources().getString(R.string.activits_cancle_toast));
                }
            }

            @Override
            public void onFail(String data) {
                if (!StringUtils.isEmpty(data)) {
                    ToastUtils.show(data);
                } else {
                    ToastUtils.show(getResources().getString(R.string.activits_cancle_toast));
                }
            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activites_details_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    /**
     * Builds the commit parameters for the current user and hands them to CommentDeletePresenter.
     * The outcome comes back through isCommitCommentSucess.
     */
    private void commitComment(String content) {

        String userId;
        String nickName;
        // Anonymous posters are sent with user id "-2" and the generic mobile-user nickname.
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
            nickName = ReaderApplication.getInstace().originName;
        } else {
            nickName = getString(R.string.base_mobile_user);
            userId = "-2";
        }

        // activityId must be numeric at this point, because Integer.valueOf throws
        // NumberFormatException on anything else.
        HashMap commitCommentHash = CommentLauncher.buildCommitParams(context, commentStart, Integer.valueOf(activityId),
                title, content, 10, 20, userId, nickName);

        commitCommentPresenterIml.commitComment(commitCommentHash);

    }

    // Distance between the first two pointers
    private double getPointerSpread(MotionEvent event) {
        // Requires at least two pointers, since getX(1) fails otherwise. For example, points (0,0)
        // and (3,4) give a spread of 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Masking strips the pointer index from the action, so ACTION_POINTER_DOWN matches for any
        // finger. Requiring a count of exactly 2 records the spread only when the second finger
        // lands.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            touchSpread = getPointerSpread(event);
        }
        // The event is always passed on, so recording the spread never consumes a touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * On Lollipop and later the status bar is colored directly. KitKat can only make the bar
     * translucent and paint a tint view behind it through SystemBarTintManager, and older versions
     * are left unchanged.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and system-bar drawing enabled, otherwise
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            transparencyBar(activity);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(statusColor);
        }
    }

    /**
     * Makes the status bar see-through. On Lollipop and later, layout flags let the content draw
     * beneath the bar; on KitKat, the translucent flag does the same. When reached from
     * setStatusBarColor, only the KitKat branch runs.
     */
    @TargetApi(19)
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Builds the listener that JsBridge.getH5LocationMapUrl forwards to. Only openUrl has a body;
     * the other callbacks do nothing.
     */
    private void initActivitesListener() {
        activitesListener = new ActivitiesListener() {
            @Override
            public void setTopTitle(WebView webView, int status, String stringUrl) {

            }

            @Override
            public void onSubmitSuccess(boolean needToLogin) {

            }

            @Override
            public void openUrl(String url) {
                // Opens HomeServiceWebViewActivity with the given url, passing this activity's
                // title as the column name and turning sharing off.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(ActivitesDetailsActivity.this.context, HomeServiceWebViewActivity.class);
                bundle.putString("url", url);
                bundle.putString("columnName", title);
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void checkWritePermissions(String alertMsg, String confirmMsg) {

            }
        };
    }

    /**
     * RxPermissions is created only when dictation is enabled in the config. While it is null, the
     * start-speech button returns early, so dictation stays unavailable. The object is recreated
     * each time the comment sheet opens.
     */
    private void initSpeechPermission() {
        if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
            rxPermissions = new RxPermissions(this);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Dark mode delegates to applyStatusBarStyle(4); light mode switches to light-mode status
        // icons and a white bar.
        if (readApp.isDarkMode) {
            applyStatusBarStyle(4);
        } else {
            StatusBarUtils.setLightMode(this);
            setStatusBarColor(ActivitesDetailsActivity.this, Color.WHITE);
        }
        setToolbarBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE, true, readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
        if (readApp.isDarkMode) {
            mLineV.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark_2));
        } else {
            mLineV.setBackgroundColor(Color.parseColor("#ededed"));
        }

        // The toolbar padding is removed, and both the toolbar and its back row get the toolbar
        // dimension plus the status bar height. For example, a 144px toolbar dimension and a 72px
        // status bar give 216px for both.
        int statusHeight = StatusBarUtils.getStatusBarHeight(context);
        mToolbar.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams topRelLp = toorbar_back_lay.getLayoutParams();
        ViewGroup.LayoutParams toolBar = mToolbar.getLayoutParams();

        toolBar.height = topRelLp.height = (int) (getResources().getDimension(R.dimen.toolbar_height) + statusHeight);

        toorbar_back_lay.setLayoutParams(topRelLp);
        mToolbar.setLayoutParams(toolBar);

        // Sharing stays hidden until bindDetailsData finds that the activity allows it.
        img_right_share.setVisibility(View.GONE);

        img_right_share.setImageDrawable(getResources().getDrawable(R.drawable.share_img));

        loadingView.setIndicatorColor(dialogColor);

        // The bottom bar stays hidden until a non-null details response arrives.
        bottom_layout.setVisibility(View.GONE);

        commentTv.setTextColor(dialogColor);
        likeTv.setTextColor(dialogColor);
        isCheckLeftCanGoBack(true);
        // The toolbar back action is routed through checkWebviewBack instead of closing the
        // activity directly.
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                checkWebviewBack();
            }
        });
        initPresenters();
    }

    /**
     * The first SoftInputManager targets the bottom bar's comment field; showCommentComit later
     * replaces it with one for the sheet's edit text.
     */
    private void initPresenters() {
        commitCommentPresenterIml = new CommentDeletePresenter(this, this);
        softInputManagerComment = SoftInputManager.create(left_comment);
    }

    /**
     * A null bean marks a load error and shows the error layout. After that, hasLoadError blocks
     * sharing and keeps showError(false) from hiding the error.
     */
    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean detailsBean) {
        if (detailsBean != null) {
            hasLoadError = false;
            bindDetailsData(detailsBean);
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            hasLoadError = true;
            showError(true);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> userBeanList) {

    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> userBeanList) {

    }

    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> dataBean) {

    }

    private ActivitesSataBean sataBean;

    /**
     * Applies the like and comment counts and, for logged-in users, the server's collect and like
     * flags. The counts arrive as strings, and Float.valueOf throws on a null or non-numeric
     * value.
     */
    @Override
    public void getActivitesSataData(ActivitesSataBean sataBean) {
        if (sataBean != null) {
            this.sataBean = sataBean;
            String dataPraise = sataBean.getCountPraise();
            String dataDisss = sataBean.getCountDiscuss();
            // Logged-out users take their like state from the local PraiseCache, and a cached like
            // is added to the server count. For example, countPraise "4" plus a cached like shows
            // 5.
            if (!readApp.isLogins) {
                boolean isLike = PraiseCache.getInstance().isPraised(activityId);
                isLiked = isLike;
                updateLikeState(isLike);
                float like = Float.valueOf(dataPraise);
                if (isLike) {
                    like += 1;
                }
                // A count of zero or less hides the badge instead of showing 0.
                if (like > 0) {
                    likeTv.setVisibility(View.VISIBLE);
                    likeTv.setText(StringUtils.formatCount(like));
                } else {
                    likeTv.setVisibility(View.GONE);
                }

                float comment = Float.valueOf(dataDisss);
                if (comment > 0) {
                    commentTv.setVisibility(View.VISIBLE);
                    commentTv.setText(StringUtils.formatCount(comment));
                } else {
                    commentTv.setVisibility(View.GONE);
                }
            } else {
                // Logged-in users see the counts exactly as received.
                float like = Float.valueOf(dataPraise);
                if (like > 0) {
                    likeTv.setVisibility(View.VISIBLE);
                    likeTv.setText(StringUtils.formatCount(like));
                } else {
                    likeTv.setVisibility(View.GONE);
                }
                float comment = Float.valueOf(dataDisss);
                if (comment > 0) {
                    commentTv.setVisibility(View.VISIBLE);
                    commentTv.setText(StringUtils.formatCount(comment));
                } else {
                    commentTv.setVisibility(View.GONE);
                }

                String isCollect = sataBean.getIsCollect();
                String isPraie = sataBean.getIsPraise();
                // Only a "1" flag turns collect or like on. Nothing in this branch turns them off,
                // so an earlier true state survives a refresh.
                if ("1".equalsIgnoreCase(isCollect)) {
                    updateCollectState(true);
                    isCollected = true;
                }
                if ("1".equalsIgnoreCase(isPraie)) {
                    updateLikeState(true);
                    isLiked = true;
                }
            }
        }
    }

    /**
     * Stores the details, chooses and loads the page url, and configures the bottom bar from the
     * activity's closed flags, sign-up flag and sponsor number.
     */
    private void bindDetailsData(ActivitesDetailsBean detailsBean) {
        this.detailsBean = detailsBean;

        ActivitesDetailsBean.InfoBean infoBean = detailsBean.getInfo();

        // List type 1 means the activity carries its own page address, which is loaded directly
        // and also used as the share url.
        String type = infoBean.getActiveListType() + "";
        if ("1".equalsIgnoreCase(type)) {
            // The activity provides its own page
            url = infoBean.getActiveAdress();
            shareUrl = url;
            applyThemeParams();
            // Pages from other hosts are not cached
            if (!url.contains("activitycms")) {
                webView.getSettings().setAppCacheEnabled(false);
            }
            webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
        } else {
            // "api/" is stripped from the base so page paths sit at the host root. For example, id
            // 42 gives base + "activeInfo/42_site.html".
            String h5Url = "https://h5.activitycms.example/api/";
            h5Url = h5Url.replace("api/", "");
            // The url is built here only when no list-type extra was passed (-1). With the extra
            // set to 0, initData has already loaded the page, and it is not reloaded.
            if (infoBean.getActiveListType() == 0 && this.activeListType == -1) {
                // No page of its own, build the url from the activity id
                url = h5Url + "activeInfo/" + activityId + "_site.html";
                shareUrl = url;
                applyThemeParams();
                webView.addJavascriptInterface(new JsBridge(), "activites_app");
                initActivitesListener();
                webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
            }
            // Sign-up state is computed only for activities without their own page. For type 1,
            // canSignUp and canCancelSignUp keep their previous values, which start as false.
            updateSignUpState();
        }
        // The bottom-bar backgrounds must be GradientDrawable shapes, because the casts below
        // throw otherwise.
        if (readApp.isDarkMode) {
            ((GradientDrawable) left_comment.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
            ((GradientDrawable) commentTv.getBackground()).setColor(getResources().getColor(R.color.item_bg_color_dark));
            ((GradientDrawable) likeTv.getBackground()).setColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        title = infoBean.getTitle();
        String _shareContent = infoBean.getActiveContent();
        // Empty content becomes ""; otherwise it is filtered, and shareDescription is filtered a
        // second time from that result.
        _shareContent = (StringUtils.isEmpty(_shareContent)) ? "" : StringUtils.filterContent(_shareContent);
        shareContent = _shareContent;
        shareDescription = StringUtils.filterContent(_shareContent);

        // Number of closed bottom actions (comment, like)
        int closeSize = 0;

        // Comments count as closed either when this activity closes them or when
        // checkCloseAllComment reports a global close.
        if (detailsBean.getInfo().getActiveDiscussClosed() == 1 || checkCloseAllComment()) {
            left_comment.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            closeSize++;
        } else {
            left_comment.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
        }

        if (detailsBean.getInfo().getActiveTumbsClosed() == 1) {
            likeLayout.setVisibility(View.GONE);
            closeSize++;
        } else {
            likeLayout.setVisibility(View.VISIBLE);

        }

        if (detailsBean.getInfo().getActiveShareClosed() == 1) {
            shareHidden = true;
        } else {
            img_right_share.setVisibility(View.VISIBLE);
        }
        // When both comments and likes are closed and there is no sign-up, the call and collect
        // buttons each get weight 2 to fill the bar.
        if (closeSize == 2 && infoBean.getActiveIsEnter() == 0) {

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2);
            callLayout.setLayoutParams(param);
            collectLayout.setLayoutParams(param);
        }
        // Hide the call button when there is no phone number
        if (StringUtils.isEmpty(infoBean.getActiveSponsorOrBus())) {
            callLayout.setVisibility(View.GONE);
        } else {
            callLayout.setVisibility(View.VISIBLE);
        }
        left_comment.setText(getResources().getString(R.string.askbar_question_comment_hint_bottom));

        // When comments are open and there is no sign-up, the comment field takes weight 1 and
        // wraps its height.
        if (infoBean.getActiveIsEnter() != 1 && infoBean.getActiveDiscussClosed() == 0 && !checkCloseAllComment()) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            left_comment.setLayoutParams(param);
        }
    }

    /**
     * Reads the launch extras. activityId has no default, so callers must supply it, while
     * activeListType defaults to -1.
     */
    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            column = (Column) extras.getSerializable("Column");
            isMine = extras.getString("activites_ismine", "0");
            activityId = extras.getString("activites_fileid");
            articleId = extras.getString("article_fileid", "");
            sharePic = extras.getString("activites_sharePic");
            columnName = extras.getString("activites_columnName", "\u6d3b\u52a8");
            activeListType = extras.getInt("activites_activeListType", -1);

        }
    }

    /**
     * Methods exposed to the page's JavaScript.
     */
    public class JsBridge {

        @JavascriptInterface
        public void setTopTitle(int fontSize, String title) {

        }

        @JavascriptInterface
        public void checkIsHasWritePermissions(String succcessAction, String faileAction) {

        }

        @JavascriptInterface
        public void submitSuccess(boolean isSuccessSubmit) {

        }

        /**
         * Called from the page's JavaScript on a WebView background thread, so opening the url is
         * posted to the UI thread.
         */
        @JavascriptInterface
        public void getH5LocationMapUrl(final String url) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.openUrl(url);
                    }
                });
            }
        }

    }


    /**
     * Issues the details load and the counts load back to back. getActivitesDetailsData and
     * getActivitesSataData then handle their replies independently.
     */
    private void refreshActivitesData() {
        if (activitesPresenter == null) {
            activitesPresenter = new ActivitesPresenter(context, this, -1, readApp);
        }

        activitesPresenter.requestType = 0;
        activitesPresenter.loadDetails(activityId);
        activitesPresenter.loadSataData(activityId);
    }

    /**
     * Reports the outcome of commitComment, posts the new comment on success and, in every case,
     * closes the sheet and resets commentStart.
     */
    @Override
    public void isCommitCommentSucess(String comment, boolean isSucess, int auditStatus) {

        if (isSucess) {
            // An auditStatus of 1 selects the no-audit success text; any other value, including
            // -1, selects the regular one.
            ToastUtils.show((auditStatus != -1 && auditStatus == 1) ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success));
            // CommentMsg is posted on EventBus for any subscriber, carrying the text and the audit
            // status.
            EventBus.getDefault().post(new CommentMsg(comment, auditStatus));

            // User behavior "3" is recorded only for a logged-in account, while comment tracking
            // runs for everyone.
            if (ReaderApplication.getInstace().isLogins && getAccountInfo() != null) {
                UserInfoManager.getInstance().commitUserBehavior("3", activityId);
            }
            ActionTracker.getInstance().trackComment(columnName, activityId);

        } else {
            // On failure, a non-empty comment argument is shown as the error text.
            ToastUtils.show(StringUtils.isEmpty(comment) ? getResources().getString(R.string.commit_fail) : comment);
        }

        // Dismissal runs on the UI thread and requires commentDialog from an earlier
        // showCommentComit call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                commentDialog.dismiss();
                commentStart = 0;
            }
        });
    }

    @Override
    protected void initData() {
        // Read status is marked only for numeric ids.
        if (StringUtils.isNumeric(activityId)) {
            markReadStatus(Integer.valueOf(activityId));
        }
        // Analytics receives an empty user id for anonymous users and is told the activity has
        // been entered. onDestroy later reports the matching leave.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            String userId = "";
            Account accountInfo = getAccountInfo();
            if (readApp.isLogins && accountInfo != null)
                userId = String.valueOf(accountInfo.getUid());

            analytics = AnalyticsUtils.getInstance(context);
            analytics.setBaseInfo(userId, "", "", "", activityId, StringUtils.isEmpty(url) ? "" : url, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analytics.reportComeIn();
        }

        // In dark mode the page stays hidden until it has loaded
        if (readApp.isDarkMode) {
            frameLayout.setVisibility(View.GONE);
        }
        // List type 0 builds the page url right away, adding fileID when an article id was passed.
        // For example, id 42 with article 7 gives base + "activeInfo/42_site.html?fileID=7";
        // applyThemeParams then finds the '?' and appends its parameters with '&'.
        if (this.activeListType == 0) {
            String h5Url = "https://h5.activitycms.example/api/";
            h5Url = h5Url.replace("api/", "");
            String fileIdParam = !StringUtils.isBlank(articleId) ? "?fileID=" + articleId : "";
            url = h5Url + "activeInfo/" + activityId + "_site.html" + fileIdParam;
            shareUrl = url;
            applyThemeParams();
            webView.addJavascriptInterface(new JsBridge(), "activites_app");
            initActivitesListener();
            webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The WebView is added to the frame after loadUrl has already been called for type 0.
        frameLayout.addView(webView);
        // Pages from other hosts are not cached
        if (url != null && !url.contains("activitycms")) {
            webView.getSettings().setAppCacheEnabled(false);
        }

        // The web clients are attached for every list type, including when no url has been loaded
        // yet.
        webView.setWebViewClient(new ActivitiesWebViewClient(this, webView, context, getAccountInfo(), activityId));
        webView.setWebChromeClient(new ProgressWebChromeClient());
        // Details and counts load for every list type; for type 0 the page is already loading
        // alongside them.
        refreshActivitesData();
    }

    /**
     * Hides the loading spinner once progress passes 10. At 100 it applies gray mode to the page
     * and, in dark mode, reveals the frame that initData hid.
     */
    private class ProgressWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (newProgress > 10) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (newProgress == 100) {
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(webView);
                }

                // In dark mode the frame appears 500 ms after loading completes. showError(false)
                // never shows the frame in dark mode, so this is where it becomes visible.
                if (readApp.isDarkMode) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }

        }

        private ProgressWebChromeClient() {
            super(ActivitesDetailsActivity.this);
        }
    }

    /**
     * Sends action "7" when the activity is already collected and "6" otherwise. isCollected flips
     * only after the server accepts, and the icon follows through updateCollectState.
     */
    private void collectActivites() {
        ArticleActionModel.getInstance().submitAction(activityId, "10", isCollected ? "7" : "6", "0", new ResponseCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse data) {

                isCollected = !isCollected;
                ToastUtils.show(isCollected ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_cancle));

                if(isCollected){
                    StatisticsManager.getInstance().trackArticleCollect(true,activityId + "",
                            column != null ? column.getColumnId() + "" : "",
                            column != null ? column.getColumnName() : "", title, "");

                }else{
                    StatisticsManager.getInstance().trackArticleCollect(false,activityId + "",
                            column != null ? column.getColumnId() + "" : "",
                            column != null ? column.getColumnName() : "", title, "");

                }
                updateCollectState(isCollected);
            }

            @Override
            public void onFail(EventResponse error) {
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }

            @Override
            public void onStart() {

            }
        });
        // Interaction tracking runs immediately, whether or not the request later succeeds.
        ActionTracker.getInstance().trackInteraction(columnName, activityId);

    }

    /**
     * Likes once: when isLiked is already true, only a toast is shown.
     */
    private void praiseActivites() {
        if (!isLiked) {
            ArticleActionModel.getInstance().submitAction(activityId, "10", "2", "0", new ResponseCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse data) {

                    // isLiked takes savePraise's return value, so the button shows liked only if
                    // that call returns true.
                    isLiked = PraiseCache.getInstance().savePraise(context, activityId);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    updateLikeState(isLiked);

                    StatisticsManager.getInstance().trackArticleLike(activityId + "",
                            column != null ? column.getColumnId() + "" : "",
                            column != null ? column.getColumnName() : "", title,"");

                    if (likeTv.getVisibility() != View.VISIBLE) {
                        likeTv.setVisibility(View.VISIBLE);
                    }
                    // The badge shows the count returned by the server instead of incrementing the
                    // local one.
                    likeTv.setText(StringUtils.formatCount(data.getCountPraise()));
                }

                @Override
                public void onFail(EventResponse error) {

                    ToastUtils.show(getResources().getString(R.string.prise_failed));
                }

                @Override
                public void onStart() {

                }
            });
            ActionTracker.getInstance().trackInteraction(columnName, activityId);

            if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.reportPraise();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * The selected icon is tinted with the theme's dialogColor, and isCollected is kept in step
     * with what is shown.
     */
    private void updateCollectState(boolean isCollected) {
        if (isCollected) {
            Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.collect_sel_btn);
            unwrappedDrawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            imgCollect.setImageDrawable(unwrappedDrawable);
        } else {
            imgCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_normal_btn));
        }
        this.isCollected = isCollected;
    }

    /**
     * Unlike updateCollectState, this method does not write isLiked; each caller sets it itself.
     */
    private void updateLikeState(boolean isLike) {
        if (isLike) {
            Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.like_sel_btn);
            unwrappedDrawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            likeImg.setImageDrawable(unwrappedDrawable);
        } else {
            likeImg.setImageDrawable(getResources().getDrawable(R.drawable.like_normal_btn));
        }

    }

    private void updateSignUpState() {
        if (this.detailsBean == null || detailsBean.getInfo() == null) {
            return;
        }
        // 1: sign-up possible, 2: sign-up can be cancelled
        int result = ActivitesStatusHelper.bindSignUpButton(detailsBean, tv_sign_up, dialogColor);
        // Any result other than 1 or 2 leaves both sign-up flags false, so the sign-up button then
        // has no effect.
        if (result == 1) {
            canSignUp = true;
            canCancelSignUp = false;
        } else if (result == 2) {
            canSignUp = false;
            canCancelSignUp = true;
        } else {
            canSignUp = false;
            canCancelSignUp = false;
        }
        // The button is shown only for activities with sign-up that do not carry their own page
        // (list type 1).
        if (detailsBean.getInfo().getActiveIsEnter() == 1) {
            if (detailsBean.getInfo().getActiveListType() == 1) {
                tv_sign_up.setVisibility(View.GONE);
            } else {
                tv_sign_up.setVisibility(View.VISIBLE);
            }
        } else {
            tv_sign_up.setVisibility(View.GONE);
        }
    }


    /**
     * Leave is reported and the WebView is torn down before super.onDestroy. The recognizer is
     * stopped and released in case dictation is still running.
     */
    @Override
    protected void onDestroy() {
        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analytics.reportLeave();
        }
        onDestroyWebViewX5(frameLayout, webView);
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a login started from sign-up, the sign-up is retried if the user is now logged in.
        // The user info is posted to the page either way; postUserInfoToHtml does nothing without
        // an account.
        if (isFromSignLoginReturn) {
            isFromSignLoginReturn = false;
            if (readApp.isLogins) {
                onSignUpClicked();
            }
            postUserInfoToHtml();
        }

        if (isFromSubmitReturn) {
            isFromSubmitReturn = false;
            refreshActivitesData();
        }

        webView.onResume();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Opens the sign-up flow or asks to cancel an existing sign-up. detailsBean is read only after
     * canSignUp is true, and updateSignUpState sets that flag only when details are present.
     */
    private void onSignUpClicked() {
        if (canSignUp && detailsBean.getInfo().getActiveIsEnter() == 1) {
            // Sign-up is refused with a network-error toast when offline.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(getResources().getString(R.string.network_error));
                return;
            }
            Intent signupIntent = new Intent();
            // Logged-in users who must bind a phone are sent to phone binding. Everyone else opens
            // the sign-up form, with isFromSubmitReturn set so that onResume reloads on return.
            if (readApp.isLogins) {
                if (getAccountInfo() != null && (getAccountInfo().getuType() > 0) && StringUtils.isEmpty(getAccountInfo().getMobile()) && (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {
                    // A phone number must be bound first
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isBingPhone", true);
                    mBundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(ActivitesDetailsActivity.this, context, mBundle, true);
                } else {
                    isFromSubmitReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("activites_fileid", activityId);
                    signupIntent.setClass(context, ActivitesPostDetailsActivity.class);
                    signupIntent.putExtras(bundle);
                    startActivity(signupIntent);
                }
            } else {
                // Anonymous users go to login, and isFromSignLoginReturn makes onResume retry the
                // sign-up afterwards.
                isFromSignLoginReturn = true;
                new OneKeyLoginHelper(ActivitesDetailsActivity.this, context, null);
            }
        } else if (canCancelSignUp) {
            // Active type 2 selects a longer confirmation message that includes the activity's
            // integral amount. Mode 1 of the dialog routes OK to cancelSignUp.
            boolean isIntergral = (detailsBean != null && detailsBean.getInfo().getActiveType() == 2);
            showConfirmDialog(1, isIntergral ? "\u6d3b\u52a8\u62a5\u540d\u6d88\u8017" + detailsBean.getInfo().getActiveIntegral() + "\u79ef\u5206\uff0c\u53d6\u6d88\u62a5\u540d\u540e\u79ef\u5206\u4e0d\u9000\uff0c\u662f\u5426\u786e\u5b9a\u53d6\u6d88\u62a5\u540d" : "\u662f\u5426\u786e\u5b9a\u53d6\u6d88\u62a5\u540d", "\u786e\u5b9a");
        }
    }

    @OnClick({R.id.tv_sign_up, R.id.left_comment, R.id.img_collect, R.id.img_right_share, R.id.like_img, R.id.img_call, R.id.comment_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the comment list without any login check.
            case R.id.comment_img:
                CommentLauncher.open(this, true, readApp, context, getAccountInfo(), activityId, title, columnName, 20, 10);
                break;
            case R.id.tv_sign_up:
                // Fast repeated taps on sign-up are ignored.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onSignUpClicked();
                break;

            // Writing a comment requires login and, when the config demands it, a bound phone for
            // account types above 0.
            case R.id.left_comment:
                Intent mIntent = new Intent();
                if (readApp.isLogins) {
                    if (getAccountInfo() != null && (getAccountInfo().getuType() > 0) && StringUtils.isEmpty(getAccountInfo().getMobile()) && (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isBingPhone", true);
                        mBundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper(ActivitesDetailsActivity.this, context, mBundle, true);
                    } else {
                        showCommentComit(false);
                    }
                } else {
                    new OneKeyLoginHelper(ActivitesDetailsActivity.this, context, null);
                }
                break;
            case R.id.img_collect:
                Intent intent = new Intent();
                if (readApp.isLogins) {
                    if (getAccountInfo() != null && (getAccountInfo().getuType() > 0) && StringUtils.isEmpty(getAccountInfo().getMobile()) && (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper(ActivitesDetailsActivity.this, context, bundle, true);
                    } else {
                        collectActivites();
                    }
                } else {
                    new OneKeyLoginHelper(ActivitesDetailsActivity.this, context, null);
                }
                break;
            case R.id.like_img:
                // Likes are sent without a login check; the logged-out like state lives in
                // PraiseCache.
                praiseActivites();
                break;
            case R.id.img_call:
                // Needs a loaded detailsBean. The sponsor number becomes both the dialog text and
                // the dial target.
                showConfirmDialog(0, detailsBean.getInfo().getActiveSponsorOrBus(), "\u547c\u53eb");

                break;
            case R.id.img_right_share:
                // Sharing waits for a successful load that produced both a title and a share url.
                if (hasLoadError || StringUtils.isEmpty(title) || StringUtils.isEmpty(shareUrl)) {
                    return;
                }

                if (StringUtils.isEmpty(sharePic)) {
                    sharePic = "";
                }
                // Integer.valueOf(activityId) requires a numeric id.
                NewShareAlertDialogRecyclerview detailShareUtil = new NewShareAlertDialogRecyclerview(context,
                        title, Integer.valueOf(activityId), columnName, shareContent, "10", "-1", sharePic, shareUrl, activityId + "", activityId + "", null,null);
                detailShareUtil.setActivity(this, false);
                detailShareUtil.setShareType("20");
                detailShareUtil.prepare();
                if (shareHidden) {
                    detailShareUtil.hideShareChannels();
                }

                detailShareUtil.show();

                break;
            default:
                break;
        }
    }


    /**
     * Inflates the custom confirm layout, themes it for dark mode and the dialog color, and shows
     * it at two thirds of the screen width. The OK action depends on btnIndex, and either OK path
     * closes the dialog.
     */
    private void showConfirmDialog(final int btnIndex, String content, String btnStr) {
        View confirmSyncView = LayoutInflater.from(context).inflate(R.layout.activites_cancle_confirm_custom_view, null);
        TypefaceTextView content_tv = confirmSyncView.findViewById(R.id.content);
        final View view1 = confirmSyncView.findViewById(R.id.view1);
        final View view2 = confirmSyncView.findViewById(R.id.view2);
        final TypefaceTextView ok = confirmSyncView.findViewById(R.id.ok);
        TypefaceTextView cancle_tv = confirmSyncView.findViewById(R.id.cancle);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        ok.setText(btnStr);
        content_tv.setText(content);
        ok.setTextColor(dialogColor);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(confirmSyncView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0: call the sponsor, otherwise cancel the sign-up
                if (btnIndex == 0) {
                    Intent it = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    it.setData(Uri.parse("tel:" + detailsBean.getInfo().getActiveSponsorOrBus()));
                    startActivity(it);
                } else {
                    cancelSignUp();
                }
                dialog.dismiss();
            }
        });

        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        int widthSize = StatusBarUtils.getScreenWidth(context);
        // Integer division happens first: a 1080px screen gives 2 * 360 = 720px. The size is set
        // after show() so that the dialog window exists.
        dialog.getWindow().setLayout(2 * (widthSize / 3), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Pushes the account to the page by calling its postUserInfo JavaScript function. Nothing
     * happens when there is no account.
     */
    public void postUserInfoToHtml() {
        final Account account = getAccountInfo();
        if (account != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    String pwd = Account.getAesToMd5Pwd(context);

                    String userInfo = Account.getPostUserInfo(account, pwd);

                    // Backslashes are escaped before quotes so the quote escapes are not doubled.
                    // For example, a'b\c becomes a\'b\\c inside the single-quoted JavaScript
                    // string.
                    String postUser = "javascript: postUserInfo('" + userInfo.replace("\\", "\\\\").replace("'", "\\'") + "')";

                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + ",postUserInfo");
                    webView.loadUrl(postUser, UrlUtils.getHeaders(webView.getUrl()));
                }
            });
        }
    }

    public void showCloseApp() {
        showCloseAppDialog();
    }

    /**
     * True shows the error layout, with a network or no-data message depending on connectivity,
     * and hides the page. False hides the error only when the last details load succeeded, and
     * re-shows the page only outside dark mode.
     */
    public void showError(boolean mShowError) {
        if (mShowError) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(errorIv);
            }
            errorIv.setImageDrawable(getResources().getDrawable(R.drawable.activites_no_data_icon));
            if (NetworkUtils.isNetworkAvailable(context)) {
                view_error_tv.setText(getResources().getString(R.string.activites_no_data_details));
            } else {
                view_error_tv.setText(getResources().getString(R.string.network_error));
            }
            frameLayout.setVisibility(View.GONE);
        } else {
            if (!hasLoadError) {
                layoutError.setVisibility(View.GONE);
                if (!readApp.isDarkMode) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void showException(String e) {

    }

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_pic)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * Inflates a fresh comment sheet on every call, binds it through ViewHolder and shows it.
     * isSpeechCommit only clears the input hint.
     */
    public void showCommentComit(boolean isSpeechCommit) {
        initSpeechPermission();
        LinearLayout bottomSheetDialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        commentHolder = new ViewHolder(bottomSheetDialogLayout);
        // With dictation enabled, the new-style bar with its own submit button is shown and the
        // top-right submit is hidden. Otherwise the top-right button submits.
        if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
            commentHolder.bottom_new_style_layout.setVisibility(View.VISIBLE);
            commentHolder.commentBtnRight.setVisibility(View.INVISIBLE);
            commentHolder.commentInitEdit.setFocusable(true);
            commentHolder.commentInitEdit.setFocusableInTouchMode(true);
            commentHolder.commentInitEdit.requestFocus();
        } else {
            commentHolder.bottom_new_style_layout.setVisibility(View.GONE);
            commentHolder.commentBtnRight.setVisibility(View.VISIBLE);
        }
        if (isSpeechCommit) {
            commentHolder.commentInitEdit.setHint("");
        }
        // softInputManagerComment now targets this sheet's edit text, which ViewHolder.onClick
        // hides before submitting or cancelling.
        softInputManagerComment = SoftInputManager.create(commentHolder.commentInitEdit);
        commentDialog = new CommentBottomSheet.CommentDialog(context, bottomSheetDialogLayout, commentHolder.bottom_sheet_dialog_layout);
        // On devices that need delayed focus, focus and the keyboard are requested in a runnable
        // posted to the edit text.
        if (DeviceUtils.shouldDelayFocus()) {
            commentHolder.commentInitEdit.post(new Runnable() {
                @Override
                public void run() {
                    commentHolder.commentInitEdit.requestFocus();
                    softInputManagerComment.show();
                }
            });
        }
        commentDialog.show();

    }

    /**
     * Holds the views of one comment sheet. ButterKnife's generated binding wires their clicks to
     * onClick below.
     */
    class ViewHolder {

        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;

        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;

        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;

        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;

        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;

        @BindView(R.id.bottom_new_style_layout)
        RelativeLayout bottom_new_style_layout;

        @BindView(R.id.bottom_speech_layout)
        LinearLayout bottom_speech_layout;

        @BindView(R.id.btn_speech)
        ImageView btn_speech;

        @BindView(R.id.btn_key)
        ImageView btn_key;

        @BindView(R.id.right_bottom_submit)
        TypefaceTextView right_bottom_submit;

        @BindView(R.id.btn_start_speech)
        ImageView btn_start_speech;

        @BindView(R.id.tv_start_speech)
        TypefaceTextView tv_start_speech;

        @BindView(R.id.speech_bo)
        ImageView speech_bo;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right, R.id.comment_init_edit, R.id.btn_speech, R.id.btn_key, R.id.right_bottom_submit, R.id.btn_start_speech})
        public void onClick(View view) {
            switch (view.getId()) {
                // Cancel hides the keyboard, stops any dictation and closes the sheet.
                case R.id.comment_btn_left:
                    softInputManagerComment.hide();
                    stopSpeech(speech_bo, tv_start_speech);
                    commentDialog.dismiss();
                    break;
                case R.id.comment_btn_right:
                case R.id.right_bottom_submit:
                    softInputManagerComment.hide();
                    // Text is trimmed before the empty check, the minimum-length check and
                    // sending. For example, with a limit of 5, "  abc " has length 3 and is
                    // rejected.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit && commentInitEdit.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize) {
                            ToastUtils.show("\u8bc4\u8bba\u5b57\u6570\u4e0d\u80fd\u5c11\u4e8e" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "\u4e2a\u5b57\u7b26");
                            return;
                        }
                        commitComment(commentInitEdit.getText().toString().trim());
                    } else {
                        ToastUtils.show(getString(R.string.comment_not_null));
                    }
                    break;
                case R.id.comment_title_text:
                    break;
                // Tapping the edit text returns from voice mode to keyboard mode.
                case R.id.comment_init_edit:
                    stopSpeech(speech_bo, tv_start_speech);
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    break;
                // Switches to voice mode by hiding the keyboard and showing the speech panel.
                // Dictation itself starts only from btn_start_speech.
                case R.id.btn_speech:
                    btn_speech.setVisibility(View.GONE);
                    btn_key.setVisibility(View.VISIBLE);
                    bottom_speech_layout.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.setGray(speech_bo);
                        ViewGrayUtils.setGray(btn_start_speech);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInitEdit.getWindowToken(), 0);
                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                // Switches back to keyboard mode, shows the keyboard and stops any running
                // dictation.
                case R.id.btn_key:
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    commentInitEdit.requestFocus();
                    InputMethodManager imm_ = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm_.showSoftInput(commentInitEdit, InputMethodManager.SHOW_IMPLICIT);
                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.btn_start_speech:
                    // The same button toggles dictation. When idle, RECORD_AUDIO is requested on
                    // every tap, and dictation starts only if the permission is granted.
                    if (isSpeaking) {
                        stopSpeech(speech_bo, tv_start_speech);
                    } else {
                        if (rxPermissions == null) {
                            return;
                        }
                        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                                .subscribe(new rx.Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Boolean next) {
                                        if (next) {
                                            startSpeech(speech_bo, tv_start_speech, commentInitEdit);
                                        } else {
                                            ToastUtils.show("\u5f55\u97f3\u6743\u9650\u88ab\u62d2\u7edd");
                                        }
                                    }
                                });
                    }
                    break;
            }
        }
    }


    /**
     * Marks dictation active, shows the wave image and creates a new cloud recognizer with
     * plain-text results. Each result is appended to the edit text as it arrives.
     */
    public void startSpeech(final ImageView speech_bo, final TypefaceTextView tv_tips, TypefaceEditText commentInitEdit) {
        isSpeaking = true;
        final TypefaceEditText commentInitEdit_ = commentInitEdit;
        speech_bo.setVisibility(View.VISIBLE);
        tv_tips.setText("\u8bed\u97f3\u8f93\u5165\u4e2d...\u70b9\u51fb\u6682\u505c");

        speechRecognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.info("speech", "init : " + code);
            }
        });
        speechRecognizer.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        speechRecognizer.setParameter(SpeechConstant.SUBJECT, null);
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "plain");

        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // The language comes from the cached setting: only "en_us" selects English, and anything
        // else, including an empty value, uses "zh_cn".
        String value = mCache.getAsString("cache_speech_lanauage");
        if (!StringUtils.isEmpty(value) && value.equalsIgnoreCase("zh_cn")) {
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        } else if (!StringUtils.isEmpty(value) && value.equalsIgnoreCase("en_us")) {
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        }
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // Silence timeout before speech starts, in ms
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "2000");

        // Silence after speech that ends the recording, in ms
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "3000");

        // "1" returns results with punctuation
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "1");

        speechRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Logger.info("speech", "onVolumeChanged : " + i);

            }

            @Override
            public void onBeginOfSpeech() {
                Logger.info("speech", "onBeginOfSpeech");
            }

            @Override
            public void onEndOfSpeech() {
                Logger.info("speech", "onEndOfSpeech");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Logger.info("speech", "onResult : " + "boolean :" + isLast + "----" + recognizerResult.getResultString());
                try {
                    // Each result is appended to the trimmed current text, and the cursor moves to
                    // the end. For example, " hi " followed by the result "there" gives "hithere".
                    commentInitEdit_.setText(commentInitEdit_.getText().toString().trim() + recognizerResult.getResultString());
                    commentInitEdit_.setSelection(commentInitEdit_.getText().toString().trim().length());
                    // The last result ends the session, and an exception while updating the field
                    // stops it as well.
                    if (isLast) {
                        stopSpeech(speech_bo, tv_tips);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSpeech(speech_bo, tv_tips);
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Logger.info("speech", "onEvent");
            }

            // Any recognizer error stops dictation and resets the controls.
            @Override
            public void onError(SpeechError speechError) {
                Logger.info("speech", "onError : " + speechError.toString());
                stopSpeech(speech_bo, tv_tips);
            }
        });
    }

    /**
     * Clears the flag, hides the wave image, resets the tip text and releases the recognizer if
     * one exists. Calling it with no dictation running only resets the controls.
     */
    public void stopSpeech(ImageView speech_bo, TypefaceTextView tv_tips) {
        isSpeaking = false;
        speech_bo.setVisibility(View.GONE);
        tv_tips.setText("\u70b9\u51fb\u5f00\u59cb");
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
    }

    /**
     * Returns null until the first non-null details response has been bound.
     */
    public ActivitesDetailsBean getDetailsBean() {
        return detailsBean;
    }

}
