/*
 * CommentDeletePresenter.commitComment reports here; auditStatus is -1 when the reply lacks it.
 */
package com.galvovex.houdaoshangang.comment.view;

import com.galvovex.houdaoshangang.ui.base.view.LoadingView;

/**
 * 发评论的页面：收到发送结果（提示语、是否成功、审核状态）。
 */
public interface CommentView extends LoadingView {
    void isCommitCommentSucess(String msg, boolean success, int auditStatus);
}
