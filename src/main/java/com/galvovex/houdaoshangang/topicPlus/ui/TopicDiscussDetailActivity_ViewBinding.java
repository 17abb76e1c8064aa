/*
 * Wires the views of the topic discussion detail screen into a TopicDiscussDetailActivity and
 * releases them later. The constructor looks up each id in the given source view with
 * Utils.findOptionalViewAsType, so an id absent from the inflated layout leaves its field null
 * instead of failing. unbind nulls every field the constructor set, then drops the activity, so
 * the activity must not read these fields after unbind. The constructor has to run after the
 * layout is inflated and before any of these fields is used.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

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

public class TopicDiscussDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; it stays referenced until unbind, and null afterwards
     * marks the bindings as cleared.
     */
    private TopicDiscussDetailActivity target;

    public TopicDiscussDetailActivity_ViewBinding(final TopicDiscussDetailActivity target, View source) {
        this.target = target;
        View view;
        // The quoted text only feeds ButterKnife's error message when the found view can't be cast
        // to the requested class; a missing id just leaves the field null.
        target.llTopicDetailBack = Utils.findOptionalViewAsType(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'", LinearLayout.class);
        // Looked up as plain View, so any widget class under this id fits the field.
        target.imgBtnDetailShare = Utils.findOptionalViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", View.class);
        target.llBtnDetailShare = Utils.findOptionalViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
        target.tvTopicDicussDetailTitle = Utils.findOptionalViewAsType(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'", TextView.class);
        target.lvTopicDiscussContent = Utils.findOptionalViewAsType(source, R.id.lv_topic_discuss_content, "field 'lvTopicDiscussContent'", ListViewOfNews.class);
        // Looked up as TextView, so an EditText in the layout also fits, being a TextView
        // subclass.
        target.edtTopicDiscussInputComment = Utils.findOptionalViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TextView.class);
        target.edtTopicInputTopic = Utils.findOptionalViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TextView.class);
        target.appbarLayoutTopic = Utils.findOptionalViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
        target.avloadingprogressbar = Utils.findOptionalViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.imgTopicDiscussDetailTopImgBg = Utils.findOptionalViewAsType(source, R.id.img_topic_discuss_detail_top_img_bg, "field 'imgTopicDiscussDetailTopImgBg'", ImageView.class);
        target.imgTopicDiscussDetailTopImg = Utils.findOptionalViewAsType(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'", ImageView.class);
        target.topicToolbar = Utils.findOptionalViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
        target.video_layout = Utils.findOptionalViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A second call fails here, because the last step below sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.llTopicDetailBack = null;
        target.imgBtnDetailShare = null;
        target.llBtnDetailShare = null;
        target.tvTopicDicussDetailTitle = null;
        target.lvTopicDiscussContent = null;
        target.edtTopicDiscussInputComment = null;
        target.edtTopicInputTopic = null;
        target.appbarLayoutTopic = null;
        target.avloadingprogressbar = null;
        target.imgTopicDiscussDetailTopImgBg = null;
        target.imgTopicDiscussDetailTopImg = null;
        target.topicToolbar = null;
        target.video_layout = null;
        target = null;
    }
}
