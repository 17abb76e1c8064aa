package com.galvovex.houdaoshangang.digital;

import android.os.Bundle;

import com.galvovex.houdaoshangang.base.BaseActivity;

/**
 * Base of the e-paper screens written with their own hooks: onPreCreate before the window is set
 * up, the theme pair, initWindow for the views; no toolbar of BaseActivity's.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected abstract void initWindow();

    protected abstract void onPreCreate(Bundle savedInstanceState);

    protected abstract boolean isSwipeEnabled();

    protected abstract boolean isStatusBarTranslucent();

    protected abstract int getThemeStyle();

    protected abstract int getDarkThemeStyle();

    protected abstract boolean useDarkStatusBar();

    protected abstract int getMenuId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLightTheme() {
        return getThemeStyle();
    }

    @Override
    protected int getDarkTheme() {
        return getDarkThemeStyle();
    }

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        initWindow();
    }
}
