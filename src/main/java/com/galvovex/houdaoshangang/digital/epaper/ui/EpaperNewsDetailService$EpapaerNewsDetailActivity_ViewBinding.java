/*
 * Binds the views of the e-paper news detail activity's layout to its fields with ButterKnife and
 * routes their taps to the activity's single onClick. The constructor looks up every view as
 * optional, so a layout without one of these ids leaves that field null instead of failing. Each
 * clickable view that is found gets a debouncing listener. unbind clears every field and the
 * stored target, and can be called only once.
 */
package com.galvovex.houdaoshangang.digital.epaper.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * This is the binding for EpaperNewsDetailService.EpapaerNewsDetailActivity; the $ follows
 * ButterKnife's naming for a nested type's binding.
 */
public class EpaperNewsDetailService$EpapaerNewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
     */
    private EpaperNewsDetailService.EpapaerNewsDetailActivity target;

    /**
     * source is the view tree searched for every id; target's layout must already be in it, or
     * every field comes back null.
     */
    public EpaperNewsDetailService$EpapaerNewsDetailActivity_ViewBinding(final EpaperNewsDetailService.EpapaerNewsDetailActivity target, View source) {
        this.target = target;
        // One variable is reused for each clickable view in turn below.
        View view;
        // findOptionalViewAsType returns null when the id is absent. It throws, naming the quoted
        // field, only when a view is found with the wrong type.
        target.mLayoutNewDetal = Utils.findOptionalViewAsType(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'", FrameLayout.class);
        target.img_right_share = Utils.findOptionalViewAsType(source, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
        target.tvHomeImg = Utils.findOptionalViewAsType(source, R.id.tv_home_img, "field 'tvHomeImg'", ImageView.class);
        // Field names and ids do not always match: tv_title is bound to tv_home_title, and
        // tvHomeImg to tv_home_img.
        target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_home_title, "field 'tv_title'", TextView.class);
        target.vDigitalNewsDetailContent = Utils.findOptionalViewAsType(source, R.id.v_digital_news_detail_content, "field 'vDigitalNewsDetailContent'", View.class);
        // The class argument must be a supertype of the actual view, so backBtn needs a
        // LinearLayout at lldetail_back.
        target.backBtn = Utils.findOptionalViewAsType(source, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
        target.share_parent_layout = Utils.findOptionalViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        target.mWebView = Utils.findOptionalViewAsType(source, R.id.webview_detail, "field 'mWebView'", BaseWebview.class);
        target.commontBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        // commentNumTV and praiseNumTV are TypefaceTextViews, so the layout must use that class at
        // these ids or binding throws.
        target.commentNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        target.collectParentLayout = Utils.findOptionalViewAsType(source, R.id.collect_parent_layout, "field 'collectParentLayout'", FrameLayout.class);
        target.collectCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
        target.shareBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        target.imgBtnCommontViewer = Utils.findOptionalViewAsType(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        target.praiseBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        target.praiseCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
        target.praiseNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
        target.collectBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
        // firtshowTipsLayout is a ViewStub that is still uninflated at binding time. Once it is
        // inflated, the stub leaves the tree and this field points at a detached stub.
        target.firtshowTipsLayout = Utils.findOptionalViewAsType(source, R.id.layout_firstshow, "field 'firtshowTipsLayout'", ViewStub.class);
        target.voiceArticleTitle = Utils.findOptionalViewAsType(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'", TypefaceTextView.class);
        target.layoutBottom = Utils.findOptionalViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
        // The loading indicator is an AVLoadingIndicatorView.
        target.nfProgressBar = Utils.findOptionalViewAsType(source, R.id.nf_progress_bar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        // layoutError is both a field and, below, a click target.
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        // topToolbar and vDigitalNewsDetailContent are bound as plain View, so any view type at
        // these ids is accepted.
        target.topToolbar = Utils.findOptionalViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", View.class);
        target.mLeftIv = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'mLeftIv'", ImageView.class);
        target.layoutVoice = Utils.findOptionalViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        target.llDetailTTS = Utils.findOptionalViewAsType(source, R.id.ll_detail_tts, "field 'llDetailTTS'", LinearLayout.class);
        target.iconVoice = Utils.findOptionalViewAsType(source, R.id.icon_iv_voice, "field 'iconVoice'", ImageView.class);
        target.voiceBtnPlayPause = Utils.findOptionalViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.iv_error_view, "field 'errorIv'", ImageView.class);
        target.tvDetailTTSPlayPauseResume = Utils.findOptionalViewAsType(source, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'", TextView.class);
        // Views for clicks are looked up again by id rather than taken from the fields, so ids
        // without a field can still get a listener.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            // DebouncingOnClickListener ignores further clicks on any bound view until the main
            // thread has handled the current one, so a double tap runs onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every listener calls the same target.onClick, which must tell the views
                    // apart, for example by getId().
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.lldetail_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Share has two entries, img_btn_detail_share here and img_right_share further down, and
        // both go to onClick.
        view = source.findViewById(R.id.img_btn_detail_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Collect and collect-cancel, like praise and praise-cancel further down, are separate
        // views, each with its own listener.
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
        view = source.findViewById(R.id.img_btn_comment_publish);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_btn_commont_viewer);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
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
        // The text-to-speech controls take clicks on several views: this text, the play-pause
        // controller, the voice icon and the controller layout.
        view = source.findViewById(R.id.tv_detail_tts_play_pause_resume);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // voice_layout_controller_play_pause and voice_layout_controller have no field; they are
        // looked up only to attach a listener.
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
        view = source.findViewById(R.id.voice_layout_controller);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // iv_back and lldetail_back both go to onClick, the first also bound as mLeftIv and the
        // second as backBtn.
        view = source.findViewById(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_right_share);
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
     * Clears every field the constructor set, so the activity's views can be released.
     */
    @Override
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mLayoutNewDetal = null;
        target.img_right_share = null;
        target.tvHomeImg = null;
        target.tv_title = null;
        target.vDigitalNewsDetailContent = null;
        target.backBtn = null;
        target.share_parent_layout = null;
        target.mWebView = null;
        target.commontBtn = null;
        target.commentNumTV = null;
        target.collectParentLayout = null;
        target.collectCancleBtn = null;
        target.shareBtn = null;
        target.imgBtnCommontViewer = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.collectBtn = null;
        target.firtshowTipsLayout = null;
        target.voiceArticleTitle = null;
        target.layoutBottom = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.topToolbar = null;
        target.mLeftIv = null;
        target.layoutVoice = null;
        target.llDetailTTS = null;
        target.iconVoice = null;
        target.voiceBtnPlayPause = null;
        target.errorIv = null;
        target.tvDetailTTSPlayPauseResume = null;
        // Nulling target last marks the binding as cleared for the check above.
        target = null;
    }
}
