/*
 * Shows a native ad, rendered into a unified layout, inside a frame added on top of the activity's
 * content. load() adds the container hidden on the UI thread and starts the first request.
 * loadNativeAd builds an AdLoader whose callback fills a NativeAdView, places it in the container,
 * reports event code 10, and shows it if a show was requested earlier. Failed loads retry after
 * two seconds, up to AdConfig.retryLimit times, while AdConfig.nativeEnabled holds. nativeAd is
 * never reset to null in this class, so once an ad is held, destroy() and isAdReady() request
 * nothing further and later shows reuse that ad. show() and close() switch the container's
 * visibility and report codes 8 and 15.
 */
package ads.admob;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.base.AdUnit;
import app.common.Logger;
import ads.manager.AdConfig;
import ads.manager.AdManager;
import app.ads.manager.LayoutIds;
import ads.manager.ViewIds;

public class NativeAd extends AdUnit {
    /**
     * The ad currently bound into the container; a newer one replaces it only inside
     * onNativeAdLoaded.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    /**
     * Set by load() on the UI thread; it stays null when the layout fails to inflate.
     */
    private FrameLayout nativeContainer;
    /**
     * Set true only in destroy() and cleared by both load outcomes.
     */
    private boolean loading;
    private int retryCount = 0;

    public NativeAd(Activity activity, String adUnitId, int adType) {
        super(activity, adUnitId, adType);
    }

    /**
     * Returns at once while an ad is held; the loader is built and started on the UI thread.
     */
    private void loadNativeAd() {
        if (nativeAd == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
                    builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                            Logger.logDebug("AdNativeBanner: 加载成功");
                            loading = false;
                            boolean isDestroyed = false;
                            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on
                            // older devices only isFinishing and isChangingConfigurations are
                            // checked.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                isDestroyed = activity.isDestroyed();
                            }
                            // When the activity is going away or being recreated, the new ad is
                            // released and not kept, leaving nativeAd as it was.
                            if (isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
                                ad.destroy();
                                return;
                            }
                            // The previous ad is released before the reference is replaced.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = ad;
                            // Inflated with no parent; populateView binds and fills the asset
                            // views before the view joins the container.
                            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.admob_native_banner_unified, null);
                            populateView(ad, adView);
                            // Clearing first keeps only the newest ad view in the container.
                            nativeContainer.removeAllViews();
                            nativeContainer.addView(adView);
                            if (AdManager.getListener() != null) {
                                AdManager.getListener().sendEvent(NativeAd.this.adType, 10, label, adUnitId, "", "");
                            }
                            // a show was requested before the ad was ready
                            if (attempts == 1) {
                                // The empty label keeps the label stored by the pending show
                                // request.
                                show("");
                            }
                        }
                    });

                    builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Logger.logDebug("AdNativeBanner onAdLoadFailed: 加载失败，code :"
                                    + loadAdError.getCode() + ", msg : " + loadAdError.getMessage());
                            // Cleared so that the delayed destroy() from the retry can start a new
                            // request.
                            loading = false;
                            scheduleRetry();
                        }
                    }).build().loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * With a retryLimit of 3, at most three delayed reloads run until isAdReady() resets the
     * count; new Handler() uses the looper of the calling thread.
     */
    private void scheduleRetry() {
        if (AdConfig.nativeEnabled && retryCount < AdConfig.retryLimit) {
            retryCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug("AdNativeBanner onRetryLoad: 延迟1秒自动加载 + " + retryCount);
                    destroy();
                }
            }, 2000);
        }
    }

    @Override
    public void load() {
        // started makes the setup run once; it is cleared again when there is no activity, so a
        // later call can try again.
        if (started) {
            return;
        }
        started = true;
        if (activity == null) {
            started = false;
            return;
        }
        // On the UI thread this runnable runs at once; otherwise it is queued ahead of the
        // loader's runnable. Either way, the container exists before any load callback uses it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                View view = LayoutInflater.from(activity).inflate(LayoutIds.admob_native_banner, null);
                if (view != null) {
                    activity.addContentView(view, params);
                    nativeContainer = ((FrameLayout) activity.findViewById(ViewIds.admob_native_banner_view));
                    // Hidden until show() finds a loaded ad.
                    nativeContainer.setVisibility(View.GONE);
                }
            }
        });
        loadNativeAd();
    }

    @Override
    public void destroy() {
        // Starts a request only when none is in flight and no ad is held; loading is set before
        // the request is posted.
        Logger.logDebug("AdNativeBanner loadAd!");
        if (!loading && nativeAd == null) {
            loading = true;

            loadNativeAd();
        }
    }

    /**
     * Returns true whenever an ad is held; otherwise it resets the retry budget and requests one.
     */
    public boolean isAdReady() {
        if (nativeAd != null) {
            return true;
        } else {
            retryCount = 0;
            destroy();
        }
        return false;
    }

    /**
     * Registers each asset view by id and fills it; setNativeAd is called last, after every asset
     * view is registered and set.
     */
    private void populateView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(ViewIds.native_banner_headline));
        adView.setBodyView(adView.findViewById(ViewIds.native_banner_body));
        adView.setCallToActionView(adView.findViewById(ViewIds.native_banner_call_to_action));
        adView.setIconView(adView.findViewById(ViewIds.native_banner_app_icon));
        // 设置headline.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // 设置body.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, while a missing icon below uses GONE
            // and frees its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void show(String label) {
        Logger.logDebug("AdNativeBanner showAd!" + loaded);
        // 1: show requested, 2: showing, 3: closed
        this.attempts = 1;
        // An empty label keeps the previous one, which the auto-show after loading relies on.
        if (!label.isEmpty()) {
            this.label = label;
        }
        // When no ad is held, attempts stays 1, and onNativeAdLoaded calls show() once an ad
        // arrives.
        if (isAdReady()) {
            attempts = 2;
            // The container is null when inflation failed in load(), so visibility is changed only
            // when it exists.
            if (activity != null && nativeContainer != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (AdManager.getListener() != null) {
                AdManager.getListener().sendEvent(NativeAd.this.adType, 8, this.label, adUnitId, "", "");
            }
        }
    }

    @Override
    public void close() {
        // Hides the container and reports code 15 only while the ad is showing (attempts 2).
        if (this.attempts == 2) {
            if (activity != null && nativeContainer != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeContainer.setVisibility(View.GONE);
                    }
                });
            }
            if (AdManager.getListener() != null) {
                AdManager.getListener().sendEvent(NativeAd.this.adType, 15, label, adUnitId, "", "");
            }
        }
        // Set in every case, so a load that finishes later does not auto-show the ad.
        this.attempts = 3;
    }
}
