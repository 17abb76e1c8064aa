/*
 * Toolbar screen that shows my_pay_comment_activity with the title my_pay_title and light and dark
 * themes from the app styles. initExtras, initData and both network hooks do nothing, so the
 * screen loads no data.
 */
package com.galvovex.houdaoshangang.pay.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 我的付费：用户付费（打赏）过的内容。付费服务不可用，其替身总是答“未付费”，所以列表为空，显示空提示。
 */
public class MyPayCommentActivityK extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.my_pay_comment_activity;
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
        return getString(R.string.my_pay_title);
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
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected void initViews() {
        ListView list = findViewById(R.id.my_pay_list);
        // No adapter is ever set, and ListView counts a null adapter as empty, so my_pay_empty is
        // what stays visible.
        list.setEmptyView(findViewById(R.id.my_pay_empty));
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
