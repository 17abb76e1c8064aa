package com.aliyun.player;

import android.content.Context;

import com.aliyun.player.source.UrlSource;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the Aliyun list player (not served here): URLs are added under ids and moveTo
// prepares the one with the given id (see AliPlayer for what prepare reports).
public class AliListPlayer extends AliPlayer {
    private final Map<String, String> urls = new HashMap<>();

    AliListPlayer(Context context) {
        super(context);
    }

    public void setPreloadCount(int count) {
    }

    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    public void moveTo(String uid) {
        UrlSource source = new UrlSource();
        source.setUri(urls.get(uid));
        stop();
        setDataSource(source);
        prepare();
    }
}
