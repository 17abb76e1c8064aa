/*
 * Shows the comments under one social post as a pull-to-refresh list whose header renders the post
 * itself, with up to five hot comments first and the normal comments after them. A
 * CommentPresenter loads hot and normal comments in two separate requests. Each callback stores
 * its data and sets its loaded flag, and whichever arrives second merges both lists and installs a
 * new adapter. Paging fetches only normal comments, using normalList's size as the offset, and
 * appends them straight into combinedList. EventBus messages reload the list after a new comment
 * or remove entries after a delete, and touch handling slides a top bar and posts a one-shot event
 * guarded by the static DetailLivingFragment.eventSent.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.log.LogUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.CommentBaseFragment;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.comment.adapter.SocialCommentAdapter;
import com.galvovex.houdaoshangang.comment.bean.CommentDeleteMsg;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.comment.view.CommentListView;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.houdaoshangang.newsdetail.model.LivingResponseEvent;
import com.galvovex.houdaoshangang.pay.PayCommentBean;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.comment.presenter.CommentPresenter;
import com.galvovex.houdaoshangang.socialHub.SocialShareHelper;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情下的评论列表：热门评论排在前面，普通评论在后，列表头部显示动态内容
 */
public class SocialCommentListFragment extends CommentBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener, CommentListView, SocialCommentAdapter.CommentItemListener {
        private boolean canReply;
    private int sourceType;

    @BindView(R.id.comment_list)
    ListViewOfNews lvCommentList;
    private SocialCommentAdapter adapter;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.listview_top)
    TextView listview_top;
    /**
     * Vertical distance of the latest ACTION_MOVE step; at ACTION_UP a negative value (finger
     * travelling up) decides whether the LivingResponseEvent is posted.
     */
    private float lastMoveDelta=0.0f;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.no_data_layout)
     LinearLayout noDataLayout;
    /**
     * Stays "-1" unless initViews finds an account, then holds that account's uid as a string.
     */
    private String userId = "-1";
    /**
     * Paging cursor sent with each normal-comment request; "0" starts from the beginning,
     * reloadComments resets it and setHasMoretData replaces it with the value the presenter
     * reports.
     */
    private String lastCursor = "0";

    private  CommentPresenter commentPresenter = null;
    /**
     * The list the adapter is built from; each merge replaces it with a new list object rather
     * than refilling the old one.
     */
    private ArrayList<NewsComment.ListEntity> combinedList = new ArrayList<>();//合并后的列表
    private ArrayList<NewsComment.ListEntity> hotList = new ArrayList<>();//热门列表
    private ArrayList<NewsComment.ListEntity> normalList = new ArrayList<>();//普通列表

    /**
     * Set by the two callbacks; merging and display run only when both are true, and
     * mergeCommentData and showCommentList clear them so the next pair of responses is awaited.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    private boolean hasMore = false;
    /**
     * These two flags tell the callbacks what arriving data means: a refresh or first load
     * replaces the lists, a load-more appends to them.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * True from initViews until the first merge; while set, callbacks clear old lists, the list
     * stays hidden and the initial progress bar is shown.
     */
    private boolean firstLoad = false;
    private FooterView footerView = null;
    private Account account;
    /**
     * Most hot comments ever shown at the top.
     */
    private static final int HOT_COMMENT_LIMIT = 5;
    /**
     * How many hot comments go at the top. mergeCommentData sets it to HOT_COMMENT_LIMIT, or to the
     * actual hot count when fewer arrive, and to 0 when none arrive.
     */
    private int pageSize = HOT_COMMENT_LIMIT;
    /**
     * Count of normal comments already held, sent with each normal request: 0 for the first load
     * and reloads, normalList.size() when paging, e.g. 20 after two pages of 10.
     */
    private int offset = 0;

    /**
     * When true, the next idle scroll state with the first row visible starts a refresh and clears
     * the flag.
     */
    private boolean refreshOnScroll = false;
    private float downY=0.0F;
    private float lastY=0.0F;
    private int newsId;
    private String topic3;
    Column column4;
    private boolean headerAdded;
    private DynamicSocialListBean header;
    /**
     * Passed with every normal request; when it equals 1, reloads request nothing and the first
     * adapter is built with an empty list.
     */
    private int commentOrder;
    private int hotCount = 0;

    private Boolean isInput;//进入下面是否显示键盘

    @Override
    protected int getLayoutId() {
        return R.layout.social_comment_list;
    }




    @Override
    protected void initListeners() {

    }
    private ArrayList<PayCommentBean.ListBean> unusedList = new ArrayList<>();

    /**
     * Shows the loading footer while more pages exist and removes it otherwise; the footer count
     * check stops the same footer being added twice when hasMore is reported true again.
     */
    private void setFooterLoading(boolean isStarted) {
        if (isStarted) {
            footerView.setTextView(this.context.getString(R.string.newslist_more_loading_text));
            if(lvCommentList.getFooterViewsCount() != 1) {
                lvCommentList.addFooterView(footerView);
            }
        } else {
            lvCommentList.removeFooterView(footerView);
        }

    }
    /**
     * Order matters here: the presenter must exist before both requests, and firstLoad is set
     * before them so the first callbacks replace the lists instead of appending. The EventBus
     * check avoids registering twice.
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        commentPresenter = new CommentPresenter(this);
        commentPresenter.start();

        firstLoad = true;
        lvCommentList.setVisibility(View.GONE);//初始加载的时候隐藏列表
        contentInitProgressbar.setVisibility(View.VISIBLE);//显示初始加载进度条

        // Both requests go out together; the callback that arrives second triggers the merge, and
        // offset is zeroed so the first normal page starts at the beginning.
        requestHotComments();
        offset = 0;
        requestNormalComments();

        account = getAccountInfo();
        if (account != null)
            userId = account.getUid() + "";

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        // The theme color tints the refresh indicator, the footer and the initial progress bar
        // alike.
        lvCommentList.setLoadingColor(themeColor);
        footerView.setThemeColor(themeColor,app.isDarkMode);
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

        lvCommentList.setOnRefreshListener(this);
        lvCommentList.setOnGetBottomListener(this);

        commentSubmitter = new CommentDeletePresenter(getContext(),this);

        //列表停在最顶部时再刷新
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so a pending refresh starts only once
                // scrolling has stopped at the top of the list.
                if (scrollState == 0){
                    if(lvCommentList.getFirstVisiblePosition() == 0 && refreshOnScroll){
                        //下拉刷新
                        lvCommentList.startRefreshing();
                        onRefresh();
                        refreshOnScroll = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        // Slides listview_top with the finger within the range from minus its height to 0, and
        // reports an upward swipe once through the shared eventSent flag.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Once the fragment is detached or its views are unbound, events are consumed and
                // no view is touched.
                if (isDetached() || !isAdded() || listview_top == null) {
                    return true;
                }
                float y = motionEvent.getY();
                float paddingTopvalue = listview_top.getTranslationY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = y;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example with a bar 100 high at translation -30: a move of -50 gives -80,
                        // inside the range, so it is applied; a move of -80 gives -110, outside,
                        // so the bar stays at -30 for that step instead of being clamped; a move
                        // of +40 gives 10, above 0, and is ignored.
                        float move=y-lastY;
                        float scrollValue=paddingTopvalue+move;
                        if (scrollValue<=0) {
                            if (scrollValue >= -listview_top.getHeight()) {
                                listview_top.setTranslationY(scrollValue);
                            }
                        }
                        lastY=y;
                        lastMoveDelta=move;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The LivingResponseEvent with flag 1 is posted once; eventSent stays true
                        // until onRefresh or a CommentMsg resets it, so further upward swipes post
                        // nothing.
                        if (lastMoveDelta<0){
                            if(!DetailLivingFragment.eventSent){
                                DetailLivingFragment.eventSent=true;
                                LivingResponseEvent recommentResponseEvent = new LivingResponseEvent();
                                recommentResponseEvent.flag = 1;
                                EventBus.getDefault().post(recommentResponseEvent);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the list, so normal scrolling and
                // pull-to-refresh keep working.
                return false;
            }
        });
    }


    /**
     * A non-empty page replaces normalList on refresh or first load and is appended otherwise.
     * During load-more it is also appended to combinedList and shown through notifyDataSetChanged,
     * and normalLoaded is cleared so no merge or new adapter follows. In every other case the page
     * waits for the hot comments before being merged.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> commentData, String lastCursor) {
        normalLoaded = true;
        if (commentData != null && commentData.size() > 0) {
            if (isRefreshing || firstLoad) {
                normalList.clear();
                combinedList.clear();
            }

            normalList.addAll(commentData);

            if (isLoadingMore) {
                LogUtils.d(TAG,TAG + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                combinedList.addAll(commentData);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                normalLoaded = false;
                lvCommentList.onRefreshComplete();
            }

        } else {
            // An empty page empties the lists only during a refresh; during load-more it clears
            // normalLoaded so nothing is merged, and the refresh indicator is stopped either way.
            if (isRefreshing) {
                normalList.clear();
                combinedList.clear();
            }
            if (isLoadingMore) {
                normalLoaded = false;
            }
            lvCommentList.onRefreshComplete();
        }
        if (normalLoaded && hotLoaded) {
            LogUtils.d(TAG,TAG + "AAA-getNomalCommentsData-0-" + combinedList.size());
            combinedList = mergeCommentData(hotList, normalList);
            LogUtils.d(TAG,TAG + "AAA-getNomalCommentsData-1-" + combinedList.size());

            showCommentList(combinedList);
        }

    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> commentData) {

    }

    /**
     * Mirrors the normal callback for hot comments, but hotLoaded is set on every response,
     * including an empty one, so a post without hot comments still lets the merge run.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> commentData) {
        if (commentData != null && commentData.size() > 0) {

            if (isRefreshing || firstLoad) {
                hotList.clear();
                combinedList.clear();
            }

            hotList.addAll(commentData);

        } else {
            if (isRefreshing) {
                hotList.clear();
                combinedList.clear();
            }
        }

        hotLoaded = true;
        if (normalLoaded && hotLoaded) {
            LogUtils.d(TAG,TAG + "AAA-getHotCommentsData-0-" + combinedList.size());
            combinedList = mergeCommentData(hotList, normalList);
            LogUtils.d(TAG,TAG + "AAA-getHotCommentsData-1-" + combinedList.size());
            showCommentList(combinedList);
        }
    }

    @Override
    public void showLoading() {
        // The full-screen progress bar appears only during the first load; the footer shows its
        // progress on every load, with the loading text only while more pages exist.
        if (firstLoad) {
            if (contentInitProgressbar != null) {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
        if(footerView != null) {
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
    public void showError(String errorMsg) {

    }
    @Override
    public void showNetError() {

    }


    /**
     * Resets paging to the start and requests both lists; isRefreshing makes the callbacks replace
     * the data. When commentOrder is 1 the refresh indicator is stopped and nothing is requested.
     */
    public void reloadComments() {
        isRefreshing = true;
        isLoadingMore = false;
        lastCursor = "0";
        offset = 0;
        if(commentOrder == 1) {
            lvCommentList.onRefreshComplete();
        } else {
            requestHotComments();
            requestNormalComments();
        }
    }

    /**
     * newsId is sent as a string. It is 0 if the "newsid" argument was missing.
     */
    private void requestHotComments() {
        this.commentPresenter.getHotComments("" + this.newsId, this.sourceType);
    }

    private void requestNormalComments() {
        // Sends whatever lastCursor and offset are current, so callers set them first: initViews
        // and reloadComments zero them and onGetBottom moves offset.
        this.commentPresenter.loadComments("" + this.newsId, this.sourceType, this.lastCursor, this.offset, this.commentOrder, false);

    }


    /*合并热门评论列表和普通评论列表*/
    private ArrayList<NewsComment.ListEntity> mergeCommentData(ArrayList<NewsComment.ListEntity> hotList, ArrayList<NewsComment.ListEntity> commentData) {
        // Keeps at most HOT_COMMENT_LIMIT hot comments, marks them hot and puts all normal
        // comments after them. Example: 8 hot and 10 normal give pageSize 5 and 15 entries; 3 hot
        // give pageSize 3 and 13 entries; no hot comments give pageSize 0 and only the normal
        // ones. It also ends the first-load and refresh display states.
        LogUtils.d(TAG,TAG + "AAA-getCommentData-0-" + combinedList.size());

        // Clearing both flags here means another merge needs both callbacks to arrive again.
        normalLoaded = false;
        hotLoaded = false;

        if (firstLoad) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            firstLoad = false;
        }

        if (isRefreshing) {
            lvCommentList.onRefreshComplete();
        }

        ArrayList<NewsComment.ListEntity> tempList = new ArrayList<>();

        if (hotList != null && hotList.size() > 0) {

            if (HOT_COMMENT_LIMIT <= hotList.size()) {
                pageSize = HOT_COMMENT_LIMIT;
            } else {
                pageSize = hotList.size();
            }

            for (int i = 0; i < pageSize; i++) {
                // The hot flag is set on the entries held in hotList itself, so those objects keep
                // it.
                hotList.get(i).setIsHotComment(true);
                tempList.add(hotList.get(i));
            }
        } else {
            pageSize = 0;
        }
        if (commentData != null && commentData.size() > 0)
            tempList.addAll(commentData);

        return tempList;
    }


    /*显示评论列表*/
    private void showCommentList(ArrayList<NewsComment.ListEntity> commentData) {

        // Builds a new adapter on every call, with pageSize telling it how many leading entries
        // are hot. The post header is added only on the first call, because each addHeaderView
        // call adds another header row.
        LogUtils.d(TAG,TAG + ":mCommentData:" + commentData.size() + "");
        if (!headerAdded) {
            lvCommentList.addHeaderView(createHeaderView());
            headerAdded = true;
                adapter = new SocialCommentAdapter(context, this.commentOrder == 1 ? new ArrayList<>() : commentData, this.pageSize, this, false);
        } else {
            adapter = new SocialCommentAdapter(context, commentData, this.pageSize, this, false);
        }



        // The condition reduces to isRefreshing or not loading more: an empty result gets one
        // placeholder entry flagged with setCustomFlag(true), except during a plain load-more. The
        // entry goes into commentData after the adapter was created.
        if (isRefreshing || (!isRefreshing && !isLoadingMore)) {//没有评论时添加一条占位数据，显示暂无评论
            if (commentData.size() <= 0) {
                NewsComment.ListEntity entity = new NewsComment.ListEntity();
                entity.setCustomFlag(true);
                commentData.add(entity);
            }
        }

        lvCommentList.setAdapter(adapter);
        lvCommentList.setVisibility(View.VISIBLE);
        // Empty results are covered by the placeholder row, so the separate no-data views are
        // always hidden.
        tvNoData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
    }


/**
     * 设置界面的值
     * @param bundle
     */
@Override
protected void applyArguments(Bundle bundle) {
    // Reads the launch arguments; a missing "newsid" or "sourceType" gives getInt's 0, canReply
    // defaults to true and isInput to false, and "Column" is read only when present.
    if (bundle.containsKey("Column")) {
        this.column4 = (Column) bundle.get("Column");
    }
    this.header = (DynamicSocialListBean) bundle.getSerializable("header");
    this.newsId = bundle.getInt("newsid");//传新闻id
    this.topic3 = bundle.getString("topic");
    this.canReply = bundle.getBoolean("canReply", true);//是否可以评论
    this.sourceType = bundle.getInt("sourceType");
    this.isInput = bundle.getBoolean("isInput", false);//进入下面是否显示键盘
}


/**
 * Runs on the main thread because it touches views; it re-arms the one-shot swipe event and
 * reloads both lists.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public void CommentMsg(CommentMsg msg) {
    DetailLivingFragment.eventSent =false;
            //重载评论
        reloadComments();
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void CommentMsg(CommentDeleteMsg msg) {
        // Success shows a fixed message; failure shows the message carried by the event.
        if (msg.isSuccess()){
                ToastUtils.show("删除成功");
        }else {
                        ToastUtils.show(msg.msg);
        }

        // Every entry with the deleted comment's ID is removed from combinedList once the delete
        // succeeded.
        Iterator<NewsComment.ListEntity> iterator = combinedList.iterator();
        while (msg.isSuccess() && iterator.hasNext()){
               if (iterator.next().getCommentID() == msg.getCommentID() ) {
                        iterator.remove();
                   adapter.notifyDataSetChanged();
                }
        }

}
    /**
     * Does nothing without a network. A logged-in account with uType above 0, no mobile number and
     * a configuration that requires phone binding is sent to the phone-binding flow instead.
     * Otherwise, unless commenting is forbidden, the reply dialog opens for the clicked comment's
     * ID with a prefix of the reply text and the formatted user name. obj must be a
     * NewsComment.ListEntity or the cast throws. Logged-out users get the login flow.
     */
    @Override
    public void onReplyClick(Object obj) {
        Intent intent = new Intent();
        if (NetworkUtils.isNetworkAvailable(mContext)) {
                if (app.isLogins) {
                                if ((getAccountInfo()!=null)&&(getAccountInfo().getuType()>0
                                    && (StringUtils.isEmpty(getAccountInfo().getMobile()))
                                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {
                                       Bundle bundle=new Bundle();
                                                bundle.putBoolean("isBingPhone",true);
                                                bundle.putBoolean("isChangePhone",false);
                                                new OneKeyLoginHelper(activity,context,bundle,true);
                                    } else {
                                       if (!isCommentForbidden() ) {
                                                NewsComment.ListEntity entity = (NewsComment.ListEntity) obj;
                                                //回复 + 用户名
                                                String args = getResources().getString(R.string.base_replay) + TextFormatUtils.formatName(entity.getUserName());
                                        setCommentArgs(entity.getCommentID(), this.newsId, this.topic3 , args,this.column4 );
                                                showCommentDialog(true);
                                                if (!this.commentDialog.isShowing()) this.commentDialog.show();
                                            }
                                    }
                    } else {
                        new OneKeyLoginHelper(activity,context,null);
                    }
            }

        }

    @Override
    public void onCommentItemDelete(HashMap commentMap) {

        // A failure in statistics tracking is caught so it cannot stop the delete below.
        try {
            StatisticsManager.getInstance().trackCommentDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deleting requires login; a logged-out user gets the login flow and nothing is deleted.
        if (app.isLogins) {
            commentSubmitter.deleteComment(commentMap);
        } else {
            new OneKeyLoginHelper(activity,context,null);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCommentFinished(boolean isSuccess) {
    }

    protected void initLazy() {

    }

    protected void onVisibleChanged(boolean isVisible) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the fragment stops receiving comment events.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // commentPresenter is null after this, so no request method may run later.
        this.commentPresenter.detachView();
        this.commentPresenter = null;
    }

    @Override
    public void onGetBottom() {

        // The flags are set before the request so the callback appends rather than replaces; when
        // hasMore is false the flags still change but nothing is requested.
        isRefreshing = false;
        isLoadingMore = true;
        if (hasMore) {
            offset = normalList.size();
            requestNormalComments();
        }
    }

    @Override
    public void onRefresh() {
        // Re-arms the one-shot swipe event, then reloads unless isRefreshBlocked says otherwise.
        DetailLivingFragment.eventSent =false;
        if ( !isRefreshBlocked()) {
            reloadComments();
        }
    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastCursor) {
        // Stores the paging state reported by the presenter and shows or removes the footer to
        // match.
        this.hasMore = hasMore;
        this.lastCursor = lastCursor;
        setFooterLoading(this.hasMore);
    }

    /**
     * Inflates the older or standard post layout depending on app.olderVersion; without a header
     * bean the layout is returned unbound. With one, the divider color follows dark mode, the side
     * margins are zeroed, the bean is marked as a header and bound through socialHelper, the
     * bottom bar is hidden, and the follow button is shown only when the author is not the current
     * user.
     */
    private View createHeaderView() {
        if (socialHelper == null) {
            socialHelper = new SocialShareHelper();
        }
        View  socialView = LayoutInflater.from(context).inflate(app.olderVersion?R.layout.social_list_item_layout_older:R.layout.social_list_item_layout, null);
        ImageView userImg=socialView.findViewById(R.id.header_img);
        RelativeLayout layout=socialView.findViewById(R.id.layout);
        View view=socialView.findViewById(R.id.bottom_line);
        TextView authorTv=socialView.findViewById(R.id.author_tv);
        TextView titleTv=socialView.findViewById(R.id.title);
        TextView contentTv=   socialView.findViewById(R.id.content);
        TextView timeTv=socialView.findViewById(R.id.time);
        TextView digCountTv=socialView.findViewById(R.id.dianzan_tv);
        ImageView dianZanIv=socialView.findViewById(R.id.dianzan_iv);
        TextView commentTv=socialView.findViewById(R.id.comment_tv);
        TextView followTv=socialView.findViewById(R.id.follow_tv);
        LinearLayout commentLayout=socialView.findViewById(R.id.comment_layout);
        LinearLayout videoLayout=socialView.findViewById(R.id.ll_videoplayer);
        ImageView singleImageView=socialView.findViewById(R.id.image1);
        ImageView  videoView=socialView.findViewById(R.id.video_img);

        ImageButton centerPlayIcon=socialView.findViewById(R.id.center_play_icon);
        RecyclerView multiImagesView=socialView.findViewById(R.id.rv_topic_discuss_image);
        RelativeLayout bottomLayout=socialView.findViewById(R.id.bottom_layout);
        TextView categoryNameTv=socialView.findViewById(R.id.categoryName);
        TextView takePhotoTimeTv=socialView.findViewById(R.id.takePhotoTime);

        TextView areaNameTv=socialView.findViewById(R.id.areaName);
        TextView takePhotoPositionTv=socialView.findViewById(R.id.takePhotoPosition);
        TextView gpsPositionTv=socialView.findViewById(R.id.gpsPosition);

        if (header!=null) {
            view.setVisibility(View.VISIBLE);
            if (app.isDarkMode){
                view.setBackgroundColor( context.getResources().getColor(R.color.item_bg_color_dark));
            }else {
                view.setBackgroundColor( context.getResources().getColor(R.color.item_divider_color_light));
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            layout.setLayoutParams(layoutParams);

            header.isHeaderView=true;
            socialHelper.bindItemView(false,false,header,context, userImg,authorTv,themeColor,contentTv, titleTv,false, timeTv, digCountTv, dianZanIv,false,commentLayout,commentTv,videoLayout,singleImageView,multiImagesView,themeData.themeGray==1,videoView,centerPlayIcon,categoryNameTv,takePhotoTimeTv,areaNameTv,takePhotoPositionTv,gpsPositionTv);
            bottomLayout.setVisibility(View.GONE);
              if (!socialHelper.isCurrentUser(header.userInfo.uid)){//显示关注
                  followTv.setVisibility(View.VISIBLE);
                  isFollowed= "3".equals(header.userInfo.relateType);
                  socialHelper.updateFollowView(context,header.userInfo.relateType,followTv);
              }
            // Rapid repeat taps are rejected with a toast and logged-out users get the login flow.
            // Otherwise the FollowPresenter is created on first use and the follow state is
            // changed; on success the new relateType is derived from the old one, isFollowed and
            // the response, and the button is redrawn. A failure leaves the button unchanged.
            followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( ClickUtils.isFastClick()){
                            ToastUtils.show("请勿频繁点击");
                        return;
                    }
                    if (!app.isLogins){
                        new OneKeyLoginHelper(activity,context,null);
                    }else {
                        if (followPresenter==null){
                            followPresenter=  new FollowPresenter(context);
                        }
                        String uType=socialHelper.getFollowType(header.userInfo.relateType);
                        followPresenter.changeFollowState(socialHelper.getLoginUid(),header.userInfo.uid, uType,new ResponseCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {
                                header.userInfo.relateType=socialHelper.getNewRelateType(header.userInfo.relateType,isFollowed,data);
                                socialHelper.updateFollowView(context,header.userInfo.relateType,followTv);
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }
                }
            });

        }
        return socialView;
    }
    /**
     * Created on first use by createHeaderView and the follow click; isFollowed is set once when
     * the header is built.
     */
    private SocialShareHelper socialHelper;
    private boolean isFollowed;
    private FollowPresenter followPresenter;
}
