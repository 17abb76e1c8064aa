/*
 * Finds the views of a ViewNoPicHolder row, which has a header, time, name, content text and a
 * video frame but no picture views, and assigns them to the holder's fields. unbind reverses that,
 * setting every bound field to null. Each lookup is optional, so an id absent from the inflated
 * layout leaves its field null. Code that reads these fields must allow for that.
 */
package com.galvovex.houdaoshangang.newsdetail.adapter;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.widget.DashViews;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

public class DetailLivingListAdapter$ViewNoPicHolder_ViewBinding implements Unbinder {
    private DetailLivingListAdapter.ViewNoPicHolder target;

    public DetailLivingListAdapter$ViewNoPicHolder_ViewBinding(final DetailLivingListAdapter.ViewNoPicHolder target, View source) {
        this.target = target;
        View view;
        // The string names the field in the exception thrown when the view found under this id has
        // a different type.
        target.livingListItemTime = Utils.findOptionalViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
        target.living_list_user_type = Utils.findOptionalViewAsType(source, R.id.living_list_user_type, "field 'living_list_user_type'", TextView.class);
        target.livingListItemPushtime = Utils.findOptionalViewAsType(source, R.id.living_list_item_pushtime, "field 'livingListItemPushtime'", TypefaceTextViewInCircle.class);
        // These two ids are the same ones bound to gridIvPush and gridIv in the grid holder, so
        // the row layouts share them.
        target.noPicIvPush = Utils.findOptionalViewAsType(source, R.id.living_list_item_no_pic_iv0, "field 'noPicIvPush'", ImageView.class);
        target.noPicIv = Utils.findOptionalViewAsType(source, R.id.living_list_item_no_pic_iv, "field 'noPicIv'", ImageView.class);
        // The dash views are looked up separately, so a layout that has only some of v0 to v2
        // still binds the rest.
        target.v0 = Utils.findOptionalViewAsType(source, R.id.v0, "field 'v0'", DashViews.class);
        target.v1 = Utils.findOptionalViewAsType(source, R.id.v1, "field 'v1'", DashViews.class);
        target.v2 = Utils.findOptionalViewAsType(source, R.id.v2, "field 'v2'", DashViews.class);
        target.llTop = Utils.findOptionalViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.livingListItemHead = Utils.findOptionalViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
        target.livingListItemName = Utils.findOptionalViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
        target.livingListItemContent = Utils.findOptionalViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", TextView.class);
        target.livingListItemVideo = Utils.findOptionalViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
        target.flLivingListItemVideo = Utils.findOptionalViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // After one unbind, target is null, so a repeated call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.livingListItemTime = null;
        target.living_list_user_type = null;
        target.livingListItemPushtime = null;
        target.noPicIvPush = null;
        target.noPicIv = null;
        target.v0 = null;
        target.v1 = null;
        target.v2 = null;
        target.llTop = null;
        target.livingListItemHead = null;
        target.livingListItemName = null;
        target.livingListItemContent = null;
        target.livingListItemVideo = null;
        target.flLivingListItemVideo = null;
        // Setting target to null last leaves the binding with no reference to the holder or its
        // views.
        target = null;
    }
}
