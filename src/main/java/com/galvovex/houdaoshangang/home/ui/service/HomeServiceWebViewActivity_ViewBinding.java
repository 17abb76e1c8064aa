/*
 * Binds the web-view activity's progress, error, restriction-notice, toolbar-button and container
 * views to its fields. Taps on six views, including the error layout, all go to the activity's
 * single onClick(View), which has to tell them apart by view id. Each lookup is optional, so an
 * absent view leaves its field null and gets no listener. unbind clears the ten fields and then
 * the target, and a second unbind throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.service;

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
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceWebViewActivity_ViewBinding implements Unbinder {
    private HomeServiceWebViewActivity target;

    public HomeServiceWebViewActivity_ViewBinding(final HomeServiceWebViewActivity target, View source) {
        this.target = target;
        View view;
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        // layoutError is read from linear_error here, and errorIv from img_error, not the
        // layout_error and errorIv ids the fragment binding uses. The field names are the same,
        // but this layout uses its own ids.
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.linear_error, "field 'layoutError'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.img_error, "field 'errorIv'", ImageView.class);
        // The back and share images are bound to fields and also get listeners below, so the
        // activity can both change them and react to taps.
        target.img_left_navagation_back = Utils.findOptionalViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        target.img_right_share = Utils.findOptionalViewAsType(source, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
        target.imgRightSubmit = Utils.findOptionalViewAsType(source, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
        target.img_right_finish = Utils.findOptionalViewAsType(source, R.id.img_right_finish, "field 'img_right_finish'", ImageView.class);
        target.flHomeWebviewActivity = Utils.findOptionalViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
        // Each listener lookup stands alone, so a layout that has only some of these buttons still
        // gets listeners on the ones present.
        view = source.findViewById(R.id.img_left_navagation_back);
        if (view != null) {
            // The debouncing listener drops taps that come in quick succession, so one quick
            // double tap on a toolbar button calls onClick once.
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
        view = source.findViewById(R.id.img_right_submit);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.img_right_finish);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The error layout feeds the same onClick as the toolbar buttons, so any retry on a tap
        // must be chosen there by id.
        view = source.findViewById(R.id.linear_error);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // img_left_close gets a listener but no field, so the activity meets this view only as the
        // argument passed to onClick.
        view = source.findViewById(R.id.img_left_close);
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
        // target is null only after an earlier unbind, so this turns a repeated call into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.contentInitProgressbar = null;
        target.layoutError = null;
        target.restrict_error_tv = null;
        target.layout_column_restrict_error = null;
        target.errorIv = null;
        target.img_left_navagation_back = null;
        target.img_right_share = null;
        target.imgRightSubmit = null;
        target.img_right_finish = null;
        target.flHomeWebviewActivity = null;
        target = null;
    }
}
