/*
 * Binds the news detail screen's views to fields of the given
 * NewsDetailService.NewsDetailActivity, attaches click handling for its back, share, collect,
 * comment, praise, error and voice controls, and adds a touch hook on the web view. Data flows one
 * way: the constructor looks up each id in source and writes into the activity's fields, then puts
 * listeners on whatever views exist. unbind later writes null into the same fields in the same
 * order. Every click listener forwards to the activity's single onClick with the tapped view, and
 * the touch listener forwards to its onTouchEvent. The constructor must run after the layout is in
 * source, and unbind may run only once.
 */
package com.galvovex.houdaoshangang.newsdetail;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsDetailService$NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; the guard in unbind depends on this being reset to null.
     */
    private NewsDetailService.NewsDetailActivity target;

    public NewsDetailService$NewsDetailActivity_ViewBinding(final NewsDetailService.NewsDetailActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup is optional: when the id is not in this layout the field is set to null
        // rather than throwing, so the activity must check these fields before use. The quoted
        // field name only shows up in the error raised when the found view has the wrong type.
        target.backBtn = Utils.findOptionalViewAsType(source, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
        // The three blank views are bound as plain View, so any view type at these ids is
        // accepted.
        target.blank_view = Utils.findOptionalViewAsType(source, R.id.blank_view, "field 'blank_view'", View.class);
        target.blank_view1 = Utils.findOptionalViewAsType(source, R.id.blank_view1, "field 'blank_view1'", View.class);
        target.blank_view2 = Utils.findOptionalViewAsType(source, R.id.blank_view2, "field 'blank_view2'", View.class);
        target.comment_parent_layout = Utils.findOptionalViewAsType(source, R.id.comment_parent_layout, "field 'comment_parent_layout'", RelativeLayout.class);
        target.comment_publish_layout1 = Utils.findOptionalViewAsType(source, R.id.comment_publish_layout1, "field 'comment_publish_layout1'", RelativeLayout.class);
        target.share_parent_layout = Utils.findOptionalViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        target.content_botom = Utils.findOptionalViewAsType(source, R.id.content_botom, "field 'content_botom'", LinearLayout.class);
        target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_home_title, "field 'tv_title'", TextView.class);
        target.tvHomeImg = Utils.findOptionalViewAsType(source, R.id.tv_home_img, "field 'tvHomeImg'", ImageView.class);
        target.img_right_share = Utils.findOptionalViewAsType(source, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
        // This id is written as a raw number rather than an R.id constant; the same number is used
        // again for a click listener further down, so both must change together.
        target.mLeftIv = Utils.findOptionalViewAsType(source, 2131297419, "field 'mLeftIv'", ImageView.class);
        target.vNewsDetailContent = Utils.findOptionalViewAsType(source, R.id.v_news_detail_content, "field 'vNewsDetailContent'", View.class);
        // Only the container for the detail web content is bound here; the web view itself is
        // reached through its own id for the touch listener below.
        target.flNewsDetailWebViewContaner = Utils.findOptionalViewAsType(source, R.id.fl_newsdetail_webview_contaner, "field 'flNewsDetailWebViewContaner'", FrameLayout.class);
        target.topToolbar = Utils.findOptionalViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", View.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        // The comment and praise counters are bound as TypefaceTextView, so the views at these ids
        // must be that type or a subclass, or the cast fails at bind time.
        target.commentNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        target.tv_detail_share_count_num = Utils.findOptionalViewAsType(source, R.id.tv_detail_share_count_num, "field 'tv_detail_share_count_num'", TextView.class);
        target.praiseNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
        // Bound as a ViewStub, so the field holds the stub itself until the activity inflates it;
        // after inflation the stub leaves the hierarchy and this field no longer points at the
        // shown layout.
        target.firtshowTipsLayout = Utils.findOptionalViewAsType(source, R.id.layout_firstshow, "field 'firtshowTipsLayout'", ViewStub.class);
        target.mLayoutNewDetal = Utils.findOptionalViewAsType(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'", FrameLayout.class);
        target.fullVieoLayout = Utils.findOptionalViewAsType(source, R.id.fullVieoLayout, "field 'fullVieoLayout'", RelativeLayout.class);
        target.collectCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
        target.commontBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        target.imgBtnCommontViewer = Utils.findOptionalViewAsType(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        target.shareBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        target.praiseCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
        target.praiseBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        target.layout_praise = Utils.findOptionalViewAsType(source, R.id.layout_praise, "field 'layout_praise'", LinearLayout.class);
        target.collectBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
        target.layoutBottom = Utils.findOptionalViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.adv_layout = Utils.findOptionalViewAsType(source, R.id.adv_layout, "field 'adv_layout'", LinearLayout.class);
        target.layoutVoice = Utils.findOptionalViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        target.llDetailTTS = Utils.findOptionalViewAsType(source, R.id.ll_detail_tts, "field 'llDetailTTS'", LinearLayout.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.iv_error, "field 'errorIv'", ImageView.class);
        target.tvDetailTTSPlayPauseResume = Utils.findOptionalViewAsType(source, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'", TextView.class);
        target.iconVoice = Utils.findOptionalViewAsType(source, R.id.icon_iv_voice, "field 'iconVoice'", ImageView.class);
        target.audioProgressBar = Utils.findOptionalViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        // The field name and the id differ here; the id decides which view is found, and the name
        // only decides which field receives it.
        target.nfProgressBar = Utils.findOptionalViewAsType(source, R.id.mayy_layout_progress, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        target.voiceBtnPlayPause = Utils.findOptionalViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.voiceArticleTitle = Utils.findOptionalViewAsType(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'", TypefaceTextView.class);
        // Listeners are set with a separate findViewById per id, independent of the field lookups
        // above, so a view can get a listener even with no field, as the voice controller views
        // and the web view below do.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            // Debouncing drops a click that comes too soon after a previous one, which keeps
            // repeated taps from running onClick several times in a row.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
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
        // The share, collect, collect-cancel, comment, praise and praise-cancel buttons all land
        // in the same onClick, and the activity tells them apart by the view passed in.
        view = source.findViewById(R.id.img_btn_detail_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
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
        // comment_publish_layout1 is both a field and a click target, like layout_error, so taps
        // on that whole layout also reach onClick.
        view = source.findViewById(R.id.comment_publish_layout1);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The text-to-speech play/pause text, the voice icon and the voice title are clickable
        // too, and each forwards its taps to the same handler.
        view = source.findViewById(R.id.tv_detail_tts_play_pause_resume);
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
        // Bound for clicks only: no field receives these two controller views, so the activity
        // cannot reach them through this binding.
        view = source.findViewById(R.id.voice_layout_controller);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.voice_layout_controller_play_pause);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.voice_tv_acticletitle);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // This is the same raw numeric id as the mLeftIv lookup, so the click handler goes on that
        // image view when it is present.
        view = source.findViewById(2131297419);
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
        // The web view gets a touch listener rather than a click listener, and it has no field
        // here.
        view = source.findViewById(R.id.webview);
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View p0, MotionEvent p1) {
                    // The returned boolean decides whether the touch is consumed: true keeps the
                    // web view's own touch handling from seeing this event, false lets it through.
                    // Only the view, not the MotionEvent, reaches the activity.
                    return target.onTouchEvent(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind, or one after the target was released, throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling every bound field lets the views be collected with the activity's layout;
        // listeners set in the constructor are not removed and still refer to the activity passed
        // there.
        target.backBtn = null;
        target.blank_view = null;
        target.blank_view1 = null;
        target.blank_view2 = null;
        target.comment_parent_layout = null;
        target.comment_publish_layout1 = null;
        target.share_parent_layout = null;
        target.content_botom = null;
        target.tv_title = null;
        target.tvHomeImg = null;
        target.img_right_share = null;
        target.mLeftIv = null;
        target.vNewsDetailContent = null;
        target.flNewsDetailWebViewContaner = null;
        target.topToolbar = null;
        target.layoutError = null;
        target.commentNumTV = null;
        target.tv_detail_share_count_num = null;
        target.praiseNumTV = null;
        target.firtshowTipsLayout = null;
        target.mLayoutNewDetal = null;
        target.fullVieoLayout = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.imgBtnCommontViewer = null;
        target.shareBtn = null;
        target.praiseCancleBtn = null;
        target.praiseBtn = null;
        target.layout_praise = null;
        target.collectBtn = null;
        target.layoutBottom = null;
        target.adv_layout = null;
        target.layoutVoice = null;
        target.llDetailTTS = null;
        target.errorIv = null;
        target.tvDetailTTSPlayPauseResume = null;
        target.iconVoice = null;
        target.audioProgressBar = null;
        target.nfProgressBar = null;
        target.voiceBtnPlayPause = null;
        target.voiceArticleTitle = null;
        // Cleared last, after the fields, so the null check above can detect a repeat call.
        target = null;
    }
}
