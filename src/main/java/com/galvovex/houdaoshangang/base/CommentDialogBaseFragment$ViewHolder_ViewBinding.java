/*
 * Binds the five view fields of the comment dialog's ViewHolder from an inflated layout and sends
 * clicks on four of them to the holder's onClick. The constructor finds each required view by id,
 * casts it to the field's type, keeps its own reference to each clickable view and attaches a
 * listener. unbind later clears the holder's fields and removes those listeners. It may run once
 * only, because the second call finds the target already cleared and throws.
 */
package com.galvovex.houdaoshangang.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

public class CommentDialogBaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null by unbind, and that null is what marks
   * the binding as cleared.
   */
  private CommentDialogBaseFragment.ViewHolder target;

  /**
   * Own references to the clickable views, so unbind can still remove their listeners after it has
   * nulled the holder's fields.
   */
  private View viewCommentBtnLeft;

  private View viewCommentTitleText;

  private View viewCommentBtnRight;

  private View viewCommentInitEdit;

  public CommentDialogBaseFragment$ViewHolder_ViewBinding(final CommentDialogBaseFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The outer layout is only looked up, with no click listener, so unbind has no listener to
    // remove for it.
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    viewCommentBtnLeft = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first one has
    // been handled, and passes the view on to the holder's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    viewCommentTitleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    viewCommentBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field is bound to onClick as well, but the holder's switch has no case for its id,
    // so tapping it does nothing beyond normal focus handling.
    view = Utils.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = Utils.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'", TypefaceEditText.class);
    viewCommentInitEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDialogBaseFragment.ViewHolder target = this.target;
    // A second unbind call fails loudly here rather than calling setOnClickListener on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;

    // Each listener is removed before the reference is dropped, so a view that outlives this
    // binding no longer calls into the old holder.
    viewCommentBtnLeft.setOnClickListener(null);
    viewCommentBtnLeft = null;
    viewCommentTitleText.setOnClickListener(null);
    viewCommentTitleText = null;
    viewCommentBtnRight.setOnClickListener(null);
    viewCommentBtnRight = null;
    viewCommentInitEdit.setOnClickListener(null);
    viewCommentInitEdit = null;
  }
}
