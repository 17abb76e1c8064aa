/*
 * Posts login requests through the shared ApiClient and returns the outcome to a LoginView.
 * Account login and third-party login share one post(). It parses the reply with Gson into an
 * Account, and for third-party logins it fills in the avatar and marks the account. Call start()
 * before the logins: it sets the shared client's retryCount to 0.
 */
package com.galvovex.houdaoshangang.user.presenter;

import android.content.Context;

import com.galvovex.houdaoshangang.api.UserApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.network.api.client.ApiClient;
import com.galvovex.houdaoshangang.user.view.LoginView;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Account login (loginDy) and third-party login (loginByOtherDy) against the user center. The
 * reply is the account JSON; the view gets it through loginComplete, a null account when the
 * reply cannot be read.
 */
public class UserCenterPresenter {

    private Context context;
    private LoginView view;

    public UserCenterPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        // retryCount belongs to the ApiClient singleton, so this value applies to every request
        // made through it, not only to logins.
        ApiClient.getInstance().retryCount = 0;
    }

    public void login(HashMap<String, String> params) {
        // Passes no photo and false, so the reply is handed on as parsed, with nothing added.
        post(UserApiUrls.getInstance().getLoginUrl(), params, null, false);
    }

    /**
     * The third-party avatar becomes the account's face when the server has none.
     */
    public void loginThirdParty(HashMap params, String userPhoto) {
        // true marks the account parsed from the reply as a third-party login.
        post(UserApiUrls.getInstance().getLoginByOtherUrl(), params, userPhoto, true);
    }

    /**
     * userPhoto and isLoginOthers are final because the anonymous callback reads them after post()
     * returns.
     */
    private void post(String url, HashMap params, final String userPhoto, final boolean isLoginOthers) {
        ApiClient.getInstance().post(url, params, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                // With no view there is no one to report to, and the reply is not even parsed.
                if (view == null) {
                    return;
                }
                Account account = null;
                try {
                    // Parsing is wrapped so that a reply Gson cannot read leaves account null
                    // instead of throwing. The view then receives null.
                    account = new Gson().fromJson(data, Account.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The third-party photo is only a fallback. A face URL sent by the server wins,
                // and the photo is used only when that URL is null or empty.
                if (account != null && isLoginOthers && StringUtils.isEmpty(account.getFaceUrl())) {
                    account.setFaceUrl(userPhoto);
                }
                if (account != null && isLoginOthers) {
                    account.setIsThirdPartyLogin(true);
                }
                // Loading is hidden before the result is handed over, so loginComplete starts with
                // no loading shown.
                view.hideLoading();
                view.loginComplete(account, isLoginOthers);
            }

            @Override
            public void onFail(String msg) {
                // Every failure is shown as a network error, and msg is not passed to the view.
                if (view != null) {
                    view.hideLoading();
                    view.showNetError();
                }
            }
        });
    }
}
