// Stand-in for RichText's configuration builder (com.zzhoujay:richtext, not served): into(...) renders the HTML
// with Html.fromHtml, routes link taps to the OnUrlClickListener and reports done. Images are not fetched
// (they take no room), so size and scale type are kept but unused.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichTextConfig {

    public static class RichTextConfigBuild {
        private final String source;
        private boolean autoFix, autoPlay, gray;
        private ImageHolder.ScaleType scaleType;
        private int width, height;
        private OnUrlClickListener urlClick;
        private Callback callback;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /**
         * autoFix and autoPlay are only stored here and into(...) never reads them, whereas the
         * library uses them to fit images to the view and to start animated images.
         */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            this.autoFix = autoFix;
            return this;
        }

        public RichTextConfigBuild autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /** Renders the text in grey tones (the app's grey theme). */
        public RichTextConfigBuild gray(boolean gray) {
            this.gray = gray;
            return this;
        }

        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public RichTextConfigBuild size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public RichTextConfigBuild urlClick(OnUrlClickListener urlClick) {
            this.urlClick = urlClick;
            return this;
        }

        public RichTextConfigBuild done(Callback callback) {
            this.callback = callback;
            return this;
        }

        public void into(TextView textView, Context context) {
            Html.ImageGetter noImages = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String src) {
                    Drawable empty = new ColorDrawable(0);
                    empty.setBounds(0, 0, 0, 0);
                    return empty;
                }
            };
            Spanned html = Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY, noImages, null);
            SpannableStringBuilder text = new SpannableStringBuilder(html);
            for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
                text.removeSpan(span);
                text.setSpan(new URLSpan(span.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        if (urlClick == null || !urlClick.urlClicked(getURL())) {
                            super.onClick(widget);
                        }
                    }
                }, start, end, flags);
            }
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            if (gray) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                textView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            if (callback != null) {
                // This stub reports done with true as soon as the text is set, because it loads no
                // image; the library calls done once its image loading has finished.
                callback.done(true);
            }
        }
    }
}
