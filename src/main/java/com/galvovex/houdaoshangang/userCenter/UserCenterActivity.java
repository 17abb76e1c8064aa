/*
 * Hosts the user-center fragment as its own page, with a toolbar titled 个人中心 and light and dark
 * themes. BaseActivity calls these hooks. initViews is the only one with work here: it puts a
 * fresh HomeUserCenterFragment into the layout's container. The extras, data and network hooks are
 * left empty.
 */
package com.galvovex.houdaoshangang.userCenter;

import android.os.Bundle;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * Stand-alone page that shows the user center (HomeUserCenterFragment) outside the home tabs.
 */
public class UserCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        // 0 passes no second layout id to BaseActivity.
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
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
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected void initViews() {
        // An empty Bundle means the fragment's getArguments() is non-null even though no value is
        // passed in.
        HomeUserCenterFragment fragment = new HomeUserCenterFragment();
        fragment.setArguments(new Bundle());
        // replace() removes whatever fragment the container holds before adding this one, so the
        // container shows only this fragment after the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_center_container, fragment).commit();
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
