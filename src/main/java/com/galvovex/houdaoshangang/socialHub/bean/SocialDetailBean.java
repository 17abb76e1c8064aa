/*
 * Holds a circle's detail reply as Gson parses it in FollowPresenter.getSocialDetail. infoBean is
 * also parsed alone by getNoticeDetail and listed by SocialNoticeListAdapter.
 */
package com.galvovex.houdaoshangang.socialHub.bean;

import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 圈子详情：圈子信息、公告列表、关联稿件（轮播）
 */
public class SocialDetailBean implements Serializable {
    public RecSocialListBean info;
    public ArrayList<infoBean> noticeList;
    public ArrayList<AudioArticleBean> relArticle;

    /** 一条圈子公告 */
    public static class infoBean implements Serializable {
        public String noticeID;
        public String title;
        public String content;
        public String creatTime;
        public String uid;
    }
}
