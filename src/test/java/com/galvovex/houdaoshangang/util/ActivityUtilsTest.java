/*
 * Checks ActivityUtils.isContextAlive across an activity's lifecycle for the activity itself, a
 * ContextWrapper around it and the application context.
 */
package com.galvovex.houdaoshangang.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Image loads and dialogs are skipped once their screen is gone (ActivityUtils.isContextAlive).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityUtilsTest {

    @Test
    public void aScreenIsAliveUntilItIsDestroyedAlsoThroughAWrapper() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The wrapper is not an Activity, so its answer turning from true to false shows the check
        // follows the wrapper to its base activity.
        ContextWrapper wrapper = new ContextWrapper(activity);
        assertTrue(ActivityUtils.isContextAlive(activity));
        assertTrue(ActivityUtils.isContextAlive(wrapper));

        // The lifecycle is stepped in order down to destroyed; the application context still
        // counts as alive afterwards, since it does not end with the activity.
        controller.pause().stop().destroy();
        assertFalse(ActivityUtils.isContextAlive(activity));
        assertFalse(ActivityUtils.isContextAlive(wrapper));
        assertTrue(ActivityUtils.isContextAlive(activity.getApplicationContext()));
    }
}
