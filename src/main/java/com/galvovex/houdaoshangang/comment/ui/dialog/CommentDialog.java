/*
 * A bottom-sheet dialog that hosts the whole comment input panel. The constructor sets the panel
 * as content and sets how the window reacts to the keyboard. show forces the sheet fully open once
 * it is attached.
 */
package com.galvovex.houdaoshangang.comment.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 评论输入框的底部弹窗：content 是整个输入面板，sheetLayout 是其中的输入区，弹出时整块展开、随键盘上移。
 */
public class CommentDialog extends BottomSheetDialog {

    private final View content;

    public CommentDialog(Context context, View content, LinearLayout sheetLayout) {
        super(context);
        this.content = content;
        setContentView(content);
        if (getWindow() != null) {
            // ADJUST_RESIZE shrinks the window above the keyboard so the input stays visible, and
            // STATE_VISIBLE asks for the keyboard when the dialog opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        // The parent exists only after super.show() has attached the content. It is the sheet
        // container whose BottomSheetBehavior is set to expanded, so the sheet does not open half
        // collapsed.
        View parent = (View) content.getParent();
        if (parent != null) {
            BottomSheetBehavior.from(parent).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
