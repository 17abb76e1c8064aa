/*
 * Base activity shared by the app's screens. In onCreate it reloads cached config and login state
 * and registers a network listener that forwards to the abstract onNetConnected/onNetDisConnect.
 * In setContentView it works out the theme colors and styles the toolbar. It bridges web-page
 * file-chooser requests to camera and picker intents, handing results back through ValueCallback
 * fields that are cleared after each delivery. Link parameters (id, aid, ty, ti, link and others)
 * are packed into a Bundle and mapped by ty to a target screen in getActivityFromLinkType. It also
 * runs the update check and download, the privacy dialog, debugger/hook/root checks, left-swipe
 * detection and analytics calls that only fire after privacy consent and SDK setup.
 */
package com.galvovex.houdaoshangang.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activites.listener.BackClickListener;
import com.galvovex.houdaoshangang.activites.ui.ActivitesDetailsActivity;
import com.galvovex.houdaoshangang.adv.bean.UpdateAdvBean;
import com.galvovex.houdaoshangang.advert.presenter.ColumnAdvRequest;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.audio.ui.AudioContentActivity;
import com.galvovex.houdaoshangang.audio.ui.AudioDialogActivity;
import com.galvovex.houdaoshangang.baoliao.ui.LinkBaoliaoDetailActivity;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.QRCodeBean;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.OssUploader;
import com.galvovex.houdaoshangang.common.PermissionUtils;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.common.checkRoot.RootChecker;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.download.manager.DownloadManagerProvider;
import com.galvovex.houdaoshangang.home.adapter.QRCodeAdapter;
import com.galvovex.houdaoshangang.home.model.SplashBean;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.network.NetStateListener;
import com.galvovex.houdaoshangang.network.NetStateReceiver;
import com.galvovex.houdaoshangang.newsdetail.ImageViewActivity;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.newsdetail.NewsColumnActivity;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.political.ui.LinkPoliticalDetailActivity;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.houdaoshangang.socialHub.MoreSocialActivity;
import com.galvovex.houdaoshangang.socialHub.SocialDetailsActivity;
import com.galvovex.houdaoshangang.socialHub.SocialDynamicActivity;
import com.galvovex.houdaoshangang.socialHub.SocialUserActivity;
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.tvcast.ui.CastDialogActivity;
import com.galvovex.houdaoshangang.updateVersion.DownloadNewVersionReceiver;
import com.galvovex.houdaoshangang.updateVersion.DownloadNewVersionService;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.HookDetector;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.player.PlayerManager;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.widget.FullScreenVideoDialog;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.NoUnderlineSpan;
import com.galvovex.houdaoshangang.widget.PosterAlertDialog;
import com.galvovex.houdaoshangang.widget.PreferenceUtils;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.getui.gs.sdk.GsManager;
import com.imuxuan.floatingview.FloatingView;
import com.mob.MobSDK;
import com.mob.moblink.Scene;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fields such as readApp, mCache, context and activityName are used here without being declared,
 * so they come from the superclass. Subclasses must implement hasToolbar, getTitleText and the two
 * network callbacks. Implementing ImageUploadCallback lets web chrome clients route file-picker
 * requests into openFileChooserCallBack and openFileChooserCallBackAndroid5.
 */
public abstract class BaseActivity extends PermissionActivity implements BaseWebChromeClient.ImageUploadCallback {
    /**
     * mToolbar and the other toolbar views below are looked up by id in setContentView. Each one
     * stays null when the layout lacks that id, so any use of them must null-check first.
     */
    public Toolbar mToolbar;
    public View mLineV;
    public TextView tv_title;
    public ImageView mLeftIv;
    public TextView mRightTv;
    public LinearLayout homeSearch;
    public TypefaceEditText etSearchKeyword;
    public ImageView mRightIv;
    public ImageView img_right_share;
    public ImageView img_left_close;
    public ImageView tvHomeImg;
    /**
     * Both dialogs are kept so that onRequestPermissionsResult, for request 124, can resume the
     * pending poster save or share once storage permission is answered. Both references are nulled
     * afterwards, whether permission was granted or not.
     */
    public NewShareAlertDialogRecyclerview shareAlertDialog;
    public PosterAlertDialog posterAlertDialog;
    /**
     * Set by the initOSS callbacks to whatever Boolean the uploader reports, on both success and
     * failure.
     */
    public boolean initSuccessOss;
    /**
     * Copied from the server config in checkUpdate. A value of 1 makes the update dialog's close,
     * cancel and back actions exit the app instead of continuing.
     */
    public int forceUpdate = 0;
    /**
     * Created lazily by getWebViewInstance with the application context.
     */
    public WebView mWebView;
    /**
     * Request code for the unknown-sources settings screen opened by openUnknownSourceSettings.
     * When that screen returns, onActivityResult retries the APK install from the cached download
     * path.
     */
    private static final int FILE_CHOOSER_RESULT_CODE_5 = 10001;
    /**
     * Pending single-Uri callback from the older web chooser path. It and the array callback below
     * are each completed once, with a result or null, and then set to null so the next page
     * request starts clean.
     */
    private ValueCallback<Uri> fileChooserCallback;
    private ValueCallback<Uri[]> fileChooserCallbackAboveL;
    /**
     * When this is 1, openChooserFile returns immediately and no picker is shown.
     */
    public int openFileChooserType = 0;
    /**
     * Set by createImageCaptureIntent to the file the camera writes to. onActivityResultAboveL
     * uses it as the result when the picker returns no data, then clears it.
     */
    private String cameraFilePath;
    public static final int FILE_CHOOSER_RESULT_CODE = 10000; // 表单的结果回调
    /**
     * 图片上传的类型
     */
    public String acceptType;
    /**
     * The application object doubles as the shared theme holder. onCreate and setContentView
     * re-fetch it if it is null.
     */
    public ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Created and asked to load ads at the end of every setContentView call.
     */
    public ColumnAdvRequest advPresenter;
    public boolean columnRestrict = true;
    /**
     * Set to true in onSaveInstanceState so subclasses can tell that the activity is being
     * recreated.
     */
    public boolean isFromSaveInstance = false;
    /**
     * Set to true in onRestoreInstanceState.
     */
    public boolean isFromonRestoreInstanceState = false;
    /**
     * Registered with NetStateReceiver in onCreate and removed in onDestroy. Without the removal,
     * the receiver would keep calling into a destroyed activity.
     */
    protected NetStateListener netStateListener;
    /**
     * Lets onResume skip hook detection on the first resume, so the check runs only when returning
     * from the background.
     */
    private boolean isFirstResume = true;
    /**
     * Both are computed in setContentView and stay 0 until then. dialogColor tints dialog buttons,
     * link spans and toolbar pieces; iconColor tints the back icon.
     */
    public int dialogColor, iconColor;
    /**
     * One dialog reference shared by the update, close-app and tenant-expire dialogs.
     * showPrivacyDialog also attaches a key listener to it.
     */
    private MaterialDialog updateDialog;
    /**
     * Assigned only in checkUpdate. startUpdateDownload reads its version, URL and description, so
     * a download must follow a checkUpdate call.
     */
    private ConfigResponse configResponse;
    /**
     * Stores the manual flag from checkUpdate so the UPDATE_PERMISSIONS_FLAG permission result can
     * start the download with the same setting.
     */
    private boolean manualUpdateCheck; //是否手动点击检查更新
    /**
     * Once non-null, it stops showPrivacyDialog from building a second privacy dialog.
     */
    public MaterialDialog materialPrivacyDialog;
    /**
     * Told true or false when the privacy dialog resolves, or false at once when there is no
     * privacy text to show.
     */
    private PrivacyListener privacyListener = null;
    private BackClickListener leftBackListener;
    private boolean canGoBackLeft = false;

    /**
     * These four values are set by setVideoListCollectParm and read by collectNewsAfterPermission
     * after permission request 126 returns.
     */
    private boolean isVideoCollectEnabled = false;
    private String collectTitle = "";
    private String collectUrl = "";
    private String collectColumnName = "";
    /**
     * Rebuilt on every touch event when return-home monitoring is on. It is stopped on finger down
     * and started on finger up, so the countdown only runs while the screen is untouched.
     */
    private CountDownHelper returnHomeTimer;

    FullScreenVideoDialog fullScreenVideoDialog;

    /**
     * Order matters here. The status bar flag is set before any content, then shared app state and
     * cache are ensured, then config and theme are restored. Transitions are applied next, and
     * last the network listener is registered and the analytics page starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            // FLAG_TRANSLUCENT_STATUS has to be set before the layout is inflated for content to
            // draw under the status bar.
            setTranslucentStatus(true);
        }
        // readApp and mCache are filled from the application singletons when the superclass left
        // them null.
        if (readApp == null) {
            readApp = ReaderApplication.getInstace();
        }
        if (mCache == null) { // 初始化缓存
            mCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        }
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        // This runs when the activity is being recreated, or when the process lost the parsed
        // config. The config is rebuilt from the "cache_config" string in the cache.
        if (savedInstanceState != null || readApp.configresponse == null) {
            String configData = mCache.getAsString("cache_config");
            if (configData != null) {
                readApp.configresponse = ConfigResponse.objectFromData(configData);
                // Dark-mode decision: an empty custom value plus a dark system theme counts as
                // "true". The cached theme color is applied only when the value is "" or "false".
                // For example, "" with system dark becomes "true", so the cached color is skipped.
                // "false" applies the cached color if it is not blank. A null value also leaves
                // isHaveCustom true.
                String MORMAL_MODE = mCache.getAsString("dark_mode_cache_custom_");
                String cache_config_theme_color = mCache.getAsString("cache_config_theme_color");
                if ("".equals(MORMAL_MODE) && TextFormatUtils.isSystemDarkMode(this)) {
                    MORMAL_MODE = "true";
                }
                boolean isHaveCustom = true;
                if ("".equals(MORMAL_MODE) || "false".equals(MORMAL_MODE)) {
                    isHaveCustom = false;
                }
                if (!StringUtils.isBlank(cache_config_theme_color) && !isHaveCustom) {
                    themeData.themeColor = cache_config_theme_color;
                }
            }

            //从状态堆栈中获取用户的登录信息
            if (savedInstanceState != null) {
                // A saved login JSON string is written back to the cache through
                // updateAccountInfo, and the app is marked as logged in and restored from saved
                // state.
                String loginStr = savedInstanceState.getString("login");
                if (!StringUtils.isEmpty(loginStr)) {
                    updateAccountInfo(loginStr);
                    readApp.isLogins = true;
                    readApp.isSavedInstanceStateData = true;
                }
            }
            // Keeps the theme holder pointing at the same config object as the application.
            if (themeData != null) {
                themeData.configresponse = readApp.configresponse;
            }
            // The shared audio and video player managers are reset because this path means a
            // rebuild or a reloaded config.
            AudioPlayerManager.resetState(true);// 重置音频
            PlayerManager.resetState(true);
        }

        if (savedInstanceState != null) {
            // A theme saved by onSaveInstanceState replaces the theme in the restored config, so
            // recreated screens keep the colors they had.
            ConfigResponse.ThemeBean themeBean = (ConfigResponse.ThemeBean) savedInstanceState.getSerializable("theme_data");
            if ((readApp.configresponse != null) && (themeBean != null)) {
                readApp.configresponse.theme = themeBean;
                if (themeData != null) {
                    themeData.configresponse = readApp.configresponse;
                }
                if (configResponse != null) {
                    configResponse = readApp.configresponse;
                }
            }
        }
        // Records the class name of the most recently created activity on the application object.
        readApp.currentTopAcvitiyName = getClass().getName();// 获取当前Activity名字
        // Default fade transition. The audio and cast dialog activities override it right after,
        // because the last overridePendingTransition call wins.
        overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out_b);
        // 音频弹窗动画
        if (this instanceof AudioDialogActivity || this instanceof CastDialogActivity) {
            overridePendingTransition(R.anim.audio_dialog_enter1, R.anim.audio_dialog_exit1);
        }
        // The listener forwards to the abstract callbacks. On disconnect it also pauses audio that
        // is playing.
        netStateListener = new NetStateListener() {
            @Override
            public void onNetConnected(NetworkUtils.NetType type) {
                Logger.info("network", "onNetConnected :" + type);
                BaseActivity.this.onNetConnected(type);

            }

            @Override
            public void onNetDisconnect() {
                Logger.info("network", "onNetDisConnect :");
                BaseActivity.this.onNetDisConnect();
                if (AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
                    AudioPlayerManager.getInstance().pause();
                }
            }
        };
        NetStateReceiver.addListener(netStateListener);

        //umeng 统计页面
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            // The analytics page timer starts only after consent and SDK setup. onDestroy ends it
            // under the same condition.
            MobclickAgent.onPageStart("pageBrowse");
        }
    }

    /**
     * Returning true makes setContentView wire the back button, title, icons and older-mode sizing
     * from the toolbar layout ids.
     */
    protected abstract boolean hasToolbar();

    /** 状态栏是否半透明（内容铺到状态栏下） */
    protected boolean isTransparentStatusBar() {
        // Subclasses return true so onCreate sets a translucent status bar before their content is
        // inflated.
        return false;
    }

    /**
     * A null or empty result leaves the title text from the layout unchanged.
     */
    protected abstract String getTitleText();

    /**
     * Passed to backFinishActivity from setContentView. Returning false leaves the top back button
     * without a click handler from this class.
     */
    public boolean canBackFinish() {
        return true;
    }

    /**
     * Called from dispatchTouchEvent when a quick left swipe is detected. The default does
     * nothing.
     */
    public void leftMoveEvent() {

    }

    /**
     * Default hook that does nothing; dispatchTouchEvent in this class does not call it.
     */
    public void rightMoveEvent() {

    }

    /**
     * Static, so one timestamp is shared by every activity instance.
     */
    public static long lastClickTime;

    /**
     * Returns true when called within 500 ms of the last recorded time. The timestamp is updated
     * only when the call is not a double click, so rapid taps are measured against the first one.
     * For example, calls at 0, 300 and 700 ms give false, true, then false, and the last one
     * records 700. A gap of 0 ms counts as a new click.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * No output extra is set, so the capture app chooses where the video goes.
     */
    private Intent createVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * Builds a camera intent whose output goes to a file under the storage root's DCIM/Camera
     * folder. The same path is kept in cameraFilePath so onActivityResultAboveL can fall back to
     * it. The FileProvider authority built from the package name must match a provider declared in
     * the manifest, or getUriForFile throws.
     */
    private Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names have second resolution (pattern yyyyMMdd_HHmmss). Two captures in the same second
        // map to the same path, and the old file is deleted below before reuse.
        String filename = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        cameraFilePath = DeviceUtils.getStorageRootPath(ReaderApplication.getInstace().getApplicationContext()) + "/DCIM/Camera/" + filename;
        System.out.println("mcamerafilepath:" + cameraFilePath);
        File mcamerafile = new File(cameraFilePath);
        // Creates the parent folders when the file does not exist yet; otherwise deletes the stale
        // file so the camera writes a fresh one.
        if (mcamerafile.exists() == false) {
            mcamerafile.getParentFile().mkdirs();
        } else {
            if (mcamerafile.exists() == true) {
                mcamerafile.delete();
            }
        }
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(cameraFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        return intent;
    }

    /**
     * The given capture intents become the chooser's initial options. The caller adds the main
     * picker through EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "文件选择");
        return chooser;
    }

    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        String accept = "*/*";
        if (!StringUtils.isEmpty(acceptType)) {
            accept = acceptType;
        }
        i.setType(accept);
        Intent captureIntent;
        if (accept.contains("video")) {
            captureIntent = createChooserIntent(createVideoCaptureIntent());
        } else if (accept.contains("image")) {
            captureIntent = createChooserIntent(createImageCaptureIntent());
        } else {
            captureIntent = createChooserIntent(createAudioCaptureIntent());
        }

        // The GET_CONTENT intent becomes the chooser's main target, with the capture intent listed
        // beside it.
        captureIntent.putExtra(Intent.EXTRA_INTENT, i);

        return captureIntent;
    }

    private Intent createAudioCaptureIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Plain media-store picker with no capture option. It targets videos when the accept type
     * contains "video" and images in every other case, still filtered by the accept type.
     */
    public Intent createDefaultOpenableIntentNoFileChoosr() {
        String accept = "*/*";
        if (!StringUtils.isEmpty(acceptType)) {
            accept = acceptType;
        }
        Intent i;
        if (accept.contains("video")) {
            i = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else {
            i = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        i.setType(accept);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        return i;
    }

    /**
     * Needs storage and camera permission before showing the picker. On denial, both pending web
     * callbacks are completed with null, so the page's file input receives an empty answer instead
     * of staying open.
     */
    public void openChooserFile() {
        if (openFileChooserType == 1) {
            return;
        }
        checkPermissions(new PermissionActivity.PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                Logger.debug(activityName, activityName + "-superPermission-");
                Logger.debug(activityName, activityName + "-openChooserFile" + "-acceptType:" + acceptType);
                Intent i = createFileChooserIntent();
                // The chooser from createFileChooserIntent is wrapped once more in
                // Intent.createChooser. Its result comes back to onActivityResult under
                // FILE_CHOOSER_RESULT_CODE.
                startActivityForResult(Intent.createChooser(i, "文件选择"), FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onPermissionDenied() {
                Logger.debug(activityName, activityName + "-onPermissionsDenied-");
                if (fileChooserCallbackAboveL != null) {
                    fileChooserCallbackAboveL.onReceiveValue(null);
                    fileChooserCallbackAboveL = null;
                }
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
            }
        }, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例新闻"), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
    }

    /**
     * 只支持文件选择的版本
     *
     * @param filePathCallback
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String accept) {
        // Older web view path: stores the single-Uri callback and accept type, then shows the same
        // picker flow as the array path.
        fileChooserCallback = filePathCallback;
        acceptType = accept;
        openChooserFile();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                   WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooserCallbackAboveL = filePathCallback;
        acceptType = fileChooserParams.getAcceptTypes()[0];
        openChooserFile();
        return true;
    }

    /**
     * Routes three request codes: web file picks, return from the unknown-sources settings screen,
     * and return from app settings, which reruns the phone-info parsing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result that arrives with no pending callback is ignored.
            if (fileChooserCallback == null && fileChooserCallbackAboveL == null) return;
            // Cancelled or empty results become null, which the web page sees as no file chosen.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            // The array callback takes priority. The single callback is used only when no array
            // callback is pending.
            if (fileChooserCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (fileChooserCallback != null) {
                Logger.debug(activityName, activityName + "-onActivityResult:" + result);
                fileChooserCallback.onReceiveValue(result);
                fileChooserCallback = null;
                cameraFilePath = null;
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE_5) {
            // Coming back from the unknown-sources screen retries the install, as long as a
            // download path is cached.
            if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
                installApk(mCache.getAsString("download_new_version_path"));
            }
        } else if (requestCode == REQUEST_APP_SETTINGS) {
            Logger.debug(activityName, activityName + "-onActivityResult-1:");
            checkReadPhoneStatusPermissions();
        }
    }

    /**
     * Result order: clip items fill the array first, but a non-null data string replaces them with
     * a single Uri. Without either, an existing camera file is delivered as a file Uri; otherwise
     * null is delivered. For example, a photo taken with the camera usually returns no data, so
     * the captured file under cameraFilePath is sent.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || fileChooserCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            try {
                ClipData clipData = null;
                // getClipData only exists from Jelly Bean on, so older devices rely on the data
                // string alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    clipData = intent.getClipData();
                }
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When both are present, this single Uri overrides the multi-select array built
                // above.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (results != null) {
            fileChooserCallbackAboveL.onReceiveValue(results);
        } else if (!StringUtils.isEmpty(cameraFilePath) && new File(cameraFilePath).exists()) {
            results = new Uri[]{Uri.fromFile(new File(cameraFilePath))};
            fileChooserCallbackAboveL.onReceiveValue(results);
        } else {
            fileChooserCallbackAboveL.onReceiveValue(null);
        }
        Logger.debug(activityName, activityName + "-onActivityResultAboveL:" + Arrays.toString(results));
        if (!StringUtils.isEmpty(cameraFilePath)) {
            Logger.debug(activityName, activityName + "-onActivityResultAboveL-mCameraFilePath:" + cameraFilePath + "," + cameraFilePath.isEmpty() + "," + new File(cameraFilePath).exists());
        }

        // Both are cleared after every delivery, so a second result for the same request is
        // ignored at the top of this method.
        fileChooserCallbackAboveL = null;
        cameraFilePath = null;
    }

    /**
     * Receives the URL of the QR entry the user tapped in showScanDialog.
     */
    public interface UrlSelectListener {
        void onUrlSelected(String url);
    }

    /**
     * Shows the QR results as a full-width sheet at the bottom of the screen. Tapping a row
     * dismisses the sheet and reports that row's URL; the cancel text cancels it.
     */
    public void showScanDialog(final Context context, final List<QRCodeBean.ListBean> list, final UrlSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeMax);
        //去除标题
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置显示布局
        View view = getLayoutInflater().inflate(R.layout.view_dialog_layout, null);
        // The dialog is shown before the list adapter is set; the rows fill in once the adapter is
        // attached.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //获得window窗口的属性
        Window windowManager = dialog.getWindow();
        //设置底部位置
        windowManager.setGravity(Gravity.BOTTOM);
        //设置窗口宽度为充满全屏，高度为包裹内容
        windowManager.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        windowManager.setBackgroundDrawableResource(android.R.color.transparent);
        //显示对话框
        dialog.show();

        ListView listView = view.findViewById(R.id.qrCode_list);
        TextView cancel = (TypefaceTextView) view.findViewById(R.id.dialog_cancel);
        // The adapter uses the inherited context field, while the dialog uses the context
        // parameter.
        QRCodeAdapter adapter = new QRCodeAdapter(this.context, list);
        listView.setAdapter(adapter);
        // Posted so it runs after layout. With more than five rows the list is fixed at 250 dp and
        // scrolls; for example, 7 rows give 250 dp, while 5 rows keep the wrapped height.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.getHeight();
                if (list.size() > 5) {
                    ViewGroup.LayoutParams vl = listView.getLayoutParams();
                    vl.height = DensityUtils.dp2px(BaseActivity.this.context, 250.0F);
                    Logger.info("xuuuuuuuuxxxxxxx", "============>" + DensityUtils.dp2px(BaseActivity.this.context, 250.0F));
                    listView.setLayoutParams(vl);
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The click position indexes straight into the list passed in, so that list must
                // not change while the dialog is open.
                String url = list.get(position).getUrl();
                if (listener != null) {
                    listener.onUrlSelected(url);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /**
     * Returns without navigating when ty is null or empty. Every non-empty ty is handed to
     * initLinkTyIntent with the same arguments. Because the check parses ty with parseInt, a
     * non-numeric ty throws and sends the user to the home screen.
     */
    public void initLinkIntent(Bundle b, String id, String aid, String ty, String ti, String json, String link, String key, String isInviteCode, String topicDetailType) {
        try {
            if (ty == null || ty.equals("")) {
                return;
            }

            if (!ty.equals("")) {
                if (Integer.parseInt(ty) == 108 || Integer.parseInt(ty) == 107 || Integer.parseInt(ty) == 4) {
                    initLinkTyIntent(b, id, aid, ty, ti, json, link, key, isInviteCode, topicDetailType);
                } else {
                    initLinkTyIntent(b, id, aid, ty, ti, json, link, key, isInviteCode, topicDetailType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure falls back to the home screen; readApp.userNewHome picks which home
            // activity.
            Intent mainIntent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
            startActivity(mainIntent);
        }
    }

    /**
     * Same routing as initLinkIntent, fed from a SplashBean. A numeric isComment value is stored
     * in the bundle, and getActivityFromLinkType later sends isComment 1 to the comment screen for
     * ty 4, 1, 7 and the default branch.
     */
    public void initappLinkIntent(Bundle b, SplashBean splashBean) {
        try {
            String id = splashBean.getId();
            String ty = splashBean.getTy();
            String aid = splashBean.getAid();
            String ti = splashBean.getTi();
            String link = splashBean.getLink();
            String key = splashBean.getKey();
            String topicDetailType = splashBean.getTopicDetailType();
            String inviteCode = splashBean.getInviteCode();
            String json = splashBean.getJson();
            String appComment = splashBean.getIsComment();
            if (!StringUtils.isBlank(appComment) && StringUtils.isNumeric(appComment)) {
                b.putInt("isComment", Integer.valueOf(appComment));
            }
            if (ty == null || ty.equals("")) {
                return;
            }

            if (!ty.equals("")) {
                if (Integer.parseInt(ty) == 108 || Integer.parseInt(ty) == 107 || Integer.parseInt(ty) == 4) {
                    initLinkTyIntent(b, id, aid, ty, ti, json, link, key, inviteCode, topicDetailType);
                } else {
                    initLinkTyIntent(b, id, aid, ty, ti, json, link, key, inviteCode, topicDetailType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent mainIntent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
            startActivity(mainIntent);
        }
    }

    public void initappLink(Uri uri, SplashBean splashBean) {

    }

    /**
     * Checks are in priority order: a non-empty link, else a non-empty id, else a non-empty invite
     * code. Each builds the bundle and starts the mapped screen. An empty id with none of the
     * others opens home; all-null values do nothing. Numeric fields go through parseInt, so bad
     * text lands in the catch and opens home. For example, link "", id "12", ty "7" takes the
     * second branch, and ty 7 maps to the news detail screen.
     */
    public void initLinkTyIntent(Bundle b, String id, String aid, String ty, String ti, String json, String link, String key, String isInviteCode, String topicDetailType) {
        try {
            if (link != null && !link.equals("")) {
                if (id != null && !id.equals("")) {
                    b.putInt("id", Integer.parseInt(id));
                }
                if (ti != null && !ti.equals("")) {
                    b.putString("ti", ti);
                }
                if (ty != null && !ty.equals("")) {
                    b.putInt("ty", Integer.parseInt(ty));
                }
                if (aid != null && !aid.equals("")) {
                    b.putInt("aid", Integer.parseInt(aid));
                }
                // In this branch the link is always stored, since it was already checked to be
                // non-empty.
                b.putString("link", link);
                if (json != null) {
                    b.putString("json", json);
                }
                if (isInviteCode != null) {
                    b.putString("inviteCode", isInviteCode);
                }
                if (topicDetailType != null) {
                    b.putString("topicDetailType", topicDetailType);
                }
                // May return null when the comment screen was already started or a 402 link was
                // empty; nothing more is started then.
                Intent intent = getActivityFromLinkType(b);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if (id != null && !id.equals("")) {
                if (!id.equals("")) {
                    b.putInt("id", Integer.parseInt(id));
                }
                if (ti != null && !ti.equals("")) {
                    b.putString("ti", ti);
                }
                if (ty != null && !ty.equals("")) {
                    b.putInt("ty", Integer.parseInt(ty));
                }
                if (aid != null && !aid.equals("")) {
                    b.putInt("aid", Integer.parseInt(aid));
                }
                if (link != null) {
                    b.putString("link", link);
                }
                if (json != null) {
                    b.putString("json", json);
                }
                if (isInviteCode != null) {
                    b.putString("inviteCode", isInviteCode);
                }
                if (topicDetailType != null) {
                    b.putString("topicDetailType", topicDetailType);
                }
                Intent intent = getActivityFromLinkType(b);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if (isInviteCode != null && !isInviteCode.equals("")) {
                if (id != null && !id.equals("")) {
                    b.putInt("id", Integer.parseInt(id));
                }
                if (ti != null && !ti.equals("")) {
                    b.putString("ti", ti);
                }
                if (ty != null && !ty.equals("")) {
                    b.putInt("ty", Integer.parseInt(ty));
                }
                if (aid != null && !aid.equals("")) {
                    b.putInt("aid", Integer.parseInt(aid));
                }
                if (link != null) {
                    b.putString("link", link);
                }
                if (json != null) {
                    b.putString("json", json);
                }
                b.putString("inviteCode", isInviteCode);
                if (topicDetailType != null) {
                    b.putString("topicDetailType", topicDetailType);
                }
                Intent intent = getActivityFromLinkType(b);
                if (intent != null) {
                    startActivity(intent);
                }
            } else if (id != null) {
                Intent mainIntent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
                startActivity(mainIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Intent mainIntent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
            startActivity(mainIntent);
        }
    }


    /**
     * 获取文章详情页面
     *
     * @param bundle
     */
    public Intent getActivityFromLinkType(Bundle bundle) {
        // Reads ty and isComment from the incoming bundle; absent keys read as 0, so a bundle
        // without ty falls to the default news-detail branch. A fresh bundle is filled with the
        // target's own keys. Returns null after starting the comment screen, or for ty 402 without
        // a link. Any exception yields a home-screen intent instead.
        Intent intent = null;
        Bundle b = new Bundle();
        try {
            int ty = bundle.getInt("ty");
            int hasComment = bundle.getInt("isComment");
            // ty -1 goes straight to the home screen.
            if (ty == -1) {
                intent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);

            } else if (ty == 4) { // 图文
                // With isComment 1, the comment screen is opened instead of the article, and null
                // tells callers that nothing else needs starting.
                if (hasComment == 1) {
                    goToCommentActivity(bundle);
                    return null;
                }
                // Logged-out users are sent as uid 0.
                String tempUid = "0";
                Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                if (accountInfo != null) {
                    tempUid = "" + accountInfo.getUid();
                }
                // Builds the detail page address: "api/" is removed from the base, then the id
                // with the "_sdgtjt" suffix, the device id, the theme color without '#', the gray
                // flag and the uid are appended. For example, id 123 and color "#D81E06" give
                // newsid=123_sdgtjt and themeColor=D81E06. A null themeColor throws here, and the
                // catch then opens home.
                String newsLinkUrl = "https://h5.news-cloud.example/api/".replace("api/", "");
                newsLinkUrl += "columnLink_detail?newsid=" + bundle.getInt("id") + "_sdgtjt&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID")
                        + "&themeColor=" + themeData.themeColor.replace("#", "") + "&themeGray=" + themeData.themeGray + "&uid=" + tempUid;
                intent = new Intent(BaseActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                b.putInt("news_id", bundle.getInt("id"));
                b.putString("news_title", bundle.getString("ti"));
                b.putString("article_type", String.valueOf(4));
                b.putString("newsLink", newsLinkUrl);
            } else if (ty == 301) {
                // The social types pass ids as strings. Type 301 uses aid only, 302 uses both id
                // and aid, and 300 opens the social list page keyed by aid.
                intent = new Intent(BaseActivity.this, SocialDetailsActivity.class);
                b.putString("title", bundle.getString("ti"));
                b.putString("aid", bundle.getInt("aid") + "");
            } else if (ty == 302) {
                intent = new Intent(BaseActivity.this, SocialDynamicActivity.class);
                b.putString("title", bundle.getString("ti"));
                b.putString("id", bundle.getInt("id") + "");
                b.putString("aid", bundle.getInt("aid") + "");
            } else if (ty == 300) {
                intent = new Intent(BaseActivity.this, MoreSocialActivity.class);
                b.putString("listDataType", "socialNewPage");
                b.putString("title", bundle.getString("ti"));
                b.putString("aid", bundle.getInt("aid") + "");
            } else if (ty == 666) {//跳转用户空间
                intent = new Intent(BaseActivity.this, SocialUserActivity.class);
                // The user-space screen takes the user id from aid, with list type 4.
                b.putString("originUid", bundle.getInt("aid") + "");
                b.putInt("listType", 4);
            } else if (ty == 1) { // 图集
                if (hasComment == 1) {
                    goToCommentActivity(bundle);
                    return null;
                }
                intent = new Intent(BaseActivity.this, ImageViewActivity.class);
                b.putInt("news_id", bundle.getInt("id"));
                b.putInt("column_id", 0);
                b.putInt("countPraise", 0);
                b.putString("news_title", bundle.getString("ti"));
            } else if (ty == 2 && ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) { // 原创视频
                intent = new Intent(BaseActivity.this, VideoDetailsActivity.class);
                b.putInt("countPraise", 0);
                b.putInt("news_id", bundle.getInt("id"));
                b.putInt("column_id", 0);
                b.putString("news_title", bundle.getString("ti"));
                b.putString("article_type", String.valueOf(2));
            } else if (ty == 3) { // 专题
                intent = new Intent(BaseActivity.this, NewsColumnActivity.class);
                // Topic pages take the title, id as linkID and aid as fileID, all as strings.
                b.putString("specialTitle", bundle.getString("ti"));
                b.putString("linkID", bundle.getInt("id") + "");
                b.putString("fileID", bundle.getInt("aid") + "");
            } else if (ty == 6) { // 直播
                intent = new Intent(BaseActivity.this, LivingListItemDetailActivity.class);
                SeeLiving living = new SeeLiving();
                // The live file id prefers aid and falls back to id when aid is 0. For example,
                // aid 0 and id 55 give fileId "55", while linkID is always id.
                int aid = bundle.getInt("aid");

                if (aid != 0) {
                    living.fileId = aid + "";
                } else {
                    living.fileId = bundle.getInt("id") + "";
                }
                living.linkID = bundle.getInt("id") + "";
                living.title = bundle.getString("ti");
                b.putSerializable("seeLiving", living);
                b.putString("aid", aid + "");
            } else if (ty == 7) {
                if (hasComment == 1) {
                    goToCommentActivity(bundle);
                    return null;
                }
                intent = new Intent(BaseActivity.this, NewsDetailService.NewsDetailActivity.class);
                b.putInt("countPraise", 0);
                b.putInt("news_id", bundle.getInt("id"));
                b.putInt("column_id", 0);
                b.putString("news_title", bundle.getString("ti"));
            } else if (ty == 8) {
                // Same detail URL as type 4, but with no article_type extra and no redirect to the
                // comment screen.
                String tempUid = "0";
                Account account = ReaderApplication.getInstace().getAccountInfo();
                if (account != null) {
                    tempUid = "" + account.getUid();
                }
                String newsLinkUrl = "https://h5.news-cloud.example/api/".replace("api/", "");
                newsLinkUrl += "columnLink_detail?newsid=" + bundle.getInt("id") + "_sdgtjt&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&themeColor=" + themeData.themeColor.replace("#", "") + "&themeGray=" + themeData.themeGray + "&uid=" + tempUid;
                intent = new Intent(BaseActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                b.putInt("news_id", bundle.getInt("id"));
                b.putString("news_title", bundle.getString("ti"));
                b.putString("newsLink", newsLinkUrl);
            } else if (ty == 9) {
                // Types 9 and 10 open the home screen like -1.
                intent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
            } else if (ty == 10) {
                intent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
            } else if (ty == 16) {
                intent = new Intent(BaseActivity.this, LinkPoliticalDetailActivity.class);
                // id is used as both news_id and column_id, and the title doubles as the abstract.
                b.putInt("news_id", bundle.getInt("id"));
                b.putInt("column_id", bundle.getInt("id"));
                b.putString("news_title", bundle.getString("ti"));
                b.putString("news_abstract", bundle.getString("ti"));
                b.putBoolean("isMyPolitical", true);
            } else if (ty == 21) { // 视频号的详情页
                intent = new Intent(BaseActivity.this, SmallVideoListPlayerActivity.class);
                // Opens the short-video player with an empty list at position 0. The video is
                // identified only by aid, taken from the incoming id.
                ArrayList<HashMap<String, String>> dataMapList = new ArrayList<>();
                b.putSerializable("dataMapList", dataMapList);
                b.putInt("currentPostion", 0);
                b.putString("aid", bundle.getInt("id") + "");
                b.putString("columnID", "0");
                b.putSerializable("currentColumn", null);
            } else if (ty == 23) {  // 爆料详情类型
                // Same extras as type 16, without the isMyPolitical flag.
                intent = new Intent(BaseActivity.this, LinkBaoliaoDetailActivity.class);
                b.putInt("news_id", bundle.getInt("id"));
                b.putInt("column_id", bundle.getInt("id"));
                b.putString("news_title", bundle.getString("ti"));
                b.putString("news_abstract", bundle.getString("ti"));
            } else if (ty == 1020) {
                // Only the two boolean flags go into the outgoing bundle for this screen.
                intent = new Intent(BaseActivity.this, AskBarPlusColumnListActivity.class);
                int id = bundle.getInt("id");
                int digNum = bundle.getInt("aid");
                String name = bundle.getString("ti");
                b.putBoolean("isAddTopImage", true);
                b.putBoolean("isFromMyAskbar", true);
            } else if (ty == 102) {//新版问答详情页面
                // The question detail is keyed by aid, not id.
                intent = new Intent(BaseActivity.this, AskBarPlusDetailActivity.class);
                b.putString("news_title", bundle.getString("ti"));
                b.putInt("isAskPlus", 1);
                b.putInt("news_id", bundle.getInt("aid"));
                b.putString("article_type", String.valueOf(102));
            } else if (ty == 103 || ty == 104) {//话题模块类型
                intent = new Intent(BaseActivity.this, TopicDetailActivity.class);
                try {
                    // topicDetailType arrives as a string. A parse failure is logged and the key
                    // is left out.
                    b.putInt("topicDetailType", Integer.parseInt(bundle.getString("topicDetailType")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                b.putString("news_title", bundle.getString("ti"));
                b.putInt("isAskPlus", 1);
                // cid may arrive as an int or a string; the string form wins because it is written
                // last under the same key. For example, mobLinkJumpArticle passes cid "88": getInt
                // reads 0 for a string value, getString reads "88", and "88" is stored.
                int cid = bundle.getInt("cid");
                String cidStr = bundle.getString("cid", "");
                if (cid != 0) {
                    b.putInt("cid", cid);
                }
                if (!StringUtils.isBlank(cidStr)) {
                    b.putString("cid", cidStr);
                }
                b.putInt("news_id", bundle.getInt("aid"));
                // article_type is "103" for both 103 and 104.
                b.putString("article_type", String.valueOf(103));
            } else if (ty == 105) {//话题留言列表
                intent = new Intent(BaseActivity.this, TopicDiscussDetailFragmentActivity.class);
                b.putString("topicID", bundle.getInt("aid") + "");
                b.putString("topicTitle", bundle.getString("ti"));
                b.putInt("discussID", bundle.getInt("aid"));
                b.putString("newsTitle", bundle.getString("ti"));
                b.putString("columnFullName", bundle.getString("ti"));
                b.putBoolean("isFromTopicDetail", true);
            } else if (ty == 106) {//订阅详情页
                // Subscribe_style 0 picks the older subscription detail screen; any other value
                // picks the newer one.
                int subscribeStyle = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                if (subscribeStyle == 0) {
                    Logger.verbose("zzz", "SubDetailActivityK得到订阅的样式值：" + subscribeStyle);
                    intent = new Intent(BaseActivity.this, SubDetailActivityK.class);
                } else {
                    Logger.verbose("zzz", "NewSubDetailActivityK得到订阅的样式值：" + subscribeStyle);
                    intent = new Intent(BaseActivity.this, NewSubDetailActivityK.class);
                }
                b.putString("cid", bundle.getInt("id") + "");
                b.putString("news_title", bundle.getString("ti"));
                b.putString("columnFullName", bundle.getString("ti"));
                b.putString("click_from", "service_h5");
            } else if (ty == 107) {//外部链接
                // Types 107 and 108 open the raw link as given, unlike 4 and 8, which build a
                // server detail URL.
                intent = new Intent(BaseActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                b.putInt("news_id", bundle.getInt("id"));
                b.putString("news_title", bundle.getString("ti"));
                b.putString("article_type", String.valueOf(4));
                b.putString("newsLink", bundle.getString("link"));
            } else if (ty == 108) {//外部链接
                intent = new Intent(BaseActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                b.putInt("news_id", bundle.getInt("id"));
                b.putString("news_title", bundle.getString("ti"));
                b.putString("article_type", String.valueOf(4));
                b.putString("newsLink", bundle.getString("link"));
            } else if (ty == 109) {//邀请用户
                // The invite page URL comes from the logged-in account's code and invite count, or
                // "" and 0 when logged out. An incoming invite code is appended to the URL and
                // also kept on readApp.inviteCode.
                Account accountInfo = getAccountInfo();
                String code = "";
                String uid = "";
                int inviteNumber = 0;
                if (accountInfo != null) {
                    uid = "" + accountInfo.getUid();
                    inviteNumber = accountInfo.getInviteNum();
                    code = accountInfo.inviteCode;
                }
                String inviteCodeUrl = ApiUrls.getInviteCodeUrl(code, inviteNumber);
                if (bundle.getString("inviteCode") != null && !bundle.getString("inviteCode").equals("")) {
                    inviteCodeUrl += "&inviteCode=" + bundle.getString("inviteCode");
                    readApp.inviteCode = bundle.getString("inviteCode");
                }
                intent = new Intent(BaseActivity.this, HomeInviteCodeWebViewActivity.class);
                b.putString("url", inviteCodeUrl);
                if (bundle.getString("inviteCode") != null && !bundle.getString("inviteCode").equals("")) {
                    b.putString("inviteCode", bundle.getString("inviteCode"));
                }
                b.putString("columnName", getResources().getString(R.string.share_invite_code));
                b.putString("isInviteCode", "1");
            } else if (ty == 99) { //报纸
                intent = new Intent(BaseActivity.this, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                // The json argument carries the page's column URL; it is passed only when
                // non-empty.
                b.putInt("news_id", bundle.getInt("id"));
                b.putInt("column_id", 999999999);
                b.putString("news_title", bundle.getString("ti"));
                String columnURL = "";
                if (bundle.getString("json") != null && !bundle.getString("json").equals("")) {
                    columnURL = bundle.getString("json");
                    b.putString("column_url", columnURL);
                }
                b.putString("news_abstract", "");
            } else if (ty == 20) { //活动
                intent = new Intent(BaseActivity.this, ActivitesDetailsActivity.class);
                int id = bundle.getInt("id", 0);
                int aid = bundle.getInt("aid", 0);

                // The activity file id prefers aid and falls back to id when aid is 0.
                b.putString("activites_fileid", (aid != 0 ? aid : id) + "");
                b.putString("activites_ismine", "0");
                b.putString("activites_sharePic", bundle.getString("img"));
                b.putString("activites_columnName", bundle.getString("ti"));
                b.putInt("activites_activeListType", 0);
            } else if (ty == 221 || ty == 22) { //电台
                // Types 221 and 22 open the audio dialog, with the column from id and the playing
                // item from aid.
                intent = new Intent(BaseActivity.this, AudioDialogActivity.class);
                b.putBoolean("isLinkInto", true);
                b.putString("columnID", bundle.getInt("id") + "");
                b.putInt("playingID", bundle.getInt("aid"));
                b.putString("activites_sharePic", bundle.getString("sharePic"));
            } else if (ty == 220) {//电台二级页面
                intent = new Intent(BaseActivity.this, AudioContentActivity.class);
                b.putString("topTitle", bundle.getString("ti"));
                b.putString("columnName", bundle.getString("ti"));
                // aid becomes the column and id the parent column. A blank countClick is sent as
                // "0". Keys such as colLifeBg and description are filled in by mobLinkJumpArticle
                // for type 220.
                b.putString("columnID", bundle.getInt("aid") + "");
                b.putString("parentColumnID", bundle.getInt("id") + "");

                b.putInt("ratio", bundle.getInt("ratio"));
                b.putString("colLifeBg", bundle.getString("colLifeBg"));
                if (!StringUtils.isEmpty(bundle.getString("countClick"))) {
                    b.putString("clickCount", bundle.getString("countClick"));
                } else {
                    b.putString("clickCount", "0");
                }
                b.putString("total", bundle.getString("total"));
                b.putString("description", bundle.getString("description"));
                b.putInt("allowShare", bundle.getInt("allowShare"));
                b.putString("activites_sharePic", bundle.getString("sharePic"));
            } else if (ty == 402) { //H5页面
                // An empty link leaves intent null, and the method returns null.
                String url = bundle.getString("link");
                if (!StringUtils.isEmpty(url)) {
                    int id = bundle.getInt("id");
                    intent = new Intent(BaseActivity.this, HomeServiceWebViewActivity.class);
                    b.putString("url", url);
                    b.putString("columnName", "外链");
                }
            } else {
                // Every other ty, including 0 from a bundle without ty, opens the standard news
                // detail screen unless isComment is 1.
                if (hasComment == 1) {//普通类型的评论消息
                    goToCommentActivity(bundle);
                    return null;
                }
                intent = new Intent(BaseActivity.this, NewsDetailService.NewsDetailActivity.class);
                b.putInt("countPraise", 0);
                b.putInt("news_id", bundle.getInt("id"));
                b.putInt("column_id", 0);
                b.putString("news_title", bundle.getString("ti"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(BaseActivity.this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
        }
        if (intent == null) {
            return null;
        }
        // Extras are attached only here, after the branch chose a target. NEW_TASK is always
        // added.
        intent.putExtras(b);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Adds the comment-screen keys to the caller's bundle in place, so that bundle is changed
     * after the call. The keyboard starts hidden, and articleType copies ty.
     */
    public void goToCommentActivity(Bundle b) {
        Intent intent = new Intent();
        intent.setClass(context, CommentActivity.class);
        boolean keyboardToShow = false;// 是否弹出键盘
        b.putBoolean("isInput", keyboardToShow);
        int newsId = b.getInt("id", 0);
        String topic = b.getString("ti", "");
        b.putInt("newsid", newsId);
        b.putString("topic", topic);
        b.putInt("sourceType", 0);
        b.putInt("articleType", b.getInt("ty"));
        b.putBoolean("fromPush", true);
        b.putString("columnFullName", "");
        intent.putExtras(b);
        BaseActivity.this.startActivity(intent);
    }

    /**
     * Negative heights reported by the helper are clamped to 0.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        return (statusBarHeight > 0 ? statusBarHeight : 0);
    }

    /**
     * Returns the tracker to the system pool. addVelocityMovement obtains a new one for the next
     * gesture.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Raw screen coordinates recorded during a gesture, used by dispatchTouchEvent's swipe test.
     */
    private float touchDownX, //ACTION_DOWN时的X坐标
            touchDownY,             //ACTION_DOWN时的Y坐标
            touchMoveX,             //ACTION_MOVE时的X坐标
            touchMoveY,
            touchUpX,               //ACTION_UP时的X坐标
            touchUpY;               //ACTION_UP时的Y坐标
    private long touchDownTime,      //ACTION_DOWN时的系统时间
            touchUpTime;              //ACTION_UP时的系统时间
    int touchDeltaX = 0;       //X方向移动量
    int touchDeltaY = 0;
    /**
     * Absolute vertical speed in pixels per second, updated on each move event.
     */
    int touchVelocity = 0;         //Y方向的移动速度


    /**
     * Obtains the tracker lazily on the first event after a recycle.
     */
    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            //如果检查追踪者为空,则初始化它
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private VelocityTracker velocityTracker;//速度追踪者
    /**
     * While true, dispatchTouchEvent consumes every event, so no child view receives touches.
     */
    public boolean ForbidScrollFlag = false;//防止手势冲突变量


    /**
     * @return int 手指的滑动速度
     */
    private int computeYVelocity() {
        //设置计算速度间隔为1000ms
        velocityTracker.computeCurrentVelocity(1000);
        // computeCurrentVelocity(1000) gives pixels per second; the sign is dropped, so up and
        // down give the same value.
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    /**
     * Tracks every touch for swipe detection and the return-home timer, then always passes the
     * event on to the normal dispatch unless ForbidScrollFlag is set.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isOpeanMonitorReturnHome = readApp.configBean.FenceSetting.isOpeanMonitorReturnHome;
        if (isOpeanMonitorReturnHome) {
            // A new timer is built on every event, so the stop and start calls below act on the
            // most recently built one.
            returnHomeTimer = CountDownHelper.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L);
        }
        if (ForbidScrollFlag) {
            return true;
        }
        addVelocityMovement(ev);
        switch (ev.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                // Finger down stops the idle countdown and resets the deltas and speed for a new
                // gesture.
                if (isOpeanMonitorReturnHome) {
                    returnHomeTimer.stop();
                }
                touchDeltaX = 0;
                touchDeltaY = 0;
                touchVelocity = 0;
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only refresh the deltas and vertical speed.
                touchMoveX = ev.getRawX();
                touchMoveY = ev.getRawY();
                touchDeltaX = (int) (touchMoveX - touchDownX);
                touchDeltaY = (int) (touchMoveY - touchDownY);
                touchVelocity = computeYVelocity();
                if (touchDeltaX > 300) {
                    // 向右滑动不做处理
                }
                break;
            case MotionEvent.ACTION_UP:
                // Finger up restarts the idle countdown.
                if (isOpeanMonitorReturnHome) {
                    returnHomeTimer.start();
                }
                touchUpX = ev.getRawX();
                touchUpY = ev.getRawY();
                touchUpTime = System.currentTimeMillis();

                // Left-swipe rule: more than 220 px to the left, less than 300 px vertical drift,
                // and 100 to 300 ms from down to up. For example, down at x 600 and up at x 350
                // after 200 ms with 40 px drift gives deltaX -250, so leftMoveEvent fires; the
                // same swipe taking 350 ms does not.
                touchDeltaX = (int) (touchUpX - touchDownX);
                touchDeltaY = (int) (touchUpY - touchDownY);
                //按下到松开的时间在100~300ms之间，且x轴y轴划动距离符合，则执行左滑
                if ((-touchDeltaX > 220) && touchDeltaY < 300 && touchDeltaY > -300
                        && (touchUpTime - touchDownTime >= 100) && (touchUpTime - touchDownTime <= 300)) {
                    // ClickGuard blocks repeated swipes fired in quick succession.
                    if (!ClickGuard.isFastClick()) {
                        leftMoveEvent();
                        recycleVelocityTracker();
                    }
                } else {
                    recycleVelocityTracker();
                }
                break;
        }


        // The event still reaches child views after tracking.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        if (this instanceof AudioDialogActivity || this instanceof CastDialogActivity) {
            overridePendingTransition(R.anim.audio_dialog_enter2, R.anim.audio_dialog_exit2);
        }
    }

    public void backFinishActivity(boolean isHavingTopBack) {
        //最顶层的Activity自动处理返回按钮的点击事件
        if (hasToolbar()) {
            // Runs only when the toolbar exists and the flag is set. It tints the back icon with
            // iconColor, so setContentView calls this after iconColor is computed.
            if (isHavingTopBack) {
                ImageView img_top_back = findViewById(R.id.img_title_back);
                if (img_top_back != null) {
                    img_top_back.setImageDrawable(BitmapUtils.tintDrawableWithList(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
                    img_top_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A registered leftBackListener takes the back click; without one, the
                            // activity finishes.
                            if (canGoBackLeft && leftBackListener != null) {
                                leftBackListener.onBackClick();
                            } else if (leftBackListener != null) {
                                leftBackListener.onBackClick();
                            } else {
                                BaseActivity.this.finish();
                            }
                        }
                    });
                }
            }
        }
    }

    public void setLeftBackListener(BackClickListener listener) {
        this.leftBackListener = listener;
    }

    public void isCheckLeftCanGoBack(boolean canBack) {
        this.canGoBackLeft = canBack;
    }

    public void firstInitSDKMethod() {
        //初始化TopTip顶部距离
        readApp.homeToolbarTopHeight = DensityUtils.dp2px(ReaderApplication.getInstace(), 46.0F);

        // Setup that does not depend on consent runs first: the top tip offset (46 dp), analytics
        // and speech init, the download manager and the rich-text cache. Consent-dependent SDKs
        // follow, and the network receiver is registered last either way.
        readApp.initUMengSDK();
        readApp.initXunfeiSDK();
        readApp.downloadManager = DownloadManagerProvider.getInstance();
        readApp.downloadManager.init(ReaderApplication.applicationContext, 1);
        com.zzhoujay.richtext.RichText.initCacheDir(this);

        if (readApp.isAgreePrivacy) {
            if (!StringUtils.isBlank(readApp.configBean.thirdParam.wechat.appId)) {
                //初始化微信API
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, readApp.configBean.thirdParam.wechat.appId, true);
                //注册appId
                wxapi.registerApp(readApp.configBean.thirdParam.wechat.appId);

                //注册SDK初始化广播接收器
                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // 将该app注册到微信
                        wxapi.registerApp("app_id");
                    }
                };
                //绑定action
                registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }

            readApp.initShuWenSDK();
            readApp.initTbsSdk();
            readApp.initYouzanSDK();
            readApp.initWebViewDataDirectory(this);
        }
        NetStateReceiver.register(ReaderApplication.applicationContext);
    }

    /**
     * Runs the consent-gated SDK setup at most once per process, using readApp.isInitedSDK as the
     * guard. It does nothing before the user agrees to the privacy terms.
     */
    public void initSDKMethod() {
        if (readApp.isAgreePrivacy && !readApp.isInitedSDK) {
            readApp.initAliTigerTally();//初始化ali-tiger安全SDK

            // The install channel is read from manifest meta-data (default "") and reported while
            // the cache flag is blank; this method does not set that flag.
            if (StringUtils.isBlank(mCache.getAsString("cache_install_channel_flag"))) {//统计安装渠道
                try {
                    String msg = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "");
                    ActionTracker.getInstance().commitInstallChannel(msg);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }


            GsManager.getInstance().init(ReaderApplication.applicationContext);
            MobSDK.submitPolicyGrantResult(readApp.isAgreePrivacy, null);
            readApp.initUMengSDK();
            readApp.initXunfeiSDK();
            readApp.initShuWenSDK();
            readApp.initTbsSdk();
            readApp.initMobSDK();
            readApp.initYouzanSDK();
            readApp.initAdvSDK();
            // Set last, so an exception partway through leaves it false and a later call retries
            // the whole setup.
            readApp.isInitedSDK = true;
        }
    }

    /**
     * Below Android N the APK is opened through a file Uri. From N on, a FileProvider Uri with
     * read permission is used, and the hard-coded authority must match the manifest provider. From
     * O on, missing install permission opens the settings screen instead, and the install is
     * retried from onActivityResult.
     */
    public void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        } else {
            Uri apkUri = FileProvider.getUriForFile(context, "com.galvovex.houdaoshangang.fileprovider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) { //先判断是否有安装未知来源应用的权限
                    openUnknownSourceSettings();
                    return;
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the base context, which is why NEW_TASK is added above.
        getBaseContext().startActivity(intent);
    }

    private void openUnknownSourceSettings() {
        // The result comes back under FILE_CHOOSER_RESULT_CODE_5, and onActivityResult then
        // retries the install.
        Intent i = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(i, FILE_CHOOSER_RESULT_CODE_5);
    }

    /**
     * Finishes work that was waiting for a storage permission answer: request 124 saves or shares
     * a poster, UPDATE_PERMISSIONS_FLAG starts the update download, and 126 updates the video
     * collection.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) { //保存图片
            if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                boolean isOpenPoster = false;
                PosterAlertDialog posterDialog;
                // A poster opened from the share dialog takes precedence: actionType 0 saves and 1
                // shares. Only when there is none is the standalone poster saved.
                if (shareAlertDialog != null && (posterDialog = shareAlertDialog.getPosterAlertDialog()) != null) {
                    isOpenPoster = true;
                    if (posterDialog.actionType == 0) {
                        posterDialog.savePoster();
                    } else if (posterDialog.actionType == 1) {
                        posterDialog.sharePoster();
                    }
                    shareAlertDialog = null;
                }
                if (!isOpenPoster && posterAlertDialog != null) {
                    posterAlertDialog.savePoster();
                    posterAlertDialog = null;
                }
            } else {
                // On denial, a settings prompt is shown and both pending dialogs are dropped.
                onPermissionsGoSetting(getString(R.string.permission_download));
                if (shareAlertDialog != null) {
                    shareAlertDialog = null;
                }
                if (posterAlertDialog != null) {
                    posterAlertDialog = null;
                }
            }
        } else if (requestCode == UPDATE_PERMISSIONS_FLAG) {//版本更新下载
            if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Reuses the manual flag stored by checkUpdate.
                startUpdateDownload(manualUpdateCheck);
            } else {
                onPermissionsGoSetting("拒绝存储权限之后无法使用版本更新功能");
            }
        } else if (requestCode == 126) {
            if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The collection change runs whether or not permission was granted; denial also
                // shows a settings prompt.
                collectNewsAfterPermission();
            } else {
                collectNewsAfterPermission();
                onPermissionsGoSetting(readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage_1) : String.format(context.getResources().getString(R.string.storage_denied), "示例新闻"));
            }
        }
    }

    /**
     * A non-manual download records that the prompt was used, so checkUpdate stays quiet until a
     * newer version appears. Stale ignore and new-version flags are removed. The download service
     * is started with the version, URL and a result receiver that knows about force update and the
     * description. It reads configResponse, so checkUpdate must have run first.
     */
    private void startUpdateDownload(boolean isContinueUpdate) {
        if (!isContinueUpdate) {
            mCache.put("update_dialog_clicked", "1");
        }
        if (updateDialog == null) {
            // updateDialog is built or re-shown with the close-app layout and dismissed straight
            // away.
            updateDialog = new MaterialDialog.MaterialDialogBuilder(this)
                    .customView(R.layout.close_app_custom_view, false)
                    .cancelable(false) // 设置不可以取消
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();

            updateDialog.dismiss();
        } else {
            updateDialog.show();
            updateDialog.dismiss();
        }
        mCache.remove("ignore_version");
        mCache.remove("update_is_new_version");
        Intent intent = new Intent(context, DownloadNewVersionService.class);
        intent.putExtra("new_version_code", configResponse.getAndroidVer());
        intent.putExtra("new_version_url", configResponse.getAndroidUrl());

        DownloadNewVersionReceiver myReceiver = new DownloadNewVersionReceiver(this, new Handler(), forceUpdate == 1, configResponse.getAndroidDes());
        intent.putExtra("receiver", myReceiver);
        // 启动服务
        context.startService(intent);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (ReaderApplication.getInstace().configBean.LeakSetting.forbidScreenShot) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//防止截屏
        }

        Logger.verbose("zzz", "当前类的类名：" + activityName);

        mToolbar = findViewById(R.id.toolbar);
        mLineV = findViewById(R.id.view_toolbar_bottom_line);
        if (this.themeData == null) {
            this.themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        if (ReaderApplication.getInstace().configBean == null) {
            // Makes sure the local config bean exists before any of its settings are read below.
            readApp.initConfigBean();
        }
        if (readApp.configresponse == null) {
            // Without a parsed server config, the cached copy or an empty object is used, and the
            // theme color is reset to the locally configured default.
            String configData = mCache.getAsString("cache_config");
            if (!StringUtils.isBlank(configData)) {
                readApp.configresponse = ConfigResponse.objectFromData(configData);
            } else {
                readApp.configresponse = new ConfigResponse();
            }
            themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
        }
        if (readApp.configresponse == null) {
            readApp.configresponse = new ConfigResponse();
        }
        //设置默认的theme
        if (readApp.configresponse.theme == null) {
            // A config without a theme gets a default theme carrying the local theme color.
            readApp.configresponse.theme = new ConfigResponse.ThemeBean();
            readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color;
        }
        if (themeData != null) {
            // Theme fields are copied from the config only when no theme color is set yet, so a
            // color chosen earlier (for example from the cache in onCreate) is kept.
            if (themeData.themeColor == null && readApp.configresponse.theme != null) {
                themeData.themeGray = readApp.configresponse.theme.themeGray;
                readApp.isOneKeyGray = themeData.themeGray == 1;
                themeData.themeColor = readApp.configresponse.theme.themeColor;
                themeData.themTopBg = readApp.configresponse.theme.themTopBg;
                themeData.isHideAllReadCount = readApp.configresponse.theme.isHideAllReadCount;
                themeData.isHideAllPublishDate = readApp.configresponse.theme.isHideAllPublishDate;
                themeData.placeVoice = readApp.configresponse.theme.placeVoice;
                themeData.placeholderImg = readApp.configresponse.theme.placeholderImg;
            }
        }
        // Last fallback to the local default, so parseColor below gets a value.
        if (StringUtils.isBlank(themeData.themeColor)) {
            themeData.themeColor = readApp.configBean.OverallSetting.theme_color;
        }

        // dialogColor depends on themeGray: 1 uses the fixed grey, 0 uses the theme color (filling
        // it from server then local config when blank), and any other value uses the local
        // default. For example, themeGray 0 with "#1E88E5" gives 0xFF1E88E5. Color.parseColor
        // throws on a malformed string, and nothing here catches it.
        if (themeData.themeGray == 1) {
            dialogColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            if (StringUtils.isBlank(themeData.themeColor)) {
                if (!StringUtils.isBlank(readApp.configresponse.theme.themeColor)) {
                    themeData.themeColor = readApp.configresponse.theme.themeColor;
                } else if (!StringUtils.isBlank(readApp.configBean.OverallSetting.theme_color)) {
                    themeData.themeColor = readApp.configBean.OverallSetting.theme_color;
                    if (readApp.configresponse.theme != null) {
                        readApp.configresponse.theme.themeColor = themeData.themeColor;
                    }
                }
            }
            dialogColor = Color.parseColor(themeData.themeColor);
        } else {
            dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        // The icon color follows dialogColor when the setting names the theme color; otherwise the
        // setting is parsed. Gray mode forces white.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            iconColor = dialogColor;
        } else {
            iconColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            iconColor = getResources().getColor(R.color.white);
        }
        // The app-wide dialogColor is overwritten by each screen, but the app-wide iconColor is
        // set only once, while it is still 0.
        readApp.dialogColor = dialogColor;
        if (readApp.iconColor == 0) {
            readApp.iconColor = iconColor;
        }
        // The toolbar background uses the theme color or the configured color. Gray mode always
        // uses dialogColor.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                mToolbar.setBackgroundColor(dialogColor);
            } else {
                mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                if (themeData.themeGray == 1) {
                    mToolbar.setBackgroundColor(dialogColor);
                }
            }
            if (mLineV != null) {
                // The toolbar's bottom line follows the same rule with its own setting.
                if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
                    mLineV.setBackgroundColor(dialogColor);
                } else {
                    mLineV.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_bottom_line_color));
                    if (themeData.themeGray == 1) {
                        mLineV.setBackgroundColor(dialogColor);
                    }
                }
            }
        }

        if (hasToolbar()) {
            // backFinishActivity must run after iconColor is computed, because it tints the back
            // icon with it.
            backFinishActivity(canBackFinish());
            tvHomeImg = findViewById(R.id.tv_home_img);
            tv_title = findViewById(R.id.tv_home_title);
            mRightTv = findViewById(R.id.img_right_galley);
            etSearchKeyword = findViewById(R.id.et_search_keyword);
            homeSearch = findViewById(R.id.home_search);

            RelativeLayout relativeLayout = findViewById(R.id.rl_black_item_topbar_close);
            mLeftIv = findViewById(R.id.img_title_back);
            mRightIv = findViewById(R.id.img_right_submit);
            img_right_share = findViewById(R.id.img_right_share);
            img_left_close = findViewById(R.id.img_left_close);

            if (tv_title != null) {
                tv_title.setVisibility(View.VISIBLE);
                // getTitleText is called twice; an empty or null result keeps the layout's title.
                if (getTitleText() != null && !getTitleText().equals("")) {
                    tv_title.setText(getTitleText());
                }
                // When the font setting names the theme color, the title and right text use
                // dialogColor.
                if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg)) {
                    tv_title.setTextColor(dialogColor);
                    if (mRightTv != null) {
                        mRightTv.setTextColor(dialogColor);
                    }
                } else {
                    // When the toolbar background is not white and differs from the configured
                    // font color, the text is white; otherwise it is dialogColor. The configured
                    // font color is only compared, never applied. For example, font #FFFFFF on
                    // background #D81E06 gives white, and any font on a white background gives
                    // dialogColor.
                    tv_title.setTextColor(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) != Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                            && Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) != getResources().getColor(R.color.white) ? getResources().getColor(R.color.white) : dialogColor);
                    if (mRightTv != null) {
                        mRightTv.setTextColor(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) != Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)
                                && Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) != getResources().getColor(R.color.white) ? getResources().getColor(R.color.white) : dialogColor);
                    }
                }
                if (themeData.themeGray == 1) {
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    if (mRightTv != null) {
                        mRightTv.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                // Older mode uses a larger title size (21 instead of 18, in sp).
                tv_title.setTextSize(readApp.olderVersion ? 21 : 18);
            }

            // Selector pair for the toolbar buttons: the normal state matches the toolbar
            // background, and every other state uses the press color.
            GradientDrawable gradientDrawableNormal = new GradientDrawable();
            GradientDrawable gradientDrawablePress = new GradientDrawable();
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                gradientDrawableNormal.setColor(dialogColor);
            } else {
                gradientDrawableNormal.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                if (themeData.themeGray == 1) {
                    gradientDrawableNormal.setColor(dialogColor);
                }
            }
            gradientDrawablePress.setColor(getResources().getColor(R.color.icon_selector_press));

            // Both branches give every toolbar button the same selector. The non-gray branch also
            // tints the back and close icons with dialogColor on a white toolbar so they stay
            // visible.
            if (themeData.themeGray == 1) {
                if (mLeftIv != null) {
                    mLeftIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
                if (mRightIv != null) {
                    mRightIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
                if (img_right_share != null) {
                    img_right_share.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
                if (img_left_close != null) {
                    img_left_close.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
                if (mRightTv != null) {
                    mRightTv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
            } else {
                if (mLeftIv != null) {
                    mLeftIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawableWithColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), dialogColor));
                    }
                }
                if (mRightIv != null) {
                    mRightIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
                if (img_right_share != null) {
                    img_right_share.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
                if (img_left_close != null) {
                    img_left_close.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                        img_left_close.setImageDrawable(BitmapUtils.tintDrawableWithColor(getResources().getDrawable(R.drawable.icon_close), dialogColor));
                    }
                }
                if (mRightTv != null) {
                    mRightTv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawableNormal, gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));
                }
            }
            // Older mode raises the toolbar and its close bar to the older-mode height and
            // enlarges the right text.
            if (readApp.olderVersion) {
                if (relativeLayout != null) {
                    ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.toolbar_height_older);
                    relativeLayout.setLayoutParams(layoutParams);
                }

                if (mToolbar != null) {
                    ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.toolbar_height_older);
                    mToolbar.setLayoutParams(layoutParams);
                }

                if (mRightTv != null) {
                    mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.toolbar_tv_size_older));
                }
            }
        }
        // Ads are requested again on every setContentView call.
        advPresenter = new ColumnAdvRequest();
        advPresenter.loadAdv();
    }

    /**
     * 同意隐私协议后解析本机信息
     */
    public void checkReadPhoneStatusPermissions() {
        // Device info is parsed only after privacy consent. The update flow and the return from
        // app settings both end here.
        if (readApp.isAgreePrivacy) {
            readApp.parseManifests();
        }
    }

    /**
     * Saves the login flag and the theme from checkUpdate's configResponse, so onCreate can
     * restore them. Activities that never ran checkUpdate save no theme. The inherited listener is
     * cleared so a recreated activity does not receive old callbacks.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isFromSaveInstance = true;
        outState.putBoolean("isLogins", readApp.isLogins = readApp.isLogins);
        setmListener(null);
        if (mCache != null && readApp.isLogins) {
            // Writes the cached login back under the same key while logged in.
            mCache.put("login", mCache.getAsString("login"));
        }
        if (configResponse != null) {
            ConfigResponse.ThemeBean theme = configResponse.theme;
            if (theme != null) {
                outState.putSerializable("theme_data", theme);
            }
        }
        Logger.info("onSaveInstanceState", "base onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isFromonRestoreInstanceState = true;
        boolean isLoginsBaseActivity = savedInstanceState.getBoolean("isLogins");
        readApp.isLogins = isLoginsBaseActivity;
        setmListener(null);
        Logger.info("onRestoreInstanceState", "onRestoreInstanceState:" + isLoginsBaseActivity);
    }

    /**
     * Refreshes the upload parameters asynchronously; initSuccessOss reflects the Boolean of
     * whichever callback arrives.
     */
    public void initOSS() {
        OssUploader.getInstance().refreshUploadParams(new ResponseCallback<Boolean>() {
            @Override
            public void onFail(Boolean result) {
                Logger.debug(activityName, activityName + "-UploadOSSService-initialized-onFail-" + result);
                initSuccessOss = result;
            }

            @Override
            public void onSuccess(Boolean result) {
                Logger.debug(activityName, activityName + "-UploadOSSService-initialized-onSuccess-" + result);
                initSuccessOss = result;
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 是否显示升级对话框。
     *
     * @param isContinueUpdate true时为手动检查更新
     * @throws Exception
     */
    public boolean checkUpdate(boolean isContinueUpdate) throws Exception {
        // Loads the config from the theme holder or the cache and records forceUpdate. If the
        // version or URL is empty it returns false at once. Otherwise it compares versions,
        // decides whether to show the dialog, and returns true only when the dialog is shown.
        // Every path that shows no dialog, and every way of closing one, ends in
        // checkReadPhoneStatusPermissions, unless a forced update exits the app.
        manualUpdateCheck = isContinueUpdate;
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);// 获取包管理器
        int currentVersionCode = 0;//版本号
        currentVersionCode = packageInfo.versionCode;// 获取当前程序的版本号
        String currentVersion = packageInfo.versionName;// 获取当前程序的版本名
        String cacheData = mCache.getAsString("cache_config");
        String ignoreVersion = mCache.getAsString("ignore_version");
        if (themeData.configresponse != null) {
            configResponse = themeData.configresponse;
        } else {
            configResponse = ConfigResponse.objectFromData(cacheData);
        }
        String newVersion = configResponse.getAndroidVer();
        forceUpdate = configResponse.getForceUpdate();
        if (!isContinueUpdate && !StringUtils.isEmpty(ignoreVersion) && newVersion.equals(ignoreVersion)) {
            // 忽略的版本在这里并不阻止弹窗
        }
        if (StringUtils.isEmpty(newVersion) || StringUtils.isEmpty(configResponse.getAndroidUrl())) {
            checkReadPhoneStatusPermissions();
            return false;
        } else {
            // Once the installed version matches the server version, any stored ignored version is
            // cleared.
            if (newVersion.equals(currentVersion)) {
                mCache.remove("ignore_version");
            }
            //当前版本线上版本拆分
            String[] currentVersions = currentVersion.split("\\.");
            // Versions are compared part by part, numerically. For example, current 3.2.9 against
            // 3.10.0: 3 equals 3, then 10 is greater than 2, so there is a new version. Current
            // 3.2 against 3.2.1: all shared parts are equal and the new version has more parts, so
            // it is new. A non-numeric part stops the loop, and an empty part counts as new.
            String[] newVersions = newVersion.split("\\.");
            boolean hasNewVersion = false;
            Logger.debug(activityName, activityName + ",currentVersion:" + String.valueOf(Arrays.asList(currentVersions)) + ",size:" + currentVersions.length + ",newVersion:" + String.valueOf(Arrays.asList(newVersions)) + ",size:" + newVersions.length);
            // Only the shared parts are compared; extra parts are handled by the length rule after
            // the loop.
            int cirLength = currentVersions.length >= newVersions.length ? newVersions.length : currentVersions.length;
            for (int i = 0; i < cirLength; i++) {
                if (StringUtils.isEmpty(currentVersions[i]) || StringUtils.isEmpty(newVersions[i])) {
                    hasNewVersion = true;
                    break;
                }
                int currentVersionInt = 0;
                int newVersionInt = 0;
                try {
                    currentVersionInt = Integer.valueOf(currentVersions[i]);
                    newVersionInt = Integer.valueOf(newVersions[i]);
                    Logger.debug(activityName, activityName + ",currentVersionInt:" + currentVersionInt + ",newVersionInt:" + newVersionInt);
                } catch (Exception e) {
                    Logger.debug(activityName, activityName + "-checkUpdate-Integer.valueOf:" + e.getMessage());
                    break;
                }
                if (newVersionInt > currentVersionInt) {
                    hasNewVersion = true;
                    break;
                }
                if (newVersionInt < currentVersionInt) {
                    break;
                }
            }
            if (!hasNewVersion && currentVersions.length != newVersions.length && newVersions.length > currentVersions.length) {
                hasNewVersion = true;
            }

            //升级对话框点击过后，直到有新版本才再次弹框提醒
            String isDialogClick = mCache.getAsString("update_dialog_clicked");
            // The dialog shows for a manual check, or when the user has never dismissed one. After
            // a dismissal it shows only for a new version that differs from the one last shown.
            // For example, dismissed at 3.3.0 with the server still at 3.3.0 means hidden, while
            // 3.4.0 shows it. A forced update always shows.
            boolean isShow;
            if (isContinueUpdate || StringUtils.isEmpty(isDialogClick) || !"1".equalsIgnoreCase(isDialogClick)) {
                isShow = true;
            } else {
                String localVersion = mCache.getAsString("update_local_version");
                if (!StringUtils.isEmpty(localVersion) && hasNewVersion && !newVersion.equalsIgnoreCase(localVersion)) {
                    isShow = true;
                } else {
                    isShow = false;
                }
            }
            if (forceUpdate == 1) {
                isShow = true;
            }
            //保存是否新版本
            mCache.put("update_is_new_version", "" + hasNewVersion);
            // The shown version is stored so the dismissal rule above can compare against it next
            // time.
            if (hasNewVersion && isShow) {//发现新版本
                mCache.put("update_local_version", newVersion);
                // A sticky event tells subscribers the dialog is up, even if they register later;
                // close and cancel post false.
                EventBus.getDefault().postSticky(new UpdateAdvBean(true));
                updateDialog = new MaterialDialog.MaterialDialogBuilder(this)
                        .customView(R.layout.home_update_custom_view, false)
                        .cancelable(false) // 设置不可以取消
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();

                if (updateDialog.getWindow() != null) {
                    updateDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
                }
                View view = updateDialog.getCustomView();
                if (view != null) {
                    LinearLayout mButtonLayout = view.findViewById(R.id.button_layout);
                    ImageView mIvUpdate = view.findViewById(R.id.iv_update);
                    TextView mTVUpdateContent = view.findViewById(R.id.tv_update_content);//更新的内容
                    mTVUpdateContent.setMovementMethod(new ScrollingMovementMethod());
                    if (!StringUtils.isEmpty(configResponse.getAndroidDes())) {
                        mTVUpdateContent.setText(configResponse.getAndroidDes());
                    }
                    ImageView img_update_close = view.findViewById(R.id.img_update_close); //关闭图标
                    // Closing a forced update exits the app; otherwise startup continues with
                    // device-info parsing.
                    img_update_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().postSticky(new UpdateAdvBean(false));
                            if (!isContinueUpdate) {
                                mCache.put("update_dialog_clicked", "1");
                            }
                            updateDialog.dismiss();
                            if (forceUpdate == 1) {
                                ActionTracker.getInstance().onAppExit();
                                finish();
                                getBaseApplication().exitApp();
                            } else {
                                checkReadPhoneStatusPermissions();
                            }
                        }
                    });
                    TextView update = view.findViewById(R.id.tv_update_ok); //立即升级
                    // Downloads right away when storage permission is held. Otherwise it asks
                    // under UPDATE_PERMISSIONS_FLAG, and onRequestPermissionsResult starts the
                    // download after permission is granted.
                    update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                startUpdateDownload(isContinueUpdate);
                            } else {
                                PermissionUtils.requestPermission(BaseActivity.this, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例新闻"), UPDATE_PERMISSIONS_FLAG, "android.permission.WRITE_EXTERNAL_STORAGE");
                            }
                        }
                    });
                    TextView mUpdateCancel = view.findViewById(R.id.tv_update_cancel);
                    View split_line = view.findViewById(R.id.splite_line);
                    mUpdateCancel.setOnClickListener(new View.OnClickListener() {//取消
                        @Override
                        public void onClick(View v) {
                            if (!isContinueUpdate) {
                                mCache.put("update_dialog_clicked", "1");
                            }
                            EventBus.getDefault().postSticky(new UpdateAdvBean(false));
                            updateDialog.dismiss();
                            if (forceUpdate == 1) {
                                ActionTracker.getInstance().onAppExit();
                                finish();
                                getBaseApplication().exitApp();
                            } else {
                                checkReadPhoneStatusPermissions();
                            }
                        }
                    });

                    // Style 1 hides the decline button and its divider, leaving only the update
                    // button.
                    if (ReaderApplication.getInstace().configBean.DetailsSetting.update_decline_button_style == 1) {
                        mUpdateCancel.setVisibility(View.GONE);
                        split_line.setVisibility(View.GONE);
                    }

                    GradientDrawable gradientDrawableNormal = new GradientDrawable();
                    // Corner radii come in x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left. The first drawable rounds the bottom-left corner (12) for the
                    // decline button, the second the bottom-right corner for the update button.
                    gradientDrawableNormal.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 12.0F, 12.0F});
                    GradientDrawable gradientDrawablePress = new GradientDrawable();
                    gradientDrawablePress.setCornerRadii(new float[]{0, 0, 0, 0, 12.0F, 12.0F, 0, 0});
                    // Gray mode shows the header image desaturated.
                    if (themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        mIvUpdate.setColorFilter(new ColorMatrixColorFilter(cm));
                    }
                    mUpdateCancel.setTextColor(BitmapUtils.createColorStateList(dialogColor, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)));
                    update.setTextColor(BitmapUtils.createColorStateList(dialogColor, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)));

                    gradientDrawableNormal.setColor(dialogColor);
                    gradientDrawablePress.setColor(dialogColor);
                    mUpdateCancel.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, getResources().getDrawable(R.drawable.shape_left_bottom_nomal), gradientDrawableNormal, gradientDrawableNormal, gradientDrawableNormal));
                    update.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, getResources().getDrawable(R.drawable.shape_right_bottom_nomal), gradientDrawablePress, gradientDrawablePress, gradientDrawablePress));

                    // Dark mode replaces the button area and button backgrounds. The layout
                    // background is cast to GradientDrawable, so the layout must use a shape
                    // drawable.
                    if (ReaderApplication.getInstace().isDarkMode) {
                        GradientDrawable bg = (GradientDrawable) mButtonLayout.getBackground();
                        bg.setColor(getResources().getColor(R.color.card_bg_color_dark));
                        mUpdateCancel.setBackground(getResources().getDrawable(R.drawable.selector_update_left_textview_dark));
                        update.setBackground(getResources().getDrawable(R.drawable.selector_update_right_textview_dark));
                    }
                }

                // Back on a forced update exits the app; otherwise startup continues. Returning
                // false leaves the key for further handling.
                updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按返回键
                            Logger.debug(activityName, activityName + "-onKeyDown-update-" + forceUpdate);
                            if (forceUpdate == 1) {// 强制升级返回按钮，直接关闭
                                ActionTracker.getInstance().onAppExit();
                                finish();
                                getBaseApplication().exitApp();
                            } else {
                                checkReadPhoneStatusPermissions();
                            }
                        }
                        return false;
                    }
                });
                return true;
            }
            checkReadPhoneStatusPermissions();
            return false;
        }
    }

    /**
     * accessType 0 is open to all, 2 requires a shared user group, and any other value requires
     * only login. For type 2 the user's group ids, cached comma-separated in
     * readApp.userGroupIDStr, are matched against the allowed list. For example, allowed "3,7" and
     * user "5,7" match on 7. A blank allowed list or a logged-out user gives false.
     */
    public boolean checkColumnContainUserGroupID(int accessTypeParent, String str) {
        if (accessTypeParent == 0) {
            return true;//完全开放
        } else if (accessTypeParent == 2) {//受限前提下，可能部分用户组有权限
            if (readApp != null && !StringUtils.isBlank(str)) {
                if (!readApp.isLogins) {
                    return false;//没有登录，不可能有用户组
                } else {
                    String userGroupIDStr = readApp.userGroupIDStr;
                    // When the cached group string is empty, it is built from the account's
                    // groups, comma-joined; for example, groups 5 and 7 give "5,7".
                    if (StringUtils.isEmpty(userGroupIDStr)) {//用户组为空时，从用户信息中获取
                        if (getAccountInfo() != null) {
                            ArrayList<AccountBaseInfo.UserGroupInfoEntity> userGroupInfoEntities = getAccountInfo().getUserGroupInfo();
                            if (userGroupInfoEntities != null) {
                                for (AccountBaseInfo.UserGroupInfoEntity userGroupInfoEntity : userGroupInfoEntities) {
                                    readApp.userGroupIDStr += ((StringUtils.isEmpty(readApp.userGroupIDStr) ? "" : ",") + userGroupInfoEntity.getId());
                                }
                            }
                        }
                        if (StringUtils.isEmpty(readApp.userGroupIDStr)) {//如果还为空，肯定是没有用户组
                            return false;
                        }
                        userGroupIDStr = readApp.userGroupIDStr;
                    }
                    String[] userGroupIDStrs = userGroupIDStr.split(",");//当前用户的用户组
                    String[] allowUserGroupIDs = str.split(",");//栏目允许的用户组，都是用逗号隔开的字符串
                    boolean isOwenUserGroup = false;
                    // The outer loop also stops on isOwenUserGroup, so the search ends at the
                    // first match.
                    for (int i = 0; i < userGroupIDStrs.length && !isOwenUserGroup; i++) {
                        for (int j = 0; j < allowUserGroupIDs.length; j++) {
                            String currentUserGroupID = userGroupIDStrs[i];
                            String allowUserGroupID = allowUserGroupIDs[j];
                            if (currentUserGroupID.equals(allowUserGroupID)) {
                                isOwenUserGroup = true;
                                break;
                            }
                        }
                    }
                    if (isOwenUserGroup) {
                        return true;//存在用户组权限
                    }
                }
            }
        } else {//登录后可访问
            if (readApp.isLogins) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the cached login JSON. A record without a sid is deleted from the cache and treated
     * as logged out; blank or absent data returns null.
     */
    public Account getAccountInfo() {
        String accountData = mCache.getAsString("login");
        Logger.debug(activityName, activityName + "-baseActivity-get-" + accountData);
        if (accountData != null && !accountData.trim().equals("")) {
            Account account = Account.objectFromData(accountData);
            if (account != null) {
                if (account.getSid() == null) {//sid为空时删除记录的登录信息
                    mCache.remove("login");
                    account = null;
                }
            }
            return account;
        }
        return null;
    }

    /**
     * Overwrites the cached login JSON that getAccountInfo reads.
     */
    public void updateAccountInfo(String accountData) {
        Logger.debug(activityName, activityName + "-baseActivity-update-" + accountData);
        mCache.put("login", accountData);
    }

    /**
     * The details status color overrides the general one when set, and a value equal to the
     * default theme color is replaced by the live dialogColor. White requests dark status icons on
     * M and later. Gray mode forces dialogColor and resets the UI flags to LAYOUT_STABLE, because
     * each setSystemUiVisibility call replaces the earlier flags.
     */
    protected void applyDetailStatusBarColor() {
        int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        if (!StringUtils.isBlank(readApp.configBean.TopNewSetting.toolbar_status_color_details)) {
            color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color_details);
        }
        if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            color = dialogColor;
        }
        if (color == getResources().getColor(R.color.white) && DeviceUtils.isAtLeastMarshmallow()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (themeData.themeGray == 1) {
            if (DeviceUtils.isAtLeastJellyBean()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            color = dialogColor;
        }
        if (DeviceUtils.isAtLeastLollipop()) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** 状态栏取当前主题色（同 applyStatusBarStyle(1)） */
    protected void applyStatusBarColor() {
        // Same result as applyStatusBarStyle(1).
        applyStatusBarStyle(1);
    }

    /**
     * Styles 1 to 4 pick a color; any other style leaves 0, which is transparent. Each
     * setSystemUiVisibility call replaces the earlier flags, so the last call wins. Gray mode
     * overrides the color with dialogColor, but style 4 is applied again afterwards, so black
     * always wins.
     */
    protected void applyStatusBarStyle(int style) {
        int color = 0;
        if (style == 1) {//当前主题色
            color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                color = dialogColor;
            }
        } else if (style == 2) {//默认主题色
            color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            if (DeviceUtils.isAtLeastLollipop()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else if (style == 3) {//白色
            color = getResources().getColor(R.color.white);
        } else if (style == 4) {//黑色
            color = getResources().getColor(R.color.black);
            if (DeviceUtils.isAtLeastLollipop()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        if (color == getResources().getColor(R.color.white)) {
            if (DeviceUtils.isAtLeastMarshmallow()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if (themeData.themeGray == 1) {
            if (DeviceUtils.isAtLeastJellyBean()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            color = dialogColor;
        }
        // Repeated after the gray-mode step so style 4 stays black with a full-screen layout even
        // in gray mode.
        if (style == 4) {
            color = getResources().getColor(R.color.black);
            if (DeviceUtils.isAtLeastLollipop()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        if (DeviceUtils.isAtLeastLollipop()) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 改变标题文字的颜色
     *
     * @param color
     */
    @Override
    public void setTitleColor(int color) {
        // Overrides the platform title color to act on the custom toolbar title instead.
        if (tv_title != null) {
            tv_title.setTextColor(color);
        }
    }

    /**
     * An overload taking String: string arguments land here and leave the platform title
     * untouched. Empty titles are ignored.
     */
    public void setTitle(String title) {
        if (tv_title != null && !StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * Null when hasToolbar is false or the layout has no title view.
     */
    public TextView getToolbarTitle() {
        return tv_title;
    }

    /**
     * 修改标题文字排版样式
     */
    public void setTitleParmLayout(RelativeLayout.LayoutParams layoutParams) {
        // Ignored before setContentView or when the layout has no title view.
        if (tv_title != null) {
            tv_title.setLayoutParams(layoutParams);
        }
    }

    /**
     * Created lazily with the application context, so the web view does not hold a reference to
     * this activity.
     */
    public WebView getWebViewInstance() {
        if (mWebView == null) {
            synchronized (WebView.class) {
                if (mWebView == null) {
                    mWebView = new WebView(ReaderApplication.getInstace().getApplicationContext());
                }
            }
        }
        return mWebView;
    }

    /**
     * @param webView
     */
    public void onDestroyWebView(FrameLayout frameLayout, android.webkit.WebView webView) {
        // Detaches and clears the platform web view without calling destroy, so it can still be
        // used after this.
        if (frameLayout != null) {
            frameLayout.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData(); //表单数据
            webView.clearSslPreferences();   // 清除WebView中SSL证书信息
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
        }
    }

    /**
     * @param webView
     */
    public void onDestroyWebViewX5(FrameLayout frameLayout, WebView webView) {
        // Loads a blank page first to stop the current page, clears its data, and calls destroy
        // last. The web view must not be used afterwards.
        if (frameLayout != null) {
            frameLayout.removeView(webView);
        }
        if (webView != null) {
            webView.loadUrl("about:blank", UrlUtils.buildHeaders(webView.getUrl()));
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData(); //表单数据
            webView.clearSslPreferences();   // 清除WebView中SSL证书信息
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
            webView.destroy();
        }
    }

    /**
     * Grays the whole page by setting grayscale filters on the html element. From KitKat on, the
     * script runs through evaluateJavascript; earlier versions load it as a javascript: URL.
     */
    public void js2JavaDocumentOneKeyGray(android.webkit.WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StringBuilder js = new StringBuilder();
            js.append("function oneKeyGray(){");
            js.append("var curHtml = document.getElementsByTagName('html')[0];");
            js.append("curHtml.style['-webkit-filter'] = 'grayscale(100%)';");
            js.append("curHtml.style['-moz-filter'] = 'grayscale(100%)';");
            js.append("curHtml.style['-ms-filter'] = 'grayscale(100%)';");
            js.append("curHtml.style['-o-filter'] = 'grayscale(100%)';");
            js.append("curHtml.style['filter'] = 'grayscale(100%)';");
            js.append("curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';");
            js.append("}\noneKeyGray();");
            webView.evaluateJavascript(js.toString(), null);
        } else {
            String urlStr = mWebView.getUrl();
            String js = "javascript:" + "function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];curHtml.style['-webkit-filter'] = 'grayscale(100%)';curHtml.style['-moz-filter'] = 'grayscale(100%)';curHtml.style['-ms-filter'] = 'grayscale(100%)';curHtml.style['-o-filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\n" +
                    "oneKeyGray();";
            webView.loadUrl(js, UrlUtils.buildHeaders(urlStr));
        }
    }

    /**
     * Forwards to the shared tracker.
     */
    public void commitDataShowAnalysis(String activityName, String showTo, boolean isShow) {
        ActionTracker.getInstance().commitShowAnalysis(activityName, showTo, isShow);
    }

    /**
     * Forwards to the shared tracker.
     */
    public void commitDataBackAnalysis(String activityName, String backTo) {
        ActionTracker.getInstance().commitBackAnalysis(activityName, backTo);
    }

    /**
     * Reports a points behavior (type "5") only for a logged-in user with a cached account and
     * only if this behavior has not already been recorded.
     */
    public void commitJifenUserBehavior(int behavior) {
        if (ReaderApplication.getInstace().isLogins && !ReadRecordUtils.isRead(context, behavior) && getAccountInfo() != null) {
            UserInfoManager.getInstance().commitUserBehavior("5", "" + behavior);
        }
    }

    /**
     * Marks an article read when the record helper allows it, then reads the flag back for
     * logging.
     */
    public void markReadStatus(int newsId) {
        if (ReadRecordUtils.canMarkRead(context, "" + newsId)) {
            ReadRecordUtils.markRead(context, newsId);
            boolean isRead = ReadRecordUtils.isRead(context, newsId);
            Logger.debug(activityName, activityName + "--isRead--" + isRead);
        }
    }

    /**
     * 友盟事件统计
     *
     * @param eventID
     * @param eventName
     * @param value
     */
    public void AnalysisColumnClickCount(String eventID, String eventName, String value) {
        // Sends a one-entry map (eventName to value) only after consent and SDK setup.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK) {
            HashMap hashMap = new HashMap();
            hashMap.put(eventName, value);
            Logger.debug(activityName, activityName + ",eventID=" + eventID + ",hashMap=" + hashMap.toString());
            MobclickAgent.onEvent(context, eventID, hashMap);
        }
    }

    public void ScanQrUrlData(String sid, String codeType, String codeValue, ResponseCallback callback) {
        // Asynchronous; the callback receives the scan lookup response.
        ApiClient.getInstance().getData(ApiUrls.getScanQrUrl(sid, codeType, codeValue), callback);
    }

    public List<QRCodeBean.ListBean> getScanQrJson2Str(String json) {
        // Parses the scan response into its list of entries for showScanDialog.
        return QRCodeBean.objectFromData(json).getList();
    }

    /**
     * Returns true only when the server config is loaded and the discussion flag is "1".
     */
    public boolean checkCloseAllComment() {
        ThemeData themeData = this.themeData;
        if (themeData.configresponse != null) {
            return "1".equals(themeData.closeDiscuss);
        }
        return false;
    }

    /**
     * Asks for confirmation and finishes the activity on the positive button; the negative button
     * just closes the dialog.
     */
    public void cancelAction() {
        new MaterialDialog.MaterialDialogBuilder(this)
                .content(getString(R.string.base_activity_dialog_title))
                .positiveText(getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .negativeText(getString(R.string.base_cancle))
                .negativeColor(dialogColor)
                .onPositive(new MaterialDialog.MaterialDialogCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        BaseActivity.this.finish();
                    }
                }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
    }

    public boolean isPIP() {
        // isInPictureInPictureMode is only reached when the device supports picture-in-picture.
        return DeviceUtils.supportsPictureInPicture() && isInPictureInPictureMode();
    }

    /**
     * Parameters come from the scene when present, otherwise from the map. Every value is cast to
     * String, and a non-string value throws and is swallowed, so nothing opens. contentUrl goes in
     * as the json argument. cid is passed as a string, which the topic branch of
     * getActivityFromLinkType reads with getString.
     */
    public void mobLinkJumpArticle(Scene scene, HashMap<String, Object> map) {
        try {
            HashMap<String, Object> params;
            if (scene != null) {
                params = scene.params;
            } else if (map != null) {
                params = map;
            } else {
                params = null;
            }
            if (params != null) {
                String id = (String) params.get("id");
                String aid = (String) params.get("aid");
                String ty = (String) params.get("ty");
                String ti = (String) params.get("ti");
                String contentUrl = (String) params.get("contentUrl");
                String link = (String) params.get("link");
                String key = (String) params.get("key");
                String inviteCode = (String) params.get("inviteCode");
                String topicDetailType = (String) params.get("topicDetailType");
                Bundle bundle = new Bundle();
                // Type 220 needs extra display fields that getActivityFromLinkType copies into the
                // audio column screen.
                if ("220".equalsIgnoreCase(ty)) {
                    bundle.putString("colLifeBg", (String) params.get("colLifeBg"));
                    bundle.putString("countClick", (String) params.get("countClick"));
                    bundle.putString("description", (String) params.get("description"));
                    bundle.putString("total", (String) params.get("total"));
                }
                bundle.putString("cid", (String) params.get("cid"));
                initLinkIntent(bundle, id, aid, ty, ti, contentUrl, link, key, inviteCode, topicDetailType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity and still passes the item to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // The floating view attaches to every screen except the audio dialog, cast dialog and
        // short-video player. Exceptions are swallowed, including any from super.onStart.
        try {
            super.onStart();
            if (!(this instanceof AudioDialogActivity) && !(this instanceof CastDialogActivity) && !(this instanceof SmallVideoListPlayerActivity)) {
                FloatingView.get().attach(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (readApp.configBean.LeakSetting.openDebuggableDetector) {
            checkDebuggerConnected();
        }
        if (isFirstResume) {
            isFirstResume = false;
        } else if (readApp.configBean.LeakSetting.openPreventDetector) {//从后台切回前台时检测界面是否被劫持
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The checks run on a worker thread. A Looper is prepared so a toast can
                        // be shown from that thread, and Looper.loop then keeps the thread
                        // running.
                        boolean isOk = HookDetector.isSignatureValid(getApplicationContext());
                        boolean isBoolean = HookDetector.isHooked(getApplicationContext());
                        boolean isAppRun = HookDetector.isProcessAbnormal(getApplicationContext());
                        if (!isOk || isBoolean || isAppRun) {
                            //子线程中显示Toast
                            Looper.prepare();
                            com.hjq.toast.ToastUtils.show("您的界面可能存在被劫持的风险，请注意辨别！");
                            Looper.loop();
                        }
                    }
                }).start();
            } catch (Exception e) {
                com.hjq.toast.ToastUtils.show("您的界面可能存在被劫持的风险，请注意辨别！");
                e.printStackTrace();
            }
        }
        if (readApp.isLogins && readApp.fromMaileJiFenLoginLoad) {
            readApp.fromMaileJiFenLoginLoad = false;
            // After a login started from the mall, the saved mall URL is opened once, and the flag
            // is cleared first so it does not open again.
            if (!StringUtils.isBlank(readApp.preparLoadMaileJifenUrl) || "home".equals(readApp.preparLoadMaileJifenUrl)) {
                com.galvovex.houdaoshangang.common.ContentNavigator.openMallUrl(readApp.preparLoadMaileJifenUrl, BaseActivity.this, true, null);
            }
        }
        if (FloatingView.get().isShowing() && !(this instanceof AudioDialogActivity) && !(this instanceof CastDialogActivity) && !(this instanceof SmallVideoListPlayerActivity)) {
            // Reattaches the floating view after 500 ms if it came loose. The screen type and
            // finishing state are checked again inside, since the activity may have closed during
            // the delay.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!FloatingView.get().isAttached()) {
                        if (BaseActivity.this instanceof AudioDialogActivity || BaseActivity.this instanceof CastDialogActivity || BaseActivity.this instanceof SmallVideoListPlayerActivity || BaseActivity.this.isDestroyed() || BaseActivity.this.isFinishing()) {
                            return;
                        }
                        FloatingView.get().attach(BaseActivity.this);
                    }
                }
            }, 500);
        }
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onResume(this);
            MobclickAgent.onEvent(this, "cololn");
        }

        // Coming back from the background with return-home monitoring on posts a refresh event.
        if (readApp.isMonitorTimerFronmBackground && readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
            EventBus.getDefault().post(new EventMessages.TokenEvent("refresh"));
        }
    }

    @Override
    protected void onStop() {
        // Detaches the floating view from screens that attached it in onStart. When
        // preventDetector is on, a background check shows a toast only when all three checks pass.
        super.onStop();
        if (!(this instanceof AudioDialogActivity) && !(this instanceof CastDialogActivity) && !(this instanceof SmallVideoListPlayerActivity)) {
            FloatingView.get().detach(this);
        }
        if (readApp.configBean.LeakSetting.openPreventDetector) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isOk = HookDetector.isSignatureValid(getApplicationContext());
                    boolean isBoolean = HookDetector.isHooked(getApplicationContext());
                    boolean isAppRun = HookDetector.isProcessAbnormal(getApplicationContext());
                    if (!isOk && !isBoolean && !isAppRun) {
                        Looper.prepare();
                        com.hjq.toast.ToastUtils.show("示例新闻进入后台运行");
                        Looper.loop();
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netStateListener != null) {
            NetStateReceiver.removeListener(netStateListener);
        }
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPageEnd("pageBrowse");
        }
    }

    /**
     * With consent given, an attached debugger or ADB being on shows an uncancelable dialog whose
     * button finishes and kills the process. Otherwise the TracerPid check runs. Returns true when
     * a dialog was shown; exceptions are logged and return false.
     */
    public boolean checkDebuggerConnected() {
        if (ReaderApplication.getInstace().isAgreePrivacy) {
            try {
                boolean isBoolean = Settings.Secure.getInt(getContentResolver(), android.provider.Settings.Global.ADB_ENABLED, 0) > 0;
                if (Debug.isDebuggerConnected() || isBoolean) {//调试 or usb调试开启
                    AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("动态调试风险检测").setMessage("该手机可能已开启开发者模式，存在动态调试、动态注入风险，程序将退出。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseActivity.this.finish();
                            System.exit(0);
                        }
                    }).create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    return true;
                } else {
                    if (isDebuggerAttached()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("动态调试风险检测").setMessage("该手机可能已开启开发者模式，存在动态调试、动态注入风险，程序将退出。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BaseActivity.this.finish();
                                System.exit(0);
                            }
                        }).create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 通过/proc/pid/status中的TracerPid检测是否被调试
     *
     * @return
     */
    private boolean isDebuggerAttached() {
        // Reads this process's status file and looks for the TracerPid line. For example,
        // "TracerPid:\t1234" splits on ':' into two parts, giving 1234, which is non-zero, so it
        // returns true. A value of 0 keeps reading, and any read error returns false.
        String status_file = String.format(Locale.US, "/proc/%d/status",
                android.os.Process.myPid());
        try {
            File kv = new File(status_file);
            BufferedReader br = new BufferedReader(new FileReader(kv));
            String str;
            while ((str = br.readLine()) != null) {
                if (str.contains("TracerPid")) {// TracerPid不为0表示被调试
                    String[] tmp = str.split(":");
                    if (tmp.length == 2) {
                        int tracer_pid = Integer.parseInt(tmp[1].trim());
                        if (tracer_pid != 0) {
                            return true;
                        }
                    }
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both the ad's column and this column must allow the user; a null current column counts as
     * allowed.
     */
    public boolean checkAdvDialogHasPermission(NewColumn advPresentBaseBack, NewColumn thisColumn) {
        boolean isHaveNotColumnAccessType = checkColumnContainUserGroupID(advPresentBaseBack.accessType, advPresentBaseBack.allowUserGroupID);
        boolean isHaveColumnAccessType = true;
        if (thisColumn != null) {
            isHaveColumnAccessType = checkColumnContainUserGroupID(thisColumn.accessType, thisColumn.allowUserGroupID);
        }
        return isHaveNotColumnAccessType && isHaveColumnAccessType;
    }

    /**
     * Copies the spanned text and adds an in-app click handler over every URL span, so links open
     * in the app's web view.
     */
    public CharSequence getClickableHtml(Spanned spannable) {
        SpannableStringBuilder span = new SpannableStringBuilder(spannable);
        URLSpan[] urls = span.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan url : urls) {
            makeLinkClickable(span, url);
        }
        return span;
    }

    /**
     * Covers the whole text with one no-underline span. This only works on Spannable text, so
     * callers here set LinkMovementMethod first. Empty text is skipped.
     */
    public void removeHyperLinkUnderline(TextView tv) {
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            Spannable span = (Spannable) tv.getText();
            NoUnderlineSpan us = new NoUnderlineSpan();
            if (text.length() > 0)
                span.setSpan(us, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * The link's own text becomes the web view title, with the user-rule string as a fallback. For
     * example, a link reading User Agreement opens titled User Agreement. A span with start -1 is
     * not in the builder and gets no handler. The link is colored with dialogColor.
     */
    private void makeLinkClickable(final SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                final String url = span.getURL();
                Logger.info("privacy", "url ：" + url);
                String collumnName = "";
                String totalStr = strBuilder.toString();
                if (!StringUtils.isEmpty(totalStr)) {
                    if (totalStr.length() >= end) {
                        collumnName = totalStr.substring(start, end);
                    }
                }
                Intent intent = new Intent(BaseActivity.this, HomeServiceWebViewActivity.class);
                Bundle b = new Bundle();
                b.putString("url", url);
                b.putString("columnName", StringUtils.isEmpty(collumnName) ? getResources().getString(R.string.user_rule) : collumnName);
                b.putBoolean("isShowShare", false);
                intent.putExtras(b);
                BaseActivity.this.startActivity(intent);
            }
        };
        if (start >= 0 && end > 0) {
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.setSpan(new ForegroundColorSpan(dialogColor), start, end, flags);
        }
    }

    /**
     * The privacy dialog shows on first launch, when the user has never tapped a button, or when
     * the current privacy version is higher than the stored one. For example, stored "2" and
     * current "3" triggers it. The current version is stored on every call, so an update is
     * detected only once.
     */
    public void checkPrivacy() {
        String isPrivacyStr = mCache.getAsString("cache_private_first_in");
        String setPrivacyVersionCode = PreferenceUtils.getString(context, "privacy_version_code");
        boolean isUpdatePrivacy = false;
        if (StringUtils.isEmpty(setPrivacyVersionCode) || StringUtils.isEmpty(readApp.privateUpdateVersion)) {

        } else if (Integer.valueOf(readApp.privateUpdateVersion).intValue() > Integer.valueOf(setPrivacyVersionCode).intValue()) {
            // An absent stored or current version counts as no update.
            isUpdatePrivacy = true;
        }
        PreferenceUtils.putString(context, "privacy_version_code", readApp.privateUpdateVersion);
        if (StringUtils.isEmpty(isPrivacyStr)) {
            Logger.info("privacy", "首次安装，提示隐私条款");
            mCache.put("cache_private_first_in", "true");
            showPrivacyDialog();
        } else if (StringUtils.isEmpty(mCache.getAsString("cache_private_where_click"))) {
            Logger.info("privacy", "首次弹框，他没有点击，继续提示");
            showPrivacyDialog();
        } else if (isUpdatePrivacy) {//更新协议
            Logger.info("privacy", "隐私提示 版本有更新，再次提示");
            showPrivacyDialog();
        }
    }

    /**
     * With neither text nor title, the listener gets false at once and nothing is shown. Each
     * button writes the choice to the cache and sets readApp.isAgreePrivacy; accepting also parses
     * device info. The listener hears the result after the dialog is dismissed.
     */
    public void showPrivacyDialog() {
        if (StringUtils.isEmpty(readApp.privateText) && StringUtils.isEmpty(readApp.privateTitle)) {
            if (this.privacyListener != null) {
                this.privacyListener.onPrivacyResult(false);
            }
            return;
        }
        if (materialPrivacyDialog != null) return;
        materialPrivacyDialog = new MaterialDialog.MaterialDialogBuilder(this)
                .customView(R.layout.check_privacy_custom_view, false)
                .cancelable(false) // 设置不可以取消
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
        materialPrivacyDialog.setCancelable(false);

        if (materialPrivacyDialog.getWindow() != null) {
            materialPrivacyDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        View view = materialPrivacyDialog.getCustomView();
        if (view != null) {
            LinearLayout mButtonLayout = view.findViewById(R.id.button_layout);
            TypefaceTextView tv_privacy_title = view.findViewById(R.id.tv_privacy_title);//title
            TypefaceTextView tv_privacy_content = view.findViewById(R.id.tv_privacy_content);
            TypefaceTextView tv_privacy_cancel = view.findViewById(R.id.tv_privacy_cancel);
            TypefaceTextView tv_privacy_ok = view.findViewById(R.id.tv_privacy_ok);
            tv_privacy_cancel.setTextColor(dialogColor);
            tv_privacy_ok.setTextColor(dialogColor);
            tv_privacy_title.setText(StringUtils.isEmpty(readApp.privateTitle) ? getResources().getString(R.string.privacy_title_nor) : readApp.privateTitle);
            // FROM_HTML_MODE_COMPACT needs Nougat; older devices use the one-argument form.
            Spanned privacySpanned = DeviceUtils.isAtLeastNougat() ? Html.fromHtml(readApp.privateText, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(readApp.privateText);
            // Caps the text at a third of the screen height; LinkMovementMethod lets links be
            // tapped.
            tv_privacy_content.setMaxHeight(StatusBarUtils.getScreenHeight(context) / 3);
            tv_privacy_content.setText(getClickableHtml(privacySpanned));
            tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
            removeHyperLinkUnderline(tv_privacy_content);
            tv_privacy_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCache.put("cache_private_where_or_not_approve", "false");
                    mCache.put("cache_private_where_click", "true");
                    readApp.isAgreePrivacy = false;
                    if (materialPrivacyDialog != null) {
                        materialPrivacyDialog.dismiss();
                    }
                    if (privacyListener != null) {
                        privacyListener.onPrivacyResult(false);
                    }
                }
            });
            tv_privacy_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCache.put("cache_private_where_or_not_approve", "true");
                    mCache.put("cache_private_where_click", "true");
                    readApp.isAgreePrivacy = true;
                    if (materialPrivacyDialog != null) {
                        materialPrivacyDialog.dismiss();
                    }
                    readApp.parseManifests();
                    if (privacyListener != null) {
                        privacyListener.onPrivacyResult(true);
                    }
                }
            });

            if (readApp.isDarkMode) {
                tv_privacy_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_privacy_title.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                tv_privacy_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_privacy_content.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                mButtonLayout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                tv_privacy_cancel.setBackground(getResources().getDrawable(R.drawable.selector_news_bg_dark));
                tv_privacy_ok.setBackground(getResources().getDrawable(R.drawable.selector_news_bg_dark));
            }
        }
        // While the privacy flow runs, the back key is swallowed on any open update dialog.
        if (updateDialog != null) {
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按返回键
                        Logger.debug(activityName, activityName + "-onKeyDown-update-" + forceUpdate);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The positive button reports Boolean.TRUE to the callback. isTerminate decides whether back
     * or an outside tap can cancel.
     */
    public void customEasyDalog(Activity activity, int color, String title, String message, String positiveStr, boolean isTerminate, ResponseCallback responseCallback, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(Boolean.TRUE);
                }
            }
        }).create();
        alertDialog.setCancelable(isTerminate);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button color is set in onShow because AlertDialog creates its buttons only
                // when the dialog is shown.
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(color);
            }
        });
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
        alertDialog.show();
    }

    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit, leaving the other window flags as
            // they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置屏幕亮度
     *
     * @param brightness 范围0-255
     */
    public void setWindowBrightness(int brightness) {
        // Maps 0 to 255 onto 0.0 to 1.0; for example, 128 gives about 0.502. Values are not
        // clamped. A negative value yields a negative screenBrightness, which hands control back
        // to the system setting.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);

    }

    /**
     * Paints the toolbar, its buttons and the bottom line one flat color. Icon color filters are
     * applied only when isIconColor is true.
     */
    public void setToolbarBackgroundColor(int color, boolean isIconColor, int iconColor) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
        if (mLeftIv != null) {
            mLeftIv.setBackgroundColor(color);
            if (isIconColor) {
                mLeftIv.setColorFilter(iconColor);
            }
        }
        if (mRightIv != null) {
            mRightIv.setBackgroundColor(color);
            if (isIconColor) {
                mRightIv.setColorFilter(iconColor);
            }
        }
        if (img_right_share != null) {
            img_right_share.setBackgroundColor(color);
            if (isIconColor) {
                img_right_share.setColorFilter(iconColor);
            }
        }
        if (mLineV != null) {
            mLineV.setBackgroundColor(color);
        }
    }

    /**
     * 根据配置检测root
     *
     * @return
     */
    protected boolean isRooted() {
        // Runs only when the config enables it and privacy consent was given. Any of the file, su
        // or build-tag checks returning true counts as rooted.
        if (readApp.configBean.LeakSetting.open_root_check && ReaderApplication.getInstace().isAgreePrivacy) {
            RootChecker rootChecker = new RootChecker(context);
            boolean result1 = rootChecker.isRootedByFiles();
            boolean result2 = rootChecker.isRootedBySu();
            Boolean result3 = rootChecker.isRootedByTags(context);
            Logger.info("root", "root检测，r1:" + result1 + "  r2:" + result2 + "  r3:" + result3);
            return result1 || result2 || result3;
        } else {
            return false;
        }
    }

    /**
     * 全屏视频
     *
     * @param isFullScreen
     * @param mAliyunVodPlayerView
     */
    public void showFullScreenVideo(boolean isFullScreen, AliyunVodPlayerView mAliyunVodPlayerView, FullScreenVideoDialog.FullScreenCallback fullScreenCallback) {
        // Passing false while the dialog is hidden shows it and moves the player view into it. Any
        // other call dismisses it and drops the reference, so the next call builds a new dialog
        // with the callback given then.
        if (fullScreenVideoDialog == null) {
            fullScreenVideoDialog = new FullScreenVideoDialog(context, this, fullScreenCallback);
        }
        fullScreenVideoDialog.setFullScreen(isFullScreen);
        if (!isFullScreen && !fullScreenVideoDialog.isShowing()) {
            fullScreenVideoDialog.show();

            fullScreenVideoDialog.addPlayerView(mAliyunVodPlayerView);
        } else {
            fullScreenVideoDialog.dismissDialog();
            fullScreenVideoDialog = null;
        }
    }

    /**
     * Receives whether the user accepted the privacy terms.
     */
    public interface PrivacyListener {
        void onPrivacyResult(boolean result);
    }

    /**
     * Replaces any listener set earlier; only one is kept.
     */
    public void setmOnPrivacyClickListener(PrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause runs under the same gate as onResume.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPause(this);
        }
    }


    private void collectNewsAfterPermission() {
        // Adds the video to the collection with type "6", or removes it by URL, using the values
        // from setVideoListCollectParm.
        if (isVideoCollectEnabled) {
            CollectCache.getInstance().addCollect(context, collectColumnName, collectTitle, collectUrl, "6", "");
        } else {
            CollectCache.getInstance().removeCollect(collectUrl);
        }

    }

    /**
     * Must be called before permission request 126 so its result uses these values.
     */
    public void setVideoListCollectParm(boolean isCollect, String videoTitle, String videoUrl, String columnName) {
        isVideoCollectEnabled = isCollect;
        collectTitle = videoTitle;
        collectUrl = videoUrl;
        collectColumnName = columnName;

    }

    /**
     * Shows the close-app notice in the shared updateDialog. The HTML content gets in-app links,
     * OK exits the app, and the back key is swallowed, so the dialog cannot be dismissed.
     */
    public void showCloseAppDialog() {
        if (updateDialog == null) {
            updateDialog = new MaterialDialog.MaterialDialogBuilder(this)
                    .customView(R.layout.close_app_custom_view, false)
                    .cancelable(false) // 设置不可以取消
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else {
            updateDialog.show();
        }
        if (updateDialog.getWindow() != null) {
            updateDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        View view = updateDialog.getCustomView();
        if (view != null) {
            TypefaceTextView tv_title = view.findViewById(R.id.tv_title);
            TypefaceTextView tv_content = view.findViewById(R.id.tv_content);
            TypefaceTextView tv_ok = view.findViewById(R.id.tv_ok);
            tv_title.setText(readApp.closeAppTitle);
            Spanned mContentSpanned = DeviceUtils.isAtLeastNougat() ? Html.fromHtml(readApp.closeAppContent, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(readApp.closeAppContent);
            tv_content.setText(getClickableHtml(mContentSpanned));
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            removeHyperLinkUnderline(tv_content);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionTracker.getInstance().onAppExit();
                    finish();
                    getBaseApplication().exitApp();
                }
            });
        }

        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按返回键
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the locally configured default color, not the live dialogColor.
     */
    public int getThemeColor() {
        return Color.parseColor(readApp.configBean.OverallSetting.theme_color);
    }

    /**
     * Returns the raw locally configured default color string.
     */
    public String getThemeColorStr() {
        return readApp.configBean.OverallSetting.theme_color;
    }

    /**
     * Opens the home screen first when none exists, so finishing this one does not leave the app
     * without a screen.
     */
    public void fromGetuiFinish() {
        if (!readApp.isExistsHome) {
            Intent oldIntent = new Intent();
            oldIntent.setClass(this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
            startActivity(oldIntent);
        }
        finish();
    }

    /**
     * Reuses updateDialog at 75% of readApp.screenWidth; for example, 1080 px wide gives 810 px.
     * Code "404" selects the maintenance title and any other code the tenant-missing title. OK
     * exits the app and back is swallowed.
     */
    public void showTenantExpireDialog(String code) {
        if (updateDialog == null) {
            updateDialog = new MaterialDialog.MaterialDialogBuilder(this)
                    .customView(R.layout.close_app_custom_view2, false)
                    .cancelable(false) // 设置不可以取消
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else {
            updateDialog.show();
        }
        if (updateDialog.getWindow() != null) {
            updateDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();//获取当前对话框参数
            lp.width = (int) (readApp.screenWidth * 0.75);//重设宽度
            updateDialog.getWindow().setAttributes(lp);//设置对话框参数
        }
        View view = updateDialog.getCustomView();
        if (view != null) {
            TypefaceTextView tv_title = view.findViewById(R.id.tv_title);
            TypefaceTextView tv_content = view.findViewById(R.id.tv_content);
            TypefaceTextView tv_ok = view.findViewById(R.id.tv_ok);
            tv_title.setText("404".equals(code) ? "系统更新维护中..." : "租户不存在");
            tv_content.setVisibility(View.GONE);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionTracker.getInstance().onAppExit();
                    finish();
                    getBaseApplication().exitApp();
                }
            });
        }
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按返回键
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Called from the listener registered in onCreate whenever the network comes up, until
     * onDestroy removes it.
     */
    public abstract void onNetConnected(NetworkUtils.NetType type);

    /**
     * Called from the same listener on disconnect, before any playing audio is paused.
     */
    public abstract void onNetDisConnect();

}
