/*
 * Checks DensityUtils conversions on an hdpi configuration, where one dp is 1.5 px.
 */
package com.galvovex.houdaoshangang.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// View sizes given in dp, and the status bar height handed to web pages in CSS px.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "hdpi")
public class DensityUtilsTest {

    @Test
    public void conversionsRoundToTheNearestPixel() {
        Context context = RuntimeEnvironment.getApplication();
        // 15 dp is 22.5 px, rounded to 23; 10 dp is exactly 15; 25 px over 1.5 is 16.67, rounded
        // to 17 CSS px; px2dp gives an unrounded 16.0 for 24 px.
        assertEquals(23, DensityUtils.dip2px(context, 15));
        assertEquals(15, DensityUtils.dp2px(context, 10));
        assertEquals(17, DensityUtils.computeTopPadding(context, 25));
        assertEquals(16.0f, DensityUtils.px2dp(context, 24), 0.001f);
    }
}
