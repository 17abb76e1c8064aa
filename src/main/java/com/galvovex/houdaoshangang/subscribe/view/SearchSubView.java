/*
 * Receives the raw response text of a subscription account search.
 */
package com.galvovex.houdaoshangang.subscribe.view;

/**
 * 订阅号搜索数据视图
 */
public interface SearchSubView {
    void searchSubColumnsView(String result);
}
