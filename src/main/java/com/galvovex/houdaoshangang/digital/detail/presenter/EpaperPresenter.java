/*
 * Loads an e-paper article for an attached NewsDetailView. loadArticle fetches the column url as
 * text and parses it with Gson into a NewsDetailResponse; loadArticleStatCount fetches the
 * article's counts. attachView must come before the loads for results to show, and replies that
 * arrive after detachView are dropped.
 */
package com.galvovex.houdaoshangang.digital.detail.presenter;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleStatModel;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.google.gson.Gson;

/**
 * An e-paper article: its details from the article's url (refreshView(NewsDetailResponse)) and its
 * counts (getArticleStatCount).
 */
public class EpaperPresenter {
    private final String columnUrl;
    private NewsDetailView view;

    /**
     * Keeps columnUrl, the address loadArticle requests.
     */
    public EpaperPresenter(int columnId, int newsId, String columnUrl, String articleVersion) {
        this.columnUrl = columnUrl;
    }

    public void attachView(NewsDetailView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadArticle() {
        ApiClient.getInstance().getData(columnUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                // The reply can arrive after detachView, and with no view there is nothing to
                // update.
                if (view == null) {
                    return;
                }
                // A reply that is not valid NewsDetailResponse JSON makes Gson throw, and it is
                // shown as an error instead of crashing.
                try {
                    view.refreshView(new Gson().fromJson(reply, NewsDetailResponse.class));
                } catch (Exception e) {
                    view.showError(true, e);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError(true, new Exception(error));
                }
            }
        });
    }

    public void loadArticleStatCount(String newsId, String uid) {
        ArticleStatModel.getInstance().requestArticleStatCount(newsId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty reply is skipped, so objectFromData only sees non-empty text.
                if (view != null && !StringUtils.isEmpty(s)) {
                    view.getArticleStatCount(ArticalStatCountBean.objectFromData(s));
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }
}
