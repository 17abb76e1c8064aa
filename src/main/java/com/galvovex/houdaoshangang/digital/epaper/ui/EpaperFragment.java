/*
 * Hosts the e-paper reader: a view pager holds a page fragment at index 0 and a list fragment at
 * index 1, and a radio group switches between them. The same radio group's buttons also open a
 * back-issue screen and a popup grid of editions. refreshView builds the pager and presenter once,
 * guarded by isLoaded, and asks the presenter for data on every call. The current issue travels as
 * a "layoutId:date" string in selectedData and in the page fragment, replaced from the calendar
 * popup or from the history result. Column access and login state, re-checked on sticky EventBus
 * events, choose between the content and a restriction hint.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.digital.DigitalBaseFragment;
import com.galvovex.houdaoshangang.digital.callback.PageIndexListener;
import com.galvovex.houdaoshangang.digital.epaper.bean.CalendarDay;
import com.galvovex.houdaoshangang.digital.epaper.ui.adapter.EditionGridAdapter;
import com.galvovex.houdaoshangang.digital.epaper.ui.listener.CalendarChooseListener;
import com.galvovex.houdaoshangang.digital.epaper.ui.listener.CalendarDayListener;
import com.galvovex.houdaoshangang.digital.epaper.ui.listener.CalendarPagerListener;
import com.galvovex.houdaoshangang.digital.epaperhistory.ui.HistoryEpaperActivityNew;
import com.galvovex.houdaoshangang.digital.mvp.presenter.EpaperPresenter;
import com.galvovex.houdaoshangang.digital.mvp.presenter.EpaperPresenterImpl;
import com.galvovex.houdaoshangang.digital.mvp.view.EpaperCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.search.ui.SearchNewsActivity;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.PosterAlertDialog;
import com.galvovex.houdaoshangang.widget.TriangleView;
import com.galvovex.houdaoshangang.widget.VerticalViewPager;
import com.galvovex.houdaoshangang.widget.ViewPagerSlideEpaper;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpaperFragment extends DigitalBaseFragment implements EpaperCallback, View.OnClickListener, VerticalViewPager.PageWidthCallback {
    /**
     * Restriction overlay and its message, toggled by showRestrictHint; the message text depends
     * on columnAccessible and login state.
     */
    TextView restrictHintText;
    LinearLayout restrictLayout;

    /**
     * When columnAccessible is true or the user is logged out, the message is
     * column_restrict_hint, otherwise column_restrict_hint2. The click listener is attached only
     * on the transition to visible, so repeated calls with true do not replace it.
     */
    private void showRestrictHint(boolean show) {
        if (show) {
            restrictHintText.setText(getResources().getString(columnAccessible || !readApp.isLogins ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (restrictLayout.getVisibility() != View.VISIBLE) {
                restrictLayout.setVisibility(View.VISIBLE);
                restrictLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // For a logged-in user without column access a tap does nothing and the
                        // overlay stays up.
                        if (columnAccessible || !readApp.isLogins) {
                            // fragments is reset to an empty list by every refreshView and filled
                            // only on the first load, so this branch runs when logged out or when
                            // the latest refresh added no pager pages.
                            if (!readApp.isLogins || fragments == null || fragments.size() <= 0) {
                                // A logged-in user with account info loads the default issue
                                // directly; anyone else goes through one-key login with isdetail
                                // set to true.
                                if (readApp.isLogins && readApp.getAccountInfo() != null) {
                                    showRestrictHint(false);
                                    refreshView("");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new OneKeyLoginHelper(getActivity(), getContext(), bundle);
                                }
                            } else {
                                // Logged in with pages already present, the overlay is just
                                // dismissed.
                                showRestrictHint(false);
                            }
                        }
                    }
                });
            }
        } else {
            if (restrictLayout.getVisibility() != View.GONE) {
                restrictLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the top icon of a mode button, using a white SRC_IN tinted copy of the resource for
     * the pressed and checked states. mutate() gives the copy its own state, so the tint does not
     * spread to the plain drawable loaded from the same resource. A StateListDrawable uses the
     * first matching entry, so a checked button that is not pressed matches the second entry and
     * shows white. Bounds are set explicitly because setCompoundDrawables draws with the
     * drawable's own bounds.
     */
    private void setIconDrawable(int res, RadioButton radioButton) {
        StateListDrawable listDrawable = new StateListDrawable();

        Drawable mDrawable = this.getResources().getDrawable(res);
        Drawable mDrawablePressed = this.getResources().getDrawable(res).mutate();
        mDrawablePressed.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        listDrawable.addState(new int[]{android.R.attr.state_pressed}, mDrawablePressed);
        listDrawable.addState(new int[]{android.R.attr.state_checked}, mDrawablePressed);
        listDrawable.addState(new int[]{-android.R.attr.state_checked}, mDrawable);
        listDrawable.addState(new int[]{-android.R.attr.state_pressed}, mDrawable);
        listDrawable.setBounds(0, 0, listDrawable.getMinimumWidth(), listDrawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, listDrawable, null, null);
    }

    /**
     * From the "isHomeScroll" argument; onCreateView adds top padding only when this and the
     * configured scroll flag are both true.
     */
    boolean isHomeScroll = false;
    private boolean isHomeLeft = false;
    private boolean isBackVisible = false;
    private boolean showDotStarted = false;
    /**
     * Argument value compared with "1" in onCreateView; null is allowed.
     */
    private String leftOrTab = "0";
    /**
     * Status bar height in pixels from the "staBarHeight" argument, falling back to the system
     * value in onCreateView; used to shift the edition popup.
     */
    private int statusBarHeight = 0;
    private int fromState = 0;
    private String columnId;
    /**
     * Passed to the page fragment on the first load only.
     */
    public String columnLvPosition;
    private NewColumn newsColumn;
    private int toolbarColor;
    /**
     * Set to true when a new date is picked in the calendar popup; nothing in this class sets it
     * back.
     */
    public boolean dateChanged = false;
    private EpaperPresenter presenter;


    public EpaperFragment() {
    }


    View leftView;
    View rightView;
    Toolbar toolbar;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    View extraView;
    private ViewPagerSlideEpaper viewPager;
    /**
     * Pages given to the pager adapter: the page fragment at index 0 and the list fragment at
     * index 1.
     */
    private ArrayList<Fragment> fragments;
    public TextView datePickerText;
    /**
     * Range of available issue dates from setSearchParams; showDatePicker does nothing until both
     * are non-empty.
     */
    private String startDate, endDate;
    /**
     * Current issue as "layoutId:date"; the calendar path writes the date part as yyyy-MM-dd.
     */
    private String selectedData;
    public TextView bottomHintText;
    private int epaperType;
    private MaterialProgressBar statusPb;
    private ImageView downIcon;
    private LinearLayout epaperLayout;
    private RelativeLayout topLayout;
    private RadioGroup radioGroup;
    private RadioButton newspaperBtn, pageBtn, shiftBtn, listBtn;
    /**
     * Both popups are built on first show and cached; setting either to null makes the next show
     * rebuild it with fresh data.
     */
    MaterialDialog datePickerDialog, editionPickerDialog;
    public LinearLayout contentLayout;
    private EpaperPageFragment pageFragment;
    private EpaperListFragment listFragment;
    private ImageView shareImg, searchImg;
    /**
     * Share of the screen width used by both popups; the position of the edition popup's arrow is
     * derived from it.
     */
    private float widthRatio = 0.8F;
    /**
     * Becomes false after the first visible-to-user call, so setUserVisibleHint reapplies the
     * header padding only on later shows.
     */
    private boolean isFirstShow = true;
    /**
     * Result of the user-group check in onCreateView and checkColumnAccess; stays true for columns
     * with accessType 0 and when no column is passed.
     */
    private boolean columnAccessible = true;

    @Override
    public int getPageWidthRatio(float ratio, boolean isTab) {
        return 0;
    }

    /**
     * Keeps the host toolbar, side layouts, tab index and extra view, but only when toolbar is
     * non-null; otherwise all of them stay unset and the padding branches that test toolbar are
     * skipped.
     */
    public EpaperFragment(Toolbar toolbar, LinearLayout left, View leftView, LinearLayout right, View rightView, int index, View extraView) {
        if (toolbar != null) {
            this.rightLayout = right;
            this.leftLayout = left;
            this.leftView = leftView;
            this.toolbar = toolbar;
            this.rightView = rightView;
            this.tabIndex = index;
            this.extraView = extraView;
        }
    }

    /**
     * True from disableControls until the next refreshView; sharePoster refuses to run while it is
     * set.
     */
    private boolean isRequesting = false;

    /**
     * Locks the page, edition and list buttons and hides the date and bottom hint while a request
     * is pending; refreshView enables them again. newspaperBtn is left untouched.
     */
    public void disableControls() {
        isRequesting = true;
        bottomHintText.setVisibility(View.GONE);
        pageBtn.setEnabled(false);
        shiftBtn.setEnabled(false);
        listBtn.setEnabled(false);
        datePickerText.setVisibility(View.INVISIBLE);
    }

    /**
     * Reloads the e-paper for a "layoutId:date" value, or the default issue for an empty string.
     * It returns early once the fragment is leaving its activity, because every step below touches
     * views. Each call enables the controls, switches to page mode and resets the page fragment to
     * its first page. The pager, adapter, list fragment and presenter are created only on the
     * first call, and presenter.loadData runs on every call.
     */
    public void refreshView(String selectData) {
        if (!isAdded() || isDetached() || isRemoving() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        isRequesting = false;
        datePickerText.setVisibility(View.VISIBLE);
        // Marks data as requested, so shouldLoadPage stops reporting true inside a
        // NewsViewPagerFragment.
        dataRequested = true;
        Logger.d("EpaperFragment", "EpaperFragment-refreshView:" + selectData);
        pageBtn.setEnabled(true);
        shiftBtn.setEnabled(true);
        listBtn.setEnabled(true);
        if (viewPager.getVisibility() != View.VISIBLE) {
            viewPager.setVisibility(View.VISIBLE);
        }
        // Checking pageBtn fires the radio listener, which moves the pager to page mode.
        if (!pageBtn.isChecked()) {
            pageBtn.setChecked(true);
        }
        if (pageFragment != null) {
            pageFragment.currentPosition = 0;
        }

        // Replaced on each call but filled only inside the first-load block below, so later calls
        // leave it empty.
        fragments = new ArrayList<>();

        if (pageFragment != null) {
            pageFragment.onDestroy();
        }
        if (pageFragment == null) {
            pageFragment = new EpaperPageFragment();
        }
        // 页面和适配器只初始化一次
        if (!isLoaded) {
            isLoaded = true;
            // These values reach the page fragment only on the first load; later selections are
            // pushed through curLayoutIdAndDate by the calendar and history paths.
            pageFragment.isHomeLeft = isHomeLeft;
            pageFragment.columnLvPosition = columnLvPosition;
            pageFragment.curLayoutIdAndDate = selectedData;
            if (listFragment == null) {
                listFragment = new EpaperListFragment();
                listFragment.loadData(true);
            } else {
                listFragment.curLayoutIdAndDate = selectedData;
                listFragment.loadData(true);
            }
            fragments.add(pageFragment);
            fragments.add(listFragment);
            viewPager.setAdapter(new EpaperPagerAdapter(getChildFragmentManager(), fragments));
            viewPager.setCurrentItem(0);
            // Adapter and page listener are attached once; later refreshes reuse them with the
            // same two fragments.
            viewPager.setOnPageChangeListener(new PageChangeListener());
            onPagerReady();
            // The presenter may already exist from initPresenter, and in that case no page index
            // listener is attached here.
            if (presenter == null) {
                presenter = new EpaperPresenterImpl();
                ((EpaperPresenterImpl) presenter).setPageIndexListener(new PageIndexListener() {

                    @Override
                    public void onIndexChanged(int index) {
                        // Page type 1 reported by the presenter hides the back-issue button.
                        updateNewspaperVisibility(index);
                    }
                });
                presenter.attachView(this);
            }
        }
        // selectData is forwarded as given; the access and visibility paths pass an empty string.
        presenter.loadData(1, selectData);

    }

    /**
     * 更新底部提示语
     */
    public void updateBottomHint(int current, int count) {
        // current is zero-based and count is the edition count. The hint is made visible only
        // outside list mode and when no edition is being chosen from the popup, but its text is
        // updated in every case.
        if (!isPopupSelecting && !listBtn.isChecked() && bottomHintText.getVisibility() != View.VISIBLE) {
            bottomHintText.setVisibility(View.VISIBLE);
        }
        // current equal to count - 1 is the last edition, e.g. current 3 with count 4; count 1
        // with current 0 also lands here, so a single-edition issue shows the end text with no
        // arrow icon.
        if (current == count - 1) { // 已到最后一版
            bottomHintText.setText("已到底部，可选择往期");
            bottomHintText.setCompoundDrawables(null, null, null, null);
        } else {
            bottomHintText.setText("滑动查看下一版");
            // Bounds are needed because setCompoundDrawables uses the drawable's own bounds.
            Drawable drawable = getResources().getDrawable(R.drawable.down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bottomHintText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Calendar query maps from setSearchParams; empty until it is called.
     */
    private HashMap<String, String> searchParams = new HashMap<>();
    private HashMap<String, String> filterParams = new HashMap<>();

    /**
     * Stores the calendar maps and date range, then drops both cached popups so the next show
     * rebuilds them with these values and the current page count. The bottom hint is reset to the
     * first edition: one page or fewer gives the end text via (0, 1), more pages give the swipe
     * text via (0, 2).
     */
    public void setSearchParams(HashMap<String, String> searchParams, HashMap<String, String> filterParams, String startDate, String endDate) {
        this.filterParams = filterParams;
        this.searchParams = searchParams;
        this.startDate = startDate;
        this.endDate = endDate;
        if (datePickerDialog != null) {
            datePickerDialog = null;
        }
        if (editionPickerDialog != null) {
            editionPickerDialog = null;
        }
        if (pageFragment != null) {
            if (pageFragment.getPageCount() <= 1) {
                updateBottomHint(0, 1);
            } else {
                updateBottomHint(0, 2);
            }
        }
    }

    /**
     * 设置时间信息
     */
    public void setDateText(String date, boolean isSocial) {
        // Share button is hidden when isSocial is true.
        shareImg.setVisibility(isSocial ? View.GONE : View.VISIBLE);
        if (StringUtils.isBlank(date)) {
            // A blank date falls back to today in yyyy.MM.dd, the dotted form that showDatePicker
            // splits to title the calendar.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            date = format.format(new Date());
        }
        datePickerText.setText(date);
    }

    /**
     * 选择往期日期
     */
    public void showDatePicker() {
        if (StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate)) { // 如果开始时间或者结束时间为空，则不显示
            return;
        }
        // The first call builds the dialog with show(), so it is already visible; later calls only
        // show the cached one again, keeping the listeners and state set here.
        if (datePickerDialog == null) {
            datePickerDialog = new MaterialDialog.Builder(getContext()).customView(R.layout.epaper_date_picker_layout, false)
                    .cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
            View dailogView = datePickerDialog.getCustomView();
            if (dailogView != null) {
                TriangleView topTriangleView = dailogView.findViewById(R.id.view1);
                RelativeLayout topLayout = dailogView.findViewById(R.id.top_layout);
                final TextView titleText = dailogView.findViewById(R.id.title);
                final ImageView lastMonth = dailogView.findViewById(R.id.last_month); // 日历前一个月的箭头
                final ImageView nextMonth = dailogView.findViewById(R.id.next_month); // 日历后一个月的箭头
                final CalendarView calendarView = dailogView.findViewById(R.id.calendar); // 日历
                // Dark mode recolours the arrow, header and calendar backgrounds; the casts
                // require these backgrounds to be GradientDrawable shapes.
                if (readApp.isDarkMode) {
                    topTriangleView.setColor(getResources().getColor(R.color.card_bg_color_dark));
                    GradientDrawable cardBgDrawable = (GradientDrawable) topLayout.getBackground();
                    cardBgDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
                    GradientDrawable gradientDrawable = (GradientDrawable) calendarView.getBackground();
                    gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
                }
                CalendarUtils.init();
                lastMonth.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        calendarView.showLastMonth();
                    }
                });
                nextMonth.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        calendarView.showNextMonth();
                    }
                });
                GradientDrawable solidDrawable = new GradientDrawable();
                solidDrawable.setColor(themeColor);
                solidDrawable.setCornerRadius(DensityUtils.dip2px(getContext(), 20));
                solidDrawable.setStroke(10, 10);
                // The displayed yyyy.MM.dd date seeds both the initial month and the single
                // selected day.
                String strSelectedText = datePickerText.getText().toString().trim();
                calendarView.setSearchMap(searchParams)
                        .setFilterMap(filterParams)
                        .setStartEndDate(startDate, endDate)
                        .setInitDate(strSelectedText)
                        .setSingleDate(strSelectedText)
                        .setSelectedDrawable(solidDrawable).setOnMonthLayoutListener(new CalendarDayListener() {

                    @Override
                    public void onMonthLayout(int count, int line) {
                        String text = "count:" + count + "   line:" + line;
                        // Height follows the month's row count: 5 rows give 240dp, any other count
                        // gives 270dp. The first callback only clears isFirstLayout, so the
                        // layout's own height is kept for the opening month. isFirstLayout is a
                        // fragment field that is never set back, so a popup rebuilt later resizes
                        // from its first callback on.
                        ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
                        if (line == 5) { // 日历只占5行时
                            if (!isFirstLayout) {
                                layoutParams.height = DensityUtils.dip2px(getContext(), 240);
                            }
                        } else {
                            layoutParams.height = DensityUtils.dip2px(getContext(), 270);
                        }
                        if (isFirstLayout) {
                            isFirstLayout = false;
                        } else {
                            calendarView.setLayoutParams(layoutParams);
                        }


                    }
                }).init();
                // The current month's view data is requested 500 ms after init.
                calendarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calendarView.getCurrentMonthViewsData();
                    }
                }, 500);

                // Needs at least two dot-separated fields. A month field starting with 0 loses its
                // zeros, so 07 becomes 7, while 10 to 12 start with 1 and are kept.
                String[] currentDates = strSelectedText.split("\\.");
                if (currentDates[1].substring(0, 1).equals("0")) {
                    currentDates[1] = currentDates[1].replace("0", "");
                }
                titleText.setText(currentDates[0] + "年" + currentDates[1] + "月");
                // The two greys swap in dark mode, so the enabled and disabled arrows use opposite
                // tones in each theme.
                final int disabledColor = Color.parseColor(readApp.isDarkMode ? "#333333" : "#CCCCCC");
                final int enableColor = Color.parseColor(readApp.isDarkMode ? "#CCCCCC" : "#333333");
                calendarView.setOnPagerInitListener(new CalendarPagerListener() {
                    @Override
                    public void onPagerInit(int position, int size) {
                        if (size == 1) { // 如果日历只显示了一页，则两个箭头都置灰
                            lastMonth.setColorFilter(disabledColor);
                            nextMonth.setColorFilter(disabledColor);
                        } else {
                            if (position == 0) { // 选中第一页时
                                lastMonth.setColorFilter(disabledColor);
                                nextMonth.setColorFilter(enableColor);
                            } else if (position == size - 1) { // 选中最后一页时
                                nextMonth.setColorFilter(disabledColor);
                                lastMonth.setColorFilter(enableColor);
                            } else {
                                lastMonth.setColorFilter(enableColor);
                                nextMonth.setColorFilter(enableColor);
                            }
                        }
                    }

                    @Override
                    public void onPagerChanged(int[] curPage, int position, int size) {
                    }
                });
                calendarView.setOnPagerChangeListener(new CalendarPagerListener() {
                    @Override
                    public void onPagerInit(int position, int size) {

                    }

                    @Override
                    public void onPagerChanged(int[] currentPage, int position, int size) {
                        titleText.setText(currentPage[0] + "年" + currentPage[1] + "月");
                        // grayCount counts the ends reached. With size 3 at position 0 it is 1, so
                        // the previous arrow goes grey and the next one is enabled below. With
                        // size 1 at position 0, the first-page test, the lone-page test and the
                        // last-page test add up to 3, so neither branch runs and both arrows stay
                        // grey.
                        int grayCount = 0;
                        if (position == 0) { // 选中第一页时
                            lastMonth.setColorFilter(disabledColor);
                            grayCount++;
                        }
                        if (position == size - 1) { // 选中最后一页时
                            nextMonth.setColorFilter(disabledColor);
                            if (size == 1) { // 没有上一页的时候
                                lastMonth.setColorFilter(disabledColor);
                                grayCount++;
                            }
                            grayCount++;
                        }
                        if (grayCount == 0) { //选中中间页时
                            lastMonth.setColorFilter(enableColor);
                            nextMonth.setColorFilter(enableColor);
                        } else if (grayCount == 1) { //选中第一页或者最后一页时
                            if (size == 1) { // 一屏显示的情况
                                nextMonth.setColorFilter(disabledColor);
                            } else {
                                if (position == 0) {// 在第一个月份显示
                                    nextMonth.setColorFilter(enableColor);
                                } else {
                                    lastMonth.setColorFilter(enableColor);
                                }
                            }
                        }
                    }
                });
                calendarView.setOnSingleChooseListener(new CalendarChooseListener() {
                    @Override
                    public void onSingleChoose(View v, CalendarDay day) {
                        // Month and day are zero-padded to two digits so the picked date can match
                        // the yyyy-MM-dd date stored after the colon in curLayoutIdAndDate.
                        String month = day.getDate()[1] + "";
                        if (day.getDate()[1] <= 9) {
                            month = "0" + month;
                        }
                        String day2 = day.getDate()[2] + "";
                        if (day.getDate()[2] <= 9) {
                            day2 = "0" + day2;
                        }
                        titleText.setText(day.getDate()[0] + "年" + day.getDate()[1] + "月");
                        // Only days of type 1 load anything; a tap on any other day only changes
                        // the title.
                        if (day.getType() == 1) {
                            day.update();
                            try {
                                String layoutAndDate = pageFragment.curLayoutIdAndDate;
                                String[] arrays = layoutAndDate.split(":");
                                String pickeddateString = day.getDate()[0] + "-" + month + "-" + day2;
                                // Reloads only when the stored value has no date part or the
                                // picked date differs from it; picking the current date just
                                // closes the popup.
                                if (arrays.length < 2 || !arrays[1].equals(pickeddateString)) {
                                    if (pageFragment != null) {
                                        pageFragment.viewPager.setCurrentItem(0);
                                    }
                                    int year = day.getDate()[0];
                                    int month1 = day.getDate()[1];
                                    int Day = day.getDate()[2];
                                    String monthString = month1 + "";
                                    String dayString = Day + "";
                                    if (month1 < 10) {
                                        monthString = "0" + monthString;
                                    }
                                    if (Day < 10) {
                                        dayString = "0" + dayString;
                                    }
                                    // The label uses dots (yyyy.MM.dd), while the stored key uses
                                    // dashes.
                                    datePickerText.setText(year + "." + monthString + "." + dayString);
                                    dateChanged = true;
                                    EventBus.getDefault().post(new EventMessages.ShowEvent(true));

                                    // The layout ID part of the current value is kept and only the
                                    // date is replaced.
                                    selectedData = arrays[0] + ":" + pickeddateString;
                                    Logger.d("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + selectedData);
                                    // refreshView runs before the page fragment receives the new
                                    // value and reloads, and it also returns the page fragment to
                                    // its first page.
                                    refreshView(selectedData);
                                    if (pageFragment != null) {
                                        pageFragment.curLayoutIdAndDate = selectedData;
                                        pageFragment.reloadData();
                                    }
                                }
                                if (datePickerDialog != null && datePickerDialog.isShowing()) {
                                    datePickerDialog.dismiss();
                                }
                            } catch (Exception e) {
                                // Any exception in this block, such as a null curLayoutIdAndDate,
                                // is printed and the popup still closes.
                                e.printStackTrace();
                                if (datePickerDialog != null && datePickerDialog.isShowing()) {
                                    datePickerDialog.dismiss();
                                }
                            }
                        }
                    }
                });
            }
        }else{
            datePickerDialog.show();
        }

        // New and re-shown popups get the same placement: widthRatio of the screen width, pinned
        // to the top and centred horizontally, with y set to the date text's screen y so the
        // popup's top lines up with that text.
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) ((float) readApp.screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            int[] location = new int[2];
            datePickerText.getLocationOnScreen(location);
            layoutParams.y = location[1];
            datePickerDialog.onWindowAttributesChanged(layoutParams);
        }
    }


    /**
     * Half the measured width of shiftBtn, cached once it is non-zero; 0 means it has not been
     * measured yet.
     */
    int popupOffset = 0;
    private boolean isPopupSelecting = false; // 是否在选择版时

    /**
     * 显示版次
     */
    public void showEditionPicker() {
        // The page count comes from the page fragment, so nothing opens before the first load.
        if (pageFragment == null) {
            return;
        }
        if (editionPickerDialog == null) {
            editionPickerDialog = new MaterialDialog.Builder(getContext()).customView(R.layout.epaper_edition_picker_layout, false)
                    .cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
            View dialogView = editionPickerDialog.getCustomView();
            if (dialogView != null) {
                GridView gridView = dialogView.findViewById(R.id.gridview);
                if (readApp.isDarkMode) {
                    GradientDrawable gradientDrawable = (GradientDrawable) gridView.getBackground();
                    gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
                }
                // The grid lists editions 1 to pageCount in five columns, e.g. 12 editions fill
                // rows of 5, 5 and 2. The list is fixed when the popup is built, so a later change
                // in page count shows only after resetEditionPicker or setSearchParams clears the
                // cached popup.
                int col_count = 5, size = pageFragment.getPageCount();
                gridView.setNumColumns(col_count);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                ArrayList<String> menuList = new ArrayList<>();
                for (int i = 1; i <= size; i++) {
                    menuList.add("" + i);
                }
                final ArrayList<String> numbers = menuList;
                // 处理进入版次选择框查看版次不从第一个开始
                final EditionGridAdapter gridAdapter = new EditionGridAdapter(getContext(), menuList, getCurrentPage());
                gridView.setAdapter(gridAdapter);

                // 页面滑动监听
                if (pageFragment != null) {
                    // Keeps the grid highlight and the list position in step with swipes in the
                    // page fragment. The list is scrolled only when its item count equals the page
                    // count, so the indices refer to the same edition.
                    pageFragment.setOnPageSelectListener(new EpaperPageFragment.OnPageSelectListener() {

                        @Override
                        public void onPageSelected(int position) {
                            if (gridAdapter != null) {
                                gridAdapter.setSelectedPosition(position);
                            }
                            if (listFragment != null && pageFragment != null && listFragment.getDataList().size() == pageFragment.getPageCount()) {
                                listFragment.scrollToPosition(position);
                            }

                        }
                    });
                }

                // 点击监听
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                        gridAdapter.setSelectedPosition(index);
                        // Set before scrolling so updateBottomHint does not bring the bottom hint
                        // back while the popup closes; the dismiss listener clears it.
                        isPopupSelecting = true;
                        if (pageFragment != null) {
                            // Grid labels are 1-based, so entry "3" at index 2 scrolls to page 2.
                            pageFragment.scrollToPage(Integer.valueOf(numbers.get(index)) - 1, false);
                        }
                        if (editionPickerDialog != null && editionPickerDialog.isShowing()) {
                            editionPickerDialog.dismiss();
                        }
                        if (listFragment != null && pageFragment != null && listFragment.getDataList().size() == pageFragment.getPageCount()) {
                            listFragment.scrollToPosition(index);
                        }
                    }
                });
                // Opening the popup checked shiftBtn in the radio group. Dismissal checks the
                // button that matches the pager's actual page, which also runs showPageMode or
                // showListMode again together with its analytics event.
                editionPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (pageFragment != null) {
                            if (viewPager.getCurrentItem() == 0) {
                                pageBtn.setChecked(true);
                            } else {
                                listBtn.setChecked(true);
                            }
                            isPopupSelecting = false;
                        }
                    }
                });
            }
        }else{
            editionPickerDialog.show();
        }
        // With bottom gravity, y is the distance from the screen bottom to the top of shiftBtn,
        // minus 46dp inside HomeActivity. For example, a screen height of 2000 with the button top
        // at 1700 gives 300 before the per-activity corrections below, which differ for screens at
        // least 2030 pixels tall.
        Window window = editionPickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) ((float) readApp.screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            final int[] location = new int[2];
            shiftBtn.getLocationOnScreen(location);
            layoutParams.y = readApp.screenHeight - location[1] - (getActivity() instanceof HomeActivity ? DensityUtils.dip2px(getContext(), 46) : 0);
            if (getActivity() instanceof EpapaerActivity) {
                if (readApp.screenHeight >= 2030) {
                    layoutParams.y = layoutParams.y - statusBarHeight + DensityUtils.dip2px(getContext(), 12);
                } else {
                    layoutParams.y -= (statusBarHeight + DensityUtils.dip2px(getContext(), 10));
                }
            } else {
                if (readApp.screenHeight >= 2030) {
                    layoutParams.y += statusBarHeight + DensityUtils.dip2px(getContext(), 2);
                }else{
                    layoutParams.y += DensityUtils.dip2px(getContext(), 10);
                }
            }
            editionPickerDialog.onWindowAttributesChanged(layoutParams);
            final TriangleView bottomTriangleVeiw = (TriangleView) editionPickerDialog.getCustomView().findViewById(R.id.bottom_view);
            if (readApp.isDarkMode) {
                bottomTriangleVeiw.setColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            // The arrow is centred over shiftBtn inside the popup. The popup's left edge sits at
            // screenWidth * (1 - widthRatio) / 2, so with a width of 1080 and 0.8 that edge is at
            // 108. A button at x 400 with width 200 gives popupOffset 100 and a centre of 392, and
            // the arrow's left margin is that centre minus half the arrow's width.
            final LinearLayout.LayoutParams arrowLayoutParams = (LinearLayout.LayoutParams) bottomTriangleVeiw.getLayoutParams();
            if (popupOffset == 0) {
                // The measured width may still be 0 before layout, so it is read in a posted
                // runnable; a zero result leaves popupOffset at 0 and the next show measures
                // again.
                shiftBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        popupOffset = shiftBtn.getMeasuredWidth();
                        if (popupOffset > 0) {
                            popupOffset = popupOffset / 2;
                        }
                        int center = (int) (location[0] - readApp.screenWidth * (1 - widthRatio) / 2) + popupOffset;
                        arrowLayoutParams.leftMargin = center - arrowLayoutParams.width / 2;
                        bottomTriangleVeiw.setLayoutParams(arrowLayoutParams);
                        bottomTriangleVeiw.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                int center = (int) (location[0] - readApp.screenWidth * (1 - widthRatio) / 2) + popupOffset;
                arrowLayoutParams.leftMargin = center - arrowLayoutParams.width / 2;
                bottomTriangleVeiw.setLayoutParams(arrowLayoutParams);
                bottomTriangleVeiw.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onFlagChanged(final Object paper, final int flag) {
        Logger.d("EpaperFragment", "EpaperFragment-flg:" + flag);
        // Both flag values end in the same initPresenter call, which does not read its argument,
        // so this only makes sure a presenter exists once the fragment is attached.
        if (!isAdded() || isDetached() || isRemoving() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (flag == 1) {
            initPresenter(true);
        } else {
            initPresenter(false);
        }

        // Column behaviour is recorded with the column's ID and name only when a column was passed
        // in the arguments.
        if (newsColumn != null) {
            readApp.commitColumnJiFenBehavior(newsColumn.columnID + "", newsColumn.columnName);
        }
    }

    /**
     * Creates and attaches the presenter only if it is missing; unlike refreshView, it attaches no
     * page index listener.
     */
    public void initPresenter(boolean refresh) {
        if (presenter == null) {
            presenter = new EpaperPresenterImpl();
            presenter.attachView(this);
        }
    }

    /**
     * Type 1 hides the back-issue button; every other value shows it.
     */
    public void updateNewspaperVisibility(int pageType) {
        newspaperBtn.setVisibility(pageType == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops the cached edition popup so the next show rebuilds it, but only when isAgainReset is
     * true and the page fragment is attached and visible.
     */
    public void resetEditionPicker(boolean isAgainReset) {
        if (isAgainReset && pageFragment != null && pageFragment.isAdded() && pageFragment.isVisible()) {
            if (editionPickerDialog != null) {
                editionPickerDialog = null;
            }
        }
    }

    /**
     * 友盟的事件统计
     */
    public void trackEvent(String eventID, String Key, String label) {
        // Sends a single key and label pair as the event's attributes.
        HashMap hashMap = new HashMap();
        hashMap.put(Key, label);
        Logger.d("eventID", "eventID=" + eventID + ",hashMap=" + hashMap.toString());
        MobclickAgent.onEvent(getContext(), eventID, hashMap);
    }

    /**
     * isCurrentTab
     */
    public boolean isCurrentTab() {
        // The tab check applies only inside the two home activities, where tabIndex must equal the
        // activity's currentIndex; any other host, or no activity at all, counts as current.
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivityNew) {
                if (tabIndex != ((HomeActivityNew) getActivity()).currentIndex) {
                    return false;
                }
            } else if (getActivity() instanceof HomeActivity) {
                if (tabIndex != ((HomeActivity) getActivity()).currentIndex) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否加载数据
     */
    public boolean shouldLoadPage(Fragment parentFragment) {
        // Inside a NewsViewPagerFragment the page loads only while dataRequested is false and only
        // when this fragment's index is the parent's current page; in every other case the tab
        // check alone decides.
        if (parentFragment != null) {
            if (parentFragment instanceof NewsViewPagerFragment) {
                int parentIndex = ((NewsViewPagerFragment) parentFragment).getCurrentPage();
                if (!dataRequested && fragmentIndex == parentIndex) {
                    return isCurrentTab();
                } else {
                    return false;
                }
            } else {
                return isCurrentTab();
            }
        } else {
            return isCurrentTab();
        }
    }


    /**
     * Sticky, so an event posted before registration is still delivered; each delivery after the
     * views are bound re-checks access.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(final EventMessages.UserInfoUpdateEvent event) {
        AccountBaseInfo.InteractionEntity interactionEntity = event.interactionEntity;
        if (interactionEntity != null && interactionEntity.getTipoffReply() != 1 && event.interactionEntity.getUnRedMsgReply() < 1
                && event.interactionEntity.getPoliticsReply() != 1) {
            event.interactionEntity.getCommentReply();
        }

        // Every delivery ends in an access re-check, whatever the interaction counts hold.
        checkColumnAccess();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(final EventMessages.ShareTextEvent event) {
        // This event also triggers an access re-check.
        checkColumnAccess();
    }

    private void checkColumnAccess() {
        // A sticky event delivered at registration comes before the views are bound; the view
        // setup checks access itself.
        if (datePickerText == null) {
            return;
        }
        // For a restricted column: accessible and logged out shows the hint, accessible and logged
        // in hides it and loads if no load has happened, and no access shows the hint. A column
        // with accessType 0, or no column, skips the group check and loads whenever shouldLoadPage
        // allows, even if it has loaded before.
        if (newsColumn != null && newsColumn.accessType != 0) {
            columnAccessible = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(newsColumn.accessType, newsColumn.allowUserGroupID);
            if (columnAccessible) {
                if (!readApp.isLogins) {
                    showRestrictHint(true);
                } else {
                    showRestrictHint(false);
                    if (!isLoaded && shouldLoadPage(getParentFragment())) {
                        refreshView("");
                    }
                }
            } else {
                showRestrictHint(true);
            }
        } else {
            if (shouldLoadPage(getParentFragment())) {
                refreshView("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The history screen's result is matched by resultCode 2001 rather than by requestCode;
        // its "selectData" extra carries the new "layoutId:date".
        if (resultCode == 2001) {
            if (data != null) {
                try {
                    selectedData = data.getStringExtra("selectData");
                    if (pageFragment != null) {
                        // The page fragment goes back to its first page and receives the new
                        // value; the value then reaches the presenter through refreshView.
                        pageFragment.viewPager.setCurrentItem(0);
                        pageFragment.curLayoutIdAndDate = selectedData;
                    }
                    EventBus.getDefault().post(new EventMessages.ShowEvent(true));

                    Logger.d("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + selectedData);
                    refreshView(selectedData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_picker_tv:
                showDatePicker();
                break;
            case R.id.bottom_hint_tv:
                if (pageFragment != null) {
                    // Moves to the next edition after the page fragment's current position.
                    pageFragment.scrollToPage(pageFragment.currentPosition + 1, true);
                }
                break;
            case R.id.share_img:
                // Fast repeated taps on share and search are ignored.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                sharePoster();
                break;
            case R.id.search_img:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent();
                // Search opens with column "0" and a flag marking it as started from the e-paper.
                intent.putExtra("columnId", "0");
                intent.putExtra("fromEaperSearch", true);
                intent.setClass(getContext(), SearchNewsActivity.class);
                getContext().startActivity(intent);

                break;
            case R.id.btn_refresh:
                refreshView("");
                break;
            case R.id.down_icon:
                // This icon is made visible only inside EpapaerActivity.
                getActivity().finish();
                break;
        }
    }

    /**
     * Builds and shares a poster of the current edition. Nothing happens while a request is
     * pending, outside a BaseActivity, or before the first load. Without privacy consent only the
     * consent dialog is shown, and the user has to tap share again after agreeing.
     */
    private void sharePoster() {
        if (getActivity() == null || isRequesting) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof BaseActivity)) {
            return;
        }
        //用户协议隐私政策弹框处理
        if (!ReaderApplication.getInstace().isAgreePrivacy) {
            ((BaseActivity) activity).showPrivacyDialog();
            ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.PrivacyListener() {
                @Override
                public void onPrivacyResult(boolean reallyAgree) {
                    ((BaseActivity) activity).materialPrivacyDialog = null;
                    if (reallyAgree) {
                        ((BaseActivity) activity).initSDKMethod();
                    }
                }
            });
            return;
        }
        if (pageFragment == null) {
            return;
        }
        ((BaseActivity) activity).posterAlertDialog = new PosterAlertDialog(getContext(), getActivity(), 1, "-1", "3");
        if (((BaseActivity) activity).posterAlertDialog != null && !((BaseActivity) activity).posterAlertDialog.isShowing()) {
            ((BaseActivity) activity).posterAlertDialog.show();
        }
        HashMap<String, String> urlParams = ApiUrls.getCommonParams();
        if (pageFragment != null) {
            String layoutAndDate = pageFragment.curLayoutIdAndDate;
            String[] arrays = null;
            String dateString = "";
            String layoutIdString = "";
            // Layout ID and date come from "layoutId:date"; a missing value or one without a colon
            // leaves both as empty strings in the URL.
            if (!TextUtils.isEmpty(layoutAndDate) && (arrays = layoutAndDate.split(":")) != null && arrays.length >= 2) {
                layoutIdString = arrays[0];
                dateString = arrays[1];
            }
            // The URL takes the session id from the common params, the column ID, the zero-based
            // current page, the layout ID and the date.
            String url = ApiUrls.sharePosterUrl(urlParams.get("sid"), "", columnId, "0",
                    getCurrentPage() + "", layoutIdString, dateString);
            // A timestamp to the second keeps file names distinct between shares made in different
            // seconds.
            String fileName = "posterPage" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".png";
            ApiClient.getInstance().downloadFile(url, fileName, new PosterCallback(EpaperFragment.this, activity, fileName, url));
        }
    }


    /**
     * Lets the calendar keep its layout height for the first month it shows.
     */
    private boolean isFirstLayout = true;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, reads the arguments, binds views and listeners, then decides
        // between loading and the restriction hint.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_epaper_new, container, false);

        // Registration happens before the views are bound. Sticky events delivered now reach
        // checkColumnAccess while datePickerText is still null and return early, and the access
        // check near the end of this method covers that case.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            epaperType = bundle.getInt("epaper");
            isHomeLeft = bundle.getBoolean("isHomeLeft");
            isBackVisible = bundle.getBoolean("isBackVisible");
            showDotStarted = bundle.getBoolean("showDotStarted");
            leftOrTab = bundle.getString("leftOrTab");
            columnId = bundle.getString("columnId");
            // Defaults to an empty string when absent.
            columnLvPosition = bundle.getString("ColumnLvPosition", "");
            if (bundle.containsKey("staBarHeight"))
                statusBarHeight = bundle.getInt("staBarHeight");
            if (bundle.containsKey("from_state")) {
                fromState = bundle.getInt("from_state");
            }
            try {
                // Column descriptor used for access checks and behaviour logging; a failed read or
                // cast is printed and leaves it null.
                if (bundle.containsKey("column")) {
                    newsColumn = (NewColumn) bundle.getSerializable("column");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bundle.containsKey("fragmentIndex")) {
                fragmentIndex = bundle.getInt("fragmentIndex");
            }
        }

        restrictLayout = rootView.findViewById(R.id.restrict_layout);
        restrictHintText = rootView.findViewById(R.id.noData_hint_tv);

        epaperLayout = rootView.findViewById(R.id.epaper_layout);
        contentLayout = rootView.findViewById(R.id.content_layout);
        topLayout = rootView.findViewById(R.id.top_layout);
        radioGroup = rootView.findViewById(R.id.radio_group_layout);
        newspaperBtn = rootView.findViewById(R.id.baozhi_btn);
        pageBtn = rootView.findViewById(R.id.banmian_btn);
        shiftBtn = rootView.findViewById(R.id.banci_btn);
        listBtn = rootView.findViewById(R.id.emun_btn);
        datePickerText = rootView.findViewById(R.id.date_picker_tv);
        shareImg = rootView.findViewById(R.id.share_img);
        searchImg = rootView.findViewById(R.id.search_img);
        bottomHintText = rootView.findViewById(R.id.bottom_hint_tv);
        downIcon = rootView.findViewById(R.id.down_icon);
        viewPager = rootView.findViewById(R.id.viewpager_epaper_content);

        shareImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        datePickerText.setOnClickListener(this);
        bottomHintText.setOnClickListener(this);
        downIcon.setOnClickListener(this);

        if (getActivity() instanceof EpapaerActivity) {
            downIcon.setVisibility(View.VISIBLE);
        }


        // Uses the system status bar height when the arguments gave none.
        if (statusBarHeight == 0) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        }
        // The work is done by checking a radio button: the first one opens the history screen,
        // page and list switch the pager, and the edition button opens the grid popup. Code that
        // changes the check (onResume, refreshView, the popup dismiss listener) therefore also
        // runs these actions and their analytics events.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.baozhi_btn:
                        // A fast repeated tap on the history button is ignored.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        openHistory(group);
                        trackEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
                        break;
                    case R.id.banmian_btn:
                        showPageMode(group);
                        trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
                        break;
                    case R.id.banci_btn:
                        showEditionPicker();
                        break;
                    case R.id.emun_btn:
                        showListMode(group);
                        trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                        break;
                    default:
                        break;
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Nested in a NewsViewPagerFragment, the header gets a fixed 15dp top margin; otherwise it
        // sits below the status bar plus 10dp.
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 20);
        } else {
            layoutParams.topMargin = ((BaseActivity) getActivity()).getStatusBarHeight() + DensityUtils.dip2px(getContext(), 10);
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 20);
        }
        topLayout.setLayoutParams(layoutParams);

        setIconDrawable(R.drawable.epaper_baozhi_icon, newspaperBtn);
        setIconDrawable(R.drawable.epaper_banmian_icon, pageBtn);
        setIconDrawable(R.drawable.epaper_banci_icon, shiftBtn);
        setIconDrawable(R.drawable.epaper_emun_icon, listBtn);

        statusPb = rootView.findViewById(R.id.material_progress);
        statusPb.setVisibility(View.GONE);
        // Progress bar stays hidden until setLoading shows it and is tinted with the theme colour.
        statusPb.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

        switch (epaperType) {
            case 0:
            default:
                if (leftOrTab == null || !leftOrTab.equals("1")) {
                    if (showDotStarted) {
                        if (readApp.isLogins) {
                        }
                    }
                }
                break;
        }
        // tabIndex mirrors the hosting home activity's current tab and is -1 for other hosts,
        // where isCurrentTab does not compare it.
        if (getActivity() instanceof HomeActivity) {
            tabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            tabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }else{
            tabIndex = -1;
        }
        // Without a column, the column stays accessible and loading depends only on
        // shouldLoadPage.
        if (newsColumn != null) {
            columnAccessible = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(newsColumn.accessType, newsColumn.allowUserGroupID);
        }
        if (columnAccessible) {
            if (shouldLoadPage(getParentFragment())) {
                refreshView("");
            }
        } else {
            showRestrictHint(true);
        }

        // Uses the theme colour when the configured value says so, otherwise the configured colour
        // string is parsed.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
            toolbarColor = themeColor;
        } else {
            toolbarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        }


        // A white toolbar inside HomeActivity on Marshmallow or later switches the status bar to
        // dark icons.
        if (toolbarColor == getResources().getColor(R.color.white) && getActivity() instanceof HomeActivity) {
            if (DeviceUtils.isMarshmallowOrAbove()) {
                // 设置浅色状态栏时的界面显示
                View decor = getActivity().getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // With scrolling enabled on the home screen, content is padded below the top area, with
        // 86dp more for tab 0 when a toolbar exists and its header is shown.
        if (readApp.configBean.FenceSetting.isScroll) {
            if (isHomeScroll) {
                if (toolbar != null && tabIndex == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    epaperLayout.setPadding(0, getTopPadding() + DensityUtils.dip2px(getActivity(), 86), 0, 0);
                } else {
                    epaperLayout.setPadding(0, getTopPadding(), 0, 0);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and unregistering from EventBus stops callbacks and events from
        // reaching the destroyed fragment.
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the radio check for the pager's current page, e.g. after the history screen
        // opened with the first button checked.
        if (pageFragment != null) {
            if (viewPager.getCurrentItem() == 0) {
                pageBtn.setChecked(true);
            } else {
                listBtn.setChecked(true);
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Presenter callbacks can arrive after the fragment has left its activity, and they are
        // dropped then.
        if (!isAdded() || isDetached() || isRemoving() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Looked up again if the field is unset but the layout exists.
        if (statusPb == null && rootView != null) {
            statusPb = rootView.findViewById(R.id.material_progress);
        }
        if (statusPb != null) {
            statusPb.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set by the first refreshView; guards the one-time pager and presenter setup.
     */
    private boolean isLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On each show after the first, tab 0 under a toolbar with a visible header gets extra top
        // padding: 46dp when zoomed, 86dp otherwise. Every show then loads if shouldLoadPage
        // allows.
        if (isVisibleToUser) {
            if (!isFirstShow && toolbar != null && tabIndex == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (ReaderApplication.getInstace().isZoom) {
                    epaperLayout.setPadding(0, getTopPadding() + DensityUtils.dip2px(getActivity(), 46), 0, 0);
                } else {
                    epaperLayout.setPadding(0, getTopPadding() + DensityUtils.dip2px(getActivity(), 86), 0, 0);
                }
            }
            isFirstShow = false;
            if (shouldLoadPage(getParentFragment())) {
                refreshView("");
            }
        }
    }


    private int pageOffset;
    private int listOffset;

    /**
     * Last pager index selected: 0 for page mode, 1 for list mode.
     */
    private int currentPage;

    public int getCurrentPage() {
        // Zero-based edition index in the page fragment, or 0 before the page fragment exists.
        return pageFragment != null && pageFragment.currentPosition != 0 ? pageFragment.currentPosition : 0;
    }

    /**
     * 上下翻动页签
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, from the offsets at the moment the listener is created.
         */
        private int startOffset = listOffset * 2 + pageOffset;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Page mode (index 0) shows the bottom hint; list mode hides it and hands the current
            // "layoutId:date" to the list fragment.
            if (position == 0) {
                bottomHintText.setVisibility(View.VISIBLE);
            } else {
                bottomHintText.setVisibility(View.GONE);
                if (listFragment != null) {
                    listFragment.curLayoutIdAndDate = selectedData;
                }
            }
        }
    }


    /**
     * 版面和目录页的Adapter
     */
    public class EpaperPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * Holds the list passed at creation; later refreshView calls replace the fragment's own
         * field but not this reference.
         */
        ArrayList<Fragment> fragments;

        public EpaperPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Passes the current "layoutId:date", preferring the page fragment's value over selectedData;
     * the result comes back through onActivityResult.
     */
    public void openHistory(View v) {
        Intent intent = new Intent(getActivity(), HistoryEpaperActivityNew.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("currentEpaper", pageFragment != null ? pageFragment.curLayoutIdAndDate : selectedData);
        intent.putExtras(mBundle);
        startActivityForResult(intent, 2001);
    }

    public void showPageMode(View v) {
        try {
            // Index 0 is the page fragment; any exception, e.g. one thrown before the adapter is
            // set, is printed.
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showListMode(View v) {
        try {
            // Index 1 is the list fragment; exceptions here are swallowed.
            viewPager.setCurrentItem(1);
        } catch (Exception e) {
        }
    }
}
