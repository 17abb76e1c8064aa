/*
 * Shows a two-column staggered feed of social posts mixed with article and group entries, with
 * pull-to-refresh, load-more and empty states. initViews registers with EventBus, sets up the
 * XRecyclerView, builds the adapter and a SocialListPresenter from the values read in
 * readArguments, and starts the first load. The presenter answers through showDynamicList for a
 * first page and appendDynamicList for later pages. Both flatten beans into string maps in
 * dataMaps, the list given to the adapter, and update lastId and dataCount, the cursor sent with
 * the next getMoreDynamicList call. Empty results go to showError, which picks one of two layouts
 * by listType and login state.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.audio.bean.MemberGroupBean;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.socialHub.adapter.SocialWaterfallsListAdapter;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.SocialListPresenter;
import com.galvovex.houdaoshangang.socialHub.view.SocialListView;
import com.galvovex.houdaoshangang.socialHub.view.SocialListView2;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialWaterfallsListFragment extends BaseFragment2 implements XRecyclerView.LoadingListener, SocialListView2, SocialListView {

    /**
     * Sent with lastId on load-more: the number of posts loaded so far, or the number of rows when
     * the last page had no posts.
     */
    private int dataCount;
    /**
     * Created at the end of initViews; onRefresh and onLoadMore skip requests while it is still
     * null.
     */
    private SocialListPresenter presenter;

    /**
     * Selects the empty state in showError: 2 and 3, or 1 while logged in, show
     * my_list_error_layout; any other value shows error_layout.
     */
    private int listType;
    public int categoryId;
    private boolean isDetailPage;

    /**
     * Created lazily in initAdapter; showError calls it, so initAdapter must have run before any
     * error is shown.
     */
    private SocialShareHelper stateView;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.error_layout)
    LinearLayout error_layout;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    private SocialWaterfallsListAdapter adapter;
    private boolean loadingMore;
    /**
     * Paging cursor: the id of the last post, or the fileID of the last row when a page had no
     * posts.
     */
    private int lastId;
    /**
     * Post beans in load order; its size sets dataCount and decides whether a TextEvent triggers a
     * reload.
     */
    private ArrayList<DynamicSocialListBean> socialList = new ArrayList<>();
    /**
     * Rows the adapter displays; they are changed in place and the adapter is then notified.
     */
    private ArrayList<HashMap<String, String>> dataMaps = new ArrayList<>();
    private int isMine = 0;
    private int isMyFollow = 0;
    private String articleId = "0";
    private String originUid = "0";
    /**
     * Lets loadList show the loading indicator for the first request only.
     */
    private boolean firstLoad = true;

    private boolean needReset = false;

    @Override
    protected int getLayoutId() {
        return R.layout.social_list_layout;
    }

    @Override
    protected void readArguments(Bundle args) {
        // getInt returns 0 for a missing key, so an absent listType or categoryID becomes 0.
        listType = args.getInt("listType");
        categoryId = args.getInt("categoryID");
        // A missing argument stores an empty string, replacing the field's "0" default.
        originUid = args.getString("originUid", "");
        isMyFollow = args.getInt("isMyFollow");
        isMine = args.getInt("isMine");
        articleId = args.getString("aid", "0");
        isDetailPage = args.getBoolean("isSocialDetailPage");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        // The check avoids the error EventBus raises when the same subscriber is registered twice,
        // for example when the view is created again for this fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops inside SocialDetailsActivity, that activity re-checks its
                // app bar style.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (activity instanceof SocialDetailsActivity) {
                        ((SocialDetailsActivity) activity).checkAppBarStyle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        recyclerView.setRefreshProgressStyle(22);// 设置下拉刷新缓冲动画样式
        recyclerView.setLoadingMoreProgressStyle(22);// 设置上拉加载缓冲动画样式
        recyclerView.setPadding(DensityUtils.dip2px(context, 15f), 0, DensityUtils.dip2px(context, 10f), 0);    // 设置最左右边距
        // Two vertical columns give the waterfall layout, and each item keeps its own height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);   // 设置是否可以嵌套滑动
        recyclerView.setLoadingListener(this);  // 设置刷新和加载更多的监听器
        // Keeps up to 20 off-screen item views so that scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The footer, the loading indicator and the list all take the theme color, and the footer
        // and list also take the dark-mode flag.
        FooterView footer = new FooterView(context);
        footer.setThemeColor(themeColor, app.isDarkMode);
        loadingView.setIndicatorColor(themeColor);
        recyclerView.setThemeColor(themeColor, app.isDarkMode);
        recyclerView.setFootView(footer);
        initAdapter();

        // The presenter keeps the argument values it is given here; later category changes must go
        // through setCategory.
        presenter = new SocialListPresenter(context, originUid, articleId, this, isMine, isMyFollow, listType, categoryId);
        loadList();
    }

    /**
     * Builds a fresh adapter over dataMaps and attaches it. It runs from initViews and again from
     * the load callbacks when olderVersionSwitch has cleared the adapter. The item click listener
     * set here does nothing.
     */
    private void initAdapter() {
        adapter = new SocialWaterfallsListAdapter(originUid, dataMaps, themeColor, activity);
        recyclerView.setAdapter(adapter);
        // Only the first call creates the helper; later adapter rebuilds reuse it.
        if (stateView == null) {
            stateView = new SocialShareHelper();
        }

        if (app.isOneKeyGray) {
            ViewGrayUtils.applyGray(add_icon);
            ViewGrayUtils.applyGray(my_list_error_icon);
        }

        adapter.setOnItemClickListener(new SocialWaterfallsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    /**
     * Requests the first page each time it is called; results come back through showDynamicList,
     * appendDynamicList or showError.
     */
    private void loadList() {
        presenter.getDynamicList();
        if (firstLoad) {
            loadingView.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
    }

    // 将文章、圈子和动态依次转换为列表数据
    private ArrayList<HashMap<String, String>> toListRows(ArrayList<DynamicSocialListBean> list, ArrayList<AudioArticleBean> twangList, ArrayList<MemberGroupBean> groupList) {
        // Rows come out in a fixed order. Example: 1 article, 2 groups and 3 posts give 6 rows
        // with the article first and the posts last. A null twangList or groupList throws, since
        // only list is null-checked by the callers.
        ArrayList<HashMap<String, String>> advDyMaps = new ArrayList<>();
        for (int i = 0; i < twangList.size(); i++) {
            advDyMaps.add((HashMap) MapUtils.beanToMap(twangList.get(i)));
        }
        for (int i = 0; i < groupList.size(); i++) {
            advDyMaps.add((HashMap) MapUtils.beanToMap(groupList.get(i)));
        }
        for (int i = 0; i < list.size(); i++) {
            DynamicSocialListBean bean = list.get(i);
            HashMap<String, String> map = (HashMap) MapUtils.beanToMap(bean);
            // The nested attachment, user and circle objects are serialized with fastjson so that
            // they fit into a String-valued row map.
            String jsonStr = JSON.toJSONString(bean.attachements);
            String userJson = JSON.toJSONString(bean.userInfo);
            String circleJson = JSON.toJSONString(bean.circleInfo);
            map.put("attachements", jsonStr);
            map.put("userInfo", userJson);
            map.put("circleInfo", circleJson);
            advDyMaps.add(map);
        }
        return advDyMaps;
    }

    @Override
    public void getNewData(ArrayList<RecSocialListBean> list, String columnId) {

    }

    @Override
    public void getNextData(ArrayList<RecSocialListBean> list, String columnId) {

    }

    @Override
    public void showDynamicList(ArrayList<DynamicSocialListBean> list, ArrayList<AudioArticleBean> advDyList, ArrayList<MemberGroupBean> groupList) {
        // Ignores callbacks that arrive while the fragment is being removed or detached, or after
        // its views are unbound.
        if (list == null || isRemoving() || isDetached() || recyclerView == null) return;

        my_list_error_layout.setVisibility(View.GONE);
        error_layout.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        if (loadingView != null) loadingView.setVisibility(View.GONE);

        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        ArrayList<HashMap<String, String>> advDyMaps = toListRows(list, advDyList, groupList);
        // Old rows are dropped before the new page is checked, so an empty page leaves the list
        // empty and the empty state replaces it.
        dataMaps.clear();
        if (advDyMaps.size() > 0) {
            loadingMore = false;
            socialList.clear();
            socialList.addAll(list);
            dataMaps.addAll(advDyMaps);
            // Example: posts with ids 31, 27 and 19 give lastId 19 and dataCount 3. A page with
            // only two articles uses the second article's fileID and gives dataCount 2. A
            // non-numeric id makes Integer.valueOf throw NumberFormatException.
            lastId = 0;
            if (list.size() > 0) {
                lastId = Integer.valueOf(list.get(list.size() - 1).id);
                dataCount = socialList.size();
            } else {
                lastId = Integer.valueOf(dataMaps.get(dataMaps.size() - 1).get("fileID"));
                dataCount = dataMaps.size();
            }

            if (error_layout != null) {
                error_layout.setVisibility(View.GONE);
            }

            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // A second full refresh is posted 150 ms later through the hosting window's decor
                // view.
                activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 150);
            } else {
                initAdapter();
            }

        } else {
            // A page with no rows of any kind ends in the empty state, and showError chooses its
            // layout.
            showError(getResources().getString(R.string.social_no_data));
        }
        recyclerView.refreshComplete();
    }

    /**
     * Any TextEvent reloads the first page, but only once posts have loaded and the adapter
     * exists. With no threadMode set, it runs on the thread that posts the event.
     */
    @Subscribe
    public void updateListDatata(EventMessages.TextEvent event) {
        if (event == null) return;

        if (adapter != null && socialList.size() > 0) {
            loadList();
        }
    }

    /**
     * Runs on the main thread. onRefresh resets the presenter's paging before reloading, and the
     * next result rebuilds the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.HideEvent event) {
        boolean olderVersion = app.olderVersion;
        // Clearing the adapter makes the next successful load rebuild it through initAdapter.
        adapter = null;
        needReset = false;
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter and the EventBus registration that initViews set up.
        if (presenter != null) presenter.detachView();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void appendDynamicList(ArrayList<DynamicSocialListBean> list, ArrayList<AudioArticleBean> advDyList, ArrayList<MemberGroupBean> groupList) {
        if (list == null || isRemoving() || isDetached()) return;

        ArrayList<HashMap<String, String>> advDyMaps = toListRows(list, advDyList, groupList);
        // The row count before appending is the start of the inserted range. Example: 10 rows plus
        // 4 new ones notify positions 10 to 13.
        int oldLen = dataMaps.size();
        if (advDyMaps.size() > 0) {
            loadingMore = false;
            socialList.addAll(list);
            dataMaps.addAll(advDyMaps);
            if (list.size() > 0) {
                lastId = Integer.valueOf(list.get(list.size() - 1).id);
                dataCount = socialList.size();
            } else {
                lastId = Integer.valueOf(dataMaps.get(dataMaps.size() - 1).get("fileID"));
                dataCount = dataMaps.size();
            }
            if (adapter != null) {
                // Notifying only the new range keeps the rows already shown in place.
                adapter.notifyItemRangeInserted(oldLen, advDyMaps.size());
            } else {
                initAdapter();
            }
        }
        recyclerView.loadMoreComplete();
        // A page with no posts ends the feed, even if articles or groups came with it.
        recyclerView.setNoMore(list.size() <= 0);
    }

    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> list) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
        // A failed request ends the load-more state, so the next scroll to the end asks again.
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void showError(String msg) {
        // Uses stateView, which exists only after initAdapter; msg itself is not displayed.
        stateView.isCurrentUser(originUid);

        error_layout.setVisibility(View.GONE);
        // Example: listType 1 while logged out falls to the else branch and shows error_layout,
        // whose add_icon leads to login.
        if (listType == 2 || listType == 3 || (listType == 1 && app.isLogins)) {//显示无数据提示
            my_list_error_layout.setVisibility(View.VISIBLE);
            my_list_error_tv.setVisibility(View.GONE);
            ViewGroup.LayoutParams imgLayoutPm = my_list_error_icon.getLayoutParams();
            imgLayoutPm.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imgLayoutPm.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The 400 dp bottom margin applies only when the icon's parent is a LinearLayout.
            if (isDetailPage) { //详情页中调整图标的底部边距
                if (imgLayoutPm instanceof LinearLayout.LayoutParams) {

                    ((LinearLayout.LayoutParams) imgLayoutPm).bottomMargin = DensityUtils.dip2px(context, 400);
                }
            }
            my_list_error_icon.setLayoutParams(imgLayoutPm);

            my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.social_no_data_icon));
            // Tapping the empty-state icon retries by reloading the first page.
            my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadList();
                }
            });

            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            error_layout.setVisibility(View.VISIBLE);
            // With socialList empty, a TextEvent no longer reloads until posts arrive again.
            if (socialList != null) {
                socialList.clear();
            }

            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
            if (my_list_error_layout.getVisibility() != View.GONE) {
                my_list_error_layout.setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(EventMessages.AccountEvent object) {
        if (object == null) return;
        // The sticky event is removed without a refresh, so EventBus does not deliver it again to
        // later subscribers.
        EventBus.getDefault().removeStickyEvent(object);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(EventMessages.ShareTextEvent object) {
        if (object == null) return;
        // Same as refreshListLogin: the sticky event is consumed and removed without reloading the
        // list.
        EventBus.getDefault().removeStickyEvent(object);
    }

    @Override
    public void onLoadMore() {
        // Sends the cursor from the last page. When offline, the footer is released at once so
        // that the user can try again.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            if (null != presenter) {
                presenter.getMoreDynamicList(lastId, dataCount);
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            if (null != presenter) {
                // Resetting the presenter's paging fields makes loadList fetch from the start.
                presenter.lastId = 0;
                presenter.rowNumber = 0;
                loadList();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requires presenter, which exists only after initView. It calls getDynamicList directly, so the
     * loading indicator never shows here.
     */
    public void setCategory(int categoryId) {
        this.categoryId = categoryId;
        // The presenter keeps its own categoryId from construction, so both fields must be updated
        // before the request.
        presenter.categoryId = categoryId;
        presenter.getDynamicList();
    }


    @OnClick({R.id.add_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_icon:
                // Logged-out users are sent to one-key login; logged-in users hide error_layout
                // and reload.
                if (!app.isLogins) {
                    new OneKeyLoginHelper(activity, context, null);
                } else {
                    error_layout.setVisibility(View.GONE);
                    loadList();
                }
                break;
        }
    }
}
