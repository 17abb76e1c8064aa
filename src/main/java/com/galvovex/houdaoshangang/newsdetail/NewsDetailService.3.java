package com.galvovex.houdaoshangang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.utils.DeviceUtils;
import com.galvovex.common.utils.ImageUtil;
import com.galvovex.common.utils.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.audio.ui.AudioListActivity;
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity;
import com.galvovex.houdaoshangang.baoliao.ui.BaoliaoListActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.QRCodeBean;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.NewsWebViewClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.common.reminder.UploadReminder;
import com.galvovex.houdaoshangang.core.network.service.ApiClient;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.ActivityViewCaseActivity;
import com.galvovex.houdaoshangang.home.ui.HomePoliticalActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceBookCaseActivity;
import com.galvovex.houdaoshangang.home.ui.NewsAgentActivity;
import com.galvovex.houdaoshangang.home.ui.NewsListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.adapter.CommentAdapter2;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.CommentBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.model.AudioBean;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.pay.view.PaymentView;
import com.galvovex.houdaoshangang.political.ui.MyPoliticalListActivity;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoActivity;
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubListActivityK;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.m;
import com.iflytek.cloud.SpeechSynthesizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class NewsDetailService extends Service {


    /**
     * 文章详情
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView, View.OnTouchListener, PaymentView, AudioStateListener {

        View fullscreenView;

        public RelativeLayout layout_firsttips;

        @BindView(R.id.content_botom)
        LinearLayout content_botom;

        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;

        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;

        @BindView(R.id.audioProgressBar)
        ProgressBar audioProgressBar;

        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;

        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;

        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;

        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;

        public BaseWebview mWebView;

        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;

        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;

        @BindView(R.id.blank_view)
        View blank_view;

        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;

        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;

        public int columnID;
        public String columnFullName;
        private String lastUrl;
        Column column;

        private String articleSource;
        private String articleAid;
        private String contentText;
        private AudioService.AudioBinder audioBinder;
        private ServiceConnection audioServiceConnection;
        private int newsId;
        private int linkNewsId;

        private NewsDetailResponse newsDetailResponse;
        private CommentAdapter2 commentAdapter;

        private ArticalStatCountBean articalStatCount;

        private boolean audioPlaying;

        private String tempStorePath = null;

        @BindView(R.id.comment_parent_layout)
        RelativeLayout comment_parent_layout;//整个底部布局

        //底部操作按钮及点赞、评论、分享
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        /**
         * 加载错误显示view
         */
        @BindView(R.id.iv_error)
        ImageView errorIv;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;

        private SpeechSynthesizer speechSynthesizer;
        private SharedPreferences prefs;
        boolean isHtmlLoaded = false;
        ArrayList<HashMap<String, String>> articleTagList = new ArrayList<>();
        private String articleSid;
        private String ttsVoiceName = "vixm";
        private String engineType = "cloud";
        private String[] valueArray;
        long lastRequestTime;
        private boolean isFromDetailBottom = false;
        private boolean isCollectedLoaded = false;
        private boolean animationStarted = false;
        private boolean isSpeaking2;
        private boolean hasLoadError = false;
        private int currentPosition = 0;
        private String[] fontSizeKeys = {"", "", "", ""};
        private String logoUrl = "";
        private boolean appreciatePending = false;
        private boolean canOpenPayList = true;
        private boolean isWebViewReady = false;
        private Handler handler = new Handler();
        Runnable hideTipsRunnable;
        AnimationDrawable voiceAnimation;
        AnalyticsPresenter statPresenter;
        boolean hasLoaded;
        float densityScale;
        float readProgress = 0.0F;

        private List<CommentBean> commentList = new ArrayList<>();

        @Override
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        protected void initViews() {
            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                blank_view.setVisibility(View.GONE);
                comment_publish_layout1.setVisibility(View.VISIBLE);
                commitCommentPresenterIml = new CommentDeletePresenter(this);
            }

            // 如果configxml配置为文章详情页底部不显示底部评论、分享栏
            if (!readApp.configBean.DetailsSetting.news_details_show_publish_button) {
                comment_parent_layout.setVisibility(View.GONE);
            }

            vNewsDetailContent.setVisibility(View.GONE);
            lastRequestTime = System.currentTimeMillis() / 1000;
            lastRequestTime = System.currentTimeMillis() / 1000;
            Intent serviceIntent = new Intent(this, NewsDetailService.class);
            startService(serviceIntent);
            String isShowSpeechTSS = readApp.configBean.DetailsSetting.isShowSpeechTSS;
            if (StringUtils.isEmpty(isShowSpeechTSS) || !isShowSpeechTSS.equals("1")) {
                isCollectedLoaded = false;
            } else {
                isCollectedLoaded = true;
            }
            layoutVoice.setVisibility(View.GONE);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            mWebView = new BaseWebview(ReaderApplication.applicationContext);
            mWebView.setReturnScanQrCodeData(new BaseWebview.OnQrCodeScanListener() {
                @Override
                public void onScanResult(String codeType, String codeValue) {
                    ResponseCallback<String> callback = new ResponseCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String responseBean) {
                            List<QRCodeBean.ListBean> list = getScanQrJson2Str(responseBean);

                            if (list != null && list.size() > 0) {
                                showScanDialog(context, list, new BaseActivity.UrlSelectListener() {
                                    @Override
                                    public void onUrlSelected(String url) {
                                        Logger.info("qrcode", "ScanQrResult data:" + url);

                                        if (!StringUtils.isEmpty(url)) {
                                            Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("title", "");
                                            bundle.putBoolean("isShowShare", false);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            Logger.info("qrcode", "onFail：" + error);
                        }
                    };
                    ScanQrUrlData("", codeType, codeValue, callback);
                }
            });
            mWebView.removeAllViews();
            // 从父容器移除
            if (mWebView != null) {
                ViewGroup parent = ((ViewGroup) mWebView.getParent());
                if (parent != null) {
                    parent.removeView(mWebView);
                }

            }

            flNewsDetailWebViewContaner.removeAllViews();
            flNewsDetailWebViewContaner.addView(mWebView);

            //隐藏webview滚动条
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setOnTouchListener(this);
            if (DeviceUtils.isTablet()) {//监听滑动高度，计算阅读进度
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        densityScale = mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight();
                        if (scrollY + 100 > densityScale) {

                            readProgress = 1;
                        } else {

                            readProgress = scrollY / densityScale;
                        }
                        if (String.valueOf(readProgress).length() > 4) {
                            String value = String.valueOf(readProgress);
                            value = value.substring(0, 4);
                            readProgress = Float.valueOf(value);

                        }
                    }
                });
            }
            // 缩放比例
            WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM; // 系统默认值

            switch (getResources().getDisplayMetrics().densityDpi) {
                case DisplayMetrics.DENSITY_HIGH://240密度采用
                    density = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM://160	默认密度
                    density = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_LOW://低密度采用120
                    density = WebSettings.ZoomDensity.CLOSE;
                    break;
            }
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true); // 支持js

            settings.setJavaScriptCanOpenWindowsAutomatically(true);        //支持通过JS打开新窗口
            settings.setDefaultZoom(density);
            settings.setAllowFileAccess(true);//设置可以访问文件
            settings.setAllowContentAccess(true);//设置支持访问文件
            settings.setAllowFileAccessFromFileURLs(readApp.isDarkMode);
            settings.setAllowUniversalAccessFromFileURLs(readApp.isDarkMode);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            //开启DatabaseStorage功能
            mWebView.getSettings().setDatabaseEnabled(true);
            String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.debug("cachePath", cacheDirPath);    //设置  Application Caches 缓存目录
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            mWebView.getSettings().setAppCachePath(cacheDirPath);
            //开启 Application Caches 功能
            mWebView.getSettings().setAppCacheEnabled(true);

            mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(UrlUtils.getUserAgent());
            Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + ",UserAgen:" + mWebView.getSettings().getUserAgentString());

            Logger.debug("databasepath", mWebView.getSettings().getDatabasePath());
            WebView.setWebContentsDebuggingEnabled(false);
            if (DeviceUtils.supportsMixedContent()) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebView.getSettings().setSavePassword(false);
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");

            mWebView.removeJavascriptInterface("accessibility");
            // 页面资源重排方式(自适应)，达到屏幕宽度自适应
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);// 调整到适合webview大小
            settings.setSaveFormData(true); // 保存表单数据

            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }

            // 以下是接口回调定义
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
                    // 调用系统来打开url进行下载
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public View getVideoLoadingProgressView() {//视频加载进度条
                    return super.getVideoLoadingProgressView();
                }

                @Override
                public void onHideCustomView() {//视频全屏播放按返回页面被关闭（全屏退出）
                    super.onHideCustomView();
                    if (hasLoaded) {
                        setSwipeBackEnable(true);
                        if (fullscreenView == null)
                            return;
                        fullscreenView.setVisibility(View.GONE);
                        fullVieoLayout.removeView(fullscreenView);
                        fullscreenView = null;
                        fullVieoLayout.setVisibility(View.GONE);
                        content_botom.setVisibility(View.VISIBLE);
                        vNewsDetailContent.setVisibility(View.GONE);
                        hasLoaded = false;

                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏模式
                        TextFormatUtils.updateSystemUi(NewsDetailActivity.this, true);

                        StatusBarUtils.restoreStatusBar(NewsDetailActivity.this);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                            // 拿新闻详情toolbar背景与原始背景做比较，判断是否换过色
                            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                                int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                                if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                    mToolbar.setBackgroundColor(color);
                                    mLineV.setBackgroundColor(color);
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, color);
                                } else {
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, dialogColor);
                                }
                            } else {
                                int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                                if (color != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                    mToolbar.setBackgroundColor(color);
                                    mLineV.setBackgroundColor(color);
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, color);
                                } else {
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                                }
                                if (themeData.themeGray == 1) {
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, dialogColor);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    if (newProgress == 100) {
                        //加载完成后允许加载网络图片，onPageFinished调用太晚了
                        mWebView.getSettings().setBlockNetworkImage(false);
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onProgressChanged-");

                        if (!appreciatePending) {
                            if (isNewVersion()) {
                                //想新版本切换老版本
                                if (readApp.olderVersion) {
                                    applyFontSize("");

                                }
                            } else {
                                String textSize = mCache.getAsString("detailFontSize");
                                Logger.info("init data ", textSize + "");
                                if (StringUtils.isNumeric(textSize)) {
                                    int fontSize = Integer.parseInt(textSize);
                                    if (fontSize >= fontSizeKeys.length) {
                                        fontSize = fontSizeKeys.length - 1;
                                    }
                                    applyFontSize(fontSizeKeys[fontSize]);
                                } else {
                                    applyFontSize("");
                                    mCache.put("detailFontSize", "1");
                                }
                            }
                        }

                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback); //视频全屏播放

                    if (audioPlaying) {   //如果播放了音频
                        if (audioBinder != null) {//把音频停止
                            audioBinder.getService().togglePlay();
                        }
                    } else {
                        resetVoiceIcon(); //或者关闭朗读，恢复朗读图标并处于非朗读状态
                    }
                    AudioPlayerManager.setPlayingState(false);//音频设置为false

                    if (fullscreenView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }

                    setSwipeBackEnable(false);//关闭侧滑返回
                    if (fullVieoLayout.getVisibility() == View.GONE) {
                        fullVieoLayout.setVisibility(View.VISIBLE);
                    }
                    // 视频加入到全屏的view中
                    fullVieoLayout.addView(view);
                    fullscreenView = view;
                    // 全屏的时候隐藏控件显示自定义的view
                    fullVieoLayout.setVisibility(View.VISIBLE);
                    content_botom.setVisibility(View.GONE);
                    vNewsDetailContent.setVisibility(View.GONE);
                    hasLoaded = true;
                    if (ImageUtil.isLandscapeMode(NewsDetailActivity.this)) {
                        // 全屏显示当前view，同时隐藏状态栏
                        getWindow()
                                .setFlags(
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        // 横屏时修改为黑色背景
                        if (DeviceUtils.needsLandscapeFix()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        com.luck.picture.lib.i.c_2.a(NewsDetailActivity.this, Color.BLACK);
                                    }
                                }
                            }, 500);
                        }

                    } else {

                        getWindow()
                                .getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                );
                        getWindow()
                                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    }
                }
            });


            //------------------------------------------------------------------------------
            mWebView.setWebViewClient(new NewsWebViewClient(column, contentText, newsId + "", columnID + "", articleSource,
                    ReaderApplication.getInstace().getApplicationContext(), this) {
                @Override
                public void onPageFinished(WebView view, String Url) {
                    super.onPageFinished(view, Url);
                    isWebViewReady = true;
                    layoutBottom.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    //隐藏progressDialog弹窗
                    setLoading(false);
                    //显示view
                    mWebView.setVisibility(View.VISIBLE);
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onPageFinished-url-" + Url);
                    ReaderApplication.getInstace().mWebView = mWebView;//获取当前网页
                    commitDataShowAnalysis(columnFullName, columnID + "", false);
                    refreshPageStatus();


                    if (!"1".equals(mCache.getAsString("1"))) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };

                        handler.postDelayed(hideTipsRunnable, 2000);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onReceivedError-errorCode:" + errorCode);
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onReceivedError-description:" + description);
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onReceivedError-failingUrl:" + failingUrl);
                    if (errorCode != -1) {
                        //错误，记录网络错误标志
                        hasLoadError = true;
                        //显示错误提示页面
                        layoutError.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            ViewGrayUtils.setGray(errorIv);
                        }
                        //隐藏webview
                        mWebView.setVisibility(View.GONE);
                        //隐藏评论页面
                        mLayoutNewDetal.setVisibility(View.GONE);
                    } else {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    String targetUrl = url;
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.info(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-shouldOverrideUrlLoading-url-" + url.toString());
                    if (StringUtils.isMailJifenUrl(url)) {
                        StringUtils.openMailJifenUrl(url, NewsDetailActivity.this, true, new ResponseCallback<String>() {
                            @Override
                            public void onStart() {
                                if (!ReaderApplication.getInstace().isLogins) {
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                }
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = url;
                            }

                            @Override
                            public void onSuccess(String responseBean) {

                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
                    } else if (url.contains("image") && url.contains("index")) {

                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        String[] as = url.split("=");
                        if (as != null && as.length >= 2) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("news_title", articleSource);
                            bundle.putSerializable("Column", NewsDetailActivity.this.column);
                            intent.putExtra("news_id", newsId);

                            intent.putExtra("articalStatCountBean", articalStatCount);
                            intent.putExtra("isNewDetailStr", "from_event");
                            int pos = Integer.parseInt(as[1]);
                            BindPhoneEvent bindPhoneEventFromEvent = new BindPhoneEvent(newsId, columnID, "from_event", articleSource, pos, null);
                            EventBus.getDefault().post(bindPhoneEventFromEvent);
                            intent.putExtras(bundle);
                            intent.setClass(NewsDetailActivity.this.context, ImageViewActivity.class);
                            NewsDetailActivity.this.context.startActivity(intent);
                        }
                    } else if (url.contains("video") && url.contains("url=")) {

                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        String[] as = url.split("=");
                        if (as != null && as.length >= 2) {

                            String videoUrl = as[1];
                            Logger.info("video", videoUrl);

                            String substring = videoUrl.substring(videoUrl.indexOf("http"));
                            Logger.info("video", substring);
                            Intent intent = new Intent();
                            intent.setClass(NewsDetailActivity.this.context, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        }
                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        if (!readApp.isLogins) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper(NewsDetailActivity.this, NewsDetailActivity.this.context, bundle);

                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())) {
                                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);

                                    new OneKeyLoginHelper(NewsDetailActivity.this, NewsDetailActivity.this.context, bundle, true);

                                }
                            }
                        }

                        pushUserInfoToWeb();
                    } else if (url.contains("downfile")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        if (StringUtils.isFxElecUrl(url)) {
                            String fxElecUrl = url.replace("downfile:///", "").replace("downfile://", "").replace("downfile:/", "");
                            Intent intent = new Intent(NewsDetailActivity.this.context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("newsLink", fxElecUrl);
                            bundle.putBoolean("isFxElecBookUrl", true);
                            intent.putExtras(bundle);
                            NewsDetailActivity.this.context.startActivity(intent);

                            return true;
                        }

                        String[] as = url.split("http:");
                        if (as != null && as.length >= 2) {
                            Logger.info("downfile", "downfile：" + as[1]);
                            try {
                                Uri uri = Uri.parse("http:" + as[1]);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception error) {

                            }
                        } else {
                            String[] as1 = url.split("https:");
                            if (as1 != null && as1.length >= 2) {
                                Logger.info("downfile", "downfile：" + as1[1]);
                                try {
                                    Uri uri = Uri.parse("https:" + as1[1]);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception error) {

                                }
                            }
                        }
                        return true;
                    } else if (url.contains("clientplayvoice")) {

                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        if (!readApp.isAgreePrivacy && !readApp.isInitedSDK) {
                            showPrivacyDialog();
                            setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                                @Override
                                public void onPrivacyResult(boolean isAgree) {
                                    materialPrivacyDialog = null;
                                    if (isAgree) {
                                        initSDKMethod();
                                        // 授权 初始化语音模块
                                        checkReadPhoneStatusPermissions();
                                        if (isCollectedLoaded) {
                                            tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                            speechSynthesizer = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this.context, initListener);
                                            configureSynthesizer();
                                        }

                                    }
                                }
                            });
                            return true;
                        }
                        if (readApp.isAgreePrivacy) {
                            readApp.initXunfeiSDK();
                            // 初始化语音模块
                            if (isCollectedLoaded) {
                                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                speechSynthesizer = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this.context, initListener);
                                configureSynthesizer();
                            }
                        }

                        AudioPlayerManager.setPlayingState(false);

                        Logger.info("clientplayvoice", "clientplayvoice");
                        audioPlaying = false;
                        appreciatePending = true;
                        playVideoAudio();
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        voiceArticleTitle.setText(articleSource);
                        layoutVoice.setVisibility(View.VISIBLE);
                        try {
                            audioProgressBar.setMax(0);
                            audioProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!animationStarted) {
                            isSpeaking2 = false;
                            if (audioBinder != null) {
                                audioBinder.getService().stopPlay();
                            }

                            appreciatePending = true;
                            ttsPlayController();
                        }
                    } else if (url.contains("clientplayaudio")) {
                        AudioPlayerManager.setPlayingState(false);
                        stopPlayback();
                        audioPlaying = true;
                        playVideoAudio();
                        audioProgressBar.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            audioProgressBar.setProgressDrawable(NewsDetailActivity.this.context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
                        }
                        if (!ColumnManager.getInstance().isLocked) {
                            String title = newsDetailResponse != null ? newsDetailResponse.音频标题 : "";
                            String uri = newsDetailResponse != null ? newsDetailResponse.音频文件 : "";
                            if (audioServiceConnection == null) {
                                Intent intent = new Intent(NewsDetailActivity.this.context, AudioService.class);
                                AudioService.startAudioService(NewsDetailActivity.this.context, intent);
                                final String finalTitle = title;
                                final String finalUri = uri;
                                audioServiceConnection = new ServiceConnection() {
                                    @Override
                                    public void onServiceConnected(ComponentName name, IBinder service) {

                                        if (!ColumnManager.getInstance().isLocked) {
                                            audioBinder = ((AudioService.AudioBinder) service);
                                            audioBinder.getService().setAudioStateListener(NewsDetailActivity.this);//设置监听，用于更新播放状态到前台
                                            AudioBean bean = new AudioBean(String.valueOf(newsId), finalTitle, finalUri);
                                            audioBinder.getService().setAudioBean(bean);
                                            audioBinder.getService().loadAudio(String.valueOf(newsId), isHtmlLoaded, articleTagList);

                                        }
                                    }

                                    @Override
                                    public void onServiceDisconnected(ComponentName name) {

                                    }
                                };
                                bindService(intent, audioServiceConnection, BIND_AUTO_CREATE);
                            } else {
                                // 判断音频文件是否一致
                                if (audioBinder != null) {
                                    if (audioBinder.getService().getAudioBean() != null && audioBinder.getService().getAudioBean().getNewsId().equals(String.valueOf(newsId))) {
                                        audioBinder.getService().togglePlay();
                                    } else {
                                        AudioBean bean = new AudioBean(String.valueOf(newsId), title, uri);
                                        audioBinder.getService().setAudioBean(bean);
                                        audioBinder.getService().loadAudio(String.valueOf(newsId), isHtmlLoaded, articleTagList);
                                    }
                                }
                            }
                        }
                    } else if (url.contains("goappreciate://")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        AccountHelper accountHelper = new AccountHelper(NewsDetailActivity.this, findViewById(R.id.newsdetail_rl), NewsDetailActivity.this);
                        accountHelper.handleAppreciate(url);
                    } else if (url.contains("apppayment://")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        if (readApp.isLogins) {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())) {
                                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);

                                    new OneKeyLoginHelper(NewsDetailActivity.this, NewsDetailActivity.this.context, bundle, true);

                                }
                            }

                            showPayDialog();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            bundle.putBoolean("isRedirectLogin", true);
                            new OneKeyLoginHelper(NewsDetailActivity.this, NewsDetailActivity.this.context, bundle);

                        }
                    } else if (url.contains("apparticalpaylist://")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        if (canOpenPayList)
                            openPayList();

                    } else if (url.contains("showCommentPage")) {
                        gotoCommentActivity(false);
                    } else if (url.contains("openSubColumnDetail".toLowerCase())) {
                        Intent intent;
                        if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                            intent = new Intent(NewsDetailActivity.this.context, SubDetailActivityK.class);//订阅的详情
                        } else {
                            intent = new Intent(NewsDetailActivity.this.context, NewSubDetailActivityK.class);//新的订阅的详情
                        }
                        intent.putExtra("click_from", "service_h5");
                        intent.putExtra("", newsDetailResponse != null ? newsDetailResponse.columnID + "" : "");
                        intent.putExtra("logourl", logoUrl);
                        startActivity(intent);
                    } else {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }

                        HashMap<String, String> urlInfo = StringUtils.parseUrlParams(url);
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "");
                        if (url.contains("adv_detail")) {
                            int adLinkType = MapUtils.getIntValue(urlInfo, "adLinkType");
                            if (adLinkType == 1) {//外部链接
                                int adStickType = MapUtils.getIntValue(urlInfo, "");

                                String imgUrl = MapUtils.getStringValue(urlInfo, "imgUrl");
                                String title = MapUtils.getStringValue(urlInfo, "title");
                                openLinkDetail(adStickType, imgUrl, title);
                            } else if (adLinkType == 2) {//内部链接
                                int adArticleType = MapUtils.getIntValue(urlInfo, "adArticleType");
                                int articleId = MapUtils.getIntValue(urlInfo, "articleID");
                                int articleLinkId = MapUtils.getIntValue(urlInfo, "articleLinkID");
                                Bundle bundle = new Bundle();
                                bundle.putInt("", (adArticleType == 6 || adArticleType == 3) ? articleLinkId : articleId);
                                bundle.putInt("", adArticleType == 20 ? articleLinkId : articleId);
                                bundle.putString("", MapUtils.getStringValue(urlInfo, "title"));
                                bundle.putInt("", adArticleType);//稿件类型
                                bundle.putString("link", url);
                                Intent intent = getActivityFromLinkType(bundle);
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                        } else if (!url.contains("column_view") && !url.contains("topicColumn") && !url.contains("audioInfo") && !url.contains("detailsvd") && !url.contains("activeInfo") && !url.contains("news_detail") && !url.contains("special_detail") && !url.contains("live_detail") && !url.contains("link_detail")) {
                            if (url.contains("duiba")) {
                                Account account = ReaderApplication.getInstace().getAccountInfo();
                                if (account != null) {
                                    targetUrl = url + "&uid=" + account.getUid();
                                }
                                Intent intent = new Intent();
                                intent.putExtra("url", targetUrl);
                                Logger.info("duiba url", targetUrl);
                                intent.setClass(NewsDetailActivity.this.context, CreditActivity.class);
                                NewsDetailActivity.this.context.startActivity(intent);
                            } else if (!url.contains("")) {
                                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "");
                                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                    if (url.contains("xky_newpage=0")) {
                                        appreciatePending = false;
                                        mWebView.loadUrl(url, UrlUtils.getHeaders(mWebView.getUrl()));
                                        return true;
                                    }
                                    if (!StringUtils.isEmpty(url) && TextFormatUtils.isOpenExternally(TextFormatUtils.getUrlSuffix(url))) {
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } else if (readApp.configBean.ListFunctionSetting.isOpenIntentActivity) {
                                        if (url.contains("askPlusColumn")) {
                                            try {
                                                String uStr;
                                                if (url.contains("?version")) {
                                                    uStr = url.split("\\?version")[0];
                                                } else {
                                                    uStr = targetUrl;
                                                }

                                                String[] strArray = uStr.split("askPlusColumn\\?");
                                                String parentStr = strArray[1];
                                                String newsIdStr = parentStr.replace("newsid=", "").split("_")[0];

                                                Intent intent = new Intent(NewsDetailActivity.this.context, AskBarPlusDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("news_id", Integer.parseInt(newsIdStr));
                                                bundle.putString("news_title", "");
                                                intent.putExtras(bundle);
                                                NewsDetailActivity.this.context.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "");
                                                Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", url);
                                                bundle.putString("columnName", articleSource);
                                                bundle.putInt("fileId", newsId);
                                                bundle.putBoolean("isShowShare", true);
                                                bundle.putString("imageUrl", articleAid);
                                                bundle.putString("newsAbstract", contentText);

                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        } else if (url.contains("topicColumn")) {
                                            String strArray = "=====>" + url;
                                            String topicUrl = url.replace("?", "");

                                            try {
                                                String uStr;
                                                if (topicUrl.contains("?version")) {
                                                    uStr = topicUrl.split("\\?version")[0];
                                                } else {
                                                    uStr = topicUrl;
                                                }

                                                String si;
                                                int topicDetailType = 1;
                                                if (uStr.contains("?topicDetailType")) {
                                                    String[] splitStr = uStr.split("\\?topicDetailType=");
                                                    uStr = splitStr[0];
                                                    si = splitStr[1];
                                                    if (si.contains("&version")) {
                                                        si = si.split("&version")[0];
                                                        String str = "====>" + si;
                                                        topicDetailType = Integer.parseInt(si);
                                                    } else {
                                                        if (StringUtils.isEmpty(si)) {
                                                            topicDetailType = 1;
                                                        } else {
                                                            topicDetailType = Integer.parseInt(si);
                                                        }
                                                    }
                                                }

                                                strArray = uStr.split("topicColumn/")[1];
                                                String parentStr = strArray.replace("topicColumn/", "");

                                                String[] newId = parentStr.split("/");

                                                String topicID2 = "";
                                                String json = "{";
                                                String topicDiscussID = "";
                                                if (newId.length >= 3) {
                                                    for (int i = 0; i < newId.length; i++) {
                                                        if (i == 1) {
                                                            //话题ID
                                                            Integer.parseInt(newId[1]);
                                                            topicID2 = newId[1];
                                                            json = json + "topicDetailID" + ":" + newId[1];
                                                        } else if (i == 2) {
                                                            //话题讨论ID
                                                            Integer.parseInt(newId[2]);
                                                            topicDiscussID = newId[2];
                                                            json = json + ",discussID" + ":" + newId[2] + "}";
                                                        }
                                                    }
                                                } else {
                                                    for (int i = 0; i < newId.length; i++) {
                                                        if (i == 1) {
                                                            //话题ID
                                                            Integer.parseInt(newId[1]);
                                                            topicID2 = newId[1];
                                                            json = json + "topicDetailID" + ":" + newId[1] + "}";
                                                        }
                                                    }
                                                }

                                                NewColumn newColumn = new NewColumn();
                                                newColumn.keyword = json;

                                                if (newId.length >= 3) {
                                                    //跳转到讨论详情页
                                                    Intent intent = new Intent(NewsDetailActivity.this.context, TopicDiscussDetailFragmentActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("topicTitle", "");
                                                    bundle.putString("topicID", topicID2);//话题ID
                                                    bundle.putInt("discussID", Integer.parseInt(topicDiscussID));
                                                    bundle.putString("newsTitle", "");
                                                    bundle.putString("columnFullName", "");
                                                    bundle.putBoolean("isFromTopicDetail", true);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.context.startActivity(intent);
                                                } else {
                                                    newColumn.linkUrl = topicUrl;
                                                    newColumn.columnID = columnID;
                                                    Intent intent = new Intent(NewsDetailActivity.this.context, TopicPlusColumnDetailActivity.class);//话题详情页
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("column", newColumn);
                                                    bundle.putString("topicTitle", "");
                                                    bundle.putInt("topicDetailType", topicDetailType);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.context.startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "");
                                                Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", topicUrl);
                                                bundle.putString("columnName", articleSource);
                                                bundle.putInt("fileId", newsId);
                                                bundle.putBoolean("isShowShare", true);
                                                bundle.putString("imageUrl", articleAid);
                                                bundle.putString("newsAbstract", contentText);

                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }

                                        } else {
                                            Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "");
                                            Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("columnName", articleSource);
                                            bundle.putInt("fileId", newsId);
                                            bundle.putBoolean("isShowShare", true);
                                            bundle.putString("imageUrl", articleAid);
                                            bundle.putString("newsAbstract", contentText);

                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    } else {
                                        //同专题web
                                        Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        bundle.putString("columnName", articleSource);
                                        bundle.putInt("fileId", newsId);
                                        bundle.putBoolean("isShowShare", true);
                                        bundle.putString("imageUrl", articleAid);
                                        bundle.putString("newsAbstract", contentText);

                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            if (url.contains("topicColumn")) {
                                String category2 = "2";
                                if (urlInfo.containsKey("topicDetailType")) {
                                    category2 = urlInfo.get("topicDetailType");
                                }
                                String topicID = "";
                                if (urlInfo.containsKey("")) {
                                    topicID = urlInfo.get("");
                                }
                                String title = urlInfo.containsKey("")
                                        ? urlInfo.get("") : "";

                                Intent intent = new Intent(NewsDetailActivity.this.context, TopicDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("topicTitle", "");
                                if (topicID != null && !topicID.equals("")) {
                                    bundle.putInt("news_id", Integer.parseInt(topicID));
                                }
                                bundle.putInt("topicDetailType", Integer.parseInt(category2));
                                bundle.putString("news_title", "");
                                intent.putExtras(bundle);
                                NewsDetailActivity.this.context.startActivity(intent);
                            } else if (url.contains("column_view")) {

                                String columnId = "0";
                                if (urlInfo.containsKey("")) {
                                    columnId = urlInfo.get("");
                                }
                                String title = urlInfo.containsKey("")
                                        ? urlInfo.get("") : "";
                                ApiClient.getInstance().getColumn(columnId, "", new ResponseCallback<String>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String responseBean) {
                                        if (responseBean != null && responseBean.length() > 0) {
                                            ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(responseBean);
                                            NewColumn column = columnsResponse.column;
                                            column.getColumnStyle();
                                            if (!column.columnStyle.equalsIgnoreCase("")
                                                    && !column.columnStyle.equalsIgnoreCase("")) {
                                                if ("".equalsIgnoreCase(column.columnStyle)) {//详情栏目跳转
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    if (StringUtils.isMailJifenUrl(column.linkUrl)) {
                                                        shouldOverrideUrlLoading(view, column.linkUrl);
                                                    } else {
                                                        if (column.linkUrl != null && column.linkUrl.contains("duiba")) {
                                                            Account account = getAccountInfo();
                                                            String linkUrl = column.linkUrl;
                                                            if (account != null) {
                                                                linkUrl += "&uid=" + account.getUid();
                                                            }
                                                            intent.putExtra("url", linkUrl);
                                                            Logger.info("duiba url", linkUrl);
                                                            intent.setClass(NewsDetailActivity.this.context, CreditActivity.class);
                                                            NewsDetailActivity.this.context.startActivity(intent);
                                                        } else {
                                                            bundle.putString("url", column.linkUrl);
                                                            bundle.putString("columnName", column.columnName);
                                                            intent.putExtras(bundle);
                                                            intent.setClass(NewsDetailActivity.this.context, HomeServiceWebViewActivity.class);
                                                            NewsDetailActivity.this.context.startActivity(intent);
                                                        }

                                                    }

                                                } else if ("".equalsIgnoreCase(column.columnStyle)) {
                                                    Intent intent = new Intent(NewsDetailActivity.this.context, SmallVideoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("column", column);
                                                    bundle.putString("columnName", column.columnName);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.context.startActivity(intent);
                                                } else if (!"".equalsIgnoreCase(column.columnStyle)
                                                        && !"".equalsIgnoreCase(column.columnStyle)
                                                        && (!"".equalsIgnoreCase(column.columnStyle)
                                                        && !"".equalsIgnoreCase(column.columnStyle)
                                                        || column.hasSubColumn != 0)) {
                                                    if ("".equalsIgnoreCase(column.columnStyle)) {
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        intent.setClass(NewsDetailActivity.this.context, EpapaerActivity.class);
                                                        bundle.putString("leftOrTab", "0");
                                                        bundle.putBoolean("isHomeLeft", true);
                                                        bundle.putBoolean("isBackVisible", true);
                                                        intent.putExtras(bundle);
                                                        NewsDetailActivity.this.context.startActivity(intent);
                                                    } else if (!"".equalsIgnoreCase(column.columnStyle)
                                                            && !"".equalsIgnoreCase(column.columnStyle)
                                                            || column.hasSubColumn <= 0) {
                                                        if ("".equalsIgnoreCase(column.columnStyle)) {

                                                            if (column.getTipOffType() == 1) {//先判断是否正在提交，再跳转
                                                                if (!UploadReminder.getInstance().isUploading()) {
                                                                    Intent intent = new Intent();
                                                                    Bundle bundle = new Bundle();
                                                                    intent.setClass(NewsDetailActivity.this.context, BaoLiaoActivity.class);//我的爆料页面
                                                                    intent.putExtra("isHomeLeft", true);
                                                                    intent.putExtra("title", column.columnName);
                                                                    intent.putExtras(bundle);
                                                                    NewsDetailActivity.this.context.startActivity(intent);
                                                                } else {
                                                                    m.j(NewsDetailActivity.this.context.getResources().getString(R.string.baoliao_uploading_waiting));
                                                                }
                                                            } else {
                                                                //跳转到爆料列表
                                                                Intent intent = new Intent();
                                                                Bundle bundle = new Bundle();
                                                                intent.setClass(NewsDetailActivity.this.context, BaoliaoListActivity.class);
                                                                intent.putExtra("", column.columnID);
                                                                intent.putExtras(bundle);
                                                                NewsDetailActivity.this.context.startActivity(intent);
                                                            }
                                                        } else if ("".equals(column.columnStyle)) {
                                                            Intent intent = new Intent();
                                                            Bundle bundle = new Bundle();
                                                            intent.setClass(NewsDetailActivity.this.context, TopicPlusColumnListActivity.class);
                                                            bundle.putBoolean("isAddTopImage", true);
                                                            bundle.putSerializable("column", column);
                                                            intent.putExtras(bundle);
                                                            NewsDetailActivity.this.context.startActivity(intent);
                                                        } else if ("".equals(column.columnStyle)) {
                                                            Intent intent = new Intent();
                                                            Bundle bundle = new Bundle();
                                                            intent.setClass(NewsDetailActivity.this.context, TopicPlusColumnDetailActivity.class);
                                                            bundle.putString("topicID", column.columnID + "");
                                                            bundle.putSerializable("column", column);
                                                            intent.putExtras(bundle);
                                                            NewsDetailActivity.this.context.startActivity(intent);
                                                        } else if ("".equals(column.columnStyle)) {
                                                            Intent intent = new Intent();
                                                            Bundle bundle = new Bundle();

                                                            Column column1 = new Column();
                                                            column1.setColumnStyle(column.columnStyle);
                                                            column1.setColumnType(column.channelType);
                                                            column1.setColumnId(column.columnID);
                                                            column1.setColumnName(column.columnName);
                                                            column1.setDescription(column.description);
                                                            column1.setLinkUrl(column.linkUrl);
                                                            column1.setColumnImgUrl(column.imgUrl);
                                                            column1.setTopCount(column.topCount);
                                                            column1.hasSubColumn = (column.hasSubColumn);
                                                            column1.setKeyword(column.keyword);
                                                            column1.setFullNodeName(column.fullColumn);
                                                            column1.showColRead = column.showColRead + "";
                                                            bundle.putSerializable("column", column1);
                                                            bundle.putString("style", column.columnStyle);
                                                            bundle.putString("", column.columnID + "");
                                                            bundle.putString("columnName", column.columnName);
                                                            intent.putExtras(bundle);
                                                            intent.setClass(NewsDetailActivity.this.context, VideoListFragmentActivity.class);
                                                            NewsDetailActivity.this.context.startActivity(intent);

                                                        } else if ("".equals(column.columnStyle)) {
                                                            Intent intent = new Intent();
                                                            Bundle bundle = new Bundle();
                                                            intent.setClass(NewsDetailActivity.this.context, AskBarPlusColumnListActivity.class);
                                                            bundle.putSerializable("column", column);
                                                            bundle.putBoolean("isAddTopImage", true);
                                                            bundle.putBoolean("isFromMyAskbar", true);
                                                            intent.putExtras(bundle);
                                                            NewsDetailActivity.this.context.startActivity(intent);
                                                        } else if ("".equalsIgnoreCase(column.columnStyle)) {
                                                            Intent intent = new Intent();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("columnName", column.columnName);
                                                            bundle.putBoolean("isMyPolitical", false);
                                                            bundle.putSerializable("column", column);
                                                            intent.putExtras(bundle);
                                                            intent.setClass(NewsDetailActivity.this.context, MyPoliticalListActivity.class);
                                                            NewsDetailActivity.this.context.startActivity(intent);
                                                        } else if (!"".equals(column.columnStyle)
                                                                && !"".equals(column.columnStyle)) {
                                                            if ("".equals(column.columnStyle)) {
                                                                Intent intent = new Intent();
                                                                Bundle bundle = new Bundle();
                                                                intent.setClass(NewsDetailActivity.this.context, SubListActivityK.class);
                                                                Column column2 = ColumnClassifyResponse.columnColumnsBean(column);
                                                                column2.columnId = Integer.valueOf(column.colSubRelID);
                                                                bundle.putSerializable("column", column2);
                                                                intent.putExtras(bundle);
                                                                NewsDetailActivity.this.context.startActivity(intent);
                                                            } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                                                                Intent intent = new Intent();
                                                                Bundle bundle = new Bundle();
                                                                intent.setClass(NewsDetailActivity.this.context, NewsAgentActivity.class);
                                                                intent.putExtra("", column.columnID);
                                                                intent.putExtra("theParentColumnName", column.columnName);
                                                                intent.putExtra("columnStyle", column.columnStyle);
                                                                intent.putExtras(bundle);
                                                                NewsDetailActivity.this.context.startActivity(intent);
                                                            } else if ("".equals(column.columnStyle)) {
                                                                Intent intent = new Intent();
                                                                intent.setClass(NewsDetailActivity.this.context, HomePoliticalActivity.class);
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("", column.columnID);
                                                                bundle.putString("theParentColumnName", column.columnName);
                                                                bundle.putBoolean("isLv1Column", true);
                                                                bundle.putSerializable("column", column);
                                                                intent.putExtras(bundle);
                                                                NewsDetailActivity.this.context.startActivity(intent);
                                                            } else if ("".equalsIgnoreCase(column.columnStyle)) {
                                                                Intent intent = new Intent();
                                                                intent.setClass(NewsDetailActivity.this.context, ActivityViewCaseActivity.class);
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("", column.columnID);
                                                                bundle.putSerializable("column", column);
                                                                bundle.putString("theParentColumnName", column.columnName);
                                                                bundle.putString("activites_ismine", "0");
                                                                bundle.putBoolean("isNewsViewPager", true);
                                                                intent.putExtras(bundle);
                                                                NewsDetailActivity.this.context.startActivity(intent);
                                                            } else if ("".equals(column.columnStyle)) {
                                                                Intent intent = new Intent();
                                                                Bundle bundle = new Bundle();
                                                                intent.setClass(NewsDetailActivity.this.context, HomeServiceBookCaseActivity.class);
                                                                intent.putExtra("", column.columnID);
                                                                intent.putExtra("theParentColumnName", column.columnName);
                                                                bundle.putSerializable("column", column);
                                                                intent.putExtras(bundle);
                                                                NewsDetailActivity.this.context.startActivity(intent);
                                                            } else if ("".equalsIgnoreCase(column.columnStyle)) {
                                                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                                    if (statPresenter == null) {
                                                                        statPresenter = new AnalyticsPresenter();
                                                                    }
                                                                    statPresenter.reportEvent("news_page_click", "{\"news_id\":\"" + NewsDetailActivity.this.columnID + "");
                                                                }
                                                                Intent intent = new Intent();
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("columnID", column.columnID + "");
                                                                bundle.putString("title", column.getColumnName());
                                                                intent.putExtras(bundle);
                                                                intent.setClass(NewsDetailActivity.this.context, AudioListActivity.class);
                                                                NewsDetailActivity.this.context.startActivity(intent);
                                                            }
                                                        } else {
                                                            Intent intent = new Intent();
                                                            Bundle bundle = new Bundle();
                                                            intent.setClass(NewsDetailActivity.this.context, HomeServiceActivity.class);
                                                            intent.putExtra("", column.columnID);
                                                            intent.putExtra("theParentColumnName", column.columnName);
                                                            intent.putExtra("columnStyle", column.columnStyle);
                                                            intent.putExtras(bundle);
                                                            NewsDetailActivity.this.context.startActivity(intent);
                                                        }
                                                    } else if (column.parentID == 0) {//一级栏目

                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("", column.columnID + "");
                                                        bundle.putString("columnName", column.columnName + "");
                                                        bundle.putSerializable("column", column);
                                                        intent.putExtras(bundle);
                                                        intent.setClass(NewsDetailActivity.this.context, HomeServiceViewPagerNewsListActivity.class);
                                                        NewsDetailActivity.this.context.startActivity(intent);
                                                    } else {//二级栏目
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                                                        intent.putExtras(bundle);
                                                        intent.setClass(NewsDetailActivity.this.context, NewsListActivity.class);
                                                        NewsDetailActivity.this.context.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                                                    intent.putExtras(bundle);
                                                    intent.setClass(NewsDetailActivity.this.context, NewsListActivity.class);
                                                    NewsDetailActivity.this.context.startActivity(intent);
                                                }
                                            } else {
                                                ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column);
                                                ContentNavigator.openColumnBean(NewsDetailActivity.this.context, columnBean);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(String error) {

                                    }
                                });

                            } else {
                                if (url.contains("activeInfo")) {
                                    int index = url.indexOf("activeInfo/") + 11;
                                    int index1 = url.indexOf("_", index);
                                    String activeID = url.substring(index, index1);
                                    String newsID = newsId + "";
                                    ContentNavigator.openActivityDetail(NewsDetailActivity.this.context, newsID, -1, StringUtils.isInteger(activeID) ? activeID : "0", "", columnFullName, lastUrl, NewsDetailActivity.this.column);
                                    return true;
                                }
                                if (url.contains("audioInfo")) {
                                    Bundle bundle = new Bundle();
                                    int index = url.indexOf("audioInfo/") + 10;
                                    int index1 = url.indexOf("_" + "", index);
                                    String uStr = url.substring(index, index1);
                                    String[] as = uStr.split("_");
                                    int audioID = 0;
                                    int columnId = 0;
                                    if (as.length >= 3) {
                                        columnId = StringUtils.isInteger(as[0]) ? Integer.valueOf(as[0]).intValue() : 0;
                                        if (StringUtils.isInteger(as[1])) {
                                            audioID = Integer.valueOf(as[1]);
                                        }
                                    }
                                    bundle.putInt("", 22);
                                    bundle.putInt("", audioID);//语音ID
                                    bundle.putInt("", columnId);//语音所在栏目ID


                                    Intent intent = getActivityFromLinkType(bundle);
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                    return true;

                                }
                                if (url.contains("detailsvd")) {
                                    Bundle bundle = new Bundle();
                                    int index = url.indexOf("detailsvd/") + 10;
                                    int index1 = url.indexOf("_" + "", index);
                                    String uStr = url.substring(index, index1);
                                    String[] as = uStr.split("_");
                                    int videoId = 0;
                                    if (as.length >= 2) {
                                        if (StringUtils.isInteger(as[0])) {
                                            videoId = Integer.valueOf(as[0]);
                                        }
                                        if (StringUtils.isInteger(as[1])) {
                                            Integer.valueOf(as[1]).intValue();
                                        }
                                    }
                                    bundle.putInt("", 21);
                                    bundle.putInt("", videoId);//视频ID


                                    Intent intent = getActivityFromLinkType(bundle);
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                    return true;

                                }
                                if (!StringUtils.isEmpty(urlInfo.get(""))) {
                                    linkNewsId = MapUtils.getIntValue(urlInfo, "");
                                } else {
                                    // 获取key为newsid的值：取"_"前面字符转换成int类型
                                    if (!StringUtils.isEmpty(urlInfo.get("newsid"))) {
                                        try {
                                            String newsLink = MapUtils.getStringValue(urlInfo, "newsid");
                                            String[] newsInfo = newsLink.split("_");
                                            linkNewsId = Integer.valueOf(newsInfo[0]);
                                        } catch (Exception e) {
                                            linkNewsId = 0;
                                        }
                                    }
                                }
                            }
                            if (linkNewsId == 0) {
                                return true;
                            }
                            // 查询文章类型后再跳转
                            ApiClient.getInstance().getData(NewsDetailService.getArticleUrl(linkNewsId), new ResponseCallback<String>() {
                                @Override
                                public void onStart() {
                                    Logger.debug("", "获取文章类型Start");
                                }

                                @Override
                                public void onSuccess(String responseBean) {
                                    Logger.debug("", "-newsID-" + newsId);
                                    HashMap<String, String> dataModel = JSON.parseObject(responseBean, HashMap.class);
                                    if (dataModel != null && dataModel.containsKey("articleType")) {
                                        String articleType = MapUtils.getStringValue(dataModel, "articleType");
                                        if (url.contains("news_detail")) {
                                            if (articleType.equalsIgnoreCase("2")) {
                                                ContentNavigator.openNewsDetail(NewsDetailActivity.this.context, dataModel, null);
                                            } else if (articleType.equalsIgnoreCase("1")) {
                                                ContentNavigator.openImageViewFromMap(NewsDetailActivity.this.context, dataModel, 0);
                                            } else {
                                                commentAdapter.linkTitle = "";
                                                commentAdapter.linkId = linkNewsId;
                                                Intent intent = new Intent();
                                                Bundle bundle = new Bundle();
                                                intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                                bundle.putInt("news_id", linkNewsId);
                                                bundle.putInt("column_id", columnID);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        } else if (url.contains("special_detail")) {
                                            ContentNavigator.openSpecialNews(NewsDetailActivity.this.context, dataModel);
                                        } else if (url.contains("link_detail")) {
                                            if (!StringUtils.isNullOrEmpty(MapUtils.getStringValue(dataModel, "contentUrl")) && StringUtils.isMailJifenUrl(MapUtils.getStringValue(dataModel, "contentUrl"))) {
                                                shouldOverrideUrlLoading(view, MapUtils.getStringValue(dataModel, "contentUrl"));
                                            } else {
                                                ContentNavigator.openLinkColumnDetail(NewsDetailActivity.this.context, dataModel, articleType, null);
                                            }
                                        } else if (url.contains("live_detail")) {
                                            ContentNavigator.openLivingListDetail(NewsDetailActivity.this.context, dataModel, NewsDetailActivity.this.column);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    Logger.debug("", "获取文章类型onFail");
                                }
                            });
                        }
                    }

                    return true;
                }
            });


            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }
            prefs = this.getSharedPreferences("tts_setting", Context.MODE_PRIVATE);
            // 获取xml默认配置值
            ttsVoiceName = getResources().getString(R.string.tts_voice_name);
            mWebView.addJavascriptInterface(new JsBridge(), "");
            if (ReaderApplication.getInstace().configresponse == null) {
                ReaderApplication.getInstace().configresponse = new ConfigResponse();
                ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
            }
            if (ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                if (ReaderApplication.getInstace().configresponse.theme == null) {
                    ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                } else if (ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                }
            }
            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);
            tv_detail_share_count_num.setTextColor(dialogColor);
            Bitmap bitmap_gongun = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            bitmap_gongun = BitmapUtils.tintBitmap(bitmap_gongun, dialogColor);
            BitmapDrawable bitmapDrawable_gongun = new BitmapDrawable(bitmap_gongun);
            commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                    bitmapDrawable_gongun, bitmapDrawable_gongun, bitmapDrawable_gongun));
            Bitmap bitmap_gongun1 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            bitmap_gongun1 = BitmapUtils.tintBitmap(bitmap_gongun1, dialogColor);
            BitmapDrawable bitmapDrawable_gongun1 = new BitmapDrawable(bitmap_gongun1);
            shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    bitmapDrawable_gongun1, bitmapDrawable_gongun1, bitmapDrawable_gongun1));

        }

    }

}
