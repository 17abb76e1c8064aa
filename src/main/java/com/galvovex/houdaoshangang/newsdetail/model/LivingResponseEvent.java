package com.galvovex.houdaoshangang.newsdetail.model;

import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;

import java.util.ArrayList;

/**
 * Header data of a live room, handed from the list reply to the screen (setHeaderInfo) and posted
 * on the EventBus. flag: 0 data, -1 no data, 1 header hidden by scrolling.
 */
public class LivingResponseEvent {
    public int flag;
    public String liveStatus;
    public boolean isRefresh;
    public boolean isFromFragmentRefresh;
    public int publish = 1;
    public String liveTitle;
    public String abstractX;
    public String headerImgUrl;
    public int liveJoinCountShow;
    public int liveDateStyle;
    public LivingResponse.MainEntity.LiveStream liveStream;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray;
    public LivingResponse.MainEntity.ArticleInfo articleInfo;

    @Override
    public String toString() {
        return "LivingResponseEvent{flag=" + flag + ", liveStatus=" + liveStatus + ", isRefresh=" + isRefresh
                + ", publish=" + publish + ", liveTitle=" + liveTitle + ", headerImgUrl=" + headerImgUrl + "}";
    }
}
