/*
 * Holds the page's compression callback until release clears it, after which this presenter no
 * longer references the page.
 */
package com.galvovex.houdaoshangang.discuss.presenter;

import com.galvovex.houdaoshangang.discuss.view.CompressImagesCallback;

/**
 * 发表讨论页的图片压缩状态；页面关闭时 release 断开页面
 */
public class TopicCompressPresenter {

    private CompressImagesCallback callback;

    public TopicCompressPresenter(CompressImagesCallback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
    }
}
