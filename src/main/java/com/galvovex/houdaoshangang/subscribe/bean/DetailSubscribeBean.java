/*
 * Holds a subscription detail response parsed by Gson. Gson fills the private fields by matching
 * JSON keys to field names, so renaming a field silently drops that value. Callers get the parsed
 * object from objectFromData and read the subcolumn through getters. Keys absent from the JSON
 * leave their fields at false, 0 or null.
 */
package com.galvovex.houdaoshangang.subscribe.bean;

import com.google.gson.Gson;

/**
 * 订阅号详情：subcolumn 订阅号信息（文章列表 subArticallist 由页面直接从 JSON 读取）
 */
public class DetailSubscribeBean {

    private boolean success;
    private SubcolumnBean subcolumn;

    /**
     * Any parse exception is printed and turned into a null return. Callers must check for null
     * before calling isSuccess or getSubcolumn.
     */
    public static DetailSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, DetailSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public SubcolumnBean getSubcolumn() {
        return subcolumn;
    }

    /**
     * Only getters are public and nothing here sets the fields, so their values come solely from
     * parsing.
     */
    public static class SubcolumnBean {
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String imgBigUrl;
        private String description;
        /**
         * The getter is named isIsSubscribed, while the field, and so the JSON key, is
         * isSubscribed.
         */
        private boolean isSubscribed;
        private int colSubCount;
        private String columnStyle;
        private String showColRead;
        private String showColPubTime;
        private int channelType;
        private String fullColumn;
        private String linkUrl;
        private String keyword;
        private int topCount;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public int getColSubCount() {
            return colSubCount;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getShowColRead() {
            return showColRead;
        }

        public String getShowColPubTime() {
            return showColPubTime;
        }

        public int getChannelType() {
            return channelType;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getTopCount() {
            return topCount;
        }
    }
}
