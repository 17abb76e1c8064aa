/*
 * Binder for the sub-column grid item holder. The constructor looks up the sp_sub_column_gv_item
 * view in source as a TypefaceTextView, and unbind starts with the usual check for a binding that
 * was already cleared.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

public class NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder target;

  public NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder target,
      View source) {
    // findRequiredViewAsType throws IllegalStateException, quoting this field description, if the
    // id is missing from source or the view is not a TypefaceTextView.
    TypefaceTextView textView = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
    // The holder has no field to take the view, so binding always fails here.
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
