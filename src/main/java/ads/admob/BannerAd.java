/*
 * Shows an adaptive anchored banner inside a frame that is added on top of the activity's content.
 * load() inflates the banner layout once and adds it hidden, then, after the container is laid
 * out, creates the AdView and starts the first request through destroy(). A successful load sets
 * loaded, reports event code 10 and, if a show was already requested, shows the banner. A failed
 * load retries after two seconds, up to AdConfig.retryLimit times, while AdConfig.bannerEnabled
 * holds. show() and close() switch the container's visibility on the UI thread and report codes 8
 * and 15 to the AdManager listener.
 */
package ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ads.base.AdUnit;
import app.common.Logger;
import ads.manager.AdConfig;
import ads.manager.AdManager;
import app.ads.manager.LayoutIds;
import ads.manager.ViewIds;

public class BannerAd extends AdUnit {
    /**
     * Null until createBannerView runs; until then destroy() and isAdReady() do nothing.
     */
    private AdView bannerView;
    private FrameLayout bannerContainer;
    /**
     * True while a request is in flight, so destroy() never issues two overlapping loadAd calls;
     * both listener outcomes clear it.
     */
    private boolean loading;
    /**
     * Delayed retries since the last reset; isAdReady() resets it to zero whenever the banner is
     * not loaded.
     */
    private int retryCount = 0;

    public BannerAd(Activity activity, String adUnitId, int adType) {
        super(activity, adUnitId, adType);
    }

    /**
     * Runs from a post on the container, so the container has been measured and computeAdSize can
     * use its real width.
     */
    private void createBannerView() {
        bannerView = new AdView(activity);
        bannerView.setAdUnitId(adUnitId);
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
        AdSize adSize = computeAdSize();
        bannerView.setAdSize(adSize);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Logger.logDebug("AdBanner onAdClicked: 被点击了");
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug("AdBanner onAdClosed: 广告关闭");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String msgDes = loadAdError.getMessage();
                int codeDes = loadAdError.getCode();
                Logger.logDebug("AdBanner onAdLoadFailed: 加载失败，code :" + codeDes + ", msg : " + msgDes);
                // Cleared before scheduling the retry, otherwise the delayed destroy() call would
                // see a request still in flight and skip the reload.
                loading = false;
                scheduleRetry();
            }

            @Override
            public void onAdLoaded() {
                Logger.logDebug("AdBanner onAdLoaded: 加载成功");
                loading = false;
                loaded = true;
                if (AdManager.getListener() != null) {
                    AdManager.getListener().sendEvent(BannerAd.this.adType, 10, label, adUnitId, "", "");
                }
                // a show was requested before the ad was ready
                if (attempts == 1) {
                    // The empty label keeps the label stored by the earlier show request.
                    show("");
                }
            }

            @Override
            public void onAdOpened() {
                Logger.logDebug("AdBanner onAdImpression: 展示了");
            }
        });
        // This call issues the first request; loading is still false here, so it goes through.
        destroy();
    }

    /**
     * Converts the container width from pixels to density-independent units for the adaptive size.
     * Example: a container not yet measured reports 0 and falls back to the screen width; 1080 px
     * at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize computeAdSize() {
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float containerWidthPixels = bannerContainer.getWidth();
        if (containerWidthPixels == 0) {
            containerWidthPixels = outMetrics.widthPixels;
        }
        int containerWidth = (int) (containerWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, containerWidth);
    }

    /**
     * With a retryLimit of 3, at most three delayed reloads run before isAdReady() resets the
     * count. new Handler() binds to the looper of the thread that calls this method.
     */
    private void scheduleRetry() {
        if (AdConfig.bannerEnabled && retryCount < AdConfig.retryLimit) {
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
     * Starts a new banner request when none is in flight and the view exists; the request is built
     * and sent on the UI thread.
     */
    @Override
    public void destroy() {
        Logger.logDebug("AdBanner loadAd!");
        if (!loading && bannerView != null) {
            loading = true;
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerView.loadAd(adRequest);
                }
            });
        }
    }

    /**
     * Reports the loaded flag; when the view exists but has no ad, it resets the retry budget and
     * requests one, so a later call can succeed.
     */
    public boolean isAdReady() {
        if (bannerView != null) {
            if (loaded) {
                return true;
            } else {
                retryCount = 0;
                destroy();
            }
        }
        return false;
    }

    @Override
    public void load() {
        // started guards this setup so the container is added only once. It is cleared again when
        // there is no activity, so a later call can try again.
        if (started)
            return;
        started = true;
        if (activity == null) {
            started = false;
            return;
        }
        // Inflating the layout and adding content views must run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                View view = LayoutInflater.from(activity).inflate(LayoutIds.admob_banner, null);
                if (view != null) {
                    activity.addContentView(view, params);
                    bannerContainer = ((FrameLayout) activity.findViewById(ViewIds.admob_banner_view));
                    // The container stays hidden until show() finds a loaded banner.
                    bannerContainer.setVisibility(View.GONE);
                    // Deferred until after layout so that getWidth() in computeAdSize returns the
                    // measured width rather than 0.
                    bannerContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            createBannerView();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void show(String label) {
        Logger.logDebug("AdBanner showAd!" + loaded);
        // 1: show requested, 2: showing, 3: closed
        this.attempts = 1;
        // An empty label keeps the previous one, which is what the auto-show after loading relies
        // on.
        if (!label.isEmpty()) {
            this.label = label;
        }
        // When the banner is not ready, attempts stays 1, and onAdLoaded calls show() again once
        // the ad arrives.
        if (isAdReady()) {
            attempts = 2;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (AdManager.getListener() != null) {
                AdManager.getListener().sendEvent(BannerAd.this.adType, 8, this.label, adUnitId, "", "");
            }
        }
    }

    /**
     * Hides the container and reports code 15 only while the banner is showing (attempts 2).
     */
    @Override
    public void close() {
        if (this.attempts == 2) {
            if (activity != null && bannerContainer != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerContainer.setVisibility(View.GONE);
                    }
                });
            }
            if (AdManager.getListener() != null) {
                AdManager.getListener().sendEvent(BannerAd.this.adType, 15, label, adUnitId, "", "");
            }
        }
        // Set in every case, so a load that finishes later no longer triggers the pending
        // auto-show.
        this.attempts = 3;
    }
}
