package com.galvovex.houdaoshangang.subscribe.view;

/**
 * 订阅/取消订阅视图
 */
public interface SubscribeFollowView extends BaseView {
}
