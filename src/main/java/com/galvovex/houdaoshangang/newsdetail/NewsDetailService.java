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
import com.galvovex.houdaoshangang.helper.DetailHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.adapter.CommentAdapter2;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.CommentBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.houdaoshangang.newsdetail.model.AudioDurationEvent;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.pay.payment.LoadingView;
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

public class NewsDetailService extends Service {

    public static String getArticleUrl(int aid) {
        StringBuffer urlBuffer = new StringBuffer()
            .append("https://h5.newsportal.example/api/getArticle?sid=sdgtjt")
            .append("&aid=")
            .append(aid);
        return urlBuffer.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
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


    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView,
            View.OnTouchListener, LoadingView, AudioStateListener {

        public static final int REQUEST_CODE = 1234;
        private static String cachedValue = "";

        public String articleType = "0";
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        // 语音合成对象
        private SpeechSynthesizer speechSynthesizer;

        private int ttsPercent = 0;
        private int ttsBeginPos = 0;
        // cloud、local
        private String engineType = "cloud";
        private List<String> ttsContents = new ArrayList<>();
        private List<String> ttsPlayList = new ArrayList<>();
        private SharedPreferences prefs;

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
        @BindView(2131297419)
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

        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        public RelativeLayout layout_firsttips;

        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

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

        private int linkNewsId;

        private boolean fromGetui;

        private String articleAid;

        private String contentText;

        private String articleSummary;
        /**
         * 文章分享摘要简介
         */
        private String shareSummary;
        private boolean audioPlaying;


        private String articleSid;

        private String detailTitle;
        private String audioUrl;

        private HashMap<String, String> articleParams;
        private Bitmap bitmap;

        public BaseWebview mWebView;

        /**
         * 日夜间模式
         */
        private boolean isNightMode;

        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @BindView(R.id.error_iv)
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


        AnimationDrawable voiceAnimation;
        private AudioService.AudioBinder audioBinder;
        private String articleSource;
        // 音频服务连接
        private ServiceConnection audioServiceConnection;
        AnalyticsPresenter statPresenter;
        boolean hasLoaded;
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
        private DetailHelper detailHelper;

        private Uri imageUri;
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
        private String[] fontSizeKeys = {"sm", "md", "lg", "hg"};
        private int fontSizeLevel = 1;
        public static boolean firstInFontChangeDialog = true;
        /**
         * 文字缩放范围
         */
        public static int fontSizeZoomRange = 5;
        private String pendingUrl = null;
        /**
         * 全屏的View
         */
        private View fullscreenView;

        /**
         * 当前文章
         */
        private NewsDetailResponse newsDetailResponse;
        private NewsSimpleDetail newsSimpleDetail;

        boolean isPlaying = false;

        /**
         * 评论适配器
         */
        private CommentAdapter2 commentAdapter;
        private List<CommentBean> commentList = new ArrayList<>();
        private boolean scrollEnabled = true;
        /**
         * 文章是否点赞
         */
        private boolean isPraised = false;
        private ArticalStatCountBean articalStatCount;

        View contentView;

        private int fontSizeIndex = 0;

        private int shareCount = 0;

        private int readCount = 0;
        private int commentCount = 0;
        private int praiseCount = 0;
        private String shareUrl = "";
        public boolean touch = true;
        private double latitude = 0.0;
        private double longitude = 0.0;
        private String columnName = "";
        private boolean isPageLoading = false;
        private Handler handler = new Handler();
        float lastMotionY = 0.0F;

        ArrayList<HashMap<String, String>> articleTagList = new ArrayList();

        Handler uiHandler = new Handler();

        public String jsTag = ",link,mate,style,script,.article-tag__list";

        private String mapTimeKey = "提问开始时间";

        private boolean isVideoFullscreen = false;

        private boolean isWebViewReady = false;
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

        private String ttsVoiceName = "vixm";
        private int ttsCurrentIndex = 0;
        private int ttsChunkIndex = 0;
        private int ttsTotalCount = 0;
        private int ttsSegmentOffset = 0;
        private int ttsPlayedCount = 0;

        /**
         * 显示正在播放动画标记
         */
        private boolean animationStarted = false;
        private boolean isTtsPendingStop = false;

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
                isSpeaking2 = true;
                animationStarted = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakPaused() {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts - start - pause-mTtsListener");
                animationStarted = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }

            @Override

            public void onSpeakResumed() {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts - start - resume-mTtsListener");
                animationStarted = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos,
                                         String info) {
                // 合成进度
                ttsPercent = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                // 播放进度
                ttsBeginPos = percent;
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "," + "onCompleted-currentIndexP:" + ttsCurrentIndex + " ,sum: " + (ttsContents.size() - 1));
                    // 依次播放缓存内的语音段
                    ttsCurrentIndex++;
                    if (ttsCurrentIndex <= ttsPlayList.size() - 1) {
                        speakCurrentSegment();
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
                        String aesToMd5Pwd = Account.getAesToMd5Pwd(mContext);
                        mWebView.loadUrl("javascript: postUserInfo('"
                                + Account.getPostUserInfo(accountInfo, aesToMd5Pwd) + "')",
                                UrlUtils.getHeaders(mWebView.getUrl()));
                    }
                });
            }
        }

        private void loadHtmlAudioTime(final AudioDurationEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.verbose("loadHtmlAudioTime", "load start");
                    WebView webView = mWebView;
                    if (webView != null && webView.getUrl() != null) {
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

        private void callVideoAudioPlayOne() {
            WebView webView = this.mWebView;
            if (webView != null) {
                webView.loadUrl("javascript: videoAudioPlayOne(1)", UrlUtils.getHeaders(webView.getUrl()));
            }
        }

        private void resetVoiceIcon() {
            try {
                if (isSpeaking2 && animationStarted || isTtsPendingStop) {
                    isTtsPendingStop = false;
                    pauseVoice();
                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                    voiceAnimation.stop();
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
                speechSynthesizer.setParameter("params", null);
                if (engineType.equals("cloud")) {
                    speechSynthesizer.setParameter("engine_type", "cloud");
                    //根据合成引擎设置相应参数
                    ttsVoiceName = prefs.getString("voice_name_preference", ttsVoiceName);
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-voicer:" + ttsVoiceName);
                    speechSynthesizer.setParameter("voice_name", ttsVoiceName);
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
                speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
            }
        }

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

    }
}
