/*
 * Wires the views of a HomeServiceFragment layout into the fragment's fields and sends taps on the
 * error layout to the fragment's onClick. Each lookup uses findOptionalViewAsType, so an id
 * missing from the inflated layout leaves its field null rather than failing. unbind nulls every
 * field the constructor set and then drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.galvovex.houdaoshangang.home.ui.service;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceFragment_ViewBinding implements Unbinder {
    private HomeServiceFragment target;

    public HomeServiceFragment_ViewBinding(final HomeServiceFragment target, View source) {
        this.target = target;
        View view;
        target.wwHomeService = Utils.findOptionalViewAsType(source, R.id.ww_home_service, "field 'wwHomeService'", RecyclerView.class);
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.errorIv, "field 'errorIv'", ImageView.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        // The error layout is looked up again as a plain View to attach the listener; when the id
        // is absent, no listener is set and taps there do nothing.
        view = source.findViewById(R.id.layout_error);
        if (view != null) {
            // The debouncing listener ignores taps that come in quick succession, so a fast double
            // tap reaches onClick once.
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
        // target is null only after an earlier unbind, so this check turns a repeated unbind into
        // an exception instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.wwHomeService = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target = null;
    }
}
