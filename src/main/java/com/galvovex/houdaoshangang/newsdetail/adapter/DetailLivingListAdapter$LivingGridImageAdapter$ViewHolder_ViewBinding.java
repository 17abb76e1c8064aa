/*
 * Finds the views of a LivingGridImageAdapter.ViewHolder row in its inflated layout, stores them
 * in the holder's fields, and clears those fields on unbind. Every lookup is optional, so a layout
 * without one of these ids leaves that field null instead of failing.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.galvovex.houdaoshangang.R;

public class DetailLivingListAdapter$LivingGridImageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DetailLivingListAdapter.LivingGridImageAdapter.ViewHolder target;

    public DetailLivingListAdapter$LivingGridImageAdapter$ViewHolder_ViewBinding(final DetailLivingListAdapter.LivingGridImageAdapter.ViewHolder target, View source) {
        this.target = target;
        View view;
        target.rowGridviewImageview = Utils.findOptionalViewAsType(source, R.id.row_gridview_imageview, "field 'rowGridviewImageview'", ImageView.class);
        target.rowVideo = Utils.findOptionalViewAsType(source, R.id.row_video, "field 'rowVideo'", ImageView.class);
        target.bottom_link_layout = Utils.findOptionalViewAsType(source, R.id.bottom_link_layout, "field 'bottom_link_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The first unbind sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rowGridviewImageview = null;
        target.rowVideo = null;
        target.bottom_link_layout = null;
        // Dropping the holder reference leaves this binding holding no views.
        target = null;
    }
}
