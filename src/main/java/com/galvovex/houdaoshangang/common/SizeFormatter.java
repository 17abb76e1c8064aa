/*
 * Turns a byte count into a short text with a binary unit, stepping by 1024 from bytes through KB
 * and MB to GB.
 */
package com.galvovex.houdaoshangang.common;

import java.util.Locale;

/** A byte count as people read it: "512B", "3.4KB", "12.5MB", "1.20GB". */
public class SizeFormatter {

    public static String formatSize(float bytes) {
        return formatSize((long) bytes);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        // Example: 3500 bytes gives 3500 / 1024 = 3.418, which prints as "3.4KB".
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
