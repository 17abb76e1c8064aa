/*
 * Loads one article for the article screen. loadComments fires two independent requests, the
 * article and its stat counts, whose replies may arrive in either order. The article JSON's
 * top-level keys are copied into a HashMap and passed to the attached view, first through
 * getArticle and then through refreshView. The counts go through getArticleStatCount. Every
 * callback checks the view first, so replies arriving after release() are dropped.
 */
package com.galvovex.houdaoshangang.newsdetail.presenter;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleStatModel;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Loads an article for the article and link screens: its switches (getArticle: shareClosed,
 * thumbsClosed, discussClosed, articleType, countDiscuss ...), its counts (praise, collect, share),
 * then tells the screen to show its page (refreshView).
 */
public class CommentAdapter2 {
    /**
     * Null until attachView is called, and null again after release.
     */
    private NewsDetailView view;
    private int columnId;
    private String newsId;
    /** The last in-article link opened from the page. */
    public String linkTitle = "";
    public int linkId;

    public CommentAdapter2() {
    }

    /**
     * Keeps only the column id and, as text, the article id.
     */
    public CommentAdapter2(int columnId, int newsId, String columnUrl, String version) {
        this.columnId = columnId;
        this.newsId = String.valueOf(newsId);
    }

    public void attachView(NewsDetailView view) {
        this.view = view;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /** Forgets the last link so a reload starts clean. */
    public void reset() {
        linkTitle = "";
        linkId = 0;
    }

    /** Article, counts, then the page. */
    public void loadComments(int newsId, int columnId) {
        // Must be set before loadArticle, because the article URL is built from columnId.
        this.columnId = columnId;
        loadArticle(String.valueOf(newsId));
        loadArticleStatCount(newsId, columnId);
    }

    public void loadArticle(final String newsId) {
        this.newsId = newsId;
        // newsId must be numeric text; otherwise parseInt throws NumberFormatException on the
        // calling thread before any request is sent.
        String url = ApiUrls.getArticleUrl(Integer.parseInt(newsId), columnId, ApiUrls.getCommonParams().get("sid"));
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The raw map keeps the types JSONObject.get returns (numbers, booleans,
                    // nested JSONObject or JSONArray), not only strings.
                    HashMap article = new HashMap();
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        article.put(key, jsonObject.get(key));
                    }
                    view.getArticle(article);
                    view.refreshView(article);
                } catch (Exception e) {
                    // Reached by JSON errors and also by exceptions thrown inside the view's own
                    // getArticle or refreshView.
                    view.showError(true, e);
                }
            }

            @Override
            public void onFail(String s) {
                if (view != null) {
                    view.showError(true, new Exception(s));
                }
            }
        });
    }

    public void loadArticleStatCount(int newsId, int columnId) {
        ArticleStatModel.getInstance().requestArticleStatCount(String.valueOf(newsId), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Empty replies are ignored, and so are failures (below), so the screen keeps
                // whatever counts it already shows.
                if (view != null && !StringUtils.isEmpty(s)) {
                    view.getArticleStatCount(ArticalStatCountBean.objectFromData(s));
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }

    public void release() {
        view = null;
    }
}
