/*
 * Gson fills the private fields from the reply's JSON by their names (success, msg, score); fields
 * absent from the JSON keep false, null and 0.
 */
package com.galvovex.houdaoshangang.common;

import com.google.gson.Gson;

/**
 * 积分事件（scoreEventPro）的回复：是否成功、提示语与本次所得积分。
 */
class JiFenResponse {
    private boolean success;
    private String msg;
    private int score;

    static JiFenResponse objectFromData(String str) {
        return new Gson().fromJson(str, JiFenResponse.class);
    }

    boolean isSuccess() {
        return success;
    }

    String getMsg() {
        return msg;
    }

    int getScore() {
        return score;
    }
}
