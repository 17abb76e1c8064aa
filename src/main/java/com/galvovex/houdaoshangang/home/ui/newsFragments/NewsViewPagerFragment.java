/*
 * Hosts one bottom tab's row of columns as a ViewPager of page fragments. showHomeColumns receives
 * the column lists, or starts a sub-column load that getSunColumnsX finishes through
 * updateLocalColumn; createFragments then turns each NewColumn into a page chosen by its
 * columnStyle, and setupPager binds the pages to vpNews and to the host's tab strip.
 * refreshColumnViews fills the host's column editor, whose drag listener and grid taps reorder
 * aboveColumns, move columns in from the other groups and save both to the column cache;
 * restoreColumnAdapter rebuilds the pages when columnChanged is set. onPageSelected keeps
 * currentPage, defaultPosition and currentPosition in step, records statistics, marks column
 * adverts and posts delayed page work to FragmentHandler. onCreate starts and binds AudioService,
 * and the AudioStateListener callbacks and initAudioList drive the voice bar and its play list.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.newslist.ColumnPresenter;
import com.galvovex.houdaoshangang.views.HomeColumnsView;
import com.galvovex.houdaoshangang.views.SunColumnsView;
import com.galvovex.houdaoshangang.common.ColumnManager;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.LocationColumnAdapter;
import com.galvovex.houdaoshangang.home.ui.adapter.NewsListAdapter;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.subscribe.adapter.SubAdapter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;
import com.galvovex.houdaoshangang.widget.HomeLocationDialog;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import android.os.Bundle;
import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.houdaoshangang.activites.ActivitesViewPagerFragment;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.houdaoshangang.audio.ui.AudioListFragment;
import com.galvovex.houdaoshangang.baoliao.ui.BaoliaoListFragment;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.bean.ExchangeColumnBean;
import com.galvovex.houdaoshangang.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.houdaoshangang.creation.fragment.CreationListFragment;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperFragment;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpaperPagerFragment;
import com.galvovex.houdaoshangang.home.ui.BlankFragment;
import com.galvovex.houdaoshangang.home.ui.HomeBaoliaoFragment;
import com.galvovex.houdaoshangang.home.ui.HomeScoreMallFragment;
import com.galvovex.houdaoshangang.home.ui.HomeWebViewFragment;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment;
import com.galvovex.houdaoshangang.home.ui.HomeUserCenterFragment2;
import com.galvovex.houdaoshangang.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceFragment2;
import com.galvovex.houdaoshangang.home.ui.trade.TradeViewPagerFragment;
import com.galvovex.houdaoshangang.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.galvovex.houdaoshangang.political.ui.AskPoliticalListFragment;
import com.galvovex.houdaoshangang.political.ui.AskPoliticalParentFragment;
import com.galvovex.houdaoshangang.political.ui.FlutterPoliticalFragment;
import com.galvovex.houdaoshangang.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.houdaoshangang.socialHub.SocialHubPagerFragment;
import com.galvovex.houdaoshangang.subscribe.ui.SubListFragment;
import com.galvovex.houdaoshangang.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastBannerFragment;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastParentFragment;
import com.galvovex.houdaoshangang.util.StringUtils;
import org.json.JSONObject;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.animation.AnimationUtils;
import com.galvovex.houdaoshangang.adv.bean.FloatingAdvBean;
import com.galvovex.houdaoshangang.adv.bean.NoOneFloatingAdvBean;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.adapter.CustomUnderColumnAdapter;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.view.CustomGridView;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.galvovex.houdaoshangang.advert.dialog.AdStateHelper;
import com.galvovex.houdaoshangang.advert.dialog.AdStateHelperProvider;
import com.galvovex.houdaoshangang.advert.presenter.ColumnAdvRequest;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.newslist.presenter.ColumnLoader;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import io.flutter.embedding.engine.FlutterEngineCache;
import org.greenrobot.eventbus.EventBus;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.newsdetail.model.AudioBean;
import com.galvovex.houdaoshangang.util.LocationHelper;
import com.galvovex.houdaoshangang.view.DragGridView;
import java.util.Collections;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.tvcast.ui.TvCastDetailsFragment;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

/**
 * Fragment that pages through news columns in vpNews and switches the home location column; it
 * takes callbacks for page changes, column changes and audio state.
 *
 * Builds the pages of a column ViewPager, one fragment per NewColumn. Each page gets an argument
 * Bundle whose key names differ by page type ("column" versus "Column", "url" versus "URL"), and
 * the receiving fragments read those exact keys.
 *
 *  描述：
 *  内容的ViewPager活页夹Fragment
 *
 * Pager fragment that hosts the column pages; it also receives column results, audio list setup
 * and column-change callbacks through the interfaces it implements.
 *
 * Fragment that builds the column editor on its host activity. The host must be a HomeActivity or
 * a HomeActivityNew, because every branch that isn't one type casts to the other.
 *
 * Hosts the column pager under the home screen's top tabs. It reports column visibility, shows
 * column adverts and drives the voice playback bar bound to AudioService.
 */
public class NewsViewPagerFragment extends BaseFragment2 implements HomeColumnsView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.ColumnChangeListener, SunColumnsView, AudioStateListener {

    public static boolean sColumnVisible;
    /**
     * Id of the channel whose type is 1, copied from channelBeans in refreshColumnViews and handed
     * to CustomAboveColumnAdapter. It is part of getMyColumnsCacheKey. setupColumnGrid compares a
     * grid's first defaultShow with it to choose between the my-columns key and a more-columns
     * key.
     */
    public int columnPosition;
    /**
     * Id of the channel whose type is 0, set in refreshColumnViews and given to the under-column
     * adapter of the editor's more-columns grid.
     */
    public int columnOffset;
    /**
     * Columns of each extra channel, keyed by channel id, as passed to showHomeColumns.
     * refreshColumnViews looks up the channels at positions 2, 3 and 4 of channelBeans here to
     * fill the editor's three custom slots. A channel with no entry hides its slot.
     */
    private HashMap<Integer, ArrayList<NewColumn>> columnsByChannel;
    /**
     * Channel descriptions from showHomeColumns, in the order received. Types 1 and 0 name the my
     * and more groups, and entries from index 2 onward feed the custom slots.
     */
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;
    /**
     * Adapter of the current news-list page, taken in initAudioList. The share and account event
     * handlers notify it first and use subAdapter only when it is null.
     */
    public NewsListAdapter newsAdapter;
    /**
     * Set when showHomeColumns starts a sub-column load for a positive sonIcon. Nothing in this
     * class clears it, so from then on showHomeColumns builds pages only once getSunColumnsX has
     * set columnsLoaded.
     */
    boolean isRefreshing;
    /**
     * Created once in initViews and cleared in onDestroy. onPageScrollStateChanged and
     * onPageSelected post messages 1 and 2 to it only while it is non-null.
     */
    FragmentHandler fragmentHandler;
    private ColumnPresenter columnPresenter;
    public SubAdapter subAdapter;


    /**
     * Static, so it is shared by every instance. The first news or local page built while it is
     * false decides whether a pull search bar is shown and sets it true, and every later page gets
     * searchbar false. getSunColumnsX sets it back to false before the local column rebuild.
     */
    private static boolean needRefresh;
    /**
     * The floating advert chosen by showColumnAdv: the last type-11 entry that passes its filter.
     * While it is null, pages are built with isFloatAdv true, and page changes keep the floating
     * image hidden.
     */
    ColumenAdvBean.ListBean advListBean;
    /**
     * Value reported by loadImage on success. Half of it, by integer division, is added to the
     * slide distance in FloatingAdv, so 45 adds 22 pixels.
     */
    int advOffset = 0;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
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
    /**
     * Frame animation of the voice icon, fetched again from voiceImage on each setPlayerPause
     * call.
     */
    AnimationDrawable loadingAnimation;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    /**
     * currentPosition is the last page reported by onPageSelected. defaultPosition holds the page
     * treated as the previous one when a switch is tracked: onPageSelected sets it to the old
     * currentPosition, selectPosition sets it to the old currentPage, and setupPager sets it to
     * the page it opens.
     */
    public int currentPosition, defaultPosition;

    /**
     * Id of the parent column, read from the thisAttID argument. It keys the column advert
     * request, the tab strip looked up on the host and both column cache keys, and
     * clearChildFragments matches sibling pagers by it.
     */
    public int columnGroup = 0;
    /**
     * Name of the parent column from theParentColumnName. It is the parent label in channel
     * statistics, and onPause and onResume compare it with the application's current parent name.
     */
    private String parentColumnName = "";
    private String pendingTitle = "";
    private String columnTitle;

    /**
     * Index of the page this fragment treats as selected. createFragments seeds it from the first
     * column flagged defaultSwitchPostion 1 and setupPager clamps it. Page selection, movePage,
     * selectPosition and column dragging keep it current, and getCurrentFragment reads the page
     * list at it.
     */
    private int currentPage = 0;
    /**
     * pendingColumn is the last column built as a trade, news or local page in createFragments.
     * onUserVisible checks its advert and openArticleByType reads its columnID, so it is needed
     * before either runs. previousColumn is the column of the page last selected.
     */
    NewColumn pendingColumn, previousColumn;
    /**
     * selectedColumn is the column last chosen in onPageSelected, and onPause and onResume close
     * and reopen its dwell record. currentColumn is the column this pager stands for, from the
     * column argument or showHomeColumns; its accessType and allowUserGroupID decide access.
     */
    private NewColumn selectedColumn, currentColumn;
    /**
     * Name of the column whose dwell record is open, so onPageSelected can close it before opening
     * the next one. It is empty until the first record.
     */
    String lastColumnName = "";
    /**
     * fillColumnLists refills the three lists together in aboveColumns order. The titles go to
     * ColumnPagerAdapter, and the unchecked and checked icon URLs go to the host's tab strip, so
     * index i of each list matches page i.
     */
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
    /**
     * Pages built by createFragments for aboveColumns. showColumnAdv walks them to announce the
     * floating advert, and getCurrentFragment and movePage use the list size as the page count.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Recreated by every setupPager call. initAudioList asks it for the fragment at currentPage.
     */
    private ColumnPagerAdapter pagerAdapter;
    /**
     * From the isCappedSub flag of showHomeColumns. It turns the column editor icon on even with
     * three or fewer pages.
     */
    private boolean iconCapped = false;
    /**
     * Set by drags, editor grid taps and onColumnsChanged. restoreColumnAdapter rebuilds the pages
     * only when it is true and then clears it.
     */
    public boolean columnChanged = false;
    /**
     * One-shot flag. The first setCurrentPosition call opens a dwell record for the chosen column
     * and clears it.
     */
    public boolean isAutoPlay = true;
    /**
     * Becomes true at the first column flagged defaultSwitchPostion 1. Nothing in this class sets
     * it back, so later rebuilds no longer change currentPage or defaultPosition and keep the page
     * found first.
     */
    private boolean defaultSwitchFound = false;
    private BasePresenter columnClassifyPresenter = null;

    boolean hasSelectedColumn = false;  //是否包含选中的栏目
    /**
     * hasSelectedColumn and hasPreferredColumn are set together when getSunColumnsX finds a
     * matching sub column. Neither is reset here, so after one match every later response skips
     * the fallback choices.
     */
    boolean hasPreferredColumn = false;
    boolean isColumnReady;
    /**
     * Set at the end of getSunColumnsX, but not when it returns early. While a sub-column load is
     * pending, showHomeColumns builds pages itself only when this is true.
     */
    boolean columnsLoaded = false;
    private boolean isTitleEnabled = true;
    int lastPosition = 0;
    /**
     * Local sub column picked by getSunColumnsX or found by updateLocalColumn. The local page gets
     * it under childColumn, and openArticleByType passes it on for link and live article types.
     */
    private Column childColumn = new Column();
    /**
     * The application context cast to ThemeData, which carries the theme colour, the gray mode
     * flag and the top background used for colours and gray icons.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set when a social, activity, TV or broadcast page is built. onHiddenChanged then reports
     * hide and show changes to TV pages.
     */
    private boolean isLoading = false;
    /**
     * True until the first setupPager on a HomeActivity host binds the tab strip.
     */
    private boolean firstLoad = true;
    /**
     * 栏目是否被锁定，即栏目下只有一个子栏目的情况
     */
    public boolean isColumnLocked = false;
    /**
     * 自定义名称
     */
    public String customName = "";
    /**
     * True while the selected page is of the 政情 style. For that style onPageSelected also turns on
     * the pager's scroll distance check.
     */
    private boolean isPoliticsColumn = false;
    //banner是否在跟随变化中
    private boolean isBannerFollowing = false;
    /**
     * Only when true does onPageSelected change the top banner background and alpha of a
     * HomeActivityNew host.
     */
    public boolean isSwipeEnabled = true;
    /**
     * True from the first onPageScrolled until the pager is idle again. A delayed message 1 does
     * nothing while it is true.
     */
    private boolean isHandlerBusy = false;
    /**
     * From the isHomeLocation argument, and set again in onHiddenChanged when the host's current
     * tab is its location tab. It makes access checks use the application's homeLocationColumn and
     * enables the location button.
     */
    public boolean useHomeLocation;
    /**
     * Binder of AudioService, set in onServiceConnected and cleared in onDestroy. Every voice
     * control and play-list step skips its work while it is null.
     */
    private AudioService.AudioBinder audioBinder;
    private ServiceConnection audioConnection;
    private Intent audioIntent;
    AnalyticsPresenter analyticsPresenter;
    /**
     * Last initBinder flag given to initAudioList.
     */
    boolean audioListActive;
    /**
     * Rows of the current news list as string maps, taken from the page or given to initAudioList.
     * The play list is built from them, and refreshList(ShareEvent) edits their recSubs JSON in
     * place.
     */
    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    /**
     * Visibility last applied to the location button by setHomeLocationVisible, which acts only
     * when the requested value differs. It starts true.
     */
    private boolean hasSubscribed = true;

    /**
     * Map key looked up in openArticleByType. A non-blank value under it sends a type 4 article to
     * the question detail screen.
     */
    private String questionStartTime = "提问开始时间";
    /**
     * bannerContainer, tabLayout, toolbar, bottomLayout, topView, bottomView and divider come in
     * through the long constructor and go to pages that move the header while scrolling. With the
     * no-argument constructor they stay null.
     */
    FrameLayout bannerContainer;
    LinearLayout tabLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout;
    View topView;
    View bottomView;
    @BindView(R.id.column_restrict_error)
    TextView restrict_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    /**
     * Index of the bottom tab this pager belongs to, from the currentIndex argument or the
     * constructor. On tab 0 pages get the constructor with host views when the fence scroll
     * setting is on, and refreshColumnViews re-reads it from the host.
     */
    int columnCount;
    View divider;

    /**
     * Runs delayed page work on the main thread. Message 1, sent 200 ms after the pager settles,
     * sets the current item again unless scrolling has resumed. Message 2, sent 500 ms after a
     * page change, refreshes the current page when it is an added, visible news list. As an inner
     * class it reads the outer fields directly, and the weak reference stops the work once the
     * fragment is gone or detached.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;

        FragmentHandler(NewsViewPagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.fragmentRef.get() != null && !this.fragmentRef.get().isDetached()) {
                switch (msg.what) {
                    case 1:
                        if (!isHandlerBusy) {
                            vpNews.setCurrentItem(vpNews.getCurrentItem());
                        }
                        break;
                    case 2:
                        Fragment active = getCurrentFragment();
                        if (active != null && active instanceof NewsColumnListFragment && active.isAdded() && active.isVisible()) {
                            ((NewsColumnListFragment) active).onRefresh();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Constructor the framework uses when it recreates the fragment; the host views stay null.
     */
    public NewsViewPagerFragment() {
    }

    /**
     * Opens a dialog with a grid of the host's location columns, three to a row, and marks the one
     * at the host's current tab. A tap on another column hands it, converted to a NewColumn, to
     * the host's updateHomeLocationData; a tap on the marked one only closes the dialog.
     * ClickGuard drops rapid repeat taps both for opening and for choosing.
     */
    private void showHomeLocationDialog() {
        if (ClickUtils.ClickGuard.isFastClick()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(this.mContext, 0, 0, view, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TextView titleView = (TypefaceTextView) view.findViewById(R.id.dialog_title_name);
        GridView gridView = view.findViewById(R.id.LocationGridView);
        ArrayList<ColumnClassifyResponse.ColumnsBean> list = new ArrayList<>();
        if (this.mActivity instanceof HomeActivity) {
            list = ((HomeActivity) this.mActivity).getHomeLocationColumns();
        } else if (this.mActivity instanceof HomeActivityNew) {
            list = ((HomeActivityNew) this.mActivity).getHomeLocationColumns();
        }
        // Id of the column at the host's current bottom tab in ColumnManager; the adapter marks
        // that entry.
        int currentColumnId = 0;
        if (this.mActivity instanceof HomeActivity) {
            currentColumnId = ColumnManager.getInstance().columns.get(((HomeActivity) this.mActivity).currentIndex).columnID;
        } else if (this.mActivity instanceof HomeActivityNew) {
            currentColumnId = ColumnManager.getInstance().columns.get(((HomeActivityNew) this.mActivity).currentIndex).columnID;
        }
        gridView.setAdapter(new LocationColumnAdapter(this.mContext, list, currentColumnId));
        gridView.setScrollBarSize(DensityUtils.dip2px(this.mContext, 1.0F));
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        int count = list.size() == 0 ? 1 : list.size();
        // three columns per row, 50dp a row, at most 200dp in all
        float rows = (float) (count / 3.0);
        // Worked through: 7 entries give 2.33 rows, rounded up to 3, so 150 dp; an empty list
        // counts as 1 entry and gives 50 dp; 12 entries give 200 dp; 13 or more use the fixed 200
        // dp and the grid scrolls.
        int rowCount = (int) Math.ceil(rows);
        layoutParams.height = DensityUtils.dip2px(this.mContext, count <= 12 ? (rows > 0.0F ? rowCount : 1) * 50 : 200.0F);
        gridView.setLayoutParams(layoutParams);
        // Final copies so that the click listener can read the list and the marked id.
        final ArrayList<ColumnClassifyResponse.ColumnsBean> locationColumns = list;
        final int selectedColumnId = currentColumnId;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (ClickUtils.ClickGuard.isFastClick()) {
                    return;
                }
                // The list and the marked id are the ones fixed when the dialog opened.
                if (locationColumns.get(position).getColumnID() != selectedColumnId) {
                    ColumnClassifyResponse.ColumnsBean bean = locationColumns.get(position);
                    if (NewsViewPagerFragment.this.mActivity instanceof HomeActivity) {
                        ((HomeActivity) NewsViewPagerFragment.this.mActivity)
                                .updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(bean));
                    } else if (NewsViewPagerFragment.this.mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) NewsViewPagerFragment.this.mActivity)
                                .updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(bean));
                    }
                }
                dialog.dismiss();
            }
        });
        ImageView closeView = view.findViewById(R.id.btn_close);
        // The title is a fixed prefix followed by the configured location button name.
        titleView.setText("点击" + readerApplication.configBean.ListFunctionSetting.HomeLocationButtonName);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Re-checks whether the user may see this pager's column and shows the tab strip or the
     * restriction overlay to match. accessType 0 means open, so nothing changes. Otherwise a
     * logged-out user is denied, and a logged-in one is checked against allowUserGroupID by the
     * host. The host is cast to HomeActivity whenever it is not HomeActivityNew.
     */
    private void updateColumnAccessState() {
        int currentIndex = this.mActivity instanceof HomeActivityNew ? ((HomeActivityNew) this.mActivity).currentIndex : ((HomeActivity) this.mActivity).currentIndex;
        if (this.currentColumn != null) {
            int accessType = this.currentColumn.accessType;
            String allowUserGroupID = this.currentColumn.allowUserGroupID;
            // On a location tab the access rules of the location column chosen in the application
            // replace the pager's own.
            if (this.useHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            if (accessType != 0) {
                if (readerApplication.isLogins) {
                    this.hasColumnAccess = ((BaseActivity) this.mActivity).checkColumnContainUserGroupID(accessType, allowUserGroupID);
                } else {
                    this.hasColumnAccess = false;
                }

                // The host's tab bars change only when access is granted or when this pager's tab
                // is the host's current one, so a denied pager in the background does not hide the
                // visible tab's bars.
                if (this.hasColumnAccess || currentIndex == this.columnCount) {
                    if (this.mActivity instanceof HomeActivity) {
                        if (((HomeActivity) this.mActivity).tabslide_parent_layout != null) {
                            ((HomeActivity) this.mActivity).tabslide_parent_layout.setVisibility(this.hasColumnAccess ? View.VISIBLE : View.GONE);
                        }

                        if (((HomeActivity) this.mActivity).home_toorbar_customize_layout != null) {
                            ((HomeActivity) this.mActivity).home_toorbar_customize_layout.setVisibility(this.hasColumnAccess ? View.VISIBLE : View.GONE);
                        }
                    }

                    if (this.mActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) this.mActivity).flNewsNiceTabContaner.setVisibility(this.hasColumnAccess ? View.VISIBLE : View.GONE);
                    }
                }

                // Runs for every restricted column, so the overlay follows hasColumnAccess on each
                // check.
                this.showRestrictError(!this.hasColumnAccess);
            }
        }
    }
    private String columnName;

    /** Drops the pages of the previous column set, so that the pager does not hand them back. */
    private void beforeCreateFragments() {
        FragmentManager manager = getChildFragmentManager();
        // With no pages, or once state is saved, nothing is removed; committing a transaction
        // after state save throws an IllegalStateException.
        if (manager.getFragments().isEmpty() || manager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment old : manager.getFragments()) {
            transaction.remove(old);
        }
        // commitNow applies the removal synchronously, before createFragments builds the new
        // pages.
        transaction.commitNow();
    }

    /**
     * Turns each column into one page fragment, picked by columnStyle and, for some styles, by
     * config flags or the keyword JSON. It returns an empty list and leaves the old pages alone
     * when detached, without a context or with no columns. Along the way it updates customName,
     * currentPage, defaultPosition, pendingColumn, isLoading and some application flags.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> newColumnList) {
        if (isDetached() || mContext==null) return new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (newColumnList == null || newColumnList.size() <= 0) {
            return fragments;
        }
        beforeCreateFragments();
        for (int i = 0; i < newColumnList.size(); i++) {
            Fragment fragment = null;
            NewColumn newColumn = newColumnList.get(i);
            // With a single column its name becomes customName, which setupPager on a
            // HomeActivityNew host shows as the locked column's title.
            if (newColumnList.size() == 1) {
                customName = newColumn.columnName;
            }
            // defaultPosition follows i until the first column flagged defaultSwitchPostion 1,
            // whose index becomes currentPage. Example: flags 0, 0, 1, 0 give currentPage 2 and
            // defaultPosition 2. With no flag, defaultPosition ends at the last index and
            // currentPage keeps its earlier value.
            if (!defaultSwitchFound) {
                defaultPosition = i;
                if (newColumn.defaultSwitchPostion == 1) {
                    currentPage = i;
                    defaultSwitchFound = true;
                }
            }
            //是否第一页是列表，只看第一个父栏目
            if (i == 0 && columnCount==0) {
                /**
                 * 新闻列表包含轮播
                 */
                if (newColumn.topCount > 0 && "\u65b0\u95fb".equalsIgnoreCase(newColumn.columnStyle) || "\u65b0\u95fbicon".equalsIgnoreCase(newColumn.columnStyle)) {
                    // Records on the application that the first page of tab 0 is a news list with
                    // a banner. onPageSelected reads this flag to decide whether to restore the
                    // big top image when the user returns to that page.
                    readApp.firstPageIsNewsListContainBanner = true;
                } else {
                    readApp.firstPageIsNewsListContainBanner = false;
                    //栏目列表不包含轮播，需要重置topRed透明度
                    if (mActivity instanceof HomeActivityNew) {
                        // When the first page has no banner, the top image is made fully opaque,
                        // except with top style 3 or before the host's top background has loaded.
                        int top_style_type = readApp.configBean.TopNewSetting.top_style_type;
                        boolean topbgisLoad = ((HomeActivityNew) mActivity).TopBgisLoadSuccess;
                        if (top_style_type != 3 && topbgisLoad) {
                            ((HomeActivityNew) mActivity).setTopRedImgAlpha(1, true);
                        }
                    }
                }
            }

            Bundle bundle = new Bundle();
            // Each page gets its own index under both keys.
            bundle.putInt("currentViewpagerIndex", i);
            bundle.putInt("fragmentIndex", i);

            // tradeColumn comes from the column's keyword JSON. A blank keyword or a parse error
            // leaves 0, so the column is not a trade page.
            int tradecolumn = 0;
            JSONObject jsonObject;
            try {
                if (!StringUtils.isBlank(newColumn.keyword)) {
                    jsonObject = new JSONObject(newColumn.keyword);
                    if (jsonObject.has("tradeColumn")) {
                        tradecolumn = jsonObject.optInt("tradeColumn");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Trade pages need both the jrnsh fence setting and tradeColumn 1. This test comes
            // before any columnStyle test, so a trade column of any style lands here.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradecolumn == 1) {//贸易
                fragment = new TradeViewPagerFragment();
                bundle.putInt("currentIndex", i);
                bundle.putInt("thisParentColumnId", columnGroup);
                bundle.putSerializable("column", newColumn);
                fragment.setArguments(bundle);
                // Trade, news and local pages record their column for advert and article handling.
                pendingColumn = newColumn;
            } else if ("\u4f1a\u5458\u6295\u7a3f".equalsIgnoreCase(newColumn.columnStyle)) { //会员投稿
                // This branch stores the column under NewColumn, with cid and page_type, and uses
                // the no-argument constructor whatever the scroll settings.
                fragment = new CreationListFragment();
                bundle.putString("page_type", "2");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("cid", newColumn.columnID);
                bundle.putSerializable("NewColumn", newColumn);
                fragment.setArguments(bundle);
            } else if ("\u793e\u5708".equalsIgnoreCase(newColumn.columnStyle)) {  //社圈

                // The same three-part test appears in most branches: fence scroll on, tab 0 and
                // toolbar header setting "1" select the constructor that takes the host views;
                // otherwise the no-argument constructor is used.
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new SocialHubPagerFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                } else {
                    fragment = new SocialHubPagerFragment();
                }
                // Pages built before the advert request answers see advListBean null and get
                // isFloatAdv true. showColumnAdv later tells news, audio, recycler-list and
                // activity pages through NoOneFloatingAdv.
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putSerializable("column", newColumn);
                bundle.putString("theParentColumnName", newColumn.columnName);
                // isShowIcon forwards this pager's own isShowIcon argument, not a value of the
                // column.
                bundle.putString("isShowIcon", columnName);
                // currentIndex here is the host's current bottom tab, while the political and home
                // web pages put columnCount under the same key.
                if (getActivity() instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                } else if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                // Marks that a page of this kind exists, which onHiddenChanged checks before
                // reporting to TV pages.
                isLoading = true;
            } else if ("\u6d3b\u52a8".equalsIgnoreCase(newColumn.columnStyle)) { //活动
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new ActivitesViewPagerFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                } else {
                    fragment = new ActivitesViewPagerFragment();
                }
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putSerializable("column", newColumn);
                bundle.putString("theParentColumnName", newColumn.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", columnName);
                if (getActivity() instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                } else if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                fragment.setArguments(bundle);
                isLoading = true;
            } else if ("\u97f3\u9891".equalsIgnoreCase(newColumn.columnStyle)) { //音频
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new AudioListFragment(toolbar,bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                } else {
                    fragment = new AudioListFragment();
                }
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnID", newColumn.columnID + "");
                bundle.putSerializable("column", newColumn);
                bundle.putString("paentcolumnID", columnGroup + "");
                fragment.setArguments(bundle);
            } else if ("\u7535\u89c6".equalsIgnoreCase(newColumn.columnStyle) || "\u5e7f\u64ad".equalsIgnoreCase(newColumn.columnStyle)) { //电视、广播
                // Show style 3 selects the banner variant, which gets its page index and the host
                // tab under its own keys and never the host views.
                if (newColumn.columnShowStyle == 3) {
                    fragment = new TvCastBannerFragment();
                    bundle.putInt("currentIndexFragment", i);
                    if (getActivity() instanceof HomeActivity) {
                        bundle.putInt("currentIndexActivity", ((HomeActivity) getActivity()).currentIndex);
                    } else if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndexActivity", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new TvCastParentFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                    } else {
                        fragment = new TvCastParentFragment();
                    }
                }

                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putString("theParentColumnName", newColumn.columnName);
                bundle.putString("isShowIcon", columnName);
                if (getActivity() instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                } else if (getActivity() instanceof HomeActivityNew) {
                    bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                }
                bundle.putBoolean("isNewsViewPager", true);
                bundle.putSerializable("column", newColumn);
                fragment.setArguments(bundle);
                isLoading = true;
            } else if ("\u65b0\u95fb".equalsIgnoreCase(newColumn.columnStyle)
                    || "\u65b0\u95fbicon".equalsIgnoreCase(newColumn.columnStyle)
                    || "\u63a8\u8350".equalsIgnoreCase(newColumn.columnStyle)) { //新闻
                // wenzheng is 1 only when the keyword JSON holds wenzheng 1. A missing or non-JSON
                // keyword gives 0 and a plain news list.
                String keyword = newColumn.keyword;
                int wenzheng = 0;
                try {
                    JSONObject jsonObject2 = new JSONObject(keyword);
                    if (jsonObject2.has("wenzheng")) {
                        if (jsonObject2.getInt("wenzheng") == 1) {
                            wenzheng = 1;
                        }
                    }
                } catch (Exception e) {
                    wenzheng = 0;
                }
                //新闻属性问政
                if (wenzheng == 1) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new AskPoliticalParentFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider);
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("columnName", newColumn.columnName);
                    bundle.putString("isShowIcon", columnName);
                    // Political pages take columnCount as currentIndex and are told their parent
                    // is a news column.
                    bundle.putInt("currentIndex", columnCount);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("parentColumnIsNews", true);
                    bundle.putSerializable("column", newColumn);
                    fragment.setArguments(bundle);
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new NewsColumnListFragment(toolbar, bottomLayout, topView, tabLayout, bottomView, columnCount, divider,bannerContainer);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    // Marks the page whose banner drives the top background: only with top style
                    // other than 3, while followBannerScrollIndex is still -1 and after a
                    // default-switch column has been seen. The index stored is currentPage, and
                    // the page built at this point gets news_top_banner_bg.
                    if((readApp.configBean.TopNewSetting.top_style_type != 3) && readApp.followBannerScrollIndex==-1){
                        if(defaultSwitchFound){
                           readApp.followBannerScrollIndex = defaultSwitchFound?currentPage:i;
                           bundle.putBoolean("news_top_banner_bg", true);
                        }
                    }
                    // Example: with isShowPullSearchBar "1", the first news page after needRefresh
                    // was cleared gets searchbar true if it is at index 0. A first news page at
                    // index 1 gets false, and so does every page after it.
                    if (!needRefresh) {
                        needRefresh = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                            bundle.putBoolean("searchbar", true);
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }
                    bundle.putString("paentcolumnID", columnGroup + "");
                    bundle.putBoolean("isFloatAdv", advListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    // News list pages receive the column converted by
                    // ExchangeColumnBean.exchangeNewColumn, while several other branches store the
                    // NewColumn as is. Each receiving page reads the type it expects under column.
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                }

                fragment.setArguments(bundle);
                pendingColumn = newColumn;
            } else if ("\u8bfb\u62a5".equalsIgnoreCase(newColumn.columnStyle)) {  //读报
                // Epaper style 1 gets the single-paper fragment with column and ColumnLvPosition.
                // Any other style gets the pager variant with only the column id and the epaper
                // flags.
                if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new EpaperFragment(toolbar, bottomLayout,topView,tabLayout, bottomView, columnCount, divider);
                    } else {
                        fragment = new EpaperFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", newColumn.columnID + "");
                    bundle.putSerializable("column", newColumn);
                    // ColumnLvPosition is "2" on the host's first bottom tab and "1" elsewhere. A
                    // host of neither type falls back to columnCount.
                    if (mActivity instanceof HomeActivity) {
                        bundle.putString("ColumnLvPosition", ((HomeActivity) getActivity()).currentIndex == 0 ? "2" : "1");
                    } else if (getActivity() instanceof HomeActivityNew) {
                        bundle.putString("ColumnLvPosition", ((HomeActivityNew) getActivity()).currentIndex == 0 ? "2" : "1");
                    } else {
                        bundle.putString("ColumnLvPosition", columnCount == 0 ? "2" : "1");
                    }
                    fragment.setArguments(bundle);
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new EpaperPagerFragment(toolbar,bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new EpaperPagerFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("epaper", 1);
                    bundle.putInt("from_state", 1);
                    bundle.putString("columnId", newColumn.columnID + "");
                    fragment.setArguments(bundle);
                }


            } else if ("\u4e66\u67b6".equalsIgnoreCase(newColumn.columnStyle)) {  //书架
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeServiceBookCaseFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeServiceBookCaseFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putSerializable("NewColumn", newColumn);
                fragment.setArguments(bundle);

            } else if ("\u670d\u52a1".equalsIgnoreCase(newColumn.columnStyle)) { //服务
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeServiceFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeServiceFragment();
                }

                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                fragment.setArguments(bundle);
            } else if ("\u670d\u52a1\u5206\u7c7b".equalsIgnoreCase(newColumn.columnStyle)) {  //服务分类
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeServiceFragment2(toolbar,bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeServiceFragment2();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", newColumn.columnID);
                fragment.setArguments(bundle);

            } else if ("\u5916\u94fe".equalsIgnoreCase(newColumn.columnStyle)) { //外链
                // The numeric id is cut out of the link. Example:
                // "askPlusColumn?newsid=123_4?version=2" loses "?version=2"; the text after
                // "askPlusColumn?" is "newsid=123_4", dropping "newsid=" leaves "123_4", and "123"
                // before the underscore becomes news_id.
                if (newColumn.linkUrl.contains("askPlusColumn")) {
                    try {
                        String newsId = newColumn.linkUrl;
                        if (newsId.contains("?version")) {
                            String[] split2 = newsId.split("\\?version");
                            newsId = split2[0];
                        }
                        String idPart = newsId.split("askPlusColumn\\?")[1].replace("newsid=", "");
                        String[] split = idPart.split("_");
                        String askId = split[0];
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new AskBarPlusDetailFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new AskBarPlusDetailFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("isHome", true);
                        bundle.putSerializable("column", newColumn);
                        if (getActivity() instanceof HomeActivity) {
                            bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                        } else if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                        }
                        bundle.putInt("news_id", Integer.parseInt(askId));
                        bundle.putString("news_title", newColumn.columnName);
                        fragment.setArguments(bundle);
                    } catch (Exception e) {
                        // Any parse failure, such as nothing after "askPlusColumn?" or a
                        // non-numeric id, opens the link as a web page instead, with the link
                        // under URL.
                        e.printStackTrace();
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                } else if (newColumn.linkUrl.contains("topicColumn")) {
                    // Example: "topicColumn/5/77?topicDetailType=1&version=3" contains no
                    // "?version". The type split leaves "1&version=3", so topicDetailType is 1.
                    // The path after "topicColumn/" splits into 5 and 77, the second must be
                    // numeric, and keyword becomes {topicDetailID:77}. A third part, as in 5/77/9,
                    // adds ,discussID:9 and selects the discussion page.
                    try {
                        String newsId = newColumn.linkUrl;
                        if (newsId.contains("?version")) {
                            String[] split2 = newsId.split("\\?version");
                            newsId = split2[0];
                        }
                        // Type 2 is used when the link carries no type or an empty one.
                        int topicDetailType = 2;
                        if (newsId.contains("?topicDetailType")) {
                            String[] split = newsId.split("\\?topicDetailType=");
                            newsId = split[0];
                            String typeText = split[1];
                            if (typeText.contains("&version")) {
                                topicDetailType = Integer.parseInt(typeText.split("&version")[0]);
                            } else if (StringUtils.isBlank(typeText)) {
                                topicDetailType = 2;
                            } else {
                                topicDetailType = Integer.parseInt(typeText);
                            }
                        }
                        String[] split = newsId.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                        String keyword = "{";
                        // ID不是数字时抛出异常，改用网页打开
                        if (split.length < 3) {
                            for (int i2 = 0; i2 < split.length; i2++) {
                                if (i2 == 1) {
                                    Integer.parseInt(split[1]);
                                    keyword = keyword + "topicDetailID:" + split[1] + "}";
                                }
                            }
                        } else {
                            for (int i2 = 0; i2 < split.length; i2++) {
                                if (i2 == 1) {
                                    Integer.parseInt(split[1]);
                                    keyword = keyword + "topicDetailID:" + split[1];
                                } else if (i2 == 2) {
                                    Integer.parseInt(split[2]);
                                    keyword = keyword + ",discussID:" + split[2] + "}";
                                }
                            }
                        }


                        // The built keyword replaces the column's own keyword, so the shared
                        // NewColumn keeps this text on later rebuilds in place of any tradeColumn
                        // setting it carried.
                        newColumn.keyword = keyword;


                        if (split.length < 3) {

                            if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                                fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                            }else {
                                fragment = new TopicPlusColumnDetailRvFragment();
                            }

                        } else {

                            if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                                fragment = new TopicDiscussDetailFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                            }else {
                                fragment = new TopicDiscussDetailFragment();
                            }
                        }
                        bundle.putInt("topicDetailType", topicDetailType);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHome", true);
                        bundle.putBoolean("isWebLink", true);
                        bundle.putString("topicTitle", newColumn.fullColumn);
                        fragment.setArguments(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                } else {
                    // Links that StringUtils.isHomeWebLink accepts open in HomeWebViewFragment
                    // with the lower-case url key and currentIndex set to columnCount. Every other
                    // link opens in NewsWebViewFragment with URL.
                    if (StringUtils.isHomeWebLink(newColumn.linkUrl)) {
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new HomeWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new HomeWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putInt("currentIndex", columnCount);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("url", newColumn.linkUrl);
                        fragment.setArguments(bundle);

                    } else {
                        if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                        }else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                }
            } else if ("\u62a5\u6599".equalsIgnoreCase(newColumn.columnStyle)) { //报料
                // Tip-off types 1 and 3 use the home tip-off page with the raw column. Other types
                // get the list page with the converted column.
                if (newColumn.getTipOffType() == 1 || newColumn.getTipOffType() == 3) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new HomeBaoliaoFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    } else {
                        fragment = new HomeBaoliaoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putSerializable("column", newColumn);

                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new BaoliaoListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    } else {
                        fragment = new BaoliaoListFragment();
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                }
                fragment.setArguments(bundle);
            } else if ("\u653f\u60c5".equalsIgnoreCase(newColumn.columnStyle)) { //政情
                // Political info uses the left-and-right tab page when the overall setting asks
                // for it and the Flutter page otherwise. Both receive only the column id and name.
                if (readApp.configBean.OverallSetting.isShowPoliticalListLeftAndRight) {
                    fragment = new HomePoliticalTabFragment();
                } else {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new FlutterPoliticalFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new FlutterPoliticalFragment();
                    }
                }
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putString("theParentColumnName", newColumn.columnName);
                fragment.setArguments(bundle);
            } else if ("\u95ee\u7b54+".equalsIgnoreCase(newColumn.columnStyle) ) { //问答+
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new AskBarPlusColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new AskBarPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u8bdd\u9898+".equalsIgnoreCase(newColumn.columnStyle) ) { //话题+
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new TopicPlusColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new TopicPlusColumnListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                // A topic detail type of -1 means unset and is sent as 2.
                if (newColumn.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u8bdd\u9898\u8be6\u60c5".equalsIgnoreCase(newColumn.columnStyle)) { //话题详情
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new TopicPlusColumnDetailRvFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                if (newColumn.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u4e2a\u4eba\u4e2d\u5fc3".equalsIgnoreCase(newColumn.columnStyle)) {  //个人中心
                // bottom_user_center_style 0 picks HomeUserCenterFragment; any other value picks
                // HomeUserCenterFragment2.
                if (readApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                    fragment = new HomeUserCenterFragment();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else {
                    fragment = new HomeUserCenterFragment2();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                }
            } else if ("\u4e13\u680f".equalsIgnoreCase(newColumn.columnStyle)) {  //专栏
                // The column page receives the column id as linkID, the live address as fileID and
                // the image URL as both title image and share picture; title and abstract are
                // empty.
                fragment = new NewSpecialColumnFragemnt();
                String columnId = newColumn.getColumnID() + "";
                String linkurl = newColumn.getLiveAddress();
                String imgUrl = newColumn.getImgUrl();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", columnId);
                bundle.putString("fileID", linkurl);
                bundle.putString("switchStyle", newColumn.switchStyle);//栏目样式
                bundle.putInt("columnID", newColumn.getColumnID());
                bundle.putString("titleImageUrl", imgUrl);
                bundle.putString("columnFullName", newColumn.getColumnName());//专栏名
                bundle.putString("share_pic", newColumn.getImgUrl());//转发图片
                fragment.setArguments(bundle);
            } else if ("\u8ba2\u9605".equalsIgnoreCase(newColumn.columnStyle)) {  //订阅
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new SubListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new SubListFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u79ef\u5206\u5546\u57ce".equalsIgnoreCase(newColumn.columnStyle)) {  //积分商城
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new HomeScoreMallFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new HomeScoreMallFragment();
                }
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnName", newColumn.columnName);
                bundle.putInt("thisAttID", newColumn.columnID);
                bundle.putString("url", newColumn.linkUrl);
                fragment.setArguments(bundle);
            } else if ("\u672c\u5730".equalsIgnoreCase(newColumn.columnStyle)) { //本地
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new NewsColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new NewsColumnListFragment();
                }
                if (!needRefresh) {
                    needRefresh = true;
                    if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i == 0) {
                        bundle.putBoolean("searchbar", true);
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }
                    // The local page drops the pull search bar when the toolbar search icon is
                    // shown, even if the test above chose it.
                    if ("1".equalsIgnoreCase(readApp.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)){
                        bundle.putBoolean("searchbar", false);
                    }
                } else {
                    bundle.putBoolean("searchbar", false);
                }
                bundle.putString("paentcolumnID", columnGroup + "");
                // Local pages also get their own id as localColumnParentColumnID and the
                // childColumn chosen by getSunColumnsX.
                bundle.putString("localColumnParentColumnID", newColumn.columnID + "");
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putSerializable("childColumn", childColumn);
                bundle.putString("clickFrom", "top_tab");
                fragment.setArguments(bundle);
                pendingColumn = newColumn;
            } else if ("\u4eba\u6c11\u65e5\u62a5\u63a8\u8350".equalsIgnoreCase(newColumn.columnStyle)) { //人民日报推荐
                // The stream SDK page needs both the SDK init switch and the user's privacy
                // agreement; otherwise an empty BlankFragment holds the slot. Neither gets the
                // bundle.
                ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
                if (manaSDKBean.mana_init_switch_flag && readApp.isAgreePrivacy) {
                    fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                } else {
                    fragment = new BlankFragment();
                }
            } else if ("\u89c6\u9891".equalsIgnoreCase(newColumn.columnStyle)) {  //视频
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new NewsColumnRvListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new NewsColumnRvListFragment();
                }
                bundle.putString("thisParentColumnName", parentColumnName);
                bundle.putString("paentcolumnID", columnGroup + "");
                bundle.putBoolean("isFloatAdv", advListBean == null);
                bundle.putBoolean("isHomeScroll", true);
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                bundle.putInt("fragmentIndex", i);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            } else if ("\u5c0f\u89c6\u9891".equalsIgnoreCase(newColumn.columnStyle)) {  //小视频
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new SmallVideoFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new SmallVideoFragment();
                }
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                fragment.setArguments(bundle);
            } else if ("\u95ee\u653f".equalsIgnoreCase(newColumn.columnStyle)) {//问政
                // politicsType 0 gets the parent political page. Any other type gets the list page
                // with the type as a string, and only type 1 shows the ask button.
                if (newColumn.politicsType == 0) {
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new AskPoliticalParentFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new AskPoliticalParentFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("columnName", newColumn.columnName);
                    bundle.putString("isShowIcon", columnName);
                    bundle.putInt("currentIndex", columnCount);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", newColumn);
                    fragment.setArguments(bundle);
                } else {
                    String politicType = newColumn.politicsType + "";
                    boolean isShowAskPoliticalButton = false;
                    if (newColumn.politicsType == 0) {
                        politicType = "";
                    } else if (newColumn.politicsType == 1) {
                        isShowAskPoliticalButton = true;
                    } else if (newColumn.politicsType == 2) {
                        isShowAskPoliticalButton = false;
                    }
                    if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                        fragment = new AskPoliticalListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                    }else {
                        fragment = new AskPoliticalListFragment();
                    }
                    // The list page receives a bare column holding only the id and name.
                    NewColumn column2 = new NewColumn();
                    column2.columnID = newColumn.columnID;
                    column2.columnName = newColumn.columnName;
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", column2);
                    bundle.putString("columnId", "");
                    bundle.putString("politicsType", politicType);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                    fragment.setArguments(bundle);
                }
            } else { //其他样式按新闻列表展示
                if (readApp.configBean.FenceSetting.isScroll && columnCount == 0 && ( readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    fragment = new NewsColumnListFragment(toolbar, bottomLayout,topView,tabLayout,bottomView,columnCount,divider);
                }else {
                    fragment = new NewsColumnListFragment();
                }
                // This style never shows the floating advert, whatever advListBean holds.
                if ("\u5feb\u8baf\u516c\u544a".equalsIgnoreCase(newColumn.columnStyle)) { //快讯公告
                    bundle.putBoolean("isFloatAdv", false);
                } else {
                    bundle.putBoolean("isFloatAdv", advListBean == null);
                }
                bundle.putString("paentcolumnID", columnGroup + "");
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                fragment.setArguments(bundle);
            }

            // Only fragments that were created are added.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        return fragments;
    }
    NewColumn newColumn;
    boolean isVoiceShown;

    /**
     * 功能描述：把标题栏和底部布局移回原位，结束后按主题设置背景色和状态栏样式
     */
    private void animateHeaderIn() {
        // Runs only with the old home style (use_home_style 0) and a toolbar. Toolbar and bottom
        // layout slide from their current offset back to 0 in 100 ms. At the end the tab and
        // bottom backgrounds become transparent when a top theme background exists, white when
        // toolbar_bg is white and the theme colour otherwise; a white bar also gets dark status
        // bar icons.
        if (toolbar != null && appState.configBean.use_home_style == 0) {
            ObjectAnimator toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
            toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (tabLayout != null)
                        tabLayout.setBackgroundColor(!StringUtils.isBlank(themeData.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : themeColor);
                    if (bottomView != null)
                        bottomView.setBackgroundColor(!StringUtils.isBlank(themeData.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : themeColor);
                    if (null != divider) {
                        divider.setVisibility(View.GONE);
                    }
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
     * Binds one editor grid to its list so that a tap moves the tapped column into aboveColumns.
     * The column is added unless one of the same name is already there, but it leaves the grid
     * either way. Both lists are then saved to the column cache and the empty hint is updated.
     */
    private void setupColumnGrid(CustomGridView gridView, CustomUnderColumnAdapter adapter, final ArrayList<NewColumn> columns, final TextView tvEmpty) {
        setEmptyVisibility(tvEmpty, columns.size());
        adapter.setColumns(columns);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // defaultShow of the grid's first entry names the group the list belongs to. It is
                // read before the removal, so the right cache key is used even when the first
                // entry is the one tapped.
                int positionFirst = columns.get(0).defaultShow;
                columnChanged = true;
                // 首项为占位栏目时，下标后移一位
                if (columns.size() > 1 && columns.get(0).columnID == -1) {
                    position += 1;
                }
                final NewColumn column = columns.get(position);
                boolean isHas = false;
                for (NewColumn item : aboveColumns) {
                    if (item.columnName.equals(column.columnName)) {
                        isHas = true;
                    }
                    if (item.columnName.equals("测试")) {
                        aboveColumns.remove(item);
                    }
                }
                if (!isHas) aboveColumns.add( column);
                // 上面的添加到下面的移除
                columns.remove(position);
                // Any host that is not HomeActivityNew is treated as HomeActivity.
                if (activity instanceof HomeActivityNew)
                    ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                else
                    ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                AppDataLoader.getInstance().columnCache.saveColumns(getMyColumnsCacheKey(), aboveColumns);
                // The grid list goes under the my-columns key when its group equals columnPosition
                // and under getMoreColumnsCacheKey(group) otherwise. Example: group 7 with
                // columnPosition 3 gives cache_moreColumns_7_, then columnGroup, an underscore and
                // the app version name.
                AppDataLoader.getInstance().columnCache.saveColumns(positionFirst == columnPosition ? getMyColumnsCacheKey() : getMoreColumnsCacheKey(positionFirst), columns);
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
        // The lists are cleared first, so after each call they hold one entry per column above.
        columnTitles.clear();
        subtitleList.clear();
        imageList.clear();
        for (NewColumn column : aboveColumns) {
            subtitleList.add(column.imgUrlUncheck);
            imageList.add(column.imgUrl);
            columnTitles.add(column.columnName);
        }
    }

    /**
     * Keeps only type-11 entries and skips link type 4 when user contributions are off. Each kept
     * entry becomes advListBean, has its image loaded into the floating view and is announced to
     * the pages, so the last kept entry ends up in advListBean. A response whose success flag is
     * false changes nothing.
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
                                advOffset = offset;

                            }

                            @Override
                            public void onFail(Integer errorCode) {

                            }
                        });
                        // Only news list, audio list, recycler news list and activity pages are
                        // told; other page types are not.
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
     * Fills childColumn from the cached localBean when a sub column with the given id is found. It
     * then renames every local-style column in both lists, gives each the new image and rebuilds
     * titles, pages and pager. getSunColumnsX passes the id "0", and refreshTabTitle passes the
     * event's faceUrl as the id.
     */
    private void updateLocalColumn(String columnName, String columnId, String imgUrl) {
        String parentLocalName = "";
        if (dataCache.getAsObject("localBean") != null) {
            ColumnClassifyResponse localBean = (ColumnClassifyResponse) dataCache.getAsObject("localBean");
            for (int i = 0; i < localBean.getColumns().size(); i++) {
                if (localBean.getColumns().get(i).getColumns() != null)
                    for (int j = 0; j < localBean.getColumns().get(i).getColumns().size(); j++) {
                        // Ids are compared as text, and every matching entry overwrites
                        // childColumn, so the last match wins.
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
        // Only a HomeActivity host refreshes its tab header here, named by parentColumnName or,
        // when that is empty, by an empty name.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setIsShowNiceTab(isVoiceShown, false, !StringUtils.isEmpty(parentColumnName) ? parentColumnName : parentLocalName);
        }
        // Titles are refilled before the pages are built, so the adapter and tab strip see the
        // renamed columns.
        fillColumnLists(aboveColumns);
        fragmentList = createFragments(aboveColumns);
        Logger.d(logTag, logTag + "-fragments-" + fragmentList.size());
        setupPager(fragmentList);
    }

    /**
     * Binds a new ColumnPagerAdapter to vpNews and opens currentPage without animation. Then, on a
     * live host, it binds the host's tab strip for this group and tab to the pager and selects the
     * page there. HomeActivity and HomeActivityNew hosts each get their own follow-up steps.
     */
    private void setupPager(ArrayList<Fragment> fragmentList) {
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragmentList, columnTitles);
        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        // Example: currentPage 5 with 3 pages becomes 2.
        if (currentPage > fragmentList.size())
            currentPage = fragmentList.size() - 1;
        // defaultPosition now names the opened page, and the next switch is tracked from it.
        defaultPosition = currentPage;
        vpNews.setCurrentItem(defaultPosition, false);


        Logger.d(logTag, logTag + "--titles--" + columnTitles.toString());
        // The tab strip is not touched once the fragment or the host is going away.
        if (isDetached() || isRemoving()
                || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }


        // An isShowIcon argument of "16" gives font size 16, and any non-numeric value gives 0.
        // Gray theme mode passes colour set "2".
        int fontSize = StringUtils.isNumeric(columnName) ? Integer.parseInt(columnName) : 0;
        String bColor = themeData.themeGray == 1 ? "2" : "0";
        // The tab strip is looked up by parent column id and bottom tab. The lookup is repeated
        // inside with the liveness checks, because it can return null.
        if (activity instanceof HomeActivity && ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount) != null) {
            if (!isDetached() && !isRemoving()
                    && !activity.isDestroyed() && !activity.isFinishing() && ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount) != null) {
                ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).setViewPager(vpNews, fontSize, subtitleList, imageList, bColor);
                // On the first bind, page 0 is chosen with setCurrentTab(0) and any other page with
                // setCurrentTab. Later binds always restore currentPage.
                if (firstLoad) {
                    //第一次进入activity
                    firstLoad = false;
                    if (currentPage != 0) {
                        ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(currentPage);
                    } else {
                        ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(0);
                    }
                } else {
                    ((HomeActivity) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(currentPage);
                }
                // On a HomeActivity whose current tab is not 0, the bottom tab is clicked once,
                // 100 ms later, so that the host runs its own tab selection.
                // firstAutoSelectBottomColumn keeps this to a single time, and the runnable first
                // checks that the fragment is still added.
                if (((HomeActivity) activity).currentIndex != 0 && !((HomeActivity) activity).firstAutoSelectBottomColumn) {
                    // 延时自动点击一次当前的底部栏目
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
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
            // Only the HomeActivity branch calls updateTabVisibility here; the HomeActivityNew
            // branch sets the icon itself.
            updateTabVisibility();
        } else if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).getTabSlideLayout(columnGroup + "", columnCount).setViewPager(vpNews, fontSize, subtitleList, imageList, bColor);
            ((HomeActivityNew) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(currentPage);
            // A HomeActivityNew pager with one page is locked. The bottom tab's custom name
            // becomes that column's name, the columns button is hidden and getFragmentCount
            // reports 0. Nothing here unlocks it.
            if (fragmentList.size() == 1) {
                ColumnManager.getInstance().columns.get(columnCount).customColumnName = customName;
                isColumnLocked = true;
            }
            ((HomeActivityNew) activity).setShowColumns(!isColumnLocked && fragmentList.size() > 0);
            // The title is set only when columnCount is a valid index into ColumnManager.columns.
            if (columnCount < ColumnManager.getInstance().columns.size())
                ((HomeActivityNew) activity).column_title.setText(ColumnManager.getInstance().columns.get(columnCount).customColumnName);
            ((HomeActivityNew) activity).setCustomColumnIcon(fragmentList.size() > 3 || iconCapped);
            if (currentPage != 0) {
                ((HomeActivityNew) activity).getTabSlideLayout(columnGroup + "", columnCount).setCurrentTab(currentPage);
            }
        }

    }

    /**
     * Shows or hides the full restriction overlay. On a location tab the location button is hidden
     * while the overlay shows.
     */
    private void showRestrictError(boolean b) {
        if(useHomeLocation){
            setHomeLocationVisible(!b);
        }
        if (b) {
            // hint2 is used only for a logged-in user without access; every other state
            // uses the generic hint.
            restrict_error_tv.setText(getResources().getString(!hasColumnAccess && appState.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is set only when the overlay changes from hidden to shown.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action from the click.
                        if (hasColumnAccess || !appState.isLogins) {
                            // A logged-in user with user info is marked as having access and it is
                            // checked again. Otherwise the one-key login screen opens with
                            // isdetail set.
                            if (appState.isLogins && getAccountInfo() != null) {
                                hasColumnAccess = true;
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

    /**
     * The empty hint shows only when the list has no entries.
     */
    private void setEmptyVisibility(TextView tvEmpty, int size) {
        tvEmpty.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * An event with isStart true slides the floating advert image right by
     * float_adv_margin_right_size plus half of advOffset, and false slides it back to 0, each over
     * 500 ms. The animation is posted to the view's message queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean FloatingAdv) {

        if (FloatingAdv.isStart()) {
            if (imgFloatingHomeMsg == null)
                return;
            String message = "==============yyyyyyyyyyy====>" + FloatingAdv.isStart();
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a 40 px margin and advOffset 30 move the image 55 px.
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

    NewColumn firstColumn;
    boolean isPagerInitialized;

    /**
     * Receives this pager's column set: the first column, the my and more lists, the channels and
     * their columns, an optional sub-column id and the capped-icon flag. It may remove
     * recommendation columns, then builds the pages right away or, when sonIcon is positive,
     * starts a sub-column load and leaves page building to getSunColumnsX. Access is checked at
     * the end in both cases.
     */
    @Override
    public void showHomeColumns(NewColumn firstColumn, ArrayList<NewColumn> columnList, ArrayList<NewColumn> moreColumnList, ArrayList<ColumnsResponse.ChannelBean> channelBeanList, HashMap<Integer, ArrayList<NewColumn>> columnsByChannel, int sonIcon, boolean isCappedSub) {
        iconCapped = isCappedSub;
        currentColumn = firstColumn;
        aboveColumns = columnList;
        this.channelBeans = channelBeanList;
        this.columnsByChannel = columnsByChannel;
        boolean isShowRec;
        String recSettingState = preferences.getAsString("recSettingState");

        // A missing setting counts as showing recommendations: null and "0" both give isShowRec
        // true.
        if ("0".equals(recSettingState) || null == recSettingState) {
            isShowRec = true;
        } else {
            isShowRec = false;
        }

        // drop the recommendation column unless the setting is "0"
        if (isShowRec == false || recSettingState == null) {
            // Trace: null keeps the 推荐 columns and only sets hasRecColumn; "0" skips the loop; any
            // other value sets hasRecColumn and removes them, with x-- so that the entry moved
            // into the freed slot is not skipped.
            for (int x = 0; x < aboveColumns.size(); x++) {
                if ("推荐".equalsIgnoreCase(aboveColumns.get(x).columnStyle)) {
                    if (recSettingState == null) {
                        appState.hasRecColumn = true;
                    } else {
                        appState.hasRecColumn = true;
                        aboveColumns.remove(x--);
                    }
                }
            }
        }
        // get(0) needs at least one column left after the removals.
        if (aboveColumns != null) {
            this.firstColumn = aboveColumns.get(0);
        }
        moreColumns = moreColumnList;
        // A positive sonIcon is a column id to load sub columns for, and the presenter gets this
        // fragment as its view.
        if (sonIcon > 0) {
            isRefreshing = true;
            columnsLoaded = false;
            columnPresenter = new ColumnPresenter(this);
            columnPresenter.loadColumns("" + sonIcon);
        }
        // Builds now unless a sub-column load was started and has not finished.
        if (!isRefreshing || columnsLoaded) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setIsShowSubScribe(false);
                ((HomeActivity) activity).setIsShowNiceTab(isVoiceShown, false, !StringUtils.isEmpty(parentColumnName) ? parentColumnName : "");
            }
            fillColumnLists(aboveColumns);
            fragmentList = createFragments(aboveColumns);
            setupPager(fragmentList);
        }
        updateColumnAccessState();
    }

    public boolean isPoliticsColumn() {
        return this.isPoliticsColumn;
    }

    /**
     * Looks through the parent fragment manager for pagers with the same columnGroup, this one
     * included. It detaches and re-attaches each of their child pages in one transaction so that
     * their views are rebuilt, and Flutter political pages also lose their cached engine under
     * "engine_id" plus their engine id. Any exception is printed and the remaining work skipped.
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
                                // The condition takes every page that is added or not detached.
                                if (f.get(j).isAdded() || !f.get(j).isDetached()) {
                                    Fragment ccFragment = f.get(j);
                                    transaction.detach(ccFragment);
                                    transaction.attach(ccFragment);
                                    if (f.get(j) instanceof FlutterPoliticalFragment) {
                                        FlutterPoliticalFragment flutterPoliticalFragment = (FlutterPoliticalFragment) f.get(j);
                                        int engineId = flutterPoliticalFragment.engineId;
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


    public ArrayList<NewColumn> getAboveColumns() {
        return this.aboveColumns;
    }

    /**
     * A locked pager reports no pages.
     */
    public int getFragmentCount() {
        if (this.isColumnLocked) return 0;
        return this.fragmentList.size();
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Returns null for a negative currentPage or one past the end of the page list.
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
     * Reads the arguments the host sets: thisAttID, theParentColumnName, isShowIcon, currentIndex,
     * isHomeLocation and column. A missing currentIndex gives 0 and replaces the constructor's
     * value. Any exception, such as missing arguments, is printed and leaves the earlier values.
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
     * Key of a group's more-columns list: the group, this pager's columnGroup and the app version
     * name, so a new app version reads none of the older entries. Example: group 7 and columnGroup
     * 12 give cache_moreColumns_7_12_ followed by the version.
     */
    public String getMoreColumnsCacheKey(int page) {
        return "cache_moreColumns_" + page + "_" + columnGroup + "_" + ReaderApplication.getInstace().appVersionName;
    }

    /**
     * Key of the my-columns list, built the same way from columnPosition. It is saved after every
     * drag and every grid tap.
     */
    public String getMyColumnsCacheKey() {
        return "cache_myColumns_" + columnPosition + "_" + columnGroup + "_" + ReaderApplication.getInstace().appVersionName;
    }

    /** Slides the host's toolbar out of view, or back in with animateHeaderIn. */
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            animateHeaderIn();
        } else if (toolbar != null) {
            // Hiding sets the offset at once, one full toolbar height up, without animation.
            toolbar.setTranslationY(-toolbar.getHeight());
        }
    }

    public ViewPagerSlide getViewPager() {
        return this.vpNews;
    }

    /**
     * Changes the location button only when the requested state differs from hasSubscribed and
     * both the button and the auto-check setting exist. Without them hasSubscribed stays as it
     * was, so a later call tries again.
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

    /**
     * Registers for EventBus once, requests this group's column advert, wires the floating advert
     * click, sets up the location button and the voice flag and creates the handler. The location
     * button's layout params are cast to RelativeLayout.LayoutParams, which the layout must
     * provide.
     */
    @Override
    protected void initViews() {
        Logger.d(logTag, logTag + "-initViewsAndEvents-");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The advert arrives asynchronously. Pages built before it answers already carry
        // isFloatAdv, and showColumnAdv then notifies them.
        new ColumnAdvRequest().load(columnGroup + "", new com.galvovex.houdaoshangang.digital.ResponseCallback<String>() {
            @Override
            public void onSuccess(String result, String errorEvent) {
                if (null != result) {
                    ColumenAdvBean bean = ColumenAdvBean.objectFromData(result);
                    showColumnAdv(bean);
                }
            }

            @Override
            public void onFail(String message, String errorEvent) {
            }
        });

        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                if (advListBean != null) {
                    ContentNavigator.openAdvItem(activity, advListBean);
                }
            }
        });


        // The button shows only on a location tab with location enabled. With the fence scroll
        // setting it sits 80 dp from the top.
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
        // isVoiceShown is later passed to the host's setIsShowNiceTab.
        isVoiceShown = appState.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1");
        // Keeps two pages on each side of the current one alive, so neighbours are not rebuilt on
        // each swipe.
        vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
        if (fragmentHandler == null) {
            fragmentHandler = new FragmentHandler(this);
        }
    }

    /**
     * Column loading starts the first time the user sees this pager. ColumnLoader receives the
     * host, this fragment as its view and the group id.
     */
    @Override
    protected void onFirstUserVisible() {
        Logger.d(logTag, logTag + "-onFirstUserVisible-");
        columnClassifyPresenter = new ColumnLoader(activity, true, context, this, columnGroup, appState);
        columnClassifyPresenter.load();
    }

    /**
     * Each later time the pager becomes visible it re-checks access. If the advert helper has not
     * handled an advert yet, it marks one for pendingColumn when its style allows adverts, advMap
     * has no entry for its id and the host grants the dialog.
     */
    @Override
    protected void onUserVisible() {
        updateColumnAccessState();
        AdStateHelper helper = AdStateHelperProvider.getHelper(context, activity);
        if (pendingColumn != null && !helper.isAdHandled()) {
            Boolean isShowDialog = ReaderApplication.getInstace().advMap.get(String.valueOf(pendingColumn.getColumnID()));
            if (ColumnAdvRequest.isAdvStyle(pendingColumn.columnStyle) && isShowDialog == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(pendingColumn, currentColumn)) {
                helper.markAdShown(String.valueOf(pendingColumn.getColumnID()));
            }
        }
    }

    /** The voice bar's title: opens the article of the audio that plays (an article, type "0"). */
    private void applyExtraParams(AudioBean audio) {
        if (audio == null) {
            return;
        }
        HashMap<String, String> articleMap = new HashMap<>();
        // Fields are joined with an empty string, so a null field reaches the detail screen as the
        // text "null".
        articleMap.put("fileID", audio.fileId + "");
        articleMap.put("title", audio.title + "");
        articleMap.put("abstract", audio.attAbstract + "");
        articleMap.put("version", audio.version + "");
        articleMap.put("countPraise", audio.countPraise + "");
        articleMap.put("音频文件", audio.音频文件 + "");
        articleMap.put("voiceTitle", audio.音频标题 + "");
        // Type "0" routes to openNewsDetailWithTemplate with pendingColumn's id.
        articleMap.put("articleType", "0");
        openArticleByType(articleMap);
    }

    /**
     * Routes an article map to a detail screen by articleType. 0 and 7 open the templated news
     * detail with pendingColumn's id, 2 the plain news detail, 1 images, 3 a special, 6 a live
     * list, and 8 a link or detail. Type 4 goes to question detail when the question start time is
     * non-blank and not "null", and to a link or detail otherwise. Other types, an empty map or a
     * detached fragment do nothing.
     */
    public void openArticleByType(HashMap<String, String> articleMap1) {
        if (!isDetached() && articleMap1 != null && (articleMap1 == null || !articleMap1.isEmpty())) {
            String articleType = MapUtils.getStringValue(articleMap1, "articleType");

            int columnID = pendingColumn.columnID;
            String questionStart = articleMap1.get(questionStartTime);
            if ("4".equalsIgnoreCase(articleType) && questionStart != null
                    && !"null".equalsIgnoreCase(questionStart) && questionStart.length() > 0) {
                ContentNavigator.openAskDetail(context, articleMap1);
            } else if ("0".equalsIgnoreCase(articleType)) {
                ContentNavigator.openNewsDetailWithTemplate(context, articleMap1, columnID);
            } else if ("2".equalsIgnoreCase(articleType)) {
                ContentNavigator.openNewsDetail(context, articleMap1, ExchangeColumnBean.exchangeNewColumn(pendingColumn));

            } else if ("1".equalsIgnoreCase(articleType)) {
                ContentNavigator.openImageViewFromMap(context, articleMap1, columnID);
            } else if ("3".equalsIgnoreCase(articleType)) {
                ContentNavigator.openSpecialNews(context, articleMap1);
            } else if ("4".equalsIgnoreCase(articleType)) {
                ContentNavigator.openLinkOrNewsDetail(context, articleMap1, articleType, childColumn);
            } else if ("6".equalsIgnoreCase(articleType)) {
                ContentNavigator.openLivingListDetail(context, articleMap1, childColumn);
            } else if ("7".equals(articleType)) {
                ContentNavigator.openNewsDetailWithTemplate(context, articleMap1, columnID);
            } else if ("8".equals(articleType)) {
                ContentNavigator.openLinkOrNewsDetail(context, articleMap1, articleType, childColumn);
            }
        }
    }

    /**
     * Moves the pager to a page chosen from outside, clamping it and defaultPosition to the last
     * column index; 8 with 5 columns gives 4. A switch is reported when the target differs from
     * defaultPosition, the first call opens a dwell record, and an advert is marked for the target
     * under the same rules as onUserVisible.
     */
    public void setCurrentPosition(int position) {
        if (position >= aboveColumns.size()) position = aboveColumns.size() - 1;
        if (defaultPosition >= aboveColumns.size()) defaultPosition = aboveColumns.size() - 1;
        this.currentPage = position;
        Logger.d(logTag, logTag + "-setCurrentPosition-" + position);
        if (this.vpNews != null) {
            if (position != defaultPosition) {
                NewColumn current = aboveColumns.get(defaultPosition);
                com.galvovex.houdaoshangang.common.ActionTracker.getInstance().reportColumnSwitch(aboveColumns.get(position).fullColumn, current.fullColumn);
            }
            this.vpNews.setCurrentItem(position, false);
        }
        NewColumn newColumn = aboveColumns.get(position);
        if (newColumn != null && isAutoPlay) {
            StatisticsManager.getInstance().trackChannelRemain(newColumn.columnName, parentColumnName, true);
            lastColumnName = newColumn.columnName;
            isAutoPlay = false;

        }
        AdStateHelper helper = AdStateHelperProvider.getHelper(context, activity);
        if (!helper.isAdHandled()) {
            Boolean isShowDialog = ReaderApplication.getInstace().advMap.get(String.valueOf(newColumn.getColumnID()));
            if (ColumnAdvRequest.isAdvStyle(newColumn.columnStyle) && isShowDialog == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(newColumn, currentColumn)) {
                helper.markAdShown(String.valueOf(newColumn.getColumnID()));
            }
        }
    }

    /**
     * Records a selection without moving the pager: the old currentPage becomes defaultPosition,
     * and currentPage and currentPosition both take posi.
     */
    public void selectPosition(int posi) {
        this.defaultPosition = this.currentPage;
        this.currentPage = posi;
        this.currentPosition = posi;
    }

    /**
     * Steps one page: isRight moves toward index 0 and false moves forward, held between 0 and the
     * last page. Example: on page 0 a right move stays at 0, and on the last page a left move
     * stays there.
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
     * Ends column editing. It turns off dragging on the host's my-columns grid, rebuilds pages,
     * titles and pager when columns were changed, and leaves the shared edit mode.
     */
    public void restoreColumnAdapter() {
        if (this.activity instanceof HomeActivityNew) {
            ((HomeActivityNew) this.activity).customGridviewAbove.dragEnabled = false;
            ((HomeActivityNew) this.activity).customGridviewAbove.setPatternTouchListener(false);
        } else {
            ((HomeActivity) this.activity).customGridviewAbove.dragEnabled = false;
            ((HomeActivity) this.activity).customGridviewAbove.setPatternTouchListener(false);
        }

        if (this.columnChanged) {
            columnChanged = false;
            // Pages are built before the title lists are refilled, and setupPager runs after both.
            fragmentList = createFragments(aboveColumns);
            fillColumnLists(aboveColumns);
            setupPager(fragmentList);
        }
        CustomAboveColumnAdapter.isEditMode = false;
    }

    /**
     * Runs on each resume. When the advert helper has not handled an advert yet, it marks the
     * current column's advert under the usual rules and shows the floating image for the listed
     * list styles once an advert exists, hiding it for others. It then requests the column advert
     * again. With the helper already handled, none of this runs.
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

                    if (newColumn.columnStyle.equals("新闻") || newColumn.columnStyle.equals("新闻icon") || newColumn.columnStyle.equals("直播") || newColumn.columnStyle.equals("地方") || newColumn.columnStyle.equals("视频") || newColumn.columnStyle.equals("活动")) {
                        if (advListBean != null) {
                            imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imgFloatingHomeMsg.setVisibility(View.GONE);
                    }
                    new ColumnAdvRequest().load(columnGroup + "", new com.galvovex.houdaoshangang.digital.ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String result, String errorEvent) {
                            if (null != result) {
                                ColumenAdvBean bean = ColumenAdvBean.objectFromData(result);
                                showColumnAdv(bean);
                            }
                        }

                        @Override
                        public void onFail(String message, String errorEvent) {
                        }
                    });
                }
            }
        }
    }


    /**
     * Sets the host's column editor entry and tab strip after the pages change. A HomeActivity
     * with one page shows both when more columns exist; otherwise the icon follows iconCapped.
     * With several pages it shows the icon when more columns exist, more than three pages exist or
     * iconCapped is set. HomeActivityNew sets only its icon, by page count and iconCapped. With no
     * pages the icon is hidden.
     */
    public void updateTabVisibility() {
        if (isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if ((activity instanceof HomeActivity) || (activity instanceof HomeActivityNew)) {
            if (fragmentList.size() > 0 && aboveColumns.size() > 0) {
                if (activity instanceof HomeActivity) {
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
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setIsShowSubScribe(false);
                } else {
                    ((HomeActivityNew) activity).setCustomColumnIcon(false);
                }
            }
        }

    }
    /**
     * Read by PageHandler to skip re-selecting the page.
     */
    private boolean pageDragging = false;

    /**
     * Same two messages as FragmentHandler, but message 1 is skipped while pageDragging is set
     * rather than isHandlerBusy.
     */
    private class PageHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;

        PageHandler(NewsViewPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (fragmentRef.get() != null && !fragmentRef.get().isDetached()) {
                int what = message.what;
                if (what != 1) {
                    if (what == 2) {
                        Fragment fragment = NewsViewPagerFragment.this.getCurrentFragment();
                        if (fragment != null && fragment instanceof NewsColumnListFragment && fragment.isAdded()
                                && fragment.isVisible()) {
                            ((NewsColumnListFragment) fragment).onRefresh();
                        }
                    }
                } else if (!NewsViewPagerFragment.this.pageDragging) {
                    ViewPagerSlide vpNews = NewsViewPagerFragment.this.vpNews;
                    vpNews.setCurrentItem(vpNews.getCurrentItem());
                }
            }
        }
    }

    /**
     * Chooses the local sub column from the loaded response and rebuilds the pages around it. It
     * prefers a visible news-like sub column whose id equals the cached selectTabID or, without a
     * cached id, one whose name is part of the current location name. Groups without sub columns
     * fall back to the parent column. Blank or null input, or a response without any column,
     * returns before columnsLoaded is set.
     */
    @Override
    public void getSunColumnsX(String sunColumnInfos) {
        if (isDetached() || !isAdded()) return;
        if (context != null && sunColumnInfos != null) {
            if(sunColumnInfos.equals("")){
                return;
            }
        }else {
            return;
        }
        ColumnClassifyResponse columnResponse = ColumnClassifyResponse.objectFromData(sunColumnInfos);
        if (columnResponse != null) {
            String columnName = "";
            String imgUrl = "";
            // Sub columns are considered only when the parent column exists, reports sub columns
            // and the list is non-empty.
            if (columnResponse.getColumn() != null && columnResponse.getColumn().getHasSubColumn() > 0 && columnResponse.getColumns().size() > 0) {  //如果父栏目下包含子栏目
                for (int i = 0; i < columnResponse.getColumns().size(); i++) {
                    if (columnResponse.getColumns().get(i).getIsHide() == 0 && columnResponse.getColumns().get(i).getColumns() != null && columnResponse.getColumns().get(i).getColumns().size() > 0) {
                        for (int j = 0; j < columnResponse.getColumns().get(i).getColumns().size(); j++) {
                            // selectTabID is read from the cache for each child. When it is
                            // present it decides the choice, and otherwise the location name does.
                            String selectTabID = cache.getAsString("selectTabID");
                            if (selectTabID != null) {
                                if (columnResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0) {
                                    if (selectTabID.equals(columnResponse.getColumns().get(i).getColumns().get(j).getColumnID() + "")) {
                                        // Only the 新闻, 新闻icon and 生活 styles qualify. break leaves
                                        // only this group's loop, so a match in a later group
                                        // replaces this one.
                                        if (("新闻".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                                "新闻icon".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                                || "生活".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                            hasSelectedColumn = true;
                                            hasPreferredColumn = true;
                                            childColumn.setColumnStyle(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                            childColumn.setColumnId(columnResponse.getColumns().get(i).getColumns().get(j).getColumnID());
                                            childColumn.setColumnName(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                            childColumn.setColumnImgUrl(columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                            childColumn.setFullNodeName(columnResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                            childColumn.hasSubColumn = (columnResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn());
                                            childColumn.topCount = (columnResponse.getColumns().get(i).getColumns().get(j).getTopCount());
                                            childColumn.setDescription(columnResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                            columnName = columnResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                            imgUrl = columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if (columnResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0
                                        && LocationHelper.getLocationName().indexOf(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName()) != -1) {
                                    if (("新闻".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()) ||
                                            "新闻icon".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle())
                                            || "生活".equalsIgnoreCase(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                        hasSelectedColumn = true;
                                        hasPreferredColumn = true;
                                        childColumn.setColumnStyle(columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(columnResponse.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(columnResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = (columnResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn());
                                        childColumn.topCount = (columnResponse.getColumns().get(i).getColumns().get(j).getTopCount());
                                        childColumn.setDescription(columnResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = columnResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                        break;
                                    }
                                }
                            }

                        }
                    } else {  //没有子栏目
                        // A group without visible sub columns puts the parent column in place,
                        // unless a sub column has already been chosen.
                        if (!hasSelectedColumn) {
                            if(columnResponse.getColumn()!=null) {
                                childColumn.columnStyle = columnResponse.getColumn().getColumnStyle();
                                childColumn.columnId = columnResponse.getColumn().getColumnID();
                                childColumn.columnName = columnResponse.getColumn().getColumnName();
                                childColumn.setColumnImgUrl(columnResponse.getColumn().getImgUrl());
                                childColumn.setFullNodeName(columnResponse.getColumn().getFullColumn());
                                childColumn.hasSubColumn = columnResponse.getColumn().getHasSubColumn();
                                childColumn.topCount = columnResponse.getColumn().getTopCount();
                                childColumn.setDescription(columnResponse.getColumn().getDescription());
                                columnName = columnResponse.getColumn().getColumnName();
                                imgUrl = columnResponse.getColumn().getImgUrl();
                            }
                        }
                    }

                }
                // With no match the groups are walked from last to first, so the values kept come
                // from the lowest-index group that writes any. Example: A without sub columns,
                // then B with visible b1 and b2; B writes b2 then b1, then A writes the parent, so
                // the parent is kept.
                if (!hasSelectedColumn) {
                    for (int i = columnResponse.getColumns().size() - 1; i >= 0; i--) {
                        if (columnResponse.getColumns().get(i).getIsHide() == 0 && columnResponse.getColumns().get(i).getColumns() != null && columnResponse.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = columnResponse.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                if (columnResponse.getColumns().get(i).getColumns().get(j).getIsHide() == 0) {
                                    if (!hasPreferredColumn) {
                                        childColumn.columnStyle = columnResponse.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                        childColumn.columnId = columnResponse.getColumns().get(i).getColumns().get(j).getColumnID();
                                        childColumn.setColumnName(columnResponse.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(columnResponse.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = columnResponse.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = columnResponse.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(columnResponse.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = columnResponse.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = columnResponse.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    }
                                }
                            }
                        } else {
                            childColumn.columnStyle = columnResponse.getColumn().getColumnStyle();
                            childColumn.columnId = columnResponse.getColumn().getColumnID();
                            childColumn.columnName = columnResponse.getColumn().getColumnName();
                            childColumn.setColumnImgUrl(columnResponse.getColumn().getImgUrl());
                            childColumn.setFullNodeName(columnResponse.getColumn().getFullColumn());
                            childColumn.hasSubColumn = columnResponse.getColumn().getHasSubColumn();
                            childColumn.topCount = columnResponse.getColumn().getTopCount();
                            childColumn.setDescription(columnResponse.getColumn().getDescription());
                            columnName = columnResponse.getColumn().getColumnName();
                            imgUrl = columnResponse.getColumn().getImgUrl();
                        }
                    }
                }
            } else {  //没有子栏目
                if(columnResponse.getColumn()!=null) {
                    childColumn.columnStyle = columnResponse.getColumn().getColumnStyle();
                    childColumn.columnId = columnResponse.getColumn().getColumnID();
                    childColumn.columnName = columnResponse.getColumn().getColumnName();
                    childColumn.setColumnImgUrl(columnResponse.getColumn().getImgUrl());
                    childColumn.setFullNodeName(columnResponse.getColumn().getFullColumn());
                    childColumn.hasSubColumn = columnResponse.getColumn().getHasSubColumn();
                    childColumn.topCount = columnResponse.getColumn().getTopCount();
                    childColumn.setDescription(columnResponse.getColumn().getDescription());
                    columnName = columnResponse.getColumn().getColumnName();
                    imgUrl = columnResponse.getColumn().getImgUrl();
                }else {
                    return;
                }
            }
            // Clearing the static flag lets the first news or local page of the rebuild decide the
            // search bar again.
            needRefresh = false;
            // The id "0" matches only a cached local sub column with id 0, so otherwise
            // childColumn keeps the values chosen above.
            updateLocalColumn(columnName, "0", imgUrl);
            cache.put("localBean", columnResponse);
        }
        // Also reached when the response parses to null, so showHomeColumns may build pages
        // afterwards although nothing was chosen.
        columnsLoaded = true;
    }


    /**
     * Sticky, so the last user info update is delivered as soon as this fragment registers. A
     * restricted column, including the location column on a location tab, gets its access checked
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.UserInfoUpdateEvent event) {
        if (event != null) {
            if (currentColumn == null) {
                return;
            }
            int currentColumnType = currentColumn.accessType;
            String currentColumnGroup = currentColumn.allowUserGroupID;
            if (useHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    currentColumnType = ReaderApplication.homeLocationColumn.accessType;
                    currentColumnGroup = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            if (currentColumnType != 0) {
                updateColumnAccessState();
            }
        }
    }

    public void setSlideEnabled(boolean isSlideEnabled) {
        vpNews.setSlide(isSlideEnabled);
    }

    /**
     * Sets up AudioService's play list from news rows, starting at the row that is playing. With
     * initBinder false the rows and adapters come from the current page when it is a news list.
     * With true they come from list, and a null list changes nothing. The search for the playing
     * row runs on the caller's thread, and the list is built on a new thread.
     */
    @Override
    public void initAudioList(boolean initBinder, ArrayList<HashMap<String, String>> list) {
        audioListActive = initBinder;


        if (!initBinder) {
            Fragment fragment = pagerAdapter.getFragment(this.currentPage);
            int startFileId = 0;
            if (fragment instanceof NewsColumnListFragment) {
                newsAdapter = ((NewsColumnListFragment) fragment).newsAdapter;
                subAdapter = ((NewsColumnListFragment) fragment).subAdapter;
                audioList = ((NewsColumnListFragment) fragment).newsList;
                // startFileId ends at the playing row's index. When nothing matches or the service
                // is not bound, it ends at the row count and the background pass builds nothing.
                for (; startFileId < audioList.size(); startFileId++) {
                    if (audioList.get(startFileId).containsKey("fileID")) {
                        if (audioBinder != null && audioList.get(startFileId).get("fileID").equals(audioBinder.getService().getCurrentAudio().getNewsId())) {
                            audioBinder.getService().setCurrentNews(audioList.get(startFileId));
                            break;
                        }
                    }
                }
            }
            int a = startFileId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<AudioBean> list = new ArrayList<>();
                    // From the start row on, recommendation rows (recID) are skipped, and the
                    // first row missing fileID, audio title or audio file ends the list. Example:
                    // rows a, rec, b, c without a file, d give a and b.
                    for (int j = a; j < audioList.size(); j++) {
                        if (audioList.get(j).containsKey("recID")) {
                            continue;
                        }
                        if (audioList.get(j).containsKey("fileID") && !StringUtils.isEmpty(audioList.get(j).get("fileID"))
                                && audioList.get(j).containsKey("音频标题") && !StringUtils.isEmpty(audioList.get(j).get("音频标题"))
                                && audioList.get(j).containsKey("音频文件") && !StringUtils.isEmpty(audioList.get(j).get("音频文件"))) {

                            list.add(new AudioBean(audioList.get(j).get("fileID"),
                                    audioList.get(j).get("音频标题"), audioList.get(j).get("音频文件")));
                        } else {
                            break;
                        }
                    }
                    if (list.size() > 0 && audioBinder != null) {
                        audioBinder.getService().setPlayList(list);

                    }
                }
            }).start();
        } else {
            // Same search and build as above, over the given list, which also replaces audioList.
            if (list != null) {
                audioList = list;
                int startFileId = 0;
                for (; startFileId < audioList.size(); startFileId++) {
                    if (audioList.get(startFileId).containsKey("fileID")) {
                        if (audioBinder != null && audioList.get(startFileId).get("fileID").equals(audioBinder.getService().getCurrentAudio().getNewsId())) {
                            audioBinder.getService().setCurrentNews(audioList.get(startFileId));
                            break;
                        }
                    }
                }
                int a = startFileId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<AudioBean> list1 = new ArrayList<>();
                        for (int j = a; j < audioList.size(); j++) {
                            if (audioList.get(j).containsKey("recID")) {
                                continue;
                            }
                            if (audioList.get(j).containsKey("fileID") && !StringUtils.isEmpty(audioList.get(j).get("fileID"))
                                    && audioList.get(j).containsKey("音频标题") && !StringUtils.isEmpty(audioList.get(j).get("音频标题"))
                                    && audioList.get(j).containsKey("音频文件") && !StringUtils.isEmpty(audioList.get(j).get("音频文件"))) {

                                list1.add(new AudioBean(audioList.get(j).get("fileID"),
                                        audioList.get(j).get("音频标题"), audioList.get(j).get("音频文件")));
                            } else {
                                break;
                            }
                        }
                        if (list1.size() > 0 && audioBinder != null) {
                            audioBinder.getService().setPlayList(list1);
                        }

                    }
                }).start();
            }
        }
    }

    /**
     * With auto_select_index0_page, a range event that moves between two different tabs and ends
     * on this pager's tab resets it to page 0 without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(EventMessages.RangeEvent event) {
        if (readerApp.configBean.FenceSetting.auto_select_index0_page)
            if (event.start != event.end) {
                if (columnCount == event.end) {
                    vpNews.setCurrentItem(0, false);
                }
            }
    }
    AnalyticsPresenter columnPresenter2;

    /**
     * Builds the host's column editor for this pager: category names, up to three custom channel
     * grids, the my-columns drag grid, the more-columns grid and the edit button. Nothing happens
     * without a current column or with no columns above. The host type is tested with instanceof,
     * and each else branch casts to the other type.
     */
    public void refreshColumnViews() {
        if (currentColumn == null || aboveColumns.size() == 0) {
            return;
        }
        // The bottom tab index is re-read from the host and replaces the value from the arguments.
        columnCount = hostActivity instanceof HomeActivityNew ? ((HomeActivityNew) hostActivity).currentIndex : ((HomeActivity) hostActivity).currentIndex;
        if (hostActivity instanceof HomeActivityNew) {
            ((HomeActivityNew) hostActivity).aboveAdapter = new CustomAboveColumnAdapter(this.context, this,
                    columnGroup, this, readerApplication.isDarkMode, columnPosition);
        } else {
            ((HomeActivity) hostActivity).aboveAdapter = new CustomAboveColumnAdapter(this.context, this,
                    columnGroup, this, readerApplication.isDarkMode, columnPosition);
        }

        // Channel type 1 names the my-columns group and sets columnPosition; type 0 names the more
        // group and sets columnOffset. A later channel of the same type overwrites an earlier one.
        if(channelBeans!=null && channelBeans.size()>0){
            for(ColumnsResponse.ChannelBean bean:channelBeans){
                int type = bean.type;
                if (hostActivity instanceof HomeActivity){
                    if(type==1){
                        ((HomeActivity)hostActivity).my_category_text.setText(bean.name);
                        columnPosition = bean.id;
                    }else if(type==0){
                        ((HomeActivity)hostActivity).more_category_text.setText(bean.name);
                        columnOffset = bean.id;
                    }
                }else if (hostActivity instanceof HomeActivityNew){
                    if(type==1){
                        ((HomeActivityNew)hostActivity).my_category_text.setText(bean.name);
                        columnPosition = bean.id;
                    }else if(type==0){
                        ((HomeActivityNew)hostActivity).more_category_text.setText(bean.name);
                        columnOffset = bean.id;
                    }
                }
            }
        }

        // Custom slots need at least three channels and a non-empty map. Channels at positions 2,
        // 3 and 4 fill slots 1, 2 and 3, and a slot without a channel, or whose channel has no
        // entry in the map, is hidden.
        if(columnsByChannel!=null && columnsByChannel.size()>0 && channelBeans!=null && channelBeans.size()>2){
            if(channelBeans.size()>=3){
                ColumnsResponse.ChannelBean channelBean = channelBeans.get(2);
                ArrayList<NewColumn> channelColumns = columnsByChannel.get(channelBean.id);
                if(channelColumns!=null){
                    // The slot adapter is stored on the host first, because setupColumnGrid and
                    // setFirstGroup read it back from that field.
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.VISIBLE);
                        ((HomeActivityNew) hostActivity).custom_channel_text1.setText(channelBean.name);
                        ((HomeActivityNew) hostActivity).customColumnAdapter1 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata1, channelBean.id);
                        setupColumnGrid(((HomeActivityNew) hostActivity).custom_gridview1, ((HomeActivityNew) hostActivity).customColumnAdapter1,
                                channelColumns,((HomeActivityNew) hostActivity).moreNodata1);
                        ((HomeActivityNew) hostActivity).aboveAdapter.setFirstGroup(channelBean.id,channelColumns,
                                ((HomeActivityNew) hostActivity).custom_gridview1,((HomeActivityNew) hostActivity).customColumnAdapter1);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.VISIBLE);
                        ((HomeActivity) hostActivity).custom_channel_text1.setText(channelBean.name);
                        ((HomeActivity) hostActivity).customColumnAdapter1 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata1, channelBean.id);
                        setupColumnGrid(((HomeActivity) hostActivity).custom_gridview1, ((HomeActivity) hostActivity).customColumnAdapter1,
                                channelColumns,((HomeActivity) hostActivity).moreNodata1);
                        ((HomeActivity) hostActivity).aboveAdapter.setFirstGroup(channelBean.id,channelColumns, ((HomeActivity) hostActivity).custom_gridview1,((HomeActivity) hostActivity).customColumnAdapter1);
                    }
                }else {
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.GONE);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.GONE);
                    }
                }
            }else {
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.GONE);
                }else {
                    ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.GONE);
                }
            }

            if(channelBeans.size()>=4){
                ColumnsResponse.ChannelBean channelBean = channelBeans.get(3);
                ArrayList<NewColumn> channelColumns = columnsByChannel.get(channelBean.id);
                if(channelColumns!=null){
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.VISIBLE);
                        ((HomeActivityNew) hostActivity).custom_channel_text2.setText(channelBean.name);
                        ((HomeActivityNew) hostActivity).customColumnAdapter2 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata2, channelBean.id);
                        setupColumnGrid(((HomeActivityNew) hostActivity).custom_gridview2, ((HomeActivityNew) hostActivity).customColumnAdapter2,
                                channelColumns,((HomeActivityNew) hostActivity).moreNodata2);
                        ((HomeActivityNew) hostActivity).aboveAdapter.setSecondGroup(channelBean.id,channelColumns,
                                ((HomeActivityNew) hostActivity).custom_gridview2,((HomeActivityNew) hostActivity).customColumnAdapter2);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.VISIBLE);
                        ((HomeActivity) hostActivity).custom_channel_text2.setText(channelBean.name);
                        ((HomeActivity) hostActivity).customColumnAdapter2 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata2, channelBean.id);
                        setupColumnGrid(((HomeActivity) hostActivity).custom_gridview2, ((HomeActivity) hostActivity).customColumnAdapter2,
                                channelColumns,((HomeActivity) hostActivity).moreNodata2);
                        ((HomeActivity) hostActivity).aboveAdapter.setSecondGroup(channelBean.id,channelColumns,
                                ((HomeActivity) hostActivity).custom_gridview2,((HomeActivity) hostActivity).customColumnAdapter2);
                    }
                }else {
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                    }
                }
            }else {
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                }else {
                    ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                }
            }

            if(channelBeans.size()>=5){
                ColumnsResponse.ChannelBean channelBean = channelBeans.get(4);
                ArrayList<NewColumn> channelColumns = columnsByChannel.get(channelBean.id);
                if(channelColumns!=null){
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.VISIBLE);
                        ((HomeActivityNew) hostActivity).custom_channel_text3.setText(channelBean.name);
                        ((HomeActivityNew) hostActivity).customColumnAdapter3 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata3, channelBean.id);
                        setupColumnGrid(((HomeActivityNew) hostActivity).custom_gridview3, ((HomeActivityNew) hostActivity).customColumnAdapter3,
                                channelColumns,((HomeActivityNew) hostActivity).moreNodata3);
                        ((HomeActivityNew) hostActivity).aboveAdapter.setThirdGroup(channelBean.id,channelColumns,
                                ((HomeActivityNew) hostActivity).custom_gridview3,((HomeActivityNew) hostActivity).customColumnAdapter3);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.VISIBLE);
                        ((HomeActivity) hostActivity).custom_channel_text3.setText(channelBean.name);
                        ((HomeActivity) hostActivity).customColumnAdapter3 = new CustomUnderColumnAdapter(
                                this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata3, channelBean.id);
                        setupColumnGrid(((HomeActivity) hostActivity).custom_gridview3, ((HomeActivity) hostActivity).customColumnAdapter3,
                                channelColumns,((HomeActivity) hostActivity).moreNodata3);
                        ((HomeActivity) hostActivity).aboveAdapter.setThirdGroup(channelBean.id,channelColumns,
                                ((HomeActivity) hostActivity).custom_gridview3,((HomeActivity) hostActivity).customColumnAdapter3);
                    }
                }else {
                    if (hostActivity instanceof HomeActivityNew) {
                        ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                    }else {
                        ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            }else {
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                }else {
                    ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                }
            }

            // With three or four channels the unused slots are hidden here too, after the branches
            // above.
            if(channelBeans.size()==3){
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                } else {
                    ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                }
            }

            if(channelBeans.size()==4){
                if (hostActivity instanceof HomeActivityNew) {
                    ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
                } else {
                    ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
                }
            }
        }else {
            if (hostActivity instanceof HomeActivityNew) {
                ((HomeActivityNew) hostActivity).custom_layout1.setVisibility(View.GONE);
                ((HomeActivityNew) hostActivity).custom_layout2.setVisibility(View.GONE);
                ((HomeActivityNew) hostActivity).custom_layout3.setVisibility(View.GONE);
            } else {
                ((HomeActivity) hostActivity).custom_layout1.setVisibility(View.GONE);
                ((HomeActivity) hostActivity).custom_layout2.setVisibility(View.GONE);
                ((HomeActivity) hostActivity).custom_layout3.setVisibility(View.GONE);
            }
        }

        // A HomeActivity host keeps the above adapter made earlier, with its custom groups. It
        // gets a new under adapter for the more group (columnOffset), and the drag grid is bound
        // to both.
        if (hostActivity instanceof HomeActivity){
            ((HomeActivity) hostActivity).underColumnAdapter = new CustomUnderColumnAdapter(
                    this.context, readerApplication.isDarkMode, ((HomeActivity) hostActivity).moreNodata, columnOffset);
            ((HomeActivity) hostActivity).aboveAdapter.setColumnLists(aboveColumns,moreColumns);
            ((HomeActivity) hostActivity).customGridviewAbove.bindAdapters(((HomeActivity) hostActivity).aboveAdapter,
                    ((HomeActivity) hostActivity).underColumnAdapter,aboveColumns);
            ((HomeActivity) hostActivity).aboveAdapter.setColumnCount(columnCount);
            ((HomeActivity) hostActivity).aboveAdapter.setUnderAdapter(((HomeActivity) hostActivity).underColumnAdapter);
            ((HomeActivity) hostActivity).aboveAdapter.setUnderGridView(((HomeActivity) hostActivity).customGridviewUnder);
            ((HomeActivity) hostActivity).customGridviewAbove.setAdapter(((HomeActivity) hostActivity).aboveAdapter);
            ((HomeActivity) hostActivity).customGridviewAbove.setIsLongClick(false);

            ((HomeActivity) hostActivity).customGridviewAbove.setOnChangeListener(new DragGridView.DragGridListener() {
                // A long press starts editing. The edit button reads 完成 in the theme colour, or in
                // gray in gray mode or without a theme colour, and the grid starts handling
                // touches for dragging.
                @Override
                public void onLongClickStateChanged(boolean longClicked) {
                    Logger.debug(NewsViewPagerFragment.this.logTag, NewsViewPagerFragment.this.logTag + "-column-onLongClick-" + longClicked);
                    if (longClicked) {
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivity) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivity) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivity) NewsViewPagerFragment.this.hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }

                // Moves the dragged column from from to to in aboveColumns while columns with
                // fixedPosition 1 between them keep their indexes. It then highlights to, saves
                // the list and finds the selected column's new index for currentPage. A negative
                // from only marks the columns as changed.
                @Override
                public void onChange(int from, int to) {
                    Logger.info("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;
                    if (from < 0) {
                        return;
                    }
                    NewColumn column = aboveColumns.get(from);
                    // Neighbouring moves are a swap. Otherwise count is the number of columns
                    // between the two ends and count2 the fixed ones among them: all fixed gives a
                    // swap of the two ends, none fixed a plain move, and a mix a move followed by
                    // repair passes.
                    if (from < to) {
                        if (from + 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            int count = to - (from + 1);
                            int count2 = 0;
                            for (int i = to - 1; i > from; i--) {
                                if (aboveColumns.get(i).fixedPosition == 1) {
                                    count2++;
                                }
                            }

                            if (count2 == count) {
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                NewColumn tempColumn = aboveColumns.get(from);
                                // Plain move right: [A,B,C,D] from 0 to 2 inserts A at 3, giving
                                // [A,B,C,A,D], and removing index 0 leaves [B,C,A,D].
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                            } else {
                                NewColumn tempColumn = aboveColumns.get(from);
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                                //寻找最多count2次
                                int index = to;
                                // Repair walk from to down toward from: it remembers the last
                                // movable column seen and, on reaching a fixed one, inserts that
                                // movable column at the fixed one's index and removes its old
                                // copy. Example: [A,B,F,C,D] with F fixed, from 0 to 3, first
                                // becomes [B,F,C,A,D], then C is placed before F, giving
                                // [B,C,F,A,D] with F back at index 2.
                                int lastFixedPosition = -1;
                                for (int z = 0; z < count2; z++) {
                                    int lastPosition = index;
                                    for (; index >= from; index--) {
                                        if (aboveColumns.get(index).fixedPosition == 0) {
                                            lastFixedPosition = index;
                                        } else if (lastFixedPosition != -1) {
                                            NewColumn fixColumn = aboveColumns.get(lastFixedPosition);
                                            aboveColumns.add(index, fixColumn);
                                            lastFixedPosition++;
                                            aboveColumns.remove(lastFixedPosition);
                                            lastPosition = index;
                                            lastFixedPosition = lastPosition;
                                        }
                                    }
                                    index = lastPosition;
                                }
                            }
                        }
                    } else if (from > to) {
                        if (from - 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            // Moves left mirror the right case, with count and count2 taken over
                            // the columns between to and from.
                            int count2 = 0;
                            int lastFixedIndex = -1;
                            int count = from - (to + 1);
                            for (int i = 1; i < count + 1; i++) {
                                if (aboveColumns.get(to + i).fixedPosition == 1) {
                                    count2 += 1;
                                }
                            }
                            if (count2 == count) {
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                NewColumn fixColumn = aboveColumns.get(from);
                                // Plain move left: [A,B,C,D] from 3 to 1 inserts D at 1, giving
                                // [A,D,B,C,D], and removing index 4 leaves [A,D,B,C].
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                            } else {
                                NewColumn fixColumn = aboveColumns.get(from);
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                                //寻找最多count2次
                                for (int z = 0; z < count2; z++) {
                                    // Each pass walks down from from, remembers the first fixed
                                    // column it meets and moves the next movable column below it
                                    // to the fixed one's index. Example: [A,F,B,C] with F fixed,
                                    // from 3 to 0, becomes [C,A,F,B], then A is moved to index 2,
                                    // giving [C,F,A,B] with F back at index 1.
                                    for (int y = from; y > to; y--) {
                                        NewColumn curColumn = aboveColumns.get(y);
                                        if (curColumn.fixedPosition == 0) {
                                            if (lastFixedIndex >= 0) {
                                                aboveColumns.remove(curColumn);
                                                aboveColumns.add(lastFixedIndex, curColumn);
                                                from = y - 1;
                                                lastFixedIndex = -1;
                                                break;
                                            }
                                        } else if (lastFixedIndex == -1) {
                                            lastFixedIndex = y;
                                        }
                                    }
                                }
                                Logger.info("column", aboveColumns.toString());
                            }
                        }
                    }
                    // The dragged column is written at to again; in the traced cases the moves
                    // above have already put it there.
                    aboveColumns.set(to, column);
                    ((HomeActivity) hostActivity).aboveAdapter.setHighlightPosition(to);
                    // Every drag is saved at once under the my-columns key.
                    AppDataLoader.getInstance().columnCache.saveColumns(getMyColumnsCacheKey(), aboveColumns);
                    // 记录当前选中的栏目位置，因为栏目可以拖动，位置就会发生变化；
                    for (int i = 0; i < aboveColumns.size(); i++) {
                        NewColumn entity = aboveColumns.get(i);
                        if (entity.columnID == CustomAboveColumnAdapter.selectedColumnId) {
                            currentPage = i;
                        }
                    }
                }
            });

        } else {
            ((HomeActivityNew) hostActivity).underColumnAdapter = new CustomUnderColumnAdapter(
                    this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata, columnOffset);
            ((HomeActivityNew) hostActivity).aboveAdapter = new CustomAboveColumnAdapter(this.context, this,
                    columnGroup, this, readerApplication.isDarkMode, columnPosition);
            ((HomeActivityNew) hostActivity).aboveAdapter.setColumnCount(columnCount);
            ((HomeActivityNew) hostActivity).underColumnAdapter = new CustomUnderColumnAdapter(
                    this.context, readerApplication.isDarkMode, ((HomeActivityNew) hostActivity).moreNodata, columnOffset);
            ((HomeActivityNew) hostActivity).aboveAdapter.setColumnLists(aboveColumns,moreColumns);
            ((HomeActivityNew) hostActivity).customGridviewAbove.bindAdapters(((HomeActivityNew) hostActivity).aboveAdapter,
                    ((HomeActivityNew) hostActivity).underColumnAdapter,aboveColumns);
            ((HomeActivityNew) hostActivity).aboveAdapter.setUnderAdapter(((HomeActivityNew) hostActivity).underColumnAdapter);
            ((HomeActivityNew) hostActivity).aboveAdapter.setUnderGridView(((HomeActivityNew) hostActivity).customGridviewUnder);
            ((HomeActivityNew) hostActivity).customGridviewAbove.setAdapter(((HomeActivityNew) hostActivity).aboveAdapter);
            ((HomeActivityNew) hostActivity).customGridviewAbove.setIsLongClick(false);

            ((HomeActivityNew) hostActivity).customGridviewAbove.setOnChangeListener(new DragGridView.DragGridListener() {
                @Override
                public void onLongClickStateChanged(boolean longClicked) {
                    Logger.debug(NewsViewPagerFragment.this.logTag, NewsViewPagerFragment.this.logTag + "-column-onLongClick-" + longClicked);
                    if (longClicked) {
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivityNew) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivityNew) NewsViewPagerFragment.this.hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) NewsViewPagerFragment.this.hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }

                // Same reordering as the HomeActivity listener; only the host cast for the
                // highlight differs.
                @Override
                public void onChange(int from, int to) {
                    Logger.info("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;
                    if (from < 0) {
                        return;
                    }
                    NewColumn column = aboveColumns.get(from);
                    if (from < to) {
                        if (from + 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            int count = to - (from + 1);
                            int count2 = 0;
                            for (int i = to - 1; i > from; i--) {
                                if (aboveColumns.get(i).fixedPosition == 1) {
                                    count2++;
                                }
                            }

                            if (count2 == count) {
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                NewColumn tempColumn = aboveColumns.get(from);
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                            } else {
                                NewColumn tempColumn = aboveColumns.get(from);
                                aboveColumns.add(to + 1, tempColumn);
                                aboveColumns.remove(from);
                                //寻找最多count2次
                                int index = to;
                                int lastFixedPosition = -1;
                                for (int z = 0; z < count2; z++) {
                                    int lastPosition = index;
                                    for (; index >= from; index--) {
                                        if (aboveColumns.get(index).fixedPosition == 0) {
                                            lastFixedPosition = index;
                                        } else if (lastFixedPosition != -1) {
                                            NewColumn fixColumn = aboveColumns.get(lastFixedPosition);
                                            aboveColumns.add(index, fixColumn);
                                            lastFixedPosition++;
                                            aboveColumns.remove(lastFixedPosition);
                                            lastPosition = index;
                                            lastFixedPosition = lastPosition;
                                        }
                                    }
                                    index = lastPosition;
                                }
                            }
                        }
                    } else if (from > to) {
                        if (from - 1 == to) {
                            Collections.swap(aboveColumns, from, to);
                        } else {
                            int count2 = 0;
                            int lastFixedIndex = -1;
                            int count = from - (to + 1);
                            for (int i = 1; i < count + 1; i++) {
                                if (aboveColumns.get(to + i).fixedPosition == 1) {
                                    count2 += 1;
                                }
                            }
                            if (count2 == count) {
                                Collections.swap(aboveColumns, from, to);
                            } else if (count2 == 0) {
                                NewColumn fixColumn = aboveColumns.get(from);
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                            } else {
                                NewColumn fixColumn = aboveColumns.get(from);
                                aboveColumns.add(to, fixColumn);
                                aboveColumns.remove(from + 1);
                                //寻找最多count2次
                                for (int z = 0; z < count2; z++) {
                                    for (int y = from; y > to; y--) {
                                        NewColumn curColumn = aboveColumns.get(y);
                                        if (curColumn.fixedPosition == 0) {
                                            if (lastFixedIndex >= 0) {
                                                aboveColumns.remove(curColumn);
                                                aboveColumns.add(lastFixedIndex, curColumn);
                                                from = y - 1;
                                                lastFixedIndex = -1;
                                                break;
                                            }
                                        } else if (lastFixedIndex == -1) {
                                            lastFixedIndex = y;
                                        }
                                    }
                                }
                                Logger.info("column", aboveColumns.toString());
                            }
                        }
                    }
                    aboveColumns.set(to, column);
                    ((HomeActivityNew) hostActivity).aboveAdapter.setHighlightPosition(to);
                    AppDataLoader.getInstance().columnCache.saveColumns(getMyColumnsCacheKey(), aboveColumns);
                    // 记录当前选中的栏目位置，因为栏目可以拖动，位置就会发生变化；
                    for (int i = 0; i < aboveColumns.size(); i++) {
                        NewColumn entity = aboveColumns.get(i);
                        if (entity.columnID == CustomAboveColumnAdapter.selectedColumnId) {
                            currentPage = i;
                        }
                    }
                }
            });
        }

        // The more-columns grid uses the same tap-to-add handling as the custom slots.
        if (hostActivity instanceof HomeActivity){
            setupColumnGrid(((HomeActivity) hostActivity).customGridviewUnder, ((HomeActivity) hostActivity).underColumnAdapter,
                    moreColumns,((HomeActivity) hostActivity).moreNodata);
            ((HomeActivity) hostActivity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                // Toggles edit mode from the button. Entering calls enterEditMode(2), redraws both
                // grids and shows 完成 in the theme colour. Leaving clears the grid's and the
                // adapter's edit flags, redraws, shows 编辑 in gray and turns off long press and
                // touch dragging. This handler does not rebuild the pages; restoreColumnAdapter
                // does that when columnChanged is set.
                @Override
                public void onClick(View view) {
                    if (!CustomAboveColumnAdapter.isEditMode) {
                        ((HomeActivity) hostActivity).customGridviewAbove.enterEditMode(2);

                        ((HomeActivity) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivity) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivity) hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivity) hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivity) hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivity) hostActivity).customGridviewAbove.isEditing = false;
                        CustomAboveColumnAdapter.isEditMode = false;
                        ((HomeActivity) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivity) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivity) hostActivity).tvColumnComplete.setText("编辑");
                        ((HomeActivity) hostActivity).tvColumnComplete.setTextColor(NewsViewPagerFragment.this.context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivity) hostActivity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivity) hostActivity).customGridviewAbove.setPatternTouchListener(false);
                    }
                }
            });
        }else {
            setupColumnGrid(((HomeActivityNew) hostActivity).customGridviewUnder, ((HomeActivityNew) hostActivity).underColumnAdapter,
                    moreColumns,((HomeActivityNew) hostActivity).moreNodata);
            ((HomeActivityNew) hostActivity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                // Same toggle for a HomeActivityNew host.
                @Override
                public void onClick(View view) {
                    if (!CustomAboveColumnAdapter.isEditMode) {
                        ((HomeActivityNew) hostActivity).customGridviewAbove.enterEditMode(2);

                        ((HomeActivityNew) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        int textColor = NewsViewPagerFragment.this.context.getResources().getColor(R.color.one_key_grey);
                        if (NewsViewPagerFragment.this.themeData.themeGray != 1 && !StringUtils.isEmpty(NewsViewPagerFragment.this.themeData.themeColor)) {
                            textColor = Color.parseColor(NewsViewPagerFragment.this.themeData.themeColor);
                        }
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setTextColor(textColor);
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) hostActivity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivityNew) hostActivity).customGridviewAbove.isEditing = false;
                        CustomAboveColumnAdapter.isEditMode = false;
                        ((HomeActivityNew) hostActivity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) hostActivity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setText("编辑");
                        ((HomeActivityNew) hostActivity).tvColumnComplete.setTextColor(NewsViewPagerFragment.this.context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivityNew) hostActivity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivityNew) hostActivity).customGridviewAbove.setPatternTouchListener(false);
                    }
                }
            });
        }
    }
    boolean isInitialized;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * Takes the host's header views and tab index, so pages on the first tab can move the header
     * while scrolling.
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

    /**
     * Voice bar controls go to AudioService and do nothing until the service is bound. The icon
     * and the play/pause button toggle playback, the controller area calls onControllerClicked,
     * and the title opens the playing article. The location button opens the location dialog.
     */
    @OnClick({R.id.icon_iv_voice, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle, R.id.btn_check_home_location})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.icon_iv_voice:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlay();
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
                    audioBinder.getService().togglePlay();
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

    @OnTouch(R.id.webview)
    public boolean onTouchEvent(View v) {
        return true;// true代表拦截触摸事件,viewgroup的onClicked()方法不会被调用
    }

    /**
     * Starts AudioService and binds to it through the host activity; as a started service it keeps
     * running after the unbind in onDestroy. On connection the binder is cast to
     * AudioService.AudioBinder and this fragment is added as a listener, and a disconnection is
     * ignored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        audioIntent = new Intent(context, AudioService.class);
        hostActivity.startService(audioIntent);

        audioConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name,
                                           IBinder iBinder) {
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

    /**
     * Hides the voice bar, drops pending handler messages, removes the audio listener and unbinds
     * only if the service had connected, and unregisters from EventBus. The service started in
     * onCreate is not stopped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            stopandKillAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fragmentHandler != null) {
            fragmentHandler.removeCallbacksAndMessages(null);
            fragmentHandler = null;
        }
        //停止并关闭语音播发
        if (audioConnection != null) {
            if (audioBinder != null) {
                audioBinder.getService().removeListener(this);
                audioBinder = null;
                hostActivity.unbindService(audioConnection);
            }

        }

        EventBus.getDefault().unregister(this);
    }


    /**
     * On each hide or show it re-checks access for a restricted column. When shown on the host's
     * location tab, it marks this pager as the location pager and shows the location button. When
     * a loading page kind was built and the current page is a TV page, it posts a
     * DownloadStateEvent with the hidden flag, host tab and page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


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



        int currentIndex = -1, LocationColumnPos = -1;
        if (!hidden && (hostActivity instanceof HomeActivity || hostActivity instanceof HomeActivityNew)) {


            if (hostActivity != null && hostActivity instanceof HomeActivity) {
                LocationColumnPos = ((HomeActivity) hostActivity).LocationColumnPos;
                currentIndex = ((HomeActivity) hostActivity).currentIndex;

            } else if (hostActivity != null && hostActivity instanceof HomeActivityNew) {
                LocationColumnPos = ((HomeActivityNew) hostActivity).LocationColumnPos;
                currentIndex = ((HomeActivityNew) hostActivity).currentIndex;

            }

            // Equal values mean the host's visible tab is its location tab.
            if (currentIndex == LocationColumnPos) {
                useHomeLocation = true;
                if (useHomeLocation && isVisible()) {
                    btn_check_home_location.setVisibility(View.VISIBLE);
                    btn_check_home_location.setText(app.configBean.ListFunctionSetting.HomeLocationButtonName);
                }
            }
        }

        // getCurrentFragment may return null here, which matches neither TV page type.
        if (isLoading &&( getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            int currentIndex_home = -1;
            if (getActivity() instanceof HomeActivity) {
                currentIndex_home = ((HomeActivity) getActivity()).currentIndex;

            } else if (getActivity() instanceof HomeActivityNew) {
                currentIndex_home = ((HomeActivityNew) getActivity()).currentIndex;
            }
            EventMessages.DownloadStateEvent event = new EventMessages.DownloadStateEvent("广播电视", hidden, currentIndex_home, currentPage);
            EventBus.getDefault().post(event);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }


    /**
     * Only the idle state (0) matters: scrolling is over, and message 1 re-selects the current
     * page 200 ms later unless scrolling has resumed.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        /*
        State 0表示停止滑动，1表示正在滑动，2表示滑动完毕又被强制上滚、下滚
         */
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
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
        // Every scroll callback marks the pager busy, so a pending message 1 is skipped.
        Logger.d(logTag, logTag + "-onPageScrolled-");
        isHandlerBusy = true;

    }

    /**
     * Handles a newly selected page. It runs the top banner follow effect on the first tab of a
     * HomeActivityNew host, then statistics, advert marking, analytics, the floating advert,
     * header visibility, the political scroll check and the location button. When the page really
     * changed it tracks the switch and posts a delayed refresh.
     */
    @Override
    public void onPageSelected(int position) {
        // The page shown before this one becomes defaultPosition, the source of the switch tracked
        // below.
        defaultPosition=currentPosition;
        currentPosition = position;
        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);
        //当前栏目发生改变,与跟随banner变化有关系
        if (isSwipeEnabled && hostActivity instanceof HomeActivityNew) {
            // The follow effect applies on the host's first tab unless the top style is 3, and
            // inIndex0Page is true only on the page recorded as followBannerScrollIndex.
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
                        // Back on the banner page, the top background returns to the big top image
                        // when the first page has a banner and follow_banner_change is on.
                        if (app.configBean.TopNewSetting.follow_banner_change) {
                            ((HomeActivityNew) hostActivity).setTopBigBgImg(((HomeActivityNew) hostActivity).topBigImgUrl, 0);
                        }
                    }
                } else {
                    //跟随变化
                    if (!isBannerFollowing && app.configBean.TopNewSetting.follow_banner_change) {
                        // Leaving the banner page starts following once; further pages change
                        // nothing here until the banner page is reached again.
                        isBannerFollowing = true;
                        //更改背景
                        ((HomeActivityNew) hostActivity).setTopBigBgImg("", position);
                    }
                    // With a loaded top background, the top image becomes fully opaque on every
                    // page other than the banner page.
                    if(hostActivity instanceof HomeActivityNew&& ((HomeActivityNew) hostActivity).TopBgisLoadSuccess){
                        ((HomeActivityNew) hostActivity).setTopRedImgAlpha(1.0f, false);
                    }

                }
            }

        }

        // Returns before any statistics when the column list is missing or the stored currentPage
        // is out of range.
        if (aboveColumns == null || aboveColumns.size() <= currentPage || aboveColumns.get(currentPage) == null) {
            return;
        }
        NewColumn tmpColumn = aboveColumns.get(position);
        selectedColumn = tmpColumn;


        if (tmpColumn != null) {
            // A dwell record opens for the new column on every selection and a switch is counted.
            // When the last column had a different name, its record is closed and the new one
            // opened again.
            StatisticsManager.getInstance().trackChannelRemain(selectedColumn.columnName, parentColumnName, true);
        }

        StatisticsManager.getInstance().trackChannelSwitch(tmpColumn.columnName, parentColumnName);

        if (lastColumnName.equals("")) {
            StatisticsManager.getInstance().trackChannelRemain(tmpColumn.columnName, parentColumnName, true);
        } else {
            if (!lastColumnName.equals(tmpColumn.columnName)) {
                StatisticsManager.getInstance().trackChannelRemain(lastColumnName, parentColumnName, false);
                StatisticsManager.getInstance().trackChannelRemain(tmpColumn.columnName, parentColumnName, true);
            }
        }

        lastColumnName = tmpColumn.columnName;

        final AdStateHelper adStateHelper = AdStateHelperProvider.getHelper(context, hostActivity);
        if (!adStateHelper.isAdHandled()) {
            // Advert rules as in onUserVisible: only when the helper has not handled one, the
            // style allows adverts, advMap has no entry for the id and the host grants it.
            Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(tmpColumn.getColumnID()));

            //是否有显示广告
            if (ColumnAdvRequest.isAdvStyle(tmpColumn.columnStyle) && isShow == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(tmpColumn, currentColumn)) {
                adStateHelper.markAdShown(String.valueOf(tmpColumn.getColumnID()));
            }
        }

        //单元数据统计
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (columnPresenter2 == null)
                columnPresenter2 = new AnalyticsPresenter();
            // Sends a click_event with top_tab_name when the analytics SDK's isOpenForce setting
            // is on; the presenter is made on first use.
            columnPresenter2.trackEvent("click_event", "{\"top_tab_name\":\"" + tmpColumn.getColumnName() + "\",}");
        }


        previousColumn = aboveColumns.get(position);
        // The floating advert image shows on these list styles once an advert is loaded, and hides
        // on any other style.
        if (previousColumn.columnStyle.equals("新闻") || previousColumn.columnStyle.equals("新闻icon") || previousColumn.columnStyle.equals("直播")
                || previousColumn.columnStyle.equals("地方") || previousColumn.columnStyle.equals("视频") || previousColumn.columnStyle.equals("活动")) {
            if (advListBean != null) {
                imgFloatingHomeMsg.setVisibility(View.VISIBLE);
            }
        } else {
            imgFloatingHomeMsg.setVisibility(View.GONE);
        }


        // These styles bring the header back into view. The 政情 style also makes the pager check
        // the scroll distance before paging.
        if ("问政".equalsIgnoreCase(tmpColumn.columnStyle) || "活动".equalsIgnoreCase(tmpColumn.columnStyle)) {
            animateHeaderIn();
        }
        if ("政情".equalsIgnoreCase(tmpColumn.columnStyle)) {
            animateHeaderIn();
            vpNews.setCheckScrollDistance(true);
            isPoliticsColumn = true;
        } else {
            vpNews.setCheckScrollDistance(false);
            isPoliticsColumn = false;
        }

        //自动定位
        if (useHomeLocation&&app.configBean.ListFunctionSetting.isAutoCheckLocationColumn ) {
            // On a location tab with auto check on, each page change asks for the location button
            // to show.
            setHomeLocationVisible(true);
        }

        // When the page really changed, currentPage follows, the switch from defaultPosition's
        // column is tracked, and message 2 refreshes the new page 500 ms later if it is a visible
        // news list.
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

    /**
     * Closes the selected column's dwell record when this pager belongs to the application's
     * current parent column and is not hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (parentColumnName.equals(app.theParentColumnName) && !isHidden()) {
            if (selectedColumn != null)
                StatisticsManager.getInstance().trackChannelRemain(selectedColumn.columnName, parentColumnName, false);
        }
    }

    /**
     * Refreshes the column advert, then reopens the dwell record under the same conditions as
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshColumnAdvert();
        if (parentColumnName.equals(app.theParentColumnName) && !isHidden()) {
            if (selectedColumn != null)
                StatisticsManager.getInstance().trackChannelRemain(selectedColumn.columnName, parentColumnName, true);
        }
    }

    /**
     * Callback from the above-columns adapter: its flag becomes columnChanged, and the host's drag
     * grid is told the columns changed.
     */
    @Override
    public void onColumnsChanged(boolean isClose) {
        columnChanged = isClose;
        if (hostActivity instanceof HomeActivity)
            ((HomeActivity) hostActivity).customGridviewAbove.notifyColumnsChanged();
        else if (hostActivity instanceof HomeActivityNew)
            ((HomeActivityNew) hostActivity).customGridviewAbove.notifyColumnsChanged();
    }

    /**
     * Sticky share event that carries subscription changes. For each recommendation row, every sub
     * column whose id equals the event's title is marked subscribed unless the event's url is "0".
     * The recSubs JSON is parsed, edited and written back with Gson, then the news or subscription
     * adapter is redrawn.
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
                        audioList.get(i).put("recSubs", new Gson().toJson(recSubs));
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
        // A top_tab profile event carries the local column: nickName as its name, faceUrl as its
        // id and birthday as its image URL.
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
        // Playing starts the icon's frame animation and shows the pause icon, and pausing stops it
        // and shows the play icon. The cast needs the icon's drawable to be an AnimationDrawable.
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
        // In gray theme mode the voice icon and the progress bar switch to gray versions.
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
        ToastUtils.show(error);
    }

    /**
     * 隐藏语音播放栏
     */
    @Override
    public void stopandKillAudio() {
        // Only hides the bar; onDestroy calls it too, and playback itself stays with AudioService.
        layoutVoice.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.AccountEvent accountEvent) {
        // An account change redraws the news adapter, or the subscription adapter when there is no
        // news adapter.
        if (accountEvent != null && newsAdapter != null)
            newsAdapter.notifyDataSetChanged();
        else if (accountEvent != null && subAdapter != null)
            subAdapter.notifyDataSetChanged();
    }
}
