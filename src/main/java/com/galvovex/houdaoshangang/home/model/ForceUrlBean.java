/*
 * Report body whose public field names become the JSON keys when toString runs Gson; null fields
 * are left out.
 */
package com.galvovex.houdaoshangang.home.model;

import com.google.gson.Gson;

/**
 * 行为上报的请求体：设备与 App 信息，content 为 ContentBean 的 JSON 文本；toString 给出 JSON。
 */
public class ForceUrlBean {
    public String deviceId;
    public String appName;
    public String appKey;
    public String osVersion;
    public String uid;
    public String brand;
    public String model;
    public String platform;
    public String resolution;
    public String networkType;
    public String screenSize;
    public String carrier;
    public String appVersion;
    public String nation;
    public String province;
    public String city;
    public String district;
    /**
     * A string, so ContentBean's JSON is embedded as one quoted value rather than a nested object.
     */
    public String content;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * toString gives the event's JSON, ready to store in content.
     */
    public static class ContentBean {
        public String time;
        public String event;
        public String remark;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
