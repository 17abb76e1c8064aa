package com.galvovex.houdaoshangang.home.model;

/**
 * 微信活动数据（WxActivityView 的回调类型）。
 */
public class HomeWxResponse {
}
