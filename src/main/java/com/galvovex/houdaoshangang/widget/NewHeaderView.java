/*
 * Shows a carousel of article cards at the head of a news list and opens the tapped article. Each
 * constructor reads the app-wide banner settings, the theme and the column to set the read-count
 * and publish-time flags, loads two placeholder drawables, and calls initViews, which inflates the
 * layout and sizes the banner from the screen width and ratio. setData installs a
 * BannerPagerAdapter over a list of string maps, picks the indicator and works out themeTextColor.
 * onBindView then fills each page from keys such as "title", "articleType", "countClick" and
 * "publishTime". A tap goes through onBannerClick to openArticle, which picks a screen by
 * articleType. When followBanner is set, each image's dominant colour is cached per image URL in
 * the application object and sent to the application's followBannerScroll listener when the page
 * changes.
 */
package com.galvovex.houdaoshangang.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliplayer.model.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.audio.ui.AudioDialogActivity;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.common.MapUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;
import com.galvovex.houdaoshangang.jifenMall.CreditActivity;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.DynamicHeightImageView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private View rootView;
    Banner banner;
    private int pageCount;
    /**
     * Width-to-height ratio of the banner. Every constructor overwrites it, and initViews may
     * reduce it further; the reduced value is then used for heights, placeholders and the
     * vignette.
     */
    private double ratio = 1.3333f;
    /**
     * Set to this in initViews and used as the inflation root, so the inflated layout becomes this
     * view's children.
     */
    private NewHeaderView selfView = null;
    private Context context = null;
    public Activity activity = null;

    /**
     * Holds the list last passed to setData; openArticle and the follow-banner page listener index
     * it by banner position.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private ArrayList<View> dotViews = null;
    /**
     * currentPage and previousPage are reset to 0 by setData and moved forward by onPageSelected,
     * which restyles the dot at each index.
     */
    private int currentPage = 0;
    private int previousPage = 0;
    /**
     * The three show flags are decided in the constructors and read on every bind. The two
     * read-count flags are split so that live items, with articleType "6", can be controlled on
     * their own.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    private boolean autoScroll = true;

    private CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);//缓存管理器
    /**
     * The application object itself is used as the theme holder, so the cast only works while the
     * application class is a ThemeData. Its themeGray and themeColor fields are also written by
     * this view.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Two ideographic spaces. They are added after the "original" tag text so the title starts
     * after the tag drawn over it, and their length is also cut from an ellipsized no-padding
     * title.
     */
    private String indentString = "　　";
    /**
     * Text size in sp for the hidden prefix in the older layout. Otherwise the prefix is drawn at
     * 10sp.
     */
    private int titleIndent = 15;
    /**
     * Ensures the first page's background colour is reported only once, whether it comes from a
     * fresh palette or from the cached colour map.
     */
    boolean firstScroll = true;
    private int columnId;
    private int autoScrollTime;

    /**
     * Set in the constructors. If the theme names a placeholder image and the matching file exists
     * in the image directory, it is decoded from that file; otherwise the bundled resource is
     * used.
     */
    private Drawable placeholder43Drawable, placeholder169Drawable;

    Activity hostActivity;
    RectangleIndicator rectangleIndicator;
    CircleIndicator circleIndicator;
    /**
     * 0 keeps the first bottom layout. 1 switches to the second bottom layout, which has left
     * tags, an "original" marker and one- or two-line titles, and also enables the bottom divider.
     */
    private int indicatorStyle = 0;
    private TextView leftOriginalText, leftTagText;
    public TextView tagText,bottomTagText;
    public ImageView topImage;
    public TextView tagTvText;
    public TextView tagTgText;
    public TextView titleText, readCountText, timeText;
    TextView bottomTitle;
    public TextView bottomTitle2, readCount2Text, time2Text;
    private TextView noPaddingTitle, noPaddingCount;
    public LinearLayout bottomLayout1, bottomLayout1Inner;
    public FrameLayout bottomLayout2;
    private View bottomDivider;

    public FrameLayout viewLayout;
    FrameLayout bannerFragmentLayout,bottomLayout1Parent;
    RelativeLayout bannerLayout;
    private NewsListCallback callback;
    private DynamicHeightImageView vignetteImage;
    private int themeTextColor;
    LayoutInflater inflater;
    public FrameLayout tagFrame ;
    public CornerTipView cornerTipView ;
    public TextView copyrightText;
    Column column;
    ArrayList<HashMap<String, String>> columnList;
    boolean isFromList;
    BannerPagerAdapter adapter;

    FrameLayout noPaddingLayout;
    private boolean noPaddingStyle;

    /**
     * Header margin in pixels, converted from the configured dp value in initViews. It is
     * subtracted from the banner height and added to margins and to the measured height.
     */
    private float headerMargin;
    CardView cardView;
    LinearLayout galleryLayout,normalLayout;
    /**
     * When true, images load as bitmaps so their colour can be extracted, page changes report a
     * colour, onMeasure records the banner position on screen, and the card's top margin is
     * dropped.
     */
    private boolean followBanner;
    boolean isTopQuick;
    /**
     * bannerWidth and bannerCenterX are filled by the one-time layout listener in setData.
     * onBindView compares against them to decide whether the time and read count overlap the
     * indicator.
     */
    private int bannerWidth;
    private int bannerCenterX;

    /**
     * These XML constructors only call super and never call initViews. Only the three
     * parameterised constructors inflate the layout and set the fields that the other methods
     * read.
     */
    public NewHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ratio is a Double that gets unboxed on assignment, so a null argument throws
     * NullPointerException. indicatorStyle stays 0 and isTopQuick stays false with this
     * constructor.
     */
    public NewHeaderView(Context context, int pageCount, int columnId, Double ratio, boolean hasViewAuth,
                         Column column, NewsListCallback callback,Activity activity) {
        super(context);
        this.columnId = columnId;
        this.pageCount = pageCount;
        this.ratio = ratio;
        this.column = column;
        hostActivity = activity;
        this.callback = callback;
        // autoScroll mirrors the configured flag and gates banner start and stop in
        // onWindowVisibilityChanged. initViews passes the same flag straight to the banner.
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll) {
            autoScroll = true;
        } else {
            autoScroll = false;
        }
        autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;
        String mdImgPath = "";
        // A file placeholder is only tried when the theme's placeholderImg is non-blank. A missing
        // file falls back to the bundled 4:3 resource.
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)) {
            mdImgPath = AppConstants.IMAGE_DIR + "/" + "bitmap_md43.png";
            File file = new File(mdImgPath);
            if (file.exists())
                placeholder43Drawable = new BitmapDrawable(BitmapUtils.decodeFile(mdImgPath));
            else
                placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_big_43);
        } else {
            placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_big_43);
        }

        // Same choice as above for the 16:9 placeholder, using its own file name and resource.
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)) {
            mdImgPath = AppConstants.IMAGE_DIR + "/" + "bitmap_md169.png";
            File file = new File(mdImgPath);
            if (file.exists())
                placeholder169Drawable = new BitmapDrawable(BitmapUtils.decodeFile(mdImgPath));
            else
                placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        } else {
            placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        // Every field that initViews reads (ratio, column, callback, host activity) is assigned
        // before this call. The show flags below are not used during inflation, so they can come
        // after it.
        initViews(context);
        String isHeadViewShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String isHeadViewLiveShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        // The order decides the result. A theme-wide hide wins, then a column whose showColRead is
        // "1", then a config value of "0". The final else runs only when themeData is null,
        // because the first two branches cover both values of isHideAllReadCount. In that branch,
        // hasViewAuth true also hides the counts.
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isBlank(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = true;
                }

                if (!StringUtils.isBlank(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {
                    showLiveReadCount = false;
                } else {
                    showLiveReadCount = true;
                }
            }

        } else {
            if (!StringUtils.isBlank(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {
                showReadCount = false;
            } else {
                // Reached only with a null theme. For example, config "1" with hasViewAuth true
                // gives showReadCount false, and the same config with hasViewAuth false gives
                // true.
                showReadCount = !hasViewAuth ? true : false;
            }

            if (!StringUtils.isBlank(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hasViewAuth ? true : false;
            }
        }
        // Publish time follows the same order: theme-wide hide, then column showColPubTime "1",
        // then config "0". Any other value, including blank, shows the time.
        String isHeadViewShowPublishTime = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isBlank(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {
                    showPublishTime = false;
                } else {
                    showPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isBlank(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }

    /**
     * Same setup as the first constructor, plus isFromList and columnList. indicatorStyle still
     * defaults to 0 and isTopQuick to false.
     */
    public NewHeaderView(Context context, int pageCount, int columnId, Double ratio, boolean hasViewAuth,
                         Column column, NewsListCallback callback, boolean isFromList, ArrayList<HashMap<String, String>> columnList,
                         Activity activity) {
        super(context);
        this.columnId = columnId;
        this.pageCount = pageCount;
        this.ratio = ratio;
        this.callback = callback;
        // isFromList and columnList are stored but not read anywhere else in this class.
        this.isFromList = isFromList;
        this.column = column;
        this.columnList = columnList;
        hostActivity = activity;
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll) {
            autoScroll = true;
        } else {
            autoScroll = false;
        }
        autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;
        String mdImgPath = "";
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)) {
            mdImgPath = AppConstants.IMAGE_DIR + "/" + "bitmap_md43.png";
            File file = new File(mdImgPath);
            if (file.exists())
                placeholder43Drawable = new BitmapDrawable(BitmapUtils.decodeFile(mdImgPath));
            else
                placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_big_43);
        } else {
            placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_big_43);
        }

        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)) {
            mdImgPath = AppConstants.IMAGE_DIR + "/" + "bitmap_md169.png";
            File file = new File(mdImgPath);
            if (file.exists())
                placeholder169Drawable = new BitmapDrawable(BitmapUtils.decodeFile(mdImgPath));
            else
                placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        } else {
            placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        initViews(context);
        String isHeadViewShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String isHeadViewLiveShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        // Same read-count order as the first constructor: theme hide, then column flag, then
        // config. hasViewAuth is consulted only when themeData is null.
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isBlank(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = true;
                }

                if (!StringUtils.isBlank(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {
                    showLiveReadCount = false;
                } else {
                    showLiveReadCount = true;
                }
            }

        } else {
            if (!StringUtils.isBlank(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {
                showReadCount = false;
            } else {
                showReadCount = !hasViewAuth ? true : false;
            }

            if (!StringUtils.isBlank(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hasViewAuth ? true : false;
            }
        }
        String isHeadViewShowPublishTime = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        // Same publish-time order as the first constructor.
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isBlank(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {
                    showPublishTime = false;
                } else {
                    showPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isBlank(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }

    //isTopQuick为true时，设置布局不同
    public NewHeaderView(Context context, boolean followBanner, int pageCount, int columnId, Double ratio, boolean hasViewAuth,
                         int indicatorStyle, Column column, NewsListCallback callback, boolean isFromList, ArrayList<HashMap<String, String>> columnList, boolean isTopQuick,
                         Activity activity) {
        // Unlike the other two, this constructor also takes followBanner, indicatorStyle and
        // isTopQuick, and assigns them before initViews so the margins and indicator offsets
        // computed there can use them.
        super(context);
        this.followBanner = followBanner;
        this.columnId = columnId;
        this.pageCount = pageCount;
        this.ratio = ratio;
        this.column = column;
        this.indicatorStyle = indicatorStyle;
        this.callback = callback;
        this.isFromList = isFromList;
        this.columnList = columnList;
        this.isTopQuick = isTopQuick;
        hostActivity = activity;
        if (ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll) {
            autoScroll = true;
        } else {
            autoScroll = false;
        }
        autoScrollTime = ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime;

        String mdImgPath = "";
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)) {
            mdImgPath = AppConstants.IMAGE_DIR + "/" + "bitmap_md43.png";
            File file = new File(mdImgPath);
            if (file.exists())
                placeholder43Drawable = new BitmapDrawable(BitmapUtils.decodeFile(mdImgPath));
            else
                placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_big_43);
        } else {
            placeholder43Drawable = context.getResources().getDrawable(R.drawable.holder_big_43);
        }

        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)) {
            mdImgPath = AppConstants.IMAGE_DIR + "/" + "bitmap_md169.png";
            File file = new File(mdImgPath);
            if (file.exists())
                placeholder169Drawable = new BitmapDrawable(BitmapUtils.decodeFile(mdImgPath));
            else
                placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        } else {
            placeholder169Drawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        initViews(context);
        String isHeadViewShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowReadCount;
        String isHeadViewLiveShowReadCount = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewLiveShowReadCount;
        // Same read-count order as the other constructors.
        if (themeData != null && themeData.isHideAllReadCount) {
            showReadCount = false;
            showLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                showReadCount = false;
                showLiveReadCount = false;
            } else {
                if (!StringUtils.isBlank(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {
                    showReadCount = false;
                } else {
                    showReadCount = true;
                }

                if (!StringUtils.isBlank(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {
                    showLiveReadCount = false;
                } else {
                    showLiveReadCount = true;
                }
            }

        } else {
            if (!StringUtils.isBlank(isHeadViewShowReadCount) && isHeadViewShowReadCount.equals("0")) {
                showReadCount = false;
            } else {
                showReadCount = !hasViewAuth ? true : false;
            }

            if (!StringUtils.isBlank(isHeadViewLiveShowReadCount) && isHeadViewLiveShowReadCount.equals("0")) {
                showLiveReadCount = false;
            } else {
                showLiveReadCount = !hasViewAuth ? true : false;
            }
        }
        String isHeadViewShowPublishTime = ReaderApplication.getInstace().configBean.BannerSetting.isHeadViewShowPublishTime;
        // Same publish-time order as the other constructors.
        if (themeData != null && themeData.isHideAllPublishDate) {
            showPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                showPublishTime = false;
            } else {
                if (!StringUtils.isBlank(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {
                    showPublishTime = false;
                } else {
                    showPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isBlank(isHeadViewShowPublishTime) && isHeadViewShowPublishTime.equals("0")) {
                showPublishTime = false;
            } else {
                showPublishTime = true;
            }
        }
    }

    /**
     * Order matters here. The inflate step must come first. The ratio is adjusted before any
     * height is computed. addPageListener runs once the banner view exists. The vignette ratio is
     * set last, from the adjusted ratio.
     */
    private void initViews(final Context context) {
        selfView = this;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // rootView is this view itself.
        rootView=inflater.inflate(ReaderApplication.getInstace().olderVersion? R.layout.new_headerview_older:R.layout.new_headerview, selfView);
        normalLayout =rootView.findViewById(R.id.layout_normal);
        galleryLayout=rootView.findViewById(R.id.layout_gallery);
        noPaddingLayout = rootView.findViewById(R.id.no_padding_style_layout);
        noPaddingTitle = rootView.findViewById(R.id.no_padding_style_title);
        noPaddingCount = rootView.findViewById(R.id.no_padding_style_count);
        noPaddingStyle = ReaderApplication.getInstace().configBean.BannerSetting.header_no_padding_new_style;
        // Gallery layout applies only when header_gallery is 1 and header_abel is 0. Otherwise the
        // no-padding flag picks the no-padding layout, and failing that the normal layout is
        // shown.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1
        && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0){
            normalLayout.setVisibility(View.GONE);
            galleryLayout.setVisibility(VISIBLE);
            noPaddingLayout.setVisibility(View.GONE);
        }else if (noPaddingStyle) {
            normalLayout.setVisibility(GONE);
            galleryLayout.setVisibility(GONE);
            noPaddingLayout.setVisibility(VISIBLE);
        } else {
            normalLayout.setVisibility(VISIBLE);
            galleryLayout.setVisibility(View.GONE);
            noPaddingLayout.setVisibility(View.GONE);
        }
        bottomTitle = rootView.findViewById(R.id.header_bottom_title);
        bannerLayout = rootView.findViewById(R.id.header_banner_layout);
        banner = rootView.findViewById(R.id.header_banner);
        banner.isAutoLoop(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScroll);
        banner.setLoopTime(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime);
        bannerFragmentLayout = rootView.findViewById(R.id.header_bannner_fragment);
        circleIndicator = rootView.findViewById(R.id.circle_indicator);
        rectangleIndicator = rootView.findViewById(R.id.rectang_indicator);
        // This local variable hides the cardView field. The field is assigned later from the same
        // id, so both refer to the same view.
        CardView cardView=rootView.findViewById(R.id.headed_newcardView);
        LinearLayout headerFragment=rootView.findViewById(R.id.header_fragment);
        // Height of the bottom line, 4dp when the line is shown and 0 otherwise. It is subtracted
        // from the gallery banner height so the line fits inside the header.
        int lineHeight= ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_line_show?DensityUtils.dip2px(context,4):0;
        int screenWidth= ScreenUtils.getScreenWidth(context);
        cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
        // A lower ratio makes the banner taller. In no-padding style, 1.3333 becomes 1.1333, about
        // 1.7778 becomes 1.3778, and 3 becomes 2. In gallery mode, about 1.7778 becomes 1.6528. On
        // a 1080px screen, 1.3333 gives 810px and 1.1333 gives about 953px. Values outside these
        // bands are unchanged.
        if (noPaddingStyle) {
            if(ratio>=1.3 && ratio<=1.4){
                ratio-=0.2;
            }else if(ratio>=1.7 && ratio<=1.8){
                ratio-=0.4;
            }else if(ratio==3){
                ratio-=1f;
            }
        }else if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1){
            if(ratio>=1.7 && ratio<=1.8){
                ratio-=0.125;
            }
        }
        headerMargin=DensityUtils.dip2px(context,ReaderApplication.getInstace().configBean.BannerSetting.header_marin_size);
        // Example: width 1080 and ratio 1.7778 give (int)607.5 = 607; with a 30px header margin
        // the result is 577. The first cast truncates before the margin is subtracted.
        int bannerHeight=(int)((int)(screenWidth/ratio)-headerMargin);
        ViewGroup.LayoutParams headerFragmentLayoutParams = headerFragment.getLayoutParams();
        headerFragmentLayoutParams.height =ViewGroup.LayoutParams.WRAP_CONTENT;
        headerFragment.setLayoutParams(headerFragmentLayoutParams);

        ViewGroup.LayoutParams lineHeaderFragemntLayoutParams = bannerLayout.getLayoutParams();
        lineHeaderFragemntLayoutParams.height =bannerHeight;
        bannerLayout.setLayoutParams(lineHeaderFragemntLayoutParams);

        ViewGroup.LayoutParams bannerLayoutParams = banner.getLayoutParams();
        bannerLayoutParams.height = bannerHeight;
        banner.setLayoutParams(bannerLayoutParams);

        // Gallery mode shows neighbouring pages beside the current one through the library's
        // gallery effect. The height then comes from the width minus 16dp when a margin is set, or
        // minus 5dp when it is not.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1){
            banner.setBannerGalleryEffect(6, 10);
            if (headerMargin>0) {
                // Example at density 3: (1080 − 48) / 1.6528 ≈ 624, minus a 12px line gives 612.
                // The same height is given to the banner and the card, and the header gets the
                // height plus the line.
                bannerHeight = (int) ((screenWidth - DensityUtils.dip2px(context, 16)) / ratio) - lineHeight;
                ViewGroup.LayoutParams headerLayoutFragmentLayoutParams = banner.getLayoutParams();
                headerLayoutFragmentLayoutParams.height = bannerHeight;
                banner.setLayoutParams(headerLayoutFragmentLayoutParams);

                ViewGroup.MarginLayoutParams cardViewParams= (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                cardViewParams.height=bannerHeight;
                cardView.setLayoutParams(cardViewParams);

                ViewGroup.LayoutParams headerFragemntLayoutParams = headerFragment.getLayoutParams();
                headerFragemntLayoutParams.height =lineHeight+bannerHeight;
                headerFragment.setLayoutParams(headerFragemntLayoutParams);

                ViewGroup.MarginLayoutParams circleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                if (isTopQuick){
                    // With top quick the indicator sits the configured card margin above the
                    // bottom. Without it, the header margin is added too. The older theme adds
                    // 10dp in both cases.
                    circleIndicatorLayoutParams.bottomMargin=DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }else {
                    circleIndicatorLayoutParams.bottomMargin=(int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+headerMargin+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0));
                }
                circleIndicator.setLayoutParams(circleIndicatorLayoutParams);

                ViewGroup.MarginLayoutParams rectangleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                if (isTopQuick) {
                    rectangleIndicatorLayoutParams.bottomMargin=DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }else {
                    rectangleIndicatorLayoutParams.bottomMargin=(int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+headerMargin+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0));
                }
                rectangleIndicator.setLayoutParams(rectangleIndicatorLayoutParams);

                ViewGroup.MarginLayoutParams cardViewLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                cardViewLayoutParams.leftMargin=0;
                cardViewLayoutParams.rightMargin=0;
                // The card's side margins are cleared so gallery pages span the width. The top
                // margin equals the header margin except in top-quick mode, where it is 0.
                cardViewLayoutParams.topMargin=(int) headerMargin;
                if (isTopQuick){
                    cardViewLayoutParams.topMargin=0;
                }
                cardView.setLayoutParams(cardViewLayoutParams);

                // On the first tab of the new home screen with follow-banner colour change on, the
                // banner background is made transparent so the colour reported behind it shows
                // through.
                if (hostActivity!=null && hostActivity instanceof HomeActivityNew
                        && ((HomeActivityNew) hostActivity).currentIndex == 0
                 && ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change){
                    banner.setBackgroundColor(Color.TRANSPARENT);
                }
            }else {
                ViewGroup.LayoutParams headerLayoutFragmentLayoutParams = banner.getLayoutParams();
                headerLayoutFragmentLayoutParams.height = (int) ((screenWidth - DensityUtils.dip2px(context, 5)) / ratio);
                banner.setLayoutParams(headerLayoutFragmentLayoutParams);

                ViewGroup.MarginLayoutParams cardViewParams= (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                cardViewParams.height=(int) ((screenWidth - DensityUtils.dip2px(context, 5)) / ratio);
                cardView.setLayoutParams(cardViewParams);

                ViewGroup.LayoutParams headerFragemntLayoutParams = headerFragment.getLayoutParams();
                headerFragemntLayoutParams.height =(int) ((screenWidth - DensityUtils.dip2px(context, 5)) / ratio);
                headerFragment.setLayoutParams(headerFragemntLayoutParams);

                // Without a header margin, the gallery indicators use fixed offsets of 23dp for
                // circles and 13dp for rectangles. The older layout and older theme each add a
                // further 10dp to the circle offset.
                ViewGroup.MarginLayoutParams circleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                circleIndicatorLayoutParams.bottomMargin=DensityUtils.dip2px(context,23)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                if (ReaderApplication.getInstace().olderVersion){
                    circleIndicatorLayoutParams.bottomMargin+=DensityUtils.dip2px(context,10)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);

                }
                circleIndicator.setLayoutParams(circleIndicatorLayoutParams);

                ViewGroup.MarginLayoutParams rectangleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                rectangleIndicatorLayoutParams.bottomMargin=DensityUtils.dip2px(context, 13)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                rectangleIndicator.setLayoutParams(rectangleIndicatorLayoutParams);
            }
        }else{
            // Outside gallery mode the banner gets the configured left and right margins. The card
            // margins are only changed when a header margin is set.
            ViewGroup.MarginLayoutParams bannerMarginParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            bannerMarginParams.leftMargin=DensityUtils.dip2px(context,ReaderApplication.getInstace().configBean.BannerSetting.header_left_right_magin);
            bannerMarginParams.rightMargin=DensityUtils.dip2px(context,ReaderApplication.getInstace().configBean.BannerSetting.header_left_right_magin);
            banner.setLayoutParams(bannerMarginParams);
            if (headerMargin>0){
                ViewGroup.MarginLayoutParams viewLayoutParams= (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                if (isTopQuick){
                    viewLayoutParams.topMargin = 0;
                }else {
                    // In follow-banner mode the card keeps no top margin, so the banner touches
                    // the area above it, which takes the reported colour.
                    viewLayoutParams.topMargin = followBanner ? 0 : (int) headerMargin;
                }
                viewLayoutParams.leftMargin = (int) headerMargin;
                viewLayoutParams.rightMargin = (int) headerMargin;
                // The bottom margin is the header margin minus 4dp, leaving room for the bottom
                // line.
                viewLayoutParams.bottomMargin = (int)headerMargin-DensityUtils.dip2px(context, 4);
                cardView.setLayoutParams(viewLayoutParams);

                ViewGroup.MarginLayoutParams circleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                if (isTopQuick){
                    circleIndicatorLayoutParams.bottomMargin=DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }else {
                    circleIndicatorLayoutParams.bottomMargin=DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                circleIndicator.setLayoutParams(circleIndicatorLayoutParams);

                ViewGroup.MarginLayoutParams rectangleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                if (isTopQuick) {
                    rectangleIndicatorLayoutParams.bottomMargin=(int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size)+headerMargin)+(themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }else {
                    // Without top quick, the rectangle indicator is raised by the card margin plus
                    // twice the header margin, while the circle indicator above uses only the card
                    // margin.
                    rectangleIndicatorLayoutParams.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size) + headerMargin+headerMargin) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                }
                rectangleIndicator.setLayoutParams(rectangleIndicatorLayoutParams);
            }else {
                ViewGroup.MarginLayoutParams circleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) circleIndicator.getLayoutParams();
                circleIndicatorLayoutParams.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size) + headerMargin) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                circleIndicator.setLayoutParams(circleIndicatorLayoutParams);

                ViewGroup.MarginLayoutParams rectangleIndicatorLayoutParams = (ViewGroup.MarginLayoutParams) rectangleIndicator.getLayoutParams();
                rectangleIndicatorLayoutParams.bottomMargin = (int) (DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_cardView_marin_size) + headerMargin) + (themeData.olderVersion ? DensityUtils.dip2px(context, 10) : 0);
                rectangleIndicator.setLayoutParams(rectangleIndicatorLayoutParams);
            }
        }
        // The page listener is registered before any data exists. It only acts when a page is
        // selected, and it reads dataList at that time.
        addPageListener();
        titleText = rootView.findViewById(R.id.title);
        bottomTitle2 = rootView.findViewById(R.id.header_bottom_title2);
        topImage = rootView.findViewById(R.id.img_top_news_image);
        tagText = rootView.findViewById(R.id.header_tag);
        tagFrame = rootView.findViewById(R.id.header_tag_fl);
        cornerTipView = rootView.findViewById(R.id.header_tag_ctv);
        bottomTagText = rootView.findViewById(R.id.tv_bottom_tag);
        tagTvText = rootView.findViewById(R.id.header_tag_tv);
        tagTgText = rootView.findViewById(R.id.header_tag_tg);
        readCountText = rootView.findViewById(R.id.read_count);
        readCount2Text = rootView.findViewById(R.id.read_count_2);
        timeText = rootView.findViewById(R.id.time);
        time2Text = rootView.findViewById(R.id.time_2);
        copyrightText = rootView.findViewById(R.id.tv_news_item_copyright);
        viewLayout = rootView.findViewById(R.id.header_view_lay);
        cardView = rootView.findViewById(R.id.headed_newcardView);
        // This sets the card's corner radius again after the field is assigned. In gallery mode a
        // later line resets it to 0.
        cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
        // One configured title size, chosen by the older-version flag, applies to all four title
        // views. onBindView applies the same value to each page.
        int titleSize = ReaderApplication.getInstace().olderVersion ? ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_older :
                ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_normal;
        noPaddingTitle.setTextSize(titleSize);
        bottomTitle.setTextSize(titleSize);
        bottomTitle2.setTextSize(titleSize);
        titleText.setTextSize(titleSize);
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1)cardView.setRadius(0);
        // The card background is transparent when home style 1 is used and the first page is a
        // news list containing the banner; otherwise it is white.
        cardView.setCardBackgroundColor(context.getResources().getColor(ReaderApplication.getInstace().configBean.use_home_style==1
                && ReaderApplication.getInstace().firstPageIsNewsListContainBanner? R.color.transparent:R.color.white));
        bottomLayout1 = rootView.findViewById(R.id.header_bottom_lay1);
        bottomLayout2 = rootView.findViewById(R.id.header_bottom_lay2);

        bottomDivider = rootView.findViewById(R.id.header_view_bottom_v);
        leftOriginalText = rootView.findViewById(R.id.header_left_original);
        leftTagText = rootView.findViewById(R.id.header_left_tag);
        bottomLayout1Parent = rootView.findViewById(R.id.header_bottom_lay1_parent);
        bottomLayout1Inner = rootView.findViewById(R.id.header_bottom_lay1_1);
        // The divider shows only when indicatorStyle is not 0 and the bottom line is enabled. A
        // positive configured top margin then moves it down.
        bottomDivider.setVisibility(indicatorStyle == 0 || !ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_line_show ? GONE : VISIBLE);
        if (bottomDivider.getVisibility() == VISIBLE) {
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size > 0) {
                ViewGroup.MarginLayoutParams pm = (ViewGroup.MarginLayoutParams) bottomDivider.getLayoutParams();
                pm.topMargin = DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_splite_line_margin_top_size);
                bottomDivider.setLayoutParams(pm);
            }
        }
        viewLayout.setVisibility(GONE);
        vignetteImage = rootView.findViewById(R.id.vignetting);
        // Uses the ratio as adjusted above. For example, 1.3333 reduced to 1.1333 gives a height
        // ratio of about 0.88.
        vignetteImage.setHeightRatio(1 / ratio);
    }

    /**
     * The data object from the banner is ignored, and the position is used to index dataList
     * instead.
     */
    private void onBannerClick(Object data, int position) {
        openArticle(position);
    }

    /**
     * Palette runs in the background with at most 10 colours. The dominant swatch is preferred,
     * then the vibrant one, then 0. The value is cached under the URL even when it is 0, so later
     * loads reuse it instead of extracting again.
     */
    final void extractPaletteColor(Bitmap bitmap, String url, int position) {
        Palette.from(bitmap).maximumColorCount(10).generate(new Palette.PaletteAsyncListener() {
            @Override public void onGenerated(Palette palette) {
                Palette.Swatch vibrant = palette.getVibrantSwatch();
                Palette.Swatch vibrantbg = palette.getDominantSwatch();

                Palette.Swatch dark = palette.getDarkVibrantSwatch();
                Palette.Swatch light = palette.getLightVibrantSwatch();
                Palette.Swatch darkmuted = palette.getDarkMutedSwatch();
                Palette.Swatch lightmuted = palette.getLightMutedSwatch();
                Palette.Swatch muted = palette.getMutedSwatch();
                final int color= vibrantbg!=null?vibrantbg.getRgb():(vibrant!=null?vibrant.getRgb():0);
                ReaderApplication.getInstace().fllowBannerBgColorMap.put(url,color);
                // Only the first palette result for page 0 is reported immediately, with 0 turned
                // into white. Other pages report their cached colour when they are selected, in
                // addPageListener.
                if (firstScroll && position ==0) {
                    firstScroll=false;
                    if (ReaderApplication.followBannerScroll!=null){
                        ReaderApplication.followBannerScroll.onBannerScrolled(url,color==0? Color.WHITE:color,position);
                    }
                }
            }
        });
    }

    /**
     * Adapts the list of string maps to banner pages. Each page has its own view holder, and the
     * pages share the header's flags, ratio and theme colour.
     */
    public class BannerPagerAdapter extends BannerAdapter<HashMap<String, String>, BannerViewHolder> {
        final NewHeaderView newHeaderView = NewHeaderView.this;

        public BannerPagerAdapter(List<HashMap<String, String>> mDatas) {
            super(mDatas);
        }

        @Override
        public void onBindView(final BannerViewHolder holder, final HashMap<String, String> bean, final int position, int size) {

            holder.cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
            // Any gallery setting other than 0 gives the page card a bottom margin equal to the
            // header margin, except in top-quick mode.
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery!=0 && !isTopQuick){
                ViewGroup.MarginLayoutParams cardViewLayoutParams= (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                cardViewLayoutParams.bottomMargin=(int)headerMargin;
                holder.cardView.setLayoutParams(cardViewLayoutParams);
            }
            // Same layout choice as in initViews. Only the gallery branch sets the gallery title,
            // which header_title_show 1 hides.
            if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1
            && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0){
                holder.galleryLayout.setVisibility(VISIBLE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.bottomTitle.setText(bean.get("title"));
                if (ReaderApplication.getInstace().configBean.BannerSetting.header_title_show == 1) {
                    holder.bottomTitle.setVisibility(GONE);
                }
            }else if (noPaddingStyle) {
                holder.galleryLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.GONE);
                holder.noPaddingLayout.setVisibility(VISIBLE);
                holder.noPaddingTitle.setText(bean.get("title"));
                // Example: positions 0 and 8 show "01" and "09"; position 9 shows "10".
                int displayIndex = position + 1;
                String positionStr = displayIndex < 10 ? "0" + displayIndex : "" + displayIndex;
                holder.noPaddingCount.setTextColor(themeTextColor);
                holder.noPaddingCount.setText(positionStr);
                // After layout, if the last line is ellipsized, the hidden character count plus
                // the indent length is cut off and "..." is added. For example, 40 characters with
                // 6 hidden keep the first 32. The listener removes itself, so it runs once per
                // binding.
                holder.noPaddingTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.noPaddingTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final Layout layout = holder.noPaddingTitle.getLayout();
                        if (layout != null) {
                            int l = layout.getEllipsisCount(holder.noPaddingTitle.getLineCount() - 1);
                            if (l > 0) {
                                String s = holder.noPaddingTitle.getText().toString().substring(0, holder.noPaddingTitle.getText().length() - l - indentString.length()) + "...";
                                holder.noPaddingTitle.setText(s);
                            }
                        }
                    }
                });
            } else {
                // Outside gallery and no-padding styles, the normal layout is only made visible
                // when header_abel is 1. Otherwise it keeps its inflated state.
                holder.galleryLayout.setVisibility(View.GONE);
                if (ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 1) {
                    holder.normalLayout.setVisibility(VISIBLE);
                }
            }

            final String articleType = bean.get("articleType");
            // The suffix is always appended, so mReadCount is never blank and the later blank
            // checks do not hide it. When countClick is present it must parse as a float, and live
            // items, type "6", use the "join" string instead of "read".
            String mReadCount = bean.get("countClick") + context.getString(R.string.home_read_people);
            if (!StringUtils.isBlank(bean.get("countClick"))) {
                mReadCount = StringUtils.formatCount(Float.valueOf(bean.get("countClick")).floatValue()) + context.getString("6".equals(articleType) ? R.string.people_join : R.string.people_read);
            }
            // A blank publish time becomes null, so the later display check hides the time views.
            String mPublishTime = bean.get("publishTime");
            if (!StringUtils.isBlank(mPublishTime)) {
                mPublishTime = DateUtils.formatPublishTime(mPublishTime);
            } else {
                mPublishTime = null;
            }
            // The real publish time is only used for articleType "3", and it replaces the
            // formatted time further down.
            String mRealPublishTime = bean.get("realPublishTime");
            if (mRealPublishTime != null && !mRealPublishTime.equals("")) {
                mRealPublishTime = DateUtils.formatPublishTime(mRealPublishTime);
            } else {
                mRealPublishTime = null;
            }
            String mCopyrightFlag = null;
            if (bean.containsKey("isCopyright")) {
                mCopyrightFlag = bean.get("isCopyright");
            }
            String url = bean.get("");
            if (StringUtils.isBlank(url)) {
                url = bean.get("");
            }
            if (StringUtils.isBlank(url)) {
                url = bean.get("");
            }
            String imageUrl = bean.get("imgUrl");
            String mArticleName = bean.get("title");
            int titleSize = ReaderApplication.getInstace().olderVersion ? ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_older :
                    ReaderApplication.getInstace().configBean.BannerSetting.list_banner_title_size_normal;
            holder.bottomTitle.setTextSize(titleSize);
            holder.titleText.setTextSize(titleSize);
            holder.bottomTitle2.setTextSize(titleSize);
            holder.noPaddingTitle.setTextSize(titleSize);

            // The configured alpha must parse as a float. 0.5 leaves the inflated backgrounds
            // alone. 1.0 uses the third shape, 0 removes the background, and any other value uses
            // the second shape. For example, 0.8 gives the second shape at 80% opacity on all
            // three layers.
            float headerBottomBgAlpha = Float.parseFloat(ReaderApplication.getInstace().configBean.BannerSetting.headerBottomBgAlpha);
            if (headerBottomBgAlpha!=0.5f){
                Drawable newsTopShapeBgDrawable= headerBottomBgAlpha==1.0f ? getResources().getDrawable(R.drawable.news_top_shape_bg3)
                        : ( headerBottomBgAlpha!=0.0f ? context.getResources().getDrawable(R.drawable.news_top_shape_bg2):null);
                holder.galleryBottomBg.setBackground(newsTopShapeBgDrawable);
                holder.galleryBottomBg2.setBackground(newsTopShapeBgDrawable);
                holder.bottomLayout1Inner.setBackground(newsTopShapeBgDrawable);
                holder.galleryBottomBg.setAlpha(headerBottomBgAlpha);
                holder.galleryBottomBg2.setAlpha(headerBottomBgAlpha);
                holder.bottomLayout1Inner.setAlpha(headerBottomBgAlpha);
            }

            String adSubscript = "";
            if (!StringUtils.isBlank(MapUtils.getString(bean, "adSubscript"))) {
                adSubscript = MapUtils.getString(bean, "adSubscript");
            }
            // Style 1 shows only the second bottom layout. Ads, type "8", get one title line there
            // and every other type gets two.
            if (indicatorStyle == 1) {
                holder.bottomLayout1.setVisibility(GONE);
                holder.bottomLayout2.setVisibility(VISIBLE);
                holder.bottomLayout1Inner.setVisibility(GONE);
                holder.bottomLayout1Parent.setVisibility(GONE);
                if ("8".equalsIgnoreCase(articleType)) {
                    holder.bottomTitle2.setMaxLines(1);
                } else {
                    holder.bottomTitle2.setMaxLines(2);
                }
            } else {
                holder.bottomLayout1.setVisibility(VISIBLE);
                holder.bottomLayout2.setVisibility(GONE);
                holder.bottomLayout1Inner.setVisibility(VISIBLE);
                holder.bottomLayout1Parent.setVisibility(VISIBLE);
            }
            holder.titleText.setText(bean.get("title"));
            //控制文字标题左边标签的脚注和左边首文字缩进
            if (indicatorStyle == 1) {
                // The "original" marker is shown only when isCopyright is "1", and it is coloured
                // with the theme text colour.
                if (!StringUtils.isBlank(mCopyrightFlag) && "1".equalsIgnoreCase(mCopyrightFlag)) {//原创显示
                    holder.leftOriginalText.setVisibility(VISIBLE);
                    applyTagColor(holder.leftOriginalText, themeTextColor);
                } else {
                    holder.leftOriginalText.setVisibility(GONE);
                }

                // Types 20, 3, 6, 0 and 4 may show a status tag on the left. The tag text comes
                // from the live, activity or vote branches below, and an unparseable status stays
                // -1 and matches no branch.
                if ("20".equals(articleType) || "3".equals(articleType) || "6".equals(articleType) ||
                        "0".equals(articleType) || "4".equals(articleType)) {
                    holder.leftTagText.setVisibility(VISIBLE);
                    String mWillLive = "";
                    if ("3".equals(articleType)) {
                        applyTagColor(holder.leftTagText, themeTextColor);
                        mWillLive = "";
                    } else if ("6".equals(articleType)) {
                        HashMap<String, String> liveStatusList = getLiveStatus(bean, "living");
                        if (!StringUtils.isBlank(liveStatusList.get("livingStatus"))) {
                            int livingStatus = -1;
                            try {
                                livingStatus = Integer.parseInt(liveStatusList.get("livingStatus"));
                            } catch (Exception e) {
                            }
                            // A live item that has not started shows its start time in minute
                            // format.
                            if (livingStatus == 0) {     //未直播,倒计时
                                String time = DateUtils.formatDate(bean.get("startTime"), "yyyy-MM-dd HH:mm", "");
                                mWillLive = "" + time;
                                applyTagColor(holder.leftTagText, themeTextColor);
                            } else if (1 == livingStatus) {//正在直播中
                                String readCountInfo = StringUtils.formatCount(Float.valueOf(bean.get("countClick")));
                                mWillLive = "" + readCountInfo + "";
                                applyTagColor(holder.leftTagText, themeTextColor);
                            } else if (2 == livingStatus) {//直播结束
                                String readCountInfo = StringUtils.formatCount(Float.valueOf(bean.get("countClick")));
                                mWillLive = "" + readCountInfo + "";
                                applyTagColor(holder.leftTagText, Color.parseColor(""));
                            }
                        }
                    } else if (!StringUtils.isBlank(bean.get("activeStartTime")) && !StringUtils.isBlank(bean.get("activeEndTime"))) {//显示活动状态
                        HashMap<String, String> liveStatusList = getLiveStatus(bean, "active");
                        if (!StringUtils.isBlank(liveStatusList.get("livingStatus"))) {
                            int livingStatus = -1;
                            try {
                                livingStatus = Integer.parseInt(liveStatusList.get("livingStatus"));
                            } catch (Exception e) {
                            }
                            if (livingStatus == 0) {     //活动未开始
                                applyTagColor(holder.leftTagText, themeTextColor);
                                mWillLive = "";
                            } else if (1 == livingStatus) {//活动进行中
                                applyTagColor(holder.leftTagText, themeTextColor);
                                mWillLive = "";
                            } else if (2 == livingStatus) {//活动结束
                                applyTagColor(holder.leftTagText, Color.parseColor(""));
                                mWillLive = "";
                            }
                        }
                    } else if (!StringUtils.isBlank(bean.get("投票开始时间")) && !StringUtils.isBlank(bean.get("投票结束时间"))) {//显示投票状态
                        HashMap<String, String> liveStatusList = getLiveStatus(bean, "vote");
                        if (!StringUtils.isBlank(liveStatusList.get("livingStatus"))) {
                            int livingStatus = -1;
                            try {
                                livingStatus = Integer.parseInt(liveStatusList.get("livingStatus"));
                            } catch (Exception e) {
                            }
                            if (livingStatus == 0) {     //投票未开始
                                applyTagColor(holder.leftTagText, themeTextColor);
                                mWillLive = "";
                            } else if (1 == livingStatus) {//投票进行中
                                applyTagColor(holder.leftTagText, themeTextColor);
                                mWillLive = "";
                            } else if (2 == livingStatus) {//投票结束
                                applyTagColor(holder.leftTagText, Color.parseColor(""));
                                mWillLive = "";
                            }
                        }
                    }
                    // With a tag, the title is prefixed with the tag and marker text, and that
                    // prefix is made transparent and small. The real tag views draw over the gap.
                    // For example, a 5-character tag plus a 2-character marker hide characters 0
                    // to 7.
                    if (!StringUtils.isBlank(mWillLive)) {
                        holder.leftTagText.setText(mWillLive);
                        String leftOriTitle = "";
                        if (holder.leftOriginalText.getVisibility() == VISIBLE) {
                            leftOriTitle = holder.leftOriginalText.getText().toString() + "";
                        }
                        //左起大标签，后跟原创
                        SpannableStringBuilder spanString = new SpannableStringBuilder(holder.leftTagText.getText() + leftOriTitle + "" + bean.get("title"));
                        //前景色截取
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        //0 到自定i长度设置透明色
                        spanString.setSpan(colorSpan, 0, holder.leftTagText.getText().length() + leftOriTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ReaderApplication.getInstace().olderVersion ? titleIndent : 10, true);
                        spanString.setSpan(sizeSpan, 0, holder.leftTagText.getText().length() + leftOriTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.bottomTitle2.setText(spanString);

                        // Runs after the text is laid out. A title of two or more lines moves the
                        // tag and marker down 4dp to line up with the first line; one line keeps
                        // them at 0.
                        holder.bottomTitle2.post(new Runnable() {
                            @Override
                            public void run() {
                                int nSpace;
                                int lineCount = holder.bottomTitle2.getLineCount();
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.leftTagText.getLayoutParams();
                                if (lineCount >= 2) {
                                    nSpace = 4;
                                } else {
                                    nSpace = 0;
                                }
                                lp.topMargin = DensityUtils.dip2px(context, nSpace);
                                holder.leftTagText.setLayoutParams(lp);
                                if (holder.leftOriginalText.getVisibility() == VISIBLE) {
                                    LinearLayout.LayoutParams origLp = (LinearLayout.LayoutParams) holder.leftOriginalText.getLayoutParams();
                                    origLp.topMargin = DensityUtils.dip2px(context, (lineCount >= 2 ? 4 : 0));
                                    holder.leftOriginalText.setLayoutParams(origLp);
                                }
                            }
                        });

                    } else {
                        // With no status text, the tag is hidden, but the marker still reserves
                        // its space. The indent is added after it as a hidden prefix.
                        holder.leftTagText.setVisibility(GONE);
                        if (holder.leftOriginalText.getVisibility() == VISIBLE) {
                            String leftText = holder.leftOriginalText.getText().toString() + indentString;
                            SpannableStringBuilder spanString = new SpannableStringBuilder(leftText + bean.get("title"));
                            //前景色截取
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                            //0 到自定i长度设置透明色
                            spanString.setSpan(colorSpan, 0, leftText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            //设置字体大小
                            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ReaderApplication.getInstace().olderVersion ? titleIndent : 10, true);
                            spanString.setSpan(sizeSpan, 0, leftText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.bottomTitle2.setText(spanString);
                        } else {
                            String titleText = bean.get("title");
                            holder.bottomTitle2.setText(StringUtils.formatTitle(titleText, context));
                        }
                    }
                } else if ("8".equals(articleType)) {//广告
                    // For ads the subscript is placed only after layout. An ellipsized title is
                    // cut by the hidden count plus the subscript length and the subscript shows in
                    // its own view. For example, 30 characters, 4 hidden and a 2-character
                    // subscript keep 24 followed by "...".
                    holder.leftTagText.setVisibility(GONE);
                    holder.bottomTitle2.setText(StringUtils.formatTitle(mArticleName, context));
                    final String subscriptText = adSubscript;
                    holder.bottomTitle2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.bottomTitle2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            final Layout layout = holder.bottomTitle2.getLayout();
                            if (layout != null) {
                                int l = layout.getEllipsisCount(holder.bottomTitle2.getLineCount() - 1);
                                if (l > 0) {
                                    if (!StringUtils.isBlank(subscriptText)) {//标题被省略时截去角标的长度，角标单独显示
                                        int subscriptLen = subscriptText.length();
                                        holder.tagTgText.setVisibility(VISIBLE);
                                        String titleLen = holder.bottomTitle2.getText().toString();
                                        String s = titleLen.substring(0, holder.bottomTitle2.getText().length() - l - subscriptLen);
                                        holder.bottomTitle2.setText(s + "...");
                                    }
                                } else {//标题未被省略，角标接在标题后
                                    // When the title fits, the subscript is added after a space
                                    // with a styled span and the separate subscript view is
                                    // hidden.
                                    if (!StringUtils.isBlank(subscriptText)) {
                                        String spacedSubscript = " " + subscriptText;
                                        holder.tagTgText.setVisibility(GONE);
                                        SpannableString spanString = new SpannableString(mArticleName + spacedSubscript);
                                        TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.header_view_title_start_tab_style);
                                        spanString.setSpan(span, mArticleName.length(), mArticleName.length() + spacedSubscript.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        holder.bottomTitle2.setText(spanString, TextView.BufferType.SPANNABLE);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // Every other type shows no status tag. Only the marker prefix is applied, or
                    // the plain formatted title when there is no marker.
                    holder.leftTagText.setVisibility(GONE);
                    //判断是否有原创小标是否显示
                    if (holder.leftOriginalText.getVisibility() == VISIBLE) {
                        String leftText = holder.leftOriginalText.getText().toString() + indentString;
                        SpannableStringBuilder spanString = new SpannableStringBuilder(leftText + bean.get("title"));
                        //前景色截取
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        //0 到自定i长度设置透明色
                        spanString.setSpan(colorSpan, 0, leftText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        //设置字体大小
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ReaderApplication.getInstace().olderVersion ? titleIndent : 10, true);
                        spanString.setSpan(sizeSpan, 0, leftText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.bottomTitle2.setText(spanString);
                    } else {
                        String title = bean.get("title");
                        holder.bottomTitle2.setText(StringUtils.formatTitle(title, context));
                    }
                }
            }

            // Writes to the shared theme object: gray mode 0 with no theme colour becomes 2, which
            // setData reads as "use the configured colour".
            if (themeData.themeGray == 0 && StringUtils.isBlank(themeData.themeColor)) {
                themeData.themeGray = 2;
            }

            // 1 allows two title lines centred vertically, and 0 forces one line. Any other value
            // keeps the inflated settings.
            if (ReaderApplication.getInstace().configBean.BannerSetting.news_head_title_rows == 1) {
                holder.titleText.setMaxLines(2);
                holder.bottomTitle2.setMaxLines(2);
                holder.bottomLayout1.setGravity(Gravity.CENTER_VERTICAL);
            } else if (ReaderApplication.getInstace().configBean.BannerSetting.news_head_title_rows == 0) {
                holder.titleText.setSingleLine();
                holder.bottomTitle2.setSingleLine();
            }
            // A tag is hidden when it is blank or when style 1 is active. Position 0 shows it
            // below the title, cut to 6 characters. Any other position shows it as a corner tip in
            // the theme colour.
            if (StringUtils.isBlank(bean.get("tag")) || indicatorStyle == 1) {
                holder.tagText.setVisibility(GONE);
                holder.tagFrame.setVisibility(GONE);
            } else {
                if (ReaderApplication.getInstace().configBean.BannerSetting.headerTagPosition == 0) {
                    holder.tagText.setVisibility(GONE);
                    holder.tagFrame.setVisibility(GONE);
                    holder.bottomTagText.setVisibility(VISIBLE);
                    String mLabel = bean.get("tag");
                    if (mLabel != null && mLabel.length() > 6) {
                        mLabel = mLabel.substring(0, 6);
                    }
                    holder.bottomTagText.setText(mLabel);
                } else {
                    holder.tagText.setVisibility(GONE);
                    holder.tagFrame.setVisibility(VISIBLE);
                    holder.cornerTipView.setText(bean.get("tag"));
                    holder.tagTvText.setText(bean.get("tag"));
                    holder.cornerTipView.setTipBackgroundColor(themeTextColor);
                }
            }

            //判断不同新闻类型阅读量是否显示脚注
            if (articleType != null && !articleType.equals("8")) {//非广告样式
                if (!StringUtils.isBlank(mReadCount) && showReadCount && !articleType.equals("6")) {
                    holder.readCountText.setVisibility(VISIBLE);
                    holder.readCountText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.readCountText.setText(mReadCount);

                    holder.readCount2Text.setVisibility(VISIBLE);
                    holder.readCount2Text.setText(mReadCount);
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                            && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                        holder.galleryReadCount.setText(mReadCount);
                        holder.galleryReadCount.setVisibility(VISIBLE);
                    }
                } else if (!StringUtils.isBlank(mReadCount) && showLiveReadCount && articleType.equals("6")) {
                    holder.readCountText.setVisibility(VISIBLE);
                    holder.readCountText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.readCountText.setText(mReadCount);

                    holder.readCount2Text.setVisibility(VISIBLE);
                    holder.readCount2Text.setText(mReadCount);
                    if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                            && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                        holder.galleryReadCount.setText(mReadCount);
                        holder.galleryReadCount.setVisibility(VISIBLE);
                    }
                } else {
                    holder.galleryReadCount.setVisibility(GONE);
                    holder.readCountText.setVisibility(GONE);
                    holder.readCount2Text.setVisibility(GONE);
                }
            } else {
                // Ads, and items with no type, show the ad subscript in the read-count slot in the
                // theme colour. The separate subscript view appears only in style 1 for items with
                // no type, because "8" is excluded.
                holder.readCountText.setVisibility(VISIBLE);
                holder.readCountText.setTextColor(themeTextColor);
                holder.readCountText.setText(adSubscript);
                holder.tagTgText.setVisibility(indicatorStyle == 1 && !"8".equals(articleType) ? VISIBLE : GONE);
                if (indicatorStyle == 1) {
                    holder.tagTgText.setText(adSubscript);
                }
            }


            if (!StringUtils.isBlank(mPublishTime) && showPublishTime) {
                holder.timeText.setVisibility(VISIBLE);
                holder.timeText.setText(mPublishTime);
                holder.time2Text.setVisibility(VISIBLE);
                holder.time2Text.setText(mPublishTime);
                if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery_new_style
                        && ReaderApplication.getInstace().configBean.BannerSetting.header_abel == 0) {
                    holder.galleryTime.setVisibility(VISIBLE);
                    holder.galleryTime.setText(mPublishTime);
                    // The new gallery style pads its child layout by 6dp on three sides and 12dp
                    // at the bottom when a time is shown.
                    int leftrPadding = DensityUtils.dip2px(context, 6);
                    int bottomPadding = DensityUtils.dip2px(context, 12);
                    holder.galleryChildLayout.setPadding(leftrPadding, leftrPadding, leftrPadding, bottomPadding);
                }
                // After layout, the right-hand group must end before the banner's right edge. For
                // example, with bannerCenterX 640, group width 480 and banner width 1080, 1120 ≥
                // 1080 hides the time. The read count then stays, because 640 + 330 = 970 when the
                // time takes 150.
                holder.readCount2Text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.readCount2Text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int time2Width = holder.time2Text.getMeasuredWidth();
                        int rightLayoutWidth = holder.rightBottomLayout.getMeasuredWidth();
                        if (bannerCenterX + rightLayoutWidth >= bannerWidth) {
                            holder.time2Text.setVisibility(GONE);
                            if (bannerCenterX + (rightLayoutWidth - time2Width) >= bannerWidth) {
                                holder.readCount2Text.setVisibility(GONE);
                            }
                        }
                    }
                });

            } else {
                holder.timeText.setVisibility(GONE);
                holder.time2Text.setVisibility(GONE);
            }

            // For specials this replaces the text even when the time views are hidden, and it can
            // set null when no real time exists.
            if (articleType != null && articleType.equals("3")) {
                holder.timeText.setText(mRealPublishTime);
                holder.time2Text.setText(mRealPublishTime);
            }

            holder.copyrightText.setVisibility(GONE);
            if (!StringUtils.isBlank(mCopyrightFlag) && mCopyrightFlag.equals("1")) {
                applyTagBackground(holder.copyrightText);
            }

            // Type 21 reads its own image keys. Ads keep the imgUrl value, and every other type
            // uses the URL resolved near the start of this method.
            if (articleType != null && articleType.equals("21")) {
                imageUrl = bean.get("");
                if (StringUtils.isBlank(imageUrl))
                    imageUrl = bean.get("");
            } else if (articleType == null || !articleType.equals("8")) {
                imageUrl = url;
            }
            // Placeholder by ratio: 3 gives 3:1, [1.3, 1.7) gives 4:3 and [1.7, 1.8) gives 16:9.
            // Anything else keeps the 4:3 default, including 1.5 and 2. A no-padding ratio of
            // 1.7778 − 0.4 = 1.3778 therefore gets the 4:3 placeholder.
            if (imageUrl != null && !imageUrl.equals("")) {
                Drawable placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
                if (ratio == 3) {
                    if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                    } else {
                    }
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
                } else if (ratio >= 1.3 && ratio < 1.7) {
                    if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                    } else {
                    }
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
                } else if (ratio >= 1.7 && ratio < 1.8) {
                    if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                    } else {
                    }
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
                } else if (ratio == 1.5) {
                    if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                    } else {
                    }
                } else if (ratio == 2) {
                    if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                    } else {
                    }
                }
                boolean noPadding=noPaddingStyle;
                // Remote images load only when the theme reports Wi-Fi; otherwise the placeholder
                // stays. In follow-banner mode the image is decoded as a bitmap so the listener
                // can take its colour.
                if (themeData.isWiFi) {
                    if (followBanner) {
                        Glide.with(context).asBitmap().load(imageUrl).listener(new BitmapLoadListener(this,bean,position)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholderDrawable).into(holder.topImage);
                    }else {
                        Glide.with(context).load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(placeholderDrawable)
                                .into(holder.topImage);
                    }
                    // Gray mode 1 greys the image view right after the load starts.
                    if (themeData.themeGray == 1) {
                        ViewGrayUtils.setGray(holder.topImage);
                    }
                } else {
                    holder.topImage.setImageDrawable(placeholderDrawable);
                }
            } else {
                // Without an image URL, ratio 2 gets the 2:1 placeholder here, unlike the
                // remote-image branch above.
                Drawable placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
                if (ratio == 3) {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
                } else if (ratio >= 1.3 && ratio < 1.7) {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
                } else if (ratio == 2) {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_21);
                } else if (ratio >= 1.7 && ratio < 1.8) {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
                }
                holder.topImage.setImageDrawable(placeholderDrawable);
            }
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Pages are inflated without attaching, because the banner's recycler adds them
            // itself. The older layout is picked by the same flag that initViews uses.
            View view = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion
                            ? R.layout.top_new_viewpager_item_older : R.layout.top_new_viewpager_item,
                    parent, false);
            return new BannerViewHolder(view);
        }
    }

    /**
     * Caches the views of one banner page. Their ids repeat the header layout's ids, but they are
     * found inside the page's own item view.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, bottomTitle, readCountText, timeText;
        LinearLayout galleryChildLayout;
        ImageView topImage;
        FrameLayout fragmentLayout, galleryBottomBg,galleryBottomBg2;
        TextView tagText;
        FrameLayout tagFrame;
        CornerTipView cornerTipView;
        TextView bottomTagText;
        TextView tagTvText;
        TextView copyrightText;
        LinearLayout bottomLayout1,galleryLayout,normalLayout;
        TextView leftOriginalText, leftTagText, tagTgText;
        TextView bottomTitle2, readCount2Text, time2Text,galleryReadCount,galleryTime;
        TextView noPaddingTitle, noPaddingCount;
        FrameLayout bottomLayout2,bottomLayout1Parent;
        LinearLayout bottomLayout1Inner;
        LinearLayout rightBottomLayout;
        FrameLayout noPaddingLayout;
        CardView cardView;
        public BannerViewHolder(View itemView) {
            super(itemView);
            noPaddingLayout = itemView.findViewById(R.id.no_padding_style_layout);
            noPaddingTitle = itemView.findViewById(R.id.no_padding_style_title);
            noPaddingCount = itemView.findViewById(R.id.no_padding_style_count);
            galleryLayout=itemView.findViewById(R.id.layout_gallery);
            normalLayout=itemView.findViewById(R.id.layout_normal);
            galleryTime=itemView.findViewById(R.id.gallery_time);
            galleryReadCount=itemView.findViewById(R.id.gallery_read_count );
            galleryChildLayout=itemView.findViewById(R.id.gallery_child_layout);
            galleryBottomBg=itemView.findViewById(R.id.gallery_bottom_bg_layout);
            galleryBottomBg2=itemView.findViewById(R.id.gallery_bottom_bg_layout2);
            bottomTitle = itemView.findViewById(R.id.header_bottom_title);
            cardView = itemView.findViewById(R.id.header_cardView);
            fragmentLayout = itemView.findViewById(R.id.header_fragment);
            leftOriginalText = itemView.findViewById(R.id.header_left_original);
            leftTagText = itemView.findViewById(R.id.header_left_tag);
            titleText = itemView.findViewById(R.id.title);
            bottomTitle2 = itemView.findViewById(R.id.header_bottom_title2);
            tagTgText = itemView.findViewById(R.id.header_tag_tg);
            topImage = itemView.findViewById(R.id.img_top_news_image);
            tagText = itemView.findViewById(R.id.header_tag);
            bottomTagText = itemView.findViewById(R.id.tv_bottom_tag);
            tagFrame = itemView.findViewById(R.id.header_tag_fl);
            cornerTipView = itemView.findViewById(R.id.header_tag_ctv);
            copyrightText = itemView.findViewById(R.id.tv_news_item_copyright);
            tagTvText = itemView.findViewById(R.id.header_tag_tv);
            readCountText = itemView.findViewById(R.id.read_count);
            readCount2Text = itemView.findViewById(R.id.read_count_2);
            timeText = itemView.findViewById(R.id.time);
            time2Text = itemView.findViewById(R.id.time_2);
            bottomLayout1 = itemView.findViewById(R.id.header_bottom_lay1);
            bottomLayout2 = itemView.findViewById(R.id.header_bottom_lay2);
            bottomLayout1Parent = itemView.findViewById(R.id.header_bottom_lay1_parent);
            bottomLayout1Inner = itemView.findViewById(R.id.header_bottom_lay1_1);
            rightBottomLayout = itemView.findViewById(R.id.right_bottom_layout);

        }
    }

    /**
     * The text's background must already be a GradientDrawable, or the cast throws. The text and a
     * 0.5dp stroke get the same colour.
     */
    private void applyTagColor(TextView text, int color) {
        text.setTextColor(color);
        GradientDrawable myGrad = (GradientDrawable) text.getBackground();
        myGrad.setStroke(DensityUtils.dip2px(context, 0.5f), color);
    }

    /**
     * Builds a new bordered background with 3dp corners. The stroke and text use grey in gray mode
     * 1, otherwise the theme colour or the configured colour, which must be a colour string that
     * Color.parseColor accepts.
     */
    private void applyTagBackground(TextView text) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DensityUtils.dip2px(context, 0.5f)
                , themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(!StringUtils.isBlank(themeData.themeColor) ? themeData.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color)); // 边框粗细及颜色
        drawable.setCornerRadius(DensityUtils.dip2px(context, 3)); // 边框圆角
        text.setBackgroundDrawable(drawable);
        text.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(!StringUtils.isBlank(themeData.themeColor) ? themeData.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
        text.setVisibility(VISIBLE);
    }

    /**
     * position must be valid for dataList and column must be non-null for the statistics call. The
     * click is tracked before the screen is picked from articleType.
     */
    private void openArticle(int position) {
        HashMap<String, String> paperItem = dataList.get(position);

        String mArticleType = MapUtils.getString(paperItem, "articleType");

        StatisticsManager.getInstance().trackArticleClick(
                "" + MapUtils.getInt(paperItem, "fileID"),
                "" + columnId,
                column.getColumnName(),
                MapUtils.getString(paperItem, "columnFullColumn"));
        if (mArticleType.equalsIgnoreCase("0"))
            ContentNavigator.openNewsDetailWithColumn(context, paperItem, columnId, column);
        else if (mArticleType.equalsIgnoreCase("2"))
            ContentNavigator.openNewsDetail(context, paperItem, column);
        else if (mArticleType.equalsIgnoreCase("1"))
            ContentNavigator.openImageViewFromMap(context, paperItem, columnId);
        else if (mArticleType.equalsIgnoreCase("3"))
            ContentNavigator.openSpecialNews(context, paperItem);
        else if (mArticleType.equalsIgnoreCase("4"))
            ContentNavigator.openLinkColumnDetail(context, paperItem, mArticleType, column);
        else if (mArticleType.equalsIgnoreCase("6"))//直播
            ContentNavigator.openLivingListDetail(context, paperItem, column);
        else if (mArticleType.equals("7"))
            ContentNavigator.openNewsDetailWithTemplate(context, paperItem, columnId);
        else if (mArticleType.equals("8")) {//广告
            // Link type 1 needs a non-blank contentUrl. URLs containing the marker checked here
            // open the credit screen, with "&uid=" added when an account exists, so the URL is
            // expected to carry a query already. Other URLs open as a link column. hostActivity
            // must be a BaseActivity.
            int adLinkType = MapUtils.getInt(paperItem, "adLinkType");
            if (adLinkType == 1) {
                if (!StringUtils.isBlank(paperItem.get("contentUrl"))) {
                    if (paperItem.get("contentUrl").toLowerCase().contains("duiba")) {
                        Bundle bundle = new Bundle();

                        Account account = ((BaseActivity) hostActivity).getAccountInfo();
                        if (account != null) {
                            String url = paperItem.get("contentUrl");
                            url += "&uid=" + account.getUid();
                            bundle.putString("url", url);
                        } else {
                            String url = paperItem.get("contentUrl");
                            bundle.putString("url", url);
                        }
                        Intent intent = new Intent(context, CreditActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        ContentNavigator.openLinkColumnDetail(context, paperItem, mArticleType, column);
                    }
                }
            } else if (adLinkType == 2) {
                // Link type 2 packs the ad's ids, title, type and link into a bundle and lets the
                // host activity pick the target. A null intent means nothing opens.
                int adArticleType = MapUtils.getInt(paperItem, "adArticleType");
                int articleLinkID = MapUtils.getInt(paperItem, "articleLinkID");
                int articleID = MapUtils.getInt(paperItem, "articleID");
                String title = MapUtils.getString(paperItem, "title");
                String linkUrl = MapUtils.getString(paperItem, "contentUrl");
                Bundle mBundle = new Bundle();
                mBundle.putInt("", adArticleType == 6 || adArticleType == 3 ? articleLinkID : articleID);
                mBundle.putInt("", adArticleType == 20 ? articleLinkID : articleID);
                mBundle.putString("", title);
                mBundle.putInt("", adArticleType);

                mBundle.putString("link", linkUrl);
                Intent intent = ((BaseActivity) hostActivity).getActivityFromLinkType(mBundle);
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }
        else if (mArticleType.equals("21")) {
            ContentNavigator.openSmallVideoPlayer(context, paperItem, column);
        }
        else if (mArticleType.equals("20")) {
            String listActivePicStr = paperItem.get("activeListType");
            String articleID = paperItem.get("fileID");
            // A blank list type becomes -1. A non-numeric value throws NumberFormatException from
            // Integer.valueOf.
            int listActivePic = (listActivePicStr == null || StringUtils.isBlank(listActivePicStr)) ? -1 : Integer.valueOf(listActivePicStr).intValue();
            String activeFileID = paperItem.get("activityFileID");
            String columnName = "";
            String columnFullColumn = paperItem.get("columnFullColumn");
            String sharePic = paperItem.get("sharePic");
            ContentNavigator.openActivityDetail(context, articleID, listActivePic, activeFileID, columnName, columnFullColumn, sharePic, column);
        } else if ("22".equalsIgnoreCase(mArticleType)) {//音频
            // Opens the audio dialog on the item's fileID, which must parse as an int, and on its
            // origin column.
            Intent toAudioDialog = new Intent(context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            bundle.putString("columnID", "" + paperItem.get("originColumnID"));
            bundle.putInt("playingID", Integer.parseInt(paperItem.get("fileID")));
            bundle.putBoolean("showLoading", true);
            toAudioDialog.putExtras(bundle);
            context.startActivity(toAudioDialog);
        }
    }

    /**
     * Returns a map whose "livingStatus" is "0" for not started, "1" for running, "2" for ended,
     * or "". A "showTime" entry is added for 0 and 1. When either time is blank or unparseable the
     * map is empty, so callers treat it like an unknown status.
     */
    private HashMap<String, String> getLiveStatus(HashMap<String, String> item, String
            liveCategory) {
        HashMap<String, String> liveStatus = new HashMap<String, String>();
        String mLiveStartTime = "";
        String mLiveEndTime = "";
        if ("living".equalsIgnoreCase(liveCategory)) {//获取直播时间
            mLiveStartTime = item.get("直播开始时间");
            mLiveEndTime = item.get("直播结束时间");
        } else if ("active".equalsIgnoreCase(liveCategory)) {//获取活动时间
            // Activity times fall back to activeStartTime and activeEndTime when the first keys
            // are empty.
            mLiveStartTime = item.get("活动开始时间");
            if (StringUtils.isEmpty(mLiveStartTime)) {
                mLiveStartTime = item.get("activeStartTime");
            }
            mLiveEndTime = item.get("活动结束时间");
            if (StringUtils.isEmpty(mLiveEndTime)) {
                mLiveEndTime = item.get("activeEndTime");
            }
        } else if ("vote".equalsIgnoreCase(liveCategory)) {//获取投票时间
            mLiveStartTime = item.get("投票开始时间");
            mLiveEndTime = item.get("投票结束时间");
        } else if ("".equals(liveCategory)) {//获取提问时间
            mLiveStartTime = item.get("提问开始时间");
            mLiveEndTime = item.get("提问结束时间");
        }
        if (StringUtils.isBlank(mLiveStartTime) || StringUtils.isBlank(mLiveEndTime)) {
            return liveStatus;
        }
        //当前时间
        Date currentDate = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm");
        //开始时间
        Date startDate = DateUtils.parseDate(mLiveStartTime, "yyyy-MM-dd HH:mm");
        //结束时间
        Date endDate = DateUtils.parseDate(mLiveEndTime, "yyyy-MM-dd HH:mm");
        if (startDate == null || endDate == null) {
            return liveStatus;
        }
        // Strict before/after checks leave the exact start or end minute in the else branch. For
        // example, start 10:00, end 12:00 and now 10:00 give "". An end earlier than the start
        // gives an empty map, while identical start and end strings count as ended.
        if (endDate.after(startDate)) {
            if (currentDate.before(startDate)) {
                //	未开始,
                //	倒计时
                String showMsg = DateUtils.getTimeDiff(null, currentDate, startDate);
                liveStatus.put("livingStatus", "0");
                liveStatus.put("showTime", showMsg);
            } else if (currentDate.after(startDate) && currentDate.before(endDate)) {
                //	正在进行中
                String showMsg = DateUtils.getTimeDiff(null, currentDate, endDate);
                liveStatus.put("livingStatus", "1");
                liveStatus.put("showTime", showMsg);
            } else if (currentDate.after(endDate)) {
                //	已经结束
                String showMsg = DateUtils.getTimeDiff(null, currentDate, endDate);
                liveStatus.put("livingStatus", "2");
            } else {
                liveStatus.put("livingStatus", "");
            }
        } else if (mLiveStartTime.equalsIgnoreCase(mLiveEndTime)) {
            //	开始与结束时间相同，视为已经结束
            String showMsg = DateUtils.getTimeDiff(null, currentDate, endDate);
            liveStatus.put("livingStatus", "2");
        }
        return liveStatus;
    }

    /**
     * The passed list is kept as dataList and a new adapter is built on each call. The position
     * listener, indicator, theme colour and page counters are all set again here.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.dataList = data;
        adapter = new BannerPagerAdapter(data);
        banner.setAdapter(adapter);

        if (dataList != null && dataList.size() >= 1) {
            // Rectangle dots outside top-quick mode add 10dp of top margin and bottom padding in
            // gallery mode. Other cases clear both, and the no-padding branch only runs when the
            // list is null or empty.
            if (!isTopQuick && ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 1) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                layoutParams.topMargin = ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1  ? DensityUtils.dip2px(context, 10) : 0;
                banner.setLayoutParams(layoutParams);
                banner.setPadding(0, 0, 0, ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1  ? DensityUtils.dip2px(context, 10) : 0);
                int screenWidth= ScreenUtils.getScreenWidth(context);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(layoutParams);
                banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
            }
        } else if (noPaddingStyle) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(context, 0);
            banner.setLayoutParams(layoutParams);
            banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
        }

        banner.setOnBannerListener((data1, position) -> onBannerClick(data1, position));

        // Style 0 uses circles with a 5dp selected width. Any other value uses rectangles, 15dp
        // selected and 10dp normal. In no-padding style both indicators are hidden.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 0) {//指示点
            circleIndicator.setVisibility(noPaddingStyle ? GONE : VISIBLE);
            rectangleIndicator.setVisibility(GONE);
            banner.setIndicator(circleIndicator, false);
            banner.setIndicatorSelectedColor(Color.WHITE);
            banner.setIndicatorNormalColor(getResources().getColor(R.color.B0F));
            banner.setIndicatorSelectedWidth(BannerUtils.dp2px(5));
        } else {
            circleIndicator.setVisibility(GONE);
            rectangleIndicator.setVisibility(noPaddingStyle ? GONE : VISIBLE);
            banner.setIndicator(rectangleIndicator, false);
            banner.setIndicatorSelectedColor(Color.WHITE);
            banner.setIndicatorNormalColor(getResources().getColor(R.color.B0F));
            banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
            banner.setIndicatorNormalWidth(BannerUtils.dp2px(10));
        }
        // Gallery mode with header_indicator 0 hides both indicators after they have been
        // configured.
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1
        && ReaderApplication.getInstace().configBean.BannerSetting.header_indicator==0){
            circleIndicator.setVisibility(GONE);
            rectangleIndicator.setVisibility(GONE);
        }
        // Runs once after the first layout. Example: banner 1080 and indicator 200 give (880 / 2)
        // + 200 = 640, which is the indicator's right edge that onBindView tests against.
        rectangleIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rectangleIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerWidth = banner.getMeasuredWidth();
                int indicatorWidth = rectangleIndicator.getMeasuredWidth();
                bannerCenterX = (bannerWidth - indicatorWidth) / 2 + indicatorWidth;
            }
        });
        // Same normalisation as in onBindView. Gray mode 1 gives grey, mode 0 with a colour parses
        // that colour, and anything else, including the 2 set here, uses the configured theme
        // colour.
        if (themeData.themeGray == 0 && StringUtils.isBlank(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        if (themeData.themeGray == 1) {
            themeTextColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isBlank(themeData.themeColor)) {
            themeTextColor = Color.parseColor(themeData.themeColor);
        } else {
            themeTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        viewLayout.setVisibility(GONE);
        currentPage = 0;
        previousPage = 0;
    }

    /**
     * pageCount is only read by the modulo in onPageSelected.
     */
    public void setPageCount(int count) {
        if (pageCount != count) {
            pageCount = count;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int wmsize = MeasureSpec.getSize(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hmsize = MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.toString(widthMeasureSpec);
        MeasureSpec.toString(heightMeasureSpec);

        // Example: width 1080, ratio 1.7778 and a 30px margin give 637. Outside gallery mode this
        // value is only used for the screen record below, while LinearLayout does the real
        // measuring.
        int measureHeight = (int) (wmsize / ratio + headerMargin);
        if (ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1){
            // In gallery mode the header forces its own height, width minus 16dp over the ratio
            // when a margin exists, and measures every child at exactly that size.
            measureHeight = (int) ((headerMargin>0 ?(wmsize -DensityUtils.dip2px(context, 16)):(wmsize + 0)) / ratio);
            hmode = MeasureSpec.getMode(heightMeasureSpec);
            MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
            MeasureSpec.toString(measureHeight);
            setMeasuredDimension(wmsize, measureHeight);
            final int width = MeasureSpec.makeMeasureSpec(wmsize, MeasureSpec.EXACTLY);
            final int height = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
            measureChildren(width, height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        //记录banner底部在屏幕上的位置和banner高度
        if (followBanner && ReaderApplication.getInstace().bannerBottomOnScreenY <= 1) {
            try {
                int[] pos= new int[2];
                getLocationOnScreen(pos);
                int bannerMinY = pos[1];
                ReaderApplication.getInstace().bannerBottomOnScreenY =bannerMinY + measureHeight;
                ReaderApplication.getInstace().bannerHeight = measureHeight;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * pageCount must be non-zero, or the modulo throws ArithmeticException. For example, pageCount
     * 5 and i = 7 give page 2. dotViews must hold a view for each page index.
     */
    @Override
    public void onPageSelected(int i) {
        int position = i % pageCount;
        currentPage = position;
        Drawable mDrawable1 = null;
        GradientDrawable gable_h = new GradientDrawable();
        mDrawable1 = gable_h;
        gable_h.setCornerRadius(15);
        GradientDrawable gable_n = new GradientDrawable();
        gable_h.setColor(themeTextColor);
        gable_n.setColor(themeTextColor);
        gable_n.setCornerRadius(15);
        gable_n.setStroke(4, context.getResources().getColor(R.color.transparent));
        int indicatepage = ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style;
        Boolean isline = indicatepage == 1 ? true : false;
        int indicatorPreHeight = DensityUtils.dip2px(context, 2.5f);
        int indicatorPreWidth = DensityUtils.dip2px(context, 15);
        int indicatorHeight = DensityUtils.dip2px(context, 10);
        // Line dots with style 1 give the selected dot 15 × 2.5dp and the previous one 10 × 2.5dp.
        if (isline && indicatorStyle == 1) {
            LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(indicatorPreWidth, indicatorPreHeight);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(indicatorHeight, indicatorPreHeight);
            lp0.setMargins(6, 4, 6, 4);
            lp1.setMargins(6, 4, 6, 4);
            dotViews.get(currentPage).setLayoutParams(lp0);
            dotViews.get(previousPage).setLayoutParams(lp1);
        }
        dotViews.get(currentPage).setBackgroundResource(indicatorStyle == 1 ?
                (isline ? R.drawable.focused_white_line : R.drawable.focused_white) : R.drawable.focused);
        dotViews.get(previousPage).setBackgroundResource(indicatorStyle == 1 ?
                (isline ? R.drawable.normal_gray_line : R.drawable.normal_gray) : R.drawable.normal);//未选中点样式
        // Style 1 uses the white and grey drawables, with the rounded theme-colour shape for a
        // selected dot in gray mode. Style 0 uses theme-colour shapes, and the unselected one has
        // a transparent 4px stroke.
        if (indicatorStyle == 1) {
            if (themeData.themeGray == 1) {
                dotViews.get(currentPage).setBackgroundDrawable(
                        isline ? getResources().getDrawable(R.drawable.focused_white_line) : gable_h);
            } else {
                dotViews.get(currentPage).setBackgroundResource(isline ? R.drawable.focused_white_line : R.drawable.focused_white);
            }
            dotViews.get(previousPage).setBackgroundResource(!isline ? R.drawable.normal_gray : R.drawable.normal_gray_line);
        } else {
            dotViews.get(currentPage).setBackgroundDrawable(gable_h);
            dotViews.get(previousPage).setBackgroundDrawable(gable_n);
        }
        previousPage = currentPage;
    }

    @Override
    public void onPageScrollStateChanged(int i) {//PAGE_SCROLL_STATE_IDLE(滚动停止)  0，PAGE_SCROLL_STATE_DRAGGING(手指做了抚摸屏幕的动作) 1
        //，PAGE_SCROLL_STATE_SETTLING(手指抬起的时候)
    }

    /**
     * 设置暗角图片的高度比例
     * @param ratio 宽高比
     */
    public void setRatio(double ratio) {
        // Only the vignette image changes. The ratio field and the banner sizes computed in
        // initViews stay as they were.
        vignetteImage.setHeightRatio(1 / ratio);
    }

    /**
     * 设置暗角图片的背景资源
     * @param src 资源id
     */
    public void setVignetResource(int src) {
        vignetteImage.setBackgroundResource(src);
    }

    /**
     * In follow-banner mode each selected page sends its image URL and cached colour, or white
     * when none is cached yet, to the application's listener. The position indexes dataList.
     */
    public void addPageListener() {
        if(banner!=null){
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(followBanner){
                        if (ReaderApplication.followBannerScroll!=null){
                            HashMap<String, String> bean = dataList.get(position);
                            String url = bean.get(StringUtils.isBlank(bean.get(""))?"imgUrl":"");
                            ReaderApplication.followBannerScroll.onBannerScrolled(url,ReaderApplication.getInstace().fllowBannerBgColorMap.get(url)!=null?ReaderApplication.getInstace().fllowBannerBgColorMap.get(url):Color.WHITE,position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
    /**
     * Auto-scroll starts when the window becomes visible and stops otherwise, and follow-banner
     * mode passes the visibility change on first. Nothing happens when auto-scroll is off.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (autoScroll && banner != null) {
            if (followBanner && ReaderApplication.banneronWindowVisibilityChangedListener != null) {
                ReaderApplication.banneronWindowVisibilityChangedListener.onVisibilityChanged(visibility);
            }
            if (visibility == VISIBLE) {
                banner.start();
            } else {
                banner.stop();
            }
        }
    }

    /**
     * Repeats the margin and padding rules from setData for the new flag. The margins computed
     * from isTopQuick in initViews are not recomputed.
     */
    public void setISTopQuick(boolean isTopQuick) {
        this.isTopQuick = isTopQuick;
        if (dataList != null && dataList.size() >= 1) {
            if (!isTopQuick && ReaderApplication.getInstace().configBean.BannerSetting.header_bottom_dot_style == 1) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                layoutParams.topMargin = ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1  ? DensityUtils.dip2px(context, 10) : 0;
                banner.setLayoutParams(layoutParams);
                banner.setPadding(0, 0, 0, ReaderApplication.getInstace().configBean.BannerSetting.header_gallery==1  ? DensityUtils.dip2px(context, 10) : 0);
                int screenWidth= ScreenUtils.getScreenWidth(context);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(context, 0);
                banner.setLayoutParams(layoutParams);
                banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
            }
        } else if (noPaddingStyle) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(context, 0);
            banner.setLayoutParams(layoutParams);
            banner.setPadding(0, 0, DensityUtils.dip2px(context, 0), 0);
        }
    }
    /**
     * Glide listener for follow-banner bitmaps. Both callbacks return false, so Glide still sets
     * the bitmap or error into the image view.
     */
    class BitmapLoadListener implements RequestListener<Bitmap> {
        BannerPagerAdapter bannerPagerAdapter;
        HashMap<String,String> bean;
        int position;
        public BitmapLoadListener(BannerPagerAdapter bannerPagerAdapter,HashMap<String,String> bean,int position){
            this.bannerPagerAdapter=bannerPagerAdapter;
            this.bean=bean;
            this.position=position;
        }
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // An uncached URL starts palette extraction. A cached one is reported right away, but
            // only for the first appearance of page 0.
            String url = bean.get(StringUtils.isBlank(bean.get(""))?"imgUrl":"");
            if (ReaderApplication.getInstace().fllowBannerBgColorMap.get(url) == null) {
                extractPaletteColor(resource, url, position);
            } else if (firstScroll && position == 0) {
                int bannerBgColor = ReaderApplication.getInstace().fllowBannerBgColorMap.get(url);
                firstScroll = false;
                if (ReaderApplication.followBannerScroll != null) {
                    ReaderApplication.followBannerScroll.onBannerScrolled(url, bannerBgColor,position);
                }
            }
            return false;
        }
    }
}
