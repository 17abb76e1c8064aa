/*
 * Shows one topic discussion as a pull-to-refresh list: a header with the author, the text or HTML
 * body, an image or video attachment and a praise button, and comment rows below it. refreshData
 * starts loading by asking TopicDetailPresenter for the body and CommentPresenter for hot and
 * normal comments. The presenters answer through this class's view callbacks, and the two comment
 * callbacks wait for each other through the hasHotLoaded and hasNormalLoaded flags before merging.
 * Paging, new comments and deletions re-enter the same callbacks, and isRefresh and
 * isLoadingBottom tell them whether to replace rows or append them. When the fragment is hosted
 * under a scrolling home toolbar, touch moves slide that toolbar in and out and record the state
 * in the application-wide isZoom flag.
 */
package com.galvovex.houdaoshangang.topicPlus.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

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
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.base.CommentBaseFragment;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.comment.bean.CommentDeleteMsg;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.comment.view.CommentListView;
import com.galvovex.houdaoshangang.comment.presenter.CommentPresenter;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageCallback;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageLoader;
import com.galvovex.houdaoshangang.common.RatioConfig;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.provider.TopicPraiseStore;
import com.galvovex.houdaoshangang.topic.presenter.PraiseRequest;
import com.galvovex.houdaoshangang.topic.presenter.TopicDetailPresenter;
import com.galvovex.houdaoshangang.topic.view.TopicDiscussView;
import com.galvovex.houdaoshangang.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.galvovex.houdaoshangang.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicImageBean;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.ImageDividerDecoration;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.MyRecycelView;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters, as the OSS image-info callback, and as the reply and
 * delete listener for the comment adapter. This class never declares commentDialog, account,
 * arguments, themeColor, timestamp, commentSubmitter, readApp, context, activity or TAG, and uses
 * them as inherited from CommentBaseFragment.
 */
public class TopicDiscussDetailFragment extends CommentBaseFragment implements TopicDiscussView, DetailTopicDiscussCommentListAdapter.OnCommentClickListener, CommentListView, OssImageCallback, DetailTopicDiscussCommentListAdapter.OnCommentDeleteListener {
    /**
     * Colour rules used throughout: themeGray 1 selects the grey colour, themeGray 0 with a
     * non-blank themeColor selects that colour, and anything else falls back to the configured
     * overall theme_color.
     */
    private ThemeData theme = ReaderApplication.applicationContext;

    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;

    @BindView(R.id.left_layout)
    RelativeLayout left_layout;

    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;

    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;

    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;

    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;

    @BindView(R.id.lv_topic_discuss_content)
    ListViewOfNews lvTopicDiscussContent;

    @BindView(R.id.ll_topic_detail_bottom)
    LinearLayout ll_topic_detail_bottom;

    //底部编辑框
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;

    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;

    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;

    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;

    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    @BindView(R.id.video_layout)
    RelativeLayout video_layout;

    private View headerView;
    /**
     * Header child views, looked up from the inflated header in initHeaderView; they stay null
     * until that runs, so setTopicDiscussContent and bindPraise depend on initViews having run
     * first.
     */
    LinearLayout headerLayout, videoLayout, extraLayout, toolbarBodyLayout, itemLayout, greatLayout;
    RelativeLayout playerLayout, smallPlayerLayout, videoTopLayout;
    ImageView videoCoverImage, cancelImage, onePicImage, greatImage;
    ImageButton stopPlayButton;
    CircleImageView faceImage;
    TextView nameText, dateText, videoTitleText;
    WebView contentWebView;
    TypefaceTextViewInCircle dianzanText, greatCountText, contentText;
    SeekBar progressBar;
    /**
     * Host toolbar pieces are filled only by the seven-argument constructor. With the no-argument
     * constructor toolbar stays null, which switches off the touch listener and the whole of
     * animateToolbar.
     */
    Toolbar toolbar;
    View extraView, toolbarView, toggleView;
    int toolbarMode = 0;

    MyRecycelView picRecyclerView;
    RatioFrameLayout ratioLayout;
    private FooterView footerView;

    /**
     * When isHome is set, readArguments takes the ids from the column keyword instead of the
     * bundle, and the back bar and app bar stay hidden.
     */
    private boolean isHome;
    /**
     * The auto-hiding toolbar needs this flag and the FenceSetting.isScroll config flag together.
     */
    private boolean isHomeScroll = false;
    private boolean isCreationArticle;
    private String topicTitle;
    private String topicId;
    private String columnFullName;
    private Column column;

    /**
     * Used both as the comment target id in the presenter calls and as the id for the body
     * request, the share link and the praise event.
     */
    private int discussId;
    private boolean isContentLoaded;

    @Override
    protected void readArguments(Bundle bundle) {
        // Keeps the bundle itself, so the keys written below (sourceType, articleType, newsid,
        // topic) become visible to anything else that reads arguments.
        this.arguments = bundle;
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        isCreationArticle = bundle.getBoolean("isCreationArticle", false);
        // A missing key reads as false, so isHome is off unless the caller sets it.
        isHome = bundle.getBoolean("isHome") ? true : false;
        topicTitle = bundle.getString("topicTitle", "话题");
        topicId = bundle.getString("topicID");
        discussId = bundle.getInt("discussID");

        // The column keyword is expected to be JSON with discussID and topicDetailID. A parse
        // failure keeps whatever ids the bundle gave, while a missing column or blank keyword
        // clears them to 0 and null.
        if (isHome) {
            column = (Column) bundle.getSerializable("column");
            JSONObject jsonObject = null;
            if (column != null) {
                String keyword = column.keyword;
                if (!StringUtils.isBlank(keyword)) {
                    try {
                        jsonObject = new JSONObject(keyword);
                        discussId = jsonObject.optInt("discussID");
                        topicId = jsonObject.optString("topicDetailID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    discussId = 0;
                    topicId = null;
                }
            } else {
                discussId = 0;
                topicId = null;
            }
        }
        // Articles opened from a user's own article list are tagged with source 13 and type 25 and
        // keyed by articleID (0 when absent). Every other case is tagged with type 103 and keyed
        // by discussId.
        if (bundle.getBoolean("fromUserArticle")) {
            this.arguments.putInt("sourceType", 13);
            this.arguments.putInt("articleType", 25);
            int articleId = bundle.getInt("articleID", 0);
            arguments.putInt("newsid", articleId);
        } else {
            // sourceType still holds its field initializer value 5 here, because field
            // initializers run before any lifecycle method.
            this.arguments.putInt("sourceType", sourceType);
            this.arguments.putInt("articleType", 103);
            this.arguments.putInt("newsid", discussId);
        }
        this.arguments.putString("topic", topicTitle);
        // The title falls back to topicTitle, which itself defaults to "话题" when the key is
        // missing. setTopicDiscussContent later overwrites both with the server title.
        newsTitle = bundle.getString("newsTitle") == null ? topicTitle : bundle.getString("newsTitle");
        columnFullName = bundle.getString("columnFullName", "");
        // Defaults to true when the key is absent, which overrides the field's false initializer.
        // true selects the themed toolbar titled "详情" in setTopicDiscussContent.
        fromTopicDetail = bundle.getBoolean("isFromTopicDetail", true);
    }

    String imgUrl = "";
    /**
     * 评论数据
     */
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<>();
    /**
     * hotComments and normalComments hold the raw server pages. commentList is rebuilt from them
     * by mergeComments and handed to the adapter.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    /**
     * Handshake flags: each comment callback sets its own flag and merges only once the other has
     * arrived, and mergeComments and refreshCommentList clear both again.
     */
    private boolean hasHotLoaded = false;
    private boolean hasNormalLoaded = false;
    private boolean hasMore = false;
    /**
     * "0" asks the server for the first page. setHasMoretData stores the cursor returned with each
     * page.
     */
    private String lastFileId = "0";
    private boolean isRefresh = false;
    private boolean isLoadingBottom = false;//是否点击更多加载
    private boolean isFirstLoad = true;
    /**
     * The number of hot comments pinned at the top, capped at 3 by mergeComments, and passed to
     * the adapter so it can tell hot rows from normal ones.
     */
    private int hotCount = 3;
    /**
     * The offset for the next normal-comments page: 0 on refresh, and normalComments.size() when
     * the list bottom is reached.
     */
    private int commentOffset = 0;
    /**
     * 用户入口类型
     */
    private int sourceType = 5;
    /**
     * 该页面是否是在话题详情中打开
     */
    private boolean fromTopicDetail = false;
    /**
     * commentAdapter is assigned in initListeners. Every callback that touches it (the comment
     * callbacks, refreshCommentList and setTopicDiscussContent) assumes initListeners has already
     * run.
     */
    private DetailTopicDiscussCommentListAdapter commentAdapter;
    private TopicDetailDiscussAdapter imageAdapter;
    private CommentPresenter commentPresenter = null;

    /**
     * praiseCount and commentCount go into the sticky DimensionEvent posted from onDestroy.
     * hasPraised decides whether that event is posted at all.
     */
    private int praiseCount;
    private int commentCount;
    private int statusBarHeight;
    private int commentCountHolder = 0;
    private int praiseCountHolder = 0;
    private boolean hasPraised = false;
    /**
     * 话题讨论内容显示
     */
    private TopicDiscussContentResponse discussContent;
    private String imgUrl2;
    private String newsTitle;
    private TopicDetailPresenter topicPresenter;

    /**
     * Only stores the host views when toolbar is non-null, so a null toolbar leaves all of them,
     * and toolbarMode, at their defaults.
     */
    public TopicDiscussDetailFragment(Toolbar toolbar, LinearLayout toolbarBodyLayout, View toolbarView, LinearLayout extraLayout, View extraView, int toolbarMode, View toggleView) {
        if (toolbar != null) {
            this.extraLayout = extraLayout;
            this.toolbarBodyLayout = toolbarBodyLayout;
            this.toolbarView = toolbarView;
            this.toolbar = toolbar;
            this.extraView = extraView;
            this.toolbarMode = toolbarMode;
            this.toggleView = toggleView;
        }
    }

    public TopicDiscussDetailFragment() {
    }

    private TopicPraiseStore praiseStore;

    private Drawable placeholderDrawable;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }

    //========================================列表头部视频播放相关
    //列表头部播放
    boolean isAtTop = true;
    /**
     * playerView is assigned here only through attachPlayer and is cleared by releasePlayer.
     * savedPlayerView remembers the player while onConfigurationChanged moves it into video_layout
     * for landscape.
     */
    AliyunVodPlayerView playerView;
    AliyunVodPlayerView savedPlayerView;

    @Override
    protected void initViews() {
        // Seconds since the epoch, not milliseconds.
        timestamp = System.currentTimeMillis() / 1000;
        // A theme with neither grey mode nor a colour is moved to mode 2, so it takes the
        // configured theme_color branch here and in animateToolbar. Without this, Color.parseColor
        // would receive a blank string.
        if (theme.themeGray == 0 && StringUtils.isBlank(theme.themeColor)) {
            theme.themeGray = 2;
        }
        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else {
            if (theme.themeGray == 0 && !StringUtils.isBlank(theme.themeColor)) {
                themeColor = Color.parseColor(theme.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }
        }

        // A transparent status bar with the LAYOUT_STABLE and LAYOUT_FULLSCREEN flags lets content
        // draw under the status bar. That is why the toolbar is later padded by statusBarHeight.
        if (DeviceUtils.supportsStatusBarColor()) {//改状态栏背景
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Negative heights from the utility are clamped to 0 so they never shrink the toolbar
        // padding.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight <= 0) {
            statusBarHeight = 0;
        }

        // The guard avoids EventBus's exception on a second registration when the views are
        // rebuilt. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Copies the server-configured colour into the shared theme before the indicator and title
        // colours below read it.
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
            theme.themeColor = readApp.configresponse.theme.themeColor;
        }

        // A downloaded placeholder at rootPath/bitmap_md21.png is used when the theme names a
        // placeholder image and the file exists; otherwise the bundled holder_21 drawable is used.
        if (theme != null && !StringUtils.isBlank(theme.placeholderImg)) {
            File file = new File(AppConstants.rootPath + "/bitmap_md21.png");
            if (file.exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.rootPath + "/bitmap_md21.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_21);
            }
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_21);
        }

        // The back control depends on the host: none on home, a toolbar-style left button when
        // detailToolbarTopping is set, and the standalone back bar otherwise.
        if (isHome) {
            llTopicDetailBack.setVisibility(View.GONE);
        } else {
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                llTopicDetailBack.setVisibility(View.GONE);
                left_layout.setVisibility(View.VISIBLE);
                left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                });
            } else {
                llTopicDetailBack.setVisibility(View.VISIBLE);
                left_layout.setVisibility(View.GONE);
            }
        }

        // The app bar stays hidden until setTopicDiscussContent has data, and is then shown only
        // when not on home.
        appbarLayoutTopic.setVisibility(View.GONE);

        if (theme.themeGray == 1) {
            avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            avloadingprogressbar.setIndicatorColor(!StringUtils.isBlank(theme.themeColor) ? Color.parseColor(theme.themeColor) : Color.parseColor(readApp.configBean.OverallSetting.theme_color));
        }
        // The spinner covers the empty list until the body arrives. setTopicDiscussContent swaps
        // the two visibilities back.
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);

        initHeaderView();
        // INVISIBLE rather than GONE keeps the bottom bar's layout stable when commenting is
        // forbidden.
        edtTopicDiscussInputComment.setVisibility(isCommentForbidden() ? View.INVISIBLE : View.VISIBLE);
        // The cast requires the input background to be a GradientDrawable. It recolours that
        // drawable in place for dark mode.
        if (readApp.isDarkMode) {
            GradientDrawable myGrad = (GradientDrawable) edtTopicDiscussInputComment.getBackground();
            myGrad.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        edtTopicInputTopic.setVisibility(View.GONE);
        initFooterView();
        initListeners();
        // The top padding leaves room for the host header: 86dp plus the status bar when the host
        // toolbar is shown and can auto-hide, 46dp plus the status bar otherwise.
        if (isHomeScroll && readApp.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                lvTopicDiscussContent.setPadding(0, DensityUtils.dp2px(context, 86) + getStatusBarHeight(), 0, 0);
                // Returning false leaves the event to the list, so scrolling still works while
                // this listener only watches the finger.
                lvTopicDiscussContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float newY = event.getY();
                        float translationY = toolbar.getTranslationY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) event.getY();
                                lastY = downY;
                                lastTouchY = downY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                String isZoom = lastTouchY + "Action_up" + moveY + "<==========>" + (moveY - lastTouchY);
                                float s = newY - lastY;
                                //上拉距离超过20时触发，避免误判
                                if (Math.abs(moveY - lastTouchY) > 20) {
                                    // Compares each move with the previous one, not with the down
                                    // point. For example, lastTouchY 500 and moveY 470 give -30,
                                    // which calls animateToolbar(0, 470, 500) and hides the
                                    // toolbar. A move from 500 to 490 (-10) does nothing, yet
                                    // lastTouchY still advances, so a slow drag in steps of 20
                                    // pixels or less never triggers.
                                    animateToolbar(0, moveY, lastTouchY);
                                }
                                lastY = newY;
                                lastTouchY = moveY;
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            } else {
                lvTopicDiscussContent.setPadding(0, DensityUtils.dp2px(context, 46) + getStatusBarHeight(), 0, 0);
            }
        }
        // Two scroll signals both write isAtTop, which onUserVisible reads. The idle check looks
        // for a first row flush with the top, while onScroll matches an exact offset.
        lvTopicDiscussContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lvTopicDiscussContent.getFirstVisiblePosition() == 0) {
                        View itemView = lvTopicDiscussContent.getChildAt(0);
                        if (itemView != null && itemView.getTop() == 0) {
                            isAtTop = true;
                            String isZoom = itemView.getTop() + "===============>" + isAtTop;
                        } else {
                            isAtTop = false;
                            String isZoom = itemView.getTop() + "===============>" + isAtTop;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // isAtTop becomes true only when the offset equals 40dp plus homeToolbarTopHeight
                // plus the status bar. For example, with 120 + 138 + 72 = 330 pixels, the first
                // row's top must be at -330 or 330 pixels, because getScrollOffset returns -top
                // when the first visible position is 0.
                int scrollOffset1 = getScrollOffset();
                if (firstVisibleItem == 0 && Math.abs(DensityUtils.dp2px(context, 40) + (ReaderApplication.getInstace().homeToolbarTopHeight + getStatusBarHeight())) == Math.abs(scrollOffset1)) {
                    isAtTop = true;
                } else {
                    isAtTop = false;
                }
            }
        });
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {
        // The flag is set even for an empty page, so the merge can still happen once the normal
        // comments arrive.
        hasHotLoaded = true;
        if (list != null && list.size() > 0) {
            // On a refresh or the first load, old rows are dropped before the new page is added.
            // An empty page clears rows only on a refresh.
            if (isRefresh || isFirstLoad) {
                hotComments.clear();
                commentList.clear();
            }
            hotComments.addAll(list);
        } else {
            if (isRefresh) {
                hotComments.clear();
                commentList.clear();
            }
        }

        // Merges only if the normal page has already arrived; otherwise getNomalCommentsData does
        // the merge when it lands.
        if (hasNormalLoaded) {
            Logger.d(TAG, TAG + "AAA-getHotCommentsData-0-" + commentList.size());

            commentList = mergeComments(hotComments, normalComments);
            Logger.d(TAG, TAG + "AAA-getHotCommentsData-1-" + commentList.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list, String lastFileId) {
        // Mirrors getHotCommentsData, plus the extra steps for paging and pull-to-refresh.
        hasNormalLoaded = true;
        if (list != null && list.size() > 0) {
            if (isRefresh || isFirstLoad) {
                normalComments.clear();
                commentList.clear();
            }
            normalComments.addAll(list);
            // When paging, the new rows are appended straight to commentList and the adapter.
            // onGetBottom has cleared hasHotLoaded and requests no hot page, so the merge below is
            // skipped for that page.
            if (isLoadingBottom) {
                Logger.d(TAG, TAG + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingBottom);
                isLoadingBottom = false;
                commentList.addAll(list);
                commentAdapter.addData(list);
            }
        } else {
            if (isRefresh) {
                normalComments.clear();
                commentList.clear();
            }
        }
        // Ends the pull-to-refresh spinner as soon as the normal page returns, whether or not it
        // was empty.
        if (isRefresh) {
            lvTopicDiscussContent.onRefreshComplete();
        }
        // Rebuilds the whole list from both raw lists. This also discards the appended rows above,
        // so commentList always becomes hot + normal.
        if (hasHotLoaded) {
            Logger.d(TAG, TAG + "AAA-getNomalCommentsData-0-" + commentList.size());

            commentList = mergeComments(hotComments, normalComments);
            Logger.d(TAG, TAG + "AAA-getNomalCommentsData-1-" + commentList.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> list) {
    }

    /**
     * Stores the server's cursor and more-data flag for onGetBottom. The log line prints the old
     * cursor, because it runs before the assignment.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId) {
        Logger.d(TAG, TAG + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + this.lastFileId);

        this.hasMore = hasMore;
        this.lastFileId = lastFileId;
        setFooterLoading(this.hasMore);
    }

    /**
     * 合并热评与正常评论数据
     *
     * @param hotComments
     * @param normalComments
     * @return
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        // Pins at most three hot comments, flags them as hot, and then appends all normal
        // comments. For example, 5 hot and 10 normal give hotCount 3 and a 13-row list; 2 hot give
        // hotCount 2; no hot comments give hotCount 0. It also clears both handshake flags and
        // ends the first-load phase.
        Logger.d(TAG, TAG + "AAA-getCommentData-0-" + commentList.size());
        hasNormalLoaded = false;
        hasHotLoaded = false;
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        ArrayList newlist = new ArrayList<>();
        //热门评论置顶
        if (hotComments != null && hotComments.size() > 0) {
            hotCount = 3 <= hotComments.size() ? 3 : hotComments.size();
            for (int i = 0; i < hotCount; i++) {
                hotComments.get(i).setIsHotComment(true);
                newlist.add(hotComments.get(i));
            }
        } else {
            hotCount = 0;
        }

        if (normalComments != null && normalComments.size() > 0) {
            newlist.addAll(normalComments);
        }
        return newlist;
    }

    /**
     * The discussion id is sent as a string together with the entry sourceType.
     */
    private void loadHotComments() {
        commentPresenter.getHotComments(String.valueOf(discussId), sourceType);
    }

    /**
     * Uses the current cursor and offset, so callers set lastFileId and commentOffset first: "0"
     * and 0 for a refresh, or the normal list size when paging.
     */
    private void loadNormalComments() {
        commentPresenter.loadComments(String.valueOf(discussId), sourceType, lastFileId, commentOffset, 0, false);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {
        // When returning to a home tab whose toolbar is collapsed (isZoom) while this list is at
        // the top, the list scrolls by 46dp so its content lines up with the hidden toolbar.
        if (isHomeScroll && readApp.configBean.FenceSetting.isScroll)
            if (toolbar != null && toolbarMode == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (isAtTop) {
                    if (ReaderApplication.getInstace().isZoom) {
                        lvTopicDiscussContent.scrollBy(0, DensityUtils.dp2px(context, 46));
                        isAtTop = false;
                    }
                }
            }

        // Every time the fragment becomes visible inside a visible parent, it reloads the body and
        // both comment lists.
        if (isParentVisible(getParentFragment())) {
            refreshData();
        }
    }

    @Override
    public int getStatusBarHeight() {
        // Clamps negative results from StatusBarUtils to 0.
        int statusBarHeight1 = StatusBarUtils.getStatusBarHeight(context);
        if (statusBarHeight1 <= 0) {
            statusBarHeight1 = 0;
        }
        return statusBarHeight1;
    }

    /**
     * 图片大小计算
     *
     * @param context
     * @param width
     * @param height
     * @return
     */
    private TopicImageBean computeTopicImageSize(Context context, float width, float height) {
        // Fits the single image into 72% of the screen width minus 154dp and 12 pixels. bl is the
        // second argument divided by the first. For example, with a 1080px screen and 154dp =
        // 462px: r = 618, rw = 606, flw = 436.32. Then bl 0.5 gives 218.16 × 436.32, bl 2 gives
        // 436.32 × 218.16, and bl 4 gives 618 × 202 (width × height).
        int l = DensityUtils.dp2px(context, 154);
        int r = readApp.screenWidth - l;
        int rw = r - 12;
        float flw = (float) (rw * 0.72);

        TopicImageBean bean = new TopicImageBean();
        float bl = height / width;//图片高／宽比例
        // A negative ratio only occurs when one argument is negative. bl exactly 1 takes the first
        // branch. A zero first argument gives Infinity and the last branch, while 0/0 gives NaN,
        // matches no branch, and runs none of the setters.
        if (bl < 0) {//小于0 木得图片
            bean.setImageWidth(flw / 3);
            bean.setImageHeight(flw);
        } else if (0 <= bl && bl <= 1) {//高小于宽图片
            bean.setImageWidth(flw * (bl));
            bean.setImageHeight(flw);
        } else if (1 <= bl && bl <= 3) {
            bean.setImageWidth(flw);
            bean.setImageHeight(flw / bl);
        } else if (3 < bl) {
            bean.setImageWidth(r);
            bean.setImageHeight(rw / 3);
        }
        return bean;

    }


    private void loadOssImageInfo() {
        // Asks for OSS info only when exactly one picture with a non-blank URL is attached. The
        // answer arrives in getOssImageInfo, which does nothing here; the visible sizing is done
        // by the direct request in setTopicDiscussContent.
        if (this.discussContent.getAttUrls() != null) {
            if (this.discussContent.getAttUrls().getPics() != null) {
                List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> pics = this.discussContent.getAttUrls().getPics();
                if (pics != null && pics.size() > 0) {
                    String url = pics.get(0).getUrl();
                    if (discussContent.getAttUrls().getPics().size() == 1) {//单图
                        if (!StringUtils.isBlank(url)) {
                            OssImageLoader loader = new OssImageLoader(this);
                            loader.requestImageInfo(url);

                        }
                    }
                }
            }
        }
    }

    private String appendOssInfoSuffix(String url) {
        // Turns an image URL into an OSS info query, for example "a.jpg" becomes
        // "a.jpg?x-oss-process=image/info". The response carries the image's width and height.
        String suffix = "?x-oss-process=image/info";
        return url + suffix;
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean bean, int position) {

    }

    @Override
    protected void applyArguments(Bundle arguments) {
    }

    /**
     * 加载话题讨论详细内容
     */
    private void loadTopicDetail() {
        topicPresenter.loadTopicDiscussContent(String.valueOf(discussId));
    }

    private void initHeaderView() {
        // Inflates with the list as parent but without attaching, so the layout params resolve
        // against the list and addHeaderView below does the attaching.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        headerLayout = headerView.findViewById(R.id.ll_videoplayer_layout);
        faceImage = headerView.findViewById(R.id.img_topic_discuss_face);
        nameText = headerView.findViewById(R.id.tv_topic_discuss_name);
        dateText = headerView.findViewById(R.id.tv_topic_discuss_date);
        itemLayout = headerView.findViewById(R.id.ll_topic_discuss_item);
        contentText = headerView.findViewById(R.id.tv_topic_discuss_content);
        contentWebView = headerView.findViewById(R.id.ttopic_discuss_content_webview);
        onePicImage = headerView.findViewById(R.id.img_topic_discuss_one_pic);
        picRecyclerView = headerView.findViewById(R.id.rv_topic_discuss_image);
        greatCountText = headerView.findViewById(R.id.tv_topic_discuss_great_count);
        dianzanText = headerView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        greatImage = headerView.findViewById(R.id.img_topic_discuss_great_image);
        cancelImage = headerView.findViewById(R.id.img_topic_discuss_cancel_image);
        greatLayout = headerView.findViewById(R.id.ll_topic_discuss_great);
        //视频相关控件
        videoCoverImage = headerView.findViewById(R.id.img_news_item_big_riv_image);
        ratioLayout = headerView.findViewById(R.id.rfl_news_item_big_image);
        videoLayout = headerView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = headerView.findViewById(R.id.small_player_layout);
        playerLayout = headerView.findViewById(R.id.player_layout);
        videoTopLayout = headerView.findViewById(R.id.video_top_layout);
        stopPlayButton = headerView.findViewById(R.id.controller_stop_play2);
        videoTitleText = headerView.findViewById(R.id.videoplayer_title);

        progressBar = headerView.findViewById(R.id.bottom_progress_bar2);
        // The header is added before initListeners sets the adapter.
        lvTopicDiscussContent.addHeaderView(headerView);
        // Gives the praise pill a 20dp rounded background with a 1dp border, using a dark-mode
        // grey or #F6F6F6.
        greatLayout.setBackground(DrawableUtils.createRoundDrawable(
                DensityUtils.dp2px(context, 20),
                readApp.isDarkMode ? getResources().getColor(R.color.gray_f6f6f6_dark) : Color.parseColor("#F6F6F6"),
                false,
                DensityUtils.dp2px(context, 1)));

    }

    private void bindPraise() {
        //接收话题点赞状态
        praiseStore = new TopicPraiseStore(context);
        int praiseState = praiseStore.getPraiseState(discussContent.getDiscussID());


        cancelImage.setColorFilter(themeColor);
        if (praiseState > 0) {
            greatImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
        } else {
            greatImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
        }
        greatCountText.setText(String.valueOf(discussContent.getPraiseCount()));
        dianzanText.setVisibility(View.GONE);
        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A discussion already shown as praised only toasts; praising cannot be undone
                // here.
                if (cancelImage.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;
                }
                // Optimistic update: the icon flips and the +1 animation plays right away.
                // onAnimationStart displays the count after the increment below has already run,
                // because the animation starts on a later frame.
                if (greatCountText != null) {
                    greatImage.setVisibility(View.GONE);
                    cancelImage.setVisibility(View.VISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            greatCountText.setText(String.valueOf(discussContent.getPraiseCount()));
                            dianzanText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dianzanText.setVisibility(View.GONE);
                            dianzanText.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    dianzanText.startAnimation(animation);
                }

                //点赞操作
                discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                PraiseRequest request = new PraiseRequest(null);
                request.praise(discussContent.getDiscussID(), new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String existence) {
                        // The local store is updated on any success, even when the body is blank
                        // or lacks praiseCount.
                        praiseStore.savePraise(discussContent.getDiscussID(), discussContent.getPraiseCount());
                        if (!StringUtils.isBlank(existence)) {
                            int count;
                            JSONObject obj;
                            try {
                                obj = new JSONObject(existence);
                                count = obj.getInt("praiseCount");
                                // Only a positive server count is kept. Setting hasPraised makes
                                // onDestroy post the new count to other screens.
                                if (count > 0) {
                                    praiseCount = count;
                                    hasPraised = true;
                                    Logger.d("prise-onSuccess", "prise-onSuccess:" + count);
                                }
                            } catch (JSONException e) {
                                Logger.d("prise-onFail", "prise-onFail:" + e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(context.getString(R.string.base_operator_fail));
                        discussContent.setPraiseCount(discussContent.getPraiseCount() - 1);
                        greatCountText.setText(String.valueOf(discussContent.getPraiseCount()));
                        greatImage.setVisibility(View.VISIBLE);
                        cancelImage.setVisibility(View.GONE);
                    }
                });


            }
        });
    }


    private void refreshCommentList() {
        // Clears the handshake and refresh flags first, so the next pair of comment callbacks
        // starts a fresh merge.
        hasNormalLoaded = false;
        hasHotLoaded = false;
        isRefresh = false;
        if (commentList.size() > 0) {
            Logger.d(TAG, TAG + ":mCommentData:" + commentList.size());
            // headerLayout (the player layout in the header) is hidden when comments exist and
            // shown for an empty list.
            headerLayout.setVisibility(View.GONE);
            // Ten or more rows add the loading footer. Fewer rows leave any footer added earlier
            // by setHasMoretData.
            if (commentList.size() >= 10) {
                setFooterLoading(true);
            }
            commentAdapter.setData(commentList, hotCount);
        } else {
            commentAdapter.clearData();
            setFooterLoading(false);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String error) {
    }


    public void setFooterLoading(boolean isShow) {
        // The footer count check keeps the footer from being added twice. The removal is wrapped
        // in a try, so removing a footer that is not attached only logs the exception.
        if (isShow) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (lvTopicDiscussContent.getFooterViewsCount() != 1) {
                lvTopicDiscussContent.addFooterView(footerView);
            }
        } else {
            try {
                lvTopicDiscussContent.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void releasePlayer() {
        //小窗口显示
        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);
        //播放器释放资源
        if (playerView != null) {
            playerView.release();
            playerView = null;
        }
    }

    public void attachPlayer(AliyunVodPlayerView playerView) {
        // A null argument leaves the current player untouched. A non-null one replaces every child
        // of playerLayout.
        if (playerView != null) {
            this.playerView = playerView;
            playerLayout.removeAllViews();
            playerLayout.addView(this.playerView);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: detach the presenter, stop receiving events, then release the player.
        super.onDestroy();
        if (topicPresenter != null) {
            topicPresenter.detachView();
            topicPresenter = null;
        }
        EventBus.getDefault().unregister(this);
        releasePlayer();
        // The event is posted sticky, so a screen that registers later still gets the latest
        // discussion id, praise count and comment count. It is sent only after a successful praise
        // or comment.
        if (hasPraised && discussContent != null) {
            EventBus.getDefault().postSticky(new EventMessages.DimensionEvent(discussId, praiseCount, commentCount));
        }
    }

    public void initFooterView() {
        // A single footer instance is reused; setFooterLoading adds it to and removes it from the
        // list.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    protected void initListeners() {
        // The presenters are created before refreshData, which calls them right away.
        commentSubmitter = new CommentDeletePresenter(context, this);
        commentPresenter = new CommentPresenter(this);
        topicPresenter = new TopicDetailPresenter(this);
        if (isParentVisible(getParentFragment())) {
            refreshData();
        }
        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Intent();
                // Three outcomes: log in first when anonymous commenting is off; bind a phone when
                // a typed account has no mobile and binding is required; otherwise open the
                // comment dialog.
                if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new OneKeyLoginHelper(activity, context, null);
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                        && StringUtils.isBlank(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(activity, context, bundle, true);
                } else {
                    account = getAccountInfo();   // the comment is sent as this account (CommentBaseFragment.sendNewsComment)
                    // Parent id 0 makes this a top-level comment on the discussion, unlike
                    // onItemClick, which passes the replied comment's id.
                    setCommentArgs(0, discussId, topicTitle,
                            getResources().getString(R.string.askbar_question_comment_hint_bottom), column);
                    showCommentDialog(false);
                    commentDialog.show();
                }
            }
        });
        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.scrollToTop();
            }
        });
        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.scrollToTop();
            }
        });
        // Pull-to-refresh resets the paging and handshake state, then reloads the body and both
        // comment lists through refreshData.
        lvTopicDiscussContent.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadingBottom = false;
                hasNormalLoaded = false;
                hasHotLoaded = false;
                refreshData();
            }
        });
        // Reaching the bottom requests only the next normal page, and only when the last response
        // said more exist.
        lvTopicDiscussContent.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                isRefresh = false;
                isLoadingBottom = true;
                hasNormalLoaded = false;
                hasHotLoaded = false;
                if (hasMore) {
                    // The offset counts only normal comments, because hot comments are a separate
                    // request.
                    commentOffset = normalComments.size();
                    loadNormalComments();
                }
            }
        });
        // The adapter wraps commentList as it is now. Later merges replace the field and pass the
        // new list through setData.
        DetailTopicDiscussCommentListAdapter adapter = commentAdapter = new DetailTopicDiscussCommentListAdapter(context, commentList, hotCount, this, this);
        lvTopicDiscussContent.setAdapter(adapter);
        if (theme.themeGray == 1) {
            lvTopicDiscussContent.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            // The refresh spinner uses the same colour rule as the loading indicator.
            lvTopicDiscussContent.setLoadingColor(!StringUtils.isBlank(theme.themeColor) ? Color.parseColor(theme.themeColor) : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
        }
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTopic();
            }
        });
    }

    @Override
    public void setTopicDiscussContent(final TopicDiscussContentResponse response) {
        if (response != null) {
            // A null response is ignored, leaving the spinner and hidden list from initViews as
            // they were.
            isContentLoaded = true;
            discussContent = response;
            imgUrl = response.getImgUrl();
            newsTitle = response.getTitle();
            praiseCount = response.getPraiseCount();
            commentCount = response.getCommentCount();
            // Both run on every load, so a refresh re-creates the praise store and the click
            // listener.
            loadOssImageInfo();
            bindPraise();
            topicTitle = response.getTitle();
            imgUrl2 = response.getImgUrl();
            commentAdapter.setConfig(response.getConfig());
            left_back.setColorFilter(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg));
            // Opened from a topic detail: theme-coloured toolbar titled "详情", padded by the status
            // bar and made 46dp plus that height.
            if (fromTopicDetail) {
                topicToolbar.setBackgroundColor(themeColor);
                tvTopicDicussDetailTitle.setText("详情");
                imgTopicDiscussDetailTopImg.setBackgroundColor(themeColor);
                imgTopicDiscussDetailTopImgBg.setBackgroundColor(themeColor);
                topicToolbar.setPadding(0, statusBarHeight, 0, 0);
                DensityUtils.setViewHeight(topicToolbar, DensityUtils.dp2px(context, 46) + statusBarHeight);
            } else {
                tvTopicDicussDetailTitle.setText(topicTitle);
                if (DeviceUtils.supportsStatusBarColor()) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                imgTopicDiscussDetailTopImg.setBackgroundColor(themeColor);
                imgTopicDiscussDetailTopImgBg.setBackgroundColor(themeColor);
                // The custom status bar colour is used only on the old home style, when the
                // configured colour is not white and grey mode is off. Otherwise the toolbar is
                // padded like the branch above.
                if (!readApp.userNewHome && Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != getResources().getColor(R.color.white) && theme.themeGray != 1) {
                    setStatusBarColor2();
                } else {
                    topicToolbar.setPadding(0, statusBarHeight, 0, 0);
                    DensityUtils.setViewHeight(topicToolbar, DensityUtils.dp2px(context, 46) + statusBarHeight);
                }
            }
            // Both branches return early when context is null, which skips the rest of the header
            // binding.
            if (!StringUtils.isBlank(response.getFaceUrl())) {
                if (DeviceUtils.isNewApi()) {
                    if (context == null) {
                        return;
                    }
                } else if (context == null) {
                    return;
                }
                // Requests a 160×160 fill crop. GIF URLs keep their format, while others are also
                // converted to webp by the OSS suffix.
                Glide.with(context)
                        .load(response.getFaceUrl() + (response.getFaceUrl() != null && (response.getFaceUrl().endsWith(".gif") || response.getFaceUrl().endsWith(".GIF"))
                                ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1"
                                : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp"))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.sub_normal_icon11).into(faceImage);
            } else {
                faceImage.setImageResource(R.drawable.sub_normal_icon11);
            }
            if (theme.themeGray == 1) {
                ViewGrayUtils.setGray(faceImage);
            }
            nameText.setText(response.getNickName());
            if (theme.themeGray == 1) {
                nameText.setTextColor(getResources().getColor(R.color.one_key_grey));
                dianzanText.setTextColor(getResources().getColor(R.color.one_key_grey));
            } else {
                nameText.setTextColor(!StringUtils.isBlank(theme.themeColor) ? Color.parseColor(theme.themeColor) : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                dianzanText.setTextColor(!StringUtils.isBlank(theme.themeColor) ? Color.parseColor(theme.themeColor) : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
            }
            if (!StringUtils.isBlank(response.getCreateTime())) {
                dateText.setText(DateUtils.formatDate(response.getCreateTime()));
            }
            // Plain text is used only for non-creation articles whose content has neither "<p>"
            // nor "<font"; empty content counts as plain. Anything else is rendered in the WebView
            // with contentText hidden.
            if (!isCreationArticle && (StringUtils.isEmpty(response.getContent()) || !response.getContent().contains("<p>"))
                    && (StringUtils.isEmpty(response.getContent()) || !response.getContent().contains("<font"))) {
                StringUtils.setContentText(context, contentText, response.getContent());
            } else {
                contentWebView.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
                String content = response.getContent();
                contentWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
            }
            // Paragraph HTML also fills contentText through Html.fromHtml, using compact mode on
            // API 24 and above. A "<p>" body has already hidden contentText in the WebView branch
            // above.
            if (!StringUtils.isEmpty(response.getContent()) && response.getContent().contains("<p>") && response.getContent().contains("</p>")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentText.setText(Html.fromHtml(response.getContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    contentText.setText(Html.fromHtml(response.getContent()));
                }
            }
            if (response.getAttUrls() != null && response.getAttUrls().getPics() != null) {
                // Pictures take priority over video, because the video branch runs only when the
                // picture list is null. An empty list hides both picture views, one picture gets
                // measured sizing, and two or more use a three-column grid.
                if (response.getAttUrls().getPics().size() == 0) {
                    onePicImage.setVisibility(View.GONE);
                    picRecyclerView.setVisibility(View.GONE);
                } else if (response.getAttUrls().getPics().size() == 1) {
                    //单图先取图片宽高再显示
                    ApiClient.getInstance().getData(appendOssInfoSuffix(response.getAttUrls().getPics().get(0).getUrl()), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (!StringUtils.isBlank(result)) {
                                OssImageInfoBean bean = OssImageInfoBean.objectFromData(result);
                                if (bean != null) {
                                    float imageHeight = Float.parseFloat(bean.getImageHeight().getValue());
                                    float imageWidth = Float.parseFloat(bean.getImageWidth().getValue());
                                    // Height is passed first and width second, so inside
                                    // computeTopicImageSize bl is width divided by height. For
                                    // example, a 1200×800 image gives bl 1.5, so the view is flw
                                    // wide and flw/1.5 tall. The load asks OSS for a fit within
                                    // 720 pixels wide.
                                    TopicImageBean imageSize = computeTopicImageSize(context, imageHeight, imageWidth);
                                    ViewGroup.LayoutParams layoutParams = onePicImage.getLayoutParams();
                                    layoutParams.width = (int) imageSize.getImageWidth();
                                    layoutParams.height = (int) imageSize.getImageHeight();
                                    onePicImage.setLayoutParams(layoutParams);
                                    Glide.with(ReaderApplication.getInstace())
                                            .load(response.getAttUrls().getPics().get(0).getUrl()
                                                    + (response.getAttUrls().getPics().get(0).getUrl() != null
                                                    && (response.getAttUrls().getPics().get(0).getUrl().endsWith(".gif")
                                                    || response.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF"))
                                                    ? "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1"
                                                    : "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp"))
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(onePicImage);
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                    if (theme.themeGray == 1) {
                        ViewGrayUtils.setGray(onePicImage);
                    }
                    // The picture is shown at once and keeps its old layout size until the info
                    // request returns. The grey filter is applied before the bitmap arrives.
                    onePicImage.setVisibility(View.VISIBLE);
                    picRecyclerView.setVisibility(View.GONE);
                    onePicImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> imageList = new ArrayList<>();
                            imageList.add(response.getAttUrls().getPics().get(0).getUrl());
                            Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imageList);
                            bundle.putInt("current_image_positon", 0);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    onePicImage.setVisibility(View.GONE);
                    picRecyclerView.setVisibility(View.VISIBLE);
                    ArrayList<String> imageList = new ArrayList<>();
                    for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : response.getAttUrls().getPics()) {
                        imageList.add(pic.getUrl());
                    }
                    imageAdapter = new TopicDetailDiscussAdapter(context, imageList);
                    picRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    // Adds the divider only if none exists, because this method runs again on each
                    // refresh and would otherwise stack decorations.
                    if (picRecyclerView.getItemDecorationCount() <= 0) {
                        picRecyclerView.addItemDecoration(new ImageDividerDecoration(context,
                                getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                    }
                    picRecyclerView.setAdapter(imageAdapter);
                    Logger.d(TAG, TAG + "-rvTopicDiscussImage.getWidth():" + picRecyclerView.getWidth());
                    // The tapped position opens the full-screen viewer at that image, with every
                    // picture URL rebuilt from the response.
                    imageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ArrayList<String> images = new ArrayList<>();
                            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : response.getAttUrls().getPics()) {
                                images.add(pic.getUrl());
                            }
                            Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", images);
                            bundle.putInt("current_image_positon", position);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (response.getAttUrls() != null && response.getAttUrls().getVideos() != null) {
                // The video header shows the cover image with the ratio preset 5. Playing opens a
                // separate activity rather than the in-list player.
                videoLayout.setVisibility(View.VISIBLE);
                ratioLayout.setRatioCusCode(RatioConfig.getInstance().getRatio(5));
                smallPlayerLayout.setVisibility(View.VISIBLE);
                // The condition repeats the same test twice; the info request is made only when a
                // video cover exists.
                if (response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0
                        && response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0) {
                    ApiClient.getInstance().getData(appendOssInfoSuffix(response.getAttUrls().getVideoPics().get(0).getUrl()), new ResponseCallback<String>() {
                        @Override
                        public void onFail(String msg) {
                            // If the info request fails, the cover still loads, center-cropped at
                            // the layout size it already has.
                            Glide.with(ReaderApplication.getInstace())
                                    .load(response.getAttUrls().getVideoPics().get(0).getUrl()).centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(videoCoverImage);
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (!StringUtils.isBlank(result)) {
                                OssImageInfoBean bean = OssImageInfoBean.objectFromData(result);
                                if (bean != null) {
                                    float imageHeight = Float.parseFloat(bean.getImageHeight().getValue());
                                    float imageWidth = Float.parseFloat(bean.getImageWidth().getValue());
                                    int margin = DensityUtils.dp2px(context, 54);
                                    int screenWidth = readApp.screenWidth;
                                    int halfWidth = screenWidth / 2;
                                    ViewGroup.LayoutParams layoutParams = videoCoverImage.getLayoutParams();
                                    // The landscape layout is the screen width minus 54dp by half
                                    // the screen width, for example 1080 − 162 = 918 by 540 pixels
                                    // at density 3.
                                    layoutParams.width = screenWidth - margin;
                                    layoutParams.height = halfWidth;
                                    videoCoverImage.setLayoutParams(layoutParams);
                                    // Square covers count as landscape and get a 720×405 OSS fill
                                    // crop.
                                    if (imageWidth >= imageHeight) {
                                        //横图
                                        Glide.with(ReaderApplication.getInstace())
                                                .load(response.getAttUrls().getVideoPics().get(0).getUrl()
                                                        + (response.getAttUrls().getVideoPics().get(0).getUrl() != null
                                                        && (response.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".gif")
                                                        || response.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".GIF"))
                                                        ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                                        : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"))
                                                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(videoCoverImage);
                                    } else {
                                        //竖图
                                        computeTopicImageSize(context, imageHeight, imageWidth);
                                        int spacing = DensityUtils.dp2px(context, 10);
                                        // Portrait covers get a 9:16 box with integer math. For
                                        // example, a 1080px screen with 10dp = 30px gives height
                                        // 525, and 525/16 = 32, times 9 = 288 wide.
                                        int coverHeight = (readApp.screenWidth - spacing) / 2;
                                        ViewGroup.LayoutParams coverParams = videoCoverImage.getLayoutParams();
                                        coverParams.width = coverHeight / 16 * 9;
                                        coverParams.height = coverHeight;
                                        videoCoverImage.setLayoutParams(coverParams);
                                        Glide.with(ReaderApplication.getInstace())
                                                .load(response.getAttUrls().getVideoPics().get(0).getUrl()).centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(videoCoverImage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                }
                if (theme.themeGray == 1) {
                    ViewGrayUtils.setGray(videoCoverImage);
                }
                // Tapping play first restarts the return-home countdown when that setting is on,
                // then plays the first video URL in VideoAliPlayerViewActivity.
                stopPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                            CountDownHelper.cancelled = false;
                            CountDownHelper.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                        }
                        String url = response.getAttUrls().getVideos().get(0).getUrl();
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
            } else {
                onePicImage.setVisibility(View.GONE);
                picRecyclerView.setVisibility(View.GONE);
            }
            // The app bar appears only off home, now that the content is ready.
            if (isHome) {
                appbarLayoutTopic.setVisibility(View.GONE);
            } else {
                appbarLayoutTopic.setVisibility(View.VISIBLE);
            }
            avloadingprogressbar.setVisibility(View.GONE);
            lvTopicDiscussContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Full reload: resets the paging state, then fires the body request and both comment
        // requests. Their answers arrive in any order, which the handshake flags absorb.
        isRefresh = true;
        isLoadingBottom = false;
        lastFileId = "0";
        commentOffset = 0;
        loadTopicDetail();
        loadHotComments();
        loadNormalComments();
    }

    /**
     * Touch and animation state for the host toolbar. lastY keeps the raw float position, while
     * lastTouchY, downY and moveY keep whole pixels.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    private float touchStartY = 0;
    private float lastY = 0;
    int lastTouchY = 0;
    int upY = 0;
    int downY = 0;
    int moveY = 0;

    private void animateToolbar(int deltaY, int moveY, int lastY) {
        if (toolbar != null) {
            // Recomputes themeColor on each call; mode 0 relies on initViews having moved a
            // blank-colour theme to mode 2.
            if (theme.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (theme.themeGray == 0) {
                themeColor = Color.parseColor(theme.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }

            String isZoom = moveY + "<==========>" + lastY;
            //首先取消上一动画
            boolean toolbarStateChanges = (moveY - lastY < 0) != ReaderApplication.getInstace().isZoom;
            if (toolbarStateChanges && toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }

            //开启新的动画
            View view = toolbarView;

            // Swiping up while expanded slides the toolbar up by 46dp. When it ends, the mask
            // (toggleView) is shown and the status bar flag set is replaced by LIGHT_STATUS_BAR
            // alone.
            if (moveY - lastY < 0) {//上滑隐藏toolbar
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(
                            toolbar,
                            "translationY",
                            new float[]{toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46)});
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            /*将后面的遮罩显示出来*/
                            toggleView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.supportsLightStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {//下滑显示toolbar
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Swiping down while collapsed slides the toolbar back to 0. When it ends, the
                // mask is hidden and the flags become LAYOUT_STABLE.
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(
                            toolbar,
                            "translationY",
                            new float[]{toolbar.getTranslationY(), 0});
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            //将后面的遮罩隐藏
                            toggleView.setVisibility(View.GONE);
                            if (DeviceUtils.supportsLayoutStable()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }
            // toolbarAnimator may still hold a finished animator from an earlier swipe, so
            // starting it depends on the state change, not on the null check alone.
            if (toolbarStateChanges && toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }

            // The body layout follows the toolbar: up by 46dp when collapsing, back to 0 when
            // expanding. isZoom is written here, where every screen that reads ReaderApplication's
            // flag sees it.
            if (moveY - lastY < 0) {
                //上滑时内容随之上移
                ReaderApplication.getInstace().isZoom = true;
                layoutAnimator = ObjectAnimator.ofFloat(
                        toolbarBodyLayout,
                        "translationY",
                        new float[]{toolbarBodyLayout.getTranslationY(), -DensityUtils.dp2px(context, 46)});
            } else {
                //下滑时内容恢复归位
                layoutAnimator = ObjectAnimator.ofFloat(
                        toolbarBodyLayout,
                        "translationY",
                        new float[]{toolbarBodyLayout.getTranslationY(), 0});
                ReaderApplication.getInstace().isZoom = false;
            }
            if (layoutAnimator != null) {
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                layoutAnimator.start();
            }
        }
    }

    /**
     * fadeAnimator is only cancelled in animateToolbar; no code here assigns it.
     */
    ValueAnimator fadeAnimator;

    public int getScrollOffset() {
        // Estimates the pixel scroll by treating every row as having the first visible row's
        // height. For example, position 2 with top -30 and height 200 gives 30 + 400 = 430. An
        // empty list returns 0.
        View view = lvTopicDiscussContent.getChildAt(0);
        if (view == null) {
            return 0;
        }
        int firstVisiblePosition = lvTopicDiscussContent.getFirstVisiblePosition();
        int top = view.getTop();
        return (-top) + firstVisiblePosition * view.getHeight();
    }

    protected void setStatusBarColor2() {
        // A configured colour equal to the overall theme colour is swapped for the resolved
        // themeColor. A white result asks for dark status icons, while grey mode replaces the
        // flags with LAYOUT_STABLE and forces the grey colour.
        int colorId = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        if (colorId == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            colorId = themeColor;
        }
        if (colorId == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (theme.themeGray == 1) {
            if (DeviceUtils.supportsLayoutStable()) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            colorId = themeColor;
        }
        if (DeviceUtils.supportsStatusBarColor()) {//改状态栏背景
            getActivity().getWindow().setStatusBarColor(colorId);
        }
    }

    @Override
    protected void onCommentFinished(boolean succeed) {
        // A successful comment also sets hasPraised, so onDestroy posts the counts event after
        // commenting as well as after praising.
        if (succeed) {
            hasPraised = true;
        }
    }


    /**
     * 分享话题
     */
    public void shareTopic() {
        // Without loaded content, the share text is empty but the dialog can still open.
        String content;
        if (discussContent != null) {
            content = discussContent.getContent() != null ? discussContent.getContent() : "";
        } else {
            content = "";
        }

        // The share link is built from the configured base URL, topicId and discussId. A null
        // topicId appears as the text "null" in the link.
        String shareUrl = ApiConfig.getInstance().getBaseUrl() + "/topicColumn/sdgtjt/" + topicId + "/" + discussId;
        if (!StringUtils.isBlank(newsTitle) && !StringUtils.isBlank(shareUrl)) {
            // The summary is cut to 50 characters, for example a 120-character body keeps its
            // first 50.
            if (content.length() > 50) {
                content = content.substring(0, 50);
            }

            // With this setting, the truncated body becomes the title and stays in newsTitle for
            // later shares.
            if (readApp.configBean.DetailsSetting.topic_discuss_details_title_share_custom) {//用详情内容作分享标题
                newsTitle = content;
            }

            NewShareAlertDialogRecyclerview mShareDialog = new NewShareAlertDialogRecyclerview(context, newsTitle,
                    column != null ? column.columnId : -1, columnFullName, content, "0",
                    "-1", imgUrl, shareUrl + "", topicId + "", topicId + "", null, null);
            mShareDialog.setActivity(activity, false);
            mShareDialog.setShareType(105 + "");
            mShareDialog.initData();
            mShareDialog.setArticleId("" + discussId);
            mShareDialog.show();
        }
    }

    //--------------------------------点击事件-------------------------------------------------------------------
    @Override
    public void onItemClick(Object item) {
        // Tapping a comment opens a reply dialog with that comment's id as the parent, unless
        // comments are forbidden.
        if (!isCommentForbidden()) {
            NewsComment.ListEntity model = (NewsComment.ListEntity) item;
            //点击评论，回复
            String replyHint = getResources().getString(R.string.base_replay) + TextFormatUtils.formatUserName(model.getUserName());
            setCommentArgs(model.getCommentID(), discussId, topicTitle, replyHint, column);
            showCommentDialog(true);
            commentDialog.show();
        }
    }

    @Override
    public void onCommentItemDelete(HashMap item) {
        // The CommentDeleteMsg handler below toasts the result and reloads the comments.
        commentSubmitter.deleteComment(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        isRefresh = true;
        isLoadingBottom = false;
        hasNormalLoaded = false;
        hasHotLoaded = false;
        lastFileId = "0";
        commentOffset = 0;
        loadHotComments();
        loadNormalComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        // A toast shows the delete result, and then both comment lists are reloaded from the first
        // page, as for a new comment.
        if (msg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(msg.msg);
        }
        isRefresh = true;
        isLoadingBottom = false;
        hasNormalLoaded = false;
        hasHotLoaded = false;
        lastFileId = "0";
        commentOffset = 0;
        loadHotComments();
        loadNormalComments();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Does nothing when no player is attached. Portrait puts the saved player back into the
        // header, and landscape moves it into the full-screen video_layout.
        boolean flag = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (playerView != null) {
            if (flag) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    attachPlayer(savedPlayerView);
                }
            } else {
                // Clearing the old parent detaches the player, along with any sibling views in
                // that parent, before it is added to video_layout.
                ViewGroup parent = (ViewGroup) playerView.getParent();
                parent.removeAllViews();
                savedPlayerView = playerView;
                video_layout.removeAllViews();
                video_layout.addView(playerView);
            }

            video_layout.setVisibility(flag ? View.GONE : View.VISIBLE);
            playerView.setScreenMode(flag ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.getmControlView().setScreenModeStatus(flag ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.refreshScreenLayout();
            // 全屏时开启手势
            playerView.setOpenGesture(!flag);
            video_layout.bringToFront();
        }
    }

}
