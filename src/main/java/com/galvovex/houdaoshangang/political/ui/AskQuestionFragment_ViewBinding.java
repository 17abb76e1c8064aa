/*
 * Wires the ask-question form's views into the fragment's fields and routes its clicks. The
 * constructor looks up each id under the given root view and stores the match, or null when the
 * layout lacks it. It then attaches a debounced listener to each of seven clickable views, and
 * every one calls the fragment's onViewClicked with the clicked view. unbind clears every field
 * and the target, and can run only once; a second call throws.
 */
package com.galvovex.houdaoshangang.political.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.MyGridView;
import com.galvovex.houdaoshangang.widget.TypefaceEditText;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;

/**
 * Callers keep this binder and call unbind to drop the fragment's view references.
 */
public class AskQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the binding as already released.
     */
    private AskQuestionFragment target;

    /**
     * source is the root of the form's layout; every lookup below searches only inside it.
     */
    public AskQuestionFragment_ViewBinding(final AskQuestionFragment target, View source) {
        this.target = target;
        // Reused for each clickable view looked up below, and overwritten before each null check.
        View view;
        // An optional lookup: a missing id leaves the field null instead of throwing. The quoted
        // string names the field in the error raised if the view found has the wrong type.
        target.privacy_url = Utils.findOptionalViewAsType(source, R.id.privacy_url, "field 'privacy_url'", TypefaceTextView.class);
        target.political_privacy_bottom_splite1 = Utils.findOptionalViewAsType(source, R.id.political_privacy_bottom_splite1, "field 'political_privacy_bottom_splite1'", View.class);
        target.political_privacy_bottom_splite2 = Utils.findOptionalViewAsType(source, R.id.political_privacy_bottom_splite2, "field 'political_privacy_bottom_splite2'", View.class);
        // The privacy choice block: parent layouts, hint text, the public and private radio
        // buttons, and a checkbox.
        target.privacy_parent_layout = Utils.findOptionalViewAsType(source, R.id.privacy_parent_layout, "field 'privacy_parent_layout'", RelativeLayout.class);
        target.privacy_parent_layout_tv = Utils.findOptionalViewAsType(source, R.id.privacy_parent_layout_tv, "field 'privacy_parent_layout_tv'", RelativeLayout.class);
        target.political_privacy_hint_tv = Utils.findOptionalViewAsType(source, R.id.political_privacy_hint_tv, "field 'political_privacy_hint_tv'", TypefaceTextView.class);
        target.political_privacy_pub = Utils.findOptionalViewAsType(source, R.id.political_privacy_pub, "field 'political_privacy_pub'", RadioButton.class);
        target.political_privacy_pri = Utils.findOptionalViewAsType(source, R.id.political_privacy_pri, "field 'political_privacy_pri'", RadioButton.class);
        target.political_privacy_check = Utils.findOptionalViewAsType(source, R.id.political_privacy_check, "field 'political_privacy_check'", CheckBox.class);
        // The same kind of block again under user_ ids, bound to separate fields.
        target.user_privacy_parent_layout = Utils.findOptionalViewAsType(source, R.id.user_privacy_parent_layout, "field 'user_privacy_parent_layout'", RelativeLayout.class);
        target.user_privacy_hint_tv = Utils.findOptionalViewAsType(source, R.id.user_privacy_hint_tv, "field 'user_privacy_hint_tv'", TypefaceTextView.class);
        target.user_privacy_pub = Utils.findOptionalViewAsType(source, R.id.user_privacy_pub, "field 'user_privacy_pub'", RadioButton.class);
        target.user_privacy_pri = Utils.findOptionalViewAsType(source, R.id.user_privacy_pri, "field 'user_privacy_pri'", RadioButton.class);
        target.user_privacy_splite1 = Utils.findOptionalViewAsType(source, R.id.user_privacy_splite1, "field 'user_privacy_splite1'", View.class);
        target.user_privacy_splite2 = Utils.findOptionalViewAsType(source, R.id.user_privacy_splite2, "field 'user_privacy_splite2'", View.class);
        target.user_privacy_hint_layout = Utils.findOptionalViewAsType(source, R.id.user_privacy_hint_layout, "field 'user_privacy_hint_layout'", RelativeLayout.class);
        // Name and phone rows with their dividers; the edit fields themselves are bound further
        // down.
        target.user_name_layout = Utils.findOptionalViewAsType(source, R.id.user_name_layout, "field 'user_name_layout'", RelativeLayout.class);
        target.user_name_bottom_splite = Utils.findOptionalViewAsType(source, R.id.user_name_bottom_splite, "field 'user_name_bottom_splite'", View.class);
        target.user_phone_layout = Utils.findOptionalViewAsType(source, R.id.user_phone_layout, "field 'user_phone_layout'", RelativeLayout.class);
        target.user_phone_bottom_splite = Utils.findOptionalViewAsType(source, R.id.user_phone_bottom_splite, "field 'user_phone_bottom_splite'", View.class);
        target.bottom_layout = Utils.findOptionalViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        // Arrow icons beside the class, group and city labels; these are also made clickable
        // below.
        target.class_more = Utils.findOptionalViewAsType(source, R.id.class_more, "field 'class_more'", ImageView.class);
        target.group_more = Utils.findOptionalViewAsType(source, R.id.group_more, "field 'group_more'", ImageView.class);
        target.city_more = Utils.findOptionalViewAsType(source, R.id.city_more, "field 'city_more'", ImageView.class);
        // Three grids for image, video and audio attachments, each with a size label bound next.
        target.grideview_images_bl = Utils.findOptionalViewAsType(source, R.id.grideview_images_bl, "field 'grideview_images_bl'", MyGridView.class);
        target.grideview_video_bl = Utils.findOptionalViewAsType(source, R.id.grideview_video_bl, "field 'grideview_video_bl'", MyGridView.class);
        target.grideview_audio_bl = Utils.findOptionalViewAsType(source, R.id.grideview_audio_bl, "field 'grideview_audio_bl'", MyGridView.class);
        target.political_attachments_img_size = Utils.findOptionalViewAsType(source, R.id.political_attachments_img_size, "field 'political_attachments_img_size'", TypefaceTextView.class);
        target.political_attachments_video_size = Utils.findOptionalViewAsType(source, R.id.political_attachments_video_size, "field 'political_attachments_video_size'", TypefaceTextView.class);
        target.political_attachments_audio_size = Utils.findOptionalViewAsType(source, R.id.political_attachments_audio_size, "field 'political_attachments_audio_size'", TypefaceTextView.class);
        // Text inputs and the three picker labels; the labels also get click listeners below.
        target.political_title_edit = Utils.findOptionalViewAsType(source, R.id.political_title_edit, "field 'political_title_edit'", TypefaceEditText.class);
        target.political_class_dialog = Utils.findOptionalViewAsType(source, R.id.political_class_dialog, "field 'political_class_dialog'", TypefaceTextView.class);
        target.political_group_dialog = Utils.findOptionalViewAsType(source, R.id.political_group_dialog, "field 'political_group_dialog'", TypefaceTextView.class);
        target.political_city_dialog = Utils.findOptionalViewAsType(source, R.id.political_city_dialog, "field 'political_city_dialog'", TypefaceTextView.class);
        target.political_content_edit = Utils.findOptionalViewAsType(source, R.id.political_content_edit, "field 'political_content_edit'", TypefaceEditText.class);
        target.political_user_name_edit = Utils.findOptionalViewAsType(source, R.id.political_user_name_edit, "field 'political_user_name_edit'", TypefaceEditText.class);
        target.political_user_phone_edit = Utils.findOptionalViewAsType(source, R.id.political_user_phone_edit, "field 'political_user_phone_edit'", TypefaceEditText.class);
        // Each clickable view is looked up again by id. The null check skips the listener when the
        // layout lacks the view, matching the optional field lookups above.
        view = source.findViewById(R.id.political_class_dialog);
        if (view != null) {
            // DebouncingOnClickListener ignores further clicks until the main thread has moved
            // past the current one, so a fast double tap calls onViewClicked once. Its enabled
            // flag is shared by all such listeners, so taps on two bound views in the same moment
            // also produce one call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // All seven listeners call this same method, so the fragment has to tell the
                    // sources apart by the passed view's id.
                    target.onViewClicked(p0);
                }
            });
        }
        // The arrow icon beside the class label triggers the same handler as the label itself.
        view = source.findViewById(R.id.class_more);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The group label and its arrow are wired the same way.
        view = source.findViewById(R.id.political_group_dialog);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.group_more);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The city label and its arrow.
        view = source.findViewById(R.id.political_city_dialog);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        view = source.findViewById(R.id.city_more);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
        // The privacy link text is the seventh clickable view.
        view = source.findViewById(R.id.privacy_url);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Guards against a second unbind, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fields are nulled so the fragment no longer holds the views once unbind returns.
        // Click listeners already set on the views are not removed here.
        target.privacy_url = null;
        target.political_privacy_bottom_splite1 = null;
        target.political_privacy_bottom_splite2 = null;
        target.privacy_parent_layout = null;
        target.privacy_parent_layout_tv = null;
        target.political_privacy_hint_tv = null;
        target.political_privacy_pub = null;
        target.political_privacy_pri = null;
        target.political_privacy_check = null;
        target.user_privacy_parent_layout = null;
        target.user_privacy_hint_tv = null;
        target.user_privacy_pub = null;
        target.user_privacy_pri = null;
        target.user_privacy_splite1 = null;
        target.user_privacy_splite2 = null;
        target.user_privacy_hint_layout = null;
        target.user_name_layout = null;
        target.user_name_bottom_splite = null;
        target.user_phone_layout = null;
        target.user_phone_bottom_splite = null;
        target.bottom_layout = null;
        target.class_more = null;
        target.group_more = null;
        target.city_more = null;
        target.grideview_images_bl = null;
        target.grideview_video_bl = null;
        target.grideview_audio_bl = null;
        target.political_attachments_img_size = null;
        target.political_attachments_video_size = null;
        target.political_attachments_audio_size = null;
        target.political_title_edit = null;
        target.political_class_dialog = null;
        target.political_group_dialog = null;
        target.political_city_dialog = null;
        target.political_content_edit = null;
        target.political_user_name_edit = null;
        target.political_user_phone_edit = null;
        // Clearing target makes this binder one-shot and lets the fragment be released even while
        // the binder itself is still referenced.
        target = null;
    }
}
