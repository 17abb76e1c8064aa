package com.galvovex.houdaoshangang.activites.listener;

import com.tencent.smtt.sdk.WebView;

/**
 * Calls of an activity or report web page (its JS bridge) handed to the screen.
 */
public interface ActivitiesListener {
    void setTopTitle(WebView webView, int state, String title);

    void checkWritePermissions(String mediaType, String fileId);

    void onSubmitSuccess(boolean success);

    void openUrl(String url);
}
