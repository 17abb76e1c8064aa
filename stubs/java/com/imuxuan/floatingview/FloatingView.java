// Stand-in for FloatingView (com.imuxuan:floatingview, not served): the one floating view of the app, moved
// into the content frame of the activity in front (attach) and out of it (detach). The app's code sets no
// view, so there is nothing to move until one is set.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {

    private static volatile FloatingView mInstance;
    private View mView;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    /** True when there is a floating view to show. */
    public boolean isShowing() {
        return mView != null;
    }

    /** True when the floating view is in an activity's content frame now. */
    public boolean isAttached() {
        return mView != null && mView.getParent() != null;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout container = content(activity);
        if (mView != null && container != null && mView.getParent() != container) {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            container.addView(mView);
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = content(activity);
        if (mView != null && container != null && mView.getParent() == container) {
            container.removeView(mView);
        }
        return this;
    }

    private static FrameLayout content(Activity activity) {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return content instanceof FrameLayout ? (FrameLayout) content : null;
    }
}
