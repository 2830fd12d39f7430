/*
 * Wraps one FirebaseAnalytics instance behind a singleton that is created on first use. init must
 * run before logEvent, because analytics stays null until then and logEvent would throw
 * NullPointerException.
 */
package com.nf.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Single instance that hands the game's events to Firebase Analytics.
 */
public class FirebaseManager {
    private static FirebaseManager instance;
    private FirebaseAnalytics analytics;

    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Calling init again replaces the reference with whatever FirebaseAnalytics.getInstance
        // returns for the new context.
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }
}
