/*
 * Drives the report screen under Robolectric against the local test server. Each test signs in,
 * starts ReportActivity with zeroed target extras, reads its web view by reflection and then calls
 * the JS bridge methods directly, as the page would. The first test checks the loaded report URL,
 * that a submittable title lets the save button hand off to the page's reportSubmit(), and that
 * the page's success resets the header. The second grants storage permission, has the page ask for
 * a picture, and checks that the upload reaches both the page and the server store.
 */
package com.galvovex.houdaoshangang.home.ui;

import static com.galvovex.houdaoshangang.JobRig.click;
import static com.galvovex.houdaoshangang.JobRig.login;
import static com.galvovex.houdaoshangang.JobRig.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.ShadowNumericAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;

/**
 * Reporting content as the drawer's 举报 item opens it (target, targetID, targetType "0"): the report page in the web
 * view and its JS bridge report_app (the page's title and submit state, a picture it asks for, the page's success).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNumericAddress.class)
public class ReportActivityTest extends ServerBase {

    @Test
    public void reportPageSubmitsThroughTheBridge() throws Exception {
        String uid = login("reporter");
        ReportActivity a = start(ReportActivity.class, "target", "0", "targetID", "0", "targetType", "0");
        WebView web = ReflectionHelpers.getField(a, "webView");
        // The path holds the signed-in uid followed by the three zero extras, so uid 7 gives
        // demo_7_0_0_0; only the prefix is compared because the reportTitle value follows.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith("https://h5.portal.example/reportSubmitInfo/demo_" + uid + "_0_0_0?reportTitle="));
        ReportActivity.ReportJsBridge bridge = (ReportActivity.ReportJsBridge) shadowOf(web).getJavascriptInterface("report_app");

        bridge.setTopTitle(3, "提交");   // the page: the form can be sent
        // The bridge call is applied on the main thread, so the looper is idled before the button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(a.findViewById(R.id.baoliao_save));
        // The save button only passes control to the page by loading a javascript: URL, which
        // makes that call the last loaded URL.
        assertEquals("javascript:reportSubmit()", shadowOf(web).getLastLoadedUrl());
        bridge.submitSuccess(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("举报", ((TextView) a.findViewById(R.id.tv_home_title)).getText().toString());
        // After the page reports success, the save button is hidden but still takes its space.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.baoliao_save).getVisibility());
    }

    /** The page asks for a picture (checkIsHasWritePermissions); the picked one is uploaded and handed to the page (setSubmitFile). */
    @Test
    public void pictureAskedByThePageIsUploadedAndHandedBack() throws Exception {
        login("reporter2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportActivity a = start(ReportActivity.class, "target", "0", "targetID", "0", "targetType", "0");
        WebView web = ReflectionHelpers.getField(a, "webView");
        ((ReportActivity.ReportJsBridge) shadowOf(web).getJavascriptInterface("report_app")).checkIsHasWritePermissions("1", "f1");
        shadowOf(Looper.getMainLooper()).idle();
        com.galvovex.houdaoshangang.JobRig.pickPicture(a);
        // The upload runs off the main thread, so the test polls until the web view receives the
        // setSubmitFile call.
        waitFor("file handed to the page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript: setSubmitFile("));
        // The JSON may escape slashes as \/, and unescaping them lets the url pattern below match.
        String call = shadowOf(web).getLastLoadedUrl().replace("\\/", "/");
        assertTrue(call, call.contains("\"fileId\":\"f1\"") && call.contains("\"type\":\"1\""));
        String key = call.replaceFirst(".*\"url\":\"http://localhost:\\d+/([^\"]+)\".*", "$1");
        // Exactly one stored ossObject under that key shows the picture was uploaded once.
        assertEquals(1, NewsServer.STORE.list("ossObject", "key", key).size());
    }
}
