package com.galvovex.houdaoshangang.widget;

import android.content.Context;
import android.widget.Toast;

/** A short message at the bottom of the screen. */
public class ToastHelper {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
