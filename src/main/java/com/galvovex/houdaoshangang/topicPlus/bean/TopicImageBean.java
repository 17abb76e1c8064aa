/*
 * Plain pair of float display sizes, width and height, with setters and getters and no computation
 * of its own.
 */
package com.galvovex.houdaoshangang.topicPlus.bean;

/**
 * 讨论图片按屏宽算出的显示宽高
 */
public class TopicImageBean {

    private float imageWidth;
    private float imageHeight;

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }
}
