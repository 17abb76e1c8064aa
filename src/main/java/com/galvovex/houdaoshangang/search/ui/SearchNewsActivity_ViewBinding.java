/*
 * Binds SearchNewsActivity's view fields and click handlers from a root view for ButterKnife, and
 * clears the fields again in unbind(). Every lookup is optional: a missing id leaves the field
 * null and skips the click hookup instead of failing, so the activity can run with layouts that
 * lack some of these views. All nine click handlers route to the same target.onClick, which has to
 * tell the buttons apart by the clicked view. The constructor runs once per activity instance, and
 * unbind() at most once after it.
 */
package com.galvovex.houdaoshangang.search.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;
import com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout;

/**
 * Holds the activity only between construction and unbind(); null afterwards marks the binding as
 * cleared.
 */
public class SearchNewsActivity_ViewBinding implements Unbinder {
    private SearchNewsActivity target;

    public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View source) {
        this.target = target;
        // Reused for each click lookup below; every block overwrites it with a fresh result from
        // source.
        View view;
        // findOptionalViewAsType returns null for a missing id and casts the view otherwise; the
        // quoted field name appears in the error raised when the view's type differs from the
        // field's.
        target.article_title_layout = Utils.findOptionalViewAsType(source, R.id.article_title_layout, "field 'article_title_layout'", LinearLayout.class);
        target.top_title_layout = Utils.findOptionalViewAsType(source, R.id.top_title_layout, "field 'top_title_layout'", LinearLayout.class);
        target.hot_title_layout = Utils.findOptionalViewAsType(source, R.id.hot_title_layout, "field 'hot_title_layout'", LinearLayout.class);
        target.history_splite_line = Utils.findOptionalViewAsType(source, R.id.history_splite_line, "field 'history_splite_line'", View.class);
        target.scrollview = Utils.findOptionalViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.article_more_tv = Utils.findOptionalViewAsType(source, R.id.article_more_tv, "field 'article_more_tv'", TextView.class);
        target.article_recyclerview = Utils.findOptionalViewAsType(source, R.id.article_recyclerview, "field 'article_recyclerview'", RecyclerView.class);
        target.article_blank_line = Utils.findOptionalViewAsType(source, R.id.article_blank_line, "field 'article_blank_line'", View.class);
        target.article_splite_line = Utils.findOptionalViewAsType(source, R.id.article_splite_line, "field 'article_splite_line'", View.class);
        target.topic_more_tv = Utils.findOptionalViewAsType(source, R.id.topic_more_tv, "field 'topic_more_tv'", TextView.class);
        target.topic_recyclerview = Utils.findOptionalViewAsType(source, R.id.topic_recyclerview, "field 'topic_recyclerview'", RecyclerView.class);
        target.topic_blank_line = Utils.findOptionalViewAsType(source, R.id.topic_blank_line, "field 'topic_blank_line'", View.class);
        target.hot_more_tv = Utils.findOptionalViewAsType(source, R.id.hot_more_tv, "field 'hot_more_tv'", TextView.class);
        target.hot_recyclerview = Utils.findOptionalViewAsType(source, R.id.hot_recyclerview, "field 'hot_recyclerview'", RecyclerView.class);
        target.hot_blank_line = Utils.findOptionalViewAsType(source, R.id.hot_blank_line, "field 'hot_blank_line'", View.class);
        target.hot_splite_line = Utils.findOptionalViewAsType(source, R.id.hot_splite_line, "field 'hot_splite_line'", View.class);
        target.recyclerview_history = Utils.findOptionalViewAsType(source, R.id.recyclerview_history, "field 'recyclerview_history'", RecyclerView.class);
        // Field names and ids do not always match: imgRightShare binds img_right_share and
        // baoliaoSave binds baoliao_save, so a layout id rename must be made here, not in the
        // field name.
        target.imgRightShare = Utils.findOptionalViewAsType(source, R.id.img_right_share, "field 'imgRightShare'", ImageView.class);
        target.imgRightSubmit = Utils.findOptionalViewAsType(source, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
        target.baoliaoSave = Utils.findOptionalViewAsType(source, R.id.baoliao_save, "field 'baoliaoSave'", TextView.class);
        target.search_history_layout = Utils.findOptionalViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", RelativeLayout.class);
        target.btSearchClearbt = Utils.findOptionalViewAsType(source, R.id.bt_search_clearbt, "field 'btSearchClearbt'", ImageView.class);
        target.btSearchSearchbt = Utils.findOptionalViewAsType(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt'", ImageView.class);
        target.right_del_btn = Utils.findOptionalViewAsType(source, R.id.right_del_btn, "field 'right_del_btn'", ImageView.class);
        target.sub_list = Utils.findOptionalViewAsType(source, R.id.sub_list, "field 'sub_list'", FrameLayout.class);
        target.search_history_title = Utils.findOptionalViewAsType(source, R.id.search_history_title, "field 'search_history_title'", TextView.class);
        target.search_history_icon = Utils.findOptionalViewAsType(source, R.id.search_history_icon, "field 'search_history_icon'", ImageView.class);
        // viewSlideBar binds to sub_slide_layout and viewPagerSlide to sub_vp; these are custom
        // widget classes, so the layout must declare exactly these types.
        target.viewSlideBar = Utils.findOptionalViewAsType(source, R.id.sub_slide_layout, "field 'viewSlideBar'", TabSlideLayout.class);
        target.viewPagerSlide = Utils.findOptionalViewAsType(source, R.id.sub_vp, "field 'viewPagerSlide'", ViewPagerSlide.class);
        target.search_child_layout = Utils.findOptionalViewAsType(source, R.id.search_child_layout, "field 'search_child_layout'", LinearLayout.class);
        // The click lookup repeats findViewById instead of reusing btSearchClearbt, so the handler
        // attaches to whatever view carries this id.
        view = source.findViewById(R.id.bt_search_clearbt);
        if (view != null) {
            // DebouncingOnClickListener drops further clicks until the main thread has run once
            // after the first, so a fast double tap does not call onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // search_history_icon and search_history_title both reach the same onClick, so the history
        // heading and its icon are handled in one place and told apart by id.
        view = source.findViewById(R.id.search_history_icon);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // As in every block, the clicked view is passed through, so target.onClick sees
        // right_del_btn's id.
        view = source.findViewById(R.id.right_del_btn);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The search button shares the handler with the clear button above; onClick has to branch
        // on the id to tell them apart.
        view = source.findViewById(R.id.bt_search_searchbt);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The three "more" links for articles, hot words and topics are wired the same way, each
        // only when its view exists in the layout.
        view = source.findViewById(R.id.article_more_tv);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.hot_more_tv);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.topic_more_tv);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.search_history_title);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // img_right_galley gets a click handler but no field, so the activity reacts to it without
        // keeping a reference.
        view = source.findViewById(R.id.img_right_galley);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    /**
     * Must follow the constructor and run only once, when the activity no longer needs its views.
     */
    @Override
    public void unbind() {
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every bound field is reset to null, so activity code that runs after unbind() must
        // null-check these fields.
        target.article_title_layout = null;
        target.top_title_layout = null;
        target.hot_title_layout = null;
        target.history_splite_line = null;
        target.scrollview = null;
        target.article_more_tv = null;
        target.article_recyclerview = null;
        target.article_blank_line = null;
        target.article_splite_line = null;
        target.topic_more_tv = null;
        target.topic_recyclerview = null;
        target.topic_blank_line = null;
        target.hot_more_tv = null;
        target.hot_recyclerview = null;
        target.hot_blank_line = null;
        target.hot_splite_line = null;
        target.recyclerview_history = null;
        target.imgRightShare = null;
        target.imgRightSubmit = null;
        target.baoliaoSave = null;
        target.search_history_layout = null;
        target.btSearchClearbt = null;
        target.btSearchSearchbt = null;
        target.right_del_btn = null;
        target.sub_list = null;
        target.search_history_title = null;
        target.search_history_icon = null;
        target.viewSlideBar = null;
        target.viewPagerSlide = null;
        target.search_child_layout = null;
        // Clearing target last is what lets the check at the top catch a repeated unbind().
        target = null;
    }
}
