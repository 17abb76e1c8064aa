package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

// Stand-in for the Youzan shop browser (not served here): a plain X5 (here system) WebView.
public class YouzanBrowser extends WebView {
    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Steps back in the page history; false when there is nothing to go back to. */
    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }

    /** No file chooser of the shop's own is open, so no result is taken. */
    public boolean isReceiveFileForWebView(int requestCode, Intent data) {
        return false;
    }
}
