package com.galvovex.houdaoshangang.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The articles this device has read, kept across starts: a read is reported to the server only
 * the first time. Callers name the check and the mark several ways.
 */
public class ReadRecordUtils {

    private static final String PREFS = "read_record";
    private static final String KEY = "read_ids";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isRead(Context context, int id) {
        return prefs(context).getStringSet(KEY, new HashSet<String>()).contains(String.valueOf(id));
    }

    public static boolean hasRead(Context context, int id) { return isRead(context, id); }
    public static boolean hasRecord(Context context, int id) { return isRead(context, id); }
    public static boolean hasReadRecord(Context context, int id) { return isRead(context, id); }

    public static void markRead(Context context, int id) {
        SharedPreferences p = prefs(context);
        Set<String> ids = new HashSet<>(p.getStringSet(KEY, new HashSet<String>()));
        if (ids.add(String.valueOf(id))) {
            p.edit().putStringSet(KEY, ids).apply();
        }
    }

    public static void addRecord(Context context, int id) { markRead(context, id); }

    /** True for an article id (a number) that is not yet marked read. */
    public static boolean shouldMarkRead(Context context, String id) {
        if (id == null) {
            return false;
        }
        try {
            return !isRead(context, Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean canMarkRead(Context context, String id) { return shouldMarkRead(context, id); }
}
