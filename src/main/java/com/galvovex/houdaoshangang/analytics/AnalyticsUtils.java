/*
 * Wraps an event-reporting SDK in a lazily created singleton: getInstance builds it once and,
 * while the SDK has not started, reruns initSdk on each call, which starts the SDK only when the
 * application reports privacy consent, finished SDK setup and this analytics enabled in config. A
 * shared params map holds the fields for the next event. The set*Info methods clear and refill it,
 * and each report* method sends it under a fixed event name, with the upload mode chosen by a
 * config flag. Callers set info before reporting, because every report sends whatever the map
 * holds at that moment.
 */
package com.galvovex.houdaoshangang.analytics;

import android.content.Context;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.shuwen.analytics.SHWAnalytics;
import com.shuwen.analytics.Config;

public class AnalyticsUtils {

    private Context context;
    private String tag = "NewsAnalyticsUtils";
    private String appKey;// 统计SDK的appKey
    // 基础信息
    private String userId;         // 用户ID
    private String sex;            // 用户性別
    private String profession;     // 用戶职业
    private String age;            // 用户年龄
    private String ip;             // ip地址
    private String targetId;       // 目标ID
    private String url;            // 当前地址
    private String siteId;         // 站点ID
    private String targetUrl;      // 文章URL地址
    private String comment;        // 评论内容
    private String videoUrl;       // 视频URL地址
    // 上报参数
    androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
    // 判断SDK是否初始化成功
    private boolean initialized = false;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, not a partly built one.
     */
    private static volatile AnalyticsUtils instance;

    /**
     * Keeps outside code from creating instances without a context.
     */
    private AnalyticsUtils() {
    }

    /**
     * initSdk runs here first; if the privacy or config checks fail at first use, getInstance
     * retries it on later calls until the SDK has started.
     */
    private AnalyticsUtils(Context context) {
        this.context = context;

        initSdk();
    }

    /**
     * Only the context from the call that creates the instance is stored; contexts passed on later
     * calls are ignored. While initialized is false, each call retries initSdk under the class
     * lock, so the SDK starts on the first call made after the privacy and config conditions
     * become true.
     */
    public static AnalyticsUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsUtils.class) {
                if (instance == null) {
                    instance = new AnalyticsUtils(context);
                }
            }
        }
        if (!instance.initialized) {
            synchronized (AnalyticsUtils.class) {
                instance.initSdk();
            }
        }
        return instance;
    }

    /**
     * 自定义初始化SDK
     */
    private void initSdk() {
        // appKey is read and put into params on every call, even when the SDK does not start, so
        // applicationID is present before any set*Info call.
        appKey = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_appkey;
        params.put("applicationID", appKey);
        // The !initialized test stops SHWAnalytics.init from running a second time when
        // getInstance calls this again.
        if (!initialized
                && ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK
                && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            // 日志服务地址，未配置时使用空串
            String organizationlogServer = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_logServer;
            if (StringUtils.isEmpty(organizationlogServer)) organizationlogServer = "";
            Config config = new Config.Builder()
                    .setLogServer(organizationlogServer)
                    .setCrashEnabled(ReaderApplication.getInstace().configBean.FenceSetting.openCrash)// 是否开启崩溃抓取上传
                    .build();
            // init is given the application object from ReaderApplication, not the context stored
            // in this class.
            SHWAnalytics.init(ReaderApplication.getInstace(), config);

            // logServer stays in params only until the next set*Info call, because each of those
            // clears the map and does not add it back.
            params.put("logServer", organizationlogServer);
            // Set only after init returns, so if init throws, the flag stays false and the next
            // getInstance call tries again.
            initialized = true;
        }
    }

    /**
     * 设置基础信息
     *
     * @param userId    用户ID
     * @param sex       用户性別
     * @param profession 用戶职业
     * @param age       用户年龄
     * @param targetId  目标ID
     * @param url       当前地址
     * @param siteId    站点ID
     */
    public void setBaseInfo(String userId, String sex, String profession, String age, String targetId, String url,
                            String siteId) {
        this.userId = userId;
        this.sex = sex;
        this.profession = profession;
        this.age = age;
        this.targetId = targetId;
        this.url = url;
        this.siteId = siteId;
        // Clearing first drops keys left by an earlier comment or video event (targetURL, comment,
        // videoUrl) and the logServer entry, so the next report carries only the keys put below.
        params.clear();
        params.put("userid", this.userId);
        params.put("sex", this.sex);
        params.put("profession", profession);
        params.put("age", this.age);
        params.put("ip", ip);
        params.put("targetID", this.targetId);
        params.put("url", this.url);
        params.put("siteId", this.siteId);
        // Put back because the clear above removed the applicationID value that initSdk stored.
        params.put("applicationID",appKey);
    }

    /**
     * 设置评论信息
     *
     * @param userId    用户ID
     * @param sex       用户性別
     * @param profession 用戶职业
     * @param age       用户年龄
     * @param targetId  目标ID
     * @param url       当前地址
     * @param siteId    站点ID
     * @param targetUrl 文章URL地址
     * @param content   评论内容
     */
    public void setCommentInfo(String userId, String sex, String profession, String age, String targetId, String url,
                               String siteId, String targetUrl, String content) {
        this.userId = userId;
        this.sex = sex;
        this.profession = profession;
        this.age = age;
        this.targetId = targetId;
        this.url = url;
        this.siteId = siteId;
        this.targetUrl = targetUrl;
        this.comment = content;
        // Same reset as setBaseInfo: the map ends with the base keys plus targetURL and comment.
        params.clear();
        params.put("userid", this.userId);
        params.put("sex", this.sex);
        params.put("profession", profession);
        params.put("age", this.age);
        params.put("ip", ip);
        params.put("targetID", this.targetId);
        params.put("url", this.url);
        params.put("siteId", this.siteId);
        params.put("applicationID",appKey);
        // targetURL is left out when targetUrl is empty, while comment is always put, even when
        // content is null or empty.
        if (!StringUtils.isEmpty(this.targetUrl))
            params.put("targetURL", this.targetUrl);
        params.put("comment", this.comment);
    }

    /**
     * 设置视频信息
     */
    public void setVideoInfo(String userId, String sex, String profession, String age, String targetId, String url,
                             String siteId, String videoUrl) {
        this.userId = userId;
        this.sex = sex;
        this.profession = profession;
        this.age = age;
        this.targetId = targetId;
        this.url = url;
        this.siteId = siteId;
        this.videoUrl = videoUrl;
        // Same reset as setBaseInfo, so a comment or targetURL from an earlier setCommentInfo call
        // is removed.
        params.clear();
        params.put("userid", this.userId);
        params.put("sex", this.sex);
        params.put("profession", profession);
        params.put("age", this.age);
        params.put("ip", ip);
        params.put("targetID", this.targetId);
        params.put("url", this.url);
        params.put("siteId", this.siteId);
        params.put("applicationID",appKey);
        // videoUrl is put without the emptiness check that setCommentInfo applies to targetURL.
        params.put("videoUrl", this.videoUrl);
    }

    /**
     * 来访接口
     */
    public void reportComeIn() {
        // Repeats the consent and config checks from initSdk without looking at initialized; when
        // any check fails the event is dropped and nothing is queued.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK
                && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            // When this flag is false, the two-argument overload is used and the SDK decides when
            // to upload.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately) {
                // 立即上传
                SHWAnalytics.onEvent("comeIn", params, true);
            } else {
                SHWAnalytics.onEvent("comeIn", params);
            }
        }
    }

    /**
     * 离开接口
     */
    public void reportLeave() {
        // Sends params as "leave" under the same checks and upload choice as reportComeIn.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK
                && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately) {
                // 立即上传
                SHWAnalytics.onEvent("leave", params, true);
            } else {
                SHWAnalytics.onEvent("leave", params);
            }
        }
    }

    /**
     * 转发接口
     */
    public void reportForward() {
        // Sends params as "forward"; which fields it carries depends on the last set*Info call.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK
                && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately) {
                // 立即上传
                SHWAnalytics.onEvent("forward", params, true);
            } else {
                SHWAnalytics.onEvent("forward", params);
            }
        }
    }

    /**
     * playVideo：视频播放.
     */
    public void reportPlayVideo() {
        // Params hold videoUrl only if setVideoInfo was the last set*Info call before this.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK
                && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately) {
                // 立即上传
                SHWAnalytics.onEvent("playVideo", params, true);
            } else {
                SHWAnalytics.onEvent("playVideo", params);
            }
        }
    }

    /**
     * comment：评论接口.
     */
    public void reportComment() {
        // Params hold comment and targetURL only if setCommentInfo was the last set*Info call
        // before this.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK
                && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately) {
                // 立即上传
                SHWAnalytics.onEvent("comment", params, true);
            } else {
                SHWAnalytics.onEvent("comment", params);
            }
        }
    }

    /**
     * praise：点赞接口.
     */
    public void reportPraise() {
        // Sends params as "praise" with the same gate and upload flag as the other report methods.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK
                && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately) {
                // 立即上传
                SHWAnalytics.onEvent("praise", params, true);
            } else {
                SHWAnalytics.onEvent("praise", params);
            }
        }
    }
}
