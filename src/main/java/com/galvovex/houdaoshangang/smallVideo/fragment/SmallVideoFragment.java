/*
 * Shows a column's small videos as a two-column grid in an XRecyclerView and pages them through
 * NewsListPresenter, which reports back through showListData, showPageState and getNextData.
 * showPageState saves the paging cursor (lastFileId, rowNumber, lastPage, loadOffset),
 * loadMoreData sends it back, and a refresh zeroes most of it. initViews and onUserVisible check
 * column access and login, then either load data or show the restriction layout. When built with a
 * toolbar and home scrolling is on, vertical drags slide the toolbar and the host layout by 46dp,
 * with the app-wide isZoom flag as the shared collapsed state. Tapping an item caches the list and
 * opens the player activity with the tapped position and the paging cursor.
 */
package com.galvovex.houdaoshangang.smallVideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newslist.NewsListPresenter;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoActivity;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.houdaoshangang.smallVideo.adapter.SmallVideoAdapter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallVideoFragment extends BaseFragment3 implements ColumnListView {


    @BindView(R.id.recycler)
    XRecyclerView recycler;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    int themeColor;



    SmallVideoAdapter adapter;

    /**
     * Backing list for the adapter built in initViews; the fragment clears and refills it in place
     * and then notifies the adapter, so it is never reassigned.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    public Column column = null;
    public boolean homeScroll = false;
    /**
     * Paging cursor: written by showPageState, sent by loadMoreData and handed to the player
     * activity. Pull-to-refresh sets the first three to 0, so the -1 start of rowNumber only holds
     * until then.
     */
    private int lastFileId = 0;
    private int rowNumber = -1;
    private int lastPage = 0;
    int loadOffset = 0;
    NewsListPresenter presenter;
    private float touchY = 0, lastTouchY = 0;
    /**
     * Only 0 turns on the toolbar collapse, auto-scroll and extra-padding behaviour; the
     * 7-argument constructor supplies it.
     */
    int columnType = 0;
    /**
     * Kept in fields so that a running animation can be cancelled before a new one targets the
     * same view.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    LinearLayout headerLayout;
    LinearLayout layoutView;

    View topView,appBarView;
    View bottomView;
    ValueAnimator scrollAnimator;
    Toolbar toolbar;

    /**
     * Positions are in pixels. prevY and prevX hold the DOWN point, then the last MOVE position,
     * so each step is measured against the previous one.
     */
    int prevY=0,prevX=0,downX,downY,moveY,moveX;

    // 记录列表是否在顶部
    boolean isAtTop = true;

    /**
     * With this constructor the toolbar stays null, so every toolbar branch in the fragment is
     * skipped.
     */
    public SmallVideoFragment() {
    }

    /**
     * A negative moveY - prevY (finger moved up) collapses and a positive one expands. The toolbar
     * is animated only when the direction disagrees with isZoom, while layoutView is re-animated
     * on each call. Example: prevY 340, moveY 300, isZoom false gives -40, so the state changes:
     * the toolbar and layoutView both slide to -46dp and isZoom becomes true. The type argument is
     * not read here.
     */
    private void updateToolbarAnimation(int type,int moveY,int prevY){
        if (toolbar != null) {
            // themeGray 1 picks the grey resource, 0 the theme's own colour string, and any other
            // value the global config colour.
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }

            // 提前取消动画，避免多个动画同时修改toolbar
            boolean toolbarStateChanges = (moveY - prevY < 0) != ReaderApplication.getInstace().isZoom;
            // The toolbar animation is cancelled only on a direction change, so a same-direction
            // collapse or expand already in flight is allowed to finish.
            if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator.isRunning()) { toolbarAnimator.cancel(); }
            if (layoutAnimator != null && layoutAnimator.isRunning()) { layoutAnimator.cancel(); }
            if(scrollAnimator!=null&&scrollAnimator.isRunning()){ scrollAnimator.cancel();}

            if ((moveY - prevY) < 0) {
                // 手指上滑：收起ToolBar
                if(!ReaderApplication.getInstace().isZoom){
                    // Slides from wherever the toolbar currently sits, so an interrupted expand
                    // continues smoothly into the collapse.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46.0f));

                    ViewGroup.LayoutParams appBarParams = appBarView.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Once collapsed, the bottom view is shown and, where supported, the
                            // status bar switches to dark icons.
                            bottomView.setVisibility(View.VISIBLE);

                            if (DeviceUtils.isLightStatusBarSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }

            } else {

                ViewGroup.LayoutParams appBarParams = appBarView.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    // The expand path is built only while collapsed; an expand drag while already
                    // expanded leaves toolbarAnimator holding the previous animator.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);



                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Once expanded, the bottom view is hidden and the status bar flags
                            // are reset where the device needs it.
                            bottomView.setVisibility(View.GONE);
                            if (DeviceUtils.shouldResetStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }

                        }
                    });
                }
            }

            // toolbarStateChanges guards the start so that a stale animator left in the field is
            // not restarted when no new one was built.
            if (toolbarStateChanges && toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
            }



            // isZoom is written only here, after the toolbar decision above has read the old
            // value; moving this write earlier would make toolbarStateChanges always false.
            if (moveY - prevY< 0) {
                ReaderApplication.getInstace().isZoom=true;
                layoutAnimator = ObjectAnimator.ofFloat(layoutView, "translationY", layoutView.getTranslationY(), -DensityUtils.dp2px(context, 46.0f));
            } else {

                layoutAnimator = ObjectAnimator.ofFloat(layoutView, "translationY", layoutView.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom=false;
            }

            if (layoutAnimator != null){
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
                layoutAnimator.start();
            }


        }

    }

    /**
     * Views are stored only when a toolbar is given; with a null toolbar all of them stay null, as
     * with the no-argument constructor.
     */
    public SmallVideoFragment(Toolbar toolbar, LinearLayout layoutView, View appBarView, LinearLayout headerLayout, View topView,int columnType,View bottomView) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.layoutView = layoutView;
            this.appBarView = appBarView;
            this.toolbar = toolbar;
            this.topView = topView;
            this.columnType=columnType;
            this.bottomView= bottomView;
        }
    }
    SmallVideoActivity hostActivity;
    /**
     * hostActivity is used only to set the title text from the first loaded item.
     */
    public SmallVideoFragment(SmallVideoActivity activity) {
        hostActivity=activity;
    }

    @Override
    public void showColumn(NewColumn column) {

    }

    @Override
    public void showColumnWithChildren(NewColumn column, ArrayList<NewColumn> childColumn) {

    }
    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }
    /**
     * Pairs the +46dp auto-scroll with the later -46dp undo in onUserVisible so that neither is
     * applied twice in a row.
     */
    boolean hasAutoScrolled = false; // 防止重复自动归位

    /**
     * When the list is at the top but the toolbar is collapsed, it scrolls the list 46dp once to
     * line the content up with the hidden toolbar.
     */
    @Override
    protected void restoreScrollPosition() {
        // 检查是否满足自动归位条件
        if (toolbar != null && columnType == 0 && appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") &&
                isAtTop &&
                ReaderApplication.getInstace().isZoom &&
                !hasAutoScrolled) {
            // 归位 toolbar
            recycler.scrollBy(0, DensityUtils.dp2px(context, 46.0f));
            hasAutoScrolled = true; // 标记已归位，防重复触发
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.small_video_fragment;
    }

    @Override
    protected void initData() {

    }


    // 在界面可见时检查权限状态
    @Override
    protected void onUserVisible() {

        // Restricted columns re-check access on each visible event, because login or user group
        // may have changed while hidden.
        if (column != null && column.accessType != 0) {
            boolean hasColumnAccess = ((BaseActivity) attachedActivity)
                    .checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            this.hasColumnAccess = hasColumnAccess;
            if (hasColumnAccess) { // 有权限
                if (appState.isLogins) {
                    showRestrictError(false);    // 有权限，已登录：隐藏限制提示
                    // 无数据且父组可见时加载
                    if ((dataList == null || dataList.size() <= 0)) {
                        if (isParentVisible(getParentFragment())) {
                            // Loads only when the list is empty and the parent fragment is
                            // visible, so returning to a filled list does not reload it.
                            presenter.refresh();
                        }
                    }

                } else {
                    // 有权限但未登录：显示限制提示
                    showRestrictError(true);
                }
            } else { // 无权限：显示限制提示
                showRestrictError(true);
            }
        } else {
            // 非受限栏目：未加载过数据时加载
            if (isParentVisible(getParentFragment()) && !hasLoadedData) {
                // Open columns load once; hasLoadedData is set by the first non-empty
                // showListData.
                presenter.refresh();
            }

        }
        // 控制 toolbar 收起/恢复
        if (homeScroll && toolbar != null &&  columnType == 0 && appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {

            // 恢复 toolbar
            if (isAtTop  && ReaderApplication.getInstace().isZoom&&!hasAutoScrolled) {
                // At the top and collapsed: scroll 46dp and set the flag. At the top, expanded and
                // previously auto-scrolled: scroll back 46dp and clear it.
                recycler.scrollBy(0, DensityUtils.dp2px(context, 46.0f));
                hasAutoScrolled = true;
            } else if (isAtTop && !ReaderApplication.getInstace().isZoom && hasAutoScrolled) {
                recycler.scrollBy(0, -DensityUtils.dp2px(context, 46.0f));
                Logger.debug(logTag,isAtTop+ "-onUserInvisible之行到此-"+ReaderApplication.getInstace().isZoom);
                hasAutoScrolled = false; // 重置标记，为下次恢复做准备
            }
        }


    }
    @Override
    public void showRefreshState(boolean loadFinish, boolean refreshState) {
    }

    @Override
    public void showTenantExpireDialog(String msgTip) {
        Activity activity=attachedActivity;
        if(activity instanceof BaseActivity){
            ((BaseActivity) activity).showTenantExpireDialog(msgTip);
        }

    }

    /**
     * 显示RecyclerView中的数据列表
     *
     * @param dataLists -- 数据列表
     */

    @Override
    public void showListData(ArrayList<HashMap<String, String>> dataLists, boolean isRefresh, boolean isLoadMore, boolean isFristLoad2Clear) {
        // Presenter callbacks can arrive after the view or activity is gone, so they return early
        // instead of touching released views.
        if (no_data == null || attachedActivity == null || isRemoving() || isDetached() || context == null) {
            return;
        }
        Logger.verbose("NewsColumnRvListFragment", "getNewData====" + new Date(System.currentTimeMillis()).toString());
        // A non-empty result replaces the whole list; an empty one clears it and shows the no-data
        // layout, which doubles as a retry button.
        if (dataLists.size() > 0) {
            hasLoadedData = true;
            no_data.setVisibility(View.GONE);
            isRefreshing=false;
            dataList.clear();
            dataList.addAll(dataLists);

            try {
                // The title comes from the first item's originColumnName; failures here are caught
                // so the list still displays.
                String originColumnName = dataLists.get(0).get("originColumnName");
                //设置toolbar的title
                if (hostActivity != null) {
                    hostActivity.tv_title.setText(originColumnName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            no_data.setVisibility(View.VISIBLE);
            Logger.info("========", "dataLists的长度：" + dataLists.size());
            dataList.clear();
            dataList.addAll(dataLists);
        }
        // The cached string of the previous result lets the adapter skip a redraw when the list
        // text is unchanged. initViews seeds it with "", so the first result always differs and
        // redraws, even an empty one ("[]").
        String oldData = dataCache.getAsString("small_video_list" + column.columnId);
        if (!oldData.equals(dataLists.toString())) {
            adapter.notifyDataSetChanged();
        }
        dataCache.put("small_video_list" + column.columnId, dataLists.toString());


        // Stores the fetch time in milliseconds under a per-column key.
        dataCache.put("key_news_column_update_time_" + column.columnId, "" + System.currentTimeMillis());//记录数据缓存时间

        if (recycler != null) {
            Logger.info("zzz", "key_news_column_update_time_");
            // Ends the pull-to-refresh spinner whether or not data arrived.
            recycler.refreshComplete();
        }
        Logger.verbose("NewsColumnRvListFragment", "getNewData====");
    }

    /**
     * 设置获取下一页所的参数
     *
     * @param isRefresh -- 是否为刷新
     * @param lastFileId -- 下一页需要请求的参数
     * @param rowNumber -- 下一页需要请求的参数
     * @param lastPage -- 下一页需要请求的参数
     * @param loadOffset -- 下一页需要请求的参数
     */

    @Override
    public void showPageState(boolean isRefresh, int lastFileId, int rowNumber, int lastPage, int loadOffset) {
        if (attachedActivity == null || isRemoving() || isDetached() || context == null) {
            return;
        }
        // Only stores state; the next loadMoreData call sends these values back to the presenter.
        this.isRefresh = isRefresh;
        this.lastFileId = lastFileId;
        this.rowNumber = rowNumber;
        this.lastPage = lastPage;
        this.loadOffset = loadOffset;
        // 加载当前fragment栏目的时候，应该是设置当前的刷新状态
        setRefreshing(isRefresh);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // The column must be present in the arguments; initViews reads its columnId without a null
        // check.
        column = (Column) arguments.getSerializable("column");
        homeScroll = arguments.getBoolean("isHomeScroll", false);
    }
    @Override
    protected void initViews() {
        // The isRegistered check keeps a second initViews from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Seeds the comparison string used by showListData for this column.
        dataCache.put("small_video_list"+column.columnId,"");
        presenter = new NewsListPresenter(context, this, column, appState);

        if (column != null) {
            // 用checkColumnContainUserGroupID方法判断是否允许用户加载本页
            hasColumnAccess = ((BaseActivity) attachedActivity)
                    .checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // If column is null, hasColumnAccess keeps whatever value it already had.
        if (hasColumnAccess) {
            // 有权限：根据父组可见性决定是否加载
            if (isParentVisible(getParentFragment())) {

                presenter.refresh();
            }
        } else {
            // 无权限：显示权限错误提示
            showRestrictError(true);
        }
        adapter = new SmallVideoAdapter(getContext(), dataList);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(adapter);

        FooterView mFooterView = new FooterView(context);
        mFooterView.setTextView("查看更多新闻");
        mFooterView.setThemeColor(themeColor, appState.isDarkMode);

        recycler.setThemeColor(themeColor, appState.isDarkMode);
        recycler.setFootView(mFooterView);
        if (homeScroll &&appState.configBean.FenceSetting.isScroll) {

            if (columnType == 0 &&appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && toolbar != null) { // toolbar顶部时才需要设置滑动监听
                // Top padding is 40dp plus the home toolbar height plus the status bar, so the
                // first row starts below the overlaid header.
                recycler.setPadding(0, DensityUtils.dp2px(context, 40.0f) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);
                recycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float curY = event.getY();
                        float translationY = toolbar.getTranslationY();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) event.getY();
                                downX = (int) event.getX();
                                lastTouchY = downY;
                                prevY = downY;
                                prevX = downX;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                float deltaY = curY - lastTouchY;

                                // A move counts only when it shifts under 20px sideways and over
                                // 20px vertically against the previous event. Example: 500 to 470
                                // with x moved 5 gives -30 and collapses. prevY and prevX are
                                // updated on every MOVE, so a slow drag of small steps never
                                // passes the threshold.
                                if (Math.abs(moveX - prevX) < 20) {
                                    if (Math.abs(moveY - prevY) > 20) {
                                        // 滑动距离足够大，执行动画
                                        updateToolbarAnimation(0, moveY, prevY);
                                    }
                                }
                                lastTouchY = curY;
                                prevY = moveY;
                                prevX = moveX;
                        }
                        // Returning false leaves the touch to the RecyclerView, so the list still
                        // scrolls normally.
                        return false;
                    }

                });
            } else {
                recycler.setPadding(0, DensityUtils.dp2px(context, 46.0f) + getStatusBarHeight(), 0, 0);
            }
        }
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 关键：判断是否滚动到顶部
                boolean canScrollUp = recyclerView.canScrollVertically(-1); // 向上滚动是否可行
                // 若向上滚动不可行，说明在顶部；否则不在顶部
                isAtTop = !canScrollUp;
            }
        });

        // 绑定点击事件
        no_data.setOnClickListener(v -> {
            // Tapping the no-data view retries from the first page with the whole cursor zeroed,
            // including loadOffset.
            loadOffset = 0;
            isRefreshing = true;
            isLoadMore = false;
            lastFileId = 0;
            rowNumber = 0;
            lastPage = 0;
            presenter.loadFirstPage(false);
        });
        adapter.setOnItemClickListener(new SmallVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
                // The list goes through the shared cache under a fixed key, not the Intent, so the
                // player can read the whole list; the Bundle carries the tapped position, its
                // fileID and columnID, and the cursor for further paging.
                dataCache.put("small_video_dataMapList",dataList);// 缓存当前列表数据
                ArrayList<HashMap<String, String>> dataMapList = (ArrayList<HashMap<String, String>>) dataCache.getAsObject("small_video_dataMapList");
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                bundle.putBoolean("isSmallVideo", true);
                bundle.putInt("currentPostion", pos);
                bundle.putString("aid", dataList.get(pos).get("fileID"));
                bundle.putString("columnID", dataList.get(pos).get("columnID"));
                bundle.putSerializable("currentColumn", column);
                bundle.putInt("lastFileID", lastFileId);
                bundle.putInt("rowNumber", rowNumber);
                intent.putExtras(bundle);
                startActivity(intent);

                // A missing title is sent as an empty string.
                StatisticsManager.getInstance().trackArticleClickWithPage("" + dataList.get(pos).get("columnID"), "" + column.getColumnId(), column.getColumnName(), dataList.get(pos).get("title")!=null?dataList.get(pos).get("title"):"", appState.theParentColumnName);

            }
        });

        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh zeroes the cursor except loadOffset, which stays at the value
                // showPageState last gave it.
                isRefreshing = true;
                isLoadMore = false;
                lastFileId = 0;
                rowNumber = 0;
                lastPage = 0;
                presenter.loadFirstPage(false);
            }

            @Override
            public void onLoadMore() {
                Logger.verbose("NewsColumnRvListFragment", "onLoadMore====");
                isRefreshing = false;
                isLoadMore = true;
                loadMoreData();
            }
        });
    }
    private void loadMoreData() {
        // The leading true is a fixed flag; only the four cursor values change between calls.
        presenter.loadMoreNewsList(true, lastFileId, rowNumber, lastPage, loadOffset);
    }

    /**
     * 显示限制访问提示
     * @param show 是否显示
     */
    private void showRestrictError(boolean show) {
        // The second hint is used only for a logged-in user without access; any other case gets
        // the first hint.
        if (show) {
            // 根据权限与登录状态设置提示文本
            restrict_error_tv.setText(getResources().getString(
                    (!hasColumnAccess && appState.isLogins) ?
                            R.string.column_restrict_hint2 :
                            R.string.column_restrict_hint
            ));

            // 显示限制布局并添加点击监听
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The click listener is attached only when the layout goes from hidden to visible.
                layout_column_restrict_error.setOnClickListener(v -> {
                    // 有权限或未登录时才处理点击
                    if (hasColumnAccess || !appState.isLogins) {
                        if (appState.isLogins && dataList != null && dataList.size() > 0) {
                            // 已登录且有数据，直接隐藏提示
                            showRestrictError(false);
                        } else if (appState.isLogins && getLoginUser() != null) {
                            // 已登录且有用户信息，隐藏提示并刷新列表
                            showRestrictError(false);
                            presenter.refresh();
                        } else {
                            // 其余情况进入登录
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper(attachedActivity, context, bundle);
                        }
                    }
                });
            }
        } else {
            // 隐藏限制提示
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 将拿到的新数据集加到末尾，同时更新与加载更多相关的数据
     *
     * @param dataLists -- 数据列表
     */
    @Override
    public void getNextData(ArrayList<HashMap<String, String>> dataLists) {
        // Appends a loaded page: StringUtils.filterNewItems gets the current list, the new page
        // and rowNumber, and only what it returns is added.
        if (attachedActivity == null || isRemoving() || isDetached() || context == null) {
            return;
        }

        if (dataLists.size() > 0) {
            Logger.debug(logTag,logTag+"-getNextData-"+dataLists.size());
            try {
                ArrayList<HashMap<String, String>> checkDataLists = StringUtils.filterNewItems(dataList, dataLists, rowNumber);
                if (checkDataLists.size() > 0) {

                    dataList.addAll(checkDataLists);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (dataList.size() == 0) {
            // An empty page when the list itself is empty hides the recycler.
            recycler.setVisibility(View.GONE);
        }
        if (recycler != null) {
            recycler.loadMoreComplete();
        }

        if (recycler != null && isDetached() == false && isAdded() && isRemoving() == false) {
            // An empty page marks the end of the list, so the footer stops offering more loads.
            recycler.setNoMore(dataLists.size() <= 0);
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.HideEvent olderVersionEvent) {
        // 切换老版本显示
        boolean olderVersion = appState.olderVersion;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment re-runs the visibility logic: access checks, loading, toolbar
        // realignment.
        if (!hidden) {
            onUserVisible();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }
}
