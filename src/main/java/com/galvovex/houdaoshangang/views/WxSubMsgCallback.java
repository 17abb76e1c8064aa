/*
 * Receives the result text of sending a subscription message.
 */
package com.galvovex.houdaoshangang.views;

/**
 * 微信推送回调
 */
public interface WxSubMsgCallback {
  void sendWxSubMsgResult(String result);
}
