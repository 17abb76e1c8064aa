/*
 * Continues a contribution submission once ApiClient.requestToken has delivered a token string. It
 * reads the common params captured by ContributionPresenter.submitContribution and joins them with
 * the bean's fields, in a fixed order, into the string to be signed. It signs that string with a
 * key built from the token and the submit endpoint path, then posts the form fields, the sign and
 * the encoded content. SubmitResponseCallback handles the post's reply and keeps a reference back
 * to this object for the bean, the presenter and the caller's callback.
 */
package com.galvovex.houdaoshangang.contribution;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.creation.beans.CreationSubmitBean;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class SubmitCallback implements ResponseCallback<String> {
    final ContributionPresenter presenter;
    /**
     * The common params map is raw-typed, so every read here casts to String.
     */
    final HashMap map;
    final CreationSubmitBean bean;
    final String uid;
    final ResponseCallback callback;

    SubmitCallback(ContributionPresenter presenter, HashMap map, CreationSubmitBean bean, String uid, ResponseCallback callback) {
        this.presenter = presenter;
        this.map = map;
        this.bean = bean;
        this.uid = uid;
        this.callback = callback;
    }

    /**
     * A failed token request shows a toast with the message appended and reports false to the
     * caller. No retry starts from here.
     */
    public void onFail(String message) {
        ToastUtils.show("投稿失败，请稍后重试4" + message);
        if(callback != null) {
            callback.onFail(false);
        }
    }

    public void onSuccess(String response) {
        String nonce = (String)this.map.get("nonce");
        String deviceId = (String)this.map.get("deviceID");
        String timeStamp = (String)this.map.get("timeStamp");
        String version = (String)this.map.get("version");
        String appVersion = (String)this.map.get("appVersion");
        String resVersion = (String)this.map.get("resVersion");
        //拼接待签名的参数串
        String parame = (String)this.map.get("tenant") + nonce + timeStamp + version + appVersion + resVersion + this.uid + this.bean.bigPic + this.bean.isThreeArticleImg + this.bean.title + (StringUtils.isEmpty(this.bean.pic1)?"":this.bean.pic1) + (StringUtils.isEmpty(this.bean.pic2)?"":this.bean.pic2) + (StringUtils.isEmpty(this.bean.pic3)?"":this.bean.pic3) + this.bean.linkID + (String)this.map.get("deviceID") + (String)this.map.get("source");
        String encodeddata = StringUtils.encodeContent(this.bean.content);
        String url = ApiUrls.submitContributeArticleUrl();
        // The signing key is derived from the token string and the endpoint path, so it is tied to
        // this one API.
        String newurl = StringUtils.buildSignKey(response, "/api/submitContributeArticle");
        String sign = null;

        try {
            sign = SignUtil.sign(newurl, parame);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("sid", (String) map.get("sid"));
        params.put("uid", uid);
        params.put("title", bean.title);
        params.put("aid", bean.aid + "");
        params.put("isDarft", bean.isDarft + "");
        params.put("bigPic", bean.bigPic + "");
        params.put("isThreeArticleImg", bean.isThreeArticleImg + "");
        // Empty picture fields are left out of the form, just as they add nothing to the signed
        // string.
        if (!StringUtils.isEmpty(bean.pic1))
            params.put("pic1", bean.pic1);
        if (!StringUtils.isEmpty(bean.pic2))
            params.put("pic2", bean.pic2);
        if (!StringUtils.isEmpty(bean.pic3))
            params.put("pic3", bean.pic3);

        params.put("linkId", bean.linkID + "");
        params.put("content", encodeddata);
        params.put("deviceID", (String) map.get("deviceID"));
        params.put("source", (String) map.get("source"));
        params.put("sign", sign);

        // The nonce and deviceID are passed to the response callback because the reply is
        // decrypted with them.
        ApiClient.getInstance().post(url, params, map, nonce, response, new SubmitResponseCallback(this, nonce, deviceId));
    }

    public void onStart() {
    }
}
