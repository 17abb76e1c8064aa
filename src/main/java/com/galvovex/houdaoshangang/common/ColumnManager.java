/*
 * Holds one shared instance with the home screen's top-level columns and two flags, background and
 * locked, which are volatile so a write on one thread is seen by others.
 */
package com.galvovex.houdaoshangang.common;

import com.galvovex.houdaoshangang.bean.NewColumn;

import java.util.ArrayList;

/**
 * 首页一级栏目（底部导航各项，按 HomeActivity.currentIndex 取用）及应用前后台状态。
 */
public class ColumnManager {

    private static final ColumnManager instance = new ColumnManager();

    public ArrayList<NewColumn> columns = new ArrayList<>();
    public volatile boolean isBackground = false;
    public volatile boolean isLocked = false;

    public static ColumnManager getInstance() {
        return instance;
    }
}
