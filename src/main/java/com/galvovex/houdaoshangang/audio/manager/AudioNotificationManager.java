/*
 * Shows and maintains the audio player's custom-layout notification, and turns taps on it back
 * into calls on AudioPlayerManager. The first getInstance call creates the singleton and registers
 * a static broadcast receiver. Each button fires a package-scoped "NotificationClickReceiver"
 * broadcast whose "action_type" extra picks play/pause, next, previous, open dialog or close.
 * Redraws start at loadCoverImage, which posts a CoverLoadTask on the current activity's UI
 * thread; that task ends in refreshNotificationViews, which rebuilds the views, wires the buttons
 * and posts through showNotification. As an AudioPlayListener, the instance swaps the play/pause
 * icon on player events through updatePlayState, and shared state lives in static fields of
 * AudioPlayerManager and in notificationCancelled.
 */
package com.galvovex.houdaoshangang.audio.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.player.listener.AudioListenerManager;
import com.galvovex.houdaoshangang.player.listener.AudioPlayListener;

/**
 * AudioNotificationManager
 * <p>
 * 通知栏音频控制面板
 */


public class AudioNotificationManager implements AudioPlayListener {

    /**
     * Static, so it can be registered inside getInstance before any redraw; it dispatches on the
     * "action_type" extra, and a missing or unknown value does nothing.
     */
    private static BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action_type");


            // Play/pause button: a stopped, not-playing player is restarted; otherwise playback is
            // toggled, and in both cases the notification is redrawn so its icon matches the new
            // state.
            if ("audio_stop".equals(action)) {
                AudioPlayerManager.isFromNotification = true;
                //被停止后 点击继续播放 需要重头播放
                if (AudioPlayerManager.isStopped &&
                        (AudioPlayerManager.playState == AudioPlayerManager.PlayState.NotPlaying)) {
                    // Marks the player as playing, not ended and not stopped, then replays and
                    // resumes at lastPlayPosition; start listeners are notified only when a player
                    // object exists.
                    AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
                    AudioPlayerManager.isPlayEnd = false;
                    AudioPlayerManager.isStopped = false;
                    AudioPlayerManager.getInstance().replay(true);
                    if (AudioPlayerManager.getInstance().getAudioPlayer() != null) {
                        AudioPlayerManager.getInstance().getAudioPlayer().startPlay(AudioPlayerManager.lastPlayPosition);
                        AudioListenerManager.getInstance().notifyStart();
                    }
                } else {
                    AudioPlayerManager.getInstance().togglePlayPause(true);
                }
                AudioNotificationManager.getInstance().loadCoverImage(AudioPlayerManager.refreshNotification);
            } else if ("audio_next".equals(action)) {
                // The play state is reset before moving to another track, both here and for the
                // previous-track button below.
                AudioPlayerManager.getInstance().resetPlayState();
                AudioPlayerManager.getInstance().switchToNext();
            } else if ("audio_last".equals(action)) {
                AudioPlayerManager.getInstance().resetPlayState();
                AudioPlayerManager.getInstance().switchToLast();

            } else if ("audio_notification_click".equals(action)) {
                // A tap on the notification body opens the audio dialog for
                // AudioPlayerManager.currentModel.
                ContentNavigator.openAudioDialog(context,AudioPlayerManager.currentModel);
            } else if ("audio_notification_cancelled".equals(action)) {
                // The flag is set first so that later updatePlayState calls stop re-posting a
                // notification the user has just closed; closeListener is notified only when one
                // is set.
                notificationCancelled = true;
                AudioNotificationManager.getInstance().cancelNotification(false,false);
                if (AudioPlayerManager.getInstance().closeListener != null) {
                    AudioPlayerManager.getInstance().closeListener.onClose();
                }
            }
        }
    };

    /**
     * Last built notification; updatePlayState posts it again after changing the play/pause icon.
     */
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * One fixed id is shared by notify and cancel, so each post replaces the previous notification
     * instead of adding another.
     */
    private int notificationId = 188102;
    private static volatile AudioNotificationManager instance;
    private static String channelId = "audio_channelId";

    /**
     * True until the first CoverLoadTask run adds this manager to AudioListenerManager and clears
     * it, so the listener is added only once.
     */
    boolean registered = true;

    private AudioNotificationManager() {
    }

    public static AudioNotificationManager getInstance() {

        // Double-checked creation; the receiver is registered only in the branch that builds the
        // instance, so it is registered once per process.
        if (instance == null) {
            synchronized (com.imuxuan.floatingview.FloatingView.class) {
                if (instance == null) {
                    instance = new AudioNotificationManager();
                    channelId = "示例资讯demo" + "_audio";//用包名做唯一标识比较理想
                    IntentFilter intentFilter = new IntentFilter("NotificationClickReceiver");
                    // On API 33 and later the receiver is registered as not exported; the button
                    // intents name this app's package, so they still reach it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ReaderApplication.getInstace().registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        ReaderApplication.getInstace().registerReceiver(actionReceiver, intentFilter);
                    }
                }
            }
        }
        return instance;
    }


    /**
     * Cancels only through the current activity's UI thread; when
     * AudioPlayerManager.currentActivity is null, nothing is cancelled.
     */
    public void cancelNotification(boolean clearNotification, boolean b) {
        Activity activity = AudioPlayerManager.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                }
            });
        }


    }

    /**
     * Entry point for a full redraw; with no current activity, no task is posted and the
     * notification stays as it was.
     */
    public void loadCoverImage(boolean refresh) {
        Activity activity = AudioPlayerManager.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new CoverLoadTask(AudioNotificationManager.this, refresh));
        }
    }

    /**
     * True after the close button is pressed, false again once refreshNotificationViews rebuilds
     * the views; while true, updatePlayState does not re-post.
     */
    private static boolean notificationCancelled;

    private void showNotification(boolean refresh) {

        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            notification = new Notification();
        }

        //设定PendingIntent
        Intent clicIntent = new Intent("NotificationClickReceiver");
        clicIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        clicIntent.putExtra("action_type", "audio_notification_click");
        // All the notification intents share one action and differ only in extras, so distinct
        // request codes (0 here, 11, 22, 33 and 44 for the buttons) keep the system from treating
        // them as the same PendingIntent.
        PendingIntent flagUpdateCurrent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, clicIntent, PendingIntent.FLAG_IMMUTABLE);


        // From Android 8.0 the notification needs a channel; low importance and a null sound keep
        // repeated posts silent, and creating the channel again with the same id on later posts is
        // allowed.
        if (DeviceUtils.isOreoOrLater()) {
            // 用户可见的渠道名称
            CharSequence channelName = "示例资讯";
            // 渠道的重要性级别
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            // 配置通知渠道的属性
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // 配置通知渠道的描述信息
            channel.setDescription("description");
            channel.setSound(null, null);
            // 将渠道对象添加到系统中
            notificationManager.createNotificationChannel(channel);
            // 创建适用于 Android 8.0 及以上版本的 Notification 对象
            NotificationCompat.Builder mBuilderSupport = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            mBuilderSupport.setContentIntent(flagUpdateCurrent);
            mBuilderSupport.setCustomContentView(remoteViews);
            mBuilderSupport.setAutoCancel(true);
            mBuilderSupport.setSmallIcon(R.drawable.icon);
            mBuilderSupport.setPriority(Notification.PRIORITY_LOW);
            mBuilderSupport.build();
            notification = mBuilderSupport.build();
        } else {
            NotificationCompat.Builder mBuilderSupport = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            mBuilderSupport.setContent(remoteViews);
            mBuilderSupport.setCustomContentView(remoteViews);
            mBuilderSupport.setContentIntent(flagUpdateCurrent);
            mBuilderSupport.setSmallIcon(R.drawable.icon);
            mBuilderSupport.build();
            notification = mBuilderSupport.build();
        }
        // This assignment replaces every flag the builder set, including auto-cancel, so a swipe
        // does not clear the notification; it is removed through the close button instead.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Shows the pause icon when playback has not failed and either refresh is true or the state is
     * Playing; otherwise it shows the start icon. For example, start() passes true, so the pause
     * icon appears even if playState is not yet Playing, while pause() passes false, so the icon
     * then follows playState. Nothing happens once the player is released.
     */
    public void updatePlayState(boolean refresh) {
        if (AudioPlayerManager.getInstance().isReleased) {
            return;
        }
        if (remoteViews != null) {
            if (!AudioPlayerManager.isPlayFailed && (refresh || AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing)) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        // Re-posts only after a notification has been built and while the user has not closed it.
        if (notification != null && !notificationCancelled) {
            NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * The first frame and start report playback, so they force the pause icon; the stop, pause,
     * no-source and completion callbacks below pass false.
     */
    @Override
    public void firstFrameStart(int position) {
        updatePlayState(true);
    }

    @Override
    public void start() {
        updatePlayState(true);
    }

    @Override
    public void stop() {
        updatePlayState(false);
    }

    @Override
    public void pause() {
        updatePlayState(false);
    }

    @Override
    public void noMediaSource() {
        // The cover and title are redrawn for the missing source as well as resetting the icon.
        loadCoverImage(AudioPlayerManager.refreshNotification);
        updatePlayState(false);
    }

    @Override
    public void onCompletion() {
        updatePlayState(false);
    }

    @Override
    public void articleRecall(int currentMediaIndex, String albumId) {
        // A changed article means a new title and cover, so the whole notification is rebuilt.
        this.loadCoverImage(AudioPlayerManager.refreshNotification);
    }

    /**
     * Callbacks from here on leave the notification unchanged.
     */
    @Override
    public void destory() {

    }

    @Override
    public void bufferListener(long currBufferedPosition) {

    }

    @Override
    public void playInfoListener(long currPlayProgress) {

    }


    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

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

    }

    @Override
    public void CanPlayNext(boolean canPlayNext) {

    }

    @Override
    public void playingArticleData(AudioArticleBean playArticleBean) {

    }

    /**
     * Builds a fresh RemoteViews on each call, choosing the dark or light layout from
     * ReaderApplication.isDarkMode, and reopens updates by clearing notificationCancelled.
     */
    final void refreshNotificationViews(boolean isLoadedBitmap, Bitmap bitmap, boolean refresh) {
        notificationCancelled = false;
        if (ReaderApplication.getInstace().isDarkMode) {
            remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), R.layout.audio_music_notifi_layout_dark);
        } else {
            remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), R.layout.audio_music_notifi_layout);
        }

        updatePlayState(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);


        // The bitmap is used only when it was loaded, is non-null and is not recycled; every other
        // case shows the holder_11 placeholder.
        if (isLoadedBitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                remoteViews.setImageViewBitmap(R.id.left_img, bitmap);
            } else {
                remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
            }
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }

        // The title is set only when currentIndex is inside the list, and stays blank while
        // loading unless playback has failed. With 3 items and currentIndex 3, the layout's own
        // title text remains.
        if(AudioPlayerManager.currentIndex < AudioPlayerManager.getInstance().audioList.size()) {
            remoteViews.setTextViewText(R.id.title,
                    AudioPlayerManager.isLoading && !AudioPlayerManager.isPlayFailed ? "" : AudioPlayerManager.getInstance().getAudioList().get(AudioPlayerManager.currentIndex).getTitle());
        }
        Intent stopIntent = new Intent("NotificationClickReceiver");
        stopIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        stopIntent.putExtra("action_type", "audio_stop");
        // Fixed request codes with FLAG_UPDATE_CURRENT reuse the same PendingIntent on every
        // redraw and refresh its extras instead of creating new ones.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, stopPendingIntent);

        Intent nextIntent = new Intent("NotificationClickReceiver");
        nextIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        nextIntent.putExtra("action_type", "audio_next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, nextPendingIntent);

        Intent lastIntent = new Intent("NotificationClickReceiver");
        lastIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        lastIntent.putExtra("action_type", "audio_last");
        PendingIntent lastPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, lastPendingIntent);

        Intent cancelledIntent = new Intent("NotificationClickReceiver");
        cancelledIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        cancelledIntent.putExtra("action_type", "audio_notification_cancelled");
        PendingIntent cancelledPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, cancelledIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, cancelledPendingIntent);

        // The notification is posted only after the cover, title and all four button intents have
        // been set.
        showNotification(refresh);

    }



}
