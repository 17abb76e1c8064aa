/*
 * Drives the home screen's update prompt by swapping NewsServer's /api/getConfigDy route for one
 * that serves the bundled config with a chosen androidVer and forceUpdate. Each round loads that
 * config through AppDataLoader and then builds HomeActivity. The test runs three rounds. With
 * 1.0.0 no update prompt shows. With 1.2.0 the prompt shows the served description. After the
 * close button, the same 1.2.0 served again opens no new dialog.
 */
package com.galvovex.houdaoshangang.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import newsserver.NewsServer;

/** The version update prompt: a newer androidVer in the server's config opens it on the home; once closed, it waits for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest extends ServerBase {

    /**
     * The overriding route is in place only while the config loads, and finally puts the original
     * back even if the wait times out. The home is built after the load, so it sees the served
     * androidVer.
     */
    static void homeWithConfig(String androidVer, int forceUpdate) throws Exception {
        NewsServer.Route served = NewsServer.ROUTES.get("/api/getConfigDy");
        NewsServer.ROUTES.put("/api/getConfigDy", r -> {
            // deepCopy keeps the object returned by data from being changed by the added
            // properties, so every round starts from the same config.
            JsonObject c = NewsServer.data("config.json").getAsJsonObject().deepCopy();
            c.addProperty("androidVer", androidVer);
            c.addProperty("androidUrl", "http://127.0.0.1/app.apk");
            c.addProperty("androidDes", "修复若干问题");
            c.addProperty("forceUpdate", forceUpdate);
            return c;
        });
        try {
            boolean[] loaded = new boolean[1];
            AppDataLoader.getInstance().loadConfig(new com.galvovex.houdaoshangang.digital.callback.ResponseCallback<com.galvovex.houdaoshangang.bean.ConfigCallBackBean>() {
                public void onSuccess(com.galvovex.houdaoshangang.bean.ConfigCallBackBean b) { loaded[0] = true; }
                public void onFail(com.galvovex.houdaoshangang.bean.ConfigCallBackBean b) { }
            });
            waitFor("the config", () -> loaded[0]);
        } finally {
            NewsServer.ROUTES.put("/api/getConfigDy", served);
        }
        JobRig.bindAudioService();
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void newerVersionPromptsOnceClosed() throws Exception {
        homeWithConfig("1.0.0", 0);
        // The test passes if no dialog has been shown yet, or if the latest dialog lacks
        // tv_update_content, meaning it is not the update prompt.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content) == null);

        homeWithConfig("1.2.0", 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) prompt.findViewById(R.id.tv_update_content)).getText().toString());
        prompt.findViewById(R.id.img_update_close).performClick();
        assertFalse(prompt.isShowing());

        homeWithConfig("1.2.0", 0);
        // The latest dialog is still the closed prompt, so serving the same version again did not
        // prompt a second time.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
