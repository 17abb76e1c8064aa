/*
 * Runs the news server in-process for the whole class and checks its two-step protocol end to end:
 * fetch an app token, then send a config request that is signed and carries that token. The static
 * port set in up is the one get connects to. Each step sends its own nonce header, and that same
 * nonce must be passed to StringUtils.decrypt for that step's reply.
 */
package newsserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A signed request to the stand-in; its encrypted reply is decrypted by the app's StringUtils.decrypt. */
public class NewsProtocolTest {
    /**
     * Set once by up before any test runs and read by get for every request.
     */
    static int port;

    @BeforeClass
    public static void up() throws Exception {
        port = NewsServer.start(0);
    }

    @AfterClass
    public static void down() {
        NewsServer.stop();
    }

    /**
     * Sends a GET with the nonce header, and the appToken header only when token is non-null, then
     * returns the body as UTF-8 text; an HTTP error status makes getInputStream throw, which fails
     * the test.
     */
    static String get(String pathAndQuery, String nonce, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + pathAndQuery).openConnection();
        c.setRequestProperty("nonce", nonce);
        if (token != null) {
            c.setRequestProperty("appToken", token);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void signedReplyIsDecryptedByTheApp() throws Exception {
        String deviceId = "device-1";
        String body = get("/api/getAppToken?sid=s&deviceID=" + deviceId, "nonce-1", null);
        // The token reply is decrypted with the same nonce and device id that went into its
        // request.
        String token = new JSONObject(StringUtils.decrypt("nonce-1", deviceId, body)).getString("appToken");

        // The signed text is the literal "tenant", then the nonce, then the device id, so here
        // "tenantnonce-2device-1"; the key comes from the token and the request path.
        String sign = SignUtil.sign(StringUtils.buildSignKey(token, "/api/getConfigDy"), "tenant" + "nonce-2" + deviceId);
        body = get("/api/getConfigDy?sid=s&uid=0&deviceID=" + deviceId + "&source=4&sign=" + sign, "nonce-2", token);
        // A reply starting with '{' would be plain JSON, so this checks that the config came back
        // encrypted.
        assertNotEquals('{', body.charAt(0));
        JSONObject config = new JSONObject(StringUtils.decrypt("nonce-2", deviceId, body));
        assertEquals("#C8102E", config.getJSONObject("theme").getString("themeColor"));
    }
}
