/*
 * Loads comments through a single GET builder, request, which adds the common sid, uid, deviceID
 * and source to getCommentsDy. Each public call supplies a Reply that picks what it needs from one
 * reply: the total, the hot list, or a page of the newest. loadComments numbers each non-real-time
 * request, and only the reply to the latest one reaches the view. hotRequested stops the first
 * page from delivering hot comments a second time once getHotComments has run. After detachView,
 * every reply is dropped, including the count event.
 */
package com.galvovex.houdaoshangang.comment.presenter;

import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.comment.view.CommentListView;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Comment lists of an article, live room, topic or post (getCommentsDy). One reply carries the
 * hot list and a page of the newest. The first page also feeds getHotCommentsData unless the
 * screen asks for hot comments itself through getHotComments.
 */
public class CommentPresenter {

    private static final String URL = "https://h5.newsapp.example/api/getCommentsDy";
    private CommentListView view;
    /**
     * Set by getHotComments and never reset for this presenter's lifetime.
     */
    private boolean hotRequested = false;
    /**
     * Incremented for each non-real-time page request. A reply is shown only if its number still
     * equals this count.
     */
    private int pageRequests = 0;

    public CommentPresenter(CommentListView view) {
        this.view = view;
    }

    public void start() {
        ApiClient.getInstance().retryCount = 0;
    }

    public void loadCommentCount(String newsId, int sourceType) {
        // lastFileID "0" with offset 0 and type 0 asks for the first page. Only "total" is read.
        // It is posted only while a view is attached, because onSuccess returns first when view is
        // null.
        request(newsId, sourceType, "0", 0, 0, false, new Reply() {
            @Override
            void done(JSONObject json) {
                EventBus.getDefault().post(new EventMessages.CountEvent(json.optInt("total")));
            }
        });
    }

    public void getHotComments(String newsId, int sourceType) {
        hotRequested = true;
        // The same first-page request as the count, keeping only "hotList".
        request(newsId, sourceType, "0", 0, 0, false, new Reply() {
            @Override
            void done(JSONObject json) {
                view.getHotCommentsData(parse(json, "hotList"));
            }
        });
    }

    /**
     * @param type     1 for the live room's real-time order, 0 otherwise
     * @param realTime a poll for comments newer than lastId: they go to getNomalCommentsDataFromRealTime
     */
    public void loadComments(String newsId, int sourceType, final String lastId, final int offset, int type, final boolean realTime) {
        // Example: a refresh sends page 1 (pageRequests 1), and a second refresh sends page 2.
        // When page 1's reply arrives, 1 != 2, so it is dropped. Real-time polls take the current
        // count without raising it.
        final int page = realTime ? pageRequests : ++pageRequests;
        request(newsId, sourceType, lastId, offset, type, realTime, new Reply() {
            @Override
            void done(JSONObject json) {
                if (realTime) {
                    view.getNomalCommentsDataFromRealTime(parse(json, "list"));
                    return;
                }
                if (page != pageRequests) {
                    return;   // a later page request (a second refresh) went out meanwhile: its reply alone is shown
                }
                // Offset 0 marks the first page, the only one that carries the hot list the screen
                // uses.
                if (offset == 0 && !hotRequested) {
                    view.getHotCommentsData(parse(json, "hotList"));
                }
                // The second argument is the reply's discussShowType, not a file id.
                view.getNomalCommentsData(parse(json, "list"), json.optString("discussShowType"));
                // If "lastFileID" is missing, the request's own cursor is kept, so the next load
                // asks for the same position again.
                view.setHasMoretData(json.optBoolean("hasMore"), json.optString("lastFileID", lastId));
            }
        });
    }

    public void detachView() {
        view = null;
    }

    /**
     * optString returns an array's JSON text, and a missing key reads as "[]". A null result from
     * Gson becomes an empty list, so views never receive null. Malformed JSON throws, and
     * onSuccess reports that as showError.
     */
    private static List<NewsComment.ListEntity> parse(JSONObject json, String name) {
        String array = json.optString(name, "[]");
        List<NewsComment.ListEntity> list = new Gson().fromJson(array, new TypeToken<ArrayList<NewsComment.ListEntity>>() {
        }.getType());
        return list != null ? list : new ArrayList<NewsComment.ListEntity>();
    }

    private abstract static class Reply {
        abstract void done(JSONObject json);
    }

    /**
     * realTime only adds "&realTime=1". The other parameters are always sent, with type 0 outside
     * the live order.
     */
    private void request(String newsId, int sourceType, String lastId, int offset, int type, boolean realTime, final Reply reply) {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = URL + "?sid=" + map.get("sid") + "&newsID=" + newsId + "&sourceType=" + sourceType
                + "&lastFileID=" + lastId + "&rowNumber=" + offset + "&type=" + type + (realTime ? "&realTime=1" : "") + "&uid=" + map.get("uid")
                + "&deviceID=" + map.get("deviceID") + "&source=" + map.get("source");
        // The third argument is a plain concatenation. For example, newsId "123", sourceType 0,
        // lastId "0" and offset 0 give "123000". The count, hot and first-page requests all share
        // that key.
        ApiClient.getInstance().request("/api/getCommentsDy", url, newsId + sourceType + lastId + offset, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                // After detachView no reply is parsed or delivered.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                try {
                    reply.done(new JSONObject(data));
                } catch (Exception e) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.showNetError();
                }
            }
        });
    }
}
