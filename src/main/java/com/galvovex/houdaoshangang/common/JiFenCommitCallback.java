/*
 * Handles the string delivered by ApiClient.requestToken (named appVersion here) for one points
 * submission. It signs the request with that string and builds the form fields through the owning
 * UserInfoManager. It then posts them to the score-event URL and hands the reply to a
 * JiFenCommitResultCallback built with the same nonce, deviceID and common params, so the reply
 * can be decrypted. The retried flag limits the token-refresh retry in the result callback to one
 * extra round.
 */
package com.galvovex.houdaoshangang.common;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class JiFenCommitCallback implements ResponseCallback<String>{

    final UserInfoManager owner;
    final String id;
    final String uType;
    // True for the one fresh round started after a reply naming appToken.
    boolean retried;

    JiFenCommitCallback(UserInfoManager _owner, String _id, String _uType){
        this.owner = _owner;
        this.id = _id;
        this.uType = _uType;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String appVersion) {
        // The common params are read once and reused for the sign text, the form fields and the
        // post, so nonce, timestamp and ids match across all three.
        HashMap params = ApiUrls.getCommonParams();
        String nonce = (String) params.get("nonce");
        String deviceId = (String) params.get("deviceID");
        String resVersion = (String) params.get("resVersion");
        String sign = null;

        try {
            // The delivered string and the endpoint path form the signing key. keyText joins the
            // fields in a fixed order, so reordering or adding one changes the signature, and a
            // missing map entry contributes the text "null".
            String url = StringUtils.buildSignKey(appVersion, "/api/scoreEventPro");
            String keyText = params.get("tenant") +
                    nonce +
                    params.get("timeStamp") +
                    params.get("version") +
                    params.get("appVersion") +
                    resVersion +
                    id +
                    uType +
                    params.get("uid") +
                    params.get("deviceID") +
                    params.get("source");
            sign = SignUtil.sign(url, keyText);
        } catch (GeneralSecurityException e) {
            // On a GeneralSecurityException, sign stays null and the request is still sent with a
            // null sign field.
            e.printStackTrace();
        }

        String url2 = ApiUrls.scoreEventProUrl();
        HashMap params2 = owner.buildRequestParams((String)params.get("sid"), id, (String)params.get("uid"), uType, (String)params.get("deviceID"), (String)params.get("source"), sign);

        //调用接口
        ApiClient.getInstance().post(url2, params2, params, nonce, appVersion, new JiFenCommitResultCallback(this, nonce, deviceId, params));
    }

    @Override
    public void onFail(String error) {
        Logger.d("CommitJiFenUserBehavior", "-CommitJiFenUserBehavior2-onFail:" + error);
    }
}
