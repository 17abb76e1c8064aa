/*
 * Wires a ViewHolderRec to its row. The constructor resolves 22 ids under the root into the
 * holder's fields, and unbind reverses this once. The ids cover a title area, four numbered slots
 * that each hold a layout, an image and a text, two further layouts, and two grid views. Missing
 * ids leave fields null, and class mismatches throw during construction.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.widget.MyGridView;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewNoPadding;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderRec in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderRec_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind clears it; null marks the bindings as released.
     */
    private SubAdapter.ViewHolderRec target;

    public SubAdapter$ViewHolderRec_ViewBinding(SubAdapter.ViewHolderRec target, View source) {
        this.target = target;
        target.item_sub_home_rec_name = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_name, "field 'item_sub_home_rec_name'", TypefaceTextView.class);
        target.item_sub_rec_left_splite = Utils.findOptionalViewAsType(source, R.id.item_sub_rec_left_splite, "field 'item_sub_rec_left_splite'", TypefaceTextViewNoPadding.class);
        // From here on, field names and ids can differ; for example, layRecTitle comes from
        // item_sub_home_rec_lay. The quoted "field '...'" text follows the field name, not the id.
        target.layRecTitle = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_lay, "field 'layRecTitle'", LinearLayout.class);
        target.tvRecTitle = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'", TextView.class);
        target.item_sub_home_rec_old_layout = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_old_layout, "field 'item_sub_home_rec_old_layout'", LinearLayout.class);
        // This id must hold a MyGridView, while sub_recommend_gv below accepts any GridView or
        // subclass; the two lookups are independent.
        target.item_sub_home_rec_new_gridview = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_new_gridview, "field 'item_sub_home_rec_new_gridview'", MyGridView.class);
        // Slots 1 to 4 repeat one pattern of layout, image and text ids, with the slot number as a
        // suffix. Each id is checked on its own, so a missing slot leaves only its three fields
        // null.
        target.layRecItem1 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'", LinearLayout.class);
        target.ivRecItem1 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'", ImageView.class);
        target.tvRecItem1 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'", TextView.class);
        target.layRecItem2 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'", LinearLayout.class);
        target.ivRecItem2 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'", ImageView.class);
        target.tvRecItem2 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'", TextView.class);
        target.layRecItem3 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'", LinearLayout.class);
        target.ivRecItem3 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'", ImageView.class);
        target.tvRecItem3 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'", TextView.class);
        target.layRecItem4 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'", LinearLayout.class);
        target.ivRecItem4 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'", ImageView.class);
        target.tvRecItem4 = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'", TextView.class);
        // Both layouts are looked up unconditionally, and either comes back null if the row omits
        // it.
        target.itemSubHomeRecLogins = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_logins, "field 'itemSubHomeRecLogins'", LinearLayout.class);
        target.itemSubHomeRecLogouts = Utils.findOptionalViewAsType(source, R.id.item_sub_home_rec_logouts, "field 'itemSubHomeRecLogouts'", LinearLayout.class);
        target.subRecommendTv = Utils.findOptionalViewAsType(source, R.id.sub_recommend_tv, "field 'subRecommendTv'", TextView.class);
        target.subRecommendGv = Utils.findOptionalViewAsType(source, R.id.sub_recommend_gv, "field 'subRecommendGv'", GridView.class);
    }

    @Override
    public void unbind() {
        // A repeat unbind throws here because the previous call ended by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.item_sub_home_rec_name = null;
        target.item_sub_rec_left_splite = null;
        target.layRecTitle = null;
        target.tvRecTitle = null;
        target.item_sub_home_rec_old_layout = null;
        target.item_sub_home_rec_new_gridview = null;
        target.layRecItem1 = null;
        target.ivRecItem1 = null;
        target.tvRecItem1 = null;
        target.layRecItem2 = null;
        target.ivRecItem2 = null;
        target.tvRecItem2 = null;
        target.layRecItem3 = null;
        target.ivRecItem3 = null;
        target.tvRecItem3 = null;
        target.layRecItem4 = null;
        target.ivRecItem4 = null;
        target.tvRecItem4 = null;
        target.itemSubHomeRecLogins = null;
        target.itemSubHomeRecLogouts = null;
        target.subRecommendTv = null;
        target.subRecommendGv = null;
        target = null;
    }
}
