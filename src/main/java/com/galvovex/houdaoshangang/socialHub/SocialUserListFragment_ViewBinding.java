/*
 * Binds SocialUserListFragment's list, loading indicator and empty-state views onto its fields,
 * failing with a message naming the field when an id is missing, and nulls them again on unbind.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class SocialUserListFragment_ViewBinding implements Unbinder {
  private SocialUserListFragment target;

  public SocialUserListFragment_ViewBinding(SocialUserListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // The field name differs from the id, so the message says loadingView while the lookup uses
    // R.id.loading.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
    target.my_list_error_icon = Utils.findRequiredViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
    target.my_list_error_tv = Utils.findRequiredViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialUserListFragment target = this.target;
    // A second unbind throws; target is cleared before the fields so the instance reads as unbound
    // from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.my_list_error_layout = null;
    target.my_list_error_icon = null;
    target.my_list_error_tv = null;
  }
}
