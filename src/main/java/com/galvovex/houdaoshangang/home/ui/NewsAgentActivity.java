/*
 * Chooses the hosted fragment from global config when the page is created: the stream list for the
 * configured recommend key, or else a blank fragment.
 */
package com.galvovex.houdaoshangang.home.ui;

import androidx.fragment.app.Fragment;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.houdaoshangang.bean.ConfigBean;

/**
 * 推荐流栏目（人民日报推荐）的单独页面：推荐流 SDK 开启且已同意隐私条款时为推荐流，否则为空白页。
 */
public class NewsAgentActivity extends ColumnHostActivity {
    @Override
    protected Fragment createFragment() {
        ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
        // If either flag is false, the blank page is shown.
        if (manaSDKBean.mana_init_switch_flag && readApp.isAgreePrivacy) {
            return StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
        }
        return new BlankFragment();
    }
}
