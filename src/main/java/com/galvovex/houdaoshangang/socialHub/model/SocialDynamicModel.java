/*
 * Loads one post's details, or the adjacent post when isPrev is set. Gson maps the reply straight
 * onto DynamicSocialListBean. Every failure reaches the callback as onFail(null).
 */
package com.galvovex.houdaoshangang.socialHub.model;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 一条动态的详情（socialCircle/getPostInfo；isPrev 不为空时取相邻的一条）
 */
public class SocialDynamicModel {

    private final Context context;

    public SocialDynamicModel(Context context) {
        this.context = context;
    }

    public void loadDynamic(String id, String isPrev, final ResponseCallback<DynamicSocialListBean> callback) {
        // The user's uid comes from the shared common request params.
        String uid = ApiUrls.getCommonParams().get("uid");
        ApiClient.getInstance().getData(ApiUrls.getPostInfoUrl("YOUR_SITE_ID", id, isPrev, uid), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // A missing success key counts as success. An explicit false, unparsable JSON
                    // and a network failure all reach onFail with null, so the reason is lost.
                    if (!new JSONObject(json).optBoolean("success", true)) {
                        callback.onFail(null);
                        return;
                    }
                    // Gson reads the post fields from the top level of the reply.
                    callback.onSuccess(new Gson().fromJson(json, DynamicSocialListBean.class));
                } catch (Exception e) {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail(null);
            }
        });
    }
}
