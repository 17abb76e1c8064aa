/*
 * Parses the reply to an article action report with Gson and exposes its success flag, message and
 * praise count read-only.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;

/**
 * 稿件行为（阅读、点赞、收藏、分享）上报的回复：是否成功、提示语与点赞数。
 */
public class EventResponse {
    private boolean success;
    private String msg;
    private int countPraise;

    /**
     * Missing keys leave false, null or 0, and malformed JSON throws.
     */
    public static EventResponse objectFromData(String str) {
        return new Gson().fromJson(str, EventResponse.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getCountPraise() {
        return countPraise;
    }
}
