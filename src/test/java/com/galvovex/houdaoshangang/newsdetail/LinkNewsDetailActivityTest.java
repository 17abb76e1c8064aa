/*
 * Robolectric tests for LinkNewsDetailActivity, nested in LinkAndAdvDetailService, opened through
 * ContentNavigator.openLinkOrNewsDetail as a list row would open a link article. They check that
 * the web view loads the link page built from the file id. They also check that a link with a
 * scheme no installed app handles is consumed without closing the page. The last test checks that
 * the login-check scheme answers with the reader's info only while the web view is on its own
 * page. Every test builds its activity through the shared open().
 */
package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ContentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkNewsDetailActivityTest extends ServerBase {

    @Test
    public void linkArticleLoadsItsPage() throws Exception {
        LinkAndAdvDetailService.LinkNewsDetailActivity activity = open();
        // The loaded address carries newsid "2101_sdgtjt", file id 2101 with a suffix, and further
        // query parameters after the "&".
        waitFor("the link page", () -> String.valueOf(shadowOf(activity.webView).getLastLoadedUrl())
                .startsWith("https://h5.newsapp.example/link_detail?newsid=2101_sdgtjt&"));
    }

    @Test
    public void pageLinkToAnAppThatIsNotInstalledKeepsThePage() throws Exception {
        LinkAndAdvDetailService.LinkNewsDetailActivity activity = open();
        waitFor("the link page", () -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException when nothing resolves the intent, as a device does.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // as a device: no app here takes weixin://
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // true means the client consumed the URL itself, so the web view does not try to load it,
        // and the activity must stay open.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "weixin://dl/business/?t=service"));
        assertFalse(activity.isFinishing());
    }

    /** The link page asks for the signed-in reader: its own page gets the account, a page it links to elsewhere does not. */
    @Test
    public void linkPageHandsTheAccountToItsOwnPageOnly() throws Exception {
        // Signs a reader in first, so the page has an account to hand over.
        com.galvovex.houdaoshangang.JobRig.login("链接读者");
        LinkAndAdvDetailService.LinkNewsDetailActivity activity = open();
        waitFor("the link page", () -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // On its own page the check is answered by loading a javascript: call to postUserInfo with
        // the account.
        client.shouldOverrideUrlLoading(activity.webView, "checkuserlogin://");
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript: postUserInfo("));
        // Navigating to another host comes first; after that, the same check must load nothing
        // more, so the last loaded URL stays that form.
        client.shouldOverrideUrlLoading(activity.webView, "https://h5.other.example/form.html");
        client.shouldOverrideUrlLoading(activity.webView, "checkuserlogin://");
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("https://h5.other.example/form.html"));
    }

    /** A link article as ContentNavigator opens it from a list row. */
    private static LinkAndAdvDetailService.LinkNewsDetailActivity open() {
        // "4" and the null last argument go to openLinkOrNewsDetail unchanged; contentUrl is the
        // link the row points at.
        Intent intent = Open.by(a -> ContentNavigator.openLinkOrNewsDetail(a, Open.row("fileID", "2101", "columnID", "2",
                "title", "外链：政务服务网", "contentUrl", "https://h5.newsapp.example/link/service.html"), "4", null));
        return Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();
    }
}
