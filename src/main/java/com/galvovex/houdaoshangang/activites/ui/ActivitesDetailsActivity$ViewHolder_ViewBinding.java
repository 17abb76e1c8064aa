/*
 * Binds the views of one comment bottom sheet into an ActivitesDetailsActivity.ViewHolder, and
 * later releases them. The constructor looks up each required id in the inflated source layout and
 * stores the cast view on the target. For the eight clickable views it also keeps the plain View
 * in a field of its own and attaches a listener that forwards to the holder's single onClick,
 * which switches on the view id. unbind may run only once: it nulls the target's view fields,
 * detaches each saved listener, and throws if called a second time.
 */
package com.galvovex.houdaoshangang.activites.ui;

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

public class ActivitesDetailsActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and a null here is also the sign that unbinding
   * has already happened.
   */
  private ActivitesDetailsActivity.ViewHolder target;

  /**
   * Saved only so that unbind can remove the click listener this view was given in the
   * constructor. The seven fields below serve the same purpose for their views.
   */
  private View commentBtnLeftView;

  private View commentTitleTextView;

  private View commentBtnRightView;

  private View commentInitEditView;

  private View btnSpeechView;

  private View btnKeyView;

  private View rightBottomSubmitView;

  private View btnStartSpeechView;

  public ActivitesDetailsActivity$ViewHolder_ViewBinding(final ActivitesDetailsActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the field when the id is missing from source
    // or has another type. The inflated layout must therefore contain every id bound in this
    // constructor.
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    // Clickable views are fetched once as a plain View and then cast for the field, so the field
    // and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    commentBtnLeftView = view;
    // The debouncing listener suppresses rapid repeated clicks. Like every listener in this
    // constructor, it only forwards the view to ViewHolder.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Layouts and images bound without a listener get no saved View field, so unbind only has to
    // null them on the target.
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
    // The last two views are bound without listeners; ViewHolder.onClick and the speech methods
    // change their text and visibility.
    target.tv_start_speech = Utils.findRequiredViewAsType(source, R.id.tv_start_speech, "field 'tv_start_speech'", TypefaceTextView.class);
    target.speech_bo = Utils.findRequiredViewAsType(source, R.id.speech_bo, "field 'speech_bo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivitesDetailsActivity.ViewHolder target = this.target;
    // A second call finds target already null and throws, so this Unbinder cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each listener is removed before its saved view is dropped, because the anonymous listeners
    // capture target and would otherwise keep it reachable from the view tree.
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
