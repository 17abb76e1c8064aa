package com.galvovex.houdaoshangang.network.api.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.digital.callback.StringCallback;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's client of the news API. A signed request first gets the app token (requestToken),
 * signs its parameters with SignUtil under the key StringUtils.buildSignKey(token, path), sends
 * the common parameters (ApiUrls.getCommonParams) as headers, and decrypts the reply with its
 * nonce and device id (StringUtils.decrypt). Methods that hand the caller the raw reply leave
 * the decryption to the caller. Replies arrive on the main thread (ServiceFactory), and so do
 * onStart and a cached token, whichever thread asks.
 */
public class ApiClient {
    private static final String API = "https://h5.newsapp.example/api/";
    private static volatile ApiClient instance;

    /** Resends left to a failed signed request: callers reset it to 0, each resend adds one (max 3). */
    public int retryCount = 0;
    private final ApiService service = ServiceFactory.create(ApiService.class);

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /** Runs r on the main thread: at once when called there, else posted to it. */
    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private static CacheManager cache() {
        return CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /** The app token: the cached "app_token", else a new one from the server, then cached. */
    public void requestToken(final ResponseCallback<String> callback) {
        String token = cache().getAsString("app_token");
        if (token != null && !token.isEmpty()) {
            onMain(() -> callback.onSuccess(token));
            return;
        }
        final HashMap<String, String> p = ApiUrls.getCommonParams();
        String url = API + "getAppToken?sid=" + p.get("sid") + "&deviceID=" + p.get("deviceID") + "&source=" + p.get("source");
        send(url, p, null, null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                try {
                    JSONObject json = new JSONObject(StringUtils.decrypt(p.get("nonce"), p.get("deviceID"), reply));
                    String newToken = json.optString("appToken");
                    if (!json.optBoolean("success") || newToken.isEmpty()) {
                        callback.onFail(json.optString("msg"));
                        return;
                    }
                    cache().put("app_token", newToken);
                    callback.onSuccess(newToken);
                } catch (Exception e) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
    }

    /** URL of the app config ("/api/getConfigDy"), signed by the caller. */
    public String getConfigUrl(String sid, String uid, String deviceID, String source, String sign) {
        return API + "getConfigDy?sid=" + sid + "&uid=" + uid + "&deviceID=" + deviceID + "&source=" + source + "&sign=" + sign;
    }

    /** Call for a request the caller has signed with the token; its reply comes encrypted. */
    public Call getColumns(String requestKey, String url, HashMap params, String nonce, String token) {
        return service.request(requestKey, url, (String) params.get("tenant"), token, (String) params.get("timeStamp"),
                nonce, (String) params.get("version"), (String) params.get("UserAgent"));
    }

    /** Columns under column cid ("/api/getColumnsDy"), decrypted. */
    public Call[] getColumns(final String cid, final String version, ResponseCallback<String> callback) {
        return signedGet("/api/getColumnsDy", cid, null, (p, sign) -> ApiUrls.getColumnsVersionUrl(p.get("sid"), cid,
                p.get("deviceID"), version, p.get("uid"), p.get("source"), sign), callback);
    }

    /** A page of column cid's articles ("/api/getArticlesDy"), decrypted. */
    public Call[] getColumnArticles(Context context, final int recLastID, final String cid, final int lastFileID,
                                    final int rowNumber, ResponseCallback<String> callback) {
        return signedGet("/api/getArticlesDy", cid + recLastID + lastFileID + rowNumber, null,
                (p, sign) -> ApiUrls.getArticlesByCidDyUrl(recLastID, p.get("sid"), cid, lastFileID, rowNumber,
                        p.get("deviceID"), p.get("uid"), p.get("source"), sign), callback);
    }

    /**
     * A token-signed GET of url (path: its endpoint path); deviceID, source and sign are added to
     * the URL. The decrypted reply is cached under key and served from there when the request fails.
     */
    public Call[] request(String path, final String url, String key, ResponseCallback<String> callback) {
        return signedGet(path, "", key, (p, sign) -> url + (url.contains("?") ? "&" : "?") + "deviceID="
                + p.get("deviceID") + "&source=" + p.get("source") + "&sign=" + sign, callback);
    }

    interface UrlBuilder {
        String build(HashMap<String, String> params, String sign);
    }

    /** Signs tenant, nonce, timeStamp, version, appVersion, resVersion, fields, deviceID, source. */
    private Call[] signedGet(final String path, final String fields, final String key, final UrlBuilder urlBuilder,
                             final ResponseCallback<String> callback) {
        final Call[] calls = new Call[1];
        onMain(callback::onStart);
        requestToken(new ResponseCallback<String>() {
            @Override
            public void onSuccess(final String token) {
                final HashMap<String, String> p = ApiUrls.getCommonParams();
                final String url;
                try {
                    url = urlBuilder.build(p, SignUtil.sign(StringUtils.buildSignKey(token, path), p.get("tenant")
                            + p.get("nonce") + p.get("timeStamp") + p.get("version") + p.get("appVersion")
                            + p.get("resVersion") + fields + p.get("deviceID") + p.get("source")));
                } catch (GeneralSecurityException e) {
                    callback.onFail(e.getMessage());
                    return;
                }
                calls[0] = send(url, p, token, StringUtils.buildRequestKey(url, null), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String reply) {
                        try {
                            String result = StringUtils.decrypt(p.get("nonce"), p.get("deviceID"), reply);
                            if (key != null && new JSONObject(result).optBoolean("success", true)) {
                                cache().put("request_" + key, result);
                            }
                            callback.onSuccess(result);
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        String cached = key == null ? null : cache().getAsString("request_" + key);
                        if (retryCount < 3) {
                            retryCount++;
                            calls[0] = send(url, p, token, StringUtils.buildRequestKey(url, null), this);
                        } else if (cached != null) {
                            callback.onSuccess(cached);
                        } else {
                            callback.onFail(error);
                        }
                    }
                });
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }
        });
        return calls;
    }

    /** A GET with the common parameters p as headers; the raw reply goes to the callback. */
    private Call send(String url, HashMap<String, String> p, String token, String requestKey, ResponseCallback<String> callback) {
        Call<String> call = service.request(requestKey, url, p.get("tenant"), token, p.get("timeStamp"), p.get("nonce"),
                p.get("version"), p.get("UserAgent"));
        call.enqueue(new TextCallback(callback));
        return call;
    }

    /** A GET the caller signed (key: its request digest); the raw, encrypted reply goes to the callback. */
    public void requestWithSign(String key, String nonce, String url, HashMap<String, String> params, String token,
                                ResponseCallback<String> callback) {
        onMain(callback::onStart);
        params.put("nonce", nonce);
        send(url, params, token, key, callback);
    }

    /** A plain GET; the reply text goes to the callback. */
    public Call<String> getData(String url, ResponseCallback<String> callback) {
        onMain(callback::onStart);
        Call<String> call = service.request(null, url, null, null, null, null, null, null);
        call.enqueue(new TextCallback(callback));
        return call;
    }

    /** A plain GET for a StringCallback: one reply, so lastPage is false. */
    public Call<String> doGet(String url, final StringCallback<String> callback) {
        return getData(url, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String reply) {
                callback.onResponse(false, reply);
            }

            @Override
            public void onFail(String error) {
                callback.onFailure(false, error);
            }
        });
    }

    /** A plain form POST; the reply text goes to the callback. */
    public void post(String url, HashMap<String, String> params, ResponseCallback<String> callback) {
        onMain(callback::onStart);
        service.requestWithSign(StringUtils.buildRequestKey(null, params), url, params, null).enqueue(new TextCallback(callback));
    }

    /**
     * A form POST of params, signed by the caller, with the common parameters, nonce and token as
     * headers; the raw, encrypted reply goes to the callback.
     */
    public void post(String url, HashMap<String, String> params, HashMap<String, String> common, String nonce,
                     String token, ResponseCallback<String> callback) {
        onMain(callback::onStart);
        service.postRequest(StringUtils.buildRequestKey(null, params), url, params, common.get("tenant"), token,
                common.get("timeStamp"), nonce, common.get("version"), common.get("UserAgent")).enqueue(new TextCallback(callback));
    }

    /** Call for downloading url (its body unread). */
    public Call<ResponseBody> downloadFile(String url, String fileName) {
        return service.download(url);
    }

    /** Saves url into the cache directory as fileName; the callback gets the file's path. */
    public void downloadFile(String url, String fileName, ResponseCallback<String> callback) {
        downloadImage(true, url, fileName, true, callback);
    }

    /**
     * Saves url as fileName (a path, or a name in the app's cache directory when toCache is
     * set, else in its files directory); unless overwrite is set, an existing file is kept.
     */
    public void downloadImage(boolean toCache, String url, String fileName, boolean overwrite, final ResponseCallback<String> callback) {
        callback.onStart();
        Context context = ReaderApplication.applicationContext;
        final File file = new File(fileName).isAbsolute() ? new File(fileName)
                : new File(toCache ? context.getCacheDir() : context.getFilesDir(), fileName);
        if (!overwrite && file.exists() && file.length() > 0) {
            callback.onSuccess(file.getPath());
            return;
        }
        service.download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFail("HTTP " + response.code());
                    return;
                }
                new Thread(() -> {
                    File tmp = new File(file.getPath() + ".tmp");
                    try (InputStream in = response.body().byteStream()) {
                        file.getParentFile().mkdirs();
                        Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        onMain(() -> callback.onSuccess(file.getPath()));
                    } catch (Exception e) {
                        tmp.delete();
                        onMain(() -> callback.onFail(e.getMessage()));
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(t.getMessage());
            }
        });
    }

    /** Hands a text reply to a ResponseCallback: onSuccess with the body, onFail otherwise. */
    static class TextCallback implements Callback<String> {
        final ResponseCallback<String> callback;

        TextCallback(ResponseCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful() && response.body() != null) {
                callback.onSuccess(response.body());
            } else {
                callback.onFail("HTTP " + response.code());
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (!call.isCanceled()) {
                callback.onFail(String.valueOf(t.getMessage()));
            }
        }
    }
}
