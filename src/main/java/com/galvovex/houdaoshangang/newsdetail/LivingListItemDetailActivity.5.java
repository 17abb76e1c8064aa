package com.galvovex.houdaoshangang.newsdetail;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelBottomAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.pay.callback.PayCallback;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Live detail screen with several stream lines. Each line's liveLineStatus decides whether it
 * plays live, plays back, or shows a message asking the viewer to switch lines.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    String channelId;

    ChannelBottomAdapter channelBottomAdapter;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    RecyclerView bottomChannelView;
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    /**
     * An empty string means there is no playable URL. The branches test it with isEmpty or
     * equals("").
     */
    String currentStreamUrl = "";
    LivingResponseEvent headerEvent = null;
    @BindView(R.id.zoom_bg)
    View zoomBg;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    private String liveKey;
    private DetailLivingFragment livingFragment;
    AliyunVodPlayerView playerView;
    /**
     * Positions in the channel adapter are indices into this list. currentChannelIndex and the
     * listener's position index it directly.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    private LiveDetailPresenter detailPresenter;
    int zoomState = 0;
    boolean channelBarVisible = true;
    boolean isChannelHidden = false;
    boolean channelHidden = false;
    int currentChannelIndex = 0;

    AlphaAnimation alphaAnimation;
    Timer hideTimer;
    TimerTask timerTask;
    boolean streamRemoved = false;

    boolean isCoverShown = false;
    boolean isBannerShown = false;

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
                            playerView.z0();
                        }
                        loading_bar.setVisibility(View.GONE);
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("当前线路已暂停播放，请切换其他线路观看直播");
                        setupToggleChannelList();
                        if (playerView != null) {
                            playerView.e_3 = "";
                        }
                    } else if (isBannerShown) {
                        if (playerView != null) {
                            playerView.e_3 = "";
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        if (playerView != null) {
                            playerView.z0();
                            loading_bar.setVisibility(View.GONE);
                            if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {
                                String playBackUrl = (liveStreamArray.get(currentChannelIndex).getPlaybackUrl() == null) ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                // An ended line with no playback URL cannot be replayed, so the
                                // error text and channel list are shown instead.
                                if (playBackUrl.equals("")) {
                                    liveStateText.setText("播放错误");
                                    setupToggleChannelList();
                                    setBackVS();
                                    onPlayError();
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
                                            playerView.G0(playerView.h);
                                            playerView.G0(pauseOverlayView);
                                            playerView.V(pauseOverlayView);
                                        }
                                        // headerEvent starts null and must be set before any line
                                        // is selected, because its title is read here and at every
                                        // other play call.
                                        playerView.W(playBackUrl, headerEvent.liveTitle);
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
                                        playerView.G0(playerView.h);
                                        playerView.G0(pauseOverlayView);
                                        playerView.V(pauseOverlayView);
                                    }
                                    playerView.W(currentStreamUrl, headerEvent.liveTitle);
                                } else {
                                    initPlayer(true);
                                }
                            } else {
                                loading_bar.setVisibility(View.GONE);
                                liveStateText.setText("播放错误");
                                setupToggleChannelList();
                                setBackVS();
                                onPlayError();
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomChannelView.setVisibility(View.VISIBLE);
                                        // Like the switch timer further down, this task cancels
                                        // its own timer, so it fires once.
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        bottomChannelView.setVisibility(View.GONE);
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
                            playerView.e_3 = "";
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
                            playerView.z0();
                            loading_bar.setVisibility(View.GONE);
                            if (zoomState == 1) {
                                playerView.G0(playerView.h);
                                playerView.G0(pauseOverlayView);
                                playerView.V(pauseOverlayView);
                            }
                            playerView.W(currentStreamUrl, headerEvent.liveTitle);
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
                                playerView.G0(playerView.h);
                                playerView.G0(pauseOverlayView);
                                playerView.V(pauseOverlayView);
                            }
                            playerView.W(currentStreamUrl, headerEvent.liveTitle);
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
                            runOnUiThread(new Runnable() {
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
                            // The task stops and clears its own timer after its first run, so the
                            // 5000 ms period never repeats. The next switch starts a fresh timer,
                            // because hideTimer is null again.
                            hideTimer.cancel();
                            hideTimer = null;
                            timerTask.cancel();
                            timerTask = null;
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
                                    playerView.getmControlView().a = true;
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
                                    playerView.getmControlView().a = false;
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
                            playerView.getmControlView().a = false;
                        }
                    }
                }
            }
        });
    }

}
