package com.galvovex.houdaoshangang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsSimpleDetail;
import com.galvovex.houdaoshangang.newsdetail.model.AudioDurationEvent;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.pay.view.LoadingView;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StatusBarUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The activity is a static nested class, so it holds no reference to an instance of this service.
 */
public class NewsDetailService extends Service {

    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView,
            View.OnTouchListener,
            LoadingView
            , AudioStateListener {
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.nfProgressBar)
        AVLoadingIndicatorView nfProgressBar;//进度条
        @BindView(R.id.top_toolbar)
        View topToolbar;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
                @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.tv_home_title)
        TextView tv_title;
        @BindView(R.id.img_right_search)
        ImageView mLeftIv;
        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;
        private NewsSimpleDetail newsSimpleDetail;
        private String articleSource;
        private String articleAid;
        private int newsId;
        public String articleType = "0";
        private String shareSummary;
        private String contentText;
        public String columnFullName;
        public int columnID;

        AnimationDrawable voiceAnimation;
        private AnalyticsUtils analyticsHelper;
        private AudioService.AudioBinder audioBinder;

        // 字体大小对应KEY
        private String[] fontSizeKeys = {"sm", "md", "lg", "hg"};
        // 当前字体大小
        private int currentFontSize = 1;


        private String praiseKey;

        private String lastUrl;
        private View contentView;
        private Bitmap bitmap;
        /**
         * This starts as true before any player callback has arrived.
         */
        private boolean isPlaying = true;
        private int scrollY;
        private boolean audioImageScaleEnabled;
        private String pendingData = null;
        private int loadState = 0;
        private boolean hasLoaded = false;
        private boolean isWebViewReady = false;

        /**
         * The theme is set before super.setContentView so the inflated layout picks it up. The
         * toolbar styling below runs after it so the layout views exist.
         */
        @Override
        public void setContentView(int layoutResID) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);

            // When no theme data is set, the application context is used and must be a ThemeData.
            if (themeData == null) {
                themeData = ((ThemeData) ReaderApplication.applicationContext);
            }

            // ====================== 设置标题栏隐藏、显示、样式 start =====================
           
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    img_right_share.setVisibility(View.VISIBLE);
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    GradientDrawable mGradientDrawable = new GradientDrawable();
                    GradientDrawable mGradientDrawable02 = new GradientDrawable();
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        mGradientDrawable.setColor(dialogColor);
                        // Color.parseColor throws IllegalArgumentException on a malformed string.
                        // A result of 0 (fully transparent) is treated like an unset colour, and
                        // so is a false isOpenToolbarColr.
                        int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(toolbarColor);
                            mLineV.setBackgroundColor(toolbarColor);
                            // With the jrnsh config open, the status bar keeps dialogColor even
                            // when the toolbar takes the configured colour.
                            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                                StatusBarUtils.setStatusBarColor(this, dialogColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            }
                        } else {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                        }
                    } else {
                        int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(toolbarColor);
                            mLineV.setBackgroundColor(toolbarColor);
                            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                                StatusBarUtils.setStatusBarColor(this, dialogColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            }
                        } else {
                            mGradientDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                        StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        // The gray theme runs last here, so it overrides the toolbar_bg status bar
                        // colour set just above.
                        if (themeData.themeGray == 1) {
                            mGradientDrawable.setColor(dialogColor);
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        }
                    }
                    mGradientDrawable02.setColor(this.getResources().getColor(R.color.icon_selector_press));


                    // The gray theme forces white icons and a grey toolbar and line, replacing any
                    // tint applied earlier.
                    if (themeData.themeGray == 1) {
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));
                        mToolbar.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                    } else if (mLeftIv != null) {
                        Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        getResources().getColor(R.color.white);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else {
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));
                        }
                    }

                    topToolbar.setFitsSystemWindows(false);
                    topToolbar.setVisibility(View.VISIBLE);

                    // INVISIBLE keeps the back button's space in the layout; GONE removes it.
                    backBtn.setVisibility(readApp.configBean.DetailsSetting.news_details_show_publish_dialog ? View.GONE : View.INVISIBLE);
                    tv_title.setVisibility(View.GONE);
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                        tvHomeImg.setVisibility(View.VISIBLE);
                    } else {
                        tvHomeImg.setVisibility(View.GONE);
                    }

                } else {
                    topToolbar.setVisibility(View.GONE);
                    backBtn.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);

                    tvHomeImg.setVisibility(View.GONE);
                    // Without a pinned toolbar the status bar is reset to its default handling
                    // instead of being coloured here.
                    StatusBarUtils.initStatusBar(this);
                    StatusBarUtils.refreshStatusBar(this);
                }
                // 设置布局需要偏移状态栏位置
                int statusBarHeight = getStatusBarHeight();
                // The content is shifted down only when a status bar height is reported, so a
                // height of 0 leaves it in place.
                if (statusBarHeight > 0) {
                    DensityUtils.offsetTop(vNewsDetailContent, statusBarHeight);
                }
           
            // ====================== 设置标题栏隐藏、显示、样式 end =====================
        }


        @Override
        public void setLoading(final boolean flag) {
           
                if (!flag) {
                    // When loading ends, only the unpinned layout switches the status bar to
                    // white. The pinned layout keeps the toolbar colour set while loading.
                    if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping)
                        StatusBarUtils.setStatusBarColorRes(this, R.color.white);
                } else {
                    StatusBarUtils.refreshStatusBar(this);

                    if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {

                        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                            int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                            if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                mToolbar.setBackgroundColor(toolbarColor);
                                mLineV.setBackgroundColor(toolbarColor);
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, dialogColor);
                                mToolbar.setBackgroundColor(dialogColor);
                                mLineV.setBackgroundColor(dialogColor);
                            }
                        } else {
                            int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                            if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                mToolbar.setBackgroundColor(toolbarColor);
                                mLineV.setBackgroundColor(toolbarColor);
                                StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            } else {
                                StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                                mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                                mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            }
                        }
                        // As in setContentView, the gray theme is applied after the colour
                        // branches so it wins.
                        if (themeData.themeGray == 1) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                            mToolbar.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                            mLineV.setBackgroundColor(this.getResources().getColor(R.color.one_key_grey));
                        }
                    }

                }

            
            // The progress bar change goes through runOnUiThread, which runs at once on the UI
            // thread and is queued otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * A null detail is stored as null, but the derived title, image, id and column fields keep
         * their previous values.
         */
        public void setNewsSimpleDetail(NewsSimpleDetail newsSimpleDetail) {
            this.newsSimpleDetail = newsSimpleDetail;
            if (newsSimpleDetail != null) {
                this.articleSource = newsSimpleDetail.title;
                this.articleAid = newsSimpleDetail.pic1;
                // newsId is later compared with the audio track id and used in both share URLs.
                this.newsId = newsSimpleDetail.fileID;
                this.columnID = newsSimpleDetail.columnID;
            }
        }

        private boolean audioPlaying;

        @Override
        public void setPlayerPause(boolean isPlaying) {
            audioPlaying = true;
            if (isPlaying) {
                // The icon's drawable must be an AnimationDrawable, or this cast throws
                // ClassCastException. The same cast is made in the pause branch.
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                this.isPlaying = true;
                AudioDurationEvent event = new AudioDurationEvent();
                event.flag = 1;
                if (audioBinder != null) {
                    // The playing track's id is a string, so the int newsId is turned into text to
                    // compare. If another article's audio is playing, the page gets isCurPlaying
                    // false and a duration of "0" instead of the service's current duration.
                    if (!audioBinder.getPlayer().getCurrentTrack().getTrackId().equals(newsId + "")) {
                        event.isCurPlaying = false;
                        event.duration = "0";
                    } else {
                        event.isCurPlaying = true;
                        event.duration = AudioService.currentDuration;
                    }
                } else {
                    // With no binder there is no track to check, so the audio is treated as this
                    // article's own and the service's current duration is sent.
                    event.isCurPlaying = true;
                    event.duration = AudioService.currentDuration;
                }
                pushAudioDurationToWeb(event);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);


            } else {
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.stop();
                this.isPlaying = false;
                AudioDurationEvent event = new AudioDurationEvent();
                event.flag = 1;
                event.isCurPlaying = false;
                if (audioBinder != null && audioBinder.getPlayer().getCurrentTrack().getTrackId().equals(newsId + "")) {
                    event.duration = "0";
                } else {
                    event.duration = AudioService.currentDuration;
                }
                pushAudioDurationToWeb(event);

                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        public void shareShow() {
            // The title doubles as the share precondition. A null or empty title makes shareShow
            // do nothing.
            if (articleSource != null && !articleSource.equals("")) {
                if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                    // With mini-program sharing on, the share sheet needs a snapshot of the
                    // window. So nothing happens until the web view reports ready, and the tap is
                    // simply dropped.
                    if (!isWebViewReady) {
                        return;
                    }
                    // Called before every new capture, so each share starts from a fresh drawing
                    // cache of the decor view.
                    distroyWxBitmap(new EventMessages.ApiResultEvent(false, ""));
                    bitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                    contentView = getWindow().getDecorView().getRootView();
                    contentView.setDrawingCacheEnabled(true);
                    contentView.buildDrawingCache();
                    bitmap = contentView.getDrawingCache();
                }

                Logger.debug("NewsDetailShareShow", articleSource + shareSummary);
                String shareUrl;
                if (audioImageScaleEnabled) {
                    // The index is 1 when the configured list image ratio text contains "1.3",
                    // otherwise 2. It goes into the share URL.
                    int index = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3") ? 1 : 2;
                    shareUrl = "https://h5.news.example/api/".replace("api/", "") + "audioInfo/" + newsId + "_" + columnID + "_" + index + "_client.html";
                } else {
                    // For newsId 123 this is the base URL followed by
                    // "/news_detail?newsid=123_client".
                    shareUrl = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_client";
                }

                NewShareAlertDialogRecyclerview mAlertDialog = null;
                
                    // The snapshot is cropped by the status bar height before compression. For
                    // example, a 2400 px tall capture with an 80 px status bar is cropped to 2320.
                    // When no snapshot was taken the bitmap is null and 0 is passed. The image URL
                    // falls back to articleAid while lastUrl is empty.
                    mAlertDialog = new NewShareAlertDialogRecyclerview(context, articleSource, columnID, columnFullName,
                            contentText, praiseKey, "0",
                            StringUtils.isEmpty(lastUrl) ? this.articleAid : lastUrl, shareUrl,
                            newsId + "", newsId + "",
                            BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(bitmap, bitmap != null ? bitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
               


                mAlertDialog.bindActivity(this, false);
                mAlertDialog.initFontSize(true, isNewVersion(), new NewShareAlertDialogRecyclerview.OnFontSizeSelectListener() {
                    @Override
                    public void onFontSizeSelect(int id) {
                        Logger.debug("init data ", "" + id);

                        // Ids past the end of fontSizeKeys are clamped to the last key. For
                        // example, id 5 becomes 3, which is "hg". The clamped index is what gets
                        // stored and cached.
                        if (id >= fontSizeKeys.length)
                            id = fontSizeKeys.length - 1;
                        applyFontSize(fontSizeKeys[id]);
                        currentFontSize = id;
                        // The size is stored as text under "detailFontSize", so it must be parsed
                        // back to an int where it is read.
                        mCache.put("detailFontSize", currentFontSize + "");
                    }
                });


                // Audio-layout articles are always shared as type "22", whatever articleType
                // holds.
                mAlertDialog.setArticleType(audioImageScaleEnabled ? "22" : articleType);
                // The extra options appear only when scrollY is exactly 1.
                if (scrollY == 1) {
                    mAlertDialog.showExtraOptions();
                }
                mAlertDialog.show();

                // Forwarding is reported only when news analytics is on, and then analyticsHelper
                // must already be set.
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsHelper.reportForward();
                }
            }
        }


        @Override
        public void showAudio(String newsTitle) {
            audioPlaying = true;
            voiceArticleTitle.setText(newsTitle);
            layoutVoice.setVisibility(View.VISIBLE);
        }

        /**
         * 显示收藏按钮的背影色
         */
        public void showCollectBtn(boolean isCollected) {
            // Exactly one of the two collect buttons is visible at a time.
            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
            // The cancel button's background is rebuilt and tinted with dialogColor on every call.
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press)), dialogColor);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            collectCancleBtn.setBackgroundDrawable(drawable);
        }

        public void showCommitDialog() {
            // Commenting opens when the user is logged in, or when the config allows comments
            // without login.
            if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                // When phone binding is required, an account with uType above 0 and no mobile
                // number is sent to phone binding instead of the comment sheet.
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper(this, context, bundle, true);
                } else {
                    showCommentComit(false);
                    mMyBottomSheetDialog.show();
                }

            } else {
                // Users who are not logged in, when comments need a login, go to one-key login.
                new OneKeyLoginHelper(this, context, null);
            }

        }

        @Override
        public void showContentLayout(boolean isReadVideo) {
            // isReadVideo is not used here. The content layout is always shown, and the change is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(View.VISIBLE);
                }
            });
        }

    }
}
