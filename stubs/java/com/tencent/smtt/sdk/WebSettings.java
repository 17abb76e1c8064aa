package com.tencent.smtt.sdk;

// Stand-in for the X5 WebSettings (not served here): the X5 WebView hands on to android.webkit, so
// its settings are android.webkit.WebSettings; this type only carries the inherited constants and enums.
public abstract class WebSettings extends android.webkit.WebSettings {
}
