package com.galvovex.houdaoshangang.common;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web chrome client: a page's file input (upload an image) is handed to the screen that
 * picks the file, the activity itself or the activity that holds the fragment.
 */
public class BaseWebChromeClient extends WebChromeClient {

    /** A screen that lets the user pick the file a page asked for and hands it back. */
    public interface ImageUploadCallback {
        void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String accept);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);
    }

    private ImageUploadCallback callback;
    private Fragment fragment;

    public BaseWebChromeClient() {
    }

    public BaseWebChromeClient(ImageUploadCallback callback) {
        this.callback = callback;
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    private ImageUploadCallback chooser() {
        if (callback != null) {
            return callback;
        }
        if (fragment != null && fragment.getActivity() instanceof ImageUploadCallback) {
            return (ImageUploadCallback) fragment.getActivity();
        }
        return null;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        ImageUploadCallback chooser = chooser();
        if (chooser != null) {
            chooser.openFileChooserCallBack(filePathCallback, acceptType);
        } else {
            filePathCallback.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        ImageUploadCallback chooser = chooser();
        return chooser != null && chooser.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }
}
