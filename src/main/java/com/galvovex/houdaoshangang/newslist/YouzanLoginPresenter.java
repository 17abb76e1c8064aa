/*
 * Requests an init token and then a login result from two fixed endpoints. Each request sends a
 * signed map and hands the raw response string to LoginCallback. Both go through ApiClient.post. A
 * failure and a non-empty success reach the same callback method, so the listener must tell error
 * text from a real response itself. Empty success responses are dropped without notifying anyone.
 */
package com.galvovex.houdaoshangang.newslist;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.views.LoginCallback;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.youzan.androidsdk.event.AbsAuthEvent;

import java.util.HashMap;

public class YouzanLoginPresenter implements BasePresenter {

    private Context context;
    private AbsAuthEvent authEvent;
    private LoginCallback callback;

    public YouzanLoginPresenter(Context context, AbsAuthEvent authEvent, LoginCallback callback) {
        this.context = context;
        this.authEvent = authEvent;
        this.callback = callback;
    }


    /**
     * Any exception, including one from signing, makes this return null, and that null is passed
     * straight to post as the parameters.
     */
    private HashMap buildInitTokenParams(String sid, String deviceId) {
        try {
            String sign = SignUtil.sign("YOUR_SIGN_KEY", "demo_sid" + deviceId);
            HashMap<Object, Object> initTokenHashMap = new HashMap<>();
            initTokenHashMap.put("sid", sid);
            initTokenHashMap.put("deviceID", deviceId);
            initTokenHashMap.put("sign", sign);
            Logger.debug("====initTokenHashMap====", "initTokenHashMap-hashMap:" + initTokenHashMap);
            return initTokenHashMap;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The key here is lowercase "deviceid", unlike "deviceID" in buildInitTokenParams; each map is
     * sent exactly as built.
     */
    private HashMap buildLoginParams(String sid, String uid, String deviceId) {
        try {
            String sign = SignUtil.sign("YOUR_SIGN_KEY", "demo_sid" + uid + deviceId);
            HashMap<Object, Object> loginHashMap = new HashMap<>();
            loginHashMap.put("sid", sid);
            loginHashMap.put("uid", uid);
            loginHashMap.put("deviceid",deviceId);
            loginHashMap.put("sign", sign);
            Logger.debug("====loginHashMap====", "loginHashMap-hashMap:" + loginHashMap);
            return loginHashMap;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * callback is used without a null check, so it must be non-null. The payload is cast to
     * String, so ApiClient must deliver strings.
     */
    public void initToken(String sid, String deviceId) {
        ApiClient.getInstance().post(getInitTokenUrl(), buildInitTokenParams(sid, deviceId), new ResponseCallback() {
            @Override
            public void onFail(Object o) {
                 // The failure payload is forwarded as is and may be null; the log shows it as
                 // "null".
                 String initTokenResp = (String) o;
                Logger.info("===onFail===", "" + initTokenResp);
                callback.onTokenResult(initTokenResp);
            }

            @Override
            public void onSuccess(Object o) {
                String initTokenResp = (String) o;
                // An empty success body is dropped, so the listener hears nothing in that case.
                if (!StringUtils.isEmpty(initTokenResp)) {
                    Logger.info("===onSuccess===", "" + initTokenResp);
                    callback.onTokenResult(initTokenResp);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Same flow as initToken, but the signed input also includes the uid.
     */
    public void login(String sid, String uid, String deviceId) {
        ApiClient.getInstance().post(getLoginUrl(), buildLoginParams(sid, uid, deviceId), new ResponseCallback() {
            @Override
            public void onFail(Object o) {
                String loginResp = (String) o;
                Logger.info("===onFail===", "" + loginResp);
                callback.onLoginResult(loginResp);
            }

            @Override
            public void onSuccess(Object o) {
                String loginResp = (String) o;
                if (!StringUtils.isEmpty(loginResp)) {
                    Logger.info("===onSuccess===", "" + loginResp);
                    callback.onLoginResult(loginResp);

                }
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Both URLs end in "?" and are passed to post unchanged.
     */
    private String getInitTokenUrl() {
        return "https://h5.portal.example/api/youzanInitToken?";
    }

    private String getLoginUrl() {
        return "https://h5.portal.example/api/youzanLogin?";
    }

    /**
     * Does nothing, so pending requests keep running and can still call back after destruction.
     */
    @Override
    public void onDestroy() {

    }
}
