/*
 * Binds CommentListFragmentNew's view fields. The constructor, run once the layout exists, looks
 * up each view by id, and unbind clears them all when the view goes away. findOptionalViewAsType
 * leaves a field null when its id is missing from the layout, so the fragment must check for null
 * before using any field. A view of the wrong type throws, with the quoted field name in the
 * message.
 */
package com.galvovex.houdaoshangang.comment.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentListFragmentNew_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Clearing it marks the binding as used up.
     */
    private CommentListFragmentNew target;

    public CommentListFragmentNew_ViewBinding(final CommentListFragmentNew target, View source) {
        this.target = target;
        View view;
        // The list is bound as a RecyclerView here, while CommentListFragment binds the same id as
        // a ListViewOfNews.
        target.comment_list = Utils.findOptionalViewAsType(source, R.id.comment_list, "field 'comment_list'", RecyclerView.class);
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.ivNoData = Utils.findOptionalViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findOptionalViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TypefaceTextView.class);
        target.noDataLayout = Utils.findOptionalViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        // The refresh container and its ClassicsHeader are bound separately, so either can be
        // absent on its own.
        target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findOptionalViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        target.listview_top = Utils.findOptionalViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
        target.more_tv_view = Utils.findOptionalViewAsType(source, R.id.more_tv_view, "field 'more_tv_view'", RelativeLayout.class);
        target.more_tv = Utils.findOptionalViewAsType(source, R.id.more_tv, "field 'more_tv'", TypefaceTextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently clearing a fragment that may have been bound
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.comment_list = null;
        target.contentInitProgressbar = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.noDataLayout = null;
        target.refreshLayout = null;
        target.header_view = null;
        target.listview_top = null;
        target.more_tv_view = null;
        target.more_tv = null;
        // Cleared last, after every field, so a repeat call fails at the guard above.
        target = null;
    }
}
