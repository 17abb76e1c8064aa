/*
 * build() copies the Builder's log server and crash flag.
 */
package com.shuwen.analytics;

// Stand-in for the Shuwen analytics SDK's config (not served here).
public class Config {
    final String logServer;
    final boolean crashEnabled;

    Config(Builder b) {
        logServer = b.logServer;
        crashEnabled = b.crashEnabled;
    }

    public static class Builder {
        private String logServer;
        private boolean crashEnabled;

        public Builder setLogServer(String logServer) {
            this.logServer = logServer;
            return this;
        }

        public Builder setCrashEnabled(boolean enabled) {
            crashEnabled = enabled;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
