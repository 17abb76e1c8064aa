/*
 * Wraps one shared Gson instance for converting columns, special-news list entries and arbitrary
 * objects to and from JSON. It also has a text pass that mends stray double quotes inside string
 * values.
 */
package com.galvovex.houdaoshangang.util;

import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSpecialDataResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    static Gson gson = new Gson();

    public static String listToJson(List<NewsSpecialDataResponse.ListEntity> list) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson uses the
        // declared list type rather than the runtime class.
        Type type = new TypeToken<List<NewsSpecialDataResponse.ListEntity>>() {
        }.getType();

        return gson.toJson(list, type);
    }

    public static String columnsToJson(ArrayList<Column> list) {
        Type type = new TypeToken<ArrayList<Column>>() {
        }.getType();

        return gson.toJson(list, type);
    }

    public static String repairQuotes(String s) {
        char[] chars = s.toCharArray();
        int count = chars.length;

        for (int i = 0; i < count; i++) {
            // A colon directly followed by a quote opens a value. Every later quote not followed
            // by ',' or '}' becomes ”, and the first quote that is followed by one of them ends
            // the scan. For example :"say "hi" now"} becomes :"say ”hi” now"}. A value with no
            // such closing quote has every remaining quote replaced.
            if (chars[i] == ':' && i + 1 < count && chars[i + 1] == '\"') {
                for (int j = i + 2; j < count; j++) {
                    if (chars[j] == '\"') {
                        if (j + 1 < count && (chars[j + 1] == ','||chars[j + 1] == '}')) {
                            break;
                        }
                        chars[j] = '”';
                    }
                }
            }
        }

        return new String(chars);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T fromJson(String s, Class<T> t) {
        return gson.fromJson(s, t);
    }

    public static ArrayList<Column> columnsFromJson(String s) {
        Type type = new TypeToken<ArrayList<Column>>() {}.getType();

        return gson.fromJson(s, type);
    }
    public static final String serialize(Object o) {
        return gson.toJson(o);
    }

}
