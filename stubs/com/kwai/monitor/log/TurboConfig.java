// Stand-in for the TurboAgent ad-reporting SDK (not the real library): the settings TurboAgent.init takes.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    String appId;
    String appName;
    OAIDProxy oaidProxy;

    public static class TurboConfigBuilder {

        private final TurboConfig config = new TurboConfig();

        /**
         * Ignores the context, which the real builder keeps.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) {
            config.oaidProxy = proxy;
            return this;
        }

        /**
         * Drops the flag, unlike the real builder.
         */
        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
