/*
 * Only nests a subclass whose constructor forwards to dialog.CommentDialog, so
 * CommentBottomSheet.CommentDialog behaves exactly like that dialog.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 评论输入弹窗（活动详情与对话框式评论页使用的名称）。
 */
public class CommentBottomSheet {

    public static class CommentDialog extends com.galvovex.houdaoshangang.comment.ui.dialog.CommentDialog {
        public CommentDialog(Context context, View content, LinearLayout sheetLayout) {
            super(context, content, sheetLayout);
        }
    }
}
