package com.galvovex.houdaoshangang.digital.epaper.ui.listener;

/**
 * The calendar's months: shown first (position of size), and changed to {year, month}.
 */
public interface CalendarPagerListener {
    void onPagerInit(int position, int size);

    void onPagerChanged(int[] currentPage, int position, int size);
}
