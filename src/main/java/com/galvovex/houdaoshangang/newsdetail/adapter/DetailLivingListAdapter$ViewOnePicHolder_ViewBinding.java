/*
 * Finds the views of a ViewOnePicHolder row and assigns them to the holder's fields; unbind sets
 * the same fields back to null. Beyond the fields shared with the no-picture row, it binds a ratio
 * frame at the top, one picture view and a bottom link layout. Every lookup is optional, so an id
 * the inflated layout lacks leaves its field null rather than throwing.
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
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.DashViews;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

public class DetailLivingListAdapter$ViewOnePicHolder_ViewBinding implements Unbinder {
    private DetailLivingListAdapter.ViewOnePicHolder target;

    public DetailLivingListAdapter$ViewOnePicHolder_ViewBinding(final DetailLivingListAdapter.ViewOnePicHolder target, View source) {
        this.target = target;
        View view;
        // The quoted field name only appears in the exception thrown when this id resolves to a
        // view of another type.
        target.livingListItemTime = Utils.findOptionalViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
        target.living_list_user_type = Utils.findOptionalViewAsType(source, R.id.living_list_user_type, "field 'living_list_user_type'", TextView.class);
        target.livingListItemPushtime = Utils.findOptionalViewAsType(source, R.id.living_list_item_pushtime, "field 'livingListItemPushtime'", TypefaceTextViewInCircle.class);
        // rfTopLiving is bound only in this holder, as a RatioFrameLayout; a plain frame under
        // this id would throw instead.
        target.rfTopLiving = Utils.findOptionalViewAsType(source, R.id.rf_top_living, "field 'rfTopLiving'", RatioFrameLayout.class);
        // Same ids as the other holders' push and icon image fields, bound here under the onePic
        // names.
        target.onePicIvPush = Utils.findOptionalViewAsType(source, R.id.living_list_item_no_pic_iv0, "field 'onePicIvPush'", ImageView.class);
        target.onePicIv = Utils.findOptionalViewAsType(source, R.id.living_list_item_no_pic_iv, "field 'onePicIv'", ImageView.class);
        target.v0 = Utils.findOptionalViewAsType(source, R.id.v0, "field 'v0'", DashViews.class);
        target.v1 = Utils.findOptionalViewAsType(source, R.id.v1, "field 'v1'", DashViews.class);
        target.v2 = Utils.findOptionalViewAsType(source, R.id.v2, "field 'v2'", DashViews.class);
        target.llTop = Utils.findOptionalViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.livingListItemHead = Utils.findOptionalViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
        target.livingListItemName = Utils.findOptionalViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
        target.livingListItemContent = Utils.findOptionalViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", TextView.class);
        // The single picture slot; the two-picture holder binds this id as well and adds
        // living_list_item_pic2.
        target.livingListItemPic1 = Utils.findOptionalViewAsType(source, R.id.living_list_item_pic1, "field 'livingListItemPic1'", ImageView.class);
        target.livingListItemVideo = Utils.findOptionalViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
        target.flLivingListItemVideo = Utils.findOptionalViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
        // This holder has one bottom link layout; the two-picture holder has two under separate
        // ids.
        target.bottom_link_layout = Utils.findOptionalViewAsType(source, R.id.bottom_link_layout, "field 'bottom_link_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The first unbind nulls target, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.livingListItemTime = null;
        target.living_list_user_type = null;
        target.livingListItemPushtime = null;
        target.rfTopLiving = null;
        target.onePicIvPush = null;
        target.onePicIv = null;
        target.v0 = null;
        target.v1 = null;
        target.v2 = null;
        target.llTop = null;
        target.livingListItemHead = null;
        target.livingListItemName = null;
        target.livingListItemContent = null;
        target.livingListItemPic1 = null;
        target.livingListItemVideo = null;
        target.flLivingListItemVideo = null;
        target.bottom_link_layout = null;
        // Nulled last, so every field above is cleared through a still-valid target.
        target = null;
    }
}
