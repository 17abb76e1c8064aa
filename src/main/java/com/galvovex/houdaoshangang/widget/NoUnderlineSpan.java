/*
 * An UnderlineSpan whose paint step turns the underline off, so the span's text is drawn without
 * one.
 */
package com.galvovex.houdaoshangang.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

// 重写UnderlineSpan
public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false); // 取消下划线
    }
}
