package com.galvovex.houdaoshangang.home.model;

import java.io.Serializable;

/**
 * The text fields of a tip-off as submitted.
 */
public class BaoliaoPostBean implements Serializable {
    public String userName;
    public String phone;
    public String content;
    public String topic;
    public int classifyID;
}
