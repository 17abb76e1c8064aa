/*
 * Shows one news article in a WebView, hosted as the static NewsDetailActivity nested inside a
 * minimal started Service. refreshView builds a local HTML template URL, page script calls back
 * through JsBridge, and the activity answers by loading "javascript:" URLs.
 * shouldOverrideUrlLoading turns each link the page emits into native navigation. Alongside the
 * page the activity drives the bottom bar (comments, praise, collect, share), sentence-by-sentence
 * text-to-speech, playback through a bound AudioService, pinch font sizing and a reward amount
 * dialog. initViews starts the enclosing service and onDestroy stops it, while getArticleUrl
 * builds the lookup used to resolve linked articles.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.presenter.CommentAdapter2;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.CommentBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.houdaoshangang.newsdetail.model.AudioDurationEvent;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.widget.PopupWindow;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.pay.ui.PayPopupWindow;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.hjq.toast.ToastUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.audio.ui.AudioListActivity;
import com.galvovex.houdaoshangang.baoliao.ui.BaoLiaoActivity;
import com.galvovex.houdaoshangang.baoliao.ui.BaoliaoListActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.QRCodeBean;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.NewsWebViewClient;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.ActivityViewCaseActivity;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceActivity;
import com.galvovex.houdaoshangang.home.ui.HomeServiceBookCaseActivity;
import com.galvovex.houdaoshangang.home.ui.NewsAgentActivity;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.newsdetail.model.AudioBean;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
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
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import org.greenrobot.eventbus.EventBus;
import android.widget.Toast;
import butterknife.OnClick;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.share.ApiConfig;
import java.io.File;
import android.view.KeyEvent;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import java.net.URLEncoder;
import android.graphics.drawable.GradientDrawable;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import butterknife.OnTouch;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import java.math.BigDecimal;
import java.util.regex.Matcher;

/**
 * The activity is a static nested class, so it holds no reference to an instance of this service.
 */
public class NewsDetailService extends Service {

    /**
     * Builds the lookup URL that shouldOverrideUrlLoading queries to learn a linked article's type
     * before opening it. The id is appended as the last query value, so aid 57 gives the fixed
     * endpoint and site query followed by "&aid=57". Negative or zero ids are not checked here,
     * but the only shown caller returns early when linkNewsId is 0.
     */
    public static String getArticleUrl(int aid) {
        StringBuffer urlBuffer = new StringBuffer()
            .append("https://h5.newsportal.example/api/getArticle?sid=sdgtjt")
            .append("&aid=")
            .append(aid);
        return urlBuffer.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service. It only exists while started,
        // between the startService call in initViews and the stopService call in onDestroy.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY means that if the process is killed while the service runs, the system
        // does not recreate it on its own. Only a new startService call, such as the next detail
        // page's initViews, brings it back.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onDestroy(){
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
     * 新闻详情
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView,
            View.OnTouchListener, LoadingView, AudioStateListener {

        /**
         * This has the same value as FILE_CHOOSER_REQUEST_CODE, so a result that arrives with this
         * code is handled by the file-chooser case in onActivityResult.
         */
        public static final int REQUEST_CODE = 1234;
        private static String cachedValue = "";

        /**
         * The article type is kept as text. getArticle sets it from the map's Integer, refreshView
         * picks the food or gift template for "65" and "70", and gotoCommentActivity parses it
         * with Integer.valueOf, so it must stay numeric.
         */
        public String articleType = "0";
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        // 语音合成对象
        private SpeechSynthesizer speechSynthesizer;

        /**
         * Holds the latest synthesis buffer percentage from onBufferProgress. The shown code only
         * writes it.
         */
        private int ttsPercent = 0;
        /**
         * onSpeakProgress stores the play percentage here, not the begin position reported
         * alongside it.
         */
        private int ttsBeginPos = 0;
        // cloud、local
        private String engineType = "cloud";
        /**
         * Whole text segments from the page. ttsPlayList below is the list that playback walks,
         * indexed by ttsCurrentIndex, and JsBridge appends to both lists.
         */
        private List<String> ttsContents = new ArrayList<>();
        /**
         * The sentences that are spoken in order. playNextTtsSegment reads entry ttsCurrentIndex,
         * and onCompleted advances through it.
         */
        private List<String> ttsPlayList = new ArrayList<>();
        /**
         * Opened in initViews as the "tts_setting" preferences. configureSynthesizer reads the
         * voice, speed, pitch, volume and stream settings from it, so initViews must run before
         * the synthesizer is configured.
         */
        private SharedPreferences prefs;

        /**
         * These spacers start hidden. initViews hides blank_view when the publish dialog is
         * configured, and getArticle shows blank_view1 and blank_view2 for each hidden share or
         * praise item.
         */
        @BindView(R.id.blank_view)
        View blank_view;
        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;

        /**
         * 发表评论的父layout
         */
        @BindView(R.id.comment_parent_layout)
        RelativeLayout comment_parent_layout;
        /**
         * 点击评论写评论的layout
         */
        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;
        /**
         * 分享的父layout
         */
        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;
        /**
         * 收藏底部
         */
        @BindView(R.id.content_botom)
        LinearLayout content_botom;

    /**
     * Full column name from the "columnFullName" extra. It is passed on to analytics, the share
     * dialog and CommentActivity.
     */
    public String columnFullName;

        /**
         * 头部标题
         */
        @BindView(R.id.tv_home_title)
        TextView tv_title;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        @BindView(R.id.img_left)
        ImageView mLeftIv;
        private ArrayList<HashMap<String, String>> historyList = new ArrayList();
        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;

        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;

        @BindView(R.id.top_toolbar)
        View topToolbar;

        /**
         * 无网络时的错误信息layout
         */
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;

        /**
         * 文章评论数
         */
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;

        /**
         * 文章转发数
         */
        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;
        /**
         * 文章点赞数据
         */
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        /**
         * The first-use tips stub is inflated only while cache key "1" is not yet "1". After a tap
         * on it, or a call to hideFirstTips, the key is stored and the stub is not inflated again.
         */
        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        /**
         * Assigned only in initViews, right after the stub is inflated. hideFirstTips and the
         * delayed hide runnable use it.
         */
        public RelativeLayout layout_firsttips;

        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

        /**
         * Container for the WebView's full-screen video view. onShowCustomView adds the view and
         * shows this layout, and onHideCustomView removes the view again.
         */
        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;

        /**
         * 文章收藏按钮
         */
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;

        /**
         * 文章发表评论按钮
         */
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;

        /**
         * 文章查看评论按钮
         */
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;

        /**
         * 文章底部分享按钮
         */
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;

        /**
         * 文章底部是否点赞按钮
         */
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;

        /**
         * 文章底部点赞按钮
         */
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;

        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;

        /**
         * 文章底部收藏按钮
         */
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;

        //底部操作按钮及点赞、评论、分享
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;

        @BindView(R.id.adv_layout)
        LinearLayout adv_layout;
        /**
         * 返回文章详情id
         */
        private int newsId;
        //当前的文章栏目
        public int columnID;

        /**
         * Id of an article linked from the page, parsed from the clicked URL. A value of 0 means
         * no usable id, and shouldOverrideUrlLoading then returns without querying the article
         * type.
         */
        private int linkNewsId;

        /**
         * Read from the "isFromGeTui" extra, defaulting to false. When set, the back button, the
         * back key and the right swipe all close through fromGetuiFinish instead of a plain
         * finish.
         */
        private boolean fromGetui;

        /**
         * Starts as the "leftImageUrl" extra and is replaced by the simple detail's pic1. It
         * serves as the share image when lastUrl is empty, and as "imageUrl" for pages opened in
         * HomeServiceWebViewActivity.
         */
        private String articleAid;

        /**
         * Article abstract from the "news_abstract" extra. parseNewsDetail fills it from the
         * response only while it is empty. It is used as the share text and as "newsAbstract" for
         * opened web pages.
         */
        private String contentText;

        /**
         * Set from the "article_audiourl" extra in initExtras.
         */
        private String articleSummary;
        /**
         * 文章分享摘要简介
         */
        private String shareSummary;
        /**
         * True while the bound AudioService owns the voice bar rather than text-to-speech. Click
         * handlers and pauseTtsPlay send their actions to the service while it is set, and
         * onDestroy keeps the cached audio data when it is true.
         */
        private boolean audioPlaying;


        /**
         * From the "column_url" extra and passed unchanged to CommentAdapter2 when the adapter is
         * first created.
         */
        private String articleSid;

        private String detailTitle;
        private String audioUrl;

        /**
         * Built lazily from AudioService.currentAudio the first time the voice bar title is
         * tapped, then reused by later taps.
         */
        private HashMap<String, String> articleParams;
        /**
         * Window snapshot for the share sheet. shareShow points it at the decor view's drawing
         * cache, and distroyWxBitmap recycles it and sets it back to null.
         */
        private Bitmap bitmap;

        /**
         * Created fresh in each initViews call. After a page finishes loading it is also published
         * as ReaderApplication.mWebView, which refreshView checks and onDestroy destroys.
         */
        public BaseWebview mWebView;

        /**
         * 日夜间模式
         */
        private boolean isNightMode;

        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        /**
         * 加载错误显示view
         */
        @BindView(R.id.iv_error)
        ImageView errorIv;
        /**
         * 整个音频播放的按钮
         */
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;

        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.audioProgressBar)
        ProgressBar audioProgressBar;

        @BindView(R.id.mayy_layout_progress)
        AVLoadingIndicatorView nfProgressBar;

        /**
         * 音频播放的按钮(播放和暂停)
         */
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;


        /**
         * Re-read from iconVoice's drawable before every start or stop, so it always refers to the
         * icon currently shown.
         */
        AnimationDrawable voiceAnimation;
        /**
         * Stays null until a ServiceConnection's onServiceConnected stores the binder. Every use
         * checks for null, and onDestroy clears it before unbinding.
         */
        private AudioService.AudioBinder audioBinder;
        /**
         * Article title. It comes from the "news_title" extra, from setNewsSimpleDetail, or from
         * the response title when no abstract was given. shareShow does nothing while it is null
         * or empty.
         */
        private String articleSource;
        // 音频服务连接
        private ServiceConnection audioServiceConnection;
        /**
         * Created lazily the first time an analytics event needs it, in the column routing or in
         * onDestroy.
         */
        AnalyticsPresenter statPresenter;
        /**
         * True while a full-screen video view is shown. onShowCustomView sets it, and
         * onHideCustomView restores the normal layout only when it is set.
         */
        private boolean hasLoaded = false;
        /**
         * Column the article was opened from, read from the "Column" extra. It can be null, so
         * statistics calls check it before reading its id and name.
         */
        Column column;
        /**
         * 播放状态，用于判断动画播放还是暂停
         */
        private boolean isSpeaking2;

        private int lastScrollY;
        private int pageHeight;
        Runnable pendingRunnable;
        private boolean isAudioBound;
        private int audioPosition;
        private boolean isAudioPaused;

        private Uri imageUri;
        /**
         * Multi-file WebView chooser callback. handleFileChooserResult hands it exactly one value
         * and clears it, while onActivityResult passes null and clears it on a non-OK result.
         */
        private ValueCallback<Uri[]> filePathCallback;
        private ValueCallback<Uri> uploadMessage;
        float touchStartY;
        long startTime;
        Pattern pattern;
        private String[] imageUrls;

        /**
         * 字体大小
         */
        private String[] fontSizeLabels = {"小", "中", "大", "超大"};

        // 字体大小对应KEY
        private String[] fontSizeKeys = {"sm", "md", "lg", "hg"};
        private int fontSizeLevel = 1;

        /**
         * This static flag is shared by all instances and is cleared by the first pinch on a new
         * version.
         */
        public static boolean firstInFontChangeDialog = true;
        /**
         * 文字缩放范围
         */
        public static int fontSizeZoomRange = 5;
        /**
         * The sentence most recently taken from ttsPlayList by playNextTtsSegment.
         * ttsPlayController only logs it.
         */
        private String pendingUrl = null;
        /**
         * 全屏的View
         */
        private View fullscreenView;

        /**
         * 当前文章
         */
        private NewsDetailResponse newsDetailResponse;
        /**
         * Set by setNewsSimpleDetail. A non-null value also updates the title, image, newsId and
         * columnID.
         */
        private NewsSimpleDetail newsSimpleDetail;
        /**
         * This starts as true before any player callback has arrived.
         */
        private boolean isPlaying = true;

        /**
         * 评论适配器
         */
        private CommentAdapter2 commentAdapter;
        /**
         * getTTSText adds one CommentBean per spoken sentence here, so it grows together with
         * ttsPlayList.
         */
        private List<CommentBean> commentList = new ArrayList<>();
        private boolean scrollEnabled = true;
        /**
         * 文章是否点赞
         */
        private boolean isPraised = false;
        /**
         * Last stat bean received. It is passed to ImageViewActivity when the page opens its image
         * viewer.
         */
        private ArticalStatCountBean articalStatCount;
        /**
         * Decor root view captured by shareShow. distroyWxBitmap destroys its drawing cache and
         * turns caching off again.
         */
        private View contentView;

        /**
         * Praise total from the last stat bean. It decides whether praiseNumTV shows and whether
         * the unpraised icon is tinted.
         */
        private int statPraiseCount = 0;

        /**
         * Share-click total from the last stat bean. It is shown only when the config enables
         * share counts and the value is above zero.
         */
        private int shareCount = 0;

        private int readCount = 0;
        private int commentCount = 0;
        private int praiseCount = 0;
        private String shareUrl = "";
        /**
         * JsBridge.androidTouch clears this while the page reports that it is scrolling.
         * leftMoveEvent opens comments only while it is true, so a horizontal swipe during a page
         * scroll is ignored.
         */
        public boolean touch = true;
        private double latitude = 0.0;
        private double longitude = 0.0;
        private String columnName = "";
        private boolean isPageLoading = false;
        /**
         * Runs the delayed first-tips hide. hideFirstTips removes the pending runnable from this
         * handler.
         */
        private Handler handler = new Handler();
        float lastMotionY = 0.0F;

        /**
         * Passed to the audio service's loadAudio together with newsId and isHtmlLoaded.
         */
        ArrayList<HashMap<String, String>> articleTagList = new ArrayList();

        Handler uiHandler = new Handler();


        /**
         * The leading comma lets this be appended directly to the selector list inside find().
         */
        public String jsTag = ",link,mate,style,script,.article-tag__list";
        // map key: question start time
        private String mapTimeKey = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";

        private boolean isVideoFullscreen = false;

        /**
         * Set in onPageFinished. With mini-program sharing on, shareShow returns until it is true,
         * because the snapshot needs a rendered page.
         */
        private boolean isWebViewReady = false;
        /**
         * True only when the config's isShowSpeechTSS is exactly "1". It decides whether
         * refreshTtsLayout asks the page for text and whether a synthesizer is created.
         */
        private boolean isCollectedLoaded = false;

        private boolean canOpenPayList = true;
        private boolean isShareShowing = false;
        private boolean isFirstResume = false;
        private boolean isAudioLoaded = false;

        private boolean rewardEnabled = false;
        private int rewardMin = 0;
        private int rewardMax = 100;
        private int rewardDefault = 0;
        private String rewardRatio = "0.66";
        private String rewardTip = "觉得不错，赞赏一下~！";

        private String tag = "NewsDetailActivity";

        /**
         * initViews replaces this default with the tts_voice_name resource. configureSynthesizer
         * then prefers "voice_name_preference", but only for the cloud engine.
         */
        private String ttsVoiceName = "vixm";
        /**
         * Position in ttsPlayList of the sentence being spoken. stopPlayback and the start path of
         * ttsPlayController reset it to 0, and onCompleted and playNextTtsSegment advance it.
         */
        private int ttsCurrentIndex = 0;
        /**
         * These counters are reset by stopPlayback, and onCompleted also resets the offset and
         * played count at the end of the list.
         */
        private int ttsChunkIndex = 0;
        private int ttsTotalCount = 0;
        private int ttsSegmentOffset = 0;
        private int ttsPlayedCount = 0;

        /**
         * 显示正在播放动画标记
         */
        private boolean animationStarted = false;
        /**
         * Set by the page through pauseTtsPlay. It makes the next resetVoiceIcon pause reading and
         * reset the icon even when speech is not in its speaking-and-animating state, and
         * resetVoiceIcon clears it again.
         */
        private boolean isTtsPendingStop = false;
        private boolean ttsPausedOnLeave = false;//onPause暂停了朗读，onResume时继续

        /**
         * 初始化监听器
         */
        private InitListener initListener = new InitListener() {

            @Override
            public void onInit(int code) {
                Logger.info(BaseAppCompatActivity.activityName, "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtils.show(getResources().getString(R.string.live_init_error) + code);
                }
            }
        };

        /**
         * 合成回调监听。
         */
        private SynthesizerListener synthesizerListener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts - start - play-mTtsListener");
                // onSpeakBegin sets isSpeaking2 and animationStarted together, so the next
                // controller call pauses instead of starting again. audioReady lets the play/pause
                // icon toggle.
                isSpeaking2 = true;
                audioReady = true;
                animationStarted = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts - start - pause-mTtsListener");
                // Clearing animationStarted makes the next ttsPlayController call resume instead
                // of pause.
                animationStarted = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }

            @Override

            public void onSpeakResumed() {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts - start - resume-mTtsListener");
                animationStarted = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            // Only the buffered percentage is kept. The begin and end positions and the info text
            // are ignored.
            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos,
                                         String info) {
                // 合成进度
                ttsPercent = percent;
            }

            // The position values are only logged.
            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                // 播放进度
                ttsBeginPos = percent;
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            // Reached each time one sentence finishes. Without an error the index moves on and the
            // next sentence starts. Past the last one the bar is hidden and stopPlayback resets
            // all counters, so a later start begins from sentence 0.
            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "," + "onCompleted-currentIndexP:" + ttsCurrentIndex + " ,sum: " + (ttsContents.size() - 1));
                    // 依次播放缓存内的语音段
                    ttsCurrentIndex++;
                    // For example, with 3 sentences, finishing index 1 gives 2 and the third
                    // sentence is played. Finishing index 2 gives 3, which is past size minus 1,
                    // so playback ends.
                    if (ttsCurrentIndex <= ttsPlayList.size() - 1) {
                        playNextTtsSegment();
                    } else {
                        isSpeaking2 = false;
                        ttsSegmentOffset = 0;
                        ttsPlayedCount = 0;
                        setTtsButtonText(getResources().getString(R.string.detail_playing));
                        layoutVoice.setVisibility(View.GONE);
                        stopPlayback();
                    }
                } else {
                    // 提示合成错误
                    ToastUtils.show(error.getPlainDescription(true));
                }
                isSpeaking2 = false;
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        };

        /**
         * Sends the logged-in user to the page script in two steps, first clientCallHtml with
         * name, mobile and uid, then postUserInfo. It does nothing without an account.
         * runOnUiThread runs at once on the UI thread and queues otherwise, so the two scripts
         * keep their order either way.
         */
        private void postUserInfoToWeb() {
            final Account accountInfo = getAccountInfo();
            if (accountInfo != null) {
                final String fullName = StringUtils.isBlank(accountInfo.getFullName()) ? "" : accountInfo.getFullName();
                final String mobile = accountInfo.getMobile();
                final int uid = accountInfo.getUid();
                // 转义反斜杠和单引号，避免用户名打断 js 字符串
                final String jsFullName = fullName.replace("\\", "\\\\").replace("'", "\\'");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPageLoading = false;
                        Logger.verbose("newsdetail runOnUiThread:", fullName + " : " + mobile + " : " + uid);
                        mWebView.loadUrl("javascript: clientCallHtml('" + jsFullName + "','" + mobile + "','"
                                + uid + "')", UrlUtils.getHeaders(mWebView.getUrl()));
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isPageLoading = false;
                        // The password hash is fetched just before the script is built. The
                        // serialized user info gets the same backslash and quote escaping as the
                        // name.
                        String aesToMd5Pwd = Account.getAesToMd5Pwd(mContext);
                        mWebView.loadUrl("javascript: postUserInfo('"
                                + Account.getPostUserInfo(accountInfo, aesToMd5Pwd).replace("\\", "\\\\").replace("'", "\\'") + "')",
                                UrlUtils.getHeaders(mWebView.getUrl()));
                    }
                });
            }
        }

        /**
         * Reports audio state to the page script audioContrl as a serialized event. Nothing is
         * sent while the WebView is null or has no URL yet.
         */
        private void loadHtmlAudioTime(final AudioDurationEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.verbose("loadHtmlAudioTime", "load start");
                    WebView webView = mWebView;
                    if (webView != null && webView.getUrl() != null) {
                        // isDestroyed() exists only from API 17 (Jelly Bean MR1). Older devices
                        // skip the destroyed check and load the script in the branch below.
                        if (DeviceUtils.isJellyBeanMr1OrAbove()) {
                            if (!isDestroyed()) {
                                isPageLoading = false;
                                mWebView.loadUrl("javascript: audioContrl('"
                                        + AudioDurationEvent.objectToString(event) + "')",
                                        UrlUtils.getHeaders(mWebView.getUrl()));
                                Logger.verbose("loadHtmlAudioTime", "load end");
                            }
                        } else {
                            isPageLoading = false;
                            mWebView.loadUrl("javascript: audioContrl('"
                                    + AudioDurationEvent.objectToString(event) + "')",
                                    UrlUtils.getHeaders(mWebView.getUrl()));
                            Logger.verbose("loadHtmlAudioTime", "load end");
                        }
                    }
                }
            });
        }

        /**
         * Opens the link detail screen for an ad with article type "8" and comments open
         * (discussClosed 0). linkId and the image URL are passed as given.
         */
        private void openLinkNewsDetail(int linkId, String leftImageUrl, String title) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", title);
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", linkId);
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * Calls the page's videoAudioPlayOne(1) script with headers for the current URL. Both
         * audio branches call it before native playback starts, and it does nothing without a
         * WebView.
         */
        private void callVideoAudioPlayOne() {
            WebView webView = this.mWebView;
            if (webView != null) {
                webView.loadUrl("javascript: videoAudioPlayOne(1)", UrlUtils.getHeaders(webView.getUrl()));
            }
        }

        private void resetVoiceIcon() {
            try {
                // Because && binds tighter than ||, this runs when speech is active and animating,
                // or whenever the page has asked to stop. The pending-stop flag is cleared first,
                // so one request resets the icon once.
                if (isSpeaking2 && animationStarted || isTtsPendingStop) {
                    isTtsPendingStop = false;
                    pauseTts();
                    // The cast fails if the icon's drawable is not an AnimationDrawable. The catch
                    // below absorbs that, leaving the reading paused but the icon unchanged.
                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                    voiceAnimation.stop();
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Goes through runOnUiThread so synthesizer callbacks can call it from any thread. On the
         * UI thread it runs at once.
         */
        private void setTtsButtonText(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);
                }
            });
        }


        private void configureSynthesizer() {
            if (speechSynthesizer != null) {
                // The "params" key is set to null before the engine-specific values, so the values
                // below are applied from a cleared state.
                speechSynthesizer.setParameter("params", null);
                // Only the exact text "cloud" selects the cloud engine and reads the voice, speed,
                // pitch and volume preferences. Any other engine type uses the local engine with
                // an empty voice name.
                if (engineType.equals("cloud")) {
                    speechSynthesizer.setParameter("engine_type", "cloud");
                    //根据合成引擎设置相应参数
                    ttsVoiceName = prefs.getString("voice_name_preference", ttsVoiceName);
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-voicer:" + ttsVoiceName);
                    speechSynthesizer.setParameter("voice_name", ttsVoiceName);
                    // Speed, pitch and volume are passed as the stored text, each defaulting to
                    // "50" when the preference is absent.
                    speechSynthesizer.setParameter("speed", prefs.getString("speed_preference", "50"));
                    speechSynthesizer.setParameter("pitch", prefs.getString("pitch_preference", "50"));
                    speechSynthesizer.setParameter("volume", prefs.getString("volume_preference", "50"));
                } else {
                    speechSynthesizer.setParameter("engine_type", "local");
                    // 设置本地合成发音人为空
                    speechSynthesizer.setParameter("voice_name", "");
                }
                //设置播放器音频流类型
                speechSynthesizer.setParameter("stream_type", prefs.getString("stream_preference", "3"));
                // 设置播放合成音频打断音乐播放
                speechSynthesizer.setParameter("request_audio_focus", "true");
                //设置合成音频保存路径
                speechSynthesizer.setParameter("audio_format", "wav");
                // The synthesized audio is also written as WAV to "msc/tts.wav" under the external
                // storage directory.
                speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
            }
        }

        /**
         * Full stop for both audio sources. It resets every sentence counter so the next start
         * begins from sentence 0, stops the synthesizer and restores its button text, and stops
         * the service audio when a binder exists.
         */
        private void stopPlayback() {
            isSpeaking2 = false;
            ttsCurrentIndex = 0;
            ttsChunkIndex = 0;
            ttsSegmentOffset = 0;
            ttsPlayedCount = 0;
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                animationStarted = false;
                setTtsButtonText(getResources().getString(R.string.detail_playing));
            }
            if (audioBinder != null) {
                audioBinder.getService().stop();
            }
        }
        /**
         * Used by scanMediaFile, and as the file result when a chooser returns RESULT_OK without a
         * data intent.
         */
        private Uri fileUri;
        /**
         * countPraise and countComment are read from the extras in initExtras.
         */
        private int countPraise = 0;
        private int countComment = 0;
        /**
         * Starts from the "discussClosed" extra, getArticle replaces it from the article map, and
         * checkCloseAllComment can force it to 1. It decides the comment button's visibility and
         * is sent to the template as a query value.
         */
        private int discussClosed = 0;
        /**
         * The "article_version" extra, passed to CommentAdapter2.
         */
        private String extraParam = "";
        // 两点的距离
        private double zoomScale = 0;
        /**
         * zoomScale above holds the finger gap measured at the second finger's
         * ACTION_POINTER_DOWN, and this field the gap at ACTION_POINTER_UP. dispatchTouchEvent
         * steps the font size from their difference.
         */
        private double zoomStartScale = 0;
        /**
         * Labels shown in the font size toast. They line up index for index with fontSizeStr.
         */
        private String[] fontSizeText = {"小", "中", "大", "超大"};
        // 字体大小名称
        private String[] fontSizeStr = {"sm", "md", "lg", "hg"};
        /**
         * This is an index into fontSizeStr and fontSizeText; 1 is "md"/"中".
         */
        private int currentFontSize = 1;
        /**
         * The "logourl" extra, passed to the subscription detail screen.
         */
        private String logoUrl = "";
        /**
         * The "isactive" extra, sent to the template as "isactive".
         */
        private int currentIndex = 0;
        private boolean canOpenPickerDialog = true;
        /**
         * pauseTts sets it false and resumeTts sets it true.
         */
        private boolean isAnimStop = false;
        /**
         * audioListState, isAudio and isAudioDetailsInto come straight from the extras.
         */
        boolean audioListState = false;
        private boolean isAudio;
        private int audioRatio;
        private boolean isAudioDetailsInto;

        /**
         * The "dataList" extra. It is null when the extra is absent.
         */
        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

        //分享时候用的图片地址
        private String lastUrl;
        private int currentPosition = 0;


        /**
         * Copies the launch extras into fields before the views are built. Absent keys give 0,
         * false, null or the given defaults, for example "type" gives "0" and "audioRatio" gives
         * 1. With null extras, every field keeps its initial value.
         */
        @Override
        protected void initExtras(Bundle extras) {
            if (null != extras) {
                column = (Column) extras.getSerializable("Column");
                columnID = extras.getInt("column_id");
                articleSid = extras.getString("column_url");
                // praiseKey doubles as the source type in article actions and is passed to the
                // share dialog and CommentActivity, so it is expected to hold a number as text.
                praiseKey = extras.getString("type", "0");
                newsId = extras.getInt("news_id");
                articleSource = extras.getString("news_title");
                contentText = extras.getString("news_abstract");
                articleAid = extras.getString("leftImageUrl");
                countPraise = extras.getInt("countPraise");
                countComment = extras.getInt("countComment");
                discussClosed = extras.getInt("discussClosed");
                extraParam = extras.getString("article_version");
                currentIndex = extras.getInt("isactive");
                articleSummary = extras.getString("article_audiourl");
                columnFullName = extras.getString("columnFullName");
                logoUrl = extras.getString("logourl");
                fromGetui = extras.getBoolean("isFromGeTui", false);
                audioListState = extras.getBoolean("audioListState");
                dataList = (ArrayList<HashMap<String, String>>) extras.getSerializable("dataList");
                lastUrl = extras.getString("share_pic", "");
                isAudio = extras.getBoolean("isAudio");
                // audioRatio defaults to 1 when the extra is absent.
                audioRatio = extras.getInt("audioRatio", 1);
                isAudioDetailsInto = extras.getBoolean("isAudioDetailsInto", false);
            }
            // A non-empty magic_window_id other than the literal "null" overrides news_id. If
            // parsing throws, the commitBundle lines below are skipped too.
            try {
                String magic_window_id = this.getIntent().getStringExtra("magic_window_id");
                if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0)
                    newsId = Integer.parseInt(magic_window_id);
                // commitBundle is the extras bundle itself, with the final newsId added as
                // "newsid". With null extras, putInt throws and the catch below absorbs it.
                commitBundle = extras;
                commitBundle.putInt("newsid", newsId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Watches two-finger pinches to step the article font size without consuming any touch.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // 双指触屏
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                // Only a second finger records the starting gap. A third finger going down leaves
                // the earlier gap in place.
                if (event.getPointerCount() == 2) {
                    zoomScale = pointerDistance(event);
                }
            } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                // On ACTION_POINTER_UP the count still includes the finger being lifted, so 2 here
                // means the pinch is ending with one finger left.
                if (event.getPointerCount() == 2) {
                    zoomStartScale = pointerDistance(event);
                    Logger.i("ACTION_POINTER_UP", zoomScale + " : " + zoomStartScale + " :" + (zoomStartScale - zoomScale));
                    // The cached index is read before the version check, because only older
                    // versions step from it.
                    String fontSize = mCache.getAsString("detailFontSize");

                    // New versions step from the in-memory currentFontSize. Older ones read the
                    // cached "detailFontSize" and fall back to "1" when it is not numeric.
                    if (isNewVersion()) {
                        firstInFontChangeDialog = false;
                        fontSize = "" + currentFontSize;
                    } else {
                        if (!StringUtils.isNumeric(fontSize)) {
                            fontSize = "1";
                        }
                    }
                    // The index must stay within 0..3, because it indexes fontSizeStr and
                    // fontSizeText in step. The guards below keep index ± 1 inside that range.
                    int fontSizeIndex = Integer.parseInt(fontSize);
                    // The finger gap must change by more than 100 px before the size moves one
                    // step. For example, 200 at start and 350 at lift gives +150, one step larger.
                    // Smaller changes do nothing.
                    if ((zoomStartScale - zoomScale) > 100) {// 双指放大
                        if (fontSizeIndex < fontSizeStr.length - 1) {
                            changeSize(fontSizeStr[fontSizeIndex + 1]);
                            ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeText[fontSizeIndex + 1]);
                            mCache.put("detailFontSize", "" + (fontSizeIndex + 1));
                            // currentFontSize moves with the cached index. On older versions it
                            // can differ from fontSizeIndex, because the cache chose the step.
                            currentFontSize = currentFontSize + 1;

                        } else if (fontSizeIndex == fontSizeStr.length - 1) {
                            // At the largest size, an enlarging pinch only shows the at-maximum
                            // toast. The cached index is left at 3.
                            ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_big));
                        }
                        // The page script runs after every enlarging pinch, even when the size is
                        // already at its limit.
                        mWebView.loadUrl("javascript: swiperUpdateTranslate()", UrlUtils.getHeaders(mWebView.getUrl()));
                    } else if ((zoomStartScale - zoomScale) < -100) {// 双指缩小
                        // The smallest index is 0, "sm". Below it, a shrinking pinch only shows
                        // the at-minimum toast.
                        if (fontSizeIndex > 0) {
                            changeSize(fontSizeStr[fontSizeIndex - 1]);
                            ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeText[fontSizeIndex - 1]);
                            mCache.put("detailFontSize", "" + (fontSizeIndex - 1));
                            currentFontSize = currentFontSize - 1;
                        } else if (fontSizeIndex == 0) {
                            ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_smaill));
                        }
                        mWebView.loadUrl("javascript: swiperUpdateTranslate()", UrlUtils.getHeaders(mWebView.getUrl()));
                    }
                }

            }
            // The event is always passed on, so pinch handling never consumes it from the page.
            return super.dispatchTouchEvent(event);
        }

        // 两点的距离
        private double pointerDistance(MotionEvent event) {
            // Straight-line distance in pixels between pointers 0 and 1. For example, dx 120 and
            // dy 160 give 200. Both callers check for exactly two pointers first.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        /**
         * 修改字体大小
         *
         * @param fontsize sm、md、lg 或 hg
         */
        private void changeSize(String fontsize) {
            // Applies a font size name to the already loaded page through WebView text zoom,
            // without reloading. Passing "" resets the page to 110, the same as "md".
            WebSettings settings = mWebView.getSettings();
            // Unknown names keep 110, the same value as "md". The numbers are WebView text zoom
            // percentages: 100, 110, 125 and 150.
            int textZoom = 110;
            if ("sm".equals(fontsize)) {
                textZoom = 100;
            } else if ("md".equals(fontsize)) {
                textZoom = 110;
            } else if ("lg".equals(fontsize)) {
                textZoom = 125;
            } else if ("hg".equals(fontsize)) {
                textZoom = 150;
            }
            // setTextZoom reflows the current page at once.
            settings.setTextZoom(textZoom);
        }
        /**
         * From the "type" extra, defaulting to "0". It is sent as the source type with collect,
         * praise and read actions.
         */
        private String praiseKey;
        private int progressMax = 100;

        /**
         * These defaults stay unless a parsed response replaces them.
         */
        private String payAmount = "0.66";
        private String praiseText = "觉得不错，赞赏一下~！";

        /**
         * Set when voice reading starts from the page. While it is true, onProgressChanged skips
         * reapplying the font size. Several paths clear it just before loading a javascript: or
         * page URL.
         */
        private boolean appreciatePending = false;


        /**
         * Shows the pay list popup anchored to the bottom centre of the root layout. It passes the
         * screen height and newsId as text.
         */
        private void showPayPopup() {
            // Further popups are blocked until this one is dismissed.
            canOpenPayList = false;
            PayPopupWindow mPopupWindow = new PayPopupWindow(NewsDetailActivity.this, readApp.screenHeight, newsId + "");
            // The popup anchors to the newsdetail_rl root found by id, so that view must be in the
            // inflated layout.
            mPopupWindow.showAtLocation((View) findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    canOpenPayList = true;
                }
            });
        }


        private void pauseTts() {
            if (speechSynthesizer != null) {
                // Only pauses. The sentence index is kept, so resumeTts continues the same
                // sentence.
                speechSynthesizer.pauseSpeaking();
                // isAnimStop is false while paused and true while speaking. The button text shows
                // the action now available.
                isAnimStop = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }

        }

        /**
         * Asks the media scanner to index fileUri. The scan is requested in both chooser result
         * handlers before the callback gets its value.
         */
        private void scanMediaFile() {
            //请求系统广播扫描文件并加入显示
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(fileUri);
            sendBroadcast(intent);
        }

        /**
         * Speaks one sentence of HTML-converted text. synthesizerListener receives the callbacks,
         * and its onCompleted starts the next sentence. Without a synthesizer only a failure toast
         * appears.
         */
        private void startTts(String url) {
            if (speechSynthesizer != null) {
                // Html.fromHtml removes markup, so only plain text is spoken.
                speechSynthesizer.startSpeaking(Html.fromHtml(url).toString(), synthesizerListener);
            } else {
                ToastUtils.show(getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }

        /**
         * Resumes the paused sentence and sets the button back to the pause label.
         */
        private void resumeTts() {
            if (speechSynthesizer != null) {
                speechSynthesizer.resumeSpeaking();
                isAnimStop = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }
        }


        /**
         * Parses the detail JSON the page hands over through JsBridge.getJsonStr. Parse errors are
         * printed and leave earlier state unchanged.
         */
        private void parseNewsDetail(String result) {
            try {

                // The detail is parsed only once. A later result is ignored after
                // newsDetailResponse is set, but a null parse leaves the field empty so a later
                // result can still fill it.
                if (null != result && null == this.newsDetailResponse) {

                    this.newsDetailResponse = NewsDetailResponse.objectFromData(result);
                    if (newsDetailResponse == null) {
                        return;
                    }
                    // The reward amount and description are taken as sent, even when the response
                    // leaves them null. showPayDialog treats an empty amount as 0.
                    this.payAmount = newsDetailResponse.praiseAmount;
                    this.praiseText = newsDetailResponse.praiseDescription;
                    // Share text and title come from the response only when no abstract arrived in
                    // the extras. An empty abstract falls back to the fixed share wording.
                    if (StringUtils.isEmpty(this.contentText)) {
                        this.contentText = this.newsDetailResponse.attAbstract;
                        if (this.contentText == null || this.contentText.toString().equals("")) {
                            this.contentText = getResources().getString(R.string.share_left_text)+"示例资讯"+getResources().getString(R.string.share_right_text);
                        }
                       // The title is replaced only in this empty-abstract case. Otherwise the
                       // title from the extras stays.
                       articleSource= this.newsDetailResponse.title;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Single-file WebView chooser callback. handleUploadResult hands it one value and clears
         * it.
         */
        private ValueCallback<Uri>uploadCallback;

        /**
         * Every branch hands exactly one value to the WebView callback. A null value reports a
         * cancelled chooser.
         */
        private void handleFileChooserResult(int resultCode, Intent data) {
            // Three outcomes are possible: a returned URI, null when the data intent carries none,
            // or fileUri when RESULT_OK comes without a data intent.
            if(Activity.RESULT_OK == resultCode)
            {
                // The media scan is requested before the result is returned, so the chosen file is
                // indexed by the system.
                scanMediaFile();
                if(data != null)
                {
                    Uri uri = data.getData();
                    if(uri != null){
                        Uri[] results = new Uri[]{uri};
                        for (Uri result : results) {
                            String message = "系统返回URI：" + result.toString();
                        }
                        filePathCallback.onReceiveValue(results);
                    }
                    else
                    {
                        filePathCallback.onReceiveValue(null);
                    }
                }
                else
                {
                    String message = "自定义结果：" + fileUri.toString();
                    filePathCallback.onReceiveValue(new Uri[]{fileUri});
                }
            }
            else
            {
                filePathCallback.onReceiveValue(null);
            }
            // The callback is cleared after its single use, so a later chooser request must supply
            // a new one.
            filePathCallback = null;
        }

        /**
         * Single-Uri version of handleFileChooserResult. onActivityResult passes its resultCode as
         * the first argument, and that value is compared with RESULT_OK.
         */
        private void handleUploadResult(int requestCode, Intent data) {
            if(Activity.RESULT_OK == requestCode)
            {
                scanMediaFile();
                if(data != null)
                {
                    Uri result = data.getData();

                    if(result != null){
                        String message = "系统返回URI："+result.toString();
                        // A returned URI goes straight to the callback. A data intent with no URI
                        // reports null, and a missing data intent reports fileUri.
                        uploadCallback.onReceiveValue(result);
                    }
                    else
                    {
                        uploadCallback.onReceiveValue(null);
                    }
                }
                else
                {
                    String message = "自定义结果："+fileUri.toString();
                    uploadCallback.onReceiveValue(fileUri);
                }
            }
            else
            {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = null;
        }


        /**
         * 点击收藏
         *
         * @param type 6收藏；7取消收藏
         */
        private void collectArticle(final String type) {

            // Sends the collect ("6") or cancel ("7") action for this article with praiseKey as
            // the source type. Both outcomes update the button and show a toast, and a failed
            // request shows the collect-failed text for either type.
            ArticleActionModel.getInstance().submitAction(newsId + "", praiseKey, type, "0", new ResponseCallback<EventResponse>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess(EventResponse response) {
                    // For a collect, the buttons follow this success flag, so a server refusal
                    // leaves the uncollected button showing.
                    boolean issucess = response.isSuccess();
                    // "6" collects and "7" cancels. After a collect the button follows the server
                    // result, but after a cancel it always shows uncollected.
                    if ("6".equalsIgnoreCase(type)) {
                        StatisticsManager.getInstance().trackArticleCollect(true, "" + columnID,
                                column != null ? "" + column.getColumnId() : "",
                                column != null ? column.getColumnName() : "", articleSource, "");
                        showCollectBtn(issucess);
                        ActionTracker.getInstance().recordCollect(columnFullName, "" + newsId);
                        String tips = issucess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail);
                        ToastUtils.show(tips);
                    } else if ("7".equalsIgnoreCase(type)) {
                        StatisticsManager.getInstance().trackArticleCollect(false, "" + columnID,
                                column != null ? "" + column.getColumnId() : "",
                                column != null ? column.getColumnName() : "", articleSource, "");
                        showCollectBtn(false);
                        String tips = getResources().getString(R.string.collect_cancle);
                        ToastUtils.show(tips);
                    }

                }
                @Override
                public void onFail(EventResponse response) {
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }
            });
        }

        /**
         * ttsPlayController returns at once while this is false. It first becomes true at the end
         * of refreshTtsLayout, which runs from onPageFinished, so reading cannot start before the
         * page finishes loading.
         */
        private boolean dataReady = false;

        /**
         * dataReady is false only while the layout is being refreshed. The TTS bar is hidden
         * either way, and text is requested only when isCollectedLoaded is set.
         */
        private void refreshTtsLayout() {
            // refreshTtsLayout runs on every onPageFinished, so with reading enabled each finished
            // load asks the page for text again.
            dataReady = false;
            if (isCollectedLoaded) {
                llDetailTTS.setVisibility(View.GONE);
                loadTtsText();
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            dataReady = true;
        }

        //加载文本
        private void loadTtsText() {
            // The script waits 150 ms, clones the content div and strips the video box plus the
            // jsTag selectors. It then splits the text on "。" and hands the pieces to the tts_text
            // bridge, or null on error.
            String txt = "function doGetTTSTextNew() {\n" +
                    "    try {\n" +
                    "        setTimeout(function () {\n" +
                    "            var wer = $('#doc-content-div').clone().find('.new-detail-video-box" + jsTag + "').remove().end().text().split('。');\n" +
                    "            tts_text.getTTSTextNew(wer || null);\n" +
                    "        }, 150)\n" +
                    "    } catch (e) {\n" +
                    "        tts_text.getTTSTextNew(null)\n" +
                    "    }\n" +
                    "}\n" +
                    "doGetTTSTextNew();";


            // evaluateJavascript is used where the device supports it; otherwise the script runs
            // as a javascript: URL.
            if (DeviceUtils.canEvaluateJavascript()) {
                // The script is run without navigating and its return value is ignored. The text
                // comes back through tts_text.getTTSTextNew instead.
                mWebView.evaluateJavascript(txt, null);
            } else {
                // The pending flag is cleared before the javascript: URL load, the same as on the
                // other paths that load scripts through loadUrl.
                appreciatePending = false;
                mWebView.loadUrl("javascript:" + txt, UrlUtils.getHeaders(mWebView.getUrl()));
            }


        }

        /**
         * Passed to the audio service's loadAudio alongside newsId and articleTagList.
         */
        private boolean isHtmlLoaded = false;

        /**
         * Starts the sentence at ttsCurrentIndex, skipping blank ones. For example, with ["  ",
         * "好。"] and index 0, the blank entry moves the index to 1 and "好。" is spoken.
         */
        private void playNextTtsSegment() {
            // Blank segments are skipped by recursing to the next index. A null entry is passed on
            // to startTts. Once past the last index, the voice bar is hidden and playback stops.
            if (ttsCurrentIndex <= ttsPlayList.size() - 1) {
                pendingUrl = ttsPlayList.get(ttsCurrentIndex);
                if (pendingUrl != null && StringUtils.isEmpty(pendingUrl.trim())) {
                    ttsCurrentIndex = ttsCurrentIndex + 1;
                    playNextTtsSegment();
                } else {
                    Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-TTS-Play-Text:" + pendingUrl);
                    // The text is spoken with startTts, and the synthesizer's onCompleted callback
                    // calls back here for the next sentence.
                    startTts(pendingUrl);
                }

            } else {
                //播放结束兼修改按钮显示
                layoutVoice.setVisibility(View.GONE);
                stopPlayback();
                ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        /**
         * true sends the collect action and false the cancel action. A guest goes to one-key login
         * instead, and the tapped button stays as it was.
         */
        public void collectOperator(boolean action) {
            // Collecting needs a logged-in user; otherwise the one-key login flow opens instead.
            if ((ReaderApplication.getInstace()).isLogins) {
                if (action) {
                    collectArticle("6");
                } else {
                    collectArticle("7");
                }
            } else {
                new OneKeyLoginHelper(this, mContext, null);
            }
        }
        /**
         * This runs on the main thread when an API result event arrives. The drawing cache and
         * bitmap are released only when both contentView and bitmap are set.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(EventMessages.ApiResultEvent event) {
            // shareShow also calls this directly with an empty message before capturing, so the
            // previous snapshot is released first.
            if (event != null && contentView != null && bitmap != null) {
                contentView.destroyDrawingCache();
                contentView.setDrawingCacheEnabled(false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // The toast appears only for a non-empty message, so the call from shareShow shows
                // nothing.
                if (!StringUtils.isEmpty(event.message)) {
                    ToastUtils.show(event.message);
                }
            }
        }

        /**
         * tempStorePath and valueArray are declared here alongside the reading-time fields below.
         */
        private String tempStorePath = null;
        private String[] valueArray;
        /**
         * Start of viewing in epoch seconds, set in initViews. onDestroy subtracts it from the
         * leave time to report how long the page was viewed.
         */
        long lastRequestTime;
        private boolean isFromDetailBottom = false;
        /**
         * Set when the WebView reports a load error, and cleared when the error layout is tapped
         * for a retry.
         */
        private boolean hasLoadError = false;
        /**
         * Hides the first-use tips 2000 ms after a page finishes. hideFirstTips cancels it if the
         * tips are hidden earlier.
         */
        Runnable hideTipsRunnable;
        /**
         * On tablets, the scrollable height in pixels: content height times scale, minus the view
         * height.
         */
        float densityScale;
        /**
         * Reading progress from 0 to 1 on tablets, kept to two decimals. onPause reports it with
         * the page statistics.
         */
        float readProgress = 0.0F;

        /**
         * Builds the page. It applies layout config switches, starts the enclosing service,
         * registers for EventBus, creates and configures a fresh WebView with its chrome client,
         * link router and JsBridge, inflates the first-use tips, opens the TTS preferences and
         * tints the bottom icons. The WebView must exist before refreshView posts its load.
         */
        @Override
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        protected void initViews() {
            // The publish-dialog config swaps the blank spacer for the tap-to-comment bar and
            // creates the presenter used to submit comments.
            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                blank_view.setVisibility(View.GONE);
                comment_publish_layout1.setVisibility(View.VISIBLE);
                commitCommentPresenterIml = new CommentDeletePresenter(this);
            }

            // 如果configxml配置为文章详情页底部不显示底部评论、分享栏
            if (!readApp.configBean.DetailsSetting.news_details_show_publish_button) {
                comment_parent_layout.setVisibility(View.GONE);
            }

            // The content view stays hidden until the page finishes loading.
            vNewsDetailContent.setVisibility(View.GONE);
            // Viewing time is counted from here, in seconds.
            lastRequestTime = System.currentTimeMillis() / 1000;
            lastRequestTime = System.currentTimeMillis() / 1000;
            // The enclosing service runs for as long as this page is open. onDestroy stops it with
            // a matching intent.
            Intent serviceIntent = new Intent(this, NewsDetailService.class);
            startService(serviceIntent);
            // Reading is enabled only for the exact value "1". An empty or any other value turns
            // it off.
            String isShowSpeechTSS = readApp.configBean.DetailsSetting.isShowSpeechTSS;
            if (StringUtils.isEmpty(isShowSpeechTSS) || !isShowSpeechTSS.equals("1")) {
                isCollectedLoaded = false;
            } else {
                isCollectedLoaded = true;
            }
            layoutVoice.setVisibility(View.GONE);
            // EventBus throws if the same subscriber is registered twice, so registration happens
            // only when this activity is not registered yet. onDestroy unregisters it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The WebView is built on the application context rather than the activity.
            mWebView = new BaseWebview(ReaderApplication.applicationContext);
            // A QR code scanned inside the page is looked up through ScanQrUrlData. A non-empty
            // result list shows a choice dialog, and the chosen URL opens in
            // HomeServiceWebViewActivity with sharing off. A failed lookup is only logged.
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
            // A view that already has a parent cannot be added to another container; addView
            // throws IllegalStateException. So the WebView is detached first, and the container is
            // emptied before the new WebView goes in.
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
            // For example, content height 3000 at scale 1 and a view height of 1000 give a range
            // of 2000. scrollY 500 gives 0.25, and scrollY 1950 is within 100 px of the end, so
            // progress becomes 1.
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
                        // Values whose text is longer than four characters are cut down to two
                        // decimals, so 0.33333 becomes 0.33. Using floor means progress is never
                        // rounded up.
                        if (String.valueOf(readProgress).length() > 4) {
                            readProgress = (float) (Math.floor(readProgress * 100) / 100);
                        }
                    }
                });
            }
            // 缩放比例
            WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM; // 系统默认值

            // Screen density picks the zoom density: 240 dpi gives FAR, 160 MEDIUM and 120 CLOSE.
            // Any other density keeps MEDIUM.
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
            // File URLs may reach other file and universal origins only while the app is in dark
            // mode. Otherwise both are off.
            settings.setAllowFileAccessFromFileURLs(readApp.isDarkMode);
            settings.setAllowUniversalAccessFromFileURLs(readApp.isDarkMode);
            // LOAD_NO_CACHE makes every load skip the HTTP cache and go to the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            //开启DatabaseStorage功能
            mWebView.getSettings().setDatabaseEnabled(true);
            // The database and application cache files go in a "webcache" folder inside the app's
            // private files directory.
            String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.debug("cachePath", cacheDirPath);    //设置  Application Caches 缓存目录
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            mWebView.getSettings().setAppCachePath(cacheDirPath);
            //开启 Application Caches 功能
            mWebView.getSettings().setAppCacheEnabled(true);

            mWebView.getSettings().getUserAgentString();
            // The default user agent is replaced with the app's own string from UrlUtils, and the
            // result is logged.
            mWebView.getSettings().setUserAgentString(UrlUtils.getUserAgent());
            Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + ",UserAgen:" + mWebView.getSettings().getUserAgentString());

            Logger.debug("databasepath", mWebView.getSettings().getDatabasePath());
            WebView.setWebContentsDebuggingEnabled(false);
            // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http resources. It is set only
            // where the device supports mixed content mode.
            if (DeviceUtils.supportsMixedContent()) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebView.getSettings().setSavePassword(false);
            // searchBoxJavaBridge_, accessibility and accessibilityTraversal are JavaScript
            // interfaces that some older WebView versions add on their own. Removing them takes
            // them out of the page's script scope.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");

            mWebView.removeJavascriptInterface("accessibility");
            // 页面资源重排方式(自适应)，达到屏幕宽度自适应
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // NARROW_COLUMNS together with a wide viewport fits the page's text columns to the
            // screen width.
            settings.setUseWideViewPort(true);// 调整到适合webview大小
            settings.setSaveFormData(true); // 保存表单数据

            // In dark mode the WebView background takes the dark card colour, so the view behind
            // the page is dark before the page paints.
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
                    // Downloads are not handled in-app. The URL is handed to whichever app handles
                    // an ACTION_VIEW intent for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public View getVideoLoadingProgressView() {//视频加载进度条
                    return super.getVideoLoadingProgressView();
                }

                // Undoes onShowCustomView when the video leaves full screen. Only when hasLoaded
                // is set does it remove the custom view, show the bottom bar again, clear the
                // fullscreen flag and reapply the toolbar and status bar colours, using the same
                // config checks as setContentView.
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
                                // Color.parseColor throws IllegalArgumentException on a malformed
                                // configured colour. A parsed 0 counts the same as the colour
                                // switch being off.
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
                                // In the gray theme this runs after the colour branches, so the
                                // status bar ends up in dialogColor.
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

                    // At 100 percent, network images are unblocked and the font size is reapplied.
                    // The reapplying is skipped while voice reading is pending.
                    if (newProgress == 100) {
                        //加载完成后允许加载网络图片，onPageFinished调用太晚了
                        mWebView.getSettings().setBlockNetworkImage(false);
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onProgressChanged-");

                        if (!appreciatePending) {
                            // On new-version pages the size is reset to the default only when the
                            // app is in older-version mode. Otherwise the page keeps the size
                            // chosen in this session.
                            if (isNewVersion()) {
                                //想新版本切换老版本
                                if (readApp.olderVersion) {
                                    changeSize("");

                                }
                            } else {
                                String textSize = mCache.getAsString("detailFontSize");
                                Logger.info("init data ", textSize + "");
                                if (StringUtils.isNumeric(textSize)) {
                                    int fontSize = Integer.parseInt(textSize);
                                    // For example, a cached "7" is clamped to 3, which is "hg". A
                                    // non-numeric cache gives the default size and stores "1".
                                    if (fontSize >= fontSizeKeys.length) {
                                        fontSize = fontSizeKeys.length - 1;
                                    }
                                    changeSize(fontSizeKeys[fontSize]);
                                } else {
                                    changeSize("");
                                    mCache.put("detailFontSize", "1");
                                }
                            }
                        }

                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback); //视频全屏播放

                    // Full-screen video first silences other audio. Service audio is toggled
                    // through the binder, and otherwise text-to-speech is paused and its icon
                    // reset.
                    if (audioPlaying) {   //如果播放了音频
                        if (audioBinder != null) {//把音频停止
                            audioBinder.getService().togglePlay();
                        }
                    } else {
                        resetVoiceIcon(); //或者关闭朗读，恢复朗读图标并处于非朗读状态
                    }
                    AudioPlayerManager.setPlaying(false);//音频设置为false

                    // A second custom view while one is shown is refused at once through the
                    // callback, and the first stays.
                    if (fullscreenView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }

                    // Swipe-back is turned off so a swipe does not close the page during
                    // full-screen video.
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
                    // hasLoaded tells onHideCustomView that there is a full-screen view to take
                    // down.
                    hasLoaded = true;
                    // In landscape the window goes fullscreen. On devices needing the fix, a 500
                    // ms delayed check paints the navigation bar black if the screen is still in
                    // landscape.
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
                                        com.luck.picture.lib.immersive.NavBarUtils.setNavBarColor(NewsDetailActivity.this, Color.BLACK);
                                    }
                                }
                            }, 500);
                        }

                    } else {

                        // In portrait the layout extends under a light status bar and the
                        // fullscreen flag is added.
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
                // The client was constructed with newsId and columnID as text, so later changes to
                // those fields do not reach it. Each finished load marks the page ready, shows the
                // bottom bar, hides the error view and spinner, publishes the WebView to the
                // application, reports the show event and reloads the reading text.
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
                    // Publishing the WebView lets a later refreshView skip reloading a page that
                    // is already loaded.
                    ReaderApplication.getInstace().mWebView = mWebView;//获取当前网页
                    commitDataShowAnalysis(columnFullName, columnID + "", false);
                    // refreshTtsLayout also sets dataReady, so reading can start from this point
                    // on.
                    refreshTtsLayout();


                    // The tips hide 2000 ms after the first finished load, unless a tap or
                    // hideFirstTips has already hidden them.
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
                    // Code -1 is WebViewClient.ERROR_UNKNOWN. It is passed to the default
                    // handling, while any other code replaces the page and comments with the error
                    // layout.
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

                // Turns each link the page emits into native behaviour, chosen by the first
                // substring test that matches, top to bottom. Every path returns true, so the
                // WebView does not follow the link itself.
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    String targetUrl = url;
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.info(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-shouldOverrideUrlLoading-url-" + url.toString());
                    // Mall links go through ContentNavigator. Before it starts, the URL is saved
                    // as pending, and for a guest a flag is set so the URL loads after login.
                    if (StringUtils.isMailJifenUrl(url)) {
                        ContentNavigator.openMallUrl(url, NewsDetailActivity.this, true, new ResponseCallback<String>() {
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

                        // isFastClick drops a second tap in quick succession, so one tap does not
                        // open the same screen twice.
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        // The text after the first "=" is the image position. For example,
                        // "...index=3" gives 3.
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
                            // The event is posted sticky so ImageViewActivity still receives it
                            // after it starts and registers.
                            EventBus.getDefault().postSticky(bindPhoneEventFromEvent);
                            intent.putExtras(bundle);
                            intent.setClass(NewsDetailActivity.this.context, ImageViewActivity.class);
                            NewsDetailActivity.this.context.startActivity(intent);
                        }
                    } else if (url.contains("video") && url.contains("url=")) {

                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        String[] as = url.split("=", 2);
                        if (as != null && as.length >= 2) {

                            String videoUrl = as[1];
                            Logger.info("video", videoUrl);

                            // The value cut to begin at "http" is only logged. The intent gets
                            // videoUrl as split.
                            String substring = videoUrl.substring(Math.max(0, videoUrl.indexOf("http")));
                            Logger.info("video", substring);
                            Intent intent = new Intent();
                            intent.setClass(NewsDetailActivity.this.context, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        }
                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        // A guest is sent to one-key login in detail mode. A logged-in user with
                        // uType above 0 and no mobile goes to phone binding when binding is
                        // mandatory. The user info is then posted to the page, which does nothing
                        // without an account.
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

                        postUserInfoToWeb();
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
                            String[] parts = url.split("https:");
                            if (parts != null && parts.length >= 2) {
                                Logger.info("downfile", "downfile：" + parts[1]);
                                try {
                                    Uri uri = Uri.parse("https:" + parts[1]);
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
                        // Before privacy consent, a tap only shows the consent dialog and returns.
                        // Agreeing initialises the SDK, checks the phone state permission and
                        // creates the synthesizer, and reading starts on a later tap.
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
                        // With consent already given, the SDK is initialised and a new synthesizer
                        // is created and configured on each tap through this branch.
                        if (readApp.isAgreePrivacy) {
                            readApp.initXunfeiSDK();
                            // 初始化语音模块
                            if (isCollectedLoaded) {
                                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                speechSynthesizer = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this.context, initListener);
                                configureSynthesizer();
                            }
                        }

                        AudioPlayerManager.setPlaying(false);

                        Logger.info("clientplayvoice", "clientplayvoice");
                        // From here the voice bar belongs to text-to-speech: the service flag is
                        // cleared, the page is told, the icon animates, the title is shown, and
                        // the progress bar is hidden with its maximum set to 0.
                        audioPlaying = false;
                        appreciatePending = true;
                        callVideoAudioPlayOne();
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
                        // Only when speech is not animating is service audio stopped and the
                        // controller called. A tap during active reading leaves it running.
                        if (!animationStarted) {
                            isSpeaking2 = false;
                            if (audioBinder != null) {
                                audioBinder.getService().stop();
                            }

                            appreciatePending = true;
                            ttsPlayController();
                        }
                    } else if (url.contains("clientplayaudio")) {
                        // Switching to service audio stops text-to-speech and shows the progress
                        // bar, tinted grey in the gray theme.
                        AudioPlayerManager.setPlaying(false);
                        stopPlayback();
                        audioPlaying = true;
                        callVideoAudioPlayOne();
                        audioProgressBar.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            audioProgressBar.setProgressDrawable(NewsDetailActivity.this.context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
                        }
                        // Nothing is loaded while ColumnManager reports locked. The title and file
                        // URL come from the response and are empty when no response exists yet.
                        if (!ColumnManager.getInstance().isLocked) {
                            String title = newsDetailResponse != null ? newsDetailResponse.音频标题 : "";
                            String uri = newsDetailResponse != null ? newsDetailResponse.音频文件 : "";
                            // When onResume has already created the connection, the else branch
                            // runs. A track of this article toggles play and pause, and another
                            // article's track is replaced by this one.
                            if (audioServiceConnection == null) {
                                // The service is started before binding, so it keeps playing after
                                // this activity unbinds.
                                Intent intent = new Intent(NewsDetailActivity.this.context, AudioService.class);
                                AudioService.startAudioService(NewsDetailActivity.this.context, intent);
                                final String finalTitle = title;
                                final String finalUri = uri;
                                audioServiceConnection = new ServiceConnection() {
                                    @Override
                                    public void onServiceConnected(ComponentName name, IBinder service) {

                                        if (!ColumnManager.getInstance().isLocked) {
                                            audioBinder = ((AudioService.AudioBinder) service);
                                            // Registering this activity as listener lets the
                                            // service report play state, duration and progress
                                            // back to the voice bar.
                                            audioBinder.getService().addListener(NewsDetailActivity.this);//设置监听，用于更新播放状态到前台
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
                        // AccountHelper handles the appreciate link, anchored to the root layout.
                        AccountHelper accountHelper = new AccountHelper(NewsDetailActivity.this, findViewById(R.id.newsdetail_rl), NewsDetailActivity.this);
                        accountHelper.handleAppreciate(url);
                    } else if (url.contains("apppayment://")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        // A logged-in user may first be sent to phone binding, but the pay dialog
                        // is opened after that check as well. A guest goes to login with redirect
                        // set.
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
                        // canOpenPayList blocks a second popup until the first is dismissed.
                        if (canOpenPayList)
                            showPayPopup();

                    } else if (url.contains("showCommentPage")) {
                        gotoCommentActivity(false);
                    } else if (url.contains("openSubColumnDetail".toLowerCase())) {
                        Intent intent;
                        // Subscribe_style 0 picks the older subscription detail screen, and any
                        // other value the newer one.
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

                        // Other links are decoded into a parameter map, and routing goes by the
                        // kind of page named in the URL.
                        HashMap<String, String> urlInfo = StringUtils.parseUrlParams(url);
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "");
                        // adLinkType 1 opens the ad target as a link page, and 2 builds a bundle
                        // for getActivityFromLinkType. Other values do nothing.
                        if (url.contains("adv_detail")) {
                            int adLinkType = MapUtils.getIntValue(urlInfo, "adLinkType");
                            if (adLinkType == 1) {//外部链接
                                int adStickType = MapUtils.getIntValue(urlInfo, "");

                                String imgUrl = MapUtils.getStringValue(urlInfo, "imgUrl");
                                String title = MapUtils.getStringValue(urlInfo, "title");
                                openLinkNewsDetail(adStickType, imgUrl, title);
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
                            // For "duiba" links, the logged-in uid is appended. For example,
                            // "...?a=1" becomes "...?a=1&uid=42", and with no account the URL is
                            // passed unchanged.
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
                                    // URLs whose suffix TextFormatUtils marks for external opening
                                    // go to an ACTION_VIEW intent. Others stay in-app.
                                    if (!StringUtils.isEmpty(url) && TextFormatUtils.isOpenExternally(TextFormatUtils.getUrlSuffix(url))) {
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } else if (readApp.configBean.ListFunctionSetting.isOpenIntentActivity) {
                                        // The ask column id is the text after "askPlusColumn?"
                                        // with "newsid=" removed, cut before the first "_". For
                                        // example, ".../askPlusColumn?newsid=88_x" gives 88. Any
                                        // parse failure falls back to opening the URL in the web
                                        // screen.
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
                                            // For example,
                                            // ".../topicColumn/a/12/34?topicDetailType=3" gives
                                            // type 3 and the path pieces ["a","12","34"]. Three
                                            // pieces open discussion 34 of topic 12; fewer open
                                            // topic detail for 12. A non-numeric id throws and
                                            // falls back to the web screen.
                                            String strArray = "=====>" + url;
                                            String topicUrl = url;

                                            try {
                                                String uStr;
                                                if (topicUrl.contains("?version")) {
                                                    uStr = topicUrl.split("\\?version")[0];
                                                } else {
                                                    uStr = topicUrl;
                                                }

                                                String si;
                                                int topicDetailType = 1;
                                                // A missing topicDetailType keeps the default 1, and
                                                // an empty value also gives 1.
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

                                                uStr = uStr.replace("?", "");
                                                strArray = uStr.split("topicColumn/")[1];
                                                String parentStr = strArray.replace("topicColumn/", "");

                                                String[] newId = parentStr.split("/");

                                                String topicID2 = "";
                                                String json = "{";
                                                String topicDiscussID = "";
                                                // The bare parseInt calls throw on non-numeric ids,
                                                // which sends the URL to the fallback in the catch
                                                // block.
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
                                // topicDetailType defaults to "2" here, and Integer.parseInt below
                                // throws if the URL gives a non-numeric value.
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
                                // Routing waits for the column fetch and branches on the returned
                                // column's style. A failed fetch does nothing.
                                ApiClient.getInstance().getColumns(columnId, "", new ResponseCallback<String>() {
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
                                                        // A mall link found in the column is routed by
                                                        // calling this method again, which reaches the mall
                                                        // branch at the top.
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

                                                            // Tip-off type 1 opens the submit page unless an
                                                            // upload is still running, in which case a wait
                                                            // toast appears. Other types open the tip-off list.
                                                            if (column.getTipOffType() == 1) {//先判断是否正在提交，再跳转
                                                                if (!ReminderManager2.getInstance().isUploading()) {
                                                                    Intent intent = new Intent();
                                                                    Bundle bundle = new Bundle();
                                                                    intent.setClass(NewsDetailActivity.this.context, BaoLiaoActivity.class);//我的爆料页面
                                                                    intent.putExtra("isHomeLeft", true);
                                                                    intent.putExtra("title", column.columnName);
                                                                    intent.putExtras(bundle);
                                                                    NewsDetailActivity.this.context.startActivity(intent);
                                                                } else {
                                                                    ToastUtils.show(NewsDetailActivity.this.context.getResources().getString(R.string.baoliao_uploading_waiting));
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
                                                                // With forced tracking on, a page click is reported
                                                                // with the current columnID before the audio list
                                                                // opens.
                                                                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                                    if (statPresenter == null) {
                                                                        statPresenter = new AnalyticsPresenter();
                                                                    }
                                                                    statPresenter.trackEvent("news_page_click", "{\"news_id\":\"" + NewsDetailActivity.this.columnID + "");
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

                                                        // A column with parentID 0 is first level and opens
                                                        // the view-pager list. Others open the plain column
                                                        // list.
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
                                                        intent.setClass(NewsDetailActivity.this.context, NewsColumnListActivity.class);
                                                        NewsDetailActivity.this.context.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                                                    intent.putExtras(bundle);
                                                    intent.setClass(NewsDetailActivity.this.context, NewsColumnListActivity.class);
                                                    NewsDetailActivity.this.context.startActivity(intent);
                                                }
                                            } else {
                                                ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column);
                                                ContentNavigator.openTvCastDetail(NewsDetailActivity.this.context, columnBean);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(String error) {

                                    }
                                });

                            } else {
                                if (url.contains("activeInfo")) {
                                    // 11 is the length of "activeInfo/", so the id starts right
                                    // after it and ends at the next "_". For example,
                                    // ".../activeInfo/57_x" gives "57", and a non-integer id is
                                    // sent as "0".
                                    int index = url.indexOf("activeInfo/") + 11;
                                    int index1 = url.indexOf("_", index);
                                    String activeID = url.substring(index, index1);
                                    String newsID = newsId + "";
                                    ContentNavigator.openActivityDetail(NewsDetailActivity.this.context, newsID, -1, StringUtils.isInteger(activeID) ? activeID : "0", "", columnFullName, lastUrl, NewsDetailActivity.this.column);
                                    return true;
                                }
                                if (url.contains("audioInfo")) {
                                    Bundle bundle = new Bundle();
                                    // 10 is the length of "audioInfo/", so the text taken starts
                                    // right after it.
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
                                    // 10 is the length of "detailsvd/". The video id is the first
                                    // integer piece, and stays 0 otherwise.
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
                                // Otherwise the "newsid" value is cut at "_", so "123_456" gives
                                // 123. Text that does not parse gives 0.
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
                            // No article id means there is nothing to resolve, so the link is
                            // consumed without any action.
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
                                    // The response is read into a map with fastjson. Routing
                                    // happens only when it has an "articleType" key.
                                    HashMap<String, String> dataModel = JSON.parseObject(responseBean, HashMap.class);
                                    if (dataModel != null && dataModel.containsKey("articleType")) {
                                        String articleType = MapUtils.getStringValue(dataModel, "articleType");
                                        // For news links, type "2" and "1" use their own screens.
                                        // Any other type opens another instance of this activity
                                        // for linkNewsId in the current column, after the ids are
                                        // noted on the comment adapter.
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
                                            // A link page that points at the mall is routed by
                                            // calling this method again with that URL, so the mall
                                            // branch handles it.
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
                // Inflating the stub creates layout_firsttips, so the findViewById must come after
                // it.
                firtshowTipsLayout.inflate();
                layout_firsttips = findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        // Tapping the tips stores the seen marker under cache key "1", so later
                        // pages skip inflating the stub.
                        mCache.put("1", "1");
                    }
                });
            }
            // Preferences are opened before any synthesizer exists, which configureSynthesizer
            // needs.
            prefs = this.getSharedPreferences("tts_setting", Context.MODE_PRIVATE);
            // 获取xml默认配置值
            ttsVoiceName = getResources().getString(R.string.tts_voice_name);
            // JsBridge methods become callable from page script only after this registration.
            mWebView.addJavascriptInterface(new JsBridge(), "");
            // Makes sure the app-wide config response and its theme exist. A missing theme colour
            // falls back to the configured overall theme colour.
            if (ReaderApplication.getInstace().configresponse == null) {
                ReaderApplication.getInstace().configresponse = new ConfigResponse();
                ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
            }
            if (ReaderApplication.getInstace().configresponse.theme == null || ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                if (ReaderApplication.getInstace().configresponse.theme == null) {
                    ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                } else if (ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                }
            }
            // The counts and the comment and share icons use dialogColor. Each selector keeps the
            // plain icon for its normal state and the tinted copy for the other states.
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
        /**
         * Set when speech begins. The voice bar buttons toggle the icon only when this,
         * isSpeaking2 and a loaded response are all present.
         */
        private boolean audioReady;

        /**
         * Created only in initData when news analytics is on. Praise and forward reports check
         * that config too.
         */
        private AnalyticsUtils analyticsHelper;
        /**
         * When set, initData skips the jifen behaviour commit, and the template, share URL and
         * share type switch to the audio layout.
         */
        private boolean audioImageScaleEnabled;
        /**
         * 1 hides the praise area and its count, either from thumbsClosed or from the
         * hide-all-likes config.
         */
        private int priseStatus;
        /**
         * 1 hides the bottom share layout and shows the share dialog's extra options.
         */
        private int shareClosed;
        private int articleVersion = 0;
        /**
         * onActivityResult routes this request code to the file chooser handlers.
         */
        private static final int FILE_CHOOSER_REQUEST_CODE = 1234;

        private int stateCode = 0;

        /**
         * Applies per-article switches from the server map: closed share, praise and comments, the
         * comment count and the article type. Bottom spacers fill the gaps left by hidden items.
         */
        @Override
        public void getArticle(HashMap classifiedArticle) {
            // A late result after finishing, or without a context, is dropped before any view is
            // touched.
            if (classifiedArticle == null || isFinishing() || context == null) {
                return;
            }
            // Each value is read as Object and only unboxed when it is non-null and its text is
            // not empty. The (int) casts below throw ClassCastException unless the map holds
            // Integer values.
            Object shareClosedStr = classifiedArticle.get("shareClosed");
            Object thumbsClosed = classifiedArticle.get("thumbsClosed");
            Object articleType = classifiedArticle.get("articleType");
            Object discussClosed0= classifiedArticle.get("discussClosed");
            Object countDiscuss = classifiedArticle.get("countDiscuss");
            if (shareClosedStr != null && !"".equalsIgnoreCase(shareClosedStr.toString())) {
                // A shareClosed value of 1 later hides the share
                // layout.
                shareClosed = (int) classifiedArticle.get("shareClosed");
            }

            if (thumbsClosed != null && !"".equalsIgnoreCase(thumbsClosed.toString())) {
                priseStatus = (int) (classifiedArticle.get("thumbsClosed"));
            }
            if (discussClosed0 != null && !"".equalsIgnoreCase(discussClosed0.toString())) {
                discussClosed = (int) classifiedArticle.get("discussClosed");//discussClosed = 1 关闭评论
            }
            // The comment count comes from "countDiscuss" and stays 0 when that value is absent or
            // empty.
            int countProise = 0;
            if (countDiscuss != null && !"".equalsIgnoreCase(countDiscuss.toString())) {
                countProise = (int) classifiedArticle.get("countDiscuss");
            }

            // checkCloseAllComment() overrides the per-article flag, so a global close wins even
            // when the article allows comments.
            if(checkCloseAllComment()){
                discussClosed = 1;
            }

            // A config switch can hide every like button, overriding the article's own setting.
            ConfigBean.DetailsSettingBean configs = readApp.configBean.DetailsSetting;
            // The config switch to hide all like buttons forces the praise area closed, whatever
            // thumbsClosed said.
            if (configs.news_details_hide_all_like_button) {
                priseStatus = 1;
            }

            // When discussClosed is 1, the comment button becomes invisible and the count is
            // hidden. The count text is then left unchanged.
            if (discussClosed == 1) {//评论取值最高优先级
                commontBtn.setVisibility(View.INVISIBLE);//评论按钮不可点
                commentNumTV.setVisibility(View.GONE);//评论数不可见
            } else {
                // The count is shown only if the config switch is "1" and the count is above zero.
                // The text is still set, so a later visibility change shows the current value.
                if ("1".equals(configs.isShowDiscussCount) && countProise > 0) {//开关决定要不要计数
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
                commentNumTV.setText(StringUtils.formatCount(countProise));
            }
            if (articleType != null && !"".equalsIgnoreCase(articleType.toString())) {
                // The raw value must be an Integer here, and it is stored as its decimal text.
                this.articleType = ((Integer) articleType).intValue() + "";
            }

            // Each hidden bottom item (share, praise) adds one blank spacer to keep the layout
            // balanced. For example, share closed and praise closed gives blankNum 2, so both
            // spacers show. The spacers are only ever made visible here, never hidden again.
            int blankNum = 0;
            if (shareClosed == 1) {
                share_parent_layout.setVisibility(View.GONE);
                blankNum = 1;
            }
            if (priseStatus == 1) {
                layout_praise.setVisibility(View.GONE);
                blankNum = blankNum + 1;
            }
            if (blankNum == 1) {
                blank_view1.setVisibility(View.VISIBLE);
            } else if (blankNum == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Applies the praise, share and collect state from the stat bean. A null bean is ignored
         * and keeps the previous state.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean articalStatCount) {
            if (articalStatCount != null) {
                this.articalStatCount = articalStatCount;
                statPraiseCount = articalStatCount.getCountPraise();
                shareCount = articalStatCount.getCountShareClick();

                // Any non-zero isPraise counts as praised.
                isPraised = articalStatCount.getIsPraise() == 0 ? false : true;

                showPriseBtn(articalStatCount.getIsPraise() == 0 ? false : true);
                showCollectBtn(articalStatCount.getIsCollect() == 0 ? false : true);

                // This uses the server's isPraise value, before the guest cache below can change
                // isPraised. An unpraised article that has praises gets its normal icon tinted
                // with dialogColor for the pressed and other states.
                if (!isPraised && statPraiseCount > 0) {
                    Bitmap bitmap = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
                    bitmap = BitmapUtils.tint(bitmap, dialogColor);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    praiseBtn.setImageDrawable(null);
                    praiseBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal), drawable, drawable, drawable));
                }
                // The praise count shows only when above zero, and its text is set either way.
                praiseNumTV.setVisibility(statPraiseCount > 0 ? View.VISIBLE : View.GONE);
                praiseNumTV.setText(StringUtils.formatCount(statPraiseCount));
                // The share count is shown but not hidden here, so an earlier visible count stays
                // when the new count is 0.
                if (readApp.configBean.DetailsSetting.news_details_show_share_count && shareCount > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(shareCount));
                }
                // For a guest, the local collect and praise caches replace the server's isCollect
                // and isPraise flags, keyed by newsId as a string.
                if (!readApp.isLogins) {
                    // Guests have no server state, so the local caches decide both buttons.
                    showCollectBtn(CollectCache.getInstance().isCollected(newsId + ""));
                    isPraised = PraiseCache.getInstance().isPraised(newsId + "");
                    showPriseBtn(isPraised);

                    praiseNumTV.setVisibility(statPraiseCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(BindPhoneEvent bindPhoneEvent) {
            // A bind-phone event that reports a finished binding pushes the user info to the web page. Any
            // other event re-checks whether a mandatory phone binding is still missing and reopens
            // the binding flow if so.
            if (bindPhoneEvent != null && bindPhoneEvent.success){
                postUserInfoToWeb();
            }else {
                //用户绑定手机号返回后，检查是否需要再次绑定手机号
                Account account = getAccountInfo();
                // Only accounts with uType above 0 and an empty mobile are sent back to binding,
                // and only while binding is mandatory.
                if (account != null && account.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(account.getMobile())){
                    Bundle args = new Bundle();
                    args.putBoolean("isBingPhone",true);
                    args.putBoolean("isChangePhone",false);
                    new OneKeyLoginHelper(this,context,args,true);
                }
            }
        }

        //打开评论详情列表
        public void gotoCommentActivity(boolean showInput) {
            // A guest is sent to login unless the config allows guests to comment. A logged-in
            // user with uType > 0 and no mobile number is sent to phone binding when binding is
            // mandatory.
            if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                new OneKeyLoginHelper(this, context, null);
                return;
            }

            // Binding is checked before the comment screen opens, so an unbound account never
            // reaches it while binding is mandatory.
            Account account = getAccountInfo();
            if (account != null && getAccountInfo().getuType() > 0&&StringUtils.isEmpty(getAccountInfo().getMobile())&& ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone){
                Bundle args = new Bundle();
                args.putBoolean("isBingPhone",true);
                args.putBoolean("isChangePhone",false);
                new OneKeyLoginHelper(this,context,args,true);
                return;
            }

            Intent intent = new Intent();
            intent.setClass(context, CommentActivity.class);
            Bundle b = new Bundle();
            b.putBoolean("isInput", showInput);
            b.putInt("newsid", newsId);
            b.putString("topic", articleSource);
            b.putSerializable("Column", column);
            // praiseKey is passed as the numeric source type. Anything that is not a number
            // becomes 0.
            b.putInt("sourceType", StringUtils.isNumeric(praiseKey) ? Integer.valueOf(praiseKey) : 0);
            NewsDetailResponse bean = this.newsDetailResponse;

            if (bean != null) {
                // An article that has both 活动开始时间 and 活动结束时间 is sent as articleType 7. Otherwise
                // the stored type string is parsed. With no response loaded, no articleType extra
                // is added.
                if (!StringUtils.isNullOrEmpty(bean.活动开始时间) && !StringUtils.isNullOrEmpty(bean.活动结束时间)) {
                    b.putInt("articleType", 7);
                } else {
                    // Integer.valueOf throws NumberFormatException if articleType is not numeric.
                    // Its default "0" parses.
                    b.putInt("articleType", Integer.valueOf(articleType));
                }
            }
            // CommentActivity receives the full column name together with the news id, topic
            // title, column and source type.
            b.putString("columnFullName", this.columnFullName);
            intent.putExtras(b);
            startActivity(intent);
        }

        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            // Cache key "1" marks the first-use tips as seen. The pending hide runnable is removed
            // so it does not run after the manual hide.
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        /**
         * Starts the data side of the page. It shows the loading state, records jifen and read
         * state, reports entry to news analytics when enabled, submits a read action, and then
         * loads comments through loadData.
         */
        @Override
        protected void initData() {
            // The loading state is shown and the content hidden before any request starts.
            // loadData() below fills them in.
            setLoading(true);
            showContentLayout(false);
            if(!audioImageScaleEnabled){
                // The jifen behaviour is committed unless this is the audio image layout.
                commitJifenUserBehavior(newsId);
            }
            // The article is marked as read with markReadStatus before the first-read check below
            // is made.
            markReadStatus(newsId);
            // Entry is reported only when the news analytics config switch is on.
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = getAccountInfo();
                String userId = "";
                if (readApp.isLogins && account != null) {
                    userId = account.getUid() + "";
                }
                // For example, newsId 42 gives base + "/news_detail?newsid=42_sdgtjt". The userId
                // stays empty for guests.
                String url = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_sdgtjt";
                analyticsHelper = AnalyticsUtils.getInstance(context);
                analyticsHelper.setBaseInfo(userId, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(url) ? "" : url, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsHelper.reportComeIn();
            }

            // The read action is recorded only the first time this article is opened, unless the
            // config counts every open.
            if (!ReadRecordUtils.isRead(context, newsId) || readApp.configBean.DetailsSetting.news_details_every_add_count) {
                // Action type "0" is sent with no callback, so its result is not checked.
                ArticleActionModel.getInstance().submitAction(newsId + "", praiseKey, "0", "0", null);
            }
            loadData();
        }

        public boolean isNewVersion() {
            // Only editorVersion "2" counts as the new editor format. A missing response counts as
            // old.
            return newsDetailResponse != null && "2".equals(newsDetailResponse.editorVersion);

        }

        @Override
        public void leftMoveEvent() {
            // A left swipe opens the comment list only when comments are open and touch handling
            // is on.
            if (discussClosed != 1) {
                if (touch) {
                    gotoCommentActivity(false);
                }
            }
        }

        public void loadData() {
            // The adapter is created once and reused. reset() clears it before each load, so a
            // retry from the error layout replaces the comments instead of adding to them.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter2(columnID, newsId, articleSid, extraParam);
                commentAdapter.attachView(this);
            }

            commentAdapter.reset();
            commentAdapter.setNewsId(newsId + "");
            commentAdapter.loadComments(newsId, columnID);
        }

        /**
         * Handles results from screens started by this page. The install request is checked first,
         * then the file choosers on RESULT_OK. Any non-OK result answers the pending WebView
         * callbacks with null.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent){
            super.onActivityResult(requestCode, resultCode, intent);
            // Request 10001 is handled before the result code is checked. The saved download path
            // is installed whether or not the user confirmed, and file-chooser handling is
            // skipped.
            if (requestCode == 10001){
                // The saved download path is installed only when it is not empty.
                if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))){
                    installApk(mCache.getAsString("download_new_version_path"));
                }
                return;
            }

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // uploadCallback is checked before filePathCallback, so if both are set only
                    // the single-file handler runs.
                    case FILE_CHOOSER_REQUEST_CODE:
                        // The single-file callback is checked first, and the multi-file callback
                        // only when it is null.
                        if (uploadCallback != null) {
                            handleUploadResult(resultCode, intent);
                        } else if (filePathCallback != null) {
                            handleFileChooserResult(resultCode, intent);
                        } else {
                            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        // With RESULT_OK, every request code except the file chooser throws here,
                        // so any new request started for a result needs its own case.
                        throw new IllegalStateException("Unexpected value: " + requestCode);
                }
            } else if (resultCode != RESULT_OK) {
                // Any non-OK result passes null to each pending WebView file callback and clears
                // it. The WebView waits for a value from a chooser it opened, so skipping this can
                // leave it unable to open another chooser.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            }
        }

        /**
         * Leaving with back also deletes the cached article.js from the local client template
         * folder in the app's files directory.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            String filesDir = String.valueOf(ReaderApplication.getInstace().getFilesDir());
            String separator = File.separator;
            // The folder is under the app's private files directory, and the file removed is
            // article.js inside it.
            String templateDir = filesDir + separator + "FounderReader" + separator + "localClientTemplate/android";
            Logger.debug("folderName: ", templateDir + "/article.js");
            try {
                // File.delete() returns false when article.js is missing. Any exception is
                // ignored, so leaving the page never fails on this cleanup.
                boolean deleted = new File(templateDir + "/article.js").delete();
                Logger.debug("delete", deleted + "");

            } catch (Exception e) {

            }
            // finish() runs after the cleanup, so the file is removed before the activity is
            // finishing.
            finish();
        }

        /**
         * One handler for every bound button. Most cases first drop a fast second tap, then route
         * to comments, collect, share, praise, back, retry or the reading controls.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.comment_publish_layout1, R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle, R.id.img_left, R.id.img_right_share})
        public void onClick(View view) {
            switch (view.getId()){
                // Without the config flag this case shows the dialog and breaks. With the flag set
                // it falls through into the next case, so the tap opens the comment list with the
                // input shown.
                case R.id.comment_publish_layout1:
                    if (!readApp.configBean.DetailsSetting.news_details_publish_dialog_goto_comment_list) {
                        showCommitDialog();
                        break;
                    }
                case R.id.img_btn_comment_publish:
                    // isFastClick() drops repeated taps so one tap does not open a screen or send
                    // a request twice.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_commont_viewer://查看更多，查看评论列表
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(false);
                    break;
                case R.id.img_btn_detail_collect: {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(true);
                    break;
                }
                case R.id.img_btn_detail_collect_cancle: {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(false);
                    break;
                }
                case R.id.img_btn_detail_share:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    shareShow();
                    break;
                // The top share icon opens sharing without the fast-click check used by the bottom
                // share button.
                case R.id.img_right_share:
                    shareShow();
                    break;
                // The top back icon finishes directly and does not check fromGetui.
                case R.id.img_left:
                    finish();
                    break;
                case R.id.img_detail_praise:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Praising only runs when the article is not yet praised. Cancelling runs
                    // unconditionally.
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;
                case R.id.lldetail_back:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // A page opened from Getui closes through fromGetuiFinish() instead of a plain
                    // finish().
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                    break;
                case R.id.tv_detail_tts_play_pause_resume:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The voice bar is shown before the controller runs, so it is visible even
                    // when the controller returns early.
                    layoutVoice.setVisibility(View.VISIBLE);
                    ttsPlayController();
                    break;
                case R.id.layout_error:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // A retry shows the spinner, clears the error state and reloads the comment
                    // data through loadData.
                    setLoading(true);
                    // The error flag is cleared and the error view hidden before reloading, so a
                    // failure during this load can show it again.
                    hasLoadError = false;
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // When service audio is playing, this button only toggles the service playback
                    // and skips the TTS animation and controller.
                    callVideoAudioPlayOne();
                    // The page is notified before the check, so it hears about the tap in both
                    // audio modes.
                    if (audioPlaying) {
                        if (audioBinder != null) audioBinder.getService().togglePlay();
                        return;
                    }
                    if (newsDetailResponse != null && audioReady && isSpeaking2) {
                        if (animationStarted) {
                            // animationStarted decides whether the voice icon animation stops or
                            // starts. The icon's drawable must be an AnimationDrawable, or this
                            // cast throws.
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.stop();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                        } else {
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        }
                    }
                    ttsPlayController();
                    break;
                case R.id.voice_layout_controller:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // While service audio plays, this control only pauses it and keeps the voice
                    // layout. Otherwise it hides the layout and stops playback.
                    if (audioPlaying) {
                        if (audioBinder != null) audioBinder.getService().pause();
                        return;
                    }
                    // Hiding the bar and stopping resets every sentence counter, so the next
                    // reading starts from the beginning.
                    layoutVoice.setVisibility(View.GONE);
                    stopPlayback();
                    break;
                case R.id.icon_iv_voice:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (audioPlaying) {
                        if (audioBinder != null) audioBinder.getService().togglePlay();
                        return;
                    }
                    if (newsDetailResponse != null && audioReady && isSpeaking2) {
                        if (animationStarted) {
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.stop();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                        } else {
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        }
                    }
                    ttsPlayController();
                    break;
                case R.id.voice_tv_acticletitle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Tapping the title does nothing when the service is already on this article.
                    if (audioBinder != null && audioBinder.getService().getCurrentAudio() != null
                            && audioBinder.getService().getCurrentAudio() != null
                            && audioBinder.getService().getCurrentAudio().getNewsId().equals(newsId + "")) {
                        return;
                    }
                    // The tapped title opens the article that the service is playing, built from
                    // AudioService.currentAudio.
                    Logger.debug("voiceArticleClick ", newsId + "");
                    // articleParams is built from the service's current audio only once.
                    // Concatenating with "" turns a null field into the text "null".
                    if (articleParams == null && AudioService.currentAudio != null) {
                        articleParams = new HashMap<>();
                        articleParams.put("fileID", AudioService.currentAudio.fileId + "");
                        articleParams.put("title", AudioService.currentAudio.title + "");
                        articleParams.put("abstract", AudioService.currentAudio.attAbstract + "");
                        articleParams.put("version", AudioService.currentAudio.version + "");
                        articleParams.put("countPraise", AudioService.currentAudio.countPraise + "");
                        articleParams.put("音频文件", AudioService.currentAudio.音频文件 + "");
                        articleParams.put("voiceTitle", AudioService.currentAudio.音频标题 + "");
                        // articleType "0" is added only when the current audio has related data.
                        if(AudioService.currentAudio.getRelated() != null){
                            articleParams.put("articleType", "0" );
                        }
                    }
                    // onClickArticleTitle returns at once when articleParams is still null, which
                    // happens when the service has no current audio.
                    onClickArticleTitle(articleParams);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        /**
         * Sticky, so an event posted before this activity registered is still delivered on the
         * main thread. It is ignored when the flag is false or the page is not created yet.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void subFreshH5(EventMessages.TextFlagEvent flag) {
            // A sticky event that arrives before initViews creates the WebView is skipped.
            if (!flag.enabled || mWebView == null) {
                return;
            }
            // The pending state is cleared before the page's subChangeTog script is called, using
            // headers for the current page URL.
            appreciatePending = false;
            mWebView.loadUrl("javascript: subChangeTog()", UrlUtils.getHeaders(mWebView.getUrl()));
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected int getDarkTheme() {
            return R.style.TopicDetailTheme_Dark;
        }

        /**
         * The page draws its own top bar in setContentView, so the base class adds no toolbar.
         */
        @Override
        protected boolean hasToolbar() {
            return false;
        }

        @Override
        protected boolean isTransparentStatusBar() {
            return false;
        }

        @Override
        protected int getLightTheme() {
            return R.style.TopicDetailTheme;
        }

        @Override
        protected boolean shouldAnimateEnter() {
            return true;
        }

        @Override
        protected boolean shouldAnimateExit() {
            return true;
        }


        /**
         * An alternative layout resource, provided to the base class alongside getLayoutId.
         */
        @Override
        protected int getOlderLayoutId() {
            return R.layout.activity_newdetail_older;
        }

        @Override
        protected void initCommitData(Bundle savedInstanceState) {
        }

        public void onItemClick(View v) {
        }


        /**
         * These methods are exposed to the page's script through the WebView.
         */
        public class JsBridge {

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void androidTouch(boolean isScroll) {
                // touch is false while the page reports that it is scrolling.
                touch = !isScroll;
            }

            /**
             * For example, ",.ad" makes loadTtsText also remove .ad elements before reading. The
             * value must begin with a comma, because it is appended to the video-box selector.
             */
            @JavascriptInterface
            public void getJsTag(String jsStr) {
                // An empty report keeps the current selector list.
                if (!StringUtils.isNullOrEmpty(jsStr))
                    jsTag = jsStr;
            }

            /**
             * The page hands over the article detail JSON. Empty strings are ignored, and
             * parseNewsDetail keeps only the first successful parse.
             */
            @JavascriptInterface
            public void getJsonStr(String jsonStr) {
                if (!StringUtils.isNullOrEmpty(jsonStr)) {
                    parseNewsDetail(jsonStr);
                }
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void getTTSText(String TTSText) {
                // JavascriptInterface methods are called on a WebView thread. The list updates are
                // posted to the UI thread so they do not race with playback code that reads them
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + TTSText);
                        // The sentence-ending characters are ; 。 ？ ！ ? and !, covering both
                        // full-width and ASCII forms.
                        Pattern p = Pattern.compile("[;。？！?!]");

                        // The page sends segments joined by "&&". Each segment is split into
                        // sentences at ; 。 ？ ！ ? or !, and each delimiter is put back on the
                        // sentence it ended. For example, "好。再见！" gives "好。" and "再见！".
                        ttsSegments = TTSText.split(Pattern.quote("&&"));
                        for (int i = 0; i < ttsSegments.length; i++) {
                            String str = ttsSegments[i];
                            Logger.d(activityName, activityName + "-str---------tts:" + str);
                            Matcher m = p.matcher(str);
                            // A piece after the last delimiter finds no match and keeps no ending.
                            // For example, "好。再见" gives "好。" and "再见".
                            String[] tta = p.split(str);
                            if (tta.length > 0) {
                                for (int j = 0; j < tta.length; j++) {
                                    if (m.find()) {
                                        tta[j] = tta[j] + m.group();
                                    }
                                }
                            }
                            for (int j = 0; j < tta.length; j++) {
                                String ttsSingle = null;
                                if (tta[j] != null)
                                    ttsSingle = tta[j].trim();
                                if (ttsSingle != null && !StringUtils.isEmpty(ttsSingle.trim())) {
                                    Logger.d(activityName, activityName + "-strttsSingle------:" + ttsSingle);
                                    // The bean id is the segment index as text, so every sentence
                                    // from segment 0 gets "0".
                                    CommentBean commentBean = new CommentBean("" + i, ttsSingle);
                                    // The lists are added to and never cleared here, so a second
                                    // call adds to what the first left. Blank sentences are
                                    // skipped.
                                    ttsPlayList.add(ttsSingle);
                                    commentList.add(commentBean);
                                }
                            }

                            // ttsContents holds whole segments, while ttsPlayList holds single
                            // sentences.
                            if (!StringUtils.isEmpty(str)) {
                                Logger.d(activityName, activityName + "-strtts:" + str);
                                ttsContents.add(str);
                            }
                        }
                        // Every collected segment is logged, including those from earlier calls.
                        for (String t : ttsContents) {
                            Logger.d(activityName, activityName + "-tts-content:" + t);
                        }

                    }
                });
            }


            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void getTTSTextNew(String[] ttsContents2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + ttsContents2);
                        // A null or empty array adds nothing, so ttsPlayController then finds no
                        // sentences and shows the no-content tip.
                        if (ttsContents2 != null && ttsContents2.length > 0) {
                            for (int i = 0; i < ttsContents2.length; i++) {
                                // Each entry goes into both lists unchanged, with no sentence
                                // splitting.
                                ttsContents.add(ttsContents2[i]);
                                ttsPlayList.add(ttsContents2[i]);
                            }
                        }
                    }
                });
            }

            /**
             * The page asks native playback to stop. Service audio is paused, while text-to-speech
             * is paused and its icon reset through the pending-stop flag.
             */
            @JavascriptInterface
            public void pauseTtsPlay() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayerManager.setPlaying(false);
                        //停止播放
                        isTtsPendingStop = true;
                        // With service audio active, only the service is paused, and
                        // isTtsPendingStop stays set until the next resetVoiceIcon.
                        if (audioPlaying) {
                            if (audioBinder != null)
                                audioBinder.getService().pause();
                        } else {
                            resetVoiceIcon();
                        }
                    }
                });
            }
        }

        public void getArticleStatDy(ArticleStatDyBean articleStat) {
        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void onNetDisConnect() {

        }

        /**
         * The service tells the page that its audio was stopped and killed.
         */
        @Override
        public void stopandKillAudio() {
            // Clears the playing flag before hiding the voice bar.
            audioPlaying = false;
            layoutVoice.setVisibility(View.GONE);
        }

        @Override
        public void initAudioList(boolean isSpeaking, ArrayList<HashMap<String, String>> editorVoiceList) {

        }

        /**
         * Returning false leaves each touch to the WebView, so the listener observes without
         * consuming.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        /**
         * Returning true consumes touches on the view bound to R.id.webview.
         */
        @SuppressLint("ClickableViewAccessibility")
        @OnTouch({R.id.webview})
        public boolean onTouchEvent(View v) {
            return true;
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        /**
         * Shows or hides the error layout on the UI thread. The throwable is not read.
         */
        @Override
        public void showError(boolean isShow, final Throwable throwable) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (isShow) {
                        // Saturation 0 turns the error image grayscale. This applies only to the
                        // gray theme.
                        if (themeData.themeGray == 1) {
                            //设置灰色
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                            errorIv.setColorFilter(filter);
                        }
                    }
                }
            });
        }


        @Override
        public void showError(String errorMsg) {

        }

        @Override
        public void showNetError() {

        }

        @Override
        public void showException(String errorMsg) {

        }


        /**
         * Recompiled inside each filter call before matching the typed chunk.
         */
        Pattern amountPattern;

        /**
         * Segments from the last getTTSText call, split on "&&".
         */
        private String[] ttsSegments;


        /**
         * Reward amount dialog. It prefills the article's suggested amount, limits typing to a
         * number no larger than 10000 with at most two decimals and 10 characters, and on confirm
         * accepts 0 to 9999.99, sending a guest to login afterwards.
         */
        public void showPayDialog() {
            // cancelable(false) keeps a back press or an outside touch from closing it, so only
            // its close, cancel and confirm buttons dismiss it.
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.home_pay_view2, false)
                    .cancelable(false)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            // With no article response, payAmount becomes "" here.
            payAmount = newsDetailResponse != null ? newsDetailResponse.praiseAmount : "";
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View view = dialog.getCustomView();

            if (view != null) {

                ImageView payIV = view.findViewById(R.id.pay_view_iv);

                final EditText tv = view.findViewById(R.id.pay_view_amount_tv2);
                final EditText etAmount = view.findViewById(R.id.pay_view_amount_tv);
                // A non-empty praiseAmount must parse as a double; an empty one shows as 0. It is
                // shown rounded half-up to two places, so 1.5 shows as "1.50".
                double amount = StringUtils.isEmpty(payAmount) ? 0 : Double.parseDouble(payAmount);
                // The suggested amount is shown rounded half-up to two places.
                BigDecimal bigDecimal = new BigDecimal(amount);
                etAmount.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                //设置限制
                etAmount.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                        String str = source.toString();
                        String etStr = dest.toString();
                        if (TextUtils.isEmpty(str)) {
                            return "";
                        }
                        // The whole typed chunk must be digits and dots. A pasted "1a" fails the
                        // match and is dropped.
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);//正则
                        //已经输入小数点的情况下，只能输入数字
                        if (etStr.contains(".")) {
                            if (!matcher.matches()) {
                                return "";
                            } else {
                                if ((".").equals(source)) {//已经存在小数点的情况下，不能输入小数点
                                    return "";
                                }
                                //检验总和
                                if (Double.parseDouble(etStr + str) > 10000) {
                                    return dest.subSequence(dstart, dend);
                                }
                                //小数点后两位约束
                                int index = etStr.indexOf(".");//小数点下标
                                // This is the number of characters between the dot and the end of
                                // the edit. For "12.3" with the cursor at the end, index is 2 and
                                // dend is 4, giving 2.
                                int length = dend - index; //小数点后长度
                                if (dest.toString() != null && dest.toString().length() > 0 && dest.toString().contains(".")) {
                                    String dests[] = dest.toString().split("\\.");

                                    // An edit before or at the dot changes the integer part. That
                                    // edit is refused when the rebuilt number would exceed 10000.
                                    if (dstart <= dest.toString().indexOf(".") ) {//修改整数
                                        if (dend > 0 && Double.parseDouble(dests[0].substring(0, dend - 1) + str +  dests[0].substring( dend - 1, dests[0].length()) )  > 10000)
                                            return "";
                                    } else {//修改小数
                                        // An edit after the dot is refused once two decimals
                                        // exist. For example, "5.25" takes no third decimal digit.
                                        if (dests.length > 1 && dests[dests.length - 1].length() >= 2) {
                                            return "";
                                        }
                                    }
                                }

                                // length counts from the dot to the end of the replaced span, so
                                // this refuses an edit more than 10 characters after the dot.
                                if (length > 10) {
                                    return dest.subSequence(dstart, dend);
                                }
                            }
                        } else {
                            // A dot typed into an empty field becomes "0.", so the text always
                            // starts with a digit.
                            if (source.equals(".") && dest.toString().length() == 0) {
                                //第一个输入小数点，前面自动补0
                                return "0.";
                            }
                            // Without a dot, no further input is taken once the current value
                            // exceeds 10000.
                            if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                                return "";
                            }
                            // No dot exists in this branch, so indexOf gives -1 and only dstart
                            // values of -1 or less count as the integer case.
                            String dests[] = dest.toString().split("\\.");
                            //修改整数值
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000)
                                    return dest.subSequence(dstart, dend);
                            } else {//小数点后面修改小数
                                //在小数点后输入 如果超过两位小数，则不让输入
                                if (dests.length > 1 && dests[dests.length - 1].length() >= 2) {
                                    return "";
                                    //如果修改是小数点则不让输入
                                } else if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                    return "";
                                }
                            }
                        }
                        // The old text and the new input together may hold at most 10 characters.
                        if ((etStr + str).length() > 10) {
                            return dest.subSequence(dstart, dend);
                        }

                        if (Double.parseDouble(etStr + str) > 10000) {
                            return dest.subSequence(dstart, dend);
                        }
                        // The accepted result keeps the replaced span and puts the input after it.
                        // For a plain insertion the span is empty, so only the input goes in.
                        return dest.subSequence(dstart, dend) + str;
                    }
                }});
                // The close icon and the cancel text both just dismiss, with no other effect.
                ImageView closeIV = view.findViewById(R.id.pay_view_close_iv);
                closeIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final TextView sureTV = view.findViewById(R.id.pay_view_sure_tv);
                sureTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commas are stripped before parsing, so "1,000" is read as 1000.
                        payAmount = etAmount.getText().toString().trim();
                        if (!StringUtils.isEmpty(payAmount)) {
                            if (payAmount.contains(",")) {

                                payAmount = payAmount.replaceAll(",", "");
                                String[] parts = payAmount.split(",");
                                payAmount = "";
                                for (String s : parts) {
                                    payAmount += s;
                                }
                            }
                        } else {
                            ToastUtils.show(context.getResources().getString(R.string.pay_no_amount_tip));
                            return;
                        }
                        // Double.valueOf throws on text that is not a number. The input filter
                        // keeps the field to digits and at most one dot.
                        double amount = Double.valueOf(payAmount);
                        // Only 0 < amount ≤ 9999.99 closes the dialog. Zero or below shows a tip.
                        // Anything above returns silently and leaves the dialog open, even though
                        // the filter lets values up to 10000 be typed.
                        if (amount <= 0.00) {
                            ToastUtils.show(context.getResources().getString(R.string.pay_no_amount_tip));
                            return;
                        } else if (amount > 0 && amount <= 9999.99) {
                            dialog.dismiss();
                        } else {
                            return;
                        }
                        // This runs only after the dialog has closed. Without an account it opens
                        // one-key login and flags that the request came from the detail page.
                        if (getAccountInfo() == null) {//如果没有登录 跳转到登录界面
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            bundle.putBoolean("isRedirectLogin", true);
                            new OneKeyLoginHelper(NewsDetailActivity.this, context, bundle);
                        }
                    }
                });

                // cancel and sureTV take dialogColor below in every theme.
                TextView cancel = view.findViewById(R.id.pay_view_cancel_tv);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // In the gray theme the image goes grayscale and both amount fields turn grey. The
                // button colours below apply in every theme.
                if (themeData.themeGray == 1) {
                    //设置灰色
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                    payIV.setColorFilter(filter);
                    etAmount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    tv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                }
                cancel.setTextColor(dialogColor);
                sureTV.setTextColor(dialogColor);
            }
            // The listener reads the repeat count of a back key but does not consume anything.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        event.getRepeatCount();
                    }
                    // Returning false leaves the back key to the dialog's default handling.
                    return false;
                }
            });
        }

        /**
         * Shows the praised or unpraised button and retints the praised icon. The count is only
         * made visible here, never hidden.
         */
        public void showPriseBtn(boolean isPriseBtn) {
            // The count is shown unless priseStatus is 1. The praise and cancel buttons are always
            // shown one at a time.
            if (praiseNumTV.getVisibility() != View.VISIBLE && priseStatus != 1) {
                praiseNumTV.setVisibility(View.VISIBLE);
            }
            praiseBtn.setVisibility(isPriseBtn ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPriseBtn ? View.VISIBLE : View.GONE);

            Drawable maoDian_flag_other = getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press);
            Bitmap maoDian_icon_other = BitmapUtils.drawableToBitmap(maoDian_flag_other);
            // The pressed praise icon is tinted with dialogColor, so it matches the dialog
            // buttons.
            Bitmap tintedIcon = BitmapUtils.tintBitmap(maoDian_icon_other, dialogColor);
            Drawable newDrawable = new BitmapDrawable(tintedIcon);
            praiseCancleBtn.setBackgroundDrawable(newDrawable);
        }

        /**
         * Posted to the UI thread, so any thread may call it.
         */
        @Override
        public void showToast(final String toast) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(toast);
                }
            });

        }

        /**
         * One entry point for play, pause and resume of text-to-speech. It returns at once until
         * the response is parsed and the page has finished loading.
         */
        public void ttsPlayController() {
            if (newsDetailResponse == null) {
                return;
            }
            // Nothing happens until the article response exists and dataReady is set.
            if (!dataReady) {
                return;
            }
            // While speaking, a running animation means pause, and a stopped one means resume.
            if (isSpeaking2) {
                if (animationStarted) {
                    Logger.d(activityName, activityName + "--tts - pause");
                    pauseTts();
                } else {
                    //恢复，重新设置状态、UI
                    Logger.d(activityName, activityName + "--tts - resume");
                    resumeTts();
                }
            } else {
                // A fresh start always begins from the first sentence.
                Logger.d(activityName, activityName + "--tts - start paly");
                ttsCurrentIndex = 0;
                // With the index just reset to 0, playback starts only when ttsPlayList has at
                // least one sentence. Otherwise the voice bar is hidden and a no-content tip is
                // shown.
                if (ttsCurrentIndex >= 0 && ttsPlayList.size() > ttsCurrentIndex) {
                    Logger.d(activityName, activityName + ",currentTTSContent:" + pendingUrl);
                    playNextTtsSegment();
                } else {
                    //未找到播放片段，提示
                    layoutVoice.setVisibility(View.GONE);
                    stopPlayback();
                    // Without sentences the controller behaves like a stop, and the no-content
                    // toast explains why.
                    ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                }
            }
        }

        private int fontSizeIndex2 = 0;

        private boolean loadFinished = false;
        private boolean isLoaded = false;

        /**
         * Static, so every NewsDetailActivity instance shares it. A refreshView call in another
         * instance replaces the URL that a pending post here will load.
         */
        private static String defaultText = "";
        /**
         * Sent as "audioImageScale" in the template URL whenever audioImageScaleEnabled is set.
         */
        private int audioImageScale ;

        /**
         * Hands the payment result text to the page's appreciateResult script. Nothing is sent
         * without a WebView.
         */
        public void payCallback(boolean isSuccess, String result) {
            Logger.debug(BaseAppCompatActivity.activityName, "payCallback:" + result);
            if (mWebView != null) {
                // The pending flag is cleared only when a WebView exists to receive the result.
                appreciatePending = false;
                mWebView.loadUrl("javascript: appreciateResult('" + result + "')", UrlUtils.buildHeaders(mWebView.getUrl()));
            }
        }

        /**
         * Builds the template URL for this article and loads it when the WebView needs it. The
         * food and gift types use their own template without parameters. Other types get site,
         * column, user, network, theme, font, article and comment switches as query values.
         */
        @Override
        public void refreshView(Object data) {
            String commonUrl = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir()
                    + "/FounderReader/localClientTemplate/";
            String networkString;
            String userName;
            if (!StringUtils.isBlank(articleType) && articleType.equals("65")) {
                defaultText = commonUrl + "food_template.html";
            } else if (!StringUtils.isBlank(articleType) && articleType.equals("70")) {
                defaultText = commonUrl + "content_template_gift.html";
            } else {
                // User fields are added only with an account. For example, uid 42 named Li gives
                // "&uid=42&uname=Li", and a guest adds nothing.
                Account user = getAccountInfo();
                if (user != null) {
                    userName = StringUtils.isBlank(user.getFullName()) ? "" : user.getFullName();
                    // userName first holds the full name ("" when blank), then becomes the whole
                    // uid/uname fragment. With no account it is empty and both parameters are left
                    // out.
                    userName = "&uid=" + user.getUid()
                            + "&uname=" + userName;
                } else {
                    userName = "";
                }
                // netStatus is "WIFI" on Wi-Fi and "no" otherwise.
                networkString = NetworkUtils.isWifiConnected(context) ? "WIFI" : "no";
                String themeColor = themeData.themeColor;
                if (themeColor != null && !themeColor.equals("")) {
                    // Drops the first character, so "#1E88E5" becomes "1E88E5" for use as a query
                    // value.
                    themeColor = themeColor.substring(1, themeColor.length());
                } else {
                    themeColor = "";
                }
                // The fixed third-type value "1,1" is sent as-is.
                String thirdType = "1" + "," + "1";
                String baseUrl = "https://h5.portal.example/api/";
                // With "/api/" removed, the root is percent-encoded so its ':' and '/' do not
                // break the template's query string.
                baseUrl = URLEncoder.encode(baseUrl.replace("/api/", ""));
                // Only ever set to 1 here, so once comments are closed it stays 1 for later
                // refreshes of this activity.
                if (checkCloseAllComment()) {
                    discussClosed = 1;
                }

                // For example, column 5 with isactive 0 and reading enabled builds
                // "news_detail.html?sid=…&cid=5&isactive=0&showvoice=1", and the lines below
                // append the rest.
                defaultText = commonUrl + "news_detail.html?" +
                        "sid=YOUR_SITE_ID" +
                        "&cid=" + columnID +
                        "&isactive=" + currentIndex +
                        "&showvoice=" + readApp.configBean.DetailsSetting.isShowSpeechTSS ;
                defaultText += "&netStatus=" + networkString +
                        userName +
                        "&deviceID=" + ApiUrls.getDeviceId() +
                        "&themeColor=" + themeColor +
                        "&themeGray=" + themeData.themeGray +
                        "&themeDark=" + (themeData.isDarkMode ? 1 : 0) +
                        "&placeVoice=" + themeData.placeVoice +
                        (StringUtils.isBlank(readApp.configBean.OverallSetting.font_name) ? "" : "&fontName=" +
                                readApp.configBean.OverallSetting.font_name
                        ) +
                        "&thirdType=" + thirdType +
                        "&baseUrl=" + baseUrl +
                        "&aid=" + newsId +
                        "&rememberAppShareLocation=" + themeData.rememberAppShareLocation
                        + "&discussClosed=" + discussClosed
                        + "&relPicRatio=" + StringUtils.getRelPicRatio()
                ;
            }
            // This also applies to the food and gift templates.
            if (audioImageScaleEnabled)
                defaultText += "&audioImageScale=" + audioImageScale ;

            Logger.debug("TEMPLATE_URL", defaultText + "");

            // The load runs later on the UI thread and reads the static defaultText as it is then,
            // not as it was when posted. Food ("65") and gift ("70") templates, and any page using
            // audioImageScale, always reload. Other types load only when there is no shared
            // application WebView or this view is still blank. If getUrl() returns null,
            // url.equals throws, and the catch block then loads the template anyway.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = mWebView.getUrl();
                        if (articleType.equals("65") || articleType.equals("70") || audioImageScaleEnabled) {
                            mWebView.loadUrl(defaultText, UrlUtils.buildHeaders(mWebView.getUrl()));
                        } else {
                            if (readApp.mWebView == null || url.equals("about:blank") || url.equals("")) {
                                mWebView.loadUrl(defaultText, UrlUtils.buildHeaders(mWebView.getUrl()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mWebView.loadUrl(defaultText, UrlUtils.buildHeaders(mWebView.getUrl()));
                    }
                }
            });
        }

        /**
         * The service reports the track length, which becomes the progress bar's maximum.
         */
        @Override
        public void setAudioProgressBarMax(int success) {
            audioProgressBar.setMax(success);
        }

        /**
         * Opens the article described in the map, by its articleType text. Types outside the
         * listed ones do nothing, and a null map returns at once.
         */
        public void onClickArticleTitle(HashMap<String, String> idMap) {
            if (idMap == null) {
                return;
            }

            String articleType = MapUtils.getValue(idMap, "articleType");
            int columnId = columnID;
            // mapTimeKey holds the map key for a question's start time.
            String mapTimeStart = idMap.get(mapTimeKey);
            // The question check must come before the plain "4" branch. A "4" item counts as a
            // question only if its start time is present, not empty and not the text "null".
            // Otherwise it falls through to the link-column branch below. The local articleType
            // here shadows the field of the same name.
            if (articleType.equalsIgnoreCase("4") &&
                    mapTimeStart != null && !"null".equalsIgnoreCase(mapTimeStart) && mapTimeStart.length() > 0) {//问答
                ContentNavigator.openAskDetail(context, idMap);
            } else if (articleType.equalsIgnoreCase("0"))
            {
                // Types "0" and "7" both open the template-based news detail with the current
                // columnID.
                ContentNavigator.openNewsDetailWithTemplate(context, idMap, columnId);
            } else if (articleType.equalsIgnoreCase("2"))
            {
                ContentNavigator.openNewsDetail(context, idMap, column);
            } else if (articleType.equalsIgnoreCase("1"))
            {
                ContentNavigator.openImageViewFromMap(context, idMap, columnId);
            } else if (articleType.equalsIgnoreCase("3"))
            {
                ContentNavigator.openSpecialNews(context, idMap);
            } else if (articleType.equalsIgnoreCase("4"))
            {
                // Reached only by type "4" items that lack a usable start time.
                ContentNavigator.openLinkColumnDetail(context, idMap, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                ContentNavigator.openLivingListDetail(context, idMap, column);
            } else if (articleType.equals("7")) {
                ContentNavigator.openNewsDetailWithTemplate(context, idMap, columnId);
            } else if (articleType.equals("8")) {
                ContentNavigator.openLinkColumnDetail(context, idMap, articleType, column);
            }
        }

        /**
         * Ignores progress while text-to-speech owns the voice bar.
         */
        @Override
        public void setAudioProgressBar(int s) {
            // Progress updates are ignored unless audioPlaying is set, which happens only when the
            // service reports active playback.
            if (audioPlaying)//只如果在播放时才设置进度条
                audioProgressBar.setProgress(s);
        }

        @Override public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            int orientation = newConfig.orientation;
        }
        /**
         * Tears the page down. It reports leave and back analytics, destroys the shared WebView
         * and this one, stops speech, releases the comment adapter, unbinds the audio service,
         * unregisters from EventBus and stops the enclosing service.
         */
        @Override protected void onDestroy() {
            super.onDestroy();

            if (analyticsHelper != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsHelper.reportLeave();
            }
            // The true flag marks this show report as the leaving one. onPageFinished sends the
            // same call with false.
            commitDataShowAnalysis(columnFullName, columnID + "", true);

            // Destroying and clearing the shared application WebView means the next detail page
            // sees it as null in refreshView and loads its template afresh.
            if (ReaderApplication.getInstace().mWebView != null) {
                ReaderApplication.getInstace().mWebView.removeAllViews();
                ReaderApplication.getInstace().mWebView.destroy();
                ReaderApplication.getInstace().mWebView = null;
            }

            // Static flag shared across instances; reset so the next detail page sees its first
            // font dialog again.
            firstInFontChangeDialog = true;
            // dataReady is logged as part of teardown.
            Logger.debug("newsDetailService", "newsDetailService:" + dataReady);

            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (statPresenter == null)
                    statPresenter = new AnalyticsPresenter();

                long timeEnd = System.currentTimeMillis() / 1000;

                // Duration is timeEnd minus lastRequestTime, with timeEnd in seconds, so
                // lastRequestTime must be in seconds too. For example, a start of 1000 and an end
                // of 1090 give a duration of 90.
                String resultJson = "{" +
                        "\"news_id\":\"" + newsId + "\"," +
                        "\"news_view_start\":\"" + lastRequestTime + "\"," +
                        "\"news_view_duration_end\":\"" + timeEnd + "\"," +
                        "\"news_view_duration\":\"" + (timeEnd - lastRequestTime) + "\"" +
                        "}";
                statPresenter.trackEvent("news_page_view", resultJson);
            }
            // The comment adapter is released so its pending loads stop updating this activity.
            if (commentAdapter != null) {
                commentAdapter.release();
            }

            // Keep the cached audio data while playback continues, so it is still available after
            // this page closes.
            if (!audioPlaying)//是否清空缓存的语音
                readApp.audioMapData = null;

            // Listeners are released before the WebView is destroyed, so no callback reaches a
            // torn-down page.
            if (mWebView != null) {
                mWebView.releaseListeners();
                onDestroyWebView(flNewsDetailWebViewContaner, mWebView);
            }
            if (speechSynthesizer != null) {
                // Stop playback before stopping and destroying the synthesizer. Any exception is
                // swallowed so the rest of the teardown still runs.
                stopPlayback();
                try {
                    speechSynthesizer.stopSpeaking();
                    // 退出时释放连接
                    speechSynthesizer.destroy();
                } catch (Exception e) {
                }
            }
            // The back analytics report comes after speech is stopped and before the audio service
            // is unbound.
            commitDataBackAnalysis(columnFullName, columnID + "");

            // 解绑语音服务
            if (audioServiceConnection != null) {
                // Drop this activity from the service's listeners before releasing the binder, so
                // the running service keeps no reference to a destroyed activity. unbindService
                // runs only when onResume created a connection.
                if (audioBinder != null) {
                    audioBinder.getService().removeListener(this);
                }
                audioBinder = null;
                unbindService(audioServiceConnection);
            }
            // Balances the registration made for this activity so EventBus drops its reference.
            EventBus.getDefault().unregister(this);

            // Closing the detail page also stops the enclosing service.
            Intent intent = new Intent(this, NewsDetailService.class);
            stopService(intent);

        }

        @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Pages opened from a push exit through fromGetuiFinish rather than the default back
            // handling, the same as the swipe in rightMoveEvent.
            if (fromGetui) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fromGetuiFinish();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Pausing the page pauses active reading and reports how long and how far the page was
         * read.
         */
        @Override protected void onPause() {
            super.onPause();
            // This is read before resetVoiceIcon pauses reading, so it records whether reading was
            // active at the moment of leaving.
            ttsPausedOnLeave = isSpeaking2 && animationStarted;
            resetVoiceIcon();
            // readProgress is only updated on tablets, so elsewhere it stays 0.0 in this report.
            StatisticsManager.getInstance().trackPageRemain(columnID + "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() + "" : "", articleSource, "", readProgress);
        }
        /**
         * Coming back resumes reading that was paused by leaving, and connects to the audio
         * service to pick up any playback still running.
         */
        @Override protected void onResume() {
            super.onResume();

            // A reading the user paused before leaving has ttsPausedOnLeave false and stays
            // paused.
            if (isSpeaking2 && !animationStarted && ttsPausedOnLeave) {
                //改变播放icon，开始播放
                layoutVoice.setVisibility(View.VISIBLE);
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                resumeTts();
            }
            //开始播放服务
            if (!isSpeaking2) {
                // Start and bind the audio service only once per activity; later resumes reuse the
                // stored connection. Starting it before binding keeps playback alive after this
                // activity unbinds.
                if (audioServiceConnection == null) {
                    Intent intent = new Intent(context, AudioService.class);
                    AudioService.startAudioService(context, intent);
                    //然后获取播放信息
                    audioServiceConnection = new ServiceConnection() {
                        @Override public void onServiceDisconnected(ComponentName name) {

                        }
                        @Override public void onServiceConnected(ComponentName name, IBinder service) {
                            // The binder becomes usable here, after which click handlers can
                            // control the service.
                            audioBinder = (AudioService.AudioBinder) service;
                            audioBinder.getService().addListener(NewsDetailActivity.this);

                            // Playing data with a non-empty URL means audio is active.
                            // syncPlayState then pushes the current state back to the listeners.
                            if (audioBinder.getService().getCurrentAudio() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentAudio().getUrl())) {//说明正在播放，并且不为空
                                Logger.debug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentAudio().getUrl() + "A");
                                audioPlaying = true;
                                audioBinder.getService().syncPlayState();

                            }
                        }
                    };
                    bindService(intent, audioServiceConnection, AudioService.BIND_AUTO_CREATE);
                } else {
                    // audioBinder stays null until onServiceConnected fires, so a resume before
                    // then does nothing here.
                    if (audioBinder != null && audioBinder.getService().getCurrentAudio() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentAudio().getUrl())) {//说明正在播放，并且不为空
                        Logger.debug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentAudio().getUrl() + "A");
                        audioPlaying = true;
                        audioBinder.getService().syncPlayState();

                    }
                }
            }
        }

        /**
         * 点赞操作
         */
        public void priseOperator(boolean isAgree) {
            // Praising sends action "2" with praiseKey as the source type. A success shows the
            // server's count and the praised button, and reports the praise to ActionTracker.
            if (isAgree) {
                // isPraised is re-read from PraiseCache, not simply set to true. A failure shows
                // nothing.
                ArticleActionModel.getInstance().submitAction("" + newsId, praiseKey, "2", "0", new ResponseCallback<EventResponse>() {
                    @Override public void onSuccess(EventResponse data) {
                        isPraised = PraiseCache.getInstance().isPraised(newsId + "");
                        StatisticsManager.getInstance().trackArticleLike(columnID + "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", articleSource, "");
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        // The count text comes from the response's praise total, not from a local
                        // increment.
                        praiseNumTV.setText(data.getCountPraise() + "");
                        showPriseBtn(true);

                        ActionTracker.getInstance().onPraise(columnFullName, newsId + "");
                    }
                    @Override public void onFail(EventResponse entity) {

                    }
                    @Override public void onStart() {

                    }
                });
                // This fires as soon as the request is sent, whatever its outcome.
                if (analyticsHelper != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsHelper.reportPraise();

                }
            } else {
                // Reached when isAgree is false; the user only sees the already-praised message.
                ToastUtils.show(getResources().getString(R.string.had_prise));
            }
        }

        /**
         * A right swipe closes the page, through fromGetuiFinish for pages opened from a push.
         */
        @Override public void rightMoveEvent() {
            if (fromGetui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }
        private String pendingData = null;
        private int loadState = 0;

        /**
         * The theme is set before super.setContentView so the inflated layout picks it up. The
         * toolbar styling below runs after it so the layout views exist.
         */
        @Override
        public void setContentView(int layoutResID) {
            // The theme must be set before the layout is inflated for its attributes to apply.
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);

            // When no theme data is set, the application context is used and must be a ThemeData.
            if (themeData == null) {
                themeData = ((ThemeData) ReaderApplication.applicationContext);
            }

            // ====================== 设置标题栏隐藏、显示、样式 start =====================
           
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    // A pinned toolbar shows the top share icon and applies the configured tints
                    // to the logo, back and share icons.
                    img_right_share.setVisibility(View.VISIBLE);
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    // mGradientDrawable and mGradientDrawable02 are created and coloured here but
                    // not attached to a view.
                    GradientDrawable mGradientDrawable = new GradientDrawable();
                    GradientDrawable mGradientDrawable02 = new GradientDrawable();
                    // When the old toolbar background counts as a theme colour, dialogColor is the
                    // fallback. Otherwise the configured toolbar_bg is.
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        mGradientDrawable.setColor(dialogColor);
                        // Color.parseColor throws IllegalArgumentException on a malformed string.
                        // A result of 0 (fully transparent) is treated like an unset colour, and
                        // so is a false isOpenToolbarColr.
                        int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(toolbarColor);
                            mLineV.setBackgroundColor(toolbarColor);
                            // With the jrnsh config open, the status bar keeps dialogColor even
                            // when the toolbar takes the configured colour.
                            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                                StatusBarUtils.setStatusBarColor(this, dialogColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            }
                        } else {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                        }
                    } else {
                        int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(toolbarColor);
                            mLineV.setBackgroundColor(toolbarColor);
                            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                                StatusBarUtils.setStatusBarColor(this, dialogColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            }
                        } else {
                            mGradientDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                        StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        // The gray theme runs last here, so it overrides the toolbar_bg status bar
                        // colour set just above.
                        if (themeData.themeGray == 1) {
                            mGradientDrawable.setColor(dialogColor);
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        }
                    }
                    mGradientDrawable02.setColor(this.getResources().getColor(R.color.icon_selector_press));


                    // The gray theme forces white icons and a grey toolbar and line, replacing any
                    // tint applied earlier.
                    if (themeData.themeGray == 1) {
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));
                        mToolbar.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                    } else if (mLeftIv != null) {
                        Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        getResources().getColor(R.color.white);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else {
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));
                        }
                    }

                    // The toolbar does not fit system windows; the status bar offset below moves
                    // the content instead.
                    topToolbar.setFitsSystemWindows(false);
                    topToolbar.setVisibility(View.VISIBLE);

                    // INVISIBLE keeps the back button's space in the layout; GONE removes it.
                    backBtn.setVisibility(readApp.configBean.DetailsSetting.news_details_show_publish_dialog ? View.GONE : View.INVISIBLE);
                    // The pinned layout hides the text title and shows the logo image only when
                    // configured.
                    tv_title.setVisibility(View.GONE);
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                        tvHomeImg.setVisibility(View.VISIBLE);
                    } else {
                        tvHomeImg.setVisibility(View.GONE);
                    }

                } else {
                    // Without a pinned toolbar, the plain back button and title are shown and the
                    // logo stays hidden.
                    topToolbar.setVisibility(View.GONE);
                    backBtn.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);

                    tvHomeImg.setVisibility(View.GONE);
                    // Without a pinned toolbar the status bar is reset to its default handling
                    // instead of being coloured here.
                    StatusBarUtils.initStatusBar(this);
                    StatusBarUtils.refreshStatusBar(this);
                }
                // 设置布局需要偏移状态栏位置
                int statusBarHeight = getStatusBarHeight();
                // The content is shifted down only when a status bar height is reported, so a
                // height of 0 leaves it in place.
                if (statusBarHeight > 0) {
                    DensityUtils.offsetTop(vNewsDetailContent, statusBarHeight);
                }
           
            // ====================== 设置标题栏隐藏、显示、样式 end =====================
        }


        /**
         * Shows or hides the loading spinner in dialogColor. Starting a load also reapplies the
         * toolbar and status bar colours for the pinned layout.
         */
        @Override
        public void setLoading(final boolean flag) {
           
                if (!flag) {
                    // When loading ends, only the unpinned layout switches the status bar to
                    // white. The pinned layout keeps the toolbar colour set while loading.
                    if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping)
                        StatusBarUtils.setStatusBarColorRes(this, R.color.white);
                } else {
                    // The status bar is refreshed before the pinned toolbar colours are applied.
                    StatusBarUtils.refreshStatusBar(this);

                    if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {

                        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                            int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                            if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                mToolbar.setBackgroundColor(toolbarColor);
                                mLineV.setBackgroundColor(toolbarColor);
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, dialogColor);
                                mToolbar.setBackgroundColor(dialogColor);
                                mLineV.setBackgroundColor(dialogColor);
                            }
                        } else {
                            int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                            if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                mToolbar.setBackgroundColor(toolbarColor);
                                mLineV.setBackgroundColor(toolbarColor);
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                                mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                                mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            }
                        }
                        // As in setContentView, the gray theme is applied after the colour
                        // branches so it wins.
                        if (themeData.themeGray == 1) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                            mToolbar.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                            mLineV.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                        }
                    }

                }

            
            // The progress bar change goes through runOnUiThread, which runs at once on the UI
            // thread and is queued otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The spinner colour is set on each call, so it follows dialogColor changes.
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * A null detail is stored as null, but the derived title, image, id and column fields keep
         * their previous values.
         */
        public void setNewsSimpleDetail(NewsSimpleDetail newsSimpleDetail) {
            this.newsSimpleDetail = newsSimpleDetail;
            if (newsSimpleDetail != null) {
                this.articleSource = newsSimpleDetail.title;
                this.articleAid = newsSimpleDetail.pic1;
                // newsId is later compared with the audio track id and used in both share URLs.
                this.newsId = newsSimpleDetail.fileID;
                this.columnID = newsSimpleDetail.columnID;
            }
        }

        /**
         * Called by the audio service whenever playback starts or pauses. It marks service audio
         * as active, flips the icon animation and tells the page through loadHtmlAudioTime.
         */
        @Override
        public void setPlayerPause(boolean isPlaying) {
            // Any play-state callback hands the voice bar to the service, even a pause.
            audioPlaying = true;
            if (isPlaying) {
                // The icon's drawable must be an AnimationDrawable, or this cast throws
                // ClassCastException. The same cast is made in the pause branch.
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                this.isPlaying = true;
                // Flag 1 is set on the event in both the playing and paused branches.
                AudioDurationEvent event = new AudioDurationEvent();
                event.flag = 1;
                if (audioBinder != null) {
                    // The playing track's id is a string, so the int newsId is turned into text to
                    // compare. If another article's audio is playing, the page gets isCurPlaying
                    // false and a duration of "0" instead of the service's current duration.
                    if (!audioBinder.getService().getCurrentAudio().getNewsId().equals(newsId + "")) {
                        event.isCurPlaying = false;
                        event.duration = "0";
                    } else {
                        event.isCurPlaying = true;
                        event.duration = AudioService.currentDuration;
                    }
                } else {
                    // With no binder there is no track to check, so the audio is treated as this
                    // article's own and the service's current duration is sent.
                    event.isCurPlaying = true;
                    event.duration = AudioService.currentDuration;
                }
                loadHtmlAudioTime(event);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);


            } else {
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.stop();
                this.isPlaying = false;
                AudioDurationEvent event = new AudioDurationEvent();
                event.flag = 1;
                event.isCurPlaying = false;
                // On pause, isCurPlaying is false either way. A paused track of this article sends
                // duration "0", and any other case sends the service's current duration.
                if (audioBinder != null && audioBinder.getService().getCurrentAudio().getNewsId().equals(newsId + "")) {
                    event.duration = "0";
                } else {
                    event.duration = AudioService.currentDuration;
                }
                loadHtmlAudioTime(event);

                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        /**
         * Opens the share sheet for this article with a window snapshot, the share URL, the text
         * and the image. The sheet also holds the font size choice. It does nothing while the
         * title is empty.
         */
        public void shareShow() {
            // The title doubles as the share precondition. A null or empty title makes shareShow
            // do nothing.
            if (articleSource != null && !articleSource.equals("")) {
                if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                    // With mini-program sharing on, the share sheet needs a snapshot of the
                    // window. So nothing happens until the web view reports ready, and the tap is
                    // simply dropped.
                    if (!isWebViewReady) {
                        return;
                    }
                    // Called before every new capture, so each share starts from a fresh drawing
                    // cache of the decor view.
                    distroyWxBitmap(new EventMessages.ApiResultEvent(false, ""));
                    // bitmap then points at the decor view's drawing cache, which distroyWxBitmap
                    // releases on the next share or API result event.
                    bitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                    contentView = getWindow().getDecorView().getRootView();
                    contentView.setDrawingCacheEnabled(true);
                    contentView.buildDrawingCache();
                    bitmap = contentView.getDrawingCache();
                }

                Logger.debug("NewsDetailShareShow", articleSource + shareSummary);
                // The audio layout shares an audioInfo page built from newsId, columnID and the
                // ratio index, while other articles share the news detail page.
                String shareUrl;
                if (audioImageScaleEnabled) {
                    // The index is 1 when the configured list image ratio text contains "1.3",
                    // otherwise 2. It goes into the share URL.
                    int index = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3") ? 1 : 2;
                    shareUrl = "https://h5.news.example/api/".replace("api/", "") + "audioInfo/" + newsId + "_" + columnID + "_" + index + "_client.html";
                } else {
                    // For newsId 123 this is the base URL followed by
                    // "/news_detail?newsid=123_client".
                    shareUrl = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_client";
                }

                NewShareAlertDialogRecyclerview mAlertDialog = null;
                
                    // The snapshot is cropped by the status bar height before compression. For
                    // example, a 2400 px tall capture with an 80 px status bar is cropped to 2320.
                    // When no snapshot was taken the bitmap is null and 0 is passed. The image URL
                    // falls back to articleAid while lastUrl is empty.
                    mAlertDialog = new NewShareAlertDialogRecyclerview(context, articleSource, columnID, columnFullName,
                            contentText, praiseKey, "0",
                            StringUtils.isEmpty(lastUrl) ? this.articleAid : lastUrl, shareUrl,
                            newsId + "", newsId + "",
                            BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(bitmap, bitmap != null ? bitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
               


                // The dialog is bound to this activity, with false passed as the second argument.
                mAlertDialog.bindActivity(this, false);
                // The font choice in the sheet uses the same keys and cache entry as the pinch
                // gesture, so both stay in step.
                mAlertDialog.initFontSize(true, isNewVersion(), new NewShareAlertDialogRecyclerview.OnFontSizeSelectListener() {
                    @Override
                    public void onFontSizeSelect(int id) {
                        Logger.debug("init data ", "" + id);

                        // Ids past the end of fontSizeKeys are clamped to the last key. For
                        // example, id 5 becomes 3, which is "hg". The clamped index is what gets
                        // stored and cached.
                        if (id >= fontSizeKeys.length)
                            id = fontSizeKeys.length - 1;
                        changeSize(fontSizeKeys[id]);
                        currentFontSize = id;
                        // The size is stored as text under "detailFontSize", so it must be parsed
                        // back to an int where it is read.
                        mCache.put("detailFontSize", currentFontSize + "");
                    }
                });


                // Audio-layout articles are always shared as type "22", whatever articleType
                // holds.
                mAlertDialog.setArticleType(audioImageScaleEnabled ? "22" : articleType);
                // The extra options appear only when shareClosed is exactly 1.
                if (shareClosed == 1) {
                    mAlertDialog.showExtraOptions();
                }
                // The dialog shows after the article type and extra options are set.
                mAlertDialog.show();

                // Forwarding is reported only when news analytics is on, and then analyticsHelper
                // must already be set.
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsHelper.reportForward();
                }
            }
        }


        /**
         * The service reports a track for this page. The voice bar switches to service audio and
         * shows its title.
         */
        @Override
        public void showAudio(String newsTitle) {
            audioPlaying = true;
            voiceArticleTitle.setText(newsTitle);
            layoutVoice.setVisibility(View.VISIBLE);
        }

        /**
         * 显示收藏按钮的背影色
         */
        public void showCollectBtn(boolean isCollected) {
            // Exactly one of the two collect buttons is visible at a time.
            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
            // The cancel button's background is rebuilt and tinted with dialogColor on every call.
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press)), dialogColor);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            collectCancleBtn.setBackgroundDrawable(drawable);
        }

        /**
         * Opens the comment input sheet, after the login and phone-binding checks.
         */
        public void showCommitDialog() {
            // Commenting opens when the user is logged in, or when the config allows comments
            // without login.
            if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                // When phone binding is required, an account with uType above 0 and no mobile
                // number is sent to phone binding instead of the comment sheet.
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(this, context, bundle, true);
                } else {
                    // The comment input is prepared first, and then the bottom sheet is shown.
                    showCommentComit(false);
                    mMyBottomSheetDialog.show();
                }

            } else {
                // Users who are not logged in, when comments need a login, go to one-key login.
                new OneKeyLoginHelper(this, context, null);
            }

        }

        @Override
        public void showContentLayout(boolean isReadVideo) {
            // isReadVideo is not used here. The content layout is always shown, and the change is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(View.VISIBLE);
                }
            });
        }

    }
}
