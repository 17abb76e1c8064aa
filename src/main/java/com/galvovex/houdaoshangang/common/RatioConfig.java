package com.galvovex.houdaoshangang.common;

/**
 * Width-to-height ratios of the boxes the app shows media in, by code. Only code 5, the video
 * player box (16:9), is known; other codes answer 0, which leaves a box its own height.
 */
public class RatioConfig {

    public static final int VIDEO = 5;
    private static final RatioConfig INSTANCE = new RatioConfig();

    public static RatioConfig getInstance() {
        return INSTANCE;
    }

    public float getRatio(int code) {
        return code == VIDEO ? 16f / 9f : 0f;
    }

    public float getRatioCusCode(int code) { return getRatio(code); }
}
