/*
 * Wires TopicDetailActivity to its layout: the constructor fills each view field from an optional
 * lookup under source, then sets click listeners on nine ids, and every one of those listeners
 * calls the same target.OnClick with the clicked view, so OnClick has to branch on the view's id.
 * Each listener is ButterKnife's DebouncingOnClickListener, which drops further clicks until the
 * main thread has run a re-enable step; the flag it uses is shared by all such listeners. unbind
 * nulls every field set here and may run only once.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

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
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ScrollFloatinigButton;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    private TopicDetailActivity target;

    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;
        View view;
        // Optional lookups: an id absent from the current layout leaves its field null rather than
        // failing, so the activity must null-check these before use.
        target.tvTopicDetailTitle = Utils.findOptionalViewAsType(source, R.id.tv_topic_detail_title, "field 'tvTopicDetailTitle'", TextView.class);
        target.tvTopicDetailTitleDes = Utils.findOptionalViewAsType(source, R.id.tv_topic_detail_title_des, "field 'tvTopicDetailTitleDes'", TextView.class);
        // Follow count and start/end time each have three views: plain, Bottom and bottom2. The
        // first two are typed TypefaceTextViewInCircle and bottom2 is a plain TextView; they are
        // separate views, so each needs its own setText.
        target.tvTopicFollowCount = Utils.findOptionalViewAsType(source, R.id.tv_topic_follow_count, "field 'tvTopicFollowCount'", TypefaceTextViewInCircle.class);
        target.tvTopicFollowCountBottom = Utils.findOptionalViewAsType(source, R.id.tv_topic_follow_count_bottom, "field 'tvTopicFollowCountBottom'", TypefaceTextViewInCircle.class);
        target.tv_topic_follow_count_bottom2 = Utils.findOptionalViewAsType(source, R.id.tv_topic_follow_count_bottom2, "field 'tv_topic_follow_count_bottom2'", TextView.class);
        target.tvTopicStartEndTime = Utils.findOptionalViewAsType(source, R.id.tv_topic_start_end_time, "field 'tvTopicStartEndTime'", TypefaceTextViewInCircle.class);
        target.tvTopicStartEndTimeBottom = Utils.findOptionalViewAsType(source, R.id.tv_topic_start_end_time_bottom, "field 'tvTopicStartEndTimeBottom'", TypefaceTextViewInCircle.class);
        target.tv_topic_start_end_time_bottom2 = Utils.findOptionalViewAsType(source, R.id.tv_topic_start_end_time_bottom2, "field 'tv_topic_start_end_time_bottom2'", TextView.class);
        // lvTopicDiscussList is looked up by R.id.swipe_target, not by an id shaped like its name,
        // so renaming that id in the layout silently leaves the field null.
        target.lvTopicDiscussList = Utils.findOptionalViewAsType(source, R.id.swipe_target, "field 'lvTopicDiscussList'", XRecyclerView.class);
        // Here the comment box and topic input are typed TypefaceTextViewInCircle, while the
        // fragment binding types the same ids as TextView; each class sees only its own declared
        // type.
        target.edtTopicDiscussInputComment = Utils.findOptionalViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TypefaceTextViewInCircle.class);
        target.edtTopicInputTopic = Utils.findOptionalViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TypefaceTextViewInCircle.class);
        target.ll_topic_detail_back = Utils.findOptionalViewAsType(source, R.id.ll_topic_detail_back, "field 'll_topic_detail_back'", LinearLayout.class);
        target.tvTopicIsFollow = Utils.findOptionalViewAsType(source, R.id.tv_topic_is_follow, "field 'tvTopicIsFollow'", TextView.class);
        target.imgTopicDetailTopImg = Utils.findOptionalViewAsType(source, R.id.img_topic_detail_top_img, "field 'imgTopicDetailTopImg'", ImageView.class);
        target.imgTopicDetailBackTopImg = Utils.findOptionalViewAsType(source, R.id.img_topic_detail_back_top_img, "field 'imgTopicDetailBackTopImg'", ImageView.class);
        target.topicToolbar = Utils.findOptionalViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
        // rlyTopicBottom is read from R.id.collapsing_topic_rly, another field whose name and id
        // differ.
        target.rlyTopicBottom = Utils.findOptionalViewAsType(source, R.id.collapsing_topic_rly, "field 'rlyTopicBottom'", RelativeLayout.class);
        target.collapsingTopic = Utils.findOptionalViewAsType(source, R.id.collapsing_topic, "field 'collapsingTopic'", CollapsingToolbarLayout.class);
        // llTopicimgBottom is typed ImageView despite the ll prefix; the declared class decides
        // the cast, so the view under that id in the layout has to be an ImageView.
        target.llTopicimgBottom = Utils.findOptionalViewAsType(source, R.id.ll_topic_img_bottom, "field 'llTopicimgBottom'", ImageView.class);
        target.llTopicDiscussLayout = Utils.findOptionalViewAsType(source, R.id.ll_topic_discuss_layout, "field 'llTopicDiscussLayout'", RelativeLayout.class);
        target.llTopicDiscussTopInfo = Utils.findOptionalViewAsType(source, R.id.ll_topic_discuss_top_info, "field 'llTopicDiscussTopInfo'", LinearLayout.class);
        target.llTopicDiscussTopInfoBottom = Utils.findOptionalViewAsType(source, R.id.ll_topic_discuss_top_info_bottom, "field 'llTopicDiscussTopInfoBottom'", RelativeLayout.class);
        target.appbarLayoutTopic = Utils.findOptionalViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
        // left_error_back is bound as a field here and also gets a click listener further down, so
        // the activity can both change the view and react to taps on it.
        target.left_error_back = Utils.findOptionalViewAsType(source, R.id.left_error_back, "field 'left_error_back'", ImageView.class);
        target.tvTopicDetailTitleBottom = Utils.findOptionalViewAsType(source, R.id.tv_topic_detail_title_bottom, "field 'tvTopicDetailTitleBottom'", TextView.class);
        target.tvTopicDetailITake = Utils.findOptionalViewAsType(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
        target.imgBtnDetailShare = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", View.class);
        target.error_bottom_layout = Utils.findOptionalViewAsType(source, R.id.error_bottom_layout, "field 'error_bottom_layout'", RelativeLayout.class);
        target.error_bottom_back = Utils.findOptionalViewAsType(source, R.id.error_bottom_back, "field 'error_bottom_back'", LinearLayout.class);
        // rightFlowBtnBottom and rightFlowBtn are each bound as fields and, below, both routed to
        // OnClick, giving two buttons that share one handler.
        target.rightFlowBtnBottom = Utils.findOptionalViewAsType(source, R.id.right_flow_btn_bottom, "field 'rightFlowBtnBottom'", TextView.class);
        target.joinTv = Utils.findOptionalViewAsType(source, R.id.join_tv, "field 'joinTv'", TextView.class);
        // view_error_tv, layout_error, layout_column_restrict_error and restrict_error_tv are
        // separate views; binding only finds them, so which one shows is up to the activity.
        target.view_error_tv = Utils.findOptionalViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.layout_error = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.rightShare = Utils.findOptionalViewAsType(source, R.id.right_share, "field 'rightShare'", ImageView.class);
        target.collapsingRightshare = Utils.findOptionalViewAsType(source, R.id.collapsing_right_share, "field 'collapsingRightshare'", ImageView.class);
        target.collapsingLeftBack = Utils.findOptionalViewAsType(source, R.id.collapsing_left_back, "field 'collapsingLeftBack'", ImageView.class);
        target.topic_toolbar_view = Utils.findOptionalViewAsType(source, R.id.topic_toolbar_view, "field 'topic_toolbar_view'", View.class);
        target.topicToolbarlayout = Utils.findOptionalViewAsType(source, R.id.topic_toolbar_layout, "field 'topicToolbarlayout'", RelativeLayout.class);
        target.topic_adv_bottom_info = Utils.findOptionalViewAsType(source, R.id.topic_adv_bottom_info, "field 'topic_adv_bottom_info'", RelativeLayout.class);
        target.leftBack = Utils.findOptionalViewAsType(source, R.id.leftBack, "field 'leftBack'", ImageView.class);
        target.toorbar_back_lay = Utils.findOptionalViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        target.share_layout = Utils.findOptionalViewAsType(source, R.id.share_layout, "field 'share_layout'", ScrollFloatinigButton.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.history_topic_layout = Utils.findOptionalViewAsType(source, R.id.history_topic_layout, "field 'history_topic_layout'", FrameLayout.class);
        target.rightFlowBtn = Utils.findOptionalViewAsType(source, R.id.right_flow_btn, "field 'rightFlowBtn'", TextView.class);
        // The same local view is reused for each listener lookup; findViewById returns null for
        // ids the layout lacks, and the null check then skips that listener.
        view = source.findViewById(R.id.collapsing_right_share);
        if (view != null) {
            // collapsing_right_share is also bound to collapsingRightshare above; its handler
            // passes the clicked view, not a fixed id, to OnClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // right_share, bound to rightShare, feeds the same OnClick as the collapsing share button,
        // so OnClick handles both and can tell them apart only by p0's id.
        view = source.findViewById(R.id.right_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // collapsing_left_back and leftBack below both reach OnClick; p0.getId() is the only way
        // to tell them apart there.
        view = source.findViewById(R.id.collapsing_left_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.leftBack);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // right_flow_btn and right_flow_btn_bottom go to OnClick as two separate registrations;
        // because the debounce flag is shared, a tap on one within the same main-thread turn as a
        // tap on the other is dropped.
        view = source.findViewById(R.id.right_flow_btn);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.right_flow_btn_bottom);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // edt_topic_input_topic is bound as a TypefaceTextViewInCircle yet works as a button: it
        // gets a click listener like the others.
        view = source.findViewById(R.id.edt_topic_input_topic);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // tv_topic_detail_i_take is a LinearLayout in the fields above; a click listener on a
        // layout fires for taps on any child that does not consume them itself.
        view = source.findViewById(R.id.tv_topic_detail_i_take);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        // left_error_back is the last of the nine routed ids; adding a new clickable id means
        // another block like this, after which OnClick receives that view too.
        view = source.findViewById(R.id.left_error_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so a second unbind throws here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This list mirrors the constructor field for field; a field added there and not nulled
        // here leaves the activity holding an old view after unbind.
        target.tvTopicDetailTitle = null;
        target.tvTopicDetailTitleDes = null;
        target.tvTopicFollowCount = null;
        target.tvTopicFollowCountBottom = null;
        target.tv_topic_follow_count_bottom2 = null;
        target.tvTopicStartEndTime = null;
        target.tvTopicStartEndTimeBottom = null;
        target.tv_topic_start_end_time_bottom2 = null;
        target.lvTopicDiscussList = null;
        target.edtTopicDiscussInputComment = null;
        target.edtTopicInputTopic = null;
        target.ll_topic_detail_back = null;
        target.tvTopicIsFollow = null;
        target.imgTopicDetailTopImg = null;
        target.imgTopicDetailBackTopImg = null;
        target.topicToolbar = null;
        target.rlyTopicBottom = null;
        target.collapsingTopic = null;
        target.llTopicimgBottom = null;
        target.llTopicDiscussLayout = null;
        target.llTopicDiscussTopInfo = null;
        target.llTopicDiscussTopInfoBottom = null;
        target.appbarLayoutTopic = null;
        target.left_error_back = null;
        target.tvTopicDetailTitleBottom = null;
        target.tvTopicDetailITake = null;
        target.imgBtnDetailShare = null;
        target.error_bottom_layout = null;
        target.error_bottom_back = null;
        target.rightFlowBtnBottom = null;
        target.joinTv = null;
        target.view_error_tv = null;
        target.layout_error = null;
        target.rightShare = null;
        target.collapsingRightshare = null;
        target.collapsingLeftBack = null;
        target.topic_toolbar_view = null;
        target.topicToolbarlayout = null;
        target.topic_adv_bottom_info = null;
        target.leftBack = null;
        target.toorbar_back_lay = null;
        target.share_layout = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.history_topic_layout = null;
        target.rightFlowBtn = null;
        // Dropping target also releases this binder's hold on the activity.
        target = null;
    }
}
