/*
 * Loads the app's startup data (an HTML template archive, column lists and the remote config) from
 * a backend and keeps copies in local caches. The singleton AppDataLoader holds the caches and the
 * API service. Each load method hands ApiClient.requestToken a fetcher whose onSuccess receives
 * the domain. The fetcher then builds a signed URL, enqueues a Retrofit call and decrypts the
 * reply with the nonce and device ID it signed with. Results are cached, compared with the
 * previous cached copy where relevant, and reported through a ResponseCallback. appToken
 * rejections clear the cached token and retry: once per call for columns, and for config within a
 * retry counter shared by the whole loader.
 */
package com.galvovex.houdaoshangang.loader;

import android.app.Activity;
import android.content.res.AssetManager;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.bean.ConfigCallBackBean;
import com.galvovex.houdaoshangang.bean.NewColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.common.AppConstants;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.core.cache.ColumnCache;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.welcome.beans.ColumnsResponse;
import com.galvovex.houdaoshangang.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only one instance ever exists, because the constructor is private and getInstance is its sole
 * caller, so the loader every fetcher receives is that same singleton.
 */
public class AppDataLoader {

    /**
     * Marked volatile so that the double-checked locking in getInstance cannot hand another thread
     * a reference to a partly constructed loader.
     */
    private static volatile AppDataLoader instance;
    /**
     * Counts config retries for the whole process. Both ConfigFetcher.onFail and the appToken path
     * in ConfigResponseCallback check it against 3, and nothing in this class resets it, so after
     * three retries further config failures are not retried.
     */
    public int retryCount = 0;

    /**
     * appCache holds the config, theme color and template markers; columnCache holds the column
     * JSON and the serverColumnChange_ flags.
     */
    public CacheManager appCache;
    public ColumnCache columnCache;
    /**
     * Only the most recent config and columns calls are kept, so cancelRequests can stop them.
     * Each new request overwrites its field, so an earlier call still in flight can no longer be
     * reached from here.
     */
    Call configCall, columnsCall;

    /**
     * Replaced with a newly created service in ConfigFetcher.onSuccess before each config request.
     */
    ApiService apiService;


    /**
     * ReaderApplication.applicationContext must already be set, because both caches are obtained
     * with it.
     */
    private AppDataLoader() {
        appCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        columnCache = ColumnCache.getInstance(ReaderApplication.applicationContext);
        apiService = ServiceFactory.create(ApiService.class);
    }

    /**
     * The unsynchronized first check avoids locking once the loader exists. The second check
     * inside the lock stops two threads that both saw null from creating two loaders.
     */
    public static AppDataLoader getInstance() {
        if (instance == null) {
            synchronized (AppDataLoader.class) {
                if (instance == null) {
                    instance = new AppDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels and clears whichever calls are stored. A cancelled Retrofit call reports to its
     * callback's onFailure, so the caller may still get onFail or a cached config. A fetcher still
     * waiting on requestToken is untouched and will create a new call when its domain arrives.
     */
    public void cancelRequests() {
        if(configCall != null){
            configCall.cancel();
            configCall = null;
        }

        if(columnsCall != null){
            columnsCall.cancel();
            columnsCall = null;
        }
    }

    /**
     * Makes sure an HTML template is unpacked locally, then fetches the remote one. onStart always
     * fires first. When isTemplateCached matches the file name, the caller gets onSuccess(null)
     * and a null return, so callers must allow for a null Call.
     */
    public Call downloadTemplate(String downPath, final ResponseCallback responseCallback) {

        if (responseCallback != null) {
            responseCallback.onStart();
        }

        String fileName = downPath != null ? (String) downPath.subSequence(downPath.lastIndexOf("/") + 1, downPath.length()) : "";

        if (isTemplateCached(fileName)) {

            if (responseCallback != null) {
                responseCallback.onSuccess(null);
            }
            return null;
        }

        // Before any network work, the bundled template/localClientTemplate.zip asset is copied to
        // localTemplate.zip in the template directory and unpacked, so a template is on disk even
        // if the download later fails. An IOException here is only printed, and the download still
        // goes ahead.
        AssetManager am = ReaderApplication.getInstace().getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = am.open("template/localClientTemplate.zip");
            File file = new File(AppConstants.templateDir, "localTemplate.zip");
            fos = new FileOutputStream(file);
            // Copies in 1 KB chunks. read returns the number of bytes filled, or -1 at end of
            // stream, so only the filled part of the buffer is written.
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            // Unpacking runs after the flush inside the try, so it sees the complete copied
            // archive.
            AppConstants.unzipTemplate(ReaderApplication.getInstace(), AppConstants.getTemplatePath(), 0, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // The remote archive is requested under the same file name. TemplateDownloadCallback saves
        // and unpacks it and reports to responseCallback, and the returned Call lets the caller
        // cancel the download.
        Call<ResponseBody> call = ApiClient.getInstance().downloadFile(downPath, fileName);

        call.enqueue(new TemplateDownloadCallback(responseCallback, fileName));

        return call;

    }

    /**
     * True only when the name stored by the last saved download equals templateName and the
     * unpacked template directory exists. E.g. stored "tpl_v2.zip" and asked "tpl_v3.zip" gives
     * false, so a new template name forces a download; a null stored name also gives false.
     */
    public boolean isTemplateCached(String templateName) {

        String cacheTemplateName = appCache.getAsString("cache_Template_Name_");

        File zipTemplateDir = AppConstants.getFile(null, "FounderReader", "localClientTemplate", AppConstants.basePath);
        return cacheTemplateName != null && cacheTemplateName.equals(templateName) && zipTemplateDir.exists();
    }


    /**
     * Only asks ApiClient for a token; the work happens in ColumnsFetcher.onSuccess once a domain
     * arrives. With showOfflineData true and columns cached for this key and app version, the
     * caller gets the cached JSON, and the network result then only refreshes the cache for the
     * next load.
     */
    public void loadColumns(final Activity activityContext, final boolean showOfflineData, String versionKey, final ResponseCallback responseCallback) {

        ApiClient.getInstance().requestToken(new ColumnsFetcher(this, versionKey,
                    responseCallback, showOfflineData, activityContext));

    }


    /**
     * Like loadColumns, but the caller receives a parsed ColumnsResponse marked serviceData or
     * localData, and no cached data is delivered before the request. isRefersh becomes the
     * fetcher's useCache, which is only copied into a retry.
     */
    public void loadServiceColumns(final Activity activityContext, final boolean isRefersh, String versionKey, final ResponseCallback<ColumnsResponse> responseCallback) {

        ApiClient.getInstance().requestToken(new ServiceColumnsFetcher(this, versionKey, responseCallback,
                    activityContext, isRefersh));

    }


    /**
     * The config request is built once the domain is known. Domain failures lead to the retry in
     * ConfigFetcher.onFail.
     */
    public void loadConfig(final ResponseCallback<ConfigCallBackBean> responseCallback) {

        // Each call builds a fresh ConfigFetcher, so a retry started from onFail goes through a
        // new token request.
        ApiClient.getInstance().requestToken(new ConfigFetcher(this, responseCallback));

    }

    /**
     * Receives the template download. A network failure or an empty body reports onFail("").
     * Otherwise saving moves to a new thread, so the callbacks from TemplateSaveTask arrive on
     * that worker thread.
     */
    class TemplateDownloadCallback implements Callback<ResponseBody> {

        final ResponseCallback callback;
        final String templateName;

        TemplateDownloadCallback(ResponseCallback callback, String templateName) {
            this.callback = callback;
            this.templateName = templateName;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (callback != null) {
                callback.onFail("");
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
            if (response != null && response.body() != null && response.body().byteStream() != null) {
                // The log prints the stream object, not its content, so nothing is read from the
                // body before the save.
                Logger.debug("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());

                new Thread(new TemplateSaveTask(response)).start();

            } else {
                if (callback != null) {
                    callback.onFail("");
                }
            }
        }

        /**
         * Saves the downloaded archive and unpacks it off the callback thread.
         */
        class TemplateSaveTask implements Runnable {

            final Response response;

            TemplateSaveTask(Response response) {
                this.response = response;
            }

            @Override
            public void run() {
                // saveToFile writes the body stream to localTemplate.zip, the same file name the
                // bundled copy used. When callback is null, nothing is recorded or unpacked.
                File zipFile = AppConstants.saveToFile("localTemplate.zip", ((ResponseBody) response.body()).byteStream(), true);
                if (zipFile != null && zipFile.exists() && callback != null) {

                    // Both markers are written before unpacking, so they stay set even if
                    // unzipTemplate then returns -1. isTemplateCached also requires the unpacked
                    // directory to exist.
                    AppDataLoader.getInstance().appCache.put("newsTemplateDown", "true");

                    appCache.put("cache_Template_Name_", templateName);

                    // Looks up the font named in configBean.OverallSetting.font_name under fonts/
                    // in the assets. If it cannot be opened, the exception is printed and is stays
                    // null.
                    InputStream is = null;
                    AssetManager am = ReaderApplication.getInstace().getAssets();
                    try {
                        is = am.open("fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A return of -1 from unzipTemplate is reported as onFail(""); any other value
                    // is reported as onSuccess(null).
                    if (AppConstants.unzipTemplate(ReaderApplication.getInstace(), AppConstants.getTemplatePath(), 0, is) != -1) {
                        callback.onSuccess(null);
                    } else if (callback != null) {
                        callback.onFail("");
                    }
                } else if (callback != null) {
                    callback.onFail("");
                }
            }
        }
    }

    /**
     * Handles the token result for loadColumns. It builds the signed columns request, optionally
     * delivers cached columns first, then compares the network result with the cache. reloaded
     * marks the single retry made after an appToken rejection.
     */
    class ColumnsFetcher implements ResponseCallback<String> {
        final AppDataLoader loader;
        final String columnsKey;
        final ResponseCallback callback;
        final boolean useCache;
        final Activity activity;
        boolean reloaded;

        ColumnsFetcher(AppDataLoader loader, String columnsKey, ResponseCallback callback, boolean useCache, Activity activity) {
            this.loader = loader;
            this.columnsKey = columnsKey;
            this.callback = callback;
            this.useCache = useCache;
            this.activity = activity;
        }

        @Override
        public void onSuccess(String domain) {
            // A fresh parameter map is taken for each request. Its nonce and deviceID are later
            // handed to ColumnsResponseCallback to decrypt the reply, so they must come from this
            // same map.
            HashMap params = ApiUrls.getCommonParams();
            try {
                String nonce = (String) params.get("nonce");
                String deviceID = (String) params.get("deviceID");
                String version = (String) params.get("resVersion");

                // The signature input is these nine values joined with no separator, in this exact
                // order, with columnsKey seventh. Changing the order changes the sign value.
                String[] colArr = {(String) params.get("tenant"), nonce, (String) params.get("timeStamp"), (String) params.get("version"), (String) params.get("appVersion"), version, columnsKey, (String) params.get("deviceID"), (String) params.get("source")};
                String originalString = "/api/getColumnsDy";
                // buildSignKey combines the domain from requestToken with the endpoint path to
                // form the string that SignUtil signs together with the joined values.
                originalString = StringUtils.buildSignKey(domain, originalString);
                String sign = SignUtil.sign(originalString, colArr[0] + colArr[1] + colArr[2] + colArr[3] + colArr[4] + colArr[5] + colArr[6]+ colArr[7]+ colArr[8]);

                //把用户信息返回给服务器，获得栏目内容
                String apiUrl = ApiUrls.getColumnsVersionUrl((String) params.get("sid"), columnsKey, (String) params.get("deviceID"), ReaderApplication.getInstace().configBean.EngineerSetting.version, (String) params.get("uid"), (String) params.get("source"), sign);

                // onStart fires only once a domain is known; a token failure goes straight to
                // onFail without onStart.
                if (callback != null) {
                    callback.onStart();
                }

                boolean gotOfflineData = false;
                // The key combines columnsKey with the app version name, e.g. key "home" on
                // version 5.2 gives cache_allColumns_home_5.2, so after an app update there are no
                // cached columns.
                String columnsKey_local = "cache_allColumns_" + columnsKey + "_" + ReaderApplication.getInstace().appVersionName;
                String columnJson = columnCache.get(columnsKey_local);

                // 获取离线栏目数据
                if (columnJson != null && columnJson.length() > 0) {
                    // Cached JSON is delivered at once only when the caller asked for offline
                    // data. gotOfflineData then tells the response callback to stay silent on both
                    // success and failure.
                    if (useCache) {
                        gotOfflineData = true;

                        if (callback != null) {
                            callback.onSuccess(columnJson);
                        }
                    }
                }

                String cfUrl = StringUtils.buildRequestKey(apiUrl, null);
                columnsCall = ApiClient.getInstance().getColumns(cfUrl, apiUrl, params, nonce, domain);

                columnsCall.enqueue(new ColumnsResponseCallback(nonce, deviceID, gotOfflineData));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

        }

        /**
         * A domain failure is reported to the caller through onFail.
         */
        @Override
        public void onFail(String error) {
            if (callback != null) {
                callback.onFail("");
            }
        }

        /**
         * The start of the token request is not forwarded; the caller's onStart is raised in
         * onSuccess instead.
         */
        @Override
        public void onStart() {

        }

        /**
         * Decrypts and checks one columns response. Its useCache is the gotOfflineData flag and
         * shadows the outer useCache: once cached data has been delivered, errors stay silent and
         * the fresh result is only stored.
         */
        class ColumnsResponseCallback implements Callback {

            final String nonce;
            final String deviceID;
            final boolean useCache;

            ColumnsResponseCallback(String nonce, String deviceID, boolean useCache) {
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.useCache = useCache;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (!useCache && callback != null) {
                    callback.onFail("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every error branch goes through onFailure, so the silence rule for already
                // delivered offline data applies to all of them. A successful response with a null
                // body reaches no callback at all.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        String resStr = response.body().toString();

                        if (!StringUtils.isEmpty(resStr)) {
                            try {
                                // The reply is decrypted with the nonce and deviceID used to sign
                                // this request. A decryption or JSON error lands in the catch
                                // below and is reported as a failure.
                                String result = StringUtils.decrypt(nonce, deviceID, resStr);

                                boolean needReLoadColumns = false;
                                boolean needRefreshApptoken = false;
                                JSONObject jsonObject = new JSONObject(result);
                                // A body that carries both success and msg is treated as a status
                                // reply, not column data, and even success true is reported as a
                                // failure here. Column payloads are recognized by lacking that
                                // pair.
                                if (jsonObject.has("success") && jsonObject.has("msg")) {
                                    boolean success = jsonObject.optBoolean("success");
                                    String msg = jsonObject.optString("msg");
                                    if (!success) {
                                        // For the tenant-expired message with a BaseActivity, only
                                        // the expiry dialog is shown and no callback fires. With
                                        // any other activity, the message falls through to the
                                        // appToken check and then to onFailure.
                                        if ("租户已到期".equals(msg)) {
                                            if (activity != null && activity instanceof BaseActivity) {
                                                ((BaseActivity) activity).showTenantExpireDialog("404");
                                                return;
                                            }
                                        }
                                        // An appToken message drops the cached token and reloads
                                        // the columns once; a repeated one is reported as a
                                        // failure.
                                        if (msg.contains("appToken")) {
                                            needRefreshApptoken = true;
                                            needReLoadColumns = true;
                                        } else {
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }

                                } else {

                                    //存储栏目版本标记
                                    String oldContent = columnCache.get("cache_allColumns_" + columnsKey + "_" + ReaderApplication.getInstace().appVersionName);
                                    if (!StringUtils.isEmpty(oldContent)) {
                                        ColumnsResponse oldColumnsBean = ColumnsResponse
                                                .objectFromData(oldContent);
                                        ColumnsResponse newColumnsBean = ColumnsResponse
                                                .objectFromData(result);
                                        if (oldColumnsBean != null && newColumnsBean != null) {
                                            if (oldColumnsBean.columns != null
                                                    && newColumnsBean.columns != null) {
                                                // 栏目数目不一样了，标记栏目已变更
                                                if (oldColumnsBean.columns.size() != newColumnsBean.columns
                                                        .size()) {
                                                    loader.columnCache.put(
                                                            "serverColumnChange_"
                                                                    + columnsKey, "1");
                                                } else {
                                                    int currentColumnIndex = 0;
                                                    for (int i = 0; i < oldColumnsBean.columns
                                                            .size(); i++) {
                                                        currentColumnIndex = i;
                                                        NewColumn oldNewColumn = oldColumnsBean.columns
                                                                .get(i);
                                                        NewColumn newNewColumn = newColumnsBean.columns
                                                                .get(i);
                                                        // Versions are compared only when both are
                                                        // non-empty, so a version appearing or disappearing
                                                        // does not count as a change by itself.
                                                        if (!StringUtils
                                                                .isEmpty(oldNewColumn.version)
                                                                && !StringUtils
                                                                .isEmpty(newNewColumn.version)) {
                                                            if (!oldNewColumn.version
                                                                    .equals(newNewColumn.version)) {
                                                                loader.columnCache
                                                                        .put("serverColumnChange_"
                                                                                + columnsKey, "1");
                                                                break;
                                                            }
                                                        }
                                                        // Names are compared ignoring case, so "News" and
                                                        // "news" match; columnID, defaultSwitchPostion and
                                                        // fixedPosition must be exactly equal.
                                                        if (!oldNewColumn.columnName
                                                                .equalsIgnoreCase(newNewColumn.columnName)
                                                                || oldNewColumn.columnID != newNewColumn.columnID
                                                                || oldNewColumn.defaultSwitchPostion != newNewColumn.defaultSwitchPostion
                                                                || oldNewColumn.fixedPosition != newNewColumn.fixedPosition) {
                                                            loader.columnCache
                                                                    .put("serverColumnChange_"
                                                                            + columnsKey, "1");
                                                            break;
                                                        }
                                                        // Keywords differ when exactly one side is empty, or
                                                        // when both are non-empty and unequal; e.g. "sport"
                                                        // against "" is a change, while "" against "" is
                                                        // not.
                                                        if ((!StringUtils.isEmpty(oldNewColumn.keyword) && StringUtils.isEmpty(newNewColumn.keyword))
                                                                || (StringUtils.isEmpty(oldNewColumn.keyword) && !StringUtils.isEmpty(newNewColumn.keyword))
                                                                || (!StringUtils.isEmpty(oldNewColumn.keyword) && !StringUtils.isEmpty(newNewColumn.keyword) && !oldNewColumn.keyword.equals(newNewColumn.keyword))
                                                                ) {
                                                            loader.columnCache
                                                                    .put("serverColumnChange_"
                                                                            + columnsKey, "1");
                                                            break;
                                                        }
                                                    }
                                                    // Logs where the loop stopped: with 6 columns, a
                                                    // break at index 2 logs "2 : 6", and a full pass
                                                    // with no difference logs "5 : 6".
                                                    Logger.info(
                                                            "onResponse", currentColumnIndex
                                                                    + " : "
                                                                    + oldColumnsBean.columns.size());
                                                    // The flag is read back from the cache rather than
                                                    // from a local result, so a "1" stored by an earlier
                                                    // load survives a comparison that finds no
                                                    // difference; only a missing or "0" value is written
                                                    // as "0".
                                                    if (!"1".equals(AppDataLoader.getInstance().columnCache.get("serverColumnChange_" + columnsKey))) {
                                                        loader.columnCache.put(
                                                                "serverColumnChange_"
                                                                        + columnsKey, "0");
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        Logger.debug("loadColumns",
                                                "没有本地栏目缓存 " + columnsKey);
                                    }
                                    // The new result always overwrites the cache, also when
                                    // offline data was shown, so the next showOfflineData load
                                    // gets this version.
                                    loader.columnCache.put("cache_allColumns_" + columnsKey + "_" + ReaderApplication.getInstace().appVersionName, result);

                                    if (!useCache && callback != null) {
                                        callback.onSuccess(result);
                                    }

                                }
                                if (needRefreshApptoken) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                }
                                if (needReLoadColumns) {
                                    // The retry is a new fetcher with the same key, callback,
                                    // useCache and activity. Only that fetcher has reloaded set,
                                    // so each loadColumns call retries at most once, unlike
                                    // config, whose limit is shared.
                                    if (!reloaded) {
                                        ColumnsFetcher retry = new ColumnsFetcher(loader, columnsKey, callback, ColumnsFetcher.this.useCache, activity);
                                        retry.reloaded = true;
                                        ApiClient.getInstance().requestToken(retry);
                                    } else {
                                        onFailure(null, null);
                                    }
                                }
                            } catch (Exception e) {

                                // Decryption, JSON and bean errors all end here and are reported
                                // like a network failure.
                                Logger.debug("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }

                    }
                } else {
                    onFailure(null, null);
                }
            }
        }
    }

    /**
     * Handles the token result for loadServiceColumns. It sends the same signed request as
     * ColumnsFetcher, but delivers nothing from the cache up front and gives the caller a parsed
     * ColumnsResponse that is chosen between the cached and the fresh content.
     */
    class ServiceColumnsFetcher implements ResponseCallback<String> {
        final AppDataLoader loader;
        final String columnsKey;
        final ResponseCallback callback;
        final Activity activity;
        final boolean useCache;
        boolean reloaded;

        ServiceColumnsFetcher(AppDataLoader loader, String columnsKey, ResponseCallback callback, Activity activity, boolean useCache) {
            this.loader = loader;
            this.columnsKey = columnsKey;
            this.callback = callback;
            this.activity = activity;
            this.useCache = useCache;
        }

        @Override
        public void onSuccess(String domain) {
            HashMap params = ApiUrls.getCommonParams();
            try {
                String nonce = (String) params.get("nonce");
                String deviceID = (String) params.get("deviceID");
                String version = (String) params.get("resVersion");

                // The signature input and the /api/getColumnsDy path match ColumnsFetcher exactly,
                // so both fetchers build the same request for a given key.
                String[] colArr = {(String) params.get("tenant"), nonce, (String) params.get("timeStamp"), (String) params.get("version"), (String) params.get("appVersion"), version, columnsKey, (String) params.get("deviceID"), (String) params.get("source")};
                String originalString = "/api/getColumnsDy";
                originalString = StringUtils.buildSignKey(domain, originalString);
                String sign = SignUtil.sign(originalString, colArr[0] + colArr[1] + colArr[2] + colArr[3] + colArr[4] + colArr[5] + colArr[6]+ colArr[7]+ colArr[8]);

                //把用户信息返回给服务器，获得栏目内容
                String apiUrl = ApiUrls.getColumnsVersionUrl((String) params.get("sid"), columnsKey, (String) params.get("deviceID"), ReaderApplication.getInstace().configBean.EngineerSetting.version, (String) params.get("uid"), (String) params.get("source"), sign);
                if (callback != null) {
                    callback.onStart();
                }

                String cfUrl = StringUtils.buildRequestKey(apiUrl, null);
                columnsCall = ApiClient.getInstance().getColumns(cfUrl, apiUrl, params, nonce, domain);
                // The response callback is always built with useCache false, so this fetcher's own
                // useCache only travels into a retry, and every outcome reaches the caller.
                columnsCall.enqueue(new ServiceColumnsResponseCallback(nonce, deviceID, false));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFail(String error) {
            if (callback != null) {
                callback.onFail(null);
            }
        }

        @Override
        public void onStart() {

        }

        /**
         * Decrypts the reply, then decides whether the cached or the fresh columns are handed
         * back.
         */
        class ServiceColumnsResponseCallback implements Callback {

            final String nonce;
            final String deviceID;
            final boolean useCache;

            ServiceColumnsResponseCallback(String nonce, String deviceID, boolean useCache) {
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.useCache = useCache;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // This path reports onFail(null), whereas ColumnsFetcher reports onFail("").
                if (callback != null) {
                    callback.onFail(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        String resStr = response.body().toString();

                        if (!StringUtils.isEmpty(resStr)) {
                            try {
                                String result = StringUtils.decrypt(nonce, deviceID, resStr);

                                boolean needReLoadColumns = false;
                                boolean needRefreshApptoken = false;
                                JSONObject jsonObject = new JSONObject(result);
                                // Status replies are handled as in ColumnsResponseCallback: the
                                // expiry dialog ends processing, an appToken message leads to one
                                // retry, and anything else fails.
                                if (jsonObject.has("success") && jsonObject.has("msg")) {
                                    boolean success = jsonObject.optBoolean("success");
                                    String msg = jsonObject.optString("msg");
                                    if (!success) {
                                        if ("租户已到期".equals(msg)) {
                                            if (activity != null && activity instanceof BaseActivity) {
                                                ((BaseActivity) activity).showTenantExpireDialog("404");
                                                return;
                                            }
                                        }
                                        if (msg.contains("appToken")) {
                                            needRefreshApptoken = true;
                                            needReLoadColumns = true;
                                        } else {
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }

                                } else {

                                    //存储栏目版本标记
                                    String oldContent = columnCache.get("cache_allColumns_" + columnsKey + "_" + ReaderApplication.getInstace().appVersionName);

                                    // Starts as changed and is cleared only when a cached copy
                                    // parses, both lists exist and their sizes are equal. A
                                    // version mismatch at any index then sets it back to true.
                                    boolean localVersionChanged = true;
                                    ColumnsResponse newColumnsBean = ColumnsResponse
                                            .objectFromData(result);

                                    if (!StringUtils.isEmpty(oldContent)) {
                                        ColumnsResponse oldColumnsBean = ColumnsResponse
                                                .objectFromData(oldContent);
                                        if (oldColumnsBean != null && newColumnsBean != null) {
                                            // 栏目数目相同且各栏目版本一致时才使用本地数据
                                            if (oldColumnsBean.columns != null
                                                    && newColumnsBean.columns != null
                                                    && oldColumnsBean.columns.size() == newColumnsBean.columns
                                                    .size()) {
                                                localVersionChanged = false;
                                                for (int i = 0; i < oldColumnsBean.columns
                                                        .size(); i++) {
                                                    NewColumn oldNewColumn = oldColumnsBean.columns
                                                            .get(i);
                                                    NewColumn newNewColumn = newColumnsBean.columns
                                                            .get(i);
                                                    // The version comparison is null-safe: two null
                                                    // versions count as equal, one null as different.
                                                    // Null column entries are skipped. Unlike
                                                    // ColumnsFetcher, names, IDs, positions and keywords
                                                    // are not checked here.
                                                    if (oldNewColumn != null && newNewColumn != null && !(oldNewColumn.version == null ? newNewColumn.version == null : oldNewColumn.version.equals(newNewColumn.version))) {
                                                        localVersionChanged = true;
                                                        break;
                                                    }

                                                }
                                            }
                                        }
                                    } else {
                                        Logger.debug("loadColumns",
                                                "没有本地栏目缓存 " + columnsKey);
                                    }
                                    // The cache is overwritten with the fresh result before the
                                    // choice is made, but oldContent was read earlier, so the
                                    // local branch still returns the previous copy.
                                    loader.columnCache.put("cache_allColumns_" + columnsKey + "_" + ReaderApplication.getInstace().appVersionName, result);
                                    ColumnsResponse columnsResponse;
                                    // Example: cached and fresh lists both of 5 columns with equal
                                    // versions give the cached copy, marked localData; 5 cached
                                    // against 6 fresh columns give the fresh copy, marked
                                    // serviceData.
                                    if (localVersionChanged || StringUtils.isBlank(oldContent)) {
                                        columnsResponse = ColumnsResponse
                                                .objectFromData(result);
                                    } else {
                                        columnsResponse = ColumnsResponse
                                                .objectFromData(oldContent);
                                    }
                                    columnsResponse.serviceOrLocalData = localVersionChanged ? "serviceData" : "localData";


                                    // useCache is always false here, so whenever a callback is
                                    // present the chosen columns are delivered.
                                    if (!useCache && callback != null) {
                                        callback.onSuccess(columnsResponse);
                                    }


                                }
                                if (needRefreshApptoken) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                }
                                // As in the columns fetcher, one fresh ServiceColumnsFetcher
                                // marked reloaded is started, and a second appToken rejection
                                // becomes onFailure.
                                if (needReLoadColumns) {
                                    if (!reloaded) {
                                        ServiceColumnsFetcher retry = new ServiceColumnsFetcher(loader, columnsKey, callback, activity, ServiceColumnsFetcher.this.useCache);
                                        retry.reloaded = true;
                                        ApiClient.getInstance().requestToken(retry);
                                    } else {
                                        onFailure(null, null);
                                    }
                                }
                            } catch (Exception e) {

                                Logger.debug("JSON", "JSON:" + e.getMessage());
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }

                    }
                } else {
                    onFailure(null, null);
                }
            }
        }
    }

    /**
     * Handles the token result for loadConfig: it builds the signed config request and decodes the
     * reply. Retries after a token failure and retries after an appToken rejection both count
     * against the loader's shared retryCount.
     */
    class ConfigFetcher implements ResponseCallback<String> {

        final AppDataLoader loader;

        final ResponseCallback callback;

        ConfigFetcher(AppDataLoader loader, ResponseCallback callback) {
            this.loader = loader;
            this.callback = callback;
        }

        @Override
        public void onFail(String error) {

            // Retries while retryCount is 0, 1 or 2; at 3, a token failure is dropped with no
            // callback to the caller. The counter is checked here and in ConfigResponseCallback,
            // so both paths together allow three retries.
            if (loader.retryCount < 3) {
                Logger.info("log", "第一次失败，再次请求一次.");
                loader.loadConfig(callback);
                loader.retryCount++;
            }

        }


        @Override
        public void onSuccess(String domain) {
            // Unlike the column fetchers, onStart fires before the parameters are read and the
            // request is signed.
            if (callback != null) {
                callback.onStart();
            }

            HashMap params = ApiUrls.getCommonParams();
            String nonce = (String) params.get("nonce");
            String deviceID = (String) params.get("deviceID");
            String version = (String) params.get("resVersion");

            // Eight values are joined without a separator, with deviceID seventh where the column
            // fetchers put columnsKey. Changing the order changes the sign value.
            String[] colArr = {(String) params.get("tenant"), nonce, (String) params.get("timeStamp"), (String) params.get("version"), (String) params.get("appVersion"), version, deviceID, (String) params.get("source")};
            String originalString = "/api/getConfigDy";
            originalString = StringUtils.buildSignKey(domain, originalString);
            try {
                String sign = SignUtil.sign(originalString, colArr[0] + colArr[1] + colArr[2] + colArr[3] + colArr[4] + colArr[5] + colArr[6]+ colArr[7]);
                // A new ApiService is created for every config request and stored on the loader,
                // replacing the one made in the constructor.
                loader.apiService = ServiceFactory.create(ApiService.class);

                String baseUrlT = ApiClient.getInstance().getConfigUrl((String) params.get("sid"), (String) params.get("uid"), (String) params.get("deviceID"), (String) params.get("source"), sign);
                String cfUrl = StringUtils.buildRequestKey(baseUrlT, null);
                // The stored call is what cancelRequests cancels. Its nonce comes from the same
                // map as the nonce later used for decryption.
                configCall = loader.apiService.request(cfUrl, baseUrlT, (String) params.get("tenant"), domain, (String) params.get("timeStamp"), (String) params.get("nonce"), (String) params.get("version"), (String) params.get("UserAgent"));

                // refresh is passed as false, so a successful reply always updates the app-wide
                // config and is reported to the caller.
                configCall.enqueue(new ConfigResponseCallback(nonce, deviceID, false));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onStart() {

        }

        /**
         * Turns one config response into a ConfigCallBackBean for the caller. Each error branch
         * goes through onFailure, which falls back to the last cached config.
         */
        class ConfigResponseCallback implements Callback {

            final String nonce;
            final String deviceID;
            final boolean refresh;

            ConfigResponseCallback(String nonce, String deviceID, boolean refresh) {
                this.nonce = nonce;
                this.deviceID = deviceID;
                this.refresh = refresh;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // refresh is always false as constructed, so every failure tries the cached config
                // first. The text "null" is treated like an absent value. If nothing usable is
                // cached, the caller gets onFail(null).
                if (!refresh && callback != null) {

                    String config = loader.appCache.getAsString("cache_config");

                    if (config != null && !"null".equalsIgnoreCase(config) && config.length() > 0) {
                        // A cached config that fails to parse is only printed, so the caller then
                        // gets neither onSuccess nor onFail.
                        try {
                            ConfigResponse configBean = ConfigResponse
                                    .objectFromData(config);
                            ConfigCallBackBean callBackBean = new ConfigCallBackBean();
                            callBackBean.configResponse = configBean;
                            callBackBean.code = configBean.code;
                            callback.onSuccess(callBackBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        callback.onFail(null);
                    }

                }
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (response != null && response.isSuccessful()) {
                    String resStr = response.body().toString();

                    if (!StringUtils.isEmpty(resStr)) {
                        try {
                            String result = StringUtils.decrypt(nonce, deviceID, resStr);
                                ConfigResponse configBean = ConfigResponse
                                        .objectFromData(result);
                                if (configBean != null) {
                                    // Codes 404 and 405 go straight to the caller with their code.
                                    // They are neither cached nor published on ReaderApplication,
                                    // so a later failure still falls back to the older cached
                                    // config.
                                    if ("404".equals(configBean.code)
                                            || "405".equals(configBean.code)) {
                                        ConfigCallBackBean callBackBean = new ConfigCallBackBean();
                                        callBackBean.configResponse = configBean;
                                        callBackBean.code = configBean.code;
                                        callback.onSuccess(callBackBean);
                                    } else {
                                        boolean needReLoadConfig = false;
                                        boolean needRefreshApptoken = false;
                                        boolean success = configBean.success;
                                        // A reply is accepted when success is true or msg is
                                        // empty; e.g. success false with an empty msg is still
                                        // cached and delivered. The decrypted text is cached as it
                                        // is, and the theme color is stored only when present, so
                                        // any earlier color otherwise stays.
                                        if (success || StringUtils.isEmpty(configBean.msg)) {
                                            loader.appCache.put("cache_config", result);
                                            String themColor = "";
                                            if (configBean.theme != null
                                                    && !StringUtils.isEmpty(configBean.theme.themeColor)) {
                                                themColor = configBean.theme.themeColor;
                                                loader.appCache.put("cache_config_theme_color", themColor);
                                            }
                                            if (!refresh && callback != null) {
                                                // The parsed config is also published on
                                                // ReaderApplication, where the rest of the app can
                                                // read it.
                                                ReaderApplication.getInstace().configresponse = configBean;
                                                ConfigCallBackBean callBackBean = new ConfigCallBackBean();
                                                callBackBean.configResponse = configBean;
                                                callBackBean.code = configBean.code;
                                                callback.onSuccess(callBackBean);
                                            }

                                        } else {
                                            if (!success) {
                                                // Only an appToken message leads to a retry: the
                                                // cached token is cleared and loadConfig is called
                                                // again while retryCount is below 3, after which the
                                                // rejection ends with no callback. Other messages
                                                // fall back to the cached config through onFailure.
                                                if (configBean.msg.contains("appToken")) {
                                                    needRefreshApptoken = true;
                                                    needReLoadConfig = true;
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            } else {
                                                onFailure(null, null);
                                            }
                                        }
                                        if (needRefreshApptoken) {
                                            loader.appCache.remove("app_token");
                                        }
                                        if (needReLoadConfig) {
                                            if (loader.retryCount < 3) {
                                                Logger.info("log", "第一次失败，再次请求一次.");
                                                loader.loadConfig(callback);
                                                loader.retryCount++;
                                            }
                                        }
                                    }

                                } else {
                                    onFailure(null, null);
                                }
                        } catch (Exception e) {
                            onFailure(null, null);
                            e.printStackTrace();
                        }

                    } else {
                        onFailure(null, null);
                    }
                } else {
                    onFailure(null, null);
                }
            }

        }
    }
}
