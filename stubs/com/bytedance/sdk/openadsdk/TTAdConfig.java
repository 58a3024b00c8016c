// Plain stand-in for the ad SDK's configuration, which no registry serves; only what the app sets.
// The stand-in shows no real ads, so nothing reads the values.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
