package com.galvovex.houdaoshangang.common;

import com.galvovex.houdaoshangang.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a column's article list (a JSON array under "articles", or "sub" for a subscription) into
 * the rows the list adapters show: one map of texts per article. The other entries of the given
 * map (a tab number, a subscription's name ...) are added to every row that lacks them.
 * Callers name the parse several ways.
 */
public class ColumnArticleUtils {

    /** Number of top rows of the last parsed list: the requested count, at most the list's size. */
    public static int topNum;

    public static ArrayList<HashMap<String, String>> parseArticleList(Map<String, ?> map, int topCount) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (map == null) {
            topNum = 0;
            return rows;
        }
        Object json = map.containsKey("articles") ? map.get("articles") : map.get("sub");
        if (json != null) {
            try {
                JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray(json.toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject article = array.optJSONObject(i);
                    if (article != null) {
                        rows.add(toRow(article, map));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        topNum = Math.max(0, Math.min(topCount, rows.size()));
        return rows;
    }

    private static HashMap<String, String> toRow(JSONObject article, Map<String, ?> map) {
        HashMap<String, String> row = new HashMap<>();
        Iterator<String> keys = article.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            row.put(key, article.isNull(key) ? "" : article.opt(key).toString());
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() != null && !row.containsKey(key) && !"articles".equals(key) && !"sub".equals(key)
                    && !"version".equals(key) && !"hasMore".equals(key)) {
                row.put(key, entry.getValue().toString());
            }
        }
        return row;
    }

    public static ArrayList<HashMap<String, String>> parseArticles(Map<String, ?> map, int topCount) { return parseArticleList(map, topCount); }
    public static ArrayList<HashMap<String, String>> parseArticleMaps(Map<String, ?> map, int topCount) { return parseArticleList(map, topCount); }
    public static ArrayList<HashMap<String, String>> buildArticleList(Map<String, ?> map, int topCount) { return parseArticleList(map, topCount); }
    public static ArrayList<HashMap<String, String>> getColumnArticalsList(Map<String, ?> map, int topCount) { return parseArticleList(map, topCount); }
    public static ArrayList<HashMap<String, String>> getArticleList(Map<String, ?> map, int topCount) { return parseArticleList(map, topCount); }

    /** An advert's end time ("yyyy-MM-dd HH:mm:ss") still to come; no end time never expires. */
    public static boolean isNotExpired(String endTime) {
        if (endTime == null || endTime.trim().isEmpty()) {
            return true;
        }
        Date end = DateUtils.parseDate(endTime, DateUtils.FULL);
        return end == null || end.after(new Date());
    }
}
