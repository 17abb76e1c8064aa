/*
 * Builds an unsent Retrofit call that posts one user-behavior event as JSON to a given URL, along
 * with device, network, carrier, app-version and location details. getInstance lazily creates the
 * single reporter and an ApiService. reportBehavior collects values from the application object
 * and the device helpers, serializes the event time, name and remark into a content string, and
 * serializes the whole bean as the body. It signs the request by hashing the app key, the
 * timestamp and a constant string. The caller must enqueue or execute the returned call, because
 * nothing is sent here.
 */
package com.galvovex.houdaoshangang.module;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.home.model.ForceUrlBean;
import com.galvovex.houdaoshangang.util.CodecUtil;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DeviceInfo;
import com.galvovex.houdaoshangang.util.NetworkType;
import com.galvovex.houdaoshangang.util.SystemInfo;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class BehaviorReporter {
    /**
     * volatile lets a thread that skips the lock see a fully constructed instance once another
     * thread has assigned it.
     */
    private static volatile BehaviorReporter INSTANCE = null;
    /**
     * Static and set first inside getInstance, then replaced by a fresh ApiService on every
     * reportBehavior call.
     */
    private static ApiService api;

    private BehaviorReporter() {

    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating a reporter.
     */
    public static BehaviorReporter getInstance() {
        if (INSTANCE == null) {
            synchronized (BehaviorReporter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BehaviorReporter();
                    api = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * apiUrl is passed through to postBehavior as the target, operate becomes content.event, and
     * behavior becomes content.remark.
     */
    public Call reportBehavior(String apiUrl,
                               String operate, String behavior) {
        // Whole seconds since the epoch, for example 1234567 ms gives 1234. The same value goes
        // into content.time, the timestamp argument and the signature so that all three agree.
        long currentTime = (System.currentTimeMillis() / 1000);
        HashMap<String, String> commonParams = ApiUrls.getCommonParams();

        // Reads the app key through a chain of config fields, so any null link in configBean
        // throws before any request is built.
        String appkey = ReaderApplication.getInstace().configBean
                .OverallSetting.MaidianSDK.Four_force_AppKey;
        String eq_uid = DeviceInfo.getUid(ReaderApplication.getInstace());
        String eq_osv = DeviceInfo.getOsVersion(ReaderApplication.getInstace());
        String eq_brand = DeviceInfo.getBrand();
        String eq_model = DeviceInfo.getModel();
        String eq_platform = "android";
        String eq_resolution = DeviceInfo.getResolution();
        int netType = NetworkType.getType(ReaderApplication.getInstace());
        // A netType outside 1 to 4 leaves the network type as an empty string.
        String eq_network_type = "";
        if (netType == 1)
            eq_network_type = "WIFI";
        else if (netType == 2)
            eq_network_type = "2G";
        else if (netType == 3)
            eq_network_type = "3G";
        else if (netType == 4) {
            eq_network_type = "4G";
        }
        int scWidth = DensityUtils.getScreenWidth(ReaderApplication.getInstace());
        int scHeight = DensityUtils.getScreenHeight(ReaderApplication.getInstace());
        // For example, a width of 1080 and a height of 1920 give "1080:1920".
        String eq_sc = scWidth + ":" + scHeight;
        int operatorType = DeviceInfo.getOperatorType();
        // Operator codes 1 to 3 map to fixed carrier names, and any other code leaves the carrier
        // empty.
        String eq_carrier = "";
        if (operatorType == 1) {
            eq_carrier = "中国移动";
        } else if (operatorType == 2) {
            eq_carrier = "中国联通";
        } else if (operatorType == 3) {
            eq_carrier = "中国电信";
        }
        String ap_ver = SystemInfo.getAppVersion(ReaderApplication.getInstace());

        String eq_nation = ReaderApplication.getInstace().nation;//国家
        String eq_province = ReaderApplication.getInstace().province;//省份
        String eq_city = ReaderApplication.getInstace().city;//城市
        String eq_area = ReaderApplication.getInstace().district;//地区

        Logger.d("getNewsList", "-getNewsList-" + apiUrl);
        ForceUrlBean forceUrlBean = new ForceUrlBean();
        // The device id comes from the common request parameters, separately from uid, which
        // DeviceInfo supplies.
        forceUrlBean.deviceId = commonParams.get("deviceID"); //设备id
        forceUrlBean.appName = "示例阅读";  //app名称
        forceUrlBean.appKey = appkey; //appkey
        forceUrlBean.osVersion = eq_osv; //系统版本
        forceUrlBean.uid = eq_uid; //设备标识
        forceUrlBean.brand = eq_brand; //设备品牌
        forceUrlBean.model = eq_model; //设备型号
        forceUrlBean.platform = eq_platform; //平台类型
        forceUrlBean.resolution = eq_resolution; //分辨率
        forceUrlBean.networkType = eq_network_type; //网络类型
        forceUrlBean.screenSize = eq_sc; //屏幕尺寸
        forceUrlBean.carrier = eq_carrier; //运营商名称
        forceUrlBean.appVersion = ap_ver; //App版本号
        forceUrlBean.nation = eq_nation; //国家
        forceUrlBean.province = eq_province; //省份
        forceUrlBean.city = eq_city; //城市
        forceUrlBean.district = eq_area; //地区

        //content对象转为字符串
        ForceUrlBean.ContentBean content = new ForceUrlBean.ContentBean();
        // content is turned into a string and stored as a string field, so it is nested as text
        // inside the body rather than as an object.
        content.time = currentTime + "";
        content.event = operate;
        content.remark = behavior;
        forceUrlBean.content = content.toString();

        // Replaces the static api with a newly created service on each report.
        api = ServiceFactory.create(ApiService.class);
        String bodyJson = forceUrlBean.toString();
        // The serialized bean is sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.
                parse("application/json; charset=utf-8"), bodyJson);

        //appkey+timestamp+密钥生成签名
        String authorization = "appkey" + appkey + "timestamp" + currentTime + "BEHAVIOR_SECRET_KEY";
        // For example, app key "k1" and time 1234 hash the text "appkeyk1timestamp1234" followed
        // by the constant. The server can only recompute it from the app key and timestamp passed
        // alongside.
        authorization = CodecUtil.hash(authorization);

        Call call = api.postBehavior(appkey, currentTime + "", authorization, apiUrl, body);

        // Returned unexecuted, so the caller chooses sync or async and handles the response.
        return call;
    }
}
