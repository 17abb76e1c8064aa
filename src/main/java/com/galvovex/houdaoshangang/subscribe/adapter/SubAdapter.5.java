package com.galvovex.houdaoshangang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.AppSettings;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.common.reminder.ReminderBean;
import com.galvovex.houdaoshangang.common.reminder.ReminderHelper;
import com.galvovex.houdaoshangang.common.reminder.ReminderManager;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.ClickUtils;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK;
import com.galvovex.houdaoshangang.topquick.ViewHolderNormalQuick;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.PlayRecord;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ListPopup;
import com.galvovex.houdaoshangang.widget.MarqueeView;
import com.hjq.toast.ToastUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SubAdapter extends BaseRecyclerAdapter implements SubAdapterHelper.SubAdapterListener {
    Activity activity;
    private Column column;
    public Context hostContext;
    View footerView;

    private String columnIdParam = "&columnId=";
    private String columnId2 = "";
    private com.bumptech.glide.request.f requestOptions;
    private Fragment parentFragment;
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    public boolean featured = true;
    public PlayRecord playStats;
    boolean isEmptyView = false;
    public int scrollState = 0;
    public boolean headerVisible;
    private ListPopup listPopup;
    private boolean showTitle = true;
    private boolean showImage = true;
    private boolean showTime = true;
    private String defaultValue = "1";
    private String columnFullName;
    public boolean isNightMode = false;
    public boolean isSelectMode = false;
    private boolean isTransparent = false;
    private boolean isClickable = true;
    private boolean isShown;
    private int maxCount = 35;
    private final int maxCount2 = 35;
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
    public final int MAX_ITEM_TYPE = 39;
    public int columnCount;
    private int lastPosition = -1;
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> bannerList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> noticeList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> cacheList = new ArrayList<>();
    HashMap<String, String> cachedArticles;
    public int pageIndex = 0;
    public boolean editable = true;
    private int currentIndex = 0;
    private int imageRatioIndex = 4;
    private String extraText = "";
    private int level = 1;
    private String livingStartKey = "\u76f4\u64ad\u5f00\u59cb\u65f6\u95f4";
    private String livingEndKey = "\u76f4\u64ad\u7ed3\u675f\u65f6\u95f4";
    private String activeStartKey = "activeStartTime";
    private String activeEndKey = "activeEndTime";
    private String voteStartKey = "\u6295\u7968\u5f00\u59cb\u65f6\u95f4";
    private String voteEndKey = "\u6295\u7968\u7ed3\u675f\u65f6\u95f4";
    private String askStartKey = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";
    private String askEndKey = "\u63d0\u95ee\u7ed3\u675f\u65f6\u95f4";
    String sourceName = null;
    HashMap<String, String> currentItem = null;
    private int dividerHeight;

    public void setItemMap(HashMap<String, String> itemMap) {
        this.cachedArticles = itemMap;
    }

    public void setDataList(ArrayList<HashMap<String, String>> newsLi) {
        // The list is kept by reference, not copied; later changes to it by the caller show up
        // here.
        this.articleList = newsLi;
        this.parseDataList(newsLi);
    }

    public void setDataListWithStyle(ArrayList<HashMap<String, String>> data, int heldList) {
        this.articleList = data;
        // headerCount is set before parsing so the parse sees the new header offset.
        this.headerCount = heldList;
        this.parseDataList(data);
    }

    private AliyunVodPlayerView playerView;

    public void playVideo(final String videoUrl, final String title, final ViewHolderBig bigVideoHolder, final String video, final String startTime, final String endTime, final String videoDescription) {
        HashMap<String, String> item = this.currentItem;
        // Without a current item the description passed on is an empty string.
        String description = item != null ? item.get("abstract") : "";
        this.setupVideoPlayer(bigVideoHolder, title, video, startTime, endTime, videoDescription, description);

        AliyunVodPlayerView player = this.playerView;
        // setupVideoPlayer may leave no player; return before any source or config is applied.
        if (player == null) {
            return;
        }

        // From API 26 up, the surface is hidden and the controls reset before the new source is
        // attached.
        if (Build.VERSION.SDK_INT > 25 && player != null && player.getPlayerView() != null && this.playerView.getmControlView() != null) {
            this.playerView.getPlayerView().setVisibility(View.GONE);
            this.playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);

        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            // The timeout is 30000 ms (30 s) with 5 retries. The config is written back only when
            // the player exposes one, so a null config keeps the player defaults.
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerView.setPlayerConfig(playerConfig);
        }

        urlSource.setTitle(title);
        playerView.setVideoSource(urlSource, false);
        // With autoPlay off the source is loaded but not started. The flag event below is posted
        // in both cases.
        if (AppSettings.getInstance().autoPlay) {
            playerView.start();
        }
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
        this.columnCount = columnCount;
    }

    private int headerCount = 0;
    private int footerCount = 0;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    private boolean hasSelection = false;
    private boolean isEmptyList = false;
    private ViewHolderNormalQuick.ViewHolderQuick quickHolder = null;
    private ViewHolderBig bigHolder;
    int selectedCard = -1;
    View headerView = null;
    private boolean isRefreshAllowed = false;
    public String searchWord = "";
    private boolean isChecked = false;
    private int loadingCount = 0;
    public ArrayList<NewColumn> columnList = new ArrayList<>();
    public NewColumn selectedColumn = null;
    public boolean isAutoScroll = true;
    public volatile boolean isLoadingTop = false;
    public volatile boolean isCanceled = false;
    public volatile boolean isSyncing = false;
    public boolean isEndReached = false;
    public boolean isEndHeaderShown = false;
    public int columnHeaderPosition = -1;
    int firstPosition = 0;
    int lastPosition2 = 1;

    @Override
    public int getViewTypeCount() {
        // 35 view types cover the type values 0 to 34 declared above.
        return 35;
    }

    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        int spanCount;
        List<RecSubColumn.RecSubsBean> subs;

        public ItemSpaceDecoration(int spacing, int spanCount, List<RecSubColumn.RecSubsBean> subs) {
            this.spacing = spacing;
            this.spanCount = spanCount;
            this.subs = subs;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets half the spacing on each side, so two neighbours add up to the full
            // gap. With spacing 20 that is 10 + 10 between items and 20 at both outer edges. With
            // a single item only the first branch runs, so its right edge stays at half. subs must
            // have as many entries as the adapter has items for the last-item check to match.
            outRect.left = spacing / 2;
            outRect.top = spacing;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == subs.size() - 1) {
                outRect.right = spacing;
            }
        }
    }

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
        ViewHolderBig holder = this.bigHolder;
        if (holder != null) {
            holder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            AliyunVodPlayerView player = this.playerView;
            if (player != null) {
                if (Build.VERSION.SDK_INT > 25 && player.getPlayerView() != null) {
                    playerView.getPlayerView().setVisibility(View.GONE);
                }
                // The player is released and then nulled, so the next playVideo builds a fresh
                // one. The play record is reset only when a player existed.
                playerView.release();
                playerView = null;
                PlayRecord record = playStats;
                if (record != null) {
                    record.reset();
                }
            }
            // Clearing the holder makes a second stopVideo call a no-op.
            bigHolder = null;
        }
    }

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
        int finalResource = 0;
        // Unknown actions or statuses fall back to the activity-ended badge. Status 0, 1 and 2
        // select the not-started, ongoing and ended icons.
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

        // The drawable is returned as is unless olderVersion is set. Otherwise the bitmap is
        // decoded again and enlarged by 15 dp in width and 5 dp in height. For example, a 40x20 px
        // icon at density 2 becomes 70x30 px.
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

    public SubAdapter(boolean cacheMap, Context context, Fragment parentFragment, ArrayList<HashMap<String, String>> dataList, int columnCount, String columnName, ArrayList<HashMap<String, String>> cacheList, int lastPosition, Column column) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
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

        // Both constructors run theme setup, list parsing, read-count settings and config in this
        // same order.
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
     * group is stored as the column count; firstPosition and lastPosition set the visible range.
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

        // column must not be null here. showCols sets imageRatioIndex and hideReadCount == 1 sets
        // isTransparent. getInt throws when hideReadCount is absent; the catch swallows that, but
        // a showCols value read before it stays applied. Malformed JSON leaves both defaults.
        String keywordJson = column.keyword;
        if (!StringUtils.isEmpty(keywordJson)) {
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
            // Same ordering as the article listener: params and index are recorded before the
            // detail screen is chosen.
            setExtraParams(this.item);
            setHeaderIndex(this.position);
            String columnId = MapUtils.getString(item, "columnID");

            // Rapid repeat taps are dropped by the fast-click guard. Subscribe_style 0 opens
            // SubDetailActivityK and any other value opens NewSubDetailActivityK.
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
                // putExtras is applied after "cid", so a "cid" key inside extras replaces the
                // column id set above.
                intent.putExtras(extras);
                if (DeviceUtils.isSupported()) {
                    hostContext.startActivity(intent);
                } else {
                    hostContext.startActivity(intent);

                }
            }
        }
    }

    public class ArticleClickListener implements View.OnClickListener {

        TextView titleView;
        HashMap<String, String> itemMap;
        int position;

        public ArticleClickListener(TextView titleView, HashMap<String, String> itemMap, int position) {
            this.titleView = titleView;
            this.itemMap = itemMap;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Extra params and the header index are stored before the click is handled, so the
            // handler sees this item's values. The static articleClicked flag is set on every
            // article tap.
            setExtraParams(itemMap);
            setHeaderIndex(position);
            NewsViewPagerFragment.articleClicked = true;
            handleItemClick(titleView, itemMap);
        }
    }

    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap<String, String> item;
        java.util.Date alarmDate;

        public ReminderClickListener(TextView textView, HashMap<String, String> item) {
            this.textView = textView;
            this.item = item;

            // The alarm time is parsed once, when the listener is created, from the live start key
            // in "yyyy-MM-dd HH:mm" format. A later change to the item does not move it.
            this.alarmDate = DateUtils.stringToDate(item.get(livingStartKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be numeric strings; Integer.valueOf throws
            // NumberFormatException on null or other text.
            reminderBean.setFileId(Integer.valueOf(item.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(item.get("linkID")));
            reminderBean.setTitle(item.get("title"));
            reminderBean.setAlarm(alarmDate.getTime());

            // Each tap toggles the reminder: an existing one is removed from both the manager and
            // the helper, otherwise one is added. The button text is switched to match.
            if (ReminderHelper.hasReminder(hostContext, Integer.valueOf(item.get("fileID")))) {
                //存在提醒，则取消提醒
                ReminderManager.getInstance().remove(reminderBean);
                ReminderHelper.cancelReminder(hostContext, reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            } else {
                // 提前两分钟提醒
                ReminderHelper.addReminder(hostContext, reminderBean, alarmDate.getTime() - 2 * 60 * 1000);
                // 2 * 60 * 1000 is 120000 ms, so a live starting at 20:00 alerts at 19:58.
                ReminderManager.getInstance().add(reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            }
        }
    }
}
