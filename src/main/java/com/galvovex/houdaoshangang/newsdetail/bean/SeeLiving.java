package com.galvovex.houdaoshangang.newsdetail.bean;

import java.io.Serializable;

/**
 * 直播间的打开参数（Bundle 键 "seeLiving"）：稿件 id、直播 id 与标题等。
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public String linkID;
    public String title;
    public String content;
    public String publishtime;
}
