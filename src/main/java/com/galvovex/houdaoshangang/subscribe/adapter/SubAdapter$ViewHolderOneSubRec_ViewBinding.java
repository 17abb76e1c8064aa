/*
 * Wires a ViewHolderOneSubRec to one inflated row. The constructor resolves 23 ids under the root
 * and writes each result into the holder, and unbind nulls them again. Several ids shared with the
 * other SubAdapter bindings are checked against stricter or different classes here, such as
 * RoundImageView for the three round images. A missing id yields a null field, a view of an
 * incompatible class throws during construction, and unbind may run once.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.galvovex.houdaoshangang.util.RoundAngleFrameLayout;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.RippleView;
import com.galvovex.houdaoshangang.widget.RoundImageView;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderOneSubRec in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderOneSubRec_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; unbind uses its null state to detect a
     * repeat call.
     */
    private SubAdapter.ViewHolderOneSubRec target;

    /**
     * Both arguments are dereferenced on every lookup, so neither may be null. The lookups stop at
     * the first class mismatch.
     */
    public SubAdapter$ViewHolderOneSubRec_ViewBinding(SubAdapter.ViewHolderOneSubRec target, View source) {
        this.target = target;
        target.imgNewsListItemBigRivImage = Utils.findOptionalViewAsType(source, R.id.img_news_list_item_big_riv_image, "field 'imgNewsListItemBigRivImage'", RoundImageView.class);
        // The title must be a TypefaceTextView here, while ViewHolderNomal's binding takes
        // tv_news_item_title as a plain TextView. A plain TextView under this id passes there but
        // throws here.
        target.tvNewsItemTitle = Utils.findOptionalViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TypefaceTextView.class);
        target.center_play_icon_small = Utils.findOptionalViewAsType(source, R.id.center_play_icon_small, "field 'center_play_icon_small'", ImageView.class);
        target.center_play_icon_big = Utils.findOptionalViewAsType(source, R.id.center_play_icon_big, "field 'center_play_icon_big'", ImageView.class);
        target.flNewsListNomalLeftRoundImage = Utils.findOptionalViewAsType(source, R.id.fl_news_list_nomal_left_round_image, "field 'flNewsListNomalLeftRoundImage'", ImageView.class);
        // The three round images must be RoundImageView, whereas the ViewHolderNomal and
        // ViewHolderImageNomal bindings accept any ImageView for these ids.
        target.saImgNewsRoundImage1 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsRoundImage1'", RoundImageView.class);
        target.saImgNewsRaf1 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf1, "field 'saImgNewsRaf1'", RoundAngleFrameLayout.class);
        target.saImgNewsRoundImage2 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsRoundImage2'", RoundImageView.class);
        target.saImgNewsRaf2 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf2, "field 'saImgNewsRaf2'", RoundAngleFrameLayout.class);
        target.saImgNewsRoundImage3 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsRoundImage3'", RoundImageView.class);
        target.saImgNewsRaf3 = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf3, "field 'saImgNewsRaf3'", RoundAngleFrameLayout.class);
        // This include root must be a LinearLayout, and the one two lines down must be a
        // RelativeLayout. ViewHolderNomal's binding takes both ids as plain View.
        target.includeNewsListItemIncludeNomalThreeImages = Utils.findOptionalViewAsType(source, R.id.include_news_list_item_include_nomal_three_images, "field 'includeNewsListItemIncludeNomalThreeImages'", LinearLayout.class);
        target.saImgNewsRaf = Utils.findOptionalViewAsType(source, R.id.sa_img_news_raf, "field 'saImgNewsRaf'", RoundAngleFrameLayout.class);
        target.includeNewsListItemIncludeNomal = Utils.findOptionalViewAsType(source, R.id.include_news_list_item_include_nomal, "field 'includeNewsListItemIncludeNomal'", RelativeLayout.class);
        target.title_layout = Utils.findOptionalViewAsType(source, R.id.title_layout, "field 'title_layout'", FrameLayout.class);
        target.subColItemClick = Utils.findOptionalViewAsType(source, R.id.sub_col_item_click, "field 'subColItemClick'", LinearLayout.class);
        target.subColItemIv = Utils.findOptionalViewAsType(source, R.id.sub_col_item_iv, "field 'subColItemIv'", CircleImageView.class);
        target.subColItemNameIv = Utils.findOptionalViewAsType(source, R.id.sub_col_item_name_iv, "field 'subColItemNameIv'", TypefaceTextView.class);
        target.subColItemDyIv = Utils.findOptionalViewAsType(source, R.id.sub_col_item_dy_iv, "field 'subColItemDyIv'", TypefaceTextView.class);
        target.subColItemDyRv = Utils.findOptionalViewAsType(source, R.id.sub_col_item_dy_rv, "field 'subColItemDyRv'", RippleView.class);
        target.newsListItemOneSubscribeRecommendArticle = Utils.findOptionalViewAsType(source, R.id.news_list_item_one_subscribe_recommend_article, "field 'newsListItemOneSubscribeRecommendArticle'", LinearLayout.class);
        target.newsListItemOneSubscribeRecommendLayout = Utils.findOptionalViewAsType(source, R.id.news_list_item_one_subscribe_recommend_layout, "field 'newsListItemOneSubscribeRecommendLayout'", LinearLayout.class);
        target.includeNewsListItemIncludeBigImage = Utils.findOptionalViewAsType(source, R.id.include_news_list_item_include_big_image, "field 'includeNewsListItemIncludeBigImage'", RatioFrameLayout.class);
    }

    @Override
    public void unbind() {
        // Throws on a repeat call because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imgNewsListItemBigRivImage = null;
        target.tvNewsItemTitle = null;
        target.center_play_icon_small = null;
        target.center_play_icon_big = null;
        target.flNewsListNomalLeftRoundImage = null;
        target.saImgNewsRoundImage1 = null;
        target.saImgNewsRaf1 = null;
        target.saImgNewsRoundImage2 = null;
        target.saImgNewsRaf2 = null;
        target.saImgNewsRoundImage3 = null;
        target.saImgNewsRaf3 = null;
        target.includeNewsListItemIncludeNomalThreeImages = null;
        target.saImgNewsRaf = null;
        target.includeNewsListItemIncludeNomal = null;
        target.title_layout = null;
        target.subColItemClick = null;
        target.subColItemIv = null;
        target.subColItemNameIv = null;
        target.subColItemDyIv = null;
        target.subColItemDyRv = null;
        target.newsListItemOneSubscribeRecommendArticle = null;
        target.newsListItemOneSubscribeRecommendLayout = null;
        target.includeNewsListItemIncludeBigImage = null;
        // This is kept last because the field writes above dereference target, and the guard
        // checks the cleared value.
        target = null;
    }
}
