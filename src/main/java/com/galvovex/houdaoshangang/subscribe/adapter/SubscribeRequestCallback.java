/*
 * Second step of the subscribe toggle: once requestToken delivers a string, this signs the request
 * for the subColFollowDy path and posts uid, cid, type, deviceID and source with that signature.
 * The nonce and device id from the same common-params map are handed to SubscribeResponseCallback,
 * which needs them to decrypt the reply.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.HashMap;

class SubscribeRequestCallback implements ResponseCallback<String> {
    final SubscribeClickListener clickListener; final String userId; final String columnId; final String type;

    SubscribeRequestCallback(SubscribeClickListener clickListener, String userId, String columnId, String type) {
        this.clickListener = clickListener; this.userId = userId; this.columnId = columnId; this.type = type;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(String t) {
        // Fetched once, so the nonce and other values used in the signature, the post and the
        // decryptor all come from one map.
        HashMap<String, String> params = ApiUrls.getCommonParams();
        String i = params.get("nonce");
        String deviceiD = params.get("deviceID");
        String scrVer = params.get("resVersion");
        String sign = null;
        try {
            String url = StringUtils.buildSignKey(t, "/subscribe/subColFollowDy");
            // The field order in this concatenation is part of the signature: tenant, nonce,
            // timeStamp, version, appVersion, resVersion, uid, cid, type, deviceID, source.
            String charSequence = params.get("tenant") + i + params.get("timeStamp") + params.get("version") + params.get("appVersion") + scrVer + userId + columnId + type + params.get("deviceID") + params.get("source").toString();
            sign = SignUtil.sign(url, charSequence);
        } catch (Exception e) { e.printStackTrace(); }
        HashMap<String, String> originParam = new HashMap<>();
        originParam.put("sid", "YOUR_SITE_ID");
        originParam.put("cid", columnId);
        originParam.put("uid", userId);
        originParam.put("type", type);
        originParam.put("deviceID", params.get("deviceID").toString());
        originParam.put("source", params.get("source").toString());
        originParam.put("sign", sign);
        // The "api/" segment is removed from the base address before the path is appended.
        ApiClient.getInstance().post("https://h5.media.example/api/".replace("api/", "") + "subscribe/subColFollowDy", originParam, params, i, t, new SubscribeResponseCallback(this, i, deviceiD));
    }

    @Override
    public void onFail(String msg) {}
}
