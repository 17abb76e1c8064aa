/*
 * Parses an activity's praise and comment counts and the user's collect and praise flags from a
 * reply with Gson.
 */
package com.galvovex.houdaoshangang.activites.bean;

import com.google.gson.Gson;

/**
 * An activity's counts and this user's states (activity/getActiveSata); isCollect/isPraise "1" when set.
 */
public class ActivitesSataBean {
    private String countPraise;
    private String countDiscuss;
    private String isCollect;
    private String isPraise;

    public static ActivitesSataBean objectFromData(String str) {
        return new Gson().fromJson(str, ActivitesSataBean.class);
    }

    /**
     * Missing counts read as "0"; the two flag getters have no default and return null when the
     * field is absent.
     */
    public String getCountPraise() { return countPraise == null ? "0" : countPraise; }
    public String getCountDiscuss() { return countDiscuss == null ? "0" : countDiscuss; }
    public String getIsCollect() { return isCollect; }
    public String getIsPraise() { return isPraise; }
}
