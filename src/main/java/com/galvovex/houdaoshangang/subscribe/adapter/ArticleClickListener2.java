/*
 * Handles a tap on a large article card in the same sequence as the other card listeners, except
 * that it calls setupVideoPlayer with the card's title, detailUrl and currentItem fields before
 * choosing a video source. With no videoUrl but a jsonUrl, the page is fetched and
 * ArticleJsonCallback plays the video it finds using summary. Otherwise playVideo runs at once
 * with videoUrl and abstractText.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;

class ArticleClickListener2 implements View.OnClickListener {
    final SubAdapter subAdapter; final int position; final int newsId; final SubAdapter.ViewHolderBig holder; final String title; final String detailUrl; final String videoUrl; final String jsonUrl; final String summary; final String abstractText;

    ArticleClickListener2(SubAdapter subAdapter, int position, int newsId, SubAdapter.ViewHolderBig holder, String title, String detailUrl, String videoUrl, String jsonUrl, String summary, String abstractText) {
        this.subAdapter = subAdapter; this.position = position; this.newsId = newsId; this.holder = holder; this.title = title; this.detailUrl = detailUrl; this.videoUrl = videoUrl; this.jsonUrl = jsonUrl; this.summary = summary; this.abstractText = abstractText;
    }

    @Override
    public void onClick(View view) {
        subAdapter.selectedCard = position;
        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
            CountDownHelper.cancelled = false;
            CountDownHelper.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
        }

        // 阅读计算
        if (ReaderApplication.getInstace().isLogins && !ReadRecordUtils.hasRead(subAdapter.context, newsId) && subAdapter.getAccount() != null) {
            UserInfoManager.getInstance().commitUserBehavior("5", newsId + "");
        }

        subAdapter.releaseVideoPlayer();
        // This comes after releaseVideoPlayer and before the branch, so setup happens even while
        // the jsonUrl fetch below is still pending.
        subAdapter.setupVideoPlayer(holder, title, subAdapter.currentItem.get("publishTime"), detailUrl, subAdapter.currentItem.get("pic1"), subAdapter.currentItem.get("sharePic"), subAdapter.currentItem.get("abstract"));

        if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(jsonUrl)) {
            // Playback is deferred to ArticleJsonCallback, which reads this listener's holder,
            // title and summary.
            ApiClient.getInstance().getData(jsonUrl, new ArticleJsonCallback(this));
        } else {
            // This branch is also reached when both URLs are empty, in which case an empty
            // videoUrl is passed to playVideo.
            subAdapter.headerView = holder.newsItemBigTopView;
            subAdapter.footerView = holder.news_item_big_top_view2;

            subAdapter.playVideo(videoUrl, title, holder, subAdapter.currentItem.get("publishTime"), abstractText, subAdapter.currentItem.get("pic1"), subAdapter.currentItem.get("sharePic"));
        }
    }
}
