package com.galvovex.houdaoshangang.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ScrollWebViewX5;
import android.webkit.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the web page fragments (web column, H5 column, points mall): inflates the layout, reads
 * the arguments, builds the X5 web view (initViews; the subclass adds it to its layout) and
 * reports when the page becomes visible. Its subclasses name the host, the app and the web view
 * in different forms; each pair below holds the same object.
 */
public abstract class BaseFragment4 extends Fragment {
    protected final String logTag = getClass().getSimpleName();
    protected final String TAG = logTag;
    protected Activity activity, mActivity;
    protected Context context, mContext;
    protected ReaderApplication app, appData, readApp;
    protected ThemeData themeData;
    protected CacheManager mCache;
    protected Account mAccount;
    protected View rootView;
    protected ScrollWebViewX5 webView, mWebView;
    protected boolean columnAllowed = true, hasColumnAccess = true;
    protected int progressColor, progressTint, dialogColor;
    protected boolean pageLoaded, loadFinished;

    protected abstract int getLayoutId();

    protected void readArguments(Bundle bundle) {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /** Called on resume and when shown again. */
    protected void onFragmentResume() {
    }

    /** The subclass calls it itself. */
    protected void onLazyLoad() {
    }

    /** Called when the page comes on screen (the pager shows it) and when it leaves. */
    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    /** Lazy pages also get onUserVisible on each resume while their page is current. */
    public boolean isLazyLoadEnabled() {
        return false;
    }

    public boolean isFullScreenLayout() {
        return false;
    }

    public boolean isJrnshEnabled() {
        return false;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        activity = mActivity = getActivity();
        context = mContext = ctx;
        app = appData = readApp = ReaderApplication.getInstace();
        themeData = (ThemeData) ReaderApplication.applicationContext;
        mCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        mAccount = getAccountInfo();
        progressColor = progressTint = dialogColor = (themeData == null || themeData.themeGray == 1 || StringUtils.isEmpty(themeData.themeColor))
                ? Color.GRAY : Color.parseColor(themeData.themeColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    /** Builds a fresh web view with scripts and DOM storage on; the subclass adds it to its layout. */
    protected void initViews() {
        webView = mWebView = new ScrollWebViewX5(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAccount = getAccountInfo();
        if (!isHidden()) {
            onFragmentResume();
            if (isLazyLoadEnabled() && getUserVisibleHint()) {
                onUserVisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onFragmentResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    /** The signed-in account saved under "login", or null. */
    public Account getAccountInfo() {
        String data = mCache == null ? null : mCache.getAsString("login");
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        Account account = Account.objectFromData(data);
        return account != null && account.getSid() != null ? account : null;
    }

    public Account getAccount() {
        return getAccountInfo();
    }

    public Account getLoginAccount() {
        return getAccountInfo();
    }

    public Account getCachedAccount() {
        return getAccountInfo();
    }

    public int getStatusBarHeight() {
        return Math.max(StatusBarUtils.getStatusBarHeight(context), 0);
    }

    public boolean isFragmentActive() {
        return isAdded() && !isDetached() && getActivity() != null;
    }

    /** A page loads at once when it has no parent or its parent is on screen. */
    public boolean isShownInParent(Fragment parent) {
        return parent == null || (parent.isAdded() && !parent.isHidden());
    }

    public boolean isParentFragmentVisible(Fragment parent) {
        return isShownInParent(parent);
    }

    public boolean shouldLoadPage(Fragment parent) {
        return isShownInParent(parent);
    }

    /** Takes the web view out of its frame and frees it. */
    public void releaseWebView(FrameLayout frame, WebView view) {
        if (view == null) {
            return;
        }
        if (frame != null) {
            frame.removeView(view);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.stopLoading();
        view.removeAllViews();
        view.destroy();
    }
}
