/*
 * Binds ImageGalleryActivity's header texts, view pager, download layout, back image and download
 * button from a source view. Clicks on the back image and the download button are forwarded to the
 * activity's onClick with the clicked view. Every lookup is required, so the layout must contain
 * all seven ids or the constructor throws partway through. unbind clears the same fields and
 * listeners and may run only once.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

public class ImageGalleryActivity_ViewBinding implements Unbinder {
  private ImageGalleryActivity target;

  /**
   * Held so unbind can clear the back image's listener after the activity's own field has been
   * nulled.
   */
  private View backView;

  private View downloadView;

  public ImageGalleryActivity_ViewBinding(final ImageGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageHeader = Utils.findRequiredViewAsType(source, R.id.tv_page_header, "field 'tvPageHeader'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.see_image_gallery_viewpager, "field 'viewPager'", ViewPager.class);
    // Clicks work on this ImageView because setting a click listener also makes the view
    // clickable.
    view = Utils.findRequiredView(source, R.id.see_image_gallery_back, "field 'seeImageGalleryBack' and method 'onClick'");
    target.seeImageGalleryBack = Utils.castView(view, R.id.see_image_gallery_back, "field 'seeImageGalleryBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutDetailDownloadImage = Utils.findRequiredViewAsType(source, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'", RelativeLayout.class);
    // These two header views must be TypefaceTextView, not just TextView; the lookup throws
    // IllegalStateException if the layout holds another class under the id.
    target.tvPageHeaderSingle = Utils.findRequiredViewAsType(source, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'", TypefaceTextView.class);
    target.tvPageHeaderSum = Utils.findRequiredViewAsType(source, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews' and method 'onClick'");
    target.imgBtnDetailPhotoDownloadNews = Utils.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews'", ImageButton.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the views means a second unbind throws at the check above instead of
    // clearing again.
    this.target = null;

    target.tvPageHeader = null;
    target.viewPager = null;
    target.seeImageGalleryBack = null;
    target.layoutDetailDownloadImage = null;
    target.tvPageHeaderSingle = null;
    target.tvPageHeaderSum = null;
    target.imgBtnDetailPhotoDownloadNews = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
