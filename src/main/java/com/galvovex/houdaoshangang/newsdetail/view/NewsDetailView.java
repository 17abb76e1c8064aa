/*
 * Everything except getArticle has an empty default, so an implementation overrides only what it
 * uses. The LoadingView calls are routed: showLoading and hideLoading go to
 * setLoading(true/false), showError(String) goes to showToast, and showNetError does nothing.
 */
package com.galvovex.houdaoshangang.newsdetail.view;

import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

import java.util.HashMap;

/**
 * 稿件页（及专题页）：收到稿件内容、专题数据、统计数与加载错误；专题页只用其中一部分，其余默认不处理。
 */
public interface NewsDetailView extends LoadingView {
    void getArticle(HashMap<String, String> article);

    default void getSpecialData(HashMap<String, String> special) {
    }

    default void getArticleStatCount(ArticalStatCountBean statCount) {
    }

    default void refreshView(Object article) {
    }

    default void showError(boolean isError, Throwable throwable) {
    }

    /** 稿件页的加载状态、提示与内容区；专题页不用 */
    default void setLoading(boolean loading) {
    }

    default void showToast(String msg) {
    }

    default void showContentLayout(boolean show) {
    }

    @Override
    default void showLoading() {
        setLoading(true);
    }

    @Override
    default void hideLoading() {
        setLoading(false);
    }

    @Override
    default void showNetError() {
    }

    @Override
    default void showError(String msg) {
        showToast(msg);
    }
}
