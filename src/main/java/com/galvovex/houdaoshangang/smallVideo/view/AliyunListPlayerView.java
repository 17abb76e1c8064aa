/*
 * A vertical, page-by-page short-video feed. A RecyclerView driven by a PagerLayoutManager shows
 * the items, and one shared AliListPlayer plays them. The player's overlay (rootView, holding the
 * TextureView, play icon and progress bar) is moved into the player container of whichever item is
 * selected. The constructors run initData, which works out the theme color and then builds, in
 * order, the player, the overlay, the pager listener and the list. List data comes from a
 * NewsListPresenter through the ColumnListView callbacks: each item's video URL is registered with
 * the player under a fresh random id, and correlationTable maps each list position to that id, so
 * attaching a position moves the player to its source. The state in isPaused, isBackground and
 * currentPosition is shared by the tap gesture, the pager callbacks, the player listeners and the
 * host activity. Several listeners dereference the activity, so it must be supplied through
 * setVideoActivity before playback events arrive.
 */
package com.galvovex.houdaoshangang.smallVideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aliplayer.model.tipsview.TipsView;
import com.aliplayer.model.utils.AliyunVodHttpCommon;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.StsInfo;
import com.galvovex.common.util.AppSettings;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.newslist.NewsListPresenter;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.houdaoshangang.smallVideo.listener.PageSwitchListener;
import com.galvovex.houdaoshangang.smallVideo.adapter.PagerLayoutManager;
import com.galvovex.houdaoshangang.smallVideo.adapter.SmallVideoAdapter2;
import com.galvovex.houdaoshangang.smallVideo.bean.SmallRelatedVideoBean;
import com.galvovex.houdaoshangang.smallVideo.view.refresh.AlivcSwipeRefreshLayout;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.NonceUtil;
import com.galvovex.houdaoshangang.util.PlayRecord;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.wxapi.AccountHelper;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class AliyunListPlayerView extends FrameLayout implements ColumnListView {
    /**
     * Adapter position of the selected item. The player listeners read it for progress, stats and
     * event reports. onPageSelected updates it only after the previous item's stats have been
     * reported.
     */
    public int currentPosition;
    /**
     * The refresh container, named after its own type. Load-more is enabled only while a column is
     * set. Pull-to-refresh stays disabled in every branch here.
     */
    SmartRefreshLayout SmartRefreshLayout;
    /**
     * When null, onPageSelected returns at once and both refresh and load-more are disabled.
     */
    Column currentColumn;
    String columnId;
    String aid;
    /**
     * Copied from the presenter in showPageState.
     */
    public boolean hasMore;
    /**
     * When true, onInitComplete does not attach the player and onPageRelease does not detach it.
     * onInitComplete always resets it to false.
     */
    boolean isFirstLoad;
    /**
     * Reset by showListData when it replaces a list that already had items.
     */
    public boolean isPraised;
    private boolean isPlayerAdded;
    PagerLayoutManager pagerLayoutManager;
    /**
     * Created by setColumn. Load-more and pull-to-refresh both call it, so it must exist before
     * either runs.
     */
    NewsListPresenter presenter;
    /**
     * Sort order handed back by the presenter and sent again with every load-more request.
     */
    int sortType;
    /**
     * 手势操作
     */
    private GestureDetector gestureDetector;

    /**
     * True while the host is in the background. It stops onPrepared from starting playback and
     * stops attach calls from moving the player to a new source.
     */
    private boolean isBackground;
    /**
     * Pause state chosen by the user or set on completion. While it is true, onStateChanged pauses
     * the player again after every state change, and onPrepared does not start it.
     */
    public boolean isPaused;
    private TextureView textureView; // 视频渲染view
    public ImageView playIcon; // 暂停/播放按钮
    MaterialProgressBar progressBar;
    /**
     * True only when the app theme's gray flag equals 1.
     */
    boolean isGrayTheme;
    private ThemeData themeData;
    /**
     * Holds the player id taken from correlationTable for the attached position, not a video URL.
     * moveTo and the error retry both use this id.
     */
    public String currentUrl="";
    // The player id last moved to again after an error; cleared when a source opens.
    private String retriedUrl;
    /**
     * 播放器根布局
     */
    private View rootView;
    /**
     * 往下拉刷新视图，整条数据
     */
    private AlivcSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tapping it shows the swipe spinner and asks the external listener to refresh.
     */
    private TextView refreshTextView;
    public RecyclerView recyclerView;
    /**
     * 列表的适配器
     */
    private SmallVideoAdapter2 adapter;
    /**
     * 是否正在加载
     */
    private boolean isLoading;
    /**
     * 是否正在刷新
     */
    private boolean isRefreshing;
    /**
     * 播放视频的播放器
     */
    public AliListPlayer aliListPlayer;
    public CacheManager cacheManager;
    private StsInfo stsInfo;
    /**
     * All loaded items. showListData replaces its contents and getNextData appends to them. After
     * a load this same list object is passed to setData, so dataMaps refers to it as well.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Holds the player created in initPlayer.
     */
    public ArrayList<AliListPlayer> playerList = new ArrayList<>();
    /**
     * Paging state from showPageState, sent back to the presenter on load-more. The cursor is also
     * passed to the merge of new items.
     */
    public int pageIndex=0,cursor=-1,pageSize = 0;
    /**
     * Maps a list position to the id its URL was registered under with the player. It is rebuilt
     * in full after every load.
     */
    private SparseArray<String> correlationTable;
    /**
     * 上一次释放的位置
     */
    private int lastReleasedPosition = -1;
    /**
     * 刷新数据的监听
     */
    private OnRefreshDataListener onRefreshDataListener;

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        initData();
    }

    public AliyunListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        initData();
    }

    /**
     * Creates and configures the shared player and wires its listeners. It runs before initView,
     * so the surface listener finds a player when the texture becomes available.
     */
    private void initPlayer() {
        aliListPlayer = AliPlayerFactory.createAliListPlayer(getContext());
        playerList.add(aliListPlayer);
        //硬件解码
        aliListPlayer.enableHardwareDecoder(true);
        //预加载：
        aliListPlayer.setPreloadCount(1);
        //是否循环播放
        boolean IsSet = ReaderApplication.getInstace().configBean.DetailsSetting.smallVideoAuto;
        if(IsSet) {
            aliListPlayer.setLoop(true);
        }else {
            aliListPlayer.setLoop(false);
        }
        // The buffer settings are in milliseconds. They are applied at creation, before any source
        // is added or prepared, which the start-buffer setting requires.
        PlayerConfig config = aliListPlayer.getConfig();
        config.mClearFrameWhenStop = true;
        config.mMaxDelayTime = 30000;//设置最大延迟，注意：直播有效
        config.mMaxBufferDuration = 50000;//缓冲时最大时长
        config.mHighBufferDuration = 30000;//缓冲区中高缓冲时长
        config.mStartBufferDuration = 100;//开始缓冲时长，注意：需要在prepare之前设置
        aliListPlayer.setConfig(config);
        //是否一直亮屏
        setKeepScreenOn(true);
        // While loading, the activity's spinner is shown unless the activity reports no connection
        // or a deleted item; in those cases it is hidden again. A stale error tip is also cleared.
        aliListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                //加载开始
                if(videoActivity!=null) {
                    videoActivity.speedLayout.setVisibility(VISIBLE);
                    //无网显示失败布局
                    if (videoActivity.isUnConect) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    //删除显示失败布局
                    if (videoActivity.isDelete) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                }
                if (tipsView!=null){
                    tipsView.hideErrorTipView();
                }
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                //加载进度
            }

            // When loading ends, the spinner is hidden.
            @Override
            public void onLoadingEnd() {
                //加载结束
                if(videoActivity!=null) {
                    videoActivity.speedLayout.setVisibility(GONE);
                }
                //无网显示失败布局
                if (videoActivity.isUnConect) {
                    videoActivity.speedLayout.setVisibility(GONE);
                }
            }
        });
        // Runs on every player state change and reapplies the UI rules. If the user has paused, or
        // the device is on mobile data and mobile play is not allowed, it calls pause again. Any
        // state the player enters on its own, such as started after prepare, is overridden this
        // way.
        aliListPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onStateChanged(int i) {
                //删除显示失败布局
                if (videoActivity.isDelete) {
                    if(videoActivity!=null) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    pausePlayback();
                }
                //开始播放时加载层消失
                if(i == IPlayer.started){
                    if(videoActivity!=null) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    videoActivity.promptLayout.setVisibility(GONE);
                }
                //无网显示失败布局
                if (videoActivity.isUnConect) {
                    videoActivity.speedLayout.setVisibility(GONE);
                }
                if(videoActivity.is4G&&!AppSettings.getInstance().allowMobilePlay) {
                    videoActivity.promptLayout.setVisibility(VISIBLE);
                }
                if (isPaused || videoActivity.is4G&&!AppSettings.getInstance().allowMobilePlay) {
                    aliListPlayer.pause();
                }
            }
        });
        // On completion the view is marked paused, rewound to 0 and the play icon is shown, so the
        // next tap replays from the start. The "ended" report also resets playedTime.
        aliListPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //播放完成
                isPaused = true;
                aliListPlayer.seekTo(0);
                playIcon.setVisibility(VISIBLE);
                reportPlayEvent("ended",currentPosition);

            }
        });
        // Fires when a source is ready. It clears retriedUrl so that a later error can trigger one
        // more retry.
        aliListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                //视频源准备完成
                retriedUrl = null;
                // Playback starts only when not paused, not in the background, and either on Wi-Fi
                // or with mobile play allowed. The "play" event is still reported when the network
                // rule keeps it from starting.
                if (!isPaused && !isBackground) {
                    if(NetworkUtils.isWifiConnected(getContext())||AppSettings.getInstance().allowMobilePlay) {
                        aliListPlayer.start();
                    }
                    reportPlayEvent("play",currentPosition);
                }
                //删除显示失败布局
                if (videoActivity.isDelete) {
                    if(videoActivity!=null) {
                        videoActivity.speedLayout.setVisibility(GONE);
                    }
                    pausePlayback();
                }
            }
        });
        // On the first rendered frame, the selected item's placeholder and cover are hidden so the
        // video shows through.
        aliListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                //首帧显示
                if(recyclerView!=null) {
                    final SmallVideoAdapter2.SmallVideoViewHolder holder = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                    // An item that is not laid out has no cover to hide.
                    if (holder == null) return;
                    // The placeholder is hidden at once. The cover is hidden 200 ms later, without
                    // holding this thread, unless its item is no longer the current one by then.
                    holder.getPlaceholderView().setVisibility(GONE);
                    holder.getCoverView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.getLayoutPosition() == currentPosition) {
                                holder.getCoverView().setVisibility(GONE);
                            }
                        }
                    }, 200);//毫秒
                }
            }
        });
        // Handles periodic player info. Only the CurrentPosition code updates the UI and stats;
        // the cache codes do nothing.
        aliListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                //信息事件
                if (null != infoBean) {
                    if (infoBean.getCode() == InfoCode.CurrentPosition) {
                        //当前播放位置
                        float currentPostion = infoBean.getExtraValue();
                        //总时长
                        long duration = aliListPlayer.getDuration();
                        if (progressBar != null) {
                            progressBar.setProgress((int) ((currentPostion / duration) * 100));
                        }
                        currentSeconds = (int) (Math.floor(currentPostion * 0.001));
                        durationSeconds = (int) (Math.floor(duration * 0.001));
                        if (null != playStats) {
                            // When position reaches the duration, a full viewing is reported for
                            // the current item's fileID and the played time is reset. Otherwise
                            // the position is added to the stats.
                            if(currentPostion == duration){
                                if(dataMaps!=null && currentPosition < dataMaps.size()){
                                    String id = String.valueOf(dataMaps.get(currentPosition).get("fileID"));
                                    playStats.setVideoId(Integer.valueOf(id));
                                }
                                if (playStats.duration == 0) {
                                    playStats.duration = (int) duration;
                                }
                                playStats.report();
                                playStats.playedTime = 0;
                            }else{
                                playStats.updateProgress((int) currentPostion, false);
                                playStats.setPosition((int) currentPostion);
                            }
                        }

                    } else if (infoBean.getCode() == InfoCode.CacheSuccess) {
                        //缓存成功
                    } else if (infoBean.getCode() == InfoCode.CacheError) {
                        //缓存失败
                        String msg = "缓存失败事件" + infoBean.getExtraMsg();
                    }
                }
            }
        });
        // Handles player errors by retrying the current source once.
        aliListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // On an error the same source is moved to again, using the player id stored by
                // the last attach, but only once until a source opens: one that fails again is left.
                if (!TextUtils.equals(currentUrl, retriedUrl)) {
                    retriedUrl = currentUrl;
                    moveToUrl(currentUrl);
                }
                String errorMsg = errorInfo.getCode() +" --- "+ errorInfo.getMsg() +"---"+ errorInfo.getExtra();
                // The error is reported with the current item's metadata whether or not a retry
                // was made.
                reportPlayEvent("error",currentPosition);
            }
        });
    }
    /**
     * 初始化界面
     */
    TipsView tipsView;
    /**
     * Resolved in initData before initView uses it to tint the progress bar.
     */
    int themeColor;
    /**
     * Inflates the overlay with no parent. attachPlayerAt later adds it to an item's container,
     * and the tap detector on it toggles playback.
     */
    private void initView() {
        rootView = View.inflate(getContext(), R.layout.layout_list_player_view, null);
        playIcon = rootView.findViewById(R.id.iv_play_icon);
        textureView = rootView.findViewById(R.id.list_player_textureview);
        progressBar = rootView.findViewById(R.id.progress);
        if(isGrayTheme){
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
            progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
        }else{
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
            progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
        }

        // 设置播放器输出
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // 当textureview创建时设置给播放器输出
                Surface surface = new Surface(surfaceTexture);
                if (null != aliListPlayer) {
                    aliListPlayer.setSurface(surface);
                    // surface变化的时候，需要调用该接口
                    aliListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                // surface变化的时候，需要调用该接口
                if (null != aliListPlayer) {
                    aliListPlayer.redraw();
                }
            }

            // Returning false tells TextureView not to release the SurfaceTexture itself.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // 手势监听器
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // 注意：一定需要返回true，否则后面的事件都不能继续执行
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // 单击播放或暂停视频
                togglePlayback();
                return true;
            }
        });

        // Every touch on the overlay goes to the detector. Because onDown returns true the
        // detector receives the rest of the gesture, and a single tap is confirmed only after the
        // double-tap timeout, then toggles playback.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 返回单击手势的处理结果
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    private void initCache() {
        AliyunVodHttpCommon aliyunVodHttpCommon = new AliyunVodHttpCommon(getContext());
    }
    /**
     * The manager is created only once, and the listener is set only when none exists, so calling
     * this again does not replace either.
     */
    private void initPagerLayoutManager() {
        if (pagerLayoutManager == null) {
            pagerLayoutManager = new PagerLayoutManager(getContext());
            // 默认会开启View预加载，在准备数据时创建ViewHolder
            pagerLayoutManager.setItemPrefetchEnabled(true);
        }
        if (pagerLayoutManager.hasNoPageListener()) {
            pagerLayoutManager.setOnPageListener(new PageSwitchListener() {
                @Override
                public void onInitComplete() {
                    // The first visible position is -1 when the list is empty; in that case
                    // currentPosition keeps its old value.
                    int first = pagerLayoutManager.findFirstVisibleItemPosition();
                    if (first != -1) {
                        currentPosition = first;
                    }
                    // all counts the items from the first visible one to the end. With 3 items and
                    // first at 0 it is 3, below 5, so isRefreshing is set. Only the flag is set
                    // here, and setData clears it again.
                    int all = adapter.getItemCount() - first;
                    if (all < 5 && !isRefreshing && !isLoading) {
                        isRefreshing = true;
                    }

                    // The player is attached to the first visible item. lastReleasedPosition is
                    // then reset so the next selection of that item is not treated as a return to
                    // a released item.
                    if (!isFirstLoad){
                        attachPlayerAt(currentPosition);
                    }
                    isFirstLoad = false;
                    lastReleasedPosition = -1;
                }

                @Override
                public void onPageSelected(int position, boolean isBottom,View pageView) {
                    if (currentColumn==null){
                        return;
                    }
                    videoActivity.isDelete = false;
                    SmallVideoAdapter2.SmallVideoViewHolder holder = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    // Reselecting the current item does nothing unless it was released first. For
                    // example, currentPosition 3 released at 3 sets lastReleasedPosition to 3, so
                    // selecting 3 again reattaches it.
                    if (currentPosition == position && lastReleasedPosition != position) {
                        return;
                    }
                    progressBar.setProgress(0);
                    int itemCount = adapter.getItemCount();
                    SmallVideoAdapter2.SmallVideoViewHolder xx = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                    // The selected item's mask is shown before the player is moved into it.
                    xx.selectedMask.setVisibility(View.VISIBLE);
                    attachPlayerAt(position);
                    // The activity is told the new position and loads that item's article.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
                        if(videoActivity!=null) {
                            videoActivity.speedLayout.setVisibility(GONE);
                            videoActivity.currentPostion = position;
                            videoActivity.getVideoArticle(position);
                        }
                    }
                    // Stats for the item being left are reported if it has a known duration.
                    // currentPosition still holds that item here, so its fileID is the one sent.
                    if (playStats!=null){
                        if (playStats.duration > 0) {
                            //利用其他位置的fileid去刷新
                            if(dataMaps!=null && currentPosition < dataMaps.size()){
                                String id = String.valueOf(dataMaps.get(currentPosition).get("fileID"));
                                playStats.setVideoId(Integer.valueOf(id));
                            }
                            playStats.report();
                            playStats.playedTime = 0;
                        }
                    }
                    // Updated last, so the report and lookups above still refer to the previous
                    // item.
                    currentPosition = position;
                }

                @Override
                public void onPageRelease(boolean isNext, int position,View pageView) {
                    if (currentPosition == position) {
                        SmallVideoAdapter2.SmallVideoViewHolder holder = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                        if (holder != null) {
                            holder.selectedMask.setVisibility(View.GONE);
                            lastReleasedPosition = position;
                            if (!isFirstLoad){
                                detachPlayer();
                            }
                            SmallVideoAdapter2.SmallVideoViewHolder holder2 = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                            if (holder2 != null) {
                                holder2.getCoverView().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Inflated with attachToRoot true, so the local rootView is this view itself, shadowing the
     * overlay field. The refresh container, list and swipe views are all found inside it.
     */
    private void initRecyclerView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_player_recyclerview, this, true);

        SmartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // When this runs from the constructor, currentColumn is still null, so both refresh and
        // load-more start disabled until setCurrentColumn is called.
        if (currentColumn==null){
            SmartRefreshLayout.setEnableRefresh(false);
            SmartRefreshLayout.setEnableLoadMore(false);
        }else{
            SmartRefreshLayout.setEnableLoadMore(true);
            SmartRefreshLayout.setEnableRefresh(false);
        }
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh reloads the first page and saves the current time in shared
                // preferences.
                if(presenter!=null) {
                    presenter.loadFirstPage(false);
                }
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
                if (sharedPreferences!=null){
                    sharedPreferences.edit().putLong("LAST_UPDATE_TIME",System.currentTimeMillis()).apply();
                }
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks the presenter for the next page using the stored paging state.
                getNextData();
            }
        });
         recyclerView = rootView.findViewById(R.id.list_player_recyclerview);
        swipeRefreshLayout = rootView.findViewById(R.id.refresh_view);
        refreshTextView = rootView.findViewById(R.id.tv_refresh);
        swipeRefreshLayout.setColorSchemeColors(Color.YELLOW, Color.GREEN, Color.BLUE, Color.RED);
        //刷新重试
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshDataListener != null) {
                    isRefreshing = true;
                    onRefreshDataListener.onRefresh();
                }
            }
        });

        refreshTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                if (onRefreshDataListener != null) {
                    isRefreshing = true;
                    onRefreshDataListener.onRefresh();
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        // Uses the manager built in initPagerLayoutManager, which therefore has to run first. The
        // adapter gets a reference back to this view.
        recyclerView.setLayoutManager(pagerLayoutManager);
        adapter = new SmallVideoAdapter2(getContext(),currentColumn);
        recyclerView.setAdapter(adapter);
        adapter.setPlayerView(this);
    }
    //滑动到指定位置
    public static void scrollToPosition(final PagerLayoutManager mLayoutManager, final RecyclerView mRecyclerView, final int itemIndex) {
        mLayoutManager.scrollToPositionWithOffset(itemIndex, 0);
        mLayoutManager.setStackFromEnd(true);
    }

    /**
     * Sends a video action for the item at index, with its URL, title, id, cover and publish time.
     * Any exception, including an index outside dataMaps or an unparsable date, is caught and only
     * printed.
     */
    private void reportPlayEvent(String type,int index) {
        try {
            String playUrl = "";
            String publishDate = "";
            String title = "";
            String id = "";
            String coverUrl = "";
            if(dataMaps!=null) {
                playUrl = dataMaps.get(index).get("videoUrl");
                publishDate = dataMaps.get(index).get("publishTime");
                title = dataMaps.get(index).get("title");
                id = String.valueOf(dataMaps.get(index).get("fileID"));
                coverUrl = dataMaps.get(index).get("pic1");
            }

            playStats.setVideoId(Integer.valueOf(id));
            // For play, pause and ended, the duration is filled in once from the player, in
            // milliseconds. ended also resets playedTime.
            if ((null != playStats) && ("play".equals(type) || "pause".equals(type) || "ended".equals(type))) {
                if (playStats.duration == 0) {
                    if(aliListPlayer!=null){
                        playStats.duration = (int)aliListPlayer.getDuration();
                    }
                }
                if ("ended".equals(type)) {
                    playStats.playedTime = 0;
                }
            }
            if(aliListPlayer!=null) {
                // The type is the text after the last dot: "v/clip.mp4" gives "mp4". A URL with no
                // dot gives the whole URL. The "mp4" fallback applies only when splitting leaves
                // no parts at all.
                String[] typeArray = playUrl.split("\\.");
                String mineType = typeArray.length > 0 ? typeArray[typeArray.length - 1] : "mp4";
                String publish_time_long = "";
                if (!StringUtils.isBlank(publishDate)) {
                    // The publish time is parsed in the default time zone into epoch milliseconds,
                    // sent as text.
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date tttt = f.parse(publishDate);
                    publish_time_long = tttt.getTime() + "";
                }
                // Both seconds values come from the latest CurrentPosition event, not from the
                // item at index.
                long duration = durationSeconds;
                ActionTracker.getInstance().trackVideoAction("smallvideo", title, id, playUrl, mineType, coverUrl, publish_time_long, type, currentSeconds + "", duration + "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks the presenter for the next page; the result comes back through getNextData with the
     * list.
     */
    private void getNextData() {
        presenter.loadMoreNewsList(true,pageIndex , cursor, pageSize, sortType);

    }
    @Override
    public void getNextData(ArrayList<HashMap<String, String>> listMaps) {
        if(listMaps.size() > 0) {
            try {
                ArrayList<HashMap<String,String>> newsDatas = StringUtils.mergeNewItems(dataList, listMaps, cursor);
                if(newsDatas.size() >0 ) {
                    dataList.addAll(newsDatas);
                    ArrayList<AliListPlayer> newPlayerList = new ArrayList<>();
                    if (dataList != null && dataList.size() > 0) {
                        SparseArray<String> newCorrelationTable = new SparseArray<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            String playerId = NonceUtil.createNonce(false);
                            addPlayerUrl(dataList.get(i).get("videoUrl"), playerId);
                            newCorrelationTable.put(i, playerId);
                        }
                        setData(dataList);
                        setCorrelationTable(newCorrelationTable);
                    }
                    adapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            dataList.size();
        }
        if(SmartRefreshLayout!=null){
            SmartRefreshLayout.finishLoadMore();
        }
    }
    @Override
    public void showListData(ArrayList<HashMap<String, String>> listMaps, boolean refresh, boolean loadMore, boolean hasMoreData) {
        Logger.info("NewsColumnRvListFragment", "getNewData====" + new Date(System.currentTimeMillis()).toString());
        if (dataList.size() > 0) {
            isPraised = false;
            dataList.clear();
            dataList.addAll(listMaps);
        } else {
            Logger.debug("========", "dataLists的长度：" + dataList.size());
            dataList.clear();
            dataList.addAll(listMaps);
        }

        // dataList is never null here. With an empty result the previous correlation table is
        // kept.
        if (dataList != null && dataList.size() > 0) {
            SparseArray<String> newCorrelationTable = new SparseArray<>();
            for (int i = 0; i < dataList.size(); i++) {
                String playerId = NonceUtil.createNonce(false);
                addPlayerUrl(dataList.get(i).get("videoUrl"), playerId);
                newCorrelationTable.put(i, playerId);
            }
            setData(dataList);
            setCorrelationTable(newCorrelationTable);
        }
        adapter.notifyDataSetChanged();
        SmartRefreshLayout.finishRefresh();
        videoActivity.getVideoArticle(currentPosition);
    }
    /**
     * 栏目数据加载成功
     *
     * @param listMaps
     */
    private void onDataReceived(ArrayList<HashMap<String, String>> listMaps) {
    }

    @Override
    public void showRefreshState(boolean refresh, boolean load) {

    }
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
    @Override
    public void showColumn(NewColumn column){
    }
    @Override
    public void showColumnWithChildren(NewColumn column, ArrayList<NewColumn> childrenList){
    }
    @Override
    public void showError(String errorMessage) {
    }
    @Override
    public void showNetError() {
    }
    @Override
    public void showCloseApp() {
    }
    @Override
    public void showTenantExpireDialog(String tip){}
    @Override
    public void showPageState(boolean hasMoreData, int pageIndex, int cursor, int pageSize, int sortType) {
        hasMore = hasMoreData;
        this.pageIndex = pageIndex;
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }
    /**
     * 把视频url传入播放器
     *
     * @param videoUrl
     */
    public void addPlayerUrl(String videoUrl, String videoId) {
        if (aliListPlayer != null) {
            aliListPlayer.addUrl(videoUrl, videoId);
        }
    }
    /**
     * 释放
     */
    public void releasePlayer() {
        if (aliListPlayer != null) {
            aliListPlayer.stop();
            aliListPlayer.release();
        }
    }
    /**
     * 刷新数据的监听
     */
    public interface OnRefreshDataListener {
        void onRefresh();
    }
    /**
     * Collects watch progress for the current item. It is reported when a video reaches its end or
     * the page changes, then playedTime is reset.
     */
    public PlayRecord playStats;
    /**
     * Resolves the theme color first, because initView tints with it. It then builds the player,
     * the overlay, the pager listener and the list, in that order, because the list needs the
     * manager and the surface listener needs the player.
     */
    public void initData(){
        ReaderApplication application = ReaderApplication.applicationContext;
        themeData = (ThemeData) application;
        playStats = new PlayRecord();
        ReaderApplication varInStance = ReaderApplication.getInstace();
        // A theme color in the server config overrides the app's one. A missing config part throws
        // inside the try and is only printed.
        try {
            if(varInStance.configresponse.theme.themeColor != null){
                themeData.themeColor = varInStance.configresponse.theme.themeColor;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A gray flag of 1 gives the gray resource color. A flag of 0 parses the app theme color.
        // Any other flag, or no theme color at all, parses the overall config color.
        if(themeData.themeColor != null){
            if(themeData.themeGray == 1){
                themeColor = getResources().getColor(R.color.one_key_grey);
            }else if(themeData.themeGray == 0){
                themeColor =Color.parseColor(themeData.themeColor);
            }else{
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }
        }else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        isGrayTheme =  themeData.themeGray == 1;
        initPlayer();
        initView();
        initPagerLayoutManager();
        initRecyclerView();
        initCache();
    }

    /**
     * 通过videoId移动列表
     *
     * @param videoId
     */
    public void moveToUrl(String videoId) {
        if (aliListPlayer != null) {
            aliListPlayer.moveTo(videoId);
        }
    }

    /**
     * 视频正在播放时，点击暂停；视频暂停时，点击播放；视频播放结束时，点击重新播放
     */
    public void togglePlayback() {
        if (isPaused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * 视频正在播放时，点击暂停
     */
    public void pausePlayback() {
        isPaused = true;

        playIcon.setVisibility(VISIBLE); // 显示播放图标
        aliListPlayer.pause();
        reportPlayEvent("pause",currentPosition);

    }

    HashMap<String, ArticalStatCountBean> countBeanMap;
    boolean isPraise;
    /**
     * 点赞
     *
     * @param isSupport
     */
    public void praiseArticle(boolean isSupport,String what) {
        if(isSupport) {
            int activityId = 0;
            // Submits action type "2" with activity id 0.
            ArticleActionModel.getInstance().submitAction("" + what, "" + activityId, "2", "" + 0, new ResponseCallback<EventResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(EventResponse response) {
                    // Reads the local praise cache for this id before checking whether the request
                    // succeeded.
                    isPraise = PraiseCache.getInstance().isPraised("" + what);
                    if (response.isSuccess()) {
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        // Only an id whose counts have come (their request may fail) has an entry to update.
                        if (countBeanMap != null && countBeanMap.get(what) != null) {
                            ArticalStatCountBean bean1 = countBeanMap.get(what);
                            bean1 .setIsPraise(1);
                            int cp = bean1 .getCountPraise();
                            cp = cp +1;
                            bean1 .setCountPraise(cp);
                            adapter.setMapCountBean(countBeanMap);

                            SmallVideoAdapter2.SmallVideoViewHolder holder = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                            adapter.updatePraiseState(holder, what);
                        }

                    } else {
                        ToastUtils.show(getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onFail(EventResponse response) {
                }
            });
            //视频点赞转发上报
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account memberInfo = AccountHelper.getAccount();
                String userId = "";
                if (ReaderApplication.getInstace().isLogins && null != memberInfo) {
                    userId = String.valueOf(memberInfo.getUid());
                }
                String url = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + what + "_sdgtjt";
                AnalyticsUtils analyticsUtils = AnalyticsUtils.getInstance(getContext());
                analyticsUtils.setBaseInfo(userId, "", "", "", String.valueOf(what),
                        StringUtils.isEmpty(url) ? "" : url,
                        ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsUtils.reportPraise();
            }
        }else{
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * 视频正在暂停时，点击继续播放
     */
    public void resumePlayback() {
        isPaused = false;
        playIcon.setVisibility(View.GONE); // 隐藏播放图标
        aliListPlayer.start();
        reportPlayEvent("play",currentPosition);
    }
    public void setStsInfo(StsInfo info){
        stsInfo = info;
    }
    /**
     * Marks id as praised and raises its local count by one. Unlike the success path of
     * praiseArticle, the holder refresh runs even when countBeanMap is null.
     */
    public void setPraise(String id){
        if (countBeanMap != null) {
            ArticalStatCountBean bean1 = countBeanMap.get(id);
            bean1 .setIsPraise(1);
            int cp = bean1 .getCountPraise();
            cp = cp +1;
            bean1 .setCountPraise(cp);
            adapter.setMapCountBean(countBeanMap);
        }
            SmallVideoAdapter2.SmallVideoViewHolder holder = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
            adapter.updatePraiseState(holder, id);
    }
    public SparseArray<String> getCorrelationTable() {
        return correlationTable;
    }

    /**
     * The list the adapter shows. It bounds the attach methods and setMovePostion.
     */
    private ArrayList<HashMap<String, String>> dataMaps = new ArrayList<>();;
    /**
     * Clears both loading flags and stops the swipe spinner before the adapter gets the list.
     * dataMaps changes only when an adapter exists.
     */
    public void setData(ArrayList<HashMap<String, String>> listMaps){
        onDataReceived(listMaps);
        // 视频列表
        isLoading = false;
        isRefreshing = false;
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        if(adapter!=null ) {
            adapter.setData(listMaps);
            adapter.notifyDataSetChanged();
            dataMaps = listMaps;
        }
    }
    public void disableRefreshAndLoad() {
        SmartRefreshLayout.setEnableRefresh(false);
        SmartRefreshLayout.setEnableLoadMore(false);
    }
    public void setRelatedData(List<SmallRelatedVideoBean> videoBeans){
        if(adapter!=null) {
            adapter.setRelatedData(videoBeans);
            adapter.notifyDataSetChanged();
        }
    }
    public void setRelatedListData(HashMap<String, List<SmallRelatedVideoBean>> maps){
        if(adapter!=null) {
            adapter.setRelatedListData(maps);
            adapter.notifyDataSetChanged();
        }
    }
    public void setAid(String aid){
        this.aid  = aid;
    }
    /**
     * Creates the presenter with this view as its callback target. It must be called before
     * load-more or pull refresh.
     */
    public void setColumn(Column column){
        this.presenter = new NewsListPresenter(getContext(), this,column, ReaderApplication.getInstace());
    }
    public void setColumnID(String columnId){
        this.columnId  = columnId;
        if(adapter!=null) {
            adapter.setColumnId(columnId);
            adapter.notifyDataSetChanged();
        }
    }
    public void setEditorData(String articleId){
        if(adapter!=null) {
            adapter.setEditorData(articleId);
            adapter.notifyDataSetChanged();
        }
    }
    public void setAritleDelete(HashMap map){
        if(adapter!=null) {
            adapter.setArticleDelete(map);
            adapter.notifyDataSetChanged();
        }
    }
    public void setDataMap(HashMap map){
        if(adapter!=null) {
            adapter.setDataMap(map);
            adapter.notifyDataSetChanged();
        }
    }
    public void setIsPrise(boolean isPrise){
        this.isPraise = isPrise;
        if(adapter!=null) {
            adapter.setIsPraise(isPrise);
            adapter.notifyDataSetChanged();
        }
    }
    public void setMapCountBean(HashMap<String, ArticalStatCountBean> countBeanMap){
        this.countBeanMap = countBeanMap;
        if(adapter!=null) {
            adapter.setMapCountBean(countBeanMap);
            adapter.notifyDataSetChanged();
        }
    }
    public void setCommentDiscuss(int countDiscuss){
        if(adapter!=null) {
            adapter.setCommentDiscuss(countDiscuss);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Only positions inside the shown list are scrolled to.
     */
    public void setMovePostion(int postion){
        if (postion < dataMaps.size()){
            if(recyclerView!=null && pagerLayoutManager!=null){
                scrollToPosition(pagerLayoutManager,recyclerView,postion);
            }
        }
    }
    /**
     * Applies the same refresh rule as initRecyclerView and passes the column to the adapter. It
     * relies on both having been created in the constructor.
     */
    public void setCurrentColumn(Column currentColumn){
        this.currentColumn = currentColumn;
        if(this.currentColumn ==null){
            SmartRefreshLayout.setEnableRefresh(false);
            SmartRefreshLayout.setEnableLoadMore(false);
        }else {
            SmartRefreshLayout.setEnableLoadMore(true);
            SmartRefreshLayout.setEnableRefresh(false);
        }
        adapter.currentColumn = currentColumn;
    }
    public void setCorrelationTable(SparseArray<String> correlationTable) {
        this.correlationTable = correlationTable;
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        onRefreshDataListener = listener;
    }

    SmallVideoListPlayerActivity videoActivity;
    public void setVideoActivity(SmallVideoListPlayerActivity videoActivity) {
        this.videoActivity = videoActivity;
    }
    /**
     * 应用前台返回后台时，调用暂停播放视频的操作
     */
    public void setOnStateBackground(boolean isOnBackground) {
        isBackground = isOnBackground;

        if (isPaused) {
            aliListPlayer.pause();
        } else {
            if (isOnBackground) {
                aliListPlayer.pause();
            } else {
                if (!videoActivity.isDelete) {
                    resumePlayback();
                }
            }
        }
    }
    /**
     * Makes the same choices but through pausePlayback, which sets isPaused. Trace: background
     * with isPaused false pauses and sets it true, so returning to the foreground takes the
     * isPaused branch and stays paused until a tap.
     */
    public void setOnBackground(boolean isOnBackground) {
        isBackground = isOnBackground;

        if (isPaused) {
            pausePlayback();
        } else {
            if (isOnBackground) {
                pausePlayback();
            } else {
                if (!videoActivity.isDelete) {
                    resumePlayback();
                }
            }
        }
    }
    /**
     * Same as attachPlayerAt, except it leaves isPaused unchanged and reports nothing for the
     * released item.
     */
    public void attachPlayerToItem(int position) {
        if( position < 0 || position > dataMaps.size()){
            return;
        }
        //隐藏播放按钮
        playIcon.setVisibility(View.GONE);
        SmallVideoAdapter2.SmallVideoViewHolder holder = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        //清理上一个流程
        ViewParent parent = rootView.getParent();
        if (parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(rootView);
        }
        // 把播放器添加到对应的item中
        if (holder != null) {
            // Added at index 0, behind the item's other children, such as the cover and
            // placeholder, which are hidden once the first frame renders.
            holder.getPlayerContainer().addView(rootView,0);
        }
        //设置播放视频id
        currentUrl = correlationTable.get(position);
        //设置播放的资源
        if (!isBackground) {
            aliListPlayer.moveTo(currentUrl);
        }
    }

    /**
     * Called by the pager listener. It clears isPaused and hides the play icon, moves the overlay
     * into the item, and switches the player to the item's id.
     */
    public void attachPlayerAt(int position) {
        if( position < 0 || position > dataMaps.size()){
            return;
        }
        //播放
        isPaused = false;
        //隐藏播放按钮
        playIcon.setVisibility(View.GONE);
        SmallVideoAdapter2.SmallVideoViewHolder holder = (SmallVideoAdapter2.SmallVideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        //清理上一个流程
        ViewParent parent = rootView.getParent();
        if (parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(rootView);
        }
        // 把播放器添加到对应的item中
        if (holder != null) {
            holder.getPlayerContainer().addView(rootView, 0);
        }
        //设置播放视频id
        currentUrl = correlationTable.get(position);
        //设置播放的资源
        if (!isBackground) {
            //播放返回时：只上报一次
            aliListPlayer.moveTo(currentUrl);
            // Reports "pause" once for the released item, using the seconds from the last progress
            // event, which still belong to it because moveTo only starts loading. For example,
            // after a swipe at 12 s it reports and saves 12. A later swipe with no new progress,
            // still at 12, reports nothing.
            if (lastReleasedPosition != -1 && currentSeconds != 0 && currentSeconds != lastSavedSeconds) {
                reportPlayEvent("pause", lastReleasedPosition);
                lastSavedSeconds = currentSeconds;
            }
        }
    }
    /**
     * Whole seconds of position and duration from the latest progress event. lastSavedSeconds
     * holds the position last reported by attachPlayerAt.
     */
    private long currentSeconds, durationSeconds,lastSavedSeconds;

    /**
     * Removes the overlay from its item, stops the player and clears its surface. When the overlay
     * is added again, the texture becomes available once more and the surface listener gives the
     * player a new surface.
     */
    public void detachPlayer() {
        ViewParent parent = rootView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(rootView);
        }
        aliListPlayer.stop();
        aliListPlayer.setSurface(null);
    }

}
