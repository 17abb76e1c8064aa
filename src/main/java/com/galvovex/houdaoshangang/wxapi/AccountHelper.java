/*
 * Gives any code access to the signed-in account and answers appreciate links from article pages.
 * Signed-out users are sent to login, and signed-in users get a result through the page's
 * payCallback.
 */
package com.galvovex.houdaoshangang.wxapi;

import android.app.Activity;
import android.view.View;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 当前登录账号（未登录为 null），供不持有页面的代码取用；以及稿件页的赞赏（goappreciate://）：
 * 未登录先去登录；已登录时交给支付方，支付方（替身）答未支付，结果经 payCallback 交回页面。
 */
public class AccountHelper {
    private Activity activity;
    private LoadingView callback;

    /** anchor：页面上弹出支付选择的位置（支付方答未支付，不弹出） */
    public AccountHelper(Activity activity, View anchor, LoadingView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Reads the application's account on every call, so the answer follows logins and logouts.
     */
    public static Account getAccount() {
        return ReaderApplication.getInstace().getAccountInfo();
    }

    /** 页面里点了赞赏链接 */
    public void handleAppreciate(String url) {
        if (getAccount() == null) {
            // No payment result is sent in this case.
            new OneKeyLoginHelper(activity, activity, null);
            return;
        }
        // A signed-in user always gets a failed result: false with a body whose success is false.
        callback.payCallback(false, "{\"success\":false}");
    }
}
