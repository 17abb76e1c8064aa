/*
 * Shows one discussion topic: a header with title, description, follower count and remaining time,
 * an optional column ad banner, and a paged list of discussions. initExtras reads the launch
 * bundle, initViews builds the header layout chosen by topicTop, and initData checks column access
 * and asks TopicDetailPresenter for data, which setTopicDetailBaseInfo and
 * setTopicDetailDiscussListData put on screen. Follow taps pass through toggleFollow to
 * PraiseRequest and come back in followResult, guarded by followInProgress. Sticky EventBus events
 * and praise responses patch counts in discussList, and onOffsetChanged fades parts of the header
 * as the app bar collapses.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ViewPositionUtils;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.PermissionActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.PraiseCallback;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.topic.presenter.PraiseRequest;
import com.galvovex.houdaoshangang.topic.presenter.TopicDetailPresenter;
import com.galvovex.houdaoshangang.topic.view.TopicDetailView;
import com.galvovex.houdaoshangang.discuss.view.UploadProgressListener;
import com.galvovex.houdaoshangang.topicPlus.adapter.AdvBannerAdapter;
import com.galvovex.houdaoshangang.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.ScrollFloatinigButton;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as TopicDetailView for the presenter, PraiseCallback for follow and praise responses, the
 * app bar's offset listener and the permission checker for the commit-discuss dialog. Several
 * fields used here are inherited from BaseActivity rather than declared in this class: readApp,
 * context, themeData, dialogColor, mCache, columnRestrict and tv_title.
 */
public class TopicDetailActivity extends BaseActivity implements TopicDetailView, UploadProgressListener, PraiseCallback, AppBarLayout.OnOffsetChangedListener, ShowCommitDiscussDialogView.PermissionChecker {
    @BindView(R.id.tv_topic_detail_title)
    TextView tvTopicDetailTitle;

    @BindView(R.id.tv_topic_detail_title_des)
    TextView tvTopicDetailTitleDes;

    /**
     * The follower count appears in three labels, one per header variant. Every update writes all
     * three, so whichever variant topicTop leaves visible stays current.
     */
    @BindView(R.id.tv_topic_follow_count)
    TypefaceTextViewInCircle tvTopicFollowCount;

    @BindView(R.id.tv_topic_follow_count_bottom)
    TypefaceTextViewInCircle tvTopicFollowCountBottom;

    @BindView(R.id.tv_topic_follow_count_bottom2)
    TextView tv_topic_follow_count_bottom2;

    /**
     * Remaining-time or closed text, written to all three header variants in the same way as the
     * follower count.
     */
    @BindView(R.id.tv_topic_start_end_time)
    TypefaceTextViewInCircle tvTopicStartEndTime;

    @BindView(R.id.tv_topic_start_end_time_bottom)
    TypefaceTextViewInCircle tvTopicStartEndTimeBottom;

    @BindView(R.id.tv_topic_start_end_time_bottom2)
    TextView tv_topic_start_end_time_bottom2;

    /**
     * Discussion list with pull-to-refresh and load-more. In layouts other than 0 the inflated
     * topic_item layout sits above the discussions as its header.
     */
    @BindView(R.id.swipe_target)
    XRecyclerView lvTopicDiscussList;

    @BindView(R.id.edt_topic_discuss_input_comment)
    TypefaceTextViewInCircle edtTopicDiscussInputComment;

    @BindView(R.id.edt_topic_input_topic)
    TypefaceTextViewInCircle edtTopicInputTopic;

    @BindView(R.id.ll_topic_detail_back)
    LinearLayout ll_topic_detail_back;
    @BindView(R.id.tv_topic_is_follow)
    TextView tvTopicIsFollow;
    @BindView(R.id.img_topic_detail_top_img)
    ImageView imgTopicDetailTopImg;
    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;

    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;

    @BindView(R.id.collapsing_topic_rly)
    RelativeLayout rlyTopicBottom;
    @BindView(R.id.collapsing_topic)
    CollapsingToolbarLayout collapsingTopic;

    @BindView(R.id.ll_topic_img_bottom)
    ImageView llTopicimgBottom;
    @BindView(R.id.ll_topic_discuss_layout)
    RelativeLayout llTopicDiscussLayout;
    @BindView(R.id.ll_topic_discuss_top_info)
    LinearLayout llTopicDiscussTopInfo;

    @BindView(R.id.ll_topic_discuss_top_info_bottom)
    RelativeLayout llTopicDiscussTopInfoBottom;

    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.left_error_back)
    ImageView left_error_back;
    @BindView(R.id.tv_topic_detail_title_bottom)
    TextView tvTopicDetailTitleBottom;

    private LinearLayoutManager layoutManager;
    private TopicDetailPresenter discussPresenter;
    private TopicColumnDetailRvAdapter detailAdapter;
    /**
     * Pieces of the inflated topic_item header. initViews hides them in layout 1 and shows them in
     * every layout other than 0 and 1.
     */
    View topicItemView;

    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;

    @BindView(R.id.error_bottom_layout)
    RelativeLayout error_bottom_layout;
    @BindView(R.id.error_bottom_back)
    LinearLayout error_bottom_back;

    @BindView(R.id.right_flow_btn_bottom)
    TextView rightFlowBtnBottom;

    @BindView(R.id.join_tv)
    TextView joinTv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    View topicItemLayout;

    @BindView(R.id.right_share)
    ImageView rightShare;

    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare;
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack;

    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.topic_toolbar_layout)
    RelativeLayout topicToolbarlayout;
    @BindView(R.id.topic_adv_bottom_info)
    RelativeLayout topic_adv_bottom_info;

    @BindView(R.id.leftBack)
    ImageView leftBack;

    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    @BindView(R.id.history_topic_layout)
    FrameLayout history_topic_layout;

    /**
     * advLayout and advBanner point at the normal ad views in layout 0 and at the header ad views
     * otherwise; initViews picks the pair.
     */
    FrameLayout topicItemAbstractLayout, advLayout;
    TypefaceTextView topicAbstractText;


    ImageView topicImgSwitch;
    LinearLayout imgSwitchLayout;
    /**
     * Header layout type, taken from topicDetailType. 0 means a plain toolbar and no app bar, 1 a
     * collapsing header with the info row over the image, and any other value the info row below
     * the image.
     */
    public int topicTop = 1;
    /**
     * Ads that initData accepted for this topic, in server order. The banner adapter is given this
     * same list.
     */
    private ArrayList<ColumenAdvBean.ListBean> topicAdvList = new ArrayList<>();
    /**
     * True while the abstract is expanded. Both toggle handlers in bindAbstract read and flip it.
     */
    public boolean isAbstractShow = false;


    /**
     * isRefreshing is set by pull-to-refresh and updateMyFollow and cleared after every page
     * response. isLoadingMore blocks overlapping load-more requests and stays true after an empty
     * page.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean initialFlag = true;
    /**
     * Next page to request. It is reset to 0 on refresh and advanced only by non-empty pages.
     */
    private int pageIndex = 0;
    /**
     * True while the topic's end time lies ahead; it decides whether the topic input row is shown.
     */
    private boolean topicOpen = false;
    /**
     * All loaded discussions in page order. The same list is handed to the adapter and searched by
     * the praise and count updates.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<TopicDetailDiscussListResponse.ListEntity>();
    private boolean permissionRequested = false;
    private boolean permissionCallbackEnabled = true;
    private String columnId, columnFullName;
    private String topicTitle;
    private String newsId;
    private String userId;
    Banner advBanner;
    private AdvBannerAdapter bannerAdapter;
    private TopicDetailMainInfoResponse topicInfo;

    /**
     * Follow state as last reported by the server or by a successful toggle. toggleFollow sends
     * its inverse.
     */
    private boolean isFollowed = false;

    private ShowCommitDiscussDialogView.CommitDialog commitDiscussDialog;
    private PraiseRequest followPresenter;
    /**
     * True while a follow request is outstanding, so toggleFollow does not send a second one.
     */
    private boolean followInProgress = false;
    /**
     * Share image from the topic info. It is used instead of the topic image whenever it is not
     * empty.
     */
    String shareImg;
    /**
     * Time the screen was entered, in seconds; onDestroy uses it for the view-duration event.
     */
    long viewStartTime;


    AnalyticsPresenter statsPresenter;

    /**
     * Header image URL, first taken from extras and then replaced by the topic info's image.
     */
    private String topImageUrl;
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn;
    private boolean fromGetui;
    /**
     * Decides whether ads are looked up at all. Once a lookup ends, it records whether any ad is
     * shown.
     */
    private boolean showTopicAdv;
    /**
     * Set when the restriction overlay starts login, so that onResume rechecks column access.
     */
    private boolean pendingColumnLogin;
    Column column;
    /**
     * Last app bar phase seen by onOffsetChanged. It starts null, so the first offset always
     * counts as a transition.
     */
    private CollapsingToolbarLayoutState appBarState;
    /**
     * Empty-state view found inside the header on the first empty result.
     */
    private View emptyView;

    /**
     * Dispatches the ButterKnife-bound clicks. Both join views open TopicPublishActivity for a
     * logged-in user and start one-key login otherwise. Both share icons open the share dialog,
     * the back icons and the error back icon finish the screen, and both follow buttons toggle
     * follow.
     */
    @OnClick({R.id.collapsing_right_share,
            R.id.right_share,
            R.id.collapsing_left_back,
            R.id.leftBack,
            R.id.right_flow_btn,
            R.id.right_flow_btn_bottom,
            R.id.edt_topic_input_topic,
            R.id.tv_topic_detail_i_take,
            R.id.left_error_back
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_detail_i_take:
            case R.id.edt_topic_input_topic:
                if (readApp.isLogins) {
                    Intent goTopicPublish = new Intent();
                    goTopicPublish.setClass(context, TopicPublishActivity.class);
                    // talkAbout, hintWord and description are forwarded only once the topic info
                    // and its config have loaded. A tap before the first response opens the
                    // publish screen without them.
                    goTopicPublish.putExtra("topicid", "" + newsId);
                    if (topicInfo != null) {
                        if (topicInfo.getConfig() != null) {
                            goTopicPublish.putExtra("talkAbout", topicInfo.getConfig().getTalkAbout());
                            goTopicPublish.putExtra("hintWord", topicInfo.getConfig().getHintWord());
                            goTopicPublish.putExtra("description", topicInfo.getConfig().getDescription());

                        }
                    }
                    startActivity(goTopicPublish);
                } else {
                    // Logged-out users start the one-key login flow with no extra bundle.
                    new OneKeyLoginHelper(TopicDetailActivity.this, context, null);
                }
                break;
            case R.id.left_error_back:
                finish();
                break;
            case R.id.collapsing_right_share:
            case R.id.right_share:
                shareShowTopicPlus();
                break;
            case R.id.collapsing_left_back:
            case R.id.leftBack:
                finish();
                break;
            case R.id.right_flow_btn:
            case R.id.right_flow_btn_bottom:
                toggleFollow();
                break;
            default:
                break;
        }
    }


    /**
     * Sticky StateEvent subscriber. With no threadMode given, it runs on the posting thread. It
     * forwards event.flag to updateMyFollow, which reloads page 0 when the flag is true. The event
     * is not removed here, so it stays sticky and is delivered again to the next instance that
     * registers.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.StateEvent event) {
        if (event != null) {
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "CCCCCCCCCc-2");
            updateMyFollow(event.flag);

        }
    }

    /**
     * Builds the view side before any data arrives: header sizing, choice of ad views, EventBus
     * registration, tinted icons, the inflated list header, the adapter, list styling, and the
     * visibility set for the layout chosen by topicTop.
     */
    @Override
    protected void initViews() {
        if (topicTop == 1) {
            ViewGroup.LayoutParams layoutParams = collapsingTopic.getLayoutParams();
            // Sizes the collapsing header to a full-width 16:9 image plus 25dp. Integer division
            // comes first: on a 1080px screen, 1080 / 16 = 67, times 9 gives 603px rather than
            // 607.5. initData enlarges this again when a banner is shown.
            layoutParams.height = DensityUtils.dip2px(context, 25) + DensityUtils.getScreenWidth(context) / 16 * 9;
            collapsingTopic.setLayoutParams(layoutParams);
        }

        if (topicTop == 0) {
            advLayout = findViewById(R.id.topic_adv_layout_normal);
            advBanner = findViewById(R.id.adv_banner_normal);
        } else {
            advLayout = findViewById(R.id.topic_adv_layout);
            advBanner = findViewById(R.id.adv_banner);
        }

        // Stored in seconds, matching the end time that onDestroy takes.
        viewStartTime = System.currentTimeMillis() / 1000;

        // Registration is checked first because EventBus throws when a subscriber registers twice.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(TopicDetailActivity.this)) {
            EventBus.getDefault().register(TopicDetailActivity.this);
        }
        //禁止滑动返回
        setSwipeBackEnable(false);

        // Pill-shaped background. The eight radii are x/y pairs for the four corners, 80px each.
        GradientDrawable askBackground = new GradientDrawable();
        askBackground.setColor(dialogColor);
        askBackground.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(askBackground);

        GradientDrawable toolbarBackground = new GradientDrawable();
        toolbarBackground.setColor(dialogColor);
        toolbarBackground.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(toolbarBackground);


        // The collapsing-bar icons are tinted white and the collapsed toolbar icons grey.
        collapsingLeftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.backbutton), context.getResources().getColor(R.color.white)));
        collapsingRightshare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));

        leftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.backbutton), context.getResources().getColor(R.color.gray_888888)));
        rightShare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));


        // The header layout is inflated without a parent. Its abstract, toggle and empty-state
        // views are reached through topicItemLayout here, in bindAbstract and in
        // setTopicDetailDiscussListData.
        topicItemLayout = LayoutInflater.from(context).inflate(R.layout.topic_item, null);
        topicItemView = topicItemLayout.findViewById(R.id.topic_item_view);
        topicItemAbstractLayout = topicItemLayout.findViewById(R.id.topic_abstract_layout);
        topicAbstractText = topicItemLayout.findViewById(R.id.tv_special_abstract);
        imgSwitchLayout = topicItemLayout.findViewById(R.id.img_switch_layout);
        topicImgSwitch = topicItemLayout.findViewById(R.id.topic_img_switch);

        // Only layouts other than 0 add the topic_item header above the discussions.
        if (topicTop != 0) {
            lvTopicDiscussList.addHeaderView(topicItemLayout);
        }


        int[] viewPositions = ViewPositionUtils.getViewPosition(lvTopicDiscussList);

        // The adapter receives discussList itself and topicInfo as it stands at this point.
        // setTopicDetailBaseInfo later supplies the loaded info through setTopicInfo.
        detailAdapter = new TopicColumnDetailRvAdapter(viewPositions, this, context, TopicDetailActivity.this, topicInfo, discussList, columnFullName, true, topicTop);
        lvTopicDiscussList.setAdapter(detailAdapter);

        // Starting a drag hides the adapter's popup view if one is open.
        lvTopicDiscussList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if(detailAdapter.popupView != null)
                        detailAdapter.popupView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ((SimpleItemAnimator) lvTopicDiscussList.getItemAnimator()).setSupportsChangeAnimations(false);
        lvTopicDiscussList.setRefreshProgressStyle(22);
        lvTopicDiscussList.setLoadingMoreProgressStyle(22);
        layoutManager = new LinearLayoutManager(this);
        lvTopicDiscussList.setLayoutManager(layoutManager);
        lvTopicDiscussList.setNestedScrollingEnabled(true);

        // Registers for app bar offsets, which onOffsetChanged turns into fades and status bar
        // changes.
        appbarLayoutTopic.addOnOffsetChangedListener(TopicDetailActivity.this);

        //修改刷新的主题色
        lvTopicDiscussList.setThemeColor(dialogColor, readApp.isDarkMode);

        // The footer gets the same theme colour and dark-mode flag as the refresh header.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(dialogColor, readApp.isDarkMode);

        lvTopicDiscussList.setFootView(footerView);

        // Empty listeners make the toolbar and its container consume taps. initData also sets a
        // listener on topicToolbar.
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件，不做处理
            }
        });
        topicToolbarlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件，不做处理
            }
        });
        // Layout 0 hides the app bar and shows a plain bar padded by the status bar height, titled
        // with the column name or 话题详情. Layout 1 shows the info row and follow button on the
        // header and hides the header's info inside the list; any other value does the reverse.
        if (topicTop == 0) {
            appbarLayoutTopic.setVisibility(View.GONE);
            toorbar_back_lay.setVisibility(View.VISIBLE);

            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            toorbar_back_lay.setPadding(0, statusBarHeight, 0, 0);
            tv_title.setText(column != null ? column.columnName : "话题详情");
            // The bar is padded by the status bar height, so the status bar is made transparent over it.
            StatusBarUtils.initStatusBar(this);
        } else if (topicTop == 1) {
            rlyTopicBottom.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfo.setVisibility(View.VISIBLE);
            tvTopicIsFollow.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
            topicItemAbstractLayout.setVisibility(View.GONE);
            topicItemView.setVisibility(View.GONE);
        } else {
            rlyTopicBottom.setVisibility(View.GONE);
            llTopicDiscussTopInfo.setVisibility(View.GONE);
            tvTopicIsFollow.setVisibility(View.GONE);
            llTopicDiscussTopInfoBottom.setVisibility(View.VISIBLE);
            topicItemAbstractLayout.setVisibility(View.VISIBLE);
            topicItemView.setVisibility(View.VISIBLE);
        }

        // In dark mode the bottom info row takes the dark item background.
        if (readApp.isDarkMode) {
            rlyTopicBottom.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

    }

    /**
     * Handles a follow or unfollow response; i is the requested state, 1 to follow and 0 to
     * unfollow. When the JSON success flag is true, it relabels and restyles the three follow
     * buttons, shows a toast, moves the follower count by one, records the state and broadcasts
     * it. When the flag is false, it shows a failure toast.
     */
    @Override
    public void followResult(String result, int i) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getBoolean("success")) {
                tvTopicIsFollow.setText(i == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtn.setText(i == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtnBottom.setText(i == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));

                // Restyles the buttons from i. When unfollowed, they are filled with one_key_grey
                // under the gray theme (themeGray 1) and with the parsed theme colour otherwise.
                // The followed style is the same in both themes: tvTopicIsFollow gets
                // topic_column_ygz with a white border, and the other two turn white with grey
                // border and text. The casts expect each background to be a GradientDrawable.
                if (themeData.themeGray == 1) {
                    if (i == 0) {
                        GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                        gradientDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
                        tvTopicIsFollow.setTextColor(Color.WHITE);

                        GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                        gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                        gradientDrawable1.setColor(context.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtn.setTextColor(Color.WHITE);

                        GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                        gradientDrawable2.setColor(context.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);

                    } else {
                        GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));//设置边框粗细及颜色
                        gradientDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                        gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                        gradientDrawable1.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                        gradientDrawable2.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                } else {
                    if (i == 0) {
                        GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));//设置边框粗细及颜色
                        gradientDrawable.setColor(Color.parseColor(themeData.themeColor));
                        tvTopicIsFollow.setTextColor(Color.WHITE);

                        GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                        gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));//设置边框粗细及颜色
                        gradientDrawable1.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtn.setTextColor(Color.WHITE);

                        GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));//设置边框粗细及颜色
                        gradientDrawable2.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtnBottom.setTextColor(Color.WHITE);

                    } else {
                        GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                        gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));//设置边框粗细及颜色
                        gradientDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                        gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                        gradientDrawable1.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                        gradientDrawable2.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }


                // Both toast texts take the config's attention word as their format argument.
                ToastUtils.show(i == 1 ? getResources().getString(R.string.topic_follow_success, topicInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_success, topicInfo.getConfig().getAttention()));

                Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--AAAA--followResult-follows-0-" + topicInfo.getInterestCount());
                // Adjusts the count held locally instead of reloading it. 41 followers become 42
                // after a follow and 40 after an unfollow. The label then shows the count followed
                // directly by the attention word.
                int follows = i == 1 ? topicInfo.getInterestCount() + 1 : topicInfo.getInterestCount() - 1;
                topicInfo.setInterestCount(follows);
                Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--AAAA--followResult-follows-1-" + topicInfo.getInterestCount());
                tvTopicFollowCount.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tvTopicFollowCountBottom.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tv_topic_follow_count_bottom2.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                isFollowed = i == 1;

                // After every successful change, records a "1" marker under
                // is_update_my_topic_follows_list in the inherited mCache.
                mCache.put("is_update_my_topic_follows_list", "1");

                // Posted sticky, so subscribers that register later still receive it. This
                // activity's own StateEvent subscriber receives it as well and reloads page 0 when
                // the event's flag is set.
                EventBus.getDefault().postSticky(new EventMessages.StateEvent(true, newsId, i));

            } else {
                ToastUtils.show(i == 1 ? getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
            }
        } catch (Exception e) {
            // Any exception, not only a JSON error, ends with the failure toast for the requested
            // direction.
            ToastUtils.show(i == 1 ? getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));

        }
        // Reached after success, failure and exception alike, so toggleFollow is re-enabled in
        // every case.
        followInProgress = false;
    }


    /**
     * Creates the presenters and decides from the column's access rules whether the topic may
     * load. It may also fetch the column's ad banner. It then wires pull-to-refresh and load-more,
     * the follow and back buttons, the toolbar tap and the bottom share button.
     */
    @Override
    protected void initData() {
        initOSS();
        discussPresenter = new TopicDetailPresenter(this);
        followPresenter = new PraiseRequest(this);

        // Without a Column extra, columnRestrict keeps the value BaseActivity gave it; with one,
        // it is recomputed from accessType and allowUserGroupID. When it ends up false, no detail
        // is requested and the restriction overlay is shown.
        if (column != null) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        //判断私有栏目状态
        if (columnRestrict) {
            // The first request asks for pageIndex 0 with the account's uid, or with an empty uid
            // when no account is stored.
            discussPresenter.loadTopicDetail(newsId, getAccountInfo() != null ? "" + getAccountInfo().getUid() : "", "" + pageIndex);
            if (column != null || !StringUtils.isEmpty(columnId)) {
                // Ads are looked up only when a column is known, either from the Column extra or
                // from the columnID/cid string, and the launcher did not turn showTopicAdv off. A
                // Column's own id wins over columnId.
                if (showTopicAdv) {
                    discussPresenter.loadColumnAdv(column != null ? "" + column.columnId : columnId,new ResponseCallback<List<ColumenAdvBean.ListBean>>() {
                        @Override
                        public void onFail(List<ColumenAdvBean.ListBean> listBeans) {
                            // A failed lookup hides the ad area and clears showTopicAdv, which
                            // onOffsetChanged reads before showing the bottom info row again.
                            advLayout.setVisibility(View.GONE);
                            showTopicAdv = false;
                        }

                        @Override
                        public void onSuccess(List<ColumenAdvBean.ListBean> listBeans) {
                            if (listBeans != null && listBeans.size() > 0) {
                                if (listBeans != null && listBeans.size() > 0) {

                                        // Keeps entries of type 12 or 8 that either have
                                        // adTopicType 1 or list this topic in adTopicIDs.
                                        // containsTopicId does the check, so id 45 does not match
                                        // 345. Kept entries are appended to topicAdvList.
                                        for (int i = 0; i < listBeans.size(); i++) {
                                            ColumenAdvBean.ListBean listBean = listBeans.get(i);
                                            Integer type = listBean.getType();
                                            if(type == 12 || type == 8) {
                                                Integer adTopicType = listBean.getAdTopicType();
                                                String adTopicIDs = listBean.getAdTopicIDs();
                                                if (adTopicType == 1 || containsTopicId(adTopicIDs, newsId)) {
                                                    topicAdvList.add(listBean);
                                                }
                                            }
                                        }

                                        if (topicAdvList.size() > 0) {
                                            showTopicAdv = true;
                                            // When an ad is shown, layouts 0 and 2 hide their
                                            // bottom info row.
                                            if (topicTop == 0 || topicTop == 2) {
                                                llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
                                            }
                                            // The first kept item alone decides whether the
                                            // banner is shown. If it neither applies to every
                                            // topic nor lists this topic, the ad layout keeps its
                                            // current visibility.
                                            ColumenAdvBean.ListBean listBean = topicAdvList.get(0);
                                            Integer adTopicType = listBean.getAdTopicType();
                                            String adTopicIDs = listBean.getAdTopicIDs();
                                            if (adTopicType == 1 || containsTopicId(adTopicIDs, newsId)) {

                                                advLayout.setVisibility(View.VISIBLE);
                                                // The ad height is the screen width divided by the
                                                // item's sizeScale; 1080 / 4 gives 270px.
                                                Integer sizeScale = topicAdvList.get(0).getSizeScale();
                                                ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                                layoutParams.height = readApp.screenWidth / sizeScale;
                                                advLayout.setLayoutParams(layoutParams);

                                                if (topicTop == 1) {
                                                    ViewGroup.LayoutParams layoutParams1 = collapsingTopic.getLayoutParams();
                                                    // With a banner in layout 1, the header grows to
                                                    // 25dp + banner height + 25dp + the 16:9 image. At
                                                    // 1080px, scale 4 and 3px per dp, that is 75 + 270 +
                                                    // 75 + 603 = 1023px.
                                                    layoutParams1.height = DensityUtils.dip2px(TopicDetailActivity.this.context, 25) + layoutParams.height + DensityUtils.dip2px(TopicDetailActivity.this.context, 25) + DensityUtils.getScreenWidth(TopicDetailActivity.this.context) / 16 * 9;
                                                    collapsingTopic.setLayoutParams(layoutParams1);
                                                }

                                                // In layouts 1 and 2, the info row
                                                // topic_adv_bottom_info replaces rlyTopicBottom.
                                                if (topicTop == 1 || topicTop == 2) {
                                                    topic_adv_bottom_info.setVisibility(View.VISIBLE);
                                                    rlyTopicBottom.setVisibility(View.GONE);
                                                }


                                                // The banner shows every kept entry, not only the
                                                // first one.
                                                bannerAdapter = new AdvBannerAdapter(context, topicAdvList);
                                                advBanner.setAdapter(bannerAdapter).setOrientation(Banner.HORIZONTAL);
                                                bannerAdapter.setOnItemClickListener(new AdvBannerAdapter.AdvItemClickListener() {
                                                    @Override
                                                    public void onItemClick(ColumenAdvBean.ListBean advBean) {
                                                        if (advBean != null) {
                                                            // adLinkType 1 opens contentUrl in
                                                            // HomeServiceWebViewActivity; an empty URL does
                                                            // nothing.
                                                            if (advBean.getAdLinkType() == 1) {
                                                                if (!StringUtils.isEmpty(advBean.getContentUrl())) {
                                                                    Bundle b = new Bundle();
                                                                    Intent it = new Intent();
                                                                    b.putString("url", advBean.getContentUrl());
                                                                    it.putExtras(b);
                                                                    it.setClass(TopicDetailActivity.this.context, HomeServiceWebViewActivity.class);
                                                                    startActivity(it);
                                                                }
                                                            } else if (advBean.getAdLinkType() == 5) {
                                                                // adLinkType 5 opens another topic detail for the
                                                                // ad's article ID. It passes this column under the
                                                                // lowercase key that initExtras also accepts, and
                                                                // passes showTopicAdv as false, so the new screen
                                                                // skips the ad lookup. Other link types do nothing.
                                                                Intent intent = new Intent();
                                                                Bundle bundle = new Bundle();
                                                                intent.setClass(context, TopicDetailActivity.class);
                                                                bundle.putInt("news_id", advBean.getArticleID());
                                                                bundle.putSerializable("column", column);
                                                                bundle.putBoolean("showTopicAdv", false);
                                                                intent.putExtras(bundle);
                                                                startActivity(intent);
                                                            }
                                                        }
                                                    }
                                                });
                                                advBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                                    @Override
                                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                    }

                                                    @Override
                                                    public void onPageSelected(int position) {
                                                        // Recomputes the ad area height from the selected
                                                        // page's sizeScale, so banners of different
                                                        // proportions each get their own height. position
                                                        // indexes topicAdvList.
                                                        if (listBeans != null) {

                                                            Integer sizeScale = topicAdvList.get(position).getSizeScale();
                                                            ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                                            layoutParams.height = readApp.screenWidth / sizeScale;
                                                            advLayout.setLayoutParams(layoutParams);

                                                        }
                                                    }

                                                    @Override
                                                    public void onPageScrollStateChanged(int state) {

                                                    }
                                                });

                                            }
                                        } else {
                                            // Ads arrived, but none of them applies to this topic.
                                            advLayout.setVisibility(View.GONE);
                                            showTopicAdv = false;
                                        }
                                } else {
                                    advLayout.setVisibility(View.GONE);
                                    showTopicAdv = false;
                                }
                            } else {
                                advLayout.setVisibility(View.GONE);
                                showTopicAdv = false;
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            }
        } else {
            // Access denied: the restriction overlay replaces the topic, and no detail is
            // requested.
            updateColumnRestrictView(true);
        }

        // Pull-to-refresh restarts from page 0 and sets isRefreshing, so the response replaces the
        // list. Load-more sends the current pageIndex and is ignored while isLoadingMore is set.
        // Load-more passes userId, which onResume and toggleFollow fill, while refresh reads the
        // uid from the account directly.
        lvTopicDiscussList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                isRefreshing = true;
                isLoadingMore = false;
                pageIndex = 0;

                discussPresenter.loadTopicDetail(newsId, (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""), "" + pageIndex);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingMore) {
                    isRefreshing = false;
                    isLoadingMore = true;
                    discussPresenter.loadMoreDiscuss(newsId, userId, "" + pageIndex);
                }
            }
        });

        tvTopicIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });
        ll_topic_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the header calls fromGetuiFinish when the screen was launched with
                // isFromGeTui true, and plain finish otherwise. onKeyDown applies the same rule to
                // the back key.
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }

            }
        });

        // setOnClickListener keeps only the latest listener, so this handler and the empty one
        // from initViews replace each other, and the one set last wins. A tap scrolls the list to
        // the top and, outside layout 0, expands the app bar with animation.
        topicToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussList.scrollToPosition(0);
                if(topicTop != 0)
                appbarLayoutTopic.setExpanded(true, true);
            }
        });

        //详情底部分享按钮
        Bitmap bitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        // Tints the bottom share icon with dialogColor. It is then installed through a selector
        // that uses the tinted bitmap for both the normal and the pressed state.
        Bitmap mbitmapPlus = null;
        mbitmapPlus = BitmapUtils.tintBitmap(bitmap, dialogColor);
        Drawable bgNoraml = new BitmapDrawable(mbitmapPlus);
        Drawable bgPressed = bgNoraml;
        imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.newSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), bgNoraml, bgPressed, bgPressed));
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });


        // The toolbar starts transparent; onOffsetChanged raises its alpha as the header
        // collapses.
        topicToolbar.setAlpha(0f);
    }

    /**
     * Reads the launch bundle. topicDetailType defaults to 2, showTopicAdv to true and isFromGeTui
     * to false; the title defaults to an empty string.
     */
    @Override
    protected void initExtras(Bundle extras) {
        // The column may arrive under "Column" or "column", and "Column" is checked first. A
        // failed cast is printed and leaves column null.
        if (extras.containsKey("Column")) {
            try {
                column = (Column) extras.getSerializable("Column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (extras.containsKey("column")) {
            try {
                column = (Column) extras.getSerializable("column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        topicTop = extras.getInt("topicDetailType", 2);
        // news_id is read as an int and turned into text, so a missing id becomes "0".
        newsId = "" + extras.getInt("news_id", 0);
        topicTitle = extras.getString("news_title", "");
        columnFullName = extras.getString("columnFullName");
        topImageUrl = extras.getString("imageTopPathUrl");
        showTopicAdv = extras.getBoolean("showTopicAdv", true);
        fromGetui = extras.getBoolean("isFromGeTui", false);
        // When columnID is empty, cid is used instead.
        columnId = extras.getString("columnID", "");
        if (StringUtils.isEmpty(columnId)) {
            columnId = extras.getString("cid", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    protected boolean showBackButton() {
        return true;
    }

    protected boolean showTitle() {
        return true;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeAskBarDark;
    }

    /**
     * The loading, error and network callbacks are no-ops here. Only a null topic passed to
     * setTopicDetailBaseInfo switches to the error layout.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * Side the floating share button was last styled for. It starts true, so a first settle on the
     * left changes nothing.
     */
    private boolean shareLayoutLeft = true;

    /**
     * Fills the header from the topic response. It clears any earlier error layout, stores the
     * info and passes it to the adapter, then sets titles, description, abstract, follow labels
     * and colours, the follower count, the remaining-time text and the input visibility, and
     * finally styles the floating share button. A null response shows the error layout with 话题已删除
     * and a back action instead.
     */
    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicInfo) {
        if (topicInfo != null) {
            shareImg = topicInfo.getShareImg();
            // A successful load after an earlier null response undoes that error state. The app
            // bar returns in every layout except 0, which never uses it.
            if (layout_error.getVisibility() == View.VISIBLE) {
                layout_error.setVisibility(View.GONE);
            }
            if (error_bottom_layout.getVisibility() == View.VISIBLE) {
                error_bottom_layout.setVisibility(View.GONE);
            }
            if (appbarLayoutTopic.getVisibility() == View.GONE && topicTop != 0) {
                appbarLayoutTopic.setVisibility(View.VISIBLE);
            }
            this.topicInfo = topicInfo;

            // isShowAllTopics 1 reveals the past-topics entry, which opens the topic selection
            // list. Under the one-key gray mode the entry is filled with dialogColor.
            if (topicInfo.getIsShowAllTopics() == 1) {
                if (history_topic_layout != null) {
                    history_topic_layout.setVisibility(View.VISIBLE);

                    if (readApp.isOneKeyGray) {
                        history_topic_layout.setBackgroundColor(dialogColor);
                    }
                    history_topic_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContentNavigator.openTopicSelectList(TopicDetailActivity.this, 0L, false, "往期话题", 0);
                        }
                    });
                }
            }

            detailAdapter.setTopicInfo(this.topicInfo);

            topicTitle = topicInfo.getTitle();
            tvTopicDetailTitle.setText(topicInfo.getTitle());
            tvTopicDetailTitleBottom.setText(topicInfo.getTitle());
            tvTopicDetailTitleDes.setText(topicInfo.getDescription());

            bindAbstract(topicInfo.getDescription());

            // The response's image replaces the URL from extras. The next discussion-page response
            // loads it into the header.
            topImageUrl = topicInfo.getImgUrl();

            // isFollow 1 shows the config's hasAttention text and any other value its attention
            // text, on all three follow buttons.
            tvTopicIsFollow.setText(topicInfo.getIsFollow() == 1 ? topicInfo.getConfig().getHasAttention() : topicInfo.getConfig().getAttention());
            rightFlowBtn.setText(topicInfo.getIsFollow() == 1 ? topicInfo.getConfig().getHasAttention() : topicInfo.getConfig().getAttention());
            rightFlowBtnBottom.setText(topicInfo.getIsFollow() == 1 ? topicInfo.getConfig().getHasAttention() : topicInfo.getConfig().getAttention());

            // The join button shows the configured hint word, or topic_detail_i_take when that is
            // blank.
            String hint = topicInfo.getConfig().getHintWord();
            hint = StringUtils.isBlank(hint) ? getResources().getString(R.string.topic_detail_i_take) : hint;
            joinTv.setText(hint);

            // Same styling as in followResult, but chosen from the server's isFollow instead of
            // the requested state.
            if (themeData.themeGray == 1) {
                if (topicInfo.getIsFollow() == 0) {
                    GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                    gradientDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
                    tvTopicIsFollow.setTextColor(Color.WHITE);

                    GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                    gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                    gradientDrawable1.setColor(context.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtn.setTextColor(Color.WHITE);

                    GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                    gradientDrawable2.setColor(context.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);

                } else {
                    GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));//设置边框粗细及颜色
                    gradientDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                    gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                    gradientDrawable1.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                    gradientDrawable2.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            } else {
                if (topicInfo.getIsFollow() == 0) {
                    GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));//设置边框粗细及颜色
                    gradientDrawable.setColor(Color.parseColor(themeData.themeColor));
                    tvTopicIsFollow.setTextColor(Color.WHITE);

                    GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                    gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));//设置边框粗细及颜色
                    gradientDrawable1.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtn.setTextColor(Color.WHITE);

                    GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), Color.parseColor(themeData.themeColor));//设置边框粗细及颜色
                    gradientDrawable2.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtnBottom.setTextColor(Color.WHITE);

                } else {
                    GradientDrawable gradientDrawable = (GradientDrawable) tvTopicIsFollow.getBackground();
                    gradientDrawable.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.white));//设置边框粗细及颜色
                    gradientDrawable.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable gradientDrawable1 = (GradientDrawable) rightFlowBtn.getBackground();
                    gradientDrawable1.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                    gradientDrawable1.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable gradientDrawable2 = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    gradientDrawable2.setStroke(DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.one_key_grey));//设置边框粗细及颜色
                    gradientDrawable2.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            }
            // Counts above 9999 are capped: 12000 followers show "9999+" and then the label. The
            // label falls back to the topic_follow string when the config, its attention text, or
            // that text is null or empty.
            if (topicInfo.getInterestCount() > 9999) {
                tvTopicFollowCount.setText("9999+" + (topicInfo.getConfig() != null && topicInfo.getConfig().getAttention() != null && !topicInfo.getConfig().getAttention().equals("") ? topicInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
                tvTopicFollowCountBottom.setText("9999+" + (topicInfo.getConfig() != null && topicInfo.getConfig().getAttention() != null && !topicInfo.getConfig().getAttention().equals("") ? topicInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
                tv_topic_follow_count_bottom2.setText("9999+" + (topicInfo.getConfig() != null && topicInfo.getConfig().getAttention() != null && !topicInfo.getConfig().getAttention().equals("") ? topicInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            } else {
                tvTopicFollowCount.setText(topicInfo.getInterestCount() + (topicInfo.getConfig() != null && topicInfo.getConfig().getAttention() != null && !topicInfo.getConfig().getAttention().equals("") ? topicInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
                tvTopicFollowCountBottom.setText(topicInfo.getInterestCount() + (topicInfo.getConfig() != null && topicInfo.getConfig().getAttention() != null && !topicInfo.getConfig().getAttention().equals("") ? topicInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
                tv_topic_follow_count_bottom2.setText(topicInfo.getInterestCount() + (topicInfo.getConfig() != null && topicInfo.getConfig().getAttention() != null && !topicInfo.getConfig().getAttention().equals("") ? topicInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            }

            edtTopicInputTopic.setText(topicInfo.getConfig().getTalkAbout());
            edtTopicInputTopic.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_bg_askbar_plus_input_ask_comment_cornner));

            // Both times are parsed with the same pattern. When the end time gives null, or the
            // current time equals it exactly, neither branch runs, and the labels and topicOpen
            // keep their earlier values.
            Date date = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
            Date endTime = DateUtils.parseDate(topicInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (endTime != null) {
                // Before the end time, the remaining-time text fills all three labels unless it is
                // blank, and topicOpen becomes true.
                if (date.before(endTime)) {
                    String topicLastTime = DateUtils.getRemainingTime(date, endTime);
                    if (!StringUtils.isBlank(topicLastTime)) {
                        tvTopicStartEndTime.setText(getResources().getString(R.string.topic_end_time, topicLastTime));
                        tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_end_time, topicLastTime));
                        tv_topic_start_end_time_bottom2.setText(getResources().getString(R.string.topic_end_time, topicLastTime));
                    }
                    topicOpen = true;
                } else if (date.after(endTime)) {
                    DateUtils.getElapsedTime(date, endTime);
                    // After the end time, all three labels show the closed text and topicOpen
                    // becomes false.
                    tvTopicStartEndTime.setText(getResources().getString(R.string.topic_info_close));
                    tvTopicStartEndTimeBottom.setText(getResources().getString(R.string.topic_info_close));
                    tv_topic_start_end_time_bottom2.setText(getResources().getString(R.string.topic_info_close));
                    topicOpen = false;
                }
            }
            // edtTopicDiscussInputComment is always hidden here; edtTopicInputTopic is shown only
            // for an open topic.
            edtTopicDiscussInputComment.setVisibility(View.GONE);
            edtTopicInputTopic.setVisibility(topicOpen ? View.VISIBLE : View.GONE);

            // isFollowed mirrors the server state here and the requested state in followResult.
            isFollowed = topicInfo.getIsFollow() == 1;

            // The bottom info row has no height until it is laid out, so copying that height to
            // llTopicimgBottom is posted to run afterwards.
            llTopicDiscussTopInfoBottom.post(new Runnable() {
                @Override
                public void run() {
                    //在Runnable中就可以获得了
                    int height = llTopicDiscussTopInfoBottom.getHeight();
                    ViewGroup.LayoutParams layoutParams = llTopicimgBottom.getLayoutParams();
                    layoutParams.height = height;
                    llTopicimgBottom.setLayoutParams(layoutParams);
                }
            });

            share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareShowTopicPlus();
                }
            });

            // When the floating share button settles on a side, its background swaps between the
            // left-half and the right-rounded shape. mutate() gives this button its own drawable
            // state, so recolouring leaves other users of the same resource unchanged.
            share_layout.setScrollListener(null, new ScrollFloatinigButton.ScrollStateListener() {
                @Override
                public void onScrollStateChanged(boolean scrollLeft) {

                    // Skips all work when the side has not changed.
                    if (shareLayoutLeft == scrollLeft) {
                        return;
                    }

                    GradientDrawable readCountBg = null;
                    if (scrollLeft) {
                        readCountBg = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                    } else {
                        readCountBg = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                    }

                    // Replacing "#" with "#90" turns a #RRGGBB theme colour into an #AARRGGBB
                    // string, which adds an alpha component. This expects themeColor to start with
                    // "#".
                    readCountBg.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
                    share_layout.setBackground(readCountBg);
                    shareLayoutLeft = scrollLeft;
                }

            });
            share_layout.setVisibility(View.VISIBLE);
            //设置话题分享按钮的背景颜色
            GradientDrawable gradientDrawable = (GradientDrawable) share_layout.getBackground();
            // The first background is a fixed translucent gray under the one-key gray mode and the
            // translucent theme colour otherwise.
            if (readApp.isOneKeyGray) {
                gradientDrawable.setColor(Color.parseColor("#90999999"));
            } else {
                gradientDrawable.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
            }

        } else {
            //状态栏黑色字体图标
            if (!readApp.isDarkMode && DeviceUtils.isMarshmallowOrAbove()) {
                // In light mode on API 23 and above, the status bar switches to dark icons over
                // the error layout.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            //调到错误页面布局
            layout_error.setVisibility(View.VISIBLE);
            error_bottom_layout.setVisibility(View.VISIBLE);
            appbarLayoutTopic.setVisibility(View.GONE);
            // The empty click listener absorbs taps so they do not reach the views beneath the
            // error layout.
            layout_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            error_bottom_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            view_error_tv.setText("话题已删除");
        }
    }

    /**
     * Sends a follow or unfollow request for the current topic. Nothing happens before topic info
     * has loaded, on a fast repeat tap as judged by ClickUtils, or while a request is outstanding.
     * followInProgress is set just before the request and cleared at the end of followResult.
     */
    private void toggleFollow() {
        if (topicInfo == null) return;

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!followInProgress) {
            if (ReaderApplication.getInstace().isLogins) {
                // A logged-in account with uType above 0 and no mobile number goes to the
                // bind-phone flow instead of following, when the config requires phone binding.
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(TopicDetailActivity.this, context, bundle, true);
                } else {
                    userId = "" + getAccountInfo().getUid();
                    if (followPresenter != null) {
                        // Requests the opposite of isFollowed: 1 to follow, 0 to unfollow.
                        int follow = isFollowed ? 0 : 1;
                        followInProgress = true;
                        followPresenter.followTopic(userId, "" + newsId, follow);

                    }
                }
            } else {
                // Logged-out users start the one-key login flow with isAskBarLogin set.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAskBarLogin", true);
                new OneKeyLoginHelper(TopicDetailActivity.this, context, bundle);
            }
        }

    }

    /**
     * True when id occurs in ids as a whole number, not as part of a longer number.
     */
    static boolean containsTopicId(String ids, String id) {
        // Every run of non-digits becomes a comma, and the result is wrapped in commas. "12;345 7"
        // becomes ",12,345,7,", so id "345" matches and "45" does not.
        return ("," + ids.replaceAll("\\D+", ",") + ",").contains("," + id + ",");
    }

    /**
     * Shows or hides the column-access overlay together with its back icon. The hint is
     * column_restrict_hint2 for a logged-in user for whom columnRestrict is false, and
     * column_restrict_hint otherwise.
     */
    private void updateColumnRestrictView(boolean show) {
        left_error_back.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            restrict_error_tv.setText(getResources().getString(!columnRestrict && readApp.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));

            // The click listener is attached only when the overlay goes from hidden to visible, so
            // repeated show calls do not rebuild it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap acts only when columnRestrict is true or the user is logged out. A
                        // logged-in user with discussions loaded just hides the overlay. A
                        // logged-in user with an account and no discussions hides it and reloads
                        // the detail. Anyone else starts login with isdetail set and marks
                        // pendingColumnLogin, so onResume rechecks access.
                        if (TopicDetailActivity.this.columnRestrict || !TopicDetailActivity.this.readApp.isLogins) {
                            if (TopicDetailActivity.this.readApp.isLogins && TopicDetailActivity.this.discussList != null && TopicDetailActivity.this.discussList.size() > 0) {
                                updateColumnRestrictView(false);
                            } else {
                                if (TopicDetailActivity.this.readApp.isLogins && getAccountInfo() != null) {
                                    updateColumnRestrictView(false);
                                    discussPresenter.loadTopicDetail(newsId, (getAccountInfo() != null ? "" + getAccountInfo().getUid() : ""), "" + pageIndex);

                                } else {
                                    pendingColumnLogin = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new OneKeyLoginHelper(TopicDetailActivity.this, context, bundle);
                                }
                            }
                        }
                    }
                });
            }
        } else if (layout_column_restrict_error.getVisibility() != View.GONE) {
            layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the topic description in the list header, cut to three lines with an expand toggle
     * when it is longer. A null or whitespace-only description hides the abstract. One whose
     * display text from StringUtils.getDisplayText is empty hides the whole abstract layout.
     */
    private void bindAbstract(String abstractStr) {
        if (abstractStr != null && !abstractStr.trim().equals("")) {
            topicAbstractText.setVisibility(View.VISIBLE);
            if (!StringUtils.getDisplayText(abstractStr, context).equals("")) {
                topicAbstractText.setText(StringUtils.getDisplayText(abstractStr, context));
            } else {
                topicItemAbstractLayout.setVisibility(View.GONE);
            }
            // fText holds the full display text captured at bind time. Every expand and collapse
            // rebuilds from it, not from what the TextView currently shows.
            final StringBuffer fText = new StringBuffer(StringUtils.getDisplayText(abstractStr, context));
            topicAbstractText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // Line counts exist only after layout. The listener removes itself first, so
                    // the check runs once per bind.
                    topicAbstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int linecount = topicAbstractText.getLineCount();
                    if (linecount > 3) {
                        // Text longer than three lines is cut at the end of line index 2, drops
                        // four more characters and gets "..." appended. If the third line ends at
                        // character 120, characters 0 to 115 remain, plus the dots.
                        int endPosion = topicAbstractText.getLayout().getLineEnd(2);
                        String text = fText.subSequence(0, endPosion - 4) + "...";
                        topicAbstractText.setText(text);
                        topicImgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        topicImgSwitch.setVisibility(View.VISIBLE);
                        imgSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        topicImgSwitch.setVisibility(View.GONE);
                        imgSwitchLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Tapping the toggle row flips isAbstractShow. Collapsed text expands to fText and
            // shows the special_top arrow tinted with dialogColor; expanded text is cut back to
            // three lines with the special_bottom arrow. Fast repeat taps are ignored.
            imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        if (!isAbstractShow) {
                            topicAbstractText.setText(fText);
                            // Checks whether two more characters would wrap onto a new line. If
                            // appending them raises the line count, the full text is shown with a
                            // trailing newline; otherwise it is shown as is.
                            String tmpText = topicAbstractText.getText().toString() + "你好"; //添加字符，使TextView产生折叠
                            int linecount = topicAbstractText
                                    .getLineCount();
                            topicAbstractText.setText(tmpText);

                            if (linecount < topicAbstractText.getLineCount()) {

                                topicAbstractText.setText(fText + "\n");
                            } else {

                                topicAbstractText.setText(fText);
                            }
                            // Unlike the arrow's own handler below, this one first recomputes
                            // dialogColor from the theme. It uses one_key_grey when themeGray is
                            // 1, the theme colour when it is 0, and the configured overall theme
                            // colour for any other value.
                            if (themeData.themeGray == 1) {
                                dialogColor = getResources().getColor(R.color.one_key_grey);
                            } else if (themeData.themeGray == 0) {
                                dialogColor = Color.parseColor(themeData.themeColor);
                            } else {
                                dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                            }

                            Drawable himg = BitmapUtils.tintDrawableList(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            topicImgSwitch.setBackgroundDrawable(himg);

                        } else {
                            // Collapsing takes the end of the third line from the current expanded
                            // layout, so the cut follows that text's line breaks.
                            int endPosion = topicAbstractText.getLayout().getLineEnd(2);
                            String text = fText.subSequence(0, endPosion - 4) + "...";
                            topicAbstractText.setText(text);
                            topicImgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));


                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });
            // The arrow repeats the toggle above, using whatever dialogColor currently holds.
            topicImgSwitch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {

                        if (!isAbstractShow) {
                            topicAbstractText.setText(fText);
                            String tmpText = topicAbstractText.getText().toString() + "你好"; //添加字符，使TextView产生折叠
                            int linecount = topicAbstractText
                                    .getLineCount();
                            topicAbstractText.setText(tmpText);

                            if (linecount < topicAbstractText.getLineCount()) {

                                topicAbstractText.setText(fText + "\n");
                            } else {

                                topicAbstractText.setText(fText);
                            }

                            Drawable himg = BitmapUtils.tintDrawableList(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            topicImgSwitch.setBackgroundDrawable(himg);

                        } else {
                            int endPosion = topicAbstractText.getLayout().getLineEnd(2);
                            String text = fText.subSequence(0, endPosion - 4) + "...";
                            topicAbstractText.setText(text);
                            topicImgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));


                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });

        } else {
            // With no description at all, both the text and its layout are hidden and no toggle
            // listeners are attached.
            topicAbstractText.setVisibility(View.GONE);
            topicItemAbstractLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one page of discussions. A non-empty page advances pageIndex and is appended to
     * discussList, after a clear when refreshing. An empty page shows the empty-state view on
     * refresh or on a still-empty list, and marks the end during load-more. The adapter is then
     * redrawn, and appended pages jump to the last previously loaded row.
     */
    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse discussListResponse) {
        // Responses that arrive after the activity began finishing are dropped without touching
        // its views.
        if (isFinishing() || isDestroyed()) return;

        ArrayList<TopicDetailDiscussListResponse.ListEntity> data = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) discussListResponse.getList();
        int curCount = discussList.size();

        //获取图片
        if (!StringUtils.isBlank(topImageUrl)) {

            // Loads the header image on every page response, centre-cropped, with the transformed
            // resource cached on disk. Under the gray theme the image view is grayed as well.
            Glide.with(context).load(topImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgTopicDetailTopImg);

            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(imgTopicDetailTopImg);
            }
            imgTopicDetailTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Without an image URL, the header shows plain black at 30% opacity.
            imgTopicDetailTopImg.setBackgroundColor(context.getResources().getColor(R.color.black));
            imgTopicDetailTopImg.setAlpha((float) 0.3);
        }


        if (data != null && data.size() > 0) {
            // pageIndex counts the non-empty pages received, so the next load-more asks for the
            // following page.
            pageIndex++;
            // On refresh the adapter's data is cleared before the new page is appended.
            if (isRefreshing) {
                detailAdapter.clearData();
            }
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isLoadMore-0-" + isLoadingMore);
            if (isLoadingMore) {
                lvTopicDiscussList.loadMoreComplete();
            }
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-getAskBarPlusQuestionListData-0-");
            discussList.addAll(data);
            isLoadingMore = false;

            // A non-empty refresh hides the empty-state view and asks the list to drop it as a
            // header view.
            if (isRefreshing) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                    lvTopicDiscussList.removeHeaderView(emptyView);
                }
            }
        } else {
            // An empty page clears the adapter when refreshing or when nothing was loaded before.
            if (isRefreshing || curCount == 0) {
                detailAdapter.clearData();
                if (emptyView == null) {
                    // The empty state reuses the layout_error view inside the header layout,
                    // stretched to the screen width and filled with the no-data text and image. It
                    // is built only while emptyView is still null.
                    emptyView = topicItemLayout.findViewById(R.id.layout_error);
                    ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                    layoutParams.width = DensityUtils.getScreenWidth(context);
                    emptyView.setLayoutParams(layoutParams);
                    ImageView errorImage = topicItemLayout.findViewById(R.id.view_error_pic);
                    TextView errorText = (TypefaceTextView) topicItemLayout.findViewById(R.id.view_error_tv);
                    emptyView.setVisibility(View.VISIBLE);
                    errorImage.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(context.getResources().getText(R.string.str_not_data));
                    errorImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_no_data_top_img));


                }
            }
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isLoadMore-1-" + isLoadingMore);

            // An empty page during load-more tells the list there is nothing more to fetch.
            if (isLoadingMore) {
                lvTopicDiscussList.setNoMore(true);
            }
            // After any empty page isLoadingMore stays true, so onLoadMore ignores requests until
            // onRefresh clears it.
            isLoadingMore = true;
        }
        if (isRefreshing) {
            lvTopicDiscussList.refreshComplete();
        }
        detailAdapter.notifyDataSetChanged();
        // With 20 rows already shown and 20 appended, curCount is 20 and the list scrolls to
        // position 19, the last old row. Refreshes and first pages skip this.
        if (!(curCount <= 0 || isRefreshing)) {
            lvTopicDiscussList.scrollToPosition(curCount - 1);
        }
        // isRefreshing lasts for exactly one response.
        isRefreshing = false;
    }

    /**
     * Builds the topic's share link and opens the share dialog. Nothing opens while topicTitle is
     * blank, and it stays blank until extras supply news_title or topic info arrives. The
     * description is cut to 50 characters, and the image is shareImg when set, else the topic
     * image.
     */
    public void shareShowTopicPlus() {
        // The link carries the layout type and the column id; a Column's id wins over the columnId
        // string.
        String shareUrl = ApiConfig.getInstance().getBaseUrl() + "/" + "topicColumn/" + "exampleorg" + "/" + newsId + "?topicDetailType=" + topicTop + "&cid=" + (column != null ? String.valueOf(column.columnId) : columnId);
        if (!StringUtils.isBlank(topicTitle) && !StringUtils.isBlank(shareUrl)) {
            String imageUrl = topicInfo != null ? topicInfo.getImgUrl() : "";
            String description = topicInfo != null ? topicInfo.getDescription() : "";
            if (description == null) {
                description = "";
            }
            String shareDescription = description.length() > 50 ? description.substring(0, 50) : description;
            String shareImage = !StringUtils.isEmpty(shareImg) ? shareImg : imageUrl;
            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, topicTitle, column != null ? column.columnId : -1, columnFullName, shareDescription, "0", "-1", shareImage, shareUrl, "" + newsId, "" + newsId, null, null);
            shareDialog.setActivity(this, false);
            shareDialog.setShareType("104");
            shareDialog.initDialog();
            // Without a Column, the dialog gets "-1" as the column id here and -1 in its
            // constructor.
            shareDialog.setColumnId(column != null ? "" + column.columnId : "-1");
            shareDialog.show();
        }
    }

    /**
     * When the screen was opened with isFromGeTui, the back key runs fromGetuiFinish and consumes
     * the event. All other keys, and back otherwise, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--AAAA--onStop-");
    }

    /**
     * Refreshes userId from the stored account on every resume. After a login started from the
     * restriction overlay, a column with non-zero accessType is rechecked. If access is now
     * granted, the overlay hides and the detail loads unless discussions are already present;
     * otherwise the overlay stays.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
        }

        if (pendingColumnLogin && readApp.isLogins && column != null) {
            if (column.accessType != 0) {
                columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (columnRestrict) {
                    if (readApp.isLogins) {
                        updateColumnRestrictView(false);
                        if (discussList == null || discussList.size() <= 0) {
                            discussPresenter.loadTopicDetail(newsId, (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""), "" + pageIndex);
                        }
                    } else {
                        updateColumnRestrictView(true);
                    }
                } else {
                    updateColumnRestrictView(true);
                }
            }
        }
    }

    /**
     * A result with request code 200 carries the chosen photos under dataList. They are handed to
     * the commit-discuss dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                ArrayList photos = (ArrayList) bundle.getSerializable("dataList");
                Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + ",photos:" + photos.toString());
                commitDiscussDialog.setSelectedPhotos(photos);
            }
        }
    }

    /**
     * Starts a full reload: isRefreshing makes the next page response clear the adapter, and
     * pageIndex 0 requests the first page. Nothing happens when flag is false or before initData
     * has created the presenter.
     */
    public void updateMyFollow(boolean flag) {
        if (flag && discussPresenter != null) {
            isRefreshing = true;
            pageIndex = 0;
            discussPresenter.loadTopicDetail(newsId, (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""), "" + pageIndex);
        }
    }

    /**
     * Resets the list's state; flag is not consulted.
     */
    public void isUpdateTopicList(boolean flag) {
        lvTopicDiscussList.reset();
    }

    /**
     * Back always finishes directly. The isFromGeTui case is handled earlier, in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Releases the follow requester and reports the viewing time when the analytics switch is
     * forced on. It then unregisters from EventBus and pauses Glide requests for a finishing
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        followPresenter.release();
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new AnalyticsPresenter();
            }

            long viewEndTime = System.currentTimeMillis() / 1000;
            // Both times are whole seconds: a start of 1000 and an end of 1090 report a duration
            // of 90.
            long viewDuration = viewEndTime - viewStartTime;
            // The payload is a hand-built JSON string holding the news id, start, end and
            // duration, all as string values.
            statsPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + viewDuration + "\"}");
        }

        EventBus.getDefault().unregister(this);
        // On API 17 and above, requests pause only while the activity is finishing and not yet
        // destroyed. Older versions lack isDestroyed and check finishing alone.
        if (DeviceUtils.isJellyBeanMr1OrAbove()) {
            if (isFinishing() && !isDestroyed()) {
                Glide.with(context).pauseRequests();
            }
        } else {
            if (isFinishing()) {
                Glide.with(context).pauseRequests();
            }
        }

    }

    /**
     * Drives the header fade and the status bar from the app bar offset i. i is 0 when fully
     * expanded and negative while collapsing. appBarState makes the expanded, collapsed and
     * intermediate changes run once per transition.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Only the second half of the scroll range fades. With a range of 800, maxHeight and
        // startScroll are 400. At offset 600 the percentage is (600 - 400) / 400 = 0.5, so the
        // header info is at half alpha and the toolbar at half alpha. At offset 800 the cross-fade
        // is complete.
        int maxHeight = appBarLayout.getTotalScrollRange() / 2;
        int offset = Math.abs(i);
        int startScroll = maxHeight / 1;
        if (offset >= startScroll) {
            float percentage = (float) (offset - startScroll) / maxHeight;
            String viewDebugLog = "====>" + percentage;
            float percentage1 = 1f - percentage;
            llTopicDiscussTopInfo.setAlpha(percentage1);
            tvTopicIsFollow.setAlpha(percentage1);

            // In layout 1 the bottom info row fades with the header and is hidden once fully
            // transparent.
            if(topicTop == 1) {
                rlyTopicBottom.setAlpha(percentage1);
                if(percentage1 <= 0){
                    rlyTopicBottom.setVisibility(View.GONE);
                }
            }
            topic_toolbar_view.setAlpha(percentage);
            topicToolbar.setAlpha(percentage);
            imgTopicDetailBackTopImg.setAlpha(percentage);
            // The back-top image and llTopicimgBottom get white backgrounds, which fade in with
            // the toolbar.
            imgTopicDetailBackTopImg.setBackgroundColor(Color.WHITE);
            llTopicimgBottom.setAlpha(percentage);
            llTopicimgBottom.setBackgroundColor(Color.WHITE);
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-onOffsetChanged--percentage-1--percentage," + percentage1);
        }

        // At full expansion everything resets: the header info is opaque, the toolbar and white
        // backgrounds are transparent, and the system UI flags return to the default. On API 21
        // and above the status bar becomes transparent again.
        if (i == 0) {
            if (appBarState != CollapsingToolbarLayoutState.EXPANDED) {
                appBarState = CollapsingToolbarLayoutState.EXPANDED;
                llTopicDiscussTopInfo.setAlpha(1);
                tvTopicIsFollow.setAlpha(1);
                topicToolbar.setAlpha(0);
                imgTopicDetailBackTopImg.setAlpha(0);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                llTopicimgBottom.setAlpha(0);

                if(topicTop == 1) {
                    rlyTopicBottom.setAlpha(1);
                    // Layout 1 shows its bottom info row again only when no ad banner took its
                    // place.
                    if(!showTopicAdv)
                    rlyTopicBottom.setVisibility(View.VISIBLE);
                }

                if (DeviceUtils.isLollipopOrAbove()) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dip2px(context, 20)) {
            // Collapsed once the offset reaches half the range minus 20dp. With a range of 800 and
            // 3px per dp that is 400 - 60 = 340px, so dark status bar icons switch on before the
            // fade starts at 400.
            if (appBarState != CollapsingToolbarLayoutState.COLLAPSED) {
                appBarState = CollapsingToolbarLayoutState.COLLAPSED;
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // In between, coming back from collapsed restores full header alpha; arriving from
            // expanded changes nothing.
            if (appBarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (appBarState == CollapsingToolbarLayoutState.COLLAPSED) {
                    llTopicDiscussTopInfo.setAlpha(1);
                    tvTopicIsFollow.setAlpha(1);
                }
                appBarState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }

    }

    /**
     * An open commit-discuss dialog is dismissed whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (commitDiscussDialog != null) {
            commitDiscussDialog.dismiss();
        }

        Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "--AAAA--onPause-");


    }

    /**
     * Asks for storage and camera permissions for the commit-discuss dialog. If they are granted,
     * its image picker opens; if denied, the dialog closes. The rationale is the storage string
     * when the config's isAuthorityDenied is true, and otherwise storage_denied formatted with a
     * fixed name.
     */
    @Override
    public void checkPemission() {

        checkPermissions(
                new PermissionActivity.PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        commitDiscussDialog.showImageSelectDialog();
                    }

                    @Override
                    public void onPermissionDenied() {
                        commitDiscussDialog.dismiss();
                    }
                }, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例资讯"), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});

    }

    /**
     * Applies a praise response: the JSON praiseCount goes to the first loaded discussion whose ID
     * matches discussID. Blank responses are ignored, and malformed JSON is dropped silently with
     * the counts unchanged.
     */
    @Override
    public void priaseResult(String result) {
        if (StringUtils.isBlank(result)) return;

        try {
            JSONObject obj = new JSONObject(result);
            int praiseCount = obj.getInt("praiseCount");
            int discussId = obj.getInt("discussID");
            Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
            for (TopicDetailDiscussListResponse.ListEntity ns : discussList) {
                int independentId = ns.getDiscussID();
                if (independentId == discussId) {
                    ns.setPraiseCount(praiseCount);
                    break;
                }
            }
            detailAdapter.notifyDataSetChanged();

        } catch (JSONException e1) {
        }
    }

    /**
     * Sticky DimensionEvent, handled on the main thread. width is matched against the discussion
     * ID, height becomes the praise count and depth the comment count. A width of 0 or less
     * updates nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(EventMessages.DimensionEvent event) {
        Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-updateTopicData-1");
        if (event.width > 0) {
            for (TopicDetailDiscussListResponse.ListEntity ns : discussList) {
                int independentId = ns.getDiscussID();
                if (independentId == event.width) {
                    ns.setPraiseCount(event.height);
                    ns.setCommentCount(event.depth);
                    break;
                }
            }
            if (detailAdapter != null) {
                detailAdapter.notifyDataSetChanged();
            }
        }

        // The event is removed after handling in every case, so it is applied once and not
        // delivered again to instances that register later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Sticky ProgressEvent, handled on the main thread. message is compared with the discussion ID
     * as text, and progress becomes that discussion's praise count. Like the dimension event, it
     * is removed after handling.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicPraise(EventMessages.ProgressEvent event) {
        if (event != null) {
            for (TopicDetailDiscussListResponse.ListEntity ns : discussList) {
                int independentId = ns.getDiscussID();
                if (("" + independentId).equals(event.message)) {
                    ns.setPraiseCount(event.progress);
                    break;
                }
            }
            if (detailAdapter != null) {
                detailAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    /**
     * On API 21 and above, the window is set to draw a transparent status bar before the layout is
     * inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (DeviceUtils.isLollipopOrAbove()) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }

    /**
     * App bar phases that onOffsetChanged switches between.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


    /**
     * Fades view in when visibility is 0 (View.VISIBLE) and out for any other value, over duration
     * milliseconds. fillAfter keeps the final alpha once the animation ends.
     */
    public static void startAlphaAnimation(final View view, long duration, int visibility) {
        AlphaAnimation alphaAnimation = visibility == 0 ? new AlphaAnimation(0.0F, 1.0F) : new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

}
