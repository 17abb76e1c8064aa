/*
 * Handles the result of a follow-state change started by FollowClickListener. On success it stores
 * the tapped row's new relation type and redraws its follow button; failure and start are ignored.
 */
package com.galvovex.houdaoshangang.socialHub.adapter;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;

class FollowCallback implements ResponseCallback<String> {
    final FollowClickListener clickListener;

    FollowCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String str) {
        // The new type is derived from the row's old type, its mutual-follow flag and the response
        // string.
        clickListener.adapter.beans.get(clickListener.position).relateType = clickListener.adapter.followManager.getNewRelateType(clickListener.adapter.beans.get(clickListener.position).relateType,clickListener.bean.isEachFollow,str);
        clickListener.adapter.followManager.updateFollowView(clickListener.adapter.context,clickListener.bean.relateType,clickListener.holder.join_tv);
    }

    @Override
    public void onFail(String obj) {

    }

    @Override
    public void onStart() {

    }
}
