/*
 * Binds two RelativeLayout rows of the privacy page to fields of a PrivacyListActivity and sends
 * clicks on both to its onClick. unbind nulls those fields and the activity reference, and throws
 * if called again.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.RelativeLayout;
import com.galvovex.houdaoshangang.R;

public class PrivacyListActivity_ViewBinding implements Unbinder {
    private PrivacyListActivity target;

    public PrivacyListActivity_ViewBinding(final PrivacyListActivity target, View source) {
        this.target = target;
        View view;
        // Either field stays null when its id is missing from the source tree.
        target.btn_setting_permission = Utils.findOptionalViewAsType(source, R.id.btn_setting_permission, "field 'btn_setting_permission'", RelativeLayout.class);
        target.btn_setting_rec = Utils.findOptionalViewAsType(source, R.id.btn_setting_rec, "field 'btn_setting_rec'", RelativeLayout.class);
        // Each row is looked up again for its listener and skipped when absent; the debounced
        // listener lets a rapid double tap through only once.
        view = source.findViewById(R.id.btn_setting_rec);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.btn_setting_permission);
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
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btn_setting_permission = null;
        target.btn_setting_rec = null;
        target = null;
    }
}
