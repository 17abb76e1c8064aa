/*
 * Connects SocialDynamicActivity's views to its fields and click handler. The constructor looks up
 * four views in source, stores three of them in the activity's fields and gives each a
 * DebouncingOnClickListener that forwards to target.onClick. unbind may run only once: it clears
 * those fields and removes the listeners, and a second call throws.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.houdaoshangang.R;

public class SocialDynamicActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SocialDynamicActivity target;

    /**
     * Each view is kept so unbind can remove its click listener.
     */
    private View view2131298893;

    private View view2131297451;

    private View view2131296997;

    private View view2131296870;

    public SocialDynamicActivity_ViewBinding(final SocialDynamicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string is used
        // in that error message.
        view = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onClick'");
        target.share_tv = Utils.castView(view, R.id.share_tv, "field 'share_tv'", ImageView.class);
        view2131298893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_publish_layout1, "field 'comment_publish_layout1' and method 'onClick'");
        target.comment_publish_layout1 = Utils.castView(view, R.id.comment_publish_layout1, "field 'comment_publish_layout1'", RelativeLayout.class);
        view2131297451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dianzan_iv, "field 'dianzan_iv' and method 'onClick'");
        target.dianzan_iv = Utils.castView(view, R.id.dianzan_iv, "field 'dianzan_iv'", ImageView.class);
        view2131296997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // For this view only the click is connected; no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
        view2131296870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SocialDynamicActivity target = this.target;
        // A second unbind throws IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.share_tv = null;
        target.comment_publish_layout1 = null;
        target.dianzan_iv = null;

        view2131298893.setOnClickListener(null);
        view2131298893 = null;
        view2131297451.setOnClickListener(null);
        view2131297451 = null;
        view2131296997.setOnClickListener(null);
        view2131296997 = null;
        view2131296870.setOnClickListener(null);
        view2131296870 = null;
    }
}
