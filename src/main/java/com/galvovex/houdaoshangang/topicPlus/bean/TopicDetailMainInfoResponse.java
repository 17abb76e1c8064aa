/*
 * Plain Serializable holder of a topic's header data and its shared ConfigEntity texts; only
 * interestCount and isFollow have setters, so they are the fields a caller can change in place.
 */
package com.galvovex.houdaoshangang.topicPlus.bean;

import java.io.Serializable;

/**
 * 话题详情的头部信息：标题、图片、简介、关注人数、是否已关注、截止时间
 */
public class TopicDetailMainInfoResponse implements Serializable {

    private int topicID;
    private String title;
    private String imgUrl;
    private String shareImg;
    private String description;
    private String endTime;
    private int interestCount;
    /**
     * isFollow and isShowAllTopics are kept as ints, not booleans, so callers compare them against
     * numbers.
     */
    private int isFollow;
    private int isShowAllTopics;
    /**
     * config uses the ConfigEntity nested in TopicDiscussContentResponse, the same type the
     * discussion responses carry.
     */
    private TopicDiscussContentResponse.ConfigEntity config;

    public int getTopicID() {
        return topicID;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsShowAllTopics() {
        return isShowAllTopics;
    }

    public TopicDiscussContentResponse.ConfigEntity getConfig() {
        return config;
    }
}
