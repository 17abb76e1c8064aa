package com.galvovex.houdaoshangang.common.reminder;

import com.galvovex.houdaoshangang.ReaderApplication;

/**
 * Adds and removes live-start reminders from anywhere: the alarm goes off two minutes before the
 * live starts (ReminderBean.alarm). Callers name each call two ways.
 */
public class ReminderManager {

    private static final ReminderManager INSTANCE = new ReminderManager();
    private static final long AHEAD = 2 * 60 * 1000;

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void addReminder(ReminderBean bean) {
        ReminderHelper.addReminder(ReaderApplication.getInstace(), bean, bean.getAlarm() - AHEAD);
    }

    public void add(ReminderBean bean) { addReminder(bean); }

    public void removeReminder(ReminderBean bean) {
        ReminderHelper.cancelReminder(ReaderApplication.getInstace(), bean);
    }

    public void remove(ReminderBean bean) { removeReminder(bean); }
}
