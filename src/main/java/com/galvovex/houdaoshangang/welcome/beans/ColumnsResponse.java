/*
 * Gson model of a column list response. objectFromData parses it and returns null after printing
 * the stack trace if parsing fails.
 */
package com.galvovex.houdaoshangang.welcome.beans;

import com.galvovex.houdaoshangang.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目列表（/api/getColumnsDy 的返回）：父栏目 column、子栏目 columns 与频道分组 channels。
 */
public class ColumnsResponse implements Serializable {

    public NewColumn column;
    public ArrayList<NewColumn> columns;
    public ArrayList<ChannelBean> channels;
    public String serviceOrLocalData;

    /**
     * Gson returns null for an empty string too, so callers must check for null either way.
     */
    public static ColumnsResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One channel group, with its id and type read as numbers from the response.
     */
    public static class ChannelBean implements Serializable {
        public int id;
        public String name;
        public int type;
    }
}
