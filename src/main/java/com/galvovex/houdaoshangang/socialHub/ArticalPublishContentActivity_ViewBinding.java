/*
 * Connects the views of an article-editing screen to fields on ArticalPublishContentActivity and
 * sends every click on them to that activity's single onClick method. The constructor looks up
 * each view by resource id under a given root, checks its type, stores it on the activity and
 * attaches a debouncing click listener. Each view is also kept here as a plain View, so that
 * unbind can later detach the listeners. unbind then clears the activity's fields and these
 * references. The activity's fields are written directly from this class, so they must stay
 * visible to code in this package.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RichEditor;

public class ArticalPublishContentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and whose onClick receives the clicks. It is non-null from
   * construction until the first unbind, and unbind uses its null state as the sign that the
   * bindings are already cleared.
   */
  private ArticalPublishContentActivity target;

  /**
   * Untyped copy of the editor view, kept only so that unbind can remove the click listener after
   * the activity's own field has been set to null. The other View fields below follow the same
   * pattern, one per bound view.
   */
  private View viewEditor;

  private View viewImgbtnArticalTypefaceStyle;

  private View viewImgbtnArticalTypefaceColor;

  private View viewImgbtnArticalTypefaceBgColor;

  private View viewImgbtnArticalInsertImage;

  private View viewImgbtnArticalInsertVedio;

  private View viewImgbtnArticalInsertLink;

  private View viewImgbtnArticalShowKeyboard;

  private View viewImgbtnArticalTypefaceStyleBold;

  private View viewImgbtnArticalTypefaceStyleItalic;

  private View viewImgbtnArticalTypefaceStyleUnderline;

  /**
   * Holds the row container rather than a button. Containers get their own listener because a
   * click on their empty area, outside any clickable child, reaches them and not a child.
   */
  private View viewLlBoldItalicUnderline;

  private View viewImgbtnArticalTypefaceStyleAlignLeft;

  private View viewImgbtnArticalTypefaceStyleAlignCenter;

  private View viewImgbtnArticalTypefaceStyleAlignRight;

  private View viewLlAlign;

  private View viewImgbtnArticalTypefaceStyleHeading1;

  private View viewImgbtnArticalTypefaceStyleHeading2;

  private View viewImgbtnArticalTypefaceStyleHeading3;

  private View viewImgbtnArticalTypefaceStyleHeading4;

  private View viewImgbtnArticalTypefaceStyleHeading5;

  private View viewLlHeadSize;

  private View viewLlTypefaceMore;

  /**
   * The swatch fields numbered one to ten hold separate views, each bound to its own resource id.
   * Nothing here ties a number to a colour; onClick has to tell the swatches apart from the view
   * it is given.
   */
  private View viewImgTypefaceColor1;

  private View viewImgTypefaceColor2;

  private View viewImgTypefaceColor3;

  private View viewImgTypefaceColor4;

  private View viewImgTypefaceColor5;

  private View viewImgTypefaceColor6;

  private View viewImgTypefaceColor7;

  private View viewImgTypefaceColor8;

  private View viewImgTypefaceColor9;

  private View viewImgTypefaceColor10;

  private View viewLlTypefaceColorMore;

  private View viewImgTypefaceBgColor1;

  private View viewImgTypefaceBgColor2;

  private View viewImgTypefaceBgColor3;

  private View viewImgTypefaceBgColor4;

  private View viewImgTypefaceBgColor5;

  private View viewImgTypefaceBgColor6;

  private View viewImgTypefaceBgColor7;

  private View viewImgTypefaceBgColor8;

  private View viewImgTypefaceBgColor9;

  private View viewImgTypefaceBgColor10;

  private View viewLlTypefaceBgColorMore;

  private View viewLlEditOperation;

  /**
   * source is the root that each id is searched under, so the layout must already contain all
   * these views when this runs, normally after the activity has set its content view. If any id is
   * missing or has the wrong type, an exception leaves the constructor part-way through. Fields
   * and listeners set before that point stay in place, and no Unbinder is returned to the caller.
   */
  public ArticalPublishContentActivity_ViewBinding(final ArticalPublishContentActivity target,
      View source) {
    this.target = target;

    // One local is reused for every lookup; each block overwrites it before using it.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source's tree. The
    // quoted text names the field and method and is used only in that error message.
    view = Utils.findRequiredView(source, R.id.editor, "field 'editor' and method 'onClick'");
    // castView checks the found view against RichEditor and throws IllegalStateException on a
    // mismatch, so the activity field is never assigned a view of the wrong kind.
    target.editor = Utils.castView(view, R.id.editor, "field 'editor'", RichEditor.class);
    // Saved as a View here because unbind only needs to call setOnClickListener(null) on it, and
    // the activity's typed field may already be null by then.
    viewEditor = view;
    // Setting a click listener also makes the view clickable. DebouncingOnClickListener keeps its
    // enabled flag as static state shared by all its instances. After one click is passed to
    // doClick, later clicks on any view bound this way are dropped until the main thread runs the
    // re-enable task that the listener posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so every bound view holds a
        // reference to the activity until unbind replaces the listener with null.
        target.onClick(v);
      }
    });
    // Same four steps as the editor: find, cast to the declared type, keep an untyped copy, attach
    // a listener. Only the id, field name and cast class change from block to block.
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style, "field 'imgbtnArticalTypefaceStyle' and method 'onClick'");
    target.imgbtnArticalTypefaceStyle = Utils.castView(view, R.id.imgbtn_artical_typeface_style, "field 'imgbtnArticalTypefaceStyle'", ImageButton.class);
    viewImgbtnArticalTypefaceStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The colour toolbar button has an id separate from the colour swatches further down, so
    // onClick sees it as a different view.
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_color, "field 'imgbtnArticalTypefaceColor' and method 'onClick'");
    target.imgbtnArticalTypefaceColor = Utils.castView(view, R.id.imgbtn_artical_typeface_color, "field 'imgbtnArticalTypefaceColor'", ImageButton.class);
    viewImgbtnArticalTypefaceColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_bg_color, "field 'imgbtnArticalTypefaceBgColor' and method 'onClick'");
    target.imgbtnArticalTypefaceBgColor = Utils.castView(view, R.id.imgbtn_artical_typeface_bg_color, "field 'imgbtnArticalTypefaceBgColor'", ImageButton.class);
    viewImgbtnArticalTypefaceBgColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The insert buttons share the single onClick entry point. The method cannot tell which
    // control fired from anything but the View argument, since no other data is passed.
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_insert_image, "field 'imgbtnArticalInsertImage' and method 'onClick'");
    target.imgbtnArticalInsertImage = Utils.castView(view, R.id.imgbtn_artical_insert_image, "field 'imgbtnArticalInsertImage'", ImageButton.class);
    viewImgbtnArticalInsertImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_insert_vedio, "field 'imgbtnArticalInsertVedio' and method 'onClick'");
    target.imgbtnArticalInsertVedio = Utils.castView(view, R.id.imgbtn_artical_insert_vedio, "field 'imgbtnArticalInsertVedio'", ImageButton.class);
    viewImgbtnArticalInsertVedio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_insert_link, "field 'imgbtnArticalInsertLink' and method 'onClick'");
    target.imgbtnArticalInsertLink = Utils.castView(view, R.id.imgbtn_artical_insert_link, "field 'imgbtnArticalInsertLink'", ImageButton.class);
    viewImgbtnArticalInsertLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The keyboard button is bound like any other toolbar button; any keyboard handling depends on
    // what onClick does with this view.
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_show_keyboard, "field 'imgbtnArticalShowKeyboard' and method 'onClick'");
    target.imgbtnArticalShowKeyboard = Utils.castView(view, R.id.imgbtn_artical_show_keyboard, "field 'imgbtnArticalShowKeyboard'", ImageButton.class);
    viewImgbtnArticalShowKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bold, italic and underline buttons sit before their container in the binding order. The
    // order of these blocks only decides which lookup fails first; it does not change how clicks
    // are routed.
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_bold, "field 'imgbtnArticalTypefaceStyleBold' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleBold = Utils.castView(view, R.id.imgbtn_artical_typeface_style_bold, "field 'imgbtnArticalTypefaceStyleBold'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_italic, "field 'imgbtnArticalTypefaceStyleItalic' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleItalic = Utils.castView(view, R.id.imgbtn_artical_typeface_style_italic, "field 'imgbtnArticalTypefaceStyleItalic'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleItalic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_underline, "field 'imgbtnArticalTypefaceStyleUnderline' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleUnderline = Utils.castView(view, R.id.imgbtn_artical_typeface_style_underline, "field 'imgbtnArticalTypefaceStyleUnderline'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleUnderline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row container is cast to LinearLayout, so the layout must declare a LinearLayout or a
    // subclass of it under this id. Any other ViewGroup fails the cast during binding.
    view = Utils.findRequiredView(source, R.id.ll_bold_italic_underline, "field 'llBoldItalicUnderline' and method 'onClick'");
    target.llBoldItalicUnderline = Utils.castView(view, R.id.ll_bold_italic_underline, "field 'llBoldItalicUnderline'", LinearLayout.class);
    viewLlBoldItalicUnderline = view;
    // Attaching a listener makes this container clickable too. A touch that lands inside it but
    // misses its buttons is still consumed here, and onClick receives the container view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The alignment buttons use the same wiring. Their container, bound after the third of them,
    // gets its own listener in the same way as the style row.
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_align_left, "field 'imgbtnArticalTypefaceStyleAlignLeft' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleAlignLeft = Utils.castView(view, R.id.imgbtn_artical_typeface_style_align_left, "field 'imgbtnArticalTypefaceStyleAlignLeft'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleAlignLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_align_center, "field 'imgbtnArticalTypefaceStyleAlignCenter' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleAlignCenter = Utils.castView(view, R.id.imgbtn_artical_typeface_style_align_center, "field 'imgbtnArticalTypefaceStyleAlignCenter'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleAlignCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_align_right, "field 'imgbtnArticalTypefaceStyleAlignRight' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleAlignRight = Utils.castView(view, R.id.imgbtn_artical_typeface_style_align_right, "field 'imgbtnArticalTypefaceStyleAlignRight'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleAlignRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The alignment container gets its own field and listener, so onClick can tell a click on the
    // container apart from a click on the alignment buttons inside it.
    view = Utils.findRequiredView(source, R.id.ll_align, "field 'llAlign' and method 'onClick'");
    target.llAlign = Utils.castView(view, R.id.ll_align, "field 'llAlign'", LinearLayout.class);
    viewLlAlign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The heading buttons run from 1 to 5, each with a distinct resource id. All of them are
    // required, so removing one from the layout makes binding fail.
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_heading1, "field 'imgbtnArticalTypefaceStyleHeading1' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleHeading1 = Utils.castView(view, R.id.imgbtn_artical_typeface_style_heading1, "field 'imgbtnArticalTypefaceStyleHeading1'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleHeading1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_heading2, "field 'imgbtnArticalTypefaceStyleHeading2' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleHeading2 = Utils.castView(view, R.id.imgbtn_artical_typeface_style_heading2, "field 'imgbtnArticalTypefaceStyleHeading2'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleHeading2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_heading3, "field 'imgbtnArticalTypefaceStyleHeading3' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleHeading3 = Utils.castView(view, R.id.imgbtn_artical_typeface_style_heading3, "field 'imgbtnArticalTypefaceStyleHeading3'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleHeading3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_heading4, "field 'imgbtnArticalTypefaceStyleHeading4' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleHeading4 = Utils.castView(view, R.id.imgbtn_artical_typeface_style_heading4, "field 'imgbtnArticalTypefaceStyleHeading4'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleHeading4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_artical_typeface_style_heading5, "field 'imgbtnArticalTypefaceStyleHeading5' and method 'onClick'");
    target.imgbtnArticalTypefaceStyleHeading5 = Utils.castView(view, R.id.imgbtn_artical_typeface_style_heading5, "field 'imgbtnArticalTypefaceStyleHeading5'", ImageButton.class);
    viewImgbtnArticalTypefaceStyleHeading5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The heading-size container, followed by the container that groups further typeface options.
    // Both are LinearLayouts and both receive clicks.
    view = Utils.findRequiredView(source, R.id.ll_head_size, "field 'llHeadSize' and method 'onClick'");
    target.llHeadSize = Utils.castView(view, R.id.ll_head_size, "field 'llHeadSize'", LinearLayout.class);
    viewLlHeadSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The extra-options container is bound after the heading row. A cast failure here means the
    // layout uses a different ViewGroup for this id.
    view = Utils.findRequiredView(source, R.id.ll_typeface_more, "field 'llTypefaceMore' and method 'onClick'");
    target.llTypefaceMore = Utils.castView(view, R.id.ll_typeface_more, "field 'llTypefaceMore'", LinearLayout.class);
    viewLlTypefaceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The swatches are cast to ImageView. ImageButton is a subclass of ImageView, so an
    // ImageButton placed under one of these ids would also pass the cast.
    view = Utils.findRequiredView(source, R.id.img_typeface_color1, "field 'imgTypefaceColor1' and method 'onClick'");
    target.imgTypefaceColor1 = Utils.castView(view, R.id.img_typeface_color1, "field 'imgTypefaceColor1'", ImageView.class);
    viewImgTypefaceColor1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same activity method receives a swatch click and a toolbar click alike. Which swatch
        // was tapped can only be worked out from the View argument, for example its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_color2, "field 'imgTypefaceColor2' and method 'onClick'");
    target.imgTypefaceColor2 = Utils.castView(view, R.id.img_typeface_color2, "field 'imgTypefaceColor2'", ImageView.class);
    viewImgTypefaceColor2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_color3, "field 'imgTypefaceColor3' and method 'onClick'");
    target.imgTypefaceColor3 = Utils.castView(view, R.id.img_typeface_color3, "field 'imgTypefaceColor3'", ImageView.class);
    viewImgTypefaceColor3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_color4, "field 'imgTypefaceColor4' and method 'onClick'");
    target.imgTypefaceColor4 = Utils.castView(view, R.id.img_typeface_color4, "field 'imgTypefaceColor4'", ImageView.class);
    viewImgTypefaceColor4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_color5, "field 'imgTypefaceColor5' and method 'onClick'");
    target.imgTypefaceColor5 = Utils.castView(view, R.id.img_typeface_color5, "field 'imgTypefaceColor5'", ImageView.class);
    viewImgTypefaceColor5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining foreground swatches repeat the pattern with consecutive ids.
    view = Utils.findRequiredView(source, R.id.img_typeface_color6, "field 'imgTypefaceColor6' and method 'onClick'");
    target.imgTypefaceColor6 = Utils.castView(view, R.id.img_typeface_color6, "field 'imgTypefaceColor6'", ImageView.class);
    viewImgTypefaceColor6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_color7, "field 'imgTypefaceColor7' and method 'onClick'");
    target.imgTypefaceColor7 = Utils.castView(view, R.id.img_typeface_color7, "field 'imgTypefaceColor7'", ImageView.class);
    viewImgTypefaceColor7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_color8, "field 'imgTypefaceColor8' and method 'onClick'");
    target.imgTypefaceColor8 = Utils.castView(view, R.id.img_typeface_color8, "field 'imgTypefaceColor8'", ImageView.class);
    viewImgTypefaceColor8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_color9, "field 'imgTypefaceColor9' and method 'onClick'");
    target.imgTypefaceColor9 = Utils.castView(view, R.id.img_typeface_color9, "field 'imgTypefaceColor9'", ImageView.class);
    viewImgTypefaceColor9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last foreground swatch. The container that follows it gets a listener too, so its empty
    // area is clickable as well.
    view = Utils.findRequiredView(source, R.id.img_typeface_color10, "field 'imgTypefaceColor10' and method 'onClick'");
    target.imgTypefaceColor10 = Utils.castView(view, R.id.img_typeface_color10, "field 'imgTypefaceColor10'", ImageView.class);
    viewImgTypefaceColor10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container for more foreground colours, cast to LinearLayout like the other row
    // containers.
    view = Utils.findRequiredView(source, R.id.ll_typeface_color_more, "field 'llTypefaceColorMore' and method 'onClick'");
    target.llTypefaceColorMore = Utils.castView(view, R.id.ll_typeface_color_more, "field 'llTypefaceColorMore'", LinearLayout.class);
    viewLlTypefaceColorMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The background swatches mirror the foreground ones one for one, with their own ids, fields
    // and listeners. Both sets go through the same onClick, which must keep them apart from the
    // View it is given.
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color1, "field 'imgTypefaceBgColor1' and method 'onClick'");
    target.imgTypefaceBgColor1 = Utils.castView(view, R.id.img_typeface_bg_color1, "field 'imgTypefaceBgColor1'", ImageView.class);
    viewImgTypefaceBgColor1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color2, "field 'imgTypefaceBgColor2' and method 'onClick'");
    target.imgTypefaceBgColor2 = Utils.castView(view, R.id.img_typeface_bg_color2, "field 'imgTypefaceBgColor2'", ImageView.class);
    viewImgTypefaceBgColor2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color3, "field 'imgTypefaceBgColor3' and method 'onClick'");
    target.imgTypefaceBgColor3 = Utils.castView(view, R.id.img_typeface_bg_color3, "field 'imgTypefaceBgColor3'", ImageView.class);
    viewImgTypefaceBgColor3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color4, "field 'imgTypefaceBgColor4' and method 'onClick'");
    target.imgTypefaceBgColor4 = Utils.castView(view, R.id.img_typeface_bg_color4, "field 'imgTypefaceBgColor4'", ImageView.class);
    viewImgTypefaceBgColor4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Binding order continues with the fifth background swatch; a failure here leaves the earlier
    // swatches already wired.
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color5, "field 'imgTypefaceBgColor5' and method 'onClick'");
    target.imgTypefaceBgColor5 = Utils.castView(view, R.id.img_typeface_bg_color5, "field 'imgTypefaceBgColor5'", ImageView.class);
    viewImgTypefaceBgColor5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color6, "field 'imgTypefaceBgColor6' and method 'onClick'");
    target.imgTypefaceBgColor6 = Utils.castView(view, R.id.img_typeface_bg_color6, "field 'imgTypefaceBgColor6'", ImageView.class);
    viewImgTypefaceBgColor6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color7, "field 'imgTypefaceBgColor7' and method 'onClick'");
    target.imgTypefaceBgColor7 = Utils.castView(view, R.id.img_typeface_bg_color7, "field 'imgTypefaceBgColor7'", ImageView.class);
    viewImgTypefaceBgColor7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color8, "field 'imgTypefaceBgColor8' and method 'onClick'");
    target.imgTypefaceBgColor8 = Utils.castView(view, R.id.img_typeface_bg_color8, "field 'imgTypefaceBgColor8'", ImageView.class);
    viewImgTypefaceBgColor8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color9, "field 'imgTypefaceBgColor9' and method 'onClick'");
    target.imgTypefaceBgColor9 = Utils.castView(view, R.id.img_typeface_bg_color9, "field 'imgTypefaceBgColor9'", ImageView.class);
    viewImgTypefaceBgColor9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last background swatch, followed by its row container.
    view = Utils.findRequiredView(source, R.id.img_typeface_bg_color10, "field 'imgTypefaceBgColor10' and method 'onClick'");
    target.imgTypefaceBgColor10 = Utils.castView(view, R.id.img_typeface_bg_color10, "field 'imgTypefaceBgColor10'", ImageView.class);
    viewImgTypefaceBgColor10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container for more background colours, also a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_typeface_bg_color_more, "field 'llTypefaceBgColorMore' and method 'onClick'");
    target.llTypefaceBgColorMore = Utils.castView(view, R.id.ll_typeface_bg_color_more, "field 'llTypefaceBgColorMore'", LinearLayout.class);
    viewLlTypefaceBgColorMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The final lookup covers the outer editing-operations container. Only when this block
    // finishes does the constructor return an Unbinder that can undo all the bindings above.
    view = Utils.findRequiredView(source, R.id.ll_edit_operation, "field 'llEditOperation' and method 'onClick'");
    target.llEditOperation = Utils.castView(view, R.id.ll_edit_operation, "field 'llEditOperation'", LinearLayout.class);
    viewLlEditOperation = view;
    // This last listener follows the same debounce rule, so a click on this container and a click
    // on a toolbar button arriving before the re-enable task runs still count as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor. It can run only once per instance, because the first call clears
   * target.
   */
  @Override
  public void unbind() {
    // Reads target into a local so that the field can be cleared first, while the rest of the
    // method still reaches the activity through the local.
    ArticalPublishContentActivity target = this.target;
    // A second call finds target already null and throws here, before any field is touched.
    // Callers must therefore call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means a call that fails part-way is still
    // reported as already cleared if it is repeated.
    this.target = null;

    // Each typed field on the activity is set to null, so activity code that reads these fields
    // after unbind gets null rather than a view.
    target.editor = null;
    target.imgbtnArticalTypefaceStyle = null;
    target.imgbtnArticalTypefaceColor = null;
    target.imgbtnArticalTypefaceBgColor = null;
    target.imgbtnArticalInsertImage = null;
    target.imgbtnArticalInsertVedio = null;
    target.imgbtnArticalInsertLink = null;
    target.imgbtnArticalShowKeyboard = null;
    target.imgbtnArticalTypefaceStyleBold = null;
    target.imgbtnArticalTypefaceStyleItalic = null;
    target.imgbtnArticalTypefaceStyleUnderline = null;
    // The row container fields are cleared in the same order as the constructor bound them. The
    // order has no effect beyond that.
    target.llBoldItalicUnderline = null;
    target.imgbtnArticalTypefaceStyleAlignLeft = null;
    target.imgbtnArticalTypefaceStyleAlignCenter = null;
    target.imgbtnArticalTypefaceStyleAlignRight = null;
    target.llAlign = null;
    target.imgbtnArticalTypefaceStyleHeading1 = null;
    target.imgbtnArticalTypefaceStyleHeading2 = null;
    target.imgbtnArticalTypefaceStyleHeading3 = null;
    target.imgbtnArticalTypefaceStyleHeading4 = null;
    target.imgbtnArticalTypefaceStyleHeading5 = null;
    target.llHeadSize = null;
    target.llTypefaceMore = null;
    // The swatch fields for both colour sets are set to null in order, ending with the operations
    // container.
    target.imgTypefaceColor1 = null;
    target.imgTypefaceColor2 = null;
    target.imgTypefaceColor3 = null;
    target.imgTypefaceColor4 = null;
    target.imgTypefaceColor5 = null;
    target.imgTypefaceColor6 = null;
    target.imgTypefaceColor7 = null;
    target.imgTypefaceColor8 = null;
    target.imgTypefaceColor9 = null;
    target.imgTypefaceColor10 = null;
    target.llTypefaceColorMore = null;
    target.imgTypefaceBgColor1 = null;
    target.imgTypefaceBgColor2 = null;
    target.imgTypefaceBgColor3 = null;
    target.imgTypefaceBgColor4 = null;
    target.imgTypefaceBgColor5 = null;
    target.imgTypefaceBgColor6 = null;
    target.imgTypefaceBgColor7 = null;
    target.imgTypefaceBgColor8 = null;
    target.imgTypefaceBgColor9 = null;
    target.imgTypefaceBgColor10 = null;
    target.llTypefaceBgColorMore = null;
    target.llEditOperation = null;

    // Removing each listener drops that view's reference to the activity held by the anonymous
    // listener. The untyped copy is then set to null so this object no longer holds the view
    // either.
    viewEditor.setOnClickListener(null);
    viewEditor = null;
    viewImgbtnArticalTypefaceStyle.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyle = null;
    viewImgbtnArticalTypefaceColor.setOnClickListener(null);
    viewImgbtnArticalTypefaceColor = null;
    viewImgbtnArticalTypefaceBgColor.setOnClickListener(null);
    viewImgbtnArticalTypefaceBgColor = null;
    viewImgbtnArticalInsertImage.setOnClickListener(null);
    viewImgbtnArticalInsertImage = null;
    viewImgbtnArticalInsertVedio.setOnClickListener(null);
    viewImgbtnArticalInsertVedio = null;
    viewImgbtnArticalInsertLink.setOnClickListener(null);
    viewImgbtnArticalInsertLink = null;
    viewImgbtnArticalShowKeyboard.setOnClickListener(null);
    viewImgbtnArticalShowKeyboard = null;
    viewImgbtnArticalTypefaceStyleBold.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleBold = null;
    viewImgbtnArticalTypefaceStyleItalic.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleItalic = null;
    viewImgbtnArticalTypefaceStyleUnderline.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleUnderline = null;
    // The containers lose their listeners along with the buttons. Each pair of calls needs its
    // view field to be non-null, which holds after a constructor that completed.
    viewLlBoldItalicUnderline.setOnClickListener(null);
    viewLlBoldItalicUnderline = null;
    viewImgbtnArticalTypefaceStyleAlignLeft.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleAlignLeft = null;
    viewImgbtnArticalTypefaceStyleAlignCenter.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleAlignCenter = null;
    viewImgbtnArticalTypefaceStyleAlignRight.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleAlignRight = null;
    viewLlAlign.setOnClickListener(null);
    viewLlAlign = null;
    viewImgbtnArticalTypefaceStyleHeading1.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleHeading1 = null;
    viewImgbtnArticalTypefaceStyleHeading2.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleHeading2 = null;
    viewImgbtnArticalTypefaceStyleHeading3.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleHeading3 = null;
    viewImgbtnArticalTypefaceStyleHeading4.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleHeading4 = null;
    viewImgbtnArticalTypefaceStyleHeading5.setOnClickListener(null);
    viewImgbtnArticalTypefaceStyleHeading5 = null;
    viewLlHeadSize.setOnClickListener(null);
    viewLlHeadSize = null;
    viewLlTypefaceMore.setOnClickListener(null);
    viewLlTypefaceMore = null;
    // The foreground swatch listeners are removed one by one, following the binding order.
    viewImgTypefaceColor1.setOnClickListener(null);
    viewImgTypefaceColor1 = null;
    viewImgTypefaceColor2.setOnClickListener(null);
    viewImgTypefaceColor2 = null;
    viewImgTypefaceColor3.setOnClickListener(null);
    viewImgTypefaceColor3 = null;
    viewImgTypefaceColor4.setOnClickListener(null);
    viewImgTypefaceColor4 = null;
    viewImgTypefaceColor5.setOnClickListener(null);
    viewImgTypefaceColor5 = null;
    viewImgTypefaceColor6.setOnClickListener(null);
    viewImgTypefaceColor6 = null;
    viewImgTypefaceColor7.setOnClickListener(null);
    viewImgTypefaceColor7 = null;
    viewImgTypefaceColor8.setOnClickListener(null);
    viewImgTypefaceColor8 = null;
    viewImgTypefaceColor9.setOnClickListener(null);
    viewImgTypefaceColor9 = null;
    viewImgTypefaceColor10.setOnClickListener(null);
    viewImgTypefaceColor10 = null;
    viewLlTypefaceColorMore.setOnClickListener(null);
    viewLlTypefaceColorMore = null;
    // The background swatch listeners are removed the same way.
    viewImgTypefaceBgColor1.setOnClickListener(null);
    viewImgTypefaceBgColor1 = null;
    viewImgTypefaceBgColor2.setOnClickListener(null);
    viewImgTypefaceBgColor2 = null;
    viewImgTypefaceBgColor3.setOnClickListener(null);
    viewImgTypefaceBgColor3 = null;
    viewImgTypefaceBgColor4.setOnClickListener(null);
    viewImgTypefaceBgColor4 = null;
    viewImgTypefaceBgColor5.setOnClickListener(null);
    viewImgTypefaceBgColor5 = null;
    viewImgTypefaceBgColor6.setOnClickListener(null);
    viewImgTypefaceBgColor6 = null;
    viewImgTypefaceBgColor7.setOnClickListener(null);
    viewImgTypefaceBgColor7 = null;
    viewImgTypefaceBgColor8.setOnClickListener(null);
    viewImgTypefaceBgColor8 = null;
    viewImgTypefaceBgColor9.setOnClickListener(null);
    viewImgTypefaceBgColor9 = null;
    viewImgTypefaceBgColor10.setOnClickListener(null);
    viewImgTypefaceBgColor10 = null;
    viewLlTypefaceBgColorMore.setOnClickListener(null);
    viewLlTypefaceBgColorMore = null;
    // The last pair detaches the operations container. After this, the instance holds no
    // references to views or to the activity.
    viewLlEditOperation.setOnClickListener(null);
    viewLlEditOperation = null;
  }
}
