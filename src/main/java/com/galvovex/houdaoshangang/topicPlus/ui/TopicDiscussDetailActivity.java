/*
 * Shows one topic discussion post with its comment thread. It reads the discussion id from the
 * launch extras and asks one presenter for the post and another for hot and normal comments, then
 * fills a list header and a comment adapter from the callbacks. Hot and normal comments arrive
 * through separate callbacks that each set a loaded flag, and whichever arrives second in a round
 * merges both halves and redraws the list. The shared isRefreshing, isLoadingBottom and
 * isFirstLoad flags decide whether a callback replaces or appends. Pull-to-refresh and comment
 * events reset paging and reload, and onDestroy reports view time and a changed praise count.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.comment.bean.CommentDeleteMsg;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.bean.NewsComment;
import com.galvovex.houdaoshangang.comment.view.CommentListView;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageCallback;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.houdaoshangang.common.OssImageInfoCommon.OssImageLoader;
import com.galvovex.houdaoshangang.common.RatioConfig;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.provider.TopicPraiseStore;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.comment.presenter.CommentPresenter;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.topic.presenter.PraiseRequest;
import com.galvovex.houdaoshangang.topic.presenter.TopicDetailPresenter;
import com.galvovex.houdaoshangang.topic.view.TopicDiscussView;
import com.galvovex.houdaoshangang.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.galvovex.houdaoshangang.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.houdaoshangang.topicPlus.bean.TopicImageBean;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.FooterView;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.MyRecycelView;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TradeItemDecoration;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.ToastUtils;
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
 * Serves as the view for the topic and comment presenters and as the click and delete listener for
 * the comment adapter, so most public methods here are callbacks invoked by those objects rather
 * than calls made inside this class.
 */
public class TopicDiscussDetailActivity extends CommentBaseActivity implements TopicDiscussView,
        DetailTopicDiscussCommentListAdapter.OnCommentClickListener, CommentListView, OssImageCallback,
        DetailTopicDiscussCommentListAdapter.OnCommentDeleteListener {

    /**
     * Read from the extras and then replaced by the post title in setTopicDiscussContent; it goes
     * into the comment commit data and is the toolbar title when the screen is not opened from
     * topic detail.
     */
    private String topicTitle;
    /**
     * Read from "discussID", so a missing extra gives 0 because Bundle.getInt defaults to 0; it
     * keys the content request, both comment requests, the praise state, the share link and the
     * closing event.
     */
    private int discussId;
    private TopicDetailPresenter topicPresenter;
    /**
     * Null until setTopicDiscussContent stores a response; shareShowTopicPlus and onDestroy check
     * it before use.
     */
    private TopicDiscussContentResponse topicContent;
    private TopicDetailDiscussAdapter topicImageAdapter;

    /**
     * Chooses the header styling in setTopicDiscussContent: a themed toolbar with a fixed title,
     * or the post title over a transparent status bar.
     */
    private boolean isFromTopicDetail;
    /**
     * topicId goes into the share link and the analytics payload; newsTitle falls back to
     * topicTitle when the extras lack it, and sharing stops early if it is empty.
     */
    private String topicId, topicImageUrl, columnFullName, newsTitle;

    /**
     * Inflated in initTopicHeaderView and added as a list header; every view field below it is
     * looked up inside this header.
     */
    private View headerView;
    /**
     * Shown only when the merged comment list comes out empty.
     */
    LinearLayout emptyCommentLayout;
    CircleImageView faceImage;
    TextView nameText;
    TextView dateText;
    LinearLayout itemLayout;
    TypefaceTextViewInCircle contentText;
    ImageView onePicImage;
    MyRecycelView imageRecycler;
    TypefaceTextViewInCircle praiseCountText;
    TypefaceTextViewInCircle praiseAddText;// 点赞数字动画
    ImageView praiseIcon;
    ImageView praisedIcon;
    LinearLayout praiseLayout;

    // 视频
    ImageView videoCoverImage;//视频封面
    RatioFrameLayout videoRatioLayout;
    LinearLayout videoPlayerLayout;
    RelativeLayout smallPlayerLayout, playerLayout, videoTopLayout;
    ImageButton stopPlayButton;
    TextView videoTitleText;
    SeekBar playProgressBar;

    /**
     * The list handed to the adapter, with hot items first and then normal ones;
     * mergeHotAndNormalComments rebuilds it as a new list whenever both halves of a round have
     * arrived.
     */
    private ArrayList<NewsComment.ListEntity> commentData = new ArrayList<NewsComment.ListEntity>();
    /**
     * hotComments and normalComments hold the raw pages; normalComments.size() becomes the start
     * offset for the next load-more request.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    /**
     * Set by their callbacks and cleared by the merge, by refreshCommentListView and by every
     * reload trigger, so a merge needs both callbacks of the same round.
     */
    private boolean hotCommentsLoaded = false;
    private boolean normalCommentsLoaded = false;
    /**
     * Copied from setHasMoretData; the bottom listener asks for another page only while this is
     * true.
     */
    private boolean hasMoreComments = false;
    /**
     * Paging cursor sent with the normal-comment request; reset to "0" on each full reload and
     * replaced by the value passed to setHasMoretData.
     */
    private String lastFileId = "0";
    /**
     * While true, a non-empty callback clears old lists before adding and an empty one clears them
     * outright; refreshCommentListView sets it back to false.
     */
    private boolean isRefreshing = false;
    /**
     * When true, getNomalCommentsData appends the page straight to commentData and the adapter,
     * then clears this flag.
     */
    private boolean isLoadingBottom = false; // 是否正在加载下一页
    /**
     * Makes the first callbacks replace the lists the same way a refresh does; the first merge
     * clears it.
     */
    private boolean isFirstLoad = true;

    private DetailTopicDiscussCommentListAdapter commentAdapter; //评论列表适配器
    /**
     * Hot comments shown. mergeHotAndNormalComments sets it to the number received, at most 3.
     */
    private int hotCommentCount = 3; //热门评论数量
    /**
     * Offset for the normal-comment request: 0 on a full reload, or the number of normal comments
     * already held on load-more.
     */
    private int commentPageStart = 0; //评论分页，起始条数
    /**
     * Count requested for both hot and normal comments; initExtras also writes it into
     * commitBundle under "sourceType".
     */
    private int commentPageSize = 5;

    /**
     * Created once in initFooterView and then attached or detached by addFootViewForListView.
     */
    private FooterView footerView;

    /*
     * 点赞
     * */
    private TopicPraiseStore praiseStore;
    /**
     * Starts as the response count and is replaced only by a positive praiseCount from a
     * successful praise request; onDestroy sends it in the closing event.
     */
    private int praiseCount;
    /**
     * Taken from the post response and passed unchanged in the closing event.
     */
    private int commentCount;
    /**
     * Becomes true only when a praise request returns a positive count; onDestroy posts the sticky
     * event only then.
     */
    private boolean praiseChanged = false;

    /** 统计 */
    AnalyticsPresenter statsPresenter;

    /**
     * Built in initData, so loadHotComments and loadNormalComments only work after initData has
     * run.
     */
    private CommentPresenter commentPresenter = null;

    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;// 返回
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;// 分享
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;// 分享
    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;// 标题
    /**
     * Pull-to-refresh list that holds the header, the comment rows and the footer; it stays hidden
     * until the post content arrives.
     */
    @BindView(R.id.lv_topic_discuss_content)
    ListViewOfNews lvTopicDiscussContent;
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;

    /**
     * Visible from initViews until setTopicDiscussContent finishes, and it stays up if the
     * response is null.
     */
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * Both top image views are filled with dialogColor in setTopicDiscussContent.
     */
    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;
    /**
     * Tapping this view scrolls the list back to the top.
     */
    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;

    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;

    /**
     * Set in initViews from a cached bitmap file or from a bundled drawable.
     */
    private Drawable placeholderDrawable;

    /*
    * 横屏播放容器
    * */
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;

    /**
     * Player currently shown; check2PortaitWindow sets it and stopLastPlayer releases and clears
     * it, and onConfigurationChanged does nothing while it is null.
     */
    private AliyunVodPlayerView currentPlayerView;
    /**
     * Holds the player moved into the landscape container so the portrait switch can put that same
     * view back into playerLayout.
     */
    private AliyunVodPlayerView previousPlayerView;//兼容横屏用
    /**
     * Captured in setContentView and added to the toolbar height when the screen is opened from
     * topic detail.
     */
    private int statusBarHeight;

    /********************评论数据处理***************************************************/
    private ArrayList<NewsComment.ListEntity> mergeHotAndNormalComments(ArrayList<NewsComment.ListEntity> hotData, ArrayList<NewsComment.ListEntity> normalData) {

        Logger.d(activityName, activityName + "AAA-getCommentData-0-" + commentData.size());

        // Clears both flags so that another merge waits for a fresh pair of callbacks.
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;

        // The first merge ends the first-load phase; after it, callbacks replace the lists only
        // while isRefreshing is set.
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        // A new list is built and returned instead of editing commentData, so the caller's
        // assignment swaps the list wholesale before it is passed to the adapter.
        ArrayList<NewsComment.ListEntity> commentDataResult = new ArrayList<>();
        // 加载热门评论
        if (null != hotData && hotData.size() > 0) {
            // The stored field is the number of hot items received, at most 3, e.g. 3 with 5 items
            // and 2 with 2 items.
            hotCommentCount = 3 <= hotData.size() ? 3 : hotData.size();
            // Only the copied hot items are flagged, and the flag is set on the shared entity
            // objects themselves.
            for (int i = 0; i < hotCommentCount; i++) {
                hotData.get(i).setIsHotComment(true);
                commentDataResult.add(hotData.get(i));
            }
        } else {
            // With no hot data the adapter is later told there are 0 hot rows.
            hotCommentCount = 0;
        }

        // 加载普通评论
        if (null != normalData && normalData.size() > 0)
            commentDataResult.addAll(normalData);

        return commentDataResult;
    }

    /**
     * Hot-comment callback. During a refresh or the first load, a non-empty result replaces both
     * the hot list and commentData; an empty result clears them only during a refresh. If the
     * normal half of the same round has already arrived, it merges and redraws; otherwise
     * getNomalCommentsData does that when it arrives.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {
        hotCommentsLoaded = true;

        if (null != list && list.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                hotComments.clear();
                commentData.clear();
            }
            // Outside a refresh or the first load, the items are added after the hot comments
            // already held.
            hotComments.addAll(list);
        } else if (isRefreshing) {
            hotComments.clear();
            commentData.clear();
        }
        if (normalCommentsLoaded) {
            Logger.d(activityName, activityName + "AAA-getHotCommentsData-0-" + commentData.size());
            commentData = mergeHotAndNormalComments(hotComments, normalComments);
            Logger.d(activityName, activityName + "AAA-getHotCommentsData-1-" + commentData.size());
            refreshCommentListView();
        }
    }

    /**
     * Normal-comment callback with the same replace rules as the hot one; in load-more mode the
     * new page is also pushed straight into commentData and the adapter. It ends the
     * pull-to-refresh spinner during a reload and merges only when the hot half of this round is
     * already in.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list, String lastfileid) {
        normalCommentsLoaded = true;

        if (null != list && list.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                normalComments.clear();
                commentData.clear();
            }

            normalComments.addAll(list);

            // onGetBottom requests only normal comments and clears hotCommentsLoaded, so no merge
            // follows; this direct append is how a load-more page reaches the visible list.
            if (isLoadingBottom) {
                Logger.d(activityName, activityName + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingBottom);
                isLoadingBottom = false;
                commentData.addAll(list);
                commentAdapter.addData(list);
            }

        } else if (isRefreshing) {
            normalComments.clear();
            commentData.clear();
        }

        // Ends the pull-to-refresh spinner when the normal half of a reload comes back, whether or
        // not it held rows.
        if (isRefreshing)
            lvTopicDiscussContent.onRefreshComplete();

        // True only when the hot callback of the same round came first, so a full reload redraws
        // exactly once.
        if (hotCommentsLoaded) {
            Logger.d(activityName, activityName + "AAA-getNomalCommentsData-0-" + commentData.size());
            commentData = mergeHotAndNormalComments(hotComments, normalComments);
            Logger.d(activityName, activityName + "AAA-getNomalCommentsData-1-" + commentData.size());
            refreshCommentListView();
        }
    }

    /**
     * OssImageLoader reports here after requestSingleImageInfo; the body does nothing, and the
     * single picture is sized by the separate ApiClient request in setTopicDiscussContent.
     */
    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int code) {
    }

    /*
     * 动态计算单张图片的显示尺寸
     * */
    private TopicImageBean computeTopicImageSize(Context context, float itemHeight, float itemWidth) {

        // Works out the display size of a single picture from its pixel size. Available width is
        // screen width minus dp2px(154), the image area is 12 px narrower, and the base edge is
        // 72% of the image area. Example: 1080 px screen at 3x density gives 1080 - 462 = 618,
        // then 606, then a base of 436.32; a 400×800 picture (ratio 0.5) becomes 218.16 wide by
        // 436.32 tall.
        int recyclerOffset = DensityUtils.dp2px(context, 102 + 52);
        int recyclerWidth = readApp.screenWidth - recyclerOffset;

        int imageRecyclerWidth = recyclerWidth - 12;

        float singleImageWidth = (float) (imageRecyclerWidth * 0.72);
        TopicImageBean imageSize = new TopicImageBean();

        // A zero height with a non-zero width gives an infinite ratio and takes the widest branch;
        // zero for both gives NaN, which matches no branch, so no size is set on the bean.
        float imageRatio = itemWidth / itemHeight;
        if (imageRatio < 0) {
            imageSize.setImageWidth(singleImageWidth / 3);
            imageSize.setImageHeight(singleImageWidth);
        } else if (0 <= imageRatio && imageRatio <= 1) {//竖图
            // A ratio of exactly 1 lands here first, so square pictures come out base by base.
            imageSize.setImageWidth(singleImageWidth * imageRatio);
            imageSize.setImageHeight(singleImageWidth);
        } else if (1 <= imageRatio && imageRatio <= 3) {//宽图
            // Example: 900×450 (ratio 2) with a 436.32 base gives 436.32 wide by 218.16 tall.
            imageSize.setImageWidth(singleImageWidth);
            imageSize.setImageHeight(singleImageWidth / imageRatio);
        } else if (3 < imageRatio) {//最宽 3:1
            // Very wide pictures take the full width; the height uses integer division of the
            // image area, so 606 becomes 202.
            imageSize.setImageWidth(recyclerWidth);
            imageSize.setImageHeight(imageRecyclerWidth / 3);
        }

        return imageSize;
    }

    /*
     * 请求单张图片的oss信息*/
    private void requestSingleImageInfo() {
        // Reads topicContent, so it must run after setTopicDiscussContent stores the response. It
        // starts a loader request only when exactly one picture with a non-empty URL is attached.
        if (null == topicContent.getAttUrls() || null == topicContent.getAttUrls().getPics()) {
            return;
        }
        if (topicContent.getAttUrls().getPics().size() == 1) {
            String url = topicContent.getAttUrls().getPics().get(0).getUrl();
            if (StringUtils.isEmpty(url)) {
                return;
            }
            new OssImageLoader(this).requestImageInfo(url);
        }
    }

    /**
     * Adds the OSS image-info query so the GET returns metadata that
     * OssImageInfoBean.objectFromData parses for height and width, not the picture bytes.
     */
    private String appendOssImageInfoQuery(String imageUrl) {
        return imageUrl + "?x-oss-process=image/info";
    }

    /***************************************************************/

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }

    /**
     * On Lollipop and above, the status bar is made transparent and content is laid out under it
     * before the layout is inflated. Afterwards the status bar height is stored, and the previous
     * value is kept when the helper returns 0 or less.
     */
    @Override
    public void setContentView(int contentLayoutId) {
        if (DeviceUtils.isLollipopOrAbove()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flags);
        }
        super.setContentView(contentLayoutId);

        int mStatusBarHeight = getStatusBarHeight();
        if (mStatusBarHeight > 0) {
            statusBarHeight = mStatusBarHeight;
        }
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppThemeAskBar;
    }

    /**
     * Keeps the launch bundle as commitBundle and adds sourceType, articleType, newsid and topic
     * entries to it, then reads the topic id, share title, column name and origin flag.
     */
    @Override
    protected void initExtras(Bundle bundle) {
        commitBundle = bundle;
        topicTitle = bundle.getString("topicTitle");
        discussId = bundle.getInt("discussID");

        // The page size, 5, is the value stored under "sourceType".
        commitBundle.putInt("sourceType", commentPageSize);
        commitBundle.putInt("articleType", 103);
        commitBundle.putInt("newsid", discussId);
        commitBundle.putString("topic", topicTitle);

        topicId = bundle.getString("topicID");
        newsTitle = bundle.getString("newsTitle") == null ? topicTitle : bundle.getString("newsTitle");
        columnFullName = bundle.getString("columnFullName");

        isFromTopicDetail = bundle.getBoolean("isFromTopicDetail");
    }

    @Override
    protected void initCommitData(Bundle bundle) {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Records the start time in seconds for the duration event sent in onDestroy. It registers
     * with EventBus only when not already registered, because EventBus throws on a second
     * registration. It then takes the theme color from app config, picks the placeholder, hides
     * the app bar and list behind the indicator, and builds the header and footer.
     */
    @Override
    protected void initViews() {
        startTime = System.currentTimeMillis() / 1000;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null)
            themeData.themeColor = readApp.configresponse.theme.themeColor;

        // The cached placeholder file is used only when the theme names a placeholder image and
        // the file exists; every other case falls back to the bundled drawable.
        int holderResId = R.drawable.holder_21;
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String path = AppConstants.IMAGE_PATH + "/bitmap_md21.png";
            File mFile = new File(path);
            if (mFile.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(path);
                placeholderDrawable = new BitmapDrawable(bitmap);
            } else {
                placeholderDrawable = context.getResources().getDrawable(holderResId);
            }
        } else {
            placeholderDrawable = context.getResources().getDrawable(holderResId);
        }

        // Stays hidden until setTopicDiscussContent shows it.
        appbarLayoutTopic.setVisibility(View.GONE);

        // This colour rule repeats throughout the class: themeGray 1 means grey, and otherwise the
        // theme colour is used, or the app-wide config colour when the theme colour is empty.
        if (themeData.themeGray == 1) {
            avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            avloadingprogressbar.setIndicatorColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
        }

        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);

        initTopicHeaderView();

        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);

        initFooterView();
    }

    /**
     * Inflates the header against the list without attaching it, so the list's layout params
     * apply. It looks up every header view and then adds the header, so the post scrolls together
     * with the comments; initViews calls this before initData installs the adapter.
     */
    private void initTopicHeaderView() {

        headerView = LayoutInflater.from(context).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);

        emptyCommentLayout = headerView.findViewById(R.id.empty_comment_layout);

        faceImage = headerView.findViewById(R.id.img_topic_discuss_face);
        nameText = headerView.findViewById(R.id.tv_topic_discuss_name);
        dateText = headerView.findViewById(R.id.tv_topic_discuss_date);
        itemLayout = headerView.findViewById(R.id.ll_topic_discuss_item);
        contentText = headerView.findViewById(R.id.tv_topic_discuss_content);
        onePicImage = headerView.findViewById(R.id.img_topic_discuss_one_pic);
        imageRecycler = headerView.findViewById(R.id.rv_topic_discuss_image);

        praiseCountText = headerView.findViewById(R.id.tv_topic_discuss_great_count);
        praiseAddText = headerView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        praiseIcon = headerView.findViewById(R.id.img_topic_discuss_great_image);
        praisedIcon = headerView.findViewById(R.id.img_topic_discuss_cancel_image);
        praiseLayout = headerView.findViewById(R.id.ll_topic_discuss_great);

        videoCoverImage = headerView.findViewById(R.id.img_news_item_big_riv_image);
        videoRatioLayout = headerView.findViewById(R.id.rfl_news_item_big_image);
        videoPlayerLayout = headerView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = headerView.findViewById(R.id.small_player_layout);
        playerLayout = headerView.findViewById(R.id.player_layout);
        videoTopLayout = headerView.findViewById(R.id.video_top_layout);
        stopPlayButton = headerView.findViewById(R.id.controller_stop_play2);
        videoTitleText = headerView.findViewById(R.id.videoplayer_title);
        playProgressBar = headerView.findViewById(R.id.bottom_progress_bar2);

        //添加头部
        lvTopicDiscussContent.addHeaderView(headerView);
    }

    /**
     * Creates the delete, comment and topic presenters and starts the first load, then wires the
     * back, comment, scroll-to-top, refresh, load-more and share listeners. loadData is called
     * before the comment adapter is built further down.
     */
    @Override
    protected void initData() {

        commitCommentPresenterIml = new CommentDeletePresenter(this, this);
        commentPresenter = new CommentPresenter(this);
        topicPresenter = new TopicDetailPresenter(this);
        loadData();
        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Commenting is allowed when logged in or when config allows guests. An account
                // with uType above 0 and no mobile number, with phone binding required by config,
                // gets the phone-binding flow instead, and anyone not allowed gets one-key login.
                // Otherwise the commit data uses parent id 0, where onItemClick passes a comment
                // id.
                if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        OneKeyLoginHelper oneKeyLoginHelper = new OneKeyLoginHelper(TopicDiscussDetailActivity.this, context, bundle, true);
                    } else {
                        setCommitData(0, discussId, topicTitle, getResources().getString(R.string.askbar_question_comment_hint_bottom));
                        showCommentComit(false);
                        mMyBottomSheetDialog.show();
                    }
                } else {
                    OneKeyLoginHelper oneKeyLoginHelper = new OneKeyLoginHelper(TopicDiscussDetailActivity.this, context, null);
                }
            }
        });

        // Tapping the app bar or the top image jumps the list back to the top.
        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.scrollToTop();
            }
        });

        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.scrollToTop();
            }
        });

        // 设置listview下滑刷新
        lvTopicDiscussContent.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {

            // Pull-to-refresh clears both loaded flags, then loadData resets the cursor and offset
            // and requests the post and both comment lists again.
            @Override
            public void onRefresh() {
                isRefreshing = true;
                isLoadingBottom = false;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                loadData();
            }
        });

        // 上拉加载
        lvTopicDiscussContent.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {

            // Load-more asks only for normal comments, from the offset already held and the stored
            // cursor. The flags are changed even when hasMoreComments is false and no request is
            // sent.
            @Override
            public void onGetBottom() {
                isRefreshing = false;
                isLoadingBottom = true;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                if (hasMoreComments) {
                    commentPageStart = normalComments.size();
                    loadNormalComments();
                }
            }
        });

        // Starts with commentData and the initial hot count of 3; refreshCommentListView later
        // passes the merged list and the real count through setData.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(context, commentData, hotCommentCount, this, this);
        lvTopicDiscussContent.setAdapter(commentAdapter);

        //分享
        if (themeData.themeGray == 1) {
            // The share button gets a selector whose normal state is the plain icon and whose
            // other three states are a copy tinted grey or with the theme colour; the list loading
            // colour follows the same rule.
            Drawable ic_img_detail_bottom_share_press = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(ic_img_detail_bottom_share_press);
            Bitmap blackBitmap = BitmapUtils.tintBitmap(bitmap, getResources().getColor(R.color.one_key_grey));
            BitmapDrawable ic_img_detail_bottom_share_press_drawable = new BitmapDrawable(blackBitmap);

            imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createSelector(context,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    ic_img_detail_bottom_share_press_drawable, ic_img_detail_bottom_share_press_drawable, ic_img_detail_bottom_share_press_drawable));
            lvTopicDiscussContent.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            Drawable ic_img_detail_bottom_share_press = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(ic_img_detail_bottom_share_press);
            Bitmap bitmpa2 = BitmapUtils.tintBitmap(bitmap, StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            BitmapDrawable ic_img_detail_bottom_share_press_drawable = new BitmapDrawable(bitmpa2);

            imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createSelector(context,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    ic_img_detail_bottom_share_press_drawable, ic_img_detail_bottom_share_press_drawable, ic_img_detail_bottom_share_press_drawable));

            lvTopicDiscussContent.setLoadingColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
        }
        // Share opens the dialog built in shareShowTopicPlus.
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });
    }

    //加载新闻底部的加载中
    public void initFooterView() {
        // Built once here with the loading text and centred; addFootViewForListView attaches it
        // later.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * 评论列表上拉加载底部：加载中或没有更多了
     */
    public void addFootViewForListView(boolean need) {
        // When true, the text is reset to loading and the footer is added only when the list does
        // not report exactly one footer, so repeated calls do not stack it: a count of 0 adds it
        // and a count of 1 skips it. When false, the footer is removed.
        if (need) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (lvTopicDiscussContent.getFooterViewsCount() != 1) {
                lvTopicDiscussContent.addFooterView(footerView);
            }

        } else {
            lvTopicDiscussContent.removeFooterView(footerView);
        }
    }

    /**
     * 刷新热门跟帖和最新跟帖列表
     */
    private void refreshCommentListView() {
        // Ends the current round by clearing both loaded flags and the refresh flag, so the next
        // callbacks follow the non-refresh rules.
        hotCommentsLoaded = false;
        normalCommentsLoaded = false;
        isRefreshing = false;
        if (commentData.size() > 0) {
            Logger.d(activityName, activityName + ":mCommentData:" + commentData.size());
            emptyCommentLayout.setVisibility(View.GONE);
            // Adds the footer only from 10 merged rows up; for example 3 hot + 5 normal = 8 rows
            // adds nothing here, although setHasMoretData shows or hides it on its own.
            if (commentData.size() >= 10) {
                addFootViewForListView(true);
            }
            // The adapter gets the merged list together with hotCommentCount, so it knows how many
            // leading rows are hot.
            commentAdapter.setData(commentData, hotCommentCount);
        } else {
            commentAdapter.clearData();
            addFootViewForListView(false);

            emptyCommentLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Full reload: marks a refresh, resets the cursor to "0" and the offset to 0, then requests
     * the post, hot comments and normal comments in that order. It does not touch the loaded
     * flags; the refresh listener and the event handlers clear them.
     */
    public void loadData() {
        isRefreshing = true;
        isLoadingBottom = false;
        lastFileId = "0";
        commentPageStart = 0;
        requestTopicDetail();
        loadHotComments();
        loadNormalComments();

    }

    /**
     * Hot comments are requested by discussion id, with the page size as the count.
     */
    private void loadHotComments() {
        // 加载热门评论
        commentPresenter.getHotComments(String.valueOf(discussId), commentPageSize);
    }

    /**
     * The request carries the page size, the cursor lastFileId and the offset commentPageStart, so
     * both must be set before this call.
     */
    private void loadNormalComments() {
        // 加载普通评论
        commentPresenter.loadComments(String.valueOf(discussId), commentPageSize, lastFileId, commentPageStart, 0, false);
    }

    /**
     * Stores the more-pages flag and the next cursor, and shows the loading footer only while more
     * pages exist. The log line prints the old cursor because it runs before the assignment.
     */
    @Override
    public void setHasMoretData(boolean has, String lastFileId) {
        Logger.d(activityName, activityName + "AAA-setHasMoretData-hasMore-" + has + "，lastFileId：" + TopicDiscussDetailActivity.this.lastFileId);
        hasMoreComments = has;
        this.lastFileId = lastFileId;
        addFootViewForListView(has);
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> data) {
    }

    /**
     * Post callback; a null response is ignored and leaves the indicator showing. It stores the
     * post and counts, rebuilds the praise button, styles the toolbar by origin and fills avatar,
     * name, date and text. It then shows one sized picture, a three-column grid, a video cover, or
     * no media, and finally reveals the app bar and list. Each refresh calls it again.
     */
    @Override
    public void setTopicDiscussContent(TopicDiscussContentResponse response) {
        if (response == null) {
            return;
        }

        // Must be stored first, because requestSingleImageInfo and setupPraiseButton both read
        // topicContent.
        topicContent = response;
        praiseCount = response.getPraiseCount();
        commentCount = response.getCommentCount();
        requestSingleImageInfo();

        setupPraiseButton();

        topicTitle = response.getTitle();
        topicImageUrl = response.getImgUrl();
        // Hands the post's config to the comment adapter.
        commentAdapter.setConfig(topicContent.getConfig());

        // From topic detail: themed toolbar, fixed title, and toolbar height extended by the
        // status bar. Otherwise the post title goes over a transparent status bar.
        if (isFromTopicDetail) {
            topicToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));

            if (themeData.themeGray == 1) {
                topicToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            } else {
                topicToolbar.setBackgroundColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            }
            tvTopicDicussDetailTitle.setText("详情");
            if (DeviceUtils.isLollipopOrAbove()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);

            // The status bar is recoloured only when the configured toolbar status colour is not
            // white and grey mode is off.
            if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != getResources().getColor(R.color.white) && themeData.themeGray != 1) {
                applyStatusBarColor();
            }
            // The content is drawn under the status bar, so the toolbar grows by its height; for
            // example 32 dp at 3x is 96 px, plus a 72 px status bar, gives 168 px.
            DensityUtils.setViewHeight(topicToolbar, DensityUtils.dp2px(this, 32) + statusBarHeight);
        } else {
            tvTopicDicussDetailTitle.setText(topicTitle);
            if (DeviceUtils.isLollipopOrAbove()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            if (DeviceUtils.isLollipopOrAbove()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);

            if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != getResources().getColor(R.color.white) && themeData.themeGray != 1) {
                applyStatusBarColor();
            }

        }

        if (!StringUtils.isEmpty(response.getFaceUrl())) {

            // On API 17 and above, a destroyed activity returns here before Glide is called; this
            // return also skips every later step of the method.
            if (DeviceUtils.isJellyBeanMr1OrAbove()) {
                if (isDestroyed() || context == null) {
                    return;
                }
            } else {
                if (context == null) {
                    return;
                }
            }
            // GIF avatars get the resize query without format conversion, and all others also get
            // the webp conversion.
            String image = response.getFaceUrl() + ((response.getFaceUrl() != null && (response.getFaceUrl().endsWith(".gif") || response.getFaceUrl().endsWith(".GIF"))) ?
                    "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" :
                    "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp");

            // DiskCacheStrategy.RESOURCE caches only the transformed result in Glide's disk cache.
            Glide.with(context)
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(faceImage);
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(faceImage);
            }
        } else {
            faceImage.setImageResource(R.drawable.sub_normal_icon11);
        }

        nameText.setText(response.getNickName());

        if (themeData.themeGray == 1) {
            nameText.setTextColor(getResources().getColor(R.color.one_key_grey));
            praiseAddText.setTextColor(getResources().getColor(R.color.one_key_grey));
        } else {
            nameText.setTextColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            praiseAddText.setTextColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
        }

        if (!StringUtils.isEmpty(response.getCreateTime())) {
            dateText.setText(DateUtils.formatTime(response.getCreateTime()));
        }

        contentText.setText(response.getContent());

        // The picture branch runs whenever a pics list exists, even an empty one; videos are
        // checked only when pics is null.
        if (response.getAttUrls() != null && response.getAttUrls().getPics() != null) {
            // Zero pictures hide both image views, one picture uses the single sized image, and
            // two or more use the grid.
            if (response.getAttUrls().getPics().size() == 0) {
                onePicImage.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
            } else if (response.getAttUrls().getPics().size() == 1) {
                // For one picture, the OSS info request returns its pixel size, which sizes
                // onePicImage before the width-limited picture loads. A failed request leaves the
                // view at its layout-defined size.
                String url = response.getAttUrls().getPics().get(0).getUrl();
                url = appendOssImageInfoQuery(url);

                ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
                    @Override
                    public void onFail(String error) {
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (!StringUtils.isEmpty(data)) {
                            OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(data);
                            if (ossImageInfoBean != null) {

                                float imageHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                float imageWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());

                                // Height is passed before width, matching the parameter order of
                                // computeTopicImageSize.
                                TopicImageBean topicImageSize = computeTopicImageSize(context, imageHeight, imageWidth);

                                ViewGroup.LayoutParams lp = onePicImage.getLayoutParams();

                                lp.width = (int) topicImageSize.getImageWidth();
                                lp.height = (int) topicImageSize.getImageHeight();
                                onePicImage.setLayoutParams(lp);

                                // Loading with the application context ties the Glide request to
                                // the app lifecycle instead of this activity.
                                Glide.with(ReaderApplication.getInstace())
                                        .load(response.getAttUrls().getPics().get(0).getUrl() + ((response.getAttUrls().getPics().get(0).getUrl() != null && (response.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || response.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF"))) ?
                                                "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1" :
                                                "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp"))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(onePicImage);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });

                // The grey filter is applied at once, separately from the asynchronous load.
                if (themeData.themeGray == 1) {
                    ViewGrayUtils.setGray(onePicImage);
                }
                onePicImage.setVisibility(View.VISIBLE);
                imageRecycler.setVisibility(View.GONE);

                // Tapping opens the image viewer with a one-item list at position 0.
                onePicImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imageLists = new ArrayList<>();
                        imageLists.add(response.getAttUrls().getPics().get(0).getUrl());
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", imageLists);
                        bundle.putInt("current_image_positon", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Two or more pictures go into a three-column grid with a new adapter each time
                // the content arrives.
                onePicImage.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.VISIBLE);

                ArrayList<String> imageLists = new ArrayList<>();

                for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity temp : response.getAttUrls().getPics()) {
                    imageLists.add(temp.getUrl());
                }

                topicImageAdapter = new TopicDetailDiscussAdapter(context, imageLists);
                imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                // Content arrives again on every refresh, so the divider is added only when none
                // exists; without this check the dividers would stack.
                if (imageRecycler.getItemDecorationCount() <= 0) {
                    imageRecycler.addItemDecoration(new TradeItemDecoration(context, getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                }
                imageRecycler.setAdapter(topicImageAdapter);

                Logger.d(activityName, activityName + "-rvTopicDiscussImage.getWidth():" + imageRecycler.getWidth());

                // Each tap rebuilds the URL list from the response and opens the viewer at the
                // tapped position.
                topicImageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        ArrayList<String> imageLists = new ArrayList<>();

                        for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity temp : response.getAttUrls().getPics()) {
                            imageLists.add(temp.getUrl());
                        }

                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", imageLists);
                        bundle.putInt("current_image_positon", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (response.getAttUrls() != null && response.getAttUrls().getVideos() != null) {
            // Video branch: shows the small player area, sets the frame ratio from RatioConfig,
            // and sizes the cover from an OSS info request for the first cover picture.
            videoPlayerLayout.setVisibility(View.VISIBLE);
            videoRatioLayout.setRatioCusCode(RatioConfig.getInstance().getRatioCusCode(5));
            smallPlayerLayout.setVisibility(View.VISIBLE);

            if (response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0) {

                if (response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0) {
                    String url = response.getAttUrls().getVideoPics().get(0).getUrl();
                    url = appendOssImageInfoQuery(url);
                    // On failure the original cover URL is loaded center-cropped; on success the
                    // cover view is sized from the picture's shape first.
                    ApiClient.getInstance().getData(url, new ResponseCallback<String>() {
                        @Override
                        public void onFail(String data) {

                            Glide.with(ReaderApplication.getInstace())
                                    .load(response.getAttUrls().getVideoPics().get(0).getUrl())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(videoCoverImage);
                        }

                        @Override
                        public void onSuccess(String data) {
                            if (!StringUtils.isEmpty(data)) {
                                OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(data);
                                if (ossImageInfoBean != null) {
                                    float imageHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                    float imageWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());

                                    // Covers at least as wide as tall are sized to screen width
                                    // minus 54 dp by half the screen width; for example 1080 px at
                                    // 3x gives 1080 - 162 = 918 by 540.
                                    int SIZE = DensityUtils.dp2px(context, 22 * 2 + 10);
                                    int videoWidth = readApp.screenWidth - SIZE;
                                    int videoHeight = readApp.screenWidth / 2;

                                    ViewGroup.LayoutParams lp = videoCoverImage.getLayoutParams();
                                    lp.width = videoWidth;
                                    lp.height = videoHeight;
                                    videoCoverImage.setLayoutParams(lp);

                                    // Wide covers load through the cropped resize query; taller
                                    // covers load the original URL.
                                    if (imageWidth >= imageHeight) {

                                        Glide.with(ReaderApplication.getInstace())
                                                .load(response.getAttUrls().getVideoPics().get(0).getUrl() + ((response.getAttUrls().getVideoPics().get(0).getUrl() != null && (response.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".gif") || response.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".GIF"))) ?
                                                        "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1" :
                                                        "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"))
                                                .centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(videoCoverImage);

                                    } else {

                                        computeTopicImageSize(context, imageHeight, imageWidth);
                                        SIZE = DensityUtils.dp2px(context, 10);
                                        // Taller covers use integer maths: with 1080 px and 10 dp
                                        // = 30 px, videoWidth is 525 and videoHeight is 525 / 16 *
                                        // 9 = 32 * 9 = 288.
                                        videoWidth = (readApp.screenWidth - SIZE) / 2;
                                        videoHeight = videoWidth / 16 * 9;

                                        lp = videoCoverImage.getLayoutParams();
                                        // The two values are assigned crosswise, so the example
                                        // box is 288 wide and 525 tall.
                                        lp.width = videoHeight;
                                        lp.height = videoWidth;
                                        videoCoverImage.setLayoutParams(lp);

                                        Glide.with(ReaderApplication.getInstace())
                                                .load(response.getAttUrls().getVideoPics().get(0).getUrl())
                                                .centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(videoCoverImage);
                                    }
                                }
                            }
                        }


                        @Override
                        public void onStart() {

                        }
                    });
                }

            }
            // The grey filter is applied to the cover without waiting for the load.
            if (themeData.themeGray == 1) {
                ViewGrayUtils.setGray(videoCoverImage);
            }

            // The play button does not play inline; it opens VideoAliPlayerViewActivity with the
            // first video URL.
            stopPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 监控回首页逻辑
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {

                        // When config enables it, the countdown is reset and started with the
                        // configured time and 1000 ms ticks before the player screen opens.
                        CountDownHelper.cancelled = false;
                        CountDownHelper.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }

                    String playUrl = response.getAttUrls().getVideos().get(0).getUrl();
                    Intent intent = new Intent();
                    intent.setClass(context, VideoAliPlayerViewActivity.class);
                    intent.putExtra("url", playUrl);
                    context.startActivity(intent);
                }
            });

        } else {
            onePicImage.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
        }

        // Reached on every path except a null response or the early return for a destroyed
        // activity, so these three calls swap the loading indicator for the content.
        appbarLayoutTopic.setVisibility(View.VISIBLE);
        avloadingprogressbar.setVisibility(View.GONE);

        lvTopicDiscussContent.setVisibility(View.VISIBLE);
    }

    /*
    * 对话题进行点赞
    * */
    private void setupPraiseButton() {
        // A new store and a new click listener are made on each content callback. The stored state
        // for this discussion decides which icon is visible, and both icons are tinted grey or
        // with the theme colour.
        praiseStore = new TopicPraiseStore(context);
        int isPraised = praiseStore.getPraiseState(topicContent.getDiscussID());
        if (themeData.themeGray == 1) {
            Bitmap praiseIconBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal));
            praiseIconBitmap = BitmapUtils.tintBitmap(praiseIconBitmap, context.getResources().getColor(R.color.one_key_grey));
            BitmapDrawable praiseIconBitmapDrawable = new BitmapDrawable(praiseIconBitmap);
            praiseIcon.setImageDrawable(praiseIconBitmapDrawable);

            Bitmap praisedIconBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press));
            praisedIconBitmap = BitmapUtils.tintBitmap(praisedIconBitmap, context.getResources().getColor(R.color.one_key_grey));
            BitmapDrawable PraisedIconBitmapDrawable = new BitmapDrawable(praisedIconBitmap);
            praisedIcon.setImageDrawable(PraisedIconBitmapDrawable);

        } else {
            Bitmap praiseIconBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal));
            praiseIconBitmap = BitmapUtils.tintBitmap(praiseIconBitmap, StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            BitmapDrawable praiseIconBitmapDrawable = new BitmapDrawable(praiseIconBitmap);
            praiseIcon.setImageDrawable(praiseIconBitmapDrawable);

            Bitmap praisedIconBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press));
            praisedIconBitmap = BitmapUtils.tintBitmap(praisedIconBitmap, StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));

            BitmapDrawable PraisedIconBitmapDrawable = new BitmapDrawable(praisedIconBitmap);
            praisedIcon.setImageDrawable(PraisedIconBitmapDrawable);
        }

        // Any stored state above 0 counts as already praised.
        if (isPraised > 0) {//已点赞
            praiseIcon.setVisibility(View.GONE);
            praisedIcon.setVisibility(View.VISIBLE);
        } else {// 未点赞
            praiseIcon.setVisibility(View.VISIBLE);
            praisedIcon.setVisibility(View.GONE);
        }

        //设置点赞数量
        praiseCountText.setText(String.valueOf(topicContent.getPraiseCount()));
        praiseAddText.setVisibility(View.GONE);

        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //已点赞
                if (praisedIcon.getVisibility() == View.VISIBLE) {

                    // The visible praised icon is the state checked here, not the store, so a
                    // click after an optimistic switch only shows this toast.
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));

                } else {
                    if (praiseCountText != null) {

                        // The icon and count change before the request is sent. A failure shows a
                        // toast and sets them back.
                        praiseIcon.setVisibility(View.GONE);
                        praisedIcon.setVisibility(View.VISIBLE);

                        // The +1 label is shown when the animation starts and hidden and cleared
                        // when it ends.
                        Animation tranAnim = AnimationUtils.loadAnimation(context, R.anim.dianzan);

                        tranAnim.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                                praiseCountText.setText(String.valueOf(topicContent.getPraiseCount()));
                                praiseAddText.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                praiseAddText.setVisibility(View.GONE);
                                praiseAddText.clearAnimation();
                            }
                        });

                        praiseAddText.startAnimation(tranAnim);
                    }

                    //更新点赞数量
                    topicContent.setPraiseCount(topicContent.getPraiseCount() + 1);

                    // The local count was already raised by one. onFail takes that one back and
                    // restores the unpraised icon; onSuccess saves the raised count to the store.
                    PraiseRequest praiseRequest = new PraiseRequest(null);
                    praiseRequest.praise(topicContent.getDiscussID(), new ResponseCallback<String>() {
                        @Override
                        public void onFail(String error) {
                            ToastUtils.show(context.getString(R.string.base_operator_fail));
                            topicContent.setPraiseCount(topicContent.getPraiseCount() - 1);
                            praiseCountText.setText(String.valueOf(topicContent.getPraiseCount()));
                            praiseIcon.setVisibility(View.VISIBLE);
                            praisedIcon.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(String data) {
                            //存储
                            praiseStore.savePraise(topicContent.getDiscussID(), topicContent.getPraiseCount());
                            // A positive praiseCount in the response replaces the field sent by
                            // onDestroy and marks it changed; 0 or less leaves both untouched.
                            if (!StringUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // getInt throws JSONException when the key is missing or not a
                                    // number, and the catch below only logs it.
                                    int praiseCount = jsonObject.getInt("praiseCount");
                                    if (praiseCount > 0) {
                                        TopicDiscussDetailActivity.this.praiseCount = praiseCount;
                                        praiseChanged = true;
                                        Logger.d("prise-onSuccess", "prise-onSuccess:" + TopicDiscussDetailActivity.this.praiseCount);
                                    }
                                } catch (JSONException e) {
                                    Logger.d("prise-onFail", "prise-onFail:" + e.toString());
                                }
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the share link from the API base URL, a fixed path, topicId and discussId, and
     * returns without a dialog when newsTitle is empty. The summary is the first 50 characters of
     * the post text, or empty before the post loads; for example 120 characters give characters 0
     * to 49.
     */
    public void shareShowTopicPlus() {

        String shareUrl = ApiConfig.getInstance().getBaseUrl() + "/topicColumn/sdgtjt/" + topicId + "/" + discussId;
        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(shareUrl))
            return;

        String shareContent = topicContent != null && topicContent.getContent() != null ? topicContent.getContent() : "";
        if (shareContent.length() > 50)
            shareContent = shareContent.substring(0, 50);

        // Passes the parent column id, or -1 when there is no parent column, along with the column
        // name, summary and link; the share type and news id are set on the dialog afterwards.
        NewShareAlertDialogRecyclerview mShareAlertDialog = new NewShareAlertDialogRecyclerview(context,
                newsTitle, parentColumn != null ? parentColumn.columnId : -1, columnFullName, shareContent, "0", "-1", "", shareUrl, topicId + "", topicId + "", null, null);
        mShareAlertDialog.setActivity(this, false);
        mShareAlertDialog.setShareType("105");
        mShareAlertDialog.setNewsId(discussId + "");
        mShareAlertDialog.show();
    }

    private void requestTopicDetail() {
        topicPresenter.loadTopicDiscussContent(String.valueOf(discussId));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Forwards the adapter's item data unchanged to the delete presenter.
     */
    @Override
    public void onCommentItemDelete(HashMap widgetItemData) {
        commitCommentPresenterIml.deleteComment(widgetItemData);

    }

    /**
     * Runs on the main thread. It toasts success or the returned message, then reloads both
     * comment lists from the first page whether or not the delete worked; the post itself is not
     * requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg commentDeleteMsg) {
        if (commentDeleteMsg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(commentDeleteMsg.msg);
        }

        // Same reset as a full reload, without the post request: refresh mode, both flags cleared,
        // cursor "0", offset 0.
        isRefreshing = true;
        isLoadingBottom = false;
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        lastFileId = "0";
        commentPageStart = 0;
        loadHotComments();
        loadNormalComments();
    }

    /**
     * Every CommentMsg event, such as one after posting, reloads both comment lists from the first
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg commentMsg) {
        //刷新数据
        isRefreshing = true;
        // These resets must come before the two requests, because the callbacks read the refresh
        // flag and the cursor.
        isLoadingBottom = false;
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        lastFileId = "0";
        commentPageStart = 0;
        loadHotComments();
        loadNormalComments();
    }

    /**
     * Detaches the topic presenter. When forced analytics is on, it sends a page-view event whose
     * duration is end minus start in seconds; for example start 100 and end 190 send "90". It then
     * unregisters from EventBus, releases any player, and posts the praise event only when a
     * praise succeeded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (topicPresenter != null) {
            topicPresenter.detachView();
            topicPresenter = null;
        }
        /* 统计*/
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            // The analytics presenter is created on demand, since nothing earlier in this class
            // assigns it.
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            long currentTime = System.currentTimeMillis() / 1000;
            String differTime = String.valueOf((currentTime - startTime));
            // Every value is written as a quoted string; a null topicId becomes the text null
            // through string concatenation.
            String stringBuffer = "{" +
                    "\"news_id\":" +
                    "\"" + topicId + "\"" +
                    "," +
                    "\"news_view_start\":" +
                    "\"" + startTime + "\"" +
                    "," +
                    "\"news_view_duration_end\":" +
                    "\"" + currentTime + "\"" +
                    "," +
                    "\"news_view_duration\":" +
                    "\"" + differTime + "\"" +
                    "}";
            statsPresenter.trackEvent(
                    "news_page_view",
                    stringBuffer);
        }
        EventBus.getDefault().unregister(this);

        // Resets the header video views, which exist once initViews has run, and releases the
        // player if one is set.
        stopLastPlayer();

        // A sticky post keeps the latest event in EventBus, so a subscriber that registers later
        // still receives it.
        if (praiseChanged && topicContent != null) {
            EventBus.getDefault().postSticky(new EventMessages.DimensionEvent(discussId, praiseCount, commentCount));
        }
    }

    /**
     * Comment row tap: returns when checkCloseAllComment reports true; otherwise it sets the reply
     * hint to the reply label plus the formatted user name, commits the comment id as the target,
     * and opens the bottom sheet.
     */
    @Override
    public void onItemClick(Object data) {

        if (checkCloseAllComment()) {
            return;
        }

        NewsComment.ListEntity entity = (NewsComment.ListEntity) data;
        String hint;
        hint = this.getResources().getString(R.string.base_replay) + TextFormatUtils.formatName(entity.getUserName());

        setCommitData(entity.getCommentID(), discussId, topicTitle, hint);
        showCommentComit(true);

        mMyBottomSheetDialog.show();
    }

    /**
     * Hides the cover and control view only when both exist, builds a UrlSource from the URI and
     * title, sets the player's network timeout and retry count when a config exists, and hands the
     * source to the player.
     */
    public void setPlaySource(AliyunVodPlayerView currentPlayerView, String source, String title) {
        if (currentPlayerView == null)
            return;

        if (currentPlayerView.getPlayerView() != null) {
            if (currentPlayerView.getmControlView() != null) {
                //封面消失

                currentPlayerView.getPlayerView().setVisibility(View.GONE);
                currentPlayerView.getmControlView().hide(ViewAction.HideType.Normal);
            }
        }
        // The title is set on the source after the config step, but before setUrlSource receives
        // it.
        UrlSource asioSource = new UrlSource();

        asioSource.setUri(source);

        PlayerConfig config = currentPlayerView.getPlayerConfig();
        if (config != null) {
            //最大超时时间，5000ms
            config.mNetworkTimeout = 5000;
            //最大重试次数，这里设置1次
            config.mNetworkRetryCount = 1;
            currentPlayerView.setPlayerConfig(config);
        }
        asioSource.setTitle(title);

        currentPlayerView.setUrlSource(asioSource, false);
    }


    /**
     * Moves the player between the header and the full-screen container. In landscape it detaches
     * the player and adds it to video_layout; in portrait it empties a non-empty container and
     * puts the remembered player back into playerLayout. Container visibility, screen mode,
     * control status and gestures (on only in full screen) then follow the orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isPortrait = (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation);
        if (currentPlayerView != null) {
            if (isPortrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    check2PortaitWindow(previousPlayerView);
                }

            } else {

                // A view can have only one parent and addView throws IllegalStateException
                // otherwise, so the player is removed first; removeAllViews also drops any sibling
                // views in that parent.
                ViewGroup groups = (ViewGroup) currentPlayerView.getParent();
                groups.removeAllViews();
                previousPlayerView = currentPlayerView;

                video_layout.removeAllViews();
                video_layout.addView(currentPlayerView);
            }

            video_layout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            currentPlayerView.setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);

            currentPlayerView.getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);

            currentPlayerView.updateLayout();

            currentPlayerView.setOpenGesture(!isPortrait);
            video_layout.bringToFront();
        }
    }

    //切换到竖屏
    public void check2PortaitWindow(AliyunVodPlayerView playerView) {

        // Empties playerLayout and puts the given view back as the current player; a null view
        // leaves everything as it was.
        if (playerView != null) {
            playerLayout.removeAllViews();

            currentPlayerView = playerView;
            playerLayout.addView(currentPlayerView);
        }

    }

    /**
     * Puts the header video area back to its cover state: small layout and top bar shown, player
     * layout and progress bar hidden. It then releases the current player; with no player, only
     * the visibility changes happen.
     */
    public void stopLastPlayer() {

        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        playProgressBar.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);

        if (currentPlayerView != null) {
            currentPlayerView.release();
            currentPlayerView = null;
        }
    }
}
