/*
 * Rounds the corners of an ImageView by giving it an outline provider and turning on clipping to
 * that outline, so whatever it draws is cut at the corners.
 */
package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView with rounded corners (4 dp). */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels (12 px at density 3). It is worked out once here and
        // captured by the provider.
        final float radius = 4 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is read from the view's current size, so the rounding follows any
                // resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow and the image would keep
        // square corners.
        setClipToOutline(true);
    }
}
