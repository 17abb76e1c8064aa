/*
 * Takes the launch extras as the fragment's arguments and uses news_title as the toolbar title. It
 * places the fragment from createFragment into the container. Subclasses change only
 * createFragment and getTitleText; the rest stays the same.
 */
package com.galvovex.houdaoshangang.askbarPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * The questions of a Q&A (问答+) column as a screen (extras news_id, news_title): hosts
 * AskBarPlusDetailFragment with the extras as its arguments. Subclasses host another page.
 */
public class AskBarPlusDetailActivity extends BaseActivity {
    /**
     * Starts empty, so without extras the title is empty and the fragment receives an empty
     * bundle.
     */
    protected Bundle args = new Bundle();

    protected Fragment createFragment() {
        return new AskBarPlusDetailFragment();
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
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            args = extras;
        }
    }

    @Override
    protected String getTitleText() {
        return args.getString("news_title", "");
    }

    @Override
    protected void initViews() {
        Fragment fragment = createFragment();
        fragment.setArguments(args);
        // replace leaves a single fragment in the container. commitAllowingStateLoss lets the
        // transaction run even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
