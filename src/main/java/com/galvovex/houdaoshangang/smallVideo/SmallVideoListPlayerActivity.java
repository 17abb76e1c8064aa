/*
 * Runs a full-screen list player for short videos: it takes a list of video items, registers each
 * item's video URL with the list player view under a generated id, and opens at a given position.
 * initExtras must run before initViews, because it fills dataMapList, aid and the paging values
 * that initViews hands to mListPlayerView. Through SmallVideoPresenter it asks for article details
 * and counts, and the answers come back through getArticle and getArticleStatCount, which store
 * them on the current list item and pass them to the player view. Callbacks from the network
 * monitor flip the shared flags is4G, isUnConect, isNetConnet and isDelete, which decide whether
 * the prompt overlay, the speed indicator or a paused player is shown. The share icon builds a
 * bottom dialog from the current item's share, thumbs and comment flags.
 */
package com.galvovex.houdaoshangang.smallVideo;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galvovex.common.util.AppSettings;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ShareFunctionBean;
import com.galvovex.houdaoshangang.bean.ShareRouteBean;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.smallVideo.adapter.SmallVideoAdapter2;
import com.galvovex.houdaoshangang.smallVideo.bean.SmallRelatedVideoBean;
import com.galvovex.houdaoshangang.smallVideo.bean.VideoBean;
import com.galvovex.houdaoshangang.smallVideo.presenter.SmallVideoPresenter;
import com.galvovex.houdaoshangang.smallVideo.util.NetworkStateMonitor;
import com.galvovex.houdaoshangang.smallVideo.util.SmallVideoHelper;
import com.galvovex.houdaoshangang.smallVideo.view.AliyunListPlayerView;
import com.galvovex.houdaoshangang.smallVideo.view.SmallVideoView;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.NonceUtil;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.ShareFunctionHorizotalList;
import com.galvovex.houdaoshangang.widget.ShareRouteHorizotalList;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SmallVideoView so the presenter can deliver article and count results here, and
 * Handler.Callback so messages carrying a speed string can update the speed label.
 */
public class SmallVideoListPlayerActivity extends BaseActivity implements SmallVideoView, Handler.Callback {

    @BindView(R.id.iv_share)
    ImageView share;

    /**
     * Chooses where initExtras reads dataMapList from: the cache key "small_video_dataMapList"
     * when true, the "dataMapList" extra otherwise.
     */
    boolean isSmallVideo;
    private String userToken;
    private String aid;
    private String columnId;
    /**
     * Index into dataMapList of the item whose details and share flags are used; getArticle,
     * onClick and onPlayStateChanged all read it, and it is public so other classes can read or
     * set it.
     */
    public int currentPostion;
    /**
     * Handed to mListPlayerView.cursor in initViews so the player view can carry on paging where
     * the caller stopped.
     */
    public int rowNumber;
    /**
     * Handed to mListPlayerView.pageIndex in initViews together with rowNumber.
     */
    public int lastFileID;
    Column currentColumn;
    @BindView(R.id.prompt_layout)
    public FrameLayout promptLayout;
    @BindView(R.id.speed_layout)
    public LinearLayout speedLayout;
    @BindView(R.id.net_speed)
    TextView NetSpeed;
    @BindView(R.id.prompt_text)
    TextView prompt_text;
    @BindView(R.id.play_video)
    TextView playVideo;
    /**
     * Set to true once getArticle receives a null article; while true the speed indicator stays
     * hidden.
     */
    public boolean isDelete = false;
    /**
     * Set by onNetDisconnected and cleared in onPlayStateChanged after the current article has
     * been requested again, so each reconnection triggers at most one reload.
     */
    public boolean isNetConnet = false;
    /**
     * True after onNet4G and false after onNetWifiConnected; onResume and onStart read it to
     * decide whether playback may resume.
     */
    public boolean is4G = false;
    /**
     * Marks that the network was lost. It changes what the prompt's play button does and is
     * cleared by onPlayStateChanged.
     */
    public boolean isUnConect;
    public boolean isSmallViewRecommend;
    private List<ShareRouteBean> shareRoutes = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView mBackImageView;
    /**
     * Start of the visit in whole seconds since the epoch, used in onDestroy to compute how long
     * the page was viewed.
     */
    long startTime;
    Column columnInfo;
    SmallVideoHelper pendingHelper;

    @BindView(R.id.list_player_view)
    AliyunListPlayerView mListPlayerView;


    /**
     * 分享链接的帮助类
     */
    ShareHelper shareLinkHelper;
    SmallVideoPresenter dataPresenter;

    AnalyticsPresenter statsPresenter;

    /**
     * Created in initListeners, started in onStart and stopped in onStop; the null checks there
     * cover calls made before initListeners has run.
     */
    private NetworkStateMonitor networkMonitor;

    /**
     * 初始化状态监听器
     */
    private void initListeners() {
        /**
         * 网络状态监听
         */
        networkMonitor = new NetworkStateMonitor(this);
        // Each callback is a static nested class that holds only a weak reference, so the monitor
        // does not keep this activity reachable after it is gone.
        networkMonitor.setNetworkStateCallback(new NetworkStateListener(this));

        networkMonitor.setPlayStateCallback(new PlayStateListener(this));

        /**
         * 刷新监听
         */
        mListPlayerView.setOnRefreshDataListener(new RefreshListener(this));

        //返回键
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen; onStop, onDestroy and the player release then run through the
                // normal lifecycle.
                finish();
            }
        });
    }

    /**
     * Marks the current article as read, only when ReadRecordUtils says it should be. aid must be
     * a numeric string here, because Integer.parseInt throws on any other non-null value.
     */
    private void markArticleRead() {
        // 已读状态变化
        if (ReadRecordUtils.shouldMarkRead(this.context, aid)) {
            if (aid != null) {
                ReadRecordUtils.markRead(this.context, Integer.parseInt(aid));
                // Reads the read flag back right after marking it; the value is used only for the
                // debug log.
                boolean isRead = ReadRecordUtils.isRead(this.context, Integer.parseInt(aid));
                Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--isRead--" + isRead);
            }
        }
    }

    /**
     * Reset to false by onRefresh.
     */
    private boolean dataLoaded = false; // 是否加载过一次了

    /**
     * Passes play-state callbacks from the network monitor to the activity while it is still
     * reachable; once the weak reference is cleared, callbacks are ignored.
     */
    private static class PlayStateListener implements NetworkStateMonitor.PlayStateCallback {
        private final WeakReference<SmallVideoListPlayerActivity> activityRef;

        public PlayStateListener(SmallVideoListPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPlayStarted(boolean isPlay) {
            // get() returns null after the activity has been collected, and the null check then
            // turns the callback into a no-op.
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayStateChanged(isPlay);
            }
        }

        @Override
        public void onPlayPaused() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNetDisconnected();
            }
        }
    }

    /**
     * Passes pull-to-refresh events from the list player view to onRefresh, through a weak
     * reference like the other listeners.
     */
    private static class RefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<SmallVideoListPlayerActivity> activityRef;

        public RefreshListener(SmallVideoListPlayerActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void onRefresh() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onRefresh();
            }
        }
    }

    /**
     * Passes network-type callbacks from the monitor to the activity's handlers, and drops them
     * once the activity is no longer reachable.
     */
    private static class NetworkStateListener implements NetworkStateMonitor.NetworkStateCallback {
        private WeakReference<SmallVideoListPlayerActivity> activityRef;

        public NetworkStateListener(SmallVideoListPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNetWifi() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNet4G(activity);
            }
        }

        @Override
        public void onNetLost() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNetWifiConnected();
            }
        }

        @Override
        public void onNetChanged() {
            SmallVideoListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNetCallbackUnused();
            }
        }
    }

    /**
     * True until the first network callback is handled; onNet4G and onNetWifiConnected look at
     * isDelete for the speed indicator only while it is still true, and both then clear it.
     */
    boolean isFirstNetCheck = true;


    /**
     * Handles a mobile-data connection. If mobile playback is not allowed in AppSettings, it
     * pauses the player and shows the prompt overlay with a continue button; otherwise it shows
     * the speed indicator. The parameter is not read.
     */
    private void onNet4G(SmallVideoListPlayerActivity weakReference) {
        is4G = true;
        if (!AppSettings.getInstance().allowMobilePlay) {
            promptLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.GONE);
            prompt_text.setText("您正在使用流量播放");
            playVideo.setText("继续播放");
            mListPlayerView.aliListPlayer.pause();
            // Clearing the flag here too means a later callback never takes the first-check path
            // again, even if this call showed the prompt.
            isFirstNetCheck = false;
        } else {
            speedLayout.setVisibility(View.VISIBLE);
            if (isFirstNetCheck) {
                if (isDelete) {
                    speedLayout.setVisibility(View.GONE);
                } else {
                    speedLayout.setVisibility(View.VISIBLE);
                }
            }
            isFirstNetCheck = false;
        }

        // These two checks run after both branches, so a deleted article or a player paused by the
        // user always ends with the speed indicator hidden.
        if (isDelete) speedLayout.setVisibility(View.GONE);
        if (mListPlayerView.isPaused) speedLayout.setVisibility(View.GONE);
        // The listener is set again on each call and reads isUnConect when it is clicked, not when
        // it is set.
        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the network is up, continuing stores allowMobilePlay = true, so later
                // onNet4G calls skip the prompt and onResume/onStart resume playback on mobile
                // data; after a disconnect the click only restarts playback and leaves the prompt
                // as it was.
                if (!isUnConect) {
                    promptLayout.setVisibility(View.GONE);
                    AppSettings.getInstance().allowMobilePlay = true;
                    mListPlayerView.aliListPlayer.start();
                    mListPlayerView.isPaused = false;
                    mListPlayerView.playIcon.setVisibility(View.GONE);

                } else {
                    mListPlayerView.aliListPlayer.start();
                    mListPlayerView.isPaused = false;
                    mListPlayerView.playIcon.setVisibility(View.GONE);

                }
            }
        });

    }

    /**
     * Pull-to-refresh resets the load state and the selection, then requests the shown article
     * again through loadVideos(false).
     */
    private void onRefresh() {
        dataLoaded = false;
        selectedIndex = -1;
        refreshList();
    }

    private void refreshList() {
        loadVideos(false);
    }


    /**
     * Handles a Wi-Fi connection: clears is4G and hides the speed indicator. On the first network
     * check the indicator comes back unless the article was deleted.
     */
    private void onNetWifiConnected() {
        is4G = false;
        speedLayout.setVisibility(View.GONE);
        if (isFirstNetCheck) {
            if (isDelete) {
                speedLayout.setVisibility(View.GONE);
            } else {
                speedLayout.setVisibility(View.VISIBLE);
            }
        }
        isFirstNetCheck = false;
        // A player the user paused stays paused after the network changes, and the speed indicator
        // stays hidden.
        if (mListPlayerView.isPaused) {    //视频处于暂停状态时保持暂停
            mListPlayerView.pausePlayback();
            speedLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the disconnection prompt and pauses playback. Setting both isUnConect and isNetConnet
     * makes onPlayStateChanged reload the current article once playback state is reported again.
     */
    private void onNetDisconnected() {
        isUnConect = true;
        isNetConnet = true;
        mListPlayerView.aliListPlayer.pause();
        promptLayout.setVisibility(View.VISIBLE);
        prompt_text.setText(getString(R.string.smallVideo_net_unconnect));
        playVideo.setText(getString(R.string.smallVideo_net_resert));
        speedLayout.setVisibility(View.GONE);
    }

    private void onNetCallbackUnused() {

    }


    /**
     * Stores the fileID of the item at position as aid and requests that article's counts and
     * details. For example, if position 2 holds fileID "1583", aid becomes "1583" and both
     * requests go out. position must be a valid index, and a non-empty aid must parse as an int.
     */
    public void getVideoArticle(int position) {
        aid = String.valueOf(dataMapList.get(position).get("fileID"));
        if (!StringUtils.isEmpty(aid)) {
            dataPresenter.loadArticleStatCount(aid);
            dataPresenter.loadArticle(Integer.parseInt(aid));
        }
    }

    /**
     * One map per video item; the index matches the list position and the correlationTable key.
     * The keys read here are fileID, videoUrl, title, abstract, sharePic, pic1 and the
     * shareClosed, thumbsClosed and discussClosed flags.
     */
    ArrayList<HashMap<String, String>> dataMapList = new ArrayList<HashMap<String, String>>();
    List<VideoBean> videoBeans = new ArrayList<>();

    /**
     * Only messages whose what is 101010 are handled; their obj must be a String, and it is shown
     * as the network speed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 101010) {
            String speed = (String) msg.obj;

            String urls = "current net speed  = " + speed;
            NetSpeed.setText(speed);
        }
        // Returning false lets the Handler's own handleMessage also see the message, as the
        // Handler.Callback contract defines.
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_aliyun_list_player;
    }

    /**
     * getInt returns 0 for a missing key, so without extras currentPostion, lastFileID and
     * rowNumber all start at 0.
     */
    @Override
    protected void initExtras(Bundle extras) {// 从其他Activity传递过来的参数
        columnInfo = (Column) extras.getSerializable("Column");
        userToken = extras.getString("list_player_user_token");
        aid = extras.getString("aid");
        columnId = extras.getString("columnID");
        currentPostion = extras.getInt("currentPostion");
        isSmallViewRecommend = extras.getBoolean("isSmallViewRecommend", false);
        isSmallVideo = extras.getBoolean("isSmallVideo") ? true : false;
        if (isSmallVideo) {
            // The cached list is cast without a check; initViews checks for a null or empty list
            // before registering any URLs.
            dataMapList = (ArrayList<HashMap<String, String>>) mCache.getAsObject("small_video_dataMapList");
        } else {
            dataMapList = (ArrayList<HashMap<String, String>>) extras.getSerializable("dataMapList");
        }

        currentColumn = (Column) extras.getSerializable("currentColumn");
        lastFileID = extras.getInt("lastFileID");
        rowNumber = extras.getInt("rowNumber");
    }

    @Override
    protected int getLightTheme() {
        return 0;
    }

    @Override
    protected int getDarkTheme() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }


    @Override
    protected String getTitleText() {
        return null;
    }


    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    /**
     * Records the start time, registers with EventBus only once, then sets up reading state, the
     * presenter, the player list and the listeners. loadVideos(true) does nothing, because
     * loadVideos acts only when it is not the first load.
     */
    @Override
    protected void initViews() {
        startTime = System.currentTimeMillis() / 1000;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        applyStatusBarStyle(4);
        loadVideos(true);

        try {
            // Integer.valueOf throws for a null or non-numeric aid; the catch then skips the read
            // action without stopping initViews.
            if (!ReadRecordUtils.isRead(context, Integer.valueOf(aid))) {
                ArticleActionModel.getInstance().submitAction("" + aid, "0", "0", "0", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the unread check above, so submitAction sees the state from before this visit
        // marks the article as read.
        markArticleRead();

        shareLinkHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // An empty click listener makes the overlay clickable, so taps on it are consumed and do
        // not reach the player below.
        promptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // The presenter is created only here, after loadVideos(true) has run, which is why
        // loadVideos checks it for null.
        dataPresenter = new SmallVideoPresenter(this);
        mListPlayerView.setVideoActivity(this);
        if (dataMapList != null && dataMapList.size() > 0) {
            // Maps each list index to a fresh id from NonceUtil, and each video URL is registered
            // under that id. With three items, keys 0, 1 and 2 each get their own id, and the
            // player view can find an item's URL by its position.
            SparseArray<String> correlationTable = new SparseArray<>();
            for (int i = 0; i < dataMapList.size(); i++) {
                String url;
                String vid = NonceUtil.createNonce(false);
                url = dataMapList.get(i).get("videoUrl");
                mListPlayerView.addPlayerUrl(url, vid);
                correlationTable.put(i, vid);
                HashMap<String, String> maps = new HashMap<>();

            }

            mListPlayerView.setData(dataMapList);
            mListPlayerView.setCorrelationTable(correlationTable);
            // Moves the list to the item the caller had open; currentPostion must be within
            // dataMapList for that.
            mListPlayerView.setMovePostion(currentPostion);
            mListPlayerView.pageIndex = lastFileID;
            mListPlayerView.cursor = rowNumber;
            mListPlayerView.dataList = dataMapList;
            mListPlayerView.setCurrentColumn(currentColumn);
            // In recommendation mode the list is fixed, so pull-to-refresh and loading more are
            // turned off.
            if (isSmallViewRecommend) {
                mListPlayerView.disableRefreshAndLoad();
            }
        }
        // Runs whether or not the list was usable, so the player view always gets the current
        // dataMapList, even a null or empty one.
        mListPlayerView.setData(dataMapList);
        // Listeners are attached after the player view has its data, because the refresh and
        // network callbacks work on that data and on mListPlayerView.
        initListeners();
        if (currentColumn != null) {
            mListPlayerView.setColumn(currentColumn);
        }
        // The results come back asynchronously through getArticle and getArticleStatCount.
        if (!StringUtils.isEmpty(aid)) {
            dataPresenter.loadArticle(Integer.parseInt(aid));
            dataPresenter.loadArticleStatCount(aid);
        }


    }

    HashMap<String, String> articleMap = new HashMap<>();

    /**
     * Presenter result for article aid. A null articleMap is handled as a deleted article:
     * isDelete is set, a deleted overlay is shown and the player is detached. Otherwise the
     * article's related videos, editor and flags go to the player view and to the current list
     * item.
     */
    @Override
    public void getArticle(HashMap<String, String> articleMap, String aid) {
        AudioPlayerManager.setPlaying(false);
        if (articleMap != null) {
            // When all comments are closed, discussClosed is forced to "1" whatever the server
            // sent.
            if (checkCloseAllComment()) {
                articleMap.put("discussClosed", "1");
            }
            share.setVisibility(View.VISIBLE);
            // Keyed by aid with false, telling the player view that this article is not deleted.
            HashMap<String, Boolean> maps = new HashMap<>();
            maps.put(aid, false);
            mListPlayerView.setAritleDelete(maps);

            // findViewHolderForLayoutPosition returns null when that row is not laid out; the
            // exception that follows is caught and the overlay step is skipped.
            try {
                SmallVideoAdapter2.SmallVideoViewHolder videoViewHolder = (SmallVideoAdapter2.SmallVideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
                videoViewHolder.getDeletedView().setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.articleMap = articleMap;
            mListPlayerView.setDataMap(articleMap);
            HashMap<String, List<SmallRelatedVideoBean>> maps1 = new HashMap<>();
            // The related value is turned back into JSON text and parsed into beans, then stored
            // both as the current related list and in a map keyed by aid.
            if (articleMap.containsKey("related")) {
                List<SmallRelatedVideoBean> smallRelatedVideoBeans = SmallRelatedVideoBean
                        .arraySmallRelatedBeanFromData(JSON.toJSONString(articleMap.get("related")));
                mListPlayerView.setRelatedData(smallRelatedVideoBeans);
                maps1.put(aid, smallRelatedVideoBeans);
                mListPlayerView.setRelatedListData(maps1);
            }
            if (articleMap.containsKey("editor")) {
                mListPlayerView.setEditorData(articleMap.get("editor"));
            }

            // The flags are copied onto the current list item because onClick reads them from
            // there. A missing key becomes the string "null", which is not "0", so sharing or
            // praise stays off for that item.
            if (dataMapList != null && dataMapList.size() > 0) {
                HashMap<String, String> maps2 = dataMapList.get(currentPostion);
                maps2.put("shareClosed", String.valueOf(articleMap.get("shareClosed")));
                maps2.put("thumbsClosed", String.valueOf(articleMap.get("thumbsClosed")));
                maps2.put("discussClosed", checkCloseAllComment() ? "1" : String.valueOf(articleMap.get("discussClosed")));
                dataMapList.set(currentPostion, maps2);
                mListPlayerView.setData(dataMapList);
            }
            mListPlayerView.setColumnID(columnId);
            mListPlayerView.setAid(aid);
            // With no column the screen shows one article on its own: the list is replaced by this
            // single article, the first entry of its videos array becomes its videoUrl and is
            // registered under a fresh id at index 0, and moveToUrl starts that video.
            if (currentColumn == null) {
                if (dataMapList == null) {
                    dataMapList = new ArrayList<HashMap<String, String>>();
                }
                dataMapList.clear();
                dataMapList.add(articleMap);
                if (dataMapList != null && dataMapList.size() > 0) {
                    SparseArray<String> correlationTable = new SparseArray<>();
                    for (int i = 0; i < dataMapList.size(); i++) {
                        String url;
                        String vid = NonceUtil.createNonce(false);
                        List<VideoBean> videoBeans = VideoBean.arrayRecSubsBeanFromData(JSON.toJSONString(dataMapList.get(i).get("videos")));
                        // If the article has no videos, nothing is registered, and
                        // correlationTable.get(0) below gives null.
                        if (videoBeans.size() > 0) {
                            url = videoBeans.get(0).getVideoUrl();
                            mListPlayerView.addPlayerUrl(url, vid);
                            correlationTable.put(i, vid);
                            dataMapList.get(i).put("videoUrl", videoBeans.get(0).getVideoUrl());

                        }
                    }

                    mListPlayerView.setData(dataMapList);
                    mListPlayerView.setCorrelationTable(correlationTable);
                    mListPlayerView.setVideoActivity(this);
                    mListPlayerView.setMovePostion(currentPostion);
                    mListPlayerView.moveToUrl(correlationTable.get(0));
                }
                mListPlayerView.setData(dataMapList);
            }
        } else {
            // Keyed by aid with true, marking this article as deleted for the player view.
            HashMap<String, Boolean> maps = new HashMap<>();
            maps.put(aid, true);

            share.setVisibility(View.GONE);
            isDelete = true;
            mListPlayerView.setAritleDelete(maps);
            try {
                SmallVideoAdapter2.SmallVideoViewHolder videoViewHolder = (SmallVideoAdapter2.SmallVideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
                videoViewHolder.getDeletedView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mListPlayerView.detachPlayer(); //删除元素的时候回收播放器资源
        }
    }

    /**
     * Count beans keyed by aid; entries build up as the user moves through the list, and the whole
     * map goes to the player view each time.
     */
    HashMap<String, ArticalStatCountBean> articleStatCounts = new HashMap<>();

    /**
     * A logged-in user gets the praise state from the server bean (isPraise == 1). An anonymous
     * user gets it from the local PraiseCache keyed by aid. The comment count always comes from
     * the bean, which must not be null.
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean articleBean, String aid) {
        Account mAccount = getAccountInfo();
        articleStatCounts.put(aid, articleBean);
        mListPlayerView.setMapCountBean(articleStatCounts);
        if (mAccount != null) {
            // 登录情况下获取是否点赞
            mListPlayerView.setIsPrise(articleBean.getIsPraise() == 1);
        } else {
            // 未登录状态下获取状态
            mListPlayerView.setIsPrise(PraiseCache.getInstance().isPraised("" + aid));
        }
        mListPlayerView.setCommentDiscuss(articleBean.getCountDiscuss());

    }

    @Override
    protected void initData() {
        // Makes the status bar transparent on devices that support setting its colour, so the
        // video can draw beneath it.
        if (DeviceUtils.supportsStatusBarColor())
            getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Builds the share dialog for the item at currentPostion. Share routes are added only when
     * shareClosed is "0", praise only when thumbsClosed is "0", and collect and report are always
     * added.
     */
    @OnClick({R.id.iv_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                shareFunctions.clear();
                shareRoutes.clear();
                String shareClosed = String.valueOf(dataMapList.get(currentPostion).get("shareClosed"));
                HashMap<String, String> mapShare = dataMapList.get(currentPostion);

                if ("0".equalsIgnoreCase(shareClosed)) {
                    String imgUrl = "";
                    // Uses sharePic as the share image when it is set, and falls back to the
                    // item's pic1.
                    if (!StringUtils.isEmpty(mapShare.get("sharePic"))) {
                        imgUrl = mapShare.get("sharePic");
                    } else {
                        imgUrl = mapShare.get("pic1");
                    }
                    shareRoutes.add(new ShareRouteBean(R.drawable.create_poster_icon, "生成海报", imgUrl, mapShare.get("videoUrl"), "生成海报"));
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_wechat, context.getResources().getString(R.string.ssdk_wechat), imgUrl, mapShare.get("videoUrl"), context.getResources().getString(R.string.ssdk_wechat)));
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_wechatmements, context.getResources().getString(R.string.ssdk_wechatmoments), imgUrl, mapShare.get("videoUrl"), context.getResources().getString(R.string.ssdk_wechatmoments)));
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_qq, context.getResources().getString(R.string.ssdk_qq), imgUrl, mapShare.get("videoUrl"), context.getResources().getString(R.string.ssdk_qq)));
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_qzone, context.getResources().getString(R.string.ssdk_qzone), imgUrl, mapShare.get("videoUrl"), context.getResources().getString(R.string.ssdk_qzone)));
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_sina, context.getResources().getString(R.string.ssdk_sinaweibo), imgUrl, mapShare.get("videoUrl"), context.getResources().getString(R.string.ssdk_sinaweibo)));
                    shareRoutes.add(new ShareRouteBean(R.drawable.share_message, "短信", imgUrl, mapShare.get("videoUrl"), "短信"));
                    shareRoutes.add(new ShareRouteBean(R.drawable.dialog_email, context.getResources().getString(R.string.ssdk_email), imgUrl, mapShare.get("videoUrl"), context.getResources().getString(R.string.ssdk_email)));
                    // Both branches build the copy-link URL from the item's fileID, which must
                    // parse as an int; they differ only in how it is converted.
                    if (currentColumn == null) {
                        String fileId = String.valueOf(mapShare.get("fileID"));
                        shareRoutes.add(new ShareRouteBean(R.drawable.logo_share_copylink, context.getResources().getString(R.string.logo_share_copylink), imgUrl, shareLinkHelper.getNewsShareUrl(Integer.parseInt(fileId), context), context.getResources().getString(R.string.logo_share_copylink)));
                    } else {
                        shareRoutes.add(new ShareRouteBean(R.drawable.logo_share_copylink, context.getResources().getString(R.string.logo_share_copylink), imgUrl, shareLinkHelper.getNewsShareUrl(Integer.valueOf(mapShare.get("fileID")), context), context.getResources().getString(R.string.logo_share_copylink)));
                    }
                }

                if ("0".equals(String.valueOf(dataMapList.get(currentPostion).get("thumbsClosed")))) {
                    shareFunctions.add(new ShareFunctionBean(R.drawable.dialog_praise, "点赞", currentPostion, dataMapList.get(currentPostion)));

                }

                // Because collect and report are added every time, shareFunctions is never empty
                // when get(0) is called below.
                shareFunctions.add(new ShareFunctionBean(R.drawable.dialog_collect_new_nor, "收藏", currentPostion, dataMapList.get(currentPostion)));

                shareFunctions.add(new ShareFunctionBean(R.drawable.report_article_icon, "举报", currentPostion, dataMapList.get(currentPostion)));

                View shareView = LayoutInflater.from(context).inflate(R.layout.share_popup, null, false);
                // The dialog style and background follow ReaderApplication's dark-mode flag.
                final Dialog shareDialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode ? R.style.style_dialog_dark : R.style.style_dialog);
                shareDialog.setContentView(shareView);
                shareDialog.show();

                Window dialogWindow = shareDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                shareDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
                WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
                // The dialog takes 95% of the screen width; on a 1080-pixel-wide screen that is
                // (int) 1026.0 = 1026 pixels.
                lp.width = (int) (readApp.screenWidth * 0.95);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);

                TypefaceTextView shareCancel = shareView.findViewById(R.id.tv_cancle);
                View spliteLine = shareView.findViewById(R.id.splite_line);
                LinearLayout parentLayout = shareView.findViewById(R.id.parent_layout);
                LinearLayout shareLayout = shareView.findViewById(R.id.ll_gallery_shareroute);
                LinearLayout functionLayout = shareView.findViewById(R.id.ll_gallery_function);

                if (readApp.isDarkMode) {
                    parentLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
                    shareCancel.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
                    spliteLine.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
                }

                ShareRouteHorizotalList shareRouteHorizotalList;
                // Without a column the route list gets column id 0 and an empty abstract; with a
                // column it gets currentColumn.columnId and the item's abstract.
                if (currentColumn == null) {
                    String fileId = String.valueOf(dataMapList.get(currentPostion).get("fileID"));
                    shareRouteHorizotalList = new ShareRouteHorizotalList
                            (fileId, shareDialog, this, context, shareRoutes,
                                    dataMapList.get(currentPostion).get("title"),
                                    shareLinkHelper.getNewsShareUrl(Integer.valueOf(fileId), context),
                                    fileId, 1, 0, "", columnInfo);
                } else {
                    shareRouteHorizotalList = new ShareRouteHorizotalList(dataMapList.get(currentPostion).get("fileID"), shareDialog, this, context, shareRoutes, dataMapList.get(currentPostion).get("title"),
                            shareLinkHelper.getNewsShareUrl(Integer.valueOf(dataMapList.get(currentPostion).get("fileID")), context), dataMapList.get(currentPostion).get("fileID"), 1, currentColumn.columnId, dataMapList.get(currentPostion).get("abstract"), columnInfo);
                }

                // The route row is shown only when sharing is open; removeAllViews first means a
                // row from an earlier build is never shown twice.
                if ("0".equalsIgnoreCase(shareClosed)) {
                    shareLayout.setVisibility(View.VISIBLE);
                    shareLayout.removeAllViews();
                    if (shareLayout.getChildCount() < 1)
                        shareLayout.addView(shareRouteHorizotalList);
                } else {
                    shareLayout.setVisibility(View.GONE);
                }

                ShareFunctionHorizotalList shareFunctionHorizotalList = new ShareFunctionHorizotalList(this, context, shareFunctions, 1);
                if (functionLayout != null) functionLayout.removeAllViews();
                if (functionLayout.getChildCount() < 1) functionLayout.addView(shareFunctionHorizotalList);
                // Gives the dialog to the first function entry, which is praise when thumbs are
                // open and collect otherwise, so that entry can work with the dialog.
                shareFunctions.get(0).setDialog(shareDialog);
                //取消按钮
                shareCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Reused across share clicks and cleared at the start of each one.
     */
    private List<ShareFunctionBean> shareFunctions = new ArrayList<>();

    /**
     * Records the page-stay statistic, unregisters from EventBus and, when the forced analytics
     * flag is on, sends a page-view event with start, end and duration in seconds. For example,
     * startTime 1000 and endTime 1060 give a duration of 60.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsManager.getInstance().trackPageRemain(
                "" + columnId,
                columnInfo != null ? "" + columnInfo.getColumnId() : "",
                columnInfo != null ? "" + columnInfo.getColumnName() : "",
                "小视频",
                "",
                100.0f);
        EventBus.getDefault().unregister(this);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new AnalyticsPresenter();
            }
            long endTime = System.currentTimeMillis() / 1000;
            long duration = endTime - startTime;
            // The event body is a JSON string built by concatenation, with aid and the times
            // inserted as they are.
            statsPresenter.trackEvent("news_page_view",
                    "{\"news_id\":\"" + aid + "\",\"news_view_start\":\"" + startTime + "\"," +
                            "\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\"" + duration + "\"}");
        }

        if (pendingHelper != null) {
            throw null;
        }
        // Frees the player's resources last, after the statistics have been sent.
        if (mListPlayerView != null) {
            mListPlayerView.releasePlayer();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();


        if (mListPlayerView != null) {
            // Onstop makes the same call, so the player is marked as in the background whichever
            // of the two runs.
            mListPlayerView.setOnStateBackground(true); //记录Pause状态，返回之后恢复暂停状态。
        }
    }

    /**
     * Resumes playback unless the device is on mobile data without permission to play there. For
     * example, with is4G true and allowMobilePlay false, the player stays paused and the prompt
     * stays up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayerManager.setPlaying(false);
        if (is4G) {
            if (AppSettings.getInstance().allowMobilePlay) {
                if (mListPlayerView != null) {
                    mListPlayerView.setOnBackground(false);
                }
            }
        } else {
            if (mListPlayerView != null) {
                mListPlayerView.setOnBackground(false);
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The same rule as onResume, written as a single condition.
        if (mListPlayerView != null && (!is4G || AppSettings.getInstance().allowMobilePlay)) {
            mListPlayerView.setOnBackground(false);
        }
        // Watching starts here and stops in onStop, so network callbacks arrive only while the
        // screen is visible.
        if (networkMonitor != null)
            networkMonitor.startWatch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mListPlayerView != null) {
            mListPlayerView.setOnStateBackground(true);
        }
        if (networkMonitor != null)
            networkMonitor.stopWatch();
    }

    /**
     * -1 means nothing is selected; onRefresh sets it back to -1.
     */
    private int selectedIndex = -1;

    /**
     * The first load does nothing here, because initViews loads the article itself. A refresh
     * requests the shown article's counts and details again, but only once the presenter exists
     * and aid is numeric.
     */
    private void loadVideos(boolean isFirstLoad) {
        // A pull-to-refresh (false) fetches the shown article and its counts again.
        if (!isFirstLoad && dataPresenter != null && StringUtils.isNumeric(aid)) {
            dataPresenter.loadArticleStatCount(aid);
            dataPresenter.loadArticle(Integer.parseInt(aid));
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Called when playback state is reported. The prompt stays only while mobile playback is not
     * allowed. After a disconnect, the current article is requested again once, and then either
     * the player is attached again with the paused cover and buttons shown, or the current URL is
     * played again. At the end the disconnect flag is cleared.
     */
    private void onPlayStateChanged(boolean isPlay) {
        if (is4G && !AppSettings.getInstance().allowMobilePlay) {
            promptLayout.setVisibility(View.VISIBLE);
        } else {
            promptLayout.setVisibility(View.GONE);
        }

        if (isUnConect) {
            if (mListPlayerView.isPaused) {
                if (isNetConnet) {
                    getVideoArticle(currentPostion);
                    isNetConnet = false;
                }
                mListPlayerView.detachPlayer();
                // Detaching and then attaching to the current row gives the paused item a fresh
                // player surface, and isPaused is set back to true afterwards so it stays paused.
                mListPlayerView.attachPlayerToItem(mListPlayerView.currentPosition);
                mListPlayerView.isPaused = true;
                SmallVideoAdapter2.SmallVideoViewHolder videoViewHolder = (SmallVideoAdapter2.SmallVideoViewHolder) mListPlayerView.recyclerView.findViewHolderForLayoutPosition(mListPlayerView.currentPosition);
                videoViewHolder.getPauseCover().setVisibility(View.VISIBLE);
                videoViewHolder.getPauseButton().setVisibility(View.VISIBLE);
                mListPlayerView.playIcon.setVisibility(View.VISIBLE);
            } else {
                if (isNetConnet) {
                    getVideoArticle(currentPostion);
                    isNetConnet = false;
                }
                // A player that was not paused by the user starts the current URL again.
                mListPlayerView.moveToUrl(mListPlayerView.currentUrl);
            }
        }
        isUnConect = false;
        // The speed indicator is shown after any play-state change, unless the article is deleted.
        if (isDelete) speedLayout.setVisibility(View.GONE);
        else speedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread because it changes views; each success event passes its message to
     * the player view's praise state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSmall(EventMessages.SuccessMessageEvent event) {
        mListPlayerView.setPraise(event.message);
    }
}
