/*
 * Parses a submission reply with Gson; keys absent from the reply leave success false and msg
 * null.
 */
package com.galvovex.houdaoshangang.home.model;

import com.google.gson.Gson;

/**
 * Reply of a tip-off submission.
 */
public class BaoliaoResponse {
    public boolean success;
    public String msg;

    public static BaoliaoResponse objectFromData(String str) {
        return new Gson().fromJson(str, BaoliaoResponse.class);
    }
}
