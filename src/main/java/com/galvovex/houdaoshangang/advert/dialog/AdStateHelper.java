/*
 * Asks for a column's adverts and records the column in the application-wide map before the reply
 * arrives. It then shows the first type-12 item as an image dialog. The request callback drives
 * show, which does nothing when the activity is finishing or a dialog is already up. Tapping the
 * image closes the dialog and opens the advert through ContentNavigator. The dialog field is the
 * only state, and isAdHandled reads it.
 */
package com.galvovex.houdaoshangang.advert.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.adv.bean.ColumenAdvBean;
import com.galvovex.houdaoshangang.advert.presenter.ColumnAdvRequest;
import com.galvovex.houdaoshangang.common.ContentNavigator;
import com.galvovex.houdaoshangang.digital.ResponseCallback;

/**
 * The popup advert of a column (ad type 12), shown once per column and app run: the column id
 * goes into ReaderApplication.advMap when its adverts are asked for.
 */
public class AdStateHelper {
    private final Context context;
    private final Activity activity;
    private Dialog dialog;

    AdStateHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public boolean isAdHandled() {
        return dialog != null && dialog.isShowing();
    }

    public void markAdShown(String columnId) {
        // Marked before the request, so the column counts as handled even when the reply fails or
        // holds no popup.
        ReaderApplication.getInstace().advMap.put(columnId, true);
        new ColumnAdvRequest().load(columnId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                ColumenAdvBean bean = result == null ? null : ColumenAdvBean.objectFromData(result);
                if (bean == null || !bean.getSuccess() || bean.getList() == null) {
                    return;
                }
                for (ColumenAdvBean.ListBean item : bean.getList()) {
                    // Only the first type-12 item is shown; later ones in the list are ignored.
                    if (item.getType() == 12) {
                        show(item);
                        return;
                    }
                }
            }

            @Override
            public void onFail(String msg, String event) {
            }
        });
    }

    private void show(final ColumenAdvBean.ListBean item) {
        // A second reply that arrives while a dialog is showing is dropped rather than stacking
        // another dialog.
        if (activity.isFinishing() || isAdHandled()) {
            return;
        }
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(item.getImgUrl()).into(imageView);
        dialog = new Dialog(activity);
        dialog.setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ContentNavigator.openAdvItem(activity, item);
            }
        });
        dialog.show();
    }
}
