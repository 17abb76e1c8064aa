package com.galvovex.houdaoshangang.subscribe.presenter;

/**
 * 订阅号详情栏目菜单数据控制类
 */
public class SubTabMenuPresenter {
}
