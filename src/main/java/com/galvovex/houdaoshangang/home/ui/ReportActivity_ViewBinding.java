/*
 * Binds nine views of the report screen to the activity's fields: the title, content frame, submit
 * button, error image and text, loading indicator, error layout, back image and back layout.
 * Clicks on the submit view are forwarded to onViewClicked. Every lookup is optional, so an absent
 * id leaves its field null; unbind nulls all nine fields and then the target.
 */
package com.galvovex.houdaoshangang.home.ui;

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
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;
        View view;
        target.tv_home_title = Utils.findOptionalViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.frameLayout = Utils.findOptionalViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        // The submit field uses the baoliao_save id, the same view that receives the click
        // listener below.
        target.right_submit = Utils.findOptionalViewAsType(source, R.id.baoliao_save, "field 'right_submit'", TextView.class);
        target.viewErrorIv = Utils.findOptionalViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findOptionalViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        target.loadingView = Utils.findOptionalViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.img_left_navagation_back = Utils.findOptionalViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        target.toorbar_back_lay = Utils.findOptionalViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        // Looked up again by id instead of reusing right_submit. If the layout has no such view,
        // no listener is set and submit taps go nowhere.
        view = source.findViewById(R.id.baoliao_save);
        if (view != null) {
            // The debouncing listener drops quick repeat taps, so one press forwards a single
            // click with the clicked view.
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
        // Throws on a repeated unbind because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_home_title = null;
        target.frameLayout = null;
        target.right_submit = null;
        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.loadingView = null;
        target.layoutError = null;
        target.img_left_navagation_back = null;
        target.toorbar_back_lay = null;
        target = null;
    }
}
