/*
 * Binds the eight child views of a small-video list row to the holder's fields, and clears them
 * again on unbind. The constructor looks each view up by its id under the row's root view and
 * stores it in the matching holder field. unbind() nulls those same fields and drops the target,
 * so it can run only once per binding.
 */
package com.galvovex.houdaoshangang.smallVideo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.SelfadaptionImageView;

public class SmallVideoAdapter$SmallViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.SmallViewHolder target;

  /**
   * Each required lookup throws if the row layout has no view with that id, or if the view is not
   * of the named class. The quoted field name is used in that error message.
   */
  public SmallVideoAdapter$SmallViewHolder_ViewBinding(SmallVideoAdapter.SmallViewHolder target,
      View source) {
    this.target = target;

    target.smallVideoImg = Utils.findRequiredViewAsType(source, R.id.smallVideo_img, "field 'smallVideoImg'", SelfadaptionImageView.class);
    target.smallVideo_img169 = Utils.findRequiredViewAsType(source, R.id.smallVideo_img169, "field 'smallVideo_img169'", SelfadaptionImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    target.rootBackView = Utils.findRequiredView(source, R.id.root_back_view, "field 'rootBackView'");
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.rootRightView = Utils.findRequiredView(source, R.id.root_right_view, "field 'rootRightView'");
    target.rootLeftView = Utils.findRequiredView(source, R.id.root_left_view, "field 'rootLeftView'");
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallVideoAdapter.SmallViewHolder target = this.target;
    // Clearing target first makes a second unbind() call fail here, not null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallVideoImg = null;
    target.smallVideo_img169 = null;
    target.mRootView = null;
    target.rootBackView = null;
    target.videoContent = null;
    target.rootRightView = null;
    target.rootLeftView = null;
    target.videoTime = null;
  }
}
