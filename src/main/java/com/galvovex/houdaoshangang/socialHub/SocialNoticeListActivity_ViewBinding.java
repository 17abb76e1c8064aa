/*
 * Binds the single baoliao_save button of SocialNoticeListActivity and nulls it on unbind. Binding
 * throws if the layout lacks that view, and unbinding twice throws IllegalStateException.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class SocialNoticeListActivity_ViewBinding implements Unbinder {
    private SocialNoticeListActivity target;

    public SocialNoticeListActivity_ViewBinding(SocialNoticeListActivity target, View source) {
        this.target = target;
        target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialNoticeListActivity target = this.target;
        // The cleared target marks this binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.baoliao_save = null;
    }
}
