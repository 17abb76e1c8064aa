package com.galvovex.houdaoshangang.socialHub;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.hjq.toast.ToastUtils;

/**
 * Applies a finished join or leave request. On success it flips isFollow locally instead of
 * reloading, and redraws the button as a non-owner, since only non-owners can send this request. A
 * failure changes nothing and shows no message.
 */
class FollowCallback implements ResponseCallback<String> {

    /** Whether the user had joined the circle before this request */
    final boolean wasFollowing;
    /** Click listener that sent the request */
    final FollowClickListener listener;

    /**
     * Initialize a Follow callback handler
     *
     * @param listener     click listener that sent the request
     * @param wasFollowing whether the user had joined the circle
     */
    FollowCallback(final FollowClickListener listener, final boolean wasFollowing) {
        this.listener = listener;
        this.wasFollowing = wasFollowing;
    }

    @Override
    public void onSuccess(String s) {
        ToastUtils.show(wasFollowing ? "取消加入圈子" : "加入圈子成功");
        listener.activity.detailBean.info.isFollow = wasFollowing ? "0" : "1";
        if (listener.activity.isWaterFallsList()){
            listener.activity.updateFollowButton(false, listener.activity.style2_follow_tv, listener.activity.style2_follow_layout);
        }else{
            listener.activity.updateFollowButton(false, listener.followText, listener.followLayout);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(String error) {
    }
}
