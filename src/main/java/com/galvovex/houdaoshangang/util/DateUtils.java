package com.galvovex.houdaoshangang.util;

import android.content.Context;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and the app's time texts: publish times ("刚刚", "5分钟前" ...), spans to a live
 * start or a topic end ("1天2小时3分钟"), durations ("03:25").
 * Callers name some of these several ways; each name below does the work of its group.
 */
public class DateUtils {

    public static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DAY = "yyyy-MM-dd";
    private static final long MIN = 60 * 1000L;
    private static final long HOUR = 60 * MIN;
    private static final long DAY_MS = 24 * HOUR;

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    // ---- now

    public static String getCurrentTime() { return format(new Date(), FULL); }
    public static String getCurrentDate() { return getCurrentTime(); }
    public static String getCurrentTime(String pattern) { return format(new Date(), pattern); }
    public static String getCurrentTimeString() { return format(new Date(), MINUTE); }
    public static String getToday() { return format(new Date(), DAY); }

    // ---- parsing

    /** The text read with the pattern; null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date stringToDate(String text, String pattern) { return parseDate(text, pattern); }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null otherwise. */
    private static Date parseAny(String text) {
        Date date = parseDate(text, FULL);
        if (date == null) {
            date = parseDate(text, MINUTE);
        }
        if (date == null) {
            date = parseDate(text, DAY);
        }
        return date;
    }

    public static Timestamp parseTimestamp(String text) {
        Date date = parseAny(text);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    /** Milliseconds from the first to the second time; 0 when either is missing. */
    public static long getTimeDifference(Timestamp from, Timestamp to) {
        return from == null || to == null ? 0 : to.getTime() - from.getTime();
    }

    public static long toMillis(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
    }

    public static String convertFormat(String text, String fromPattern, String toPattern) throws ParseException {
        return format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(text), toPattern);
    }

    /** Whole calendar days from the first date to the second. */
    public static int daysBetween(Date from, Date to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY_MS);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- formatting

    /** The calendar day of a time text ("yyyy-MM-dd"); the text itself when it is no time. */
    public static String formatDate(String time) {
        return formatDate(time, DAY, time);
    }

    public static String formatDate(String time, String pattern) {
        return formatDate(time, pattern, time);
    }

    /** The time text in the pattern; {@code fallback} when it is no time. */
    public static String formatDate(String time, String pattern, String fallback) {
        Date date = parseAny(time);
        return date != null ? format(date, pattern) : fallback;
    }

    /** Hour and minute ("HH:mm"). */
    public static String formatTime(Date date) {
        return format(date, "HH:mm");
    }

    public static String formatTime(String time) {
        return formatDate(time, "HH:mm", time);
    }

    public static String formatTime(String time, String pattern) {
        return formatDate(time, pattern, time);
    }

    /** An ISO-8601 UTC time ("2024-05-01T08:00:00Z", optional milliseconds) in local time and the pattern. */
    public static String formatUtcTime(String time, String pattern) {
        String[] inputs = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};
        for (String input : inputs) {
            SimpleDateFormat utc = new SimpleDateFormat(input, Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format(utc.parse(time), pattern);
            } catch (ParseException ignored) {
            }
        }
        return time;
    }

    /**
     * Publish time as the lists show it: under a minute "刚刚", under an hour "N分钟前", under a
     * day "N小时前", this year "MM-dd", older "yyyy-MM-dd". A text that is no time stays as it is.
     */
    public static String formatPublishTime(String time) {
        Date date = parseAny(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < MIN) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MIN + "分钟前";
        } else if (diff >= 0 && diff < DAY_MS) {
            return diff / HOUR + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return format(date, now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : DAY);
    }

    public static String formatDefaultTime(String time) { return formatPublishTime(time); }
    public static String formatRelativeTime(String time) { return formatPublishTime(time); }

    /** A live time in the pattern, the year left out when it is this year's. */
    public static String formatLiveTime(Date date, String pattern, boolean isEnd, int liveDateStyle) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String p = pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            p = liveDateStyle == 1 ? p.replace("yyyy年", "") : p.replace("yyyy-", "");
        }
        return format(date, p);
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- spans

    /** The span between two times as days, hours and minutes ("1天2小时3分钟"); leading zero units left out. */
    public static String getTimeSpan(Context context, Date from, Date to) {
        long diff = Math.abs(to.getTime() - from.getTime());
        long days = diff / DAY_MS;
        long hours = diff % DAY_MS / HOUR;
        long minutes = diff % HOUR / MIN;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        return text.append(minutes).append("分钟").toString();
    }

    public static String getTimeDiff(Context context, Date from, Date to) { return getTimeSpan(context, from, to); }
    public static String getRemainingTime(Date now, Date end) { return getTimeSpan(null, now, end); }
    public static String getElapsedTime(Date now, Date end) { return getTimeSpan(null, end, now); }
}
