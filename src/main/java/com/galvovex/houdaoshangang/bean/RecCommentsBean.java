/*
 * Parses a JSON array of recommended comments with Gson. Each item exposes its content, user name
 * and source title read-only.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 推荐评论：评论内容、评论用户和原文标题
 */
public class RecCommentsBean {

    private String content;
    private String userName;
    private String title;

    /**
     * Malformed input is printed and gives null instead of throwing. Null or empty input also
     * gives null, so a null result does not mean an empty list.
     */
    public static List<RecCommentsBean> arrayFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<List<RecCommentsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }
}
