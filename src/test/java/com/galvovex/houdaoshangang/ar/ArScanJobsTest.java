package com.galvovex.houdaoshangang.ar;

import static com.galvovex.houdaoshangang.JobRig.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.home.ui.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The AR scan through the DuMix stand-in (camera and engine: it sets up, recognises nothing). */
@RunWith(RobolectricTestRunner.class)
public class ArScanJobsTest extends ServerBase {

    static AlertDialog notFound() throws InterruptedException {
        ShadowAlertDialog.reset();
        for (int i = 0; i < 100; i++) {   // the scan times out after 15 s of real time
            Thread.sleep(200);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no not-found dialog");
    }

    /** As the drawer's 扫一扫 starts it (camera granted): no match in 15 s shows 未发现识别图; 重新扫描 re-arms it; 帮助 opens the help page. */
    @Test
    public void noMatchShowsNotFoundThenRescansAndHelpOpens() throws Exception {
        shadowOf(ReaderApplication.getInstace()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanActivity scan = start(ScanActivity.class);
        AlertDialog first = notFound();
        assertEquals("未发现识别图", shadowOf(first).getTitle().toString());
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        notFound();

        scan.findViewById(R.id.scan_help).performClick();
        Intent help = shadowOf(scan).getNextStartedActivity();
        Robolectric.buildActivity(ScanHelpActivity.class, help).setup();
    }
}
