/*
 * Shows a tabbed pager of child-column fragments for one parent column passed in the launch
 * bundle. initExtras reads the parent id, name and serialized column, and initViews styles the
 * toolbar and tab strip from the app config. If the user-group access check passes, initViews asks
 * ServiceNewListPresenter to load the child columns. The presenter calls back
 * getServiceViewPagerColumns, which drops hidden children and hands the rest to setupColumns; that
 * builds one fragment per child by its columnStyle and binds the index-aligned fragment, title and
 * icon lists to the ViewPager and TabSlideLayout. When access is denied, a restriction panel
 * replaces the tabs, and onResume checks again after the user logs in.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activites.ActivitesViewPagerFragment;
import com.galvovex.houdaoshangang.audio.ui.AudioListFragment;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperPagerFragment;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperFragment;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.houdaoshangang.newslist.ServiceNewListPresenter;
import com.galvovex.houdaoshangang.views.ServiceViewPagerView;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.political.ui.FlutterPoliticalFragment;
import com.galvovex.houdaoshangang.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastParentFragment;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 根据tabstyle显示fragment
 */

public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ServiceViewPagerView, ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @BindView(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    @BindView(R.id.cpi_home_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @BindView(R.id.vp_service_news)
    ViewPagerSlide vpServiceNews;
    @BindView(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    private ColumnPagerAdapter pagerAdapter;
    private ServiceNewListPresenter columnPresenter;
    /**
     * Parent id parsed from the "thisAttID" extra; stays 0 when the key is absent, and is used as
     * the presenter key when no column object was passed.
     */
    private int parentColumnId = 0;
    private String columnName;
    private Column column;
    /**
     * fragments, titles, uncheckedImgUrls and imgUrls are parallel lists: setupColumns appends to
     * all four for each child, so index i in each describes the same tab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> uncheckedImgUrls = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Raw column from the "column" extra; its accessType and allowUserGroupID drive the access
     * checks in initViews and onResume.
     */
    NewColumn newColumn;
    /**
     * Index of the selected page, updated by onPageSelected; starts at 0 to match
     * setCurrentTab(0).
     */
    public int currentIndex = 0;

    /**
     * All reads share one try block, so an exception at any step skips the rest; for example, a
     * non-numeric "thisAttID" makes parseInt throw, leaving columnName, newColumn and column null.
     */
    @Override
    protected void initExtras(Bundle bundle) {
        Bundle args = bundle;
        try {
            // The id arrives as a String; a present key whose value is null also makes parseInt
            // throw.
            parentColumnId = args.containsKey("thisAttID") ? Integer.parseInt(args.getString("thisAttID")) : 0;
            columnName = args.getString("columnName");
            newColumn = (NewColumn) bundle.getSerializable("column");
            // column is the converted form whose columnId and columnStyle initViews and
            // setupColumns read.
            column = ExchangeColumnBean.exchangeNewColumn(newColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected void initViews() {
        // On Lollipop and later, the net effect of these three calls is that the translucent
        // status flag ends up cleared and the window draws the system bar backgrounds itself.
        if (DeviceUtils.isAboveLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        applyStatusBarColor();
        // The title colour, back-arrow tint and title text are set here only when the configured
        // header colour equals the white resource; with any other header colour none of them is
        // changed in this method.
        if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == getResources().getColor(R.color.white)) {
            if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg))
                tvHomeTitle.setTextColor(readApp.configBean.TopOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : dialogColor);
            else
                tvHomeTitle.setTextColor(readApp.configBean.TopOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg));
            // The gray theme overrides whichever title colour the branch above chose.
            if (themeData.themeGray == 1) {
                tvHomeTitle.setTextColor(getResources().getColor(R.color.white));
            }
            imgLeftNavagationBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(readApp.configBean.TopOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            tvHomeTitle.setText(columnName);
        }
        // Icon-style tabs are used only when the parent column's style is "新闻icon"; a null column
        // compares against "" and so gets text tabs.
        mainSlideLayout.setTabStyle("新闻icon".equalsIgnoreCase(column != null ? column.columnStyle : ""), themeData.themeGray == 1);
        mainSlideLayout.setIndicatorStyle(readApp.configBean.TopNewSetting.tl_indicator_style);
        // A strip background equal to the configured theme colour is replaced with dialogColor;
        // any non-colour background is left alone.
        if (mainSlideLayout.getBackground() instanceof ColorDrawable) {
            if (((ColorDrawable) mainSlideLayout.getBackground()).getColor() == Color.parseColor(readApp.configBean.OverallSetting.theme_color)) {
                mainSlideLayout.setBackgroundColor(dialogColor);
            }
        }
        // Indicator sizes depend on its style: style 0 gets width 20, style 1 height 6 and width
        // 10, style 2 height 42; any other style keeps the layout's defaults.
        if (mainSlideLayout.getIndicatorStyle() == 0) {
            mainSlideLayout.setIndicatorWidth(20);
        } else if (mainSlideLayout.getIndicatorStyle() == 1) {
            mainSlideLayout.setIndicatorHeight(6);
            mainSlideLayout.setIndicatorWidth(10);
        } else if (mainSlideLayout.getIndicatorStyle() == 2) {
            mainSlideLayout.setIndicatorHeight(42);
        }
        // The gray theme forces a white indicator and white unselected text, and the selected text
        // uses dialogColor only for indicator style 2 on a non-theme-coloured bar.
        if (themeData.themeGray == 1) {
            mainSlideLayout.setTextUnselectColor(getResources().getColor(R.color.white));
            mainSlideLayout.setTextSelectColor(mainSlideLayout.getmIndicatorStyle() == 2 && !readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color) ? dialogColor : getResources().getColor(R.color.one_key_grey));
            mainSlideLayout.setIndicatorColor(getResources().getColor(R.color.white));
            flNewsNiceTabContaner.setBackgroundColor(dialogColor);
        } else {
            mainSlideLayout.setIndicatorColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg));
            int selectColor = Color.parseColor(readApp.configBean.TopNewSetting.top_column_select_color);
            int unSelectColor = Color.parseColor(readApp.configBean.TopNewSetting.top_column_un_select_color);
            // On a theme-coloured second bar, any text colour that is itself the theme colour
            // becomes white so it stays readable. For example, if the select colour is the theme
            // colour and the unselect colour is "#000000", both end up white.
            if (readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color)) {
                selectColor = readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column_select_color) ? Color.WHITE : selectColor;
                unSelectColor = readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column_un_select_color) ? Color.WHITE : unSelectColor;
                boolean mTopBg = readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color);
                boolean mUnSelectColor = readApp.configBean.TopNewSetting.top_column_un_select_color.equals("#000000");
                if (mTopBg && mUnSelectColor) {
                    if (selectColor == Color.WHITE) {
                        unSelectColor = Color.WHITE;
                    }
                }
            }
            mainSlideLayout.setTextSelectColor(selectColor);
            mainSlideLayout.setTextUnselectColor(unSelectColor);
            flNewsNiceTabContaner.setBackgroundColor(readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color) ? dialogColor : Color.parseColor(readApp.configBean.TopNewSetting.top_column2_bg_color));
        }
        vpServiceNews.setSlide(true);
        // The presenter is keyed by the converted column's id when present, else by
        // parentColumnId, passed as a String.
        columnPresenter = new ServiceNewListPresenter(context, (column != null ? column.columnId : parentColumnId) + "", this);
        // When no column object was passed, columnRestrict keeps the value it already had; a true
        // value lets loading proceed, and a false one shows the restriction panel.
        if (newColumn != null) {
            columnRestrict = checkColumnContainUserGroupID(newColumn.accessType, newColumn.allowUserGroupID);
        }
        if (columnRestrict) {
            columnPresenter.loadColumns();
        } else {
            setRestrictErrorVisible(true);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Presenter callback: hidden children (isHide not 0) are removed in place through the
     * iterator, which avoids a ConcurrentModificationException. When exactly one visible child
     * remains and its style is "快讯公告", the parent columnb itself becomes the only page.
     */
    @Override
    public void getServiceViewPagerColumns(NewColumn columnb, ArrayList<NewColumn> newNewColumnList) {
        for (Iterator<NewColumn> iterator = newNewColumnList.iterator(); iterator.hasNext(); ) {
            NewColumn column = iterator.next();
            if (column.isHide != 0) {
                iterator.remove();
            }
        }
        if (newNewColumnList.size() == 1 && newNewColumnList.get(0).columnStyle.equals("快讯公告")) {
            ArrayList<NewColumn> newNewColumnList2 = new ArrayList<>();
            newNewColumnList2.add(columnb);
            setupColumns(newNewColumnList2);
        } else {
            setupColumns(newNewColumnList);
        }
    }

    /**
     * Each child adds an entry to all four parallel lists. The lists are appended to, never
     * cleared, so a second call adds its tabs after the existing ones.
     */
    private void setupColumns(ArrayList<NewColumn> newNewColumnList) {
        if (newNewColumnList != null) {
            if (newNewColumnList.size() > 0) {
                for (int i = 0; i < newNewColumnList.size(); i++) {
                    NewColumn currentColumn = newNewColumnList.get(i);
                    uncheckedImgUrls.add(currentColumn.imgUrlUncheck);
                    imgUrls.add(currentColumn.imgUrl);
                    titles.add(currentColumn.columnName);
                    Fragment frg;
                    // Styles are tested in order and the first case-insensitive match wins; any
                    // unmatched style falls through to NewsColumnListFragment.
                    if ("政情".equalsIgnoreCase(currentColumn.columnStyle)) {
                        // A config flag chooses between the two political fragment
                        // implementations; both get the same arguments.
                        if (readApp.configBean.OverallSetting.isShowPoliticalListLeftAndRight) {
                            frg = new HomePoliticalTabFragment();
                        } else {
                            frg = new FlutterPoliticalFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", currentColumn.columnID);
                        bundle.putString("theParentColumnName", currentColumn.columnName);
                        frg.setArguments(bundle);
                    } else if ("外链".equalsIgnoreCase(currentColumn.columnStyle)) {
                        // The uid query value is the account's uid, or "0" when no account is
                        // available.
                        Account account = ReaderApplication.getInstace().getAccountInfo();
                        String uid = "";
                        if (account != null)
                            uid += account.getUid();
                        else uid = "0";
                        // The base URL has its trailing "api/" removed before the detail path is
                        // appended. The id gets a "_newsapp" suffix, and the theme colour is sent
                        // without its '#', so "#D32F2F" is sent as "D32F2F".
                        String URL = "https://h5.newsapp.example/api/".replace("api/", "");
                        URL += "columnLink_detail?newsid=" + currentColumn.getColumnID() + "_newsapp&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&themeColor=" + String.valueOf(themeData.themeColor).replace("#", "") + "&themeGray=" + themeData.themeGray + "&uid=" + uid;
                        frg = new NewsWebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("theParentColumnID", currentColumn.columnID);
                        bundle.putString("theParentColumnName", currentColumn.columnName);
                        bundle.putString("URL", URL);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                        frg.setArguments(bundle);
                    } else if ("视频".equalsIgnoreCase(currentColumn.columnStyle)) {
                        // Video tabs get the parent id under "paentcolumnID", and their own column
                        // is passed serialized.
                        frg = new NewsColumnRvListFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("paentcolumnID", parentColumnId + "");
                        bundle2.putBoolean("isFloatAdv", false);
                        bundle2.putBoolean("videoPlayer", true);
                        bundle2.putInt("TopCount", 0);
                        bundle2.putInt("fragmentIndex", i);
                        bundle2.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                        frg.setArguments(bundle2);
                    } else if ("读报".equalsIgnoreCase(currentColumn.columnStyle)) {
                        // With epaper_style 1, EpaperFragment also gets "ColumnLvPosition", which
                        // is "2" for the first tab and "1" otherwise; any other style uses
                        // EpaperPagerFragment without that key.
                        if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                            frg = new EpaperFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("epaper", 1);
                            bundle.putInt("from_state", 1);
                            bundle.putString("columnId", currentColumn.columnID + "");
                            bundle.putString("ColumnLvPosition", i == 0 ? "2" : "1");
                            frg.setArguments(bundle);
                        } else {
                            frg = new EpaperPagerFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("epaper", 1);
                            bundle2.putInt("from_state", 1);
                            bundle2.putString("columnId", currentColumn.columnID + "");
                            frg.setArguments(bundle2);
                        }
                    } else if ("电视".equalsIgnoreCase(currentColumn.columnStyle) || "广播".equalsIgnoreCase(currentColumn.columnStyle)) {
                        // TV and radio styles share one fragment type, and the tab index is passed
                        // so it knows its pager position.
                        frg = new TvCastParentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", currentColumn.columnID);
                        bundle.putString("theParentColumnName", currentColumn.columnName);
                        bundle.putInt("currentViewpagerIndex", i);
                        bundle.putBoolean("isNewsViewPager", true);
                        frg.setArguments(bundle);
                    } else if ("订阅".equalsIgnoreCase(currentColumn.columnStyle)) {
                        frg = new com.galvovex.houdaoshangang.subscribe.ui.SubListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragmentIndex", i);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                        frg.setArguments(bundle);
                    } else if ("小视频".equalsIgnoreCase(currentColumn.columnStyle)) {
                        frg = new SmallVideoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                        bundle.putBoolean("videoPlayer", true);
                        bundle.putInt("TopCount", 0);
                        frg.setArguments(bundle);
                    } else if ("活动".equalsIgnoreCase(currentColumn.columnStyle)) {
                        frg = new ActivitesViewPagerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFloatAdv", false);
                        bundle.putInt("thisAttID", currentColumn.columnID);
                        // Unlike most branches, this one passes the raw NewColumn rather than the
                        // converted Column.
                        bundle.putSerializable("column", currentColumn);
                        bundle.putString("theParentColumnName", currentColumn.columnName);
                        bundle.putString("activites_ismine", "0");
                        bundle.putInt("currentViewpagerIndex", i);
                        bundle.putBoolean("isNewsViewPager", true);
                        frg.setArguments(bundle);
                    } else if ("音频".equalsIgnoreCase(currentColumn.columnStyle)) {
                        frg = new AudioListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFloatAdv", false);
                        bundle.putString("columnID", currentColumn.columnID + "");
                        bundle.putString("paentcolumnID", parentColumnId + "");
                        frg.setArguments(bundle);
                    } else if ("书架".equalsIgnoreCase(currentColumn.columnStyle)) {
                        // 书架
                        frg = new HomeServiceBookCaseFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", currentColumn.columnID);
                        // The bookcase fragment also receives the raw NewColumn, under the key
                        // "NewColumn".
                        bundle.putSerializable("NewColumn", currentColumn);
                        frg.setArguments(bundle);
                    } else if ("服务".equalsIgnoreCase(currentColumn.columnStyle)) {
                        frg = new HomeServiceFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", currentColumn.columnID);
                        frg.setArguments(bundle);
                    } else if ("服务分类".equalsIgnoreCase(currentColumn.columnStyle)) {
                        frg = new HomeServiceFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", currentColumn.columnID);
                        frg.setArguments(bundle);
                    } else {
                        frg = new NewsColumnListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                        frg.setArguments(bundle);
                    }
                    fragments.add(frg);
                }
            }

        }

        // The adapter is built even for a null or empty list, in which case the pager has no
        // pages.
        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpServiceNews.setAdapter(pagerAdapter);
        vpServiceNews.addOnPageChangeListener(this);
        // Up to two pages on each side of the current one stay alive.
        vpServiceNews.setOffscreenPageLimit(2);
        // The tab strip expects the gray flag as the string "2" or "0".
        String newsColumngray = themeData.themeGray == 1 ? "2" : "0";
        int menu_style = 0;
        // menu_style is 0 for text tabs; for a "新闻icon" parent it is 2 when isShowToolsBarHeader
        // is "1", else 1.
        if ("新闻icon".equalsIgnoreCase(column != null ? column.columnStyle : "")) {
            menu_style = "1".equals(this.readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader) ? 2 : 1;
        }
        mainSlideLayout.setViewPager(vpServiceNews, menu_style, uncheckedImgUrls, imgUrls, newsColumngray);
        mainSlideLayout.setCurrentTab(0);
        // A single page hides the tab strip, and the title falls back to that tab's name when no
        // column name was passed.
        if (fragments.size() == 1) {
            flNewsNiceTabContaner.setVisibility(View.GONE);
            if (StringUtils.isEmpty(columnName))
                tvHomeTitle.setText(titles.get(0));
        }
    }


    /**
     * Toggles the restriction panel and the tab strip in opposite directions. The else branch
     * makes the strip visible no matter how many pages exist.
     */
    private void setRestrictErrorVisible(boolean show) {
        if (show) {
            int strid;
            // A user who is logged in but was denied gets column_restrict_hint2, because logging
            // in will not help; everyone else gets column_restrict_hint.
            if (!columnRestrict && readApp.isLogins) {
                strid = R.string.column_restrict_hint2;
            } else {
                strid = R.string.column_restrict_hint;
            }
            String restrictError = this.getResources().getString(strid);
            restrict_error_tv.setText(restrictError);
            // The click listener is attached only when the panel goes from hidden to visible.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);

                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing when a logged-in user is denied. It only hides
                        // the panel when pages already exist, and hides it and loads columns when
                        // the user is logged in with an account but has no pages. Otherwise it
                        // starts one-key login with "isdetail" set.
                        if (!columnRestrict && readApp.isLogins) {
                            return;
                        }
                        if (readApp.isLogins && fragments != null && fragments.size() > 0) {
                            setRestrictErrorVisible(false);
                        } else if (readApp.isLogins && getAccountInfo() != null) {
                            setRestrictErrorVisible(false);
                            columnPresenter.loadColumns();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper(HomeServiceViewPagerNewsListActivity.this, context, bundle);
                        }
                    }
                });
            }


            if (flNewsNiceTabContaner.getVisibility() != View.GONE)
                flNewsNiceTabContaner.setVisibility(View.GONE);
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
            if (flNewsNiceTabContaner.getVisibility() != View.VISIBLE)
                flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the tab strip while loading and colours the spinner gray or with the theme colour.
     */
    @Override
    public void showLoading() {
        flNewsNiceTabContaner.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            contentInitProgressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
        }
    }

    @Override
    public void hideLoading() {
        // The tab strip comes back only when there is more than one page, matching the single-page
        // rule in setupColumns.
        if (fragments.size() > 1)
            flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        contentInitProgressbar.setVisibility(View.GONE);
    }


    /**
     * Errors and network changes cause no UI change in this screen.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    public void showException(String msg) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * These hooks supply the base activity's themes, layout and toolbar choice; the older layout
     * id is 0.
     */
    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_viewpager_newlist_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    /**
     * Landscape switches to immersive fullscreen: the toolbar and tab strip are hidden, and the
     * pager's setSlide is turned off while setSlide2 is turned on. Portrait reverses this,
     * restores the status bar colour with dialogColor, and shows the strip again only when there
     * is more than one page.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕方向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            StatusBarUtils.hideSystemUI(getWindow().getDecorView());
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
            flNewsNiceTabContaner.setVisibility(View.GONE);
            vpServiceNews.setSlide(false);
            vpServiceNews.setSlide2(true);
        } else {
            StatusBarUtils.showSystemUI(getWindow().getDecorView());
            StatusBarUtils.setStatusBarColor(this, dialogColor, 0);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.VISIBLE);
            if (fragments.size() > 1)
                flNewsNiceTabContaner.setVisibility(View.VISIBLE);
            vpServiceNews.setSlide(true);
            vpServiceNews.setSlide2(false);
        }

    }

    /**
     * In landscape, any key press forces portrait and is consumed. For example, Back while
     * fullscreen returns to portrait instead of leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * The access check runs again only when the column is access-restricted, the restriction panel
     * is showing and the user is now logged in. A pass loads the columns and hides the panel; a
     * fail shows the panel with the logged-in-denied message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (newColumn != null && newColumn.accessType != 0 && layout_column_restrict_error.getVisibility() == View.VISIBLE && readApp.isLogins) {
            if (newColumn != null) {
                columnRestrict = checkColumnContainUserGroupID(newColumn.accessType, newColumn.allowUserGroupID);
            }
            if (columnRestrict) {
                columnPresenter.loadColumns();
                setRestrictErrorVisible(false);
            } else {
                setRestrictErrorVisible(true);
            }
        }
    }
}
