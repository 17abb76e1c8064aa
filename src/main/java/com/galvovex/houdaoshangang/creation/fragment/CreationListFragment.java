/*
 * Shows one user's creation articles as a paged list and lets the owner batch-delete them.
 * onRefresh and onLoadMore call ContributionListPresenter with the current status filter. The
 * presenter answers through getNewData, which replaces the list, and getNextData, which appends
 * and moves the paging cursor. For a restricted column, a restriction panel stands in for the list
 * until access and login allow a refresh. Sticky EventBus login and logout events also trigger
 * refreshes; the fragment registers in initViews and unregisters in onDestroy. toggleEditMode puts
 * the adapter into selection mode and wires up select-all and delete.
 */
package com.galvovex.houdaoshangang.creation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.audio.bean.AudioArticleBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.contribution.ContributionListPresenter;
import com.galvovex.houdaoshangang.creation.adapter.CreationListAdapter;
import com.galvovex.houdaoshangang.creation.views.AudioArticleListView;
import com.galvovex.houdaoshangang.creation.views.CreationUserActivity;
import com.galvovex.houdaoshangang.creation.views.PublishCreationActivity;
import com.galvovex.houdaoshangang.contribution.ContributionPresenter;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreationListFragment extends
        BaseFragment2 implements
        XRecyclerView.LoadingListener, AudioArticleListView {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;

    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;

    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;

    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;

    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    @BindView(R.id.draft_select_all_layout) // 选择全部的布局
    RelativeLayout draft_select_all_layout;
    @BindView(R.id.draft_select_all_iv) // 选择全部按钮
    public
    ImageView draft_select_all_iv;
    @BindView(R.id.draft_bottom_layout) // 底部操作布局
    RelativeLayout draft_bottom_layout;
    @BindView(R.id.draft_bottom_all_tv) // 底部操作布局，“全选”
    TextView draft_bottom_all_tv;
    @BindView(R.id.draft_delete_tv) // 底部操作布局，“删除”
    TextView draft_delete_tv;


    /**
     * Built in initViews from audioList, status and the theme color. It is null before that, so
     * the edit-mode path checks it first.
     */
    private CreationListAdapter adapter;
    /**
     * Backing list for the page. getNewData refills it with clear and addAll and getNextData
     * appends to it, so the instance given to the adapter is never replaced.
     */
    private ArrayList<AudioArticleBean> audioList = new ArrayList<>();
    private ContributionListPresenter presenter;
    /**
     * Paging cursor: the file ID of the newest page's last item, sent with loadedCount to
     * presenter.loadMore. A first page of 10 items ending at file ID 57 leaves lastFileId 57 and
     * loadedCount 10.
     */
    private int lastFileId;
    /**
     * Number of items in audioList after the latest page, used as the offset for the next
     * loadMore.
     */
    private int loadedCount;
    /**
     * Passed to the presenter; -1 when the arguments carry no cid.
     */
    private int cid = -1;
    /**
     * Set true when a next page comes back empty and passed to the footer through setNoMore; a
     * non-empty page clears it.
     */
    private boolean noMoreData;
    /** Set once the first page has arrived with items. */
    private boolean hasLoadedData;
    /**
     * Owner of the listed articles. It is compared with the logged-in uid from
     * ApiUrls.getCommonParams to tell the user's own list from someone else's.
     */
    public String originUid;
    private String pageType;
    /**
     * Status filter sent with every refresh and loadMore. The filter methods set it to -1, 2, 3 or
     * 1, and initViews and showError branch on its value.
     */
    public String status = "-1";


    private NewColumn column;

    /**
     *
     * @param isAllSelect 全选/全不选
     */
    public void updateSelectAllIcon(boolean isAllSelect) {
        // The selected state uses the gray checkbox when readApp.isOneKeyGray is set and the
        // normal one otherwise; the unselected icon is the same in both modes.
        if (isAllSelect) {
            draft_select_all_iv.setBackground(context.getResources().getDrawable(readApp.isOneKeyGray?R.drawable.checkbox_sel_new_icon_gray:R.drawable.checkbox_sel_new_icon));
        } else {
            draft_select_all_iv.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
        }
    }


    /**
     * True from sending a delete request until its onSuccess or onFail runs. While set, tapping
     * select-all only shows a wait toast.
     */
    private boolean isDeleting = false;
    /**
     * Follows the select-all icon and is recomputed from the adapter's selection after each
     * select-all tap.
     */
    public boolean isAllSelected = false;

    /**
     * @param hasDelete hasDelete true 可删除 false 不可以删除
     */
    public void updateDeleteColor(boolean hasDelete) {
        // The theme color marks delete as available; gray 999999 is used when there is nothing to
        // delete.
        if (hasDelete) {
            draft_delete_tv.setTextColor(themeColor);
        } else {
            draft_delete_tv.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
    }


    /**
     * Sticky, so a login event posted before this fragment registered is still delivered once it
     * does. Removing the event afterwards keeps later registrations from receiving it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(EventMessages.AccountEvent event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
            onRefresh();
            Logger.debug("=====CreationListFragment====", "refreshListLogin");
        }
    }

    /**
     * Text of the last logout notice that caused a refresh. It starts empty, so the first notice
     * always refreshes; a repeat of the same text is skipped unless it contains 其他设备.
     */
    private String lastLogoutDevice = "";

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(EventMessages.ShareTextEvent event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
            if (!lastLogoutDevice.equals(event.text) || event.text.contains("其他设备")) {// 同一通知只刷新一次，其他设备登录时总是刷新
                onRefresh();
                lastLogoutDevice = event.text;
            }
            Logger.debug("=====CreationListFragment====", "refreshListLogout");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys fall back to null originUid and column, empty pageType, cid -1 and status
        // -1. A null bundle leaves every field at its initial value.
        if (bundle != null) {
            originUid = bundle.getString("originUid");
            pageType = bundle.getString("page_type", "");
            column = (NewColumn) bundle.getSerializable("NewColumn");
            cid = bundle.getInt("cid", -1);
            status = bundle.getString("status", "-1");
        }
    }

    @Override
    protected void initViews() {
        // EventBus throws when one subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The footer and list spinners take the theme color and dark-mode flag. The loading
        // indicator stays visible until getNewData hides it.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(themeColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(themeColor);
        recyclerView.setThemeColor(themeColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);
        loadingView.setVisibility(View.VISIBLE);

        HashMap<String, String> params = ApiUrls.getCommonParams();
        // On the user's own list, a status of 1 is reset to -1 before the adapter is built, so the
        // adapter and the first refresh both use -1. Uid 123 viewing originUid 123 with status 1
        // ends with -1; a different originUid keeps 1.
        if (params.get("uid").equals(originUid) && "1".equals(status))
            status = "-1";

        presenter = new ContributionListPresenter(context, pageType, cid, originUid, this);
        adapter = new CreationListAdapter(this, pageType, status, audioList,themeColor,context);
        recyclerView.setAdapter(adapter);

        // Access is recomputed only when a column was passed; without one, hasColumnAccess keeps
        // the value it already holds.
        if (column != null)
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        if (hasColumnAccess) {
            // Loads at once only when the parent fragment is visible; otherwise the first load is
            // left to onFirstUserVisible.
            if (isParentVisible(getParentFragment())) {
                onRefresh();
            }
        } else
            updateColumnRestrictError(true);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    /**
     * A restricted column (accessType not 0) needs both access and login. With data already
     * present the restriction panel is hidden, with an empty list a refresh is tried, and
     * otherwise the panel is shown. Without a column, or with accessType 0, it refreshes when the
     * parent is visible.
     */
    @Override
    protected void onFirstUserVisible() {
        if (column != null && column.accessType != 0) {
            hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasColumnAccess) {//有权限
                if (readApp.isLogins) {//已登录
                    if (audioList.size() <= 0) {//没有数据就去刷新数据
                        if (isParentVisible(getParentFragment())) {
                            onRefresh();
                        }
                    } else
                        updateColumnRestrictError(false);
                } else
                    updateColumnRestrictError(true);
            } else//无权限
                updateColumnRestrictError(true);

        } else {//不是私密栏目，则去刷新数据
            if (isParentVisible(getParentFragment())) {
                onRefresh();
            }
        }
    }

    /**
     * Each filter method stores a new status and reloads from the first page. Before initViews
     * creates the presenter, the call is ignored and status is left unchanged.
     */
    public void filterAllStatus() {
        if (presenter != null) {
            status = "-1";
            presenter.refresh(status);
        }
    }

    public void filterStatusTwo() {
        if (presenter != null) {
            status = "2";
            presenter.refresh(status);
        }
    }

    public void filterStatusThree() {
        if (presenter != null) {
            status = "3";
            presenter.refresh(status);
        }
    }

    public void loadPublished() {
        if (presenter != null) {
            status = "1";
            presenter.refresh(status);
        }
    }


    /**
     * First-page callback from the presenter. A null page, or a fragment being removed or
     * detached, only stops the spinners and shows the error view. A non-empty page replaces the
     * list and resets the cursor; an empty page shows the error view and hides the list.
     */
    @Override
    public void getNewData(ArrayList<AudioArticleBean> audioData, String error) {
        if(audioData == null || isRemoving() || isDetached()) {
            if (recyclerView != null)
                recyclerView.refreshComplete();
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            showError(error);
            return;
        }

        recyclerView.refreshComplete();
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // 如果不为空
        if (audioData.size() > 0) {
            hasLoadedData = true;
            noMoreData = false;
            // Replaced, not appended: a new first page discards earlier pages, and the cursor
            // restarts from its last item.
            audioList.clear();
            audioList.addAll(audioData);
            lastFileId = Integer.valueOf(audioData.get(audioData.size() - 1).getFileID());
            loadedCount = audioList.size();
            if (layoutError != null)
                layoutError.setVisibility(View.GONE);
            if (my_list_error_layout != null)
                my_list_error_layout.setVisibility(View.GONE);
            if (recyclerView.getVisibility() != View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            else
                adapter = new CreationListAdapter(this, pageType, status, audioList, themeColor, context);
        } else {
            showError(error);
            if (recyclerView.getVisibility() != View.GONE)
                recyclerView.setVisibility(View.GONE);
            audioList.clear();
        }
    }


    /**
     * Shows or hides the restriction panel. The hint is column_restrict_hint2 when the user is
     * logged in but lacks access, and column_restrict_hint otherwise. The click listener is set
     * only when the panel goes from hidden to visible.
     */
    private void updateColumnRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(!hasColumnAccess && readApp.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);

                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing for a logged-in user without access. A logged-in user
                        // with data gets the panel hidden; one with account info gets it hidden
                        // plus a refresh. Everyone else is sent to one-key login with isdetail
                        // set.
                        if (hasColumnAccess || !readApp.isLogins) {
                            if (readApp.isLogins && audioList != null && audioList.size() > 0)
                                updateColumnRestrictError(false);
                            else if (readApp.isLogins && getAccountInfo() != null) {//不需要资源组登录就能访问，并且已经有登录态，则去请求数据
                                updateColumnRestrictError(false);
                                onRefresh();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * Next-page callback: appends the page, moves the cursor and updates the no-more footer. With
     * 10 items held, a page of 10 ending at file ID 80 gives loadedCount 20 and lastFileId 80. An
     * empty page leaves both unchanged and sets no-more on the footer.
     */
    @Override
    public void getNextData(ArrayList<AudioArticleBean> audioData, String error) {
        // Unlike getNewData, a null page here only ends the footer loading, with no error view.
        if (audioData == null || isRemoving() || isDetached()) {
            if (recyclerView != null)
                recyclerView.loadMoreComplete();
            return;
        }

        recyclerView.loadMoreComplete();

        if (audioData.size() > 0) {
            noMoreData = false;
            audioList.addAll(audioData);
            lastFileId = Integer.valueOf(audioData.get(audioData.size() - 1).getFileID());
            loadedCount = audioList.size();

            if (adapter != null)
                adapter.notifyDataSetChanged();
            else {
                adapter = new CreationListAdapter(this, pageType, status, audioList,themeColor,context);
                recyclerView.setAdapter(adapter);
            }
        }

        recyclerView.loadMoreComplete();
        noMoreData = audioData.size() <= 0;
        recyclerView.setNoMore(noMoreData);
    }

    /**
     * Number of listed articles, or 0 if the list is null.
     */
    public int getItemCount() {
        return audioList != null ? audioList.size() : 0;
    }

    /**
     * Fills the empty-state view. Other users' lists, pageType 2 and statuses 3 and 0 get a plain
     * message, and tapping the icon refreshes. The user's own list otherwise gets a 去创作 prompt
     * whose icon opens PublishCreationActivity.
     */
    @Override
    public void showError(String error) {
        if (my_list_error_layout != null) {
            my_list_error_layout.setVisibility(View.VISIBLE);

            HashMap<String, String> params = ApiUrls.getCommonParams();
            // Counts as another user only when originUid is non-empty and differs from the current
            // uid; an empty originUid counts as the user's own list.
            boolean isOtherUser = !StringUtils.isEmpty(originUid) && !params.get("uid").equals(originUid);
            if ("2".equals(pageType) || "3".equals(status) || "0".equals(status) || isOtherUser) {
                // 暂无数据 is used only for status 0; every other case in this branch shows 还没有创作内容.
                my_list_error_tv.setText("0".equals(status)?"暂无数据":"还没有创作内容");
                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        onRefresh();//图标被点击，则刷新
                    }
                });
            }else {
                my_list_top_tv.setVisibility(View.VISIBLE);
                my_list_top_tv.setText("还没有创作");
                my_list_error_tv.setText("去创作");
                // The top margin is set to 0 in this branch only, and the other branch does not
                // restore it.
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) my_list_error_tv.getLayoutParams();
                layoutParams1.topMargin = 0;
                my_list_error_tv.setLayoutParams(layoutParams1);
                my_list_error_tv.setTextColor(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));

                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // 发布文章
                        Intent intent = new Intent();
                        intent.setClass(context, PublishCreationActivity.class);
                        startActivity(intent);
                    }
                });
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_social_dynamic_icon));
            }
            // Gray mode recolors the icon in both branches.
            if(readApp.isOneKeyGray) {
                ViewGrayUtils.setGray(my_list_error_icon);
            }

        }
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

    /**
     * Called by pull-to-refresh and by the event and visibility handlers. It does nothing until
     * initViews creates the presenter.
     */
    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh(status);
        }
    }

    /**
     * Sends the cursor left by the latest getNewData or getNextData; both values are 0 before any
     * page arrives.
     */
    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadMore(status, lastFileId, loadedCount);
        }
    }


    /**
     * 管理状态切换
     */
    public void toggleEditMode() {
        // Opening edit mode shows the bottom bar, sizes its text for readApp.olderVersion, lifts
        // it by the navigation bar height and installs new select-all and delete listeners.
        // Closing only hides the bar. Either way the adapter's selection mode is toggled
        // afterwards, and nothing happens while the adapter is null.
        if (adapter != null) {
            if (draft_bottom_layout.getVisibility() == View.GONE) {
                draft_bottom_layout.setVisibility(View.VISIBLE);
                draft_bottom_all_tv.setTextSize(readApp.olderVersion ? 17 : 15);
                draft_delete_tv.setTextSize(readApp.olderVersion ? 19 : 17);
                int bottomHeight = StatusBarUtils.getNavigationBarHeight(context);
                // The bar is lifted only when the reported navigation bar height is above 10;
                // otherwise its layout margin is left as is.
                if (bottomHeight > 10) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) draft_bottom_layout.getLayoutParams();
                    layoutParams.bottomMargin = bottomHeight;
                    draft_bottom_layout.setLayoutParams(layoutParams);
                }
                // 管理界面
                draft_select_all_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // 如果是正在删除不允许点击
                        if (isDeleting) {
                            ToastUtils.show("正在删除，请稍后");
                        } else {
                            adapter.toggleSelectAll();
                            // The toggle leaves every article selected or none.
                            isAllSelected = adapter.selectedIds.size() > 0;
                            updateSelectAllIcon(isAllSelected);
                            updateDeleteColor(isAllSelected);
                        }
                    }
                });


                // 删除按钮点击
                draft_delete_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes only when something is selected. The selectedIds string has its
                        // brackets stripped, so [12, 15] becomes "12, 15", which is sent as is. It
                        // is then split into "12" and " 15" for matching, and each part is trimmed
                        // at comparison.
                        if (adapter.selectedIds.size() > 0 && adapter.articles != null) {
                            isDeleting = true;
                            String ids = adapter.selectedIds.toString().replace("[", "").replace("]", "").replace("，", ",").trim();
                            String idsArray[] = ids.split(",");
                            new ContributionPresenter(context).deleteContribute(ids, new ResponseCallback<Boolean>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail(Boolean result) {
                                    // Failure only clears the deleting flag; the list and the
                                    // selection stay as they were.
                                    isDeleting = false;
                                }

                                @Override
                                public void onSuccess(Boolean result) {
                                    // Each sent ID removes the first article whose file ID string
                                    // equals it and then stops, so a second article with the same
                                    // ID stays.
                                    for (int i = 0; i < idsArray.length; i++) {
                                        for (int j = 0; j < adapter.articles.size(); j++) {
                                            if (idsArray[i].trim().equals(adapter.articles.get(j).getFileID() + "")) {
                                                adapter.articles.remove(j);// 移除
                                                break;
                                            }
                                        }
                                    }
                                    // When hosted by CreationUserActivity, that activity's draft
                                    // view is clicked in code after the removal.
                                    if (activity instanceof CreationUserActivity) {
                                        ((CreationUserActivity) activity).draft.performClick();
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The select-all icon goes back to unselected once the removal
                                    // is done.
                                    updateSelectAllIcon(false);
                                    isDeleting = false;
                                }
                            });
                        }
                    }
                });
            } else {
                draft_bottom_layout.setVisibility(View.GONE);
            }
            adapter.toggleSelectionMode();// 切换编辑状态
        }
    }

    @Override
    public void onDestroy() {
        // Matches the guarded register in initViews, so the event subscribers stop receiving
        // events after destruction.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
