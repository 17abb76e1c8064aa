/*
 * Stores column data as Gson JSON strings in its own ColumnCache directory, reusing CacheManager's
 * files, key hashing and expiry. Saved columns never expire.
 */
package com.galvovex.houdaoshangang.core.cache;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * The column lists: the server's replies and the user's column order, as JSON text.
 */
public class ColumnCache extends CacheManager {
    private static ColumnCache instance;

    private ColumnCache(File dir) {
        super(dir);
    }

    public static synchronized ColumnCache getInstance(Context context) {
        if (instance == null) {
            instance = new ColumnCache(new File(context.getCacheDir(), "ColumnCache"));
        }
        return instance;
    }

    public String get(String key) {
        return getAsString(key);
    }

    public void saveColumns(String key, List<?> columns) {
        // get returns this JSON as raw text, so the caller must parse it back with the right
        // element type.
        put(key, new Gson().toJson(columns));
    }
}
