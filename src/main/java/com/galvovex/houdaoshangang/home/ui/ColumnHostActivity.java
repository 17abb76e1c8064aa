/*
 * Base for activities that show one column page on its own. initExtras keeps the extras, and the
 * title is read from them. initViews builds the fragment from createFragment, hands it the same
 * bundle and puts it in fragment_container.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 单独打开一个栏目页的页面：标题为 theParentColumnName，内容为 createFragment() 给出的栏目页，
 * 页面收到的参数原样交给它。
 */
public abstract class ColumnHostActivity extends BaseActivity {
    protected Bundle columnArgs;

    protected abstract Fragment createFragment();

    @Override
    protected void initExtras(Bundle extras) {
        // The bundle is kept by reference; getTitleText falls back to an empty title when
        // theParentColumnName is missing.
        columnArgs = extras;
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
        return columnArgs.getString("theParentColumnName", "");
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
        Fragment fragment = createFragment();
        fragment.setArguments(columnArgs);
        // replace leaves exactly one column page in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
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
