/*
 * Handles taps on a circle's follow button, which is a post-notice button for the circle's owner.
 * For the owner it opens PublishSocialNoticeActivity with the circle id. For anyone else it first
 * creates the activity's shared follow presenter if there is none. A user who is not logged in
 * gets the one-key login prompt, and the activity is flagged to reload on resume. A logged-in user
 * sends a request that flips membership, and FollowCallback receives the prior state so it can
 * repaint the button.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.socialHub.presenter.RecSocialPresenter;

class FollowClickListener implements View.OnClickListener {
    /** Owning activity */
    final SocialDetailsActivity activity;
    /** Whether the current user owns the circle */
    final boolean isOwner;
    /** TextView to follow state */
    final TextView followText;
    final RelativeLayout followLayout;

    FollowClickListener(final SocialDetailsActivity activity, boolean isOwner, TextView followText, RelativeLayout followLayout) {
        this.activity = activity;
        this.isOwner = isOwner;
        this.followText = followText;
        this.followLayout = followLayout;
    }

    @Override
    public void onClick(View v) {
        if (isOwner) {
            Intent intent = new Intent();
            intent.setClass(activity, PublishSocialNoticeActivity.class);
            intent.putExtra("aid", activity.articleId);
            activity.startActivity(intent);
        } else {
            if (activity.followRequest == null) {
                activity.followRequest = new RecSocialPresenter(activity, 0, 0, null);
            }
            if (!activity.readApp.isLogins){
                activity.resumeRefresh = true;
                new OneKeyLoginHelper(activity, activity, null);
                return;
            }
            boolean current_isJoined = "1".equals(activity.detailBean.info.isFollow);
            activity.followRequest.followSocial(current_isJoined ? "0" : "1", activity.articleId, new FollowCallback(this, current_isJoined));
        }
    }
}
