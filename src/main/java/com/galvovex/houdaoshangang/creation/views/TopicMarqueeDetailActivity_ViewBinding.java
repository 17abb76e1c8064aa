/*
 * Butter Knife binding for TopicMarqueeDetailActivity: the constructor finds the required textview
 * in the source view and assigns it, and unbind clears it once.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class TopicMarqueeDetailActivity_ViewBinding implements Unbinder {
  private TopicMarqueeDetailActivity target;

  public TopicMarqueeDetailActivity_ViewBinding(TopicMarqueeDetailActivity target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicMarqueeDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
  }
}
