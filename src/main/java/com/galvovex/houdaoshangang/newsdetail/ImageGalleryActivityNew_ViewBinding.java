/*
 * Wires the gallery screen's header text, view pager and two image buttons from a source view into
 * fields of ImageGalleryActivityNew. Clicks on both buttons go to the activity's one onClick
 * method, which receives the clicked view and must tell the two apart by it. unbind reverses this
 * and may run only once; a second call throws.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class ImageGalleryActivityNew_ViewBinding implements Unbinder {
  private ImageGalleryActivityNew target;

  /**
   * Kept apart from the activity's field so unbind can still reach the button and drop its
   * listener after that field is nulled.
   */
  private View downloadView;

  private View linkButtonView;

  public ImageGalleryActivityNew_ViewBinding(final ImageGalleryActivityNew target, View source) {
    this.target = target;

    View view;
    target.tvPageHeader = Utils.findRequiredViewAsType(source, R.id.tv_page_header, "field 'tvPageHeader'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.see_image_gallery_viewpager, "field 'viewPager'", ViewPager.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // get the listener; a missing id throws IllegalStateException here.
    view = Utils.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews' and method 'onClick'");
    target.imgBtnDetailPhotoDownloadNews = Utils.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews'", ImageButton.class);
    downloadView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_button, "field 'link_button' and method 'onClick'");
    target.link_button = Utils.castView(view, R.id.link_button, "field 'link_button'", ImageButton.class);
    linkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageGalleryActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail the check above instead of
    // touching the views twice.
    this.target = null;

    target.tvPageHeader = null;
    target.viewPager = null;
    target.imgBtnDetailPhotoDownloadNews = null;
    target.link_button = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    linkButtonView.setOnClickListener(null);
    linkButtonView = null;
  }
}
