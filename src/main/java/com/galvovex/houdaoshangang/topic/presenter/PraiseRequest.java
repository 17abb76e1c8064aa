/*
 * Posts topic follow and praise requests through ApiClient. Only followTopic reports back through
 * the stored listener, passing the response (or an empty string) together with the requested type.
 * The topic praise ignores its result, and the discussion praise hands its response to the
 * caller's own callback. release clears the listener.
 */
package com.galvovex.houdaoshangang.topic.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.discuss.view.UploadProgressListener;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import java.util.HashMap;

/**
 * 关注/取消关注话题（topicApi/followTopic，结果交给 followResult），给话题点赞（topicApi/topicPraiseDy）和给讨论点赞（topicApi/discussPraiseDy）
 */
public class PraiseRequest {

    /**
     * May be null, for example when only the discussion praise is used; both places that use it
     * check for null.
     */
    private UploadProgressListener view;

    public PraiseRequest(UploadProgressListener view) {
        this.view = view;
    }

    /** type 1 关注，0 取消关注 */
    public void followTopic(String uid, String topicId, final int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", uid);
        params.put("topicID", topicId);
        params.put("type", String.valueOf(type));
        ApiClient.getInstance().post("https://h5.newsapp.example/api/".replace("api/", "") + "topicApi/followTopic", params,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        if (view != null) {
                            // The type is echoed back so the listener can tell a follow from an
                            // unfollow.
                            view.followResult(json, type);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (view != null) {
                            // A failure is reported as an empty response with the same type.
                            view.followResult("", type);
                        }
                    }
                });
    }

    /** 给话题点赞（参与讨论后），type 1 点赞 */
    public void praise(String uid, String topicId, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", uid);
        params.put("topicID", topicId);
        params.put("type", String.valueOf(type));
        // Fire-and-forget: both result callbacks are empty.
        ApiClient.getInstance().post("https://h5.newsapp.example/api/".replace("api/", "") + "topicApi/topicPraiseDy", params,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
    }

    /** 给一条讨论点赞，回复里有新的 praiseCount */
    public void praise(int discussId, ResponseCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("discussID", String.valueOf(discussId));
        // uid comes from the common session params, not from an argument.
        params.put("uid", ApiUrls.getCommonParams().get("uid"));
        params.put("deviceID", ApiUrls.getDeviceId());
        ApiClient.getInstance().post(ApiUrls.discussPraiseDyUrl(), params, callback);
    }

    public void release() {
        // Responses still pending after this are dropped by the null checks in followTopic.
        view = null;
    }
}
