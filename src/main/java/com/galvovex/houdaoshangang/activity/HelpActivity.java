/*
 * Shows a swipeable run of identical help images whose count comes from the app config, and shows
 * an enter button only on the last page. The button opens the new or the old home screen according
 * to the app's userNewHome flag, forwards the extras this screen was started with, and closes the
 * help screen.
 */
package com.galvovex.houdaoshangang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.util.NetworkUtils;

/**
 * 使用提示（configBean.ListFunctionSetting.use_help）：use_help_num 页提示图，最后一页的按钮进入首页，
 * 启动页交来的参数原样交给首页。
 */
public class HelpActivity extends BaseActivity {
    /**
     * Kept from initExtras so goHome can pass the extras on unchanged.
     */
    private Bundle launchExtras;

    @Override
    protected void initExtras(Bundle extras) {
        launchExtras = extras;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLightTheme() {
        return R.style.SplashTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.SplashThemeDark;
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
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void initViews() {
        // There is always at least one page: a configured count of 0 or less still shows one.
        final int pages = Math.max(1, readApp.configBean.ListFunctionSetting.use_help_num);
        final TextView enter = findViewById(R.id.tv_help_enter);
        // Set here because onPageSelected does not fire for the first page; with one page the
        // button shows at once, with 3 pages it starts hidden.
        enter.setVisibility(pages == 1 ? View.VISIBLE : View.GONE);
        enter.setOnClickListener(v -> goHome());
        ViewPager pager = findViewById(R.id.vp_help);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(HelpActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every page shows the same drawable; position is not used.
                page.setImageResource(R.drawable.help_page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with instantiateItem, which returned the view itself as the page key, so
                // isViewFromObject compares by identity.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown only on the last index: with 3 pages that is position 2, and swiping back
                // hides it again.
                enter.setVisibility(position == pages - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void goHome() {
        Intent intent = new Intent(this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
        intent.putExtras(launchExtras);
        startActivity(intent);
        // Finishing removes the help screen, so pressing back from home does not return here.
        finish();
    }
}
