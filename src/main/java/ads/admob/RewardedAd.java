/*
 * Loads and shows a rewarded ad, keeping at most one loaded ad in rewardedAd. load() starts the
 * first request once; after each load, registerCallback attaches show callbacks. On dismissal
 * these report error code 1 if the reward was earned or 4 if not, then event 15, drop the ad and
 * request the next one. show() presents the ad on the UI thread and records the reward, or reports
 * code 2 when no ad is ready. Failed loads retry after two seconds, and a successful load restores
 * the retry budget.
 */
package ads.admob;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.base.AdUnit;
import app.common.Logger;
import ads.manager.AdConfig;
import ads.manager.AdManager;

public class RewardedAd extends AdUnit {
    /**
     * Null while no ad is loaded; it is cleared after dismissal or a failed show so that
     * loadRewardedAd requests another.
     */
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = null;
    private boolean loading;
    /**
     * Set by the reward listener during a show and read and cleared on dismissal, so each show
     * reports its own outcome.
     */
    private boolean rewardEarned = false;
    private int retryCount = 0;

    public RewardedAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * Skipped while an ad is held; loading is set before posting, so destroy() cannot start a
     * parallel request.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            loading = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.google.android.gms.ads.rewarded.RewardedAd.load(activity,
                            adUnitId,
                            new AdRequest.Builder().build(),
                            new RewardedAdLoadCallback() {
                                @Override
                                public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
                                    Logger.logDebug("AdReward onAdLoaded: 广告加载成功");
                                    loading = false;
                                    rewardedAd = ad;
                                    // Must follow the assignment, because registerCallback
                                    // dereferences rewardedAd.
                                    registerCallback();
                                    // Restores the full retry budget, so a later failure gets up
                                    // to retryLimit retries again (3 retries for a limit of 3).
                                    retryCount = 0;
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Logger.logDebug("AdReward onAdFailedToLoad: 广告加载失败，code :"
                                            + loadAdError.getCode() + ", msg : " + loadAdError.getMessage());
                                    rewardedAd = null;
                                    loading = false;
                                    scheduleRetry();
                                }
                            });
                }
            });
        }
    }

    private void scheduleRetry() {
        // Retries depend on AdConfig.nativeEnabled and the retry limit; each retry calls destroy()
        // two seconds later.
        if (AdConfig.nativeEnabled && retryCount < AdConfig.retryLimit) {
            retryCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug("AdReward onRetryLoad: 延迟1秒自动加载 + " + retryCount);
                    destroy();
                }
            }, 2000);
        }
    }

    private void registerCallback() {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Logger.logDebug("AdReward onAdDismissedFullScreenContent: 广告关闭了");
                if (AdManager.getListener() != null) {
                    // rewardEarned is true only if the reward listener ran during this show.
                    if (!rewardEarned) {
                        AdManager.getListener().sendError(4, 4, label, adUnitId, "", "");
                    } else {
                        AdManager.getListener().sendError(4, 1, label, adUnitId, "", "");
                    }
                    AdManager.getListener().sendEvent(4, 15, label, adUnitId, "", "");
                }
                rewardEarned = false;
                rewardedAd = null;
                // Called after the ad is nulled, so a new request is actually issued.
                destroy();
                // Restoring delayElapsed lets InterstitialAd.isAdReady() pass again; it was set
                // false when this ad appeared.
                AdManager.obtain().setDelayElapsed(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Logger.logDebug("AdReward onAdFailedToShowFullScreenContent: 广告展示失败，code :"
                        + adError.getCode() + ", msg : " + adError.getMessage());
                rewardedAd = null;
                reportShowFailure();
                destroy();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Logger.logDebug("AdReward onAdShowedFullScreenContent: 广告展示成功");
                if (AdManager.getListener() != null) {
                    AdManager.getListener().sendEvent(4, 8, label, adUnitId, "", "");
                }
                // While this ad is on screen, delayElapsed stays false, which makes
                // InterstitialAd.isAdReady() return false.
                AdManager.obtain().setDelayElapsed(false);
            }
        });
    }

    private void reportShowFailure() {
        if (AdManager.getListener() != null) {
            AdManager.getListener().sendError(4, 2, label, adUnitId, "", "");
        }
    }

    /**
     * Requests an ad only when none is in flight; loadRewardedAd also skips when one is held.
     */
    @Override
    public void destroy() {
        if (!loading) {
            loadRewardedAd();
        }
    }

    /**
     * Unlike the interstitial, readiness ignores delayElapsed and has no cooldown; a miss resets
     * the retry budget and requests an ad.
     */
    public boolean isAdReady() {
        if (rewardedAd != null && !loading) {
            return true;
        }
        retryCount = 0;
        destroy();
        return false;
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
        loadRewardedAd();
    }

    @Override
    public void show(String label) {
        try {
            this.label = label;
            // Any miss here, including a null activity, reports code 2 rather than failing
            // silently.
            if (isAdReady() && activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because a callback may have nulled
                        // rewardedAd after isAdReady() returned.
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    Logger.logDebug("AdReward onUserEarnedReward: 广告播放完毕.");
                                    rewardEarned = true;
                                }
                            });
                        } else {
                            Logger.logDebug("AdReward showAd: The rewarded ad wasn't ready yet.");
                            reportShowFailure();
                        }
                    }
                });
            } else {
                Logger.logDebug("AdReward showAd: The rewarded ad wasn't ready yet.");
                reportShowFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportShowFailure();
        }
    }
}
