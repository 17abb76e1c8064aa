/*
 * Shows the comments of one news item inside a live detail activity, with pull-to-refresh,
 * load-more, replies, deletion and, when realTimeRefresh is set, a timer that polls for new
 * comments. CommentPresenter fetches pages and answers through getNomalCommentsData for normal
 * loads and getNomalCommentsDataFromRealTime for polls, and both work on the shared commentList
 * that CommentAdapterNew renders. Polled comments not yet in the list wait in pendingComments,
 * counted by newCommentCount, while a banner shows the count until it is tapped and they are
 * appended. initViews sends the first request with the values applyArguments stores, and a
 * non-load-more result starts the timer that stopRealTimeRefresh or onDetach cancels.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseFragment;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.comment.adapter.CommentAdapterNew;
import com.galvovex.houdaoshangang.comment.bean.CommentDeleteMsg;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.comment.presenter.CommentPresenter;
import com.galvovex.houdaoshangang.comment.view.CommentListView;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils2;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives presenter callbacks as a CommentListView and delete taps from the adapter as its
 * CommentDeleteListener.
 */
public class CommentListFragmentNew extends CommentBaseFragment implements CommentListView, CommentAdapterNew.CommentDeleteListener {
    @BindView(R.id.comment_list)
    RecyclerView comment_list;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    private CommentAdapterNew commentAdapter;
    private int newsId;
    private String topic2;
    Column column3;
    private int sourceType;
    /**
     * Page cursor sent with normal requests: "0" for the first page and after a refresh, otherwise
     * the ID of the first item in commentList.
     */
    private String commentIdCursor = "0";

    private CommentPresenter commentPresenter = null;
    /**
     * The adapter is built on this same list object, so every change here must be followed by a
     * notify call on commentAdapter.
     */
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<>();
    /**
     * Set by loadMoreComments and cleared at the end of getNomalCommentsData; while it is set,
     * poll results are dropped and the polling timer is not started.
     */
    private boolean isLoadMore = false;//是否是加载更多
    /**
     * Set only by refreshComments and cleared only by loadMoreComments; while set, a result
     * replaces the list instead of appending to it.
     */
    private boolean isRefresh = false;//是否是刷新
    private boolean isInitialLoad = false;//视图初始化后才显示加载进度
    /**
     * Count of comments already loaded, sent as the offset; for example, with 20 comments shown
     * the next load-more sends 20.
     */
    private int commentOffset = 0;

    private boolean isLive;//判断是否为直播评论
    private float downTouchY = 0.0F;//按下时的Y坐标
    private float lastTouchY = 0.0F;
    /**
     * Y change of the latest ACTION_MOVE; a negative value means the finger last moved up, which
     * ACTION_UP uses to decide whether to post the swipe event.
     */
    private float lastTouchDeltaY;
    public boolean realTimeRefresh = false;//是否开启实时刷新
    public int newCommentCount = 0;//新收到的评论数目
    /**
     * Used both as the first delay and as the period of the polling timer.
     */
    public int refreshIntervalMs = 15 * 1000;//自动刷新毫秒数
    /**
     * Cursor for poll requests, seeded from the last item in commentList or from the last pending
     * comment, and reset to 0 when the list is empty.
     */
    public int lastCommentId = 0;//实时刷新请求使用的评论id
    /**
     * Sent in the offset position of each poll request.
     */
    public int lastRealTimeCommentId = 0;//实时刷新请求参数
    public TimerTask refreshTask;
    /**
     * A null refreshTimer means no polling is scheduled; startRealTimeRefresh checks this so
     * repeated calls do not stack timers.
     */
    public Timer refreshTimer;
    private RefreshHandler refreshHandler;
    private boolean unusedFlag = false;//未被使用
    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.more_tv_view)
    RelativeLayout more_tv_view;//新消息提示视图
    @BindView(R.id.more_tv)
    TypefaceTextView more_tv;//新消息数目文字
    /**
     * When set, the banner text gets a "+" after the capped count of 999.
     */
    boolean hasOverflowCount = false;//新消息数目是否超过999
    /**
     * Records whether commentList was empty at its last check; startRealTimeRefresh skips the
     * layout switch while it is true.
     */
    private boolean isListEmpty = false;//当前列表是否已无数据
    private ArrayList<NewsComment.ListEntity> pendingComments = new ArrayList<>();//记录点击查看前所有新收到的数据

    /**
     * The timer task reads the activity through this reference so a pending poll does not keep the
     * activity alive; it does nothing once the reference is cleared.
     */
    private WeakReference<LivingListItemDetailActivity> activityRef;//持有activity的弱引用

    public CommentListFragmentNew(LivingListItemDetailActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private boolean hasNewCommentMsg = false;//是否收到过评论消息

    /**
     * Normal page request; the real-time flag follows realTimeRefresh, and the final false sets it
     * apart from the poll request, which passes true.
     */
    private void requestComments() {
        commentPresenter.loadComments("" + newsId, sourceType, commentIdCursor, commentOffset, realTimeRefresh ? 1 : 0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        hasNewCommentMsg = true;
        DetailLivingFragment.eventSent = false;//有新消息了，解除锁定
    }

    //下拉刷新评论列表
    public void refreshComments() {
        // A refresh goes back to the first page, and isRefresh makes the result replace the list.
        commentOffset = 0;
        commentIdCursor = "0";
        isLoadMore = false;
        isRefresh = true;
        requestComments();
    }

    //上拉加载更多评论列表
    public void loadMoreComments() {
        isLoadMore = true;
        isRefresh = false;
        // For example, 20 comments whose first ID is 512 give offset 20 and cursor "512"; an empty
        // list falls back to the first-page values.
        if (commentList.size() > 0) {
            commentOffset = commentList.size();
            commentIdCursor = commentList.get(0).getCommentID() + "";
        } else {
            commentOffset = 0;
            commentIdCursor = "0";
        }
        requestComments();
    }


    /**
     * 开启实时刷新相关功能
     */
    public void startRealTimeRefresh() {
        // Polling starts only while the activity's current page is the comment page, found by
        // comparing currentPosition with commentPageInPosition.
        boolean isCurrentPage = false;//是否在可见页
        if (mActivity instanceof LivingListItemDetailActivity) {
            isCurrentPage = ((LivingListItemDetailActivity) mActivity).currentPosition == ((LivingListItemDetailActivity) mActivity).commentPageInPosition;
        }
        if (isCurrentPage && realTimeRefresh && !isListEmpty) {//列表数据不为空且开启实时刷新时进行动态设置
            updateLayoutManager(true);
        }
        // Each refresh result calls this method again, so the null check keeps a single timer
        // alive.
        if (isCurrentPage && realTimeRefresh && refreshTimer == null) {
            //定时查询是否有新的评论列表消息
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the poll is handed to the UI
                    // thread, and the task skips it once the activity is gone.
                    LivingListItemDetailActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    // The poll reads the list and presenter on the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pollNewComments();
                        }
                    });
                }
            };
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                // First poll after refreshIntervalMs, then every refreshIntervalMs after that (15
                // s by default).
                refreshTimer.schedule(refreshTask, refreshIntervalMs, refreshIntervalMs);
            }
        }
    }

    /**
     * Builds one poll request; the guard drops it when the activity is finishing or the fragment
     * has left its activity.
     */
    private void pollNewComments() {
                    // Skip the poll once the activity is gone or the fragment is detached.
                    // onDetach nulls commentPresenter, so it is rebuilt below if the task still fires.
                    if (activityRef.get() != null && !isDetached() && isAdded() && !activityRef.get().isFinishing()) {
                        Logger.d("realTimeAutoRefreshTimer", "查询是否有新的评论列表消息");
                        if (commentPresenter == null) {//防止null异常
                            commentPresenter = new CommentPresenter(CommentListFragmentNew.this);
                            commentPresenter.start();
                        }
                        // If no cursor is set yet, it starts after the last comment shown; for
                        // example, a list ending in ID 340 polls with cursor "340".
                        if (lastCommentId <= 0) {
                            if (commentList != null && commentList.size() > 0) {
                                lastCommentId = commentList.get(commentList.size() - 1).getCommentID();
                            }
                        }
                        //当列表中无评论数据时，重置实时刷新的lastCommentId
                        if (commentList.size() == 0) {
                            lastCommentId = 0;
                        }
                        commentPresenter.loadComments("" + newsId, sourceType, "" + lastCommentId, lastRealTimeCommentId, realTimeRefresh ? 1 : 0, true);
                    }
    }

    //添加新评论数据
    public void addNewCommentCount(int newAddCommentCount) {
        // Caps the shown count at 999; for example, 990 plus 15 becomes 999 with hasOverflowCount
        // set, shown as "999+". Once the count is 999, later calls change nothing and send no
        // message.
        if (newCommentCount < 999) {//最多显示999条新消息
            // A count of zero or less, as after the banner is tapped, means a fresh start, so the
            // new amount replaces it and the overflow mark is cleared.
            if (newCommentCount <= 0) {
                newCommentCount = newAddCommentCount;//首次更新
                hasOverflowCount = false;
            } else {
                newCommentCount += newAddCommentCount;
            }
            if (newCommentCount > 999) {
                newCommentCount = 999;
                hasOverflowCount = true;
            }
            // refreshHandler exists only when realTimeRefresh was set during initViews, so without
            // it the count grows but the banner is not updated.
            if (refreshHandler != null) {
                refreshHandler.sendMessage(refreshHandler.obtainMessage(RefreshHandler.UPDATE_COUNT));
            }
        }
    }

    /**
     * 重新设置列表的布局管理器，列表有数据且超出一屏时从底部开始排列
     *
     * @param showLastComment 未被使用
     */
    public void updateLayoutManager(boolean showLastComment) {
        // Reads the visible positions from the current manager before installing a new
        // WrapContentLinearLayoutManager; the cast holds because initViews installs a
        // LinearLayoutManager subclass.
        LinearLayoutManager layoutManager = (LinearLayoutManager) comment_list.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        // The list stacks from the bottom only when it has items that overflow the screen: the top
        // row is off screen or the bottom row is cut off. For example, three short rows that are
        // all fully visible give first 0 and last 2 twice, so they stay aligned to the top.
        if (commentList.size() != 0 && (firstVisibleItemPosition > 0 || lastVisibleItemPosition != lastCompletelyVisibleItemPosition)) {
            linearLayoutManager.setStackFromEnd(true);
        } else {
            linearLayoutManager.setStackFromEnd(false);
        }
        comment_list.setLayoutManager(linearLayoutManager);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_new;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; both @Subscribe handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
        // onDetach nulls the presenter, and pollNewComments rebuilds it if a poll still fires.
        commentPresenter = new CommentPresenter(this);
        commentPresenter.start();
        isInitialLoad = true;
        contentInitProgressbar.setVisibility(View.VISIBLE);
        commentOffset = 0;

        //设置无数据图片的大小
        ViewGroup.LayoutParams layoutParams = ivNoData.getLayoutParams();
        // Fixes the no-data image at 240 dp square, converted to pixels for this screen.
        layoutParams.width = DensityUtils.dip2px(mContext, 240.0F);
        layoutParams.height = DensityUtils.dip2px(mContext, 240.0F);
        ivNoData.setLayoutParams(layoutParams);
        // 网络异常以及暂无评论用一个显示.
        tvNoData.setText(getResources().getString(R.string.str_not_diss));
        ivNoData.setImageResource((R.drawable.ic_no_data_top_img));
        tvNoData.setVisibility(View.VISIBLE);
        noDataLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        comment_list.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter gets commentList itself, so later changes to the list show after a notify
        // call.
        commentAdapter = new CommentAdapterNew(mContext, commentList, this);
        comment_list.setAdapter(commentAdapter);
        // Both isRefresh and isLoadMore are false here, so the first result is appended and then
        // starts polling.
        requestComments();//评论列表请求
        //初始化进度条TintList
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
        header_view.setAccentColor(themeColor);
        //初始化refreshLayout
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshComments();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Clears the swipe lock so the next upward swipe can send LivingResponseEvent
                // again.
                DetailLivingFragment.eventSent = false;//允许再次发送上滑事件
                loadMoreComments();
            }
        });
        // Delete requests from onCommentItemDelete go through commentSubmitter; the
        // CommentDeleteMsg handler below updates the list on success.
        commentSubmitter = new CommentDeletePresenter(getContext(), this);

        // Moves the top header with the finger and posts LivingResponseEvent when an upward swipe
        // ends; returning false lets the RecyclerView still scroll.
        comment_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //根据滑动移动顶部提示，上滑结束时通知切换
                if (isDetached() || !isAdded() || listview_top == null)
                    return true;
                float nowTouchY = event.getY();
                float curY = listview_top.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTouchY = nowTouchY;
                        lastTouchY = downTouchY;
                        break;
                    case MotionEvent.ACTION_UP:
                        //最后一次移动为上滑时发送事件
                        if (lastTouchDeltaY < 0 && !DetailLivingFragment.eventSent) {
                            DetailLivingFragment.eventSent = true;//锁定
                            LivingResponseEvent event2 = new LivingResponseEvent();
                            event2.flag = 1;
                            EventBus.getDefault().post(event2);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y移动距离
                        float deltaY = nowTouchY - lastTouchY;
                        // 最终的translationY
                        float finalTranslationY = curY + deltaY;

                        if (finalTranslationY <= 0 && finalTranslationY >= -listview_top.getHeight()) {//限制在0到负的自身高度之间
                            listview_top.setTranslationY(finalTranslationY);
                        }
                        lastTouchY = nowTouchY;
                        lastTouchDeltaY = deltaY;//记录最新的滑动方向
                }
                return false;
            }
        });
        if (realTimeRefresh) {//开启实时刷新再初始化这些东西
            if (refreshHandler == null) {
                refreshHandler = new RefreshHandler();
            }
            //点击显示前面收到的所有新消息
            more_tv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newCommentCount = 0;
                    more_tv_view.setVisibility(View.GONE);
                    // isListEmpty describes the list as it was before the pending comments are
                    // merged in.
                    if (commentList.size() == 0) {//列表无数据
                        isListEmpty = true;
                    } else {
                        isListEmpty = false;
                    }
                    if (noDataLayout.getVisibility() != View.GONE) {//异常布局隐藏
                        noDataLayout.setVisibility(View.GONE);
                    }
                    commentList.addAll(pendingComments);
                    pendingComments.clear();
                    commentAdapter.notifyDataSetChanged();
                    // Lays out the merged list first, then 300 ms later repeats the overflow
                    // check, by which time the new rows have been laid out and their visible
                    // positions can be read.
                    updateLayoutManager(false);
                    if (activityRef.get() != null) {
                        activityRef.get().getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDetached() && isAdded() && !activityRef.get().isFinishing()) {
                                    updateLayoutManager(true);
                                }
                            }
                        }, 300L);
                    }
                }
            });
        }
        //失败刷新
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, only a toast is shown and nothing is requested.
                if (!NetworkUtils.isNetworkConnected(ReaderApplication.getInstace().getApplicationContext())) {//没网直接提示
                    Toast.makeText(ReaderApplication.getInstace().getApplicationContext(),
                            getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();
                    return;
                }
                // When new comments are waiting, tapping the empty view reveals them through the
                // banner's click handler; otherwise it starts a pull-to-refresh, which calls
                // refreshComments.
                if (realTimeRefresh && newCommentCount > 0) {//优先显示新收到的消息
                    more_tv_view.performClick();
                } else {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    protected void initOther() {

    }

    //把未显示的新评论加入列表并停止实时刷新
    public void stopRealTimeRefresh() {
        // Merges waiting comments into the list before the timer stops so they are not lost, then
        // clears the banner and cancels both the timer and the task.
        if (newCommentCount > 0 && pendingComments.size() > 0) {
            commentList.addAll(pendingComments);
            pendingComments.clear();
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        }
        newCommentCount = 0;
        more_tv_view.setVisibility(View.GONE);
        updateLayoutManager(false);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Nulling the timer lets a later startRealTimeRefresh schedule a new one.
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    public void onReply(Object comment) {
        Intent intent = new Intent();
        // When offline, a reply tap does nothing.
        if (!NetworkUtils2.isConnected()) {
            return;
        }
        if (app.isLogins) {
            // A logged-in user with uType above 0 and no mobile number, when the config requires
            // phone binding, gets the phone-binding flow instead of the reply dialog.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                //必须绑定手机号
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper(mActivity, mContext, bundle, true);
            } else {
                if (isCommentForbidden()) {
                    return;
                }
                NewsComment.ListEntity comment2 = (NewsComment.ListEntity) comment;
                // The dialog's starting text is the reply label followed by the formatted name of
                // the comment's author.
                String commentPreText = getResources().getString(R.string.base_replay) + TextFormatUtils.formatName(comment2.getUserName());
                // Passes the target comment's ID so the new comment is sent as a reply to it.
                setCommentArgs(comment2.getCommentID(), newsId, topic2, commentPreText, column3);
                showCommentDialog(true);
                if (!commentDialog.isShowing()) {
                    commentDialog.show();
                }
            }
        } else {
            // Users who are not logged in are sent to the login flow.
            new OneKeyLoginHelper(mActivity, mContext, null);
        }
    }


    @Override
    protected void applyArguments(Bundle arguments) {
        // Column is optional; Bundle returns 0, null or false for missing keys, so a missing
        // "realTimeRefresh" turns polling off.
        if (arguments.containsKey("Column")) {
            column3 = (Column) arguments.get("Column");
        }
        newsId = arguments.getInt("newsid");
        topic2 = arguments.getString("topic");
        sourceType = arguments.getInt("sourceType");
        isLive = arguments.getBoolean("isLive");
        realTimeRefresh = arguments.getBoolean("realTimeRefresh");
    }

    @Override
    public void showLoading() {
        // The progress bar shows only once initViews has set isInitialLoad.
        if (isInitialLoad) {
            if (contentInitProgressbar != null) {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    // 请求评论成功，数据可能为空.
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> arrayList, String commentUrl) {
        // isListEmpty is taken before this result is merged in.
        if (commentList.size() == 0) {
            isListEmpty = true;
        } else {
            isListEmpty = false;
        }
        // A refresh reloads from the first page, so the banner, its count and any waiting polled
        // comments are dropped.
        if (isRefresh) {
            newCommentCount = 0;//重置新收到数目
            more_tv_view.setVisibility(View.GONE);//立即隐藏新消息提示视图
            pendingComments.clear();//重置pendingComments
        }
        if (arrayList != null && arrayList.size() > 0) {
            // On refresh the old rows are cleared and notified first, then the new page is passed
            // to the adapter.
            if (isRefresh) {//下拉刷新清空所有数据再把新数据展示
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
                commentList.addAll(arrayList);
                commentAdapter.setDataList(commentList);
            } else {
                //继续添加数据
                commentList.addAll(arrayList);
                commentAdapter.notifyDataSetChanged();
            }
            if (noDataLayout != null && noDataLayout.getVisibility() != View.GONE) {
                noDataLayout.setVisibility(View.GONE);
            }

            if (contentInitProgressbar != null && contentInitProgressbar.getVisibility() != View.GONE) {
                contentInitProgressbar.setVisibility(View.GONE);
            }
        } else if (isRefresh) {
            commentList.clear();
            commentAdapter.notifyDataSetChanged();
            if (noDataLayout != null && noDataLayout.getVisibility() != View.VISIBLE) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        // With no comments at all, the cursors go back to the first page so the next load-more
        // starts from the beginning.
        if (commentList.size() == 0) {//一页数据也没有
            commentIdCursor = "0";
            commentOffset = 0;
            if (noDataLayout != null && noDataLayout.getVisibility() != View.VISIBLE) {//异常覆盖层显示
                noDataLayout.setVisibility(View.VISIBLE);
            }
            hideLoading();//一页数据为0隐藏加载动画
        }
        // Both indicators are finished whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Polling starts after the initial load or a refresh, never after a load-more; a load-more
        // ends here, so polls are heard again.
        if (!isLoadMore) {
            startRealTimeRefresh();
        }
        // Clearing the flag here lets later poll results through again.
        isLoadMore = false;
    }

    /**
     * 获取实时刷新评论成功
     *
     * @param arrayList -- 评论列表
     */
    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> arrayList) {
        // isLoadMore is true while a load-more is on its way. Polls in that span are ignored.
        if (arrayList == null || arrayList.size() <= 0 || isLoadMore) {//数据为空或正在加载更多时直接返回
            return;
        }
        // Looks for any shared ID, scanning both lists from their newest end. For example, a list
        // ending in 101, 102 and a poll of 103, 104 share nothing, so the count rises by 2, both
        // are queued and lastCommentId becomes 104. A poll of 102, 103 matches 102, so nothing is
        // queued and the cursor becomes 102.
        int flag = 0;//标记,1：列表中已包含本次返回的评论
        for (int j = commentList.size() - 1; j >= 0; j--) {
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                if (commentList.get(j).getCommentID() == arrayList.get(i).getCommentID()) {
                    flag = 1;//找到了
                    break;
                }
            }
            if (flag != 0) {
                break;
            }
        }
        if (flag == 0) {//列表中没有本次返回的评论
            addNewCommentCount(arrayList.size());//增加新实时评论数，点击查看后添加到commentList中
            pendingComments.addAll(arrayList);//记录所有实时评论接口返回的评论信息
            // The next poll continues after the newest queued comment, not after the last one
            // shown.
            lastCommentId = pendingComments.get(pendingComments.size() - 1).getCommentID();//下次实时刷新请求的参数
        } else {
            if (commentList.size() > 0) {
                // When the poll overlaps what is shown, the cursor moves back to the last comment
                // in the list.
                lastCommentId = commentList.get(commentList.size() - 1).getCommentID();//下次实时刷新请求的参数
            }
        }
    }

    /**
     * Hot comments, has-more state, comment completion and error callbacks are not acted on here;
     * the empty state comes from getNomalCommentsData alone.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> arrayList) {
    }

    @Override
    public void setHasMoretData(boolean hasMore, String commentUrl) {
    }

    @Override
    protected void onCommentFinished(boolean isSuccess) {
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showNetError() {
    }


    @Override
    public void hideLoading() {
        // Hides the first-load progress bar, also called when a result leaves the list empty.
        if (contentInitProgressbar != null && contentInitProgressbar.getVisibility() != View.GONE) {
            contentInitProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentItemDelete(HashMap commentID) {
        // Deletion needs a login; other users are sent to the login flow.
        if (app.isLogins) {
            commentSubmitter.deleteComment(commentID);
        } else {
            new OneKeyLoginHelper(mActivity, mContext, null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        // On failure the server's message is shown and the list is left as it is.
        if (msg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(msg.msg);
            return;
        }
        // Removes the first comment with the deleted ID; the break is needed because removing from
        // an ArrayList during a for-each would throw ConcurrentModificationException on the next
        // step.
        for (NewsComment.ListEntity myCommentBean : commentList) {
            if (myCommentBean.getCommentID() == msg.getCommentID()) {
                commentList.remove(myCommentBean);
                commentAdapter.notifyDataSetChanged();
                if (commentList.size() == 0) {
                    isListEmpty = true;
                } else {
                    isListEmpty = false;
                }
                // Re-runs the overflow check, since a shorter list may now fit on one screen.
                updateLayoutManager(true);
                break;
            }
        }
        // The no-data view comes back only for live comment lists that are now empty.
        if (isLive && commentList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached and dropped here, and the polling timer and task are
        // cancelled; a poll already posted to the UI thread still checks isAdded before it runs.
        commentPresenter.detachView();
        commentPresenter = null;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * 更新新消息提示
     */
    private class RefreshHandler extends Handler {
        private static final int UPDATE_COUNT = 0;//收到新的实时评论

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_COUNT:
                    if (more_tv_view.getVisibility() != View.VISIBLE) {
                        more_tv_view.setVisibility(View.VISIBLE);
                    }
                    String overLimit = "";
                    if (hasOverflowCount) {//有超长标记
                        overLimit = "+";
                    }
                    more_tv.setText(newCommentCount + overLimit + "条新消息");
                    break;
            }
        }
    }
}
