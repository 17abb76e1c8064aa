/*
 * Shows one column as a row of tabs over a pager of child-column pages, with a header strip of
 * pinned items above them. readArguments reads the parent column and its keyword flags. initViews
 * then picks the theme colour, styles the tab bar, turns off swiping and starts a ColumnLoader
 * that has this fragment as its view. showHomeColumns receives the child columns, builds tab
 * titles and one page fragment per child, and attaches them to the pager. It then refreshes a
 * NewsListPresenter whose list results reach showHeaderView through showListData. An EventBus
 * range event re-runs the load, and the needRefresh flag lets an unchanged child count keep the
 * existing pages.
 */
package com.galvovex.houdaoshangang.home.ui.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperPagerFragment;
import com.galvovex.houdaoshangang.home.ui.BlankFragment;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeBaoliaoFragment;
import com.galvovex.houdaoshangang.home.ui.HomeScoreMallFragment;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalFragment;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment2;
import com.galvovex.houdaoshangang.newslist.presenter.ColumnLoader;
import com.galvovex.houdaoshangang.newslist.NewsListPresenter;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.political.ui.AskPoliticalFragment;
import com.galvovex.houdaoshangang.subscribe.ui.SubListFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastParentFragment;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.galvovex.houdaoshangang.widget.NewHeaderView;
import com.galvovex.houdaoshangang.widget.NewsListCallback;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TradeViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.OnPageChangeListener, ColumnListView {

    /**
     * Read from the arguments and only passed on to the "问政" page; it is not the same value as
     * currentTabIndex.
     */
    private int currentIndex;
    @BindView(R.id.main_tab_layout)
    TabSlideLayout viewSlideBar;

    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    /**
     * Home tab index taken from HomeActivity in initViews; a RangeEvent whose end matches it
     * triggers a reload.
     */
    private int currentTabIndex;

    private String title = "";
    private String subtitle = "";

    @BindView(R.id.header_layout)
    RelativeLayout header_layout;

    private ColumnPagerAdapter pagerAdapter;
    /**
     * Page to select once the pager is built; setCurrentPosition keeps it, and setupViewPager
     * clamps it against the page count.
     */
    private int currentPosition = 0;
    /**
     * Filled by fillTabTitles in the same order as the child columns, so title i matches page
     * fragment i.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Page count from the last build, compared with the new child count when a reload was set off
     * by an event.
     */
    private int fragmentCount = 0;
    private BasePresenter presenter = null;
    /**
     * A default Column handed to "本地" pages as "childColumn"; its columnId is also reported under
     * "selectTabID".
     */
    private Column childColumn = new Column();
    /**
     * Number of leading list items shown in the header; it also sets the "isTrade" flag passed to
     * several page types.
     */
    private int topCount = 0;
    private String showIcon;
    private int themeColor;
    /**
     * Requires the application context to be a ThemeData; the cast fails at fragment creation
     * otherwise.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private NewColumn column;
    /**
     * Set by listenerColumSwitch before a delayed reload; showHomeColumns clears it only when it
     * skips rebuilding the pages.
     */
    private boolean needRefresh = false;
    /**
     * Set from the parent column's keyword JSON in readArguments and passed to the header view.
     */
    private boolean hideReadCount;
    private int parentColumnId;
    private NewsListPresenter columnPresenter;

    /**
     * Turns each child column into a page fragment, keeping list order so index i lines up with
     * the tab titles and with the "fragmentIndex" argument. Keyword JSON flags are checked first,
     * then columnStyle is matched case-insensitively against fixed strings. A style that matches
     * nothing gets a NewsColumnListFragment.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> newData) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Pages cannot be built without a context or after detaching, so a fresh empty list is
        // returned and the pager is set up with no pages.
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }

        if (null == newData || newData.size() <= 0) {
            return fragments;
        }
        for (int i = 0; i < newData.size(); i++) {
            // This local shadows the column field; inside the loop, this.column is the parent
            // column and column is the child.
            NewColumn column = newData.get(i);

            Fragment fragment = null;
            int tradeDeposit = 0, tradeOnline = 0;
            // Malformed keyword JSON is caught and printed, and both flags stay 0, so the child
            // falls through to the style checks. For example, a keyword of {"tradeOnline":1} makes
            // tradeOnline 1.
            try {
                if (!StringUtils.isEmpty(column.keyword)) {
                    JSONObject json = new JSONObject(column.keyword);
                    tradeDeposit = json.has("tradeDeposit") ? json.optInt("tradeDeposit") : 0; //是否为保证金分类
                    tradeOnline = json.has("tradeOnline") ? json.optInt("tradeOnline") : 0; //是否为网上专区
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Either flag equal to 1 wins over columnStyle, so a trade child becomes a
            // TradeListFragment whatever its style is.
            if (tradeDeposit == 1 || tradeOnline == 1) {//交易信息
                fragment = new TradeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("fragmentIndex", i);
                // TopCount here is the child's own value, while the news and list branches below
                // pass the parent's topCount field.
                bundle.putInt("TopCount", column.topCount);
                bundle.putInt("thisParentColumnId", this.column.columnID);
                bundle.putInt("tradeDeposit", tradeDeposit);
                bundle.putInt("tradeOnline", tradeOnline);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("电视".equalsIgnoreCase(column.columnStyle) || "广播".equalsIgnoreCase(column.columnStyle)) {
                fragment = new TvCastParentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("isShowIcon", showIcon);
                // The "currentIndex" key is only added when the host is a HomeActivity; otherwise
                // the page reads it as absent.
                if (getActivity() instanceof HomeActivity)
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                bundle.putInt("currentViewpagerIndex", i);
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);

            } else if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle) || "推荐".equalsIgnoreCase(column.columnStyle)) {

                fragment = new NewsColumnRvListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("videoPlayer", false);
                // With a parent topCount of 3, this page gets TopCount 3 and isTrade true; with 0,
                // it gets 0 and false.
                bundle.putInt("TopCount", topCount);
                bundle.putBoolean("isTrade", topCount > 0);
                bundle.putInt("fragmentIndex", i);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                fragment = new EpaperPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("epaper", 1);
                bundle.putInt("from_state", 1);
                bundle.putString("columnId", "" + column.columnID);
                fragment.setArguments(bundle);
            } else if ("书架".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeServiceBookCaseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle);

            } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);

            } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeServiceFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);
            } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                fragment = new NewsWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("theParentColumnID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("URL", column.linkUrl);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                fragment.setArguments(bundle);

            } else if ("政情".equalsIgnoreCase(column.columnStyle)) {
                // Reads application.configBean.OverallSetting, so the config must already be
                // loaded when a "政情" child appears.
                if (application.configBean.OverallSetting.isShowPoliticalListLeftAndRight)
                    fragment = new HomePoliticalTabFragment();
                else
                    fragment = new HomePoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                fragment.setArguments(bundle);

            } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                fragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
                fragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
                fragment = new TopicPlusColumnDetailRvFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeUserCenterFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {
                fragment = new SubListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("fragmentIndex", i);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            } else if ("积分商城".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeScoreMallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);

            } else if ("本地".equalsIgnoreCase(column.columnStyle)) {
                fragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("searchbar", false);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putSerializable("childColumn", childColumn);
                bundle.putString("clickFrom", "top_tab");
                bundle.putInt("fragmentIndex", i);
                bundle.putBoolean("isTrade", topCount > 0);
                statsReporter.put("selectTabID", "" + childColumn.columnId);
                fragment.setArguments(bundle);

            } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {

                // The stream list is created only when the SDK switch is on and the user has
                // agreed to privacy; otherwise an empty BlankFragment fills the slot so that page
                // indexes stay aligned. Neither fragment gets a Bundle from this method.
                ConfigBean.ManaSDKBean manaSDKBean = application.configBean.OverallSetting.ManaSDK;
                if (manaSDKBean.mana_init_switch_flag && application.isAgreePrivacy) {
                    fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                } else fragment = new BlankFragment();

            } else if ("视频".equalsIgnoreCase(column.columnStyle)) {

                fragment = new NewsColumnRvListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("videoPlayer", true);
                // Video pages always get TopCount 0, so they show no pinned header whatever the
                // parent's topCount is.
                bundle.putInt("TopCount", 0);
                bundle.putInt("fragmentIndex", i);
                bundle.putBoolean("isTrade", topCount > 0);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);

            } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                fragment = new AskPoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("columnName", column.columnName);
                bundle.putString("isShowIcon", showIcon);
                bundle.putInt("currentIndex", currentIndex);
                bundle.putBoolean("isMyPolitical", false);
                // This page gets the raw NewColumn, as the "书架" page does, rather than the bean
                // built by ExchangeColumnBean.
                bundle.putSerializable("column", column);
                fragment.setArguments(bundle);

            } else {
                fragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("fragmentIndex", i);
                bundle.putBoolean("isTrade", topCount > 0);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
            }

            // One fragment is added for each child, including BlankFragment placeholders, so the
            // page count equals the child count.
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Makes a new ColumnLoader on every call and drops the old one. It reads column.columnID, so
     * column must be set by readArguments or an earlier showHomeColumns.
     */
    private void loadColumnData() {
        presenter = new ColumnLoader(activity, false, context, this, column.columnID, application);
        presenter.load();//获取子栏目列表，用于生成二级栏目列表
    }

    /**
     * Clears and refills the shared title list in child order; it must run before setupViewPager,
     * which gives this same list to the adapter.
     */
    private void fillTabTitles(ArrayList<NewColumn> childColumns) {
        tabTitles.clear();
        for (NewColumn c : childColumns) {
            tabTitles.add(c.columnName);
        }
    }

    /**
     * Sets the bar to 40dp high, then colours it by theme. In gray theme mode the background is
     * themeColor with white text and indicator; otherwise the background is white with themeColor
     * for the selected text and indicator. It relies on themeColor, so initViews must compute it
     * before calling this.
     */
    private void setupTabBar() {
        ViewGroup.LayoutParams layoutParams = viewSlideBar.getLayoutParams();
        layoutParams.height = DensityUtils.dipToPx(context, 40.0F);
        viewSlideBar.setLayoutParams(layoutParams);

        viewSlideBar.setStyle(false, themeData.themeGray == 1);
        if (themeData.themeGray != 1) {
            viewSlideBar.setTextSelectColor(themeColor);
            viewSlideBar.setTextUnselectColor(Color.parseColor("#999999"));
            viewSlideBar.setIndicatorColor(themeColor);
            viewSlideBar.setBackgroundColor(Color.WHITE);
        } else if (themeData.themeGray == 1) {
            viewSlideBar.setBackgroundColor(themeColor);
            int white = getResources().getColor(R.color.white);
            viewSlideBar.setTextUnselectColor(white);
            // With indicator style 2 the selected text uses themeColor; otherwise it stays white
            // on the themed background.
            viewSlideBar.setTextSelectColor(viewSlideBar.getmIndicatorStyle() == 2 ? themeColor : white);
            viewSlideBar.setIndicatorColor(white);
        }

        // Indicator size depends on its style: style 0 is 20 wide, style 1 is 10 by 6, and style 2
        // is 42 high.
        if (viewSlideBar.getIndicatorStyle() == 0)
            viewSlideBar.setIndicatorWidth(20);
        else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6);
            viewSlideBar.setIndicatorWidth(10);
        } else if (viewSlideBar.getIndicatorStyle() == 2) {
            viewSlideBar.setIndicatorHeight(42);
        }
    }

    /**
     * Builds a new adapter on the child fragment manager each time the pages are rebuilt, then
     * links the tab bar to the pager. The tab type is "2" in gray theme mode and "0" otherwise,
     * and the indicator type is always 0.
     */
    private void setupViewPager(final ArrayList<Fragment> datas) {
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), datas, tabTitles);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        String tabType;
        int indicatorType = 0;
        tabType = themeData.themeGray == 1 ? "2" : "0";

        viewSlideBar.setIsTradeView(true);
        viewSlideBar.setUpWithViewPager(vpNews, indicatorType, new ArrayList<>(), new ArrayList<>(), tabType);

        // Pulls a stale position back inside the new page list; for example, position 5 with 3
        // pages becomes 2.
        if (currentPosition > datas.size()) {
            currentPosition = datas.size() - 1;
        }
        // Moves the pager first and then syncs the tab bar to the same index.
        setCurrentPosition(currentPosition);
        viewSlideBar.setCurrentTab(currentPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_view_pager;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // getArguments() must be non-null; the caller has to supply a Bundle with a "column"
        // entry.
        column = (NewColumn) getArguments().getSerializable("column");
        showIcon = getArguments().getString("isShowIcon");
        currentIndex = getArguments().getInt("currentIndex");
        parentColumnId = getArguments().getInt("thisParentColumnId");
        if (column != null) topCount = column.topCount;

        // A keyword without "hideReadCount" makes getInt throw, and a null column fails on
        // column.keyword; both end in the catch and leave hideReadCount false.
        try {
            if (!StringUtils.isEmpty(column.keyword)) {
                JSONObject json = new JSONObject(column.keyword);
                if (1 == json.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        Logger.d(logTag, logTag + "-initViewsAndEvents-");
        // Registered here and unregistered in onDestroy, so range events reach only fragments
        // whose views were set up.
        EventBus.getDefault().register(this);

        // themeGray 1 uses the grey resource and 0 parses themeData.themeColor; any other value
        // parses the configured theme_color, which must be a valid colour string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        if (activity instanceof HomeActivity)
            currentTabIndex = ((HomeActivity) getActivity()).currentIndex;

        setupTabBar();
        // Keeps two pages on each side of the current one alive instead of recreating them while
        // tabs change.
        vpNews.setOffscreenPageLimit(2);
        // Swiping is turned off and child scrolling is stopped, so pages change only through the
        // tab bar.
        setSlideEnabled(false);
        loadColumnData();
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.d(logTag, logTag + "-onFirstUserVisible-");
    }

    @Override
    protected void onUserInvisible() {
        Logger.d(logTag, logTag + "-onUserInvisible-" + column.columnName);
    }

    @Override
    protected void onUserVisible() {
        Logger.d(logTag, logTag + "-onUserVisible-" + column.columnName);
    }

    @Override
    public void showRefreshState(boolean hasData, boolean error) {
    }

    @Override
    public void showListData(ArrayList<HashMap<String, String>> newData, boolean hasData, boolean error, boolean refresh) {
        // A late result after the fragment is gone would need context and views, so it is dropped
        // here. Only newData is used; the other flags are ignored.
        if (isDetached() || isRemoving() || !isAdded() || context == null) {
            return;
        }
        showHeaderView(newData);
    }

    @Override
    public void showHomeColumns(NewColumn newColumn, ArrayList<NewColumn> childColumns, ArrayList<NewColumn> topLines, ArrayList<ColumnsResponse.ChannelBean> channels, HashMap<Integer, ArrayList<NewColumn>> dropDownColumns, int topCount, boolean showBar) {
        // The column and topCount come from the loader result; the topCount parameter itself is
        // not used.
        this.column = newColumn;
        this.topCount = newColumn.topCount;
        // After an event reload, an unchanged child count keeps the existing pages. For example, 4
        // pages and 4 children skips the rebuild, while 5 children rebuilds titles, fragments and
        // adapter.
        if (needRefresh && fragmentCount == childColumns.size()) needRefresh = false;
        else {
            fillTabTitles(childColumns);
            fragments = createFragments(childColumns);
            setupViewPager(fragments);
        }
        fragmentCount = fragments.size();

        // A new presenter for the parent column is made on each call; its refresh result goes to
        // showListData, which fills the header.
        columnPresenter = new NewsListPresenter(context, this, Column.NewColumn2ColumnBean(column), application);
        columnPresenter.refresh();
    }

    /**
     * Runs on the main thread, so the no-argument Handler below uses the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.RangeEvent rangeEvent) {
        // An event that starts and ends on the same tab is not a switch and is ignored.
        if (rangeEvent.start == rangeEvent.end) return;
        if (currentTabIndex == rangeEvent.end) {
            // Setting the flag before the reload lets showHomeColumns keep the pages if the child
            // count has not changed.
            needRefresh = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadColumnData();
                    // Clears only this Handler's queue, which holds just this one runnable, since
                    // each event makes its own Handler.
                    handler.removeCallbacksAndMessages(null);
                }
            }, 150);
        }
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> newData) {

    }

    @OnClick({})
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews; without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
        // Loader and presenter errors are shown as a toast and leave the pages and header
        // unchanged.
        ToastUtils.show(msg);
    }

    @Override
    public void showTenantExpireDialog(String s) {
        // The dialog is shown only when the host is a BaseActivity; otherwise the message is
        // dropped.
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).showTenantExpireDialog(s);
    }

    @Override
    public void showCloseApp() {

    }


    // ViewPager.OnPageChangeListener
    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(logTag, logTag + "-onPageScrolled-");
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);
    }

    /**
     * vpNews may still be null before the views are bound; the position is stored anyway, and
     * setupViewPager applies it later.
     */
    public void setCurrentPosition(int currentPosition) {
        Logger.d(logTag, logTag + "-setCurrentPosition-" + currentPosition);
        if (vpNews != null)
            vpNews.setCurrentItem(currentPosition, false);
        this.currentPosition = currentPosition;
    }

    public void showHeaderView(ArrayList<HashMap<String, String>> newData) {
        // The header needs topCount > 0 and at least topCount items. For example, with topCount 3
        // and 10 items, items 0–2 go to the header; with 2 items, the header is hidden.
        if (topCount > 0 && newData.size() >= topCount) {

            ArrayList<HashMap<String, String>> topNewData = new ArrayList<>();
            for (int i = 0; i < topCount; i++)
                topNewData.add(newData.get(i));

            // Double.parseDouble throws if the configured headrViewRatio is not numeric, so the
            // config must hold a number here.
            Double ratio = Double.parseDouble(ReaderApplication.getInstace().configBean.BannerSetting.headrViewRatio);
            NewsListCallback newsListCallback = new NewsListCallback() {
            };

            NewHeaderView headerView = new NewHeaderView(context, false, topCount, parentColumnId, ratio, hideReadCount, 1, Column.NewColumn2ColumnBean(column),
                    newsListCallback, false, topNewData, false, activity);
            headerView.setData(topNewData);
            headerView.setPageCount(topCount);

            if (topCount > 0) {
                // Old header views are removed first, so each list refresh replaces the header
                // instead of stacking a new one.
                header_layout.removeAllViews();
                header_layout.addView(headerView);
            }
            header_layout.setVisibility(View.VISIBLE);
        } else header_layout.setVisibility(View.GONE);

    }

    /**
     * The two flags always take opposite values: enabling swipe lets child views scroll, and
     * disabling it stops them.
     */
    public void setSlideEnabled(boolean isSlideEnable) {
        vpNews.setSlide(isSlideEnable);
        vpNews.setStopChildScroll(!isSlideEnable);
    }

    @Override
    public void showPageState(boolean emptyImgVisible, int resId, int resultCode, int r, int r2) {

    }

    @Override
    public void showColumn(NewColumn newColumn) {
    }

    @Override
    public void showColumnWithChildren(NewColumn newColumn, ArrayList<NewColumn> childColumns) {
    }
}
