/*
 * Checks the tap guard's half-second window on the main looper's clock: a first tap passes, one
 * 300 ms later is dropped, and one 550 ms after the accepted tap passes again.
 */
package com.galvovex.houdaoshangang.digital.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// A double tap on a list item or button opens its page once.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickUtilsTest {

    @Test
    public void aTapWithinHalfASecondOfTheLastAcceptedOneIsDropped() {
        // A day of looper time first, so no earlier tap can fall inside the window.
        ShadowLooper.idleMainLooper(1, TimeUnit.DAYS);
        assertFalse(ClickUtils.isFastClick());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(ClickUtils.ClickGuard.isFastDoubleClick());
        // The clock is now 550 ms past the accepted tap, so the dropped tap did not restart the
        // window.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        assertFalse(ClickUtils.ClickGuard.isFastClick());
    }
}
