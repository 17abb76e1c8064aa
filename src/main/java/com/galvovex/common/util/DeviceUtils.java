/*
 * Answers questions about the running device and the app's storage locations. Every version check
 * goes through atLeast, so all methods of a group return the same value on a given device, and
 * changing a level's rule means changing every alias in that group. Maker checks read
 * Build.MANUFACTURER and Build.DISPLAY, and screen checks read the system configuration. The path
 * methods fall back to internal storage when external storage is unavailable.
 */
package com.galvovex.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Checks of the running system (API level, maker, screen kind) and the app's storage paths.
 * Callers name one API-level check several ways; each name below answers for its level.
 */
public class DeviceUtils {

    /**
     * The comparison is inclusive: on an API 28 device, atLeast(28) is true, atLeast(29) is false,
     * and every lower level is true.
     */
    private static boolean atLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    // API 16 (Jelly Bean): layout-stable system UI flags
    public static boolean isAtLeastJellyBean() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    /**
     * All nine methods of this group return the API 16 check and read nothing else, so they always
     * agree with each other.
     */
    public static boolean supportsLayoutStable() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean isLayoutStableSupported() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean supportLayoutStable() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean supportsSystemUiFlags() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean supportsFullscreenLayout() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean isStatusBarDarkSupported() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean shouldResetStatusBar() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean isNotchOrFullScreen() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }

    // API 17 (Jelly Bean MR1): Activity.isDestroyed
    public static boolean isJellyBeanMr1OrAbove() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    /**
     * Each returns true from API 17 on. An API 16 device gets false from all nine.
     */
    public static boolean isJellyBeanMR1OrLater() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean isAtLeastJellyBeanMr1() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean isApi17OrAbove() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean canCheckDestroyed() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean isNewApi() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean isNewerApi() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean isSupported() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean isSdkSupported() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }

    // API 19 (KitKat): translucent status bar, immersive mode, evaluateJavascript, ImageReader
    public static boolean isKitKatOrAbove() { return atLeast(Build.VERSION_CODES.KITKAT); }
    /**
     * Each returns true from API 19 on, the soft-input and focus names included, so an API 18
     * device gets false from all twelve.
     */
    public static boolean supportsTranslucentStatus() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsTranslucentStatusBar() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isTranslucentSupported() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isTranslucentStatusSupported() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsImmersiveMode() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean canEvaluateJavascript() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean canReadImage() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean needUiThread() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean canAutoShowSoftInput() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean shouldDelayFocus() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean shouldShowSoftInput() { return atLeast(Build.VERSION_CODES.KITKAT); }

    // API 21 (Lollipop): status bar colour, mixed content, screen capture
    public static boolean isLollipopOrAbove() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    /**
     * Each returns true from API 21 on; isAboveLollipop is true on API 21 itself as well. An API
     * 20 device gets false from all eleven.
     */
    public static boolean isAtLeastLollipop() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isAboveLollipop() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isLollipopOrHigher() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsStatusBarColor() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsSystemBarColor() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsTransparentStatusBar() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isTransparentStatusBarSupported() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsMixedContent() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean canCaptureScreen() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean needsLandscapeFix() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }

    // API 23 (Marshmallow): light status bar
    public static boolean isMarshmallowOrAbove() { return atLeast(Build.VERSION_CODES.M); }
    /**
     * True from API 23 on, so a device at API 21 or 22 passes the status bar colour checks above
     * but not these.
     */
    public static boolean isAtLeastMarshmallow() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean supportsLightStatusBar() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean supportLightStatusBar() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean isLightStatusBarSupported() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean isStatusBarLightSupported() { return atLeast(Build.VERSION_CODES.M); }

    // API 24 (Nougat): Html.fromHtml flags, picture-in-picture
    public static boolean isAtLeastNougat() { return atLeast(Build.VERSION_CODES.N); }
    /**
     * Both are true from API 24 on.
     */
    public static boolean supportsPictureInPicture() { return atLeast(Build.VERSION_CODES.N); }

    // API 26 (Oreo): notification channels
    public static boolean isOreoOrAbove() { return atLeast(Build.VERSION_CODES.O); }
    /**
     * Both are true from API 26 on.
     */
    public static boolean isOreoOrLater() { return atLeast(Build.VERSION_CODES.O); }

    // API 29 (Q): scoped storage, force dark
    public static boolean isAndroidQ() { return atLeast(Build.VERSION_CODES.Q); }
    /**
     * True from API 29 on. isScopedStorage also decides which root getStorageRootPath returns.
     */
    public static boolean isScopedStorage() { return atLeast(Build.VERSION_CODES.Q); }
    public static boolean preferRealPath() { return atLeast(Build.VERSION_CODES.Q); }
    public static boolean supportsForceDark() { return atLeast(Build.VERSION_CODES.Q); }

    public static boolean isMiui() {
        // Matches Build.MANUFACTURER against one maker name, ignoring letter case. It is a
        // whole-string match, not a substring match.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        // Looks for the marker anywhere in the lower-cased Build.DISPLAY. A null display string
        // gives false.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** Makers whose compound-drawable icons need the larger inset. */
    public static boolean isSpecialDevice() {
        return isMiui() || isFlyme();
    }

    public static boolean isTablet() {
        // Masks out the size bits of the system-wide configuration. LARGE and XLARGE pass because
        // the size constants rise with screen size; NORMAL, SMALL and an undefined size do not.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTv() {
        // Only the television UI mode type counts; any other type gives false.
        int type = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return type == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Root under which the camera writes DCIM/Camera: the app's own files on scoped storage. */
    public static String getStorageRootPath(Context context) {
        // From API 29 this is the app's external files root, or its internal files directory when
        // getExternalFilesDir returns null. Below 29 it is the shared external storage root.
        if (isScopedStorage()) {
            File dir = context.getExternalFilesDir(null);
            return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getCacheDirPath(Context context) {
        // Uses the external cache when it is available, otherwise the internal cache directory.
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /** Folder the picture picker writes its output to (the app's pictures folder). */
    public static String getSandboxPath(Context context) {
        // Falls back to a Pictures folder under the internal files directory when external storage
        // is unavailable. That fallback File is only a path and is not created here.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return (dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES)).getAbsolutePath();
    }

    /**
     * These five return getSandboxPath's result unchanged.
     */
    public static String getFileProviderAuthority(Context context) { return getSandboxPath(context); }
    public static String getMaxRecordSeconds(Context context) { return getSandboxPath(context); }
    public static String getPickerConfig(Context context) { return getSandboxPath(context); }
    public static String getPictureSelectorStyle(Context context) { return getSandboxPath(context); }
    public static String getRequestedOrientation(Context context) { return getSandboxPath(context); }
}
