package com.galvovex.houdaoshangang.digital.epaper.ui.listener;

/**
 * A month was laid out: its number of days and of week rows.
 */
public interface CalendarDayListener {
    void onMonthLayout(int count, int line);
}
