/*
 * Stores strings in one file per key under a directory in the app cache, and the file name is
 * CodecUtil.hash of the key. Every value passes through put(String, String, int) and getAsString:
 * objects are Java-serialized and bitmaps PNG-compressed, and both are then Base64-encoded into
 * the text. Each read checks the expiry line first and deletes a stale file. A single instance is
 * created lazily, and subclasses supply their own directory through the protected constructor.
 */
package com.galvovex.houdaoshangang.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.houdaoshangang.util.CodecUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Small key/value text cache in the app's cache directory: one file a key, whose first line is
 * the expiry time in milliseconds (0: never). Objects are kept serialized and bitmaps as PNG, both
 * as Base64 text.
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
        // Example: saveTime 86400 stores now plus 86,400,000 ms, while 0 or a negative value
        // stores 0, which never expires. The 1000L keeps the product in long.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try {
            // Each write replaces the earlier value for the key as a whole. The value may itself
            // contain newlines, because only the first newline separates the expiry.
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
            // If the file has no newline, indexOf returns -1 and substring throws. The catch below
            // then returns null, the same as a missing key.
            long expiry = Long.parseLong(text.substring(0, nl));
            // Example: an expiry of 1000 read when the clock shows 2000 deletes the file and
            // returns null.
            if (expiry != 0 && expiry < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return text.substring(nl + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Stored with no expiry. Every object reachable from value must be Serializable. If writing
     * fails, the earlier value under the key is left as it was.
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        put(key, Base64.getEncoder().encodeToString(bytes.toByteArray()));
    }

    /** The stored object, or null when absent, expired or unreadable. */
    public Object getAsObject(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        // If the stored classes have changed since writing, readObject fails, and that is reported
        // as null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void putList(String key, List<?> list) {
        if (list == null) {
            remove(key);
            return;
        }
        // The list is copied into an ArrayList so that the stored object is serializable whatever
        // kind of list the caller passed. Its elements must still be serializable.
        put(key, new ArrayList<>(list));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getAsList(String key) {
        Object list = getAsObject(key);
        // The cast is unchecked: the element type is never verified, so a wrong T shows up only
        // when an element is used.
        return list instanceof List ? (List<T>) list : null;
    }

    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap, 0);
    }

    /** saveTime: seconds the bitmap stays valid (SplashActivity keeps the splash image a day). */
    public void put(String key, Bitmap bitmap, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        put(key, Base64.getEncoder().encodeToString(bytes.toByteArray()), saveTime);
    }

    public Bitmap getAsBitmap(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            byte[] png = Base64.getDecoder().decode(text);
            // decodeByteArray returns null for bytes that are not an image. Malformed Base64
            // throws and also ends in null.
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    /**
     * Turns a false result from delete, which is also what a key with no file gives, into an
     * exception.
     */
    public void removeFile(String key) throws FileNotFoundException {
        if (!remove(key)) {
            throw new FileNotFoundException(key);
        }
    }

    private File file(String key) {
        return new File(dir, CodecUtil.hash(key));
    }
}
