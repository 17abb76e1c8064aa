/*
 * Looks up the toolbar and the interaction RecyclerView in the source view and assigns them to the
 * activity's fields; unbind clears both along with the target. Both lookups are optional, so a
 * layout missing either id leaves that field null instead of failing.
 */
package com.galvovex.houdaoshangang.home.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;

public class MyInteractionActivity_ViewBinding implements Unbinder {
    private MyInteractionActivity target;

    public MyInteractionActivity_ViewBinding(final MyInteractionActivity target, View source) {
        this.target = target;
        View view;
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rcViewMyInteraction = Utils.findOptionalViewAsType(source, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Because target is nulled at the end, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.rcViewMyInteraction = null;
        target = null;
    }
}
