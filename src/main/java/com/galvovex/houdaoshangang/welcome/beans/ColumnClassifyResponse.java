/*
 * Gson model of a column with its subcolumns, plus conversions between the app's column classes.
 * convert copies any object into another class by writing it to JSON and reading it back, so
 * fields with matching serialized names carry over and the rest stay at defaults. ColumnBean can
 * also be built from a Column by copying fields one by one. ColumnsBean exposes the columns list
 * it inherits as ColumnBean items.
 */
package com.galvovex.houdaoshangang.welcome.beans;

import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.google.gson.Gson;

import java.util.List;

/**
 * 栏目及其子栏目（column 为父栏目，columns 为子栏目）。
 */
public class ColumnClassifyResponse implements java.io.Serializable {

    public ColumnBean column;
    public List<ColumnsBean> columns;

    /**
     * Any parse failure is printed and returns null, and Gson also returns null for an empty
     * string, so callers must check for null.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnClassifyResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ColumnBean getColumn() {
        return column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    /**
     * A null source gives null. Otherwise the result is a new object built from the JSON form,
     * never the argument itself; a new Gson is made on each call.
     */
    private static <T> T convert(Object from, Class<T> to) {
        if (from == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(from), to);
    }

    /**
     * Does the same as columnColumnsBean: both pass the argument to Column.NewColumn2ColumnBean.
     */
    public static Column columnColumnBean(NewColumn column) {
        return Column.NewColumn2ColumnBean(column);
    }

    public static Column columnColumnsBean(NewColumn column) {
        return Column.NewColumn2ColumnBean(column);
    }

    /**
     * Copies a NewColumn into a new ColumnBean through the JSON round trip.
     */
    public static ColumnBean columnsBean2TvColumnBean(NewColumn column) {
        return convert(column, ColumnBean.class);
    }

    /**
     * Returns a separate NewColumn copy of the argument, or null for null.
     */
    public static NewColumn columnsBean2NewColumn(NewColumn column) {
        return convert(column, NewColumn.class);
    }

    public static class ColumnBean extends NewColumn {
        /**
         * Overloaded by argument type: a NewColumn is copied through JSON, and a Column is copied
         * field by field in the overload below.
         */
        public static ColumnBean NewColumn2ColumnBean(NewColumn column) {
            return convert(column, ColumnBean.class);
        }

        public static ColumnBean NewColumn2ColumnBean(Column column) {
            if (column == null) return null;
            ColumnBean bean = new ColumnBean();
            // Names change on the way: columnId goes to columnID and fullNodeName to fullColumn.
            // Fields not listed here keep their defaults.
            bean.columnID = column.columnId;
            bean.columnName = column.columnName;
            bean.columnStyle = column.columnStyle;
            bean.imgUrl = column.imgUrl;
            bean.linkUrl = column.linkUrl;
            bean.keyword = column.keyword;
            bean.description = column.description;
            bean.fullColumn = column.fullNodeName;
            bean.accessType = column.accessType;
            bean.allowUserGroupID = column.allowUserGroupID;
            bean.topCount = column.topCount;
            bean.hasSubColumn = column.hasSubColumn;
            return bean;
        }
    }

    /** 子栏目：也是一个 ColumnBean（电视/广播的宫格把子栏目当 ColumnBean 用） */
    public static class ColumnsBean extends ColumnBean {
        public SvgInfo nowSvgInfo;

        public static NewColumn ColumnsBean2NewColumn(NewColumn column) {
            return convert(column, NewColumn.class);
        }

        /** 下一级栏目（各是一个 ColumnBean） */
        @SuppressWarnings("unchecked")
        public List<ColumnBean> getColumns() {
            // The cast through List<?> reuses the same list without copying it or checking its
            // elements.
            return (List<ColumnBean>) (List<?>) columns;
        }
    }

    /**
     * 广播/电视栏目当前节目
     */
    public static class SvgInfo implements java.io.Serializable {
        /**
         * Gson fills these private fields through reflection; there are no setters, and the times
         * stay as the server's strings.
         */
        private String title;
        private String createTime;
        private String startTime;
        private String endTime;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
