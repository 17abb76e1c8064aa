/*
 * Binds thirteen drawer views of the fragment's layout to its fields. Clicks on five of them (the
 * login head, the nickname, the score and both share entries) go to the fragment's single onClick,
 * which receives the clicked view. All lookups are optional, so a missing id gives a null field or
 * no listener instead of an exception. unbind nulls every bound field and then the target; it does
 * not detach the click listeners set here.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.CircleImageView;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
    private NavigationDrawerFragment target;

    public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
        this.target = target;
        // Reused for each click-target lookup below.
        View view;
        target.titleNicknameLeft = Utils.findOptionalViewAsType(source, R.id.title_nickname_left, "field 'titleNicknameLeft'", TextView.class);
        target.name_audit_tv = Utils.findOptionalViewAsType(source, R.id.name_audit_tv, "field 'name_audit_tv'", ImageView.class);
        target.loginHeadLeft = Utils.findOptionalViewAsType(source, R.id.login_head_left, "field 'loginHeadLeft'", CircleImageView.class);
        target.loginHeadLeftBg = Utils.findOptionalViewAsType(source, R.id.login_head_left_bg, "field 'loginHeadLeftBg'", CircleImageView.class);
        target.header_shadow_img = Utils.findOptionalViewAsType(source, R.id.header_shadow_img, "field 'header_shadow_img'", ImageView.class);
        target.header_shadow_tv = Utils.findOptionalViewAsType(source, R.id.header_shadow_tv, "field 'header_shadow_tv'", TextView.class);
        target.tvUserScore = Utils.findOptionalViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
        target.listLeftDrawer = Utils.findOptionalViewAsType(source, R.id.list_left_drawer, "field 'listLeftDrawer'", ListView.class);
        target.ivShareToFriend = Utils.findOptionalViewAsType(source, R.id.left_my_comment_icon, "field 'ivShareToFriend'", ImageView.class);
        target.tvShareToFriend = Utils.findOptionalViewAsType(source, R.id.left_tv_shareto_friend, "field 'tvShareToFriend'", TextView.class);
        target.tv_shareto_friend = Utils.findOptionalViewAsType(source, R.id.tv_shareto_friend, "field 'tv_shareto_friend'", LinearLayout.class);
        target.drawer_parent_layout = Utils.findOptionalViewAsType(source, R.id.drawer_parent_layout, "field 'drawer_parent_layout'", LinearLayout.class);
        target.tv_shareto_friend_new = Utils.findOptionalViewAsType(source, R.id.tv_shareto_friend_new, "field 'tv_shareto_friend_new'", ImageView.class);
        // Each click target is found again with findViewById. A null result means the layout lacks
        // that id, and that click is simply not wired.
        view = source.findViewById(R.id.login_head_left);
        if (view != null) {
            // The debouncing listener drops rapid repeat taps before handing the click to doClick,
            // which forwards the clicked view.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.title_nickname_left);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.tv_user_score);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // This id is bound above as the LinearLayout field tv_shareto_friend and also gets a click
        // listener here.
        view = source.findViewById(R.id.tv_shareto_friend);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The newer share icon routes to the same onClick as the older share row, so onClick must
        // handle both ids.
        view = source.findViewById(R.id.tv_shareto_friend_new);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The guard works because target is cleared last, so a repeated unbind throws instead of
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleNicknameLeft = null;
        target.name_audit_tv = null;
        target.loginHeadLeft = null;
        target.loginHeadLeftBg = null;
        target.header_shadow_img = null;
        target.header_shadow_tv = null;
        target.tvUserScore = null;
        target.listLeftDrawer = null;
        target.ivShareToFriend = null;
        target.tvShareToFriend = null;
        target.tv_shareto_friend = null;
        target.drawer_parent_layout = null;
        target.tv_shareto_friend_new = null;
        // Dropping target last is what lets the guard above detect a repeated call.
        target = null;
    }
}
