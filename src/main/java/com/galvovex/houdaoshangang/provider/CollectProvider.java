/*
 * Serves a SQLite table of collects through a ContentProvider, creating the table from
 * CollectProjection.COLUMNS so its column order matches that array. Query, update and delete take
 * either the list URI with the caller's selection or a row URI, whose id replaces the selection.
 * insert returns the new row's URI built from the list URI.
 */
package com.galvovex.houdaoshangang.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Local collects, kept in SQLite: content://...provider.collectprovider/collectlib lists them,
 * .../collectlib/{id} is one row.
 */
public class CollectProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.houdaoshangang.provider.collectprovider/collectlib");
    private static final String TABLE = "collectlib";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The helper is built here, but the database file opens only on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(context, "collect.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                // Starts at 1 because _id is already written above as the key; NEWS_ID at 7 and
                // PARENT_COLUMN_ID at 9 become INTEGER, all others TEXT.
                for (int i = 1; i < CollectProjection.COLUMNS.length; i++) {
                    sql.append(", ").append(CollectProjection.COLUMNS[i]).append(i == 7 || i == 9 ? " INTEGER" : " TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String rowSelection(Uri uri, String selection) {
        // For .../collectlib/5 the path has two segments, so the selection becomes _id=5 and the
        // caller's selection is ignored; the list URI keeps the caller's selection, and a null
        // selection matches every row.
        return uri.getPathSegments().size() > 1 ? "_id=" + ContentUris.parseId(uri) : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, rowSelection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and that value then ends up as the id in
        // the returned URI.
        return ContentUris.withAppendedId(CONTENT_URI, helper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows deleted.
        return helper.getWritableDatabase().delete(TABLE, rowSelection(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, rowSelection(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/collectlib";
    }
}
