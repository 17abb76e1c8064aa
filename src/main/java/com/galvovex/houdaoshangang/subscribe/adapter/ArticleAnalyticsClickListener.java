/*
 * Handles a tap on a large news card by marking the card selected, optionally restarting a
 * countdown, reporting a first read, releasing the current video and playing this card's video.
 * Playback uses videoUrl directly. When only articleUrl is known, playback is deferred to
 * VideoJsonCallback, which reads this listener's fields after the page is fetched. When news
 * analytics is on, the play is reported at tap time without waiting for that fetch.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;

class ArticleAnalyticsClickListener implements View.OnClickListener {
    final SubAdapter subAdapter; final int position; final int newsId; final String videoUrl; final String articleUrl; final SubAdapter.ViewHolderBig holder; final String title; final String abstractText;

    ArticleAnalyticsClickListener(SubAdapter subAdapter, int position, int newsId, String videoUrl, String articleUrl, SubAdapter.ViewHolderBig holder, String title, String abstractText) {
        this.subAdapter = subAdapter; this.position = position; this.newsId = newsId; this.videoUrl = videoUrl; this.articleUrl = articleUrl; this.holder = holder; this.title = title; this.abstractText = abstractText;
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
            // Runs only for a logged-in user with an account and news not yet recorded as read;
            // hasRead is checked before getAccount is ever called.
            UserInfoManager.getInstance().commitUserBehavior("5", newsId + "");
        }

        // 释放之前的视频窗口
        subAdapter.releaseVideoPlayer();

        // 播放视频
        if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(articleUrl)) {
            // The fetch is asynchronous and playback happens later in VideoJsonCallback, so
            // nothing plays if the fetch fails or the page has no video.
            ApiClient.getInstance().getData(articleUrl, new VideoJsonCallback(this));
        } else {
            // This branch is also reached when both URLs are empty, passing an empty videoUrl on.
            // As in every play path, the adapter's shared header and footer fields are pointed at
            // this card's views before playVideo.
            subAdapter.headerView = holder.newsItemBigTopView;
            subAdapter.footerView = holder.news_item_big_top_view2;

            subAdapter.playVideo(videoUrl, title, holder, subAdapter.currentItem.get("publishTime"), abstractText, subAdapter.currentItem.get("pic1"), subAdapter.currentItem.get("sharePic"));
        }

        // 新闻埋点统计
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Account account = subAdapter.getAccount();
            // Empty unless logged in with an account; for example, uid 42 gives "42".
            String userId = ReaderApplication.getInstace().isLogins && account != null ? String.valueOf(account.getUid()) : "";
            String newsURL = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_YOUR_SITE_ID";//新闻链接
            AnalyticsUtils analyticsUtils = AnalyticsUtils.getInstance(subAdapter.context);
            analyticsUtils.setVideoInfo(userId, "", "", "", newsId+"", StringUtils.isEmpty(newsURL) ? "" : newsURL, ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id, videoUrl);
            analyticsUtils.reportPlayVideo();
        }
    }
}
