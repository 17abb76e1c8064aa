/*
 * Hosts the political-inquiry page: a strip of RadioButton tabs over a ViewPager whose pages are
 * built from server data. initViews checks column access and, when the page should load, calls
 * updateAskButtonBackground. That method either asks ColumnLoader for sub-columns, so
 * onSunColumnsLoaded builds one page per visible sub-column by its style, or asks
 * PoliticalPresenter for column settings. getPoliticalColumnsData then builds a single page or
 * requests the catalog, which buildTabsFromCatalog turns into an "all" tab plus one tab per type.
 * Tab button ids, tabTitles and tabFragments share one index, and tab clicks and onPageSelected
 * keep pager and strip in step through it. Tapping post while logged out starts login and sets
 * pendingAskRedirect, which a later sticky EventBus login or visibility event consumes to open
 * MyPoliticalListActivity.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activites.FragmentTabAdapter;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.houdaoshangang.audio.ui.AudioListFragment;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.SunColumnsBean;
import com.galvovex.houdaoshangang.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperFragment;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperPagerFragment;
import com.galvovex.houdaoshangang.home.ui.BlankFragment;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.HomeBaoliaoFragment;
import com.galvovex.houdaoshangang.home.ui.HomeScoreMallFragment;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment2;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment2;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newslist.presenter.ColumnLoader;
import com.galvovex.houdaoshangang.views.SunColumnsCallback;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalColumnsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalDetailsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalStatResponse;
import com.galvovex.houdaoshangang.politics.presenter.PoliticalPresenter;
import com.galvovex.houdaoshangang.political.view.PoliticalDataView;
import com.galvovex.houdaoshangang.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.houdaoshangang.subscribe.ui.SubListFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastParentFragment;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问政、我的诉求
 */
public class AskPoliticalParentFragment extends BaseFragment2 implements View.OnClickListener, PoliticalDataView, ViewPager.OnPageChangeListener , SunColumnsCallback {
	/**
	 * Container of the tab strip; it and splie_line are made visible only when catalog tabs
	 * (search enabled, not the "my" page) or sub-column tabs exist, and onConfigurationChanged
	 * hides them in landscape.
	 */
	@BindView(R.id.group_parent_layout)
	LinearLayout group_parent_layout;
	@BindView(R.id.top_scroll_view)
	HorizontalScrollView top_scroll_view;
	@BindView(R.id.splie_line)
	View splie_line;
	@BindView(R.id.political_layout)
	RelativeLayout political_layout;
	@BindView(R.id.avloadingprogressbar)
	AVLoadingIndicatorView avloadingprogressbar;
	/**
	 * Each child is a tab button whose view id equals its index, so getChildAt(i),
	 * tabFragments.get(i) and pager page i all refer to the same tab; onPageSelected and the tab
	 * click handler rely on this alignment.
	 */
	@BindView(R.id.political_group_layout)
	RadioGroup political_group_layout;
	@BindView(R.id.vp_news)
	ViewPagerSlide vpNews;
	@BindView(R.id.btn_search)
	ImageView btn_search;
	@BindView(R.id.restrict_error_tv)
	TextView restrict_error_tv;
	@BindView(R.id.layout_column_restrict_error)
	LinearLayout layout_column_restrict_error;
	@BindView(R.id.layout_error)
	LinearLayout layout_error;
	@BindView(R.id.view_error_tv)
	TypefaceTextView view_error_tv;
	/**
	 * Post button; it is made visible only on the political path when isMyPolitical is false, and
	 * its background is themed in updateAskButtonBackground.
	 */
	@BindView(R.id.tv_political_detail_i_take)
	TypefaceTextView tv_political_detail_i_take;
	private NewColumn column;
	private String columnName;
	/**
	 * When true, sub-columns come from ColumnLoader into onSunColumnsLoaded instead of
	 * PoliticalPresenter. Tab clicks then refresh the shown page instead of tracking
	 * selectedColumnId, and layout_error becomes a retry button.
	 */
	private boolean parentColumnIsNews;
	/**
	 * The "my requests" variant: loadData still runs but the post button is hidden, and
	 * getPoliticalCatalogList builds one untabbed page instead of catalog tabs.
	 */
	private boolean isMyPolitical;
	private PoliticalPresenter politicalPresenter;
	/**
	 * Stored at the end of getPoliticalColumnsData and null before that, so the search and post
	 * intents add allowDiscuss, anonymous and agreement only once it has arrived;
	 * getPoliticalCatalogList and onPageSelected read its search flag.
	 */
	private PoliticalColumnsResponse columnsResponse;
	/**
	 * Parallel to tabFragments and to the tab buttons: entry i is the title of page i, handed to
	 * FragmentTabAdapter in setupViewPager.
	 */
	private ArrayList<String> tabTitles = new ArrayList<>();
	private ArrayList<Fragment> tabFragments = new ArrayList<>();
	/**
	 * Last page index requested through setCurrentPosition; getCurrentFragment returns null for it
	 * until tabFragments holds that many pages.
	 */
	private int currentPosition;
	private ThemeData theme = ReaderApplication.applicationContext;
	private ColumnLoader columnLoader;
	/**
	 * Catalog type id of the selected tab, with "" for tab 0 ("全部"); updated only when
	 * parentColumnIsNews is false.
	 */
	private String selectedColumnId = "";
	private String userId;
	/**
	 * Starts at -1 so that the first click on any tab, including the pre-checked tab 0, is
	 * processed instead of being skipped by the same-tab guard.
	 */
	private int selectedTabId = -1;
	/**
	 * Set when the post button is tapped while logged out; openPendingMyPoliticalList clears it
	 * and opens the list, so one login opens the list at most once.
	 */
	private boolean pendingAskRedirect = false;
	/**
	 * A nonzero value replaces currentPosition as the start page in setupViewPager.
	 */
	private int initialIndex = 0;
	/**
	 * Set when a TV or radio sub-column page is built; only then does onHiddenChanged post the
	 * broadcast download-state event.
	 */
	private boolean hasTvCastTab = false;
	/**
	 * Remembers that landscape hid a visible tab strip, so portrait restores only a strip that
	 * this fragment hid.
	 */
	private boolean groupHiddenByLandscape = false;
	/**
	 * Read from arguments; together with the fence-scroll setting it decides whether
	 * political_layout gets top padding in initViews.
	 */
	boolean isHomeScroll;
	int linkColor;
	/**
	 * The toolbar-related views and scrollMode are handed unchanged to AskPoliticalListFragment
	 * and SmallVideoFragment pages when the scroll-header setting applies.
	 */
	LinearLayout bottomLayout;
	LinearLayout topLayout;
	View topSpacer;
	Toolbar toolbar;
	View bottomSpacer;
	int scrollMode;
	View bottomView;

	/**
	 * Leaves toolbar and the header views null and scrollMode 0, so toolbar-keyed padding is
	 * skipped. The child-page condition (scrollMode 0 plus config) can still pick the scroll-aware
	 * constructors, which then receive null views.
	 */
	public AskPoliticalParentFragment() {
	}

	/**
	 * The scroll-related views and scrollMode are kept only when a toolbar is passed. With a null
	 * toolbar they stay null or 0, and the restoreScrollPosition branch that tests toolbar is
	 * skipped.
	 */
	public AskPoliticalParentFragment(Toolbar toolbar, LinearLayout topLayout, View topSpacer, LinearLayout bottomLayout,
			View bottomSpacer, int scrollMode, View bottomView) {
		if (toolbar != null) {
			this.bottomLayout = bottomLayout;
			this.topLayout = topLayout;
			this.topSpacer = topSpacer;
			this.toolbar = toolbar;
			this.bottomSpacer = bottomSpacer;
			this.scrollMode = scrollMode;
			this.bottomView = bottomView;
		}
	}

	@Override
	protected int getLayoutId() {
			return R.layout.fragment_political_parent_layout;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Sticky, main-thread subscription: an AccountEvent posted before this fragment registered is
	 * delivered as soon as initViews registers it. Removing the sticky event keeps it from firing
	 * again on a later registration. openPendingMyPoliticalList does nothing unless a post was
	 * waiting for login.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void LoginSuccess(EventMessages.AccountEvent event) {
		if (event != null) {
			openPendingMyPoliticalList();
		}
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Override
	protected void readArguments(Bundle bundle) {
		// column may be absent; initViews tests it for null before the access check, and the
		// catalog and single-page builders pass it on as given.
		columnName = bundle.getString("columnName");
		isMyPolitical = bundle.getBoolean("isMyPolitical", false);
		parentColumnIsNews = bundle.getBoolean("parentColumnIsNews", false);
		column = (NewColumn) bundle.getSerializable("column");
		isHomeScroll = bundle.getBoolean("isHomeScroll", false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the presenter so responses that arrive after destruction are not delivered to
		// this view.
		if (politicalPresenter != null) {
			politicalPresenter.detachView();
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void RedirectEvent(EventMessages.VisibilityEvent event) {
		openPendingMyPoliticalList();
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Override
	protected void initViews() {
		// EventBus rejects a second registration of the same subscriber, and initViews can run
		// again after onDestroyView unregistered, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
//问政,我的诉求搜索图标
		btn_search.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_left_search),
				ColorStateList.valueOf(getResources().getColor(R.color.topic_commit_line_color))));
		// Keeps up to two pages on each side of the current one alive, so neighbouring tabs are
		// not rebuilt on each switch.
		vpNews.setOffscreenPageLimit(2);
		setSlideEnabled(false);
		vpNews.setSlide2(true);
		// A themeGray of 1 selects the grey palette; other values use the configured theme colour
		// string.
		if (theme.themeGray == 1) {
			avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
		} else {
			avloadingprogressbar.setIndicatorColor(Color.parseColor(theme.themeColor));
		}

		// "-1" marks that no account is logged in.
		if (getLoginAccount() != null) {
			userId = getLoginAccount().getUid() + "";
		} else {
			userId = "-1";
		}
//搜索
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchPoliticalActivity.class);
				intent.putExtra("isPolitical", true);
				if (columnsResponse != null) {
					// Passed only after getPoliticalColumnsData has stored the column settings;
					// before that the search screen gets no allowDiscuss extra.
					intent.putExtra("allowDiscuss", columnsResponse.getAllowDiscuss());
				}
				intent.putExtra("column_id", column.columnID);
				startActivity(intent);
			}
		});
//发布问政
		tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Without a logged-in account, one-key login is started with isRedirectLogin set,
				// and pendingAskRedirect makes LoginSuccess or RedirectEvent open the list
				// afterwards. The return skips navigation now.
				if (!app.isLogins || getLoginAccount() == null) {
					bundle = new Bundle();
					bundle.putBoolean("isdetail", true);
					bundle.putBoolean("isRedirectLogin", true);
					new OneKeyLoginHelper(activity, context, bundle);
					pendingAskRedirect = true;
					return;
				} else {
					bundle.putString("columnName", context.getString(R.string.political_ask_title));
				}
				bundle.putBoolean("isAskQuesPolitical", true);
				if (columnsResponse != null) {
					bundle.putInt("anonymous", columnsResponse.getAnonymous());
					bundle.putInt("agreement", columnsResponse.getAgreement());
				}
				intent.putExtras(bundle);
				intent.setClass(context, MyPoliticalListActivity.class);
				startActivity(intent);
			}
		});
		// With fence scrolling on a home-scroll page, content is pushed below the header. The
		// offset is 88 dp plus status bar when a toolbar was given, scrollMode is 0 and the
		// toolbar header is enabled, otherwise 46 dp plus status bar.
		ConfigBean configBean = app.configBean;
		if(configBean.FenceSetting.isScroll&&isHomeScroll){
			if (toolbar != null && scrollMode == 0 &&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
				political_layout.setPadding(0, DensityUtils.dpToPx(context, 88) + getStatusBarHeight(), 0, 0);
			}else{
				political_layout.setPadding(0, DensityUtils.dpToPx(context, 46) + getStatusBarHeight(), 0, 0);
			}
		}
		politicalPresenter = new PoliticalPresenter(context, this);
		if(column!=null){
			// Access is decided by the host activity from the column's access type and allowed
			// user groups; the cast requires the host to be a BaseActivity. With no column,
			// columnAccessible keeps its inherited value.
			columnAccessible = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType,column.allowUserGroupID);
		}
		if(columnAccessible){
			// Data is requested only if the parent reports this page should load now. Otherwise
			// restoreScrollPosition triggers the load later.
			if(shouldLoadPage(getParentFragment())){//加载该页面的数据
				updateAskButtonBackground();
			}
		}else{
			// A restricted column shows the lock message instead of loading; restoreScrollPosition
			// starts the load once the user gains access.
			updateRestrictError(true);
		}
		// Retry on the error layout is handled in onClick, which reloads only on the sub-column
		// path.
		layout_error.setOnClickListener(this);
	}


	@Override
	public void showLoading() {
		avloadingprogressbar.setVisibility(View.VISIBLE);
		layout_error.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
		// Presenter callbacks can arrive after the fragment has left its activity; views are then
		// left untouched.
		if (isDetached() || !isAdded() || isRemoving()) {
			return;
		}
		avloadingprogressbar.setVisibility(View.GONE);
	}

	@Override
	public void showNetError() {

	}

	@Override
	public void showError(String errorType) {
		// Same lifecycle guard as hideLoading; otherwise the spinner is replaced by the error
		// layout.
		if (isDetached() || !isAdded() || isRemoving()) {
			return;
		}
		avloadingprogressbar.setVisibility(View.GONE);
		layout_error.setVisibility(View.VISIBLE);
	}

	/**
	 * 子栏目的标题
	 *
	 * @param tabString
	 */
	private RadioButton addTabButton(final int index, String tabString, final String id) {
		RadioButton rb = new RadioButton(context);
		// The id doubles as the tab index, which the RadioGroup uses for checking and the click
		// handler uses for paging.
		rb.setId(index);
		rb.setTextSize(13);
		// The checked colour is the theme colour; unchecked text is dark-mode title colour or
		// light grey. ColorStateList returns the first matching state, so the checked entry must
		// come before the empty catch-all state.
		int[] colors = app.isDarkMode ? new int[]{themeColorValue, getResources().getColor(R.color.title_text_color_dark)} :
				new int[]{themeColorValue, getResources().getColor(R.color.gray_999_light)};
		int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
		ColorStateList colorStateList = new ColorStateList(states, colors);
		rb.setTextColor(colorStateList);
		// Removes the radio circle so only the text and themed background remain.
		rb.setButtonDrawable(null);
		rb.setGravity(Gravity.CENTER);
		rb.setText(tabString);
		int paddingHorizontal = DensityUtils.dpToPx(context, 10);
		int paddingVertical = DensityUtils.dpToPx(context, 2);
		rb.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

		RadioGroup.LayoutParams params = createTabLayoutParams();
		rb.setLayoutParams(params);
		rb.setMinWidth(DensityUtils.dpToPx(context, 65));
		rb.setBackgroundDrawable(DrawableUtils.getThemeDrawable(theme.themeGray, context));
		rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the already selected tab does nothing. This also ends the cycle where
				// onPageSelected performs a click that calls setCurrentItem again.
				if (selectedTabId == rb.getId()) {
					return;
				}
				// Scrolls the strip so the tab is centred: scrollX = left - (screenWidth/2 -
				// width/2). For example, screen 1080, tab left 900 and width 200 give 900 - (540 -
				// 100) = 460. HorizontalScrollView clamps values outside its range, such as
				// negatives for early tabs.
				int widthScreen = app.screenWidth;
				View radioButton = political_group_layout.getChildAt(index);
				int widthRadioButton = radioButton.getWidth();
				int widthView = radioButton.getLeft();
				int scrollX = widthView
						- (widthScreen / 2 - widthRadioButton / 2);
				top_scroll_view.smoothScrollTo(scrollX, 0);

				if (!parentColumnIsNews) {
					if (rb.getId() == 0) {
						selectedColumnId = "";
					} else {
						selectedColumnId = id;
					}
				}

				selectedTabId = rb.getId();

				if (rb.getId() == 0) {
					setCurrentPosition(0, false);
				} else {
					setCurrentPosition(index, false);
				}

				// On the sub-column path the newly selected page is refreshed: political lists
				// through refreshList and news lists through onRefresh; other page types are left
				// as they are.
				if (parentColumnIsNews) {
					Fragment fragment = getCurrentFragment();
					if (fragment != null) {
						if (fragment instanceof AskPoliticalListFragment) {
							((AskPoliticalListFragment) fragment).refreshList();
						} else if (fragment instanceof NewsColumnListFragment) {
							((NewsColumnListFragment) fragment).onRefresh();
						}
					}
				}
			}
		});
		// Tab 0 starts checked, but selectedTabId stays -1 until a click is handled.
		if (rb.getId() == 0) {
			rb.setChecked(true);
		}
		political_group_layout.addView(rb, params);
		return rb;
	}

	private RadioGroup.LayoutParams createTabLayoutParams() {
		// Tabs are 25 dp tall, as wide as their text (at least 65 dp from addTabButton), with 14
		// dp between them.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 25));
		params.rightMargin = DensityUtils.dpToPx(context, 14);
		return params;
	}

	/**
	 * Clears titles and pages, then adds tab 0 "全部" (columnId "0", the parent column) followed by
	 * one tab per catalog type. For types [A, B] this gives tabs 0 全部, 1 A, 2 B, with pages in the
	 * same order.
	 */
	private void buildTabsFromCatalog(PoliticalCatalogResponse.ListBean typeBean) {
		tabTitles.clear();
		tabFragments.clear();
		addTabButton(0, "全部", "");
		tabTitles.add("全部");
		Fragment f  ;
		ConfigBean configBean = app.configBean;
		// With fence scrolling, scrollMode 0 and the toolbar header enabled, pages get the header
		// views so they can drive the scrolling header; otherwise the plain constructor is used.
		if(configBean.FenceSetting.isScroll&&scrollMode == 0&&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
			f = new AskPoliticalListFragment(toolbar,topLayout,topSpacer,bottomLayout,bottomSpacer,scrollMode,bottomView);
		}else{
			f = new AskPoliticalListFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("isAskPolitical", true);
		bundle.putSerializable("column", column);
		bundle.putBoolean("isMyPolitical", isMyPolitical);
		bundle.putInt("fragmentIndex",fragmentIndex);
		bundle.putString("columnId", "0");
		f.setArguments(bundle);
		tabFragments.add(f);
		// Loops from 1 because tab 0 is the "all" tab: type i-1 becomes tab and page i. Each page
		// gets a NewColumn built from the type's id and name.
		for (int i = 1; i <= typeBean.getType().size(); i++) {
			PoliticalCatalogResponse.ListBean.RegionBean bean = typeBean.getType().get(i - 1);
			addTabButton(i, bean.getName(), "" + bean.getId());
			tabTitles.add(bean.getName());
			Bundle args = new Bundle();
			args.putInt("fragmentIndex",fragmentIndex);

			Fragment fragment;
			if(configBean.FenceSetting.isScroll&&scrollMode == 0&&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
				fragment = new AskPoliticalListFragment(toolbar,topLayout,topSpacer,bottomLayout,bottomSpacer,scrollMode,bottomView);
			}else{
				fragment = new AskPoliticalListFragment();
			}
			args.putBoolean("isAskPolitical", true);
			NewColumn newColumn = new NewColumn();
			newColumn.columnID = bean.getId();
			newColumn.columnName = bean.getName();
			args.putSerializable("column", newColumn);
			args.putString("columnId", "" + bean.getId());
			args.putBoolean("isMyPolitical", isMyPolitical);
			fragment.setArguments(args);

			tabFragments.add(fragment);
		}
		setupViewPager(tabFragments);
	}

	private void setupViewPager(ArrayList<Fragment> fragments) {
		// Pages are hosted by the child FragmentManager, so they belong to this fragment rather
		// than to the activity.
		FragmentTabAdapter adapter = new FragmentTabAdapter(
				getChildFragmentManager(),
				fragments,
				tabTitles);
		vpNews.setAdapter(adapter);
		vpNews.addOnPageChangeListener(this);
		if (currentPosition > fragments.size()) {
			currentPosition = fragments.size() - 1;
		}
		// A nonzero initialIndex wins over any previously selected position.
		if (initialIndex != 0) {
			currentPosition = initialIndex;
		}
		setCurrentPosition(currentPosition, false);
	}

	/**
	 * Starts the page's data load. columnsRequested is set first so restoreScrollPosition's
	 * unrestricted branch does not request a second load and build a duplicate strip.
	 */
	private void updateAskButtonBackground() {
		columnsRequested = true;
		if (parentColumnIsNews) {
			columnLoader = new ColumnLoader(this);
			columnLoader.loadMode = 0;
			columnLoader.loadColumns(column.columnID);
		} else {
			// Both political branches call loadData; they differ only in whether the post button
			// is shown and themed.
			if (isMyPolitical) {
				politicalPresenter.loadData();
				tv_political_detail_i_take.setVisibility(View.GONE);
			} else {
				politicalPresenter.loadData();
				tv_political_detail_i_take.setVisibility(View.VISIBLE);
				if (theme.themeGray == 1) {
					tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
				} else {
					// A themed pill rounded on the left only: GradientDrawable radii come in x/y
					// pairs for top-left, top-right, bottom-right and bottom-left, so 20 dp goes
					// to the first and last pairs and 0 to the right corners.
					GradientDrawable d = new GradientDrawable();
					d.setColor(Color.parseColor(theme.themeColor));
					float leftRadius = DensityUtils.dpToPx(context, 20);
					float[] radius = new float[]{leftRadius, leftRadius, 0, 0, 0, 0, leftRadius, leftRadius};
					d.setCornerRadii(radius);
					tv_political_detail_i_take.setBackgroundDrawable(d);
				}
			}
		}
	}

	private void openPendingMyPoliticalList() {
		// The flag is cleared before navigating so that both the login event and the visibility
		// event arriving cannot open the list twice.
		if (pendingAskRedirect) {
			pendingAskRedirect = false;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("columnName", context.getString(R.string.political_ask_title));
			bundle.putBoolean("isAskQuesPolitical", true);
			if (columnsResponse != null) {
				bundle.putInt("anonymous", columnsResponse.getAnonymous());
				bundle.putInt("agreement", columnsResponse.getAgreement());
			}
			intent.putExtras(bundle);
			intent.setClass(context, MyPoliticalListActivity.class);
			startActivity(intent);
		}
	}

	private void updateRestrictError(boolean show) {
		if (show) {
			// hint2 is shown when a logged-in user is still denied access; the other hint is shown
			// when not logged in.
			restrict_error_tv.setText(getResources().getString(
					!columnAccessible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
			// The click listener is attached only when the layout turns visible, so repeated show
			// calls do not replace it.
			if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
				layout_column_restrict_error.setVisibility(View.VISIBLE);
				layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A logged-in user without access gets no action. A logged-in user with
						// pages just hides the lock. One with an account but no pages also starts
						// the load. Anyone else is sent to one-key login.
						if (!columnAccessible && app.isLogins) {
							return;
						}
						if (app.isLogins && tabFragments != null && tabFragments.size() > 0) {
							updateRestrictError(false);
						} else if (app.isLogins && getLoginAccount() != null) {
							updateRestrictError(false);
							updateAskButtonBackground();
						} else {
							Bundle bundle = new Bundle();
							bundle.putBoolean("isdetail", true);
							new OneKeyLoginHelper(activity, context, bundle);
						}
					}
				});
			}
		} else {
			if (layout_column_restrict_error.getVisibility() != View.GONE) {
				layout_column_restrict_error.setVisibility(View.GONE);
			}
		}
	}

	public Fragment getCurrentFragment() {
		// Returns null for a negative position or when pages have not yet been built up to
		// currentPosition.
		if (currentPosition < 0) {
			return null;
		}
		Fragment f = null;
		if (tabFragments.size() > currentPosition) {
			f = tabFragments.get(currentPosition);
		}
		return f;
	}

	/**
	 * isAccess is passed as ViewPager's smoothScroll flag; currentPosition is recorded even when
	 * the pager is not bound yet.
	 */
	public void setCurrentPosition(int position, boolean isAccess) {
		Logger.debug(logTag, logTag + "-setCurrentPosition-" + position);
		if (vpNews != null) {
			vpNews.setCurrentItem(position, isAccess);
		}
		currentPosition = position;
	}

	public void setSlideEnabled(boolean slideEnabled) {
		// Sets ViewPagerSlide's slide flag and its stop-child-scroll flag to opposite values;
		// initViews turns sliding off.
		vpNews.setSlide(slideEnabled);
		vpNews.setStopChildScroll(!slideEnabled);
	}

	@Override
	public void getMyPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> list) {
	}

	@Override
	public void getPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> list) {
	}

	@Override
	public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean typeBean) {
		// Reads columnsResponse, which getPoliticalColumnsData stores after calling loadCatalog,
		// so this relies on the catalog reply coming back afterwards. Catalog tabs are built only
		// when search is 1 on the ordinary political page.
		if (columnsResponse.getSearch() == 1 && !isMyPolitical) {//问政
			group_parent_layout.setVisibility(View.VISIBLE);
			splie_line.setVisibility(View.VISIBLE);
			buildTabsFromCatalog(typeBean);
		} else {//我的诉求
			group_parent_layout.setVisibility(View.GONE);
			splie_line.setVisibility(View.GONE);
			// The "my requests" page gets one untabbed list page; with isMyPolitical false, only
			// the strip is hidden and no page is added here.
			if (isMyPolitical) {
				Fragment f;
				ConfigBean configBean = app.configBean;
				if(configBean.FenceSetting.isScroll&&scrollMode == 0&&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
					f = new AskPoliticalListFragment(toolbar,topLayout,topSpacer,bottomLayout,bottomSpacer,scrollMode,bottomView);
				}else{
					f = new AskPoliticalListFragment();
				}
				Bundle bundle = new Bundle();
				bundle.putBoolean("isAskPolitical", true);
				bundle.putSerializable("column", column);
				bundle.putBoolean("isMyPolitical", isMyPolitical);
				bundle.putString("columnId", "0");
				f.setArguments(bundle);
				tabFragments.add(f);
				setupViewPager(tabFragments);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void getPoliticalStat(PoliticalStatResponse bean) {
	}

	@Override
	public void getPoliticalDetailsData(PoliticalDetailsResponse bean) {
	}

	@Override
	public void getPoliticalColumnsData(PoliticalColumnsResponse bean) {
		// search == 1 requests the catalog, whose reply builds the tabs and leaves the spinner
		// running meanwhile. Any other value builds a single "全部" page right away.
		columnsLoaded = true;
		if (bean.getSearch() == 1) {
			politicalPresenter.loadCatalog();
		} else {
			hideLoading();
			tabTitles.clear();
			tabTitles.add("全部");
			Fragment f;
			ConfigBean configBean = app.configBean;
			if(configBean.FenceSetting.isScroll&&scrollMode == 0&&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
				f = new AskPoliticalListFragment(toolbar, topLayout, topSpacer, bottomLayout, bottomSpacer, scrollMode, bottomView);
			}else{
				f = new AskPoliticalListFragment();
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("isAskPolitical", true);
			bundle.putInt("fragmentIndex", fragmentIndex);
			bundle.putSerializable("column",column);
			bundle.putBoolean("isMyPolitical", isMyPolitical);
			bundle.putString("columnId", "0");
			f.setArguments(bundle);
			tabFragments.add(f);
			setupViewPager(tabFragments);

		}
		columnsResponse = bean;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// Only catalog tabs are kept in sync: performing a click on the matching tab centres it,
		// checks it and updates selectedColumnId. The same-tab guard in that click stops the
		// recursion.
		if (columnsResponse != null && columnsResponse.getSearch() == 1) {
			if (political_group_layout != null) {
				View view = political_group_layout.getChildAt(position);
				if (view != null) {
					view.performClick();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_error:
				// Retry reloads sub-columns only on the news path; a political-path error layout
				// ignores clicks.
				if (parentColumnIsNews) {
					if (columnLoader == null) {
						columnLoader = new ColumnLoader(this);
					}
					columnLoader.loadMode = 0;
					columnLoader.loadColumns(column.columnID);
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void stopPlayers() {
		// Pauses media on every built page: video lists through pauseVideo and TV/radio pages
		// through a direct onPause call.
		if (tabFragments != null && tabFragments.size() > 0) {
			for (int i = 0; i < tabFragments.size(); i++) {
				Fragment fragment = tabFragments.get(i);
				if (fragment instanceof NewsColumnRvListFragment) {
					((NewsColumnRvListFragment) fragment).pauseVideo();
				} else if (fragment instanceof TvCastParentFragment) {
					((TvCastParentFragment) fragment).onPause();
				}
			}
		}
	}

	@Override
	protected void restoreScrollPosition() {
		ConfigBean configBean = app.configBean;
		// With a toolbar, scrollMode 0 and the toolbar header enabled, content sits 88 dp plus
		// status bar below the top, whatever the zoom flag.
		if(toolbar!=null&&scrollMode == 0&&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
		if (ReaderApplication.getInstace().isZoom) {
			political_layout.setPadding(0, DensityUtils.dpToPx(context, 88) + getStatusBarHeight(), 0, 0);
			} else {
				political_layout.setPadding(0, DensityUtils.dpToPx(context, 88) + getStatusBarHeight(), 0, 0);
			}
		}
		//如果栏目没访问权限（显示锁头），登录后需初始化数据
		if(column!=null&&column.accessType !=0){
			// Access is checked again only for a logged-in user who was denied before, so logging
			// in can unlock the column.
			if(!columnAccessible&&app.isLogins){//初始化数据
				columnAccessible = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType,column.allowUserGroupID);
			}
			if(columnAccessible){
				if(app.isLogins){
					updateRestrictError(false);
					// Pages already built means nothing further to load; otherwise the load starts
					// if the parent says this page is due.
					if ((tabFragments != null) && (tabFragments.size() > 0)) {

					} else {
						if(shouldLoadPage(getParentFragment())){//加载该页面的数据
							updateAskButtonBackground();
						}
					}
				}else{
					updateRestrictError(true);
				}
			}else{
				updateRestrictError(true);
			}
		}else{
			// Only when initView did not load (a second load would build a second tab strip and set of pages).
			if(!columnsRequested && shouldLoadPage(getParentFragment())){//加载该页面的数据
				updateAskButtonBackground();
			}
		}
	}
	/**
	 * Set by updateAskButtonBackground and not reset in this class, so the unrestricted branch of
	 * restoreScrollPosition loads at most once.
	 */
	private boolean columnsRequested;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only when a TV/radio page is current, its owner is told of the visibility change through
		// an event carrying the hidden flag, the host activity's currentIndex (-1 for other hosts)
		// and this fragment's tab position.
		if (hasTvCastTab && (getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment)) {
			int pagerIndex = -1;
			if (getActivity() instanceof HomeActivity) {
				pagerIndex = ((HomeActivity) getActivity()).currentIndex;
			} else if (getActivity() instanceof HomeActivityNew) {
				pagerIndex = ((HomeActivityNew) getActivity()).currentIndex;
			}
			EventMessages.DownloadStateEvent downloadStateEvent = new EventMessages.DownloadStateEvent(
					"广播电视", hidden, pagerIndex, currentPosition);
			EventBus.getDefault().post(downloadStateEvent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in initViews; a new view registers again.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Landscape hides the strip only if it was visible and records that. Portrait restores the
		// strip and divider only when landscape hid them, so a strip that was never shown stays
		// hidden.
		if (isLandscape) {
			if (group_parent_layout.getVisibility() == View.VISIBLE) {
				group_parent_layout.setVisibility(View.GONE);
				groupHiddenByLandscape = true;
				if (splie_line.getVisibility() == View.VISIBLE) {
					splie_line.setVisibility(View.GONE);
				}
			}
		} else {
			if (groupHiddenByLandscape) {
				group_parent_layout.setVisibility(View.VISIBLE);
				groupHiddenByLandscape = false;
					splie_line.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onSunColumnsLoaded(NewColumn parentColumn, List<SunColumnsBean.ColumnsBeanX> sunColumns) {
		// A null list shows the error layout. An empty list only stops the spinner and marks
		// columns loaded, leaving no tabs or pages. Otherwise the search button is hidden and one
		// page per visible sub-column is built.
		hideLoading();
		if (sunColumns != null) {
			columnsLoaded = true;
			if (sunColumns.size() > 0) {
				group_parent_layout.setVisibility(View.VISIBLE);
				splie_line.setVisibility(View.VISIBLE);
				 btn_search.setVisibility(View.GONE);
				 tabTitles.clear();
				for (int i = 0; i < sunColumns.size(); i++) {
					SunColumnsBean.ColumnsBeanX column = sunColumns.get(i);
					// Hidden sub-columns get neither a tab nor a page; tabs are numbered by the
					// shown ones.
					if (column.isHide == 1) {//不显示
						continue;
					}
					tabTitles.add(column.columnName);
					addTabButton(tabTitles.size() - 1, column.columnName,""+column.columnID);
					Bundle args = new Bundle();
					args.putInt("fragmentIndex", tabTitles.size() - 1);
					Fragment f = null;
					if ("新闻".equalsIgnoreCase(column.columnStyle)) {
						f = new NewsColumnListFragment();
						args.putBoolean("searchbar", false);//没有搜索框
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));

					} else if ("问政".equalsIgnoreCase(column.columnStyle)) {
							// politicsType 0 passes an empty type and hides the ask button; 1
							// shows the button; any other value is passed as its string and hides
							// the button.
							int  politicsType = column.politicsType;
							String columnId = ""+politicsType;
							boolean isShowAskPoliticalButton;
							if (column.politicsType==0) {
								columnId = "";
								isShowAskPoliticalButton = false;
							}
							else if(politicsType  == 1){
								isShowAskPoliticalButton=true;
							}
							else {
								isShowAskPoliticalButton=false;
							}
						Fragment fragment;
						ConfigBean configBean = app.configBean;
						if(configBean.FenceSetting.isScroll&&scrollMode == 0&&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
							fragment = new AskPoliticalListFragment(toolbar,topLayout,topSpacer,bottomLayout,bottomSpacer,scrollMode,bottomView);
						}else{
							fragment = new AskPoliticalListFragment();
						}
							 f = fragment;
							NewColumn newColumn = new NewColumn();
							newColumn.columnID = column.columnID;
							newColumn.columnName = column.columnName;
							args.putBoolean("isAskPolitical", true);
							// Replaces the tab index stored under fragmentIndex above with this
							// fragment's own fragmentIndex.
							args.putInt("fragmentIndex",fragmentIndex);
							args.putSerializable("column", newColumn);
							args.putString("columnId", "");
							args.putString("politicsType", columnId);
							args.putBoolean("isMyPolitical", isMyPolitical);
							args.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
					} else if ("电视".equalsIgnoreCase(column.columnStyle) ||
							"广播".equalsIgnoreCase(column.columnStyle)) {
						// TV and radio pages get the host pager's currentIndex and their own tab
						// index. hasTvCastTab enables the broadcast event in onHiddenChanged.
						f = new TvCastParentFragment();
						args.putInt("thisAttID", column.columnID);
						args.putString("theParentColumnName", column.columnName);
						if (getActivity() instanceof HomeActivity) {
							args.putInt("currentIndex",((HomeActivity) getActivity()).currentIndex);
						} else if (getActivity() instanceof HomeActivityNew) {
							args.putInt("currentIndex",((HomeActivityNew)getActivity()).currentIndex);
						}
						args.putInt("currentViewpagerIndex",tabTitles.size() - 1);
						args.putBoolean("isNewsViewPager", true);
						hasTvCastTab = true;
					} else if ("读报".equalsIgnoreCase(column.columnStyle)) {
						// Style 1 opens the epaper for the parent column's id; other styles use
						// the sub-column's id.
						if (app.configBean.EpaperSetting.epaper_style ==1) {
							f = new EpaperFragment();
							args.putInt("epaper", 1);
							args.putInt("from_state", 1);
							args.putString("columnId", "" + parentColumn.columnID);
							f.setArguments(args);
						} else {
							f = new EpaperPagerFragment();
							args.putInt("epaper", 1);
							args.putInt("from_state", 1);
							args.putString("columnId", "" + column.columnID);
						}
					} else if ("书架".equalsIgnoreCase(column.columnStyle)) {
						f = new HomeServiceBookCaseFragment();
						args.putInt("thisAttID", column.columnID);
						args.putSerializable("NewColumn", parentColumn);
					} else if ("音频".equalsIgnoreCase(column.columnStyle)) {//子栏目为音频栏目
						f = new AudioListFragment();
						args.putString("columnID", "" + column.columnID);
						f.setArguments(args);
					} else if ("服务".equalsIgnoreCase(column.columnStyle)) {
						f = new HomeServiceFragment();
						args.putInt("thisAttID", column.columnID);
					} else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
						f = new HomeServiceFragment2();
						args.putInt("thisAttID", column.columnID);
					} else if ("外链".equalsIgnoreCase(column.columnStyle)) {
						// Link colour is grey for themeGray 1, the theme colour for 0, and the
						// configured overall theme colour otherwise.
						int themeGray = theme.themeGray;
						if (theme.themeGray == 1) {
							linkColor = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
						} else if (themeGray == 0) {

							linkColor = Color.parseColor(theme.themeColor);
						} else {
							linkColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
						}
						Account user = ReaderApplication.getInstace().getAccountInfo();
						String uid = "0";
						if (user != null) {
							uid = user.getUid() + "";
						}
						String url = "https://h5.newsapp.example/api/".replace("api/","");
						// themeColor sends the low 24 bits of the colour as six uppercase hex
						// digits, e.g. 0xFFE53935 becomes "E53935". uid stays "0" without an
						// account.
						String linkWebUrl = url + "columnLink_detail?newsid=" + column.getColumnID() + "_sdgtjt&xky_deviceid=" + ApiUrls.getCommonParams().get("deviceID") + "&themeColor=" + String.format("%06X", 0xFFFFFF & linkColor).replace("#", "") + "&themeGray=" + theme.themeGray + "&uid=" + uid;
						f = new NewsWebViewFragment();
						args.putInt("theParentColumnID", column.columnID);
						args.putString("theParentColumnName", column.columnName);
						args.putString("URL", linkWebUrl);
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
					} else if ("报料".equalsIgnoreCase(column.columnStyle)) {
						f = new HomeBaoliaoFragment();
						args.putInt("thisAttID", column.columnID);
						args.putString("theParentColumnName", column.columnName);
						f.setArguments(args);
					} else if ("政情".equalsIgnoreCase(column.columnStyle)) {
						// A config flag chooses the left-and-right tabbed political page;
						// otherwise FlutterPoliticalFragment is used.
						if(app.configBean.OverallSetting.isShowPoliticalListLeftAndRight){
							f = new HomePoliticalTabFragment();
						}else{
							f = new FlutterPoliticalFragment();
						}
						args.putInt("thisAttID", column.columnID);
						args.putString("theParentColumnName", column.columnName);
					} else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
						f = new AskBarPlusColumnListFragment();
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
					} else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
						f = new TopicPlusColumnListFragment();
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
					} else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
						f = new TopicPlusColumnDetailRvFragment();
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
					} else if ("个人中心".equalsIgnoreCase(column.columnStyle)) { // 个人中心
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
						if (app.configBean.TopNewSetting.bottom_user_center_style == 0) {
							f = new HomeUserCenterFragment();
						} else {
							f = new HomeUserCenterFragment2();
						}
					} else if ("订阅".equalsIgnoreCase(column.columnStyle)) { // 订阅
						f = new SubListFragment();
						Bundle bundle = args;
						bundle.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
					} else if ("积分商城".equalsIgnoreCase(column.columnStyle)) {// 积分商城
						f = new HomeScoreMallFragment();
						Bundle bundle = args;
						bundle.putInt("thisAttID", column.columnID);
						bundle.putString("url", column.linkUrl);

					} else if ("本地".equalsIgnoreCase(column.columnStyle)) {
						// The local-news page receives every sub-column in the list, hidden ones
						// included, as childColumn.
						ArrayList<NewColumn> columnlist = new ArrayList<>();
						if (sunColumns.size() > 0) {
							for (int j = 0; j < sunColumns.size(); j++) {
								//子栏目数据
								columnlist.add(sunColumns.get(j));
							}
						}
						f = new NewsColumnListFragment();
						args.putBoolean("searchbar", false);//没有搜索框
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
						args.putSerializable("childColumn", columnlist);
						args.putString("clickFrom", "top_tab");

					}else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
						// The recommendation stream is created only when the SDK switch is on and
						// the user agreed to the privacy terms; otherwise an empty placeholder
						// page keeps the tab index aligned.
						if(app.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && app.isAgreePrivacy){
							f = StreamPageUtils.createStreamListFragment(
									app.configBean.OverallSetting.ManaSDK.mana_recommend_key);
						}else{
							f = new BlankFragment();
						}
					}else if ("视频".equalsIgnoreCase(column.columnStyle)) {
						f = new NewsColumnRvListFragment();
						args.putBoolean("videoPlayer", true);
						args.putInt("TopCount",0);
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
					}else if ("小视频".equalsIgnoreCase(column.columnStyle)) {
						Fragment fragment;
						ConfigBean configBean = app.configBean;
						if(configBean.FenceSetting.isScroll&&scrollMode == 0&&configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
							fragment = new SmallVideoFragment(toolbar,topLayout,topSpacer,bottomLayout,bottomSpacer,scrollMode,bottomView);
						}else{
							fragment = new SmallVideoFragment();
						}
						f = fragment;
						args.putBoolean("isHomeScroll", true);
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
						args.putBoolean("videoPlayer", true);
						args.putInt("TopCount",0);
						f.setArguments(args);
					} else {
						f = new NewsColumnListFragment();
						args.putBoolean("searchbar", false);//没有搜索框
						args.putSerializable("column", SunColumnsBean.ColumnsBeanX2ColumnBean(column));
					}
					// Arguments are set for every created page, after all style-specific keys have
					// been added.
					if (f != null) {
						f.setArguments(args);
						tabFragments.add(f);
					}
				}
				// The pager is bound only if at least one page was built; if every sub-column is
				// hidden, no adapter is set.
				if (tabFragments.size() > 0) {
					setupViewPager(tabFragments);
				}
			}
		} else {
			// A null sub-column list hides the strip and shows the error layout, whose click
			// retries the load.
			group_parent_layout.setVisibility(View.GONE);
			splie_line.setVisibility(View.GONE);
			Logger.warn(logTag, "暂无子栏目数据");
			showError("");
		}
	}
}
