/*
 * Groups the Gson models for recommended items in the subscription list. RecSubsBean is a
 * NewColumn with subscription state and can be stripped back to a plain NewColumn. The two
 * HashMap-based types keep reply keys untyped. RecArticlesBean maps an article row, with some keys
 * in Chinese matched as they stand. Every parser here throws on malformed JSON.
 */
package com.galvovex.houdaoshangang.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * 订阅列表里的推荐项：推荐的订阅号（RecSubsBean，一个带订阅状态的栏目）、订阅号榜的稿件与榜单期次。
 */
public class RecSubColumn {

    /** 推荐订阅号：栏目字段之外带是否已订阅 */
    public static class RecSubsBean extends NewColumn {
        /**
         * Gson fills this from the key isSubscribed, and setIsSubscribed lets callers change it
         * locally without a new reply.
         */
        private boolean isSubscribed;
        /**
         * recSubColumn2NewColumn does not carry this over, and it drops isSubscribed as well.
         */
        private int fileID;

        /** 单纯的栏目（去掉订阅状态等） */
        public static NewColumn recSubColumn2NewColumn(RecSubsBean bean) {
            // Makes a round trip through Column, so only the fields both converters copy survive.
            return ExchangeColumnBean.exchangeNewsColumn(bean);
        }

        public int getFileID() {
            return fileID;
        }

        public static List<RecSubsBean> arrayRecSubsBeanFromData(String str) {
            return new Gson().fromJson(str, new TypeToken<List<RecSubsBean>>() {
            }.getType());
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }
    }

    /** 榜单稿件：回复里的键值原样保留（列表按稿件的键读取） */
    public static class RecSubsArticlesBean extends HashMap<String, Object> {
        /**
         * Values get Gson's default object types, so a JSON number comes back as a Double (a value
         * of 12 reads as 12.0) and a nested object comes back as a map.
         */
        public static List<RecSubsArticlesBean> arrayBeanFromData(String str) {
            return new Gson().fromJson(str, new TypeToken<List<RecSubsArticlesBean>>() {
            }.getType());
        }
    }

    /** 榜单期次：回复里的键值原样保留 */
    public static class RecSubsPhaseInfoBean extends HashMap<String, Object> {
        /**
         * The same untyped map reading as the article rows, for a single object.
         */
        public static RecSubsPhaseInfoBean objectFromData(String str) {
            return new Gson().fromJson(str, RecSubsPhaseInfoBean.class);
        }
    }

    /** 列表里的推荐稿件行（articleType 10 的 recArticles）：一篇稿件的列表字段 */
    public static class RecArticlesBean {
        private int fileID;
        private String title;
        private int version;
        /**
         * The reply key is the Java keyword abstract, so it is mapped onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String publishTime;
        private String realPublishTime;
        private int articleType;
        private int linkID;
        private int discussClosed;
        private int countClick;
        private int countWxLiteClick;
        private float countRatio;
        private int countDiscuss;
        private int countPraise;
        private int countShare;
        private int countShareClick;
        private String pic1;
        private String pic2;
        private String pic3;
        private int bigPic;
        private String tag;
        private String contentUrl;
        private int position;
        private int extGroupID;
        private int columnID;
        private int isTop;
        public String isCopyright;
        /**
         * Live start and end times arrive under Chinese keys, and the annotations map them to
         * startTime and endTime.
         */
        @SerializedName("直播开始时间")
        private String startTime;
        @SerializedName("直播结束时间")
        private String endTime;
        /**
         * These public fields are named after Chinese reply keys, so Gson matches them without
         * annotations. They have no getters.
         */
        public String 活动开始时间;
        public String 活动结束时间;
        public String 投票开始时间;
        public String 投票结束时间;
        public String 提问开始时间;
        public String 提问结束时间;
        public String 音频文件;

        /**
         * Parses a JSON array into RecArticlesBean rows, and missing numeric keys stay 0.
         */
        public static List<RecArticlesBean> arrayRecSubsBeanFromData(String str) {
            return new Gson().fromJson(str, new TypeToken<List<RecArticlesBean>>() {
            }.getType());
        }

        public int getFileID() { return fileID; }
        public String getTitle() { return title; }
        public int getVersion() { return version; }
        public String getAbstractX() { return abstractX; }
        public String getPublishTime() { return publishTime; }
        public String getRealPublishTime() { return realPublishTime; }
        public int getArticleType() { return articleType; }
        public int getLinkID() { return linkID; }
        public int getDiscussClosed() { return discussClosed; }
        public int getCountClick() { return countClick; }
        public int getCountWxLiteClick() { return countWxLiteClick; }
        public float getCountRatio() { return countRatio; }
        public int getCountDiscuss() { return countDiscuss; }
        public int getCountPraise() { return countPraise; }
        public int getCountShare() { return countShare; }
        public int getCountShareClick() { return countShareClick; }
        public String getPic1() { return pic1; }
        public String getPic2() { return pic2; }
        public String getPic3() { return pic3; }
        public int getBigPic() { return bigPic; }
        public String getTag() { return tag; }
        public String getContentUrl() { return contentUrl; }
        public int getPosition() { return position; }
        public int getExtGroupID() { return extGroupID; }
        public int getColumnID() { return columnID; }
        public int getIsTop() { return isTop; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
    }
}
