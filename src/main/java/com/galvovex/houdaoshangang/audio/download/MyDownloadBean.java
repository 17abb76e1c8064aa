/*
 * Plain holder for one episode offered in the download picker; id is the key used to look up its
 * download task.
 */
package com.galvovex.houdaoshangang.audio.download;

/**
 * One episode row of the download picker.
 */
public class MyDownloadBean {
    public String id;
    public String url;
    public String title;
    public String pic;
    public int columnID;
    public String audioSize;
    public long audioSizeLong;
    public String audioTime;
    public String publishTime;
    public String readCount;
}
