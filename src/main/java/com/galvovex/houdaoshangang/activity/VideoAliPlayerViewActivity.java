/*
 * Plays a single video full screen from a network URL or a local file path in a system VideoView
 * with a media controller, and starts playback once the player is prepared.
 */
package com.galvovex.houdaoshangang.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 全屏播放一个视频（extras "url"：网络地址或本地文件路径），带播放控制条，放完停在末帧。
 */
public class VideoAliPlayerViewActivity extends BaseActivity {
    private String url;

    @Override
    protected void initExtras(Bundle extras) {
        url = extras.getString("url", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLightTheme() {
        return R.style.SplashTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.SplashThemeDark;
    }

    @Override
    protected void initViews() {
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Any string that starts with http, https included, is parsed as a URI; anything else is a
        // file path, so /sdcard/a.mp4 becomes a file URI. A missing extra is the empty string and
        // also takes the file route.
        videoView.setVideoURI(url.startsWith("http") ? Uri.parse(url) : Uri.fromFile(new java.io.File(url)));
        // Playback starts only once the source is prepared, not when the view is set up.
        videoView.setOnPreparedListener(mp -> videoView.start());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
