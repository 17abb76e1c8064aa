package com.galvovex.houdaoshangang.newsdetail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.AppSettings;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragmentNew;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.pay.presenter.PayCommentPresenter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import org.greenrobot.eventbus.EventBus;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, PayCallback, LivingEventListener {
    private SeeLiving seeLiving;
    private int screenWidth;

    AliyunVodPlayerView playerView;
    private DetailLivingFragment livingFragment;
    private CommentListFragmentNew commentListFragmentNew;

    AnalyticsPresenter analyticsPresenter;

    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    RecyclerView bottomChannelView;
    @BindView(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;
    @BindView(R.id.v_living_content)
    View vLivingContent;

    Column column;

    boolean channelBarVisible = true;// 横屏 频道栏显示还是隐藏
    private boolean resumePlayback = false;// 离开页面时是否暂停了播放
    private boolean fromGeTui = false;

    private String savedLinkId;

    String liveSetDisplayOrder;
    private int columnId;

    private PayCommentPresenter payPresenter = null;

    boolean isChannelHidden = false;// 默认否

    //是否实时刷新
    public boolean realTimeRefresh = false;


    /**
     * A page index of -1 means that page is absent, so it never equals a selected position.
     */
    public int currentPosition = 0, livingPageInPosition = -1, commentPageInPosition = -1;

    public String columnFullName;

    private LiveDetailPresenter detailPresenter;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape is handled as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            onOrientationChanged(true);
        } else {
            //竖屏
            onOrientationChanged(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only on API 26 with picture-in-picture usable is the orientation left free, so the
        // player can rotate. Every other case is locked to portrait. This runs before
        // super.onCreate so the lock is in place before the layout is built.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && canUsePictureInPicture()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);// 屏幕默认
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitDataShowAnalysis(columnFullName, seeLiving.fileId, true);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsPresenter == null) {
                analyticsPresenter = new AnalyticsPresenter();
            }
            // The id falls back to "0" when seeLiving is null.
            String newsid = "0";
            if (seeLiving != null) {
                newsid = seeLiving.fileId;
            }
            // Both times are in seconds. For example, a start of 1000 and an end of 1090 report a
            // duration of 90.
            long endTime = System.currentTimeMillis() / 1000;
            analyticsPresenter.reportEvent("news_page_view", "{\"news_id\":\"" + newsid + "\",\"news_view_start\":\""
                    + startTime + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\""
                    + (endTime - startTime) + "\"}");
        }

        // Unregister so the bus no longer delivers events to this destroyed activity.
        EventBus.getDefault().unregister(LivingListItemDetailActivity.this);
        commitDataBackAnalysis(columnFullName, seeLiving.fileId + "");
        if (playerView != null) {
            playerView.destroy();
        }
        // The presenters are nulled after destroy so a later call skips them.
        if (payPresenter != null) {
            payPresenter.destroy();
            payPresenter = null;
        }
        if (detailPresenter != null) {
            detailPresenter.destroy();
            detailPresenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK，同时没有重复
        if ((KeyEvent.KEYCODE_BACK == event.getKeyCode()) && (event.getRepeatCount() == 0)) {
            // In landscape, back first returns to portrait and consumes the event instead of
            // leaving the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
                return true;
            } else {
                // When fromGeTui is set, leaving goes through fromGetuiFinish rather than the
                // default back handling.
                if (fromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                    fromGetuiFinish();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set on every new intent and cleared again in onStop.
        intentPending = true;
        SeeLiving seeLiving1 = (SeeLiving) intent.getExtras().getSerializable("seeLiving");
        // The screen reloads only when the incoming linkID differs from the one showing, so
        // reopening the same live item keeps the current playback. If either item is null, it
        // always reloads.
        if (seeLiving1 != null && seeLiving != null) {
            if (!seeLiving1.linkID.equals(seeLiving.linkID)) {
                handleNewIntent(intent);
            }
        } else {
            handleNewIntent(intent);
        }
        Logger.debug("PictureInPicture", "onNewIntent=========");
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
            // liveSetDisplayOrder is a comma list indexed by page, so it needs an entry for every
            // page index. For example, "1,2,3" on page 1 gives "2", which shows the order bar
            // unless realTimeRefresh is on.
            String[] orders = liveSetDisplayOrder.split("\\,");
            String order = orders[i];
            if (!realTimeRefresh && order.equals("2")) {
                llLiveOrder.setVisibility(View.VISIBLE);
            } else {
                llLiveOrder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Under realTimeRefresh, only the page in view auto-refreshes and the other page's refresh
        // is stopped.
        if ((position == livingPageInPosition) && realTimeRefresh) {
            seeListItemDetailFooter.setVisibility(View.GONE);
            if (livingFragment != null) {
                // Resetting lastLoadedFileId to 0 makes reloadAll fetch the list from the start.
                livingFragment.lastLoadedFileId = (0);
                livingFragment.reloadAll();
            }
            if (commentListFragmentNew != null) {
                commentListFragmentNew.stopRealTimeRefresh();
            }
        } else if ((position == commentPageInPosition) && realTimeRefresh) {
            seeListItemDetailFooter.setVisibility(View.VISIBLE);
            if (commentListFragmentNew != null) {
                commentListFragmentNew.refreshComments();
            }
            if (livingFragment != null) {
                livingFragment.stopAutoRefresh();
            }
        } else {
            // On any other page both refreshes stop. The footer stays hidden while realTimeRefresh
            // is on.
            seeListItemDetailFooter.setVisibility(realTimeRefresh ? View.GONE : View.VISIBLE);
            if (livingFragment != null) {
                livingFragment.stopAutoRefresh();
            }
            if (commentListFragmentNew != null) {
                commentListFragmentNew.stopRealTimeRefresh();
            }
        }
        // Tabs sit at fixed positions: 0 is the introduction, 1 is live and 2 is the discussion.
        // Other positions leave tab styling as it was.
        if (position == 0) {
            seeListItemIntroductionBtnLiving.setSelected(true);
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(false);
            setTvLineStyle(true, seeListItemIntroductionBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnDiscussing);
            seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
        } else if (position == 1) {
            seeListItemIntroductionBtnLiving.setSelected(false);
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
            setTvLineStyle(false, seeListItemIntroductionBtnLiving);
            setTvLineStyle(true, seeListItemDetailBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnDiscussing);
            seeListItemDetailBtnLiving.setTextColor(dialogColor);
            seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        } else if (position == 2) {
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
            seeListItemIntroductionBtnLiving.setSelected(false);
            setTvLineStyle(false, seeListItemIntroductionBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnLiving);
            setTvLineStyle(true, seeListItemDetailBtnDiscussing);
            seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemDetailBtnDiscussing.setTextColor(dialogColor);
            seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // In picture-in-picture the video keeps playing while the activity is paused.
        // resumePlayback records that onResume should restart what was paused here.
        if (!isPIP() && !inPictureInPicture) {
            if (playerView != null && playerView.isPlaying()) {
                playerView.pause();
                resumePlayback = true;
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        inPictureInPicture = isInPictureInPictureMode;
        Logger.debug("PictureInPicture", "onPictureInPictureModeChanged=========");
        // The picture-in-picture state is mirrored into the application object as well as this
        // activity.
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
        updatePictureInPictureState();


    }


    private boolean inPictureInPicture = false, intentPending = false, pendingFullScreen = false;

    @Override
    protected void onResume() {
        super.onResume();


        // Playback restarts only if this activity paused it, and only on Wi-Fi or when
        // mobile-network play is allowed.
        if (resumePlayback) {
            resumePlayback = false;
            if (NetworkUtils.isWifi(context) || AppSettings.getInstance().allowMobileNetworkPlay) {
                if (playerView != null && !playerView.isPlaying()) {
                    // This is a one-shot flag: full-screen landscape is restored before playback
                    // restarts.
                    if (pendingFullScreen) {
                        pendingFullScreen = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        playerView.setScreenMode(AliyunScreenMode.Full);
                        playerView.getmControlView().setScreenModeStatus(AliyunScreenMode.Full);
                        playerView.applyFullScreen();
                    }
                    playerView.start();
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        intentPending = false;
        //添加点击率
        StatisticsManager.getInstance().addClickRate("" + columnId, column != null ? column.getColumnId() + "" : "", column != null ? (column.getColumnName() + "") : "",
                "直播", "", 1.0f);

        // This pause also covers the picture-in-picture case, where onPause left the video
        // playing.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
            resumePlayback = true;
        }
        handleStop();
        // When isPIP() is true, stopping finishes the activity instead of leaving it in the back
        // stack.
        if (isPIP()) {
            finish();
        }
    }

    @Override
    public void rightMoveEvent() {
        if (fromGeTui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    /**
     * This does nothing unless isChannelHidden is set. It then shows the small back button and
     * either the bottom channel bar or the top channel list, depending on channelBarVisible.
     */
    public void setBackVS() {
        if (isChannelHidden) {
            alivc_error_back_small.setVisibility(View.VISIBLE);
            if (channelBarVisible) {
                if (isChannelHidden) {
                    ViewGroup bottomChannelView = this.bottomChannelView;
                    if (bottomChannelView != null) {
                        bottomChannelView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (isChannelHidden) {
                ViewGroup channelRecyclerView = this.channelRecyclerView;
                if (channelRecyclerView != null) {
                    channelRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        //设置为沉侵式状态栏
        StatusBarUtils.setImmersive(this);
        StatusBarUtils.applyStatusBarStyle(this);
        int statusBarHeight = getStatusBarHeight();
        // The content is pushed down by the status bar height so it is not drawn under the
        // immersive status bar. Nothing is adjusted when the height is 0.
        if (statusBarHeight > 0) {
            screenWidth = statusBarHeight;
            DensityUtils.adjustTop(vLivingContent, statusBarHeight);
        }
    }
}
