/*
 * Base for page fragments. It inflates and binds the layout and runs the setup hooks once the view
 * exists. It also merges three Android visibility signals (resume and pause, the pager's visible
 * hint, and hidden) into one private visible/invisible pair, counting each signal only while the
 * fragment is resumed and otherwise shown. Many public fields are aliases filled in onAttach with
 * the same context, activity, application, cache or theme colour, so subclasses that use different
 * names share one object.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.PermissionUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.callback.ResultCallback;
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

    /**
     * After onAttach, every name in each group points to the same object. Reassigning one field
     * later does not change the others.
     */
    public Context context, mContext, hostContext;
    public FragmentActivity activity, mActivity, hostActivity, attachedActivity;
    public ReaderApplication readApp, app, appState, readerApplication, config, appConfig, appSettings, application, readerApp;
    public ThemeData themeData, theme, themeConfig;
    /**
     * All of these colour fields get the single theme colour that onAttach computes.
     */
    public int themeColor, themeColorValue, checkedTextColor, indicatorColor, loadingColor, titleColor;
    /** 应用缓存（同一个 CacheManager） */
    public CacheManager dataCache, cacheManager, cache, preferences, statsReporter, mCache, cacheStore;
    /** 显示的账号（onAttach 时取当前登录账号，子类可换） */
    public Account currentAccount;
    /** 本页在父页（ViewPager）中的序号：参数 "fragmentIndex" */
    public int fragmentIndex;
    /** 有定位权限时首页显示“位置”按钮 */
    public boolean locationEnabled;
    /** 子类自管的加载状态（isLoadingVisible 为 false 时不显示加载动画） */
    public boolean isRefresh, isRefreshing, isLoadMore, hasMore, isLoadingVisible = true, hasLoadedData, isDataLoaded,
            listLoaded, columnsLoaded;
    /**
     * Plain state for subclasses; the base class never reads these.
     */
    public int currentTabIndex, pageTopOffset, pageBottomOffset;
    public String logTag, TAG;
    public View rootView;
    /**
     * The access flags start true and are never changed by the base class.
     */
    public boolean hasColumnAccess = true, columnAccessible = true, columnAccessAllowed = true, hasAccess = true;
    /**
     * Saved in onCreateView so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Tells the first visible() call, which may run a deferred initData, apart from later ones.
     */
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

    /** 每次可见时（onFirstUserVisible / onUserVisible 之后）：恢复列表位置与顶栏留白 */
    protected void restoreScrollPosition() {
    }

    /** 每次可见时：重查栏目权限并按需加载 */
    protected void reloadData() {
    }

    /** 不可见时：暂停本页（及子页）的播放器 */
    protected void stopPlayers() {
    }

    /** 为 false 时不派发 onUserVisible / onUserInvisible */
    protected boolean isUserVisibleEnabled() {
        return true;
    }

    /** 子类自行注册 EventBus 时的开关（基类不注册） */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /** 出错页“重试” */
    protected void onRetry() {
    }

    protected void onRefresh() {
    }

    protected boolean isTranslucentStatus() {
        return false;
    }

    protected boolean needsToolbar() {
        return false;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // onAttach runs before onCreate and onCreateView, so these fields are ready for every
        // later lifecycle hook.
        context = mContext = hostContext = ctx;
        activity = mActivity = hostActivity = attachedActivity = getActivity();
        readApp = app = appState = readerApplication = config = appConfig = appSettings = application = readerApp = ReaderApplication.getInstace();
        // The application object doubles as the ThemeData, so theme fields are read from the
        // application itself.
        themeData = theme = themeConfig = readApp;
        dataCache = cacheManager = cache = preferences = statsReporter = mCache = cacheStore = CacheManager.getInstance(ctx);
        currentAccount = readApp.getAccountInfo();
        // Checked once, at attach time. A permission granted later is only seen after the fragment
        // is attached again.
        locationEnabled = PermissionUtils.hasPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        logTag = TAG = getClass().getSimpleName();
        // Precedence: gray mode (themeGray 1) wins, then a non-empty themeColor string, then the
        // application's own colour. For example, "#FF0000" parses to opaque red; parseColor throws
        // IllegalArgumentException for text it cannot parse.
        if (themeData.themeGray == 1) {
            themeColor = Color.GRAY;
        } else if (!StringUtils.isEmpty(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = readApp.getThemeColor();
        }
        themeColorValue = checkedTextColor = indicatorColor = loadingColor = titleColor = themeColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a layout id of 0, Fragment's default view is used, which may be null. Binding is
        // then skipped, and onDestroyView has nothing to unbind.
        rootView = getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so readArguments never receives null and
        // fragmentIndex defaults to 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        fragmentIndex = args.getInt("fragmentIndex");
        readArguments(args);
        initViews();
        initListeners();
        // With lazy loading, initData waits for visible(), which only fires once the fragment is
        // resumed and actually shown.
        if (!isLazyLoadEnabled()) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause count as visibility changes only for a page that is neither hidden nor
        // marked invisible by its pager. A background tab therefore fires no hooks.
        if (!isHidden() && getUserVisibleHint()) {
            visible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            invisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive before resume are ignored here; onResume reads the current hint
        // instead.
        if (isResumed()) {
            if (isVisibleToUser) visible();
            else invisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing through a fragment transaction counts only while the fragment is
        // resumed.
        if (isResumed()) {
            if (hidden) invisible();
            else visible();
        }
    }

    private void visible() {
        // The flag is cleared at once, so every later call takes the onUserVisible branch and
        // initData runs at most once from here.
        if (isFirstVisible) {
            isFirstVisible = false;
            if (isLazyLoadEnabled()) {
                initData();
            }
            if (isUserVisibleEnabled()) onFirstUserVisible();
        } else if (isUserVisibleEnabled()) {
            onUserVisible();
        }
        // These two run on every visible call, first or not, after the hooks above, and even when
        // user-visible callbacks are disabled.
        reloadData();
        restoreScrollPosition();
    }

    private void invisible() {
        if (isUserVisibleEnabled()) {
            onUserInvisible();
        }
        // Players are stopped even when the user-visible callbacks are turned off.
        stopPlayers();
    }

    /** 页面已加到宿主上 */
    public boolean isFragmentReady() {
        // Used to check that the host is still there before touching it from an async callback.
        return isAdded() && !isDetached() && getActivity() != null;
    }

    /** 视图还在（回调晚到时用） */
    public boolean isViewAlive() {
        return isFragmentReady() && getView() != null;
    }

    /** 父页为空或正显示时本页才加载 */
    public boolean isParentVisible(Fragment parent) {
        // A null parent counts as visible, so a top-level page always loads. Otherwise the parent
        // must be added, not hidden, and have its visible hint set.
        return parent == null || (parent.isAdded() && !parent.isHidden() && parent.getUserVisibleHint());
    }

    /**
     * isParentReady, isFragmentVisible and shouldLoadPage each return exactly what isParentVisible
     * returns.
     */
    public boolean isParentReady(Fragment parent) {
        return isParentVisible(parent);
    }

    public boolean isFragmentVisible(Fragment parent) {
        return isParentVisible(parent);
    }

    public boolean shouldLoadPage(Fragment parent) {
        return isParentVisible(parent);
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. unbinder is reset because a second unbind
        // throws, as the binding classes do once their target is cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** 状态栏高度（像素） */
    public int getStatusBarHeight() {
        // Looks up the platform dimension by name and returns 0 when the platform does not define
        // it.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** 导航栏高度（像素） */
    public int getNavigationBarHeight() {
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** 把图片载入 imageView，载好后以图片高度（像素）回调 onSuccess，失败回调 onFail(0) */
    public void loadImage(String url, ImageView imageView, ResultCallback<Integer> callback) {
        // onStart fires before the request begins. Returning false from both listener methods lets
        // Glide still put the image or error drawable into the view. The reported height is the
        // drawable's intrinsic height, which is -1 for drawables that have none.
        callback.onStart();
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onFail(0);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onSuccess(resource.getIntrinsicHeight());
                return false;
            }
        }).into(imageView);
    }

    /**
     * Adapts a ResponseCallback to the overload above by forwarding onStart, onSuccess and onFail
     * unchanged.
     */
    public void loadImage(String url, ImageView imageView, ResponseCallback<Integer> callback) {
        loadImage(url, imageView, new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(Integer height) {
                callback.onSuccess(height);
            }

            @Override
            public void onFail(Integer code) {
                callback.onFail(code);
            }
        });
    }

    /** 页面显示统计（同 BaseActivity） */
    public void commitDataShowAnalysis(String name, String showTo, boolean isShow) {
        // Both statistics calls forward their arguments unchanged to the shared ActionTracker.
        ActionTracker.getInstance().commitShowAnalysis(name, showTo, isShow);
    }

    /** 页面返回统计（同 BaseActivity） */
    public void commitDataBackAnalysis(String name, String backTo) {
        ActionTracker.getInstance().commitBackAnalysis(name, backTo);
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

    /** 缓存登录账号的 JSON（同 BaseActivity.updateAccountInfo） */
    public void updateUserJson(String json) {
        // Writes the JSON under the "login" key of the shared cache; currentAccount is not updated
        // by this call.
        mCache.put("login", json);
    }

    /**
     * getLoginUser, getUserInfo, getLoginAccount and getUser all return getAccountInfo(), which is
     * read from the application on each call rather than from currentAccount.
     */
    public Account getLoginUser() {
        return getAccountInfo();
    }

    public Account getUserInfo() {
        return getAccountInfo();
    }

    public Account getLoginAccount() {
        return getAccountInfo();
    }

    public Account getUser() {
        return getAccountInfo();
    }
}
