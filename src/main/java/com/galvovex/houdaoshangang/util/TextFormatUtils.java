package com.galvovex.houdaoshangang.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Text checks (mobile number, e-mail, user names), link kinds for web views (schemes and file
 * suffixes that another app opens), dark mode and the first-start help flag.
 * Callers name some of these several ways; each name below does the work of its group.
 */
public class TextFormatUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Schemes that system apps handle (phone, SMS, mail, maps, app store, pay and chat apps). */
    private static final Set<String> EXTERNAL_SCHEMES = new HashSet<>(Arrays.asList(
            "tel", "sms", "smsto", "mailto", "geo", "market", "weixin", "alipays", "alipay", "mqqapi", "mqqwpa"));
    /** File suffixes that are downloaded and opened by another app, not shown in the web view. */
    private static final Set<String> FILE_SUFFIXES = new HashSet<>(Arrays.asList(
            "apk", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "zip", "rar", "7z"));

    private static final String PREFS = "app_help";
    private static final String KEY_HELP = "show_help";

    // ---- text

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** A user name for display: a mobile number used as a name shows as 138****1234. */
    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        if (isMobileNumber(name)) {
            String n = name.trim();
            return n.substring(0, 3) + "****" + n.substring(7);
        }
        return name;
    }

    public static String formatUserName(String name) { return formatName(name); }

    // ---- links

    public static String getScheme(String url) {
        String scheme = url == null ? null : Uri.parse(url.trim()).getScheme();
        return scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
    }

    public static String getUrlScheme(String url) { return getScheme(url); }

    public static boolean isExternalScheme(String scheme) {
        return scheme != null && EXTERNAL_SCHEMES.contains(scheme.toLowerCase(Locale.ROOT));
    }

    public static boolean isSupportedScheme(String scheme) { return isExternalScheme(scheme); }

    /** Lower-case suffix of the link's path ("pdf" for .../a.pdf?x=1); "" when it has none. */
    public static String getSuffix(String url) {
        String path = url == null ? null : Uri.parse(url.trim()).getPath();
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static String getUrlSuffix(String url) { return getSuffix(url); }
    public static String getUrlType(String url) { return getSuffix(url); }

    public static boolean isFileSuffix(String suffix) {
        return suffix != null && FILE_SUFFIXES.contains(suffix.toLowerCase(Locale.ROOT));
    }

    public static boolean isOpenExternally(String suffix) { return isFileSuffix(suffix); }
    public static boolean isExternalType(String suffix) { return isFileSuffix(suffix); }

    // ---- system

    public static boolean isSystemDarkMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) { return isSystemDarkMode(context); }

    /** Shows the system bars again (true) after full screen, or hides them (false). */
    public static void updateSystemUi(Activity activity, boolean show) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(show ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setStatusBarMode(Activity activity, boolean show) { updateSystemUi(activity, show); }

    /** Whether the help pages are due (first start): answers the stored flag, then clears it. */
    public static boolean isHelpEnabled(Context context, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean show = prefs.getBoolean(KEY_HELP, defaultValue);
        prefs.edit().putBoolean(KEY_HELP, false).apply();
        return show;
    }
}
