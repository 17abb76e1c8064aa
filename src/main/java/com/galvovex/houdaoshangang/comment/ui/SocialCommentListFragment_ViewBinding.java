/*
 * Connects the fragment's layout views to its annotated fields and clears them again. The
 * constructor looks up each view by ID under the given root and casts it to the field's type, and
 * unbind nulls the same seven fields.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SocialCommentListFragment_ViewBinding implements Unbinder {
  private SocialCommentListFragment target;

  /**
   * Every lookup is required, so a view that is missing or of another type makes construction fail
   * with an error naming the field.
   */
  public SocialCommentListFragment_ViewBinding(SocialCommentListFragment target, View source) {
    this.target = target;

    target.lvCommentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvCommentList'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TypefaceTextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.listview_top = Utils.findRequiredViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  /**
   * Can run only once: target is cleared first, so a second call throws IllegalStateException.
   * Afterwards the fragment's view fields are null, which its touch listener checks for
   * listview_top.
   */
  @Override
  public void unbind() {
    SocialCommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
    target.ivNoData = null;
    target.listview_top = null;
    target.parent_layout = null;
    target.noDataLayout = null;
  }
}
