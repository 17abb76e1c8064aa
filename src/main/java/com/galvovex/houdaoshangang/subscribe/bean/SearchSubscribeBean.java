/*
 * Parses subscription search results with Gson into a list of columns. The fields are public, so
 * callers can read them directly or through the getters; both give the same values.
 */
package com.galvovex.houdaoshangang.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 订阅号搜索结果
 */
public class SearchSubscribeBean {

    public boolean success;
    public String msg;
    public List<SubColsBean> subCols;

    /**
     * A parse error is printed and null is returned.
     */
    public static SearchSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SearchSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SubColsBean> getSubCols() {
        return subCols;
    }

    public static class SubColsBean {
        /**
         * Gson fills these by field name. columnID is an int, so a key missing from the JSON reads
         * as 0.
         */
        public int columnID;
        public String imgUrl;
        public String columnName;
        public String description;
        public boolean isSubscribed;
        public String columnStyle;

        public int getColumnID() {
            return columnID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public String getColumnStyle() {
            return columnStyle;
        }
    }
}
