/*
 * Binds the toolbar, fragment container and header views of NewSpecialColumnActivity, and routes
 * debounced clicks on img_right_share to its onClick. unbind nulls those fields, removes that
 * listener and throws if called a second time.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;

public class NewSpecialColumnActivity_ViewBinding implements Unbinder {
  private NewSpecialColumnActivity target;

  /**
   * The share icon has no field on the target, so this reference is unbind's only handle for
   * removing its listener.
   */
  private View viewImgRightShare;

  public NewSpecialColumnActivity_ViewBinding(final NewSpecialColumnActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.specialColumnsFragment = Utils.findRequiredViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
    target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
    // A missing img_right_share makes findRequiredView throw IllegalStateException that names the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
    viewImgRightShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSpecialColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.specialColumnsFragment = null;
    target.img_layout = null;

    // Detaching the listener releases the activity captured by the anonymous click handler.
    viewImgRightShare.setOnClickListener(null);
    viewImgRightShare = null;
  }
}
