/*
 * Parses the user's subscription list response with Gson. Each entry carries a column id, image,
 * name, latest article title, update time and flowID. objectFromData returns null on any parse
 * error. Keys missing from the JSON leave fields at 0 or null.
 */
package com.galvovex.houdaoshangang.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 我的订阅列表
 */
public class MySubscribeBean {

    private boolean success;
    private String msg;
    private List<SublistBean> sublist;

    public static MySubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MySubscribeBean.class);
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

    public List<SublistBean> getSublist() {
        return sublist;
    }

    public static class SublistBean {
        private int columnID;
        private String imgUrl;
        private String columnName;
        /**
         * Gson fills this only if the JSON key is spelled exactly lastetArTitle.
         */
        private String lastetArTitle;
        private String updateTime;
        private int flowID;

        public int getColumnID() {
            return columnID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getLastetArTitle() {
            return lastetArTitle;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getFlowID() {
            return flowID;
        }
    }
}
