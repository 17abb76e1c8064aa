/*
 * Connects CommentActivity's fields to views found under a source view and sends clicks on the
 * back and comment buttons to its onClick. The constructor looks up each required view by id,
 * casting it where the field is typed, and keeps both clickable views so that unbind can detach
 * their listeners and clear every bound field; unbind can succeed only once.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View viewImgBack;

  private View viewImgBtnComment;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another one before it
    // reaches onClick, which prevents double actions from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment' and method 'onClick'");
    target.imgBtnComment = Utils.castView(view, R.id.img_btn_comment, "field 'imgBtnComment'", TextView.class);
    viewImgBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vCommentContent = Utils.findRequiredView(source, R.id.v_comment_content, "field 'vCommentContent'");
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // target is nulled on the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgBtnComment = null;
    target.vCommentContent = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // click callbacks.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgBtnComment.setOnClickListener(null);
    viewImgBtnComment = null;
  }
}
