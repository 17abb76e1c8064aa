package com.galvovex.houdaoshangang.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.galvovex.houdaoshangang.util.multiplechoicealbun.imageutil.CameraBitmapLoader;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File kinds of uploads (the content type of a local file by its suffix) and the picture
 * picker's file steps: compressing picked pictures, copying picked media into the app's own
 * folder, cropping to a shape.
 */
public class FileTypeUtil {

    /** MIME type for the path's suffix ("video/mp4" for a.mp4); null when the suffix is unknown. */
    public static String getMIMETypeFromUrl(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return null;
        }
        String suffix = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /** The picker's compress step: a picked picture made small enough to upload. */
    public static class CompressInterceptor implements CompressFileEngine {
        public String compress(String path) {
            return CameraBitmapLoader.compressImage(path);
        }
    }

    /** The picker's sandbox step: a picked medium (a content address) copied to a file of the app. */
    public static class FileNameGenerator implements UriToFileTransformEngine {
        /** The copy's path in the temporary folder; a plain path (or a failed copy) stays as it is. */
        public static String transform(Context context, String source) {
            if (source == null || !source.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
                return source;
            }
            Uri uri = Uri.parse(source);
            File out = new File(BitmapUtils.savePath, "media_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream copy = new FileOutputStream(out)) {
                if (in == null) {
                    return source;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    copy.write(buffer, 0, n);
                }
                return out.getAbsolutePath();
            } catch (Exception e) {
                return source;
            }
        }
    }

    /** The picker's crop step, to a fixed shape (1, 1 crops square). */
    public static class CropEngine implements CropFileEngine {
        private final int aspectX;
        private final int aspectY;

        public CropEngine(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }

        /** The system crop screen for the picture, writing the result to {@code output}. */
        public Intent cropIntent(Context context, Uri source, Uri output) {
            return new Intent("com.android.camera.action.CROP")
                    .setDataAndType(source, "image/*")
                    .putExtra("crop", "true")
                    .putExtra("aspectX", aspectX)
                    .putExtra("aspectY", aspectY)
                    .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
