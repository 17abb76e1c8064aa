/*
 * Base for fragments that open a bottom-sheet comment editor, send either a new article comment or
 * a reply, and react to the server's answer as the CommentView. restoreArguments keeps the page
 * Bundle, and setCommentArgs sets the reply target and hint. showCommentDialog then inflates the
 * layout and binds a ViewHolder, whose right button checks the text and calls submitArticleComment
 * or submitReplyComment. Both read ids and the topic from the Bundle, build a parameter map and
 * hand it to the presenter. The presenter's answer arrives in isCommitCommentSucess, which shows a
 * toast, records statistics, posts a CommentMsg event and closes the dialog. The fields parentId,
 * newsId and topic carry state between these steps.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.os.Bundle;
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
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.comment.bean.CommentMsg;
import com.galvovex.houdaoshangang.comment.ui.CommentBottomSheet;
import com.galvovex.houdaoshangang.comment.view.CommentView;
import com.galvovex.houdaoshangang.common.UserInfoManager;
import com.galvovex.houdaoshangang.comment.presenter.CommentDeletePresenter;
import com.galvovex.houdaoshangang.util.NetworkUtils2;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.ViewTintUtils;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;

public abstract class CommentDialogBaseFragment extends BaseFragment implements CommentView {
    /**获取主题*/
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**弹窗 固定底部 */
    public CommentBottomSheet.CommentDialog commentDialog;

    /**
     * Created anew on every showCommentDialog call, so submits only work after the dialog has been
     * shown at least once.
     */
    public CommentDeletePresenter commentPresenter;

    /**跳转弹窗的参数 */
    public Bundle arguments;

    public Column column;
    private int dialogColor;
    private int   parentId;
    /**
     * Set by setCommentArgs, then overwritten from the Bundle's "newsid" by every article-comment
     * submit. Its latest value is what the behaviour report sends.
     */
    private int   newsId;
    /**
     * Filled from the Bundle only at submit time, then reused by the statistics call in the result
     * callback.
     */
    private String topic;
    private String hint;

    /**
     * Called before this.arguments is stored, so the subclass receives the new Bundle while the
     * field still holds the previous one.
     */
    protected abstract void parseArguments(Bundle arguments);

    /**
     * 解析参数
     * @param arguments
     */

    @Override
    protected void restoreArguments(Bundle arguments) {
        // If parseArguments throws, the catch skips the assignment below, and arguments keeps its
        // old value (null on first use).
        try {
            parseArguments(arguments);
            this.arguments = arguments;
            if (arguments.containsKey("Column")) {
                column = (Column) this.arguments.getSerializable("Column");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void dismissCommentDialog(boolean animation);

    /**
     * Sets the comment a reply answers, the article id and the reply hint; call before
     * showCommentDialog(true). They stay until set again (parentId 0 for an article comment).
     */
    public void setCommentArgs(int parentId, int newsId, String hint) {
        this.parentId = parentId;
        this.newsId = newsId;
        this.hint = hint;
    }

    /**
     * 显示评论弹窗
     *
     * @param hasHint 是否有回复某人
     */
    public void showCommentDialog(boolean hasHint) {
        // The presenter gets this fragment as its view, so its result comes back to
        // isCommitCommentSucess.
        commentPresenter = new CommentDeletePresenter(this);
        // 一个自定义的布局，作为显示的内容
        LinearLayout fragmentRoot = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_bottom_sheet_dialog, null);
        // hasHint also becomes holder.isReply, which decides later whether the send button submits
        // a reply or an article comment.
        final ViewHolder holder = new ViewHolder(fragmentRoot, hasHint);

        dialogColor = readApp.dialogColor;
        ViewTintUtils.setTint(holder.commentInitEdit, dialogColor);
        // The hint from setCommentArgs is applied only in reply mode. An article comment keeps the
        // layout's own hint.
        if (hasHint) {
            holder.commentInitEdit.setHint(hint);
        }
        final SoftInputManager inputManager = SoftInputManager.bind(holder.commentInitEdit);
        commentDialog = new CommentBottomSheet.CommentDialog(activity, fragmentRoot, holder.bottom_sheet_dialog_layout);
        // Only tablets get the edit field focused and the keyboard shown automatically. The work
        // is posted to the view's queue, so it runs after this method has finished building the
        // dialog.
        if (DeviceUtils.isTablet()) {
            holder.commentInitEdit.post(new Runnable() {
                @Override
                public void run() {
                    holder.commentInitEdit.requestFocus();
                    inputManager.showSoftInput();
                }
            });
        }
    }

    /**
     * 提交评论回调的结果
     *
     * @param msg            提示的信息
     * @param commitSucess   提交结果
     * @param status         状态
     */

    @Override
    public void isCommitCommentSucess(String msg, boolean commitSucess, int status) {

        // On success, both dismissCommentDialog(true) and the unconditional
        // commentDialog.dismiss() below run. On failure, only the latter runs.
        if (commitSucess) {

            try {
                // Column is read again here, so the statistics use the Bundle's current column,
                // not the one cached by restoreArguments.
                if (arguments.containsKey("Column")) {
                    column = (Column) arguments.getSerializable("Column");
                }
                // A parentId of zero or below (a top-level comment) reports the article's newsid;
                // otherwise parentId is reported. A missing column reports empty id and name.
                StatisticsManager.getInstance().trackCommentPublish(true,parentId<=0?arguments.getInt("newsid")+"":parentId+"",column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),topic,"");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only status 1 shows the commit_success_noAudit text. Both -1 and any other value
            // show commit_success.
            if (status == -1) {
                ToastUtils.show(getResources().getString(R.string.commit_success));
            } else if (status == 1) {
                ToastUtils.show(getResources().getString(R.string.commit_success_noAudit));
            } else {
                ToastUtils.show(getResources().getString(R.string.commit_success));
            }
            dismissCommentDialog(true);

            // Subscribers learn about the new comment through EventBus, with the server message
            // and status.
            EventBus.getDefault().post(new CommentMsg(msg, status));

            // The "3" behaviour report is sent only when the app flags a login and userInfo, as
            // last set by a submit method, is non-null.
            if (ReaderApplication.getInstace().isLogins) {
                if (userInfo != null) {
                    UserInfoManager.getInstance().commitUserBehavior("3", newsId + "");
                }
            }
        } else {
            // An empty server message falls back to the generic commit_fail text.
            String showMsg = msg;
            if (StringUtils.isEmpty(showMsg)) {
                showMsg = getResources().getString(R.string.commit_fail);
            }
            ToastUtils.show(showMsg);
        }
        commentDialog.dismiss();
    }

    /**
     * 回复评论  提交
     *
     * @param replyContent
     * @param commentID    当前评论ID
     * @param rootID       文章ID
     */
    private void submitReplyComment(String replyContent, int commentID, int rootID) {
        String user_id;
        String user_name;
        // The assignment updates the shared userInfo field, which isCommitCommentSucess later
        // checks. Without reply user info, the reply goes out as user "-1" with the comment_mobile
        // name.
        if ((userInfo = getReplyUserInfo()) != null) {
            user_id = userInfo.getUid() + "";
            user_name = ReaderApplication.getInstace().originName;
        } else {
            user_id = "-1";
            user_name = getString(R.string.comment_mobile);
        }
        // Bundle.getInt returns 0 when the key is missing, so both types default to 0.
        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");

        // The topic prefers the "topic" key and falls back to "news_title".
        if (arguments.getString("topic") != null) {
            topic = arguments.getString("topic");
        } else {
            topic = arguments.getString("news_title");
        }
        // For a reply, the commentID argument is parentId (the comment being answered) and rootID
        // is newsId.
        HashMap params = buildReplyParams(commentID, rootID, replyContent, sourceType, articleType, user_id, user_name);
        commentPresenter.commitComment(params);
    }

    /**
     * 回复评论的集合
     *
     * @param commentID
     * @param rootID
     * @param replyContent
     * @param sourceType
     * @param articleType
     * @param user_id
     * @param user_name
     * @return
     */
    public HashMap buildReplyParams(int commentID, int rootID, String replyContent, final int sourceType, final int articleType, String user_id, String user_name) {
        HashMap params = new HashMap();
        params.put("sid", "YOUR_SID");
        params.put("rootID", rootID + "");
        // A comment id of zero or below is sent as "-1". For example, 57 gives "57" and 0 gives
        // "-1".
        if (commentID > 0) {
            params.put("parentID", String.valueOf(commentID));
        } else {
            params.put("parentID", "-1");
        }
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        // URLEncoder.encode form-encodes the topic, then the chain rewrites it. "+" becomes "%20".
        // "%7E", "%21", "%28", "%29" and "%27" are restored to their characters. "*" goes to "%2A"
        // and then back to "*". For example, "a b(c)" encodes to "a+b%28c%29" and ends as
        // "a%20b(c)".
        params.put("topic", URLEncoder.encode(topic).replaceAll("\\+", "%20").replaceAll("\\*", "%2A").replaceAll("%7E", "~").replaceAll("%21", "!").replaceAll("%28", "(").replaceAll("%29", ")").replaceAll("%2A", "*").replaceAll("%27", "'"));
        params.put("content", replyContent);
        params.put("userID", user_id);
        params.put("userName", user_name);
        // Only the reply map is logged. The article-comment builder does not log.
        Logger.d(BaseConstants.LOG_TAG, BaseConstants.LOG_TAG + "-map-" + params);
        return params;
    }

    private void submitArticleComment(String commentContent) {
        String user_id;
        String user_name;
        // Anonymous article comments use user id "-2" and the base_mobile_user name, which sets
        // them apart from the reply path's "-1".
        if ((userInfo = getUserInfo()) != null) {
            user_id = userInfo.getUid() + "";
            user_name = ReaderApplication.getInstace().originName;
        } else {
            user_id = "-2";
            user_name = getString(R.string.base_mobile_user);
        }
        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");
        // newsId is refreshed from the Bundle here, while parentId keeps whatever setCommentArgs
        // last stored.
        newsId = arguments.getInt("newsid");
        if (arguments.getString("topic") != null) {
            topic = arguments.getString("topic");
        } else {
            topic = arguments.getString("news_title");
        }

        // parentId is passed as the comment id, so a positive parentId left from an earlier reply
        // setup makes this article comment carry that parentID.
        HashMap params = buildArticleCommentParams(parentId, newsId, topic, commentContent, sourceType, articleType, user_id, user_name);
        commentPresenter.commitComment(params);
    }

    /**
     * Builds the same keys as buildReplyParams, but the topic comes in as a parameter that shadows
     * the field.
     */
    public HashMap buildArticleCommentParams(int commentID, int rootID, String topic, String commentContent, final int sourceType, final int articleType, String user_id, String user_name) {
        HashMap params = new HashMap();
        params.put("sid", "YOUR_SID");
        params.put("rootID", rootID + "");
        if (commentID > 0) {
            params.put("parentID", String.valueOf(commentID));
        } else {
            params.put("parentID", "-1");
        }
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        params.put("topic", URLEncoder.encode(topic).replaceAll("\\+", "%20").replaceAll("\\*", "%2A").replaceAll("%7E", "~").replaceAll("%21", "!").replaceAll("%28", "(").replaceAll("%29", ")").replaceAll("%2A", "*").replaceAll("%27", "'"));
        params.put("content", commentContent);
        params.put("userID", user_id);
        params.put("userName", user_name);
        return params;
    }

    /**
     * Inner class, so its click handling can reach commentDialog, parentId, newsId and the submit
     * methods of the enclosing fragment.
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


        ViewHolder(View view, boolean mIsReply) {
            ButterKnife.bind(this, view);
            // The field initializer below runs before this constructor body, so isReply first
            // becomes false and is then replaced by mIsReply.
            isReply = mIsReply;
        }

        boolean isReply = false;

        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right, R.id.comment_init_edit,
                R.id.comment_title_text})
        public void onClick(View view) {
            // Clicks on the title text and the edit field match no case and are ignored.
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    commentDialog.dismiss();
                    break;
                case R.id.comment_btn_right:
                    // With no network, the tap does nothing and shows no message.
                    if (NetworkUtils2.isNetworkAvailable()) {
                        if (!commentInitEdit.getText().toString().trim().equals("")) {
                            // The minimum applies only when enabled in config. It counts the
                            // trimmed text, as is sent.
                            if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit && commentInitEdit.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize) {
                                ToastUtils.show("评论字数不能少于" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                            } else {
                                if (!isReply) {
                                    submitArticleComment(commentInitEdit.getText().toString().trim());
                                } else {
                                    submitReplyComment(commentInitEdit.getText().toString().trim(), parentId, newsId);
                                }
                                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        } else {
                            ToastUtils.show(getString(R.string.comment_not_null));
                        }
                    }
                    break;
            }
        }
    }

}
