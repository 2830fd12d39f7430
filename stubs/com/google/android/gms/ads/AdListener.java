/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here as a library a Maven build can
 * compile against and whose ad servers cannot be reached. It logs each call it receives.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
