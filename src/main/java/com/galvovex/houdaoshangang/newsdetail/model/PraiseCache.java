/*
 * Records praise locally as one boolean key per id in a private SharedPreferences file. Nothing
 * here clears an entry, so an id saved once keeps reading true.
 */
package com.galvovex.houdaoshangang.newsdetail.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.houdaoshangang.ReaderApplication;

/**
 * 本机点过的赞（稿件、活动、动态等）：按 id 记下，详情页据此显示已赞。
 */
public class PraiseCache {
    private static final PraiseCache instance = new PraiseCache();

    public static PraiseCache getInstance() {
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("article_praise", Context.MODE_PRIVATE);
    }

    public boolean isPraised(String id) {
        // Reads through the application context so callers need none; an id that was never saved
        // reads false.
        return preferences(ReaderApplication.applicationContext).getBoolean(id, false);
    }

    /** 记下对 id 的赞，记下后为 true */
    public boolean savePraise(Context context, String id) {
        // commit writes synchronously and returns whether the write succeeded.
        return preferences(context).edit().putBoolean(id, true).commit();
    }
}
