/*
 * Stores live-start reminders in a private preference file, keyed by article id with the live link
 * id as the value, and sets one wake-up alarm per article that fires AlarmReceiver. add and cancel
 * both rebuild the PendingIntent from the article id, so the same id always reaches the same
 * alarm. When the alarm fires, the receiver drops the stored entry and posts a notification that
 * opens the app.
 */
package com.galvovex.houdaoshangang.common.reminder;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Live-start reminders: kept on the device by article id, with an alarm that shows a notification
 * when the live is about to start. Callers name the cancel and the check two ways each.
 */
public class ReminderHelper {

    private static final String PREFS = "live_reminders";
    private static final String CHANNEL = "live_reminder";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The request code is the article id, so each article has at most one alarm, and setting it
     * again replaces the old one. FLAG_UPDATE_CURRENT puts the new title into the extras.
     */
    private static PendingIntent alarmIntent(Context context, ReminderBean bean) {
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class)
                .putExtra("fileId", bean.getFileId())
                .putExtra("title", bean.getTitle());
        return PendingIntent.getBroadcast(context.getApplicationContext(), bean.getFileId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Keeps the reminder and sets its alarm for {@code triggerAt} (ms since the epoch). */
    public static void addReminder(Context context, ReminderBean bean, long triggerAt) {
        // The entry is saved before the alarm is set, and hasReminder and isReminderSet read only
        // this entry, never the alarm.
        prefs(context).edit().putInt(String.valueOf(bean.getFileId()), bean.getLinkID()).apply();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context, bean));
    }

    public static void cancelReminder(Context context, ReminderBean bean) {
        prefs(context).edit().remove(String.valueOf(bean.getFileId())).apply();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The rebuilt PendingIntent matches the one that was set because it has the same component
        // and request code. Extras play no part in that match.
        alarms.cancel(alarmIntent(context, bean));
    }

    public static void clearReminder(Context context, ReminderBean bean) { cancelReminder(context, bean); }

    public static boolean hasReminder(Context context, int fileId) {
        return prefs(context).contains(String.valueOf(fileId));
    }

    /** A reminder is kept for this article and this live link. */
    public static boolean isReminderSet(Context context, int fileId, int linkId) {
        // Integer.MIN_VALUE stands in for a missing entry. Example: with 42 stored as 7, (42, 7)
        // gives true and (42, 8) gives false.
        return prefs(context).getInt(String.valueOf(fileId), Integer.MIN_VALUE) == linkId;
    }

    /** The alarm went off: the reminder is shown and no longer kept. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int fileId = intent.getIntExtra("fileId", 0);
            // Removing the entry first makes hasReminder false as soon as the reminder has fired,
            // even if the user never opens the notification.
            prefs(context).edit().remove(String.valueOf(fileId)).apply();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O on, and this one is created the first time any
            // reminder fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "直播提醒", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle("直播即将开始")
                    .setContentText(intent.getStringExtra("title"))
                    .setAutoCancel(true);
            if (open != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, fileId, open, PendingIntent.FLAG_IMMUTABLE));
            }
            // The article id is also the notification id, so a later reminder for the same article
            // replaces the earlier one on screen.
            manager.notify(fileId, builder.build());
        }
    }
}
