/*
 * Plain serializable holder with public fields only, so an ad can be passed in a Bundle and its
 * fields read directly.
 */
package com.galvovex.houdaoshangang.bean;

import java.io.Serializable;

/**
 * 稿件页里的广告（图集页、评论列表里穿插的广告）：Gson 按字段名读回复。
 */
public class AdvBean implements Serializable {
    public int advID;
    public String title;
    public String imgUrl;
    public String contentUrl;
    public int type;
    public String endTime;
    public String adSubscript;
    public int adArticleType;
    public int adLinkType;
    public int articleID;
    public int articleLinkID;
    public String sharePic;
}
