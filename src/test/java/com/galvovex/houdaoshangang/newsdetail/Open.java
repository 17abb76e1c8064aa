package com.galvovex.houdaoshangang.newsdetail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** The Intent the app's own navigator builds for a list row, and a look for shown texts. */
final class Open {
    static Intent by(Consumer<Activity> navigator) {
        // The theme colour as SplashActivity leaves it before any screen opens (config theme_color).
        if (ThemeData.current.themeColor == null) {
            ThemeData.current.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigator.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    static HashMap<String, String> row(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Lets the (fake) clock pass beyond any earlier tap in this JVM: ClickUtils keeps the last tap in a static
     * and drops a tap within 500 ms of it, while each test's clock starts again from the same time.
     */
    static void pauseBeforeTap() {
        long now = android.os.SystemClock.elapsedRealtime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, pausedTo - now)).plusHours(1));
        pausedTo = android.os.SystemClock.elapsedRealtime();
    }

    private static long pausedTo;

    /** Rows in the lists under the view (their adapters' counts). */
    static int rows(View v) {
        int n = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount()
                : v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null ? ((AdapterView<?>) v).getAdapter().getCount() : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += rows(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /** True when a shown TextView under the view holds the text. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The TextView under the view that shows exactly the text (a sheet's item), or null. */
    static View view(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
