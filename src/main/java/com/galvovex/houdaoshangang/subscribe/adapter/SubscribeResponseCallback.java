/*
 * Final step of the subscribe toggle. It decrypts the post reply with the request's nonce and
 * device id and parses it into FolSubscribeBean. For each entry in its cids list it updates the
 * tapped button and the matching subList bean, shows a toast and posts two EventBus events. The
 * reply's type decides the new state: "0" means now unsubscribed, and any other value means
 * subscribed. Network failures and empty replies change and show nothing.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.graphics.drawable.GradientDrawable;

import com.galvovex.houdaoshangang.R;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.EventMessages;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean;
import com.galvovex.houdaoshangang.util.DensityUtils;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SubscribeResponseCallback implements ResponseCallback<String> {
    final SubscribeRequestCallback requestCallback; final String nonce; final String deviceId;

    SubscribeResponseCallback(SubscribeRequestCallback requestCallback, String nonce, String deviceId) {
        this.requestCallback = requestCallback; this.nonce = nonce; this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(String str) {
        if (!StringUtils.isEmpty(str)) {
            String datas = StringUtils.decryptResponse(nonce, deviceId, str);
            FolSubscribeBean folSubscribeBean = FolSubscribeBean.objectFromData(datas);
            // A null bean or a null cids list skips all updates and toasts.
            if (folSubscribeBean != null && folSubscribeBean.getCids() != null) {
                // Index i is used both in cids and in subList, so the i-th cid is taken to match
                // the i-th listed column, while every successful entry restyles the one button
                // held by the holder.
                for (int i = 0; i < folSubscribeBean.getCids().size(); i++) {
                    if (folSubscribeBean.getCids().get(i).isSuccess()) {
                        // Example: with one cid that succeeds and type "0", the button shows
                        // sub_jdy in themeColor with a 1 dp themeColor border, and subList[0]
                        // becomes unsubscribed.
                        if (folSubscribeBean.getType().equals("0")) {
                            requestCallback.clickListener.holder.subColItemDyIv.setText(requestCallback.clickListener.subAdapter.context.getResources().getString(R.string.sub_jdy));
                            requestCallback.clickListener.holder.subColItemDyIv.setTextColor(requestCallback.clickListener.subAdapter.themeColor);
                            // The button background must be a GradientDrawable, or this cast
                            // throws ClassCastException.
                            GradientDrawable background = (GradientDrawable) requestCallback.clickListener.holder.subColItemDyIv.getBackground();
                            background.setStroke(DensityUtils.dp2px(requestCallback.clickListener.subAdapter.context, 1.0F), requestCallback.clickListener.subAdapter.themeColor);
                            requestCallback.clickListener.holder.subColItemDyIv.setBackgroundDrawable(background);
                            ((RecSubColumn.RecSubsBean) requestCallback.clickListener.subList.get(i)).setIsSubscribed(false);
                        } else {
                            // Any type other than "0" takes the subscribed look: sub_ydy text in
                            // text_color_999 with a text_color_aaa border.
                            requestCallback.clickListener.holder.subColItemDyIv.setText(requestCallback.clickListener.subAdapter.context.getResources().getString(R.string.sub_ydy));
                            requestCallback.clickListener.holder.subColItemDyIv.setTextColor(requestCallback.clickListener.subAdapter.context.getResources().getColor(R.color.text_color_999));
                            GradientDrawable background = (GradientDrawable) requestCallback.clickListener.holder.subColItemDyIv.getBackground();
                            background.setStroke(DensityUtils.dp2px(requestCallback.clickListener.subAdapter.context, 1.0F), requestCallback.clickListener.subAdapter.context.getResources().getColor(R.color.text_color_aaa));
                            requestCallback.clickListener.holder.subColItemDyIv.setBackgroundDrawable(background);
                            ((RecSubColumn.RecSubsBean) requestCallback.clickListener.subList.get(i)).setIsSubscribed(true);
                        }
                        ToastUtils.show( "" + folSubscribeBean.getCids().get(i).getMsg());
                        // TextFlagEvent carries the type sent in the request, while ShareEvent
                        // carries the cid and the type from the reply.
                        EventBus.getDefault().post(new EventMessages.TextFlagEvent(requestCallback.type, true));
                        EventBus.getDefault().post(new EventMessages.ShareEvent(true, folSubscribeBean.getCids().get(i).getCid(), folSubscribeBean.getType()));
                    } else {
                        // A failed entry shows its own message, or 订阅失败 when that message is
                        // empty, and leaves the button and subList alone.
                        ToastUtils.show(StringUtils.isEmpty(folSubscribeBean.getCids().get(i).getMsg()) ? "订阅失败" : folSubscribeBean.getCids().get(i).getMsg());
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {}

    @Override
    public void onFail(String msg) {}
}
