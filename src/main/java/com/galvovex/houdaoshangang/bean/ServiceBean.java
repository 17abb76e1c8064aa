/*
 * Parses a service column reply with Gson into the column and its groups, each group being a
 * NewColumn subtype.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 服务栏目（/api/getSunColumnsDy 两级）：服务栏目本身与其分组，每组的 columns 为其服务项。
 */
public class ServiceBean implements Serializable {
    public NewColumn column;
    public List<ColumnsBeanX> columns;

    /**
     * Any parse error gives null silently, with nothing logged.
     */
    public static ServiceBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ServiceBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** 服务分组（栏目字段，其 columns 为服务项） */
    public static class ColumnsBeanX extends NewColumn {
    }
}
