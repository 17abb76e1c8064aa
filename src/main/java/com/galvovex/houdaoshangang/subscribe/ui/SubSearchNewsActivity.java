/*
 * Runs a two-tab search screen: tab 0 searches subscription accounts through SearchSubMoreFragment
 * and tab 1 searches articles through SearchArticleFragment, both limited to the column id passed
 * in as "cid". A query can start from the keyboard search action, either search button, a tapped
 * history chip or an activity result with request code 1101. These paths store the trimmed text in
 * keyword, show the result container and call startSearch on the subscription fragment, and most
 * of them also flag the article fragment to reset, which then reloads when its tab is selected.
 * Search history is a list cached under one key and shown as wrapping chips, capped at ten entries
 * with the newest first. SearchPresenter supplies hot-search data and is detached in onDestroy.
 */
package com.galvovex.houdaoshangang.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.NewsListBaseActivity;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.searchmvp.presenter.SearchPresenter;
import com.galvovex.houdaoshangang.searchmvp.view.SearchView;
import com.galvovex.houdaoshangang.search.adapter.SearchHistoryAdapter;
import com.galvovex.houdaoshangang.search.adapter.TopicAdapter;
import com.galvovex.houdaoshangang.search.bean.SearchHotBean;
import com.galvovex.houdaoshangang.subscribe.fragment.SearchArticleFragment;
import com.galvovex.houdaoshangang.subscribe.fragment.SearchSubMoreFragment;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 搜索订阅号和稿件
 */
public class SubSearchNewsActivity extends NewsListBaseActivity implements SearchView,
        NewsListBaseActivity.NewsListCallback,
        TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.sub_slide_layout)
    TabSlideLayout viewSlideBar;
    @BindView(R.id.sub_vp)
    ViewPagerSlide viewPagerSlide;
    @BindView(R.id.sub_list)
    FrameLayout sub_list;
    @BindView(R.id.search_child_layout)
    LinearLayout search_child_layout;

    /**
     * Both fragments are created in initViews and are reached from every search path, so the
     * search handlers depend on initViews having run first.
     */
    SearchArticleFragment articleFragment;
    SearchSubMoreFragment subMoreFragment;

    /**
     * Column scope from the "cid" extra; it is forwarded to both fragments' arguments and to every
     * startSearch call.
     */
    String columnId;
    private Bundle bundle = null;
    private SearchPresenter presenter = null;
    private SoftInputManager inputHelper;
    private boolean isPolitical;
    /**
     * The current query, shared by all search paths and by paging; it starts as an empty string
     * rather than null, so onPageSelected can pass it to refreshSearch before any search has run.
     */
    private String keyword = "";
    /**
     * Rows already loaded; each new search clears it, and its size becomes the paging offset in
     * onMyGetBootom.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    protected int offset = 0;
    private TopicAdapter hotSearchAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_search;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.activity_sub_search_older;
    }

    @Override
    protected int getLightTheme() {
        return R.style.LivingTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean hasRefreshListener() {
        return false;
    }

    @Override
    protected boolean hasGetBottomListener() {
        return true;
    }

    @Override
    protected void initExtras(Bundle extras) {
        // The whole extras bundle is kept because initData reads "isPolitical" from it later.
        bundle = extras;
        if (bundle != null) {
            columnId = bundle.getString("cid");
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The translucent flag is added and then cleared straight away. Only
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS stays set, which lets applyStatusBarColor paint
            // the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        applyStatusBarColor();

        tv_title.setVisibility(View.GONE);

        mRightTv.setText("取消");
        homeSearch.setVisibility(View.VISIBLE);
        inputHelper = SoftInputManager.create(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.setHint("");

        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the field rather than from s, but it is the same text.
                // An empty field hides the clear button with INVISIBLE, so the button keeps its
                // layout space and the input does not shift.
                int length = etSearchKeyword.getText().toString().length();
                btSearchClearbt.setVisibility(length == 0 ? View.INVISIBLE
                        : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputHelper.hideSoftInput();

        // Indicator style 2 gets a taller tab bar: 55 dp in the older-user layout and 45 dp
        // otherwise. Styles 0 and 1 keep the height from the layout.
        int tl_indicator_style = readApp.configBean.TopNewSetting.tl_indicator_style;
        viewSlideBar.setIndicatorStyle(tl_indicator_style);
        if (tl_indicator_style == 2) {
            ViewGroup.LayoutParams layoutParams = viewSlideBar.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(mContext, readApp.olderVersion ? 55 : 45);
            viewSlideBar.setLayoutParams(layoutParams);
        }
        viewSlideBar.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
        int toolbar_news_indicator_bg = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
        // When the configured indicator color counts as a theme color, the indicator uses
        // dialogColor instead. With style 2 the selected text turns white so it stands out against
        // the filled indicator. In every other case the selected text uses dialogColor.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg)) {
            toolbar_news_indicator_bg = dialogColor;
            if (tl_indicator_style == 2) {
                viewSlideBar.setTextSelectColor(Color.WHITE);
            } else {
                viewSlideBar.setTextSelectColor(dialogColor);
            }
        } else {
            viewSlideBar.setTextSelectColor(dialogColor);
        }
        viewSlideBar.setIndicatorColor(toolbar_news_indicator_bg);
        // The size is set per style: style 0 gets width 20, style 1 gets height 6 and width 10,
        // and style 2 gets height 42, which matches the taller bar set above.
        if (viewSlideBar.getIndicatorStyle() == 0) {
            viewSlideBar.setIndicatorWidth(20);
        } else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6);
            viewSlideBar.setIndicatorWidth(10);
        } else if (viewSlideBar.getIndicatorStyle() == 2) {
            viewSlideBar.setIndicatorHeight(42);
        }

        // The order of titles and fragments fixes the tab indices: 0 is subscriptions and 1 is
        // articles. onPageSelected and the setCurrentTab(0) calls rely on this order.
        ArrayList<String> mTitleList = new ArrayList<String>();
        mTitleList.add("订阅号");
        mTitleList.add("搜稿件");

        ArrayList<Fragment> mFragmentLists = new ArrayList<Fragment>();
        subMoreFragment = new SearchSubMoreFragment();
        subMoreFragment.setHostActivity(this);
        Bundle bundle = new Bundle();
        bundle.putString("cid", columnId);
        subMoreFragment.setArguments(bundle);

        articleFragment = new SearchArticleFragment();
        Bundle articleBundle = new Bundle();
        articleBundle.putString("cid", columnId);
        // Tells the article fragment it is searching within subscription content.
        articleBundle.putString("colStyle", "订阅");
        articleFragment.setArguments(articleBundle);
        // The back-references let the fragments call into this activity, for example to read
        // keyword or to trigger paging.
        articleFragment.setSearchActivity(this);

        mFragmentLists.add(subMoreFragment);//订阅更多
        mFragmentLists.add(articleFragment);
        ColumnPagerAdapter mAdapter = new ColumnPagerAdapter(
                getSupportFragmentManager(), mFragmentLists, mTitleList);
        viewPagerSlide.setAdapter(mAdapter);
        viewPagerSlide.addOnPageChangeListener(this);
        viewSlideBar.setViewPager(viewPagerSlide, 0, mTitleList, "0");
        viewSlideBar.setCurrentTab(0);
        viewSlideBar.setTextSizeSame(true);
        viewSlideBar.updateTabSelection(0);

        if (readApp.olderVersion) {
            ViewGroup.LayoutParams layoutParams = search_child_layout.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(mContext, 45);
            search_child_layout.setLayoutParams(layoutParams);
            etSearchKeyword.setTextSize(18);
            search_history_title.setTextSize(18);
        }
        // Color.parseColor returns -1 for opaque white (0xFFFFFFFF). A white toolbar background
        // therefore swaps the search box's rounded background to a fixed fill so the box stays
        // visible.
        if (-1 == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            ((GradientDrawable) (search_child_layout.getBackground())).setColor(Color.parseColor("#ededed"));
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Reads from the bundle saved in initExtras.
        isPolitical = bundle.getBoolean("isPolitical");
        // The history list must exist before the presenter runs, because loadHotSearchData checks
        // searchHistory.size().
        initHistoryView();
        presenter = new SearchPresenter(mContext, this);
        // Hot searches are requested from page 0; the response comes back through
        // loadHotSearchData.
        presenter.pageIndex = 0;
        presenter.loadHotSearch(null);
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onMyRefresh() {
    }

    @Override
    public void onMyGetBootom() {
        // isHashMore comes from the base class. When more results exist, offset is set to the
        // number of rows already held, for example 20 loaded rows gives offset 20, and the same
        // keyword and column are searched again.
        if (isHashMore) {
            offset = mData.size();
            subMoreFragment.startSearch(keyword, columnId);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void loadHotSearchData(SearchHotBean searchHotBean) {
        // A null response is replaced by a bean with empty lists, so the size checks below cannot
        // fail on null.
        if (searchHotBean == null) {
            searchHotBean = new SearchHotBean();
            searchHotBean.setWordList(new ArrayList<>());
            searchHotBean.setTopicList(new ArrayList<>());
        }
        // The hot section is built when there is any hot topic, any hot word or any saved history.
        // New results are appended to hotWords and hotTopics, so repeated responses add to the
        // earlier ones.
        if (searchHotBean != null && (searchHotBean.getTopicList().size() > 0 || searchHotBean.getWordList().size() > 0) || searchHistory.size() > 0) {
            hotWords.addAll(searchHotBean.getWordList());
            hotTopics.addAll(searchHotBean.getTopicList());
            initHotLayoutManager();
            initHotSearchAdapter();
        }
    }
    private void initHotLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * 热搜添加适配器
     */
    private void initHotSearchAdapter() {
        // The last argument switches the adapter to grey styling when the theme's gray mode equals
        // 1.
        hotSearchAdapter = new TopicAdapter(this.hotTopics, this, themeData.themeGray == 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1101 only, and only when a non-empty "keyword" extra comes back
        // with RESULT_OK. It resets paging, fills the input with the cursor at the end, starts the
        // subscription search and reorders the history.
        if (requestCode == 1101f) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String keywords = data.getStringExtra("keyword");
                    if (!StringUtils.isEmpty(keywords)) {
                        offset = 0;
                        mData.clear();
                        keyword = keywords;
                        sub_list.setVisibility(View.VISIBLE);
                        etSearchKeyword.setText(keyword);
                        etSearchKeyword.setSelection(keyword.length());
                        subMoreFragment.startSearch(keyword, columnId);
                        //重排搜索历史
                        saveSearchHistory();
                    }
                }
            }
        }
    }
    /**
     * 保存搜索历史
     */
    private void saveSearchHistory() {
        // Blank keywords are never stored.
        if (!StringUtils.isEmpty(keyword)) {
            // The oldest entry is dropped before the insert to keep the list at 10 at most. If the
            // keyword is already present, the later de-duplication removes one more, so a full
            // list of 10 ends at 9.
            if (searchHistory.size() >= maxHistorySize) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            // uniqueHistory becomes the same list object as searchHistory, so the clear and addAll
            // below rewrite the cached history in place.
            uniqueHistory = searchHistory;
            uniqueHistory.add(0, keyword);//添加并排序

            //去重
            LinkedHashSet<String> set = new LinkedHashSet<>();
            set.addAll(searchHistory);
            // The set is filled before the clear, because both names refer to the same list.
            uniqueHistory.clear();
            uniqueHistory.addAll(set);
            mCache.putList(historyCacheKey, uniqueHistory);
            if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Upper bound on stored history entries, enforced by saveSearchHistory.
     */
    private final int maxHistorySize = 10;
    private ArrayList<SearchHotBean.TopicListBean> hotTopics = new ArrayList<>();
    private ArrayList<SearchHotBean.WordListBean> hotWords = new ArrayList<>();

    @OnClick({R.id.bt_search_searchbt, R.id.img_right_galley, R.id.right_del_btn, R.id.search_history_icon, R.id.search_history_title, R.id.bt_search_clearbt, R.id.sub_bt_search_searchbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_searchbt://搜索按钮
            case R.id.sub_bt_search_searchbt://搜索按钮
                // Unlike the keyboard path, this one sends the trimmed text on without a blank
                // check; saveSearchHistory still skips storing it when it is empty.
                offset = 0;
                mData.clear();
                keyword = etSearchKeyword.getText().toString().trim();
                sub_list.setVisibility(View.VISIBLE);
                saveSearchHistory();
                if (subMoreFragment != null) {
                    // The subscription fragment is marked to drop its old rows and is brought to
                    // the front. The article fragment is only flagged, and it reloads when tab 1
                    // is selected.
                    subMoreFragment.setClearPending(true);
                    subMoreFragment.startSearch(keyword, columnId);
                    viewSlideBar.setCurrentTab(0);

                }
                if (articleFragment != null) {
                    articleFragment.setReset(true);
                }
                StatisticsManager.getInstance().trackSearch(keyword);
                break;
            case R.id.img_right_galley:
               finish();
                break;
            case R.id.right_del_btn:
                // Clears the list and saves the empty list to the cache under the same key. The
                // left padding of 15 dp matches the padding used when the last chip is deleted one
                // at a time.
                searchHistory.clear();
                sub_list.setVisibility(View.GONE);
                mCache.putList(historyCacheKey, searchHistory);
                if(historyAdapter!=null){
                    historyAdapter.notifyDataSetChanged();
                }
                recyclerview_history.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                refreshHistoryVisibility();
                break;
            case R.id.search_history_icon:
            case R.id.search_history_title:
                // historyFolded being true means the chips are hidden. Each tap on the title or
                // icon flips the state, the visibility and the icon together.
                if (historyFolded) {
                    recyclerview_history.setVisibility(View.VISIBLE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black));
                } else {
                    recyclerview_history.setVisibility(View.GONE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black));
                }
                historyFolded = !historyFolded;
                break;
                case R.id.bt_search_clearbt:
                sub_list.setVisibility(View.GONE);
                // Clearing the text also fires the TextWatcher, but the button is hidden here
                // directly as well. The history section is shown again only if it has entries.
                etSearchKeyword.setText(null);

                btSearchClearbt.setVisibility(View.INVISIBLE);
                historyAdapter.notifyDataSetChanged();
                refreshHistoryVisibility();
                break;
        }
    }

    public void loadSearchData(ArrayList<HashMap<String, String>> response, boolean isFirst) {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and dropped before super.onDestroy so that late responses do
        // not call back into a destroyed screen.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // isFirst and isHashMore come from the base class. They are reset so paging starts
                // over for the new query.
                isFirst = true;
                offset = 0;
                mData.clear();
                keyword = etSearchKeyword.getText().toString().trim();
                inputHelper.hideSoftInput();
                isHashMore = false;
                // The keyword is trimmed and then stripped of inner spaces. A query made only of
                // spaces shows a prompt and does not search.
                if (keyword.replaceAll(" ", "").equals("")) {
                    ToastUtils.show("请输入关键字...");
                } else {
                    sub_list.setVisibility(View.VISIBLE);
                    saveSearchHistory();
                    if (subMoreFragment != null) {
                        subMoreFragment.setClearPending(true);
                        subMoreFragment.startSearch(keyword, columnId);
                        viewSlideBar.setCurrentTab(0);
                    }
                    if (articleFragment != null) {
                        articleFragment.setReset(true);
                    }
                }
                // Returning true consumes the search action. Any other IME action returns false so
                // the default handling still runs.
                return true;
        }
        return false;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 1 is the article tab, following the order the fragments are added below. Article
        // paging restarts from page 0 with the current keyword each time the tab is
        // shown.
        if (position == 1) {
            articleFragment.isLoadMore = false;
            articleFragment.pageIndex = 0;
            articleFragment.refreshSearch(keyword);
        }
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /*************************************历史记录************************************************/
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerview_history;
    @BindView(R.id.search_history_layout)
    RelativeLayout search_history_layout;
    @BindView(R.id.right_del_btn)
    ImageView right_del_btn;
    @BindView(R.id.search_history_title)
    TextView search_history_title;
    @BindView(R.id.search_history_icon)
    ImageView search_history_icon;

    private String historyCacheKey = "search_all_history";
    private SearchHistoryAdapter historyAdapter;
    /**
     * searchHistory starts as null and is set in initHistoryView, from the cache or as a new empty
     * list. uniqueHistory's own list is replaced by searchHistory on the first save.
     */
    private List<String> searchHistory, uniqueHistory = new ArrayList<>();

    private boolean historyFolded = false;

    /**
     * 根据是否有历史记录显示或隐藏历史区域
     */
    private void refreshHistoryVisibility() {
        // Both the header row and the chip list follow whether any history exists; the null check
        // covers calls made before initHistoryView.
        if (searchHistory != null && searchHistory.size() > 0) {
            this.search_history_layout.setVisibility(View.VISIBLE);
            this.recyclerview_history.setVisibility(View.VISIBLE);
        } else {
            search_history_layout.setVisibility(View.GONE);
            this.recyclerview_history.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化搜索历史列表
     */
    private void initHistoryView() {

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);

        // A flex direction of 0 and a justify-content of 0 lay the chips out in rows that wrap,
        // starting at the left.
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        recyclerview_history.setLayoutManager(layoutManager);
        // History is restored from the cache under historyCacheKey, and every change below writes
        // the whole list back under that key.
        searchHistory = mCache.getAsList(historyCacheKey);
        if (this.searchHistory == null) {
            this.searchHistory = new ArrayList<>();
        }
        refreshHistoryVisibility();
        // The adapter holds the same list object that the save, delete and clear paths change, so
        // notifyDataSetChanged is enough to refresh it.
        historyAdapter = new SearchHistoryAdapter(this.searchHistory, this);
        recyclerview_history.setAdapter(historyAdapter);
        historyAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(View v, int i, String keyword1) {
                Logger.log("search", "搜索历史点击事件：" + keyword1);
                keyword = keyword1;
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());
                offset = 0;
                sub_list.setVisibility(View.VISIBLE);
                subMoreFragment.setClearPending(true);
                subMoreFragment.startSearch(keyword, columnId);
                viewSlideBar.setCurrentTab(0);
                if (articleFragment != null) {
                    articleFragment.setReset(true);
                }
            }
        });

        historyAdapter.setOnHistoryDeleteListener(new SearchHistoryAdapter.OnHistoryDeleteListener() {

            @Override
            public void onHistoryDelete(View v, int i) {
                Logger.log("search", "删除搜索历史：" + i);
                // i is the adapter position, which matches the list index because the adapter uses
                // this same list. When the last entry is removed, the section is hidden and the
                // left padding is restored.
                searchHistory.remove(i);
                mCache.putList(historyCacheKey, searchHistory);
                historyAdapter.notifyDataSetChanged();
                if (searchHistory.size() == 0) {
                    recyclerview_history.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                    refreshHistoryVisibility();
                }
            }
        });

    }


}
