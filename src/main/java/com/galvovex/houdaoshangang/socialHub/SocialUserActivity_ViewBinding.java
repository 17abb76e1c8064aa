/*
 * Binds the views of SocialUserActivity's layout onto its fields and wires up click handling, then
 * undoes both on unbind. The constructor looks up each id in the source view and casts it where
 * the field is typed. If an id is missing, the lookup fails with a message naming the field. Seven
 * views (edit text, the dynamic, creation, fans and follow sections, back and share) all send taps
 * to the single target.onViewClicked, so that method must tell them apart by the view it is
 * passed. unbind may run only once after construction, and it leaves the activity's bound fields
 * null.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class SocialUserActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared,
   * which unbind checks.
   */
  private SocialUserActivity target;

  /**
   * Each clickable view is also kept here, apart from the activity's own field, so unbind can
   * still remove its listener after the activity fields are nulled.
   */
  private View editTvView;

  private View dynamicLayoutView;

  private View creationLayoutView;

  private View fansLayoutView;

  private View followLayoutView;

  private View backView;

  private View shareView;

  public SocialUserActivity_ViewBinding(final SocialUserActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because that view is both cast into a field
    // and given a listener.
    View view;
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    target.dynamic_count = Utils.findRequiredViewAsType(source, R.id.dynamic_count, "field 'dynamic_count'", TextView.class);
    target.fans_count = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fans_count'", TextView.class);
    target.follow_count = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'follow_count'", TextView.class);
    // Looked up untyped first so the same instance can be cast into the field and stored for
    // unbind; the message names the method too, since a missing id breaks both.
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'edit_tv' and method 'onViewClicked'");
    target.edit_tv = Utils.castView(view, R.id.edit_tv, "field 'edit_tv'", TextView.class);
    editTvView = view;
    // Uses the library's debouncing listener so rapid repeat taps do not each reach onViewClicked;
    // the tapped view is passed on so the handler can tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    target.creation_count = Utils.findRequiredViewAsType(source, R.id.creation_count, "field 'creation_count'", TextView.class);
    target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
    target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_layout, "field 'dynamic_layout' and method 'onViewClicked'");
    target.dynamic_layout = Utils.castView(view, R.id.dynamic_layout, "field 'dynamic_layout'", LinearLayout.class);
    dynamicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.creation_layout, "field 'creation_layout' and method 'onViewClicked'");
    target.creation_layout = Utils.castView(view, R.id.creation_layout, "field 'creation_layout'", LinearLayout.class);
    creationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_layout, "field 'fans_layout' and method 'onViewClicked'");
    target.fans_layout = Utils.castView(view, R.id.fans_layout, "field 'fans_layout'", LinearLayout.class);
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_layout, "field 'follow_layout' and method 'onViewClicked'");
    target.follow_layout = Utils.castView(view, R.id.follow_layout, "field 'follow_layout'", LinearLayout.class);
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view type in the layout fits; the two line views
    // at the end are bound the same way.
    target.auditing_head_icon = Utils.findRequiredView(source, R.id.auditing_head_icon, "field 'auditing_head_icon'");
    target.name_right_tag = Utils.findRequiredViewAsType(source, R.id.name_right_tag, "field 'name_right_tag'", ImageView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.creation_line = Utils.findRequiredView(source, R.id.creation_line, "field 'creation_line'");
    target.dynamic_line = Utils.findRequiredView(source, R.id.dynamic_line, "field 'dynamic_line'");
  }

  @Override
  public void unbind() {
    SocialUserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance counts as unbound from this point on.
    this.target = null;

    // Every field set in the constructor is nulled so the activity stops holding its views after
    // unbinding.
    target.top_layout = null;
    target.dynamic_count = null;
    target.fans_count = null;
    target.follow_count = null;
    target.edit_tv = null;
    target.user_name = null;
    target.frame_layout = null;
    target.right_layout = null;
    target.creation_count = null;
    target.my_list_error_layout = null;
    target.edit_layout = null;
    target.header_img = null;
    target.dynamic_layout = null;
    target.creation_layout = null;
    target.fans_layout = null;
    target.follow_layout = null;
    target.back = null;
    target.share = null;
    target.auditing_head_icon = null;
    target.name_right_tag = null;
    target.parent_layout = null;
    target.creation_line = null;
    target.dynamic_line = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from views
    // that may outlive it.
    editTvView.setOnClickListener(null);
    editTvView = null;
    dynamicLayoutView.setOnClickListener(null);
    dynamicLayoutView = null;
    creationLayoutView.setOnClickListener(null);
    creationLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
