/*
 * A tag id and name parsed from JSON.
 */
package com.galvovex.houdaoshangang.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tip-off classification (tag) from /api/getTipOffClassify.
 */
public class TipOffClassBean implements Serializable {
    public int id;
    public String name;

    /**
     * Gson yields null for empty input, which becomes an empty list so callers can loop at once;
     * malformed JSON still throws.
     */
    public static ArrayList<TipOffClassBean> arrayListFromData(String json) {
        ArrayList<TipOffClassBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<TipOffClassBean>>() {
        }.getType());
        return list == null ? new ArrayList<TipOffClassBean>() : list;
    }
}
