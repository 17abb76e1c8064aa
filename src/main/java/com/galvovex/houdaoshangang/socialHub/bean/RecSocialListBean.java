/*
 * Describes one circle as list and detail replies give it. It also carries the options that
 * control what a post form offers.
 */
package com.galvovex.houdaoshangang.socialHub.bean;

import java.io.Serializable;

/**
 * 一个圈子：名称、简介、封面和头像、热度、是否已加入（isFollow "1"）、圈主，以及发布动态时可选的项
 * （showPosition / showTakephotoTime / showTakephotoPosition 为 1 时开启）、列表样式（listStyle 1 为瀑布流）
 */
public class RecSocialListBean implements Serializable {
    public String fileID;
    public String title;
    public String description;
    public String imageUrl;
    public String circleAvatar;
    public String countHot;
    public String countMember;
    /**
     * MoreSocialListAdapter flips this between "0" and "1" in place after a successful join or
     * leave request.
     */
    public String isFollow;
    public int listStyle;
    public String showType;
    public int showPosition;
    public int showTakephotoTime;
    public int showTakephotoPosition;
    public DynamicSocialListBean.userInfoBean userInfo;
}
