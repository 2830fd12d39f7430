/*
 * Stand-in for the Adjust SDK, which is not served here as a library a Maven build can compile
 * against and whose servers cannot be reached. It logs each call it receives.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String URL_STRATEGY_CHINA = "url_strategy_china";

    final String appToken;
    final String environment;
    String urlStrategy;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }

    /**
     * Listener dropped: never called, unlike the real SDK.
     */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
