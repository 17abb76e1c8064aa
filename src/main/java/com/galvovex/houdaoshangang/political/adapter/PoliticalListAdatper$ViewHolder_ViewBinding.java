/*
 * Binds and releases the five text views of a PoliticalListAdatper.ViewHolder in the ButterKnife
 * binding pattern. The constructor resolves each field from the inflated row by id, and unbind
 * later nulls the same fields. Because of this, unbind must come after construction and can run
 * only once.
 */
package com.galvovex.houdaoshangang.political.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

public class PoliticalListAdatper$ViewHolder_ViewBinding implements Unbinder {
  private PoliticalListAdatper.ViewHolder target;

  public PoliticalListAdatper$ViewHolder_ViewBinding(PoliticalListAdatper.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row or the view is not a
    // TypefaceTextView, naming the field in the message.
    target.political_item_title = Utils.findRequiredViewAsType(source, R.id.political_item_title, "field 'political_item_title'", TypefaceTextView.class);
    target.political_item_group = Utils.findRequiredViewAsType(source, R.id.political_item_group, "field 'political_item_group'", TypefaceTextView.class);
    target.ask_tag = Utils.findRequiredViewAsType(source, R.id.ask_tag, "field 'ask_tag'", TypefaceTextView.class);
    target.political_item_time = Utils.findRequiredViewAsType(source, R.id.political_item_time, "field 'political_item_time'", TypefaceTextView.class);
    target.political_item_status = Utils.findRequiredViewAsType(source, R.id.political_item_status, "field 'political_item_status'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    PoliticalListAdatper.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException rather than
    // run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.political_item_title = null;
    target.political_item_group = null;
    target.ask_tag = null;
    target.political_item_time = null;
    target.political_item_status = null;
  }
}
