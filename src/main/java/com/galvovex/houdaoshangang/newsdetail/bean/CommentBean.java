package com.galvovex.houdaoshangang.newsdetail.bean;

/**
 * One sentence of an article's read-aloud text, with the index of the segment it came from.
 */
public class CommentBean {
    public String id;
    public String content;

    public CommentBean(String id, String content) {
        this.id = id;
        this.content = content;
    }
}
