/*
 * ButterKnife binding for SpecialColumnFragment's recyclerView. The constructor finds the required
 * xrv_new view as an XRecyclerView, and unbind sets it back to null, throwing
 * IllegalStateException if called a second time.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialColumnFragment_ViewBinding implements Unbinder {
  private SpecialColumnFragment target;

  public SpecialColumnFragment_ViewBinding(SpecialColumnFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_new, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecialColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
