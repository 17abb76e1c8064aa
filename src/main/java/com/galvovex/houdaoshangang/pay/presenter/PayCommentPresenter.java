/*
 * Forwards article data to one PayCallback. requestPayState and checkPayStatus never touch the
 * network and report null payers at once. requestPayInfo fetches the article with the session sid
 * and copies every top-level JSON field into a map for getArticle. destroy clears the callback, so
 * later replies are ignored.
 */
package com.galvovex.houdaoshangang.pay.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reward state of an article. No payment service is reachable from the app: its stand-in answers
 * unpaid, so there are no payers to show. The article's switches come from getArticle.
 */
public class PayCommentPresenter {
    private PayCallback callback;

    public PayCommentPresenter(PayCallback callback) {
        this.callback = callback;
    }

    /** Payers of the article: the payment stand-in answers unpaid (no payers). */
    public void requestPayState(String fileId, String lastState) {
        // Delivers synchronously, inside the caller's call, and ignores both arguments.
        if (callback != null) {
            callback.getArticalPayUserListView(null);
        }
    }

    /**
     * Same as requestPayState.
     */
    public void checkPayStatus(String fileId, String lastState) {
        requestPayState(fileId, lastState);
    }

    public void requestPayInfo(int fileId, int columnId) {
        // fileId and columnId go into the URL as numbers; only sid comes from the common
        // parameters.
        String url = ApiUrls.getArticleUrl(fileId, columnId, ApiUrls.getCommonParams().get("sid"));
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    HashMap<String, Object> article = new HashMap<>();
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Values are stored as org.json returns them, so nested objects stay
                        // JSONObject or JSONArray, and JSON null stays JSONObject.NULL rather than
                        // Java null.
                        article.put(key, jsonObject.get(key));
                    }
                    callback.getArticle(article);
                } catch (Exception e) {
                    // A non-JSON reply reaches showException with the parser's message; an
                    // exception thrown inside getArticle is caught here as well.
                    callback.showException(e.getMessage());
                }
            }

            @Override
            public void onFail(String s) {
                if (callback != null) {
                    callback.showException(s);
                }
            }
        });
    }

    public void destroy() {
        callback = null;
    }
}
