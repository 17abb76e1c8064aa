package com.galvovex.houdaoshangang.home.ui.service;

import static com.galvovex.houdaoshangang.JobRig.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.home.ui.HomeServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local services: the icon grid, the tabbed service list, the service web page (started with the extras ContentNavigator gives). */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceTest extends ServerBase {

    /** Opens the 服务 page (thisAttID 4) and taps the service name once it shows. */
    static HomeServiceActivity openAndTapService(String name) throws InterruptedException {
        HomeServiceActivity a = JobRig.start(HomeServiceActivity.class, "thisAttID", 4, "theParentColumnName", "服务", "columnStyle", "服务");
        waitFor("services", () -> JobRig.texts(a).contains(name));
        tapService(a, name);
        return a;
    }

    /** Taps the view that takes the taps around the text name (a service's icon and title). */
    static void tapService(android.app.Activity a, String name) {
        View item = find(a.getWindow().getDecorView(), TextView.class, name);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        JobRig.click(item);
    }

    /** Until closed, the service grid (getColumnsDy for cid 4) lists one more service, given as its JSON. */
    static AutoCloseable serviceAdded(String json) {
        newsserver.NewsServer.Route columns = newsserver.NewsServer.ROUTES.get("/api/getColumnsDy");
        newsserver.NewsServer.ROUTES.put("/api/getColumnsDy", r -> {
            com.google.gson.JsonObject o = ((com.google.gson.JsonObject) columns.handle(r)).deepCopy();
            if ("4".equals(r.param("cid"))) {
                o.getAsJsonArray("columns").add(com.google.gson.JsonParser.parseString(json));
            }
            return o;
        });
        return () -> newsserver.NewsServer.ROUTES.put("/api/getColumnsDy", columns);
    }

    @Test
    public void gridShowsTheServicesAndALinkOpensTheServicePage() throws Exception {
        HomeServiceActivity a = JobRig.start(HomeServiceActivity.class, "thisAttID", 4, "theParentColumnName", "服务", "columnStyle", "服务");
        waitFor("services", () -> JobRig.texts(a).contains("热议话题"));
        tapService(a, "办事指南");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("办事指南", started.getStringExtra("columnName"));
    }

    @Test
    public void tabbedListHasATabPerVisibleSubColumn() throws Exception {
        NewColumn c = new NewColumn();
        c.columnID = 5;
        c.columnName = "服务分类";
        c.columnStyle = "新闻";
        HomeServiceViewPagerNewsListActivity a = JobRig.start(HomeServiceViewPagerNewsListActivity.class, "thisAttID", "5", "columnName", "服务分类", "column", c);
        waitFor("tabs", () -> {
            ViewPager vp = (ViewPager) find(a.getWindow().getDecorView(), ViewPager.class, null);
            return vp != null && vp.getAdapter() != null && vp.getAdapter().getCount() == 2;
        });
        ViewPager vp = (ViewPager) find(a.getWindow().getDecorView(), ViewPager.class, null);
        assertEquals("生活服务", vp.getAdapter().getPageTitle(0));
        assertEquals("政务服务", vp.getAdapter().getPageTitle(1));
    }

    @Test
    public void servicePageLoadsTheGivenUrlUnderItsTitle() throws Exception {
        JobRig.login("读者");   // (a guest's page is told of the logout right after it, as open_jrnsh_config has it)
        HomeServiceWebViewActivity a = JobRig.start(HomeServiceWebViewActivity.class, "url", "http://127.0.0.1/guide.html", "columnName", "办事指南");
        waitFor("title", () -> JobRig.texts(a).contains("办事指南"));
        android.webkit.WebView web = (android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/guide.html"));
    }

    /** The sectioned catalogue (服务分类) as the home pager shows it: its sections' services; a link opens the service page. */
    @Test
    public void catalogueInTheHomePagerShowsTheSectionsServices() throws Exception {
        JobRig.bindAudioService();
        com.galvovex.houdaoshangang.home.ui.HomeActivity home = JobRig.start(com.galvovex.houdaoshangang.home.ui.HomeActivity.class);
        ViewPager vp = home.findViewById(com.galvovex.houdaoshangang.R.id.vp_news);
        waitFor("the tabs", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == 27);
        vp.setCurrentItem(4, false);
        androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) vp.getAdapter().instantiateItem(vp, 4);
        assertTrue(f instanceof HomeServiceFragment2);
        waitFor("the services", () -> f.getView() != null && JobRig.texts(f.getView()).contains("社保查询") && JobRig.texts(f.getView()).contains("天气"));
        View item = find(f.getView(), TextView.class, "天气");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        JobRig.click(item);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://h5.newsapp.example/weather", started.getStringExtra("url"));
    }

    /** The catalogue as a service item opens it full screen: a failed reply shows the error page, whose tap reloads; later failures show the kept reply. */
    @Test
    public void catalogueErrorPageRetries() throws Exception {
        newsserver.NewsServer.Route sun = newsserver.NewsServer.ROUTES.get("/api/getSunColumnsDy");
        newsserver.NewsServer.ROUTES.put("/api/getSunColumnsDy", r -> {
            throw new IllegalStateException("down");
        });
        // no reply kept from an earlier load: the failure shows (a kept reply would stand in for it)
        com.galvovex.houdaoshangang.core.cache.CacheManager.getInstance(com.galvovex.houdaoshangang.ReaderApplication.applicationContext).remove("request_service_5");
        ServiceComonActivityK a;
        View error;
        try {
            a = JobRig.start(ServiceComonActivityK.class, "style", "服务分类", "thisAttID", "5", "columnName", "服务分类");
            androidx.fragment.app.Fragment f = a.getSupportFragmentManager().findFragmentById(com.galvovex.houdaoshangang.R.id.fragment_container);
            waitFor("the catalogue", () -> f.getView() != null);
            error = f.getView().findViewById(com.galvovex.houdaoshangang.R.id.layout_error);
            waitFor("the error page", error::isShown);
        } finally {
            newsserver.NewsServer.ROUTES.put("/api/getSunColumnsDy", sun);
        }
        JobRig.click(error);
        waitFor("the services", () -> JobRig.texts(a).contains("社保查询"));
        assertEquals(View.GONE, error.getVisibility());

        // failing again, the reply kept from the last load stands in
        newsserver.NewsServer.ROUTES.put("/api/getSunColumnsDy", r -> {
            throw new IllegalStateException("down");
        });
        try {
            ServiceComonActivityK again = JobRig.start(ServiceComonActivityK.class, "style", "服务分类", "thisAttID", "5", "columnName", "服务分类");
            waitFor("the kept services", () -> JobRig.texts(again).contains("社保查询"));
        } finally {
            newsserver.NewsServer.ROUTES.put("/api/getSunColumnsDy", sun);
        }
    }

    /** A service that opens the bank's mini program: for a signed-in user the app first gets the bank's signed body (bank: stand-in). */
    @Test
    public void bankServiceAsksForTheSignedBodyOfTheSignedInUser() throws Exception {
        String uid = JobRig.login("银行读者");
        com.galvovex.houdaoshangang.ReaderApplication.getInstace().mCache.put("login",   // the bank knows its users by their phone
                "{\"sid\":\"YOUR_SITE_ID\",\"uid\":" + uid + ",\"nickName\":\"银行读者\",\"userID\":\"" + uid + "\",\"mobile\":\"13800000000\"}");
        AutoCloseable service = serviceAdded("{\"columnID\":49,\"columnName\":\"银行签约\",\"columnStyle\":\"跳转App\","
                + "\"linkAppType\":1,\"linkmpUserName\":\"gh_a9869b51c299\",\"linkmpPath\":\"pages/sign\",\"keyword\":\"\",\"isHide\":0,\"columns\":[]}");
        try {
            HomeServiceActivity a = openAndTapService("银行签约");
            waitFor("the sign request", () -> newsserver.NewsServer.STORE.list("citicSign", "uid", uid).size() == 1);
            assertEquals("13800000000", newsserver.NewsServer.STORE.list("citicSign", "uid", uid).get(0).getAsJsonObject().get("mobile").getAsString());
        } finally {
            service.close();
        }
    }

    /** A subscription service (关联订阅, detail) without a logo opens the subscription's page. */
    @Test
    public void subscriptionServiceWithoutALogoOpensItsPage() throws Exception {
        AutoCloseable service = serviceAdded("{\"columnID\":48,\"columnName\":\"政务号\",\"columnStyle\":\"关联订阅\","
                + "\"colSubType\":4,\"colSubRelID\":\"7\",\"keyword\":\"\",\"isHide\":0,\"columns\":[]}");
        try {
            HomeServiceActivity a = openAndTapService("政务号");
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(com.galvovex.houdaoshangang.subscribe.ui.SubDetailActivityK.class.getName(), started.getComponent().getClassName());
            assertEquals("7", started.getStringExtra("cid"));
        } finally {
            service.close();
        }
    }

    /** A catalogue whose column keyword is plain text (no grid settings) shows its services; its points mall service opens the mall's page. */
    @Test
    public void catalogueWithAPlainKeywordShowsItsServicesAndOpensTheMall() throws Exception {
        JobRig.login("商城读者");
        com.galvovex.houdaoshangang.ReaderApplication app = com.galvovex.houdaoshangang.ReaderApplication.getInstace();
        app.configresponse = com.galvovex.houdaoshangang.welcome.beans.ConfigResponse.objectFromData(newsserver.NewsServer.data("config.json").toString());
        app.configresponse.duibaMallUrl = "https://h5.mall-portal.example/mall?sid=1";   // the config names the mall
        newsserver.NewsServer.Route sun = newsserver.NewsServer.ROUTES.get("/api/getSunColumnsDy");
        newsserver.NewsServer.ROUTES.put("/api/getSunColumnsDy", r -> {
            com.google.gson.JsonObject o = ((com.google.gson.JsonObject) sun.handle(r)).deepCopy();
            if ("5".equals(r.param("cid"))) {
                o.getAsJsonObject("column").addProperty("keyword", "便民服务");
                com.google.gson.JsonArray services = o.getAsJsonArray("columns").get(0).getAsJsonObject().getAsJsonArray("columns");
                com.google.gson.JsonObject mall = services.get(0).getAsJsonObject().deepCopy();
                mall.addProperty("columnID", 619);
                mall.addProperty("columnName", "积分兑换");
                mall.addProperty("columnStyle", "积分商城");
                services.add(mall);
            }
            return o;
        });
        try {
            ServiceComonActivityK a = JobRig.start(ServiceComonActivityK.class, "style", "服务分类", "thisAttID", "5", "columnName", "服务分类");
            waitFor("the services", () -> JobRig.texts(a).contains("社保查询") && JobRig.texts(a).contains("积分兑换"));
            tapService(a, "积分兑换");
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(com.galvovex.houdaoshangang.jifenMall.CreditActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://h5.mall-portal.example/mall?sid=1", started.getStringExtra("url"));
        } finally {
            newsserver.NewsServer.ROUTES.put("/api/getSunColumnsDy", sun);
        }
    }

    /** The service page asks for the signed-in reader: its own page gets the account, a page it links to elsewhere does not. */
    @Test
    public void servicePageHandsTheAccountToItsOwnPageOnly() throws Exception {
        JobRig.login("读者\\\"小王");   // the name, once read, holds a quote
        HomeServiceWebViewActivity a = JobRig.start(HomeServiceWebViewActivity.class, "url", "http://127.0.0.1/guide.html", "columnName", "办事指南");
        android.webkit.WebView web = (android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class, null);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "checkuserlogin://");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript: postUserInfo("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("读者\\\\\"小王"));   // a quote in the name stays escaped in the JSON the page reads
        client.shouldOverrideUrlLoading(web, "https://h5.other.example/form.html");
        client.shouldOverrideUrlLoading(web, "checkuserlogin://");
        assertEquals("https://h5.other.example/form.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A link of the service page to an app that is not installed leaves the page open. */
    @Test
    public void servicePageLinkToAMissingAppKeepsThePage() throws Exception {
        JobRig.login("读者");
        HomeServiceWebViewActivity a = JobRig.start(HomeServiceWebViewActivity.class, "url", "http://127.0.0.1/guide.html", "columnName", "办事指南");
        waitFor("title", () -> JobRig.texts(a).contains("办事指南"));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);   // as on a device: no app takes the link
        android.webkit.WebView web = (android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class, null);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business/?t=guide");
        assertTrue(!a.isFinishing() && JobRig.texts(a).contains("办事指南"));
    }

    /** The page's file input: a denied permission, or a cancelled reason for it, answers it empty; a photo taken comes back as a file the page can read. */
    @Test
    public void servicePageFileInputIsAnswered() throws Exception {
        JobRig.login("读者");
        HomeServiceWebViewActivity a = JobRig.start(HomeServiceWebViewActivity.class, "url", "http://127.0.0.1/guide.html", "columnName", "办事指南");
        android.webkit.WebView web = (android.webkit.WebView) find(a.getWindow().getDecorView(), android.webkit.WebView.class, null);
        android.webkit.WebChromeClient.FileChooserParams image = new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        java.util.List<android.net.Uri[]> answers = new java.util.ArrayList<>();
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, image);
        a.onRequestPermissionsResult(com.galvovex.houdaoshangang.base.PermissionActivity.RC_PERM, perms, new int[]{-1, -1});
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(perms[1], true);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, image);   // denied before: the reason, then cancel
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, answers.get(1));

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(perms);
        String root = com.galvovex.common.util.DeviceUtils.getStorageRootPath(a);   // as on a device, inside external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(root));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, image);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        java.io.File photo = new java.io.File(root + "/DCIM/Camera/"
                + ((android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        java.nio.file.Files.copy(JobRig.png().toPath(), photo.toPath());
        shadowOf(a).receiveResult(chooser, android.app.Activity.RESULT_OK, null);
        assertEquals(android.net.Uri.fromFile(photo), answers.get(2)[0]);
    }

    /** The bank's signing service fails (an error reply): the tap on the bank service leaves the grid as it was. */
    @Test
    public void bankServiceOutlivesAFailedSignReply() throws Exception {
        String uid = JobRig.login("银行读者");
        com.galvovex.houdaoshangang.ReaderApplication.getInstace().mCache.put("login",   // the bank knows its users by their phone
                "{\"sid\":\"YOUR_SITE_ID\",\"uid\":" + uid + ",\"nickName\":\"银行读者\",\"userID\":\"" + uid + "\",\"mobile\":\"13800000000\"}");
        newsserver.NewsServer.Route sign = newsserver.NewsServer.ROUTES.get("/api/getCiticbankSignAndEncryptBody");
        AutoCloseable service = serviceAdded("{\"columnID\":49,\"columnName\":\"银行签约\",\"columnStyle\":\"跳转App\","
                + "\"linkAppType\":1,\"linkmpUserName\":\"gh_a9869b51c299\",\"linkmpPath\":\"pages/sign\",\"keyword\":\"\",\"isHide\":0,\"columns\":[]}");
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        newsserver.NewsServer.ROUTES.put("/api/getCiticbankSignAndEncryptBody", r -> {
            asked.set(true);
            throw new IllegalStateException("down");
        });
        try {
            HomeServiceActivity a = openAndTapService("银行签约");
            waitFor("the sign request", asked::get);
            waitFor("its reply handed to the screen", () -> runningCalls() == 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(JobRig.texts(a).contains("银行签约"));
        } finally {
            service.close();
            newsserver.NewsServer.ROUTES.put("/api/getCiticbankSignAndEncryptBody", sign);
        }
    }

    /** Requests of the app's client not yet answered (their replies are handed to the main thread before they end). */
    static int runningCalls() {
        retrofit2.Retrofit r = org.robolectric.util.ReflectionHelpers.getStaticField(com.galvovex.houdaoshangang.network.core.service.ServiceFactory.class, "retrofit");
        return ((okhttp3.OkHttpClient) r.callFactory()).dispatcher().runningCallsCount();
    }
}
