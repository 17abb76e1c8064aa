/*
 * Checks TextFormatUtils under Robolectric, which supplies the application context that
 * isHelpEnabled takes.
 */
package com.galvovex.houdaoshangang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Reply hints, links that web views hand to other apps, and the help pages of the first start.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextFormatUtilsTest {

    @Test
    public void replyHintMasksAMobileNumberUsedAsName() {
        // An 11-digit number starting 138 keeps its first three and last four digits and masks the
        // middle four; formatUserName returns the 128 number unchanged, and null gives an empty
        // string.
        assertEquals("138****5678", TextFormatUtils.formatName("13812345678"));
        assertEquals("12812345678", TextFormatUtils.formatUserName("12812345678"));
        assertEquals("小王", TextFormatUtils.formatName("小王"));
        assertEquals("", TextFormatUtils.formatName(null));
    }

    @Test
    public void filesAndAppSchemesLeaveTheWebView() {
        // The suffix comes from the path, not the ?v=1.2 query, and the uppercase PDF still counts
        // as a file; a path with no extension gives an empty type.
        assertTrue(TextFormatUtils.isFileSuffix(TextFormatUtils.getSuffix("http://h.example/doc/a.PDF?v=1.2")));
        assertFalse(TextFormatUtils.isOpenExternally(TextFormatUtils.getUrlSuffix("http://h.example/news/a.html")));
        assertEquals("", TextFormatUtils.getUrlType("http://h.example/news/list"));
        // An uppercase TEL scheme counts as external, while https is not among the schemes
        // isSupportedScheme accepts.
        assertTrue(TextFormatUtils.isExternalScheme(TextFormatUtils.getScheme("TEL:10086")));
        assertFalse(TextFormatUtils.isSupportedScheme(TextFormatUtils.getUrlScheme("https://h.example/a")));
    }

    @Test
    public void helpPagesShowOnTheFirstStartOnly() {
        // In a fresh application the first call reports true and the second false, so one call is
        // enough to turn the help off.
        assertTrue(TextFormatUtils.isHelpEnabled(RuntimeEnvironment.getApplication(), true));
        assertFalse(TextFormatUtils.isHelpEnabled(RuntimeEnvironment.getApplication(), true));
    }
}
