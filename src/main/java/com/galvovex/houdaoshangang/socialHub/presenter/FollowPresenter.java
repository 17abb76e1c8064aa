/*
 * Issues the circle requests for follows, circle and notice details, notice publishing, post
 * creation, city lists and the create/publish notices. Most calls wrap their callback in Checked,
 * which turns a reply with success false into onFail carrying the reply's msg. getCityList parses
 * through RecSocialPresenter.ListCallback instead. Each request sends the site id, and most of
 * them send the current user's uid from RecSocialPresenter. getCreateDeclare returns nothing and
 * stores its result in ReaderApplication fields for other screens to read.
 */
package com.galvovex.houdaoshangang.socialHub.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.socialHub.bean.CategoryBean;
import com.galvovex.houdaoshangang.socialHub.bean.CreatSocialPostBean;
import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 圈子的各项请求：关注/取关用户（userFollow）、圈子详情、公告详情、发布公告、发布动态、城市列表、
 * 创建/发布须知（socialCircle/getCreateDeclare，存进 ReaderApplication）
 */
public class FollowPresenter {

    private final Context context;

    public FollowPresenter(Context context) {
        this.context = context;
    }

    /** action "follow" / "unfollow"；成功时把 action 交回 */
    public void changeFollowState(String myUid, String uid, final String action, final ResponseCallback<String> callback) {
        // Sends sid, the caller's uid, the target uid as followUid and the action as type.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", myUid);
        params.put("followUid", uid);
        params.put("type", action);
        ApiClient.getInstance().post(ApiUrls.userFollowUrl(), params, new Checked(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Hands back the action rather than the reply, so the caller learns which change
                // succeeded.
                callback.onSuccess(action);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        }));
    }

    public void getSocialDetail(String aid, final ResponseCallback<SocialDetailBean> callback) {
        ApiClient.getInstance().getData(ApiUrls.getSocialInfoUrl("YOUR_SITE_ID", aid, RecSocialPresenter.uid()),
                new Checked(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // A Gson error here is not caught by Checked, which calls this method
                        // outside its try block.
                        callback.onSuccess(new Gson().fromJson(json, SocialDetailBean.class));
                    }

                    @Override
                    public void onFail(String error) {
                        // The failure reason is dropped and null is passed on.
                        callback.onFail(null);
                    }
                }));
    }

    public void getNoticeDetail(String noticeId, final ResponseCallback<SocialDetailBean.infoBean> callback) {
        ApiClient.getInstance().getData(ApiUrls.getSocialCircleNoticeInfoUrl("YOUR_SITE_ID", noticeId, RecSocialPresenter.uid()),
                new Checked(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        callback.onSuccess(new Gson().fromJson(json, SocialDetailBean.infoBean.class));
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onFail(null);
                    }
                }));
    }

    /** 发布（operate "add"）公告；id 为要修改的公告，新公告为空 */
    public void publish(String aid, String operate, String id, String title, String content, ResponseCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", RecSocialPresenter.uid());
        params.put("aid", aid);
        params.put("operate", operate);
        // noticeID is put in unchanged, even when id is null for a new notice.
        params.put("noticeID", id);
        params.put("title", title);
        params.put("content", content);
        ApiClient.getInstance().post(ApiUrls.operateSocialCircleNoticeUrl(), params, new Checked(callback));
    }

    public void createSocialPost(ResponseCallback<String> callback, CreatSocialPostBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", RecSocialPresenter.uid());
        params.put("aid", bean.aid);
        params.put("content", bean.content);
        // Optional fields default to empty strings and attachType to "1"; aid and content are sent
        // as given.
        params.put("attach", bean.attach == null ? "" : bean.attach);
        params.put("attachType", bean.attachType == null ? "1" : bean.attachType);
        params.put("gpsPosition", bean.gpsPosition == null ? "" : bean.gpsPosition);
        params.put("categoryID", bean.categoryID == null ? "" : bean.categoryID);
        params.put("areaID", bean.areaID == null ? "" : bean.areaID);
        params.put("takePhotoTime", bean.takePhotoTime == null ? "" : bean.takePhotoTime);
        params.put("takePhotoPosition", bean.takePhotoPosition == null ? "" : bean.takePhotoPosition);
        ApiClient.getInstance().post(ApiUrls.creatSocialPostUrl(), params, new Checked(callback));
    }

    /** 圈子所在的城市（第一项为空，表示不选） */
    public void getCityList(String aid, final ResponseCallback<ArrayList<CategoryBean>> callback) {
        ApiClient.getInstance().getData(ApiUrls.getAreaListUrl("YOUR_SITE_ID", aid),
                new RecSocialPresenter.ListCallback<>(new TypeToken<ArrayList<CategoryBean>>() {
                }, new ResponseCallback<ArrayList<CategoryBean>>() {
                    @Override
                    public void onSuccess(ArrayList<CategoryBean> list) {
                        // A null or empty city list is reported as a failure, carrying that same
                        // list.
                        if (list == null || list.isEmpty()) {
                            callback.onFail(list);
                            return;
                        }
                        CategoryBean none = new CategoryBean();
                        none.name = "";
                        // A blank entry with id 0 is inserted at the front, so the server's
                        // entries shift by one. Example: a reply of two cities becomes three items
                        // with the blank one at index 0.
                        list.add(0, none);
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onFail(ArrayList<CategoryBean> list) {
                        callback.onFail(list);
                    }
                }));
    }

    public void getCreateDeclare() {
        // Drops the "api/" segment from the base address before appending the declare path and
        // site id.
        String url = "https://h5.newsapp.example/api/".replace("api/", "") + "socialCircle/getCreateDeclare?sid=YOUR_SITE_ID";
        ApiClient.getInstance().getData(url, new Checked(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // Missing keys become empty strings. A failed request or bad reply leaves the
                    // previous values in place.
                    ReaderApplication.getInstace().createDeclare = object.optString("createDeclare");
                    ReaderApplication.getInstace().publishDeclare = object.optString("publishDeclare");
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFail(String error) {
            }
        }));
    }

    /** 回复的 success 为 false 时按失败交给 callback（带 msg） */
    static class Checked implements ResponseCallback<String> {
        private final ResponseCallback<String> callback;

        Checked(ResponseCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String json) {
            try {
                JSONObject object = new JSONObject(json);
                // An absent success key counts as success.
                if (!object.optBoolean("success", true)) {
                    callback.onFail(object.optString("msg"));
                    return;
                }
            } catch (Exception e) {
                // A reply that is not a JSON object fails with the parser's message.
                callback.onFail(e.getMessage());
                return;
            }
            // This runs outside the try, so an exception thrown by the wrapped onSuccess
            // propagates out of Checked.
            callback.onSuccess(json);
        }

        @Override
        public void onFail(String error) {
            callback.onFail(error);
        }
    }
}
