/*
 * Keeps the extras it was launched with. When the next button is tapped, it starts
 * NewRegisterActivity2 with those same extras and closes itself. It makes no network calls, and
 * its data and network hooks do nothing.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 用户验证页：注册前的说明，确认后带着同样的参数（isForgetOrRegist、need_login_into_app）进入注册页，
 * 手机号在注册页用短信验证码验证。
 */
public class UserInfoVerifyActivity extends BaseActivity {

    /**
     * This field is null when the activity was launched without extras. It is read only when the
     * button is clicked.
     */
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.user_info_verify_activity;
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
        return getString(R.string.user_verify_title);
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
        // The field stores a reference to the received bundle, so the extras forwarded later are
        // that same object.
        this.extras = extras;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.user_verify_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoVerifyActivity.this, NewRegisterActivity2.class);
                // When extras is null, putExtras is skipped, so the register page starts with no
                // extras at all instead of failing.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
                // Calling finish after startActivity drops this page from the back stack, so Back
                // from the register page goes past it.
                finish();
            }
        });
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
