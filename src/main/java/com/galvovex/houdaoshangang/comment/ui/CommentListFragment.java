/*
 * Shows a paged list of comments for an article, live room or video page, built from hot comments
 * and normal comments that come back from CommentPresenter through two separate callbacks in
 * either order. The hotLoaded and normalLoaded flags hold the merge back until both callbacks have
 * run. Then mergeComments puts up to five hot entries ahead of the normal ones, and showComments
 * builds a new CommentAdapter. On video pages, the first showComments call also inflates a header
 * once. The header reads fields filled earlier by applyArguments and by ArticleDetailEvent, and it
 * holds the praise, share, related-list and rotating-ad views. Paging and refresh share the
 * offset, lastCommentId, isGetBottom and isRefreshing fields. EventBus events drive deletion,
 * reload after posting, and scroll-to-list behaviour; onDestroy cancels the ad timer and
 * unregisters from EventBus.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.CommentBaseFragment;
import com.galvovex.houdaoshangang.bean.AdvBean;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.comment.adapter.CommentAdapter;
import com.galvovex.houdaoshangang.comment.bean.CommentDeleteMsg;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.comment.view.CommentListView;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils.ClickGuard;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.comment.presenter.CommentPresenter;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.pay.PayCommentBean;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils2;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringFormatter;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.videoPlayer.adapter.RelatedAdapter;
import com.galvovex.houdaoshangang.videoPlayer.adapter.VideoAttachmentAdapter;
import com.galvovex.houdaoshangang.videoPlayer.bean.VideoDetailResponse;
import com.galvovex.houdaoshangang.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.houdaoshangang.view.NonScrollListView;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.hjq.toast.ToastUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Comment list for a news, live or video page. On video pages it also shows a header with video
 * info, sharing, praise, related items and ads. The header is built once, the first time the comment
 * list arrives.
 */
public class CommentListFragment extends CommentBaseFragment implements
        ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener,
        CommentListView, CommentAdapter.CommentItemListener, View.OnClickListener {

    /**
     * Created in initData and set to null in onDetach. requestComments and requestCommentCount
     * dereference it, so loads must only start between those two points.
     */
    private CommentPresenter commentPresenter = null;
    private CommentAdapter commentAdapter;
    /**
     * The list handed to the adapter in showComments. mergeComments replaces it with a new list,
     * and bottom paging appends to it in place before calling notifyDataSetChanged.
     */
    private ArrayList<NewsComment.ListEntity> commentList =
            new ArrayList<NewsComment.ListEntity>();
    /**
     * Hot comments gathered from getHotCommentsData. It is cleared on the first load and on
     * refresh, and mergeComments reads only its first five entries.
     */
    private ArrayList<NewsComment.ListEntity> hotCommentList =
            new ArrayList<NewsComment.ListEntity>();
    /**
     * Every normal comment loaded so far across pages. Its size becomes the offset of the next
     * page request in onGetBottom.
     */
    private ArrayList<NewsComment.ListEntity> normalCommentList =
            new ArrayList<NewsComment.ListEntity>();


    /**
     * Set by getHotCommentsData. Together with normalLoaded it decides which callback, the second
     * to arrive, performs the merge. mergeComments and showComments both reset it.
     */
    private boolean hotLoaded = false;
    /**
     * Set true on entry to getNomalCommentsData. The bottom-paging path sets it back to false so
     * the full merge and adapter rebuild are skipped for an appended page.
     */
    private boolean normalLoaded = false;
    /**
     * Reported by the presenter through setHasMoretData. onGetBottom requests nothing while it is
     * false, and it also decides whether the footer is shown.
     */
    private boolean hasMore = false;
    /**
     * Set by refreshComments and cleared by onGetBottom and showComments. While true, both data
     * callbacks clear the old lists before adding new data, even when the new data is empty.
     */
    private boolean isRefreshing = false;
    /**
     * Set by onGetBottom. When a non-empty normal page arrives while this is true, the page is
     * appended to commentList directly instead of rebuilding everything.
     */
    private boolean isGetBottom = false;
    /**
     * Cleared in mergeComments, which is also where the list is revealed and the first-load
     * spinner hidden.
     */
    private boolean isInitLoading = false; // 初次加载，即为第一屏
    private FooterView footerView = null;
    /**
     * Overwritten by mergeComments with the number of hot entries placed at the head of the merged
     * list. That number is passed to CommentAdapter so it knows how many leading rows are hot.
     */
    private int hotCommentLimit = 5;

    /**
     * Zero for the first page and after refresh; set to normalCommentList.size() when the bottom
     * is reached.
     */
    private int offset = 0; //评论的分页加载的偏移量
    /**
     * Set by reloadOnResume when the list is not at its top. Either scroll listener consumes it
     * once the list is idle at position 0.
     */
    private boolean pendingRefresh = false;  // 列表回到顶部时是否需要刷新
    /**
     * Recorded on ACTION_DOWN. From then on lastTouchY follows the finger, so each ACTION_MOVE
     * delta is measured from the previous event, not from the first touch.
     */
    private float touchDownY = 0;  // 手指按下的位置
    private float lastTouchY = 0.0f;
    /**
     * Sign of the last ACTION_MOVE delta. A negative value means the finger last moved up, and
     * ACTION_UP uses that to decide whether to post the sticky live-room event.
     */
    private float lastDeltaY;
    @BindView(R.id.comment_list) ListViewOfNews lvCommentList;  //评论列表
    @BindView(R.id.content_init_progressbar)  MaterialProgressBar contentInitProgressbar;     //加载的进度
    private String newsTitle;
    private String placeholderText = "";
    private int newsId;   // 新闻id
    private int retryCount = 0;
    private int sourceType;  // 新闻来源
    private String shareUrl;
    private boolean canReply; // 是否支持评论的回复
    private Account account;   // 阅读用户相关信息
    /**
     * Read from the "Column" argument. Passed on to reply dialogs through setCommentArgs and to
     * every share call.
     */
    Column column2;
    private ArrayList<PayCommentBean.ListBean> payComments =
            new ArrayList<PayCommentBean.ListBean>();
    private  boolean isLive;
    private  Boolean isInput;
    private String livingAid = "";   //直播专题id
    private boolean isLivingPage;  // 是否是 直播间页面
    private boolean isVideoDetails; // 是否是视频详情页面
    private boolean headerAdded = false; // 是否已添加视频内容作为列表头部
    private RelatedAdapter relatedAdapter; //相关推荐的适配器
    private List<VideoDetailResponse.RelatedEntity> relatedList; //视频相关
    private List<AdvBean> advList;  // 广告列表
    public boolean isVideoCarouselPlayer = false;
    private TextView progressText;
    /**
     * Holds the latest value from setProgressText so that a header built later can show it;
     * createHeaderView hides the progress text while this is blank.
     */
    private String seeProgress = "";
    private String editor;  //作者
    private String itemFlag;  //视频标签
    private String videoId;  // 视频 id
    /**
     * Parsed with Integer.valueOf in createHeaderView, so it must hold decimal integer text by the
     * time the header is built.
     */
    private String countClick; // 点击量
    private String abstractText; //新闻摘要
    private String publishTime; //发表时间
    private String countPraise;  //点赞数
    /**
     * Stays "-1" unless initData finds an account.
     */
    private String userId = "-1";
    /**
     * Mirrors the PraiseCache state for newsId. onClick sends no praise request while it is true.
     */
    private boolean isPraised = false;   // 是否点过赞
    private ImageView praiseCancelIcon;  // 取消点赞的图标
    private ImageView praiseIcon;   //点赞图标
    private TypefaceTextView likeCountView; // 点赞数
    private TypefaceTextViewInCircle adTitleView; //广告的title
    private TypefaceTextView adSubscriptView;  // 广告的角标
    private ImageView adImage;  // 广告的图标

    private ShareHelper shareHelper;  // 用于分享接口的帮助类

    /**
     * Compared with 1. A value of 1 leaves a video page showing only its header and makes
     * refreshComments skip its requests.
     */
    private int discussClosed;   // 是否关闭评论
    /**
     * A value of 1 makes createHeaderView hide both share rows.
     */
    private int shareClosed;   // 是否关闭分享
    @BindView(R.id.parent_layout) RelativeLayout parent_layout;  //整个列布局
    @BindView(R.id.no_data_layout) LinearLayout noDataLayout;    //无数据时候的布局
    @BindView(R.id.iv_no_data) ImageView ivNoData;        //无数据时候的图片
    @BindView(R.id.tv_no_data) TypefaceTextView tvNoData;   //无数据时候的文本
    @BindView(R.id.listview_top) TextView listview_top;
    private String shareAbstract;  // 新闻分享时候的摘要
    /**
     * Sent with every page request. refreshComments resets it to "0", and setHasMoretData replaces
     * it with the value the presenter reports.
     */
    private String lastCommentId = "0";  // 最后一条评论的id
    public boolean fromPush = false ;
    private boolean firstResume = true; // 首次 onResume 时不重新加载
    /**
     * Becomes true the first time the rich-text done callback renders the abstract again in gray
     * mode. Without it, each render's callback would start another render without end.
     */
    private boolean themeApplied;


    /**
     * Shows the footer with the loading text when more pages exist, and removes it otherwise. The
     * footer count check stops repeated true calls from adding the footer twice, but it assumes
     * the footer is the list's only footer view.
     */
    private void setFooterLoading(boolean status) {
        if (status) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(footerView);
            }
        } else {
            lvCommentList.removeFooterView(footerView);
        }
    }


    /**
     * Copies the launch bundle into fields. The video-only values (click count, time, praise
     * count, closed flags and attachments) are read only when the "isVideoDeatils" key, spelled as
     * the callers put it, is true.
     */
    @Override
    protected void applyArguments(Bundle args) {

        if (args.containsKey("Column")) {
            column2 = (Column) args.get("Column");
        }

        fromPush = args.getBoolean("fromPush", false);

        newsId = args.getInt("newsid");
        newsTitle = args.getString("topic");
        editor = args.getString("editor");
        abstractText = args.getString("abstractX");    // 摘要
        // Missing key means replies are allowed.
        canReply = args.getBoolean("canReply", true);
        sourceType = args.getInt("sourceType");
        isInput = args.getBoolean("isInput",false);
        if (args.containsKey("livingaid")) {
            livingAid = args.getString("livingaid");
        }

        if (args.containsKey("isLivingPage")) {
            isLivingPage = args.getBoolean("isLivingPage");
        }

        isLive = args.getBoolean("isLive");

        // The assignment stores the flag in isVideoDetails and tests it in the same expression, so
        // the field is set whether the branch runs or not.
        if ((isVideoDetails = args.getBoolean("isVideoDeatils")) == true) {
            countClick = args.getString("countClick");
            publishTime = args.getString("publishTime");
            countPraise = args.getString("countPraise");
            discussClosed = args.getInt("discussClosed");
            shareClosed = args.getInt("shareClosed");

            // The Serializable is cast without a check. If the cast fails, the trace is printed
            // and attachments stays null, so the header leaves its attachment section in its
            // default state.
            try {
                attachments = (ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean>) args.getSerializable("attachment");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    protected void onViewReady() {

    }

    /**
     * Registers with EventBus, creates the presenters, shows the spinner and starts the count and
     * first-page requests, then sets up the footer, theme colours and list listeners. The
     * presenter has to exist before requestCommentCount and requestComments run, because both
     * dereference it.
     */
    @Override
    protected void initData() {

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        shareHelper.setShareParams(videoId, newsId + "", "0", "3");

        commentPresenter = new CommentPresenter(this);
        commentPresenter.start();

        // The list stays hidden behind the spinner until mergeComments sees isInitLoading and
        // swaps their visibility.
        isInitLoading = true;
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        requestCommentCount();
        // The first request always starts at offset zero, whatever a previous load left behind.
        offset = 0;   //评论的分页加载的偏移量
        requestComments();   //评论的数据加载
        if(app.isDarkMode){    //深色模式
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.no_data_bg_color_dark));
        }
        account = getAccountInfo();
        if (account != null) {
            userId = account.getUid() + "";

        }

        // Created here for the first time. setFooterLoading uses it without a null check, while
        // showLoading checks for null.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        lvCommentList.setLoadingColor(themeColor);
        footerView.setThemeColor(themeColor, app.isDarkMode);
        contentInitProgressbar.setSupportIndeterminateTintList(
                ColorStateList.valueOf(themeColor));
        lvCommentList.setOnRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);
        commentSubmitter = new CommentDeletePresenter(getContext(), this);

        // Refreshes once when the list comes to rest at its top with a refresh pending.
        // ScrollListToLineY replaces this listener when its event arrives.
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 在滚动停止并回到顶部时，如果有待执行的刷新则刷新
                if (scrollState == SCROLL_STATE_IDLE && lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                    lvCommentList.showRefreshing();
                    onRefresh();
                    // Cleared after onRefresh so that later idle states at the top do not refresh
                    // again.
                    pendingRefresh = false;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Slides the listview_top view along with the finger, and tells the live-room fragment
        // when a gesture ends with an upward move. Returning false lets the ListView still handle
        // the touch itself. After detach, events are consumed and ignored.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isDetached() || !isAdded() || listview_top == null) {
                    return true;
                }

                float touchY = event.getY();
                // Relative to the previous event. For example, a translation of -10 and a move of
                // -30 give a target of -40, which is applied only if the view is at least 40
                // pixels tall.
                float deltaY = touchY - lastTouchY;   // 上下移动的位置信息
                float listviewTopY = listview_top.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = touchY;
                        lastTouchY = touchDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:   // 手指与屏幕产生相对位移时
                        float target = listviewTopY + deltaY;
                        // Keeps the view between its resting position (0) and fully shifted up by
                        // its own height. Moves that would pass either bound are dropped rather
                        // than clamped.
                        if (target <= 0 && target >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(target);
                        }
                        lastTouchY = touchY;
                        lastDeltaY = deltaY;
                        break;
                    case MotionEvent.ACTION_UP:
                        //向上滑动后发送事件
                        if (lastDeltaY < 0 && !DetailLivingFragment.eventSent) {
                            // The static flag stays true until onRefresh or the CommentMsg handler
                            // clears it, so one sticky event is posted per cycle no matter how
                            // many upward gestures follow.
                            DetailLivingFragment.eventSent = true;
                            LivingResponseEvent event1 = new LivingResponseEvent();
                            event1.flag = 1;
                            EventBus.getDefault().postSticky(event1);
                        }
                        break;
                }

                return false;
            }
        });


    }

    /**
     * Does nothing without a network connection. Without a login it starts the one-key login flow.
     * For a logged-in account with uType above zero, no mobile number, and a config that requires
     * phone binding, it opens the phone-binding flow. Only otherwise, and when the user is not
     * muted, does it prepare a reply to the tapped comment and show the input dialog.
     */
    @Override
    public void onReply(Object object) {
        Intent intent = new Intent();
        if (NetworkUtils2.isConnected()) {
            if (app.isLogins) { //已经登录 未登录走登录流程
                if ((getAccountInfo() != null) && getAccountInfo()
                        .getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundleBing = new Bundle();
                    bundleBing.putBoolean("isBingPhone", true);
                    bundleBing.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(activity, context, bundleBing, true);
                } else {
                    if (!isCommentForbidden()) {//如果不是禁言
                        NewsComment.ListEntity comment = (NewsComment.ListEntity) object;
                        // The hint is the localized reply prefix followed by the commenter's name
                        // as formatted by TextFormatUtils.
                        String replyHint = getResources().getString(R.string.base_replay) + TextFormatUtils
                                .formatName(comment.getUserName()); // 回复@提示
                        // The tapped comment's ID becomes the parent of the new reply.
                        setCommentArgs(comment.getCommentID(), newsId, newsTitle, replyHint, column2);
                        showCommentDialog(true); //显示评论输入框
                        // The show call is repeated only if showCommentDialog left the dialog
                        // hidden.
                        if (!commentDialog.isShowing()) {
                            commentDialog.show();
                        }
                    }

                }

            } else
                new OneKeyLoginHelper(activity, context, null);
        }
    }

    @Override
    protected void onCommentFinished(boolean isSent) {

    }

    /**
     * 获取到热门评论的数据
     *
     * @param dataList
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // 如果判断为刷新或第一次加载 那么需要把之前的数据clear
            if (isRefreshing || isInitLoading) {
                hotCommentList.clear();
                commentList.clear();
            }
            hotCommentList.addAll(dataList);   //添加到热门评论列表中
        } else {
            if (isRefreshing) {
                hotCommentList.clear();
                commentList.clear();
            }
        }
        hotLoaded = true;
        // Hot data arrived second, so the merge happens here, with no show-type filtering.
        if (normalLoaded) {
            Logger.d(logTag, logTag + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.d(logTag, logTag + "AAA-getHotCommentsData-1-" + commentList.size());
            showComments(commentList, "");
        }
    }

    /**
     * Handles one page of normal comments. On the first load or a refresh it resets the lists. For
     * a bottom page it appends to the visible list without rebuilding. Otherwise, once hot data is
     * also present, it merges and displays. For example, with 20 comments shown, a bottom page of
     * 10 makes normalCommentList hold 30 and appends those 10 to commentList.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> commentsData, String discussShowType) {
        normalLoaded = true;
        if (commentsData != null && commentsData.size() > 0) {
            if (isRefreshing || isInitLoading) {    //两种情况下需要清除所有数据
                normalCommentList.clear();
                commentList.clear();
            }
            normalCommentList.addAll(commentsData);
            if (isGetBottom) {  //获取底部的数据
                Logger.d(logTag, logTag + "AAA-getNomalCommentsData-isGetBottom-" + isGetBottom);
                isGetBottom = false;
                commentList.addAll(commentsData);
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                // Clearing the flag here stops the merge below, so a paged load keeps the current
                // adapter and scroll position instead of building a new one.
                normalLoaded = false;
                lvCommentList.onRefreshComplete();
            }
        } else {
            if (isRefreshing) {
                normalCommentList.clear();
                commentList.clear();
            }
            // An empty bottom page likewise skips the merge below, so the list already on screen
            // stays as it is.
            if (isGetBottom) {    //底部没有数据
                normalLoaded = false;
            }
            lvCommentList.onRefreshComplete();
        }

        // Both halves are ready, so this callback, as the later one, merges them and shows the
        // result.
        if (normalLoaded && hotLoaded) {
            Logger.d(logTag, logTag + "AAA|-getNomalCommentsData-0-" + commentList.size());
            // The app-wide setting overrides whatever the server sent for this list.
            if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType)) {
                discussShowType = "1";    //后台开启设置权重字段 只显示普通评论
            }
            if ("1".equals(discussShowType)) {
                // With show type "1" the hot list is emptied, so mergeComments yields only normal
                // comments and sets hotCommentLimit to 0.
                hotCommentList.clear();
            }
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.d(logTag, logTag + "AAA-getNomalCommentsData-1-" + commentList.size());
            showComments(commentList, discussShowType);
        }


    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> commentsData) {
    }

    /**
     * Handles the outcome of a deletion. A failure only shows the server message. A success
     * removes every entry with the matching ID from the shown list, and on a live page that
     * becomes empty it shows the no-comments state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //客户端手动控制评论的删除
    public void CommentMsg(CommentDeleteMsg deleteMsg) {
        if (deleteMsg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(deleteMsg.msg);
            return;
        }

        // The entry is removed only when deleteMsg reports success, and only from commentList.
        // hotCommentList and normalCommentList keep it until the next refresh.
        Iterator<NewsComment.ListEntity> iterator = commentList.iterator();
        // The loop keeps going after a match, so duplicate entries with the same ID are all
        // removed, and the adapter is notified once per removal.
        while (iterator.hasNext()) {
            NewsComment.ListEntity commentItem = iterator.next();
            if ((commentItem.getCommentID() == deleteMsg.getCommentID())) { //删除评论
                iterator.remove();
                commentAdapter.notifyDataSetChanged();
            }
        }

        // Only live pages switch to the no-data layout here; other page types keep an empty list
        // on screen.
        if (isLive && commentList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.str_not_diss));
            ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
        }

    }

    /**
     * 合并热门评论（最多 hotCommentLimit 条）和普通评论
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotList,
            ArrayList<NewsComment.ListEntity> normalList) {
        Logger.d(logTag, logTag + "AAA-getCommentData-0-" + commentList.size());
        normalLoaded = false;
        hotLoaded = false;
        if (isInitLoading) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isInitLoading = false;
        }
        if (isRefreshing) {
            lvCommentList.onRefreshComplete();
        }
        ArrayList<NewsComment.ListEntity> merged = new ArrayList<>();
        if (hotList != null && hotList.size() > 0) {
            int limit;
            // The limit is the smaller of 5 and the hot list size, and it is written to the field.
            // That stored value is then passed to CommentAdapter as the hot count. For example,
            // 3 hot entries give 3; an empty hot list stores 0.
            if (5 <= hotList.size()) {
                limit = 5;
            } else {
                limit = hotList.size();
            }
            hotCommentLimit = limit;
            for (int i = 0; i < limit; i++) {
                hotList.get(i).setIsHotComment(true);
                merged.add(hotList.get(i));
            }
        } else {
            hotCommentLimit = 0;
        }
        if (normalList != null && normalList.size() > 0) {
            // Normal comments always come after the hot block, in the order the pages were loaded.
            merged.addAll(normalList);
        }
        return merged;
    }

    /**
     * Each call builds a new CommentAdapter, so any rows previously bound are replaced. With
     * comments the no-data views are hidden. With none, the empty-state image and text depend on
     * the page type, and in gray theme the image is shown without colour.
     */
    private void showComments(ArrayList<NewsComment.ListEntity> arrayList, String discussShowType) {
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        Logger.d(logTag, logTag + ":mCommentData:" + arrayList.size());
        // The video header is added at most once, with or without comments.
        // When comments are closed, the adapter gets an empty list so only the header is
        // shown.
        boolean headerAddedNow = !headerAdded && isVideoDetails;
        if (headerAddedNow) {
            lvCommentList.addHeaderView(createHeaderView());
            headerAdded = true;
        }
        // Only the call that has just added the header takes this branch. refreshComments sends no
        // requests on a video page with comments closed.
        if (headerAddedNow && discussClosed == 1) {
            commentAdapter = new CommentAdapter(context, new ArrayList<>(), hotCommentLimit, this, false);
        } else {
            commentAdapter = new CommentAdapter(context, arrayList, hotCommentLimit, this, false);
        }
        commentAdapter.discussShowType = discussShowType;  //评论类型显示
        lvCommentList.setAdapter(commentAdapter);
        if (arrayList.size() > 0) {
            if (headerAddedNow && discussClosed == 1) {
                // This white background is set only when the header was added on this call,
                // comments are closed, and the server still returned comments.
                lvCommentList.setBackgroundColor(Color.WHITE);
            }
            lvCommentList.setVisibility(View.VISIBLE);
            // 把 无评论的图标 布局都隐藏
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {  //arraylist评论的数据为空
            // The default empty-state image size is 80 dp, which video pages keep. Live pages
            // enlarge it to 240 dp, and plain article pages shrink it to 40 dp.
            ViewGroup.LayoutParams layoutParams = ivNoData.getLayoutParams();
            layoutParams.width = DensityUtils.dip2px(context, 80);
            layoutParams.height = DensityUtils.dip2px(context, 80);
            ivNoData.setLayoutParams(layoutParams);
            if (isLive) {
                ViewGroup.LayoutParams layoutParams2 = ivNoData.getLayoutParams();  //设置像素
                layoutParams2.width = DensityUtils.dip2px(context, 240);
                layoutParams2.height = DensityUtils.dip2px(context, 240);
                ivNoData.setLayoutParams(layoutParams2);
                tvNoData.setText(getResources().getString(R.string.str_not_diss));
                ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
            } else {
                if (isVideoDetails) {
                    tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                    ivNoData.setImageResource(R.drawable.no_data_img_video);

                } else {
                    ivNoData.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams ivlayoutParams = ivNoData.getLayoutParams();
                    ivlayoutParams.width = DensityUtils.dip2px(context, 40);
                    ivlayoutParams.height = DensityUtils.dip2px(context, 40);
                    ivNoData.setLayoutParams(ivlayoutParams);
                    tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                    ivNoData.setImageResource(R.drawable.no_data_img_video);
                }
            }

            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            // A saturation of 0 in the ColorMatrix removes all colour, so the filter draws the
            // image in shades of grey.
            if (themeData.themeGray == 1) {
                // 调整图标饱和度为0，图标变成黑白图
                float saturation = 0f;
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(saturation);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                ivNoData.setColorFilter(grayColorFilter);
            }
        }
    }

    /**
     * Inflates the video header and fills it from fields set by applyArguments and
     * getVideoDetailsData, so those must be in place first. It also stores the praise, like-count
     * and ad views in fields, so praiseNews and the ad rotation can update them after the header
     * is on screen. showComments calls it at most once.
     */
    private View  createHeaderView() {
        View header = LayoutInflater.from(context).inflate(R.layout.video_top_layout, null);
        TextView videoTitle = header.findViewById(R.id.videoplayer_title);
        progressText = header.findViewById(R.id.see_progress);
        TextView videoAuthor = (TypefaceTextView) header.findViewById(R.id.videoplayer_editor);
        TextView videoFlag = (TypefaceTextView) header.findViewById(R.id.video_item_flag);
        TextView videoCount = (TypefaceTextView) header.findViewById(R.id.see_count);
        ImageView videoEye = header.findViewById(R.id.videoplayer_eye);
        ImageView videoBJ = header.findViewById(R.id.img_bj);
        TextView videoTime = (TypefaceTextView) header.findViewById(R.id.video_create_time);
        praiseCancelIcon = header.findViewById(R.id.img_cancel_great);
        praiseIcon = header.findViewById(R.id.img_great_nor);
        likeCountView = header.findViewById(R.id.like_count);
        TextView videoContent = header.findViewById(R.id.details_content);
        LinearLayout btnShareWechatmoments = header.findViewById(R.id.btn_share_wechatmoments);
        ImageView wechatmomentsImg = header.findViewById(R.id.wechatmoments_img);
        LinearLayout btnShareWechat = header.findViewById(R.id.btn_share_wechat);
        ImageView wechatImg = header.findViewById(R.id.wechat_img);
        LinearLayout btnShareQq = header.findViewById(R.id.btn_share_qq);
        ImageView qqImg = header.findViewById(R.id.qq_img);
        LinearLayout btnShareSina = header.findViewById(R.id.btn_share_sina);
        ImageView sinaImg = header.findViewById(R.id.sina_img);
        adTitleView = header.findViewById(R.id.tv_news_item_title);
        adSubscriptView = header.findViewById(R.id.tv_news_item_title_ad);
        adImage = header.findViewById(R.id.img_news_item_image);
        LinearLayout ad = header.findViewById(R.id.news_list_ad_par_lay);
        FrameLayout relatedFrameLayout = header.findViewById(R.id.related_framelayout);
        TypefaceTextView relatedRelatedText = header.findViewById(R.id.related_tv);
        LinearLayout relatedLayout = header.findViewById(R.id.related_parent_layout);
        NonScrollListView relatedListView = header.findViewById(R.id.listview_related);
        View spliteLineBig = header.findViewById(R.id.splite_line_big);
        LinearLayout shareLineLayout = header.findViewById(R.id.share_line_layout);
        LinearLayout shareBtnLayout = header.findViewById(R.id.share_btn_layout);
        LinearLayout attachement_layout = header.findViewById(R.id.attachement_parent_layout);
        View attachement_splite_view = header.findViewById(R.id.attachement_splite_view);
        ListView attachementListView = (NonScrollListView) header.findViewById(R.id.attchments_list);
        // The attachment section is shown only for a non-empty list; otherwise it keeps the
        // visibility set in the layout.
        if (attachments != null && attachments.size() > 0) {
            attachement_layout.setVisibility(View.VISIBLE);
            attachement_splite_view.setBackgroundColor(themeColor);
            VideoAttachmentAdapter videoAttachmentAdapter = new VideoAttachmentAdapter(context, attachments);
            attachementListView.setAdapter(videoAttachmentAdapter);
        }

        if (!StringUtils.isBlank(seeProgress)) {
            progressText.setText(seeProgress);
            progressText.setVisibility(View.VISIBLE);
        } else {
            progressText.setVisibility(View.GONE);
        }
        videoTitle.setText(newsTitle);
        // A value of 1 in shareClosed hides both the share divider row and the button row.
        if (shareClosed == 1) {
            shareLineLayout.setVisibility(View.GONE);
            shareBtnLayout.setVisibility(View.GONE);
        }
        videoBJ.setBackgroundColor(themeColor);

        // Gray theme turns the four share icons grey.
        if (themeData.themeGray == 1) {
            ViewGrayUtils.setGray(wechatmomentsImg);
            ViewGrayUtils.setGray(wechatImg);
            ViewGrayUtils.setGray(qqImg);
            ViewGrayUtils.setGray(sinaImg);
        }

        if (!StringUtils.isEmpty(editor)) {
            videoAuthor.setText(editor);
            videoAuthor.setVisibility(View.VISIBLE);
        } else {
            videoAuthor.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(itemFlag)) {
            videoFlag.setText(itemFlag);
            videoFlag.setVisibility(View.VISIBLE);
        } else {
            videoFlag.setVisibility(View.GONE);
        }
        // A count of zero hides both the count and the eye icon. Larger counts are capped for
        // display, for example "42" shows as "42" and "1500" shows as "999+".
        if (Integer.valueOf(countClick) == 0) {
            videoCount.setVisibility(View.GONE);
            videoEye.setVisibility(View.GONE);
        } else {
            videoCount.setText(Integer.valueOf(countClick) > 999 ? "999+" : countClick);
            videoCount.setVisibility(View.VISIBLE);
            videoEye.setVisibility(View.VISIBLE);
        }

        videoTime.setText(publishTime);
        likeCountView.setText(countPraise);
        // Sets the praise icons from PraiseCache before the header is shown.
        updateLikeState();

        // Sharing uses the abstract with its HTML removed, while the header shows it as rich text.
        shareAbstract = StringFormatter.stripHtml(abstractText);
        if (StringUtils.isBlank(abstractText)) {
            videoContent.setVisibility(View.GONE);
        } else {
            videoContent.setVisibility(View.VISIBLE);

            String contentStr = "";
            // Entity-escaped angle brackets are turned back into real tags so the rich-text
            // renderer sees markup, not literal text.
            contentStr = abstractText.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            setRichText(contentStr, videoContent);
        }

        // The related section is hidden only for a non-null, empty list.
        if (relatedList != null && relatedList.size() <= 0) {
            relatedFrameLayout.setVisibility(View.GONE);
            relatedLayout.setVisibility(View.GONE);
            spliteLineBig.setVisibility(View.GONE);
        } else {
            relatedFrameLayout.setVisibility(View.VISIBLE);
            relatedLayout.setVisibility(View.VISIBLE);
            spliteLineBig.setVisibility(View.VISIBLE);
            setupRelatedList(relatedListView);
        }
        // num counts the share buttons turned off in config. When all four are off, the divider
        // row above them is hidden as well.
        int num = 0;
        if(!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechatmoments){
            btnShareWechatmoments.setVisibility(View.GONE);
            num++;
        }
        if(!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechat){
            btnShareWechat.setVisibility(View.GONE);
            num++;
        }
        if(!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailQQ){
            btnShareQq.setVisibility(View.GONE);
            num++;
        }
        if(!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailSina){
            btnShareSina.setVisibility(View.GONE);
            num++;
        }
        if(num == 4){
            shareLineLayout.setVisibility(View.GONE);
        }
          /*
                    广告的这块代码
                     */
        if (!"0".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoAdv)) {
            if ((advList == null) || (advList.size() == 0)) {
                ad.setVisibility(View.GONE);  //items中广告布局
            } else {
                if (advList.size() == 1) {
                    bindAdItem(0);
                    ad.setVisibility(View.VISIBLE);
                    adSubscriptView.setTextColor(themeColor);
                } else {    //多张广告
                    startAdRotation();
                    ad.setVisibility(View.VISIBLE);
                    adSubscriptView.setTextColor(themeColor);
                }
            }
        } else {
            ad.setVisibility(View.GONE);  //items中广告布局
        }
        // ClickGuard drops rapid repeat taps so one tap opens one screen.
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                onAdClick();
            }
        });
        // Each share button and praise icon is sent to this fragment's onClick, which dispatches
        // on the view ID.
        btnShareWechatmoments.setOnClickListener(this);
        btnShareWechat.setOnClickListener(this);
        btnShareQq.setOnClickListener(this);
        btnShareSina.setOnClickListener(this);
        praiseCancelIcon.setOnClickListener(this);
        praiseIcon.setOnClickListener(this);
        return header;
    }

    /**
     * Binds the related list. A tap opens VideoDetailsActivity when the item's article type is 2
     * and config enables the newer video details page, and the news detail activity in every other
     * case.
     */
    private void setupRelatedList(NonScrollListView relatedListView) {
        relatedAdapter = new RelatedAdapter(context, relatedList);
        relatedListView.setAdapter(relatedAdapter);
        relatedAdapter.setOnRelatedClickListener(new RelatedAdapter.OnRelatedClickListener() {
            @Override
            public void onRelatedClick(int i, VideoDetailResponse.RelatedEntity relatedEntity) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putString("news_title", relatedEntity.getTitle());
                bundle.putInt("news_id", relatedEntity.getRelId());
                bundle.putInt("column_id", relatedEntity.getColumnID());
                //跳转的时候 是否是视频的跳转

                if(relatedEntity.getArticleType()==2&&app.configBean.DetailsSetting.isUseNewOriginalVideDetails){
                    bundle.putString("article_type",String.valueOf(2));
                    intent.setClass(context, VideoDetailsActivity.class);
                }else{
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                }

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }



    /**
     * Opens the ad currently shown. adIndex stays at -1 until the rotation's first tick, and a
     * single ad never rotates, so -1 maps to the first ad. Link type 1 is a URL. URLs containing
     * the marker checked below open CreditActivity, with the user ID appended when there is an
     * account. Other URLs open the link detail page as article type 8. Link type 2 builds an
     * article bundle and lets the host activity choose the screen.
     */
    private void onAdClick() {

        int adIndex2 = (adIndex == -1) ? 0 : adIndex;
        if (advList.size() == 0) {
            adIndex2 = 0;
        }

        int adLinkType = advList.get(adIndex2).adLinkType;
        if (adLinkType == 1) {//adLinkType 1:普通URL;2:App新闻详情;

            if (advList.get(adIndex2).contentUrl.toLowerCase().contains("duiba")) {
                Account account = getAccountInfo();
                String creditUrl = advList.get(adIndex2).contentUrl;
                if(account != null){
                    // The user ID is appended as one more query parameter, so the URL must already
                    // carry a query string for the result to be well formed.
                    creditUrl = creditUrl + "&uid=" + account.getUid();
                }

                Intent localIntent = new Intent(context, CreditActivity.class);
                localIntent.putExtra("url", creditUrl);
                context.startActivity(localIntent);
            } else {
                Intent linkDetailIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", advList.get(adIndex2).title);  //传递title
                bundle.putString("article_type", String.valueOf(8));
                bundle.putInt("news_id", advList.get(adIndex2).advID);
                bundle.putString("leftImageUrl", advList.get(adIndex2).imgUrl);//把广告的图片传过去
                bundle.putString("share_pic", advList.get(adIndex2).sharePic);//把分享的图片传过去
                bundle.putInt("discussClosed", 0);//文章开启允许评论

                linkDetailIntent.putExtras(bundle);
                linkDetailIntent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                context.startActivity(linkDetailIntent);
            }
        } else if (adLinkType == 2) {
            int articleType = advList.get(adIndex2).adArticleType;
            int linkId = advList.get(adIndex2).articleLinkID;
            int articleID = advList.get(adIndex2).articleID;
            String articleTitle = advList.get(adIndex2).title;
            String linkUrl = advList.get(adIndex2).contentUrl;
            Bundle bundle = new Bundle();

            // Article types 6 and 3 use the link ID as "id", and only type 20 uses it as "aid".
            // For example, type 3 sends id = articleLinkID and aid = articleID.
            if (articleType != 6 && articleType != 3) {
                bundle.putInt("id", articleID);
            } else {
                bundle.putInt("id", linkId);
            }
            if (articleType != 20) {
                bundle.putInt("aid", articleID);
            } else {
                bundle.putInt("aid", linkId);
            }

            bundle.putString("ti", articleTitle);
            bundle.putInt("ty", articleType);
            bundle.putString("link", linkUrl);

            // The host activity must be a BaseActivity. When no screen matches the bundle, the
            // returned intent is null and the tap does nothing.
            Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
            if (intent != null) {
                context.startActivity(intent);
            }

        }
    }

    /**
     * Shows the ad at position pos in the header's single ad slot. A resize suffix for 720 by 240
     * fill is appended to the image URL. Non-GIF URLs (checked in lower and upper case) also ask
     * for webp format, while GIF URLs get only the resize.
     */
    private void bindAdItem(int pos) {
        AdvBean bean = advList.get(pos);
        adTitleView.setText(bean.title);
        adSubscriptView.setText(bean.adSubscript);

        if (context != null) {
            Glide.with(context).load(bean.imgUrl + (((bean.imgUrl == null) || (!bean.imgUrl.endsWith(".gif") && !bean.imgUrl
                    .endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" :
                    "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_31).into(adImage);
        }

        // Gray theme is applied again on every bind, because each Glide load replaces the image.
        if (themeData.themeGray == 1) {
            ViewGrayUtils.setGray(adImage);
        }

    }

    //轮播图显示
    private Handler handler;
    /**
     * -1 means no rotation tick has run yet. onAdClick treats it as index 0.
     */
    private int adIndex = -1;
    private Timer adTimer = null;
    /**
     * Tag that ties the timer's messages to the handler callback.
     */
    private int adMessageWhat = 1;

    /**
     * The handler is created on the thread that calls this method, which is the thread that built
     * the header, so bindAdItem and its view updates run there. The Timer thread only sends
     * messages. Each tick moves to the next ad and wraps around, so with three ads adIndex goes
     * -1, 0, 1, 2, 0 and so on.
     */
    private void startAdRotation() {

        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == adMessageWhat) {
                    adIndex += 1;
                    if (adIndex > advList.size() - 1) {
                        adIndex = 0;
                    }
                    bindAdItem(adIndex);
                }

                return false;
            }
        });

        adTimer = new Timer();
        TimerTask adtimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = adMessageWhat;
                handler.sendMessage(msg);
            }
        };

        // The first tick fires at once and then every 3000 ms until onDestroy cancels the timer.
        adTimer.schedule(adtimerTask, 0, 3000);
    }


    /**
     * Renders the abstract HTML into the text view with RichText. It first strips one specific
     * style block and renames font and span tags to custom names so the renderer does not treat
     * them as font or span tags. A tapped link is routed by its URL, and in gray theme the text is
     * rendered once more after its images load.
     */
    private void setRichText(String text, TextView textView) {
        if (text.contains("<style>\n" +
                "    * {max-width:100%;}\n" +
                "</style>")) {
            text = text.replace("<style>\n" +
                    "    * {max-width:100%;}\n" +
                    "</style>", "");
        }
        if (text.contains("<font")) {
            text = text.replaceAll("<font", "<myfont").replaceAll("/font>", "/myfont>");
        }
        if (text.contains("<span")) {
            text = text.replaceAll("<span", "<myspan").replaceAll("/span>", "/myspan>");
        }
        final String htmlText = text;
        final TextView textView2 = textView;
        RichText.fromHtml(text).gray(themeData.isOneKeyGray).autoFix(true).autoPlay(true).scaleType(ImageHolder.ScaleType.center_inside)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE).urlClick(new OnUrlClickListener() {
            @Override
            public boolean urlClicked(String url) {
                // When this config switch is off, every link opens in the in-app web view.
                if (app.configBean.ListFunctionSetting.isOpenIntentActivity) {//处理链接
                    // Example: "…askPlusColumn?newsid=123_x?version=2" drops "?version=2", keeps
                    // "newsid=123_x" after the column marker, removes "newsid=", and takes "123"
                    // before the underscore as the ID. Any split or parse failure falls through to
                    // the catch and opens the URL in the web view.
                    if (url.contains("askPlusColumn")) {
                        try {
                            int newsID = 0;
                            String newsUrL= url;
                            if (url.contains("?version")) {
                                newsUrL = url.split("\\?version")[0];  // 过滤版本号
                            }
                            String subNewsUrl = newsUrL.split("askPlusColumn\\?")[1];  //过滤地址
                            String newsIDStr = subNewsUrl.replace("newsid=","");
                            newsIDStr = newsIDStr.split("_")[0];
                            newsID = Integer.parseInt(newsIDStr);
                            Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("news_id", newsID);  //新闻的id
                            bundle.putString("news_title", "问答");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else if(url.contains("topicColumn")){
                        String debugStr = "=====>"+url;
                        try {
                            int type = 1;
                            String debugUrl = url;
                            String topicUrl = url;
                            if (topicUrl.contains("?version")) {
                                topicUrl = topicUrl.split("\\?version")[0];
                            }
                            if (topicUrl.contains("?topicDetailType")) {
                                 String[] subTypeList = topicUrl.split("\\?topicDetailType=");
                                 topicUrl = subTypeList[0];
                                 String typeStr = subTypeList[1];
                                 if (typeStr.contains("&version")) {
                                    debugUrl = "====>"+typeStr.split("&version")[0];
                                    typeStr = typeStr.split("&version")[0];
                                    type = Integer.parseInt(typeStr);
                                 } else if (StringUtils.isEmpty(typeStr)) {
                                    type = 1;
                                 } else {
                                    type = Integer.parseInt(typeStr);
                                 }
                            }
                            // Any "?" left after the query parts are cut off is removed before the
                            // path is split.
                            topicUrl = topicUrl.replace("?","");

                            String keyworld = "{";
                            String topicID = "";
                            String discussID = "";
                            String newUrl = topicUrl.split("topicColumn/")[1];
                            newUrl = newUrl.replace("topicColumn/","");
                            // Example: a remaining path of "a/15/88" splits into ["a","15","88"],
                            // giving topic ID 15, discussion ID 88 and keyword
                            // "{topicDetailID:15,discussID:88}". The first segment is skipped.
                            String [] urlList = newUrl.split("/");

                            if (urlList.length >= 3) {

                                for(int i = 0; i < urlList.length; i++) {
                                    String str = urlList[i];
                                    if (i == 1) {  // 第一个
                                        // The parseInt result is unused. It only forces a
                                        // NumberFormatException for a non-numeric segment, which
                                        // sends the tap to the web view fallback.
                                        int topicIDint = Integer.parseInt(urlList[1]);
                                        topicID = urlList[1];
                                        keyworld = keyworld + "topicDetailID:"+urlList[1];
                                    } else if (i == 2) {
                                        int discussIDint = Integer.parseInt(urlList[2]);
                                        discussID = urlList[2];
                                        keyworld = keyworld + ",discussID:"+urlList[2]+"}";
                                    }
                                }
                            } else {
                                for(int i = 0; i < urlList.length; i++) {
                                    String str = urlList[i];
                                    if (i == 1) {  // 第一个
                                        int topicIDint = Integer.parseInt(urlList[1]);
                                        topicID = urlList[1];
                                        keyworld = keyworld + "topicDetailID:"+urlList[1]+"}";
                                    }
                                }
                            }
                            // The column object and its keyword are only passed on in the
                            // two-segment branch. The discussion branch sends the IDs as separate
                            // extras.
                            NewColumn column = new NewColumn();
                            column.keyword = keyworld;
                            if (urlList.length >= 3) {
                                Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("topicTitle", "话题");
                                bundle.putString("topicID", topicID);
                                bundle.putInt("discussID",Integer.parseInt(discussID));
                                bundle.putString("newsTitle", "话题");
                                bundle.putString("columnFullName", "话题");
                                bundle.putBoolean("isFromTopicDetail", true);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                column.linkUrl = url;
                                column.columnID = 0;
                                Intent intent = new Intent(context, TopicPlusColumnDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("column", column);
                                bundle.putString("topicTitle", "话题");
                                bundle.putInt("topicDetailType",type);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("columnName", "");
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                // Returning true marks every link as handled here, whichever branch opened it.
                return true;
            }
        }).done(new Callback() {
            @Override
            public void done(boolean imageLoadDone) {
                if (imageLoadDone) {
                    if (themeData.themeGray == 1 && !themeApplied) {
                        themeApplied = true;
                        setRichText(htmlText, textView2);
                    }
                }
            }
        }).into(textView, context);
        // For HTML with paragraph tags and no "rgb" text, the view is capped at two lines fewer
        // than it lays out, for example 6 lines become 4. The listener stays registered and runs
        // before every draw, and returning true lets each draw go ahead.
        textView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!htmlText.contains("rgb")) {
                            if (htmlText.contains("<p")) {
                                int lineCount = textView2.getLineCount();
                                int line = textView2.getLineHeight();
                                int hights = textView2.getHeight();
                                // setMaxLines asks for a new layout, so it is called only on a change; else
                                // every frame would lay the page out again.
                                if (lineCount > 1 && textView2.getMaxLines() != lineCount - 2) {
                                    textView2.setMaxLines(lineCount - 2);
                                }
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * A comment was posted. The static live-room flag is cleared so the next upward swipe can post
     * again, and the list reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        DetailLivingFragment.eventSent = false;
        refreshComments();
    }

    /**
     * Can be called before or after the header exists. The value is kept for createHeaderView and
     * also written at once if the header's text view already exists.
     */
    public void setProgressText(String progress) {
        this.seeProgress = progress;
        if (null != progressText) {
            progressText.setText(progress);
        }
    }

    /*  处理点赞  */
    public void praiseNews(boolean ifzan) {
        if (ifzan) {
                ArticleActionModel.getInstance().submitAction("" + newsId, "0", "2", "0", new ResponseCallback<EventResponse>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onFail(EventResponse response) {
                        // savePraise returns the state it stored, which sets the field and drives
                        // the icon swap.
                        isPraised = PraiseCache.getInstance().savePraise(context, newsId + "");
                        updatePraiseIcons(isPraised);
                        ToastUtils.show(   getResources()
                                .getString(R.string.prise_sucess));
                        String praiseText = countPraise;
                        try {
                            praiseText = String.valueOf(Integer.parseInt(countPraise) + 1);
                        } catch (NumberFormatException e) {
                            // 点赞数无法解析时保持原值
                        }
                        likeCountView.setText(praiseText);

                    }

                    @Override
                    public void onSuccess(EventResponse response) {
                        // A null or unsuccessful response is handled exactly like a network
                        // failure, including the local save and increment.
                        if (response == null || !response.isSuccess()) {
                            onFail(null);
                            return;
                        }
                        isPraised = PraiseCache.getInstance().savePraise(context, newsId + "");
                        updatePraiseIcons(isPraised);
                        ToastUtils.show(getResources()
                                .getString(R.string.prise_sucess));
                        try {
                            // The server's count replaces the local text. If reading, formatting
                            // or tracking it throws, the code falls back to the local increment in
                            // onFail.
                            float count = response.getCountPraise();
                            likeCountView.setText(StringUtils.formatCount(count));
                            ActionTracker.getInstance().onPraise(videoId, newsId + "");
                        } catch (Exception e) {
                            onFail(null);
                        }
                    }
                });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * The local variable shadows the field. The inline assignment copies the cached state into the
     * field and passes it to updatePraiseIcons in one step.
     */
    public void updateLikeState() {
        boolean isPraised = PraiseCache.getInstance().isPraised(newsId + "");
        updatePraiseIcons(this.isPraised = isPraised);
    }

    /**
     * Exactly one of the two icons is visible: the praised icon when isPraised is true, the plain
     * icon otherwise.
     */
    public void updatePraiseIcons(boolean isPraised) {
        int i = isPraised ? View.GONE : View.VISIBLE;
        praiseIcon.setVisibility(i);
        praiseCancelIcon.setVisibility(isPraised ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only when the static EventMessages.eventMessage equals the marker string; the posted
     * instance is only checked for null. It installs a listener that tracks whether the list is
     * idle and runs a pending refresh at the top. If the list was idle at the last check, it
     * scrolls to the first row after the headers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ScrollListToLineY(EventMessages messages) {
        if (messages != null && EventMessages.eventMessage.equals("滑动")) {
            // This replaces the scroll listener installed in initData, since a ListView keeps only
            // one. It also runs a pendingRefresh when the list returns to the top.
            lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // autoScroll is true only while the list is idle, so an event that arrives
                        // during a fling does not jump the list.
                        autoScroll = true;
                        if (lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                            lvCommentList.showRefreshing();
                            onRefresh();
                            pendingRefresh = false;
                        }
                    } else {
                        autoScroll = false;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });
            if (autoScroll) {
                // post runs the selection on a later pass of the UI thread, after any layout
                // already queued.
                lvCommentList.post(new Runnable() {
                    @Override
                    public void run() {
                        // 滚动到头部视图之后的第一项
                        lvCommentList.setSelection(lvCommentList.getHeaderViewsCount());
                    }
                });
            }
        }
    }

    /**
     * Starts true, so the first event scrolls before any scroll state has been reported.
     */
    private boolean autoScroll = true;

    /**
     * Loads the next normal page when one exists. The offset is the number of normal comments
     * already loaded, for example 20 loaded comments give offset 20. isRefreshing is cleared so
     * the callbacks append instead of resetting.
     */
    @Override
    public void onGetBottom() {
        isRefreshing = false;
        isGetBottom = true;
        if (hasMore) {
            offset = normalCommentList.size(); //评论的分页加载的偏移量
            requestComments();
        }
    }

    /**
     * Clears the static live-room flag and refreshes unless the base class reports refreshing as
     * blocked.
     */
    @Override
    public void onRefresh() {
        //加载数据
        DetailLivingFragment.eventSent = false;
        if (!isRefreshBlocked()) {
            refreshComments();
        }
    }

    /**
     * Resets paging so the next response replaces the list: the offset and cursor go back to the
     * start and isRefreshing makes the callbacks clear old data. A video page with comments closed
     * just ends the pull animation. Other video pages also post an EventMessages with code 2001
     * for other subscribers.
     */
    public void refreshComments() {
        isRefreshing = true;
        isGetBottom = false;
        lastCommentId = "0";
        offset = 0;
        if(isVideoDetails && discussClosed == 1){
            lvCommentList.onRefreshComplete();
        }else{
            requestCommentCount();

            requestComments();
            if (isVideoDetails){
                EventBus.getDefault().post(new EventMessages(2001,"刷新"));
            }
        }


    }

    /**
     * Asks the presenter for the comment count of this article and source type.
     */
    private void requestCommentCount() {
        commentPresenter.loadCommentCount("" + newsId, sourceType);
    }

    /**
     * Requests one page for this article using the current cursor and offset. The trailing 0 and
     * false are passed as they stand.
     */
    private void requestComments() {
        commentPresenter.loadComments("" + newsId, sourceType, lastCommentId, offset, 0, false);
    }

    /**
     * Called by the presenter with each page's paging state. The cursor stored here is sent with
     * the next request, and the footer follows the hasMore flag.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastCommentId) {
        this.hasMore = hasMore;
        this.lastCommentId = lastCommentId;
        setFooterLoading(hasMore); //是否有更多
    }

    /**
     * The spinner is re-shown only during the first load. The footer's text changes to loading
     * only when more pages exist, but its progress indicator is shown either way.
     */
    @Override
    public void showLoading() {
        if (isInitLoading) {
            if (contentInitProgressbar != null) {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

        if (footerView != null) {
            if (hasMore) {
                footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            }
            footerView.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String info) {

    }

    /**
     * A failure in statistics tracking is printed and ignored so the deletion still goes ahead.
     * Without a login the login flow opens instead, and the comment stays.
     */
    @Override
    public void onCommentItemDelete(HashMap map) {
        try {
            StatisticsManager.getInstance().trackCommentDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app.isLogins) {
            commentSubmitter.deleteComment(map);
        } else {
            new OneKeyLoginHelper(activity, context, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops new rotation messages. The field is nulled so a second
        // destroy call skips it.
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        // No event handler can reach this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached and released. Any request path run after this point would
        // dereference null.
        commentPresenter.detachView();
        commentPresenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fragments opened from a push reload on resume, and never on the first resume, since
        // initData has already loaded. For example, coming back from a screen opened over this one
        // reloads the list.
        if (fromPush && !firstResume) {
            reloadOnResume();
        }
        firstResume = false;

    }

    /**
     * 重新加载 数据 评论
     */
    public void reloadOnResume(){
        try {
            lvCommentList.resetRefreshState();
            pendingRefresh = true;
            if (lvCommentList.getFirstVisiblePosition() == 0) {  //头视图是否可见
                lvCommentList.showHeader();
                lvCommentList.showRefreshing();
                onRefresh();
                pendingRefresh = false;
            } else {    // 头部不可见
                lvCommentList.resetRefreshState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share taps first require privacy consent: a host BaseActivity shows its dialog and the tap
     * ends if consent and SDK setup are both missing. The click is then dispatched by view ID to
     * praise or to one of the four share platforms.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share_wechatmoments || view.getId() == R.id.btn_share_wechat || view.getId() == R.id.btn_share_qq || view.getId() == R.id.btn_share_sina) {
            if (activity != null && activity instanceof BaseActivity) { //判断是否同意隐私协议
                if (!app.isAgreePrivacy && !app.isInitedSDK) {
                    ((BaseActivity) activity).showPrivacyDialog();
                    return;
                }
            }
        }
        switch (view.getId()) {
            case R.id.img_cancel_great:
                // The cancel icon is visible only after praising, and tapping it just shows the
                // already-praised toast. No un-praise request is sent.
                praiseNews(false);
                break;
            case R.id.img_great_nor:
                if (!isPraised) {
                    praiseNews(true);
                }

                break;
            case R.id.like_count:
                ToastUtils.show("like_count");
                break;
            case R.id.btn_share_wechatmoments:

                // All four share cases pass the same arguments and differ only in the ShareSDK
                // platform. The link is built from newsId, with the stripped abstract from the
                // header as the text.
                shareHelper.shareNews(shareAbstract, newsTitle,
                        "", shareUrl, shareHelper.getNewsShareUrl(newsId,context),
                        ShareSDK.getPlatform(WechatMoments.NAME), newsId + "", column2);
                break;
            case R.id.btn_share_wechat:

                shareHelper.shareNews(shareAbstract, newsTitle,
                        "", shareUrl, shareHelper.getNewsShareUrl(newsId,context),
                        ShareSDK.getPlatform(Wechat.NAME), newsId + "", column2);
                break;
            case R.id.btn_share_qq:
                shareHelper.shareNews(shareAbstract, newsTitle,
                        "", shareUrl, shareHelper.getNewsShareUrl(newsId,context),
                        ShareSDK.getPlatform(QQ.NAME), newsId + "", column2);
                break;
            case R.id.btn_share_sina:
                shareHelper.shareNews(shareAbstract, newsTitle,
                        "", shareUrl, shareHelper.getNewsShareUrl(newsId,context),
                        ShareSDK.getPlatform(SinaWeibo.NAME), newsId + "", column2);
                break;
            default:
                break;
        }
    }


    /*
    视频详情数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoDetailsData(EventMessages.ArticleDetailEvent event) {
        // These values are read when the header is built, so they must arrive before the first
        // comment list on a video page.
        if (event != null) {
            // The event's fields are stored under different names: title goes to itemFlag, author
            // to shareUrl, summary to countClick and coverUrl to abstractText. That means summary
            // must be numeric text for the header's click count.
            videoId = event.id;
            itemFlag = event.title;
            shareUrl = event.author;
            relatedList = event.relatedList;
            advList = event.advList;
            countClick = event.summary;
            abstractText = event.coverUrl;
        }
    }

    /**
     * Makes the same field assignments as the event handler for callers that pass the data
     * directly. Unlike the handler, it has no null check on event.
     */
    public void setVideoData(EventMessages.ArticleDetailEvent event){
        videoId = event.id;
        itemFlag = event.title;
        shareUrl = event.author;
        relatedList = event.relatedList;
        advList = event.advList;
        countClick = event.summary;
        abstractText = event.coverUrl;
    }


    /**
     * 附件
     */
    ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean> attachments;

}
