/*
 * ButterKnife binding for NewsOneSpecialColumnFragment. The constructor fills eight of the
 * fragment's view fields from the inflated source view, and unbind sets the same eight back to
 * null. This way the fragment holds no view references after its view is gone.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsOneSpecialColumnFragment_ViewBinding implements Unbinder {
  private NewsOneSpecialColumnFragment target;

  /**
   * Each lookup throws if its id is missing from the layout or the view is not of the requested
   * class, so a layout that drops one of these ids fails here rather than at first use.
   */
  public NewsOneSpecialColumnFragment_ViewBinding(NewsOneSpecialColumnFragment target, View source) {
    this.target = target;

    target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.imgSpecialBack = Utils.findRequiredViewAsType(source, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
    target.imgSpecialShare = Utils.findRequiredViewAsType(source, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TextView.class);
    target.top_tabLayoutParent = Utils.findRequiredViewAsType(source, R.id.top_tabLayoutParent, "field 'top_tabLayoutParent'", LinearLayout.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", XTabLayout.class);
  }

  @Override
  public void unbind() {
    NewsOneSpecialColumnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.lvSpecial = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
    target.imgSpecialShare = null;
    target.layoutError = null;
    target.viewErrorTv = null;
    target.top_tabLayoutParent = null;
    target.topTabLayout = null;
  }
}
