/*
 * Shows and controls the track AudioPlayerManager is on. initViews wires the buttons and seek bar
 * to the player, registers this screen as an AudioPlayListener and as the player's
 * currentActivity, and draws the current item; the player's callbacks then redraw the play button,
 * the loading spinner and the item. A main-thread ticker polls the play position every 500 ms into
 * the seek bar and the elapsed time. When opened as a link, initData first loads the column's
 * episodes and starts the one matching playingID, and onDestroy stops the ticker and unregisters.
 */
package com.galvovex.houdaoshangang.audio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.audio.bean.AudioColumnsBean;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.player.listener.AudioListenerManager;
import com.galvovex.houdaoshangang.player.listener.AudioPlayListener;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The now-playing audio screen: cover, title, seek bar, play/pause, previous and next over
 * AudioPlayerManager. Opened from a list (the player already holds the list), or as a link
 * (isLinkInto, columnID, playingID): the column's episodes are loaded and playingID plays.
 */
public class AudioDialogActivity extends BaseActivity implements AudioPlayListener {
    /**
     * isLinkInto makes initData load and start the column itself; showLoading shows the spinner
     * from the start.
     */
    private boolean isLinkInto, showLoading;
    private String columnID;
    /**
     * Compared with each episode's fileID to pick where link playback starts.
     */
    private int playingID;
    private ImageView cover, playButton, lastButton, nextButton;
    private TextView title, currentTime, totalTime;
    private SeekBar seekBar;
    private View loading;
    /**
     * Bound to the main looper so the ticker runs on the main thread and can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every 500 ms until removed; showItem removes it before posting again and
     * onDestroy stops it, so at most one is pending.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            AudioPlayerManager player = AudioPlayerManager.getInstance();
            playInfoListener(player.getCurrentPosition());
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.cast_player_details_layout;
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
        return null;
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
        if (extras != null) {
            isLinkInto = extras.getBoolean("isLinkInto", false);
            showLoading = extras.getBoolean("showLoading", false);
            columnID = extras.getString("columnID");
            playingID = extras.getInt("playingID");
        }
    }

    @Override
    protected void initViews() {
        cover = findViewById(R.id.center_img);
        title = findViewById(R.id.center_title);
        playButton = findViewById(R.id.center_play_btn);
        lastButton = findViewById(R.id.last_check_btn);
        nextButton = findViewById(R.id.next_check_btn);
        currentTime = findViewById(R.id.current_time);
        totalTime = findViewById(R.id.total_time);
        seekBar = findViewById(R.id.bottom_progress_bar);
        loading = findViewById(R.id.loading_progress);
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        final AudioPlayerManager player = AudioPlayerManager.getInstance();
        // The button's icon isn't changed here; the start, pause and stop callbacks redraw it.
        playButton.setOnClickListener(v -> player.togglePlayPause(true));
        lastButton.setOnClickListener(v -> player.switchToLast());
        nextButton.setOnClickListener(v -> player.switchToNext());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags are sent to the player: the ticker's own setProgress calls arrive
                // with fromUser false, so they don't seek back into the player.
                if (fromUser) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Registering as currentActivity and setting closeListener lets the player close this
        // screen by calling finish.
        AudioPlayerManager.currentActivity = this;
        player.closeListener = this::finish;
        AudioListenerManager.getInstance().addListener(this);
        // The spinner starts as the caller asked and is hidden by firstFrameStart, loadingEnd,
        // noMediaSource or a failed link load.
        loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        showItem();
    }

    @Override
    protected void initData() {
        // Opened from a list, the player already has its list, so nothing is fetched.
        if (!isLinkInto) return;
        HashMap<String, String> map = ApiUrls.getCommonParams();
        // Asks for up to 100 episodes from the start (offset 0, last fileID 0), so playingID is
        // matched only among those.
        String url = ApiUrls.getAudioListUrl(100, map.get("sid"), columnID, 0, 0, 0, map.get("deviceID"), map.get("source"), "");
        ApiClient.getInstance().request("/api/audio/getAudoList", url, "audioList" + columnID + "_0", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                AudioColumnsBean bean = new Gson().fromJson(reply, AudioColumnsBean.class);
                List<AudioColumnsBean.ColumnBean.ListBean> list = bean == null || bean.column == null ? null : bean.column.list;
                // A null reply, a missing column or an empty list takes the failure path: the
                // spinner is hidden and the network hint is toasted, whatever the error text.
                if (list == null || list.isEmpty()) {
                    onFail("");
                    return;
                }
                // With no match, index stays 0 and the first episode plays; the loop doesn't
                // break, so if fileIDs repeat, the last match wins. FileIDs 11, 12, 13 with
                // playingID 13 give index 2.
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getFileID() == playingID) index = i;
                }
                AudioPlayerManager.getInstance().play(AudioDialogActivity.this, list, index);
            }

            @Override
            public void onFail(String error) {
                loading.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.audio_intro_network_hint));
            }
        });
    }

    private void showItem() {
        AudioPlayerManager player = AudioPlayerManager.getInstance();
        List<AudioColumnsBean.ColumnBean.ListBean> list = player.getAudioList();
        // An index past the list's end leaves the title and cover as they were, but buttons and
        // times are still updated.
        int index = AudioPlayerManager.currentIndex;
        if (index < list.size()) {
            AudioColumnsBean.ColumnBean.ListBean item = list.get(index);
            title.setText(item.getTitle());
            // The cover falls back from pic1 to audioPoster, then to the placeholder image when
            // both are empty.
            String pic = item.getPic1() != null && !item.getPic1().isEmpty() ? item.getPic1() : item.getAudioPoster();
            if (pic == null || pic.isEmpty()) cover.setImageResource(R.drawable.holder_11);
            else Glide.with(this).load(pic).into(cover);
        }
        // Neighbour buttons are only dimmed, not disabled: with 5 episodes and index 4, next is at
        // alpha 0.3 while previous stays at 1.
        CanPlayLast(index > 0);
        CanPlayNext(index < list.size() - 1);
        updatePlayButton();
        // The bar's max is the player's duration in the same unit as getCurrentPosition; the text
        // divides by 1000 first, so 185000 becomes formatDuration(185).
        seekBar.setMax((int) player.getDuration());
        totalTime.setText(DateUtils.formatDuration(player.getDuration() / 1000));
        // Removing before posting keeps a single ticker running, however often showItem is called.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    private void updatePlayButton() {
        playButton.setImageResource(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing
                ? R.drawable.audio_notif_pause : R.drawable.audio_notif_start);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(ticker);
        AudioListenerManager.getInstance().removeListener(this);
        // closeListener is cleared only while this screen is still the player's currentActivity,
        // so a newer dialog that took its place keeps its own listener.
        if (AudioPlayerManager.getInstance().closeListener != null && AudioPlayerManager.currentActivity == this) {
            AudioPlayerManager.getInstance().closeListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void firstFrameStart(int duration) {
        // A track has started, so the item, the neighbour buttons and the duration are redrawn.
        loading.setVisibility(View.GONE);
        showItem();
    }

    @Override
    public void start() {
        updatePlayButton();
    }

    @Override
    public void stop() {
        updatePlayButton();
    }

    @Override
    public void pause() {
        updatePlayButton();
    }

    @Override
    public void noMediaSource() {
        loading.setVisibility(View.GONE);
        updatePlayButton();
        ToastUtils.show("音频无法播放");
    }

    @Override
    public void onCompletion() {
        updatePlayButton();
    }

    @Override
    public void articleRecall(int currentMediaIndex, String albumId) {
        // Redraws whatever item the player's currentIndex now points at.
        showItem();
    }

    @Override
    public void destory() {
    }

    @Override
    public void bufferListener(long currBufferedPosition) {
        // The buffered position is drawn on the seek bar's scale as its secondary progress.
        seekBar.setSecondaryProgress((int) currBufferedPosition);
    }

    @Override
    public void playInfoListener(long currPlayProgress) {
        seekBar.setProgress((int) currPlayProgress);
        // Same division as the total time: 61500 shows as formatDuration(61).
        currentTime.setText(DateUtils.formatDuration(currPlayProgress / 1000));
    }

    @Override
    public void loadingStart() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadingEnd() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onTimingClosed() {
    }

    @Override
    public void playNext() {
    }

    @Override
    public void playLast() {
    }

    @Override
    public void CanPlayLast(boolean canPlayLast) {
        lastButton.setAlpha(canPlayLast ? 1f : 0.3f);
    }

    @Override
    public void CanPlayNext(boolean canPlayNext) {
        nextButton.setAlpha(canPlayNext ? 1f : 0.3f);
    }

    @Override
    public void playingArticleData(AudioArticleBean playArticleBean) {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
