/*
 * Serializable holder for one article's audio. The constructor fills the id, the title (twice:
 * title and the audio-title field) and the file URL. The playback service later fills the
 * abstract, version, praise count and related fields.
 */
package com.galvovex.houdaoshangang.newsdetail.model;

import java.io.Serializable;

/**
 * 一篇稿件的音频（朗读）：稿件 id、音频标题与音频文件地址；正在播放时还记下列表里该稿件的摘要、版本与点赞数。
 */
public class AudioBean implements Serializable {
    public String fileId;
    public String title;
    public String attAbstract;
    public String version;
    public String countPraise;
    public String 音频文件;
    public String 音频标题;
    public Object related;

    public AudioBean(String newsId, String title, String url) {
        this.fileId = newsId;
        this.title = title;
        this.音频标题 = title;
        this.音频文件 = url;
    }

    public String getNewsId() {
        return fileId;
    }

    public String getUrl() {
        return 音频文件;
    }

    public Object getRelated() {
        return related;
    }
}
