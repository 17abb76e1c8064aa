/*
 * Application subclass that reads a cached privacy-consent flag at start, loads the bundled
 * configuration into configBean, and starts third-party SDKs only as far as that consent allows.
 * Several SDK starters check isAgreePrivacy themselves, so they can be called again after the user
 * consents. These are push, analytics, WebView data directory, risk control and speech. One
 * instance is published through the static applicationContext and getInstace(), and its public
 * fields serve as process-wide shared state. initConfigBean needs mCache already assigned, and the
 * other methods rely on the default sections it fills in.
 */
package com.galvovex.houdaoshangang;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import com.aliyun.TigerTally.TigerTallyAPI;
import com.galvovex.common.log.LogUtil;
import com.galvovex.common.widget.LibLibrary;
import com.galvovex.houdaoshangang.base.ActivityManager2;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.newslist.BaoliaoPresenter2;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.ar.FileUtils;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.util.CryptoUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.LocationHelper;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.welcome.beans.IPLBSAddressBean;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.welcome.ui.SplashActivity;
import com.getui.gs.sdk.GsManager;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.zxy.recovery.core.Recovery;

import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the process-wide consent flags, parsed configuration, login cache access and SDK start-up
 * methods that other components reach through getInstace().
 */
public class ReaderApplication extends ThemeData {
    private static String logTag = "ReaderApplication";
    public static BannerVisibilityListener banneronWindowVisibilityChangedListener;
    /**
     * Raw consent string read from the cache in onCreate; only the exact value "true" counts as
     * agreement.
     */
    public String privacyApproval;
    //获取单例
    public static ReaderApplication getInstace() {
        // Returns the instance stored at the start of onCreate, so callers running before onCreate
        // get null.
        return applicationContext;
    }

    //全局变量
    public com.galvovex.houdaoshangang.core.cache.CacheManager mCache;
    public com.galvovex.houdaoshangang.core.cache.CacheManager mAcacheAudioDownloadArgs;
    public com.galvovex.houdaoshangang.download.core.DownloadManager downloadManager;
    public BaoliaoPresenter2 baoliaoPresenterIml;
    public static ReaderApplication applicationContext;
    public static int siteid = 1;
    public static int homeCurrentLocationId;
    public static ColumnClassifyResponse.ColumnBean homeLocationColumn;
    public String privateUpdateVersion;
    public String createDeclare;
    public String publishDeclare;
    public String privateText;
    public String privateTitle;
    public static BannerScrollListener followBannerScroll;
    /**
     * Filled by initConfigBean, which replaces every missing section with an empty default object.
     */
    public ConfigBean configBean;
    public String nation;//国家
    public String province;//省
    public String city;//城市
    public String district;//区县
    public String theParentColumnName;
    public LocationHelper locationUtil;
    public String inviteCode;
    public BaseWebview mWebView;
    public boolean onKeyDown = false;
    public HashMap<String, BaseWebview> mapFragments = new HashMap<String, BaseWebview>();
    public int webNum = -1;
    private Typeface typeface;
    public int homeToolbarTopHeight = 0;
    public HashMap<String, Boolean> advMap = new HashMap<String, Boolean>();
    public List<AlertDialog> AdvalertDialog = new ArrayList<AlertDialog>();
    public List<Integer> AdvalertDialogCid = new ArrayList<Integer>();
    public HashMap<String, MethodChannel> channel = new HashMap<String, MethodChannel>();
    public boolean isMoblink = false;
    public int isMoblinkSplash = 0;

    public boolean isOpenWebView = false;
    public int thisColumnID = 0;
    public String closeAppTitle;
    public String closeAppContent;
    public boolean isLogins = false;
    public boolean isLoginOthers = false;
    //首次回到前台时不做前台切换处理
    private boolean skipForegroundOnce = true;
    public volatile boolean isMonitorTimerFinished = false;
    public volatile boolean isMonitorTimerFronmBackground = false;
    public volatile boolean isExistsHome = false;
    public volatile boolean is_downloading_newversion = false;
    public boolean isSavedInstanceStateData = false;
    public boolean isFirstOpen = false;
    public boolean isFirstapplinkOpen = false;
    private String allTextBoldFlag = "1";
    public String currentTopAcvitiyName = "";
    public boolean permissionDetailsIsDestory = true;
    public boolean isAuditingPic = false;
    public String AuditingPic = "";
    public String originPic = "";
    public volatile String userGroupIDStr = "";
    public boolean isAuditingName = false;
    public String AuditingName = "";
    public String originName = "";
    public HashMap<String, String> audioMapData = null;
    public AudioService.AudioBinder audioBinder;
    public boolean isRegisterNetworkFlag = false;
    public boolean isAgreePrivacy = false;
    /** 当首次安装未同意隐私协议时，该标志为 false；
     *  当同意后需要初始化 SDK，该标志为 true **/
    public boolean isInitedSDK = false;
    public boolean isInitedSDK_GeTui = false;
    public Fragment linkColumnFragment = null;
    public boolean hasRecColumn = false;
    public HashMap<String, Integer> fllowBannerBgColorMap = new HashMap<>();
    public int bannerBottomOnScreenY = 1;
    public int bannerHeight = 1;
    public boolean userNewHome = false;
    public boolean firstPageIsNewsListContainBanner = false;
    public int followBannerScrollIndex = -1;
    public int dialogColor = 0;
    public int iconColor = 0;
    public String normalThemeColor;//正常模式下的主题色
    public String darkThemeColor;//黑夜模式下的主题色
    public String deviceIDSource;
    public boolean fromMaileJiFenLoginLoad;
    public boolean isUpdate;
    public String appVersionName;
    public boolean isZoom;
    public boolean isAgreeWifiLoadPic = true;
    public String preparLoadMaileJifenUrl;
    public String soCialAuditType;
    public int unReadSystemCount = 0;
    public String configUrl;
    /**
     * Key returned by LibLibrary in onCreate; stays empty if that call throws, and
     * initAliTigerTally then does nothing.
     */
    public String appJNIStr = "";
    public String pnvsAndroidEncrypt;
    public String pnvsStatus;
    public boolean isInPictureInPictureMode; //是否处在画中画模式
    public volatile static IPLBSAddressBean iplbsAddressBean;
    public com.galvovex.houdaoshangang.discuss.presenter.DiscussCommitPresenter compressUploadImagesPresenterIml;
    public String memberCenterServer;
    public int screenWidth;    // 屏幕宽度（像素）
    public int screenHeight;    // 屏幕高度（像素）
    /**
     * Counts re-entries of initAliTigerTally after a nonzero init result; it is never reset, so
     * the retry budget covers the whole process lifetime.
     */
    private int aliInitRetryCount = 0;
    public boolean initedAlitiger = false;
    public static boolean isManualFlush;//是否是手动刷新的标记
    public HomeActivityNew homeActivityNew;

    public FlutterEngineGroup flutterEngineGroup;

    public String mallUrl;

    public volatile boolean downloadedTemplate;

    public int getThemeColor() {
        // Color.parseColor throws IllegalArgumentException when theme_color is not a parseable
        // color string, so the config value must be one.
        return Color.parseColor(configBean.OverallSetting.theme_color);
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setBanneronWindowVisibilityChangedListener(BannerVisibilityListener banneronWindowVisibilityChangedListener) {
        // The setter is an instance method but stores into a static field, so only one banner
        // visibility listener exists per process.
        ReaderApplication.banneronWindowVisibilityChangedListener = banneronWindowVisibilityChangedListener;
    }

    public void setFollowBannerScroll(BannerScrollListener followBannerScroll) {
        ReaderApplication.followBannerScroll = followBannerScroll;
    }

    public interface BannerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    public interface BannerScrollListener {
        void onBannerScrolled(String key, int index, int offset);
    }

    public String getUcUrl() {
        // Falls back to a default server when none is set, appends "/api/" when missing, and
        // caches the result in the field. For example "srv" becomes "srv/api/", and later calls
        // return it unchanged.
        if (StringUtils.isBlank(memberCenterServer))
            memberCenterServer = "https://uc-api.example/api/";
        if (!memberCenterServer.contains("/api/"))
            memberCenterServer = memberCenterServer + "/api/";
        return memberCenterServer;
    }

    /**
     * MobLink callbacks that send every restored scene to SplashActivity; the other two callbacks
     * only log the scene path and parameters.
     */
    class MobLinkRestoreListener implements RestoreSceneListener {
        @Override
        public Class<? extends Activity> willRestoreScene(Scene scene) {
            LogUtil.log("MobLinkScheme","=========SplashonReturnSceneData===========>"+scene.getPath() );
            return SplashActivity.class;
        }
        @Override
        public void notFoundScene(Scene scene) {
            LogUtil.log("MobLinkScheme", "willRestoreScene ----application----> " + scene.getParams().toString());
            LogUtil.log("MobLinkScheme","=========notFoundScenenotFoundScene===========>"+scene.getPath() );
        }

        @Override
        public void completeRestore(Scene scene) {
            LogUtil.log("MobLinkScheme", "willRestoreScene ----application----> " + scene.getParams().toString());
            LogUtil.log("MobLinkScheme","=========completeRestorecompleteRestore===========>"+scene.getPath() );
        }
    }

    /**
     * Finds the running process whose pid matches the current one and returns its name. Returns
     * null when the context is null, when no entry matches, or when the lookup throws.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // suffix 为空或已带 "_" 前缀的进程名
    @TargetApi(Build.VERSION_CODES.P)
    private void clearWebViewDataLock(Context context, String suffix) {
        final String lockPath =
                context.getDataDir().getAbsolutePath() + "/app_webview"
                        + suffix
                        + "/webview_data.lock";
        final File lockFile = new File(lockPath);
        if (lockFile.exists()) {
            try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw")) {
                // If tryLock succeeds, no other process holds the lock, so it is released at once.
                // A null result means another holder owns it, and the file is deleted.
                final FileLock lock = raf.getChannel().tryLock();
                if (lock != null) {
                    lock.close();
                } else {
                    AppConstants.handleDeleteResult(lockFile, lockFile.delete());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any error the file is still removed when present; the exists() check keeps
                // delete() from being attempted on a missing file.
                AppConstants.handleDeleteResult(lockFile, lockFile.exists() && lockFile.delete());
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        // The instance and mCache are set before super.onCreate and before initConfigBean, because
        // initConfigBean reads assets through applicationContext and writes to mCache.
        applicationContext = (ReaderApplication) getApplicationContext();
        // A blank cached value means the user was never asked. Both that and any value other than
        // "true" leave consent and SDK initialisation off.
        if (StringUtils.isBlank(privacyApproval = (mCache = com.galvovex.houdaoshangang.core.cache.CacheManager.getInstance(this)).getAsString("cache_private_where_or_not_approve"))) {
            isAgreePrivacy = false;
            isInitedSDK = false;
        } else if ("true".equals(privacyApproval)) {
            isAgreePrivacy = true;
            isInitedSDK = true;
        } else {
            isAgreePrivacy = false;
            isInitedSDK = false;
        }
        super.onCreate();
        if (applicationContext == null) {
            applicationContext = (ReaderApplication) getApplicationContext();
        }
        initConfigBean();
        try {
            LibLibrary lib = new LibLibrary();
            appJNIStr = lib.getString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        olderVersion = "true".equals(mCache.getAsString("olderVersion"));
        screenWidth = StatusBarUtils.getScreenWidth(this);
        screenHeight = StatusBarUtils.getScreenHeight(this);
        com.hjq.toast.ToastUtils.init(this);
        // The toast layout depends on the olderVersion cache flag, and the toast sits at the
        // bottom, raised by 100dp.
        com.hjq.toast.ToastUtils.setView(olderVersion ? R.layout.older_toast_layout : R.layout.normal_toast_layout);
        com.hjq.toast.ToastUtils.setGravity(Gravity.BOTTOM, 0, com.galvovex.houdaoshangang.util.DensityUtils.dip2px(this, 100));
        // The consent result goes to MobSDK on every start, whether or not the user agreed.
        MobSDK.submitPolicyGrantResult(isAgreePrivacy, null);
        // Push, ad and Mob SDKs and location start only with consent; location also needs
        // open_location_permission in the config.
        if (isAgreePrivacy) {
            parseManifests();
            initAdvSDK();
            initMobSDK();
            if (this.configBean.OverallSetting.open_location_permission) {
                locationUtil = new LocationHelper(this);
                locationUtil.startLocation();
            }
        } else {
            // Without consent, QbSdk gets a user bundle holding fixed model and serial strings,
            // and its sensitive APIs are disabled.
            Bundle bundleUc = new Bundle();
            bundleUc.putString("model","model");
            bundleUc.putString("serial","serial");
            QbSdk.setUserID(applicationContext,bundleUc);
            QbSdk.disableSensitiveApi();
        }
        // Must be set before initCrashRecovery, which picks the restart activity from userNewHome.
        userNewHome = configBean.use_home_style == 1;
        if (configBean.FenceSetting.openCrash){
            initCrashRecovery();
            PushManager.getInstance().setDebugLogger(applicationContext, new IUserLoggerInterface() {
                @Override
                public void log(String s) {
                    LogUtil.log("push", s);
                }
            });
        }

        // Typeface rule: use assets/fonts/<font_name> when it is set and loads. Otherwise
        // isAllTextBold equal to "0" selects DEFAULT_BOLD, and any other value, including null,
        // selects DEFAULT.
        allTextBoldFlag = configBean.OverallSetting.isAllTextBold;
        if (!StringUtils.isBlank(configBean.OverallSetting.font_name)) {
            try {
                typeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/" + configBean.OverallSetting.font_name);
            } catch (Exception e) {
                //加粗判断
                if (allTextBoldFlag != null && allTextBoldFlag.equals("0")) {
                    typeface = Typeface.DEFAULT_BOLD;
                } else {
                    typeface = Typeface.DEFAULT;
                }
            }
        } else {
            //加粗判断
            if (allTextBoldFlag != null && allTextBoldFlag.equals("0")) {
                typeface = Typeface.DEFAULT_BOLD;

            } else {
                typeface = Typeface.DEFAULT;
            }
        }
        LogUtil.trace(logTag, logTag + "-onCreate-");
        //注册前后台切换监听
        AppStateTracker.get(this).register(new AppStateTracker.Listener() {
            @Override
            //进入后台
            public void onBackground() {
                LogUtil.debug(logTag, "切换到后台");
                ColumnManager.getInstance().isBackground = true;
                if (configBean.LeakSetting.openPreventDetector)
                    com.hjq.toast.ToastUtils.show("示例应用进入后台运行");
                if(getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                    new AnalyticsPresenter().trackEvent("app_background","");
                }
            }

            @Override
            //进入前台
            public void onForeground() {
                if (!skipForegroundOnce) {
                    LogUtil.debug(logTag, "切换到前台");
                    ColumnManager.getInstance().isBackground = false;
                    if(getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        new AnalyticsPresenter().trackEvent("app_foreground","");
                    }
                }
                skipForegroundOnce = false;
            }
        });
        try {
            String packageName = getPackageName();
            // appVersionName stays null if the package lookup fails.
            appVersionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initConfigBean(){
        // 读取本地的config，未含包名时视为加密内容并解密
        String json = FileUtils.readAssetText(applicationContext, "config.json");
            if (!json.contains("\"com.galvovex.houdaoshangang\"")) {
                try {
                    json = CryptoUtils.decrypt(json, "YOUR_CONFIG_KEY");
                    LogUtil.log("config", "启动位置，解密config配置项成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        if(!StringUtils.isEmpty(""))
            configBean = ConfigBean.objectFromData("");
        else  configBean = ConfigBean.objectFromData(json);
        // Only a config that parsed successfully is cached under "configCacheKey"; a failed parse
        // falls back to createConfigBean.
        if (configBean == null) {
            configBean = configBean.createConfigBean();
        } else {
            mCache.put("configCacheKey", json);
        }
        configBean.app_name_en = configBean.postSid;
        //容错：配置中缺少的节点补上默认对象，防止空指针
        if (configBean.OverallSetting == null) {
            configBean.OverallSetting = new ConfigBean.OverallSettingBean();
        }
        if (configBean.OverallSetting.OthersSDK == null) {
            configBean.OverallSetting.OthersSDK = new ConfigBean.OthersSDKBean();
        }
        if (configBean.OverallSetting.XunfeiSDK == null) {
            configBean.OverallSetting.XunfeiSDK = new ConfigBean.XunfeiSDKBean();
        }
        if (configBean.thirdParam == null) {
            configBean.thirdParam = new ConfigBean.thirdParamBean();
        }
        if (configBean.ListFunctionSetting == null) {
            configBean.ListFunctionSetting = new ConfigBean.ListFunctionSettingBean();
        }
        if (configBean.DetailsSetting == null) {
            configBean.DetailsSetting = new ConfigBean.DetailsSettingBean();
        }
        if (configBean.TopOldSetting == null) {
            configBean.TopOldSetting = new ConfigBean.TopOldSettingBean();
        }
        if (configBean.TopNewSetting == null) {
            configBean.TopNewSetting = new ConfigBean.TopNewSettingBean();
        }
        if (configBean.NewsListSetting == null) {
            configBean.NewsListSetting = new ConfigBean.NewsListSettingBean();
        }
        if (configBean.BannerSetting == null) {
            configBean.BannerSetting = new ConfigBean.BannerSettingBean();
        }
        if (configBean.ShareSetting == null) {
            configBean.ShareSetting = new ConfigBean.ShareSettingBean();
        }
        if (configBean.UserCenterSetting == null) {
            configBean.UserCenterSetting = new ConfigBean.UserCenterSettingBean();
        }
        if (configBean.EpaperSetting == null) {
            configBean.EpaperSetting = new ConfigBean.EpaperSettingBean();
        }
        if (configBean.EngineerSetting == null) {
            configBean.EngineerSetting = new ConfigBean.EngineerSettingBean();
        }
        if (configBean.LeakSetting == null) {
            configBean.LeakSetting = new ConfigBean.LeakSettingBean();
        }
        if (configBean.FenceSetting == null) {
            configBean.FenceSetting = new ConfigBean.FenceSettingBean();
        }
        // These engineering values are fixed in code and override whatever the config file holds.
        configBean.EngineerSetting.app_token_version="4.0";
        configBean.EngineerSetting.addWebviewRefererHeader=true;
        configBean.EngineerSetting.appVersion="20221214";
        configBean.EngineerSetting.version="13";
        configBean.EngineerSetting.app_source="4";
    }


    public boolean isAppOnForeground(Context context) {
        // Without consent, no task query is made and the app counts as not in the foreground.
        if (!isAgreePrivacy) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        //取最前面的一个task
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list.size() > 0) {
            //取得这个task顶部Activity的包名
            String packageName = list.get(0).topActivity.getPackageName();
            if (StringUtils.isBlank(packageName))
                return false;
            if (TextUtils.isEmpty(packageName))
                return false;

            if (packageName.equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isRunBackground(Context service) {
        if (!isAgreePrivacy) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        // Matches the process named like the package and returns true only for
        // IMPORTANCE_BACKGROUND; otherwise, or with no match or no consent, it returns false.
        for (ActivityManager.RunningAppProcessInfo process : procList) {
            if (process.processName.equals(service.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    /**
     * Sets up Recovery to restart into the home activity chosen by userNewHome, restoring the
     * activity stack and sending every crash detail to the "crash" log.
     */
    private void initCrashRecovery() {
        // 崩溃捕获
        Recovery.getInstance()
                .debug(true)
                .recoverInBackground(false)
                .recoverStack(true)
                // 崩溃后重启程序的 Activity
                .mainPage(userNewHome?HomeActivityNew.class:HomeActivity.class)
                .recoverEnabled(true)
                .callback(new com.zxy.recovery.callback.RecoveryCallback() {
                    @Override
                    public void throwable(Throwable throwable) {
                        LogUtil.log("crash", "throwable:" + throwable.getMessage());
                    }

                    @Override
                    public void stackTrace(String stackTrace) {
                        LogUtil.log("crash", "stackTrace:" + stackTrace);
                    }

                    @Override
                    public void cause(String cause) {
                        LogUtil.log("crash", "cause:" + cause);
                    }

                    @Override
                    public void exception(String exceptionType, String throwClassName, String throwMethodName, int throwLineNumber) {
                        LogUtil.log("crash", "exception:" + exceptionType + "---throwClassName:" + throwClassName + "---throwMethodName:" + throwMethodName + "---throwLineNumber:" + throwLineNumber);
                    }
                })
                .silent(false, Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
                .init(this);
    }

    public void initYouzanSDK() {
        ConfigBean.OthersSDKBean othersSDKBean = configBean.OverallSetting.OthersSDK;
        // Youzan starts only when the OthersSDK section exists and its init switch is on.
        if (othersSDKBean != null && othersSDKBean.youzan_sdk_init_switch) {
            YouzanSDK.init(this, othersSDKBean.youzanClientId, new YouZanSDKX5Adapter());
        }
    }

    /*
     * 初始化个推推送 SDK
     */
    public void parseManifests() {//只有在同意隐私协议时才执行
        SharedPreferences checkStateMsg = getSharedPreferences("checkStateMsg", Activity.MODE_PRIVATE);
        if (checkStateMsg != null){

            if(checkStateMsg.getBoolean("pushState",true)){
                if (!isAgreePrivacy) {
                    return ;
                }
                if (isInitedSDK_GeTui) {
                    return;
                }
                PushManager.getInstance().initialize(this.getApplicationContext());
                // 获取AndroidManifest中的meta-data信息
                String pkgName = getApplicationContext().getPackageName();
                Bundle metaData = null;
                if (!StringUtils.isBlank(pkgName)) {
                    try {
                        ApplicationInfo ai = getPackageManager().getApplicationInfo(pkgName,
                                PackageManager.GET_META_DATA);
                        if (ai != null) {
                            metaData = ai.metaData;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The initialised flag is set only when manifest meta-data could be read, so a
                // failed read lets a later call initialise push again.
                if (metaData != null) {
                        isInitedSDK_GeTui = true;
                }

            }
        }

    }

    public void initAdvSDK() {
    }

    public void initTbsSdk() {
        // TBS settings are applied before initX5Environment, so they take effect for that
        // initialisation; the listener and callback only log progress and whether the X5 core
        // loaded.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                LogUtil.log("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int code) {
                LogUtil.debug("app", "onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int code) {
                LogUtil.debug("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                LogUtil.debug("app", "onDownloadProgress:" + progress);
            }


        });
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    //数据分析 SDK
    public void initShuWenSDK() {
        ConfigBean.MaidianSDKBean maidianSDKBean = configBean.OverallSetting.MaidianSDK;
        // Analytics data is flushed only when immediate upload and news analytics are both
        // enabled.
        if (maidianSDKBean.news_analytics_upload_immediately)
            if (maidianSDKBean.use_news_analytics)
                com.shuwen.analytics.SHWAnalytics.flush(this);
    }

    //初始化友盟SDK，未同意隐私协议时只做预初始化
    public void initUMengSDK() {
        // With consent, this runs full initialisation and, if getui_gs_point is set, the GsManager
        // SDK. Without consent, it only pre-initialises, using the UMENG_APPKEY and UMENG_CHANNEL
        // meta-data, each defaulting to "".
        if (isAgreePrivacy){
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,
                    null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
            if (configBean.OverallSetting.MaidianSDK.getui_gs_point) {


                GsManager.getInstance().init(applicationContext);
            }
        }else {
            try {
                ApplicationInfo appInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String appKey = appInfo.metaData.getString("UMENG_APPKEY", "");
                String channel = appInfo.metaData.getString("UMENG_CHANNEL", "");
                UMConfigure.preInit(this, appKey, channel);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 非主进程的 WebView 使用单独的数据目录，并清理遗留的数据目录锁文件
     */
    public void initWebViewDataDirectory(Context context) {
        // Runs only on API 28 and above with consent, because WebView.setDataDirectorySuffix
        // exists from API 28 and must be called before any WebView is created in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isAgreePrivacy) {
            try {
                String processName = ReaderApplication.getProcessName(context);
                String packageName = context.getPackageName();
                String suffix = "";
                // A secondary process uses its own name as the suffix, or the package name when
                // its name is unknown. A null process name also takes this branch, because
                // TextUtils.equals returns false. The "_" prefix matches the directory name
                // clearWebViewDataLock builds.
                if (!TextUtils.equals(packageName, processName)) {//判断不等于默认进程名称
                    suffix = TextUtils.isEmpty(processName) ? packageName : processName;
                    if (!StringUtils.isEmpty(suffix)) {
                        WebView.setDataDirectorySuffix(suffix);
                        suffix = "_" + suffix;
                    }
                }
                clearWebViewDataLock(context, suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initFounderSDK(String app_key) {
        if (isAgreePrivacy) {
            if (!StringUtils.isEmpty(app_key)) {
                // Sensors Data starts only with consent and a non-empty key, using the "uid" entry
                // from ApiUrls common params as the login id argument.
                SensorsDataAPI.initSDK(app_key, ReaderApplication.this,
                        null, (String) ApiUrls.getCommonParams().get("uid"), null, false, false);
            }
        }
    }

    public void initAliTigerTally() {
        try {
            // Returns early when there is no key or an earlier init succeeded. Without consent ret
            // stays 0, so no retry happens and only the account step can run.
            if (StringUtils.isEmpty(appJNIStr) || initedAlitiger) return;

            int ret = 0;
            if (isAgreePrivacy) {
                ret = TigerTallyAPI.init(getApplicationContext(), appJNIStr, TigerTallyAPI.CollectType.DEFAULT);
                initedAlitiger = ret == 0;
                LogUtil.debug("AliSDK", "ret:" + ret);
            } else {
                LogUtil.debug("AliSDK", "ret:" + ret);
            }
            if (ret == 0) {
                if (getAccountInfo() != null) {
                    TigerTallyAPI.setAccount(getAccountInfo().getUid() + "");
                }
            } else {
                // The check uses <= 3 with the count starting at 0, so up to four retries follow
                // the first failed attempt, five calls in all.
                if (aliInitRetryCount <= 3) {
                    aliInitRetryCount++;
                    initAliTigerTally();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initMobSDK() {
        MobSDK.init(this);
        // 设置 MobLink 场景还原回调
        MobLink.setRestoreSceneListener(new MobLinkRestoreListener());
    }

    public void initXunfeiSDK() {
        if (!isAgreePrivacy) {
            return;
        }
        // Speech starts only with consent and isShowSpeechTSS equal to "1", ignoring case; the app
        // id is passed as "appid=<xunfeiAppID>".
        if (!"1".equalsIgnoreCase(configBean.DetailsSetting.isShowSpeechTSS)){
            return;
        }
        if(configBean.OverallSetting.XunfeiSDK==null){
            return;
        }
        //初始化讯飞SDK
        SpeechUtility.createUtility(this, "appid=" + configBean.OverallSetting.XunfeiSDK.xunfeiAppID);
    }

    @Override
    public void onLowMemory() {

        LogUtil.trace(logTag, logTag + "-onLowMemory-");
        // On a low-memory callback the process ends itself, so the app restarts fresh rather than
        // running on with reduced memory.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    /**
     * 仅针对标题栏
     */
    public boolean isThemeColor(String color) {
        if (StringUtils.isEmpty(color)) return false;
        // Matches either the configured string exactly or the parsed value of R.color.theme_color.
        // For example "#ff0000" against a config of "#FF0000" fails the string test but passes the
        // parsed comparison when the resource is that red. A string that cannot be parsed throws.
        return color.equals(configBean.OverallSetting.theme_color) || getResources().getColor(R.color.theme_color) == Color.parseColor(color);
    }

    /**
     * 获取本地登录用户信息
     *
     * @return 登录用户信息，未登录或 sid 为空时返回 null
     */
    public Account getAccountInfo() {
        Account account = null;

        String loginInfo = mCache.getAsString("login");
        // A missing or blank "login" entry yields null without parsing.
        if (loginInfo != null && !loginInfo.trim().equals("")) {
            account = Account.objectFromData(loginInfo);
        }


        // A cached account without a sid is treated as logged out: the entry is removed so later
        // calls also return null.
        if (account != null && account.getSid() == null) {
                /*
                    Sid 为空 将之前缓存的登录信息清空
                 */
            mCache.remove("login");
            account = null;
        }
        return account;
    }

    /**
     * 更新本地登录用户信息
     *
     * @param newAccountInfo 新的用户信息
     */
    public void updateAccountInfo(String newAccountInfo) {
        // Stores the raw string as given; getAccountInfo parses it on each read and drops it if it
        // has no sid.
        mCache.put("login", newAccountInfo);
    }

    //社区积分业务标准接口，提交用户行为
    public void commitColumnJiFenBehavior(String Cid, String columnName) {
        boolean isLoginStatus = getInstace().isLogins;

        // Both the isLogins flag and a cached account are required; the behavior is submitted as
        // type "16" with the column id, and columnName is only logged.
        if (isLoginStatus && getAccountInfo() != null) {
            LogUtil.trace(logTag, logTag + "-JifenBehaviorService-栏目积分," + columnName);
            UserInfoManager.getInstance().commitUserBehavior("16", Cid);
        }
    }

    //退出程序
    public void exitApp() {
        try {
            // Analytics is told about the exit before the process dies; a failure here does not
            // stop the exit.
            MobclickAgent.onKillProcess(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //finish所有Activity
        ActivityManager2.getInstance().finishAllActivities();
        // All activities are finished first, so the process exits with no activity left on the
        // stack.
        System.exit(0);
    }
}
