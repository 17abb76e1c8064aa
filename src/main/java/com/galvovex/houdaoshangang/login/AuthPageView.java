package com.galvovex.houdaoshangang.login;

import android.app.Activity;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The carrier's one-key login page as this app shows it: title and button text for login or for
 * binding a phone. Type 0 is the full-screen page.
 */
public class AuthPageView {

    private final int type;
    private final Activity activity;
    private final PhoneNumberAuthHelper authHelper;
    private final boolean isBinding;

    private AuthPageView(int type, Activity activity, PhoneNumberAuthHelper authHelper, boolean isBinding) {
        this.type = type;
        this.activity = activity;
        this.authHelper = authHelper;
        this.isBinding = isBinding;
    }

    public static AuthPageView create(int type, Activity activity, PhoneNumberAuthHelper authHelper, boolean isBinding) {
        return new AuthPageView(type, activity, authHelper, isBinding);
    }

    public void configAuthPage() {
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavText(isBinding ? "绑定手机号" : "一键登录")
                .setLogBtnText(isBinding ? "本机号码一键绑定" : "本机号码一键登录")
                .create());
    }
}
