package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/** Makes a saved picture show up in the gallery. */
public class MediaScanUtil {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void refreshAlbum(Context context, String path) { scanFile(context, path); }

    /** The older way: the media-scanner broadcast for one file. */
    public static void sendScanBroadcast(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
