/*
 * Holds one page of a topic's discussions plus the topic's text config, each entry carrying ids,
 * author, text, time, counts and attachments. Every class here implements Serializable, so a page
 * or a single entry can be put into a Bundle or Intent.
 */
package com.galvovex.houdaoshangang.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题的一页讨论
 */
public class TopicDetailDiscussListResponse implements Serializable {

    /**
     * Getters return fields as stored, so list and config may be null and callers must check.
     */
    private List<ListEntity> list;
    private TopicDiscussContentResponse.ConfigEntity config;

    public List<ListEntity> getList() {
        return list;
    }

    public TopicDiscussContentResponse.ConfigEntity getConfig() {
        return config;
    }

    /** 一条讨论 */
    public static class ListEntity implements Serializable {
        private int discussID;
        private int topicID;
        private String content;
        private String nickName;
        private String faceUrl;
        private String imgUrl;
        private String createTime;
        private int praiseCount;
        private int commentCount;
        private AttUrlsEntity attUrls;

        public int getDiscussID() {
            return discussID;
        }

        public int getTopicID() {
            return topicID;
        }

        public String getContent() {
            return content;
        }

        public String getNickName() {
            return nickName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * praiseCount and commentCount are the only settable fields of an entry, so they are the
         * one part that can change after it is built.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * The attachment type is an empty subclass of TopicDiscussContentResponse.AttUrlsEntity,
         * so it carries the same pics, videoPics and videos lists.
         */
        public AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        /** 讨论的附件：图片、视频封面、视频 */
        public static class AttUrlsEntity extends TopicDiscussContentResponse.AttUrlsEntity {
        }
    }
}
