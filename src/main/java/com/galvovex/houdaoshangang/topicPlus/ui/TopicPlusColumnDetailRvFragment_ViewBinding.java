/*
 * Binds the view fields of TopicPlusColumnDetailRvFragment: an XRecyclerView list, the loading
 * indicator, the tv_topic_detail_i_take container, a video layout, join_tv, a restricted-column
 * error layout with its text, and a ScrollFloatinigButton. The constructor finds every id in
 * source with a type check and throws on a missing or mismatched view. unbind nulls the fields and
 * may run only once.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ScrollFloatinigButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnDetailRvFragment_ViewBinding implements Unbinder {
  private TopicPlusColumnDetailRvFragment target;

  public TopicPlusColumnDetailRvFragment_ViewBinding(TopicPlusColumnDetailRvFragment target,
      View source) {
    this.target = target;

    target.topicDetailFragment = Utils.findRequiredViewAsType(source, R.id.topic_detail_fragment, "field 'topicDetailFragment'", XRecyclerView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    // Here tv_topic_detail_i_take must be a LinearLayout, while TopicPlusColumnDetailFragment's
    // binding expects a TextView under the same id, so each fragment needs its own layout.
    target.tvTopicDetailITake = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.join_tv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'join_tv'", TextView.class);
    // The restricted-column error views have no counterpart in TopicPlusColumnDetailFragment's
    // binding.
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", ScrollFloatinigButton.class);
  }

  @Override
  public void unbind() {
    TopicPlusColumnDetailRvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw.
    this.target = null;

    target.topicDetailFragment = null;
    target.avloadingprogressbar = null;
    target.tvTopicDetailITake = null;
    target.video_layout = null;
    target.join_tv = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.share_layout = null;
  }
}
