package com.galvovex.houdaoshangang.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * String checks and formatting, link kinds, list merging. The protocol's members (decrypt, signing keys)
 * are the network client's.
 */
public class StringUtils {

    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    private static final Pattern URL = Pattern.compile("^(https?)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]$");
    /** 6 to 16 characters, letters and digits both present. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null, empty, only white space, or the text "null". */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNull(String s) {
        return isBlank(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNullOrBlank(String s) {
        return isBlank(s);
    }

    /** The last 6 characters of a mobile number, all of a shorter one, "" for none. */
    public static String mobileTail(String mobile) {
        if (mobile == null) {
            return "";
        }
        return mobile.length() > 6 ? mobile.substring(mobile.length() - 6) : mobile;
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isBlankString(String s) {
        return isBlank(s);
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    public static boolean isInteger(String s) {
        return s != null && INTEGER.matcher(s).matches();
    }

    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s).matches();
    }

    public static boolean isValidUrl(String s) {
        return isUrl(s);
    }

    public static boolean isHttpUrl(String s) {
        return s != null && (s.startsWith("http://") || s.startsWith("https://"));
    }

    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    /** Counts of ten thousand and more as "1.2万", others as a whole number. */
    public static String formatCount(float count) {
        if (count >= 10000) {
            return String.format(java.util.Locale.US, "%.1f", count / 10000f).replace(".0", "") + "万";
        }
        return String.valueOf((int) count);
    }

    public static String formatNumber(float count) {
        return formatCount(count);
    }

    /** Text of an HTML description with its white space runs joined, "" for none. */
    public static String formatDescription(String html, Context context) {
        if (isBlank(html)) {
            return "";
        }
        return Html.fromHtml(html).toString().replaceAll("\\s+", " ").trim();
    }

    public static String formatTitle(String title, Context context) {
        return formatDescription(title, context);
    }

    public static String getDisplayText(String html, Context context) {
        return formatDescription(html, context);
    }

    /** Share text without HTML tags and entities. */
    public static String filterContent(String content) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content).toString().replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    /** Paragraphs of a text, split at line breaks (or at the given separator), empty ones dropped. */
    public static List<String> splitParagraphs(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String part : text.split(separator == null ? "\\n+" : Pattern.quote(separator))) {
            if (part.trim().length() > 0) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static void setRichText(Context context, TextView view, String html) {
        view.setText(html == null ? "" : Html.fromHtml(html));
    }

    public static void setContentText(Context context, TextView view, String content) {
        setRichText(context, view, content == null ? null : content.replace("\n", "<br/>"));
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }

    /** Query parameters of a URL, decoded. */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (url == null || !url.contains("?")) {
            return map;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignored) {
            }
            map.put(pair.substring(0, eq), value);
        }
        return map;
    }

    /** A domain and a path joined with exactly one slash. */
    public static String joinUrl(String domain, String path) {
        if (isEmpty(domain)) {
            return path;
        }
        if (isEmpty(path)) {
            return domain;
        }
        if (domain.endsWith("/") && path.startsWith("/")) {
            return domain + path.substring(1);
        }
        if (!domain.endsWith("/") && !path.startsWith("/")) {
            return domain + "/" + path;
        }
        return domain + path;
    }

    public static String buildRequestUrl(String base, String path) {
        return path == null ? base : joinUrl(base, path);
    }

    /** The JSON the share page's xkyShareNotify expects: {"status":1|0,"callbackId":..,"channel":..}. */
    public static String buildShareResult(int status, String callbackId, String channel) {
        return "{\"status\":" + status + ",\"callbackId\":\"" + (callbackId == null ? "" : callbackId)
                + "\",\"channel\":\"" + (channel == null ? "" : channel) + "\"}";
    }

    // ---- link kinds ----

    /** E-book download links use the downfile: scheme. */
    public static boolean isFxElecUrl(String url) {
        return url != null && url.startsWith("downfile:");
    }

    public static boolean isFxElecBookUrl(String url) {
        return isFxElecUrl(url);
    }

    public static boolean isFxElecBook(String url) {
        return isFxElecUrl(url);
    }

    /**
     * Points-mall pages: the mall host the code opens for its mall pages (mall.example). Duiba
     * shop links are another kind: callers test "duiba" themselves after this.
     */
    public static boolean isMailJifenUrl(String url) {
        return "mall.example".equals(hostOf(url));
    }

    /** Links that open the points mall through a login hop instead of the link page. */
    public static boolean isJumpUrl(String url) {
        return isMailJifenUrl(url);
    }

    public static boolean needResolveUrl(String url) {
        return isMailJifenUrl(url);
    }

    /** Pages bundled with the app (file: or asset URLs). */
    public static boolean isLocalUrl(String url) {
        return url != null && (url.startsWith("file:") || url.startsWith("content:"));
    }

    /** Links the home web tab (HomeWebViewFragment) shows: a Youzan shop (youzan.com, koudaitong.com) or the points mall. */
    public static boolean isHomeWebLink(String url) {
        return url != null && (url.contains("youzan.com") || url.contains("koudaitong.com") || isMailJifenUrl(url));
    }

    /** Pages of the app's own web hosts (those whose host holds "h5."), which may ask for login. */
    public static boolean isInnerUrl(String url) {
        String host = hostOf(url);
        return host != null && host.startsWith("h5.");
    }

    /** Pages that are a tab of their own (the points mall) show no back button. */
    public static boolean shouldHideBackButton(String url) {
        return isMailJifenUrl(url);
    }

    /** Pages whose share and close buttons are hidden: the points mall. */
    public static boolean isNoShareUrl(String url) {
        return isMailJifenUrl(url);
    }

    /** A web title that is no title: empty, a URL, or a blank page. */
    public static boolean isInvalidTitle(String title) {
        return isBlank(title) || title.startsWith("http") || title.startsWith("about:") || title.contains("://");
    }

    /** The screen's height to width ratio, two decimals, for the share picture pages. */
    public static String getPicRatio() {
        android.util.DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        if (dm.widthPixels == 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.2f", (float) dm.heightPixels / dm.widthPixels);
    }

    public static String getRelPicRatio() {
        return getPicRatio();
    }

    // ---- lists of rows (HashMap) ----

    private static String rowKey(HashMap<String, String> row) {
        String id = row.get("fileID");
        return id != null ? id : String.valueOf(row);
    }

    /** The rows of the new page not already among the last rows of the old list (up to the page size). */
    public static ArrayList<HashMap<String, String>> filterNewItems(List<HashMap<String, String>> old,
            List<HashMap<String, String>> page, int pageSize) {
        Set<String> seen = new HashSet<>();
        int from = pageSize > 0 ? Math.max(0, old.size() - pageSize) : 0;
        for (int i = from; i < old.size(); i++) {
            seen.add(rowKey(old.get(i)));
        }
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        for (HashMap<String, String> row : page) {
            if (seen.add(rowKey(row))) {
                result.add(row);
            }
        }
        return result;
    }

    public static ArrayList<HashMap<String, String>> mergeDistinctList(List<HashMap<String, String>> old,
            List<HashMap<String, String>> page, int pageSize) {
        return filterNewItems(old, page, pageSize);
    }

    public static ArrayList<HashMap<String, String>> mergeNewItems(List<HashMap<String, String>> old,
            List<HashMap<String, String>> page, int pageSize) {
        return filterNewItems(old, page, pageSize);
    }

    private static String hostOf(String url) {
        try {
            return url == null ? null : new URI(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts a reply of the news server: AES (CryptoUtils) with the secret nonce + deviceId, the
     * nonce and device id that were sent with its request.
     */
    public static String decrypt(String nonce, String deviceId, String body) throws GeneralSecurityException {
        return CryptoUtils.decrypt(body, nonce + deviceId);
    }

    /** Like decrypt, but returns null when the body cannot be decrypted. */
    public static String decryptResponse(String nonce, String deviceId, String body) {
        try {
            return decrypt(nonce, deviceId, body);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** The HMAC key that signs a request (SignUtil.sign): the app token followed by the path. */
    public static String buildSignKey(String token, String path) {
        return token + path;
    }

    /**
     * Digest sent with a request as its "signature" header: MD5 of the URL, or, without one, of
     * the parameters (a map as sorted key=value pairs joined by '&').
     */
    public static String buildRequestKey(String url, Object params) {
        if (url != null) {
            return CodecUtil.hash(url);
        }
        if (params instanceof Map) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) params).entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            return CodecUtil.hash(sb.toString());
        }
        return CodecUtil.hash(String.valueOf(params));
    }

    /** Text sent as a post's body content: Base64 of its UTF-8 bytes (null as empty). */
    public static String encodeContent(String content) {
        return CodecUtil.encode(content == null ? "" : content);
    }
}
