package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.advert.helper.AdStateHelper;
import com.galvovex.houdaoshangang.advert.helper.AdStateHelperProvider;
import com.galvovex.houdaoshangang.advert.util.ColumnAdvRequest;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsAdapter;
import com.galvovex.houdaoshangang.newsdetail.callback.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastParentFragment;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the column pager under the home screen's top tabs. It reports column visibility, shows
 * column adverts and drives the voice playback bar bound to AudioService.
 */
public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.ColumnChangeListener, SunColumnsView, AudioStateListener {
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    Toolbar toolbar;
    LinearLayout bottomLayout, tabLayout;
    View topView, bottomView,divider;
    FrameLayout bannerContainer;
    private ColumnPresenter columnPresenter;
    int columnCount;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
    NewColumn previousColumn, selectedColumn;
    private NewColumn currentColumn;
    AnalyticsPresenter columnPresenter2;
    private String parentColumnName = "";
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    private int currentPage = 0;
    String lastColumnName = "";
    private ArrayList<NewColumn> aboveColumns = new ArrayList<>();
    FragmentHandler fragmentHandler;
    boolean isInitialized;
    public boolean columnChanged = false;
    private boolean defaultSwitchFound = false;
    private boolean isTitleEnabled = true;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean isLoading = false;
    private boolean isPoliticsColumn = false;
    //banner是否在跟随变化中
    private boolean isBannerFollowing = false;
    public boolean isSwipeEnabled = true;
    //viewpager是否正在滑动
    private boolean isHandlerBusy = false;
    public int currentPosition,defaultPosition;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    AnimationDrawable loadingAnimation;
    private AudioService.AudioBinder audioBinder;
    private Intent audioIntent;
    private ServiceConnection audioConnection;
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<HashMap<String, String>>();

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    ColumenAdvBean.ListBean advListBean;
    private boolean hasSubscribed = true;
    public boolean useHomeLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * Keeps references to the host activity's toolbar, tab and banner views. columnCount is stored
     * as passed in.
     */
    public NewsViewPagerFragment(Toolbar toolbar, LinearLayout bottomLayout, View topView,LinearLayout tabLayout,View bottomView,int columnCount,View divider,
                                 FrameLayout bannerContainer, ImageView img_Floating_home_msg) {
        this.bannerContainer=bannerContainer;
        this.tabLayout=tabLayout;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.topView = topView;
        this.bottomView=bottomView;
        this.columnCount=columnCount;
        this.divider=divider;
    }

    @Override
    protected void initViews() {
    }

    @OnClick({R.id.icon_iv_voice, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle, R.id.btn_check_home_location})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.icon_iv_voice:
                if (audioBinder != null) {
                    audioBinder.getService().playOrPause();
                }

                break;
            case R.id.voice_layout_controller:
                if (audioBinder != null) {
                    audioBinder.getService().onControllerClicked();
                }

                break;
            //语音播放暂停
            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null) {
                    audioBinder.getService().playOrPause();
                }

                break;
            case R.id.voice_tv_acticletitle:
                if (audioBinder != null) {
                    applyExtraParams(audioBinder.getService().getCurrentAudio());
                }
                break;
            case R.id.btn_check_home_location:
                showHomeLocationDialog();
                break;

        }
    }

    /**
     * Returning true consumes every touch on this view, so the enclosing view group's click
     * handling is not triggered.
     */
    @OnTouch(2131299890)
    public boolean onTouchEvent(View v) {
        return true;// true代表拦截触摸事件,viewgroup的onClicked()方法不会被调用
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy.
        audioIntent = new Intent(context, AudioService.class);
        hostActivity.startService(audioIntent);

        audioConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name,
                                           IBinder iBinder) {
                // audioBinder stays null until this callback runs, which is why every voice-bar
                // click handler checks it first. The listener is added here and removed in
                // onDestroy.
                audioBinder = (AudioService.AudioBinder) iBinder;
                audioBinder.getService().addListener(NewsViewPagerFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // 连接Audio Service
        hostActivity.bindService(audioIntent, audioConnection,
                Context.BIND_AUTO_CREATE);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        // releaseAudioState is wrapped so that a failure there still lets the pending handler
        // messages be cleared and the service be unbound.
        super.onDestroy();

        try {
            releaseAudioState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fragmentHandler != null) {
            // Removes any queued settle or refresh messages so none runs after the fragment is
            // destroyed.
            fragmentHandler.removeCallbacksAndMessages(null);
            fragmentHandler = null;
        }
        //停止并关闭语音播发
        if (audioConnection != null) {
            // Unbinding happens only if the connection callback ever ran, and only once, because
            // audioBinder is nulled just before.
            if (audioBinder != null) {
                audioBinder.getService().removeListener(this);
                audioBinder = null;
                hostActivity.unbindService(audioConnection);
            }

        }

        EventBus.c().t(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        // When the home-location column is in use, its access settings replace those of the
        // current column. Access type 0 skips the access update.
        if (currentColumn != null) {
            int accessType = currentColumn.accessType;
            String allowUserGroupID = currentColumn.allowUserGroupID;
            if (useHomeLocation&&ReaderApplication.homeLocationColumn!=null) {
                accessType=ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID=ReaderApplication.homeLocationColumn.allowUserGroupID;
            }
            if (accessType != 0) {
                updateColumnAccessState();
            }
        }



        // Both values start at -1. They are replaced only when visible under HomeActivity or
        // HomeActivityNew, and in either host the two values are compared. useHomeLocation is set
        // true here but never reset to false in this method.
        int currentIndex = -1, LocationColumnPos = -1;
        if (!hidden && (hostActivity instanceof HomeActivity || hostActivity instanceof HomeActivityNew)) {


            if (hostActivity != null && hostActivity instanceof HomeActivity) {
                LocationColumnPos = ((HomeActivity) hostActivity).LocationColumnPos;
                currentIndex = ((HomeActivity) hostActivity).currentIndex;

            } else if (hostActivity != null && hostActivity instanceof HomeActivityNew) {
                LocationColumnPos = ((HomeActivityNew) hostActivity).LocationColumnPos;
                currentIndex = ((HomeActivityNew) hostActivity).currentIndex;

            }

            if (currentIndex == LocationColumnPos) {
                useHomeLocation = true;
                if (useHomeLocation && isUserVisible) {
                    btn_check_home_location.setVisibility(View.VISIBLE);
                    btn_check_home_location.setText(app.configBean.ListFunctionSetting.HomeLocationButtonName);
                }
            }
        }

        // While loading with a TV-cast child on screen, the hidden flag and the home tab index are
        // posted. The index stays -1 if the activity is neither home activity.
        if (isLoading &&( getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            int currentIndex_home = -1;
            if (getActivity() instanceof HomeActivity) {
                currentIndex_home = ((HomeActivity) getActivity()).currentIndex;

            } else if (getActivity() instanceof HomeActivityNew) {
                currentIndex_home = ((HomeActivityNew) getActivity()).currentIndex;
            }
            EventMessages.DownloadStateEvent event = new EventMessages.DownloadStateEvent("广播电视", hidden, currentIndex_home, getTotalCount());
            EventBus.c().l(event);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

        /*
        State 0表示停止滑动，1表示正在滑动，2表示滑动完毕又被强制上滚、下滚
         */
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
        // State 0 means the pager is idle. The settle message goes out 200 ms later and only acts
        // if no onPageScrolled call has set isHandlerBusy again in the meantime, so a new drag is
        // not interrupted.
        if (state == 0) {
            //viewpager已由滑动变为静止
            isHandlerBusy = false;
            if (fragmentHandler != null) {
                Message message = new Message();
                message.what = 1;
                fragmentHandler.sendMessageDelayed(message, 200);
            }
        }
    }

    /**
     * 翻页
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(logTag, logTag + "-onPageScrolled-");
        // Set on every scroll callback and cleared only when the scroll state returns to idle. The
        // settle message reads it to skip snapping while the user is still dragging.
        isHandlerBusy = true;

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the page shown before this selection. It is read further down as the column being
        // switched away from, so it must be saved before currentPosition is overwritten.
        defaultPosition=currentPosition;
        currentPosition = position;
        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);
        //当前栏目发生改变,与跟随banner变化有关系
        if (isSwipeEnabled && hostActivity instanceof HomeActivityNew) {
            // Banner-follow styling applies only in HomeActivityNew, on bottom tab 0, when
            // top_style_type is not 3. inIndex0Page is true only while the pager sits on
            // app.followBannerScrollIndex.
            if (app.configBean.TopNewSetting.top_style_type != 3 && ((HomeActivityNew) hostActivity).currentIndex == 0) {
                //是否在第一页面
                ((HomeActivityNew) hostActivity).inIndex0Page = (position == app.followBannerScrollIndex);
                if (position == app.followBannerScrollIndex) {
                    //在第一页面
                    //停止跟随变化
                    isBannerFollowing = false;
                    //imgTopRed透明度恢复
                    if (((HomeActivityNew) hostActivity).lastRedImgAlpha != -1) {
                        ((HomeActivityNew) hostActivity).setTopRedImgAlpha(((HomeActivityNew) hostActivity).lastRedImgAlpha + 0.01f, true);
                    } else {
                        ((HomeActivityNew) hostActivity).setTopRedImgAlpha(0f, true);
                    }
                    //columns菜单背景透明度恢复
                    if (((HomeActivityNew) hostActivity).lastColumnsBgAlpha != -1) {
                        ((HomeActivityNew) hostActivity).setTopColumnsBgAlpha((float) 1.0, true);
                    } else {
                        ((HomeActivityNew) hostActivity).setTopColumnsBgAlpha((float) 1.0, true);
                    }
                    //恢复顶部大图背景
                    if (app.firstPageIsNewsListContainBanner) {
                        if (app.configBean.TopNewSetting.follow_banner_change) {
                            ((HomeActivityNew) hostActivity).setTopBigBgImg(((HomeActivityNew) hostActivity).topBigImgUrl, 0);
                        }
                    }
                } else {
                    //跟随变化
                    if (!isBannerFollowing && app.configBean.TopNewSetting.follow_banner_change) {
                        isBannerFollowing = true;
                        //更改背景
                        ((HomeActivityNew) hostActivity).setTopBigBgImg("", position);
                    }
                    if(hostActivity instanceof HomeActivityNew&& ((HomeActivityNew) hostActivity).TopBgisLoadSuccess){
                        ((HomeActivityNew) hostActivity).setTopRedImgAlpha(1.0f, false);
                    }

                }
            }

        }

        if (aboveColumns == null || aboveColumns.size() <= currentPage || aboveColumns.get(currentPage) == null) {
            return;
        }
        NewColumn tmpColumn = aboveColumns.get(position);
        selectedColumn = tmpColumn;


        if (tmpColumn != null) {
            StatisticsManager.getInstance().setColumnVisible(selectedColumn.columnName, parentColumnName, true);
        }

        StatisticsManager.getInstance().recordColumnSelected(tmpColumn.columnName, parentColumnName);

        // An empty lastColumnName means no column has been reported yet. After that, a change
        // marks the old column invisible before marking the new one visible, so at most one column
        // stays visible in the statistics.
        if (lastColumnName.equals("")) {
            StatisticsManager.getInstance().setColumnVisible(tmpColumn.columnName, parentColumnName, true);
        } else {
            if (!lastColumnName.equals(tmpColumn.columnName)) {
                StatisticsManager.getInstance().setColumnVisible(lastColumnName, parentColumnName, false);
                StatisticsManager.getInstance().setColumnVisible(tmpColumn.columnName, parentColumnName, true);
            }
        }

        lastColumnName = tmpColumn.columnName;

        final AdStateHelper adStateHelper = AdStateHelperProvider.create(context, hostActivity);
        // An advert is requested only when none is already showing, the column style is supported,
        // and advMap has no entry for this column ID. The host activity must be a BaseActivity for
        // the permission check cast.
        if (!adStateHelper.isShowing()) {
            Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(tmpColumn.getColumnID()));

            //是否有显示广告
            if (ColumnAdvRequest.isSupportedStyle(tmpColumn.columnStyle) && isShow == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(tmpColumn, currentColumn)) {
                adStateHelper.showAdv(String.valueOf(tmpColumn.getColumnID()));
            }
        }

        //单元数据统计
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (columnPresenter2 == null)
                columnPresenter2 = new AnalyticsPresenter();
            columnPresenter2.reportEvent("click_event", "{\"top_tab_name\":\"" + tmpColumn.getColumnName() + "\",}");
        }


        previousColumn = aboveColumns.get(position);
        // For these styles the floating message image is shown only once advListBean is loaded.
        // Its visibility is left as it was while advListBean is null. All other styles hide it.
        if (previousColumn.columnStyle.equals("新闻") || previousColumn.columnStyle.equals("新闻icon") || previousColumn.columnStyle.equals("直播")
                || previousColumn.columnStyle.equals("地方") || previousColumn.columnStyle.equals("视频") || previousColumn.columnStyle.equals("活动")) {
            if (advListBean != null) {
                imgFloatingHomeMsg.setVisibility(View.VISIBLE);
            }
        } else {
            imgFloatingHomeMsg.setVisibility(View.GONE);
        }


        if ("问政".equalsIgnoreCase(tmpColumn.columnStyle) || "活动".equalsIgnoreCase(tmpColumn.columnStyle)) {
            enableToolbarScroll();
        }
        // Only politics columns turn on the pager's scroll-distance check. Every other style turns
        // it off, so the flag never carries over from the previous page.
        if ("政情".equalsIgnoreCase(tmpColumn.columnStyle)) {
            enableToolbarScroll();
            vpNews.setCheckScrollDistance(true);
            isPoliticsColumn = true;
        } else {
            vpNews.setCheckScrollDistance(false);
            isPoliticsColumn = false;
        }

        //自动定位
        if (useHomeLocation&&app.configBean.ListFunctionSetting.isAutoCheckLocationColumn ) {
            autoCheckLocation(true);
        }

        // Tracking and the list refresh run only on a real page change. The 500 ms delay lets the
        // new page settle, and the refresh then reaches only a NewsColumnListFragment that is both
        // added and visible.
        if (currentPage != position) {
            currentPage = position;
            Logger.d(logTag, logTag + "-onPageSelected-news-columns-" + tmpColumn.columnName);

            NewColumn pColumn = aboveColumns.get(defaultPosition);
            ActionTracker.getInstance().trackColumnSwitch(
                    tmpColumn.fullColumn,
                    pColumn.fullColumn);

            //刷新数据
            if (fragmentHandler != null) {
                Message message = new Message();
                message.what = 2;
                fragmentHandler.sendMessageDelayed(message, 500);
            }

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Visibility is reported only while this fragment's parent column is the app's current
        // parent column and the fragment is not hidden. onResume repeats the same check with true.
        if (parentColumnName.equals(app.theParentColumnName) && !isFragmentHidden()) {
            if (selectedColumn != null)
                StatisticsManager.getInstance().setColumnVisible(selectedColumn.columnName, parentColumnName, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
        if (parentColumnName.equals(app.theParentColumnName) && !isFragmentHidden()) {
            if (selectedColumn != null)
                StatisticsManager.getInstance().setColumnVisible(selectedColumn.columnName, parentColumnName, true);
        }
    }

    @Override
    public void onColumnsChanged(boolean isClose) {
        columnChanged = isClose;
        if (hostActivity instanceof HomeActivity)
            ((HomeActivity) hostActivity).customGridviewAbove.notifyColumnsChanged();
        else if (hostActivity instanceof HomeActivityNew)
            ((HomeActivityNew) hostActivity).customGridviewAbove.notifyColumnsChanged();
    }

    /**
     * Sticky subscriber, so on registration it receives the last posted ShareEvent. title carries
     * a column ID and url "0" marks it unsubscribed. Each matching recSubs entry is re-serialized
     * and stored back under the same key.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.ShareEvent shareEvent) {
        if (shareEvent != null && shareEvent.success == true) {
            if (audioList != null) {
                for (int i = 0; i < audioList.size(); i++) {
                    if (audioList.get(i).containsKey("recID") && audioList.get(i).containsKey("recSubs")) {
                        String recSubsStr = audioList.get(i).get("recSubs").toString();
                        List<RecSubColumn.RecSubsBean> recSubs = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(recSubsStr);
                        for (int j = 0; j < recSubs.size(); j++) {
                            if (shareEvent.title != null && shareEvent.title.equals(recSubs.get(j).getColumnID() + ""))
                                recSubs.get(j).setIsSubscribed(!shareEvent.url.equals("0") ? true : false);
                        }
                        audioList.get(i).put("recSubs", new Gson().t(recSubs));
                    }

                }

            }
            if (newsAdapter != null)
                newsAdapter.notifyDataSetChanged();
            else if (subAdapter != null)
                subAdapter.notifyDataSetChanged();
        }
    }

    /**
     * update local column name
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(EventMessages.UserProfileEvent userProfileEvent) {
        // Only events whose address is "top_tab" are handled. Their nickName, faceUrl and birthday
        // fields are passed on as the local column values.
        if (userProfileEvent != null && userProfileEvent.address.equals("top_tab")) {
            updateLocalColumn(userProfileEvent.nickName, userProfileEvent.faceUrl, userProfileEvent.birthday);
        }
    }

    /**
     * 设置progressbar 当前进度
     *
     * @param progress
     */
    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);
    }

    /**
     * 设置progressbar max
     *
     * @param progress
     */
    @Override
    public void setAudioProgressBarMax(int progress) {
        audioProgressBar.setMax(progress);
    }

    /**
     * 播放/暂停状态切换
     */
    @Override
    public void setPlayerPause(boolean isPlay) {
        // Both branches need the voice icon's drawable to be an AnimationDrawable. Playing starts
        // the animation and shows the pause icon, and pausing does the reverse.
        if (isPlay) {
            loadingAnimation = (AnimationDrawable) this.voiceImage.getDrawable();
            loadingAnimation.start();
            isTitleEnabled = true;
            this.voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            loadingAnimation = (AnimationDrawable) this.voiceImage.getDrawable();
            loadingAnimation.stop();
            isTitleEnabled = false;
            this.voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    /**
     * 在界面显示标题
     */
    @Override
    public void showAudio(String title) {
        tvTitle.setText(title);
        // Gray theme is on when themeGray equals 1. Only then are the icon and progress drawable
        // swapped for gray versions.
        if (voiceImage != null && audioProgressBar != null && themeData.themeGray == 1) {
            ViewGrayUtils.applyGray(voiceImage);
            audioProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        layoutVoice.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误提示
     */
    @Override
    public void showError(String error) {
        ToastUtils.j(error);
    }

    /**
     * 隐藏语音播放栏
     */
    @Override
    public void stopandKillAudio() {
        layoutVoice.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.AccountEvent accountEvent) {
        if (accountEvent != null && newsAdapter != null)
            newsAdapter.notifyDataSetChanged();
        else if (accountEvent != null && subAdapter != null)
            subAdapter.notifyDataSetChanged();
    }

    /**
     * Handler for the delayed pager messages. It holds the fragment through a WeakReference and
     * drops every message once that is cleared or the fragment is detached. what 1 settles the
     * pager after a scroll stops, and what 2 refreshes the visible list.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;

        FragmentHandler(NewsViewPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() != null && !(fragmentRef.get()).isDetached()) {
                switch (msg.what) {
                    case 1:
                        if (!isHandlerBusy) {
                            // Setting the pager to the item it already shows makes it snap back
                            // onto that page after a scroll has settled.
                            vpNews.setCurrentItem(vpNews.getCurrentItem());
                        }
                        break;
                    // auto refresh news list
                    case 2:
                        Fragment fragment = getCurrentFragment();
                        if (fragment != null && fragment instanceof NewsColumnListFragment && fragment.isAdded() && fragment.isVisible()) {
                            ((NewsColumnListFragment) fragment).refreshIfStale();
                        }
                        break;
                }
            }
        }
    }
}
