package com.mobile.auth.gatewayauth;

// Stand-in for the one-key login SDK's reporter (not served here): nothing is reported.
public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
