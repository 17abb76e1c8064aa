/*
 * WebView subclass whose constructors install a long-press handler. When the pressed hit has type
 * 5 and the config flag isOpenPageScanQrCode is on, the hit's extra string goes to the registered
 * OnQrCodeScanListener with link type "1". releaseListeners() detaches that listener along with
 * the download, long-click and scroll listeners.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;

/**
 * 基础Webview
 */

public class BaseWebview extends WebView {
    public BaseWebview(Context context) {
        super(context);
        initLongClickListener();
    }

    public BaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLongClickListener();
    }

    private void initLongClickListener() {
        this.setLongClickable(true);
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult mResult = null;


                mResult = getHitTestResult();


                // A null or unknown hit returns false and leaves the long press unconsumed. Every
                // other hit type returns true, even when no scan callback fires.
                if (mResult == null) {
                    return false;
                }
                int type = mResult.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                if (type == 5 && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) {
                    // 获取长按的图片URL
                    String getURL = mResult.getExtra();
                    Logger.info("qrcode","获取到的URL:="+getURL);
                    // Without a registered listener the URL is only logged.
                    if (returnScanListener != null) {
                        returnScanListener.onScanResult(getURL,"1");
                    }
                }
                return true;
            }
        });
    }

    public void releaseListeners(){
        setReturnScanQrCodeData(null);
        setDownloadListener(null);
        setOnLongClickListener(null);
        // View.setOnScrollChangeListener exists only from API 23, hence the version check.
        if(DeviceUtils.isAtLeastMarshmallow()) {
            setOnScrollChangeListener(null);
        }
    }

    /**
     * 识别二维码接口回调
     *
     */
    public interface OnQrCodeScanListener {
        void onScanResult(String url, String linkType);
    }

    /**
     * Set through setReturnScanQrCodeData; a null value disables the callback.
     */
    OnQrCodeScanListener returnScanListener;
    public void setReturnScanQrCodeData(OnQrCodeScanListener listener) {
        this.returnScanListener = listener;
    }
}
