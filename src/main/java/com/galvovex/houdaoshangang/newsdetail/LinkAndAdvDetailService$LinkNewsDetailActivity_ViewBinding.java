/*
 * Binds the views of the link and ad detail screen into the activity's fields and wires eleven of
 * them to the activity's single onClick handler. The constructor looks up each view by id under
 * source and assigns it to the matching target field, checking its class. For each clickable view
 * it also keeps the view in a private field, so unbind can later remove the listener. unbind is
 * meant to run once after binding: it nulls every target field, then detaches and drops each kept
 * view.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class LinkAndAdvDetailService$LinkNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private LinkAndAdvDetailService.LinkNewsDetailActivity target;

  /**
   * Each of the eleven fields below holds the same view that was assigned to the matching target
   * field. They exist only so unbind can clear that view's click listener.
   */
  private View layoutErrorView;

  private View backBtnView;

  private View shareBtnView;

  private View collectBtnView;

  private View collectCancleBtnView;

  private View commontBtnView;

  private View imgBtnCommontViewerView;

  private View praiseBtnView;

  private View praiseCancleBtnView;

  private View imgCloseView;

  private View leftIvView;

  /**
   * source is the root searched for every id. Each required lookup throws if the id is absent or
   * the view is not of the requested class, and the quoted description names the field (and
   * method) in the error message. No lookup depends on another, so their order matters only for
   * which missing view is reported first.
   */
  public LinkAndAdvDetailService$LinkNewsDetailActivity_ViewBinding(final LinkAndAdvDetailService.LinkNewsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLayoutNewDetal = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'mLayoutNewDetal'", FrameLayout.class);
    target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.nf_progress_bar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
    // For a view that is both a field and a click target, the raw view is found first and then
    // cast. That way the same reference can be stored for unbind and receive the listener.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // Every clickable view forwards to the same target.onClick, which tells them apart by view id.
    // The debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
    target.collectCancleBtn = Utils.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
    collectCancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
    target.commontBtn = Utils.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
    commontBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = Utils.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
    imgBtnCommontViewerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
    target.praiseBtn = Utils.castView(view, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
    praiseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
    target.praiseCancleBtn = Utils.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
    praiseCancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.praiseNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
    // This lookup and the blank view and toolbar lookups pass no class, so the field receives a
    // plain View and no cast check is made.
    target.vLinkAndAdvDetailContent = Utils.findRequiredView(source, R.id.v_link_and_adv_detail_content, "field 'vLinkAndAdvDetailContent'");
    target.layout_praise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layout_praise'", LinearLayout.class);
    target.share_parent_layout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
    target.blank_view1 = Utils.findRequiredView(source, R.id.blank_view1, "field 'blank_view1'");
    target.blank_view2 = Utils.findRequiredView(source, R.id.blank_view2, "field 'blank_view2'");
    target.collect_parent_layout = Utils.findRequiredViewAsType(source, R.id.collect_parent_layout, "field 'collect_parent_layout'", FrameLayout.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topToolbar = Utils.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
    target.tvHomeImg = Utils.findRequiredViewAsType(source, R.id.tv_home_img, "field 'tvHomeImg'", ImageView.class);
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mLeftIv' and method 'onClick'");
    target.mLeftIv = Utils.castView(view, R.id.img_left, "field 'mLeftIv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content_botom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'content_botom'", LinearLayout.class);
    target.fullVieoLayout = Utils.findRequiredViewAsType(source, R.id.fullVieoLayout, "field 'fullVieoLayout'", RelativeLayout.class);
    target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'top_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local before the field is cleared, so the lines below can still null
    // its members.
    LinkAndAdvDetailService.LinkNewsDetailActivity target = this.target;
    // A second call finds target already null and throws here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is released, including views bound without a listener.
    target.mLayoutNewDetal = null;
    target.nfProgressBar = null;
    target.layoutError = null;
    target.errorIv = null;
    target.backBtn = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.collectCancleBtn = null;
    target.commontBtn = null;
    target.imgBtnCommontViewer = null;
    target.praiseBtn = null;
    target.praiseCancleBtn = null;
    target.praiseNumTV = null;
    target.layoutBottom = null;
    target.commentNumTV = null;
    target.vLinkAndAdvDetailContent = null;
    target.layout_praise = null;
    target.share_parent_layout = null;
    target.blank_view1 = null;
    target.blank_view2 = null;
    target.collect_parent_layout = null;
    target.layout_content = null;
    target.img_close = null;
    target.topToolbar = null;
    target.tvHomeImg = null;
    target.tv_home_title = null;
    target.mLeftIv = null;
    target.content_botom = null;
    target.fullVieoLayout = null;
    target.top_parent_layout = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener that points back to the activity.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    collectCancleBtnView.setOnClickListener(null);
    collectCancleBtnView = null;
    commontBtnView.setOnClickListener(null);
    commontBtnView = null;
    imgBtnCommontViewerView.setOnClickListener(null);
    imgBtnCommontViewerView = null;
    praiseBtnView.setOnClickListener(null);
    praiseBtnView = null;
    praiseCancleBtnView.setOnClickListener(null);
    praiseCancleBtnView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
