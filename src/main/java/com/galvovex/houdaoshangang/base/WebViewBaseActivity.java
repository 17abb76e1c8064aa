package com.galvovex.houdaoshangang.base;

import android.webkit.WebSettings;

import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the screens that show a web page: initViews builds webView (JavaScript and DOM storage
 * on, the app's clients set); the subclass adds it to its layout and may set its own clients.
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;

    @Override
    protected void initViews() {
        if (webView == null) {
            webView = new WebView(this);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new BaseWebViewClient(getApplicationContext(), this));
            webView.setWebChromeClient(new BaseWebChromeClient(this));
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
