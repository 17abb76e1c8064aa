/*
 * Holds an article's praise, comment and share counts and the current user's praise, collect and
 * share flags, all parsed from JSON by Gson. Only the praise count and the praise flag have
 * setters, so those two can be changed after parsing.
 */
package com.galvovex.houdaoshangang.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 稿件的统计（getArticleStatDy）：点赞数、评论数、分享数，当前用户是否已赞、已收藏，是否关闭分享（1 为是）。
 */
public class ArticalStatCountBean implements Serializable {
    private int countPraise;
    private int countDiscuss;
    private int countShareClick;
    private int isPraise;
    private int isCollect;
    private int closeShare;

    /**
     * Gson leaves any field absent from the JSON at 0, so a missing isPraise reads as not praised.
     * Malformed JSON throws instead of returning a bean.
     */
    public static ArticalStatCountBean objectFromData(String str) {
        return new Gson().fromJson(str, ArticalStatCountBean.class);
    }

    public int getCountPraise() {
        return countPraise;
    }

    /**
     * Sets the count held in this bean only; nothing here sends the change anywhere.
     */
    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getCloseShare() {
        return closeShare;
    }
}
