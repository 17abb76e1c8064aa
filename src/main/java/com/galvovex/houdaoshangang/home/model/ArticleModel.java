/*
 * Fetches one page of a column's articles through ApiClient and keeps the first page of each
 * column in CacheManager under "column_articles_" plus the column id. The same callback can hear
 * onSuccess twice: with cacheFirst, once for the cached page and once for the network reply; on
 * failure, loadColumnArticles calls itself again.
 */
package com.galvovex.houdaoshangang.home.model;

import android.app.Activity;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.HashMap;

/**
 * Loads a page of a column's articles ("/api/getArticlesDy"). The first page of each column is
 * kept, so that a list can show it before the reply (cacheFirst) or without the network
 * (useLocalData). A failed request is tried again up to twice.
 */
public class ArticleModel {
    private static ArticleModel instance;
    /**
     * Counts retries across every call on the singleton; this class only ever raises it.
     */
    public int retryCount = 0;

    public static synchronized ArticleModel getInstance() {
        if (instance == null) {
            instance = new ArticleModel();
        }
        return instance;
    }

    public void loadColumnArticles(final boolean useLocalData, final Activity activity, final int columnId, final int lastFileId, final int rowNumber, final int adLastId, final boolean showChild, final boolean cacheFirst, final int recLastId, final ResponseCallback<String> callback) {
        final CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        final String key = "column_articles_" + columnId;
        callback.onStart();
        // Only the first page (rowNumber 0) reads the cache. With useLocalData and a cache hit the
        // callback gets the cached text and no request is made; with cacheFirst it gets the cached
        // text now and the reply later.
        if (rowNumber == 0 && (useLocalData || cacheFirst)) {
            String cached = cache.getAsString(key);
            if (!StringUtils.isEmpty(cached)) {
                callback.onSuccess(cached);
                if (useLocalData) {
                    return;
                }
            }
        }
        HashMap<String, String> params = ApiUrls.getCommonParams();
        String url = ApiUrls.getArticlesDyUrl(recLastId, params.get("sid"), columnId, lastFileId, rowNumber, params.get("deviceID"),
                params.get("version"), adLastId, params.get("uid"), showChild, params.get("source"), "");
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply leaves the stored first page unchanged.
                if (rowNumber == 0 && !StringUtils.isEmpty(result)) {
                    cache.put(key, result);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                if (retryCount < 2) {
                    retryCount++;
                    // The retry passes false for both cache flags so the cached page is not
                    // delivered again; it also calls onStart a second time.
                    loadColumnArticles(false, activity, columnId, lastFileId, rowNumber, adLastId, showChild, false, recLastId, callback);
                } else {
                    callback.onFail(error);
                }
            }
        });
    }
}
