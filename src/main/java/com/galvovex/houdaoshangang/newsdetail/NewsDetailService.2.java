package com.galvovex.houdaoshangang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.base.BaseAppCompatActivity;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.bean.EventResponse;
import com.galvovex.houdaoshangang.common.ActionTracker;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.bean.CommentBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleActionModel;
import com.galvovex.houdaoshangang.newsdetail.view.ArticleDetailView;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.pay.ui.PayPopupWindow;
import com.galvovex.houdaoshangang.pay.view.LoadingView;
import com.galvovex.houdaoshangang.util.StatisticsManager;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.m;
import com.iflytek.cloud.SpeechSynthesizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailService extends Service {
    /**
     * 新闻详情
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView, View.OnTouchListener, LoadingView, ArticleDetailView {

        /**
         * This static flag is shared by all instances and is cleared by the first pinch on a new
         * version.
         */
        public static boolean firstInFontChangeDialog = true;

        public BaseWebview mWebView;
        public String columnFullName;
        public int columnID;
        Column column;
        private Uri fileUri;
        private NewsDetailResponse newsDetailResponse;
        private int countPraise = 0;
        private int countComment = 0;
        private int discussClosed = 0;
        private String extraParam = "";
        private String articleSummary;
        // 两点的距离
        private double zoomScale = 0;
        private double zoomStartScale = 0;
        private String[] fontSizeText = {"小", "中", "大", "超大"};
        // 字体大小名称
        private String[] fontSizeStr = {"sm", "md", "lg", "hg"};
        /**
         * This is an index into fontSizeStr and fontSizeText; 1 is "md"/"中".
         */
        private int currentFontSize = 1;
        private String logoUrl = "";
        private int currentIndex = 0;
        private SpeechSynthesizer mTts = null;
        private boolean canOpenPickerDialog = true;
        private Handler handler = new Handler();
        private boolean isCollectedLoaded = false;
        private boolean isAnimStop = false;
        boolean audioListState = false;
        private boolean isAudio;
        private int audioRatio;
        private boolean isAudioDetailsInto;

        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

        private String articleSid, articleAid;

        private String articleSource, contentText;

        //分享时候用的图片地址
        private String lastUrl;
        private int newsId;
        private boolean fromGetui;
        private int currentPosition = 0;


        @Override
        protected void initExtras(Bundle extras) {
            if (null != extras) {
                column = (Column) extras.getSerializable("Column");
                columnID = extras.getInt("column_id");
                articleSid = extras.getString("column_url");
                praiseKey = extras.getString("type", "0");
                newsId = extras.getInt("news_id");
                articleSource = extras.getString("news_title");
                contentText = extras.getString("news_abstract");
                articleAid = extras.getString("leftImageUrl");
                countPraise = extras.getInt("countPraise");
                countComment = extras.getInt("countComment");
                discussClosed = extras.getInt("discussClosed");
                extraParam = extras.getString("article_version");
                currentIndex = extras.getInt("isactive");
                articleSummary = extras.getString("article_audiourl");
                columnFullName = extras.getString("columnFullName");
                logoUrl = extras.getString("logourl");
                fromGetui = extras.getBoolean("isFromGeTui", false);
                audioListState = extras.getBoolean("audioListState");
                dataList = (ArrayList<HashMap<String, String>>) extras.getSerializable("dataList");
                lastUrl = extras.getString("share_pic", "");
                isAudio = extras.getBoolean("isAudio");
                // audioRatio defaults to 1 when the extra is absent.
                audioRatio = extras.getInt("audioRatio", 1);
                isAudioDetailsInto = extras.getBoolean("isAudioDetailsInto", false);
            }
            // A non-empty magic_window_id other than the literal "null" overrides news_id. If
            // parsing throws, the commitBundle lines below are skipped too.
            try {
                String magic_window_id = this.getIntent().getStringExtra("magic_window_id");
                if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0)
                    newsId = Integer.parseInt(magic_window_id);
                commitBundle = extras;
                commitBundle.putInt("newsid", newsId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // 双指触屏
            if ((event.getAction() & 0xff) == MotionEvent.ACTION_POINTER_DOWN) {
                if (event.getPointerCount() == 2) {
                    zoomScale = pointerDistance(event);
                }
            } else if ((event.getAction() & 0xff) == MotionEvent.ACTION_POINTER_UP) {
                // On ACTION_POINTER_UP the count still includes the finger being lifted, so 2 here
                // means the pinch is ending with one finger left.
                if (event.getPointerCount() == 2) {
                    zoomStartScale = pointerDistance(event);
                    Logger.i("ACTION_POINTER_UP", zoomScale + " : " + zoomStartScale + " :" + (zoomStartScale - zoomScale));
                    String fontSize = mCache.getString("detailFontSize");

                    // New versions step from the in-memory currentFontSize. Older ones read the
                    // cached "detailFontSize" and fall back to "1" when it is not numeric.
                    if (isNewVersion()) {
                        firstInFontChangeDialog = false;
                        fontSize = "" + currentFontSize;
                    } else {
                        if (!StringUtils.isNumeric(fontSize)) {
                            fontSize = "1";
                        }
                    }
                    // The index must stay within 0..3, because it indexes fontSizeStr and
                    // fontSizeText in step. The guards below keep index ± 1 inside that range.
                    int fontSizeIndex = Integer.parseInt(fontSize);
                    // The finger gap must change by more than 100 px before the size moves one
                    // step. For example, 200 at start and 350 at lift gives +150, one step larger.
                    // Smaller changes do nothing.
                    if ((zoomStartScale - zoomScale) > 100) {// 双指放大
                        if (fontSizeIndex < fontSizeStr.length - 1) {
                            changeSize(fontSizeStr[fontSizeIndex + 1]);
                            m.j(getResources().getString(R.string.detail_cur_fontsize) + fontSizeText[fontSizeIndex + 1]);
                            mCache.put("detailFontSize", "" + (fontSizeIndex + 1));
                            currentFontSize = currentFontSize + 1;

                        } else if (fontSizeIndex == fontSizeStr.length - 1) {
                            m.j(getResources().getString(R.string.detail_cur_fontsize_big));
                        }
                        // The page script runs after every enlarging pinch, even when the size is
                        // already at its limit.
                        mWebView.loadUrl("javascript: swiperUpdateTranslate()", UrlUtils.getHeaders(mWebView.getUrl()));
                    } else if ((zoomStartScale - zoomScale) < -100) {// 双指缩小
                        if (fontSizeIndex > 0) {
                            changeSize(fontSizeStr[fontSizeIndex - 1]);
                            m.j(getResources().getString(R.string.detail_cur_fontsize) + fontSizeText[fontSizeIndex - 1]);
                            mCache.put("detailFontSize", "" + (fontSizeIndex - 1));
                            currentFontSize = currentFontSize - 1;
                        } else if (fontSizeIndex == 0) {
                            m.j(getResources().getString(R.string.detail_cur_fontsize_smaill));
                        }
                        mWebView.loadUrl("javascript: swiperUpdateTranslate()", UrlUtils.getHeaders(mWebView.getUrl()));
                    }
                }

            }
            // The event is always passed on, so pinch handling never consumes it from the page.
            return super.dispatchTouchEvent(event);
        }

        // 两点的距离
        private double pointerDistance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        /**
         * 修改字体大小
         *
         * @param fontsize sm、md、lg 或 hg
         */
        private void changeSize(String fontsize) {
            WebSettings localSettings = mWebView.getSettings();
            // Unknown names keep 110, the same value as "md". The numbers are WebView text zoom
            // percentages: 100, 110, 125 and 150.
            int i = 110;
            if ("sm".equals(fontsize)) {
                i = 100;
            } else if ("md".equals(fontsize)) {
                i = 110;
            } else if ("lg".equals(fontsize)) {
                i = 125;
            } else if ("hg".equals(fontsize)) {
                i = 150;
            }
            localSettings.setTextZoom(i);
        }

        private List<String> ttsPlayList = new ArrayList<>();

        private int ttsCurrentIndex = 0;
        private List<CommentBean> commentList = new ArrayList<>();
        private String praiseKey;
        private int progressMax = 100;


        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;

        /**
         * These defaults stay unless a parsed response replaces them.
         */
        private String payAmount = "0.66";
        private String praiseText = "觉得不错，赞赏一下~！";

        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;

        private boolean appreciatePending = false;
        private boolean canOpenPayList = true;
        private HashMap<String, String> articleParams;


        private void showPayPopup() {
            // Further popups are blocked until this one is dismissed.
            canOpenPayList = false;
            PayPopupWindow mPopupWindow = new PayPopupWindow(NewsDetailActivity.this, readApp.screenHeight, newsId + "");
            mPopupWindow.showAtLocation(findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    canOpenPayList = true;
                }
            });
        }


        private void pauseTts() {
            if (mTts != null) {
                mTts.pauseSpeaking();
                // isAnimStop is false while paused and true while speaking. The button text shows
                // the action now available.
                isAnimStop = false;
                setTtsButtonText(getResources().getString(R.string.detail_going));
            }

        }

        private void scanMediaFile() {
            //请求系统广播扫描文件并加入显示
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(fileUri);
            sendBroadcast(localIntent);
        }

        private void startTts(String url) {
            if (mTts != null) {
                // Html.fromHtml removes markup, so only plain text is spoken.
                mTts.startSpeaking(Html.fromHtml(url).toString(), mSynthListener);
            } else {
                m.j(getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }

        private void resumeTts() {
            if (mTts != null) {
                mTts.resumeSpeaking();
                isAnimStop = true;
                setTtsButtonText(getResources().getString(R.string.detail_pause));
            }
        }

        private String pendingUrl = null;


        private void parseNewsDetail(String result) {
            try {

                // The detail is parsed only once. A later result is ignored after
                // newsDetailResponse is set, but a null parse leaves the field empty so a later
                // result can still fill it.
                if (null != result && null == this.newsDetailResponse) {

                    this.newsDetailResponse = NewsDetailResponse.objectFromData(result);
                    if (newsDetailResponse == null) {
                        return;
                    }
                    this.payAmount = newsDetailResponse.praiseAmount;
                    this.praiseText = newsDetailResponse.praiseDescription;
                    // Share text and title come from the response only when no abstract arrived in
                    // the extras. An empty abstract falls back to the fixed share wording.
                    if (StringUtils.isEmpty(this.contentText)) {
                        this.contentText = this.newsDetailResponse.attAbstract;
                        if (this.contentText == null || this.contentText.toString().equals("")) {
                            this.contentText = getResources().getString(R.string.share_left_text)+"示例资讯"+getResources().getString(R.string.share_right_text);
                        }
                       articleSource= this.newsDetailResponse.title;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private ValueCallback<Uri[]> filePathCallback;
        private ValueCallback<Uri>uploadCallback;

        /**
         * Every branch hands exactly one value to the WebView callback. A null value reports a
         * cancelled chooser.
         */
        private void handleFileChooserResult(int resultCode, Intent data) {
            if(Activity.RESULT_OK == resultCode)
            {
                // The media scan is requested before the result is returned, so the chosen file is
                // indexed by the system.
                scanMediaFile();
                if(data != null)
                {
                    Uri uri = data.getData();
                    if(uri != null){
                        Uri[] results = new Uri[]{uri};
                        for (Uri result : results) {
                            String message = "系统返回URI：" + result.toString();
                        }
                        filePathCallback.onReceiveValue(results);
                    }
                    else
                    {
                        filePathCallback.onReceiveValue(null);
                    }
                }
                else
                {
                    String message = "自定义结果：" + fileUri.toString();
                    filePathCallback.onReceiveValue(new Uri[]{fileUri});
                }
            }
            else
            {
                filePathCallback.onReceiveValue(null);
            }
            // The callback is cleared after its single use, so a later chooser request must supply
            // a new one.
            filePathCallback = null;
        }

        private void handleUploadResult(int requestCode, Intent data) {
            if(Activity.RESULT_OK == requestCode)
            {
                scanMediaFile();
                if(data != null)
                {
                    Uri result = data.getData();

                    if(result != null){
                        String message = "系统返回URI："+result.toString();
                        uploadCallback.onReceiveValue(result);
                    }
                    else
                    {
                        uploadCallback.onReceiveValue(null);
                    }
                }
                else
                {
                    String message = "自定义结果："+fileUri.toString();
                    uploadCallback.onReceiveValue(fileUri);
                }
            }
            else
            {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = null;
        }


        /**
         * 点击收藏
         *
         * @param type 6收藏；7取消收藏
         */
        private void collectArticle(final String type) {

            ArticleActionModel.getInstance().submitAction(newsId + "", praiseKey, type, "0", new ResponseCallback<EventResponse>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess(EventResponse response) {
                    boolean issucess = response.isSuccess();
                    // "6" collects and "7" cancels. After a collect the button follows the server
                    // result, but after a cancel it always shows uncollected.
                    if ("6".equalsIgnoreCase(type)) {
                        StatisticsManager.getInstance().collectEvent(true, "" + columnID,
                                column != null ? "" + column.getColumnId() : "",
                                column != null ? column.getColumnName() : "", articleSource, "");
                        showCollectBtn(issucess);
                        ActionTracker.getInstance().recordCollect(columnFullName, "" + newsId);
                        String tips = issucess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail);
                        m.j(tips);
                    } else if ("7".equalsIgnoreCase(type)) {
                        StatisticsManager.getInstance().collectEvent(false, "" + columnID,
                                column != null ? "" + column.getColumnId() : "",
                                column != null ? column.getColumnName() : "", articleSource, "");
                        showCollectBtn(false);
                        String tips = getResources().getString(R.string.collect_cancle);
                        m.j(tips);
                    }

                }
                @Override
                public void onFailure(EventResponse response) {
                    m.j(getResources().getString(R.string.collect_fail));
                }
            });
        }


        private boolean dataReady;

        /**
         * dataReady is false only while the layout is being refreshed. The TTS bar is hidden
         * either way, and text is requested only when isCollectedLoaded is set.
         */
        private void refreshTtsLayout() {
            dataReady = false;
            if (isCollectedLoaded) {
                llDetailTTS.setVisibility(View.GONE);
                loadTtsText();
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            dataReady = true;
        }

        //加载文本
        private void loadTtsText() {
            // The script waits 150 ms, clones the content div and strips the video box plus the
            // jsTag selectors. It then splits the text on "。" and hands the pieces to the tts_text
            // bridge, or null on error.
            String txt = "function doGetTTSTextNew() {\n" +
                    "    try {\n" +
                    "        setTimeout(function () {\n" +
                    "            var wer = $('#doc-content-div').clone().find('.new-detail-video-box" + jsTag + "').remove().end().text().split('。');\n" +
                    "            tts_text.getTTSTextNew(wer || null);\n" +
                    "        }, 150)\n" +
                    "    } catch (e) {\n" +
                    "        tts_text.getTTSTextNew(null)\n" +
                    "    }\n" +
                    "}\n" +
                    "doGetTTSTextNew();";


            // evaluateJavascript is used where the device supports it; otherwise the script runs
            // as a javascript: URL.
            if (DeviceUtils.canEvaluateJavascript()) {
                mWebView.evaluateJavascript(txt, null);
            } else {
                appreciatePending = false;
                mWebView.loadUrl("javascript:" + txt, UrlUtils.getHeaders(mWebView.getUrl()));
            }


        }

        private boolean isHtmlLoaded = false;

        private void playNextTtsSegment() {
            // Blank segments are skipped by recursing to the next index. A null entry is passed on
            // to startTts. Once past the last index, the voice bar is hidden and playback stops.
            if (ttsCurrentIndex <= ttsPlayList.size() - 1) {
                pendingUrl = ttsPlayList.get(ttsCurrentIndex);
                if (pendingUrl != null && StringUtils.isEmpty(pendingUrl.trim())) {
                    ttsCurrentIndex = ttsCurrentIndex + 1;
                    playNextTtsSegment();
                } else {
                    Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-TTS-Play-Text:" + pendingUrl);
                    startTts(pendingUrl);
                }

            } else {
                //播放结束兼修改按钮显示
                layoutVoice.setVisibility(View.GONE);
                stopPlayback();
                m.j(getResources().getString(R.string.detail_nothave_playcontent));
            }
        }


        /**
         * The leading comma lets this be appended directly to the selector list inside find().
         */
        public String jsTag = ",link,mate,style,script,.article-tag__list";

        public void collectOperator(boolean action) {
            // Collecting needs a logged-in user; otherwise the one-key login flow opens instead.
            if ((ReaderApplication.getInstace()).isLogins) {
                if (action) {
                    collectArticle("6");
                } else {
                    collectArticle("7");
                }
            } else {
                new OneKeyLoginHelper(this, mContext, null);
            }
        }

        private Bitmap bitmap;
        private View contentView;
        /**
         * This runs on the main thread when an API result event arrives. The drawing cache and
         * bitmap are released only when both contentView and bitmap are set.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(EventMessages.ApiResultEvent event) {
            if (event != null && contentView != null && bitmap != null) {
                contentView.destroyDrawingCache();
                contentView.setDrawingCacheEnabled(false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                if (!StringUtils.isEmpty(event.message)) {
                    m.j(event.message);
                }
            }
        }

    }

}
