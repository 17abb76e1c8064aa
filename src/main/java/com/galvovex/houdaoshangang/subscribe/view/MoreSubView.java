/*
 * Receives the raw response text of the subscription category request.
 */
package com.galvovex.houdaoshangang.subscribe.view;

/**
 * 订阅分类数据视图
 */
public interface MoreSubView {
    void getSubColumnsView(String result);
}
