/*
 * Requests article details and article stat counts, and hands the parsed results to the
 * SmallVideoView it was created with. loadArticle sends a GET for a URL built from the article id
 * and the common request parameters. The JSON reply goes to the view as a map, or as null when the
 * reply says it did not succeed. loadArticleStatCount parses its reply into a stat bean through
 * the model singleton. Neither request reports failures to the view.
 */
package com.galvovex.houdaoshangang.smallVideo.presenter;

import com.alibaba.fastjson.JSON;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.callback.ResultCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleStatModel;
import com.galvovex.houdaoshangang.smallVideo.view.SmallVideoView;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SmallVideoPresenter implements BasePresenter {
    private Call call;
    SmallVideoView view;

    public SmallVideoPresenter(SmallVideoView view) {
        this.view = view;
    }

    /**
     * The values are joined into the query string as given. A null sid or source appears as the
     * text null.
     */
    public static String buildArticleUrl(int articleId, String sid, String source) {
        return "https://h5.newsapp.example/api/getArticle?aid=" + articleId + "&sid=" + sid + "&source=" + source;
    }

    public void loadArticle(final int articlId) {
        HashMap<String, String> commonParams = ApiUrls.getCommonParams();
        // The returned request handle is kept in call, and each new load replaces it.
        call = ApiClient.getInstance().getData(buildArticleUrl(articlId, commonParams.get("sid"), commonParams.get("source")), new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // The reply is parsed twice: once here into a map for the view, and again below
                // with org.json only to read the success flag.
                HashMap<String, String> hashMap = JSON.parseObject(response, HashMap.class);
                if (hashMap == null || view == null) {
                    return;
                }
                try {
                    // getBoolean throws JSONException when the key is missing or not a boolean,
                    // and that case falls to the catch.
                    boolean success = new JSONObject(response).getBoolean("success");
                    if (!success) {
                        view.getArticle(null, articlId + "");
                    } else {
                        view.getArticle(hashMap, articlId + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the success flag cannot be read, the parsed map is still passed on as
                    // if the request succeeded.
                    view.getArticle(hashMap, articlId + "");
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    public void loadArticleStatCount(final String articleId) {

        ArticleStatModel.getInstance().requestArticleStatCount(articleId, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The bean is built before the emptiness check, and the view receives it only when
                // the raw result is non-empty and a view is set.
                ArticalStatCountBean bean = ArticalStatCountBean.objectFromData(result);
                if (!StringUtils.isEmpty(result) && view != null) {
                    view.getArticleStatCount(bean, articleId);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void detachView() {

    }
}
