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

import com.aliplayer.model.interfaces.ViewAction.HideType;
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
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.aliplayer.model.tipsview.TipsView;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.widget.BrightnessUtils;
import com.hjq.toast.ToastUtils;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.util.Rational;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.houdaoshangang.comment.ui.CommentPanel;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.util.DensityUtils;
import java.lang.reflect.Method;
import android.view.WindowManager;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import android.text.TextUtils;
import android.graphics.Color;
import android.view.MotionEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.hjq.toast.ToastUtils;
import java.io.File;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.galvovex.houdaoshangang.newsdetail.model.LiveExtParamsBean;
import java.util.List;
import android.view.animation.Animation;
import com.galvovex.houdaoshangang.common.reminder.ReminderHelper;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import java.util.Collections;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import java.nio.ByteBuffer;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import butterknife.OnClick;
import com.galvovex.common.util.AppSettings;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import android.content.res.Configuration;
import android.view.KeyEvent;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import java.text.ParseException;
import java.util.Date;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Window;
import android.widget.EditText;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.share.ShareCallback;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.galvovex.houdaoshangang.widget.ToastHelper;
import java.math.BigDecimal;
import androidx.fragment.app.FragmentManager;
import com.galvovex.houdaoshangang.common.reminder.ReminderBean;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager;

/**
 * Live item detail screen. It hosts the player and the detail and comment pages, and it also
 * handles picture-in-picture controls sent as "media_control" broadcasts.
 *
 * 直播页面
 *
 * 视频直播列表详情页
 *
 * Live detail screen with several stream lines. Each line's liveLineStatus decides whether it
 * plays live, plays back, or shows a message asking the viewer to switch lines.
 *
 * Live detail screen with several stream lines. It keeps the local line list in step with server
 * polls and drives the player and the line pickers from it.
 *
 * Screen for one live item. The tabs (introduction, live text, comments) and their order come from
 * the server through liveSetDisplayOrder in getLivingData.
 *
 * Detail screen for a live item. It handles the player zoom animation and screenshot-based
 * sharing, and takes page, pay and live event callbacks.
 *
 * Detail screen for one live item: a header with status and times, a player per stream line,
 * description and introduction, pay state and channel switching.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, LivingEventListener {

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

    /**
     * zoomState 1 keeps channelRecyclerView hidden in the error, control and channel click
     * handlers.
     */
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
	//服务器返回数据异常显示
	@BindView(R.id.layout_error)
	public LinearLayout layoutError;
    @BindView(R.id.player_parent_video_layout)
    RelativeLayout player_parent_video_layout;
    @BindView(R.id.pip_hint)
    TextView pip_hint;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    //播放器封面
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

    @BindView(R.id.view_error_tv)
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
    @BindView(R.id.view_error_pic)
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
    /**
     * Positions in the channel adapter are indices into this list. currentChannelIndex and the
     * listener's position index it directly.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();

    Bitmap coverBitmap;
    TimerTask timerTask;
    Timer timer;
    /**
     * 播放控件
     */
    AliyunVodPlayerView playerView;
    private GradientDrawable lineDrawable;
    private GradientDrawable lineBgDrawable;
    private ArrayList<PayCommentBean.ListBean> payCommentList = new ArrayList<>();
    private String faceUrl = "";
    private LiveDetailPresenter detailPresenter;
    private ShareHelper livePresenter;
    private String liveType;
    private String headerImgUrl;

    private int closeTheStory = 0;//0 开  1 关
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
    private int columnId;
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

    /**
     * 0 is the default order and selects the ic_live_order icon in updateLiveOrderInfo.
     */
    public int isDesc = 0;
    private int selectedTab = 0;
    private boolean isFirstLayout = true;
    boolean isLandscape = false;
    boolean canRotate = true;
    boolean isPipMode = false;
    int retryCount = 0;

    //是否实时刷新
    public boolean realTimeRefresh = false;
    public int currentPosition = 0;
    /**
     * Both are -1 until getLivingData finds a "2" (live text) or "3" (comments) in the display
     * order. livingPageInPosition holds the index in fragments; commentPageInPosition holds the
     * index in the order string. With commentStatus 1, "3,2" gives livingPageInPosition 0, the
     * live fragment's index in fragments.
     */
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
    private class DetailPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public DetailPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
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
            playerView.release();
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
                        long progress = playerView.currentPosition;
                        switch (pictureInPictureType) {
                            // fast forward
                            case 22:
                                // Forward seeks are not clamped, so the new position can go past
                                // the end of the media.
                                progress += 15 * 1000;
                                playerView.seekTo((int) progress);
                                break;
                            // fast rewind
                            case 11:
                                progress -= 15 * 1000;
                                // The rewind is clamped at zero. For example, a position of 10000
                                // minus 15000 gives -5000, which is stored as 0.
                                if (progress < 0) progress = 0;
                                playerView.seekTo((int) progress);
                                break;
                        }

                        // The seek path always shows the pause icon, whatever the current playback
                        // state is.
                        updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);

                    } else if (controlType == 1 || controlType == 2) {
                        boolean isPlaying = playerView.isPlaying();
                        // While isPipPending is set, both control types take this branch. The
                        // play/pause toggle is skipped, and resumePlayback is left unchanged.
                        if (isPipPending) {
                            playerView.rePlay();
                        } else if (isPlaying) {
                            playerView.pause();
                            resumePlayback = true;
                        } else {
                            playerView.start();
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
        playerView.getmControlView().hide(ViewAction.HideType.Normal);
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
    /**
     * This chooses which channel view the zoom shows or hides: bottomChannelView when true,
     * channelRecyclerView when false.
     */
    boolean channelBarVisible = true;
    /**
     * Set when the selected line disappears during a sync. It is read by the line handlers and at
     * the end of the ext-params handler.
     */
    boolean streamRemoved = false;
    /**
     * True for a paused line (status 4).
     */
    boolean isCoverShown = false;
    /**
     * True for a playback line (status 3). Both flags are false for a live line (status 2).
     */
    boolean isBannerShown = false;
    /**
     * An empty string means there is no playable URL. The branches test it with isEmpty or
     * equals("").
     */
    String currentStreamUrl = "";

    private boolean fromGeTui = false;
    private boolean isOffline=false;
    private String payAmount="0.66";
    private boolean canShare = true;


    private boolean renderingStarted = false;
    LivingResponse.MainEntity.liveStreamArray currentLiveLine;
    private String clickCount;
    private int currentTab;

    private String liveRoomId;
    private String extraTitle;
    private String extraContent;
    private String sharePic;
    int extraCount;
    private DetailLivingFragment livingFragment;
    /**
     * Drives the hidden-mode layout: bar indent, item spacing and back-button handling.
     */
    boolean isChannelHidden = false;
    /**
     * True until the first loading-end callback after a rebuild hides the loading bar.
     */
    boolean firstLoadPending = true;
    /**
     * Set on player error and cleared on first frame. While true, channelRecyclerView is not
     * hidden by control events.
     */
    boolean channelHidden = false;
    boolean autoPlayOnPrepare = false;
    private boolean intentPending = false;
    private boolean playbackCompleted = false;
    private boolean pendingFullScreen = false;


    final void initPlayer(boolean cutScene) {

        // Rebuilds only when intentPending is set, when there is no player yet, or when isPlaying() on
        // the current player returns false. Otherwise the existing player is kept and nothing
        // below runs.
        if (!(intentPending || playerView == null || !playerView.isPlaying())) {
            return;
        }

        Logger.debug("living", "===initAliPlayer==start");
        // The old player is released before a new one is built, so the previous instance is not
        // still attached when the new view replaces it in player_layout.
        releasePlayer();
        Logger.debug("living", "===initAliPlayer==end");

        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));

        if (loading_bar.getVisibility() != View.VISIBLE) {
            loading_bar.setVisibility(View.VISIBLE);
        }
        mControlBarCanShow = false;
        // The line count passed in is 0 when liveStreamArray is null. The same value is passed
        // again through setOnChannelCount below.
        playerView = new AliyunVodPlayerView(context,this, dialogColor, themeData.themeGray == 1, clickCount, null,
                liveStreamArray == null?0:liveStreamArray.size());
        // player_layout must hold exactly one player view, so any earlier child is removed before
        // adding.
        player_layout.removeAllViews();
        player_layout.addView(playerView);
        if (playerView != null) {
            playerView.setOnChannelCount(liveStreamArray == null?0:liveStreamArray.size());
        }
        if (player_layout.getVisibility() != View.VISIBLE)
            player_layout.setVisibility(View.VISIBLE);

        playerView.getmControlView().setCutScene(cutScene);
        playerView.setControlBarCanShow(false);
        playerView.initLiveMode();

        playerView.setShowRightMoreBtn(true);
        playerView.setOnShareClick(shareChannel -> {
            // Set on every share click, whatever channel is chosen.
            pendingFullScreen = true;
            // Share link is the base URL plus the file id and a fixed suffix. For example, fileId
            // 123 gives base + "/live_detail?newsid=123_sdgtjt". It is rebuilt on every share
            // click.
            liveRoomId = ApiConfig.getInstance().getBaseUrl()+"/live_detail?newsid=" + seeLiving.fileId+"_sdgtjt";

            String shareContent;
            if (livingFragment == null) {
                shareContent = seeLiving.content;
            } else {
                shareContent = livingFragment.getLiveContent();
            }
            // 解决分享描述带br转行
            shareContent = delHTMLTag(commentColumnName);
            String shareImage;
            // A non-empty sharePic always wins as the share image.
            if (!StringUtils.isEmpty(sharePic)) {
                shareImage = this.sharePic;
            } else {
                if (livingFragment==null) {
                    shareImage = seeLiving.content;
                } else {
                    shareImage = livingFragment.getHeaderImage();
                }
            }

            // Each channel string maps to one ShareSDK platform. An unknown string does nothing.
            if ("wechatMoments".equals(shareChannel)) {
                livePresenter.shareNews(shareContent, seeLiving.title, "", !StringUtils.isEmpty(sharePic) ? sharePic : shareImage, liveRoomId, ShareSDK.getPlatform(WechatMoments.NAME), seeLiving.linkID, column);
            } else if ("wechat".equals(shareChannel)) {
                livePresenter.shareNews(shareContent, seeLiving.title, "", !StringUtils.isEmpty(sharePic) ? sharePic : shareImage, liveRoomId, ShareSDK.getPlatform(Wechat.NAME), seeLiving.linkID, column);
            } else if ("qq".equals(shareChannel)) {
                livePresenter.shareNews(shareContent, seeLiving.title, "", !StringUtils.isEmpty(sharePic) ? sharePic : shareImage, liveRoomId, ShareSDK.getPlatform(QQ.NAME), seeLiving.linkID, column);
            } else if ("sina".equals(shareChannel)) {
                livePresenter.shareNews(shareContent, seeLiving.title, "", !StringUtils.isEmpty(sharePic) ? sharePic : shareImage, liveRoomId, ShareSDK.getPlatform(SinaWeibo.NAME), seeLiving.linkID, column);
            } else if ("qzone".equals(shareChannel)) {
                livePresenter.shareNews(shareContent, seeLiving.title, "", !StringUtils.isEmpty(sharePic) ? sharePic : shareImage, liveRoomId, ShareSDK.getPlatform(QZone.NAME), seeLiving.linkID, column);
            } else if ("message".equals(shareChannel)) {
                livePresenter.shareNews(shareContent, seeLiving.title, "", !StringUtils.isEmpty(sharePic) ? sharePic : shareImage, liveRoomId, ShareSDK.getPlatform(ShortMessage.NAME), seeLiving.linkID, column);
            } else if ("email".equals(shareChannel)) {
                livePresenter.shareNews(shareContent, seeLiving.title, "", !StringUtils.isEmpty(sharePic) ? sharePic : shareImage, liveRoomId, ShareSDK.getPlatform(Email.NAME), seeLiving.linkID, column);
            } else if ("copy".equals(shareChannel)) {
                ConfigResponse.appShareBean appShare = themeData.configresponse.theme.appShare;
                String title = seeLiving.title;
                // The title prefix and suffix apply only when appShareSwitch is "1". Each one is
                // added only when it is not blank.
                if (appShare != null && "1".equals(appShare.appShareSwitch)) {
                    if (!StringUtils.isBlank(appShare.titlePrefix)) {
                        title = appShare.titlePrefix + title;
                    }
                    if (!StringUtils.isBlank(appShare.titleSuffix)) {
                        title = title + appShare.titleSuffix;
                    }
                }

                // Title and link are joined by a newline. For example, "Live\n" + liveRoomId.
                String copyContent = title + "\n" + liveRoomId;
                ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("示例资讯", copyContent);
                mClipboardManager.setPrimaryClip(mClipData);

                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));


                // With no column, the column id and name are reported as empty strings.
                StatisticsManager.getInstance().trackThirdShare("复制链接",
                        ("" + seeLiving.linkID),
                        (column != null ? ("" + column.getColumnId()) : ""), (column != null ? column.getColumnName() : ""), title, liveRoomId);

            }
        });

        // channelBarVisible picks which list is used: bottomChannelView when true,
        // channelRecyclerView otherwise. Every visibility branch below follows this split.
        if (channelBarVisible) {
            if (bottomChannelView != null) {
                if (!isChannelHidden)
                    bottomChannelView.setVisibility(View.VISIBLE);
                bottomChannelView.setOnClickListener(null);
            }
        } else {
            channelRecyclerView.setVisibility(View.GONE);
            channelRecyclerView.setOnClickListener(null);
        }


        // Stops here if the activity is finishing or destroyed, so the player is not configured
        // after teardown. The share listener above is already attached by then.
        if (playerView == null || isFinishing() || isDestroyed())
            return;


        playerView.enableNativeLog(false);
        //启用屏幕常亮
        playerView.setKeepScreenOn(true);

        //设置缓存目录
        String cacheDir = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        playerView.setPlayingCache(true, cacheDir, 3600, 300);

        //设置视频显示模式
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        //设置是否自动播放
        playerView.setAutoPlay(false);

        if (playerView != null && playerView.getmControlView() != null)
            playerView.getmControlView().setSeekBarVisible(false);

        playerView.mControlView.isLive=true;
        playerView.setOnPIPClickListener(new ControlView.OnPIPClickListener() {
            @Override
            public void onPIPClick() {
                enterPip();
            }
        });

        if(playerView != null){
            playerView.getmControlView().setOnScreenLineClickListener(new ControlView.OnScreenLineClickListener(){
                @Override
                public void onScreenLineClick(boolean b) {
                    // true shows the active list and sets the control view's a flag. false clears
                    // the flag and hides the list, but channelRecyclerView is kept while
                    // channelHidden is set.
                    if(b){
                        if (channelBarVisible) {
                            if (bottomChannelView != null) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                            if (playerView != null && playerView.getmControlView() != null)
                                playerView.getmControlView().channelListShown = true;
                        } else {
                            if (channelRecyclerView != null)
                                channelRecyclerView.setVisibility(View.VISIBLE);
                            if (playerView != null && playerView.getmControlView() != null)
                                playerView.getmControlView().channelListShown = true;
                        }
                    }else {
                        if (playerView != null && playerView.getmControlView() != null)
                            playerView.getmControlView().channelListShown = false;
                        if (channelBarVisible) {
                            if (bottomChannelView != null) {
                                bottomChannelView.setVisibility(View.GONE);
                            }
                        } else {
                            if (!channelHidden) {
                                if (channelRecyclerView != null)
                                    channelRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }

        /**
         * 准备完成监听
         */
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.debug("living", "===onPrepared==");
                playbackCompleted = false; // 清除播放结束状态
                //准备完成后显示播放画面
                if (playerView.getPlayerView() != null && playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                    playerView.getPlayerView().setVisibility(View.VISIBLE);
                }
                // autoPlayOnPrepare decides the call on prepare. In picture-in-picture, playback
                // is then paused and the PIP actions are switched to match.
                if (autoPlayOnPrepare) {
                    playerView.pause();
                }
                if (isPIP()) {
                    enterPip();
                    playerView.pause();
                    updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                }
            }
        });


        playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingEnd() {
                // The loading bar is hidden only on the first onLoadingEnd() callback after a rebuild.
                // MediaBuffered is still reported every time.
                if(firstLoadPending){
                    loading_bar.setVisibility(View.GONE);
                }
                firstLoadPending=false;
                reportVideoEvent("MediaBuffered");
            }
        });

        playerView.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int i, int i1) {
                // The snapshot is kept in coverBitmap and shown in the header image. videoLineBg
                // receives the same drawable but is hidden.
                coverBitmap = bitmap;
                final BitmapDrawable drawable = new BitmapDrawable(bitmap);
                videoLineBg.setImageDrawable(drawable);
                videoLineBg.setVisibility(View.GONE);
                ivLiveHeader.setImageDrawable(drawable);
                ivLiveHeader.setVisibility(View.VISIBLE);
                liveZoom();
                if (loading_bar != null) {
                    loading_bar.setVisibility(View.GONE);
                }
            }
        });

        playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {

            @Override
            public void pause() {
                if (playerView != null && playerView.getCurrentMediaInfo() != null) {
                    reportVideoEvent("pause");
                }
            }

            @Override
            public void start() {
                reportVideoEvent("play");
            }
        });

        /**
         * 播放器开始渲染画面的时候，第一帧的时候
         */
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Logger.debug("living", "===onRenderingStart==");
                if (isDestroyed() || isFinishing() || context == null) return;

                // channelHidden is reset on the first frame, so later hide events may hide
                // channelRecyclerView again after a prior error.
                renderingStarted = true;
                mControlBarCanShow = true;
                loading_bar.setVisibility(View.GONE);
                playerView.setControlBarCanShow(true);
                channelHidden = false;
                liveStateText.setText("");
                liveStateText.setVisibility(View.GONE);
                liveStateText.setOnClickListener(null);
                // pause() runs again when a cover is shown, even though autoplay is off.
                if (isCoverShown) {
                    playerView.pause();
                }

                // zoomBg is visible only when a cover or banner is shown and currentStreamUrl is
                // empty. Every other combination hides it.
                if (!isBannerShown && !isCoverShown) {
                    zoomBg.setVisibility(View.GONE);
                } else if (currentStreamUrl.equals("")) {
                    zoomBg.setVisibility(View.VISIBLE);
                } else {
                    zoomBg.setVisibility(View.GONE);
                }
                reportVideoEvent("play");
            }
        });

        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {

            @Override
            public void onCompletion()
            {
                // Cleared again in onPrepared when the next source is prepared.
                playbackCompleted = true;
                playerView.showReplayTip();

                reportVideoEvent("ended");
            }
        });

        /**
         * 错误处理监听器
         */
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.debug("living", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                playerView.setControlBarCanShow(true);
                // channelHidden set here stops the control hide/show and screen line callbacks
                // from hiding channelRecyclerView, so the line list stays visible after an error
                // until the next first frame resets it.
                channelHidden = true;
                if (channelBarVisible) {
                    if (bottomChannelView != null) {
                        bottomChannelView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In zoomState 1 the top list stays hidden even after an error.
                    if (zoomState == 1) {
                        channelRecyclerView.setVisibility(View.GONE);

                    } else {
                        channelRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                loading_bar.setVisibility(View.GONE);
                zoomBg.setVisibility(View.GONE);
                liveStateText.setText("");
                liveStateText.setVisibility(View.GONE);
                liveStateText.setOnClickListener(null);
                reportVideoEvent("error");
            }
        });


        /**
         * 亮度调节监听
         */
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int i) {
                BrightnessUtils.setBrightness(i, LivingListItemDetailActivity.this);
                if (playerView != null)
                    playerView.setScreenBrightness(i);
            }
        });

        /**
         * 音量调节监听
         */
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float v) {
                // Volume arrives on a 0 to 100 scale and is divided by 100. For example, 50
                // becomes 0.5.
                playerView.setCurrentVolume(v / 100.0F);
            }
        });


        /**
         * 网络提示显示/隐藏监听
         */
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {

            }
        });


        /**
         * 播放器信息回调
         */
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onPositionUpdate(long timestamp) {
            }
        });


        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onHideShow(boolean isShow) {
                    Logger.info("living", "OnControlHideShowListener:" + isShow);
                    try {
                        // mControlBarCanShow stays false until the first frame renders. Before
                        // that, control visibility changes never reveal channelRecyclerView; they
                        // only hide it, and only while channelHidden is false.
                        if (mControlBarCanShow) {
                            if (channelBarVisible) {
                                if (bottomChannelView != null) {
                                    if (!isChannelHidden)
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (zoomState == 1) {
                                    channelRecyclerView.setVisibility(View.GONE);

                                } else {
                                    if (!isChannelHidden)
                                        channelRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);

                                }
                            }
                        } else {
                            if (channelBarVisible) {
                                if (bottomChannelView != null) {
                                    if (!isChannelHidden)
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (!channelHidden) {
                                    channelRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // On any exception, visibility falls back to the same handling as the
                        // branch before the first frame.
                        e.printStackTrace();
                        if (channelBarVisible) {
                            if (bottomChannelView != null) {
                                if (!isChannelHidden)
                                    bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!channelHidden) {
                                channelRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }


                }
            });
        }

        playerView.getmControlView().setOnChannelClickListener(new ControlView.OnChannelClickListener() {
            @Override
            public void onChannelClick(boolean isShow) {
                Logger.info("living", "onChannelClick:" + isShow);
                // Acts only while the control view's e view is visible, and only for
                // channelRecyclerView.
                if (playerView.getmControlView().channelButton.getVisibility() == View.VISIBLE) {
                    if (!channelBarVisible) {
                        if (zoomState == 1) {
                            channelRecyclerView.setVisibility(View.GONE);

                        }
                        if (isChannelHidden) {
                            if (!channelHidden) {
                                channelRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        playerView.getmControlView().setMarquee(true);

        playerView.mTipsView.setOnBackClickListener(new TipsView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back in full screen returns to small mode. In small mode it closes the activity,
                // through fromGetuiFinish when fromGeTui is set. Other screen modes are ignored.
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);
                } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                    if (fromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
            }
        });

        // Same back handling as the tips view, so both back buttons behave alike.
        playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);
                } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                    if (fromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
            }
        });
        // 设置播放地址和标题
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            setPlaySource(currentStreamUrl,seeLiving.title);
        } else
            setPlaySources(currentStreamUrl,seeLiving.title);

    }
    private PayCommentPresenter payPresenter = null;
    private DetailLivingFragment detailFragment;
    private String liveKey;
    private int lastRequestState = 0;
    /**
     * One hide timer at a time. Each task cancels and nulls both the timer and the task after its
     * first run.
     */
    Timer hideTimer;
    private boolean inPictureInPicture = false;
    /**
     * Empty until setPlaySource is first called.
     */
    private String currentUrl = "";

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

    /**
     * For the hide tasks: ends the task on the timer thread and runs hide on the UI thread, which
     * then cancels and clears hideTimer and timerTask, on the thread where taps read and set them.
     * So each task fires once, and the next tap starts a fresh timer.
     */
    final void hideOnUiThread(TimerTask task, final Runnable hide) {
        task.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hide.run();
                if (hideTimer != null) {
                    hideTimer.cancel();
                    hideTimer = null;
                }
                timerTask = null;
            }
        });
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
                        hideOnUiThread(this, new Runnable() {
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
                    seeLiving.publishtime, type, (int) Math.floor(playerView.currentPosition * 0.001) + "",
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
            playerView.pipMode = true;
            playerView.pipExited = false;
            updatePipActions(!playerView.isPlaying() ? R.drawable.pip_play_icon:R.drawable.pip_pause_icon , "pause", 2, 2);
            // Passing true hides the top info, the bottom bar and the content view.
            setContentVisible(true);
        }
    }

    /** The views are set up in initData, which the base runs right after this. */
    @Override
    protected void initViews() {
    }

    /** The payers row (shown with the pay button): a tap does what the pay button does. */
    private void onUserLayoutClick() {
        onClick(seeListItemDetailTvPay);
    }

    //根据新的 Intent 重新加载直播间数据
    private void handleNewIntent(Intent intent) {
        // The current playback is stopped before the new extras are read. The extras must be
        // loaded before initViews and initData use them.
        if (playerView != null) {
            playerView.setPlayerState(3);
            playerView.release();//退出播放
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
            // Retreat and forward actions flank the main action only when isLive is false or the
            // duration is not positive, so the list holds one or three actions.
            if (!this.playerView.isLive || this.playerView.getDuration() <= 0) {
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
            if (!this.playerView.isLive || this.playerView.getDuration() <= 0) {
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

    private int mTextWidth;

    private String liveaddress;

    private int mOrientation = 0;
    private boolean commentsDisabled = false;

    /**
     * 1 means commenting is closed; it comes from discussClosed or the close-all switch.
     */
    private int commentStatus;

    @Override
    protected void initCommitData(Bundle bundle) {
        // The bundle is used directly, so it must not be null.
        this.arguments = bundle;
        column = (Column) bundle.getSerializable("Column");
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        // An empty SeeLiving lets the link id below be written without a null check.
        if (seeLiving == null) {
            seeLiving = new SeeLiving();
        }
        Intent intent = getIntent();
        try {
            // columnId stays 0 when the key is absent.
            if (bundle.containsKey("column_id")) {
                columnId = bundle.getInt("column_id");
            }
            String magicWindowID = intent.getStringExtra("magic_window_id");
            // Null, the literal text "null" in any case, and an empty string are ignored;
            // otherwise the id replaces both linkID and fileId.
            if (magicWindowID != null && !magicWindowID.equalsIgnoreCase("null") && magicWindowID.length() > 0) {
                seeLiving.linkID = magicWindowID;
                seeLiving.fileId = magicWindowID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentsDisabled = bundle.getBoolean("isMyComment");
        fromGeTui = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
        currentStreamUrl = bundle.getString("liveVidoUrl");
        // Comments count as open (0) unless the bundle says otherwise; share_pic falls back to an
        // empty string.
        commentStatus = bundle.getInt("discussClosed", 0);
        sharePic = bundle.getString("share_pic", "");

    }

    /**
     * 更改播放器是否全屏
     */
    private void updateFullScreen(boolean isFull) {
        // In picture-in-picture mode the layout is left as it is, so nothing below runs, not even
        // the footer check at the end.
        if (isPIP()) {
            return;
        }
        // isChannelHidden follows the full-screen state.
        isChannelHidden = isFull;
        if (isFull) {
            alivc_title_back_small.setVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.mTipsView.setIsFull(true);
            }
            int windowWidth = DensityUtils.getScreenWidth(context);
            int windowHeight = DensityUtils.getScreenHeight(context);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            params.topMargin = DensityUtils.getScreenWidth(context) * (windowWidth / windowHeight);
            liveBottomLL.setLayoutParams(params);
            // Background colours are only set outside dark mode, which keeps its own colours.
            if (!readApp.isDarkMode) {
                //背景黑色
                liveBottomLL.setBackgroundColor(0xff000000);
            }
            // A View can have only one parent, so bottomChannelView is taken from its parent (the
            // wrapper setupChannelList adds it in, or liveBottomLL after portrait) before it is
            // added to bottomImgLayout, or addView would throw IllegalStateException.
            if (channelBarVisible) {
                // The bar and its adapter are built together once the live data has come; until
                // then there is nothing to move.
                if (bottomChannelView != null) {
                    if (bottomChannelView.getParent() != null) {
                        ((ViewGroup) bottomChannelView.getParent()).removeView(bottomChannelView);
                    }
                    if (bottomImgLayout != null) {
                        bottomImgLayout.addView(bottomChannelView);
                    }

                    // In full screen the bottom channel strip starts hidden and uses a 60 dp left
                    // margin; portrait puts it back to 10 dp and visible.
                    bottomChannelView.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelView.getLayoutParams();
                    params1.leftMargin = DensityUtils.dip2px(context, 60);
                    channelBottomAdapter.setItemSpacing(DensityUtils.dip2px(context, 40));
                    bottomChannelView.setLayoutParams(params1);
                    if (channelBottomAdapter != null) {
                        channelBottomAdapter.setChannelHidden(true);
                    }
                    channelBottomAdapter.notifyDataSetChanged();
                }
                if (playerView != null) {
                    playerView.getmControlView().setChannelHidden(true);
                }
            } else {
                if (channelRecyclerView != null) {
                    int windowHeight2 = DensityUtils.getScreenHeight(context);
                    ViewGroup.LayoutParams params2 = channelRecyclerView.getLayoutParams();
                    params2.height = windowHeight2 - DensityUtils.dip2px(context, 60);
                    channelRecyclerView.setLayoutParams(params2);
                }
                // The channel list is hidden here only when channelHidden is false.
                if (!channelHidden) {
                    channelRecyclerView.setVisibility(View.GONE);
                }
                if (channelAdapter != null) {
                    channelAdapter.setChannelHidden(true);
                }

                if (playerView != null) {
                    playerView.getmControlView().setChannelHidden(true);
                }
            }
        } else {
            alivc_error_back_small.setVisibility(View.GONE);
            alivc_title_back_small.setVisibility(View.GONE);
            if (playerView != null) {
                if (playerView.mTipsView != null) {
                    playerView.mTipsView.setIsFull(false);
                }
            }
            int windowWidth3 = DensityUtils.getScreenWidth(context);
            int windowHeight3 = DensityUtils.getScreenHeight(context);
            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            // Places the bottom area under a 16:9 player; with a 1080 px width, 1080 / 16 * 9 = 67
            // * 9 = 603 px after integer division.
            params3.topMargin = DensityUtils.getScreenWidth(context) / 16 * 9;
            liveBottomLL.setLayoutParams(params3);
            if (!readApp.isDarkMode) {
                //背景白色
                liveBottomLL.setBackgroundColor(0xffffffff);
            }
            if (channelBarVisible) {

                // Nothing to put back before the live data has built the bar and its adapter.
                if (bottomChannelView != null) {
                    if (bottomImgLayout != null) {
                        // Clearing bottomImgLayout detaches bottomChannelView so it can be added back
                        // to liveBottomLL below.
                        bottomImgLayout.removeAllViews();
                    }
                    if (liveBottomLL != null) {
                        // Only a RecyclerView at index 0 is taken out, so the channel strip goes back
                        // to the first slot without removing another child.
                        View child = liveBottomLL.getChildAt(0);
                        if (child != null && child instanceof RecyclerView) {
                            liveBottomLL.removeViewAt(0);
                        }
                        liveBottomLL.addView(bottomChannelView, 0);

                    }
                    ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelView.getLayoutParams();
                    params1.leftMargin = DensityUtils.dip2px(context, 10);
                    bottomChannelView.setLayoutParams(params1);
                    channelBottomAdapter.setItemSpacing(DensityUtils.dip2px(context, 10));
                    bottomChannelView.setVisibility(View.VISIBLE);

                    channelBottomAdapter.notifyDataSetChanged();
                    if (channelBottomAdapter != null) {
                        channelBottomAdapter.setChannelHidden(false);
                    }
                }

                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().setChannelHidden(false);
                }
            } else {
                if (channelAdapter != null) {
                    channelAdapter.setChannelHidden(false);
                }
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().setChannelHidden(false);
                }
                channelRecyclerView.setVisibility(View.VISIBLE);
            }
            if (channelRecyclerView != null) {
                ViewGroup.LayoutParams params2 = channelRecyclerView.getLayoutParams();
                // With a 1080 px width and density 3 this is 603 - 270 = 333 px, so the list fits
                // under the 16:9 player.
                params2.height = DensityUtils.getScreenWidth(context) / 16 * 9 - DensityUtils.dip2px(context, 90);
                channelRecyclerView.setLayoutParams(params2);
            }
        }
        // The player parent is reset to full width and content height in both modes.
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
        rllp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rllp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        player_parent_layout.setLayoutParams(rllp);
        // The visibility, background and window changes below are applied only when a player view
        // exists.
        if (playerView != null) {
            // 竖屏时恢复初始值
            seeListItemDetailFooter.setVisibility(isFull ? View.GONE : View.VISIBLE);
            seeListItemDetailHeader.setVisibility(isFull ? View.GONE : View.VISIBLE);
            vLivingContent.setVisibility(isFull ? View.GONE : View.VISIBLE);
            rlLiveTopInfo.setVisibility(isFull ? View.GONE : View.VISIBLE);
            // The description layout is hidden in both modes.
            layout_des.setVisibility(View.GONE);
            flViewpagerDetailFragmentContent.setVisibility(isFull ? View.GONE : View.VISIBLE);
            if (!readApp.isDarkMode) {
                layoutLivingContent.setBackgroundColor(isFull ? 0xff000000 : 0xffffffff);
                see_list_item_detail_lay.setBackgroundColor(isFull ? 0xff000000 : 0xffffffff);
                player_parent_layout.setBackgroundColor(0xff000000);
            }

            if (isFull) {

                // For payType 1 the pay label is hidden in full screen and shown again when
                // leaving it.
                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.VISIBLE) {
                    seeListItemDetailTvPay.setVisibility(View.GONE);
                }
                int height = readApp.screenHeight;
                int width = readApp.screenWidth;
                // Height over width of the stored screen size, for example 2340 / 1080 ≈ 2.17.
                float ratio = (float) height / width;
                ratio_framelayout.setRatio(ratio, height);
                ViewGroup.LayoutParams layoutParams = ratio_framelayout.getLayoutParams();
                // Width and height are crossed over, so the frame takes the landscape shape of the
                // stored screen size.
                layoutParams.height = readApp.screenWidth;
                layoutParams.width = readApp.screenHeight;
                ratio_framelayout.setLayoutParams(layoutParams);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtils.hideSystemBars(getWindow().getDecorView());

            } else {

                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.GONE) {
                    seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                }
                // 1.778 is about 16 / 9, the portrait player shape.
                float ratio = 1.778F;
                ratio_framelayout.setRatio(ratio, DensityUtils.px2dip(this, readApp.screenWidth));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.changeScreenMode(AliyunScreenMode.Small, false);
                TextFormatUtils.setStatusBarMode(this, true);
                StatusBarUtils.showSystemBars(this);
            }

            playerView.updateScreenLayout();
        }

        // This runs last so it overrides the footer visibility set above: when commentStatus and
        // commentState are both 1, the footer stays hidden in portrait too.
        if (commentStatus == 1 && commentState == 1) {
            seeListItemDetailFooter.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.special_living);
    }

    String channelId;
    /**
     * Starts null. The ext-params handler writes into it, so it has to be assigned before that
     * handler runs.
     */
    LivingResponseEvent headerEvent = null;
    /**
     * Index of the selected line into liveStreamArray. It resets to 0 whenever the list is rebuilt
     * or shrinks.
     */
    int currentChannelIndex = 0;

    View pauseOverlayView;

    //实例化listAdapter
    public void createBottomChannelAdapter() {
        // Builds the bottom channel adapter over liveStreamArray and wires selection to line
        // switching. Call it after channelId and isChannelHidden are set, because both are passed
        // to the adapter here.
        channelBottomAdapter = new ChannelBottomAdapter(context, liveStreamArray);
        channelBottomAdapter.setChannelId(channelId);
        // bottomChannelView has no @BindView, so it may still be null here. The adapter is built
        // either way.
        if (bottomChannelView != null) {
            bottomChannelView.setAdapter(channelBottomAdapter);
        }

        if (isChannelHidden) {
            if (channelBottomAdapter != null) {
                channelBottomAdapter.setChannelHidden(true);
            }
        } else {
            if (channelBottomAdapter != null) {
                channelBottomAdapter.setChannelHidden(false);
            }
        }

        if (bottomChannelView != null) {
            bottomChannelView.setVisibility(View.VISIBLE);
        }
        channelBottomAdapter.setChannelSelectListener(new ChannelBottomAdapter.ChannelSelectListener() {
            @Override
            public void onChannelSelected(int position) {
                // Selecting the line that is already current skips the switch. It only reapplies
                // the hidden-mode layout below.
                if (position != currentChannelIndex) {
                    currentChannelIndex = position;
                    // Only status 2 and 3 change the URL. For any other status, currentStreamUrl
                    // keeps the previous line's value, and later branches may still play it. A
                    // null playback URL becomes "".
                    if (liveStreamArray.get(position).liveLineStatus == 2) {
                        currentStreamUrl = liveStreamArray.get(position).getRtmpUrl();
                    } else if (liveStreamArray.get(position).liveLineStatus == 3) {
                        currentStreamUrl = (liveStreamArray.get(position).getPlaybackUrl() == null) ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                    }
                    channelBottomAdapter.setSelectedIndex(currentChannelIndex);
                    zoomBg.setVisibility(View.VISIBLE);
                    loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                    if (loading_bar.getVisibility() != View.VISIBLE) {
                        loading_bar.setVisibility(View.VISIBLE);
                    }
                    if (position == currentChannelIndex) {
                        // Status 4 is a paused line (cover), 3 an ended line with playback
                        // (banner), and 2 a live line. Any other status keeps both flags from the
                        // previous selection.
                        if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                            isCoverShown = true;
                            isBannerShown = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            isBannerShown = true;
                            isCoverShown = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            isCoverShown = false;
                            isBannerShown = false;
                        }
                    }
                    // Paused line: loading is hidden and a message asks the viewer to switch to
                    // another line.
                    if (isCoverShown) {
                        if (playerView != null) {
                            playerView.pause();
                        }
                        loading_bar.setVisibility(View.GONE);
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("当前线路已暂停播放，请切换其他线路观看直播");
                        setupToggleChannelList();
                        if (playerView != null) {
                            playerView.currentUrl = "";
                        }
                    } else if (isBannerShown) {
                        if (playerView != null) {
                            playerView.currentUrl = "";
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        if (playerView != null) {
                            playerView.pause();
                            loading_bar.setVisibility(View.GONE);
                            if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {
                                String playBackUrl = (liveStreamArray.get(currentChannelIndex).getPlaybackUrl() == null) ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                // An ended line with no playback URL cannot be replayed, so the
                                // error text and channel list are shown instead.
                                if (playBackUrl.equals("")) {
                                    liveStateText.setText("播放错误");
                                    setupToggleChannelList();
                                    setBackVS();
                                    releasePlayer();
                                } else {
                                    liveStateText.setText("");
                                    liveStateText.setVisibility(View.GONE);
                                    liveStateText.setVisibility(View.GONE);
                                    liveStateText.setOnClickListener(null);
                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                        loading_bar.setVisibility(View.VISIBLE);
                                    }
                                    if (playerView != null) {
                                        if (zoomState == 1) {
                                            playerView.removeSubView(playerView.mControlView);
                                            playerView.removeSubView(pauseOverlayView);
                                            playerView.addSubView(pauseOverlayView);
                                        }
                                        // headerEvent starts null and must be set before any line
                                        // is selected, because its title is read here and at every
                                        // other play call.
                                        playerView.play(playBackUrl, headerEvent.liveTitle);
                                    } else {
                                        if (playBackUrl.contains(".mp4")) {
                                            initPlayer(true);
                                        } else {
                                            initPlayer(false);
                                        }
                                    }
                                }
                            } else {
                                liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                setupToggleChannelList();
                            }
                        } else {
                            // If there is no player view and currentStreamUrl is empty, the error
                            // state is shown. Tapping the background then shows the bottom bar for
                            // 5 s.
                            if (!TextUtils.isEmpty(currentStreamUrl)) {
                                liveStateText.setText("");
                                liveStateText.setVisibility(View.GONE);
                                liveStateText.setOnClickListener(null);
                                if (loading_bar.getVisibility() != View.VISIBLE) {
                                    loading_bar.setVisibility(View.VISIBLE);
                                }
                                if (playerView != null) {
                                    if (zoomState == 1) {
                                        playerView.removeSubView(playerView.mControlView);
                                        playerView.removeSubView(pauseOverlayView);
                                        playerView.addSubView(pauseOverlayView);
                                    }
                                    playerView.play(currentStreamUrl, headerEvent.liveTitle);
                                } else {
                                    initPlayer(true);
                                }
                            } else {
                                loading_bar.setVisibility(View.GONE);
                                liveStateText.setText("播放错误");
                                setupToggleChannelList();
                                setBackVS();
                                releasePlayer();
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                        // Like the switch timer further down, this task cancels
                                        // its own timer, so it fires once.
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                hideOnUiThread(this, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        bottomChannelView.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                        };
                                        if (hideTimer == null) {
                                            hideTimer = new Timer();
                                            hideTimer.schedule(timerTask, 5000, 5000);
                                        }

                                    }
                                });
                            }
                        }
                    } else if (streamRemoved) {
                        // If there is no player view, this branch only initialises one and does
                        // not show the removal message.
                        if (playerView != null) {
                            zoomBg.setVisibility(View.VISIBLE);
                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                loading_bar.setVisibility(View.VISIBLE);
                            }
                            playerView.currentUrl = "";
                            // Only indices 0 to 3 have a message. A higher index leaves whatever
                            // text was there before.
                            if (currentChannelIndex == 0) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路一直播");
                            } else if (currentChannelIndex == 1) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路二直播");
                            } else if (currentChannelIndex == 2) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路三直播");
                            } else if (currentChannelIndex == 3) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路四直播");
                            }
                            setupToggleChannelList();
                            playerView.pause();
                            loading_bar.setVisibility(View.GONE);
                            if (zoomState == 1) {
                                playerView.removeSubView(playerView.mControlView);
                                playerView.removeSubView(pauseOverlayView);
                                playerView.addSubView(pauseOverlayView);
                            }
                            playerView.play(currentStreamUrl, headerEvent.liveTitle);
                        } else {
                            initPlayer(false);
                        }
                    } else {
                        if (loading_bar.getVisibility() != View.VISIBLE) {
                            loading_bar.setVisibility(View.VISIBLE);
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("");
                        liveStateText.setVisibility(View.GONE);
                        liveStateText.setOnClickListener(null);
                        if (playerView != null) {
                            if (zoomState == 1) {
                                playerView.removeSubView(playerView.mControlView);
                                playerView.removeSubView(pauseOverlayView);
                                playerView.addSubView(pauseOverlayView);
                            }
                            playerView.play(currentStreamUrl, headerEvent.liveTitle);
                        } else {
                            initPlayer(false);
                        }
                    }

                    // After any switch, the channel bar visibility is restored 5 s later. Timer
                    // runs its tasks on a background thread, so the view changes go through
                    // runOnUiThread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            hideOnUiThread(this, new Runnable() {
                                @Override
                                public void run() {
                                    // When channelBarVisible is set, the bottom bar comes back
                                    // unless channels are hidden. Otherwise the channel list is
                                    // hidden, unless either hidden flag is set.
                                    if (channelBarVisible) {
                                        if (bottomChannelView != null) {
                                            if (!isChannelHidden) {
                                                bottomChannelView.setVisibility(View.VISIBLE);
                                            }
                                            bottomChannelView.setOnClickListener(null);
                                        }
                                    } else {
                                        if (!isChannelHidden && !channelHidden) {
                                            channelRecyclerView.setVisibility(View.GONE);
                                            channelRecyclerView.setOnClickListener(null);
                                        }
                                    }
                                }
                            });
                        }
                    };

                    // A timer that is already pending is not restarted. The bar is restored 5 s
                    // after the earliest pending switch, not the latest one.
                    if (hideTimer == null) {
                        hideTimer = new Timer();
                        hideTimer.schedule(timerTask, 5000, 5000);
                    }
                }


                //init ui when hide
                if (isChannelHidden) {
                    if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                        if (currentStreamUrl.equals("")) {
                            // With more than one line, the channel list stays visible so the
                            // viewer can pick a working line. With a single line there is nothing
                            // to switch to, so the list and the control flag are turned off.
                            if (liveStreamArray.size() > 1) {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelView != null) {
                                    bottomChannelView.setVisibility(View.VISIBLE);
                                }
                                if (channelRecyclerView != null) {
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                }
                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().channelListShown = true;
                                }
                            } else {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelView != null) {
                                    bottomChannelView.setVisibility(View.GONE);
                                }
                                if (channelRecyclerView != null && !channelHidden) {
                                    channelRecyclerView.setVisibility(View.GONE);
                                }
                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().channelListShown = false;
                                }
                            }
                        } else {
                            alivc_error_back_small.setVisibility(View.GONE);
                        }

                    } else {
                        if (bottomChannelView != null) {
                            bottomChannelView.setVisibility(View.GONE);
                        }
                        if (channelRecyclerView != null && !channelHidden) {
                            channelRecyclerView.setVisibility(View.GONE);
                        }
                        if (playerView != null && playerView.getmControlView() != null) {
                            playerView.getmControlView().channelListShown = false;
                        }
                    }
                }
            }
        });
    }
    private String extraText;

    // Builds the channel list; a click on a channel switches the stream and shows the state of that line.
    public void createChannelAdapter() {
        channelAdapter = new ChannelAdapter(mContext, liveStreamArray);
        channelAdapter.setChannelId(channelId);
        // The adapter is built even when the list view is absent; only attaching it is skipped.
        if (channelRecyclerView != null) {
            channelRecyclerView.setAdapter(channelAdapter);
        }
        // The adapter gets the same hidden state as the activity before the click listener is
        // attached.
        if (isChannelHidden) {
            if (channelAdapter != null) {
                channelAdapter.setChannelHidden(true);
            }
        } else {
            if (channelAdapter != null) {
                channelAdapter.setChannelHidden(false);
            }
        }

        channelAdapter.setOnChannelClickListener(new ChannelAdapter.OnChannelClickListener() {
            @Override
            public void onChannelClick(int position) {
                // Clicking the current channel skips the switch, but the isChannelHidden block
                // below still runs.
                if (position != currentChannelIndex) {
                    currentChannelIndex = position;
                    // Only statuses 2 and 3 set a new URL; any other status keeps currentStreamUrl
                    // from the previous channel, which the cover branch does not read.
                    if (liveStreamArray.get(position).liveLineStatus == 2) {
                        currentStreamUrl = liveStreamArray.get(position).getRtmpUrl();
                    } else if (liveStreamArray.get(position).liveLineStatus == 3) {
                        // A null playback URL becomes "" so the equals and isEmpty checks below
                        // never see null.
                        currentStreamUrl = liveStreamArray.get(position).getPlaybackUrl() == null ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();

                    }
                    if (channelAdapter != null) {
                        channelAdapter.setSelectedIndex(currentChannelIndex);
                    }
                    zoomBg.setVisibility(View.VISIBLE);

                    // The spinner is tinted with dialogColor on every switch before it is shown.
                    loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                    if (loading_bar.getVisibility() != View.VISIBLE) {
                        loading_bar.setVisibility(View.VISIBLE);
                    }
                    if (position == currentChannelIndex) {
                        // Status 4 shows the paused cover, 3 the banner path, 2 live playback; any
                        // other status keeps both flags from the previous click.
                        if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                            isCoverShown = true;
                            isBannerShown = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            isBannerShown = true;
                            isCoverShown = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            isCoverShown = false;
                            isBannerShown = false;
                        }
                    }

                    if (isCoverShown) {
                        if (playerView != null) {
                            playerView.pause();
                        }

                        // The cover branch hides the spinner again, since no stream is loaded for
                        // a paused line.
                        loading_bar.setVisibility(View.GONE);
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                        liveStateText.setVisibility(View.VISIBLE);
                        if (playerView != null) {
                            playerView.currentUrl = "";
                        }
                    } else if (isBannerShown) {
                        if (playerView != null) {
                            playerView.pause();
                            loading_bar.setVisibility(View.GONE);
                            // A status other than 3 reaches here only when the banner flag was
                            // kept from an earlier click; that case shows the line-ended text.
                            if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {
                                String playUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl() == null ?
                                        "" :
                                        liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                // An empty playback URL shows the error text, the back button and
                                // the play-error handling instead of loading.
                                if (playUrl.equals("")) {
                                    liveStateText.setText("播放错误");
                                    liveStateText.setVisibility(View.VISIBLE);
                                    setBackVS();
                                    releasePlayer();

                                } else {
                                    liveStateText.setText("");
                                    liveStateText.setVisibility(View.GONE);
                                    liveStateText.setOnClickListener(null);
                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                        loading_bar.setVisibility(View.VISIBLE);
                                    }
                                    if (playerView != null) {
                                        if (zoomState == 1) {
                                            playerView.removeSubView(playerView.mControlView);
                                            playerView.removeSubView(pauseOverlayView);
                                            playerView.addSubView(pauseOverlayView);
                                        }

                                        // headerEvent starts as null and is dereferenced here, so
                                        // it must be set before a channel click reaches any branch
                                        // that loads a URL.
                                        playerView.play(playUrl, headerEvent.liveTitle);
                                    } else {
                                        // URLs containing ".mp4" pass true to initPlayer; all
                                        // others pass false.
                                        if (playUrl.contains(".mp4")) {
                                            initPlayer(true);
                                        } else {
                                            initPlayer(false);
                                        }
                                    }
                                }
                            } else {
                                liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                liveStateText.setVisibility(View.VISIBLE);
                            }
                            if (playerView != null) {
                                playerView.currentUrl = "";
                            }
                            zoomBg.setVisibility(View.VISIBLE);
                        } else {
                            // With no player but a URL, initPlayer(true) is used; with an empty
                            // URL, the error state is shown and a tap on the background brings the
                            // channel list back.
                            if (!TextUtils.isEmpty(currentStreamUrl)) {
                                liveStateText.setText("");
                                liveStateText.setVisibility(View.GONE);
                                liveStateText.setOnClickListener(null);
                                if (loading_bar.getVisibility() != View.VISIBLE) {
                                    loading_bar.setVisibility(View.VISIBLE);
                                }
                                if (playerView != null) {
                                    if (zoomState == 1) {
                                        playerView.removeSubView(playerView.mControlView);
                                        playerView.removeSubView(pauseOverlayView);
                                        playerView.addSubView(pauseOverlayView);
                                    }
                                    playerView.play(currentStreamUrl, headerEvent.liveTitle);
                                } else {
                                    initPlayer(true);
                                }
                            } else {
                                loading_bar.setVisibility(View.GONE);
                                liveStateText.setText("播放错误");
                                setBackVS();
                                liveStateText.setVisibility(View.VISIBLE);
                                releasePlayer();

                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The list is shown at once on tap and hidden again five
                                        // seconds later unless either hidden flag is set.
                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                        // Hides the channel list again after five seconds
                                        timerTask = new TimerTask() {
                                            public void run() {
                                                hideOnUiThread(this, new Runnable() {
                                                    public void run() {
                                                        if (!isChannelHidden && !channelHidden) {
                                                            channelRecyclerView.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        if (hideTimer == null) {
                                            hideTimer = new Timer();
                                            hideTimer.schedule(timerTask, 5000, 5000);
                                        }
                                    }
                                });
                            }
                        }

                    } else {
                        if (playerView != null) {
                            playerView.currentUrl = "";
                        }
                        if (loading_bar.getVisibility() != View.VISIBLE) {
                            loading_bar.setVisibility(View.VISIBLE);
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("");
                        liveStateText.setVisibility(View.GONE);
                        liveStateText.setOnClickListener(null);
                        if (playerView != null) {
                            if (zoomState == 1) {
                                playerView.removeSubView(playerView.mControlView);
                                playerView.removeSubView(pauseOverlayView);
                                playerView.addSubView(pauseOverlayView);
                            }
                            playerView.play(currentStreamUrl, headerEvent.liveTitle);
                        } else {
                            initPlayer(false);
                        }
                    }

                    // Five seconds after every switch, the bottom channel view is shown when
                    // channelBarVisible is set, otherwise the channel list is hidden, each subject
                    // to the hidden flags.
                    timerTask = new TimerTask() {
                        public void run() {
                            // Timer tasks run on a background thread, so the view changes and
                            // the cancel and null steps are posted to the UI thread.
                            hideOnUiThread(this, new Runnable() {
                                public void run() {
                                    if (channelBarVisible) {
                                        if (bottomChannelView != null) {
                                            // isChannelHidden only blocks showing the bottom view;
                                            // its click listener is cleared either way.
                                            if (!isChannelHidden) {
                                                bottomChannelView.setVisibility(View.VISIBLE);
                                            }
                                            bottomChannelView.setOnClickListener(null);
                                        }
                                    } else {
                                        // Both flags must be false for the list to be hidden, so
                                        // either one keeps it on screen.
                                        if (!isChannelHidden && !channelHidden) {
                                            channelRecyclerView.setVisibility(View.GONE);
                                            channelRecyclerView.setOnClickListener(null);
                                        }
                                    }
                                }
                            });
                        }
                    };
                    // If a timer is still pending from an earlier click, this new task is only
                    // stored in timerTask and never scheduled; the pending run then clears
                    // timerTask.
                    if (hideTimer == null) {
                        hideTimer = new Timer();
                        hideTimer.schedule(timerTask, 5000, 5000);
                    }
                }

                // This block reads currentLiveStream, not the clicked line, and runs on every
                // click.
                if (isChannelHidden) {
                    if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                        if (currentStreamUrl.equals("")) {
                            // With more than one line, the channel views stay visible so another
                            // line can be picked, and the control view flag is set to true; with a
                            // single line, they are hidden and the flag is set to false.
                            if (liveStreamArray.size() > 1) {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelView != null) {
                                    bottomChannelView.setVisibility(View.VISIBLE);
                                }
                                if (channelRecyclerView != null) {
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                }

                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().channelListShown = true;
                                }
                            } else {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelView != null) {
                                    bottomChannelView.setVisibility(View.GONE);
                                }
                                // channelHidden blocks hiding the list here, as it does in the
                                // timer tasks.
                                if (channelRecyclerView != null && !channelHidden) {
                                    channelRecyclerView.setVisibility(View.GONE);
                                }

                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().channelListShown = false;
                                }
                            }
                        } else {
                            alivc_error_back_small.setVisibility(View.GONE);
                        }
                    } else {
                        if (bottomChannelView != null) {
                            bottomChannelView.setVisibility(View.GONE);
                        }
                        if (channelRecyclerView != null && !channelHidden) {
                            channelRecyclerView.setVisibility(View.GONE);
                        }
                        if (playerView != null && playerView.getmControlView() != null) {
                            playerView.getmControlView().channelListShown = false;
                        }
                    }
                }
            }
        });
    }
    private Bitmap screenshotBitmap;

    private boolean isInitialized = false;
    private View placeholderView;
    private Drawable holderDrawable;
    private int liveShowOrder = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ApiResultEvent msg) {
        // Only devices below API 21 release the screenshot here; on newer ones the bitmap and
        // drawing cache are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (msg != null && placeholderView != null && screenshotBitmap != null) {
            placeholderView.destroyDrawingCache();
            placeholderView.setDrawingCacheEnabled(false);
            // Nulling after recycle keeps a later event from touching a recycled bitmap; the toast
            // shows only when the event carries a non-empty message.
            if (!screenshotBitmap.isRecycled()) {
                screenshotBitmap.recycle();
                screenshotBitmap = null;
            }
            if (!StringUtils.isEmpty(msg.message))
                ToastUtils.show(msg.message);
        }
    }


    @Override
    protected void initData() {
        setProgressVisible(View.VISIBLE);
        livePresenter = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        livePresenter.setShareParams(columnFullName, seeLiving.linkID + "", "0", "3");

        // Start time is kept in whole seconds.
        startTime = System.currentTimeMillis() / 1000;
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams imgParams = zoomContext.getLayoutParams();
        // Half the screen width, e.g. 540 px on a 1080 px screen.
        imgParams.width = screenWidth / 2;
        zoomContext.setLayoutParams(imgParams);

        ViewGroup.LayoutParams imgParams1 = liveStateText.getLayoutParams();
        // Screen width minus 200 dp, e.g. 1080 - 600 = 480 px at density 3.
        imgParams1.width = screenWidth - DensityUtils.dip2px(mContext, 200);
        liveStateText.setLayoutParams(imgParams1);

        if (themeData.themeGray == 1) {
            ViewGrayUtils.setGray(ivLiveTopIcon);
        }
        tvLiveTopAppName.setTextColor(dialogColor);
        tvLiveTopAppName.setText("示例新闻");
        seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
        seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
        tvLiveOrder.setTextColor(BitmapUtils.createColorStateList(getResources().getColor(R.color.text_color_999), dialogColor, dialogColor, dialogColor));
        // mutate() gives each drawable its own state, so setting a colour does not change every
        // other user of this resource. The two calls give two independent copies.
        lineDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();
        lineBgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();
        lineDrawable.setColor(dialogColor);
        lineBgDrawable.setColor(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        lineDrawable.setBounds(0, 0, lineDrawable.getIntrinsicWidth(), lineDrawable.getIntrinsicHeight());
        lineBgDrawable.setBounds(0, 0, lineBgDrawable.getIntrinsicWidth(), lineBgDrawable.getIntrinsicHeight());

        GradientDrawable drawableEnable = new GradientDrawable();
        drawableEnable.setColor(dialogColor);
        drawableEnable.setCornerRadius(36);
        Drawable normal = getResources().getDrawable(R.drawable.shape_live_alert_gray);
        Drawable pressed = getResources().getDrawable(R.drawable.shape_live_alert_gray);
        Drawable unable = getResources().getDrawable(R.drawable.shape_live_alert_gray);
        // The theme colour fills the first state; the other states share the gray shape.
        Drawable stateListDrawable = BitmapUtils.createStateListDrawable(mContext, drawableEnable, normal, pressed, unable);
        btn_startAlert.setBackgroundDrawable(stateListDrawable);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        commitCommentPresenterIml = new CommentDeletePresenter(this, this);

        seeListItemDetailHeader.setVisibility(View.GONE);
        ratio_framelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the first touch marks the player area; later touches clear it unless one of the first two tabs is shown
                if (isInitialized) {
                    if (currentTab != 0 && currentTab != 1) {
                        isInitialized = false;
                    }
                } else {
                    isInitialized = true;
                }
                // Returning false leaves the touch unconsumed, so it still reaches the player.
                return false;
            }

        });


        // The cached placeholder file is used only when the theme names a placeholder image and
        // the file exists; otherwise the built-in placeholder is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppConstants.storagePath + "/bitmap_md31.png").exists()) {
            Bitmap bitmap = BitmapUtils.decodeFile(
                    AppConstants.storagePath + "/bitmap_md31.png");
            holderDrawable = new BitmapDrawable(bitmap);
        } else {
            // 如果不存在，就用默认的图片显示
            holderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
        }

        // descShowAnim fades the description in, and alphaAnimation fades it out over the same 500
        // ms.
        descShowAnim = new AlphaAnimation(0.0F, 1.0F);
        descShowAnim.setDuration(500L);
        alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(500L);
        descShowAnimation = descShowAnim;
        descHideAnimation = alphaAnimation;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views change only when the fade-out ends, so the description stays on screen
                // while it fades.
                LivingListItemDetailActivity.this.img_live_desc_show.setSelected(false);
                tvLiveDescription.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // fileId, and linkID below, must be decimal integer strings. Otherwise Integer.valueOf
        // throws NumberFormatException and the screen fails in initData.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));
        markReadStatus(Integer.valueOf(seeLiving.fileId));
        ArticleActionModel.getInstance().submitAction(seeLiving.fileId + "", "0", "0", "0", null);

        commitDataShowAnalysis(columnFullName, seeLiving.fileId, false);

        alertClickListener = new AlertClickListener(btn_startAlert, liveStartTime, seeLiving.fileId, seeLiving.linkID,
                seeLiving.title);

        btn_startAlert.setOnClickListener(alertClickListener);
        // Posted to the decor view so it runs as a later message on the UI thread, not inside
        // initData. The button shows whether a reminder is already set for this fileId/linkID
        // pair.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!ReminderHelper.isReminderSet(context, Integer.valueOf(seeLiving.fileId),
                        Integer.valueOf(seeLiving.linkID))) {
                    btn_startAlert.setText(getResources().getString(R.string.live_start_alert));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The two branches differ only in label and fill colour: dialogColor when no
                    // reminder is set, text_color_999 once one is.
                    gradientDrawable.setColor(dialogColor);
                    gradientDrawable.setCornerRadius(36f);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context, gradientDrawable, getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                } else {
                    btn_startAlert.setText(getResources().getString(R.string.live_started_alert));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getResources().getColor(R.color.text_color_999));
                    gradientDrawable.setCornerRadius(36f);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context, gradientDrawable, getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                }
            }
        });

        loadLiveData();

    }

    @Override
    public void getArticalPayUserListView(PayCommentBean payCommentBean) {
        if (payCommentBean != null) {
            // Only the first entry's face is shown; a null bean, an empty list or an unsuccessful
            // result hides the user row.
            if (payCommentBean.getList() != null && payCommentBean.getList().size() > 0 && payCommentBean.isSuccess()) {
                seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                faceUrl = payCommentBean.getList().get(0).getFaceUrl();
                Glide.with(mContext).load(faceUrl).centerCrop().placeholder(R.drawable.sub_normal_icon11).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(seeListItemDetailIvUser);
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(imgRefreshBg);
                }
            } else {
                seeListItemDetailLayUser.setVisibility(View.GONE);
            }
        } else {
            seeListItemDetailLayUser.setVisibility(View.GONE);
        }

    }


    @Override
    public void getArticle(HashMap<String, Object> article) {
        if (article.get("shareClosed") != null) { //是否可以分享
            // Each value is overwritten only when its key is present, otherwise the earlier value
            // stays. A value that is not an integer string throws NumberFormatException.
            commentState = Integer.valueOf(article.get("shareClosed").toString());
        }
        if (article.get("liveShowOrder") != null) {
            liveShowOrder = Integer.valueOf(article.get("liveShowOrder").toString());
        }
        if (article.get("closeTheStory") != null) {
            closeTheStory = Integer.valueOf(article.get("closeTheStory").toString());
        }
        if (article.get("discussClosed") != null) { //是否可以评论
            commentStatus = Integer.valueOf(article.get("discussClosed").toString());
        }
        if (article.get("sharePic") != null) {
            sharePic = article.get("sharePic").toString();
        }

        if (commentState == 1) {
            seeListItemDetailShare.setVisibility(View.GONE);
        }
        // The global close-all switch overrides the article's own discussClosed value.
        if (checkCloseAllComment()) {
            commentStatus = 1;
        }

        // INVISIBLE rather than GONE keeps the comment box's space in the footer.
        seeListItemDetailComment.setVisibility(commentStatus == 1 ? View.INVISIBLE : View.VISIBLE);

        if (readApp.isDarkMode) {
            ((GradientDrawable) seeListItemDetailComment.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // The whole footer goes only when both sharing and commenting are closed.
        if (commentStatus == 1 && commentState == 1) {
            seeListItemDetailFooter.setVisibility(View.GONE);
        }
        // The adapter and page listener are set up on the first call only; later calls reuse them.
        if (pagerAdapter == null) {
            // A limit of 2 keeps up to two pages on each side of the current one alive, so
            // switching tabs does not recreate their fragments.
            viewpagerDetailFragmentContent.setOffscreenPageLimit(2);
            viewpagerDetailFragmentContent.addOnPageChangeListener(this);
            pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
            viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        if (introductionFragment != null)
            introductionFragment.setIntroduction(commentColumnName);
    }
    private boolean livePaused;
    /**
     * Set once a header was built from ext params. Later polls need it to take the started-stream
     * branch.
     */
    private boolean hasLiveStream;
    /**
     * Set when the server reports the stream disabled. The next enabled poll then clears the line
     * list.
     */
    private boolean isDisabled = false;
    boolean liveStarted = false;

    /**
     * Handles each live-ext-params poll. A null bean skips straight to setLineNum. Otherwise the
     * poll builds the header and returns, returns because the stream has not started, or falls
     * through to the disabled check and the line sync.
     */
    @Override
    public void getLiveExtParamsData(LiveExtParamsBean bean) {

        if (bean != null) {

            if (StringUtils.isEmpty(bean.msg) && bean.liveStream.isPhotoLive != 1) {
                liveType = "2";
            }

            // && binds tighter than ||, so each line of the condition is one case: photo live;
            // non-photo live that is not playback; or no line array, or an empty one. Any of these
            // rebuilds the header from scratch and returns before the view updates below.
            if (bean.liveStream != null && bean.liveStream.isPhotoLive == 1||
                    bean.liveStream != null && bean.liveStream.isPhotoLive == 0 && bean.liveStream.isPlayBack == 0||
                    bean.liveStream != null && bean.liveStreamArray == null ||
                    bean.liveStream != null && bean.liveStreamArray.size() == 0) {

                // Lets later polls take the started-stream branch below.
                hasLiveStream = true;
                LivingResponse.MainEntity.LiveStream liveStream = new LivingResponse.MainEntity.LiveStream();
                liveStream.rtmpUrl = bean.liveStream.getRtmpUrl();
                liveStream.hlsUrl = bean.liveStream.getHlsUrl();
                liveStream.playbackUrl = bean.liveStream.getPlaybackUrl();

                liveStream.streamID = bean.liveStream.getStreamID();
                liveStream.title = bean.liveStream.getTitle();
                liveStream.disabled = bean.liveStream.isDisabled();
                liveStream.pushUrl = bean.liveStream.getPushUrl();
                liveStream.liveLineImage = bean.liveStream.getLiveLineImage();
                headerEvent.liveStream = liveStream;
                ArrayList<LivingResponse.MainEntity.liveStreamArray> streamArrays = new ArrayList<>();

                if (bean.liveStreamArray != null) {
                    for (int i = 0; i < bean.liveStreamArray.size(); i++) {
                        LivingResponse.MainEntity.liveStreamArray array = new LivingResponse.MainEntity.liveStreamArray();
                        array.liveLineID = bean.liveStreamArray.get(i).getLiveLineID();
                        array.liveLineSort = bean.liveStreamArray.get(i).getLiveLineSort();
                        array.liveLineName = bean.liveStreamArray.get(i).getLiveLineName();
                        array.playStatus = bean.liveStreamArray.get(i).getPlayStatus();
                        array.rtmpUrl = bean.liveStreamArray.get(i).getRtmpUrl();
                        array.hlsUrl = bean.liveStreamArray.get(i).getHlsUrl();
                        array.playbackUrl = bean.liveStreamArray.get(i).getPlaybackUrl();
                        array.converts = bean.liveStreamArray.get(i).getConverts();
                        array.defaultConvert = bean.liveStreamArray.get(i).getDefaultConvert();
                        array.liveLineStatus = bean.liveStreamArray.get(i).getLiveLineStatus();
                        array.disabled = bean.liveStreamArray.get(i).isDisabled();
                        array.liveLineImage = bean.liveStreamArray.get(i).getLiveLineImage();
                        streamArrays.add(array);
                    }
                }
                // Lines are kept only when the server sent some, the stream is not photo live, and
                // the main stream's line status is not 1. Otherwise the header is given an empty
                // line list.
                if (bean.liveStreamArray!=null&&bean.liveStreamArray.size()!=0&&
                        bean.liveStream.isPhotoLive != 1 &&bean.liveStream.getLiveLineStatus() != 1){
                    headerEvent.liveStreamArray=streamArrays;
                }else {
                    headerEvent.liveStreamArray=new ArrayList<>();
                }



                // clear and addAll keep the public liveStreamArray instance. The sync branches
                // below instead swap in a new ArrayList.
                liveStreamArray.clear();
                if (headerEvent.liveStreamArray != null) {
                    liveStreamArray.addAll(headerEvent.liveStreamArray);
                }
                setHeaderInfo(headerEvent);
                // Selection resets because the line list was rebuilt, and an old index may not
                // exist in it.
                currentChannelIndex = 0;
                return;
            } else if (bean.liveStream != null && bean.liveStream.isStartLive == 0) {

                // The stream has not started: only liveType changes, and no view is touched.
                liveType = "2";
                return;
            } else if (hasLiveStream && bean.liveStream != null && bean.liveStream.isStartLive == 1) {
                LivingResponse.MainEntity.LiveStream liveStream = new LivingResponse.MainEntity.LiveStream();
                liveStream.rtmpUrl = bean.liveStream.getRtmpUrl();
                liveStream.hlsUrl = bean.liveStream.getHlsUrl();
                liveStream.playbackUrl = bean.liveStream.getPlaybackUrl();

                liveStream.streamID = bean.liveStream.getStreamID();
                liveStream.title = bean.liveStream.getTitle();
                liveStream.disabled = bean.liveStream.isDisabled();
                liveStream.pushUrl = bean.liveStream.getPushUrl();
                liveStream.liveLineImage = bean.liveStream.getLiveLineImage();
                headerEvent.liveStream = liveStream;
                ArrayList<LivingResponse.MainEntity.liveStreamArray> streamArrays = new ArrayList<>();

                for (int i = 0; i < bean.liveStreamArray.size(); i++) {
                    LivingResponse.MainEntity.liveStreamArray array = new LivingResponse.MainEntity.liveStreamArray();
                    array.liveLineID = bean.liveStreamArray.get(i).getLiveLineID();
                    array.liveLineSort = bean.liveStreamArray.get(i).getLiveLineSort();
                    array.liveLineName = bean.liveStreamArray.get(i).getLiveLineName();
                    array.playStatus = bean.liveStreamArray.get(i).getPlayStatus();
                    array.rtmpUrl = bean.liveStreamArray.get(i).getRtmpUrl();
                    array.hlsUrl = bean.liveStreamArray.get(i).getHlsUrl();
                    array.playbackUrl = bean.liveStreamArray.get(i).getPlaybackUrl();
                    array.converts = bean.liveStreamArray.get(i).getConverts();
                    array.defaultConvert = bean.liveStreamArray.get(i).getDefaultConvert();
                    array.liveLineStatus = bean.liveStreamArray.get(i).getLiveLineStatus();
                    array.disabled = bean.liveStreamArray.get(i).isDisabled();
                    array.liveLineImage = bean.liveStreamArray.get(i).getLiveLineImage();
                    streamArrays.add(array);
                }
                if (bean.liveStreamArray!=null&&bean.liveStreamArray.size()!=0&&
                        bean.liveStream.isPhotoLive != 1 &&bean.liveStream.getLiveLineStatus()!=1){
                    headerEvent.liveStreamArray=streamArrays;
                }else {
                    headerEvent.liveStreamArray =new ArrayList<>();
                }
                liveStreamArray.clear();
                if (headerEvent.liveStreamArray != null) {
                    liveStreamArray.addAll(headerEvent.liveStreamArray);
                }
                setHeaderInfo(headerEvent);
                currentChannelIndex = 0;

                liveStarted = true;

            }
            // Reached on every poll that did not return above; both header background images are
            // hidden from here on.
            if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                ivLiveHeader.setVisibility(View.GONE);
            }
            if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                ivLiveHeader0.setVisibility(View.GONE);
            }
            // A disabled stream stops here. The refresh panel is shown with the pause alert, and
            // the player area is made INVISIBLE, which keeps its layout space, unlike GONE. The
            // method then returns before the line sync and before setLineNum.
            if (bean.liveStream.disabled) {
                isDisabled = true;
                if (playerView != null) {

                    playerView.pause();
                }
                btnRefreshStart.setVisibility(View.GONE);
                tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));

                btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));

                layoutLiveRefresh.setVisibility(View.VISIBLE);
                if (player_layout.getVisibility() != View.INVISIBLE)
                    player_layout.setVisibility(View.INVISIBLE);
                livePaused = true;
                return;
            } else {
                // Leaving a disabled state: emptying the local line list makes its size differ
                // from any non-empty server list below. The lines are then rebuilt through the
                // growth branch instead of being patched.
                if (isDisabled){
                    liveStreamArray.clear();
                }
                // If the refresh panel was up and lines are not hidden, the header is rebuilt with
                // disabled cleared. Otherwise only the panel is hidden and the player area is
                // shown again.
                if (layoutLiveRefresh.getVisibility() == View.VISIBLE && !isChannelHidden) {

                    layoutLiveRefresh.setVisibility(View.GONE);
                    headerEvent.isFromFragmentRefresh = false;
                    layoutLiveRefresh.setVisibility(View.GONE);
                    headerEvent.liveStream.disabled = false;
                    setHeaderInfo(headerEvent);
                } else {
                    layoutLiveRefresh.setVisibility(View.GONE);
                    headerEvent.liveStream.disabled = false;
                    if (player_layout.getVisibility() == View.INVISIBLE) {
                        player_layout.setVisibility(View.VISIBLE);
                    }
                }
                // The server's line list for this poll. Line handlers created below capture this
                // instance.
                List<LiveExtParamsBean.LiveStreamArrayBean> serverStreams = bean.getLiveStreamArray();

                if (playerView != null) {
                    // A missing list counts as zero lines for the player.
                    playerView.setOnChannelCount(serverStreams == null ? 0 : serverStreams.size());
                }
                // imgNa turns false only when both lists have the same length and some line image
                // differs. With different lengths it stays true, and the count test below catches
                // the change instead.
                Boolean imgNa = true;
                if (liveStreamArray.size() == serverStreams.size()) {
                    for (int i = 0; i < liveStreamArray.size(); i++) {
                        LivingResponse.MainEntity.liveStreamArray liveStreamArray1Url = liveStreamArray.get(i);
                        LiveExtParamsBean.LiveStreamArrayBean streamArrayUrl = serverStreams.get(i);
                        if (!TextUtils.equals(liveStreamArray1Url.liveLineImage, streamArrayUrl.liveLineImage)) {
                            imgNa = false;
                        }
                    }
                }
                // Lines changed on the server: sync the local line list and update playback
                if (liveStreamArray.size() >= 0 && serverStreams.size() > 0 &&
                        (!imgNa || liveStreamArray.size() != serverStreams.size() ||
                                liveStreamArray.get(currentChannelIndex).playStatus != serverStreams.get(currentChannelIndex).playStatus ||
                                !serverStreams.get(currentChannelIndex).getRtmpUrl().equals(liveStreamArray.get(currentChannelIndex).getRtmpUrl()) ||
                                !(serverStreams.get(currentChannelIndex).getPlaybackUrl() == null ? "" : serverStreams.get(currentChannelIndex).getPlaybackUrl()).
                                        equals(liveStreamArray.get(currentChannelIndex).getPlaybackUrl() == null ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl()) ||
                                liveStreamArray.get(currentChannelIndex).getLiveLineStatus() != serverStreams.get(currentChannelIndex).getLiveLineStatus() ||
                                liveStreamArray.get(currentChannelIndex).getLiveLineSort() != serverStreams.get(currentChannelIndex).getLiveLineSort())) {

                    // Reached when any of these differ from the server copy: the line images, the
                    // line count, or the selected line's playStatus, RTMP URL, playback URL (null
                    // compared as ""), line status or sort. The count test comes before the
                    // per-index tests, so those run only when both lists are the same length. In
                    // that case currentChannelIndex has to be a valid index into both.
                    ivHeaderTop0.setVisibility(View.GONE);
                    ivHeaderTop.setVisibility(View.GONE);
                    if (liveStreamArray.size() == serverStreams.size()) {
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> oldList = liveStreamArray;
                        for (int i = 0; i < serverStreams.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean newStream = serverStreams.get(i);
                            // IDs are compared as text, with the server value turned into a string
                            // by + "" to match how the local list stores it. Both branches copy
                            // the same fields. They differ only in how flags or selection are
                            // updated.
                            if (oldList.get(i).getLiveLineID().equals(newStream.getLiveLineID() + "")) {
                                oldList.get(i).setLiveLineName(newStream.getLiveLineName());
                                oldList.get(i).setRtmpUrl(newStream.getRtmpUrl());
                                oldList.get(i).setPlaybackUrl(newStream.getPlaybackUrl() == null ? "" : newStream.getPlaybackUrl());

                                oldList.get(i).setLiveLineStatus(newStream.getLiveLineStatus());

                                oldList.get(i).setLiveLineID(newStream.getLiveLineID() + "");

                                oldList.get(i).setLiveLineImage(newStream.getLiveLineImage());
                                // line status: 4 paused, 3 playback, 2 live
                                if (oldList.get(i).getLiveLineStatus() == 4) {
                                    // Flags set for each matching line are provisional; the block
                                    // after the loop sets them again from the selected line.
                                    // Statuses other than 2, 3 and 4 leave the flags as they were.
                                    isCoverShown = true;
                                } else if (oldList.get(i).getLiveLineStatus() == 3) {
                                    isBannerShown = true;
                                } else if (oldList.get(i).getLiveLineStatus() == 2) {
                                    isCoverShown = false;
                                    isBannerShown = false;
                                }
                            } else {
                                oldList.get(i).setLiveLineName(newStream.getLiveLineName());
                                oldList.get(i).setRtmpUrl(newStream.getRtmpUrl());
                                oldList.get(i).setPlaybackUrl(newStream.getPlaybackUrl() == null ? "" : newStream.getPlaybackUrl());
                                oldList.get(i).setLiveLineStatus(newStream.getLiveLineStatus());
                                oldList.get(i).setLiveLineID(newStream.getLiveLineID() + "");
                                oldList.get(i).setLiveLineImage(newStream.getLiveLineImage());
                                if (currentChannelIndex == i) {
                                    if (currentChannelIndex == serverStreams.size() - 1) {
                                        currentChannelIndex = 0;
                                    } else {
                                        currentChannelIndex++;
                                    }
                                }

                            }


                        }



                        // The cover and banner flags now follow the selected line, replacing
                        // whatever the loop left.
                        if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 4) {
                            isCoverShown = true;
                            isBannerShown = false;
                        } else if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            isBannerShown = true;
                            isCoverShown = false;
                        } else if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            isCoverShown = false;
                            isBannerShown = false;
                        }

                        // Live lines play the RTMP URL, playback lines the playback URL or "" when
                        // absent. Any other status keeps the previous URL.
                        if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            currentStreamUrl = serverStreams.get(currentChannelIndex).getRtmpUrl();
                        } else if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            currentStreamUrl = serverStreams.get(currentChannelIndex).getPlaybackUrl() == null ? "" : serverStreams.get(currentChannelIndex).getPlaybackUrl();
                        }

                        // oldList is the liveStreamArray instance, so the updates above were made
                        // in place. The field now points at a fresh list with the same entries. In
                        // this equal-length case the adapters are only reselected, not rebuilt.
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(oldList);
                        if (channelAdapter != null)
                            channelAdapter.setSelectedIndex(currentChannelIndex);
                        if (channelBottomAdapter != null)
                            channelBottomAdapter.setSelectedIndex(currentChannelIndex);
                        // With the bottom bar, it is shown unless lines are hidden. With the side
                        // list, the list is hidden unless channelHidden is set.
                        if (channelBarVisible) {
                            if (bottomChannelView != null && !isChannelHidden) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!channelHidden)
                                channelRecyclerView.setVisibility(View.GONE);
                        }


                    } else if (liveStreamArray.size() > serverStreams.size()) {
                        // The server now has fewer lines. Indexes still present are overwritten
                        // with server data, and the tail is cut after the loop.
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> oldList = liveStreamArray;
                        // Stays -1 when the selected line kept its ID.
                        int indexHide = -1;
                        for (int i = 0; i < serverStreams.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean newStream = serverStreams.get(i);
                            if (oldList.get(i).getLiveLineID().equals(newStream.getLiveLineID() + "")) {
                                oldList.get(i).setLiveLineName(newStream.getLiveLineName());
                                oldList.get(i).setRtmpUrl(newStream.getRtmpUrl());
                                oldList.get(i).setPlaybackUrl(newStream.getPlaybackUrl() == null ? "" : newStream.getPlaybackUrl());
                                oldList.get(i).setLiveLineStatus(newStream.getLiveLineStatus());
                                oldList.get(i).setLiveLineID(newStream.getLiveLineID() + "");
                                oldList.get(i).setLiveLineImage(newStream.getLiveLineImage());
                            } else {
                                // Only a replaced line at the selected index matters here.
                                // indexHide records it for the removal check after the loop.
                                if (currentChannelIndex == i) {
                                    indexHide = i;
                                }
                                oldList.get(i).setLiveLineName(newStream.getLiveLineName());
                                oldList.get(i).setRtmpUrl(newStream.getRtmpUrl());
                                oldList.get(i).setPlaybackUrl(newStream.getPlaybackUrl() == null ? "" : newStream.getPlaybackUrl());
                                oldList.get(i).setLiveLineStatus(newStream.getLiveLineStatus());
                                oldList.get(i).setLiveLineID(newStream.getLiveLineID() + "");
                                oldList.get(i).setLiveLineImage(newStream.getLiveLineImage());
                            }
                            if (i == 0) {
                                if ((oldList.get(i).getLiveLineStatus() == 4)) {
                                    isCoverShown = true;
                                    isBannerShown = false;
                                } else if ((oldList.get(i).getLiveLineStatus() == 3)) {
                                    isBannerShown = true;
                                    isCoverShown = false;
                                } else if (oldList.get(i).getLiveLineStatus() == 2) {
                                    isCoverShown = false;
                                    isBannerShown = false;
                                }
                            }

                        }



                        if (currentChannelIndex >= serverStreams.size()) {
                            streamRemoved = true;
                        } else if (indexHide != -1) {
                            streamRemoved = true;
                        }
                        currentChannelIndex = 0;


                        // drop the lines that no longer exist on the server
                        int removeCount = liveStreamArray.size() - serverStreams.size();
                        // Indexes below serverStreams.size() were already overwritten with server data
                        // in the loop above, so only the tail is cut. removeCount is fixed before
                        // the loop because oldList is the same list as liveStreamArray and shrinks
                        // as entries go. With 5 old and 3 new lines it is 2, and index 3 is
                        // removed twice.
                        for (int i = 0; i < removeCount; i++) {

                            oldList.remove(serverStreams.size());
                        }


                        // The outer condition requires a non-empty server list, so index 0 is
                        // valid here.
                        if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            currentStreamUrl = serverStreams.get(currentChannelIndex).getRtmpUrl();
                        } else if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            currentStreamUrl = serverStreams.get(currentChannelIndex).getPlaybackUrl() == null ? "" : serverStreams.get(currentChannelIndex).getPlaybackUrl();
                        }

                        // Fresh list instance; the adapters built below hold this one.
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(oldList);
                        // The line count changed, so the adapter is rebuilt rather than updated.
                        // The bottom bar is used when channelBarVisible is set, the side list
                        // otherwise.
                        if (channelBarVisible) {
                            channelBottomAdapter = new ChannelBottomAdapter(context, liveStreamArray);
                            channelBottomAdapter.setChannelId(channelId);
                            bottomChannelView.setAdapter(channelBottomAdapter);

                            // In hidden mode the bar is indented 60 dp with 40 dp between items;
                            // otherwise both are 10 dp, converted to pixels by DensityUtils.
                            if (isChannelHidden) {
                                channelBottomAdapter.setChannelHidden(true);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                                        bottomChannelView.getLayoutParams();
                                params.leftMargin = DensityUtils.dip2px(context, 60.0F);
                                bottomChannelView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dip2px(context, 40.0F));
                            } else {
                                channelBottomAdapter.setChannelHidden(false);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                                        bottomChannelView.getLayoutParams();
                                params.leftMargin = DensityUtils.dip2px(context, 10.0F);
                                bottomChannelView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dip2px(context, 10.0F));
                            }

                            // The listener reads the fields at tap time, so a later poll that
                            // swaps liveStreamArray is seen. serverStreams, by contrast, stays the
                            // list captured when this adapter was built.
                            channelBottomAdapter.setChannelSelectListener(new ChannelBottomAdapter.ChannelSelectListener() {
                                @Override
                                public void onChannelSelected(int position) {
                                    // A tap on the already selected line does nothing.
                                    if (position != currentChannelIndex) {
                                        currentChannelIndex = position;
                                        if (liveStreamArray.get(position).liveLineStatus == 2) {
                                            currentStreamUrl = liveStreamArray.get(position).getRtmpUrl();
                                        } else if (liveStreamArray.get(position).liveLineStatus == 3) {
                                            currentStreamUrl =
                                                    liveStreamArray.get(position).getPlaybackUrl() == null ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                        }
                                        if (channelBottomAdapter != null)
                                            channelBottomAdapter.setSelectedIndex(currentChannelIndex);
                                        zoomBg.setVisibility(View.VISIBLE);
                                        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }
                                        if (position == currentChannelIndex) {
                                            if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                                                isCoverShown = true;
                                                isBannerShown = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                                isBannerShown = true;
                                                isCoverShown = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                                                isCoverShown = false;
                                                isBannerShown = false;
                                            }

                                        }
                                        // The ended-line notice is shown once; streamRemoved is
                                        // then cleared so later taps do not repeat it.
                                        if (streamRemoved) {

                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            if (playerView != null) {
                                                playerView.currentUrl = "";
                                            }
                                            liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                            setupToggleChannelList();

                                            if (playerView != null) {
                                                playerView.pause();
                                            }
                                            loading_bar.setVisibility(View.GONE);
                                            if (zoomState == 1) {
                                                playerView.removeSubView(playerView.mControlView);
                                                playerView.removeSubView(pauseOverlayView);
                                                playerView.addSubView(pauseOverlayView);
                                            }
                                            streamRemoved = false;
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);

                                        }
                                        // A paused line (status 4) plays nothing. The cover stays
                                        // up with the paused notice, and the line list is offered.
                                        if (isCoverShown) {
                                            if (playerView != null) {
                                                playerView.pause();
                                            }

                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            if (playerView != null) {
                                                playerView.currentUrl = "";
                                            }
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            setupToggleChannelList();
                                        } else {
                                            // A playback line needs a playback URL. An empty one
                                            // shows the error state instead of starting the
                                            // player.
                                            if (isBannerShown) {
                                                if (playerView != null) {
                                                    playerView.pause();

                                                    loading_bar.setVisibility(View.GONE);

                                                    if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {

                                                        String url_aliLive = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                        if (url_aliLive.equals("")) {

                                                            liveStateText.setText("播放错误");
                                                            setBackVS();
                                                            setupToggleChannelList();
                                                            releasePlayer();

                                                        } else {
                                                            liveStateText.setText("");
                                                            liveStateText.setVisibility(View.GONE);
                                                            liveStateText.setOnClickListener(null);
                                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                                loading_bar.setVisibility(View.VISIBLE);
                                                            }
                                                            if (playerView != null) {
                                                                if (zoomState == 1) {
                                                                    playerView.removeSubView(playerView.mControlView);
                                                                    playerView.removeSubView(pauseOverlayView);
                                                                    playerView.addSubView(pauseOverlayView);
                                                                }

                                                                playerView.play(url_aliLive, headerEvent.liveTitle);

                                                            } else {
                                                                // Without a player view, a URL containing ".mp4"
                                                                // selects initPlayer(true); anything else selects
                                                                // initPlayer(false).
                                                                if (url_aliLive.contains(".mp4")) {
                                                                    initPlayer(true);

                                                                } else {
                                                                    initPlayer(false);
                                                                }
                                                            }
                                                        }

                                                    } else {

                                                        liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                                        setBackVS();
                                                        setupToggleChannelList();


                                                    }
                                                    playerView.currentUrl = "";
                                                    zoomBg.setVisibility(View.VISIBLE);
                                                } else {
                                                    if (!TextUtils.isEmpty(currentStreamUrl)) {


                                                        liveStateText.setText("");
                                                        liveStateText.setVisibility(View.GONE);
                                                        liveStateText.setOnClickListener(null);
                                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                                            loading_bar.setVisibility(View.VISIBLE);
                                                        }
                                                        if (playerView != null) {
                                                            if (zoomState == 1) {
                                                                playerView.removeSubView(playerView.mControlView);
                                                                playerView.removeSubView(pauseOverlayView);
                                                                playerView.addSubView(pauseOverlayView);
                                                            }

                                                            playerView.play(currentStreamUrl, headerEvent.liveTitle);

                                                        } else {
                                                            initPlayer(true);
                                                        }
                                                    } else {
                                                        loading_bar.setVisibility(View.GONE);
                                                        liveStateText.setText("播放错误");
                                                        setBackVS();
                                                        setupToggleChannelList();
                                                        releasePlayer();

                                                        // With no URL to play, a tap on the cover shows the
                                                        // side line list. It is hidden again after 5 s
                                                        // unless either hidden flag is set.
                                                        zoomBg.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {


                                                                channelRecyclerView.setVisibility(View.VISIBLE);
                                                                timerTask = new TimerTask() {
                                                                    @Override
                                                                    public void run() {
                                                                        hideOnUiThread(this, new Runnable() {
                                                                            @Override
                                                                            public void run() {

                                                                                if (!channelHidden && !isChannelHidden) {
                                                                                    channelRecyclerView.setVisibility(View.GONE);
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                };
                                                                // A timer is created only when none is pending; the
                                                                // first run is after 5000 ms.
                                                                if (hideTimer == null) {
                                                                    hideTimer = new Timer();
                                                                    hideTimer.schedule(timerTask, 5000, 5 * 1000);
                                                                }


                                                            }
                                                        });
                                                    }

                                                }


                                            } else {
                                                if (playerView != null) {
                                                    playerView.pause();
                                                }
                                                if (loading_bar.getVisibility() != View.VISIBLE) {
                                                    loading_bar.setVisibility(View.VISIBLE);
                                                }

                                                zoomBg.setVisibility(View.VISIBLE);
                                                if (channelBarVisible) {
                                                    if (bottomChannelView != null && !isChannelHidden) {
                                                        bottomChannelView.setVisibility(View.VISIBLE);
                                                    }
                                                } else if (!channelHidden) {
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                }


                                                liveStateText.setText("");
                                                liveStateText.setVisibility(View.GONE);
                                                liveStateText.setOnClickListener(null);
                                                if (zoomState == 1) {
                                                    playerView.removeSubView(playerView.mControlView);
                                                    playerView.removeSubView(pauseOverlayView);
                                                    playerView.addSubView(pauseOverlayView);
                                                }
                                                playerView.play(currentStreamUrl, headerEvent.liveTitle);

                                            }
                                        }
                                    }

                                    // In hidden mode, a playback currentLiveStream with no URL
                                    // shows the back button. The line views stay reachable only
                                    // when the captured serverStreams holds more than one line;
                                    // otherwise they are hidden. getmControlView().channelListShown is set to
                                    // match.
                                    if (isChannelHidden) {
                                        if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                                            if (currentStreamUrl.equals("")) {

                                                if (serverStreams.size() > 1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelView != null) {
                                                        bottomChannelView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null && playerView.getmControlView() != null)
                                                        playerView.getmControlView().channelListShown = true;
                                                } else {

                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelView != null) {
                                                        bottomChannelView.setVisibility(View.GONE);
                                                    }
                                                    if (!channelHidden) {
                                                        if (channelRecyclerView != null) {
                                                            channelRecyclerView.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    if (playerView != null && playerView.getmControlView() != null)
                                                        playerView.getmControlView().channelListShown = false;
                                                }


                                            } else {
                                                alivc_error_back_small.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (bottomChannelView != null) {
                                                bottomChannelView.setVisibility(View.GONE);
                                            }
                                            if (!channelHidden) {
                                                if (channelRecyclerView != null) {
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                }
                                            }

                                            if (playerView != null && playerView.getmControlView() != null)
                                                playerView.getmControlView().channelListShown = false;

                                        }
                                    }
                                }
                            });

                            if (channelBottomAdapter != null)
                                channelBottomAdapter.setSelectedIndex(currentChannelIndex);
                        } else {
                            // Side-list counterpart of the bottom-bar adapter. Selection and
                            // status handling follow the same rules, except that streamRemoved is
                            // checked only for a line that is neither paused nor playback.
                            channelAdapter = new ChannelAdapter(context, liveStreamArray);
                            channelAdapter.setChannelId(channelId);
                            channelRecyclerView.setAdapter(channelAdapter);

                            if (isChannelHidden) {
                                channelAdapter.setChannelHidden(true);
                            } else {
                                channelAdapter.setChannelHidden(false);
                            }

                            channelAdapter.setOnChannelClickListener(new ChannelAdapter.OnChannelClickListener() {
                                @Override
                                public void onChannelClick(int position) {
                                    // A tap on the already selected line does nothing.
                                    if (position != currentChannelIndex) {
                                        currentChannelIndex = position;
                                        if (liveStreamArray.get(position).liveLineStatus == 2) {
                                            currentStreamUrl = liveStreamArray.get(position).getRtmpUrl();
                                        } else if (liveStreamArray.get(position).liveLineStatus == 3) {
                                            currentStreamUrl =
                                                    liveStreamArray.get(position).getPlaybackUrl() == null ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                        }
                                        if (channelAdapter != null)
                                            channelAdapter.setSelectedIndex(currentChannelIndex);
                                        zoomBg.setVisibility(View.VISIBLE);
                                        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }

                                        if (position == currentChannelIndex) {
                                            if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                                                isCoverShown = true;
                                                isBannerShown = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                                isBannerShown = true;
                                                isCoverShown = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                                                isCoverShown = false;
                                                isBannerShown = false;
                                            }
                                        }
                                        if (isCoverShown) {
                                            if (playerView != null) {
                                                playerView.pause();
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            if (playerView != null) {
                                                playerView.currentUrl = "";
                                            }
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            setupToggleChannelList();
                                        } else {
                                            if (isBannerShown) {
                                                if (playerView != null) {
                                                    playerView.pause();
                                                }
                                                loading_bar.setVisibility(View.GONE);
                                                if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {
                                                    String url_aliLive = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                    if (url_aliLive.equals("")) {
                                                        liveStateText.setText("播放错误");
                                                        setBackVS();
                                                        setupToggleChannelList();
                                                        releasePlayer();
                                                    } else {
                                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                                            loading_bar.setVisibility(View.VISIBLE);
                                                        }
                                                        if (playerView != null) {
                                                            if (zoomState == 1) {
                                                                playerView.removeSubView(playerView.mControlView);
                                                                playerView.removeSubView(pauseOverlayView);
                                                                playerView.addSubView(pauseOverlayView);
                                                            }

                                                            playerView.play(url_aliLive, headerEvent.liveTitle);
                                                        } else {
                                                            if (url_aliLive.contains(".mp4")) {
                                                                initPlayer(true);
                                                            } else {
                                                                initPlayer(false);
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                                    setupToggleChannelList();
                                                }
                                                if (playerView != null) {
                                                    playerView.currentUrl = "";
                                                }
                                                zoomBg.setVisibility(View.VISIBLE);
                                            } else {
                                                // Here the ended-line notice is shown, and
                                                // currentStreamUrl is still handed to the player
                                                // afterwards.
                                                if (streamRemoved) {
                                                    zoomBg.setVisibility(View.VISIBLE);
                                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                                        loading_bar.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null) {
                                                        playerView.currentUrl = "";
                                                    }
                                                    liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                                    setupToggleChannelList();

                                                    if (playerView != null) {
                                                        playerView.pause();
                                                    }
                                                    loading_bar.setVisibility(View.GONE);
                                                    if (zoomState == 1) {
                                                        if (playerView != null) {
                                                            playerView.removeSubView(playerView.mControlView);
                                                            playerView.removeSubView(pauseOverlayView);
                                                            playerView.addSubView(pauseOverlayView);
                                                        }

                                                    }
                                                    if (playerView != null) {
                                                        playerView.play(currentStreamUrl, headerEvent.liveTitle);
                                                    }


                                                } else {
                                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                                        loading_bar.setVisibility(View.VISIBLE);
                                                    }
                                                    zoomBg.setVisibility(View.VISIBLE);
                                                    if (channelBarVisible) {
                                                        if (bottomChannelView != null && !isChannelHidden) {
                                                            bottomChannelView.setVisibility(View.VISIBLE);
                                                        }
                                                    } else if (!channelHidden) {
                                                        channelRecyclerView.setVisibility(View.GONE);
                                                    }

                                                    liveStateText.setText("");
                                                    liveStateText.setVisibility(View.GONE);
                                                    liveStateText.setOnClickListener(null);
                                                    if (zoomState == 1) {
                                                        if (playerView != null) {
                                                            playerView.removeSubView(playerView.mControlView);
                                                            playerView.removeSubView(pauseOverlayView);
                                                            playerView.addSubView(pauseOverlayView);
                                                        }

                                                    }
                                                    if (playerView != null) {
                                                        playerView.play(currentStreamUrl, headerEvent.liveTitle);
                                                    }


                                                }
                                            }
                                        }


                                    }

                                    if (isChannelHidden) {
                                        if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                                            if (currentStreamUrl.equals("")) {
                                                if (serverStreams.size() > 1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelView != null) {
                                                        bottomChannelView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null && playerView.getmControlView() != null)
                                                        playerView.getmControlView().channelListShown = true;
                                                } else {

                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelView != null) {
                                                        bottomChannelView.setVisibility(View.GONE);
                                                    }
                                                    if (!channelHidden) {
                                                        if (channelRecyclerView != null) {
                                                            channelRecyclerView.setVisibility(View.GONE);
                                                        }
                                                    }


                                                    if (playerView != null && playerView.getmControlView() != null)
                                                        playerView.getmControlView().channelListShown = false;
                                                }


                                            } else {
                                                alivc_error_back_small.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (bottomChannelView != null) {
                                                bottomChannelView.setVisibility(View.GONE);
                                            }
                                            if (!channelHidden) {
                                                if (channelRecyclerView != null) {
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                }
                                            }

                                            if (playerView != null && playerView.getmControlView() != null)
                                                playerView.getmControlView().channelListShown = false;

                                        }
                                    }
                                }
                            });
                            if (channelAdapter != null)
                                channelAdapter.setSelectedIndex(currentChannelIndex);
                        }
                        if (channelBarVisible) {
                            if (bottomChannelView != null && !isChannelHidden) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!channelHidden)
                                channelRecyclerView.setVisibility(View.GONE);
                        }
                    } else if (liveStreamArray.size() < serverStreams.size()) {
                        // The server now has more lines. Existing indexes are overwritten in
                        // place, and the extra lines are appended as new entries.
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> oldList = liveStreamArray;

                        for (int i = 0; i < serverStreams.size(); i++) {

                            LiveExtParamsBean.LiveStreamArrayBean newStream = serverStreams.get(i);

                            if (oldList.size() - 1 >= i) {
                                if (oldList.get(i).getLiveLineID().equals(newStream.getLiveLineID() + "")) {
                                    oldList.get(i).setLiveLineName(newStream.getLiveLineName());
                                    oldList.get(i).setRtmpUrl(newStream.getRtmpUrl());
                                    oldList.get(i).setPlaybackUrl(newStream.getPlaybackUrl() == null ? "" : newStream.getPlaybackUrl());
                                    oldList.get(i).setLiveLineStatus(newStream.getLiveLineStatus());
                                    oldList.get(i).setLiveLineID(newStream.getLiveLineID() + "");
                                    oldList.get(i).setLiveLineImage(newStream.getLiveLineImage());
                                } else {
                                    oldList.get(i).setLiveLineName(newStream.getLiveLineName());
                                    oldList.get(i).setRtmpUrl(newStream.getRtmpUrl());
                                    oldList.get(i).setPlaybackUrl(newStream.getPlaybackUrl() == null ? "" : newStream.getPlaybackUrl());
                                    oldList.get(i).setLiveLineStatus(newStream.getLiveLineStatus());
                                    oldList.get(i).setLiveLineID(newStream.getLiveLineID() + "");
                                    oldList.get(i).setLiveLineImage(newStream.getLiveLineImage());
                                }
                            } else {
                                // Appended entries take name, URLs, status and ID from the server.
                                LivingResponse.MainEntity.liveStreamArray array = new LivingResponse.MainEntity.liveStreamArray();
                                array.setLiveLineName(newStream.getLiveLineName());
                                array.setRtmpUrl(newStream.getRtmpUrl());
                                array.setPlaybackUrl(newStream.getPlaybackUrl() == null ? "" : newStream.getPlaybackUrl());
                                array.setLiveLineStatus(newStream.getLiveLineStatus());
                                array.setLiveLineID(newStream.getLiveLineID() + "");
                                oldList.add(array);

                            }
                            // The cover and banner flags follow the selected line when the loop
                            // reaches its index.
                            if (i == currentChannelIndex) {
                                if (oldList.get(i).getLiveLineStatus() == 4) {
                                    isCoverShown = true;
                                    isBannerShown = false;
                                } else if (oldList.get(i).getLiveLineStatus() == 3) {
                                    isBannerShown = true;
                                    isCoverShown = false;
                                } else if (oldList.get(i).getLiveLineStatus() == 2) {
                                    isCoverShown = false;
                                    isBannerShown = false;
                                }
                            }
                        }

                        // live lines take the RTMP URL, playback lines the playback URL or "" when
                        // absent. Any other status keeps the previous URL.
                        if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            currentStreamUrl = serverStreams.get(currentChannelIndex).getRtmpUrl();
                        } else if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            currentStreamUrl = serverStreams.get(currentChannelIndex).getPlaybackUrl() == null ? "" : serverStreams.get(currentChannelIndex).getPlaybackUrl();
                        }
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(oldList);
                        // The count changed, so the adapter is rebuilt through the helper for
                        // whichever line view is in use.
                        if (channelBarVisible) {
                            createBottomChannelAdapter();
                        } else {
                            createChannelAdapter();
                        }
                        if (channelBarVisible) {
                            if (bottomChannelView != null && !isChannelHidden) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!channelHidden)
                                channelRecyclerView.setVisibility(View.GONE);
                        }
                    }


                    // A tap on the cover reveals the lines: the bottom bar always, the side list
                    // only when zoomState is not 1. After 5 s the task clears the click listeners
                    // on the line views, and it hides the side list unless channelHidden is set.
                    zoomBg.setOnClickListener(view -> {
                        if (channelBarVisible) {
                            if (bottomChannelView != null) {

                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (zoomState == 1) {
                                channelRecyclerView.setVisibility(View.GONE);

                            } else {
                                channelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {

                                hideOnUiThread(this, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (channelBarVisible) {
                                            if (bottomChannelView != null) {
                                                if (!isChannelHidden) {
                                                    bottomChannelView.setVisibility(View.VISIBLE);
                                                }
                                                bottomChannelView.setOnClickListener(null);
                                            }
                                        } else {
                                            if (!channelHidden)
                                                channelRecyclerView.setVisibility(View.GONE);
                                            channelRecyclerView.setOnClickListener(null);

                                        }
                                    }
                                });
                            }
                        };
                        if (hideTimer == null) {
                            hideTimer = new Timer();
                            hideTimer.schedule(timerTask, 5000, 5 * 1000);
                        }

                    });
                    // streamRemoved is set by the shrink branch of this same call. The
                    // equal-length and growth branches leave it as it was.
                    if (streamRemoved) {
                        loading_bar.setVisibility(View.GONE);
                        liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                        setupToggleChannelList();
                        if (playerView != null) {
                            playerView.pause();
                        }
                        zoomBg.setVisibility(View.VISIBLE);

                        if (playerView != null) {
                            playerView.currentUrl = "";
                        }

                        // The selected line vanished, so the line-ended notice is shown and
                        // LivingStateTimerTask receives this poll's server list. Its first run is
                        // after 3000 ms. It is scheduled only when no hideTimer is pending.
                        timerTask = new LivingStateTimerTask(this, serverStreams);
                        if (hideTimer == null) {
                            hideTimer = new Timer();
                            hideTimer.schedule(timerTask, 3000, 3 * 1000);
                        }
                    } else {
                        // Otherwise the UI follows the selected line. A paused line keeps the
                        // cover with the paused notice. A playback line needs a non-empty playback
                        // URL. A live line hides the cover and plays currentStreamUrl.
                        if (isCoverShown) {
                            loading_bar.setVisibility(View.GONE);
                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                            setupToggleChannelList();
                            if (playerView != null) {
                                playerView.pause();
                            }

                            zoomBg.setVisibility(View.VISIBLE);
                            if (playerView != null) {
                                playerView.currentUrl = "";

                            }
                        } else {
                            if (isBannerShown) {
                                loading_bar.setVisibility(View.GONE);

                                // Read from serverStreams; after the sync it holds the same status at
                                // this index as liveStreamArray.
                                if (serverStreams.get(currentChannelIndex).getLiveLineStatus() == 3) {

                                    String url_aliLive = serverStreams.get(currentChannelIndex).getPlaybackUrl()==null?"":serverStreams.get(currentChannelIndex).getPlaybackUrl();
                                    if (url_aliLive.equals("")) {

                                        liveStateText.setText("播放错误");
                                        setBackVS();
                                        setupToggleChannelList();
                                        releasePlayer();

                                    } else {
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }
                                        if (playerView != null) {
                                            if (zoomState == 1) {
                                                playerView.removeSubView(playerView.mControlView);
                                                playerView.removeSubView(pauseOverlayView);
                                                playerView.addSubView(pauseOverlayView);
                                            }

                                            playerView.play(url_aliLive, headerEvent.liveTitle);

                                        } else {
                                            if (url_aliLive.contains(".mp4")) {
                                                initPlayer(true);

                                            } else {
                                                initPlayer(false);
                                            }
                                        }
                                    }
                                } else {
                                    liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                    setupToggleChannelList();

                                }
                                if (playerView != null) {
                                    playerView.pause();
                                    playerView.currentUrl = "";

                                }

                                zoomBg.setVisibility(View.VISIBLE);
                            } else {

                                // Live line: the notice is cleared, the loading bar is tinted with
                                // dialogColor, and the cover is hidden before playback starts.
                                liveStateText.setText("");
                                liveStateText.setVisibility(View.GONE);
                                liveStateText.setOnClickListener(null);
                                if (playerView != null) {
                                    loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                    loading_bar.setVisibility(View.VISIBLE);
                                    if (zoomState == 1) {
                                        playerView.removeSubView(playerView.mControlView);
                                        playerView.removeSubView(pauseOverlayView);
                                        playerView.addSubView(pauseOverlayView);
                                    }
                                    zoomBg.setVisibility(View.GONE);
                                    // currentStreamUrl starts as "" but is later filled from
                                    // getters, which may return null.
                                    if (currentStreamUrl != null) {
                                        playerView.play(currentStreamUrl, headerEvent.liveTitle);
                                    }

                                } else {
                                    initPlayer(false);
                                }
                            }

                        }
                    }
                }


            }
        }

        // Runs after every path that did not return early, including a null bean.
        if (playerView != null)
            playerView.setLineNum(liveStreamArray != null ? liveStreamArray.size() : 0);
    }

    String liveSetDisplayOrder;

    @Override
    public void getLivingData(LivingResponse result) {
        // The content is shown and the progress bar hidden even when result is null or has no main
        // part.
        layoutLivingContent.setVisibility(View.VISIBLE);
        layoutLiving.setVisibility(View.VISIBLE);
        progress_barLayout.setVisibility(View.GONE);

        if (result != null) {
                if (result != null&&result.getMain() != null&&result.getMain().articleInfo != null) {
                    // liveLineStyle must not be null here, or equals throws. "0" and "2" use the
                    // top channel adapter, "1" and "3" the bottom one. Any other value keeps the
                    // previous channelBarVisible, which starts as true.
                    channelId = result.getMain().articleInfo.liveLineStyle;
                    realTimeRefresh = result.getMain().articleInfo.realTimeRefresh == 1;
                    if (channelId.equals("0")) {
                        channelBarVisible = false;
                    } else if (channelId.equals("1")) {
                        channelBarVisible = true;
                    } else if (channelId.equals("2")) {
                        channelBarVisible = false;
                    } else if (channelId.equals("3")) {
                        channelBarVisible = true;
                    }
                    // Called before the display order is read, so the channel list depends only on
                    // liveLineStyle.
                    setupChannelList();

                    liveSetDisplayOrder = result.getMain().articleInfo.liveSetDisplayOrder;

                    if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
                        // Comma-separated tab codes: "1" introduction, "2" live text, "3"
                        // comments. Each position i is the tab slot. For example, "2,3,1" puts
                        // live text first, comments second and the introduction third. Only slots
                        // 0 to 2 get a tab button. Later codes still add fragments but have no
                        // button.
                        String[] strList = liveSetDisplayOrder.split("\\,");
                        // Cleared so a repeated response rebuilds the pages, not appends to them.
                        fragments.clear();
                        for (int i = 0; i < strList.length; i++) {
                            if (strList[i].equals("1")) {
                                // 直播介绍内容
                                introductionFragment = new IntroductionFragment();
                                fragments.add(introductionFragment);
                            } else if (strList[i].equals("2")) {

                                // 直播正文内容
                                livingPageInPosition = fragments.size();

                                livingFragment = new DetailLivingFragment(this);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("seeLiving", seeLiving);
                                if (realTimeRefresh) {
                                    List<LivingResponse.MainEntity> list = result.getList();
                                    // Reverses the response list in place. The same result object
                                    // is also stored as livingResponse below, so that keeps the
                                    // reversed order too. getList() must not be null here, or
                                    // Collections.reverse throws.
                                    Collections.reverse(list);
                                    result.setList(list);
                                }
                                bundle.putSerializable("livingResponse", result);
                                bundle.putString("aid", seeLiving.fileId);
                                bundle.putBoolean("realTimeRefresh", realTimeRefresh);
                                // These keys go into the shared arguments Bundle, which is the one
                                // the comment fragment receives. The live fragment gets only
                                // bundle.
                                arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                arguments.putInt("sourceType", 1);
                                arguments.putInt("articleType", 6);
                                arguments.putString("topic", seeLiving.title);
                                livingFragment.setArguments(bundle);
                                fragments.add(livingFragment);

                            } else if (strList[i].equals("3")) {
                                // 评论区内容
                                if (commentStatus != 1) {
                                    commentPageInPosition = i;

                                    // Both comment fragment kinds get the same keys in the same
                                    // Bundle. Only the class differs with realTimeRefresh.
                                    if (realTimeRefresh) {
                                        commentListFragmentNew = new CommentListFragmentNew(this);

                                        arguments.putBoolean("showSubmitFrame", true);
                                        arguments.putBoolean("isLivingPage", true);
                                        arguments.putBoolean("canReply", false);
                                        arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                        arguments.putString("livingaid", seeLiving.fileId);
                                        arguments.putInt("sourceType", 1);
                                        arguments.putInt("articleType", 6);
                                        arguments.putString("topic", seeLiving.title);
                                        arguments.putString("columnFullName", columnFullName);
                                        arguments.putBoolean("isLive", true);

                                        arguments.putBoolean("realTimeRefresh", realTimeRefresh);

                                        commentListFragmentNew.setArguments(arguments);
                                        fragments.add(commentListFragmentNew);
                                    } else {
                                        commentListFragment = new CommentListFragment();

                                        arguments.putBoolean("showSubmitFrame", true);
                                        arguments.putBoolean("isLivingPage", true);
                                        arguments.putBoolean("canReply", false);
                                        arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                        arguments.putString("livingaid", seeLiving.fileId);
                                        arguments.putInt("sourceType", 1);
                                        arguments.putInt("articleType", 6);
                                        arguments.putString("topic", seeLiving.title);
                                        arguments.putString("columnFullName", columnFullName);
                                        arguments.putBoolean("isLive", true);

                                        arguments.putBoolean("realTimeRefresh", realTimeRefresh);

                                        commentListFragment.setArguments(arguments);
                                        fragments.add(commentListFragment);
                                    }



                                }
                            }

                            if (i == 0) {//0表示首个标签

                                // Resets the tab styles so the first tab starts selected and the
                                // other two start unselected.
                                blank_view.setVisibility(View.VISIBLE);
                                seeListItemIntroductionBtnLiving.setVisibility(View.VISIBLE);
                                setTvLineStyle(true,seeListItemIntroductionBtnLiving);
                                setTvLineStyle(false,seeListItemDetailBtnDiscussing);
                                setTvLineStyle(false,seeListItemDetailBtnLiving);
                                llLiveOrder.setVisibility(View.GONE);

                                if (strList[i].equals("1")) {// 直播介绍内容
                                    seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_introduction));
                                } else if (strList[i].equals("2")) {// 直播正文内容
                                    seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_living));
                                    // The live order bar is shown only when live text is the first
                                    // tab. It stays hidden if live text sits in a later slot.
                                    llLiveOrder.setVisibility(View.VISIBLE);
                                } else if (strList[i].equals("3")) {// 评论区内容
                                    ViewGroup.LayoutParams lp = seeListItemIntroductionBtnLiving.getLayoutParams();
                                    // The first tab is set to 70 dp only when comments come first.
                                    // Other first tabs keep their layout width.
                                    lp.width = DensityUtils.dip2px(context, 70f);
                                    seeListItemIntroductionBtnLiving.setLayoutParams(lp);
                                    if (commentStatus != 1) {
                                        seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                    } else {
                                        // With comments disabled and comments first, the first tab
                                        // and its spacer are both removed.
                                        blank_view.setVisibility(View.GONE);
                                        seeListItemIntroductionBtnLiving.setVisibility(View.GONE);
                                    }
                                }
                            } else if (i == 1) {//1表示第二个标签

                                // The spacer after the second tab is shown only when a third code
                                // follows. "1,2" hides it, and "1,2,3" shows it.
                                if (strList.length <= 2) {

                                    blank_view1.setVisibility(View.GONE);
                                } else {
                                    blank_view1.setVisibility(View.VISIBLE);
                                }
                                seeListItemDetailBtnLiving.setVisibility(View.VISIBLE);

                                if (strList[i].equals("1")) {// 直播介绍内容
                                    seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_introduction));
                                } else if (strList[i].equals("2")) {// 直播正文内容
                                    seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_living));
                                } else if (strList[i].equals("3")) {// 评论区内容
                                    if (commentStatus != 1) {
                                        seeListItemDetailBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                    } else {
                                        blank_view1.setVisibility(View.GONE);
                                        seeListItemDetailBtnLiving.setVisibility(View.GONE);
                                    }
                                }
                            } else if (i == 2) {// 2表示第三个标签

                                seeListItemDetailBtnDiscussing.setVisibility(View.VISIBLE);
                                if (strList[i].equals("1")) {// 直播介绍内容
                                    seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_introduction));
                                } else if (strList[i].equals("2")) {// 直播正文内容
                                    seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_living));
                                } else if (strList[i].equals("3")) {// 评论区内容
                                    if (commentStatus != 1) {
                                        seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.discuss_str));
                                    } else {
                                        seeListItemDetailBtnDiscussing.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            livingResponse = result;
            LivingResponseEvent event = new LivingResponseEvent();
            // A response without a main part falls through to the else branch: flag -1 and the
            // live_no_submit title.
            if(result.getMain() != null) {
                event.flag = 0;
                event.liveStatus = result.getMain().getLiveStatus();
                event.isRefresh = false;
                if (result.getMain() != null) {
                    event.liveStream = result.getMain().getLiveStream();
                    event.liveJoinCountShow = result.getMain().liveJoinCountShow;
                    event.liveDateStyle = result.getMain().liveDateStyle;
                    event.articleInfo = result.getMain().articleInfo;
                    event.liveStreamArray = result.getMain().liveStreamArray;
                    // Cleared and refilled, so a null liveStreamArray in the response leaves the
                    // list empty, not stale.
                    liveStreamArray.clear();
                    if (result.getMain().liveStreamArray != null){
                        liveStreamArray.addAll(result.getMain().liveStreamArray);
                    }
                    // Only the adapter matching channelBarVisible is notified. Either adapter may
                    // still be null, hence the checks.
                    if (!channelBarVisible) {
                        if (null != channelAdapter)
                        channelAdapter.notifyDataSetChanged();
                    } else {
                        if (null != channelBottomAdapter)
                        channelBottomAdapter.notifyDataSetChanged();
                    }

        }
                event.liveTitle = result.getMain().getContent();
                // Assumes articleInfo is non-null whenever main is. A null articleInfo throws
                // here, even though the tab setup above skipped it safely.
                event.abstractX = result.getMain().articleInfo.abstractX;
                // Once liveType is "2" it is never overwritten by a later response, so the 16:9
                // top image keeps being used on refreshes.
                if (!"2".equals(liveType)){
                    liveType = result.getMain().topImgType;
                }
                topImg169 = result.getMain().topImg169;
                if ("2".equals(liveType)){
                    event.headerImgUrl = result.getMain().topImg169;
                    headerImgUrl = topImg169;
                }else {
                    if (result.getMain().getAttachments() != null
                            && result.getMain().getAttachments().getPics() != null
                            && result.getMain().getAttachments().getPics().size() >= 1) {
                        String tempImg = result.getMain().getAttachments().getPics().get(0);
                        // A null or empty first picture becomes "". With no pictures at all,
                        // event.headerImgUrl is left unassigned, and headerImgUrl takes whatever
                        // it holds.
                        if (tempImg == null || tempImg.equals("")) {
                            event.headerImgUrl = "";
                        } else {
                            event.headerImgUrl = tempImg;
                        }
                    }
                    headerImgUrl = event.headerImgUrl;
                }
            } else {
                event.liveTitle = getResources().getString(R.string.live_no_submit);
                event.publish = 0;
                event.isRefresh = false;
                event.flag = -1;
            }

            initPayPresenter();


            // Runs for both outcomes, with or without a main part, once the event is fully filled.
            setHeaderInfo(event);
            }
        }
        private String topImg169 = "";

    private String savedLinkId;

    private View attachedView;

    private int pageIndex;
    private String shareAuthor;
    private String shareDescription;
    private String shareLink;
    private String shareTag;

    /**
     * Toggles the player between full and half height with a 300 ms height animation. The pause
     * overlay, cover images, title width and channel bars are rearranged when the animation ends.
     */
    public void liveZoom() {
        if (pauseOverlayView == null) {
            pauseOverlayView = LayoutInflater.from(context).inflate(R.layout.aliplay_pause, null);
        }
        ImageView playVideoView = pauseOverlayView.findViewById(R.id.play_video);
        // The overlay is inflated once and reused, so its click listener is replaced on every
        // call. The grow branch clears the listener again once the animation finishes.
        pauseOverlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerView.isPlaying()) {
                    playerView.pause(R.drawable.alivc_playstate_play);
                    currentPlayState = false;
                    playVideoView.setVisibility(View.VISIBLE);
                } else {
                    playerView.start();
                    currentPlayState = true;
                    playVideoView.setVisibility(View.GONE);
                }
            }
        });

        zoomBg.setVisibility(View.GONE);
        player_layout.setVisibility(View.GONE);
        // The play state is read before pause() is called. At the end of either animation, start() is called
        // only when this flag is true.
        if (playerView != null) {
            if (playerView.isPlaying()) {
                currentPlayState = true;
            } else {
                currentPlayState = false;
            }
        }
        if (playerView != null) {
            playerView.pause();
        }
        int displayWidth = DensityUtils.getScreenWidth(context);
        // The division is done first, so the result is truncated. For example, 1080 / 16 = 67 and
        // 67 * 9 = 603, which gives halfHeight 301 rather than the exact 16:9 values.
        int height = displayWidth / 16 * 9;
        int halfHeight = (int) (height * 0.5);
        // videoLineBg is set to half the 16:9 size before either animation starts, whichever
        // direction is taken.
        ViewGroup.LayoutParams layoutParams = videoLineBg.getLayoutParams();
        layoutParams.height = halfHeight;
        layoutParams.width = (int) (displayWidth * 0.5);
        videoLineBg.setLayoutParams(layoutParams);

        // zoomState 0 means the player is at full height, and this branch shrinks it to half. Any
        // other value grows it back. Each call flips the state, so the calls alternate.
        if (zoomState == 0) {
            ValueAnimator low2Max = ValueAnimator.ofInt(height, halfHeight);
            low2Max.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // With the bottom channel bar active, it is shown unless isChannelHidden is
                    // set. Otherwise the top channel list is hidden for the half-height layout.
                    if(channelBarVisible){
                        if(null != bottomChannelView && !isChannelHidden) {
                            bottomChannelView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        channelRecyclerView.setVisibility(View.GONE);
                    }
                    int mControlPannelAnimatorValue = Integer.valueOf(animation.getAnimatedValue() + "");
                    // The cover reset runs on every frame within 5 pixels of the half-height end,
                    // not just on the last frame.
                    if (mControlPannelAnimatorValue - (int) (0.5 * height) < 5) {

//                    恢复初始状态
                        videoPlayBg.setImageBitmap(coverBitmap);
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    // This block runs once the animated value reaches halfHeight, which is the
                    // animator's end value. Overlay, visibility and title changes therefore apply
                    // only when the shrink has finished.
                    if (mControlPannelAnimatorValue <= (int) (0.5 * height)) {
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        ivLiveHeader.setVisibility(View.GONE);
                        if (playerView != null) {
                            playerView.removeSubView(playerView.mControlView);
                            playerView.removeSubView(pauseOverlayView);
                            playerView.addSubView(pauseOverlayView);
                            if (playerView.isPlaying()) {
                                playVideoView.setVisibility(View.VISIBLE);
                            } else {
                                playVideoView.setVisibility(View.GONE);
                            }
                            // When the player was paused before zooming, the play button is shown
                            // regardless of the isPlaying() check above.
                            if (!currentPlayState) {
                                playVideoView.setVisibility(View.VISIBLE);
                            }
                        }
                        llLiveZoom.setEnabled(false);
                        if (isBannerShown || isCoverShown){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        player_layout.setVisibility(View.VISIBLE);
                        videoPlayBg.setVisibility(View.GONE);
                        if (currentPlayState) {
                            playerView.start();
                        }
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams titleLayoutParams = liveStateText.getLayoutParams();
                        // The title width scales with the player height. At the end value 301 of
                        // 603 on a 1080-pixel screen, it is about 539 pixels, roughly half the
                        // screen.
                        titleLayoutParams.width = (int) (((float) mControlPannelAnimatorValue / height) * screenWidth);
                        liveStateText.setLayoutParams(titleLayoutParams);

                    }
                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams mControlPannelLayoutParams = player_parent_layout.getLayoutParams();
                    mControlPannelLayoutParams.height = mControlPannelAnimatorValue;
                    player_parent_layout.setLayoutParams(mControlPannelLayoutParams);
                }
            });
            low2Max.setTarget(player_parent_layout);
            low2Max.setDuration(300);
            low2Max.start();
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_bottom));
            zoomState = 1;
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(halfHeight, height);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int mControlPannelAnimatorValue = Integer.valueOf(animation.getAnimatedValue() + "");
                    // The cover reset runs on every frame within 5 pixels of full height.
                    if (height - mControlPannelAnimatorValue < 5) {
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setImageBitmap(coverBitmap);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    // The end state is applied only when the animation reaches full height. This
                    // detaches the pause overlay and drops its click listener.
                    if (mControlPannelAnimatorValue >= height) {
                        ivLiveHeader.setVisibility(View.GONE);
                        if (playerView != null) {
                            playerView.removeSubView(playerView.mControlView);
                            playerView.addSubView(playerView.mControlView);
                            playerView.removeSubView(pauseOverlayView);
                            pauseOverlayView.setOnClickListener(null);
                            if (playerView.isPlaying()) {
                                playVideoView.setVisibility(View.VISIBLE);
                            } else {
                                playVideoView.setVisibility(View.GONE);
                            }
                        }
                        if (isBannerShown || isCoverShown){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        player_layout.setVisibility(View.VISIBLE);
                        llLiveZoom.setEnabled(false);
                        videoPlayFullBg.setVisibility(View.GONE);
                        if (currentPlayState) {
                            playerView.start();
                        }
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams titleLayoutParams = liveStateText.getLayoutParams();
                        // At full height the title width is fixed to the screen width minus 200 dp
                        // instead of scaling.
                        titleLayoutParams.width = screenWidth - DensityUtils.dip2px(context, 200.0F);
                        liveStateText.setLayoutParams(titleLayoutParams);
                    }
                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams mControlPannelLayoutParams = player_parent_layout.getLayoutParams();
                    mControlPannelLayoutParams.height = mControlPannelAnimatorValue;
                    // The width follows the height to keep 16:9. A value of 301 out of 603 on a
                    // 1080-pixel screen gives a width of about 539.
                    mControlPannelLayoutParams.width = (int) (((float) mControlPannelAnimatorValue / height) * displayWidth);
                    player_parent_layout.setLayoutParams(mControlPannelLayoutParams);
                    // The top channel list is shown again only when there are live streams and the
                    // bottom channel bar is not in use. With no streams it stays hidden.
                    if (liveStreamArray.size() > 0) {
                        if(channelBarVisible){
                            if(null != bottomChannelView) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if(channelBarVisible){
                            if(null != bottomChannelView && !isChannelHidden) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            animator.setTarget(player_parent_layout);
            animator.setDuration(300);
            animator.start();
            zoomState = 0;
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
        }
    }
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request 221 is the screen-capture permission result used for sharing. Any result other
        // than RESULT_OK still shares, using the bundled icon (or the new share icon when the
        // config flag is set) in place of a screenshot.
        if (requestCode == 221) {  // 分享:截取当前屏幕
            if (resultCode != RESULT_OK) {  // 拒绝了权限,使用默认ICON
                Logger.log("share","拒绝了权限,传默认logo");
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                if (readApp.configBean.ShareSetting.isShareImageUseNewShareIcon){
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_icon);
                }
                ShareHelper.shareWithMiniProgram(context, shareTitle, shareDescription, shareLink, liveKey,shareTag, BitmapUtils.compressBitmap(icon),shareAuthor, savedLinkId, column,columnId+"");
            } else {  // 接受权限成功,调起相应的系统方案
                // When DeviceUtils.canCaptureScreen() is false the method returns and nothing is
                // shared, not even the default icon.
                if (DeviceUtils.canCaptureScreen()){
                    ToastUtils.show("正在截屏分享，请稍后");
                }else{
                    return;
                }
                // Capacity 2 with RGBA_8888 lets acquireLatestImage drop older frames and keep the
                // newest. The captured image is sized to readApp.screenWidth by
                // readApp.screenHeight, not to the current window.
                final ImageReader imageReader = ImageReader.newInstance(readApp.screenWidth, readApp.screenHeight
                        , PixelFormat.RGBA_8888, 2);
                final MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                        readApp.screenWidth, readApp.screenHeight,
                        getResources().getDisplayMetrics().densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        imageReader.getSurface(), null, null);
                // The 300 ms delay gives the virtual display time to render a frame into the
                // reader. If no frame is ready yet, acquireLatestImage returns null and the share
                // is skipped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Image image = null;
                        if (DeviceUtils.canReadImage()){
                            image = imageReader.acquireLatestImage();
                        }else{
                            releaseCapture(virtualDisplay, mediaProjection, imageReader);
                            return;
                        }
                        if (image == null){
                            releaseCapture(virtualDisplay, mediaProjection, imageReader);
                            return;
                        }
                        if (DeviceUtils.canReadImage()){
                            int width = image.getWidth();
                            int height = image.getHeight();
                            final Image.Plane[] planes = image.getPlanes();
                            final ByteBuffer buffer = planes[0].getBuffer();
//                每个像素的间距
                            int pixelStride = planes[0].getPixelStride();
//                总的间距
                            int rowStride = planes[0].getRowStride();
                            // rowStride can be larger than pixelStride * width because of row
                            // padding. For example, width 1080, pixelStride 4 and rowStride 4352
                            // give rowPadding 32, so the bitmap is made 1088 pixels wide. Only
                            // then does copyPixelsFromBuffer get exactly one buffer row per bitmap
                            // row.
                            int rowPadding = rowStride - pixelStride * width;
                            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(buffer);
                            // Crop away the padding columns so the bitmap is back to the real
                            // image width.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                            // Closing the image returns its buffer to the reader, which holds at
                            // most two images.
                            image.close();
                            if (bitmap != null){
                                ShareHelper.shareWithMiniProgram(context, shareTitle, shareDescription, shareLink, liveKey,shareTag, BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(bitmap,height-screenWidth, true)),shareAuthor, savedLinkId, column,columnId+"");
                            }
                        }
                        releaseCapture(virtualDisplay, mediaProjection, imageReader);
                    }
                }, 300);
            }
        }
    }

    private void releaseCapture(VirtualDisplay virtualDisplay, MediaProjection mediaProjection, ImageReader imageReader) {
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        mediaProjection.stop();
        imageReader.close();
    }

    private String liveDescription = "";

    AlphaAnimation descShowAnimation;
    AlphaAnimation descHideAnimation;
    TimerTask refreshTask;
    private View contentView;
    private boolean isErrorShown = false;

    @Override
    @OnClick({R.id.see_list_item_Introduction_btn_living, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_share, R.id.see_list_item_detail_back, R.id.ll_live_zoom, R.id.alivc_title_back_small, R.id.layout_error, R.id.see_list_item_detail_lay_user, R.id.see_list_item_detail_tv_pay,
            R.id.alivc_error_back_small,R.id.see_list_item_detail_comment,R.id.btn_refresh_start,R.id.img_live_desc_show,R.id.ll_live_order,R.id.layout_live_refresh})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.see_list_item_detail_back:
                // A screen opened with fromGeTui set closes through fromGetuiFinish instead of a
                // plain finish.
                if (fromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.alivc_error_back_small:
                // Only the error back button sets the control view's a to false before the shared
                // back handling.
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().channelListShown = false;
                }
                // falls through to the small-screen back handling
            case R.id.alivc_title_back_small:

                // Back in full-screen mode returns to small mode without leaving. Small mode, or
                // no player, closes the screen, and any other mode does nothing.
                if (playerView != null && playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);

                } else if (playerView == null || playerView.getScreenMode() == AliyunScreenMode.Small) {
                    if (fromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
                break;

            case R.id.see_list_item_detail_comment:
                new Intent();
                // Logged-out users go to login unless the config allows comments without login.
                if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new com.galvovex.houdaoshangang.login.OneKeyLoginHelper(this, context, null);
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new com.galvovex.houdaoshangang.login.OneKeyLoginHelper(this, context, bundle, true);
                } else {
                    showCommentComit(false);
                    mMyBottomSheetDialog.show();
                }

                break;
            case R.id.see_list_item_detail_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(1);

                String liveType;
                // When liveSetDisplayOrder is null or empty, only the pager moves. The buttons
                // keep their old selection and colours, and nothing is refreshed.
                if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
                    // This button reads entry 1, the discussing button reads entry 2 and the
                    // introduction button reads entry 0, matching their pager positions. A button
                    // shows only for an entry liveSetDisplayOrder holds (the layout starts them
                    // hidden), so its entry is there.
                    liveType = liveSetDisplayOrder.split("\\,")[1];

                    seeListItemDetailBtnLiving.setSelected(true);
                    seeListItemDetailBtnDiscussing.setSelected(false);
                    seeListItemIntroductionBtnLiving.setSelected(false);
                    setTvLineStyle(true, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemIntroductionBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                    seeListItemDetailBtnLiving.setTextColor(dialogColor);
                    seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    // The entry's value picks the refresh. "2" reloads the live list unless
                    // realTimeRefresh is set. "3" reloads the old-style comment list, but only
                    // when currentTab is not 1, realTimeRefresh is off and commentListFragmentNew
                    // is null. "1" does nothing.
                    if (liveType.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshOrScrollToTop();
                        }
                    } else if (liveType.equals("1")) {

                    } else if (liveType.equals("3")) {
                        if (currentTab != 1 && !realTimeRefresh && commentListFragmentNew == null) {
                            commentListFragment.refreshComments();
                        }

                    }
                    // The order switch is shown only for a "2" tab without realTimeRefresh. Every
                    // other case hides it.
                    if (!realTimeRefresh) {
                        if (liveType.equals("2")) {
                            llLiveOrder.setVisibility(View.VISIBLE);
                        } else {
                            llLiveOrder.setVisibility(View.GONE);
                        }
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }

                break;

            case R.id.see_list_item_detail_btn_discussing:
                viewpagerDetailFragmentContent.setCurrentItem(2);
                if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
                    liveType = liveSetDisplayOrder.split("\\,")[2];
                    seeListItemDetailBtnLiving.setSelected(false);
                    seeListItemDetailBtnDiscussing.setSelected(true);
                    seeListItemIntroductionBtnLiving.setSelected(false);
                    setTvLineStyle(true, seeListItemDetailBtnDiscussing);
                    setTvLineStyle(false, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemIntroductionBtnLiving);
                    seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemDetailBtnDiscussing.setTextColor(dialogColor);
                    seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    if (liveType.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshOrScrollToTop();
                        }
                    } else if (liveType.equals("1")) {

                    } else if (liveType.equals("3")) {
                        if (currentTab != 1 && !realTimeRefresh && commentListFragmentNew == null) {
                            commentListFragment.refreshComments();
                        }
                    }
                    if (!realTimeRefresh) {
                        if (liveType.equals("2")) {
                            llLiveOrder.setVisibility(View.VISIBLE);
                        } else {
                            llLiveOrder.setVisibility(View.GONE);
                        }
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.see_list_item_Introduction_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(0);
                if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
                    liveType = liveSetDisplayOrder.split("\\,")[0];

                    seeListItemIntroductionBtnLiving.setSelected(true);
                    seeListItemDetailBtnLiving.setSelected(false);
                    seeListItemDetailBtnDiscussing.setSelected(false);
                    setTvLineStyle(true, seeListItemIntroductionBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                    seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
                    if (liveType.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshOrScrollToTop();
                        }
                    } else if (liveType.equals("1")) {

                    } else if (liveType.equals("3")) {
                        if (currentTab != 1 && !realTimeRefresh && commentListFragmentNew == null) {
                            commentListFragment.refreshComments();
                        }
                    }
                    if (!realTimeRefresh) {
                        if (liveType.equals("2")) {
                            llLiveOrder.setVisibility(View.VISIBLE);
                        } else {
                            llLiveOrder.setVisibility(View.GONE);
                        }
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.see_list_item_detail_share:
                shareShow();
                break;
            case R.id.layout_error:
                Logger.d(activityName, activityName + ",live_refresh:" + "000000");
                // Both error views are hidden and isErrorShown is reset before the data is
                // reloaded.
                layoutError.setVisibility(View.GONE);
                layoutLiveRefresh.setVisibility(View.GONE);
                isErrorShown = false;
                loadLiveData();

                break;
            case R.id.btn_refresh_start:
                Logger.d(activityName, activityName + ",live_refresh:" + 111111);
                try {
                    // The button plays on a connection other than Wi-Fi. It marks offline mode both
                    // here and in AppSettings, then redraws the header from the last headerEvent.
                    // Without a connection it does nothing.
                    if (NetworkUtils.isConnected(this)) {
                        isOffline = true;
                        AppSettings.getInstance().isOffline = true;
                        layoutLiveRefresh.setVisibility(View.GONE);
                        setHeaderInfo(headerEvent);
                        // Playback starts only when neither the banner nor the cover is showing.
                        if (!isBannerShown && !isCoverShown) {
                            initPlayer(false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the network check or the redraw is logged and swallowed.
                    e.printStackTrace();
                }
                break;
            case R.id.img_live_desc_show:
                // toggles the live description between shown and hidden
                if (tvLiveDescription.getVisibility() == View.VISIBLE) {
                    isClickShowLiveDes = false;
                    // Activity.isDestroyed exists only from API 17, so older devices check only
                    // for the missing animation. Either early return leaves the description state
                    // unchanged.
                    if (DeviceUtils.isJellyBeanMR1OrLater()) {
                        if (isDestroyed() || descHideAnimation == null) {
                            return;
                        }
                    } else if (descHideAnimation == null) {
                        return;
                    }
                    tvLiveDescription.clearAnimation();
                    tvLiveDescription.startAnimation(descHideAnimation);
                    tvLiveDescription.setText(liveDescription);
                    if (introductionFragment != null) {
                        introductionFragment.setIntroduction(liveDescription);
                    }
                    img_live_desc_show.setSelected(false);
                    DetailLivingFragment.eventSent = true;
                } else if (tvLiveDescription.getVisibility() == View.GONE) {
                    DetailLivingFragment.eventSent = false;
                    isClickShowLiveDes = true;
                    // onClick already runs on the UI thread, so runOnUiThread runs this block at
                    // once, before the selected state is set below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (introductionFragment != null) {
                                introductionFragment.setIntroduction(liveDescription);
                            }
                            tvLiveDescription.setText(liveDescription);
                            tvLiveDescription.clearAnimation();
                            tvLiveDescription.startAnimation(descShowAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                        }
                    });
                    img_live_desc_show.setSelected(true);
                }
                break;
            case R.id.see_list_item_detail_tv_pay:
                // Logged-out users go to login, with flags asking to return to this detail screen
                // afterwards.
                if (!readApp.isLogins) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    new com.galvovex.houdaoshangang.login.OneKeyLoginHelper(this, context, bundle);
                } else {
                    if (readApp.isLogins) {
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new com.galvovex.houdaoshangang.login.OneKeyLoginHelper(this, context, bundle, true);

                        }
                    }
                    showPayDialog();
                }
                break;
            case R.id.ll_live_order:
                if (livingFragment != null) {
                    livingFragment.applyLiveOrder(isDesc);
                }
                break;
            case R.id.see_list_item_detail_lay_user:
                onUserLayoutClick();
                break;
            case R.id.ll_live_zoom:
                // The pause overlay is inflated once and reused by every zoom.
                if (pauseOverlayView == null) {
                    pauseOverlayView = LayoutInflater.from(context).inflate(R.layout.aliplay_pause, null);
                }
                final ImageView pauseIcon = pauseOverlayView.findViewById(R.id.play_video);
                // The overlay's tap toggles play and keeps currentPlayState in step, so the zoom
                // callbacks know whether to call start().
                pauseOverlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playerView.isPlaying()) {
                            playerView.pause(R.drawable.alivc_playstate_play);
                            currentPlayState = false;
                            pauseIcon.setVisibility(View.VISIBLE);
                        } else {
                            playerView.start();
                            currentPlayState = true;
                            pauseIcon.setVisibility(View.GONE);
                        }
                    }
                });
                // The player layout stays hidden only while the current stream's liveLineStatus is
                // 3.
                if (currentLiveStream == null || currentLiveStream.liveLineStatus != 3) {
                    player_layout.setVisibility(View.VISIBLE);
                }
                // currentPlayState becomes true if isPrepared(), isLoading() or isPlaying() reports true. It is left
                // unchanged when there is no player.
                if (playerView != null) {
                    if (playerView.isPrepared()) {
                        currentPlayState = true;
                    } else if (playerView.isLoading()) {
                        currentPlayState = true;
                    } else if (playerView.isPlaying()) {
                        currentPlayState = true;
                    } else {
                        currentPlayState = false;
                    }
                }
                int w = DensityUtils.getScreenWidth(context);
                // The height is the 16:9 height for the screen width, and the integer division
                // runs before the multiply. For example, w = 1080 gives 1080 / 16 = 67, then 67 *
                // 9 = 603 instead of 607.5. The shrunk height is then (int) (603 * 0.5) = 301.
                final int h = w / 16 * 9;
                // zoomState flips at tap time, before the animation runs, so a tap during an
                // animation starts the opposite one.
                if (zoomState == 0) {
                    zoomState = 1;
                    AnimatorSet as = new AnimatorSet();
                    final ValueAnimator va = ValueAnimator.ofInt(h, (int) (h * 0.5));
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            try {
                                int currentValue = Integer.parseInt(valueAnimator.getAnimatedValue() + "");
                                ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams());
                                mlp.topMargin = currentValue;
                                liveBottomLL.setLayoutParams(mlp);

                                if (channelBarVisible) {
                                    if (bottomChannelView != null && !isChannelHidden) {
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!channelHidden)
                                        channelRecyclerView.setVisibility(View.GONE);
                                }

                                int currentValue1 = Integer.valueOf(valueAnimator.getAnimatedValue() + "");
                                // The animator counts down from h to h / 2. This block runs on
                                // every frame within 5 px of the end, so the cover images are
                                // hidden just before the final frame.
                                if (currentValue1 - (int) (h * 0.5) < 5) {
                                    videoPlayBg.setImageBitmap(coverBitmap);
                                    videoPlayBg.setVisibility(View.GONE);
                                    videoPlayFullBg.setVisibility(View.GONE);

                                    videoLineBg.setVisibility(View.GONE);
                                    videoLineBg.setImageBitmap(null);
                                    videoLineBg.setImageBitmap(coverBitmap);
                                }
                                // This is reached only on the final frame, when the value equals h
                                // / 2. The pause overlay is attached to the player here, and the
                                // pause icon follows currentPlayState.
                                if (currentValue1 <= (int) (h * 0.5)) {
                                    videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                                    ivLiveHeader.setVisibility(View.GONE);

                                    if (playerView != null) {
                                        playerView.removeSubView(playerView.mControlView);
                                        playerView.removeSubView(pauseOverlayView);
                                        playerView.addSubView(pauseOverlayView);
                                        if (!currentPlayState) {
                                            pauseIcon.setVisibility(View.VISIBLE);
                                        } else {
                                            pauseIcon.setVisibility(View.GONE);
                                        }
                                    }
                                    llLiveZoom.setEnabled(false);
                                    player_layout.setVisibility(View.VISIBLE);
                                    videoPlayBg.setVisibility(View.GONE);
                                    if (currentPlayState) {
                                        playerView.start();
                                    }
                                    int width = DensityUtils.getScreenWidth(context);
                                    ViewGroup.LayoutParams params = liveStateText.getLayoutParams();
                                    // The label width scales with the current height. For example,
                                    // with h = 603 and width = 1080, 301 / 603 * 1080 gives 539,
                                    // about half the screen.
                                    params.width = (int) ((float) currentValue1 / h * width);
                                    liveStateText.setLayoutParams(params);
                                }
                                llLiveZoom.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The pivot is the top-right corner, so scaling to 0.5 leaves the player at
                    // half size, pinned top-right, while liveBottomLL moves up to half the height.
                    player_parent_video_layout.setPivotX(w);
                    player_parent_video_layout.setPivotY(0);
                    ObjectAnimator oa = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleX", 1.0f, 0.5f);
                    oa.setDuration(300);
                    oa.start();
                    ObjectAnimator oa1 = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleY", 1.0f, 0.5f);
                    oa1.setDuration(300);
                    oa1.start();
                    // The set's duration and interpolator override those of its three children, so
                    // all three run for 300 ms with deceleration.
                    as.setDuration(300);
                    as.setInterpolator(new DecelerateInterpolator());
                    as.play(va).with(oa).with(oa1);
                    as.start();
                    tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_bottom));
                } else {
                    zoomState = 0;
                    AnimatorSet as = new AnimatorSet();
                    final ValueAnimator va = ValueAnimator.ofInt((int) (h * 0.5), h);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int currentValue = Integer.parseInt(valueAnimator.getAnimatedValue() + "");
                            LinearLayout.MarginLayoutParams mlp = ((LinearLayout.MarginLayoutParams) liveBottomLL.getLayoutParams());
                            mlp.topMargin = currentValue;
                            liveBottomLL.setLayoutParams(mlp);
                            int currentValue1 = Integer.valueOf(valueAnimator.getAnimatedValue() + "");
                            // This runs once, on the last frame, when the value reaches h. The
                            // overlay's click listener is removed, so taps stop toggling play
                            // until the next shrink sets it again.
                            if (currentValue1 >= h) {
                                ivLiveHeader.setVisibility(View.GONE);
                                if (playerView != null) {
                                    playerView.removeSubView(playerView.mControlView);
                                    playerView.addSubView(playerView.mControlView);
                                    playerView.removeSubView(pauseOverlayView);
                                    pauseOverlayView.setOnClickListener(null);
                                }
                                player_layout.setVisibility(View.VISIBLE);
                                llLiveZoom.setEnabled(false);
                                if (currentPlayState) {
                                    playerView.start();
                                }
                                int width = DensityUtils.getScreenWidth(context);
                                ViewGroup.LayoutParams params = liveStateText.getLayoutParams();
                                // At full size the label is the screen width minus 200 dp, not a
                                // ratio of the height.
                                params.width = width - DensityUtils.dip2px(context, 200);
                                liveStateText.setLayoutParams(params);
                            }
                            llLiveZoom.setEnabled(true);
                            // At full size with at least one stream, the channel views are shown
                            // whatever isChannelHidden or channelHidden hold. With no streams, the
                            // same flags as in the shrink decide.
                            if (liveStreamArray.size() > 0) {
                                if (channelBarVisible) {
                                    if (bottomChannelView != null) {
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (channelBarVisible) {
                                    if (bottomChannelView != null && !isChannelHidden) {
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!channelHidden)
                                        channelRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    player_parent_video_layout.setPivotX(w);
                    player_parent_video_layout.setPivotY(0);
                    ObjectAnimator oa = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleX",
                            0.5f, 1.0f);
                    oa.setDuration(300);
                    oa.start();
                    ObjectAnimator oa1 = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleY", 0.5f, 1.0f);
                    oa1.setDuration(300);
                    oa1.start();
                    as.setDuration(300);
                    as.setInterpolator(new DecelerateInterpolator());
                    as.play(va).with(oa).with(oa1);
                    as.start();
                    tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
                }
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape is handled as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            updateFullScreen(true);
        } else {
            //竖屏
            updateFullScreen(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only on API 26 with picture-in-picture usable is the orientation left free, so the
        // player can rotate. Every other case is locked to portrait. This runs before
        // super.onCreate so the lock is in place before the layout is built.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && DeviceUtils.supportsPictureInPicture()) {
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
            analyticsPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + newsid + "\",\"news_view_start\":\""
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
            detailPresenter.detachView();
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
            // The order bar shows on the live text page (livingPageInPosition, its index in
            // fragments) unless realTimeRefresh is on. For example, "1,2,3" on page 1.
            if (!realTimeRefresh && i == livingPageInPosition) {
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
        setContentVisible(isInPictureInPictureMode);


    }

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
        StatisticsManager.getInstance().trackPageRemain("" + columnId, column != null ? column.getColumnId() + "" : "", column != null ? (column.getColumnName() + "") : "",
                "直播", "", 1.0f);

        // This pause also covers the picture-in-picture case, where onPause left the video
        // playing.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
            resumePlayback = true;
        }
        unregisterMediaReceiver();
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
    private boolean isFromFragmentRefresh;
    /** One-shot: the first header with reportType 1 applies the live order. */
    private boolean needAutoSchedule = true;
    private int screenCaptureCode;
    private String screenCapturePath;
    Bitmap screenCaptureBitmap;
    private String screenCaptureName;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setHeaderInfo(LivingResponseEvent headerEvent) {
        EventBus.getDefault().removeStickyEvent(headerEvent);
        this.headerEvent = headerEvent;
        this.isFromFragmentRefresh = headerEvent.isFromFragmentRefresh;
        seeListItemDetailHeader.setVisibility(View.VISIBLE);
        //标题
        zoomContext.setText(seeLiving.title);
        Logger.log("setHeaderInfo", isClickShowLiveDes + " : " + headerEvent.toString());
        // Flag -1 means no data: the error view is shown, content is hidden, and nothing else is
        // updated.
        if (headerEvent.flag == -1) {//无数据
            layoutError.setVisibility(View.VISIBLE);
            view_error_tv.setText(getResources().getString(R.string.str_not_data));
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(errorIv);
            }
            layoutLivingContent.setVisibility(View.GONE);
            return;
        } else {
            layoutError.setVisibility(View.GONE);
            layoutLivingContent.setVisibility(View.VISIBLE);
        }
        // Flag 1 only replays the description fade when the description was opened, then returns
        // without touching times, pay state or the player. The subscriber already runs on the main
        // thread, so runOnUiThread executes the body at once.
        if (headerEvent.flag == 1) {
            if (isClickShowLiveDes) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed() && !isFinishing()) {
                            if (alphaAnimation != null) {
                                tvLiveDescription.clearAnimation();
                                tvLiveDescription.startAnimation(alphaAnimation);
                                img_live_desc_show.setSelected(false);
                            }
                        }
                    }
                });
            }
            return;
        }
        // For publish 0, both the header and the introduction fragment show the not-submitted
        // text. The method returns before time, pay or player handling.
        if (headerEvent.publish == 0) {//未提交

            ivLiveHeader.setVisibility(View.VISIBLE);
            ivLiveHeader0.setVisibility(View.VISIBLE);
            ivHeaderTop.setVisibility(View.GONE);
            ivHeaderTop0.setVisibility(View.GONE);
            tvLiveDescription.setVisibility(View.VISIBLE);
            layout_des.setVisibility(View.GONE);
            if (introductionFragment != null) {
                introductionFragment.setIntroduction(getResources().getString(R.string.live_no_submit));


            }
            tvLiveDescription.setText(getResources().getString(R.string.live_no_submit));
            return;
        } else {
            // A null or empty line list means no stream.
            if (headerEvent.liveStreamArray != null && headerEvent.liveStreamArray.size() > 0) {

                try {
                    // A currentChannelIndex past the end of the list throws and is caught below. A
                    // null playback URL on a status-3 line also throws at equals. Either way the
                    // stream is cleared and the no-stream branch runs.
                    currentLiveStream = headerEvent.liveStreamArray.get(currentChannelIndex);
                    // Status 3 is playback. With an empty playback URL the error text is shown and
                    // playback stopped, yet the stream stays set, so the has-stream branch below
                    // still runs.
                    if (currentLiveStream.liveLineStatus == 3 && currentLiveStream.getPlaybackUrl().equals("")) {
                        liveStateText.setText("播放错误");
                        setupToggleChannelList();//绑定直播列表开关
                        releasePlayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentLiveStream = null;
                }

            } else {
                currentLiveStream = null;
            }
        }

        /**
         * liveJoinCountShow参与人数 0不显示 1显示
         */
        headerImgUrl = headerEvent.headerImgUrl;
        // Type "2" uses topImg169 for the header image instead of the event's.
        if ("2".equals(liveType)) {
            headerImgUrl = topImg169;
        }
        String dateStyle = "yyyy-MM-dd HH:mm";
        if (headerEvent.articleInfo != null) {

            // praiseStatus 1 shows the pay views and keeps the amount as text.
            payType = headerEvent.articleInfo.praiseStatus;
            if (payType == 1) {
                seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                payAmount = "" + headerEvent.articleInfo.praiseAmount;
            } else {
                seeListItemDetailTvPay.setVisibility(View.GONE);
                seeListItemDetailLayUser.setVisibility(View.GONE);
            }
            clickCount = "" + headerEvent.articleInfo.countClick;
            liveStartTime = headerEvent.articleInfo.直播开始时间;
            if (detailPresenter != null) {
                detailPresenter.liveStartTime = liveStartTime;
            }
            // The alert listener's start time is set only once; later events with a different
            // start time do not overwrite it.
            if (alertClickListener != null) {
                if (alertClickListener.mStartTime == null)
                    alertClickListener.setStartTime(liveStartTime);
            }
            liveEndTime = headerEvent.articleInfo.直播结束时间;
            if (readApp.configBean.DetailsSetting.LivingDetailShowJoinCount) { //显示参与人数
                // clickCount is built by string concatenation, so a null count would appear as the
                // text "null". That text is rejected like an empty value.
                if (join_count != null && clickCount != null && clickCount.length() > 0 && !clickCount.equalsIgnoreCase("null")) {
                    join_count.setVisibility(View.VISIBLE);
                    join_count.setText("参与人数：" + clickCount + "人");
                } else {
                    join_count.setVisibility(View.GONE);
                }
            } else {
                join_count.setVisibility(View.GONE);
            }

            int liveDateStyle = headerEvent.liveDateStyle;
            // Style 1 rewrites both times into the Chinese date pattern and switches dateStyle to
            // match, so every parse below uses the same pattern as the stored strings. dateStyle
            // is switched even when the conversion throws.
            if (liveDateStyle == 1) {
                try {
                    liveStartTime = DateUtils.convertFormat(liveStartTime, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
                    liveEndTime = DateUtils.convertFormat(liveEndTime, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dateStyle = "yyyy年MM月dd日 HH:mm";
            }
            String tempLiveStartTime = null;
            String tempLiveEndTime = null;
            Date tempLiveStart = null;
            Date liveStart = null, liveEnd = null;
            if (liveStartTime != null && !liveStartTime.equalsIgnoreCase("null")) {
                liveStart = DateUtils.parseDate(liveStartTime, dateStyle);
                tempLiveStart = liveStart;
                if (liveStart != null) {
                    tempLiveStartTime = DateUtils.formatLiveTime(liveStart, dateStyle, false, liveDateStyle);
                }
            }
            // The current time is formatted and reparsed with the same pattern, so it keeps only
            // minute precision. At 10:00:45 with a start of 10:00, nowDate is exactly 10:00, which
            // is neither before nor after the start.
            Date nowDate = DateUtils.parseDate(DateUtils.getCurrentTime(dateStyle), dateStyle);
            if (liveEndTime != null && !liveEndTime.equalsIgnoreCase("null")) {
                liveEnd = DateUtils.parseDate(liveEndTime, dateStyle);
                if (liveEnd != null) {
                    tempLiveEndTime = DateUtils.formatTime(liveEnd);
                }
            }

            // The top info bar is hidden in landscape.
            if (!isLandscape) {
                rlLiveTopInfo.setVisibility(View.VISIBLE);
            } else {
                rlLiveTopInfo.setVisibility(View.GONE);
            }

            seeListItemDetailHeader.setVisibility(View.VISIBLE);
            // With realTimeRefresh the footer shows only on the comment page; otherwise it always
            // shows.
            if (realTimeRefresh) {
                seeListItemDetailFooter.setVisibility(currentPosition == commentPageInPosition ? View.VISIBLE : View.GONE);
            } else {
                seeListItemDetailFooter.setVisibility(View.VISIBLE);
            }

            if (realTimeRefresh) {
                if (currentPosition == commentPageInPosition) {
                    seeListItemDetailFooter.setVisibility(currentPosition == commentPageInPosition ? View.VISIBLE : View.GONE);
                }
            } else {
                seeListItemDetailFooter.setVisibility(View.VISIBLE);
            }
            flViewpagerDetailFragmentContent.setVisibility(View.VISIBLE);


            if (liveStart != null && liveEnd != null) {

                String color_ = themeData.themeColor;
                // The millisecond equality below catches that start minute, which before() and
                // after() both reject, so the item reads as live from its first minute.
                long millionLiveStart = liveStart.getTime();
                long millionNowDate = nowDate.getTime();
                // The status badge is updated only when the end is strictly after the start;
                // otherwise its text and color stay as before.
                if (liveEnd.after(liveStart)) {

                    int reportType = 0;
                    if (nowDate.before(liveStart)) {
                        //预告
                        color_ = "#00D0D2";
                        tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                        if (livingResponse != null && livingResponse.getMain() != null) {
                            reportType = livingResponse.getMain().reportType;

                        }
                    } else if ((nowDate.after(liveStart) && nowDate.before(liveEnd)) || millionLiveStart == millionNowDate) {
                        //正在直播
                        color_ = "#0098FF";
                        tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                        if (livingResponse != null && livingResponse.getMain() != null) {
                            reportType = livingResponse.getMain().reportType;

                        }
                    } else if (nowDate.after(liveEnd)) {
                        //结束
                        if (currentLiveStream != null) {
                            if (!TextUtils.isEmpty(currentLiveStream.playbackUrl)){
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                            } else {
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                            }
                        } else {
                            tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                        }
                        color_ = "#FF9962";
                        if (livingResponse != null && livingResponse.getMain() != null) {
                            reportType = livingResponse.getMain().liveOverReportType;
                        }
                    } else {
                        // Reached only when nowDate equals the end minute exactly: it is not
                        // before the start, not equal to it, not inside the window and not after
                        // the end. For example, the end is 12:00 and now is 12:00:30.
                        tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                    }

                    if (themeData.themeGray == 1) {
                        color_ = "#999999";
                    }
                    tvLiveTopInfoStatus.setTextColor(Color.parseColor(color_));
                    // Inserts the alpha byte 30 (hex) after the hash, so "#00D0D2" becomes
                    // "#3000D0D2". Color.parseColor reads that as ARGB, so the background is the
                    // status color at about 19% opacity (48 of 255).
                    String bgcolor = color_.replace("#", "#30");
                    int strokeWidth = 0;
                    int roundRadius = DensityUtils.dp2px(context, 4); // 4dp 圆角半径
                    int strokeColor = Color.parseColor(bgcolor);
                    GradientDrawable gd = DrawableUtils.createRoundDrawable(roundRadius, strokeColor, strokeWidth, 0);
                    tvLiveTopInfoStatus.setBackground(gd);

                    //自动排期
                    if (livingFragment != null && reportType == 1 && needAutoSchedule) {
                        needAutoSchedule = false;
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                livingFragment.applyLiveOrder(isDesc);
                            }
                        }, 600);

                    }

                }

            }

            if (headerEvent.isRefresh) {
                payPresenter.checkPayStatus(seeLiving.fileId, "" + lastRequestState);
            }
            // The range text is set only when the start is still in the future. A same-day end
            // appends only the end time; an end on another day appends the full formatted end
            // date.
            if (tv_start_time != null && tempLiveStartTime != null && tempLiveStartTime.length() > 0 && !tempLiveStartTime.equalsIgnoreCase("null")) {
                int liveStartYear = tempLiveStart.getYear();
                int liveStartMonth = tempLiveStart.getMonth();
                int liveStartDay = tempLiveStart.getDate();
                int liveEndYear = liveEnd != null ? liveEnd.getYear() : 0;
                int liveEndMonth = liveEnd != null ? liveEnd.getMonth() : 0;
                int liveEndDay = liveEnd != null ? liveEnd.getDate() : 0;
                String liveStartStr = String.format(getResources().getString(R.string.live_alert_time), tempLiveStartTime);
                if (tempLiveEndTime != null && !tempLiveEndTime.equalsIgnoreCase("null")) {
                    // getYear, getMonth and getDate return years since 1900, a zero-based month
                    // and the day of month. They are only compared with each other here.
                    if (liveStartYear == liveEndYear && liveStartMonth == liveEndMonth && liveStartDay == liveEndDay) {
                        String arc = " - ";
                        liveStartStr += (arc + tempLiveEndTime);
                    } else {
                        String arc = " - ";
                        liveStartStr += (arc + DateUtils.formatLiveTime(liveEnd, dateStyle, true, liveDateStyle));
                    }
                }
                try {
                    // A start time that toMillis cannot parse is caught, leaving the previous
                    // text.
                    long liveStartMill = Long.valueOf(DateUtils.toMillis(liveStartTime, dateStyle));
                    if (liveStartMill > System.currentTimeMillis()) {
                        tv_start_time.setText(liveStartStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // This unconditional assignment overrides the join-count visibility set above from the
        // configuration flag: 0 hides it and any other value shows it, even when articleInfo is
        // null.
        join_count.setVisibility(headerEvent.liveJoinCountShow == 0 ? View.GONE : View.VISIBLE);
        if (currentLiveStream == null) {//没有直播流，隐藏播放相关视图

            llLiveZoom.setVisibility(View.GONE);
            isErrorShown = false;
            // Setting hasLiveStream here arms case 2 below. The next event with a live URL hides
            // the header images and starts the player once, then clears the flag.
            hasLiveStream = true;
            layoutLiveRefresh.setVisibility(View.GONE);
            if (channelRecyclerView != null) channelRecyclerView.setVisibility(View.GONE);
            if (bottomChannelView != null) bottomChannelView.setVisibility(View.GONE);
            if (playerView != null) playerView.stopPlay();
            if (isLandscape) {
                int width = DensityUtils.getScreenWidth(context);
                int height = DensityUtils.getScreenHeight(context);
                if (ratio_framelayout != null) {
                    // width / height is integer division, so a 2340 x 1080 landscape screen gives
                    // 2, and that whole number is passed as the ratio. The top margin below is the
                    // width times the same quotient.
                    ratio_framelayout.setRatioCusCode(width / height);
                    liveBottomLL.setVisibility(View.GONE);
                }

                ViewGroup.MarginLayoutParams reLayoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                reLayoutParams1.topMargin = DensityUtils.getScreenWidth(context) * (width / height);
                liveBottomLL.setLayoutParams(reLayoutParams1);

                seeListItemDetailFooter.setVisibility(View.GONE);
            } else {//竖屏
                float ratio = "1".equals(liveType) ? 3 : 1.7778f;
                if (ratio_framelayout != null) {
                    ratio_framelayout.setRatioCusCode(ratio);
                }

                ViewGroup.MarginLayoutParams reLayoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                // The bottom bar starts 1 dp above the player's bottom edge. On a 1080 px screen
                // at 3 px per dp with ratio 1.7778, 1080 / 1.7778 = 607.49, minus 3, truncates to
                // 604.
                reLayoutParams1.topMargin = (int) (DensityUtils.getScreenWidth(context) / ratio - DensityUtils.dp2px(context, 1));
                liveBottomLL.setLayoutParams(reLayoutParams1);
            }
            int width = DensityUtils.getScreenWidth(context);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
            // Type "2" gets a 16:9 height and any other type one third of the width; at 1080 px
            // width that is 607 px or 359 px.
            params.height = (int) ("2".equals(liveType) ? (width / 1.7778f) : width * 0.333);
            params.width = width;
            player_parent_layout.setLayoutParams(params);
            if (zoomState == 1) {
                tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
                zoomState = 0;
            }

            String description = "";
            if (tvLiveDescription != null && tvLiveDescription.getText() != null) {
                description = tvLiveDescription.getText().toString();//获取简介
            }
            if (headerImgUrl != null && !headerImgUrl.equalsIgnoreCase("null")) {
                // context may still be null here, so the activity itself is used for Glide.
                if (context == null) {
                    context = this;
                }
                Glide.with(context).load(headerImgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(("1".equals(liveType) ? holderDrawable : getResources().getDrawable(R.drawable.holder_big_169))).into(ivLiveHeader);
                Glide.with(context).load(headerImgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(("1".equals(liveType) ? holderDrawable : getResources().getDrawable(R.drawable.holder_big_169))).into(ivLiveHeader0);
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(ivLiveHeader);
                    ViewGrayUtils.setGray(ivLiveHeader0);
                }

            }
            Date nowData = DateUtils.parseDate(DateUtils.getCurrentTime(dateStyle), dateStyle);
            Date liveStart = null;
            if (liveStartTime != null && liveStartTime.length() > 0) {
                liveStart = DateUtils.parseDate(liveStartTime, dateStyle);
            }
            if (liveStart != null && nowData.before(liveStart)) {//未开始，预约
                layout_live_notstart.setVisibility(View.VISIBLE);
                btn_startAlert.setVisibility(View.VISIBLE);
                String commentColumnName_ = headerEvent.abstractX;
                // abstractX replaces commentColumnName only when not null, so an earlier abstract
                // survives an event without one. The has-stream branch below assigns it
                // unconditionally.
                if (commentColumnName_ != null)
                    commentColumnName = commentColumnName_;

                //派送 简介
                if (commentColumnName != null && !commentColumnName.equalsIgnoreCase("null") && tvLiveDescription != null) {
                    if (commentColumnName.length() > 0) {
                        tvLiveDescription.startAnimation(descShowAnim);
                        tvLiveDescription.setVisibility(View.VISIBLE);
                        layout_des.setVisibility(View.GONE);
                        img_live_desc_show.setSelected(true);
                        tvLiveDescription.setText(commentColumnName);
                        if (introductionFragment != null)
                            introductionFragment.setIntroduction(commentColumnName);
                    }
                }
                player_layout.setVisibility(View.VISIBLE);
                ivLiveHeader.setVisibility(View.VISIBLE);
                ivLiveHeader0.setVisibility(View.VISIBLE);
                ivHeaderTop.setVisibility(View.VISIBLE);
                ivHeaderTop0.setVisibility(View.GONE);
            } else {
                ivLiveHeader.setVisibility(View.VISIBLE);
                ivLiveHeader0.setVisibility(View.VISIBLE);

                layout_live_notstart.setVisibility(View.GONE);
                String commentColumnName_ = headerEvent.abstractX;
                if (commentColumnName_ != null)
                    commentColumnName = commentColumnName_;


                if (liveStart == null) {
                    // With no start time, the player is hidden and the abstract shown only while
                    // the list has not collapsed the header (eventSent) and no description is on screen yet.
                    if (!DetailLivingFragment.eventSent && (description == null || description.length() <= 0)) {
                        player_layout.setVisibility(View.GONE);
                        //派送 简介
                        if (commentColumnName != null && !commentColumnName.equalsIgnoreCase("null") && tvLiveDescription != null
                                && commentColumnName.length() > 0) {
                            tvLiveDescription.startAnimation(descShowAnim);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                            layout_des.setVisibility(View.GONE);
                            img_live_desc_show.setSelected(true);
                            tvLiveDescription.setText(commentColumnName);
                            if (introductionFragment != null)
                                introductionFragment.setIntroduction(commentColumnName);
                        }
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivLiveHeader0.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivLiveHeader.setVisibility(View.VISIBLE);
                    ivLiveHeader0.setVisibility(View.VISIBLE);
                    layout_live_notstart.setVisibility(View.GONE);
                    // Flag 0 shows the abstract only when it differs from the current description.
                    // An empty abstract fades the description out if it was opened. A null
                    // alphaAnimation or a destroyed activity returns early, skipping the header
                    // visibility lines.
                    if (headerEvent.flag == 0) {
                        player_layout.setVisibility(View.GONE);
                        //派送 简介
                        if (commentColumnName != null && !description.equals(commentColumnName) && !commentColumnName.equalsIgnoreCase("null")) {

                            tvLiveDescription.startAnimation(descShowAnim);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                            layout_des.setVisibility(View.GONE);
                            img_live_desc_show.setSelected(true);
                            tvLiveDescription.setText(commentColumnName);
                            if (introductionFragment != null)
                                introductionFragment.setIntroduction(commentColumnName);
                        }

                        if (commentColumnName == null || commentColumnName.length() <= 0) {
                            if (isClickShowLiveDes) {
                                // isDestroyed exists from API 17, hence the version check.
                                if (DeviceUtils.isApi17OrAbove()) {
                                    if (isDestroyed()) return;
                                    if (alphaAnimation != null) {
                                        tvLiveDescription.clearAnimation();
                                        tvLiveDescription.startAnimation(alphaAnimation);
                                        img_live_desc_show.setSelected(false);
                                    } else {
                                        return;
                                    }
                                } else {
                                    if (alphaAnimation != null) {
                                        tvLiveDescription.clearAnimation();
                                        tvLiveDescription.startAnimation(alphaAnimation);
                                        img_live_desc_show.setSelected(false);
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivLiveHeader0.setVisibility(View.VISIBLE);
                    } else if (headerEvent.flag == 1) {
                        if (isClickShowLiveDes) {
                            if (DeviceUtils.isApi17OrAbove()) {
                                if (isDestroyed()) return;
                                if (alphaAnimation != null) {
                                    tvLiveDescription.clearAnimation();
                                    tvLiveDescription.startAnimation(alphaAnimation);
                                    img_live_desc_show.setSelected(false);
                                } else {
                                    return;
                                }
                            } else {
                                if (alphaAnimation != null) {
                                    tvLiveDescription.clearAnimation();
                                    tvLiveDescription.startAnimation(alphaAnimation);
                                    img_live_desc_show.setSelected(false);
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else {//有直播流
            llLiveZoom.setVisibility(View.VISIBLE);
            if (!isLandscape) {
                ratio_framelayout.setRatioCusCode(1.778f);
            }

            if (channelBarVisible && bottomChannelView != null) {
                if (!isLandscape) {
                    bottomChannelView.setVisibility(View.VISIBLE);
                }
                bottomChannelView.setOnClickListener(null);
            }
            if (zoomState == 0) {

                int width = DensityUtils.getScreenWidth(context);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
                // Integer division runs before the multiply. A 1080 px wide screen gives 1080 / 16
                // = 67, then 67 * 9 = 603 px, slightly under the exact 607.5 px. The top margin
                // below uses the same expression, so the bottom bar starts where the player ends.
                params.height = width / 16 * 9;
                params.width = width;

                player_parent_layout.setLayoutParams(params);

                ViewGroup.MarginLayoutParams reLayoutParams = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                reLayoutParams.topMargin = DensityUtils.getScreenWidth(context) / 16 * 9;
                liveBottomLL.setLayoutParams(reLayoutParams);

            }
            commentColumnName = headerEvent.abstractX;

            if (commentColumnName != null && !commentColumnName.equalsIgnoreCase("null") && tvLiveDescription != null) {
                if (commentColumnName.length() > 0) {
                    // The fade-in is replayed only when the abstract text changed, so repeated
                    // events with the same abstract leave the description still.
                    if (tvLiveDescription.getText() != null && !commentColumnName.equalsIgnoreCase(tvLiveDescription.getText().toString())) {

                        tvLiveDescription.startAnimation(descShowAnim);
                        tvLiveDescription.setVisibility(View.VISIBLE);
                        layout_des.setVisibility(View.GONE);
                        tvLiveDescription.setText(commentColumnName);
                        if (introductionFragment != null)
                            introductionFragment.setIntroduction(commentColumnName);
                    }
                }
            }
            if (currentLiveStream != null) {

                // A disabled live stream in the event stops playback and shows the pause notice
                // with the refresh button hidden. The player is made invisible, livePaused is set,
                // and the method returns before the line status switch.
                if (headerEvent.liveStream.disabled) {
                    isDisabled = true;
                    if (playerView != null) playerView.stopPlay();
                    releasePlayer();

                    btnRefreshStart.setVisibility(View.GONE);
                    tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
                    btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
                    layoutLiveRefresh.setVisibility(View.VISIBLE);
                    if (player_layout.getVisibility() != View.INVISIBLE) player_layout.setVisibility(View.INVISIBLE);
                    livePaused = true;
                    return;
                }
                // A disabled current line or status 4 stops the player and schedules the channel
                // list to hide after 5 s. It does not return, so the network check and status
                // switch still run.
                if (currentLiveStream.disabled
                        || currentLiveStream.liveLineStatus == 4) {//当前线路已禁用或已暂停

                    if (playerView != null) playerView.stopPlay();
                    zoomBg.setVisibility(View.VISIBLE);
                    // This runs on the Timer's own background thread, so the view changes are
                    // posted through runOnUiThread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            hideOnUiThread(this, new Runnable() {
                                @Override
                                public void run() {
                                    if (channelBarVisible) {
                                        if (bottomChannelView != null) {
                                            if (!isLandscape) {
                                                bottomChannelView.setVisibility(View.VISIBLE);
                                            }
                                            bottomChannelView.setOnClickListener(null);
                                        }
                                    } else if (!isLandscape && !channelHidden) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                        channelRecyclerView.setOnClickListener(null);
                                    }
                                }
                            });
                        }
                    };
                    if (hideTimer == null) {
                        hideTimer = new Timer();
                        // The task cancels and clears the timer on its first run, so the 5000 ms
                        // period never repeats: the views are hidden once, 5 s after scheduling.
                        // While a timer is pending, a new task replaces the timerTask field but is
                        // not scheduled.
                        hideTimer.schedule(timerTask, 5000, 5000);
                    }
                    liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                    setupToggleChannelList();//绑定直播列表开关
                }
                // Off Wi-Fi and not offline, the refresh overlay with a half-transparent header
                // image replaces the player. allowMobileNetworkPlay is cleared and the status
                // switch is skipped.
                if (!NetworkUtils.isWifiConnected(LivingListItemDetailActivity.this) && !isOffline) {//没有wifi网络
                    btnRefreshStart.setVisibility(View.VISIBLE);
                    tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
                    layoutLiveRefresh.setVisibility(View.VISIBLE);
                    AppSettings.getInstance().allowMobileNetworkPlay = false;
                    Glide.with(context).load(headerImgUrl).centerCrop().into(imgRefreshBg);
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.setGray(imgRefreshBg);
                    }
                    imgRefreshBg.setAlpha(0.5f);

                    return;
                } else {
                    player_layout.setVisibility(View.VISIBLE);
                }


                //直播流的状态
                currentTab = currentLiveStream.liveLineStatus;
                switch (currentTab) {
                    case 0:
                    case 1://未开始
                        layout_live_notstart.setVisibility(View.VISIBLE);
                        break;
                    case 2://直播中，播放rtmp地址
                        int refreshVisibility = layoutLiveRefresh.getVisibility();
                        if (isDisabled) {
                            if (refreshVisibility == View.VISIBLE)
                                layoutLiveRefresh.setVisibility(View.GONE);
                        }
                        img_live_desc_show.setSelected(false);
                        tvLiveDescription.setVisibility(View.GONE);
                        // With an empty or null list, the previous currentStreamUrl is kept.
                        if (liveStreamArray != null && liveStreamArray.size() > 0)
                            currentStreamUrl = liveStreamArray.get(currentChannelIndex).rtmpUrl;
                        layout_live_notstart.setVisibility(View.GONE);
                        if (currentStreamUrl != null && currentStreamUrl.length() > 0) {
                            // hasLiveStream is true only after an event without a stream, so this
                            // restart happens once per return to a live stream. Other events start
                            // a player only when none exists and the event did not come from a
                            // fragment refresh.
                            if (hasLiveStream) {
                                if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                                    ivLiveHeader.setVisibility(View.GONE);
                                }
                                if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                                    ivLiveHeader0.setVisibility(View.GONE);
                                }

                                hasLiveStream = false;
                                initPlayer(false);
                            }
                            if (!isFromFragmentRefresh) {
                                if (playerView == null) initPlayer(false);
                                isErrorShown = true;
                            }
                        } else {//没有直播流地址
                            releasePlayer();
                            if (playerView == null) initPlayer(false);
                        }
                        break;
                    case 3://回看，播放回看地址
                        int refreshVisibility2 = layoutLiveRefresh.getVisibility();
                        if (isDisabled) {
                            if (refreshVisibility2 == View.VISIBLE)
                                layoutLiveRefresh.setVisibility(View.GONE);
                        }
                        img_live_desc_show.setSelected(false);
                        tvLiveDescription.setVisibility(View.GONE);
                        // A null playback URL becomes "", so the length check below treats it as
                        // missing.
                        currentStreamUrl = liveStreamArray.get(currentChannelIndex).playbackUrl == null ? "" : liveStreamArray.get(currentChannelIndex).playbackUrl;
                        layout_live_notstart.setVisibility(View.GONE);
                        if (currentStreamUrl != null && currentStreamUrl.length() > 0) {
                            isErrorShown = true;

                            try {
                                if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                                    ivLiveHeader.setVisibility(View.GONE);
                                }
                                if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                                    ivLiveHeader0.setVisibility(View.GONE);
                                }

                                hasLiveStream = false;
                                // Any URL containing ".mp4" is started with true; everything else
                                // with false.
                                if (currentStreamUrl.contains(".mp4")) {
                                    initPlayer(true);
                                } else {
                                    initPlayer(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            //没有回看地址，播放错误
                            if (liveStreamArray != null && liveStreamArray.size() == 1) {
                                zoomBg.setVisibility(View.VISIBLE);
                                liveStateText.setText("播放错误");
                                setupToggleChannelList();//绑定直播列表开关
                                releasePlayer();
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                hideOnUiThread(this, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!channelHidden) {
                                                            channelRecyclerView.setVisibility(View.GONE);
                                                            channelRecyclerView.setOnClickListener(null);
                                                        }
                                                    }
                                                });
                                            }
                                        };
                                        if (hideTimer == null) {
                                            hideTimer = new Timer();
                                            hideTimer.schedule(timerTask, 5000, 5000);
                                        }
                                    }
                                });
                            } else if (liveStreamArray != null && liveStreamArray.size() > 1) {
                                zoomBg.setVisibility(View.VISIBLE);
                                liveStateText.setText("播放错误");
                                setupToggleChannelList();//绑定直播列表开关
                                releasePlayer();
                            }

                        }
                        break;
                    case 4://已暂停，点击显示线路列表
                        // Tapping the background shows the bottom channel view when used;
                        // otherwise it toggles the channel list by zoomState (hidden when 1).
                        // Either way it hides again 5 s later.
                        zoomBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (channelBarVisible) {
                                    if (bottomChannelView != null) {
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (zoomState == 1) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                }
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        hideOnUiThread(this, new Runnable() {
                                            @Override
                                            public void run() {
                                                if (channelBarVisible) {
                                                    if (bottomChannelView != null) {
                                                        if (!isLandscape) {
                                                            bottomChannelView.setVisibility(View.VISIBLE);
                                                        }
                                                        bottomChannelView.setOnClickListener(null);
                                                    }
                                                } else if (!isLandscape && !channelHidden) {
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                    channelRecyclerView.setOnClickListener(null);
                                                }
                                            }
                                        });
                                    }
                                };
                                if (hideTimer == null) {
                                    hideTimer = new Timer();
                                    hideTimer.schedule(timerTask, 5000, 5000);
                                }
                            }
                        });
                        break;
                }

            }

        }
    }
	Pattern amountPattern;// 输入限制

	@Override
	public void showError(String errorMsg) {
		Logger.d("living", "showError" + errorMsg);
		// On a server error the content is hidden and the error layout takes its place.
		layoutLivingContent.setVisibility(View.GONE);
		layoutError.setVisibility(View.VISIBLE);
	}


	/**
	 * 配置播放源 直播时必须要为UrlSource类型
	 */
	public void setPlaySource(String liveUrl) {
		UrlSource urlSource = new UrlSource();
		// The URL is recorded even when no player view exists yet.
		currentUrl = liveUrl;
		urlSource.setUri(liveUrl);
		// Timeout is 30000 ms with 5 retries. The config is written back before the source is
		// handed to the player.
		if(playerView != null) {
			PlayerConfig mPlayerConfig = playerView.getPlayerConfig();
			mPlayerConfig.mNetworkTimeout = 30000;
			mPlayerConfig.mNetworkRetryCount = 5;
			playerView.setPlayerConfig(mPlayerConfig);

			urlSource.setTitle("");
			playerView.setUrlSource(urlSource,false);
		}
		if(playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null){
			playerView.getPlayerView().setVisibility(View.GONE);
			playerView.getmControlView().hide(ViewAction.HideType.Normal);
			// When the channel bar is shown, the bottom channel list appears unless it was hidden.
			// Otherwise the top list is hidden unless channelHidden is set.
			if(channelBarVisible){
				if(bottomChannelView != null && !isChannelHidden){
					bottomChannelView.setVisibility(View.VISIBLE);
				}
			}else if(!channelHidden){
				channelRecyclerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 配置播放源 直播时必须要为UrlSource类型
	 */
	public void setPlaySources(String liveUrl, String title) {
		currentUrl = liveUrl;
		UrlSource urlSource = new UrlSource();
		urlSource.setUri(liveUrl);
		if(playerView != null) {
			PlayerConfig mPlayerConfig = playerView.getPlayerConfig();
			mPlayerConfig.mNetworkTimeout = 30000;
			mPlayerConfig.mNetworkRetryCount = 5;
			playerView.setPlayerConfig(mPlayerConfig);

			urlSource.setTitle(title);
			playerView.setUrlSource(urlSource,false);

			playerView.getmControlView().setShowTitle(true);
			playerView.getmControlView().setTitleTxt(title);
		}
	}

	public void setProgressVisible(final int visible) {
		// The call is ignored, visibility included, unless theme data with a theme color is
		// present.
		if( themeData !=null) {
			final String theme = themeData.themeColor;
			if(theme != null) {
				// themeGray == 1 means a grey tint instead of the theme color.
				if(themeData.themeGray == 1) {
					contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
				}else {
					contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(theme)));
				}
				contentInitProgressbar.setVisibility(visible);
			}
		}
	}

	public void setTvLineStyle(boolean isChooseTv, TextView tvContentTitle){
		if(isChooseTv){
			// setCompoundDrawables uses each drawable's existing bounds, so both line drawables
			// need bounds set beforehand.
			tvContentTitle.setCompoundDrawables(null, null, null, lineDrawable);
		}else {
			tvContentTitle.setCompoundDrawables(null, null, null, lineBgDrawable);
		}
	}

	public void shareShow() {
		liveRoomId = ApiConfig.getInstance().getBaseUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_sdgtjt";

		String content;
		if (livingFragment != null){
			content = livingFragment.getLiveContent();
		}else {
			content = seeLiving.content;
		}

		// Share content priority: sharePic, then the fragment's content refreshed above, then the
		// live item's own content.
		if (!StringUtils.isEmpty(sharePic)) {
			content = sharePic;
		}else if (livingFragment != null){
			content = livingFragment.getLiveContent();
		}else {
			content = seeLiving.content;
		}

		// The dialog is built once and reused, so later calls show the title, link and content
		// captured the first time.
		if(shareAlertDialog == null) {
			shareAlertDialog = new NewShareAlertDialogRecyclerview(context,
					seeLiving.title,
					column==null?-1:column.columnId,
					columnFullName,
					delHTMLTag(commentColumnName),
					"2",
					"10",
					content, liveRoomId, "" + seeLiving.fileId,
					seeLiving.linkID + "", null, new ShareCallback() {
				@Override
				public void onShare(String shareTitle, String shareDescription, String shareLink, String liveKey, String shareTag, String shareAuthor, String savedLinkId) {

					LivingListItemDetailActivity.this.shareTitle = shareTitle;
					LivingListItemDetailActivity.this.shareDescription = shareDescription;
					LivingListItemDetailActivity.this.shareLink = shareLink;
					LivingListItemDetailActivity.this.liveKey = liveKey;
					LivingListItemDetailActivity.this.shareTag = shareTag;
					LivingListItemDetailActivity.this.shareAuthor = shareAuthor;
					LivingListItemDetailActivity.this.savedLinkId = savedLinkId;

					// From Lollipop on, a screen-capture permission is requested. The result comes
					// back to onActivityResult with request code 221.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						mediaProjectionManager = (MediaProjectionManager) getSystemService("media_projection");
						startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 221);
					} else {
						distroyWxBitmap(new EventMessages.ApiResultEvent(false,""));
						int w = getWindow().getDecorView().getRootView().getWidth();
						int h = getWindow().getDecorView().getRootView().getHeight();
						screenshotBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
						placeholderView = getWindow().getDecorView().getRootView();
						// The drawing cache must be enabled and built before getDrawingCache
						// returns the decor view's pixels.
						placeholderView.setDrawingCacheEnabled(true);
						placeholderView.buildDrawingCache();
						screenshotBitmap = placeholderView.getDrawingCache();
						ShareHelper.shareWithMiniProgram(context,
								LivingListItemDetailActivity.this.shareTitle,
								LivingListItemDetailActivity.this.shareDescription,
								LivingListItemDetailActivity.this.shareLink,
								LivingListItemDetailActivity.this.liveKey,
								LivingListItemDetailActivity.this.shareTag,
								BitmapUtils.compressBitmap(LivingListItemDetailActivity.this.screenshotBitmap),
								LivingListItemDetailActivity.this.shareAuthor,
								LivingListItemDetailActivity.this.savedLinkId,
								column,
								""+ columnId);
					}
				}
			});
			shareAlertDialog.init(this, false);
			shareAlertDialog.setShareType("6");
			// The poster option is removed when the detail settings disable news posters.
			if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
				shareAlertDialog.hidePoster();
			}
		}
		shareAlertDialog.show();
	}

	public void showPayDialog() {
		final MaterialDialog dialog = new MaterialDialog.Builder(context)
				.customView(R.layout.home_pay_view2, false).cancelable(false)
				.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
				.show();
		Window window = dialog.getWindow();
		if (window != null) {
			// A transparent window background lets the custom layout's own shape show.
			window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
		}
		View view = dialog.getCustomView();
		if (view != null) {
			ImageView ivIcon = view.findViewById(R.id.pay_view_iv);

			final EditText etAmountTv2 = view.findViewById(R.id.pay_view_amount_tv2);

			final EditText etAmountTv = view.findViewById(R.id.pay_view_amount_tv);
			Double amountD = Double.parseDouble(payAmount);
			// new BigDecimal(0.66) is not exactly 0.66, so scaling to 2 places with HALF_UP turns
			// it back into "0.66" for display.
			etAmountTv.setText("" + new BigDecimal(amountD).setScale(2, BigDecimal.ROUND_HALF_UP));
			// 输入自定义金额的情况
			etAmountTv.setFilters(new InputFilter[]{new InputFilter() {

				// Returning "" rejects the typed text and returning dest.subSequence(dstart, dend)
				// keeps the replaced range as it was, so the edit does nothing. The final return
				// keeps the replaced text and appends the input after it.
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
										   int dend) {

					String amount = source.toString();
					String destStr = dest.toString();

					// An empty source is a deletion, and returning "" lets it go through.
					if (TextUtils.isEmpty(amount)) {
						return "";
					}
					amountPattern = Pattern.compile("([0-9]|\\.)*");
					Matcher m = amountPattern.matcher(source);
					if (destStr.contains("."))// 如果已经有了小数点,不再输入小数点
					{
						if (!m.matches()) {
							return "";
						} else {
							if (".".equals(source)) {
								return "";
							}
							// 限制不能大于10000
							double destD = Double.parseDouble((destStr + amount));
							if (destD > 10000) {
								return dest.subSequence(dstart, dend);
							}

							// Distance from the dot to the edit end, e.g. "12.5" with dend 4 gives
							// 4 - 2 = 2.
							int dotDistance = dend - destStr.indexOf(".");
							if (dest.toString() != null && dest.toString().length() > 0
									&& dest.toString().contains(".")) {
								String[] parts = dest.toString().split("\\.");
								if (dstart <= dest.toString().indexOf(".")) {
									// 整数部分不能大于10000
									if (dend > 0) {
										String integerPart = parts[0];
										int insertAt = dend - 1;
										// Rebuilds the integer part with the input placed at dend
										// - 1, e.g. parts[0] "999", dend 2, typing "9" gives
										// "9"+"9"+"99" = 9999, which is allowed; 10000.x is not.
										if (Double.parseDouble(integerPart.substring(0, insertAt) + amount
												+ parts[0].substring(insertAt, parts[0].length())) > 10000) {
											return "";
										}
									}
								} else if (parts.length > 1 && parts[parts.length - 1].length() >= 2) {
									// 小数位数不超过2位
									return "";
								}
							}

							if (dotDistance > 10) {
								return dest.subSequence(dstart, dend);
							}
						}
					} else// 如果是新输入的
					{
						// A leading "." becomes "0.", so the field never starts with a bare dot.
						if (source.equals(".") && dest.toString().length() == 0) {
							return "0.";
						}

						if (dest.toString() != null && dest.toString().length() > 0
								&& Double.parseDouble(dest.toString()) > 10000) {
							return "";
						}

						// 不超过10000
						String[] dests = dest.toString().split("\\.");
						if (dstart <= dest.toString().indexOf(".")) {
							if (dest.toString() != null && dest.toString().length() > 0
									&& Double.parseDouble(dest.toString()) > 10000) {
								return dest.subSequence(dstart, dend);
							}

						} else {
							if (dests.length > 1 && dests[dests.length - 1].length() >= 2) {
								return "";
							}
							// A dot typed more than two characters before the end would leave over
							// two decimals, so it is refused.
							if (source.equals(".") && (dest.toString().length() - dstart > 2)) {
								return "";
							}
						}
					}
					// 限制总长度不超过10位
					if ((destStr + amount).length() > 10)// 长度控制
					{
						return dest.subSequence(dstart, dend);
					}

					// 限制不能大于10000
					double destD = Double.parseDouble((destStr + amount));
					if (destD > 10000) {
						return dest.subSequence(dstart, dend);
					}
					return dest.subSequence(dstart, dend) + amount;
				}
			}});

			ImageView ivClose = view.findViewById(R.id.pay_view_close_iv);
			ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			final TextView tvSure = view.findViewById(R.id.pay_view_sure_tv);
			tvSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					payAmount = etAmountTv.getText().toString().trim();
					if (!StringUtils.isEmpty(payAmount)) {
						if (payAmount.contains(",")) {
							payAmount.replaceAll("\\,", "");
							// Strips grouping commas before parsing, e.g. "1,000.50" becomes
							// "1000.50".
							String[] parts = payAmount.split("\\,");
							String joined = "";
							for (int i = 0; i < parts.length; i++) {
								joined += parts[i];
							}
							payAmount = joined;
						}
						double payAmountDouble = Double.valueOf(payAmount);

						// Only amounts in (0, 9999.99] close the dialog. The filter lets 10000
						// through, but confirming it does nothing.
						if (payAmountDouble <= 0) {
							ToastHelper.show(context, context.getResources().getString(R.string.pay_no_amount_tip));
						} else if (payAmountDouble > 0 && payAmountDouble <= 9999.99) {
							dialog.dismiss();
							// Login is started only when no account is present. Both flags tell
							// the login flow it came from a detail page and should redirect back.
							if (getAccountInfo() == null) {
								Bundle bundle = new Bundle();
								bundle.putBoolean("isdetail", true);
								bundle.putBoolean("isRedirectLogin", true);
								new OneKeyLoginHelper(LivingListItemDetailActivity.this, context, bundle);
							}
						}
					} else {
						ToastHelper.show(context, context.getResources().getString(R.string.pay_no_amount_tip));
					}
				}
			});
			TextView cancelPay = view.findViewById(R.id.pay_view_cancel_tv);
			cancelPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// With grey theme, saturation 0 turns the icon greyscale and all texts use the grey
			// color.
			if (themeData.themeGray == 1) {
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ivIcon.setColorFilter(new ColorMatrixColorFilter(cm));
				etAmountTv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
				etAmountTv2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
				cancelPay.setTextColor(context.getResources().getColor(R.color.one_key_grey));
				tvSure.setTextColor(context.getResources().getColor(R.color.one_key_grey));
			} else {
				cancelPay.setTextColor(Color.parseColor(themeData.themeColor));
				tvSure.setTextColor(Color.parseColor(themeData.themeColor));
			}
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

				}
				return false;
			}
		});
	}
    /**
     * Stores the order flag in isDesc. 0 selects the ic_live_order icon and any other value
     * selects the flashbook icon. The label text is always cleared.
     */
    public void updateLiveOrderInfo(int desc) {
        isDesc = desc;
        tvLiveOrder.setText("");
        if (desc == 0) {
            imgLiveOrder.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_order));
        } else {
            imgLiveOrder.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_order_flashbook));
        }
        // Normal state is grey 999 and the other three states use dialogColor.
        tvLiveOrder.setTextColor(BitmapUtils.createStateColor(getResources().getColor(R.color.text_color_999), dialogColor, dialogColor, dialogColor));

    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // The super call comes first. The inPictureInPicture field and
        // readApp.isInPictureInPictureMode are both kept equal to the new mode.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
            inPictureInPicture = isInPictureInPictureMode;

        Logger.log("PictureInPicture", "onPictureInPictureModeChanged 含Configuration=========" + newConfig.orientation);
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
        // Entering picture-in-picture merges video and audio. Leaving it unregisters the media
        // receiver first, then hides the content 200 ms later on the decor view.
        if (isInPictureInPictureMode) {
            initMediaControl();
        }else {
            unregisterMediaReceiver();
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                   setContentVisible(false);
                }
            }, 200);
        }
    }
    public void setPlaySource(final String url,final String title) {

        UrlSource urlSource = new UrlSource();
        // currentUrl is recorded before the player null check, so it holds the latest URL even
        // when no player exists.
        currentUrl = url;

        urlSource.setUri(url);
        ivHeaderTop.setVisibility(View.GONE);
        if (null != playerView) {
            PlayerConfig config = playerView.getPlayerConfig();
            // 30000 ms network timeout with up to 5 retries, applied before the source is set so
            // the new source uses them.
            config.mNetworkTimeout = 30000;
            //信息开始播放后，失败重试的次数
            config.mNetworkRetryCount = 5;

            playerView.setPlayerConfig(config);
            urlSource.setTitle(title);
            playerView.setUrlSource(urlSource, false);
            playerView.getmControlView().setTitleBarVisible(true);
            playerView.getmControlView().setTitleTxt(title);

        }

        // After a source is set, the video surface and controls start hidden.
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
            // channelBarVisible chooses which channel list is touched. bottomChannelView is shown
            // unless isChannelHidden is set. Otherwise channelRecyclerView is hidden only while
            // channelHidden is false.
            if(channelBarVisible){
                if (bottomChannelView != null && !isChannelHidden) {
                    bottomChannelView.setVisibility(View.VISIBLE);
                }
            }else {
                if (!channelHidden) {
                    channelRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Toggles a start reminder for one live item. The start time is parsed as "yyyy-MM-dd HH:mm",
     * and mStartTime is null when parsing fails.
     */
    public class AlertClickListener implements View.OnClickListener{
        TextView alertText;
        public Date mStartTime;

        String fileId;
        String linkId;
        String titleStr;
        public AlertClickListener(TextView alertText,String startTime,String fileId,String linkId,String titleStr) {
            this.alertText = alertText;
            mStartTime = DateUtils.parseDate(startTime,"yyyy-MM-dd HH:mm");
            this.fileId = fileId;
            this.linkId = linkId;
            this.titleStr = titleStr;
        }

        public void setStartTime(String startTime) {
            this.mStartTime = DateUtils.parseDate(startTime,"yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            // fileId and linkId must be decimal integer strings, or Integer.valueOf throws
            // NumberFormatException before anything is changed.
            reminderBean.setFileId(Integer.valueOf(fileId));
            reminderBean.setLinkID(Integer.valueOf(linkId));
            reminderBean.setTitle(titleStr);

            // With no start time, only a toast is shown and no reminder is added or removed.
            if(mStartTime != null) {
                reminderBean.setAlarm(mStartTime.getTime());

                // Whether a reminder already exists is looked up with seeLiving's ids, not with
                // this listener's fileId and linkId.
                if (!ReminderHelper.isReminderSet(context,Integer.valueOf(seeLiving.fileId),Integer.valueOf(seeLiving.linkID))){
                    // No reminder yet: add it, show the "alert set" text and toast, and turn the
                    // button grey.
                    ReminderManager.getInstance().addReminder(reminderBean);
                    alertText.setText(getResources().getString(R.string.live_started_alert));
                    ToastUtils.show(getResources().getString(R.string.live_started_alert));
                    GradientDrawable wechat_drawable = new GradientDrawable();
                    wechat_drawable.setColor(context.getResources().getColor(R.color.text_color_999));
                    // setCornerRadius takes pixels, so 36 is not scaled by screen density.
                    wechat_drawable.setCornerRadius(36);
                    // The background goes on btn_startAlert, while the text goes on the alertText
                    // passed in.
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context, wechat_drawable, getResources().getDrawable(R.drawable.shape_live_alert_gray)
                            , getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                        }else {
                        // A reminder exists: remove it from the manager, clear the stored one, and
                        // restore the dialogColor background.
                        ReminderManager.getInstance().removeReminder(reminderBean);
                    ReminderHelper.clearReminder(context,reminderBean);

                    alertText.setText(getResources().getString(R.string.live_start_alert));
                    ToastUtils.show(getResources().getString(R.string.special_cancle_alert));
                    GradientDrawable wechat_drawable = new GradientDrawable();
                    wechat_drawable.setColor(dialogColor);
                    wechat_drawable.setCornerRadius(36);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context, wechat_drawable, getResources().getDrawable(R.drawable.shape_live_alert_gray)
                            , getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));

                }
            }else {
                ToastUtils.show(getResources().getString(R.string.special_alert_start_no));
            }
        }
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean shouldHideNavigationBar() { return false;}
    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity_land;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.living_list_item_detail_activity_land_older;
    }
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void getLivingDataFromRealTime(LivingResponse mEventDatas) {

    }

    @Override
    public void getLivingDataFromRealTimeRefresh(LivingResponse mEventDatas) {

    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
