/*
 * Binds the fragment's view fields to views looked up by id in the given layout root, and routes
 * taps on add_icon through a debouncing listener to onViewClicked. unbind clears those fields and
 * the click listener; calling it a second time throws IllegalStateException.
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

public class SocialHubListFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which is how a repeated unbind is detected.
   */
  private SocialHubListFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View addIconView;

  /**
   * Each required lookup fails when its id is missing from source or the view has another type, so
   * the layout must contain all eight views.
   */
  public SocialHubListFragment_ViewBinding(final SocialHubListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_icon, "field 'add_icon' and method 'onViewClicked'");
    target.add_icon = Utils.castView(view, R.id.add_icon, "field 'add_icon'", ImageView.class);
    addIconView = view;
    // The debouncing listener ignores taps that follow another too closely and passes the clicked
    // view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
    target.my_list_error_icon = Utils.findRequiredViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
    target.my_list_error_tv = Utils.findRequiredViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
    target.my_list_top_tv = Utils.findRequiredViewAsType(source, R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialHubListFragment target = this.target;
    // Reading and clearing target first makes a second unbind fail instead of nulling fields
    // twice.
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

    // Removing the listener stops add_icon from calling into the fragment after unbinding.
    addIconView.setOnClickListener(null);
    addIconView = null;
  }
}
