package com.galvovex.houdaoshangang.activites.util;

import android.graphics.Color;
import android.widget.TextView;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.activites.bean.ActivitesDetailsBean;

/**
 * The sign-up button of an activity from its state: 1 the user can sign up, 2 the user signed up and
 * can cancel, 0 neither (sign-up not open yet or closed).
 */
public class ActivitesStatusHelper {
    public static int bindSignUpButton(ActivitesDetailsBean bean, TextView button, int color) {
        ActivitesDetailsBean.InfoBean info = bean.getInfo();
        int state;
        String text;
        if (info.getIsEnter() == 1) {
            state = 2;
            text = button.getContext().getString(R.string.activites_cancel_sign_up);
        } else if (info.getEnterStatus() == 1) {
            state = 1;
            text = info.getActiveType() == 2
                    ? button.getContext().getString(R.string.activites_sign_up_points, info.getActiveIntegral())
                    : button.getContext().getString(R.string.activites_sign_up);
        } else {
            state = 0;
            text = button.getContext().getString(info.getEnterStatus() == 0 ? R.string.activites_sign_up_not_open
                    : R.string.activites_sign_up_closed);
        }
        button.setText(text);
        button.setEnabled(state != 0);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(state == 0 ? Color.GRAY : color);
        return state;
    }
}
