package com.galvovex.houdaoshangang.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** File kinds of uploads: the content type of a local file by its suffix. */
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
}
