/*
 * A single callback that receives an article's statistic counts as an ArticalStatCountBean, on top
 * of LoadingView.
 */
package com.galvovex.houdaoshangang.political.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;

/**
 * 功能：获取文章，分享，评论数
 */
public interface ArticleStatView extends LoadingView {

    void getArticleStatCount(ArticalStatCountBean countBean);
}
