/*
 * Parses a page of tip-offs with Gson; rows expose their fields through getters only.
 */
package com.galvovex.houdaoshangang.home.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of /api/getTipOffList.
 */
public class TipOffListBean implements Serializable {
    private boolean success;
    private String msg;
    private List<TipOffList> list;

    public static TipOffListBean objectFromData(String str) {
        return new Gson().fromJson(str, TipOffListBean.class);
    }

    /**
     * Never null: a reply without a list yields a new empty list, which is not kept, so adding to
     * it changes nothing stored.
     */
    public List<TipOffList> getList() {
        return list == null ? new ArrayList<TipOffList>() : list;
    }

    public static class TipOffList implements Serializable {
        private int id;
        private String topic;
        private String content;
        private String createTime;
        private int auditType;
        private int shStatus;
        /**
         * Set on the single placeholder row that shows emptyDataHint instead of a tip-off.
         */
        public transient boolean emptyData;
        /**
         * Like emptyData, transient, so Gson parsing and Java serialization both skip it and it
         * stays in memory only.
         */
        public transient String emptyDataHint;

        public int getId() {
            return id;
        }

        public String getTopic() {
            return topic;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getAuditType() {
            return auditType;
        }

        public int getShStatus() {
            return shStatus;
        }
    }
}
