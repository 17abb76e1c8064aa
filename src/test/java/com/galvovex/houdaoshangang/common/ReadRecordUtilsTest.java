/*
 * Runs ReadRecordUtils against a plain Application instead of the app's own application class and
 * checks its read records. Id 12 may be marked before anything is kept and counts as read after
 * markRead. Id 13 counts as recorded after addRecord, and 14 stays unread. The string ids " 12",
 * with a leading space, and "abc" are both reported as not to be marked.
 */
package com.galvovex.houdaoshangang.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A read is reported to the server only the first time an article is opened.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadRecordUtilsTest {

    @Test
    public void anArticleIsMarkedReadOnceAndOthersStayUnread() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(ReadRecordUtils.canMarkRead(context, "12"));
        ReadRecordUtils.markRead(context, 12);
        ReadRecordUtils.addRecord(context, 13);
        assertTrue(ReadRecordUtils.isRead(context, 12));
        assertTrue(ReadRecordUtils.hasReadRecord(context, 13));
        assertFalse(ReadRecordUtils.shouldMarkRead(context, " 12"));
        assertFalse(ReadRecordUtils.hasRead(context, 14));
        assertFalse(ReadRecordUtils.shouldMarkRead(context, "abc"));
    }
}
