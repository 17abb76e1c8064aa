package com.galvovex.houdaoshangang.newsdetail.bean;

import java.io.Serializable;

/**
 * The few fields of an article that the detail screen takes over from a list row.
 */
public class NewsSimpleDetail implements Serializable {
    public String title;
    public String pic1;
    public int fileID;
    public int columnID;
}
