/*
 * Listener for page events from the SDK WebView. It covers load start, progress, finish, resource
 * loads, errors, and a loaded URL with its title, content and key.
 */
package com.galvovex.houdaoshangang.views;

import com.tencent.smtt.sdk.WebView;

public interface WebViewCallback {

    public void onUrlLoaded(String url, String title, String content, String key);

    public void onPageStarted(WebView view);

    public void onProgressChanged(WebView view, boolean isHaveTitle);

    public void onPageFinished(WebView view);

    public void onReceivedError(WebView view, boolean isForMainFrame, String url);

    public void onLoadResource(WebView view);

}
