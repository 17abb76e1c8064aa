/*
 * Binds LocalFragment's seven view fields to their ids in the inflated root and clears them again
 * on unbind. Each lookup is required, so a missing view or one of the wrong type fails while
 * binding instead of later.
 */
package com.galvovex.houdaoshangang.Local;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.SelfadaptionImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LocalFragment_ViewBinding implements Unbinder {
    private LocalFragment target;

    /**
     * Each lookup uses the field name in its message, so a failure names the field whose id was
     * not found or had the wrong class.
     */
    public LocalFragment_ViewBinding(LocalFragment target, View source) {
        this.target = target;

        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.local_appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
        target.localToolbar = Utils.findRequiredViewAsType(source, R.id.local_toolbar, "field 'localToolbar'", Toolbar.class);
        target.local_toolbar_text = Utils.findRequiredViewAsType(source, R.id.local_toolbar_text, "field 'local_toolbar_text'", TextView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", SelfadaptionImageView.class);
        target.localRecyclerView = Utils.findRequiredViewAsType(source, R.id.local_recyclerView, "field 'localRecyclerView'", XRecyclerView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalFragment target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of silently
        // doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbarLayout = null;
        target.localToolbar = null;
        target.local_toolbar_text = null;
        target.headImg = null;
        target.localRecyclerView = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
    }
}
