/*
 * Hosts one column screen: it checks whether the user may see the column, asks ColumnPresenter for
 * the column's sub-columns, and mounts one child fragment chosen from the reply. If any visible
 * sub-columns remain, a list or grid fragment goes into the list container. If none remain, a
 * live-details or video-details fragment goes into the details container, chosen by isLive.
 * readArguments fills the fields that initData, checkColumnAccess and the child bundles then use.
 * Visibility changes, hide/stop callbacks and two EventBus events pause, resume, start or stop the
 * players held by the two details fragments.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SunColumnsView so that ColumnPresenter hands its reply to getSunColumnsX and drives
 * the loading and error views below.
 */
public class TvCastParentFragment extends BaseFragment2 implements SunColumnsView {

    /**
     * Holds the list or grid child; before that child is placed here, its view id is overwritten
     * with the column ID.
     */
    @BindView(R.id.container_child_tvcast_list)
    FrameLayout container_child_tvcast_list;

    /**
     * Holds the live or video details child; like the list container, its view id is overwritten
     * with the column ID before the child is added.
     */
    @BindView(R.id.container_child_tvcast_details)
    FrameLayout container_child_tvcast_details;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * Shown by showRestrictError when the user lacks access or is not logged in; its text comes
     * from restrict_error_tv.
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * Decides the empty-list case: true mounts the live details fragment, false the video details
     * one; the "isLive" argument can override the default.
     */
    boolean isLive = true;
    private FragmentManager childFragmentManager;
    private NewColumn column;
    private String parentColumnName;
    private int columnAttId;
    /**
     * Forwarded to the details fragments; setUserVisibleHint also needs it to be 0 before it
     * applies a scroll offset to the list children.
     */
    private int currentIndex;
    private boolean isNewsViewPager;
    /**
     * Stays -1 unless initData finds a HomeActivity or HomeActivityNew host; pausePlayer compares
     * it with event.progress.
     */
    private int currentHomeIndex = -1;
    boolean isShowNiceTab;
    boolean isHomeScroll = false;
    private ColumnPresenter columnPresenter;

    /**
     * When true, loadColumnData returns without sending a request.
     */
    private boolean isDataRequested;

    /**
     * parentID, childPosition and currentPosition are only passed on to the details fragments;
     * currentPosition goes to the video one alone.
     */
    private int parentID=0;
    private int childPosition=0;
    private int currentPosition = 0;
    private ArrayList<ColumnClassifyResponse.ColumnBean> childList=null;
    TvCastFragment tvCastFragment;   //列表样式（直播主体样式ID为1）
    TvCastGonggeFragment tvCastGonggeFragment; //宫格样式（直播主体样式ID不为1）

    /**
     * With this constructor the header views stay null and index stays -1, so the index == 0
     * checks fail and every child is built with its plain constructor.
     */
    public TvCastParentFragment() {

    }
    LinearLayout tabLayout;
    LinearLayout titleLayout;
    Toolbar toolbar;
    View headerView;
    View tabView;
    View extraView;
    int index = -1;
    int viewPagerIndex = -1;

    /**
     * Stores the header views and index only when mToolbar is non-null; with a null toolbar all of
     * them keep their defaults, including index -1, whatever was passed.
     */
    public TvCastParentFragment(Toolbar mToolbar, LinearLayout titleLayout, View mHeaderView, LinearLayout tabLayout, View mTabTopView, int index, View extraView) {
        if (mToolbar != null) {
            this.tabLayout = tabLayout;
            this.titleLayout = titleLayout;
            this.headerView = mHeaderView;
            this.toolbar = mToolbar;
            this.tabView = mTabTopView;
            this.index = index;
            this.extraView = extraView;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_parent_layout;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        //获取参数
        try {
            // Each key is read only if present, so absent keys leave field defaults in place; a
            // null bundle or a failed cast throws into the catch and skips every key after it.
            if (bundle.containsKey("column")) {
                column = (NewColumn) bundle.getSerializable("column");
                // The key is known to exist here, so the column name is used only when the stored
                // value is null.
                if (bundle.containsKey("theParentColumnName"))
                    parentColumnName = bundle.getString("theParentColumnName", column.columnName);
            }
            isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            if (bundle.containsKey("thisAttID")) {
                columnAttId = bundle.getInt("thisAttID", -1);
            }
            if (bundle.containsKey("currentIndex")) {
                currentIndex = bundle.getInt("currentIndex",-1);
            }
            if (bundle.containsKey("currentViewpagerIndex")) {
                // viewPagerIndex is forwarded unchanged into the details bundles.
                viewPagerIndex = bundle.getInt("currentViewpagerIndex",-1);;
            }
            if (bundle.containsKey("isNewsViewPager")) {
                isNewsViewPager = bundle.getBoolean("isNewsViewPager");
            }
            if (bundle.containsKey("isLive")) {
                isLive = bundle.getBoolean("isLive");
            }
            if (bundle.containsKey("childList")) {
                childList = (ArrayList<ColumnClassifyResponse.ColumnBean>) bundle.getSerializable("childList");
            }
            if (bundle.containsKey("parentID")) {
                parentID = bundle.getInt("parentID");
            }
            if (bundle.containsKey("childPosition")) {
                childPosition = bundle.getInt("childPosition");
            }
            if (bundle.containsKey("currentPostion")) {
                currentPosition = bundle.getInt("currentPostion");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListeners() {

    }

    /**
     * An enabled ToggleEvent stops both players; a disabled one restarts only the live player, and
     * the video player is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(EventMessages.ToggleEvent event) {
        if (event != null) {
            if (event.enabled) {
                if (detailsFragment != null) {
                    detailsFragment.stopLivePlayback(true);
                }
                if (videoDetailsFragment != null) {
                    videoDetailsFragment.stopPlayback(true);
                }

            } else if (detailsFragment != null) {
                detailsFragment.initLivePlayer(null);
            }
        }
    }
    @Override
    protected void initData() {
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getActivity() instanceof HomeActivity) {
            currentHomeIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            currentHomeIndex = ((HomeActivityNew) getActivity()).currentIndex;
        }
        // Only the exact string "1" turns the tab option on.
        isShowNiceTab = appState.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1");
        avloadingprogressbar.setIndicatorColor(indicatorColor);
        if (isFragmentReady()) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setIsShowSubScribe(isNewsViewPager);
                ((HomeActivity) activity).setIsShowNiceTab(isShowNiceTab, isNewsViewPager, parentColumnName);
            }
            childFragmentManager = getChildFragmentManager();
            if (column != null) {
                // Access depends on the column's accessType and its allowed user groups; with no
                // column, hasColumnAccess keeps whatever value it already had.
                hasColumnAccess = ((BaseActivity) this.activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            }
            if (hasColumnAccess) {
                // If the parent is not ready, nothing is requested here; setUserVisibleHint or
                // reloadData can trigger the load later through checkColumnAccess.
                if(this.isParentReady(this.getParentFragment())){
                    loadColumnData(columnAttId);
                }
            } else {
                showRestrictError(true);
            }
        }
    }


    /**
     * 停止播放
     */
    @Override
    protected void stopPlayers() {
        // Pauses without releasing the players, so onHiddenChanged or setUserVisibleHint can
        // resume them later.
        if (hasColumnAccess) {
            if (detailsFragment != null) {
                if (detailsFragment.getLivePlayerView() != null) {
                    detailsFragment.getLivePlayerView().pause();
                }
            }
        }
        if (hasColumnAccess) {
            if (videoDetailsFragment != null) {
                if (videoDetailsFragment.getVodPlayerView() != null) {
                    videoDetailsFragment.getVodPlayerView().pause();
                }
            }
        }
    }

    @Override
    protected void reloadData() {
        checkColumnAccess();
    }

    public boolean needRefreshDetails = false;
    public TvCastDetailsFragment detailsFragment=null;  //直播详情
    public TvCastVideoDetailsFragment videoDetailsFragment=null; //视频详情

    /**
     * Presenter callback; a null or empty response is ignored and every view is left as it is.
     */
    @Override
    public void getSunColumnsX(String response) {
        if (response != null && !response.equals("")) {
            hasColumnData = true;
            columnsLoaded = true;
            // Both flags are set before parsing, so they are true even when the parse result is
            // null and nothing is mounted.
            ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(response);
            if (columnClassifyResponse == null) return;
            //判断栏目是否隐藏
            List<ColumnClassifyResponse.ColumnsBean> columnsBeen = columnClassifyResponse.getColumns();
            if (columnsBeen != null && columnsBeen.size() > 0) {
                // 倒序遍历，删除后不会跳过下一项
                for (int i = columnsBeen.size() - 1; i >= 0; i--) {
                    // Any nonzero isHide drops the entry; for example, flags [0,1,1] are visited
                    // as index 2, then 1, then 0, and only the first entry remains.
                    if (columnsBeen.get(i).getIsHide() != 0) {
                        columnClassifyResponse.getColumns().remove(i);
                    }
                }
            }
            // One transaction serves all branches, and it is committed only where a new child is
            // created.
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (columnClassifyResponse.getColumn() != null && columnClassifyResponse.getColumns() != null
                    && columnClassifyResponse.getColumns().size() > 0) {  //此时columnClassifyResponse.getColumn()一级的数据，而columnClassifyResponse.getColumns()为二级集合
                if (columnClassifyResponse.getColumn().columnShowStyle == 1) { //直播主题样式ID为1 (列表样式)
                    // The list child is created once; on a later reply the existing instance
                    // stays, and only the container visibility below is applied again.
                    if (tvCastFragment == null) {
                        // The header-aware constructor is used only when scrolling is on in the
                        // config, index is 0 and the toolbar header flag is "1"; for example,
                        // index -1 always takes the plain constructor.
                        if (appState.configBean.FenceSetting.isScroll && index == 0&& appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) { //FencdStyle栏目滚动
                            tvCastFragment = new TvCastFragment(toolbar, titleLayout, headerView, tabLayout, tabView, index, extraView);
                        } else {
                            tvCastFragment= new TvCastFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isHomeScroll", isHomeScroll);
                        bundle.putSerializable("column", columnClassifyResponse);
                        tvCastFragment.setArguments(bundle);
                        // Using the column ID as both the container id and the fragment tag lets
                        // commitColumnFragment find the child again with the same number.
                        container_child_tvcast_list.setId(columnClassifyResponse.getColumn().getColumnID());
                        if (tvCastFragment == null || tvCastFragment.isAdded()) {
                            return;
                        }
                        transaction.replace(container_child_tvcast_list.getId(), tvCastFragment, columnClassifyResponse.getColumn().getColumnID() + "");
                        commitColumnFragment(transaction, columnClassifyResponse);

                    }
                } else {
                    if (tvCastGonggeFragment == null) {
                        if (appState.configBean.FenceSetting.isScroll && index == 0&& appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) { //FencdStyle栏目滚动
                            tvCastGonggeFragment = new TvCastGonggeFragment(toolbar, titleLayout, headerView, tabLayout, tabView, index, extraView);
                        } else {
                            tvCastGonggeFragment=new TvCastGonggeFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isHomeScroll", isHomeScroll);
                        bundle.putSerializable("column", columnClassifyResponse);
                        tvCastGonggeFragment.setArguments(bundle);
                        container_child_tvcast_list.setId(columnClassifyResponse.getColumn().getColumnID());
                        if (tvCastGonggeFragment == null || tvCastGonggeFragment.isAdded()) {
                            return;
                        }
                        transaction.replace(container_child_tvcast_list.getId(), tvCastGonggeFragment, columnClassifyResponse.getColumn().getColumnID() + "");
                        commitColumnFragment(transaction, columnClassifyResponse);
                    }
                }

                // initTopView is called only when this fragment sits inside TvCastDetailsActivity.
                if (getActivity()instanceof TvCastDetailsActivity) {
                    ((TvCastDetailsActivity) getActivity()).initTopView(false);
                }

                // Showing the list hides the details container, so only one of the two is visible
                // at a time.
                container_child_tvcast_list.setVisibility(View.VISIBLE);
                container_child_tvcast_details.setVisibility(View.GONE);
            } else if (columnClassifyResponse.getColumn() != null && columnClassifyResponse.getColumns() != null
                    && columnClassifyResponse.getColumns().size() <= 0) {
                // 此时列表为空
                if (isLive) {
                    // First reply: build and add the live details child. Later replies: reuse it,
                    // refreshing only when needRefreshDetails is set.
                    if (detailsFragment == null) {
                        if (appState.configBean.FenceSetting.isScroll && index == 0&& appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) { //FencdStyle栏目滚动
                            detailsFragment = new TvCastDetailsFragment(toolbar, titleLayout, headerView, tabLayout, tabView, index, extraView);
                        } else {
                            detailsFragment = new TvCastDetailsFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", columnClassifyResponse.getColumn());
                        bundle.putBoolean("isHomeScroll", isHomeScroll);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putInt("currentViewpagerIndex", viewPagerIndex);
                        bundle.putSerializable("childList",childList);
                        bundle.putInt("parentID",parentID);
                        bundle.putInt("childPosition",childPosition);
                        detailsFragment.setArguments(bundle);
                        container_child_tvcast_details.setId(columnClassifyResponse.getColumn().getColumnID());
                        if (detailsFragment == null || detailsFragment.isAdded()) {
                            return;
                        }
                        // Details children are added to their container rather than replacing what
                        // is there.
                        transaction.add(container_child_tvcast_details.getId(), detailsFragment, columnClassifyResponse.getColumn().getColumnID() + "");
                        commitColumnFragment(transaction, columnClassifyResponse);
                    }else{
                        if(needRefreshDetails){
                            // The flag is cleared before the refresh, so one setting of it yields
                            // exactly one refresh.
                            needRefreshDetails=false;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", columnClassifyResponse.getColumn());
                            bundle.putBoolean("isHomeScroll", isHomeScroll);
                            bundle.putInt("currentIndex", currentIndex);
                            bundle.putInt("currentViewpagerIndex", viewPagerIndex);
                            bundle.putSerializable("childList",childList);
                            bundle.putInt("parentID",parentID);
                            bundle.putInt("childPosition",childPosition);
                            // The attached fragment is updated in place by passing the new bundle
                            // straight to its readArguments and then calling initData.
                            detailsFragment.readArguments(bundle);
                            detailsFragment.initData();
                        }
                    }
                    container_child_tvcast_list.setVisibility(View.GONE);
                    container_child_tvcast_details.setVisibility(View.VISIBLE);
                } else {
                    // The video branch has no refresh path, so an existing video fragment is kept
                    // unchanged on later replies.
                    if (videoDetailsFragment == null) {
                        if (appState.configBean.FenceSetting.isScroll && index == 0&& appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) { //FencdStyle栏目滚动
                            videoDetailsFragment = new TvCastVideoDetailsFragment(toolbar, titleLayout, headerView, tabLayout, tabView, index, extraView);
                        } else {
                            videoDetailsFragment=new TvCastVideoDetailsFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", columnClassifyResponse.getColumn());
                        bundle.putBoolean("isHomeScroll", isHomeScroll);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putInt("currentViewpagerIndex", viewPagerIndex);
                        // Only the video details child gets this key, spelled to match the one
                        // readArguments reads.
                        bundle.putInt("currentPostion", currentPosition);
                        bundle.putSerializable("childList",childList);
                        bundle.putInt("parentID",parentID);
                        bundle.putInt("childPosition",childPosition);
                        videoDetailsFragment.setArguments(bundle);
                        container_child_tvcast_details.setId(columnClassifyResponse.getColumn().getColumnID());
                        if (videoDetailsFragment == null || videoDetailsFragment.isAdded()) {
                            return;
                        }
                        transaction.add(container_child_tvcast_details.getId(), videoDetailsFragment, columnClassifyResponse.getColumn().getColumnID() + "");
                        commitColumnFragment(transaction, columnClassifyResponse);
                    }
                    container_child_tvcast_list.setVisibility(View.GONE);
                    container_child_tvcast_details.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private boolean hasColumnData;

    /**
     * commit schedules the transaction. Pending transactions are forced to run at once only when
     * the child manager exists, this fragment is attached, and a fragment with the column-ID tag
     * is already found.
     */
    private void commitColumnFragment(FragmentTransaction transaction, ColumnClassifyResponse columnClassifyResponse) {
        transaction.commit();
        if (childFragmentManager == null) return;
        if (isDetached()) return;
        final Fragment childFragment = childFragmentManager.
                findFragmentByTag(columnClassifyResponse.getColumn().getColumnID() + "");
        if (childFragment == null) {
            return;
        }
        childFragmentManager.executePendingTransactions();
    }

    /**
     * 加载栏目内容
     */
    private void loadColumnData(int attID) {
        // The presenter is created on first use and reused after that; its reply arrives in
        // getSunColumnsX.
        if (isDataRequested) return;
        if (columnPresenter == null) {
            columnPresenter = new ColumnPresenter(this);
        }
        columnPresenter.getSunColumns(attID + "");
    }

    /**
     * 验证栏目访问权限
     */
    private void checkColumnAccess() {
        // When data has already arrived, onPause is called before access is checked again.
        if (hasColumnData) {
            onPause();
        }
        if (column != null) {
            int accessType = column.accessType;
            // Only accessType 0 falls through to the plain load below. Any other value needs both
            // a matching group and a login; for example, a matching group while logged out shows
            // the restriction.
            if (accessType != 0) {
                hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID
                        (accessType, column.allowUserGroupID);
                if (hasColumnAccess) {
                    if (appState.isLogins) {
                        showRestrictError(false);
                        // When data is already loaded, hiding the restriction is enough and no new
                        // request is sent.
                        if (hasColumnData) return;
                        if(this.isParentReady(this.getParentFragment())){
                            loadColumnData(columnAttId);
                        }
                    } else {
                        showRestrictError(true);
                    }
                } else {
                    showRestrictError(true);
                }
                // This return keeps restricted columns out of the unconditional load that follows.
                return;
            }
        }
        if(this.isParentReady(this.getParentFragment())) {
            loadColumnData(columnAttId);
        }
    }

    private void showRestrictError(boolean error) {
        if (error) {
            // hint2 is shown to a logged-in user who lacks access; every other case gets the
            // general hint.
            restrict_error_tv.setText(getResources().getString(!hasColumnAccess && appState.isLogins ? R.string.column_restrict_hint2
                    : R.string.column_restrict_hint));
            // The click listener is attached only when the layout changes to visible, so repeated
            // calls do not replace it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action. Otherwise: logged in
                        // with data hides the message, logged in with a user hides it and loads,
                        // and anyone else goes to one-key login.
                        if (hasColumnAccess || !appState.isLogins) {
                            if (appState.isLogins && hasColumnData) {
                                showRestrictError(false);
                            } else if (appState.isLogins && getLoginUser() != null) {
                                showRestrictError(false);
                                loadColumnData(columnAttId);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else if (layout_column_restrict_error.getVisibility() != View.GONE)
            layout_column_restrict_error.setVisibility(View.GONE);
        // Every restriction shown also pauses the fragment.
        if (error) {
            onPause();
        }
    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Only the indicator is hidden; loading_layout stays visible.
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // The error layout is shown in place of the loading views, and the message text is not
        // used.
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        // Hides the loading views without showing the error layout.
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped so that replies arriving later are not delivered
        // to this view.
        if (columnPresenter != null) {
            columnPresenter.detachView();
            columnPresenter = null;
        }
        if (detailsFragment != null) {
            // The details children get onDestroy called directly from here, in addition to their
            // own lifecycle.
            detailsFragment.onDestroy();
        }
        if (videoDetailsFragment != null) {
            videoDetailsFragment.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the players. Showing resumes them, or, if a details fragment exists
        // without a player, creates one; both paths need column access.
        if (hidden) {
            onPause();
        }
        if (hasColumnAccess && detailsFragment != null && detailsFragment.getLivePlayerView() != null) {
            if (hidden) {
                detailsFragment.getLivePlayerView().pause();
            } else {
                detailsFragment.getLivePlayerView().resume();
            }
        } else if (hasColumnAccess) {
            if (detailsFragment != null) {
                if (!hidden && detailsFragment.getLivePlayerView() == null) {
                    detailsFragment.initLivePlayer(null);
                }
            }
        }
        if (hasColumnAccess && videoDetailsFragment != null && videoDetailsFragment.getVodPlayerView() != null) {
            if (hidden) {
                videoDetailsFragment.getVodPlayerView().pause();
            } else {
                videoDetailsFragment.getVodPlayerView().resume();
            }
        } else if (hasColumnAccess) {
            if (videoDetailsFragment != null && !hidden) {
                if (videoDetailsFragment.getVodPlayerView() == null) {
                    videoDetailsFragment.initPlayer();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Live playback keeps running while the activity is in picture-in-picture; video playback
        // is always stopped.
        if (detailsFragment != null && !((BaseActivity) activity).isPIP()) {
            detailsFragment.stopLivePlayback(true);
        }
        if (videoDetailsFragment != null) {
            videoDetailsFragment.stopPlayback(true);
        }
    }

    @OnClick({R.id.layout_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pausePlayer(EventMessages.DownloadStateEvent event) {
        // Only events whose path equals this fixed string have any effect.
        if (!event.path.equals("广播电视")) return;
        if (detailsFragment != null) {
            // Players are touched only when the parent is a NewsViewPagerFragment that has no
            // parent itself.
            if (getParentFragment() != null && getParentFragment().getParentFragment() == null) {
                Logger.d("tvcast", "当前页面的parent fragment:" + getParentFragment().toString());
                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    // Position match: if event.progress equals currentHomeIndex and event.total
                    // equals viewPagerIndex, event.finished decides; for example, 2/1 against 2/1
                    // with finished false gives stopLivePlayback(false). Any mismatch stops with
                    // true.
                    if (currentHomeIndex == event.progress && event.total == viewPagerIndex) {
                        detailsFragment.stopLivePlayback(event.finished);
                    } else {
                        detailsFragment.stopLivePlayback(true);
                    }
                }
            }
        }
        if (videoDetailsFragment != null) {
            if (getParentFragment() != null && getParentFragment().getParentFragment() == null) {
                Logger.d("tvcast", "当前页面的parent fragment:" + getParentFragment().toString());
                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    if (currentHomeIndex == event.progress && event.total == viewPagerIndex) {
                        videoDetailsFragment.stopPlayback(event.finished);
                    } else {
                        videoDetailsFragment.stopPlayback(true);
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every hint change re-runs the access check and load, as long as appState is set.
        if (appState != null) {
            checkColumnAccess(); //加载数据
        }
        if (!isVisibleToUser) {
            onPause();
        } else if (isVisibleToUser) {
            // An existing live player is resumed; if the details fragment has none yet,
            // initLivePlayer creates one.
            if (hasColumnAccess && detailsFragment != null && detailsFragment.getLivePlayerView() != null) {
                detailsFragment.getLivePlayerView().resume();
            }else if(hasColumnAccess){
                if(detailsFragment != null){
                    detailsFragment.initLivePlayer(null);
                }
            }
            try {
                if (isHomeScroll) {
                    if (appState.configBean.FenceSetting.isScroll && detailsFragment != null && toolbar != null && index == 0&& appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) { //FencdStyle栏目滚动
                        //设置直播详情页顶部边距
                        if (ReaderApplication.getInstace().isZoom){
                            // The top padding is the status bar plus 46dp when zoomed, else 88dp;
                            // for example, at density 2 with a 48px status bar this gives 140px or
                            // 224px.
                            int currentheaderTop = getStatusBarHeight() + DensityUtils.dip2px(context, 46);
                            detailsFragment.tvcast_parent_layout.setPadding(0, currentheaderTop, 0, 0);
                        }else{
                            int currentheaderTop = getStatusBarHeight() + DensityUtils.dip2px(context, 88);
                            detailsFragment.tvcast_parent_layout.setPadding(0, currentheaderTop, 0, 0);
                        }
                        //设置列表滚动位置
                        if (appState.configBean.FenceSetting.isScroll && tvCastGonggeFragment != null && toolbar != null && currentIndex == 0&& appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) { //FencdStyle栏目滚动
                            // The 46dp offset is applied only in zoom mode and only once, because
                            // needScrollOffset is cleared right after.
                            if(tvCastGonggeFragment.needScrollOffset && ReaderApplication.getInstace().isZoom){
                                tvCastGonggeFragment.tvRecyclerView.scrollBy(0, DensityUtils.dip2px(context, 46));
                                tvCastGonggeFragment.needScrollOffset = false;
                            }
                        }
                        //设置列表滚动位置
                        if (appState.configBean.FenceSetting.isScroll && tvCastFragment!= null && toolbar != null && currentIndex == 0&& appState.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) { //FencdStyle栏目滚动
                            if(tvCastFragment.needScrollOffset && ReaderApplication.getInstace().isZoom){
                                tvCastFragment.listView.scrollBy(0, DensityUtils.dip2px(context, 46));
                                tvCastFragment.needScrollOffset = false;
                            }
                        }
                    }
                }
                if (hasColumnAccess) {
                    // Resuming an existing video player returns early, so initPlayer runs only
                    // when the player is missing.
                    if (videoDetailsFragment != null && videoDetailsFragment.getVodPlayerView() != null) {
                        videoDetailsFragment.getVodPlayerView().resume();
                        return;
                    }
                }
                if (hasColumnAccess) {
                    if (videoDetailsFragment != null) {
                        videoDetailsFragment.initPlayer();
                    }
                }
            }catch (Exception e){
                // Any exception from the header or player steps is only printed, and the call
                // still returns normally.
                e.printStackTrace();
            }
        }
    }


}
