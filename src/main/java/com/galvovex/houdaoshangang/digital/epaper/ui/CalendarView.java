/*
 * Draws one month of the past-issue calendar at a time, between a start and an end month, as a row
 * of weekday names above rows of seven day cells. The setters return the view for chaining, and
 * init must run after setStartEndDate; until it does, month moves and redraws do nothing. position
 * counts months from start and stays within 0 to size - 1. Tapping a day hands a CalendarDay to
 * the choose listener, whose update() selects that day and redraws.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.digital.epaper.bean.CalendarDay;
import com.galvovex.houdaoshangang.digital.epaper.ui.listener.CalendarChooseListener;
import com.galvovex.houdaoshangang.digital.epaper.ui.listener.CalendarDayListener;
import com.galvovex.houdaoshangang.digital.epaper.ui.listener.CalendarPagerListener;

import java.util.HashMap;

/**
 * The past-issue calendar: one month at a time between the start and end dates; days in the search
 * map (not in the filter map) had an issue and can be tapped, the selected day gets the selected
 * drawable.
 */
public class CalendarView extends LinearLayout {
    /**
     * Keys are zero-padded "yyyy-MM-dd", as CalendarUtils.key writes them (month 5 is "05"). A key
     * in this map and not in filterMap makes its day pickable.
     */
    private HashMap<String, String> searchMap = new HashMap<>();
    private HashMap<String, String> filterMap = new HashMap<>();
    private int[] start, end, initDate, selected;
    private Drawable selectedDrawable;
    private CalendarDayListener monthLayoutListener;
    private CalendarPagerListener pagerInitListener, pagerChangeListener;
    private CalendarChooseListener chooseListener;
    /** months since start: the month shown, and the last one */
    private int position, size;
    private boolean inited;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CalendarView setSearchMap(HashMap<String, String> map) {
        searchMap = map == null ? new HashMap<String, String>() : map;
        return this;
    }

    public CalendarView setFilterMap(HashMap<String, String> map) {
        filterMap = map == null ? new HashMap<String, String>() : map;
        return this;
    }

    public CalendarView setStartEndDate(String startDate, String endDate) {
        start = CalendarUtils.parse(startDate);
        end = CalendarUtils.parse(endDate);
        return this;
    }

    public CalendarView setInitDate(String date) {
        initDate = CalendarUtils.parse(date);
        return this;
    }

    public CalendarView setSingleDate(String date) {
        selected = CalendarUtils.parse(date);
        return this;
    }

    public CalendarView setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        return this;
    }

    public CalendarView setOnMonthLayoutListener(CalendarDayListener listener) {
        monthLayoutListener = listener;
        return this;
    }

    /**
     * A listener set after init is told the current position and size at once, so it does not miss
     * the first report.
     */
    public void setOnPagerInitListener(CalendarPagerListener listener) {
        pagerInitListener = listener;
        if (inited && listener != null) {
            listener.onPagerInit(position, size);
        }
    }

    public void setOnPagerChangeListener(CalendarPagerListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(CalendarChooseListener listener) {
        chooseListener = listener;
    }

    public void init() {
        if (start == null || end == null) {
            return;
        }
        // Both ends count: start month 11 of year Y and end month 2 of year Y+1 give 12 + 2 - 11 =
        // 3, plus 1, so 4 months.
        size = months(start, end) + 1;
        int[] first = initDate != null ? initDate : end;
        // The calendar opens on initDate, or else on the end month; an initDate outside the range
        // is clamped to the first or last month.
        position = Math.max(0, Math.min(size - 1, months(start, first)));
        inited = true;
        showMonth();
        if (pagerInitListener != null) {
            pagerInitListener.onPagerInit(position, size);
        }
    }

    public void showLastMonth() {
        changeMonth(position - 1);
    }

    public void showNextMonth() {
        changeMonth(position + 1);
    }

    /** Lays the shown month out again (and reports its size). */
    public void getCurrentMonthViewsData() {
        if (inited) {
            showMonth();
        }
    }

    private void changeMonth(int to) {
        // Moves past either end are ignored, so the change listener only hears of months that
        // exist.
        if (!inited || to < 0 || to >= size) {
            return;
        }
        position = to;
        showMonth();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(month(position), position, size);
        }
    }

    private static int months(int[] from, int[] to) {
        return (to[0] - from[0]) * 12 + to[1] - from[1];
    }

    /**
     * Counts months from January of start's year: start month 11 with pos 3 gives m = 13, so the
     * year becomes year + 1 and the month 13 % 12 + 1 = 2.
     */
    private int[] month(int pos) {
        int m = start[1] - 1 + pos;
        return new int[]{start[0] + m / 12, m % 12 + 1};
    }

    private void showMonth() {
        removeAllViews();
        final int[] ym = month(position);
        int days = CalendarUtils.daysInMonth(ym[0], ym[1]);
        int lead = CalendarUtils.firstWeekday(ym[0], ym[1]);
        // This is the number of rows, rounded up: a 31-day month starting on Saturday (lead 6)
        // takes (6 + 31 + 6) / 7 = 6 rows.
        int lines = (lead + days + 6) / 7;
        addView(row(new String[]{"日", "一", "二", "三", "四", "五", "六"}));
        for (int line = 0; line < lines; line++) {
            LinearLayout row = row(null);
            for (int col = 0; col < 7; col++) {
                // With lead 3, column 3 of the first row gives 0 + 3 - 3 + 1 = day 1.
                final int day = line * 7 + col - lead + 1;
                TextView cell = (TextView) row.getChildAt(col);
                // Cells before day 1 and after the last day stay blank and get no click listener.
                if (day < 1 || day > days) {
                    continue;
                }
                String key = CalendarUtils.key(ym[0], ym[1], day);
                // Type 1 (pickable) only when the date is in the search map and not filtered out.
                // Other days are drawn grey but are still tappable, and the listener reads
                // getType.
                final int type = searchMap.containsKey(key) && !filterMap.containsKey(key) ? 1 : 0;
                cell.setText(String.valueOf(day));
                cell.setTextColor(type == 1 ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
                if (ym[0] == CalendarUtils.today[0] && ym[1] == CalendarUtils.today[1] && day == CalendarUtils.today[2]) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                // The selected drawable and white text are set after the type colour, so they
                // override it.
                if (selected != null && selected[0] == ym[0] && selected[1] == ym[1] && selected[2] == day) {
                    cell.setBackground(selectedDrawable);
                    cell.setTextColor(Color.WHITE);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // day is a final copy per cell, so each listener reports its own date; the
                        // date array is built fresh on each tap.
                        final int[] date = {ym[0], ym[1], day};
                        if (chooseListener != null) {
                            chooseListener.onSingleChoose(v, new CalendarDay(date, type, new Runnable() {
                                @Override
                                public void run() {
                                    // Selection only changes when the listener calls update(), so
                                    // a listener that skips it leaves the calendar as it is.
                                    selected = date;
                                    showMonth();
                                }
                            }));
                        }
                    }
                });
            }
            addView(row);
        }
        // Reported after every layout with the day and row counts, so a host can size itself to
        // the number of rows.
        if (monthLayoutListener != null) {
            monthLayoutListener.onMonthLayout(days, lines);
        }
    }

    private LinearLayout row(String[] texts) {
        LinearLayout row = new LinearLayout(getContext());
        // Converts 36 dp to pixels, so at density 3 a row is 108 px tall. Width 0 with weight 1
        // splits the row into seven equal columns.
        int height = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            if (texts != null) {
                cell.setText(texts[i]);
            }
            row.addView(cell, new LayoutParams(0, height, 1));
        }
        return row;
    }
}
