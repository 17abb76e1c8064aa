/*
 * Connects the views of a CastDialogActivity layout to its fields and sends clicks of five buttons
 * to target.onClick. Views are looked up optionally, so a layout lacking one leaves that field
 * null instead of failing. unbind nulls every field and may be called only once.
 */
package com.galvovex.houdaoshangang.tvcast.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.RoundImageView;

public class CastDialogActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind detects this and throws.
     */
    private CastDialogActivity target;

    public CastDialogActivity_ViewBinding(final CastDialogActivity target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType returns null when the id is absent and throws only if the view
        // found has a different type.
        target.control_layout = Utils.findOptionalViewAsType(source, R.id.control_layout, "field 'control_layout'", FrameLayout.class);
        target.top_layout = Utils.findOptionalViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
        // The field audio_seek_bak is bound to the view with id bottom_progress_bar, not to an id
        // of its own name.
        target.audio_seek_bak = Utils.findOptionalViewAsType(source, R.id.bottom_progress_bar, "field 'audio_seek_bak'", SeekBar.class);
        target.bg_img = Utils.findOptionalViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
        target.center_img = Utils.findOptionalViewAsType(source, R.id.center_img, "field 'center_img'", RoundImageView.class);
        target.center_layout = Utils.findOptionalViewAsType(source, R.id.center_layout, "field 'center_layout'", LinearLayout.class);
        target.center_title = Utils.findOptionalViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
        target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        target.loading_progress = Utils.findOptionalViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ProgressBar.class);
        target.last_check_btn = Utils.findOptionalViewAsType(source, R.id.last_check_btn, "field 'last_check_btn'", ImageView.class);
        target.next_check_btn = Utils.findOptionalViewAsType(source, R.id.next_check_btn, "field 'next_check_btn'", ImageView.class);
        target.left_audio_play_list_btn = Utils.findOptionalViewAsType(source, R.id.left_audio_play_list_btn, "field 'left_audio_play_list_btn'", ImageView.class);
        target.left_back = Utils.findOptionalViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.current_time = Utils.findOptionalViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
        target.total_time = Utils.findOptionalViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
        target.center_play_btn = Utils.findOptionalViewAsType(source, R.id.center_play_btn, "field 'center_play_btn'", ImageView.class);
        // Looked up again rather than reusing the field so the null check covers layouts without
        // this button.
        view = source.findViewById(R.id.left_back);
        if (view != null) {
            // ButterKnife's debouncing listener ignores a further click on any debounced view
            // until the main thread has handled the current one, which stops double taps from
            // firing twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every button goes to the same onClick with the clicked view, so the activity
                    // has to tell them apart by id.
                    target.onClick(p0);
                }
            });
        }
        // Same pattern for the center play button; a missing view is skipped silently.
        view = source.findViewById(R.id.center_play_btn);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Next-item button, handled like the others.
        view = source.findViewById(R.id.next_check_btn);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Previous-item button, handled like the others.
        view = source.findViewById(R.id.last_check_btn);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // Play-list button, handled like the others.
        view = source.findViewById(R.id.left_audio_play_list_btn);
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
        // Calling unbind twice is a programming error and fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.control_layout = null;
        target.top_layout = null;
        target.audio_seek_bak = null;
        target.bg_img = null;
        target.center_img = null;
        target.center_layout = null;
        target.center_title = null;
        target.parent_layout = null;
        target.loading_progress = null;
        target.last_check_btn = null;
        target.next_check_btn = null;
        target.left_audio_play_list_btn = null;
        target.left_back = null;
        target.current_time = null;
        target.total_time = null;
        target.center_play_btn = null;
        // Dropping the target reference lets the activity be collected even if this binding object
        // lives on.
        target = null;
    }
}
