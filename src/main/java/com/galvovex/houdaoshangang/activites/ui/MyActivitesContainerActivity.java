/*
 * Hosts one ActivitesViewPagerFragment in a fragment container under a toolbar, passing it a mine
 * flag and the screen's title as arguments.
 */
package com.galvovex.houdaoshangang.activites.ui;

import android.os.Bundle;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.activites.ActivitesViewPagerFragment;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * "我的活动": the user's activity list (ActivitesViewPagerFragment with activites_ismine "1").
 */
public class MyActivitesContainerActivity extends BaseActivity {

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.activites_my_title);
    }

    @Override
    protected void initViews() {
        // On recreation the fragment manager restores the earlier fragment into the container, so
        // adding one only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            ActivitesViewPagerFragment fragment = new ActivitesViewPagerFragment();
            Bundle args = new Bundle();
            // The flag goes in as the string "1", not a boolean, so the fragment has to read it
            // with getString.
            args.putString("activites_ismine", "1");
            args.putString("theParentColumnName", getString(R.string.activites_my_title));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
