/*
 * Binds TradeViewPagerFragment's tab strip, pager and header layout to its fields with optional
 * lookups, so an id missing from the layout leaves its field null. No click listeners are set.
 * unbind clears the three fields and then the target, and a repeated call throws
 * IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.trade;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.RelativeLayout;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;

public class TradeViewPagerFragment_ViewBinding implements Unbinder {
    private TradeViewPagerFragment target;

    public TradeViewPagerFragment_ViewBinding(final TradeViewPagerFragment target, View source) {
        this.target = target;
        View view;
        // viewSlideBar is taken from main_tab_layout, so that id must hold a TabSlideLayout.
        target.viewSlideBar = Utils.findOptionalViewAsType(source, R.id.main_tab_layout, "field 'viewSlideBar'", TabSlideLayout.class);
        target.vpNews = Utils.findOptionalViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
        target.header_layout = Utils.findOptionalViewAsType(source, R.id.header_layout, "field 'header_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewSlideBar = null;
        target.vpNews = null;
        target.header_layout = null;
        target = null;
    }
}
