package com.aliyun.player.nativeclass;

// Stand-in for the Aliyun player's MediaInfo (not served here): the prepared medium's duration in ms.
public class MediaInfo {
    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
