/*
 * Checks PreferenceUtils reads and writes on a fresh Robolectric application, where nothing is
 * stored yet.
 */
package com.galvovex.houdaoshangang.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The accepted privacy version (a newer one prompts again) and the mobile-data download switch.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilsTest {

    @Test
    public void privacyVersionIsKeptAndSwitchesAreOffUntilSet() {
        Context context = RuntimeEnvironment.getApplication();
        // An unset string reads as an empty string rather than null, and the written version 3
        // reads back unchanged.
        assertEquals("", PreferenceUtils.getString(context, "privacy_version_code"));
        PreferenceUtils.putString(context, "privacy_version_code", "3");
        assertEquals("3", PreferenceUtils.getString(context, "privacy_version_code"));

        // An unset switch reads false; getBoolean then accepts the text true written with
        // putString, so the switch works when stored as a string.
        assertFalse(PreferenceUtils.getBoolean(context, "not_wifi_status_download_cache_"));
        PreferenceUtils.putString(context, "not_wifi_status_download_cache_", "true");
        assertTrue(PreferenceUtils.getBoolean(context, "not_wifi_status_download_cache_"));
    }
}
