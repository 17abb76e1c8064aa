/*
 * Builds the home screen's bottom column tabs from the HOME_GROUP reply of AppDataLoader. Each tab
 * shows one NewsViewPagerFragment, created on first selection and afterwards hidden or shown by
 * its tag "home_<index>". Each page's top tab strip is a TabSlideLayout kept in a map keyed
 * "<group>_<index>" inside tabslide_parent_layout, and goToHome shows only the strips whose key
 * ends with the selected index. initViews must run before initData, because the data callbacks and
 * the column editor use the views it binds. The shared ColumnManager column list is filled here
 * and emptied again in onDestroy.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.SplashBean;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomUnderColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.view.CustomGridView;
import com.galvovex.houdaoshangang.view.DragGridView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;
import com.tencent.smtt.sdk.WebView;


import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页（HomeActivity 与 HomeActivityNew 共有部分）：底部一级栏目（ColumnManager.columns，取自首页栏目组
 * HOME_GROUP 的回复），每项一个 NewsViewPagerFragment；顶部栏目条 getTabSlideLayout 与栏目编辑面板的视图由
 * NewsViewPagerFragment 取用。两个首页互不继承：各处以 instanceof 区分二者。
 */
public abstract class HomeBaseActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    /** 首页栏目组：其 column 为底部一级栏目，columns 为顶部栏目条 */
    public static final String HOME_GROUP = "0";

    /**
     * Index of the selected bottom column; goToHome sets it, and the tag home_<currentIndex> names
     * the page that getCurrentNewsViewPagerFragment returns.
     */
    public int currentIndex = 0;
    /**
     * Bottom index of the column whose style is "本地", or -1 while there is none;
     * updateHomeLocationData needs it to be a valid index.
     */
    public int LocationColumnPos = -1;
    /**
     * Tab views in the same order as ColumnManager.columns; loadBottomColumns treats a non-empty
     * list as tabs already built.
     */
    public ArrayList<View> bottomTabView = new ArrayList<>();
    public CustomAboveColumnAdapter aboveAdapter;
    public CustomUnderColumnAdapter underColumnAdapter, customColumnAdapter1, customColumnAdapter2, customColumnAdapter3;
    public DragGridView customGridviewAbove;
    public CustomGridView customGridviewUnder, custom_gridview1, custom_gridview2, custom_gridview3;
    public View custom_layout1, custom_layout2, custom_layout3, home_toorbar_customize_layout, layoutColumnEditor;
    public FrameLayout tabslide_parent_layout;
    public TextView custom_channel_text1, custom_channel_text2, custom_channel_text3, moreNodata, moreNodata1, moreNodata2, moreNodata3;
    public TextView my_category_text, more_category_text, tvColumnComplete, column_title;
    public LinearLayout bottomTabs;
    /**
     * Top tab strips keyed by "<columnGroup>_<bottom index>"; for example, group "12" under bottom
     * tab 0 is "12_0".
     */
    private final HashMap<String, TabSlideLayout> tabSlideLayouts = new HashMap<>();
    /**
     * The non-hidden places the local bottom column can switch to; each loadHomeLocationColumns
     * reply refills it.
     */
    private final ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns = new ArrayList<>();

    /**
     * The launch extras, which openLaunchContent reads during initData.
     */
    private Bundle launchExtras;

    @Override
    protected void initExtras(Bundle extras) {
        launchExtras = extras;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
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
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean shouldAnimateExit() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void initViews() {
        tabslide_parent_layout = findViewById(R.id.tabslide_parent_layout);
        home_toorbar_customize_layout = findViewById(R.id.home_toorbar_customize_layout);
        column_title = findViewById(R.id.column_title);
        bottomTabs = findViewById(R.id.home_bottom_tabs);
        layoutColumnEditor = findViewById(R.id.layout_column_editor);
        customGridviewAbove = findViewById(R.id.custom_gridview_above);
        customGridviewUnder = findViewById(R.id.custom_gridview_under);
        my_category_text = findViewById(R.id.my_category_text);
        more_category_text = findViewById(R.id.more_category_text);
        tvColumnComplete = findViewById(R.id.tv_column_complete);
        moreNodata = findViewById(R.id.more_nodata);
        custom_layout1 = findViewById(R.id.custom_layout1);
        custom_layout2 = findViewById(R.id.custom_layout2);
        custom_layout3 = findViewById(R.id.custom_layout3);
        custom_channel_text1 = findViewById(R.id.custom_channel_text1);
        custom_channel_text2 = findViewById(R.id.custom_channel_text2);
        custom_channel_text3 = findViewById(R.id.custom_channel_text3);
        custom_gridview1 = findViewById(R.id.custom_gridview1);
        custom_gridview2 = findViewById(R.id.custom_gridview2);
        custom_gridview3 = findViewById(R.id.custom_gridview3);
        moreNodata1 = findViewById(R.id.more_nodata1);
        moreNodata2 = findViewById(R.id.more_nodata2);
        moreNodata3 = findViewById(R.id.more_nodata3);
        // 左侧抽屉（NavigationDrawerFragment）放在 navigation_drawer 里
        NavigationDrawerFragment drawer = new NavigationDrawerFragment();
        // commitNow attaches the drawer fragment at once, so setUp on the next line acts on a
        // fragment that is already added.
        getSupportFragmentManager().beginTransaction().replace(R.id.navigation_drawer, drawer).commitNow();
        drawer.setUp(this, null, R.id.navigation_drawer, findViewById(R.id.drawer_layout), null);
        // 栏目管理按钮开关编辑面板
        home_toorbar_customize_layout.setOnClickListener(v -> showColumnEditor(layoutColumnEditor.getVisibility() != View.VISIBLE));
    }

    /** 栏目编辑面板开关：打开时由当前栏目页建起我的栏目、更多栏目两格，关上时该页按编辑后的栏目重建 */
    private void showColumnEditor(boolean show) {
        // With no current page, only the panel's visibility changes.
        layoutColumnEditor.setVisibility(show ? View.VISIBLE : View.GONE);
        NewsViewPagerFragment pager = getCurrentNewsViewPagerFragment();
        if (pager != null && show) {
            pager.refreshColumnViews();
        } else if (pager != null) {
            pager.restoreColumnAdapter();
        }
    }

    @Override
    protected void initData() {
        openLaunchContent();
        // The update check is wrapped so that an exception there does not stop loadBottomColumns
        // below.
        try {
            // 新版本提示（强制更新时不可跳过）
            checkUpdate(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadBottomColumns();
    }

    private void loadBottomColumns() {
        // The columns of HOME_GROUP are requested; the reply's column becomes the bottom column,
        // and errors go to showColumnsError.
        AppDataLoader.getInstance().loadColumns(this, true, HOME_GROUP, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ColumnsResponse response = ColumnsResponse.objectFromData(result);
                // A reply that arrives once tabs exist is ignored, so the tabs and their pages are
                // not rebuilt; a null or unparsed reply changes nothing.
                if (response != null && response.column != null && bottomTabView.isEmpty()) {
                    showBottomColumns(response.column);
                }
            }

            @Override
            public void onFail(String error) {
                showColumnsError();
            }
        });
    }

    /**
     * 启动页交来的内容：外部链接（splashBean，按类型打开）或被点的启动广告（AdArticalContent：链接广告在网页页打开，
     * 稿件广告打开该稿件）。
     */
    private void openLaunchContent() {
        // A splashBean takes priority over an advert, and with neither nothing opens.
        SplashBean splashBean = (SplashBean) launchExtras.getSerializable("splashBean");
        if (splashBean != null) {
            initappLinkIntent(new Bundle(), splashBean);
        } else if (launchExtras.getBoolean("isHasAdArticalContent")) {
            ConfigResponse.AdvEntity adv = (ConfigResponse.AdvEntity) launchExtras.getSerializable("AdArticalContent");
            if (adv == null) {
                return;
            }
            Bundle b = new Bundle();
            // Ad link type 1 builds a bundle with ty 402 and the URL, and any other type builds
            // one with ty 7 and the article id. getActivityFromLinkType maps the bundle to an
            // Intent; when it returns null, nothing starts.
            if (adv.getAdLinkType() == 1) {
                b.putInt("ty", 402);
                b.putString("link", adv.getContentUrl());
            } else {
                b.putInt("ty", 7);
                b.putInt("id", adv.getArticleID());
            }
            Intent intent = getActivityFromLinkType(b);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /** 栏目取不到时给出可重试的提示 */
    private void showColumnsError() {
        // The error shows only while no column is loaded, so a failure after columns exist leaves
        // the page as it is; tapping the title retries the load.
        if (ColumnManager.getInstance().columns.isEmpty() && column_title != null) {
            column_title.setText(R.string.network_error);
            column_title.setVisibility(View.VISIBLE);
            column_title.setOnClickListener(v -> loadBottomColumns());
        }
    }

    private void showBottomColumns(NewColumn homeColumn) {
        // The retry listener and error title left by showColumnsError are cleared first.
        column_title.setOnClickListener(null);
        column_title.setVisibility(View.GONE);
        // The shared list is replaced by just homeColumn, so the loop below makes exactly one tab,
        // at index 0.
        ColumnManager.getInstance().columns.clear();
        ColumnManager.getInstance().columns.add(homeColumn);
        bottomTabs.removeAllViews();
        bottomTabView.clear();
        for (int i = 0; i < ColumnManager.getInstance().columns.size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.home_bottom_tab, bottomTabs, false);
            tab.setText(ColumnManager.getInstance().columns.get(i).columnName);
            final int index = i;
            tab.setOnClickListener(v -> goToHome(index));
            bottomTabs.addView(tab);
            bottomTabView.add(tab);
            NewColumn column = ColumnManager.getInstance().columns.get(i);
            // Style "本地" marks the local column: its position is recorded, it is stored on
            // ReaderApplication, and the places under its parentID are fetched.
            if ("本地".equalsIgnoreCase(column.columnStyle)) {
                LocationColumnPos = i;
                ReaderApplication.homeLocationColumn = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column);
                loadHomeLocationColumns(column.parentID);
            }
        }
        // The previous selection is kept when it still fits; with one tab, a currentIndex of 2
        // falls back to 0.
        goToHome(currentIndex < bottomTabView.size() ? currentIndex : 0);
    }

    /** 切换到第 index 个底部栏目 */
    public void goToHome(int index) {
        // Out-of-range indexes and a finishing activity are ignored, so currentIndex is only set
        // to the index of an existing column.
        if (index < 0 || index >= ColumnManager.getInstance().columns.size() || isFinishing()) {
            return;
        }
        currentIndex = index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < bottomTabView.size(); i++) {
            bottomTabView.get(i).setSelected(i == index);
            // Each page is found by its tag. The selected page is created on its first visit, with
            // the column's id, name, index, local flag and the column itself. Every other existing
            // page is hidden.
            Fragment f = getSupportFragmentManager().findFragmentByTag("home_" + i);
            if (i == index && f == null) {
                NewColumn column = ColumnManager.getInstance().columns.get(i);
                Bundle args = new Bundle();
                args.putInt("thisAttID", column.columnID);
                args.putString("theParentColumnName", column.columnName);
                args.putInt("currentIndex", i);
                args.putBoolean("isHomeLocation", i == LocationColumnPos);
                args.putSerializable("column", column);
                f = new NewsViewPagerFragment();
                f.setArguments(args);
                ft.add(R.id.home_content, f, "home_" + i);
            } else if (f != null) {
                if (i == index) {
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
        }
        // State loss is allowed, so a switch after the state is saved does not throw.
        ft.commitAllowingStateLoss();
        // The strips follow the same index: with index 1, keys "3_1" and "7_1" show and "3_0"
        // hides.
        for (String key : tabSlideLayouts.keySet()) {
            tabSlideLayouts.get(key).setVisibility(key.endsWith("_" + index) ? View.VISIBLE : View.GONE);
        }
    }

    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("home_" + currentIndex);
        return f instanceof NewsViewPagerFragment ? (NewsViewPagerFragment) f : null;
    }

    /** 底部栏目 columnCount 的顶部栏目条（栏目组 columnGroup），首次取用时建立 */
    public TabSlideLayout getTabSlideLayout(String columnGroup, int columnCount) {
        // A strip is created only once per key, and only after initViews has bound
        // tabslide_parent_layout; before that, this method returns null.
        String key = columnGroup + "_" + columnCount;
        TabSlideLayout layout = tabSlideLayouts.get(key);
        if (layout == null && tabslide_parent_layout != null) {
            layout = new TabSlideLayout(this);
            tabslide_parent_layout.addView(layout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A strip made for another bottom tab starts hidden until goToHome selects that tab.
            layout.setVisibility(columnCount == currentIndex ? View.VISIBLE : View.GONE);
            tabSlideLayouts.put(key, layout);
        }
        return layout;
    }

    /** 地方底部栏目（样式“本地”）可换成的地方：其上级栏目 parentID 下未隐藏的各栏目 */
    private void loadHomeLocationColumns(int parentID) {
        new ColumnPresenter(result -> {
            ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(result);
            homeLocationColumns.clear();
            if (response != null && response.getColumns() != null) {
                for (ColumnClassifyResponse.ColumnsBean place : response.getColumns()) {
                    // Only entries with isHide 0 are kept; a null or unparsed reply leaves the
                    // list empty, because it was cleared first.
                    if (place.getIsHide() == 0) {
                        homeLocationColumns.add(place);
                    }
                }
            }
        }).loadColumns("" + parentID);
    }

    /** 地方底部栏目换成所选的 column：该底部栏目改名，其栏目页按 column 的栏目组重建 */
    public void updateHomeLocationData(NewColumn column) {
        // This needs a local column (LocationColumnPos not -1); the chosen column replaces it in
        // the shared list and on its tab.
        ReaderApplication.homeLocationColumn = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column);
        ColumnManager.getInstance().columns.set(LocationColumnPos, column);
        ((TextView) bottomTabView.get(LocationColumnPos)).setText(column.columnName);
        Fragment old = getSupportFragmentManager().findFragmentByTag("home_" + LocationColumnPos);
        if (old != null) {
            // The old page is removed synchronously, so goToHome below finds no home_<pos>
            // fragment and builds a new one from the new column.
            getSupportFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        // The loop iterates over a copy of the keys, because entries are removed from the map
        // inside it. Each removed strip also leaves the parent view, so the next getTabSlideLayout
        // call for that key makes a fresh strip.
        for (String key : new ArrayList<>(tabSlideLayouts.keySet())) {
            if (key.endsWith("_" + LocationColumnPos)) {
                tabslide_parent_layout.removeView(tabSlideLayouts.remove(key));
            }
        }
        goToHome(LocationColumnPos);
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        // The live list is returned, not a copy; it changes whenever loadHomeLocationColumns gets
        // a reply.
        return homeLocationColumns;
    }

    public void setBottomColumnShowOrHide(boolean isShow) {
        bottomTabs.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /** 网页栏目的标题：isShow 时以 title 作当前栏目名 */
    public void setCurrentColumnName(WebView view, boolean isShow, String title) {
        // The title hides when isShow is false, and a null title keeps the old text.
        column_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow && title != null) {
            column_title.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open column editor, which also rebuilds the current page; only a
        // second back leaves the activity.
        if (layoutColumnEditor.getVisibility() == View.VISIBLE) {
            showColumnEditor(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared column list is emptied, so a later home screen starts from an empty list,
        // which is the state showColumnsError checks for.
        ColumnManager.getInstance().columns.clear();
    }
}
