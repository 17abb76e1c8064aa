/*
 * Shows a pull-to-refresh feed of social posts whose source is chosen by the listType argument,
 * with an optional horizontal header of recommended items. readArguments fills the configuration,
 * then initViews sets up the XRecyclerView and adapter and calls loadData, which asks
 * SocialListPresenter for posts and RecSocialPresenter for the header or followed list. The
 * presenters answer through the SocialListView and SocialListView2 callbacks, mainly
 * showDynamicList, appendDynamicList, getRecSocialListData and showError. dataList is the list
 * handed to SocialListAdapter, so these callbacks change it in place and then notify the adapter.
 * EventBus events for login, logout, version switch and list updates trigger reloads until
 * onDestroy unregisters.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.audio.bean.MemberGroupBean;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.socialHub.adapter.RecSocialListAdapter;
import com.galvovex.houdaoshangang.socialHub.adapter.SocialListAdapter;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.socialHub.bean.RecSocialListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.RecSocialPresenter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 用于社交主页面
 */
public class SocialHubListFragment extends BaseFragment2 implements XRecyclerView.LoadingListener, SocialListView2, SocialListView {
    /**
     * Main post list: its header slot holds the recommendation row, its footer a themed
     * FooterView, and its refresh and load-more gestures call onRefresh and onLoadMore.
     */
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * Spinner shown on the first post request (see firstLoad) and when the followed-list check
     * starts a post request; showDynamicList hides it.
     */
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    /**
     * General error panel, used by showError for cases without a no-data panel and by loadData
     * when a logged-in user's followed list is empty; hidden again when posts arrive or add_icon
     * reloads.
     */
    @BindView(R.id.error_layout)
    LinearLayout error_layout;

    /**
     * Tapping it goes through onViewClicked; it is grayed when one-key gray mode is on.
     */
    @BindView(R.id.add_icon)
    ImageView add_icon;
    /**
     * Empty-state panel used for listType 4 and for the no-data case of types 0, 2, 3 and a
     * logged-in type 1.
     */
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    private SocialListAdapter adapter;

    /**
     * Backing list handed to SocialListAdapter: showDynamicList replaces its contents,
     * appendDynamicList extends it, showError may clear it or put one placeholder in it, and the
     * share and action listeners index it by adapter position.
     */
    private ArrayList<DynamicSocialListBean> dataList = new ArrayList<>();
    private boolean loadingMore;
    /**
     * Parsed from the string id of the last post received and sent with itemCount to
     * getMoreDynamicList; a page of 10 posts ending with id "25" makes the next request (25, 10).
     */
    private int lastId;//加载更多使用参数
    /**
     * Number of posts held in dataList after the last page, used as the offset for the next page.
     */
    private int itemCount;
    /**
     * Cleared after the first post request so later reloads do not show the spinner over existing
     * content.
     */
    private boolean firstLoad = true;
    private SocialShareHelper shareHelper;
    /**
     * Selects the data path: 0 loads the recommendation header and posts, 1 checks the followed
     * list before loading posts, 2, 3 and 4 load posts only, and 4 gets its own empty-state text
     * in showError.
     */
    private int listType;// 动态列表类型
    private SocialListPresenter listPresenter;
    /**
     * Passed unchanged to SocialListPresenter; isMyFollow is forced to 1 for listType 1 before the
     * presenter is built.
     */
    private int isMine = 0;
    private int isMyFollow = 0;
    /**
     * Defaults to "0" here and in readArguments when the argument is missing.
     */
    private String aid = "0";
    private int categoryId;
    /**
     * User whose feed this is; showError compares it with the current user, and readArguments
     * replaces the initial "0" with "" when the argument is missing.
     */
    private String originUid= "0";
    private boolean isUserDetail;           // 是否是用户个人主页的动态列表
    private boolean isSocialDetailPage;     // 是否是动态详情页
    private boolean isMyDynamicList;        // 是否是自己发布的动态列表
    /**
     * Built only when null, so the header reuses it across rebuilds until olderVersionSwitch
     * clears it.
     */
    RecSocialListAdapter recAdapter;
    private RecSocialPresenter recPresenter;
    /**
     * Latest recommendation list; showError keeps the list visible for type 0 while it has items.
     */
    private ArrayList<RecSocialListBean> recList;
    private RecyclerView recRecyclerView;
    /**
     * Inflated recommendation header currently added to recyclerView, kept so a rebuild can remove
     * it first.
     */
    View headerView;

    /**
     * Without login, starts the one-key login flow; when logged in, the followed list (listType 1)
     * opens MoreSocialActivity, and every other type hides the error panel and reloads.
     */
    @OnClick({R.id.add_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_icon: {
                if (appState.isLogins == false) {
                    new OneKeyLoginHelper(activity, context, null);
                } else {
                    if (listType == 1) {
                        Intent intent = new Intent(context, MoreSocialActivity.class);
                        intent.putExtra("title", "发现更多");
                        startActivity(intent);
                    } else {
                        error_layout.setVisibility(View.GONE);
                        loadData();
                    }
                }
                break;
            }
        }
    }

    /**
     * Creates a new SocialListAdapter over dataList on each call, so calling it again replaces the
     * adapter the list shows; it also creates shareHelper once, which showError relies on, and
     * wires the share and action callbacks.
     */
    private void initAdapter() {
        if (isMyDynamicList) {
            // Own-post lists get a 15 dp top padding.
            recyclerView.setPadding(0, DensityUtils.dp2px(context, 15.0F), 0, 0);
        }

        adapter = new SocialListAdapter(isUserDetail,originUid,listType, isSocialDetailPage,dataList, themeColor, activity);
        recyclerView.setAdapter(adapter);
        if (shareHelper == null) {
            shareHelper = new SocialShareHelper();
        }

        if (appState.isOneKeyGray) {//一键置灰
            ViewGrayUtils.setViewGray(add_icon);
            ViewGrayUtils.setViewGray(my_list_error_icon);
        }

        //分享的点击事件
        {
            adapter.setOnShareClickListener(new SocialListAdapter.OnShareClickListener() {
                @Override
                public void onShareClick(View view, int position) {
                    // Posts whose status is not "1" are refused with a toast before anything is
                    // shared.
                    DynamicSocialListBean bean = dataList.get(position);
                    if (bean != null && !bean.status.equals("1")) {
                        ToastUtils.show("未通过审核的动态不能分享");
                        return;
                    }

                    String id = dataList.get(position).id;
                    String content = dataList.get(position).content;
                    String img = "";

                    // The share thumbnail is the first image URL when attachmentType is "1",
                    // otherwise the video cover; with no attachments or an empty image list it
                    // stays an empty string.
                    if (bean != null && bean.attachements != null
                            && (bean.attachements.images != null || bean.attachements.videoInfo != null)) {
                        if (bean.attachmentType.equals("1")) {//图片类型
                            if (bean.attachements.images.size() > 0) {
                                img = bean.attachements.images.get(0).url;
                            }
                        } else {//视频类型
                            if (bean.attachements.videoInfo != null) {
                                img = bean.attachements.videoInfo.cover;
                            }
                        }
                    }
                    // The share title is the author's nickname followed by "的动态", and the post id
                    // identifies what is shared.
                    shareHelper.share(context, dataList.get(position).userInfo.nickName + "的动态", img
                            , id, "", content);
                }
            });

            adapter.setOnActionClickListener(new SocialListAdapter.OnActionClickListener() {
                @Override
                public void onActionClick(View view, int i) {
                    DynamicSocialListBean bean = dataList.get(i);
                    // Opens the per-post action dialog for the tapped post.
                    shareHelper.showActionDialog(context, bean, false);
                }
            });


        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing int keys read as 0, so an empty bundle gives listType 0 and categoryId 0; a
        // missing originUid becomes "".
        listType = arguments.getInt("listType");
        categoryId = arguments.getInt("categoryID");
        originUid = arguments.getString("originUid", "");
        isMyFollow = arguments.getInt("isMyFollow");
        isMine = arguments.getInt("isMine");
        aid = arguments.getString("aid", "0");

        isUserDetail = arguments.getBoolean("isUserDetai", false);
        isSocialDetailPage = arguments.getBoolean("isSocialDetailPage");
        isMyDynamicList = arguments.getBoolean("isMyDynamicList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_list_layout;
    }

    @Override
    protected void initViews() {
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);

        // Keeps up to 20 off-screen item views ready so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(1048576); //这里使用DRAWING_CACHE_QUALITY_HIGH

        // Footer and spinner take the theme color and dark-mode state so the load-more row matches
        // the page.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(themeColor, appState.isDarkMode);
        loadingView.setIndicatorColor(themeColor);
        recyclerView.setThemeColor(themeColor, appState.isDarkMode);
        recyclerView.setFootView(footerView);

        initAdapter();

        // Done before the presenter is built because isMyFollow is passed to its constructor, so
        // the followed list asks for followed posts whatever the arguments said.
        if (listType == 1) {
            isMyFollow = 1;
        }
        listPresenter = new SocialListPresenter(context, originUid, aid, this, isMine, isMyFollow, listType,categoryId);
        loadData();

    }

    /**
     * Starts both the first load and every refresh. The header presenter is built once, with type
     * 1 for the followed list and 0 otherwise. Type 0 fetches recommendations for the header, type
     * 1 fetches the followed list and asks for posts only if it has entries, and types 0, 2, 3 and
     * 4 ask for posts directly; on the detail page no header list is fetched.
     */
    private void loadData() {
        if (recPresenter == null) {
            int type = listType == 1 ? 1 : 0;
            recPresenter = new RecSocialPresenter(context, 0, type, this);
        }

        if (listType == 0 && !isSocialDetailPage) { //加载推荐列表
            recPresenter.getRecSocialList();
        } else if (listType == 1 && !isSocialDetailPage) {
            recPresenter.getFollowedSocialList(0, 0, new ResponseCallback<ArrayList<RecSocialListBean>>() {

                @Override
                public void onSuccess(ArrayList<RecSocialListBean> object) {
                    // The answer can arrive after the views are unbound, in which case it is
                    // dropped.
                    if (recyclerView == null) {
                        return;
                    }
                    // Three outcomes: a logged-in user following someone loads posts with the
                    // spinner, one following nobody sees error_layout with the list hidden, and a
                    // logged-out user or a null result goes to showError("").
                    if (appState.isLogins && object != null && object.size() > 0) {
                        listPresenter.getDynamicList();
                        loadingView.setVisibility(View.VISIBLE);
                    } else if(appState.isLogins && object != null && object.size()==0){
                        error_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        showError("");
                    }
                }

                @Override
                public void onFail(ArrayList<RecSocialListBean> object) {

                }

                @Override
                public void onStart() {

                }
            });
        }

        if (listType == 0 || listType == 2 || listType == 3 || listType == 4) {
            listPresenter.getDynamicList();//获取列表数据
            // The spinner is shown only on the first request, so pull-to-refresh does not cover
            // the list with it.
            if (firstLoad) {
                loadingView.setVisibility(View.VISIBLE);
                firstLoad = false;
            }
        }
    }

    //加载动态列表信息成功
    @Override
    public void showDynamicList(ArrayList<DynamicSocialListBean> dataSet,  ArrayList<AudioArticleBean> arcList, ArrayList<MemberGroupBean> groups) {
        // Drops the result when the fragment is leaving or its views are gone, so no unbound view
        // is touched.
        if (dataSet == null || isRemoving() || isDetached() || recyclerView == null) {
            return;
        }

        my_list_error_layout.setVisibility(View.GONE);
        error_layout.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // A non-empty page replaces the whole list: three posts with ids "30", "29", "25" give
        // lastId 25 and itemCount 3.
        if (dataSet.size() > 0) {
            loadingMore = false;
            dataList.clear();
            dataList.addAll(dataSet);
            lastId = Integer.valueOf(dataSet.get(dataSet.size() - 1).id);
            itemCount = dataList.size();

            if (error_layout != null) {
                error_layout.setVisibility(View.GONE);
            }

            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            // The adapter is null after olderVersionSwitch, and initAdapter then binds a new one
            // to dataList.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initAdapter();
            }
        } else {
            // An empty first page shows an empty state through showError instead of an empty list.
            showError(getResources().getString(R.string.social_no_data));
        }

        recyclerView.refreshComplete();
    }

    //加载推荐列表成功，刷新列表头部
    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> list) {
        // A null list is treated as empty, so the header is still built on the first call.
        if (list == null) {
            list = new ArrayList<>();
        }
        if(list ==null){
            return;
        }
        recList = list;
        // Only the first call after a reset builds the header; later calls just refresh
        // recAdapter, and only for a non-empty list, so a refresh returning nothing leaves the old
        // recommendations shown.
        if (!headerAdded) {
            if (headerView != null) {
                // After a version switch the old header is still attached, and removing it here
                // keeps the list from showing two headers.
                recyclerView.removeHeaderView(headerView);
                headerView = null;
            }
            headerAdded = true;
            headerView = LayoutInflater.from(context).inflate(
                    R.layout.rec_social_header_layuout, null);
            recRecyclerView = headerView.findViewById(R.id.recyclerView);
            RelativeLayout more_layout = headerView.findViewById(R.id.more_layout);
            if (recAdapter == null) {
                recAdapter = new RecSocialListAdapter(recList, themeColor,context);
            }
            // Recommendations scroll horizontally inside the header.
            recRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recRecyclerView.setAdapter(recAdapter);
            // The header's "more" row opens the same MoreSocialActivity as add_icon on the
            // followed list.
            more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MoreSocialActivity.class);
                    intent.putExtra("title", "发现更多");
                    startActivity(intent);
                }
            });

            recyclerView.addHeaderView(headerView);
            // The post adapter is notified so its rows are redrawn below the new header.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initAdapter();
            }
        } else {
            if (recAdapter != null && list != null && list.size() > 0) {
                recAdapter.setData(recList);
                recAdapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void getNewData(ArrayList<RecSocialListBean> data, String userId) {
    }

    @Override
    public void getNextData(ArrayList<RecSocialListBean> data, String userId) {
    }

    //加载更多成功后
    @Override
    public void appendDynamicList(ArrayList<DynamicSocialListBean> dateSet,  ArrayList<AudioArticleBean> arcList, ArrayList<MemberGroupBean> groups) {
        // Same guard as showDynamicList: results arriving after the views are gone are ignored.
        if (dateSet == null || isRemoving() || isDetached() || recyclerView == null) {
            return;
        }
        recyclerView.loadMoreComplete();
        // Pages are appended: 10 posts plus a page of 5 give itemCount 15 and a lastId from the
        // fifth new post.
        if (dateSet.size() > 0) {
            loadingMore = false;
            dataList.addAll(dateSet);
            lastId = Integer.valueOf(dateSet.get(dateSet.size() - 1).id);
            itemCount = dataList.size();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initAdapter();
            }
        }
        recyclerView.loadMoreComplete();
        // An empty page marks the end so the footer stops asking for more; a non-empty page clears
        // that mark.
        recyclerView.setNoMore(dateSet.size() > 0 ? false : true);
    }

    @Override
    public void showError(String errorMsg) {

        boolean isOwnList = shareHelper.isCurrentUser(originUid);//是本人的主页
        error_layout.setVisibility(View.GONE);
        // Type 4 shows the own-list panel; the icon depends on whether originUid is the current
        // user, and another user's feed hides the top text and shows its message in
        // my_list_error_tv.
        if (listType == 4) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            my_list_top_tv.setVisibility(View.VISIBLE);
            my_list_top_tv.setText(listType == 4 ? "还没有发布动态" : "他还没有发布动态");
            my_list_error_icon.setImageDrawable(getResources().getDrawable(isOwnList ? R.drawable.my_social_dynamic_icon : R.drawable.my_list_data_error_icon));

            if (!isOwnList) {//他的主页
                my_list_top_tv.setVisibility(View.GONE);
                my_list_error_tv.setText("还没有发布动态");
            }

            // On a user's own detail page the generic icon is used and the top text hidden.
            if (isUserDetail && isOwnList) {
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_list_data_error_icon));
                my_list_top_tv.setVisibility(View.GONE);
            }

            // The stale posts are dropped and the list hidden so only the panel remains.
            if (dataList != null) {
                dataList.clear();
            }
            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }

        } else {
            // For type 0 with recommendations, the list stays visible so the header can still be
            // seen above no posts.
            if (listType == 0 && recList != null && recList.size() > 0) {
                if (error_layout != null) {
                    error_layout.setVisibility(View.GONE);
                }

                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // Types 0, 2, 3 and a logged-in type 1 get the no-data panel, whose icon reloads
                // on tap.
                if (listType == 2 || listType == 3 || listType == 0 || (listType == 1 && appState.isLogins)) {
                    my_list_error_layout.setVisibility(View.VISIBLE);
                    my_list_error_tv.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams = my_list_error_icon.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The 400 dp bottom margin is applied only on the detail page and only when
                    // the icon's parent uses LinearLayout parameters.
                    if (isSocialDetailPage) {
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = DensityUtils.dp2px(context, 400.0F);
                        }
                    }

                    my_list_error_icon.setLayoutParams(layoutParams);
                    my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.social_no_data_icon));
                    my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });

                    // On the detail page the list stays visible and holds one bean with nodataFlag
                    // set in place of posts; elsewhere the list is hidden behind the panel.
                    if (isSocialDetailPage) {
                        DynamicSocialListBean emptyDataBean = new DynamicSocialListBean();
                        emptyDataBean.nodataFlag = true;
                        dataList.clear();
                        dataList.add(emptyDataBean);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (recyclerView.getVisibility() != View.GONE) {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Remaining cases, such as type 1 without login, show the general error panel
                    // with the list cleared and hidden and the no-data panel closed.
                    error_layout.setVisibility(View.VISIBLE);

                    if (dataList != null) {
                        dataList.clear();
                    }
                    if (recyclerView.getVisibility() != View.GONE) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (my_list_error_layout.getVisibility() != View.GONE) {
                        my_list_error_layout.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    @Override
    public void showNetError() {
        // A failed request ends the load-more state, so the next scroll to the end asks again.
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
    }


    protected void initEvent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onLoadMore() {
        // Sends the cursor from the last page; offline it ends the footer state right away,
        // otherwise the presenter's answer ends it through appendDynamicList or showNetError.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(TAG, TAG + "-onMyRefresh-");
            if (listPresenter != null) {
                listPresenter.getMoreDynamicList(lastId, itemCount);
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resets the presenter's lastId and rowNumber to 0 so the first page is asked for again,
        // then runs the normal loadData path; offline it only ends the refresh animation.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(TAG, TAG + "-onMyRefresh-");
            if (listPresenter != null) {
                listPresenter.lastId = 0;
                listPresenter.rowNumber = 0;
                loadData();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
        }
    }


    /**
     * Whether the recommendation header is in the list; olderVersionSwitch clears it to force a
     * rebuild.
     */
    boolean headerAdded = false;

    //登录后刷新列表
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(EventMessages.AccountEvent event) {
        // Sticky, so a login posted before this fragment registered is still delivered; removing
        // it keeps it from being delivered again. The followed list reloads after 150 ms, and only
        // if the fragment is still attached.
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);//取消粘性事件
            if (listType == 1) {
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && !isDetached()) {
                            loadData();
                        }
                    }
                }, 150);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The followed list reloads on each resume while logged in, so follow changes made
        // elsewhere show up.
        if (listType == 1 && appState.isLogins) {
            loadData();
        }
    }

    //注销
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(EventMessages.ShareTextEvent event) {
        // Also sticky and removed once handled; only the followed list depends on login, so only
        // it reloads.
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);//取消粘性事件
            if (listType == 1) {
                loadData();
            }
        }

    }

    //切换版本后，刷新当前列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.HideEvent hideEvent) {
        // Drops both adapters and the header flag so the next results build fresh ones, then
        // refreshes through onRefresh.
        boolean result = appState.olderVersion;
        adapter = null;
        recAdapter = null;
        headerAdded = false;
        onRefresh();
    }

    @Subscribe
    public void updateListDatata(EventMessages.TextEvent event) {
        // Reloads only when the list already has an adapter and posts, so an empty or unbuilt list
        // is left alone.
        if (event != null && adapter != null) {
            if (dataList.size() > 0) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lets go of this view, and the EventBus registration from initViews is
        // removed so no event reaches a destroyed fragment.
        if (listPresenter != null) {
            listPresenter.detachView();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
