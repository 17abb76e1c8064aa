/*
 * Binds the image-detail screen's views into ImageViewActivity: the error layout, image pager,
 * progress bar, header and title texts, the bottom bar with praise, comment, share and collect
 * buttons, and two back controls. Eleven of these views get a debouncing click listener that calls
 * the activity's single onClick with the clicked view, so onClick has to tell them apart by that
 * view. The binding keeps its own reference to each clickable view so that unbind can clear the
 * listeners after the activity fields are nulled. unbind may run only once.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ImageViewPager;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ImageViewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ImageViewActivity target;

  /**
   * Each of the eleven View fields in this class mirrors one clickable view and is used only to
   * remove that view's listener in unbind.
   */
  private View layoutErrorView;

  private View downloadView;

  private View detailBackView;

  private View commentPublishView;

  private View commentViewerView;

  private View praiseView;

  private View praiseCancelView;

  private View shareView;

  private View collectView;

  private View collectCancelView;

  private View navigationBackView;

  public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
    this.target = target;

    View view;
    // The error layout is bound as a plain View with no cast, so any view class under this id is
    // accepted; taps on it also go to onClick.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = view;
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType throws IllegalStateException both when the id is missing and when the
    // view has a different class, so the layout must match each type named here.
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    // ImageViewPager and MaterialProgressBar are concrete classes here, so a plain ViewPager or
    // ProgressBar under these ids fails at bind time.
    target.imageViewpager = Utils.findRequiredViewAsType(source, R.id.image_viewpager, "field 'imageViewpager'", ImageViewPager.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
    target.tvPageHeaderSingle = Utils.findRequiredViewAsType(source, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'", TypefaceTextView.class);
    target.tvPageHeaderSum = Utils.findRequiredViewAsType(source, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'", TypefaceTextView.class);
    // The download button is found by the id img_btn_detail_photo_download_news but stored in the
    // field imgBtnDetailPhotoDownload; the quoted string only labels error messages.
    view = Utils.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownload' and method 'onClick'");
    target.imgBtnDetailPhotoDownload = Utils.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownload'", ImageButton.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same tv_page_header id is bound here as TypefaceTextView, while the gallery bindings
    // accept a plain TextView, so this screen's layout needs the custom class.
    target.tvPageHeade = Utils.findRequiredViewAsType(source, R.id.tv_page_header, "field 'tvPageHeade'", TypefaceTextView.class);
    target.tvImgDetailTitleAd = Utils.findRequiredViewAsType(source, R.id.tv_img_detail_title_ad, "field 'tvImgDetailTitleAd'", TextView.class);
    target.tvImgDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'", TypefaceTextView.class);
    target.tvImgDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent'", TypefaceTextView.class);
    target.textImageScrollview = Utils.findRequiredViewAsType(source, R.id.text_image_scrollview, "field 'textImageScrollview'", ScrollView.class);
    target.llDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'llDetailBottom'", LinearLayout.class);
    target.layoutDetailDownloadImage = Utils.findRequiredViewAsType(source, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'", RelativeLayout.class);
    target.contentBotom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'contentBotom'", LinearLayout.class);
    // The back control is a whole LinearLayout, cast as such, and its click is forwarded to
    // onClick just like the buttons'.
    view = Utils.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
    target.llDetailBack = Utils.castView(view, R.id.lldetail_back, "field 'llDetailBack'", LinearLayout.class);
    detailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
    target.imgBtnCommentPublish = Utils.castView(view, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish'", ImageButton.class);
    commentPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = Utils.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
    commentViewerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Praise and praise-cancel are separate required buttons with their own listeners, so both ids
    // must exist in the layout together; collect and collect-cancel below follow the same rule.
    view = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
    target.imgDetailPraise = Utils.castView(view, R.id.img_detail_praise, "field 'imgDetailPraise'", ImageButton.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
    target.imgDetailPraiseCancle = Utils.castView(view, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle'", ImageButton.class);
    praiseCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The praise count text has no listener, so it is kept only as an activity field and needs no
    // mirror View in this binding.
    target.tvDetailPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
    target.imgBtnDetailShare = Utils.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
    target.imgBtnDetailCollect = Utils.castView(view, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect'", ImageButton.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
    target.imgBtnDetailCollectCancle = Utils.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'", ImageButton.class);
    collectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
    target.layout_praise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layout_praise'", LinearLayout.class);
    target.share_parent_layout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
    // The two blank views are looked up without a type, so any View subclass fits, and they get no
    // listener.
    target.blank_view1 = Utils.findRequiredView(source, R.id.blank_view1, "field 'blank_view1'");
    target.blank_view2 = Utils.findRequiredView(source, R.id.blank_view2, "field 'blank_view2'");
    // A second back-named control besides llDetailBack; both route to the same onClick, which has
    // to handle each of them.
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
    target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing id in these last lookups still throws after all the earlier fields and listeners
    // are set, leaving the activity partly bound.
    target.comment_publish_layout = Utils.findRequiredViewAsType(source, R.id.comment_publish_layout, "field 'comment_publish_layout'", LinearLayout.class);
    target.collect_parent_layout = Utils.findRequiredViewAsType(source, R.id.collect_parent_layout, "field 'collect_parent_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above instead of repeating the
    // work.
    this.target = null;

    // Every field the constructor set on the activity is nulled here, including the ones that have
    // no listener.
    target.layoutError = null;
    target.errorIv = null;
    target.imageViewpager = null;
    target.contentInitProgressbar = null;
    target.tvPageHeaderSingle = null;
    target.tvPageHeaderSum = null;
    target.imgBtnDetailPhotoDownload = null;
    target.tvPageHeade = null;
    target.tvImgDetailTitleAd = null;
    target.tvImgDetailTitle = null;
    target.tvImgDetailContent = null;
    target.textImageScrollview = null;
    target.llDetailBottom = null;
    target.layoutDetailDownloadImage = null;
    target.contentBotom = null;
    target.llDetailBack = null;
    target.imgBtnCommentPublish = null;
    target.imgBtnCommontViewer = null;
    target.imgDetailPraise = null;
    target.imgDetailPraiseCancle = null;
    target.tvDetailPraiseNum = null;
    target.imgBtnDetailShare = null;
    target.imgBtnDetailCollect = null;
    target.imgBtnDetailCollectCancle = null;
    target.commentNumTV = null;
    target.layout_praise = null;
    target.share_parent_layout = null;
    target.blank_view1 = null;
    target.blank_view2 = null;
    target.img_left_navagation_back = null;
    target.comment_publish_layout = null;
    target.collect_parent_layout = null;

    // Listeners are cleared through the binding's own references because the activity fields were
    // nulled above. Each listener captured target, so leaving them set would keep the activity
    // reachable from its views.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    detailBackView.setOnClickListener(null);
    detailBackView = null;
    commentPublishView.setOnClickListener(null);
    commentPublishView = null;
    commentViewerView.setOnClickListener(null);
    commentViewerView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    praiseCancelView.setOnClickListener(null);
    praiseCancelView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    collectCancelView.setOnClickListener(null);
    collectCancelView = null;
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
