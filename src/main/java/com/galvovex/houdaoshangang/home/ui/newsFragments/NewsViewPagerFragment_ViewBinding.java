/*
 * Wires the news pager fragment to its layout: it fills its view fields by optional lookups and
 * routes taps on the voice-player controls and the location button to the fragment's single
 * onClick. A touch listener on one more view forwards to the fragment's onTouchEvent. unbind later
 * nulls the fields and the binder's own reference.
 */
package com.galvovex.houdaoshangang.home.ui.newsFragments;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

public class NewsViewPagerFragment_ViewBinding implements Unbinder {
    private NewsViewPagerFragment target;

    /**
     * Runs once per inflated view, fields first, then listeners; any id absent from the layout
     * leaves its field null and gets no listener.
     */
    public NewsViewPagerFragment_ViewBinding(final NewsViewPagerFragment target, View source) {
        this.target = target;
        View view;
        target.btn_check_home_location = Utils.findOptionalViewAsType(source, R.id.btn_check_home_location, "field 'btn_check_home_location'", Button.class);
        target.layoutVoice = Utils.findOptionalViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.voice_tv_acticletitle, "field 'tvTitle'", TypefaceTextView.class);
        target.voiceImage = Utils.findOptionalViewAsType(source, R.id.icon_iv_voice, "field 'voiceImage'", ImageView.class);
        target.voiceBtnPlayPause = Utils.findOptionalViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.audioProgressBar = Utils.findOptionalViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        target.imgFloatingHomeMsg = Utils.findOptionalViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
        target.vpNews = Utils.findOptionalViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
        // This field is bound to the column_restrict_error id, while the other bindings in this
        // package use restrict_error_tv for the same field name.
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.column_restrict_error, "field 'restrict_error_tv'", TextView.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        // All five click targets call the same target.onClick, so that method must tell them apart
        // by the view's id.
        view = source.findViewById(R.id.icon_iv_voice);
        if (view != null) {
            // The debouncing listener drops taps that come before the previous one is re-enabled
            // on the main thread, so a quick double tap reaches onClick only once.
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
        view = source.findViewById(R.id.btn_check_home_location);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // This view is looked up by a literal id rather than an R constant.
        view = source.findViewById(2131299890);
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View p0, MotionEvent p1) {
                    // Only the view is passed on, not the MotionEvent; returning true consumes the
                    // event, so the view's own touch handling is skipped.
                    return target.onTouchEvent(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The listeners capture the constructor's target parameter, not this field, so they keep
        // calling the fragment after unbind; only the field references are cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btn_check_home_location = null;
        target.layoutVoice = null;
        target.tvTitle = null;
        target.voiceImage = null;
        target.voiceBtnPlayPause = null;
        target.audioProgressBar = null;
        target.imgFloatingHomeMsg = null;
        target.vpNews = null;
        target.restrict_error_tv = null;
        target.layout_column_restrict_error = null;
        target = null;
    }
}
