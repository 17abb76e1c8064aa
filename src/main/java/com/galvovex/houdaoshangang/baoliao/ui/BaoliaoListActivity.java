/*
 * Shows a column's tip-off list by placing a BaoliaoListFragment in the container layout and
 * passing the launching Intent's extras to it as arguments. Unlike the form host, it adds no flag
 * of its own.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;

/**
 * Hosts the tip-off list of a column (extra thisAttID); the extras are the fragment's
 * arguments.
 */
public class BaoliaoListActivity extends BaseActivity {
    private Bundle args = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // Without extras the fragment gets an empty Bundle, and the title falls back to the
        // default.
        if (extras != null) {
            args = extras;
        }
    }

    @Override
    protected String getTitleText() {
        String title = args.getString("title");
        // A missing or empty title extra uses the standard tip-off title string.
        return StringUtils.isEmpty(title) ? getString(R.string.baoliao_title) : title;
    }

    @Override
    protected void initViews() {
        Fragment fragment = new BaoliaoListFragment();
        fragment.setArguments(args);
        // The replace is allowed even after state has been saved, so a late initViews still shows
        // the list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
