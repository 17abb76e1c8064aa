/*
 * Parses the recommended subscriptions response with Gson. It holds a header (recName, recTag,
 * subShowStyle) and a list of columns, each with its subscribed flag. Failed parsing yields null
 * from objectFromData, and absent keys leave their defaults.
 */
package com.galvovex.houdaoshangang.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 推荐订阅号
 */
public class RecSubscribeBean {

    private boolean success;
    private String msg;
    private String recName;
    private String recTag;
    /**
     * Declared as int. A value Gson cannot read as an int, such as 1.5, makes parsing fail, and
     * objectFromData then returns null.
     */
    private int subShowStyle;
    private List<RecSubColsBean> recSubCols;

    public static RecSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, RecSubscribeBean.class);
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

    public String getRecName() {
        return recName;
    }

    public String getRecTag() {
        return recTag;
    }

    public int getSubShowStyle() {
        return subShowStyle;
    }

    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    public static class RecSubColsBean {
        private int columnID;
        private String columnName;
        private String imgUrl;
        private String description;
        private boolean isSubscribed;
        private String columnStyle;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The getter is named isIsSubscribed; the field name isSubscribed is what matches the JSON
         * key.
         */
        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public String getColumnStyle() {
            return columnStyle;
        }
    }
}
