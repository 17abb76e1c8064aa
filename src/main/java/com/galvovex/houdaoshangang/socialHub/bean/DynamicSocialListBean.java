/*
 * Describes one post as Gson builds it from socialCircle replies and as the feed adapters show it.
 * The bean and all its nested classes are Serializable, so SocialListAdapter can put the whole
 * bean into an Intent.
 */
package com.galvovex.houdaoshangang.socialHub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子里的一条动态：正文、审核状态（"1" 通过）、附件（attachmentType "1" 图片，"2" 视频）、作者、所在圈子、
 * 点赞/评论数、分类和拍摄信息。nodataFlag 为列表里的空状态行，isHeaderView 为详情页头部。
 */
public class DynamicSocialListBean implements Serializable {
    public String id;
    public String content;
    public String status;
    public String isPraise;
    public String attachmentType;
    public String creatTime;
    public String countPraise;
    public String countDiscuss;
    public String categoryName;
    public String areaName;
    public String takePhotoTime;
    public String takePhotoPosition;
    public String gpsPosition;
    /**
     * Set for placeholder rows; SocialListAdapter gives them view type 1 and binds nothing to
     * them.
     */
    public boolean nodataFlag;
    public boolean isHeaderView;
    public attachementsBean attachements;
    public userInfoBean userInfo;
    /**
     * May be null, in which case SocialListAdapter ignores taps on the circle label.
     */
    public circleInfoBean circleInfo;

    /** 附件：图片列表或视频 */
    public static class attachementsBean implements Serializable {
        public List<imagesBean> images;
        public videoInfoBean videoInfo;
    }

    /**
     * One attached image; its width and height are kept as strings.
     */
    public static class imagesBean implements Serializable {
        public String url;
        public String width;
        public String height;
    }

    /**
     * An attached video with its cover image; every value, size and length included, is a string.
     */
    public static class videoInfoBean implements Serializable {
        public String url;
        public String cover;
        public String size;
        public String length;
        public String ratio;
    }

    /** 作者；relateType "0" 无关系，"1" 我关注他，"2" 他关注我，"3" 互相关注；isFollow "1" 已关注 */
    public static class userInfoBean implements Serializable {
        public String uid;
        public String nickName;
        public String avatar;
        public String relateType;
        public String isFollow;
        public String userTpye;
    }

    /** 动态所在的圈子 */
    public static class circleInfoBean implements Serializable {
        public String fileID;
        public String title;
    }
}
