package com.galvovex.houdaoshangang.newsdetail;

import android.content.res.ColorStateList;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelAdapter;
import com.galvovex.houdaoshangang.newsdetail.adapter.ChannelBottomAdapter;
import com.galvovex.houdaoshangang.newsdetail.bean.LivingResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.listener.LivingEventListener;
import com.galvovex.houdaoshangang.newsdetail.live.LiveDetailPresenter;
import com.galvovex.houdaoshangang.newsdetail.model.LiveExtParamsBean;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.pay.payment.PayCallback;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Live detail screen with several stream lines. It keeps the local line list in step with server
 * polls and drives the player and the line pickers from it.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i, PayCallback, LivingEventListener {

    private DetailLivingFragment livingFragment;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * Local copy of the server lines, indexed by currentChannelIndex. The sync branches replace
     * this instance, so other code should not hold on to it.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    private boolean livePaused;
    /**
     * Set once a header was built from ext params. Later polls need it to take the started-stream
     * branch.
     */
    private boolean hasLiveStream;
    private String liveType;
    /**
     * Set when the server reports the stream disabled. The next enabled poll then clears the line
     * list.
     */
    private boolean isDisabled = false;

    AlphaAnimation alphaAnimation;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    /**
     * One hide timer at a time. Each task cancels and nulls both the timer and the task after its
     * first run.
     */
    Timer hideTimer;
    TimerTask timerTask;
    String channelId;
    RecyclerView bottomChannelView;
    ChannelAdapter channelAdapter;
    ChannelBottomAdapter channelBottomAdapter;
    View pauseOverlayView;
    AliyunVodPlayerView playerView;
    /**
     * Only the value 1 is tested here. At 1, line switches call G0 and V on playerView, and a
     * cover tap leaves the side list hidden.
     */
    int zoomState = 0;
    /**
     * Chooses the bottom-bar adapter over the side list.
     */
    boolean channelBarVisible = true;
    boolean liveStarted = false;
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
     * RTMP URL for a live line, playback URL or "" for a playback line. Other statuses leave it
     * unchanged.
     */
    String currentStreamUrl = "";
    /**
     * Starts null. The ext-params handler writes into it, so it has to be assigned before that
     * handler runs.
     */
    LivingResponseEvent headerEvent = null;
    /**
     * Drives the hidden-mode layout: bar indent, item spacing and back-button handling.
     */
    boolean isChannelHidden = false;
    /**
     * Only keeps the side line list from being hidden.
     */
    boolean channelHidden = false;
    /**
     * Index of the selected line into liveStreamArray. It resets to 0 whenever the list is rebuilt
     * or shrinks.
     */
    int currentChannelIndex = 0;

    @BindView(R.id.iv_header_top)
    View ivHeaderTop;
    @BindView(R.id.iv_header_top0)
    ImageView ivHeaderTop0;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg0)
    ImageView ivLiveHeader0;

    @BindView(R.id.zoom_bg)
    View zoomBg;

    @BindView(R.id.player_layout)
    RelativeLayout player_layout;

    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;

    @BindView(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    @BindView(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    private LiveDetailPresenter detailPresenter;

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

                    playerView.z0();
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
                List<LiveExtParamsBean.LiveStreamArrayBean> localList = bean.getLiveStreamArray();

                if (playerView != null) {
                    // A missing list counts as zero lines for the player.
                    playerView.setOnChannelCount(localList == null ? 0 : localList.size());
                }
                // imgNa turns false only when both lists have the same length and some line image
                // differs. With different lengths it stays true, and the count test below catches
                // the change instead.
                Boolean imgNa = true;
                if (liveStreamArray.size() == localList.size()) {
                    for (int i = 0; i < liveStreamArray.size(); i++) {
                        LivingResponse.MainEntity.liveStreamArray liveStreamArray1Url = liveStreamArray.get(i);
                        LiveExtParamsBean.LiveStreamArrayBean streamArrayUrl = localList.get(i);
                        if (!liveStreamArray1Url.liveLineImage.equals(streamArrayUrl.liveLineImage)) {
                            imgNa = false;
                        }
                    }
                }
                // Lines changed on the server: sync the local line list and update playback
                if (liveStreamArray.size() >= 0 && localList.size() > 0 &&
                        (!imgNa || liveStreamArray.size() != localList.size() ||
                                liveStreamArray.get(currentChannelIndex).playStatus != localList.get(currentChannelIndex).playStatus ||
                                !localList.get(currentChannelIndex).getRtmpUrl().equals(liveStreamArray.get(currentChannelIndex).getRtmpUrl()) ||
                                !(localList.get(currentChannelIndex).getPlaybackUrl() == null ? "" : localList.get(currentChannelIndex).getPlaybackUrl()).
                                        equals(liveStreamArray.get(currentChannelIndex).getPlaybackUrl() == null ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl()) ||
                                liveStreamArray.get(currentChannelIndex).getLiveLineStatus() != localList.get(currentChannelIndex).getLiveLineStatus() ||
                                liveStreamArray.get(currentChannelIndex).getLiveLineSort() != localList.get(currentChannelIndex).getLiveLineSort())) {

                    // Reached when any of these differ from the server copy: the line images, the
                    // line count, or the selected line's playStatus, RTMP URL, playback URL (null
                    // compared as ""), line status or sort. The count test comes before the
                    // per-index tests, so those run only when both lists are the same length. In
                    // that case currentChannelIndex has to be a valid index into both.
                    ivHeaderTop0.setVisibility(View.GONE);
                    ivHeaderTop.setVisibility(View.GONE);
                    if (liveStreamArray.size() == localList.size()) {
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> oldList = liveStreamArray;
                        for (int i = 0; i < localList.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean newStream = localList.get(i);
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
                                    if (currentChannelIndex == localList.size() - 1) {
                                        currentChannelIndex = 0;
                                    } else {
                                        currentChannelIndex++;
                                    }
                                }

                            }


                        }



                        // The cover and banner flags now follow the selected line, replacing
                        // whatever the loop left.
                        if (localList.get(currentChannelIndex).getLiveLineStatus() == 4) {
                            isCoverShown = true;
                            isBannerShown = false;
                        } else if (localList.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            isBannerShown = true;
                            isCoverShown = false;
                        } else if (localList.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            isCoverShown = false;
                            isBannerShown = false;
                        }

                        // Live lines play the RTMP URL, playback lines the playback URL or "" when
                        // absent. Any other status keeps the previous URL.
                        if (localList.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            currentStreamUrl = localList.get(currentChannelIndex).getRtmpUrl();
                        } else if (localList.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            currentStreamUrl = localList.get(currentChannelIndex).getPlaybackUrl() == null ? "" : localList.get(currentChannelIndex).getPlaybackUrl();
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


                    } else if (liveStreamArray.size() > localList.size()) {
                        // The server now has fewer lines. Indexes still present are overwritten
                        // with server data, and the tail is cut after the loop.
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> oldList = liveStreamArray;
                        // Stays -1 when the selected line kept its ID.
                        int indexHide = -1;
                        for (int i = 0; i < localList.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean newStream = localList.get(i);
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



                        if (currentChannelIndex >= localList.size()) {
                            streamRemoved = true;
                        } else if (indexHide != -1) {
                            streamRemoved = true;
                        }
                        currentChannelIndex = 0;


                        // drop the lines that no longer exist on the server
                        int removeCount = liveStreamArray.size() - localList.size();
                        // Indexes below localList.size() were already overwritten with server data
                        // in the loop above, so only the tail is cut. removeCount is fixed before
                        // the loop because oldList is the same list as liveStreamArray and shrinks
                        // as entries go. With 5 old and 3 new lines it is 2, and index 3 is
                        // removed twice.
                        for (int i = 0; i < removeCount; i++) {

                            oldList.remove(localList.size());
                        }


                        // The outer condition requires a non-empty server list, so index 0 is
                        // valid here.
                        if (localList.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            currentStreamUrl = localList.get(currentChannelIndex).getRtmpUrl();
                        } else if (localList.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            currentStreamUrl = localList.get(currentChannelIndex).getPlaybackUrl() == null ? "" : localList.get(currentChannelIndex).getPlaybackUrl();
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
                                channelBottomAdapter.setHidden(true);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                                        bottomChannelView.getLayoutParams();
                                params.leftMargin = DensityUtils.dip2px(context, 60.0F);
                                bottomChannelView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dip2px(context, 40.0F));
                            } else {
                                channelBottomAdapter.setHidden(false);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                                        bottomChannelView.getLayoutParams();
                                params.leftMargin = DensityUtils.dip2px(context, 10.0F);
                                bottomChannelView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dip2px(context, 10.0F));
                            }

                            // The listener reads the fields at tap time, so a later poll that
                            // swaps liveStreamArray is seen. localList, by contrast, stays the
                            // list captured when this adapter was built.
                            channelBottomAdapter.setOnChannelSelectListener(new ChannelBottomAdapter.ChannelSelectListener() {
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
                                                playerView.e_3 = "";
                                            }
                                            liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                            setupToggleChannelList();

                                            if (playerView != null) {
                                                playerView.z0();
                                            }
                                            loading_bar.setVisibility(View.GONE);
                                            if (zoomState == 1) {
                                                playerView.G0(playerView.h);
                                                playerView.G0(pauseOverlayView);
                                                playerView.V(pauseOverlayView);
                                            }
                                            streamRemoved = false;
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);

                                        }
                                        // A paused line (status 4) plays nothing. The cover stays
                                        // up with the paused notice, and the line list is offered.
                                        if (isCoverShown) {
                                            playerView.z0();

                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            playerView.e_3 = "";
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            setupToggleChannelList();
                                        } else {
                                            // A playback line needs a playback URL. An empty one
                                            // shows the error state instead of starting the
                                            // player.
                                            if (isBannerShown) {
                                                if (playerView != null) {
                                                    playerView.z0();

                                                    loading_bar.setVisibility(View.GONE);

                                                    if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {

                                                        String url_aliLive = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                        if (url_aliLive.equals("")) {

                                                            liveStateText.setText("播放错误");
                                                            setBackVS();
                                                            setupToggleChannelList();
                                                            showPlaybackError();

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

                                                                playerView.W(url_aliLive, headerEvent.liveTitle);

                                                            } else {
                                                                // Without a player view, a URL containing ".mp4"
                                                                // selects playDirectUrl(true); anything else selects
                                                                // playDirectUrl(false).
                                                                if (url_aliLive.contains(".mp4")) {
                                                                    playDirectUrl(true);

                                                                } else {
                                                                    playDirectUrl(false);
                                                                }
                                                            }
                                                        }

                                                    } else {

                                                        liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                                        setBackVS();
                                                        setupToggleChannelList();


                                                    }
                                                    playerView.e_3 = "";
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
                                                                playerView.G0(playerView.h);
                                                                playerView.G0(pauseOverlayView);
                                                                playerView.V(pauseOverlayView);
                                                            }

                                                            playerView.W(currentStreamUrl, headerEvent.liveTitle);

                                                        } else {
                                                            playDirectUrl(true);
                                                        }
                                                    } else {
                                                        loading_bar.setVisibility(View.GONE);
                                                        liveStateText.setText("播放错误");
                                                        setBackVS();
                                                        setupToggleChannelList();
                                                        showPlaybackError();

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
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {

                                                                                if (!channelHidden && !isChannelHidden) {
                                                                                    channelRecyclerView.setVisibility(View.GONE);
                                                                                }
                                                                            }
                                                                        });
                                                                        // Cancelling a Timer from inside its own task makes
                                                                        // this run the last one, so the 5 s period never
                                                                        // repeats. hideTimer is nulled so the next tap can
                                                                        // create a new timer.
                                                                        hideTimer.cancel();
                                                                        hideTimer = null;
                                                                        timerTask.cancel();
                                                                        timerTask = null;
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
                                                    playerView.z0();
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
                                                    playerView.G0(playerView.h);
                                                    playerView.G0(pauseOverlayView);
                                                    playerView.V(pauseOverlayView);
                                                }
                                                playerView.W(currentStreamUrl, headerEvent.liveTitle);

                                            }
                                        }
                                    }

                                    // In hidden mode, a playback currentLiveStream with no URL
                                    // shows the back button. The line views stay reachable only
                                    // when the captured localList holds more than one line;
                                    // otherwise they are hidden. getmControlView().a is set to
                                    // match.
                                    if (isChannelHidden) {
                                        if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                                            if (currentStreamUrl.equals("")) {

                                                if (localList.size() > 1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelView != null) {
                                                        bottomChannelView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null && playerView.getmControlView() != null)
                                                        playerView.getmControlView().a = true;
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
                                                        playerView.getmControlView().a = false;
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
                                                playerView.getmControlView().a = false;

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
                                channelAdapter.setHidden(true);
                            } else {
                                channelAdapter.setHidden(false);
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
                                                playerView.z0();
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            if (playerView != null) {
                                                playerView.e_3 = "";
                                            }
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            setupToggleChannelList();
                                        } else {
                                            if (isBannerShown) {
                                                if (playerView != null) {
                                                    playerView.z0();
                                                }
                                                loading_bar.setVisibility(View.GONE);
                                                if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {
                                                    String url_aliLive = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                    if (url_aliLive.equals("")) {
                                                        liveStateText.setText("播放错误");
                                                        setBackVS();
                                                        setupToggleChannelList();
                                                        showPlaybackError();
                                                    } else {
                                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                                            loading_bar.setVisibility(View.VISIBLE);
                                                        }
                                                        if (playerView != null) {
                                                            if (zoomState == 1) {
                                                                playerView.G0(playerView.h);
                                                                playerView.G0(pauseOverlayView);
                                                                playerView.V(pauseOverlayView);
                                                            }

                                                            playerView.W(url_aliLive, headerEvent.liveTitle);
                                                        } else {
                                                            if (url_aliLive.contains(".mp4")) {
                                                                playDirectUrl(true);
                                                            } else {
                                                                playDirectUrl(false);
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                                    setupToggleChannelList();
                                                }
                                                if (playerView != null) {
                                                    playerView.e_3 = "";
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
                                                        playerView.e_3 = "";
                                                    }
                                                    liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                                    setupToggleChannelList();

                                                    if (playerView != null) {
                                                        playerView.z0();
                                                    }
                                                    loading_bar.setVisibility(View.GONE);
                                                    if (zoomState == 1) {
                                                        if (playerView != null) {
                                                            playerView.G0(playerView.h);
                                                            playerView.G0(pauseOverlayView);
                                                            playerView.V(pauseOverlayView);
                                                        }

                                                    }
                                                    if (playerView != null) {
                                                        playerView.W(currentStreamUrl, headerEvent.liveTitle);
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
                                                            playerView.G0(playerView.h);
                                                            playerView.G0(pauseOverlayView);
                                                            playerView.V(pauseOverlayView);
                                                        }

                                                    }
                                                    if (playerView != null) {
                                                        playerView.W(currentStreamUrl, headerEvent.liveTitle);
                                                    }


                                                }
                                            }
                                        }


                                    }

                                    if (isChannelHidden) {
                                        if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                                            if (currentStreamUrl.equals("")) {
                                                if (localList.size() > 1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelView != null) {
                                                        bottomChannelView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null && playerView.getmControlView() != null)
                                                        playerView.getmControlView().a = true;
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
                                                        playerView.getmControlView().a = false;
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
                                                playerView.getmControlView().a = false;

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
                    } else if (liveStreamArray.size() < localList.size()) {
                        // The server now has more lines. Existing indexes are overwritten in
                        // place, and the extra lines are appended as new entries.
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> oldList = liveStreamArray;

                        for (int i = 0; i < localList.size(); i++) {

                            LiveExtParamsBean.LiveStreamArrayBean newStream = localList.get(i);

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
                        if (localList.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            currentStreamUrl = localList.get(currentChannelIndex).getRtmpUrl();
                        } else if (localList.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            currentStreamUrl = localList.get(currentChannelIndex).getPlaybackUrl() == null ? "" : localList.get(currentChannelIndex).getPlaybackUrl();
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

                                runOnUiThread(new Runnable() {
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
                                // As with the other hide task: cancelling from inside the task
                                // ends the timer after this single run, and nulling it lets the
                                // next tap schedule again.
                                hideTimer.cancel();
                                hideTimer = null;
                                timerTask.cancel();
                                timerTask = null;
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
                            playerView.z0();
                        }
                        zoomBg.setVisibility(View.VISIBLE);

                        if (playerView != null) {
                            playerView.e_3 = "";
                        }

                        // The selected line vanished, so the line-ended notice is shown and
                        // LineSwitchTimerTask receives this poll's server list. Its first run is
                        // after 3000 ms. It is scheduled only when no hideTimer is pending.
                        timerTask = new LineSwitchTimerTask(this, localList);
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
                                playerView.z0();
                            }

                            zoomBg.setVisibility(View.VISIBLE);
                            if (playerView != null) {
                                playerView.e_3 = "";

                            }
                        } else {
                            if (isBannerShown) {
                                loading_bar.setVisibility(View.GONE);

                                // Read from localList; after the sync it holds the same status at
                                // this index as liveStreamArray.
                                if (localList.get(currentChannelIndex).getLiveLineStatus() == 3) {

                                    String url_aliLive = localList.get(currentChannelIndex).getPlaybackUrl()==null?"":localList.get(currentChannelIndex).getPlaybackUrl();
                                    if (url_aliLive.equals("")) {

                                        liveStateText.setText("播放错误");
                                        setBackVS();
                                        setupToggleChannelList();
                                        showPlaybackError();

                                    } else {
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }
                                        if (playerView != null) {
                                            if (zoomState == 1) {
                                                playerView.G0(playerView.h);
                                                playerView.G0(pauseOverlayView);
                                                playerView.V(pauseOverlayView);
                                            }

                                            playerView.W(url_aliLive, headerEvent.liveTitle);

                                        } else {
                                            if (url_aliLive.contains(".mp4")) {
                                                playDirectUrl(true);

                                            } else {
                                                playDirectUrl(false);
                                            }
                                        }
                                    }
                                } else {
                                    liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                    setupToggleChannelList();

                                }
                                if (playerView != null) {
                                    playerView.z0();
                                    playerView.e_3 = "";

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
                                        playerView.G0(playerView.h);
                                        playerView.G0(pauseOverlayView);
                                        playerView.V(pauseOverlayView);
                                    }
                                    zoomBg.setVisibility(View.GONE);
                                    // currentStreamUrl starts as "" but is later filled from
                                    // getters, which may return null.
                                    if (currentStreamUrl != null) {
                                        playerView.W(currentStreamUrl, headerEvent.liveTitle);
                                    }

                                } else {
                                    playDirectUrl(false);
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

}
