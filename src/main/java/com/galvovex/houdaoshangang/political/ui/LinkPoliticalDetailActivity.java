/*
 * Hosts a political-inquiry detail page in a WebView, with native praise, collect, comment, share
 * and audio controls around it. initExtras copies the article fields from the launching intent.
 * initViews themes the top area, assembles newsUrl and installs web clients whose
 * shouldOverrideUrlLoading turns in-page link patterns into native actions. initData then calls
 * loadData, which asks PoliticalPresenter for details and counters and loads newsUrl, so the URL
 * must already be built by then. Presenter callbacks update the title and the praise, comment and
 * collect state. The bound AudioService is shared through audioServiceConnection and audioBinder
 * by the URL handler, the click handler and onDestroy, which stops it and unbinds.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.WebViewBaseActivity;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.comment.ui.CommentLauncher;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.politics.presenter.PoliticalPresenter;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.political.view.ArticleStatView;
import com.galvovex.houdaoshangang.political.view.PoliticalDataView;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.AudioBean;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalColumnsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalDetailsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalStatResponse;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the web page host, as the view for PoliticalPresenter (PoliticalDataView,
 * ArticleStatView) and as the AudioService listener (AudioStateListener). Of the presenter
 * callbacks, only getPoliticalDetailsData and getPoliticalStat change any state here.
 */
public class LinkPoliticalDetailActivity extends  WebViewBaseActivity implements View.OnTouchListener, PoliticalDataView, AudioStateListener, ArticleStatView {
    private boolean isSwipeEnabled = false;
    /**
     * Straight-line distance in pixels between the first two pointers, taken by dispatchTouchEvent
     * at the moment a second finger lands.
     */
    private double lastPinchDistance = 0;
    private double lastPinchSpan = 0;
    /**
     * Display labels that pair by index with fontSizeValues, so "小" goes with "sm" and "超大" with
     * "hg"; both arrays must keep the same length and order.
     */
    private String[] fontSizeLabels = { "小", "中", "大", "超大" };// 字体的名称
    private String[] fontSizeValues = { "sm", "md", "lg", "hg" };// 字体的值
    public static int fontSizeZoomRange = 5;

    public String columnFullName;

    private ArrayList<HashMap<String, String>> audioList = new ArrayList<HashMap<String, String>>();
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    /**
     * Set only in onServiceConnected, so it stays null until AudioService is bound. The play,
     * pause and stop clicks check it first. The video branch and onDestroy reset it to null.
     */
    private AudioService.AudioBinder audioBinder;
    /**
     * A non-null value means this activity has started and bound AudioService. The audio link
     * handler treats null as the first request and does the start-and-bind. The video branch and
     * onDestroy unbind and clear it, so the next audio link binds again from scratch.
     */
    private ServiceConnection audioServiceConnection;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.lldetail_back)
    public LinearLayout backBtn;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;

    /**
     * True once the praise has been recorded, whether from PraiseCache, the stat response or a
     * praise attempt. The praise button click only submits while this is false.
     */
    private boolean isPraised = false;

    /**
     * Starts from the "countPraise" extra and is replaced by the stat response. The praise failure
     * path increments it to produce the number it displays.
     */
    private int praiseCount = 0;
    private int commentCount = 0;
    public int columnID;
    private String newsUrl;
    private String newsTitle;
    private String newsAbstract;
    /**
     * Kept as a string but parsed back to an int in several places, so it must hold digits. A
     * missing "news_id" extra gives "-1", and an adv_detail link overwrites it.
     */
    private String articleId = "0";
    @BindView(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    @BindView(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @BindView(R.id.share_parent_layout)
    public LinearLayout share_parent_layout;
    @BindView(R.id.collect_parent_layout)
    public FrameLayout collectParentLayout;
    private String imageUrl;
    /**
     * Also forced to 1 in initViews when checkCloseAllComment returns true, whatever the extra
     * said.
     */
    private int discussClosed = 0;//是否关闭评论功能，1为关闭

    /**
     * Set by showError and cleared by the retry tap on the error layout.
     */
    private boolean isErrorShown = false;
    /**
     * Reset to true after the URL is built, and cleared by the first ACTION_DOWN that onTouch
     * receives.
     */
    private boolean isFirstLoadUrl = true;
    /**
     * Copied from the details response; the shown code does not read it after that.
     */
    private int currentStatus;
    private String createTime;

    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;

    @BindView(R.id.nf_progress_bar)
    AVLoadingIndicatorView nfProgressBar;

    @BindView(R.id.layout_praise)
    public LinearLayout layoutPraise;

    @BindView(R.id.layout_error)
    public LinearLayout layoutError;

    @BindView(R.id.view_error_pic)
    ImageView errorIv;

    @BindView(R.id.top_toolbar)
    View topToolbar;

    @BindView(R.id.tv_home_img)
    ImageView tvHomeImg;

    @BindView(R.id.tv_home_title)
    TextView tv_home_title;

    @BindView(R.id.v_link_and_adv_detail_content)
    public View vLinkAndAdvDetailContent;

    /**
     * Seconds since the epoch, captured in initViews. onDestroy subtracts it from the end time to
     * report the viewing duration: a start of 1000 and an end of 1045 give 45.
     */
    long viewStartTime;
    /**
     * Article id parsed from an in-page article link, where 0 makes the link a no-op. If a link
     * carries neither "aid" nor "newsid", the value from an earlier link is kept.
     */
    private int newsDetailId;

    /**
     * onPageFinished sets this only while isLoadError is false. That is how a connection failure
     * reported before the finish callback keeps the error view on screen.
     */
    private boolean isPageLoaded = false;

    /**
     * Made sticky by onReceivedError for codes -2, -6 and -8. Both flags are cleared by the retry
     * tap before loadData runs again.
     */
    private boolean isLoadError= false;
    //播放选中的动画
    AnimationDrawable voiceAnimation;

    /**
     * When true at onResume, the account is pushed to the page once and the flag is cleared.
     */
    public boolean isLoginReturn =false;

    //添加网页内容的容器
    @BindView(R.id.fl_web_view)
    FrameLayout mLayoutNewDetal;


    /**
     * 点击左上角退出
     */
    @BindView(R.id.leftIv)
    ImageView mLeftIv;

    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView voiceArticleTitle;

    @BindView(R.id.icon_iv_voice)
    ImageView iconVoice;


    AnalyticsPresenter analyticsPresenter;

    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;

    private PoliticalPresenter politicalPresenter;

    /**
     * Always "16" after initExtras with a bundle. Integer.valueOf parses it for CommentLauncher,
     * so it must stay numeric. initViews hides praise and comment controls for "8".
     */
    public String articleType ;

    private boolean isMyPolitical;

    /**
     * Preferred share image. The empty default makes shareShow fall back to imageUrl.
     */
    private String sharePic;

    /**
     * Returning false drops the base toolbar; initViews chooses between top_toolbar and the
     * floating back button instead.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean shouldAnimateEnter() {
        return true;
    }

    @Override
    protected boolean shouldAnimateExit() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_political;
    }

    @Override
    protected int getOlderLayoutId() {

        return R.layout.activity_political_older;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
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
     * With a null bundle every field keeps its declared default, for example articleId "0". With a
     * bundle, missing ints default to 0, except column_id and news_id, which use -1 (articleId
     * becomes "-1"). articleType is fixed to "16" whatever the extras hold.
     */
    @Override
    protected void initExtras(Bundle bundle) {
        if (bundle!= null){
            this.columnID= bundle.getInt("column_id", -1);
            this.praiseCount= bundle.getInt("countPraise");
            this.commentCount=bundle.getInt("countComment");
            this.newsTitle = bundle.getString("news_title");
            this.newsAbstract = bundle.getString("news_abstract");
            this.articleId= ""+bundle.getInt("news_id", -1);
            this.imageUrl= bundle.getString("leftImageUrl");
            this.discussClosed = bundle.getInt("discussClosed");
            this.articleType ="16";
            this.columnFullName = bundle.getString("columnFullName");
            this.isMyPolitical = bundle.getBoolean("isMyPolitical",false);
            // May be null or empty; initViews then builds the default detail URL from articleId.
            this.newsUrl = bundle.getString("newsUrl");
            this.sharePic = bundle.getString("share_pic","");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A global comment switch overrides the per-article extra; only the closing direction is
        // forced.
        if (checkCloseAllComment()) {
            this.discussClosed = 1;
        }

        viewStartTime = System.currentTimeMillis() / 1000;
        setSwipeBackEnable(false);

        // Common request parameters; here only "deviceID" is read, for the default URL.
        HashMap<String,String> paramMap = ApiUrls.getCommonParams();


        // One of two top layouts is used. A pinned toolbar gets themed colors and icons. Otherwise
        // the page goes fullscreen under a transparent status bar with a floating back button.
        if (this.readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            topToolbar.setVisibility(View.VISIBLE);
            tvHomeImg.setVisibility(View.VISIBLE);
            tv_home_title.setVisibility(View.GONE);
            backBtn.setVisibility(View.INVISIBLE);
            // The back icon takes the configured imgColor; the logo is tinted only when
            // isChangeLogoImageColor is also set.
            if (this.readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor){

                if (this.readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor){
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img),
                            Color.parseColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }

                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                         Color.parseColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            }

            GradientDrawable drawable = new GradientDrawable();
            GradientDrawable drawable1 = new GradientDrawable();

            // When toolbar_bg is the theme color, the dialog color is the base. A configured
            // detail toolbar color, if non-zero and enabled, paints the toolbar and the divider
            // line. In one-key gray mode the dialog color replaces it.
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                drawable.setColor(dialogColor);
                int detailToolColor = Color.parseColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                if (readApp.isOneKeyGray) {
                    detailToolColor = dialogColor;
                }
                // Color.parseColor yields 0 only for fully transparent black, so that value is
                // treated as "no custom toolbar color". The status bar keeps the dialog color
                // while the jrnsh fence option is on.
                if (detailToolColor!= 0 && this.readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(detailToolColor);
                    mLineV.setBackgroundColor(detailToolColor);
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
                        StatusBarUtils.setStatusBarColor(this,dialogColor);
                    }else{
                        StatusBarUtils.setStatusBarColor(this,detailToolColor);
                    }
                }else{
                    StatusBarUtils.setStatusBarColor(this,dialogColor);
                    mToolbar.setBackgroundColor(dialogColor);
                }
            } else {
                // When toolbar_bg is not the theme color, the same override check applies, and the
                // fallback paints the toolbar with toolbar_bg itself.
                int detailToolColor = Color.parseColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                if (detailToolColor!= 0 && this.readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(detailToolColor);
                    mLineV.setBackgroundColor(detailToolColor);
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
                        StatusBarUtils.setStatusBarColor(this,dialogColor);
                    }else{
                        StatusBarUtils.setStatusBarColor(this,detailToolColor);
                    }
                }else{
                    drawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                }
                // The status bar follows toolbar_bg unless the jrnsh option is on. The gray theme
                // check below runs afterwards and overrides it with the dialog color.
                if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){

                    StatusBarUtils.setStatusBarColor(this,Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }

                if (themeData.themeGray==1){
                    drawable.setColor(dialogColor);
                    StatusBarUtils.setStatusBarColor(this,dialogColor);
                }

            }

            drawable1.setColor(getResources().getColor(R.color.icon_selector_press));

            // This runs after the tinting above, so in the gray theme white icons on a
            // one_key_grey toolbar and divider replace whatever colors were set earlier.
            if (themeData.themeGray==1){
                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                        context.getResources().getColor(R.color.white)));
                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img),
                        context.getResources().getColor(R.color.white)));
                mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            }else{
                // Outside the gray theme, the back icon gets the configured imgColor when
                // recoloring is enabled, otherwise gray_888888.
                if (mLeftIv!= null){
                    if (this.readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor){

                        if (this.readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor){
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img),
                                    Color.parseColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                                Color.parseColor(this.readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }else{
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                                context.getResources().getColor(R.color.gray_888888)));
                    }
                }
            }

            topToolbar.setFitsSystemWindows(false);

            // Decided last, so this config flag overrides the VISIBLE set at the top of the
            // branch.
            if (this.readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView)
                tvHomeImg.setVisibility(View.VISIBLE);
            else tvHomeImg.setVisibility(View.GONE);

        } else {
            // Without a pinned toolbar the content is drawn under the transparent status bar. It
            // is pushed down by the status bar height so nothing hides beneath it; a reported
            // height of 0 skips the offset.
            topToolbar.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            StatusBarUtils.setLayoutFullscreen(this);
            // 设置状态栏透明效果
            StatusBarUtils.setTransparent(this);
            int statusBarHeight = this.getStatusBarHeight();
            if (statusBarHeight > 0) {
                DensityUtils.addTopOffset(vLinkAndAdvDetailContent,
                        statusBarHeight);
            }
        }

        // Evaluates to "1,1" and is sent as the thirdType query value.
        String hwparameter_connect = "1" + "," + "1";

        // Builds the default page from the base address with its "api/" segment removed. The path
        // is politicsDetail/<articleId>_sdgtjt.html. The query carries deviceID, thirdType,
        // themeColor without its leading '#', themeGray and themeDark (1 in dark mode, else 0). A
        // theme color of "#D32F2F" is sent as "D32F2F".
        if (newsUrl == null || newsUrl.equals("")) {
            String requestUrl = "https://h5.publisher.example/api/".replace("api/", "");
            newsUrl = requestUrl + "politicsDetail/" + articleId + "_sdgtjt.html?" + "deviceID=" + paramMap.get("deviceID") + "&thirdType=" + hwparameter_connect
                    + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark="+(readApp.isDarkMode? 1: 0);
        }
        // Appended with '&', relying on newsUrl already having a query string, which the default
        // URL does.
        if (readApp.isLogins && readApp.getAccountInfo() != null) {
            newsUrl += "&uid=" + readApp.getAccountInfo().getUid();
        }
        /*  投票页面追加uid、xky_deviceid两个字段 */
        if (null != newsUrl && newsUrl.contains("voteTopicDetail")) {
            HashMap<String, String> voteMap = ApiUrls.getCommonParams();
            if (newsUrl.contains("?")) {
                newsUrl += "&xky_deviceid=" + voteMap.get("deviceID") + "&uid=" + voteMap.get("uid");
              }else{
                newsUrl += "?xky_deviceid=" + voteMap.get("deviceID") + "&uid=" + voteMap.get("uid");
            }
        }

        this.isFirstLoadUrl = true;
        Logger.info("newsUrl", newsUrl + "");

        // Dark mode hides the web container entirely; otherwise every scrollbar on the web view,
        // including its extension, is disabled.
        if (this.readApp.isDarkMode ){
            mLayoutNewDetal.setVisibility(View.GONE);
        }else{
            webView.setScrollbarFadingEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }

        // The comment count is shown only when comments are open and the isShowDiscussCount config
        // is "1". getPoliticalStat repeats this check once real counts arrive.
        if (discussClosed==1){
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        }else{
            commontBtn.setVisibility(View.VISIBLE);
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }

        // Type "8" pages lose the praise layout and the comment controls; every other type shows
        // the praise layout.
        if ("8".equalsIgnoreCase(articleType)){
            layoutPraise.setVisibility(View.GONE);
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        }else{
            layoutPraise.setVisibility(View.VISIBLE);
        }

        // EventBus throws if the same subscriber registers twice, hence the check. onDestroy
        // unregisters to balance it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //设置字号
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // LOAD_NO_CACHE makes every load of newsUrl, including retries, fetch the page afresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Progress drives two things. The status bar turns white from 10 percent, and the loading
        // indicator stays up until progress is exactly 100.
        webView.setWebChromeClient(new BaseWebChromeClient(this) {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                LinkPoliticalDetailActivity.this.setLoading(newProgress);
                if (newProgress == 100) {
                    LinkPoliticalDetailActivity.this.setLoading(false);
                } else {
                    LinkPoliticalDetailActivity.this.setLoading(true);
                }

            }
        });
        webView.setWebViewClient(
                new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext() ,this) {
                    private Intent serviceIntent;
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if(!isPageLoaded && !isLoadError){
                            isPageLoaded = true;
                        }
                        try {
                            if(isPageLoaded){
                                layoutBottom.setVisibility(View.VISIBLE);
                                layoutError.setVisibility(View.GONE);
                                LinkPoliticalDetailActivity.this.webView.setVisibility(View.VISIBLE);
                                showContentLayout(true);
                            }else{
                                showError();
                            }
                        } catch (Exception e) {

                        }
                        commitDataShowAnalysis(columnFullName, "" + articleId, false);
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(webView, errorCode, description, failingUrl);
                        showError();
                        if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                            isLoadError = true;
                        }

                        Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        super.shouldOverrideUrlLoading(view, url);
                        Logger.info("shouldOverrideUrlLoading", "political : " + url);
                        // Splits on every '=' and needs at least three pieces. Piece 1 holds the
                        // start index, cut at the first '&', and piece 2 the attachment data,
                        // which therefore must not contain '='. "x?index=2&data=ABC" gives pieces
                        // "x?index", "2&data" and "ABC", so the index is "2" and the data is
                        // "ABC".
                        if (url.contains("image") && url.contains("index")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }

                            String[] split = url.split("=");
                            if (split == null || split.length < 3) {
                                return true;
                            }
                            String index = split[1];
                            String[] split1 = split[1].split("&");
                            if (split1.length > 0) {
                                index = split1[0];
                            }

                            // Attachment URLs are collected in their parsed order. The
                            // ImagearrayBean only carries each URL with a 1-based position before
                            // the URL is added to the list.
                            ArrayList<PoliticalDetailsResponse.AttachmentBean> array = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(split[2]);
                            ArrayList<String> imagList = new ArrayList<String>();
                            for (int i = 0; i < array.size(); i++) {
                                PoliticalDetailsResponse.AttachmentBean imagBean = array.get(i);
                                NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", imagBean.getUrl(), i + 1);
                                imagList.add(imagearrayBean.imageUrl);
                            }
                            Intent intent = new Intent(LinkPoliticalDetailActivity.this.context, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imagList);
                            // The gallery opens at the parsed index, which Integer.valueOf
                            // requires to be all digits.
                            bundle.putInt("current_image_positon", Integer.valueOf(index));
                            intent.putExtras(bundle);
                            LinkPoliticalDetailActivity.this.context.startActivity(intent);
                        } else if (url.contains("clientplayaudio") && url.contains("url=")) {
                            AudioPlayerManager.setActive(false);
                            String[] split = url.split("=", 2);
                            if (split != null && split.length >= 2) {
                                String audioUrl = split[1];
                                // On the first request the service is both started and bound, so
                                // it survives beyond the binding until stopService. Playback is
                                // set up inside onServiceConnected because the binder exists only
                                // from that point.
                                if (audioServiceConnection == null) {
                                    serviceIntent = new Intent(LinkPoliticalDetailActivity.this.context, AudioService.class);
                                    startService(serviceIntent);
                                    audioServiceConnection = new ServiceConnection() {
                                        @Override
                                        public void onServiceConnected(ComponentName name, IBinder service) {
                                            audioBinder = (AudioService.AudioBinder) service;
                                            audioBinder.getService().addListener(LinkPoliticalDetailActivity.this);
                                            AudioBean bean = new AudioBean(String.valueOf(articleId), newsTitle, audioUrl);
                                            audioBinder.getService().setAudioBean(bean);//准备
                                            audioBinder.getService().play(String.valueOf(articleId));//播放
                                        }

                                        @Override
                                        public void onServiceDisconnected(ComponentName name) {
                                        }
                                    };
                                    bindService(serviceIntent, audioServiceConnection, BIND_AUTO_CREATE);
                                } else {
                                    // On later requests the same article toggles play and pause,
                                    // and a different one is loaded and played. A tap that arrives
                                    // before the service has connected does nothing.
                                    if (audioBinder != null) {
                                        if (audioBinder.getService().getCurrentAudio() != null && audioBinder.getService().getCurrentAudio().getNewsId().equals(String.valueOf(articleId))) {
                                            audioBinder.getService().togglePlay();
                                        } else {
                                            AudioBean bean = new AudioBean(String.valueOf(articleId), newsTitle, audioUrl);
                                            audioBinder.getService().setAudioBean(bean);//准备
                                            audioBinder.getService().play(String.valueOf(articleId));//播放
                                        }
                                    }

                                }
                            }
                        } else if (url.contains("video") && url.contains("url=")) {
                            AudioPlayerManager.setActive(false);

                            if (ClickGuard.isFastClick()) {
                                return true;
                            }

                            // Before the video opens, audio is stopped, released and unbound, and
                            // both audio fields are cleared so the next audio link binds from
                            // scratch.
                            if (audioServiceConnection != null && audioBinder != null && audioBinder.getService() != null) {
                                audioBinder.getService().stop();
                                audioBinder.getService().removeListener(LinkPoliticalDetailActivity.this);
                                audioBinder.getService().release();
                                audioBinder = null;
                                if (serviceIntent != null) {
                                    stopService(serviceIntent);
                                }
                                unbindService(audioServiceConnection);
                                audioServiceConnection = null;
                            }

                            // As with audio, everything after the first '=' is passed on as the
                            // video URL. The second log shows it from its first "http", or whole
                            // if there is none.
                            String[] split = url.split("=", 2);
                            if (split != null && split.length >= 2) {
                                String str = split[1];
                                Logger.info("video", str);
                                Logger.info("video", str.substring(Math.max(0, str.indexOf("http"))));
                                Intent intent = new Intent();
                                intent.setClass(LinkPoliticalDetailActivity.this.context, VideoAliPlayerViewActivity.class);
                                intent.putExtra("url", str);

                                startActivity(intent);
                            }
                        } else if (url.contains("checkUserLogin") && url.contains("url=")) {
                            // A logged-out user gets the login flow. A logged-in account with
                            // uType above 0, no mobile, and the must-bind config set gets the
                            // bind-phone flow instead.
                            if (!LinkPoliticalDetailActivity.this.readApp.isLogins) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(LinkPoliticalDetailActivity.this, LinkPoliticalDetailActivity.this.context, bundle);
                            } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//判断是否有手机号
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                new OneKeyLoginHelper(LinkPoliticalDetailActivity.this, LinkPoliticalDetailActivity.this.context, bundle, true);
                            }
                            // The account is pushed only when the current page shares newsUrl's
                            // host. sendAccountToHtml sends nothing when there is no account.
                            if (UrlUtils.isSameHost(newsUrl, view.getUrl())) {
                                sendAccountToHtml();
                            }
                        } else if (url.contains("downfile")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            // Takes the text after the first "http:" and reopens it as an http
                            // link in an outside app. If there is no "http:", "https:" is tried;
                            // since "https:" does not contain "http:", such links reach the second
                            // branch. Launch failures are ignored.
                            String[] split = url.split("http:");
                            if (split != null && split.length >= 2) {
                                Logger.info("downfile", "downfile：" + split[1]);
                                try {
                                    Uri mUri = Uri.parse("http:" + split[1]);
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                                    startActivity(mIntent);
                                } catch (Exception e) {
                                }

                            } else {
                                String[] split1 = url.split("https:");
                                if (split1 != null && split1.length >= 2) {
                                    Logger.info("downfile", "downfile：" + split1[1]);
                                    try {
                                        Uri mUri = Uri.parse("https:" + split1[1]);
                                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                                        startActivity(mIntent);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else if (url.contains("showCommentPage")) {
                            // Opens the comment list the same way the viewer button does, with the
                            // false flag.
                            CommentLauncher.open(LinkPoliticalDetailActivity.this, false, LinkPoliticalDetailActivity.this.readApp, LinkPoliticalDetailActivity.this.context,
                                    getAccountInfo(), articleId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                        } else {
                            // Every remaining link is throttled by ClickGuard before its query
                            // parameters are parsed.
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            HashMap<String, String> map = StringUtils.parseUrlParams(url);
                            Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-0000000-");
                            // Article links take their id from "aid", or else from the part of
                            // "newsid" before the first '_'. "12345_6" gives 12345, and a
                            // non-numeric value gives 0, which swallows the link.
                            if (url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {
                                if (!StringUtils.isEmpty(map.get("aid"))) {
                                    newsDetailId = MapUtils.getInt(map, "aid");
                                } else if (!StringUtils.isEmpty(map.get("newsid"))) {
                                    try {
                                        String[] newsIds = MapUtils.getString(map, "newsid").split("_");
                                        newsDetailId = Integer.valueOf(newsIds[0]);
                                    } catch (Exception e) {
                                        newsDetailId = 0;
                                    }
                                }
                                if (newsDetailId == 0) {
                                    return true;
                                }
                                // The target screen depends on the article type, so the server is
                                // asked first. Navigation happens later in onSuccess, and this
                                // branch returns immediately.
                                ApiClient.getInstance().getData(NewsDetailService.getArticleUrl(newsDetailId), new ResponseCallback<String>() {
                                    @Override
                                    public void onStart() {
                                        Logger.debug("detailLog", "获取文章类型Start");
                                    }

                                    @Override
                                    public void onSuccess(String arg) {
                                        Logger.debug("detailLog", "-newsID-" + articleId);
                                        HashMap<String, String> params = JSON.parseObject(arg, HashMap.class);
                                        if (params != null) {
                                            if (params.containsKey("articleType")) {
                                                String targetArticleType = MapUtils.getString(params, "articleType");

                                                // A news_detail link with type "2" opens a special
                                                // page and type "1" the image viewer. Any other type
                                                // opens the native detail screen with newsDetailId
                                                // and this page's columnID. The special, link and
                                                // live URLs each go to their own navigator.
                                                if (url.contains("news_detail")) {
                                                    if (targetArticleType.equalsIgnoreCase("2")) {
                                                        ContentNavigator.openSpecialNewsWithColumn(LinkPoliticalDetailActivity.this.context, params, null);
                                                    } else if (targetArticleType.equalsIgnoreCase("1")) {
                                                        ContentNavigator.openImageViewFromMap(LinkPoliticalDetailActivity.this.context, params, 0);
                                                    } else {
                                                        Intent intent1 = new Intent();
                                                        Bundle bundle1 = new Bundle();
                                                        intent1.setClass(LinkPoliticalDetailActivity.this, NewsDetailService.NewsDetailActivity.class);
                                                        bundle1.putInt("news_id", newsDetailId);
                                                        bundle1.putInt("column_id", columnID);
                                                        intent1.putExtras(bundle1);
                                                        LinkPoliticalDetailActivity.this.startActivity(intent1);
                                                    }
                                                } else if (url.contains("special_detail")) {
                                                    ContentNavigator.openSpecialNews(LinkPoliticalDetailActivity.this.context, params);
                                                } else if (url.contains("link_detail")) {
                                                    ContentNavigator.openLinkOrNewsDetail(LinkPoliticalDetailActivity.this.context, params, targetArticleType, null);
                                                } else if (url.contains("live_detail")) {
                                                    ContentNavigator.openLivingListDetail(LinkPoliticalDetailActivity.this.context, params, null);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        Logger.debug("detailLog", "获取文章类型onFail");

                                    }

                                });
                                return true;

                            } else if (url.contains("adv_detail")) {//带标题title和图片imgUrl两个参数
                                // Overwrites this page's own id, image and title fields, which
                                // openLinkNewsDetail reads to build its extras.
                                articleId = "" + MapUtils.getInt(map, "aid");
                                imageUrl = MapUtils.getString(map, "imgUrl");
                                newsTitle = MapUtils.getString(map, "title");
                                openLinkNewsDetail();

                            } else if (!url.contains("xkyapp://appShare?")) {
                                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-2222222-");
                                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                    if (url.contains("xky_newpage=0")) {
                                        WebView webView = LinkPoliticalDetailActivity.this.webView;
                                        webView.loadUrl(url, UrlUtils.buildHeaders(webView.getUrl()));
                                        return true;
                                    }
                                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-3333333-");
                                    Intent intent = new Intent(LinkPoliticalDetailActivity.this, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("columnName", newsTitle);
                                    // articleId must be numeric here, or Integer.valueOf throws
                                    // inside the URL callback.
                                    bundle.putInt("fileId", Integer.valueOf(articleId));
                                    bundle.putBoolean("isShowShare", true);
                                    bundle.putString("imageUrl", imageUrl);
                                    bundle.putString("newsAbstract", newsAbstract);
                                    intent.putExtras(bundle);
                                    LinkPoliticalDetailActivity.this.startActivity(intent);
                                }
                            }

                        }

                        return true;
                    }

                }
        );

        // The base class's web view is placed into fl_web_view; onDestroy hands the same container
        // to onDestroyWebViewX5.
        mLayoutNewDetal.addView(webView);

        //设置主色调
        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);
        //发表按钮设置
        Bitmap resBitment = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        resBitment = BitmapUtils.tintBitmap(resBitment, dialogColor);
        BitmapDrawable commont_btn_drawable = new BitmapDrawable(resBitment);
        // The state drawable receives the untinted icon first and the tinted bitmap for the other
        // three states.
        commontBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(context,getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),commont_btn_drawable,commont_btn_drawable,commont_btn_drawable));

        //分享按钮设置
        Bitmap shareResBitment = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        shareResBitment = BitmapUtils.tintBitmap(shareResBitment, dialogColor);
        BitmapDrawable shareBtnBtnDrawrable = new BitmapDrawable(shareResBitment);
        shareBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(context,getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),shareBtnBtnDrawrable,shareBtnBtnDrawrable,shareBtnBtnDrawrable));
    }

    /**
     * 监听绑定手机号事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(BindPhoneEvent event){
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {//判断是否有手机号
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new OneKeyLoginHelper(this, context, bundle, true);
        }
    }

    /**
     * Opens the link detail screen for an adv_detail link with article type "8" and comments open.
     * articleId must parse as an int, and MapUtils.getInt supplies that in the calling branch.
     */
    private void openLinkNewsDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", newsTitle);
        bundle.putString("article_type", String.valueOf(8));
        bundle.putInt("news_id", Integer.valueOf(articleId));
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("share_pic", imageUrl);
        bundle.putInt("discussClosed", 0);
        intent.putExtras(bundle);
        intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {


        // Shows the loading indicator; the chrome client hides it when progress reaches 100.
        setLoading(true);

        // Logged-out users get praise and collect state from the local caches. Logged-in users
        // wait for getPoliticalStat to supply it from the server.
        if (!this.readApp.isLogins) {
            isPraised = PraiseCache.getInstance().isPraised("" + articleId);
            showPriseBtn(isPraised);
            boolean collect=CollectCache.getInstance().isCollected("" + articleId );
            showCollectBtn(collect);
        }


        // Guards against null, the literal "null" and empty ids, and any parse failure is ignored.
        if (articleId != null && !articleId.equalsIgnoreCase("null")
                && !"".equals(articleId)) {
            try {
                this.commitJifenUserBehavior(Integer
                        .parseInt(articleId));
            } catch (Exception e) {

            }
        }

        this.markReadStatus(Integer.parseInt(articleId));

        loadData();

        // Shows the comment count passed in the extras until getPoliticalStat replaces it.
        if (commentCount > 0) {
            commentNumTV.setText("" + commentCount);
            commentNumTV.setVisibility(View.VISIBLE);
        } else {
            commentNumTV.setVisibility(View.GONE);
        }
    }


    /**
     * Each call creates a fresh presenter, so the retry tap issues new detail and stat requests.
     * The page is loaded with headers built from the web view's current URL, which can be null on
     * the first load.
     */
    public void loadData() {

        politicalPresenter = new PoliticalPresenter(context,this);
        politicalPresenter.setArticleStatView(this);
        politicalPresenter.loadPoliticalDetails(articleId);
        politicalPresenter.loadPoliticalStat(articleId);

        webView.loadUrl(newsUrl, UrlUtils.buildHeaders(webView.getUrl()));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 处理返回键事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * 收藏的请求调用
     **/

    private void sendCollectAction(final String collectType) {

        ArticleActionModel.getInstance().submitAction("" + articleId, "9",
                collectType, "0", new ResponseCallback<EventResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EventResponse data) {
                        boolean isSuccess = data.isSuccess();

                        if ("6".equalsIgnoreCase(collectType)) {
                            showCollectBtn(isSuccess);
                            ActionTracker.getInstance().trackCollect(columnFullName, ""+articleId);
                            ToastUtils.show(isSuccess ?
                                            getResources().getString(R.string.collect_success) :
                                            getResources().getString(R.string.collect_fail)
                            );
                        } else if ("7".equalsIgnoreCase(collectType)) {
                            showCollectBtn(false);
                            ToastUtils.show(getResources().getString(R.string.collect_cancle)
                            );
                        }
                    }

                    @Override
                    public void onFail(EventResponse data) {
                        ToastUtils.show(getResources().getString(R.string.collect_fail)
                        );
                    }


                });
    }

    @OnClick({R.id.lldetail_back, R.id.img_detail_praise, R.id.img_detail_praise_cancle,
            R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_commont_viewer,
            R.id.img_btn_comment_publish,R.id.leftIv,
            R.id.voice_layout_controller_play_pause,R.id.icon_iv_voice,R.id.layout_error,R.id.voice_layout_controller})
    public void onClick(View v) {
        // Every action except the audio controls first passes ClickGuard.isFastClick, so rapid
        // repeated taps are dropped.
        switch (v.getId()) {
            case R.id.lldetail_back://返回
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.img_detail_praise://点赞
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // A praise request is sent only while isPraised is false.
                if (!isPraised)
                    priseOperator(true);
                break;
            case R.id.img_detail_praise_cancle://取消点赞
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // priseOperator(false) sends nothing and only shows the "already praised" toast.
                priseOperator(false);
                break;
            case R.id.img_btn_detail_share://分享
                if (ClickGuard.isFastClick()) {
                    return;
                }
               shareShow();
                break;
            case R.id.img_btn_detail_collect://收藏
                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle://取消收藏
                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(false);
                break;
            case R.id.img_btn_commont_viewer://评论
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CommentLauncher.open(this,
                        false, readApp, context, getAccountInfo(),articleId,newsTitle,columnFullName,Integer.valueOf(articleType),9);
                break;
            case R.id.img_btn_comment_publish://我来说两句
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CommentLauncher.open(this,
                        true, readApp, context, getAccountInfo(),articleId,newsTitle,columnFullName,Integer.valueOf(articleType),9);
                break;
            // Clears both load flags so onPageFinished can mark the page loaded again, then reruns
            // loadData.
            case R.id.layout_error://重新刷新
                if (ClickGuard.isFastClick()) {
                    return;
                }
                isLoadError =false;
                isPageLoaded = false;
                setLoading(true);
                isErrorShown = false;
                layoutError.setVisibility(View.GONE);
                loadData();
                break;
            case R.id.leftIv:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.voice_layout_controller_play_pause://切换暂停和播放状态
                if (audioBinder != null) {
                    audioBinder.getService().togglePlay();
                }
                break;
            case R.id.icon_iv_voice://切换暂停和播放状态
                if (audioBinder != null) {
                    audioBinder.getService().togglePlay();
                }
                break;
            // Only stops playback; the voice bar is hidden separately, by stopandKillAudio.
            case R.id.voice_layout_controller://关闭播放器
                if (audioBinder != null) {
                    audioBinder.getService().stop();
                }
                break;
        }
    }

    /**
     * Logged-in users send "6" to collect and "7" to cancel; others get the login flow with no
     * extras.
     */
    public void collectOperator(boolean isCollect) {
        if (ReaderApplication.getInstace().isLogins) {
            if (isCollect) {
                sendCollectAction("6");
            } else {
                sendCollectAction("7");
            }
        } else {

            new OneKeyLoginHelper(this, context, null);
        }
    }

    /**
     * On success the praise is cached, the button swapped, and the count taken from the response.
     * A server failure, a null response, or an exception while updating the count all go to
     * onFail. onFail still caches the praise and shows the success toast, then increments
     * praiseCount locally, so a count of 4 is displayed as 5.
     */
    public void priseOperator(boolean isPrise) {
        if (isPrise) {
            ArticleActionModel.getInstance().submitAction("" + articleId, "9",
                    "2", "0", new ResponseCallback<EventResponse>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(EventResponse data) {
                            if (data != null && data.isSuccess()) {
                                isPraised = PraiseCache.getInstance().savePraise(context, "" + articleId);
                                showPriseBtn(isPraised);
                                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                try {
                                    int countUps = data.getCountPraise();
                                    praiseNumTV.setText("" + countUps);
                                    if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                        praiseNumTV.setVisibility(View.VISIBLE);
                                    }
                                    ActionTracker.getInstance().trackPraise(columnFullName,""+articleId);
                                } catch (Exception e) {
                                    onFail(null);
                                }

                            } else {
                                onFail(null);
                            }
                        }

                        @Override
                        public void onFail(EventResponse data) {
                            isPraised = PraiseCache.getInstance().savePraise(context, "" + articleId);
                            showPriseBtn(isPraised);
                            ToastUtils.show(getResources().getString(R.string.prise_sucess));

                            praiseNumTV.setText("" + ++praiseCount);
                            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                praiseNumTV.setVisibility(View.VISIBLE);
                            }

                        }
                    });
        } else {
            ToastUtils.show("您已经点过赞了");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer index bits so ACTION_POINTER_DOWN is recognized. The
        // event is always passed on unchanged.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 2) {
            lastPinchDistance = getPointerDistance(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 计算两指之间的距离
     */
    private double getPointerDistance(MotionEvent event) {
        // Pythagorean distance between pointers 0 and 1: points (0,0) and (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The first ACTION_DOWN clears isFirstLoadUrl. Returning false leaves the touch for the
        // view's own handling.
        if (webView != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isFirstLoadUrl = false;
                Logger.info("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
            }
        }
        return false;
    }

    @Override
    public void initAudioList(boolean isEntering, ArrayList<HashMap<String, String>> audioList) {
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void setPlayerPause(boolean mobileNetPause) {
        // True starts the speaker animation and shows the pause icon, false stops it and shows
        // play. iconVoice's drawable must be an AnimationDrawable for the cast.
        if (mobileNetPause) {
            //开始动画
            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
            voiceAnimation.start();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            //停止动画
            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
            voiceAnimation.stop();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @Override
    public void setAudioProgressBarMax(int max) {
        audioProgressBar.setMax(max);
    }

    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);
    }

    @Override
    public void showAudio(String title) {
        voiceArticleTitle.setText(title);
        // In the gray theme the speaker icon is grayed before the voice bar is revealed.
        if (iconVoice != null && themeData.themeGray == 1) {
            ViewGrayUtils.setGray(iconVoice);
        }
        layoutVoice.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorCode) {

    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse bean) {
        // The server title replaces the extra's title, and shareShow and the comment screens use
        // it afterwards.
        if (bean != null) {
            this.createTime = bean.getCreateTime();
            newsTitle = bean.getTitle();
            currentStatus = bean.getCurrentStatus();
       }
    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse bean) {
        // The comment and praise visibility rules are reapplied with the real counts: a count of 0
        // hides the number, and formatCount formats a positive one.
        if (bean != null) {
            praiseCount=bean.getCountPraise();
            commentCount =bean.getCountDiscuss();
            //描绘赞、评论部分
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    if (bean.getCountDiscuss() > 0) {
                        commentNumTV.setText("" +  StringUtils
                                .formatCount((float) bean.getCountDiscuss()));
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }
            if (bean.getCountPraise() > 0) {
                praiseNumTV.setText("" +  StringUtils
                        .formatCount((float) bean.getCountPraise()));
                praiseNumTV.setVisibility(View.VISIBLE);
            }else{
                praiseNumTV.setVisibility(View.GONE);
            }
            // For logged-in users the server flags, where nonzero means set, override any cached
            // praise or collect state.
            if (readApp.isLogins) {
                isPraised = bean.getIsPraise() != 0;
                showPriseBtn(isPraised);
                boolean collect = bean.getIsCollect() != 0;
                showCollectBtn(collect);
            }
        }
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse bean) {

    }

    @Override
    public void getPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> array) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean catalogResponse) {

    }

    @Override
    public void getMyPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> array) {

    }

    public void evaluatePolitical(boolean isAccept) {

    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean bean) {

    }

    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJsString(String value) {
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled. "it's" becomes "it\'s", and a null value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 同步账号信息
     */
    private void sendAccountToHtml() {
        // Queues two script calls on the UI thread in this order. clientCallHtml receives the
        // name, mobile and uid; postUserInfo receives the serialized account. A blank full name is
        // sent as an empty string.
        Account curAccount = getAccountInfo();
        if (curAccount != null) {
            final String fullname = StringUtils.isEmpty(curAccount.getFullName()) ? "" : curAccount.getFullName();
            final String mobile = curAccount.getMobile();
            final int userId = curAccount.getUid();
            final Account account = curAccount;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("newsdetail runOnUiThread:", fullname + " : " + mobile + " : " + userId);
                    webView.loadUrl("javascript: clientCallHtml('" + escapeJsString(fullname) + "','" + escapeJsString(mobile) + "','" + userId + "')",
                            UrlUtils.buildHeaders(webView.getUrl()));
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String md5Password = Account.getAesToMd5Pwd(context);
                    webView.loadUrl("javascript: postUserInfo" + "('" + escapeJsString(Account.getPostUserInfo(account, md5Password)) + "')",
                            UrlUtils.buildHeaders(webView.getUrl()));
                }
            });

        }

    }

    /**
     * 把userInfo传给H5
     */
    private void postUserInfoToHtml() {
        Account thisAccount = getAccountInfo();
        // userID is filled from the numeric uid before the account is serialized for the page.
        if (thisAccount != null) {
            thisAccount.userID = "" + thisAccount.getUid();
        }
        if (thisAccount != null) {
            final Account account = thisAccount;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared here too, so a later onResume does not push the account again.
                    isLoginReturn=false;
                    String md5Password = Account.getAesToMd5Pwd(context);
                    Logger.debug("newsdetail runOnUiThread:", "javascript: postUserInfo");
                    webView.loadUrl("javascript: postUserInfo" + "('" + escapeJsString(Account.getPostUserInfo(account, md5Password)) + "')",
                            UrlUtils.buildHeaders(webView.getUrl()));
                }
            });

        }

    }

    @Override
    public void stopandKillAudio() {

        // Hides the voice bar only; stopping playback is left to the service.
        layoutVoice.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {

        // The web view is torn down before super.onDestroy, while its container is still attached.
        onDestroyWebViewX5(mLayoutNewDetal, webView);

        super.onDestroy();
        commitDataShowAnalysis(columnFullName, "" + articleId, true);

        // When forced tracking is configured, sends a page-view event in seconds. articleId "42",
        // start 1000 and end 1045 give
        // {"news_id":"42","news_view_start":"1000","news_view_duration_end":"1045","news_view_duration":"45"}.
        if ( ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if ( analyticsPresenter == null ){
                analyticsPresenter = new AnalyticsPresenter();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            analyticsPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + articleId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" +viewEndTime+ "\",\"news_view_duration\":\""
                    + ( (viewEndTime - viewStartTime) ) + "\"}");
        }

        // Runs only if audio was ever bound. The listener is removed before unbinding, and
        // stopService ends the started service with a fresh intent naming the same class.
        if (audioServiceConnection != null) {
            if (audioBinder != null && audioBinder.getService() != null) {
                audioBinder.getService().stop();
                audioBinder.getService().removeListener(this);
                audioBinder = null;
            }
            unbindService(audioServiceConnection);
            stopService(new Intent(this, AudioService.class));
            audioServiceConnection = null;
        }
        commitDataBackAnalysis(columnFullName, "" + articleId);
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, the account is pushed to the page once after returning to this
        // screen.
        if(isLoginReturn){
            postUserInfoToHtml();
            isLoginReturn =false;
        }

        webView.onResume();
    }

    public void showContentLayout(final boolean visiable) {
        // Posted to the UI thread so web client callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutNewDetal.setVisibility(visiable ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 点赞按钮状态设置
     *
     * @param isPraise
     */
    public void showPriseBtn(boolean isPraise) {
        // Swaps the praise and cancel buttons, and rebuilds the pressed icon tinted with the
        // dialog color on each call.
        praiseBtn.setVisibility(isPraise ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(isPraise ? View.VISIBLE : View.GONE);
        Bitmap priseBitMap = BitmapUtils.drawableToBitmap(getResources()
                .getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        priseBitMap = BitmapUtils.tintBitmap(priseBitMap, dialogColor);
        BitmapDrawable commont_btn_drawable_pressed = new BitmapDrawable(priseBitMap);
        praiseCancleBtn.setBackgroundDrawable(commont_btn_drawable_pressed);
    }

    public void showError() {
        isErrorShown = true;

        layoutError.setVisibility(View.VISIBLE);
        // In the gray theme the error image is desaturated with a color matrix of saturation 0.
        if (themeData.themeGray == 1) {
            // 创建颜色矩阵对象
            ColorMatrix mColorMatrix = new ColorMatrix();
            // 设置饱和度
            mColorMatrix.setSaturation(0);
            //创建颜色过滤器对象
            ColorMatrixColorFilter mColorFilter = new ColorMatrixColorFilter(
                    mColorMatrix);
            errorIv.setColorFilter(mColorFilter);

        }

        webView.setVisibility(View.GONE);

        mLayoutNewDetal.setVisibility(View.GONE);
    }

    public void showCollectBtn(boolean isCollect) {
        // Same swap and tint as showPriseBtn, applied to the collect buttons.
        collectBtn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);
        Bitmap shareResBitment = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        shareResBitment = BitmapUtils.tintBitmap(shareResBitment, dialogColor);
        BitmapDrawable shareBtnBtnDrawrable = new BitmapDrawable(shareResBitment);
        collectCancleBtn.setBackgroundDrawable(shareBtnBtnDrawrable);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The theme has to be set before the layout is inflated, so its attributes apply to the
        // inflated views.
        setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);
    }

    public void  setLoading(boolean isLoading){
        // Without a pinned toolbar the status bar is transparent while loading and white
        // afterwards. The indicator update is posted to the UI thread.
        if (!this.readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping){
            if (!isLoading)
                StatusBarUtils.setStatusBarColorRes(this,R.color.white);
            else  StatusBarUtils.setTransparent(this);

        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(dialogColor);
                nfProgressBar.setVisibility(isLoading?View.VISIBLE:View.GONE);
            }
        });

    }
    public void  setLoading(int progress){
        // The status bar switches at 10 percent: progress 5 keeps it transparent and 30 turns it
        // white.
        if (!this.readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping){
            if (progress>= 10)
                StatusBarUtils.setStatusBarColorRes(this,R.color.white);
            else  StatusBarUtils.setTransparent(this);
        }

    }
    public void shareShow() {
        // A missing title, or the literal "null", falls back to the web page title. Sharing
        // silently stops if the title or the URL is still empty.
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(newsUrl)) {
            return;
        }
        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(newsUrl)) {
            return;
        }

        NewShareAlertDialogRecyclerview newShareAlertDialog;
        // The share image is sharePic when set and imageUrl otherwise; articleId fills both id
        // arguments.
        newShareAlertDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, -1, columnFullName,
                newsAbstract, "9", "-1", StringUtils.isEmpty(sharePic) ? imageUrl : sharePic, newsUrl,
                ""+ articleId, ""+ articleId, null, null);
        newShareAlertDialog.bindActivity(this, false);
        newShareAlertDialog.setArticleType("16");

        newShareAlertDialog.prepare();

        newShareAlertDialog.showShare();
    }
}
