/*
 * Wires a ViewHolderRecComments to its row. Six ids are looked up under the root and stored in the
 * holder, and unbind nulls them and then the holder reference, after which a second unbind throws.
 * A missing id leaves its field null, and a wrong class throws on construction.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderRecComments in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderRecComments_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderRecComments target;

    public SubAdapter$ViewHolderRecComments_ViewBinding(SubAdapter.ViewHolderRecComments target, View source) {
        this.target = target;
        target.rec_comments_title = Utils.findOptionalViewAsType(source, R.id.rec_comments_title, "field 'rec_comments_title'", TypefaceTextView.class);
        target.rec_comments_parent_layout = Utils.findOptionalViewAsType(source, R.id.rec_comments_parent_layout, "field 'rec_comments_parent_layout'", LinearLayout.class);
        // When present, this must be a ViewFlipper; any other view class under this id makes the
        // constructor throw.
        target.rec_comments_flipper_1 = Utils.findOptionalViewAsType(source, R.id.rec_comments_flipper_1, "field 'rec_comments_flipper_1'", ViewFlipper.class);
        target.linearlayout_1 = Utils.findOptionalViewAsType(source, R.id.linearlayout_1, "field 'linearlayout_1'", LinearLayout.class);
        target.click_layout = Utils.findOptionalViewAsType(source, R.id.click_layout, "field 'click_layout'", LinearLayout.class);
        target.rec_bg_img = Utils.findOptionalViewAsType(source, R.id.rec_bg_img, "field 'rec_bg_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Fails fast on a second call, since the first one cleared target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rec_comments_title = null;
        target.rec_comments_parent_layout = null;
        target.rec_comments_flipper_1 = null;
        target.linearlayout_1 = null;
        target.click_layout = null;
        target.rec_bg_img = null;
        target = null;
    }
}
