/*
 * Shows a toolbar page with a fixed title and fills one text view with the application's name
 * followed by its installed version name.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * About page: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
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
        return "关于";
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    /**
     * The bundle is ignored, so the page needs no intent extras.
     */
    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected void initViews() {
        String version = "";
        try {
            // Reads this package's versionName; if the lookup throws NameNotFoundException the
            // version stays empty and the label becomes the app name plus a trailing space.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + version);
    }

    @Override
    protected void initData() {
    }

    /**
     * Network changes are ignored because the page makes no requests.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
