/*
 * Has the shape of a ButterKnife binder for SearchPoliticalAdapter$ViewHolder: the constructor
 * looks up news_item_title as a required TextView, yet both it and unbind end by throwing, so no
 * binding is kept.
 */
package com.galvovex.houdaoshangang.political.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class SearchPoliticalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchPoliticalAdapter$ViewHolder target;

  public SearchPoliticalAdapter$ViewHolder_ViewBinding(SearchPoliticalAdapter$ViewHolder target,
      View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.news_item_title, "field 'newsItemTitle'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
