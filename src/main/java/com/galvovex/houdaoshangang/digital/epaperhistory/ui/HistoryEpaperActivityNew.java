/*
 * Loads a list of digital newspaper editions through a presenter and lets the user pick one,
 * returning the choice to the caller. initWindow runs initUI, which finds the views and colours
 * the title bar, status bar and progress bar from app config and theme. initData then reads the
 * current edition from the "currentEpaper" extra, wires the ViewPager and starts the presenter,
 * which reports back through setLoading, setView and showError. setView fills a three-column grid
 * and a list of title rows paired with one pager fragment per edition. Choosing a grid cell or
 * getting the fragment callback returns "id:date" under "selectData" with result code 2001 and
 * closes the screen.
 */
package com.galvovex.houdaoshangang.digital.epaperhistory.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.digital.BaseFragmentActivity;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.digital.mvp.presenter.EPaperPresenter;
import com.galvovex.houdaoshangang.digital.mvp.presenter.EPaperPresenterImpl;
import com.galvovex.houdaoshangang.digital.mvp.view.EPaperView;
import com.galvovex.houdaoshangang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HistoryEpaperActivityNew extends BaseFragmentActivity implements EPaperView<EPaperResponse>, EPaperFragment.Callback {
    private MaterialProgressBar progressBar;

    private EPaperPresenter presenter;

    private ScrollView scrollView;
    private ViewPager viewPager;
    private LinearLayout topLayout;

    /**
     * Parallel arrays with one slot per edition, indexed by list position. setView builds them,
     * and highlightPage and scrollToPage read them, so they stay null until a non-empty response
     * arrives.
     */
    private TextView[] titleViews;
    private ImageView[] pageIcons;
    private View[] pageViews;
    private EPaperResponse epaperResponse;
    private EPaperPagerAdapter pagerAdapter;
    private LinearLayout errorLayout;

    private ImageView errorImage;
    /**
     * Edition id taken from the launch extra. A value of 0 means none was given; it marks the
     * highlighted grid cell and the page opened first.
     */
    private int currentPaperId;
    private GridView gridView;
    private LinearLayout oldLayout;


    @Override
    protected String getTitleText() {
        return getString(R.string.forward_epaper);
    }

    @Override
    protected void initWindow() {
        overridePendingTransition(R.anim.slide_right_in, 0);
        initUI();
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historypaper;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean useDarkStatusBar() {
        return false;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public void initData() {
        try {
            String currentEpaper = getIntent().getStringExtra("currentEpaper");
            if (currentEpaper != null
                    && !"null".equalsIgnoreCase(currentEpaper)
                    && currentEpaper.length() > 0) {
                // format: "<paperId>:<date>"
                String[] datas = currentEpaper.split(":");
                // Only the first part is used, so extra colons in the date part do no harm. For
                // example, "12:" plus a date gives 12, while "abc:" plus a date leaves 0, because
                // the parse error is swallowed.
                if (datas != null && datas.length >= 2) {
                    try {
                        this.currentPaperId = Integer.parseInt(datas[0]);
                    } catch (Exception e) {
                    }
                }
            }
            // viewPager is assigned in initUI, so initUI must have run first. Otherwise the
            // exception is caught and printed, and no presenter is created here.
            viewPager.addOnPageChangeListener(pageChangeListener);
            pagerAdapter = new EPaperPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            presenter = new EPaperPresenterImpl();
            presenter.attachView(this);
            // Starts loading. Results come back through setLoading, setView and showError on this
            // activity.
            presenter.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initUI() {
        // Adding and then clearing the translucent flag leaves it off. The system-bar-backgrounds
        // flag is needed for the colour set in applyStatusBarColor to be drawn.
        if (DeviceUtils.supportsStatusBarColor()) {
            //透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // With neither gray mode nor a theme colour, themeGray becomes 2. Every gray branch in
        // this class tests for 1, so 2 acts as not gray here.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }

        errorLayout = findViewById(R.id.layout_error);
        errorImage = findViewById(R.id.img);


        RelativeLayout title_bar_view_rl = findViewById(R.id.title_bar_view_rl);

        View title_bar_view_line = findViewById(R.id.title_bar_view_line);
        TypefaceTextView title = findViewById(R.id.title_view_title);
        title.setText("数字报");
        FrameLayout btn_back = findViewById(R.id.title_btn_back);
        ImageView image_left_back = findViewById(R.id.image_left_back);

        gridView = findViewById(R.id.gridView);
        oldLayout = findViewById(R.id.old_layout);
        oldLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        image_left_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_right_out);
            }
        });

        progressBar = findViewById(R.id.progress_bar);
        scrollView = findViewById(R.id.scrlllview);
        viewPager = findViewById(R.id.pager_layout);
        topLayout = findViewById(R.id.layout_top);
        //设置toolbar背景
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)) {
            title_bar_view_rl.setBackgroundColor(dialogColor);
        } else {
            title_bar_view_rl.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (themeData.themeGray == 1) {//灰色
                title_bar_view_rl.setBackgroundColor(dialogColor);
            }
        }
        //bottomt_line_color
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
            title_bar_view_line.setBackgroundColor(dialogColor);
        } else {
            title_bar_view_line.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color));
            if (themeData.themeGray == 1) {//灰色
                title_bar_view_line.setBackgroundColor(dialogColor);
            }
        }
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_font_bg)) {
            title.setTextColor(dialogColor);
        } else {
            title.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_font_bg));
        }
        // Gray mode forces a white title whatever the config colour above.
        if (themeData.themeGray == 1) {//灰色
            title.setTextColor(getResources().getColor(R.color.white));
        }

        progressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
        applyStatusBarColor();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType mNetType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the super call, overridePendingTransition plays the slide-out animation for the
        // closing screen.
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view attached to the presenter in initData or refreshView.
        presenter.detachView();
    }

    /**
     * Grid adapter over the edition list handed in by setView; a null list shows no cells.
     */
    public class PaperListAdapter extends BaseAdapter {
        private List<EPaperResponse.Paper> papers;

        public PaperListAdapter(List<EPaperResponse.Paper> papers) {
            this.papers = papers;
        }

        @Override
        public int getCount() {
            return papers == null ? 0 : papers.size();
        }

        @Override
        public Object getItem(int position) {
            return papers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            final EPaperResponse.Paper paper = papers.get(position);
            // Reuses recycled cells through the ViewHolder stored as the view tag, so findViewById
            // runs only when a cell is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.epaper_list_item_layout, null);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.image = convertView.findViewById(R.id.img);
                viewHolder.blankView = convertView.findViewById(R.id.blank_view);
                viewHolder.childLayout = convertView.findViewById(R.id.child_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(paper.name);

            if (ReaderApplication.getInstace().isDarkMode) {
                viewHolder.title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            }

            Color.parseColor("#E5E1E2");
            // Clearing first cancels any Glide load still bound to a recycled cell, so it cannot
            // show the previous edition's poster.
            Glide.with(mContext).clear(viewHolder.image);
            if (!StringUtils.isEmpty(paper.poster)) {
                // The poster is fetched only when themeData.isWiFi is set; otherwise the image
                // stays cleared.
                if (themeData.isWiFi) {

                    Glide.with(mContext).load(paper.poster)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(viewHolder.image);
                    if (themeData.themeGray == 1) {//灰色
                        ViewGrayUtils.applyGray(viewHolder.image); //新的图片变灰
                    }
                }
            }


            // The cell whose id matches currentPaperId gets the selected shadow, in its dark or
            // light variant.
            if (paper.id == currentPaperId) {
                viewHolder.childLayout.setBackground(mContext.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.epaper_item_shadow_select_dark : R.drawable.epaper_item_shadow_select));
            } else {
                viewHolder.childLayout.setBackground(mContext.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.epaper_item_shadow_dark : R.drawable.epaper_item_shadow));
            }

            // Fast repeat taps are ignored. The result string joins the edition's id and lastDate
            // with a colon, so id 7 gives "7:" followed by its lastDate, under the key
            // "selectData" with code 2001.
            viewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) return;
                    if (epaperResponse == null) {
                        return;
                    }
                    String dataId = epaperResponse.papers.get(position).id + ":" + epaperResponse.papers.get(position).lastDate;
                    Intent intent = new Intent();
                    intent.putExtra("selectData", dataId);
                    setResult(2001, intent);
                    finish();
                    overridePendingTransition(0, R.anim.slide_right_out);
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView image;
            View blankView;
            LinearLayout childLayout;
        }

    }

    /**
     * Fragment callback that returns the given "id:date" string through the same result code and
     * key as a grid tap.
     */
    @Override
    public void onSelectDateListener(String dataId) {
        Logger.log("onSelectDateListener : ", dataId);
        Intent intent = new Intent();
        intent.putExtra("selectData", dataId);
        setResult(2001, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    /**
     * Reports pause and resume to the Umeng analytics agent so it can track this screen's session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showError(Throwable error) {
        // setView hides this layout again. Tapping it retries the load through refreshView.
        errorLayout.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {//灰色
            ViewGrayUtils.applyGray(errorImage);
        }
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView();
            }
        });
    }

    @Override
    protected void applyStatusBarColor() {
        // Starts from the configured status bar colour. If that equals the configured theme
        // colour, dialogColor is used instead. For example, a config status colour equal to the
        // theme colour ends up as dialogColor.
        int topStatusColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_status_color);
        if (topStatusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            topStatusColor = dialogColor;
        }

        // A white bar gets dark status icons where supported.
        if (topStatusColor == getResources().getColor(R.color.white)) {
            if (DeviceUtils.supportsLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // setSystemUiVisibility replaces the whole flag set, so in gray mode the light-status-bar
        // flag set above is dropped, and the colour becomes dialogColor.
        if (themeData.themeGray == 1) {
            if (DeviceUtils.supportsLayoutStable()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            topStatusColor = dialogColor;
        }

        if (DeviceUtils.supportsStatusBarColor()) {
            getWindow().setStatusBarColor(topStatusColor);
        }
    }


    /**
     * One EPaperFragment per edition, with arguments holding the id (stored as a long) and the
     * code. The count stays 0 until setView stores a response with papers.
     */
    private class EPaperPagerAdapter extends FragmentPagerAdapter {
        public EPaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            if (epaperResponse == null || epaperResponse.papers == null) {
                return 0;
            }
            return epaperResponse.papers.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // already in the fragment manager.
            Fragment fragment = new EPaperFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("PER_EPAPER_ID", epaperResponse.papers.get(position).id);
            bundle.putString("PER_EPAPER_CODE", epaperResponse.papers.get(position).code);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Stores the response and hides the error layout. A null or empty paper list returns early,
     * leaving the grid, title rows and arrays untouched.
     */
    @Override
    public void setView(EPaperResponse epaperResponse) {
        errorLayout.setVisibility(View.GONE);
        this.epaperResponse = epaperResponse;
        if (epaperResponse == null) {
            return;
        }
        if (epaperResponse.papers == null || epaperResponse.papers.size() <= 0) {
            return;
        }
        titleViews = new TextView[epaperResponse.papers.size()];
        pageIcons = new ImageView[epaperResponse.papers.size()];
        pageViews = new View[epaperResponse.papers.size()];
        PaperListAdapter paperListAdapter = new PaperListAdapter(epaperResponse.papers);

        // The grid uses the same list object as epaperResponse.papers, so the cell click handler
        // can index either one with the same position.
        gridView.setNumColumns(3);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(paperListAdapter);
        for (int i = 0; i < epaperResponse.papers.size(); i++) {
            EPaperResponse.Paper paper = epaperResponse.papers.get(i);

            View view = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
            // The row's view id equals its position; onItemClick passes v.getId() to the pager as
            // the page index.
            view.setId(i);

            final TextView titleView = view.findViewById(R.id.text);
            final ImageView pageIcon = view.findViewById(R.id.iv_itemhistory_lefticon);

            // Gray mode tints the icon gray. Otherwise it uses the theme colour, or dialogColor
            // when there is none.
            if (themeData.themeGray == 1) {//灰色
                pageIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_vertical_read), ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey))));
            } else {
                pageIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_vertical_read), ColorStateList.valueOf(StringUtils.isEmpty(themeData.themeColor) ? dialogColor : Color.parseColor(themeData.themeColor))));
            }
            titleView.setText(paper.name);


            titleViews[i] = titleView;
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, position);
                }
            });

            pageIcons[i] = pageIcon;
            pageViews[i] = view;
            topLayout.addView(view);
        }
        // Highlights the first row by default, which matches currentPage starting at 0. The
        // listener therefore does nothing extra when page 0 is selected.
        pageIcons[0].setVisibility(View.VISIBLE);
        pageIcons[0].setBackgroundResource(R.color.white);
        titleViews[0].setBackgroundResource(R.color.white);
        pagerAdapter.notifyDataSetChanged();

        // Opens the page whose id matches the launch extra. A selection other than 0 fires
        // onPageSelected, which highlights and scrolls to that row.
        if (this.currentPaperId != 0) {
            EPaperResponse ePaperResponse = epaperResponse;
            for (int i = 0; i < ePaperResponse.papers.size(); i++) {
                if (ePaperResponse.papers.get(i).id == this.currentPaperId) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /* 标题点击事件 */
    public void onItemClick(View v, int index) {
        // Fast repeat taps are ignored. The page index comes from the row's view id, which setView
        // set to the position.
        if (ClickUtils.isFastClick()) return;
        EPaperResponse.Paper paperItem = epaperResponse.papers.get(index);

        viewPager.setCurrentItem(v.getId());
    }

    /**
     * Last selected page, used so that highlighting and scrolling run only when the selection
     * actually changes.
     */
    private int currentPage = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            if (viewPager.getCurrentItem() != i) {
                viewPager.setCurrentItem(i);
            }
            if (currentPage != i) {
                highlightPage(i);
                scrollToPage(i);
            }
            currentPage = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }
    };

    /**
     * Every other row gets a gray background and gray text and has its icon hidden. The selected
     * row gets a white background and a visible icon.
     */
    private void highlightPage(int idx) {
        for (int i = 0; i < titleViews.length; i++) {
            if (i != idx) {
                pageIcons[i].setVisibility(View.GONE);
                titleViews[i].setBackgroundResource(R.color.color_histroy_gray);
                titleViews[i].setTextColor(getResources().getColor(R.color.color_histroy_text));
            }
        }
        pageIcons[idx].setVisibility(View.VISIBLE);
        pageIcons[idx].setBackgroundResource(R.color.white);
        titleViews[idx].setBackgroundResource(R.color.white);
    }

    // scrolls so that the selected title sits in the middle of the scroll view
    private void scrollToPage(int idx) {
        // For example, a 600-pixel scroll view gives a centre of 300; a row at top 900 that is 80
        // high gives y = 900 - 300 + 40 = 640. ScrollView keeps targets such as negative y for
        // early rows within its scroll range.
        View v = pageViews[idx];
        int y = v.getTop() - getScrollCenter() + getViewHeight(v) / 2;
        scrollView.smoothScrollTo(0, y);
    }

    /**
     * Cached scroll view measurements; 0 means not measured yet.
     */
    private int scrollHeight = 0;
    private int scrollCenter = 0;

    private int getScrollCenter() {
        // Computed once from the scroll height. If read before layout, the height is still 0 and
        // the value is recomputed on the next call. After a non-zero value is cached, later
        // resizes are not picked up.
        if (this.scrollCenter == 0) {
            this.scrollCenter = getScrollHeight() / 2;
        }
        return this.scrollCenter;
    }

    private int getScrollHeight() {
        if (this.scrollHeight == 0) {
            this.scrollHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return this.scrollHeight;
    }

    private int getViewHeight(View v) {
        return v.getBottom() - v.getTop();
    }

    /**
     * Fast repeat taps are ignored. The method creates and attaches a presenter if initData never
     * did, then starts the load again.
     */
    public void refreshView() {
        if (ClickUtils.isFastClick()) return;

        if (presenter == null) {
            presenter = new EPaperPresenterImpl();
            presenter.attachView(this);
        }
        presenter.start();
    }
}
