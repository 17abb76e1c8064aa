/*
 * Shows a progress dialog for an update download as soon as it is created. It then turns the
 * single result the download service sends into either installing the package or a failure toast.
 * The receiver must be built on the activity that will install the package. Its Handler decides
 * the thread that onReceiveResult runs on.
 */
package com.galvovex.houdaoshangang.updateVersion;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.galvovex.houdaoshangang.base.BaseActivity;

/**
 * 新版本下载的结果：下载中显示进度框（强制更新时不可取消），下载完成记下安装包路径
 * （缓存 "download_new_version_path"）并安装，失败时提示。
 */
public class DownloadNewVersionReceiver extends ResultReceiver {
    private final BaseActivity activity;
    private ProgressDialog progressDialog;

    public DownloadNewVersionReceiver(BaseActivity activity, Handler handler, boolean forceUpdate, String description) {
        // The handler passed to the superclass decides which thread runs onReceiveResult.
        super(handler);
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(description);
        // A forced update makes the dialog impossible to dismiss with back or an outside tap, so
        // the user has to wait for the result.
        progressDialog.setCancelable(!forceUpdate);
        progressDialog.show();
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Dismissing a dialog whose activity is already destroyed would touch a dead window, so
        // the dialog is only dismissed while the activity lives.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isDestroyed()) {
            progressDialog.dismiss();
        }
        // Any code other than DOWNLOAD_DONE, including DOWNLOAD_FAIL, ends in the failure toast.
        if (resultCode == DownloadNewVersionService.DOWNLOAD_DONE) {
            String path = resultData.getString("path");
            // The path is cached before installing, so it is kept under that key even if the
            // install does not complete.
            activity.mCache.put("download_new_version_path", path);
            activity.installApk(path);
        } else {
            Toast.makeText(activity, "新版本下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
