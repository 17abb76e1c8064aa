/*
 * Reads a question's praise and discussion counts, plus the current user's praise and collect
 * flags, from JSON with Gson. Any field the reply omits stays 0.
 */
package com.galvovex.houdaoshangang.political.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A question's counts and my praise/collect state (politics/getPoliticalStatDy).
 */
public class PoliticalStatResponse implements Serializable {
    private int countPraise;
    private int countDiscuss;
    private int isPraise;
    private int isCollect;

    public static PoliticalStatResponse objectFromData(String str) {
        return new Gson().fromJson(str, PoliticalStatResponse.class);
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
