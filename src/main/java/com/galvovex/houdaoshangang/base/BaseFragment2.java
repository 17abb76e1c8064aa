package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.StringUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面片段基类：加载 getLayoutId() 布局并绑定视图，随后依次调用 readArguments、initViews、
 * initListeners、initData（isLazyLoadEnabled 时推迟到首次可见）；可见性变化时调用 onFirstUserVisible（首次）、onUserVisible、onUserInvisible。
 * 宿主页面、应用对象等在 onAttach 时赋给各字段（各子类沿用的不同名字指向同一对象）。
 */
public abstract class BaseFragment2 extends Fragment {

    public Context context, mContext, hostContext;
    public FragmentActivity activity, mActivity, hostActivity, attachedActivity;
    public ReaderApplication readApp, app, appState, readerApplication, config;
    public ThemeData themeData, theme;
    public int themeColor;
    public String logTag, TAG;
    public View rootView;
    public boolean hasColumnAccess = true, columnAccessible = true, columnAccessAllowed = true, hasAccess = true;
    private Unbinder unbinder;
    private boolean isFirstVisible = true;

    protected abstract int getLayoutId();

    protected void readArguments(Bundle bundle) {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /** 为 true 时 initData 推迟到首次可见 */
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = mContext = hostContext = ctx;
        activity = mActivity = hostActivity = attachedActivity = getActivity();
        readApp = app = appState = readerApplication = config = ReaderApplication.getInstace();
        themeData = theme = readApp;
        logTag = TAG = getClass().getSimpleName();
        if (themeData.themeGray == 1) {
            themeColor = Color.GRAY;
        } else if (!StringUtils.isEmpty(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = readApp.getThemeColor();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments(getArguments() != null ? getArguments() : new Bundle());
        initViews();
        initListeners();
        if (!isLazyLoadEnabled()) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            visible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) visible();
            else onUserInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            if (hidden) onUserInvisible();
            else visible();
        }
    }

    private void visible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            if (isLazyLoadEnabled()) {
                initData();
            }
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** 状态栏高度（像素） */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** 加载状态的提示（子类按需显示） */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showNetError() {
    }

    public void showError(String msg) {
    }

    /** 当前登录用户，未登录为 null */
    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }
}
