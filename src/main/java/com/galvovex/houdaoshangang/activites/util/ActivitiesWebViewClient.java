package com.galvovex.houdaoshangang.activites.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.tencent.smtt.sdk.WebView;

/**
 * Web client of activity and report pages: tel:/mailto:/sms: links go to the system, other links
 * stay in the page's web view with the app's headers.
 */
public class ActivitiesWebViewClient extends BaseWebViewClient {
    private final Activity activity;
    private final WebView webView;

    public ActivitiesWebViewClient(Activity activity, WebView webView, Context context, Account account, String id) {
        super(context, activity);
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("sms:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
                // no app for the link
            }
            return true;
        }
        webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
        return true;
    }
}
