package com.galvovex.houdaoshangang.newsdetail.model;

import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

/**
 * An article's pictures opened full screen: the article, where it came from, the picture tapped.
 */
public class ImageDetailEvent {
    public final int newsId;
    public final int columnId;
    public final String from;
    public final String title;
    public final int index;
    public final ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images;

    public ImageDetailEvent(int newsId, int columnId, String from, String title, int index,
                            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images) {
        this.newsId = newsId;
        this.columnId = columnId;
        this.from = from;
        this.title = title;
        this.index = index;
        this.images = images;
    }
}
