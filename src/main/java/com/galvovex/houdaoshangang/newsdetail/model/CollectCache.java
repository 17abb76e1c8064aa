/*
 * Keeps collected items as rows in the collect content provider, reached through the application
 * context's ContentResolver. Both add methods go through insert, which first deletes any row with
 * the same NEWS_ID. Collecting an item twice therefore replaces its row and refreshes COLLECT_TIME
 * instead of adding a duplicate. Lookup and removal match on NEWS_ID only.
 */
package com.galvovex.houdaoshangang.newsdetail.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.provider.CollectProvider;

/**
 * 本地收藏：存于 CollectProvider 的收藏表（我的收藏页读取），以 NEWS_ID 认一条收藏。
 */
public class CollectCache {
    private static final CollectCache instance = new CollectCache();

    public static CollectCache getInstance() {
        return instance;
    }

    private ContentResolver resolver() {
        return ReaderApplication.applicationContext.getContentResolver();
    }

    /** 收藏一个网页（视频页等）：以其地址为 id */
    public void addCollect(Context context, String columnName, String title, String url, String dataType, String extProperty) {
        // The URL fills both NEWS_ID and CONTENT_URL, so checking or removing this item later
        // means passing the URL as the id; ICON and COLUMN_ID are stored as null.
        insert(title, null, url, url, null, dataType, extProperty);
    }

    /** 收藏一篇稿件 */
    public void addCollect(String title, String columnId, String icon, String newsId, String dataType, String contentUrl) {
        insert(title, icon, newsId, contentUrl, columnId, dataType, "");
    }

    private void insert(String title, String icon, String newsId, String contentUrl, String columnId, String dataType, String extProperty) {
        // Deleting first keeps at most one row per NEWS_ID.
        removeCollect(newsId);
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("ICON", icon);
        values.put("NEWS_ID", newsId);
        values.put("CONTENT_URL", contentUrl);
        values.put("COLUMN_ID", columnId);
        values.put("DATA_TYPE", dataType);
        values.put("EXT_PROPERTY", extProperty);
        // Stored as epoch milliseconds in text form.
        values.put("COLLECT_TIME", String.valueOf(System.currentTimeMillis()));
        resolver().insert(CollectProvider.CONTENT_URI, values);
    }

    public boolean isCollected(String newsId) {
        Cursor cursor = resolver().query(CollectProvider.CONTENT_URI, new String[]{"_id"}, "NEWS_ID=?", new String[]{newsId}, null);
        // A null cursor is treated as not collected; a real cursor is always closed in the finally
        // block.
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** 取消收藏，有删除时为 true */
    public boolean removeCollect(String newsId) {
        // true only when the delete removed at least one row, so a missing id gives false.
        return resolver().delete(CollectProvider.CONTENT_URI, "NEWS_ID=?", new String[]{newsId}) > 0;
    }
}
