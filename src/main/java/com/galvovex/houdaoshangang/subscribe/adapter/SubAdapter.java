/*
 * Binds a subscription news list: incoming article maps are split into a leading group and the
 * remaining rows, getItemViewType picks a view type for each row and stores that row's map in
 * currentItem, and getView reads currentItem to choose a per-type binder. Row mapping depends on
 * columnCount, columnList and latch flags (columnHeaderShown, isCanceled, isNightMode and others)
 * that getItemViewType sets and setColumnData resets. Big video rows host one AliyunVodPlayerView,
 * tracked by playerView and bigHolder and released through stopVideo or releaseVideoPlayer.
 * Constructors must run initThemeColors before the other init steps because it sets context.
 * Clicks go through handleItemClick, which routes each articleType to a screen.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.RecCommentsBean;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;

import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.PlayRecord;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ItemActionListener;
import com.galvovex.houdaoshangang.widget.ListWidget;
import com.galvovex.houdaoshangang.widget.NewHeaderView;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewNoPadding;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.share.ShareHelper;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;
import com.galvovex.houdaoshangang.widget.timer.CountDownHelper;
import com.hjq.toast.ToastUtils;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.bean.NoticeColumn;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.widget.ActionHelper;
import com.google.gson.Gson;
import java.io.File;
import java.text.SimpleDateFormat;
import java.text.ParseException;
import android.content.Intent;
import com.galvovex.houdaoshangang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.houdaoshangang.audio.ui.AudioDialogActivity;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.topicPlus.ui.TopicDetailActivity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.AppSettings;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.reminder.ReminderBean;
import com.galvovex.houdaoshangang.common.reminder.ReminderHelper;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK;
import com.galvovex.houdaoshangang.topquick.ViewHolderNormalQuick;
import com.galvovex.houdaoshangang.widget.ListPopup;
import com.galvovex.houdaoshangang.widget.MarqueeView;
import com.hjq.toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvovex.houdaoshangang.cardslideview.BannerView;
import com.galvovex.houdaoshangang.subscribe.ui.SubNewsVerticalList;
import com.galvovex.houdaoshangang.util.RoundAngleFrameLayout;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.MyGridView;
import com.galvovex.houdaoshangang.widget.RippleView;
import com.galvovex.houdaoshangang.widget.RoundImageView;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import android.widget.ImageButton;
import android.widget.SeekBar;

//订阅
public class SubAdapter extends BaseRecyclerAdapter implements SubRecommendGridAdapter.OnSubscribeClickListener {

    /**
     * Spaces items in a horizontal row of recommended subscriptions. Each item gets half the
     * spacing on its left and right and the full spacing above and below. Two neighbours therefore
     * show a full gap between them (half plus half), and the first and last items get a full gap
     * against the edge. For example, spacing 20 gives 10+10 between items and 20 at both ends.
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        /**
         * Stored by the constructor but not read by getItemOffsets.
         */
        int spanCount;

        /**
         * Only its size is read, to recognise the last adapter position; it should match the
         * adapter that feeds the RecyclerView this decoration is attached to.
         */
        List<RecSubColumn.RecSubsBean> subs;
        public ItemSpaceDecoration(int spacing,int spanCount,List<RecSubColumn.RecSubsBean> subs ) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            this.subs = subs;
        }
        // 改变空隙大小
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer division: an odd spacing such as 15 yields 7 per side, so the gap between
            // inner items is 14 while the outer edges get 15.
            outRect.left = spacing / 2;
            outRect.top = spacing;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            // The adapter position, not the child index, decides the edges, so recycled or partly
            // scrolled children still get the right outer margin. With a single item only the
            // first branch runs and its right side keeps half spacing.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == subs.size()-1) {
                outRect.right = spacing;
            }
        }
    }

    /**
     * Click handler for an ordinary list row. It keeps the row's title view, data map and list
     * position so that the click can be recorded on the adapter before the shared navigation in
     * handleItemClick runs.
     */
    public class ArticleClickListener implements View.OnClickListener {
        /**
         * May be null (comment carousel rows pass null); handleItemClick then skips graying the
         * title.
         */
        TextView titleText;
        HashMap<String, String> itemInfo;
        int position;

        public ArticleClickListener(TextView titleTextView, HashMap<String, String> linkedHashMap, int position) {
            this.titleText = titleTextView;
            this.itemInfo = linkedHashMap;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The item and position are stored on the adapter before navigating, so they are
            // already set when handleItemClick starts another screen.
            SubAdapter.this.setExtraParams(this.itemInfo);
            SubAdapter.this.setHeaderIndex(this.position);
            // A static flag on the pager fragment, set before leaving the list.
            NewsViewPagerFragment.sColumnVisible = true;
            // Does the read-status coloring, adds derived keys to itemInfo and starts the matching
            // detail screen.
            SubAdapter.this.handleItemClick(this.titleText, this.itemInfo);
        }
    }

	/**
	 * Wraps the header view; releaseHeader and refreshHeader read it through the headerHolder
	 * field.
	 */
	private static class HeaderHolder {
		NewHeaderView headerView;
	}

    /**
     * Passed unchanged to ContentNavigator.openStaticNewsDetail for articleType 0 and 25 rows; set
     * through setLoadingFlag, also from setColumnData.
     */
    boolean loadingFlag;
    /**
     * Latch set when getItemViewType emits the column header row (type 16). Once true, the header
     * is emitted again only at columnHeaderPosition, and later rows are shifted by one to account
     * for it.
     */
    public boolean columnHeaderShown;
    private DiskCacheStrategy diskCacheStrategy;
    private int lastVisiblePos;
    /**
     * Set by setItemMap.
     */
    HashMap<String, String> cachedArticles;
    /**
     * Set by getItemViewType when a notice row (articleType 1100) takes a leading row. Later rows
     * are then shifted by one, and the column header moves from row 0 to row 1. Reset only by
     * setColumnData.
     */
    public boolean isNightMode = false;
    private String columnName;
    private String columnFullName;
    private String columnTitle;
    private String placeholderText;
    /**
     * Declared for the recommended-subscription row decoration.
     */
    ItemSpaceDecoration recSubsDecoration;
    ListWidget listWidget;
    /**
     * Selects the first branch of getItemViewType, where row 0 is always the type-34 notice row;
     * it also disables the one-row shift in resolveArticleType.
     */
    public boolean hasStickyTop;
    /**
     * Initialised to zero and not read by the methods here.
     */
    private int loadingCount = 0;
    public boolean hasBanner;
    /**
     * Width-to-height ratio for the three-image grid, read from configuration in initImageSettings
     * only while the activity is alive; itemHeight is itemWidth divided by it.
     */
    private float imageRatio;
    /**
     * Set together with isShown and editable by setEditable.
     */
    public boolean isAutoScroll = true;
    public boolean isRefreshing;
    String columnStyle;
    String tagName;
    /**
     * Public list of selected positions; not filled by the methods here.
     */
    public ArrayList<Integer> selectedIndexes;
    private int dividerHeight;
    private boolean isPaused;
    private int footerHeight;
    private Drawable collectIcon;
    private Drawable downloadIcon;
    /**
     * Created in initImageSettings as an ActionHelper when nothing was assigned before.
     */
    private ItemActionListener actionListener;
    boolean isEmptyView = false;
    private Drawable commentIcon;
    /**
     * Playback bookkeeping for the embedded video. It is created in initImageSettings, updated by
     * the player callbacks and reportVideoPlayEvent, and reset by stopVideo.
     */
    public PlayRecord playStats;
    /**
     * The map of the last clicked item, set by the click listeners before navigation.
     */
    HashMap<String, String> extraParams;
    private Drawable likeIcon;
    private Drawable pauseIcon;
    private Drawable playIcon;
    private Drawable placeholder31;
    private Drawable placeholder32;
    private Drawable placeholderBig21;
    private Drawable placeholderDefault;
    private String columnTag;
    private SubRecommendGridAdapter callback2;
    /**
     * Cards for the recommended subscription grid, built once from cacheList on the first
     * getRecView. Each card has id, url, name and a "state" of "true" or "false" that onClick2
     * toggles.
     */
    private ArrayList<HashMap<String, String>> dataList;
    /**
     * Holder of the last bound recommendation row; onClick2 rewrites its button text, so
     * getRecView must have run first.
     */
    private ViewHolderRec recHolder;
    private HeaderHolder headerHolder;
    /**
     * Holder whose player_layout currently contains playerView. It is null when no list item hosts
     * a player, and that is what releaseVideoPlayer checks to choose between stopVideo and a plain
     * release.
     */
    private ViewHolderBig bigHolder;
    /**
     * The one embedded player. setupVideoPlayer creates a new one on every call, and stopVideo,
     * releaseVideoPlayer and a destroyed activity in onPrepared release it and set it to null.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Created lazily on the first share click inside the player.
     */
    private com.galvovex.houdaoshangang.share.ShareHelper shareDialog;
    private com.bumptech.glide.request.RequestOptions transform;
    private final int maxCount = 35;
    /**
     * View type ids returned by getItemViewType and switched on in getView; resolveArticleType
     * maps the server's articleType strings onto them.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_VIDEO = 3;
    private final int TYPE_AUDIO = 4;
    private final int TYPE_ALBUM = 5;
    private final int TYPE_LIVE = 6;
    private final int TYPE_VOTE = 7;
    private final int TYPE_ASK = 8;
    private final int TYPE_ACTIVE = 16;
    private final int TYPE_LINK = 17;
    private final int TYPE_SPECIAL = 18;
    private final int TYPE_TOPIC = 19;
    private final int TYPE_EVENT = 20;

    /**
     * Big-picture variants, chosen when the item's bigPic value is above zero. getView sends all
     * of them to getBigView.
     */
    private final int TYPE_BIG_IMAGE = 9;
    private final int TYPE_BIG_TEXT = 10;
    private final int TYPE_BIG_VIDEO = 11;
    private final int TYPE_BIG_AUDIO = 12;
    private final int TYPE_BIG_ALBUM = 13;
    private final int TYPE_BIG_LIVE = 14;
    private final int TYPE_BIG_VOTE = 15;
    private final int TYPE_BIG_ASK = 21;
    private final int TYPE_BIG_ACTIVE = 22;
    private final int TYPE_BIG_LINK = 23;
    private final int TYPE_BIG_SPECIAL = 24;
    private final int TYPE_BIG_TOPIC = 25;
    private final int TYPE_BIG_EVENT = 26;


    /**
     * Extra row kinds for recommendation, ranking and notice rows (articleType 19, 21, 110 to 113
     * and 1101 in resolveArticleType).
     */
    private final int TYPE_SMALL_EXTRA = 27;
    private final int TYPE_SMALL_EXTRA2 = 28;
    private final int TYPE_SMALL_EXTRA3 = 29;
    private final int TYPE_SMALL_EXTRA4 = 30;
    private final int TYPE_SMALL_EXTRA5 = 31;
    private final int TYPE_SMALL_EXTRA6 = 32;
    private final int TYPE_SMALL_EXTRA7 = 33;
    private final int TYPE_SMALL_EXTRA8 = 34;

    public final int MAX_ITEM_TYPE = 39;
    private int lastPosition = -1;
    /**
     * The full list passed in by the caller; getCount and getItem index into it directly.
     */
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    /**
     * The first columnCount eligible articles, filled by splitArticleList.
     */
    private ArrayList<HashMap<String, String>> bannerList = new ArrayList<>();
    /**
     * The rows left after the leading group is taken out. When columnCount is 0 it refers to the
     * same list object as the input.
     */
    private ArrayList<HashMap<String, String>> noticeList = new ArrayList<>();
    /**
     * Recommended subscription columns (columnID, imgUrl, columnName) shown by getRecView,
     * supplied by the first constructor.
     */
    private ArrayList<HashMap<String, String>> cacheList = new ArrayList<>();
    /**
     * Fallback column id for handleItemClick when the item has no column_id, and a parameter of
     * openStaticNewsDetail.
     */
    public int pageIndex = 0;
    private String columnId2 = "";
    private String columnIdParam  = "&columnId=";
    boolean isEmptyList = false;
    public int firstVisiblePosition = 0;
    /**
     * Last parsed bigPic value. It is kept from the previous item when an item has no bigPic
     * entry, so an item without one inherits its predecessor's big or small layout.
     */
    private int bigPicCount = 0;
    /**
     * Overwritten by the "showCols" entry of the column keyword JSON in the second constructor.
     */
    private int imageRatioIndex = 4;
    private String lastKeyword = "";
    private int pageLevel = 1;
    /**
     * Map keys holding start and end times in "yyyy-MM-dd HH:mm" form. buildLivingStatus picks a
     * pair by model name, hasArticleKey and isVideoArticle test for them, and
     * ReminderClickListener reads the live start time.
     */
    private String livingStartKey = "直播开始时间";
    private String livingEndKey = "直播结束时间";
    private String activeStartKey = "activeStartTime";
    private String activeEndKey = "activeEndTime";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    /**
     * Persistent cache used by getAccount to read the stored login JSON.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    public boolean featured = true;
    private boolean showHeader = true;
    private boolean showFooter = true;
    private boolean showDivider = true;
    private String defaultValue = "1";
    public boolean isEndReached = false;
    public boolean isEndHeaderShown = false;
    private boolean isChecked = false;
    private boolean isClickable = true;
    private int maxCount2 = maxCount;
    String sourceName = null;
    HashMap<String, String> currentItem = null;
    int firstPosition = 0;
    /**
     * Set from the lastPosition constructor argument.
     */
    int lastPosition2 = 1;
    private int headerCount = 0;
    private int footerCount = 0;
    /**
     * The application object viewed as ThemeData. It supplies themeGray, themeColor, isWiFi,
     * placeholder and hide-all settings read while binding.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private ViewHolderNormalQuick.ViewHolderQuick quickHolder = null;
    private boolean hasSelection = false;
    private boolean isTransparent = false;
    /**
     * Position of the row whose big item keeps its player; getBigView stops the video when it
     * rebinds the hosting holder for any other position.
     */
    int selectedCard = -1;
    View headerView = null;
    View footerView = null;
    private boolean isRefreshAllowed = false;
    /**
     * Columns shown in the header row. When it is non-empty, getCount reserves an extra row and
     * getItemViewType can emit type 16.
     */
    public ArrayList<NewColumn> columnList = new ArrayList<>();
    public NewColumn currentColumn = null;
    public boolean columnHeaderEnabled = true;
    private int scrollState = 0;
    /**
     * Latches for the sticky-top layout in getItemViewType; once set they shift later position
     * lookups and are cleared only by setColumnData.
     */
    public volatile boolean isLoadingTop = false;
    public volatile boolean isCanceled = false;
    public volatile boolean isSyncing = false;
    public boolean editMode = false;
    public boolean headerVisible = false;
    /**
     * Row at which the column header was first emitted, so rebinding that same row yields the
     * header again; -1 until then.
     */
    public int columnHeaderPosition = -1;
    public String searchWord = "";
    public boolean editable = true;
    private boolean isShown = false;
    /**
     * The constructor's context cast to Activity. It is used for orientation, the player and
     * navigation, and for the BaseActivity casts in handleItemClick.
     */
    Activity activity;
    /**
     * Assigned from hostContext by initThemeColors; all inflation and resource lookups use it.
     */
    public Context context;
    private Fragment parentFragment;
    /**
     * Number of leading articles taken out as a group; 0 means none. splitArticleList clamps it to
     * the number actually taken, and getCount, getItem and getItemViewType offset rows by it.
     */
    public int columnCount;
    private Column column;
    private int columnId;
    private boolean hasHeader;
    private String columnType;

    /**
     * Leaves context, colors, placeholders and the data lists at their defaults; none of the init
     * steps run.
     */
    public SubAdapter() {
    }

    /**
     * Flattens the top-level keys of a JSON object into a String map. Nested objects and arrays
     * become their JSON text, so {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}". On a parse
     * error the stack trace is printed and an empty or partly filled map is returned, never null.
     */
    private HashMap<String, String> parseJsonMap(String jsonStr) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = jsonObject.get(key).toString();
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Builds one inflated view per comment, in list order, for the comment flipper. The
     * olderVersion flag switches to the larger layout, a 52dp instead of 42dp content height and a
     * 220dp instead of 210dp title width.
     */
    private List<View> buildCommentViews(List<RecCommentsBean> comments) {
        List<View> dotViews = new ArrayList<>();
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        for (int position = 0; position < comments.size(); position++) {
            View view = View.inflate(context, olderVersion ? R.layout.recommend_commtent_item_older : R.layout.recommend_commtent_item, null);
            TextView topUsernameTextView = (TypefaceTextView) view.findViewById(R.id.recommend_top_username);
            TextView topContentTextView = (TypefaceTextViewNoPadding) view.findViewById(R.id.recommend_top_content);
            TextView bottomTitleTextView = (TypefaceTextView) view.findViewById(R.id.recommend_bottom_content);
            TextView seeTextView = (TypefaceTextView) view.findViewById(R.id.see_tv);
            RelativeLayout.LayoutParams topContentParams = (RelativeLayout.LayoutParams) topContentTextView.getLayoutParams();
            int i = DensityUtils.dip2px(context, olderVersion ? 52.0f : 42.0f);
            topContentParams.height = i;
            topContentTextView.setLayoutParams(topContentParams);
            RecCommentsBean recCommentsBean = comments.get(position);
            topContentTextView.setText(recCommentsBean.getContent());
            String userName = recCommentsBean.getUserName();
            // Names longer than ten characters keep the first ten plus "...", so a
            // twelve-character name shows ten characters and the ellipsis.
            if (!StringUtils.isEmpty(userName) && userName.length() > 10) {
                userName = userName.substring(0, 10) + "...";
            }
            topUsernameTextView.setText("用户" + userName + "说：");
            bottomTitleTextView.setMaxWidth(DensityUtils.dip2px(context, olderVersion ? 220.0f : 210.0f));
            bottomTitleTextView.setText("原文：" + recCommentsBean.getTitle());
            // Requires themeColor, so initThemeColors must have run.
            seeTextView.setTextColor(themeColor);
            dotViews.add(view);
        }
        return dotViews;
    }


    /**
     * Turns a row index into a view type and sets currentItem as a side effect. With clear set it
     * nulls currentItem and returns 99; otherwise it picks from articleList or noticeList, and the
     * chosen list must not be empty.
     */
    private int resolveArticleType(int position, boolean clear, boolean isArticle) {
        // without a column header row, positions are shifted by one when columns are present
        if (!hasStickyTop && this.columnCount <= 0) {
            // Without the sticky top and without a leading group, row 0 is the column header
            // whenever columns exist, so the data index is one less than the row.
            ArrayList<NewColumn> list = this.columnList;
            if (list != null && list.size() > 0) {
                position--;
            }
        }
        if (clear) {
            this.currentItem = null;
        } else if (isArticle) {
            // Positions past the end are clamped to the last element: with five articles, position
            // 7 reads index 4.
            this.currentItem = this.articleList.get(position >= this.articleList.size() ? this.articleList.size() - 1 : position);
        } else {
            this.currentItem = this.noticeList.get(position >= this.noticeList.size() ? this.noticeList.size() - 1 : position);
        }
        if (this.currentItem != null) {
            String articleType = MapUtils.getString(this.currentItem, "articleType");
            // Only a non-empty bigPic overwrites bigPicCount; see that field for what happens
            // otherwise.
            if (!StringUtils.isEmpty(MapUtils.getString(this.currentItem, "bigPic"))) {
                this.bigPicCount = Integer.parseInt(MapUtils.getString(this.currentItem, "bigPic"));
            }
            // Example: articleType "2" with bigPic "1" returns TYPE_BIG_VIDEO (11), and with
            // bigPic "0" returns TYPE_VIDEO (3). Types 8 to 15, 19 and the 100-range and
            // 1100-range codes ignore bigPic. Any unlisted value falls through to TYPE_TEXT or
            // TYPE_BIG_IMAGE.
            switch (articleType) {
                case "1":
                    return this.bigPicCount > 0 ? TYPE_BIG_TEXT : TYPE_IMAGE;
                case "2":
                    return this.bigPicCount > 0 ? TYPE_BIG_VIDEO : TYPE_VIDEO;
                case "3":
                    return this.bigPicCount > 0 ? TYPE_BIG_AUDIO : TYPE_AUDIO;
                case "4":
                    return this.bigPicCount > 0 ? TYPE_BIG_ALBUM : TYPE_ALBUM;
                case "6":
                    return this.bigPicCount > 0 ? TYPE_BIG_LIVE : TYPE_LIVE;
                case "7":
                    return this.bigPicCount > 0 ? TYPE_BIG_VOTE : TYPE_VOTE;
                case "8":
                    return TYPE_ASK;
                case "9":
                    return TYPE_EVENT;
                case "10":
                    return TYPE_BIG_ASK;
                case "11":
                    return TYPE_BIG_ACTIVE;
                case "12":
                    return TYPE_BIG_LINK;
                case "13":
                    return TYPE_BIG_SPECIAL;
                case "14":
                case "24":
                    return TYPE_BIG_TOPIC;
                case "15":
                    return TYPE_BIG_EVENT;
                case "19":
                    return TYPE_SMALL_EXTRA7;
                case "21":
                    return this.bigPicCount > 0 ? TYPE_SMALL_EXTRA4 : TYPE_SMALL_EXTRA3;
                case "109":
                    return TYPE_LINK;
                case "110":
                    return TYPE_SMALL_EXTRA5;
                case "111":
                    return TYPE_SMALL_EXTRA6;
                case "112":
                    return TYPE_SMALL_EXTRA;
                case "113":
                    return TYPE_SMALL_EXTRA2;
                case "1100":
                    return TYPE_SPECIAL;
                case "1101":
                    return TYPE_SMALL_EXTRA8;
                case "1111":
                    return TYPE_TOPIC;
                case "0":
                case "5":
                case "20":
                default:
                    return this.bigPicCount > 0 ? TYPE_BIG_IMAGE : TYPE_TEXT;
            }
        } else {
            return 99;
        }
    }

    /**
     * Works out a time-window status for an item, using the key pair named by typeModel ("living",
     * "active" and "vote" in any case, "ask" exactly). The result holds livingStatus "0" before
     * the start, "1" while running, "2" after the end, plus showTime while not ended. It is empty
     * when either time is missing or unparseable.
     */
    private HashMap<String, String> buildLivingStatus(HashMap<String, String> map, String typeModel) {
        HashMap<String, String> hashMap = new HashMap<>();
        String startStr = "";
        String endStr = "";
        if ("living".equalsIgnoreCase(typeModel)) {
            startStr = map.get(livingStartKey);
            endStr = map.get(livingEndKey);
        } else if ("active".equalsIgnoreCase(typeModel)) {
            startStr = map.get(activeStartKey);
            endStr = map.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(typeModel)) {
            startStr = map.get(voteStartKey);
            endStr = map.get(voteEndKey);
        } else if ("ask".equals(typeModel)) {
            startStr = map.get(askStartKey);
            endStr = map.get(askEndKey);
        }

        if (!StringUtils.isEmpty(startStr) && !StringUtils.isEmpty(endStr)) {
            Logger.d("SubAdapter", "SubAdapter-startTimeStr:" + startStr + ",endTimeStr:" + endStr);

            // The current time is formatted and parsed back with the same minute pattern, so all
            // three dates compare at minute precision.
            Date nowTime = DateUtils.parseDate(DateUtils.getCurrentTimeString(), "yyyy-MM-dd HH:mm");
            Date startTime = DateUtils.parseDate(startStr, "yyyy-MM-dd HH:mm");
            Date endTime = DateUtils.parseDate(endStr, "yyyy-MM-dd HH:mm");

            if (startTime != null && endTime != null) {
                // Example: now 10:00, start 10:30, end 11:00 gives status "0" with showTime
                // spanning 10:00 to 10:30; at 10:45 it gives "1" with the span up to 11:00.
                if (endTime.after(startTime)) {  //结束时间 晚于开始时间
                    if (nowTime.before(startTime)) {   //开始之前
                        String showTime = DateUtils.getTimeSpan(null, nowTime, startTime);
                        hashMap.put("livingStatus", "0");
                        hashMap.put("showTime", showTime);
                        Logger.d("SubAdapter", "SubAdapter-sortLivingListData-1-" + showTime);
                    } else if (nowTime.after(startTime) && nowTime.before(endTime)) {  //直播中
                        String showTime = DateUtils.getTimeSpan(null, nowTime, endTime);
                        hashMap.put("livingStatus", "1");
                        hashMap.put("showTime", showTime);
                    } else if (nowTime.after(endTime)) {   //结束时
                        // The computed span is discarded; an ended item gets no showTime.
                        DateUtils.getTimeSpan(null, nowTime, endTime);
                        hashMap.put("livingStatus", "2");
                    } else if (nowTime.equals(startTime)) {
                        String time = DateUtils.getTimeSpan(null, nowTime, endTime);
                        hashMap.put("livingStatus", "1");
                        hashMap.put("showTime", time);
                    } else {
                        hashMap.put("livingStatus", "");
                    }
                } else { //结束时间 早于开始时间 或者 等于开始时间
                    // When the end is not after the start, only identical start and end strings
                    // produce status "2"; an end earlier than the start leaves the map empty.
                    if (startStr.equalsIgnoreCase(endStr)) { //等于开始时间
                        DateUtils.getTimeSpan(null, nowTime, endTime);
                        hashMap.put("livingStatus", "2");
                    }
                }
            }
        }

        return hashMap;
    }


    /**
     * Reads the "recArticles" JSON array text and converts it into article beans. Parsing into a
     * JSONArray first throws on text that is not an array, so null is returned both for a missing
     * key and for invalid text.
     */
    private List<RecSubColumn.RecSubsArticlesBean> getRecArticles(HashMap<String, String> item) {
        List<RecSubColumn.RecSubsArticlesBean> recSubsArticlesBeans = null;
        try {
            if (item != null && item.containsKey("recArticles")) {
                JSONArray jsonArray = new JSONArray(item.get("recArticles"));
                String jsonString = jsonArray.toString();
                recSubsArticlesBeans = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(jsonString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubsArticlesBeans;
    }

    /**
     * Same as getRecArticles for the "recSubs" array; getOneSubRecView and getMarkRankingView
     * treat null like an empty list.
     */
    private List<RecSubColumn.RecSubsBean> getRecSubs(HashMap<String, String> item) {
        List<RecSubColumn.RecSubsBean> recSubsBeans = null;
        try {
            if (item != null && item.containsKey("recSubs")) {
                JSONArray jsonArray = new JSONArray(item.get("recSubs"));
                String jsonString = jsonArray.toString();
                recSubsBeans = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(jsonString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubsBeans;
    }

    /**
     * Parses the "rankPhaseInfor" object the same way; null when the key is absent or the text is
     * not a JSON object.
     */
    private RecSubColumn.RecSubsPhaseInfoBean getRankPhaseInfo(HashMap<String, String> item) {
        RecSubColumn.RecSubsPhaseInfoBean objectFromData = null;
        try {
            if (item != null && item.containsKey("rankPhaseInfor")) {
                String rankPhaseInfor = item.get("rankPhaseInfor");
                JSONObject jsonObject = new JSONObject(rankPhaseInfor);
                String jsonString = jsonObject.toString();
                objectFromData = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(jsonString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objectFromData;
    }
    private int viewTypeArticle;
    private int viewTypeLink;
    private int viewTypeSpecial;
    private int viewTypeAlbum;
    private int viewTypeActivity;
    private int viewTypeVote;
    private int viewTypeLive;
    private int viewTypeBigImage;
    private int viewTypeThreeImages;
    private int viewTypeSmallVideo;
    private int viewTypeSingleImage;
    private int viewTypeNoImage;

    /**
     * Builds a new player inside the holder's player_layout and records the holder as bigHolder,
     * then wires every listener. columnId, title, newsId and shareUrl are forwarded to
     * reportVideoPlayEvent, and newsId must be numeric text because the share path parses it.
     */
    final void setupVideoPlayer(final ViewHolderBig holder,
                                final String title, final String columnId, final String newsId, final String shareUrl,
                                final String imagePath, final String description) {
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        // A new player is made on every call; the previous playerView reference is simply
        // replaced, so callers should stop any older one first.
        playerView = new AliyunVodPlayerView(context, activity, themeColor, theme.themeGray == 1, "");
        bigHolder = holder;

        // Clears any player left in a recycled layout so the holder shows exactly one player.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);

        // After addView the layout has a child, so this block runs on every call.
        if (holder.player_layout.getChildCount() > 0 || holder.player_layout.getChildAt(0) != null) {
            playerView.setShowRightMoreBtn(true);
            final String p_description = StringUtils.isEmpty(description) ? "" : description;
            // Share button inside the player. It forces portrait first, then maps the channel name
            // to a share platform. "copy" puts the title and the share URL on the clipboard; every
            // other channel goes through shareNews with the image path as icon when one is given.
            playerView.setOnShareClick(new AliyunVodPlayerView.OnShareClickListener() {
                @Override
                public void onShareClick(String shareChannel) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (shareDialog == null) {
                        shareDialog = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                    }
                    shareDialog.setShareParams(columnFullName, newsId, "0", "3");
                    // Integer.valueOf throws NumberFormatException when newsId is not numeric.
                    String mShareUrl = shareDialog.getNewsShareUrl(Integer.valueOf(newsId), context);

                    String shareStrategy = "";
                    String platform = "";
                    // An unrecognised channel leaves platform empty, and that empty name is what
                    // reaches ShareSDK.getPlatform.
                    if ("wechatMoments".equals(shareChannel)) {
                        platform = WechatMoments.NAME;
                    } else if ("wechat".equals(shareChannel)) {
                        platform = Wechat.NAME;
                    } else if ("qq".equals(shareChannel)) {
                        platform = QQ.NAME;
                    } else if ("sina".equals(shareChannel)) {
                        platform = SinaWeibo.NAME;
                    } else if ("qzone".equals(shareChannel)) {
                        platform = QZone.NAME;
                    } else if ("message".equals(shareChannel)) {
                        platform = ShortMessage.NAME;
                    } else if ("email".equals(shareChannel)) {
                        platform = Email.NAME;
                    }
                    String shareTitle = title;
                    // The optional prefix and suffix from the app share configuration apply only
                    // when appShareSwitch is "1", and only to copied text; the other channels
                    // receive the plain title.
                    if ("copy".equals(shareChannel)) {
                        //修改APP内分享文案begin
                        ConfigResponse.appShareBean appShareBean = theme.configresponse.theme.appShare;
                        if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                            if (!StringUtils.isEmpty(appShareBean.titlePrefix)) {
                                shareTitle = appShareBean.titlePrefix + shareTitle;
                            }
                            if (!StringUtils.isEmpty(appShareBean.titleSuffix)) {
                                shareTitle = shareTitle + appShareBean.titleSuffix;
                            }
                        }
                        //修改APP内分享文案end

                        String copyText = shareTitle + "\n" + mShareUrl;
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("示例资讯", copyText);
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                        // The share URL is computed a second time for the tracking call, from the
                        // same newsId and context.
                        StatisticsManager.getInstance().trackThirdShare("复制链接",
                                newsId, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", title, shareDialog.getNewsShareUrl(Integer.valueOf(newsId), context));

                    } else {
                        String shareIcon = shareUrl;
                        if (!StringUtils.isBlank(imagePath)) {
                            shareIcon = imagePath;
                        }

                        shareDialog.shareNews(p_description, title, shareStrategy, shareIcon, mShareUrl, ShareSDK.getPlatform(platform), newsId,
                                column);
                    }

                }
            });
            // Playback setup: no looping, the screen stays on, a playback cache under the app
            // cache directory, aspect-fit scaling, auto-play and no gestures.
            playerView.setCirclePlay(false);
            playerView.setKeepScreenOn(true);
            String cacheDir = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            playerView.setPlayingCache(true, cacheDir, 60 * 60, 300);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            playerView.setAutoPlay(true);
            playerView.setOpenGesture(false);
            if (playerView.getmControlView() != null) {
                playerView.getmControlView().setBackVisible(false);
                playerView.getmControlView().setTitleVisible(true);
                playerView.getmControlView().setTitleTxt(title);

            }
            // In the gray theme the progress bar gets the gray drawable; otherwise it is tinted
            // with themeColor, which needs API 21.
            if (theme.themeGray == 1) {
                holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
                }
            }

            playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
                @Override
                public void onLoadingBegin() {
                    // Buffering start is reported as a "MediaBuffered" event.
                    reportVideoPlayEvent("MediaBuffered", columnId, title, newsId, shareUrl);
                }

                @Override
                public void onLoadingEnd() {
                }
            });
            playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void pause() {
                    reportVideoPlayEvent("pause", columnId, title, newsId, shareUrl);
                }

                @Override
                public void start() {
                    // Marks the audio player as not playing before reporting, so the audio state
                    // does not claim playback while the video runs.
                    AudioPlayerManager.setPlaying(false);
                    reportVideoPlayEvent("play", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("小窗视频", "===onPrepared==");
                    // && binds before ||: the player is torn down when the activity is already
                    // destroyed (API 17+) or playerView was cleared while preparing. Hiding the
                    // render view first, on API levels above 25, happens before release.
                    if (DeviceUtils.isApi17OrAbove() && activity.isDestroyed() || playerView == null) {
                        if (playerView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                if (playerView.getPlayerView() != null) {
                                    playerView.getPlayerView().setVisibility(View.GONE);
                                }
                            }
                            playerView.release();
                            playerView = null;
                        }
                        return;
                    }
                    // Normal path: shows the small player area and hides the thumbnail overlay now
                    // that media is ready.
                    holder.small_player_layout.setVisibility(View.VISIBLE);
                    holder.video_top_layout.setVisibility(View.GONE);
                    if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            playerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                @Override
                public void onSeekStart(int position) {
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
                }

                @Override
                public void onSeekEnd(int position) {
                    // Records the position reached after the drag, flagged as a seek, and keeps
                    // the drag target in seekEndPosition.
                    long mCurrentPosition = playerView.currentPosition;
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + mCurrentPosition);
                    if (playStats != null) {
                        if (playStats.seekEndPosition == 0) {
                            playStats.recordPosition((int) mCurrentPosition, true);
                        } else {
                            playStats.recordPosition((int) mCurrentPosition, true);
                        }
                        playStats.seekEndPosition = position;
                    }
                }
            });
            playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    if (playerView.getCurrentMediaInfo() != null) {
                        // Sets the progress bar maximum to the media duration once the first frame
                        // renders, so setProgress in onPositionUpdate uses the same units.
                        int maxDuration = playerView.getCurrentMediaInfo().getDuration();
                        holder.bottom_progress_bar2.setMax(maxDuration);
                    }
                    reportVideoPlayEvent("play", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                }
            });
            playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // When return-home monitoring is configured, finishing a video restarts the
                    // countdown with a one-second tick.
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                        //播放结束后重新开始返回首页倒计时
                        CountDownHelper.cancelled = false;
                        CountDownHelper.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }
                    Logger.info("小窗视频", "onCompletion=====播放结束");
                    // Puts the item back in thumbnail state, the same visibility set that
                    // stopVideo applies, while keeping the player object alive.
                    holder.small_player_layout.setVisibility(View.VISIBLE);
                    holder.player_layout.setVisibility(View.GONE);
                    holder.video_top_layout.setVisibility(View.VISIBLE);
                    holder.bottom_progress_bar2.setVisibility(View.GONE);
                    reportVideoPlayEvent("ended", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.debug("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                    reportVideoPlayEvent("error", columnId, title, newsId, shareUrl);
                }
            });
            playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onScreenBrightness(int brightness) {
                    // Window brightness is changed only when the host is a BaseActivity; the
                    // player's own brightness is set whenever it still exists.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setWindowBrightness(brightness);
                    }
                    if (playerView != null)
                        playerView.setScreenBrightness(brightness);
                }
            });

            playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float volumePrecent) {
                    // The control reports a percentage and the player takes a fraction, so 50
                    // becomes 0.5.
                    playerView.setCurrentVolume(volumePrecent / 100);
                }
            });
            playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
                @Override
                public void onShowOrHide() {
                    holder.video_top_layout.setVisibility(View.GONE);
                }
            });
            playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onPositionUpdate(long currentPosition) {
                    if (playerView != null && playerView.getMediaInfo() != null) {
                        int maxDuration = playerView.getMediaInfo().getDuration();
                        // Positions beyond the known duration are ignored, so the progress bar
                        // never goes past its maximum.
                        if ((int) currentPosition > maxDuration) {
                            return;
                        }
                    }
                    holder.bottom_progress_bar2.setProgress((int) currentPosition);
                    // While dragging, positions are not recorded, so playStats receives the user's
                    // seek from onSeekEnd rather than intermediate values; playStats must exist,
                    // which initImageSettings ensures.
                    if (!playerView.isSeeking) {
                        playStats.recordPosition((int) currentPosition, false);
                        playStats.updateProgress((int) currentPosition);
                    }
                }
            });

            if (playerView != null && playerView.getmControlView() != null) {
                playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                    @Override
                    public void onHideShow(boolean isShown) {
                        // While the thumbnail overlay is showing, the bottom bar stays as it is;
                        // otherwise it is visible only while the controls are hidden.
                        if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        holder.bottom_progress_bar2.setVisibility(isShown ? View.GONE : View.VISIBLE);
                    }
                });

                playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        // Back leaves full screen; in the small mode it does nothing.
                        if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                            playerView.changeScreenMode(AliyunScreenMode.Small, false);
                        } else {
                            if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                            }
                        }
                    }
                });
                playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                    @Override
                    public void onScreenModeChange(AliyunScreenMode screenMode) {
                        if (screenMode == AliyunScreenMode.Full) {
                            reportVideoPlayEvent("fullscreen", columnId, title, newsId, shareUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * Splits the incoming list into the leading group and the rest. With columnCount 0 nothing is
     * grouped. Otherwise, in list order, up to columnCount items whose numeric articleType is 0 to
     * 8, 20, 21 or 22 go to bannerList and all other items to noticeList. Example: columnCount 3
     * and types [2,109,1,8,6] give bannerList [2,1,8] and noticeList [109,6].
     */
    private void splitArticleList(ArrayList<HashMap<String, String>> innerListData) {
        if (columnCount == 0) {
            noticeList = innerListData;
        } else {
            // 前 columnCount 条普通类型的稿件放入 bannerList，其余放入 noticeList
            int theMinLimit = Math.min(columnCount, innerListData.size());
            bannerList.clear();
            noticeList.clear();
            for (int i = 0; i < innerListData.size(); i++) {
                HashMap<String, String> beanAdapter = innerListData.get(i);
                String article_type = MapUtils.getString(beanAdapter, "articleType");
                // isNumeric is checked first, so a non-numeric type is not parsed and the item
                // goes to noticeList.
                if (bannerList.size() < theMinLimit && StringUtils.isNumeric(article_type) && Integer.parseInt(article_type) >= 0 && (Integer.parseInt(article_type) <= 8 || Integer.parseInt(article_type) == 20 || Integer.parseInt(article_type) == 21 || Integer.parseInt(article_type) == 22)) {
                    bannerList.add(beanAdapter);
                } else {
                    noticeList.add(beanAdapter);
                }
            }
            // If fewer eligible items exist than requested, columnCount shrinks to the number
            // taken, e.g. 3 requested and 1 found leaves 1.
            columnCount = Math.min(columnCount, bannerList.size());
        }
        // Rows may now map to different items, so any embedded player is released.
        releaseVideoPlayer();
    }

    private String selectedIds;


    private String leftGifImageSuffix;
    private String listGifImageSuffix;
    private String listImageSuffix;
    private String leftImageSuffix;
    private boolean isImageRight;

    public AliyunVodPlayerView getPlayerView() {
        return playerView;

    }

    /**
     * Returns null when no login JSON is cached or it is blank, otherwise the account parsed from
     * it.
     */
    public Account getAccount() {
        String s= cacheManager.getAsString("login");
        if(s==null||s.trim().equals("")) return null;
        return Account.objectFromData(s);
    }

    /**
     * Opens the index-th entry of a notice column as a normal list item: the entry is serialized
     * to JSON, flattened with parseJsonMap and passed to handleItemClick without a title view. The
     * tag argument is not read.
     */
    private void openNoticeItem(NoticeColumn noticeColumn,Object tag, int index) {
        String item = new Gson().toJson(noticeColumn.getList().get(index));
        HashMap<String, String> it = parseJsonMap(item);
        if (it != null) {
            handleItemClick(null, it);
        }
    }

    private Drawable pureColorPlaceholder;
    private SubRecommendGridAdapter recommendAdapter;
    private Drawable placeholder21;
    private Drawable placeholder41;
    private boolean showPublishTime;
    private Drawable placeholder43;
    private Drawable defaultCover;
    private boolean todayTimeStyle;
    private Drawable smallPlaceholder;
    private boolean showLiveReadCount,showReadCount;
    private String columnLifeBg;
    private int itemWidth, itemHeight, screenWidth;
    private boolean showBigPicHolder;
    private int tagLength;
    private int tagColor;
    private boolean useCustomTagColor;
    private Drawable placeholder11;
    private boolean hideReadCount;
    private int imageMargin;
    private Drawable placeholderBig169;
    /**
     * Loads list display settings from configuration and theme: placeholders, image URL suffixes,
     * image side, grid sizes and tag styling. It must run after initThemeColors because it uses
     * context.
     */
    private void initImageSettings() {
        if(null==actionListener){
            actionListener=new ActionHelper(context);
        }
        todayTimeStyle= ReaderApplication.getInstace().configBean.NewsListSetting.news_list_time_today_style;
        if(playStats==null){
            playStats=new PlayRecord();
        }

        if(theme.themeGray == 1)
            greyColor = context.getResources().getColor(R.color.one_key_grey);
        diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        //列表页默认大图
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath   + "/bitmap_md169.png").exists()) {
            placeholderBig169 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath   + "/bitmap_md169.png"));
        } else {
            placeholderBig169 = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath   + "/bitmap_md31.png").exists()) {
            placeholder31 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath   + "/bitmap_md31.png"));
        } else {
            placeholder31 = context.getResources().getDrawable(R.drawable.holder_31);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath   + "/bitmap_md11.png").exists()) {
            placeholder11 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath   + "/bitmap_md11.png"));
        } else {
            placeholder11 = context.getResources().getDrawable(R.drawable.holder_big_11);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath   + "/bitmap_md43.png").exists()) {
            placeholder43 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath   + "/bitmap_md43.png"));
        } else {
            placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
        }
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath   + "/bitmap_md32.png").exists()) {
            placeholder32 = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath   + "/bitmap_md32.png"));
        } else {
            placeholder32 = context.getResources().getDrawable(R.drawable.holder_32);
        }

        placeholder21 = context.getResources().getDrawable(R.drawable.holder_big_21);
        placeholder41= context.getResources().getDrawable(R.drawable.holder_big_41);
        pureColorPlaceholder=context.getResources().getDrawable(R.drawable.holder_pure_color);
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The configured left-image ratio selects the resize suffix appended to list image URLs
        // and the default cover: "1.3334" uses 240x180, "1.7778" uses 240x135, and any other value
        // is treated like "1.3334".
        if (leftImageShowNormalRatio.equals("1.3334")) {//4:3图片比例
            //规定列表图片获取宽度和高度
            listImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            listGifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultCover = placeholder43;
            leftImageSuffix = listImageSuffix;
            leftGifImageSuffix = listGifImageSuffix;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath + "/bitmap_md43.png").exists()) {//小图自定义占位图
                smallPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath   + "/bitmap_md43.png"));
            } else {
                smallPlaceholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatio.equals("1.7778")) {//16:9图片比例
            //规定列表图片获取宽度和高度
            listImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            listGifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            defaultCover = placeholderBig169;
            leftImageSuffix = listImageSuffix;
            leftGifImageSuffix = listGifImageSuffix;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath  + "/bitmap_md169.png").exists()) {//小图自定义占位图
                smallPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath  + "/bitmap_md169.png"));
            } else {
                smallPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {//其他比例按4:3处理
            //规定列表图片获取宽度和高度
            listImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            listGifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultCover = placeholder43;
            leftImageSuffix = listImageSuffix;
            leftGifImageSuffix = listGifImageSuffix;
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppConstants.cachePath   + "/bitmap_md43.png").exists()) {//小图自定义占位图
                smallPlaceholder = new BitmapDrawable(BitmapUtils.decodeFile(AppConstants.cachePath   + "/bitmap_md43.png"));
            } else {
                smallPlaceholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        //列表图片是否不在左侧
        isImageRight = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0") ? true : false;
        columnLifeBg=column!=null&&column.colLifeBg!=null? column.colLifeBg:"";
        //列表三图的宽高
        if(activity==null||activity.isDestroyed()||activity.isFinishing()){
            screenWidth = 1080;
        }else {
            screenWidth = StatusBarUtils.getScreenWidth(context);
            imageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        }
        // Three images share the screen width minus imageMargin dp. Example: 1080px and a margin
        // of 0 give 360px each, and a ratio of 1.3334 gives a height of (int)(360 / 1.3334) =
        // 269px.
        itemWidth = (screenWidth - DensityUtils.dip2px(context, imageMargin)) / 3;
        itemHeight =(int) (itemWidth / imageRatio);
        //大图是否显示占位图
        showBigPicHolder = ReaderApplication.getInstace().configBean.NewsListSetting.isShowBigPicHolder;
        //标签长度
        tagLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        //标签颜色是否不同于主题色
        useCustomTagColor = ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color) ?false:true;
        tagColor=Color.parseColor( ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
    }

    private RequestOptions requestOptions;

    /**
     * 设置图片圆角角度
     */
    private void initRoundOptions() {
        int radius = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size;
        if (radius > 0) {
            radius = DensityUtils.dip2px(context, radius);
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        }
    }

    /**
     * True when the item carries at least one recognised start key; an empty map returns false at
     * once.
     */
    private boolean hasArticleKey(HashMap<String, String> item) {
        if (item.size() <= 0) return false;
        if ((item.containsKey(voteStartKey) && item.containsKey(voteEndKey)) ||
                (item.containsKey(askStartKey) && item.containsKey(askStartKey)) ||
                (item.containsKey(activeStartKey) && item.containsKey(activeStartKey)) ||
                (item.containsKey(livingStartKey) && item.containsKey(livingEndKey)))

            return true;
        return false;
    }

    /**
     * True for an active or vote item with non-empty start and end values, or for articleType "6"
     * whose bigPic is present and not "0"; an empty map returns false.
     */
    private boolean isVideoArticle(HashMap<String, String> item) {
        if (item.size() <= 0) return false;

        if ((item.containsKey(activeStartKey) && !StringUtils.isEmpty(item.get(activeStartKey)) && !StringUtils.isEmpty(item.get(activeEndKey)))     ||
                (item.containsKey(voteStartKey) && !StringUtils.isEmpty(item.get(voteStartKey))  && !StringUtils.isEmpty(item.get(voteEndKey)))    ||
                (item.containsKey("articleType") && item.get("articleType").equalsIgnoreCase("6") && !item.get("bigPic").equalsIgnoreCase("0")))

            return true;
        return false;
    }
    /**
     * Sends one video analytics event. setupVideoPlayer calls it as (event, columnId, title,
     * newsId, shareUrl), which fill start_play, date, aid, program_id and program_name in that
     * order. Any exception, such as a non-numeric id in Integer.valueOf, is caught and drops the
     * whole event.
     */
    private void reportVideoPlayEvent(String start_play, String date, String aid, String program_id, String program_name) {//统计视频播放
        try {
            if (getPlayerView() != null) {
                MediaInfo mi = getPlayerView().getCurrentMediaInfo();
                int totalDuration = 0;
                if (mi != null) totalDuration = mi.getDuration();
                String t = StringUtils.isNullOrEmpty(program_id) ? "0" : program_id;
                playStats.updatePosition(Integer.valueOf(t));
                if (playStats != null) {
                    // Duration is stored once, on the first play, pause or end, and the saved
                    // position is reset to 0 when playback ends.
                    if ("play".equals(start_play) || "pause".equals(start_play) || "ended".equals(start_play)) {
                        if (playStats.duration == 0) {
                            playStats.duration = totalDuration;
                        }
                        if ("ended".equals(start_play)) //stop playing then clear the record
                        {
                            playStats.position = 0;
                        }
                    }
                }
                String uri = "";
                if (getPlayerView().urlSource != null) {
                    uri = getPlayerView().urlSource.getUri();
                }
                String ext = "mp4";
                // The extension is the text after the last dot of the URI: ".../clip.m3u8" gives
                // "m3u8". A URI without a dot yields the whole URI, and an empty URI yields "".
                String[] items = uri.split("\\.");
                if (items.length > 0)
                    ext = items[items.length - 1];
                String txDate = "";
                if (!StringUtils.isNullOrEmpty(date)) {
                    // The date must match "yyyy-MM-dd HH:mm:ss", and txDate becomes epoch
                    // milliseconds as text. A value that does not parse leaves txDate empty and
                    // the event is still sent.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        txDate = "" + formatter.parse(date).getTime();
                    } catch (ParseException e) {
                        txDate = "";
                    }
                }
                // Positions and durations are in milliseconds and sent as whole seconds: 125400 ms
                // becomes "125".
                ActionTracker.getInstance().trackVideoEvent("video", aid, t, uri, ext, program_name,
                        txDate, start_play,
                        "" + (int) Math.floor(getPlayerView().currentPosition * 0.001),
                        "" + (int) Math.floor(totalDuration * 0.001)
                );
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

    }
    /**
     * Loads a list thumbnail. Off Wi-Fi it only shows defaultCover; on Wi-Fi it appends the GIF or
     * the webp resize suffix chosen in initImageSettings and loads through Glide with defaultCover
     * as placeholder.
     */
    private void loadImage(String url, ImageView img) {

        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setAdjustViewBounds(true);
        if ( !theme.isWiFi)
            img.setImageDrawable(defaultCover);
        else {
            String col;
            if(null!=url&& (url.endsWith(".gif")||url.endsWith(".GIF"))){
                col=listGifImageSuffix;
            }else {
                col=listImageSuffix;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(url+col)

                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(defaultCover)
            ;
            requestBuilder.into(img);
            // The gray filter is applied to the view right after the load is queued, so it covers
            // the image once it arrives.
            if(theme.themeGray == 1) {
                ViewGrayUtils.applyGray(img);
            }

        }
    }

    /**
     * Like loadImage but the URL is used as given, with the caller's placeholder; an empty URL or
     * no Wi-Fi shows only the placeholder.
     */
    private void loadImageWithPlaceholder(ImageView img, String url, Drawable drawable) {

        if ( !theme.isWiFi||StringUtils.isEmpty(url))
            img.setImageDrawable(drawable);
        else {
            RequestBuilder<Drawable>  requestBuilder = Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(diskCacheStrategy)

                    .placeholder(drawable)
            ;
            requestBuilder.into(img);
            if(theme.themeGray == 1) {
                ViewGrayUtils.applyGray(img);
            }
        }
    }

    /**
     * themeGray 1 gives gray, 0 gives the custom tag color or the theme color; any other value
     * leaves the color unchanged.
     */
    private void setTagTextColor(TextView tag) {
        if (theme.themeGray == 1) {
            tag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (theme.themeGray == 0) {
            tag.setTextColor(useCustomTagColor ? tagColor : Color.parseColor(theme.themeColor));
        }
    }


    /**
     * Gives the tag a pill-shaped outline: a 0.5dp stroke and 30dp corners in gray or the theme
     * color, with matching text, and makes it visible.
     */
    private void styleTagView(TextView tag) {
        if(context==null) return;
        GradientDrawable gd= new GradientDrawable();
        gd.setStroke(DensityUtils.dip2px(context,0.5F),
                theme.themeGray == 1?context.getResources().getColor(R.color.one_key_grey): Color.parseColor(theme.themeColor));
        gd.setCornerRadius(DensityUtils.dip2px(context,30F));
        tag.setBackgroundDrawable(gd);
        tag.setTextColor(theme.themeGray == 1?context.getResources().getColor(R.color.one_key_grey): Color.parseColor(theme.themeColor));
        tag.setVisibility(View.VISIBLE);
    }


    /**
     * Decides whether read counts, live read counts and publish times show. Precedence: the
     * theme's hide-all switch turns them off, then a column value of "1" turns them off, otherwise
     * the global setting shows them unless it is exactly "0". An empty setting therefore shows
     * them.
     */
    private void initReadCountSettings() {
        String readCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String live_readCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;//直播
        if(theme!=null&&theme.isHideAllReadCount){
            showReadCount=false;
            showLiveReadCount=false;
        }else if(theme!=null&&!theme.isHideAllReadCount){
            if (column != null &&column.showColRead!=null&& column.showColRead.equals("1")) {//为1，隐藏
                showReadCount=false;
                showLiveReadCount=false;
            } else {
                if (StringUtils.isEmpty(readCountSetting) || !readCountSetting.equals("0"))
                { //默认显示
                    showReadCount=true;
                }else
                    showReadCount=false;
                if (StringUtils.isEmpty(live_readCountSetting) || !live_readCountSetting.equals("0"))
                { //默认显示
                    showLiveReadCount=true;
                }else
                    showLiveReadCount=false;
            }
        }else {
            if (StringUtils.isEmpty(readCountSetting) || !readCountSetting.equals("0"))
            {
                showReadCount=true;
            }else
                showReadCount=false;
            // The hideReadCount field is consulted only in the branch where theme is null.
            if(hideReadCount) showReadCount=false;
            if (StringUtils.isEmpty(live_readCountSetting) || !live_readCountSetting.equals("0"))
            {
                showLiveReadCount=true;
            }else
                showLiveReadCount=false;
            if(hideReadCount)  showLiveReadCount=false;
        }


        String publishTimeSetting =ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;

        if(theme!=null&&theme.isHideAllPublishDate) {//全部隐藏
            showPublishTime =false;
        }else if(theme!=null&&!theme.isHideAllPublishDate) {
            if (column != null&& column.showColPubTime!=null && column.showColPubTime.equals("1")) {//为1，隐藏
                showPublishTime=false;
            } else {
                if (StringUtils.isEmpty(publishTimeSetting) || !publishTimeSetting.equals("0")) {
                    showPublishTime=true;
                }
                else
                    showPublishTime=false;
            }
        }else {
            if (StringUtils.isEmpty(publishTimeSetting) || !publishTimeSetting.equals("0")) {
                showPublishTime=true;
            }
            else
                showPublishTime=false;
        }
    }
    /**
     * Swaps in a player created elsewhere. bigHolder must be set, since its player_layout receives
     * the new view; a null argument changes nothing.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        if(playerView!=null){
            this.playerView=playerView;
            bigHolder.player_layout.removeAllViews();
            bigHolder.player_layout.addView(playerView);
        }
    }

    public View getItemView() {
        return headerView;
    }

    /**
     * Picks a placeholder for a given image. Any non-zero screenRatio returns the plain-color one;
     * otherwise actionType 2 gives placeholder31, 4 gives placeholder32, 3 gives placeholder11,
     * and 1 or any other value keeps placeholderBig169.
     */
    public Drawable getPlaceholderDrawable(float screenRatio,int actionType) {

        Drawable holder=placeholderBig169;
        if(screenRatio!=0){
            holder=pureColorPlaceholder;
        }else {
            switch (actionType){
                case 2:
                    holder=placeholder31;
                    break;
                case 4:
                    holder=placeholder32;
                    break;
                case 1:
                    break;
                case 3:
                    holder=placeholder11;
                    break;
            }
        }
        return holder;
    }

    /**
     * Callback from the recommendation grid when a card is tapped. Logged-out users get the login
     * flow, and a logged-in account of type above 0 without a mobile number gets the phone-binding
     * flow when binding is required. Only then does the tap toggle the card's selection.
     */
    @Override
    public void onClick2(int position) {
        if (ReaderApplication.getInstace().isLogins) {
            if(ReaderApplication.getInstace().getAccountInfo()!=null&&ReaderApplication.getInstace().getAccountInfo().getuType()>0&& StringUtils.isEmpty(ReaderApplication.getInstace().getAccountInfo().getMobile())&& ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)
            {//绑定手机号
                Bundle bundle=new Bundle();
                bundle.putBoolean("isBingPhone",true);
                bundle.putBoolean("isChangePhone",false);
                new OneKeyLoginHelper(activity,context,bundle,true);
            }else{
                // Every card carries "state", since getRecView creates them with "false".
                if (dataList.get(position).get("state").equals("true")) {
                    dataList.get(position).put("state", "false");
                    selectedIds = "";
                } else dataList.get(position).put("state", "true");

                // Rebuilds the id string from all selected cards in list order. With ids 11 and 33
                // selected, the loop makes ",11,33" and the leading comma is stripped below,
                // leaving "11,33".
                selectedIds = "";
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).get("state").equals("true")) {
                        String tid = dataList.get(i).get("id");
                        tid = selectedIds + "," + tid;
                        selectedIds = tid;

                    }
                }

                if (selectedIds != null && !selectedIds.equals("")) {

                    String tid = selectedIds;
                    if (selectedIds.substring(0, 1).equals(","))
                        selectedIds = tid.substring(1, tid.length());

                    // The button switches to the finish text while anything is selected and back
                    // to the explore text when nothing is, through the recHolder saved by
                    // getRecView.
                    recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_finish));
                    hasSelection=true;

                } else {
                    hasSelection=false;
                    recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_more));
                }
                recommendAdapter.notifyDataSetChanged();
            }


        } else {
            new OneKeyLoginHelper(activity,context,null);
        }
    }
    public boolean columnHeaderFirst;
    public boolean headerShown;

    // Returns 34 and 18 for notice rows, 16 for the column header row, 0 for a placeholder
    // row; every other row is resolved from the article list.
    @Override
    public int getItemViewType(int numero) {
        // Stays null; it is the fallback passed to NoticeColumn.objectFromData when an item has no
        // "noticeJson" entry.
        String noticeJson = null;
        // Default return, TYPE_SPECIAL (18), used for notice rows. b is the row offset used at row
        // 2 and beyond.
        int VT = 18;
        int b = 2;
        int i = 0;
        if (hasStickyTop) {
            // 1 once isCanceled is set, pushing later notice lookups one place further.
            int builder = isCanceled ? 1 : 0;
            // Row 0 is always type 34. currentItem becomes the first "1101" notice when one
            // exists, and otherwise keeps its previous value.
            if (numero == 0) {
                VT = 34;
                for (; i < noticeList.size(); i++) {
                    if ("1101".equals(noticeList.get(i).get("articleType"))) {
                        currentItem = noticeList.get(i);
                        return VT;
                    }
                }
                return VT;
            }
            if (numero == 1) {
                if (columnHeaderEnabled) {
                    // With the header-first layout, row 1 shows noticeList[1] as a type-18 notice.
                    // The list must hold at least two items.
                    if (columnHeaderFirst) {
                        currentItem = noticeList.get(numero);
                        VT = 18;
                    } else if (columnCount > 0) {
                        isCanceled = true;
                        isLoadingTop = true;
                        VT = 0;
                    } else {
                        VT = resolveArticleType(numero + builder, false, false);
                    }
                    // A type-18 result at row 1 records that the notice row has been shown, so row
                    // 2 later takes the article path instead of another notice.
                    if (VT == 18) {
                        isEndReached = true;
                        isEndHeaderShown = false;
                    }
                    return VT;
                }
                // With the column header disabled and no leading group, the header row is emitted
                // once, here or at its remembered position, and other rows resolve from the
                // article list.
                if (columnCount <= 0) {
                    if (!columnHeaderShown || numero == columnHeaderPosition) {
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderPosition = numero;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    return resolveArticleType(numero + (columnHeaderShown && builder > 0 ? builder - 1 : builder), false, true);
                }
                // Leading group with the header disabled: only the latches change, and the method
                // falls through to return 0.
                isCanceled = true;
                isLoadingTop = true;
                isSyncing = false;
            } else {
                // Rows from 3 on: the column header is emitted once if columns exist, then notice
                // rows shifted by the header and by isCanceled.
                if (numero != 2) {
                    if (!columnHeaderShown || numero == columnHeaderPosition) {
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderPosition = numero;
                            columnHeaderShown = true;
                            currentItem = null;
                            return 16;
                        }
                    }
                    if (isCanceled) {
                        numero--;
                    }
                    return resolveArticleType(columnHeaderShown ? numero - 1 : numero, false, false);
                }
                // Row 2. Once the end notice has been shown (or the header is disabled), it takes
                // the header or an article; otherwise it looks for the first "1100" notice and
                // returns type 18.
                if (isLoadingTop || isCanceled && !isSyncing || columnCount <= 0) {
                    if (isEndReached && !isEndHeaderShown || !columnHeaderEnabled) {
                        if (!columnHeaderShown || numero == columnHeaderPosition) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderPosition = numero;
                                columnHeaderShown = true;
                                currentItem = null;
                                return 16;
                            }
                        }
                        int bb = isCanceled ? 0 : builder;
                        return resolveArticleType(((columnHeaderShown || isCanceled || columnHeaderEnabled) && !columnHeaderEnabled
                                ? numero - 1 : numero) + bb, false, false);
                    }
                    for (; i < noticeList.size(); i++) {
                        if ("1100".equals(noticeList.get(i).get("articleType"))) {
                            currentItem = noticeList.get(i);
                            break;
                        }
                    }
                    isEndReached = true;
                    isEndHeaderShown = true;
                    return VT;
                }
                // Leaves row 2 as type 0 and switches the latches for later calls.
                isCanceled = true;
                isSyncing = true;
                isLoadingTop = false;
            }
        } else {
            // Row 0 of the normal layout decides isEmptyView: a leading "1100" notice whose
            // noticeType is 3 sets it, and the value stays for all later rows.
            if (numero == 0) {
                if (columnCount <= 0) {
                    String articleType = MapUtils.getString(articleList.get(numero), "articleType");
                    currentItem = articleList.get(numero);
                    if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)
                            && currentItem.containsKey("noticeJson")
                            && NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : noticeJson)
                            .getColumn().getNoticeType() == 3) {
                        isEmptyView = true;
                    }
                } else {
                    // Parse errors of the notice JSON are printed and leave isEmptyView unchanged.
                    try {
                        String articleType = MapUtils.getString(noticeList.get(0), "articleType");
                        currentItem = noticeList.get(0);
                        if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            if (NoticeColumn.objectFromData(currentItem.containsKey("noticeJson") ? currentItem.get("noticeJson") : noticeJson)
                                    .getColumn().getNoticeType() == 3) {
                                isEmptyView = true;
                            } else {
                                isEmptyView = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // isEmptyView layout: a leading "1100" row becomes the notice row and sets
            // isNightMode; the column header follows it or takes row 0 when there is no notice.
            if (isEmptyView) {
                if (numero == 0) {
                    if (columnCount <= 0) {
                        String articleType = MapUtils.getString(articleList.get(numero), "articleType");
                        currentItem = articleList.get(numero);
                        if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                            isNightMode = true;
                            return VT;
                        }
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderShown = true;
                            return 16;
                        }
                        return resolveArticleType(numero, false, true);
                    }
                    String articleType = MapUtils.getString(noticeList.get(0), "articleType");
                    if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isNightMode = true;
                        return VT;
                    }
                } else {
                    int count = columnCount;
                    if (count <= 0) {
                        // The header sits at row 1 when a notice took row 0, otherwise at row 0.
                        if (isNightMode ? numero == 1 : numero == 0) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return resolveArticleType(numero, false, true);
                    }
                    boolean noticeShown = isNightMode;
                    if (!noticeShown || numero != 1) {
                        // Row 2 shows the header if it was not placed at row 1, then articles
                        // offset by b and the leading group.
                        if (numero == 2) {
                            if (!headerShown) {
                                if (columnList != null && columnList.size() > 0) {
                                    columnHeaderShown = true;
                                    return 16;
                                }
                            }
                            if (!columnHeaderShown) {
                                if (isNightMode && columnList.size() > 0) {
                                    b = 0;
                                } else {
                                    b = 1;
                                }
                            }
                            return resolveArticleType(numero - b + columnCount, false, true);
                        }
                        // Later rows subtract one row for each leading row in use (notice and
                        // header) and skip the grouped articles. Example with columnCount 2, a
                        // notice row and the header shown (b stays 2): row 3 resolves to
                        // articleList[3].
                        return noticeShown ? resolveArticleType(numero - (!columnHeaderShown ? 1 : b) + count, false, true)
                                : columnHeaderShown ? resolveArticleType(numero - 2 + count, false, true)
                                : resolveArticleType(numero - 1 + count, false, true);
                    }
                }
            } else {
                // Normal layout, rows from 1 on. Without a leading group the header takes the
                // first free row and every other row maps straight to the article list.
                if (numero != 0) {
                    int count = columnCount;
                    if (count <= 0) {
                        if (isNightMode ? numero == 1 : numero == 0) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        return resolveArticleType(numero, false, true);
                    }
                    if (numero == 1) {
                        // Row 1 checks the first notice when more articles exist after the group.
                        // A "1100" notice becomes the notice row; otherwise the header is placed,
                        // or failing both the first article after the group is shown.
                        if (count + numero < articleList.size() && noticeList.size() > 0) {
                            String articleType = MapUtils.getString(
                                    numero == 1 ? noticeList.get(0) : articleList.get(columnCount + numero), "articleType");
                            if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                                currentItem = noticeList.get(0);
                                isNightMode = true;
                                return VT;
                            }
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                headerShown = true;
                                return 16;
                            }
                            return resolveArticleType(numero - 1 + columnCount, false, true);
                        }
                        if (noticeList.size() > 0 && "1100".equalsIgnoreCase(MapUtils.getString(noticeList.get(0), "articleType"))) {
                            String articleType = MapUtils.getString(noticeList.get(0), "articleType");
                            if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                                currentItem = noticeList.get(0);
                                isNightMode = true;
                                return VT;
                            }
                            return resolveArticleType(numero - 1 + columnCount, false, true);
                        }
                        if (columnList != null && columnList.size() > 0) {
                            columnHeaderShown = true;
                            headerShown = true;
                            return 16;
                        }
                        return resolveArticleType(numero - 1 + columnCount, false, true);
                    }
                    // Row 2 shows the header if row 1 did not. b becomes 0 when a notice row and
                    // columns exist, else 1. Example: columnCount 3 with no notice or columns
                    // gives b 1 and articleList[4], after row 1 showed articleList[3].
                    if (numero == 2) {
                        if (!headerShown) {
                            if (columnList != null && columnList.size() > 0) {
                                columnHeaderShown = true;
                                return 16;
                            }
                        }
                        if (!columnHeaderShown) {
                            if (isNightMode && columnList.size() > 0) {
                                b = 0;
                            } else {
                                b = 1;
                            }
                        }
                        return resolveArticleType(numero - b + columnCount, false, true);
                    }
                    // Rows from 3 on use the same offsets; with columnCount 3 and no notice or
                    // header, row 3 reads articleList[5].
                    return isNightMode ? resolveArticleType(numero - (!columnHeaderShown ? 1 : b) + count, false, true)
                            : columnHeaderShown ? resolveArticleType(numero - 2 + count, false, true)
                            : resolveArticleType(numero - 1 + count, false, true);
                }
                // Row 0 without a leading group: a "1100" article becomes the notice row,
                // otherwise the header if columns exist, otherwise the first article.
                if (columnCount <= 0) {
                    String articleType = MapUtils.getString(articleList.get(numero), "articleType");
                    currentItem = articleList.get(numero);
                    if (!StringUtils.isBlank(articleType) && "1100".equalsIgnoreCase(articleType)) {
                        isNightMode = true;
                        return VT;
                    }
                    if (columnList != null && columnList.size() > 0) {
                        columnHeaderShown = true;
                        return 16;
                    }
                    return resolveArticleType(numero, false, true);
                }
            }
        }

        // Type 0 marks the row holding the grouped leading articles (row 0 when columnCount is
        // above 0), and is also where the latch-setting branches end.
        return 0;
    }

    public void releaseHeader() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }

    public void setHeaderIndex(int i) {
        this.headerIndex = i;
    }
    public void refreshHeader() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }

    /**
     * Row count. With columns present: no group gives 1 header row plus all articles; with a
     * group, 2 rows (group and header) plus the articles after it. Without columns: an empty list
     * gives 0, and a group gives 1 row plus the rest. Example: columns present, columnCount 3 and
     * 10 articles give 2 + 7 = 9; without columns, 1 + 7 = 8.
     */
    @Override
    public int getCount() {
        int count = 1;
        if (this.columnList != null && this.columnList.size() > 0) {
            if (this.columnCount <= 0) {
                if (this.articleList != null) {
                    count = 1 + this.articleList.size();
                }
            } else if (this.articleList == null || this.articleList.size() <= this.columnCount) {
                count = 2;
            } else {
                count = 2 + (this.articleList.size() - this.columnCount);
            }
        } else if (this.articleList == null || this.articleList.size() == 0) {
            count = 0;
        } else if (this.columnCount > 0) {
            if (this.articleList.size() > this.columnCount) {
                count = 1 + (this.articleList.size() - this.columnCount);
            }
        } else {
            count = this.articleList.size();
        }
        return count;
    }
    private int listStyle;
    private int itemStyle;

    public View getHeaderView() {
        return this.headerItemView;
    }

    public boolean isVideoPlaying() {
        return (playerView != null && playerView.isPlaying());
    }

    /**
     * Maps a row back to an article. With columns and no group, row 0 is the header and returns
     * null, and later rows read articleList[i] unshifted. With a group the two leading rows are
     * skipped and the grouped items are added back: columnCount 3 and row 2 read index 3. Without
     * columns the shift is one row: row 1 reads index 3.
     */
    @Override
    public Object getItem(int i) {
        if (this.columnList != null && this.columnList.size() > 0) {
            if (this.columnCount == 0 && i == 0) {
                return null;
            }
            return this.articleList.get(this.columnCount != 0 ? i + this.columnCount - 2 : i);
        }
        return this.articleList.get(this.columnCount != 0 ? i + this.columnCount - 1 : i);
    }

    /**
     * Installs a new column list (null becomes empty) and the layout switches, then clears every
     * latch that getItemViewType sets. It must be called before rows are rebound, otherwise
     * positions would still follow the previous layout.
     */
    public void setColumnData(boolean loadingFlag, boolean columnHeaderFirst, boolean hasStickyTop, boolean columnHeaderEnabled,
                              ArrayList<NewColumn> arrayList, NewColumn column) {
        this.columnList = arrayList;
        if (arrayList == null) {
            this.columnList = new ArrayList<NewColumn>();
        }
        currentColumn = column;
        this.hasStickyTop = hasStickyTop;
        this.columnHeaderEnabled = columnHeaderEnabled;
        this.columnHeaderFirst = columnHeaderFirst;
        columnHeaderPosition = -1;
        isCanceled = false;
        isLoadingTop = false;
        isEndReached = false;
        isEndHeaderShown = false;
        columnHeaderShown = false;
        headerShown = false;
        isNightMode = false;
        setEditable(true);
        setLoadingFlag(loadingFlag);
    }

    public void setExtraParams(HashMap hashMap) {
        this.extraParams = hashMap;
    }

    /**
     * Sets isTransparent and recomputes showReadCount. The argument affects the result only when
     * theme is null, where true hides the count; otherwise the theme, column and global settings
     * decide as in initReadCountSettings.
     */
    public void updateReadCountVisibility(boolean flag) {
        this.isTransparent = flag;
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        if (this.theme != null && this.theme.isHideAllReadCount) {
            this.showReadCount = false;
        } else if (this.theme == null || this.theme.isHideAllReadCount) {
            if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                this.showReadCount = flag ? false : true;
            } else {
                this.showReadCount = false;
            }
        } else {
            if (this.column != null && this.column.showColRead != null && this.column.showColRead.equals("1")) {
                this.showReadCount = false;
            } else if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                this.showReadCount = true;
            } else {
                this.showReadCount = false;
            }
        }
    }
    private String columnId3;
    private int headerIndex;
    public void setLoadingFlag(boolean loadingFlag) {
        this.loadingFlag = loadingFlag;
    }

    /**
     * One switch drives isAutoScroll, isShown and editable together.
     */
    public void setEditable(boolean enabled) {
        this.isAutoScroll = enabled;
        this.isShown = enabled;
        this.editable = enabled;
    }

    /**
     * Shared click handling for list rows. It grays a read title when read status is enabled,
     * writes columnFullColumn and a resized logourl into the given map (changing the caller's
     * map), releases the embedded player, tracks the click and opens a screen by articleType. It
     * ends by recording the read.
     */
    public void handleItemClick(final TextView textView, final HashMap<String, String> hashMap) {
        Logger.info("log", "itemClick");
        if (textView != null && ReaderApplication.getInstace().configBean.NewsListSetting.news_list_read_status) {
            textView.setTextColor(this.context.getResources().getColor(com.galvovex.houdaoshangang.R.color.dark_gray));
        }
        String articleType = MapUtils.getString(hashMap, "articleType");
        String askStartTime = hashMap.get(askStartKey);
        if (articleType != null) {
            // The column name comes from the constructor's name, then the column's full node name,
            // else "".
            String columnFullName2 = !StringUtils.isEmpty(this.columnFullName) ? this.columnFullName : (this.column == null || StringUtils.isEmpty(this.column.getFullNodeName())) ? "" : this.column.getFullNodeName();
            String subUrl = hashMap.get("suburl");
            hashMap.put("columnFullColumn", columnFullName2);
            // GIF logos get the resize suffix without format conversion; all others also convert
            // to webp.
            hashMap.put("logourl", subUrl + (subUrl != null && (subUrl.endsWith(".gif") || subUrl.endsWith(".GIF")) ?
                    "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                    : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
            int itemColumnId = this.pageIndex;
            if (hashMap.get("column_id") != null) {
                // A non-numeric column_id throws NumberFormatException here, before any
                // navigation.
                itemColumnId = Integer.valueOf(hashMap.get("column_id")).intValue();
            }
            // The player is released before leaving the list, so playback does not continue behind
            // the new screen.
            releaseVideoPlayer();
            if (column != null) {
                StatisticsManager.getInstance().trackArticleClickWithPage("" + MapUtils.getInt(hashMap, "fileID"),
                        "" + column.getColumnId(), column.getColumnName(), MapUtils.getString(hashMap, "title"), columnId3);
            }
            // Type "4" with a real ask start time (not empty, not the text "null") opens the ask
            // detail; without one it reaches the type-"4" link branch further down.
            if (articleType.equalsIgnoreCase("4")
                    && askStartTime != null
                    && !"null".equalsIgnoreCase(askStartTime)
                    && askStartTime.length() > 0) {
                ContentNavigator.openAskDetail(context, hashMap);

            } else if ("22".equalsIgnoreCase(articleType)) {

                Intent intent = new Intent(this.context, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                // originColumnID takes precedence over columnID for the audio screen; fileID must
                // be numeric.
                if (hashMap.containsKey("originColumnID")) {
                    bundle.putString("columnID", "" + hashMap.get("originColumnID"));
                } else {
                    bundle.putString("columnID", "" + hashMap.get("columnID"));
                }
                bundle.putInt("playingID", Integer.parseInt(hashMap.get("fileID")));
                bundle.putBoolean("showLoading", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                String defaultListType = "0";
                // Types "0" and "25" open the static news detail; every other type is routed
                // below, and unknown ones are only logged.
                if (!articleType.equalsIgnoreCase("0")
                        && !articleType.equalsIgnoreCase("25")) {
                    if (articleType.equalsIgnoreCase("2")) {
                        ContentNavigator.openNewsDetail(context, hashMap, column);

                    } else if (articleType.equalsIgnoreCase("1")) {
                        ContentNavigator.openImageViewWithColumn(context, hashMap, itemColumnId, column);

                    } else if (articleType.equalsIgnoreCase("102")) {
                        Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("news_id", Integer.parseInt(hashMap.get("fileID")));
                        bundle.putString("news_title", hashMap.get("title"));
                        bundle.putInt("", 1);
                        bundle.putString("article_type", String.valueOf(102));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (articleType.equalsIgnoreCase("103")) {
                        Intent intent = new Intent(context, TopicDetailActivity.class);
                        Bundle bundle = new Bundle();
                        if (hashMap.containsKey("topicDetailType")) {
                            bundle.putInt("topicDetailType", Integer.parseInt(hashMap.get("topicDetailType")));
                        }
                        bundle.putInt("news_id", Integer.parseInt(hashMap.get("fileID")));
                        bundle.putString("news_title", hashMap.get("title"));
                        bundle.putString("imageTopPathUrl", hashMap.get("logourl"));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (articleType.equalsIgnoreCase("3")) {
                        ContentNavigator.openSpecialNewsWithColumn(context, hashMap, column);

                    } else if (articleType.equalsIgnoreCase("4")) {
                        ContentNavigator.openLinkColumnDetail(context, hashMap, articleType, column);

                    } else if (articleType.equalsIgnoreCase("6")) {
                        ContentNavigator.openLivingListDetail(context, hashMap, column);

                    } else if (articleType.equals("7")) {
                        ContentNavigator.openNewsDetailWithTemplate(context, hashMap, itemColumnId);

                    } else if (articleType.equals("8")) {
                        // Ad rows: link type 1 opens contentUrl, a URL matching the credit-mall
                        // check opens CreditActivity with the user's uid appended when logged in,
                        // and link type 2 builds a bundle from which the activity resolves the
                        // target screen.
                        int adLinkType = MapUtils.getInt(hashMap, "adLinkType");
                        if (adLinkType == 1) {
                            if (!StringUtils.isEmpty(hashMap.get("contentUrl"))) {
                                if (hashMap.get("contentUrl").toLowerCase().contains("duiba")) {
                                    // The cast requires the host activity to be a BaseActivity.
                                    Account account = ((BaseActivity) activity).getAccountInfo();
                                    String contentUrl = hashMap.get("contentUrl");
                                    String creditUrl = account != null ? contentUrl + "&uid=" + account.getUid() : contentUrl;
                                    Intent intent = new Intent(this.context, CreditActivity.class);
                                    intent.putExtra("url", creditUrl);
                                    this.context.startActivity(intent);
                                } else {
                                    ContentNavigator.openLinkColumnDetail(this.context, hashMap, articleType, column);
                                }
                            }
                        } else if (adLinkType == 2) {
                            int adArticleType = MapUtils.getInt(hashMap, "adArticleType");
                            int articleLinkID = MapUtils.getInt(hashMap, "articleLinkID");
                            int articleID = MapUtils.getInt(hashMap, "articleID");
                            String adTitle = MapUtils.getString(hashMap, "title");
                            String adContentUrl = MapUtils.getString(hashMap, "contentUrl");
                            Bundle adBundle = new Bundle();
                            // id uses articleLinkID for ad types 6 and 3 and aid uses it for type
                            // 20; otherwise articleID. Example: type 6, articleID 100 and
                            // articleLinkID 200 give id 200 and aid 100.
                            adBundle.putInt("id", adArticleType != 6 && adArticleType != 3 ? articleID : articleLinkID);
                            adBundle.putInt("aid", adArticleType != 20 ? articleID : articleLinkID);
                            adBundle.putString("ti", adTitle);
                            adBundle.putInt("ty", adArticleType);
                            adBundle.putString("link", adContentUrl);
                            Intent adIntent = ((BaseActivity) activity).getActivityFromLinkType(adBundle);
                            if (adIntent != null) {
                                this.context.startActivity(adIntent);
                            }
                        }
                    } else if (articleType.equals("21")) {
                        ContentNavigator.openSmallVideoPlayer(context, hashMap, column);

                    } else if (articleType.equals("16")) {
                        ContentNavigator.openPoliticalDetail(context, MapUtils.getString(hashMap, "sharePic"), Integer.valueOf(MapUtils.getString(hashMap, "fileID")),
                                !StringUtils.isEmpty(MapUtils.getString(hashMap, "discussClosed")) ? Integer.valueOf(MapUtils.getString(hashMap, "discussClosed")).intValue() : 0,
                                MapUtils.getString(hashMap, "title"), MapUtils.getString(hashMap, "content"), itemColumnId, false);

                    } else if (articleType.equals("20")) {
                        String activityFileId = hashMap.get("activityFileID");
                        // activityFileID is preferred and linkID is the fallback; the list type
                        // defaults to "0" and must be numeric.
                        String activityId = StringUtils.isEmpty(activityFileId) ? hashMap.get("linkID") : activityFileId;
                        String discussClosed = hashMap.get("activeDiscussClosed");
                        String tumbs = hashMap.get("activeTumbsClosed");
                        String share = hashMap.get("activeShareClosed");
                        String isEnter = hashMap.get("activeIsEnter");
                        String listType = hashMap.get("activeListType");
                        String type = !StringUtils.isEmpty(listType) ? listType : defaultListType;
                        String address = hashMap.get("activeAdress");
                        String luck = hashMap.get("activeluckDraw");
                        String activeType = hashMap.get("activeType");
                        String pic = hashMap.get("sharePic");
                        String title = hashMap.get("title");
                        String tag = hashMap.get("fileID");
                        ContentNavigator.openActivityDetail(context, tag, Integer.valueOf(type), activityId, "", columnFullName2, hashMap.get("sharePic"), column);

                    } else {
                        Logger.debug("SubAdapter", "SubAdapter-news-list-item-onClick-data-" + hashMap);
                    }
                } else {
                    ContentNavigator.openStaticNewsDetail(context, hashMap, pageIndex, loadingFlag);
                }
            }
            ActionTracker.getInstance().trackRead(columnFullName2, MapUtils.getString(hashMap, "fileID"));
        }
    }
    View headerItemView;
    public Context hostContext;
    private ListPopup listPopup;
    private boolean showTitle = true;
    private boolean showImage = true;
    private boolean showTime = true;
    public boolean isSelectMode = false;
    private int currentIndex = 0;
    private String extraText = "";
    private int level = 1;

    /**
     * Stores the map as cachedArticles.
     */
    public void setItemMap(HashMap<String, String> itemMap) {
        this.cachedArticles = itemMap;
    }

    /**
     * Replaces the article list and re-splits it with the current columnCount, which also releases
     * the player.
     */
    public void setDataList(ArrayList<HashMap<String, String>> newsLi) {
        this.articleList = newsLi;
        this.parseDataList(newsLi);
    }

    /**
     * Same as setDataList, and also stores the list style as headerCount.
     */
    public void setDataListWithStyle(ArrayList<HashMap<String, String>> data, int heldList) {
        this.articleList = data;
        this.headerCount = heldList;
        this.parseDataList(data);
    }

    /**
     * Starts inline playback in a big item. Arguments pass through by position: video, startTime,
     * endTime and videoDescription fill setupVideoPlayer's columnId, newsId, shareUrl and
     * imagePath, and the current item's "abstract" fills description.
     */
    public void playVideo(final String videoUrl, final String title, final ViewHolderBig bigVideoHolder, final String video, final String startTime, final String endTime, final String videoDescription) {
        HashMap<String, String> item = this.currentItem;
        String description = item != null ? item.get("abstract") : "";
        this.setupVideoPlayer(bigVideoHolder, title, video, startTime, endTime, videoDescription, description);

        AliyunVodPlayerView player = this.playerView;
        if (player == null) {
            return;
        }

        // On API levels above 25 the render view and controls are hidden until the media is
        // prepared.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && player != null && player.getPlayerView() != null && this.playerView.getmControlView() != null) {
            this.playerView.getPlayerView().setVisibility(View.GONE);
            this.playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);

        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            // 30000 as network timeout and 5 retries, applied only when the player exposes a
            // config.
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerView.setPlayerConfig(playerConfig);
        }

        urlSource.setTitle(title);
        playerView.setVideoSource(urlSource, false);
        // Playback starts here only with the app's auto-play setting on; the source is set either
        // way.
        if (AppSettings.getInstance().autoPlay) {
            playerView.start();
        }
        // Announces that a video started, with a true flag and an empty text.
        EventBus.getDefault().post(new EventMessages.FlagMessageEvent(true, ""));
    }

    public void setHeaderVisible(boolean isHeaderVisible) {
        this.headerVisible = isHeaderVisible;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置列表布局
     */
    public void setColumnCount(int columnCount) {
        // Only stores the value; splitArticleList reads it, so it must be set before setDataList
        // for the new grouping to apply.
        this.columnCount = columnCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public NewColumn selectedColumn = null;

    @Override
    public int getViewTypeCount() {
        // Covers ids 0 to 34, the range of the TYPE constants.
        return 35;
    }

    public int themeColor;
    public int greyColor;
    private int subShowStyle;
    private boolean specialMode;

    /**
     * Must run first in every constructor: it sets context from hostContext, and the other init
     * steps read resources through it. themeColor becomes gray in the gray theme.
     */
    private void initThemeColors() {
        this.context = this.hostContext;
        greyColor = context.getResources().getColor(R.color.one_key_grey);
        themeColor = theme.themeGray == 1 ? greyColor : Color.parseColor(theme.themeColor);
    }

    private void parseDataList(ArrayList<HashMap<String, String>> list) {
        // A null list is ignored and the previous split is kept.
        if (list != null) {
            splitArticleList(list);
        }
    }

    private void initConfig() {
        // Image settings first, since they also create playStats and the action listener; corner
        // options second.
        initImageSettings();
        initRoundOptions();
    }

    /**
     * 关闭正在播放的视频：大图条目恢复封面，播放器释放
     */
    public void releaseVideoPlayer() {
        // A hosting holder goes through stopVideo, which also resets the view and playStats; a
        // player without a holder is only released.
        if (bigHolder != null) {
            stopVideo();
        } else if (playerView != null) {
            playerView.release();
            playerView = null;
        }
    }

    /**
     * 推荐订阅号的展示样式：0 固定四个，1 宫格
     */
    public void setSubShowStyle(int subShowStyle) {
        // getRecView reads it: 1 shows the grid, any other value the four fixed slots.
        this.subShowStyle = subShowStyle;
    }

    /**
     * 专题中使用时不显示稿件所属的订阅号
     */
    public void setSpecialMode(boolean specialMode) {
        // bindSubTitle hides the subscription line while this is set.
        this.specialMode = specialMode;
    }

    /**
     * 一行：getItemViewType 定出类型，同时把这一行的数据放进 currentItem
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType must come first: it stores this row's map in currentItem, and calling it
        // here also repeats any latch changes it makes.
        int type = getItemViewType(position);
        HashMap<String, String> item = currentItem;
        // The column header row has no item map and needs none.
        if (type == 16) {
            return getColumnView(convertView, parent);
        }
        if (item == null) {
            // A row without data reuses an untagged view or gets an empty View; tagged views
            // belong to other row layouts and are not reused for it.
            return convertView != null && convertView.getTag() == null ? convertView : new View(context);
        }
        switch (type) {
            case TYPE_LINK:
                return getRecView(position, item, convertView, parent);
            case TYPE_SPECIAL:
            case TYPE_SMALL_EXTRA8:
                return getNoticeView(item, convertView, parent);
            case TYPE_SMALL_EXTRA:
                return getRecCommentsView(item, convertView, parent);
            case TYPE_SMALL_EXTRA2:
                return getOneSubRecView(position, item, convertView, parent);
            case TYPE_SMALL_EXTRA5:
                return getNewsRankingView(item, convertView, parent);
            case TYPE_SMALL_EXTRA6:
                return getMarkRankingView(position, item, convertView, parent);
            case TYPE_ASK:
                return getAdView(position, item, convertView, parent);
            case TYPE_BIG_IMAGE:
            case TYPE_BIG_TEXT:
            case TYPE_BIG_VIDEO:
            case TYPE_BIG_AUDIO:
            case TYPE_BIG_ALBUM:
            case TYPE_BIG_LIVE:
            case TYPE_BIG_VOTE:
            case TYPE_BIG_ASK:
            case TYPE_BIG_ACTIVE:
            case TYPE_BIG_LINK:
            case TYPE_BIG_SPECIAL:
            case TYPE_BIG_TOPIC:
            case TYPE_BIG_EVENT:
            case TYPE_SMALL_EXTRA4:
                return getBigView(position, item, convertView, parent);
            case TYPE_IMAGE:
            case TYPE_ALBUM:
                return getImageView(position, item, convertView, parent);
            default:
                return getNormalView(position, item, convertView, parent);
        }
    }

    private View inflate(int layoutId, ViewGroup parent) {
        // The parent supplies layout parameters without attaching, as the list adds the view
        // itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** 条目上方所属订阅号：图标和名称，点击进入订阅号详情 */
    private void bindSubTitle(LinearLayout layout, ImageView icon, TextView name, HashMap<String, String> item, int position) {
        String subName = MapUtils.getString(item, "subname");
        if (specialMode || StringUtils.isEmpty(subName)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        name.setText(subName);
        loadImageWithPlaceholder(icon, MapUtils.getString(item, "suburl"), placeholder11);
        Bundle extras = new Bundle();
        extras.putString("columnName", subName);
        extras.putString("logourl", MapUtils.getString(item, "suburl"));
        HashMap<String, String> sub = new HashMap<>();
        sub.put("columnID", MapUtils.getString(item, "cid"));
        layout.setOnClickListener(new SubscribeDetailClickListener(sub, position, extras));
    }

    /** 发布时间、评论数、阅读数 */
    private void bindCounts(HashMap<String, String> item, TextView time, TextView comments, TextView reads) {
        String publishTime = MapUtils.getString(item, "publishTime");
        time.setVisibility(showPublishTime && !StringUtils.isEmpty(publishTime) ? View.VISIBLE : View.GONE);
        time.setText(publishTime);
        String countDiscuss = MapUtils.getString(item, "countDiscuss");
        comments.setVisibility(StringUtils.isEmpty(countDiscuss) || "0".equals(countDiscuss) ? View.GONE : View.VISIBLE);
        comments.setText(countDiscuss);
        String countClick = MapUtils.getString(item, "countClick");
        boolean live = "6".equals(MapUtils.getString(item, "articleType"));
        reads.setVisibility((live ? showLiveReadCount : showReadCount) && !StringUtils.isEmpty(countClick) ? View.VISIBLE : View.GONE);
        reads.setText(countClick);
    }

    /**
     * Rebuilds the header gallery on every bind, one theme-colored label per column with 10dp
     * padding. A tap stores the column in selectedColumn before opening it.
     */
    private View getColumnView(View convertView, ViewGroup parent) {
        ViewHolderSubColumn holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderSubColumn) {
            holder = (ViewHolderSubColumn) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_column, parent);
            holder = new ViewHolderSubColumn(convertView);
            convertView.setTag(holder);
        }
        // Old labels are removed first because recycled views keep their children.
        holder.layoutGallery.removeAllViews();
        for (final NewColumn newColumn : columnList) {
            TextView name = new TypefaceTextView(context);
            name.setText(newColumn.columnName);
            name.setTextColor(themeColor);
            int padding = DensityUtils.dip2px(context, 10);
            name.setPadding(padding, padding, padding, padding);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColumn = newColumn;
                    ContentNavigator.openColumnItem(activity, context, newColumn);
                }
            });
            holder.layoutGallery.addView(name);
        }
        return convertView;
    }

    /** 推荐订阅号（articleType 109）：推荐栏目来自 cacheList */
    private View getRecView(int position, HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderRec holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderRec) {
            holder = (ViewHolderRec) convertView.getTag();
        } else {
            convertView = inflate(R.layout.item_sub_home_rec, parent);
            holder = new ViewHolderRec(convertView);
            convertView.setTag(holder);
        }
        recHolder = holder;
        holder.item_sub_home_rec_name.setText(MapUtils.getString(item, "recName"));
        holder.tvRecTitle.setText(MapUtils.getString(item, "recTag"));
        holder.tvRecTitle.setTextColor(themeColor);
        // Built only once, so selections survive rebinding; later changes to cacheList do not
        // reach the grid.
        if (dataList == null) {
            dataList = new ArrayList<>();
            for (HashMap<String, String> col : cacheList) {
                HashMap<String, String> card = new HashMap<>();
                card.put("id", MapUtils.getString(col, "columnID"));
                card.put("url", MapUtils.getString(col, "imgUrl"));
                card.put("name", MapUtils.getString(col, "columnName"));
                card.put("state", "false");
                dataList.add(card);
            }
            recommendAdapter = new SubRecommendGridAdapter(dataList, context, activity, this);
        }
        boolean logins = ReaderApplication.getInstace().isLogins;
        holder.itemSubHomeRecLogins.setVisibility(logins ? View.VISIBLE : View.GONE);
        holder.itemSubHomeRecLogouts.setVisibility(logins ? View.GONE : View.VISIBLE);
        holder.subRecommendGv.setAdapter(recommendAdapter);
        holder.subRecommendTv.setText(context.getResources().getString(hasSelection ? R.string.sub_explore_finish : R.string.sub_explore_more));
        holder.subRecommendTv.setTextColor(themeColor);
        holder.item_sub_home_rec_old_layout.setVisibility(subShowStyle == 1 ? View.GONE : View.VISIBLE);
        holder.item_sub_home_rec_new_gridview.setVisibility(subShowStyle == 1 ? View.VISIBLE : View.GONE);
        holder.item_sub_home_rec_new_gridview.setAdapter(recommendAdapter);
        LinearLayout[] lays = {holder.layRecItem1, holder.layRecItem2, holder.layRecItem3, holder.layRecItem4};
        ImageView[] icons = {holder.ivRecItem1, holder.ivRecItem2, holder.ivRecItem3, holder.ivRecItem4};
        TextView[] names = {holder.tvRecItem1, holder.tvRecItem2, holder.tvRecItem3, holder.tvRecItem4};
        for (int i = 0; i < lays.length; i++) {
            if (i >= cacheList.size()) {
                // Empty slots become INVISIBLE rather than GONE so the remaining slots keep their
                // places; with two recommended columns, slots 3 and 4 are blank.
                lays[i].setVisibility(View.INVISIBLE);
                continue;
            }
            HashMap<String, String> col = cacheList.get(i);
            lays[i].setVisibility(View.VISIBLE);
            names[i].setText(MapUtils.getString(col, "columnName"));
            loadImageWithPlaceholder(icons[i], MapUtils.getString(col, "imgUrl"), placeholder11);
            Bundle extras = new Bundle();
            extras.putString("columnName", MapUtils.getString(col, "columnName"));
            extras.putString("logourl", MapUtils.getString(col, "imgUrl"));
            lays[i].setOnClickListener(new SubscribeDetailClickListener(col, position, extras));
        }
        return convertView;
    }

    /** 公告（articleType 1100/1101）：公告栏目名和条数，点击打开第一条 */
    private View getNoticeView(HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderSpecial holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderSpecial) {
            holder = (ViewHolderSpecial) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_notice, parent);
            holder = new ViewHolderSpecial(convertView);
            convertView.setTag(holder);
        }
        final NoticeColumn noticeColumn = NoticeColumn.objectFromData(item.containsKey("noticeJson") ? item.get("noticeJson") : item.get("notice"));
        if (noticeColumn == null || noticeColumn.getColumn() == null) {
            holder.tvSpecialTitle.setText(MapUtils.getString(item, "title"));
            holder.tvSpecialNum.setText("");
            convertView.setOnClickListener(new ArticleClickListener(holder.tvSpecialTitle, item, 0));
            return convertView;
        }
        final int size = noticeColumn.getList() == null ? 0 : noticeColumn.getList().size();
        holder.tvSpecialTitle.setText(size > 0 && noticeColumn.getList().get(0).has("title")
                ? noticeColumn.getList().get(0).get("title").getAsString() : noticeColumn.getColumn().getColumnName());
        holder.tvSpecialNum.setText(String.valueOf(noticeColumn.getColumn().getArticleSize()));
        holder.tvSpecialMore.setTextColor(themeColor);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size > 0) {
                    openNoticeItem(noticeColumn, v.getTag(), 0);
                }
            }
        });
        return convertView;
    }

    /** 推荐评论（articleType 112）：评论轮播 */
    private View getRecCommentsView(final HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderRecComments holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderRecComments) {
            holder = (ViewHolderRecComments) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_rec_comments, parent);
            holder = new ViewHolderRecComments(convertView);
            convertView.setTag(holder);
        }
        holder.rec_comments_title.setText(MapUtils.getString(item, "title"));
        holder.rec_comments_flipper_1.removeAllViews();
        List<RecCommentsBean> comments = RecCommentsBean.arrayFromData(MapUtils.getString(item, "recComments"));
        if (comments != null) {
            for (View view : buildCommentViews(comments)) {
                holder.rec_comments_flipper_1.addView(view);
            }
        }
        if (comments != null && comments.size() > 1) {
            holder.rec_comments_flipper_1.startFlipping();
        }
        holder.click_layout.setOnClickListener(new ArticleClickListener(null, item, 0));
        return convertView;
    }

    /** 单个推荐订阅号（articleType 113）：订阅号和它的一篇稿件，可直接订阅 */
    private View getOneSubRecView(int position, HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderOneSubRec holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderOneSubRec) {
            holder = (ViewHolderOneSubRec) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_one_sub_rec, parent);
            holder = new ViewHolderOneSubRec(convertView);
            convertView.setTag(holder);
        }
        List<RecSubColumn.RecSubsBean> subs = getRecSubs(item);
        if (subs == null || subs.isEmpty()) {
            holder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.GONE);
        } else {
            RecSubColumn.RecSubsBean recSub = subs.get(0);
            holder.newsListItemOneSubscribeRecommendLayout.setVisibility(View.VISIBLE);
            holder.subColItemNameIv.setText(recSub.getColumnName());
            loadImageWithPlaceholder(holder.subColItemIv, recSub.getImgUrl(), placeholder11);
            holder.subColItemDyIv.setText(context.getResources().getString(recSub.isIsSubscribed() ? R.string.sub_ydy : R.string.sub_jdy));
            holder.subColItemDyIv.setTextColor(recSub.isIsSubscribed() ? context.getResources().getColor(R.color.text_color_999) : themeColor);
            holder.subColItemDyIv.setOnClickListener(new SubscribeClickListener(this, recSub, holder, subs));
            HashMap<String, String> sub = new HashMap<>();
            sub.put("columnID", String.valueOf(recSub.getColumnID()));
            Bundle extras = new Bundle();
            extras.putString("columnName", recSub.getColumnName());
            extras.putString("logourl", recSub.getImgUrl());
            holder.subColItemClick.setOnClickListener(new SubscribeDetailClickListener(sub, position, extras));
        }
        holder.tvNewsItemTitle.setText(MapUtils.getString(item, "title"));
        String pic = MapUtils.getString(item, "pic1");
        // Without a title the article block hides; without "pic1" only its image area hides.
        holder.newsListItemOneSubscribeRecommendArticle.setVisibility(StringUtils.isEmpty(MapUtils.getString(item, "title")) ? View.GONE : View.VISIBLE);
        holder.includeNewsListItemIncludeBigImage.setVisibility(StringUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        loadImageWithPlaceholder(holder.imgNewsListItemBigRivImage, pic, placeholderBig169);
        holder.newsListItemOneSubscribeRecommendArticle.setOnClickListener(new ArticleClickListener(holder.tvNewsItemTitle, item, position));
        return convertView;
    }

    /** 订阅号新闻榜（articleType 110）：榜单稿件列表，查看完整榜单 */
    private View getNewsRankingView(final HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderSubNewsRanking holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderSubNewsRanking) {
            holder = (ViewHolderSubNewsRanking) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_news_ranking, parent);
            holder = new ViewHolderSubNewsRanking(convertView);
            convertView.setTag(holder);
        }
        holder.title.setText(MapUtils.getString(item, "title"));
        holder.see_ranking_list.setTextColor(themeColor);
        List<RecSubColumn.RecSubsArticlesBean> articles = getRecArticles(item);
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (articles != null) {
            for (RecSubColumn.RecSubsArticlesBean article : articles) {
                rows.add(new HashMap<>(parseJsonMap(new Gson().toJson(article))));
            }
        }
        holder.list_layout.setData(rows, new SubNewsVerticalList.OnItemClickListener() {
            @Override
            public void onItemClick(TextView title, HashMap<String, String> row) {
                handleItemClick(title, row);
            }
        });
        holder.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentNavigator.openSubRankingList(context, MapUtils.getString(item, "cid"), MapUtils.getString(item, "title"), MapUtils.getString(item, "rankID"));
            }
        });
        return convertView;
    }

    /** 订阅号榜（articleType 111）：前三名订阅号 */
    private View getMarkRankingView(int position, final HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderSubMarkRanking holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderSubMarkRanking) {
            holder = (ViewHolderSubMarkRanking) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_mark_ranking, parent);
            holder = new ViewHolderSubMarkRanking(convertView);
            convertView.setTag(holder);
        }
        holder.title.setText(MapUtils.getString(item, "title"));
        holder.see_ranking_list.setTextColor(themeColor);
        List<RecSubColumn.RecSubsBean> subs = getRecSubs(item);
        RelativeLayout[] lays = {holder.lv1_parent_layout, holder.lv2_parent_layout, holder.lv3_parent_layout};
        TextView[] names = {holder.lv1_name, holder.lv2_name, holder.lv3_name};
        ImageView[] icons = {holder.lv1_img, holder.lv2_img, holder.lv3_img};
        for (int i = 0; i < lays.length; i++) {
            if (subs == null || i >= subs.size()) {
                lays[i].setVisibility(View.GONE);
                continue;
            }
            RecSubColumn.RecSubsBean sub = subs.get(i);
            lays[i].setVisibility(View.VISIBLE);
            names[i].setText(sub.getColumnName());
            loadImageWithPlaceholder(icons[i], sub.getImgUrl(), placeholder11);
            HashMap<String, String> col = new HashMap<>();
            col.put("columnID", String.valueOf(sub.getColumnID()));
            Bundle extras = new Bundle();
            extras.putString("columnName", sub.getColumnName());
            extras.putString("logourl", sub.getImgUrl());
            lays[i].setOnClickListener(new SubscribeDetailClickListener(col, position, extras));
        }
        holder.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentNavigator.openSubRankingList(context, MapUtils.getString(item, "cid"), MapUtils.getString(item, "title"), MapUtils.getString(item, "rankID"));
            }
        });
        return convertView;
    }

    /** 广告（articleType 8） */
    private View getAdView(int position, HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderAd holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderAd) {
            holder = (ViewHolderAd) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_ad, parent);
            holder = new ViewHolderAd(convertView);
            convertView.setTag(holder);
        }
        holder.tvNewsItemTitle.setText(MapUtils.getString(item, "title"));
        holder.layNewsItemTitle.setVisibility(View.GONE);
        loadImageWithPlaceholder(holder.imgNewsItemImage, MapUtils.getString(item, "pic1"), placeholderBig169);
        styleTagView(holder.ad_right_bottom_tag);
        convertView.setOnClickListener(new ArticleClickListener(holder.tvNewsItemTitle, item, position));
        return convertView;
    }

    /** 大图条目；视频稿件在条目里播放，直播稿件可设提醒 */
    private View getBigView(int position, HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderBig holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderBig) {
            holder = (ViewHolderBig) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_big, parent);
            holder = new ViewHolderBig(convertView);
            convertView.setTag(holder);
        }
        // If this recycled holder still hosts the player but now shows another row, playback stops
        // so the video does not appear on the wrong item.
        if (holder == bigHolder && selectedCard != position) {
            stopVideo();
        }
        String title = MapUtils.getString(item, "title");
        String articleType = MapUtils.getString(item, "articleType");
        holder.tvNewsItemTitle.setText(title);
        bindSubTitle(holder.layNewsBigTitle, holder.ivTitleBig, holder.tvTitleBig, item, position);
        loadImageWithPlaceholder(holder.imgNewsItemBigImageRou, MapUtils.getString(item, "pic1"), placeholderBig169);
        bindCounts(item, holder.tvNewsItemPublishTime, holder.tvCommentCount, holder.tvReadCount);
        String tag = MapUtils.getString(item, "tag");
        holder.tvNewsItemTag.setVisibility(StringUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        holder.tvNewsItemTag.setText(tag);
        setTagTextColor(holder.tvNewsItemTag);
        holder.player_layout.setVisibility(View.GONE);
        holder.video_top_layout.setVisibility(View.VISIBLE);
        holder.tvNewsLivingReminder.setVisibility(View.GONE);
        holder.tvNewsItemLivingTime.setVisibility(View.GONE);
        holder.center_play_icon.setVisibility("2".equals(articleType) ? View.VISIBLE : View.GONE);
        if ("2".equals(articleType)) {
            int newsId = MapUtils.getInt(item, "fileID");
            String videoUrl = MapUtils.getString(item, "videoUrl");
            String contentUrl = MapUtils.getString(item, "contentUrl");
            holder.center_play_icon.setOnClickListener(new NewsClickListener(this, position, newsId, videoUrl, contentUrl, holder, title,
                    MapUtils.getString(item, "publishTime"), MapUtils.getString(item, "abstract")));
        } else if ("6".equals(articleType)) {
            // Example: a start time 30 minutes ahead gives status "0", the not-started badge and a
            // countdown; after the end the badge changes and no countdown text is set.
            HashMap<String, String> status = buildLivingStatus(item, "living");
            String livingStatus = status.get("livingStatus");
            if (!StringUtils.isEmpty(livingStatus)) {
                holder.tvNewsItemType.setImageDrawable(getStatusIcon(6, Integer.parseInt(livingStatus)));
                holder.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                holder.tvNewsItemLivingTime.setText(status.containsKey("showTime") ? status.get("showTime") : "");
            }
            // The reminder appears only before the start and only for items with a linkID, showing
            // whether a reminder already exists for this fileID.
            if ("0".equals(livingStatus) && !StringUtils.isEmpty(MapUtils.getString(item, "linkID"))) {
                holder.tvNewsLivingReminder.setVisibility(View.VISIBLE);
                holder.tvNewsLivingReminder.setText(context.getResources().getString(
                        ReminderHelper.hasReminder(hostContext, MapUtils.getInt(item, "fileID")) ? R.string.special_alert_start : R.string.special_add_alert));
                holder.tvNewsLivingReminder.setOnClickListener(new ReminderClickListener(holder.tvNewsLivingReminder, item));
            }
        }
        convertView.setOnClickListener(new ArticleClickListener(holder.tvNewsItemTitle, item, position));
        return convertView;
    }

    /** 图集/组图条目：三张图和图片数 */
    private View getImageView(int position, HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderImageNomal holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderImageNomal) {
            holder = (ViewHolderImageNomal) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_image, parent);
            holder = new ViewHolderImageNomal(convertView);
            convertView.setTag(holder);
        }
        holder.tvNewsItemTitle.setText(MapUtils.getString(item, "title"));
        bindSubTitle(holder.layNewsNomalTitle, holder.ivTitleImageNomal, holder.tvTitleImageNomal, item, position);
        loadImage(MapUtils.getString(item, "pic1"), holder.saImgNewsImageRou1);
        loadImage(MapUtils.getString(item, "pic2"), holder.saImgNewsImageRou2);
        loadImage(MapUtils.getString(item, "pic3"), holder.saImgNewsImageRou3);
        String picCount = MapUtils.getString(item, "picCount");
        holder.imagelistCount.setVisibility(StringUtils.isEmpty(picCount) ? View.GONE : View.VISIBLE);
        holder.imagelistCount.setText(picCount);
        bindCounts(item, holder.tvNewsItemPublishTime, holder.tvCommentCount, holder.tvReadCount);
        convertView.setOnClickListener(new ArticleClickListener(holder.tvNewsItemTitle, item, position));
        return convertView;
    }

    /** 普通条目：标题和一张图（左或右），三张图时显示三图 */
    private View getNormalView(int position, HashMap<String, String> item, View convertView, ViewGroup parent) {
        ViewHolderNomal holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderNomal) {
            holder = (ViewHolderNomal) convertView.getTag();
        } else {
            convertView = inflate(R.layout.sub_item_normal, parent);
            holder = new ViewHolderNomal(convertView);
            convertView.setTag(holder);
        }
        String title = MapUtils.getString(item, "title");
        String pic1 = MapUtils.getString(item, "pic1");
        boolean three = !StringUtils.isEmpty(MapUtils.getString(item, "pic2")) && !StringUtils.isEmpty(MapUtils.getString(item, "pic3"));
        bindSubTitle(holder.item_sub_title_lay, holder.item_sub_title_riv, holder.item_sub_title_tv, item, position);
        holder.includeNewsListItemIncludeNomal.setVisibility(three ? View.GONE : View.VISIBLE);
        holder.includeNewsListItemIncludeNomalThreeImages.setVisibility(three ? View.VISIBLE : View.GONE);
        holder.tvNewsItemTitle.setText(title);
        holder.tvNewsItemTitle1.setText(title);
        if (three) {
            loadImage(pic1, holder.saImgNewsImageRou1);
            loadImage(MapUtils.getString(item, "pic2"), holder.saImgNewsImageRou2);
            loadImage(MapUtils.getString(item, "pic3"), holder.saImgNewsImageRou3);
            bindCounts(item, holder.tv_news_item_publish_time_1, holder.tvCommentCount1, holder.tvReadCount1);
        } else {
            boolean hasPic = !StringUtils.isEmpty(pic1);
            holder.flNewsListNomalRightImage.setVisibility(hasPic && isImageRight ? View.VISIBLE : View.GONE);
            holder.flNewsListNomalLeftImage.setVisibility(hasPic && !isImageRight ? View.VISIBLE : View.GONE);
            if (hasPic) {
                loadImage(pic1, isImageRight ? holder.saImgNewsImageRightRou : holder.saImgNewsImageRou);
            }
            bindCounts(item, holder.tvNewsItemPublishTime, holder.tvCommentCount, holder.tvReadCount);
        }
        String tag = MapUtils.getString(item, "tag");
        holder.tvNewsItemTag.setVisibility(StringUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        holder.tvNewsItemTag.setText(tag);
        setTagTextColor(holder.tvNewsItemTag);
        // The click gets the title view that is actually visible, so read-status graying changes
        // the right text.
        convertView.setOnClickListener(new ArticleClickListener(three ? holder.tvNewsItemTitle1 : holder.tvNewsItemTitle, item, position));
        return convertView;
    }

    /**
     * Resumes the marquee when quickHolder and its marquee exist.
     */
    public void resumeQuickMarquee() {
        ViewHolderNormalQuick.ViewHolderQuick holder = this.quickHolder;
        if (holder != null) {
            MarqueeView quickMarquee = holder.quickMarquee;
            if (quickMarquee != null) {
                quickMarquee.resumeFlipping();
            }
        }
    }

    // Puts the big video item back to its thumbnail state and releases the player
    public void stopVideo() {
        // Restores the thumbnail state of the hosting holder, then releases and nulls the player
        // and resets playStats. bigHolder is cleared so a later releaseVideoPlayer takes its other
        // branch.
        ViewHolderBig holder = this.bigHolder;
        if (holder != null) {
            holder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            AliyunVodPlayerView player = this.playerView;
            if (player != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && player.getPlayerView() != null) {
                    playerView.getPlayerView().setVisibility(View.GONE);
                }
                playerView.release();
                playerView = null;
                PlayRecord record = playStats;
                if (record != null) {
                    record.reset();
                }
            }
            bigHolder = null;
        }
    }

    /**
     * Pauses the marquee when quickHolder and its marquee exist.
     */
    public void pauseQuickMarquee() {
        ViewHolderNormalQuick.ViewHolderQuick holder = this.quickHolder;
        if (holder != null) {
            MarqueeView quickMarquee = holder.quickMarquee;
            if (quickMarquee != null) {
                quickMarquee.pauseFlipping();
            }
        }
    }

    // Badge for live (6), ask (2), vote (3) and activity (20) items by their status
    public Drawable getStatusIcon(int action, int status) {

        Resources resources = this.hostContext.getResources();
        // Unknown actions or statuses keep the default end-of-activity icon.
        int finalResource = 0;
        int resourceId = R.drawable.activites_end_icon;

        if (action == 6) {
            if (status == 0) {
                finalResource = R.drawable.living_not_begin_icon;
            } else if (status == 1) {
                finalResource = R.drawable.living_icon;
            } else if (status == 2) {
                finalResource = R.drawable.living_end_icon;
            }
        } else if (action == 2) {
            if (status == 0) {
                finalResource = R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                finalResource = R.drawable.ask_ing_icon;
            } else if (status == 2) {
                finalResource = R.drawable.ask_end_icon;
            }
        } else if (action == 3) {
            if (status == 0) {
                finalResource = R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                finalResource = R.drawable.voteing_icon;
            } else if (status == 2) {
                finalResource = R.drawable.vote_end_icon;
            }
        } else if (action == 20) {
            if (status == 0) {
                finalResource = R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                finalResource = R.drawable.activites_icon;
            } else if (status == 2) {
                finalResource = R.drawable.activites_end_icon;
            }
        }

        if (finalResource != 0) {
            resourceId = finalResource;
        }

        Drawable drawable = resources.getDrawable(resourceId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Only the olderVersion mode enlarges the badge: it is scaled by 15dp in width and 5dp in
        // height. At density 3 a 60x30px icon becomes 105x45px.
        if (!ReaderApplication.getInstace().olderVersion) {
            return drawable;
        }

        Bitmap originalBitmap = BitmapFactory.decodeResource(this.hostContext.getResources(), resourceId);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,
                width + DensityUtils.dp2px(this.hostContext, 15.0F),
                height + DensityUtils.dp2px(this.hostContext, 5.0F),
                true);

        return new BitmapDrawable(resources, scaledBitmap);
    }

    /**
     * The context must be an Activity because of the cast. cacheMap sets isShown, columnName
     * becomes columnFullName and lastPosition goes to lastPosition2. Init order matters:
     * initThemeColors sets context, which the split, read-count and image steps rely on.
     */
    public SubAdapter(boolean cacheMap, Context context, Fragment parentFragment, ArrayList<HashMap<String, String>> dataList, int columnCount, String columnName, ArrayList<HashMap<String, String>> cacheList, int lastPosition, Column column) {
        this.activity = (Activity) context;
        this.isShown = cacheMap;
        this.hostContext = context;
        this.parentFragment = parentFragment;
        this.articleList = dataList;
        this.columnFullName = columnName;
        this.columnCount = columnCount;
        this.cacheList = cacheList;
        this.lastPosition2 = lastPosition;
        this.column = column;

        this.initThemeColors();
        try {
            this.dividerHeight = 1;
        } catch (Exception ignored) {
        }
        this.parseDataList(dataList);
        this.initReadCountSettings();
        this.initConfig();
    }

    /**
     * column must not be null, since its keyword JSON is read at once.
     */
    public SubAdapter(Context context, NewsColumnListFragment fragment, ArrayList<HashMap<String, String>> articleList, int group, Column column, int firstPosition, int lastPosition, boolean isRefreshAllowed) {
        this.activity = (Activity) context;
        this.hostContext = context;
        this.parentFragment = fragment;
        this.articleList = articleList;
        this.columnCount = group;
        this.column = column;
        this.firstPosition = firstPosition;
        this.lastPosition2 = lastPosition;
        this.isRefreshAllowed = isRefreshAllowed;

        String keywordJson = column.keyword;
        if (!StringUtils.isEmpty(keywordJson)) {
            // "showCols" sets imageRatioIndex. If "hideReadCount" is missing, getInt throws and
            // the catch skips isTransparent, while showCols is already applied.
            try {
                JSONObject keywordObject = new JSONObject(keywordJson);
                if (keywordObject.has("showCols")) {
                    this.imageRatioIndex = keywordObject.getInt("showCols");
                }
                if (1 == keywordObject.getInt("hideReadCount")) {
                    this.isTransparent = true;
                }
            } catch (Exception ignored) {
            }
        }

        this.initThemeColors();
        try {
            this.dividerHeight = 1;
        } catch (Exception ignored) {
        }
        this.parseDataList(articleList);
        this.initReadCountSettings();
        this.initConfig();
    }

    /**
     * Opens a subscription detail screen, passing "cid" from the item's columnID plus the name and
     * logo extras. Quick repeated taps are ignored. The Subscribe_style setting chooses the
     * screen: 0 opens SubDetailActivityK and any other value NewSubDetailActivityK.
     */
    public class SubscribeDetailClickListener implements View.OnClickListener {
        HashMap<String, String> item;
        Bundle extras;
        int position;

        public SubscribeDetailClickListener(HashMap<String, String> item, int position, Bundle extras) {
            this.item = item;
            this.extras = extras;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item and position are recorded on the adapter before the fast-click check, so
            // they update even for ignored taps.
            setExtraParams(this.item);
            setHeaderIndex(this.position);
            String columnId = MapUtils.getString(item, "columnID");

            if (!ClickUtils.ClickGuard.isFastClick()) {
                int source = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                Intent intent = new Intent();
                if (source == 0) {
                    Logger.d("zzz", "SubDetailActivityK得到订阅的样式值：" + source);
                    intent.setClass(hostContext, SubDetailActivityK.class);
                } else {
                    Logger.d("zzz", "126NewSubDetailActivityK得到订阅的样式值：" + source);
                    intent.setClass(hostContext, NewSubDetailActivityK.class);
                }
                intent.putExtra("cid", columnId);
                intent.putExtras(extras);
                if (DeviceUtils.isSupported()) {
                    hostContext.startActivity(intent);
                } else {
                    hostContext.startActivity(intent);

                }
            }
        }
    }

    /**
     * Toggles a start reminder for a live item. The alarm time is parsed once, when the listener
     * is created, from the live start key in "yyyy-MM-dd HH:mm" form; fileID and linkID must be
     * numeric.
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap<String, String> item;
        java.util.Date alarmDate;

        public ReminderClickListener(TextView textView, HashMap<String, String> item) {
            this.textView = textView;
            this.item = item;

            this.alarmDate = DateUtils.stringToDate(item.get(livingStartKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            reminderBean.setFileId(Integer.valueOf(item.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(item.get("linkID")));
            reminderBean.setTitle(item.get("title"));
            reminderBean.setAlarm(alarmDate.getTime());

            // An existing reminder for this fileID is removed from both the manager and the
            // system, and the label returns to the add text.
            if (ReminderHelper.hasReminder(hostContext, Integer.valueOf(item.get("fileID")))) {
                //存在提醒，则取消提醒
                ReminderManager.getInstance().remove(reminderBean);
                ReminderHelper.cancelReminder(hostContext, reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            } else {
                // 提前两分钟提醒
                ReminderHelper.addReminder(hostContext, reminderBean, alarmDate.getTime() - 2 * 60 * 1000);
                ReminderManager.getInstance().add(reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            }
        }
    }

    private int footerType;

    static class ViewHolderCountDown {
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countDown_img)
        ImageView countDownImg;

        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;

        ViewHolderCountDown(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the news ranking row used by getNewsRankingView; list_layout renders the ranked
     * articles.
     */
    static class ViewHolderSubNewsRanking {

        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        ViewHolderSubNewsRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the subscription ranking row; getMarkRankingView fills the three lv slots by
     * index.
     */
    static class ViewHolderSubMarkRanking {

        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;


        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;

        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;


        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;




        ViewHolderSubMarkRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }




    /**
     * Holder for the comment carousel row; getRecCommentsView refills rec_comments_flipper_1 on
     * each bind.
     */
    static class ViewHolderRecComments {

        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.rec_bg_img)
        ImageView rec_bg_img;


        ViewHolderRecComments(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the single recommended subscription row used by getOneSubRecView.
     */
    static class ViewHolderOneSubRec {

        @BindView(R.id.img_news_list_item_big_riv_image)
        RoundImageView imgNewsListItemBigRivImage;
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.center_play_icon_small)
        ImageView center_play_icon_small;
        @BindView(R.id.center_play_icon_big)
        ImageView center_play_icon_big;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.sa_img_news_round_image1)
        RoundImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        RoundImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        RoundImageView saImgNewsRoundImage3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.title_layout)
        FrameLayout title_layout;

        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;

        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;


        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        View itemView;
        ViewStub viewStub;

        /**
         * Also keeps the root view in itemView.
         */
        ViewHolderOneSubRec(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    static class ViewHolderSmallVideoSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        ViewHolderSmallVideoSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderMoreSpecial {
     @BindView(R.id.column_gallery)
         RecyclerView columnGallery;
     @BindView(R.id.ll_gallery)
         LinearLayout layoutGallery;
            ViewHolderMoreSpecial(View view) {
                ButterKnife.bind(this, view);
            }
    }

    static class ViewHolderSingleSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;


        @BindView(R.id.news_list_item_sub_type)
        TextView news_list_item_sub_type;
        @BindView(R.id.news_sub_item_title_tv)
        TextView news_sub_item_title_tv;
        @BindView(R.id.right_into)
        TextView right_into;
        @BindView(R.id.news_list_item_sub_view)
        View news_list_item_sub_view;
        @BindView(R.id.splite_column_line)
        View splite_column_line;
        @BindView(R.id.banner_view)
        BannerView banner_view;
        @BindView(R.id.rec_top_layout)
        LinearLayout rec_top_layout;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSingleSub {
        @BindView(R.id.item_single_sub_title_civ)
        RoundImageView itemSingleSubTitleCiv;
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderRecSub {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        @BindView(R.id.news_list_item_sub_type)
        TextView news_list_item_sub_type;
        @BindView(R.id.news_sub_item_title_tv)
        TextView news_sub_item_title_tv;
        @BindView(R.id.news_list_item_sub_view)
        View news_list_item_sub_view;
        @BindView(R.id.column_gallery)
        public RecyclerView columnGallery;
        @BindView(R.id.splite_column_line)
        View spliteColumnLine;
        @BindView(R.id.rec_top_layout)
        LinearLayout rec_top_layout;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the notice row used by getNoticeView.
     */
    static class ViewHolderSpecial {
        @BindView(R.id.img_bj)
        ImageView imgBj;
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;

        ViewHolderSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the column header row; getColumnView rebuilds layoutGallery's children on each
     * bind.
     */
    static class ViewHolderSubColumn {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        @BindView(R.id.splite_line)
        View splite_line;
        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the recommendation row. getRecView fills the four fixed slots and sets the same
     * grid adapter on both grid views; onClick2 changes subRecommendTv through the saved
     * recHolder.
     */
    static class ViewHolderRec {
        @BindView(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;
        @BindView(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;

        @BindView(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @BindView(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;
        @BindView(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;

        @BindView(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;

        @BindView(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;
        @BindView(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @BindView(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @BindView(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;
        @BindView(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @BindView(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @BindView(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;
        @BindView(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @BindView(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @BindView(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;
        @BindView(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;
        @BindView(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;

        @BindView(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;

        @BindView(R.id.sub_recommend_tv)
        TextView subRecommendTv;
        @BindView(R.id.sub_recommend_gv)
        GridView subRecommendGv;


        ViewHolderRec(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the ad row used by getAdView.
     */
    static class ViewHolderAd {

        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;

        @BindView(R.id.news_list_ad_item_v)
        View vSubHomeAd;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivAdTitle;
        @BindView(R.id.item_sub_title_tv)
        TextView tvAdTitle;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.ad_right_bottom_tag)
        TypefaceTextViewInCircle ad_right_bottom_tag;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsItemTitle;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;


        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for big-image rows. player_layout hosts the embedded player, small_player_layout and
     * video_top_layout switch between player and thumbnail, and bottom_progress_bar2 follows the
     * playback position.
     */
    static class ViewHolderBig {
        @BindView(R.id.img_news_item_big_riv_image)
        RoundImageView imgNewsItemBigImageRou;//图片
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;//图片父布局
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;//图片当前类型
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;//左边类型
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;//右上角类型

        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;//右下时间
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;//新旧样式角标

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;//标题
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;//视频播放器的标题
        @BindView(R.id.sub_title)
        TextView sub_title;//专辑中的标题

        @BindView(R.id.new_style_top_margin)
        View new_style_top_margin;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.new_style_bottom_margin)
        View new_style_bottom_margin;

        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        ViewStub viewStub;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        View rootView;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        //底部
        @BindView(R.id.tv_news_item_publish_time) //时间戳
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_news_item_time_icon) //时间戳信息
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.img_comment_count_ico) //评论数信息
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @BindView(R.id.tv_news_item_living_time) //直播标题
        TextView tvNewsItemLivingTime;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;

        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.news_bottom_layout)
        LinearLayout news_bottom_layout;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;

        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleBig;//标题
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleBig;//图标

        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout item_sub_home_big_context_lay;

        /**
         * Keeps the root view as well as binding the annotated fields.
         */
        ViewHolderBig(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }


    /**
     * Holder for normal rows. It holds both the single-image block (left or right image) and the
     * three-image block, and getNormalView shows one of them.
     */
    static class ViewHolderNomal {
        @BindView(R.id.item_sub_title_lay)
        LinearLayout item_sub_title_lay;
        @BindView(R.id.item_sub_title_riv)
        RoundImageView item_sub_title_riv;//图标
        @BindView(R.id.item_sub_title_tv)
        TextView item_sub_title_tv;//专辑中的标题

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        //右边type
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;//图片当前类型
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;//左边类型
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;

        //中间type
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.tv_news_item_type_1)
        ImageView tv_news_item_type_1;//图片当前类型
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;//标题
        @BindView(R.id.sub_title)
        TextView sub_title;//专辑中的标题
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;//标题


        //新闻道底部
        @BindView(R.id.tv_news_item_publish_time) //时间戳
        TextView tvNewsItemPublishTime;
        @BindView(R.id.news_item_publish_time_blank)
        TextView news_item_publish_time_blank;

        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tv_news_item_publish_time_1;
        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.img_comment_ico) //评论数信息
        ImageView imgCommentIco;


        @BindView(R.id.tv_news_item_living_time) //直播标题
        TextView tvNewsItemLivingTime;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;

        @BindView(R.id.tv_read_count) //阅读数信息
        TextView tvReadCount;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.readCount_ico) //阅读数信息
        ImageView readCountIco;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.activites_right_tag1)
        ImageView activites_right_tag1;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        @BindView(R.id.top_blank_view)
        View top_blank_view;
        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;
        @BindView(R.id.read_count_blank)
        TextView read_count_blank;
        ViewStub viewStub;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;

        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.bottom_stick_top2)
        TextView bottom_stick_top2;
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;//普通
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;//三张图片

        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.sub_title_three_type)
        TextView sub_title_three_type;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        View rootView;

        ViewHolderNomal(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Holder for image-set rows used by getImageView, with three thumbnails and the picture count.
     */
    static class ViewHolderImageNomal {
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleImageNomal;//图标
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleImageNomal;//专辑中的标题

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;//图片当前类型
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;//标题
        @BindView(R.id.sub_title)
        TextView sub_title;//专辑中的标题

        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;

        //底部
        @BindView(R.id.tv_news_item_publish_time) //时间戳
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_time_ico) //时间戳信息
        ImageView imgTimeIco;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_comment_count) //评论数信息
        ImageView imgCommentCount;

        @BindView(R.id.tv_news_item_living_time) //直播标题
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;

        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_read_count) //阅读数信息
        ImageView imgReadCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        ViewStub viewStub;
        View rootView;

        ViewHolderImageNomal(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

}
