/*
 * Shows one e-paper article in a WebView inside the nested activity, with a companion Service that
 * the activity starts in initViews and stops in onDestroy and that does nothing except log start
 * requests. The activity reads its extras, configures the WebView, then asks an EpaperPresenter
 * for the article and its statistics. refreshView answers by building a local HTML template URL
 * and loading it. When the page finishes, a JavaScript bridge returns the paragraph text, which is
 * split into sentences for the iFlytek synthesizer; each sentence is spoken in turn and
 * highlighted in the page through injected scripts. Praise, collect, comment, share and
 * pinch-to-zoom font size work around that, with the font choice kept under the cache key
 * detailFontSize.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.bean.QRCodeBean;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.NewsWebViewClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.detail.presenter.EpaperPresenter;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.ImageViewActivity;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.TTSContentBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.smtt.sdk.TbsVideo;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Has no work of its own: the onStartCommand result is START_NOT_STICKY, so the system does not
 * recreate the service after killing it, and binding is refused because onBind returns null.
 */
public class EpaperNewsDetailService extends Service {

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
        // Only logs the start id and intent. The activity starts this service when its views are
        // set up and stops it when it is destroyed, so the service's life covers the reading
        // screen's.
        Logger.d("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    /**
     * Article reader screen. Lifecycle order matters: initExtras fills ids and titles first,
     * initViews configures the WebView and its clients, initData builds URLs and calls loadData,
     * and the presenter then calls back refreshView and getArticleStatCount, whose order is not
     * fixed. TTS state is spread across many fields and kept consistent by stopTts, onTtsPageReady
     * and the synthesizer listener.
     */
    public static class EpapaerNewsDetailActivity extends BaseActivity implements NewsDetailView, View.OnTouchListener {
        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.tv_home_title)
        TextView tv_title;
        @BindView(R.id.v_digital_news_detail_content)
        View vDigitalNewsDetailContent;

        /**
         * Entry time in whole seconds, set in initViews. onDestroy subtracts it from the exit time
         * to report how long the article was viewed.
         */
        long viewStartTime;
        /**
         * Largest vertical scroll in pixels, recomputed on every scroll change as content height
         * times scale minus view height, and used as the denominator of readProgress.
         */
        float maxScrollY;
        /**
         * Set from the parent_close_share extra. When true, the share area is hidden whatever the
         * server reports, both in getArticleStatCount and in refreshView.
         */
        private boolean closeParentShare;
        EpaperPresenter epaperPresenter;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.share_parent_layout)
        public LinearLayout share_parent_layout;

        private AnalyticsUtils analyticsHelper;

        //webview
        @BindView(R.id.webview_detail)
        public BaseWebview mWebView;
        //comment
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;//评论数

        //collect
        @BindView(R.id.collect_parent_layout)
        FrameLayout collectParentLayout;

        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;

        //share
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;

        //comment
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;

        //praise
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;//取消点赞

        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;

        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        /**
         * Exists only after the first-show ViewStub is inflated in initViews. Both the inflation
         * and the delayed hideFirstTips are gated on the same cache flag, so hideFirstTips only
         * runs after this view has been found.
         */
        public RelativeLayout layout_firsttips;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;

        @BindView(R.id.nf_progress_bar)
        public AVLoadingIndicatorView nfProgressBar;

        @BindView(R.id.layout_error)
        public LinearLayout layoutError;

        @BindView(R.id.top_toolbar)
        View topToolbar;
        @BindView(R.id.iv_back)
        ImageView mLeftIv;


        //tts
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;

        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.iv_error_view)
        ImageView errorIv;

        @BindView(R.id.tv_detail_tts_play_pause_resume)

        TextView tvDetailTTSPlayPauseResume;
        AnimationDrawable iconAnimation;


        /**
         * Fraction of the article read, from 0 to 1 with at most two decimals. The scroll listener
         * updates it, and onPause reports it to StatisticsManager.
         */
        float readProgress = 0;
        private ArrayList<HashMap<String, String>> paramList = new ArrayList<HashMap<String, String>>();
        /**
         * Static, so it holds the last template URL built by any instance. The Runnable posted in
         * refreshView reads it when it runs, not when it is posted.
         */
        private static String templateUrl = "";
        private int newsId;
        private String newsTitle;
        private int columnId;
        private String leftImageUrl;
        private boolean isPraised = false;// 是否已经点赞
        private int praiseCount = 0;//赞的数量
        private NewsDetailResponse newsDetail;
        private String detailUrl;
        private String paperId;
        private String sharePicUrl;
        private String articleVersion = "";
        private double pinchStartDist = 0.0;
        private double pinchEndDist = 0.0;
        public static int fontSizeZoomRange = 5;
        /**
         * Display labels parallel to fontSizeKeys: entry i of each describes the same size, so
         * both arrays must keep the same length and order.
         */
        private String[] fontSizeLabels = {"小", "中", "大", "超大"};
        /**
         * Keys understood by applyTextZoom. The cached detailFontSize value is an index into this
         * array, normally 0 to 3.
         */
        private String[] fontSizeKeys = {"sm", "md", "lg", "hg"};
        private ArticalStatCountBean statCount;//收藏数、点赞数等统计数
        private Handler handler = new Handler();
        private boolean ttsEnabled = false;
        private boolean ttsSpeaking;
        /**
         * True while speech is actually playing and false while it is paused or stopped:
         * onSpeakBegin and onSpeakResumed set it true, while pauseSpeech, onSpeakPaused and
         * stopTts set it false. Every play/pause branch reads it with that meaning.
         */
        private boolean ttsPaused = false;
        /**
         * Remembers that onPause, rather than the user, paused speech, so onResume resumes only in
         * that case and leaves a user-chosen pause alone.
         */
        private boolean ttsPausedByLifecycle = false;
        private String ttsEngineType = "cloud";
        private String voiceName = "vixm";
        private int ttsBufferPercent = 0;
        private int ttsSpeakPercent = 0;
        private SpeechSynthesizer speechSynthesizer;
        private SharedPreferences ttsPrefs;
        /**
         * Paragraph texts searched by highlightTtsSegment to find where the current sentence sits.
         * onTtsPageReady may replace the list object after asking the page for text, and the
         * bridge appends to whichever list is current when its callback runs.
         */
        private List<String> ttsParagraphs = new ArrayList<String>();
        /**
         * Sentences in speaking order. currentSegmentIndex indexes this list, and ttsSegmentBeans
         * holds the same sentences at the same positions tagged with their paragraph number.
         */
        private List<String> ttsSegments = new ArrayList<String>();
        /**
         * Parallel to ttsSegments: each bean pairs a sentence with the index, as a string, of the
         * page paragraph it came from. highlightTtsSegment reads beans by ttsSegments positions,
         * so both lists must grow together.
         */
        private List<TTSContentBean> ttsSegmentBeans = new ArrayList<TTSContentBean>();
        private String currentTtsText = null;
        private int currentSegmentIndex = 0;
        private int currentParagraphIndex = 0;
        private int currentScrollY = 0;
        /**
         * Search start positions for highlighting. Saving the last matched paragraph and sentence
         * makes later lookups continue forward, so a sentence that appears twice is matched at its
         * later occurrence. stopTts resets both to 0.
         */
        private int ttsParagraphCursor = 0;
        private int ttsSegmentCursor = 0;
        private boolean isFirstSpeek = false;
        private int scrollStep = 0;
        private int progressMax = 100;
        private int highlightStart = 0;
        private String newsAbstract = "";
        private String columnFullName = "";
        private int shareClosed = 0;
        private int discussClosed = 0;
        private int discussCount = 0;
        /**
         * Set once the WebView finishes loading. shareShow returns early without capturing a
         * screenshot or showing the dialog until this is true, when mini-program sharing is
         * enabled.
         */
        private boolean pageFinished = false;
        private View shareRootView;
        /**
         * Screenshot of the window taken for sharing. It is owned by this activity and is recycled
         * by distroyWxBitmap before a new capture, or when an API result event arrives.
         */
        private Bitmap shareBitmap;
        Column column;
        private String columnUrl;
        /**
         * Cleared at the start of onTtsPageReady and set at its end. Every play/pause entry point
         * checks it together with newsDetail before touching the synthesizer.
         */
        private boolean contentReady;
        AnalyticsPresenter logPresenter;
        /**
         * Marks that a login check was triggered from the page. postUserInfoToHtml resets it once
         * user info has been sent to the page.
         */
        public boolean isLoginReturn = false;
        /**
         * Receives the synthesizer's init result. Any code other than 0 is shown to the user as a
         * failure toast, and the synthesizer is still kept.
         */
        private InitListener ttsInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.e(activityName, "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtils.show("初始化失败,错误码：" + code);
                }
            }
        };

        @Override
        protected void initExtras(Bundle extras) {
            if (extras != null) {
                this.closeParentShare = extras.getBoolean("parent_close_share");
                this.paperId = extras.getString("paperID");
                this.newsTitle = extras.getString("news_title");
                this.columnId = extras.getInt("column_id");
                this.newsId = extras.getInt("news_id");
                this.leftImageUrl = extras.getString("leftImageUrl");
                this.newsAbstract = extras.getString("news_abstract");
                this.praiseCount = extras.getInt("countPraise");
                this.columnUrl = extras.getString("column_url");
                this.articleVersion = extras.getString("article_version");
                if (extras.containsKey("columnFullName")) {
                    this.columnFullName = extras.getString("columnFullName");
                }
                this.sharePicUrl = extras.getString("share_pic", "");
            }
            // The block below runs even when extras is null. In that case getSerializable throws a
            // NullPointerException that the catch swallows, leaving column null and skipping the
            // id override.
            Intent intent = getIntent();
            try {
                column = (Column) extras.getSerializable("Column");
                String tencentArticleId = intent.getStringExtra("magic_window_id");
                // An id passed as magic_window_id replaces news_id when it is non-empty and not
                // the text "null". For example "1234" makes newsId 1234, while a non-numeric value
                // throws NumberFormatException and leaves the earlier newsId.
                if (tencentArticleId != null && !tencentArticleId.equalsIgnoreCase("null") && tencentArticleId.length() > 0) {
                    newsId = Integer.parseInt(tencentArticleId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        public String articleType;

        @Override
        protected boolean shouldHideNavigationBar() {
            return false;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_digital_newdetail;
        }

        @Override
        protected int getOlderLayoutId() {
            return R.layout.activity_digital_newdetail_older;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected void initViews() {

            // A global comment switch set by the base class forces comments closed before any
            // server data arrives. refreshView applies the same check again after the article
            // loads.
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }

            // Seconds since the epoch, matching the unit onDestroy uses for its end time so that
            // the difference is a duration in seconds.
            viewStartTime = System.currentTimeMillis() / 1000;
            startService(new Intent(this, EpaperNewsDetailService.class));
            // The guard avoids EventBus's error on registering the same subscriber twice. The
            // activity subscribes to BindPhoneEvent and ApiResultEvent and unregisters in
            // onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            mWebView.setOnTouchListener(this);

            if (!readApp.isDarkMode) {
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setScrollbarFadingEnabled(false);
            }

            // View.setOnScrollChangeListener exists only from API 23, so on older devices
            // readProgress stays 0.
            if (DeviceUtils.isMarshmallowOrAbove()) {
                this.mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        maxScrollY = mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight();
                        // Worked example: content height 2000 at scale 1.5 gives 3000, and minus a
                        // view height of 1000 gives maxScrollY 2000. At scrollY 900 progress is
                        // 0.45, while scrollY 1950 is within 100 pixels of the end and counts as
                        // fully read.
                        if (scrollY + 100 > maxScrollY) {
                            readProgress = 1.0f;
                        } else {
                            readProgress = scrollY / maxScrollY;
                        }
                        // Truncates to two decimals rather than rounding: 0.45678 becomes
                        // 0.45.
                        if (String.valueOf(readProgress).length() > 4) {
                            readProgress = (float) Math.floor(readProgress * 100) / 100;
                        }
                    }
                });
            }


            // Maps screen density to a default WebView zoom: high density gets FAR, low density
            // gets CLOSE, and medium or any other density gets MEDIUM.
            int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity densityDpiZoom;
            // 根据屏幕密度设置webview的默认缩放
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    densityDpiZoom = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    densityDpiZoom = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    densityDpiZoom = WebSettings.ZoomDensity.MEDIUM;
                    break;
                default:
                    densityDpiZoom = WebSettings.ZoomDensity.MEDIUM;
            }

            //webview初始设置
            WebSettings settings = this.mWebView.getSettings();

            // Cross-file and universal access from file URLs are enabled only in dark mode, when
            // the page is given the dark card background colour.
            settings.setAllowFileAccessFromFileURLs(readApp.isDarkMode);
            settings.setAllowUniversalAccessFromFileURLs(readApp.isDarkMode);
            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultZoom(densityDpiZoom);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            // No HTTP cache is used, so each visit fetches fresh resources, while DOM storage and
            // the database remain available to the page.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);
            this.mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            this.mWebView.getSettings().setDatabaseEnabled(true);  //开启数据库存储
            //缓存路径
            String cachePath = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.d("cachePath", cachePath);
            this.mWebView.getSettings().setDatabasePath(cachePath);
            this.mWebView.getSettings().setAppCachePath(cachePath);

            this.mWebView.getSettings().setAppCacheEnabled(true);
            this.mWebView.getSettings().setUserAgentString(UrlUtils.getUserAgent());
            if (DeviceUtils.isLollipopOrAbove()) {
                this.mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            this.mWebView.setLongClickable(true);
            // Long press on an image can scan it for a QR code when the config allows it. The
            // callback returns true for every hit type except unknown, so such presses are
            // consumed here.
            this.mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WebView.HitTestResult result = mWebView.getHitTestResult();
                    if (null == result)
                        return false;
                    int type = result.getType();
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                        return false;
                    if (type == WebView.HitTestResult.IMAGE_TYPE) {
                        if (ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) {
                            String url = result.getExtra();
                            Logger.i("qrcode", "获取到的URL:=" + url);
                            // The image URL is sent to the QR scan service. On success the result
                            // is parsed into a list, and a choice dialog opens only when that list
                            // is not empty.
                            ScanQrUrlData("YOUR_SITE_ID", url, "1", new ResponseCallback<String>() {
                                @Override
                                public void onFail(String errMsg) {
                                    Logger.i("qrcode", "onFail：" + errMsg);
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String json) {
                                    List<QRCodeBean.ListBean> data = getScanQrJson2Str(json);
                                    if (data != null && data.size() > 0) {
                                        showScanDialog(context, data, new BaseActivity.UrlSelectListener() {
                                            @Override
                                            public void onUrlSelected(String url) {
                                                Logger.i("qrcode", "ScanQrResult data:" + url);
                                                // A chosen non-empty URL opens in the generic web
                                                // activity with an empty title and sharing hidden.
                                                // An empty selection does nothing.
                                                if (!StringUtils.isEmpty(url)) {
                                                    Intent intent = new Intent(EpapaerNewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("url", url);
                                                    bundle.putString("title", "");
                                                    bundle.putBoolean("isShowShare", false);
                                                    intent.putExtras(bundle);
                                                    EpapaerNewsDetailActivity.this.startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                    return true;
                }

            });
            // These three removeJavascriptInterface calls drop system-added bridge names so that
            // the page can reach only the tts_text bridge added later.
            this.mWebView.getSettings().setSavePassword(false);
            this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.mWebView.removeJavascriptInterface("accessibilityTraversal");
            this.mWebView.removeJavascriptInterface("accessibility");
            Logger.d("databasepath", this.mWebView.getSettings().getDatabasePath());
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setSaveFormData(true);

            this.mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Font size is applied once loading reaches 100 percent. This can fire more
                    // than once per page, and initFontSize simply reapplies the cached size each
                    // time.
                    if (newProgress == 100) {
                        //页面加载完成
                        Logger.d(activityName, activityName + "-onProgressChanged-");
                        initFontSize();

                    }
                }
            });

            // NewsWebViewClient receives the article ids, title and abstract at construction, so
            // it holds the values these fields have at this point, before any later reassignment.
            this.mWebView.setWebViewClient(new NewsWebViewClient(column, newsAbstract, "" + newsId, "" + columnId, newsTitle, ReaderApplication.getInstace().getApplicationContext(), this) {

                /**
                 * 加载页面完成
                 */

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Order here matters: pageFinished unlocks sharing, the content layout
                    // replaces the loader, and only then is the page asked for TTS text, because
                    // the script needs the rendered doc-content-div.
                    pageFinished = true;
                    layoutBottom.setVisibility(View.VISIBLE);
                    setLoading(false);
                    showContentLayout(true);
                    Logger.d(activityName, activityName + "-onPageFinished-");
                    onTtsPageReady();
                    // Turns image loading back on if something switched it off, so images are
                    // fetched once the text has rendered.
                    if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                        mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }

                    // The first-show tips auto-hide after 2000 ms unless the user already
                    // dismissed them, since dismissal stores 1 under the same cache key.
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
                public void onReceivedError(WebView view, WebResourceRequest request,
                                            WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Logger.d(activityName, activityName + "-onReceivedError-");
                }

                // Every link is routed by what its text contains, and the method always returns
                // true, so the WebView itself never follows a tapped link. Navigation happens only
                // through the explicit loadUrl or startActivity calls in each branch.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.i(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
                    // The image check comes first, so a URL containing both image and index takes
                    // this branch even if it also names a video.
                    if (url.contains("image") && url.contains("index")) {//打开大图
                        if (ClickUtils.isFastClick()) return true;
                        // Takes the text after the first '=' and before any second one as the
                        // tapped image index. For example, a URL ending in index=2 opens image 2,
                        // and a value that is not a number makes the Integer.parseInt call below
                        // throw.
                        String[] values = url.split("=");
                        if (null == values || values.length < 2) return true;
                        String value = values[1];
                        Intent fullPageIntent = new Intent();
                        ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> bigImgList = new ArrayList<>();
                        bigImgList.clear();
                        // Copies the article's images into new beans. Concatenating with an empty
                        // string turns any null url, ref or summary into the text "null" instead
                        // of leaving a null.
                        if (newsDetail != null && newsDetail.images != null && newsDetail.images.size() > 0) {
                            for (int i = 0; i < newsDetail.images.size(); i++) {
                                if (newsDetail.images.get(i) != null) {
                                    NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = new NewsDetailResponse.ImagesBean.ImagearrayBean();
                                    imagearrayBean.imageUrl = newsDetail.images.get(i).imageUrl + "";
                                    imagearrayBean.ref = newsDetail.images.get(i).ref + "";
                                    imagearrayBean.summary = newsDetail.images.get(i).summary + "";
                                    bigImgList.add(imagearrayBean);
                                }
                            }
                        }
                        // The image list and start index are also posted on EventBus before the
                        // viewer starts, and the same list travels in the intent as
                        // detailImgBeanArray.
                        BindPhoneEvent imageDetailEvent = new BindPhoneEvent(newsId, 0, "from_epaper", newsTitle, Integer.parseInt(value), bigImgList);
                        EventBus.getDefault().post(imageDetailEvent);
                        fullPageIntent.putExtra("columnFullName", columnFullName);
                        fullPageIntent.putExtra("news_id", newsId);
                        fullPageIntent.putExtra("articalStatCountBean", statCount);
                        fullPageIntent.putExtra("detailImgBeanArray", bigImgList);
                        fullPageIntent.putExtra("isNewDetailStr", "from_epaper");
                        fullPageIntent.setClass(context, ImageViewActivity.class);
                        context.startActivity(fullPageIntent);
                    } else if (url.contains("video") && url.contains("url=")) {//视频
                        if (ClickUtils.isFastClick()) return true;
                        // A limit of 2 splits only at the first '=', so a video URL that itself
                        // has query parameters such as a=b survives whole in values[1].
                        String[] values = url.split("=", 2);
                        if (null == values || values.length < 2) return true;
                        String value = values[1];
                        Logger.i("video", value);
                        try {
                            if (TbsVideo.canUseTbsPlayer(context)) {
                                TbsVideo.openVideo(context, value);
                            }

                        } catch (Exception e) {
                            // The Ali player opens only if the TBS calls throw. If canUseTbsPlayer
                            // simply returns false, no player is opened.
                            Intent intent = new Intent();
                            intent.setClass(context, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", value);
                            startActivity(intent);
                        }
                    } else if (url.contains("clientplayvoice")) {//语音播放
                        if (ClickUtils.isFastClick()) return true;
                        if (!readApp.isAgreePrivacy && !readApp.isInitedSDK) {
                            showPrivacyDialog();
                            setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                                @Override
                                public void onPrivacyResult(boolean isAgreePrivacy) {
                                    materialPrivacyDialog = null;
                                    if (isAgreePrivacy) {
                                        initSDKMethod();
                                        checkReadPhoneStatusPermissions();
                                        if (ttsEnabled) {
                                            tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                            speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, ttsInitListener);
                                            configureTtsEngine();
                                        }
                                    }
                                }
                            });
                            return true;
                        }
                        // A new synthesizer is created and configured on every tap once consent
                        // exists, provided config enabled TTS.
                        if (readApp.isAgreePrivacy) {
                            readApp.initXunfeiSDK();
                            if (ttsEnabled) {
                                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, ttsInitListener);
                                configureTtsEngine();
                            }
                        }
                        voiceArticleTitle.setText(newsTitle);
                        iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        iconAnimation.start();
                        voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        if (iconVoice != null && themeData.themeGray == 1) {
                            ViewGrayUtils.applyGray(iconVoice);
                        }

                        layoutVoice.setVisibility(View.VISIBLE);
                        // When speech is not currently playing, ttsSpeaking is forced false so
                        // that ttsPlayController starts again from the first sentence rather than
                        // resuming.
                        if (!ttsPaused) {
                            ttsSpeaking = false;
                            ttsPlayController();
                        }


                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        // Without an account, a one-key login flow starts. With an account, the
                        // uid is appended to the detail URL, the page is reloaded, and user info
                        // is pushed into the page when it is one of the app's own pages.
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle mBundle = new Bundle();
                            mBundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper(EpapaerNewsDetailActivity.this, context, mBundle);
                            return true;
                        } else {

                            isLoginReturn = true;
                            String sourceUrl = view.getUrl();
                            Account account = getAccountInfo();
                            // Appends to the existing detailUrl, so each pass through this branch
                            // adds another uid parameter to the URL kept in the field.
                            detailUrl = detailUrl + "&uid=" + account.getUid();
                            mWebView.loadUrl(detailUrl, UrlUtils.getHeaders(mWebView.getUrl()));
                            if (isAppPage(sourceUrl)) {
                                postUserInfoToHtml();
                            }
                        }

                    } else {
                        // Fast repeated taps are dropped for all remaining links before the URL
                        // parameters are parsed.
                        if (ClickUtils.isFastClick()) return true;
                        HashMap<String, String> args = StringUtils.parseUrlParams(url);
                        // Ad links: type 1 overwrites this activity's newsId, leftImageUrl and
                        // newsTitle with the ad's values before opening the link detail screen, so
                        // later actions on this screen use the ad's id and title.
                        if (url.contains("adv_detail")) {// 广告（adv）
                            int adLinkType = MapUtils.getInt(args, "adLinkType");
                            if (adLinkType == 1) {// 链接类型
                                newsId = MapUtils.getInt(args, "aid");
                                leftImageUrl = MapUtils.getString(args, "imgUrl");
                                newsTitle = MapUtils.getString(args, "title");
                                openLinkDetail();
                            } else if (adLinkType == 2) {
                                int adArticleType = MapUtils.getInt(args, "adArticleType");
                                int articleID = MapUtils.getInt(args, "articleID");
                                int articleLinkID = MapUtils.getInt(args, "articleLinkID");
                                Bundle b = new Bundle();
                                // Picks ids by article type. For example, with type 3, articleID
                                // 10 and articleLinkID 20, id is 20 and aid is 10, while for type
                                // 20 aid is 20 and id is 10.
                                b.putInt("id", ((adArticleType == 6 || adArticleType == 3)) ? articleLinkID : articleID);
                                b.putInt("aid", (adArticleType == 20) ? articleLinkID : articleID);
                                b.putString("ti", MapUtils.getString(args, "title"));
                                b.putInt("ty", adArticleType);
                                b.putString("link", url);
                                Intent intent = getActivityFromLinkType(b);
                                if (intent != null)
                                    startActivity(intent);
                            }
                            // 不拦截跨端分享指定URL
                        } else if (url.contains("xkyapp://appShare?")) {

                        } else {
                            // 其他链接
                            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                // xky_newpage=0 keeps the link in this WebView, sending the
                                // current page's headers. Any other http or https link opens the
                                // generic web activity with the article title, and other schemes
                                // get no action here.
                                if (url.contains("xky_newpage=0")) {
                                    mWebView.loadUrl(url, UrlUtils.getHeaders(mWebView.getUrl()));
                                    return true;
                                }
                                Intent intent = new Intent(EpapaerNewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                Bundle b = new Bundle();
                                b.putString("url", url);
                                b.putString("columnName", newsTitle);
                                intent.putExtras(b);
                                EpapaerNewsDetailActivity.this.startActivity(intent);
                            }
                        }
                    }
                    return true;
                }

            });
            // The tips overlay lives in a ViewStub and is inflated only while the one-time flag is
            // unset. Tapping it hides it and sets the flag so it never returns.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }

            // Read-aloud is enabled only when the config value is exactly "1"; empty or any other
            // value disables it.
            String isShowSpeechTSS = readApp.configBean.DetailsSetting.isShowSpeechTSS;
            if (StringUtils.isEmpty(isShowSpeechTSS) || !isShowSpeechTSS.equals("1")) {
                ttsEnabled = false;
            } else {
                ttsEnabled = true;
            }

            // Private preferences that hold the user's voice, speed, pitch, volume and stream
            // choices, read by configureTtsEngine. The voice name default comes from a string
            // resource.
            ttsPrefs = this.getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);

            // The bridge name tts_text must match the object the injected getTTSText script calls.
            mWebView.addJavascriptInterface(new TtsTextBridge(), "tts_text");

            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);

            // Builds selector backgrounds whose pressed and selected states use the same icon
            // tinted with the theme colour, for the comment, share and collect buttons.
            Bitmap collect_caocang = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            Bitmap collect_caocang_tint = BitmapUtils.tintBitmap(collect_caocang, dialogColor);
            BitmapDrawable collect_caocang_select = new BitmapDrawable(collect_caocang_tint);
            commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), collect_caocang_select, collect_caocang_select, collect_caocang_select));
            Bitmap collect_pinglun = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
            Bitmap collect_pinglun_tint = BitmapUtils.tintBitmap(collect_pinglun, dialogColor);
            BitmapDrawable collect_pinglun_select = new BitmapDrawable(collect_pinglun_tint);
            Bitmap collect_fenxiang = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            Bitmap collect_fenxiang_tint = BitmapUtils.tintBitmap(collect_fenxiang, dialogColor);
            BitmapDrawable collect_fenxiang_select = new BitmapDrawable(collect_fenxiang_tint);
            shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), collect_fenxiang_select, collect_fenxiang_select, collect_fenxiang_select));
            Bitmap collect_shoucang = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal));
            Bitmap collect_collect_tint = BitmapUtils.tintBitmap(collect_shoucang, dialogColor);
            BitmapDrawable colleect_shoucang_select = new BitmapDrawable(collect_collect_tint);
            collectBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal), colleect_shoucang_select, colleect_shoucang_select, colleect_shoucang_select));
        }

        @Override
        public void setContentView(int layoutResID) {
            // The theme must be set before super.setContentView inflates the layout. The bound
            // views used below must be available once super returns.
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
            vDigitalNewsDetailContent.setVisibility(View.GONE);
            // Two header modes: with detailToolbarTopping a top toolbar with home image and share
            // icon is shown and the back row hidden, otherwise the back row and title show over a
            // translucent status bar.
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                img_right_share.setVisibility(View.VISIBLE);
                ConfigBean.DetailsSettingBean.DetailTopSettingBean topSetting = readApp.configBean.DetailsSetting.DetailTopSetting;
                if (topSetting.isChangeImageColor) {
                    if (topSetting.isChangeLogoImageColor) {
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }
                GradientDrawable normalDrawable = new GradientDrawable();
                GradientDrawable pressedDrawable = new GradientDrawable();
                // Color.parseColor throws IllegalArgumentException on a malformed config colour. A
                // parsed value of 0, which is fully transparent black, is treated as no custom
                // toolbar colour.
                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    normalDrawable.setColor(dialogColor);
                    int detailTitleColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailTitleColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(detailTitleColor);
                        mLineV.setBackgroundColor(detailTitleColor);
                        StatusBarUtils.setColor(this, detailTitleColor);
                    } else {
                        StatusBarUtils.setColor(this, dialogColor);
                    }
                } else {
                    int detailTitleColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailTitleColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(detailTitleColor);
                        mLineV.setBackgroundColor(detailTitleColor);
                        StatusBarUtils.setColor(this, detailTitleColor);
                    } else {
                        normalDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }
                    StatusBarUtils.setColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    // In gray theme mode the theme colour overrides the config toolbar background
                    // set just above.
                    if (themeData.themeGray == 1) {
                        normalDrawable.setColor(dialogColor);
                        StatusBarUtils.setColor(this, dialogColor);
                    }
                }
                pressedDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
                if (themeData.themeGray == 1) {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));
                } else if (mLeftIv != null) {
                    Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                    getResources().getColor(R.color.white);
                    ConfigBean.DetailsSettingBean.DetailTopSettingBean iconSetting = readApp.configBean.DetailsSetting.DetailTopSetting;
                    if (iconSetting.isChangeImageColor) {
                        if (iconSetting.isChangeLogoImageColor) {
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    } else {
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));
                    }
                }
                topToolbar.setFitsSystemWindows(false);
                topToolbar.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.GONE);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            } else {
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.GONE);
                StatusBarUtils.setTranslucent(this);
                StatusBarUtils.resetStatusBar(this);
            }
            // Pushes the content below the status bar by its height, since the header may draw
            // under it.
            int statusBarHeight = getStatusBarHeight();
            if (statusBarHeight > 0) {
                DensityUtils.setTopMargin(vDigitalNewsDetailContent, statusBarHeight);
            }
        }

        /**
         * 字体大小切换
         */
        private void applyTextZoom(String s) {
            // Maps a size key to a WebView text zoom percentage: sm 100, md 110, lg 125, hg 150.
            // Any other key keeps the default 110.
            int textZoom = 110;
            switch (s) {
                case "sm":
                    textZoom = 100;
                    break;
                case "md":
                    textZoom = 110;
                    break;
                case "lg":
                    textZoom = 125;
                    break;
                case "hg":
                    textZoom = 150;
                    break;
            }
            mWebView.getSettings().setTextZoom(textZoom);
        }

        /**
         * 初始化字体大小
         */
        private void initFontSize() {
            Logger.d(activityName, activityName + "-onProgressChanged-");
            // The cached value is an index into fontSizeKeys. Values above the last index are
            // clamped, so "5" becomes 3 and applies hg at 150 percent.
            final String index = mCache.getAsString("detailFontSize");
            Logger.i("init data ", "" + index);
            if (StringUtils.isNumeric(index)) {
                int size = Integer.parseInt(index);
                if (size >= fontSizeKeys.length) {
                    size = fontSizeKeys.length - 1;
                }
                applyTextZoom(fontSizeKeys[size]);
            } else {
                // Without a cached number, the config's normal size index is applied and written
                // to the cache, so later pinch and dialog changes start from it.
                int font_size_normal_size = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
                applyTextZoom(fontSizeKeys[font_size_normal_size]);
                mCache.put("detailFontSize", "" + font_size_normal_size);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the WebView still handles every touch. Pinch detection happens in
            // dispatchTouchEvent instead.
            return false;
        }

        public void onItemClick(View view) {
        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void onNetDisConnect() {

        }

        public void hideFirstTips() {
            // Hides the tips, stores the one-time flag and cancels the pending auto-hide, so a
            // manual call and the delayed call end in the same state.
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        /**
         * Set in onPageFinished only while the first-show flag is unset, and removed by
         * hideFirstTips.
         */
        Runnable hideTipsRunnable;


        @Override
        public void showContentLayout(boolean isShow) {
            mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        /**
         * Target of the page script, which calls getTTSText with every paragraph of the article
         * joined by "&&".
         */
        public class TtsTextBridge {
            @JavascriptInterface
            public void getTTSText(final String text) {
                // JavascriptInterface methods run on a WebView background thread, so list updates
                // are moved to the UI thread where the TTS code reads them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + text);
                        // Sentence ends are ; 。 ？ ！ ? and !, and each split piece gets its ending
                        // mark back.
                        Pattern p = Pattern.compile("[;。？！?!]");
                        // Index s in this loop is the paragraph number stored in each segment
                        // bean, matching the order of p elements in doc-content-div.
                        String[] ttsSegmentsArray = text.split("&&");
                        if (ttsSegmentsArray != null && ttsSegmentsArray.length > 0) {
                            for (int s = 0; s < ttsSegmentsArray.length; s++) {
                                String strtts = ttsSegmentsArray[s];
                                Matcher matcher = p.matcher(strtts);
                                // Worked example: "Sunny; rain?" splits into "Sunny" and " rain",
                                // the matcher then appends ";" and "?" in order, and trimming
                                // gives the segments "Sunny;" and "rain?", both tagged with
                                // paragraph s.
                                String[] ttsSegmentsArraySingle = p.split(strtts);
                                if (ttsSegmentsArraySingle.length > 0) {
                                    for (int k = 0; k < ttsSegmentsArraySingle.length; k++) {
                                        if (matcher.find()) {
                                            ttsSegmentsArraySingle[k] += matcher.group();
                                        }
                                    }
                                }

                                if (ttsSegmentsArraySingle.length > 0) {
                                    for (int k = 0; k < ttsSegmentsArraySingle.length; k++) {
                                        String strttsSingle = null;
                                        if (ttsSegmentsArraySingle[k] != null) {
                                            strttsSingle = ttsSegmentsArraySingle[k].trim();
                                        }

                                        // Blank pieces are dropped, so ttsSegments and
                                        // ttsSegmentBeans only hold non-empty trimmed sentences
                                        // and always grow in step.
                                        if (strttsSingle != null && !StringUtils.isEmpty(strttsSingle.trim())) {
                                            Logger.d(activityName, activityName + "-strttsSingle:" + strttsSingle);
                                            TTSContentBean ttsSegmentsBean = new TTSContentBean("" + s, strttsSingle);
                                            ttsSegments.add(strttsSingle);
                                            ttsSegmentBeans.add(ttsSegmentsBean);
                                        }
                                    }
                                }

                                Logger.d(activityName, activityName + "-strtts:" + strtts);
                                // Appends to whatever list ttsParagraphs holds when this runs.
                                // Segments and paragraphs are appended here; onTtsPageReady clears
                                // them before each request.
                                ttsParagraphs.add(strtts);
                            }
                        }


                    }
                });
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @Override
        public void getArticle(HashMap args) {

        }

        /**
         * 跳转评论页，未登录且不允许游客评论时先登录
         */
        public void gotoCommentActivity(boolean flag) {
            // Commenting needs a login unless config allows guest comments. A logged-in account of
            // type above 0 without a mobile number is sent to phone binding first when binding is
            // mandatory.
            Intent intent = new Intent();
            if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                Account account = getAccountInfo();
                if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) &&
                        ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isBingPhone", true);
                    mBundle.putBoolean("isChangePhone", false);
                    // 不走认证，走绑定手机号
                    new OneKeyLoginHelper(EpapaerNewsDetailActivity.this, context, mBundle, true);
                } else {
                    // isInput comes from the caller: true from the publish button opens input
                    // directly, false from the viewer button or left swipe. sourceType 3 and
                    // articleType 99 are sent unchanged.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", flag);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putInt("sourceType", 3);
                    bundle.putInt("articleType", 99);
                    intent.putExtras(bundle);
                    intent.setClass(context, CommentActivity.class);
                    startActivity(intent);
                }
            } else {
                new OneKeyLoginHelper(EpapaerNewsDetailActivity.this, context, null);
            }
        }

        @Override
        protected void initData() {
            // The loader stays visible and the content hidden until onPageFinished reverses both.
            setLoading(true);
            showContentLayout(false);

            // Logged-out users see collect and praise state from local caches. A locally praised
            // article shows one more than the passed count, so countPraise 7 displays as 8.
            if (!readApp.isLogins) {
                showCollectBtn(CollectCache.getInstance().isCollected("" + newsId));
                isPraised = PraiseCache.getInstance().isPraised("" + newsId);
                showPriseBtn(isPraised);
                praiseNumTV.setText(isPraised ? "" + (praiseCount + 1) : "" + praiseCount);
            }

            if (discussCount > 0) {
                commentNumTV.setText("" + discussCount);
            }

            commentNumTV.setVisibility(discussCount > 0 && "1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)
                    ? View.VISIBLE : View.GONE);
            // Marks the article read and submits a view action before loading. Both run even when
            // columnUrl is empty and loading fails.
            markReadStatus(newsId);
            ArticleActionModel.getInstance().submitAction("" + newsId, "3", "0",
                    "0", null);
            // sdk使用：文章进入推送
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                // analyticsHelper is created only when use_news_analytics is on. onDestroy and the
                // praise callback call it under the same flag, so the flag must not change while
                // the screen is open.
                String userId = "";
                Account account = getAccountInfo();
                if (readApp.isLogins && account != null) {
                    userId = String.valueOf(account.getUid());
                }
                String newsDocUrl = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_YOUR_SITE_ID";
                analyticsHelper = AnalyticsUtils.getInstance(context);
                analyticsHelper.setBaseInfo(
                        userId,
                        "",
                        "",
                        "",
                        String.valueOf(newsId),
                        StringUtils.isEmpty(newsDocUrl) ? "" : newsDocUrl,
                        readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsHelper.reportComeIn();
            }

            // Kept for the login branch, which appends a uid and loads it. The page shown first
            // comes from refreshView's template URL instead.
            detailUrl = ApiConfig.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_YOUR_SITE_ID";

            Logger.i("newsUrl", "epaperNewsDetailService: " + detailUrl);
            loadData();

        }

        public void loadData() {
            // An empty column URL shows the error view without calling the presenter. Tapping the
            // error layout retries through this method.
            if (StringUtils.isEmpty(columnUrl)) {
                showError(true, null);
                return;
            }
            // The presenter is created and attached once per activity, so retries reuse it. It
            // answers through refreshView and getArticleStatCount.
            if (epaperPresenter == null) {
                epaperPresenter = new EpaperPresenter(columnId, newsId, columnUrl, articleVersion);
                epaperPresenter.attachView(this);
            }
            epaperPresenter.loadArticle();
            // Statistics are requested with uid "0" when nobody is logged in.
            String uid = getAccountInfo() != null ? "" + getAccountInfo().getUid() : "0";
            epaperPresenter.loadArticleStatCount(String.valueOf(newsId), uid);
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(BindPhoneEvent event) {
        }


        @Override
        public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
            // A null response is ignored and earlier state stays. The bean is kept in statCount so
            // that refreshView, the image viewer and the template URL can use it whichever
            // callback arrives first.
            if (articalStatCountBean == null) return;
            this.statCount = articalStatCountBean;
            if (discussClosed == 1) {//评论全局关闭
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && articalStatCountBean.getCountDiscuss() > 0) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
                commentNumTV.setText(StringUtils.formatCount((float) articalStatCountBean.getCountDiscuss()));
            }

            // Hides sharing when the server or the parent screen closes it. refreshView repeats
            // this check in case the article arrives after these statistics.
            shareClosed = articalStatCountBean.getCloseShare();
            if (shareClosed == 1 || closeParentShare) {//分享全局关闭
                share_parent_layout.setVisibility(View.GONE);
            }
            // Server praise and collect state replace the local cache state only for logged-in
            // users.
            if (readApp.isLogins) {
                praiseNumTV.setVisibility(articalStatCountBean.getCountPraise() > 0 ? View.VISIBLE : View.GONE);
                praiseNumTV.setText(StringUtils.formatCount((float) articalStatCountBean.getCountPraise()));
                showPriseBtn(articalStatCountBean.getIsPraise() == 0 ? false : true);
                showCollectBtn(articalStatCountBean.getIsCollect() == 0 ? false : true);
            }

        }

        @Override
        protected void onResume() {
            super.onResume();
            // ttsSpeaking with ttsPaused false means reading was paused. Reading resumes here only
            // when onPause paused it, and the animation and pause icon are restored.
            boolean resumeTts = ttsPausedByLifecycle;
            ttsPausedByLifecycle = false;
            if (ttsSpeaking && !ttsPaused && resumeTts) {
                resumeSpeech();
                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);

            }
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Reports time on page with the current readProgress each time the screen leaves the
            // foreground, not only on exit.
            StatisticsManager.getInstance().trackPageRemain("" + columnId, column != null ? "" + column.getColumnId() : "", column != null ? "" + column.getColumnName() : "", newsTitle, "", readProgress);
            // Pauses only speech that is actually playing, and records that the lifecycle did it
            // so that onResume resumes it.
            if (ttsSpeaking && ttsPaused) {
                pauseSpeech();
                ttsPausedByLifecycle = true;
                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                iconAnimation.stop();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        @Override
        public void leftMoveEvent() {
            // A left swipe opens the comment list without the input box, and a right swipe closes
            // the screen.
            gotoCommentActivity(false);
        }

        @Override
        public void rightMoveEvent() {
            finish();
        }

        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect,
                R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer,
                R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.tv_detail_tts_play_pause_resume,
                R.id.voice_layout_controller_play_pause, R.id.icon_iv_voice, R.id.voice_layout_controller,
                R.id.iv_back, R.id.img_right_share})
        public void onClick(View v) {
            // Most actions drop fast repeated taps through ClickUtils. The TTS toggles and iv_back
            // do not, and the praise button acts only while not yet praised.
            switch (v.getId()) {
                case R.id.layout_error:
                    if (ClickUtils.isFastClick()) return;
                    loadData();
                    break;
                //回退
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.lldetail_back:
                    if (ClickUtils.isFastClick()) return;
                    finish();
                    break;
                case R.id.img_right_share:
                    shareShow();
                    break;
                //查看评论
                case R.id.img_btn_commont_viewer:
                    if (ClickUtils.isFastClick()) return;
                    gotoCommentActivity(false);
                    break;
                //发表评论
                case R.id.img_btn_comment_publish:
                    if (ClickUtils.isFastClick()) return;
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_detail_collect:
                    //新闻收藏
                    if (ClickUtils.isFastClick()) return;
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    //新闻取消
                    if (ClickUtils.isFastClick()) return;
                    collectOperator(false);
                    break;
                case R.id.img_btn_detail_share:
                    //分享
                    if (ClickUtils.isFastClick()) return;
                    shareShow();
                    break;
                case R.id.img_detail_praise:
                    //赞
                    if (ClickUtils.isFastClick()) return;
                    if (!isPraised)
                        priseOperator(true);
                    break;
                case R.id.img_detail_praise_cancle:
                    //点赞取消
                    if (ClickUtils.isFastClick()) return;
                    priseOperator(false);
                    break;
                // The icon is updated before ttsPlayController runs: if speech is playing it shows
                // the play icon and stops the animation, because the controller is about to pause.
                case R.id.icon_iv_voice:
                    if (newsDetail != null && contentReady) {
                        if (ttsSpeaking) {
                            if (ttsPaused) {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);

                            } else {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                        ttsPlayController();
                    }

                    break;
                // Same decision as ttsPlayController, without updating the icon: pause when
                // playing, resume when paused, otherwise start at the first sentence, or hide the
                // bar and warn when there is nothing to read.
                case R.id.tv_detail_tts_play_pause_resume:
                    if (newsDetail != null && contentReady) {
                        // 播放中的情况
                        if (ttsSpeaking) {
                            if (ttsPaused) {
                                Logger.d(activityName, activityName + "--tts - pause");
                                pauseSpeech();
                                //继续播放
                            } else {
                                Logger.d(activityName, activityName + "--tts - resume");
                                resumeSpeech();
                            }
                            //重新开始情况
                        } else {
                            Logger.d(activityName, activityName + "--tts - start paly");
                            currentSegmentIndex = 0;
                            if (ttsSegments.size() >= 0 && ttsSegments.size() > 0) {
                                Logger.d(activityName, activityName + ",currentTTSContent:" + currentTtsText);
                                playNextTtsSegment();

                            } else {
                                layoutVoice.setVisibility(View.GONE);
                                stopTts();
                                ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                            }
                        }
                    }
                    break;
                // Closing the voice bar stops speech fully and resets all positions, so the next
                // start begins at the first sentence.
                case R.id.voice_layout_controller:
                    if (ClickUtils.isFastClick()) return;
                    layoutVoice.setVisibility(View.GONE);
                    stopTts();
                    break;
                case R.id.voice_layout_controller_play_pause:

                    if (newsDetail != null && contentReady) {
                        if (ttsSpeaking) {
                            if (ttsPaused) {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);

                            } else {
                                iconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                iconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                        ttsPlayController();
                    }
                    break;
                default:
                    break;
            }
        }


        @Override
        protected void onDestroy() {
            super.onDestroy();
            // When forced analytics is on, a page-view event carries start, end and duration in
            // seconds. For example, start 1000 and end 1065 give a duration of 65.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (logPresenter == null)
                    logPresenter = new AnalyticsPresenter();
                long viewEndTime = System.currentTimeMillis() / 1000;
                logPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
            }
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsHelper.reportLeave();
            }
            if (this.mWebView != null) {
                this.mWebView.releaseListeners();
                onDestroyWebView(null, this.mWebView);
            }
            if (epaperPresenter != null) {
                epaperPresenter.detachView();
            }

            // The synthesizer is stopped before it is destroyed, and EventBus is unregistered
            // before the companion service is stopped.
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                speechSynthesizer.destroy();
            }
            EventBus.getDefault().unregister(this);
            stopService(new Intent(this, EpaperNewsDetailService.class));
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(final EventMessages.ApiResultEvent apiResultEvent) {
            // Runs for any ApiResultEvent, and is also called directly by shareShow with an empty
            // message to drop the previous screenshot. A toast appears only when a screenshot
            // existed and the message is non-empty.
            if (apiResultEvent != null) {
                if (shareRootView != null && shareBitmap != null) {
                    shareRootView.destroyDrawingCache();
                    shareRootView.setDrawingCacheEnabled(false);
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        shareBitmap.recycle();
                        shareBitmap = null;
                    }
                    if (StringUtils.isEmpty(apiResultEvent.message)) {
                        return;
                    }
                    ToastUtils.show(apiResultEvent.message);
                }
            }
        }

        private double pointerDistance(MotionEvent event) {
            // Straight-line distance between the first two pointers in pixels. For example,
            // offsets of 3 and 4 give 5.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction();
            // ACTION_MASK strips the pointer index bits so that a secondary finger's down and up
            // events compare equal to the plain constants.
            int code = action & MotionEvent.ACTION_MASK;
            if (code == MotionEvent.ACTION_POINTER_DOWN) {
                // A count of 2 on POINTER_DOWN means the second finger just landed, which starts a
                // pinch.
                if ((event.getPointerCount() == 2)) {
                    pinchStartDist = pointerDistance(event);
                }
            } else if (code == MotionEvent.ACTION_POINTER_UP) {
                // On POINTER_UP the lifting finger is still counted, so a count of 2 means a
                // two-finger pinch is ending and both positions are still readable.
                if ((event.getPointerCount() == 2)) {
                    pinchEndDist = pointerDistance(event);
                    Logger.i("ACTION_POINTER_UP", pinchStartDist + " : " + pinchEndDist + " :" + (pinchEndDist - pinchStartDist));
                    //缩放操作
                    String index = mCache.getAsString("detailFontSize");
                    // Without a cached numeric size, index 1 is assumed.
                    if (!StringUtils.isNumeric(index)) {
                        index = "1";
                    }
                    int size = Integer.parseInt(index);
                    // A change over 100 pixels counts as a pinch. For example, fingers moving from
                    // 200 to 350 apart step the size up one, and the new size is applied,
                    // announced and cached, while at the largest size only a toast appears.
                    if (pinchEndDist - pinchStartDist > 100) {
                        if (size < fontSizeKeys.length - 1) {
                            size = size + 1;
                            applyTextZoom(fontSizeKeys[size]);
                            ToastUtils.show(getString(R.string.base_font_size) + fontSizeLabels[size]);
                            mCache.put("detailFontSize", "" + size);
                        } else if (size == fontSizeKeys.length - 1) {
                            ToastUtils.show(getString(R.string.base_font_big));
                        }
                    } else if (pinchEndDist - pinchStartDist < -100) {
                        if (size > 0) {
                            size = size - 1;
                            applyTextZoom(fontSizeKeys[size]);
                            ToastUtils.show(getString(R.string.base_font_size) + fontSizeLabels[size]);
                            mCache.put("detailFontSize", "" + size);

                        } else if (size == 0) {
                            ToastUtils.show(getString(R.string.base_font_small));
                        }
                    }
                }

            }

            // The event is always passed on, so the WebView keeps scrolling and zooming normally.
            return super.dispatchTouchEvent(event);
        }

        private void playNextTtsSegment() {
            // Speaks the sentence at currentSegmentIndex, recursing past blank ones. Running past
            // the end hides the bar, stops TTS and tells the user there is nothing to read.
            if (currentSegmentIndex <= ttsSegments.size() - 1) {
                currentTtsText = ttsSegments.get(currentSegmentIndex);
                if (currentTtsText != null && StringUtils.isEmpty(currentTtsText.trim()) ){
                    currentSegmentIndex++;
                    playNextTtsSegment();
                }else {
                    Logger.d(activityName, activityName + "-TTS-Play-Text:" + currentTtsText);
                    speakText(currentTtsText);
                }

            } else {
                // Reached when the index exceeds the last sentence, including when the list is
                // empty.
                layoutVoice.setVisibility(View.GONE);
                stopTts();
                ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        /**
         * 提取正文的文本，以array的方式保存
         */
        private void getTTSText() {
            if (DeviceUtils.isKitKatOrAbove()) {
                // The script gathers each p element's innerText under doc-content-div, joins them
                // with "&&" and passes the result to the tts_text bridge. evaluateJavascript needs
                // API 19, so older devices run the same script through a javascript: URL.
                String myFunction = "function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                        "var paras = doc_content_div_element.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){var pText = paras[i].innerText;if(pText != null){pTextArr.push(pText);}}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}doGetTTSText()";
                mWebView.evaluateJavascript(myFunction, null);
            } else {
                String myFunction = "function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                        "var paras = doc_content_div_element.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){var pText = paras[i].innerText;if(pText != null){pTextArr.push(pText);}}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}doGetTTSText()";
                mWebView.loadUrl("javascript:" + myFunction, UrlUtils.getHeaders(mWebView.getUrl()));
            }
        }

        private boolean isAppPage(String url) {
            // A page counts as the app's own when it is under the local template directory, or
            // when its host and scheme both match the API base URL, ignoring case. Empty input
            // returns false.
            if (StringUtils.isEmpty(url)) {
                return false;
            }
            String localTemplatePath = "file://" + getApplicationContext().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate/";
            if (url.startsWith(localTemplatePath)) {
                return true;
            }
            Uri pageUri = Uri.parse(url);
            Uri baseUri = Uri.parse(ApiConfig.getInstance().getBaseUrl());
            return pageUri.getHost() != null && pageUri.getHost().equalsIgnoreCase(baseUri.getHost())
                    && pageUri.getScheme() != null && pageUri.getScheme().equalsIgnoreCase(baseUri.getScheme());
        }

        private void postUserInfoToHtml() {
            // Runs only with a logged-in account. The postUserInfo function must exist in the
            // loaded page for the call to do anything.
            Account account = getAccountInfo();
            if (account != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        String md5password = Account.getAesToMd5Pwd(context);
                        // Backslashes are escaped before quotes so that the quote escapes are not
                        // doubled. For example, it's becomes it\'s inside the single-quoted JS
                        // string.
                        mWebView.loadUrl("javascript: postUserInfo('" + Account.getPostUserInfo(account, md5password).replace("\\", "\\\\").replace("'", "\\'") + "')", UrlUtils.getHeaders(mWebView.getUrl()));
                    }


                });
            }

        }

        public void collectOperator(boolean isCollect) {
            // Action type "6" collects and "7" removes the collection. Either action without a
            // login opens the login flow instead.
            if (isCollect) {
                if (readApp.isLogins) {//登录
                    collectArticle("6");
                } else {
                    new OneKeyLoginHelper(EpapaerNewsDetailActivity.this, context, null);
                }
            } else {//取消

                if (readApp.isLogins) {//登录
                    collectArticle("7");
                } else {
                    new OneKeyLoginHelper(EpapaerNewsDetailActivity.this, context, null);
                }
            }
        }

        public void priseOperator(boolean isPrise) {
            // Logged-in praise submits action "2". A failed or unsuccessful response still stores
            // the praise locally, bumps praiseCount and shows the success toast, so the button
            // state changes either way.
            if (isPrise) {
                if (readApp.isLogins) {//登录
                    ArticleActionModel.getInstance().submitAction("" + newsId, "3", "2",
                            "0", new ResponseCallback<EventResponse>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail(EventResponse result) {
                                    isPraised = PraiseCache.getInstance().savePraise(context, "" + newsId);
                                    showPriseBtn(isPraised);
                                    praiseNumTV.setText("" + (++praiseCount));
                                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                }

                                @Override
                                public void onSuccess(EventResponse eventResponse) {
                                    // A null or unsuccessful response is sent down the failure
                                    // path, which saves the praise locally.
                                    if (eventResponse == null || !eventResponse.isSuccess()) {
                                        onFail(null);
                                        return;
                                    }

                                    PraiseCache.getInstance().savePraise(context, "" + newsId);
                                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                    // 点赞
                                    StatisticsManager.getInstance().trackArticleLike("" + columnId, column != null ? "" + column.getColumnId() : "" + columnId, column != null ? column.getColumnName() : "数字报", newsTitle, "");
                                    try {
                                        // The count shown comes from the server response. An
                                        // exception from here on falls back to onFail and the
                                        // local count.
                                        float countPraise = eventResponse.getCountPraise();
                                        praiseNumTV.setText(StringUtils.formatCount(countPraise));
                                        showPriseBtn(true);
                                        ActionTracker.getInstance().trackPraise(columnFullName,"" + newsId);
                                        // sdk使用：点赞
                                        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                                            analyticsHelper.reportPraise();
                                        }
                                    } catch (Exception e) {
                                        onFail(null);
                                    }
                                }

                            });
                } else {
                    // Logged-out praise is kept only in the local cache, and the displayed number
                    // is praiseCount plus one.
                    isPraised = PraiseCache.getInstance().savePraise(context, "" + newsId);
                    showPriseBtn(isPraised);
                    praiseNumTV.setText("" + (++praiseCount));
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                }
            } else {
                // Praise cannot be undone: the cancel button only shows an explanation toast.
                ToastUtils.show(getString(R.string.comment_dianzan_des));
            }
        }

        public void showCollectBtn(boolean isCollect) {
            // Exactly one of the collect and cancel buttons is visible. The cancel button's
            // background is the pressed icon tinted with the theme colour, rebuilt on each call.
            collectBtn.setVisibility(!isCollect ? View.VISIBLE : View.GONE);
            collectCancleBtn.setVisibility(!isCollect ? View.GONE : View.VISIBLE);
            Bitmap collect_caocang = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
            Bitmap collect_caocang_bitmap_tint = BitmapUtils.tintBitmap(collect_caocang, dialogColor);
            BitmapDrawable collect_collect_select = new BitmapDrawable(collect_caocang_bitmap_tint);
            collectCancleBtn.setBackgroundDrawable(collect_collect_select);
        }


        public void showPriseBtn(boolean isPrised) {
            // The praise count is made visible whenever the button state is refreshed, even if it
            // was hidden for a zero count.
            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                praiseNumTV.setVisibility(View.VISIBLE);
            }
            praiseBtn.setVisibility(!isPrised ? View.VISIBLE : View.GONE);
            praiseCancleBtn.setVisibility(!isPrised ? View.GONE : View.VISIBLE);
            Bitmap pinglun_caocang_collect = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            Bitmap pinglun_caocang_collect_tint = BitmapUtils.tintBitmap(pinglun_caocang_collect, dialogColor);
            BitmapDrawable pinglun_colleect_select = new BitmapDrawable(pinglun_caocang_collect_tint);
            praiseCancleBtn.setBackgroundDrawable(pinglun_colleect_select);
        }

        @Override
        public void showError(boolean isShow, Throwable throwable) {
            // In gray theme the error image is grayed each time the error view is shown.
            layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.applyGray(errorIv);
                }
            }

        }

        @Override
        public void setLoading(boolean pullToRefresh) {
            // The parameter means loading. When loading ends, the status bar turns white only
            // without the top toolbar, and the progress bar is hidden.
            if (!pullToRefresh) {
                if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    StatusBarUtils.setColorRes(EpapaerNewsDetailActivity.this, R.color.white);
                }
            } else {
                // When loading starts, the status bar is reset and toolbar colours are chosen in
                // the same order as setContentView: custom toolbar colour, then theme or config
                // colour, then gray theme.
                StatusBarUtils.resetStatusBar(EpapaerNewsDetailActivity.this);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        int detailTitleColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailTitleColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(detailTitleColor);
                            mLineV.setBackgroundColor(detailTitleColor);
                            StatusBarUtils.setColor(this, detailTitleColor);
                        } else {
                            StatusBarUtils.setColor(EpapaerNewsDetailActivity.this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                            mLineV.setBackgroundColor(dialogColor);
                        }

                    } else {
                        int detailTitleColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailTitleColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(detailTitleColor);
                            mLineV.setBackgroundColor(detailTitleColor);
                            StatusBarUtils.setColor(this, detailTitleColor);
                        } else {
                            StatusBarUtils.setColor(EpapaerNewsDetailActivity.this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                    }

                    if (themeData.themeGray == 1) {
                        StatusBarUtils.setColor(EpapaerNewsDetailActivity.this, dialogColor);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
            }

            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showToast(String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void refreshView(Object response) {
            // The presenter result is cast to NewsDetailResponse. Close flags are applied only
            // when the activity is still alive, but the template is built even if the response is
            // null.
            newsDetail = (NewsDetailResponse) response;
            if (newsDetail != null && !isFinishing() && !isDestroyed()) {
                // Server close flags replace the earlier values, then the global comment switch
                // and the epaper hide-share config can force them to 1.
                discussClosed = newsDetail.discussClosed;
                shareClosed = newsDetail.shareClosed;
                if (checkCloseAllComment()) {
                    discussClosed = 1;
                }
                if (readApp.configBean.EpaperSetting.epaper_details_hide_share_button) {
                    shareClosed = 1;
                }
                // 是否关闭分享
                if (shareClosed == 1) {
                    shareClosed = 1;
                    share_parent_layout.setVisibility(View.GONE);
                } else if ((statCount != null && statCount.getCloseShare() == 1) || closeParentShare) {
                    shareClosed = 1;
                    share_parent_layout.setVisibility(View.GONE);
                }
            }

            // All templates come from the app's private files directory. Article type 65 or 70
            // picks a fixed template, and anything else gets news_detail.html with query
            // parameters for the page script.
            String path = "file://" + getApplicationContext().getFilesDir() + File.separator + "FounderReader" + File.separator + "localClientTemplate/";
            String uid = "";
            if (articleType != null && articleType.equals("65")) {
                templateUrl = path + "food_template.html";
            } else if (articleType != null && articleType.equals("70")) {
                templateUrl = path + "content_template_gift.html";
            } else {
                Account account = getAccountInfo();
                if (account != null) {
                    // The uid and display name are added only for a logged-in account.
                    uid = "&uid=" + account.getUid() + "&uname=" + ReaderApplication.getInstace().originName;
                }
                String network = NetworkUtils.isWifi(context) ? "WIFI" : "no";
                String themeColor = "";
                if (themeData != null && themeData.themeGray == 0) {
                    // Drops the leading '#' of the theme colour, so #FF0000 is sent as FF0000.
                    // Gray theme sends an empty colour.
                    themeColor = themeData.themeColor.substring(1, themeData.themeColor.length());
                }
                String thirdType = "1" + "," + "1";
                // Strips the /api/ suffix from the service address and URL-encodes the result so
                // that it fits as one query value.
                String FDSService = "https://h5.newsapp.example/api/".replace("/api/", "");
                FDSService = URLEncoder.encode(FDSService);
                templateUrl = path + "news_detail.html?type=1&" + "sid=YOUR_SITE_ID" + "&showvoice=" + readApp.configBean.DetailsSetting.isShowSpeechTSS + "&netStatus=" + network +
                        uid + "&themeColor=" + themeColor + "&themeGray=" + themeData.themeGray + "&themeDark=" + (themeData.isDarkMode ? 1 : 0) + "&placeVoice=" + themeData.placeVoice +
                        (!StringUtils.isEmpty(readApp.configBean.OverallSetting.font_name) ? "&fontName=" + readApp.configBean.OverallSetting.font_name : "") +
                        "&baseUrl=" + FDSService + "&paperID=" + paperId + "&" + "thirdType=" + thirdType;
            }
            Logger.d(activityName, activityName + "-TEMPLATE_URL-" + templateUrl);
            // The share flag from statistics is appended only when they have already arrived, and
            // never twice.
            if (!templateUrl.contains("closeEpaperShare") && statCount != null) {
                templateUrl = templateUrl + "&closeEpaperShare=" + statCount.getCloseShare();
            }
            if (this.mWebView != null) {
                if (!StringUtils.isEmpty(templateUrl)) {
                    // isDestroyed exists from API 17. A destroyed activity skips the load.
                    if (DeviceUtils.isJellyBeanMr1OrAbove()) {
                        if (isDestroyed()) {
                            return;
                        }
                    }
                    // The load is posted to the WebView's queue and runs after the current UI
                    // work.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(templateUrl, UrlUtils.getHeaders(mWebView.getUrl()));
                        }

                    });
                }
            }
        }

        public void getArticleStatDy(ArticleStatDyBean articleStatDyBean) {

        }


        /**
         * 文章收藏
         */
        private void collectArticle(String actionTypeStr) {
            // cancelCollect is always true once reached, because unsuccessful responses return
            // early. A collect therefore shows the collected state and the success toast.
            if (ReaderApplication.getInstace().isLogins) {
                ArticleActionModel.getInstance().submitAction("" + newsId, "3",
                        actionTypeStr, "0", new ResponseCallback<EventResponse>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(EventResponse eventResponse) {
                                if (eventResponse == null || !eventResponse.isSuccess()) {
                                    onFail(eventResponse);
                                    return;
                                }
                                boolean cancelCollect = eventResponse.isSuccess();
                                if ("6".equalsIgnoreCase(actionTypeStr)) {
                                    // 收藏
                                    StatisticsManager.getInstance().trackArticleCollect(true, "" + columnId, column != null ? "" + column.getColumnId() : columnId + "", column != null ? column.getColumnName() : "数字报", newsTitle, "");
                                    CollectCache.getInstance().addCollect(newsTitle, columnId + "", leftImageUrl, newsId + "", "99", columnUrl);
                                    showCollectBtn(cancelCollect);
                                    ActionTracker.getInstance().trackCollect(columnFullName, "" + newsId);
                                    ToastUtils.show(getResources().getString(cancelCollect ? R.string.collect_success : R.string.collect_fail));
                                } else if ("7".equalsIgnoreCase(actionTypeStr)) {
                                    // 取消收藏
                                    StatisticsManager.getInstance().trackArticleCollect(false, "" + columnId, column != null ? "" + column.getColumnId() : columnId + "", column != null ? column.getColumnName() : "数字报", newsTitle, "");
                                    // A removal updates the button and local cache without
                                    // checking cancelCollect.
                                    showCollectBtn(false);
                                    CollectCache.getInstance().removeCollect(newsId + "");
                                    ToastUtils.show(getResources().getString(R.string.collect_cancle));
                                }


                            }

                            @Override
                            public void onFail(EventResponse eventResponse) {
                                ToastUtils.show(getResources().getString(R.string.collect_fail));
                            }
                        });

            } else {
                new OneKeyLoginHelper(this, context, null);
            }
        }

        public void shareShow() {
            Logger.i("EpaperDetailShareShow", newsTitle + detailUrl);
            // The shared link is the public epaper detail URL without a uid. A missing abstract
            // gets a default text built from resource strings.
            String shareUrl = ApiConfig.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_YOUR_SITE_ID";
            if (newsAbstract == null || newsAbstract.toString().equals("")) {
                newsAbstract = getResources().getString(R.string.share_left_text) + "示例新闻" + getResources().getString(R.string.share_right_text);
            }

            {
                // When mini-program sharing is on, the current window is captured for the share
                // card. This waits for the page to finish, and until then shareShow returns and
                // nothing opens.
                if (ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram) {
                    if (!pageFinished) return;
                    // Frees any earlier screenshot before taking a new one.
                    distroyWxBitmap(new EventMessages.ApiResultEvent(false, ""));
                    shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(),
                            getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                    shareRootView = getWindow().getDecorView().getRootView();
                    shareRootView.setDrawingCacheEnabled(true);
                    shareRootView.buildDrawingCache();
                    shareBitmap = shareRootView.getDrawingCache();
                }
            }
            // The dialog is created once with the first screenshot and reused, so later calls show
            // it again without a new capture being passed in.
            if (shareAlertDialog == null) {

                // The screenshot is cropped by the status bar height and compressed before going
                // to the dialog. With no screenshot, null and a crop height of 0 are passed.
                shareAlertDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, column != null ? column.columnId : -1, columnFullName, newsAbstract,
                        "3", "6", !StringUtils.isEmpty(sharePicUrl) ? sharePicUrl : leftImageUrl, shareUrl, newsId + "", newsId + "", BitmapUtils.compressBitmap(
                        BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)),
                        null);
                shareAlertDialog.setActivity(this, false);
                if (shareClosed == 1) {
                    shareAlertDialog.closeShare();
                }
                // Font choices from the dialog are clamped to the last key, applied and cached
                // just like pinch changes.
                shareAlertDialog.setFontSizeListener(false, false, new NewShareAlertDialogRecyclerview.OnFontSizeSelectListener() {
                            @Override
                            public void onFontSizeSelected(int index) {
                                Logger.i("init data ", "" + index);
                                if (index >= fontSizeKeys.length) {
                                    index = fontSizeKeys.length - 1;
                                }
                                applyTextZoom(fontSizeKeys[index]);
                                mCache.put("detailFontSize", "" + index);
                            }
                        });
                shareAlertDialog.setArticleType("99");
                if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                    shareAlertDialog.hidePoster();
                }
                if (shareClosed == 1) {
                    shareAlertDialog.closeShare();
                }
                shareAlertDialog.show();
            } else {
                shareAlertDialog.show();
            }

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
        protected boolean shouldAnimateEnter() {
            return true;
        }

        @Override
        protected boolean shouldAnimateExit() {
            return true;
        }

        @Override
        protected boolean hasToolbar() {
            return false;
        }

        private void openLinkDetail() {
            // Opens a link-type detail screen for the current newsId and title, with comments
            // closed and article type 8.
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("news_title", newsTitle);
            b.putString("article_type", "8");
            b.putInt("news_id", newsId);
            b.putString("leftImageUrl", leftImageUrl);
            b.putInt("discussClosed", 1);
            b.putString("share_pic", sharePicUrl);
            intent.putExtras(b);
            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            context.startActivity(intent);
        }

        private void configureTtsEngine() {
            if (speechSynthesizer != null) {
                // Parameters are cleared first so that no setting from an earlier configuration
                // carries over. Cloud mode reads the voice, speed, pitch and volume preferences,
                // with 50 as the default for the three levels.
                speechSynthesizer.setParameter("params", null);
                if (ttsEngineType.equals("cloud")) {
                    speechSynthesizer.setParameter("engine_type", "cloud");
                    voiceName = ttsPrefs.getString("voice_name_preference", voiceName);
                    Logger.d(activityName, activityName + "-voicer:" + voiceName);

                    speechSynthesizer.setParameter("voice_name", voiceName);
                    speechSynthesizer.setParameter("speed", ttsPrefs.getString("speed_preference", "50"));
                    speechSynthesizer.setParameter("pitch", ttsPrefs.getString("pitch_preference", "50"));
                    speechSynthesizer.setParameter("volume", ttsPrefs.getString("volume_preference", "50"));
                } else {
                    speechSynthesizer.setParameter("engine_type", "local");
                    speechSynthesizer.setParameter("voice_name", "");
                }
                // Stream type comes from preferences, defaulting to "3", and the synthesizer asks
                // for audio focus while speaking.
                speechSynthesizer.setParameter("stream_type", ttsPrefs.getString("stream_preference", "3"));
                speechSynthesizer.setParameter("request_audio_focus", "true");
                speechSynthesizer.setParameter("audio_format", "wav");
                // Synthesized audio is also saved as WAV under the external storage root.
                speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
            }
        }

        private void pauseSpeech() {
            // After pausing, ttsPaused is false, meaning not playing, and the status label
            // switches to the detail_playing text.
            if (speechSynthesizer != null) {
                speechSynthesizer.pauseSpeaking();
                ttsPaused = false;
                setTtsStatusText(getResources().getString(R.string.detail_playing));
            }
        }

        private void resumeSpeech() {
            // After resuming, ttsPaused is true, meaning playing, and the status label switches to
            // the detail_pause text.
            if (speechSynthesizer != null) {
                speechSynthesizer.resumeSpeaking();
                ttsPaused = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }
        }

        private void setTtsStatusText(final String text) {
            // Posts the label update to the UI thread because synthesizer callbacks may arrive on
            // other threads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);
                }

            });
        }

        private void stopTts() {
            // Resets every index and cursor to 0 and removes the page highlight before stopping
            // the synthesizer. The reset happens even when no synthesizer exists.
            ttsSpeaking = false;
            currentSegmentIndex = 0;
            currentParagraphIndex = 0;
            ttsParagraphCursor = 0;
            ttsSegmentCursor = 0;
            clearTtsHighlight();
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                ttsPaused = false;
                setTtsStatusText(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * Drives sentence-by-sentence reading: each completed sentence advances
         * currentSegmentIndex and starts the next, and the callbacks keep ttsSpeaking and
         * ttsPaused in step with real playback.
         */
        private SynthesizerListener ttsSynthListener = new SynthesizerListener() {
            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                ttsBufferPercent = percent;
            }

            @Override
            public void onCompleted(SpeechError error) {

                // On success the highlight is cleared and the next sentence starts. After the last
                // sentence, reading ends and the bar is hidden. An error shows its description and
                // does not advance.
                if (error == null) {
                    Logger.d(activityName, activityName + ",onCompleted-currentIndexP:" + (currentSegmentIndex) + " ,sum: " + (ttsParagraphs.size() - 1));
                    clearTtsHighlight();
                    currentSegmentIndex++;
                    if (currentSegmentIndex <= ttsSegments.size() - 1) {
                        playNextTtsSegment();
                    } else {
                        ttsSpeaking = false;
                        ttsParagraphCursor = 0;
                        ttsSegmentCursor = 0;
                        setTtsStatusText(getResources().getString(R.string.detail_playing));
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                    }

                } else {
                    ToastUtils.show(error.getPlainDescription(true));
                }
                // Runs after the next sentence was started, so ttsSpeaking is briefly false until
                // onSpeakBegin for that sentence sets it true again.
                ttsSpeaking = false;
            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            }

            @Override
            public void onSpeakBegin() {
                Logger.d(activityName, activityName + "--tts - start - play" + "-mTtsListener");
                // Playback started: both flags become true, since ttsPaused true means playing.
                ttsSpeaking = true;
                ttsPaused = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {
                Logger.d(activityName, activityName + "--tts - start - pause" + "-mTtsListener");
                // Keeps ttsPaused false for a pause reported by the engine, matching what
                // pauseSpeech sets.
                ttsPaused = false;
                setTtsStatusText(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                ttsSpeakPercent = percent;
                Logger.d(activityName, activityName + "--tts -" + "onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            public void onSpeakResumed() {
                Logger.d(activityName, activityName + "--tts - start - resume" + "-mTtsListener");
                ttsPaused = true;
                setTtsStatusText(getResources().getString(R.string.detail_pause));
            }

        };

        /**
         * 语音朗读相关
         */
        public void ttsPlayController() {
            // Single toggle used by the voice bar and the page button: pause while playing, resume
            // while paused, otherwise start at the first sentence. Nothing happens until the
            // article and its TTS text are ready.
            if (newsDetail != null && contentReady) {
                // 播放中的情况
                if (ttsSpeaking) {
                    if (ttsPaused) {
                        Logger.d(activityName, activityName + "--tts - pause");
                        pauseSpeech();
                        //继续播放
                    } else {
                        Logger.d(activityName, activityName + "--tts - resume");
                        resumeSpeech();
                    }
                    //重新开始情况
                } else {
                    Logger.d(activityName, activityName + "--tts - start paly");
                    currentSegmentIndex = 0;
                    // Only the size check decides here, because currentSegmentIndex was just set
                    // to 0. An empty sentence list hides the bar and shows a toast.
                    if (currentSegmentIndex <= ttsSegments.size() && ttsSegments.size() > 0) {
                        Logger.d(activityName, activityName + ",currentTTSContent:" + currentTtsText);
                        playNextTtsSegment();
                    } else {
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                        ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }

        }

        private void onTtsPageReady() {
            // Prepares TTS text whenever a page finishes, clearing old sentences so that reloads
            // do not duplicate them. The TTS bar is hidden in both branches.
            contentReady = false;
            if (ttsEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                ttsSegments.clear();
                ttsSegmentBeans.clear();
                ttsParagraphs = new ArrayList<String>();
                // The page answers asynchronously through the bridge, so its paragraphs and
                // sentences arrive after this method has returned.
                getTTSText();
                if (newsDetail != null) {
                    if (newsDetail.content != null && !newsDetail.content.equalsIgnoreCase("null")) {
                        // Paragraphs split from the article HTML replace the list. Bridge
                        // paragraphs that arrive later are appended to this new list, while
                        // sentences still come only from the bridge.
                        ttsParagraphs = StringUtils.splitParagraphs(Html.fromHtml(newsDetail.content).toString(), null);
                    }
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            // Marks text as ready even though the bridge may not have answered yet. A play tap
            // before then finds no sentences and reports nothing to read.
            contentReady = true;
        }

        /**
         * 朗读文本，开始朗读后高亮当前句
         */
        private void speakText(String strtts) {
            // Strips any HTML from the sentence before speaking it. A missing synthesizer, for
            // example before privacy consent, only shows a failure toast.
            if (speechSynthesizer != null) {
                Spanned spanned = Html.fromHtml(strtts);
                strtts = spanned.toString();
                int ttsResult = speechSynthesizer.startSpeaking(strtts, ttsSynthListener);
                // Highlighting happens only when startSpeaking returns 0, meaning the request was
                // accepted.
                if (ttsResult == 0) {
                    highlightTtsSegment();
                }
            } else {
                ToastUtils.show(getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }

        private void highlightTtsSegment() {
            // Finds where the current sentence sits in the page and wraps it in a speakingSpan
            // element, then scrolls to it. start and end are character offsets within one
            // paragraph's text.
            int start = 0;
            int end = 0;
            boolean currentPMActive = false;
            if (ttsSegments != null && ttsSegments.size() > 0) {
                // Scans sentence beans from the saved cursor. A bean matches when its text equals
                // the trimmed current sentence, and its paragraph tag becomes indexPStr.
                for (int i = ttsSegmentCursor; i < ttsSegments.size(); i++) {
                    TTSContentBean ttsSegmentsBean = ttsSegmentBeans.get(i);
                    Logger.d(activityName, activityName + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTtsText);
                    Logger.d(activityName, activityName + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + ttsSegmentsBean.getIndex() + ",content:" + ttsSegmentsBean.getContent());
                    String indexPStr = null;
                    if (currentTtsText != null) {
                        indexPStr = ttsSegmentsBean.getContent().equals(currentTtsText.trim()) ? ttsSegmentsBean.getIndex() : "";
                    }
                    Logger.d(activityName, activityName + ",changeWebViewFontColor-indexPStr:" + indexPStr);
                    String currentPStr = null;
                    if (!StringUtils.isEmpty(indexPStr)) {
                        if (ttsParagraphs != null) {
                            // For a matching bean, the first paragraph from the saved cursor that
                            // contains the sentence gives its offsets. For "Sunny; rain?" and
                            // sentence "rain?", start is 7 and end is 12.
                            for (int v = ttsParagraphCursor; v < ttsParagraphs.size(); v++) {
                                if (ttsParagraphs.get(v) != null) {
                                    currentPStr = ttsParagraphs.get(v).trim();
                                }
                                if (!StringUtils.isEmpty(currentPStr)) {
                                    // currentParagraphIndex comes from the bean's tag, while the
                                    // offsets come from the ttsParagraphs text, so the script
                                    // assumes both lists number paragraphs the same way.
                                    if (currentPStr.indexOf(currentTtsText) != -1 && !currentPMActive) {
                                        currentParagraphIndex = Integer.valueOf(indexPStr);
                                        Logger.d(activityName, activityName + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentParagraphIndex + ",currentIndexP:" + currentSegmentIndex);
                                        Logger.d(activityName, activityName + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                                        Logger.d(activityName, activityName + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTtsText);
                                        start = currentPStr.indexOf(currentTtsText);
                                        end = start + currentTtsText.length();
                                        //记录当前的段和句的位置
                                        ttsParagraphCursor = v;
                                        ttsSegmentCursor = i;
                                        Logger.d(activityName, activityName + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                                        currentPMActive = true;
                                        break;

                                    }
                                }
                            }
                        }

                    }

                    if (currentPMActive) {
                        break;
                    }
                }
            }

            Logger.d(activityName, activityName + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // The script takes paragraph currentParagraphIndex, cuts text between start and end,
            // and replaces its first occurrence with a speaker element styled as a highlight. With
            // no match, start and end stay 0 and the previous paragraph index is used.
            String myFunction = "function doChangeTTSText(){\n" +
                    "                            var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                    "                            var textEle = doc_content_div_element.getElementsByTagName('p')[" + currentParagraphIndex + "];\n" +
                    "                            var text = textEle.innerText;\n" +
                    "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                    "                            var aftText ='<speaker id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</speaker>';\n" +
                    "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                    "                            doChangeTTSText()";
            if (DeviceUtils.isKitKatOrAbove()) {
                mWebView.evaluateJavascript(myFunction, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                        Logger.d(activityName, activityName + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + myFunction, UrlUtils.getHeaders(mWebView.getUrl()));
            }

            // Scrolling runs after the highlight script is queued, so it can find the speakingSpan
            // element.
            webViewAutoScroll();

        }

        /**
         * 移除朗读高亮
         */
        private void clearTtsHighlight() {
            // Removes every opening and closing speaker tag from the content HTML with a
            // case-insensitive global regex, leaving the text in place. Both branches run the same
            // script.
            if (DeviceUtils.isKitKatOrAbove()) {
                String myFunction = "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                        "doClearTTSText()";
                mWebView.evaluateJavascript(myFunction, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                        Logger.d(activityName, activityName + ",changeWebViewFontColor:" + s);
                    }
                });
            } else {
                String myFunction = "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                        "doClearTTSText()";
                mWebView.loadUrl("javascript:" + myFunction, UrlUtils.getHeaders(mWebView.getUrl()));
            }

        }

        /**
         * css样式下，跟随tts内容自动下滚
         */
        private void webViewAutoScroll() {
            // Animates page scrolling over 1000 ms to 30 pixels above the speakingSpan element.
            // This needs jQuery as $ in the page and the highlight present, otherwise the script
            // fails in the page.
            String myFunction = "function webviewAutoScroll(){\n" +
                    "                    $('html, body').animate({\n" +
                    "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                    "                     },1000);\n" +
                    "                     }\n" +
                    "                     webviewAutoScroll()";

            if (DeviceUtils.isKitKatOrAbove()) {
                mWebView.evaluateJavascript(myFunction, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                        Logger.d(activityName, activityName + ",webViewAutoScroll:" + s);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + myFunction, UrlUtils.getHeaders(mWebView.getUrl()));

            }
        }
    }
}
