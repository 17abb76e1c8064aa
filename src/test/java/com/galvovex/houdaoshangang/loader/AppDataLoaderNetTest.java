package com.galvovex.houdaoshangang.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ServerBase;
import com.galvovex.houdaoshangang.bean.ConfigCallBackBean;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.core.cache.CacheManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

/** The start path's requests (config, columns, a column's articles) against the stand-in, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AppDataLoaderNetTest extends ServerBase {

    static class Result<T> implements ResponseCallback<T> {
        T value;
        boolean done;
        boolean failed;

        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        public void onFail(T t) {
            failed = true;
            done = true;
        }

        T await() throws InterruptedException {
            waitFor("a reply", () -> done);
            return value;
        }
    }

    static CacheManager cache() {
        return CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Test
    public void startPathLoadsConfigColumnsAndArticles() throws Exception {
        Result<ConfigCallBackBean> config = new Result<>();
        AppDataLoader.getInstance().loadConfig(config);
        assertEquals("#C8102E", config.await().configResponse.theme.themeColor);

        Result<String> columns = new Result<>();
        AppDataLoader.getInstance().loadColumns(null, false, "0", columns);
        assertEquals("推荐", new JSONObject(columns.await()).getJSONArray("columns").getJSONObject(0).getString("columnName"));

        Result<String> articles = new Result<>();
        ApiClient.getInstance().getColumnArticles(null, 0, "1", 0, 0, articles);
        JSONObject page = new JSONObject(articles.await());
        assertEquals(20, page.getJSONArray("list").length());
        assertEquals(20, page.getInt("rowNumber"));
    }

    /** A token the server no longer knows: the app drops it, fetches a new one and still gets the columns. */
    @Test
    public void invalidTokenIsRefreshed() throws Exception {
        cache().put("app_token", "stale-token");
        Result<String> columns = new Result<>();
        AppDataLoader.getInstance().loadColumns(null, false, "0", columns);
        assertEquals("推荐", new JSONObject(columns.await()).getJSONArray("columns").getJSONObject(0).getString("columnName"));
        String token = cache().getAsString("app_token");
        assertTrue(token != null && !token.isEmpty());
        assertNotEquals("stale-token", token);
    }

    /** The server keeps refusing the token for the columns: after one new token the caller gets onFail (no endless reloads). */
    @Test
    public void columnsKeptRefusingTheTokenEndInFailure() throws Exception {
        assertTrue(columnsFailWhile("/api/getColumnsDy", r -> NewsServer.fail("appToken invalid")));
    }

    /** No token to be had (the token request fails): the columns' caller gets onFail. */
    @Test
    public void noTokenFailsTheColumns() throws Exception {
        cache().remove("app_token");
        assertTrue(columnsFailWhile("/api/getAppToken", r -> NewsServer.fail("系统繁忙")));
    }

    /** Loads the columns while the server answers path by route; whether the caller got onFail. */
    private static boolean columnsFailWhile(String path, NewsServer.Route route) throws Exception {
        NewsServer.Route served = NewsServer.ROUTES.put(path, route);
        try {
            Result<String> columns = new Result<>();
            AppDataLoader.getInstance().loadColumns(null, false, "0", columns);
            columns.await();
            return columns.failed;
        } finally {
            NewsServer.ROUTES.put(path, served);
        }
    }

    /** A failed config reply: the cached config stands in; with none cached, the caller gets onFail. */
    @Test
    public void failedConfigReplyFallsBackToCache() throws Exception {
        Result<ConfigCallBackBean> first = new Result<>();
        AppDataLoader.getInstance().loadConfig(first);
        first.await();

        NewsServer.Route served = NewsServer.ROUTES.put("/api/getConfigDy", r -> NewsServer.fail("系统繁忙"));
        try {
            Result<ConfigCallBackBean> cached = new Result<>();
            AppDataLoader.getInstance().loadConfig(cached);
            assertEquals("#C8102E", cached.await().configResponse.theme.themeColor);

            cache().remove("cache_config");
            Result<ConfigCallBackBean> none = new Result<>();
            AppDataLoader.getInstance().loadConfig(none);
            none.await();
            assertTrue(none.failed);
            assertNull(none.value);
        } finally {
            NewsServer.ROUTES.put("/api/getConfigDy", served);
        }
    }
}
