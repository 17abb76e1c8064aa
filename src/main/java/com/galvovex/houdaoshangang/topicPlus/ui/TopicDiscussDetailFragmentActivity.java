/*
 * Hosts TopicDiscussDetailFragment in the shared fragment container layout and hands it the
 * activity's extras unchanged as its arguments. The toolbar title is the "topicTitle" extra, and
 * the light and dark themes are the app's standard pair.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.os.Bundle;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

import androidx.fragment.app.Fragment;

/**
 * 话题讨论详情页：TopicDiscussDetailFragment（extras topicID、topicTitle、discussID、newsTitle、columnFullName、isFromTopicDetail）
 */
public class TopicDiscussDetailFragmentActivity extends BaseActivity {

    /**
     * Set by initExtras; a missing bundle is replaced by an empty one, so the fragment always gets
     * a non-null arguments bundle.
     */
    private Bundle extras;

    @Override
    protected void initExtras(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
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
        // Returns an empty title if initExtras has not stored a bundle yet.
        if (extras == null) {
            return "";
        }
        return extras.getString("topicTitle", "");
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
        Fragment fragment = new com.galvovex.houdaoshangang.topicPlus.fragment.TopicDiscussDetailFragment();
        fragment.setArguments(extras);
        // replace swaps out any fragment already in fragment_container; commit only schedules the
        // transaction, so the fragment attaches on a later main-thread pass.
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
