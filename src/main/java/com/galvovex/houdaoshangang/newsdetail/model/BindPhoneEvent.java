/*
 * Plain event whose constructor fills everything needed to open an article's image viewer. The
 * constructor leaves success false, so whoever reports a completed phone binding must set it
 * separately.
 */
package com.galvovex.houdaoshangang.newsdetail.model;

import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

/**
 * 详情页间的事件：登录/绑定手机号后回到详情页（success 为绑定已成功），或打开稿件大图（稿件、栏目、来源、标题、
 * 点开的第几张、图片列表）。
 */
public class BindPhoneEvent {
    public int newsId;
    public int columnId;
    public String source;
    public String title;
    /**
     * Position within imageArray of the picture that was tapped.
     */
    public int index;
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageArray;
    public boolean success;

    public BindPhoneEvent(int newsId, int columnId, String source, String title, int index,
                          ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageArray) {
        this.newsId = newsId;
        this.columnId = columnId;
        this.source = source;
        this.title = title;
        this.index = index;
        // The list reference is kept as passed, so later changes to the caller's list show through
        // here.
        this.imageArray = imageArray;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImageArray() {
        return imageArray;
    }
}
