/*
 * Binds a ranking row whose entries sit in one SubNewsVerticalList rather than in separate
 * per-entry views. It looks up the same four header ids as the mark-ranking binding, plus
 * list_layout. Fields are set in the constructor and nulled in unbind.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import com.galvovex.houdaoshangang.subscribe.ui.SubNewsVerticalList;
import com.galvovex.houdaoshangang.widget.TypefaceButton;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Finds the views of SubAdapter.ViewHolderSubNewsRanking in its row layout (what ButterKnife's processor writes for it).
 */
public class SubAdapter$ViewHolderSubNewsRanking_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSubNewsRanking target;

    public SubAdapter$ViewHolderSubNewsRanking_ViewBinding(SubAdapter.ViewHolderSubNewsRanking target, View source) {
        this.target = target;
        // These four lookups use the same ids and view types as the mark-ranking binding. All of
        // them are optional and leave the field null when the row lacks the id.
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
        target.see_ranking_list = Utils.findOptionalViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
        target.see_ranking_layout = Utils.findOptionalViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
        target.viewNomalLine = Utils.findOptionalViewAsType(source, R.id.view_nomal_line, "field 'viewNomalLine'", View.class);
        target.list_layout = Utils.findOptionalViewAsType(source, R.id.list_layout, "field 'list_layout'", SubNewsVerticalList.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.title = null;
        target.see_ranking_list = null;
        target.see_ranking_layout = null;
        target.viewNomalLine = null;
        target.list_layout = null;
        target = null;
    }
}
