package com.galvovex.houdaoshangang.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;
import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.audio.manager.AudioPlayerManager;
import com.galvovex.houdaoshangang.base.BaseWebview;
import com.galvovex.houdaoshangang.base.CommentBaseActivity;
import com.galvovex.houdaoshangang.bean.Column;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticleStatDyBean;
import com.galvovex.houdaoshangang.newsdetail.bean.CommentBean;
import com.galvovex.houdaoshangang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.houdaoshangang.newsdetail.service.AudioService;
import com.galvovex.houdaoshangang.newsdetail.view.AudioStateListener;
import com.galvovex.houdaoshangang.newsdetail.view.NewsDetailView;
import com.galvovex.houdaoshangang.pay.payment.LoadingView;
import com.galvovex.houdaoshangang.util.BitmapUtils;
import com.galvovex.houdaoshangang.util.NetworkUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.widget.TypefaceTextView;
import com.galvovex.houdaoshangang.widget.materialdialogs.MaterialDialog;
import com.hjq.toast.m;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailService extends Service {
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView, View.OnTouchListener, LoadingView, AudioStateListener {

        Column column;

        private int priseStatus;
        boolean hasLoaded;

        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        /**
         * Sticky, so an event posted before this activity registered is still delivered on the
         * main thread. It is ignored when the flag is false or the page is not created yet.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void subFreshH5(EventMessages.TextFlagEvent flag) {
            if (!flag.flag || mWebView == null) {
                return;
            }
            // The pending state is cleared before the page's subChangeTog script is called, using
            // headers for the current page URL.
            appreciatePending = false;
            mWebView.loadUrl("javascript: subChangeTog()", UrlUtils.getHeaders(mWebView.getUrl()));
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected int getDarkTheme() {
            return R.style.TopicDetailTheme_Dark;
        }

        @Override
        protected boolean hasToolbar() {
            return false;
        }

        @Override
        protected boolean isFullScreen() {
            return false;
        }

        @Override
        protected int getLightTheme() {
            return R.style.TopicDetailTheme;
        }

        @Override
        protected boolean shouldAnimateEnter() {
            return true;
        }

        @Override
        protected boolean shouldAnimateExit() {
            return true;
        }


        @Override
        protected int getOlderLayoutId() {
            return R.layout.activity_newdetail_older;
        }

        public boolean touch = true;

        @Override
        protected void initCommitData(Bundle savedInstanceState) {
        }

        public void onItemClick(View v) {
        }


        /**
         * These methods are exposed to the page's script through the WebView.
         */
        public class JsBridge {

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void androidTouch(boolean isScroll) {
                // touch is false while the page reports that it is scrolling.
                touch = !isScroll;
            }

            @JavascriptInterface
            public void getJsTag(String jsStr) {
                // An empty report keeps the current selector list.
                if (!StringUtils.isNullOrEmpty(jsStr))
                    jsTag = jsStr;
            }

            @JavascriptInterface
            public void getJsonStr(String jsonStr) {
                if (!StringUtils.isNullOrEmpty(jsonStr)) {
                    handleJsonResult(jsonStr);
                }
            }

            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void getTTSText(String TTSText) {
                // JavascriptInterface methods are called on a WebView thread. The list updates are
                // posted to the UI thread so they do not race with playback code that reads them
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + TTSText);
                        Pattern p = Pattern.compile("[;。？！?!]");

                        // The page sends segments joined by "&&". Each segment is split into
                        // sentences at ; 。 ？ ！ ? or !, and each delimiter is put back on the
                        // sentence it ended. For example, "好。再见！" gives "好。" and "再见！".
                        ttsSegments = TTSText.split(Pattern.quote("&&"));
                        for (int i = 0; i < ttsSegments.length; i++) {
                            String str = ttsSegments[i];
                            Logger.d(activityName, activityName + "-str---------tts:" + str);
                            Matcher m = p.matcher(str);
                            String[] tta = p.split(str);
                            if (tta.length > 0) {
                                for (int j = 0; j < tta.length; j++) {
                                    if (m.find()) {
                                        tta[j] = tta[j] + m.group();
                                    }
                                }
                            }
                            for (int j = 0; j < tta.length; j++) {
                                String ttsSingle = null;
                                if (tta[j] != null)
                                    ttsSingle = tta[j].trim();
                                if (ttsSingle != null && !StringUtils.isEmpty(ttsSingle.trim())) {
                                    Logger.d(activityName, activityName + "-strttsSingle------:" + ttsSingle);
                                    // The bean id is the segment index as text, so every sentence
                                    // from segment 0 gets "0".
                                    CommentBean commentBean = new CommentBean("" + i, ttsSingle);
                                    // The lists are added to and never cleared here, so a second
                                    // call adds to what the first left. Blank sentences are
                                    // skipped.
                                    ttsPlayList.add(ttsSingle);
                                    commentList.add(commentBean);
                                }
                            }

                            // ttsContents holds whole segments, while ttsPlayList holds single
                            // sentences.
                            if (!StringUtils.isEmpty(str)) {
                                Logger.d(activityName, activityName + "-strtts:" + str);
                                ttsContents.add(str);
                            }
                        }
                        for (String t : ttsContents) {
                            Logger.d(activityName, activityName + "-tts-content:" + t);
                        }

                    }
                });
            }


            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            public void getTTSTextNew(String[] ttsContents2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + ttsContents2);
                        if (ttsContents2 != null && ttsContents2.length > 0) {
                            for (int i = 0; i < ttsContents2.length; i++) {
                                // Each entry goes into both lists unchanged, with no sentence
                                // splitting.
                                ttsContents.add(ttsContents2[i]);
                                ttsPlayList.add(ttsContents2[i]);
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void pauseTtsPlay() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayerManager.setPlaying(false);
                        //停止播放
                        isTtsPendingStop = true;
                        if (audioPlaying) {
                            if (audioBinder != null)
                                audioBinder.getService().pause();
                        } else {
                            resetVoiceIcon();
                        }
                    }
                });
            }
        }

        /**
         * This default is used until the page reports its own list through getJsTag.
         */
        public String jsTag = ",link,mate,style,script,.article-tag__list";

        public void getArticleStatDy(ArticleStatDyBean articleStat) {
        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        public void stopandKillAudio() {
            // Clears the playing flag before hiding the voice bar.
            audioPlaying = false;
            layoutVoice.setVisibility(View.GONE);
        }

        @Override
        public void initAudioList(boolean isSpeaking, ArrayList<HashMap<String, String>> editorVoiceList) {

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        @SuppressLint("ClickableViewAccessibility")
        @OnTouch({R.id.webview})
        public boolean onTouchEvent(View v) {
            return true;
        }

        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;

        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        @BindView(R.id.layout_error)
        public LinearLayout layoutError;

        @BindView(R.id.img_error)
        ImageView errorIv;

        public BaseWebview mWebView;

        AnimationDrawable voiceAnimation;

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showError(boolean isShow, final Throwable throwable) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (isShow) {
                        // Saturation 0 turns the error image grayscale. This applies only to the
                        // gray theme.
                        if (themeData.themeGray == 1) {
                            //设置灰色
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                            errorIv.setColorFilter(filter);
                        }
                    }
                }
            });
        }


        @Override
        public void showError(String errorMsg) {

        }

        @Override
        public void showNetError() {

        }

        @Override
        public void showException(String errorMsg) {

        }

        private AudioService.AudioBinder audioBinder;

        private boolean audioPlaying;

        private int currentIndex = 0;
        private boolean appreciatePending = false;

        private boolean isPlaying = true;

        private Handler handler = new Handler();
        private boolean animationStarted = false;//是否已经启动动画
        private boolean isSpeaking2;

        private boolean isTtsPendingStop = false;


        Pattern amountPattern;

        private String[] ttsSegments;


        public void showPayDialog() {
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .customView(R.layout.home_pay_view2, false)
                    .c(false)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .z();
            // With no article response, payAmount becomes "" here.
            payAmount = newsDetailResponse != null ? newsDetailResponse.praiseAmount : "";
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View view = dialog.getCustomView();

            if (view != null) {

                ImageView payIV = (ImageView) view.findViewById(R.id.pay_view_iv);

                final EditText tv = (EditText) view.findViewById(R.id.pay_view_amount_tv2);
                final EditText etAmount = (EditText) view.findViewById(R.id.pay_view_amount_tv);
                // praiseAmount must parse as a double. It is shown rounded half-up to two places,
                // so 1.5 shows as "1.50".
                double amount = Double.parseDouble(payAmount);
                BigDecimal bigDecimal = new BigDecimal(amount);
                etAmount.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                //设置限制
                etAmount.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                        String str = source.toString();
                        String etStr = dest.toString();
                        if (TextUtils.isEmpty(str)) {
                            return "";
                        }
                        // The whole typed chunk must be digits and dots. A pasted "1a" fails the
                        // match and is dropped.
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);//正则
                        //已经输入小数点的情况下，只能输入数字
                        if (etStr.contains(".")) {
                            if (!matcher.matches()) {
                                return "";
                            } else {
                                if ((".").equals(source)) {//已经存在小数点的情况下，不能输入小数点
                                    return "";
                                }
                                //检验总和
                                if (Double.parseDouble(etStr + str) > 10000) {
                                    return dest.subSequence(dstart, dend);
                                }
                                //小数点后两位约束
                                int index = etStr.indexOf(".");//小数点下标
                                // This is the number of characters between the dot and the end of
                                // the edit. For "12.3" with the cursor at the end, index is 2 and
                                // dend is 4, giving 2.
                                int length = dend - index; //小数点后长度
                                if (dest.toString() != null && dest.toString().length() > 0 && dest.toString().contains(".")) {
                                    String dests[] = dest.toString().split("\\.");

                                    // An edit before or at the dot changes the integer part. That
                                    // edit is refused when the rebuilt number would exceed 10000.
                                    if (dstart <= dest.toString().indexOf(".") ) {//修改整数
                                        if (dend > 0 && Double.parseDouble(dests[0].substring(0, dend - 1) + str +  dests[0].substring( dend - 1, dests[0].length()) )  > 10000)
                                            return "";
                                    } else {//修改小数
                                        // An edit after the dot is refused once two decimals
                                        // exist. For example, "5.25" takes no third decimal digit.
                                        if (dests.length > 1 && dests[dests.length - 1].length() >= 2) {
                                            return "";
                                        }
                                    }
                                }

                                if (length > 10) {
                                    return dest.subSequence(dstart, dend);
                                }
                            }
                        } else {
                            // A dot typed into an empty field becomes "0.", so the text always
                            // starts with a digit.
                            if (source.equals(".") && dest.toString().length() == 0) {
                                //第一个输入小数点，前面自动补0
                                return "0.";
                            }
                            // Without a dot, no further input is taken once the current value
                            // exceeds 10000.
                            if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                                return "";
                            }
                            String dests[] = dest.toString().split("\\.");
                            //修改整数值
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000)
                                    return dest.subSequence(dstart, dend);
                            } else {//小数点后面修改小数
                                //在小数点后输入 如果超过两位小数，则不让输入
                                if (dests.length > 1 && dests[dests.length - 1].length() >= 2) {
                                    return "";
                                    //如果修改是小数点则不让输入
                                } else if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                    return "";
                                }
                            }
                        }
                        // The old text and the new input together may hold at most 10 characters.
                        if ((etStr + str).length() > 10) {
                            return dest.subSequence(dstart, dend);
                        }

                        if (Double.parseDouble(etStr + str) > 10000) {
                            return dest.subSequence(dstart, dend);
                        }
                        // The accepted result keeps the replaced span and puts the input after it.
                        // For a plain insertion the span is empty, so only the input goes in.
                        return dest.subSequence(dstart, dend) + str;
                    }
                }});
                ImageView closeIV = (ImageView) view.findViewById(R.id.pay_view_close_iv);
                closeIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                final TextView sureTV = (TextView) view.findViewById(R.id.pay_view_sure_tv);
                sureTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commas are stripped before parsing, so "1,000" is read as 1000.
                        payAmount = etAmount.getText().toString().trim();
                        if (!StringUtils.isEmpty(payAmount)) {
                            if (payAmount.contains(",")) {

                                payAmount = payAmount.replaceAll(",", "");
                                String[] str = payAmount.split(",");
                                payAmount = "";
                                for (String s : str) {
                                    payAmount += s;
                                }
                            }
                        } else {
                            m.j(context.getResources().getString(R.string.pay_no_amount_tip));
                            return;
                        }
                        double amount = Double.valueOf(payAmount);
                        // Only 0 < amount ≤ 9999.99 closes the dialog. Zero or below shows a tip.
                        // Anything above returns silently and leaves the dialog open, even though
                        // the filter lets values up to 10000 be typed.
                        if (amount <= 0.00) {
                            m.j(context.getResources().getString(R.string.pay_no_amount_tip));
                            return;
                        } else if (amount > 0 && amount <= 9999.99) {
                            dialog.dismiss();
                        } else {
                            return;
                        }
                        // This runs only after the dialog has closed. Without an account it opens
                        // one-key login and flags that the request came from the detail page.
                        if (getAccountInfo() == null) {//如果没有登录 跳转到登录界面
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            bundle.putBoolean("isRedirectLogin", true);
                            new OneKeyLoginHelper(NewsDetailActivity.this, context, bundle);
                        }
                    }
                });

                TextView cancel = (TextView) view.findViewById(R.id.pay_view_cancel_tv);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // In the gray theme the image goes grayscale and both amount fields turn grey. The
                // button colours below apply in every theme.
                if (themeData.themeGray == 1) {
                    //设置灰色
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                    payIV.setColorFilter(filter);
                    etAmount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    tv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                }
                cancel.setTextColor(dialogColor);
                sureTV.setTextColor(dialogColor);
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        event.getRepeatCount();
                    }
                    // Returning false leaves the back key to the dialog's default handling.
                    return false;
                }
            });
        }

        public void showPriseBtn(boolean isPriseBtn) {
            // The count is shown unless priseStatus is 1. The praise and cancel buttons are always
            // shown one at a time.
            if (praiseNumTV.getVisibility() != View.VISIBLE && priseStatus != 1) {
                praiseNumTV.setVisibility(View.VISIBLE);
            }
            praiseBtn.setVisibility(isPriseBtn ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPriseBtn ? View.VISIBLE : View.GONE);

            Drawable maoDian_flag_other = getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press);
            Bitmap maoDian_icon_other = BitmapUtils.drawableToBitmap(maoDian_flag_other);
            // The pressed praise icon is tinted with dialogColor, so it matches the dialog
            // buttons.
            Bitmap ffff2 = BitmapUtils.tintBitmap(maoDian_icon_other, dialogColor);
            Drawable newDrawable = new BitmapDrawable(ffff2);
            praiseCancleBtn.setBackgroundDrawable(newDrawable);
        }

        @Override
        public void showToast(final String toast) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m.j(toast);
                }
            });

        }

        private String payAmount = "0.66";


        private NewsDetailResponse newsDetailResponse;

        public void ttsPlayController() {
            if (newsDetailResponse == null) {
                return;
            }
            // Nothing happens until the article response exists and dataReady is set.
            if (!dataReady) {
                return;
            }
            // While speaking, a running animation means pause, and a stopped one means resume.
            if (isSpeaking2) {
                if (animationStarted) {
                    Logger.d(activityName, activityName + "--tts - pause");
                    isPaused();
                } else {
                    //恢复，重新设置状态、UI
                    Logger.d(activityName, activityName + "--tts - resume");
                    resumePlayback();
                }
            } else {
                Logger.d(activityName, activityName + "--tts - start paly");
                ttsCurrentIndex = 0;
                // With the index just reset to 0, playback starts only when ttsPlayList has at
                // least one sentence. Otherwise the voice bar is hidden and a no-content tip is
                // shown.
                if (ttsCurrentIndex >= 0 && ttsPlayList.size() > ttsCurrentIndex) {
                    Logger.d(activityName, activityName + ",currentTTSContent:" + pendingUrl);
                    startTtsPlayback();
                } else {
                    //未找到播放片段，提示
                    layoutVoice.setVisibility(View.GONE);
                    stopPlayback();
                    m.j(getResources().getString(R.string.detail_nothave_playcontent));
                }
            }
        }

        private List<String> ttsContents = new ArrayList<>();
        private List<String> ttsPlayList = new ArrayList<>();
        private List<CommentBean> commentList = new ArrayList<>();

        private String pendingUrl = null;
        private int ttsCurrentIndex = 0;

        private int fontSizeIndex2 = 0;

        private boolean dataReady;

        private boolean loadFinished = false;
    }
}
