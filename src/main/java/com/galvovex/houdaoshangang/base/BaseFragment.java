/*
 * Base for fragments that need the host activity, the application object and the signed-in
 * account. Arguments are handed to restoreArguments during onCreate, before any view exists.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;

/**
 * 片段基类：创建时把参数交给 restoreArguments，提供宿主页面、应用对象与当前登录用户。
 */
public abstract class BaseFragment extends Fragment {

    public FragmentActivity activity;
    public ReaderApplication readApp;
    public Account userInfo;

    protected void restoreArguments(Bundle arguments) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity and readApp are set here, so getUserInfo and getReplyUserInfo only work once
        // the fragment is attached. Both return the same account from the application.
        activity = getActivity();
        readApp = ReaderApplication.getInstace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreArguments(getArguments());
    }

    /** 当前登录用户 */
    public Account getUserInfo() {
        return readApp.getAccountInfo();
    }

    /** 回复评论时的用户（即当前登录用户） */
    public Account getReplyUserInfo() {
        return readApp.getAccountInfo();
    }
}
