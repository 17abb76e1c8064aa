/*
 * Wires a ViewHolderImageNomal to the child views of one inflated row. The constructor looks up
 * each resource id under the given root and stores the result directly in the holder's fields, and
 * unbind later sets those same fields back to null. Each lookup is optional: a row without an id
 * leaves that field null, but a view of the wrong class fails at once. Calls must run as
 * construct, then at most one unbind.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.util.RoundAngleFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderImageNomal in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderImageNomal_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled and later cleared; it also serves as the "still bound"
     * flag, since unbind checks it for null and clears it last.
     */
    private SubAdapter.ViewHolderImageNomal target;

    /**
     * Both arguments must be non-null: target is written through on each line and source is
     * searched for each id. The 28 lookups run top to bottom, and the first one that finds a view
     * of an unexpected class throws, leaving that field and every later one unassigned.
     */
    public SubAdapter$ViewHolderImageNomal_ViewBinding(SubAdapter.ViewHolderImageNomal target, View source) {
        this.target = target;
        // findOptionalViewAsType searches source's subtree for the id and returns null when
        // nothing is found; otherwise it casts to the given class. The quoted "field '...'" text
        // only labels the error message and does not affect the lookup.
        target.layNewsNomalTitle = Utils.findOptionalViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsNomalTitle'", LinearLayout.class);
        target.ivTitleImageNomal = Utils.findOptionalViewAsType(source, R.id.item_sub_title_riv, "field 'ivTitleImageNomal'", ImageView.class);
        target.tvTitleImageNomal = Utils.findOptionalViewAsType(source, R.id.item_sub_title_tv, "field 'tvTitleImageNomal'", TextView.class);
        target.old_style_images_layout = Utils.findOptionalViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", LinearLayout.class);
        target.saImgNewsImageRou1 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'", ImageView.class);
        target.saImgNewsRaf1 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf1, "field 'saImgNewsRaf1'", RoundAngleFrameLayout.class);
        target.saImgNewsImageRou2 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'", ImageView.class);
        target.saImgNewsRaf2 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf2, "field 'saImgNewsRaf2'", RoundAngleFrameLayout.class);
        target.saImgNewsImageRou3 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'", ImageView.class);
        target.saImgNewsRaf3 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf3, "field 'saImgNewsRaf3'", RoundAngleFrameLayout.class);
        // The id tv_news_item_type must hold an ImageView here. For example, a TextView under that
        // id makes construction throw an IllegalStateException naming field 'tvNewsItemType'.
        target.tvNewsItemType = Utils.findOptionalViewAsType(source, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
        target.tvNewsItemTitle = Utils.findOptionalViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        target.sub_title = Utils.findOptionalViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
        // Passing View.class accepts any view under the id, so this lookup can only yield null or
        // the view itself and never fails on type.
        target.newsListNomalImgView = Utils.findOptionalViewAsType(source, R.id.news_list_nomal_img_view, "field 'newsListNomalImgView'", View.class);
        target.news_list_nomal_img_par_lay = Utils.findOptionalViewAsType(source, R.id.news_list_nomal_img_par_lay, "field 'news_list_nomal_img_par_lay'", LinearLayout.class);
        target.imagelistCount = Utils.findOptionalViewAsType(source, R.id.imagelist_count, "field 'imagelistCount'", TextView.class);
        target.tvCommentCount = Utils.findOptionalViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.tvNewsItemTag = Utils.findOptionalViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
        target.tvReadCount = Utils.findOptionalViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.tvNewsItemCopyright = Utils.findOptionalViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
        target.title_bottom_splite_view = Utils.findOptionalViewAsType(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'", View.class);
        target.bottom_stick_top = Utils.findOptionalViewAsType(source, R.id.bottom_stick_top, "field 'bottom_stick_top'", TextView.class);
        target.imageStation = Utils.findOptionalViewAsType(source, R.id.image_station, "field 'imageStation'", LinearLayout.class);
        target.tvNewsItemPublishTime = Utils.findOptionalViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
        target.imgTimeIco = Utils.findOptionalViewAsType(source, R.id.img_time_ico, "field 'imgTimeIco'", ImageView.class);
        target.imgCommentCount = Utils.findOptionalViewAsType(source, R.id.img_comment_count, "field 'imgCommentCount'", ImageView.class);
        target.tvNewsItemLivingTime = Utils.findOptionalViewAsType(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
        target.imgReadCount = Utils.findOptionalViewAsType(source, R.id.img_read_count, "field 'imgReadCount'", ImageView.class);
    }

    @Override
    public void unbind() {
        // After the first call target is null, so a repeat call throws here instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing each bound field drops the holder's references to this row's views. The list
        // mirrors the constructor's 28 assignments, so a field added there must also be nulled
        // here.
        target.layNewsNomalTitle = null;
        target.ivTitleImageNomal = null;
        target.tvTitleImageNomal = null;
        target.old_style_images_layout = null;
        target.saImgNewsImageRou1 = null;
        target.saImgNewsRaf1 = null;
        target.saImgNewsImageRou2 = null;
        target.saImgNewsRaf2 = null;
        target.saImgNewsImageRou3 = null;
        target.saImgNewsRaf3 = null;
        target.tvNewsItemType = null;
        target.tvNewsItemTitle = null;
        target.sub_title = null;
        target.newsListNomalImgView = null;
        target.news_list_nomal_img_par_lay = null;
        target.imagelistCount = null;
        target.tvCommentCount = null;
        target.tvNewsItemTag = null;
        target.tvReadCount = null;
        target.tvNewsItemCopyright = null;
        target.title_bottom_splite_view = null;
        target.bottom_stick_top = null;
        target.imageStation = null;
        target.tvNewsItemPublishTime = null;
        target.imgTimeIco = null;
        target.imgCommentCount = null;
        target.tvNewsItemLivingTime = null;
        target.imgReadCount = null;
        // This is cleared last so the guard above trips on any later call; clearing it first would
        // make the field writes above fail with a NullPointerException.
        target = null;
    }
}
