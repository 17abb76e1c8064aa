/*
 * Connects AudioContentActivity's view fields and click handler to the inflated layout in the same
 * way ButterKnife bindings do. The constructor looks up each view by id in source, casts it and
 * assigns it to the target's fields. The five clickable views (back, share, download and the two
 * tabs) get a DebouncingOnClickListener that forwards to target.onClick, and they are kept in
 * fields so unbind can detach them. unbind clears every bound field, removes those listeners, and
 * throws IllegalStateException on a second call.
 */
package com.galvovex.houdaoshangang.audio.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

public class AudioContentActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind, which uses null to detect a repeated unbind.
   */
  private AudioContentActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener.
   */
  private View viewLeftBack;

  private View viewShareBtn;

  private View viewDownloadBtn;

  private View viewIntroLayout;

  private View viewAudioLayout;

  /**
   * findRequiredView and castView throw IllegalStateException when an id is missing or has the
   * wrong type, and the description strings become part of that message.
   */
  public AudioContentActivity_ViewBinding(final AudioContentActivity target, View source) {
    this.target = target;



    this.viewLeftBack = Utils.findRequiredView(source, com.galvovex.houdaoshangang.R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(this.viewLeftBack,com.galvovex.houdaoshangang.R.id.left_back,"field 'left_back'",ImageView.class);
    ((View) this.viewLeftBack).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });


    // Views without click handling are looked up and cast in a single call.
    target.bg_img_details = Utils.findRequiredViewAsType(source, R.id.bg_img_details, "field 'bg_img_details'",ImageView.class);
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'",ImageView.class);
    target.click_count = Utils.findRequiredViewAsType(source, R.id.click_count, "field 'click_count'",TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",TextView.class);
    // Share is bound even when setupTopLayout hides it, because hiding changes only visibility.
    viewShareBtn = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
    target.share_btn = Utils.castView(viewShareBtn,R.id.share_btn,"field 'share_btn'",ImageView.class);
    ((View) viewShareBtn).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    this.viewDownloadBtn = Utils.findRequiredView(source, R.id.download_btn, "field 'download_btn' and method 'onClick'");
    target.download_btn = Utils.castView(this.viewDownloadBtn,R.id.download_btn,"field 'download_btn'",ImageView.class);
    ((View) this.viewDownloadBtn).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    this.viewIntroLayout = Utils.findRequiredView(source,R.id.intro_layout,"field 'intro_layout' and method 'onClick'");
    target.intro_layout = Utils.castView(this.viewIntroLayout,R.id.intro_layout,"field 'intro_layout'",LinearLayout.class);
    ((View) this.viewIntroLayout).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    this.viewAudioLayout = Utils.findRequiredView(source,R.id.audio_layout,"field 'audio_layout' and method 'onClick'");
    target.audio_layout = Utils.castView(this.viewAudioLayout,R.id.audio_layout,"field 'audio_layout'",LinearLayout.class);
    ((View) this.viewAudioLayout).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });


    target.intro_tv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'intro_tv'",TextView.class);
    target.audio_tv = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'audio_tv'",TextView.class);
    // The underlines are bound as plain View with no cast, matching the field types.
    target.intro_line = Utils.findRequiredView(source, R.id.intro_line, "field 'intro_line'");
    target.audio_line = Utils.findRequiredView(source, R.id.audio_line, "field 'audio_line'");
    target.top_layout = Utils.findRequiredViewAsType(source,R.id.top_layout,"field 'top_layout'",FrameLayout.class);
    target.top_center_layout = Utils.findRequiredViewAsType(source,R.id.top_center_layout,"field 'top_center_layout'",LinearLayout.class);
    target.vpNews = Utils.findRequiredViewAsType(source,R.id.viewpager,"field 'vpNews'",ViewPagerSlide.class);
    target.tab_parent_layout = Utils.findRequiredViewAsType(source,R.id.tab_parent_layout,"field 'tab_parent_layout'",RelativeLayout.class);

  }

  /**
   * Clears the target first, so any later call finds it null and throws.
   */
  @Override
  public void unbind() {
    AudioContentActivity activity = target;
    if (activity == null)
      throw new IllegalStateException("Bindings already cleared.");
    else {
      target = null;



      // Each bound field is nulled so the activity no longer refers to these views.
      activity.left_back = null;
      activity.bg_img_details = null;
      activity.left_img = null;
      activity.click_count = null;
      activity.title = null;
      activity.share_btn = null;
      activity.download_btn = null;
      activity.intro_layout = null;
      activity.audio_layout = null;
      activity.intro_tv = null;
      activity.audio_tv = null;
      activity.intro_line = null;
      activity.audio_line = null;
      activity.top_layout = null;
      activity.top_center_layout = null;
      activity.vpNews = null;
      activity.tab_parent_layout = null;
      // Removing the listeners drops their references to the activity.
      this.viewLeftBack.setOnClickListener(null);
      this.viewLeftBack = null;
      ((View) viewShareBtn).setOnClickListener(null);
      this.viewShareBtn = null;
      this.viewDownloadBtn.setOnClickListener(null);
      this.viewDownloadBtn = null;
      this.viewIntroLayout.setOnClickListener(null);
      this.viewIntroLayout = null;
      ((View) viewAudioLayout).setOnClickListener(null);
      this.viewAudioLayout = null;
      return;
    }
  }
}
