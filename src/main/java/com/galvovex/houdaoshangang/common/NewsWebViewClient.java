package com.galvovex.houdaoshangang.common;

import android.app.Activity;
import android.content.Context;

import com.galvovex.houdaoshangang.bean.Column;

/**
 * Web view client of an article page: the base client with the article it shows (its column,
 * summary, id, column id and title), for the screens' own handling of the page's links.
 */
public class NewsWebViewClient extends BaseWebViewClient {

    private final Column column;
    private final String summary;
    private final String newsId;
    private final String columnId;
    private final String title;

    public NewsWebViewClient(Column column, String summary, String newsId, String columnId, String title,
                             Context context, Activity activity) {
        super(context, activity, parseId(newsId));
        this.column = column;
        this.summary = summary;
        this.newsId = newsId;
        this.columnId = columnId;
        this.title = title;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
