/*
 * Binds SmallVideoListPlayerActivity's views with ButterKnife. The constructor looks up each id in
 * source, stores the view in the matching field of the activity, and sends clicks on the share
 * icon to the activity's onClick. unbind clears those fields again and may run only once.
 */
package com.galvovex.houdaoshangang.smallVideo;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.smallVideo.view.AliyunListPlayerView;

public class SmallVideoListPlayerActivity_ViewBinding implements Unbinder {
    private SmallVideoListPlayerActivity target;

    public SmallVideoListPlayerActivity_ViewBinding(final SmallVideoListPlayerActivity target, View source) {
        this.target = target;
        View view;
        // findOptionalViewAsType leaves a field null when the layout lacks the id, so the activity
        // must check these fields before use.
        target.share = Utils.findOptionalViewAsType(source, R.id.iv_share, "field 'share'", ImageView.class);
        target.promptLayout = Utils.findOptionalViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", FrameLayout.class);
        target.speedLayout = Utils.findOptionalViewAsType(source, R.id.speed_layout, "field 'speedLayout'", LinearLayout.class);
        target.NetSpeed = Utils.findOptionalViewAsType(source, R.id.net_speed, "field 'NetSpeed'", TextView.class);
        target.prompt_text = Utils.findOptionalViewAsType(source, R.id.prompt_text, "field 'prompt_text'", TextView.class);
        target.playVideo = Utils.findOptionalViewAsType(source, R.id.play_video, "field 'playVideo'", TextView.class);
        target.mBackImageView = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'mBackImageView'", ImageView.class);
        target.mListPlayerView = Utils.findOptionalViewAsType(source, R.id.list_player_view, "field 'mListPlayerView'", AliyunListPlayerView.class);
        // The share icon is looked up again just to attach the listener; if it is absent, no click
        // handling is set up.
        view = source.findViewById(R.id.iv_share);
        if (view != null) {
            // DebouncingOnClickListener drops repeat taps that arrive before the first one has
            // been handled, so a double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The listener holds the constructor's own target reference, so it still
                    // reaches the activity after unbind.
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.share = null;
        target.promptLayout = null;
        target.speedLayout = null;
        target.NetSpeed = null;
        target.prompt_text = null;
        target.playVideo = null;
        target.mBackImageView = null;
        target.mListPlayerView = null;
        // Dropping the reference marks the binding as cleared and lets the activity be released.
        target = null;
    }
}
