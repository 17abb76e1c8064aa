/*
 * Plays a video article and shows its comments. The extras give the id, title, a direct video URL
 * and counters; initViews builds the player and starts it at once if a URL came in. initData
 * fetches the article using the common sid and source parameters. On success the reply's title
 * replaces the extra one, and its first video plays if no URL was given. A CommentListFragment is
 * then built from the reply, with the extras as fallback. The player is paused in onPause and
 * released in onDestroy.
 */
package com.galvovex.houdaoshangang.videoPlayer.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragment;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.smallVideo.presenter.SmallVideoPresenter;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.videoPlayer.bean.VideoDetailResponse;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

/**
 * An original video's page (extras news_id, column_id, news_title, liveVidoUrl, pic1, countClick,
 * publishTime, countPraise): the player on top, the title, and the comment list with the related
 * videos (CommentListFragment), once the article (api/getArticle) is loaded.
 */
public class VideoDetailsActivity extends BaseActivity {
    private int newsId;
    /**
     * These start from the extras; showArticle may replace title and videoUrl with values from the
     * reply.
     */
    private String title, videoUrl, countClick, publishTime, countPraise;
    private AliyunVodPlayerView playerView;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.video_details_activity;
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
        return title;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras == null) return;
        newsId = extras.getInt("news_id");
        title = extras.getString("news_title");
        videoUrl = extras.getString("liveVidoUrl");
        countClick = extras.getString("countClick");
        publishTime = extras.getString("publishTime");
        // Some callers put countPraise as an int, others as text.
        Object praise = extras.get("countPraise");
        // String.valueOf turns an int 12 and the text "12" into the same "12"; a missing key gives
        // "0".
        countPraise = praise == null ? "0" : String.valueOf(praise);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        titleView.setText(title);
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        // The player is created in code and added to player_layout. play, showArticle and the
        // lifecycle methods all use the player set here.
        playerView = new AliyunVodPlayerView(context, this, dialogColor, false, "");
        playerView.setKeepScreenOn(true);
        playerView.setAutoPlay(true);
        ((FrameLayout) findViewById(R.id.player_layout)).addView(playerView);
        // When the extras carry no URL, playback waits for the first video in the reply.
        if (videoUrl != null && !videoUrl.isEmpty()) play(videoUrl);
    }

    private void play(String url) {
        UrlSource source = new UrlSource();
        source.setUri(url);
        source.setTitle(title);
        playerView.setUrlSource(source, false);
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = ApiUrls.getCommonParams();
        String url = SmallVideoPresenter.buildArticleUrl(newsId, map.get("sid"), map.get("source"));
        ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                // The page may be left before the reply: its player is released then.
                if (isFinishing() || isDestroyed()) return;
                VideoDetailResponse article = VideoDetailResponse.objectFromData(reply);
                // A reply that fails to parse, or carries success false, goes to onFail with a
                // fixed message instead of showing the page.
                if (article == null || !article.success) {
                    onFail("该视频已删除");
                    return;
                }
                showArticle(article);
            }

            @Override
            public void onFail(String error) {
                // A null or empty error falls back to the network hint string.
                ToastUtils.show(error == null || error.isEmpty() ? getString(R.string.audio_intro_network_hint) : error);
            }
        });
    }

    private void showArticle(VideoDetailResponse article) {
        // A null title in the reply keeps the title from the extras.
        if (article.title != null) title = article.title;
        titleView.setText(title);
        // The reply's video is used only when no URL came in, so a video already playing is not
        // restarted. Only the first entry of videos is read.
        if ((videoUrl == null || videoUrl.isEmpty()) && article.videos != null && !article.videos.isEmpty()) {
            videoUrl = article.videos.get(0).videoUrl;
            play(videoUrl);
        }
        CommentListFragment comments = new CommentListFragment();
        Bundle args = new Bundle();
        args.putInt("newsid", newsId);
        args.putString("topic", title);
        args.putString("editor", article.editor);
        args.putString("abstractX", article.abstractX);
        args.putBoolean("isVideoDeatils", true);
        // Values from the reply win, and the extras fill in where the reply lacks them.
        args.putString("countClick", article.countClick != null ? article.countClick : countClick);
        args.putString("publishTime", article.publishTime != null ? article.publishTime : publishTime);
        args.putString("countPraise", countPraise);
        args.putInt("discussClosed", article.discussClosed);
        args.putInt("shareClosed", article.shareClosed);
        comments.setArguments(args);
        // The fragment also receives the related list and the share address through this event
        // object; newsId is passed as text.
        comments.setVideoData(new EventMessages.ArticleDetailEvent(newsId + "", title, article.shareUrl, article.related, null, countClick, article.abstractX));
        // commitAllowingStateLoss is used because the reply can arrive after the state is saved,
        // when a plain commit would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, comments).commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused so it does not keep playing while the page is hidden.
        if (playerView != null) playerView.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy. onSuccess checks isDestroyed, so a late
        // reply does not reach the released player.
        if (playerView != null) playerView.release();
        super.onDestroy();
    }

    /**
     * Network changes are not acted on here.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
