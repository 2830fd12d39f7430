/*
 * Stand-in for Firebase Analytics, which is not served here as a library a Maven build can compile
 * against and whose servers cannot be reached. It logs each event it is given.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            Log.d("FirebaseAnalytics", "getInstance");
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Invalid names are logged too, unlike Firebase.
     */
    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
