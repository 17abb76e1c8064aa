/*
 * Exercises the member screens end to end under Robolectric: password, SMS and one-key login,
 * registration and password reset, profile edits, avatar upload, phone binding, logout, the user
 * center in list and grid styles, collects with paging, the interaction grid, and the privacy and
 * permission pages. Accounts go straight into NewsServer.STORE, and most tests fake a signed-in
 * user by writing a login JSON into the application's cache and setting isLogins, which skips the
 * login screen. Each test then drives views through JobRig helpers and polls with waitFor until
 * both the stored JSON record and the application's account info show the outcome. Routes swapped
 * in to force failures are put back in finally blocks, because ROUTES is static.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.JobRig;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.digital.epaper.ui.EpapaerActivity;
import static com.galvovex.houdaoshangang.JobRig.click;
import com.galvovex.houdaoshangang.home.ui.HomeActivity;
import com.galvovex.houdaoshangang.home.ui.MyInteractionActivity;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.AccountBaseInfo;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.provider.CollectProvider;
import com.galvovex.houdaoshangang.widget.ListViewOfNews;
import com.galvovex.houdaoshangang.widget.materialdialogs.DialogAction;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/**
 * Login (phone + password, third-party and one-key through stand-ins), profile, avatar, phone binding, logout, collects,
 * my interaction, privacy and permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends ServerBase {
    /**
     * Static, so it keeps counting across every test in the run; each test takes phone++ and gets
     * a number no earlier test registered.
     */
    static long phone = 13800000100L;
    /**
     * Shorthand for the running application, whose cache, login flags and config these tests read
     * and change.
     */
    static ReaderApplication app() {
        return ReaderApplication.getInstace();
    }

    /** An account registered on the stand-in with this phone and password (sent encrypted, as the app does). */
    static String register(String mobile, String password) throws Exception {
        JsonObject a = new JsonObject();
        a.addProperty("mobile", mobile);
        // Stored in the form the login request carries: encrypted with SignUtil, with spaces
        // turned into '+', so the stored value equals what the app sends for this password. The
        // password-reset test builds its expected value the same way.
        a.addProperty("password", SignUtil.encrypt("YOUR_ENCRYPTION_KEY", password).replaceAll(" ", "+"));
        // The nickname takes the digits after index 7; for example, 13800000100 gives 用户0100.
        a.addProperty("nickName", "用户" + mobile.substring(7));
        NewsServer.STORE.add("account", a);
        // The fileID is read after add, so STORE.add is relied on to assign it. Tests later watch
        // this same JsonObject for changes the server makes.
        return a.get("fileID").getAsString();
    }

    /** The login page as a screen needing login opens it: one-key login is not set up, so it falls back to NewLoginActivity. */
    static NewLoginActivity loginPage() {
        // A bare host activity is enough for OneKeyLoginHelper to start the next screen from.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With one-key login not set up, the helper signs no one in. It only starts
        // NewLoginActivity on the host.
        new OneKeyLoginHelper(host, host, null);
        // The started intent is taken from the host's shadow and used to build the real page, so
        // any extras the helper added reach NewLoginActivity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        NewLoginActivity a = Robolectric.buildActivity(NewLoginActivity.class, next).setup().get();
        click(a.findViewById(R.id.img_checkbox));   // agree to the privacy terms
        return a;
    }

    /**
     * Fills in the phone and password and taps login, then returns at once. Callers must wait for
     * the toast or account change the reply brings.
     */
    static void login(NewLoginActivity a, String mobile, String password) throws Exception {
        ((EditText) a.findViewById(R.id.edt_login_phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.edt_login_password)).setText(password);
        click(a.findViewById(R.id.btn_login));
    }

    @Test
    public void phoneLogin() throws Exception {
        // A fresh number, so registering cannot collide with an account from another test.
        String mobile = "" + phone++;
        String uid = register(mobile, "pass1234");
        NewLoginActivity a = loginPage();
        login(a, mobile, "pass1234");
        // Logged in means the account info is set and the login page has finished itself.
        waitFor("logged in", () -> app().getAccountInfo() != null && a.isFinishing());
        // The uid the app keeps must be the fileID that register returned.
        assertEquals(uid, "" + app().getAccountInfo().getUid());
        assertTrue(app().isLogins);
    }

    @Test
    public void loginRefusals() throws Exception {
        // Clears any login left in the shared cache by an earlier test, so the assertNull at the
        // end reflects this run alone.
        app().mCache.remove("login");
        String mobile = "" + phone++;
        register(mobile, "pass1234");
        NewLoginActivity a = loginPage();
        login(a, mobile, "wrong");
        // The message comes from the server's refusal of the wrong password, so the test waits for
        // it instead of asserting at once.
        waitFor("refused", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // An empty phone is caught before any request. A dialog, not a toast, asks for the phone,
        // and it is already showing, so no wait is needed.
        login(a, "", "pass1234");
        assertEquals(a.getString(R.string.login_input_mobile),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        click(a.findViewById(R.id.iv_newlogin_qq));   // QQ is not installed
        assertEquals(a.getString(R.string.open_error_not_install_qq), ShadowToast.getTextOfLatestToast());
        // None of the three attempts signed anyone in, and the page stays open.
        assertNull(app().getAccountInfo());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void loginWhenTheServerFails() throws Exception {
        String mobile = "" + phone++;
        register(mobile, "pass1234");
        NewLoginActivity a = loginPage();
        // Throwing inside the route makes the request fail outright, unlike the NewsServer.fail
        // routes, whose message the app shows as is. Here the app must fall back to its own
        // net-error string.
        NewsServer.Route served = NewsServer.ROUTES.put("/api/loginDy", r -> {
            throw new IllegalStateException("数据库连接中断");   // HTTP 500
        });
        try {
            login(a, mobile, "pass1234");
            waitFor("told", () -> a.getString(R.string.login_neterror).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());   // the page is usable again
        } finally {
            NewsServer.ROUTES.put("/api/loginDy", served);
        }
    }

    /** The SMS code the stand-in sent last to the phone, after the page asked for one. */
    static String smsCode(Activity page, String mobile) throws Exception {
        ((EditText) page.findViewById(R.id.reg_phone)).setText(mobile);
        // Taps the code button. The test waits for the sent toast before reading the store, so the
        // request has reached the server by then.
        click(page.findViewById(R.id.reg_get_code));
        waitFor("code sent", () -> page.getString(R.string.reg_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's sms records for this phone, the way a user would read
        // it from the message.
        return NewsServer.STORE.list("sms", "mobile", mobile).get(0).getAsJsonObject().get("code").getAsString();
    }

    /**
     * Fills the code and password and taps submit without waiting; callers assert the resulting
     * toast themselves.
     */
    static void submit(Activity page, String code, String password) {
        ((EditText) page.findViewById(R.id.reg_code)).setText(code);
        ((EditText) page.findViewById(R.id.reg_password)).setText(password);
        click(page.findViewById(R.id.reg_submit));
    }

    @Test
    public void registerWithSmsCodeThenResetThePassword() throws Exception {
        NewLoginActivity l = loginPage();
        // The register button starts NewRegisterActivity2 in the mode marked by isForgetOrRegist
        // 0; the reset path below uses 2.
        click(l.findViewById(R.id.btn_regist));
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals(0, i.getIntExtra("isForgetOrRegist", -1));
        NewRegisterActivity2 r = Robolectric.buildActivity(NewRegisterActivity2.class, i).setup().get();
        String mobile = "" + phone++;
        String code = smsCode(r, mobile);
        // An empty code is refused on the page with a toast, before any request, so it can be
        // asserted at once.
        submit(r, "", "pass1234");
        assertEquals(r.getString(R.string.reg_input_code), ShadowToast.getTextOfLatestToast());
        // The right code with a three-character password is also refused on the page.
        submit(r, code, "123");
        assertEquals(r.getString(R.string.login_pwd_error), ShadowToast.getTextOfLatestToast());
        // Prefixing a 9 gives a code one digit longer that cannot match, so this refusal comes
        // from the server and needs a wait.
        submit(r, "9" + code, "pass1234");
        waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(r, code, "pass1234");
        // A correct code registers the account and signs in at once; the page closes itself.
        waitFor("registered and signed in", () -> app().getAccountInfo() != null && r.isFinishing());
        JsonObject acc = NewsServer.STORE.list("account", "mobile", mobile).get(0).getAsJsonObject();
        assertEquals(acc.get("fileID").getAsString(), "" + app().getAccountInfo().getUid());

        ((EditText) l.findViewById(R.id.edt_login_phone)).setText(mobile);
        click(l.findViewById(R.id.newlogin_forget_password));
        Intent f = shadowOf(l).getNextStartedActivity();
        assertEquals(2, f.getIntExtra("isForgetOrRegist", -1));
        assertEquals(mobile, f.getStringExtra("forgetPhone"));
        NewRegisterActivity2 reset = Robolectric.buildActivity(NewRegisterActivity2.class, f).setup().get();
        // The reset page asks for its own code for the same phone and submits it with the new
        // password.
        submit(reset, smsCode(reset, mobile), "newpass88");
        String sent = SignUtil.encrypt("YOUR_ENCRYPTION_KEY", "newpass88").replaceAll(" ", "+");
        // The server record watched here is the one found after registration. Its password must
        // become the encrypted new password, and the reset page must close.
        waitFor("password changed", () -> sent.equals(acc.get("password").getAsString()) && reset.isFinishing());
    }

    /**
     * Signs in without the UI: registers an account, writes the cached login JSON the app builds
     * its account info from, and sets isLogins. Returns the uid. The nickname 旧昵称 is what the
     * profile tests expect before any change.
     */
    static String signIn() throws Exception {
        String mobile = "" + phone++;
        String uid = register(mobile, "pass1234");
        app().mCache.put("login", "{\"sid\":\"YOUR_SITE_ID\",\"uid\":" + uid + ",\"mobile\":\"" + mobile + "\",\"nickName\":\"旧昵称\",\"userID\":\"" + uid + "\"}");
        app().isLogins = true;
        return uid;
    }

    @Test
    public void editProfileThenLogout() throws Exception {
        String uid = signIn();
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        JsonObject acc = NewsServer.STORE.list("account", "fileID", uid).get(0).getAsJsonObject();
        ((EditText) a.findViewById(R.id.personal_info_et_nickname)).setText("一二三四五六七八九十一二三");   // 13: too long
        click(a.findViewById(R.id.personal_info_confirm));
        // A nickname of 13 characters is refused on the page, before any request.
        assertEquals(a.getString(R.string.login_username_error1), String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.personal_info_et_nickname)).setText("新昵称");
        ((EditText) a.findViewById(R.id.personal_info_et_adress)).setText("滨江路1号");
        click(a.findViewById(R.id.personal_info_confirm));
        // Waits for both copies, the server's record and the app's account info, since the page
        // updates them one after the other.
        waitFor("saved on server and in the app", () -> "新昵称".equals(acc.get("nickName").getAsString())
                && "新昵称".equals(app().getAccountInfo().getNickName()));
        assertEquals("滨江路1号", acc.get("address").getAsString());
        // The title bar's right button asks for logout. Confirming the dialog's positive action
        // clears the account info and closes the page.
        click(a.findViewById(R.id.img_right_submit));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertNull(app().getAccountInfo());
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileEditRefusedByTheServer() throws Exception {
        signIn();
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        // The server refuses the nickname with its own message, which the page shows as the toast.
        NewsServer.Route served = NewsServer.ROUTES.put("/api/modifyUserInfoDy", r -> NewsServer.fail("昵称含有敏感词"));
        try {
            ((EditText) a.findViewById(R.id.personal_info_et_nickname)).setText("新昵称");
            click(a.findViewById(R.id.personal_info_confirm));
            waitFor("told", () -> "昵称含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
            // On refusal the app keeps the old nickname in its account info, and the page stays
            // open.
            assertEquals("旧昵称", app().getAccountInfo().getNickName());
            assertTrue(!a.isFinishing());
        } finally {
            NewsServer.ROUTES.put("/api/modifyUserInfoDy", served);
        }
    }

    @Test
    public void profileOfAnAccountWithoutNicknameOrPhone() throws Exception {
        // STORE.add still gives the empty record a fileID, which the cached login points to.
        JsonObject acc = new JsonObject();   // made by a third-party login that gave no nickname: no phone either
        NewsServer.STORE.add("account", acc);
        String uid = acc.get("fileID").getAsString();
        // The cached login carries no nickname or mobile either.
        app().mCache.put("login", "{\"sid\":\"YOUR_SITE_ID\",\"uid\":" + uid + ",\"userID\":\"" + uid + "\"}");
        app().isLogins = true;
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        // With no nickname anywhere, the field is filled with a fixed default instead of being
        // left empty.
        assertEquals("示例应用", ((EditText) p.findViewById(R.id.personal_info_et_nickname)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for the header above the tab rows (not in touch mode, the list scrolls to its first row)
    public void userCenterPageShowsAccountAndPoints() throws Exception {
        String uid = signIn();
        // The points are set on the server record only, so the text "：7" on the page proves they
        // were fetched, not taken from the cached login.
        NewsServer.STORE.list("account", "fileID", uid).get(0).getAsJsonObject().addProperty("scores", 7);
        com.galvovex.houdaoshangang.userCenter.UserCenterActivity a =
                Robolectric.buildActivity(com.galvovex.houdaoshangang.userCenter.UserCenterActivity.class, new Intent()).setup().get();
        waitFor("name and the server's points", () -> JobRig.texts(a).contains("旧昵称")
                && JobRig.texts(a).contains("：7"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for the tab rows below the header
    public void userCenterPageOpensATab() throws Exception {
        signIn();
        com.galvovex.houdaoshangang.userCenter.UserCenterActivity a =
                Robolectric.buildActivity(com.galvovex.houdaoshangang.userCenter.UserCenterActivity.class, new Intent()).setup().get();
        // The tab rows arrive after the page is set up, so the test waits for the row before
        // finding its position.
        waitFor("the tab rows", () -> JobRig.rowOf(a.findViewById(R.id.user_center_mlv), "我的收藏") != null);
        ListView list = a.findViewById(R.id.user_center_mlv);
        JobRig.click(list, list.getPositionForView(JobRig.rowOf(list, "我的收藏")));
        Intent collects = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMemberCenterActivity.class.getName(), collects.getComponent().getClassName());
        // mctype 4 is the extra this row passes for collects; the comments tab below passes 1.
        assertEquals(4, collects.getIntExtra("mctype", 0));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for the tab rows below the header
    public void userCenterTabListOpensATab() throws Exception {
        signIn();
        // The service must be bound before HomeActivity sets up, or the voice bar has nothing to
        // attach to.
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();   // the home's voice bar binds it
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioService.class), audio.onBind(new Intent()));
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class));
        // the home's tab 我的 is the user center (style 个人中心)
        try {
            HomeActivity home = c.setup().get();
            ViewPager vp = home.findViewById(R.id.vp_news);
            // The pager needs more than 11 pages before index 11, the user-center tab in this
            // config, can be selected.
            waitFor("the column tabs", () -> vp.getAdapter() != null && vp.getAdapter().getCount() > 11);
            vp.setCurrentItem(11, false);
            waitFor("the user center's tab list", () -> home.findViewById(R.id.user_center_mlv) != null
                    && JobRig.rowOf(home.findViewById(R.id.user_center_mlv), "我的评论") != null);
            ListView list = home.findViewById(R.id.user_center_mlv);
            View row = JobRig.rowOf(list, "我的评论");
            JobRig.click(list, list.getPositionForView(row));
            Intent comments = shadowOf(home).getNextStartedActivity();
            assertEquals(MyMemberCenterActivity.class.getName(), comments.getComponent().getClassName());
            assertEquals(1, comments.getIntExtra("mctype", 0));
        } finally {
            // Destroying the home activity releases what it set up, even when an assertion fails.
            c.destroy();
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for the tab grid below the header
    public void userCenterTabGridShowsUnreadAndOpensATab() throws Exception {
        String uid = signIn();
        JsonObject counts = new JsonObject();
        // The unread count is kept on the server record, so the badge shows only after the page
        // has fetched it.
        counts.addProperty("commentReply", 3);   // 3 unread replies: the messages cell's badge
        NewsServer.STORE.list("account", "fileID", uid).get(0).getAsJsonObject().add("interaction", counts);
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();   // the home's voice bar binds it
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioService.class), audio.onBind(new Intent()));
        // The config is shared by all tests, so the old style is saved here and restored in
        // finally.
        int style = app().configBean.TopNewSetting.bottom_user_center_style;
        app().configBean.TopNewSetting.bottom_user_center_style = 1;   // the user center's grid style
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class));
        try {
            HomeActivity home = c.setup().get();
            ViewPager vp = home.findViewById(R.id.vp_news);
            waitFor("the column tabs", () -> vp.getAdapter() != null && vp.getAdapter().getCount() > 11);
            vp.setCurrentItem(11, false);   // 我的, the user center
            waitFor("the tab grid", () -> home.findViewById(R.id.tv_text) != null);
            // The grid is reached through two parents of the first cell text, which lie on its
            // first page.
            GridView grid = (GridView) home.findViewById(R.id.tv_text).getParent().getParent();   // its first page
            waitFor("the unread badge", () -> JobRig.texts(grid).contains("我的消息|3|"));
            // texts joins each visible text with "|", so the badge count 3 follows its cell's
            // label. Only the first page's ten cells are listed.
            assertEquals("我的活动|我的评论|我的收藏|我的消息|3|我要爆料|我要曝光|数字报|搜索|设置|积分商城|", JobRig.texts(grid));   // the first 10
            ListView list = home.findViewById(R.id.user_center_mlv);
            // In grid style, the list holds only its header and footer views, with no tab rows.
            assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());   // no tab rows
            // The click goes to the cell, the parent of the label, at its position in the grid.
            View cell = (View) JobRig.withText(grid, "我的评论").getParent();
            JobRig.click(grid, grid.getPositionForView(cell));
            Intent comments = shadowOf(home).getNextStartedActivity();
            assertEquals(MyMemberCenterActivity.class.getName(), comments.getComponent().getClassName());
            assertEquals(1, comments.getIntExtra("mctype", 0));
        } finally {
            // The style must be restored before the next test reads the shared config.
            app().configBean.TopNewSetting.bottom_user_center_style = style;
            c.destroy();
        }
    }

    /** A member of user group 5 (as the server keeps it on the account) signs in: the 读报 column open to that group shows its paper. */
    @Test
    public void userGroupMemberOpensTheGroupsColumn() throws Exception {
        String mobile = "" + phone++;
        String uid = register(mobile, "pass1234");
        // The group membership is kept on the server record before login, so it arrives with the
        // login reply.
        NewsServer.STORE.list("account", "fileID", uid).get(0).getAsJsonObject().add("userGroupInfo", com.google.gson.JsonParser.parseString("[{\"id\":5}]"));
        NewLoginActivity a = loginPage();
        login(a, mobile, "pass1234");
        waitFor("logged in", () -> app().getAccountInfo() != null && a.isFinishing());
        NewColumn column = new NewColumn();
        column.columnID = 32;
        column.columnStyle = "读报";
        // accessType 2 with allowUserGroupID "5" limits the column to group 5, the group this
        // account belongs to.
        column.accessType = 2;
        column.allowUserGroupID = "5";
        EpapaerActivity paper = JobRig.start(EpapaerActivity.class, "leftOrTab", "0", "isHomeLeft", true, "isBackVisible", true, "column", column);
        // The paper's date text appears only when its content has loaded.
        waitFor("the paper", () -> JobRig.texts(paper).contains("2026.12.16"));
        // The restriction overlay is hidden, so the group member can read the paper.
        assertEquals(View.GONE, paper.findViewById(R.id.restrict_layout).getVisibility());
    }

    @Test
    public void myCollects() throws Exception {
        String uid = signIn();
        // Sends the collect action an article page would send, so the server stores a collect for
        // the signed-in uid.
        ArticleActionModel.getInstance().submitAction("1002", "0", "6", "0", null);   // collected on an article page
        // Exactly one collect is stored for this uid before the list is opened.
        waitFor("collected", () -> NewsServer.STORE.list("collect", "uid", uid).size() == 1);
        Intent i = new Intent(app(), MyMemberCenterActivity.class);
        i.putExtra("mctype", 4);
        MyMemberCenterActivity a = Robolectric.buildActivity(MyMemberCenterActivity.class, i).setup().get();
        waitFor("collect listed", () -> JobRig.texts(a).contains("新一批便民服务事项上线"));
    }

    @Test
    public void myCollectsWithoutTheLocalCollectStore() throws Exception {
        String uid = signIn();
        ArticleActionModel.getInstance().submitAction("1002", "0", "6", "0", null);
        waitFor("collected", () -> NewsServer.STORE.list("collect", "uid", uid).size() == 1);
        // With storage permission granted, the collects screen also queries the local collect
        // store; the provider registered as null below makes that query answer null.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(CollectProvider.CONTENT_URI.getAuthority(), null);   // no collect provider: the query answers null
        Intent i = new Intent(app(), MyMemberCenterActivity.class);
        i.putExtra("mctype", 4);
        MyMemberCenterActivity a = Robolectric.buildActivity(MyMemberCenterActivity.class, i).setup().get();
        // The server's collect row is still listed when the local query gives nothing.
        waitFor("collect listed", () -> JobRig.texts(a).contains("新一批便民服务事项上线"));
    }

    @Test
    public void collectKeptWhenTheServerRefusesToRemoveIt() throws Exception {
        String uid = signIn();
        ArticleActionModel.getInstance().submitAction("1002", "0", "6", "0", null);
        waitFor("collected", () -> NewsServer.STORE.list("collect", "uid", uid).size() == 1);
        Intent i = new Intent(app(), MyMemberCenterActivity.class);
        i.putExtra("mctype", 4);
        MyMemberCenterActivity a = Robolectric.buildActivity(MyMemberCenterActivity.class, i).setup().get();
        waitFor("collect listed", () -> JobRig.texts(a).contains("新一批便民服务事项上线"));
        NewsServer.Route served = NewsServer.ROUTES.put("/api/eventPro", r -> NewsServer.fail("系统繁忙"));
        try {
            // A long press on the row opens a dialog whose first item removes the collect.
            JobRig.rowOf(a.getWindow().getDecorView(), "新一批便民服务事项上线").performLongClick();
            ((ListView) JobRig.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null)).performItemClick(null, 0, 0);   // 取消收藏
            // The server refuses, so the page shows the save-failure toast.
            waitFor("told", () -> a.getString(R.string.base_save_fail).equals(ShadowToast.getTextOfLatestToast()));
            // The refused collect stays in the list.
            assertTrue(JobRig.texts(a).contains("新一批便民服务事项上线"));
        } finally {
            NewsServer.ROUTES.put("/api/eventPro", served);
        }
    }


    @Test
    public void myCollectsLoadTheNextPage() throws Exception {
        String uid = signIn();
        // Each collect's key joins uid and article id, as stored collects have them.
        for (int id = 1001; id <= 1022; id++) {   // 22 articles collected (as eventPro keeps them), 20 a page
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("id", "" + id);
            c.addProperty("sourceType", "0");
            c.addProperty("key", uid + "_" + id);
            NewsServer.STORE.add("collect", c);
        }
        Intent i = new Intent(app(), MyMemberCenterActivity.class);
        i.putExtra("mctype", 4);
        // The first request loads one page of 20, which leaves 2 for the next.
        MyMemberCenterActivity a = Robolectric.buildActivity(MyMemberCenterActivity.class, i).setup().get();   // no storage permission: server rows only
        ListViewOfNews list = a.findViewById(R.id.lv_my_collect);
        // Only article rows are counted, excluding the list's header and footer views.
        waitFor("first page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
        // Moves to the last row and lets the main looper run 100 ms so the list settles.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Setting the selection alone does not fire a scroll stop, so the idle state is sent by
        // hand; at the end of the list this loads the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);   // the scroll stops at the end
        // 22 rows mean the second page of 2 was appended to the first 20.
        waitFor("next page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 22);
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled off screen gives null. The first
        // child whose texts contain the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobRig.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void oneKeyLoginFallsBackWhenTheCarrierRefuses() throws Exception {
        app().pnvsAndroidEncrypt = "stand-in secret";   // as the config reply sets them: one-key login is on
        app().pnvsStatus = "1";
        // No line number or phone permission is set here, unlike in SignInTest.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putBoolean("isRedirectLogin", true);
        new OneKeyLoginHelper(host, host, extras);   // the carrier stand-in refuses the token (600009)
        // The refused token sends the user on to the password page, and the extra carries the
        // redirect flag over.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isRedirectLogin", false));
        // The four-argument form is the bind path. Its fallback is the SMS page, with isBingPhone
        // set, plus a toast.
        new OneKeyLoginHelper(host, host, null, true);   // binding a phone falls back to the SMS page
        Intent bind = shadowOf(host).getNextStartedActivity();
        assertEquals(NewRegisterActivity2.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBingPhone", false));
        assertEquals("一键绑定失败,为您切换到其他绑定方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        JsonObject acc = new JsonObject();   // made by a third-party login: no phone
        acc.addProperty("nickName", "无手机");
        NewsServer.STORE.add("account", acc);
        // The store gave the empty account a fileID, which the cached login below points to.
        String uid = acc.get("fileID").getAsString();
        app().mCache.put("login", "{\"sid\":\"YOUR_SITE_ID\",\"uid\":" + uid + ",\"nickName\":\"无手机\",\"userID\":\"" + uid + "\"}");
        app().isLogins = true;
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        // An account without a phone shows the bind prompt in place of a number.
        assertEquals(p.getString(R.string.other_bing_phone_text), ((TextView) p.findViewById(R.id.tv_bing_phone_btn)).getText().toString());
        click(p.findViewById(R.id.tv_bing_phone_btn));
        Intent i = shadowOf(p).getNextStartedActivity();
        assertTrue(i.getBooleanExtra("isBingPhone", false));
        NewRegisterActivity2 r = Robolectric.buildActivity(NewRegisterActivity2.class, i).setup().get();
        String mobile = "" + phone++;
        ((EditText) r.findViewById(R.id.reg_phone)).setText(mobile);
        click(r.findViewById(R.id.reg_get_code));
        waitFor("code sent", () -> r.getString(R.string.reg_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        String code = NewsServer.STORE.list("sms", "mobile", mobile).get(0).getAsJsonObject().get("code").getAsString();
        ((EditText) r.findViewById(R.id.reg_code)).setText("9" + code);
        click(r.findViewById(R.id.reg_submit));
        waitFor("wrong code refused", () -> r.getString(R.string.login_update_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The refusal left the record without a mobile, and the page stays open for another try.
        assertTrue(!acc.has("mobile") && !r.isFinishing());
        ((EditText) r.findViewById(R.id.reg_code)).setText(code);
        click(r.findViewById(R.id.reg_submit));
        // Binding is done when the server record holds the new number and the page has closed.
        waitFor("bound", () -> acc.has("mobile") && mobile.equals(acc.get("mobile").getAsString()) && r.isFinishing());
        // Both the app's account info and the still-open profile page must show the bound number.
        waitFor("the profile shows it", () -> mobile.equals(app().getAccountInfo().getMobile())
                && mobile.equals(((TextView) p.findViewById(R.id.tv_others_phone)).getText().toString()));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.galvovex.houdaoshangang.ShadowNumericAddress.class)   // uploads to the stand-in's storage
    public void avatarUploadedAndSaved() throws Exception {
        String uid = signIn();
        JsonObject acc = NewsServer.STORE.list("account", "fileID", uid).get(0).getAsJsonObject();
        // Storage permission is granted before the profile page opens so that picking an image is
        // allowed.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent()).setup().get();
        click(a.findViewById(R.id.personal_info_change_head));
        // In the change-avatar dialog, view_personal_lay2 picks from the gallery.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.view_personal_lay2));   // gallery
        // the gallery stand-in shows nothing: its result comes back as the picker hands it
        File png = JobRig.png();
        // The picked PNG is handed straight to onActivityResult, as the picker would return it.
        a.onActivityResult(188, Activity.RESULT_OK, JobRig.picked(png.getPath(), png));
        // Upload is done when one stored object belongs to this uid and the account's faceUrl ends
        // with that object's key.
        waitFor("uploaded and named in the profile", () -> NewsServer.STORE.list("ossObject", "uid", uid).size() == 1 && acc.has("faceUrl")
                && acc.get("faceUrl").getAsString().endsWith("/" + NewsServer.STORE.list("ossObject", "uid", uid).get(0).getAsJsonObject().get("key").getAsString()));
        // The app keeps the same faceUrl the server saved, and the page closes.
        waitFor("kept in the app", () -> acc.get("faceUrl").getAsString().equals(app().getAccountInfo().getFaceUrl()) && a.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")   // room for all the tiles
    public void myInteractionGrid() throws Exception {
        String uid = signIn();
        JsonObject acc = NewsServer.STORE.list("account", "fileID", uid).get(0).getAsJsonObject();
        JsonObject counts = new JsonObject();
        counts.addProperty("commentReply", 2);
        // The unread counts sit on the server record; the same counts go into the intent below.
        acc.add("interaction", counts);
        // as the user center's 我的活动 opens it, with the unread counts of the user's base info
        Intent i = new Intent(app(), MyInteractionActivity.class)
                .putExtra("interaction", new Gson().fromJson(counts, AccountBaseInfo.InteractionEntity.class));
        MyInteractionActivity a = Robolectric.buildActivity(MyInteractionActivity.class, i).setup().get();
        RecyclerView grid = a.findViewById(R.id.rc_view_my_interaction);
        // The grid fills in after setup, so the test waits for the 系统消息 tile and its marker.
        waitFor("grid, unread system messages marked", () -> row(grid, "系统消息") != null
                && row(grid, "系统消息").findViewById(R.id.view_new_data).getVisibility() == View.VISIBLE);
        // Tiles appear in the config's order, and only the shown ones, joined by "|".
        assertEquals("我的活动|我的收藏|我的评论|我的提问|我的回答|我的讨论|我的问政|我的爆料|系统消息|我的下载|我的社圈|", JobRig.texts(grid));   // shown ones of the config, in its order
        // each tile opens its screen
        String[][] tiles = {{"我的提问", "home.ui.service.HomeServiceWebViewActivity"}, {"我的回答", "askbarPlus.ui.MyAskBarPlusActivity"},
                {"我的讨论", "topicPlus.ui.MyTopicPlusHomeActivity"}, {"我的问政", "political.ui.MyPoliticalListActivity"},
                {"我的爆料", "baoliao.ui.MySourceReplyListActivity"}, {"我的下载", "audio.download.DownloadActivity"}, {"我的社圈", "socialHub.MySocialActivity"}};
        for (String[] tile : tiles) {
            // The tile name is the assertion message, so a failure names the tile that opened the
            // wrong screen.
            click(row(grid, tile[0]));
            assertEquals(tile[0], "com.galvovex.houdaoshangang." + tile[1], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The comments tile is marked from commentReply 2, while collects has no count and stays
        // INVISIBLE.
        assertEquals(View.VISIBLE, row(grid, "我的评论").findViewById(R.id.view_new_data).getVisibility());
        assertEquals(View.INVISIBLE, row(grid, "我的收藏").findViewById(R.id.view_new_data).getVisibility());
        click(row(grid, "我的评论"));
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMemberCenterActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("mctype", 0));
        // Opening comments resets commentReply on the server record, which the test watches on the
        // counts object it added there.
        waitFor("marked read on the server", () -> counts.get("commentReply").getAsInt() == 0);
        app().mCache.remove("login");   // signed out, a tile asks for the login
        // With the cached login removed, this tile starts NewLoginActivity in place of its own
        // screen.
        click(row(grid, "我的收藏"));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyAndPermissionPages() throws Exception {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        click(s.findViewById(R.id.setting_privacy));
        PrivacyListActivity p = Robolectric.buildActivity(PrivacyListActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        // With no recommendation column in the config, the recommendation switch is hidden.
        assertEquals(View.GONE, p.findViewById(R.id.btn_setting_rec).getVisibility());   // no recommendation column
        click(p.findViewById(R.id.btn_setting_permission));
        ActivityController<PermissionDetailsActivity> c =
                Robolectric.buildActivity(PermissionDetailsActivity.class, shadowOf(p).getNextStartedActivity()).setup();
        PermissionDetailsActivity d = c.get();
        RecyclerView list = d.findViewById(R.id.recyclerView);
        // Both rows are shown once the permission list is built.
        waitFor("rows", () -> row(list, "允许访问相机权限") != null && row(list, "允许访问存储权限") != null);
        assertTrue(JobRig.texts(row(list, "允许访问相机权限")).contains("权限设置"));
        click(row(list, "允许访问相机权限").findViewById(R.id.title_layout));   // the first tap asks in the app
        ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // A denial is fed back by hand; after it, the page opens the app's system settings page.
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(d).getNextStartedActivity().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);   // allowed in the system settings, then back
        // Pausing and resuming makes the page check the permissions again, so the row shows the
        // grant made in settings.
        c.pause().resume();
        waitFor("allowed", () -> JobRig.texts(row(list, "允许访问相机权限")).contains("已允许"));
        click(row(list, "允许访问相机权限").findViewById(R.id.title_layout));   // later taps open the system settings
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(d).getNextStartedActivity().getAction());
    }
}
