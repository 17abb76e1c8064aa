/*
 * Holds one activity entry from a list reply and turns a JSON array of entries into a list with
 * Gson.
 */
package com.galvovex.houdaoshangang.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One activity of a list (activity/getActiveList, activity/getCollectList).
 */
public class ActivitesListBean implements Serializable {
    public int fileID;
    public String aid;
    public String title;
    public String pic;
    public int activeListType;
    public String activeStartTime;
    public String activeEndTime;

    public static ArrayList<ActivitesListBean> arrayListFromData(String str) {
        ArrayList<ActivitesListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<ActivitesListBean>>() {
        }.getType());
        // Gson yields null for an empty or "null" input, so that case becomes an empty list;
        // malformed JSON still throws to the caller.
        return list == null ? new ArrayList<ActivitesListBean>() : list;
    }
}
