/*
 * Opens ActivitesViewPagerFragment as a standalone column page through ColumnHostActivity, which
 * gives the page its title and arguments.
 */
package com.galvovex.houdaoshangang.home.ui;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.activites.ActivitesViewPagerFragment;

/**
 * 活动栏目的单独页面（thisAttID、theParentColumnName、activites_ismine）。
 */
public class ActivityViewCaseActivity extends ColumnHostActivity {
    @Override
    protected Fragment createFragment() {
        return new ActivitesViewPagerFragment();
    }
}
