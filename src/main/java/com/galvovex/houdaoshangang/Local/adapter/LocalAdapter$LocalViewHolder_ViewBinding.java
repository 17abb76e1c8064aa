/*
 * Binds the grid holder's single grid view to its id when the holder is built, and nulls it on
 * unbind; a second unbind throws.
 */
package com.galvovex.houdaoshangang.Local.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.MyGridView;

public class LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private LocalAdapter.LocalViewHolder target;

    public LocalAdapter$LocalViewHolder_ViewBinding(LocalAdapter.LocalViewHolder target, View source) {
        this.target = target;

        target.scrollGrid = Utils.findRequiredViewAsType(source, R.id.scroll_grid, "field 'scrollGrid'", MyGridView.class);
    }

    @Override
    public void unbind() {
        LocalAdapter.LocalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollGrid = null;
    }
}
