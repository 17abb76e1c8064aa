/*
 * Connects MySocialActivity's annotated view fields to its layout and routes clicks on the back
 * arrow and the three tab titles to onViewClicked. Views that are both a field and a click source
 * are found once, cast, kept in a field of this class and given a listener. unbind nulls the
 * activity's fields and removes those four listeners.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.widget.ViewPagerSlide;

public class MySocialActivity_ViewBinding implements Unbinder {
    private MySocialActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View backClickView;
    private View createClickView;
    private View intoClickView;
    private View dynamicClickView;


    public MySocialActivity_ViewBinding(MySocialActivity target, View source) {
        this.target = target;

        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
        // Looked up once as a plain View so the same instance is used for both the cast field and
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onViewClicked'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.my_create, "field 'my_create' and method 'onViewClicked'");
        target.my_create = Utils.castView(view, R.id.my_create, "field 'my_create'", TextView.class);
        createClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The underline views are bound as plain View with no cast, since only visibility and
        // background color are changed on them.
        target.my_create_view = Utils.findRequiredView(source, R.id.my_create_view, "field 'my_create_view'");
        view = Utils.findRequiredView(source, R.id.my_into, "field 'my_into' and method 'onViewClicked'");
        target.my_into = Utils.castView(view, R.id.my_into, "field 'my_into'", TextView.class);
        intoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.my_into_view = Utils.findRequiredView(source, R.id.my_into_view, "field 'my_into_view'");
        view = Utils.findRequiredView(source, R.id.my_dynamic, "field 'my_dynamic' and method 'onViewClicked'");
        target.my_dynamic = Utils.castView(view, R.id.my_dynamic, "field 'my_dynamic'", TextView.class);
        dynamicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.my_dynamic_view = Utils.findRequiredView(source, R.id.my_dynamic_view, "field 'my_dynamic_view'");
        // A view in the layout that is not a ViewPagerSlide fails here with an exception naming
        // the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'viewPager'", ViewPagerSlide.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MySocialActivity target = this.target;
        // Calling unbind twice throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_layout = null;
        target.left_back = null;
        target.my_create = null;
        target.my_create_view = null;
        target.my_into = null;
        target.my_into_view = null;
        target.my_dynamic = null;
        target.my_dynamic_view = null;
        target.viewPager = null;
        target.parent_layout = null;

        // Detaching each listener drops the anonymous listener that captures the activity, so the
        // views no longer reach the activity through it. The cleared fields also make this step
        // impossible to run a second time.
        backClickView.setOnClickListener(null);
        backClickView = null;

        createClickView.setOnClickListener(null);
        createClickView = null;

        intoClickView.setOnClickListener(null);
        intoClickView = null;

        dynamicClickView.setOnClickListener(null);
        dynamicClickView = null;
    }
}
