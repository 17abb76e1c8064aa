/*
 * Runs the app's launch screen. It fetches the remote app configuration and copies its theme and
 * feature flags into the application-wide objects. It then handles the privacy prompt and shows at
 * most one scheduled ad: an image or GIF, a cached local video, or a web page. Each ad path ends
 * by setting the static splashFinished flag and posting message 207 to SplashHandler, which acts
 * only once configLoaded is also set. enterNextPage then chooses the help page, the interest-tag
 * picker or the home screen, and goToHomePage carries deep-link and share-scene data in
 * launchExtras. Loading the splash data starts either from checkPrivacy, when approval is already
 * stored, or from the privacy listener that fetchAppConfig registers.
 */
package com.galvovex.houdaoshangang.welcome.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activity.HelpActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.WebViewBaseActivity;
import com.galvovex.houdaoshangang.bean.ConfigCallBackBean;
import com.galvovex.houdaoshangang.classTag.bean.ClassTagBean;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.util.LocationHelper;
import com.galvovex.houdaoshangang.common.RequestHeaderUtils;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.config.view.LoadingView;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.SplashBean;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.classTag.ClassTagRepository;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.welcome.beans.IPLBSAddressBean;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.welcome.presenter.SplashPresenter;
import com.galvovex.houdaoshangang.welcome.presenter.SplashPresenterImpl;
import com.galvovex.houdaoshangang.widget.PreferenceUtils;
import com.galvovex.houdaoshangang.widget.SignatureChecker;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

public class SplashActivity extends WebViewBaseActivity implements
        LoadingView, SceneRestorable {

    /**
     * Container for the video player view built in playLocalVideoAd; releaseVideoPlayer empties it
     * again.
     */
    @BindView(R.id.videoFrameLayout)
    FrameLayout player_layout; //阿里云广告视频播放器需要的视频部分

    /**
     * Created only when a non-empty cached video file exists, and set back to null on release, so
     * the player callbacks check it before replaying.
     */
    private AliyunVodPlayerView videoPlayerView;

    /**
     * Taken from the ad's replay flag; looping happens only when one pass of the video is shorter
     * than pageTime.
     */
    private boolean isReplayVideo = false; //是否需要一直循环播放视频
    /**
     * Milliseconds, read from the player once it is prepared; the replay logic divides it by 1000
     * to compare it with pageTime in seconds.
     */
    private int videoDuration;//视频时长
    /**
     * Seconds of video shown so far across all loops; recomputed in onPositionUpdate only in the
     * looping case, otherwise it keeps its start value of 1.
     */
    private int playedSeconds = 1; //视频当前播放秒数
    /**
     * Seconds the chosen ad should stay on screen, copied from the ad entity in loadSplashData.
     */
    private int pageTime; //页面展示时间
    /**
     * Completed passes of a looping video; each one adds a full video length to playedSeconds.
     */
    private int replayCount = 0; //视频重复播放次数

    @Override
    protected void initExtras(Bundle extras) {
        Logger.d(activityName, activityName + "SplashActivity getBundleExtras-extras " + extras);
        launchExtras = extras;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean shouldAnimateEnter() {
        return false;
    }

    @Override
    protected boolean shouldAnimateExit() {
        return false;
    }

    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.ivSpash)
    public ImageView ivSpash;
    @BindView(R.id.ivSpashGif)
    GifImageView ivSpashGif;

    @BindView(R.id.btnSplashSkip)
    TextView btnSplashSkip;
    @BindView(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    @BindView(R.id.parent_layout)
    FrameLayout parent_layout;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;

    /**
     * Ratio-specific image URL chosen in loadSplashData; its last path segment doubles as the
     * bitmap cache key.
     */
    private String splashImageUrl = null; //启动图的具体路径，是图片，视频，还是h5，要有路径的
    /**
     * Remote URL of a type 9 video ad; its last path segment names the cached local file that is
     * actually played.
     */
    private String splashVideoUrl = null; //启动图的具体路径，是图片，视频，还是h5，要有路径的
    /**
     * Bitmap taken from the cache for an image ad; recycled in onDestroy.
     */
    private Bitmap splashBitmap;

    /**
     * Only one countdown runs at a time: showSkipCountdown starts a new one only when this is null
     * or already unsubscribed.
     */
    private Subscription countdownSubscription;//倒计时订阅者

    private Bundle launchExtras;

    /**
     * Read from the user-center settings in initViews; when true, message 207 goes through
     * checkLoginThenEnter instead of enterNextPage.
     */
    private boolean needLoginFirst = false;

    private SplashPresenter splashPresenter = null;
    private AnalyticsPresenter launchStatsPresenter = null;

    public static final int PAGE_TYPE_PIC = 0;
    public static final int PAGE_TYPE_WEB = 1;
    private ConfigResponse configResponse = new ConfigResponse();

    /**
     * Internal codes carried in Message.arg2 of message 206. They differ from the server ad types
     * (0 image, 8 article, 9 video) that loadSplashData maps onto them.
     */
    private final int typePic = 5;//启动图
    private final int typeVideoAd = 6;//阿里云广告视频
    private final int typeVideoLocal = 7;//从外部拿到的广告视频
    private final int typeContent = 8;//广告文章

    private int pendingAction = -1;

    /**
     * Value 1 to 4, chosen from the screen's height-to-width ratio; it selects which of the ad's
     * four image URLs is used.
     */
    int screenRatioMode = 1; //启动图采用的屏幕比例

    /**
     * Static, so its value lasts for the whole process and is shared by every instance. Message
     * 207 acts only while it is true and resets it to false when it does.
     */
    private static boolean splashFinished = false; //splash页面展示完成标识
    private boolean adClicked = false; //广告被点击了标识
    private boolean showHelp = false; //是否展示帮助说明页
    /**
     * Set by the back key and by the root dialog; once true, message 207 never enters the next
     * page.
     */
    private static boolean exitRequested = false; //退出App变量
    /**
     * Set when the splash data load starts; message 207 is ignored before that, so an early finish
     * signal cannot bypass the config load.
     */
    private static boolean configLoaded = false; //已开始加载启动页数据标识
    /**
     * Stops the same instance from entering the next page twice.
     */
    private boolean nextPageStarted = false; //是否进入首页了标识

    /**
     * The ad chosen by pickAdvEntity; it is passed to the next screen only when the user tapped
     * it.
     */
    ConfigResponse.AdvEntity advEntity; //广告的实体类

    /**
     * Deep-link data parsed from the launch URI; goToHomePage passes it on under "splashBean".
     */
    SplashBean splashBean;

    /**
     * Weak, so the static slot does not keep a finished activity alive while still letting
     * finishSplashActivity close the latest instance.
     */
    private static WeakReference<SplashActivity> activityRef = null;
    /**
     * Share-scene data delivered to onReturnSceneData; goToHomePage forwards it under "scene".
     */
    public Scene scene;

    public static void finishSplashActivity() {
        // Does nothing if no instance was created yet or the last one has already been collected.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the activity alive. Both
     * handled cases cast the activity to SplashActivity to reach its private state.
     */
    private static class SplashHandler extends Handler {

        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected activity makes the message a no-op.
            final Activity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 207://展示结束，进入下一页
                        // All four conditions must hold. Resetting splashFinished before routing
                        // consumes the signal, so when a skip tap and the countdown end both post
                        // 207, only the first message leads anywhere.
                        if (splashFinished && !exitRequested && !((SplashActivity) activity).nextPageStarted && configLoaded) {
                            splashFinished = false;
                            if (((SplashActivity) activity).needLoginFirst) {
                                ((SplashActivity) activity).checkLoginThenEnter();
                            } else {
                                ((SplashActivity) activity).enterNextPage();
                            }
                        }
                        break;
                    case 206://开始展示广告了
                        ((SplashActivity) activity).handleSplashMessage(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 设置计时器
     */
    private void showSkipCountdown(final int advTime, final boolean showTime) {

        // Shows the skip button and counts down from advTime seconds. When the count runs out it
        // releases the video player and sends the finish signal. showTime only controls whether
        // the remaining seconds are appended to the button text.
        Logger.d(activityName, activityName + ",video-duration:" + advTime);
        // 按秒倒计时

        if (countdownSubscription == null || (countdownSubscription != null && countdownSubscription.isUnsubscribed())) {
            // While a countdown is still running, the guard skips everything, including the
            // fade-in. This is why the later calls from handleSplashMessage, the image listeners
            // and configSplashWebView do not restart it.
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            btnSplashSkip.setVisibility(View.VISIBLE);
            btnSplashSkip.setAnimation(animation);

            // interval emits 0, 1, 2 … one second apart, starting at once. map turns each value
            // into the remaining seconds, and take(advTime + 1) stops after 0. For advTime 3 the
            // button reads 3s, 2s, 1s, 0s, and onCompleted runs about three seconds after the
            // start.
            countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return (advTime - aLong.intValue());
                        }
                    })
                    .take(advTime + 1)
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // Releasing the player here stops playback at the configured time even
                            // when the clip is longer.
                            releaseVideoPlayer();
                            // 计时完毕时触发
                            splashFinished = true;
                            splashHandler.obtainMessage(207).sendToTarget();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            // 计时过程显示
                            String countTimeShow = showTime ? "" + integer + "s" : "";
                            btnSplashSkip.setText(getResources().getString(R.string.splashSkipButtonText) + countTimeShow);
                        }
                    });
        }

    }

    private void releaseVideoPlayer() {
        // 释放播放器视频
        if (videoPlayerView != null) {
            videoPlayerView.pause();
            videoPlayerView.release();
            videoPlayerView = null;
        }
        if (player_layout != null) {
            player_layout.removeAllViews();
        }
    }

    private void handleSplashMessage(Message msg) {
        // Styles the skip button from the theme's gray mode before anything is shown.
        if (createSkipButtonBackground(themeData.themeGray) != null) {
            btnSplashSkip.setBackgroundDrawable(createSkipButtonBackground(themeData.themeGray));

        }

        // Without a network connection the ad is skipped and the finish signal is sent at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            //开启倒计时
            if (msg.arg2 == typePic || msg.arg2 == typeVideoAd) {
                if (btnSplashSkip.getVisibility() != View.VISIBLE) {
                    showSkipCountdown(msg.arg1, true);
                }
            }

            switch (msg.arg2) {
                case typePic://图片
                    player_layout.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);
                    // The last path segment becomes the cache key: for ".../a/b.png" it is
                    // "b.png". Non-GIF loads use this key with and without the WebP query, so the
                    // lookup in loadSplashImage matches what was stored.
                    String[] temp = splashImageUrl.split("/");
                    String fileName = temp[temp.length - 1];
                    // GIFs load by their plain URL. Other images get a query asking the image
                    // service for WebP output, so ".../b.png" becomes
                    // ".../b.png?x-oss-process=image/format,webp". Only ".gif" and ".GIF" count as
                    // GIFs, so a ".Gif" URL takes the WebP path.
                    if (splashImageUrl.endsWith(".gif") || splashImageUrl.endsWith(".GIF")) {
                        ivSpash.setVisibility(View.GONE);
                        loadSplashImage(msg.arg1, splashImageUrl, fileName);
                    } else {
                        String imgWebPrefix = "?x-oss-process=image/format,webp";
                        String webpUrl = splashImageUrl + imgWebPrefix;
                        Logger.d(activityName, activityName + "-download splash image:" + webpUrl);
                        loadSplashImage(msg.arg1, webpUrl, fileName);
                    }
                    break;
                case typeVideoAd: {
                    //阿里云广告
                    ivSpash.setVisibility(View.GONE);
                    player_layout.setVisibility(View.GONE);
                }
                break;
                case typeVideoLocal: //从外部拿到的广告视频
                    ivSpash.setVisibility(View.GONE);
                    // Plays the cached copy of splashVideoUrl, or ends the splash if no cached
                    // copy exists yet.
                    playLocalVideoAd(splashVideoUrl);
                    break;
                case typeContent: //嵌入web
                    ivSpash.setVisibility(View.GONE);
                    // obj carries the content URL set in loadSplashData, and arg1 the display
                    // seconds used for the countdown.
                    String url = (String) msg.obj;
                    showSplashWebPage(url, msg.arg1);
                    break;
            }
        } else {
            splashFinished = true;
            splashHandler.obtainMessage(207).sendToTarget();
        }
    }

    /**
     * 展示启动页图片
     *
     * @param time     停留时间，秒
     * @param filePath 图片地址
     * @param fileName 缓存使用的文件名
     */
    private void loadSplashImage(final int time, String filePath, final String fileName) {
        // Picks the loading path by extension. GIFs go through the GIF decoder into the GIF view.
        // Other images come from the bitmap cache when present, otherwise from the network, and
        // the result is then cached. The countdown starts only once something is actually shown,
        // and any load failure ends the splash.
        Boolean flag1 = filePath.endsWith(".gif");
        Boolean flag2 = filePath.endsWith(".GIF");
        if (flag1 || flag2) {
            ivSpashGif.setScaleType(ImageView.ScaleType.FIT_XY);
            ivSpashGif.setVisibility(View.VISIBLE);
            Glide.
                    with(context).
                    asGif().
                    load(filePath).
                    diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).
                    listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its own failure handling;
                            // the splash itself is ended by the finish signal.
                            triggerSplashFinish();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFromMemoryCache) {
                            // Has no effect if handleSplashMessage already started the countdown
                            // for this ad.
                            showSkipCountdown(time, true);
                            return false;
                        }
                    })
                    .into(ivSpashGif);
            // Gray theme mode 1 renders the ad in grayscale.
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(ivSpashGif);
            }
        } else {
            // Looked up by the file name from the URL without the WebP query, so a repeat launch
            // within the cache lifetime skips the network.
            splashBitmap = mCache.getAsBitmap(fileName);
            // A recycled bitmap cannot be drawn, so it counts as a cache miss.
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                ivSpash.setImageBitmap(splashBitmap);
                ivSpash.startAnimation(animation);
                showSkipCountdown(time, true);
            } else {
                Glide.with(context).
                        load(filePath).
                        diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                triggerSplashFinish();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFromMemoryCache) {
                                showSkipCountdown(time, true);
                                //转 bitmap 方便做操作
                                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                                if (bitmap != null) {
                                    // Kept for 86400 seconds (24 × 60 × 60), under the same file
                                    // name the lookup above uses.
                                    mCache.put(fileName, bitmap, 86400);//保存启动图 24 小时
                                }
                                ivSpash.setImageBitmap(bitmap);
                                // Returning false also lets Glide place the drawable into ivSpash
                                // itself.
                                return false;
                            }
                        })
                        .into(ivSpash);
            }
            // Same grayscale rule as the GIF branch, applied to the static image view.
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(ivSpash);
            }
        }
    }

    private void playLocalVideoAd(String localUrl) {

        // The local file sits in the app cache directory and is named after the URL's last
        // segment. A missing or empty file means the video is not cached yet: the splash ends at
        // once and a download starts under that name, so the video can show only on a later
        // launch.
        String[] temp = localUrl.split("/");
        String fileName = temp[temp.length - 1];
        File videoFile = new File(AppConstants.getCacheDirectory(ReaderApplication.getInstace()), fileName);

        // Creates the directory and an empty placeholder file. An IOException is only printed, and
        // the size check below then decides the path.
        try {
            if (!videoFile.getParentFile().exists()) {
                videoFile.getParentFile().mkdirs();
            }

            if (!videoFile.exists()) {
                videoFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean hasContent = false;

        try {
            hasContent = AppConstants.getFileSize(videoFile) > 0;
            Logger.d(activityName, activityName + "，video-path:" + videoFile.getPath());
            Logger.d(activityName, activityName + "，video-exists:" + videoFile.exists());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the size check throws, hasContent stays false, which also leads here.
        if (!hasContent || !videoFile.exists()) //如果文件为 0 或者不存在就去下载。
        {
            splashFinished = true;
            splashHandler.obtainMessage(207).sendToTarget();

            // The download result is only logged; the splash has already been told to finish and
            // does not wait for it.
            ApiClient.getInstance().downloadImage(true, localUrl, fileName, false, new ResponseCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(Object object) {
                    Logger.d(activityName, activityName + "-downloadSplashImg-onFail:" + object);
                }

                @Override
                public void onSuccess(Object object) {
                    Logger.d(activityName, activityName + "-downloadSplashImg-onSuccess:" + object);

                }
            });

        } else {

            // Builds the player with the theme color and gray flag. The view goes into
            // player_layout, and that container is made visible at the end of this branch.
            videoPlayerView = new AliyunVodPlayerView(context, this,
                    Color.parseColor(themeData.themeColor), themeData.themeGray == 1, "");

            player_layout.removeAllViews();
            player_layout.addView(videoPlayerView);

            //需要保持屏幕常亮
            videoPlayerView.setKeepScreenOn(true);
            //设置缩放模式
            videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            videoPlayerView.setAdvPlayer(true);
            videoPlayerView.setAutoPlay(true);
            videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    //自己判断播放时常循环播放
                    if (isReplayVideo && (videoDuration < (pageTime * 1000))) { //如果需要用户暂停或者播放完成1次需要继续循环播放
                        replayCount = replayCount + 1;
                        if (playedSeconds >= pageTime) {
                            triggerSplashFinish();
                        } else {
                            if (videoPlayerView != null) {
                                videoPlayerView.rePlay();
                            } else {
                                // The player was released in the meantime, so the splash ends
                                // instead of replaying.
                                triggerSplashFinish();
                            }
                        }
                        //如果已播放完成的秒数加上播放的总时间已经大于等于页面显示时间了，停止播放，关闭启动页面。
                    } else {
                        // Without looping, one full play ends the splash.
                        triggerSplashFinish();
                    }
                }
            });
            videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onPositionUpdate(long position) {
                    // Only shows the skip button. A video whose whole-second length equals
                    // pageTime gets no button from this listener.
                    if (videoDuration / 1000 != pageTime) {//如果视频时长刚好等于展示时长
                        // A video longer than the page time shows the skip button once the
                        // position passes pageTime seconds; with pageTime 5, that is after 5000
                        // ms.
                        if (videoDuration > (pageTime * 1000)) //广告视频时长如果大于配置视频展示时长
                        {
                            //如果当前播放位置已经超出了配置时长
                            if (position > (pageTime * 1000)) {
                                //显示跳过
                                btnSplashSkip.setVisibility(View.VISIBLE);
                            }
                        } else if (isReplayVideo && (videoDuration < (pageTime * 1000))) { //如果未播放完成1次需要继续循环播放

                            // Position is in milliseconds. Each completed loop adds a full video
                            // length, as in the example at onCompletion.
                            playedSeconds = (int) (position / 1000);//获取视频当前播放秒数
                            if (replayCount > 0) { //如果之前已经循环播放过了
                                playedSeconds = playedSeconds + ((videoDuration / 1000) * replayCount);
                            }
                            //如果已播放完成的秒数加上播放的总时间已经大于等于页面显示时间了，显示跳过。
                            if (playedSeconds >= pageTime) {
                                btnSplashSkip.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

            });

            videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // The duration is known only after preparation; before this runs, the replay
                    // checks compare against 0.
                    videoDuration = videoPlayerView.getDuration();
                    ivSpash.setVisibility(View.GONE);
                    // Black background behind the letterboxed video, since the scaling mode keeps
                    // the aspect ratio.
                    layoutContent.setBackgroundColor(getResources().getColor(R.color.black));
                }
            });

            // 播放器错误事件监听
            videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.d(activityName, activityName + ",errorCode:" + errorInfo.getCode());
                    // Any playback error releases the player and ends the splash, so the screen
                    // does not stay on a dead video.
                    releaseVideoPlayer();
                    triggerSplashFinish();
                }
            });

            // 使用本地播放
            UrlSource urlSource = new UrlSource();

            // Points the player at the cached file path, not the remote URL.
            urlSource.setUri(videoFile.getAbsolutePath());

            if (videoPlayerView != null) {
                PlayerConfig playerConfig = videoPlayerView.getPlayerConfig();
                // Timeout of 30000 ms and 5 retries, applied to the player's existing config
                // before the source is set.
                playerConfig.mNetworkTimeout = 30000;
                playerConfig.mNetworkRetryCount = 5;
                videoPlayerView.setPlayerConfig(playerConfig);

                // 设置播放资源
                urlSource.setTitle("");
                videoPlayerView.setUrlSource(urlSource, false);
            }

            // The container becomes visible only after the player and its source are in place.
            player_layout.setVisibility(View.VISIBLE);
        }
    }

    private ConfigResponse.AdvEntity pickAdvEntity(ConfigResponse result) {
        // Returns the ad for this launch, or null. It keeps ads whose start lies before now and
        // whose end lies after now, then rotates through them using the cached index
        // "current_start_ad" and stores the next index for the following launch.
        String currentDate = DateUtils.getCurrentDate();

        if (result != null && result.getAdv() != null && result.getAdv().size() > 0) {
            ArrayList<ConfigResponse.AdvEntity> adList_temp = new ArrayList<>();

            for (int i = 0; i < result.getAdv().size(); i++) {
                ConfigResponse.AdvEntity advEntity_temp = result.getAdv().get(i);

                //应用管理平台中 设置的启动图的开始时间
                Timestamp startDate = DateUtils.parseTimestamp(advEntity_temp.getStartTime());
                //应用管理平台中 设置的启动图的结束时间
                Timestamp endDate = DateUtils.parseTimestamp(advEntity_temp.getEndTime());

                Timestamp currentTimestamp = DateUtils.parseTimestamp(currentDate);

                // Both differences must be positive for the ad to be current.
                long startToCurrent = DateUtils.getTimeDifference(startDate, currentTimestamp);
                long currentToEnd = DateUtils.getTimeDifference(currentTimestamp, endDate);
                // 当前时间是否大于开始时间 并且当前时间在结束时间内 并且页面显示的时长需要大于 1s
                if (startToCurrent > 0 && currentToEnd > 0 && advEntity_temp.getPageTime() > 1) {
                    adList_temp.add(advEntity_temp);
                }
            }

            if (adList_temp.size() > 0) {
                int currentPosition = 0;

                // Example with three current ads: cached "0" shows ad 0 and stores "1"; "1" shows
                // ad 1 and stores "2"; "2" shows ad 2 and stores "0". If the list shrank, a cached
                // "5" with three ads stores "0", and the index is clamped to 0 below.
                String adPositionCache = mCache.getAsString("current_start_ad");
                if (!StringUtils.isEmpty(adPositionCache)) {
                    currentPosition = Integer.valueOf(adPositionCache);
                }

                if (currentPosition >= (adList_temp.size() - 1)) {
                    mCache.put("current_start_ad", "0");
                } else {
                    mCache.put("current_start_ad", String.valueOf((currentPosition + 1)));//存储广告标识，下次取下一条
                }

                // Clamps an index left over from a longer list.
                if (currentPosition > adList_temp.size() - 1) {
                    currentPosition = 0;
                }

                Logger.d(activityName, activityName + "cur-pos:" + currentPosition);
                return adList_temp.get(currentPosition);
            }
            // Ads exist but none is in its time window or long enough.
            return null;
        } else {
            return null;
        }

    }

    /**
     * 初始化 获取定位
     */
    private void initLocationService() {
        // Runs only when the location setting is on. It stops location updates after the first
        // non-null address; this class does not use the address itself.
        if (readApp.configBean.OverallSetting.open_location_permission) {
            LocationHelper.getInstance().mode = 0;
            LocationHelper.getInstance().setOnLocationListener(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationResult(IPLBSAddressBean address) {
                    if (address != null) {
                        LocationHelper.getInstance().stopLocation(); //停止定位
                    }
                }
            });
            LocationHelper.getInstance().startLocation();
        }
    }

    /**
     * 创建跳过按钮背景
     *
     * @param style 1 为灰色主题，0 为主题色，其他为默认主题色
     * @return 跳过按钮的状态背景
     */
    private StateListDrawable createSkipButtonBackground(int style) {
        // The normal-state fill is the same for every style; only the pressed or focused color
        // differs.
        int color = Color.parseColor("#50000000");//#50000000
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(color);
        normal.setCornerRadius(8);


        int pressColor;
        StateListDrawable stateDrawable = new StateListDrawable();

        // StateListDrawable picks the first added state set that matches, so the pressed entry
        // comes before the normal entries. Style 1 uses grey for pressed and focused. Style 0
        // colors only focus with the theme color and has no pressed entry, so a pressed but
        // unfocused button keeps the normal fill. Other values, such as the 2 set in
        // fetchAppConfig, use getThemeColor().
        if (style == 1) {
            pressColor = getResources().getColor(R.color.one_key_grey);
            GradientDrawable pressed = new GradientDrawable();
            pressed.setColor(pressColor);
            pressed.setCornerRadius(8);
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            //以下是焦点状态
            stateDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, normal);
            stateDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
            stateDrawable.addState(new int[]{-android.R.attr.state_focused}, normal);
        } else if (style == 0) {
            pressColor = Color.parseColor(themeData.themeColor);
            //以下是焦点状态
            GradientDrawable focused = new GradientDrawable();
            focused.setColor(pressColor);
            focused.setCornerRadius(8);
            stateDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, normal);
            stateDrawable.addState(new int[]{android.R.attr.state_focused}, focused);
            stateDrawable.addState(new int[]{-android.R.attr.state_focused}, normal);
        } else {
            pressColor = getThemeColor();
            //以下是焦点状态
            GradientDrawable pressed = new GradientDrawable();
            pressed.setColor(pressColor);
            pressed.setCornerRadius(8);
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            //以下是焦点状态
            stateDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, normal);
            stateDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
            stateDrawable.addState(new int[]{-android.R.attr.state_focused}, normal);
        }
        return stateDrawable;
    }

    private void loadSplashConfigOrPresenter() {
        // Uses the fetched config when it carries a theme. Otherwise a presenter fetches it, with
        // this activity as the view it reports to. configLoaded is set in both cases, and message
        // 207 needs it.
        if (this.configResponse != null && this.configResponse.theme != null) {
            loadSplashData(this.configResponse);
        } else {
            if (null == splashPresenter) {
                splashPresenter = new SplashPresenterImpl(ReaderApplication.getInstace().getApplicationContext(), this);
            }
            splashPresenter.fetchConfig();
        }

        configLoaded = true;
    }

    private void enterNextPage() {
        // Set first, so any further 207 messages to this instance are ignored.
        nextPageStarted = true;
        // The help page is considered only when the use_help setting is on and TextFormatUtils
        // reports it enabled.
        if (readApp.configBean.ListFunctionSetting.use_help) {
            showHelp = TextFormatUtils.isHelpEnabled(context, true);
        }
        // The next screen learns about a tapped ad only through these two extras.
        if (adClicked) {
            launchExtras.putBoolean("isHasAdArticalContent", adClicked);
            launchExtras.putSerializable("AdArticalContent", advEntity);
        }

        launchExtras.putSerializable("configresponse", configResponse);
        //如果开关未开启，这里直接赋值为false
        if (!readApp.configBean.ListFunctionSetting.use_help) {
            showHelp = false;
        }
        // The help page receives all extras plus the gray flag, and this activity closes.
        if (showHelp) {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HelpActivity.class);
            if (launchExtras != null) {
                launchExtras.putBoolean("isGray", themeData.themeGray == 1);
                intent.putExtras(launchExtras);
            }
            startActivity(intent);
            finish();
        } else {
            //根据兴趣标签配置决定跳转兴趣标签页还是首页
            if (themeData.interestLabelCheck == 1) {

                // Refreshes the login flags from the stored account before checking the tag state.
                Account account = readApp.getAccountInfo();
                if (account != null) {
                    readApp.isLogins = true;
                    if (account.isIsThirdPartyLogin()) {
                        readApp.isLoginOthers = true;
                    }
                }
                //2、是否提交过一次兴趣标签
                boolean isInput = ClassTagRepository.getInstance().hasSplashDisplayed(readApp.isLogins);
                // Logged in with a uid other than "0" and nothing recorded locally: the server is
                // asked. A non-empty tag list or a failure leads home; an empty list opens the tag
                // picker.
                if (!isInput && readApp.isLogins && !"0".equals(ApiUrls.getCommonParams().get("uid")))//如果登录了,并且没有，本地拉一次服务器的
                {
                    ClassTagRepository.getInstance().loadMyColumnTags(0, new ResponseCallback<ArrayList<ClassTagBean>>() {
                        @Override
                        public void onFail(ArrayList<ClassTagBean> object) {
                            //获取失败，直接进入首页
                            goToHomePage("", "");
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> list) {
                            //已有兴趣标签，进入首页
                            if (list != null && list.size() > 0) {
                                goToHomePage("", "");
                            } else { //如果本地为空，但是一定要进兴趣分类页面
                                ClassTagRepository.getInstance().openTagSelect(SplashActivity.this, 0, 0, readApp.isLogins);
                            }
                        }
                    });
                } else {
                    // In every other case the local record decides.
                    if (isInput) { //如果已经有选择过了
                        goToHomePage("", "");
                    } else {
                        //兴趣标签列表
                        ClassTagRepository.getInstance().openTagSelect(this, 0, 0, readApp.isLogins);
                    }
                }

            } else {
                goToHomePage("", "");
            }
        }
    }

    private void checkLoginThenEnter() {
        // Without a stored account, the one-key login flow starts with a flag saying login is
        // needed to enter the app, and the splash closes. With an account, the normal route
        // continues.
        if (getAccountInfo() == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_login_into_app", true);
            new OneKeyLoginHelper(this, context, bundle);

            finish();
        } else {
            enterNextPage();
        }
    }

    private void showSplashWebPage(String url, int time) {
        // The base class creates the shared webView when it is missing. Nothing happens if the
        // container or the WebView is still null afterwards.
        if (webView == null) {
            super.initViews();
        }

        if (flSplashWebview != null && webView != null) {

            flSplashWebview.addView(webView);

            // Configured before loadUrl, so the countdown and the clients are in place for the
            // first page load.
            configSplashWebView(webView, time);

            webView.loadUrl(url);
        }
    }

    private void fetchAppConfig() {
        // Fetches the app config and applies it to the theme and application objects, then shows
        // either the close-app dialog or the privacy check. A failure, no network, or an exception
        // shows the error layout, and tapping it retries.
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Reset so each attempt starts with a fresh retry budget.
                AppDataLoader.getInstance().retryCount = 0;//重置重试次数
                AppDataLoader.getInstance().loadConfig(new ResponseCallback<ConfigCallBackBean>() {
                    @Override
                    public void onFail(ConfigCallBackBean result) {
                        Logger.d("onFail , checkPrivacy", "result:" + result);
                        showError(context.getString(R.string.loading_error));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ConfigCallBackBean result) {
                        if (result != null) {
                            try {
                                // Codes "404" and "405" only show the tenant dialog, so the splash
                                // goes no further.
                                if ("404".equals(result.code)) {
                                    showTenantExpireDialog("404");
                                } else if ("405".equals(result.code)) {
                                    showTenantExpireDialog("405");
                                } else {
                                    configResponse = result.configResponse;
                                    if (configResponse != null) {
                                        ThemeData themeData = (ThemeData) getApplication();
                                        // An empty theme color in the config falls back to
                                        // getThemeColorStr().
                                        if (StringUtils.isEmpty(configResponse.theme.themeColor)) {
                                            themeData.themeColor = getThemeColorStr();
                                        } else {
                                            themeData.themeColor = configResponse.theme.themeColor;
                                        }
                                        readApp.configresponse = configResponse;

                                        ActionTracker.getInstance().flush();

                                        String darkModeIsSystem = mCache.getAsString("dark_mode_cache_custom_");//用户自己手动设置深色模式的缓存

                                        String themeColorCache = mCache.getAsString("cache_config_theme_color");//会员积分商城颜色和统一配色一致的那个颜色。

                                        // getAsString may return null. A null or "false" dark-mode
                                        // cache, or an empty cache with the system not in dark
                                        // mode, lets isLocalText pass. The cached color is then
                                        // used only for "false" or an empty cache, so null and
                                        // "true" keep the config color.
                                        boolean isLocalText = (!"".equals(darkModeIsSystem) || !TextFormatUtils.isSystemDarkMode(SplashActivity.this)) ? true : false;

                                        //如果手动设置了 ，而且 是不跟随系统 (为 false 或者 空 确实没有设置) ，同时有缓存的颜色
                                        if (isLocalText && (("false".equals(darkModeIsSystem) || "".equals(darkModeIsSystem))) && !StringUtils.isNullOrBlank(themeColorCache)) {
                                            themeData.themeColor = themeColorCache;
                                            if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                                readApp.configresponse.theme.themeColor = themeColorCache;
                                            }
                                        }
                                        themeData.themeGray = configResponse.theme.themeGray;
                                        themeData.jifenMallType = configResponse.jifenMallType;
                                        themeData.jifenMaileHostMatch = configResponse.jifenMaileHostMatch;
                                        themeData.fxElecBookHostMatch = configResponse.fxElecBookHostMatch;
                                        // Gray mode 0 with no theme color becomes 2, which
                                        // createSkipButtonBackground treats as the default style.
                                        if (configResponse.theme.themeGray == 0 && StringUtils.isEmpty(configResponse.theme.themeColor)) {
                                            themeData.themeGray = 2;
                                        }
                                        // Gray one-key login mode applies only when themeGray is
                                        // 1.
                                        readApp.isOneKeyGray = themeData.themeGray == 1;

                                        themeData.themTopBg = configResponse.theme.themTopBg;
                                        themeData.themeTopLogo = configResponse.theme.themeTopLogo;

                                        themeData.newHomeFlag = configResponse.theme.newHomeFlag;
                                        // The new home screen is allowed only when newHomeFlag is
                                        // blank and use_home_style is 1.
                                        readApp.userNewHome = StringUtils.isNullOrBlank(themeData.newHomeFlag) && (readApp.configBean.use_home_style == 1);

                                        themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                                        themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                                        themeData.placeholderImg = configResponse.theme.placeholderImg;

                                        themeData.placeVoice = configResponse.theme.placeVoice;
                                        themeData.placeVideo = configResponse.theme.placeVideo;
                                        themeData.elderMode = configResponse.theme.elderMode;
                                        themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                                        themeData.darkSwitch = configResponse.theme.darkSwitch;
                                        themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                                        themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;

                                        themeData.configresponse = configResponse;
                                        // Only elderMode "0" switches the older-version mode off;
                                        // other values leave the cache and the app flag as they
                                        // were.
                                        if ("0".equals(themeData.elderMode)) {
                                            mCache.put("olderVersion", "false");
                                            ReaderApplication.getInstace().olderVersion = false;
                                        }
                                        readApp.memberCenterServer = configResponse.getUcUrl();
                                        readApp.pnvsAndroidEncrypt = configResponse.getPnvsAndroidEncrypt();
                                        readApp.pnvsStatus = configResponse.getPnvsStatus();
                                        readApp.mallUrl = configResponse.getMallUrl();
                                        readApp.configUrl = configResponse.getConfigUrl();
                                        readApp.privateTitle = configResponse.privateTitle;
                                        readApp.privateText = configResponse.privateText;
                                        readApp.privateUpdateVersion = configResponse.privateUpdateVersion;
                                        readApp.closeAppContent = configResponse.closeAppContent;
                                        readApp.closeAppTitle = configResponse.closeAppTitle;
                                        // the article pages' template: the bundled one, then the config's download
                                        AppDataLoader.getInstance().downloadTemplate(configResponse.templateUrl, new ResponseCallback() {
                                            @Override
                                            public void onSuccess(Object o) {
                                            }

                                            @Override
                                            public void onFail(Object o) {
                                            }
                                        });
                                        // closeApp "1", in any letter case, shows the close dialog
                                        // instead of the privacy check, so the splash goes no
                                        // further.
                                        if ("1".equalsIgnoreCase(configResponse.closeApp)) {
                                            showCloseApp();
                                        } else {
                                            checkPrivacy();
                                        }
                                    } else {
                                        Logger.d("onFail , ConfigResponse", "result:" + result);
                                        // A result without a config goes through the same failure
                                        // path as a failed request.
                                        onFail(null);
                                    }
                                }
                            } catch (Exception e) {
                                onFail(null);
                                e.printStackTrace();
                            }
                        } else {
                            onFail(null);
                        }
                    }
                });
            } else {
                showError(context.getString(R.string.loading_error));
            }
        } catch (Exception e) {
            showError(context.getString(R.string.loading_error));
            Logger.d(activityName, activityName + "-checkPrivacy-" + e.getMessage());
        }
        // Decides what happens once the user answers the privacy dialog: SDK setup only on
        // agreement, and the splash data load in either case.
        setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
            @Override
            public void onPrivacyResult(boolean isAgree) {
                if (isAgree) {
                    initSDKMethod();
                }
                loadSplashConfigOrPresenter();
            }
        });

    }

    private void triggerSplashFinish() {
        // Common finish signal used by image failures, video end or error, and when no ad is
        // shown.
        splashFinished = true;
        splashHandler.obtainMessage(207).sendToTarget();
    }

    @Override
    public void checkPrivacy() {
        // Shows the privacy dialog on first launch, while the first dialog is still unanswered, or
        // when the privacy version went up. Otherwise, with approval stored, it starts the SDKs
        // and the splash data load directly.
        String isFirstIn = mCache.getAsString("cache_private_first_in");//判断是否第一次进入APP
        String privacyShow = mCache.getAsString("cache_private_where_or_not_approve");//隐私权限是否同意
        boolean isVersionChanged = false;

        String lastPrivacyVersion = PreferenceUtils.getString(context, "privacy_version_code");//获取上一次的隐私权限版本号

        // Example: a stored version "3" and a config version "4" mark the version as changed.
        // Either value being empty skips the comparison.
        if (!StringUtils.isEmpty(lastPrivacyVersion) && !StringUtils.isEmpty(readApp.privateUpdateVersion)) {
            if (Integer.valueOf(readApp.privateUpdateVersion) > Integer.valueOf(lastPrivacyVersion)) {//如果新版本大于旧版本，提示
                isVersionChanged = true;
            }
        }
        // Stored on every call, so a raised version prompts only once.
        PreferenceUtils.putString(context, "privacy_version_code", readApp.privateUpdateVersion);


        if (StringUtils.isEmpty(isFirstIn)) {//首次安装,提示隐私条款
            Logger.i("privacy", "首次安装，提示隐私条款");
            // Marked before the dialog, so the next launch falls to the "no click yet" check
            // instead.
            mCache.put("cache_private_first_in", "true");
            showPrivacyDialog();
        } else if (StringUtils.isEmpty(mCache.getAsString("cache_private_where_click")))//首次弹框，他没有点击，继续提示
        {
            Logger.i("privacy", "首次弹框，他没有点击，继续提示");
            showPrivacyDialog();
        } else if (isVersionChanged)//版本更新了，再次提示
        {
            Logger.i("privacy", "隐私提示 版本有更新，再次提示");
            showPrivacyDialog();
        } else if (!StringUtils.isEmpty(privacyShow)) {
            // Needs a network connection and a launch that is not a MobLink launch; otherwise
            // nothing is started here.
            if (NetworkUtils.isNetworkAvailable(context) && !readApp.isMoblink) {

                initSDKMethod();

                loadSplashConfigOrPresenter();

            }
        }
    }


    @Override
    protected void initViews() {

        // Swipe-back is off, so the splash cannot be dismissed by gesture.
        setSwipeBackEnable(false);

        // Read before any message 207 can arrive, since SplashHandler checks this flag.
        needLoginFirst = readApp.configBean.UserCenterSetting.is_need_login_into_app;

        // 埋点：应用启动
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (null == launchStatsPresenter) {
                launchStatsPresenter = new AnalyticsPresenter();
            }
            launchStatsPresenter.trackEvent("app_launch", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void goToHomePage(String windowType, String windowId) {

        // Rebuilds splashBean from the launch URI when its scheme matches. A URI without a scheme
        // makes equals throw, the catch swallows it, and no deep-link data is added.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            try {
                if (scheme.equals("sdgtjtapp")) {
                    String aid = uri.getQueryParameter("aid");
                    String ti = uri.getQueryParameter("ti");
                    String id = uri.getQueryParameter("id");
                    String ty = uri.getQueryParameter("ty");
                    String json = uri.getQueryParameter("contentUrl");
                    String isComment = uri.getQueryParameter("isComment");
                    String link = uri.getQueryParameter("link");
                    String inviteCode = uri.getQueryParameter("inviteCode");
                    splashBean = new SplashBean();
                    splashBean.setAid(aid);
                    splashBean.setTi(ti);
                    splashBean.setIsComment(isComment);
                    splashBean.setId(id);
                    splashBean.setTy(ty);
                    splashBean.setJson(json);
                    splashBean.setLink(link);
                    splashBean.setInviteCode(inviteCode);
                    readApp.isFirstapplinkOpen = true;

                    Logger.i("appLinkScheme",uri.toString() + "=======splashPage=======>" + aid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent();
        // The new home screen needs home style 1, non-scrolling fences, and the userNewHome flag
        // from fetchAppConfig.
        if(readApp.configBean.use_home_style==1&&!readApp.configBean.FenceSetting.isScroll&&readApp.userNewHome){
            intent.setClass(getApplication().getApplicationContext(), HomeActivityNew.class);
        }else {
            intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
        }
        // Guards against launches that arrived without extras.
        if (launchExtras == null) {
            launchExtras = new Bundle();
        }
        // Window extras are added only when both id and type are non-empty.
        if (!("").equals(windowId) && !("").equals(windowType)) {
            launchExtras.putString("magic_window_id", windowId);
            launchExtras.putString("magic_window_type", windowType);
            launchExtras.putBoolean("magic_window_flag", true);
        }
        // A launch flagged "isFromManyGeTui" is marked "isFromGeTui" for the home screen, keeping
        // its "getuiData".
        if (launchExtras.getBoolean("isFromManyGeTui")) {
            launchExtras.putBoolean("isFromGeTui", true);
            launchExtras.putString("getuiData", launchExtras.getString("getuiData"));
        }

        // A scene delivered to onReturnSceneData wins; otherwise one already in the launch extras
        // is read back and kept.
        if (scene != null) {
            launchExtras.putSerializable("scene", scene);
        }
        if (launchExtras.getSerializable("scene") != null) {
            Logger.i(activityName, "启动页进来的，把scene数据传过来");
            try {
                scene = (Scene) launchExtras.getSerializable("scene");
                launchExtras.putSerializable("scene", scene);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (splashBean != null) {
            launchExtras.putSerializable("splashBean", splashBean);
        }
        // All collected data travels in launchExtras, and the splash closes after starting home.
        intent.putExtras(launchExtras);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading() {
        Logger.d(activityName, activityName + "开始加载配置文件");
    }

    @Override
    public void hideLoading() {
        Logger.d(activityName, activityName + "配置文件加载完成");
    }

    @Override
    public void showNetError() {
        Logger.d(activityName, activityName + "-showNetError-");
        showError("");
    }

    @Override
    public void showError(String error) {
        Logger.d(activityName, activityName + "-showError-" + error);
        // Hides the splash content and shows the error layout, which retries the config fetch when
        // tapped.
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // SDK setup is posted to the decor view so it runs after the current UI work, and only for
        // users who already agreed to the privacy terms.
        if (readApp.isAgreePrivacy) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    firstInitSDKMethod();
                }
            });
        }

        // A rooted device sets exitRequested so no finish signal can proceed. The dialog cannot be
        // cancelled, and confirming it ends the process.
        if (isRooted()) {
            splashFinished = false;
            exitRequested = true;
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Root和模拟器检测")
                    .setMessage("检测该手机已Root或模拟器，程序将退出。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            System.exit(0);
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        //检测调试器
        if (readApp.configBean.LeakSetting.openDebuggableDetector && checkDebuggerConnected()) {
            return;
        }

        //如果检测签名，并且sign不一样
        if (readApp.configBean.LeakSetting.openSignCheck) {
            // Uses the expected SHA1 from the leak settings; a mismatch shows the signature error
            // and stops.
            SignatureChecker checker = new SignatureChecker(this, readApp.configBean.LeakSetting.SignSHA1);
            if (!checker.isValid()) {
                checker.showSignatureError();
                return;
            }
        }

        // Clears a previous error before fetching the config.
        if (layoutError != null) {
            layoutError.setVisibility(View.GONE);
        }
        fetchAppConfig();

    }


    @Override
    public void loadSplashData(ConfigResponse result) {

        // Starts location first, then caches the official icon and turns the chosen ad into
        // message 206. Without a usable ad it sends the finish signal instead.
        initLocationService(); //初始化 获取定位,第一次放这里

        if (result != null && !StringUtils.isEmpty(result.getOfficialIcon())) {
            mCache.put("officialicon", result.getOfficialIcon());
        }

        ConfigResponse.AdvEntity adEntity = pickAdvEntity(result);
        if (adEntity != null) {
            //展示广告页

            advEntity = adEntity;

            String adUrl = "";
            // Only 1 enables looping of a video ad.
            isReplayVideo = adEntity.isReplayVideoState() == 1;

            Message msg = splashHandler.obtainMessage(206);
            pageTime = adEntity.getPageTime();
            int type = adEntity.getType();

            // Server type 9 with a video URL maps to local video. arg1 stays 0 here, since this
            // type does not start a countdown.
            if (type == 9 && !StringUtils.isEmpty(adEntity.getVideoUrl())) { //视频类型
                adUrl = adEntity.getVideoUrl();
                splashVideoUrl = adUrl;
                msg.arg2 = typeVideoLocal;//从外部拿到的广告视频
                msg.sendToTarget();
            } else if (type == 0) { //图片类型
                Logger.i(activityName, activityName + "屏幕比例：" + (readApp.screenHeight / readApp.screenWidth));
                //19.5：9 比例宽高比例 screenHongMi4X = 2;
                double screenHongMi4X = 2;
                //21:9 比例宽高比例 screenHuaWei = 2.111111111111111;
                double screenHuaWei = 2.111111111111111;
                //大于华为支持的比例
                double screenTallMin = 2.2;
                // Example: 2400 × 1080 gives 2.22, mode 4. 2340 × 1080 gives 2.17, mode 3. 2160 ×
                // 1080 gives 2.0, mode 2. 1920 × 1080 gives 1.78, mode 1.
                double screenHeightWidthRatio = (float) readApp.screenHeight / (float) readApp.screenWidth;
                //大于华为支持的比例，就使用荣耀的图片
                if (screenHeightWidthRatio >= screenTallMin) {
                    //使用荣耀的图片
                    screenRatioMode = 4;
                } else if (screenHeightWidthRatio >= screenHongMi4X && screenHeightWidthRatio < screenHuaWei) {
                    //如果屏幕比例大于华米4X且小于华为的支持范围，采用华米4X的比例
                    screenRatioMode = 2;
                } else if (screenHeightWidthRatio >= screenHuaWei && screenHeightWidthRatio < screenTallMin) {
                    //使用华为的图片
                    screenRatioMode = 3;
                } else {
                    //如果小于华米4X，采用默认的比例
                    screenRatioMode = 1;
                }
                switch (screenRatioMode) {
                    case 1:
                        adUrl = adEntity.getImgUrl();
                        break;
                    case 2:
                        adUrl = adEntity.getImgUrl189();
                        break;
                    case 3:
                        adUrl = adEntity.getImgUrl199();
                        break;
                    case 4:
                        adUrl = adEntity.getImgUrl209();
                        break;
                }
                Logger.i(activityName, activityName + "屏幕比例采用：" + screenRatioMode);
                // An empty ratio-specific URL falls back to the default image URL.
                if (StringUtils.isEmpty(adUrl)) {
                    adUrl = adEntity.getImgUrl();
                }
                splashImageUrl = adUrl;
                msg.arg1 = pageTime;
                msg.arg2 = typePic;//图片
                msg.sendToTarget();
            } else if (type == 8 && !StringUtils.isEmpty(adEntity.getContentUrl())) { //直接打开文章类型
                adUrl = adEntity.getContentUrl();
                msg.arg1 = pageTime;
                msg.arg2 = typeContent;//文章类型
                msg.obj = adUrl;
                msg.sendToTarget();
            } else {
                // Unknown types, or types 8 and 9 without their URL, skip the ad.
                triggerSplashFinish();
            }
        }
        //如果没有广告加载，直接进入下一页
        else {
            triggerSplashFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 168 repeats the same load steps as loadSplashConfigOrPresenter, and request
        // 19988 goes home; resultCode is not checked in either case.
        if (requestCode == 168) {
            Logger.d(activityName, activityName + "-onActivityResult-1:");
            if (this.configResponse != null && this.configResponse.theme != null) {
                loadSplashData(this.configResponse);
            } else {
                if (null == splashPresenter) {
                    splashPresenter = new SplashPresenterImpl(ReaderApplication.getInstace().getApplicationContext(), this);
                }

                splashPresenter.fetchConfig();
            }

            configLoaded = true;
        } else if (requestCode == 19988) {
            goToHomePage("", "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Drops pending finish and show messages before the handler reference is cleared.
        if (splashHandler != null) {
            splashHandler.removeMessages(207);
            splashHandler.removeMessages(206);
            splashHandler = null;
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        splashFinished = false;
        // Static, so any finish signal still arriving in this process is ignored.
        exitRequested = true;

        finish();

        // Ends the whole process, not just this activity.
        System.exit(0);
    }

    @OnClick({R.id.btnSplashSkip, R.id.ivSpash, R.id.ivSpashGif, R.id.layout_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                // Unsubscribing first keeps the countdown from sending its own finish signal after
                // this one.
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }

                splashFinished = true;
                splashHandler.obtainMessage(207).sendToTarget();
                break;
            case R.id.ivSpash:
            case R.id.ivSpashGif:
                //点击了广告区域，
                if (advEntity != null && ((advEntity.getAdLinkType() == 1 && !StringUtils.isEmpty(advEntity.getContentUrl())) || (advEntity.getAdLinkType() == 2 && advEntity.getArticleID() != 0 && advEntity.getArticleLinkID() != 0))) {
                    btnSplashSkip.setVisibility(View.GONE);
                    splashFinished = true;
                    // Makes enterNextPage pass the ad to the next screen.
                    adClicked = true;//广告被点击了
                    splashHandler.obtainMessage(207).sendToTarget();
                }
                break;
            case R.id.layout_error: //重试
                // Retry: brings the content back and fetches the config again.
                layoutContent.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                fetchAppConfig();
                break;
        }
    }

    /**
     * Created by the field initializer, so the handler exists before onCreate runs.
     */
    private SplashHandler splashHandler = new SplashHandler(this);

    public void showException(final String exception) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this instance for finishSplashActivity.
        activityRef = new WeakReference<>(this);

        // Makes sure a theme color exists before config arrives, because the skip button and the
        // player read it.
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
            themeData.themeColor = getThemeColorStr();
        } else if (StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeColor = getThemeColorStr();
        }

    }

    @Override
    protected int getLightTheme() {
        return R.style.SplashTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.SplashThemeDark;
    }

    @Override
    protected String getTitleText() {
        return "Splash";
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }


    @Override
    protected boolean hasToolbar() {
        return false;
    }

    protected void configSplashWebView(WebView webView, int pageShowSecond) {
        // 跳过按钮未显示时，显示并开始倒计时
        if (btnSplashSkip.getVisibility() != View.VISIBLE) {
            btnSplashSkip.setVisibility(View.VISIBLE);
            int delayTimeout = pageShowSecond;
            showSkipCountdown(delayTimeout, true);
        }

        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each navigation reloads in the same view with request headers built for the
                    // current page URL; returning true stops the WebView's own handling.
                    view.loadUrl(url, RequestHeaderUtils.getRequestHeaders(view.getUrl()));
                    return true;
                }

            });

            webView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    // The window leaves fullscreen and the web container appears only at 100%
                    // progress, so a half-loaded page is not shown.
                    if (progress == 100) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        if (DeviceUtils.supportsLightStatusBar()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                        }
                        if (flSplashWebview.getVisibility() != View.VISIBLE) {
                            flSplashWebview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        Logger.i("MobLinkScheme", "=========SplashonReturnSceneData===========>");
        // Stored so goToHomePage can forward it even when this launch is not a MobLink launch.
        this.scene = scene;
        if (scene != null) {
            Logger.i("MobLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());
            HashMap<String, Object> params = scene.params;
            String mid = (String) params.get("id");//稿件id
            String aid = (String) params.get("aid");
            String ty = (String) params.get("ty");
            String ti = (String) params.get("ti");
            String contentUrl = (String) params.get("contentUrl");
            String link = (String) params.get("link");
            String key = (String) params.get("key");
            String inviteCode = (String) params.get("inviteCode");
            String topicDetailType = (String) params.get("topicDetailType");
            String isComment = (String) params.get("isComment");

            // For a MobLink launch the link parameters go straight to initLinkIntent, and the
            // splash closes without showing an ad.
            if (ReaderApplication.getInstace().isMoblink) {
                Bundle bundle = new Bundle();

                // Type "220" carries four extra fields into the bundle.
                if ("220".equalsIgnoreCase(ty)) {
                    String colLifeBg = (String) params.get("colLifeBg");//群组底图
                    String countClick = (String) params.get("countClick");//点击数
                    String description = (String) params.get("description");//描述
                    String total = (String) params.get("total");//成员
                    bundle.putString("colLifeBg", colLifeBg);
                    bundle.putString("countClick", countClick);
                    bundle.putString("description", description);
                    bundle.putString("total", total);
                }
                bundle.putString("cid", (String) params.get("cid"));//频道id
                // isComment is added as an int only when it is numeric; otherwise it is left out.
                if (!StringUtils.isNullOrBlank(isComment) && StringUtils.isNumeric(isComment)) {
                    bundle.putInt("isComment", Integer.valueOf(isComment));
                }

                initLinkIntent(bundle, mid, aid, ty, ti, contentUrl, link, key, inviteCode, topicDetailType);

                finish();
            }
        } else {
            // A null scene just closes the splash.
            finish();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player, destroys the WebView and stops the countdown, so no callback
        // reaches this instance after it is gone.
        releaseVideoPlayer();

        if (flSplashWebview != null) {
            onDestroyWebViewX5(flSplashWebview, webView);
        }

        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (splashPresenter != null) {
            ((SplashPresenterImpl) splashPresenter).release();
        }
        // The location listener is cleared only when it was set up in the first place.
        if (readApp.configBean.OverallSetting.open_location_permission) {
            LocationHelper.getInstance().setOnLocationListener(null);
        }
        // The cached image bitmap is recycled last, after its view is no longer in use.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On this path a matching deep link is parsed and broadcast, then handed to
        // initappLinkIntent, and the splash closes. A launch without a URI also closes the splash.
        if (readApp.isFirstOpen) {

            Uri uri = getIntent().getData();
            if (uri != null) {

                String scheme = uri.getScheme();
                try {
                    if (scheme.equals("sdgtjtapp")) {
                        splashBean = new SplashBean();
                        String aid = uri.getQueryParameter("aid");
                        // Missing parameters are replaced by "" before decoding, so decode never
                        // sees null.
                        String ti = URLDecoder.decode(uri.getQueryParameter("ti") != null ? uri.getQueryParameter("ti") : "");
                        String id = uri.getQueryParameter("id");
                        String isComment = uri.getQueryParameter("isComment");
                        String ty = URLDecoder.decode(uri.getQueryParameter("ty") != null ? uri.getQueryParameter("ty") : "");
                        String json = URLDecoder.decode(uri.getQueryParameter("contentUrl") != null ? uri.getQueryParameter("contentUrl") : "");
                        String link = URLDecoder.decode(uri.getQueryParameter("link") != null ? uri.getQueryParameter("link") : "");
                        String inviteCode = uri.getQueryParameter("inviteCode");
                        if (aid != null) {
                            splashBean.setAid(aid);
                        }
                        if (ti != null) {
                            splashBean.setTi(ti);
                        }
                        if (id != null) {
                            splashBean.setId(id);
                        }
                        if (ty != null) {
                            splashBean.setTy(ty);
                        }
                        if (isComment != null) {
                            splashBean.setIsComment(isComment);
                        }
                        if (json != null) {
                            splashBean.setJson(json);
                        }
                        if (link != null) {
                            splashBean.setLink(link);
                        }
                        if (inviteCode != null) {
                            splashBean.setInviteCode(inviteCode);
                        }
                        // Broadcast so screens already running receive the deep-link data.
                        EventBus.getDefault().post(splashBean);
                        Bundle bundle = new Bundle();
                        if (splashBean != null) {
                            initappLinkIntent(bundle, splashBean);
                            finish();
                        }
                        Logger.i("appLinkScheme",uri.toString() + "=======splashResume=======>" + uri);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }


            } else {
                finish();
            }
            if (readApp.isFirstapplinkOpen) {
                finish();
            }
            readApp.isFirstOpen = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("MobLinkScheme", "=========onNewIntent===========>");
        // setIntent makes later getIntent calls, including goToHomePage, see the new link.
        setIntent(intent);
        // Passed on to MobLink only after privacy agreement and SDK setup.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobLink.updateNewIntent(getIntent(), this);
        }
    }

    @Override
    public void showCloseApp() {
        Logger.i("CloseApp", "close app");
        showCloseAppDialog();
    }

}
