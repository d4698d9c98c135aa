package com.kumulos.android;

/**
 * Stand-in for the Kumulos SDK's KumulosConfig, which is not served here. It holds the keys and
 * the in-app consent strategy the app sets.
 */
public final class KumulosConfig {
    public enum InAppConsentStrategy { EXPLICIT_BY_USER }

    public final String apiKey;
    public final String secretKey;
    public final InAppConsentStrategy inAppConsentStrategy;

    private KumulosConfig(Builder builder) {
        apiKey = builder.apiKey;
        secretKey = builder.secretKey;
        inAppConsentStrategy = builder.inAppConsentStrategy;
    }

    public static final class Builder {
        private final String apiKey;
        private final String secretKey;
        private InAppConsentStrategy inAppConsentStrategy;

        public Builder(String apiKey, String secretKey) {
            this.apiKey = apiKey;
            this.secretKey = secretKey;
        }

        public Builder enableInAppMessaging(InAppConsentStrategy strategy) {
            inAppConsentStrategy = strategy;
            return this;
        }

        public KumulosConfig build() {
            return new KumulosConfig(this);
        }
    }
}
