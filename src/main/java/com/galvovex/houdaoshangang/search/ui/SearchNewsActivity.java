/*
 * Hosts the news search screen: a keyword box on top, history chips and ranked hot-word, topic and
 * article lists below, and a two-tab pager of SearchArticleFragment results. The SearchPresenter
 * fetches the ranked lists and hands them back through loadHotSearchData, which fills the shared
 * lists and rebuilds their adapters. Every search entry point (keyboard action, search button, hot
 * word, history chip, returned keyword) sets the keyword field, resets pageNum, shows the results
 * container and restarts the comprehensive tab. History lives in mCache under historyKey as a
 * newest-first list with no duplicates, capped near ten, and is rewritten after each change.
 */
package com.galvovex.houdaoshangang.search.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.searchmvp.presenter.SearchPresenter;
import com.galvovex.houdaoshangang.searchmvp.view.SearchView;
import com.galvovex.houdaoshangang.search.adapter.ArticleAdapter;
import com.galvovex.houdaoshangang.search.adapter.HotWordAdapter;
import com.galvovex.houdaoshangang.search.adapter.SearchHistoryAdapter;
import com.galvovex.houdaoshangang.search.adapter.SearchSuggestAdapter;
import com.galvovex.houdaoshangang.search.adapter.TopicAdapter;
import com.galvovex.houdaoshangang.search.bean.SearchHotBean;
import com.galvovex.houdaoshangang.subscribe.fragment.SearchArticleFragment;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchNewsActivity extends BaseActivity implements SearchView, TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {

    /**
     * Current search term, read by saveSearchHistory and by the tab fragments when they refresh;
     * some paths set it to an empty string after saving so later saves do nothing.
     */
    private String keyword;
    /**
     * Launch extras kept from initExtras; initViews and initData read flags from it, so it must be
     * non-null by then.
     */
    private Bundle extras = null;
    private SearchPresenter searchPresenter = null;
    /**
     * Accumulated search results; each new search clears it before it is refilled.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    /**
     * Result page counter, set back to 0 on every new search and copied into the time-sorted tab
     * when that tab is selected.
     */
    protected int pageNum = 0;
    private SoftInputManager softInputManager;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;//黑白主题

    @BindView(R.id.history_splite_line)
    View history_splite_line;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.article_title_layout)//文章榜
            LinearLayout article_title_layout;
    @BindView(R.id.article_more_tv)
    TextView article_more_tv;
    @BindView(R.id.article_recyclerview)
    RecyclerView article_recyclerview;
    @BindView(R.id.article_blank_line)
    View article_blank_line;
    @BindView(R.id.article_splite_line)
    View article_splite_line;
    @BindView(R.id.top_title_layout)//话题榜
            LinearLayout top_title_layout;
    @BindView(R.id.topic_more_tv)
    TextView topic_more_tv;
    @BindView(R.id.topic_recyclerview)
    RecyclerView topic_recyclerview;
    @BindView(R.id.topic_blank_line)
    View topic_blank_line;
    private TopicAdapter topicAdapter;
    @BindView(R.id.hot_title_layout)//热点榜
            LinearLayout hot_title_layout;
    @BindView(R.id.hot_more_tv)
    TextView hot_more_tv;
    @BindView(R.id.hot_recyclerview)
    RecyclerView hot_recyclerview;
    @BindView(R.id.hot_blank_line)
    View hot_blank_line;
    @BindView(R.id.hot_splite_line)
    View hot_splite_line;
    private HotWordAdapter hotAdapter;
    private ArticleAdapter articleAdapter;

    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerview_history;//历史记录
    @BindView(R.id.img_right_share)
    ImageView imgRightShare;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.baoliao_save)
    TextView baoliaoSave;
    @BindView(R.id.search_history_layout)
    RelativeLayout search_history_layout;
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.right_del_btn)
    ImageView right_del_btn;
    @BindView(R.id.sub_list)
    FrameLayout sub_list;
    @BindView(R.id.search_history_title)
    TextView search_history_title;
    @BindView(R.id.search_history_icon)
    ImageView search_history_icon;

    @BindView(R.id.sub_slide_layout)
    TabSlideLayout viewSlideBar;//滑动的标签
    @BindView(R.id.sub_vp)
    ViewPagerSlide viewPagerSlide;//切换的内容

    //保存查询历史记录
    private String historyKey = "search_all_history";
    private List<String> historyItems;
    /**
     * Cap on stored history entries; saveSearchHistory drops the oldest entry once the list
     * reaches this size, before inserting the new one.
     */
    private final int maxHistorySize = 10;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Working alias for historyItems during a save; once saveSearchHistory runs, both names refer
     * to the same list object.
     */
    private List<String> historyList = new ArrayList<>();
    private boolean historyExpanded = false;         //用于标记历史搜索词的展开和隐藏

    @BindView(R.id.search_child_layout)
    LinearLayout search_child_layout;//搜索栏容器
    private boolean isPolitical;
    private SearchSuggestAdapter suggestAdapter;//从未赋值，始终为 null
    /**
     * Topics, hot words and articles are the data lists handed to the ranking adapters and to the
     * detail screen opened by each "more" link.
     */
    private ArrayList<SearchHotBean.TopicListBean> topics = new ArrayList<>();
    private ArrayList<SearchHotBean.WordListBean> hotWords = new ArrayList<>();
    private ArrayList<AudioArticleBean> articles = new ArrayList<>();
    /**
     * Article passed in by the caller; its title becomes the search box hint, and searching with
     * an empty box opens that article instead.
     */
    private AudioArticleBean hotArticle;
    private boolean isFromEaperSearch;
    /**
     * The two result tabs: comprehensiveFragment uses sort method "0", timeFragment sort method
     * "1", both created in initTabs.
     */
    SearchArticleFragment comprehensiveFragment;
    SearchArticleFragment timeFragment ;
    private boolean searchStarted = true;
    /**
     * True until the first scroll of the ranking page; that first scroll hides the soft keyboard
     * once and clears the flag.
     */
    private boolean needsScrollFocus = true;

    @Override
    protected int getDarkTheme() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.LivingTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.activity_search_older;
    }

    @Override
    protected void initExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    protected void initViews() {
        // On devices that can color the status bar, the window must draw the system bar background
        // for applyStatusBarColor to take effect.
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        applyStatusBarColor();
        tv_title.setVisibility(View.GONE);
        mRightTv.setText("取消");

        // Shrinks the unused share icon slot to 10dp so that it takes almost no toolbar space
        // beside the search box and the cancel text.
        ViewGroup.LayoutParams params = imgRightShare.getLayoutParams();
        params.width = DensityUtils.dp2px(mContext, 10);
        imgRightShare.setLayoutParams(params);

        imgRightSubmit.setVisibility(View.GONE);
        baoliaoSave.setVisibility(View.GONE);
        homeSearch.setVisibility(View.VISIBLE);

        // The older-user layout enlarges the search box to 45dp tall and uses 18sp text.
        if (readApp.olderVersion) {

            //当前样式下调整搜索框的大小
            ViewGroup.LayoutParams layout_paramr = search_child_layout.getLayoutParams();
            layout_paramr.height = DensityUtils.dp2px(mContext, 45); //调整高度
            search_child_layout.setLayoutParams(layout_paramr);
            etSearchKeyword.setTextSize(18f);
            search_history_title.setTextSize(18);
        }

        // When the configured toolbar background is white, the rounded search box gets a light
        // gray fill so it stays visible against the toolbar.
        if(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg) == Color.parseColor("#FFFFFF")) {
            GradientDrawable bgDrawable = (GradientDrawable) search_child_layout.getBackground();
            bgDrawable.setColor(Color.parseColor("#ededed"));
        }

        hot_blank_line.setBackgroundColor(dialogColor);
        article_blank_line.setBackgroundColor(dialogColor);
        topic_blank_line.setBackgroundColor(dialogColor);

        // A missing "fromEaperSearch" extra reads as false, so the regular hot-search source is
        // used.
        this.isFromEaperSearch = extras.getBoolean("fromEaperSearch");
        this.hotArticle = (AudioArticleBean) extras.getSerializable("hotArticle");
        ViewTintUtils.tint(etSearchKeyword, dialogColor);

        softInputManager = SoftInputManager.with(etSearchKeyword);

        // The focus request and keyboard show are delayed 500ms, which gives the window time to be
        // laid out and attached before the input method is asked to open.
        if (hotArticle != null) {
            etSearchKeyword.setHint(hotArticle.getTitle());

            getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearchKeyword.requestFocus();
                    etSearchKeyword.setFocusable(true);
                    softInputManager.show();
                }
            }, 500);

        } else {
            etSearchKeyword.setHint("");
            softInputManager.hide();
        }

        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text; INVISIBLE keeps its
                // space so the layout does not shift.
                int changeSize = s.toString().length();
                btSearchClearbt.setVisibility(changeSize == 0 ? View.INVISIBLE : View.VISIBLE);


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so older devices do not get
        // hide-on-scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    if (needsScrollFocus) {
                        needsScrollFocus = false;
                        softInputManager.hide();
                    }
                }
            });
        }

        this.initTabs();


    }

    /**
     * Reads the political flag, creates the presenter and loads history before requesting hot
     * searches, since loadHotSearchData reads historyItems.size() and needs the list to exist.
     */
    @Override
    protected void initData() {
        isPolitical = extras.getBoolean("isPolitical");
        searchPresenter = new SearchPresenter(mContext, this);

        initHistoryList();

        // The alternate hot-search source also hides the history divider; otherwise the presenter
        // starts from page 0 with a null argument.
        if (isFromEaperSearch) {
            history_splite_line.setVisibility(View.GONE);
            searchPresenter.loadEaperHotSearch(isFromEaperSearch);
        } else {
            searchPresenter.pageIndex = 0;
            searchPresenter.loadHotSearch(null);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> listData, boolean flag) {

    }

    /**
     * Called by the presenter with the ranked lists; it returns at once if the activity is
     * finishing so that no views are touched after teardown.
     */
    @Override
    public void loadHotSearchData(SearchHotBean newMap) {
        if (isFinishing()) return;
        // A null response becomes an empty bean, so the size checks below see zero lists instead
        // of failing.
        if(newMap == null){
            newMap = new SearchHotBean();
            newMap.setWordList(new ArrayList<SearchHotBean.WordListBean>());
            newMap.setTopicList(new ArrayList<SearchHotBean.TopicListBean>());
        }

        //热点榜/话题榜的数据
        if(hotWords != null && newMap != null && (newMap.getTopicList().size() > 0 || newMap.getWordList().size() > 0)
                || historyItems.size() > 0){
            // Hot words and topics are appended to the existing lists, not replaced, so repeated
            // deliveries add onto earlier entries; the adapters are then rebuilt over them.
            hotWords.addAll(newMap.getWordList());
            topics.addAll(newMap.getTopicList());
            initHotList();
            initTopicList();
        }


        //文章词排行榜
        if (newMap.getArticleList() != null && newMap.getArticleList().size() > 0) {
            articles.clear();
            articles.addAll(newMap.getArticleList());
            initArticleList();
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {
        com.hjq.toast.ToastUtils.show(message);
    }

    public void showException(String msg) {
    }

    /**
     * Handles keywords chosen on the list detail screen: code 1101 comes from the hot-word list
     * and runs a full search, and code 1102 comes from the article list and only records history.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null) {
            if (requestCode == 1101) {
                String keyword = intent.getStringExtra("keyword");
                if (!StringUtils.isEmpty(keyword)) {
                    //重置页码
                    pageNum = 0;
                    mData.clear();
                    if (suggestAdapter != null) {
                        throw null;
                    }
                    this.keyword = keyword;

                    etSearchKeyword.setText(this.keyword);
                    etSearchKeyword.setSelection(this.keyword.length());
                    // Reuses the history-click handler to run the search (a null view and position
                    // 0 are placeholders); without an adapter it only records the search
                    // statistic.
                    if (historyAdapter != null) {
                        historyAdapter.onHistoryClickListener.onHistoryClick(null, 0, this.keyword);
                    } else {
                        StatisticsManager.getInstance().trackSearch(this.keyword);
                    }
                    saveSearchHistory();

                }
            }else if(requestCode == 1102){
                String keyword = intent.getStringExtra("keyword");
                if (!StringUtils.isEmpty(keyword)) {
                    // The keyword is set just long enough for saveSearchHistory to store it, then
                    // emptied so no later save repeats it.
                    this.keyword = keyword;
                    saveSearchHistory();
                    this.keyword = "";

                }
            }
        }
    }

    @OnClick({R.id.bt_search_clearbt, R.id.search_history_icon, R.id.right_del_btn, R.id.bt_search_searchbt,R.id.article_more_tv, R.id.hot_more_tv, R.id.topic_more_tv, R.id.search_history_title, R.id.img_right_galley})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right_galley:
                finish();
                break;
            case R.id.bt_search_searchbt:
                // Runs only for non-blank input; the trimmed text is written back into the box so
                // surrounding spaces disappear and the cursor sits at its end.
                if (etSearchKeyword.getText().toString().trim().length() > 0) {
                    pageNum = 0;
                    mData.clear();
                    if (suggestAdapter != null) {
                        throw null;
                    }
                    keyword = etSearchKeyword.getText().toString().trim();
                    etSearchKeyword.setText(keyword);
                    etSearchKeyword.setSelection(keyword.length());
                    if (historyAdapter != null) {
                        historyAdapter.onHistoryClickListener.onHistoryClick(null, 0, keyword);
                    } else {
                        StatisticsManager.getInstance().trackSearch(keyword);
                    }
                    saveSearchHistory();
                }
                break;

            // Each "more" link opens the same detail screen; the hotOrTopicDetails value picks the
            // list kind (0 hot words, 3 articles, 1 topics), and only hot words and articles
            // expect a keyword back through onActivityResult.
            case R.id.hot_more_tv:
                Intent intent = new Intent();
                intent.setClass(this, SearhHotListDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hotOrTopicDetails", 0);
                bundle.putString("title", "热点榜");
                bundle.putSerializable("list", hotWords);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
                break;
            case R.id.article_more_tv:
                Intent intent2 = new Intent();
                intent2.setClass(this, SearhHotListDetailsActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("hotOrTopicDetails", 3);
                bundle2.putString("title", "文章榜单");
                bundle2.putSerializable("list", articles);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 1102);
                break;

            case R.id.topic_more_tv:
                Intent intent1 = new Intent();
                intent1.setClass(this, SearhHotListDetailsActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("hotOrTopicDetails", 1);
                bundle1.putString("title", "话题榜");
                bundle1.putSerializable("list", topics);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            // Clearing the box hides the results and reloads history from the cache, so the
            // history panel is shown again in place of results.
            case R.id.bt_search_clearbt:
                sub_list.setVisibility(View.GONE);
                etSearchKeyword.setText(null);
                btSearchClearbt.setVisibility(View.INVISIBLE);
                if (historyItems == null) {
                    historyItems = new ArrayList<>();
                }

                if(mCache != null) {
                    historyItems.clear();
                    List<String> list = mCache.getAsList(historyKey);
                    if (list != null) {
                        historyItems.addAll(list);
                    }
                    refreshHistoryVisibility();
                    historyAdapter.notifyDataSetChanged();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), 0);
                }
                break;
            case R.id.search_history_icon:
            case R.id.search_history_title:
                // historyExpanded is true while the chips are hidden: it starts false with the
                // list shown, so the first tap hides the list, shows the "less" icon and sets the
                // flag.
                if (historyExpanded) {
                    recyclerview_history.setVisibility(View.VISIBLE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black));
                } else {
                    recyclerview_history.setVisibility(View.GONE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black));

                }
                historyExpanded = !historyExpanded;
                break;
            // Empties history both in memory and in the cache, then hides the results and history
            // panels; the left padding keeps the empty area aligned.
            case R.id.right_del_btn:
                if (historyItems != null) {
                    historyItems.clear();
                    mCache.putList(historyKey, historyItems);
                }

                sub_list.setVisibility(View.GONE);
                refreshHistoryVisibility();
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                recyclerview_history.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                break;
        }
    }

    /**
     * Opens the detail page for a ranked article or the preset hint article, records the title in
     * history and then clears keyword so no later save repeats it.
     */
    public void searchHintDetail(String title, AudioArticleBean hotBean) {
        //热点词，话题，跳转详情页
        Bundle bundle = new Bundle();

        // The article type is turned into a string so the branches below can compare against text
        // codes; types 220 and 22 add extra display fields to the bundle.
        String articleType = hotBean.getArticleType() + "";

        if ("220".equalsIgnoreCase(articleType)) {
            bundle.putString("colLifeBg", "");
            bundle.putString("countClick", hotBean.getCountClick() + "");
            bundle.putString("description", hotBean.getPraiseDescription());
            bundle.putString("total", hotBean.getTotal());
        } else if ("22".equalsIgnoreCase(articleType)) {
            bundle.putString("pic", hotBean.getPic1());
            bundle.putString("editor", hotBean.getEditor());
            bundle.putString("reporter", hotBean.getReporter());
            bundle.putString("audioTime", hotBean.getAudioTime());
        }

        keyword = title;
        saveSearchHistory();
        // By default both link and file id are the file id; types 3 and 6 take the link id as the
        // link, and type 20 takes the link id for both, so a type-20 item with link id 55 sends
        // "55" twice.
        String linkUrl = hotBean.getFileID() + "";
        String fileId = hotBean.getFileID() + "";
        if ("3".equals(articleType)) {
            linkUrl = hotBean.getLinkID() + "";
            fileId = hotBean.getFileID() + "";
        } else if ("6".equals(articleType)) {
            linkUrl = hotBean.getLinkID() + "";
            fileId = hotBean.getFileID() + "";
        } else if ("20".equals(articleType)) {
            linkUrl = hotBean.getLinkID() + "";
            fileId = hotBean.getLinkID() + "";
        }
        initLinkIntent(bundle, linkUrl, fileId, articleType, hotBean.getTitle(), null, "", "", "", "1");

        softInputManager.hide();
        keyword = "";
    }

    /**
     * Detaches the view from the presenter before the activity goes away so that late responses do
     * not call back into it, and drops the reference.
     */
    @Override
    protected void onDestroy() {
        if (null != searchPresenter) {
            searchPresenter.detachView();
            searchPresenter = null;
        }

        super.onDestroy();
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * A swipe gesture to the right closes the search screen, the same as the cancel action.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Handles the keyboard's search action; returning true consumes the event, and false lets the
     * system handle it as well.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String hint = etSearchKeyword.getHint().toString();
            String editText = etSearchKeyword.getText().toString().trim();
            // An empty box whose hint still shows the preset article's title opens that article
            // instead of running a text search.
            if (StringUtils.isEmpty(editText)) {
                if (hotArticle != null && hotArticle.getTitle().equals(hint)) {
                    searchHintDetail(hint, hotArticle);
                    return false;
                }
            }

            // A non-blank term resets paging, shows the results, saves history and jumps to the
            // first tab; the comprehensive tab starts fresh if it has no adapter yet and refreshes
            // otherwise.
            if (!StringUtils.isBlank(editText)) {
                searchStarted = true;
                pageNum = 0;
                mData.clear();
                if (suggestAdapter != null) {
                    throw null;
                }
                keyword = editText;

                softInputManager.hide();

                sub_list.setVisibility(View.VISIBLE);
                saveSearchHistory();
                if(comprehensiveFragment != null){
                    viewSlideBar.setCurrentTab(0);
                    comprehensiveFragment.setReset(true);
                    if (comprehensiveFragment.listAdapter == null) {
                        comprehensiveFragment.startSearch(keyword);
                    } else {
                        comprehensiveFragment.refreshSearch(keyword);
                    }
                }
                // The time tab is only marked for reset here; it fetches again when it is selected
                // in onPageSelected.
                if(timeFragment != null){
                    timeFragment.setReset(true);
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Skips the first onResume, so the keyboard opened from initViews is left alone; each later
     * resume hides the keyboard after 50ms, guarded against a finishing or destroyed activity.
     */
    private boolean isFirstResume2 = true;
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume2) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed() && softInputManager != null)
                        softInputManager.hide();
                }
            }, 50);
        }
        isFirstResume2 = false;
    }

    /**
     * Puts keyword first in history and drops duplicates while keeping order; for example [a, b,
     * c] with keyword b becomes [b, a, b, c] and then [b, a, c].
     */
    private void saveSearchHistory() {
        if (!StringUtils.isEmpty(keyword)) {
            try {
                // Removing the oldest entry first keeps the list at ten even when the new term is
                // unique; if the term was already present, the dedupe below can leave nine.
                if (historyItems.size() >= maxHistorySize) {
                    historyItems.remove(historyItems.size() - 1);
                }
                //新增搜索历史数据
                historyList = historyItems;
                if (historyList == null) {
                    historyList = new ArrayList<>();
                }
                if (historyList.size() == 0) {
                    historyList.add(keyword);
                } else {
                    historyList.add(0, keyword);
                }
                // The set is filled before historyList is cleared because historyList and
                // historyItems are the same list, so clearing it would otherwise lose every entry.
                LinkedHashSet<String> demoSet = new LinkedHashSet<>();

                if (historyItems != null && historyItems.size() > 0) {
                    demoSet.addAll(historyItems);
                }
                historyList.clear();
                if (demoSet != null && demoSet.size() > 0) {
                    historyList.addAll(demoSet);
                }

                //缓存
                mCache.putList(historyKey, historyList);
                if (null != historyAdapter) {
                    historyAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化话题榜
     */
    private void initTopicList() {
        // The topic adapter gets the soft-input manager so it can hide the keyboard when a topic
        // is opened; title and list show only when topics exist.
        topic_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        topicAdapter = new TopicAdapter(topics, this,themeData.themeGray == 1);
        topic_recyclerview.setAdapter(topicAdapter);
        topicAdapter.setSoftInputManager(softInputManager);

        top_title_layout.setVisibility(topics.size() > 0 ? View.VISIBLE : View.GONE);
        topic_recyclerview.setVisibility(topics.size() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 初始化文章榜
     */
    private void initArticleList() {
        // Vertical scrolling is turned off so the list lays out at full height and scrolls with
        // the outer ScrollView.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            //设置RecyclerView是否可以滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        article_recyclerview.setLayoutManager(manager);
        articleAdapter = new ArticleAdapter(articles, this, themeData.themeGray == 1, false);
        article_recyclerview.setAdapter(articleAdapter);
        articleAdapter.setOnArticleClickListener(new ArticleAdapter.OnArticleClickListener() {
            @Override
            public void onArticleClick(int id, AudioArticleBean wordInfo, boolean isShow) {
                searchHintDetail(wordInfo.getTitle(), wordInfo);

            }
        });

        article_title_layout.setVisibility(View.VISIBLE);
        article_recyclerview.setVisibility(View.VISIBLE);
        // The divider below the article ranking depends on whether topics follow it, not on the
        // articles themselves.
        article_splite_line.setVisibility(topics.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initHotList() {
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            //设置RecyclerView是否可以滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        hot_recyclerview.setLayoutManager(manager);
        // A hot-word tap runs the same search flow as typing: it resets paging, writes the word
        // into the box, shows results and restarts the comprehensive tab.
        hotAdapter = new HotWordAdapter(hotWords, this, false,themeData.themeGray == 1);
        hot_recyclerview.setAdapter(hotAdapter);
        hotAdapter.setOnHotWordClickListener(new HotWordAdapter.OnHotWordClickListener() {
            @Override
            public void onHotWordClick(int id, SearchHotBean.WordListBean wordInfo, boolean isShow) {
                pageNum = 0;
                mData.clear();
                if (suggestAdapter != null) {
                    throw null;
                }
                keyword = wordInfo.getTitle();
                StatisticsManager.getInstance().trackSearch(keyword);
                etSearchKeyword.setText(keyword);

                etSearchKeyword.setSelection(keyword.length());
                sub_list.setVisibility(View.VISIBLE);
                if(comprehensiveFragment != null){
                    viewSlideBar.setCurrentTab(0);
                    comprehensiveFragment.setReset(true);
                    if (comprehensiveFragment.listAdapter == null) {
                        comprehensiveFragment.startSearch(keyword);
                    } else {
                        comprehensiveFragment.refreshSearch(keyword);
                    }
                }
                if(timeFragment != null){
                    timeFragment.setReset(true);
                }
                saveSearchHistory();
                if (null != softInputManager) {
                    softInputManager.hide();
                }
            }
        });

        hot_title_layout.setVisibility(hotWords.size() > 0 ? View.VISIBLE : View.GONE);
        hot_recyclerview.setVisibility(hotWords.size() > 0 ? View.VISIBLE : View.GONE);
        // The divider under the hot ranking shows if either hot words or articles exist, since it
        // separates hot words from the article section.
        hot_splite_line.setVisibility(hotWords.size() > 0 || articles.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 历史搜索
     */
    private void initHistoryList() {
        FlexboxLayoutManager suggestManager = new FlexboxLayoutManager(this);
        suggestManager.setFlexDirection(0);
        suggestManager.setJustifyContent(0);
        recyclerview_history.setLayoutManager(suggestManager);
        historyItems = mCache.getAsList(historyKey);
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }

        refreshHistoryVisibility();

        historyAdapter = new SearchHistoryAdapter(historyItems, this);
        recyclerview_history.setAdapter(historyAdapter);
        // Clicking a chip searches it at once and restarts both tabs, not just the comprehensive
        // one; it does not reorder history, and the button and returned-keyword paths call
        // saveSearchHistory after invoking it.
        historyAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(View view, int position, String history) {
                Logger.log("search", "搜索历史点击事件：" + history);
                if (null != softInputManager) {
                    softInputManager.hide();
                }
                keyword = history;
                StatisticsManager.getInstance().trackSearch(keyword);
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());
                pageNum = 0;
                sub_list.setVisibility(View.VISIBLE);
                    if(comprehensiveFragment != null){
                        viewSlideBar.setCurrentTab(0);
                        comprehensiveFragment.setReset(true);
                        if (comprehensiveFragment.listAdapter == null) {
                            comprehensiveFragment.startSearch(keyword);
                        } else {
                            comprehensiveFragment.refreshSearch(keyword);
                        }
                    }
                    if(timeFragment != null){
                        timeFragment.setReset(true);
                        if (timeFragment.listAdapter == null) {
                            timeFragment.startSearch(keyword);
                        } else {
                            timeFragment.refreshSearch(keyword);
                        }
                    }
            }
        });

        historyAdapter.setOnHistoryDeleteListener(new SearchHistoryAdapter.OnHistoryDeleteListener() {
            @Override
            public void onHistoryDelete(View view, int position) {
                Logger.log("search", "删除搜索历史：" + position);
                // Removes by adapter position and saves the shorter list right away; the padding
                // applies once the last chip is gone.
                historyItems.remove(position);
                mCache.putList(historyKey, historyItems);
                historyAdapter.notifyDataSetChanged();
                if (historyItems.size() == 0) {
                    recyclerview_history.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                }
            }
        });
    }

    /**
     * Styles the tab strip from remote config and builds the two result tabs; style 2 uses a
     * taller strip (55dp for older users, 45dp otherwise) with white selected text when the
     * indicator follows the theme color.
     */
    private void initTabs() {
        int tl_indicator_style = readApp.configBean.TopNewSetting.tl_indicator_style;
        viewSlideBar.setIndicatorStyle(tl_indicator_style);
        if (tl_indicator_style == 2) {
            ViewGroup.LayoutParams params = viewSlideBar.getLayoutParams();
            params.height = DensityUtils.dp2px(mContext, readApp.olderVersion ? 55 : 45);
            viewSlideBar.setLayoutParams(params);
        }

        viewSlideBar.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
        //滑动标签颜色
        int indicatorColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);

        if(readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg)){
            indicatorColor  = this.dialogColor;
            if (tl_indicator_style == 2) {
                viewSlideBar.setTextSelectColor(Color.WHITE);
            } else {
                viewSlideBar.setTextSelectColor(indicatorColor);
            }
        }else{
            viewSlideBar.setTextSelectColor(this.dialogColor);
        }

        viewSlideBar.setIndicatorColor(indicatorColor);

        // Indicator sizes differ by style: style 0 sets width 20, style 1 height 6 and width 10,
        // and style 2 height 42.
        if (viewSlideBar.getIndicatorStyle() == 0) {
            viewSlideBar.setIndicatorWidth(20);
        } else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6);
            viewSlideBar.setIndicatorWidth(10);
        } else if (viewSlideBar.getIndicatorStyle() == 2) {
            viewSlideBar.setIndicatorHeight(42);
        }


        ArrayList<String> mPageTitles = new ArrayList<>();
        mPageTitles.add("综合");
        mPageTitles.add("按时间");
        ArrayList<Fragment> fragments = new ArrayList<>();

        comprehensiveFragment = new SearchArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sortMethod", "0");
        bundle.putBoolean("fromEaperSearch", isFromEaperSearch);
        comprehensiveFragment.setArguments(bundle);
        comprehensiveFragment.setSearchActivity(this);


        timeFragment = new SearchArticleFragment();
        bundle = new Bundle();
        bundle.putString("sortMethod", "1");
        bundle.putBoolean("fromEaperSearch", isFromEaperSearch);
        timeFragment.setArguments(bundle);
        timeFragment.setSearchActivity(this);

        fragments.add(comprehensiveFragment);
        fragments.add(timeFragment);
        ColumnPagerAdapter pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, mPageTitles);

        viewPagerSlide.setAdapter(pagerAdapter);
        viewPagerSlide.addOnPageChangeListener(this);
        // An offscreen limit of 2 keeps both tabs alive, so their adapters and reset flags survive
        // switching.
        viewPagerSlide.setOffscreenPageLimit(2);
        viewSlideBar.setViewPager(viewPagerSlide,0, mPageTitles,"0");
        viewSlideBar.setCurrentTab(0);

        viewSlideBar.setTextSizeSame(true);
        viewSlideBar.updateTabSelection(0);
    }

    /**
     * History title, chip list and divider are shown or hidden together, based on whether
     * historyItems holds any entries.
     */
    private void refreshHistoryVisibility() {
        if (historyItems != null && historyItems.size() > 0) {
            search_history_layout.setVisibility(View.VISIBLE);
            recyclerview_history.setVisibility(View.VISIBLE);
            history_splite_line.setVisibility(View.VISIBLE);
        } else {
            search_history_layout.setVisibility(View.GONE);
            recyclerview_history.setVisibility(View.GONE);
            history_splite_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting the time tab (position 1) always restarts it from page 0 with the current keyword,
     * turning off load-more, and copies the activity's page counter into it.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 1){
            SearchArticleFragment  time = timeFragment;
            time.isLoadMore = false;
            time.pageIndex = 0;
            time.refreshSearch(keyword);
            timeFragment.setPageNum(pageNum);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
