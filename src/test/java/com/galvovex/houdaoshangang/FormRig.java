package com.galvovex.houdaoshangang;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import newsserver.NewsServer;

/** Shared by the tip-off and political job tests: a signed-in account on the stand-in, the texts a screen shows. */
public final class FormRig {
    private FormRig() {
    }

    /** A new account on the stand-in, kept the way the app keeps a login; returns its uid. */
    public static String login(String name) {
        JsonObject a = new JsonObject();
        a.addProperty("nickName", name);
        NewsServer.STORE.add("account", a);
        String uid = a.get("fileID").getAsString();
        JobRig.signIn(uid, name);
        return uid;
    }

    /** Clicks the view as JobRig.click does, on the same clock. */
    public static void click(View v) {
        JobRig.click(v);
    }

    /** The visible texts under the view, joined by '|'. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            for (int i = 0; i < g.getChildCount(); i++) {
                b.append(texts(g.getChildAt(i)));
            }
        }
        return b.toString();
    }

    public static String texts(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }
}
