/*
 * Gson model of a special's sections. arrayNewsSpecialDataResponseFromData parses a JSON array in
 * which each element pairs a sub-column with its articles.
 */
package com.galvovex.houdaoshangang.newsdetail.bean;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题的一节：所属子栏目与其稿件。
 */
public class NewsSpecialDataResponse {
    private ColumnEntity column;
    private List<ListEntity> list;

    public static ArrayList<NewsSpecialDataResponse> arrayNewsSpecialDataResponseFromData(String str) {
        // The anonymous TypeToken subclass keeps the element type of the ArrayList at run time,
        // which erasure would lose with a class literal; bad JSON throws to the caller.
        return new Gson().fromJson(str, new TypeToken<ArrayList<NewsSpecialDataResponse>>() {
        }.getType());
    }

    public ColumnEntity getColumn() {
        return column;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /** 专题的子栏目 */
    public static class ColumnEntity extends NewColumn {
        public static ColumnEntity objectFromData(String str) {
            return new Gson().fromJson(str, ColumnEntity.class);
        }
    }

    /** 子栏目的一篇稿件：回复里的键值原样保留（列表按稿件的键读取） */
    public static class ListEntity extends HashMap<String, JsonElement> {
    }
}
