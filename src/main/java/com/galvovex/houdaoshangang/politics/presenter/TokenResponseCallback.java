/*
 * Handles the reply to the upload-credential request made by TokenCallback. A successful HTTP
 * reply is decrypted with the request's nonce and deviceID and read as JSON with success, msg and
 * info fields. On success the info object becomes the presenter's uploadParams. Unless the
 * presenter already had a client from cached params, initOss then builds the storage client from
 * it. A failure whose msg mentions appToken clears the cached app token instead.
 */
package com.galvovex.houdaoshangang.politics.presenter;

import com.galvovex.houdaoshangang.home.model.UploadParamsResponse;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TokenResponseCallback implements Callback {
    final TokenCallback tokenCallback;
    final String nonce;
    final String deviceID;

    TokenResponseCallback(TokenCallback tokenCallback, String nonce, String deviceID) {
        this.tokenCallback = tokenCallback;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Reports failure with an empty message; onResponse also calls this directly with null
        // arguments.
        tokenCallback.onFail("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            String jsonStr = response.body().toString();
            if (!StringUtils.isEmpty(jsonStr)) {
                try {
                    jsonStr = StringUtils.decrypt(nonce, deviceID, jsonStr);
                    JSONObject obj = new JSONObject(jsonStr);
                    // A reply lacking either success or msg is treated as unusable and the call is
                    // cancelled.
                    if (obj.has("success") && obj.has("msg")) {

                        if (!obj.optBoolean("success")) {
                            if (obj.optString("msg").contains("appToken")) {
                                // 服务端提示 appToken 问题时清除本地缓存
                                tokenCallback.presenter.cache.remove("app_token");
                            } else {
                                onFailure(null, null);

                            }
                        } else {
                            try {

                                jsonStr = obj.optString("info");
                                // If parsing throws, uploadParams keeps its previous value, which
                                // initOss below then uses; initOss returns at once when it is
                                // null.
                                tokenCallback.presenter.uploadParams = UploadParamsResponse.objectFromData(jsonStr);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!tokenCallback.cached) {
                                tokenCallback.presenter.initOss(tokenCallback.presenter.uploadParams);
                            }
                        }
                    } else {
                        call.cancel();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(null, null);

                }

            } else {
                onFailure(null, null);
            }
        }
    }
}
