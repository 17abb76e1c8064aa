package com.galvovex.houdaoshangang.subscribe.adapter;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseRecyclerAdapter;
import com.galvovex.houdaoshangang.util.RoundAngleFrameLayout;
import com.galvovex.houdaoshangang.view.RatioFrameLayout;
import com.galvovex.houdaoshangang.widget.NewHeaderView;
import com.galvovex.houdaoshangang.widget.RoundImageView;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

/**
 * The holders below are plain static classes, not RecyclerView.ViewHolder subclasses, so they hold
 * no reference to the adapter. Each one looks up its views once, when it is constructed.
 */
public class SubAdapter extends BaseRecyclerAdapter implements SubAdapterContract.SubAdapterListener{
    private final int TYPE_TEXT;

    static class ViewHolderBig {
        @BindView(R.id.img_news_item_big_riv_image)
        RoundImageView imgNewsItemBigImageRou;//图片
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;//图片父布局
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;//图片当前类型
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;//左边类型
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;//右上角类型

        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;//右下时间
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;//新旧样式角标

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;//标题
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;//视频播放器的标题
        @BindView(R.id.sub_title)
        TextView sub_title;//专辑中的标题

        @BindView(R.id.new_style_top_margin)
        View new_style_top_margin;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        /**
         * This id is bound as a FrameLayout here but as a LinearLayout in the other two holders.
         * The big-item layout and the other item layouts must each keep their own container type
         * for it, or binding fails.
         */
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.new_style_bottom_margin)
        View new_style_bottom_margin;

        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        /**
         * This ViewStub is not bound. It is null until it is set elsewhere.
         */
        ViewStub viewStub;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        View rootView;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        //底部
        @BindView(R.id.tv_news_item_publish_time) //时间戳
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_news_item_time_icon) //时间戳信息
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.img_comment_count_ico) //评论数信息
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @BindView(R.id.tv_news_item_living_time) //直播标题
        TextView tvNewsItemLivingTime;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;

        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.news_bottom_layout)
        LinearLayout news_bottom_layout;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;

        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleBig;//标题
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleBig;//图标

        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout item_sub_home_big_context_lay;

        /**
         * Each holder searches only its own root view, so an id only needs to be unique within one
         * item layout. If an id appears twice in that layout, the first match in the tree is
         * bound.
         */
        ViewHolderBig(View rootView) {
            this.rootView = rootView;
            // ButterKnife fills every @BindView field from this root view. A required id that is
            // missing, or a view whose type does not match the field, fails right here at
            // construction rather than later when the view is used. The fields therefore stay
            // non-private, because ButterKnife cannot bind private fields.
            ButterKnife.bind(this, rootView);
        }
    }


    /**
     * This holder binds the views of both included sections in one pass. Its layout must therefore
     * contain both the normal section and the three-image section, including every id with the _1
     * or 2 suffix.
     */
    static class ViewHolderNomal {
        @BindView(R.id.item_sub_title_lay)
        LinearLayout item_sub_title_lay;
        /**
         * This holder requires a RoundImageView under item_sub_title_riv, while the other holders
         * accept any ImageView for the same id. Changing the view class in this layout breaks the
         * binding here only.
         */
        @BindView(R.id.item_sub_title_riv)
        RoundImageView item_sub_title_riv;//图标
        @BindView(R.id.item_sub_title_tv)
        TextView item_sub_title_tv;//专辑中的标题

        /**
         * This is a LinearLayout here, unlike the FrameLayout of the same id in ViewHolderBig.
         */
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        //右边type
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;//图片当前类型
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;//左边类型
        /**
         * These are not bound by ButterKnife and are null until assigned by hand.
         */
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;

        //中间type
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.tv_news_item_type_1)
        ImageView tv_news_item_type_1;//图片当前类型
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;//标题
        @BindView(R.id.sub_title)
        TextView sub_title;//专辑中的标题
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;//标题


        //新闻道底部
        @BindView(R.id.tv_news_item_publish_time) //时间戳
        TextView tvNewsItemPublishTime;
        @BindView(R.id.news_item_publish_time_blank)
        TextView news_item_publish_time_blank;

        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tv_news_item_publish_time_1;
        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;

        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.img_comment_ico) //评论数信息
        ImageView imgCommentIco;


        @BindView(R.id.tv_news_item_living_time) //直播标题
        TextView tvNewsItemLivingTime;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;

        @BindView(R.id.tv_read_count) //阅读数信息
        TextView tvReadCount;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.readCount_ico) //阅读数信息
        ImageView readCountIco;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.activites_right_tag1)
        ImageView activites_right_tag1;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        @BindView(R.id.top_blank_view)
        View top_blank_view;
        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;
        @BindView(R.id.read_count_blank)
        TextView read_count_blank;
        ViewStub viewStub;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;

        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.bottom_stick_top2)
        TextView bottom_stick_top2;
        /**
         * This holds the include root for the normal variant. The include root for the three-image
         * variant is bound on the next field.
         */
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;//普通
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;//三张图片

        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.sub_title_three_type)
        TextView sub_title_three_type;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        View rootView;

        ViewHolderNomal(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Like ViewHolderNomal, this binds three image slots and their RoundAngleFrameLayout wrappers.
     * It has no separate three-image include, so all of these ids must sit directly in this one
     * layout.
     */
    static class ViewHolderImageNomal {
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleImageNomal;//图标
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleImageNomal;//专辑中的标题

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        /**
         * These are left null by ButterKnife until they are set.
         */
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;//图片当前类型
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;//标题
        @BindView(R.id.sub_title)
        TextView sub_title;//专辑中的标题

        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;

        //底部
        @BindView(R.id.tv_news_item_publish_time) //时间戳
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_time_ico) //时间戳信息
        ImageView imgTimeIco;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_comment_count) //评论数信息
        ImageView imgCommentCount;

        @BindView(R.id.tv_news_item_living_time) //直播标题
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;

        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_read_count) //阅读数信息
        ImageView imgReadCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        /**
         * This is neither bound nor assigned in the constructor.
         */
        ViewStub viewStub;
        View rootView;

        ViewHolderImageNomal(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

	/**
	 * Unlike the other holders, this one calls no ButterKnife bind. headerView is null until
	 * assigned directly.
	 */
	private static class HeaderHolder {
		NewHeaderView headerView;
	}
}
