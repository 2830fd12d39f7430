/*
 * Game activity that, on creation, initializes Firebase, then sets the ad unit ids and an ad event
 * listener before starting ads. The listener forwards ad callbacks to JaveToJsService, and OnEvent
 * logs non-empty tags to Firebase with an empty Bundle. The pause, resume and destroy overrides
 * only call super.
 */
package com.nf.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import ads.manager.AdConfig;
import ads.manager.AdManager;
import ads.base.AdEventSink;
import app.common.Logger;

import com.nf.chessLib.BaseActivity;
import com.nf.firebase.FirebaseManager;
import com.wogame.service.JaveToJsService;

@SuppressLint("InlinedApi")
public class AppActivity extends BaseActivity  {

     private void initAdmob() {
        AdConfig.setBannerId("YOUR_BANNER_AD_UNIT_ID");
        AdConfig.setNativeId("YOUR_NATIVE_AD_UNIT_ID");
        AdConfig.setRewardedId("YOUR_REWARDED_AD_UNIT_ID");
        AdConfig.setInterstitialId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Exceptions from the JavaScript bridge are caught and printed, so they do not propagate
        // back into the ad manager's callback.
        AdManager.setListener(new AdEventSink() {
            @Override
            public void sendEvent(int adType, int eventCode, String label, String adUnitId, String message, String extra){
                try {
                    JaveToJsService.getInstance().AdStatusListen(adType, eventCode, label, adUnitId, message, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void sendError(int adType, int errorCode, String label, String adUnitId, String message, String extra) {
                try {
                    // Errors are forwarded through OnVideoAdReward with the error code in the
                    // event-code position.
                    JaveToJsService.getInstance().OnVideoAdReward(adType, errorCode, label, adUnitId, message, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after setListener, so events raised during initialization already have a sink.
        AdManager.obtain().initAds(this);
    }
    @Override
    public void OnEvent(String sTag){
        // Empty tags are dropped without logging.
        if(!sTag.isEmpty()) {
            Logger.logDebug("AppActivity OnEvent: " + sTag);
            FirebaseManager.getInstance().logEvent(sTag, new Bundle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized before the ads.
        FirebaseManager.getInstance().init(this);
        initAdmob();
    }
  
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
