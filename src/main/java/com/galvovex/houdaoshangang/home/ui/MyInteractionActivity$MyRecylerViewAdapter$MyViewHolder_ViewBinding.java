/*
 * Fills the four view fields of a MyViewHolder from its item view by resource id, and clears them
 * again on unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class MyInteractionActivity$MyRecylerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder target;

  public MyInteractionActivity$MyRecylerViewAdapter$MyViewHolder_ViewBinding(
      MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // there is not of the requested type.
    target.imgMyInteractionIcon = Utils.findRequiredViewAsType(source, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'", ImageView.class);
    target.viewNewData = Utils.findRequiredViewAsType(source, R.id.view_new_data, "field 'viewNewData'", ImageView.class);
    target.tvMyInteractionName = Utils.findRequiredViewAsType(source, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder target = this.target;
    // A second unbind throws here, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the bound views.
    target.imgMyInteractionIcon = null;
    target.viewNewData = null;
    target.tvMyInteractionName = null;
    target.item_layout = null;
  }
}
