/*
 * Wires a ViewHolderNomal to one inflated row. It looks up 52 ids under the root view, assigns
 * each match to a holder field, and undoes all of it in unbind. Many ids here also appear in the
 * other SubAdapter bindings, and each binding applies its own class check to the same id. An
 * absent id leaves its field null, while a view of an incompatible class throws during
 * construction. The order is construct, then unbind at most once.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.util.RoundAngleFrameLayout;
import com.galvovex.houdaoshangang.widget.RoundImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderNomal in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderNomal_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value means the bindings
     * have already been released.
     */
    private SubAdapter.ViewHolderNomal target;

    /**
     * target and source must be non-null. Lookups run top to bottom, so a type mismatch at any id
     * throws from the constructor, leaving that field and every later one unassigned.
     */
    public SubAdapter$ViewHolderNomal_ViewBinding(SubAdapter.ViewHolderNomal target, View source) {
        this.target = target;
        // Each call returns null when the id is absent from source's subtree, so code reading
        // these fields after binding has to allow for null on any of them. The quoted string
        // appears only in the type-mismatch message.
        target.item_sub_title_lay = Utils.findOptionalViewAsType(source, R.id.item_sub_title_lay, "field 'item_sub_title_lay'", LinearLayout.class);
        // The same id item_sub_title_riv is bound as a plain ImageView in ViewHolderImageNomal's
        // binding, but here it must be a RoundImageView. A plain ImageView under this id makes
        // this constructor throw while the other binding still succeeds.
        target.item_sub_title_riv = Utils.findOptionalViewAsType(source, R.id.item_sub_title_riv, "field 'item_sub_title_riv'", RoundImageView.class);
        target.item_sub_title_tv = Utils.findOptionalViewAsType(source, R.id.item_sub_title_tv, "field 'item_sub_title_tv'", TextView.class);
        target.old_style_images_layout = Utils.findOptionalViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", LinearLayout.class);
        target.tvNewsItemType = Utils.findOptionalViewAsType(source, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
        // Suffixed ids such as _left and _1 are distinct resource ids, each looked up on its own.
        // A row may supply the base view, its variant, both or neither without any error.
        target.tv_news_item_type_left = Utils.findOptionalViewAsType(source, R.id.tv_news_item_type_left, "field 'tv_news_item_type_left'", TextView.class);
        target.flNewsListNomalLeftImage = Utils.findOptionalViewAsType(source, R.id.fl_news_list_nomal_left_image, "field 'flNewsListNomalLeftImage'", FrameLayout.class);
        target.flNewsListNomalRightImage = Utils.findOptionalViewAsType(source, R.id.fl_news_list_nomal_right_image, "field 'flNewsListNomalRightImage'", FrameLayout.class);
        target.tv_news_item_type_1 = Utils.findOptionalViewAsType(source, R.id.tv_news_item_type_1, "field 'tv_news_item_type_1'", ImageView.class);
        target.saImgNewsImageRightRou = Utils.findOptionalViewAsType(source, R.id.sa_img_news_image_right_rou, "field 'saImgNewsImageRightRou'", ImageView.class);
        target.saImgNewsImageRou = Utils.findOptionalViewAsType(source, R.id.sa_img_news_image_rou, "field 'saImgNewsImageRou'", ImageView.class);
        // The ids sa_img_news_round_image1..3 and sa_img_news_raf1..3 match those in
        // ViewHolderImageNomal's binding with the same ImageView and RoundAngleFrameLayout
        // classes, so both holders accept the same three-image group.
        target.saImgNewsImageRou1 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'", ImageView.class);
        target.saImgNewsRaf1 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf1, "field 'saImgNewsRaf1'", RoundAngleFrameLayout.class);
        target.saImgNewsImageRou2 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'", ImageView.class);
        target.saImgNewsRaf2 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf2, "field 'saImgNewsRaf2'", RoundAngleFrameLayout.class);
        target.saImgNewsImageRou3 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'", ImageView.class);
        target.saImgNewsRaf3 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf3, "field 'saImgNewsRaf3'", RoundAngleFrameLayout.class);
        target.tvNewsItemTitle = Utils.findOptionalViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        target.sub_title = Utils.findOptionalViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
        target.tvNewsItemTitle1 = Utils.findOptionalViewAsType(source, R.id.tv_news_item_title_1, "field 'tvNewsItemTitle1'", TextView.class);
        target.news_item_publish_time_blank = Utils.findOptionalViewAsType(source, R.id.news_item_publish_time_blank, "field 'news_item_publish_time_blank'", TextView.class);
        target.tv_news_item_publish_time_1 = Utils.findOptionalViewAsType(source, R.id.tv_news_item_publish_time_1, "field 'tv_news_item_publish_time_1'", TextView.class);
        target.tv_news_item_publish_time_left = Utils.findOptionalViewAsType(source, R.id.tv_news_item_publish_time_left, "field 'tv_news_item_publish_time_left'", TextView.class);
        target.tvCommentCount = Utils.findOptionalViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.tvNewsItemPublishTime = Utils.findOptionalViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
        target.imgCommentIco = Utils.findOptionalViewAsType(source, R.id.img_comment_ico, "field 'imgCommentIco'", ImageView.class);
        target.tvNewsItemLivingTime = Utils.findOptionalViewAsType(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
        target.tvReadCount = Utils.findOptionalViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.readCountIco = Utils.findOptionalViewAsType(source, R.id.readCount_ico, "field 'readCountIco'", ImageView.class);
        target.tvCommentCount1 = Utils.findOptionalViewAsType(source, R.id.tv_comment_count_1, "field 'tvCommentCount1'", TextView.class);
        target.imgNewsItemTag = Utils.findOptionalViewAsType(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'", ImageView.class);
        target.tvNewsItemTag = Utils.findOptionalViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
        target.tvNewsItemTag1 = Utils.findOptionalViewAsType(source, R.id.tv_news_item_tag_1, "field 'tvNewsItemTag1'", TextView.class);
        target.tvReadCount1 = Utils.findOptionalViewAsType(source, R.id.tv_read_count_1, "field 'tvReadCount1'", TextView.class);
        target.tvNewsItemCopyright = Utils.findOptionalViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
        target.tvNewsItemCopyright1 = Utils.findOptionalViewAsType(source, R.id.tv_news_item_copyright_1, "field 'tvNewsItemCopyright1'", TextView.class);
        target.activites_right_tag = Utils.findOptionalViewAsType(source, R.id.activites_right_tag, "field 'activites_right_tag'", ImageView.class);
        target.activites_right_tag1 = Utils.findOptionalViewAsType(source, R.id.activites_right_tag1, "field 'activites_right_tag1'", ImageView.class);
        target.tvNewsLivingReminder = Utils.findOptionalViewAsType(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'", TextView.class);
        target.top_blank_view = Utils.findOptionalViewAsType(source, R.id.top_blank_view, "field 'top_blank_view'", View.class);
        // When present, this view must be a RelativeLayout or a subclass of it, because the class
        // check is a cast.
        target.itemBottom = Utils.findOptionalViewAsType(source, R.id.item_bottom, "field 'itemBottom'", RelativeLayout.class);
        target.read_count_blank = Utils.findOptionalViewAsType(source, R.id.read_count_blank, "field 'read_count_blank'", TextView.class);
        target.center_play_icon = Utils.findOptionalViewAsType(source, R.id.center_play_icon, "field 'center_play_icon'", ImageView.class);
        target.center_play_icon2 = Utils.findOptionalViewAsType(source, R.id.center_play_icon2, "field 'center_play_icon2'", ImageView.class);
        target.bottom_stick_top = Utils.findOptionalViewAsType(source, R.id.bottom_stick_top, "field 'bottom_stick_top'", TextView.class);
        target.bottom_stick_top2 = Utils.findOptionalViewAsType(source, R.id.bottom_stick_top2, "field 'bottom_stick_top2'", TextView.class);
        // Both include roots are taken as plain View, so any view under these ids is accepted.
        // ViewHolderOneSubRec's binding requires a RelativeLayout and a LinearLayout for the same
        // two ids.
        target.includeNewsListItemIncludeNomal = Utils.findOptionalViewAsType(source, R.id.include_news_list_item_include_nomal, "field 'includeNewsListItemIncludeNomal'", View.class);
        target.includeNewsListItemIncludeNomalThreeImages = Utils.findOptionalViewAsType(source, R.id.include_news_list_item_include_nomal_three_images, "field 'includeNewsListItemIncludeNomalThreeImages'", View.class);
        target.sub_top_old_layout = Utils.findOptionalViewAsType(source, R.id.sub_top_old_layout, "field 'sub_top_old_layout'", LinearLayout.class);
        target.tvNewsLivingReminderRight = Utils.findOptionalViewAsType(source, R.id.tv_news_living_reminder_right, "field 'tvNewsLivingReminderRight'", TextView.class);
        target.sub_title_three_type = Utils.findOptionalViewAsType(source, R.id.sub_title_three_type, "field 'sub_title_three_type'", TextView.class);
        target.viewNomalLine = Utils.findOptionalViewAsType(source, R.id.view_nomal_line, "field 'viewNomalLine'", View.class);
    }

    @Override
    public void unbind() {
        // A second unbind reaches this check with target already null and throws, so each binder
        // may be unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // These 52 assignments mirror the constructor one for one. A field bound above but not
        // cleared here would keep its view reachable through the holder after unbinding.
        target.item_sub_title_lay = null;
        target.item_sub_title_riv = null;
        target.item_sub_title_tv = null;
        target.old_style_images_layout = null;
        target.tvNewsItemType = null;
        target.tv_news_item_type_left = null;
        target.flNewsListNomalLeftImage = null;
        target.flNewsListNomalRightImage = null;
        target.tv_news_item_type_1 = null;
        target.saImgNewsImageRightRou = null;
        target.saImgNewsImageRou = null;
        target.saImgNewsImageRou1 = null;
        target.saImgNewsRaf1 = null;
        target.saImgNewsImageRou2 = null;
        target.saImgNewsRaf2 = null;
        target.saImgNewsImageRou3 = null;
        target.saImgNewsRaf3 = null;
        target.tvNewsItemTitle = null;
        target.sub_title = null;
        target.tvNewsItemTitle1 = null;
        target.news_item_publish_time_blank = null;
        target.tv_news_item_publish_time_1 = null;
        target.tv_news_item_publish_time_left = null;
        target.tvCommentCount = null;
        target.tvNewsItemPublishTime = null;
        target.imgCommentIco = null;
        target.tvNewsItemLivingTime = null;
        target.tvReadCount = null;
        target.readCountIco = null;
        target.tvCommentCount1 = null;
        target.imgNewsItemTag = null;
        target.tvNewsItemTag = null;
        target.tvNewsItemTag1 = null;
        target.tvReadCount1 = null;
        target.tvNewsItemCopyright = null;
        target.tvNewsItemCopyright1 = null;
        target.activites_right_tag = null;
        target.activites_right_tag1 = null;
        target.tvNewsLivingReminder = null;
        target.top_blank_view = null;
        target.itemBottom = null;
        target.read_count_blank = null;
        target.center_play_icon = null;
        target.center_play_icon2 = null;
        target.bottom_stick_top = null;
        target.bottom_stick_top2 = null;
        target.includeNewsListItemIncludeNomal = null;
        target.includeNewsListItemIncludeNomalThreeImages = null;
        target.sub_top_old_layout = null;
        target.tvNewsLivingReminderRight = null;
        target.sub_title_three_type = null;
        target.viewNomalLine = null;
        // This comes after the field writes, which all go through target. It also arms the guard
        // at the top of this method.
        target = null;
    }
}
