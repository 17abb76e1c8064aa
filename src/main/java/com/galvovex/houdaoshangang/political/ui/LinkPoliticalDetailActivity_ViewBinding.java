/*
 * Binds the link/ad detail screen's views into fields of a LinkPoliticalDetailActivity and routes
 * their clicks to it. The constructor looks up each view in source as an optional binding, so a
 * layout without an id leaves that field null instead of failing. It then gives each id in the
 * listener list a debouncing listener that calls target.onClick with the tapped view. unbind nulls
 * the same fields and drops the target; it is meant to run once after the constructor, and a
 * second call throws.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class LinkPoliticalDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; a null target marks bindings
     * already cleared.
     */
    private LinkPoliticalDetailActivity target;

    /**
     * source is the view tree searched for every id below, both for the fields and for the click
     * listeners.
     */
    public LinkPoliticalDetailActivity_ViewBinding(final LinkPoliticalDetailActivity target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType returns null when the id is absent from source and casts a found
        // view to the given class, so any field here may be null; the quoted field name only
        // appears in the error raised by a failed cast.
        target.audioProgressBar = Utils.findOptionalViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        target.collectBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
        target.collectCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
        target.commontBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        // The comment and praise counts bind as TypefaceTextView, so those ids must be that widget
        // in the layout or the cast fails.
        target.commentNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        target.praiseBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        target.praiseCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
        target.praiseNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
        // backBtn and the listener on lldetail_back further down look up the same id; the field
        // only holds the view, while the click goes through the listener.
        target.backBtn = Utils.findOptionalViewAsType(source, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
        target.shareBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        target.layoutBottom = Utils.findOptionalViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.imgBtnCommontViewer = Utils.findOptionalViewAsType(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        target.share_parent_layout = Utils.findOptionalViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        target.collectParentLayout = Utils.findOptionalViewAsType(source, R.id.collect_parent_layout, "field 'collectParentLayout'", FrameLayout.class);
        target.voiceBtnPlayPause = Utils.findOptionalViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.nfProgressBar = Utils.findOptionalViewAsType(source, R.id.nf_progress_bar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        target.layoutPraise = Utils.findOptionalViewAsType(source, R.id.layout_praise, "field 'layoutPraise'", LinearLayout.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findOptionalViewAsType(source, 2131299857, "field 'errorIv'", ImageView.class);
        // topToolbar and vLinkAndAdvDetailContent bind as plain View, so any widget type under
        // those ids fits.
        target.topToolbar = Utils.findOptionalViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", View.class);
        target.tvHomeImg = Utils.findOptionalViewAsType(source, R.id.tv_home_img, "field 'tvHomeImg'", ImageView.class);
        target.tv_home_title = Utils.findOptionalViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.vLinkAndAdvDetailContent = Utils.findOptionalViewAsType(source, R.id.v_link_and_adv_detail_content, "field 'vLinkAndAdvDetailContent'", View.class);
        target.mLayoutNewDetal = Utils.findOptionalViewAsType(source, R.id.fl_web_view, "field 'mLayoutNewDetal'", FrameLayout.class);
        target.mLeftIv = Utils.findOptionalViewAsType(source, R.id.leftIv, "field 'mLeftIv'", ImageView.class);
        target.voiceArticleTitle = Utils.findOptionalViewAsType(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'", TypefaceTextView.class);
        target.iconVoice = Utils.findOptionalViewAsType(source, R.id.icon_iv_voice, "field 'iconVoice'", ImageView.class);
        target.layoutVoice = Utils.findOptionalViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        // Listeners use a plain findViewById with a null check, so an id missing from this layout
        // gets no listener and raises no error.
        view = source.findViewById(R.id.lldetail_back);
        if (view != null) {
            // DebouncingOnClickListener lets one click through and ignores further clicks on any
            // debouncing listener until a re-enable posted to the main thread runs, so a fast
            // double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every listener calls the same target.onClick with the tapped view, so the
                    // activity has to tell the buttons apart by the view passed in.
                    target.onClick(p0);
                }
            });
        }
        // Praise and cancel-praise are two separate ids, and both are routed to the same onClick.
        view = source.findViewById(R.id.img_detail_praise);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_detail_praise_cancle);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_btn_detail_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Collect and cancel-collect are likewise two ids with one shared handler.
        view = source.findViewById(R.id.img_btn_detail_collect);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_btn_detail_collect_cancle);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The comment viewer and comment publish buttons both end in target.onClick.
        view = source.findViewById(R.id.img_btn_commont_viewer);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_btn_comment_publish);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.leftIv);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // voice_layout_controller_play_pause and voice_layout_controller get click listeners but
        // no field, so the activity can only reach them through the view passed to onClick.
        view = source.findViewById(R.id.voice_layout_controller_play_pause);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.icon_iv_voice);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // layoutError is both a bound field and clickable; a tap on the error layout goes to
        // onClick like the buttons.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.voice_layout_controller);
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
        // A second unbind throws instead of passing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulls each field set in the constructor so the activity keeps no views after unbind; the
        // click listeners stay on the views themselves.
        target.audioProgressBar = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.commentNumTV = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.backBtn = null;
        target.shareBtn = null;
        target.layoutBottom = null;
        target.imgBtnCommontViewer = null;
        target.share_parent_layout = null;
        target.collectParentLayout = null;
        target.voiceBtnPlayPause = null;
        target.nfProgressBar = null;
        target.layoutPraise = null;
        target.layoutError = null;
        target.errorIv = null;
        target.topToolbar = null;
        target.tvHomeImg = null;
        target.tv_home_title = null;
        target.vLinkAndAdvDetailContent = null;
        target.mLayoutNewDetal = null;
        target.mLeftIv = null;
        target.voiceArticleTitle = null;
        target.iconVoice = null;
        target.layoutVoice = null;
        // Clearing target makes the check at the top fail on any later call.
        target = null;
    }
}
