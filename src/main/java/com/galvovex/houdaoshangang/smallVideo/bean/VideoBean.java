/*
 * Parses an article's video list with Gson into VideoBean items, each carrying one video URL.
 */
package com.galvovex.houdaoshangang.smallVideo.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of an article's "videos".
 */
public class VideoBean {
    private String videoUrl;

    /**
     * Returns an empty list, never null, for null input or JSON that fails to parse.
     */
    public static List<VideoBean> arrayRecSubsBeanFromData(String str) {
        try {
            List<VideoBean> list = new Gson().fromJson(str, new TypeToken<List<VideoBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
