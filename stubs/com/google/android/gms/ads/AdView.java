/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here as a library a Maven build can
 * compile against and whose ad servers cannot be reached. It logs each call it receives.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A banner view: takes the size it is given and shows a plain grey bar once its ad has loaded.
 */
public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Unlike the real view, no size need be set first.
        StandIn.log("AdView.loadAd " + adUnitId);
        StandIn.answerLoad(adUnitId, () -> {
            setBackgroundColor(Color.LTGRAY);
            adListener.onAdLoaded();
        }, error -> adListener.onAdFailedToLoad(error));
    }
}
