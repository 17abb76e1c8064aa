package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the carrier one-key login SDK (not served here): a sign-in service, so a token
// request always reports failure ("600009", carrier unavailable) to the listener; no token is ever made.
public class PhoneNumberAuthHelper {
    public static final String CODE_UNAVAILABLE = "600009";

    private TokenResultListener listener;
    private final PnsReporter reporter = new PnsReporter();

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable() {
    }

    public void getLoginToken(Context context, int timeout) {
        if (listener == null) return;
        try {
            listener.onTokenFailed(new JSONObject().put("code", CODE_UNAVAILABLE)
                    .put("msg", "one-key login is not available").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
