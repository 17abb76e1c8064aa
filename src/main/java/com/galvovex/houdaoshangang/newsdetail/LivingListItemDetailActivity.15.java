package com.galvovex.houdaoshangang.newsdetail;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.log.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.common.reminder.ReminderBean;
import com.galvovex.houdaoshangang.common.reminder.ReminderHelper;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.hjq.toast.ToastUtils;
import java.util.ArrayList;
import java.util.Date;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, LivingEventListener {
    AliyunVodPlayerView playerView;
    private int screenWidth;
    private View placeholderView;
    RecyclerView bottomChannelView;
    private MediaProjectionManager mediaProjectionManager;

    @BindView(R.id.iv_header_top)
     View ivHeaderTop;
    Bitmap coverBitmap;
    @BindView(R.id.img_live_order)
    ImageView imgLiveOrder;
    @BindView(R.id.tv_live_order)
    TextView tvLiveOrder;

    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;

    private DetailLivingFragment livingFragment;

    private SeeLiving seeLiving;

    boolean channelBarVisible = true;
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
            mergeVideoAudio();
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


    private LiveDetailPresenter detailPresenter;

 boolean channelHidden = false;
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
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, wechat_drawable, getResources().getDrawable(R.drawable.shape_live_alert_gray)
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
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, wechat_drawable, getResources().getDrawable(R.drawable.shape_live_alert_gray)
                            , getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));

                }
            }else {
                ToastUtils.show(getResources().getString(R.string.special_alert_start_no));
            }
        }
    }
    private class DetailPagerAdapter extends androidx.fragment.app.k {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment v(int position) {
            // position must be in [0, fragments.size()), or ArrayList.get throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int e() {
            return fragments.size();
        }
    }
    private String shareDescription;
    private String liveKey;
    private String liveRoomId;
    boolean isChannelHidden = false;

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



    private ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity_land;
    }

    @Override
    protected int getOlderLayoutId() {
        return R.layout.living_list_item_detail_activity_land_older;
    }

    /**
     * 0 is the default order and selects the ic_live_order icon in updateLiveOrderInfo.
     */
    public int isDesc = 0;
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
    /**
     * Empty until setPlaySource is first called.
     */
    private String currentUrl = "";

    private boolean commentsDisabled = false;

   private boolean inPictureInPicture = false;
}
