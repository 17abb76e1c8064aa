/*
 * Butter Knife binding for PublishCreationActivity: the constructor finds each required view in
 * the source hierarchy, casts it to the activity field's type and stores it, and wires nine
 * clickable views to the activity's single onViewClicked handler. unbind reverses this, clearing
 * every activity field and detaching the listeners, and it may run only once per binding. The
 * constructor needs the activity's layout to be inflated already, because every lookup is required
 * and fails on a missing id.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.floatingAction.FloatingActionButton;
import com.galvovex.houdaoshangang.view.RichEditor;
import com.tencent.smtt.sdk.WebView;

public class PublishCreationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PublishCreationActivity target;

  /**
   * This and the following View fields keep their own references to the clickable views, so unbind
   * can still remove their listeners after it has nulled the activity's fields.
   */
  private View viewLeftBack;

  private View viewThreeImage1;

  private View viewThreeImage2;

  private View viewThreeImage3;

  private View viewSingleImageLayout;

  private View viewButtonPublish;

  private View viewButtonSave;

  private View viewTopicTv;

  private View viewArticleContentHint;

  /**
   * source is the root that is searched; each description string goes into the exception message
   * when an id is missing or the view has the wrong type.
   */
  public PublishCreationActivity_ViewBinding(final PublishCreationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.left_back is absent, and castView then checks that the found
    // view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onViewClicked'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    viewLeftBack = view;
    // Every click listener forwards to the same onViewClicked, so that method has to tell the nine
    // views apart by the clicked view; the debouncing listener filters rapid repeated taps before
    // they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // view1 is stored as a plain View, so no type check is applied to it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'top_parent_layout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edt_article_title = Utils.findRequiredViewAsType(source, R.id.edt_article_title, "field 'edt_article_title'", EditText.class);
    target.spinnerTitleImage = Utils.findRequiredViewAsType(source, R.id.spinner_title_image, "field 'spinnerTitleImage'", Spinner.class);
    target.three_images_title_layout = Utils.findRequiredViewAsType(source, R.id.three_images_title_layout, "field 'three_images_title_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.three_image1, "field 'three_image1' and method 'onViewClicked'");
    target.three_image1 = Utils.castView(view, R.id.three_image1, "field 'three_image1'", ImageView.class);
    viewThreeImage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_image2, "field 'three_image2' and method 'onViewClicked'");
    target.three_image2 = Utils.castView(view, R.id.three_image2, "field 'three_image2'", ImageView.class);
    viewThreeImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_image3, "field 'three_image3' and method 'onViewClicked'");
    target.three_image3 = Utils.castView(view, R.id.three_image3, "field 'three_image3'", ImageView.class);
    viewThreeImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field single_image_parent_layout is bound from the id single_image_title_layout, so a
    // rename of either the field or the layout id has to be matched here.
    target.single_image_parent_layout = Utils.findRequiredViewAsType(source, R.id.single_image_title_layout, "field 'single_image_parent_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.single_image_layout, "field 'single_image_layout' and method 'onViewClicked'");
    target.single_image_layout = Utils.castView(view, R.id.single_image_layout, "field 'single_image_layout'", RelativeLayout.class);
    viewSingleImageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.single_image = Utils.findRequiredViewAsType(source, R.id.single_image, "field 'single_image'", ImageView.class);
    // Both the publish and save buttons use the project's own FloatingActionButton class; any
    // other view type at these ids makes castView throw.
    view = Utils.findRequiredView(source, R.id.button_publish, "field 'button_publish' and method 'onViewClicked'");
    target.button_publish = Utils.castView(view, R.id.button_publish, "field 'button_publish'", FloatingActionButton.class);
    viewButtonPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "field 'button_save' and method 'onViewClicked'");
    target.button_save = Utils.castView(view, R.id.button_save, "field 'button_save'", FloatingActionButton.class);
    viewButtonSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_tv, "field 'topic_tv' and method 'onViewClicked'");
    target.topic_tv = Utils.castView(view, R.id.topic_tv, "field 'topic_tv'", TextView.class);
    viewTopicTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_content_hint, "field 'article_content_hint' and method 'onViewClicked'");
    target.article_content_hint = Utils.castView(view, R.id.article_content_hint, "field 'article_content_hint'", TextView.class);
    viewArticleContentHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor.class);
    // editor_height is cast to the com.tencent.smtt.sdk WebView rather than the platform WebView,
    // so the layout element must be of that class.
    target.editor_height = Utils.findRequiredViewAsType(source, R.id.editor_height, "field 'editor_height'", WebView.class);
    target.red_dot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'red_dot'", TextView.class);
    target.three_framelayout1 = Utils.findRequiredViewAsType(source, R.id.three_framelayout1, "field 'three_framelayout1'", FrameLayout.class);
    target.three_framelayout2 = Utils.findRequiredViewAsType(source, R.id.three_framelayout2, "field 'three_framelayout2'", FrameLayout.class);
    target.three_framelayout3 = Utils.findRequiredViewAsType(source, R.id.three_framelayout3, "field 'three_framelayout3'", FrameLayout.class);
  }

  /**
   * Clears all bindings so the activity's fields and the views' listeners stop referring to each
   * other.
   */
  @Override
  public void unbind() {
    PublishCreationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field of the activity is nulled so the activity no longer holds views from the
    // inflated hierarchy.
    target.left_back = null;
    target.view1 = null;
    target.top_parent_layout = null;
    target.title = null;
    target.edt_article_title = null;
    target.spinnerTitleImage = null;
    target.three_images_title_layout = null;
    target.three_image1 = null;
    target.three_image2 = null;
    target.three_image3 = null;
    target.single_image_parent_layout = null;
    target.single_image_layout = null;
    target.single_image = null;
    target.button_publish = null;
    target.button_save = null;
    target.topic_tv = null;
    target.article_content_hint = null;
    target.editor = null;
    target.editor_height = null;
    target.red_dot = null;
    target.three_framelayout1 = null;
    target.three_framelayout2 = null;
    target.three_framelayout3 = null;

    // Each anonymous listener captures the activity; removing the listeners stops the views from
    // keeping the activity reachable, and the saved references are then dropped.
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
    viewThreeImage1.setOnClickListener(null);
    viewThreeImage1 = null;
    viewThreeImage2.setOnClickListener(null);
    viewThreeImage2 = null;
    viewThreeImage3.setOnClickListener(null);
    viewThreeImage3 = null;
    viewSingleImageLayout.setOnClickListener(null);
    viewSingleImageLayout = null;
    viewButtonPublish.setOnClickListener(null);
    viewButtonPublish = null;
    viewButtonSave.setOnClickListener(null);
    viewButtonSave = null;
    viewTopicTv.setOnClickListener(null);
    viewTopicTv = null;
    viewArticleContentHint.setOnClickListener(null);
    viewArticleContentHint = null;
  }
}
