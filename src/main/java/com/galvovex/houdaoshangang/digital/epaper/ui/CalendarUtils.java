package com.galvovex.houdaoshangang.digital.epaper.ui;

import java.util.Calendar;

/**
 * Dates of the e-paper calendar: today (read by init) and month arithmetic.
 */
public class CalendarUtils {
    static int[] today = new int[3];

    public static void init() {
        Calendar c = Calendar.getInstance();
        today = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** "yyyy-MM-dd" or "yyyy.MM.dd" as {year, month, day}; null when it is not such a date. */
    static int[] parse(String date) {
        if (date == null) {
            return null;
        }
        String[] p = date.trim().split("[-.]");
        try {
            return p.length < 3 ? null : new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String key(int year, int month, int day) {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 0 for Sunday ... 6 for Saturday, of the month's first day. */
    static int firstWeekday(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
