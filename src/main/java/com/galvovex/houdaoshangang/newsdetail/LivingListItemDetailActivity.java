package com.galvovex.houdaoshangang.newsdetail;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliplayer.model.interfaces.ViewAction$HideType;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragment;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragmentNew;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelBottomAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.fragments.IntroductionFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.pay.PayCommentBean;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.pay.presenter.PayCommentPresenter;
import com.galvovex.houdaoshangang.presenter.LivePresenter;
import com.galvovex.houdaoshangang.util.PlayRecord;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Live item detail screen. It hosts the player and the detail and comment pages, and it also
 * handles picture-in-picture controls sent as "media_control" broadcasts.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    @BindView(R.id.blank_view1)
    View blank_view1;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.progress_bar)
    RelativeLayout progress_barLayout;
    @BindView(R.id.bottom_img_layout)
    LinearLayout bottomImgLayout;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.join_count)
    TextView join_count;
    private Bundle arguments;
    public boolean currentPlayState;
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @BindView(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    @BindView(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    int zoomState = 0;
    @BindView(R.id.zoom_bg)
    View zoomBg;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    @BindView(R.id.tv_live_top_info_status)
    TypefaceTextView tvLiveTopInfoStatus;
    @BindView(R.id.tv_live_top_app_name)
    TextView tvLiveTopAppName;

    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.zoom_context)
    TextView zoomContext;
    @BindView(R.id.layout_des)
    LinearLayout layout_des;
    @BindView(R.id.see_list_item_detail_lay)
    LinearLayout see_list_item_detail_lay;

    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;
    @BindView(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    @BindView(R.id.tv_live_order)
    TextView tvLiveOrder;
    @BindView(R.id.img_live_order)
    ImageView imgLiveOrder;
    @BindView(R.id.iv_header_top)
    View ivHeaderTop;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    public String columnFullName;
    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    @BindView(R.id.v_living_content)
    View vLivingContent;
    int commentState;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @BindView(R.id.layout_living)
    public LinearLayout layoutLiving;
    @BindView(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;
    @BindView(R.id.see_list_item_detail_lay_user)
    LinearLayout seeListItemDetailLayUser;
    @BindView(R.id.see_list_item_detail_iv_user)
    ImageView seeListItemDetailIvUser;
    @BindView(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @BindView(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;

    @BindView(R.id.see_list_item_detail_comment)
    TextView seeListItemDetailComment;

    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.player_parent_video_layout)
    RelativeLayout player_parent_video_layout;
    @BindView(R.id.pip_hint)
    TextView pip_hint;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.video_line_bg)
    ImageView videoLineBg;
    @BindView(R.id.video_play_bg)
    ImageView videoPlayBg;

    @BindView(R.id.iv_header_top0)
    ImageView ivHeaderTop0;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg0)
    ImageView ivLiveHeader0;

    @BindView(R.id.img_live_top_icon)
    ImageView ivLiveTopIcon;
    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;

    @BindView(2131299858)
    TypefaceTextView view_error_tv;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    @BindView(R.id.tran_img)
    ImageView tranImg;
    @BindView(R.id.alivc_title_back_small)
    ImageView alivc_title_back_small;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;

    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    @BindView(R.id.layout_live_notstart)
    RelativeLayout layout_live_notstart;
    @BindView(2131299857)
    ImageView errorIv;

    RecyclerView bottomChannelView;

    @BindView(R.id.fl_viewpager_detail_fragment_content)
    FrameLayout flViewpagerDetailFragmentContent;

    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;

    @BindView(R.id.video_play_full_bg)
    ImageView videoPlayFullBg;

    private int payType;
    private CommentListFragment commentListFragment;
    private CommentListFragmentNew commentListFragmentNew;
    private String commentColumnName = "";
    private ArrayList<Fragment> fragments = new ArrayList<>();
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();

    Bitmap coverBitmap;
    TimerTask timerTask;
    Timer timer;
    //播放器view
    AliyunVodPlayerView playerView;
    private GradientDrawable lineDrawable;
    private GradientDrawable lineBgDrawable;
    private ArrayList<PayCommentBean.ListBean> payCommentList = new ArrayList<>();
    private String faceUrl = "";
    private LiveDetailPresenter detailPresenter;
    private LivePresenter livePresenter;
    private String liveType;
    private String headerImgUrl;

    private int closeTheStory;
    private BroadcastReceiver mediaControlReceiver;
    AlphaAnimation alphaAnimation;
    AlphaAnimation descShowAnim;
    /**
     * This field is static, so its value is shared by every instance of this screen in the process
     * and survives after one instance finishes.
     */
    public static boolean isClickShowLiveDes = true;//是否展示直播简介

    private DetailPagerAdapter pagerAdapter;
    private LivingResponse livingResponse;
    private boolean isLoaded;
    private boolean isFullScreen;
    private PlayRecord playRecord;
    AnalyticsPresenter analyticsPresenter;
    private String shareUrl;
    Pattern pattern;
    private Drawable placeholderDrawable;
    private int themeColor;
    private Bitmap shareBitmap;
    private View headerView;
    private MediaProjectionManager mediaProjectionManager;
    private int screenWidth;
    private String liveTitle;
    String newsId;
    private String liveStartTime;
    String columnId;
    private String liveEndTime;
    ChannelAdapter channelAdapter;
    private String liveStatus;
    ChannelBottomAdapter channelBottomAdapter;
    private String playUrl;
    View footerView;
    private String imageUrl;
    private String shareTitle;
    private String shareSummary;
    private int layoutHeight;
    private AlertClickListener alertClickListener;
    private int layoutWidth;
    private String liveId;
    IntroductionFragment introductionFragment;
    private String fileId;
    private String contentTitle;
    Column column;
    private SeeLiving seeLiving;
    private DetailLivingFragment detailLivingFragment;
    boolean isFirstResume = true;
    boolean isPaused = false;
    boolean isCompleted = false;
    boolean isLiveStarted = false;
    boolean isLiveEnded = false;
    String currentChannelName = "";
    private boolean resumePlayback = false;
    private boolean hasShareInit = false;
    public boolean mControlBarCanShow = false;
    private boolean isCommentOpen = false;
    private boolean isCollected = false;
    private boolean isVideoPrepared = false;
    private boolean hasPaid = false;
    private boolean isFirstShow = true;
    LivingResponseEvent livingResponseEvent = null;
    private boolean isOrdered = false;
    private String rewardMoney = "0.66";
    private String rewardText = "\u89c9\u5f97\u4e0d\u9519\uff0c\u8d5e\u8d4f\u4e00\u4e0b~\uff01";
    private boolean isRewardEnable = true;
    private int pageNum = 0;
    private PayCommentPresenter payCommentPresenter = null;
    public int isDesc = 0;
    private int selectedTab = 0;
    private boolean isFirstLayout = true;
    boolean isLandscape = false;
    boolean canRotate = true;
    boolean isPipMode = false;
    int retryCount = 0;
    public boolean realTimeRefresh = false;
    public int currentPosition = 0;
    public int livingPageInPosition = -1;
    public int commentPageInPosition = -1;
    private String streamUrl = "";
    private boolean isOrderRequested = false;
    private boolean isAlertShown = false;
    boolean isZoomed = false;
    private String screenshotPath = "";
    private PictureInPictureParams.Builder pipParamsBuilder = null;
    private boolean isEnteringPip = false;
    private boolean isInPip = false;
    private boolean isPipPending = false;
    private boolean isReceiverRegistered = false;

    /**
     * The pager reads the activity's fragments list directly rather than holding its own copy, so
     * pages follow whatever that list contains.
     */
    private class DetailPagerAdapter extends androidx.fragment.app.k {
        public DetailPagerAdapter(androidx.fragment.app.g fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int e() {
            return fragments.size();
        }

        @Override
        public Fragment v(int position) {
            // The position must be from 0 to fragments.size() - 1, or ArrayList.get throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }
    }


    /**
     * Strips markup down to plain text. Null or empty input gives "". For example, "<p>Hi
     * <b>there</b>&nbsp;</p>" becomes "Hithere".
     */
    public static String delHTMLTag(String htmlStr) {
        if (StringUtils.isEmpty(htmlStr)) {
            return "";
        } else {
            String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
            String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
            String regEx_html = "<[^>]+>";
            // Every whitespace run is removed, including the spaces between words, so "a b"
            // becomes "ab".
            String regEx_blank = "\\s*|\t|\r|\n";
            // Flag 2 is Pattern.CASE_INSENSITIVE, so tags such as <SCRIPT> and <Style> match too.
            Pattern p_script = Pattern.compile(regEx_script, 2);
            Matcher m_script = p_script.matcher(htmlStr);
            // Script and style blocks go before the generic tag pass. If that pass ran first, it
            // would strip only their tags and leave the code inside as text.
            htmlStr = m_script.replaceAll("");
            Pattern p_style = Pattern.compile(regEx_style, 2);
            Matcher m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll("");
            Pattern p_html = Pattern.compile(regEx_html, 2);
            Matcher m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll("");
            Pattern p_blank = Pattern.compile(regEx_blank, 2);
            Matcher m_blank = p_blank.matcher(htmlStr);
            htmlStr = m_blank.replaceAll("");
            // This runs after the tag pass, so only literal "&nbsp;" entities remain here. Other
            // entities are left as they are.
            htmlStr = htmlStr.replaceAll("&nbsp;", "");
            return htmlStr.trim();
        }
    }

    /**
     * 释放播放器
     */
    final void releasePlayer() {
        // The null check makes repeated calls harmless. Clearing the field afterwards makes the
        // broadcast receiver ignore any later controls.
        if (playerView != null) {
            playerView.u0();
            player_layout.removeAllViewsInLayout();
            playerView = null;
        }
    }


    /**
     * Precondition: playerView must be non-null, because it is dereferenced after registration
     * without a check. Each call registers a new receiver and overwrites mediaControlReceiver.
     */
    private void initMediaControl() {
        IntentFilter intentFilter = new IntentFilter("media_control");

        mediaControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Broadcasts arriving after releasePlayer are dropped here, because playerView is
                // null by then.
                if (null != playerView && "media_control".equals(action)) {
                    int icon = R.drawable.pip_pause_icon;

                    final int controlType = intent.getIntExtra("control_type", 0);
                    // A "type" extra other than -1 means a seek request. Without it,
                    // "control_type" decides whether playback toggles.
                    final int pictureInPictureType = intent.getIntExtra("type", -1);
                    // Seek requests never toggle playback.
                    if (pictureInPictureType != -1) {
                        long progress = playerView.y;
                        switch (pictureInPictureType) {
                            // fast forward
                            case 22:
                                // Forward seeks are not clamped, so the new position can go past
                                // the end of the media.
                                progress += 15 * 1000;
                                playerView.J0((int) progress);
                                break;
                            // fast rewind
                            case 11:
                                progress -= 15 * 1000;
                                // The rewind is clamped at zero. For example, a position of 10000
                                // minus 15000 gives -5000, which is stored as 0.
                                if (progress < 0) progress = 0;
                                playerView.J0((int) progress);
                                break;
                        }

                        // The seek path always shows the pause icon, whatever the current playback
                        // state is.
                        updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);

                    } else if (controlType == 1 || controlType == 2) {
                        boolean isPlaying = playerView.p0();
                        // While isPipPending is set, both control types take this branch. The
                        // play/pause toggle is skipped, and resumePlayback is left unchanged.
                        if (isPipPending) {
                            playerView.D0();
                        } else if (isPlaying) {
                            playerView.z0();
                            resumePlayback = true;
                        } else {
                            playerView.a1();
                            resumePlayback = false;
                        }
                        // isPlaying was read before the toggle. If playback was running, it is now
                        // paused, so the play icon is shown. Otherwise the pause icon is shown.
                        updatePipActions(isPlaying ? R.drawable.pip_play_icon : icon, "pause", 2, 2);
                    }
                }
            }
        };
        // The receiver stays registered until it is unregistered elsewhere, and each registration
        // keeps a reference to this activity.
        registerReceiver(mediaControlReceiver, intentFilter);
        playerView.getmControlView().C(ViewAction$HideType.Normal);
        hidePipHint();
        layoutLivingContent.setVisibility(View.VISIBLE);
    }

    /**
     * The hint is hidden only if it is visible at the moment of the call. The change is posted
     * with a 200 ms delay rather than applied immediately.
     */
    private void hidePipHint() {
        if (pip_hint != null && pip_hint.getVisibility() == View.VISIBLE) {
            getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The posted runnable can run after the activity has finished, so it does
                    // nothing once the activity is destroyed or finishing.
                    if (isDestroyed() || isFinishing()) return;
                    if (pip_hint != null) {
                        pip_hint.setVisibility(View.GONE);
                    }
                }
            }, 200);
        }
    }
}
