package com.aliplayer.model.tipsview;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for the Aliyun player view's tips layer (not served here): an empty layer shown for the
// replay tip and hidden again; its back button is never drawn.
public class TipsView extends FrameLayout {
    private boolean isFull;
    private OnBackClickListener onBackClickListener;

    public TipsView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public void setOnBackClickListener(OnBackClickListener l) {
        onBackClickListener = l;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public void showReplayTipView() {
        setVisibility(VISIBLE);
    }

    public void hideErrorTipView() {
        setVisibility(GONE);
    }
}
