package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /api/getSunColumnsDy: a column and its child columns.
 */
public class SunColumnsBean implements Serializable {
    public NewColumn column;
    public List<ColumnsBeanX> columns;

    public static SunColumnsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SunColumnsBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static Column ColumnsBeanX2ColumnBean(ColumnsBeanX bean) {
        return Column.NewColumn2ColumnBean(bean);
    }

    /** A child column (the NewColumn fields). */
    public static class ColumnsBeanX extends NewColumn {
    }
}
