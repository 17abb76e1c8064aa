package com.galvovex.houdaoshangang.political.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ServerBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A question's detail as ContentNavigator.openPoliticalDetail opens it: the page with its praise count from the server. */
@RunWith(RobolectricTestRunner.class)
public class LinkPoliticalDetailActivityTest extends ServerBase {

    /** Question 9101's detail, with the extras ContentNavigator.openPoliticalDetail puts. */
    private LinkPoliticalDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkPoliticalDetailActivity.class)
                .putExtra("news_id", 9101).putExtra("column_id", 0).putExtra("discussClosed", 0)
                .putExtra("news_title", "公交站台何时加装雨棚").putExtra("news_abstract", "").putExtra("isMyPolitical", false);
        return Robolectric.buildActivity(LinkPoliticalDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsPraiseCount() throws Exception {
        LinkPoliticalDetailActivity a = openDetail();
        TextView praise = a.findViewById(R.id.tv_detail_praise_num);
        waitFor("praise count shown", () -> praise.getVisibility() == View.VISIBLE && praise.getText().length() > 0);
        assertEquals("3", praise.getText().toString());
    }

    /** The page asks for the picture viewer with a link that has its index but no pictures: the page stays, nothing opens. */
    @Test
    public void imageLinkWithoutPicturesIsIgnored() throws Exception {
        LinkPoliticalDetailActivity a = openDetail();
        android.webkit.WebView page = (android.webkit.WebView) JobRig.find(a.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class, null);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.publisher.example/politics/image?index=0");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** A page that fails to load under the grey theme (config themeGray 1) shows the error page, its picture greyed. */
    @Test
    public void failedPageInGreyThemeShowsTheErrorPage() throws Exception {
        ((com.galvovex.houdaoshangang.ThemeData) RuntimeEnvironment.getApplication()).themeGray = 1;
        LinkPoliticalDetailActivity a = openDetail();
        android.webkit.WebView page = (android.webkit.WebView) JobRig.find(a.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class, null);
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "https://h5.publisher.example/politics");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_error).getVisibility());
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.view_error_pic)).getColorFilter());
    }

    /** The page asks to play a stream (an address that is not http): the player opens with it. */
    @Test
    public void streamVideoLinkOpensThePlayer() throws Exception {
        LinkPoliticalDetailActivity a = openDetail();
        android.webkit.WebView page = (android.webkit.WebView) JobRig.find(a.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class, null);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.publisher.example/video?url=rtmp://live.publisher.example/live/9101");
        assertEquals("rtmp://live.publisher.example/live/9101", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }
}
