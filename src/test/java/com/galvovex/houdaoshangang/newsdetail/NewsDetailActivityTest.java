package com.galvovex.houdaoshangang.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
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

    static NewsDetailService.NewsDetailActivity open(String fileId) {
        // Robolectric binds no service by itself: the article audio service is bound as the system would.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class), service.onBind(null));
        Intent intent = Open.by(a -> ContentNavigator.openNewsDetail(a, Open.row("fileID", fileId, "columnID", "1",
                "version", "1", "title", "稿件" + fileId), null));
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

    @Test
    public void readAloudHandsTheArticleTextToTheSpeechEngine() throws Exception {
        ReaderApplication app = ReaderApplication.getInstace();
        app.configBean.DetailsSetting.isShowSpeechTSS = "1";   // read-aloud switched on in the config
        app.isAgreePrivacy = true;
        NewsDetailService.NewsDetailActivity activity = open("1001");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        WebView web = activity.mWebView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // the template hands over the article and its sentences, then its read-aloud button asks to play them
        Object bridge = shadowOf(web).getJavascriptInterface("");
        bridge.getClass().getMethod("getJsonStr", String.class).invoke(bridge, "{\"fileID\":1001,\"title\":\"春耕\"}");
        bridge.getClass().getMethod("getTTSTextNew", String[].class).invoke(bridge, (Object) new String[]{"第一句", "第二句"});
        shadowOf(Looper.getMainLooper()).idle();
        Open.pauseBeforeTap();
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
        bridge.getClass().getMethod("getJsonStr", String.class).invoke(bridge,
                "{\"fileID\":1002,\"音频标题\":\"春耕音频\",\"音频文件\":\"" + audio + "\"}");
        client.shouldOverrideUrlLoading(web, "http://localhost/clientplayaudio");
        waitFor("the audio bar", () -> activity.layoutVoice.getVisibility() == View.VISIBLE
                && "春耕音频".contentEquals(activity.voiceArticleTitle.getText()));
        assertEquals(60000, activity.audioProgressBar.getMax());
    }

    @Test
    public void shareSheetsFontPickerSetsTheTextSize() throws Exception {
        NewsDetailService.NewsDetailActivity activity = open("1005");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        Open.pauseBeforeTap();
        activity.findViewById(R.id.img_btn_detail_share).performClick();
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Open.shows(sheet, "复制链接"));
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
        client.shouldOverrideUrlLoading(activity.mWebView, "https://h5.newsapp.example/news_detail?newsid=1002_sdgtjt");
        waitFor("the linked article", () -> app.peekNextStartedActivity() != null);
        Intent next = app.getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("news_id", 0));
        Open.pauseBeforeTap();
        client.shouldOverrideUrlLoading(activity.mWebView, "https://h5.newsapp.example/special_detail?newsid=3001_sdgtjt");
        waitFor("the linked special", () -> app.peekNextStartedActivity() != null);
        next = app.getNextStartedActivity();
        assertEquals(NewsColumnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("linkID"));
    }

    @Test
    public void longPressedQrPictureOffersItsLink() throws Exception {
        ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode = true;
        NewsDetailService.NewsDetailActivity activity = open("1007");
        waitFor("the template page", () -> shadowOf(activity.mWebView).getLastLoadedUrl() != null);
        shadowOf(activity.mWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://127.0.0.1/qr/service.png"));
        shadowOf(activity.mWebView).getOnLongClickListener().onLongClick(activity.mWebView);
        waitFor("the links sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView links = ShadowDialog.getLatestDialog().findViewById(R.id.qrCode_list);
        assertEquals(1, links.getAdapter().getCount());
        links.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/qr/service.png", next.getStringExtra("url"));
    }
}
