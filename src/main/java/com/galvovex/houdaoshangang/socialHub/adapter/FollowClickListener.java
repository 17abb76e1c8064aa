/*
 * Handles a tap on a row's follow button. It keeps the adapter, row bean, position and view holder
 * captured at bind time, and FollowCallback reads them back to update that row once the request
 * returns.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import android.view.View;

import com.galvovex.houdaoshangang.socialHub.bean.SocialUserListBean;

class FollowClickListener implements View.OnClickListener {
  final SocialUserListAdapter adapter;

  final SocialUserListBean.listBean bean;

  final int position;

  final SocialUserListAdapter.MyViewHolder holder;

  FollowClickListener(SocialUserListAdapter adapter, SocialUserListBean.listBean bean,
      int position, SocialUserListAdapter.MyViewHolder holder) {
    this.adapter = adapter;
    this.bean = bean;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // The action sent is chosen from the row's current relation type.
    String follow = adapter.followManager.getFollowType(bean.relateType);
    adapter.socialApi.changeFollowState(adapter.followManager.getLoginUid(), bean.relateUid + "",
        follow, new FollowCallback(this));
  }
}
