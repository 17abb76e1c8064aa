/*
 * Lets an activity show a bottom-sheet dialog where the user writes a comment on an article, by
 * typing or by speech dictation, and then submit it. initExtras stores the launch bundle.
 * showCommentComit inflates the dialog and its ViewHolder, whose onClick checks the text and calls
 * submitComment; that method builds the request map and hands it to a CommentDeletePresenter. The
 * result comes back through the CommentView callback isCommitCommentSucess, which shows a toast,
 * sends statistics and an EventBus message, and then dismisses the dialog. parentId, newsid,
 * newsTitle and commentHint are shared by setCommitData, submission and the reset, while
 * startSpeech and stopSpeech share isSpeaking and speechRecognizer.
 */
package com.galvovex.houdaoshangang.base;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.ViewGrayUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.analytics.AnalyticsUtils;
import com.galvovex.houdaoshangang.share.ApiConfig;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.remark;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.comment.ui.dialog.CommentDialog;
import com.galvovex.houdaoshangang.comment.view.CommentView;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.DrawableUtils;
import com.galvovex.houdaoshangang.util.JsonUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils2;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.welcome.presenter.AnalyticsPresenter;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class CommentBaseActivity extends BaseActivity implements CommentView {
    /**
     * A new dialog is built on each showCommentComit call; it is dismissed on cancel and after
     * every commit result, whether success or failure.
     */
    public CommentDialog mMyBottomSheetDialog;
    /**
     * Bound to the edit text of the dialog built most recently, and rebuilt together with it.
     */
    public SoftInputManager softInputManagerComment;
    /**
     * 用于评论的数据
     */
    public int newsid;//新闻id
    /**
     * setCommitData sets newsid and newsTitle, but submitComment overwrites both from
     * commitBundle; they return to 0 and null after a cancel or a commit result.
     */
    public String newsTitle;
    /**
     * Used as the edit hint only when showCommentComit is called with true, so setCommitData must
     * run before it.
     */
    private String commentHint;
    /**
     * A value greater than zero sends the comment as a reply to that comment id; any other value
     * is sent as "-1". It starts at -1, and cancel or a commit result resets it to 0.
     */
    private int parentId = -1;
    AnalyticsPresenter forceCommentPresenter;
    /*频道*/
    public Column parentColumn;
    boolean isDetail = false;//仅详情页面
    public long startTime;
    /**
     * Refreshed on each submitComment call; null means a guest, and the success path then skips
     * the user-behavior report.
     */
    public Account account = null;//有可能游客登录
    /**
     * Created only when dictation is enabled in the config; while it is null, the start-speech
     * button does nothing.
     */
    private RxPermissions rxPermissions;
    /**
     * Trimmed text of the last submitted comment, kept so that the forced-comment report sends the
     * same text.
     */
    String commentContent;
    private SpeechRecognizer speechRecognizer;//语音识别示例
    private boolean isSpeaking = false;

    /**
     * Read by both submitComment and isCommitCommentSucess, so initExtras must have run before any
     * comment is submitted.
     */
    public Bundle commitBundle;
    /**
     * Uses the logged-in uid and the app's originName, or "-2" and the mobile-user string for a
     * guest. Takes the article id from the bundle and the title from "topic", falling back to
     * "news_title". It sends the map through a presenter created on first use, then reports to the
     * news analytics SDK if that is enabled.
     */
    private void submitComment(String comment) {
        String userid, username;

        account = getAccountInfo();
        if (account != null) {  //登录状态
            userid = account.getUid() + "";
            username = ReaderApplication.getInstace().originName;
        } else {                // 非登录状态
            userid = "-2";
            username = getString(R.string.base_mobile_user);
        }
        // Bundle.getInt returns 0 for a missing key, so a bundle without these entries sends 0.
        int sourceType = commitBundle.getInt("sourceType");
        int topictype = commitBundle.getInt("articleType");
        newsid = commitBundle.getInt("newsid");
        if (commitBundle.getString("topic") != null) {
            newsTitle = commitBundle.getString("topic");

        } else {
            newsTitle = commitBundle.getString("news_title");
        }

        // parentId still comes from setCommitData, unlike newsid and newsTitle, which were just
        // reloaded from the bundle.
        HashMap<String, String> params = getCommintCommentMap(parentId, newsid, newsTitle, comment, sourceType, topictype, userid, username);
        if (null == commitCommentPresenterIml) {
            commitCommentPresenterIml = new CommentDeletePresenter(this);
        }

        commitCommentPresenterIml.commitComment(params);

        // This report runs right after the request is sent, so it does not wait for the server to
        // accept the comment.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {

            String userId = "";
            Account accountInfo = getAccountInfo();
            // The analytics user id stays empty unless the app is logged in and account info is
            // available.
            if (readApp.isLogins && accountInfo != null) {
                userId = String.valueOf(accountInfo.getUid());
            }
            String docId = "" + newsid;
            String docUrl = ApiConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsid + "_sdgtjt";
            if (StringUtils.isNull(docUrl)) {
                docUrl = "";
            }
            String hostId = readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id;
            String currrentTime = "";
            // 实例化数据SDK
            AnalyticsUtils analytics = AnalyticsUtils.getInstance(context);

            //保存评论信息
            analytics.setCommentInfo(userId, "", "", "", docId, docUrl, hostId, currrentTime, comment);

            // 上传评论信息
            analytics.reportComment();
        }
    }

    @Override
    protected void initExtras(Bundle bundle) {
        // initCommitData runs before commitBundle is assigned, so a subclass sees the bundle only
        // through its parameter.
        initCommitData(bundle);
        this.commitBundle = bundle;
        if (bundle.containsKey("Column")) {
            // When there is no "Column" entry, parentColumn keeps its earlier value, and with null
            // the statistics send an empty column id and name.
            parentColumn = (Column) bundle.get("Column");
        }
    }

    /**
     * Builds the string map for the comment request. For example, parentId 0 or -1 gives parentID
     * "-1", and parentId 15 gives "15"; rootID is the article id as text.
     */
    public HashMap getCommintCommentMap(int parentId, int newsid, String newsTitle, String comment, int sourceType, int topictype, String userid, String username) {
        HashMap params = new HashMap<String, String>();
        params.put("sid", "sdgtjt");
        params.put("rootID", newsid + "");
        if (parentId > 0) {
            params.put("parentID", String.valueOf(parentId));
        } else {
            params.put("parentID", "-1");
        }
        params.put("sourceType", sourceType + "");
        params.put("articleType", topictype + "");
        // A title that StringUtils.isEmpty reports as empty gives "". Otherwise, for example, "a
        // b(c)" is encoded by URLEncoder to "a+b%28c%29", and the chain below turns that into
        // "a%20b(c)".
        String topicStr = !StringUtils.isEmpty(newsTitle) ? URLEncoder.encode(newsTitle) : "";
        // After the chain, a space becomes "%20", and "~", "!", "(", ")" and "'" end up as literal
        // characters. A literal "*" goes to "%2A" and back, so it ends as "*".
        topicStr = topicStr.replaceAll("\\+", "%20").replaceAll("\\*", "%2A")
                .replaceAll("%7E", "~").replaceAll("%21", "!").replaceAll("%28", "(")
                .replaceAll("%29", ")").replaceAll("%2A", "*").replaceAll("%27", "'");
        params.put("topic", topicStr);
        // The comment text goes into the map unencoded, unlike the topic.
        params.put("content", comment);
        params.put("userID", userid);
        params.put("userName", username);
        return params;
    }

    protected abstract void initCommitData(Bundle bundle);



    /**
     * 弹出键盘
     */
    public void showCommentComit(boolean hasNewsTitle) {

        // Runs first so that rxPermissions exists, when dictation is on, before the start-speech
        // button can be tapped.
        initDictationPermission();
        LinearLayout channelDialog = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        viewHolder = new ViewHolder(channelDialog);
        if (readApp.isDarkMode) {
            viewHolder.CommentHeader.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            viewHolder.edit_parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            viewHolder.commentBtnLeft.setBackground(null);
            viewHolder.commentBtnRight.setBackground(null);
        }

        ViewTintUtils.tint(viewHolder.commentInitEdit,dialogColor);
        int editBgColor;
        if (readApp.isDarkMode) {
            editBgColor = getResources().getColor(R.color.item_bg_color_dark);
        } else {
            editBgColor = Color.WHITE;
        }


        // Rounded edit background with a 4dp corner radius and a 0.5dp gray border, filled white
        // or with the dark item color in dark mode.
        GradientDrawable d = DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(context, 4), editBgColor, getResources().getColor(R.color.gray_999999), DensityUtils.dp2px(context, 0.5f));
        viewHolder.commentInitEdit.setBackground(d);
        // With dictation on, the bottom bar with its own submit button is shown, the top-right
        // submit is made invisible, and the edit takes focus. With dictation off, only the
        // top-right submit is shown.
        if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
            viewHolder.bottom_new_style_layout.setVisibility(View.VISIBLE);
            viewHolder.commentBtnRight.setVisibility(View.INVISIBLE);
            //输入框弹出键盘
            viewHolder.commentInitEdit.setFocusable(true);
            viewHolder.commentInitEdit.setFocusableInTouchMode(true);
            viewHolder.commentInitEdit.requestFocus();
        } else {
            viewHolder.bottom_new_style_layout.setVisibility(View.GONE);
            viewHolder.commentBtnRight.setVisibility(View.VISIBLE);
        }
        if (hasNewsTitle) {
            viewHolder.commentInitEdit.setHint(commentHint);
        }
        // Each call attaches the watcher to a newly inflated edit text, so every dialog gets the
        // watcher once.
        viewHolder.commentInitEdit.addTextChangedListener(textWatcher);
        softInputManagerComment = SoftInputManager.create(viewHolder.commentInitEdit);
        mMyBottomSheetDialog = new CommentDialog(context, channelDialog, viewHolder.bottom_sheet_dialog_layout);
        // On devices that DeviceUtils flags, focus and the keyboard are requested through post, so
        // they run on the UI thread after the dialog has been created.
        if (DeviceUtils.isSpecialDevice()) {
            // 重新激活输入框并弹出键盘
            viewHolder.commentInitEdit.post(new Runnable() {
                @Override
                public void run() {
                    viewHolder.commentInitEdit.requestFocus();
                    softInputManagerComment.showSoftInput();
                }
            });
        }
    }

    /**
     * An inner class, so onClick can read the activity's state, such as readApp, themeData,
     * rxPermissions and softInputManagerComment.
     */
    class ViewHolder {

        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;


        @BindView(R.id.bottom_new_style_layout)
        RelativeLayout bottom_new_style_layout;//语音输入模式的区域
        @BindView(R.id.bottom_speech_layout)
        LinearLayout bottom_speech_layout;//语音输入模式点击语音输入按钮后弹出的部分区域
        @BindView(R.id.btn_speech)
        ImageView btn_speech;
        @BindView(R.id.btn_key)
        ImageView btn_key;


        @BindView(R.id.right_bottom_submit)
        TypefaceTextView right_bottom_submit;

        @BindView(R.id.btn_start_speech)
        ImageView btn_start_speech;
        @BindView(R.id.tv_start_speech)
        TypefaceTextView tv_start_speech;
        @BindView(R.id.speech_bo)
        ImageView speech_bo;

        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.edit_parent_layout)
        LinearLayout edit_parent_layout;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.btn_key, R.id.btn_start_speech, R.id.comment_btn_left, R.id.comment_btn_right,
            R.id.comment_title_text, R.id.right_bottom_submit, R.id.btn_speech, R.id.comment_init_edit})
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.comment_btn_right://点击提交
                case R.id.right_bottom_submit://新样式提交
                    // When offline, submit does nothing and shows no message.
                    if (NetworkUtils2.isConnected()) {
                        softInputManagerComment.hideSoftInput();
                        if (!commentInitEdit.getText().toString().trim().equals("")) {
                            //检验字符数
                            if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit && commentInitEdit.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize) {
                                ToastUtils.show("评论字数不能少于" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                                return;
                            }

                            commentContent = commentInitEdit.getText().toString().trim();
                            submitComment(commentInitEdit.getText().toString().trim());
                        } else {
                            ToastUtils.show(getString(R.string.comment_not_null));
                        }
                    }

                    break;

                case R.id.comment_btn_left:

                    //点击取消
                    stopSpeech(speech_bo, tv_start_speech);
                    mMyBottomSheetDialog.dismiss();
                    parentId = 0;
                    newsid = 0;
                    newsTitle = null;
                    commentHint = null;
                    softInputManagerComment.hideSoftInput();
                    break;
                case R.id.comment_init_edit:

                    // Tapping the edit field switches back to keyboard mode and hides the
                    // dictation panel.
                    stopSpeech(speech_bo, tv_start_speech);
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    break;

                case R.id.btn_speech://弹出语音输入窗口

                    btn_speech.setVisibility(View.GONE);
                    btn_key.setVisibility(View.VISIBLE);
                    bottom_speech_layout.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {

                        ViewGrayUtils.setGray(speech_bo);
                        ViewGrayUtils.setGray(btn_start_speech);
                    }
                    //切换语音键盘，关闭输入框的系统弹窗
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the system keyboard, because the dictation panel takes its place.
                    manager.hideSoftInputFromWindow(commentInitEdit.getWindowToken(), 0);
                    //防止上次未完结
                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.btn_key://关闭语音输入窗口并弹出输入法


                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    //接上次未完结的，弹出输入法
                    commentInitEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentInitEdit, InputMethodManager.SHOW_IMPLICIT);
                    stopSpeech(speech_bo, tv_start_speech);
                    break;

                case R.id.btn_start_speech://点击语音输入窗口内的点击开始小按钮


                    // The same button starts or stops dictation, depending on isSpeaking.
                    if (isSpeaking) {
                        stopSpeech(speech_bo, tv_start_speech);
                    } else {
                        if (rxPermissions == null) {
                            return;
                        }
                        // Asks for the RECORD_AUDIO permission each time and starts dictation only
                        // if it is granted; errors from the permission stream are ignored.
                        rxPermissions
                            .request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new rx.Observer<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {
                                        startSpeech(speech_bo, tv_start_speech, commentInitEdit);
                                    } else {
                                        ToastUtils.show("录音权限被拒绝");
                                    }
                                }
                            });
                    }
                    break;

                default:
                    break;
            }
        }
    }


    ViewHolder viewHolder;

    public void setIsDetail(boolean isdetail) {
        isDetail = isdetail;
    }


    public CommentDeletePresenter commitCommentPresenterIml;//给评论的布局使用


    /**
     * Call this before showCommentComit so the hint applies. Only parentId and commentHint from
     * here survive into submission.
     */
    public void setCommitData(int parentId, int newId, String newTopic, String commentHint) {
        this.parentId = parentId;
        this.newsid = newId;
        this.newsTitle = newTopic;
        this.commentHint = commentHint;
    }

    @Override
    public void isCommitCommentSucess(String msg, boolean result, int auditStatus) {
        if (result) {
            String topics = "";
            if (commitBundle.getString("topic") != null) {
                topics = commitBundle.getString("topic");
            } else {
                topics = commitBundle.getString("news_title");
            }
            // The try block keeps a failure in statistics tracking from stopping the toast and the
            // events that follow.
            try {
                // A parentId of zero or below (a top-level comment) reports the article id from
                // the bundle; any other parentId is reported as is.
                StatisticsManager.getInstance().trackCommentPublish(isDetail, (parentId <= 0 ? (commitBundle.getInt("newsid") + "") : (parentId + "")),
                    parentColumn != null ? (parentColumn.getColumnId() + "") : "", parentColumn != null ? parentColumn.getColumnName() : "", topics, "")
                ;

            } catch (Exception e) {
                e.printStackTrace();
            }

            String toastMsg;
            // For example, auditStatus 1 gives commit_success_noAudit, while 0 or -1 gives
            // commit_success.
            if (auditStatus != -1) {
                toastMsg = auditStatus == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success);
            } else {
                toastMsg = getResources().getString(R.string.commit_success);
            }
            ToastUtils.show(toastMsg);

            // Subclass hook, called before the EventBus post.
            onCommitResult(true, auditStatus);

            // Subscribers receive the server message together with the audit status.
            EventBus.getDefault().post(new CommentMsg(msg, auditStatus));


            // The behavior report needs both an app-level login and the account read at submission
            // time.
            if (ReaderApplication.getInstace().isLogins) {
                if (account != null) {
                    String url = commitBundle.getInt("newsid") + "";
                    UserInfoManager.getInstance().commitUserBehavior("3", url);
                }
            }
            //上报强制评论
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (forceCommentPresenter == null) {
                    forceCommentPresenter = new AnalyticsPresenter();
                }

                long currentTime = System.currentTimeMillis() / 1000;
                //上报内容
                remark ibeaconReport = new remark();
                // newsid here is the value submitComment loaded from the bundle, which the
                // runnable below has not yet reset.
                ibeaconReport.news_id = newsid + "";
                ibeaconReport.comment = commentContent;


                String json = JsonUtils.toJson(ibeaconReport);
                forceCommentPresenter.trackEvent("news_comment", json);

            }
            ActionTracker.getInstance()
                .trackComment(commitBundle.getString("columnFullName"), commitBundle.getInt("newsid") + "");
        } else {
            // A message that StringUtils.isNull reports as null falls back to the generic
            // commit_fail string.
            msg = StringUtils.isNull(msg) ? getResources().getString(R.string.commit_fail) : msg;
            ToastUtils.show(msg);
        }

        // The dismissal and reset are posted to the UI thread, because the callback's thread is
        // not fixed here. They also run after a failure, so a reply target is lost then too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMyBottomSheetDialog.dismiss();
                parentId = 0;
                newsid = 0;
                newsTitle = null;
                commentHint = null;
            }
        });
    }

    /**
     * No-op by default; subclasses override it to react to a successful commit.
     */
    protected void onCommitResult(boolean result, int auditStatus) {

    }

    //评论字数监听，两个分支（左右边都设计都做了更改变
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Any text, even whitespace only, colors both submit buttons as active; an empty field
        // turns them gray. It always styles the viewHolder of the latest dialog.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {

                viewHolder.commentBtnRight.setTextColor(dialogColor);
                viewHolder.right_bottom_submit.setTextColor(Color.WHITE);
                // With the gray theme on, the gray variant of the theme background is used.
                viewHolder.right_bottom_submit.setBackgroundDrawable(context.getResources().getDrawable((themeData.themeGray == 1 ? R.drawable.theme_color_radius_bg_gray : R.drawable.theme_color_radius_bg)));
            } else {
                viewHolder.commentBtnRight.setTextColor(context.getResources().getColor(R.color.text_color_666));
                viewHolder.right_bottom_submit.setTextColor(context.getResources().getColor(R.color.gray_999999));
                viewHolder.right_bottom_submit.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_radius_whit_bg));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Only creates the permission helper when dictation is enabled, which is what the start-speech
     * button checks before it runs.
     */
    private void initDictationPermission() {
        if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
            rxPermissions = new RxPermissions(CommentBaseActivity.this);
        }
    }


    /**
     * 开始录入
     */
    public void startSpeech(final ImageView speech_bo, final TypefaceTextView tv_start_speech, final TypefaceEditText commentInitEdit) {
        isSpeaking = true;
        //动画显示
        speech_bo.setVisibility(View.VISIBLE);
        tv_start_speech.setText("语音输入中...点击暂停");

        /* 听写器 */
        speechRecognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.debug("speech", "init : " + code);
            }
        });
        //设置参数
        speechRecognizer.setParameter("cloud_grammar", null);
        speechRecognizer.setParameter("subject", null);
        /**
         * 直接返回String结果
         */
        speechRecognizer.setParameter("result_type", "plain");
        //设置引擎与返回结果格式
        speechRecognizer.setParameter("engine_type", "cloud");

        // 设置语言
        String language = mCache.getAsString("cache_speech_lanauage");

        // The match ignores case, so a cached "EN_US" selects en_us, while a null value or any
        // other value, such as "fr", falls back to zh_cn.
        if (!StringUtils.isNull(language) && language.equalsIgnoreCase("zh_cn")) {//中文
            speechRecognizer.setParameter("language", "zh_cn");
        } else if (!StringUtils.isNull(language) && language.equalsIgnoreCase("en_us")) {//英文
            speechRecognizer.setParameter("language", "en_us");
        } else {
            //默认中文
            speechRecognizer.setParameter("language", "zh_cn");
        }

        speechRecognizer.setParameter("accent", "mandarin");
        //设置语音前端点(最长音频静音时间)
        speechRecognizer.setParameter("vad_bos", "2000");
        //设置语音后端点
        speechRecognizer.setParameter("vad_eos", "3000");
        //设置标点符号
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
                Logger.debug("speech", "onBeginOfSpeech");
            }

            @Override
            public void onEndOfSpeech() {
                Logger.debug("speech", "onEndOfSpeech");
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Logger.debug("speech", "onEvent");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                Logger.debug("speech", "onResult : boolean :" + b + "----" + recognizerResult.getResultString());
                try {
                    // Each result is appended to the trimmed current text, and the cursor moves to
                    // the end. For example, "hello " followed by "world" gives "helloworld".
                    String s = commentInitEdit.getText().toString().trim() + recognizerResult.getResultString();
                    commentInitEdit.setText(s);
                    commentInitEdit.setSelection(commentInitEdit.getText().toString().trim().length());
                    //语音停止
                    if (b) {
                        stopSpeech(speech_bo, tv_start_speech);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSpeech(speech_bo, tv_start_speech);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                Logger.debug("speech", "onError : " + speechError.toString());
                // A recognizer error resets the button text and the animation through stopSpeech.
                stopSpeech(speech_bo, tv_start_speech);

            }

            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
                Logger.debug("speech", "onVolumeChanged : " + i);
            }
        });
    }

    /**
     * 停止录入
     */
    public void stopSpeech(ImageView speech_bo, TypefaceTextView tv_start_speech) {
        isSpeaking = false;
        //动画消失
        speech_bo.setVisibility(View.GONE);

        tv_start_speech.setText("点击开始");
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
    }

    public boolean getIsSpeeching() {
        return isSpeaking;
    }

    @Override
    protected void onDestroy() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * The CommentView loading and error callbacks are left to each concrete activity.
     */
    @Override
    public abstract void hideLoading();

    @Override
    public abstract void showError(String error);

    public abstract void showException(String exception);

    @Override
    public abstract void showLoading();

    @Override
    public abstract void showNetError();
}
