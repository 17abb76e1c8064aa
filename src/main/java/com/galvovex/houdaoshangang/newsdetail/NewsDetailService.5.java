package com.galvovex.houdaoshangang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.analytics.NewsAnalyticsHelper;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.adapter.CommentAdapter2;
import com.galvovex.houdaoshangang.newsdetail.bean.CommentBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.pay.payment.LoadingView;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.m;
import com.iflytek.cloud.SpeechSynthesizer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class NewsDetailService extends Service {
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView, View.OnTouchListener, LoadingView, AudioStateListener {
        public int columnID;
        public String columnFullName;
        public String articleType = "0";
        private boolean isPraised = false;
        private int discussClosed = 0;
        private int currentIndex = 0;
        private boolean appreciatePending = false;//是否正在进行打赏

        private Handler handler = new Handler();

        AnimationDrawable voiceAnimation;
        private boolean animationStarted = false;
        private List<CommentBean> commentList = new ArrayList<>();
        private CommentAdapter2 commentAdapter;
        private String pendingUrl = null;
        private boolean isLoaded = false;

        private int newsId; //文章id
        private String praiseKey;
        private String articleSource;

        private int progressMax = 100;

        /**
         * Static, so every NewsDetailActivity instance shares it. A refreshView call in another
         * instance replaces the URL that a pending post here will load.
         */
        private static String defaultText = "";

        private boolean fromGetui;

        private AudioService.AudioBinder audioBinder;
        private ServiceConnection audioServiceConnection;

        private boolean audioImageScaleEnabled;
        private int audioImageScale ;

        private boolean audioPlaying;
        private boolean dataReady = false;
        // map key: question start time
        private String mapTimeKey = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";

        private NewsAnalyticsHelper analyticsHelper;
        private SpeechSynthesizer speechSynthesizer;

        public BaseWebview mWebView;

        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;

        @BindView(R.id.audioProgressBar)
        ProgressBar audioProgressBar;

        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;

        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        Column column;

        long lastRequestTime;
        AnalyticsPresenter statPresenter;

        public static boolean firstInFontChangeDialog = true;

        public void payCallback(boolean isSuccess, String result) {
            Logger.debug(BaseAppCompatActivity.activityName, "payCallback:" + result);
            if (mWebView != null) {
                // The pending flag is cleared only when a WebView exists to receive the result.
                appreciatePending = false;
                mWebView.loadUrl("javascript: appreciateResult('" + result + "')", UrlUtils.buildHeaders(mWebView.getUrl()));
            }
        }

        float readProgress = 0;

        @Override
        public void refreshView(Object data) {
            String commonUrl = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir()
                    + "/PortalReader/localClientTemplate/";
            String networkString;
            String userName;
            if (!StringUtils.isBlank(articleType) && articleType.equals("65")) {
                defaultText = commonUrl + "food_template.html";
            } else if (!StringUtils.isBlank(articleType) && articleType.equals("70")) {
                defaultText = commonUrl + "content_template_gift.html";
            } else {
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
                networkString = NetworkUtils.isWifiConnected(context) ? "WIFI" : "no";
                String themeColor = themeData.themeColor;
                if (themeColor != null && !themeColor.equals("")) {
                    // Drops the first character, so "#1E88E5" becomes "1E88E5" for use as a query
                    // value.
                    themeColor = themeColor.substring(1, themeColor.length());
                } else {
                    themeColor = "";
                }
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

        @Override
        public void setAudioProgressBarMax(int success) {
            audioProgressBar.setMax(success);
        }

        public void onClickArticleTitle(HashMap<String, String> idMap) {
            if (idMap == null) {
                return;
            }

            String articleType = MapUtils.getValue(idMap, "articleType");
            int columnId = columnID;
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
                ContentNavigator.openLinkColumnDetail(context, idMap, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                ContentNavigator.openLivingListDetail(context, idMap, column);
            } else if (articleType.equals("7")) {
                ContentNavigator.openNewsDetailWithTemplate(context, idMap, columnId);
            } else if (articleType.equals("8")) {
                ContentNavigator.openLinkColumnDetail(context, idMap, articleType, column);
            }
        }

        private boolean isSpeaking2;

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
        @Override protected void onDestroy() {
            super.onDestroy();

            if (analyticsHelper != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsHelper.onPageClose();
            }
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
                statPresenter.submitEvent("news_page_view", resultJson);
            }
            if (commentAdapter != null) {
                commentAdapter.release();
            }

            // Keep the cached audio data while playback continues, so it is still available after
            // this page closes.
            if (!audioPlaying)//是否清空缓存的语音
                readApp.audioMapData = null;

            if (mWebView != null) {
                mWebView.release();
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

        @Override protected void onPause() {
            super.onPause();
            resetVoiceIcon();
            StatisticsManager.getInstance().recordRead(columnID + "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() + "" : "", articleSource, "", readProgress);
        }
        @Override protected void onResume() {
            super.onResume();

            if (isSpeaking2 && !animationStarted) {
                //改变播放icon，开始播放
                showVoiceLayout();
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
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
                            audioBinder = (AudioService.AudioBinder) service;
                            audioBinder.getService().addListener(NewsDetailActivity.this);

                            // Playing data with a non-empty URL means audio is active.
                            // syncPlayState then pushes the current state back to the listeners.
                            if (audioBinder.getService().getPlayingData() != null && !"".equalsIgnoreCase(audioBinder.getService().getPlayingData().getUrl())) {//说明正在播放，并且不为空
                                Logger.debug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getPlayingData().getUrl() + "A");
                                audioPlaying = true;
                                audioBinder.getService().syncPlayState();

                            }
                        }
                    };
                    bindService(intent, audioServiceConnection, AudioService.BIND_AUTO_CREATE);
                } else {
                    // audioBinder stays null until onServiceConnected fires, so a resume before
                    // then does nothing here.
                    if (audioBinder != null && audioBinder.getService().getPlayingData() != null && !"".equalsIgnoreCase(audioBinder.getService().getPlayingData().getUrl())) {//说明正在播放，并且不为空
                        Logger.debug("layoutVoice visible", "onPageFinished" + audioBinder.getService().getPlayingData().getUrl() + "A");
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
            if (isAgree) {
                // isPraised is re-read from PraiseCache, not simply set to true. A failure shows
                // nothing.
                ArticleActionModel.getInstance().praise("" + newsId, praiseKey, "2", "0", new ResponseCallback<EventResponse>() {
                    @Override public void onSuccess(EventResponse data) {
                        isPraised = PraiseCache.getInstance().isPraised(context, newsId + "");
                        StatisticsManager.getInstance().recordPraise(columnID + "", column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", articleSource, "");
                        m.j(getResources().getString(R.string.prise_sucess));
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
                    analyticsHelper.onPraise();

                }
            } else {
                // Reached when isAgree is false; the user only sees the already-praised message.
                m.j(getResources().getString(R.string.had_prise));
            }
        }

        @Override public void rightMoveEvent() {
            if (fromGetui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }

    }

}
