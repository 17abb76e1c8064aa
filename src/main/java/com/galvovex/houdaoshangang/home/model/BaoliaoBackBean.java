/*
 * A plain holder for a publish form's draft: text, topic, contact details, media type and four
 * lists of media strings. All fields are strings or lists of strings, so the whole draft
 * serializes; with no serialVersionUID declared, adding, removing or retyping a field makes drafts
 * saved by an earlier build fail to read back.
 */
package com.galvovex.houdaoshangang.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Draft of a publish form (tip-off, topic, social post) kept in the app cache.
 */
public class BaoliaoBackBean implements Serializable {
    /**
     * These two lists are public and have setters but no getters, so readers use the fields
     * directly.
     */
    public ArrayList<String> mImageList;
    public ArrayList<String> mVideoList;
    private String baoliaoContent;
    private String topic;
    private ArrayList<String> inselectImgDataList;
    private ArrayList<String> inselectVideoDataList;
    private String name;
    private String phone;
    private String mediaType;

    public void setmImageList(ArrayList<String> list) {
        mImageList = list;
    }

    public void setmVideoList(ArrayList<String> list) {
        mVideoList = list;
    }

    public String getBaoliaoContent() {
        return baoliaoContent;
    }

    public void setBaoliaoContent(String baoliaoContent) {
        this.baoliaoContent = baoliaoContent;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public ArrayList<String> getInselectImgDataList() {
        return inselectImgDataList;
    }

    public void setInselectImgDataList(ArrayList<String> list) {
        inselectImgDataList = list;
    }

    public ArrayList<String> getInselectVideoDataList() {
        return inselectVideoDataList;
    }

    public void setInselectVideoDataList(ArrayList<String> list) {
        inselectVideoDataList = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
