/*
 * Binds 13 views of AskPoliticalParentFragment, among them the loading and error views, the group
 * radio row, the search button, the view pager and the column-restriction error. The constructor
 * assigns each field from the inflated source view, and unbind sets the same fields back to null
 * and forgets the target. The fragment's fields can be used only between these two calls.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.wang.avi.AVLoadingIndicatorView;

public class AskPoliticalParentFragment_ViewBinding implements Unbinder {
  private AskPoliticalParentFragment target;

  public AskPoliticalParentFragment_ViewBinding(AskPoliticalParentFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the layout lacks
    // that ID or the view is of another type, so every ID must be in the parent fragment's layout.
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", ImageView.class);
    target.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
    target.group_parent_layout = Utils.findRequiredViewAsType(source, R.id.group_parent_layout, "field 'group_parent_layout'", LinearLayout.class);
    target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
    target.political_layout = Utils.findRequiredViewAsType(source, R.id.political_layout, "field 'political_layout'", RelativeLayout.class);
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
    // The divider is bound as a plain View, so only its presence is checked, not its type.
    target.splie_line = Utils.findRequiredView(source, R.id.splie_line, "field 'splie_line'");
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AskPoliticalParentFragment target = this.target;
    // A second unbind fails because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 13 fields are cleared, so the fragment must not touch these views after unbinding.
    target.avloadingprogressbar = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.political_group_layout = null;
    target.btn_search = null;
    target.tv_political_detail_i_take = null;
    target.group_parent_layout = null;
    target.top_scroll_view = null;
    target.political_layout = null;
    target.vpNews = null;
    target.splie_line = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
  }
}
