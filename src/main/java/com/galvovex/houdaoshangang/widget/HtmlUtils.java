package com.galvovex.houdaoshangang.widget;

import android.text.Html;

/** The visible text of an HTML fragment (what a length limit counts). */
public class HtmlUtils {

    public static String getTextFromHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replace('\uFFFC', ' ').trim();
    }
}
