/*
 * Binds the five views the list fragment declares with @BindView. The constructor finds each ID in
 * the inflated source view and assigns it to the matching field. unbind clears those fields and
 * drops the target, so a second unbind throws.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class AskPoliticalListFragment_ViewBinding implements Unbinder {
  private AskPoliticalListFragment target;

  public AskPoliticalListFragment_ViewBinding(AskPoliticalListFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws IllegalStateException if the layout lacks the ID or
    // the view has another type; the string names the field in that message.
    target.lvPolitical = Utils.findRequiredViewAsType(source, R.id.lv_political, "field 'lvPolitical'", ListViewOfNews.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    target.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    AskPoliticalListFragment target = this.target;
    // Calling unbind twice fails here, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPolitical = null;
    target.avloadingprogressbar = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.tv_political_detail_i_take = null;
  }
}
