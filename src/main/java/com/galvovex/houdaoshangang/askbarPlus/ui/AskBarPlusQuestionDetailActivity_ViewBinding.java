/*
 * Binds the question detail activity's views. The constructor looks up each view by its resource
 * id under the given root and stores it in the matching field of the target, and unbind sets those
 * same fields back to null. Every lookup is optional, so a layout without one of the ids leaves
 * that field null instead of failing, and activity code must null-check these fields. unbind may
 * run only once per binding.
 */
package com.galvovex.houdaoshangang.askbarPlus.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the activity only between construction and unbind; only field bindings are made here, no
 * click listeners.
 */
public class AskBarPlusQuestionDetailActivity_ViewBinding implements Unbinder {
    private AskBarPlusQuestionDetailActivity target;

    /**
     * source is the root view to search; each findOptionalViewAsType call returns null for a
     * missing id and throws if the view it finds is not of the given class.
     */
    public AskBarPlusQuestionDetailActivity_ViewBinding(final AskBarPlusQuestionDetailActivity target, View source) {
        this.target = target;
        View view;
        target.contentBotom = Utils.findOptionalViewAsType(source, R.id.content_botom, "field 'contentBotom'", LinearLayout.class);
        target.edtAskbarPlusInputAsk = Utils.findOptionalViewAsType(source, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'", TypefaceTextViewInCircle.class);
        target.edtAskbarPlusInputComment = Utils.findOptionalViewAsType(source, R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'", TextView.class);
        target.imgAskbarPlusDetailTopImg = Utils.findOptionalViewAsType(source, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'", ImageView.class);
        target.imgBack = Utils.findOptionalViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.imgBtnDetailShare = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", ImageButton.class);
        target.llAskbarPlusDetailBottom = Utils.findOptionalViewAsType(source, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'", LinearLayout.class);
        target.llBtnDetailShare = Utils.findOptionalViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
        target.lvAskbarQuestionComment = Utils.findOptionalViewAsType(source, R.id.lv_askbar_question_comment, "field 'lvAskbarQuestionComment'", ListViewOfNews.class);
        target.lldetailBack = Utils.findOptionalViewAsType(source, R.id.lldetail_back, "field 'lldetailBack'", LinearLayout.class);
        target.img_left_navagation_back = Utils.findOptionalViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        // The field name does not follow the id here: avLoadingIndicatorView is filled from
        // pb_toolbarDetailLoading, so renaming either side must keep this pairing.
        target.avLoadingIndicatorView = Utils.findOptionalViewAsType(source, R.id.pb_toolbarDetailLoading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
        target.tvAskbarPlusTitle = Utils.findOptionalViewAsType(source, R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.contentBotom = null;
        target.edtAskbarPlusInputAsk = null;
        target.edtAskbarPlusInputComment = null;
        target.imgAskbarPlusDetailTopImg = null;
        target.imgBack = null;
        target.imgBtnDetailShare = null;
        target.llAskbarPlusDetailBottom = null;
        target.llBtnDetailShare = null;
        target.lvAskbarQuestionComment = null;
        target.lldetailBack = null;
        target.img_left_navagation_back = null;
        target.avLoadingIndicatorView = null;
        target.tvAskbarPlusTitle = null;
        // Dropping the target reference lets the activity be collected and marks this binding as
        // spent.
        target = null;
    }
}
