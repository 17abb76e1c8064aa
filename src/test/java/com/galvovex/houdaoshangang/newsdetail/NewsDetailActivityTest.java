/*
 * Drives the article detail screen under Robolectric against the test news server. Each test opens
 * an article through open, waits until its web view has loaded the local template, then acts as
 * the page or the reader would. Page actions are simulated by calling the web view client's
 * onPageFinished and shouldOverrideUrlLoading directly, and by invoking the registered JavaScript
 * bridge's methods by reflection, because no script runs here. Results are checked in the server's
 * store, started intents, dialogs, toasts, the web view's text zoom and the app cache. Taps follow
 * Open.pauseBeforeTap so the app's click throttle does not drop them, and pinch and twoFingers
 * build the gestures for the font-size test.
 */
package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.activity.VideoAliPlayerViewActivity;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.memberCenter.ui.NewLoginActivity;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends ServerBase {

    /**
     * Opens article fileId as a list tap would, with its audio service already bound, and returns
     * the resumed activity.
     */
    static NewsDetailService.NewsDetailActivity open(String fileId) {
        // Robolectric binds no service by itself: the article audio service is bound as the system would.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        // Any bindService for AudioService now connects to this instance's binder, so the activity
        // talks to the same service object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(null));
        // The intent comes from the app's own navigator for a list row with this fileID, column 1
        // and version 1, so its extras match those a real list tap produces.
        Intent intent = Open.by(a -> ContentNavigator.openNewsDetail(a, Open.row("fileID", fileId, "columnID", "1",
                "version", "1", "title", "稿件" + fileId), null));
        // setup runs create, start and resume. The template load only follows later, which is why
        // each test polls for it.
        return Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void articleOpensInTheLocalTemplate() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1001");
        // Polls rather than reads at once, because the URL appears only after the activity's own
        // loading has run.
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
        // The praise is looked up by its key 0_1003, which carries the article id. The wait ends
        // once exactly one record has arrived.
        waitFor("the praise on the server", () -> NewsServer.STORE.list("praise", "key", "0_1003").size() == 1);
    }

    @Test
    public void guestCollectAsksForLoginAndStoresNothing() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1004");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        Open.pauseBeforeTap();
        activity.collectBtn.performClick();
        // With no login, the collect tap starts NewLoginActivity instead. peekNextStartedActivity
        // leaves the intent queued, so the condition can be checked again and again.
        waitFor("the login page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && NewLoginActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication())
                        .peekNextStartedActivity().getComponent().getClassName()));
        // The guest's tap must not have put any collect record for article 1004 on the server.
        assertEquals(0, NewsServer.STORE.list("collect", "id", "1004").size());
    }

    @Test
    public void readAloudHandsTheArticleTextToTheSpeechEngine() throws Exception {
        ReaderApplication app = ReaderApplication.getInstace();
        app.configBean.DetailsSetting.isShowSpeechTSS = "1";   // read-aloud switched on in the config
        app.isAgreePrivacy = true;
        NewsDetailService.NewsDetailActivity activity = open("1001");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        WebView web = activity.mWebView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's web view runs no page load, so onPageFinished is called by hand to let the
        // activity do its after-load work before the bridge is used.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // the template hands over the article and its sentences, then its read-aloud button asks to play them
        Object bridge = shadowOf(web).getJavascriptInterface("");
        // The bridge is called by reflection with the article JSON, as the template's script
        // would.
        bridge.getClass().getMethod("getJsonStr", String.class).invoke(bridge, "{\"fileID\":1001,\"title\":\"春耕\"}");
        // The cast to Object makes the String array a single argument; uncast, invoke would spread
        // it as its own varargs.
        bridge.getClass().getMethod("getTTSTextNew", String[].class).invoke(bridge, (Object) new String[]{"第一句", "第二句"});
        // Runs the work the bridge posted to the main thread, so the article and its sentences are
        // in place before the play request.
        shadowOf(Looper.getMainLooper()).idle();
        Open.pauseBeforeTap();
        // The template's read-aloud button is a navigation to this address, which the client
        // intercepts.
        client.shouldOverrideUrlLoading(web, "http://localhost/clientplayvoice");
        // the speech stand-in has no engine: its own error reaches the user (not "no synthesizer")
        waitFor("the engine's answer", () -> ShadowToast.showedToast("未安装语音组件(错误码:21001)"));
    }

    @Test
    public void articleAudioPlaysInTheAudioBar() throws Exception {
        String audio = "http://127.0.0.1/audio/1002.mp3";
        // the player stand-in (Robolectric's MediaPlayer) knows the file: one minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        NewsDetailService.NewsDetailActivity activity = open("1002");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        WebView web = activity.mWebView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("");
        // The article JSON names the audio title and file. The file is the URL registered above,
        // so the player can prepare it.
        bridge.getClass().getMethod("getJsonStr", String.class).invoke(bridge,
                "{\"fileID\":1002,\"音频标题\":\"春耕音频\",\"音频文件\":\"" + audio + "\"}");
        client.shouldOverrideUrlLoading(web, "http://localhost/clientplayaudio");
        // The bar must both be visible and carry the audio title taken from the JSON.
        waitFor("the audio bar", () -> activity.layoutVoice.getVisibility() == View.VISIBLE
                && "春耕音频".contentEquals(activity.voiceArticleTitle.getText()));
        // The progress bar's maximum is set from the file's 60000 ms duration.
        assertEquals(60000, activity.audioProgressBar.getMax());
    }

    @Test
    public void shareSheetsFontPickerSetsTheTextSize() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1005");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        Open.pauseBeforeTap();
        activity.findViewById(R.id.img_btn_detail_share).performClick();
        // The share sheet is a dialog, so the latest shown dialog is the one searched below.
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Open.shows(sheet, "复制链接"));
        // Tapping 大 sets a text zoom of 125 and stores 2 under detailFontSize, the same values the
        // pinch test reaches for that size.
        Open.view(sheet, "大").performClick();
        assertEquals(125, activity.mWebView.getSettings().getTextZoom());
        assertEquals("2", ReaderApplication.getInstace().mCache.getAsString("detailFontSize"));
    }

    @Test
    public void inArticleLinksOpenTheLinkedArticleAndSpecial() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1006");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // the linked article's type is asked of the server first
        Open.pauseBeforeTap();
        // A link to another article's detail page, with its id before the underscore in newsid.
        client.shouldOverrideUrlLoading(activity.mWebView, "https://h5.newsapp.example/news_detail?newsid=1002_sdgtjt");
        waitFor("the linked article", () -> app.peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so the wait for the special link sees only
        // the start that follows it.
        Intent next = app.getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article id comes from newsid: 1002_sdgtjt gives 1002.
        assertEquals(1002, next.getIntExtra("news_id", 0));
        Open.pauseBeforeTap();
        // A special's link is turned into a column page carrying a linkID rather than a detail
        // page.
        client.shouldOverrideUrlLoading(activity.mWebView, "https://h5.newsapp.example/special_detail?newsid=3001_sdgtjt");
        waitFor("the linked special", () -> app.peekNextStartedActivity() != null);
        next = app.getNextStartedActivity();
        assertEquals(NewsColumnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("linkID"));
    }

    @Test
    public void inArticleStreamVideoLinkOpensThePlayer() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1007");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        Open.pauseBeforeTap();
        shadowOf(activity.mWebView).getWebViewClient().shouldOverrideUrlLoading(activity.mWebView,
                "https://h5.newsapp.example/video?url=rtmp://live.newsapp.example/live/1007");
        // No wait is needed, because the player is started within the call and its intent is
        // already queued.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoAliPlayerViewActivity.class.getName(), next.getComponent().getClassName());
        // The stream address is the url query parameter, handed over unchanged.
        assertEquals("rtmp://live.newsapp.example/live/1007", next.getStringExtra("url"));
    }

    @Test
    public void longPressedQrPictureOffersItsLink() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1007");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        // the picture: a QR code of a link, stored on the stand-in as an upload is (OssRoutes)
        String link = "https://h5.newsapp.example/service/guide";
        // Encodes the link as a 120 by 120 QR matrix.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, 120, 120);
        java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Copies the matrix pixel by pixel, with x = i % 120 and y = i / 120; for example i = 121
        // is (1, 1). Set modules become black and the rest white.
        for (int i = 0; i < 120 * 120; i++) {
            png.setRGB(i % 120, i / 120, code.get(i % 120, i / 120) ? 0 : 0xFFFFFF);
        }
        // The picture's address sits under the test server's base URL, read from the system
        // property the network layer uses.
        String picture = System.getProperty(com.galvovex.houdaoshangang.network.core.service.ServiceFactory.SERVER_PROPERTY) + "/oss/qr/service.png";
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(picture).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        javax.imageio.ImageIO.write(png, "png", put.getOutputStream());
        // A 200 answer confirms the server stored the PNG, so the long press can fetch it.
        assertEquals(200, put.getResponseCode());
        // The long-press handler reads the hit test result, so it is set first to an image at the
        // picture's address.
        shadowOf(activity.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        shadowOf(activity.mWebView).getOnLongClickListener().onLongClick(activity.mWebView);
        waitFor("the links sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView links = ShadowDialog.getLatestDialog().findViewById(R.id.qrCode_list);
        // Exactly one link was decoded from the picture.
        assertEquals(1, links.getAdapter().getCount());
        // performItemClick with no view fires the list's item listener for row 0.
        links.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
    }

    @Test
    public void rewardStaysUnpaid() throws Exception {
        // A reader must be logged in for the reward dialog to appear.
        JobRig.login("读者");
        NewsDetailService.NewsDetailActivity activity = open("1001");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        WebView web = activity.mWebView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        Object bridge = shadowOf(web).getJavascriptInterface("");
        // A suggested amount of 1.5 in the article JSON prefills the dialog.
        bridge.getClass().getMethod("getJsonStr", String.class).invoke(bridge, "{\"fileID\":1001,\"praiseAmount\":\"1.5\"}");
        Open.pauseBeforeTap();
        client.shouldOverrideUrlLoading(web, "apppayment://1001");
        Dialog d = ShadowDialog.getLatestDialog();
        EditText amount = d.findViewById(R.id.pay_view_amount_tv);
        assertEquals("1.50", amount.getText().toString());   // the article's suggested amount
        amount.setText("0");
        // An amount of 0 is refused: the dialog stays open and the no-amount tip is shown.
        d.findViewById(R.id.pay_view_sure_tv).performClick();
        assertTrue(d.isShowing());
        assertEquals(activity.getString(R.string.pay_no_amount_tip), ShadowToast.getTextOfLatestToast());
        amount.setText("5");
        // A positive amount closes the dialog.
        d.findViewById(R.id.pay_view_sure_tv).performClick();
        assertFalse(d.isShowing());
        // the page's own reward button: the payment stand-in answers unpaid and the page is told so
        Open.pauseBeforeTap();
        client.shouldOverrideUrlLoading(web, "goappreciate://1001");
        // The result reaches the page as a javascript: URL loaded into the web view, reporting
        // success false.
        assertEquals("javascript: appreciateResult('{\"success\":false}')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rewardOfAnArticleWithoutASuggestedAmountStartsAtNought() throws Exception {
        JobRig.login("读者");
        NewsDetailService.NewsDetailActivity activity = open("1001");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        WebView web = activity.mWebView;
        Object bridge = shadowOf(web).getJavascriptInterface("");
        bridge.getClass().getMethod("getJsonStr", String.class).invoke(bridge, "{\"fileID\":1001,\"title\":\"春耕\"}");
        Open.pauseBeforeTap();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "apppayment://1001");
        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.pay_view_amount_tv);
        // With no praiseAmount in the JSON, the field starts at 0.00, still with two decimals.
        assertEquals("0.00", amount.getText().toString());
    }

    @Test
    public void pinchStepsTheFontSize() throws Exception {
        ReaderApplication.getInstace().mCache.put("detailFontSize", "1");   // the reader's size: 中
        NewsDetailService.NewsDetailActivity activity = open("1005");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        pinch(activity, 100, 300);   // fingers apart: one size larger than 中
        assertEquals(125, activity.mWebView.getSettings().getTextZoom());
        assertEquals("2", ReaderApplication.getInstace().mCache.getAsString("detailFontSize"));
        // Each step shows the new size's name in a toast.
        assertEquals("当前字号：大", ShadowToast.getTextOfLatestToast());
        pinch(activity, 300, 250);   // a small move changes nothing
        assertEquals(125, activity.mWebView.getSettings().getTextZoom());
        // Each pinch closing by 200 steps one size down. From 2 the first gives 1 and the second
        // 0, and the third finds no smaller size and only toasts.
        pinch(activity, 300, 100);
        pinch(activity, 300, 100);
        pinch(activity, 300, 100);   // already the smallest
        // The smallest size keeps the default 100 text zoom.
        assertEquals(100, activity.mWebView.getSettings().getTextZoom());
        assertEquals("0", ReaderApplication.getInstace().mCache.getAsString("detailFontSize"));
        assertEquals("已经是最小字号", ShadowToast.getTextOfLatestToast());
    }

    /** Two fingers down this far apart, lifted that far apart. */
    private static void pinch(NewsDetailService.NewsDetailActivity activity, float from, float to) {
        // Only the second finger's down and up are sent, and the change in gap between them
        // decides the step. For example, 100 to 300 grows by 200 and steps up, while 300 to 250
        // shrinks by 50 and changes nothing.
        activity.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, from));
        activity.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, to));
    }

    private static MotionEvent twoFingers(int action, float gap) {
        // Pointer ids are 0 and 1, and both fingers lie at y 0.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        // The first finger is at x 100 and the second gap further right, so the pointers' distance
        // equals gap.
        at[1].x = 100 + gap;
        // Putting pointer index 1 in the action's index bits makes this the second finger going
        // down or up. The other arguments are zero times, meta and button state, unit x and y
        // precision, and zero device, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
