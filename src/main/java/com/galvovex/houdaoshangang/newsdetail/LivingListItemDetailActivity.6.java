package com.galvovex.houdaoshangang.newsdetail;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    @BindView(R.id.zoom_bg)
    View zoomBg;

    @BindView(R.id.live_state_text)
    TextView liveStateText;

    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;

    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;

    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;

    View pauseOverlayView;

    AlphaAnimation alphaAnimation;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    String channelId;
    private String extraText;
    private LiveDetailPresenter livePresenter;
    AliyunVodPlayerView playerView;
    private DetailLivingFragment detailLivingFragment;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();

    ChannelAdapter channelAdapter;
    int zoomState = 0;

    boolean channelBarVisible = true;
    boolean isCoverShown = false;
    boolean isBannerShown = false;
    String currentStreamUrl = "";
    LivingResponseEvent headerEvent = null;
    boolean isChannelHidden = false;
    boolean channelHidden = false;
    int currentChannelIndex = 0;
    RecyclerView bottomChannelView;
    TimerTask timerTask;
    Timer hideTimer;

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
                        channelAdapter.setSelectedPosition(currentChannelIndex);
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
                            playerView.z0();
                        }

                        // The cover branch hides the spinner again, since no stream is loaded for
                        // a paused line.
                        loading_bar.setVisibility(View.GONE);
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                        showStateText();
                        if (playerView != null) {
                            playerView.e_3 = "";
                        }
                    } else if (isBannerShown) {
                        if (playerView != null) {
                            playerView.z0();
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
                                    showStateText();
                                    setBackVS();
                                    onPlayError();

                                } else {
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

                                        // headerEvent starts as null and is dereferenced here, so
                                        // it must be set before a channel click reaches any branch
                                        // that loads a URL.
                                        playerView.W(playUrl, headerEvent.liveTitle);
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
                                showStateText();
                            }
                            if (playerView != null) {
                                playerView.e_3 = "";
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
                                setBackVS();
                                showStateText();
                                onPlayError();

                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The list is shown at once on tap and hidden again five
                                        // seconds later unless either hidden flag is set.
                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                        // Hides the channel list again after five seconds
                                        timerTask = new TimerTask() {
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        if (!isChannelHidden && !channelHidden) {
                                                            channelRecyclerView.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                                // The task cancels its own timer and clears both
                                                // fields after its first run, so the 5000 ms period
                                                // never repeats and the next null check creates a
                                                // fresh Timer.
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

                    } else {
                        if (playerView != null) {
                            playerView.e_3 = "";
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
                                playerView.G0(playerView.h);
                                playerView.G0(pauseOverlayView);
                                playerView.V(pauseOverlayView);
                            }
                            playerView.W(currentStreamUrl, headerEvent.liveTitle);
                        } else {
                            initPlayer(false);
                        }
                    }

                    // Five seconds after every switch, the bottom channel view is shown when
                    // channelBarVisible is set, otherwise the channel list is hidden, each subject
                    // to the hidden flags.
                    timerTask = new TimerTask() {
                        public void run() {
                            // Timer tasks run on a background thread, so the view changes are
                            // posted to the UI thread while the cancel and null steps stay on the
                            // timer thread.
                            runOnUiThread(new Runnable() {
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
                            hideTimer.cancel();
                            hideTimer = null;
                            timerTask.cancel();
                            timerTask = null;
                        }
                    };
                    // If a timer is still pending from an earlier click, this new task is only
                    // stored in timerTask and never scheduled; the pending run then cancels
                    // whatever timerTask holds at that moment.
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
                                    playerView.getmControlView().a = true;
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
