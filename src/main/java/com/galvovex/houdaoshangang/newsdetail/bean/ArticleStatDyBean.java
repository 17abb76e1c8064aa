package com.galvovex.houdaoshangang.newsdetail.bean;

import com.google.gson.Gson;

/**
 * Counts of an article as the signed (Dy) stat call returns them.
 */
public class ArticleStatDyBean {
    public int countPraise;
    public int countDiscuss;
    public int countClick;
    public int countShareClick;

    public static ArticleStatDyBean objectFromData(String str) {
        return new Gson().fromJson(str, ArticleStatDyBean.class);
    }
}
