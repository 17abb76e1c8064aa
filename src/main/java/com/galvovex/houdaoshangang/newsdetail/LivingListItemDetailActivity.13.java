package com.galvovex.houdaoshangang.newsdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.AppSettings;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.fragments.IntroductionFragment;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.view.LivingEventListener;
import com.galvovex.houdaoshangang.pay.view.PayCallback;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import java.text.ParseException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for one live item: a header with status and times, a player per stream line,
 * description and introduction, pay state and channel switching.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {
    /**
     * Static, so the value carries across instances of this activity and across events.
     */
    public static boolean isClickShowLiveDes = true;//是否点击过简介
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    @BindView(R.id.fl_viewpager_detail_fragment_content)
    FrameLayout flViewpagerDetailFragmentContent;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;
    AlphaAnimation alphaAnimation;
    @BindView(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.tran_img)
    ImageView tranImg;

    @BindView(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @BindView(R.id.see_list_item_detail_lay_user)
    LinearLayout seeListItemDetailLayUser;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg0)
    ImageView ivLiveHeader0;

    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;

    @BindView(R.id.layout_live_notstart)
    RelativeLayout layout_live_notstart;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.join_count)
    TextView join_count;
    @BindView(R.id.layout_des)
    LinearLayout layout_des;
    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    private String liveType;
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(2131299857)
    ImageView errorIv;
    @BindView(2131299858)
    TypefaceTextView view_error_tv;
    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    private AlertClickListener alertClickListener;

    AliyunVodPlayerView playerView;

    @BindView(R.id.tv_live_top_info_status)
    TypefaceTextView tvLiveTopInfoStatus;
    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    AlphaAnimation descShowAnim;
    @BindView(R.id.iv_header_top)
    View ivHeaderTop;
    @BindView(R.id.iv_header_top0)
    ImageView ivHeaderTop0;
    private int payType;
    private DetailPagerAdapter pagerAdapter;
    private LivingResponse livingResponse;
    private boolean livePaused;
    private boolean isFromFragmentRefresh;
    private String liveStartTime;
    private String liveEndTime;
    private String clickCount;
    private LiveDetailPresenter detailPresenter;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    private String headerImgUrl;
    /**
     * hideTimer is non-null while a delayed hide is pending. The three paths that schedule one
     * create a timer only when none exists.
     */
    Timer hideTimer;
    TimerTask timerTask;
    private Drawable holderDrawable;
    private MediaProjectionManager mediaProjectionManager;
    private int screenCaptureCode;
    private String screenCapturePath;
    Bitmap screenCaptureBitmap;
    private String screenCaptureName;
    private SeeLiving seeLiving;
    RecyclerView bottomChannelView;
    private int currentTab;
    private DetailLivingFragment livingFragment;
    IntroductionFragment introductionFragment;
    /**
     * Holds 0 or 1. Only at 0 is the player resized to 16:9 for a stream; the no-stream branch
     * resets 1 to 0 and restores the zoom icon.
     */
    int zoomState = 0;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setHeaderInfo(LivingResponseEvent headerEvent) {
        EventBus.getDefault().r(headerEvent);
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
                    // A selectedLineIndex past the end of the list throws and is caught below. A
                    // null playback URL on a status-3 line also throws at equals. Either way the
                    // stream is cleared and the no-stream branch runs.
                    currentLiveStream = headerEvent.liveStreamArray.get(selectedLineIndex);
                    // Status 3 is playback. With an empty playback URL the error text is shown and
                    // playback stopped, yet the stream stays set, so the has-stream branch below
                    // still runs.
                    if (currentLiveStream.liveLineStatus == 3 && currentLiveStream.getPlaybackUrl().equals("")) {
                        liveStateText.setText("播放错误");
                        setupToggleChannelList();//绑定直播列表开关
                        stopLivePlay();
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
        // Type "2" uses altHeaderImgUrl for the header image instead of the event's.
        if ("2".equals(liveType)) {
            headerImgUrl = altHeaderImgUrl;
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
                detailPresenter.startTime = liveStartTime;
            }
            // The alert listener's start time is set only once; later events with a different
            // start time do not overwrite it.
            if (alertClickListener != null) {
                if (alertClickListener.startTime == null)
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
                int liveEndYear = liveEnd.getYear();
                int liveEndMonth = liveEnd.getMonth();
                int liveEndDay = liveEnd.getDate();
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
                Glide.with(context).load(headerImgUrl).diskCacheStrategy(DiskCacheStrategy.d).Z(("1".equals(liveType) ? holderDrawable : getResources().getDrawable(R.drawable.holder_big_169))).into(ivLiveHeader);
                Glide.with(context).load(headerImgUrl).diskCacheStrategy(DiskCacheStrategy.d).Z(("1".equals(liveType) ? holderDrawable : getResources().getDrawable(R.drawable.holder_big_169))).into(ivLiveHeader0);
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
                    // the fragment content is unloaded and no description is on screen yet.
                    if (!DetailLivingFragment.contentLoaded && (description == null || description.length() <= 0)) {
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

            if (useBottomChannels && bottomChannelView != null) {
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
                    stopLivePlay();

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
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (useBottomChannels) {
                                        if (bottomChannelView != null) {
                                            if (!isLandscape) {
                                                bottomChannelView.setVisibility(View.VISIBLE);
                                            }
                                            bottomChannelView.setOnClickListener(null);
                                        }
                                    } else if (!isLandscape && !channelListLocked) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                        channelRecyclerView.setOnClickListener(null);
                                    }
                                }
                            });
                            hideTimer.cancel();
                            hideTimer = null;
                            timerTask.cancel();
                            timerTask = null;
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
                    Glide.with(context).load(headerImgUrl).c().into(imgRefreshBg);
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
                            currentStreamUrl = liveStreamArray.get(selectedLineIndex).rtmpUrl;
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
                                startPlayer(false);
                            }
                            if (!isFromFragmentRefresh) {
                                if (playerView == null) startPlayer(false);
                                isErrorShown = true;
                            }
                        } else {//没有直播流地址
                            stopLivePlay();
                            if (playerView == null) startPlayer(false);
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
                        currentStreamUrl = liveStreamArray.get(selectedLineIndex).playbackUrl == null ? "" : liveStreamArray.get(selectedLineIndex).playbackUrl;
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
                                    startPlayer(true);
                                } else {
                                    startPlayer(false);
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
                                stopLivePlay();
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!channelListLocked) {
                                                            channelRecyclerView.setVisibility(View.GONE);
                                                            channelRecyclerView.setOnClickListener(null);
                                                        }
                                                    }
                                                });
                                                hideTimer.cancel();
                                                hideTimer = null;
                                                timerTask.cancel();
                                                timerTask = null;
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
                                stopLivePlay();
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
                                if (useBottomChannels) {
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
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (useBottomChannels) {
                                                    if (bottomChannelView != null) {
                                                        if (!isLandscape) {
                                                            bottomChannelView.setVisibility(View.VISIBLE);
                                                        }
                                                        bottomChannelView.setOnClickListener(null);
                                                    }
                                                } else if (!isLandscape && !channelListLocked) {
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                    channelRecyclerView.setOnClickListener(null);
                                                }
                                            }
                                        });
                                        hideTimer.cancel();
                                        hideTimer = null;
                                        timerTask.cancel();
                                        timerTask = null;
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
}
