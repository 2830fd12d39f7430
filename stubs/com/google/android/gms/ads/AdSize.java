/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here as a library a Maven build can
 * compile against and whose ad servers cannot be reached. It logs each call it receives.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp; the anchored adaptive banner here is as wide as asked and 50 dp high.
 */
public class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        StandIn.log("AdSize anchored adaptive, width " + width);
        // The real height depends on the device.
        return new AdSize(width, 50);
    }
}
