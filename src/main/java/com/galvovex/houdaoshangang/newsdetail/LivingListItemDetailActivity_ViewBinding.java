/*
 * Connects a LivingListItemDetailActivity to the views under a root view. The constructor looks up
 * each id, casts the view and stores it in a field of the activity, then routes the clicks of
 * sixteen views to the activity's single onClick. Every lookup is optional, so an id missing from
 * the layout leaves its field null and gets no listener. unbind reverses the field assignments and
 * may run only once.
 */
package com.galvovex.houdaoshangang.newsdetail;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Each field assigned in the constructor has a matching null assignment in unbind, so adding or
 * removing a binding means editing both lists.
 */
public class LivingListItemDetailActivity_ViewBinding implements Unbinder {
    /**
     * This is the bound activity. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private LivingListItemDetailActivity target;

    /**
     * Every id is searched for under source, so passing a sub-view limits the binding to that
     * subtree. target must already exist, because its fields are written directly.
     */
    public LivingListItemDetailActivity_ViewBinding(final LivingListItemDetailActivity target, View source) {
        this.target = target;
        // This variable is reused for each clickable view below and is reassigned before every
        // null check.
        View view;
        // findOptionalViewAsType returns null when source has no view with the id. It throws
        // IllegalStateException, naming the quoted field, when the view found is not of the given
        // class. For example, if a layout's progress_bar were a LinearLayout, binding
        // progress_barLayout would throw instead of leaving it null.
        target.blank_view1 = Utils.findOptionalViewAsType(source, R.id.blank_view1, "field 'blank_view1'", View.class);
        target.blank_view = Utils.findOptionalViewAsType(source, R.id.blank_view, "field 'blank_view'", View.class);
        // The field name differs from the id here: progress_barLayout holds the view whose id is
        // progress_bar, cast to RelativeLayout.
        target.progress_barLayout = Utils.findOptionalViewAsType(source, R.id.progress_bar, "field 'progress_barLayout'", RelativeLayout.class);
        target.bottomImgLayout = Utils.findOptionalViewAsType(source, R.id.bottom_img_layout, "field 'bottomImgLayout'", LinearLayout.class);
        target.tv_start_time = Utils.findOptionalViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.join_count = Utils.findOptionalViewAsType(source, R.id.join_count, "field 'join_count'", TextView.class);
        // layoutLiveRefresh, btnRefreshStart, imgRefreshBg and tvRefreshAlert are looked up
        // separately, so any of them may be null on its own.
        target.layoutLiveRefresh = Utils.findOptionalViewAsType(source, R.id.layout_live_refresh, "field 'layoutLiveRefresh'", RelativeLayout.class);
        target.btnRefreshStart = Utils.findOptionalViewAsType(source, R.id.btn_refresh_start, "field 'btnRefreshStart'", TextView.class);
        target.imgRefreshBg = Utils.findOptionalViewAsType(source, R.id.img_refresh_bg, "field 'imgRefreshBg'", ImageView.class);
        target.tvRefreshAlert = Utils.findOptionalViewAsType(source, R.id.tv_refresh_alert, "field 'tvRefreshAlert'", TextView.class);
        target.zoomBg = Utils.findOptionalViewAsType(source, R.id.zoom_bg, "field 'zoomBg'", View.class);
        target.seeListItemDetailHeader = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_header, "field 'seeListItemDetailHeader'", RelativeLayout.class);
        target.liveBottomLL = Utils.findOptionalViewAsType(source, R.id.live_bottom_ll, "field 'liveBottomLL'", LinearLayout.class);
        target.rlLiveTopInfo = Utils.findOptionalViewAsType(source, R.id.rl_live_top_info, "field 'rlLiveTopInfo'", RelativeLayout.class);
        // The type is the app's TypefaceTextView, so the view with this id must be that class or a
        // subclass of it. A plain TextView there throws at bind time.
        target.tvLiveTopInfoStatus = Utils.findOptionalViewAsType(source, R.id.tv_live_top_info_status, "field 'tvLiveTopInfoStatus'", TypefaceTextView.class);
        target.tvLiveTopAppName = Utils.findOptionalViewAsType(source, R.id.tv_live_top_app_name, "field 'tvLiveTopAppName'", TextView.class);
        target.llLiveZoom = Utils.findOptionalViewAsType(source, R.id.ll_live_zoom, "field 'llLiveZoom'", LinearLayout.class);
        target.liveStateText = Utils.findOptionalViewAsType(source, R.id.live_state_text, "field 'liveStateText'", TextView.class);
        target.zoomContext = Utils.findOptionalViewAsType(source, R.id.zoom_context, "field 'zoomContext'", TextView.class);
        target.layout_des = Utils.findOptionalViewAsType(source, R.id.layout_des, "field 'layout_des'", LinearLayout.class);
        target.see_list_item_detail_lay = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_lay, "field 'see_list_item_detail_lay'", LinearLayout.class);
        target.img_live_desc_show = Utils.findOptionalViewAsType(source, R.id.img_live_desc_show, "field 'img_live_desc_show'", ImageView.class);
        target.seeListItemIntroductionBtnLiving = Utils.findOptionalViewAsType(source, R.id.see_list_item_Introduction_btn_living, "field 'seeListItemIntroductionBtnLiving'", TextView.class);
        // llLiveOrder, tvLiveOrder and imgLiveOrder are bound separately, and only llLiveOrder
        // gets a click listener below.
        target.llLiveOrder = Utils.findOptionalViewAsType(source, R.id.ll_live_order, "field 'llLiveOrder'", LinearLayout.class);
        target.tvLiveOrder = Utils.findOptionalViewAsType(source, R.id.tv_live_order, "field 'tvLiveOrder'", TextView.class);
        target.imgLiveOrder = Utils.findOptionalViewAsType(source, R.id.img_live_order, "field 'imgLiveOrder'", ImageView.class);
        // ivHeaderTop is bound as a plain View while ivHeaderTop0 is an ImageView, so code using
        // ivHeaderTop needs a cast to call ImageView methods.
        target.ivHeaderTop = Utils.findOptionalViewAsType(source, R.id.iv_header_top, "field 'ivHeaderTop'", View.class);
        target.player_layout = Utils.findOptionalViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.btn_startAlert = Utils.findOptionalViewAsType(source, R.id.btn_startAlert, "field 'btn_startAlert'", TextView.class);
        target.vLivingContent = Utils.findOptionalViewAsType(source, R.id.v_living_content, "field 'vLivingContent'", View.class);
        target.layoutLivingContent = Utils.findOptionalViewAsType(source, R.id.layout_living_content, "field 'layoutLivingContent'", LinearLayout.class);
        target.layoutLiving = Utils.findOptionalViewAsType(source, R.id.layout_living, "field 'layoutLiving'", LinearLayout.class);
        // seeListItemDetailTvPay and seeListItemDetailLayUser also get click listeners below,
        // while seeListItemDetailIvUser does not.
        target.seeListItemDetailTvPay = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_tv_pay, "field 'seeListItemDetailTvPay'", TextView.class);
        target.seeListItemDetailLayUser = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_lay_user, "field 'seeListItemDetailLayUser'", LinearLayout.class);
        target.seeListItemDetailIvUser = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_iv_user, "field 'seeListItemDetailIvUser'", ImageView.class);
        target.seeListItemDetailBack = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'", ImageView.class);
        target.seeListItemDetailShare = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'", ImageView.class);
        target.seeListItemDetailBtnLiving = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'", TextView.class);
        target.seeListItemDetailBtnDiscussing = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'", TextView.class);
        target.seeListItemDetailFragmentContent = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'", FrameLayout.class);
        target.viewpagerDetailFragmentContent = Utils.findOptionalViewAsType(source, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'", ViewPager.class);
        target.seeListItemDetailFooter = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_footer, "field 'seeListItemDetailFooter'", LinearLayout.class);
        target.seeListItemDetailComment = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'", TextView.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        // player_parent_video_layout, player_layout and player_parent_layout are three distinct
        // ids, all cast to RelativeLayout.
        target.player_parent_video_layout = Utils.findOptionalViewAsType(source, R.id.player_parent_video_layout, "field 'player_parent_video_layout'", RelativeLayout.class);
        target.pip_hint = Utils.findOptionalViewAsType(source, R.id.pip_hint, "field 'pip_hint'", TextView.class);
        // contentInitProgressbar and loading_bar share the MaterialProgressBar type but are looked
        // up under different ids.
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.videoLineBg = Utils.findOptionalViewAsType(source, R.id.video_line_bg, "field 'videoLineBg'", ImageView.class);
        target.videoPlayBg = Utils.findOptionalViewAsType(source, R.id.video_play_bg, "field 'videoPlayBg'", ImageView.class);
        target.ivHeaderTop0 = Utils.findOptionalViewAsType(source, R.id.iv_header_top0, "field 'ivHeaderTop0'", ImageView.class);
        // Field names and ids differ here. ivLiveHeader and ivLiveHeader0 hold the living-fragment
        // header background views, and tvLiveDescription holds the header title, so searching
        // layouts by field name will not find these ids.
        target.ivLiveHeader = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail__living_fragment__header_bg, "field 'ivLiveHeader'", ImageView.class);
        target.ivLiveHeader0 = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail__living_fragment__header_bg0, "field 'ivLiveHeader0'", ImageView.class);
        target.ivLiveTopIcon = Utils.findOptionalViewAsType(source, R.id.img_live_top_icon, "field 'ivLiveTopIcon'", ImageView.class);
        target.tvLiveDescription = Utils.findOptionalViewAsType(source, R.id.see_list_item_detail__living_fragment__header_title, "field 'tvLiveDescription'", TextView.class);
        target.player_parent_layout = Utils.findOptionalViewAsType(source, R.id.player_parent_layout, "field 'player_parent_layout'", RelativeLayout.class);
        // This view is looked up by a literal id number instead of an R constant. The lookup is
        // still optional and typed as TypefaceTextView, so a miss leaves view_error_tv null.
        target.view_error_tv = Utils.findOptionalViewAsType(source, 2131299858, "field 'view_error_tv'", TypefaceTextView.class);
        target.alivc_error_back_small = Utils.findOptionalViewAsType(source, R.id.alivc_error_back_small, "field 'alivc_error_back_small'", ImageView.class);
        target.tranImg = Utils.findOptionalViewAsType(source, R.id.tran_img, "field 'tranImg'", ImageView.class);
        target.alivc_title_back_small = Utils.findOptionalViewAsType(source, R.id.alivc_title_back_small, "field 'alivc_title_back_small'", ImageView.class);
        // channelRecyclerView is only bound here; no adapter or layout manager is set.
        target.channelRecyclerView = Utils.findOptionalViewAsType(source, R.id.channel_recyclerView, "field 'channelRecyclerView'", RecyclerView.class);
        target.loading_bar = Utils.findOptionalViewAsType(source, R.id.loading_bar, "field 'loading_bar'", MaterialProgressBar.class);
        target.layout_live_notstart = Utils.findOptionalViewAsType(source, R.id.layout_live_notstart, "field 'layout_live_notstart'", RelativeLayout.class);
        // errorIv also uses a literal id number and is cast to ImageView.
        target.errorIv = Utils.findOptionalViewAsType(source, 2131299857, "field 'errorIv'", ImageView.class);
        target.flViewpagerDetailFragmentContent = Utils.findOptionalViewAsType(source, R.id.fl_viewpager_detail_fragment_content, "field 'flViewpagerDetailFragmentContent'", FrameLayout.class);
        // RatioFrameLayout is one of the app's own classes, and the same type check applies to it.
        target.ratio_framelayout = Utils.findOptionalViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        target.videoPlayFullBg = Utils.findOptionalViewAsType(source, R.id.video_play_full_bg, "field 'videoPlayFullBg'", ImageView.class);
        // From here on, every listener calls the same target.onClick with the clicked view, so
        // onClick must tell the sixteen views apart, for example by getId(). Each view is found
        // again with findViewById rather than taken from the fields above. A missing view gets no
        // listener and raises no error.
        view = source.findViewById(R.id.see_list_item_Introduction_btn_living);
        if (view != null) {
            // All DebouncingOnClickListener instances share one enabled flag. After a click,
            // further clicks on any debounced view are ignored until a reset posted to the main
            // thread runs, so two quick taps on different buttons here deliver only the first.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // target here is the final constructor parameter, not the field. After unbind
                    // clears the field, these listeners still reach the activity.
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.see_list_item_detail_btn_discussing);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.see_list_item_detail_btn_living);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The share and back ImageViews are also held in seeListItemDetailShare and
        // seeListItemDetailBack, and these listeners attach to those same view objects.
        view = source.findViewById(R.id.see_list_item_detail_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.see_list_item_detail_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // ll_live_zoom is both bound to llLiveZoom and made clickable. A layout without it skips
        // both steps.
        view = source.findViewById(R.id.ll_live_zoom);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.alivc_title_back_small);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // layout_error is a LinearLayout, so its listener fires for taps anywhere on it that no
        // clickable child consumes.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.see_list_item_detail_lay_user);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.see_list_item_detail_tv_pay);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // alivc_error_back_small and alivc_title_back_small are two separate images, and onClick
        // handles both.
        view = source.findViewById(R.id.alivc_error_back_small);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.see_list_item_detail_comment);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // None of these views is disabled here, so whether a click does anything is decided
        // entirely in onClick.
        view = source.findViewById(R.id.btn_refresh_start);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_live_desc_show);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.ll_live_order);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The last listener is attached by a literal id number instead of an R constant, and no
        // field is bound to that id.
        view = source.findViewById(2131297721);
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
     * unbind may run at most once per binding. Afterwards the activity's view fields are null, so
     * any code running later must check them for null.
     */
    @Override
    public void unbind() {
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Fields are cleared in the order they were bound. The click listeners stay on the views
        // and still reach the activity.
        target.blank_view1 = null;
        target.blank_view = null;
        target.progress_barLayout = null;
        target.bottomImgLayout = null;
        target.tv_start_time = null;
        target.join_count = null;
        target.layoutLiveRefresh = null;
        target.btnRefreshStart = null;
        target.imgRefreshBg = null;
        target.tvRefreshAlert = null;
        target.zoomBg = null;
        target.seeListItemDetailHeader = null;
        target.liveBottomLL = null;
        target.rlLiveTopInfo = null;
        target.tvLiveTopInfoStatus = null;
        target.tvLiveTopAppName = null;
        target.llLiveZoom = null;
        target.liveStateText = null;
        target.zoomContext = null;
        target.layout_des = null;
        target.see_list_item_detail_lay = null;
        target.img_live_desc_show = null;
        target.seeListItemIntroductionBtnLiving = null;
        target.llLiveOrder = null;
        target.tvLiveOrder = null;
        target.imgLiveOrder = null;
        target.ivHeaderTop = null;
        target.player_layout = null;
        target.btn_startAlert = null;
        target.vLivingContent = null;
        target.layoutLivingContent = null;
        target.layoutLiving = null;
        target.seeListItemDetailTvPay = null;
        target.seeListItemDetailLayUser = null;
        target.seeListItemDetailIvUser = null;
        target.seeListItemDetailBack = null;
        target.seeListItemDetailShare = null;
        target.seeListItemDetailBtnLiving = null;
        target.seeListItemDetailBtnDiscussing = null;
        target.seeListItemDetailFragmentContent = null;
        target.viewpagerDetailFragmentContent = null;
        target.seeListItemDetailFooter = null;
        target.seeListItemDetailComment = null;
        target.layoutError = null;
        target.player_parent_video_layout = null;
        target.pip_hint = null;
        target.contentInitProgressbar = null;
        target.videoLineBg = null;
        target.videoPlayBg = null;
        target.ivHeaderTop0 = null;
        target.ivLiveHeader = null;
        target.ivLiveHeader0 = null;
        target.ivLiveTopIcon = null;
        target.tvLiveDescription = null;
        target.player_parent_layout = null;
        target.view_error_tv = null;
        target.alivc_error_back_small = null;
        target.tranImg = null;
        target.alivc_title_back_small = null;
        target.channelRecyclerView = null;
        target.loading_bar = null;
        target.layout_live_notstart = null;
        target.errorIv = null;
        target.flViewpagerDetailFragmentContent = null;
        target.ratio_framelayout = null;
        target.videoPlayFullBg = null;
        // Dropping the reference last marks this binding as spent for the check at the top of
        // unbind.
        target = null;
    }
}
