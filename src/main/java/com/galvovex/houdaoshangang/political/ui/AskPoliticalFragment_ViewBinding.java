/*
 * Connects AskPoliticalFragment's @BindView fields to the views of an inflated layout and clears
 * them again. The constructor looks up each id in source with Butter Knife's
 * findRequiredViewAsType, which throws when a view is missing or of another type. unbind reverses
 * that, after which this binding cannot be used again.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class AskPoliticalFragment_ViewBinding implements Unbinder {
  private AskPoliticalFragment target;

  /**
   * The description strings name the field in the exception message when a lookup fails.
   */
  public AskPoliticalFragment_ViewBinding(AskPoliticalFragment target, View source) {
    this.target = target;

    target.lvPolitical = Utils.findRequiredViewAsType(source, R.id.lv_political, "field 'lvPolitical'", ListViewOfNews.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", ImageView.class);
    target.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
    target.group_parent_layout = Utils.findRequiredViewAsType(source, R.id.group_parent_layout, "field 'group_parent_layout'", LinearLayout.class);
    target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    AskPoliticalFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view hierarchy once it is unbound.
    target.lvPolitical = null;
    target.avloadingprogressbar = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.political_group_layout = null;
    target.btn_search = null;
    target.tv_political_detail_i_take = null;
    target.group_parent_layout = null;
    target.top_scroll_view = null;
  }
}
