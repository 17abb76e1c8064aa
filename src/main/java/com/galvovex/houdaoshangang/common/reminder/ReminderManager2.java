package com.galvovex.houdaoshangang.common.reminder;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;

/**
 * The one upload going on in the background (a tip-off, topic or social post with its media being
 * compressed and sent): whether one is going, the dialog and handler of the screen that started
 * it, and its progress notification. Screens check it before starting another upload.
 * Callers name the check and the notification calls several ways.
 */
public class ReminderManager2 {

    private static final ReminderManager2 INSTANCE = new ReminderManager2();
    private static final int NOTIFICATION_ID = 0x5501;
    private static final String CHANNEL = "upload";

    /** An upload is going; the screen that started it clears this when it ends. */
    public boolean uploading;
    /** Progress dialog of the screen that started the upload. */
    public Dialog dialog;
    /** Progress dialog with a bar (question uploads). */
    public MaterialDialog uploadDialog;
    /** Handler of the screen that started the upload; the compress and upload threads post to it. */
    public Handler handler;

    private NotificationCompat.Builder notification;

    public static ReminderManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isUploading() { return uploading; }
    public boolean isBusy() { return uploading; }
    public boolean hasPending() { return uploading; }
    public boolean hasPendingUpload() { return uploading; }

    public Context getCurrentContext() {
        return ReaderApplication.getInstace().getApplicationContext();
    }

    /** Id of the upload's progress notification. */
    public int getNotificationId() { return NOTIFICATION_ID; }
    public int getNotification() { return NOTIFICATION_ID; }

    /** The upload goes to the background: marks it going and shows its progress notification. */
    public void showProgress(Context context, String title, String text) {
        uploading = true;
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, true);
        manager.notify(NOTIFICATION_ID, notification.build());
    }

    public void showNotification(int notificationId, String title, String text) {
        showProgress(getCurrentContext(), title, text);
    }

    public void setNotificationContent(String text) {
        if (notification != null) {
            notification.setContentText(text);
            post();
        }
    }

    public void setProgressText(String text) { setNotificationContent(text); }
    public void setStatusText(String text) { setNotificationContent(text); }

    /** Progress as a fraction 0..1 with its text, e.g. ("压缩中", 0.4f) shows "压缩中 40%". */
    public void updateNotificationProgress(String text, float progress) {
        if (notification != null) {
            int percent = Math.round(progress * 100);
            notification.setContentText(text + " " + percent + "%").setProgress(100, percent, false);
            post();
        }
    }

    public void updateProgress(String text, float progress) { updateNotificationProgress(text, progress); }

    private void post() {
        NotificationManager manager = (NotificationManager) getCurrentContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification.build());
    }
}
