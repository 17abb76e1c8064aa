/*
 * Reports a user action on an article, comment or activity as one POST to the event endpoint. The
 * body combines the caller's id, category, action type and share channel with sid, uid, deviceID
 * and source from the common parameters. The reply text is parsed into an EventResponse and handed
 * on. Parse failures and network failures both reach the caller as onFail(null), so the caller
 * never receives the error text.
 */
package com.galvovex.houdaoshangang.newsdetail.model;

import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import java.util.HashMap;

/**
 * 稿件行为上报（/api/eventPro）：id 为稿件（或评论、活动）id，sourceType 为其类别（0 稿件，1 评论 ...），
 * type 为行为（0 阅读，2 点赞，6 收藏，7 取消收藏）；回复交给 callback（可为 null）。
 */
public class ArticleActionModel {
    /**
     * Created when the class loads; the object keeps no state, so every caller shares this one
     * instance.
     */
    private static final ArticleActionModel instance = new ArticleActionModel();

    public static ArticleActionModel getInstance() {
        return instance;
    }

    /** shareChannel：分享渠道，非分享行为为 "0" */
    public void submitAction(String id, String sourceType, String type, String shareChannel, final ResponseCallback<EventResponse> callback) {
        HashMap<String, String> common = ApiUrls.getCommonParams();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", common.get("sid"));
        params.put("id", id);
        params.put("sourceType", sourceType);
        params.put("type", type);
        params.put("shareChannel", shareChannel);
        params.put("uid", common.get("uid"));
        params.put("deviceID", common.get("deviceID"));
        params.put("source", common.get("source"));
        ApiClient.getInstance().post(ApiUrls.eventProUrl(), params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Without a caller callback the reply is not parsed at all.
                if (callback == null) {
                    return;
                }
                EventResponse response = null;
                try {
                    response = EventResponse.objectFromData(result);
                } catch (RuntimeException e) {
                    // 回复不是 JSON：按失败处理
                }
                // A null result, whether left by the catch or returned by objectFromData itself,
                // is reported exactly like a network failure.
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onFail(String error) {
                if (callback != null) {
                    // The network error text is dropped; callers only learn that the call failed.
                    callback.onFail(null);
                }
            }
        });
    }

    /** 分享上报：shareSource 为所分享内容的类别，extraId 为其所属的上级 id（无则为空） */
    public void reportShare(String articleId, String extraId, String shareSource, String shareChannel, ResponseCallback<EventResponse> callback) {
        // Shares are always reported with action type "4", with the shared content's category
        // passed through as sourceType.
        submitAction(articleId, shareSource, "4", shareChannel, callback);
    }
}
