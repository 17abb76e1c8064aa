/*
 * Sends a topic discussion to the server through ApiClient's post, choosing between creating a new
 * discussion and editing one by whether discussId is set. submit gathers the text, type, image
 * addresses and device id into form parameters, and the reply goes straight to the caller's
 * callback.
 */
package com.galvovex.houdaoshangang.discuss.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.discuss.view.DiscussSubmitView;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发表话题讨论（topicApi/insertDiscussDy）或修改自己的讨论（discussId 不为空时，topicApi/modifyDiscussDy）
 */
public class DiscussSubmitPresenter {

    /**
     * Empty or null sends a new discussion; the caller sets it beforehand to edit that discussion
     * instead.
     */
    public String discussId = "";
    private final DiscussSubmitView view;

    public DiscussSubmitPresenter(DiscussSubmitView view) {
        this.view = view;
    }

    /**
     * @param presentType 0 图文，1 视频
     * @param imagePaths  已上传的图片地址
     */
    public void submit(Context context, String content, String uid, String presentType, String topicId,
                       ArrayList<String> imagePaths, ResponseCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", uid);
        params.put("topicID", topicId);
        params.put("content", content);
        params.put("type", presentType);
        // The addresses travel as one JSON array string; a null list sends "[]".
        params.put("pics", new JSONArray(imagePaths == null ? new ArrayList<String>() : imagePaths).toString());
        params.put("deviceID", ApiUrls.getDeviceId());
        boolean modify = discussId != null && discussId.length() > 0;
        if (modify) {
            params.put("discussID", discussId);
        }
        ApiClient.getInstance().post(modify ? ApiUrls.modifyDiscussDyUrl() : ApiUrls.insertDiscussDyUrl(), params, callback);
    }
}
