/*
 * Connects ClassTagSelectActivity's view fields to views found under the given root, and routes
 * clicks on baoliao_save, delete_tv and next_tv to the activity's onClick through debouncing
 * listeners. unbind later nulls those fields and removes the listeners. The three clickable views
 * are also held in their own fields, because unbind needs them after the target's fields have been
 * cleared.
 */
package com.galvovex.houdaoshangang.classTag.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class ClassTagSelectActivity_ViewBinding implements Unbinder {
  private ClassTagSelectActivity target;

  private View viewBaoliaoSave;

  private View viewDeleteTv;

  private View viewNextTv;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the quoted
   * field name goes into the error message.
   */
  public ClassTagSelectActivity_ViewBinding(final ClassTagSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'baoliao_save' and method 'onClick'");
    target.baoliao_save = Utils.castView(view, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
    viewBaoliaoSave = view;
    // DebouncingOnClickListener suppresses clicks that arrive back to back, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top_center_title = Utils.findRequiredViewAsType(source, R.id.top_center_title, "field 'top_center_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'delete_tv' and method 'onClick'");
    target.delete_tv = Utils.castView(view, R.id.delete_tv, "field 'delete_tv'", TextView.class);
    viewDeleteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    viewNextTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassTagSelectActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baoliao_save = null;
    target.top_center_title = null;
    target.recyclerView = null;
    target.delete_tv = null;
    target.next_tv = null;
    target.layout_error = null;
    target.view_error_tv = null;

    viewBaoliaoSave.setOnClickListener(null);
    viewBaoliaoSave = null;
    viewDeleteTv.setOnClickListener(null);
    viewDeleteTv = null;
    viewNextTv.setOnClickListener(null);
    viewNextTv = null;
  }
}
