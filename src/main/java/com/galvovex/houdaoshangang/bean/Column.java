/*
 * Serializable column description passed between pages, with a converter from NewColumn and
 * accessors for part of its fields. NewColumn2ColumnBean copies the shared fields one by one,
 * renaming columnID to columnId and fullColumn to fullNodeName. It puts NewColumn.imgUrl into both
 * columnImgUrl and imgUrl. columnType and fileID are not copied and stay 0.
 */
package com.galvovex.houdaoshangang.bean;

import java.io.Serializable;

/**
 * 栏目（页面间以 "column" 传递的栏目信息）。
 */
public class Column implements Serializable {

    public int columnId;
    public String columnName;
    /**
     * Starts as an empty string, so a Column built with new has a non-null style.
     * NewColumn2ColumnBean overwrites it with whatever the NewColumn holds.
     */
    public String columnStyle = "";
    public String columnImgUrl;
    public String imgUrl;
    public String fullNodeName;
    public String description;
    public String keyword;
    public String linkUrl;
    public String allowUserGroupID;
    public String showColRead;
    public String showColPubTime;
    public String colLifeBg;
    public int accessType;
    public int topCount;
    public int hasSubColumn;
    public int isHide;
    public int columnType;
    public int fileID;
    public int tipOffType;
    public int showCityPlace;

    public static Column NewColumn2ColumnBean(NewColumn newColumn) {
        // A null source gives null, not an empty Column.
        if (newColumn == null) return null;
        Column column = new Column();
        column.columnId = newColumn.columnID;
        column.columnName = newColumn.columnName;
        column.columnStyle = newColumn.columnStyle;
        // Both image fields get the same URL, so getImgUrl and columnImgUrl agree after
        // conversion.
        column.columnImgUrl = newColumn.imgUrl;
        column.imgUrl = newColumn.imgUrl;
        column.fullNodeName = newColumn.fullColumn;
        column.description = newColumn.description;
        column.keyword = newColumn.keyword;
        column.linkUrl = newColumn.linkUrl;
        column.allowUserGroupID = newColumn.allowUserGroupID;
        column.showColRead = newColumn.showColRead;
        column.showColPubTime = newColumn.showColPubTime;
        column.colLifeBg = newColumn.colLifeBg;
        column.accessType = newColumn.accessType;
        column.topCount = newColumn.topCount;
        column.hasSubColumn = newColumn.hasSubColumn;
        column.isHide = newColumn.isHide;
        column.tipOffType = newColumn.tipOffType;
        column.showCityPlace = newColumn.showCityPlace;
        return column;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    /** 栏目分类（NewColumn.channelType 的文本），空或非数字为 0 */
    public void setColumnType(String columnType) {
        // For example, "3" gives 3. An empty string, null or "a3" makes parseInt throw
        // NumberFormatException, which gives 0.
        try {
            this.columnType = Integer.parseInt(columnType);
        } catch (NumberFormatException e) {
            this.columnType = 0;
        }
    }

    public String getShowColRead() {
        return showColRead;
    }

    public String getShowColPubTime() {
        return showColPubTime;
    }

    public String getColLifeBg() {
        return colLifeBg;
    }

    public int getFileID() {
        return fileID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns topCount, so setTopCount changes what it reports.
     */
    public int getColumnTopNum() {
        return topCount;
    }
}
