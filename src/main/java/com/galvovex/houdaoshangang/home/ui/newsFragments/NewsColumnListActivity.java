/*
 * Hosts one NewsColumnListFragment. initExtras reads the column and the title, and initViews hands
 * the same column to the fragment under "column". The two full-screen methods are meant to be
 * called together: one hides the toolbar, the other sets the window flag. The network callbacks do
 * nothing.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 一个栏目的稿件列表页（extras "column"，一个 Column）：标题为栏目名，内容为 NewsColumnListFragment；
 * 列表里的视频全屏时收起标题栏（hideShowFullScreenViews / changeFullFlag）。
 */
public class NewsColumnListActivity extends BaseActivity {
    private Column column;
    private String columnName;

    @Override
    protected void initExtras(Bundle extras) {
        column = (Column) extras.getSerializable("column");
        // A "columnName" extra wins; without it the column's own name is used, or "" when there is
        // no column.
        columnName = extras.getString("columnName", column != null ? column.columnName : "");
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
        return columnName;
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
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        fragment.setArguments(args);
        // replace leaves only this fragment in fragment_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    /** 竖屏显示标题栏，横屏（全屏播放）收起 */
    public void hideShowFullScreenViews(boolean isPortrait) {
        // The toolbar may be absent, so the visibility change is guarded.
        if (mToolbar != null) {
            mToolbar.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    public void changeFullFlag(boolean isFull) {
        if (isFull) {
            // This hides only the status bar; the toolbar is hidden separately by
            // hideShowFullScreenViews.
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
