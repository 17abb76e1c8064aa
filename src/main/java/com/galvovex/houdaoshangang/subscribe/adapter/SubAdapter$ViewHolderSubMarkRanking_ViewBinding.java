/*
 * Fills the ranking row holder with twenty-two view references: a header group and then three
 * parallel entry groups numbered 1 to 3. The header group is the title button, the
 * see_ranking_list text, its layout and a line view. The constructor does every lookup against the
 * row's root view. Unbind later nulls every field and the target, so nothing from the row stays
 * reachable through this object. Each field is set on its own, so the order of the assignments has
 * no effect.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderSubMarkRanking in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderSubMarkRanking_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private SubAdapter.ViewHolderSubMarkRanking target;

    /**
     * Every lookup is optional, so a missing id yields null. An id that is found but holds a view
     * of another type makes ButterKnife throw, naming the field from the description string.
     */
    public SubAdapter$ViewHolderSubMarkRanking_ViewBinding(SubAdapter.ViewHolderSubMarkRanking target, View source) {
        this.target = target;
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
        target.see_ranking_list = Utils.findOptionalViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
        target.see_ranking_layout = Utils.findOptionalViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
        target.viewNomalLine = Utils.findOptionalViewAsType(source, R.id.view_nomal_line, "field 'viewNomalLine'", View.class);
        // The first entry group is a parent layout, a name text, a CircleImageView, two ImageViews
        // and the lv1_hot_tv text. Groups 2 and 3 below repeat this exact shape with their own
        // ids. Adding a field to one group therefore means adding the matching id, lookup and
        // unbind line to all three.
        target.lv1_parent_layout = Utils.findOptionalViewAsType(source, R.id.lv1_parent_layout, "field 'lv1_parent_layout'", RelativeLayout.class);
        target.lv1_name = Utils.findOptionalViewAsType(source, R.id.lv1_name, "field 'lv1_name'", TypefaceTextView.class);
        target.lv1_img = Utils.findOptionalViewAsType(source, R.id.lv1_img, "field 'lv1_img'", CircleImageView.class);
        target.v1_icon = Utils.findOptionalViewAsType(source, R.id.v1_icon, "field 'v1_icon'", ImageView.class);
        target.fire1_icon = Utils.findOptionalViewAsType(source, R.id.fire1_icon, "field 'fire1_icon'", ImageView.class);
        target.lv1_hot_tv = Utils.findOptionalViewAsType(source, R.id.lv1_hot_tv, "field 'lv1_hot_tv'", TypefaceTextView.class);
        target.lv2_parent_layout = Utils.findOptionalViewAsType(source, R.id.lv2_parent_layout, "field 'lv2_parent_layout'", RelativeLayout.class);
        target.lv2_name = Utils.findOptionalViewAsType(source, R.id.lv2_name, "field 'lv2_name'", TypefaceTextView.class);
        target.lv2_img = Utils.findOptionalViewAsType(source, R.id.lv2_img, "field 'lv2_img'", CircleImageView.class);
        target.v2_icon = Utils.findOptionalViewAsType(source, R.id.v2_icon, "field 'v2_icon'", ImageView.class);
        target.fire2_icon = Utils.findOptionalViewAsType(source, R.id.fire2_icon, "field 'fire2_icon'", ImageView.class);
        target.lv2_hot_tv = Utils.findOptionalViewAsType(source, R.id.lv2_hot_tv, "field 'lv2_hot_tv'", TypefaceTextView.class);
        target.lv3_parent_layout = Utils.findOptionalViewAsType(source, R.id.lv3_parent_layout, "field 'lv3_parent_layout'", RelativeLayout.class);
        target.lv3_name = Utils.findOptionalViewAsType(source, R.id.lv3_name, "field 'lv3_name'", TypefaceTextView.class);
        target.lv3_img = Utils.findOptionalViewAsType(source, R.id.lv3_img, "field 'lv3_img'", CircleImageView.class);
        target.v3_icon = Utils.findOptionalViewAsType(source, R.id.v3_icon, "field 'v3_icon'", ImageView.class);
        target.fire3_icon = Utils.findOptionalViewAsType(source, R.id.fire3_icon, "field 'fire3_icon'", ImageView.class);
        target.lv3_hot_tv = Utils.findOptionalViewAsType(source, R.id.lv3_hot_tv, "field 'lv3_hot_tv'", TypefaceTextView.class);
    }

    @Override
    public void unbind() {
        // Throws on a second call because the first call set target to null. Each field cleared
        // here must match one bound in the constructor.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        target.see_ranking_list = null;
        target.see_ranking_layout = null;
        target.viewNomalLine = null;
        target.lv1_parent_layout = null;
        target.lv1_name = null;
        target.lv1_img = null;
        target.v1_icon = null;
        target.fire1_icon = null;
        target.lv1_hot_tv = null;
        target.lv2_parent_layout = null;
        target.lv2_name = null;
        target.lv2_img = null;
        target.v2_icon = null;
        target.fire2_icon = null;
        target.lv2_hot_tv = null;
        target.lv3_parent_layout = null;
        target.lv3_name = null;
        target.lv3_img = null;
        target.v3_icon = null;
        target.fire3_icon = null;
        target.lv3_hot_tv = null;
        target = null;
    }
}
