/*
 * Shows one switch bound to the personalised-recommendation flag in the inherited mCache.
 * initViews sets the switch from the stored value before it attaches the listener, so the first
 * setChecked call writes nothing. The other BaseActivity hooks are left empty.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * Personalised recommendation switch; the choice is kept in the cache as recSettingState "1" (on) or "0" (off).
 */
public class RecSettingListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.rec_setting_activity;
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
        return "个性化推荐";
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
        Switch recSwitch = findViewById(R.id.rec_setting_switch);
        // Any stored value other than "0" shows as on, and that includes no entry at all, since
        // "0".equals(null) is false. A fresh install therefore gets a checked switch and stores
        // nothing until the user toggles it.
        recSwitch.setChecked(!"0".equals(mCache.getAsString("recSettingState")));
        recSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes at once with no save step. Toggling back and forth only
                // overwrites the same key.
                mCache.put("recSettingState", isChecked ? "1" : "0");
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
