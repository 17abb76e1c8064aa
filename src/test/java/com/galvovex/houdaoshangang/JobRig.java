package com.galvovex.houdaoshangang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import newsserver.NewsServer;

/** Shared by the job tests: an account signed in on the stand-in, screens started with extras, the texts shown. */
public final class JobRig {
    private JobRig() {
    }

    /** A new account on the stand-in, signed in the way the app keeps a login; returns its uid. */
    public static String login(String name) {
        JsonObject a = new JsonObject();
        a.addProperty("nickName", name);
        a.addProperty("faceUrl", "");
        NewsServer.STORE.add("account", a);
        String uid = a.get("fileID").getAsString();
        signIn(uid, name);
        return uid;
    }

    /** Signs the account in. */
    public static void signIn(String uid, String name) {
        ReaderApplication app = ReaderApplication.getInstace();
        app.mCache.put("login", "{\"sid\":\"YOUR_SITE_ID\",\"uid\":" + uid + ",\"nickName\":\"" + name + "\",\"userID\":\"" + uid + "\"}");
        app.isLogins = true;
    }

    /**
     * Until closed, the home column group's reply (getColumnsDy for cid 0) comes as change leaves a copy of it; the
     * app's cached copy of the group is dropped now and on close.
     */
    public static AutoCloseable homeColumns(java.util.function.Consumer<JsonObject> change) {
        NewsServer.Route columns = NewsServer.ROUTES.get("/api/getColumnsDy");
        NewsServer.ROUTES.put("/api/getColumnsDy", r -> {
            Object o = columns.handle(r);
            if ("0".equals(r.param("cid"))) {
                JsonObject g = ((com.google.gson.JsonElement) o).getAsJsonObject().deepCopy();
                change.accept(g);
                return g;
            }
            return o;
        });
        String cache = "cache_allColumns_0_" + ReaderApplication.getInstace().appVersionName;
        AppDataLoader.getInstance().columnCache.remove(cache);
        return () -> {
            NewsServer.ROUTES.put("/api/getColumnsDy", columns);
            AppDataLoader.getInstance().columnCache.remove(cache);
        };
    }

    /** The host's part of bindService: the audio service that the home binds answers with its binder. */
    public static void bindAudioService() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), com.galvovex.houdaoshangang.newsdetail.service.AudioService.class),
                Robolectric.buildService(com.galvovex.houdaoshangang.newsdetail.service.AudioService.class).create().get().onBind(null));
    }

    /** The shown column tab with this title in the home's tab strip, or null. */
    public static View tab(View decor, String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        decor.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.getParent().getParent() instanceof com.galvovex.houdaoshangang.widget.tabSlideLayout.TabSlideLayout && v.isShown()
                    && title.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** Starts the screen with String extras given as key, value pairs. */
    public static <T extends Activity> T start(Class<T> c, Object... kv) {
        Intent i = new Intent(ReaderApplication.getInstace(), c);
        Bundle b = new Bundle();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof Integer) {
                b.putInt((String) kv[k], (Integer) v);
            } else if (v instanceof Boolean) {
                b.putBoolean((String) kv[k], (Boolean) v);
            } else if (v instanceof Long) {
                b.putLong((String) kv[k], (Long) v);
            } else if (v instanceof java.io.Serializable && !(v instanceof String)) {
                b.putSerializable((String) kv[k], (java.io.Serializable) v);
            } else {
                b.putString((String) kv[k], (String) v);
            }
        }
        i.putExtras(b);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static long clickAt;

    /** Taps the view a while after the last tap, so the app's guard against double taps (ClickUtils) lets it through. */
    public static void click(View v) {
        click(v::performClick);
    }

    /** Taps the item at position of the list or grid, as click taps a view. */
    public static void click(android.widget.AdapterView<?> list, int position) {
        click(() -> list.performItemClick(null, position, 0));
    }

    private static void click(Runnable tap) {
        long now = android.os.SystemClock.elapsedRealtime();
        clickAt = Math.max(now, clickAt) + 2000;
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(clickAt - now));
        tap.run();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife re-enables taps by a post
    }

    /** Shows the fragment in a plain host with the app theme. */
    public static AppCompatActivity host(Fragment f) {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = c.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host;
    }

    /** Waits until the screen shows all the texts; a failure tells what it shows. */
    public static void waitText(Activity a, String... want) throws InterruptedException {
        try {
            ServerBase.waitFor(String.join(", ", want), () -> java.util.Arrays.stream(want).allMatch(w -> texts(a).contains(w)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + texts(a));
        }
    }

    /** The visible texts of the screen, joined by '|'. */
    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The first view under v of that type, and with that text unless text is null. */
    public static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(String.valueOf(((TextView) v).getText())))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type, text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The list row (a child of a ListView or RecyclerView) that shows this text. */
    public static View rowOf(View v, String text) {
        if ((v.getParent() instanceof android.widget.ListView || v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && texts(v).contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) v).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** The shown view whose text is this one, or null. */
    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the screen a picture picked in the gallery, as PictureSelector's result (request 188) does; returns its file. */
    public static java.io.File pickPicture(Activity a) throws java.io.IOException {
        java.io.File png = png();
        result(a, 188, picked(png.getPath(), png));
        return png;
    }

    /** A small PNG picture in a new file. */
    public static java.io.File png() throws java.io.IOException {
        java.io.File png = java.io.File.createTempFile("picked", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(32, 24, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** A short clip (an MP4 file's first bytes) in a new file. */
    public static java.io.File clip() throws java.io.IOException {
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return clip;
    }

    /** PictureSelector's result of one picked file: path as the gallery names it, sandboxPath the app's copy. */
    public static Intent picked(String path, java.io.File file) {
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        org.robolectric.util.ReflectionHelpers.setField(media, "path", path);
        org.robolectric.util.ReflectionHelpers.setField(media, "sandboxPath", file.getPath());
        return new Intent().putExtra(com.luck.picture.lib.basic.PictureSelector.EXTRA_RESULT_SELECTION, new java.util.ArrayList<>(java.util.List.of(media)));
    }

    /** Hands the screen an OK result for the request. */
    public static void result(Activity a, int request, Intent data) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(a, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, request),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }
}
