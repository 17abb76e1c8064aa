package com.galvovex.houdaoshangang.common.multiplechoicealbun.util;

import android.content.ContentResolver;
import android.net.Uri;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picked medium as a file path for upload: a content address (what pickers give on newer
 * systems) is copied into the temporary folder; a path stays as it is.
 */
public class MediaPathResolver {

    public static String resolve(String path) {
        if (path == null || !path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            return path;
        }
        Uri uri = Uri.parse(path);
        File out = new File(BitmapUtils.savePath, "media_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = ReaderApplication.getInstace().getContentResolver().openInputStream(uri);
             OutputStream copy = new FileOutputStream(out)) {
            if (in == null) {
                return path;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                copy.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    public static String resolvePath(String path) { return resolve(path); }
}
