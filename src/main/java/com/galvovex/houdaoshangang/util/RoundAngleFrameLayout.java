/*
 * Clips this FrameLayout and its children to a rounded rectangle the size of the view, by giving
 * it an outline provider and turning on outline clipping.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A FrameLayout whose content is clipped to rounded corners (4 dp). */
public class RoundAngleFrameLayout extends FrameLayout {

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed once from the screen density, so 4 dp is 8 px at density 2.
        final float radius = 4 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // The outline alone only shapes shadows; this flag is what cuts the content to it.
        setClipToOutline(true);
    }
}
