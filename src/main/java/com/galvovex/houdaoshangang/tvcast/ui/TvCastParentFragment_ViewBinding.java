/*
 * Connects TvCastParentFragment's view fields to views looked up by id in its layout and sends
 * clicks on the error layout to onViewClicked; unbind undoes all of this.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastParentFragment_ViewBinding implements Unbinder {
  private TvCastParentFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View layoutErrorView;

  public TvCastParentFragment_ViewBinding(final TvCastParentFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has another type.
    target.container_child_tvcast_list = Utils.findRequiredViewAsType(source, R.id.container_child_tvcast_list, "field 'container_child_tvcast_list'", FrameLayout.class);
    target.container_child_tvcast_details = Utils.findRequiredViewAsType(source, R.id.container_child_tvcast_details, "field 'container_child_tvcast_details'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    layoutErrorView = view;
    // The debouncing listener filters out rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TvCastParentFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_child_tvcast_list = null;
    target.container_child_tvcast_details = null;
    target.layout_error = null;
    target.loading_layout = null;
    target.avloadingprogressbar = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener holds.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
