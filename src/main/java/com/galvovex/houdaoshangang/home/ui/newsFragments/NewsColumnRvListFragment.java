package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * 视频栏目的稿件列表：与 NewsColumnListFragment 同一列表（列表内可直接播放视频）。
 */
public class NewsColumnRvListFragment extends NewsColumnListFragment {

    public NewsColumnRvListFragment() {
    }

    public NewsColumnRvListFragment(Toolbar toolbar, LinearLayout bottomLayout, View topView, LinearLayout tabLayout, View bottomView, int columnCount, View divider) {
        super(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
    }

    /** Stops the video playing in the list, if one is (the parent leaves the page). */
    public void pauseVideo() {
        if (subAdapter != null && subAdapter.isVideoPlaying()) {
            subAdapter.stopVideo();
        }
    }
}
