package com.galvovex.houdaoshangang.welcome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the splash loads the config from the stand-in, asks for the privacy consent on the first start, opens the home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerBase {

    /** A first start: the app's cache (one per process, kept across tests) holds no answer yet. */
    @Before
    public void freshInstall() {
        for (String key : new String[]{"cache_private_first_in", "cache_private_where_click", "cache_private_where_or_not_approve"}) {
            CacheManager.getInstance(ReaderApplication.applicationContext).remove(key);
        }
    }

    static Dialog privacyDialog() throws InterruptedException {
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    static Intent homeStartedBy(SplashActivity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("the home screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    static String approved() {
        return CacheManager.getInstance(ReaderApplication.applicationContext).getAsString("cache_private_where_or_not_approve");
    }

    @Test
    public void firstStartAgreedOpensHomeWithSdksAndIsRemembered() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        assertEquals("#C8102E", ((ThemeData) ReaderApplication.applicationContext).themeColor);
        dialog.findViewById(R.id.tv_privacy_ok).performClick();

        Intent home = homeStartedBy(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getSerializableExtra("configresponse"));
        assertEquals("true", approved());
        assertTrue(ReaderApplication.getInstace().isInitedSDK);

        // the next start asks no more
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), homeStartedBy(again).getComponent().getClassName());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedGoesOnWithoutSdks() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog().findViewById(R.id.tv_privacy_cancel).performClick();

        assertEquals(HomeActivity.class.getName(), homeStartedBy(splash).getComponent().getClassName());
        assertEquals("false", approved());
        assertFalse(ReaderApplication.getInstace().isAgreePrivacy);
        assertFalse(ReaderApplication.getInstace().isInitedSDK);
    }
}
