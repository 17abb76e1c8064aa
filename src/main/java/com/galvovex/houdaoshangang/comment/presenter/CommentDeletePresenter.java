/*
 * Handles sending and deleting comments. commitComment posts the given params, shows loading while
 * the request runs, and reports the parsed reply to the view. deleteComment builds its own
 * parameters from the common sid and uid and posts them. Its outcome goes out as a
 * CommentDeleteMsg on the default EventBus, not to the view, and no loading is shown. Replies that
 * are not valid JSON read as an empty object, so success is false and msg is empty.
 */
package com.galvovex.houdaoshangang.comment.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.comment.bean.CommentDeleteMsg;
import com.galvovex.houdaoshangang.comment.view.CommentView;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends a comment or a reply (insertCommentDy) and deletes one's own comment (deleteCommentDy).
 * The send result goes to the view; a deletion is announced as a CommentDeleteMsg event.
 */
public class CommentDeletePresenter {

    /**
     * Both endpoints are formed by appending their name to this prefix.
     */
    private static final String BASE = "https://h5.newsapp.example/api/";
    private Context context;
    private CommentView view;

    public CommentDeletePresenter(CommentView view) {
        this.view = view;
    }

    public CommentDeletePresenter(Context context, CommentView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Params are sent as given, for example the map built by CommentLauncher.buildCommitParams.
     */
    public void commitComment(HashMap params) {
        ApiClient.getInstance().post(BASE + "insertCommentDy", params, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                JSONObject json = read(data);
                // A missing auditStatus becomes -1, so it is never confused with a real status.
                view.isCommitCommentSucess(json.optString("msg"), json.optBoolean("success"), json.optInt("auditStatus", -1));
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.showNetError();
            }
        });
    }

    public void deleteComment(HashMap comment) {
        // The value is turned into a string and parsed. A missing key yields "null" and throws
        // NumberFormatException here, before any request is made.
        final int commentID = Integer.parseInt(String.valueOf(comment.get("commentID")));
        HashMap<String, String> common = ApiUrls.getCommonParams();
        HashMap<String, String> params = new HashMap<>();
        // Only sid, uid and commentID are sent. The common map's other entries are dropped.
        params.put("sid", common.get("sid"));
        params.put("uid", common.get("uid"));
        params.put("commentID", String.valueOf(commentID));
        ApiClient.getInstance().post(BASE + "deleteCommentDy", params, new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                JSONObject json = read(data);
                // The id comes from the request, not from the reply.
                EventBus.getDefault().post(new CommentDeleteMsg(json.optBoolean("success"), json.optString("msg"), commentID));
            }

            @Override
            public void onFail(String msg) {
                EventBus.getDefault().post(new CommentDeleteMsg(false, msg, commentID));
            }
        });
    }

    /**
     * Malformed or null data gives an empty object, so every optX call falls back to its default.
     */
    private static JSONObject read(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
