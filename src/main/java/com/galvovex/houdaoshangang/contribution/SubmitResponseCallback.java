/*
 * Handles the server reply to a contribution post. An empty body fails at once. Otherwise the body
 * is decrypted with the request's nonce and deviceID, parsed as JSON, and judged by its success
 * and msg fields. Success shows a toast and reports true. An appToken refusal clears the cached
 * token and restarts the submission through the presenter once, guarded by the presenter's
 * tokenRenewed flag. Any other outcome shows a toast and reports false.
 */
package com.galvovex.houdaoshangang.contribution;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;

import org.json.JSONObject;

class SubmitResponseCallback implements ResponseCallback<String> {
    final SubmitCallback submitCallback;
    final String nonce;
    final String deviceId;

    SubmitResponseCallback(SubmitCallback submitCallback, String nonce, String deviceId) {
        this.submitCallback = submitCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    /**
     * Both the toast and the false result depend on the caller's callback being present, so with a
     * null callback a failure is silent.
     */
    public void onFail(String message) {
        if(submitCallback.callback != null) {
            ToastUtils.show("投稿失败，请稍后重试3" + message);
            submitCallback.callback.onFail(false);
        }
    }

    public void onSuccess(String response) {
        if(StringUtils.isEmpty(response)) {
            onFail("");
            return;
        }
        try {
            // Decryption uses the same nonce and deviceID that went into the signed request. A
            // decryption or parse exception lands in the catch and fails with its message.
            response = StringUtils.decrypt(nonce, deviceId, response);
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("msg", "");
            boolean valid = jsonObject.has("success");
            if(valid) {
                boolean flag = jsonObject.optBoolean("success");
                if(flag) {
                    //投稿上传成功
                    ToastUtils.show(jsonObject.optString("msg", "上传成功"));
                    if(submitCallback.callback != null) {
                        submitCallback.callback.onSuccess(flag);
                    }
                    return;
                } else {
                    //如果是appToken无效，刷新appToken
                    if(!submitCallback.presenter.tokenRenewed && message.contains("appToken")) {
                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                        // Restarts from submitContribution, once, so a new token is fetched and the
                        // parameters and sign are rebuilt rather than reposting the old request.
                        submitCallback.presenter.tokenRenewed = true;
                        submitCallback.presenter.submitContribution(submitCallback.bean, submitCallback.callback);
                        return;
                    }
                }
            }
            onFail(message);
        } catch (Exception e) {
            Logger.debug("JSON", "JSON:" + e.getMessage());
            this.onFail(e.getMessage());
        }
    }

    public void onStart() {
    }
}
