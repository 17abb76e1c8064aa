/*
 * Runs the splash screen end to end under Robolectric against the NewsServer routes. Each test
 * clears the stored privacy answers, builds the splash, answers the dialog it waits for, then
 * captures the intent the splash starts and checks its target, extras and the stored state.
 * Dialogs are found through ShadowDialog's latest dialog and told apart by a view id they contain.
 * Tests that change shared state, the config route or the security manager, restore it in a
 * finally block so later tests get the normal start.
 */
package com.galvovex.houdaoshangang.welcome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.loader.AppDataLoader;
import com.galvovex.houdaoshangang.newsdetail.NewsDetailService;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import newsserver.NewsServer;

/** The start: the splash loads the config from the stand-in, asks for the privacy consent on the first start, opens the home. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerBase {

    /** A first start: the app's cache (one per process, kept across tests) holds no answer yet. */
    @Before
    public void freshInstall() {
        // Removing all three keys means each test meets the consent dialog instead of a remembered
        // answer.
        for (String key : new String[]{"cache_private_first_in", "cache_private_where_click", "cache_private_where_or_not_approve"}) {
            CacheManager.getInstance(ReaderApplication.applicationContext).remove(key);
        }
    }

    static Dialog privacyDialog() throws InterruptedException {
        // The latest dialog counts only once it contains tv_privacy_ok, so another dialog shown
        // earlier is not taken for the consent one.
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    static Intent homeStartedBy(SplashActivity splash) throws InterruptedException {
        // A one-element array lets the lambda keep what it polled; getNextStartedActivity consumes
        // the intent, so the value seen when the wait succeeds has to be kept, not read again.
        Intent[] next = new Intent[1];
        waitFor("the home screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    static String approved() {
        // The answer is stored as the text true or false, not as a boolean.
        return CacheManager.getInstance(ReaderApplication.applicationContext).getAsString("cache_private_where_or_not_approve");
    }

    @Test
    public void firstStartAgreedOpensHomeWithSdksAndIsRemembered() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        // The theme colour is already set when the dialog shows, so the config has been read
        // before consent is asked.
        assertEquals("#C8102E", ((ThemeData) ReaderApplication.applicationContext).themeColor);
        dialog.findViewById(R.id.tv_privacy_ok).performClick();

        Intent home = homeStartedBy(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home receives the loaded config as a serializable extra.
        assertNotNull(home.getSerializableExtra("configresponse"));
        assertEquals("true", approved());
        assertTrue(ReaderApplication.getInstace().isInitedSDK);

        // the next start asks no more
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second splash starts the home without a new dialog, since the latest dialog is still
        // the first one.
        assertEquals(HomeActivity.class.getName(), homeStartedBy(again).getComponent().getClassName());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedGoesOnWithoutSdks() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Refusing still opens the home; the answer is stored as false and neither the consent
        // flag nor the SDK flag is set.
        privacyDialog().findViewById(R.id.tv_privacy_cancel).performClick();

        assertEquals(HomeActivity.class.getName(), homeStartedBy(splash).getComponent().getClassName());
        assertEquals("false", approved());
        assertFalse(ReaderApplication.getInstace().isAgreePrivacy);
        assertFalse(ReaderApplication.getInstace().isInitedSDK);
    }

    /** The start installs the article pages' template: the bundled one before the home opens, then the config's download. */
    @Test
    public void startInstallsTheArticleTemplate() throws Exception {
        File page = new File(AppConstants.templateDir, "localClientTemplate/news_detail.html");
        page.delete();   // none yet, as on a first install (the cache and files dir are the process's)
        // Clearing both template keys makes the start treat the template as neither named nor
        // downloaded.
        AppDataLoader.getInstance().appCache.remove("cache_Template_Name_");
        AppDataLoader.getInstance().appCache.remove("newsTemplateDown");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog().findViewById(R.id.tv_privacy_cancel).performClick();
        homeStartedBy(splash);
        // The bundled page exists as soon as the home is started; the download is awaited only
        // afterwards and ends with its zip name recorded.
        assertTrue(page.exists());
        waitFor("the downloaded template", () -> "true".equals(AppDataLoader.getInstance().appCache.getAsString("newsTemplateDown")));
        assertEquals("localClientTemplate.zip", AppDataLoader.getInstance().appCache.getAsString("cache_Template_Name_"));
    }

    /** closeApp "1": the stop-service notice shows the config's title and text instead of the start; 退出 ends the app. */
    @Test
    public void stopServiceNoticeShowsAndExits() throws Exception {
        // The original handler is kept so the override can build on it and the finally block can
        // put it back.
        NewsServer.Route config = NewsServer.ROUTES.get("/api/getConfigDy");
        NewsServer.ROUTES.put("/api/getConfigDy", r -> {
            // The normal config reply is reused with closeApp set to 1, so only that field differs
            // from a regular start.
            JsonObject c = ((JsonObject) config.handle(r));
            c.addProperty("closeApp", "1");
            return c;
        });
        System.setSecurityManager(new SecurityManager() {   // the host refuses the app's System.exit, and so reports it
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the test can check that the app exits with
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
            Dialog notice = ShadowDialog.getLatestDialog();
            // Title and content come from the config reply; the content is trimmed before
            // comparing.
            assertEquals("停止服务公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("本应用已停止服务，感谢您的使用。", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString().trim());
            try {
                // The tap must end in the exit call; reaching fail means the button never called
                // System.exit.
                notice.findViewById(R.id.tv_ok).performClick();
                fail("no exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            // After the exit attempt the splash is finishing and has started no activity, so the
            // home never opened.
            assertTrue(splash.isFinishing());
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            System.setSecurityManager(null);
            // Restoring route and manager in finally keeps later tests on the normal config even
            // when an assertion fails.
            NewsServer.ROUTES.put("/api/getConfigDy", config);
        }
    }

    /** A link from outside (VIEW, scheme sdgtjtapp) starts the splash, which opens the home and then the linked article. */
    @Test
    public void linkFromOutsideOpensTheLinkedArticle() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sdgtjtapp://?id=1001&ty=7"));
        // Resolving the VIEW intent through the package manager checks that the manifest routes
        // the sdgtjtapp scheme to the splash.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        privacyDialog().findViewById(R.id.tv_privacy_cancel).performClick();
        JobRig.bindAudioService();   // the home's voice bar binds it
        // The home is built from the intent the splash started, and the article it then starts
        // must carry the link's id 1001 as news_id.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeStartedBy(splash)).setup().get();
        Intent[] article = new Intent[1];
        waitFor("the linked article", () -> (article[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article[0].getComponent().getClassName());
        assertEquals(1001, article[0].getIntExtra("news_id", 0));
    }
}
