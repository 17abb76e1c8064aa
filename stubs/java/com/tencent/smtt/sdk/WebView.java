package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

// Stand-in for the Tencent X5 WebView (not served here): hands on to the system android.webkit.WebView.
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The X5 core's extension; there is no X5 core here, so none (as X5 does on the system WebView). */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }
}
