/*
 * Exercises DateUtils' formatting and parsing with plain JUnit: relative times are built from the
 * current clock in the DateUtils.FULL pattern, and spans from fixed minute-precision dates.
 */
package com.galvovex.houdaoshangang.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

// The time texts of the lists, live and topic countdowns, splash ads, audio and the creation center.
public class DateUtilsTest {

    /**
     * Gives the text of the moment ms milliseconds ago in DateUtils.FULL, the shape these tests
     * feed to formatPublishTime.
     */
    private static String ago(long ms) {
        return new SimpleDateFormat(DateUtils.FULL, Locale.getDefault()).format(new Date(System.currentTimeMillis() - ms));
    }

    private static Date minute(String text) {
        return DateUtils.parseDate(text, "yyyy-MM-dd HH:mm");
    }

    @Test
    public void publishTimeIsRelativeWithinADayThenADate() {
        // 20 s ago shows 刚刚; 320 000 ms is 5 min 20 s and shows 5分钟前, so part minutes are dropped;
        // 3 h 1 min shows 3小时前.
        assertEquals("刚刚", DateUtils.formatPublishTime(ago(20_000)));
        assertEquals("5分钟前", DateUtils.formatPublishTime(ago(320_000)));
        assertEquals("3小时前", DateUtils.formatPublishTime(ago(3 * 3_600_000L + 60_000)));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The guard skips January 1 and 2, when that midnight may still be too recent to leave the
        // relative range; otherwise a date of the current year drops its year and shows MM-dd.
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 2) {
            assertEquals("01-01", DateUtils.formatPublishTime(year + "-01-01 00:00:00"));
        }
        // This input has no seconds and keeps its full date; 置顶 is not a date and comes back
        // unchanged.
        assertEquals("2024-05-02", DateUtils.formatPublishTime("2024-05-02 09:00"));
        assertEquals("置顶", DateUtils.formatPublishTime("置顶"));
    }

    @Test
    public void countdownSpansLeaveOutLeadingZeroUnits() {
        Date now = minute("2024-05-01 10:00");
        // 10:00 May 1 to 12:03 May 2 is 1 day, 2 hours, 3 minutes; exactly 2 hours keeps the
        // trailing 0分钟, and 45 minutes drops the zero day and hour units.
        assertEquals("1天2小时3分钟", DateUtils.getTimeSpan(null, now, minute("2024-05-02 12:03")));
        assertEquals("2小时0分钟", DateUtils.getTimeDiff(null, now, minute("2024-05-01 12:00")));
        assertEquals("45分钟", DateUtils.getRemainingTime(now, minute("2024-05-01 10:45")));
    }

    @Test
    public void splashAdTimesReadWithOrWithoutSecondsAndABadOneGivesNoSpan() {
        // 10:00 without seconds and 10:00:30 both parse, giving 30 000 ms; an unparseable text
        // makes the difference 0.
        long span = DateUtils.getTimeDifference(DateUtils.parseTimestamp("2024-05-01 10:00"),
                DateUtils.parseTimestamp("2024-05-01 10:00:30"));
        assertEquals(30_000, span);
        assertEquals(0, DateUtils.getTimeDifference(DateUtils.parseTimestamp("soon"),
                DateUtils.parseTimestamp("2024-05-01")));
    }

    @Test
    public void audioDurationsAndCreationDays() {
        // Seconds show as mm:ss, 205 s being 3 min 25 s; from an hour on an unpadded hour leads,
        // 3725 s being 1 h 2 min 5 s.
        assertEquals("00:00", DateUtils.formatDuration(0));
        assertEquals("03:25", DateUtils.formatDuration(205));
        assertEquals("1:02:05", DateUtils.formatDuration(3725));
        // The time after the date is outside the yyyy-MM-dd pattern, and March 1 to March 31
        // counts as 30 days.
        assertEquals(30, DateUtils.daysBetween(DateUtils.parseDate("2024-03-01 23:30:00", "yyyy-MM-dd"),
                DateUtils.parseDate("2024-03-31", "yyyy-MM-dd")));
    }
}
