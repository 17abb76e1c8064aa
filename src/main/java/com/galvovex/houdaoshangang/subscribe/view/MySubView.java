/*
 * Receives the raw my-subscriptions response text, plus the inherited loading and error callbacks.
 */
package com.galvovex.houdaoshangang.subscribe.view;

/**
 * 我的订阅数据视图
 */
public interface MySubView extends BaseView {
    void getMySubscribe(String result);
}
