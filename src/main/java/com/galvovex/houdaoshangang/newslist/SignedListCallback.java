/*
 * Receives the token from ApiClient.requestToken, signs the tip-off list query and enqueues it
 * through ApiService.getSignedData, passing the reply to TipOffListCallback. It keeps the
 * presenter and the page parameters so that TipOffListCallback can rerun requestTipOffList with
 * the same values. If the token request fails, onFail does nothing and the view receives no
 * callback.
 */
package com.galvovex.houdaoshangang.newslist;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

class SignedListCallback implements ResponseCallback<String> {
    final BaoliaoPresenter presenter;
    final String lastFileId;
    final String rowNumber;
    final int classifyId;

    SignedListCallback(BaoliaoPresenter presenter, String lastFileId, String rowNumber, int
            classifyId) {
        this.presenter = presenter;
        this.lastFileId = lastFileId;
        this.rowNumber = rowNumber;
        this.classifyId = classifyId;
    }

    @Override
    public void onStart() {

    }


    /**
     * result is the token. It feeds the signing key and is also passed as a request argument.
     */
    @Override
    public void onSuccess(String result) {
        HashMap<String, String> commonParmas = ApiUrls.getCommonParams();
        String tenant = commonParmas.get("tenant");
        String nonce = commonParmas.get("nonce");
        String timeStamp = commonParmas.get("timeStamp");
        String version = commonParmas.get("version");
        String deviceID = commonParmas.get("deviceID");
        String source = commonParmas.get("source");
        String appversion = commonParmas.get("appVersion");
        String resversion = commonParmas.get("resVersion");
        try {
            // The key depends on both the token and the endpoint path, so a new token means a new
            // key.
            String appSecret = StringUtils.buildSignKey(result, "/api/getTipOffList");
            // Values are concatenated in a fixed order, tenant, nonce, timeStamp, version, app
            // version, resource version, lastFileId, rowNumber, deviceID, source, and a missing
            // value contributes "null". The server must rebuild the same string for the sign to
            // match.
            String sigStr = SignUtil.sign(appSecret, tenant + nonce + timeStamp + version
                    + appversion + resversion + lastFileId + rowNumber + deviceID + source);
            ApiService api = ServiceFactory.create(ApiService.class);
            String sid = commonParmas.get("sid");
            String path = presenter.buildTipOffListUrl(sid, classifyId, lastFileId, rowNumber,
                    deviceID, source, sigStr);
            // A second signature over the full URL, which already contains sigStr.
            String signature = StringUtils.buildRequestKey(path, null);
            // nonce and timeStamp come from the same parameter map used for sigStr, so the headers
            // and the signed text agree.
            Call call = api.getSignedData(signature, tenant, result, timeStamp, nonce, version,
                    appversion, path, UrlUtils.getHeaderValue());
            // The nonce and device id are passed on because the reply is decrypted with them.
            call.enqueue(new TipOffListCallback(this, nonce, deviceID, result));
        } catch (GeneralSecurityException e) {
            // On a signing error nothing is sent and the view is not notified.
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String errStr) {

    }
}
