/*
 * Shows one topic as a column page: a header with title, abstract, follow count, end time and an
 * optional ad banner, above a paged list of discussions in an XRecyclerView. initViews builds the
 * header, wires the listeners and, when the column's access check passes and the parent is
 * visible, asks TopicDetailPresenter for the topic. The fragment implements TopicDetailView, so
 * setTopicDetailBaseInfo fills the header and setTopicDetailDiscussListData appends each page,
 * with pageIndex counting the pages loaded. Follow and praise replies arrive through the
 * PraiseCallback methods followResult and priaseResult. EventBus subscriptions, registered in
 * initViews and dropped in onDestroyView, keep counts, follow state and scroll position in step
 * with other screens. When built with a toolbar, vertical drags slide the toolbar and a floating
 * layout in and out, sharing the hidden state through the application's isZoom flag.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.ViewPositionUtils;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.base.BaseFragment3;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.PraiseCallback;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager2;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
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
import com.galvovex.houdaoshangang.util.JsonUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.ScrollFloatinigButton;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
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
 * There are two constructors. The no-argument one leaves toolbar null, so the drag-driven toolbar
 * hiding and the extra top padding for a toolbar header are never set up. The one at the bottom of
 * the class hands in the host's toolbar views.
 */
public class TopicPlusColumnDetailRvFragment extends BaseFragment3
        implements TopicDetailView, PraiseCallback, XRecyclerView.LoadingListener, UploadProgressListener {
    /**
     * Selects the header layout in initViews: 0 hides the header top, topic item and abstract; 1
     * shows the collapsing layout with the top follow button; any other value, including the
     * default 2, shows the abstract, topic item and the bottom follow button.
     */
    public int topicDetailType = 2;
    /**
     * Tracks whether the abstract shows its full text (true) or the three-line truncated form
     * (false). Both toggle listeners in setAbstractText flip it after each click.
     */
    public boolean abstractExpanded = false;
    RelativeLayout collapsingTopicLayout, collapsingTopicLayout2;
    RelativeLayout discussInfoBottomLayout, discussLayout;
    View headerView;
    View itemView;
    private View topicItemHeaderView;
    LinearLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyText, endTimeText, titleText, titleBottomText, descriptionText, endTimeBottom, followCountBottom;
    ImageView topImage;
    public Column currentColumn = null;
    TypefaceTextView abstractText;
    FrameLayout abstractLayout, advLayout;
    FrameLayout historyTopicLayout;

    Banner advBanner;
    AdvBannerAdapter advAdapter;
    @BindView(R.id.topic_detail_fragment)
    XRecyclerView topicDetailFragment;
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    LinearLayout imgSwitchLayout, headerTopLayout;
    ImageView imgSwitch;
    ValueAnimator titleAnimator;
    TextView followCountTop, followCountSecond, followButton, followButtonBottom, endTimeSecond;
    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;
    LinearLayout extraLayout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * Read from the arguments. Together with the FenceSetting.isScroll config flag it enables the
     * list top padding and the touch listener that hides the toolbar.
     */
    boolean isHomeScroll = false;
    private String topicId, shareDescription, topicTitle, shareImgUrl;
    private AliyunVodPlayerView videoPlayerView;
    private TopicColumnDetailRvAdapter discussAdapter;
    private TopicDetailMainInfoResponse topicDetailInfo;
    /**
     * Accumulates every discussion page in load order. It is the list passed to the adapter's
     * constructor, is searched by discussion id when praise or comment counts change, and its size
     * gates the toolbar-hiding drag handling.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    /**
     * Touch positions in list pixels, recorded by the list's touch listener. lastMoveX and
     * lastMoveY hold the previous move event so each new move is compared with the one just before
     * it.
     */
    int moveX, moveY, lastMoveX, lastMoveY, touchDownX, touchDownY;
    boolean isWebLink = false;

    @BindView(R.id.join_tv)
    TextView join_tv;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    /**
     * Passed in by the toolbar constructor; only type 0 enables the toolbar-header padding and
     * drag handling in initViews and the catch-up scroll in onUserVisible.
     */
    int toolbarType = 0;
    ObjectAnimator toolbarAnimator = null, bottomAnimator = null;
    View toolbarShadow, statusBarView;
    PraiseRequest followPresenter;
    private float scrollOffsetStart = 0;
    private float lastTouchY = 0;
    /**
     * Set to true before the ad request so that request is made. The ad callback then stores
     * whether any ad passed the filter.
     */
    private boolean hasAdv, isTopicInProgress = false;
    private boolean isDataLoading = false, isRefreshing = false, isLoadingMore = false, isReloading = false;
    private boolean isFollowRequesting = false;
    private boolean isFollowed = false;
    /**
     * Becomes true once topic info has arrived. onUserVisible then stops reloading for columns
     * without an access type.
     */
    private boolean topicInfoLoaded;
    private CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Next page number sent to the presenter. Refresh and reload set it to 0, and it rises by one
     * only when a page comes back with at least one discussion.
     */
    private int pageIndex = 0;
    private TopicDetailPresenter topicPresenter;
    private ArrayList<ColumenAdvBean.ListBean> advList = new ArrayList<>();
    private Bundle argsBundle = new Bundle();

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    private String topicImgUrl;
    /**
     * listAtTop is refreshed when the list's scroll state changes, from canScrollVertically(-1).
     * shareOnLeft remembers which side the floating share button is docked to, so its background
     * is rebuilt only when the side changes.
     */
    boolean listAtTop = true, shareOnLeft = true;
    LinearLayout topFloatLayout;
    View toolbarSpacer;
    Toolbar toolbar;
    /**
     * Set from the topic info's isShowAllTopics == 1. It shows the history topic entry and, in
     * initViews, swaps the type 1 header to its second collapsing layout.
     */
    private boolean showAllTopics;

    public TopicPlusColumnDetailRvFragment() {
    }

    // Slides the toolbar and the floating top layout out or back in depending on the drag direction
    private void animateToolbar(int scrollDelta, int moveY, int lastMoveY) {

        // Nothing happens when the fragment was built without a toolbar. scrollDelta is not read;
        // direction comes only from moveY minus lastMoveY, where a negative value means the finger
        // moved up.
        if (toolbar != null) {

            // Picks the accent colour: themeGray 1 uses the grey resource, 0 parses
            // themeData.themeColor, and any other value falls back to the app config's overall
            // theme colour. The result is stored in the shared themeColor field.
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }

            String moveStr = moveY + "<==========>" + lastMoveY;

            // True only when the drag direction disagrees with the current hidden state. Example:
            // isZoom false and the finger moves up 30 px gives true != false, so the toolbar must
            // hide. A second upward move while isZoom is true gives false, so no new toolbar
            // animation starts.
            boolean toolbarStateChanges = (moveY - lastMoveY < 0) != ReaderApplication.getInstace().isZoom;
            if(toolbarStateChanges && toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            if(bottomAnimator != null && bottomAnimator.isRunning()) {
                bottomAnimator.cancel();
            }
            if(titleAnimator != null && titleAnimator.isRunning()) {
                titleAnimator.cancel();
            }

            // Builds the toolbar animation only for a real change of state: hiding when not yet
            // hidden, showing when currently hidden. Each animation starts from the current
            // translation, so a cancelled animation resumes smoothly.
            if (moveY - lastMoveY < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                    toolbarSpacer.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Once the toolbar is fully off screen, the status bar backing view is
                            // shown. Where the device supports it, light status bar icons are
                            // requested.
                            statusBarView.setVisibility(View.VISIBLE);

                            if(DeviceUtils.supportLightStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                toolbarSpacer.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {


                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);

                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            statusBarView.setVisibility(View.GONE);

                            if (DeviceUtils.supportLayoutStable()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }

            // Starts the toolbar animation only when the state changes. Otherwise a
            // toolbarAnimator left from an earlier call would be replayed.
            if(toolbarStateChanges && toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }

            // Unlike the toolbar, the floating top layout is always re-animated toward the target
            // for the current direction. The shared isZoom flag is updated here, after the toolbar
            // decision above has read its old value.
            if (moveY - lastMoveY < 0) {
                ReaderApplication.getInstace().isZoom = true;
                bottomAnimator = ObjectAnimator.ofFloat(topFloatLayout, "translationY", topFloatLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));
            } else {
                bottomAnimator = ObjectAnimator.ofFloat(topFloatLayout, "translationY", topFloatLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }

            if(bottomAnimator != null) {
                bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                bottomAnimator.start();
            }
        }
    }

    /**
     * Requests the page in pageIndex without resetting it. Guests send an empty user id. The reply
     * comes back through setTopicDetailDiscussListData, which appends it.
     */
    private void loadMoreDiscussList() {

        topicPresenter.loadMoreDiscuss(
                topicId,
                getCurrentUser() != null ? String.valueOf(getCurrentUser().getUid()) : "",
                String.valueOf(pageIndex));
    }

    /**
     * Ignored until topic info has loaded, for rapid repeat taps, and while a follow request is
     * still in flight. isFollowRequesting is cleared at the end of followResult.
     */
    private void onFollowClick() {
        if (topicDetailInfo != null) {

            if (ClickUtils.isFastClick())
                return;

            if (isFollowRequesting)
                return;

            // Logged-in users of a uType above 0 with no mobile number are sent to phone binding
            // instead when the config makes binding mandatory. Logged-out users get the one-key
            // login dialog.
            if (ReaderApplication.getInstace().isLogins) {

                if (getCurrentUser() != null && getCurrentUser().getuType() > 0
                        && StringUtils.isEmpty(getCurrentUser().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(activity, context, bundle, true);
                    return;
                }

                String muid = "" + getCurrentUser().getUid();

                if (followPresenter != null) {
                    isFollowRequesting = true;
                    // Sends the opposite of the current state: 0 to unfollow when isFollowed is
                    // true, otherwise 1 to follow. The flag is set first so a second tap cannot
                    // send a duplicate request.
                    followPresenter.followTopic(muid, "" + topicId, isFollowed ? 0 : 1);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAskBarLogin", true);
                new OneKeyLoginHelper(activity, context, bundle);
            }
        }
    }

    /**
     * Loads topic info and a discussion page for the current pageIndex. It does nothing when
     * topicId is null or empty, which is how readArguments marks a column without a topic. The
     * restricted-access overlay is hidden before the request.
     */
    private void loadDiscussList() {

        if (topicId != null && !StringUtils.isEmpty(topicId)) {

            showRestrictError(false);

            topicPresenter.loadTopicDetail(
                    topicId,
                    getCurrentUser() != null ? String.valueOf(getCurrentUser().getUid()) : "",
                    String.valueOf(pageIndex));
        }
    }

    /**
     * Used only when the config enables auto location checking and the parent is a
     * NewsViewPagerFragment that uses home location.
     */
    private void bindParentScrollListener() {

        if (!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return;
        }

        if (this.getParentFragment() != null && this.getParentFragment() instanceof NewsViewPagerFragment) {

            NewsViewPagerFragment newsFragment = (NewsViewPagerFragment) this.getParentFragment();

            if (!newsFragment.useHomeLocation) {
                return;
            }

            topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Downward scrolling of content (dy > 0) hides the parent's home location
                    // view. Any other delta, including 0, shows it again.
                    if (dy > 0) {
                        if(newsFragment != null)
                            newsFragment.setHomeLocationVisible(false);
                    }else{
                        if(newsFragment != null)
                            newsFragment.setHomeLocationVisible(true);
                    }
                }
            });
        }
    }

    /**
     * A null or blank abstract hides both the text and its layout and leaves the toggle listeners
     * unset. Otherwise the full text is shown first and trimmed after layout.
     */
    private void setAbstractText(final String abstractSt) {

        if (abstractSt != null && !abstractSt.trim().equals("")) {
            abstractText.setVisibility(View.VISIBLE);
        } else {
            abstractText.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
            return;
        }

        if (!abstractSt.equals(""))
            abstractText.setText(abstractSt);
        else {
            abstractLayout.setVisibility(View.GONE);
            return;
        }

        // b keeps the untruncated abstract for the listeners below, since the view's own text is
        // replaced by the shortened version.
        StringBuffer b = new StringBuffer(abstractSt);
        // Line counts are only known after layout, so the check runs in a one-shot global layout
        // listener that removes itself on first call.
        abstractText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (abstractText.getLineCount() > 3) {
                    int lineEndIndex = abstractText.getLayout().getLineEnd(2);
                    // Keeps the text up to the end of the third line minus four characters, then
                    // adds "...". Example: if the third line ends at index 120, characters 0 to
                    // 115 are kept, giving 119 characters with the ellipsis. The toggle icon then
                    // shows the expand arrow.
                    String text = b.subSequence(0, lineEndIndex - 4) + "...";
                    abstractText.setText(text);
                    imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    imgSwitch.setVisibility(View.VISIBLE);
                    imgSwitchLayout.setVisibility(View.VISIBLE);
                } else {
                    imgSwitch.setVisibility(View.GONE);
                    imgSwitchLayout.setVisibility(View.GONE);
                }
            }
        });

        // The layout and the icon each get the same toggle. Expanding shows the full text with the
        // collapse arrow tinted in the theme colour; collapsing re-applies the three-line
        // truncation.
        imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ClickUtils.isFastClick())
                    return;

                if (!abstractExpanded) {
                    abstractText.setText(b);
                    int lineEndIndex = abstractText.getLineCount();
                    // Appends a two-character probe to the full text. If the line count grows, the
                    // last line had no room left, and the full text is shown with a trailing
                    // newline instead.
                    String tmp = b + "你好";
                    abstractText.setText(tmp);
                    // Append a line break when the last line is full
                    if (lineEndIndex < abstractText.getLineCount()) {
                        abstractText.setText(b + "\n");
                    } else {
                        abstractText.setText(b);
                    }

                    // The theme colour is recomputed here before tinting the collapse arrow. The
                    // icon's own listener below reuses themeColor as last computed.
                    if (themeData.themeGray == 1) {
                        themeColor = getResources().getColor(R.color.one_key_grey);
                    } else if (themeData.themeGray == 0) {
                        themeColor = Color.parseColor(themeData.themeColor);
                    } else {
                        themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    }
                    Drawable mActionDrawable = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.special_top),
                            ColorStateList.valueOf(themeColor));
                    imgSwitch.setBackgroundDrawable(mActionDrawable);

                } else {
                    // Collapsing reads the layout of the currently expanded text, whose third line
                    // ends at the same index as in the truncated pass.
                    int lineEndIndex = abstractText.getLayout().getLineEnd(2);
                    String text = b.subSequence(0, lineEndIndex - 4) + "...";
                    abstractText.setText(text);

                    imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }

                abstractExpanded = !abstractExpanded;
            }
        });

        // Same toggle as the layout's listener, so a tap on the icon itself behaves like a tap on
        // its row.
        imgSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ClickUtils.isFastClick())
                    return;
                if (!abstractExpanded) {
                    abstractText.setText(b);
                    int lineEndIndex = abstractText.getLineCount();
                    String tmp = b + "你好";
                    abstractText.setText(tmp);
                    if (lineEndIndex < abstractText.getLineCount()) {
                        abstractText.setText(b + "\n");
                    } else {
                        abstractText.setText(b);
                    }

                    Drawable mActionDrawable = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.special_top),
                            ColorStateList.valueOf(themeColor));
                    imgSwitch.setBackgroundDrawable(mActionDrawable);

                } else {
                    int lineEndIndex = abstractText.getLayout().getLineEnd(2);
                    String text = b.subSequence(0, lineEndIndex - 4) + "...";
                    abstractText.setText(text);

                    imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }
                abstractExpanded = !abstractExpanded;
            }
        });
    }

    /**
     * Shows or hides the access-restricted overlay. Visibility is only changed when it differs,
     * and the click listener is attached on the change to visible.
     */
    private void showRestrictError(boolean isShow) {

        if (isShow) {
            // Uses the second hint when the user is logged in but the column still refuses access;
            // any other case gets the general hint.
            restrict_error_tv.setText(getResources().getString((!columnAccessAllowed && app.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));

            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);

                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A logged-in user without access gets no response on click. Otherwise:
                        // with discussions already loaded the overlay is hidden; logged in with a
                        // current user it is hidden and loading starts; logged out it opens login.
                        if (columnAccessAllowed || !app.isLogins) {

                            if (app.isLogins
                                    && discussList != null && discussList.size() > 0) {
                                showRestrictError(false);
                            } else if (app.isLogins
                                    && getCurrentUser() != null) {

                                showRestrictError(false);
                                loadDiscussList();

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sticky events are removed at once so they are not replayed to later subscribers. The list
     * scrolls to the top only when this fragment is visible and the event's message equals this
     * column's id, compared case-insensitively as text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(EventMessages.AuthResultEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        Logger.debug(logTag, logTag + "-ListViewToTop-currentColumn-0-" + currentColumn.getColumnId() + "-isVisible()-" + isVisible());
        Logger.debug(logTag, logTag + "-ListViewToTop-currentColumn-1-" + currentColumn.getColumnId() + "-isHidden()-" + isHidden());
        Logger.debug(logTag, logTag + "-ListViewToTop-currentColumn-2-" + currentColumn.getColumnId() + "," + event.message);

        // currentColumn must be non-null here, since the debug lines above already read its id.
        if (isVisible() && topicDetailFragment != null && event.message.equalsIgnoreCase("" + currentColumn.columnId)) {

            Logger.debug(logTag, logTag + "-ListViewToTop-" + event.success);

            topicDetailFragment.scrollToPosition(0);
        }
    }

    /**
     * Reads layout and behaviour flags from the arguments. The whole bundle is kept in argsBundle
     * afterwards.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        topicDetailType = bundle.getInt("topicDetailType", 2);
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        // The value read from "topicID" is always replaced below. A column keyword that is JSON
        // supplies "topicDetailID" (optString yields an empty string when the key is absent). No
        // keyword or unparsable JSON leaves topicId null, which initViews turns into the empty
        // state.
        topicId = bundle.getString("topicID", "0");
        isWebLink = bundle.getBoolean("isWebLink", false);

        try {
            currentColumn = (Column) bundle.getSerializable("column");

            if (currentColumn != null && !StringUtils.isEmpty(currentColumn.keyword)) {
                JSONObject propertyObj = new JSONObject(currentColumn.keyword);
                topicId = propertyObj.optString("topicDetailID");
            } else {
                topicId = null;
            }

        } catch (Exception e) {
            topicId = null;
        }

        this.argsBundle = bundle;
    }

    /**
     * Consumes the sticky VisibilityEvent so it is not redelivered; no other action is taken.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.VisibilityEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Registration is guarded because initViews can run again for the same instance, and EventBus
     * rejects a second registration. onDestroyView unregisters.
     */
    @Override
    protected void initViews() {
        super.initViews();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share link joins the API base URL, the topic id, the header type and the
                // column id. An empty cid is sent when there is no column.
                String shareUrl = ApiConfig.getInstance().getBaseUrl() + "/" + "topicColumn/" + "examplesite" + "/" + topicId + "?topicDetailType=" + topicDetailType + "&cid=" + (currentColumn != null ? currentColumn.columnId : "");

                // The share image from topic info, when present, replaces the topic image for
                // sharing.
                if (!StringUtils.isBlank(shareImgUrl)) {
                    topicImgUrl = shareImgUrl;
                }


                NewShareAlertDialogRecyclerview recyclerview = new NewShareAlertDialogRecyclerview(context,
                        topicTitle, currentColumn != null ? currentColumn.columnId : -1,
                        currentColumn != null ? currentColumn.columnName : topicTitle,
                        shareDescription, "105", "-1", topicImgUrl,
                        shareUrl, topicId + "", topicId + "", null, null);

                recyclerview.attach(activity, false);
                recyclerview.setSource("105");
                recyclerview.prepare();
                recyclerview.setTargetId((currentColumn != null ? currentColumn.columnId : topicId) + "");
                recyclerview.show();
            }
        });

        // PraiseRequest reports back to this fragment through its PraiseCallback methods.
        followPresenter = new PraiseRequest(this);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(themeColor);
        // Eight radii, an x and y pair for each of the four corners, all 80 px, give the join
        // button a pill shape.
        gd.setCornerRadii(new float[]{80f, 80f, 80f, 80f, 80f, 80f, 80f, 80f});
        tvTopicDetailITake.setBackgroundDrawable(gd);
        tvTopicDetailITake.setVisibility(View.GONE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(themeColor);
        drawable.setCornerRadii(new float[]{80f, 80f, 80f, 80f, 80f, 80f, 80f, 80f});
        tvTopicDetailITake.setBackgroundDrawable(drawable);

        int[] itemPosition = ViewPositionUtils.getViewPosition(topicDetailFragment);
        // currentColumn must be non-null here, since its name and id are read directly.
        // topicDetailInfo is still null at this point; setTopicDetailBaseInfo hands the loaded
        // info to the adapter later.
        discussAdapter = new TopicColumnDetailRvAdapter(itemPosition, getActivity(), context, this, topicDetailInfo, discussList, this.currentColumn.getColumnName(), this.topicDetailType);

        topicDetailFragment.setCurrentColumnID(String.valueOf(this.currentColumn.getColumnId()));
        topicDetailFragment.setAdapter(discussAdapter);

        topicDetailFragment.setLoadingListener(this);
        topicDetailFragment.setRefreshProgressStyle(22);
        topicDetailFragment.setLoadingMoreProgressStyle(22);
        topicDetailFragment.setLayoutManager(new LinearLayoutManager(context));
        topicDetailFragment.setNestedScrollingEnabled(true);
        topicDetailFragment.setThemeColor(themeColor, app.isDarkMode);

        // Dragging the list hides any popup the adapter has open so it does not float over moved
        // rows.
        topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (discussAdapter.popupView != null)
                        discussAdapter.popupView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The header is inflated without a parent and added to the list as an XRecyclerView
        // header, so it scrolls away with the discussions.
        headerView = LayoutInflater.from(context).inflate(R.layout.topic_column_top_item, null);

        emptyLayout = headerView.findViewById(R.id.layout_no_data);
        emptyImage = headerView.findViewById(R.id.iv_no_data);
        emptyText = headerView.findViewById(R.id.tv_no_data);
        followButton = headerView.findViewById(R.id.tv_topic_is_follow);
        followButtonBottom = headerView.findViewById(R.id.right_flow_btn_bottom);
        topImage = headerView.findViewById(R.id.img_topic_detail_top_img);
        titleText = headerView.findViewById(R.id.tv_topic_detail_title);
        titleBottomText = headerView.findViewById(R.id.tv_topic_detail_title_bottom);
        descriptionText = headerView.findViewById(R.id.tv_topic_detail_title_des);
        itemView = headerView.findViewById(R.id.topic_item_view);
        discussInfoBottomLayout = headerView.findViewById(R.id.ll_topic_discuss_top_info_bottom);
        collapsingTopicLayout = headerView.findViewById(R.id.collapsing_topic_rly);
        collapsingTopicLayout2 = headerView.findViewById(R.id.collapsing_topic_rly_2);
        discussLayout = headerView.findViewById(R.id.ll_topic_discuss_layout);
        followCountTop = headerView.findViewById(R.id.tv_topic_follow_count);
        followCountSecond = headerView.findViewById(R.id.tv_topic_follow_count_2);
        followCountBottom = headerView.findViewById(R.id.tv_topic_follow_count_bottom);
        endTimeBottom = headerView.findViewById(R.id.tv_topic_start_end_time_bottom);
        abstractLayout = headerView.findViewById(R.id.topic_abstract_layout);
        headerTopLayout = headerView.findViewById(R.id.header_top_layout);
        topicItemHeaderView = headerView.findViewById(R.id.topic_item_view);
        advBanner = headerView.findViewById(R.id.adv_banner);
        advLayout = headerView.findViewById(R.id.topic_adv_layout);
        historyTopicLayout = headerView.findViewById(R.id.history_topic_layout);
        abstractText = headerView.findViewById(R.id.tv_special_abstract);
        endTimeText = headerView.findViewById(R.id.tv_topic_start_end_time);
        endTimeSecond = headerView.findViewById(R.id.tv_topic_start_end_time_2);
        imgSwitchLayout = headerView.findViewById(R.id.img_switch_layout);
        imgSwitch = headerView.findViewById(R.id.topic_img_switch);

        // hasAdv is set to true before the request. The ad callback sets its final value and
        // switches the type 1 header when ads are shown.
        hasAdv = true;

        topicDetailFragment.addHeaderView(headerView);

        topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(-1) is false only at the very top, which onUserVisible uses
                // to decide on a catch-up scroll.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                listAtTop = !canScrollUp;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        bindParentScrollListener();

        topicPresenter = new TopicDetailPresenter(this);

        // Access is checked only when a column is present; otherwise the inherited
        // columnAccessAllowed keeps its current value. The first load also waits for the parent to
        // be visible; onUserVisible loads later if it did not happen here.
        if (topicId != null && !StringUtils.isEmpty(topicId)) {

            if (currentColumn != null) {
                columnAccessAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
            }

            if (columnAccessAllowed) {
                if (isParentVisible(this.getParentFragment()))
                    loadDiscussList();
            } else {
                showRestrictError(true);
            }
        } else {
            setEmptyState(true);
        }

        // Sets the header parts for the type. Ad results and the web-link check below can override
        // these visibilities, so their order matters.
        int topicType = topicDetailType;
        if (topicType != 0) {
            if (topicType == 1) {
                followButtonBottom.setVisibility(View.GONE);
                followButton.setVisibility(View.VISIBLE);
                collapsingTopicLayout.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
                discussLayout.setVisibility(View.VISIBLE);
                abstractLayout.setVisibility(View.GONE);
                itemView.setVisibility(View.GONE);
                discussInfoBottomLayout.setVisibility(View.GONE);

                if (app.isDarkMode) {
                    collapsingTopicLayout.setBackgroundColor(Color.BLACK);
                    collapsingTopicLayout2.setBackgroundColor(Color.BLACK);
                }
            } else {
                followButtonBottom.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
                discussLayout.setVisibility(View.GONE);
                collapsingTopicLayout.setVisibility(View.GONE);
                collapsingTopicLayout2.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                abstractLayout.setVisibility(View.VISIBLE);
                discussInfoBottomLayout.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
            }
        } else {
            headerTopLayout.setVisibility(View.GONE);
            topicItemHeaderView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }

        // Ads are requested once per initViews for the current column. Both the failure path and
        // an empty or fully filtered result hide the ad area.
        if (hasAdv && advLayout != null && currentColumn != null) {

            topicPresenter.loadColumnAdv("" + currentColumn.columnId, new ResponseCallback<List<ColumenAdvBean.ListBean>>() {
                @Override
                public void onFail(List<ColumenAdvBean.ListBean> result) {
                    advLayout.setVisibility(View.GONE);
                    hasAdv = false;
                }

                @Override
                public void onSuccess(List<ColumenAdvBean.ListBean> t) {
                    if (t != null && t.size() > 0) {
                        if (t.size() > 0) {

                            advList.clear();
                            for (int i = 0; i < t.size(); i++) {
                                ColumenAdvBean.ListBean listGroup = t.get(i);
                                Integer AdLocation = listGroup.getType();

                                // keep ads of type 12 or 8 whose topic type is 1 or whose topic IDs contain this topic
                                if (AdLocation == 12 || AdLocation == 8) {

                                    // The ad topic IDs are checked with
                                    // TopicDetailActivity.containsTopicId against this fragment's
                                    // topicId.
                                    Integer AdLevel = listGroup.getAdTopicType();
                                    String topicIDs = listGroup.getAdTopicIDs();

                                    if (AdLevel == 1 || (topicIDs != null && TopicDetailActivity.containsTopicId(topicIDs, topicId))) {
                                        advList.add(listGroup);
                                    }
                                }
                            }

                            // With ads, type 1 switches to the second collapsing layout and types
                            // 0 and 2 hide the bottom info strip, so the banner takes their place.
                            if (advList.size() > 0) {

                                hasAdv = true;

                                if (topicDetailType == 1) {
                                    collapsingTopicLayout.setVisibility(View.GONE);
                                    collapsingTopicLayout2.setVisibility(View.VISIBLE);
                                }

                                if (topicDetailType == 0 || topicDetailType == 2) {

                                    discussInfoBottomLayout.setVisibility(View.GONE);
                                }

                                advLayout.setVisibility(View.VISIBLE);
                                Integer model = advList.get(0).getSizeScale();
                                ViewGroup.LayoutParams linearParams = advLayout.getLayoutParams();
                                // The banner height is the screen width divided by the first ad's
                                // size scale, using integer division. Example: 1080 px width and
                                // scale 3 give 360 px. A scale of 0 would throw here.
                                linearParams.height = app.screenWidth / model;
                                advLayout.setLayoutParams(linearParams);

                                advAdapter = new AdvBannerAdapter(context, advList);
                                advBanner.setAdapter(advAdapter).setOrientation(Banner.HORIZONTAL);

                                advAdapter.setOnItemClickListener(new AdvBannerAdapter.AdvItemClickListener() {
                                    @Override
                                    public void onItemClick(ColumenAdvBean.ListBean item) {

                                        if (item == null)
                                            return;


                                        // Link type 1 opens the content URL in the in-app web view
                                        // when it is not blank. Link type 5 opens
                                        // TopicDetailActivity for the ad's article id with topic
                                        // ads turned off. Other types do nothing.
                                        if (item.getAdLinkType() == 1) {
                                            if (!StringUtils.isBlank(item.getContentUrl())) {
                                                Bundle bundle = new Bundle();
                                                Intent intent = new Intent();

                                                bundle.putString("url", item.getContentUrl());
                                                intent.putExtras(bundle);
                                                intent.setClass(activity, HomeServiceWebViewActivity.class);
                                                activity.startActivity(intent);
                                            }
                                        } else if (item.getAdLinkType() == 5) {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            intent.setClass(context, TopicDetailActivity.class);
                                            bundle.putInt("news_id", item.getArticleID());
                                            bundle.putSerializable("column", currentColumn);
                                            bundle.putBoolean("showTopicAdv", false);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });

                                // Each page change resizes the banner to the selected ad's own
                                // size scale, using the same width-divided-by-scale rule as above.
                                advBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {

                                        if (t != null) {
                                            Integer newModel = advList.get(position).getSizeScale();
                                            ViewGroup.LayoutParams linearParams = advLayout.getLayoutParams();
                                            linearParams.height = app.screenWidth / newModel;
                                            advLayout.setLayoutParams(linearParams);
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            } else {
                                advLayout.setVisibility(View.GONE);
                                hasAdv = false;
                            }
                        }
                    } else {
                        advLayout.setVisibility(View.GONE);
                        hasAdv = false;
                    }
                }

                @Override
                public void onStart() {

                }
            });
        }

        // showAllTopics is set only by setTopicDetailBaseInfo, so this takes effect only when
        // topic info has arrived before this point.
        if (showAllTopics && topicDetailType == 1) {
            collapsingTopicLayout.setVisibility(View.GONE);
            collapsingTopicLayout2.setVisibility(View.VISIBLE);
        }

        // Outside web-link mode both follow buttons are hidden, overriding the type-specific
        // choice above.
        if (!isWebLink) {
            followButtonBottom.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        }

        // Top padding keeps the first rows clear of the host's toolbar. With the toolbar header it
        // is 40 dp plus the home toolbar height plus the status bar; otherwise 46 dp plus the
        // status bar.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {

            if (toolbar != null && toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {

                int topPadding = DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight();
                topicDetailFragment.setPadding(0, topPadding, 0, 0);

                // The touch listener only observes drags to drive animateToolbar. It returns false
                // so the list still scrolls normally.
                topicDetailFragment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        float curTouchY = motionEvent.getY();
                        float oldTranY = toolbar.getTranslationY();

                        // On DOWN the move baseline resets to the touch point, so the first move
                        // of a new gesture is measured from where the finger landed.
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = (int) motionEvent.getY();
                                touchDownX = (int) motionEvent.getX();
                                lastTouchY = touchDownY;
                                lastMoveY = touchDownY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) motionEvent.getY();
                                moveX = (int) motionEvent.getX();

                                String moveStr = lastMoveY + "Action_up" + moveY + "<==========>" + (moveY - lastMoveY);

                                // Only react to mostly vertical drags once the list has enough items
                                if (discussList != null && discussList.size() > 8) {

                                    // Each move must change x by less than 20 px and y by more
                                    // than 20 px from the previous move event. Example: y 500 to
                                    // 470 with x almost unchanged gives -30, so the toolbar hides;
                                    // a 10 px step is ignored.
                                    if (Math.abs(moveX - lastMoveX) < 20
                                            && Math.abs(moveY - lastMoveY) > 20) {
                                        animateToolbar(0, moveY, lastMoveY);
                                    }
                                }


                                // The baselines advance on every move event, even filtered ones.
                                // Thresholds apply per step, so a slow drag of many small steps
                                // never triggers.
                                lastTouchY = curTouchY;
                                lastMoveY = moveY;
                                lastMoveX = moveX;
                                break;
                        }

                        return false;
                    }
                });


            } else {
                int topPadding = DensityUtils.dp2px(context, 46) + getStatusBarHeight();
                topicDetailFragment.setPadding(0, topPadding, 0, 0);
            }
        }

        tvTopicDetailITake.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {

                // The join button first refuses while an upload is in progress, then ignores fast
                // taps, then sends logged-out users to login before opening the publish screen.
                if (ReminderManager2.getInstance().isUploading()) {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                Intent intent = new Intent();
                if (!app.isLogins) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper(activity, context, bundle);
                    return;
                }
                intent.setClass(context, TopicPublishActivity.class);

                intent.putExtra("topicid", topicId);
                // Topic config texts go to the publish screen only when info and config are
                // present; otherwise only the topic id is sent.
                if (topicDetailInfo != null && topicDetailInfo.getConfig() != null) {
                    intent.putExtra("talkAbout", topicDetailInfo.getConfig().getTalkAbout());
                    intent.putExtra("hintWord", topicDetailInfo.getConfig().getHintWord());
                    intent.putExtra("description", topicDetailInfo.getConfig().getDescription());
                }

                startActivity(intent);


            }
        });

        followButtonBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClick();
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClick();
            }
        });
    }


    /**
     * A StateEvent whose flag is true reloads the topic from page 0 through refreshDiscussList.
     * The adapter is notified at once and again when the new page arrives.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.StateEvent event) {
        if (event != null && topicPresenter != null) {
            Logger.debug(logTag, logTag + "CCCCCCCCCc-2");
            refreshDiscussList(event.flag);
            discussAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads from page 0 when the ErrorEvent reports success; otherwise nothing changes.
     */
    @Subscribe(sticky = true)
    public void UpdateTopicList(EventMessages.ErrorEvent event) {
        if (topicPresenter != null)
            refreshTopicList(event.success);
    }

    @Override
    protected void onUserVisible() {

        // Restricted columns are re-checked each time the fragment becomes visible, since login or
        // user groups may have changed.
        if (currentColumn != null && currentColumn.accessType != 0) {
            // The assignment inside the condition stores the new access result in
            // columnAccessAllowed, which showRestrictError also reads.
            if (columnAccessAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                if (app.isLogins) {

                    showRestrictError(false);

                    if (discussList != null && discussList.size() > 0) {
                        showRestrictError(false);
                    } else {
                        if (isParentVisible(this.getParentFragment()))
                            loadDiscussList();
                    }

                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            // Unrestricted columns load only until topic info has arrived once, and only while the
            // parent fragment is visible.
            if (!topicInfoLoaded && isParentVisible(this.getParentFragment()))
                loadDiscussList();
        }

        // If the list is at the top while the toolbar is hidden, it is scrolled by 46 dp, the
        // toolbar height used in animateToolbar. listAtTop is cleared so this happens once until a
        // scroll settles at the top again.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (listAtTop && ReaderApplication.getInstace().isZoom) {
                    topicDetailFragment.scrollBy(0, DensityUtils.dp2px(context, 46));
                    listAtTop = false;
                }
            }
        }
    }

    /**
     * Empty mode hides the spinner and shows the no-data block inside the header. Non-empty mode
     * hides that block and calls showLoading, which shows the spinner only outside refresh and
     * load-more. The list itself stays visible either way.
     */
    public void setEmptyState(boolean isEmpty) {

        if (isEmpty) {

            hideLoading();

            emptyLayout.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                // A saturation of 0 turns the empty-state image greyscale under grey theming.
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                emptyImage.setColorFilter(colorMatrixColorFilter);
            }
            emptyText.setText(getResources().getString(R.string.map_no_data));
            topicDetailFragment.setVisibility(View.VISIBLE);

        } else {

            showLoading();

            emptyLayout.setVisibility(View.GONE);
            topicDetailFragment.setVisibility(View.VISIBLE);
        }
    }


    /**
     * With reload true it sets isReloading and resets to page 0, so the next page replaces the
     * list instead of appending. With false it does nothing.
     */
    public void refreshDiscussList(boolean reload) {
        if (reload) {
            isReloading = true;
            pageIndex = 0;

            topicPresenter.loadTopicDetail(
                    topicId,
                    getCurrentUser() != null ? "" + getCurrentUser().getUid() : "",
                    "" + pageIndex);
        }
    }

    /**
     * Same reload as refreshDiscussList, driven by the ErrorEvent subscription instead of the
     * StateEvent one.
     */
    public void refreshTopicList(boolean reload) {
        if (reload) {
            isReloading = true;
            pageIndex = 0;

            topicPresenter.loadTopicDetail(
                    topicId,
                    getCurrentUser() != null ? String.valueOf(getCurrentUser().getUid()) : "",
                    String.valueOf(pageIndex));
        }
    }

    /**
     * i is the state that was requested: 1 follow, 0 unfollow. topicDetailInfo must already be
     * loaded, which onFollowClick ensures before sending.
     */
    @Override
    public void followResult(String data, int i) {

        // The count comes from the loaded topic info and is capped for display. Example: 12000
        // shows "9999+" and 350 shows "350", each followed by the config's attention label, or the
        // default follow string when that is empty.
        String attention = (topicDetailInfo.getConfig() != null && topicDetailInfo.getConfig().getAttention() != null && !topicDetailInfo.getConfig().getAttention().equals("")) ? topicDetailInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow);
        followCountTop.setText((topicDetailInfo.getInterestCount() > 9999 ? "9999+" : "" + topicDetailInfo.getInterestCount()) + attention);

        followCountSecond.setText(followCountTop.getText().toString());

        followCountBottom.setText(followCountTop.getText().toString());

        // The reply must be JSON with a boolean "success". Unparsable data or a false value leaves
        // the buttons and isFollowed unchanged.
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                followButtonBottom.setText(i == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                followButton.setText(i == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));

                // With grey theming, the style follows the requested state: 0 (unfollowed) gives
                // filled grey buttons, 1 gives outlined buttons. Without grey theming, the requested
                // state picks the themed styles the same way.
                if (themeData.themeGray == 1) {
                    if (i == 0) {
                        GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                        gd2.setColor(context.getResources().getColor(R.color.one_key_grey));
                        followButton.setTextColor(Color.WHITE);

                        gd2 = (GradientDrawable) followButtonBottom.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                        gd2.setColor(context.getResources().getColor(R.color.one_key_grey));
                        followButtonBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                        gd2.setColor(getResources().getColor(R.color.topic_column_ygz));
                        followButton.setTextColor(getResources().getColor(R.color.white));

                        gd2 = (GradientDrawable) followButtonBottom.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                        gd2.setColor(Color.WHITE);
                        followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                } else {
                    if (i == 0) {
                        GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(themeData.themeColor));
                        gd2.setColor(Color.parseColor(themeData.themeColor));
                        followButton.setTextColor(Color.WHITE);

                        gd2 = (GradientDrawable) followButtonBottom.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(themeData.themeColor));
                        gd2.setColor(Color.parseColor(themeData.themeColor));
                        followButtonBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                        gd2.setColor(getResources().getColor(R.color.topic_column_ygz));
                        followButton.setTextColor(getResources().getColor(R.color.white));

                        gd2 = (GradientDrawable) followButtonBottom.getBackground();
                        gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                        gd2.setColor(Color.WHITE);
                        followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }

                // Follow state is taken from the request, not from the reply body.
                isFollowed = i == 1;

                // The cache flag and the sticky StateEvent tell other screens that this user's
                // followed topics changed.
                cache.put("is_update_my_topic_follows_list", "1");

                EventBus.getDefault().postSticky(new EventMessages.StateEvent(true, topicId, i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared on every path, including JSON errors, so the follow buttons accept taps again.
        isFollowRequesting = false;
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    /**
     * The video player lives in an adapter row. In landscape it is detached from that row into the
     * full-screen video_layout; in portrait it is handed back to the adapter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        if (discussAdapter != null && discussAdapter.getPlayerView() != null) {

            if (portrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    discussAdapter.restorePlayerView(videoPlayerView);
                }
            } else {
                // The player is removed from its row parent before being added to video_layout,
                // since a view can only have one parent. videoPlayerView keeps the reference for
                // the return trip.
                AliyunVodPlayerView playerView = discussAdapter.getPlayerView();
                ((ViewGroup) playerView.getParent()).removeAllViews();
                videoPlayerView = playerView;
                video_layout.removeAllViews();
                video_layout.addView(playerView);
            }
            video_layout.setVisibility(portrait ? View.GONE : View.VISIBLE);

            // Landscape switches the player and its controls to full-screen mode and enables
            // gestures; portrait restores the small mode without gestures.
            discussAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            discussAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            discussAdapter.getPlayerView().updateScreenLayout();
            discussAdapter.getPlayerView().setOpenGesture(!portrait);
            video_layout.bringToFront();
        }
    }

    /**
     * Pairs with initViews: the presenter is detached and EventBus registration is dropped so no
     * callbacks reach a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        topicPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Becoming shown again runs the same access check and lazy load as onUserVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            onUserVisible();
        }
    }

    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_rv_fragment;
    }

    /**
     * Load-more marks itself so the spinner stays hidden and the reply appends. With no network it
     * shows a toast and resets the footer through setLoadMoreState(false).
     */
    @Override
    public void onLoadMore() {

        isRefreshing = false;
        isLoadingMore = true;
        isReloading = false;

        if (NetworkUtils.isNetworkConnected(context)) {
            loadMoreDiscussList();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));

            setLoadMoreState(false);
        }
    }

    /**
     * Pull-to-refresh restarts at page 0 and clears the adapter before the request, so the list is
     * empty until the reply arrives.
     */
    @Override
    public void onRefresh() {

        isRefreshing = true;
        isLoadingMore = false;
        isReloading = true;
        pageIndex = 0;

        if (NetworkUtils.isNetworkConnected(context)) {

            Logger.debug(logTag, logTag + "-onMyRefresh-");
            discussAdapter.clearData();

            topicPresenter.loadTopicDetail(
                    topicId,
                    getCurrentUser() != null ? String.valueOf(getCurrentUser().getUid()) : "",
                    String.valueOf(pageIndex));
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));

            // Offline, the refresh header is closed and the list is still cleared.
            topicDetailFragment.refreshComplete();
            discussAdapter.clearData();
        }
    }

    protected void onResumeHook() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Expects JSON with integer "praiseCount" and "discussID". The first discussion with that id
     * gets the new count. Malformed JSON is ignored and leaves the list as it was.
     */
    @Override
    public void priaseResult(String data) {
        if( StringUtils.isEmpty(data))
            return;
        int praiseCount, discussID;
        try {
            JSONObject jsonObject = new JSONObject(data);
            praiseCount = jsonObject.getInt("praiseCount");
            discussID = jsonObject.getInt("discussID");

            Logger.debug("prise-onSuccess", "prise-onSuccess:" + praiseCount);
            for (TopicDetailDiscussListResponse.ListEntity discuss : discussList) {
                if (discuss.getDiscussID() == discussID) {
                    discuss.setPraiseCount(praiseCount);
                    break;
                }
            }
            discussAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
    }

    /**
     * A null reply shows the empty state. Otherwise it fills the header texts, buttons, counts and
     * end time, and passes the info to the adapter.
     */
    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailMainInfo) {

        if (topicDetailMainInfo == null) {
            setEmptyState(true);
        } else {

            topicInfoLoaded = true;
            setEmptyState(false);

            topicDetailInfo = topicDetailMainInfo;
            shareImgUrl = topicDetailInfo.getShareImg();

            // The history topic entry appears only when the flag is set. Under one-key grey it
            // takes the theme colour as its background.
            showAllTopics = (topicDetailInfo.getIsShowAllTopics() == 1);

            if (showAllTopics && historyTopicLayout != null) {
                historyTopicLayout.setVisibility(View.VISIBLE);

                if(app.isOneKeyGray) {
                    historyTopicLayout.setBackgroundColor(this.themeColor);
                }

                historyTopicLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ContentNavigator.openTopicSelectList(activity, 0L, false, "往期话题", 0);
                    }
                });
            }

            // Title, abstract, hint, follow labels and the share button are set up only when the
            // topic has a config block; without it those views keep their previous content.
            if(this.topicDetailInfo.getConfig() != null) {

                topicTitle = topicDetailInfo.getTitle();
                titleText.setText(topicTitle);
                titleBottomText.setText(topicTitle);

                descriptionText.setText(topicDetailInfo.getDescription());
                String string = StringUtils.formatDescription(topicDetailInfo.getDescription(), context);
                setAbstractText(string);

                topicImgUrl = topicDetailInfo.getImgUrl();

                String hintWord = topicDetailInfo.getConfig().getHintWord();

                // The join button text falls back to the default string when no hint word is
                // configured.
                join_tv.setText((!StringUtils.isEmpty(hintWord)) ? hintWord : getResources().getString(R.string.topic_detail_i_take));

                // Followed topics show the config's "has attention" label; others show the
                // attention label.
                followButton.setText(topicDetailInfo.getIsFollow() == 1 ? topicDetailInfo.getConfig().getHasAttention() : topicDetailInfo.getConfig().getAttention());
                followButtonBottom.setText(topicDetailInfo.getIsFollow() == 1 ? topicDetailInfo.getConfig().getHasAttention() : topicDetailInfo.getConfig().getAttention());

                // When the floating share button docks to the other side, its background is
                // swapped for the matching half-rounded shape and tinted again. Nothing changes
                // while it stays on the same side.
                share_layout.setScrollStateListener(getParentFragment(), new ScrollFloatinigButton.ScrollStateListener() {
                    @Override
                    public void onStateChanged(boolean isOnLeft) {

                        if(shareOnLeft == isOnLeft)
                            return;

                        GradientDrawable bg;

                        if(isOnLeft) {
                            bg = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                        } else {
                            bg = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                        }

                        // Replacing "#" with "#90" turns a six-digit colour such as #1A2B3C into
                        // #901A2B3C, adding an alpha of 0x90, about 56 percent opaque.
                        bg.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));

                        share_layout.setBackground(bg);

                        shareOnLeft = isOnLeft;
                    }
                });

                share_layout.setVisibility(View.VISIBLE);

                // The share button's initial background is tinted semi-transparent: fixed grey
                // under one-key grey, otherwise the theme colour with the same 0x90 alpha.
                GradientDrawable bg =  (GradientDrawable) share_layout.getBackground();

                if(app.isOneKeyGray)
                {
                    bg.setColor(Color.parseColor("#90999999"));
                } else {
                    bg.setColor(Color.parseColor(themeData.themeColor.replace("#", "#90")));
                }

            }

            // Sets the follow buttons' style from the loaded follow state, using the same filled
            // and outlined styles as followResult.
            if (themeData.themeGray == 1) {

                if (topicDetailInfo.getIsFollow() == 0) {
                    GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                    gd2.setColor(context.getResources().getColor(R.color.one_key_grey));
                    followButton.setTextColor(Color.WHITE);

                    gd2 = (GradientDrawable) followButtonBottom.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                    gd2.setColor(context.getResources().getColor(R.color.one_key_grey));
                    followButtonBottom.setTextColor(Color.WHITE);
                } else {
                    GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                    gd2.setColor(getResources().getColor(R.color.topic_column_ygz));
                    followButton.setTextColor(getResources().getColor(R.color.white));

                    gd2 = (GradientDrawable) followButtonBottom.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                    gd2.setColor(Color.WHITE);
                    followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            } else {
                if (topicDetailInfo.getIsFollow() == 0) {
                    GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(themeData.themeColor));
                    gd2.setColor(Color.parseColor(themeData.themeColor));
                    followButton.setTextColor(Color.WHITE);

                    gd2 = (GradientDrawable) followButtonBottom.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(themeData.themeColor));
                    gd2.setColor(Color.parseColor(themeData.themeColor));
                    followButtonBottom.setTextColor(Color.WHITE);
                } else {
                    GradientDrawable gd2 = (GradientDrawable) followButton.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                    gd2.setColor(getResources().getColor(R.color.topic_column_ygz));
                    followButton.setTextColor(getResources().getColor(R.color.white));

                    gd2 = (GradientDrawable) followButtonBottom.getBackground();
                    gd2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                    gd2.setColor(Color.WHITE);
                    followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            }

            // The config is cached as JSON under "topicDetailConfig" for use elsewhere.
            if (topicDetailInfo.getConfig() != null) {
                cache.put("topicDetailConfig", JsonUtils.toJson(topicDetailMainInfo.getConfig()));
            }

            isFollowed = (topicDetailInfo.getIsFollow() == 1);

            // The same capped count and label rule as in followResult, applied to the top and
            // bottom counts; the second count then copies the top one.
            if (topicDetailInfo.getInterestCount() > 9999) {

                followCountTop.setText("9999+" + ((topicDetailInfo.getConfig() != null && topicDetailInfo.getConfig().getAttention() != null && !topicDetailInfo.getConfig().getAttention().equals("")) ? topicDetailInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
                followCountBottom.setText("9999+" + ((topicDetailInfo.getConfig() != null && topicDetailInfo.getConfig().getAttention() != null && !topicDetailInfo.getConfig().getAttention().equals("")) ? topicDetailInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            } else {
                followCountTop.setText(topicDetailInfo.getInterestCount() + ((topicDetailInfo.getConfig() != null && topicDetailInfo.getConfig().getAttention() != null && !topicDetailInfo.getConfig().getAttention().equals("")) ? topicDetailInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
                followCountBottom.setText(topicDetailInfo.getInterestCount() + ((topicDetailInfo.getConfig() != null && topicDetailInfo.getConfig().getAttention() != null && !topicDetailInfo.getConfig().getAttention().equals("")) ? topicDetailInfo.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            }
            followCountSecond.setText(followCountTop.getText().toString());

            // Current time and topic end time
            Date current = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
            // Both times are parsed with the same pattern. An end time that does not parse leaves
            // the time texts and isTopicInProgress untouched.
            Date endDate = DateUtils.parseDate(topicDetailInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (endDate != null) {

                // Before the end, the remaining time is shown and the topic counts as in progress.
                // After the end, the closed text is shown. When both times are equal neither
                // branch runs.
                if (current.before(endDate)) {
                    String rs = DateUtils.getRemainingTime(current, endDate);
                    if (!StringUtils.isEmpty(rs)) {
                        endTimeText.setText(getResources().getString(R.string.topic_end_time, rs));
                        endTimeBottom.setText(getResources().getString(R.string.topic_end_time, rs));
                    }

                    isTopicInProgress = true;
                } else if (current.after(endDate)) {
                    DateUtils.getElapsedTime(current, endDate);
                    endTimeText.setText(getResources().getString(R.string.topic_info_close));
                    endTimeBottom.setText(getResources().getString(R.string.topic_info_close));

                    isTopicInProgress = false;
                }

                // The second end-time view copies whichever text the top one now holds.
                endTimeSecond.setText(endTimeText.getText().toString());
            }
            // The adapter received null topic info at construction, so it gets the loaded info
            // here.
            discussAdapter.setTopicInfo(topicDetailInfo);


        }
    }

    /**
     * Handles both first loads and later pages. isReloading decides whether the adapter is cleared
     * before the new items are added.
     */
    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse topicDetailDiscussListResponse) {

        List<TopicDetailDiscussListResponse.ListEntity> list = topicDetailDiscussListResponse.getList();
        int preDataSize = discussList.size();

        // Header image priority: the topic image, else the first discussion's image on this page,
        // else a dimmed black background. Grey theming desaturates loaded images.
        if (!StringUtils.isEmpty(topicImgUrl)) {
            Glide.with(context).load(topicImgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(topImage);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.applyGray(topImage);
            }
            topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (list != null && list.size() > 0 && !StringUtils.isEmpty(list.get(0).getImgUrl())) {
            Glide.with(context).load(list.get(0).getImgUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(topImage);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.applyGray(topImage);
            }
            topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            topImage.setBackgroundColor(context.getResources().getColor(R.color.black));
            topImage.setAlpha(0.3f);
        }

        if (list != null && list.size() > 0) {
            // Advances only on a non-empty page. Example: the first load at page 0 returns rows,
            // so pageIndex becomes 1 and the next load-more asks for page 1.
            pageIndex++;
            // A reload clears old rows before appending; a load-more instead closes the footer's
            // loading state.
            if (isReloading) {
                discussAdapter.clearData();
            } else {
                topicDetailFragment.loadMoreComplete();
            }
            discussList.addAll(list);

            setEmptyState(false);

            discussAdapter.setConfig(topicDetailDiscussListResponse.getConfig());
            discussAdapter.notifyDataSetChanged();
        } else {
            if (isReloading) {
                discussAdapter.clearData();
            }
            // An empty page shows the empty state only if nothing has been loaded yet. A null list
            // skips this block altogether.
            if (list != null) {
                Logger.info("==========", "setTopicDetailDiscussListData:" + list.size());

                if (discussList.size() == 0) {
                    setEmptyState(true);
                }

                topicDetailFragment.setNoMore(false);
            }
        }

        // The refresh header is closed only for reloads; load-more was closed above when rows
        // arrived.
        if (isReloading) {
            topicDetailFragment.refreshComplete();
        }

        // All loading flags reset so the next showLoading call can show the full-screen spinner
        // again.
        isDataLoading = false;
        isRefreshing = false;
        isLoadingMore = false;

        // The join button stays hidden from initViews until the first discussion reply arrives.
        tvTopicDetailITake.setVisibility(View.VISIBLE);
    }


    /**
     * Any load error falls back to the empty state; the message is not shown.
     */
    @Override
    public void showError(String errorMsg) {

        setEmptyState(true);
    }

    /**
     * The full-screen spinner, tinted with the theme colour, is used only when neither
     * pull-to-refresh nor load-more is running, since those have their own indicators.
     */
    @Override
    public void showLoading() {

        if (!isRefreshing && !isLoadingMore) {
            avloadingprogressbar.setIndicatorColor(themeColor);
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A network failure shows the empty state and a network error toast.
     */
    @Override
    public void showNetError() {

        setEmptyState(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    /**
     * DimensionEvent carries a discussion id in width, a praise count in height and a comment
     * count in depth. Only a positive id is applied; the sticky event is removed afterwards in
     * every case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(EventMessages.DimensionEvent event) {

        Logger.debug(logTag, logTag + "-updateTopicData-1");

        // Updates the first discussion with a matching id. A praise or comment made on another
        // screen is then reflected here.
        if (event.width > 0) {

            for (TopicDetailDiscussListResponse.ListEntity discuss : discussList) {
                if (discuss.getDiscussID() == event.width) {
                    discuss.setPraiseCount(event.height);
                    discuss.setCommentCount(event.depth);
                    break;
                }
            }

            if (discussAdapter != null) {
                discussAdapter.notifyDataSetChanged();
            }
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Keeps the host's toolbar, floating layout, spacer, extra layout, shadow, toolbar type and
     * status bar view only when a toolbar is given. With null every field stays at its default,
     * which turns the toolbar behaviour off.
     */
    public TopicPlusColumnDetailRvFragment(Toolbar toolbar, LinearLayout topFloatLayout, View toolbarSpacer, LinearLayout extraLayout, View toolbarShadow, int toolbarType, View statusBarView) {

        if (toolbar != null) {
            this.extraLayout = extraLayout;
            this.topFloatLayout = topFloatLayout;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.toolbarShadow = toolbarShadow;
            this.toolbarType = toolbarType;
            this.statusBarView = statusBarView;
        }
    }
}
