/*
 * Stand-in for the Adjust SDK, which is not served here as a library a Maven build can compile
 * against and whose servers cannot be reached. It logs each call it receives.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.d(TAG, "onCreate appToken=" + config.appToken + " environment=" + config.environment
                + " urlStrategy=" + config.urlStrategy);
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event.eventToken);
    }
}
