/*
 * Looks up every view the dynamic publish screen needs inside a source view, stores each in a
 * field of PublishDynamicSocialActivity, and wires three row layouts to the activity's onClick.
 * The constructor does all of the binding at once. unbind reverses it by nulling the same fields
 * and detaching the three listeners. The three private View fields keep the clickable rows so
 * unbind can still reach them after target is cleared. The order is the constructor first, then
 * unbind exactly once, since a second unbind throws.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

/**
 * Implements Unbinder so whoever holds this binding can release the activity's view references
 * when the screen is torn down.
 */
public class PublishDynamicSocialActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses that null to detect a repeated call.
     */
    private PublishDynamicSocialActivity target;

    /**
     * Kept apart from target.location_parent_layout so its click listener can still be removed
     * after unbind has nulled the target's fields.
     */
    private View locationParentView;

    /**
     * Same role as locationParentView, for the take-time row.
     */
    private View takeTimeParentView;

    /**
     * Same role as locationParentView, for the city row.
     */
    private View cityParentView;

    /**
     * Every lookup here is required, so a missing id makes Utils throw with the field named in the
     * description string. The layout must therefore contain all of these ids.
     */
    public PublishDynamicSocialActivity_ViewBinding(final PublishDynamicSocialActivity target, View source) {
        this.target = target;

        // Reused for the three clickable rows so each row can be stored both on the target and in
        // this binding.
        View view;
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        target.discuss_change_content_et = Utils.findRequiredViewAsType(source, R.id.discuss_change_content_et, "field 'discuss_change_content_et'", EditText.class);
        target.hint_des_count = Utils.findRequiredViewAsType(source, R.id.hint_des_count, "field 'hint_des_count'", TextView.class);
        target.discuss_change_url_rv = Utils.findRequiredViewAsType(source, R.id.discuss_change_url_rv, "field 'discuss_change_url_rv'", RecyclerView.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.select_social_layout = Utils.findRequiredViewAsType(source, R.id.select_social_layout, "field 'select_social_layout'", LinearLayout.class);
        target.current_social_name = Utils.findRequiredViewAsType(source, R.id.current_social_name, "field 'current_social_name'", TextView.class);
        target.delete_social = Utils.findRequiredViewAsType(source, R.id.delete_social, "field 'delete_social'", ImageView.class);
        target.privacy_tv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'privacy_tv'", TextView.class);
        target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
        // The checkbox is found under R.id.checkbox while the field is cb_agreement, so renaming
        // either side must keep this pairing.
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cb_agreement'", AppCompatCheckBox.class);
        // Separator lines are bound with findRequiredView as plain View, so their fields must be
        // declared to accept a View.
        target.select_social_line = Utils.findRequiredView(source, R.id.select_social_line, "field 'select_social_line'");
        target.category_bottom_line = Utils.findRequiredView(source, R.id.category_bottom_line, "field 'category_bottom_line'");
        target.category_recyclerview = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'category_recyclerview'", RecyclerView.class);
        target.location_icon = Utils.findRequiredViewAsType(source, R.id.location_icon, "field 'location_icon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.location_parent_layout, "field 'location_parent_layout' and method 'onClick'");
        target.location_parent_layout = view;
        locationParentView = view;
        // DebouncingOnClickListener suppresses a rapid second click. All three rows forward to the
        // same target.onClick, which receives the row view itself and can tell rows apart by its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.location_bottom_line = Utils.findRequiredView(source, R.id.location_bottom_line, "field 'location_bottom_line'");
        target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
        // Bound the same way as the location row: stored on the target, kept locally, and
        // forwarded to onClick.
        view = Utils.findRequiredView(source, R.id.take_time_parent_layout, "field 'take_time_parent_layout' and method 'onClick'");
        target.take_time_parent_layout = view;
        takeTimeParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.take_titme_bottom_line = Utils.findRequiredView(source, R.id.take_titme_bottom_line, "field 'take_titme_bottom_line'");
        target.take_photo_time_tv = Utils.findRequiredViewAsType(source, R.id.take_photo_time_tv, "field 'take_photo_time_tv'", TextView.class);
        // The third and last clickable row, wired exactly like the two above it.
        view = Utils.findRequiredView(source, R.id.city_parent_layout, "field 'city_parent_layout' and method 'onClick'");
        target.city_parent_layout = view;
        cityParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.city_bottom_line = Utils.findRequiredView(source, R.id.city_bottom_line, "field 'city_bottom_line'");
        target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
        target.take_position_parent_layout = Utils.findRequiredView(source, R.id.take_position_parent_layout, "field 'take_position_parent_layout'");
        target.take_position_bottom_line = Utils.findRequiredView(source, R.id.take_position_bottom_line, "field 'take_position_bottom_line'");
        target.edit_take_position = Utils.findRequiredViewAsType(source, R.id.edit_take_position, "field 'edit_take_position'", EditText.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local so the field can be cleared before the views are released. A
        // second call finds null and throws.
        PublishDynamicSocialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views. This list mirrors the
        // constructor's assignments and must stay in step with them.
        target.tv_home_title = null;
        target.img_left_navagation_back = null;
        target.discuss_change_content_et = null;
        target.hint_des_count = null;
        target.discuss_change_url_rv = null;
        target.parent_layout = null;
        target.icon1 = null;
        target.select_social_layout = null;
        target.current_social_name = null;
        target.delete_social = null;
        target.privacy_tv = null;
        target.baoliao_save = null;
        target.cb_agreement = null;
        target.select_social_line = null;
        target.category_bottom_line = null;
        target.category_recyclerview = null;
        target.location_icon = null;
        target.location_parent_layout = null;
        target.location_bottom_line = null;
        target.location_tv = null;
        target.take_time_parent_layout = null;
        target.take_titme_bottom_line = null;
        target.take_photo_time_tv = null;
        target.city_parent_layout = null;
        target.city_bottom_line = null;
        target.city_tv = null;
        target.take_position_parent_layout = null;
        target.take_position_bottom_line = null;
        target.edit_take_position = null;

        // Each listener is an anonymous class that captures the activity, so detaching it stops
        // the view from keeping the activity reachable.
        locationParentView.setOnClickListener(null);
        locationParentView = null;
        takeTimeParentView.setOnClickListener(null);
        takeTimeParentView = null;
        cityParentView.setOnClickListener(null);
        cityParentView = null;
    }
}
