/*
 * Hosts one column's list fragment under a title bar. All launch extras are copied into the
 * fragment's arguments, so the fragment reads the column data itself; the activity keeps only the
 * column name for the title. setTabViewVisible and changeFullFlag let full-screen playback hide
 * the title bar and the status bar. Calling each with the opposite flag shows them again.
 */
package com.galvovex.houdaoshangang.videoPlayer.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * A video column on its own page (extras column, thisAttID, columnName, style): the column's
 * list (NewsColumnListFragment) under a title bar.
 */
public class VideoListFragmentActivity extends BaseActivity {
    private String columnName;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_activity;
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
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // Without extras the title stays null.
        if (extras != null) columnName = extras.getString("columnName");
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText(columnName);
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        // The extras are copied, so the fragment's arguments do not share the Intent's Bundle.
        // With no extras the fragment gets an empty Bundle.
        fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
        // replace leaves a single list fragment in the container each time initViews runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    /** The title bar shows in portrait and hides while a list video plays full screen. */
    public void setTabViewVisible(boolean isShow) {
        ((View) findViewById(R.id.title).getParent()).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * FLAG_FULLSCREEN hides the status bar; false clears the flag and shows the bar again.
     */
    public void changeFullFlag(boolean isFull) {
        if (isFull) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Network changes are not acted on here.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
