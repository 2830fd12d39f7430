/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here as a library a Maven build can
 * compile against and whose ad servers cannot be reached. It logs each call it receives.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The native ad that loads has a headline, a body naming its ad unit, a call to action and a
     * solid orange icon.
     */
    public void loadAd(AdRequest adRequest) {
        StandIn.log("AdLoader.loadAd " + builder.adUnitId);
        // Never fails for a non-empty id, where the real SDK can fail, as on no fill.
        StandIn.answerLoad(builder.adUnitId, () -> builder.nativeAdListener.onNativeAdLoaded(new NativeAd("Native ad",
                "Ad unit " + builder.adUnitId, "Open", new ColorDrawable(Color.rgb(255, 152, 0)))),
                error -> builder.adListener.onAdFailedToLoad(error));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
