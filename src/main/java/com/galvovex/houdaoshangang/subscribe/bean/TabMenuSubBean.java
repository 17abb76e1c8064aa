package com.galvovex.houdaoshangang.subscribe.bean;

/**
 * 订阅号详情的栏目菜单
 */
public class TabMenuSubBean {
}
