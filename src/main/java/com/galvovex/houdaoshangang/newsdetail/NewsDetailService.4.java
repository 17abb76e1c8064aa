package com.galvovex.houdaoshangang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvovex.common.utils.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.ConfigBean;
import com.galvovex.houdaoshangang.comment.ui.CommentActivity;
import com.galvovex.houdaoshangang.common.ReadRecordUtils;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.newsdetail.adapter.CommentAdapter2;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.model.BindPhoneEvent;
import com.galvovex.houdaoshangang.newsdetail.model.CollectCache;
import com.galvovex.houdaoshangang.newsdetail.model.PraiseCache;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.pay.view.LoadingView;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailService extends Service {

    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView, View.OnTouchListener, LoadingView, AudioStateListener {
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;
        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;
        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;
        public String columnFullName;
        public int columnID;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;
        public RelativeLayout layout_firsttips;
        public String articleType = "0";
        private boolean audioPlaying;

        AnimationDrawable voiceAnimation;
        private boolean audioReady;
        Runnable hideTipsRunnable;

        private AnalyticsUtils analyticsHelper;
        private boolean audioImageScaleEnabled;
        private boolean isPraised = false;
        private CommentAdapter2 commentAdapter;
        private boolean fromGetui;
        private String articleSid;
        private int fontSizeIndex = 0;
        private int shareCount = 0;
        private NewsDetailResponse newsDetailResponse;
        private int discussClosed = 0;
        private boolean isSpeaking2;

        private boolean hasLoadError = false;
        private int newsId;
        private ArticalStatCountBean articalStatCount;
        private int priseStatus;
        private int scrollY;
        public boolean touch = true;
        Column column;

        private HashMap<String, String> articleParams;
        private int articleVersion = 0;
        private String articleSource;

        private String praiseKey;
        private String extraParam = "";

        private boolean appreciatePending = false;

        private ValueCallback<Uri> uploadCallback;
        private ValueCallback<Uri[]> filePathCallback;
        private static final int FILE_CHOOSER_REQUEST_CODE = 1234;

        private boolean dataReady = false;

        private int stateCode = 0;
        private AudioService.AudioBinder audioBinder;
        private Handler handler = new Handler();
        private boolean animationStarted = false;
        private String pendingUrl = null;

        @Override
        public void getArticle(HashMap classifiedArticle) {
            if (classifiedArticle == null || isFinishing() || context == null) {
                return;
            }
            // Each value is read as Object and only unboxed when it is non-null and its text is
            // not empty. The (int) casts below throw ClassCastException unless the map holds
            // Integer values.
            Object shareClosedStr = classifiedArticle.get("shareClosed");
            Object thumbsClosed = classifiedArticle.get("thumbsClosed");
            Object articleType = classifiedArticle.get("articleType");
            Object discussClosed0= classifiedArticle.get("discussClosed");
            Object countDiscuss = classifiedArticle.get("countDiscuss");
            if (shareClosedStr != null && !"".equalsIgnoreCase(shareClosedStr.toString())) {
                // scrollY holds the shareClosed flag here. A value of 1 later hides the share
                // layout.
                scrollY = (int) classifiedArticle.get("shareClosed");
            }

            if (thumbsClosed != null && !"".equalsIgnoreCase(thumbsClosed.toString())) {
                priseStatus = (int) (classifiedArticle.get("thumbsClosed"));
            }
            if (discussClosed0 != null && !"".equalsIgnoreCase(discussClosed0.toString())) {
                discussClosed = (int) classifiedArticle.get("discussClosed");//discussClosed = 1 关闭评论
            }
            int countProise = 0;
            if (countDiscuss != null && !"".equalsIgnoreCase(countDiscuss.toString())) {
                countProise = (int) classifiedArticle.get("countDiscuss");
            }

            // checkCloseAllComment() overrides the per-article flag, so a global close wins even
            // when the article allows comments.
            if(checkCloseAllComment()){
                discussClosed = 1;
            }

            ConfigBean.DetailsSettingBean configs = readApp.configBean.DetailsSetting;
            // The config switch to hide all like buttons forces the praise area closed, whatever
            // thumbsClosed said.
            if (configs.news_details_hide_all_like_button) {
                priseStatus = 1;
            }

            // When discussClosed is 1, the comment button becomes invisible and the count is
            // hidden. The count text is then left unchanged.
            if (discussClosed == 1) {//评论取值最高优先级
                commontBtn.setVisibility(View.INVISIBLE);//评论按钮不可点
                commentNumTV.setVisibility(View.GONE);//评论数不可见
            } else {
                // The count is shown only if the config switch is "1" and the count is above zero.
                // The text is still set, so a later visibility change shows the current value.
                if ("1".equals(configs.isShowDiscussCount) && countProise > 0) {//开关决定要不要计数
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
                commentNumTV.setText(StringUtils.formatCount(countProise));
            }
            if (articleType != null && !"".equalsIgnoreCase(articleType.toString())) {
                this.articleType = ((Integer) articleType).intValue() + "";
            }

            // Each hidden bottom item (share, praise) adds one blank spacer to keep the layout
            // balanced. For example, share closed and praise closed gives blankNum 2, so both
            // spacers show. The spacers are only ever made visible here, never hidden again.
            int blankNum = 0;
            if (scrollY == 1) {
                share_parent_layout.setVisibility(View.GONE);
                blankNum = 1;
            }
            if (priseStatus == 1) {
                layout_praise.setVisibility(View.GONE);
                blankNum = blankNum + 1;
            }
            if (blankNum == 1) {
                blank_view1.setVisibility(View.VISIBLE);
            } else if (blankNum == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void getArticleStatCount(ArticalStatCountBean articalStatCount) {
            if (articalStatCount != null) {
                this.articalStatCount = articalStatCount;
                // fontSizeIndex holds the article's praise count here, not a font setting.
                fontSizeIndex = articalStatCount.getCountPraise();
                shareCount = articalStatCount.getCountShareClick();

                isPraised = articalStatCount.getIsPraise() == 0 ? false : true;

                showPriseBtn(articalStatCount.getIsPraise() == 0 ? false : true);
                showCollectBtn(articalStatCount.getIsCollect() == 0 ? false : true);

                // This uses the server's isPraise value, before the guest cache below can change
                // isPraised. An unpraised article that has praises gets its normal icon tinted
                // with dialogColor for the pressed and other states.
                if (!isPraised && fontSizeIndex > 0) {
                    Bitmap bitmap = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal));
                    bitmap = BitmapUtils.tint(bitmap, dialogColor);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    praiseBtn.setImageDrawable(null);
                    praiseBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal), drawable, drawable, drawable));
                }
                praiseNumTV.setVisibility(fontSizeIndex > 0 ? View.VISIBLE : View.GONE);
                praiseNumTV.setText(StringUtils.formatCount(fontSizeIndex));
                if (readApp.configBean.DetailsSetting.news_details_show_share_count && shareCount > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(shareCount));
                }
                // For a guest, the local collect and praise caches replace the server's isCollect
                // and isPraise flags, keyed by newsId as a string.
                if (!readApp.isLogins) {
                    showCollectBtn(CollectCache.getInstance().isCollected(newsId + ""));
                    isPraised = PraiseCache.getInstance().isPraised(newsId + "");
                    showPriseBtn(isPraised);

                    praiseNumTV.setVisibility(fontSizeIndex > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(BindPhoneEvent bindPhoneEvent) {
            // A bind-phone event that asks for a binding pushes the user info to the web page. Any
            // other event re-checks whether a mandatory phone binding is still missing and reopens
            // the binding flow if so.
            if (bindPhoneEvent != null && bindPhoneEvent.needBindPhone){
                pushUserInfoToWeb();
            }else {
                //用户绑定手机号返回后，检查是否需要再次绑定手机号
                Account account = getAccountInfo();
                if (account != null && account.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(account.getMobile())){
                    Bundle args = new Bundle();
                    args.putBoolean("isBingPhone",true);
                    args.putBoolean("isChangePhone",false);
                    new OneKeyLoginHelper(this,context,args,true);
                }
            }
        }

        //打开评论详情列表
        public void gotoCommentActivity(boolean showInput) {
            // A guest is sent to login unless the config allows guests to comment. A logged-in
            // user with uType > 0 and no mobile number is sent to phone binding when binding is
            // mandatory.
            if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                new OneKeyLoginHelper(this, context, null);
                return;
            }

            Account account = getAccountInfo();
            if (account != null && getAccountInfo().getuType() > 0&&StringUtils.isEmpty(getAccountInfo().getMobile())&& ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone){
                Bundle args = new Bundle();
                args.putBoolean("isBingPhone",true);
                args.putBoolean("isChangePhone",false);
                new OneKeyLoginHelper(this,context,args,true);
                return;
            }

            Intent intent = new Intent();
            intent.setClass(context, CommentActivity.class);
            Bundle b = new Bundle();
            b.putBoolean("isInput", showInput);
            b.putInt("newsid", newsId);
            b.putString("topic", articleSource);
            b.putSerializable("Column", column);
            // praiseKey is passed as the numeric source type. Anything that is not a number
            // becomes 0.
            b.putInt("sourceType", StringUtils.isNumeric(praiseKey) ? Integer.valueOf(praiseKey) : 0);
            NewsDetailResponse bean = this.newsDetailResponse;

            if (bean != null) {
                // An article that has both 活动开始时间 and 活动结束时间 is sent as articleType 7. Otherwise
                // the stored type string is parsed. With no response loaded, no articleType extra
                // is added.
                if (!StringUtils.isNullOrEmpty(bean.活动开始时间) && !StringUtils.isNullOrEmpty(bean.活动结束时间)) {
                    b.putInt("articleType", 7);
                } else {
                    b.putInt("articleType", Integer.valueOf(articleType));
                }
            }
            b.putString("columnFullName", this.columnFullName);
            intent.putExtras(b);
            startActivity(intent);
        }

        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            // Cache key "1" marks the first-use tips as seen. The pending hide runnable is removed
            // so it does not run after the manual hide.
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        @Override
        protected void initData() {
            // The loading state is shown and the content hidden before any request starts.
            // loadData() below fills them in.
            setLoading(true);
            showContentLayout(false);
            if(!audioImageScaleEnabled){
                commitJifenUserBehavior(newsId);
            }
            markReadStatus(newsId);
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = getAccountInfo();
                String userId = "";
                if (readApp.isLogins && account != null) {
                    userId = account.getUid() + "";
                }
                // For example, newsId 42 gives base + "/news_detail?newsid=42_sdgtjt". The userId
                // stays empty for guests.
                String url = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_sdgtjt";
                analyticsHelper = AnalyticsUtils.getInstance(context);
                analyticsHelper.setBaseInfo(userId, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(url) ? "" : url, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsHelper.reportComeIn();
            }

            // The read action is recorded only the first time this article is opened, unless the
            // config counts every open.
            if (!ReadRecordUtils.isRead(context, newsId) || readApp.configBean.DetailsSetting.news_details_every_add_count) {
                ArticleActionModel.getInstance().recordAction(newsId + "", praiseKey, "0", "0", null);
            }
            loadData();
        }

        public boolean isNewVersion() {
            // Only editorVersion "2" counts as the new editor format. A missing response counts as
            // old.
            return newsDetailResponse != null && "2".equals(newsDetailResponse.editorVersion);

        }

        @Override
        public void leftMoveEvent() {
            // A left swipe opens the comment list only when comments are open and touch handling
            // is on.
            if (discussClosed != 1) {
                if (touch) {
                    gotoCommentActivity(false);
                }
            }
        }

        public void loadData() {
            // The adapter is created once and reused. reset() clears it before each load, so a
            // retry from the error layout replaces the comments instead of adding to them.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter2(columnID, newsId, articleSid, extraParam);
                commentAdapter.setListener(this);
            }

            commentAdapter.reset();
            commentAdapter.setNewsId(newsId + "");
            commentAdapter.loadComments(newsId, columnID);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent){
            super.onActivityResult(requestCode, resultCode, intent);
            // Request 10001 is handled before the result code is checked. The saved download path
            // is installed whether or not the user confirmed, and file-chooser handling is
            // skipped.
            if (requestCode == 10001){
                if (!StringUtils.isEmpty(mCache.get("download_new_version_path"))){
                    installApk(mCache.get("download_new_version_path"));
                }
                return;
            }

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // uploadCallback is checked before filePathCallback, so if both are set only
                    // the single-file handler runs.
                    case FILE_CHOOSER_REQUEST_CODE:
                        if (uploadCallback != null) {
                            handleSingleFileResult(resultCode, intent);
                        } else if (filePathCallback != null) {
                            handleMultiFileResult(resultCode, intent);
                        } else {
                            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        // With RESULT_OK, every request code except the file chooser throws here,
                        // so any new request started for a result needs its own case.
                        throw new IllegalStateException("Unexpected value: " + requestCode);
                }
            } else if (resultCode != RESULT_OK) {
                // Any non-OK result passes null to each pending WebView file callback and clears
                // it. The WebView waits for a value from a chooser it opened, so skipping this can
                // leave it unable to open another chooser.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            String str = String.valueOf(ReaderApplication.getInstace().getFilesDir());
            String str1 = File.separator;
            String str2 = str + str1 + "FounderReader" + str1 + "localClientTemplate/android";
            Logger.debug("folderName: ", str2 + "/article.js");
            try {
                // File.delete() returns false when article.js is missing. Any exception is
                // ignored, so leaving the page never fails on this cleanup.
                boolean bools = new File(str2 + "/article.js").delete();
                Logger.debug("delete", bools + "");

            } catch (Exception e) {

            }
            finish();
        }

        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.comment_publish_layout1, R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle, 2131297419, R.id.img_right_share})
        public void onClick(View view) {
            switch (view.getId()){
                // Without the config flag this case shows the dialog and breaks. With the flag set
                // it falls through into the next case, so the tap opens the comment list with the
                // input shown.
                case R.id.comment_publish_layout1:
                    if (!readApp.configBean.DetailsSetting.news_details_publish_dialog_goto_comment_list) {
                        showCommitDialog();
                        break;
                    }
                case R.id.img_btn_comment_publish:
                    // isFastClick() drops repeated taps so one tap does not open a screen or send
                    // a request twice.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_commont_viewer://查看更多，查看评论列表
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(false);
                    break;
                case R.id.img_btn_detail_collect: {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(true);
                    break;
                }
                case R.id.img_btn_detail_collect_cancle: {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(false);
                    break;
                }
                case R.id.img_btn_detail_share:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    shareShow();
                    break;
                case R.id.img_right_share:
                    shareShow();
                    break;
                case 2131297419:
                    finish();
                    break;
                case R.id.img_detail_praise:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Praising only runs when the article is not yet praised. Cancelling runs
                    // unconditionally.
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;
                case R.id.lldetail_back:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // A page opened from Getui closes through fromGetuiFinish() instead of a plain
                    // finish().
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                    break;
                case R.id.tv_detail_tts_play_pause_resume:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    layoutVoice.setVisibility(View.VISIBLE);
                    ttsPlayController();
                    break;
                case R.id.layout_error:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    setLoading(true);
                    // The error flag is cleared and the error view hidden before reloading, so a
                    // failure during this load can show it again.
                    hasLoadError = false;
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // When service audio is playing, this button only toggles the service playback
                    // and skips the TTS animation and controller.
                    playVideoAudio();
                    if (audioPlaying) {
                        if (audioBinder != null) audioBinder.getService().togglePlayback();
                        return;
                    }
                    if (newsDetailResponse != null && audioReady && isSpeaking2) {
                        if (animationStarted) {
                            // animationStarted decides whether the voice icon animation stops or
                            // starts. The icon's drawable must be an AnimationDrawable, or this
                            // cast throws.
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.stop();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                        } else {
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        }
                    }
                    ttsPlayController();
                    break;
                case R.id.voice_layout_controller:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // While service audio plays, this control only pauses it and keeps the voice
                    // layout. Otherwise it hides the layout and stops playback.
                    if (audioPlaying) {
                        if (audioBinder != null) audioBinder.getService().pause();
                        return;
                    }
                    layoutVoice.setVisibility(View.GONE);
                    stopPlayback();
                    break;
                case R.id.icon_iv_voice:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (audioPlaying) {
                        if (audioBinder != null) audioBinder.getService().togglePlayback();
                        return;
                    }
                    if (newsDetailResponse != null && audioReady && isSpeaking2) {
                        if (animationStarted) {
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.stop();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                        } else {
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        }
                    }
                    ttsPlayController();
                    break;
                case R.id.voice_tv_acticletitle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Tapping the title does nothing when the service is already on this article.
                    if (audioBinder != null && audioBinder.getService().getCurrentArticle() != null
                            && audioBinder.getService().getCurrentArticle() != null
                            && audioBinder.getService().getCurrentArticle().getArticleId().equals(newsId + "")) {
                        return;
                    }
                    Logger.debug("voiceArticleClick ", newsId + "");
                    // articleParams is built from the service's current audio only once.
                    // Concatenating with "" turns a null field into the text "null".
                    if (articleParams == null && AudioService.currentAudio != null) {
                        articleParams = new HashMap<>();
                        articleParams.put("fileID", AudioService.currentAudio.fileId + "");
                        articleParams.put("title", AudioService.currentAudio.title + "");
                        articleParams.put("abstract", AudioService.currentAudio.attAbstract + "");
                        articleParams.put("version", AudioService.currentAudio.version + "");
                        articleParams.put("countPraise", AudioService.currentAudio.countPraise + "");
                        articleParams.put("音频文件", AudioService.currentAudio.音频文件 + "");
                        articleParams.put("voiceTitle", AudioService.currentAudio.音频标题 + "");
                        // articleType "0" is added only when the current audio has related data.
                        if(AudioService.currentAudio.getRelated() != null){
                            articleParams.put("articleType", "0" );
                        }
                    }
                    onClickArticleTitle(articleParams);
                    break;
                default:
                    break;
            }
        }
    }
}
