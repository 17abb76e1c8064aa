/*
 * Parses a column's notice reply with Gson into the notice column settings and its articles. The
 * articles are kept as raw JsonObjects for the list to read.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 栏目公告：column 公告栏目信息（noticeType 公告样式，articleSize 稿件数），list 公告稿件
 */
public class NoticeColumn {

    private ColumnBean column;
    private List<JsonObject> list;

    /**
     * Any parse error is printed and turns into null, and empty input also gives null, so callers
     * must check for null.
     */
    public static NoticeColumn objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NoticeColumn.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ColumnBean getColumn() {
        return column;
    }

    public List<JsonObject> getList() {
        return list;
    }

    public static class ColumnBean {
        private String columnName;
        private int noticeType;
        private int articleSize;

        public String getColumnName() {
            return columnName;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public int getArticleSize() {
            return articleSize;
        }
    }
}
