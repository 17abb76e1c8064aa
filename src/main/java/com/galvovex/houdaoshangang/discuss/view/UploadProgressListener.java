/*
 * Adds to LoadingView's loading states one callback that reports the outcome of a follow request.
 */
package com.galvovex.houdaoshangang.discuss.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 发布和关注页：加载状态，以及关注（话题、圈子）的结果：服务器回复和关注类型（1 关注，0 取消）
 */
public interface UploadProgressListener extends LoadingView {
    void followResult(String result, int type);
}
