/*
 * Builds a smtt SDK WebView in code, adds it to credit_web_layout, and loads the launch url with a
 * Referer header built by UrlUtils. The page's bridge calls go to a process-wide static listener.
 * Both the listener and the login flag are static, so every instance shares them and they outlive
 * any one activity. initData uses creditWebView, so it depends on initViews having created it.
 */
package com.galvovex.houdaoshangang.jifenMall;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * The points mall page: shows the mall link ("url") in a web view. The mall's script hooks on
 * duiba_app (login, localRefresh, copyCode, as the mall tab registers them) go to the static
 * creditsListener set by the mall tab. After
 * a login started from the mall (IS_WAKEUP_LOGIN) the page is loaded again.
 */
public class CreditActivity extends BaseActivity {
    /**
     * A static field with no owner in this class. Bridge calls made while it is null are dropped,
     * and whatever it references is kept alive beyond this activity.
     */
    public static CreditsListener creditsListener;
    /**
     * onResume resets the flag when it acts on it, so one login from the mall leads to one reload.
     */
    public static boolean IS_WAKEUP_LOGIN = false;

    public interface CreditsListener {
        void onShareClick(WebView view, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLoginClick(WebView view, String currentUrl);

        void onCopyCode(WebView view, String code);

        void onLocalRefresh(WebView view, String credits);
    }

    private String url;
    private String columnName;
    private WebView creditWebView;

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            url = extras.getString("url");
            columnName = extras.getString("columnName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.credit_activity;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // An empty or missing columnName falls back to the credit_mall_title string.
        return StringUtils.isEmpty(columnName) ? getString(R.string.credit_mall_title) : columnName;
    }

    @Override
    protected int getLightTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        creditWebView = new WebView(this);
        creditWebView.getSettings().setJavaScriptEnabled(true);
        creditWebView.getSettings().setDomStorageEnabled(true);
        // Scripts reach these methods under the name duiba_app; JavaScript and DOM storage are
        // enabled first, so the page can run its scripts and keep its storage.
        creditWebView.addJavascriptInterface(new CreditJsInterface(creditWebView), "duiba_app");
        ((FrameLayout) findViewById(R.id.credit_web_layout)).addView(creditWebView);
    }

    public class CreditJsInterface {
        private final WebView view;

        CreditJsInterface(WebView view) {
            this.view = view;
        }

        /**
         * 登录
         */
        @android.webkit.JavascriptInterface
        public void login() {
            // Bridge methods are called off the UI thread, so each call is posted to the view
            // before it touches the WebView or the listener.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // The current page url is passed along with the view, and getUrl is read on
                    // the UI thread because of the post.
                    if (creditsListener != null) creditsListener.onLoginClick(view, view.getUrl());
                }
            });
        }

        /**
         * 通知原生刷新
         */
        @android.webkit.JavascriptInterface
        public void localRefresh(final String infoJSON) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // infoJSON is passed on unparsed as the credits argument.
                    if (creditsListener != null) creditsListener.onLocalRefresh(view, infoJSON);
                }
            });
        }

        /**
         * 复制code
         */
        @android.webkit.JavascriptInterface
        public void copyCode(final String code) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) creditsListener.onCopyCode(view, code);
                }
            });
        }
    }

    @Override
    protected void initData() {
        if (!StringUtils.isEmpty(url)) {
            // With an empty or missing url, nothing is loaded and the web view stays blank.
            creditWebView.loadUrl(url, UrlUtils.getRefererHeader(url));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume that comes after onDestroy has cleared the view. Clearing
        // the flag before reload means a second resume without a new login does not reload again.
        if (IS_WAKEUP_LOGIN && creditWebView != null) {
            IS_WAKEUP_LOGIN = false;
            creditWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its container before destroy(), and the field is nulled so
        // that the check in onResume skips it.
        if (creditWebView != null) {
            ((FrameLayout) findViewById(R.id.credit_web_layout)).removeView(creditWebView);
            creditWebView.destroy();
            creditWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
