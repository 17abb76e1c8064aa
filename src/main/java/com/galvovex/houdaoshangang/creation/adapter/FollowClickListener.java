/*
 * Handles a tap on the follow button in an author header. A logged-out user is sent to login and
 * no request is made. Otherwise it sends a follow or unfollow request through the adapter's shared
 * FollowPresenter, choosing the action from the follow state captured when the header was bound.
 * FollowCallback then flips the item's flag and rebinds the same header views stored in these
 * fields.
 */
package com.galvovex.houdaoshangang.creation.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.socialHub.bean.DynamicSocialListBean;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;

class FollowClickListener implements View.OnClickListener {
    final CreationListAdapter adapter;
    final String uid;
    final ImageView avatarView;
    final String isFollow;
    final RelativeLayout followLayout;
    final TextView followTextView;
    final int position;
    final String publishTime;
    final DynamicSocialListBean.userInfoBean userInfo;
    final TextView nickNameView;
    final TextView timeView;

    FollowClickListener(CreationListAdapter a, String u, DynamicSocialListBean.userInfoBean info, String isFollow, int position, ImageView avatar, TextView nickName, TextView userPublishTime, TextView followTv, RelativeLayout followLayout, String publishTime) {

        this.adapter = a;
        uid = u;
        userInfo = info;
        this.isFollow = isFollow;
        this.position = position;
        avatarView = avatar;
        nickNameView = nickName;
        timeView = userPublishTime;
        followTextView = followTv;
        this.followLayout = followLayout;
        this.publishTime = publishTime;

    }

    @Override
    public void onClick(View view) {
        // The login helper is started with the adapter's context cast to an Activity, so that
        // context must be one.
        if (!ReaderApplication.getInstace().isLogins) {
            new OneKeyLoginHelper((Activity) adapter.context, adapter.context, null);
            return;
        }
        if (adapter.followManager == null) {
            adapter.followManager = new FollowPresenter(adapter.context);
        }
        // The captured isFollow "0" sends "follow" and any other value sends "unfollow"; a double
        // tap before the rebind sends the same action twice.
        adapter.followManager.changeFollowState(uid, userInfo.uid, "0".equals(isFollow) ? "follow" : "unfollow", new FollowCallback(this));
    }

}
