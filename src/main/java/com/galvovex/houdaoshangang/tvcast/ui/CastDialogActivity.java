/*
 * Shows a full-screen player page that mirrors the shared PlayerManager singleton: seek bar,
 * elapsed and total time, play/pause icon, cover art and previous/next buttons. initViews
 * registers the activity with PlayerListenerRegistry and onDestroy unregisters it; in between,
 * playback callbacks update the views, and nearly all of them return early once the activity is
 * finishing or destroyed. Seek-bar drags, button clicks, a fast downward swipe and the back key
 * drive PlayerManager in turn. A seek made while paused is kept in PlayerManager's static
 * pending-seek fields and applied on the next play tap. The play list survives recreation through
 * the instance-state bundle.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.utils.TimeFormater;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.common.log.LogUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.audio.manager.AudioNotificationManager;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newslist.NewsListPresenter;
import com.galvovex.houdaoshangang.player.PlayerManager;
import com.galvovex.houdaoshangang.player.listener.PlayerListenerRegistry;
import com.galvovex.houdaoshangang.player.listener.PlayerStateListener;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.RoundImageView;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class CastDialogActivity extends BaseActivity implements PlayerStateListener {
    /**
     * Read from the "isLinkInto" extra; when true, columnId and playingId are read as well, and
     * firstFrameStart skips its cover refresh.
     */
    private boolean isLinkInto;
    private String columnId;
    private int playingId;
    /**
     * Written only in onPrepared, where it receives PlayerManager's currentColumnId.
     */
    private int lastPlayerState = 0;
    private int pendingState = 0;
    private boolean showLoading;
    /**
     * The application object cast to ThemeData; its themeGray value picks the source of themeColor
     * in initViews.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Points at the latest instance. It is set in initViews and cleared in onDestroy only while it
     * still points at that same instance, so destroying an older instance does not clear a newer
     * one.
     */
    private static Activity sActivity;
    private static Context sContext;
    private int themeColor;
    private int coverResId;
    /**
     * When true, the seek bar and play button still work without an active network; previous, next
     * and the play list always need one.
     */
    private boolean isLocalMedia;
    /**
     * Set by onNewIntent and consumed once in onResume, so the new intent is handled after the
     * activity is back in the foreground.
     */
    private boolean needsReload = false;

    /**
     * Checks whether notifications are enabled for the whole app. firstFrameStart uses it to
     * decide whether to show the permission dialog, and onActivityResult uses it to decide whether
     * to refresh the notification after settings return.
     */
    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(ReaderApplication.getInstace()).areNotificationsEnabled();
    }


    private void closeActivity() {
        finish();
    }

    public void playingArticleData(AudioArticleBean audioArticleBean) {

    }

    /**
     * Copies position, duration and buffered position from PlayerManager's fields into the bar and
     * the two time labels. The values are in milliseconds and are cast to int because SeekBar
     * takes int. Max is set before progress because SeekBar clamps progress to the current max;
     * with max still 0, a progress of 185000 would be stored as 0.
     */
    private void updateProgressUi() {
        long position = PlayerManager.getInstance().position;
        long duration = PlayerManager.getInstance().duration;
        long bufferPosition = PlayerManager.getInstance().bufferPosition;
        audio_seek_bak.setMax((int) duration);
        audio_seek_bak.setSecondaryProgress((int) bufferPosition);
        audio_seek_bak.setProgress((int) position);
        String durationTime = TimeFormater.formatMs(duration);
        total_time.setText(durationTime);
        String positionTime = TimeFormater.formatMs(position);
        current_time.setText(positionTime);
    }

    private void hideLoading() {
        setLoadingVisible(false);
    }

    /**
     * Switches only between VISIBLE and GONE, and only when the state actually differs. An
     * INVISIBLE bar is left as it is, and a null view is ignored.
     */
    private void setLoadingVisible(boolean visible) {
        if (loading_progress != null) {
            if (visible) {
                if (loading_progress.getVisibility() == View.GONE) {
                    loading_progress.setVisibility(View.VISIBLE);
                }
            } else {
                if (loading_progress.getVisibility() == View.VISIBLE) {
                    loading_progress.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {
    }


    /**
     * First asks for the app's notification settings page, passing the package and uid under both
     * the standard extra keys and the "app_package"/"app_uid" keys. If starting that activity
     * throws, it falls back to the app details settings page. Both routes use request code 10021,
     * which onActivityResult checks.
     */
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", ReaderApplication.getInstace().getApplicationInfo().uid);
            intent.putExtra("app_package", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("app_uid", ReaderApplication.getInstace().getApplicationInfo().uid);
            sActivity.startActivityForResult(intent,10021);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", ReaderApplication.getInstace().getPackageName(), null));
            sActivity.startActivityForResult(intent,10021);
        }
    }

    /**
     * true shows the pause icon (audio is playing) and false shows the play icon. Nothing is drawn
     * once the activity is finishing or destroyed.
     */
    private void setPlayIcon(boolean isPlaying) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Drawable playDrawable = this.getResources().getDrawable(
                isPlaying ? R.drawable.audio_pause_icon : R.drawable.audio_play_icon);
        center_play_btn.setImageDrawable(playDrawable);
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static Context getContext1() {
        return sContext;
    }

    /**
     * ButterKnife injects these fields from the ids in the layout that getLayoutId returns.
     */
    @BindView(R.id.control_layout)
    FrameLayout control_layout;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    /**
     * The bottom seek bar. Its max is the duration, its progress the position and its secondary
     * progress the buffered position, all in milliseconds.
     */
    @BindView(R.id.bottom_progress_bar)
    SeekBar audio_seek_bak;
    @BindView(R.id.bg_img)
    ImageView bg_img;
    @BindView(R.id.center_img)
    RoundImageView center_img;
    @BindView(R.id.center_layout)
    LinearLayout center_layout;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.loading_progress)
    ProgressBar loading_progress;
    @BindView(R.id.last_check_btn)
    ImageView last_check_btn;
    @BindView(R.id.next_check_btn)
    ImageView next_check_btn;
    @BindView(R.id.left_audio_play_list_btn)
    ImageView left_audio_play_list_btn;
    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.total_time)
    TextView total_time;
    @BindView(R.id.center_play_btn)
    ImageView center_play_btn;

    public void articleRecall(int lable, String msg) {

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
    protected int getLayoutId() {
        return R.layout.cast_player_details_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    /**
     * Every flag defaults to false when it is missing or when extras is null. Column and playing
     * ids are read only for a link entry, so otherwise columnId stays null.
     */
    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            isLinkInto = extras.getBoolean("isLinkInto", false);
            showLoading = extras.getBoolean("showLoading", false);
            isLocalMedia = extras.getBoolean("isLocalMedia", false);

            if (isLinkInto) {
                columnId = extras.getString("columnID");
                playingId = extras.getInt("playingID");
            }
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    public boolean checkIsDestroy() {
        return isDestroyed() || isFinishing();
    }

    /**
     * Epoch seconds at which initViews ran; onDestroy subtracts it to get the view duration.
     */
    long viewStartTime;
     AnalyticsUtils  analytics;
     AnalyticsPresenter  analyticsPresenter;

    @Override
    protected void initViews() {
        // The statics are published first because openNotificationSettings and the button handlers
        // go through sActivity and sContext.
        sActivity = this;
        sContext = this;
        viewStartTime = System.currentTimeMillis() / 1000;
        // The player holds this activity as its context while the page is open; onDestroy hands it
        // back to the home activity.
        PlayerManager.getInstance().getPlayer().setContext(sContext);
        // A themeGray of 1 gives the gray resource and 0 gives ThemeData's own color string; any
        // other value falls back to the global configured theme color. Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // Paired with unregister in onDestroy; between the two calls, the PlayerStateListener
        // methods below receive playback events.
        PlayerListenerRegistry.getInstance().register(this);
        // The analytics token is the account uid as a string, but only when the user is logged in
        // and an account exists; otherwise it is empty. The page URL is built from the API base
        // URL and the current article's columnID.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Account account = getAccountInfo();
            String token = "";
            if (readApp.isLogins && account != null) {
                token = String.valueOf(account.getUid());
            }
            String newsUrl = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + PlayerManager.getInstance().getCurrentArticle().columnID + "_exampleorg";
            analytics = AnalyticsUtils.getInstance(context);
            analytics.setBaseInfo(token, "", "", "", "" + PlayerManager.getInstance().getCurrentArticle().columnID, StringUtils.isEmpty(newsUrl) ? "" : newsUrl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analytics.reportComeIn();
        }
        StatusBarUtils.setImmersive(this);
        // Because the layout is immersive, the back button is pushed below the status bar. With a
        // 96 px status bar, it gets a 96 px top margin and a 24 px left margin (a quarter of the
        // height).
        int topMin = StatusBarUtils.getStatusBarHeight(this);

        RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) left_back.getLayoutParams();
        backParams.setMargins(topMin / 4, topMin, 0, 0);
        left_back.setLayoutParams(backParams);


        left_back.setColorFilter(Color.WHITE);



        int theme_color = themeColor;
        // The dark-mode progress drawable is set before the tinting below, so the tint applies to
        // whichever drawable is actually shown.
        if (readApp.isDarkMode) {
            audio_seek_bak.setProgressDrawable(getResources().getDrawable(R.drawable.audio_details_seekbar_dark));
        }
        Drawable thum = getResources().getDrawable(R.drawable.audio_seek_bar_1_bg);
        thum.setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);
        audio_seek_bak.setThumb(thum);
        ((LayerDrawable) audio_seek_bak.getProgressDrawable()).getDrawable(2).setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);

        loading_progress.setBackgroundColor(Color.parseColor("#E32416"));

        // If audio is already playing, the page opens with the loading bar and pause icon. A later
        // loadingEnd, playInfoListener or firstFrameStart callback hides the loading bar.
        if (PlayerManager.isPlaying()) {
            setLoadingVisible(true);
            setPlayIcon(true);
        } else {
            setLoadingVisible(false);
        }

        updateProgressUi();

        // On this first call coverResId is still 0. It is then set to 1, so the later refresh in
        // firstFrameStart passes 1.
        PlayerManager.getInstance().updateCoverInfo(true, bg_img, center_img, center_title,
                coverResId);
        coverResId = 1;

        ViewGroup.LayoutParams centerLayoutParams = center_img.getLayoutParams();
        // The cover is kept square at 44% of the screen width; for example, 1080 px gives (int)
        // 475.2 = 475 px.
        centerLayoutParams.height = centerLayoutParams.width = (int) (0.44 * readApp.screenWidth);

        center_img.setLayoutParams(centerLayoutParams);

        // The bar's height is known only after layout, so this listener waits for it and then
        // removes itself to run just once. A negative top margin of half the height makes the bar
        // straddle its container's top edge; for example, a height of 40 gives a margin of -20.
        audio_seek_bak.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                audio_seek_bak.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int seekBarHeight = audio_seek_bak.getHeight();
                FrameLayout.LayoutParams seekBarParams = (FrameLayout.LayoutParams) audio_seek_bak.getLayoutParams();
                int translationY = -(seekBarHeight / 2);
                seekBarParams.topMargin = translationY;
                audio_seek_bak.setLayoutParams(seekBarParams);
            }
        });

        // Returning true consumes the touch so the thumb cannot move. Local media is never
        // blocked, while streamed media is blocked whenever AudioPlayerManager reports no active
        // network.
        audio_seek_bak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isActiveNetWork = AudioPlayerManager.isActive();

                return isLocalMedia ? false : !isActiveNetWork;
            }
        });

        audio_seek_bak.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                boolean isActiveNetWork = AudioPlayerManager.isActive();

                if (!isLocalMedia) {
                    if (!isActiveNetWork) {
                        return;
                    }
                }

                LogUtils.d("audio", "onProgressChanged  progress:" + progress + "   fromUser:" + fromUser);

                PlayerManager.seekFromUser = fromUser;
                if (fromUser && !PlayerManager.isPlaying()) {
                    PlayerManager.getInstance().startPlayback();
                    setPlayIcon(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                boolean isActiveNetWork = AudioPlayerManager.isActive();

                if (isLocalMedia) {

                } else {
                    if (!isActiveNetWork) {
                        return;
                    }
                }
                setPlayIcon(false);
                LogUtils.d("audio", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                boolean isActiveNetWork = AudioPlayerManager.isActive();

                if (!isLocalMedia) {
                    if (!isActiveNetWork) {
                        return;
                    }
                }

                LogUtils.d("audio", "onStopTrackingTouch" + "  " + PlayerManager.seekFromUser);

                if (PlayerManager.seekFromUser) {
                    int progress = audio_seek_bak.getProgress();
                    current_time.setText(TimeFormater.formatMs(progress));

                    if (PlayerManager.isPlaying()) {
                        setLoadingVisible(true);
                        PlayerManager.getInstance().getPlayer().seekTo(progress);
                        setPlayIcon(true);
                    } else {
                        // should only seek
                        PlayerManager.hasPendingSeek = true;
                        PlayerManager.pendingSeekPosition = progress;
                        PlayerManager.getInstance().position = progress;
                    }
                }

                // In resume-after-seek mode, playback is paused and any pending seek is applied
                // and cleared, and the page is then marked as playing.
                if (PlayerManager.resumeAfterSeek) {
                    PlayerManager.getInstance().pausePlayback();
                    if (PlayerManager.hasPendingSeek) {
                        PlayerManager.hasPendingSeek = false;
                        PlayerManager.getInstance().getPlayer().seekTo(PlayerManager.pendingSeekPosition);
                        setPlayIcon(true);
                        PlayerManager.getInstance().setPlaying(true);
                    }

                }

            }
        });

        PlayerManager playerManager = PlayerManager.getInstance();
        // Once the source is prepared, the player is flagged ready and the column id is recorded.
        // Both the icon and PlayerManager are set to not playing, so a prepared track waits for a
        // tap on play.
        playerManager.setPlayerCallback(new PlayerManager.PlayerCallback() {
            @Override
            public void onPrepared() {
                PlayerManager.getInstance().playerReady = true;

                lastPlayerState = PlayerManager.getInstance().currentColumnId;
                setPlayIcon(false);

                PlayerManager.getInstance().setPlaying(false);
            }
        });
    }

    /**
     * Each listener callback below can arrive after the page has started finishing, so most first
     * check checkIsDestroy and return before touching views.
     */
    @Override
    public void noMediaSource() {
        if (checkIsDestroy()) {
            return;
        }
        hideLoading();
    }

    @Override
    public void loadingStart() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(true);
    }

    @Override
    public void loadingEnd() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(false);
    }

    @Override
    public void playInfoListener(long currentPos) {
        if (checkIsDestroy()) {
            return;
        }
        audio_seek_bak.setProgress((int) currentPos);
        String progressString = TimeFormater.formatMs(currentPos);
        current_time.setText(progressString);

        // 时长未知时从媒体信息中补取
        if (PlayerManager.getInstance().duration <= 0) {
            MediaInfo mediaInfo = PlayerManager.getInstance().getPlayer().getMediaInfo();
            if (mediaInfo != null) {
                PlayerManager.getInstance().duration = mediaInfo.getDuration();
            }
            updateProgressUi();
        }


        setLoadingVisible(false);
    }

    @Override
    public void bufferListener(long bufferedPos) {
        if (checkIsDestroy()) {
            return;
        }
        audio_seek_bak.setSecondaryProgress((int) bufferedPos);
    }

    @Override
    public void firstFrameStart(int duration) {
        setLoadingVisible(false);
        if (checkIsDestroy()) {
            return;
        }
        setPlayIcon(true);
        if (isFinishing() || isDestroyed()) {
            return;
        }

        updateProgressUi();
        audio_seek_bak.setMax(duration);
        String totalTime = TimeFormater.formatMs(duration);
        total_time.setText(totalTime);

        if (!isLinkInto) {
            PlayerManager.getInstance().updateCoverInfo(true, bg_img, center_img, center_title,
                    coverResId);
        }


        // The dialog appears on every first frame for as long as notifications stay disabled. Its
        // confirm button opens settings only on Android 8.0 (API 26) and above; on older versions,
        // neither button does anything beyond dismissing the dialog.
        if (!isNotificationEnabled()) {
            new AlertDialog.Builder(context)
                    .setTitle("权限请求")
                    .setMessage("需要允许通知权限才可以正常打开通知栏的音乐播放器")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openNotificationSettings();
                            }
                        }
                    }).create().show();

        }
    }


    @Override
    public void onCompletion() {
        if (checkIsDestroy()) {
            return;
        }
        setPlayIcon(false);
    }

    @Override
    public void start() {
        if (checkIsDestroy()) {
            return;
        }
        setPlayIcon(true);
    }

    @Override
    public void pause() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(false);
        setPlayIcon(false);
    }

    /**
     * Resets the page to a paused look by hiding the loading bar and showing the play icon.
     */
    public void stop() {
        if (checkIsDestroy()) {
            return;
        }
        setLoadingVisible(false);
        setPlayIcon(false);
    }

    /**
     * Passes the player's "can play previous" flag on to setLastBtn; CanPlayNext below does the
     * same for setNextBtn.
     */
    public void CanPlayLast(boolean canPlayLast) {
        if (checkIsDestroy()) {
            return;
        }
        setLastBtn(canPlayLast);
    }

    public void CanPlayNext(boolean canPlayNext) {
        if (checkIsDestroy()) {
            return;
        }
        setNextBtn(canPlayNext);
    }

    @Override
    public void destory() {
        if (checkIsDestroy()) {
        }
    }

    public void onTimingClosed() {
        if (checkIsDestroy()) {
        }
    }

    @Override
    public void fromListClickPlay() {

    }

    @Override
    public void playNext() {
        if (checkIsDestroy()) {
            return;
        }
        LogUtils.d("audio", "playNext listener");
    }

    @Override
    public void playLast() {
        if (checkIsDestroy()) {
            return;
        }
        LogUtils.d("audio", "playLast listener");

    }

    /**
     * The button looks enabled only when enable is true and the play list holds more than one
     * item; with a one-item list it stays gray even if enable is true. The disabled tint is the
     * dark card color in dark mode and a light gray otherwise.
     */
    public void setNextBtn(boolean enable) {
        if (next_check_btn == null) {
            return;
        }
        boolean haveList = PlayerManager.getInstance().getPlayList().size() > 1;
        if (enable && haveList) {
            next_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_next_icon));
            next_check_btn.setColorFilter(themeColor);
        } else {
            next_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_next_gray_icon));
            next_check_btn.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#CACACA"));
        }
    }

    /**
     * Same rule as setNextBtn, applied to the previous button.
     */
    public void setLastBtn(boolean enable) {
        if (last_check_btn == null) {
            return;
        }
        boolean haveList = PlayerManager.getInstance().getPlayList().size() > 1;
        if (enable && haveList) {
            last_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_last_icon));
            last_check_btn.setColorFilter(themeColor);
        } else {
            last_check_btn.setImageDrawable(getResources().getDrawable(R.drawable.audio_last_gary_icon));
            last_check_btn.setColorFilter(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#CACACA"));
        }
    }

    @OnClick({R.id.left_back, R.id.center_play_btn, R.id.next_check_btn, R.id.last_check_btn, R.id.left_audio_play_list_btn})
    public void onClick(final View view) {

        boolean isActiveNetWork = AudioPlayerManager.isActive();
        switch (view.getId()) {
            case R.id.left_back:
                closeActivity();
                break;
            case R.id.center_play_btn:

                if (!isActiveNetWork) {
                    if (isLocalMedia) {

                    } else {
                        return;
                    }
                }

                // In resume-after-seek mode, the tap pauses playback and then applies any pending
                // seek, which leaves the page marked as playing.
                if (PlayerManager.resumeAfterSeek) {
                    PlayerManager.getInstance().pausePlayback();
                    if (PlayerManager.hasPendingSeek) {
                        PlayerManager.hasPendingSeek = false;
                        PlayerManager.getInstance().getPlayer().seekTo(PlayerManager.pendingSeekPosition);

                        setPlayIcon(true);
                        PlayerManager.getInstance().setPlaying(true);
                    }
                } else {
                    // A seek stored while paused resumes playback at that position and returns
                    // without calling playArticle, so the track is not restarted.
                    if (PlayerManager.hasPendingSeek && !PlayerManager.isPlaying()) {
                        PlayerManager.hasPendingSeek = false;
                        PlayerManager.getInstance().getPlayer().seekTo(PlayerManager.pendingSeekPosition);

                        setPlayIcon(true);
                        PlayerManager.getInstance().setPlaying(true);
                        return;
                    }

                    // 没有当前栏目时取列表第一篇文章的栏目
                    if (PlayerManager.getInstance().currentColumnId == -1) {
                        if (PlayerManager.getInstance().playList != null && PlayerManager.getInstance().playList
                                .size() > 0) {
                            PlayerManager.getInstance().currentColumnId = PlayerManager.getInstance().playList.get(0).columnID;
                        }
                    }

                    PlayerManager.getInstance().playArticle(false);


                }
                break;
            case R.id.last_check_btn:
                if (!isActiveNetWork) {
                    ToastUtils.show(sContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                PlayerManager.getInstance().playPrevious();

                break;
            case R.id.next_check_btn:
                if (!isActiveNetWork) {
                    ToastUtils.show(sContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                PlayerManager.getInstance().playNext();

                break;
            case R.id.left_audio_play_list_btn:

                if (!isActiveNetWork) {
                    ToastUtils.show(sContext.getResources().getString(R.string.audio_intro_network_hint));
                    return;
                }
                PlayerManager.getInstance().showPlayList(this, themeColor);
                break;
        }
    }

    /**
     * Gesture state for dispatchTouchEvent. Offsets are in raw screen pixels and times are in
     * wall-clock milliseconds.
     */
    int dragOffsetX;
    int dragOffsetY;

    long touchDownTime2, touchUpTime2;
    float touchDownX2, touchUpX2, touchDownY3, touchUpY2;
    float moveRawX, moveRawY;

    // 快速下滑关闭页面
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Handled at dispatch level so the gesture is seen even when a child such as the seek bar
        // consumes the touch, and every event is still passed to super. Only the vertical offset
        // decides the outcome. For example, going down at y=400 and up at y=750 after 300 ms gives
        // an offset of 350, which is at least 300 within 500 ms, so the page closes. Upward swipes
        // give negative offsets and never close it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragOffsetX = 0;
                dragOffsetY = 0;

                touchDownX2 = ev.getRawX();
                touchDownY3 = ev.getRawY();
                touchDownTime2 = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                moveRawX = ev.getRawX();
                moveRawY = ev.getRawY();

                dragOffsetX = (int) (moveRawX - touchDownX2);
                dragOffsetY = (int) (moveRawY - touchDownY3);
                break;
            case MotionEvent.ACTION_UP:
                touchUpX2 = ev.getRawX();
                touchUpY2 = ev.getRawY();
                touchUpTime2 = System.currentTimeMillis();
                dragOffsetX = (int) (touchUpX2 - touchDownX2);
                dragOffsetY = (int) (touchUpY2 - touchDownY3);

                if (touchUpTime2 - touchDownTime2 <= 500) {
                    //判断手指滑动的像素范围关闭界面
                    if (dragOffsetY >= 300) {
                        closeActivity();
                    }

                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the page directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list that onSaveInstanceState stored under "audio_list"; the unchecked cast
        // assumes it holds AudioArticleBean items.
        if (savedInstanceState != null) {
            Serializable myList = savedInstanceState.getSerializable("audio_list");
            if (myList != null) {
                PlayerManager.getInstance().setPlayList((List<AudioArticleBean>) myList);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when the list is non-null, under the same key that onCreate reads back.
        if (PlayerManager.getInstance().getPlayList() != null) {
            outState.putSerializable("audio_list", (Serializable) PlayerManager.getInstance().getPlayList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The leave event is reported only if initViews created the analytics instance, which
        // happens only while news analytics is enabled.
        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analytics.reportLeave();
        }

        // The duration is end minus start in epoch seconds; for example, a start of 1000 and an
        // end of 1090 report 90.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsPresenter == null) {
                analyticsPresenter = new AnalyticsPresenter();
            }
            long  viewEndTime = System.currentTimeMillis() / 1000;
            analyticsPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + columnId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\""
                    + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
        }



        // The player is marked detached and moved to the home activity's context, so it no longer
        // uses this activity once the page is gone.
        if (PlayerManager.getInstance().getPlayer() != null) {
            PlayerManager.getInstance().getPlayer().detached = true;
            PlayerManager.getInstance().getPlayer().setContext(readApp.homeActivityNew);
        }
        PlayerListenerRegistry.getInstance().unregister(this);
        if (sActivity == this) {
            sActivity = null;
            sContext = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the player is idle, the time label resets to its default text and the bar's max
        // and buffer drop to 0.
        if (PlayerManager.isIdle) {
            current_time.setText(getResources()
                    .getString(R.string.audio_normal_current_time));
            audio_seek_bak.setMax(0);
            audio_seek_bak.setSecondaryProgress(0);

        }

        // Values are re-read from the intent stored by onNewIntent, and initData runs only for a
        // link entry. playingId defaults to 0 here.
        if (needsReload) {
            needsReload = false;

            isLinkInto = getIntent().getBooleanExtra("isLinkInto", false);
            if (isLinkInto) {
                columnId = getIntent().getStringExtra("columnID");
                playingId = getIntent().getIntExtra("playingID", 0);
                initData();
            }
        }


    }

    private NewsListPresenter  listPresenter;

    /**
     * Creates the list presenter lazily, and only once per instance.
     */
    @Override
    protected void initData() {
        if (listPresenter == null) {
            listPresenter = new NewsListPresenter(context, null, null, readApp);
        }
    }
    /**
     * setIntent makes the getIntent calls in onResume see this new intent rather than the one that
     * first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needsReload = true;
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10021 && isNotificationEnabled()) {
            AudioNotificationManager.getInstance().updatePlayState(PlayerManager.isPlaying());
        }
    }
}
