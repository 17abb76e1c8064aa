/*
 * Parses the subscription home response with Gson into nested beans. Each subscribed entry pairs
 * its column info with its article list. objectFromData gives null when parsing fails.
 */
package com.galvovex.houdaoshangang.subscribe.bean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 订阅首页：已订阅的订阅号 sublist（每个带 subcolumn 信息和文章 subArticallist），sublistSize 订阅数
 */
public class HomeSubscribeBean {

    private boolean success;
    private int sublistSize;
    private List<SublistBean> sublist;

    public static HomeSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, HomeSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getSublistSize() {
        return sublistSize;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    /**
     * Either field may be null when the JSON lacks that key.
     */
    public static class SublistBean {
        private SubcolumnBean subcolumn;
        private List<SubArticallistBean> subArticallist;

        public SubcolumnBean getSubcolumn() {
            return subcolumn;
        }

        public List<SubArticallistBean> getSubArticallist() {
            return subArticallist;
        }
    }

    public static class SubcolumnBean {
        private String columnName;
        private String imgUrl;

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /** 一篇文章：所有字段原样保存（再序列化给列表用），fileID 为文章ID */
    public static class SubArticallistBean extends HashMap<String, String> {
        /**
         * Parses through double and then truncates, so "123" and "123.0" both give 123. A missing
         * key gives 0. Text that is not a number throws NumberFormatException.
         */
        public int getFileID() {
            String id = get("fileID");
            return id == null ? 0 : (int) Double.parseDouble(id);
        }
    }
}
