/*
 * Parses a subscribe or unsubscribe response with Gson into the action type and a list of results,
 * one per column. Each entry carries its own success flag and message.
 */
package com.galvovex.houdaoshangang.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 订阅/取消订阅结果：type "1" 订阅，"0" 取消；cids 每个栏目的结果
 */
public class FolSubscribeBean {

    private String type;
    private List<CidsBean> cids;

    /**
     * Returns null instead of throwing when parsing fails, after printing the stack trace.
     */
    public static FolSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, FolSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getType() {
        return type;
    }

    public List<CidsBean> getCids() {
        return cids;
    }

    public static class CidsBean {
        private String cid;
        private boolean success;
        private String msg;

        public String getCid() {
            return cid;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }
    }
}
