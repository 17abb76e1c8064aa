/*
 * Binds the fragment's annotated view fields to views from its inflated layout, and clears them
 * again. The constructor looks up each view by id in the source view, checks its type and assigns
 * it to the matching package-visible field on the fragment. unbind sets all six fields back to
 * null and may run only once.
 */
package com.galvovex.houdaoshangang.home.ui.political;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class HomePoliticalFragment_ViewBinding implements Unbinder {
  private HomePoliticalFragment target;

  /**
   * findRequiredViewAsType fails when an id is missing or has the wrong view type, and the quoted
   * field name is used in that failure message.
   */
  public HomePoliticalFragment_ViewBinding(HomePoliticalFragment target, View source) {
    this.target = target;

    target.lvHomePoliticalNewlist = Utils.findRequiredViewAsType(source, R.id.lv_home_political_newlist, "field 'lvHomePoliticalNewlist'", ListViewOfNews.class);
    target.tvAreaPolitical = Utils.findRequiredViewAsType(source, R.id.tv_area_political, "field 'tvAreaPolitical'", TextView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    HomePoliticalFragment target = this.target;
    // A second unbind call finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvHomePoliticalNewlist = null;
    target.tvAreaPolitical = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.errorIv = null;
    target.contentInitProgressbar = null;
  }
}
