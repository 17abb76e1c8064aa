package com.galvovex.houdaoshangang.newsdetail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.AppSettings;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragment;
import com.galvovex.houdaoshangang.comment.ui.CommentListFragmentNew;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.fragments.IntroductionFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.newsdetail.presenter.LivingPresenter;
import com.galvovex.houdaoshangang.pay.callback.PayCallback;
import com.galvovex.houdaoshangang.pay.presenter.PayPresenter;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import java.util.ArrayList;
import java.util.TimerTask;

// Click handling for the live detail screen, including the zoom animation, the description toggle
// and the tab buttons. Members used here that are declared in other parts of the class:
//   final void startPlay(boolean)
//   private void loadLiveData()
//   private void onUserLayoutClick()
//   public void setHeaderInfo(LivingResponseEvent event)
//   public void setTvLineStyle(boolean selected, TextView view)
//   public void shareShow()
//   public void showPayDialog()
//   private class DetailPagerAdapter
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener,
        ViewPager.i, PayCallback, LivingEventListener {

    /**
     * The field is static, so the last show or hide choice carries over to later instances of this
     * screen.
     */
    public static boolean isClickShowLiveDes = true;

    private int currentTab;

    private int commentStatus;

    private int retryCount = 0;

    private String liveDescription = "";

    @BindView(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    private boolean fromGeTui = false;
    /**
     * 播放控件
     */
    AliyunVodPlayerView playerView;

    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;
    private int screenWidth;

    LivingResponseEvent headerEvent = null;

    @BindView(R.id.alivc_title_back_small)
    ImageView alivc_title_back_small;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    private DetailPagerAdapter pagerAdapter;
    private String liveStartTime;
    private String liveTitle;

    AlphaAnimation descShowAnimation;
    AlphaAnimation descHideAnimation;
    TimerTask refreshTask;
    private View contentView;
    Bitmap coverBitmap;
    RecyclerView bottomChannelView;
    String liveSetDisplayOrder;
    View pauseOverlayView;
    IntroductionFragment introductionFragment;
    private LivingPresenter livingPresenter;
    private PayPresenter payPresenter = null;

    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @BindView(R.id.tran_img)
    ImageView tranImg;
    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    private DetailLivingFragment livingFragment;
    private CommentListFragment commentListFragment;
    private CommentListFragmentNew commentListFragmentNew;
    /**
     * 0 means the player is full size and 1 means it is shrunk to half.
     */
    int zoomState = 0;
    /**
     * This chooses which channel view the zoom shows or hides: bottomChannelView when true,
     * channelRecyclerView when false.
     */
    boolean channelBarVisible = true;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.video_play_bg)
    ImageView videoPlayBg;
    @BindView(R.id.video_play_full_bg)
    ImageView videoPlayFullBg;
    @BindView(R.id.player_parent_video_layout)
    RelativeLayout player_parent_video_layout;
    boolean isCoverShown = false;

    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;

    @BindView(R.id.video_line_bg)
    ImageView videoLineBg;

    boolean isBannerShown = false;
    private boolean isInitialized = false;
    private boolean isErrorShown = false;
    private boolean isOffline = false;

    public boolean currentPlayState;
    public int isDesc = 0;
    boolean isChannelHidden = false;
    boolean channelHidden = false;
    public boolean realTimeRefresh = false;

    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;

    @Override
    @OnClick({R.id.see_list_item_Introduction_btn_living, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_share, R.id.see_list_item_detail_back, R.id.ll_live_zoom, R.id.alivc_title_back_small, R.id.layout_error, R.id.see_list_item_detail_lay_user, R.id.see_list_item_detail_tv_pay,
            R.id.alivc_error_back_small,R.id.see_list_item_detail_comment,R.id.btn_refresh_start,R.id.img_live_desc_show,R.id.ll_live_order,2131297721})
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
                    playerView.getmControlView().a = false;
                }
                // falls through to the small-screen back handling
            case R.id.alivc_title_back_small:

                // Back in full-screen mode returns to small mode without leaving. Only small mode
                // closes the screen, and any other mode does nothing.
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.X(AliyunScreenMode.Small, false);

                } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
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
                    mMyBottomSheetDialog.showDialog();
                }

                break;
            case R.id.see_list_item_detail_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(1);

                String liveType;
                // When liveSetDisplayOrder is null or empty, only the pager moves. The buttons
                // keep their old selection and colours, and nothing is refreshed.
                if (!TextUtils.isEmpty(liveSetDisplayOrder)) {
                    // liveSetDisplayOrder must hold at least three comma-separated entries. This
                    // button reads entry 1, the discussing button reads entry 2 and the
                    // introduction button reads entry 0, matching their pager positions. A shorter
                    // value makes split() throw here.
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
                            livingFragment.refreshLiveList();
                        }
                    } else if (liveType.equals("1")) {

                    } else if (liveType.equals("3")) {
                        if (currentTab != 1 && !realTimeRefresh && commentListFragmentNew == null) {
                            commentListFragment.refreshCommentList();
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
                            livingFragment.refreshLiveList();
                        }
                    } else if (liveType.equals("1")) {

                    } else if (liveType.equals("3")) {
                        if (currentTab != 1 && !realTimeRefresh && commentListFragmentNew == null) {
                            commentListFragment.refreshCommentList();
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
                            livingFragment.refreshLiveList();
                        }
                    } else if (liveType.equals("1")) {

                    } else if (liveType.equals("3")) {
                        if (currentTab != 1 && !realTimeRefresh && commentListFragmentNew == null) {
                            commentListFragment.refreshCommentList();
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
                    // The button acts only when there is no connection. It marks offline mode both
                    // here and in AppSettings, then redraws the header from the last headerEvent.
                    // When connected it does nothing.
                    if (!NetworkUtils.isConnected(this)) {
                        isOffline = true;
                        AppSettings.getInstance().isOffline = true;
                        layoutLiveRefresh.setVisibility(View.GONE);
                        setHeaderInfo(headerEvent);
                        // Playback starts only when neither the banner nor the cover is showing.
                        if (!isBannerShown && !isCoverShown) {
                            startPlay(false);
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
                        introductionFragment.setDescription(liveDescription);
                    }
                    img_live_desc_show.setSelected(false);
                    DetailLivingFragment.liveDescCollapsed = true;
                } else if (tvLiveDescription.getVisibility() == View.GONE) {
                    DetailLivingFragment.liveDescCollapsed = false;
                    isClickShowLiveDes = true;
                    // onClick already runs on the UI thread, so runOnUiThread runs this block at
                    // once, before the selected state is set below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (introductionFragment != null) {
                                introductionFragment.setDescription(liveDescription);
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
                    livingFragment.switchOrder(isDesc);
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
                final ImageView pauseIcon = (ImageView) pauseOverlayView.findViewById(R.id.play_video);
                // The overlay's tap toggles play and keeps currentPlayState in step, so the zoom
                // callbacks know whether to call a1().
                pauseOverlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playerView.p0()) {
                            playerView.A0(R.drawable.alivc_playstate_play);
                            currentPlayState = false;
                            pauseIcon.setVisibility(View.VISIBLE);
                        } else {
                            playerView.a1();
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
                // currentPlayState becomes true if r0(), n0() or p0() reports true. It is left
                // unchanged when there is no player.
                if (playerView != null) {
                    if (playerView.r0()) {
                        currentPlayState = true;
                    } else if (playerView.n0()) {
                        currentPlayState = true;
                    } else if (playerView.p0()) {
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
                                        playerView.G0(playerView.h);
                                        playerView.G0(pauseOverlayView);
                                        playerView.V(pauseOverlayView);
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
                                        playerView.a1();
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
                                    playerView.G0(playerView.h);
                                    playerView.V(playerView.h);
                                    playerView.G0(pauseOverlayView);
                                    pauseOverlayView.setOnClickListener(null);
                                }
                                player_layout.setVisibility(View.VISIBLE);
                                llLiveZoom.setEnabled(false);
                                if (currentPlayState) {
                                    playerView.a1();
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
}
