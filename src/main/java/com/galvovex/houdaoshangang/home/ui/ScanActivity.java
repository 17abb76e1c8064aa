/*
 * Wires the title bar buttons (back closes the screen, help opens ScanHelpActivity), puts the AR
 * fragment in its container, and exposes arFullScreen to toggle the bar.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ar.ArFragment;
import com.galvovex.houdaoshangang.ar.ScanHelpActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;

/**
 * The "扫一扫" screen: hosts the AR scan (ArFragment) under a title bar with back and help; while a
 * recognised case plays full screen the title bar hides.
 */
public class ScanActivity extends PermissionActivity {
    private View titleBar;

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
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
    protected void initViews() {
        titleBar = findViewById(R.id.scan_title_bar);
        findViewById(R.id.scan_back).setOnClickListener(v -> finish());
        findViewById(R.id.scan_help).setOnClickListener(v -> startActivity(new Intent(this, ScanHelpActivity.class)));
        // The fragment is added only when the container is empty. After recreation the fragment
        // manager restores the earlier fragment, and a second add would stack another one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.scan_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.scan_container, new ArFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * true sets the bar to GONE, taking it out of layout; false restores it. titleBar is assigned
     * in initViews, so this relies on being called after that.
     */
    public void arFullScreen(boolean fullScreen) {
        titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }
}
