/*
 * Binds the views of a HomeBaoliaoFragment to its fields from the source view in the Butterknife
 * way, and clears them again in unbind. Every lookup is optional: an id absent from source leaves
 * its field null, so the fragment's code must check these fields before use. A view whose class
 * differs from the one named makes the lookup throw. The constructor must run before the fields
 * are read, and unbind may be called only once, after which the fields are null.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.MarQueeTextView;
import com.galvovex.houdaoshangang.widget.MyGridView;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeBaoliaoFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which marks the bindings as cleared.
     */
    private HomeBaoliaoFragment target;

    /**
     * Every id is looked up in source here at once, and nothing is bound later.
     */
    public HomeBaoliaoFragment_ViewBinding(final HomeBaoliaoFragment target, View source) {
        this.target = target;
        View view;
        // The classification row: its container, its list and its red dot.
        target.class_parent_layout = Utils.findOptionalViewAsType(source, R.id.class_parent_layout, "field 'class_parent_layout'", LinearLayout.class);
        target.class_recyclerview = Utils.findOptionalViewAsType(source, R.id.class_recyclerview, "field 'class_recyclerview'", RecyclerView.class);
        target.class_red_dot = Utils.findOptionalViewAsType(source, R.id.class_red_dot, "field 'class_red_dot'", ImageView.class);
        // Header views of the tip-off form: tvBaoliao2 is a TypefaceTextView while the other
        // tvBaoliao fields are ImageViews, so the layout must use those classes.
        target.tvBaoliao1 = Utils.findOptionalViewAsType(source, R.id.tv_baoliao1, "field 'tvBaoliao1'", ImageView.class);
        target.tvBaoliao3 = Utils.findOptionalViewAsType(source, R.id.tv_baoliao3, "field 'tvBaoliao3'", ImageView.class);
        target.tvBaoliao4 = Utils.findOptionalViewAsType(source, R.id.tv_baoliao4, "field 'tvBaoliao4'", ImageView.class);
        target.tvBaoliao5 = Utils.findOptionalViewAsType(source, R.id.tv_baoliao5, "field 'tvBaoliao5'", ImageView.class);
        target.tvBaoliao2 = Utils.findOptionalViewAsType(source, R.id.tv_baoliao2, "field 'tvBaoliao2'", TypefaceTextView.class);
        target.tvBaoliaoTitle = Utils.findOptionalViewAsType(source, R.id.tv_baoliaoTitle, "field 'tvBaoliaoTitle'", ImageView.class);
        // The scrolling notice: an icon and a MarQueeTextView, with their container bound further
        // down as llBaoLiaoMarquee.
        target.ivBaoLiaoMarquee = Utils.findOptionalViewAsType(source, R.id.iv_baoliao_marquee, "field 'ivBaoLiaoMarquee'", ImageView.class);
        target.tvBaoLiaoMarquee = Utils.findOptionalViewAsType(source, R.id.tv_baoliao_marquee, "field 'tvBaoLiaoMarquee'", MarQueeTextView.class);
        // Form inputs come next: title and content as EditText, then the media grid, then name and
        // phone as TypefaceEditText.
        target.etBaoliaoTitle = Utils.findOptionalViewAsType(source, R.id.et_baoliao_title, "field 'etBaoliaoTitle'", EditText.class);
        target.etBaoliaoContent = Utils.findOptionalViewAsType(source, R.id.et_baoliao_content, "field 'etBaoliaoContent'", EditText.class);
        target.gridRecycler = Utils.findOptionalViewAsType(source, R.id.grid_recycler, "field 'gridRecycler'", RecyclerView.class);
        target.etBaoliaoName = Utils.findOptionalViewAsType(source, R.id.et_baoliao_name, "field 'etBaoliaoName'", TypefaceEditText.class);
        target.etBaoliaoPhone = Utils.findOptionalViewAsType(source, R.id.et_baoliao_phone, "field 'etBaoliaoPhone'", TypefaceEditText.class);
        // The agreement checkbox, its row and its text, followed by the submit button.
        target.cbAgreement = Utils.findOptionalViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", AppCompatCheckBox.class);
        target.cb_agreement_layout = Utils.findOptionalViewAsType(source, R.id.cb_agreement_layout, "field 'cb_agreement_layout'", RelativeLayout.class);
        target.tvAgreement = Utils.findOptionalViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TypefaceTextView.class);
        target.btnCommitBl = Utils.findOptionalViewAsType(source, R.id.btn_commit_bl, "field 'btnCommitBl'", TypefaceButton.class);
        target.baoliao_layout = Utils.findOptionalViewAsType(source, R.id.baoliao_layout, "field 'baoliao_layout'", LinearLayout.class);
        // The image grid, then the three-choice radio group and its buttons.
        target.grideviewImagesBl = Utils.findOptionalViewAsType(source, R.id.grideview_images_bl, "field 'grideviewImagesBl'", MyGridView.class);
        target.rgTopTypeBl = Utils.findOptionalViewAsType(source, R.id.rg_top_type_bl, "field 'rgTopTypeBl'", RadioGroup.class);
        target.radioBtn01Bl = Utils.findOptionalViewAsType(source, R.id.radio_btn01_bl, "field 'radioBtn01Bl'", RadioButton.class);
        target.radioBtn02Bl = Utils.findOptionalViewAsType(source, R.id.radio_btn02_bl, "field 'radioBtn02Bl'", RadioButton.class);
        target.radioBtn03Bl = Utils.findOptionalViewAsType(source, R.id.radio_btn03_bl, "field 'radioBtn03Bl'", RadioButton.class);
        target.llBaoLiaoMarquee = Utils.findOptionalViewAsType(source, R.id.ll_baoliao_marquee, "field 'llBaoLiaoMarquee'", LinearLayout.class);
        // The error and loading views.
        target.layoutError = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        // This lookup and the next one use a literal id value in place of an R.id field; each
        // field gets the view in source with exactly that id, or null.
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, 2131297706, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, 2131298572, "field 'restrict_error_tv'", TextView.class);
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", MaterialProgressBar.class);
        target.errorIv = Utils.findOptionalViewAsType(source, R.id.errorIv, "field 'errorIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each bound field is set back to null, so the fragment holds no views after unbind.
        target.class_parent_layout = null;
        target.class_recyclerview = null;
        target.class_red_dot = null;
        target.tvBaoliao1 = null;
        target.tvBaoliao3 = null;
        target.tvBaoliao4 = null;
        target.tvBaoliao5 = null;
        target.tvBaoliao2 = null;
        target.tvBaoliaoTitle = null;
        target.ivBaoLiaoMarquee = null;
        target.tvBaoLiaoMarquee = null;
        target.etBaoliaoTitle = null;
        target.etBaoliaoContent = null;
        target.gridRecycler = null;
        target.etBaoliaoName = null;
        target.etBaoliaoPhone = null;
        target.cbAgreement = null;
        target.cb_agreement_layout = null;
        target.tvAgreement = null;
        target.btnCommitBl = null;
        target.baoliao_layout = null;
        target.grideviewImagesBl = null;
        target.rgTopTypeBl = null;
        target.radioBtn01Bl = null;
        target.radioBtn02Bl = null;
        target.radioBtn03Bl = null;
        target.llBaoLiaoMarquee = null;
        target.layoutError = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.progressBar = null;
        target.errorIv = null;
        // Dropping target last makes the guard above fire on any later call.
        target = null;
    }
}
