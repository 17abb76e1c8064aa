/*
 * Binds the fragment's annotated view fields to the views in its inflated layout and connects the
 * add_icon click to onViewClicked. The constructor looks up each field by id and fails with the
 * quoted field description when a required view is missing or has the wrong type. unbind nulls the
 * fields and removes the listener, and it can be called only once per binding.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class SocialWaterfallsListFragment_ViewBinding implements Unbinder {
  private SocialWaterfallsListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View add_icon;

  public SocialWaterfallsListFragment_ViewBinding(final SocialWaterfallsListFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_icon, "field 'add_icon' and method 'onViewClicked'");
    target.add_icon = Utils.castView(view, R.id.add_icon, "field 'add_icon'", ImageView.class);
    add_icon = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
    target.my_list_error_icon = Utils.findRequiredViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
    target.my_list_error_tv = Utils.findRequiredViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
    target.my_list_top_tv = Utils.findRequiredViewAsType(source, R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialWaterfallsListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.error_layout = null;
    target.add_icon = null;
    target.my_list_error_layout = null;
    target.my_list_error_icon = null;
    target.my_list_error_tv = null;
    target.my_list_top_tv = null;

    // Removing the listener drops its reference to the fragment.
    add_icon.setOnClickListener(null);
    add_icon = null;
  }
}
