// Stand-in for XTabLayout (com.androidkun:XTabLayout, not served): a horizontally scrolling row of tabs
// (text or custom views) with a selected-tab indicator line and optional gaps between tabs; tab taps go to
// the OnTabSelectedListener and, after setupWithViewPager, to the ViewPager (and its page changes back).
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private XTabLayout mParent;
        private View mCustomView;
        private CharSequence mText;
        private FrameLayout mView;

        public Tab setCustomView(View view) {
            mCustomView = view;
            if (mParent != null) {
                mParent.bindTabView(this);
            }
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mParent != null) {
                mParent.bindTabView(this);
            }
            return this;
        }

        public void select() {
            if (mParent != null) {
                mParent.selectTab(this);
            }
        }
    }

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private final LinearLayout mStrip;
    private Tab mSelectedTab;
    private int mIndicatorHeight;
    private int mMode = MODE_FIXED;
    private ColorStateList mTabTextColors = textColors(Color.GRAY, Color.BLACK);
    private OnTabSelectedListener mListener;
    private ViewPager mViewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIndicatorHeight = dp(2);
        mIndicatorPaint.setColor(Color.BLACK);
        mStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (mSelectedTab != null && mSelectedTab.mView != null && mIndicatorHeight > 0) {
                    View v = mSelectedTab.mView;
                    canvas.drawRect(v.getLeft(), getHeight() - mIndicatorHeight, v.getRight(), getHeight(), mIndicatorPaint);
                }
            }
        };
        mStrip.setWillNotDraw(false);
        addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setTabMode(MODE_FIXED);
    }

    public Tab newTab() {
        return new Tab();
    }

    /** Adds the tab at the end; the first tab added to an empty layout is selected. */
    public void addTab(Tab tab) {
        tab.mParent = this;
        tab.mView = new FrameLayout(getContext());
        final Tab t = tab;
        tab.mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                t.select();
            }
        });
        bindTabView(tab);
        mTabs.add(tab);
        mStrip.addView(tab.mView, tabParams());
        if (mTabs.size() == 1) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.mParent = null;
        }
        mTabs.clear();
        mSelectedTab = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        mStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        mStrip.invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTabTextColors = textColors(normalColor, selectedColor);
        for (Tab tab : mTabs) {
            bindTabView(tab);
        }
    }

    /** A gap of the given size between neighbouring tabs (0 width: none). */
    public void setDividerSize(int width, int height) {
        if (width <= 0) {
            mStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            return;
        }
        GradientDrawable gap = new GradientDrawable();
        gap.setColor(Color.TRANSPARENT);
        gap.setSize(width, Math.max(height, 1));
        mStrip.setDividerDrawable(gap);
        mStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mStrip.setDividerPadding(0);
    }

    public void setTabMode(int mode) {
        mMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            mStrip.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /** Moves the indicator and scroll to the tab at position + offset, without calling the listener. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // Rounds position + offset to the nearest tab and snaps to it, so position 1 with offset
        // 0.6 lands on tab 2; the library slides the indicator part-way between tabs instead, and
        // moves it even when updateSelectedText is false, where this stub leaves it in place.
        int index = Math.max(0, Math.min(Math.round(position + positionOffset), mTabs.size() - 1));
        if (mTabs.isEmpty()) {
            return;
        }
        if (updateSelectedText) {
            mSelectedTab = mTabs.get(index);
            updateSelectedViews();
        }
        scrollToTab(index);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = null;
        removeAllTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        // An adapter-less ViewPager leaves the layout empty and unlinked here, whereas the library
        // throws IllegalArgumentException.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        mViewPager = viewPager;
        if (viewPager.getCurrentItem() < mTabs.size()) {
            mTabs.get(viewPager.getCurrentItem()).select();
        }
        // Only onPageSelected is handled, so the indicator jumps once a page settles instead of
        // following the swipe as the library's page listener does through onPageScrolled.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager != null && position < mTabs.size()) {
                    mTabs.get(position).select();
                }
            }
        });
    }

    void selectTab(Tab tab) {
        if (tab == mSelectedTab) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        Tab old = mSelectedTab;
        mSelectedTab = tab;
        // The indicator jumps to the new tab on the next draw, where the library animates it
        // across.
        updateSelectedViews();
        int index = mTabs.indexOf(tab);
        scrollToTab(index);
        if (old != null && mListener != null) {
            mListener.onTabUnselected(old);
        }
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
        if (mViewPager != null && index >= 0 && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
    }

    void bindTabView(Tab tab) {
        if (tab.mView == null) {
            return;
        }
        tab.mView.removeAllViews();
        View content = tab.mCustomView;
        if (content == null) {
            TextView text = new TextView(getContext());
            text.setText(tab.mText);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(mTabTextColors);
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(12), 0, dp(12), 0);
            content = text;
        } else if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        tab.mView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.mView.setSelected(tab == mSelectedTab);
    }

    private void updateSelectedViews() {
        for (Tab tab : mTabs) {
            tab.mView.setSelected(tab == mSelectedTab);
        }
        mStrip.invalidate();
    }

    private void scrollToTab(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                if (index >= 0 && index < mStrip.getChildCount()) {
                    View child = mStrip.getChildAt(index);
                    smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
                }
            }
        });
    }

    private LinearLayout.LayoutParams tabParams() {
        return mMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static ColorStateList textColors(int normalColor, int selectedColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
