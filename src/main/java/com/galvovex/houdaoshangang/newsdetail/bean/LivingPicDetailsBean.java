package com.galvovex.houdaoshangang.newsdetail.bean;

import java.io.Serializable;

/**
 * A picture of a live message and the link its tap opens ("" for none).
 */
public class LivingPicDetailsBean implements Serializable {
    public String pic;
    public String picLinkUrl;

    public LivingPicDetailsBean(String pic, String picLinkUrl) {
        this.pic = pic;
        this.picLinkUrl = picLinkUrl;
    }
}
