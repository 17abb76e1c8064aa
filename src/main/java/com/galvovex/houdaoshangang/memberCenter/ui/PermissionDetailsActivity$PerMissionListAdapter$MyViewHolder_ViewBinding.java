/*
 * Wires a permission-list row holder to its layout. The constructor looks up the name, content and
 * state text views and the title row layout inside the row view, and stores them on the holder.
 * unbind clears those references again. The constructor must run before the holder's fields are
 * read, and unbind may run only once.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class PermissionDetailsActivity$PerMissionListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PermissionDetailsActivity.PerMissionListAdapter.MyViewHolder target;

  @UiThread
  public PermissionDetailsActivity$PerMissionListAdapter$MyViewHolder_ViewBinding(
      PermissionDetailsActivity.PerMissionListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PermissionDetailsActivity.PerMissionListAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.content = null;
    target.state = null;
    target.title_layout = null;
  }
}
