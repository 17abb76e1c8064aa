package com.galvovex.houdaoshangang.common;

import android.net.Uri;

import java.util.Map;

/**
 * Headers for web views and requests: the Referer of the page being left, and the User-Agent;
 * and whether a page is a screen's own.
 * Callers name each several ways; each name below does the work of its group.
 */
public class UrlUtils {

    /** Headers for WebView.loadUrl: the page the view shows now as Referer (see RequestHeaderUtils). */
    public static Map<String, String> getHeaders(String currentUrl) {
        return RequestHeaderUtils.getRequestHeaders(currentUrl);
    }

    public static Map<String, String> buildHeaders(String currentUrl) { return getHeaders(currentUrl); }
    public static Map<String, String> getExtraHeaders(String currentUrl) { return getHeaders(currentUrl); }
    public static Map<String, String> getRefererHeader(String currentUrl) { return getHeaders(currentUrl); }

    /** The runtime's HTTP agent string (the system's own User-Agent). */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    public static String getExtraHeader() { return getUserAgent(); }
    public static String getHeaderValue() { return getUserAgent(); }

    /** Whether pageUrl is on the host of ownUrl, the page a screen was opened with: only such a page gets the account. */
    public static boolean isSameHost(String ownUrl, String pageUrl) {
        if (pageUrl == null || ownUrl == null) {
            return false;
        }
        String host = Uri.parse(ownUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }
}
