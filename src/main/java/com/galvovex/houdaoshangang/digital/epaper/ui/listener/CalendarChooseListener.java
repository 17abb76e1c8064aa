package com.galvovex.houdaoshangang.digital.epaper.ui.listener;

import android.view.View;

import com.galvovex.houdaoshangang.digital.epaper.bean.CalendarDay;

/**
 * A day of the calendar was tapped.
 */
public interface CalendarChooseListener {
    void onSingleChoose(View view, CalendarDay day);
}
