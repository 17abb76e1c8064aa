package com.mobile.auth.gatewayauth;

// Stand-in for the carrier one-key login SDK's token listener (not served here).
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
