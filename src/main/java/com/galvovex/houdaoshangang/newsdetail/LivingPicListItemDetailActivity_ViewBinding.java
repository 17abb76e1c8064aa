/*
 * Wires the views of the living-picture detail screen into its activity. The constructor looks up
 * each required view in source by id and casts it into the matching target field. Clicks on the
 * living, discussing, back, comment and share views all go to the activity's one onClick. Those
 * five views are also kept in private fields so unbind can detach their listeners. unbind nulls
 * every bound field and may run only once after the constructor.
 */
package com.galvovex.houdaoshangang.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class LivingPicListItemDetailActivity_ViewBinding implements Unbinder {
  private LivingPicListItemDetailActivity target;

  /**
   * Click-bound views are held here as well as on the target, because unbind nulls the target
   * fields first and still needs these references to remove the listeners.
   */
  private View viewBtnLiving;

  private View viewBtnDiscussing;

  private View viewShare;

  private View viewComment;

  private View viewBack;

  public LivingPicListItemDetailActivity_ViewBinding(final LivingPicListItemDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.seeListItemRlay = Utils.findRequiredViewAsType(source, R.id.living_list_item_detail_rl, "field 'seeListItemRlay'", RelativeLayout.class);
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // missing from source. castView on the next line throws the same way if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving' and method 'onClick'");
    target.seeListItemDetailBtnLiving = Utils.castView(view, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'", TextView.class);
    viewBtnLiving = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a quick double tap calls onClick once. All five click views share target.onClick,
    // which receives the tapped view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
    target.seeListItemDetailBtnDiscussing = Utils.castView(view, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'", TextView.class);
    viewBtnDiscussing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are bound with findRequiredViewAsType, which does the lookup and
    // the type check in one call.
    target.seeListItemDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'", FrameLayout.class);
    target.viewpagerDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack' and method 'onClick'");
    target.seeListItemDetailBack = Utils.castView(view, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
    target.seeListItemDetailComment = Utils.castView(view, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'", ImageView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
    target.seeListItemDetailShare = Utils.castView(view, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LivingPicListItemDetailActivity target = this.target;
    // A second unbind throws here instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent, so the check above fails on any later
    // call.
    this.target = null;

    target.seeListItemRlay = null;
    target.seeListItemDetailBtnLiving = null;
    target.seeListItemDetailBtnDiscussing = null;
    target.seeListItemDetailFragmentContent = null;
    target.viewpagerDetailFragmentContent = null;
    target.seeListItemDetailBack = null;
    target.seeListItemDetailComment = null;
    target.seeListItemDetailShare = null;

    // Each anonymous listener captures the activity through the final target parameter. Removing
    // the listeners means views that outlive the activity no longer keep it reachable.
    viewBtnLiving.setOnClickListener(null);
    viewBtnLiving = null;
    viewBtnDiscussing.setOnClickListener(null);
    viewBtnDiscussing = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
