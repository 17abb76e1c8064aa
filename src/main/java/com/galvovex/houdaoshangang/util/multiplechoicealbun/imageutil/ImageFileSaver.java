package com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvovex.common.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Keeps a picture in the app's pictures folder. */
public class ImageFileSaver {

    /** Writes the bitmap as JPEG under the name; its path, or null when it could not be written. */
    public static String save(Bitmap bitmap, String fileName, Context context) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(DeviceUtils.getSandboxPath(context));
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
