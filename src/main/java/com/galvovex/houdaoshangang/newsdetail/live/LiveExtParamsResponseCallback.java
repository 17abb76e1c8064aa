/*
 * Handles the HTTP reply to a signed ext-params request and reports to the presenter's view
 * through LiveExtParamsCallback. The body is read as plain JSON, and a true success flag yields a
 * parsed LiveExtParamsBean. Network errors, non-2xx statuses, a false flag without a token error,
 * and parse exceptions each end in a null result for the view.
 */
package com.galvovex.houdaoshangang.newsdetail.live;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.newsdetail.model.LiveExtParamsBean;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveExtParamsResponseCallback implements Callback {
    final LiveExtParamsCallback callback;
    final String sign;

    LiveExtParamsResponseCallback(LiveExtParamsCallback callback, String sign) {
        this.callback = callback;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        callback.onFail("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            callback.onFail(null);
            return;
        }
        // An empty body returns without telling the view anything.
        String s = response.body().toString();
        if (StringUtils.isEmpty(s)) return;

        try {
            JSONObject jsonObject = new JSONObject(s);
            // When msg is present, a false success flag is checked for a token error first.
            if (jsonObject.has("success") && jsonObject.has("msg")) {
                if (!jsonObject.optBoolean("success")) {
                    if (jsonObject.optString("msg").contains("appToken")) {
                        // On an appToken error the cached token is removed and the request is
                        // sent again with a new one.
                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                        callback.presenter.requestLivingExtParams(callback.liveId, callback.aid);
                    } else {
                        callback.onFail(null);
                    }
                } else {
                    // A bean that fails to parse is reported as null, the same as a failure.
                    LiveExtParamsBean liveExtParamsBean = LiveExtParamsBean.objectFromData(s);
                    if (liveExtParamsBean != null) {
                        if (callback.presenter.view != null) {
                            callback.presenter.view.getLiveExtParamsData(liveExtParamsBean);
                        }
                    } else {
                        if (callback.presenter.view != null) {
                            callback.presenter.view.getLiveExtParamsData(null);
                        }
                    }
                }
            } else if (jsonObject.has("success") && jsonObject.optBoolean("success")) {
                LiveExtParamsBean liveExtParamsBean2 = LiveExtParamsBean.objectFromData(s);
                if (liveExtParamsBean2 != null) {
                    if (callback.presenter.view != null) {
                        callback.presenter.view.getLiveExtParamsData(liveExtParamsBean2);
                    }
                } else {
                    if (callback.presenter.view != null) {
                        callback.presenter.view.getLiveExtParamsData(null);
                    }
                }
            } else {
                callback.onFail(null);
            }
        } catch (Exception e) {
            Logger.debug("JSON", "JSON:" + e.getMessage());
            callback.onFail(null);
        }
    }
}
