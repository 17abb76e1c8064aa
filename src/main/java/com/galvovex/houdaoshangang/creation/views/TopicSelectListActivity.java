/*
 * Hosts a topic picker: it reads a selected topic id, a list-mode flag and a title from the
 * launching extras, then places a TopicPlusColumnListFragment in the frameLayout container with
 * the id and flag passed on as its arguments.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.houdaoshangang.util.NetworkUtils;

public class TopicSelectListActivity extends BaseActivity {

    private String title;
    private long selectTopicId;
    private boolean selectTopicList;

    @Override
    protected void initExtras(Bundle extras) {
        // Missing keys fall back to id 0, flag false and the default title; with no extras at all
        // the fields stay 0, false and null, so the toolbar title is null.
        if (extras != null) {
            selectTopicId = extras.getLong("selectTopicID", 0);
            selectTopicList = extras.getBoolean("selectTopicList", false);
            title = extras.getString("title", "选择话题");
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void initViews() {
        applyStatusBarColor();

        Fragment fragment = new TopicPlusColumnListFragment();
        Bundle bundle = new Bundle();
        // The argument keys repeat the incoming extra keys, so the fragment receives the caller's
        // values unchanged.
        bundle.putBoolean("selectTopicList", selectTopicList);
        bundle.putLong("selectTopicID", selectTopicId);
        fragment.setArguments(bundle);
        // replace removes any fragment already in frameLayout before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    protected void initData() {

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
    protected int getLayoutId() {
        return R.layout.framelayout;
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
    public void onNetConnected(NetworkUtils.NetType currentNetType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
