package com.galvovex.houdaoshangang.digital.epaper.bean;

import java.util.List;

/**
 * One issue of a paper (getPaperLayoutsDy): its pages (版面), each with its picture and articles.
 */
public class EpaperLayoutsBean {
    public int paperID;
    public String date;
    public List<Layout> layouts;

    public static class Layout {
        public String layoutID;
        public String name;
        public String picUrl;
        public List<Article> articles;
    }

    public static class Article {
        public int fileID;
        public String title;
        public String contentUrl;
        public String version;
        public String sharePic;
    }
}
