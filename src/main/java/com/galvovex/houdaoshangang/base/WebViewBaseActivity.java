package com.galvovex.houdaoshangang.base;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.galvovex.houdaoshangang.common.BaseWebChromeClient;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.PermissionUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * Base of the screens that show a web page: initViews runs initWebView, which builds webView
 * (JavaScript and DOM storage on, the app's clients set); the subclass adds it to its layout and
 * may set its own clients. A page asking for the location waits in locationPermissionUrl /
 * mGeolocationCallback until the permission (request 2) is answered.
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;
    public String locationPermissionUrl = "";
    public GeolocationPermissionsCallback mGeolocationCallback;

    @Override
    protected void initViews() {
        initWebView();
    }

    protected void initWebView() {
        if (webView == null) {
            webView = new WebView(this);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new BaseWebViewClient(getApplicationContext(), this));
            webView.setWebChromeClient(new BaseWebChromeClient(this));
        }
    }

    /** 网页标题栏用基类的顶栏（返回键） */
    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /** 网页能后退则后退，否则关闭页面 */
    public void checkWebviewBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** 有定位权限为 true；没有时申请（请求码 2）并返回 false */
    public boolean verifyLocationPermissions(Activity activity) {
        if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        return false;
    }

    /** 深色模式：页面整体反色（图片再反回原色） */
    public void js2JavaDocumentDarkMode(android.webkit.WebView webView) {
        if (webView != null) {
            webView.evaluateJavascript("(function(){var h=document.getElementsByTagName('html')[0];"
                    + "h.style.filter='invert(1) hue-rotate(180deg)';"
                    + "var m=document.querySelectorAll('img,video');"
                    + "for(var i=0;i<m.length;i++){m[i].style.filter='invert(1) hue-rotate(180deg)';}})();", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
