/*
 * Binds the gallery container and the divider view of a column row into the holder. Unbind nulls
 * both fields and drops the holder reference.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderSubColumn in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderSubColumn_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSubColumn target;

    public SubAdapter$ViewHolderSubColumn_ViewBinding(SubAdapter.ViewHolderSubColumn target, View source) {
        this.target = target;
        // These lookups are optional: an id missing from the inflated row leaves the field null
        // rather than throwing.
        target.layoutGallery = Utils.findOptionalViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
        target.splite_line = Utils.findOptionalViewAsType(source, R.id.splite_line, "field 'splite_line'", View.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.layoutGallery = null;
        target.splite_line = null;
        target = null;
    }
}
