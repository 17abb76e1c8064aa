/*
 * Connects TopicDiscussDetailFragment's view fields to views found under a given root: the
 * constructor looks up each id under source and assigns the cast result to the matching field, and
 * unbind later nulls those same fields. Lookups are optional, so an id missing from the layout
 * leaves its field null and the fragment must check before use, while a view of another type makes
 * the cast fail. No click listeners are set here, and unbind may run only once.
 */
package com.galvovex.houdaoshangang.topicPlus.fragment;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicDiscussDetailFragment_ViewBinding implements Unbinder {
    private TopicDiscussDetailFragment target;

    public TopicDiscussDetailFragment_ViewBinding(final TopicDiscussDetailFragment target, View source) {
        this.target = target;
        View view;
        // The quoted description only names the field in the error raised when the cast fails; it
        // has no other effect.
        target.llTopicDetailBack = Utils.findOptionalViewAsType(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'", LinearLayout.class);
        target.left_layout = Utils.findOptionalViewAsType(source, R.id.left_layout, "field 'left_layout'", RelativeLayout.class);
        target.left_back = Utils.findOptionalViewAsType(source, 2131297751, "field 'left_back'", ImageView.class);
        target.appbarLayoutTopic = Utils.findOptionalViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
        target.topicToolbar = Utils.findOptionalViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
        target.imgTopicDiscussDetailTopImg = Utils.findOptionalViewAsType(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'", ImageView.class);
        target.tvTopicDicussDetailTitle = Utils.findOptionalViewAsType(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'", TextView.class);
        // lvTopicDiscussContent is bound as the project's ListViewOfNews widget and the two input
        // fields as plain TextView, so the fragment sees them only through those types.
        target.lvTopicDiscussContent = Utils.findOptionalViewAsType(source, R.id.lv_topic_discuss_content, "field 'lvTopicDiscussContent'", ListViewOfNews.class);
        target.ll_topic_detail_bottom = Utils.findOptionalViewAsType(source, R.id.ll_topic_detail_bottom, "field 'll_topic_detail_bottom'", LinearLayout.class);
        target.edtTopicDiscussInputComment = Utils.findOptionalViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TextView.class);
        target.edtTopicInputTopic = Utils.findOptionalViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TextView.class);
        target.llBtnDetailShare = Utils.findOptionalViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
        // imgBtnDetailShare is typed as View, so only View methods are available on it without a
        // further cast.
        target.imgBtnDetailShare = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", View.class);
        target.imgTopicDiscussDetailTopImgBg = Utils.findOptionalViewAsType(source, R.id.img_topic_discuss_detail_top_img_bg, "field 'imgTopicDiscussDetailTopImgBg'", ImageView.class);
        target.avloadingprogressbar = Utils.findOptionalViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.video_layout = Utils.findOptionalViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target doubles as the already-unbound marker: a second unbind finds it null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling every field bound above drops the fragment's references to the old view tree, so
        // the fragment must not touch these fields after unbind.
        target.llTopicDetailBack = null;
        target.left_layout = null;
        target.left_back = null;
        target.appbarLayoutTopic = null;
        target.topicToolbar = null;
        target.imgTopicDiscussDetailTopImg = null;
        target.tvTopicDicussDetailTitle = null;
        target.lvTopicDiscussContent = null;
        target.ll_topic_detail_bottom = null;
        target.edtTopicDiscussInputComment = null;
        target.edtTopicInputTopic = null;
        target.llBtnDetailShare = null;
        target.imgBtnDetailShare = null;
        target.imgTopicDiscussDetailTopImgBg = null;
        target.avloadingprogressbar = null;
        target.video_layout = null;
        // Clearing target last is what arms the double-unbind check at the top.
        target = null;
    }
}
