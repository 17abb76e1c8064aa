/*
 * Binds the views of CommentBaseFragment.ViewHolder from a source view and sends clicks on four of
 * them to the holder's onClick through DebouncingOnClickListener. Each clickable view is also kept
 * in a field here so unbind() can detach its listener later. unbind() clears the holder's view
 * fields and those listeners, and may be called only once.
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

public class CommentBaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the bindings as cleared.
   */
  private CommentBaseFragment.ViewHolder target;

  /**
   * These clickable views are kept only so unbind() can remove their click listeners.
   */
  private View view2131296853;

  private View view2131296871;

  private View view2131296854;

  private View view2131296861;

  public CommentBaseFragment$ViewHolder_ViewBinding(final CommentBaseFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls fail with the quoted description when an id is missing from source,
    // and castView fails on a wrong view type. The layout must therefore contain all seven ids
    // with matching types.
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    view2131296853 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = Utils.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'", TypefaceEditText.class);
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts are bound without any click handling.
    target.CommentHeader = Utils.findRequiredViewAsType(source, R.id.CommentHeader, "field 'CommentHeader'", LinearLayout.class);
    target.edit_parent_layout = Utils.findRequiredViewAsType(source, R.id.edit_parent_layout, "field 'edit_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentBaseFragment.ViewHolder target = this.target;
    // A second unbind() call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.CommentHeader = null;
    target.edit_parent_layout = null;

    // Listeners are removed so the views no longer reach the holder through their click callbacks.
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
  }
}
