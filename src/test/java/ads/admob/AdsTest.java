/*
 * Robolectric tests that drive AdController's showAd and closeAd for each ad type. They check the
 * JavaScript calls produced, the ad views filled or hidden, and the requests logged under the
 * GoogleMobileAds tag. Time moves forward only when the main looper is idled, which runs the
 * delayed steps such as loads and retries. AppRun starts the app activity and reads back what was
 * sent.
 */
package ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ads.base.AdController;
import ads.manager.AdManager;
import ads.manager.ViewIds;

import com.nf.activity.AppActivity;
import com.nf.activity.AppRun;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Advances the main looper's clock by the given seconds and runs every posted task that falls
     * due within that time; zero runs only what is already due.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the scripts seen so far and clears the log, so the next call sees only scripts sent
     * after this one; assertions that call AppRun.js directly read without clearing.
     */
    private static List<String> takeJs() {
        List<String> scripts = AppRun.js();
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void bannerShownBeforeItLoadsShowsOnceLoadedAndCloseHidesIt() {
        AppActivity activity = AppRun.start().get();
        AdController.getInstance().showAd(2, "home");
        // Drops what the early show produced, so the assertion below holds only what the 10
        // seconds of loading bring: code 10, then code 8.
        takeJs();
        idleFor(10);
        assertEquals(Arrays.asList("AdStatusListen(2,10,\"home\",\"YOUR_BANNER_AD_UNIT_ID\",\"\",\"\")",
                "AdStatusListen(2,8,\"home\",\"YOUR_BANNER_AD_UNIT_ID\",\"\",\"\")"), takeJs());
        View container = activity.findViewById(ViewIds.admob_banner_view);
        assertEquals(View.VISIBLE, container.getVisibility());

        AdController.getInstance().closeAd(2);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("AdStatusListen(2,15,\"home\",\"YOUR_BANNER_AD_UNIT_ID\",\"\",\"\")"), takeJs());
        // A second close of the already hidden banner sends no further script.
        AdController.getInstance().closeAd(2);
        assertEquals(Collections.emptyList(), takeJs());
    }

    @Test
    public void nativeShowFillsTheAdViewsAndCloseHidesThem() {
        AppActivity activity = AppRun.start().get();
        takeJs();
        // No idling is needed here: the native views and code 8 are checked as soon as showAd
        // returns.
        AdController.getInstance().showAd(8, "menu");
        View container = activity.findViewById(ViewIds.admob_native_banner_view);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Native ad", ((TextView) container.findViewById(ViewIds.native_banner_headline)).getText().toString());
        assertEquals("Ad unit YOUR_NATIVE_AD_UNIT_ID", ((TextView) container.findViewById(ViewIds.native_banner_body)).getText().toString());
        assertEquals("Open", ((Button) container.findViewById(ViewIds.native_banner_call_to_action)).getText().toString());
        assertNotNull(((ImageView) container.findViewById(ViewIds.native_banner_app_icon)).getDrawable());
        assertEquals(Arrays.asList("AdStatusListen(8,8,\"menu\",\"YOUR_NATIVE_AD_UNIT_ID\",\"\",\"\")"), takeJs());

        AdController.getInstance().closeAd(8);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("AdStatusListen(8,15,\"menu\",\"YOUR_NATIVE_AD_UNIT_ID\",\"\",\"\")"), takeJs());
    }

    @Test
    public void interstitialShowsOnceIn45SecondsAndReportsDismissal() {
        AppRun.start();
        takeJs();
        // A show before the interstitial has loaded is answered at once through OnVideoAdReward
        // with code 2; the idle then lets the load finish.
        AdController.getInstance().showAd(3, "lvl");
        assertEquals(Arrays.asList("OnVideoAdReward(3,2,\"lvl\",\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"\",\"\")"), takeJs());
        idleFor(0);

        AdController.getInstance().showAd(3, "lvl");
        idleFor(0);
        // A show after loading sends code 8, then OnVideoAdReward code 1, then code 15, all within
        // one idle, and only one load request is logged.
        assertEquals(Arrays.asList("AdStatusListen(3,8,\"lvl\",\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"\",\"\")",
                "OnVideoAdReward(3,1,\"lvl\",\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"\",\"\")",
                "AdStatusListen(3,15,\"lvl\",\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"\",\"\")"), AppRun.js());
        assertEquals(Arrays.asList("InterstitialAd.load YOUR_INTERSTITIAL_AD_UNIT_ID"), AppRun.logs("GoogleMobileAds", "InterstitialAd.load"));
        // delayElapsed is still false right after the dismissal and turns true one second later; a
        // show at that point gets code 2 again, as it did before loading.
        assertFalse(AdManager.obtain().delayElapsed);
        idleFor(1);
        assertTrue(AdManager.obtain().delayElapsed);
        takeJs();

        AdController.getInstance().showAd(3, "again");
        assertEquals(Arrays.asList("OnVideoAdReward(3,2,\"again\",\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"\",\"\")"), takeJs());
    }

    @Test
    public void rewardedShowReportsShownRewardAndDismissal() {
        AppRun.start();
        takeJs();
        AdController.getInstance().showAd(4, "coins");
        assertEquals(Arrays.asList("OnVideoAdReward(4,2,\"coins\",\"YOUR_REWARDED_AD_UNIT_ID\",\"\",\"\")"), takeJs());
        idleFor(0);

        AdController.getInstance().showAd(4, "coins");
        idleFor(0);
        assertEquals(Arrays.asList("AdStatusListen(4,8,\"coins\",\"YOUR_REWARDED_AD_UNIT_ID\",\"\",\"\")",
                "OnVideoAdReward(4,1,\"coins\",\"YOUR_REWARDED_AD_UNIT_ID\",\"\",\"\")",
                "AdStatusListen(4,15,\"coins\",\"YOUR_REWARDED_AD_UNIT_ID\",\"\",\"\")"), AppRun.js());
    }

    @Test
    public void aFailedLoadIsTriedAgainEveryTwoSecondsUpToTheRetryLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BannerAd(activity, "", 2).load();
        new NativeAd(activity, "", 8).load();
        new InterstitialAd(activity, "").load();
        new RewardedAd(activity, "").load();
        // Each request string ends in a space because the unit id is empty, so the logged line is
        // the call name, a space and nothing after it.
        List<String> requests = Arrays.asList("AdView.loadAd ", "AdLoader.loadAd ", "InterstitialAd.load ", "RewardedAd.load ");
        for (int expected = 1; expected <= 3; expected++) {
            // The first check runs pending tasks without advancing time, and each later check
            // advances 2 seconds. Counts go 1, 2, 3 for each ad kind, and 10 further seconds add
            // none, so three attempts is the limit.
            idleFor(expected == 1 ? 0 : 2);
            for (String request : requests) {
                assertEquals(request, expected, Collections.frequency(AppRun.logs("GoogleMobileAds"), request));
            }
        }
        idleFor(10);
        for (String request : requests) {
            assertEquals(request, 3, Collections.frequency(AppRun.logs("GoogleMobileAds"), request));
        }
    }

    @Test
    public void nativeAdArrivingForAFinishingActivityIsDestroyedUnused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NativeAd(activity, "unit", 8).load();
        // The activity finishes before the idle lets the load complete, so the arriving ad must be
        // destroyed and never added to the container.
        activity.finish();
        idleFor(0);
        assertTrue(AppRun.logs("GoogleMobileAds").contains("NativeAd.destroy Native ad"));
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(ViewIds.admob_native_banner_view)).getChildCount());
    }

    @Test
    public void showAndCloseForATypeWithNoUnitDoNothing() {
        AppRun.start();
        takeJs();
        // Type 7 has no ad unit, so show and close both send nothing, even after idling.
        AdController.getInstance().showAd(7, "x");
        AdController.getInstance().closeAd(7);
        idleFor(0);
        assertEquals(Collections.emptyList(), AppRun.js());
    }
}
