package com.galvovex.houdaoshangang.subscribe.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.PlayRecord;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;
import com.hjq.toast.m;
import java.util.ArrayList;
import java.util.HashMap;

public class SubAdapter extends BaseRecyclerAdapter implements SubAdapterCallbacks.SubAdapterListener {
    public Context context;
    HashMap<String, String> cachedArticles;
    public CacheManager cacheManager;
    public PlayRecord playStats; //视频播放埋点统计

    Activity activity;
    private ThemeData theme;
    private Column column;
    private String columnFullName;
    private AliyunVodPlayerView playerView;
    private ShareHelper shareDialog;
    private String columnIdParam;
    private String columnId2;
    private String askEndKey;
    private final int viewTypeArticle;
    private final int viewTypeLink;
    private final int viewTypeSpecial;
    private final int viewTypeAlbum;
    private final int viewTypeActivity;
    private final int viewTypeVote;
    private final int viewTypeLive;
    private final int viewTypeBigImage;
    private final int viewTypeThreeImages;
    private final int viewTypeSmallVideo;
    private final int viewTypeSingleImage;
    private final int viewTypeNoImage;
    private ArrayList<HashMap<String, String>> bannerList;
    private ArrayList<HashMap<String, String>> noticeList;
    public int columnCount;

    /**
     * Builds a new player for this row each time it is called and stores the holder in bigHolder.
     * Callbacks below capture the holder and the article fields, so they always report against the
     * article that was passed in.
     */
    final void setupVideoPlayer(final ViewHolderBig holder,
                                final String title, final String columnId, final String newsId, final String shareUrl,
                                final String imagePath, final String description) {
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        playerView = new AliyunVodPlayerView(context, activity, themeColor, theme.themeGray == 1, "");
        bigHolder = holder;

        // Clears the container so it holds only the player added next.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);

        if (holder.player_layout.getChildCount() > 0 || holder.player_layout.getChildAt(0) != null) {
            playerView.setShowRightMoreBtn(true);
            final String p_description = StringUtils.isEmpty(description) ? "" : description;
            playerView.setOnShareClick(new AliyunVodPlayerView.OnShareClickListener() {
                @Override
                public void onShareClick(String shareChannel) {
                    // Switches back to portrait before sharing so the share UI is not shown from
                    // full-screen landscape.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (shareDialog == null) {
                        shareDialog = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                    }
                    shareDialog.initShareData(columnFullName, newsId, "0", "3");
                    // newsId must be a decimal integer string. Integer.valueOf throws
                    // NumberFormatException otherwise, both here and in the copy-link report.
                    String mShareUrl = shareDialog.getShareUrl(Integer.valueOf(newsId), context);

                    String shareStrategy = "";
                    String platform = "";
                    // A channel not listed here, other than "copy", leaves platform as an empty
                    // string for ShareSDK.getPlatform.
                    if ("wechatMoments".equals(shareChannel)) {
                        platform = WechatMoments.NAME;
                    } else if ("wechat".equals(shareChannel)) {
                        platform = Wechat.NAME;
                    } else if ("qq".equals(shareChannel)) {
                        platform = QQ.NAME;
                    } else if ("sina".equals(shareChannel)) {
                        platform = SinaWeibo.NAME;
                    } else if ("qzone".equals(shareChannel)) {
                        platform = QZone.NAME;
                    } else if ("message".equals(shareChannel)) {
                        platform = ShortMessage.NAME;
                    } else if ("email".equals(shareChannel)) {
                        platform = Email.NAME;
                    }
                    String shareTitle = title;
                    if ("copy".equals(shareChannel)) {
                        //修改APP内分享文案begin
                        ConfigResponse.appShareBean appShareBean = theme.configresponse.theme.appShare;
                        if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                            if (!StringUtils.isEmpty(appShareBean.titlePrefix)) {
                                shareTitle = appShareBean.titlePrefix + shareTitle;
                            }
                            if (!StringUtils.isEmpty(appShareBean.titleSuffix)) {
                                shareTitle = shareTitle + appShareBean.titleSuffix;
                            }
                        }
                        //修改APP内分享文案end

                        String copyText = title + "\n" + mShareUrl;
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("示例资讯", copyText);
                        cm.setPrimaryClip(mClipData);
                        m.j(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                        StatisticsManager.getInstance().reportShareEvent("复制链接",
                                newsId, columnIdParam + "", column != null ? column.getColumnName() : "", title, shareDialog.getShareUrl(Integer.valueOf(newsId), context));

                    } else {
                        // The article image is used as the share icon when it is not blank;
                        // otherwise shareUrl is used.
                        String shareIcon = shareUrl;
                        if (!StringUtils.isBlank(imagePath)) {
                            shareIcon = imagePath;
                        }

                        shareDialog.share(p_description, title, shareStrategy, shareIcon, mShareUrl, ShareSDK.getPlatform(platform), newsId,
                                column);
                    }

                }
            });
            playerView.setCirclePlay(false);
            playerView.setKeepScreenOn(true);
            // Playback cache goes in a "video_save_cache" folder under the app cache directory.
            String cacheDir = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            playerView.setPlayingCache(true, cacheDir, 60 * 60, 300);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            playerView.setAutoPlay(true);
            playerView.setOpenGesture(false);
            if (playerView.getmControlView() != null) {
                playerView.getmControlView().setBackVisible(false);
                playerView.getmControlView().setTitleVisible(true);
                playerView.getmControlView().setTitleTxt(title);

            }
            // Gray theme swaps in a gray progress drawable. Otherwise the bar is tinted with
            // themeColor, and setProgressTintList only exists from API 21.
            if (theme.themeGray == 1) {
                holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
                }
            }

            playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
                @Override
                public void onLoadingBegin() {
                    reportVideoPlayEvent("MediaBuffered", columnId, title, newsId, shareUrl);
                }

                @Override
                public void onLoadingEnd() {
                }
            });
            playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void pause() {
                    reportVideoPlayEvent("pause", columnId, title, newsId, shareUrl);
                }

                @Override
                public void start() {
                    // Marks audio as not playing once video starts.
                    AudioPlayerManager.setPlaying(false);
                    reportVideoPlayEvent("play", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("小窗视频", "===onPrepared==");
                    // Reads as (API 17+ and activity destroyed) or player is null. Preparation can
                    // finish after the screen is gone; the player is then released and the field
                    // cleared, so later callbacks that check for null do nothing.
                    if (DeviceUtils.isApi17OrAbove() && activity.isDestroyed() || playerView == null) {
                        if (playerView != null) {
                            // The inner view is hidden before release only above API 25.
                            if (Build.VERSION.SDK_INT > 25) {
                                if (playerView.getPlayerView() != null) {
                                    playerView.getPlayerView().setVisibility(View.GONE);
                                }
                            }
                            playerView.release();
                            playerView = null;
                        }
                        return;
                    }
                    holder.small_player_layout.setVisibility(View.VISIBLE);
                    holder.video_top_layout.setVisibility(View.GONE);
                    if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            playerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                @Override
                public void onSeekStart(int position) {
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
                }

                @Override
                public void onSeekEnd(int position) {
                    long mCurrentPosition = playerView.currentPosition;
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + mCurrentPosition);
                    if (playStats != null) {
                        // Both branches record the position after the seek as a seek (true). The
                        // seek's target position is then kept in seekEndPosition.
                        if (playStats.seekEndPosition == 0) {
                            playStats.recordPosition((int) mCurrentPosition, true);
                        } else {
                            playStats.recordPosition((int) mCurrentPosition, true);
                        }
                        playStats.seekEndPosition = position;
                    }
                }
            });
            playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    if (playerView.getCurrentMediaInfo() != null) {
                        // The bar's max is the media duration, the same unit as the positions
                        // given to setProgress in onPositionUpdate.
                        int maxDuration = playerView.getCurrentMediaInfo().getDuration();
                        holder.bottom_progress_bar2.setMax(maxDuration);
                    }
                    // "play" is also reported from start(), so one playback can send it from both
                    // places.
                    reportVideoPlayEvent("play", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                }
            });
            playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // When the fence return-home monitor is on, the end of playback restarts the
                    // return-home countdown with a 1000 ms tick.
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                        //播放结束后重新开始返回首页倒计时
                        CountDownHelper.enabled = true;
                        CountDownHelper.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }
                    Logger.info("小窗视频", "onCompletion=====播放结束");
                    // Restores the cover layout and hides the player and bottom bar, so the row
                    // looks as it did before playback.
                    holder.small_player_layout.setVisibility(View.VISIBLE);
                    holder.player_layout.setVisibility(View.GONE);
                    holder.video_top_layout.setVisibility(View.VISIBLE);
                    holder.bottom_progress_bar2.setVisibility(View.GONE);
                    reportVideoPlayEvent("ended", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.debug("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                    reportVideoPlayEvent("error", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onScreenBrightness(int brightness) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setWindowBrightness(brightness);
                    }
                    // Brightness is applied to the window only for BaseActivity hosts, and to the
                    // player only while it still exists.
                    if (playerView != null)
                        playerView.setScreenBrightness(brightness);
                }
            });

            playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float volumePrecent) {
                    // Converts a 0–100 percentage to the 0–1 range. For example, 50 becomes 0.5f.
                    playerView.setCurrentVolume(volumePrecent / 100);
                }
            });
            playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
                @Override
                public void onShowOrHide() {
                    holder.video_top_layout.setVisibility(View.GONE);
                }
            });
            playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onPositionUpdate(long currentPosition) {
                    if (playerView != null && playerView.getMediaInfo() != null) {
                        int maxDuration = playerView.getMediaInfo().getDuration();
                        // Positions past the known duration are dropped, so the bar never goes
                        // beyond its max.
                        if ((int) currentPosition > maxDuration) {
                            return;
                        }
                    }
                    holder.bottom_progress_bar2.setProgress((int) currentPosition);
                    // While seeking, the bar still moves but the stats are not updated. playStats
                    // is not null-checked here, so it must be set before playback reports
                    // positions.
                    if (!playerView.isSeeking) {
                        playStats.recordPosition((int) currentPosition, false);
                        playStats.updateProgress((int) currentPosition);
                    }
                }
            });

            if (playerView != null && playerView.getmControlView() != null) {
                playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                    @Override
                    public void onHideShow(boolean isShown) {
                        // While the cover is showing, control visibility does not affect the
                        // bottom bar. Otherwise the bar is shown exactly when the controls are
                        // hidden.
                        if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        holder.bottom_progress_bar2.setVisibility(isShown ? View.GONE : View.VISIBLE);
                    }
                });

                playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        // Back in full screen returns to the small mode. In any other mode it does
                        // nothing.
                        if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                            playerView.changeScreenMode(AliyunScreenMode.Small, false);
                        } else {
                            if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                            }
                        }
                    }
                });
                playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                    @Override
                    public void onScreenModeChange(AliyunScreenMode screenMode) {
                        // Only entering full screen is reported. Leaving it sends no event.
                        if (screenMode == AliyunScreenMode.Full) {
                            reportVideoPlayEvent("fullscreen", columnId, title, newsId, shareUrl);
                        }
                    }
                });
            }
        }
    }
    private ViewHolderBig bigHolder;
    public boolean hasBanner;

    /**
     * Splits the list into banner items and notice items. When columnCount is 0, noticeList
     * becomes the caller's list object itself, not a copy, so later changes to either are seen by
     * both. Otherwise both lists are refilled, keeping the input order.
     */
    private void splitArticleList(ArrayList<HashMap<String, String>> innerListData) {
        if (columnCount == 0) {
            noticeList = innerListData;
        } else {
            // 前 columnCount 条普通类型的稿件放入 bannerList，其余放入 noticeList
            int theMinLimit = Math.min(columnCount, innerListData.size());
            bannerList.clear();
            noticeList.clear();
            for (int i = 0; i < innerListData.size(); i++) {
                HashMap<String, String> beanAdapter = innerListData.get(i);
                String article_type = MapUtils.getString(beanAdapter, "articleType");
                // An article qualifies for the banner only if articleType is numeric and is 0 to
                // 8, 20, 21 or 22. isNumeric is checked first, so parseInt only runs on numeric
                // text. Missing or non-numeric types, and every item after the banner is full, go
                // to noticeList.
                if (bannerList.size() < theMinLimit && StringUtils.isNumeric(article_type) && Integer.parseInt(article_type) >= 0 && (Integer.parseInt(article_type) <= 8 || Integer.parseInt(article_type) == 20 || Integer.parseInt(article_type) == 21 || Integer.parseInt(article_type) == 22)) {
                    bannerList.add(beanAdapter);
                } else {
                    noticeList.add(beanAdapter);
                }
            }
            // columnCount shrinks to the banners actually found. With columnCount 5 and only 2
            // qualifying items out of 10, it becomes 2 and noticeList gets the other 8.
            columnCount = Math.min(columnCount, bannerList.size());
        }
        // Runs in both branches, so refreshing the list always releases the current player.
        releaseVideoPlayer();
    }
    private boolean isClickable;
    public int pageIndex;

}
