package com.galvovex.houdaoshangang.wxapi;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;

/**
 * 账号相关：当前登录账号（未登录为 null），及稿件页的打赏（goappreciate:// 链接）。打赏要付款，
 * 付款的替身一律回答未支付，所以打赏只提示未完成；未登录时先去登录。
 */
public class AccountHelper {
    private final Activity activity;

    /** parentView、host：打赏所在的页面视图与页面（提示在 activity 上显示） */
    public AccountHelper(Activity activity, View parentView, Object host) {
        this.activity = activity;
    }

    public static Account getAccount() {
        return ReaderApplication.getInstace().getAccountInfo();
    }

    /** 打赏（goappreciate://...） */
    public void handleAppreciate(String url) {
        if (getAccount() == null) {
            new OneKeyLoginHelper(activity, activity, null);
            return;
        }
        Toast.makeText(activity, "支付未完成，打赏未成功", Toast.LENGTH_SHORT).show();
    }
}
