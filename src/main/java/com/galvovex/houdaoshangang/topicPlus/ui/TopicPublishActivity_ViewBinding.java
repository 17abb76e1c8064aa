/*
 * Fills the publish screen's view fields on a TopicPublishActivity from an inflated layout and
 * clears them again. Each lookup goes through Utils.findOptionalViewAsType, so an id the layout
 * lacks yields a null field, while a view of the wrong class makes ButterKnife throw with the
 * quoted field text in its message. unbind resets each of those fields to null and then forgets
 * the activity, so calling it twice raises IllegalStateException. Code in the activity has to
 * treat these fields as possibly null both before binding and after unbind.
 */
package com.galvovex.houdaoshangang.topicPlus.ui;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.view.TopicDiscussAddPicsLines;
import com.galvovex.houdaoshangang.widget.MarQueeTextView;
import com.galvovex.houdaoshangang.widget.TypefaceTextViewInCircle;

public class TopicPublishActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards is what the guard in unbind
     * checks.
     */
    private TopicPublishActivity target;

    public TopicPublishActivity_ViewBinding(final TopicPublishActivity target, View source) {
        this.target = target;
        View view;
        target.img_left_navagation_back = Utils.findOptionalViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        target.tv_home_title = Utils.findOptionalViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        // Cast to the custom TypefaceTextViewInCircle class, so the layout must use that class or
        // a subclass under this id.
        target.img_right_galley = Utils.findOptionalViewAsType(source, R.id.img_right_galley, "field 'img_right_galley'", TypefaceTextViewInCircle.class);
        target.bottom_marquee = Utils.findOptionalViewAsType(source, R.id.bottom_marquee, "field 'bottom_marquee'", MarQueeTextView.class);
        target.red_dot = Utils.findOptionalViewAsType(source, R.id.red_dot, "field 'red_dot'", TextView.class);
        target.bottom_marquee_layout = Utils.findOptionalViewAsType(source, R.id.bottom_marquee_layout, "field 'bottom_marquee_layout'", LinearLayout.class);
        // Both the RecyclerView and the TopicDiscussAddPicsLines view are typed fields; a
        // different widget class under either id throws at bind time instead of returning null.
        target.discuss_change_url_rv = Utils.findOptionalViewAsType(source, R.id.discuss_change_url_rv, "field 'discuss_change_url_rv'", RecyclerView.class);
        target.discuss_change_lines_v = Utils.findOptionalViewAsType(source, R.id.discuss_change_lines_v, "field 'discuss_change_lines_v'", TopicDiscussAddPicsLines.class);
        target.discuss_change_title_tv = Utils.findOptionalViewAsType(source, R.id.discuss_change_title_tv, "field 'discuss_change_title_tv'", TextView.class);
        // Typed as EditText, so a plain TextView under this id would fail the cast.
        target.discuss_change_content_et = Utils.findOptionalViewAsType(source, R.id.discuss_change_content_et, "field 'discuss_change_content_et'", EditText.class);
        target.parent_layout = Utils.findOptionalViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Guards against a repeat call, since target is nulled as the final step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.img_left_navagation_back = null;
        target.tv_home_title = null;
        target.img_right_galley = null;
        target.bottom_marquee = null;
        target.red_dot = null;
        target.bottom_marquee_layout = null;
        target.discuss_change_url_rv = null;
        target.discuss_change_lines_v = null;
        target.discuss_change_title_tv = null;
        target.discuss_change_content_et = null;
        target.parent_layout = null;
        // Dropping the activity reference last lets the guard above reject any further unbind.
        target = null;
    }
}
