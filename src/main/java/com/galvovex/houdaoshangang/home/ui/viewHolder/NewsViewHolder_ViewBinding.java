/*
 * Binds and releases the three view fields of NewsViewHolder: the constructor looks up each view
 * by id in source, cast to the declared type, and unbind sets each field back to null so the
 * holder no longer refers to the views.
 */
package com.galvovex.houdaoshangang.home.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.RoundImageView;

public class NewsViewHolder_ViewBinding implements Unbinder {
    private NewsViewHolder target;

    public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the message names the field.
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        target.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.ratioFrameLayout, "field 'ratioFrameLayout'", RatioFrameLayout.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", RoundImageView.class);

    }

    @Override
    public void unbind() {
        NewsViewHolder target = this.target;
        // A second unbind throws, because target is cleared the first time, before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent_layout = null;
        target.ratioFrameLayout = null;
        target.imageview = null;

    }
}
