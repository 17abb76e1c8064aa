/*
 * Loads, saves and caches the tags attached to a column through one lazily created shared
 * instance, and checks or clears a per-user marker key. The three network calls follow one path:
 * read uid and sid from ApiUrls.getCommonParams, reset ApiClient's retryCount to 0, send the
 * request, then parse the JSON reply. In that reply, "success" chooses between the result and
 * onFail, and "msg" carries the error text. An "appToken" error removes the cached "app_token" and
 * repeats the call once. Cached tag lists and the marker use keys built from a prefix, the column,
 * the login state and uid.
 */
package com.galvovex.houdaoshangang.classTag;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.classTag.bean.ClassTagBean;
import com.galvovex.houdaoshangang.classTag.view.ClassTagSelectActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ClassTagRepository {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile ClassTagRepository instance;

    public ArrayList<NewColumn> columnList = new ArrayList<>();

    /**
     * Tag-list key is this prefix + column id (negatives clamped to 0) + isLogins + uid, which
     * keeps lists apart per column, login state and user.
     */
    private String columnTagKeyPrefix = "columnTagListKey_";
    /**
     * Marker key is this prefix + isLogins + uid; hasSplashDisplayed counts any stored string as
     * present, and clearSplashDisplayed removes it.
     */
    private String loginKeyPrefix = "splashDisplayedTagPageKay_isLogin_";

    public boolean splashDisplayed = false;
    /**
     * Taken once in the constructor; each method that uses this field checks it for null first and
     * then does nothing or returns an empty or false default.
     */
    public CacheManager cache;

    private ClassTagRepository() {
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static ClassTagRepository getInstance() {
        if (instance == null) {
            synchronized (ClassTagRepository.class) {
                if (instance == null) {
                    instance = new ClassTagRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the marker for this login state and the current uid; a FileNotFoundException from
     * removeFile is printed and otherwise ignored.
     */
    public void clearSplashDisplayed(boolean isLogins) {
        if (cache != null) {
            try {
                String uid = ApiUrls.getCommonParams().get("uid");
                cache.removeFile(loginKeyPrefix + isLogins + uid);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 全部tag列表
     */
    public void loadAllColumnTags(int columnID, ResponseCallback<ArrayList<ClassTagBean>> callback) {
        // Public entry starts with tokenRetried false, so at most one token retry follows.
        loadAllColumnTags(columnID, callback, false);
    }

    private void loadAllColumnTags(int columnID, ResponseCallback<ArrayList<ClassTagBean>> callback, boolean tokenRetried) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        // The shared ApiClient's retryCount is reset before every call, including the repeated
        // call after a token error.
        ApiClient.getInstance().retryCount = 0;
        final String sid = params.get("sid");
        final String uid = params.get("uid");
        // The client key is plain string concatenation, e.g. uid "12" and column 3 give "123".
        String newsListKey = uid + columnID;
        String url = ApiUrls.getAllColumnTagUrl(uid, sid, columnID);
        ApiClient.getInstance().request("/api/getAllColumnTag", url, newsListKey, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A null reply goes to this anonymous callback's own onFail, which reports failure
                // to the caller.
                if (StringUtils.isNull(result)) { onFail(result); return; }
                try {
                    JSONObject object = new JSONObject(result);
                    // The "" default keeps msg non-null, so the contains check below works on
                    // replies without a msg field.
                    String msg = object.optString("msg", "");
                    // A reply with no "success" field is treated as a failure, the same as success
                    // false.
                    if (object.has("success")) {
                        // optBoolean gives false for any value other than true or the string
                        // "true", so such replies take the failure branch.
                        if (!object.optBoolean("success")) {
                            // A token failure drops the cached "app_token" and repeats the whole
                            // request once with the same arguments.
                            if (msg.contains("appToken") && !tokenRetried) {
                                CacheManager.getInstance(ReaderApplication.applicationContext)
                                        .remove("app_token");
                                loadAllColumnTags(columnID, callback, true);
                            } else {
                                onFail(msg);
                            }
                        } else {
                            //拿列表
                            ArrayList<ClassTagBean> lists = (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(object.optString("list"));
                            if (callback != null) {
                                callback.onSuccess(lists);
                            }
                        }
                    } else {
                        onFail(msg);
                    }
                } catch (Exception ex) {
                    // A JSONException from a malformed reply and a ClassCastException from the
                    // list cast both end here and go to onFail.
                    Logger.d("JSON", "JSON:" + ex.getMessage());
                    onFail(ex.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                // The caller receives null here rather than the message, whatever the cause of the
                // failure.
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * 本地tag列表
     */
    public ArrayList<ClassTagBean> loadCachedTags(int columnID, boolean isLogins) {
        // Returns an empty list, never null, when the cache is missing or holds nothing for the
        // key.
        ArrayList<ClassTagBean> lists = new ArrayList<>();
        String tags = "";
        if (cache != null) {
            // Negative ids share slot 0: column -1, isLogins true and uid "12" read key
            // "columnTagListKey_0true12". saveCachedTags clamps the same way, so the two keys
            // match.
            int columnId = columnID < 0 ? 0 : columnID;
            String uid = ApiUrls.getCommonParams().get("uid");
            tags = cache.getAsString(columnTagKeyPrefix + columnId + isLogins + uid);
        }
        if (!StringUtils.isEmpty(tags)) {
            lists = (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(tags);
        }
        return lists;
    }

    /**
     * 订阅的栏目列表，有tag标签
     */
    public void loadMyColumnTags(int columnID, ResponseCallback<ArrayList<ClassTagBean>> callback) {
        loadMyColumnTags(columnID, callback, false);
    }

    /**
     * Same request, parsing and single token retry as loadAllColumnTags, sent to the
     * subscribed-tags endpoint; here the list is parsed only when a callback exists.
     */
    private void loadMyColumnTags(int columnID, ResponseCallback<ArrayList<ClassTagBean>> callback, boolean tokenRetried) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        ApiClient.getInstance().retryCount = 0;
        final String sid = params.get("sid");
        final String uid = params.get("uid");
        String newsListKey = uid + columnID;
        String url = ApiUrls.getMyColumnTagsUrl(uid, sid, columnID);
        ApiClient.getInstance().request("/api/getMyColumnTags", url, newsListKey, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNull(result)) { onFail(result); return; }
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg", "");
                    if (object.has("success")) {
                        if (!object.optBoolean("success")) {
                            if (msg.contains("appToken") && !tokenRetried) {
                                CacheManager.getInstance(ReaderApplication.applicationContext)
                                        .remove("app_token");
                                loadMyColumnTags(columnID, callback, true);
                            } else {
                                onFail(msg);
                            }
                        } else {
                            //拿列表
                            if (callback != null) {
                                ArrayList<ClassTagBean> lists = (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(object.optString("list"));
                                callback.onSuccess(lists);
                            }
                        }
                    } else {
                        onFail(msg);
                    }
                } catch (Exception ex) {
                    Logger.d("JSON", "JSON:" + ex.getMessage());
                    onFail(ex.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    // Like the all-tags call, this reports null to the caller instead of the
                    // message.
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * Starts ClassTagSelectActivity for a result with request code 19988, passing pageType and
     * columnID as extras; the calling activity's onActivityResult must check that code.
     */
    public void openTagSelect(Activity activity, int columnID, int pageType, boolean isLogins) {
        Intent intent = new Intent();
        intent.setClass(activity, ClassTagSelectActivity.class);
        intent.putExtra("pageType", pageType);

        intent.putExtra("columnID", columnID);
        activity.startActivityForResult(intent, 19988);
    }

    /**
     * True when the cache holds any string for this login state's marker key and the current uid;
     * false when there is none or the cache is null.
     */
    public boolean hasSplashDisplayed(boolean isLogins) {
        if (cache != null) {
            String uid = ApiUrls.getCommonParams().get("uid");
            return cache.getAsString(loginKeyPrefix + isLogins + uid) != null;
        } else {
            return false;
        }
    }

    /**
     * Writes data under the same key loadCachedTags reads, storing negative ids as 0; any
     * exception from put is printed and dropped, so the caller can't tell the save failed.
     */
    public void saveCachedTags(int columnID, boolean isLogins, String data) {
        if (cache != null) {
            try {
                int columnId = columnID < 0 ? 0 : columnID;
                String uid = ApiUrls.getCommonParams().get("uid");
                cache.put(columnTagKeyPrefix + columnId + isLogins + uid, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存选中的tag
     */
    public void updateMyColumnTag(int columnID, String tagIds, ResponseCallback<String> callback) {
        updateMyColumnTag(columnID, tagIds, callback, false);
    }

    /**
     * On success the callback gets the reply's msg text; unlike the two load calls, every failure
     * passes its message on.
     */
    private void updateMyColumnTag(int columnID, String tagIds, ResponseCallback<String> callback, boolean tokenRetried) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        ApiClient.getInstance().retryCount = 0;
        final String sid = params.get("sid");
        final String uid = params.get("uid");
        // tagIds is appended to the client key, so different selections for one column produce
        // different keys.
        String newsListKey = uid + columnID + tagIds;
        String url = ApiUrls.setMyColumnTagUrl(uid, sid, columnID, tagIds);
        ApiClient.getInstance().request("/api/setMyColumnTag", url, newsListKey, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNull(result)) { onFail(result); return; }
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg", "");
                    if (object.has("success")) {
                        if (!object.optBoolean("success")) {
                            if (msg.contains("appToken") && !tokenRetried) {
                                CacheManager.getInstance(ReaderApplication.applicationContext)
                                        .remove("app_token");
                                updateMyColumnTag(columnID, tagIds, callback, true);
                            } else {
                                onFail(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(msg);
                            }
                        }
                    } else {
                        onFail(msg);
                    }
                } catch (Exception ex) {
                    Logger.d("JSON", "JSON:" + ex.getMessage());
                    onFail(ex.getMessage());
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    callback.onFail(message);
                }
            }
        });
    }
}
