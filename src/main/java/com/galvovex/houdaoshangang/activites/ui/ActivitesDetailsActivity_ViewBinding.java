/*
 * Wires the detail activity's views and click handling as a ButterKnife Unbinder. The constructor
 * looks up each optional view in the given root and stores it in the activity's fields, then
 * attaches a debounced click listener to seven views that all forward to the activity's single
 * onViewClicked. unbind clears every stored reference and the target. The constructor needs the
 * activity's layout to be in place, and unbind can run only once; a second call throws.
 */
package com.galvovex.houdaoshangang.activites.ui;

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
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivitesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    private ActivitesDetailsActivity target;

    public ActivitesDetailsActivity_ViewBinding(final ActivitesDetailsActivity target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType leaves a field null instead of throwing when the layout lacks the
        // view, and casts to the given class; the quoted name only labels the error raised when
        // the view has another type.
        target.callLayout = Utils.findOptionalViewAsType(source, R.id.call_layout, "field 'callLayout'", RelativeLayout.class);
        target.collectLayout = Utils.findOptionalViewAsType(source, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
        target.collect_right_line = Utils.findOptionalViewAsType(source, R.id.collect_right_line, "field 'collect_right_line'", View.class);
        target.likeLayout = Utils.findOptionalViewAsType(source, R.id.like_layout, "field 'likeLayout'", RelativeLayout.class);
        target.commentLayout = Utils.findOptionalViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
        target.imgCall = Utils.findOptionalViewAsType(source, R.id.img_call, "field 'imgCall'", ImageView.class);
        target.imgCollect = Utils.findOptionalViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        target.left_comment = Utils.findOptionalViewAsType(source, R.id.left_comment, "field 'left_comment'", TextView.class);
        target.likeImg = Utils.findOptionalViewAsType(source, R.id.like_img, "field 'likeImg'", ImageView.class);
        target.likeTv = Utils.findOptionalViewAsType(source, R.id.like_tv, "field 'likeTv'", TypefaceTextViewInCircle.class);
        target.commentImg = Utils.findOptionalViewAsType(source, R.id.comment_img, "field 'commentImg'", ImageView.class);
        target.commentTv = Utils.findOptionalViewAsType(source, R.id.comment_tv, "field 'commentTv'", TypefaceTextViewInCircle.class);
        target.bottom_layout = Utils.findOptionalViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.tv_sign_up = Utils.findOptionalViewAsType(source, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
        target.frameLayout = Utils.findOptionalViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.layoutError = Utils.findOptionalViewAsType(source, 2131297713, "field 'layoutError'", LinearLayout.class);
        target.toorbar_back_lay = Utils.findOptionalViewAsType(source, 2131299329, "field 'toorbar_back_lay'", RelativeLayout.class);
        target.loadingView = Utils.findOptionalViewAsType(source, 2131296505, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.errorIv = Utils.findOptionalViewAsType(source, 2131299857, "field 'errorIv'", ImageView.class);
        target.view_error_tv = Utils.findOptionalViewAsType(source, 2131299858, "field 'view_error_tv'", TextView.class);
        // Each listener is attached only when the view exists; img_right_share gets a click
        // listener here but is never stored in a field.
        view = source.findViewById(R.id.tv_sign_up);
        if (view != null) {
            // DebouncingOnClickListener drops a click that arrives before the previous one's reset
            // has run on the main thread, so two quick taps, even on two different views here,
            // give one onViewClicked call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every listener passes the tapped view along, so onViewClicked has to branch
                    // on its id to tell the seven sources apart.
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.left_comment);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_collect);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_right_share);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.like_img);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_call);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.comment_img);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws rather than touching an activity whose
        // bindings are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the references so the activity stops holding these views; the click listeners set
        // above stay on the views themselves.
        target.callLayout = null;
        target.collectLayout = null;
        target.collect_right_line = null;
        target.likeLayout = null;
        target.commentLayout = null;
        target.imgCall = null;
        target.imgCollect = null;
        target.left_comment = null;
        target.likeImg = null;
        target.likeTv = null;
        target.commentImg = null;
        target.commentTv = null;
        target.bottom_layout = null;
        target.tv_sign_up = null;
        target.frameLayout = null;
        target.layoutError = null;
        target.toorbar_back_lay = null;
        target.loadingView = null;
        target.errorIv = null;
        target.view_error_tv = null;
        target = null;
    }
}
