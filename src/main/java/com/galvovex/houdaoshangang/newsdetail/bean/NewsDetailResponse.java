/*
 * Gson model of an article reply, parsed by objectFromData into public fields. Nested Serializable
 * shapes hold its pictures, the pages of the large-picture browser and the attachments of its
 * widgets.
 */
package com.galvovex.houdaoshangang.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 稿件详情（/api/getArticle）：标题、摘要、正文、所属栏目、评论/分享开关、赞赏金额与说明、音频与活动时间、图片。
 */
public class NewsDetailResponse implements Serializable {
    public String title;
    /**
     * abstract is a Java keyword, so this annotation maps the JSON key abstract into attAbstract.
     */
    @SerializedName("abstract")
    public String attAbstract;
    public String content;
    public int columnID;
    public String editorVersion;
    public int discussClosed;
    public int shareClosed;
    public String praiseAmount;
    public String praiseDescription;
    /**
     * These four fields have no annotation, so Gson matches their JSON keys against the Chinese
     * field names exactly; renaming one stops it from being filled.
     */
    public String 音频标题;
    public String 音频文件;
    public String 活动开始时间;
    public String 活动结束时间;
    public List<ImagesBean> images;

    public static NewsDetailResponse objectFromData(String str) {
        // Unlike the other beans, no exception is caught here: malformed JSON reaches the caller
        // as a Gson JsonSyntaxException.
        return new Gson().fromJson(str, NewsDetailResponse.class);
    }

    /** 稿件的一张图 */
    public static class ImagesBean implements Serializable {
        public String imageUrl;
        public String ref;
        public String summary;

        /** 大图浏览的一页 */
        public static class ImagearrayBean implements Serializable {
            public String title;
            public String summary;
            public String ref;
            public String sharePic;
            public String imageUrl;
            public int index;

            /**
             * The empty constructor lets Gson and callers create a page and fill it field by
             * field, alongside the full constructor below.
             */
            public ImagearrayBean() {
            }

            public ImagearrayBean(String title, String summary, String ref, String sharePic, String imageUrl, int index) {
                this.title = title;
                this.summary = summary;
                this.ref = ref;
                this.sharePic = sharePic;
                this.imageUrl = imageUrl;
                this.index = index;
            }
        }
    }

    /** 稿件的挂件 */
    public static class WidgetsBean implements Serializable {
        /** 一个附件：名称与地址 */
        public static class ArrayBean implements Serializable {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
