/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here as a library a Maven build can
 * compile against and whose ad servers cannot be reached. It logs each call it receives.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Not part of the SDK: what the stand-in's classes share. Every answer comes on the main looper; an
 * ad unit id that is empty fails to load.
 */
public final class StandIn {
    public static void log(String text) {
        Log.d("GoogleMobileAds", text);
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Answers a load of the ad unit: loaded, or failed when its id is empty.
     */
    public static void answerLoad(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new LoadAdError(1, "Invalid request: empty ad unit id"));
            } else {
                loaded.run();
            }
        });
    }

    public static <AdT> void answerLoad(String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        answerLoad(adUnitId, () -> callback.onAdLoaded(ad), callback::onAdFailedToLoad);
    }

    /**
     * Answers showed, then the reward when there is one, then dismissed, in that order.
     */
    public static void showFullScreen(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
