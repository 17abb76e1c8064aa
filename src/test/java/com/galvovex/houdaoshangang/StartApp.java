/*
 * Starts the app's launch path inside Robolectric against a local NewsServer and prints what a
 * user would see along the way. It is meant to be run, not to check anything. start() first checks
 * by reflection that every START_PATH class is on the classpath, and only then runs the nested
 * Host class as its own JUnit run. Host polls the main looper: it agrees to any privacy dialog,
 * follows each activity start, and finally lists the visible texts.
 */
package com.galvovex.houdaoshangang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import newsserver.NewsServer;

/**
 * The start command (README): Robolectric is the host. It creates the Application named in the manifest and starts
 * the launcher activity against the news server stand-in on a free port; the main looper runs on, each activity
 * that the app starts is started in turn, and the activity on screen is printed with the texts it shows.
 * Until the start path compiles, it says which classes it still waits for.
 */
public class StartApp {

    static final String SPLASH = "com.galvovex.houdaoshangang.welcome.ui.SplashActivity";
    /**
     * Checked in this order. The list is only reported, so the order matters only for the message.
     */
    static final String[] START_PATH = {"com.galvovex.houdaoshangang.ReaderApplication", SPLASH,
            "com.galvovex.houdaoshangang.home.ui.HomeActivity"};

    @Test
    public void start() {
        List<String> missing = new ArrayList<>();
        for (String name : START_PATH) {
            try {
                // Passing false for initialize loads the class without running its static
                // initializers, so this checks presence only.
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        // With classes missing, the method returns normally, so the test passes and prints the
        // missing names.
        if (!missing.isEmpty()) {
            System.out.println("The start path does not compile yet; waiting for: " + String.join(", ", missing));
            return;
        }
        // Host runs in a separate JUnitCore run. Its failures are printed as stack traces and not
        // rethrown, so start() passes even when the launch fails.
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
    }

    /** Runs inside Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        @SuppressWarnings("unchecked")
        public void run() throws Exception {
            // Port 0 lets NewsServer pick a free port and return it. The property must be set
            // before the first activity is built.
            System.setProperty("news.server", "http://127.0.0.1:" + NewsServer.start(0));
            JobRig.bindAudioService();
            try {
                Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(SPLASH)).setup().get();
                Dialog shown = null;
                // The loop has no early exit: it always runs 150 rounds of 100 ms sleep plus an
                // idle, about 15 s of real time.
                for (int i = 0; i < 150; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // Comparing against shown means each dialog is printed and answered once, even
                    // though getLatestDialog keeps returning it.
                    if (dialog != null && dialog != shown && dialog.isShowing()) {
                        shown = dialog;
                        List<String> texts = new ArrayList<>();
                        collectTexts(dialog.getWindow().getDecorView(), texts);
                        System.out.println("dialog: " + texts);
                        // the privacy terms wait for the user's tap: agree, as a user does
                        View agree = dialog.findViewById(R.id.tv_privacy_ok);
                        // Dialogs without this button, such as anything other than the privacy
                        // terms, are only printed.
                        if (agree != null) {
                            System.out.println("tap: " + ((TextView) agree).getText());
                            agree.performClick();
                        }
                    }
                    // Only the current activity's started intents are read. The activity just
                    // built becomes current, so the next hop is read from it.
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    if (next != null && next.getComponent() != null) {
                        System.out.println("started: " + next.getComponent().getClassName());
                        activity = Robolectric.buildActivity(
                                (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                    }
                }
                System.out.println("on screen: " + activity.getClass().getName());
                List<String> texts = new ArrayList<>();
                collectTexts(activity.getWindow().getDecorView(), texts);
                System.out.println("texts: " + texts);
            } finally {
                // Stops the server even if building an activity or a reflective lookup throws.
                NewsServer.stop();
            }
        }

        /**
         * Depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
         * empty texts are skipped.
         */
        static void collectTexts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collectTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
