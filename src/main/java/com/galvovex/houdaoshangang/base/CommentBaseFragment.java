/*
 * Base fragment for posting comments on an article. showCommentDialog builds a bottom-sheet dialog
 * whose send button checks the text and submits it through commentSubmitter. The CommentView
 * callback isCommitCommentSucess then reports the result with toasts, statistics, an EventBus
 * CommentMsg and analytics. The arguments Bundle saved by readArguments supplies ids, topic and
 * flags for top-level comments, and setCommentArgs supplies the reply target, hint and column.
 * commentSubmitter must be assigned before a comment is sent, and showCommentDialog must run
 * before the result callback, which dismisses commentDialog.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.remark;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.comment.ui.dialog.CommentDialog;
import com.galvovex.houdaoshangang.comment.view.CommentView;
import com.galvovex.houdaoshangang.common.UserInfoManager;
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
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.digital.utils.ClickUtils;
import com.hjq.toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;

public abstract class CommentBaseFragment extends BaseFragment2 implements CommentView {
    /**
     * parentId, newsId, topic and commentHint are filled by setCommentArgs; topic is also
     * reassigned when a top-level comment is sent.
     */
    private int parentId;
    private int newsId;
    private String topic;
    private String commentHint;
    public CommentDialog commentDialog;
    public CommentDeletePresenter commentSubmitter;
    public Account account;
    public Bundle arguments;
    public Column column;
    public long timestamp;
    AnalyticsPresenter presenter;

    /**
     * 发布评论
     */
    private void sendMobileComment(String replyContent, int id, int newsId) {

        // Reply path: the account is read again before sending. Without one, the comment goes out
        // with uid "-1" and the comment_mobile string as the user name. The parent and article ids
        // come from the caller, not from arguments.
        String uid, userName;
        account = getAccountInfo();
        if (account != null) {
            uid = account.getUid() + "";
            userName = ReaderApplication.getInstace().originName;
        } else {
            uid = "-1";
            userName = getString(R.string.comment_mobile);
        }

        int sourceType = this.arguments.getInt("sourceType");
        int articleType = this.arguments.getInt("articleType");
        commentSubmitter.commitComment(buildCommentParams(id, newsId, replyContent, sourceType, articleType, uid,
                userName));
    }
    /**
     * Top-level path: uses the account field as last assigned, falling back to uid "-1" and the
     * comment_niming name. Ids and types come from the argument keys parentID, newsid, sourceType
     * and articleType. The topic comes from "topic", or from "news_title" when that key is null.
     */
    private void sendNewsComment(String replyContent) {

        String uid, userName;
        if (account != null) {
            uid = account.getUid() + "";
            userName = ReaderApplication.getInstace().originName;
        } else {
            uid = "-1";
            userName = getString(R.string.comment_niming);
        }

        int id = this.arguments.getInt("parentID");
        int newsId = this.arguments.getInt("newsid");
        int sourceType = this.arguments.getInt("sourceType");
        int articleType = this.arguments.getInt("articleType");
        if (this.arguments.getString("topic") != null){
            topic = this.arguments.getString("topic") ;
        }else {
            topic = this.arguments.getString("news_title");
        }

        commentSubmitter.commitComment(buildCommentParams(id, newsId, replyContent, sourceType, articleType, uid,
                userName));
    }

    /**
     * applyArguments runs before the arguments field is updated, so subclasses must read the
     * bundle parameter there. Any exception, including one from applyArguments, is printed and
     * swallowed; if applyArguments throws, arguments stays unset.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        try {
            applyArguments(bundle);
            arguments = bundle;
            // The column read here may later be replaced by setCommentArgs.
            if (bundle.containsKey("Column")) {
                column = (Column) arguments.getSerializable("Column");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论发表成功后的处理逻辑
     *
     * @param isSuccess
     */
    protected abstract void onCommentFinished(boolean isSuccess);

    /**
     * 解析传入的参数
     *
     * @param bundle
     */
    protected abstract void applyArguments(Bundle bundle);

    /** 不能评论：稿件关闭了评论（参数 discussClosed 为 1） */
    public boolean isCommentForbidden() {
        return arguments != null && arguments.getInt("discussClosed", 0) == 1;
    }

    /** 连续快速刷新时不再请求 */
    public boolean isRefreshBlocked() {
        return ClickUtils.isFastClick();
    }

    @Override
    public void isCommitCommentSucess(String msg, boolean commentSuccess, int ChickConfirm) {
        // On success the toast text depends on ChickConfirm: 1 selects commit_success_noAudit and
        // any other value commit_success. onCommentFinished(true) runs before the CommentMsg is
        // posted, and on failure onCommentFinished is not called.
        if (commentSuccess) {
            try {
                // For parentId <= 0 (a top-level comment) the "newsid" argument is reported
                // instead. Errors are caught so the toast and callbacks still run.
                StatisticsManager.getInstance().trackCommentPublish(true,
                        parentId <= 0 ? arguments.getInt("newsid") + "" : parentId + "",
                        column != null ? column.getColumnId() + "" : "",
                        column != null ? column.getColumnName() : "", topic,
                        "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(ChickConfirm!=-1&&ChickConfirm==1){
                ToastUtils.show(getResources().getString(R.string.commit_success_noAudit));
            }else {
                ToastUtils.show(getResources().getString(R.string.commit_success));
            }
            onCommentFinished(true);
            EventBus.getDefault().post(new CommentMsg(msg, ChickConfirm));
            // User behavior "3" is recorded with the newsId from setCommentArgs, and only when the
            // user is logged in with a non-null account.
            if(ReaderApplication.getInstace().isLogins&&account!=null)
            UserInfoManager.getInstance().commitUserBehavior("3",""+newsId);

            // The analytics presenter is created once and reused. The remark JSON carries newsId
            // and commentText, the trimmed text saved by the send button.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (presenter == null) {
                    presenter = new AnalyticsPresenter();
                }
                remark mRemark = new remark();
                mRemark.news_id = "" + newsId;
                mRemark.comment = commentText;
                String remark = JsonUtils.toJson(mRemark);
                long time = System.currentTimeMillis() / 1000;
                presenter.trackEvent("news_comment", remark);
            }
        } else {
            // On failure the server message is shown, or commit_fail when that message is empty.
            ToastUtils.show(StringUtils.isEmpty(msg) ? getResources().getString(R.string.commit_fail) : msg);
        }
        // Runs for both outcomes and needs a dialog already created by showCommentDialog.
        commentDialog.dismiss();

    }

    /**
     * Trimmed text of the last submitted comment, stored before sending so the success callback
     * can report it.
     */
    String commentText;

    /**
     * rootID is the article id. A parentID of 0 or less is sent as "-1", so 0 becomes "-1" while
     * 42 stays "42". Every number is sent as a string.
     */
    public HashMap buildCommentParams(int parentID, int rootID, String content
            , int sourceType, int articleType, String userID, String userName) {

        HashMap map = new HashMap();
        map.put("sid", "examplesite");

        map.put("rootID", rootID + "");
        if (parentID > 0) {
            map.put("parentID", String.valueOf(parentID));
        } else {
            map.put("parentID", -1 + "");
        }
        map.put("sourceType", sourceType + "");
        map.put("articleType", articleType + "");
        // Reads the topic field, not a parameter. It is form-encoded and then adjusted: "a b(c)"
        // encodes to "a+b%28c%29" and ends as "a%20b(c)", and "!" and "'" are likewise turned back
        // into literal characters.
        map.put("topic",URLEncoder.encode(topic).replaceAll("\\+", "%20")
                .replaceAll("\\*", "%2A").replaceAll("%7E", "~")
                .replaceAll("%21", "!").replaceAll("%28", "(")
                .replaceAll("%29", ")").replaceAll("%2A", "*")
                .replaceAll("%27", "'"));
        map.put("content", content);
        map.put("userID", userID);
        map.put("userName", userName);

        Logger.debug(TAG, TAG + "-map-" + map);
        return map;
    }

    /**
     * Stores the reply target. parentID also decides which id the publish statistics report, and
     * commentHint is shown only when the dialog opens for an item.
     */
    public void setCommentArgs(int parentID, int newsId, String news_title, String commentHint, Column column) {
        this.parentId = parentID;
        this.newsId = newsId;
        this.topic = news_title;
        this.commentHint = commentHint;
        this.column = column;
    }

    public void showCommentDialog(boolean isChickItem) {
        // Each call inflates a new bottom sheet and replaces commentDialog, so the result callback
        // dismisses the most recent dialog.
        LinearLayout bottomSheetView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_sheet_dialog, null);
        ViewHolder holder = new ViewHolder(bottomSheetView, isChickItem);

        ViewTintUtils.applyTint(holder.commentInitEdit, themeColor);
        // Dark mode gives the header and input area the dark card color and removes the button
        // backgrounds.
        if(readApp.isDarkMode){
            holder.CommentHeader.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
            holder.edit_parent_layout.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
            holder.commentBtnLeft.setBackground(null);
            holder.commentBtnRight.setBackground(null);
        }

        // Input background: 4dp corner radius, a 0.5dp gray_999999 stroke, and the dark item color
        // as fill in dark mode.
        GradientDrawable drawable1= DrawableUtils.createStrokeDrawable(DensityUtils.dp2px(mContext,4),readApp.isDarkMode?getResources().getColor(R.color.item_bg_color_dark):
                -1, getResources().getColor(R.color.gray_999999),DensityUtils.dp2px(mContext,0.5F));
        holder.commentInitEdit.setBackground(drawable1);
        holder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns themeColor as soon as any character is present. The length
                // here is untrimmed, so text made only of spaces colors the button even though
                // sending rejects it.
                if (s.length() > 0) {
                    holder.commentBtnRight.setTextColor(themeColor);
                } else {
                    holder.commentBtnRight.setTextColor(getResources().getColor(R.color.text_color_666));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (isChickItem) {
            holder.commentInitEdit.setHint(commentHint);
        }
        SoftInputManager softInputManager = SoftInputManager.create(holder.commentInitEdit);
        commentDialog = new CommentDialog(mContext, bottomSheetView,holder.bottom_sheet_dialog_layout);
        // Focus and the keyboard are requested from a posted runnable, after the current
        // main-thread work finishes. When canAutoShowSoftInput() is false the keyboard is not
        // opened automatically.
        if (DeviceUtils.canAutoShowSoftInput()) {
            holder.commentInitEdit.post(new Runnable() {//加入队尾
                @Override
                public void run() {
                    //请求焦点
                    holder.commentInitEdit.requestFocus();
                    //调起软键盘
                    softInputManager.showSoftInput();
                }
            });
        }
    }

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
        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.edit_parent_layout)
        LinearLayout edit_parent_layout;

        /**
         * Decides the send path: false posts a top-level comment, true sends a reply with parentId
         * and newsId.
         */
        boolean isReply = false;
        /**
         * @param view
         * @param isChickItem 区分是初次评论还是回复某条评论
         */
        ViewHolder(View view, boolean isChickItem) {
            ButterKnife.bind(this, view);
            isReply = isChickItem;
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right, R.id.comment_init_edit})
        public void onClick(View view) {
            // Clicks on the title text and the input field are bound but match no case, so they do
            // nothing.
            switch (view.getId()) {
                case R.id.comment_btn_right:
                    // With no network the tap does nothing, not even a toast.
                    if (NetworkUtils2.isConnected()) {
                        // 发表评论
                        if (!commentInitEdit.getText().toString().trim().equals("")) {
                            // The minimum length is checked on trimmed text, as is the empty
                            // check.
                            if(readApp.configBean.DetailsSetting.isOpenCommitMinLimit
                                    &&commentInitEdit.getText().toString().trim().length()<readApp.configBean.DetailsSetting.openCommitMinLimitSize){
                                // Example: with a minimum of 5, "ab c " trims to "ab c" of length
                                // 4 and is rejected here.
                                ToastUtils.show("评论字数不能少于"+readApp.configBean.DetailsSetting.openCommitMinLimitSize+"个字符");
                                return;
                            }
                            commentText=commentInitEdit.getText().toString().trim();
                            if (!isReply) {
                                sendNewsComment(commentInitEdit.getText().toString().trim());
                            } else {
                                sendMobileComment(commentInitEdit.getText().toString().trim(), parentId, newsId);
                            }
                            //收起键盘
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is closed with the clicked button's window token once
                            // the request has started; the dialog stays open until the result
                            // callback.
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        } else {
                            ToastUtils.show(getString(R.string.comment_not_null));
                        }
                    }
                    break;
                case R.id.comment_btn_left:
                    // 取消发表评论
                    commentDialog.dismiss();
                    break;
            }
        }
    }

}
