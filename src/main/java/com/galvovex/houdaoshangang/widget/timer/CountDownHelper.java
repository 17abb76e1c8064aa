package com.galvovex.houdaoshangang.widget.timer;

import android.content.Intent;
import android.os.CountDownTimer;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.HomeActivityNew;

/**
 * The return-home timer: when the user leaves the app untouched on a page for the configured
 * time (FenceSetting.MonitorReturnHomePageTime, in seconds), the home screen is brought back.
 * Only one runs: making a new one stops the one before; a touch stops it and the next release
 * starts it again. Setting {@link #cancelled} keeps a running one from going home.
 */
public class CountDownHelper {

    /** When set, a timer that runs out does not go home. */
    public static boolean cancelled;

    private static CountDownHelper current;
    private final CountDownTimer timer;

    private CountDownHelper(long seconds, long interval) {
        timer = new CountDownTimer(seconds * 1000L, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (!cancelled) {
                    goHome();
                }
            }
        };
    }

    public static synchronized CountDownHelper create(long seconds, long interval) {
        if (current != null) {
            current.stop();
        }
        current = new CountDownHelper(seconds, interval);
        return current;
    }

    public CountDownHelper start() {
        timer.cancel();
        timer.start();
        return this;
    }

    public void stop() {
        timer.cancel();
    }

    private static void goHome() {
        ReaderApplication app = ReaderApplication.getInstace();
        Intent intent = new Intent(app, app.userNewHome ? HomeActivityNew.class : HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        app.startActivity(intent);
    }
}
