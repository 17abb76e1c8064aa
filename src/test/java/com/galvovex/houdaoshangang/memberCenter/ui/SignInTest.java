/*
 * Checks sign-in flows that end in an account record in NewsServer's store: a third-party login
 * from NewLoginActivity, the same login refused through a swapped /api/loginByOtherDy route, and a
 * one-key login followed by a one-key phone bind through OneKeyLoginHelper. Each test acts on
 * views or the helper and then polls with waitFor until the application's account info and the
 * stored account agree. The test that replaces a route puts the earlier one back in a finally
 * block, because ROUTES is static and every other test uses it too.
 */
package com.galvovex.houdaoshangang.memberCenter.ui;

import static com.galvovex.houdaoshangang.JobRig.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import newsserver.NewsServer;

/** Third-party and one-key (carrier) sign-in, through their sign-in service stand-ins, then the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerBase {
    /**
     * Shorthand for the running application, whose account info and login flags these tests read
     * and set.
     */
    static ReaderApplication app() {
        return ReaderApplication.getInstace();
    }

    @Test
    public void thirdPartyLogin() throws Exception {
        NewLoginActivity a = UserCenterTest.loginPage();
        click(a.findViewById(R.id.iv_newlogin_facebook));   // no install check for Facebook: the platform signs in at once
        // Both parts are needed: the account info is filled in and the login page has closed
        // itself.
        waitFor("signed in", () -> app().getAccountInfo() != null && a.isFinishing());
        JsonObject acc = NewsServer.STORE.list("account", "code", "Facebook_user").get(0).getAsJsonObject();
        // The uid the app keeps must be the fileID of the account the server made for this
        // third-party user.
        assertEquals(acc.get("fileID").getAsString(), "" + app().getAccountInfo().getUid());
        assertEquals("4", acc.get("uType").getAsString());
        assertTrue(app().isLoginOthers);
    }

    @Test
    public void thirdPartyLoginRefusedByTheServer() throws Exception {
        NewLoginActivity a = UserCenterTest.loginPage();
        // put returns the route it replaced, so the finally block can restore it for later tests.
        NewsServer.Route served = NewsServer.ROUTES.put("/api/loginByOtherDy", r -> NewsServer.fail("该账号已停用"));
        try {
            click(a.findViewById(R.id.iv_newlogin_facebook));
            waitFor("told", () -> "该账号已停用".equals(ShadowToast.getTextOfLatestToast()));
            // After the refusal the progress dialog is gone and the page stays open, so the user
            // can try again.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !a.isFinishing());
            assertTrue(!app().isLogins);
        } finally {
            NewsServer.ROUTES.put("/api/loginByOtherDy", served);
        }
    }

    @Test
    public void oneKeyLoginThenOneKeyBind() throws Exception {
        // With both fields set, the helper goes for one-key login instead of starting the password
        // page.
        app().pnvsAndroidEncrypt = "stand-in secret";   // as the config reply sets them: one-key login is on
        app().pnvsStatus = "1";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The phone-state permission is needed before the helper can read the line number set just
        // below.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("13800000901");   // the SIM's number, which the carrier hands on as the token
        Bundle extras = new Bundle();
        extras.putBoolean("isRedirectLogin", true);
        // The extras mark this as a redirect login, and the constructor starts the flow at once.
        new OneKeyLoginHelper(host, host, extras);
        waitFor("signed in", () -> app().getAccountInfo() != null && host.isFinishing());
        JsonObject acc = NewsServer.STORE.list("account", "mobile", "13800000901").get(0).getAsJsonObject();
        assertEquals(acc.get("fileID").getAsString(), "" + app().getAccountInfo().getUid());

        JsonObject other = new JsonObject();   // made by a third-party login: no phone
        other.addProperty("nickName", "无手机");
        // STORE.add gives the object its fileID, which is read back on the next line.
        NewsServer.STORE.add("account", other);
        String uid = other.get("fileID").getAsString();
        // Signs in as the phoneless account by writing the cached login JSON directly, so the bind
        // below runs for that uid.
        app().mCache.put("login", "{\"sid\":\"YOUR_SITE_ID\",\"uid\":" + uid + ",\"nickName\":\"无手机\",\"userID\":\"" + uid + "\"}");
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf((TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000902");
        new OneKeyLoginHelper(page, page, null, true);   // binding a phone
        // Bound when the server record gains a mobile and the app's account info shows the new
        // number; the uid check below shows that no new account was made.
        waitFor("bound", () -> other.has("mobile") && "13800000902".equals(app().getAccountInfo().getMobile()));
        assertEquals(uid, "" + app().getAccountInfo().getUid());
    }
}
