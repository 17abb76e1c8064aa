package com.galvovex.houdaoshangang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.log.Logger;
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
import com.galvovex.houdaoshangang.topquick.ViewHolderNormalQuick$ViewHolderQuick;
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

public class SubAdapter extends BaseRecyclerAdapter implements SubRecommendGridAdapter.SubAdapterListener {

    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        int spanCount;

        List<RecSubColumn.RecSubsBean> subs;
        public ItemSpaceDecoration(int spacing,int spanCount,List<RecSubColumn.RecSubsBean> subs ) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            this.subs = subs;
        }
        // 改变空隙大小
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Neighbouring items each give half the spacing, so the gap between two items adds up
            // to the full spacing while the outer edges get the full amount. For example, with
            // spacing 20 each inner gap is 10 + 10 = 20 and each end is 20. subs must have the
            // same size as the adapter's data, or the last item will not be recognised.
            outRect.left = spacing / 2;
            outRect.top = spacing;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            // Because this is an else-if, a list with a single item only widens its left edge; its
            // right edge keeps half the spacing.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == subs.size()-1) {
                outRect.right = spacing;
            }
        }
    }

    public class ArticleClickListener implements View.OnClickListener {
        TextView titleText;
        HashMap<String, String> itemInfo;
        int position;

        public ArticleClickListener(TextView titleTextView, HashMap<String, String> linkedHashMap, int position2) {
            this.titleText = titleTextView;
            this.itemInfo = linkedHashMap;
            this.position = position2;
        }

        @Override
        public void onClick(View view) {
            // The extra params and header index are stored before handleItemClick runs, so the
            // click handling sees the values for this row.
            SubAdapter.this.setExtraParams(this.itemInfo);
            SubAdapter.this.setHeaderIndex(this.position);
            NewsViewPagerFragment.sColumnVisible = true;
            SubAdapter.this.handleItemClick(this.titleText, this.itemInfo);
        }
    }

    private static class HeaderHolder {

        NewHeaderView headerView;


    }

    boolean loadingFlag;
    public boolean columnHeaderShown;
    private com.bumptech.glide.load.engine.h diskCacheStrategy;
    private int lastVisiblePos;
    private HashMap<String, String> cachedArticles;
    private boolean isNightMode;
    private String columnName;
    private String columnFullName;
    private String columnTitle;
    private String placeholderText;
    ItemSpaceDecoration recSubsDecoration;
    ListWidget listWidget;
    public boolean hasStickyTop;
    private int loadingCount;
    public boolean hasBanner;
    private float imageRatio;
    public boolean isAutoScroll;
    private int itemWidth;
    private int itemHeight;
    public boolean isRefreshing;
    String columnStyle;
    String tagName;
    public ArrayList<Integer> selectedIndexes;
    private int dividerHeight;
    private boolean isPaused;
    private int footerHeight;
    private Drawable collectIcon;
    private Drawable downloadIcon;
    private ItemActionListener actionListener;
    public boolean isEmptyView;
    private Drawable commentIcon;
    public PlayRecord playStats;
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
    private ArrayList<HashMap<String, String>> dataList;
    private ViewHolderRec recHolder;
    private HeaderHolder headerHolder;
    private ViewHolderBig bigHolder;
    private AliyunVodPlayerView playerView;
    private com.galvovex.houdaoshangang.share.ShareHelper shareDialog;
    private com.bumptech.glide.request.f transform;
    private final int maxCount = 35;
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


    private final int TYPE_SMALL_EXTRA = 27;
    private final int TYPE_SMALL_EXTRA2 = 28;
    private final int TYPE_SMALL_EXTRA3 = 29;
    private final int TYPE_SMALL_EXTRA4 = 30;
    private final int TYPE_SMALL_EXTRA5 = 31;
    private final int TYPE_SMALL_EXTRA6 = 32;
    private final int TYPE_SMALL_EXTRA7 = 33;
    private final int TYPE_SMALL_EXTRA8 = 34;

    /**
     * Kept above every TYPE_ constant in use, which range from 0 to 34.
     */
    public final int MAX_ITEM_TYPE = 39;
    private int lastPosition = -1;
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> bannerList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> noticeList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> cacheList = new ArrayList<>();
    public int pageIndex = 0;
    private String columnId2 = "";
    private String columnIdParam  = "&columnId=";
    boolean isEmptyList = false;
    public int firstVisiblePosition = 0;
    private int bigPicCount = 0;
    private int imageRatioIndex = 4;
    private String lastKeyword = "";
    private int pageLevel = 1;
    private String livingStartKey = "直播开始时间";
    private String livingEndKey = "直播结束时间";
    private String activeStartKey = "activeStartTime";
    private String activeEndKey = "activeEndTime";
    private String voteStartKey = "投票开始时间";
    private String voteEndKey = "投票结束时间";
    private String askStartKey = "提问开始时间";
    private String askEndKey = "提问结束时间";
    /**
     * Runs at construction, so ReaderApplication.applicationContext has to be set before any
     * SubAdapter is created.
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
    /**
     * Field initializers run in declaration order, and maxCount is declared earlier, so this
     * starts at 35.
     */
    private int maxCount2 = maxCount;
    String sourceName = null;
    HashMap<String, String> currentItem = null;
    int firstPosition = 0;
    int lastPosition2 = 1;
    private int headerCount = 0;
    private int footerCount = 0;
    /**
     * The application context must be a ThemeData instance, or this cast throws ClassCastException
     * when the adapter is constructed.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private ViewHolderNormalQuick$ViewHolderQuick quickHolder = null;
    private boolean hasSelection = false;
    private boolean isTransparent = false;
    int selectedCard = -1;
    View headerView = null;
    View footerView = null;
    private boolean isRefreshAllowed = false;
    public ArrayList<NewColumn> columnList = new ArrayList<>();
    public NewColumn currentColumn = null;
    public boolean columnHeaderEnabled = true;
    private int scrollState = 0;
    public volatile boolean isLoadingTop = false;
    public volatile boolean isCanceled = false;
    public volatile boolean isSyncing = false;
    public boolean editMode = false;
    public boolean headerVisible = false;
    public int columnHeaderPosition = -1;
    public String searchWord = "";
    public boolean editable = true;
    private boolean isShown = false;
    Activity activity;
    public Context context;
    private Fragment parentFragment;
    public int columnCount;
    private Column column;
    private int columnId;
    private boolean hasHeader;
    private String columnType;

    public SubAdapter() {
    }

    /**
     * Every value is stored as its toString form, so nested objects and arrays are kept as JSON
     * text. Input that is not a JSON object yields an empty map rather than an exception.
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
     * Builds one view per comment, in list order. The older-version layout uses a taller content
     * area (52dp instead of 42dp) and a wider title (220dp instead of 210dp).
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
            // A user name longer than 10 characters is cut to its first 10 characters plus "...".
            // For example, a 12-character name shows 10 characters followed by "...".
            if (!StringUtils.isEmpty(userName) && userName.length() > 10) {
                userName = userName.substring(0, 10) + "...";
            }
            topUsernameTextView.setText("用户" + userName + "说：");
            bottomTitleTextView.setMaxWidth(DensityUtils.dip2px(context, olderVersion ? 220.0f : 210.0f));
            bottomTitleTextView.setText("原文：" + recCommentsBean.getTitle());
            seeTextView.setTextColor(themeColor);
            dotViews.add(view);
        }
        return dotViews;
    }


    /**
     * Works out the row view type for a position. When there is no sticky top and columnCount is
     * not positive, a non-empty columnList shifts every position down by one before the lookup. An
     * index at or past the end of the chosen list reads its last entry instead. With clear set,
     * currentItem becomes null and the method returns 99, which lies outside every TYPE_ constant
     * and above MAX_ITEM_TYPE.
     */
    private int resolveArticleType(int position, boolean clear, boolean isArticle) {
        // without a column header row, positions are shifted by one when columns are present
        if (!hasStickyTop && this.columnCount <= 0) {
            ArrayList<NewColumn> list = this.columnList;
            if (list != null && list.size() > 0) {
                position--;
            }
        }
        if (clear) {
            this.currentItem = null;
        } else if (isArticle) {
            ArrayList<HashMap<String, String>> arrayList = this.articleList;
            this.currentItem = arrayList.get(position >= arrayList.size() ? this.articleList.size() - 1 : position);
        } else {
            ArrayList<HashMap<String, String>> arrayList2 = this.noticeList;
            this.currentItem = arrayList2.get(position >= arrayList2.size() ? this.noticeList.size() - 1 : position);
        }
        if (this.currentItem != null) {
            String articleType = MapUtils.getString(this.currentItem, "articleType");
            // bigPicCount only changes when the item carries a non-empty bigPic. A value that is
            // not an integer makes Integer.parseInt throw NumberFormatException here.
            if (!StringUtils.isEmpty(MapUtils.getString(this.currentItem, "bigPic"))) {
                this.bigPicCount = Integer.parseInt(MapUtils.getString(this.currentItem, "bigPic"));
            }
            // The same articleType can map to a big or a small row depending on bigPicCount. For
            // example, "2" with bigPic "1" gives TYPE_BIG_VIDEO (11), and with bigPic "0" it gives
            // TYPE_VIDEO (3). Codes 14 and 24 share TYPE_BIG_TOPIC. The codes 0, 5, 20 and any
            // unlisted code fall through to the text or big-image row.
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
     * Returns an empty map unless both the start and end strings for typeModel are present and
     * parse. Every comparison works at minute resolution because all three dates use the pattern
     * "yyyy-MM-dd HH:mm". Only "ask" is matched case-sensitively; the other three kinds ignore
     * case.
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

            Date nowTime = DateUtils.parseDate(DateUtils.getCurrentTimeString(), "yyyy-MM-dd HH:mm");
            Date startTime = DateUtils.parseDate(startStr, "yyyy-MM-dd HH:mm");
            Date endTime = DateUtils.parseDate(endStr, "yyyy-MM-dd HH:mm");

            if (startTime != null && endTime != null) {
                // livingStatus "0" means not started, with showTime counting to the start. "1"
                // means in progress, with showTime counting to the end. "2" means ended, with no
                // showTime. When now equals the end minute, none of the first four branches match
                // and the status is "". For example, with start 10:00, end 12:00 and now 12:00,
                // the status is "".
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
     * Returns null when the item is null, has no "recArticles" key, or holds text that is not a
     * JSON array. The text is parsed before being handed to the bean parser, so malformed input
     * stops here.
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
     * Returns null when the item is null, has no "recSubs" key, or holds text that is not a JSON
     * array.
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
     * Returns null when the item is null, has no "rankPhaseInfor" key, or holds text that is not a
     * JSON object.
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

}
