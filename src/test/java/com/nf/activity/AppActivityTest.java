/*
 * Checks that starting AppActivity registers four ad units that each request an ad once the main
 * looper runs, and that OnEvent forwards tags to Firebase Analytics.
 */
package com.nf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.manager.AdManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startHoldsFourAdUnitsThatEachAskForAnAdOnceTheTimersRun() {
        AppRun.start();
        assertEquals(new HashSet<>(Arrays.asList("2", "3", "4", "8")), AdManager.adsById.keySet());

        // The ad loads wait on timers, so the main looper's clock is moved ten seconds ahead
        // before the load calls are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<String> ads = AppRun.logs("GoogleMobileAds");
        // containsAll, not equals, because other calls log under the same tag; the list itself
        // serves as the failure message.
        assertTrue(ads.toString(), ads.containsAll(Arrays.asList("AdView.loadAd YOUR_BANNER_AD_UNIT_ID",
                "InterstitialAd.load YOUR_INTERSTITIAL_AD_UNIT_ID", "RewardedAd.load YOUR_REWARDED_AD_UNIT_ID",
                "AdLoader.loadAd YOUR_NATIVE_AD_UNIT_ID")));
    }

    @Test
    public void onEventLogsEachNonEmptyTagToFirebase() {
        AppActivity activity = AppRun.start().get();
        activity.OnEvent("level_done");
        // An empty tag must log nothing, so only level_done appears.
        activity.OnEvent("");
        assertEquals(Arrays.asList("logEvent level_done Bundle[{}]"), AppRun.logs("FirebaseAnalytics", "logEvent"));
    }
}
