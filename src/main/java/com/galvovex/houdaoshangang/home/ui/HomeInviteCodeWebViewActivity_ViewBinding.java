/*
 * Binds HomeInviteCodeWebViewActivity's views from its inflated layout and clears them again, in
 * the ButterKnife view-binding pattern. The constructor looks up each id under the source view and
 * stores the view in one of the activity's 21 fields. It then attaches a debouncing click listener
 * to 13 ids, and every listener forwards to the activity's single onClick(View). unbind() may run
 * once, after the constructor: it nulls the same 21 fields and drops the binder's reference to the
 * activity. An id missing from the layout is tolerated, since its field stays null and it gets no
 * listener.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeInviteCodeWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind(). It is null afterwards, and that null is how a
     * repeated unbind() is detected.
     */
    private HomeInviteCodeWebViewActivity target;

    /**
     * source must already hold the inflated layout. Lookups happen once, here, so a view added
     * under one of these ids later is never bound.
     */
    public HomeInviteCodeWebViewActivity_ViewBinding(final HomeInviteCodeWebViewActivity target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType returns null when the id is absent and casts the view to the
        // given class otherwise. The quoted field name only appears in the error raised when a
        // view exists under the id but has the wrong class.
        target.content_botom = Utils.findOptionalViewAsType(source, R.id.content_botom, "field 'content_botom'", LinearLayout.class);
        // Bound as a plain View, so any view class under ll_detail_bottom is accepted, and the
        // activity gets no typed API for it.
        target.llDetailBottom = Utils.findOptionalViewAsType(source, R.id.ll_detail_bottom, "field 'llDetailBottom'", View.class);
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_process_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.error_desc, "field 'errorIv'", ImageView.class);
        target.imgRightSubmit = Utils.findOptionalViewAsType(source, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
        target.flHomeWebviewActivity = Utils.findOptionalViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
        target.commentNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        target.praiseNumTV = Utils.findOptionalViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
        target.commontBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        target.collectBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
        target.collectCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
        target.praiseBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        target.praiseCancleBtn = Utils.findOptionalViewAsType(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
        target.shareBtn = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        target.home_service_activity_toobar = Utils.findOptionalViewAsType(source, R.id.home_service_activity_toobar, "field 'home_service_activity_toobar'", RelativeLayout.class);
        target.editAskPlusDetailComment = Utils.findOptionalViewAsType(source, R.id.edit_askplus_detail_comment, "field 'editAskPlusDetailComment'", EditText.class);
        target.imgAskPlusDetailShare = Utils.findOptionalViewAsType(source, R.id.img_askplus_detail_share, "field 'imgAskPlusDetailShare'", ImageView.class);
        target.imgAskPlusDetailCommitComment = Utils.findOptionalViewAsType(source, R.id.img_askplus_detail_commit_comment, "field 'imgAskPlusDetailCommitComment'", ImageView.class);
        target.imgAskPlusDetailBack = Utils.findOptionalViewAsType(source, R.id.img_askplus_detail_back, "field 'imgAskPlusDetailBack'", ImageView.class);
        target.layoutAskPlusDetailBottom = Utils.findOptionalViewAsType(source, R.id.layout_ask_plus_detail_bottom, "field 'layoutAskPlusDetailBottom'", View.class);
        // Listener lookups call findViewById again instead of reading the fields above. That is
        // why they also work for ids that have no field, such as lldetail_back and
        // img_btn_commont_viewer.
        view = source.findViewById(R.id.img_right_submit);
        if (view != null) {
            // DebouncingOnClickListener ignores a click that arrives before the previous debounced
            // click has been re-enabled on the main thread. A fast double tap therefore reaches
            // onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The tapped view is passed on unchanged, so onClick must branch on p0's id to
                    // know which of the 13 controls fired.
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.layout_process_error);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // lldetail_back is only clickable. No field holds it, so the activity sees it only as the
        // view handed to onClick.
        view = source.findViewById(R.id.lldetail_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // img_btn_commont_viewer, like lldetail_back, is wired for clicks but kept in no field.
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
        // Collect and collect-cancel are separate views with separate listeners. Both are wired
        // regardless of which one the activity currently shows.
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
        view = source.findViewById(R.id.img_btn_detail_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Praise and praise-cancel follow the same pattern as collect: two views, two listeners,
        // one onClick.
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
        // The three ask-plus controls (back, share, commit comment) are held in fields above and
        // also made clickable here.
        view = source.findViewById(R.id.img_askplus_detail_back);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_askplus_detail_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_askplus_detail_commit_comment);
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
        // A second unbind(), or any call after the target was cleared, fails fast with
        // IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the fields are cleared here. The listeners set in the constructor stay on the views
        // and still reach the activity through the captured constructor parameter, not through
        // this.target.
        target.content_botom = null;
        target.llDetailBottom = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.imgRightSubmit = null;
        target.flHomeWebviewActivity = null;
        target.commentNumTV = null;
        target.praiseNumTV = null;
        target.commontBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.shareBtn = null;
        target.home_service_activity_toobar = null;
        target.editAskPlusDetailComment = null;
        target.imgAskPlusDetailShare = null;
        target.imgAskPlusDetailCommitComment = null;
        target.imgAskPlusDetailBack = null;
        target.layoutAskPlusDetailBottom = null;
        // Cleared last, so the guard above trips on any later call.
        target = null;
    }
}
