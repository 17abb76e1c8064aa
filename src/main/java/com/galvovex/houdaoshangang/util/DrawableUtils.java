/*
 * Builds rounded-rectangle GradientDrawables, and a checked/unchecked StateListDrawable made of
 * two of them. createShape does the work, and the five same-signature aliases pass straight to it.
 * createStrokeDrawable reorders its arguments into the four-int createRoundDrawable, which fills
 * the shape and adds a separate outline. createThemeDrawable pairs a filled and an outlined shape
 * in one colour taken from the app's theme or a fixed grey.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ThemeData;

/**
 * Rounded-rectangle backgrounds drawn in code. Callers name the same shape several ways:
 * (radius, colour, solid, stroke width) fills the shape when solid, else outlines it in the colour.
 */
public class DrawableUtils {

    public static GradientDrawable createShape(int radius, int color, boolean solid, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels; callers convert from dp themselves, as createThemeDrawable
        // does.
        drawable.setCornerRadius(radius);
        if (solid) {
            drawable.setColor(color);
        } else {
            // The outline gets a transparent fill so whatever lies behind shows through inside the
            // stroke.
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }

    /**
     * This overload takes a boolean third argument. A call with an int there picks the
     * fill-and-stroke createRoundDrawable below instead.
     */
    public static GradientDrawable createRoundDrawable(int radius, int color, boolean solid, int strokeWidth) { return createShape(radius, color, solid, strokeWidth); }
    public static GradientDrawable createRoundRectDrawable(int radius, int color, boolean solid, int strokeWidth) { return createShape(radius, color, solid, strokeWidth); }
    public static GradientDrawable createShapeDrawable(int radius, int color, boolean solid, int strokeWidth) { return createShape(radius, color, solid, strokeWidth); }
    public static GradientDrawable createGradientDrawable(int radius, int color, boolean solid, int strokeWidth) { return createShape(radius, color, solid, strokeWidth); }
    public static GradientDrawable createRoundedDrawable(int radius, int color, boolean solid, int strokeWidth) { return createShape(radius, color, solid, strokeWidth); }

    /** Filled with one colour and outlined with another. */
    public static GradientDrawable createRoundDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = createShape(radius, fillColor, true, 0);
        // A stroke width of zero or less leaves the fill alone, since createShape was called solid
        // with no stroke.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static GradientDrawable createStrokeDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        // The stroke colour comes before the width here, and the two are swapped when forwarded.
        return createRoundDrawable(radius, fillColor, strokeWidth, strokeColor);
    }

    /**
     * Background of a tab button: filled with the theme colour (grey in the mourning theme,
     * themeGray 1) when checked, outlined in it otherwise.
     */
    public static Drawable createThemeDrawable(int themeGray, Context context) {
        // With themeGray 1 the colour is the one_key_grey resource. Otherwise the application
        // object must be a ThemeData, and Color.parseColor throws IllegalArgumentException on a
        // themeColor text it cannot read.
        int color = themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey)
                : Color.parseColor(((ThemeData) context.getApplicationContext()).themeColor);
        int radius = DensityUtils.dp2px(context, 15);
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the checked entry has to be added first.
        drawable.addState(new int[]{android.R.attr.state_checked}, createShape(radius, color, true, 0));
        drawable.addState(new int[]{}, createShape(radius, color, false, DensityUtils.dp2px(context, 1)));
        return drawable;
    }

    public static Drawable getThemeDrawable(int themeGray, Context context) { return createThemeDrawable(themeGray, context); }
}
