/*
 * Binds the four views of a row-style item holder to their ids in the item view, and nulls them on
 * unbind. The lookups are required, so a missing id fails while binding.
 */
package com.galvovex.houdaoshangang.Local.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.SelfadaptionImageView;

public class LocalAdapter$LocalRawViewHolder_ViewBinding implements Unbinder {
    private LocalAdapter.LocalRawViewHolder target;

    public LocalAdapter$LocalRawViewHolder_ViewBinding(LocalAdapter.LocalRawViewHolder target, View source) {
        this.target = target;

        target.localImg = Utils.findRequiredViewAsType(source, R.id.local_img, "field 'localImg'", SelfadaptionImageView.class);
        target.localName = Utils.findRequiredViewAsType(source, R.id.local_name, "field 'localName'", TextView.class);
        // viewBg is looked up as a plain View, because its field is declared as View and needs no
        // cast.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.localLayout = Utils.findRequiredViewAsType(source, R.id.local_layout, "field 'localLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LocalAdapter.LocalRawViewHolder target = this.target;
        // A second unbind on the same binding throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.localImg = null;
        target.localName = null;
        target.viewBg = null;
        target.localLayout = null;
    }
}
