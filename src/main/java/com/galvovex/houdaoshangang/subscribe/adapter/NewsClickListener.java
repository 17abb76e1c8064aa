/*
 * Handles a tap on a large news card by marking the card selected, optionally restarting the
 * countdown and reporting a first read. It then releases the video player and stops audio, and
 * plays this card's video either directly or after NewsJsonCallback handles the fetched article
 * page. Fields are fixed at construction and shared with that callback.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;

class NewsClickListener implements View.OnClickListener {
    final SubAdapter subAdapter; final int position; final int newsId; final String videoUrl; final String articleUrl; final SubAdapter.ViewHolderBig holder; final String title; final String extraText; final String abstractText;

    NewsClickListener(SubAdapter subAdapter, int position, int newsId, String videoUrl, String articleUrl, SubAdapter.ViewHolderBig holder, String title, String extraText, String abstractText) {
        this.subAdapter = subAdapter; this.position = position; this.newsId = newsId; this.videoUrl = videoUrl; this.articleUrl = articleUrl; this.holder = holder; this.title = title; this.extraText = extraText; this.abstractText = abstractText;
    }

    @Override
    public void onClick(View view) {
        subAdapter.selectedCard = position;
        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
            CountDownHelper.cancelled = false;
            // Resets the static cancelled flag, then creates and starts a countdown of
            // MonitorReturnHomePageTime; this runs only while the config switch is on.
            CountDownHelper.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
        }

        // 阅读计算
        if (ReaderApplication.getInstace().isLogins && !ReadRecordUtils.hasRead(subAdapter.context, newsId) && subAdapter.getAccount() != null) {
            UserInfoManager.getInstance().commitUserBehavior("5", newsId + "");
        }

        subAdapter.releaseVideoPlayer();
        // Audio is stopped as well as video before a new video starts, so the two do not play at
        // once.
        AudioPlayerManager.stopAudio(false);

        if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(articleUrl)) {
            // Chosen only when videoUrl is empty and articleUrl is not; otherwise the else branch
            // plays videoUrl, even an empty one.
            ApiClient.getInstance().getData(articleUrl, new NewsJsonCallback(this));
        } else {
            subAdapter.headerView = holder.newsItemBigTopView;
            subAdapter.footerView = holder.news_item_big_top_view2;

            subAdapter.playVideo(videoUrl, title, holder, subAdapter.currentItem.get("publishTime"), abstractText, subAdapter.currentItem.get("pic1"), subAdapter.currentItem.get("sharePic"));
        }
    }
}
