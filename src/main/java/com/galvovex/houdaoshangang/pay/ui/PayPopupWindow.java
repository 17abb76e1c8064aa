package com.galvovex.houdaoshangang.pay.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;

/**
 * The list of readers who rewarded an article. No payment service is reachable from the app: its
 * stand-in answers unpaid, so the list is empty.
 */
public class PayPopupWindow extends PopupWindow {

    public PayPopupWindow(Activity activity, int screenHeight, String newsId) {
        super(LayoutInflater.from(activity).inflate(R.layout.pay_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_pay_list_empty)).setText(R.string.pay_list_empty);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
    }
}
