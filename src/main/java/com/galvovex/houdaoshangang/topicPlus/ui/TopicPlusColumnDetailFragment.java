/*
 * Shows one topic of a column: a details header and a paged discussion list, plus a floating
 * button that opens topic publishing or login. readArguments takes the topic id from the column's
 * keyword JSON. initViews builds the themed views and adapter and asks TopicDetailPresenter for
 * page 0, which answers through setTopicDetailBaseInfo, setTopicDetailDiscussListData, showError
 * and showNetError. pageIndex and the reload, refresh and load-more flags are set by whichever
 * path starts a request, and they tell the callbacks whether to replace or append and whether to
 * show the spinner. Sticky EventBus events scroll to top, reload, or patch counts in the shared
 * discussion list.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.PraiseCallback;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.topic.presenter.TopicDetailPresenter;
import com.galvovex.houdaoshangang.topic.view.TopicDetailView;
import com.galvovex.houdaoshangang.topicPlus.adapter.TopicColumnDetailAdapter;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.houdaoshangang.util.JsonUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPlusColumnDetailFragment extends BaseFragment3 implements TopicDetailView, PraiseCallback, BaseFragment3.BaseView {
    @BindView(R.id.topic_detail_fragment)
    ListViewOfNews topicDetailFragment;
    @BindView(R.id.btn_refresh)
    TypefaceButton btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.tv_topic_detail_i_take)
    TextView tvTopicDetailITake;


    /**
     * Topic id sent with every presenter request. If it is null or empty after readArguments, no
     * request is made and the error view shows instead.
     */
    private String topicId;
    private TopicColumnDetailAdapter topicDetailAdapter;
    private TopicDetailPresenter presenter;
    private TopicDetailMainInfoResponse topicDetailInfo;
    private boolean isLoadingDiscuss = false , isRefreshing = false , isLoadingMore = false ,isReloadingFromTop = false ;
    /**
     * Resolved once in initViews from the theme settings; showLoading also uses it to tint the
     * spinner.
     */
    private int themeColor;

    /**
     * The single list the adapter was built with. Pages are cleared or appended in place and the
     * adapter is then notified, so this reference must stay the same object.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    /**
     * Column passed in the arguments. Its keyword holds the topic id, and its columnId is matched
     * against scroll-to-top events.
     */
    public Column currentColumn = null;


    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_fragment;
    }

    protected boolean isLoadOnCreate() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The "topicID" argument is read, but every branch below overwrites it, so the id only
        // ever comes from the column.
        topicId = bundle.getString("topicID", "0");
        try {
            currentColumn = (Column) bundle.getSerializable("column");
            if (currentColumn!=null) {
                String itemExt = currentColumn.keyword;
                if(!StringUtils.isEmpty(itemExt)) {
                    JSONObject jsonObject = new JSONObject(itemExt);
                    // optString yields an empty string when the key is missing, and initViews
                    // treats that the same as null. For example, keyword {"topicDetailID":"35"}
                    // gives "35".
                    topicId = jsonObject.optString("topicDetailID");
                } else {
                    topicId = null;
                }
            } else {
                topicId = null;
            }
        } catch (Exception e) {
            // Invalid keyword JSON, or a "column" entry that is not a Column, lands here and
            // leaves no topic id.
            topicId = null;
        }
    }

    /**
     * Next page to request. It is reset to 0 for a reload or refresh and advances by one for each
     * non-empty discussion page received.
     */
    private int pageIndex = 0;
    /**
     * Application-wide theme settings; initViews may write themeGray on this shared object.
     */
    private ThemeData themeData = ReaderApplication.applicationContext;

    //请求下一页的话题讨论列表
    private void loadDiscussList() {
        // Requests page pageIndex, sending the account uid when an account exists and an empty
        // string otherwise.
        presenter.loadMoreDiscuss(topicId,getAccountInfo()!=null? String.valueOf(getAccountInfo().getUid()):"", String.valueOf(pageIndex));
    }

    /**
     * 如果当前加载出错，就显示错误界面
     *
     * @param isVisible
     */
    public void setErrorVisible(boolean isVisible) {
        if (isVisible) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            // With the grey theme (themeGray 1) the error image is drawn desaturated. The filter
            // is not removed in the other branch.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0f);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(grayColorFilter);
            }
            errorTv.setText(getResources().getString(R.string.map_no_data));
            topicDetailFragment.setVisibility(View.GONE);
        } else {
            // Hiding the error also calls showLoading, which shows the spinner only when neither a
            // pull refresh nor a load-more is in progress.
            showLoading();
            layoutError.setVisibility(View.GONE);
            topicDetailFragment.setVisibility(View.VISIBLE);
        }
    }

    public void reloadFirstPage(boolean isVisible) {
        // Needs the presenter, which exists only after initViews. isReloadingFromTop makes the
        // next discussion page replace the list instead of appending to it.
        if (isVisible && presenter != null) {
            isReloadingFromTop = true ;
            pageIndex = 0 ;
            presenter.loadTopicDetail(topicId,getAccountInfo()!=null? String.valueOf(getAccountInfo().getUid()):"", String.valueOf(pageIndex));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(EventMessages.AuthResultEvent event) {
        // Removing the sticky event keeps it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-0-" + currentColumn.getColumnId() + "-isVisible()-" + isVisible());
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-1-" + currentColumn.getColumnId() + "-isHidden()-" + isHidden());
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-2-" + currentColumn.getColumnId() + "," + event.message);
        // Scrolls only when this fragment is visible and the event message equals this column's id
        // as a string, e.g. message "17" for columnId 17.
        if (isVisible() && topicDetailFragment != null && event.message.equalsIgnoreCase(currentColumn.columnId + "")) {
            Logger.d(logTag, logTag + "-ListViewToTop-" + event.success);
            topicDetailFragment.scrollToTop();
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setListView(topicDetailFragment, this);
        tvTopicDetailITake.setAlpha(0.8f);

        // A plain theme (0) with no color string is switched to 2 on the shared theme object, so
        // the app-config color is used instead of an empty color string.
        if (themeData.themeGray == 0&&StringUtils.isEmpty(themeData.themeColor)){
            themeData.themeGray=2;
        }
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor =Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(themeColor);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two left corners are rounded, by 80 px.
        bg.setCornerRadii(new float[] {80, 80, 0, 0, 0, 0, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(bg);

        topicDetailFragment.setLoadingColor(themeColor);
        // Kept hidden until the first discussion reply arrives; setTopicDetailDiscussListData
        // shows it.
        tvTopicDetailITake.setVisibility(View.GONE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(themeColor);
        drawable.setCornerRadii(new float[]{80, 80, 0, 0, 0, 0, 80, 80});

        tvTopicDetailITake.setBackgroundDrawable(drawable);

        // The column's name from the arguments; without a column it is empty (and the error view shows).
        topicDetailAdapter = new TopicColumnDetailAdapter(getActivity(),context, this, topicDetailInfo, discussList,currentColumn != null ? currentColumn.getColumnName() : "");
        topicDetailFragment.setAdapter(topicDetailAdapter);

        presenter = new TopicDetailPresenter(this);
        // Without a topic id no request is sent and the error view shows at once.
        if (topicId != null && !StringUtils.isEmpty(topicId)) {
            presenter.loadTopicDetail(topicId, getAccountInfo()!=null? String.valueOf(getAccountInfo().getUid()):"", String.valueOf(pageIndex));
        } else {
            setErrorVisible(true);
        }
        tvTopicDetailITake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While ReminderManager2 reports an upload in progress, a tap only shows a wait
                // message; fast repeat taps are dropped.
                if (!ReminderManager2.getInstance().isUploading()) {
                    if (ClickUtils.ClickGuard.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    //话题发布
                    if (!readApp.isLogins) {
                        // Logged-out users go to one-key login with flags marking a redirect from
                        // a detail page. Logged-in users open TopicPublishActivity with this
                        // topic's id.
                        Bundle bundle = new Bundle() ;
                        bundle.putBoolean("isdetail",true);
                        bundle.putBoolean("isRedirectLogin",true);
                        new OneKeyLoginHelper(activity, context, bundle);
                    } else {
                        intent.setClass(context, TopicPublishActivity.class);
                        intent.putExtra("topicid", topicId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
        }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter creation and EventBus registration done in initViews.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    protected boolean isStatusBarEnabled() {
        return true;
    }



    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void onMyGetBootom() {
        // Load-more path: isLoadingMore keeps the full-screen spinner hidden, and clearing
        // isReloadingFromTop makes the returned page append.
        isRefreshing = false;
        isLoadingMore = true ;
        isReloadingFromTop = false ;
        if(NetworkUtils.isConnected(context)) {
            loadDiscussList();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // Offline, load-more is switched off so the footer stops waiting. pageIndex is
            // unchanged, so a later attempt asks for the same page.
            setLoadMoreState(false);
        }
    }

    @Override
    public void onMyRefresh() {
        isRefreshing = true;
        isLoadingMore = false ;
        // Pull-to-refresh path: page 0 replaces the list, and isRefreshing keeps the spinner
        // hidden behind the refresh animation.
        isReloadingFromTop = true ;
        pageIndex = 0;
        if(NetworkUtils.isConnected(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            presenter.loadTopicDetail(topicId, getAccountInfo()!=null? String.valueOf(getAccountInfo().getUid()):"", String.valueOf(pageIndex));
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // Offline, the refresh animation still has to be ended, since no presenter callback
            // will come.
            topicDetailFragment.onRefreshComplete();
        }
    }

    @Override
    public void priaseResult(String jsonObject) {
        // Expects JSON with integer praiseCount and discussID; e.g.
        // {"praiseCount":5,"discussID":12} sets item 12's count to 5. Malformed JSON or a missing
        // key leaves the list unchanged.
        if(!StringUtils.isEmpty(jsonObject)) {
            int praiseCount=0;
            try {
                JSONObject ob=new JSONObject(jsonObject);
                praiseCount= ob.getInt("praiseCount");
                int  discussId= ob.getInt("discussID");
                Logger.d("prise-onSuccess","prise-onSuccess:"+praiseCount);
                // Only the first item with that id is updated; when nothing matches, the adapter
                // still redraws.
                for (TopicDetailDiscussListResponse.ListEntity item:discussList){
                    if(item.getDiscussID()==discussId){
                        item.setPraiseCount(praiseCount);
                        break;
                    }
                }
                topicDetailAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }
    }


    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailMainInfoResponse) {
        // Replies arriving while the fragment is detached, not added or being removed are dropped,
        // so nothing is cached or drawn for it.
        if(isDetached()||!isAdded()||isRemoving()){
            return;
        }
        topicDetailInfo = topicDetailMainInfoResponse;
        if(topicDetailInfo!=null){
            if(topicDetailInfo.getConfig()!=null){
                // The config is stored as JSON in CacheManager under the key "topicDetailConfig".
                CacheManager.getInstance(context).put("topicDetailConfig", JsonUtils.toJson(topicDetailInfo.getConfig()));
            }
        }

        // The adapter receives the response as given, including null.
        topicDetailAdapter.setTopicDetailInfo(topicDetailInfo);
    }

    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse topicDetailDiscussListResponse) {
        ArrayList<TopicDetailDiscussListResponse.ListEntity> discusses = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) topicDetailDiscussListResponse.getList();
        boolean canLoadMore = true ;
        if (discusses != null && discusses.size() > 0) {
            // pageIndex advances only on a non-empty page, so an empty reply does not skip a page.
            pageIndex++;
            if(isReloadingFromTop) {
                discussList.clear();
            }
            discussList.addAll(discusses);
            setErrorVisible(false);
            topicDetailAdapter.notifyDataSetChanged();
            // Load-more stays on while the whole list, not just this page, holds at least 10
            // entries. A first page of 8 turns it off and a first page of 10 leaves it on; 10 plus
            // 3 gives 13, which also leaves it on.
            canLoadMore = discussList.size()<10?false:true;
            setLoadMoreState(canLoadMore);
        } else {
            // An empty reload still clears the old entries, and the error view then shows because
            // the list is empty. An empty load-more page keeps what is already shown.
            if(isReloadingFromTop) {
                discussList.clear();
            }
            canLoadMore = false ;
            setLoadMoreState(canLoadMore);

            if(discussList.size() == 0) {
                setErrorVisible(true);
            }
        }
        topicDetailFragment.onRefreshComplete();
        // Every request flag except isReloadingFromTop is reset here; that one stays set until the
        // next load-more.
        isLoadingDiscuss = false;
        isRefreshing = false;
        isLoadingMore = false;
        // The publish button appears after the first discussion reply, whether or not it was
        // empty.
        tvTopicDetailITake.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String s) {
        setErrorVisible(true);
    }

    @Override
    public void showLoading() {
        // The full-screen spinner is for first loads and reloads only; pull refresh and load-more
        // have their own indicators.
        if(!isRefreshing&&!isLoadingMore){
            avloadingprogressbar.setIndicatorColor(themeColor);
        avloadingprogressbar.setVisibility(View.VISIBLE);}
    }

    @Override
    public void showNetError() {
        setErrorVisible(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    @Subscribe(sticky = true)
    public void UpdateTopicList(EventMessages.ErrorEvent event) {
        // Reloads only when the event's success flag is true. This sticky event is not removed, so
        // it is delivered again whenever this class registers; it runs on the posting thread.
        reloadFirstPage(event.success);
    }

    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.StateEvent event){
        // Any StateEvent just redraws the list from discussList.
        if(event!=null && topicDetailAdapter!=null){
            Logger.d(logTag,logTag+"CCCCCCCCCc-2");
            topicDetailAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.VisibilityEvent event) {
        // Only consumes the sticky event; nothing else happens here.
        EventBus.getDefault().removeStickyEvent(event);
    }



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(EventMessages.DimensionEvent event) {
        Logger.d(logTag, logTag + "-updateTopicData-1");
        // The event's fields are reused: width is the discussion id, height the praise count and
        // depth the comment count. For example, width 12, height 3 and depth 7 set item 12 to 3
        // praises and 7 comments; a width of 0 or less changes nothing.
        if(event.width>0){
            for (TopicDetailDiscussListResponse.ListEntity item:discussList){
                if(item.getDiscussID()==event.width){
                    item.setPraiseCount(event.height);
                    item.setCommentCount(event.depth);
                    break;
                }
            }
            if(topicDetailAdapter!=null){
                topicDetailAdapter.notifyDataSetChanged();
            }
        }
        // Removed after handling, so the same update is not applied again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

}
