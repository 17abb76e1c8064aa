/*
 * Reads the column's feature switches from JSON with Gson. Any switch the reply leaves out stays
 * 0, which counts as off, since only 1 turns a feature on.
 */
package com.galvovex.houdaoshangang.political.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Settings of the political column (politics/getColumnsInfo): 1 turns each feature on.
 */
public class PoliticalColumnsResponse implements Serializable {
    private int search;
    private int allowDiscuss;
    private int anonymous;
    private int agreement;

    public static PoliticalColumnsResponse objectFromData(String str) {
        return new Gson().fromJson(str, PoliticalColumnsResponse.class);
    }

    public int getSearch() {
        return search;
    }

    public int getAllowDiscuss() {
        return allowDiscuss;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAgreement() {
        return agreement;
    }
}
