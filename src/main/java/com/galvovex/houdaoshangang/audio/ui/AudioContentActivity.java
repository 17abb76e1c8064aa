/*
 * Shows an audio column page with a cover header, title, formatted click count and a two-page
 * ViewPager that holds an intro fragment and an audio list fragment. initExtras copies the
 * launching Bundle into fields, and initViews then picks the theme color, builds the header from
 * those fields and creates both fragments. The tab underline and text colors follow the pager
 * through updateTabStyle, which is called from tab clicks, from onPageSelected and once during
 * setup. The download button passes the list fragment's audioList to DownloadQueeActivity through
 * the application cache. onDestroy reports the time since startTime when the analytics switch is
 * on.
 */
package com.galvovex.houdaoshangang.audio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.activites.FragmentTabAdapter;
import com.galvovex.houdaoshangang.audio.download.DownloadConfirmListener;
import com.galvovex.houdaoshangang.audio.download.DownloadQueeActivity;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.PreferenceUtils;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

//音频栏目页，简介和列表拆成两个fragment
public class AudioContentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(com.galvovex.houdaoshangang.R.id.left_back)
    ImageView left_back;
    @BindView(com.galvovex.houdaoshangang.R.id.bg_img_details)
    ImageView bg_img_details;
    @BindView(com.galvovex.houdaoshangang.R.id.left_img)
    ImageView left_img;
    @BindView(com.galvovex.houdaoshangang.R.id.click_count)
    TextView click_count;
    @BindView(com.galvovex.houdaoshangang.R.id.title)
    TextView title;
    @BindView(com.galvovex.houdaoshangang.R.id.share_btn) ImageView share_btn;
    @BindView(com.galvovex.houdaoshangang.R.id.download_btn) ImageView download_btn;
    @BindView(com.galvovex.houdaoshangang.R.id.intro_layout)
    LinearLayout intro_layout;
    @BindView(com.galvovex.houdaoshangang.R.id.audio_layout) LinearLayout audio_layout;
    @BindView(com.galvovex.houdaoshangang.R.id.intro_tv) TextView intro_tv;
    @BindView(com.galvovex.houdaoshangang.R.id.audio_tv) TextView audio_tv;
    @BindView(com.galvovex.houdaoshangang.R.id.intro_line) View intro_line;
    @BindView(com.galvovex.houdaoshangang.R.id.audio_line) View audio_line;
    @BindView(com.galvovex.houdaoshangang.R.id.top_layout)
    FrameLayout top_layout;
    @BindView(com.galvovex.houdaoshangang.R.id.top_center_layout)
    LinearLayout top_center_layout;

    @BindView(com.galvovex.houdaoshangang.R.id.viewpager)
    ViewPagerSlide vpNews;
    @BindView(com.galvovex.houdaoshangang.R.id.tab_parent_layout) RelativeLayout tab_parent_layout;
    /**
     * Last page index reported by onPageSelected, and written nowhere else.
     */
    private int currentPage;
    /**
     * Color shared by both tab underlines, chosen in initViews from themeData.themeGray.
     */
    private int themeColor;
    /**
     * Entry time in whole seconds, set in initViews; onDestroy subtracts it from the exit time.
     */
    long startTime;
    /**
     * Created on first use in onDestroy, only when analytics is enabled.
     */
    AnalyticsPresenter statsPresenter;

    /**
     * The application context cast to ThemeData; it supplies themeGray, themeColor and isWiFi to
     * this page.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    private int ratio = 1;//横板、竖版封面图
    private int allowShare = 1;//是否允许分享
    private int introOrAudioPage = 1;//1：音频页；0：简介页
    private String topTitle;
    private String total;
    private String clickCount;
    private String topImgUrl;
    private String description;
    String columnId;
    String parentColumnId;
    String columnName;
    /**
     * Both values are read from the extras and passed unchanged to the list fragment's arguments.
     */
    private int showColRead, showColPubTime;
    /**
     * Kept as a field so the download button can read its audioList later.
     */
    private AudioDetailsListFragment detailsListFragment;

    @Override
    protected int getDarkTheme() {
        return com.galvovex.houdaoshangang.R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightTheme() {
        return com.galvovex.houdaoshangang.R.style.TopicDetailTheme;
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
    protected int getLayoutId() {
        return com.galvovex.houdaoshangang.R.layout.audio_content_details_layout;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Fills the fields that setupTopLayout and setupViewPager read, so each value shown in the
     * header or passed to a fragment comes from here.
     */
    @Override
    protected void initExtras(Bundle bundle) {
        // When "ratio" is absent, 0 overrides the field's default of 1, so the 68dp height and the
        // holder_big_169 placeholder are used.
        ratio = bundle.getInt("ratio",0);
        allowShare = bundle.getInt("allowShare",1);
        introOrAudioPage = bundle.getInt("introOrAudioPage",1);
        topTitle = bundle.getString("topTitle");
        total = bundle.getString("total");
        clickCount = bundle.getString("clickCount");
        topImgUrl = bundle.getString("topImgUrl");
        description = bundle.getString("description");
        columnId = bundle.getString("columnID");
        // Falls back to columnId when no parent id is supplied, so the share URL and the column
        // info still get two ids, e.g. "12_12".
        parentColumnId = bundle.getString("parentColumnID",columnId);
        columnName = bundle.getString("columnName");
        // An empty top image URL is replaced by the colLifeBg extra, which may also be absent.
        if (StringUtils.isEmpty(topImgUrl)) topImgUrl = bundle.getString("colLifeBg");
        showColRead = bundle.getInt("ShowColRead");
        showColPubTime = bundle.getInt("ShowColPubTime");
    }

    @Override
    protected void initViews() {
        StatusBarUtils.initStatusBar(this);
        //进入时间
        startTime = System.currentTimeMillis() / 1000;

        // themeGray 1 uses the grey resource, 0 uses the color the app stores, and any other value
        // uses the server config color; Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(com.galvovex.houdaoshangang.R.color.one_key_grey);//灰色主题
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);//App选择色
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);//服务器背景色
        }
        setupTopLayout();
        setupViewPager();
    }

    /**
     * Builds exactly two pages: AudioIntroFragment at index 0 and AudioDetailsListFragment at
     * index 1, each receiving the column id plus the extras it needs.
     */
    private void setupViewPager() {
        ArrayList<Fragment> fragments = new ArrayList();
        ArrayList<String> titles = new ArrayList<>();
        titles.add("简介");
        titles.add("音频");
        Fragment introFragment = new AudioIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", columnId);
        bundle.putString("description", description);
        introFragment.setArguments(bundle);
        fragments.add(introFragment);

        detailsListFragment = new AudioDetailsListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("columnID", columnId);
        bundle1.putString("clickCount", clickCount);
        bundle1.putString("total", total);
        bundle1.putInt("ratio", ratio);
        bundle1.putInt("ShowColPubTime", showColPubTime);
        bundle1.putInt("ShowColRead", showColRead);
        detailsListFragment.setArguments(bundle1);
        fragments.add(detailsListFragment);

        FragmentTabAdapter adapter = new FragmentTabAdapter(this.getSupportFragmentManager(), fragments, titles);
        vpNews.setAdapter(adapter);
        vpNews.addOnPageChangeListener(this);
        // Only introOrAudioPage 0 opens the intro; any other value, e.g. 2, opens the last page,
        // index 1.
        vpNews.setCurrentItem(introOrAudioPage == 0 ? 0 : fragments.size() - 1);
    }

    private void selectPage(int position) {
        this.vpNews.setCurrentItem(position);
    }

    /**
     * Sizes the header from screen metrics, sets which buttons show, loads both images and fills
     * the title and the count.
     */
    private void setupTopLayout() {
        ViewGroup.LayoutParams params = top_layout.getLayoutParams();
        // Header height is half the screen width plus the status bar; e.g. 1080 and 63 give 540 +
        // 63 = 603.
        params.height = StatusBarUtils.getScreenWidth(context) / 2
                + StatusBarUtils.getStatusBarHeight(context);
        top_layout.setLayoutParams(params);

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) top_center_layout.getLayoutParams();
        // The status bar height is used as a top margin so the centered content starts below the
        // status bar rather than behind it.
        params1.topMargin = StatusBarUtils.getStatusBarHeight(context);
        top_center_layout.setLayoutParams(params1);

        share_btn.setVisibility(allowShare == 1 ? View.VISIBLE : View.GONE);

        ViewGroup.LayoutParams layoutParams = left_img.getLayoutParams();
        // The cover is 120dp wide and either 90dp tall when ratio is 1 or 68dp tall for every
        // other ratio.
        layoutParams.width = DensityUtils.dip2px(context, 120);
        if (ratio == 1) layoutParams.height = DensityUtils.dip2px(context, 90);
        else layoutParams.height = DensityUtils.dip2px(context, 68);
        left_img.setLayoutParams(layoutParams);

        params1 = (FrameLayout.LayoutParams) left_back.getLayoutParams();
        params1.topMargin = StatusBarUtils.getStatusBarHeight(context);
        left_back.setLayoutParams(params1);

        // The background image is fetched only on Wi-Fi with a non-empty URL, with
        // AudioPlayerManager.imageUrlSuffix appended; otherwise the placeholder is set directly
        // and nothing is fetched.
        if (themeData.isWiFi && !StringUtils.isEmpty(topImgUrl)) {
            Glide.with(this.context).load(this.topImgUrl + AudioPlayerManager.imageUrlSuffix)
                    .priority(Priority.HIGH)
                    .placeholder(com.galvovex.houdaoshangang.R.drawable.holder_audio_column_top_bg)
                    .transition(DrawableTransitionOptions.withCrossFade(AudioPlayerManager.FADE_DURATION))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(this.bg_img_details);
        } else {
            bg_img_details.setImageDrawable(getResources().getDrawable(com.galvovex.houdaoshangang.R.drawable.holder_audio_column_top_bg));
        }
        if (themeData.isWiFi && !StringUtils.isEmpty(topImgUrl)) {
            // The cover uses a fixed query suffix of its own instead of imageUrlSuffix, and its
            // placeholder follows ratio just like the offline branch below.
            Glide.with(this.context).load(this.topImgUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(AudioPlayerManager.FADE_DURATION))
                    .placeholder(ratio == 1 ? com.galvovex.houdaoshangang.R.drawable.holder_big_43 : R.drawable.holder_big_169)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(this.left_img);
        } else {
            this.left_img.setImageDrawable(getResources().getDrawable(ratio == 1 ? com.galvovex.houdaoshangang.R.drawable.holder_big_43 : R.drawable.holder_big_169));
        }
        // Graying is applied only when the grey theme is on and the device is on Wi-Fi.
        if (themeData.themeGray == 1 && themeData.isWiFi) {
            ViewGrayUtils.setGray(bg_img_details);
            ViewGrayUtils.setGray(left_img);
        }

        // mutate() gives this drawable its own state, so the white color filter does not tint
        // other uses of the same icon resource.
        Drawable drawable = getResources().getDrawable(R.drawable.audio_small_icon2).mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set first
        // or the icon will not appear at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        click_count.setCompoundDrawables(drawable, null, null, null);
        // clickCount must parse as a float; Float.valueOf throws NumberFormatException on
        // non-numeric text and NullPointerException on null.
        String count = StringUtils.formatCount(Float.valueOf(clickCount));
        click_count.setText(count);
        title.setText(topTitle);

        // Both underlines get the same color; updateTabStyle only switches which one is visible.
        intro_line.setBackgroundColor(themeColor);
        audio_line.setBackgroundColor(themeColor);
        updateTabStyle(introOrAudioPage);
    }

    /**
     * 0 highlights the intro tab and any other value highlights the audio tab; the selected label
     * uses the dark-mode title color or #333333, and the other label uses #888888.
     */
    private void updateTabStyle(int currentPage) {
        if (currentPage == 0) {
            intro_line.setVisibility(View.VISIBLE);
            audio_line.setVisibility(View.INVISIBLE);
            intro_tv.setTextColor(readApp.isDarkMode ? getResources().getColor(com.galvovex.houdaoshangang.R.color.title_text_color_dark) : Color.parseColor("#333333"));
            audio_tv.setTextColor(Color.parseColor("#888888"));
        } else {
            intro_line.setVisibility(View.INVISIBLE);
            audio_line.setVisibility(View.VISIBLE);
            audio_tv.setTextColor(readApp.isDarkMode ? getResources().getColor(com.galvovex.houdaoshangang.R.color.title_text_color_dark) : Color.parseColor("#333333"));
            intro_tv.setTextColor(Color.parseColor("#888888"));
        }
    }

    /**
     * Handles the back button, the two tabs, download and share; the tab cases restyle before
     * switching pages, and onPageSelected then restyles again with the same index.
     */
    @OnClick({com.galvovex.houdaoshangang.R.id.left_back, com.galvovex.houdaoshangang.R.id.intro_layout, com.galvovex.houdaoshangang.R.id.audio_layout,com.galvovex.houdaoshangang.R.id.download_btn,com.galvovex.houdaoshangang.R.id.share_btn})
    public void onClick(View sender) {
        switch (sender.getId()) {
            case com.galvovex.houdaoshangang.R.id.left_back:
                onBackPressed();
                break;
            case com.galvovex.houdaoshangang.R.id.intro_layout:
                updateTabStyle(0);
                selectPage(0);
                break;
            case com.galvovex.houdaoshangang.R.id.audio_layout:
                updateTabStyle(1);
                selectPage(1);
                break;
            // Nothing happens unless the list fragment has loaded a non-empty audioList.
            case R.id.download_btn://缓存
                if (detailsListFragment != null){
                    ArrayList downloadList = detailsListFragment.audioList;
                    if (downloadList != null && downloadList.size() > 0){
                        //判断网络
                        if (!NetworkUtils.isConnected(context)) {
                            ToastUtils.show(getResources().getString(R.string.audio_intro_network_hint));
                            // This return leaves onClick entirely, so the break below is not
                            // reached.
                            return;
                        }
                        // Boolean.valueOf is true only for "true" in any case, so a missing or
                        // other stored value means that mobile-data downloads are off.
                        boolean allowDownload = Boolean.valueOf(PreferenceUtils.get(context, "not_wifi_status_download_cache_"));//设置中流量下载开关
                        if (NetworkUtils.isWifiConnected(context)) allowDownload = true;//wifi下所有data都允许下载
                        // The application-wide cache is created on first use and then reused by
                        // later clicks.
                        if (readApp.mAcacheAudioDownloadArgs == null){
                            readApp.mAcacheAudioDownloadArgs = CacheManager.getInstance(this);
                        }
                        if (allowDownload) {
                            // The list goes into the cache under "downloadingListCacheKey" before
                            // DownloadQueeActivity starts; the intent carries only the
                            // fromAudioColumnPage flag.
                            readApp.mAcacheAudioDownloadArgs.put("downloadingListCacheKey", downloadList);
                            Intent intent = new Intent(this.context, DownloadQueeActivity.class);
                            intent.putExtra("fromAudioColumnPage",true);
                            this.startActivity(intent);
                            return;
                        }
                        // Without permission, a confirmation dialog of type "2" is shown, and a
                        // confirmed result runs the same cache-then-start steps.
                        ReaderApplication.getInstace().downloadManager.showDownloadConfirmDialog(this.context, "2", new DownloadConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirmed) {
                                if (confirmed) {
                                    readApp.mAcacheAudioDownloadArgs.put("downloadingListCacheKey", downloadList);
                                    Intent intent = new Intent(context, DownloadQueeActivity.class);
                                    intent.putExtra("fromAudioColumnPage",true);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }

                break;
            case com.galvovex.houdaoshangang.R.id.share_btn://分享
                // ratioType is 1 when the configured ratio text contains "1.3", and otherwise 2.
                int  ratioType = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3") ? 1 : 2;
                String APISERVER_URL_SUFFIX = "api/";
                // Removing "api/" from the base leaves the host root that the page path is
                // appended to.
                String url = ("https://h5.news.example/api/").replace(APISERVER_URL_SUFFIX, "");
                // For example, columnId 12, parentColumnId 5 and ratioType 1 give the suffix
                // audioList/12_5_1_sample.html.
                String shareUrl = url + "audioList/" + columnId + "_" + parentColumnId + "_" + ratioType + "_sample.html";
                // Returns without showing a dialog when the title is empty.
                if (StringUtils.isEmpty(this.topTitle) || StringUtils.isEmpty(shareUrl)) return;

                // A null image URL becomes an empty string before it reaches the dialog.
                if (StringUtils.isEmpty(topImgUrl)) topImgUrl = "";

                // A non-numeric columnId is passed as -1 instead of being parsed.
                NewShareAlertDialogRecyclerview dialog2 = new NewShareAlertDialogRecyclerview(this.context, this.topTitle,
                        StringUtils.isNumeric(columnId) ? Integer.valueOf(columnId).intValue() : -1,
                        this.columnName,this.description, "0", "-1", topImgUrl,
                        shareUrl, "0", "0", null, null);
                dialog2.attachActivity(this, false);


                dialog2.setShareType("220");
                // Column info joins both ids with a hyphen, e.g. "12-5".
                dialog2.setColumnInfo(columnId + "-" + parentColumnId);
                dialog2.initDialog();

                dialog2.showDialog();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping also reaches here, which keeps the tab styling in step with the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        updateTabStyle(position);
    }

    /**
     * Sends a news_page_view event only when the analytics switch in the server config is on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停留时长
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null)
                statsPresenter = new AnalyticsPresenter();
            long endTime = System.currentTimeMillis() / 1000;
            // The JSON is built by concatenation, with every value quoted as a string; e.g. start
            // 1000 and end 1090 give news_view_duration "90".
            statsPresenter.trackEvent("news_page_view", "{\"news_id\":\"" + columnId + "\",\"news_view_start\":\"" + startTime +
                    "\"," + "\"news_view_duration_end\":\"" + endTime + "\"," + "\"news_view_duration\":\"" + (endTime - startTime) + "\"}");
        }
    }
}
