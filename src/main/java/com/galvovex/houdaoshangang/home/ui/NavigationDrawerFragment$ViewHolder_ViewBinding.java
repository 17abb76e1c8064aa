/*
 * Generated view binding for the drawer's row holder. The constructor fills each holder field from
 * the row view, and each lookup throws if its id is missing or the view has the wrong type. unbind
 * nulls the fields so the holder stops referencing the row.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class NavigationDrawerFragment$ViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerFragment.ViewHolder target;

  public NavigationDrawerFragment$ViewHolder_ViewBinding(NavigationDrawerFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.leftItem = Utils.findRequiredViewAsType(source, R.id.left_item, "field 'leftItem'", TextView.class);
    target.leftMyCommentIcon = Utils.findRequiredViewAsType(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'", ImageView.class);
    target.leftShowData = Utils.findRequiredViewAsType(source, R.id.left_show_data, "field 'leftShowData'", ImageView.class);
    target.leftItemV = Utils.findRequiredView(source, R.id.left_item_v, "field 'leftItemV'");
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragment.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftItem = null;
    target.leftMyCommentIcon = null;
    target.leftShowData = null;
    target.leftItemV = null;
    target.parent_layout = null;
  }
}
