/*
 * Static converters between Column and NewColumn, plus one from a small-video related item. Each
 * returns null for null input and copies field by field into a new object.
 */
package com.galvovex.houdaoshangang.bean;

import com.galvovex.houdaoshangang.smallVideo.bean.SmallRelatedVideoBean;

/**
 * 栏目对象的互换：页面间以 Column 或 NewColumn 传栏目，按接收页所读的类型换成另一种（共有字段照抄）。
 */
public class ExchangeColumnBean {

    public static Column exchangeNewColumn(NewColumn c) {
        return Column.NewColumn2ColumnBean(c);
    }

    /**
     * fullNodeName, colLifeBg, showCityPlace, columnType and fileID are not copied into the
     * NewColumn.
     */
    public static NewColumn exchangeNewsColumn(Column c) {
        if (c == null) {
            return null;
        }
        NewColumn column = new NewColumn();
        column.columnID = c.columnId;
        column.columnName = c.columnName;
        column.columnStyle = c.columnStyle;
        column.imgUrl = c.imgUrl;
        column.description = c.description;
        column.keyword = c.keyword;
        column.linkUrl = c.linkUrl;
        column.allowUserGroupID = c.allowUserGroupID;
        column.showColRead = c.showColRead;
        column.showColPubTime = c.showColPubTime;
        column.accessType = c.accessType;
        column.topCount = c.topCount;
        column.hasSubColumn = c.hasSubColumn;
        column.isHide = c.isHide;
        column.tipOffType = c.tipOffType;
        return column;
    }

    /** 栏目的子类（如推荐订阅号）换成单纯的 NewColumn */
    public static NewColumn exchangeNewsColumn(NewColumn c) {
        // Goes through Column and back, so a subclass instance comes out as a plain NewColumn.
        // Only the fields both converters copy survive, and fullColumn, colLifeBg and
        // showCityPlace are lost.
        return exchangeNewsColumn(exchangeNewColumn(c));
    }

    /** 小视频的相关内容所属栏目 */
    public static Column exchangeSmallRelatedNewColumn(SmallRelatedVideoBean related) {
        if (related == null) {
            return null;
        }
        Column column = new Column();
        column.columnId = related.getColumnID();
        column.columnName = related.getColumnName();
        column.imgUrl = related.getPic1();
        column.keyword = related.keyword;
        return column;
    }
}
