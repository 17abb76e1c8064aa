/*
 * Receives the raw response strings from the token and login requests.
 */
package com.galvovex.houdaoshangang.views;

/**
 * 有赞登录
 */
public interface LoginCallback {
    public void onTokenResult(String result);
    public void onLoginResult(String result);
}
