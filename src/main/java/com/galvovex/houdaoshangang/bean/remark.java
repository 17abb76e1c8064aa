package com.galvovex.houdaoshangang.bean;

/**
 * 评论上报（埋点 news_comment）的内容：稿件 id 与评论文字，以 JSON 发送。
 */
public class remark {
    public String news_id;
    public String comment;
}
