/*
 * Stores each saved reply as one row with its column id and save time in a local SQLite table.
 * Rows are ordered by save_time and then _id, so getArticles(0) and removeOldest see the same
 * oldest row; column_id is stored but no query filters by it.
 */
package com.galvovex.houdaoshangang.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the article lists ("bigList" replies) of the recommend list, oldest first, so that a short
 * page can be filled up from the last one kept.
 */
public class ArticleCache extends SQLiteOpenHelper {
    private static final String TABLE = "article_cache";

    public ArticleCache(Context context) {
        // Version 1 and onUpgrade does nothing, so a changed schema only takes effect when the
        // database is first created.
        super(context, "article_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_id INTEGER, save_time INTEGER, articles TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends a row on every call; rows leave only through removeOldest.
     */
    public void save(int columnId, Long time, String articles) {
        ContentValues values = new ContentValues();
        values.put("column_id", columnId);
        // A null time stores NULL, which SQLite sorts before any number, so such a row counts as
        // the oldest.
        values.put("save_time", time);
        values.put("articles", articles);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public int getCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The list kept at position index, counted from the oldest. */
    public String getArticles(int index) {
        // _id breaks ties between equal save times; an index past the last row, e.g. 3 with 3
        // rows, returns null.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT articles FROM " + TABLE + " ORDER BY save_time, _id LIMIT 1 OFFSET ?", new String[]{String.valueOf(index)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void removeOldest() {
        // Uses the same order as getArticles, so it deletes the row getArticles(0) returns; on an
        // empty table nothing is deleted.
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE _id = (SELECT _id FROM " + TABLE + " ORDER BY save_time, _id LIMIT 1)");
    }
}
