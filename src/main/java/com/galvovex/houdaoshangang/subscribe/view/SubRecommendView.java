/*
 * View callback that receives the raw recommended-subscription column response as a single string.
 */
package com.galvovex.houdaoshangang.subscribe.view;

/**
 * 推荐订阅号数据视图
 */
public interface SubRecommendView {
    void getRecSubColumns(String result);
}
