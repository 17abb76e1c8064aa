/*
 * Shows a paged list of political questions (问政), either for one column or for the signed-in
 * user's own questions, and lets the user start a new question. readArguments fills the mode flags
 * and column data, and initViews then builds one of two adapters around the shared politicalList
 * and asks PoliticalPresenter for page 0. The presenter answers through the PoliticalDataView
 * callbacks. In those callbacks, the flags isRefreshing, isFirstLoad and isEmptyState decide
 * whether a reply replaces the list or is appended. Pull-to-refresh and reaching the bottom come
 * back through the ListRefreshListener methods, and later pages are requested by the last item's
 * file ID and the current item count.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.ui.fragments.MyCollectFragment;
import com.galvovex.houdaoshangang.political.adapter.MyPoliticalListAdatper;
import com.galvovex.houdaoshangang.political.adapter.PoliticalListAdatper;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalColumnsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalDetailsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalStatResponse;
import com.galvovex.houdaoshangang.politics.presenter.PoliticalPresenter;
import com.galvovex.houdaoshangang.political.view.PoliticalDataView;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * 问政-问政列表
 */
public class AskPoliticalListFragment extends BaseFragment3 implements BaseFragment3.ListRefreshListener,
        View.OnClickListener, PoliticalDataView {

    /**
     * The only list on screen; its adapter, padding, touch listener and scroll listener are all
     * set in initViews.
     */
    @BindView(R.id.lv_political)
    ListViewOfNews lvPolitical;
    /**
     * loading progress bar
     */
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    // ----------------error------------------
    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    /**
     * Its text is always set by showError to a fixed message, whatever text the caller passes.
     */
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;


    /**
     * 我要问政
     */
    @BindView(R.id.tv_political_detail_i_take)
    TypefaceTextView tv_political_detail_i_take;


    /**
     * The same list instance is handed to whichever adapter initViews creates.
     */
    private ArrayList<PoliticalBean.PoliticalListchildBean> politicalList = new ArrayList<PoliticalBean.PoliticalListchildBean>();
    private PoliticalListAdatper adapter;
    private MyPoliticalListAdatper myAdapter;

    /**
     * Created in initViews, so it is null before that; onClick checks for null, other callers
     * assume initViews has run.
     */
    private PoliticalPresenter presenter;
    /**
     * The account uid as a string, or "-1" when there is no account info; only the "my questions"
     * loads use it.
     */
    private String uid;

    /**
     * True when the next list reply must replace the adapter contents rather than be appended.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private ThemeData themeData;
    /**
     * Picks myAdapter and loadMyPoliticalList when true, and adapter and loadPoliticalList when
     * false.
     */
    private boolean isMyPolitical;
    private boolean isShowAskPoliticalButton;
    /**
     * Becomes null if the argument bundle has no "columnId" key, since readArguments overwrites
     * this default.
     */
    private String columnId = "";

    private String columnName;
    private NewColumn column;
    /**
     * Gates the toolbar padding and touch handling in initViews and the scroll nudge in
     * restoreScrollPosition.
     */
    boolean isHomeScroll = false;
    private boolean isRedirectedToLogin = false;

    /**
     * Stays null until getPoliticalColumnsData runs; until then the ask button sends no anonymous
     * or agreement flags.
     */
    private PoliticalColumnsResponse columnsResponse;

    private boolean isAskPolitical;//是否是问政

    private String politicsType;//问政类型

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_political_list;
    }

    @Override
    protected boolean isUserVisibleEnabled() {
        return true;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * Loads the first page only when the host is visible. The host is the grandparent fragment if
     * there is one, otherwise the parent. Paging is reset to 0 and the load is marked as first, so
     * the result replaces the list. Called from initViews and again from restoreScrollPosition.
     */
    private void loadWhenVisible() {
        Fragment visibleFragment = getParentFragment();
        if (visibleFragment != null && visibleFragment.getParentFragment() != null)
            visibleFragment = visibleFragment.getParentFragment();
        if (isFragmentVisible(visibleFragment)) {
            isRefreshing = true;   // the reply replaces the list (markFirstLoad only shows the loading view)
            presenter.markFirstLoad();
            presenter.pageIndex = 0;
            if (isMyPolitical) {   // "my questions" reloads its own list, not the column's
                presenter.loadMyPoliticalList(uid, 0, 0);
            } else {
                presenter.loadPoliticalList(columnId, 0, 0);
            }
        }
    }

    /**
     * 列表的纵向滚动距离
     */
    public int computeScrollY() {
        // Assumes every row is as tall as the first visible child. For example, position 3 first
        // visible, height 200px and top -50px gives 50 + 3 * 200 = 650; an empty list returns 0.
        View c = lvPolitical.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = lvPolitical.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * These view references and the mode are set only by the seven-argument constructor.
     */
    Toolbar toolbar;
    LinearLayout topLayout;
    View toolbarView;
    LinearLayout bottomLayout;
    View bottomView;
    int toolbarMode = 0;
    View extraView;

    /**
     * Touch positions written by the list's touch listener on down and move events.
     */
    int downY;
    int downX;
    int moveY;
    int moveX;
    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;
    private float startEventY = 0.0F;
    private float lastEventY = 0.0F;
    int lastTouchY = 0;
    int lastTouchX = 0;

    /**
     * The toolbar-related fields are kept only when a toolbar is given. Otherwise they stay null
     * or 0, and the scroll handling in initViews and restoreScrollPosition skips the toolbar branch.
     */
    public AskPoliticalListFragment(Toolbar toolbar, LinearLayout topLayout, View toolbarView,
                                    LinearLayout bottomLayout, View bottomView, int toolbarMode, View extraView) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.topLayout = topLayout;
            this.toolbarView = toolbarView;
            this.toolbar = toolbar;
            this.bottomView = bottomView;
            this.toolbarMode = toolbarMode;
            this.extraView = extraView;
        }
    }

    /**
     * Leaves every toolbar field null or 0, so all toolbar branches are skipped; Android also
     * needs a public no-argument constructor to recreate a fragment.
     */
    public AskPoliticalListFragment() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Hands the list to the base class with this fragment as its ListRefreshListener, which
        // routes refresh and bottom events to onMyRefresh and onMyGetBootom.
        setListView(lvPolitical, this);
        if (isHomeScroll) {
            if (app.configBean.FenceSetting.isScroll) {
                if (toolbar != null && toolbarMode == 0
                        && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {//顶部
                    if (!isAskPolitical) {
                        lvPolitical.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
                    }
                    // The listener only records positions and always returns false, so the
                    // ListView still gets every event and scrolls normally.
                    lvPolitical.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            float y = event.getY();
                            float translationY = toolbar.getTranslationY();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    downY = (int) event.getY();
                                    downX = (int) event.getX();
                                    lastEventY = downY;
                                    lastTouchY = downY;
                                    break;
                                }
                                case MotionEvent.ACTION_MOVE: {
                                    moveY = (int) event.getY();
                                    moveX = (int) event.getX();
                                    if (Math.abs(moveX - lastTouchX) < 20) {
                                        if (Math.abs(moveY - lastTouchY) < 20) {
                                        } else {
                                        }
                                    }
                                    // Each move stores the current point, so the next move
                                    // compares against it rather than against the down point.
                                    lastEventY = y;
                                    lastTouchY = moveY;
                                    lastTouchX = moveX;
                                    break;
                                }
                                case MotionEvent.ACTION_UP: {
                                    break;
                                }
                            }

                            return false;
                        }
                    });
                } else {
                    // Without the top header only 46dp plus the status bar is reserved.
                    lvPolitical.setPadding(0, DensityUtils.dp2px(context, 46) + getStatusBarHeight(), 0, 0);
                }

            }
        }
        // Both callbacks write isListAtTop, so the latest callback decides what
        // restoreScrollPosition sees.
        lvPolitical.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // When scrolling settles with row 0 first, the list counts as at the top only if
                // that row's top is exactly 0.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lvPolitical.getFirstVisiblePosition() == 0) {
                    View firstVisibleItemView = lvPolitical.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        isListAtTop = true;
                    } else {
                        isListAtTop = false;
                    }
                }
            }


            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrollY = computeScrollY();
                if (firstVisibleItem == 0) {
                    // While row 0 is first, the list counts as at the top only when the computed
                    // scroll equals the header offset used for the padding; with the 192px
                    // example, scrollY must be 192 or -192.
                    if (Math.abs(((DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight()))) == Math.abs(scrollY)) {
                        isListAtTop = true;
                    } else {
                        isListAtTop = false;
                    }
                } else {
                    isListAtTop = false;
                }
            }
        });

        // Both list styles get the same 1dp divider.
        if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
            lvPolitical.setDividerHeight(DensityUtils.dp2px(context, 1));
        } else {
            lvPolitical.setDividerHeight(DensityUtils.dp2px(context, 1));
        }

        /*
         * 设置loading & loadmore 颜色
         */
        themeData = ReaderApplication.applicationContext;
        // Gray mode uses a fixed grey resource; otherwise themeColor must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (themeData.themeGray == 1) {
            lvPolitical.setLoadingColor(getResources().getColor(R.color.one_key_grey));
            avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvPolitical.setLoadingColor(Color.parseColor(themeData.themeColor));
            avloadingprogressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
        }

        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid() + "";
        } else {
            uid = "-1";
        }
        tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // A logged-in user opens MyPoliticalListActivity in ask mode. Anyone else gets a
                // OneKeyLoginHelper built with an isRedirectLogin bundle, and isRedirectedToLogin
                // is set to true.
                if (app.isLogins && getAccountInfo() != null) {
                    //跳转，带一个标志位
                    bundle.putString("columnName", context.getString(R.string.political_ask_title));
                    bundle.putBoolean("isAskQuesPolitical", true);
                    if (columnsResponse != null) {
                        bundle.putInt("anonymous", columnsResponse.getAnonymous());
                        bundle.putInt("agreement", columnsResponse.getAgreement());
                    }
                    intent.putExtras(bundle);
                    intent.setClass(context, MyPoliticalListActivity.class);
                    startActivity(intent);
                } else {
                    //没有登录，跳转登录
                    bundle.putBoolean("isRedirectLogin", true);
                    OneKeyLoginHelper oneKeyLoginHelper = new OneKeyLoginHelper(activity, context, bundle);
                    isRedirectedToLogin = true;
                }
            }
        });

        // Must exist before the first load below and before loadWhenVisible runs.
        presenter = new PoliticalPresenter(context, this);

        // An empty type is not forwarded, so the presenter keeps its own setting.
        if (!StringUtils.isEmpty(politicsType)) presenter.setPoliticsType(politicsType);
        if (isMyPolitical) {
            // Both adapters read column.columnID, so a "column" argument is required in every
            // mode.
            myAdapter = new MyPoliticalListAdatper(activity, context, politicalList, column.columnID);
            lvPolitical.setAdapter(myAdapter);
            //第一次进入的请求
            presenter.markFirstLoad();
            // Unlike the column list, this mode loads at once without checking whether the host is
            // visible.
            presenter.loadMyPoliticalList(uid, 0, 0);
        } else {
            if (isShowAskPoliticalButton) {
                tv_political_detail_i_take.setVisibility(View.VISIBLE);
                if (themeData.themeGray == 1) {
                    tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
                } else {
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setColor(Color.parseColor(themeData.themeColor));
                    int rad = DensityUtils.dp2px(context, 20);
                    // Radii come in x,y pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners, so only the left side is rounded by 20dp.
                    myGrad.setCornerRadii(new float[]{rad, rad, 0, 0, 0, 0, rad, rad});
                    tv_political_detail_i_take.setBackgroundDrawable(myGrad);
                }
            } else {
                tv_political_detail_i_take.setVisibility(View.GONE);
            }

            adapter = new PoliticalListAdatper(activity, context, politicalList, column.columnID);
            lvPolitical.setAdapter(adapter);
            loadWhenVisible();
        }

        // Tapping the error area retries through onClick.
        layout_error.setOnClickListener(this);
    }


    @Override
    protected void readArguments(Bundle bundle) {
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        columnName = bundle.getString("columnName");
        columnId = bundle.getString("columnId");
        politicsType = bundle.getString("politicsType");
        isMyPolitical = bundle.getBoolean("isMyPolitical", false);
        isShowAskPoliticalButton = bundle.getBoolean("isShowAskPoliticalButton", false);
        isAskPolitical = bundle.getBoolean("isAskPolitical", false);
        column = (NewColumn) bundle.getSerializable("column");
        // "My questions" keeps politicsType as passed. Otherwise, with a column and no type given,
        // the type comes from the column; for example, 2 becomes "2", and a column ID of "0" is
        // cleared to "".
        if (isMyPolitical) {
        } else if (column != null && StringUtils.isNullOrEmpty(politicsType)) {
            politicsType = column.politicsType + "";
            if ("0".equals(columnId)) {
                columnId = "";
            }
        }
    }


    @Override
    public void showLoading() {
        // Hides any earlier error so the spinner and the error view never show together.
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Replies can arrive after the fragment has left its activity, so stale callbacks do
        // nothing.
        if (isDetached() || !isAdded() || isRemoving()) return;
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        // Also guarded, because it is called from presenter replies and from getPoliticalList.
        if (isDetached() || !isAdded() || isRemoving()) return;
        avloadingprogressbar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        view_error_tv.setText("暂无问政内容");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_error:
                //重新加载
                if (presenter != null) {
                    // The retry does not set isRefreshing; it replaces the list only because
                    // isEmptyState or isFirstLoad is still set after a failed or empty load.
                    if (isMyPolitical) {
                        presenter.loadMyPoliticalList(uid, 0, 0);
                    } else {
                        presenter.pageIndex = 0;
                        presenter.loadPoliticalList(columnId, 0, 0);
                    }

                }
                break;
        }
    }

    /**
     * Written by the scroll listener and cleared by restoreScrollPosition after it nudges the
     * list.
     */
    boolean isListAtTop = true;

    /**
     * Shows the refresh header and then takes the same path as a pull-to-refresh.
     */
    public void refreshList() {
        lvPolitical.showRefreshing();
        onMyRefresh();
    }

    @Override
    protected void restoreScrollPosition() {
        if (isHomeScroll) {
            if (app.configBean.FenceSetting.isScroll) {
                if (toolbar != null && toolbarMode == 0) {
                    if (app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        // The 46dp nudge happens once, because isListAtTop is cleared until the
                        // scroll listener sets it again. Every restore then reloads page 0 if the
                        // host is visible.
                        if (isListAtTop) {
                            if (ReaderApplication.getInstace().isZoom) {
                                if (!isAskPolitical) {
                                    lvPolitical.scrollBy(0, DensityUtils.dp2px(context, 46));
                                }
                                isListAtTop = false;
                            }
                        }
                    }
                }
            }
        }
        loadWhenVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            // Marks the next reply as a replacement.
            isRefreshing = true;
            isLoadingMore = false;
            if (isMyPolitical) {
                presenter.loadMyPoliticalList(uid, 0, 0);
            } else {
                presenter.pageIndex = 0;
                presenter.loadPoliticalList(columnId, 0, 0);
            }

            // The refresh header is closed as soon as the request is issued, not when the reply
            // arrives.
            lvPolitical.onRefreshComplete();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvPolitical.onRefreshComplete();
        }
    }

    @Override
    public void onMyGetBootom() {

        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            if (isMyPolitical) {
                presenter.loadMyPoliticalList(uid, myAdapter.getItems().get(myAdapter.getCount()
                        - 1).getFileID(), myAdapter.getItems().size());
            } else {
                presenter.loadPoliticalList(columnId, adapter.getItems().get(adapter.getCount()
                        - 1).getFileID(), adapter.getItems().size());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // Offline, the load-more state is set to false and no request is sent.
            setLoadMoreState(false);
        }
    }

    /**
     * True until the first list reply, which then replaces the contents regardless of
     * isRefreshing.
     */
    private boolean isFirstLoad = true;

    //记录当前加载的数据list是不是empty值
    private boolean isEmptyState = false;

    @Override
    public void getPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> allListData) {
        // A first, refreshing or post-empty reply replaces the list, and an empty one shows the
        // error view instead. Any other reply appends, and an empty page sets the load-more state
        // to false.
        if (isRefreshing || isFirstLoad || isEmptyState) {
            // Field from the base class, set only on replacing replies.
            isDataLoaded = true;
            if (allListData.size() > 0) {
                if (isMyPolitical) {
                    myAdapter.refreshItems(allListData);
                } else {
                    adapter.refreshItems(allListData);
                }
                lvPolitical.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            } else {
                showError("");
                lvPolitical.setVisibility(View.GONE);
                isEmptyState = true;
            }
            isFirstLoad = false;
        } else {
            isEmptyState = false;
            if (isMyPolitical) {
                myAdapter.appendItems(allListData);
            } else {
                adapter.appendItems(allListData);
            }
            setLoadMoreState(allListData.size() == 0 ? false : true);
            lvPolitical.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }
    }


    @Override
    public void getMyPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> allListData) {
        if (isRefreshing || isFirstLoad || isEmptyState) {
            if (allListData.size() > 0) {
                if (isMyPolitical) {
                    myAdapter.refreshItems(allListData);
                } else {
                    adapter.refreshItems(allListData);
                }
                lvPolitical.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            } else {
                showError("");
                lvPolitical.setVisibility(View.GONE);
                isEmptyState = true;
            }
            isFirstLoad = false;
        } else {
            isEmptyState = false;
            if (isMyPolitical) {
                myAdapter.appendItems(allListData);

            } else {
                adapter.appendItems(allListData);

            }
            lvPolitical.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse response) {
        // Kept for the ask button, which copies its anonymous and agreement values.
        this.columnsResponse = response;

        if (isMyPolitical) {
            // The allow-discuss value sets the list type of the active adapter, and through a
            // static setter the display mode of MyCollectFragment.
            myAdapter.setListType(StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "") ? 0 : columnsResponse.getAllowDiscuss());
        } else {
            adapter.setListType(StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "") ? 0 : columnsResponse.getAllowDiscuss());
        }
        MyCollectFragment.setDisplayMode(StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "") ? 0 : columnsResponse.getAllowDiscuss());
    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse response) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean response) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse response) {

    }
}
