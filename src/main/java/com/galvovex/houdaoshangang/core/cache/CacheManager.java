package com.galvovex.houdaoshangang.core.cache;

import android.content.Context;

import com.galvovex.houdaoshangang.util.CodecUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small key/value text cache in the app's cache directory: one file a key, whose first line is
 * the expiry time in milliseconds (0: never).
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    protected CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getCacheDir(), "CacheManager"));
        }
        return instance;
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /** saveTime: seconds the value stays valid. */
    public synchronized void put(String key, String value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try {
            Files.write(file(key).toPath(), (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored text, or null when absent or expired. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int nl = text.indexOf('\n');
            long expiry = Long.parseLong(text.substring(0, nl));
            if (expiry != 0 && expiry < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return text.substring(nl + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public void removeFile(String key) throws FileNotFoundException {
        if (!remove(key)) {
            throw new FileNotFoundException(key);
        }
    }

    private File file(String key) {
        return new File(dir, CodecUtil.hash(key));
    }
}
