package com.tencent.smtt.export.external.interfaces;

// Stand-in for the X5 chrome client interface (not served here): only its full-screen callback type.
public interface IX5WebChromeClient {
    interface CustomViewCallback extends android.webkit.WebChromeClient.CustomViewCallback {
    }
}
