/*
 * Turns the HTTP reply to a signed list request into a call on the presenter. The body is
 * decrypted with the nonce and device ID of that request, parsed as JSON, and passed to
 * handleLivingResponse when it holds a main section or the request was real-time. Network errors,
 * bad statuses, non-token rejections and parse errors all go through onFailure to
 * presenter.onError.
 */
package com.galvovex.houdaoshangang.newsdetail.live;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveListResponseCallback implements Callback{

    final LiveListCallback callback;
    final String nonce;
    final String deviceId;

    LiveListResponseCallback(LiveListCallback callback, String nonce, String deviceId){
        this.callback = callback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        callback.onFail("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // onFailure ignores its arguments, so it is reused for every failure path.
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        String responseBody = response.body().toString();
        // An empty body returns without any call to the presenter.
        if (StringUtils.isEmpty(responseBody)){
            return;
        }
        try {
            String decryptBody = StringUtils.decrypt(nonce, deviceId, responseBody);
            JSONObject jsonObject = new JSONObject(decryptBody);
            if (jsonObject.has("success") && jsonObject.has("msg")) {
                if (!jsonObject.optBoolean("success")) {
                    // Drops the cached token and resends the list request. This happens at most 3
                    // times across the presenter, and after that the error is reported.
                    if (jsonObject.optString("msg").contains("appToken")) {
                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                        // Example: token errors seen at counts 0, 1 and 2 each resend the request,
                        // and a fourth finds 3 and reports failure.
                        if (callback.presenter.retryCount < 3) {
                            callback.presenter.requestLivingList(callback.liveId, callback.lastFileId, callback.rowNumber, callback.aid, callback.isAsc,callback.isRelTime,callback.isRealTime);
                            callback.presenter.retryCount++;
                        } else {
                            onFailure(null, null);
                        }
                    } else {
                        onFailure(null, null);
                    }
                } else if (jsonObject.has("main")) {
                    callback.presenter.handleLivingResponse(decryptBody);
                } else if(callback.isRealTime){
                    callback.presenter.handleLivingResponse(decryptBody);
                }else {
                    onFailure(null, null);
                }
            } else if (jsonObject.has("main")) {
                callback.presenter.handleLivingResponse(decryptBody);
            } else if(callback.isRealTime){
                callback.presenter.handleLivingResponse(decryptBody);
            } else {
                onFailure(null, null);
            }
        } catch (Exception e) {
            Logger.debug("JSON", "JSON:" + e.getMessage());
            onFailure(null, null);
        }
    }

}
