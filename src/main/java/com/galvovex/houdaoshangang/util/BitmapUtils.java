/*
 * Static helpers for tinting drawables and bitmaps, building state selectors and colour lists,
 * decoding and saving bitmap files, and shrinking screenshots for sharing. The methods keep no
 * state. Their only shared values are the folder constants and the share limits. The screenshot
 * helpers are meant to run in sequence: cropBitmap, then compressBitmap, then compressForShare.
 * Each step turns the bitmap into something smaller. Each group has one method that does the work.
 * The others just forward to it with the same arguments.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Icon tinting, state selectors, bitmap decode/crop/compress and the temporary image folder.
 * Callers name one action several ways; each name below does the action of its group.
 */
public class BitmapUtils {

    /** Folder for temporary images (video thumbnails): the runtime's temp folder, i.e. the app's cache. */
    public static final String savePath = System.getProperty("java.io.tmpdir");
    /**
     * saveDir and SAVE_DIR both name the savePath folder.
     */
    public static final String saveDir = savePath;
    public static final String SAVE_DIR = savePath;

    /** Longest side of a bitmap handed to the share dialog. */
    private static final int SHARE_MAX_SIDE = 1080;
    /** Size limit of the share thumbnail bytes. */
    private static final int SHARE_MAX_BYTES = 32 * 1024;

    // ---- tinting

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate() gives the wrapped drawable its own state. Without it, the tint would also
        // change other drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /**
     * A single colour becomes a ColorStateList that holds only that colour, so every state is
     * tinted the same.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    /**
     * These four names only forward to the two tintDrawable overloads.
     */
    public static Drawable tint(Drawable drawable, ColorStateList colors) { return tintDrawable(drawable, colors); }
    public static Drawable tintDrawableList(Drawable drawable, ColorStateList colors) { return tintDrawable(drawable, colors); }
    public static Drawable tintDrawableWithList(Drawable drawable, ColorStateList colors) { return tintDrawable(drawable, colors); }
    public static Drawable tintDrawableWithColor(Drawable drawable, int color) { return tintDrawable(drawable, color); }

    /** A copy of the bitmap with every opaque pixel painted in the colour. */
    public static Bitmap tintBitmap(Bitmap src, int color) {
        // The output is always ARGB_8888 at the source's size, whatever the source's own config.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and takes the colour from the filter. Transparent pixels
        // stay transparent, and all other pixels become the colour at their original alpha.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    public static Bitmap tint(Bitmap src, int color) { return tintBitmap(src, color); }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns the bitmap it already holds, not a copy, so recycling the
        // result also breaks the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as colour drawables, report -1. createBitmap
        // rejects a size below 1, so such a drawable is drawn at 1×1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw(), because a drawable paints only inside its bounds.
        // An unset drawable would draw nothing.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) { return drawableToBitmap(drawable); }
    public static Bitmap convertDrawableToBitmap(Drawable drawable) { return drawableToBitmap(drawable); }

    // ---- state selectors: normal, pressed, focused, unable

    public static StateListDrawable createSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
        // StateListDrawable uses the first entry whose states all match, so the order decides the
        // result. A pressed, enabled view gets pressed. An enabled view that is focused but not
        // pressed gets focused. Any other enabled view gets normal. A disabled view gets focused
        // if it has focus, unable if only its window has focus, and otherwise the final empty
        // entry, normal.
        StateListDrawable bg = new StateListDrawable();
        // The context parameter is not read here. It is used only by the resource-id variant,
        // which needs it to load drawables.
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_window_focused}, unable);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * This name, and the three variants below it, pass their arguments to createSelector
     * unchanged.
     */
    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
        return createSelector(context, normal, pressed, focused, unable);
    }

    public static StateListDrawable createStateListDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
        return createSelector(context, normal, pressed, focused, unable);
    }

    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
        return createSelector(context, normal, pressed, focused, unable);
    }

    public static StateListDrawable createSelectorDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
        return createSelector(context, normal, pressed, focused, unable);
    }

    /** Selector from a normal drawable and the resource ids of the other three states. */
    public static StateListDrawable createSelectorFromResources(Context context, Drawable normal, int pressed, int focused, int unable) {
        // Resources.getDrawable(int) loads each state drawable, using the context's resources to
        // resolve the ids.
        return createSelector(context, normal, context.getResources().getDrawable(pressed),
                context.getResources().getDrawable(focused), context.getResources().getDrawable(unable));
    }

    public static StateListDrawable createPressedDrawable(Context context, Drawable normal, int pressed, int focused, int unable) {
        return createSelectorFromResources(context, normal, pressed, focused, unable);
    }

    /**
     * colors[i] belongs to states[i], so the order of this list follows the same first-match rules
     * as createSelector. A disabled view whose window has focus gets unable, for example.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[][]{
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_focused},
                {android.R.attr.state_enabled},
                {android.R.attr.state_focused},
                {android.R.attr.state_window_focused},
                {}};
        return new ColorStateList(states, colors);
    }

    /**
     * These three names forward to createColorStateList.
     */
    public static ColorStateList createTintList(int normal, int pressed, int focused, int unable) { return createColorStateList(normal, pressed, focused, unable); }
    public static ColorStateList createTintColorList(int normal, int pressed, int focused, int unable) { return createColorStateList(normal, pressed, focused, unable); }
    public static ColorStateList createStateColor(int normal, int pressed, int focused, int unable) { return createColorStateList(normal, pressed, focused, unable); }

    // ---- files

    public static Bitmap decodeFile(String path) {
        // BitmapFactory returns null for a path it cannot decode, and all the aliases below return
        // that null as well.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path) { return decodeFile(path); }
    public static Bitmap getBitmapFromFile(String path) { return decodeFile(path); }
    public static Bitmap getBitmapByPath(String path) { return decodeFile(path); }
    public static Bitmap getBitmap(String path) { return decodeFile(path); }
    public static Bitmap loadBitmap(String path) { return decodeFile(path); }

    /** Writes the bitmap as JPEG to savePath/fileName. */
    public static void saveBitmap(Bitmap bitmap, String fileName, int quality) {
        File dir = new File(savePath);
        // mkdirs() makes the folder if needed. Its result is not checked, so a failure shows up as
        // the IOException from opening the stream.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // The quality is the JPEG quality that Bitmap.compress takes, from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- screenshots for sharing

    /** The bottom {@code height} rows of the bitmap (drops what is above, e.g. the status bar). */
    public static Bitmap cropBitmap(Bitmap bitmap, int height, boolean recycle) {
        // A height outside 1 to bitmap height − 1 returns the bitmap unchanged. For example, with
        // a 1920-row bitmap and height 1850, rows 70 to 1919 are kept.
        if (bitmap == null || height <= 0 || height >= bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, bitmap.getWidth(), height);
        // The source is recycled only when a new bitmap was made. createBitmap can return the
        // source itself, and recycling that would also destroy the result.
        if (recycle && out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    /** Scales the bitmap down so that its longer side is at most 1080 px. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Only the longer side is measured, so the aspect ratio is kept whether the bitmap is
        // portrait or landscape.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= SHARE_MAX_SIDE) {
            return bitmap;
        }
        // Example: a 4000×3000 bitmap gives 1080/4000 = 0.27, so it becomes 1080×810. The last
        // argument, true, turns on filtering so the downscale stays smooth.
        float scale = SHARE_MAX_SIDE / (float) side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /** JPEG bytes of the bitmap, quality lowered step by step until they fit the share limit (32 KB). */
    public static byte[] compressForShare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The stream is reset on each pass, so only the last encoding is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality goes 100, 90, …, 10, at most ten encodings. After the pass at 10 the loop
            // stops, and that last encoding is returned even if it is still over 32 KB.
            quality -= 10;
        } while (out.size() > SHARE_MAX_BYTES && quality > 0);
        return out.toByteArray();
    }

    public static byte[] encode(Bitmap bitmap) { return compressForShare(bitmap); }
}
