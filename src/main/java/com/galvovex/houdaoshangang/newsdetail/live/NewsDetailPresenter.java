package com.galvovex.houdaoshangang.newsdetail.live;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Loads a special topic or special column for its screen: the special's own article switches
 * (getArticle: shareClosed, thumbsClosed, abstract), the sections of a special with several
 * sub-columns (getSpecialDataDy: parentColumn and columnDataList, handed over as JSON texts) and the
 * recommended sub-specials (getRecSubColumnsDy).
 */
public class NewsDetailPresenter {
    private NewsDetailView view;

    public NewsDetailPresenter(NewsDetailView view) {
        this.view = view;
    }

    /** The special's article record: numbers stay numbers (the screens cast them with (int)). */
    public void loadSpecial(int fileId, int columnId) {
        String url = ApiUrls.getArticleUrl(fileId, columnId, ApiUrls.getCommonParams().get("sid"));
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    HashMap article = new HashMap();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        article.put(key, json.get(key));
                    }
                    view.getArticle(article);
                } catch (Exception e) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        });
    }

    /**
     * The sections of special linkId (countType: the config's zhuantiTopCountType). The view gets
     * parentColumn and columnDataList as JSON texts; a failure goes to the caller's callback.
     */
    public void getSpecialColumnData(String linkId, String countType, final ResponseCallback<String> caller) {
        String url = "https://h5.newsapp.example/api/getSpecialDataDy?sid=" + ApiUrls.getCommonParams().get("sid")
                + "&cid=" + linkId + "&countType=" + countType;
        ApiClient.getInstance().request("/api/getSpecialDataDy", url, "special_" + linkId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(s);
                    HashMap<String, String> data = new HashMap<>();
                    if (json.has("parentColumn") && json.has("columnDataList")) {
                        data.put("parentColumn", json.get("parentColumn").toString());
                        data.put("columnDataList", json.get("columnDataList").toString());
                    }
                    view.getSpecialData(data);
                } catch (Exception e) {
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null && caller != null) {
                    caller.onFail(error);
                }
            }
        });
    }

    /** The recommended sub-specials of special linkId; the reply text goes to the callback. */
    public void getRecSubColumns(String linkId, ResponseCallback<String> callback) {
        String url = "https://h5.newsapp.example/api/getRecSubColumnsDy?sid=" + ApiUrls.getCommonParams().get("sid")
                + "&cid=" + linkId;
        ApiClient.getInstance().getData(url, callback);
    }

    public void detachView() {
        view = null;
    }
}
