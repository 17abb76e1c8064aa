package com.galvovex.houdaoshangang.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.NoticeColumn;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.PlayRecord;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.ActionHelper;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubAdapter extends BaseRecyclerAdapter implements SubRecommendGridAdapter.SubAdapterListener {

    private ArrayList<HashMap<String, String>> dataList;

    private String selectedIds;
    public int columnCount;


    private String leftGifImageSuffix;
    private String listGifImageSuffix;
    Activity activity;
    private String listImageSuffix;
    private String leftImageSuffix;
    private boolean hasSelection;
    private boolean isImageRight;
    private Column column;

    public AliyunVodPlayerView getPlayerView() {
        return playerView;

    }

    public Account getAccount() {
        String s= cacheManager.getString("login");
        // Returns null when no "login" entry is cached or it is blank.
        if(s==null||s.trim().equals("")) return null;
        return Account.objectFromData(s);
    }

    public class ArticleClickListener implements View.OnClickListener {
        HashMap<String, String> itemMap;
        TextView titleView;
        int position;

        public ArticleClickListener(TextView headerView, HashMap<String, String> itemMap, int position) {
            this.titleView = headerView;
            this.itemMap = itemMap;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            setExtraParams(itemMap);
            setHeaderIndex(position);
            NewsViewPagerFragment.sColumnVisible = true;

            handleItemClick(titleView, itemMap);

        }

    }

    private void openNoticeItem(NoticeColumn noticeColumn,Object tag, int index) {
        // The notice entry is round-tripped through JSON into a string map, so it takes the same
        // click path as list rows. The index must be in range, and a null parse does nothing.
        String item = new Gson().toJson(noticeColumn.getList().get(index));
        HashMap<String, String> it = parseJsonMap(item);
        if (it != null) {
            handleItemClick(null, it);
        }
    }

    private Drawable pureColorPlaceholder;
    private AliyunVodPlayerView playerView;
    private SubRecommendGridAdapter recommendAdapter;
    private Drawable placeholder21;
    private Drawable placeholder31;
    private Drawable placeholder41;
    private boolean showPublishTime;
    public Context context;
    private Drawable placeholder43;
    private Drawable defaultCover;
    private Drawable placeholder32;
    private boolean todayTimeStyle;
    private Drawable smallPlaceholder;
    private boolean showLiveReadCount,showReadCount;
    public CacheManager cacheManager;
    private String columnLifeBg;
    private int itemWidth, itemHeight, screenWidth;
    private float imageRatio;
    private boolean showBigPicHolder;
    private int tagLength;
    private ArrayList<HashMap<String, String>>
            bannerList, noticeList, articleList, cacheList;
    private int tagColor;

    private String voteEndKey, voteStartKey;
    private String activeEndKey, activeStartKey;
    private ThemeData theme;
    private boolean useCustomTagColor;
    public PlayRecord playStats;
    private Drawable placeholder11;
    private String  livingStartKey, livingEndKey;

    private ActionHelper actionListener;
    private int lastPosition;
    private String askStartKey;
    private boolean hideReadCount;
    private int imageMargin;
    public int scrollState;
    View headerView;
    private Drawable placeholderBig169;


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
            outRect.left = spacing / 2;
            outRect.top = spacing;

            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            // Every item gets half the spacing on each side, so two neighbours add up to one full
            // spacing. The first and last items get a full outer edge: with spacing 20, the inner
            // gaps are 10 + 10 and the edges are 20. A single item only matches the first branch,
            // so its right edge stays at half.
            if (parent.getChildAdapterPosition(view) == 0) {
                // if position is first column,add leftPadding
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == subs.size() - 1) {
                // if position is last column,add rightPadding
                outRect.right = spacing;
            }
        }
    }
    private void initImageSettings() {
        // The helper and play record are created only once; later calls keep the existing
        // instances.
        if(null==actionListener){
            actionListener=new ActionHelper(context);
        }
        todayTimeStyle= ReaderApplication.getInstace().configBean.NewsListSetting.news_list_time_today_style;
        if(playStats==null){
            playStats=new PlayRecord();
        }

        if(theme.themeGray == 1)
            greyColor = context.getResources().getColor(R.color.one_key_grey);
        diskCacheStrategy = DiskCacheStrategy.e;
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
        // The config value is compared as an exact string. Only "1.3334" and "1.7778" are matched;
        // any other text, even "1.333", falls into the 4:3 branch.
        if (leftImageShowNormalRatio.equals("1.3334")) {//4:3图片比例
            //规定列表图片获取宽度和高度
            listImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            // The GIF suffix is the same resize request without the trailing webp format step.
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
        // Images go to the right only when the setting is exactly "0".
        columnLifeBg=column!=null&&column.colLifeBg!=null? column.colLifeBg:"";
        //列表三图的宽高
        if(activity==null||activity.isDestroyed()||activity.isFinishing()){
            // When the activity is missing, destroyed or finishing, a fixed width of 1080 px is
            // used instead of measuring the screen.
            screenWidth = 1080;
        }else {
            screenWidth = StatusBarUtils.getScreenWidth(context);
            imageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        }
        itemWidth = (screenWidth - DensityUtils.dip2px(context, imageMargin)) / 3;
        // Worked example: with screenWidth 1080 and a margin of 30 px, itemWidth is (1080 - 30) /
        // 3 = 350, and at a 1.3334 ratio itemHeight is (int)(350 / 1.3334) = 262. The ratio is
        // read from config only in the live-activity branch above; otherwise it keeps its previous
        // value.
        itemHeight =(int) (itemWidth / imageRatio);
        //大图是否显示占位图
        showBigPicHolder = ReaderApplication.getInstace().configBean.NewsListSetting.isShowBigPicHolder;
        //标签长度
        tagLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        //标签颜色是否不同于主题色
        useCustomTagColor = ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color) ?false:true;
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        tagColor=Color.parseColor( ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
    }

    private RequestOptions requestOptions;

    /**
     * 设置图片圆角角度
     */
    private void initRoundOptions() {
        int radius = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size;
        // A radius of 0 or less leaves requestOptions untouched, so no rounding is set up here.
        if (radius > 0) {
            radius = DensityUtils.dip2px(context, radius);
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        }
    }

    private ViewHolderRec recHolder;
    private ViewHolderBig bigHolder;

    private final int TYPE_TEXT;
    private final int TYPE_BIG_ALBUM;
    private final int TYPE_BIG_LINK;
    private final int TYPE_BIG_SPECIAL;
    private final int TYPE_BIG_TOPIC;
    private final int TYPE_BIG_EVENT;
    private final int TYPE_SMALL_EXTRA;
    private final int TYPE_SMALL_EXTRA2;
    private final int TYPE_SMALL_EXTRA8;

    private boolean hasArticleKey(HashMap<String, String> item) {
        // An empty map never counts, whatever the keys are.
        if (item.size() <= 0) return false;
        if ((item.containsKey(voteStartKey) && item.containsKey(voteEndKey)) ||
                (item.containsKey(askStartKey) && item.containsKey(askStartKey)) ||
                (item.containsKey(activeStartKey) && item.containsKey(activeStartKey)) ||
                (item.containsKey(livingStartKey) && item.containsKey(livingEndKey)))

            return true;
        return false;
    }

    private boolean isVideoArticle(HashMap<String, String> item) {
        if (item.size() <= 0) return false;

        if ((item.containsKey(activeStartKey) && !StringUtils.isEmpty(item.get(activeStartKey)) && !StringUtils.isEmpty(item.get(activeEndKey)))     ||
                (item.containsKey(voteStartKey) && !StringUtils.isEmpty(item.get(voteStartKey))  && !StringUtils.isEmpty(item.get(voteEndKey)))    ||
                (item.containsKey("articleType") && item.get("articleType").equalsIgnoreCase("6") && !item.get("bigPic").equalsIgnoreCase("0")))

            return true;
        return false;
    }
    private void reportVideoPlayEvent(String start_play, String date, String aid, String program_id, String program_name) {//统计视频播放
        try {
            if (getPlayerView() != null) {
                MediaInfo mi = getPlayerView().getCurrentMediaInfo();
                int totalDuration = 0;
                if (mi != null) totalDuration = mi.getDuration();
                String t = StringUtils.isNullOrEmpty(program_id) ? "0" : program_id;
                // A null or empty program_id is sent as "0". A non-numeric id throws
                // NumberFormatException, which the catch swallows.
                playStats.updatePosition(Integer.valueOf(t));
                if (playStats != null) {
                    if ("play".equals(start_play) || "pause".equals(start_play) || "ended".equals(start_play)) {
                        // Duration is filled only while it is still 0, so the first known value is
                        // kept.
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
                if (getPlayerView().C != null) {
                    uri = getPlayerView().C.getUri();
                }
                String ext = "mp4";
                String[] items = uri.split("\\.");
                if (items.length > 0)
                    ext = items[items.length - 1];
                String txDate = "";
                if (!StringUtils.isNullOrEmpty(date)) {
                    // The date must match "yyyy-MM-dd HH:mm:ss", and txDate becomes epoch
                    // milliseconds as text. A parse failure throws into the catch below, so no
                    // event is sent.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    txDate = "" + formatter.parse(date).getTime();
                }
                ActionTracker.getInstance().trackVideoEvent("video", aid, t, uri, ext, program_name,
                        txDate, start_play,
                        "" + (int) Math.floor(getPlayerView().y * 0.001),
                        "" + (int) Math.floor(totalDuration * 0.001)
                );
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

    }
    private void loadImage(String url, ImageView img) {

        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setAdjustViewBounds(true);
        // With theme.isWiFi false, no request is made and the default cover is shown.
        if ( !theme.isWiFi)
            img.setImageDrawable(defaultCover);
        else {
            String col;
            // GIF detection is by the ".gif" or ".GIF" suffix only. The chosen resize suffix is
            // appended directly to the url.
            if(null!=url&& (url.endsWith(".gif")||url.endsWith(".GIF"))){
                col=listGifImageSuffix;
            }else {
                col=listImageSuffix;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(url+col)

                    .diskCacheStrategy(diskCacheStrategy)
                    .Z(defaultCover)
            ;
            requestBuilder.into(img);
            // Grey is applied after the request is started, only when themeGray is 1.
            if(theme.themeGray == 1) {
                ViewGrayUtils.applyGray(img);
            }

        }
    }

    private void loadImageWithPlaceholder(ImageView img, String url, Drawable drawable) {

        // An empty url is treated like the no-Wi-Fi case and shows the given drawable directly.
        if ( !theme.isWiFi||StringUtils.isEmpty(url))
            img.setImageDrawable(drawable);
        else {
            RequestBuilder<Drawable>  requestBuilder = Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(diskCacheStrategy)

                    .Z(drawable)
            ;
            requestBuilder.into(img);
            if(theme.themeGray == 1) {
                ViewGrayUtils.applyGray(img);
            }
        }
    }

    private void setTagTextColor(TextView tag) {
        if (theme.themeGray == 1) {
            tag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (theme.themeGray == 0) {
            // For themeGray values other than 0 and 1, the text colour is left unchanged.
            tag.setTextColor(useCustomTagColor ? tagColor : Color.parseColor(theme.themeColor));
        }
    }


    private void styleTagView(TextView tag) {
        if(context==null) return;
        GradientDrawable gd= new GradientDrawable();
        // Gives the tag a 0.5 dp outline with 30 dp rounded corners, in grey or the theme colour,
        // and makes it visible.
        gd.setStroke(DensityUtils.dip2px(context,0.5F),
                theme.themeGray == 1?context.getResources().getColor(R.color.one_key_grey): Color.parseColor(theme.themeColor));
        gd.setCornerRadius(DensityUtils.dip2px(context,30F));
        tag.setBackgroundDrawable(gd);
        tag.setTextColor(theme.themeGray == 1?context.getResources().getColor(R.color.one_key_grey): Color.parseColor(theme.themeColor));
        tag.setVisibility(View.VISIBLE);
    }

    private DiskCacheStrategy diskCacheStrategy;


    private void initReadCountSettings() {
        String readCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String live_readCountSetting = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;//直播
        // Priority order: the theme's hide-all flag, then column.showColRead == "1", then the
        // global setting. Anything other than "0", including empty, shows the count. hideReadCount
        // is consulted only when theme is null.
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
            if(hideReadCount) showReadCount=false;
            if (StringUtils.isEmpty(live_readCountSetting) || !live_readCountSetting.equals("0"))
            {
                showLiveReadCount=true;
            }else
                showLiveReadCount=false;
            if(hideReadCount)  showLiveReadCount=false;
        }


        String publishTimeSetting =ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;

        // Publish time follows the same priority: theme hide-all, column showColPubTime == "1",
        // then global setting, where only "0" hides it.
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
    public void setPlayerView(AliyunVodPlayerView playerView) {
        // A null player is ignored. bigHolder must already be bound, and addView throws if
        // playerView still has another parent.
        if(playerView!=null){
            this.playerView=playerView;
            bigHolder.player_layout.removeAllViews();
            bigHolder.player_layout.addView(playerView);
        }
    }

    public View getItemView() {
        return headerView;
    }

    public Drawable getPlaceholderDrawable(float screenRatio,int actionType) {

        Drawable holder=placeholderBig169;
        // Any non-zero screen ratio uses the plain-colour placeholder. actionType 1 and unlisted
        // types keep the 16:9 one.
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

    @Override
    public void onClick2(int position) {
        if (theme.isLogins) {
            // A logged-in account with uType above 0 and no mobile number is sent to phone binding
            // instead of toggling, but only when binding is required by config.
            if(theme.getAccountInfo()!=null&&theme.getAccountInfo().getuType()>0&& StringUtils.isEmpty(theme.getAccountInfo().getMobile())&& ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)
            {//绑定手机号
                Bundle bundle=new Bundle();
                bundle.putBoolean("isBingPhone",true);
                bundle.putBoolean("isChangePhone",false);
                new OneKeyLoginHelper(activity,context,bundle,true);
            }else{
                // The selection flag is stored as the strings "true"/"false" under "state", and
                // every entry must have it, or equals throws on null.
                if (dataList.get(position).get("state").equals("true")) {
                    dataList.get(position).put("state", "false");
                    // Deselecting any item clears the whole id list before it is rebuilt.
                    selectedIds = "";
                } else dataList.get(position).put("state", "true");

                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(position).get("state").equals("true")) {
                        String tid = dataList.get(position).get("id");
                        tid = selectedIds + "," + tid;
                        selectedIds = tid;

                    }
                }

                if (selectedIds != null && !selectedIds.equals("")) {

                    String tid = selectedIds;
                    // Drops the leading separator produced by the concatenation, e.g. ",12,15"
                    // becomes "12,15".
                    if (selectedIds.substring(0, 1).equals(","))
                        selectedIds = tid.substring(1, tid.length());

                    recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_finish));
                    hasSelection=true;

                } else {
                    hasSelection=false;
                    recHolder.subRecommendTv.setText(context.getResources().getString(R.string.sub_explore_more));
                }
                recommendAdapter.notifyDataSetChanged();
            }


        } else {
            // Users who are not logged in get the login flow, and nothing is toggled.
            new OneKeyLoginHelper(activity,context,null);
        }
    }
}
