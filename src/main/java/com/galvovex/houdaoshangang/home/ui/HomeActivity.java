/*
 * Adds to HomeBaseActivity the old home screen's switches for the top tab strip, the column title,
 * the column editor button and full-screen hiding. Each switch sets visibility on views that the
 * base class binds.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * 首页（旧版）：顶部栏目条与栏目管理按钮、底部一级栏目。readApp.userNewHome 为 false 时打开。
 */
public class HomeActivity extends HomeBaseActivity {
    /** 底部凸起样式的栏目序号 */
    public ArrayList<Integer> bottomHumpIndexs = new ArrayList<>();
    public boolean firstAutoSelectBottomColumn = false;
    /** 商城栏目所在的底部序号，无则 -1 */
    public int storePageIndex = -1;

    /** 顶部栏目条：show 为 false 时收起，以 parentColumnName 作标题 */
    public void setIsShowNiceTab(boolean show, boolean hasTabs, String parentColumnName) {
        // The strip shows only when show and hasTabs are both true, and the title shows in every
        // other case, so show true with no tabs gives the title.
        tabslide_parent_layout.setVisibility(show && hasTabs ? View.VISIBLE : View.GONE);
        column_title.setVisibility(show && hasTabs ? View.GONE : View.VISIBLE);
        if (parentColumnName != null) {
            column_title.setText(parentColumnName);
        }
    }

    /** 栏目管理（订阅）按钮 */
    public void setIsShowSubScribe(boolean isShow) {
        home_toorbar_customize_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setShowTabLayout(boolean isShow) {
        // Unlike setIsShowNiceTab, this leaves the column title as it is.
        tabslide_parent_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /** 全屏播放时收起顶栏与底部栏目 */
    public void setTabViewVisible(boolean isShow) {
        findViewById(com.galvovex.houdaoshangang.R.id.fl_news_nice_tab_contaner).setVisibility(isShow ? View.VISIBLE : View.GONE);
        setBottomColumnShowOrHide(isShow);
    }
}
