/*
 * Finds the list fragment's recycler, its error layouts and their text views in the fragment's
 * root view and stores them in its fields. unbind clears them again, so the fragment keeps no
 * stale views after its view is gone.
 */
package com.galvovex.houdaoshangang.baoliao.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvovex.houdaoshangang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BaoliaoListFragment_ViewBinding implements Unbinder {
    private BaoliaoListFragment target;

    public BaoliaoListFragment_ViewBinding(final BaoliaoListFragment target, View source) {
        this.target = target;
        View view;
        // Each lookup is optional: a view missing from the layout leaves its field null instead of
        // failing. The fragment must therefore null-check these fields before using them.
        target.baoliaoRecycler = Utils.findOptionalViewAsType(source, R.id.baoliao_recycler, "field 'baoliaoRecycler'", XRecyclerView.class);
        target.layout_error = Utils.findOptionalViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_tv = Utils.findOptionalViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.layout_column_restrict_error = Utils.findOptionalViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findOptionalViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.baoliaoRecycler = null;
        target.layout_error = null;
        target.view_error_tv = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target = null;
    }
}
