/*
 * Shows a column's videos in a two-column grid under one player, plays the selected row and moves
 * to the next row when a video ends. NewsListPresenter loads the column through the ColumnListView
 * callbacks: showListData replaces the list and plays row 0, getNextData appends later pages, and
 * showPageState stores the paging values that loadNextPage sends back. Every change of video goes
 * through playVideoAt, which releases the old AliyunVodPlayerView, builds a new one with
 * initPlayer and loads whatever videoUrl, videoImgUrl and videoTitle hold, so those fields must be
 * set first. The player callbacks, onResume, onHiddenChanged and setUserVisibleHint compare
 * rootTabIndex and viewPagerIndex with the host's current tab and page to decide whether to play
 * or release the player. When built with a toolbar and home scrolling is on, vertical drags on the
 * list slide the toolbar and tab bar away or back, keeping the application-wide isZoom flag in
 * step.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment2;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.newslist.NewsListPresenter;
import com.galvovex.houdaoshangang.views.ColumnListView;
import com.galvovex.houdaoshangang.player.presenter.TvCastPresenter;
import com.galvovex.houdaoshangang.player.view.TvCastView;
import com.galvovex.houdaoshangang.tvcast.adapter.TvVideoDetailsAdapter;
import com.galvovex.houdaoshangang.tvcast.bean.TvcastProgrammeBean;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.VolumeObserver;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TvCastVideoDetailsFragment extends BaseFragment2 implements TvCastView, ColumnListView {
    /**
     * The only player instance, or null after a release. onResume and stopPlayback(false) rebuild
     * it through initPlayer when it is null.
     */
    private AliyunVodPlayerView vodPlayerView;

    /**
     * 播放视频，需要以下数据
     */
    private String videoUrl = "";
    /**
     * These three fields, together with the private videoUrl above, describe the row to play. They
     * are copied from the row's "videoUrl", "videoImgUrl" and "title" keys before each
     * playVideoAt, and initPlayer passes them to setVideoSource.
     */
    public String videoImgUrl = "";
    public String videoTitle = "";

    /**
     * Set by the pull-to-refresh and load-more callbacks in initRecyclerView. isRefreshing is
     * cleared again when showListData receives rows.
     */
    public boolean isRefreshing = false;
    public boolean isLoaded = false;
    public boolean isLoadMore = false;
    /**
     * Resolved in initData and again in animateHeaderScroll. It is the grey resource when
     * themeGray is 1, the theme's own colour string when it is 0, and the global configured colour
     * otherwise. It tints the list, the loading indicator, the rounded drawable and each new
     * player.
     */
    int themeColor;

    /**
     * Gives each grid cell half the horizontal spacing on both sides, so two neighbouring cells
     * end up one full spacing apart. Each cell also gets the full vertical spacing above it and no
     * bottom offset. With 10dp for both, a cell gets 5dp left, 5dp right and 10dp top.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpacing;
        int verticalSpacing;

        public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            String log = "==========>" + position;
            outRect.left = horizontalSpacing / 2;
            outRect.top = verticalSpacing;
            outRect.right = horizontalSpacing / 2;
        }
    }

    @BindView(R.id.video_list)
    XRecyclerView videoRecyclerView;
    /**
     * Built in initRecyclerView over videoItems. Every change to videoItems here is followed by
     * notifyDataSetChanged, and by setSelectedPosition when the highlighted row moves.
     */
    TvVideoDetailsAdapter videoAdapter;
    /**
     * Rows of the grid, each a map read through the "videoUrl", "videoImgUrl" and "title" keys.
     * currentPosition indexes into this list.
     */
    public ArrayList<HashMap<String, String>> videoItems = new ArrayList<HashMap<String, String>>();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Created in initData with this fragment as its view. Results come back through showListData
     * for full loads, getNextData for extra pages and showPageState for paging values.
     */
    NewsListPresenter dataLoader;
    /**
     * Taken from the "currentIndex" argument. The toolbar-header padding, the drag listener and
     * the onUserVisible nudge apply only when it is 0.
     */
    private int currentIndex = 0;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @BindView(R.id.player_layout)
    RelativeLayout player_layout;

    @BindView(R.id.tv_top_bg)
    ImageView tv_top_bg;

    @BindView(R.id.tv_top_layout)
    RelativeLayout tv_top_layout;

    @BindView(R.id.tvcast_parent_layout)
    View tvcast_parent_layout;
    /**
     * Assigned only by the constructor that receives a toolbar. It is shown when the toolbar
     * finishes sliding away and hidden when the toolbar finishes sliding back.
     */
    View fullScreenMask;

    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;

    /**
     * Written only by showPageState from its first paging argument. applyFullScreen does not touch
     * it.
     */
    public boolean isFullScreen = false;

    /**
     * Measured once by initScreenSize during initData. The height includes the status bar, and
     * both values size the player frame in applyFullScreen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 音量监听
     */
    private VolumeObserver volumeObserver;

    /**
     * Passed to each new player. While it is true, onPrepared leaves the render view hidden.
     */
    private boolean playerViewHidden;
    /**
     * Comes from the "column" argument. initData converts it into the Column the loader queries,
     * and playVideoAt uses its name as the title when hosted by TvCastDetailsActivity.
     */
    public ColumnClassifyResponse.ColumnBean column;
    private ArrayList<TvcastProgrammeBean> programmeList;
    private TvCastPresenter presenter;
    private GradientDrawable roundBackground;
    /**
     * Paging values last reported through showPageState, which loadNextPage sends back unchanged.
     * pageSize stays -1 until the first report, and onRefresh resets loadOffset to 0.
     */
    private int pageNumber = 0;
    private int pageSize = -1;
    private int totalCount = 0;
    int loadOffset = 0;
    /**
     * Index in videoItems of the row that is playing and highlighted. Each full load resets it to
     * 0, completion advances it, and a click or the "currentPostion" argument sets it.
     */
    private int currentPosition = 0;
    /**
     * Copy of setVideoSource's isCover argument. When it is true a player error leaves the cover
     * overlay hidden; when false the overlay is shown again.
     */
    private boolean shouldHideTopLayout = true;

    /**
     * Returns the selected tab of a home activity host, or 0 for any other host, so outside the
     * home screens every check compares against tab 0.
     */
    public int getHomeTabIndex() {
        if (activity instanceof HomeActivity) {
            return ((HomeActivity) getActivity()).currentIndex;

        } else if (activity instanceof HomeActivityNew) {
            return ((HomeActivityNew) getActivity()).currentIndex;
        } else {
            return 0;
        }
    }

    /**
     * Runs after the views are bound. The theme colour is resolved before anything is tinted, and
     * rootTabIndex is recorded here so later checks can tell whether the user has moved to another
     * home tab.
     */
    @Override
    protected void initData() {
        noDataLayout.setVisibility(View.GONE);
        initScreenSize();
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        videoRecyclerView.setThemeColor(themeColor, application.isDarkMode);
        roundBackground = DrawableUtils.createRoundRectDrawable(8,
                themeColor, false, 2);
        avloadingprogressbar.setIndicatorColor(themeColor);

        rootTabIndex = getHomeTabIndex();
        Column newColumn = ColumnClassifyResponse.columnColumnBean(column);
        dataLoader = new NewsListPresenter(context, this, newColumn, application);
        // Starts the first load. The rows arrive in showListData, which plays row 0.
        dataLoader.refresh();
        // The cover overlay stays up until onRenderingStart hides it at the first frame.
        showTopLayout();
        initRecyclerView();
        // Only with home scrolling enabled does the list get top padding, so its first row clears
        // the overlaid header. With the toolbar header shown on tab 0 the padding is 40dp plus the
        // home toolbar height plus the status bar; otherwise it is 46dp plus the status bar.
        if (isHomeScroll && application.configBean.FenceSetting.isScroll) {
            if (toolbar != null && currentIndex == 0 && application.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                videoRecyclerView.setPadding(0, DensityUtils.dp2px(context, 40.0f) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight(), 0, 0);

                videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                    // Always returns false, so the RecyclerView still gets every event and scrolls
                    // normally. The listener only watches the drag.
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        float nowPositionY = motionEvent.getY();
                        float y = toolbar.getTranslationY();
                        int action = motionEvent.getAction(); // 获取当前事件的类型
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // A DOWN resets the reference point, so the first MOVE of a
                                // gesture is measured from where the finger landed.
                                touchDownY = (int) motionEvent.getY();
                                touchDownX = (int) motionEvent.getX();
                                lastTouchY = touchDownY;
                                lastY = touchDownY;
                                lastX = touchDownX;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                touchMoveY = (int) motionEvent.getY();
                                touchMoveX = (int) motionEvent.getX();
                                //X轴位移小而Y轴位移大时才执行头部动画
                                String log = lastY + "Action_up" + touchMoveY + "<==========>" + (touchMoveY - lastY);
                                // Both thresholds are in pixels and are measured from the previous
                                // MOVE, not from the DOWN. A step from y 300 to 270 with x
                                // changing by 5 passes, and because toY is below fromY the header
                                // collapses. A step of 15px does not pass.
                                if (Math.abs(touchMoveX - lastX) < 20 && Math.abs(touchMoveY - lastY) > 20) {
                                    animateHeaderScroll(0, touchMoveY, lastY);
                                }
                                // The previous point is updated on every MOVE, even when the
                                // thresholds fail. A drag made of 20px-or-smaller steps therefore
                                // never starts the header animation.
                                lastTouchY = nowPositionY;
                                lastY = touchMoveY;
                                lastX = touchMoveX;
                                break;
                        }
                        return false;
                    }
                });
            } else {
                videoRecyclerView.setPadding(0, DensityUtils.dp2px(context, 46.0f) + getStatusBarHeight(), 0, 0);
            }
        }
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true while content remains above, so isAtTop is its
                // negation. onUserVisible reads it.
                boolean isTop = recyclerView.canScrollVertically(-1);
                // Keeps isAtTop current after each scroll-state change, so onUserVisible knows
                // whether the list is still at its first row.
                isAtTop = !isTop;
                String log = "-------> ???" + isTop;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String log = "-------> ???" + dy;
            }
        });
    }

    /**
     * Builds a fresh player into player_layout, replacing any view already there. It then wires
     * the player callbacks and loads the current video with isCover true. Callers switching videos
     * must release the old player first, as playVideoAt does.
     */
    public void initPlayer() {
        vodPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
        player_layout.removeAllViews();
        player_layout.addView(vodPlayerView);
        if (vodPlayerView == null) {
            return;
        }
        vodPlayerView.setPlayerHidden(playerViewHidden);
        vodPlayerView.setKeepScreenOn(true);
        //开启边下边播功能
        String savePath = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        // Plays while downloading into a video_save_cache folder under the app cache directory.
        vodPlayerView.setPlayingCache(true, savePath, 3600, 300);
        vodPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        Fragment parentFragment1 = this.getParentFragment();
        // With auto-play on, playback starts by itself once the player is prepared. onPrepared
        // therefore has to release the player when this page is not the one on screen.
        vodPlayerView.setAutoPlay(true);
        vodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            // Reveals the render view unless playerViewHidden is set, then decides whether this
            // page is really on screen.
            @Override
            public void onPrepared() {
                Logger.info("tvcast", "===onPrepared==");
                //准备好后开始播放
                if (vodPlayerView.getPlayerView() != null && vodPlayerView.getPlayerView().getVisibility() != View.VISIBLE && !playerViewHidden) {
                    vodPlayerView.getPlayerView().setVisibility(View.VISIBLE);
                }

                // pageBgIsHidden turns true in three layouts when this fragment is not the page
                // the user sees. First, directly inside a NewsViewPagerFragment that shows another
                // page. Second, inside a TvCastParentFragment within a NewsViewPagerFragment when
                // the home tab changed or the pager shows another page. Third, inside a
                // TvCastParentFragment under a home activity whose tab differs from rootTabIndex.
                boolean pageBgIsHidden = false;
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    //已经是viewpagerfragment了
                    NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) getParentFragment();
                    if (viewPagerFragment.getCurrentPage() != viewPagerIndex) {
                        pageBgIsHidden = true;
                    }
                }
                if (getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment) {
                    if (getParentFragment().getParentFragment() != null
                            && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        if (rootTabIndex != getHomeTabIndex()) {
                            pageBgIsHidden = true;
                        } else {
                            NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) getParentFragment().getParentFragment();
                            if (viewPagerFragment.getCurrentPage() != viewPagerIndex) {
                                pageBgIsHidden = true;
                            }
                        }
                    } else {
                        if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) {
                            int currentIndex = getHomeTabIndex();
                            if (rootTabIndex != currentIndex) {
                                pageBgIsHidden = true;
                            }
                        }
                    }

                }

                // When the page is visible, playback is started if it is not already running.
                // Otherwise the player is fully released rather than paused, so a hidden page does
                // not keep playing; onResume or stopPlayback(false) rebuilds it later.
                if (getUserVisibleHint() && !pageBgIsHidden) {
                    Logger.info("tvcast", "===onPrepared==开始播放，但是页面可见 当前电视在viewpagerfragment的index：" + viewPagerIndex + ";当前电视在根栏目的index:" + rootTabIndex);
                    pauseIfNotPlaying();
                } else {
                    stopPlayback(true);
                    Logger.info("tvcast", "===onPrepared==开始播放，但是页面不可见 当前电视在viewpagerfragment的index：" + viewPagerIndex + ";当前电视在根栏目的index:" + rootTabIndex);
                }

            }

        });
        //首帧加载完成事件
        vodPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            // The first rendered frame replaces the cover overlay. The visibility test from
            // onPrepared then runs again, because the user may have left the page while the stream
            // was loading.
            @Override
            public void onRenderingStart() {
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                }
                boolean pageBgIsHidden = false;
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    //已经是viewpagerfragment了
                    NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) getParentFragment();
                    if (viewPagerFragment.getCurrentPage() != viewPagerIndex) {
                        pageBgIsHidden = true;
                    }
                }
                if (getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment) {
                    if (getParentFragment().getParentFragment() != null
                            && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        if (rootTabIndex != getHomeTabIndex()) {
                            pageBgIsHidden = true;
                        } else {
                            NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) getParentFragment().getParentFragment();
                            if (viewPagerFragment.getCurrentPage() != viewPagerIndex) {
                                pageBgIsHidden = true;
                            }
                        }
                    } else {
                        if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) {
                            int currentIndex = getHomeTabIndex();
                            if (rootTabIndex != currentIndex) {
                                pageBgIsHidden = true;
                            }
                        }
                    }
                }
                if (getUserVisibleHint() && !pageBgIsHidden) {
                    Logger.info("tvcast", "===onFirstFrameStart==开始播放，页面可见" + viewPagerIndex);
                } else {
                    stopPlayback(true);
                    Logger.info("tvcast", "===onFirstFrameStart==开始播放，但是页面不可见" + viewPagerIndex);
                }

            }
        });

        vodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            // Stops, then moves to the next row and plays it. With 5 rows and currentPosition 4,
            // it becomes 5, the bounds check fails, and playback ends on the last video.
            @Override
            public void onCompletion() {
                //播放下一个视频  判断是否到最后一条
                vodPlayerView.stop();
                currentPosition++; // 移动到下一个位置
                if (currentPosition <= videoItems.size() - 1) {
                    //继续播放
                    HashMap<String, String> videoItem = videoItems.get(currentPosition);
                    // The fields are set before playVideoAt, because the rebuilt player reads them
                    // in initPlayer instead of taking the index.
                    videoUrl = videoItem.get("videoUrl");
                    videoImgUrl = videoItem.get("videoImgUrl");
                    videoTitle = videoItem.get("title");
                    //更改
                    videoAdapter.setSelectedPosition(currentPosition);
                    // The highlight moves to the new row before the player is rebuilt.
                    videoAdapter.notifyDataSetChanged();
                    //播放
                    playVideoAt(currentPosition);
                }
            }
        });

        vodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            // Brings the cover overlay back on error, unless the source was loaded with isCover
            // true; in that case shouldHideTopLayout keeps it hidden.
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.VISIBLE);
                    if (shouldHideTopLayout) {
                        tv_top_layout.setVisibility(View.GONE);
                    }
                }
                Logger.info("tvcast", tv_top_layout.getVisibility() + "===" + errorInfo.getMsg() + "----code:" + errorInfo.getCode());
            }
        });
        vodPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            // Brightness gestures on the player are applied to the host window when it is a
            // BaseActivity, then passed back to the player.
            @Override
            public void onScreenBrightness(int brightness) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(brightness);
                }
                if (vodPlayerView != null) {
                    vodPlayerView.setScreenBrightness(brightness);
                }
            }
        });

        vodPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                // Divides by 100 to get the player's volume fraction, so a reported 50 becomes
                // 0.5.
                float max = 100;
                vodPlayerView.setCurrentVolume(volume / max);
            }
        });
        vodPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            // When the player shows or hides its mobile-network alert, the cover overlay is hidden
            // so it does not cover the alert.
            @Override
            public void onShowOrHide() {
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                }
            }
        });
        // Passes videoImgUrl for both image arguments and isCover true. The cover is therefore
        // always the large image, and later errors leave the overlay hidden.
        setVideoSource(videoUrl, videoImgUrl, videoImgUrl, videoTitle, true);
    }

    /**
     * Releases the player and empties player_layout without asking for a layout pass.
     * vodPlayerView is left null so initPlayer can build the next player.
     */
    private void releasePlayer() {
        if (vodPlayerView != null) {
            vodPlayerView.release();
            player_layout.removeAllViewsInLayout();
            vodPlayerView = null;
        }
    }

    /**
     * With needRelease true it tears the player down. With false it resumes instead: in a home
     * activity only while the home tab is still rootTabIndex, and always in TvCastDetailsActivity.
     * When there is no player, false builds one. Either way, a player left in state -1 or 1, which
     * the log calls initialising, is released because it cannot be paused.
     */
    public void stopPlayback(boolean needRelease) {
        if (vodPlayerView != null) {
            if (needRelease) {
                vodPlayerView.release();
                player_layout.removeAllViewsInLayout();
                vodPlayerView = null;
            } else {
                if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) {

                    if (getActivity() instanceof HomeActivity) {
                        NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) ((HomeActivity) getActivity()).getCurrentNewsViewPagerFragment();
                    } else if (getActivity() instanceof HomeActivityNew) {
                        NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) ((HomeActivityNew) getActivity()).getCurrentNewsViewPagerFragment();
                    }
                    int currentIndex = getHomeTabIndex();
                    if (rootTabIndex == currentIndex) {
                        vodPlayerView.start();
                    }
                } else if (getActivity() instanceof TvCastDetailsActivity) {
                    vodPlayerView.start();
                }

            }
            if (vodPlayerView != null) {
                if (vodPlayerView.getPlayerState() == -1 || vodPlayerView.getPlayerState() == 1) {
                    Logger.info("tvcast", "暂停的时候，正在初始化，只能销毁");
                    vodPlayerView.release();
                    player_layout.removeAllViewsInLayout();
                    vodPlayerView = null;
                }
            }
        } else {
            if (!needRelease) {
                initPlayer();
            }
        }
    }

    /**
     * Starts the player when it exists and is not already playing. onPrepared calls it for a
     * visible page.
     */
    public void pauseIfNotPlaying() {
        if (vodPlayerView != null && !vodPlayerView.isPlaying()) {
            vodPlayerView.start();
        }
    }

    /*
     *
     * 设置播放数据并播放
     * */
    public void setVideoSource(String videoUrl, String videoImg, String videoImgsmall, String videoTitle, boolean isCover) {
        // Hides the render view and controls, then shows the cover overlay with the placeholder,
        // or on Wi-Fi with the cover image: the small image when isCover is true, the large one
        // otherwise. It then gives the URL to the player with a 5000 ms network timeout and one
        // retry. Without a player, only the overlay and videoUrl change.
        if (vodPlayerView != null && vodPlayerView.getPlayerView() != null && vodPlayerView.getmControlView() != null) {
            vodPlayerView.getPlayerView().setVisibility(View.GONE);
            vodPlayerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        this.videoUrl = videoUrl;

        tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
        tv_top_layout.setVisibility(View.VISIBLE);
        // Off Wi-Fi only the placeholder is shown, and no cover image is requested.
        if (!themeData.isWiFi) {
            tv_top_bg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
        } else {
            Glide.with(context)
                    .load(isCover ? videoImgsmall : videoImg)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.holder_big_169)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            tv_top_bg.setImageDrawable(resource);
                        }
                    });

            // Grey theming is applied to the cover only on the Wi-Fi branch.
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(tv_top_bg);
            }
        }

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(this.videoUrl);
        // Recorded whether or not a player exists, so the error callback knows how this source was
        // loaded.
        shouldHideTopLayout = isCover;
        if (vodPlayerView != null) {
            PlayerConfig mPlayerConfig = vodPlayerView.getPlayerConfig();
            mPlayerConfig.mNetworkTimeout = 5000;
            mPlayerConfig.mNetworkRetryCount = 1;
            vodPlayerView.setPlayerConfig(mPlayerConfig);
            urlSource.setTitle(videoTitle);
            vodPlayerView.setUrlSource(urlSource, isCover);
        }
    }

    /**
     * 播放页面或者栏目
     *
     * @param postion
     */
    private void playVideoAt(int postion) {
        // Plays whatever videoUrl, videoImgUrl and videoTitle currently hold, so callers copy them
        // from the row first. It releases the old player, sets the details title, shows the cover,
        // builds a new player and registers a new volume observer.
        releasePlayer();
        if (activity instanceof TvCastDetailsActivity) {
            ((TvCastDetailsActivity) activity).setTitle2(column.getColumnName());
        }
        showTopLayout();
        initPlayer();
        initVolumeController();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Requests the next page using the paging values last stored by showPageState. The result
     * arrives in getNextData.
     */
    private void loadNextPage() {
        dataLoader.loadMoreNewsList(true, pageNumber, pageSize, totalCount, loadOffset);
    }

    /**
     * Appends a load-more page. mergeDistinctList receives the current list, the new rows and
     * pageSize, and only what it returns is appended. An empty page hides the list only when
     * nothing was loaded before. The footer always leaves its loading state, and an empty page
     * also marks that there is no more data.
     */
    @Override
    public void getNextData(ArrayList<HashMap<String, String>> newData) {
        // Load callbacks can arrive after the fragment has been detached, so nothing is touched
        // then.
        if (this.isDetached() || this.context == null) {
            return;
        }
        if (newData.size() > 0) {
            Logger.warn(TAG, TAG + "-getNextData-" + newData.size());
            try {
                ArrayList<HashMap<String, String>> mlist = StringUtils.mergeDistinctList(videoItems, newData, pageSize);
                if (mlist.size() > 0) {
                    videoItems.addAll(mlist);
                    videoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (videoItems.size() == 0) {
                videoRecyclerView.setVisibility(View.GONE);
            }
        }

        if (videoRecyclerView != null)
            videoRecyclerView.loadMoreComplete();
        if (videoRecyclerView != null && !this.isDetached() && this.isAdded() && !this.isRemoving()) {
            videoRecyclerView.setNoMore(newData.size() <= 0);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tv_cast_video_details_layout;
    }

    @Override
    protected void stopPlayers() {
        return;
    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * Errors only hide the spinner. No message is shown, and layout_error keeps its visibility.
     */
    @Override
    public void showError(String info) {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> dataLists, int result) {
    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> dataLists) {
        layout_error.setVisibility(View.GONE);
        this.programmeList = dataLists;
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void showTenantExpireDialog(String expireTips) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(expireTips);
        }
    }

    /**
     * Landscape switches to full screen and any other orientation switches back, so rotation alone
     * drives the player's full-screen state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyFullScreen(true);
        } else {
            applyFullScreen(false);
        }

    }

    /**
     * Immersive system UI flags are set on every call, even when leaving full screen, before the
     * player null check; every later step needs a player. The home host hides or shows its tabs or
     * surrounding views to match.
     */
    private void applyFullScreen(boolean isFull) {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (vodPlayerView == null) return;
        // HomeActivity only toggles its tab bar, while HomeActivityNew also gets the page offsets
        // it needs to restore its views.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setTabViewVisible(!isFull);
        } else if (getActivity() != null && getActivity() instanceof HomeActivityNew) {
            ((HomeActivityNew) getActivity()).fullScreenHideShowViews(!isFull, pageTopOffset, pageBottomOffset);
        }
        // A black backdrop in full screen, white otherwise.
        tvcast_parent_layout.setBackgroundColor(isFull ? Color.BLACK : Color.WHITE);
        if (isFull) {
            float radio = (float) screenHeight / (float) screenWidth;
            // The full-screen ratio is height over width as measured at creation: 1080 wide and
            // 2400 tall gives about 2.22. In portrait the frame returns to 1.778, which is 16:9,
            // sized from the width.
            ratio_framelayout.setRatio(radio, DensityUtils.px2dp(getActivity(), screenHeight));
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Page swiping is turned off in full screen so horizontal drags on the player do not
            // change page, and turned back on when leaving.
            if (activity instanceof HomeActivity) {
                if (((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null) {
                    ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(false);
                }
            }
        } else {
            ratio_framelayout.setRatio(1.778f, DensityUtils.px2dp(getActivity(), screenWidth));
            // 显示状态栏
            View decorView = activity.getWindow().getDecorView();
            // The immersive flags set above hide the status bar, so it is shown again here before
            // the fullscreen window flag is cleared.
            StatusBarUtils.showStatusBar(decorView);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            vodPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
            if (activity instanceof HomeActivity) {
                if (((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null) {
                    ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(true);
                }
            }
        }
        // Runs after either branch so the player relays out at the new frame size.
        vodPlayerView.updateLayout();
    }

    /**
     * Adds the status bar height to the display height reported by getSize, so full-screen sizing
     * covers the whole screen.
     */
    private void initScreenSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenPoint = new Point();
        display.getSize(screenPoint);
        screenWidth = screenPoint.x;
        screenHeight = screenPoint.y + StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Handles a full load or reload. With rows, it replaces videoItems, resets to row 0 and plays
     * it. With none, it shows the no-data message and clears the list. Either way it re-highlights
     * the current row and ends the pull-to-refresh state.
     */
    @Override
    public void showListData(ArrayList<HashMap<String, String>> dataLists, boolean isLoadFromCache, boolean isLoadmore, boolean isLoadCache) {
        // Results that arrive after the fragment leaves its activity are dropped.
        if (this.isDetached() || !this.isAdded() || this.isRemoving()) {
            return;
        }
        String log = "=================>" + dataLists.toString();
        Logger.info("NewsColumnRvListFragment", "getNewData====" + new Date(System.currentTimeMillis()).toString());
        currentPosition = 0;
        noDataLayout.setVisibility(View.GONE);
        if (dataLists.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.GONE);
            isRefreshing = false;
            videoItems.clear();
            videoItems.addAll(dataLists);

            videoUrl = dataLists.get(0).get("videoUrl");
            videoImgUrl = dataLists.get(0).get("videoImgUrl");
            videoTitle = dataLists.get(0).get("title");

            // The fields above are set first because playVideoAt reads them, not its index.
            playVideoAt(0);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂时还没有内容");
            Logger.debug("========", "dataLists的长度：" + dataLists.size());
            videoItems.clear();
            videoItems.addAll(dataLists);

        }
        //更新列表数据
        videoAdapter.setSelectedPosition(currentPosition);
        // The highlight follows currentPosition, which is 0 after any full load.
        videoAdapter.notifyDataSetChanged();
        if (videoRecyclerView != null) {
            Logger.debug("zzz", "key_news_column_update_time_");
            videoRecyclerView.refreshComplete();
        }
    }

    /**
     * Sets up a two-column vertical grid with 10dp spacing, the footer used for load-more, the
     * refresh and load-more callbacks, and the row-click handler.
     */
    private void initRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, which is why the vertical orientation can
        // be set through this type.
        LinearLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this.context, 10), DensityUtils.dp2px(this.context, 10)));

        videoAdapter = new TvVideoDetailsAdapter(context, videoItems);
        videoRecyclerView.setAdapter(videoAdapter);
        FooterView mFootView = new FooterView(context);
        mFootView.setTextView("查看更多新闻");
        videoRecyclerView.setFootView(mFootView);
        // Refresh resets loadOffset and reloads the first page, whose rows arrive in showListData.
        // Load-more sends the stored paging values.
        videoRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                isLoadMore = false;
                loadOffset = 0;
                dataLoader.loadFirstPage(false);
            }

            @Override
            public void onLoadMore() {
                Logger.info("NewsColumnRvListFragment", "onLoadMore====");
                isRefreshing = false;
                isLoadMore = true;
                loadNextPage();
            }
        });

        videoAdapter.setOnItemClickListener(new TvVideoDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Clicking the row that is already playing does nothing. Any other row becomes
                // current and plays from the start on a new player.
                if (currentPosition != postion) {
                    currentPosition = postion;
                    videoAdapter.setSelectedPosition(currentPosition);
                    videoAdapter.notifyDataSetChanged();
                    HashMap<String, String> videoItem = videoItems.get(currentPosition);
                    videoUrl = videoItem.get("videoUrl");
                    videoImgUrl = videoItem.get("videoImgUrl");
                    videoTitle = videoItem.get("title");
                    playVideoAt(currentPosition);
                }
            }
        });
        // The first highlight uses currentPosition, which is 0 or the "currentPostion" argument.
        videoAdapter.setSelectedPosition(currentPosition);
    }

    @Override
    public void showCloseApp() {

    }

    /**
     * The cover overlay shown before a video starts. onRenderingStart, onShowOrHide and some
     * errors hide it.
     */
    private void showTopLayout() {
        tv_top_layout.setVisibility(View.VISIBLE);
    }

    /*
     *
     * 控制播放音量
     * */
    private void initVolumeController() {
        // Sends hardware volume keys to the music stream. Any earlier observer is unregistered
        // first, so only one is registered at a time; onDestroy unregisters the last. When the
        // system volume reaches 0 the player controls show muted.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (volumeObserver != null) {
            volumeObserver.unregister();
        }
        volumeObserver = new VolumeObserver(context);
        volumeObserver.register();
        volumeObserver.setOnVolumeChangeListener(new VolumeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                Logger.info("tvcast", "volume change : " + volume);
                if (vodPlayerView == null || vodPlayerView.getmControlView() == null) {
                    return;
                }
                vodPlayerView.getmControlView().setMute(volume == 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (vodPlayerView != null) {
            vodPlayerView.release();
            vodPlayerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (volumeObserver != null) {
            volumeObserver.unregister();
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * True while the list is at its first row, updated on each scroll-state change. onUserVisible
     * clears it after its one-time scroll.
     */
    boolean isAtTop = true;
    /**
     * Kept so that a new drag can cancel animations that are still running before starting others.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator tabAnimator = null;

    @Override
    public void onResume() {
        super.onResume();
        if (vodPlayerView != null) {
            if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) {
                if (this.getParentFragment() instanceof TvCastParentFragment) {
                    if (this.getParentFragment().getParentFragment() != null
                            && this.getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        int currentIndex = getHomeTabIndex();
                        if (rootTabIndex == currentIndex) {
                            NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) this.getParentFragment().getParentFragment();
                            if (viewPagerFragment.getCurrentPage() == viewPagerIndex) {
                                vodPlayerView.start();
                            } else {
                                vodPlayerView.pause();
                            }
                        }
                    } else {
                        int currentIndex = getHomeTabIndex();
                        if (rootTabIndex == currentIndex && vodPlayerView.getPlayerView().getVisibility() != View.VISIBLE) {
                            vodPlayerView.start();
                        }
                    }
                } else if (this.getParentFragment() instanceof NewsViewPagerFragment) {
                    int currentIndex = getHomeTabIndex();
                    if (rootTabIndex == currentIndex) {
                        NewsViewPagerFragment viewPagerFragment = (NewsViewPagerFragment) this.getParentFragment();
                        if (viewPagerFragment.getCurrentPage() == viewPagerIndex) {
                            vodPlayerView.start();
                        } else {
                            vodPlayerView.pause();
                        }
                    }
                } else {
                    int currentIndex = getHomeTabIndex();
                    if (rootTabIndex == currentIndex) {
                        vodPlayerView.start();
                    }
                }
            } else if (getActivity() instanceof TvCastDetailsActivity) {
                vodPlayerView.start();
            }

        } else {
            initPlayer();
        }
    }

    @Override
    protected void onUserVisible() {
        if (isHomeScroll && toolbar != null && currentIndex == 0
                && application.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")
                && isAtTop && ReaderApplication.getInstace().isZoom) {
            videoRecyclerView.scrollBy(0, DensityUtils.dp2px(context, 46.0f));
            isAtTop = false;
        }
    }

    ValueAnimator valueAnimator;
    /**
     * Both stay -1 until set. viewPagerIndex comes from the "currentViewpagerIndex" argument, and
     * initData records rootTabIndex as the home tab at creation.
     */
    private int viewPagerIndex = -1;
    private int rootTabIndex = -1;
    private int[] rootTabIndexes = new int[]{-1, -1, -1};

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopPlayback(true);
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        try {
            if (getArguments().containsKey("column")) {
                column = (ColumnClassifyResponse.ColumnBean) getArguments().getSerializable("column");
            }
            if (getArguments().containsKey("currentIndex"))
                currentIndex = getArguments().getInt("currentIndex");
            if (getArguments().containsKey("currentViewpagerIndex"))
                viewPagerIndex = getArguments().getInt("currentViewpagerIndex");
            if (getArguments().containsKey("currentPostion"))
                currentPosition = getArguments().getInt("currentPostion");
            isHomeScroll = getArguments().getBoolean("isHomeScroll", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                break;
            default:
                break;
        }
    }

    /**
     * Set from the "isHomeScroll" argument. It gates the list padding, the drag listener and the
     * onUserVisible nudge.
     */
    boolean isHomeScroll = false;

    int touchDownY;
    int touchMoveY;
    int touchDownX;
    int touchMoveX;
    private float touchStartX = 0;
    private float lastTouchY = 0;
    /**
     * Position of the previous MOVE, which is what the 20px thresholds in the drag listener
     * compare against.
     */
    int lastY = 0;
    int lastX = 0;
    LinearLayout headerLayout;
    int headerHeight;
    View headerView;
    Toolbar toolbar;
    LinearLayout tabLayout;
    View toolbarSpacer;

    /**
     * Header views are stored only when a toolbar is given. Without one they all stay null,
     * animateHeaderScroll does nothing and the drag listener is never installed.
     */
    public TvCastVideoDetailsFragment(Toolbar toolbar, LinearLayout tablayout, View toolbarSpacer, LinearLayout headerLayout, View headerView, int headerHeight, View fullScreenMask) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.tabLayout = tablayout;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.headerView = headerView;
            this.headerHeight = headerHeight;
            this.fullScreenMask = fullScreenMask;
        }
    }

    /**
     * Used when the fragment is created without header views, for example when the system
     * recreates it. Such an instance has no header views.
     */
    public TvCastVideoDetailsFragment() {
    }

    /**
     * 通过属性动画对头部和tab进行平移
     */
    private void animateHeaderScroll(int velocityY, int toY, int fromY) {
        // An upward drag (toY below fromY) collapses the header: toolbar and tabs slide up by 46dp
        // and isZoom becomes true. A downward drag slides both back to 0 and clears isZoom. Only
        // when isZoom actually flips is the toolbar animator rebuilt and started, so drags in the
        // same direction move only the tab bar.
        if (toolbar != null) {
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }

            String log = toY + "<==========>" + fromY;
            // With isZoom false, an upward drag gives true != false, which counts as a change.
            // Once isZoom is true, another upward drag gives true != true, no change, so the
            // toolbar is left alone.
            boolean toolbarStateChanges = (toY - fromY < 0) != ReaderApplication.getInstace().isZoom;
            // A running toolbar animation is cancelled only when the direction flips, so
            // same-direction drags do not interrupt it.
            if (toolbarStateChanges && this.toolbarAnimator != null && this.toolbarAnimator.isRunning()) {
                this.toolbarAnimator.cancel();
            }
            // The tab animation is always cancelled and restarted from the current translation, so
            // the tabs move from wherever they are.
            if (this.tabAnimator != null && this.tabAnimator.isRunning()) {
                this.tabAnimator.cancel();
            }
            if (valueAnimator != null && valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            if (toY - fromY < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    this.toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46f));
                    ViewGroup.LayoutParams layoutParams = toolbarSpacer.getLayoutParams();
                    this.toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // After collapsing, the mask covers the status bar area, and dark
                            // status bar icons are requested where supported.
                            fullScreenMask.setVisibility(View.VISIBLE);
                            if (DeviceUtils.supportsLightStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                ViewGroup.LayoutParams layoutParams = toolbarSpacer.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    this.toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    this.toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // After expanding, the mask is hidden. Setting only LAYOUT_STABLE
                            // drops the light status bar flag set on collapse.
                            fullScreenMask.setVisibility(View.GONE);
                            if (DeviceUtils.supportsSystemUiFlags()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }

            // Started only when isZoom flips, as computed before the flag is updated below.
            if (toolbarStateChanges && this.toolbarAnimator != null) {
                this.toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                this.toolbarAnimator.start();
                this.toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }

            if (toY - fromY < 0) {
                // isZoom lives on the application object, so the collapsed state outlives this
                // fragment.
                ReaderApplication.getInstace().isZoom = true;
                this.tabAnimator = ObjectAnimator.ofFloat(tabLayout, "translationY", tabLayout.getTranslationY(), -DensityUtils.dp2px(context, 46f));
            } else {
                this.tabAnimator = ObjectAnimator.ofFloat(tabLayout, "translationY", tabLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }

            if (this.tabAnimator != null) {
                this.tabAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                this.tabAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                this.tabAnimator.start();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopPlayback(true);
        }
    }

    /**
     * May return null whenever the player has been released.
     */
    public AliyunVodPlayerView getVodPlayerView() {
        return vodPlayerView;
    }

    @Override
    public void showColumn(NewColumn column) {

    }

    @Override
    public void showColumnWithChildren(NewColumn column, ArrayList<NewColumn> resultColumnLists) {

    }

    @Override
    public void showRefreshState(boolean isRefreshing, boolean isLoadFromCache) {

    }

    @Override
    public void showPageState(boolean isFull, int pageNumber, int pageSize, int totalCount, int loadOffset) {
        this.isFullScreen = isFull;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        this.loadOffset = loadOffset;
    }
}
