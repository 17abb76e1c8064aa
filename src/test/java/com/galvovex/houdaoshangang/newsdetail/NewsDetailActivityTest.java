package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.memberCenter.ui.NewLoginActivity;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends ServerBase {

    static NewsDetailService.NewsDetailActivity open(String fileId) {
        // Robolectric binds no service by itself: the article audio service is bound as the system would.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(null));
        Intent intent = Open.by(a -> ContentNavigator.openNewsDetail(a, Open.row("fileID", fileId, "columnID", "1",
                "version", "1"), null));
        return Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void articleOpensInTheLocalTemplate() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1001");
        waitFor("the template page", () -> String.valueOf(shadowOf(activity.mWebView).getLastLoadedUrl()).contains("news_detail.html?"));
        String url = shadowOf(activity.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.contains("&cid=1&") && url.contains("&aid=1001&"));
    }

    @Test
    public void praiseReachesTheServer() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1003");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        Open.pauseBeforeTap();
        activity.praiseBtn.performClick();
        waitFor("the praise on the server", () -> NewsServer.STORE.list("praise", "key", "0_1003").size() == 1);
    }

    @Test
    public void guestCollectAsksForLoginAndStoresNothing() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1004");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        Open.pauseBeforeTap();
        activity.collectBtn.performClick();
        waitFor("the login page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && NewLoginActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication())
                        .peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(0, NewsServer.STORE.list("collect", "id", "1004").size());
    }
}
