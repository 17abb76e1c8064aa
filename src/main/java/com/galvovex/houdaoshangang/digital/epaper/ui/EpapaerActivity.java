/*
 * Hosts the e-paper reader fragment in a screen of its own. The extras that BaseActivity hands to
 * initExtras are kept and passed unchanged as the fragment's arguments when initViews adds it to
 * the container. This screen only sets the theme pair, the layout and the hidden toolbar; loading
 * data and reacting to the network are left to the fragment.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.os.Bundle;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * The e-paper reader as a screen of its own (drawer, user center, service grid, links): the reader
 * fragment, given this screen's extras (leftOrTab, isHomeLeft, isBackVisible ...) as its arguments.
 */
public class EpapaerActivity extends BaseActivity {
    private Bundle extras;

    @Override
    protected void initExtras(Bundle extras) {
        this.extras = extras;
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
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews() {
        // The container layout includes a toolbar view, which is hidden here to match hasToolbar
        // returning false.
        findViewById(R.id.toolbar).setVisibility(android.view.View.GONE);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            EpaperFragment fragment = new EpaperFragment();
            fragment.setArguments(extras);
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
