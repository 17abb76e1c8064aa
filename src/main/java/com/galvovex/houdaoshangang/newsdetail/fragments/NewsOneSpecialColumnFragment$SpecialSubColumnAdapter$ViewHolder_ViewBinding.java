/*
 * Looks up the required sp_sub_column_gv_item view in the source view as a TypefaceTextView
 * through ButterKnife's Utils helper, which throws when that id is absent or of another type;
 * unbind throws IllegalStateException whenever target is null.
 */
package com.galvovex.houdaoshangang.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

public class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target;

  public NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target,
      View source) {
    TypefaceTextView spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
