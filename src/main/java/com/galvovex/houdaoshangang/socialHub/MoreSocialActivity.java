/*
 * Hosts one list fragment chosen by the listDataType extra: "fans" or "follow" get a user list,
 * and any other value or none gets the circle list. The whole extras bundle becomes the fragment's
 * arguments, and its "title" entry becomes the toolbar title.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 圈子的列表页，标题为 extra "title"：listDataType 为 fans / follow 时是粉丝或关注的人（SocialUserListFragment），
 * 否则是圈子列表（MoreSocialListFragment；fromSelectSocial 时选一个圈子交回发布页）。extras 原样作为片段参数。
 */
public class MoreSocialActivity extends BaseActivity {

    /**
     * Starts as an empty bundle, so the screen still works without extras, with an empty title and
     * the circle list.
     */
    private Bundle extras = new Bundle();

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            this.extras = extras;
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
        return extras.getString("title", "");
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
        String type = extras.getString("listDataType", "");
        // The comparison is exact and case-sensitive; for example, "Fans" falls through to the
        // circle list.
        Fragment fragment = "fans".equals(type) || "follow".equals(type) ? new SocialUserListFragment() : new MoreSocialListFragment();
        fragment.setArguments(extras);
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
