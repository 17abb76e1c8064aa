/*
 * Reads the reply to one points submission. A non-blank reply is decrypted with the request's
 * nonce and deviceID, parsed as JSON, and sorted into failure, a single token-refresh retry, or
 * success. On success with a score above zero, it shows the server message as a toast, posts a
 * sticky UserInfoUpdateEvent, starts a fresh base-info fetch and sets the score_mall_url_refresh
 * cache flag. Failures end in onFail, which only logs.
 */
package com.galvovex.houdaoshangang.common;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class JiFenCommitResultCallback implements ResponseCallback<String> {

    final JiFenCommitCallback outer;
    final String nonce;
    final String deviceId;
    /**
     * The same common-params map that was used for the request; its uid selects whose base info is
     * refetched after a scored reply.
     */
    final HashMap params;

    JiFenCommitResultCallback(JiFenCommitCallback _outer, String _nonce, String _deviceId, HashMap _params){
        this.outer = _outer;
        this.nonce = _nonce;
        this.deviceId = _deviceId;
        this.params = _params;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String appVersion) {
        Logger.d("-CommitJiFenUserBehavior-", "-CommitJiFenUserBehavior-onSuccess-" + appVersion);
        // A blank reply is dropped silently, without calling onFail.
        if (!StringUtils.isBlank(appVersion)) {

            try {
                // Decryption needs the nonce and deviceID of the request; any exception from here
                // on, in decryption or in JSON parsing, is logged and ends in onFail("").
                String appVersionDecrypt = StringUtils.decrypt(nonce, deviceId, appVersion);

                JSONObject jsonObject = new JSONObject(appVersionDecrypt);

                // A reply without a success key counts as a failure with an empty message.
                if (jsonObject.has("success")) {
                    if (!jsonObject.optBoolean("success")) {
                        String msg = jsonObject.optString("msg", "");
                        // Dropping the cached app_token makes the fresh round fetch a new one.
                        // A reply naming appToken starts one more full round with the same
                        // uType and id; a reply to that round is not retried again.
                        if (msg.contains("appToken") && !outer.retried) {
                            // 清除app_token，从新获取
                            CacheManager.getInstance(ReaderApplication.applicationContext)
                                    .remove("app_token");// 删除验证信息
                            JiFenCommitCallback again = new JiFenCommitCallback(outer.owner, outer.id, outer.uType);
                            again.retried = true;
                            ApiClient.getInstance().requestToken(again);
                        } else {
                            this.onFail(msg);
                        }

                        // Returning here keeps a failed reply away from the JiFenResponse parse
                        // below.
                        return;
                    }

                    // The decrypted text is parsed a second time into JiFenResponse; a null result
                    // or an isSuccess of false does nothing.
                    JiFenResponse data = JiFenResponse.objectFromData(appVersionDecrypt);
                    if (data != null && data.isSuccess()) {
                        // A score of zero or below gives no toast, event, refetch or cache flag;
                        // the flag is stored with 240 as its third argument.
                        if (data.getScore() > 0)         {
                            com.hjq.toast.ToastUtils.show(data.getMsg());

                            // 刷新用户信息
                            EventBus.getDefault().postSticky(new EventMessages.UserInfoUpdateEvent(0, data.getScore(), 0, outer.uType, null));

                            // 刷新信息
                            outer.owner.fetchUserBaseInfo((String) (params.get("uid")));

                            // 标记积分商城链接需要刷新
                            outer.owner.cache.put("score_mall_url_refresh", "1", 240);
                        }

                    }

                } else {
                    this.onFail("");
                    return;
                }
            } catch (Exception e) {
                Logger.d("JSON", "JSON:" + e.getMessage());
                this.onFail("");
            }
        }
    }

    @Override
    public void onFail(String error) {
        // Only logs; no event reaches the UI on failure.
        Logger.d("CommitJiFenUserBehavior", "-CommitJiFenUserBehavior1-onFail:" + error);
    }
}
