/*
 * View callback that receives the raw subscription-detail response string, along with the shared
 * BaseView callbacks.
 */
package com.galvovex.houdaoshangang.subscribe.view;

/**
 * 订阅号详情数据视图
 */
public interface SubDetailView extends BaseView {
    void getSubDetailViewK(String result);
}
