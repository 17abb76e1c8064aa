package com.aliplayer.model.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aliplayer.model.tipsview.TipsView;
import com.aliplayer.model.view.control.ControlView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

// Stand-in for the Aliyun player view (not served here): a view over the AliPlayer stand-in (which
// decodes and draws nothing) that passes on its prepared, first-frame, position, completion and
// error reports to the app's listeners; it has no gesture or control buttons, so the gesture,
// share, PiP and network-alert listeners are kept but never called.
public class AliyunVodPlayerView extends RelativeLayout {
    public long currentPosition;
    public boolean isSeeking;
    public String currentUrl = "";
    public UrlSource urlSource;
    public boolean isLive;
    public boolean pipMode;
    public boolean pipExited;
    public ControlView mControlView;
    public TipsView mTipsView;

    private final Activity activity;
    private final AliPlayer player;
    private final SurfaceView surfaceView;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private int playerState = IPlayer.idle;
    private OnPlayerInfoListener playerInfoListener;
    private OnSeekStartListener seekStartListener;
    private OnScreenModeChangeListener screenModeChangeListener;

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean gray, String clickCount) {
        super(context);
        this.activity = activity;
        player = AliPlayerFactory.createAliPlayer(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControlView = new ControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipsView = new TipsView(context);
        addView(mTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnStateChangedListener(state -> playerState = state);
        player.setOnInfoListener(info -> {
            if (info.getCode() == InfoCode.CurrentPosition) {
                currentPosition = info.getExtraValue();
                if (playerInfoListener != null) playerInfoListener.onPositionUpdate(currentPosition);
            }
        });
    }

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean gray, String clickCount,
                               String coverUrl, int channelCount) {
        this(context, activity, themeColor, gray, clickCount);
    }

    public interface OnShareClickListener { void onShareClick(String shareChannel); }

    public interface OnLoadingListener {
        void onLoadingBegin();

        void onLoadingEnd();
    }

    public interface OnPlayListener {
        void pause();

        void start();
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);

        void onSeekEnd(int position);
    }

    public interface OnScreenBrightnessListener { void onScreenBrightness(int brightness); }

    public interface OnVolumeListener { void onVolumeChanged(float volumePercent); }

    public interface OnShowOrHideNetAlertListener { void onShowOrHide(); }

    public interface OnPlayerInfoListener { void onPositionUpdate(long currentPosition); }

    public interface OnScreenModeChangeListener { void onScreenModeChange(AliyunScreenMode screenMode); }

    // --- source and playback ---

    public void setUrlSource(UrlSource source, boolean isCover) {
        urlSource = source;
        currentUrl = source.getUri() == null ? "" : source.getUri();
        mTipsView.hideErrorTipView();
        player.stop();
        player.setDataSource(source);
        player.prepare();
    }

    public void setVideoSource(UrlSource source, boolean isCover) {
        setUrlSource(source, isCover);
    }

    /** Plays url unless it is the one already playing (clear currentUrl to force a restart). */
    public void play(String url, String title) {
        if (url != null && url.equals(currentUrl) && isPlaying()) return;
        UrlSource source = new UrlSource();
        source.setUri(url);
        source.setTitle(title);
        mControlView.setTitleTxt(title);
        setUrlSource(source, false);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    /** Goes on after a pause (a hidden page shown again). */
    public void resume() {
        start();
    }

    /** Pauses; the play-state icon has no button to show on here. */
    public void pause(int playStateIcon) {
        pause();
    }

    public void rePlay() {
        mTipsView.hideErrorTipView();
        player.stop();
        player.prepare();
        player.start();
    }

    public void seekTo(int position) {
        isSeeking = true;
        // Both seek reports fire inside this one call, and currentPosition takes the target at
        // once, whereas the real AliPlayer seeks asynchronously and signals the end through its
        // OnSeekCompleteListener.
        if (seekStartListener != null) seekStartListener.onSeekStart(position);
        player.seekTo(position);
        currentPosition = position;
        isSeeking = false;
        if (seekStartListener != null) seekStartListener.onSeekEnd(position);
    }

    public void stop() {
        player.stop();
    }

    public void stopPlay() {
        stop();
    }

    public void stopPlayer() {
        stop();
    }

    public void release() {
        player.release();
    }

    public void releasePlayer() {
        release();
    }

    public void destroy() {
        release();
    }

    public void onDestroy() {
        stop();
        release();
    }

    public boolean isPlaying() {
        return player.getPlayerState() == IPlayer.started;
    }

    public boolean isPrepared() {
        return player.getPlayerState() == IPlayer.prepared;
    }

    /** Whether the player is buffering; nothing is buffered here. */
    public boolean isLoading() {
        return false;
    }

    public int getPlayerState() {
        return playerState;
    }

    public void setPlayerState(int state) {
        playerState = state;
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public MediaInfo getCurrentMediaInfo() {
        return player.getMediaInfo();
    }

    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public AliPlayer getPlayer() {
        return player;
    }

    public View getPlayerView() {
        return surfaceView;
    }

    public ControlView getmControlView() {
        return mControlView;
    }

    public PlayerConfig getPlayerConfig() {
        return player.getConfig();
    }

    public void setPlayerConfig(PlayerConfig config) {
        player.setConfig(config);
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setCirclePlay(boolean circlePlay) {
        player.setLoop(circlePlay);
    }

    /** No cache is kept: nothing is decoded or downloaded here. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        player.setScaleMode(mode);
    }

    public void setPlayerHidden(boolean hidden) {
        surfaceView.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    public void enableNativeLog(boolean enable) {
    }

    public void initLiveMode() {
        isLive = true;
    }

    public void showReplayTip() {
        mTipsView.showReplayTipView();
    }

    public void addSubView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeSubView(View view) {
        removeView(view);
    }

    // --- screen ---

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public AliyunScreenMode getmCurrentScreenMode() {
        return screenMode;
    }

    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
        mControlView.setScreenModeStatus(mode);
    }

    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        setScreenMode(mode);
        if (screenModeChangeListener != null) screenModeChangeListener.onScreenModeChange(mode);
        requestLayout();
    }

    public void applyFullScreen() {
        changeScreenMode(AliyunScreenMode.Full, false);
    }

    public void updateScreenLayout() {
        requestLayout();
    }

    public void updateLayout() {
        requestLayout();
    }

    public void refreshScreen() {
        requestLayout();
    }

    public void refreshScreenLayout() {
        requestLayout();
    }

    public void refreshScreenMode() {
        requestLayout();
    }

    public void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public void setCurrentVolume(float percent) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(Math.max(0f, Math.min(1f, percent)) * max), 0);
    }

    // --- settings kept for controls that are not drawn here ---

    public void setOpenGesture(boolean open) {
    }

    public void setControlBarCanShow(boolean canShow) {
    }

    public void setShowRightMoreBtn(boolean show) {
    }

    public void setOnChannelCount(int count) {
    }

    public void setLineNum(int num) {
    }

    public void setAdvPlayer(boolean adv) {
    }

    // --- listeners ---

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        player.setOnPreparedListener(l);
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) {
        player.setOnRenderingStartListener(l);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        player.setOnCompletionListener(l);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        player.setOnErrorListener(l);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l);
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener l) {
        playerInfoListener = l;
    }

    public void setOnSeekStartListener(OnSeekStartListener l) {
        seekStartListener = l;
    }

    public void setOnScreenModeChangeListener(OnScreenModeChangeListener l) {
        screenModeChangeListener = l;
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener l) {
    }

    public void setAliyunLoadingBegin(OnLoadingListener l) {
    }

    public void setOnPlayListener(OnPlayListener l) {
    }

    public void setOnShareClick(OnShareClickListener l) {
    }

    public void setOnPIPClickListener(ControlView.OnPIPClickListener l) {
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
    }

    public void setOnVolumeListener(OnVolumeListener l) {
    }

    public void setShowOrHideNetAlertListener(OnShowOrHideNetAlertListener l) {
    }
}
