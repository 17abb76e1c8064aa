/*
 * Holds one related article that Gson reads from reply JSON. The static parser turns a JSON array
 * into a list and returns an empty list for null input or malformed JSON, so callers always get a
 * list.
 */
package com.galvovex.houdaoshangang.smallVideo.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One related article of an article reply ("related").
 */
public class SmallRelatedVideoBean implements Serializable {
    private int relId;
    private int linkID;
    private int columnID;
    private int articleType;
    private String title;
    private String columnName;
    private String pic1;
    private String relUrl;
    private String publishTime;
    public String keyword;

    /**
     * Gson fills fields by name, so JSON keys must match the field names exactly, such as linkID;
     * unknown keys are ignored, and absent ones leave 0 or null.
     */
    public static List<SmallRelatedVideoBean> arraySmallRelatedBeanFromData(String str) {
        try {
            List<SmallRelatedVideoBean> list = new Gson().fromJson(str, new TypeToken<List<SmallRelatedVideoBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public int getRelId() { return relId; }
    public int getLinkID() { return linkID; }
    public int getColumnID() { return columnID; }
    public int getArticleType() { return articleType; }
    public String getTitle() { return title; }
    public String getColumnName() { return columnName; }
    public String getPic1() { return pic1; }
    public String getRelUrl() { return relUrl; }
    public String getPublishTime() { return publishTime; }
}
