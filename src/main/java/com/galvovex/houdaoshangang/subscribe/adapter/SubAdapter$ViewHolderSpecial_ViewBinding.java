/*
 * Copies the four view references of a special row into the holder's fields when it is
 * constructed, and clears them again on unbind. The holder is tied to its row views only between
 * those two calls.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderSpecial in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderSpecial_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSpecial target;

    /**
     * Each lookup is optional, so a row layout without one of these ids leaves that field null
     * instead of failing. The holder's code has to check for null before using it.
     */
    public SubAdapter$ViewHolderSpecial_ViewBinding(SubAdapter.ViewHolderSpecial target, View source) {
        this.target = target;
        target.imgBj = Utils.findOptionalViewAsType(source, R.id.img_bj, "field 'imgBj'", ImageView.class);
        target.tvSpecialTitle = Utils.findOptionalViewAsType(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'", TextView.class);
        target.tvSpecialNum = Utils.findOptionalViewAsType(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'", TextView.class);
        target.tvSpecialMore = Utils.findOptionalViewAsType(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imgBj = null;
        target.tvSpecialTitle = null;
        target.tvSpecialNum = null;
        target.tvSpecialMore = null;
        target = null;
    }
}
