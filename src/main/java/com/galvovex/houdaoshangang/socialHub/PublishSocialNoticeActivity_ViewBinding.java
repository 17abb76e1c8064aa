/*
 * Binds six views of PublishSocialNoticeActivity into its fields by id, and unbind nulls them
 * again. No click listeners are attached here because the activity wires its own in initViews.
 * Every lookup is required, so a layout lacking any of these ids fails in the constructor.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.RichEditor;

public class PublishSocialNoticeActivity_ViewBinding implements Unbinder {
    private PublishSocialNoticeActivity target;

    public PublishSocialNoticeActivity_ViewBinding(PublishSocialNoticeActivity target, View source) {
        this.target = target;

        // The RichEditor is found under R.id.editor and the title field under R.id.title, so these
        // ids differ from the field names.
        target.webviewContent = Utils.findRequiredViewAsType(source, R.id.editor, "field 'webviewContent'", RichEditor.class);
        target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
        target.edit_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'edit_title'", EditText.class);
        target.title_right_count = Utils.findRequiredViewAsType(source, R.id.title_right_count, "field 'title_right_count'", TextView.class);
        target.hint_des_count = Utils.findRequiredViewAsType(source, R.id.hint_des_count, "field 'hint_des_count'", TextView.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PublishSocialNoticeActivity target = this.target;
        // A second unbind throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same six fields the constructor set, in the same order.
        target.webviewContent = null;
        target.baoliao_save = null;
        target.edit_title = null;
        target.title_right_count = null;
        target.hint_des_count = null;
        target.content_layout = null;
    }
}
