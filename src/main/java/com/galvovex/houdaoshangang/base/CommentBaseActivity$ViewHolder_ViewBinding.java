/*
 * Binds the views of the comment bottom-sheet layout to the fields of
 * CommentBaseActivity.ViewHolder, and sends clicks on eight of those views to the holder's single
 * onClick method. The constructor looks up each view by id in the inflated source view. It stores
 * the clickable views in its own fields, so that unbind can remove their listeners after the
 * holder's fields have been cleared. ButterKnife.bind in the ViewHolder constructor finds this
 * class by the holder's class name. unbind may run only once, and afterwards every bound field of
 * the holder is null.
 */
package com.galvovex.houdaoshangang.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

public class CommentBaseActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs, and unbind uses a null value here to detect that it was
   * called a second time.
   */
  private CommentBaseActivity.ViewHolder target;

  /**
   * The eight View fields keep the clickable views so that unbind can remove their listeners after
   * it has already set the matching target fields to null.
   */
  private View commentBtnLeftView;

  private View commentTitleTextView;

  private View commentBtnRightView;

  private View commentInitEditView;

  private View btnSpeechView;

  private View btnKeyView;

  private View rightBottomSubmitView;

  private View btnStartSpeechView;

  public CommentBaseActivity$ViewHolder_ViewBinding(CommentBaseActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Bound as a field only, with no click handler; findRequiredViewAsType fails if the id is
    // missing from the layout or the view has another type.
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    // The description string is used only in the exception message when the id is not found in
    // source.
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    commentBtnLeftView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the main thread has
    // handled the earlier one, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the eight listeners forwards to the same holder method, which then chooses what
        // to do by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    commentTitleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    commentBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = Utils.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'", TypefaceEditText.class);
    commentInitEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two dictation-area layouts are only shown and hidden by the holder, so they get a
    // field binding and no listener.
    target.bottom_new_style_layout = Utils.findRequiredViewAsType(source, R.id.bottom_new_style_layout, "field 'bottom_new_style_layout'", RelativeLayout.class);
    target.bottom_speech_layout = Utils.findRequiredViewAsType(source, R.id.bottom_speech_layout, "field 'bottom_speech_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_speech, "field 'btn_speech' and method 'onClick'");
    target.btn_speech = Utils.castView(view, R.id.btn_speech, "field 'btn_speech'", ImageView.class);
    btnSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_key, "field 'btn_key' and method 'onClick'");
    target.btn_key = Utils.castView(view, R.id.btn_key, "field 'btn_key'", ImageView.class);
    btnKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_bottom_submit, "field 'right_bottom_submit' and method 'onClick'");
    target.right_bottom_submit = Utils.castView(view, R.id.right_bottom_submit, "field 'right_bottom_submit'", TypefaceTextView.class);
    rightBottomSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_speech, "field 'btn_start_speech' and method 'onClick'");
    target.btn_start_speech = Utils.castView(view, R.id.btn_start_speech, "field 'btn_start_speech'", ImageView.class);
    btnStartSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The status text, the recording animation image and the two layouts recolored in dark mode
    // are display-only and get no listener.
    target.tv_start_speech = Utils.findRequiredViewAsType(source, R.id.tv_start_speech, "field 'tv_start_speech'", TypefaceTextView.class);
    target.speech_bo = Utils.findRequiredViewAsType(source, R.id.speech_bo, "field 'speech_bo'", ImageView.class);
    target.CommentHeader = Utils.findRequiredViewAsType(source, R.id.CommentHeader, "field 'CommentHeader'", LinearLayout.class);
    target.edit_parent_layout = Utils.findRequiredViewAsType(source, R.id.edit_parent_layout, "field 'edit_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentBaseActivity.ViewHolder target = this.target;
    // A second unbind on the same binding throws here instead of failing later on the null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the holder's fields to null drops its references to the dialog's views.
    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.bottom_new_style_layout = null;
    target.bottom_speech_layout = null;
    target.btn_speech = null;
    target.btn_key = null;
    target.right_bottom_submit = null;
    target.btn_start_speech = null;
    target.tv_start_speech = null;
    target.speech_bo = null;
    target.CommentHeader = null;
    target.edit_parent_layout = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // target, so the views no longer keep the holder reachable.
    commentBtnLeftView.setOnClickListener(null);
    commentBtnLeftView = null;
    commentTitleTextView.setOnClickListener(null);
    commentTitleTextView = null;
    commentBtnRightView.setOnClickListener(null);
    commentBtnRightView = null;
    commentInitEditView.setOnClickListener(null);
    commentInitEditView = null;
    btnSpeechView.setOnClickListener(null);
    btnSpeechView = null;
    btnKeyView.setOnClickListener(null);
    btnKeyView = null;
    rightBottomSubmitView.setOnClickListener(null);
    rightBottomSubmitView = null;
    btnStartSpeechView.setOnClickListener(null);
    btnStartSpeechView = null;
  }
}
