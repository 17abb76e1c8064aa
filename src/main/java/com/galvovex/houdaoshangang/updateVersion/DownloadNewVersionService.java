/*
 * Runs an update download each time the service is started and reports to the ResultReceiver
 * passed in the start intent. The intent carries the URL and the version code that names the file.
 * ApiClient.downloadFile does the transfer, and its callback sends exactly one result code to the
 * receiver, then stops this start of the service. Nothing binds to the service.
 */
package com.galvovex.houdaoshangang.updateVersion;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;

/**
 * 下载新版本安装包（new_version_url，存为 update_&lt;new_version_code&gt;.apk），结果交给 receiver：
 * DOWNLOAD_DONE 带 "path"，DOWNLOAD_FAIL。
 */
public class DownloadNewVersionService extends Service {
    public static final int DOWNLOAD_DONE = 1;
    public static final int DOWNLOAD_FAIL = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent can arrive when the system restarts the service. There is nothing to
        // download then, so this start ends at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The receiver arrives as a Parcelable extra. When the starter omits it, the download
        // still runs and its result is dropped by send().
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        String url = intent.getStringExtra("new_version_url");
        // A missing version code makes this "update_null.apk", because string concatenation writes
        // null as "null".
        String name = "update_" + intent.getStringExtra("new_version_code") + ".apk";
        ApiClient.getInstance().downloadFile(url, name, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String path) {
                Bundle data = new Bundle();
                data.putString("path", path);
                send(receiver, DOWNLOAD_DONE, data);
                // stopSelf(startId) only stops the service when this is its most recent start, so
                // a newer download that is still running keeps it alive.
                stopSelf(startId);
            }

            @Override
            public void onFail(String error) {
                send(receiver, DOWNLOAD_FAIL, new Bundle());
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY keeps the system from restarting the service after it is killed. An
        // interrupted download is not retried.
        return START_NOT_STICKY;
    }

    /**
     * Skips sending when the start intent had no receiver.
     */
    private void send(ResultReceiver receiver, int code, Bundle data) {
        if (receiver != null) {
            receiver.send(code, data);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
