// Stand-in for ToastUtils of the Toast framework (com.hjq:toast, not served): init, a custom toast layout,
// gravity and show(text), shown as an android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int sLayoutId;
    private static int sGravity = -1, sXOffset, sYOffset;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** The toast's view; its text goes into the TextView with id android:id/message (or the root TextView). */
    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(final CharSequence text) {
        // Before init this stub returns without showing anything, unlike the library's ToastUtils,
        // which throws an IllegalStateException when it has not been initialized.
        if (sApplication == null || text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(sApplication, text, duration);
        if (sLayoutId != 0) {
            View view = LayoutInflater.from(sApplication).inflate(sLayoutId, null);
            View message = view.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                ((TextView) message).setText(text);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            toast.setView(view);
        }
        if (sGravity != -1) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        sToast = toast;
        toast.show();
    }
}
