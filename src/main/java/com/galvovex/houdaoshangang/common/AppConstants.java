/*
 * Every path here is computed once when the class loads, from
 * ReaderApplication.applicationContext, which must already be set by then; many public names are
 * aliases sharing the same few directories. Template files go under templateDir, the only
 * directory created at load. The helpers read, write, copy and unzip files, printing failures
 * instead of throwing and signalling them by null, -1 or partial results.
 */
package com.galvovex.houdaoshangang.common;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 应用目录与文件工具：模板、缓存、图片、视频、分享图片等目录，以及读写、解压、保存到相册。
 */
public class AppConstants {

    public static final String TAG = "AppConstants";

    /** 应用私有文件目录（模板解压在 basePath/FounderReader/localClientTemplate） */
    public static final String basePath = ReaderApplication.applicationContext.getFilesDir().getAbsolutePath();
    /**
     * The names from here to themeFilePath all rest on rootPath or imageDir, so changing one of
     * these bases moves every alias with it.
     */
    public static final String rootPath = storageRoot();
    public static final String storagePath = rootPath;
    public static final String cacheDir = rootPath + "/cache";
    public static final String cachePath = cacheDir;
    public static final String imageDir = rootPath + "/image";
    public static final String IMAGE_DIR = imageDir;
    public static final String IMAGE_PATH = imageDir;
    public static final String IMAGE_CACHE_DIR = imageDir;
    public static final String imageCacheDir = imageDir;
    public static final String placeholderImgDir = imageDir;
    public static final String bitmapCachePath = imageDir;
    public static final String savePath = imageDir;
    public static final String themeFilePath = imageDir;
    public static final String SHARE_DIR = rootPath + "/share_image";
    public static final String VIDEO_DIR = rootPath + "/video";
    public static final String VIDEO_COMPRESS_DIR = VIDEO_DIR + "/compress";
    /**
     * Only the template directory is created as the class loads; the cache, image, share and video
     * directories are not made here.
     */
    public static final String templateDir = mkdirs(basePath + "/FounderReader");

    private static String storageRoot() {
        File dir = ReaderApplication.applicationContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files directory is used instead.
        if (dir == null) dir = ReaderApplication.applicationContext.getFilesDir();
        return dir.getAbsolutePath();
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static void handleDeleteResult(File file, boolean deleted) {
        Logger.d(TAG, TAG + "-delete-" + file.getPath() + "-" + deleted);
    }

    /**
     * True only when the state is MEDIA_MOUNTED; storage mounted read-only counts as unavailable.
     */
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's cache directory, where ApiClient's downloads to the cache land. */
    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /**
     * With no parent, the file sits in dirName under base: getFile(null, "img", "a.jpg", "/data")
     * gives /data/img/a.jpg.
     */
    public static File getFile(File parent, String dirName, String fileName, String base) {
        return new File(parent != null ? parent : new File(base, dirName), fileName);
    }

    public static String getTemplatePath() {
        return templateDir + "/localTemplate.zip";
    }

    /** 把流保存为模板目录下的文件 */
    public static File saveToFile(String fileName, InputStream in, boolean overwrite) {
        File file = new File(templateDir, fileName);
        // An existing file is kept when overwrite is false; the stream is still closed and that
        // file returned without being read.
        if (file.exists() && !overwrite) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
            return file;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file;
        } catch (Exception e) {
            // On a failed copy null is returned; the finally block closes the input stream in
            // every case.
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 解压模板到 basePath/FounderReader/localClientTemplate，返回解出的文件数，失败返回 -1 */
    public static int unzipTemplate(Context context, String zipPath, int start, InputStream font) {
        File target = new File(templateDir, "localClientTemplate");
        // The count starts from start, so the result is start plus the number of files written;
        // directories are not counted.
        int count = start;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // An entry whose resolved path falls outside the target directory is skipped and
                // not counted.
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath())) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, since a file entry may come before any
                // entry for its directory.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zip, os);
                }
                count++;
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String readFile(File file) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a newline, so the text ends with one even if the file did not;
                // after a read error the text read so far is returned.
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static void writeFile(String content, String path, boolean append) {
        try (FileWriter writer = new FileWriter(path, append)) {
            writer.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 把图片文件写入系统相册 */
    public static void saveImageToGallery(String fileName, String path, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A gallery row is inserted first and the bytes copied into it; the type is recorded as
        // image/jpeg whatever the file holds.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return;
        try (InputStream in = new FileInputStream(path); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed copy the inserted row is deleted, so no empty gallery entry is left.
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Copies in 8 KB blocks until the input ends; neither stream is closed here, which is left to
     * the callers.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
