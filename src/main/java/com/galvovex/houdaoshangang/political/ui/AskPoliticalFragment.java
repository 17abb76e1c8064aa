/*
 * Shows a pull-to-refresh, paged list of political inquiries, either the user's own entries or a
 * general list narrowed by region tabs. initViews picks the mode from the arguments, builds the
 * matching adapter and asks PoliticalPresenter for the first page. Results come back through the
 * PoliticalDataView callbacks, where isFirstLoad, isRefreshing and isEmpty decide whether a page
 * replaces or extends the list. When the columns response enables search, the catalog is loaded
 * and turned into RadioGroup tabs that reset those flags and reload by region. The ask button
 * opens the question page when logged in; otherwise it starts login and finishes later through
 * pendingAsk and a sticky EventBus event.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.ui.fragments.MyCollectFragment;
import com.galvovex.houdaoshangang.politics.presenter.PoliticalPresenter;
import com.galvovex.houdaoshangang.political.adapter.MyPoliticalListAdatper;
import com.galvovex.houdaoshangang.political.adapter.PoliticalListAdatper;
import com.galvovex.houdaoshangang.political.model.PoliticalBean;
import com.galvovex.houdaoshangang.political.model.PoliticalCatalogResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalColumnsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalDetailsResponse;
import com.galvovex.houdaoshangang.political.model.PoliticalStatResponse;
import com.galvovex.houdaoshangang.political.view.PoliticalDataView;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list's refresh and load-more host through setListView, as the click listener for the
 * error layout, and as the PoliticalDataView the presenter reports to.
 */
public class AskPoliticalFragment extends BaseFragment3 implements BaseFragment3.BaseView,View.OnClickListener, PoliticalDataView {

    @BindView(R.id.lv_political)
    ListViewOfNews lvPolitical;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;


    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;

    @BindView(R.id.political_group_layout)
    RadioGroup political_group_layout;

    @BindView(R.id.btn_search)
    ImageView btn_search;

    @BindView(R.id.tv_political_detail_i_take)
    TypefaceTextView tv_political_detail_i_take;

    /**
     * 存放问政数据的集合
     */
    private ArrayList<PoliticalBean.PoliticalListchildBean> politicalList = new ArrayList<>();
    /**
     * 适配器
     */
    private PoliticalListAdatper politicalAdapter;
    /**
     * Only one of the two adapters is created, chosen by isMyPolitical, and the other stays null,
     * so every use branches on isMyPolitical first.
     */
    private MyPoliticalListAdatper myPoliticalAdapter;

    /**
     * 下拉刷新、上拉加载
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Read for themeGray, where 1 means the grey theme, and for themeColor, a color string passed
     * to Color.parseColor.
     */
    private ThemeData themeConfig = ReaderApplication.applicationContext;

    private String columnName;
    private boolean isMyPolitical;
    /**
     * Sent as the user key of every my-list request, both first page and load-more.
     */
    private String userId;
    private NewColumn column;
    /**
     * Null until getPoliticalColumnsData runs; the search and ask paths check for null and fall
     * back to 0 or leave their extras out.
     */
    private PoliticalColumnsResponse columnsResponse;

    @BindView(R.id.group_parent_layout)
    LinearLayout group_parent_layout;



    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;

    private PoliticalPresenter presenter;

    /**
     * Region filter for the general list; empty means all regions, matching tab 0. It is kept
     * across refresh, load-more and error retry.
     */
    private String regionId = "";

    /**
     * Id of the last clicked tab, -1 until the first click, so the first click on any tab, even
     * the pre-checked tab 0, triggers a load.
     */
    private int selectedTabId = -1;



    /**
     * 刚进入初始化
     */
    private boolean isFirstLoad = true;

    /**
     * Set when a first or replacing page comes back empty. While set, the next page replaces the
     * list instead of appending to the hidden one.
     */
    private  boolean isEmpty=false;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_political_list;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Any exception, for example from a null bundle, is printed and leaves the remaining
        // fields at their defaults; isMyPolitical also defaults to false when its key is absent.
        try {
            columnName =bundle.getString("columnName");
            isMyPolitical =bundle.getBoolean("isMyPolitical", false);
            // column must be present, since initViews and the search button read column.columnID
            // without a null check.
            column = (NewColumn) bundle.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Guarded so a repeated initViews does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setListView(lvPolitical, this);
        // With themeGray 1 both indicators turn grey; otherwise themeColor must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (themeConfig.themeGray == 1) {
            lvPolitical.setLoadingColor(getResources().getColor(R.color.one_key_grey));
            avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            int color = Color.parseColor(themeConfig.themeColor);
            lvPolitical.setLoadingColor(color);
            avloadingprogressbar.setIndicatorColor(Color.parseColor(themeConfig.themeColor));
        }
        // Without user info, my-list requests are sent with userId "-1".
        if(getUserInfo()!=null){
            userId = getUserInfo().getUid()+"";
        }else{
            userId="-1";
        }

        //搜索
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses 0 for allowDiscuss while the columns data has not arrived.
                startActivity(new Intent(context, SearchPoliticalActivity.class)
                        .putExtra("isPolitical",true)
                        .putExtra("allowDiscuss",columnsResponse != null ? columnsResponse.getAllowDiscuss() : 0)
                        .putExtra("column_id",column.columnID));
            }
        });
        tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // Both the login flag and user info are required; if either is missing, login is
                // started instead of opening the page.
                if (appConfig.isLogins && getUserInfo() != null) {
                    bundle.putString("columnName", context.getString(R.string.political_ask_title));
                    bundle.putBoolean("isAskQuesPolitical", true);

                    // anonymous and agreement are added only once the columns response has
                    // arrived; before that the question page gets neither extra.
                    if(columnsResponse!=null){
                        bundle.putInt("anonymous",columnsResponse.getAnonymous());
                        bundle.putInt("agreement",columnsResponse.getAgreement());
                    }

                    intent.putExtras(bundle);
                    intent.setClass(context, MyPoliticalListActivity.class);
                    startActivity(intent);
                } else {
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper(activity,context, bundle);
                    // Records that the user wanted to ask, so openAskPage, run from the sticky
                    // login or redirect event, opens the question page once login is done. Without
                    // it those events open nothing.
                    pendingAsk = true;
                    return;
                }
            }
        });


        presenter = new PoliticalPresenter(context,this);


        // My-list mode hides the ask button and pages by userId. The general mode starts at page 0
        // with an empty regionId, meaning all regions.
        if (isMyPolitical) {
            myPoliticalAdapter = new MyPoliticalListAdatper(activity,context, politicalList, column.columnID);
            lvPolitical.setAdapter(myPoliticalAdapter);
            presenter.reset();
            presenter.loadMyPoliticalList(userId, 0,0);
            tv_political_detail_i_take.setVisibility(View.GONE);
        } else {
            politicalAdapter = new PoliticalListAdatper(activity,context, politicalList, column.columnID);
            lvPolitical.setAdapter(politicalAdapter);
            presenter.reset();
            // pageIndex is zeroed before every first-page request of the general list: here and in
            // refresh, retry and tab clicks.
            presenter.pageIndex=0;
            presenter.loadPoliticalList("",0,0);
            tv_political_detail_i_take.setVisibility(View.VISIBLE);
            if(themeConfig.themeGray==1){
                tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
            }else{
                GradientDrawable bgBtn = new GradientDrawable();
                bgBtn.setColor(Color.parseColor(themeConfig.themeColor));
                // 设置圆角
                int cornerRadius = DensityUtils.dpToPx(context, 20);

                // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the left corners are rounded by 20dp and the right edge stays square.
                bgBtn.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0,0,0,cornerRadius,cornerRadius});

                // 将背景应用到TextView
                tv_political_detail_i_take.setBackgroundDrawable(bgBtn);
            }
        }
        layout_error.setOnClickListener(this);
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRetry() {
        onMyRefresh();
    }

    @Override
    public void onMyRefresh() {
        // Marks the request as a refresh so its answer replaces the list, then reloads page one.
        // The refresh indicator is closed right after the request is issued, not when data
        // arrives.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            if (isMyPolitical) {
                presenter.loadMyPoliticalList(userId, 0,0);
            } else {
                presenter.pageIndex=0;
                presenter.loadPoliticalList(regionId,0,0);
            }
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
            if(isMyPolitical){
                // Load-more cursor: the last loaded item's fileID plus the number of items already
                // shown. Example: with 20 items whose last fileID is 512, the call becomes
                // loadPoliticalList(regionId, 512, 20). At least one item must be loaded, because
                // index getCount() - 1 is read.
                presenter.loadMyPoliticalList(userId, myPoliticalAdapter.getItems().get(myPoliticalAdapter.getCount() - 1).getFileID(),myPoliticalAdapter.getItems().size());
            }else{
                presenter.loadPoliticalList(regionId, politicalAdapter.getItems().get(politicalAdapter.getCount() - 1).getFileID(),politicalAdapter.getItems().size());
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setLoadMoreState(false);
        }
    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Presenter callbacks can arrive after the fragment has left its activity; in that state
        // the views are left untouched.
        if (this.isDetached() || !this.isAdded() || this.isRemoving()) {
            return;
        }
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        if (this.isDetached() || !this.isAdded() || this.isRemoving()) {
            return;
        }
        avloadingprogressbar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        // msg is ignored; the error layout always shows the same no-content text, and tapping it
        // retries through onClick.
        view_error_tv.setText("暂无问政内容");

    }


    @Override
    public void showNetError() {

    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse response) {

    }

    @Override
    public void getMyPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> mPolitical) {

        // Appends only for a load-more page, meaning not a refresh, not the first load and not
        // right after an empty result. Any other page replaces the adapter contents, or, when it
        // is empty, shows the error layout and sets isEmpty. Unlike getPoliticalList, this does
        // not change the load-more state.
        if (!isRefreshing&&!isFirstLoad&&!isEmpty) {
            isEmpty=false;
            if (isMyPolitical) {
                myPoliticalAdapter.appendItems(mPolitical);
            } else {
                politicalAdapter.appendItems(mPolitical);
            }
            lvPolitical.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        } else {
            if(mPolitical.size()>0){
                if (isMyPolitical) {
                    myPoliticalAdapter.refreshItems(mPolitical);
                } else {
                    politicalAdapter.refreshItems(mPolitical);
                }
                lvPolitical.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }else{
                String msg="";
                showError(msg);
                lvPolitical.setVisibility(View.GONE);
                isEmpty=true;
            }
            // Cleared only after a replacing page; a tab click sets it again so that tab's result
            // replaces too.
            isFirstLoad=false;
        }

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse response) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean catalogList) {
        // Tabs appear only for the general list when the stored columns response has search 1.
        // columnsResponse is read here without a null check.
        if(columnsResponse.getSearch()==1&&!isMyPolitical){
            group_parent_layout.setVisibility(View.VISIBLE);
            addTabButtons(catalogList);
        }else{
            group_parent_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse politicalColumnsResponse) {
        // search 1 triggers the catalog request, whose answer arrives in getPoliticalCatalogList.
        if(politicalColumnsResponse.getSearch()==1){
            presenter.loadCatalog();
        }
        columnsResponse=politicalColumnsResponse;
        if (isMyPolitical) {
            // allowDiscuss sets the adapter's list type and, through a static setter,
            // MyCollectFragment's display mode; 0 is used when its text form is empty.
            myPoliticalAdapter.setListType(StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "")?0:columnsResponse.getAllowDiscuss());
        } else {
            politicalAdapter.setListType(StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "")?0:columnsResponse.getAllowDiscuss());
        }

        //我的收藏
        MyCollectFragment.setDisplayMode(StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "")?0:columnsResponse.getAllowDiscuss());
    }



    @Override
    public void getPoliticalList(ArrayList<PoliticalBean.PoliticalListchildBean> politicalList) {
        // Uses the same append-or-replace rule as getMyPoliticalList. On append, an empty page
        // turns load-more off and a non-empty one keeps it on.
        if (!isRefreshing&&!isFirstLoad&&!isEmpty) {
            isEmpty=false;
            if (isMyPolitical) {
                myPoliticalAdapter.appendItems(politicalList);
            } else {
                politicalAdapter.appendItems(politicalList);
            }
            // 设置是否有更多的
            setLoadMoreState(politicalList.size() == 0 ? false : true);
            lvPolitical.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        } else {
            // Example: a tab click sets isFirstLoad, so its 10 items replace the list; a following
            // load-more, with isFirstLoad now false, appends.
            if(politicalList.size()>0){
                if (isMyPolitical) {
                    myPoliticalAdapter.refreshItems(politicalList);
                } else {
                    politicalAdapter.refreshItems(politicalList);
                }
                lvPolitical.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }else{
                String msg="";
                showError(msg);
                lvPolitical.setVisibility(View.GONE);
                isEmpty=true;
            }
            isFirstLoad=false;
        }

    }
    /**
     * Set only by the ask button's login branch, and cleared by openAskPage before it navigates.
     */
    private boolean pendingAsk;





    /**
     * Sticky, so an event posted before this fragment registered is still delivered on
     * registration, on the main thread. Removing it afterwards keeps it from reaching the next
     * registration again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.VisibilityEvent event) {
        openAskPage();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(EventMessages.AccountEvent event) {
        if(event!=null){
            // openAskPage still does nothing unless the ask button started this login.
            openAskPage();
        }

        EventBus.getDefault().removeStickyEvent(event);
    }
    @Override
    public void onClick(View v) {
        // Reloads page one with the current regionId without setting isRefreshing. When the error
        // came from an empty page, isEmpty is set, so the result still replaces the list.
        if (v.getId() == R.id.layout_error) {
            if (null != presenter) {
                if (isMyPolitical) {
                    presenter.loadMyPoliticalList(userId, 0,0);
                } else {
                    presenter.pageIndex=0;
                    presenter.loadPoliticalList(regionId,0,0);
                }
            }

        }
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
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    /**
     * 添加按钮
     */
    private void addTabButtons(PoliticalCatalogResponse.ListBean listBean) {
        // Button ids double as catalog positions: 0 is the all tab, and id i maps to type entry
        // i-1. Example: types [A, B] give ids 0, 1 and 2, and id 2 selects B.
        createTabButton(0, "全部",listBean);
        for (int i = 1; i <=listBean.getType().size(); i++) {
            createTabButton(i, listBean.getType().get(i-1).getName(),listBean);
        }
    }



    private RadioButton createTabButton(int id, String text, PoliticalCatalogResponse.ListBean listBean) {
        RadioButton tabButton = new RadioButton(context);
        tabButton.setId(id);
        tabButton.setTextSize(13);
        // Dark mode uses one color for both states; otherwise the text is checkedTextColor when
        // checked and grey when not. The checked state must come first, because ColorStateList
        // uses the first matching entry and the empty set matches every state.
        int[] colors = appConfig.isDarkMode? new int[]{getResources().getColor(R.color.item_bg_color_dark), getResources().getColor(R.color.item_bg_color_dark)}:new int[]{checkedTextColor, getResources().getColor(R.color.gray_999_light)};
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked},
                new int[]{}};
        tabButton.setTextColor(new ColorStateList(states, colors));

        // Removes the radio circle so the button shows only its text and background.
        tabButton.setButtonDrawable(null);

        // 设置按钮的内部边距
        tabButton.setGravity(Gravity.CENTER);
        tabButton.setText(text);
        int paddingPx = DensityUtils.dpToPx(context, 10);
        int paddingPy = DensityUtils.dpToPx(context, 2);
        tabButton.setPadding(paddingPx, paddingPy, paddingPx, paddingPy);

        // 设置按钮的布局参数
        RadioGroup.LayoutParams layoutParams = createTabLayoutParams();
        tabButton.setLayoutParams(layoutParams);
        tabButton.setMinWidth(DensityUtils.dpToPx(context, 65));
        tabButton.setBackgroundDrawable(DrawableUtils.createThemeDrawable(themeConfig.themeGray, context));

        // 添加点击事件监听器
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated clicks on the already selected tab do nothing.
                if (selectedTabId == tabButton.getId()) {
                    return;
                }

                final int mWidth = appConfig.screenWidth;
                // getChildAt(id) relies on a tab's id equalling its position in the group, which
                // holds when the group had no children before addTabButtons.
                View group = political_group_layout.getChildAt(id);
                final int mLeft = group.getLeft();
                final int mTabWidth = group.getWidth();
                // Scroll offset that centers the tab on screen. Example: screenWidth 1080, tab
                // left 800 and width 200 give 800 - (540 - 100) = 360.
                final int mPx = (mLeft) - (mWidth / 2 - mTabWidth / 2);


                top_scroll_view.smoothScrollTo(mPx, 0);

                if(tabButton.getId()==0){
                    regionId="";
                }else{
                    int index=tabButton.getId();
                    // If the type entry is null, regionId keeps its previous value.
                    if(listBean.getType().get(index-1)!=null){
                        regionId=listBean.getType().get(index-1).getId()+"";
                    }
                }


                // Resetting isFirstLoad and isEmpty makes the new region's first page replace the
                // old region's list rather than append to it.
                isFirstLoad=true;
                isEmpty=false;
                selectedTabId = tabButton.getId();
                presenter.pageIndex=0;
                presenter.loadPoliticalList(regionId,0,0);



            }
        });
        // Tab 0 starts checked, but setChecked does not run the click listener, so selectedTabId
        // stays -1.
        if (tabButton.getId() == 0) {
            tabButton.setChecked(true);

        }
        political_group_layout.addView(tabButton, layoutParams);
        return tabButton;
    }

    private RadioGroup.LayoutParams createTabLayoutParams() {
        // Every tab is as wide as its content, 25dp tall, with a 14dp gap to the next one.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 25));
        layoutParams.rightMargin = DensityUtils.dpToPx(context, 14);
        return layoutParams;
    }



    /**
     * 打开问政页面时的操作
     */
    private void openAskPage(){
        // Clears pendingAsk before starting the activity so later sticky events do nothing, then
        // builds the same bundle as the ask button's logged-in branch.
        if (pendingAsk) {
            pendingAsk = false;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", context.getString(R.string.political_ask_title));
            bundle.putBoolean("isAskQuesPolitical", true);
            if(columnsResponse!=null){
                bundle.putInt("anonymous",columnsResponse.getAnonymous());
                bundle.putInt("agreement",columnsResponse.getAgreement());
            }
            intent.putExtras(bundle);
            intent.setClass(context, MyPoliticalListActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering per view lets initViews register again when the view is recreated.
        EventBus.getDefault().unregister(this);
    }
}
