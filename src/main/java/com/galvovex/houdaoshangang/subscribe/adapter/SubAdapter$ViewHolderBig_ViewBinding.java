/*
 * Looks up every view of a big news row by resource id and stores it in the matching field of a
 * SubAdapter.ViewHolderBig, so the adapter can fill the row without its own lookups. unbind later
 * sets all those fields, and its own target reference, to null. Every lookup uses
 * findOptionalViewAsType, so a field stays null when the inflated layout has no view with that id,
 * while a view of the wrong class throws. Calls must come in order: construct once per holder,
 * then unbind at most once, since a second unbind throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.RoundImageView;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderBig in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderBig_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are written. It stays referenced until unbind, which is what lets
     * unbind clear the same fields, and null afterwards marks the binding as cleared.
     */
    private SubAdapter.ViewHolderBig target;

    /**
     * source is the row's root view, and every id is searched beneath it. All fields are filled
     * here before the holder is used, and the description string names the field in the error for
     * a wrong view class.
     */
    public SubAdapter$ViewHolderBig_ViewBinding(SubAdapter.ViewHolderBig target, View source) {
        this.target = target;
        // imgNewsItemBigImageRou must be a RoundImageView, and rflNewsItemBigImage a
        // RatioFrameLayout, the class the ad row binds as layoutAdRatio.
        target.imgNewsItemBigImageRou = Utils.findOptionalViewAsType(source, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'", RoundImageView.class);
        target.rflNewsItemBigImage = Utils.findOptionalViewAsType(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'", RatioFrameLayout.class);
        // The field tvNewsItemType is bound to an ImageView, so code using it must treat it as an
        // image view. Changing that view's class in the layout makes binding throw.
        target.tvNewsItemType = Utils.findOptionalViewAsType(source, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
        target.tv_news_item_type_left = Utils.findOptionalViewAsType(source, R.id.tv_news_item_type_left, "field 'tv_news_item_type_left'", TextView.class);
        // tv_news_item_type_angle and tv_news_item_living_time_angle further down use
        // TypefaceTextViewInCircle, the class the ad row's ad_right_bottom_tag uses.
        target.tv_news_item_type_angle = Utils.findOptionalViewAsType(source, R.id.tv_news_item_type_angle, "field 'tv_news_item_type_angle'", TypefaceTextViewInCircle.class);
        target.video_top_layout = Utils.findOptionalViewAsType(source, R.id.video_top_layout, "field 'video_top_layout'", RelativeLayout.class);
        // right_bottom_time and news_style_angle need TypefaceTextView, a different class from the
        // in-circle one just above, and neither class can stand in for the other.
        target.right_bottom_time = Utils.findOptionalViewAsType(source, R.id.right_bottom_time, "field 'right_bottom_time'", TypefaceTextView.class);
        target.news_style_angle = Utils.findOptionalViewAsType(source, R.id.news_style_angle, "field 'news_style_angle'", TypefaceTextView.class);
        // tv_news_item_title is bound here and in the ad row's binding to a field with the same
        // name, tvNewsItemTitle.
        target.tvNewsItemTitle = Utils.findOptionalViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        target.videoplayer_title = Utils.findOptionalViewAsType(source, R.id.videoplayer_title, "field 'videoplayer_title'", TextView.class);
        target.sub_title = Utils.findOptionalViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
        target.new_style_top_margin = Utils.findOptionalViewAsType(source, R.id.new_style_top_margin, "field 'new_style_top_margin'", View.class);
        target.nor_top_shadow2 = Utils.findOptionalViewAsType(source, R.id.nor_top_shadow2, "field 'nor_top_shadow2'", View.class);
        // old_style_images_layout must be a FrameLayout.
        target.old_style_images_layout = Utils.findOptionalViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", FrameLayout.class);
        target.activites_right_tag = Utils.findOptionalViewAsType(source, R.id.activites_right_tag, "field 'activites_right_tag'", ImageView.class);
        target.new_style_bottom_margin = Utils.findOptionalViewAsType(source, R.id.new_style_bottom_margin, "field 'new_style_bottom_margin'", View.class);
        target.center_play_icon = Utils.findOptionalViewAsType(source, R.id.center_play_icon, "field 'center_play_icon'", ImageView.class);
        // bottom_progress_bar2 must be a SeekBar and controller_stop_play2 an ImageButton. They
        // are the only views of those classes in this binding.
        target.bottom_progress_bar2 = Utils.findOptionalViewAsType(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'", SeekBar.class);
        target.controller_stop_play2 = Utils.findOptionalViewAsType(source, R.id.controller_stop_play2, "field 'controller_stop_play2'", ImageButton.class);
        target.bottom_shape = Utils.findOptionalViewAsType(source, R.id.bottom_shape, "field 'bottom_shape'", ImageView.class);
        // player_layout and small_player_layout are both RelativeLayouts, like video_top_layout
        // above.
        target.player_layout = Utils.findOptionalViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.small_player_layout = Utils.findOptionalViewAsType(source, R.id.small_player_layout, "field 'small_player_layout'", RelativeLayout.class);
        target.bottom_stick_top = Utils.findOptionalViewAsType(source, R.id.bottom_stick_top, "field 'bottom_stick_top'", TextView.class);
        // title_bottom_splite_view is also bound by the ad row's binding under the same field
        // name, typed as plain View.
        target.title_bottom_splite_view = Utils.findOptionalViewAsType(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'", View.class);
        target.tvCommentCount = Utils.findOptionalViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.imgNewsItemTag = Utils.findOptionalViewAsType(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'", ImageView.class);
        target.tvNewsItemTag = Utils.findOptionalViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
        target.tv_news_item_living_time_angle = Utils.findOptionalViewAsType(source, R.id.tv_news_item_living_time_angle, "field 'tv_news_item_living_time_angle'", TypefaceTextViewInCircle.class);
        target.imgReadCountIco = Utils.findOptionalViewAsType(source, R.id.img_read_count_ico, "field 'imgReadCountIco'", ImageView.class);
        target.tvReadCount = Utils.findOptionalViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.tvNewsItemCopyright = Utils.findOptionalViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
        target.news_bottom_layout = Utils.findOptionalViewAsType(source, R.id.news_bottom_layout, "field 'news_bottom_layout'", LinearLayout.class);
        target.tvNewsLivingReminder = Utils.findOptionalViewAsType(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'", TextView.class);
        // newsItemBigTopView and news_item_big_top_view2 are read by NewsJsonCallback, which
        // copies them into the adapter's headerView and footerView just before playing a video. If
        // either id is missing from the layout, that adapter field gets null.
        target.newsItemBigTopView = Utils.findOptionalViewAsType(source, R.id.news_item_big_top_view, "field 'newsItemBigTopView'", View.class);
        target.news_list_big_par_lay = Utils.findOptionalViewAsType(source, R.id.news_list_big_par_lay, "field 'news_list_big_par_lay'", LinearLayout.class);
        target.news_item_big_top_view2 = Utils.findOptionalViewAsType(source, R.id.news_item_big_top_view2, "field 'news_item_big_top_view2'", View.class);
        // These three ids are bound here as layNewsBigTitle, tvTitleBig and ivTitleBig, and by the
        // ad row's binding as layNewsItemTitle, tvAdTitle and ivAdTitle, with the same view
        // classes.
        target.layNewsBigTitle = Utils.findOptionalViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsBigTitle'", LinearLayout.class);
        target.tvTitleBig = Utils.findOptionalViewAsType(source, R.id.item_sub_title_tv, "field 'tvTitleBig'", TextView.class);
        target.ivTitleBig = Utils.findOptionalViewAsType(source, R.id.item_sub_title_riv, "field 'ivTitleBig'", ImageView.class);
        target.item_sub_home_big_context_lay = Utils.findOptionalViewAsType(source, R.id.item_sub_home_big_context_lay, "field 'item_sub_home_big_context_lay'", LinearLayout.class);
        target.tvNewsItemPublishTime = Utils.findOptionalViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
        target.imgNewsItemTimeIcon = Utils.findOptionalViewAsType(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'", ImageView.class);
        target.imgCommentCountIco = Utils.findOptionalViewAsType(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'", ImageView.class);
        // This is the last lookup. A field added to the holder needs both a lookup here and a
        // matching null assignment in unbind.
        target.tvNewsItemLivingTime = Utils.findOptionalViewAsType(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind fails here instead of writing into a holder already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Fields are cleared in the order they were bound, so the two lists can be compared line
        // by line when views are added or removed.
        target.imgNewsItemBigImageRou = null;
        target.rflNewsItemBigImage = null;
        target.tvNewsItemType = null;
        target.tv_news_item_type_left = null;
        target.tv_news_item_type_angle = null;
        target.video_top_layout = null;
        target.right_bottom_time = null;
        target.news_style_angle = null;
        target.tvNewsItemTitle = null;
        target.videoplayer_title = null;
        target.sub_title = null;
        target.new_style_top_margin = null;
        target.nor_top_shadow2 = null;
        target.old_style_images_layout = null;
        target.activites_right_tag = null;
        target.new_style_bottom_margin = null;
        target.center_play_icon = null;
        target.bottom_progress_bar2 = null;
        target.controller_stop_play2 = null;
        target.bottom_shape = null;
        target.player_layout = null;
        target.small_player_layout = null;
        target.bottom_stick_top = null;
        target.title_bottom_splite_view = null;
        target.tvCommentCount = null;
        target.imgNewsItemTag = null;
        target.tvNewsItemTag = null;
        target.tv_news_item_living_time_angle = null;
        target.imgReadCountIco = null;
        target.tvReadCount = null;
        target.tvNewsItemCopyright = null;
        target.news_bottom_layout = null;
        target.tvNewsLivingReminder = null;
        // Clearing these two fields does not touch the headerView and footerView copies
        // NewsJsonCallback made in the adapter, which keep their own references.
        target.newsItemBigTopView = null;
        target.news_list_big_par_lay = null;
        target.news_item_big_top_view2 = null;
        target.layNewsBigTitle = null;
        target.tvTitleBig = null;
        target.ivTitleBig = null;
        target.item_sub_home_big_context_lay = null;
        target.tvNewsItemPublishTime = null;
        target.imgNewsItemTimeIcon = null;
        target.imgCommentCountIco = null;
        target.tvNewsItemLivingTime = null;
        // target is cleared last, after every field, which arms the guard above for any later
        // call.
        target = null;
    }
}
