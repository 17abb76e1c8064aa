package com.mobile.auth.gatewayauth;

// Stand-in for the one-key login SDK's auth page texts (not served here).
public class AuthUIConfig {
    private String navText;
    private String logBtnText;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setNavText(String text) {
            config.navText = text;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
