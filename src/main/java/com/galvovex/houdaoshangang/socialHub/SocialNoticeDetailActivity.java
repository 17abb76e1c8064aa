/*
 * Shows one notice. initData asks FollowPresenter for the notice whose ID came in the launch
 * extras. On success it fills the title, a formatted creation time and the HTML body. loadContent
 * wraps the body in paragraph markup, passes it through webViewBreak to add word-break styles,
 * sets up the WebView and loads the markup as a string. Link taps inside the page are intercepted:
 * external link types go to another app through ACTION_VIEW, and the rest open in
 * HomeServiceWebViewActivity.
 */
package com.galvovex.houdaoshangang.socialHub;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseActivity;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.houdaoshangang.socialHub.bean.SocialDetailBean;
import com.galvovex.houdaoshangang.socialHub.presenter.FollowPresenter;
import com.galvovex.houdaoshangang.util.DateUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.util.TextFormatUtils;
import com.galvovex.houdaoshangang.widget.MyWebView2;

/**
 * The three views are filled by the matching view binding; title and noticeId come from the launch
 * extras.
 */
public class SocialNoticeDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.webview)
    MyWebView2 webview;
    /**
     * Null when the activity starts without extras, in which case getTitleText shows the default
     * heading.
     */
    private String title;
    /**
     * Read from the "noticeID" extra and passed unchanged to the presenter in initData.
     */
    private String noticeId;

    /**
     * Builds and loads the page for one notice body. Example: hello becomes <p>hello</p>, then
     * webViewBreak turns it into <p style="word-break:break-all">hello</p>. A null content throws
     * on the first replaceAll.
     */
    private void loadContent(String content) {
        // Typographic double quotes are turned into plain ASCII quotes before the markup is built.
        content = content.replaceAll("“", "\"").replaceAll("”", "\"");
        // The wrapping guarantees both <p> and </p>, so webViewBreak's paragraph rule applies to
        // any body longer than the bare tags.
        if (!content.startsWith("<p>")) {
            content = "<p>" + content;
        }
        if (!content.endsWith("</p>")) {
            content += "</p>";
        }
        content = webViewBreak(content);

        String source = webview.getSettings().getUserAgentString();
        // Pages in this WebView see the existing user agent followed by " xkyApp".
        webview.getSettings().setUserAgentString(source + " xkyApp");//添加客户端信息

        // Forced dark rendering is switched on only when the app is in dark mode and DeviceUtils
        // reports support; otherwise the WebView keeps its default.
        if (readApp.isDarkMode && DeviceUtils.supportsForceDark()) {
            webview.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }
        webview.getSettings().setSupportZoom(true); //设置支持缩放
        webview.getSettings().setBuiltInZoomControls(true); //设置内部缩放功能
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Cached resources are used whenever present, even if expired, and the network is used
        // only on a cache miss.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient() {//在应用内处理链接跳转
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null or blank url skips the external check and is still handed to
                // HomeServiceWebViewActivity.
                if (!StringUtils.isNull(url)) {
                    if (TextFormatUtils.isExternalType(TextFormatUtils.getUrlType(url))) {//跳转外部浏览器
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // If no installed app handles the URL, the tap is ignored.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No handler for this URL; stay on the page.
                        }
                        // Returning true stops the WebView from navigating itself, whether or not
                        // another app opened the link.
                        return true;
                    }
                }
                // Every non-external link opens in HomeServiceWebViewActivity with an empty title
                // and sharing turned off, so this page stays where it is.
                Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "");
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        });
        webview.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
    }

    @Override
    protected void initExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            noticeId = extras.getString("noticeID");
        }
    }

    @Override
    protected String getTitleText() {
        // A null or empty title shows the default heading 公告.
        return !StringUtils.isEmpty(title) ? title : "公告";
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void initViews() {
        applyStatusBarColor();
        // In the app's older-user mode the title is enlarged to 22sp and the time to 18sp.
        if (ReaderApplication.getInstace().olderVersion) {
            title_tv.setTextSize(22);
            time_tv.setTextSize(18);
        }
    }

    @Override
    protected void initData() {
        // Fetches the notice once; the callback writes into the bound views and the WebView.
        FollowPresenter presenter = new FollowPresenter(this.context);
        presenter.getNoticeDetail(this.noticeId, new ResponseCallback<SocialDetailBean.infoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SocialDetailBean.infoBean data) {
                title_tv.setText(data.title);
                boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
                String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
                // The creation time is shown one of three ways: with the unified-format flag off
                // it becomes a relative time; with the flag on, a value containing T and ending in
                // Z goes through formatUtcTime with the configured pattern, and any other value
                // goes through formatTime with that pattern. A null or empty time is shown as
                // received.
                String time = data.creatTime;
                if (time == null || time.equals("")) {
                    time = data.creatTime;
                } else {
                    if (isUnifyPublishTimeFormat) {
                        if (time.contains("T") && time.endsWith("Z")) {
                            time = DateUtils.formatUtcTime(time, unifyPatternFormat);//统一文章发布时间格式。例如:yyyy-MM-dd
                        } else {
                            time = DateUtils.formatTime(time, unifyPatternFormat);
                        }
                    } else {
                        time = DateUtils.formatRelativeTime(time);
                    }
                }
                time_tv.setText(time);
                loadContent(data.content);
            }

            @Override
            public void onFail(SocialDetailBean.infoBean data) {

            }
        });
    }

    /**
     * Adds an inline word-break:break-all style to each opening <p> and <h1> to <h5> tag. Each
     * rule applies only when the string is longer than 7 characters and holds both that opening
     * and closing tag. Example: the bare <p></p> has length 7 and is returned unchanged. Tags that
     * already carry attributes, such as <p class=x>, are not matched, because only the exact bare
     * tag is replaced.
     */
    public String webViewBreak(String content) {
        // 给段落和标题加上自动换行样式，防止内容超出屏幕宽度。
        if (content.length() > 7 && content.contains("<p>") && content.contains("</p>")) {
            String oldStartP = "<p>";
            String newStartP = "<p style=\"word-break:break-all\">";
            // replaceAll takes a regex, but these tags contain no special characters, so every
            // literal occurrence is replaced.
            content = content.replaceAll(oldStartP, newStartP);
        }

        if (content.length() > 7 && content.contains("<h1>") && content.contains("</h1>")) {
            String oldStartP = "<h1>";
            String newStartP = "<h1 style=\"word-break:break-all\">";
            content = content.replaceAll(oldStartP, newStartP);
        }

        if (content.length() > 7 && content.contains("<h2>") && content.contains("</h2>")) {
            String oldStartP = "<h2>";
            String newStartP = "<h2 style=\"word-break:break-all\">";
            content = content.replaceAll(oldStartP, newStartP);
        }

        if (content.length() > 7 && content.contains("<h3>") && content.contains("</h3>")) {
            String oldStartP = "<h3>";
            String newStartP = "<h3 style=\"word-break:break-all\">";
            content = content.replaceAll(oldStartP, newStartP);
        }

        if (content.length() > 7 && content.contains("<h4>") && content.contains("</h4>")) {
            String oldStartP = "<h4>";
            String newStartP = "<h4 style=\"word-break:break-all\">";
            content = content.replaceAll(oldStartP, newStartP);
        }

        if (content.length() > 7 && content.contains("<h5>") && content.contains("</h5>")) {
            String oldStartP = "<h5>";
            String newStartP = "<h5 style=\"word-break:break-all\">";
            content = content.replaceAll(oldStartP, newStartP);
        }

        return content;
    }

    @Override
    protected int getLightTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_notice_detail_activity_layout;
    }

    @Override
    protected int getOlderLayoutId() {
        return 0;
    }

}
