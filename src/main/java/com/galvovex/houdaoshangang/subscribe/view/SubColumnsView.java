package com.galvovex.houdaoshangang.subscribe.view;

/**
 * 订阅号列表（推荐订阅号更多页面）数据视图
 */
public interface SubColumnsView extends SubRecommendView {
}
