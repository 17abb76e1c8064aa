/*
 * Binds the permission screen's RecyclerView field to the view with id recyclerView in the given
 * source view, failing if that view is absent. unbind nulls the field, and a second unbind throws
 * because the stored target is already cleared.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class PermissionDetailsActivity_ViewBinding implements Unbinder {
  private PermissionDetailsActivity target;

  @UiThread
  public PermissionDetailsActivity_ViewBinding(PermissionDetailsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
