/*
 * Shows the AR scan help page in a Tencent X5 WebView, with a loading indicator tinted from the
 * theme settings. initExtras picks the title and page URL from the extras, initViews builds and
 * configures the web view, attaches the two clients and adds it to the frame, and initData loads
 * the URL into that web view, so it needs initViews to have run first. Links stay inside the same
 * web view. The indicator shows while a page loads and hides 700 ms after progress reaches 100.
 */
package com.galvovex.houdaoshangang.ar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.ThemeData;
import com.galvovex.houdaoshangang.base.WebViewBaseActivity;
import com.galvovex.houdaoshangang.common.BaseWebViewClient;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

public class ScanHelpActivity extends WebViewBaseActivity {

    //ar扫描帮助界面
    String url;
    /**
     * Both title and url are set in initExtras and read later by getTitleText and initData.
     */
    String title;

    @BindView(R.id.fl_scan_help)
    FrameLayout flScanHelp;
    @BindView(R.id.av_loading_scan_help)
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_help;
    }

    @Override
    protected void initExtras(Bundle bundle) {
        // Falls back to the string resource; the "web_title" extra replaces it only when
        // StringUtils.isEmpty rejects it as non-empty.
        title = getResources().getString(R.string.scan_help_title);
        String title1 = bundle.getString("web_title");
        if(!StringUtils.isEmpty(title1)) {
            title = title1;
        }
        // Default help page, kept unless the "web_url" extra is non-empty.
        url = "https://cdn.example/mobile/config/ar_about.html";
        String url1 = bundle.getString("web_url");;
        if(!StringUtils.isEmpty(url1)) {
            url = url1;
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {return true;}

    @Override
    protected void initViews() {
        super.initViews();

        /*代码实现透明状态栏 Start*/
        if(DeviceUtils.isAboveLollipop()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // 创建webview
        initWebView();
        // LOAD_NO_CACHE makes the page come from the network on each visit instead of from the
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //混合请求的处理
        if(DeviceUtils.isAboveLollipop()){
            webView.getSettings().setMixedContentMode(0);
        }

        webView.setWebViewClient(new ScanHelpWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        // initWebView only creates the view, so it must be added to the frame to show; onDestroy
        // later hands the same frame to onDestroyWebViewX5.
        flScanHelp.addView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
    }

    @Override
    protected void onDestroy() {
        // Tears down the web view and its frame before the base activity's own destruction runs.
        onDestroyWebViewX5(flScanHelp, webView);
        super.onDestroy();
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Only a right swipe closes the screen; a left swipe does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    private class ScanHelpWebViewClient extends BaseWebViewClient {

        private ScanHelpWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(),ScanHelpActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 显示加载指示器
            if (themeData.themeGray ==1 ){
                avLoadingIndicatorView.setIndicatorColor(getResources().getColor(R.color.one_key_grey));

            }else {
                // Color.parseColor throws IllegalArgumentException if themeColor is not a colour
                // string it can parse.
                avLoadingIndicatorView.setIndicatorColor(Color.parseColor(themeData.themeColor));

            }
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
            // Every clicked link loads in this same web view with headers from the current page
            // URL, and returning true stops the web view from also loading it itself.
            webView.loadUrl(url, UrlUtils.getHeaders(webView.getUrl()));
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // For example, when progress hits 100 a new Timer waits 700 ms, cancels itself so its
            // thread ends, then posts the hide to the UI thread, because views may only be changed
            // there.
            if(newProgress == 100){
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 700);
            } else{
                // Any progress under 100 tints and shows the indicator again, so a new load that
                // does not pass through onPageStarted still shows it.
                if (themeData.themeGray ==1 ){
                    avLoadingIndicatorView.setIndicatorColor(getResources().getColor(R.color.one_key_grey));

                }else {
                    avLoadingIndicatorView.setIndicatorColor(Color.parseColor(themeData.themeColor));

                }            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Network changes are ignored here.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
