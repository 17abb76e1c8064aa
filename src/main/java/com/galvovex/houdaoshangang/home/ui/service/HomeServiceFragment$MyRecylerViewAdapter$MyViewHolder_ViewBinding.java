/*
 * Connects one service grid item's image, title and root layout to the matching MyViewHolder
 * fields by view id, and sets those fields back to null when unbind is called.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder target;

  public HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding(HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so each
    // item layout chosen in onCreateViewHolder must contain all three ids.
    target.homeServiceGriditemImage = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'", ImageView.class);
    target.homeServiceGriditemTitle = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'", TextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
    target.parent_layout = null;
  }
}
