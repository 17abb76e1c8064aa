/*
 * Draws a scrolling tab strip bound to a ViewPager, with an indicator that follows the pager's
 * swipe. bind builds one TextView or ImageView per title in an inner LinearLayout and registers
 * the strip as the pager's page listener. Taps and page changes both go through
 * updateTabSelection, which recolours or reloads the tabs and scrolls the chosen one to the
 * centre. onPageScrolled stores the page and swipe fraction, and onDraw places the indicator
 * between that tab and the next. Style setters only store a value and redraw or re-apply the
 * selection, so tab padding and tradeView must be set before binding.
 */
package com.galvovex.houdaoshangang.widget.tabSlideLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of column tabs above a ViewPager, scrolled to keep the chosen one in view, with an
 * indicator under it: style 0 a line, 1 a small triangle, 2 a rounded block behind the title.
 * Tabs show the pager's titles, or icons (menu style 1 and 2: the checked and unchecked image of
 * each page). A grey strip (the mourning theme) is drawn without colour.
 */
public class TabSlideLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The single child of the scroll view; each tab is a child, so a child index equals its page
     * index.
     */
    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private final List<String> titles = new ArrayList<>();
    private List<String> checkedIcons = new ArrayList<>();
    private List<String> uncheckedIcons = new ArrayList<>();
    private int menuStyle;
    private int indicatorStyle;
    /**
     * Stays unset while it is not above zero; onDraw then sizes the indicator from the tab.
     */
    private float indicatorWidth = -1;
    private float indicatorHeight = 2;
    private float tabPadding = 12;
    private int indicatorColor = 0xffe53935;
    private int textSelectColor = 0xff000000;
    private int textUnselectColor = 0xff666666;
    private boolean textSizeSame;
    private boolean tradeView;
    /**
     * Index of the page the indicator is drawn from; during a swipe it is the left page of the
     * visible pair.
     */
    private int current;
    /**
     * Fraction of the swipe from the page at current toward the next one, from 0 up to below 1.
     */
    private float offset;

    public TabSlideLayout(Context context) {
        this(context, null);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, which the weight-1 tabs of
        // tradeView need to share it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the scroll view skips onDraw, and no indicator would be drawn.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Converts dp to pixels; for example, 12 dp at density 3 gives 36 px.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---- style

    /** Icon tabs or text tabs; a grey strip for the mourning theme. */
    public void setTabStyle(boolean iconStyle, boolean gray) {
        if (!iconStyle) {
            menuStyle = 0;
        }
        // A saturation-0 colour matrix on a hardware layer renders the whole strip, its tabs and
        // indicator in grey.
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint grey = new Paint();
            grey.setColorFilter(new ColorMatrixColorFilter(matrix));
            setLayerType(LAYER_TYPE_HARDWARE, grey);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    public void setStyle(boolean iconStyle, boolean gray) { setTabStyle(iconStyle, gray); }

    public void setIndicatorStyle(int style) {
        indicatorStyle = style;
        invalidate();
    }

    public int getIndicatorStyle() { return indicatorStyle; }
    public int getmIndicatorStyle() { return indicatorStyle; }

    /** Width in dp; unset, the indicator is as wide as the tab's title. */
    public void setIndicatorWidth(float widthDp) {
        indicatorWidth = widthDp;
        invalidate();
    }

    public void setIndicatorHeight(float heightDp) {
        indicatorHeight = heightDp;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabSelection(current);
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection(current);
    }

    /** The chosen tab's title keeps the size of the others (otherwise it is larger). */
    public void setTextSizeSame(boolean same) {
        textSizeSame = same;
        updateTabSelection(current);
    }

    /** Space in dp on each side of a tab's title (set before setViewPager). */
    public void setTabPadding(float paddingDp) {
        tabPadding = paddingDp;
    }

    /** Tabs share the strip's width evenly instead of scrolling. */
    public void setIsTradeView(boolean tradeView) {
        this.tradeView = tradeView;
    }

    // ---- pager

    public void setViewPager(ViewPager pager, int menuStyle, ArrayList<String> titles, String grayType) {
        // The titles are copied, so later changes to the caller's list do not affect the tabs.
        this.titles.clear();
        this.titles.addAll(titles);
        // Empty icon lists mean every tab becomes a TextView, whatever the menu style.
        bind(pager, menuStyle, new ArrayList<String>(), new ArrayList<String>(), grayType);
    }

    /** Titles from the pager's adapter; icons (menu style 1, 2) from the two image lists. */
    public void setViewPager(ViewPager pager, int menuStyle, ArrayList<String> uncheckedIcons, ArrayList<String> checkedIcons, String grayType) {
        titles.clear();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no titles, and bind builds no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A page with no title gets an empty text tab, so the tab count still matches the page
            // count.
            titles.add(title != null ? title.toString() : "");
        }
        bind(pager, menuStyle, uncheckedIcons, checkedIcons, grayType);
    }

    public void setUpWithViewPager(ViewPager pager, int menuStyle, ArrayList<String> uncheckedIcons, ArrayList<String> checkedIcons, String grayType) {
        setViewPager(pager, menuStyle, uncheckedIcons, checkedIcons, grayType);
    }

    private void bind(ViewPager pager, int menuStyle, List<String> unchecked, List<String> checked, String grayType) {
        // Detaches from the previous pager so its swipes no longer move this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        this.menuStyle = menuStyle;
        this.uncheckedIcons = unchecked;
        this.checkedIcons = checked;
        // Only the exact string "2" turns the strip grey; any other value, null included, restores
        // normal drawing.
        setTabStyle(menuStyle != 0, "2".equals(grayType));
        pager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            View tab;
            // A page past the end of the checked list falls back to a text tab even in icon style.
            if (menuStyle != 0 && i < checked.size()) {
                tab = new ImageView(getContext());
            } else {
                TextView text = new TextView(getContext());
                text.setText(titles.get(i));
                text.setGravity(Gravity.CENTER);
                tab = text;
            }
            int pad = (int) dp(tabPadding);
            tab.setPadding(pad, 0, pad, 0);
            // Each listener captures its own index copy, because the loop variable cannot be
            // captured.
            tab.setOnClickListener(v -> setCurrentTab(index));
            tabs.addView(tab, tradeView ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Starts from the pager's current page so the first drawing matches it.
        current = pager.getCurrentItem();
        updateTabSelection(current);
    }

    public void setCurrentTab(int index) {
        // An index outside the tabs does not move the pager, but it is still stored and passed on.
        if (viewPager != null && index >= 0 && index < tabs.getChildCount()) {
            viewPager.setCurrentItem(index);
        }
        current = index;
        updateTabSelection(index);
    }

    /** Colours (and sizes, icons) of the tabs for the chosen one. */
    public void updateTabSelection(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            boolean selected = i == index;
            if (tab instanceof TextView) {
                TextView text = (TextView) tab;
                text.setTextColor(selected ? textSelectColor : textUnselectColor);
                // The chosen tab is drawn at 17 sp and the others at 15 sp, unless textSizeSame
                // keeps them all at 15.
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && !textSizeSame ? 17 : 15);
            } else if (tab instanceof ImageView) {
                List<String> icons = selected ? checkedIcons : uncheckedIcons;
                // Icons load only when the list has an entry at this index; otherwise the image
                // stays as it was.
                if (i < icons.size()) {
                    Glide.with(getContext()).load(icons.get(i)).into((ImageView) tab);
                }
            }
        }
        View tab = tabs.getChildAt(index);
        if (tab != null && !tradeView) {
            // Scrolls the chosen tab to the middle: with left 500, width 200 and a 1080-wide
            // strip, the target is 500 − 440 = 60. Tabs near the start clamp to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Updating only the fields and redrawing makes the indicator track the finger without
        // rebuilding the tabs.
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // ---- indicator

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        // Interpolates both edges toward the next tab: with a tab at 100–200, the next at 200–350
        // and offset 0.5, the edges become 150 and 275.
        if (next != null && offset > 0) {
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        // Unset width means the tab minus its padding: the 125 px span above with 12 dp padding at
        // density 2 gives 125 − 48 = 77 px.
        float width = indicatorWidth > 0 ? dp(indicatorWidth) : (right - left) - dp(2 * tabPadding);
        // The height is clamped to the strip so a large dp value cannot draw above it.
        float height = Math.min(dp(indicatorHeight), getHeight());
        paint.setColor(indicatorColor);
        if (indicatorStyle == 1) {
            Path triangle = new Path();
            // Base along the bottom edge with the tip pointing up, centred under the tab.
            triangle.moveTo(center - width / 2, getHeight());
            triangle.lineTo(center + width / 2, getHeight());
            triangle.lineTo(center, getHeight() - height);
            triangle.close();
            canvas.drawPath(triangle, paint);
        } else if (indicatorStyle == 2) {
            float top = (getHeight() - height) / 2;
            // The block spans the tab minus 4 dp each side, centred vertically, with a radius of
            // half its height so its ends are fully round.
            canvas.drawRoundRect(new RectF(left + dp(4), top, right - dp(4), top + height), height / 2, height / 2, paint);
        } else {
            canvas.drawRect(center - width / 2, getHeight() - height, center + width / 2, getHeight(), paint);
        }
    }
}
