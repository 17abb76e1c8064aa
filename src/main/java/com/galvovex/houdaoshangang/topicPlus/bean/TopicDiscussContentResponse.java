/*
 * Describes one discussion in full and defines the two nested types the other topic responses
 * reuse: AttUrlsEntity for attachments and ConfigEntity for the topic's text labels. Every class
 * here implements Serializable, which Java serialization needs for the whole object graph,
 * including the elements of the nested lists. Getters return the stored values, nulls included.
 */
package com.galvovex.houdaoshangang.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题讨论详情：内容、图片/视频、作者、点赞和评论数；config 为话题的文案配置
 */
public class TopicDiscussContentResponse implements Serializable {

    private int discussID;
    private int topicID;
    private String title;
    private String content;
    private String imgUrl;
    private String faceUrl;
    private String nickName;
    private String createTime;
    /**
     * praiseCount can be set but commentCount cannot, so only the like count can be updated in
     * place on this object.
     */
    private int praiseCount;
    private int commentCount;
    private AttUrlsEntity attUrls;
    private ConfigEntity config;

    public int getDiscussID() {
        return discussID;
    }

    public int getTopicID() {
        return topicID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public AttUrlsEntity getAttUrls() {
        return attUrls;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    /** 附件：图片、视频封面、视频 */
    public static class AttUrlsEntity implements Serializable {
        /**
         * All three lists share PicsEntity, which holds just a url, so images, video covers and
         * videos differ only by the list they sit in.
         */
        private List<PicsEntity> pics;
        private List<PicsEntity> videoPics;
        private List<PicsEntity> videos;

        public List<PicsEntity> getPics() {
            return pics;
        }

        public List<PicsEntity> getVideoPics() {
            return videoPics;
        }

        public List<PicsEntity> getVideos() {
            return videos;
        }

        /** 一个附件的地址 */
        public static class PicsEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /** 话题文案：关注/已关注、参与说明、输入提示、我的话题 */
    public static class ConfigEntity implements Serializable {
        /**
         * Display strings for the topic; TopicDetailDiscussListResponse and
         * TopicDetailMainInfoResponse both hold this same type as their config.
         */
        private String attention;
        private String hasAttention;
        private String description;
        private String hintWord;
        private String talkAbout;
        private String myTopic;

        public String getAttention() {
            return attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public String getDescription() {
            return description;
        }

        public String getHintWord() {
            return hintWord;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public String getMyTopic() {
            return myTopic;
        }
    }
}
