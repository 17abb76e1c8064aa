/*
 * Butter Knife binding for SearchSubMoreFragment: the constructor finds the five annotated views
 * under the given root view and assigns them to the fragment's fields, and unbind sets those
 * fields back to null. findRequiredViewAsType throws, naming the field, when an id is missing or
 * its view has another type.
 */
package com.galvovex.houdaoshangang.subscribe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;

public class SearchSubMoreFragment_ViewBinding implements Unbinder {
  private SearchSubMoreFragment target;

  public SearchSubMoreFragment_ViewBinding(SearchSubMoreFragment target, View source) {
    this.target = target;

    target.subMoreLv = Utils.findRequiredViewAsType(source, R.id.sub_more_lv, "field 'subMoreLv'", ListViewOfNews.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.sub_more_sort_lay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_lay, "field 'sub_more_sort_lay'", LinearLayout.class);
    target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSubMoreFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subMoreLv = null;
    target.layout_error = null;
    target.sub_more_sort_lay = null;
    target.view_error_iv = null;
    target.view_error_tv = null;
  }
}
