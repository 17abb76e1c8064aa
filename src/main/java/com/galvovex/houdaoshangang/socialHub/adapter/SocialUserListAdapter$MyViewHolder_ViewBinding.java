/*
 * Finds a row's avatar, title, follow button and fan-count views in the inflated item view and
 * stores them in the holder's fields; unbind clears those fields again.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class SocialUserListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SocialUserListAdapter.MyViewHolder holder;

  public SocialUserListAdapter$MyViewHolder_ViewBinding(SocialUserListAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing from the layout or has a different view type; the
    // quoted text names the field in that error.
    holder.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.join_tv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'join_tv'", TextView.class);
    holder.fans_count = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fans_count'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialUserListAdapter.MyViewHolder holder = this.holder;
    // A second unbind fails here instead of passing silently.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so any later unbind hits the
    // check above.
    this.holder = null;

    holder.header_img = null;
    holder.title = null;
    holder.join_tv = null;
    holder.fans_count = null;
  }
}
