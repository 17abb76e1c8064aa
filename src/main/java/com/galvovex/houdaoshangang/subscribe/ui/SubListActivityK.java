/*
 * Standalone screen that hosts one SubListFragment for the subscription column passed in the
 * "column" extra, titled with that column's name or a default string. Its two public methods let
 * the hosted list toggle the toolbar and the window's full-screen flag when its player changes
 * orientation.
 */
package com.galvovex.houdaoshangang.subscribe.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 订阅栏目页：订阅首页（SubListFragment）单独打开，extra "column"（columnId 为订阅栏目ID）
 */
public class SubListActivityK extends BaseActivity {

    /**
     * Read from the "column" extra; it stays null when the activity starts without extras, and the
     * fragment then also receives null.
     */
    private Column column;

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            column = (Column) extras.getSerializable("column");
        }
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
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return column != null ? column.columnName : getString(R.string.sub_dy);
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
        SubListFragment fragment = new SubListFragment();
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putBoolean("isHomeScroll", false);
        fragment.setArguments(args);
        // replace puts the single fragment into fragment_container, removing whatever that
        // container held before.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    /** The list's player went full screen (false) or back (true): the toolbar follows. */
    public void hideOrShowToolbar(boolean isPortrait) {
        if (mToolbar != null) {
            mToolbar.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * isFull true adds FLAG_FULLSCREEN, which hides the status bar, and false clears it again.
     */
    public void changeFullFlag(boolean isFull) {
        if (isFull) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
