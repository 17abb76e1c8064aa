/*
 * Adds the new home screen's top layer to HomeBaseActivity: a large background image loaded with
 * Glide, plus a red image and the tab container whose alphas are set from outside, and full-screen
 * hiding. initViews registers the activity as readApp.homeActivityNew and onDestroy removes it, so
 * other code reaches it through the application while it lives. The last* fields hold alphas only
 * when a setter is asked to remember them.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.houdaoshangang.R;

/**
 * 首页（新版）：顶部大图背景随首个底部栏目的轮播渐显，栏目条可整体收起。readApp.userNewHome 为 true 时打开。
 */
public class HomeActivityNew extends HomeBaseActivity {
    public FrameLayout flNewsNiceTabContaner;
    public boolean TopBgisLoadSuccess = false;
    public String topBigImgUrl = "";
    /**
     * A value of -1 means no alpha has been remembered yet; the same holds for lastColumnsBgAlpha.
     */
    public float lastRedImgAlpha = -1;
    public float lastColumnsBgAlpha = -1;
    public boolean inIndex0Page = false;
    public boolean inIndex0PageNotQuick = false;
    private ImageView imgTopRed, imgTopBigBg;

    @Override
    protected void initViews() {
        // super binds the shared views before this class binds its own.
        super.initViews();
        flNewsNiceTabContaner = findViewById(R.id.fl_news_nice_tab_contaner);
        imgTopRed = findViewById(R.id.img_top_red);
        imgTopBigBg = findViewById(R.id.img_top_big_bg);
        readApp.homeActivityNew = this;
    }

    @Override
    protected void onDestroy() {
        // The registration is cleared only if it still points here, so a newer home screen's
        // registration is kept.
        if (readApp.homeActivityNew == this) {
            readApp.homeActivityNew = null;
        }
        super.onDestroy();
    }

    public void setTopRedImgAlpha(float alpha, boolean remember) {
        // The view gets the alpha clamped to 0..1, but the remembered value is the raw one: 1.4
        // shows as 1 and is stored as 1.4.
        imgTopRed.setAlpha(Math.max(0f, Math.min(1f, alpha)));
        if (remember) {
            lastRedImgAlpha = alpha;
        }
    }

    public void setTopColumnsBgAlpha(float alpha, boolean remember) {
        Drawable bg = flNewsNiceTabContaner.getBackground();
        if (bg != null) {
            // mutate keeps the alpha change to this view's background instead of every drawable
            // sharing its state; an alpha of 0.5 becomes 127.
            bg.mutate().setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        }
        if (remember) {
            lastColumnsBgAlpha = alpha;
        }
    }

    /** 顶部大图：position 0 的图记作 topBigImgUrl；空地址收起大图 */
    public void setTopBigBgImg(String url, int position) {
        // Position 0 is recorded even when its url is empty.
        if (position == 0) {
            topBigImgUrl = url;
        }
        if (url == null || url.isEmpty()) {
            TopBgisLoadSuccess = false;
            imgTopBigBg.setVisibility(View.GONE);
            return;
        }
        imgTopBigBg.setVisibility(View.VISIBLE);
        // The listener only records success; returning false lets Glide still put the image or its
        // error into the view itself.
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                TopBgisLoadSuccess = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                TopBgisLoadSuccess = true;
                return false;
            }
        }).into(imgTopBigBg);
    }

    /** 顶部栏目条（有栏目可切换时） */
    public void setShowColumns(boolean isShow) {
        tabslide_parent_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        column_title.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /** 栏目管理按钮 */
    public void setCustomColumnIcon(boolean isShow) {
        home_toorbar_customize_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /** 全屏播放时收起顶栏与底部栏目（top、bottom 为播放页的上下留白，首页不用） */
    public void fullScreenHideShowViews(boolean isShow, int top, int bottom) {
        // The flNewsNiceTabContaner container holds the tab strip, so hiding it removes the whole
        // top bar together with the bottom tabs.
        flNewsNiceTabContaner.setVisibility(isShow ? View.VISIBLE : View.GONE);
        setBottomColumnShowOrHide(isShow);
    }
}
