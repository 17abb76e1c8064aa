package com.galvovex.houdaoshangang.common;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base of the app's web view clients: the application context, the screen that shows the page and
 * the article it belongs to (0 for pages of no article), for the subclasses.
 */
public class BaseWebViewClient extends WebViewClient {

    private Context appContext;
    private Activity hostActivity;
    private int articleId;

    public BaseWebViewClient() {
    }

    public BaseWebViewClient(Context context, Activity activity) {
        this(context, activity, 0);
    }

    public BaseWebViewClient(Context context, Activity activity, String newsId) {
        this(context, activity, newsId != null && newsId.matches("\\d{1,9}") ? Integer.parseInt(newsId) : 0);
    }

    public BaseWebViewClient(Context context, Activity activity, int newsId) {
        this.appContext = context;
        this.hostActivity = activity;
        this.articleId = newsId;
    }
}
