/*
 * Hosts the downloads screen as a two-page ViewPager: page 0 holds a DownloadedFragment labelled
 * "我的下载" and page 1 a DownloadingFragment labelled "下载中". Tapping a label moves the pager, and
 * each page change runs showOrHideView, which colours the chosen label, shows its underline, and
 * greys and hides the other. The right_manager button flips isEditMode and reports it to the one
 * listener set through setRightManagerClickListener. The button is shown only on page 0, and
 * leaving page 0 while manage mode is on switches that mode off.
 */
package com.galvovex.houdaoshangang.audio.download;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中图，我的下载页面
 */
public class DownloadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.my_download)
    TextView my_download;
    @BindView(R.id.my_download_view)
    View my_download_view;
    @BindView(R.id.downloading)
    TextView downloading;
    @BindView(R.id.downloading_view)
    View downloading_view;
    @BindView(R.id.right_manager)
    public TextView right_manager;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;

    /**
     * One listener slot: a later setRightManagerClickListener replaces the earlier one, and while
     * it is null a manager press only changes the label and the flag.
     */
    private OnRightManagerClickListener rightManagerListener;
    private List<TabItem> tabs = new ArrayList<TabItem>();
    /**
     * True means the next press turns manage mode on and the label reads "管理". False means manage
     * mode is on and the label reads "取消".
     */
    private boolean isEditMode = true;//当前管理的状态，true：管理，false：取消

    @Override
    protected int getLayoutId() {
        return R.layout.download_manager_activity;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected void initViews() {
        if (readApp.isDarkMode) {
            applyStatusBarStyle(4);
        } else {
            StatusBarUtils.setLightStatusBar(this);
        }
        // Top padding equal to the status bar height keeps the header below the status bar.
        parent_layout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // Starts in the page 0 look, with "我的下载" in dialogColor. The downloading underline gets
        // the same colour here, but showOrHideView decides whether it is visible.
        my_download.setTextColor(dialogColor);
        my_download_view.setBackgroundColor(dialogColor);
        downloading_view.setBackgroundColor(dialogColor);
    }

    @Override
    protected void initData() {
        // The order added to tabs fixes the pager indices: 0 is the downloaded list and 1 is the
        // downloading list. onClick and showOrHideView depend on those positions.
        Fragment downloadingFragment = new DownloadingFragment();
        Fragment myDownloadFragment = new DownloadedFragment();
        // Clearing first means a repeated initData does not append a second pair of tabs.
        tabs.clear();
        tabs.add(new TabItem("我的下载", myDownloadFragment));
        tabs.add(new TabItem("下载中", downloadingFragment));
        // getItem returns the instances stored in tabs, so the pager and tabs refer to the same
        // fragment objects.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }

            @Override
            public Fragment getItem(int position) {
                return tabs.get(position).fragment;
            }
        });

        // Page changes drive showOrHideView. The look of the first page 0 comes from initViews,
        // not from this listener.
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.left_back, R.id.my_download, R.id.downloading, R.id.right_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.my_download:
                viewPager.setCurrentItem(0);
                break;
            case R.id.downloading:
                viewPager.setCurrentItem(1);
                break;
            case R.id.right_manager:
                // The label is set from the value before the flip. On the first press the label
                // becomes "取消", the listener gets true, and the flag becomes false. On the next
                // press the label becomes "管理", the listener gets false, and the flag returns to
                // true.
                right_manager.setText(isEditMode ? "取消" : "管理");
                if (rightManagerListener != null) {
                    rightManagerListener.onRightManagerClick(isEditMode);
                }
                isEditMode = !isEditMode;
                break;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showOrHideView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class TabItem {
        TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        String title;
        Fragment fragment;
    }

    /**
     * Receives true when manage mode is being switched on and false when it is being switched off.
     */
    public interface OnRightManagerClickListener {
        void onRightManagerClick(boolean isEditMode);
    }

    public void setRightManagerClickListener(OnRightManagerClickListener rightManagerListener) {
        this.rightManagerListener = rightManagerListener;
    }

    /**
     * Only positions 0 and 1 are handled; any other position leaves the header unchanged.
     */
    public void showOrHideView(int position) {
        if (position == 0) {
            if (my_download_view.getVisibility() != View.VISIBLE) {
                my_download_view.setVisibility(View.VISIBLE);
            }
            my_download.setTextColor(dialogColor);

            if (downloading_view.getVisibility() != View.INVISIBLE) {
                downloading_view.setVisibility(View.INVISIBLE);
            }
            // The unselected label uses a dark-theme grey resource in dark mode and a fixed grey
            // otherwise.
            downloading.setTextColor(readApp.isDarkMode ?
                    getResources().getColor(R.color.gray_999_dark) : Color.parseColor("#999999"));

            // The manage button is offered only on the downloaded page.
            right_manager.setVisibility(View.VISIBLE);

            if (tabs != null && tabs.size() > 0) {
                Fragment myDownloadFragment = tabs.get(0).fragment;
            }

        } else if (position == 1) {
            if (downloading_view.getVisibility() != View.VISIBLE) {
                downloading_view.setVisibility(View.VISIBLE);
            }
            downloading.setTextColor(dialogColor);

            if (my_download_view.getVisibility() != View.INVISIBLE) {
                my_download_view.setVisibility(View.INVISIBLE);
            }
            my_download.setTextColor(readApp.isDarkMode ?
                    getResources().getColor(R.color.gray_999_dark) : Color.parseColor("#999999"));

            // The manage button is hidden on the downloading page.
            right_manager.setVisibility(View.INVISIBLE);

            if (tabs != null && tabs.size() > 1) {
                Fragment downloadingFragment = tabs.get(1).fragment;
            }
            // With manage mode on (flag false), this click runs onClick for right_manager even
            // though the button is now invisible. The label returns to "管理", the listener gets
            // false, and the flag goes back to true.
            if (!isEditMode) {//如果点了管理，再滑动到下载中界面，则设为管理状态
                right_manager.performClick();
            }

        }
    }
}
