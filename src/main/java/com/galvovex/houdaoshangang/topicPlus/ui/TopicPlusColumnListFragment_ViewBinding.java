/*
 * Binds TopicPlusColumnListFragment's views and routes taps on its error layout to the fragment's
 * onClick. The constructor finds each required id with a type check and fails on a missing or
 * mismatched view. unbind clears the fields and the click listener, and it may run only once.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnListFragment_ViewBinding implements Unbinder {
  private TopicPlusColumnListFragment target;

  private View layoutErrorView;

  public TopicPlusColumnListFragment_ViewBinding(final TopicPlusColumnListFragment target,
      View source) {
    this.target = target;

    target.topicListFragment = Utils.findRequiredViewAsType(source, R.id.topic_list_fragment, "field 'topicListFragment'", ListViewOfNews.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    // The error layout is both a field and a click source, so it is found once and then cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    // Kept so that unbind can detach the click listener.
    layoutErrorView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive too quickly, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    // The field proNewslist is bound to the avloadingprogressbar id; the names differ, but it is
    // the same loading indicator view.
    target.proNewslist = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'proNewslist'", AVLoadingIndicatorView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", FrameLayout.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicPlusColumnListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicListFragment = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.errorIv = null;
    target.proNewslist = null;
    target.parent_layout = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // Clearing the listener detaches the anonymous listener, which holds the fragment, from the
    // view.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
