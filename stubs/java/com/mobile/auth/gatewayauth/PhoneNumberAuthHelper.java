package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the carrier one-key login SDK (not served here): a sign-in service. The carrier knows the SIM's
// number: a token request hands back (600000) the device's line number as the token, which the news server
// stand-in takes for the phone; with no number to read (none set, or no READ_PHONE_STATE) it reports failure
// ("600009", carrier unavailable) to the listener.
public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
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
        String number = null;
        try {
            number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            // no permission to read the number: the carrier is unavailable
        }
        try {
            if (number != null && !number.isEmpty())
                listener.onTokenSuccess(new JSONObject().put("code", CODE_SUCCESS).put("token", number).toString());
            else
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
