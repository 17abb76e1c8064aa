/*
 * Binds the views of a video-details fragment's layout to that fragment's fields and routes clicks
 * on the error layout to it. The constructor fills the fields and registers the click listener.
 * unbind() clears them again and releases the fragment. The two calls must come in that order:
 * creation first, then exactly one unbind(). Every lookup is optional, so a layout that lacks one
 * of these ids still binds.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastVideoDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null after unbind(), and that null is how a
     * second unbind() is detected.
     */
    private TvCastVideoDetailsFragment target;

    public TvCastVideoDetailsFragment_ViewBinding(final TvCastVideoDetailsFragment target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType leaves the field null when the id is missing from source rather
        // than failing, so the fragment must expect null for any of these fields. The quoted text
        // only names the field in the error raised when the view has the wrong type.
        target.videoRecyclerView = Utils.findOptionalViewAsType(source, R.id.video_list, "field 'videoRecyclerView'", XRecyclerView.class);
        target.layout_error = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.player_layout = Utils.findOptionalViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.tv_top_bg = Utils.findOptionalViewAsType(source, R.id.tv_top_bg, "field 'tv_top_bg'", ImageView.class);
        target.tv_top_layout = Utils.findOptionalViewAsType(source, R.id.tv_top_layout, "field 'tv_top_layout'", RelativeLayout.class);
        target.tvcast_parent_layout = Utils.findOptionalViewAsType(source, R.id.tvcast_parent_layout, "field 'tvcast_parent_layout'", View.class);
        target.ratio_framelayout = Utils.findOptionalViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        target.avloadingprogressbar = Utils.findOptionalViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.loading_layout = Utils.findOptionalViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
        target.noDataLayout = Utils.findOptionalViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.tv_no_data = Utils.findOptionalViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.iv_no_data = Utils.findOptionalViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        // The error layout is looked up again as a plain View, apart from its typed field, only to
        // attach the click handler. The null check skips the listener when the layout has no such
        // view.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // handled, so rapid taps on the error layout reach onViewClicked once.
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
        // A second unbind() fails loudly here instead of silently nulling fields of a fragment it
        // no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every field set in the constructor is cleared, so the fragment holds no views after its
        // view is gone.
        target.videoRecyclerView = null;
        target.layout_error = null;
        target.player_layout = null;
        target.tv_top_bg = null;
        target.tv_top_layout = null;
        target.tvcast_parent_layout = null;
        target.ratio_framelayout = null;
        target.avloadingprogressbar = null;
        target.loading_layout = null;
        target.noDataLayout = null;
        target.tv_no_data = null;
        target.iv_no_data = null;
        target = null;
    }
}
