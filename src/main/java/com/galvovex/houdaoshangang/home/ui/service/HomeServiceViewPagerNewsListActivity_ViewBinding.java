/*
 * Binds the toolbar, title, progress indicator, tab strip, pager and restriction-error views of
 * HomeServiceViewPagerNewsListActivity to its fields. No click listeners are installed here, so
 * the activity must handle any taps itself, for example on the back image. Every lookup is
 * optional: an id missing from the layout leaves its field null, and the activity must check
 * before use. unbind clears the same ten fields in the same order, then the target, and a repeated
 * call throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceViewPagerNewsListActivity_ViewBinding implements Unbinder {
    private HomeServiceViewPagerNewsListActivity target;

    public HomeServiceViewPagerNewsListActivity_ViewBinding(final HomeServiceViewPagerNewsListActivity target, View source) {
        this.target = target;
        View view;
        // The view under each id must be of the class named here, or the cast inside
        // findOptionalViewAsType fails.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewToolbarBottomLine = Utils.findOptionalViewAsType(source, R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'", View.class);
        target.tvHomeTitle = Utils.findOptionalViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TypefaceTextView.class);
        // The progress field is filled from cpi_home_progressbar, not content_init_progressbar as
        // in the fragment binding, so this layout names the view differently.
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.cpi_home_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.imgLeftNavagationBack = Utils.findOptionalViewAsType(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
        target.flNewsNiceTabContaner = Utils.findOptionalViewAsType(source, R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'", FrameLayout.class);
        // The pager field is bound as ViewPagerSlide, so the layout must use that widget class
        // under vp_service_news.
        target.vpServiceNews = Utils.findOptionalViewAsType(source, R.id.vp_service_news, "field 'vpServiceNews'", ViewPagerSlide.class);
        target.mainSlideLayout = Utils.findOptionalViewAsType(source, R.id.main_slide_layout, "field 'mainSlideLayout'", TabSlideLayout.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared by an earlier call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.viewToolbarBottomLine = null;
        target.tvHomeTitle = null;
        target.contentInitProgressbar = null;
        target.imgLeftNavagationBack = null;
        target.flNewsNiceTabContaner = null;
        target.vpServiceNews = null;
        target.mainSlideLayout = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        // Dropping the target is the step that makes the guard above fire on any later unbind.
        target = null;
    }
}
