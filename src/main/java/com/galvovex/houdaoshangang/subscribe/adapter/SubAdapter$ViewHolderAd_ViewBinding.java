/*
 * Looks up each view of an ad row by resource id and stores it in the matching field of a
 * SubAdapter.ViewHolderAd, then sets those fields back to null on unbind. All lookups run in the
 * constructor through findOptionalViewAsType, so a field stays null when the row layout has no
 * view with that id, and holder code must allow for that. A view found with the wrong class throws
 * instead. unbind may run once only: afterwards target is null, and a second call throws
 * IllegalStateException.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderAd in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderAd_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind, so unbind can reach the same fields. Null afterwards
     * marks the binding as cleared.
     */
    private SubAdapter.ViewHolderAd target;

    /**
     * source is the row's root view, and every id is searched beneath it. The description string
     * passed with each lookup names the field in the error thrown for a wrong view class.
     */
    public SubAdapter$ViewHolderAd_ViewBinding(SubAdapter.ViewHolderAd target, View source) {
        this.target = target;
        target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        // vSubHomeAd and title_bottom_splite_view are typed as plain View, so any view class at
        // those ids passes the type check.
        target.vSubHomeAd = Utils.findOptionalViewAsType(source, R.id.news_list_ad_item_v, "field 'vSubHomeAd'", View.class);
        target.title_bottom_splite_view = Utils.findOptionalViewAsType(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'", View.class);
        // item_sub_title_riv, item_sub_title_tv and item_sub_title_lay are also looked up by the
        // ViewHolderBig binding, with the same view classes but different field names.
        target.ivAdTitle = Utils.findOptionalViewAsType(source, R.id.item_sub_title_riv, "field 'ivAdTitle'", ImageView.class);
        target.tvAdTitle = Utils.findOptionalViewAsType(source, R.id.item_sub_title_tv, "field 'tvAdTitle'", TextView.class);
        target.ad_title_parent_layout = Utils.findOptionalViewAsType(source, R.id.ad_title_parent_layout, "field 'ad_title_parent_layout'", LinearLayout.class);
        target.imgNewsItemImage = Utils.findOptionalViewAsType(source, R.id.img_news_item_round_image, "field 'imgNewsItemImage'", ImageView.class);
        // tv_news_item_title is bound here and in the ViewHolderBig binding to a field with the
        // same name, tvNewsItemTitle.
        target.tvNewsItemTitle = Utils.findOptionalViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        target.hide_title_left_tag = Utils.findOptionalViewAsType(source, R.id.hide_title_left_tag, "field 'hide_title_left_tag'", TextView.class);
        // This id must hold a TypefaceTextViewInCircle, and any other class at it makes
        // construction throw.
        target.ad_right_bottom_tag = Utils.findOptionalViewAsType(source, R.id.ad_right_bottom_tag, "field 'ad_right_bottom_tag'", TypefaceTextViewInCircle.class);
        target.layNewsItemTitle = Utils.findOptionalViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsItemTitle'", LinearLayout.class);
        // layoutAdRatio is a RatioFrameLayout, the same class the ViewHolderBig binding uses for
        // rflNewsItemBigImage.
        target.layoutAdRatio = Utils.findOptionalViewAsType(source, R.id.layoutAdRatio, "field 'layoutAdRatio'", RatioFrameLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind fails loudly here instead of writing into a holder already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.parent_layout = null;
        target.vSubHomeAd = null;
        target.title_bottom_splite_view = null;
        target.ivAdTitle = null;
        target.tvAdTitle = null;
        target.ad_title_parent_layout = null;
        target.imgNewsItemImage = null;
        target.tvNewsItemTitle = null;
        target.hide_title_left_tag = null;
        target.ad_right_bottom_tag = null;
        target.layNewsItemTitle = null;
        target.layoutAdRatio = null;
        // target is cleared after the fields, which arms the guard above for any later call.
        target = null;
    }
}
