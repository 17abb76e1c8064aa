/*
 * Holds one interest tag (id, parent, name, picture, follow flag) as a serializable record, with a
 * static Gson helper that parses a JSON array of tags.
 */
package com.galvovex.houdaoshangang.classTag.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClassTagBean implements Serializable {

    public int id;

    public int labelID;
    public int tagParentID;
    public String tagName;
    public int cid;
    public String createTime;
    public String tagPic;
    public boolean isFollow;

    /**
     * Any parse error is printed and answered with an empty list; Gson itself returns null for
     * null or empty input, which is passed on as is.
     */
    public static List<ClassTagBean> jsonDataArticleList(String json) {
        List<ClassTagBean> list = null;
        try {
            Type listType = new TypeToken<List<ClassTagBean>>() {
            }.getType();
            Gson gson = new Gson();
            list = gson.fromJson(json, listType);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
