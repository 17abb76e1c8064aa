/*
 * Loads subscription data over HTTP and hands each response to whichever of three views was
 * supplied at construction. Four of the load methods go through get(), which records the call and
 * passes the body string to a per-request Result that picks the target view. loadFeed instead
 * parses the article list itself and reports to SubDataView. Every request is kept in calls so
 * detach() can cancel them all and drop the views, and the null checks in each callback make any
 * response that arrives after detach() do nothing.
 */
package com.galvovex.houdaoshangang.subscribe.presenter;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.subscribe.view.MySubView;
import com.galvovex.houdaoshangang.subscribe.view.SubDataView;
import com.galvovex.houdaoshangang.subscribe.view.SubRecommendView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import retrofit2.Call;

/**
 * 订阅数据加载：我的订阅（首页订阅状态和我的订阅列表）、推荐订阅号、订阅号文章流
 */
public class MySubDataLoader {

    /**
     * The replace removes the "api/" segment, so every endpoint path below is appended directly to
     * the bare host root.
     */
    private static final String HOST = "https://h5.app.example/api/".replace("api/", "");

    private SubRecommendView recommendView;
    private MySubView mySubView;
    private SubDataView dataView;
    /**
     * Every Call this loader starts, in start order; the list only grows until detach() cancels
     * and empties it.
     */
    private final ArrayList<Call> calls = new ArrayList<>();

    public MySubDataLoader(SubRecommendView recommendView, MySubView mySubView, SubDataView dataView) {
        this.recommendView = recommendView;
        this.mySubView = mySubView;
        this.dataView = dataView;
    }

    /**
     * 首页订阅状态：已订阅的订阅号和它们的文章
     */
    public void loadSubscribeState(String cid, String uid) {
        get(HOST + "subscribe/getMySubscribe?sid=YOUR_SID&cid=" + cid + "&uid=" + uid, new Result() {
            public void deliver(String json) {
                if (mySubView != null) {
                    mySubView.getMySubscribe(json);
                }
            }
        });
    }

    /**
     * 我的订阅列表，按 flowID 翻页
     */
    public void loadMySubData(int rowNumber, int lastFlowID, int pageSize, String pageNum, String isShowAr, String cid) {
        get(HOST + "subscribe/getMySubColumns?sid=YOUR_SID&cid=" + cid + "&uid=" + uid() + "&rowNumber=" + rowNumber
                + "&lastFlowID=" + lastFlowID + "&pageSize=" + pageSize + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr, new Result() {
            // This page goes through the same getMySubscribe callback as loadSubscribeState, so
            // the view receives both kinds of response in the same way.
            public void deliver(String json) {
                if (mySubView != null) {
                    mySubView.getMySubscribe(json);
                }
            }
        });
    }

    /**
     * 推荐订阅号（subRecType 推荐类型，逗号分隔）
     */
    public void loadRecommend(int cid, String subRecType) {
        get(HOST + "subscribe/getRecSubColumns?sid=YOUR_SID&cid=" + cid + "&uid=" + uid() + "&subRecType=" + subRecType, new Result() {
            public void deliver(String json) {
                if (recommendView != null) {
                    recommendView.getRecSubColumns(json);
                }
            }
        });
    }

    /**
     * 推荐订阅号全部列表（带简介）
     */
    public void loadData(String cid, String uid) {
        get(HOST + "subscribe/getRecSubColumns?sid=YOUR_SID&cid=" + cid + "&uid=" + uid, new Result() {
            // Same endpoint and callback as loadRecommend, but without subRecType and with the
            // caller's uid instead of the one from the common parameters.
            public void deliver(String json) {
                if (recommendView != null) {
                    recommendView.getRecSubColumns(json);
                }
            }
        });
    }

    /**
     * 订阅号文章流：offset 已取的订阅号数，cursor 上一页最后的文章ID
     */
    public void loadFeed(int offset, int cursor, int pageSize, String pageNum, String isShowAr, String cid) {
        // offset and cursor are sent unchanged as query parameters; the caller takes them from the
        // previous page.
        String url = HOST + "subscribe/getSubArticles?sid=YOUR_SID&cid=" + cid + "&uid=" + uid() + "&offset=" + offset
                + "&cursor=" + cursor + "&pageSize=" + pageSize + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr;
        // The Call is recorded so detach() can cancel it like the get() requests.
        calls.add(ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Each item becomes a flat String map with every key copied through optString, so
                // a numeric 12 is stored as "12" and a nested object as its JSON text; a missing
                // "list" array gives an empty list, which is still passed on with the success
                // flag.
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray array = object.optJSONArray("list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            map.put(key, item.optString(key));
                        }
                        list.add(map);
                    }
                    if (dataView != null) {
                        dataView.appendItems(object.optBoolean("success"), list);
                    }
                } catch (Exception e) {
                    // Any exception in the block, including one thrown from appendItems itself,
                    // ends here, and onFail then reports failure with a null list.
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                Logger.debug("====MySubDataLoader.loadFeed====", "" + error);
                if (dataView != null) {
                    // On failure the view gets success false and a null list rather than an empty
                    // one.
                    dataView.appendItems(false, null);
                }
            }
        }));
    }

    /**
     * Cancels every recorded call, forgets them and drops all three views. Loads started after
     * this still run, but their callbacks find null views and deliver nothing.
     */
    public void detach() {
        for (Call call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
        calls.clear();
        recommendView = null;
        mySubView = null;
        dataView = null;
    }

    /**
     * User id from the shared common parameters, used by the loads whose signature has no uid
     * argument.
     */
    private static String uid() {
        return ApiUrls.getCommonParams().get("uid");
    }

    /**
     * Per-request success handler that decides which view receives the unparsed response body.
     */
    private interface Result {
        void deliver(String json);
    }

    /**
     * Starts a GET, records its Call and passes the body to result on success. Any failure,
     * whatever view the request was meant for, is logged and then shown through
     * mySubView.showNetError when mySubView is set.
     */
    private void get(String url, final Result result) {
        calls.add(ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                result.deliver(json);
            }

            @Override
            public void onFail(String error) {
                Logger.debug("====MySubDataLoader====", "" + error);
                if (mySubView != null) {
                    mySubView.showNetError();
                }
            }
        }));
    }
}
