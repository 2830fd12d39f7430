/*
 * Loads and shows a full-screen interstitial, keeping at most one loaded ad in interstitialAd.
 * load() starts the first request once; destroy() and the delayed retry start further requests
 * when none is in flight. After a load, registerCallback attaches show callbacks that drop the
 * used ad, request the next one, and flip the shared AdManager delayElapsed flag. show() needs a
 * loaded ad, delayElapsed true and attempts 0, and after a show it blocks the next one for
 * showIntervalSeconds.
 */
package ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.base.AdUnit;
import app.common.Logger;
import ads.manager.AdConfig;
import ads.manager.AdManager;

public class InterstitialAd extends AdUnit {
    /**
     * The loaded SDK ad; it is set to null after each dismissal or show failure so that
     * loadInterstitial will request a fresh one.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private boolean loading;
    /**
     * Cooldown between shows; 45 becomes 45000 ms in show().
     */
    private int showIntervalSeconds = 45;
    private int retryCount = 0;

    public InterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * Skipped while an ad is held. loading is set before posting to the UI thread, so a destroy()
     * call in the meantime does not start a second request.
     */
    private void loadInterstitial() {
        if (interstitialAd == null) {
            loading = true;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId,
                            new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                            Logger.logDebug("AdInterstitial onAdLoaded: 广告加载成功");
                            loading = false;
                            interstitialAd = ad;
                            // Must follow the assignment, because registerCallback dereferences
                            // interstitialAd.
                            registerCallback();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Logger.logDebug("AdInterstitial onAdFailedToLoad: 广告加载失败，code :"
                                    + loadAdError.getCode() + ", msg : " + loadAdError.getMessage());
                            interstitialAd = null;
                            loading = false;
                            scheduleRetry();
                        }
                    });
                }
            });
        }
    }

    private void registerCallback() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Logger.logDebug("AdInterstitial onAdDismissedFullScreenContent: 广告关闭了");
                if (AdManager.getListener() != null) {
                    // Dismissal reports error code 1 and then event code 15 to the listener.
                    AdManager.getListener().sendError(3, 1, label, adUnitId, "", "");
                    AdManager.getListener().sendEvent(3, 15, label, adUnitId, "", "");
                }
                interstitialAd = null;
                // The ad is nulled first so that this destroy() call actually requests the next
                // interstitial instead of being skipped.
                destroy();
                // delayElapsed goes false on show and true on dismissal; RewardedAd sets it the
                // same way, so while either full-screen ad is on screen, isAdReady() here returns
                // false.
                AdManager.obtain().setDelayElapsed(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Logger.logDebug("AdInterstitial onAdFailedToShowFullScreenContent: 广告展示失败，code :"
                        + adError.getCode() + ", msg : " + adError.getMessage());
                interstitialAd = null;
                // A failed show leaves delayElapsed unchanged and requests a replacement ad.
                reportShowFailure();
                destroy();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Logger.logDebug("AdInterstitial onAdShowedFullScreenContent: 广告展示成功");
                if (AdManager.getListener() != null) {
                    AdManager.getListener().sendEvent(3, 8, label, adUnitId, "", "");
                }
                AdManager.obtain().setDelayElapsed(false);
            }
        });
    }

    /**
     * The retry count here is reset only by isAdReady() when no ad is ready, not by a successful
     * load.
     */
    private void scheduleRetry() {
        if (AdConfig.interstitialEnabled && retryCount < AdConfig.retryLimit) {
            retryCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug("AdInterstitial onRetryLoad: 延迟1秒自动加载 + " + retryCount);
                    destroy();
                }
            }, 2000);
        }
    }

    /**
     * Reports error code 2 for every rejected or failed show.
     */
    private void reportShowFailure() {
        if (AdManager.getListener() != null) {
            AdManager.getListener().sendError(3, 2, label, adUnitId, "", "");
        }
    }

    @Override
    public void load() {
        if (started) {
            return;
        }
        started = true;
        if (activity == null) {
            started = false;
            return;
        }
        loadInterstitial();
    }

    /**
     * Requests an ad only when none is in flight; loadInterstitial also skips when an ad is
     * already held.
     */
    @Override
    public void destroy() {
        if (!loading) {
            loadInterstitial();
        }
    }

    /**
     * When an ad is ready but attempts is not 0, it returns false without requesting anything;
     * when no ad is ready, it resets the retry budget and requests one.
     */
    public boolean isAdReady() {
        boolean ready = interstitialAd != null && !loading
                && AdManager.obtain().delayElapsed;
        if (ready) {
            if (attempts == 0) {
                return true;
            }
        } else {
            retryCount = 0;
            destroy();
        }
        return false;
    }

    @Override
    public void show(String label) {
        this.label = label;
        // 2: an interstitial was shown within the last interval
        if (attempts == 2) {
            Logger.logDebug("AdInterstitial can not show interstitial in 45s.");
            reportShowFailure();
            return;
        }
        if (isAdReady()) {
            // Set before the show is posted, so repeated calls within the interval are rejected by
            // the check above.
            attempts = 2;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show(activity);
                }
            });
            // Uses the main looper, so the reset works from any calling thread; the 45 s interval
            // counts from the show request, not from dismissal.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug("AdInterstitial showAd" + attempts);
                    attempts = 0;
                }
            }, showIntervalSeconds * 1000);
        } else {
            Logger.logDebug("AdInterstitial showAd: The interstitial ad wasn't ready yet.");
            reportShowFailure();
        }
    }
}
