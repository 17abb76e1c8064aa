/*
 * Runs a rich-text HTML editing screen: a RichEditor web view with a toolbar for bold, italic,
 * underline, alignment, heading levels 1 to 5, ten text colours, ten background colours and link
 * insertion. initExtras reads the starting HTML and a live flag. initViews loads that HTML, wires
 * the editor listeners and focuses the editor, and onClick drives the editor while swapping
 * toolbar icons and panels. Each text change is checked against a 1000-character limit and rolled
 * back to the last accepted HTML when it is over. On destroy the current HTML is posted as a
 * sticky EventBus event before the web view is torn down.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.SoftInputManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.view.RichEditor;
import com.galvovex.houdaoshangang.widget.HtmlUtils;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the editor as its decoration-state listener in initViews. Its
 * onStateChangeListener only logs, so the toggle flags below change only through onClick and never
 * from what the editor reports.
 */
public class ArticalPublishContentActivity extends BaseActivity implements RichEditor.OnDecorationStateListener{

    /**
     * Web-view based editor holding the HTML being written. Every formatting button calls into it
     * and the text-change listener rolls it back. onDestroy reads its HTML and then destroys it,
     * so it must not be used after that.
     */
    @BindView(R.id.editor)
    RichEditor editor;
    /**
     * Row of editing buttons, which the text-change listener hides while content is over the limit
     * and shows again once it is back under. Its visibility also decides, in the three panel cases
     * of onClick, whether a panel switches at once or after a 300 ms delay.
     */
    @BindView(R.id.ll_edit_operation)
    LinearLayout llEditOperation;
    @BindView(R.id.ll_bold_italic_underline)
    LinearLayout llBoldItalicUnderline;
    @BindView(R.id.ll_align)
    LinearLayout llAlign;
    @BindView(R.id.ll_head_size)
    LinearLayout llHeadSize;
    /**
     * The three pop-out panels, for styles, text colour and background colour. Each opening branch
     * in onClick shows one of them and hides the other two, and closing from any of their buttons
     * hides all three.
     */
    @BindView(R.id.ll_typeface_more)
    LinearLayout llTypefaceMore;
    @BindView(R.id.ll_typeface_color_more)
    LinearLayout llTypefaceColorMore;
    @BindView(R.id.ll_typeface_bg_color_more)
    LinearLayout llTypefaceBgColorMore;
    /**
     * Panel toggle buttons. Their selected state is set when a panel is opened while the toolbar
     * is hidden, and it is cleared for all three whenever the panels are closed by a button.
     */
    @BindView(R.id.imgbtn_artical_typeface_style)
    ImageButton imgbtnArticalTypefaceStyle;
    @BindView(R.id.imgbtn_artical_typeface_color)
    ImageButton imgbtnArticalTypefaceColor;
    @BindView(R.id.imgbtn_artical_typeface_bg_color)
    ImageButton imgbtnArticalTypefaceBgColor;
    @BindView(R.id.imgbtn_artical_insert_vedio)
    ImageButton imgbtnArticalInsertVedio;
    @BindView(R.id.imgbtn_artical_insert_image)
    ImageButton imgbtnArticalInsertImage;
    @BindView(R.id.imgbtn_artical_insert_link)
    ImageButton imgbtnArticalInsertLink;
    @BindView(R.id.imgbtn_artical_show_keyboard)
    ImageButton imgbtnArticalShowKeyboard;
    /**
     * Ten text-colour swatches; setTypefaceColor puts the selection marker on the one at the given
     * position and clears it from the other nine.
     */
    @BindView(R.id.img_typeface_color1)
    ImageView imgTypefaceColor1;
    @BindView(R.id.img_typeface_color2)
    ImageView imgTypefaceColor2;
    @BindView(R.id.img_typeface_color3)
    ImageView imgTypefaceColor3;
    @BindView(R.id.img_typeface_color4)
    ImageView imgTypefaceColor4;
    @BindView(R.id.img_typeface_color5)
    ImageView imgTypefaceColor5;
    @BindView(R.id.img_typeface_color6)
    ImageView imgTypefaceColor6;
    @BindView(R.id.img_typeface_color7)
    ImageView imgTypefaceColor7;
    @BindView(R.id.img_typeface_color8)
    ImageView imgTypefaceColor8;
    @BindView(R.id.img_typeface_color9)
    ImageView imgTypefaceColor9;
    @BindView(R.id.img_typeface_color10)
    ImageView imgTypefaceColor10;
    /**
     * Ten background-colour swatches, marked in the same way by setTypefaceBgColor.
     */
    @BindView(R.id.img_typeface_bg_color1)
    ImageView imgTypefaceBgColor1;
    @BindView(R.id.img_typeface_bg_color2)
    ImageView imgTypefaceBgColor2;
    @BindView(R.id.img_typeface_bg_color3)
    ImageView imgTypefaceBgColor3;
    @BindView(R.id.img_typeface_bg_color4)
    ImageView imgTypefaceBgColor4;
    @BindView(R.id.img_typeface_bg_color5)
    ImageView imgTypefaceBgColor5;
    @BindView(R.id.img_typeface_bg_color6)
    ImageView imgTypefaceBgColor6;
    @BindView(R.id.img_typeface_bg_color7)
    ImageView imgTypefaceBgColor7;
    @BindView(R.id.img_typeface_bg_color8)
    ImageView imgTypefaceBgColor8;
    @BindView(R.id.img_typeface_bg_color9)
    ImageView imgTypefaceBgColor9;
    @BindView(R.id.img_typeface_bg_color10)
    ImageView imgTypefaceBgColor10;
    /**
     * Bold, italic and underline buttons, whose icons follow isBold, isItalic and isUnderline.
     */
    @BindView(R.id.imgbtn_artical_typeface_style_bold)
    ImageButton imgbtnArticalTypefaceStyleBold;
    @BindView(R.id.imgbtn_artical_typeface_style_italic)
    ImageButton imgbtnArticalTypefaceStyleItalic;
    @BindView(R.id.imgbtn_artical_typeface_style_underline)
    ImageButton imgbtnArticalTypefaceStyleUnderline;
    /**
     * Alignment buttons. At most one shows its pressed icon, because each alignment case resets
     * the icons of the other two.
     */
    @BindView(R.id.imgbtn_artical_typeface_style_align_left)
    ImageButton imgbtnArticalTypefaceStyleAlignLeft;
    @BindView(R.id.imgbtn_artical_typeface_style_align_center)
    ImageButton imgbtnArticalTypefaceStyleAlignCenter;
    @BindView(R.id.imgbtn_artical_typeface_style_align_right)
    ImageButton imgbtnArticalTypefaceStyleAlignRight;
    /**
     * Heading buttons 1 to 5. Each heading case resets the other four to their normal icon, so at
     * most one shows as pressed.
     */
    @BindView(R.id.imgbtn_artical_typeface_style_heading1)
    ImageButton imgbtnArticalTypefaceStyleHeading1;
    @BindView(R.id.imgbtn_artical_typeface_style_heading2)
    ImageButton imgbtnArticalTypefaceStyleHeading2;
    @BindView(R.id.imgbtn_artical_typeface_style_heading3)
    ImageButton imgbtnArticalTypefaceStyleHeading3;
    @BindView(R.id.imgbtn_artical_typeface_style_heading4)
    ImageButton imgbtnArticalTypefaceStyleHeading4;
    @BindView(R.id.imgbtn_artical_typeface_style_heading5)
    ImageButton imgbtnArticalTypefaceStyleHeading5;
    private boolean isFirstLoad = true;
    /**
     * Toolbar toggle flags, all starting false. Each tracks whether its button currently shows the
     * pressed icon, and they are flipped in onClick rather than read from the editor. Within the
     * heading group and within the alignment group, the click cases keep the flags exclusive.
     */
    private boolean isBold = false, isItalic = false, isUnderline = false, isAlignLeft = false, isAlignCenter = false,
            isAlignRight = false, isHeadingReserved1 = false, isHeading1 = false, isHeadingReserved2 = false, isHeading2 = false,
            isHeadingReserved3 = false, isHeading3 = false, isHeadingReserved4 = false, isHeading4 = false, isHeadingReserved5 = false,
            isHeading5 = false,isPanelHidden = true;
    /**
     * Created for the editor in initViews and used by the show-keyboard button, so that button
     * depends on initViews having run.
     */
    protected SoftInputManager softKeyboardHelper;
    /**
     * Set from the isLive extra and false when the extra is absent. When true, initViews hides the
     * background-colour button, so its panel and swatches cannot be opened by a tap.
     */
    private boolean isLive = false;
    /**
     * Read from the title extra with an empty default, so it is not null after initExtras; it is
     * public, so other code can read it.
     */
    public String title = "";//标题
    /**
     * Starting HTML from the articalPublishContent extra, null when the extra is missing.
     * initViews loads it, and the length check falls back to it when no accepted text has been
     * recorded yet.
     */
    private String publishContent;
    private boolean isEditing = false;
    protected String contentType = "43";

    /**
     * Request code that onActivityResult compares against; it is protected, so a subclass can set
     * its own value.
     */
    protected int imageRequestCode = 1001;
    protected int videoRequestCode = 1002;
    private int headingLevel = 0;

    private List<RichEditor.Type> selectedTypes = new ArrayList<>();
    /**
     * HTML of the most recent text change that passed the 1000-character check. It starts empty,
     * which is why the over-limit branch falls back to publishContent before any change has been
     * accepted.
     */
    private String lastValidText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_artical_publish_content;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "编辑公告";
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    /**
     * Reads the launch extras, and extras must be non-null. Missing keys give false for isLive, an
     * empty title and a null publishContent.
     */
    @Override
    protected void initExtras(Bundle extras) {
        isLive = extras.getBoolean("isLive");
        title = extras.getString("title", "");
        publishContent = extras.getString("articalPublishContent");
    }

    /**
     * Sets up the screen in a fixed order. First come the background-colour button visibility from
     * isLive, swipe-back off, the keyboard helper, padding, placeholder and black text. Then the
     * starting HTML is loaded and the listeners are registered, and finally the toolbar is shown
     * and the editor focused. isLive and publishContent must already have been set by initExtras.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        applyStatusBarColor();
        // Live content hides the background-colour button; otherwise the button is shown
        // explicitly.
        if (isLive){
            imgbtnArticalTypefaceBgColor.setVisibility(View.GONE);
        } else {
            imgbtnArticalTypefaceBgColor.setVisibility(View.VISIBLE);
        }
        setSwipeBackEnable(false);
        softKeyboardHelper = SoftInputManager.create(editor);
        // One density-independent pixel converted to pixels, so the inset on all four sides scales
        // with screen density.
        int padding = DensityUtils.dp2px(context,1.0F);
        editor.setPadding(padding, padding , padding, padding);
        editor.setPlaceholder("请输入内容");
        // 0xFF000000 is opaque black in ARGB: alpha FF, with red, green and blue all 00.
        editor.setEditorFontColor(0xFF000000);
        // An empty or missing publishContent skips loading, so the editor starts without content.
        if (!StringUtils.isEmpty(publishContent)) {
            editor.setHtml(publishContent);
        }
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // The limit is tested on the length of the text that HtmlUtils.getTextFromHtml
                // returns for the new HTML. A length of 1000 is accepted and 1001 is rejected, and
                // the same 1000 appears in the toast.
                if (HtmlUtils.getTextFromHtml(text).length() > 1000) {
                    // The toolbar stays hidden until a change within the limit reaches the else
                    // branch.
                    llEditOperation.setVisibility(View.GONE);
                    ToastUtils.show("最大长度为"+1000);
                    // On an over-limit change the editor is reloaded with lastValidText, the last
                    // content seen within the limit. If none has been kept yet, the original
                    // publishContent is reloaded when there is one.
                    if (!StringUtils.isBlank(lastValidText)) {
                        editor.setHtml(lastValidText);
                    } else if (!StringUtils.isEmpty(publishContent)) {
                        // With nothing kept yet, lastValidText is seeded from the HTML of
                        // publishContent and the editor is reloaded with it.
                        lastValidText = publishContent;
                        editor.setHtml(lastValidText);
                    }
                } else {
                    // A change within the limit restores the toolbar hidden above and records this
                    // HTML as the rollback point.
                    if (llEditOperation.getVisibility() != View.VISIBLE){
                        llEditOperation.setVisibility(View.VISIBLE);
                    }
                    lastValidText = text;
                }
            }
        });
        // Called after the editor's initial load with isReady; a false value skips the extra focus
        // call.
        editor.setOnInitialLoadListener(new RichEditor.AfterInitialLoadListener() {
            @Override
            public void onAfterInitialLoad(boolean isReady) {
                Logger.d(activityName, activityName + "-onAfterInitialLoad-isReady-" + isReady);
                // editor.focusEditor() is called once more here, after the initial load reports isReady, in
                // addition to the call at the end of initViews.
                if(isReady)
                    editor.focusEditor();

            }
        });
        // Makes onStateChangeListener receive the editor's decoration updates.
        editor.setOnDecorationChangeListener(this);
        // The toolbar is shown from the start, so the first panel click takes the immediate branch
        // rather than the delayed one.
        llEditOperation.setVisibility(View.VISIBLE);
        editor.focusEditor();
        editor.setFocusable(true);
    }

    @Override
    protected void initData() {

    }

    /**
     * Only a result whose requestCode equals imageRequestCode, with RESULT_OK and non-null data,
     * passes both checks. Every other result ends after the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == imageRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                data.getData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called. The activity closes through finish() after
        // editor.clearFocusEditor().
        editor.clearFocusEditor();
        Logger.d(activityName, activityName + "-onBackPressed-");
        finish();
    }

    /**
     * Single handler for every bound id. Ids without a case below, such as R.id.editor and the
     * panel containers, match nothing in the switch, so their clicks have no effect here.
     */
    @OnClick({R.id.editor, R.id.imgbtn_artical_typeface_style, R.id.imgbtn_artical_typeface_color, R.id.imgbtn_artical_typeface_bg_color, R.id.imgbtn_artical_insert_image,
            R.id.imgbtn_artical_insert_vedio, R.id.imgbtn_artical_insert_link, R.id.imgbtn_artical_show_keyboard, R.id.imgbtn_artical_typeface_style_bold, R.id.imgbtn_artical_typeface_style_italic,
            R.id.imgbtn_artical_typeface_style_underline, R.id.ll_bold_italic_underline, R.id.imgbtn_artical_typeface_style_align_left, R.id.imgbtn_artical_typeface_style_align_center, R.id.imgbtn_artical_typeface_style_align_right,
            R.id.ll_align, R.id.imgbtn_artical_typeface_style_heading1, R.id.imgbtn_artical_typeface_style_heading2, R.id.imgbtn_artical_typeface_style_heading3, R.id.imgbtn_artical_typeface_style_heading4,
            R.id.imgbtn_artical_typeface_style_heading5, R.id.ll_head_size, R.id.ll_typeface_more, R.id.img_typeface_color1, R.id.img_typeface_color2,
            R.id.img_typeface_color3, R.id.img_typeface_color4, R.id.img_typeface_color5, R.id.img_typeface_color6, R.id.img_typeface_color7,
            R.id.img_typeface_color8, R.id.img_typeface_color9, R.id.img_typeface_color10, R.id.ll_typeface_color_more, R.id.img_typeface_bg_color1,
            R.id.img_typeface_bg_color2, R.id.img_typeface_bg_color3, R.id.img_typeface_bg_color4, R.id.img_typeface_bg_color5, R.id.img_typeface_bg_color6,
            R.id.img_typeface_bg_color7, R.id.img_typeface_bg_color8, R.id.img_typeface_bg_color9, R.id.img_typeface_bg_color10, R.id.ll_typeface_bg_color_more,
            R.id.ll_edit_operation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_artical_show_keyboard:
                softKeyboardHelper.showSoftInput();
                break;
            // The heading cases share one pattern, traced here for heading 1. From off,
            // setHeading(1) is called, its icon turns pressed and isHeading1 becomes true, and a
            // second click calls setHeading(0), restores the normal icon and sets it false.
            // Clicking heading 2 while heading 1 is on clears isHeading1, so a later click on
            // heading 1 starts from off again.
            case R.id.imgbtn_artical_typeface_style_heading1:
                isHeadingReserved2 = isHeadingReserved3 = isHeadingReserved4 = isHeadingReserved5 = isHeading2 = isHeading3 = isHeading4 = isHeading5 = false;
                // The level is chosen from the flag before it is flipped at the end of the case,
                // so an already-active heading passes 0 and an inactive one passes its own number.
                editor.setHeading(isHeading1?0:1);
                // The icon tests the old flag negated, so it shows the state after this click.
                imgbtnArticalTypefaceStyleHeading1.setImageResource(!isHeading1 ? R.drawable.ic_typeface_style_heading1_press : R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                isHeading1 = !isHeading1;
                break;
            case R.id.imgbtn_artical_typeface_style_heading2:
                isHeadingReserved1 = isHeadingReserved3 = isHeadingReserved4 = isHeadingReserved5 = isHeading1 = isHeading3 = isHeading4 = isHeading5 = false;
                editor.setHeading(isHeading2?0:2);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(!isHeading2 ? R.drawable.ic_typeface_style_heading2_press : R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                isHeading2 = !isHeading2;
                break;
            case R.id.imgbtn_artical_typeface_style_heading3:
                isHeadingReserved1 = isHeadingReserved2 = isHeadingReserved4 = isHeadingReserved5 = isHeading1 = isHeading2 = isHeading4 = isHeading5 = false;
                editor.setHeading(isHeading3?0:3);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(!isHeading3 ? R.drawable.ic_typeface_style_heading3_press : R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                isHeading3 = !isHeading3;
                break;
            case R.id.imgbtn_artical_typeface_style_heading4:
                isHeadingReserved1 = isHeadingReserved2 = isHeadingReserved3 = isHeadingReserved5 = isHeading1 = isHeading2 = isHeading3 = isHeading5 = false;
                editor.setHeading(isHeading4?0:4);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(!isHeading4 ? R.drawable.ic_typeface_style_heading4_press : R.drawable.ic_typeface_style_heading4_nomal);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(R.drawable.ic_typeface_style_heading5_nomal);
                isHeading4 = !isHeading4;
                break;
            case R.id.imgbtn_artical_typeface_style_heading5:
                isHeadingReserved1 = isHeadingReserved2 = isHeadingReserved3 = isHeadingReserved4 = isHeading1 = isHeading2 = isHeading3 = isHeading4 = false;
                editor.setHeading(isHeading5?0:5);
                imgbtnArticalTypefaceStyleHeading5.setImageResource(!isHeading5 ? R.drawable.ic_typeface_style_heading5_press : R.drawable.ic_typeface_style_heading5_nomal);
                imgbtnArticalTypefaceStyleHeading1.setImageResource(R.drawable.ic_typeface_style_heading1_nomal);
                imgbtnArticalTypefaceStyleHeading2.setImageResource(R.drawable.ic_typeface_style_heading2_nomal);
                imgbtnArticalTypefaceStyleHeading3.setImageResource(R.drawable.ic_typeface_style_heading3_nomal);
                imgbtnArticalTypefaceStyleHeading4.setImageResource(R.drawable.ic_typeface_style_heading4_nomal);
                isHeading5 = !isHeading5;
                break;
            // The flag is flipped before the icon is chosen, so the icon shows the new state.
            // setBold, like setItalic and setUnderline below, takes no argument and leaves the
            // toggling to the editor.
            case R.id.imgbtn_artical_typeface_style_bold:
                isBold = !isBold;
                editor.setBold();
                imgbtnArticalTypefaceStyleBold.setImageResource(isBold ? R.drawable.ic_typeface_style_bold_press : R.drawable.ic_typeface_style_bold_nomal);
                break;
            case R.id.imgbtn_artical_typeface_style_italic:
                isItalic = !isItalic;
                editor.setItalic();
                imgbtnArticalTypefaceStyleItalic.setImageResource(isItalic ? R.drawable.ic_typeface_style_italic_press : R.drawable.ic_typeface_style_italic_nomal);
                break;
            case R.id.imgbtn_artical_typeface_style_underline:
                isUnderline = !isUnderline;
                editor.setUnderline();
                imgbtnArticalTypefaceStyleUnderline.setImageResource(isUnderline ? R.drawable.ic_typeface_style_underline_press : R.drawable.ic_typeface_style_underline_nomal);
                break;
            case R.id.imgbtn_artical_typeface_style_align_left:
                // Each alignment case toggles its own flag, clears the other two flags and resets
                // the other two buttons' icons.
                isAlignLeft = !isAlignLeft;
                isAlignCenter = isAlignRight = false;
                imgbtnArticalTypefaceStyleAlignLeft.setImageResource(isAlignLeft ? R.drawable.ic_typeface_style_align_left_press : R.drawable.ic_typeface_style_align_left_nomal);
                imgbtnArticalTypefaceStyleAlignCenter.setImageResource(R.drawable.ic_typeface_style_align_center_nomal);
                imgbtnArticalTypefaceStyleAlignRight.setImageResource(R.drawable.ic_typeface_style_align_right_nomal);
                editor.setAlignLeft();
                break;
            case R.id.imgbtn_artical_typeface_style_align_center:
                isAlignCenter = !isAlignCenter;
                isAlignLeft = isAlignRight = false;
                imgbtnArticalTypefaceStyleAlignLeft.setImageResource(R.drawable.ic_typeface_style_align_left_nomal);
                imgbtnArticalTypefaceStyleAlignCenter.setImageResource(isAlignCenter ?R.drawable.ic_typeface_style_align_center_press : R.drawable.ic_typeface_style_align_center_nomal);
                imgbtnArticalTypefaceStyleAlignRight.setImageResource(R.drawable.ic_typeface_style_align_right_nomal);
                editor.setAlignCenter();
                break;
            case R.id.imgbtn_artical_typeface_style_align_right:
                isAlignRight = !isAlignRight;
                isAlignLeft = isAlignCenter = false;
                imgbtnArticalTypefaceStyleAlignLeft.setImageResource(R.drawable.ic_typeface_style_align_left_nomal);
                imgbtnArticalTypefaceStyleAlignCenter.setImageResource(R.drawable.ic_typeface_style_align_center_nomal);
                imgbtnArticalTypefaceStyleAlignRight.setImageResource(isAlignRight ? R.drawable.ic_typeface_style_align_right_press : R.drawable.ic_typeface_style_align_right_nomal);
                editor.setAlignRight();
                break;
            // The style panel button is handled the same way as the two colour buttons below. If
            // its panel is open, all panels close; otherwise it opens, either at once or after 300
            // ms depending on whether the toolbar is visible.
            case R.id.imgbtn_artical_typeface_style:
                // Closing clears the selected state of all three panel buttons, not only this one,
                // and sets isPanelHidden.
                if (llTypefaceMore.getVisibility() == View.VISIBLE) {
                    Logger.d(activityName, activityName + "-typeface-3");
                    imgbtnArticalTypefaceStyle.setSelected(false);
                    imgbtnArticalTypefaceColor.setSelected(false);
                    imgbtnArticalTypefaceBgColor.setSelected(false);
                    isPanelHidden = true;
                    llTypefaceMore.setVisibility(View.GONE);
                    llTypefaceColorMore.setVisibility(View.GONE);
                    llTypefaceBgColorMore.setVisibility(View.GONE);
                } else if (llTypefaceMore.getVisibility() == View.VISIBLE) {
                    Logger.d(activityName, activityName + "-typeface-5");
                } else {
                    // In this class the toolbar is hidden only by the over-limit check, so this
                    // branch chooses between switching panels now and deferring everything by 300
                    // ms.
                    if (llEditOperation.getVisibility() == View.VISIBLE) {
                        llTypefaceMore.setVisibility(View.VISIBLE);
                        llTypefaceColorMore.setVisibility(View.GONE);
                        llTypefaceBgColorMore.setVisibility(View.GONE);
                        // With the toolbar visible, the panels switch at once. new Handler() binds
                        // to the looper of the calling thread, which is the main thread for a
                        // click, so the style panel is set visible again 300 ms after the click.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llTypefaceMore.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                        Logger.d(activityName, activityName + "-typeface-6");
                    } else {
                        Logger.d(activityName, activityName + "-typeface-4");
                        isPanelHidden = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imgbtnArticalTypefaceStyle.setSelected(true);
                                imgbtnArticalTypefaceColor.setSelected(false);
                                imgbtnArticalTypefaceBgColor.setSelected(false);
                                llTypefaceMore.setVisibility(View.VISIBLE);
                                llTypefaceColorMore.setVisibility(View.GONE);
                                llTypefaceBgColorMore.setVisibility(View.GONE);
                            }
                        }, 300);
                    }
                }
                break;
            // Same three branches as the style button, applied to the text-colour panel and its
            // button.
            case R.id.imgbtn_artical_typeface_color:
                if (llTypefaceColorMore.getVisibility() == View.VISIBLE) {
                    imgbtnArticalTypefaceStyle.setSelected(false);
                    imgbtnArticalTypefaceColor.setSelected(false);
                    imgbtnArticalTypefaceBgColor.setSelected(false);
                    isPanelHidden = true;
                    llTypefaceMore.setVisibility(View.GONE);
                    llTypefaceColorMore.setVisibility(View.GONE);
                    llTypefaceBgColorMore.setVisibility(View.GONE);
                } else if (llTypefaceColorMore.getVisibility() == View.VISIBLE) {
                    //什么都不做
                } else {
                    if (llEditOperation.getVisibility() == View.VISIBLE) {
                        llTypefaceMore.setVisibility(View.GONE);
                        llTypefaceColorMore.setVisibility(View.VISIBLE);
                        llTypefaceBgColorMore.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llTypefaceColorMore.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    } else {
                        isPanelHidden = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imgbtnArticalTypefaceStyle.setSelected(false);
                                imgbtnArticalTypefaceColor.setSelected(true);
                                imgbtnArticalTypefaceBgColor.setSelected(false);
                                llTypefaceMore.setVisibility(View.GONE);
                                llTypefaceColorMore.setVisibility(View.VISIBLE);
                                llTypefaceBgColorMore.setVisibility(View.GONE);
                            }
                        }, 300);
                    }
                }
                break;
            // Same three branches for the background-colour panel. This button is GONE when isLive
            // is set, and a GONE view receives no taps, so live content cannot reach this case by
            // a tap.
            case R.id.imgbtn_artical_typeface_bg_color:
                if (llTypefaceBgColorMore.getVisibility() == View.VISIBLE) {
                    imgbtnArticalTypefaceStyle.setSelected(false);
                    imgbtnArticalTypefaceColor.setSelected(false);
                    imgbtnArticalTypefaceBgColor.setSelected(false);
                    isPanelHidden = true;
                    llTypefaceMore.setVisibility(View.GONE);
                    llTypefaceColorMore.setVisibility(View.GONE);
                    llTypefaceBgColorMore.setVisibility(View.GONE);
                } else if (llTypefaceBgColorMore.getVisibility() == View.VISIBLE) {
                    //什么都不做
                } else {
                    if (llEditOperation.getVisibility() == View.VISIBLE) {
                        llTypefaceMore.setVisibility(View.GONE);
                        llTypefaceColorMore.setVisibility(View.GONE);
                        llTypefaceBgColorMore.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llTypefaceBgColorMore.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    } else {
                        isPanelHidden = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imgbtnArticalTypefaceStyle.setSelected(false);
                                imgbtnArticalTypefaceColor.setSelected(false);
                                imgbtnArticalTypefaceBgColor.setSelected(true);
                                llTypefaceMore.setVisibility(View.GONE);
                                llTypefaceColorMore.setVisibility(View.GONE);
                                llTypefaceBgColorMore.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    }
                }
                break;
            // Swatch ids map to positions 1 to 10, which setTypefaceColor turns into array indexes
            // 0 to 9.
            case R.id.img_typeface_color1:
                setTypefaceColor(1);
                break;
            case R.id.img_typeface_color2:
                setTypefaceColor(2);
                break;
            case R.id.img_typeface_color3:
                setTypefaceColor(3);
                break;
            case R.id.img_typeface_color4:
                setTypefaceColor(4);
                break;
            case R.id.img_typeface_color5:
                setTypefaceColor(5);
                break;
            case R.id.img_typeface_color6:
                setTypefaceColor(6);
                break;
            case R.id.img_typeface_color7:
                setTypefaceColor(7);
                break;
            case R.id.img_typeface_color8:
                setTypefaceColor(8);
                break;
            case R.id.img_typeface_color9:
                setTypefaceColor(9);
                break;
            case R.id.img_typeface_color10:
                setTypefaceColor(10);
                break;
            case R.id.img_typeface_bg_color1:
                setTypefaceBgColor(1);
                break;
            case R.id.img_typeface_bg_color2:
                setTypefaceBgColor(2);
                break;
            case R.id.img_typeface_bg_color3:
                setTypefaceBgColor(3);
                break;
            case R.id.img_typeface_bg_color4:
                setTypefaceBgColor(4);
                break;
            case R.id.img_typeface_bg_color5:
                setTypefaceBgColor(5);
                break;
            case R.id.img_typeface_bg_color6:
                setTypefaceBgColor(6);
                break;
            case R.id.img_typeface_bg_color7:
                setTypefaceBgColor(7);
                break;
            case R.id.img_typeface_bg_color8:
                setTypefaceBgColor(8);
                break;
            case R.id.img_typeface_bg_color9:
                setTypefaceBgColor(9);
                break;
            case R.id.img_typeface_bg_color10:
                setTypefaceBgColor(10);
                break;
            // Opens a new link dialog on each click, and that dialog handles its own OK and cancel
            // buttons.
            case R.id.imgbtn_artical_insert_link:
                showAddLinkDialog();
                break;
        }
    }

    /**
     * Posts the editor's HTML before tearing the web view down, since getHtml needs the editor
     * intact. The event is sticky, so a subscriber that registers later still receives it.
     * EventBus keeps one sticky event per class, so a later StringPairEvent replaces this one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(activityName, activityName + "-onDestroy-");
        // The null check keeps teardown from failing if the view was never bound.
        if (editor != null) {
            EventBus.getDefault().postSticky(new EventMessages.StringPairEvent(null, editor.getHtml()));
            // Clients are cleared and JavaScript is turned off ahead of destroy(), the last call,
            // after which the web view must not be used.
            editor.setWebChromeClient(null);
            editor.setWebViewClient(null);
            editor.getSettings().setJavaScriptEnabled(false);
            editor.clearCache(true);
            editor.removeAllViews();
            editor.destroyDrawingCache();
            editor.destroy();
        }
    }

    /**
     * Marks one text-colour swatch and applies its colour, and pos must be 1 to 10. Every swatch
     * whose number differs gets a null drawable, so only the chosen one shows the marker. The
     * colour comes from R.array.artical_typeface_colors at index pos-1: for pos 3, swatch 3 is
     * marked and entry 2 goes to setTextColor. A pos of 0, or an array shorter than pos, throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setTypefaceColor(int pos) {
        Logger.d(activityName, activityName + "-setTypefaceColor-index:" + pos);
        imgTypefaceColor1.setImageDrawable(pos == 1 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor2.setImageDrawable(pos == 2 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor3.setImageDrawable(pos == 3 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor4.setImageDrawable(pos == 4 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor5.setImageDrawable(pos == 5 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor6.setImageDrawable(pos == 6 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor7.setImageDrawable(pos == 7 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor8.setImageDrawable(pos == 8 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor9.setImageDrawable(pos == 9 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceColor10.setImageDrawable(pos == 10 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        int[] arrayTypefaceColors = getResources().getIntArray(R.array.artical_typeface_colors);
        editor.setTextColor(arrayTypefaceColors[pos-1]);
    }

    /**
     * Background counterpart of setTypefaceColor: it marks swatch pos, clears the rest, and passes
     * entry pos-1 of R.array.artical_typeface_bg_colors to setTextBackgroundColor. For pos 10,
     * entry 9 is used, and the same 1 to 10 range applies.
     */
    private void setTypefaceBgColor(int pos) {
        Logger.d(activityName, activityName + "-setTypfaceBgColor-index:" + pos);
        imgTypefaceBgColor1.setImageDrawable(pos == 1 ? getResources().getDrawable(R.drawable.ic_typeface_bg_selected_color) : null);
        imgTypefaceBgColor2.setImageDrawable(pos == 2 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor3.setImageDrawable(pos == 3 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor4.setImageDrawable(pos == 4 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor5.setImageDrawable(pos == 5 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor6.setImageDrawable(pos == 6 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor7.setImageDrawable(pos == 7 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor8.setImageDrawable(pos == 8 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor9.setImageDrawable(pos == 9 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        imgTypefaceBgColor10.setImageDrawable(pos == 10 ? getResources().getDrawable(R.drawable.ic_typeface_selected_color) : null);
        int[] arrayTypefaceBgColors = getResources().getIntArray(R.array.artical_typeface_bg_colors);
        editor.setTextBackgroundColor(arrayTypefaceBgColors[pos-1]);
    }

    /**
     * Both network callbacks are empty, so connectivity changes do not affect the editor.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d(activityName, activityName + "-onKeyDown-");
        // Only the first key-down of a back press is handled; auto-repeats from a held key go to
        // super. Returning true consumes the key, so this path and onBackPressed both end in
        // editor.clearFocusEditor() then finish().
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            editor.clearFocusEditor();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a cancelable dialog from the artical_add_link layout and wires its buttons. OK
     * inserts a link only when the trimmed URL is non-empty and passes StringUtils.isUrl. Either
     * failure shows a toast and leaves the dialog open for correction. Cancel, or cancelling the
     * dialog, closes it without touching the editor.
     */
    private void showAddLinkDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(context).cancelable(true).customView(R.layout.artical_add_link, false).show();
        View view = dialog.getCustomView();
        final TextView tvContent = view.findViewById(R.id.tv_artical_add_link_content);
        final TextView tvUrl = view.findViewById(R.id.tv_artical_add_link_url);
        TextView tvOk = view.findViewById(R.id.tv_artical_add_link_ok);
        TextView tvCancel = view.findViewById(R.id.tv_artical_add_link_cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String sContent = tvContent.getText().toString().trim();
                String sUrl = tvUrl.getText().toString().trim();
                if(!StringUtils.isEmpty(sUrl)){
                    if (StringUtils.isUrl(sUrl)) {
                        // With no link text given, the URL itself becomes the visible text.
                        if (StringUtils.isEmpty(sContent)){
                            sContent = sUrl;
                        }
                        // The dialog is dismissed only after the link has been inserted.
                        editor.insertLink(sUrl, sContent);
                        dialog.dismiss();
                    } else {
                        ToastUtils.show("请输入正确的链接");
                    }
                } else {
                    ToastUtils.show("请输入链接");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the editor's current decoration types but only logs them, so nothing here updates
     * the toggle flags or button icons from them.
     */
    @Override
    public void onStateChangeListener(String text, List<RichEditor.Type> types) {
        Logger.d(activityName, activityName + "-onStateChangeListener-text-" + text + ",types:" + types);
    }

    /**
     * With true, shows the toolbar and hides all three panels; false does nothing. The panel
     * buttons' selected state and isPanelHidden are left as they were.
     */
    public void setEditOperationIsShow (boolean isShow){
        Logger.d(activityName, activityName + "-setEditOperationIsShow-isShow:" + isShow);
        if (isShow){
            llEditOperation.setVisibility(View.VISIBLE);
            llTypefaceMore.setVisibility(View.GONE);
            llTypefaceColorMore.setVisibility(View.GONE);
            llTypefaceBgColorMore.setVisibility(View.GONE);
        }
    }
}
