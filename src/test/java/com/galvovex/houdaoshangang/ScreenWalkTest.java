package com.galvovex.houdaoshangang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galvovex.houdaoshangang.welcome.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The way in from the start by touch, on a phone of 360 by 740 dp drawn with native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends ServerBase {

    /** Touches the centre of the control as a finger does, then lets a second of frames go by. */
    static void touch(View control) {
        int[] centre = reachable(control);
        int x = centre[0], y = centre[1];
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));   // past the app's guards against double taps
        long t = SystemClock.uptimeMillis();
        View root = control.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // what the touch animates moves as the screen is drawn, a frame each 16 ms
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60 && root.isAttachedToWindow(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(screen);
        }
    }

    /** The control's centre in its window; fails if it is 0 px, off the window or under another view there. */
    static int[] reachable(View control) {
        assertTrue("not shown: " + name(control), control.isShown());
        View root = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
        assertTrue(name(control) + " is " + control.getWidth() + "x" + control.getHeight() + " px at " + at[0] + "," + at[1],
                control.getWidth() > 0 && control.getHeight() > 0 && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View top = topAt(root, x, y);
        for (View v = top; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(name(control) + " is under " + name(top), v != null);
        }
        return new int[]{x, y};
    }

    /** The deepest shown view at the point, the last drawn first. */
    static View topAt(View v, int x, int y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            int[] at = new int[2];
            c.getLocationInWindow(at);
            if (c.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1] && x < at[0] + c.getWidth() && y < at[1] + c.getHeight()) {
                return topAt(c, x, y);
            }
        }
        return v;
    }

    static String name(View v) {
        return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
    }

    /** The screen that the last touch started, built the way the app starts it. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from, String by) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(by + " to start a screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]).setup().get();
    }

    @Test
    public void fromTheStartByTouch() throws Exception {
        JobRig.bindAudioService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok));
        Activity home = next(splash, "同意");
        View decor = home.getWindow().getDecorView();
        JobRig.waitText(home, "全省春耕生产有序推进");

        // the first article: its first-open tip closes on a tap, then the bottom bar's controls
        touch(JobRig.withText(decor, "全省春耕生产有序推进"));
        Activity article = next(home, "the first article");
        View tips = article.findViewById(R.id.layout_firsttips);
        waitFor("the first-open tip", tips::isShown);
        touch(tips);
        assertFalse(tips.isShown());
        touch(article.findViewById(R.id.img_btn_detail_share));
        waitFor("the share dialog", () -> JobRig.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("复制链接"));
        ShadowDialog.getLatestDialog().dismiss();
        for (int id : new int[]{R.id.img_left, R.id.img_detail_praise, R.id.img_btn_detail_collect}) {
            reachable(article.findViewById(id));
        }
        touch(article.findViewById(R.id.comment_publish_layout1));
        next(article, "the comment box of a guest (sign-in first)");

        // the column editor behind the "+" at the end of the tab strip
        touch(home.findViewById(R.id.home_toorbar_customize_layout));
        View editor = home.findViewById(R.id.layout_column_editor);
        waitFor("the column editor", editor::isShown);
        touch(home.findViewById(R.id.tv_column_complete));
        assertEquals("完成", ((TextView) home.findViewById(R.id.tv_column_complete)).getText().toString());
        home.onBackPressed();
        waitFor("the editor to close", () -> !editor.isShown());

        // the 本地 tab, and the special topic on it
        View local = JobRig.tab(decor, "本地");
        assertNotNull("no tab 本地", local);
        touch(local);
        waitFor("the 本地 page", () -> {
            View row = JobRig.withText(decor, "专题：乡村振兴系列报道");
            int[] at = new int[2];
            if (row != null) {
                row.getLocationInWindow(at);
            }
            return row != null && at[0] >= 0 && at[0] < decor.getWidth();
        });
        touch(JobRig.withText(decor, "专题：乡村振兴系列报道"));
        reachable(next(home, "the special topic").findViewById(R.id.img_special_back));

        // the drawer (opened as by its edge swipe): the avatar leads to the sign-in page
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        touch(home.findViewById(R.id.login_head_left));
        Activity login = next(home, "the avatar");
        reachable(login.findViewById(R.id.tv_protocol_html));
        reachable(login.findViewById(R.id.edt_login_password));
        touch(login.findViewById(R.id.img_checkbox));
        touch(login.findViewById(R.id.btn_login));
        String askPhone = login.getString(R.string.login_input_mobile);
        waitFor("the ask for a phone number", () -> JobRig.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(askPhone));
    }
}
