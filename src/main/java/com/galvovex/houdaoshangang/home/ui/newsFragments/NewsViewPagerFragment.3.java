package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.common.log.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activites.ActivitesViewPagerFragment;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.adv.bean.FloatingAdvBean;
import com.galvovex.houdaoshangang.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.houdaoshangang.audio.ui.AudioListFragment;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomUnderColumnAdapter;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.listener.AudioStateListener;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.CustomGridView;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  描述：
 *  内容的ViewPager活页夹Fragment
 */
public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.i, CustomAboveColumnAdapter.ColumnChangeListener, SunColumnsView, AudioStateListener {
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    @BindView(2131297706)
    LinearLayout layout_column_restrict_error;

    @BindView(2131298572)
    TextView restrict_error_tv;

    public boolean useHomeLocation;

    private ColumnPagerAdapter pagerAdapter;
    private String columnName;
    private NewColumn currentColumn;

    public int columnPosition;
    NewColumn newColumn;
    boolean isVoiceShown;

    ColumenAdvBean.ListBean advListBean;

    /**
     * 默认显示的栏目下标
     */
    public int defaultPosition;
    int advOffset = 0;
    public int columnGroup = 0;
    private String parentColumnName = "";
    private int currentPage = 0;
    String lastColumnName = "";
    private ArrayList<String> columnTitles = new ArrayList<>();
    private ArrayList<String> subtitleList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * 所有在上面的栏目
     */
    private ArrayList<NewColumn> aboveColumns = new ArrayList<>();
    /**
     * 所有下面的栏目
     */
    private ArrayList<NewColumn> moreColumns = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private boolean iconCapped = false;

    public boolean columnChanged = false;

    private Column childColumn = new Column();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean firstLoad = true;
    /**
     * 栏目是否被锁定，即栏目下只有一个子栏目的情况
     */
    public boolean isColumnLocked = false;
    /**
     * 自定义名称
     */
    public String customName = "";

    private boolean isHandlerBusy = false;

    LinearLayout tabLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout;
    View bottomView;
    int columnCount;

    View divider;


    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();

    private String questionStartTime = "提问开始时间";

    /**
     * 功能描述：把标题栏和底部布局移回原位，结束后按主题设置背景色和状态栏样式
     */
    private void animateHeaderIn() {
        // Runs only for home style 0 when the toolbar exists. Both bars animate from their current
        // translation back to 0 over 100 ms.
        if (toolbar != null && appState.configBean.use_home_style == 0) {
            ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
            toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Transparent when a theme top background is set. Otherwise white when
                    // toolbar_bg parses to white, else defaultBgColor. Color.parseColor throws for
                    // a colour string it cannot parse.
                    if (tabLayout != null)
                        tabLayout.setBackgroundColor(!StringUtils.isBlank(themeData.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : defaultBgColor);
                    if (bottomView != null)
                        bottomView.setBackgroundColor(!StringUtils.isBlank(themeData.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : defaultBgColor);
                    if (null != divider) {
                        divider.setVisibility(View.GONE);
                    }
                    // The status bar is changed only without a theme top background. A white
                    // toolbar gets the light-status-bar flag so that the status bar icons are
                    // dark.
                    if (StringUtils.isBlank(themeData.themTopBg)) {
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                            //修改状态栏字体颜色为黑色
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            );
                        }
                    }

                }
            });
            toolbarAnimator.setDuration(100);
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
            bottomAnimator.setDuration(100);
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            bottomAnimator.start();
        }
    }


    /**
     * Binds the grid to one list of columns not shown as tabs. A tap moves that column into
     * aboveColumns, removes it from this list, refreshes both adapters and saves both lists to the
     * column cache.
     */
    private void setupColumnGrid(CustomGridView gridView, CustomUnderColumnAdapter adapter, final ArrayList<NewColumn> columns, final TextView tvEmpty) {
        setEmptyVisibility(tvEmpty, columns.size());
        adapter.setColumns(columns);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Read before any index shift or removal, so the cache key chosen below follows
                // the first entry of the list as it was when tapped.
                int positionFirst = columns.get(0).defaultShow;
                columnChanged = true;
                // 首项为占位栏目时，下标后移一位
                if (columns.size() > 1 && columns.get(0).columnID == -1) {
                    position += 1;
                }
                final NewColumn column = columns.get(position);
                boolean isHas = false;
                for (NewColumn item : aboveColumns) {
                    if (item.columnName.equals(column)) {
                        isHas = true;
                    }
                    if (item.columnName.equals("测试")) {
                        aboveColumns.remove(item);
                    }
                }
                // The tapped column is added to the tab list before it is removed from this list.
                // `column` still holds the reference after removal.
                if (!isHas) aboveColumns.add( column);
                // 上面的添加到下面的移除
                columns.remove(position);
                // The host must be one of the two home activities; both expose an aboveAdapter
                // that shows aboveColumns.
                if (activity instanceof HomeActivityNew)
                    ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                else
                    ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                // Both lists are saved after every move, so a restart restores the same split.
                // When the first entry's defaultShow equals columnPosition, this list is saved
                // under the above-columns key; otherwise it goes under the key for that group.
                AppDataLoader.getInstance().columnCache.saveColumns(getAboveColumnsKey(), aboveColumns);
                AppDataLoader.getInstance().columnCache.saveColumns(positionFirst == columnPosition ? getAboveColumnsKey() : getColumnsKey(positionFirst), columns);
                // Re-evaluated after the removal: taking the last remaining column leaves size 0
                // and shows the empty hint.
                setEmptyVisibility(tvEmpty, columns.size());
            }
        });
    }

    /**
     * 按栏目列表刷新标题、未选中图标和图标列表
     *
     * @param aboveColumns
     */
    private void fillColumnLists(ArrayList<NewColumn> aboveColumns) {
        columnTitles.clear();
        subtitleList.clear();
        imageList.clear();
        for (NewColumn column : aboveColumns) {
            // subtitleList receives the unchecked-state image URL, and imageList receives the
            // checked one.
            subtitleList.add(column.imgUrlUncheck);
            imageList.add(column.imgUrl);
            columnTitles.add(column.columnName);
        }
    }

    /**
     * Only list entries of type 11 are used. An entry with link type 4 is skipped when
     * userContribute is 0. Each accepted entry replaces advListBean, so the last one wins, and
     * every child fragment is told again.
     */
    private void showColumnAdv(ColumenAdvBean columnAdvBean) {
        if (columnAdvBean.getSuccess()) {
            List<ColumenAdvBean.ListBean> mList = columnAdvBean.getList();

            for (int i = 0; i < mList.size(); i++) {
                ColumenAdvBean.ListBean listBean = mList.get(i);
                if (listBean.getType() == 11) {
                    if (listBean.getAdLinkType() == 4 && appState.configresponse.userContribute == 0) {
                        // 不显示稿件
                    } else {
                        advListBean = listBean;
                        loadImage(listBean.getImgUrl(), imgFloatingHomeMsg, new ResponseCallback<Integer>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Integer offset) {
                                // Arrives asynchronously after the image loads. Until then
                                // advOffset stays 0, and the floating animation uses only the
                                // dimension margin.
                                advOffset = offset;

                            }

                            @Override
                            public void onFail(Integer errorCode) {

                            }
                        });
                        // Only these four fragment types are told that a floating ad exists. Any
                        // other fragment in the pager is left alone.
                        for (int fragmentCount = 0; fragmentCount < fragmentList.size(); fragmentCount++) {
                            Fragment mFragment = fragmentList.get(fragmentCount);
                            if (mFragment instanceof NewsColumnListFragment) {
                                ((NewsColumnListFragment) mFragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                            } else if (mFragment instanceof AudioListFragment) {
                                ((AudioListFragment) mFragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                            } else if (mFragment instanceof NewsColumnRvListFragment) {
                                ((NewsColumnRvListFragment) mFragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                            } else if (mFragment instanceof ActivitesViewPagerFragment) {
                                ((ActivitesViewPagerFragment) mFragment).NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Copies the cached local column whose ID matches columnId into childColumn; if several match,
     * the last one wins. It then renames every "本地"-style column in both lists and rebuilds the
     * tabs and pages.
     */
    private void updateLocalColumn(String columnName, String columnId, String imgUrl) {
        String parentLocalName = "";
        if (dataCache.getAsObject("localBean") != null) {
            ColumnClassifyResponse localBean = (ColumnClassifyResponse) dataCache.getAsObject("localBean");
            for (int i = 0; i < localBean.getColumns().size(); i++) {
                if (localBean.getColumns().get(i).getColumns() != null)
                    for (int j = 0; j < localBean.getColumns().get(i).getColumns().size(); j++) {
                        // The numeric ID is turned into a string before comparing; for example,
                        // 123 becomes "123" and matches columnId "123".
                        if (("" + localBean.getColumns().get(i).getColumns().get(j).getColumnID()).equals(columnId)) {
                            childColumn.columnStyle = localBean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                            childColumn.columnId = localBean.getColumns().get(i).getColumns().get(j).getColumnID();
                            childColumn.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                            childColumn.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                            childColumn.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                            childColumn.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                            childColumn.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                            childColumn.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                        }
                    }
            }
        }
        for (int i = 0; i < aboveColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(aboveColumns.get(i).columnStyle)) {
                aboveColumns.get(i).columnName = columnName;
                aboveColumns.get(i).imgUrl = imgUrl;
            }
        }
        for (int i = 0; i < moreColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(moreColumns.get(i).columnStyle)) {
                moreColumns.get(i).columnName = columnName;
                moreColumns.get(i).imgUrl = imgUrl;
            }
        }
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setIsShowNiceTab(isVoiceShown, false, !StringUtils.isEmpty(parentColumnName) ? parentColumnName : parentLocalName);
        }
        // Titles and icons must be refilled before the pager is built, because the adapter is
        // given columnTitles.
        fillColumnLists(aboveColumns);
        fragmentList = createFragments(aboveColumns);
        Logger.d(logTag, logTag + "-fragments-" + fragmentList.size());
        setupPager(fragmentList);
    }

    /**
     * A new adapter is created on every call. The tab strip is bound only while the fragment and
     * its activity are still alive.
     */
    private void setupPager(ArrayList<Fragment> fragmentList) {
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragmentList, columnTitles);
        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.c(this);
        if (currentPage > fragmentList.size())
            currentPage = fragmentList.size() - 1;
        defaultPosition = currentPage;
        selectPage(defaultPosition);


        Logger.d(logTag, logTag + "--titles--" + columnTitles.toString());
        // The pager is already set up at this point. Only the work on the activity's tab layout is
        // skipped when the fragment is leaving or the activity is finishing.
        if (isDetached() || isRemoving()
                || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }


        // A numeric columnName gives the tab font size, so "16" gives 16; any other value gives 0.
        int fontSize = StringUtils.isNumeric(columnName) ? Integer.parseInt(columnName) : 0;
        // "2" is passed when the gray theme is on, and "0" otherwise.
        String bColor = themeData.themeGray == 1 ? "2" : "0";
        if (activity instanceof HomeActivity && ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount) != null) {
            if (!isDetached() && !isRemoving()
                    && !activity.isDestroyed() && !activity.isFinishing() && ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount) != null) {
                ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).setViewPager(vpNews, fontSize, subtitleList, imageList, bColor);
                // On the first bind, page 0 is chosen with selectTab(0) and any other page with
                // setCurrentTab. Later binds always restore currentPage.
                if (firstLoad) {
                    //第一次进入activity
                    firstLoad = false;
                    if (currentPage != 0) {
                        ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(currentPage);
                    } else {
                        ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).selectTab(0);
                    }
                } else {
                    ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(currentPage);
                }
                // The flag is set before the click, so the bottom tab is clicked automatically at
                // most once for the activity.
                if (((HomeActivity) activity).currentIndex != 0 && !((HomeActivity) activity).firstAutoSelectBottomColumn) {
                    // 延时自动点击一次当前的底部栏目
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 100 ms later, when the fragment may already be detached or
                            // removed.
                            if (isDetached() || isRemoving()) {
                                return;
                            }
                            if (isAdded()) {
                                ((HomeActivity) activity).firstAutoSelectBottomColumn = true;
                                ((HomeActivity) activity).bottomTabView.get(((HomeActivity) activity).currentIndex).performClick();
                            }
                        }
                    }, 100);
                }
            }
            onTabsReady();
        } else if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).getTabSlideLayout(columnGroup + "", columnCount).setViewPager(vpNews, fontSize, subtitleList, imageList, bColor);
            ((HomeActivityNew) activity).getTabSlideLayout(columnGroup + "", columnCount).selectTab(getSelectedTabIndex());
            // With a single page the column is locked: it takes customName, and the column
            // switcher is hidden.
            if (fragmentList.size() == 1) {
                ColumnManager.getInstance().columns.get(columnCount).customColumnName = customName;
                isColumnLocked = true;
            }
            ((HomeActivityNew) activity).setShowColumns(!isColumnLocked && fragmentList.size() > 0);
            // Guards the index into ColumnManager's columns before reading the custom title.
            if (columnCount < ColumnManager.getInstance().columns.size())
                ((HomeActivityNew) activity).column_title.setText(ColumnManager.getInstance().columns.get(columnCount).customColumnName);
            ((HomeActivityNew) activity).setCustomColumnIcon(fragmentList.size() > 3 || iconCapped);
            if (currentPage != 0) {
                ((HomeActivityNew) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(currentPage);
            }
        }

    }

    /**
     * When b is true the restricted-column notice is shown; when it is false the notice is hidden.
     * With useHomeLocation, the location view is shown only while the notice is hidden.
     */
    private void showRestrictError(boolean b) {
        if(useHomeLocation){
            showLocationView(!b);
        }
        if (b) {
            // hint2 is used only for a logged-in user with no pending login; every other state
            // uses the generic hint.
            restrict_error_tv.setText(getResources().getString(!loginPending && appState.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is attached only when the notice changes to visible, not on every
            // call.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user with no pending login gets no action from the click.
                        if (loginPending || !appState.isLogins) {
                            // A logged-in user with user info is marked pending and access is
                            // checked again. Otherwise the one-key login screen opens with
                            // isdetail set.
                            if (appState.isLogins && getUserInfo() != null) {
                                loginPending = true;
                                updateColumnAccessState();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(activity,context,bundle);
                            }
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

    private void setEmptyVisibility(TextView tvEmpty, int size) {
        tvEmpty.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Delivered on the main thread by EventBus. A start event slides the floating ad to the right,
     * and any other event slides it back to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean FloatingAdv) {

        if (FloatingAdv.isStart()) {
            if (imgFloatingHomeMsg == null)
                return;
            String message = "==============yyyyyyyyyyy====>" + FloatingAdv.isStart();
            // Posted, so the animation starts after the view's pending layout pass.
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    // Distance is the margin dimension plus half of advOffset in integer division;
                    // for example, an advOffset of 45 adds 22.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, getResources().getDimension(R.dimen.float_adv_margin_right_size) + advOffset / 2);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                }
            });
        } else {
            String message = "==============yyyyyyyyyyy====>" + FloatingAdv.isStart();
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", getResources().getDimension(R.dimen.float_adv_margin_right_size) + advOffset / 2, 0);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                }
            });
        }
    }


}
