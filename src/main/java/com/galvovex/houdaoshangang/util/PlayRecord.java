package com.galvovex.houdaoshangang.util;

import com.galvovex.houdaoshangang.common.ActionTracker;

/**
 * How much of a video was really watched: the player's positions (ms) are added up while it
 * plays, jumps by a seek are not; report() sends the watched time and the length as an analytics
 * event. The live screen names the length and position fields totalDuration and playPosition.
 */
public class PlayRecord {

    /** Longest step between two positions that still counts as playing (ms). */
    private static final int MAX_STEP = 5000;

    public int duration;
    public int totalDuration;
    public int position;
    public int playPosition;
    /** Watched time so far (ms). */
    public int playedTime;
    /** Where the last seek ended (ms). */
    public int seekEndPosition;
    private int videoId;
    private int linkId;
    private int lastPosition = -1;

    public void setVideoId(int videoId) { this.videoId = videoId; }
    public void updatePosition(int videoId) { setVideoId(videoId); }
    public void setLinkId(int linkId) { this.linkId = linkId; }
    public void setPosition(int position) { this.position = position; }

    /** A position from the player; after a seek the jump is not counted as watched. */
    public void recordPosition(int current, boolean seek) {
        if (!seek && lastPosition >= 0 && current > lastPosition && current - lastPosition <= MAX_STEP) {
            playedTime += current - lastPosition;
        }
        lastPosition = current;
    }

    public void updateProgress(int current) {
        position = current;
    }

    public void updateProgress(int current, boolean seek) {
        recordPosition(current, seek);
        position = current;
    }

    /** Sends the watched seconds and the video's length. */
    public void report() {
        int length = Math.max(duration, totalDuration);
        ActionTracker.getInstance().trackVideoAction("video", "", String.valueOf(videoId), "", "", "", "",
                String.valueOf(linkId), String.valueOf(playedTime / 1000), String.valueOf(length / 1000));
    }

    public void reset() {
        duration = totalDuration = position = playPosition = playedTime = seekEndPosition = 0;
        lastPosition = -1;
    }
}
