/*
 * Callbacks that receive the results of sharing, commenting, liking and count updates for an
 * article, on top of LoadingView.
 */
package com.galvovex.houdaoshangang.political.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 功能：获取文章，分享，评论数
 */
public interface ArticleActionView extends LoadingView {

    void onShared(String message);

    void onCommented(String message);

    void onCountUpdated(long value, int type);

    void onLiked(boolean value);
}
