package com.galvovex.houdaoshangang.subscribe.adapter;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.cardslideview.BannerView;
import com.galvovex.houdaoshangang.subscribe.ui.SubNewsVerticalList;
import com.galvovex.houdaoshangang.util.RoundAngleFrameLayout;
import com.galvovex.houdaoshangang.view.CircleImageView;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.MyGridView;
import com.galvovex.houdaoshangang.widget.RippleView;
import com.galvovex.houdaoshangang.widget.RoundImageView;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewNoPadding;

//订阅
public class SubAdapter extends BaseRecyclerAdapter implements SubAdapterEvents.SubAdapterListener {

    /**
     * This is final, so it is fixed for the life of the adapter and must be set in every
     * constructor.
     */
    private final int footerType;

    /**
     * Each holder is a static nested class, so it keeps no reference to the adapter. It stores
     * only the views found in one item layout.
     */
    static class ViewHolderCountDown {
        /**
         * ButterKnife fills these fields by id lookup, so they must stay non-private and
         * non-static. Making one private breaks the generated binder.
         */
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countDown_img)
        ImageView countDownImg;

        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;

        ViewHolderCountDown(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This shares the title, see_ranking_list, see_ranking_layout and view_nomal_line ids with
     * ViewHolderSubMarkRanking. The lookup only searches the given item view, so equal ids across
     * layouts do not clash.
     */
    static class ViewHolderSubNewsRanking {

        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        /**
         * The ranking rows come from this list view, not from fixed slots as in the mark ranking
         * holder.
         */
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        ViewHolderSubNewsRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSubMarkRanking {

        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;


        /**
         * The layout has exactly three fixed entry slots, lv1 to lv3. Each slot needs all six of
         * its ids, or binding fails for the whole holder.
         */
        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;

        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;


        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;




        ViewHolderSubMarkRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }




    static class ViewHolderRecComments {

        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        /**
         * Only one flipper is bound here, so any extra flipper in the layout is left unreferenced.
         */
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.rec_bg_img)
        ImageView rec_bg_img;


        ViewHolderRecComments(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderOneSubRec {

        @BindView(R.id.img_news_list_item_big_riv_image)
        RoundImageView imgNewsListItemBigRivImage;
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.center_play_icon_small)
        ImageView center_play_icon_small;
        @BindView(R.id.center_play_icon_big)
        ImageView center_play_icon_big;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.sa_img_news_round_image1)
        RoundImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        RoundImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        RoundImageView saImgNewsRoundImage3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.title_layout)
        FrameLayout title_layout;

        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        /**
         * The article part and the subscribe part sit in one item. Each can be shown or hidden on
         * its own through these two layouts.
         */
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;

        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;


        /**
         * These three images and the stub below carry no binding, so ButterKnife leaves them null.
         * Every use must assign or null-check them first.
         */
        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        View itemView;
        ViewStub viewStub;

        ViewHolderOneSubRec(View view) {
            ButterKnife.bind(this, view);
            // This holder does not extend RecyclerView.ViewHolder, so the root view is kept here
            // by hand. Binding does not touch this field, so doing it before or after bind changes
            // nothing.
            itemView = view;
        }
    }

    /**
     * This needs only the gallery container. Its layout may hold anything else without affecting
     * binding.
     */
    static class ViewHolderSmallVideoSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        ViewHolderSmallVideoSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ll_gallery and column_gallery both have to be present in this item layout.
     */
    static class ViewHolderMoreSpecial {
     @BindView(R.id.column_gallery)
         RecyclerView columnGallery;
     @BindView(R.id.ll_gallery)
         LinearLayout layoutGallery;
            ViewHolderMoreSpecial(View view) {
                ButterKnife.bind(this, view);
            }
    }

    static class ViewHolderSingleSpecial {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;


        @BindView(R.id.news_list_item_sub_type)
        TextView news_list_item_sub_type;
        @BindView(R.id.news_sub_item_title_tv)
        TextView news_sub_item_title_tv;
        @BindView(R.id.right_into)
        TextView right_into;
        @BindView(R.id.news_list_item_sub_view)
        View news_list_item_sub_view;
        @BindView(R.id.splite_column_line)
        View splite_column_line;
        @BindView(R.id.banner_view)
        BannerView banner_view;
        @BindView(R.id.rec_top_layout)
        LinearLayout rec_top_layout;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSingleSub {
        @BindView(R.id.item_single_sub_title_civ)
        RoundImageView itemSingleSubTitleCiv;
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderRecSub {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        @BindView(R.id.news_list_item_sub_type)
        TextView news_list_item_sub_type;
        @BindView(R.id.news_sub_item_title_tv)
        TextView news_sub_item_title_tv;
        @BindView(R.id.news_list_item_sub_view)
        View news_list_item_sub_view;
        /**
         * This is the only public field in these holders. ButterKnife needs package access at
         * minimum, so public works just as well.
         */
        @BindView(R.id.column_gallery)
        public RecyclerView columnGallery;
        @BindView(R.id.splite_column_line)
        View spliteColumnLine;
        @BindView(R.id.rec_top_layout)
        LinearLayout rec_top_layout;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderSpecial {
        @BindView(R.id.img_bj)
        ImageView imgBj;
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;

        ViewHolderSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Like the other gallery holders, this binds ll_gallery, and also needs a splite_line view.
     */
    static class ViewHolderSubColumn {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        @BindView(R.id.splite_line)
        View splite_line;
        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderRec {
        @BindView(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;
        @BindView(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;

        @BindView(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @BindView(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;
        /**
         * The old fixed layout and the new grid view are both bound. The layout must contain both,
         * even if only one is shown at a time.
         */
        @BindView(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;

        @BindView(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;

        /**
         * These are four fixed recommendation slots, 1 to 4. Each needs its lay, iv and tv id.
         */
        @BindView(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;
        @BindView(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @BindView(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @BindView(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;
        @BindView(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @BindView(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @BindView(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;
        @BindView(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @BindView(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @BindView(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;
        @BindView(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;
        @BindView(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;

        /**
         * Both the logged-in and logged-out containers are bound together, so both must be present
         * in the layout.
         */
        @BindView(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;

        @BindView(R.id.sub_recommend_tv)
        TextView subRecommendTv;
        @BindView(R.id.sub_recommend_gv)
        GridView subRecommendGv;


        ViewHolderRec(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Ad item views are bound in the same way. parent_layout must be the id in this layout that
     * wraps the ad.
     */
    static class ViewHolderAd {

        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;

        @BindView(R.id.news_list_ad_item_v)
        View vSubHomeAd;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivAdTitle;
        @BindView(R.id.item_sub_title_tv)
        TextView tvAdTitle;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.ad_right_bottom_tag)
        TypefaceTextViewInCircle ad_right_bottom_tag;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsItemTitle;
        /**
         * The ad image sits in a RatioFrameLayout, so its height follows from its width and not
         * from the image.
         */
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;


        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
