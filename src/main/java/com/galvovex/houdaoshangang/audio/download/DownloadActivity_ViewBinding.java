/*
 * Binds DownloadActivity's annotated fields to views found under the given source view and routes
 * clicks on left_back, my_download, downloading and right_manager to target.onClick. Each required
 * lookup fails with the quoted field description if the id is missing or the view has the wrong
 * type. The four clickable views are kept so that unbind can detach their listeners. unbind works
 * once, after which the activity's view fields are null.
 */
package com.galvovex.houdaoshangang.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here marks the bindings as already cleared.
   */
  private DownloadActivity target;

  private View leftBackView;

  private View myDownloadClickView;

  private View downloadingClickView;

  private View rightManagerClickView;

  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view before it is stored in its own field.
    View view;
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    leftBackView = view;
    // The click is forwarded to the activity's single onClick, which picks the action from the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_download, "field 'my_download' and method 'onClick'");
    target.my_download = Utils.castView(view, R.id.my_download, "field 'my_download'", TextView.class);
    myDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_download_view = Utils.findRequiredView(source, R.id.my_download_view, "field 'my_download_view'");
    view = Utils.findRequiredView(source, R.id.downloading, "field 'downloading' and method 'onClick'");
    target.downloading = Utils.castView(view, R.id.downloading, "field 'downloading'", TextView.class);
    downloadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.downloading_view = Utils.findRequiredView(source, R.id.downloading_view, "field 'downloading_view'");
    view = Utils.findRequiredView(source, R.id.right_manager, "field 'right_manager' and method 'onClick'");
    target.right_manager = Utils.castView(view, R.id.right_manager, "field 'right_manager'", TextView.class);
    rightManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.left_back = null;
    target.my_download = null;
    target.my_download_view = null;
    target.downloading = null;
    target.downloading_view = null;
    target.right_manager = null;
    target.viewPager = null;

    // Removing the listeners drops the views' references to the anonymous classes that point at
    // the activity.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    myDownloadClickView.setOnClickListener(null);
    myDownloadClickView = null;
    downloadingClickView.setOnClickListener(null);
    downloadingClickView = null;
    rightManagerClickView.setOnClickListener(null);
    rightManagerClickView = null;
  }
}
