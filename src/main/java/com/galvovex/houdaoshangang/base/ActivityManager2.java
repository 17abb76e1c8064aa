/*
 * Keeps one process-wide list of open activities behind synchronized methods, so that all of them
 * can be finished together.
 */
package com.galvovex.houdaoshangang.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面（BaseAppCompatActivity 创建时加入、finish 时移除），退出应用时全部结束。
 */
public class ActivityManager2 {

    private static final ActivityManager2 instance = new ActivityManager2();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager2 getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAllActivities() {
        // Iterating over a copy means a finish() that calls back into removeActivity cannot change
        // the list during the loop. Activities that are already finishing are skipped, and the
        // list is emptied afterwards.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
