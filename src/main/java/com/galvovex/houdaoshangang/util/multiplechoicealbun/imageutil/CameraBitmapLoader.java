package com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.houdaoshangang.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures from the camera or the album made small enough to show and to upload. */
public class CameraBitmapLoader {

    /** Longest side of a compressed upload (px). */
    private static final int UPLOAD_SIDE = 1280;

    /** The picture decoded at a reduced size, at least about {@code width} x {@code height}. */
    public static Bitmap loadScaledBitmap(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap load(Context context, String path, int width, int height) { return loadScaledBitmap(context, path, width, height); }
    public static Bitmap decodeScaledBitmap(Context context, String path, int width, int height) { return loadScaledBitmap(context, path, width, height); }

    /**
     * A JPEG copy of the picture for upload, its longer side at most 1280 px, in the temporary
     * folder; the path of the copy (the original path when it cannot be read).
     */
    public static String compressImage(String path) {
        Bitmap bitmap = loadScaledBitmap(null, path, UPLOAD_SIDE, UPLOAD_SIDE);
        if (bitmap == null) {
            return path;
        }
        bitmap = BitmapUtils.compressBitmap(bitmap);
        File out = new File(BitmapUtils.savePath, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
