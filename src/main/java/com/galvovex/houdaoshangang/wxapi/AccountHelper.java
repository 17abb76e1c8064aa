package com.galvovex.houdaoshangang.wxapi;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;

/**
 * 当前登录账号（未登录为 null），供不持有页面的代码取用。
 */
public class AccountHelper {
    public static Account getAccount() {
        return ReaderApplication.getInstace().getAccountInfo();
    }
}
