package com.galvovex.houdaoshangang.newsdetail;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.media.projection.MediaProjectionManager;
import android.util.Rational;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.common.utils.DeviceUtils;
import com.galvovex.common.utils.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.comment.ui.CommentPanel;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.pay.presenter.PayCommentPresenter;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.PlayRecord;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播页面
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        PayCallback, LivingEventListener {

    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @BindView(R.id.v_living_content)
    View vLivingContent;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.pip_hint)
    TextView pip_hint;
    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    AliyunVodPlayerView playerView;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    private int columnId;
    private SeeLiving seeLiving;
    private DetailPagerAdapter pagerAdapter;
    private PayCommentPresenter payPresenter = null;
    private DetailLivingFragment detailFragment;
    private String liveKey;
    private int lastRequestState = 0;
    private MediaProjectionManager mediaProjectionManager;
    boolean channelBarVisible = true;
    private boolean canShare = true;
    public int isDesc = 0;
    boolean isChannelHidden = false;
    boolean channelHidden = false;
    Timer hideTimer;
    TimerTask timerTask;
    RecyclerView bottomChannelView;//关联的直播详情内部频道数据
    private LiveDetailPresenter detailPresenter;
    public boolean realTimeRefresh = false;//是否启动实时刷新
    private PictureInPictureParams.Builder pipParamsBuilder = null;
    private boolean inPictureInPicture = false;
    private PlayRecord playRecord;//播放时长统计
    private String currentUrl = "";//埋点上报链接地址
    private String sharePic;
    private BroadcastReceiver mediaControlReceiver;
    Bitmap coverBitmap;

    private void initPayPresenter() {
        // Runs once per activity. Later calls do nothing while payPresenter is set.
        if (payPresenter == null) {
            payPresenter = new PayCommentPresenter(this);
            payPresenter.requestPayState(seeLiving.fileId, lastRequestState + "");
            payPresenter.requestPayInfo(Integer.valueOf(seeLiving.fileId), columnId);
        }
    }

    private void loadLiveData() {
        //启动直播详情数据处理
        if (detailPresenter == null) {
            detailPresenter = new LiveDetailPresenter(this);
            detailPresenter.onStop();
            //传递屏幕尺寸返回presenter
            Display display = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            detailPresenter.setScreenSize(screenSize);
        }
        // Retries start from zero on every reload.
        detailPresenter.retryCount = 0;
        detailPresenter.requestLivingExtParams(seeLiving.linkID, seeLiving.fileId);//直播频道配置
        // realTimeRefresh is sent as 1 or 0.
        detailPresenter.requestLivingList(seeLiving.linkID, 0, 0, seeLiving.fileId, isDesc, (realTimeRefresh ? 1 : 0), false);
        detailPresenter.startPolling(seeLiving.linkID, seeLiving.fileId);
    }

    private void setupChannelList() {
        if (channelBarVisible) {
            ViewGroup.MarginLayoutParams params;
            View viewBottom = LayoutInflater.from(context).inflate(R.layout.live_bottom_recyclerview, null);
            View infoAtZero = liveBottomLL.getChildAt(0);
            if (infoAtZero != null) {
                // Any list left at index 0 by an earlier setup is removed before a new one is
                // inserted, so repeated setup does not stack lists. A first child of any other
                // type is kept.
                if (infoAtZero instanceof RecyclerView) {
                    liveBottomLL.removeViewAt(0);
                }
            }
            liveBottomLL.addView(viewBottom, 0);
            bottomChannelView = viewBottom.findViewById(R.id.channel_bottom_recyclerView);
            ViewGroup.MarginLayoutParams pms = (ViewGroup.MarginLayoutParams) seeListItemDetailHeader.getLayoutParams();
            // The header sits 5dp from the top when the bottom bar is shown and 10dp otherwise.
            pms.topMargin = DensityUtils.dp2px(context, 5);
            seeListItemDetailHeader.setLayoutParams(pms);
            RecyclerView.LayoutManager layoutManagerBottom = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManagerBottom).setOrientation(LinearLayoutManager.HORIZONTAL);
            bottomChannelView.setLayoutManager(layoutManagerBottom);
            params = (ViewGroup.MarginLayoutParams) bottomChannelView.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(context, 10);
            bottomChannelView.setLayoutParams(params);
            createBottomChannelAdapter();
        } else {
            ViewGroup.MarginLayoutParams pms = (ViewGroup.MarginLayoutParams) seeListItemDetailHeader.getLayoutParams();
            pms.topMargin = DensityUtils.dp2px(context, 10);
            seeListItemDetailHeader.setLayoutParams(pms);
            if (bottomChannelView != null && !isChannelHidden) {
                bottomChannelView.setVisibility(View.VISIBLE);
            }
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            channelRecyclerView.setLayoutManager(layoutManager);
            ViewGroup.LayoutParams params = channelRecyclerView.getLayoutParams();
            // Integer division runs before the multiply: at 1080px width, 1080 / 16 = 67, 67 * 9 =
            // 603, minus 90dp (270px at density 3) gives 333px.
            params.height = DensityUtils.getScreenWidth(context) / 16 * 9 - DensityUtils.dp2px(context, 90);
            channelRecyclerView.setLayoutParams(params);
            createChannelAdapter();
        }

    }

    final void setupToggleChannelList() {
        liveStateText.setVisibility(View.VISIBLE);
        liveStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelRecyclerView != null) {
                    channelRecyclerView.setVisibility(View.VISIBLE);
                }
                if (bottomChannelView != null) {
                    bottomChannelView.setVisibility(View.VISIBLE);
                }
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // While channelHidden is true the lists are left visible when the
                                // timer fires.
                                if (!channelHidden) {
                                    if (channelRecyclerView != null) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    }
                                    String hiddenState = "============>" + channelHidden;
                                    if (bottomChannelView != null) {
                                        bottomChannelView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        // This runs on the timer thread after the UI change has only been posted.
                        // Clearing hideTimer lets the next tap create a fresh timer.
                        hideTimer.cancel();
                        hideTimer = null;
                        timerTask.cancel();
                        timerTask = null;
                    }
                };
                if (hideTimer == null) {
                    hideTimer = new Timer();
                    // Only one timer exists at a time: a tap while one is pending schedules
                    // nothing new. The task cancels and clears the timer on its first run, so
                    // despite the 5s period the lists hide once, 5 seconds after the tap.
                    hideTimer.schedule(timerTask, 5000, 5000); //每隔5s执行一次
                }
            }
        });
    }

    private boolean isTranslucentWindow() {
        boolean result = false;
        try {
            // Reads the platform's internal Window styleable and calls the hidden
            // ActivityInfo.isTranslucentOrFloating by reflection. If any lookup or the call
            // throws, the exception is printed and false is returned.
            int[] R_Styleable_Window = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray typedArray = LivingListItemDetailActivity.this.obtainStyledAttributes(R_Styleable_Window);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            result = (boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 上报视频播放事件
     */
    private void reportVideoEvent(String type) {
        try {
            // Nothing is reported without a player, a URL and the live item.
            if (playerView == null || StringUtils.isBlank(currentUrl) || seeLiving == null) {
                return;
            }
            if (playRecord == null) {
                playRecord = new PlayRecord();
                // The link id is set only when linkID is numeric, so Integer.valueOf cannot throw
                // here.
                if (seeLiving != null && seeLiving.linkID != null && StringUtils.isNumeric(seeLiving.linkID)) {
                    playRecord.setLinkId(Integer.valueOf(seeLiving.linkID));
                }
            }
            int totalTime = 0;
            MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
            if (mediaInfo != null) {
                totalTime = mediaInfo.getDuration();
            }
            if (playRecord != null) { //记录视频时长
                if ("play".equals(type) || "pause".equals(type) || "ended".equals(type)) {
                    // The total is taken from the first event that finds it still 0, so a 0 read
                    // before media info exists is retried on later events.
                    if (playRecord.totalDuration == 0) {
                        playRecord.totalDuration = totalTime;//开始时计算总时长
                    }
                    if ("ended".equals(type)) {//播放完清0
                        playRecord.playPosition = 0;
                    }
                }
            }
            // Takes the text after the last dot, for example "live.m3u8" gives "m3u8". The "mp4"
            // default applies only when split returns no parts.
            String[] urlParts = currentUrl.split("\\.");
            String urlType = "mp4";
            if (urlParts.length > 0) {
                urlType = urlParts[urlParts.length - 1].toString();
            }
            // Image precedence: the sharePic field, then the fragment's header image, then
            // seeLiving.content.
            String sharePic = "";
            if (!StringUtils.isEmpty(this.sharePic)) {
                sharePic = this.sharePic;
            } else {
                if (detailFragment != null) {
                    sharePic = detailFragment.getHeaderImage();
                } else {
                    sharePic = seeLiving.content;
                }
            }
            // Millisecond values are floored to whole seconds, for example 125400 gives "125".
            ActionTracker.getInstance().reportMediaEvent("video", seeLiving.title, seeLiving.linkID, currentUrl, urlType, sharePic,
                    seeLiving.publishtime, type, (int) Math.floor(playerView.y * 0.001) + "",
                    (int) Math.floor(totalTime * 0.001) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enterPip() {//进入画中画模式
        // PictureInPictureParams and RemoteAction need Android 8.0 (API 26).
        if (DeviceUtils.isOreoOrAbove()) {
            if (this.playerView == null) {
                return;
            }
            // The flag and the hint are set before the window shrinks.
            inPictureInPicture = true;
            if (pip_hint != null) {
                pip_hint.setVisibility(View.VISIBLE);
            }
            layoutLivingContent.setVisibility(View.GONE);
            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }
            // 8px is taken off each side. For example, 1920x1080 becomes 1912x1072, a ratio of
            // about 1.78. The platform rejects PiP ratios outside roughly 1:2.39 to 2.39:1.
            int width = this.playerView.getPlayer().getVideoWidth() - 8;
            int height = this.playerView.getPlayer().getVideoHeight() - 8;
            //改变视频窗口大小
            ratio_framelayout.setRatioCusCode((float) width / height);
            Rational rational = new Rational(width, height);
            Logger.debug("PictureInPicture", "minimize=========width: " + width + "    height:" + height);
            pipParamsBuilder.setAspectRatio(rational).build();
            enterPictureInPictureMode(pipParamsBuilder.build());
            playerView.M0 = true;
            playerView.N0 = false;
            updatePipActions(!playerView.p0() ? R.drawable.pip_play_icon:R.drawable.pip_pause_icon , "pause", 2, 2);
            // Passing true hides the top info, the bottom bar and the content view.
            setContentVisible(true);
        }
    }

    //根据新的 Intent 重新加载直播间数据
    private void handleNewIntent(Intent intent) {
        // The current playback is stopped before the new extras are read. The extras must be
        // loaded before initViews and initData use them.
        if (playerView != null) {
            playerView.setPlayerState(3);
            playerView.u0();//退出播放
        }
        initCommitData(intent.getExtras());
        initViews();
        initData();
    }

    /**
     * 设置内容是否可见
     */
    private void setContentVisible(boolean visible) {
        if (rlLiveTopInfo != null) {//如果上方TOP部分需要可以在此隐藏控制
            // true hides these three views and false shows them. Nothing changes when
            // rlLiveTopInfo is null.
            rlLiveTopInfo.setVisibility(visible ? View.GONE : View.VISIBLE);
            liveBottomLL.setVisibility(visible ? View.GONE : View.VISIBLE);
            vLivingContent.setVisibility(!visible ? View.VISIBLE : View.GONE);
        }//把不必要的元素都隐藏起来
    }

    /**
     * 创建评论面板
     */
    private void showCommentDialog() {
        canShare = false;
        // The panel takes half the screen height.
        int heightBottom = readApp.screenHeight;
        CommentPanel.CommentPanelBuilder builder = new CommentPanel.CommentPanelBuilder(LivingListItemDetailActivity.this,
                seeLiving.fileId, heightBottom / 2);
        builder.setShowKeyboard(true);
        builder.show();
    }

    private void unregisterMediaReceiver() {
        if (mediaControlReceiver != null) {
            unregisterReceiver(mediaControlReceiver);
            // Cleared so a second call does not unregister again; unregisterReceiver throws for a
            // receiver that is not registered.
            mediaControlReceiver = null;
        }
    }

    private void updatePipActions(int resId, String title, int controlType, int requestCode) {
        //更新小窗下的动作
        if (DeviceUtils.isOreoOrAbove()) {
            if (this.playerView == null) {
                return;
            }
            ArrayList<RemoteAction> actions = new ArrayList<>();
            // Retreat and forward actions flank the main action only when n0 is false or the
            // duration is not positive, so the list holds one or three actions.
            if (!this.playerView.n0 || this.playerView.getDuration() <= 0) {
                PendingIntent leftPendingIntent = PendingIntent.getBroadcast(LivingListItemDetailActivity.this, 111,
                        new Intent("media_control").putExtra("type", 11), 0);
                final Icon leftIcon = Icon.createWithResource(LivingListItemDetailActivity.this, R.drawable.pip_left_icon);
                RemoteAction leftAction = new RemoteAction(leftIcon, "retreat", "后退", leftPendingIntent);
                actions.add(leftAction);
            }
            // Request codes must differ from 111 and 222. PendingIntent matching ignores extras,
            // so the same code with the same "media_control" action would reuse one intent.
            PendingIntent intent = PendingIntent.getBroadcast(LivingListItemDetailActivity.this, requestCode,
                    new Intent("media_control").putExtra("control_type", controlType), 0);
            final Icon icon = Icon.createWithResource(LivingListItemDetailActivity.this, resId);
            RemoteAction action = new RemoteAction(icon, title, title, intent);
            actions.add(action);
            if (!this.playerView.n0 || this.playerView.getDuration() <= 0) {
                PendingIntent rightPendingIntent = PendingIntent.getBroadcast(LivingListItemDetailActivity.this, 222,
                        new Intent("media_control").putExtra("type", 22), 0);
                final Icon rightIcon = Icon.createWithResource(LivingListItemDetailActivity.this, R.drawable.pip_right_icon);
                RemoteAction rightAction = new RemoteAction(rightIcon, "forward", "前进", rightPendingIntent);
                actions.add(rightAction);
            }
            // pipParamsBuilder is created in enterPip, so this must not run before enterPip.
            pipParamsBuilder.setActions(actions);
            setPictureInPictureParams(pipParamsBuilder.build());
        }
    }
}
