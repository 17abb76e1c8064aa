/*
 * Hosts AudioListFragment for one column under a title bar whose text and back button it sets
 * itself. initExtras reads columnID and title, then initViews hands only columnID to a new
 * fragment and swaps it into the container.
 */
package com.galvovex.houdaoshangang.audio.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * An audio column list on its own page (extras columnID, title): AudioListFragment under a title bar.
 */
public class AudioListActivity extends BaseActivity {
    private String columnID, title;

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
        return title;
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
        // Without extras both stay null: the title bar shows nothing and the fragment gets a null
        // columnID.
        if (extras != null) {
            columnID = extras.getString("columnID");
            title = extras.getString("title");
        }
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        AudioListFragment fragment = new AudioListFragment();
        Bundle args = new Bundle();
        // Only columnID is passed, so the fragment's parentColumnID falls back to that same id.
        args.putString("columnID", columnID);
        fragment.setArguments(args);
        // replace puts this fragment in place of whatever the container holds.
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
