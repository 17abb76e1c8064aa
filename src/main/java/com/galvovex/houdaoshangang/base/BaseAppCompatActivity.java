/*
 * Base activity whose onCreate does several steps before the subclass hooks: it picks a light or
 * dark theme, sets the enter transition and resolves the layout. It then binds that layout with
 * ButterKnife, registers the activity with ActivityManager2 and turns on left-edge swipe-to-close.
 * Subclasses supply the themes and layouts, plus initExtras, initViews and initData, which
 * onCreate calls in that order. finish() removes the activity from the same ActivityManager2
 * registry and plays the exit transition.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.os.Bundle;

import androidx.customview.widget.ViewDragHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.swipeBack.SwipeBackActivity;
import com.galvovex.houdaoshangang.swipeBack.SwipeBackLayout;
import com.galvovex.houdaoshangang.util.TextFormatUtils;

public abstract class BaseAppCompatActivity extends SwipeBackActivity {
    protected static String activityName;
    /** 同 activityName（最近一次 onCreate 的页面类名） */
    public static String TAG;
    public Context context, mContext;
    private SwipeBackLayout swipeBackLayout;

    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    public ReaderApplication readApp = null;
    public CacheManager mCache = null;

    protected abstract void initData();

    protected abstract void initViews();
    /**
     * 进入页面时是否使用转场动画，默认为true，如果需要定制动画，设置为false
     * @return
     */
    protected boolean shouldAnimateEnter() {
        return true;
    }

    protected abstract int getLightTheme();

    protected abstract int getDarkTheme();

    protected boolean shouldAnimateExit() {
        return true;
    }

    /** 是否可从左边缘滑动关闭，默认可以 */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public Bundle savedInstanceState;

    @Override
    public void finish() {
        // The exit animation is overridden after super.finish(), and only when shouldAnimateExit()
        // returns true.
        super.finish();
        ActivityManager2.getInstance().removeActivity(this);
        if (shouldAnimateExit()) {
            overridePendingTransition(R.anim.no_anim, R.anim.push_right_out);
        }
    }

    /** activity参数赋值接口，初始化 intent和bundle参数返回给具体的Activity */
    protected abstract void initExtras(Bundle extras);

    protected abstract int getLayoutId();

    /**
     * Used only when readApp.olderVersion is set; returning 0 falls back to getLayoutId().
     */
    protected abstract int getOlderLayoutId();

    /**
     * Returns readApp once onCreate has set it; before that it casts getApplication() each time
     * without storing the result.
     */
    public ReaderApplication getBaseApplication() {
        if(readApp ==null){
            return (ReaderApplication) getApplication();
        }else {
            return readApp;
        }
    }

    Unbinder unbinder;
    /**
     * ButterKnife is bound only after super.setContentView so the annotated views exist; the
     * Unbinder is kept in unbinder.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 设置是否需要隐藏虚拟按键（默认不隐藏）
     *
     * @return
     */
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideNavigationBar() {
        // 5894 / 1799：隐藏导航栏的 SystemUiVisibility 标志组合
        int uiFlags =  DeviceUtils.supportsImmersiveMode() ? 5894 : 1799;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (readApp == null) {
            readApp = (ReaderApplication) this.getApplication();
        }
        if (mCache == null) {
            mCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        }
        // 是否要隐藏虚拟按键
        if (shouldHideNavigationBar())
        {
            hideNavigationBar();
        }
        if (shouldAnimateEnter()) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        // The theme must be set before super.onCreate and setContentView so inflated views use it.
        // One-key gray mode overrides dark mode: it forces the light theme and clears
        // readApp.isDarkMode.
        boolean isDarkMode=TextFormatUtils.isDarkMode(BaseAppCompatActivity.this);
        readApp.isDarkMode=isDarkMode;
        if(readApp.isOneKeyGray){
            readApp.isDarkMode=false;
            isDarkMode=false;
        }
        if (isDarkMode) {
            Logger.info("darkmode","开启深色模式");
            setTheme(getDarkTheme());
        } else {
            Logger.info("darkmode","正常模式");
            setTheme(getLightTheme());
        }
        super.onCreate(savedInstanceState);
        // initExtras always receives a Bundle, which is empty when the intent carries no extras.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            b = new Bundle();
        }
        initExtras(b);

        // 设置布局内容
        context = mContext = this;
        activityName = TAG = getClass().getSimpleName();
        int layoutId;
        // Example: with olderVersion true and getOlderLayoutId() returning 0, getLayoutId() is
        // used instead.
        if (!readApp.olderVersion) {
            layoutId = getLayoutId();
        } else {
            layoutId = getOlderLayoutId() == 0 ? getLayoutId() : getOlderLayoutId();
        }
        // This check looks at getLayoutId() in both branches, so subclasses must return a non-zero
        // id from it even when they supply an older layout.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(layoutId);

        // The activity is registered after the content view is set; finish() removes it again.
        ActivityManager2.getInstance().addActivity(this);

        //开启滑动关闭（左边缘）
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        setSwipeBackEnable(isSwipeBackEnabled());

        // initViews runs after setContentView so bound views are available, and initData runs
        // last.
        initViews();
        initData();
    }
}
