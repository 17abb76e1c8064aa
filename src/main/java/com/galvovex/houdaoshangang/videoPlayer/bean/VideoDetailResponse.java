/*
 * Holds the article reply as parsed by Gson: the top-level article fields, its video list and its
 * related entries. Every class here is Serializable.
 */
package com.galvovex.houdaoshangang.videoPlayer.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * An article reply (api/getArticle) as the video details page reads it.
 */
public class VideoDetailResponse implements Serializable {
    /**
     * Gson builds the object through the implicit no-arg constructor and fills only the fields
     * present in the JSON. A reply without success therefore keeps true and counts as a success.
     */
    public boolean success = true;
    public int fileID;
    public String title;
    public String editor;
    public String abstractX;
    public String shareUrl;
    public String countClick;
    public String publishTime;
    public int discussClosed;
    public int shareClosed;
    public List<VideoEntity> videos;
    public List<RelatedEntity> related;

    /**
     * Any parse exception is printed and returned as null, so callers must check for null.
     */
    public static VideoDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, VideoDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class VideoEntity implements Serializable {
        public String videoUrl;
        public String videoImgUrl;
    }

    /**
     * Gson fills the private fields by name, and the rest of the code reads them through the
     * getters.
     */
    public static class RelatedEntity implements Serializable {
        private int relId;
        private int columnID;
        private int articleType;
        private String title;
        private String pic1;
        private String publishTime;

        public int getRelId() { return relId; }
        public int getColumnID() { return columnID; }
        public int getArticleType() { return articleType; }
        public String getTitle() { return title; }
        public String getPic1() { return pic1; }
        public String getPublishTime() { return publishTime; }
    }
}
