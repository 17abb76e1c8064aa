/*
 * Builds a special-topic page from a header image, a horizontal strip of recommended sub-topics,
 * and tabs over each sub-column's article list, and offers a share dialog. readArguments stores
 * the ids and titles, initTheme resolves colours and prepares the recommendation strip, and
 * initData starts two requests: one for recommended sub-topics, and one for the column tree, whose
 * visible children decide whether special data is asked of the presenter. getSpecialData turns the
 * returned sub-columns into article maps and tab entries; styleTabs then draws the tabs and one of
 * two setup methods wires them to a ViewPager. With columnMode "1" there is one page per
 * sub-column; otherwise a single page holds every article and tab clicks post scroll offsets.
 * tabEntries, subMapLists and currentSubMaps are the state these steps share, and EventBus stays
 * registered from initTheme until onDestroy.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.ColumnArticleUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.newsdetail.adapter.RecSpecialColumnAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.SpecialColumnPagerAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSpecialDataResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.RecSubColumnsTypeBean;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.newsdetail.live.NewsDetailPresenter;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as the NewsDetailView of its own presenter; apart from getSpecialData, the view callbacks
 * here are empty.
 */
public class NewLandSpecialColumnFragment extends BaseFragment3 implements NewsDetailView {
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Hidden in initTheme and not made visible again anywhere in this class.
     */
    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;//顶部栏tab
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rec_recyclerview)
    RecyclerView recRecyclerview;
    @BindView(R.id.img_special_top)
    ImageView imgSpecialTop;
    /**
     * Aspect-ratio container around the header image; loadTopImage sets its ratio from config, and
     * it is hidden when there is no header URL or when recommended sub-topics are shown.
     */
    @BindView(R.id.img_layout)
    RatioFrameLayout imgLayout;
    /**
     * Decor root whose drawing cache backs cacheBitmap; it is kept so distroyWxBitmap can destroy
     * and disable that cache later.
     */
    private View rootView;
    /**
     * Screen capture made in showShareDialog for the mini-program share; distroyWxBitmap treats
     * null as nothing to release.
     */
    private Bitmap cacheBitmap;
    /**
     * linkId and fileId may both be replaced by the launching intent's magic_window_id, and an
     * empty value becomes "0" in readArguments.
     */
    private String fileId;
    private String linkId;
    private String specialTitle;//专题显示名称
    private String abstractText;//摘要
    /**
     * Set by loadTopImage; showShareDialog falls back to it when titleImageUrl is empty.
     */
    private String lifeBgUrl;//头部图片
    private String sharePicUrl;
    Bundle arguments;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private NewsDetailPresenter presenter;
    private String titleImageUrl;
    /**
     * Turned on when the column keyword JSON has hideReadCount 1; nothing in this class sets it
     * back to false.
     */
    private boolean hideReadCount = false;
    /**
     * Chosen in initTheme and used as the Glide placeholder for the header image.
     */
    private Drawable placeholderDrawable;
    private ArrayList<HashMap<String, String>> pendingMaps = new ArrayList<>();
    /**
     * In columnMode "1", one article-map list per tab, appended in the same order as
     * tabTitlesAndPos, so index i of both describes the same sub-column; setupTabsWithPagers
     * depends on that pairing.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> subMapLists = new ArrayList<>();// 专题列表
    /**
     * In modes other than "1", the combined article list of every non-empty sub-column, shown as
     * one page; in mode "1" it is reassigned to each tab's fresh list while building.
     */
    private ArrayList<HashMap<String, String>> currentSubMaps = new ArrayList<>();
    /**
     * Per-tab maps built in getSpecialData with "title", "pos" (offset of the tab's first article
     * among all articles so far) and, in mode "1", "columnId".
     */
    private ArrayList<HashMap<String, Object>> tabTitlesAndPos = new ArrayList<HashMap<String, Object>>();
    /**
     * Filled from tabTitlesAndPos after building; styleTabs, both tab setup methods and the
     * IndexEvent handler read it.
     */
    private ArrayList<HashMap<String, Object>> tabEntries = new ArrayList<HashMap<String, Object>>();
    /**
     * Scratch result of ColumnArticleUtils.parseArticleMaps for the sub-column being processed.
     */
    ArrayList<HashMap<String, String>> currentMaps;

    private int columnId;// 栏目id
    public String columnFullName;
    private ArrayList<NewsSpecialDataResponse> specialResponses = new ArrayList<>();

    private boolean isFromPush = false;
    private boolean isLoaded = false;
    /**
     * Resolved in initTheme from themeGray and the configured theme colours; used for tab text,
     * tab backgrounds and the indicator.
     */
    private int themeColor;
    private int toolbarIconColor;

    private Call[] columnCalls;
    /**
     * Selects how getSpecialData builds pages: "1" gives one page per sub-column, any other value
     * gives one combined page with tab-driven scrolling.
     */
    String columnMode = "1";
    /**
     * Tab look read from DetailsSetting.selectStyle in initData; styleTabs adds a tab only in its
     * branches for styles 0, 1 and 2.
     */
    int columnStyle;


    RecSpecialColumnAdapter specialAdapter;
    /**
     * Backing list of specialAdapter; loadRecSubColumns appends to it and SpacingItemDecoration
     * reads its size.
     */
    List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubItems = new ArrayList<>();

    /**
     * Created on the first share and reused, so later changes to title, image or capture do not
     * reach an existing dialog.
     */
    public NewShareAlertDialogRecyclerview shareDialog;

    public boolean isFirstShow = true;

    //先通过linkid获取对应的栏目内容
    private void loadColumns() {
        // Requests the column tree for linkId; the returned calls are kept in columnCalls, and
        // failure is ignored.
        columnCalls = ApiClient.getInstance()
                .getColumns(linkId,
                        "", new ResponseCallback<String>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String response) {
                                // A null or empty body is dropped without parsing.
                                if (response != null && response.length() > 0) {
                                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                                    if (columnsResponse != null) {
                                        NewColumn column = columnsResponse.column;
                                        ArrayList<NewColumn> columnList = columnsResponse.columns;

                                        // Only children with isHide 0 count; for example children
                                        // with isHide 0, 1, 0 leave two visible children.
                                        ArrayList<NewColumn> showChildNewColumns = new ArrayList<>();
                                        for (int i = 0; i < columnList.size(); i++) {
                                            NewColumn newColumn = columnList.get(i);
                                            if (newColumn.isHide == 0) {
                                                showChildNewColumns.add(newColumn);
                                            }
                                        }

                                        // The keyword is read as a JSON object; a missing
                                        // hideReadCount key or a non-JSON keyword throws, is
                                        // caught, and leaves hideReadCount unchanged, while
                                        // {"hideReadCount":1} turns it on.
                                        String keyword = column.keyword;
                                        if (!StringUtils.isNull(keyword)) {
                                            try {
                                                JSONObject job = new JSONObject(keyword);
                                                int hideCount = job.getInt("hideReadCount");
                                                if (1 == hideCount) {
                                                    hideReadCount = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Special data is requested only when the parent column is
                                        // visible and at least two children are visible; with zero
                                        // or one visible child nothing more is loaded from here.
                                        if (column.isHide == 0 && showChildNewColumns.size()>0) {
                                            if (showChildNewColumns.size()>1) {
                                                // The last argument is the enclosing
                                                // ResponseCallback, not the fragment; the presenter
                                                // itself was built in initData with this fragment as
                                                // its view.
                                                presenter.getSpecialColumnData(linkId, readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(String errorCode) {
                            }
                        });
    }


    /**
     * Picks the share image, builds the share URL, optionally captures the screen, then shows the
     * dialog, creating it only on the first call.
     */
    public void showShareDialog() {
        // The first fallback chain is titleImageUrl, then lifeBgUrl, then the empty string.
        String titleImage = titleImageUrl;
        if (StringUtils.isNull(titleImage)) {
            titleImage = lifeBgUrl;
            if (StringUtils.isNull(titleImage)) {
                titleImage = "";
            }
        }
        String imageUrl = titleImage;
        // A non-empty sharePicUrl takes precedence over that chain; for example with titleImageUrl
        // empty, lifeBgUrl "a" and sharePicUrl empty the image is "a", and with sharePicUrl "b" it
        // is "b".
        titleImage = sharePicUrl;
        if (StringUtils.isNull(titleImage)) {
            titleImage = imageUrl;
        }
        // For fileId "123" and columnStyle 1 this yields base URL +
        // "/special_detail?newsid=123_sdgtjt&columnStyle=1".
        String shareUrlApi = com.galvovex.houdaoshangang.share.ApiConfig.getInstance().getBaseUrl() + "/special_detail"
                + "?newsid=" + fileId + "_" + "sdgtjt" + "&columnStyle=" + columnStyle;

        // The screen capture is only taken when the mini-program share option is on; otherwise
        // cacheBitmap stays as it was.
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            // Releases any earlier capture first; the event is non-null so the release runs, and
            // its empty message means no toast is shown.
            distroyWxBitmap(new EventMessages.ApiResultEvent(false, ""));
            cacheBitmap = Bitmap.createBitmap(getActivity().getWindow().getDecorView().getRootView().getWidth(),
                    getActivity().getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            rootView = getActivity().getWindow().getDecorView().getRootView();
            // The drawing cache must be enabled and built before getDrawingCache returns the
            // current screen contents.
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            cacheBitmap = rootView.getDrawingCache();
        }
        // The dialog receives its image, URL and capture only here, when it is first built.
        if (shareDialog == null) {
            // Without a Column, -1 is passed as the column id.
            shareDialog = new NewShareAlertDialogRecyclerview(mContext, specialTitle, column != null ? column.columnId : -1,
                    columnFullName, abstractText, "0", "3",
                    titleImage, shareUrlApi,
                    "" + fileId, "" + fileId,
                    BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(cacheBitmap, cacheBitmap != null ? cacheBitmap
                            .getHeight() - getNavigationBarHeight() : 0, true)), null);
            shareDialog.setActivity(getActivity(), false);
            //不显示生成海报菜单
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                // Item "3" is hidden when the news poster option is off in DetailsSetting.
                shareDialog.setHideItems("3");
            }
            shareDialog.initView();
            shareDialog.show();
        } else {
            shareDialog.show();
        }
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // The bundle is kept as a field as well as being unpacked into the fields below.
        this.arguments = arguments;
        column = (Column) arguments.getSerializable("Column");
        this.linkId = arguments.getString("linkID");
        this.fileId = arguments.getString("fileID");
        this.specialTitle = arguments.getString("specialTitle");
        this.abstractText = arguments.getString("abstract");
        this.isFromPush = arguments.getBoolean("isFromGeTui");
        this.titleImageUrl = arguments.getString("titleImageUrl");
        this.sharePicUrl = arguments.getString("share_pic");
        this.columnFullName = arguments.getString("columnFullName");

        try {
            // columnId keeps its default 0 when the key is absent.
            if (arguments.containsKey("columnID")) {
                columnId = arguments.getInt("columnID");
            }

            // The host activity's intent is consulted so that an entry carrying magic_window_id
            // opens that id; exceptions here are caught and printed, leaving the bundle values in
            // place.
            Intent intent = getActivity().getIntent();
            String from = intent.getStringExtra("magic_window_id");
            // The literal text "null", in any case, is treated like an absent value.
            if (from != null && !from.equalsIgnoreCase("null") && from.length() > 0) {
                linkId = from;
                fileId = from;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only an empty string becomes "0"; a key missing from the bundle leaves the field null.
        if ("".equals(linkId)) {
            linkId = "0";
        }
        if ("".equals(fileId)) {
            fileId = "0";
        }
    }


    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_columns_fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        initTheme();
    }


    @Override
    public void getArticle(HashMap<String, String> hashMap) {

    }

    @Override
    public void showNetError() {

    }

    protected void onLazyLoad() {

    }

    @Override
    public void onMyRefresh() {

    }


    protected boolean isSwipeEnabled() {
        return false;
    }


    /**
     * 获取推荐子专题
     */
    private void loadRecSubColumns() {
        // Recommended sub-topics for linkId fill the horizontal strip; failure leaves the strip as
        // it is.
        presenter.getRecSubColumns(linkId, new ResponseCallback<String>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onSuccess(String object) {
                RecSubColumnsTypeBean bean = RecSubColumnsTypeBean.objectFromData(object);
                if (bean != null) {
                    if (bean.getSuccess()) {
                        List<RecSubColumnsTypeBean.RecSubListBean> recSubList = bean.getRecSubList();
                        // Only the first RecSubListBean is used; an empty or null outer list is
                        // handled like no recommendations.
                        List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubs = recSubList != null && recSubList.size() > 0
                                ? recSubList.get(0).getRecSubs() : null;
                        if (recSubs != null && recSubs.size() > 0) {
                            // When recommendations exist the strip replaces the header image
                            // container.
                            recRecyclerview.setVisibility(View.VISIBLE);
                            imgLayout.setVisibility(View.GONE);
                            // Items are appended, so a repeated call adds to what is already
                            // listed before the adapter is notified.
                            recSubItems.addAll(recSubs);
                            specialAdapter.notifyDataSetChanged();
                            // Four or fewer items are meant to sit centered; SpacingItemDecoration
                            // also adds no edge spacing in that case.
                            if (recSubs.size() <= 4) {
                                //如果小于四个，居中显示
                                recRecyclerview.setPadding(0, 0, 0, 0);
                            } else {
                                recRecyclerview.setPadding(0, 0, DensityUtils.dip2px(mContext, 0), 0);
                            }


                        } else {
                            //隐藏
                            recRecyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        //隐藏
                        recRecyclerview.setVisibility(View.GONE);
                    }
                } else {
                    //隐藏
                    recRecyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 为每个子专题创建页面并绑定tab
     */
    private void setupTabsWithPagers(List<SpecialColumnFragment> specialFragments, List<String> titles) {


        // styleTabs must have run first, because the loop below sets text on tabs by index.
        if (tabEntries.size() > 0) {
            // One page per tab entry, in tab order. subMapLists is read at the same index as
            // tabEntries, and each entry carries its own sub-column id.
            for (int pos = 0; pos < tabEntries.size(); pos++) {
                String columnIdText = (String) tabEntries.get(pos).get("columnId");
                // Each page gets the article list at the same index as its tab entry, plus that
                // entry's own sub-column id.
                specialFragments.add(new SpecialColumnFragment(subMapLists.get(pos), column, columnMode, columnIdText, column.getColumnId()));
                titles.add((String) tabEntries.get(pos).get("title"));
            }
        }

        // Assumes a tab already exists at every index of titles.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), themeColor);

        SpecialColumnPagerAdapter adapter = new SpecialColumnPagerAdapter(getChildFragmentManager(),
                specialFragments, titles);
        viewpager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are tabs keeps every sub-column page alive.
        viewpager.setOffscreenPageLimit(tabEntries.size());

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The custom view must be a LinearLayout whose first child is the TextView, as
                // produced by styleTabs.
                LinearLayout linearLayout = (LinearLayout) tab.getCustomView();
                TextView textView = (TextView) linearLayout.getChildAt(0);
                String text = textView.getText().toString();
                //按tab名称获取位置
                for (int i = 0; i < titles.size(); i++) {

                    // The loop does not stop at a match, so with titles "A", "B", "A" selecting
                    // either "A" tab moves the pager to page 2.
                    if (text.equals(titles.get(i))) {
                        viewpager.setCurrentItem(i);
                    }
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; together with the tab listener the tab
                // and page follow each other both ways.
                tabLayout.getTabAt(position).select();
            }
        });
    }


    private void styleTabs() {
        // Existing tabs are removed so each call rebuilds the strip from tabEntries.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < tabEntries.size(); i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            String title = tabEntries.get(i).get("title").toString();
            // Style 0 colours only the text: theme colour when checked or selected, grey
            // otherwise, with no background shape.
            if (columnStyle == 0) {
                View tabView = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                TextView textView = tabView.findViewById(R.id.choose_icon_tab_tv);
                textView.setText(title);
                tab.setCustomView(tabView);
                // ColorStateList uses the first matching state, so a tab that is selected but not
                // checked matches states[1] and gets the theme colour, while one neither checked
                // nor selected falls to states[2] and gets grey.
                int[] colors = {themeColor, themeColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                int[][] states = new int[4][];
                states[0] = new int[]{android.R.attr.state_checked};
                states[1] = new int[]{android.R.attr.state_selected};
                states[2] = new int[]{-android.R.attr.state_checked};
                states[3] = new int[]{-android.R.attr.state_selected};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                textView.setTextColor(colorStateList);

                tabLayout.addTab(tab);
            } else if (columnStyle == 1) {
                //设置样式
                //选中状态
                GradientDrawable checkDrawable = new GradientDrawable();
                // Style 1 draws a filled theme-coloured pill behind the selected tab and a pill in
                // R.color.special behind the others, with white text when selected.
                checkDrawable.setColor(themeColor);
                checkDrawable.setStroke(DensityUtils.dip2px(mContext, 1), themeColor);
                // Eight values give x and y radii for each of the four corners, all 20dp.
                float[] r = new float[]{DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20),
                        DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20),
                        DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20)};
                checkDrawable.setCornerRadii(r);//设置四个角的弧度
                //未选中状态
                GradientDrawable normalDrawable = new GradientDrawable();
                normalDrawable.setCornerRadii(r);//设置四个角的弧度
                normalDrawable.setColor(mContext.getResources().getColor(R.color.special));
                normalDrawable.setStroke(DensityUtils.dip2px(mContext, 1), mContext.getResources().getColor(R.color.special));

                //把上面所有状态图片放进集合
                StateListDrawable selector = new StateListDrawable();
                // StateListDrawable also takes the first matching state, so checked or selected
                // wins over the negated states added after it.
                selector.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
                selector.addState(new int[]{android.R.attr.state_selected}, checkDrawable);
                selector.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                selector.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
                //选中状态
                int[] colors = {getResources().getColor(R.color.white),
                        getResources().getColor(R.color.white), getResources()
                        .getColor(R.color.gray_999999), getResources()
                        .getColor(R.color.gray_999999)};
                int[][] states = new int[4][];
                states[0] = new int[]{android.R.attr.state_checked};
                states[1] = new int[]{android.R.attr.state_selected};
                states[2] = new int[]{-android.R.attr.state_checked};
                states[3] = new int[]{-android.R.attr.state_selected};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                View tabView = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                TextView textView = tabView.findViewById(R.id.choose_icon_tab_tv);
                textView.setText(title);
                textView.setTextColor(colorStateList);
                textView.setBackground(selector);
                tab.setCustomView(tabView);
                tabLayout.addTab(tab);
            } else if (columnStyle == 2) {
                // Style 2 uses a white pill with a coloured border when selected; the grey theme
                // swaps the theme colour for R.color.special4d.
                int color = themeColor;
                if (themeData.themeGray == 1) {
                    color = getResources().getColor(R.color.special4d);
                }
                //选中状态
                //定义文字变化颜色
                int[] colors = {color, color, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                int[][] states = new int[4][];
                states[0] = new int[]{android.R.attr.state_checked};
                states[1] = new int[]{android.R.attr.state_selected};
                states[2] = new int[]{-android.R.attr.state_checked};
                states[3] = new int[]{-android.R.attr.state_selected};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                //设置样式
                //选中状态
                GradientDrawable checkDrawable = new GradientDrawable();
                // Both pills are white, so only the border colour and the text colour tell
                // selected from unselected.
                checkDrawable.setColor(mContext.getResources().getColor(R.color.white));
                checkDrawable.setStroke(DensityUtils.dip2px(mContext, 1), color);
                float[] r = new float[]{DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20),
                        DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20),
                        DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20)};
                checkDrawable.setCornerRadii(r);//设置四个角的弧度
                //未选中状态
                GradientDrawable normalDrawable = new GradientDrawable();
                normalDrawable.setCornerRadii(r);//设置四个角的弧度
                normalDrawable.setColor(mContext.getResources().getColor(R.color.white));
                normalDrawable.setStroke(DensityUtils.dip2px(mContext, 1), mContext.getResources().getColor(R.color.gray_999999));

                //把上面所有状态图片放进集合
                StateListDrawable selector = new StateListDrawable();
                selector.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
                selector.addState(new int[]{android.R.attr.state_selected}, checkDrawable);
                selector.addState(new int[]{-android.R.attr.state_checked}, normalDrawable);
                selector.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
                View tabView = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                TextView textView = tabView.findViewById(R.id.choose_icon_tab_tv);
                textView.setText(title);
                textView.setTextColor(colorStateList);
                textView.setBackground(selector);
                tab.setCustomView(tabView);

                tabLayout.addTab(tab);
            }

        }
        // With a custom view per tab, these strip-level settings only affect the indicator,
        // dividers and padding.
        tabLayout.setSelectedTabIndicatorColor(themeColor);
        // Pill styles hide the indicator by giving it zero height and add 10dp side padding; style
        // 0 keeps the indicator and adds 2dp bottom padding.
        if (columnStyle != 0) {
            tabLayout.setDividerSize(DensityUtils.dip2px(mContext, 13), DensityUtils.dip2px(mContext, 30));
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setPadding(DensityUtils.dip2px(mContext, 10), 0, DensityUtils.dip2px(mContext, 10), 0);
            //隐藏indicator的高度
        } else {
            tabLayout.setDividerSize(DensityUtils.dip2px(mContext, 13), 0);
            tabLayout.setPadding(DensityUtils.dip2px(mContext, 0), 0, DensityUtils.dip2px(mContext, 0), DensityUtils.dip2px(mContext, 2));
        }
        tabLayout.setTabMode(0);
        // The tab setup methods later call setTabTextColors again with black as the normal colour.
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), themeColor);
    }


    // 直接加载当前的page
    private void setupTabsWithListener(List<SpecialColumnFragment> specialFragments, List<String> titles) {
        // Builds a single page showing currentSubMaps, the combined list of all sub-columns, with
        // an empty sub-column id.
        if (tabEntries.size() > 0) {
            // 当前page的专题内容样式
            specialFragments.add(new SpecialColumnFragment(currentSubMaps, column, columnMode, "", column.columnId));
        }

        // getSpecialData passes a new empty titles list here, so this loop sets no text and the
        // custom views keep the titles from styleTabs.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), themeColor);

        SpecialColumnPagerAdapter adapter = new SpecialColumnPagerAdapter(getChildFragmentManager(),
                specialFragments, titles);
        // The adapter holds one fragment, so tabs do not switch pages in this mode.
        viewpager.setAdapter(adapter);

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tab.getCustomView();
                TextView textView = (TextView) linearLayout.getChildAt(0);
                String text = textView.getText().toString();
                for (int j = 0; j < tabEntries.size(); j++) {

                    // Each matching entry posts a sticky CountEvent carrying its "pos"; for tabs
                    // with 3 and 5 articles, selecting the second posts 3, the offset of its first
                    // article in the combined list.
                    if (text.equals(tabEntries.get(j).get("title"))) {
                        EventBus.getDefault().postSticky(new EventMessages.CountEvent((Integer) tabEntries.get(j).get("pos")));
                        // The first tab expands the app bar and any later tab collapses it.
                        if (j == 0) {
                            appbar.setExpanded(true);
                        } else {
                            appbar.setExpanded(false);
                        }
                    }

                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }


    protected void initTheme() {
        // Guarded because initTheme may run more than once, and registering twice would throw in
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Layout-fullscreen flags are set only outside the two home activities and only where a
        // transparent status bar is supported.
        if (!(mActivity instanceof HomeActivity) && !(mActivity instanceof HomeActivityNew) && DeviceUtils.isTransparentStatusBarSupported()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        // A themeGray of 0 with no theme colour is switched to 2 on the shared ThemeData, so the
        // configured overall theme colour is used from now on.
        if (themeData.themeGray == 0 && StringUtils.isNull(themeData.themeColor)) {
            themeData.themeGray = 2;//logo颜色为空的不读取theme_color
        }
        // Gray theme uses one_key_grey, 0 uses ThemeData's own colour, and any other value parses
        // OverallSetting.theme_color.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        // The toolbar icon follows the theme colour when the configured value is the theme marker;
        // otherwise the configured colour is parsed.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            toolbarIconColor = themeColor;
        } else {
            toolbarIconColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        }

        // The gray theme overrides the icon colour with white whatever was chosen above.
        if (themeData.themeGray == 1) {
            toolbarIconColor = getResources().getColor(R.color.white);
        }

        int toolbarTitleColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        int statusBarColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);

        try {
            // themeData.themeColor is replaced only after themeColor was computed, so this call
            // used the old value and only later readers see the new one.
            String themeColorContent = readApp.configresponse.theme.themeColor;
            if (null != themeColorContent) {
                themeData.themeColor = themeColorContent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A custom placeholder is used only when placeholderImg is set and the cached file exists
        // under SHARE_DIR; otherwise the bundled holder_31 drawable is used.
        if (themeData != null && !StringUtils.isNull(themeData.placeholderImg)) {
            String catalogshare = AppConstants.SHARE_DIR;
            String palceholderpath = catalogshare + "/bitmap_md31.png";
            File palceholderFile = new File(palceholderpath);
            if (palceholderFile.exists()) {
                BitmapDrawable placeholdDrawable = new BitmapDrawable(BitmapUtils.decodeFile(palceholderpath));
                placeholderDrawable = placeholdDrawable;
            } else {
                placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
            }
        } else {
            placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
        }
        specialColumnsFragment.setVisibility(View.GONE);

        // The recommendation strip scrolls horizontally and is bound to recSubItems, which starts
        // empty and is filled by loadRecSubColumns.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recRecyclerview.setLayoutManager(linearLayoutManager);


        specialAdapter = new RecSpecialColumnAdapter(mContext, recSubItems);
        recRecyclerview.setAdapter(specialAdapter);
        // Items get 10dp of edge spacing, subject to the size rule in SpacingItemDecoration.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(DensityUtils.dip2px(mContext, 10));
        recRecyclerview.addItemDecoration(itemDecoration);
    }

    protected void initData() {
        // columnStyle is read before the requests start so styleTabs sees it when data arrives.
        columnStyle = readApp.configBean.DetailsSetting.selectStyle;
        // The presenter has to exist before the two requests below, since both use it or call it
        // from their callbacks.
        this.presenter = new NewsDetailPresenter(this);
        loadRecSubColumns();
        loadColumns();

        // Paired with the call in onDestroy, which passes true instead of false.
        commitDataShowAnalysis(columnFullName, fileId, false);


    }

    /**
     * Adds spacing before the first and after the last recommendation, but only when there are
     * more than four.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With 5 items and 10dp spacing, item 0 gets 10dp on the left and item 4 gets 10dp on
            // the right; with 4 or fewer items no offsets are set.
            if (recSubItems.size() > 4) {
                if (position == 0) {
                    outRect.left = spacing;
                }
                if (position == recSubItems.size() - 1) {
                    outRect.right = spacing;
                }

            }

        }
    }


    /**
     * Scrolls the tab strip to the tab whose article range contains event.index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(EventMessages.IndexEvent event) {

        // 最后一项完全显示时，tabhead移动到底
        for (int j = 0; j < tabEntries.size(); j++) {
            // "pos" is the offset of the tab's first article; with offsets 0, 3 and 8, index 5
            // matches tab 1 (3 < 5 < 8) and index 9 matches the last tab.
            int count = (Integer) tabEntries.get(j).get("pos");
            // 最后一项之前的项滑动时判断
            if ((j + 1) < tabEntries.size()) {
                int lastTabPos = (Integer) tabEntries.get(j + 1).get("pos");
                // Comparisons are strict, so an index equal to a tab's own offset, such as 3 or 0
                // above, moves nothing.
                if (count < event.index && lastTabPos > event.index) {
                    tabLayout.setScrollPosition(j, 0, true);
                }
            } else {
                // 最后一项完全显示时再滑动
                if (count < event.index) {
                    // The last tab has no upper bound, so any index past its offset selects it.
                    tabLayout.setScrollPosition(tabEntries.size() - 1, 0, true);
                }
            }

        }
    }

    // 加载专题头部图片
    private void loadTopImage(NewColumn specialColumn) {

        // lifeBgUrl is stored here so showShareDialog can fall back to it.
        lifeBgUrl = specialColumn.colLifeBg;
        if (StringUtils.isNull(lifeBgUrl)) {
            imgSpecialTop.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
        } else {
            // The container ratio comes from DetailsSetting.special_top_img, parsed with
            // Float.valueOf.
            imgLayout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));

            // Off WiFi the remote image is not fetched and the bundled holder_31 drawable is shown
            // instead.
            if (!themeData.isWiFi) {
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.holder_31).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable).into(imgSpecialTop);
            } else {
                Glide.with(ReaderApplication.getInstace()).load(specialColumn.colLifeBg).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable).into(imgSpecialTop);
                // The gray filter is applied only on the WiFi path, where the remote image is
                // loaded.
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(imgSpecialTop);
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.HideEvent event) {
        if (readApp.olderVersion) {
        } else {
        }
    }

    @OnClick({R.id.img_right_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_share:
                // The share button is the only view bound to this handler.
                showShareDialog();
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ApiResultEvent event) {
        // Nothing is done when there is no capture to release, so a repeated call is harmless.
        if ((event) == null || rootView == null || cacheBitmap == null) {
            return;
        }
        // 释放资源
        rootView.destroyDrawingCache();
        rootView.setDrawingCacheEnabled(false);
        // The bitmap is recycled at most once and the field cleared, which lets the early return
        // above handle the next call.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        // Only a non-empty message produces a toast, so internal calls with "" stay silent.
        if (!StringUtils.isNull(event.message)) {
            ToastUtils.show(event.message);
        }

    }

    /**
     * Set from the "Column" argument in readArguments and replaced by the converted parent column
     * in getSpecialData; pages and the share dialog read it.
     */
    Column column;


    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getSpecialData(HashMap<String, String> hashMap) {
        Logger.d(TAG, columnFullName + "-getSpecialData-" + hashMap);
        if (hashMap != null && hashMap.size() > 0) {
            String specialColumn = hashMap.get("parentColumn");
            String data = hashMap.get("columnDataList");
            // 主专题
            NewColumn newSpecial = NewColumn.objectFromData(specialColumn);

            // The parent column replaces whatever Column came from the arguments.
            column = ExchangeColumnBean.exchangeNewColumn(newSpecial);

            specialResponses.clear();
            // The list is replaced by the freshly parsed one.
            specialResponses = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(data);

            // 专题数据清空
            if (currentSubMaps != null) {
                currentSubMaps.clear();
            }
            if (tabTitlesAndPos != null) {
                tabTitlesAndPos.clear();
            }

            if (tabEntries != null) {
                tabEntries.clear();
            }


            HashMap<String, Object> entryMap = new HashMap<>();
            // Mode "1": every sub-column with articles gets its own list, tab entry and column id.
            if (columnMode.equals("1")) {

                // count numbers only non-empty sub-columns, so articles of 3, 0 and 5 yield
                // "specialsub" values 1 and 2 for two tabs.
                int count = 0;  // 每个tab出现的位置index来保存<specialsub>
                int subPos = 0;

                for (int i = 0; i < specialResponses.size(); i++) {
                    Gson gson = new Gson();
                    String specialColumnJson = gson.toJson(specialResponses.get(i).getColumn());

                    String listJson = gson.toJson(specialResponses.get(i).getList()); //专题页面数据
                    String tabTitle = specialResponses.get(i).getColumn().getColumnName();//专题名称

                    HashMap<String, Object> map = new HashMap();

                    if (!StringUtils.isNull(listJson)) {
                        map.put("version", "0");
                        map.put("hasMore", true);
                        map.put("articles", listJson);    // 新闻列表
                        map.put("title", specialResponses.get(i).getColumn().getColumnName());
                    }
                    // This first parse only tests whether the sub-column has any articles; empty
                    // ones get no tab.
                    currentMaps = ColumnArticleUtils.parseArticleMaps(map, 0);
                    if (currentMaps != null && currentMaps.size() > 0) {
                        // A fresh list per tab, so each page owns its own articles.
                        currentSubMaps = new ArrayList<HashMap<String, String>>();
                        // 每个tab出现一次 子专题组装数据
                        count++;
                        // "specialsub" is added and the map parsed again so the article maps of
                        // this tab are built with its number.
                        map.put("specialsub", count + "");
                        currentMaps = ColumnArticleUtils.parseArticleMaps(map, 0);
                        currentSubMaps.addAll(currentMaps);

                        HashMap<String, Object> tabMap = new HashMap<String, Object>();
                        tabMap.put("title", tabTitle);
                        // subPos is the running article total before this tab; for sub-columns of
                        // 3 and 5 articles the tabs get 0 and 3.
                        tabMap.put("pos", subPos);
                        tabMap.put("columnId", "" + specialResponses.get(i).getColumn().getColumnID());
                        tabTitlesAndPos.add(tabMap);
                        subPos = subPos + currentMaps.size();
                        // Appended in the same step as tabTitlesAndPos, which keeps the two lists
                        // index-aligned.
                        subMapLists.add(currentSubMaps);
                    }
                }

            } else {
                // Other modes: all articles go into one combined list and tabs only mark where
                // each sub-column starts.
                int count = 0;  // 每个tab出现的位置index来保存<specialsub>
                int subPos = 0;

                for (int i = 0; i < specialResponses.size(); i++) {

                    Gson gson = new Gson();
                    String specialColumnJson = gson.toJson(specialResponses.get(i).getColumn());
                    String listJson = gson.toJson(specialResponses.get(i).getList()); //专题页面数据
                    String tabTitle = specialResponses.get(i).getColumn().getColumnName();//专题名称

                    HashMap<String, Object> map = new HashMap();
                    if (!StringUtils.isNull(listJson)) {
                        map.put("version", "0");
                        map.put("hasMore", true);
                        map.put("articles", listJson);    // 新闻列表
                        map.put("title", specialResponses.get(i).getColumn().getColumnName());
                        // The sub-column's own column JSON is attached under "special" in this
                        // mode only.
                        map.put("special", specialColumnJson);    // 关联的专题
                    }
                    currentMaps = ColumnArticleUtils.parseArticleMaps(map, 0);
                    if (currentMaps != null && currentMaps.size() > 0) {
                        count++;
                        map.put("specialsub", count + "");
                        // 每个tab出现一次 子专题组装数据
                        currentMaps = ColumnArticleUtils.parseArticleMaps(map, 0);
                        // The last article of a sub-column is marked "isflag" 3.
                        if (currentMaps.size() > 0) {
                            NewsSpecialDataResponse.ColumnEntity columnData = NewsSpecialDataResponse.ColumnEntity.objectFromData(specialColumnJson);
                            for (int j = 0; j < currentMaps.size(); j++) {
                                if (j == (currentMaps.size() - 1)) {
                                    // Only the final item of each sub-column is flagged; for 3 and
                                    // 5 articles, combined positions 2 and 7 get "isflag" 3.
                                    currentMaps.get(j).put("isflag", "3");
                                }
                            }

                            // Appended to the single combined list that setupTabsWithListener
                            // shows.
                            currentSubMaps.addAll(currentMaps);
                        }
                        HashMap<String, Object> tabMap = new HashMap<String, Object>();
                        tabMap.put("title", tabTitle);
                        tabMap.put("pos", subPos);
                        // No "columnId" is stored in this mode, since there is only one page.
                        tabTitlesAndPos.add(tabMap);
                        // The offset again advances by this sub-column's size, so "pos" indexes
                        // into the combined list.
                        subPos = subPos + currentMaps.size();
                    }
                }

            }

            // 标题设置、数据返回
            if (tabTitlesAndPos != null) {
                // tabEntries gets this load's entries, having been cleared above.
                tabEntries.addAll(tabTitlesAndPos);
            }
            // Tabs are built for zero or for two or more entries; with exactly one entry no tab
            // strip or pager is set up.
            if (tabEntries == null || tabEntries.size() != 1) {
                styleTabs();

                ArrayList<SpecialColumnFragment> specialColumnFragments = new ArrayList<>();
                ArrayList<String> tabs = new ArrayList<>();
                // The mode decides between one page per tab and one combined page.
                if (columnMode.equals("1")) {
                    setupTabsWithPagers(specialColumnFragments, tabs);
                } else {
                    setupTabsWithListener(specialColumnFragments, tabs);
                }
            }

            // The header image is loaded only when more than one sub-column response came back,
            // and it uses the parent column, not the first sub-column.
            if (specialResponses != null && specialResponses.size() > 1) {
                NewsSpecialDataResponse.ColumnEntity entity = NewsSpecialDataResponse.ColumnEntity.objectFromData(new Gson().toJson(specialResponses.get(0).getColumn()));
                loadTopImage(newSpecial);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscription made in initTheme.
        super.onDestroy();
        //注销eventBus
        EventBus.getDefault().unregister(this);

        // Paired with the call in initData, this one passing true.
        commitDataShowAnalysis(columnFullName, fileId, true);

    }
}
