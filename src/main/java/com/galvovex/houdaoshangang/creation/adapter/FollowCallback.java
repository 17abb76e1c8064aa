package com.galvovex.houdaoshangang.creation.adapter;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;

/**
 * Keeps the follow state in sync locally instead of reloading the list.
 */
class FollowCallback implements ResponseCallback<String> {
    final FollowClickListener clickListener;

    FollowCallback(FollowClickListener clickListener) {
        this.clickListener=clickListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String data) {
        DynamicSocialListBean.userInfoBean user= clickListener.adapter.articles.get(clickListener.position).getUserInfo();
        // Flips the stored state: "0" becomes "1", and any other value becomes "0".
        user.isFollow="0".equals(user.isFollow)?"1":"0";
        // user is the bean's own userInfo object, so the flip above already updates the item.
        // Rebinds the same header views so the button shows the new state and gets a new listener.
        clickListener.adapter.bindUserHeader(clickListener.position,clickListener.avatarView, clickListener.nickNameView
                , clickListener.timeView, clickListener.followTextView, clickListener.followLayout, clickListener.publishTime
                , clickListener.adapter.articles.get(clickListener.position).getUserInfo());
    }

    @Override
    public void onFail(String msg) {

    }
}
