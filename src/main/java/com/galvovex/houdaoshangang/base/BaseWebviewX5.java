/*
 * X5 WebView base class with the same long-press handling as the platform variant. The difference
 * is that a qualifying hit (type 5 with the isOpenPageScanQrCode config flag on) goes to the
 * abstract onQrCodeScanned(url, "1"), which each subclass implements, instead of a settable
 * listener.
 */
package com.galvovex.houdaoshangang.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.tencent.smtt.sdk.WebView;

/**
 * 基础Webview X5版本
 */

public abstract class BaseWebviewX5 extends WebView {

    private Context context;

    public BaseWebviewX5(Context context) {
        super(context);
        this.context = context;
        initLongClickListener();
    }

    public BaseWebviewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLongClickListener();
    }

    private void initLongClickListener() {
        this.setLongClickable(true);
        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult mResult = null;
                mResult = getHitTestResult();

                // A null hit or type 0 leaves the long press unconsumed. Any other type returns
                // true whether or not the scan callback runs.
                if (mResult == null) {
                    return false;
                }
                int type = mResult.getType();
                if (type == 0) {
                    return false;
                }

                if (type == 5 && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) {
                    // 获取长按的图片URL
                    String getURL = mResult.getExtra();
                    Logger.info("qrcode","获取到的URL:="+getURL);
                    // Called from the long-click listener, so implementations run on the main
                    // thread.
                    onQrCodeScanned(getURL,"1");
                }
                return true;
            }
        });
    }

    /**
     * 识别二维码接口回调
     *
     */
    public abstract void onQrCodeScanned(String url, String linkType);

}
