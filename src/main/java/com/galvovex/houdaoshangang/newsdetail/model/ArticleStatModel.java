package com.galvovex.houdaoshangang.newsdetail.model;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

import java.util.HashMap;

/**
 * An article's counts for the bottom bar (comments, praise, whether the user praised or collected
 * it), from "/api/getArticleStatDy"; the reply text goes to the callback.
 */
public class ArticleStatModel {
    private static volatile ArticleStatModel instance;

    public static ArticleStatModel getInstance() {
        if (instance == null) {
            synchronized (ArticleStatModel.class) {
                if (instance == null) {
                    instance = new ArticleStatModel();
                }
            }
        }
        return instance;
    }

    public void requestArticleStatCount(String aid, ResponseCallback<String> callback) {
        HashMap<String, String> params = ApiUrls.getCommonParams();
        String url = "https://h5.newsapp.example/api/getArticleStatDy?sid=" + params.get("sid") + "&aid=" + aid + "&uid=" + params.get("uid");
        ApiClient.getInstance().request("/api/getArticleStatDy", url, null, callback);
    }
}
