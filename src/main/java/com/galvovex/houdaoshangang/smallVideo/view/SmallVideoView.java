package com.galvovex.houdaoshangang.smallVideo.view;

import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;

import java.util.HashMap;

/**
 * The swipe player screen as SmallVideoPresenter sees it.
 */
public interface SmallVideoView {
    /** articleMap is null when the article no longer exists. */
    void getArticle(HashMap<String, String> articleMap, String aid);

    void getArticleStatCount(ArticalStatCountBean bean, String aid);
}
