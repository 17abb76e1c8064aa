/*
 * Binds SocialDetailsActivity's views with ButterKnife. The constructor looks up each id in source
 * and stores the view in the activity's field of the same name. It then attaches one click
 * listener per clickable id, and every listener forwards to the activity's single onClick. unbind
 * nulls all those fields and may run only once.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galvovex.houdaoshangang.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;

public class SocialDetailsActivity_ViewBinding implements Unbinder {
    private SocialDetailsActivity target;

    /**
     * source is the root searched for every id; target receives both the views and the clicks.
     */
    public SocialDetailsActivity_ViewBinding(final SocialDetailsActivity target, View source) {
        this.target = target;
        View view;
        // Every lookup is optional: a layout without the id leaves the field null instead of
        // failing, so the activity must check these fields before use.
        target.swiperefresh = Utils.findOptionalViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
        // Fields declared as View, such as layout1, blank_view and the parent layouts, need a cast
        // before any subclass method can be called.
        target.layout1 = Utils.findOptionalViewAsType(source, R.id.layout1, "field 'layout1'", View.class);
        target.expand_img = Utils.findOptionalViewAsType(source, R.id.expand_img, "field 'expand_img'", ImageView.class);
        target.publish_social = Utils.findOptionalViewAsType(source, R.id.publish_social, "field 'publish_social'", ImageView.class);
        target.share_social = Utils.findOptionalViewAsType(source, R.id.share_social, "field 'share_social'", ImageView.class);
        target.social_main_flag = Utils.findOptionalViewAsType(source, R.id.social_main_flag, "field 'social_main_flag'", TextView.class);
        target.follow_layout = Utils.findOptionalViewAsType(source, R.id.follow_layout, "field 'follow_layout'", RelativeLayout.class);
        target.follow_state_tv = Utils.findOptionalViewAsType(source, R.id.follow_state_tv, "field 'follow_state_tv'", TextView.class);
        target.user_name = Utils.findOptionalViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.social_header_img = Utils.findOptionalViewAsType(source, R.id.social_header_img, "field 'social_header_img'", ImageView.class);
        target.user_header_img = Utils.findOptionalViewAsType(source, R.id.user_header_img, "field 'user_header_img'", ImageView.class);
        target.user_splite = Utils.findOptionalViewAsType(source, R.id.user_splite, "field 'user_splite'", TextView.class);
        target.new_layout = Utils.findOptionalViewAsType(source, R.id.new_layout, "field 'new_layout'", LinearLayout.class);
        target.frame_layout = Utils.findOptionalViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
        target.hot_layout = Utils.findOptionalViewAsType(source, R.id.hot_layout, "field 'hot_layout'", LinearLayout.class);
        target.title1 = Utils.findOptionalViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findOptionalViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.blank_view = Utils.findOptionalViewAsType(source, R.id.blank_view, "field 'blank_view'", View.class);
        target.coordinator = Utils.findOptionalViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.notice_layout = Utils.findOptionalViewAsType(source, R.id.notice_layout, "field 'notice_layout'", LinearLayout.class);
        target.notice_tv = Utils.findOptionalViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
        target.sub_detail_abl_new = Utils.findOptionalViewAsType(source, R.id.sub_detail_abl_new, "field 'sub_detail_abl_new'", AppBarLayout.class);
        target.sub_detail_tb_new = Utils.findOptionalViewAsType(source, R.id.sub_detail_tb_new, "field 'sub_detail_tb_new'", Toolbar.class);
        target.sub_detail_ctl_tab_new = Utils.findOptionalViewAsType(source, R.id.sub_detail_ctl_tab_new, "field 'sub_detail_ctl_tab_new'", CollapsingToolbarLayout.class);
        target.main_slide_layout = Utils.findOptionalViewAsType(source, R.id.main_slide_layout, "field 'main_slide_layout'", LinearLayout.class);
        target.guanfang_flag = Utils.findOptionalViewAsType(source, R.id.guanfang_flag, "field 'guanfang_flag'", ImageView.class);
        target.des_parent_layout = Utils.findOptionalViewAsType(source, R.id.des_parent_layout, "field 'des_parent_layout'", View.class);
        target.expand_parent_layout = Utils.findOptionalViewAsType(source, R.id.expand_parent_layout, "field 'expand_parent_layout'", RelativeLayout.class);
        target.new_tv = Utils.findOptionalViewAsType(source, R.id.new_tv, "field 'new_tv'", TextView.class);
        target.hot_tv = Utils.findOptionalViewAsType(source, R.id.hot_tv, "field 'hot_tv'", TextView.class);
        target.new_line = Utils.findOptionalViewAsType(source, R.id.new_line, "field 'new_line'", View.class);
        target.hot_line = Utils.findOptionalViewAsType(source, R.id.hot_line, "field 'hot_line'", View.class);
        target.left_back = Utils.findOptionalViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.right_share_1 = Utils.findOptionalViewAsType(source, R.id.right_share_1, "field 'right_share_1'", ImageView.class);
        target.splite_line = Utils.findOptionalViewAsType(source, R.id.splite_line, "field 'splite_line'", View.class);
        target.des_tv = Utils.findOptionalViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
        target.top_bg = Utils.findOptionalViewAsType(source, R.id.top_bg, "field 'top_bg'", ImageView.class);
        target.layout_error = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, 2131298572, "field 'restrict_error_tv'", TextView.class);
        target.user_parent_layout = Utils.findOptionalViewAsType(source, R.id.user_parent_layout, "field 'user_parent_layout'", View.class);
        target.left_back1 = Utils.findOptionalViewAsType(source, R.id.left_back1, "field 'left_back1'", ImageView.class);
        target.right_share_2 = Utils.findOptionalViewAsType(source, R.id.right_share_2, "field 'right_share_2'", ImageView.class);
        target.category_recyclerview = Utils.findOptionalViewAsType(source, R.id.category_recyclerview, "field 'category_recyclerview'", RecyclerView.class);
        target.style2_icon = Utils.findOptionalViewAsType(source, R.id.style2_icon, "field 'style2_icon'", ImageView.class);
        target.style2_title = Utils.findOptionalViewAsType(source, R.id.style2_title, "field 'style2_title'", TextView.class);
        target.style2_all_hot_tv = Utils.findOptionalViewAsType(source, R.id.style2_all_hot_tv, "field 'style2_all_hot_tv'", TextView.class);
        target.style2_follow_layout = Utils.findOptionalViewAsType(source, R.id.style2_follow_layout, "field 'style2_follow_layout'", RelativeLayout.class);
        target.style2_follow_tv = Utils.findOptionalViewAsType(source, R.id.style2_follow_tv, "field 'style2_follow_tv'", TextView.class);
        // The style2_ views are searched in the same source as the rest; any the inflated layout
        // lacks stay null.
        target.style2_banner = Utils.findOptionalViewAsType(source, R.id.style2_banner, "field 'style2_banner'", Banner.class);
        target.style2_banner_parent_layout = Utils.findOptionalViewAsType(source, R.id.style2_banner_parent_layout, "field 'style2_banner_parent_layout'", View.class);
        target.create_social = Utils.findOptionalViewAsType(source, R.id.create_social, "field 'create_social'", ImageView.class);
        target.style2_user_parent_layout = Utils.findOptionalViewAsType(source, R.id.style2_user_parent_layout, "field 'style2_user_parent_layout'", View.class);
        target.style2_user_round_layout = Utils.findOptionalViewAsType(source, R.id.style2_user_round_layout, "field 'style2_user_round_layout'", View.class);
        target.left_back2 = Utils.findOptionalViewAsType(source, R.id.left_back2, "field 'left_back2'", ImageView.class);
        // Each clickable view is found again with findViewById, separately from its field. Every
        // click reaches the same onClick, so the activity tells the views apart by their ids.
        view = source.findViewById(R.id.right_share_1);
        if (view != null) {
            // DebouncingOnClickListener drops repeat taps that arrive before the first one has
            // been handled, so a double tap calls onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The anonymous listener keeps the constructor's target, so it still calls the
                    // activity after unbind.
                    target.onClick(p0);
                }
            });
        }
        // view is reassigned before each null test, so a missing id never reuses the view found
        // for the previous block. The second share icon goes to the same onClick as the first.
        view = source.findViewById(R.id.right_share_2);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // left_back1 is clickable but was not bound to a field above its own lookup order; it is
        // both a field and a click target.
        view = source.findViewById(R.id.left_back1);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // share_social, the third share-related view, also forwards to onClick.
        view = source.findViewById(R.id.share_social);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The whole error layout is a click target, so a tap anywhere on it reaches onClick.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // new_layout and hot_layout are each both a bound field and a click target.
        view = source.findViewById(R.id.new_layout);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.hot_layout);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // publish_social forwards to onClick like the others.
        view = source.findViewById(R.id.publish_social);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // create_social is clickable only when the layout contains it; otherwise it gets no
        // listener.
        view = source.findViewById(R.id.create_social);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // left_back2 gets the same treatment as left_back1. left_back itself is bound above but
        // never given a listener here.
        view = source.findViewById(R.id.left_back2);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    /**
     * Nulls every field bound in the constructor so the views can be released. The click listeners
     * stay on the views and are not removed here.
     */
    @Override
    public void unbind() {
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A field added to the constructor's lookups must also be cleared in this list, or its
        // view stays referenced after unbind.
        target.swiperefresh = null;
        target.layout1 = null;
        target.expand_img = null;
        target.publish_social = null;
        target.share_social = null;
        target.social_main_flag = null;
        target.follow_layout = null;
        target.follow_state_tv = null;
        target.user_name = null;
        target.social_header_img = null;
        target.user_header_img = null;
        target.user_splite = null;
        target.new_layout = null;
        target.frame_layout = null;
        target.hot_layout = null;
        target.title1 = null;
        target.title2 = null;
        target.blank_view = null;
        target.coordinator = null;
        target.notice_layout = null;
        target.notice_tv = null;
        target.sub_detail_abl_new = null;
        target.sub_detail_tb_new = null;
        target.sub_detail_ctl_tab_new = null;
        target.main_slide_layout = null;
        target.guanfang_flag = null;
        target.des_parent_layout = null;
        target.expand_parent_layout = null;
        target.new_tv = null;
        target.hot_tv = null;
        target.new_line = null;
        target.hot_line = null;
        target.left_back = null;
        target.right_share_1 = null;
        target.splite_line = null;
        target.des_tv = null;
        target.top_bg = null;
        target.layout_error = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.user_parent_layout = null;
        target.left_back1 = null;
        target.right_share_2 = null;
        target.category_recyclerview = null;
        target.style2_icon = null;
        target.style2_title = null;
        target.style2_all_hot_tv = null;
        target.style2_follow_layout = null;
        target.style2_follow_tv = null;
        target.style2_banner = null;
        target.style2_banner_parent_layout = null;
        target.create_social = null;
        target.style2_user_parent_layout = null;
        target.style2_user_round_layout = null;
        target.left_back2 = null;
        // Clearing target marks the binding as used up.
        target = null;
    }
}
