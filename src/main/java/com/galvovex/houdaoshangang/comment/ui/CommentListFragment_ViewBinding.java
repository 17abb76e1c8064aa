/*
 * Binds CommentListFragment's view fields by id when the layout is ready, and unbind clears them
 * when it goes away. Each lookup is optional, so an id missing from the layout leaves its field
 * null instead of throwing. A wrong view type still throws, naming the field.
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
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentListFragment_ViewBinding implements Unbinder {
    private CommentListFragment target;

    public CommentListFragment_ViewBinding(final CommentListFragment target, View source) {
        this.target = target;
        View view;
        // The same comment_list id that the newer fragment binds as a RecyclerView; here the view
        // must be a ListViewOfNews.
        target.lvCommentList = Utils.findOptionalViewAsType(source, R.id.comment_list, "field 'lvCommentList'", ListViewOfNews.class);
        target.contentInitProgressbar = Utils.findOptionalViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
        target.noDataLayout = Utils.findOptionalViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.ivNoData = Utils.findOptionalViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findOptionalViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TypefaceTextView.class);
        target.listview_top = Utils.findOptionalViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
    }

    @Override
    public void unbind() {
        // Guards against unbinding twice. After the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.lvCommentList = null;
        target.contentInitProgressbar = null;
        target.parent_layout = null;
        target.noDataLayout = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.listview_top = null;
        target = null;
    }
}
