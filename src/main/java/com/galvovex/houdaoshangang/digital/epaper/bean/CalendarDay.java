package com.galvovex.houdaoshangang.digital.epaper.bean;

/**
 * A day of the e-paper calendar: {year, month, day}; type 1 when an issue appeared that day (it can
 * be picked), else 0. update() makes it the calendar's selected day.
 */
public class CalendarDay {
    private final int[] date;
    private final int type;
    private final Runnable onUpdate;

    public CalendarDay(int[] date, int type, Runnable onUpdate) {
        this.date = date;
        this.type = type;
        this.onUpdate = onUpdate;
    }

    public int[] getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public void update() {
        if (onUpdate != null) {
            onUpdate.run();
        }
    }
}
