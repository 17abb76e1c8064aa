package com.galvovex.houdaoshangang.newsdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.common.utils.DeviceUtils;
import com.galvovex.common.utils.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.bean.SeeLiving;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.widget.BrightnessUtils;
import com.hjq.toast.m;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    /**
     * zoomState 1 keeps channelRecyclerView hidden in the error, control and channel click
     * handlers.
     */
    int zoomState = 0;
    boolean channelBarVisible = true;

    boolean streamRemoved = false;

    boolean isCoverShown = false;
    boolean isBannerShown = false;

    String currentStreamUrl = "";

    private String commentColumnName="";
    private boolean fromGeTui=false;
    private boolean isOffline=false;
    private String payAmount="0.66";
    private boolean canShare=true;

    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    RecyclerView bottomChannelView;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;

    AliyunVodPlayerView playerView;
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;

    @BindView(R.id.live_state_text)
    TextView liveStateText;

    //播放器封面
    @BindView(R.id.video_line_bg)
    ImageView videoLineBg;

    @BindView(R.id.zoom_bg)
    View zoomBg;
    public boolean mControlBarCanShow = false;


    private boolean renderingStarted = false;

    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    //线路列表
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    LivingResponse.MainEntity.liveStreamArray currentLiveLine;
    private String clickCount;
    private int currentTab;

    private String liveRoomId;
    Bitmap coverBitmap;
    private String extraTitle;
    private String extraContent;
    private String sharePic;
    int extraCount;
    private LiveDetailPresenter detailPresenter;
    private ShareHelper livePresenter;
    Column column;
    private SeeLiving seeLiving;
    private DetailLivingFragment livingFragment;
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


    final void initAliPlayer(boolean cutScene) {

        // Rebuilds only when intentPending is set, when there is no player yet, or when p0() on
        // the current player returns false. Otherwise the existing player is kept and nothing
        // below runs.
        if (!(intentPending || playerView == null || !playerView.p0())) {
            return;
        }

        Logger.debug("living", "===initAliPlayer==start");
        // The old player is released before a new one is built, so the previous instance is not
        // still attached when the new view replaces it in player_layout.
        releaseAliPlayer();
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

        playerView.getmControlView().L(cutScene);
        playerView.setControlBarCanShow(false);
        playerView.M0();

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

                m.j(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));


                // With no column, the column id and name are reported as empty strings.
                StatisticsManager.getInstance().reportShareEvent("复制链接",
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


        playerView.Z(false);
        //启用屏幕常亮
        playerView.setKeepScreenOn(true);

        //设置缓存目录
        String cacheDir = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        playerView.L0(true, cacheDir, 3600, 300);

        //设置视频显示模式
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        //设置是否自动播放
        playerView.setAutoPlay(false);

        if (playerView != null && playerView.getmControlView() != null)
            playerView.getmControlView().K(false);

        playerView.h.d0=true;
        playerView.setOnPIPClickListener(new ControlView.w() {
            @Override
            public void a() {
                enterPip();
            }
        });

        if(playerView != null){
            playerView.getmControlView().setOnScreenLineClickListener(new ControlView.z(){
                @Override
                public void a(boolean b) {
                    // true shows the active list and sets the control view's a flag. false clears
                    // the flag and hides the list, but channelRecyclerView is kept while
                    // channelHidden is set.
                    if(b){
                        if (channelBarVisible) {
                            if (bottomChannelView != null) {
                                bottomChannelView.setVisibility(View.VISIBLE);
                            }
                            if (playerView != null && playerView.getmControlView() != null)
                                playerView.getmControlView().a = true;
                        } else {
                            if (channelRecyclerView != null)
                                channelRecyclerView.setVisibility(View.VISIBLE);
                            if (playerView != null && playerView.getmControlView() != null)
                                playerView.getmControlView().a = true;
                        }
                    }else {
                        if (playerView != null && playerView.getmControlView() != null)
                            playerView.getmControlView().a = false;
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
                    playerView.z0();
                }
                if (isPIP()) {
                    enterPip();
                    pausePlayback();
                    updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                }
            }
        });


        playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.o() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                // The loading bar is hidden only on the first b() callback after a rebuild.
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

        playerView.setOnPlayListener(new AliyunVodPlayerView.e0() {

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
                // z0() runs again when a cover is shown, even though autoplay is off.
                if (isCoverShown) {
                    playerView.z0();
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
                playerView.f1();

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
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.z() {
            @Override
            public void a(int i) {
                BrightnessUtils.setBrightness(i, LivingListItemDetailActivity.this);
                if (playerView != null)
                    playerView.setScreenBrightness(i);
            }
        });

        /**
         * 音量调节监听
         */
        playerView.setOnVolumeListener(new AliyunVodPlayerView.b0() {
            @Override
            public void a(float v) {
                // Volume arrives on a 0 to 100 scale and is divided by 100. For example, 50
                // becomes 0.5.
                playerView.setCurrentVolume(v / 100.0F);
            }
        });


        /**
         * 网络提示显示/隐藏监听
         */
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0() {
            @Override
            public void a() {

            }
        });


        /**
         * 播放器信息回调
         */
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x() {
            @Override
            public void a(long timestamp) {
            }
        });


        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.t() {
                @Override
                public void a(boolean isShow) {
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

        playerView.getmControlView().setOnChannelClickListener(new ControlView.s() {
            @Override
            public void a(boolean isShow) {
                Logger.info("living", "onChannelClick:" + isShow);
                // Acts only while the control view's e view is visible, and only for
                // channelRecyclerView.
                if (playerView.getmControlView().e.getVisibility() == View.VISIBLE) {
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

        playerView.p.setOnBackClickListener(new TipsView.g() {
            @Override
            public void a() {
                // Back in full screen returns to small mode. In small mode it closes the activity,
                // through fromGetuiFinish when fromGeTui is set. Other screen modes are ignored.
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.X(AliyunScreenMode.Small, false);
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
        playerView.getmControlView().setOnBackClickListener(new ControlView.r() {
            @Override
            public void a() {
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.X(AliyunScreenMode.Small, false);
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
        if (Build.VERSION.SDK_INT > 25) {
            setPlaySource(currentStreamUrl,seeLiving.title);
        } else
            setPlaySources(currentStreamUrl,seeLiving.title);

    }

}
