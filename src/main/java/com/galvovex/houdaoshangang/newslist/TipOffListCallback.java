/*
 * Handles the HTTP reply to the signed tip-off list request and reports to the presenter's view
 * through onTipOffsLoaded(bean, message). A successful body is decrypted with the nonce and device
 * id and parsed as JSON. It then becomes a TipOffListBean or an error message, or, for an appToken
 * message, triggers a new requestTipOffList while the presenter's retryCount is below 3. Network
 * failures, empty bodies and HTTP error statuses end with a null bean and the msg text when
 * present, otherwise an empty message. The presenter's cache, retryCount and view are reached
 * through signedCallback.
 */
package com.galvovex.houdaoshangang.newslist;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.home.model.TipOffListBean;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TipOffListCallback implements Callback {
    final SignedListCallback signedCallback;
    final String nonce;
    final String deviceId;
    final String rawResponse;

    TipOffListCallback(SignedListCallback callback, String nonce, String deviceId, String
            result) {
        this.signedCallback = callback;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.rawResponse = result;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (signedCallback.presenter.view != null) {
            signedCallback.presenter.view.onTipOffsLoaded(null, "");
            Logger.d("MemberCenterMsg:", "result is failure!");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            String strResponse = response.body().toString();
            if (!StringUtils.isEmpty(strResponse)) {
                try {
                    // Uses the same nonce and device id that were sent with the request.
                    strResponse = StringUtils.decrypt(nonce, deviceId, strResponse);
                    JSONObject json = new JSONObject(strResponse);
                    // A reply lacking either key is treated as list data in the else branch below.
                    if (json.has("success") && json.has("msg")) {
                        boolean success = json.optBoolean("success");
                        if (!success) {
                            String message = json.optString("msg");
                            // Drops the cached token and reruns the token, sign and send steps.
                            // After three retries on this presenter, the retry count is reset
                            // and the message goes to the view.
                            if (message.contains("appToken")) {
                                signedCallback.presenter.cache.remove("app_token");
                                // Trace: counts 0, 1 and 2 each trigger a retry and become 1, 2
                                // and 3. The next appToken reply finds 3, resets the count to 0
                                // and shows the message. Each retry also removes the cached token
                                // first.
                                if (signedCallback.presenter.retryCount < 3) {
                                    signedCallback.presenter.requestTipOffList(signedCallback
                                                    .classifyId, signedCallback.lastFileId,
                                            signedCallback.rowNumber);
                                    signedCallback.presenter.retryCount++;
                                } else {
                                    signedCallback.presenter.retryCount = 0;
                                    if (signedCallback.presenter.view != null) {
                                        signedCallback.presenter.view.onTipOffsLoaded(null, message);
                                    }
                                }
                            } else {
                                // Any other failure message is passed to the view with a null
                                // bean.
                                try {
                                    JSONObject obj = new JSONObject(strResponse);
                                    if (signedCallback.presenter.view != null) {
                                        if (obj.has("msg")) {
                                            signedCallback.presenter.view.onTipOffsLoaded
                                                    (null, obj.get("msg").toString());
                                        } else
                                            signedCallback.presenter.view.onTipOffsLoaded
                                                    (null, "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (signedCallback.presenter.view != null) {
                                // On success the whole decrypted text is parsed into the bean and
                                // paired with an empty message.
                                TipOffListBean bean = TipOffListBean.objectFromData(strResponse);
                                signedCallback.presenter.view.onTipOffsLoaded(bean, "");
                                Logger.d("MemberCenterMsg:", "result is successful!");
                            }
                        }
                    } else {
                        if (signedCallback.presenter.view != null) {
                            TipOffListBean bean = TipOffListBean.objectFromData(strResponse);
                            signedCallback.presenter.view.onTipOffsLoaded(bean, "");
                            Logger.d("MemberCenterMsg:", "result is successful!");
                        }
                    }
                } catch (Exception e) {
                    if (signedCallback.presenter.view != null) {
                        try {
                            // Reached when decryption, parsing or bean building throws. If
                            // strResponse is not JSON either, only the stack traces are printed
                            // and the view gets no call.
                            JSONObject obj = new JSONObject(strResponse);
                            if (obj.has("msg")) {
                                signedCallback.presenter.view.onTipOffsLoaded(null, obj.get("msg")
                                        .toString());
                            } else
                                signedCallback.presenter.view.onTipOffsLoaded(null, "");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        Logger.d("MemberCenterMsg:", "result is failure!");
                    }
                    e.printStackTrace();
                }
            } else {
                // An empty body reports no data and an empty message, as a network failure does.
                if (signedCallback.presenter.view != null) {
                    signedCallback.presenter.view.onTipOffsLoaded(null, "");
                    Logger.d("MemberCenterMsg:", "result is failure!");
                }
            }
        } else {
            // Covers a null response and any non-2xx status.
            if (signedCallback.presenter.view != null) {
                try {
                    // Reads msg from the HTTP error body.
                    String errorText = response != null && response.errorBody() != null
                            ? response.errorBody().string() : "";
                    JSONObject obj = new JSONObject(errorText);
                    if (obj.has("msg")) {
                        signedCallback.presenter.view.onTipOffsLoaded(null, obj.get("msg")
                                .toString());
                    } else
                        signedCallback.presenter.view.onTipOffsLoaded(null, "");
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    // An unreadable or non-JSON error body still reports a null bean with an empty
                    // message.
                    signedCallback.presenter.view.onTipOffsLoaded(null, "");
                }
                Logger.d("MemberCenterMsg:", "result is failure!");
            }
        }
    }
}
