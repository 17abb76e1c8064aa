package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.common.log.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.advert.dialog.AdStateHelper;
import com.galvovex.houdaoshangang.advert.dialog.AdStateHelperProvider;
import com.galvovex.houdaoshangang.advert.request.ColumnAdvRequest;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.digital.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.newslist.presenter.ColumnLoader;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.newsdetail.listener.AudioStateListener;
import com.galvovex.houdaoshangang.political.ui.FlutterPoliticalFragment;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

import io.flutter.embedding.engine.FlutterEngineCache;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.ColumnChangeListener, SunColumnsView, AudioStateListener {

    /**
     * Read from "thisAttID"; it is used to match sibling fragments, to build cache keys and to
     * request column ads.
     */
    public int columnGroup = 0;
    public int columnPosition;

    NewColumn firstColumn;

    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    private String columnName;
    private NewColumn pendingColumn;
    private NewColumn currentColumn;
    private String parentColumnName = "";// 父栏目名称

    /**
     * Index shared by fragmentList and aboveColumns.
     */
    private int currentPage = 0;

    String lastColumnName = "";

    public NewsAdapter newsAdapter;

    private ArrayList<String> subtitleList = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<NewColumn> aboveColumns = new ArrayList<>();
    private ArrayList<NewColumn> moreColumns = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private boolean iconCapped = false;
    public boolean columnChanged = false;
    public boolean isAutoPlay = true;
    private BasePresenter columnClassifyPresenter = null;
    boolean columnsLoaded = false;

    private Column childColumn = new Column();

    /**
     * While set, getFragmentCount reports 0.
     */
    public boolean isColumnLocked = false;
    private boolean isPoliticsColumn = false;
    /**
     * While set, handler message 1 does not re-select the page.
     */
    private boolean isHandlerBusy = false;


    private HashMap<Integer, ArrayList<NewColumn>> columnsByChannel;
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;

    public boolean useHomeLocation;

    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();

    private boolean hasSubscribed = true;

    /**
     * Used as a map key when opening articles, not as display text.
     */
    private String questionStartTime = "提问开始时间";
    public SubAdapter subAdapter;
    FragmentHandler fragmentHandler;
    public int currentPosition;
    public int defaultPosition;
    ColumenAdvBean.ListBean advListBean;
    private ColumnPresenter columnPresenter;
    boolean isRefreshing;
    boolean isPagerInitialized;
    boolean isVoiceShown;
    int columnCount;

    @Override
    public void showHomeColumns(NewColumn firstColumn, ArrayList<NewColumn> columnList, ArrayList<NewColumn> moreColumnList, ArrayList<ColumnsResponse.ChannelBean> channelBeanList, HashMap<Integer, ArrayList<NewColumn>> columnsByChannel, int sonIcon, boolean isCappedSub) {
        iconCapped = isCappedSub;
        currentColumn = firstColumn;
        aboveColumns = columnList;
        this.channelBeans = channelBeanList;
        this.columnsByChannel = columnsByChannel;
        boolean isShowRec;
        String recSettingState = preferences.getString("recSettingState");

        if ("0".equals(recSettingState) || null == recSettingState) {
            isShowRec = true;
        } else {
            isShowRec = false;
        }

        // drop the recommendation column unless the setting is "0"
        if (isShowRec == false || recSettingState == null) {
            // A null setting keeps the recommendation column and only sets hasRecColumn; the
            // column is removed only when a setting is present and is not "0".
            for (int x = 0; x < aboveColumns.size(); x++) {
                if ("推荐".equalsIgnoreCase(aboveColumns.get(x).columnStyle)) {
                    if (recSettingState == null) {
                        appState.hasRecColumn = true;
                    } else {
                        appState.hasRecColumn = true;
                        aboveColumns.remove(x);
                    }
                }
            }
        }
        if (aboveColumns != null) {
            this.firstColumn = aboveColumns.get(0);
        }
        moreColumns = moreColumnList;
        // A positive sonIcon starts a second column load and sets isRefreshing with columnsLoaded
        // false, so the pager is not built below on this call. Because isRefreshing stays true,
        // later calls build it only once columnsLoaded is true.
        if (sonIcon > 0) {
            isRefreshing = true;
            columnsLoaded = false;
            columnPresenter = new ColumnPresenter(this);
            columnPresenter.loadColumns("" + sonIcon);
        }
        if (!isRefreshing || columnsLoaded) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setIsShowSubScribe(false);
                ((HomeActivity) activity).setIsShowNiceTab(isVoiceShown, false, !StringUtils.isEmpty(parentColumnName) ? parentColumnName : "");
            }
            // setupPager takes the list returned by createFragments, so the assignment must come
            // before it.
            fillColumnLists(aboveColumns);
            fragmentList = createFragments(aboveColumns);
            setupPager(fragmentList);
        }
        // Runs whether or not the pager was built on this call.
        updateColumnAccessState();
    }

    public boolean isPoliticsColumn() {
        return this.isPoliticsColumn;
    }

    /**
     * Finds every NewsViewPagerFragment with the same columnGroup in the parent manager, this one
     * included, and detaches then reattaches its children in one transaction so their views are
     * torn down and rebuilt. Any exception is logged and swallowed, so a partial pass leaves no
     * error for the caller.
     */
    public void clearChildFragments() {
        try {
            if (null != getChildFragmentManager()) {
                List<Fragment> ff = getFragmentManager().getFragments();
                for (int i = 0; i < ff.size(); i++) {
                    Fragment ff1 = ff.get(i);
                    if (ff1 instanceof NewsViewPagerFragment) {
                        int aa = ((NewsViewPagerFragment) ff1).columnGroup;
                        if (columnGroup == aa) {
                            FragmentManager fragmentManagerSub = ff1.getChildFragmentManager();
                            List<Fragment> f = fragmentManagerSub.getFragments();
                            FragmentTransaction transaction = fragmentManagerSub.beginTransaction();
                            for (int j = 0; j < f.size(); j++) {
                                if (f.get(j).isAdded() || !f.get(j).isDetached()) {
                                    Fragment ccFragment = f.get(j);
                                    transaction.detach(ccFragment);
                                    transaction.attach(ccFragment);
                                    if (f.get(j) instanceof FlutterPoliticalFragment) {
                                        FlutterPoliticalFragment flutterPoliticalFragment = (FlutterPoliticalFragment) f.get(j);
                                        int engineId = flutterPoliticalFragment.engineId;
                                        // Cached Flutter engines are keyed "engine_id" plus
                                        // engineId; removing the entry keeps a rebuilt political
                                        // page from picking up the old engine.
                                        FlutterEngineCache.getInstance().remove("engine_id" + engineId);
                                    }
                                }
                            }
                            transaction.commit();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class FragmentHandler extends Handler {

        private WeakReference<NewsViewPagerFragment> fragmentRef;

        FragmentHandler(NewsViewPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored once the fragment is gone or detached.
            if (fragmentRef.get() != null && !fragmentRef.get().isDetached()) {
                switch (msg.what) {
                    // Message 1 re-selects the current page unless isHandlerBusy is set. Message 2
                    // refreshes the current list only if it is added and visible.
                    case 1:
                        if (!isHandlerBusy) {
                            vpNews.setCurrentItem(vpNews.getCurrentItem());
                        }
                        break;
                    case 2:
                        // 如果切换到该栏目，刷新
                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment != null && currentFragment instanceof NewsColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                            ((NewsColumnListFragment) currentFragment).refreshIfStale();
                        }
                        break;
                }
            }
        }
    }


    public ArrayList<NewColumn> getAboveColumns() {
        return this.aboveColumns;
    }

    /**
     * A locked column reports no pages, whatever fragmentList holds.
     */
    public int getFragmentCount() {
        if (this.isColumnLocked) return 0;
        return this.fragmentList.size();
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Returns null instead of throwing when currentPage is negative or past the list.
     */
    public Fragment getCurrentFragment() {
        if (this.currentPage < 0) {
            return null;
        }
        Fragment currentFragment = null;

        if (this.fragmentList.size() > this.currentPage) {
            currentFragment = this.fragmentList.get(this.currentPage);
        }
        return currentFragment;
    }

    /**
     * The bundle keys differ from the field names ("isShowIcon" fills columnName, "currentIndex"
     * fills columnCount) and must match whatever builds the arguments. Missing int keys give 0;
     * any exception leaves the defaults.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        try {
            columnGroup = getArguments().getInt("thisAttID");
            parentColumnName = getArguments().getString("theParentColumnName");
            columnName = getArguments().getString("isShowIcon");
            columnCount = getArguments().getInt("currentIndex");
            useHomeLocation = getArguments().getBoolean("isHomeLocation");
            currentColumn = (NewColumn) getArguments().getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key carries page, columnGroup and app version, so entries from another version are not
     * reused. For example, page 2 and group 5 give "cache_moreColumns_2_5_" followed by
     * appVersionName.
     */
    public String getMoreColumnsCacheKey(int page) {
        return "cache_moreColumns_" + page + "_" + columnGroup + "_" + ReaderApplication.getInstace().appVersionName;
    }

    public String getMyColumnsCacheKey() {
        return "cache_myColumns_" + columnPosition + "_" + columnGroup + "_" + ReaderApplication.getInstace().appVersionName;
    }

    public ViewPagerSlide getViewPager() {
        return this.vpNews;
    }

    /**
     * hasSubscribed holds the visibility last applied, starting true, so only a change acts. If
     * the button is unbound or auto-check is off, the state is left as is and a later call tries
     * again.
     */
    public void setHomeLocationVisible(boolean showHomeLocation) {
        if (showHomeLocation != hasSubscribed) {
            if (btn_check_home_location != null && appState.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                if (showHomeLocation) {
                    hasSubscribed = true;
                    btn_check_home_location.setVisibility(View.VISIBLE);
                } else {
                    hasSubscribed = false;
                    btn_check_home_location.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        Logger.d(logTag, logTag + "-initViewsAndEvents-");
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new ColumnAdvRequest().loadColumnAdv(columnGroup + "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result, String errorEvent) {
                // A null result or a failed request leaves the floating ad unchanged.
                if (null != result) {
                    ColumenAdvBean bean = ColumenAdvBean.objectFromData(result);
                    showColumnAdv(bean);
                }
            }

            @Override
            public void onFailure(String message, String errorEvent) {
            }
        });

        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                if (advListBean != null) {
                    ContentNavigator.openColumnAdv(activity, advListBean);
                }
            }
        });


        if (!useHomeLocation || !locationEnabled) {
            btn_check_home_location.setVisibility(View.GONE);
        } else {
            btn_check_home_location.setVisibility(View.VISIBLE);
            btn_check_home_location.setText(appState.configBean.ListFunctionSetting.HomeLocationButtonName);
            if (appState.configBean.FenceSetting.isScroll) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_check_home_location.getLayoutParams();
                int marginTop = DensityUtils.dp2px(context, 80.0F);
                params.topMargin = marginTop;
                btn_check_home_location.setLayoutParams(params);
            }
        }
        isVoiceShown = appState.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1");
        // Keeps two pages on each side of the current one alive.
        vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
        // Created once, so a repeated view setup reuses the same handler.
        if (fragmentHandler == null) {
            fragmentHandler = new FragmentHandler(this);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.d(logTag, logTag + "-onFirstUserVisible-");
        // Column loading waits until the fragment is first shown to the user.
        columnClassifyPresenter = new ColumnLoader(activity, true, context, this, columnGroup, appState);
        columnClassifyPresenter.load();
    }

    @Override
    protected void onUserVisible() {
        updateColumnAccessState();
        AdStateHelper helper = AdStateHelperProvider.getHelper(context, activity);
        // Runs the ad dialog check only for a pending column and only while no ad has been
        // handled.
        if (pendingColumn != null && !helper.isAdHandled()) {
            Boolean isShowDialog = ReaderApplication.getInstace().advMap.get(String.valueOf(pendingColumn.getColumnID()));
            if (ColumnAdvRequest.isAdvStyle(pendingColumn.columnStyle) && isShowDialog == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(pendingColumn, currentColumn)) {
                helper.markAdShown(String.valueOf(pendingColumn.getColumnID()));
            }
        }
    }

    public void openArticleByType(HashMap<String, String> articleMap1) {
        if (!isDetached() && articleMap1 != null && (articleMap1 == null || !articleMap1.isEmpty())) {
            String articleType = MapUtils.getStringValue(articleMap1, "articleType");

            int columnID = pendingColumn.columnID;
            String questionStart = articleMap1.get(questionStartTime);
            // The question check must stay ahead of the plain "4" branch. Type "4" opens question
            // detail only when the question start time is non-empty and not the literal text
            // "null"; otherwise it falls through to the link page.
            if ("4".equalsIgnoreCase(articleType) && questionStart != null
                    && !"null".equalsIgnoreCase(questionStart) && questionStart.length() > 0) {
                ContentNavigator.openQuestionDetail(context, articleMap1);
            } else if ("0".equalsIgnoreCase(articleType)) {
                ContentNavigator.openNewsDetail(context, articleMap1, columnID);
            } else if ("2".equalsIgnoreCase(articleType)) {
                ContentNavigator.openVideoDetail(context, articleMap1, ExchangeColumnBean.exchangeNewColumn(pendingColumn));

            } else if ("1".equalsIgnoreCase(articleType)) {
                ContentNavigator.openImageDetail(context, articleMap1, columnID);
            } else if ("3".equalsIgnoreCase(articleType)) {
                ContentNavigator.openSpecialDetail(context, articleMap1);
            } else if ("4".equalsIgnoreCase(articleType)) {
                ContentNavigator.openLinkDetail(context, articleMap1, articleType, childColumn);
            } else if ("6".equalsIgnoreCase(articleType)) {
                ContentNavigator.openLiveDetail(context, articleMap1, childColumn);
            } else if ("7".equals(articleType)) {
                ContentNavigator.openNewsDetail(context, articleMap1, columnID);
            } else if ("8".equals(articleType)) {
                ContentNavigator.openLinkDetail(context, articleMap1, articleType, childColumn);
            }
        }
    }

    public void setCurrentPosition(int position) {
        // Both indexes are clamped to the last column, e.g. 5 columns and position 7 gives 4.
        if (position >= aboveColumns.size()) position = aboveColumns.size() - 1;
        if (defaultPosition >= aboveColumns.size()) defaultPosition = aboveColumns.size() - 1;
        this.currentPage = position;
        Logger.d(logTag, logTag + "-setCurrentPosition-" + position);
        if (this.vpNews != null) {
            // A switch is reported only when the target differs from defaultPosition; the item is
            // then set without a scroll animation.
            if (position != defaultPosition) {
                NewColumn current = aboveColumns.get(defaultPosition);
                com.galvovex.houdaoshangang.common.ActionTracker.getInstance().reportColumnSwitch(aboveColumns.get(position).fullColumn, current.fullColumn);
            }
            this.vpNews.setCurrentItem(position, false);
        }
        NewColumn newColumn = aboveColumns.get(position);
        // isAutoPlay starts true and is cleared here, so the column view is recorded once, on the
        // first selection only.
        if (newColumn != null && isAutoPlay) {
            StatisticsManager.getInstance().recordColumnView(newColumn.columnName, parentColumnName, true);
            lastColumnName = newColumn.columnName;
            isAutoPlay = false;

        }
        AdStateHelper helper = AdStateHelperProvider.getHelper(context, activity);
        if (!helper.isAdHandled()) {
            // A null advMap entry for the column ID means no dialog has been recorded for it;
            // markAdShown is called only for ad-style columns the activity permits.
            Boolean isShowDialog = ReaderApplication.getInstace().advMap.get(String.valueOf(newColumn.getColumnID()));
            if (ColumnAdvRequest.isAdvStyle(newColumn.columnStyle) && isShowDialog == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(newColumn, currentColumn)) {
                helper.markAdShown(String.valueOf(newColumn.getColumnID()));
            }
        }
    }

    /**
     * Saves the page being left into defaultPosition before moving, so setCurrentPosition can
     * report the switch from that page.
     */
    public void selectPosition(int posi) {
        this.defaultPosition = this.currentPage;
        this.currentPage = posi;
        this.currentPosition = posi;
    }

    /**
     * isRight moves to the lower index. The result is clamped to 0..size-1, e.g. page 0 with
     * isRight stays 0. With no fragments, moving left gives -1, for which getCurrentFragment
     * returns null.
     */
    public void movePage(boolean isRight) {
        Logger.print("setCurrentPositionFromEpaper1", "" + this.currentPage);
        if (isRight) {
            if (this.currentPage <= 0) {
                this.currentPage = 0;
            } else {
                this.currentPage = this.currentPage - 1;
            }
        } else {
            if (this.currentPage >= fragmentList.size() - 1) {
                this.currentPage = fragmentList.size() - 1;
            } else {
                this.currentPage = this.currentPage + 1;
            }
        }
        if (this.vpNews != null) {
            this.vpNews.setCurrentItem(this.currentPage, false);
        }
        Logger.print("setCurrentPositionFromEpaper2", "" + this.currentPage);
    }


    /**
     * Leaves column edit mode: drag is turned off on the above-column grid and the static edit
     * flag is reset last. Any activity other than HomeActivityNew is cast to HomeActivity.
     */
    public void restoreColumnAdapter() {
        if (this.activity instanceof HomeActivityNew) {
            ((HomeActivityNew) this.activity).customGridviewAbove.dragEnabled = false;
            ((HomeActivityNew) this.activity).customGridviewAbove.setPatternTouchListener(false);
        } else {
            ((HomeActivity) this.activity).customGridviewAbove.dragEnabled = false;
            ((HomeActivity) this.activity).customGridviewAbove.setPatternTouchListener(false);
        }

        // The flag is cleared before the rebuild, and the pager is rebuilt only when the columns
        // were edited.
        if (this.columnChanged) {
            columnChanged = false;
            fragmentList = createFragments(aboveColumns);
            fillColumnLists(aboveColumns);
            setupPager(fragmentList);
        }
        CustomAboveColumnAdapter.isEditMode = false;
    }

    /**
     * Does nothing unless currentPage indexes into aboveColumns and no ad has been handled yet.
     * The column ad is then requested again.
     */
    public void refreshColumnAdvert() {
        if (aboveColumns != null) {
            if (aboveColumns.size() > currentPage) {
                NewColumn newColumn = aboveColumns.get(currentPage);
                AdStateHelper helper = AdStateHelperProvider.getHelper(context, activity);
                if (!helper.isAdHandled()) {
                    Boolean isShowDialog = ReaderApplication.getInstace().advMap.get(String.valueOf(newColumn.getColumnID()));
                    if (ColumnAdvRequest.isAdvStyle(newColumn.columnStyle) && isShowDialog == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(newColumn, currentColumn)) {
                        helper.markAdShown(String.valueOf(newColumn.getColumnID()));
                    }

                    // The floating ad is shown only for these column styles and only once
                    // advListBean exists. For any other style it is hidden.
                    if (newColumn.columnStyle.equals("新闻") || newColumn.columnStyle.equals("新闻icon") || newColumn.columnStyle.equals("直播") || newColumn.columnStyle.equals("地方") || newColumn.columnStyle.equals("视频") || newColumn.columnStyle.equals("活动")) {
                        if (advListBean != null) {
                            imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imgFloatingHomeMsg.setVisibility(View.GONE);
                    }
                    new ColumnAdvRequest().loadColumnAdv(columnGroup + "", new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String result, String errorEvent) {
                            if (null != result) {
                                ColumenAdvBean bean = ColumenAdvBean.objectFromData(result);
                                showColumnAdv(bean);
                            }
                        }

                        @Override
                        public void onFailure(String message, String errorEvent) {
                        }
                    });
                }
            }
        }
    }


    /**
     * Returns early while the fragment or its activity is going away, so tab state is never pushed
     * to a dying activity.
     */
    public void updateTabVisibility() {
        if (isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if ((activity instanceof HomeActivity) || (activity instanceof HomeActivityNew)) {
            if (fragmentList.size() > 0 && aboveColumns.size() > 0) {
                if (activity instanceof HomeActivity) {
                    // With a single page and extra columns, the subscribe entry and tab layout are
                    // shown and tab columnCount is selected.
                    if (fragmentList.size() == 1 && aboveColumns.size() >= 1) {
                        if (moreColumns != null && moreColumns.size() > 0) {
                            ((HomeActivity) activity).setIsShowSubScribe(true);
                            ((HomeActivity) activity).setShowTabLayout(true);
                            ((HomeActivity) activity).getTabSlideLayout("" + columnGroup, columnCount).setCurrentTab(columnCount);
                        } else {
                            ((HomeActivity) activity).setIsShowSubScribe(iconCapped);
                        }
                    } else {
                        if (moreColumns != null && moreColumns.size() > 0) {
                            ((HomeActivity) activity).setIsShowSubScribe(true);
                        } else {
                            ((HomeActivity) activity).setIsShowSubScribe((fragmentList.size() > 3 || iconCapped) ? true : false);
                        }

                        ((HomeActivity) activity).setIsShowNiceTab(true, fragmentList.size() > 1 ? true : false, null);
                    }
                } else {
                    ((HomeActivityNew) activity).setCustomColumnIcon((fragmentList.size() > 3 || iconCapped) ? true : false);
                }
            } else {
                // With no pages or no columns, the subscribe entry or column icon is hidden.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setIsShowSubScribe(false);
                } else {
                    ((HomeActivityNew) activity).setCustomColumnIcon(false);
                }
            }
        }

    }
}
