/*
 * Requests object storage upload credentials once an app token URL is available. It signs the
 * token-info path with the common parameters, builds the request URL with sid, uid, source,
 * deviceID and the signature, and enqueues it with a TokenResponseCallback. That callback receives
 * the nonce and deviceID used here so it can decrypt the reply. It also reads presenter and cached
 * from this object to store the result and to decide whether to build a new storage client.
 */
package com.galvovex.houdaoshangang.politics.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

class TokenCallback implements ResponseCallback<String> {
    final UploadPresenter presenter;
    /**
     * True when start already built a client from earlier params; the fetched params are then
     * stored but the client is not rebuilt.
     */
    final boolean cached;

    TokenCallback(UploadPresenter presenter, boolean cached) {
        this.presenter = presenter;
        this.cached = cached;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String url) {


        HashMap map = ApiUrls.getCommonParams();
        try {
            String sid = (String) map.get("sid");
            String uid = (String) map.get("uid");
            String deviceID = (String) map.get("deviceID");
            String source = (String) map.get("source");
            String nonce = (String) map.get("nonce");
            String resVersion = (String) map.get("resVersion");
            String sign = SignUtil.sign(StringUtils.buildSignKey(url, "/ossApi/getOssAccessTokenInfo"), map.get("tenant") + nonce + map.get("timeStamp") + map.get("version") + map.get("appVersion") + resVersion + deviceID + source);


            ApiService apiService = ServiceFactory.create(ApiService.class);

            String newUrl = ApiUrls.getOssTokenUrl(sid, uid, source, deviceID, sign);
            Call responseBodyCall = apiService.request(StringUtils.buildRequestKey(newUrl, null), newUrl, (String) map.get("tenant"), url, (String) map.get("timeStamp"), nonce, (String) map.get("version"), (String) map.get("UserAgent"));

            responseBodyCall.enqueue(new TokenResponseCallback(this, nonce, deviceID));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // A signing failure sends no request.
            onFail("");
        }
    }

    @Override
    public void onFail(String message) {

    }
}
