/*
 * Builds a settings screen with two rows, each of which opens another activity from initViews. It
 * keeps no state and ignores extras, data loading and network changes, whose BaseActivity hooks
 * are left empty.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * Settings page of the user center: privacy and permissions, and about.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "设置";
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
        // The two listeners are independent of each other. This activity is not finished when
        // either one fires, so Back from either target screen returns here.
        findViewById(R.id.setting_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is the field inherited from BaseActivity. Neither PrivacyListActivity
                // nor AboutActivity is given any extras.
                startActivity(new Intent(context, PrivacyListActivity.class));
            }
        });
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AboutActivity.class));
            }
        });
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
