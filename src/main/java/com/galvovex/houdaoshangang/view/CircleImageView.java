/*
 * Clips an ImageView to the largest circle centred in its bounds, using a view outline.
 * CENTER_CROP makes the picture cover the whole circle.
 */
package com.galvovex.houdaoshangang.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView clipped to a circle (user faces). */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The circle uses the shorter side. For example, 120 x 80 gives the oval (20, 0,
                // 100, 80), a circle 80 across, centred horizontally.
                int size = Math.min(view.getWidth(), view.getHeight());
                outline.setOval((view.getWidth() - size) / 2, (view.getHeight() - size) / 2,
                        (view.getWidth() + size) / 2, (view.getHeight() + size) / 2);
            }
        });
        // Without this flag the outline shapes only the shadow, and the picture is drawn square.
        setClipToOutline(true);
    }
}
