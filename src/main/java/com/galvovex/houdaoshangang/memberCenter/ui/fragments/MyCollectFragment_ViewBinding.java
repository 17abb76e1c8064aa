/*
 * Binds the fragment's list, empty-state text and image fields to their views by id when
 * constructed, and clears them again on unbind.
 */
package com.galvovex.houdaoshangang.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;

public class MyCollectFragment_ViewBinding implements Unbinder {
  private MyCollectFragment target;

  public MyCollectFragment_ViewBinding(MyCollectFragment target, View source) {
    this.target = target;

    target.newsListFragment = Utils.findRequiredViewAsType(source, R.id.lv_my_collect, "field 'newsListFragment'", ListViewOfNews.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCollectFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListFragment = null;
    target.tvNoData = null;
    target.ivNoData = null;
  }
}
