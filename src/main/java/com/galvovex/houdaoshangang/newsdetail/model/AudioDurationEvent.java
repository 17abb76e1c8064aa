package com.galvovex.houdaoshangang.newsdetail.model;

import com.google.gson.Gson;

/**
 * Audio state handed to the article page's audioContrl(json): whether this article's audio is
 * playing and how long it is.
 */
public class AudioDurationEvent {
    public int flag;
    public boolean isCurPlaying;
    public String duration;

    public static String objectToString(AudioDurationEvent event) {
        return new Gson().toJson(event);
    }
}
