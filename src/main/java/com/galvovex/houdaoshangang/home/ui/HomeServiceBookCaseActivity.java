/*
 * Supplies a new HomeServiceBookCaseFragment as the page content each time createFragment is
 * called, so no instance is reused.
 */
package com.galvovex.houdaoshangang.home.ui;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.bookcase.ui.HomeServiceBookCaseFragment;

/**
 * 书架栏目的单独页面（thisAttID、theParentColumnName）。
 */
public class HomeServiceBookCaseActivity extends ColumnHostActivity {
    @Override
    protected Fragment createFragment() {
        return new HomeServiceBookCaseFragment();
    }
}
