/*
 * Connects TopicPlusColumnDetailFragment's ButterKnife fields to the views of its layout and
 * clears them again. The constructor finds each required id in source and casts it to the field's
 * type, failing when a view is missing or has another class. unbind then nulls every field, and it
 * may run only once.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnDetailFragment_ViewBinding implements Unbinder {
  private TopicPlusColumnDetailFragment target;

  public TopicPlusColumnDetailFragment_ViewBinding(TopicPlusColumnDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup passes a field description, which appears in the error when the id is absent or
    // the view has the wrong class.
    target.topicDetailFragment = Utils.findRequiredViewAsType(source, R.id.topic_detail_fragment, "field 'topicDetailFragment'", ListViewOfNews.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TypefaceButton.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.tvTopicDetailITake = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicPlusColumnDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its old view tree.
    target.topicDetailFragment = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.errorIv = null;
    target.errorTv = null;
    target.avloadingprogressbar = null;
    target.tvTopicDetailITake = null;
  }
}
