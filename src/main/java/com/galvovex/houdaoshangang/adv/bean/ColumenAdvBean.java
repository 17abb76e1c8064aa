/*
 * Holds the reply of the column advert request, parsed from JSON by Gson: a success flag and a
 * list of advert items. Callers check getSuccess and a non-null list before walking the items and
 * picking one by its type. Only contentUrl can be changed after parsing; every other value stays
 * as Gson filled it.
 */
package com.galvovex.houdaoshangang.adv.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目广告（/api/getAdvDy）：type 11 浮动广告，12 栏目弹窗，13 列表横幅；adLinkType 1 为链接广告，其余按稿件打开。
 */
public class ColumenAdvBean {
    private boolean success;
    private List<ListBean> list;

    /**
     * Gson fills the private fields by reflection, so the field names must match the JSON keys. A
     * null string gives null, and malformed JSON throws JsonSyntaxException.
     */
    public static ColumenAdvBean objectFromData(String str) {
        return new Gson().fromJson(str, ColumenAdvBean.class);
    }

    public boolean getSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int advID;
        /**
         * Boxed, so a key missing from the JSON stays null rather than becoming 0, unlike the int
         * fields beside it.
         */
        private Integer type;
        private Integer adLinkType;
        private int adArticleType;
        private int articleID;
        private int articleLinkID;
        private Integer adTopicType;
        private Integer sizeScale;
        private String title;
        private String imgUrl;
        private String contentUrl;
        private String adTopicIDs;

        public int getAdvID() {
            return advID;
        }

        public Integer getType() {
            return type;
        }

        public Integer getAdLinkType() {
            return adLinkType;
        }

        public int getAdArticleType() {
            return adArticleType;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getArticleLinkID() {
            return articleLinkID;
        }

        public Integer getAdTopicType() {
            return adTopicType;
        }

        public Integer getSizeScale() {
            return sizeScale;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getAdTopicIDs() {
            return adTopicIDs;
        }

        /**
         * The only setter; every other value keeps what was read from the reply.
         */
        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }
}
