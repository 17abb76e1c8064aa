/*
 * Shows a single fragment inside a container layout, passing the launch extras straight through as
 * its arguments and taking one of them as the toolbar title. It keeps no network state; both
 * network callbacks are empty.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * The gov-info (政情) page of a column as a screen (extras thisAttID, theParentColumnName): hosts
 * HomePoliticalFragment with the extras as its arguments.
 */
public class HomePoliticalActivity extends BaseActivity {
    /**
     * Starts as an empty bundle so getTitleText and the fragment still get a non-null bundle when
     * the screen is launched without extras.
     */
    private Bundle args = new Bundle();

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
        // Extras are kept as they are, not copied, so the fragment's arguments are the same bundle
        // the activity was started with.
        if (extras != null) {
            args = extras;
        }
    }

    @Override
    protected String getTitleText() {
        // A missing title extra gives an empty title instead of null.
        return args.getString("theParentColumnName", "");
    }

    @Override
    protected void initViews() {
        Fragment fragment = new HomePoliticalFragment();
        fragment.setArguments(args);
        // replace swaps out any fragment already in the container; allowing state loss lets the
        // commit go through even after state has been saved.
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
