/*
 * Handles a tap on a recommended column's subscribe button. A user who is not logged in, or is
 * logged in without account info, is sent to OneKeyLoginHelper, and an account that must bind a
 * phone is sent there with phone-binding flags. Otherwise the toggle starts by asking ApiClient
 * for a token, and SubscribeRequestCallback carries uid, cid and type on to the signed post.
 */
package com.galvovex.houdaoshangang.subscribe.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.bean.RecSubColumn;
import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SubscribeClickListener implements View.OnClickListener {
    final SubAdapter subAdapter; final RecSubColumn.RecSubsBean recSub; final SubAdapter.ViewHolderOneSubRec holder; final List subList;

    SubscribeClickListener(SubAdapter subAdapter, RecSubColumn.RecSubsBean recSub, SubAdapter.ViewHolderOneSubRec holder, List subList) {
        this.subAdapter = subAdapter; this.recSub = recSub; this.holder = holder; this.subList = subList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (ReaderApplication.getInstace().isLogins) {
            Account account = ReaderApplication.getInstace().getAccountInfo();
            if (account == null) { new OneKeyLoginHelper(subAdapter.activity, subAdapter.context, null); return; }
            // Phone binding is required only when uType is above 0, the mobile number is empty and
            // the config flag isMustBingPhone is on.
            if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper(subAdapter.activity, subAdapter.context, bundle, true);
            } else {
                String uid = String.valueOf(account.getUid());
                String cid = String.valueOf(recSub.getColumnID());
                // A column already subscribed sends "0" and an unsubscribed one sends "1";
                // SubscribeResponseCallback later treats a reply type of "0" as now unsubscribed.
                String type = recSub.isIsSubscribed() ? "0" : "1";
                ApiUrls.getDeviceId();
                Map<String, String> map = new HashMap<>();
                try {
                    // If starting the token request throws, the exception is printed and the tap
                    // otherwise does nothing.
                    ApiClient.getInstance().requestToken(new SubscribeRequestCallback(this, uid, cid, type));
                } catch (Exception e) { e.printStackTrace(); }
            }
        } else {
            new OneKeyLoginHelper(subAdapter.activity, subAdapter.context, null);
        }
    }
}
