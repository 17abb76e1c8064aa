/*
 * Connects CreationUserActivity's bound fields to views found by id in the given source view, and
 * sends clicks on seven views to the activity's onViewClicked. The constructor assigns every field
 * and installs the click listeners, so the activity can use these fields only after binding.
 * unbind clears the fields and detaches the listeners, and it may run only once: a second call
 * throws IllegalStateException because target is already null. The clickable views are also kept
 * in fields of this class, so their listeners can still be removed after the activity's own fields
 * have been cleared.
 */
package com.galvovex.houdaoshangang.creation.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class CreationUserActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private CreationUserActivity target;

    /**
     * The seven clickable views, held so unbind can detach their listeners without going through
     * the activity.
     */
    private View leftBackView;
    private View createView;
    private View draftView;
    private View allButtonView;
    private View auditingButtonView;
    private View publishedButtonView;
    private View notPassButtonView;

    public CreationUserActivity_ViewBinding(final CreationUserActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before storing it in the activity.
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        leftBackView = view;
        // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession
        // before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and type-checked in one call.
        target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
        target.header_shadow_img = Utils.findRequiredViewAsType(source, R.id.header_shadow_img, "field 'header_shadow_img'", ImageView.class);
        target.header_shadow_tv = Utils.findRequiredViewAsType(source, R.id.header_shadow_tv, "field 'header_shadow_tv'", TextView.class);
        // view1 is declared as a plain View, so no cast is needed.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'top_parent_layout'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.creation_title = Utils.findRequiredViewAsType(source, R.id.creation_title, "field 'creation_title'", TextView.class);
        target.all_read_count = Utils.findRequiredViewAsType(source, R.id.all_read_count, "field 'all_read_count'", TextView.class);
        target.all_like_count = Utils.findRequiredViewAsType(source, R.id.all_like_count, "field 'all_like_count'", TextView.class);
        target.all_comment_count = Utils.findRequiredViewAsType(source, R.id.all_comment_count, "field 'all_comment_count'", TextView.class);
        target.yesterday_read_count = Utils.findRequiredViewAsType(source, R.id.yesterday_read_count, "field 'yesterday_read_count'", TextView.class);
        target.yesterday_like_count = Utils.findRequiredViewAsType(source, R.id.yesterday_like_count, "field 'yesterday_like_count'", TextView.class);
        target.yesterday_comment_count = Utils.findRequiredViewAsType(source, R.id.yesterday_comment_count, "field 'yesterday_comment_count'", TextView.class);
        // Same pattern as left_back: store the view, keep it for unbind, and route its clicks to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'onViewClicked'");
        target.create = Utils.castView(view, R.id.create, "field 'create'", TextView.class);
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.top_tab_layout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'top_tab_layout'", LinearLayout.class);
        target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", LinearLayout.class);
        target.count_layout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'count_layout'", LinearLayout.class);
        // The draft button shares onViewClicked; the handler tells these views apart by id.
        view = Utils.findRequiredView(source, R.id.draft, "field 'draft' and method 'onViewClicked'");
        target.draft = Utils.castView(view, R.id.draft, "field 'draft'", TextView.class);
        draftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each of the four status tabs is bound the same way and forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.all_button, "field 'all_button' and method 'onViewClicked'");
        target.all_button = Utils.castView(view, R.id.all_button, "field 'all_button'", TextView.class);
        allButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.published_button, "field 'published_button' and method 'onViewClicked'");
        target.published_button = Utils.castView(view, R.id.published_button, "field 'published_button'", TextView.class);
        publishedButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auditing_button, "field 'auditing_button' and method 'onViewClicked'");
        target.auditing_button = Utils.castView(view, R.id.auditing_button, "field 'auditing_button'", TextView.class);
        auditingButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.not_pass_button, "field 'not_pass_button' and method 'onViewClicked'");
        target.not_pass_button = Utils.castView(view, R.id.not_pass_button, "field 'not_pass_button'", TextView.class);
        notPassButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The underline views are plain Views, so only a presence check is needed.
        target.all_bottom_view = Utils.findRequiredView(source, R.id.all_bottom_view, "field 'all_bottom_view'");
        target.published_bottom_view = Utils.findRequiredView(source, R.id.published_bottom_view, "field 'published_bottom_view'");
        target.auditing_bottom_view = Utils.findRequiredView(source, R.id.auditing_bottom_view, "field 'auditing_bottom_view'");
        target.not_pass_bottom_view = Utils.findRequiredView(source, R.id.not_pass_bottom_view, "field 'not_pass_bottom_view'");
        // Binding frameLayout here is what lets the activity add its list fragment and resize this
        // container later.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target locally and nulling the field first makes any later unbind call fail
        // fast.
        CreationUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field releases the views from the activity; using them after unbind finds
        // null.
        target.left_back = null;
        target.header_img = null;
        target.header_shadow_img = null;
        target.header_shadow_tv = null;
        target.view1 = null;
        target.top_parent_layout = null;
        target.title = null;
        target.creation_title = null;
        target.all_read_count = null;
        target.all_like_count = null;
        target.all_comment_count = null;
        target.yesterday_read_count = null;
        target.yesterday_like_count = null;
        target.yesterday_comment_count = null;
        target.create = null;
        target.top_tab_layout = null;
        target.header_layout = null;
        target.count_layout = null;
        target.draft = null;
        target.all_button = null;
        target.published_button = null;
        target.auditing_button = null;
        target.not_pass_button = null;
        target.all_bottom_view = null;
        target.published_bottom_view = null;
        target.auditing_bottom_view = null;
        target.not_pass_bottom_view = null;
        target.frameLayout = null;

        // Listeners are removed through the saved views because the activity's matching fields are
        // already null at this point.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        createView.setOnClickListener(null);
        createView = null;
        draftView.setOnClickListener(null);
        draftView = null;
        allButtonView.setOnClickListener(null);
        allButtonView = null;
        publishedButtonView.setOnClickListener(null);
        publishedButtonView = null;
        auditingButtonView.setOnClickListener(null);
        auditingButtonView = null;
        notPassButtonView.setOnClickListener(null);
        notPassButtonView = null;
    }
}
