/*
 * Wires the column screen's views into fields of the given NewsColumnActivity, connects its back
 * and share buttons to that activity's onClick, and clears the fields again on unbind. The
 * constructor must run after the layout exists in source, because every lookup is a findViewById
 * on it. unbind may run at most once, and only after the constructor. A view missing from the
 * layout leaves its field null and gets no listener, so this binding works with layouts that hold
 * only some of these views.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsColumnActivity_ViewBinding implements Unbinder {
    /**
     * Released by unbind; a null value here is what marks the binding as already cleared.
     */
    private NewsColumnActivity target;

    public NewsColumnActivity_ViewBinding(final NewsColumnActivity target, View source) {
        this.target = target;
        View view;
        // Optional lookups: a view absent from source yields null instead of an exception, so the
        // activity must null-check any of these fields before use.
        target.imgBack = Utils.findOptionalViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.imgShare = Utils.findOptionalViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.specialTitile = Utils.findOptionalViewAsType(source, R.id.special_titile, "field 'specialTitile'", TextView.class);
        target.img_layout = Utils.findOptionalViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
        target.lvSpecial = Utils.findOptionalViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
        target.toolbarLayout = Utils.findOptionalViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.contentInitProgressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.imgSpecialBack = Utils.findOptionalViewAsType(source, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
        target.imgSpecialShare = Utils.findOptionalViewAsType(source, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
        target.topTabLayout = Utils.findOptionalViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", XTabLayout.class);
        target.top_tabLayoutParent = Utils.findOptionalViewAsType(source, R.id.top_tabLayoutParent, "field 'top_tabLayoutParent'", LinearLayout.class);
        target.columnViewPager = Utils.findOptionalViewAsType(source, R.id.columnVP, "field 'columnViewPager'", ViewPager.class);
        // The four buttons (normal and special back, normal and special share) all call the one
        // onClick with the tapped view, so the activity has to tell them apart by the view it
        // receives.
        view = source.findViewById(R.id.img_back);
        if (view != null) {
            // The debouncing listener drops a click that follows another too closely, so a fast
            // double tap does not run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_special_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_special_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second call fails loudly rather than silently repeating the clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping these references lets the views be collected; the click listeners stay on the
        // views and still call the activity captured by the constructor.
        target.imgBack = null;
        target.imgShare = null;
        target.specialTitile = null;
        target.img_layout = null;
        target.lvSpecial = null;
        target.toolbarLayout = null;
        target.contentInitProgressbar = null;
        target.imgSpecialBack = null;
        target.imgSpecialShare = null;
        target.topTabLayout = null;
        target.top_tabLayoutParent = null;
        target.columnViewPager = null;
        target = null;
    }
}
