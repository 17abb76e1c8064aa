/*
 * Loads circle lists and recommended circles and sends join or leave requests, each as a GET
 * through ApiClient. loadNewData and loadNextData page through the circle list using the isMine
 * and isMyFollow filters fixed at construction. getFollowedSocialList forces the joined filter to
 * 1 and reports to the caller's callback instead of the view. List replies pass through
 * ListCallback, which the notice, relation and post presenters in this package reuse together with
 * PAGE_SIZE and uid(). View results are delivered only while view is non-null.
 */
package com.galvovex.houdaoshangang.socialHub.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;
import com.galvovex.houdaoshangang.socialHub.view.SocialListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 圈子列表（socialCircle/getSocialCircleList：isMine 我创建的，isMyFollow 我加入的，都为 0 时全部）、
 * 推荐圈子（socialCircle/getRecommendCircle）和加入/退出圈子（socialCircle/follow）
 */
public class RecSocialPresenter {

    /**
     * Rows asked for per page by every list request in this package, including those of the other
     * presenters. It is package-private so they can read it.
     */
    static final int PAGE_SIZE = 20;

    private final Context context;
    private final int isMine;
    private final int isMyFollow;
    /**
     * Each callback that reaches the view checks it for null first.
     */
    private SocialListView view;

    public RecSocialPresenter(Context context, int isMine, int isMyFollow, SocialListView view) {
        this.context = context;
        this.isMine = isMine;
        this.isMyFollow = isMyFollow;
        this.view = view;
    }

    /**
     * The first page uses lastFileId 0 and rowNumber 0. A failure passes a null list with an empty
     * message, so the view tells failure from an empty page only by null.
     */
    public void loadNewData() {
        loadCircles(0, 0, isMyFollow, new ResponseCallback<ArrayList<RecSocialListBean>>() {
            @Override
            public void onSuccess(ArrayList<RecSocialListBean> list) {
                if (view != null) {
                    view.getNewData(list, "");
                }
            }

            @Override
            public void onFail(ArrayList<RecSocialListBean> list) {
                if (view != null) {
                    view.getNewData(null, "");
                }
            }
        });
    }

    /**
     * Continues from the caller's cursor. It uses the same filters as loadNewData, so the pages
     * stay consistent.
     */
    public void loadNextData(int lastFileId, int rowNumber) {
        loadCircles(lastFileId, rowNumber, isMyFollow, new ResponseCallback<ArrayList<RecSocialListBean>>() {
            @Override
            public void onSuccess(ArrayList<RecSocialListBean> list) {
                if (view != null) {
                    view.getNextData(list, "");
                }
            }

            @Override
            public void onFail(ArrayList<RecSocialListBean> list) {
                if (view != null) {
                    view.getNextData(null, "");
                }
            }
        });
    }

    /** 推荐的圈子 */
    public void getRecSocialList() {
        String url = ApiUrls.getRecommendCircleUrl("YOUR_SITE_ID", uid());
        ApiClient.getInstance().getData(url, new ListCallback<>(new TypeToken<ArrayList<RecSocialListBean>>() {
        }, new ResponseCallback<ArrayList<RecSocialListBean>>() {
            @Override
            public void onSuccess(ArrayList<RecSocialListBean> list) {
                if (view != null) {
                    view.getRecSocialListData(list);
                }
            }

            @Override
            public void onFail(ArrayList<RecSocialListBean> list) {
                // A failure delivers a new empty list rather than null, so the view sees the same
                // thing as a reply with no recommendations.
                if (view != null) {
                    view.getRecSocialListData(new ArrayList<RecSocialListBean>());
                }
            }
        }));
    }

    /** 我加入的圈子 */
    public void getFollowedSocialList(int lastFileId, int rowNumber, ResponseCallback<ArrayList<RecSocialListBean>> callback) {
        // Only the joined filter is overridden. The constructor's isMine is still sent with it.
        loadCircles(lastFileId, rowNumber, 1, callback);
    }

    /** status "1" 加入，"0" 退出 */
    public void followSocial(String status, String aid, ResponseCallback<String> callback) {
        // The callback gets the raw reply string. Nothing is parsed here and the view is not told,
        // so the caller must refresh any list itself.
        ApiClient.getInstance().getData(ApiUrls.followSocialCircleUrl("YOUR_SITE_ID", aid, status, uid()), callback);
    }

    /**
     * myFollow is a parameter rather than the field so getFollowedSocialList can pass 1 while the
     * paging methods pass isMyFollow.
     */
    private void loadCircles(int lastFileId, int rowNumber, int myFollow, ResponseCallback<ArrayList<RecSocialListBean>> callback) {
        String url = ApiUrls.getSocialCircleListUrl("YOUR_SITE_ID", uid(), rowNumber, lastFileId, PAGE_SIZE, isMine, myFollow);
        ApiClient.getInstance().getData(url, new ListCallback<>(new TypeToken<ArrayList<RecSocialListBean>>() {
        }, callback));
    }

    /**
     * Read from ApiUrls.getCommonParams on every call rather than cached, so each request uses the
     * uid current at that moment.
     */
    static String uid() {
        return ApiUrls.getCommonParams().get("uid");
    }

    /**
     * 把回复里的 list 按类型解析后交给 callback；success 为 false 或解析失败时 onFail(null)
     */
    static class ListCallback<T> implements ResponseCallback<String> {
        /**
         * A TypeToken subclass keeps the full generic type, such as ArrayList of a bean, which a
         * plain Class would lose to erasure, so Gson builds elements of the right class.
         */
        private final TypeToken<T> type;
        private final ResponseCallback<T> callback;

        ListCallback(TypeToken<T> type, ResponseCallback<T> callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String json) {
            T list;
            try {
                JSONObject object = new JSONObject(json);
                // A reply with no success key counts as success. Only an explicit false fails. For
                // example, {"success":false,"list":[…]} goes to onFail(null) and its list is
                // ignored.
                if (!object.optBoolean("success", true)) {
                    callback.onFail(null);
                    return;
                }
                // A missing or null list becomes "[]". So {"success":true} with no list reaches
                // onSuccess as an empty list, not null.
                list = new Gson().fromJson(object.optJSONArray("list") != null ? object.optJSONArray("list").toString() : "[]", type.getType());
            } catch (Exception e) {
                // Malformed JSON or a list that does not fit the type ends here, just as a network
                // failure does.
                callback.onFail(null);
                return;
            }
            // onSuccess runs outside the try, so an exception thrown by the receiving callback
            // propagates instead of being turned into onFail.
            callback.onSuccess(list);
        }

        @Override
        public void onFail(String error) {
            // The error text is dropped, and callers only learn that the request failed.
            callback.onFail(null);
        }
    }
}
