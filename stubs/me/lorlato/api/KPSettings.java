// Stand-in for the rewards SDK's settings (consumer key, secret, server base URL).
package me.lorlato.api;

/**
 * Stand-in for the rewards SDK's settings, which no file holds: the app's OAuth consumer key and
 * secret, and the base URL of the rewards server the SDK talks to (the stand-in server on
 * 127.0.0.1 here).
 */
public final class KPSettings {
    private final String consumerKey;
    private final String consumerSecret;
    private final String baseUrl;

    public KPSettings(String consumerKey, String consumerSecret, String baseUrl) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.baseUrl = baseUrl;
    }

    public final String getConsumerKey() {
        return consumerKey;
    }

    public final String getConsumerSecret() {
        return consumerSecret;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }
}
